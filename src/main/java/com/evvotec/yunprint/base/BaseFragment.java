/*
 * Gives fragments the same setup order as the screens, tied to the view. onCreateView inflates the
 * layout, binds it, registers with EventBus, then runs initPresenter and init, and onDestroyView
 * reverses this. A recreated view runs initPresenter and init again, and events arrive only while
 * a view exists.
 */
package com.evvotec.yunprint.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates and binds the layout, creates the presenter, then runs init, and
 * receives EventBus events while its view lives.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected Activity mActivity;
    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here and never cleared, so it is null only before the first view is made.
        mActivity = getActivity();
        View view = inflater.inflate(provideViewLayoutId(), container, false);
        // Bound to the inflated view, because a fragment's views live there and not in the
        // activity's content.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initPresenter();
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // Null when initPresenter created none.
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    protected abstract int provideViewLayoutId();

    protected abstract void initPresenter();

    protected abstract void init(Bundle savedInstanceState);

    public void showMessage(String msg) {
        // A toast needs a context, so nothing shows before the first onCreateView.
        if (!TextUtils.isEmpty(msg) && mActivity != null) {
            Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
    }
}
