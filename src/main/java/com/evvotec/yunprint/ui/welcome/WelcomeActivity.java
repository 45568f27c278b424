package com.evvotec.yunprint.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.person.login.NewLoginActivity;
import com.norveto.baselib.utils.Remember;

/**
 * The welcome page of a first start or an update. Its button stores that the first start is done
 * and goes on as the splash screen would: home when logged in, else login.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Remember.putBoolean("APP_FIRST_START", false);
                boolean isLogin = Remember.getBoolean("is_login", false);
                startActivity(new Intent(WelcomeActivity.this, isLogin ? HomeActivity.class : NewLoginActivity.class));
                finish();
            }
        });
    }
}
