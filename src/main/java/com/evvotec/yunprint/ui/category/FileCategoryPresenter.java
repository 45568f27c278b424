/*
 * Presenter for the category screen; its only action starts the search screen from the context
 * given at construction, and release holds nothing to free.
 */
package com.evvotec.yunprint.ui.category;

import android.content.Context;
import android.content.Intent;

import com.evvotec.yunprint.base.BasePresenter;
import com.evvotec.yunprint.ui.search.SearchActivity;

public class FileCategoryPresenter extends BasePresenter<IFileCategoryView> {
    public FileCategoryPresenter(Context context, IFileCategoryView iFileCategoryView) {
        super(context, iFileCategoryView);
    }

    @Override
    public void release() {

    }

    public void startSearchActivity(){
        // The context here is the activity passed in by FileCategoryActivity, so a plain
        // startActivity works without a new-task flag.
        Intent intent = new Intent(context,SearchActivity.class);
        context.startActivity(intent);

    }
}
