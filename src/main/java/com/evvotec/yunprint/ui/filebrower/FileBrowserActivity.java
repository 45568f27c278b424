/*
 * Shows the files under one directory. It reads a SoftwareDirModel from the launching intent and
 * puts its name in the title bar. It then hosts a FileBrowseFragment that gets the directory path
 * as its FILE_PATH argument. The back icon, wired by the view binding, closes the screen.
 */
package com.evvotec.yunprint.ui.filebrower;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.SoftwareDirModel;
import com.evvotec.yunprint.widget.filebrowser.FileBrowseFragment;

/**
 * @describe 文件浏览器
 */
public class FileBrowserActivity extends BaseActivity<FileBrowserPresenter> implements IFileBrowserView {
    RelativeLayout mRlTitleBar;
    ImageView mIvBack;
    TextView mTvViewTitle;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_filebrowser;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FileBrowserPresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Precondition: the intent must carry a SoftwareDirModel under SOFTWAREDIR; if it does
        // not, the cast yields null and the next line throws.
        SoftwareDirModel softwareDir = (SoftwareDirModel) getIntent().getSerializableExtra("SOFTWAREDIR");

        mTvViewTitle.setText(softwareDir.getName());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("FILE_PATH", softwareDir.getPath());
        FileBrowseFragment mFileBrowseFragment = new FileBrowseFragment();
        mFileBrowseFragment.setArguments(bundle);
        // The fragment is replaced rather than added, so a second call swaps it instead of
        // stacking another one in the container.
        transaction.replace(R.id.file_add_ll, mFileBrowseFragment, "file");
        transaction.commit();
    }

    public void onClick(){
        finish();
    }
}
