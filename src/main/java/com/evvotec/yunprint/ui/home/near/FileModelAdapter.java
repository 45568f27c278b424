/*
 * Binds each FileModel row of the recent-files list. It picks a type icon from the suffix, shows
 * name, open time, status and size, and sets up a left-swipe menu whose delete button passes the
 * row's model to a listener. Rows are recycled, so convert re-applies every setting and click
 * handler on each bind, and each handler holds the model of its current bind.
 */
package com.evvotec.yunprint.ui.home.near;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class FileModelAdapter  extends BaseQuickAdapter<FileModel,BaseViewHolder> {

    /**
     * Null until setOnDelListener is called; the delete click checks it, so taps before that do
     * nothing.
     */
    private onSwipeListener mOnSwipeListener;

    /**
     * 侧滑删除点击事件
     */
    public interface onSwipeListener{
        void onDel(FileModel map);
        void onTop(int pos);
    }

    public FileModelAdapter(int layoutResId, List<FileModel> data) {
        super(layoutResId, data);
    }

    /**
     * Matching ignores case, so "DOCX" gives the doc icon. An empty or null suffix falls back to
     * the pdf icon, while an unlisted one such as "png" gets a transparent color resource, which
     * leaves the icon blank.
     */
    private int getImageRes(String type){
        if(TextUtils.isEmpty(type)){
            return R.drawable.icon_pdf;
        }
        String suffix = type.toLowerCase();
        if(suffix.equals("ppt") || suffix.equals("pptx")) return R.drawable.icon_ppt;
        if(suffix.equals("pdf"))  return R.drawable.icon_pdf;
        if(suffix.equals("xls") || suffix.equals("xlsx")) return R.drawable.icon_xls;
        if(suffix.equals("doc") || suffix.equals("docx")) return R.drawable.icon_doc;
        if(suffix.equals("jpg"))  return R.drawable.icon_jpg;
        return R.color.transparent;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FileModel model) {
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeView);
        swipeMenuLayout.setIos(true)
                .setLeftSwipe(true);

        // The state label is visible only for status 2, though its text is set for every status;
        // status 1, for example, sets the uploaded label but keeps it hidden.
        helper.setText(R.id.tv_file_title,model.getName())
                .setVisible(R.id.tv_file_state,model.getStatus() == 2)
                .setImageResource(R.id.iv_file_type,getImageRes(model.getSuffix()))
                .setText(R.id.tv_file_state,getStatusText(model.getStatus()))
                .setText(R.id.tv_file_open_time, DataUtils.getUniversalTimeTag(model.getOpenAt()));
        // For jpg entries size is shown as a count of pictures, so 3 becomes "3张"; other types
        // format it as a file size.
        if("jpg".equalsIgnoreCase(model.getSuffix())){
            helper.setText(R.id.tv_file_size,model.getSize()+"张");
        }else{
            helper.setText(R.id.tv_file_size, FileUtils.showFileSize(model.getSize()));
        }
        // Set again on every bind so a recycled row reports its current model, not the one it
        // showed before.
        helper.getView(R.id.ivDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnSwipeListener != null){
                    SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeView);
                    // Closes the menu before the callback so the row is not left open when the
                    // listener reloads the list.
                    swipeMenuLayout.quickClose();
                    mOnSwipeListener.onDel(model);
                }
            }
        });
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    private String getStatusText(int status){
        return status == 1?"已上传":status == 2?"已打印":"已打开";
    }
}
