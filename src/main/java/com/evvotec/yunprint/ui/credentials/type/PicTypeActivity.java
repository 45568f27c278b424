/*
 * Lists four ID photo sizes, lets the user pick one, then opens the system content picker for an
 * image. The chosen size is held in a field between the list click and the picker's result. Once a
 * photo comes back and its content URI resolves to a file path, the size and the path both go to
 * MakerActivity. Nothing happens if the picker is cancelled or returns no URI.
 */
package com.evvotec.yunprint.ui.credentials.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.PicType;
import com.evvotec.yunprint.ui.credentials.MakerActivity;
import com.evvotec.yunprint.ui.receivefile.GetRealPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose the size of an ID photo, then a photo; the maker lays out the sheet.
 */
public class PicTypeActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    /**
     * Set on each list click just before the picker opens, and read when its result arrives.
     */
    private PicType picType;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pic_type;
    }

    /**
     * This screen has no presenter, so the hook is left empty.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_view_title)).setText("证件照");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built here in display order. Each entry carries an image, two numbers, a name and a size
        // label, all passed to PicType unchanged.
        List<PicType> types = new ArrayList<>();
        types.add(new PicType(R.drawable.ic_pic1, 295, 413, "一寸照片", "2.5×3.5cm"));
        types.add(new PicType(R.drawable.ic_samil1, 260, 378, "小一寸照片", "2.2×3.3cm"));
        types.add(new PicType(R.drawable.ic_big1, 390, 567, "大一寸照片", "2.3×4.8cm"));
        types.add(new PicType(R.drawable.ic_big2, 413, 579, "二寸照片", "3.5×5.4cm"));
        // Binds picRes, picStr and picSize to the row's image and its two labels.
        BaseQuickAdapter<PicType, BaseViewHolder> adapter =
                new BaseQuickAdapter<PicType, BaseViewHolder>(R.layout.item_pic_type, types) {
                    @Override
                    protected void convert(BaseViewHolder helper, PicType item) {
                        helper.setImageResource(R.id.iv_pic_type, item.picRes)
                                .setText(R.id.tv_pic_name, item.picStr)
                                .setText(R.id.tv_pic_size, item.picSize);
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taken from the adapter's list by position, so the click maps to the entry shown
                // in that row.
                picType = (PicType) adapter.getData().get(position);
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_pic_type);
        // A LinearLayoutManager with no orientation given lays the rows out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check guards one way the picker can come back empty: a different request, a cancel,
        // or no intent or no URI.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = new GetRealPath().getPhotoPathFromContentUri(mActivity, data.getData());
            // The URI could not be turned into a file path, so the user is told and the maker is
            // not opened.
            if (path == null) {
                showMessage("无法读取所选图片");
                return;
            }
            Intent intent = new Intent(mActivity, MakerActivity.class);
            // The size goes under extra_value and the path under extra_str, so MakerActivity must
            // read those keys; putExtra accepts picType only because PicType is Serializable or
            // Parcelable.
            intent.putExtra("extra_value", picType);
            intent.putExtra("extra_str", path);
            startActivity(intent);
        }
    }
}
