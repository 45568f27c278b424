/*
 * Full-screen viewer for the local image files passed in the intent as the "print_pics" string
 * list. A ViewPager pages through them, a counter shows the position as "current/total", and
 * tapping a photo closes the screen. The inner adapter inflates one page per path and loads the
 * file with Glide, bypassing both caches.
 */
package com.evvotec.yunprint.ui.order.picture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvotec.yunprint.R;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureBrowerActivity extends AppCompatActivity {
    ArrayList<String> imagePaths;
    /**
     * Cached list size, used by the counter text.
     */
    int totalSize = 0;
    TextView mIndexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_brower);
        imagePaths = getIntent().getStringArrayListExtra("print_pics");
        // A missing or empty list closes the screen. The return stops setup, because the pager and
        // counter would have nothing to show.
        if (imagePaths == null || imagePaths.size() == 0) {
            finish();
            return;
        }
        totalSize = imagePaths.size();
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        mIndexText = (TextView) findViewById(R.id.tv_image_index);
        // The pager opens on its first page, so the counter starts at 1.
        mIndexText.setText("1/" + totalSize);
        ImagePageAdapter adapter = new ImagePageAdapter(PictureBrowerActivity.this, imagePaths);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based: with five images, position 2 shows "3/5".
                mIndexText.setText((position + 1) + "/" + totalSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one page per image path and uses the page view itself as the key object.
     */
    private class ImagePageAdapter extends PagerAdapter {
        private LayoutInflater mInflater;
        private Activity mContext;
        private ArrayList<String> paths;

        public ImagePageAdapter(Activity activity, ArrayList<String> imagePaths) {
            mInflater = LayoutInflater.from(activity);
            mContext = activity;
            paths = imagePaths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent because the page is added to the container explicitly
            // below.
            View imageLayout = mInflater.inflate(R.layout.item_phptoview_pager, null);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.iv_pager_image);
            try {
                // Skipping the memory cache and disk caching makes each page read the file again,
                // so changed content at the same path is shown. The placeholder is shown while the
                // image loads.
                Glide.with(mContext).load(new File(paths.get(position))).placeholder(R.drawable.ic_picture)
                        .skipMemoryCache( true ).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            } catch (Exception e) {
                // If starting the load throws, the page falls back to the placeholder image.
                imageView.setImageResource(R.drawable.ic_picture);
            }
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Any tap on the photo closes the viewer.
                    finish();
                }

                public void onOutsidePhotoTap() {

                }
            });
            // The page is added to the container and returned as its key, which isViewFromObject
            // compares by identity and destroyItem removes.
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
