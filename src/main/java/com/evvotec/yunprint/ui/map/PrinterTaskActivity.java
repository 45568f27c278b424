/*
 * For the terminal passed in the intent, this screen shows two switchable lists: the user's paid
 * orders, which can be selected and sent to that terminal's print queue, and the user's cloud
 * files, which are fetched as PDFs and opened in the reader. Both lists page through ApiClient
 * calls with RxJava, running the request on the io scheduler and updating adapters on the main
 * thread, and onResume reloads both from page one. Each list gets its own copy of the same header,
 * and showFileBar swaps the visible list and bottom bar and marks the chosen tab in both headers.
 * init and getHeaderView read the terminal model and photo flag that initPresenter sets from the
 * intent.
 */
package com.evvotec.yunprint.ui.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.CloudFileModel;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.PayOrderInfo;
import com.evvotec.yunprint.model.TerminalModel;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.UIUtils;
import com.evvotec.yunprint.widget.CustomLoadMoreView;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrinterTaskActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    RecyclerView mRecyclerView2;
    PayOrderAdapter mAdapter;
    CloudFileAdapter mAdapter2;
    ImageView ivRightAciton;
    RelativeLayout mBottomDateBar;
    TextView tvTotalFilePageCount;
    TextView tvTotalFileCount;
    TextView tvStartPrint;
    LinearLayout llRecyclerBar;
    TextView tvMachineType1;
    TextView tvMachineCode1;
    TextView tvMachineAddress1;
    View popView;
    Dialog dialog;
    LinearLayoutManager layoutManager;
    LinearLayoutManager layoutManager2;

    /**
     * Terminal taken from the "extra_value" intent extra; its id is sent with print requests and
     * it is forwarded to the reader screen.
     */
    TerminalModel terminalModel;
    /**
     * True when the terminal type is above 1, for example type 2 gives true and type 1 gives
     * false; it picks the machine-type label and is handed to the order adapter.
     */
    boolean isCanPrintPhoto = false;

    @Override
    protected void initPresenter() {
        terminalModel = (TerminalModel) getIntent().getSerializableExtra("extra_value");
        // getType() is read directly, so the "extra_value" extra must be present or this line
        // throws.
        isCanPrintPhoto = terminalModel.getType() > 1;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with no data; rows arrive later from getPayOrder through setNewData
        // or addData.
        mAdapter = new PayOrderAdapter(R.layout.item_order_pay_layout_scan, null,isCanPrintPhoto);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // getHeaderView is called once per list and overwrites the headerView field each time, so
        // the order list's header is kept in payHeaderView; headerView is the file list's.
        mAdapter.addHeaderView(getHeaderView());
        payHeaderView = headerView;
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is shifted by the number of header views before going to
                // setSelector; updateDataBar then recomputes both totals from getSelector().
                mAdapter.setSelector(position + mAdapter.getHeaderLayoutCount());
                updateDataBar();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is increased before the request, so the call after the first page asks for
                // page 2, then 3, and so on.
                getPayOrder(++page);
            }
        }, mRecyclerView);
        // Height in pixels that the header must scroll past its top edge before the sticky bar
        // appears; both lists share it.
        int mSuspensionHeight = getResources().getDimensionPixelSize(R.dimen.header_view_height);
        mRecyclerView.addOnScrollListener(getListener(layoutManager, mSuspensionHeight));

        layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter2 = new CloudFileAdapter(R.layout.item_cloud_file, null);
        mAdapter2.setLoadMoreView(new CustomLoadMoreView());
        mAdapter2.addHeaderView(getHeaderView());
        mRecyclerView2.setLayoutManager(layoutManager2);
        mRecyclerView2.setAdapter(mAdapter2);
        mRecyclerView2.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a cloud file either opens an existing local copy or downloads it first;
                // see downloadFile.
                downloadFile(mAdapter2.getData().get(position));
            }

        });
        mRecyclerView2.addOnScrollListener(getListener(layoutManager2, mSuspensionHeight));

        mAdapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getFiles(++page2);
            }
        }, mRecyclerView2);
        // Only the delete callback acts; it calls the server and reloads the file list from page
        // one.
        mAdapter2.setOnDelListener(new CloudFileAdapter.onSwipeListener() {

            @Override
            public void onDel(CloudFileModel model) {
                delFile(model);
            }

            @Override
            public void onTop(int pos) {

            }
        });

    }

    /**
     * A loading dialog is shown first, and every path out of this method dismisses it, whether the
     * file already exists, the download completes or fails, or the name is rejected.
     */
    public void downloadFile(CloudFileModel cloudFileModel) {
        showLoading();
        // The local name is the cloud file's name plus ".pdf", for example "report" becomes
        // report.pdf in the app's file directory; a name holding path parts such as "../" could
        // point elsewhere, so it is checked next.
        File downloadFile = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME), cloudFileModel.name + ".pdf");
        // Appending "." gives the directory itself; getCanonicalPath removes the dot when
        // isInsideDir compares paths.
        File baseDir = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME), ".");
        if (!isInsideDir(baseDir, downloadFile)) {
            dismissDialog();
            showMessage("下载失败");
            return;
        }
        // An existing file with the same name is reused and no network request is made.
        if (FileUtil.isFileExist(downloadFile.getPath())) {
            dismissDialog();
            startCreateOrder(downloadFile.getPath(), cloudFileModel);
        } else {
            startDownload(cloudFileModel.url, downloadFile.getAbsolutePath(), new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    dismissDialog();
                    // task.getPath() is the path set in startDownload, so it matches
                    // downloadFile's absolute path.
                    startCreateOrder(task.getPath(), cloudFileModel);
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable ex) {
                    dismissDialog();
                    showMessage("下载失败");
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }
            });
        }
    }

    /**
     * Both paths are made canonical, which resolves "..", "." and symbolic links, and the target
     * must start with the base plus a separator. The separator stops a sibling such as
     * /data/filesX from matching /data/files. If either path cannot be resolved, the IOException
     * gives false, so the download is refused.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The path is checked again because the download callback passes the task path. The FileModel
     * gets the cloud URL and id, DbHelper updates the stored record from the cloud file, and
     * ReaderActivity receives both the file model and the terminal.
     */
    private void startCreateOrder(String path, CloudFileModel cloudFileModel) {
        if (FileUtil.isFileExist(path)) {
            File file = new File(path);
            FileModel fm = new FileModel(file);
            Intent intent = new Intent(mActivity, ReaderActivity.class);
            fm.setCloudPdfUrl(cloudFileModel.url);
            fm.setCloudFileId(cloudFileModel.id);
            DbHelper.getInstance().editFileModelByCloudFile(fm,cloudFileModel);
            intent.putExtra("FILEMODEL", fm);
            intent.putExtra("print_machine", terminalModel);
            startActivity(intent);
        } else {
            showMessage("该文件路径不存在");
        }
    }

    /**
     * Creates a FileDownloader task that writes url to filePath and reports to the given listener;
     * start() runs it and the listener receives the callbacks.
     */
    public static void startDownload(String url, String filePath, FileDownloadListener downloadListener) {
        FileDownloader.getImpl().create(url).setPath(filePath).setListener(downloadListener).start();
    }

    private void delFile(CloudFileModel model) {
        // Deletion is keyed by the cloud file id and the user token; on a success code the file
        // list reloads from the first page, otherwise the server message is shown.
        ApiClient.getRetrofitInstance().delFile(model.id, DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<JsonElement>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(CommonModel<JsonElement> model) {
                        if (DataUtils.isSuccess(mActivity, model.getCode())) {
                            loadFirstFiles();
                        } else {
                            showMessage(model.getMessage());
                        }
                    }
                });
    }

    private void updateDataBar() {
        // File count is the number of selected orders, not the number of pages.
        tvTotalFileCount.setText("文件数: " + mAdapter.getSelector().size());
        int pages = 0;
        for (int i = 0; i < mAdapter.getSelector().size(); i++) {
            PayOrderInfo info = mAdapter.getSelector().get(i);
            // Each order adds copies times its page count, for example orders with num 2 and
            // totalSize 3 and with num 1 and totalSize 5 give 6 + 5 = 11 pages.
            pages += (info.getNum() * info.getTotalSize());
        }
        tvTotalFilePageCount.setText("总页数: " + pages);
    }

    // Shows the sticky bar and the action icon once the list header has scrolled out of view
    private RecyclerView.OnScrollListener getListener(final LinearLayoutManager linearLaoutManager, final int mSuspensionHeight) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header view; once any later item is first on screen, the
                // header is gone and the bar stays visible.
                if (linearLaoutManager.findFirstVisibleItemPosition() == 0) {
                    View stickyInfoView = linearLaoutManager.findViewByPosition(0);
                    // getTop turns negative as the header moves above the list's top edge; with a
                    // height of 200 px a top of -250 shows the bar and a top of -100 hides it.
                    if (stickyInfoView.getTop() < -mSuspensionHeight) {
                        llRecyclerBar.setVisibility(View.VISIBLE);
                        ivRightAciton.setVisibility(View.VISIBLE);
                    } else {
                        llRecyclerBar.setVisibility(View.GONE);
                        ivRightAciton.setVisibility(View.GONE);
                    }
                } else {
                    ivRightAciton.setVisibility(View.VISIBLE);
                    llRecyclerBar.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Resets paging to the first page, removes any empty-state footer from an earlier load, and
     * turns load-more off so it cannot fire while the first page is fetched; getPayOrder turns it
     * back on.
     */
    private void loadFirst() {
        page = 1;
        mAdapter.removeAllFooterView();
        mAdapter.setEnableLoadMore(false);
        getPayOrder(page);
    }

    /**
     * The same reset for the cloud file list; getFiles turns load-more back on only when a full
     * page arrives.
     */
    private void loadFirstFiles() {
        page2 = 1;
        mAdapter2.removeAllFooterView();
        mAdapter2.setEnableLoadMore(false);
        getFiles(page2);
    }

    /**
     * Maps the clicked view's id to an action: close, show the pop view, hide it, start printing,
     * or switch between the orders tab and the files tab.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right_aciton:
                showPop(view);
                break;
            case R.id.popView:
                popView.setVisibility(View.GONE);
                break;
            case R.id.tvStartPrint:
                doPrint();
                break;
            case R.id.rlPay:
                showFileBar(0);
                break;
            case R.id.rlFile:
                showFileBar(1);
                break;
        }
    }

    private void showPop(View view) {
        popView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the ids of the selected orders, the user token and the terminal id as a ReviewBody to
     * the print-queue URL with the token appended; on a success code it shows a confirmation and
     * closes the screen.
     */
    private void doPrint() {
        ArrayList<PayOrderInfo> selector = mAdapter.getSelector();
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < selector.size(); i++) {
            ids.add(selector.get(i).getId());
        }
        ReviewBody body = new ReviewBody();
        body.token = DataUtils.getToken();
        body.tid = terminalModel.getId();
        body.orderIds = ids;
        String orderPrintQueue = "https://api.cloudprint.example/order/print/queue";
        orderPrintQueue = orderPrintQueue + DataUtils.getAppendToken();
        ApiClient.getRetrofitInstance().orderPrintQueue(orderPrintQueue, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<JsonElement>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(CommonModel<JsonElement> model) {
                        if (DataUtils.isSuccess(mActivity, model.getCode())) {
                            showMessage("打印任务已提交成功");
                            finish();
                        }
                    }
                });
    }

    /**
     * Current page numbers of the order list and the file list; both start at 1, are reset to 1 by
     * the loadFirst methods and go up by one on each load-more request.
     */
    int page = 1;
    int page2 = 1;

    /**
     * The parameter is sent as the page number, but the callback tests the page2 field to tell a
     * first load, which replaces the data, from a later page, which is appended.
     */
    private void getFiles(int page) {
        ApiClient.getRetrofitInstance().getUserFile(DataUtils.getToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<CloudFileModel>>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(CommonModel<List<CloudFileModel>> listCommonModel) {

                        if (page2 == 1) {
                            // An empty or null first page clears the list and adds the empty-files
                            // footer; loadFirstFiles removes that footer before the next reload.
                            if (listCommonModel.getData() == null || listCommonModel.getData().size() == 0) {
                                mAdapter2.setNewData(null);
                                mAdapter2.addFooterView(getFootView(R.layout.page_files_empty));
                            } else {
                                mAdapter2.setNewData(listCommonModel.getData());
                            }
                        } else {
                            mAdapter2.addData(listCommonModel.getData());
                        }
                        // A page shorter than DEFAULT_PAGE_SIZE, or a null one, is treated as the
                        // last, so paging ends and load-more stays off; a full page completes the
                        // load and allows the next one.
                        if (listCommonModel.getData() == null || listCommonModel.getData().size() < GlobalConfig.DEFAULT_PAGE_SIZE) {
                            mAdapter2.loadMoreEnd();
                            mAdapter2.setEnableLoadMore(false);
                        } else {
                            mAdapter2.loadMoreComplete();
                            mAdapter2.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * The third argument, 2, is passed as-is with every order request. In the callback, page is
     * this method's parameter, so a first page replaces the data and any later page is appended.
     */
    private void getPayOrder(int page) {
        ApiClient.getRetrofitInstance().getPayOrder(DataUtils.getToken(), page, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<PayOrderInfo>>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(CommonModel<List<PayOrderInfo>> listCommonModel) {

                        if (page == 1) {
                            // With no orders on the first page, the empty-order footer is added
                            // and the print button is disabled; when data arrives it is enabled
                            // again.
                            if (listCommonModel.getData() == null || listCommonModel.getData().size() == 0) {
                                mAdapter.setNewData(null);
                                mAdapter.addFooterView(getFootView(R.layout.page_order_empty));
                                tvStartPrint.setEnabled(false);
                            } else {
                                mAdapter.setNewData(listCommonModel.getData());
                                tvStartPrint.setEnabled(true);
                            }
                        } else {
                            mAdapter.addData(listCommonModel.getData());
                        }
                        // A short or null page ends paging; load-more is then switched on in
                        // either case, which undoes the disable done in loadFirst.
                        if (listCommonModel.getData() == null || listCommonModel.getData().size() < GlobalConfig.DEFAULT_PAGE_SIZE) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        mAdapter.setEnableLoadMore(true);
                    }
                });
    }

    private View getFootView(int layoutID) {
        // Inflated without a parent, so the adapter controls the footer's layout.
        return LayoutInflater.from(mActivity).inflate(layoutID, null);
    }

    /**
     * Each call inflates a new header, stores it in headerView and fills it with the terminal's
     * type, code and address. It also writes the same text into the sticky bar's views, so that
     * bar always shows this terminal too. Its two tab areas call showFileBar with 0 for orders and
     * 1 for files.
     */
    public View getHeaderView() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_recycler_view, null);
        TextView tvMachineType = headerView.findViewById(R.id.tvMachineType);
        TextView machineCode = headerView.findViewById(R.id.tvMachineCode);
        TextView machineAddress = headerView.findViewById(R.id.tvMachineAddress);
        // Both lines pick the same label; the second has its condition negated and its branches
        // swapped.
        tvMachineType.setText(this.isCanPrintPhoto ? "印娃时尚版" : "印娃普通版");
        tvMachineType1.setText(!this.isCanPrintPhoto ? "印娃普通版" : "印娃时尚版");
        machineCode.setText("印娃编号:" + terminalModel.getNamecode());
        tvMachineCode1.setText("印娃编号:" + terminalModel.getNamecode());
        machineAddress.setText("印娃地址:" + terminalModel.getAddress());
        tvMachineAddress1.setText("印娃地址:" + terminalModel.getAddress());
        RelativeLayout rlPayLayout = headerView.findViewById(R.id.rlPay);
        RelativeLayout rlFileLayout = headerView.findViewById(R.id.rlFile);
        rlPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileBar(0);
            }
        });
        rlFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileBar(1);
            }
        });
        return headerView;
    }

    View headerView;
    View payHeaderView;

    /**
     * 1 selects the files tab and any other value selects orders. The sticky bar is hidden and
     * both lists scroll to the top, so the header and its tab marks are in view again after
     * switching.
     */
    private void showFileBar(int i) {
        llRecyclerBar.setVisibility(View.GONE);
        if (i == 1) {
            findViewById(R.id.rlPayLine).setVisibility(View.INVISIBLE);
            findViewById(R.id.rlFileLine).setVisibility(View.VISIBLE);
            // The print bar with the totals applies only to orders, so it is hidden on the files
            // tab.
            mBottomDateBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView2.setVisibility(View.VISIBLE);
            mRecyclerView.scrollToPosition(0);
            mRecyclerView2.scrollToPosition(0);
            // Both lists' headers show the selected tab.
            headerView.findViewById(R.id.lineType2).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.lineType1).setVisibility(View.INVISIBLE);
            payHeaderView.findViewById(R.id.lineType2).setVisibility(View.VISIBLE);
            payHeaderView.findViewById(R.id.lineType1).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.rlPayLine).setVisibility(View.VISIBLE);
            findViewById(R.id.rlFileLine).setVisibility(View.INVISIBLE);
            mBottomDateBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView2.setVisibility(View.GONE);
            mRecyclerView.scrollToPosition(0);
            mRecyclerView2.scrollToPosition(0);
            headerView.findViewById(R.id.lineType2).setVisibility(View.INVISIBLE);
            headerView.findViewById(R.id.lineType1).setVisibility(View.VISIBLE);
            payHeaderView.findViewById(R.id.lineType2).setVisibility(View.INVISIBLE);
            payHeaderView.findViewById(R.id.lineType1).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_printer_task;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFirst();
        loadFirstFiles();
    }

    /**
     * The new dialog replaces the stored one, so dismissDialog closes only the most recent. An
     * exception from show() is printed and swallowed, so the caller continues.
     */
    public void showLoading() {
        dialog = UIUtils.showLoading(mActivity);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showLoading, but it passes the cancel flag through and skips show() when UIUtils
     * returns null.
     */
    public void showLoading(boolean cancel) {
        dialog = UIUtils.showLoading(mActivity, cancel);
        if (dialog != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no loading dialog has been created yet.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Request body for the print-queue call; Gson writes the fields under the keys "token", "tid"
     * and "orderIds".
     */
    public static class ReviewBody {
        @SerializedName("token")
        public String token;
        @SerializedName("tid")
        public int tid;
        @SerializedName("orderIds")
        public ArrayList<Integer> orderIds;

        public ReviewBody() {
        }
    }
}
