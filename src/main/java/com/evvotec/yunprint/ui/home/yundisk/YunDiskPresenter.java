/*
 * Presenter for the cloud disk screen; it holds no resources, so release does nothing.
 */
package com.evvotec.yunprint.ui.home.yundisk;

import android.content.Context;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.model.DiskModel;

import java.util.ArrayList;
import java.util.List;

public class YunDiskPresenter extends BasePresenter<IYunDiskView> {

    public YunDiskPresenter(Context context, IYunDiskView iView) {
        super(context, iView);
    }


    @Override
    public void release() {

    }

    public void getDisk(boolean hasToken){
        List<DiskModel> dirList = new ArrayList<>();
        // The Dropbox entry's icon is the night variant when a token is stored and the plain one
        // otherwise.
        dirList.add(new DiskModel(hasToken ? R.drawable.icon_yun_drop_night : R.drawable.icon_yun_drop, "Dropbox"));
    }
}
