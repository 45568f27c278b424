/*
 * Builds the home screen's action list and drives the Dropbox sign-in and folder listing. reload
 * rebuilds a TypeAdapter from the fixed tabs, optionally topped by a banner header read from
 * Remember, and routes row taps by the tapped model's icon resource. onResume reloads on every
 * visit after the first, then takes a Dropbox token from preferences or from a just-finished OAuth
 * flow and initialises the client. The add action opens a bottom dialog whose Dropbox button lists
 * the root folder when a token is stored, or otherwise starts OAuth.
 */
package com.evvotec.yunprint.ui.home.yundisk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.netdisk.sdk.BaiduYunCheckUtil;
import com.bumptech.glide.Glide;
import com.norveto.baselib.utils.Remember;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.users.FullAccount;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.dropbox.DropboxClientFactory;
import com.evvotec.yunprint.dropbox.GetCurrentAccountTask;
import com.evvotec.yunprint.dropbox.ListFolderTask;
import com.evvotec.yunprint.model.BannerModel;
import com.evvotec.yunprint.model.TypeModel;
import com.evvotec.yunprint.ui.category.FileCategoryActivity;
import com.evvotec.yunprint.ui.credentials.type.PicTypeActivity;
import com.evvotec.yunprint.ui.exchange.ExchangeActivity;
import com.evvotec.yunprint.ui.imagepicker.GalleryPickActivity;
import com.evvotec.yunprint.ui.welcome.GuideActivity;
import com.evvotec.yunprint.widget.ShapedImageView;
import com.socks.library.KLog;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.ArrayList;

public class YunDiskFragment extends BaseFragment<YunDiskPresenter> implements IYunDiskView {


    @BindView(R.id.rv_disk_grid)
    RecyclerView mRecyclerView;

    TypeAdapter mAdapter;
    /**
     * Decides whether reload adds the banner header; it starts false.
     */
    boolean haveShow = false;
    /**
     * Set only in reload, in the same pass that sets haveShow to true, so it is non-null whenever
     * haveShow is true; getHeaderView and its click handlers depend on that.
     */
    BannerModel bannerModel;

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_yun_disk;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new YunDiskPresenter(getActivity(), this);
        KLog.e("===================" + haveShow);
    }


    /**
     * Fixed order of the five action rows; the click handler tells rows apart by icon resource, so
     * a changed icon here must also change in reload's switch.
     */
    private ArrayList<TypeModel> getTabs(){
        ArrayList<TypeModel> list = new ArrayList<>();
        list.add(new TypeModel(R.drawable.guide_xxh,R.string.type_guide));
        list.add(new TypeModel(R.drawable.file_xxh, R.string.type_file));
        list.add(new TypeModel(R.drawable.shoot_xxh,R.string.type_shoot));
        list.add(new TypeModel(R.drawable.add_xxh,R.string.type_add));
        list.add(new TypeModel(R.drawable.ic_big1, R.string.type_credentials));
        return list;
    }
    private void startDropBox() {
        // With a stored token the folder listing starts at once; without one OAuth starts, and its
        // token is read in the next onResume.
        if(hasToken()){
            getFileData();
        }else{
            Auth.startOAuth2Authentication(mActivity, getString(R.string.app_key));
        }

    }

    private void startBaiDuYun(){
        if(BaiduYunCheckUtil.isNeedToDownloadBaiduYun(mActivity)){
            Toast.makeText(mActivity,"百度云需要安装",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void init(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // First build of the list; onResume skips its first reload, so on first display the list
        // is built once.
        reload();

    }

    private void showYunDiskDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        // The window is customised after show(), so the custom layout replaces the content the
        // dialog installs when it is shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_yun_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.findViewById(R.id.btnDropBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDropBox();
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows init, which has already called reload, so only later resumes
        // rebuild the list and pick up a changed banner.
        if (isFirst) {
            isFirst = false;
        } else {
            reload();
        }
        // Stored token first, then a token from a finished OAuth flow, which is saved so hasToken
        // reports true from then on.
        SharedPreferences prefs = mActivity.getSharedPreferences("dropbox-sample", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        if (accessToken == null) {
            // Null when no OAuth flow has completed; then the Dropbox client is not initialised on
            // this resume.
            accessToken = Auth.getOAuth2Token();
            if (accessToken != null) {
                prefs.edit().putString("access-token", accessToken).apply();
                initAndLoadData(accessToken);
            }
        } else {
            initAndLoadData(accessToken);
        }
        mPresenter.getDisk(hasToken());
    }

    private void reload() {
        // haveShow is recomputed once the welcome page has been read (SplashActivity sets the flag
        // on that path). Otherwise it keeps its previous value, false on the first pass.
        if (Remember.getBoolean("app_first_start_readed", false)) {
            bannerModel = Remember.getObject("remember_banner", BannerModel.class);
            String id = Remember.getString("remember_banner_cancel", "");
            // Shows the banner only if it has an id differing from the saved dismissed id; e.g.
            // dismissed "7" with banner "7" hides it, banner "8" shows it.
            if (bannerModel != null && bannerModel.getId() != null && (TextUtils.isEmpty(id) || !id.equals(bannerModel.getId()))) {
                haveShow = true;
            } else {
                haveShow = false;
            }
        }
        // A new adapter is built on each reload, so the header and the click listener are attached
        // afresh every time.
        mAdapter = new TypeAdapter(R.layout.item_click_type, getTabs());
        if (haveShow) {
            mAdapter.addHeaderView(getHeaderView());
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a type_layout view are skipped before the tag is read.
                if(view.findViewById(R.id.type_layout)==null){
                    return;
                }
                TypeModel typeModel = (TypeModel) view.findViewById(R.id.tvTypeTitle).getTag();
                KLog.e("position "+position+"  "+mAdapter.getItemCount()+"  "+getString(typeModel.titleRes));
                if (view.getId() == R.id.type_layout) {
                    // Each case must match an icon given in getTabs, since the icon resource is
                    // the only row identifier.
                    switch (typeModel.iconRes) {
                        case R.drawable.guide_xxh:
                            startActivity(new Intent(mActivity, GuideActivity.class));
                            break;
                        case R.drawable.file_xxh:
                            // Sets form_local true before opening FileCategoryActivity;
                            // getFileData opens the same activity with it false, after saving the
                            // cloud file list.
                            Remember.putBoolean("form_local", true);
                            startActivity(new Intent(mActivity, FileCategoryActivity.class));
                            break;
                        case R.drawable.shoot_xxh:
                            // overridePendingTransition applies to the activity start just made,
                            // so it must follow startActivity.
                            mActivity.startActivity(new Intent(mActivity,GalleryPickActivity.class));
                            mActivity.overridePendingTransition(R.anim.push_down_for_top, 0);
                            break;
                        case R.drawable.add_xxh:
                            showYunDiskDialog();
                            break;
                        case R.drawable.ic_big1:
                            startActivity(new Intent(mActivity, PicTypeActivity.class));
                            break;
                        case R.drawable.ic_zhuanzhuan:
                            startActivity(new Intent(mActivity, ExchangeActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void initAndLoadData(String accessToken) {
        DropboxClientFactory.init(accessToken);
        loadData();
    }

    protected void loadData() {
        // Fetches the current account; the result is not used and a failure is only logged.
        new GetCurrentAccountTask(DropboxClientFactory.getClient(),
                new GetCurrentAccountTask.Callback() {
                    @Override
                    public void onComplete(FullAccount result) {
                    }

                    @Override
                    public void onError(Exception e) {
                        // getClass() here is the anonymous callback's class, so the log tag is
                        // that class name, not the fragment's.
                        Log.e(getClass().getName(),
                                "Failed to get account details.", e);
                    }
                }).execute();
    }

    /**
     * True once any token is stored under access-token in the dropbox-sample preferences; the
     * token's validity is not checked.
     */
    protected boolean hasToken() {
        SharedPreferences prefs = mActivity.getSharedPreferences("dropbox-sample", Context.MODE_PRIVATE);
        String accessToken = prefs.getString("access-token", null);
        return accessToken != null;
    }
    public void getFileData(){
        final ProgressDialog dialog = new ProgressDialog(mActivity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("Loading");
        dialog.show();
        new ListFolderTask(DropboxClientFactory.getClient(), new ListFolderTask.Callback() {
            @Override
            public void onDataLoaded(ListFolderResult result) {
                dialog.dismiss();
                KLog.e(result.getEntries());
                // The entries are saved as one toString() string under yun_file_list, and
                // form_local is set false, before FileCategoryActivity is opened.
                Remember.putString("yun_file_list",result.getEntries().toString());
                Remember.putBoolean("form_local",false);
                startActivity(new Intent(mActivity, FileCategoryActivity.class));
            }

            @Override
            public void onError(Exception e) {
                dialog.dismiss();
                KLog.e("Failed to list folder.", e);
                Toast.makeText(mActivity, "An error has occurred",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }).execute("");
    }

    /**
     * Builds the banner header from bannerModel, so it may only be called when bannerModel is
     * non-null, as reload ensures through haveShow.
     */
    public View getHeaderView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_banner_layout, null);
        TextView tv_notice_title = (TextView) view.findViewById(R.id.tv_notice_title);
        TextView tv_notice_des = (TextView) view.findViewById(R.id.tv_notice_des);
        ShapedImageView iv_bg = (ShapedImageView) view.findViewById(R.id.iv_bg);
        tv_notice_title.setText(bannerModel.getName());
        tv_notice_des.setText(bannerModel.getContent());
        Glide.with(mActivity).load(bannerModel.getPic()).into(iv_bg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens its link in an in-app web view with the icon menu and
                // swipe refresh turned off.
                new FinestWebView.Builder(mActivity)
                        .showIconMenu(false)
                        .showSwipeRefreshLayout(false).show(bannerModel.getLink());
            }
        });
        view.findViewById(R.id.ivDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing removes the header now and saves the banner id, so later reloads skip
                // this banner until a different id arrives.
                mAdapter.removeAllHeaderView();
                Remember.putString("remember_banner_cancel", bannerModel.getId());
            }
        });
        return view;
    }

    @Override
    public void onEvent(BaseEvent bEvent) {
        super.onEvent(bEvent);
    }

    /**
     * True until the first onResume, which then skips reload because init already built the list.
     */
    boolean isFirst = true;
}
