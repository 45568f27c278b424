/*
 * Supplies the fixed list of software directories and routes a tapped directory to the right
 * screen. getAllSoftwareDir builds the list and pushes it straight into the view. onItemClick
 * checks that the folder exists, then opens ReceiveFileActivity for one specific entry and
 * FileBrowserActivity for all others, passing the model as the SOFTWAREDIR extra.
 */
package com.evvotec.yunprint.ui.home.software;

import android.content.Context;
import android.content.Intent;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.model.SoftwareDirModel;
import com.evvotec.yunprint.ui.filebrower.FileBrowserActivity;
import com.evvotec.yunprint.ui.receivefile.ReceiveFileActivity;
import com.evvotec.yunprint.utils.FileUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SoftwareOfficePresenter extends BasePresenter<ISoftwareOfficeView> {

    public SoftwareOfficePresenter(Context context, ISoftwareOfficeView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    public void onItemClick(SoftwareDirModel item) {
        KLog.e(item.toString());
        // A missing folder only shows a message to the user and starts no activity.
        if (!FileUtil.isFolderExists(item.getPath())) {
            iView.showMessage("该路径不存在");
            return;
        }
        Intent intent;

        // Matched by exact display name, so this string must stay equal to the name given to the
        // last entry in getAllSoftwareDir.
        if (item.getName().equals("来自其他应用")) {
            intent = new Intent(context, ReceiveFileActivity.class);
            intent.putExtra("SOFTWAREDIR", item);
        } else {
            intent = new Intent(context, FileBrowserActivity.class);
            intent.putExtra("SOFTWAREDIR", item);

        }
        context.startActivity(intent);
    }

    public void getAllSoftwareDir() {
        List<SoftwareDirModel> dirList = new ArrayList<>();

        dirList.add(new SoftwareDirModel("印娃", FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME)));
        dirList.add(new SoftwareDirModel("微信", "/storage/emulated/0/tencent/MicroMsg/Download"));
        dirList.add(new SoftwareDirModel("QQ文件", "/storage/emulated/0/tencent/"));
        dirList.add(new SoftwareDirModel("UC浏览器", "/storage/emulated/0/UCdownloads"));
        dirList.add(new SoftwareDirModel("Download", "/storage/emulated/0/download"));
        dirList.add(new SoftwareDirModel("来自其他应用", FileUtil.getFilePath(GlobalConfig.FILE_APP_DIR_NAME)));

        iView.setDirs(dirList);
    }

}
