/*
 * Opens a PDF on one background thread, renders its pages as bitmaps and shows them in a vertical
 * list, reporting the page count and the current position on the event bus. init loads the file
 * through reader. When the load succeeds, showPages builds the list on the main thread. Each bound
 * row queues a render on the same thread and posts the bitmap back through mainHandler. Because
 * the executor has a single thread, the load, every render and the close queued by onDestroy run
 * one at a time, in the order they were queued.
 */
package com.evvotec.yunprint.ui.reader.pdfreader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.model.ReaderModel;
import com.socks.library.KLog;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the pages of the PDF given as argument "filepath", one under the other. It posts the page
 * count and the page in view as event PDF_PAGE, and EVENT_BUS_NEED_PSW when the PDF is encrypted.
 */
public class PDFFragment extends BaseFragment implements IReaderFragmentView {
    RelativeLayout mainLayout;

    /**
     * Runs all PDFBox work. document and renderer are set and used only on this thread, while
     * pageCount is also read by the adapter on the main thread after the load has posted
     * showPages.
     */
    private final ExecutorService renderThread = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PDDocument document;
    private PDFRenderer renderer;
    private int pageCount;
    /**
     * -1 means no page has been reported yet, so the first postPage(0) always posts.
     */
    private int currentPage = -1;

    public static PDFFragment getInstance(Bundle bundle) {
        PDFFragment fragment = new PDFFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_pdf;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // PDFBox needs its resource loader initialised with a context before any document is
        // loaded.
        PDFBoxResourceLoader.init(mActivity.getApplicationContext());
        reader(getArguments().getString("filepath"));
    }

    @Override
    public void reader(final String path) {
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An encrypted file throws InvalidPasswordException here, which is handled
                    // apart from other read errors.
                    document = PDDocument.load(new File(path));
                    renderer = new PDFRenderer(document);
                    pageCount = document.getNumberOfPages();
                    // Views may only be changed on the main thread, so the list is built there.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showPages();
                        }
                    });
                } catch (InvalidPasswordException e) {
                    // Only the event is posted; this fragment shows nothing for this case.
                    EventBus.getDefault().post(new BaseEvent(GlobalConfig.EVENT_BUS_NEED_PSW, "", null));
                } catch (IOException e) {
                    KLog.e(e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showMessage("文件无法打开");
                        }
                    });
                }
            }
        });
    }

    private void showPages() {
        // When mainLayout is null, no list is added and no page is posted.
        if (mainLayout == null) {
            return;
        }
        RecyclerView recyclerView = new RecyclerView(mActivity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView page = new ImageView(mActivity);
                // With adjustViewBounds and wrapped height, each row takes the height of its
                // bitmap scaled to the full width.
                page.setAdjustViewBounds(true);
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                renderPage((ImageView) holder.itemView, position);
            }

            @Override
            public int getItemCount() {
                // Read when the list lays itself out, which happens after the load has set the
                // count.
                return pageCount;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no row is shown, and
                // max turns that into 0. postPage drops repeats, so scrolling within one page
                // posts nothing.
                postPage(Math.max(0, layoutManager.findFirstVisibleItemPosition()));
            }
        });
        mainLayout.addView(recyclerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Reports page 0 straight away, so listeners learn the page count before any scroll.
        postPage(0);
    }

    private void postPage(int page) {
        // For example, scrolling from page 3 to page 4 posts once; further small scrolls while
        // page 4 stays first post nothing.
        if (page != currentPage) {
            currentPage = page;
            ReaderModel readerModel = new ReaderModel();
            readerModel.pageSize = pageCount;
            readerModel.currentPage = page;
            EventBus.getDefault().post(new BaseEvent(GlobalConfig.PDF_PAGE, "", readerModel));
        }
    }

    private void renderPage(final ImageView pageView, final int page) {
        // Clearing the image stops a recycled row from showing its old page while the new one
        // renders.
        pageView.setImageDrawable(null);
        // The tag records which page this row shows now; if the row is recycled for another page,
        // it gets a new tag.
        pageView.setTag(page);
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Renders at 1.5 times the page size in points; a page 612 points wide becomes
                    // a bitmap 918 pixels wide.
                    final Bitmap bitmap = renderer.renderImage(page, 1.5f);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The row may have been rebound while this page rendered. The bitmap
                            // is set only if the tag still names this page, so a late result
                            // cannot land on the wrong row.
                            if (Integer.valueOf(page).equals(pageView.getTag())) {
                                pageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // A page that fails is logged, and its row stays empty.
                    KLog.e(e);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close is queued instead of called here, so it runs after the renders already queued
        // and never during one.
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (document != null) {
                        document.close();
                    }
                } catch (IOException e) {
                    KLog.e(e);
                }
            }
        });
        // shutdown lets the queued tasks, including the close, finish and accepts no new ones.
        renderThread.shutdown();
    }
}
