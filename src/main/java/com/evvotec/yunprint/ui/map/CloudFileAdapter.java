/*
 * Binds each CloudFileModel to a swipeable list row showing its name, formatted size, creation
 * time, an icon chosen from the extension, and a printed marker. The row's delete button closes
 * the swipe menu and passes the model to the listener set through setOnDelListener. When no
 * listener is set, the tap does nothing.
 */
package com.evvotec.yunprint.ui.map;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.CloudFileModel;
import com.evvotec.yunprint.utils.FileUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class CloudFileAdapter extends BaseQuickAdapter<CloudFileModel, BaseViewHolder> {

    public CloudFileAdapter(int layoutResId, List<CloudFileModel> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each row as it is bound. The swipe layout is set to open by swiping left in iOS
     * style, which is how the ivDel button becomes reachable.
     */
    @Override
    protected void convert(final BaseViewHolder viewHolderHelper, final CloudFileModel model) {

        //控制是否可以侧滑
        ((SwipeMenuLayout) viewHolderHelper.getView(R.id.swipeView)).setIos(true).setLeftSwipe(true);

        viewHolderHelper.setText(R.id.tv_file_title, model.name)
                .setText(R.id.tv_file_size, FileUtils.showFileSize(model.size))
                .setText(R.id.tv_file_open_time, model.createAt)
                .setImageResource(R.id.iv_file_type, getImageRes(model.ext))
                .setVisible(R.id.tv_file_state, model.isPrinted);  //是否已完成打印

        viewHolderHelper.getView(R.id.ivDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the delete tap is ignored. With one, the menu is closed before
                // onDel so the row does not stay swiped open.
                if(mOnSwipeListener != null) {
                    ((SwipeMenuLayout) viewHolderHelper.getView(R.id.swipeView)).quickClose();
                    mOnSwipeListener.onDel(model);
                }
            }
        });


    }

    /**
     * Shared by every row; a new value set through setOnDelListener applies to the next delete tap
     * on any row.
     */
    private onSwipeListener mOnSwipeListener;
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    public interface onSwipeListener {
        void onTop(int position);

        void onDel(CloudFileModel model);
    }

    /**
     * Matching is exact and case-sensitive. "docx" gives icon_doc, while "DOCX", "png" or "jpeg"
     * reach the final branch and show icon_pdf.
     */
    private int getImageRes(String exe) {
        int id;
        if (exe.equals("ppt") || exe.equals("pptx")) {
            id = R.drawable.icon_ppt;
        } else if (exe.equals("xls") || exe.equals("xlsx")) {
            id = R.drawable.icon_xls;
        } else if (exe.equals("doc") || exe.equals("docx")) {
            id = R.drawable.icon_doc;
        } else if (exe.equals("pdf")) {
            id = R.drawable.icon_pdf;
        } else if (exe.equals("jpg")){
            id = R.drawable.icon_jpg;
        }else {
            id = R.drawable.icon_pdf;
        }
        return id;
    }


}
