/*
 * Tests the photo flows: the gallery picker, camera capture, picture orders and their uploads, the
 * picture browser and ID photo sheets. Gallery answers media store queries, so the picker and
 * choosers see a known list of JPEG files that photo() writes to external storage. Its paths list
 * is static and shared by every screen in a test; gallery() clears and registers it. Screens are
 * opened from the intents the previous screen started, so each test walks the chain of activities
 * the app itself starts.
 */
package com.evvotec.yunprint.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.PicType;
import com.evvotec.yunprint.ui.credentials.MakerActivity;
import com.evvotec.yunprint.ui.credentials.type.PicTypeActivity;
import com.evvotec.yunprint.ui.imagepicker.GalleryPick;
import com.evvotec.yunprint.ui.imagepicker.GalleryPickActivity;
import com.evvotec.yunprint.ui.imagepicker.PhotoSelectorActivity;
import com.evvotec.yunprint.ui.order.OrderStatusActivity;
import com.evvotec.yunprint.ui.order.pay.PayActivity;
import com.evvotec.yunprint.ui.order.picture.CreatePicOrderActivity;
import com.evvotec.yunprint.ui.order.picture.PictureBrowerActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Store;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PhotosTest extends ServerTest {

    /**
     * The device's pictures as its media store lists them.
     */
    public static class Gallery extends QueryProvider {
        /**
         * Static so that the provider instance Robolectric creates and the tests see one list; an
         * index here is the id used in a content URI.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // A URI ending in a number asks for one image whose id is its index in paths, e.g. id
            // 0 is the first file; any other URI lists every path.
            if (uri.getLastPathSegment().matches("\\d+")) {
                cursor.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri))});
                return cursor;
            }
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * A file handed to another app is scanned in first.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The file is appended, and the answer is an image URI whose id is its new index, e.g.
            // id 0 when the list was empty.
            paths.add(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size() - 1));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }
    }

    @Before
    public void noPickerYet() {
        // GalleryPick is reached through getInstance(), so a config left by an earlier test would
        // carry over; each test starts with none.
        GalleryPick.getInstance().setGalleryConfig(null);
    }

    private static void gallery(String... names) throws Exception {
        Gallery.paths.clear();
        for (String name : names) {
            Gallery.paths.add(photo(name));
        }
        // Registers Gallery under the media store authority, so the app's queries and calls reach
        // it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    private static String photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // A 60 by 80 blue bitmap is written as a real JPEG, so screens that decode the file
        // succeed.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Glide shows a picture from its memory cache at once, and cross-fades from the placeholder to
     * one that it had to load.
     */
    private static boolean showsLoadedPicture(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            // Layer 0 of the cross-fade is the placeholder and layer 1 the loaded picture.
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideDrawable;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the intent at the given screen, so an intent taken from started() is
        // opened as that screen with its extras kept.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void thePickerHandsUpToFourPhotosToAPictureOrder() throws Exception {
        gallery("p0.jpg", "p1.jpg", "p2.jpg", "p3.jpg", "p4.jpg");
        // With no picker config yet, the picker first starts PhotoSelectorActivity, which finishes
        // after starting the picker again.
        GalleryPickActivity first = open(GalleryPickActivity.class, new Intent());
        assertEquals(PhotoSelectorActivity.class.getName(), started(first).getComponent().getClassName());
        PhotoSelectorActivity selector = open(PhotoSelectorActivity.class, started(first));
        assertTrue(selector.isFinishing());
        GalleryPickActivity picker = open(GalleryPickActivity.class, started(selector));
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_gallery_image);
        // Cell 0 is the camera entry, so cells 1 to 5 are the five photos; the fifth photo tap is
        // refused with the four-photo toast.
        for (int cell = 1; cell <= 5; cell++) {
            tapRow(grid, cell);
        }
        assertEquals("最多只能选择4张", ShadowToast.getTextOfLatestToast());
        click(picker, R.id.tv_right_aciton);
        Intent order = started(picker);
        assertEquals(CreatePicOrderActivity.class.getName(), order.getComponent().getClassName());
        // The first four paths are handed on in gallery order, with no extra_str.
        assertEquals(Gallery.paths.subList(0, 4), order.getStringArrayListExtra("print_pics"));
        assertFalse(order.hasExtra("extra_str"));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsPrinted() throws Exception {
        gallery();
        PhotoSelectorActivity selector = open(PhotoSelectorActivity.class, new Intent());
        GalleryPickActivity picker = open(GalleryPickActivity.class, started(selector));
        tapRow((RecyclerView) picker.findViewById(R.id.rv_gallery_image), 0);
        Intent camera = started(picker);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries no intent, so the picker uses the file it gave the camera; that file
        // is scanned in through Gallery.call and becomes the only entry in paths.
        Shadows.shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        Intent order = started(picker);
        assertEquals(Gallery.paths, order.getStringArrayListExtra("print_pics"));
        assertTrue(Gallery.paths.get(0).contains("/Gallery/Pictures/IMG_"));
    }

    @Test
    public void aPictureOrderUploadsEachPictureGoesToPaymentAndListsWithTheFirst() throws Exception {
        loginAs("13800000200");
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(photo("a.jpg"), photo("b.jpg")));
        final CreatePicOrderActivity screen = open(CreatePicOrderActivity.class, new Intent().putExtra("print_pics", pictures));
        waitFor("the price", () -> "单面1.0元 * 2张".equals(text(screen, R.id.tv_file_print_sub)));
        // Eleven presses leave the amount at 10, so the count stops there.
        for (int i = 0; i < 11; i++) {
            click(screen, R.id.btnIncrease);
        }
        assertEquals("10", text(screen, R.id.tvAmount));
        click(screen, R.id.tv_catete_order);
        waitFor("payment", () -> started(screen) != null);
        assertEquals(PayActivity.class.getName(), started(screen).getComponent().getClassName());
        Store.Order order = server.store().orders.get(0);
        assertEquals(2, order.type);
        assertEquals(10, order.num);
        // Two pictures at 1.0 each for 10 copies: 2 × 10 × 1.0 = 20.
        assertEquals(20f, order.realPrice, 0.001);
        assertEquals(2, order.imgUrl.size());
        for (String url : order.imgUrl) {
            // Each image URL is server.url() + "/files/" followed by a key of the server's stored
            // files.
            assertTrue(server.store().files.containsKey(url.substring((server.url() + "/files/").length())));
        }

        // the order lists with its first picture
        OrderStatusActivity orders = open(OrderStatusActivity.class, new Intent());
        final RecyclerView list = (RecyclerView) orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        waitFor("the order", () -> list.getAdapter().getItemCount() > 1);
        waitFor("the picture in the row", () -> showsLoadedPicture((ImageView) row(list, 0).findViewById(R.id.iv_image_first)));
    }

    @Test
    public void aSecondTryAfterAFailedUploadSendsEveryPicture() throws Exception {
        loginAs("13800000201");
        // No file is written at this path yet, so the second picture cannot be read at first.
        String missing = new File(Environment.getExternalStorageDirectory(), "later.jpg").getAbsolutePath();
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(photo("first.jpg"), missing));
        final CreatePicOrderActivity screen = open(CreatePicOrderActivity.class, new Intent().putExtra("print_pics", pictures));
        // With "/" in server.down the first upload fails, and the dialog must close.
        server.down.add("/");
        click(screen, R.id.tv_catete_order);
        waitFor("the upload failure", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.down.clear();
        // The server works now but the second file is still missing, so this try fails on reading
        // it.
        click(screen, R.id.tv_catete_order);
        waitFor("the failure", () -> "原始图片解析错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        photo("later.jpg");
        // With both files present this try succeeds, and both pictures end up in the order.
        click(screen, R.id.tv_catete_order);
        waitFor("payment", () -> started(screen) != null);
        assertEquals(2, server.store().orders.get(0).imgUrl.size());
    }

    @Test
    public void theBrowserCountsThePicturesAndATapClosesIt() throws Exception {
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(photo("x.jpg"), photo("y.jpg"), photo("z.jpg")));
        PictureBrowerActivity browser = open(PictureBrowerActivity.class, new Intent().putExtra("print_pics", pictures));
        // The index label counts from 1 and shows the total, so the first page reads 1/3.
        assertEquals("1/3", text(browser, R.id.tv_image_index));
        ViewPager pager = (ViewPager) browser.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        assertEquals("2/3", text(browser, R.id.tv_image_index));
        PhotoView photo = (PhotoView) pager.getChildAt(0).findViewById(R.id.iv_pager_image);
        // Tapping a page's photo finishes the browser.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void anIdPhotoSheetIsPrintedAsACertificateOrder() throws Exception {
        loginAs("13800000202");
        gallery("face.jpg");
        PicTypeActivity types = open(PicTypeActivity.class, new Intent());
        // Choosing row 3 asks for a picture through ACTION_GET_CONTENT; the answer below is the
        // URI with id 0, which Gallery resolves to face.jpg's path.
        tapRow((RecyclerView) types.findViewById(R.id.rv_pic_type), 3);
        Intent choose = started(types);
        assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
        Shadows.shadowOf(types).receiveResult(choose, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0)));
        Intent make = started(types);
        assertEquals(413, ((PicType) make.getSerializableExtra("extra_value")).picWidth);
        assertEquals(Gallery.paths.get(0), make.getStringExtra("extra_str"));

        final MakerActivity maker = open(MakerActivity.class, make);
        // The maker first shows the two-inch sheet; tapping the title opens a popup to pick the
        // one-inch size.
        waitFor("the two-inch sheet", () -> "二寸照片".equals(text(maker, R.id.tv_view_title)));
        assertNotNull(((ImageView) maker.findViewById(R.id.ivPrintImage)).getDrawable());
        click(maker, R.id.tv_view_title);
        PopupWindow sizes = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sizes.getContentView().findViewById(R.id.tv1cun).performClick();
        waitFor("the one-inch sheet", () -> "一寸照片".equals(text(maker, R.id.tv_view_title)));
        click(maker, R.id.ivSrcImage);
        // Tapping the source image starts cropping.
        assertEquals(UCropActivity.class.getName(), Shadows.shadowOf(maker).getNextStartedActivity().getComponent().getClassName());
        click(maker, R.id.tvPrintSubmit);
        waitForScreen(maker, CreatePicOrderActivity.class);

        final CreatePicOrderActivity screen = open(CreatePicOrderActivity.class, started(maker));
        // The order screen opened from the maker takes the certificate title.
        assertEquals(maker.getString(R.string.string_cret), text(screen, R.id.tv_view_title));
        click(screen, R.id.tv_catete_order);
        waitForScreen(screen, PayActivity.class);
        Store.Order order = server.store().orders.get(0);
        assertEquals(4, order.type);
        assertEquals(5f, order.realPrice, 0.001);
        // The sheet is uploaded once, and the file URL of its dataUrl is also the first image URL.
        assertEquals(server.store().fileUrl(order.dataUrl), order.imgUrl.get(0));

        // a photo that cannot be read makes no sheet to print
        MakerActivity failed = open(MakerActivity.class, new Intent(make).putExtra("extra_str",
                new File(Environment.getExternalStorageDirectory(), "gone.jpg").getAbsolutePath()));
        waitFor("the failure", () -> "图片制作出错了！".equals(ShadowToast.getTextOfLatestToast()));
        click(failed, R.id.tvPrintSubmit);
        // With no sheet made, submitting shows the data error toast and starts no order screen.
        assertEquals("图片数据错误", ShadowToast.getTextOfLatestToast());
    }

    private static void waitForScreen(final Activity from, final Class<?> screen) throws Exception {
        // The wait ends only once the next started screen is the wanted one, not merely any
        // screen.
        waitFor(screen.getSimpleName(), () -> started(from) != null && started(from).getComponent().getClassName().equals(screen.getName()));
    }
}
