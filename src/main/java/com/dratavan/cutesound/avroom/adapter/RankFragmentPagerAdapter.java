/*
 * Adds nothing to FragmentListPagerAdapter; the pages come from the list passed to the
 * constructor, in its order.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * FragmentListPagerAdapter under the name the rank dialog uses.
 */
public class RankFragmentPagerAdapter extends FragmentListPagerAdapter {

    public RankFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
