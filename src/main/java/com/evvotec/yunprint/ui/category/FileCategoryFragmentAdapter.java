/*
 * Supplies one pager page per title, building each page's fragment with the title as its file-type
 * argument. The boolean given at construction picks local or cloud fragments for every page.
 * Titles and page count come from the same array, so they stay in step.
 */
package com.evvotec.yunprint.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvotec.yunprint.ui.category.fragment.FileFilterFragment;
import com.evvotec.yunprint.ui.category.fragment.YunFileFilterFragment;

public class FileCategoryFragmentAdapter extends FragmentPagerAdapter {

    String[] titles;
    boolean isFromLoacl;


    public FileCategoryFragmentAdapter(FragmentManager fm,String[] titles,boolean isFromLoacl) {
        super(fm);
        this.titles = titles;
        this.isFromLoacl = isFromLoacl;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Both fragment classes define their key as the same string, so either one reads this
        // title in its init.
        Bundle bundle = new Bundle();
        bundle.putString(FileFilterFragment.FILETYPE,titles[position]);
        if (isFromLoacl) {
            return FileFilterFragment.getInstance(bundle);
        } else {
            return YunFileFilterFragment.getInstance(bundle);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }


}
