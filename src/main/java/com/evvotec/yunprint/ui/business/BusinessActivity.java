/*
 * Collects a company name, contact and reason in a form and checks that each is filled in, then
 * hands them to BusinessPresenter, which reports back through updateView. The same onClick serves
 * both the back icon and the submit action in the title bar. On a reported success the activity
 * shows a centred toast with an icon and closes; on failure it stays as it is.
 */
package com.evvotec.yunprint.ui.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;

public class BusinessActivity extends BaseActivity<BusinessPresenter> implements IBusinessView {

    TextView mTvViewTitle;
    TextView mTvRightAciton;
    EditText mEdtContact;
    EditText mEdtBussinessName;
    EditText mTvFeedbackText;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_business;
    }

    @Override
    protected void initPresenter() {
        // The activity passes itself both as the Context and as the view that the presenter calls
        // back into.
        mPresenter = new BusinessPresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTvViewTitle.setText("企业申请");
        mTvRightAciton.setVisibility(View.VISIBLE);
        mTvRightAciton.setText("提交");
    }

    /**
     * Validation stops at the first empty field, in the order name, contact, reason, so each tap
     * shows at most one message. Text made only of spaces counts as filled, because isEmpty checks
     * only the length.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_aciton:
                String contact = mEdtContact.getText().toString();
                String companyName = mEdtBussinessName.getText().toString();
                String reason = mTvFeedbackText.getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    showMessage("请填写企业名称");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    showMessage("请填写联系方式");
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    showMessage("请填写申请理由");
                    return;
                }
                mPresenter.commitBusiness(companyName, contact, reason);
                break;
        }
    }

    @Override
    public void updateView(boolean isSuccess) {
        // A false result does nothing here, which leaves the form open for another attempt.
        if (isSuccess) {
            showToast(mActivity, R.drawable.icon_success, getString(R.string.commit_success));
            BusinessActivity.this.finish();
        }
    }

    private void showToast(Context context, int icon, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and then set as the whole toast view, centred
        // with no offset and shown for the short duration.
        View view = inflater.inflate(R.layout.layout_big_toast, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        imageView.setImageResource(icon);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
