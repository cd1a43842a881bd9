/*
 * Hosts the four main tab fragments in one container and swaps which one is visible when the
 * bottom RadioGroup changes. onCreate makes sure every tab fragment exists and is hidden before
 * select is ever called. select hides the current fragment, shows the picked one and records its
 * index in current.
 */
package com.dratavan.cutesound.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.home.fragment.HallFragment;
import com.dratavan.cutesound.home.fragment.MeFragment;
import com.dratavan.cutesound.room.view.RoomFragment;
import com.mellador.siyu.circle.detail.CircleFragment;

/**
 * The app's main screen: the home, find, circle and me tabs' fragments above a bottom bar, shown and
 * hidden as the tabs are picked.
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_find, R.id.rb_main_circle, R.id.rb_main_me};
    /**
     * Index i of tabs matches TAB_IDS[i] and the fragment tag "tab" + i.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // After recreation the fragment manager still holds the tagged fragments, so they are
            // reused instead of being added twice.
            tabs[i] = fm.findFragmentByTag("tab" + i);
            if (tabs[i] == null) {
                tabs[i] = newTab(i);
                transaction.add(R.id.main_content, tabs[i], "tab" + i);
            }
            transaction.hide(tabs[i]);
        }
        // commitNow attaches the fragments before select runs its own transaction on them.
        transaction.commitNow();
        RadioGroup bar = findViewById(R.id.main_tabs);
        bar.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    select(i);
                }
            }
        });
        select(0);
    }

    private static Fragment newTab(int index) {
        // Index 0 is the home room list, 1 the hall, 2 the circle, and any other index the me
        // fragment.
        return index == 0 ? new RoomFragment() : index == 1 ? new HallFragment() : index == 2 ? new CircleFragment() : new MeFragment();
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // current is -1 before the first select, when there is nothing to hide yet.
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        transaction.show(tabs[index]).commitNow();
        current = index;
    }
}
