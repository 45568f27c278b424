/*
 * Shows a two-tab screen that swaps two record fragments in one container. Tab 0, labelled
 * print_record, shows RecordFragment, and tab 1 shows RechargeRecordFragment. Both fragments are
 * created once in init, added on first display and afterwards only shown or hidden. The back key
 * and the back icon both finish the activity.
 */
package com.evvotec.yunprint.ui.wallet;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;

import java.lang.reflect.Field;

public class RechargeRecordActivity extends BaseActivity {


    TextView tvTitle;
    TabLayout tabLayout;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initPresenter() {
    }

    RecordFragment consumeDetail;
    RechargeRecordFragment rechargeDetail;
    Fragment[] fragments;
    @Override
    protected void init(Bundle savedInstanceState) {
        // The back icon's listener is attached here with findViewById.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText(R.string.recharege_record);

        // Fixed mode with fill gravity lets the two tabs share the bar's width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.print_record));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.recharege_record_title));
        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab triggers no callback; init calls setCurrentItem(0) itself at the end.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        int margin = getResources().getDimensionPixelOffset(R.dimen.tab_horizontal_margin);
        // Reach into TabLayout's private tab strip to give every tab equal width and side margins
        try {
            // "mTabStrip" is a private field of the support TabLayout; if it is missing, the catch
            // below leaves the tabs with their default layout.
            Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
            field.setAccessible(true);
            LinearLayout layout = (LinearLayout) field.get(tabLayout);
            for (int i=0;i<layout.getChildCount();i++){
                View child = layout.getChildAt(i);
                child.setPadding(0,0,0,0);
                // Zero width with weight 1 splits the strip equally, and the margins add a side
                // gap and 8 px at the bottom.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1);
                params.setMargins(margin,0,margin,8);
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rechargeDetail = RechargeRecordFragment.getInstance(new Bundle());
        consumeDetail = RecordFragment.getInstance(new Bundle());
        // Array order does not matter to showFragment, which compares classes rather than
        // positions.
        fragments = new Fragment[]{rechargeDetail,consumeDetail};
        setCurrentItem(0);
    }
    /**
     * Position 1 shows the recharge record, and any other position shows the consumption record.
     */
    public void setCurrentItem(int position){
        if (position==1){
            showFragment(getSupportFragmentManager().beginTransaction(),R.id.homeContainer, fragments, rechargeDetail);
        }else{
            showFragment(getSupportFragmentManager().beginTransaction(),R.id.homeContainer, fragments, consumeDetail);
        }
    }

    /**
     * Adds the fragment on its first display, shows it and hides every array entry whose class
     * differs from it. Because classes are compared, two entries of the same class would both stay
     * visible.
     */
    public static void showFragment(FragmentTransaction ft, @IdRes int frameId, Fragment[] fragments, Fragment fragment) {
        if (!fragment.isAdded()) {
            ft.add(frameId, fragment);
            // Each first add also pushes a back-stack entry.
            ft.addToBackStack(null);
        }
        ft.show(fragment);
        Class<? extends Fragment> show = fragment.getClass();
        for (int i = 0; i < fragments.length; i++) {
            if (!fragments[i].getClass().equals(show)) {
                ft.hide(fragments[i]);
            }
        }
        // Committing while allowing state loss avoids an exception if the state has already been
        // saved, but such a change can be lost on restore.
        ft.commitAllowingStateLoss();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key down finishes the activity directly and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
