/*
 * Lists the device's pictures in a three-column grid, after a camera cell when the configuration
 * asks for one, and lets the user pick one picture or, in multi-select mode, up to the configured
 * maximum. Everything comes from the configuration held by GalleryPick: init reads it once, seeds
 * the selection from its path list and builds the cells. Taps go through onCellClick, which either
 * changes the selection or starts the camera. There are two ways out. deliver reports success and
 * opens a picture order, and back reports a cancel. Both tell the callback onFinish and close the
 * screen.
 */
package com.evvotec.yunprint.ui.imagepicker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.ui.order.picture.CreatePicOrderActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: the device's pictures, newest first, with a camera cell in front. The picked
 * paths go to the configured callback and on to a picture order. Opened without a configuration,
 * it goes through PhotoSelectorActivity, which asks for the permissions and sets one up.
 */
public class GalleryPickActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the camera's result.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Marker string placed in the cell list where a path would go; convert and onCellClick compare
     * cells against it to draw and handle the camera cell.
     */
    private static final String CAMERA = "camera";

    private GalleryConfig config;
    /**
     * Paths picked so far, in tap order. It starts as a copy of the configured path list, so
     * pictures picked earlier show as checked.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private TextView mTvDone;
    /**
     * Target file of the current camera capture. It is set just before the camera intent is sent
     * and read back in onActivityResult.
     */
    private File cameraFile;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_gallery_pick;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        config = GalleryPick.getInstance().getGalleryConfig();
        // With no configuration nothing can be read, so the screen hands off and returns before
        // any code that needs config runs.
        if (config == null) {
            startActivity(new Intent(mActivity, PhotoSelectorActivity.class));
            finish();
            return;
        }
        selected.addAll(config.getPathList());
        ((TextView) findViewById(R.id.tv_view_title)).setText("选择图片");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvDone = (TextView) findViewById(R.id.tv_right_aciton);
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    showMessage("请选择图片");
                } else {
                    deliver(selected);
                }
            }
        });
        List<String> cells = new ArrayList<>();
        if (config.isShowCamera()) {
            cells.add(CAMERA);
        }
        // With the camera cell on, position 0 is the camera and picture i sits at position i+1.
        // Clicks look up the string by position, so no offset is needed anywhere.
        cells.addAll(queryImages());
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gallery_photo, cells) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                GalleryImageView imageView = helper.getView(R.id.iv_photo_image);
                if (CAMERA.equals(path)) {
                    imageView.setImageResource(R.drawable.ic_camera);
                    helper.setVisible(R.id.iv_photo_check, false);
                } else {
                    // The width is passed as both target sizes, to match the square cell.
                    config.getImageLoader().displayImage(mActivity, mActivity, path, imageView,
                            imageView.getWidth(), imageView.getWidth());
                    // The check mark follows membership in selected; showCount calls
                    // notifyDataSetChanged after each change, which rebinds every cell.
                    helper.setVisible(R.id.iv_photo_check, selected.contains(path));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                onCellClick(adapter.getData().get(position));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_gallery_image);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(adapter);
        showCount();
    }

    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        // Asks the media store for file paths only, newest added first, so the first path returned
        // is the most recent picture.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private void onCellClick(String path) {
        if (CAMERA.equals(path)) {
            // mkdirs creates the configured folder under external storage if it is missing, so the
            // output file has a parent directory.
            File dir = new File(Environment.getExternalStorageDirectory(), config.getFilePath());
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (selected.remove(path)) {
            showCount();
        } else if (!config.isMultiSelect()) {
            selected.add(path);
            deliver(selected);
        } else if (selected.size() >= config.getMaxSize()) {
            showMessage("最多只能选择" + config.getMaxSize() + "张");
        } else {
            selected.add(path);
            showCount();
        }
    }

    private void showCount() {
        // For example, 2 picks with a maximum of 9 shows 完成(2/9).
        mTvDone.setText("完成(" + selected.size() + "/" + config.getMaxSize() + ")");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed capture counts. If the camera is cancelled, the picker stays open with
        // its selection unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            ArrayList<String> taken = new ArrayList<>();
            // A taken photo is delivered on its own, in place of any gallery picks.
            taken.add(cameraFile.getAbsolutePath());
            deliver(taken);
        }
    }

    /**
     * Tells the callback, then opens a picture order of the picked photos.
     */
    private void deliver(ArrayList<String> paths) {
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        if (callBack != null) {
            callBack.onSuccess(paths);
            callBack.onFinish();
        }
        Intent intent = new Intent(mActivity, CreatePicOrderActivity.class);
        // The paths are copied into a new list stored under the key print_pics.
        intent.putStringArrayListExtra("print_pics", new ArrayList<>(paths));
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Before the screen closes, a session that began with onStart is ended with onCancel and
        // then onFinish.
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        if (callBack != null) {
            callBack.onCancel();
            callBack.onFinish();
        }
        super.onBackPressed();
    }
}
