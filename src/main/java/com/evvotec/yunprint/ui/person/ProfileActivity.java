/*
 * Shows the stored user's nickname and avatar and lets the user change them. Taps are passed to
 * the presenter; showSelectAvatarDialog, updateAvatar and the loading methods are the view side it
 * can call. The avatar dialog starts either the camera or a content picker. onActivityResult turns
 * either result into a file path, shrinks that file with ImageFileTask and hands the result to the
 * presenter for upload. A userinfo event on the bus redraws the screen from the stored data.
 */
package com.evvotec.yunprint.ui.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.dropbox.ImageFileTask;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.receivefile.GetRealPath;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.UIUtils;
import com.norveto.baselib.widget.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * The user's profile: the avatar, changed by taking or picking a picture, and the nickname,
 * changed in the edit dialog.
 */
public class ProfileActivity extends BaseActivity<ProfilePresenter> implements IProfileView {
    /**
     * Request codes that onActivityResult uses to tell which source the picture came from.
     */
    private static final int OPEN_CAMERA_CODE = 10;
    private static final int OPEN_GALLERY_CODE = 11;

    /**
     * These views are used from init on, so they must already be bound by then.
     */
    ImageView mIvBack;
    TextView mTvViewTitle;
    TextView mTvRightAciton;
    RelativeLayout mRlTitleBar;
    ImageView mIvUserAvatar;
    EditText mEdtUserName;

    private Dialog mDialog;
    // Known from the start, so a screen made again while the camera is in front still finds the
    // photo.
    private File tempFile = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "temp_avatar_pic.jpg");

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ProfilePresenter(this, this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTvViewTitle.setText("个人资料");
        mTvRightAciton.setText("修改昵称");
        showUser();
    }

    /**
     * When no user is stored, nothing happens and the fields keep their current contents.
     */
    private void showUser() {
        UserInfo userInfo = DataUtils.getUserInfo();
        if (userInfo != null) {
            mEdtUserName.setText(DataUtils.fixNull(userInfo.getNickname()));
            updateAvatar(userInfo.getAvatar());
        }
    }

    /**
     * Chooses the action by view id: the back icon, the right title action or the avatar row. Any
     * other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_aciton:
                mPresenter.showEditDialog();
                break;
            case R.id.rl_user_avatar:
                mPresenter.changeAvatar();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only the userinfo message causes a refresh; every other bus event that reaches this
        // method is ignored.
        if ("userinfo".equals(event.getMessage())) {
            showUser();
        }
    }

    @Override
    public void showSelectAvatarDialog() {
        // A fresh File for the same fixed path, so each capture overwrites the previous temporary
        // photo.
        tempFile = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "temp_avatar_pic.jpg");
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The content is set after show(), because AlertDialog builds its own content the first
        // time it is shown and would replace anything set earlier.
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_action_dialog);
        // Full width, wrapped height, pinned to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full photo to tempFile. onActivityResult therefore reads
                // that file, not the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, OPEN_CAMERA_CODE);
            }
        });
        window.findViewById(R.id.btn_from_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Accepts any image type. The returned Uri can be a file or a content Uri, and
                // GetRealPath handles both.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, OPEN_GALLERY_CODE);
            }
        });
        window.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * A taken or picked picture is made smaller, then uploaded as the new avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker does nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == OPEN_CAMERA_CODE) {
            // The camera's result carries no path, so the photo is read from tempFile, which was
            // set before the request.
            path = tempFile.getAbsolutePath();
        } else if (requestCode == OPEN_GALLERY_CODE && data != null && data.getData() != null) {
            // Gives null when the query returns no cursor or no row; that case falls through to
            // the message below.
            path = new GetRealPath().getPhotoPathFromContentUri(mActivity, data.getData());
        }
        if (path == null) {
            showMessage("无法读取所选图片");
            return;
        }
        // The shrunk file arrives in onComplete, and only then does the upload start, with a file
        // Uri of that file.
        new ImageFileTask(new ImageFileTask.Callback() {
            @Override
            public void onComplete(File file) {
                mPresenter.uploadAvatar(Uri.fromFile(file));
            }
        }).execute(new File(path));
    }

    @Override
    public void updateAvatar(String url) {
        // A url that fails to load shows icon_dev instead. The picture is always cropped to a
        // circle.
        Glide.with(mActivity)
                .load(url)
                .error(R.drawable.icon_dev)
                .bitmapTransform(new CropCircleTransformation(mActivity))
                .into(mIvUserAvatar);
    }

    @Override
    public void showLoading() {
        // The loading dialog is created once and reused, so repeated calls show the same dialog.
        if (mDialog == null) {
            mDialog = UIUtils.showLoading(mActivity);
        }
        mDialog.show();
    }

    @Override
    public void dismissLoading() {
        // If showLoading has never run, there is no dialog and nothing happens.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
