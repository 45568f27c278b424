/*
 * A pull-down header for SmartRefreshLayout, made of an arrow and a tip text inflated from
 * refresh_header_view. Every constructor runs init, which builds two 180 ms rotations about the
 * arrow's center. The layout reports states through onStateChanged, which swaps the tip and turns
 * the arrow. The arrow points down while pulling or refreshing, and up once release would trigger
 * or while loading. Most other callbacks are empty; onReleasing stops the arrow animation.
 */
package com.evvotec.yunprint.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class PullHeaderDownView extends FrameLayout
        implements RefreshHeader {


    ImageView refreshArrow;
    TextView refreshTip;
    int headerHeight;

    private final int ROTATE_ANIM_DURATION = 180;

    private Animation mRotateDownAnim;
    private Animation mRotateUpAnim;

    public PullHeaderDownView(Context context) {
        super(context);
        init();
    }

    public PullHeaderDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullHeaderDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A FrameLayout skips drawing itself by default; this turns its own drawing on.
        setWillNotDraw(false);
        View.inflate(getContext(), R.layout.refresh_header_view, this);
        refreshTip = (TextView) findViewById(R.id.refreshTip);
        refreshArrow = (ImageView) findViewById(R.id.refreshArrow);

        // Turns the arrow counter-clockwise from 0 to -180 degrees about its center (pivot 0.5,
        // 0.5 of its own size). fillAfter keeps it at the final angle after the animation ends.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);

        // The reverse turn, from -180 back to 0, so the two animations toggle the arrow between
        // its two positions.
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        // 50 dp in pixels: density 3.0 gives 150 px, 1.5 gives 75; the cast drops any fraction.
        headerHeight= (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

        // Clearing the animation removes the held rotation, so the arrow is drawn unrotated again.
        refreshArrow.clearAnimation();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Zero asks for no added delay before the layout closes the header after refreshing.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None has no break and falls through into the pull-down case, so the idle state also
        // resets the tip and turns the arrow down.
        switch (newState) {
            case None:

            case PullDownToRefresh:
                refreshTip.setText("下拉即可打印照片");
                refreshArrow.clearAnimation();
                refreshArrow.startAnimation(mRotateDownAnim);
                break;
            case Refreshing:
                refreshTip.setText("下拉即可打印照片");
                refreshArrow.clearAnimation();
                refreshArrow.startAnimation(mRotateDownAnim);
                break;
            case ReleaseToRefresh:
                // ReleaseToRefresh and Loading share the release tip and the upward turn. Each
                // case clears any running animation first, so the new one starts cleanly.
                refreshTip.setText("释放即可打印照片");
                refreshArrow.clearAnimation();
                refreshArrow.startAnimation(mRotateUpAnim);
                break;
            case Loading:
                refreshTip.setText("释放即可打印照片");
                refreshArrow.clearAnimation();
                refreshArrow.startAnimation(mRotateUpAnim);
                break;
        }
    }

    @Override

    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }
}
