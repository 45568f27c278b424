/*
 * Binds cloud-disk file entries to list rows: convert writes a file's name, its formatted size and
 * a type badge, and setType picks the badge letter and color from the file suffix.
 */
package com.evvotec.yunprint.ui.home.yundisk;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.DropboxFileModel;
import com.evvotec.yunprint.utils.FileUtils;

import java.util.List;

public class YunFileModelAdapter extends BaseQuickAdapter<DropboxFileModel, BaseViewHolder> {

    public YunFileModelAdapter(int layoutResId, List<DropboxFileModel> data) {
        super(layoutResId, data);
    }

    /**
     * Compares the suffix in lowercase, so "PDF" and "pdf" both give a red "F". Doc and docx give
     * a blue "W", ppt and pptx an orange "P", and xls and xlsx a green "X".
     */
    private void setType(TextView tvFileType, String fileSuffixName) {
        // TextUtils.isEmpty is true for both null and "", so the toLowerCase calls below never run
        // on null.
        if (TextUtils.isEmpty(fileSuffixName)) {
            tvFileType.setTextColor(mContext.getResources().getColor(R.color.color_app_main_red));
            tvFileType.setText("");
        } else if (fileSuffixName.toLowerCase().equals("doc") || fileSuffixName.toLowerCase().equals("docx")) {
            tvFileType.setTextColor(mContext.getResources().getColor(R.color.color_app_main_bule));
            tvFileType.setText("W");
        } else if (fileSuffixName.toLowerCase().equals("ppt") || fileSuffixName.toLowerCase().equals("pptx")) {
            tvFileType.setTextColor(mContext.getResources().getColor(R.color.color_app_main_orange));
            tvFileType.setText("P");
        } else if (fileSuffixName.toLowerCase().equals("xls") || fileSuffixName.toLowerCase().equals("xlsx")) {
            tvFileType.setTextColor(mContext.getResources().getColor(R.color.color_app_main_green));
            tvFileType.setText("X");
        } else if (fileSuffixName.toLowerCase().equals("pdf")) {
            tvFileType.setTextColor(mContext.getResources().getColor(R.color.color_app_main_red));
            tvFileType.setText("F");
        } else {
            // Other suffixes show no letter.
            tvFileType.setTextColor(mContext.getResources().getColor(R.color.color_app_main_bule));
            tvFileType.setText("");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DropboxFileModel item) {
        // Each branch of setType sets both color and text, so a recycled row view never keeps the
        // badge of the item it showed before.
        setType((TextView) helper.getView(R.id.tv_file_type), item.getSuffix());
        helper.setText(R.id.tv_file_title, item.getName())
                .setText(R.id.tv_file_size, FileUtils.showFileSize(item.getSize()));
    }
}
