package com.evvotec.yunprint.ui.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evvotec.yunprint.R;

/**
 * The usage guide: how to print a file or a photo at a terminal.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
