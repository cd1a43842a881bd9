/*
 * Lays out the adapter's title views in a horizontal LinearLayout inside a HorizontalScrollView,
 * with the adapter's indicator stacked under them in the same FrameLayout. setAdapter builds
 * everything and builds it again whenever the adapter reports a change. Layout options should be
 * set before setAdapter, because title layout params are chosen at build time. The host then calls
 * onPageSelected and onPageScrolled, which become selected, deselected, enter and leave calls on
 * the titles and scroll positions on the indicator. The selected field decides both the scroll
 * direction and which titles animate.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of the adapter's titles with its indicator behind them. Without skim over, the
 * titles a jump across several pages passes are left alone.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    /**
     * Stacks the title row and the indicator, so the indicator scrolls together with the titles.
     */
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    /**
     * Kept in the adapter's index order; the indicator is given this same list to read title
     * bounds from.
     */
    private final List<View> titleViews = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean skimOver;
    private boolean titleAlignBottom;
    /**
     * The last page passed to onPageSelected; it outlives rebuilds.
     */
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the row to the full width when the titles are narrower than the
        // view.
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    /**
     * Titles sit on the bottom edge instead of the middle.
     */
    public void setTitleAlignBottom(boolean titleAlignBottom) {
        this.titleAlignBottom = titleAlignBottom;
        titleContainer.setGravity(titleAlignBottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
    }

    public void setLeftPadding(int padding) {
        // Top and bottom padding go back to 0 each time; only the other side's horizontal padding
        // is kept.
        titleContainer.setPadding(padding, 0, titleContainer.getPaddingRight(), 0);
    }

    public void setRightPadding(int padding) {
        titleContainer.setPadding(titleContainer.getPaddingLeft(), 0, padding, 0);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // Any notifyDataSetChanged on the adapter rebuilds all titles and the indicator.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                build();
            }
        });
        build();
    }

    private IPagerTitleView getPagerTitleView(int index) {
        return (IPagerTitleView) titleViews.get(index);
    }

    /**
     * Discards every view and recreates them from the adapter, so no title state survives. The old
     * indicator is removed first so the new one does not stack on top of it.
     */
    private void build() {
        titleContainer.removeAllViews();
        titleViews.clear();
        if (indicator != null) {
            content.removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleViews.add(title);
            // With bottom alignment the titles wrap their height so that BOTTOM gravity can move
            // them; at MATCH_PARENT they would fill the height and gravity would have no effect.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    titleAlignBottom ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, lp);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            View view = (View) indicator;
            // Index 0 draws the indicator beneath the title row. The indicator's own layout params
            // are kept if it has any.
            content.addView(view, 0, view.getLayoutParams() != null ? view.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Must come after the titles are added, so the indicator receives the complete list.
            indicator.onPositionDataProvide(titleViews);
        }
        if (!titleViews.isEmpty()) {
            // Restores the earlier selection after a rebuild, clamped to the last title: selected
            // 5 with 3 titles selects 2.
            onPageSelected(Math.min(selected, titleViews.size() - 1));
        }
    }

    /**
     * Puts every title in its end state: the chosen one is selected and fully entered, all others
     * are deselected and fully left, and the indicator snaps to offset 0. A position past the last
     * title deselects them all.
     */
    public void onPageSelected(int position) {
        selected = position;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (i == position) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, false);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, false);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, 0f);
        }
    }

    /**
     * Animates only the pair the pager sits between, position and position + 1, by positionOffset.
     */
    public void onPageScrolled(int position, float positionOffset) {
        int count = titleViews.size();
        if (count == 0) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
        // Direction is judged against the selected page: with selected 2, scrolling at position 2
        // counts as left to right and at position 1 as right to left.
        boolean leftToRight = position >= selected;
        // Offset 0 means the pager is resting on a page, and the last title has no next one.
        // Unless skimOver is on, a pair animates only if it includes the selected page, so a jump
        // from 0 to 4 leaves titles 1 to 3 in their left state.
        if (positionOffset > 0 && position + 1 < count && (skimOver || position == selected || position + 1 == selected)) {
            getPagerTitleView(position).onLeave(position, count, positionOffset, leftToRight);
            getPagerTitleView(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        }
    }
}
