package com.evvotec.yunprint.base;

import android.content.Context;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: the screen's context, its view and the running requests.
 */
public abstract class BasePresenter<V extends IBaseView> {
    protected Context context;
    protected V iView;
    protected Subscription subscription;
    /**
     * Every request the screen started; release cancels those still running.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Context context, V iView) {
        this.context = context;
        this.iView = iView;
    }

    public abstract void release();
}
