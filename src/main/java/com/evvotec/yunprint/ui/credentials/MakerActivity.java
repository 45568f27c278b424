/*
 * Builds a printable sheet of ID photos from one source image. markerAndShow loads the source on a
 * worker thread through Glide, centre-cropped to the size in picType, and posts a message to
 * mHandler. The handler, on the main thread, shows the source and composes a 1794×1196 white sheet
 * with copies in two rows via markerPic and typePicMake. Tapping the source opens a UCrop crop
 * whose result replaces srcPath and renders again, and tapping the title opens a size menu that
 * swaps picType and renders again. Submitting writes the sheet to a JPEG and opens
 * CreatePicOrderActivity with its path.
 */
package com.evvotec.yunprint.ui.credentials;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.PicType;
import com.evvotec.yunprint.ui.order.picture.CreatePicOrderActivity;
import com.evvotec.yunprint.utils.FileUtil;
import com.socks.library.KLog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

public class MakerActivity extends BaseActivity {

    ImageView ivSrcImage;
    ImageView ivPrintImage;
    TextView tvViewTitle;

    /**
     * Holds the size used to load the source and the crop aspect ratio. It comes from the intent
     * and is replaced by the size menu.
     */
    PicType picType;
    String srcPath;
    Bitmap srcBitmap;
    /**
     * Stays null until the handler has composed a sheet, and the submit button refuses to print
     * while it is null.
     */
    Bitmap outBitmap;
    private Uri mDestinationUri;

    /**
     * Created while the activity is constructed, so messages run on the main thread. what 100
     * means the source loaded and what 200 means loading failed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    ivSrcImage.setImageBitmap(srcBitmap);
                    outBitmap = markerPic(mPicType, srcBitmap);
                    ivPrintImage.setImageBitmap(outBitmap);
                    // Only the four type constants set a title; any other value leaves the title
                    // unchanged.
                    switch (mPicType) {
                        case TYPE_X_1_CUN:
                            tvViewTitle.setText("小一寸照片");

                            break;
                        case TYPE_1_CUN:
                            tvViewTitle.setText("一寸照片");

                            break;
                        case TYPE_D_1_CUN:
                            tvViewTitle.setText("大一寸照片");

                            break;
                        case TYPE_2_CUN:
                            tvViewTitle.setText("二寸照片");

                            break;
                    }

                    break;
                case 200:
                    Toast.makeText(mActivity, "图片制作出错了！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Layout selectors that markerPic compares against, separate from the drawable ids that init
     * matches on.
     */
    public static final int TYPE_1_CUN = 11;
    public static final int TYPE_X_1_CUN = 10;
    public static final int TYPE_D_1_CUN = 12;
    public static final int TYPE_2_CUN = 2;

    int mPicType = TYPE_1_CUN;
    int currentType = TYPE_1_CUN;

    @Override
    protected void initPresenter() {
        // Both extras must be supplied by the caller, because init reads picType.picRes and the
        // loader opens srcPath without null checks.
        picType = (PicType) getIntent().getSerializableExtra("extra_value");
        srcPath = getIntent().getStringExtra("extra_str");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The first render uses the layout of the size chosen in PicTypeActivity, one inch unless
        // another was chosen.
        switch (picType.picRes) {
            case R.drawable.ic_samil1:
                markerAndShow(TYPE_X_1_CUN);
                break;
            case R.drawable.ic_big1:
                markerAndShow(TYPE_D_1_CUN);
                break;
            case R.drawable.ic_big2:
                markerAndShow(TYPE_2_CUN);
                break;
            default:
                markerAndShow(mPicType);
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_maker;
    }

    private void markerAndShow(int type) {

        // mPicType is set before the thread starts, so the handler composes the layout just
        // chosen.
        mPicType = type;
        // The sheet is made again; until it is ready there is none to print.
        outBitmap = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's get() blocks until the image is ready, which is why this runs off
                    // the main thread. Both caches are skipped, so a new crop written to the same
                    // pic_.jpg is read fresh rather than from cache.
                    srcBitmap = Glide.with(mActivity).load(new File(srcPath)).asBitmap().centerCrop().
                            skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                            into(picType.picWidth, picType.picHeight).
                            get();
                    mHandler.sendEmptyMessage(100);
                } catch (Exception e) {

                    // Any load failure posts 200, so outBitmap stays null and submitting shows an
                    // error.
                    mHandler.sendEmptyMessage(200);
                }
            }
        }).start();
    }

    private Bitmap markerPic(int type, Bitmap srcBitmap) {

        KLog.e("=================" + type);

        // RGB_565 has no alpha channel, so the sheet is filled white first to give a white
        // background around the copies.
        Bitmap bitmap = Bitmap.createBitmap(1794, 1196, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // One inch gives 6 copies of 295×413 with a gap of 40. That makes 3 per row, x start =
        // (1794−885−80)/2 = 414 and y start = (1196−826−40)/2 = 165.
        if (type == TYPE_1_CUN) {
            Point picSize = new Point(295, 413);
            typePicMake(srcBitmap, canvas, 0, new Point(1794, 1196), picSize, 6, 40);

        } else if (type == TYPE_X_1_CUN) {
            // Small one inch gives 6 copies of 260×378. The trace is x = (1794−780−80)/2 = 467 and
            // y = (1196−756−40)/2 = 200.
            Point picSize = new Point(260, 378);
            typePicMake(srcBitmap, canvas, 0, new Point(1794, 1196), picSize, 6, 40);
        } else if (type == TYPE_D_1_CUN) {
            // Large one inch loads portrait at 390×567, so it is rotated 90° into 567×390 cells.
            // With 4 copies and a gap of 90, x = (1794−1134−90)/2 = 285 and y = (1196−780−90)/2 =
            // 163.
            Point picSize = new Point(567, 390);
            typePicMake(srcBitmap, canvas, 90, new Point(1794, 1196), picSize, 4, 90);
        } else if (type == TYPE_2_CUN) {
            // Two inch is rotated the same way into 579×413 cells, giving x = (1794−1158−90)/2 =
            // 273 and y = (1196−826−90)/2 = 140.
            Point picSize = new Point(579, 413);
            typePicMake(srcBitmap, canvas, 90, new Point(1794, 1196), picSize, 4, 90);
        }

        // A type matching none of the branches returns a blank white sheet.
        return bitmap;
    }

    private void typePicMake(Bitmap srcBitmap, Canvas canvas, int rotate, Point canvasSize, Point picSize, int picNum, int edge) {
        Matrix m = new Matrix();
        m.postRotate(rotate);
        // The rotation makes a new bitmap, and a rotate of 0 still goes through this call.
        srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), m, true);
        // The source rect spans the whole rotated image, so each copy is scaled into its cell
        // rather than cropped.
        Rect bounds = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

        // 照片分两行排列，整体在画布中居中，相邻照片间隔 edge
        int pic = picNum / 2;
        // pic is the number of copies per row, and the rows split evenly only when picNum is even.
        // The start point centres the block of cells and their gaps on the canvas.
        Point point = new Point((canvasSize.x - picSize.x * pic - (pic - 1) * edge) / 2,
                (canvasSize.y - picSize.y * 2 - edge) / 2);
        for (int i = 0; i < picNum; i++) {
            // The first pic copies go in the top row. The rest start again at column i−pic, one
            // cell height plus edge lower.
            if (i < pic) {
                Rect rect = new Rect(point.x + (picSize.x + edge) * i, point.y,
                        point.x + picSize.x + (picSize.x + edge) * i,
                        point.y + picSize.y);
                canvas.drawBitmap(srcBitmap, bounds, rect, null);
            } else {
                Rect rect = new Rect(point.x + (picSize.x + edge) * (i - pic), point.y + picSize.y + edge,
                        point.x + picSize.x + (picSize.x + edge) * (i - pic),
                        point.y + edge + picSize.y * 2);
                canvas.drawBitmap(srcBitmap, bounds, rect, null);
            }
        }
    }

    private void startCropActivity(Uri uri) {

        // Every crop writes to the same file in the cache directory, replacing the previous
        // result.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "pic_.jpg"));

        // The aspect ratio comes from picType, so the cropped image fits the size the loader crops
        // to.
        UCrop uCrop = UCrop.of(uri, mDestinationUri).withAspectRatio(picType.picWidth, picType.picHeight);

        advancedConfig(uCrop).start(mActivity);
    }

    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.grey_1000));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        // With free-style cropping off and the bottom controls hidden, the user can only move,
        // scale and rotate inside the fixed ratio.
        options.setFreeStyleCropEnabled(false);
        return uCrop.withOptions(options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result code of 1 returns before anything else, including the super call.
        if (resultCode == 1) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {

                final Uri resultUri = UCrop.getOutput(data);

                // The cropped file becomes the new source, and the sheet is rebuilt with the
                // current layout.
                srcPath = resultUri.getPath();

                markerAndShow(mPicType);

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {

            KLog.e(UCrop.getError(data));
            showMessage("图片裁剪出错了！");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSrcImage:

                // Cropping starts from the current srcPath, so a second crop works on the first
                // crop's output.
                startCropActivity(Uri.fromFile(new File(srcPath)));
                break;
            case R.id.tv_view_title:

                showPopBottom(view);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_aciton:
                finish();

                break;
            case R.id.tvPrintSubmit:
                // outBitmap is null while a load is running or after it failed.
                if (outBitmap == null) {
                    showMessage("图片数据错误");
                    break;
                }

                // The JPEG is written off the main thread at quality 90 to a fixed name, so each
                // submit overwrites the last one. The order screen then receives a one-item list
                // under "print_pics".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(FileUtil.getFilePath("images"), "credentials_pic.jpg");
                        FileUtil.writeImage(outBitmap, file.getAbsolutePath(), 90);
                        Intent intent = new Intent(MakerActivity.this, CreatePicOrderActivity.class);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(file.getAbsolutePath());
                        intent.putExtra("print_pics", list);
                        intent.putExtra("extra_str", getString(R.string.string_cret));
                        startActivity(intent);
                        finish();
                    }
                }).start();
                break;
        }
    }

    /**
     * Builds a fresh bubble menu under the title on each tap. The menu closes on any touch.
     */
    private void showPopBottom(View v) {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_menu_layout, null);

        BubbleLinearLayout popupView = (BubbleLinearLayout) view.findViewById(R.id.bubbleLayout);
        final BubblePopupWindow popupWindow = new BubblePopupWindow(view, popupView);
        popupWindow.setCancelOnTouch(true);
        popupWindow.setCancelOnTouchOutside(true);
        popupWindow.showArrowTo(v, BubbleStyle.ArrowDirection.Up);

        TextView tv1cun = (TextView) view.findViewById(R.id.tv1cun);
        TextView tvx1cun = (TextView) view.findViewById(R.id.tvx1cun);
        TextView tvd1cun = (TextView) view.findViewById(R.id.tvd1cun);
        TextView tv2cun = (TextView) view.findViewById(R.id.tv2cun);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv1cun:
                        // Each choice sets the load size and crop ratio before rendering. Large
                        // one inch and two inch are portrait here and rotated later by markerPic.
                        picType = new PicType(R.drawable.ic_pic1, 295, 413, "一寸照片", "2.5×3.5cm");
                        markerAndShow(TYPE_1_CUN);
                        break;
                    case R.id.tvx1cun:
                        picType = new PicType(R.drawable.ic_samil1, 260, 378, "小一寸照片", "2.2×3.3cm");
                        markerAndShow(TYPE_X_1_CUN);
                        break;
                    case R.id.tvd1cun:
                        picType = new PicType(R.drawable.ic_big1, 390, 567, "大一寸照片", "2.3×4.8cm");
                        markerAndShow(TYPE_D_1_CUN);
                        break;
                    case R.id.tv2cun:
                        picType = new PicType(R.drawable.ic_big2, 413, 579, "二寸照片", "3.5×5.4cm");
                        markerAndShow(TYPE_2_CUN);
                        break;
                }
                // Reached after every click in the menu, so the menu always closes.
                popupWindow.dismiss();
            }
        };

        tv1cun.setOnClickListener(onClickListener);
        tvx1cun.setOnClickListener(onClickListener);
        tvd1cun.setOnClickListener(onClickListener);
        tv2cun.setOnClickListener(onClickListener);
    }

}
