/*
 * Supplies the title views and the indicator for a `CommonNavigator` tab strip. Each title is a
 * scaling text view that is translucent white when normal and solid white when selected, shrinks
 * to 0.8 scale, and pivots at its bottom centre. Whether a title is bold depends on
 * `selectedIndex` at the moment the view is created. Clicks are passed to an optional
 * `OnTabClickListener` with the tab index; the owner keeps `selectedIndex` current through
 * `setSelectedIndex`.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> titles;
    /**
     * Read only in `getTitleView`, so a new value affects title views built afterwards.
     * `setSelectedIndex` alone does not restyle titles already on screen.
     */
    private int selectedIndex = 0;
    private Context context;
    private OnTabClickListener tabClickListener;

    public TabNavigatorAdapter(Context context, List<String> values) {
        super();
        this.context = context;
        this.titles = values;
    }

    @Override
    public int getCount() {
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        // The colour is ARGB: alpha 0xA6 is 166 of 255, roughly 65% opaque white.
        simplePagerTitleView.setNormalColor(Color.parseColor("#A6ffffff"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
        int padding = UIUtil.dip2px(context, 5);
        simplePagerTitleView.setPadding(padding, 0, padding, 0);
        simplePagerTitleView.setTextSize(18);
        // Boldness is fixed on the paint once per view, when it is created.
        if (index == selectedIndex) {
            simplePagerTitleView.getPaint().setFakeBoldText(true);
        } else {
            simplePagerTitleView.getPaint().setFakeBoldText(false);
        }
        simplePagerTitleView.setMinScale(0.8f);
        // Posted so width and height are read after layout; before layout both are 0. For a 100×40
        // px title the pivot becomes (50, 40), so scaling shrinks it toward the bottom centre.
        simplePagerTitleView.post(() -> {
            simplePagerTitleView.setPivotX(simplePagerTitleView.getWidth() / 2f);
            simplePagerTitleView.setPivotY(simplePagerTitleView.getHeight());
        });
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setOnClickListener(view -> {
            // With no listener set, tapping a title does nothing.
            if (tabClickListener != null) {
                tabClickListener.onTabClick(index);
            }
        });

        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        int startColor = Color.parseColor("#ffffff");
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // `MODE_EXACTLY` uses the fixed line width set below. Width, height and radius are passed
        // as raw values with no dp conversion, unlike the title padding. A radius of 5 is half of
        // the 10 height and 10 width, giving a round dot.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(10);
        indicator.setRoundRadius(5);
        indicator.setLineWidth(10);
        indicator.setColors(startColor);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The margin lifts the dot 10 units above the bottom of the strip.
        layoutParams.bottomMargin = 10;
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        this.tabClickListener = l;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

}
