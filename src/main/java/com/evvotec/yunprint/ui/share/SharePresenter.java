/*
 * Presenter for the share screen: it sends the friend-count, invite-code, code-change and share
 * requests and hands the results to IShareView. Each request runs on an I/O thread and delivers on
 * the main thread, and each success callback checks the response code with DataUtils.isSuccess
 * before reading data. Each of the four requests overwrites the single subscription field, so
 * release only unsubscribes the one started last. showEditDialog collects a new code and passes it
 * to postUserInviteCode, which adds a five-character prefix before sending.
 */
package com.evvotec.yunprint.ui.share;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.FriendCountModel;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SharePresenter extends BasePresenter<IShareView> {


    public SharePresenter(Context context, IShareView iView) {
        super(context, iView);
    }

    @Override
    public void release() {
        // The null check covers release being called before any request has started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    public void getUserInviteFriendsCount() {
        // The count feeds ShareActivity's progress ring; a failing code shows the server message
        // instead.
        subscription = ApiClient.getRetrofitInstance().getUserInviteFriendsCount(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<FriendCountModel>>() {
                    @Override
                    public void onSuccess(CommonModel<FriendCountModel> commonModel) {
                        if (DataUtils.isSuccess(context, commonModel.getCode())) {
                            iView.updateFriendCount(commonModel.getData().getCount());
                        } else {
                            iView.showMessage(commonModel.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getUserInviteCode() {
        // A success hands the raw code to updateInviteCode, which ignores an empty value; any
        // other code shows the server message.
        subscription = ApiClient.getRetrofitInstance().getUserInviteCode(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<InviteCodeModel>>() {
                    @Override
                    public void onSuccess(CommonModel<InviteCodeModel> commonModel) {
                        if (DataUtils.isSuccess(context, commonModel.getCode())) {
                            iView.updateInviteCode(commonModel.getData().getInviteCode());
                        } else {
                            iView.showMessage(commonModel.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void postUserInviteCode(String edtInviteCode) {
        // The dialog collects only the visible part, so the five-character prefix is added back
        // here; e.g. entering ABC12 sends yinwaABC12.
        final String inviteCode = "yinwa" + edtInviteCode;
        // The token is sent both in the form body and as the call's first argument.
        FormBody formBody = new FormBody.Builder()
                .add("token", DataUtils.getToken())
                .add("inviteCode", inviteCode)
                .build();
        subscription = ApiClient.getRetrofitInstance().postUserInviteCode(DataUtils.getToken(), formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<InviteCodeModel>>() {
                    @Override
                    public void onSuccess(CommonModel<InviteCodeModel> commonModel) {
                        KLog.e(commonModel.toString());
                        if (DataUtils.isSuccess(context, commonModel.getCode())) {
                            iView.showMessage(commonModel.getMessage());
                            // The view gets the full prefixed code that was sent, not a value from
                            // the response, and displays it without the prefix.
                            iView.setInviteCode(inviteCode);
                        } else {
                            iView.showMessage(commonModel.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showEditDialog(){
        // Reuses the nickname edit layout, with a new title and hint, as the invite-code editor.
        View nickNameView = LayoutInflater.from(context).inflate(R.layout.layout_edit_nickname, null);
        TextView tvEditTitle = nickNameView.findViewById(R.id.tv_edit_title);
        tvEditTitle.setText("修改邀请码");
        final EditText editText = nickNameView.findViewById(R.id.edt_nickname);
        editText.setHint("请输入新的邀请码");
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(nickNameView)
                .setTitle(null)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button_positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Surrounding whitespace is trimmed, so input made only of spaces counts
                        // as empty and keeps the dialog open.
                        final String inviteCode = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(inviteCode)) {
                            iView.showMessage("邀请码不能为空");
                        } else {
                            postUserInviteCode(inviteCode);
                            // Dismissing here triggers the dismiss listener below; the request
                            // result arrives later through setInviteCode or showMessage.
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, whether by either button or by back, so the keyboard is
                // hidden after the dialog closes.
                iView.hidePane();
            }
        });
        dialog.show();
    }

    public void shareGet() {
        // Registers a WeChat share of type 2 with the server; the returned model carries the link
        // that the view then shares.
        FormBody formBody = new FormBody.Builder()
                .add("platform", "wx")
                .add("type", "2")
                .build();
        subscription = ApiClient.getRetrofitInstance().postInvite(DataUtils.getToken(), formBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<InviteCodeModel>>() {
                    @Override
                    public void onSuccess(CommonModel<InviteCodeModel> commonModel) {
                        KLog.e(commonModel.toString());
                        // Only a success code leads to sharing; any other code is dropped without
                        // a message, unlike the other requests here.
                        if (DataUtils.isSuccess(context, commonModel.getCode())) {
                            iView.doShare(commonModel.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
