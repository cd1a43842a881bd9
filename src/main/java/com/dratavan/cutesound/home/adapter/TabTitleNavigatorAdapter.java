/*
 * Feeds tab titles and a line indicator to a common navigator, building one scaling title view for
 * each TabInfo. Title colors and indicator sizes are resolved against the constructor's context,
 * while new views are created with the context the navigator passes in. A title click reports only
 * its tab index to an optional listener; the adapter itself changes no selection.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import java.util.List;

public class TabTitleNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;
    private OnTabClickListener tabClickListener;
    /**
     * bottomMargin is written straight into layout params, so it is given in pixels.
     */
    private int bottomMargin;

    public TabTitleNavigatorAdapter(Context context, List<TabInfo> tabs, int bottomMargin) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
    }

    private int textSize = 16;

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
        pagerTitleView.setNormalColor(ContextCompat.getColor(this.context, R.color.color_666666));
        pagerTitleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.pink_ff4362));
        pagerTitleView.setMinScale(1.f);
        pagerTitleView.setTextSize(textSize);
        // index must be below getCount, which is 0 for a null tab list.
        pagerTitleView.setText(tabs.get(index).getName());
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after the titles
                // were built still receives clicks. With no listener set, a click does nothing.
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(index);
                }
            }
        });
        return pagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Line height 0 dp, corner radius 1.25 dp and width 27 dp, each converted to pixels with
        // this.context.
        linePagerIndicator.setLineHeight(UIUtil.dip2px(this.context, 0));
        linePagerIndicator.setRoundRadius(UIUtil.dip2px(this.context, 5d / 4d));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(this.context, 27));
        linePagerIndicator.setColors(Color.parseColor("#ffffff"));
        // The indicator fills its parent except for bottomMargin pixels at the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = bottomMargin;
        linePagerIndicator.setLayoutParams(layoutParams);
        return linePagerIndicator;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }
}
