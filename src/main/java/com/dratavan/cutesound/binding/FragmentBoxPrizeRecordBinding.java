/*
 * Holds the prize record screen's segment tabs and pager, found by id, for the fragment to wire
 * together.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.flyco.tablayout.SegmentTabLayout;

/**
 * The prize records' tabs and pages (layout fragment_box_prize_record).
 */
public class FragmentBoxPrizeRecordBinding extends PlainBinding {
    public final SegmentTabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Each lookup runs once here, so the fields keep the views present in the root when this
     * binding is built.
     */
    public FragmentBoxPrizeRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabLayout = view(R.id.tab_layout);
        viewPager = view(R.id.view_pager);
    }

    public void setClick(View.OnClickListener click) {
    }
}
