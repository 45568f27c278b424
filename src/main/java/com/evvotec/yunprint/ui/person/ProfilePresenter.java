/*
 * Handles profile edits for an IProfileView. An avatar change takes three steps: request an upload
 * token, push the picked file through the upload manager under a random key, then send a user-edit
 * request that carries the file's public URL. A nickname change goes straight to the same
 * user-edit endpoint from a dialog. Every request runs on the IO scheduler, delivers results on
 * the Android main thread, and is added to the shared subscriptions that release clears. When an
 * edit returns non-null user data, that data is stored under "userinfo" and a BaseEvent tagged
 * "userinfo" is posted on the default EventBus.
 */
package com.evvotec.yunprint.ui.person;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.FileTokenInfo;
import com.evvotec.yunprint.model.FileTokenModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.model.UserModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.socks.library.KLog;

import java.io.File;
import java.util.UUID;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfilePresenter extends BasePresenter<IProfileView> {
    public ProfilePresenter(Context context, IProfileView personView) {
        super(context, personView);
    }

    @Override
    public void release() {
        // Empties the shared subscriptions collection that every request in this class is added
        // to.
        subscriptions.clear();
    }

    /**
     * Avatar upload runs in two stages: fetch an upload token from the server, then push the file.
     * Loading is shown here and dismissed when the push fails or editUserAvatar succeeds.
     */
    public void uploadAvatar(Uri uri) {
        iView.showLoading();
        KLog.e(uri.getPath());
        // The file is built from the Uri's path alone, so it points at a real file only when the
        // Uri carries a filesystem path, as a file-scheme Uri does.
        final File         file = new File(uri.getPath());
        // The storage key is a random UUID followed by a dot and the source file's extension. A
        // .png file therefore gets a fresh key ending in that extension, and repeated uploads
        // never reuse a key.
        final String newFileName        = UUID.randomUUID() + "." + FileUtils.getFileExtension
                (file);
        // The token request is authorised with the stored user token. Its data supplies both the
        // upload token and the domain that the second stage needs.
        subscriptions.add(ApiClient.getRetrofitInstance().filePublicToken(DataUtils.getToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<FileTokenModel>() {
                    @Override
                    public void onSuccess(FileTokenModel fileToken) {
                        // Runs on the main thread because of observeOn, then hands off to the
                        // overload that performs the actual file push.
                        uploadAvatar(file, newFileName, fileToken.getData());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The avatar change is triggered from the progress callback, which reaches 1 only once the
     * upload succeeded; the completion handler tells a failed one.
     */
    public void uploadAvatar(File file, final String newFileName, final FileTokenInfo fileToken) {
        UploadManager uploadManager = ApiClient.uploadManager();
        // The key passed here is what the callbacks receive back, and the progress handler uses it
        // to build the avatar URL.
        uploadManager.put(file, newFileName, fileToken.getToken(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                KLog.e("qiniu",key+",\r\n "+info+",\r\n "+response);
                // Only failure ends the loading state here. On success, dismissal waits for
                // editUserAvatar's request to succeed.
                if (!info.isOK()) {
                    iView.dismissLoading();
                    iView.showMessage("图片上传失败");
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                KLog.i("qiniu", key + ": " + percent);
                // upload finished: store the public URL as the new avatar
                if (percent == 1.0) {
                    // The URL is plain concatenation of domain and key, so any separator must
                    // already end the domain. For example, a domain ending in "/" plus key "x.jpg"
                    // yields the domain followed by "x.jpg".
                    editUserAvatar(fileToken.getDomain() + key);
                }
            }
        }, null));
    }

    public void changeAvatar() {
        iView.showSelectAvatarDialog();
    }

    /**
     * Also usable on its own with any avatar URL. It still dismisses the loading state that
     * uploadAvatar showed.
     */
    public void editUserAvatar(String avatar) {
        UserInfo user = DataUtils.getUserInfo();
        // The view shows the new avatar before the request is sent, so it changes even if the edit
        // later fails.
        iView.updateAvatar(avatar);
        FormBody body = new FormBody.Builder().add("avatar", avatar).add("token", DataUtils
                .getToken()).build();
        // The user id comes from the stored user info. The token goes both in the call arguments
        // and in the form body.
        subscriptions.add(ApiClient.getRetrofitInstance().userEdit(user.getId(), DataUtils.getToken(),
                body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        // Loading ends on any successful response, including one with no data.
                        iView.dismissLoading();
                        // Only non-null data replaces the stored user info and announces the
                        // change. Otherwise the stored copy stays as it was.
                        if (userModel.getData() != null) {
                            Remember.putObject("userinfo", userModel.getData());
                            EventBus.getDefault().post(new BaseEvent(0, "userinfo", null));
                        }
                        KLog.e(userModel.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void editUserName(final String nickName) {
        // Null, empty or whitespace-only names show a message and send no request. Any other name
        // is sent exactly as given, untrimmed.
        if (nickName == null || nickName.trim().length() == 0) {
            iView.showMessage("昵称不能为空!");
        } else {
            UserInfo user = DataUtils.getUserInfo();
            FormBody body = new FormBody.Builder().add("nickname", nickName).add("token",
                    DataUtils.getToken()).build();
            subscriptions.add(ApiClient.getRetrofitInstance().userEdit(user.getId(), DataUtils
                    .getToken(), body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<UserModel>() {
                        @Override
                        public void onSuccess(UserModel userModel) {
                            if (userModel.getData() !=
                                    null) {
                                Remember.putObject("userinfo", userModel.getData());
                                EventBus.getDefault().post(new BaseEvent(0, "userinfo", null));
                            }
                            // The server's message is shown whether or not user data came back.
                            iView.showMessage(userModel.getMessage());
                            KLog.e(userModel.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Builds the nickname dialog on each call from the layout_edit_nickname layout.
     */
    public void showEditDialog() {
        AlertDialog.Builder builder      = new AlertDialog.Builder(context);
        View                layout       = LayoutInflater.from(context).inflate(R.layout
                .layout_edit_nickname, null);
        final EditText      editText     = (EditText) layout.findViewById(R.id.edt_nickname);
        builder.setTitle(null).setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming here means an input of only spaces arrives as "" and is
                        // rejected by editUserName.
                        editUserName(editText.getText().toString().trim());
                        dialog.dismiss();
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
