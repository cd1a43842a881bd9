/*
 * Shows each banner as one page of a rolling pager. Each page is an image view inflated from a
 * layout and filled by `ImageLoadUtils.loadBannerImg`, which is given the picture and a 20dp value
 * converted to pixels. A tap records statistics events and hands the banner's skip type and URI to
 * `RouterHandler.bannerSkip`. `setBanners` swaps the contents of the held list in place and asks
 * the pager to rebuild.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * banner条适配器
 */
public class BannerPagerAdapter extends StaticPagerAdapter {

    /**
     * The list object passed in is kept and later refilled in place by `setBanners`. `getCount`
     * reports 0 for null, but `setBanners` calls `clear` on it, so it must be non-null before that
     * call.
     */
    private List<BannerInfo> banners;

    private Context context;

    private LayoutInflater inflater;

    /**
     * When true, each click also records the `home_bottom_banner` event before the common click
     * event.
     */
    private boolean isBottomBanner;

    public BannerPagerAdapter(List<BannerInfo> banners, Context context,boolean isBottomBanner) {
        this.context = context;
        this.banners = banners;
        this.isBottomBanner = isBottomBanner;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(ViewGroup viewGroup, int position) {
        BannerInfo bannerInfo = banners.get(position);
        ImageView imageView = (ImageView) inflater.inflate(R.layout.room_banner_page_item, viewGroup, false);
        ImageLoadUtils.loadBannerImg(context, bannerInfo.getBannerPic(), imageView, ScreenUtil.dip2px(20));
        imageView.setOnClickListener(view -> {
            if (isBottomBanner){
                StatUtil.onEvent("home_bottom_banner","首页_底部banner入口");
            }
            Map<String, String> map = new HashMap<>(1);
            // The serial number is the zero-based page position; for example, tapping the third
            // banner reports "2".
            map.put("SerialNumber", String.valueOf(position));
            StatisticManager.Instance().onEvent("HomePage-ClickBanner", "首页-点击banner", map);
            RouterHandler.bannerSkip(context, bannerInfo.getSkipType(), bannerInfo.getSkipUri());
        });
        return imageView;
    }

    @Override
    public int getCount() {
        if (this.banners == null) {
            return 0;
        }

        return this.banners.size();
    }

    public void setBanners(List<BannerInfo> bs) {
        banners.clear();

        // A null argument leaves the adapter empty instead of failing inside `addAll`.
        if (bs == null) {
            bs = new ArrayList<>();
        }

        banners.addAll(bs);
        // Without this call the pager keeps showing pages built from the old contents.
        notifyDataSetChanged();
    }
}
