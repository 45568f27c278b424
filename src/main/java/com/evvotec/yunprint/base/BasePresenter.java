package com.evvotec.yunprint.base;

import android.content.Context;

import rx.Subscription;

/**
 * Base of the presenters: the screen's context, its view and the running request.
 */
public abstract class BasePresenter<V extends IBaseView> {
    protected Context context;
    protected V iView;
    protected Subscription subscription;

    public BasePresenter(Context context, V iView) {
        this.context = context;
        this.iView = iView;
    }

    public abstract void release();
}
