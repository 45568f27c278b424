/*
 * Gives the order pager one status-list fragment per title, so both the number of tabs and their
 * labels come from the titles array passed in.
 */
package com.evvotec.yunprint.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvotec.yunprint.ui.order.status.OrderStatusFragment;

/**
 * One order list per tab; each list gets its tab's title as ORDERTYPE.
 */
public class OrderStatusFragmentAdapter extends FragmentPagerAdapter {
    private final String[] titles;

    public OrderStatusFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The title text itself becomes the fragment's ORDERTYPE argument, so renaming a tab
        // changes the value its list receives.
        Bundle bundle = new Bundle();
        bundle.putString(OrderStatusFragment.ORDERTYPE, titles[position]);
        return OrderStatusFragment.getInstance(bundle);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
