/*
 * Binds file records to grid cells showing a title, a relative open-time tag, a one-letter colored
 * type badge and a size line. convert runs for each row and hands the badge to setType, which maps
 * the suffix to a letter and color. The size line shows a count with 张 for jpg entries and a
 * formatted size for anything else.
 */
package com.evvotec.yunprint.ui.category.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtils;

import java.util.List;

public class FileGridAdapter extends BaseQuickAdapter<FileModel, BaseViewHolder> {

    /**
     * The fragments pass null here and fill rows later through setNewData.
     */
    public FileGridAdapter(int layoutResId, List<FileModel> data) {
        super(layoutResId, data);
    }


    /**
     * Compares the suffix case-insensitively. An empty suffix gives a blank red badge. An unlisted
     * suffix gives a blank blue badge.
     */
    private void setType(TextView textView, String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_app_main_red));
            textView.setText("");
        } else if (suffix.toLowerCase().equals("doc") || suffix.toLowerCase().equals("docx")) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_app_main_bule));
            textView.setText("W");
        } else if (suffix.toLowerCase().equals("ppt") || suffix.toLowerCase().equals("pptx")) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_app_main_orange));
            textView.setText("P");
        } else if (suffix.toLowerCase().equals("xls") || suffix.toLowerCase().equals("xlsx")) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_app_main_green));
            textView.setText("X");
        } else if (suffix.toLowerCase().equals("pdf")) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_app_main_red));
            textView.setText("F");
        }
        else if (suffix.toLowerCase().equals("jpg")) {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_view_gery28_color));
            textView.setText("J");
        }
        else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_app_main_bule));
            textView.setText("");
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FileModel fileModel) {
        // The badge view is fetched directly because setType sets both its color and its text.
        TextView tvType = (TextView) baseViewHolder.getView(R.id.tv_file_type);

        // Name and open-time tag are set in one chained call, with the open time turned into a tag
        // by DataUtils.getUniversalTimeTag.
        baseViewHolder.setText(R.id.tv_file_title, fileModel.getName()).setText(R.id.tv_file_open_time, DataUtils.getUniversalTimeTag(fileModel.getOpenAt()));
        setType(tvType,fileModel.getSuffix());
        // For jpg entries the size holds a count, shown as e.g. "3张" rather than a byte size.
        if ("jpg".equalsIgnoreCase(fileModel.getSuffix())){
            baseViewHolder.setText(R.id.tv_file_size,fileModel.getSize() + "张");
        }else {
            baseViewHolder.setText(R.id.tv_file_size, FileUtils.showFileSize(fileModel.getSize()));
        }


    }
}
