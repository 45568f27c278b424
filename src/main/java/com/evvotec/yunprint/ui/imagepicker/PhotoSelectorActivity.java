/*
 * Screen that only obtains storage and camera permission and then hands off to GalleryPick.
 * onCreate builds a callback that copies picked paths into the path list and wraps it in a
 * GalleryConfig. It then checks permissions. Once both are already granted, or once storage is
 * granted in onRequestPermissionsResult, it opens the gallery with that config and finishes
 * itself.
 */
package com.evvotec.yunprint.ui.imagepicker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.evvotec.yunprint.R;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to this
     * screen's request.
     */
    private final int PERMISSIONS_REQUEST_STORAGE_AND_CAMERA = 8;

    private  IHandlerCallBack iHandlerCallBack;
    private  GalleryConfig galleryConfig;
    /**
     * Filled by onSuccess and also handed to the config as the record of selected pictures.
     */
    private List<String> path = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);

        //回调监听
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                KLog.e("onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                KLog.e("onSuccess: 返回数据");
                // Clearing first makes the list hold only the latest selection. Picking 2 photos
                // and then 3 leaves 3 entries, not 5.
                path.clear();
                for (String s : photoList) {
                    KLog.e(s);
                    path.add(s);
                }

            }

            @Override
            public void onCancel() {
                KLog.e("onCancel: 取消");
            }

            @Override
            public void onFinish() {
                KLog.e("onFinish: 结束");
            }

            @Override
            public void onError() {
                KLog.e("onError: 出错");
            }

        };




         galleryConfig = new GalleryConfig.Builder()
                 .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                 .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                 .pathList(path)                         // 记录已选的图片
                 .multiSelect(true)
                 .multiSelect(true, 4)                 // 配置是否多选的同时 配置多选数量
                 .maxSize(9)                             // 配置多选时 的多选数量
                 .crop(false)                           // 是否裁剪
                 .crop(false, 1f, 1f, 500, 500)  // 配置裁剪功能的参数
                 .isShowCamera(true)                     // 是否显示相机按钮
                 .filePath("/Gallery/Pictures")          // 图片存放路径
                 .build();

        // Changes the already built config through its own builder, lowering the picture limit set
        // above to 4.
        galleryConfig.getBuilder()
                .maxSize(4)             // 最大选择图片数量
                .build();
        // Runs last because initPermissions may open the gallery at once, and that needs
        // galleryConfig to exist.
        initPermissions();
    }

    private  void initPermissions() {
        // The gallery opens directly only when both permissions are held. If either is missing,
        // the code asks or explains.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            KLog.e("需要授权 ");
            // When the system reports that a rationale is due, no request is made. A toast points
            // to the settings screen instead, and this activity stays open.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                KLog.e("拒绝过了");
                Toast.makeText(this, "请在 设置-应用管理 中开启此应用的储存和拍照授权。", Toast.LENGTH_SHORT).show();
            } else {
                KLog.e("进行授权");
                // Both permissions go in one request, so the results come back with storage at
                // index 0 and camera at index 1, as the handler below expects.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_STORAGE_AND_CAMERA);
            }
        } else {
            KLog.e("不需要授权 ");

            // Finishing right after opening keeps this permission screen from staying under the
            // gallery.
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_STORAGE_AND_CAMERA) {
            // The first result, write storage, opens the gallery; a denial just logs and leaves
            // this screen open. Without the second, the camera, the gallery offers no camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                KLog.e("同意授权");
                // The length check keeps index 1 in range when fewer results than requested come
                // back.
                if (grantResults.length < 2 || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    galleryConfig.getBuilder().isShowCamera(false).build();
                }
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
                finish();
            } else {
                KLog.e("拒绝授权");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish, so this exit uses the
        // slide-to-top animations instead of the default.
        finish();
        overridePendingTransition(R.anim.app_slide_in_top, R.anim.app_slide_out_top);
    }

}
