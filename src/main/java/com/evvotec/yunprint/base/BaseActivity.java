/*
 * Fixes the setup order of every screen. onCreate registers with EventBus and BaseApp's screen
 * stack, sets the layout from provideContentViewId, binds views, then calls initPresenter and
 * init, so init can use both the views and mPresenter. onDestroy undoes the registrations, unbinds
 * and releases the presenter.
 */
package com.evvotec.yunprint.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.evvotec.yunprint.BaseApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens: binds the layout's views, creates the presenter, then runs init, and
 * receives EventBus events while it lives.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        EventBus.getDefault().register(this);
        BaseApp.getInstance().addActivity(this);
        setContentView(provideContentViewId());
        // Runs after setContentView, since ButterKnife looks the views up in the layout just set.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops this screen from BaseApp's stack.
        BaseApp.getInstance().finishActivity(this);
        unbinder.unbind();
        // Null when initPresenter created none.
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    protected abstract int provideContentViewId();

    protected abstract void initPresenter();

    protected abstract void init(Bundle savedInstanceState);

    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
    }
}
