/*
 * Collects feedback text from the user and passes it to FeedbackPresenter, sending it either with
 * an attached OrderInfo or as a general submission, depending on whether the launching intent
 * carried an order. init reads the intent extras to fill orderInfo and pick the title, then shows
 * the right-hand action view, which acts as the submit button. onClick checks that the feedback
 * text is non-empty before calling the presenter, and updateView closes the screen only when it is
 * passed true.
 */
package com.evvotec.yunprint.ui.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.FeedbackItem;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.utils.DataUtils;

import java.util.List;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements IFeedbackView {
    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;
    @BindView(R.id.tv_right_aciton)
    TextView mTvRightAciton;
    @BindView(R.id.tv_feedback_text)
    EditText mTvFeedbackText;
    @BindView(R.id.edt_contant)
    EditText mEdtContant;

    OrderInfo orderInfo;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FeedbackPresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // orderInfo stays null unless this extra is present, and onClick uses that null to choose
        // the general submission.
        if (getIntent().hasExtra("extra_orderinfo")) {
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("extra_orderinfo");
        }
        // Only the presence of this key matters; its value is never read.
        if (getIntent().hasExtra("EXTRA_ACTID")) {
            mTvViewTitle.setText("文件上传反馈");
        } else {
            mTvViewTitle.setText("意见反馈");
        }

        // This view is the submit trigger handled in onClick, so it must be visible for the user
        // to send anything.
        mTvRightAciton.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.tv_right_aciton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_aciton:
                UserInfo userInfo = DataUtils.getUserInfo();
                String content = mTvFeedbackText.getText().toString();
                // The second field is only sent on the general path and is dropped when an order
                // is attached.
                String contant = mEdtContant.getText().toString();
                // Only the feedback text is checked, so an empty second field is still submitted.
                if (TextUtils.isEmpty(content)) {
                    showMessage("请填写反馈信息");
                } else {
                    if (orderInfo == null) {
                        mPresenter.commitFeedback(userInfo, content, contant);
                    } else {
                        mPresenter.commitFeedback(userInfo, orderInfo, content);
                    }
                }
        }
    }

    @Override
    public void updateView(boolean isok) {
        // On false the screen stays open with the entered text intact, so the user can try again.
        if (isok) {
            finish();
        }
    }

    @Override
    public void showFeedbacks(List<FeedbackItem> feedbacks) {

    }
}
