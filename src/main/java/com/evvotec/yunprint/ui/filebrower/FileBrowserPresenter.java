/*
 * Presenter for the file browser screen; it adds nothing beyond BasePresenter and has nothing to
 * free on release.
 */
package com.evvotec.yunprint.ui.filebrower;

import android.content.Context;

import com.evvotec.yunprint.base.BasePresenter;

public class FileBrowserPresenter extends BasePresenter<IFileBrowserView>{

    public FileBrowserPresenter(Context context, IFileBrowserView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }
}
