/*
 * Binds the home page's mixed list, where each HomeItem's item type picks one of five row layouts:
 * banner, recommended room, vertical room entry, section title and a scrolling top-message strip.
 * Binding is driven from the payload overload of onBindViewHolder. It lets the base class run
 * first, whose convert hook does nothing here, then removes header rows from the position and
 * dispatches the item to the binder for its type. Type 3 rows must hold a HomeRoom, and clicks on
 * the room rows open the room screen by the item's uid.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.room.adapter.BannerPagerAdapter;
import com.dratavan.cutesound.room.widget.DotIndicator;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.Banner;
import com.dratavan.cutesound.ui.widget.LivingIconView;
import com.dratavan.cutesound.ui.widget.marqueeview.BetterMarqueeView;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeItem, BaseViewHolder> {

    private Context context;

    public HomeAdapter(Context context, List<HomeItem> items) {
        super(items);
        this.context = context;
        // bindItemByType binds only these five codes; an item reporting any other code falls to
        // its default branch and is left unbound.
        addItemType(1, R.layout.item_home_banner);
        addItemType(2, R.layout.item_erban_recommend);
        addItemType(3, R.layout.item_room_recommend_room_vertical_list);
        addItemType(4, R.layout.item_home_title);
        addItemType(11, R.layout.item_home_top_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        bindDefaultItem(helper, item);
    }

    /**
     * Left empty so that the base class's convert step, run from super.onBindViewHolder, binds
     * nothing; all binding happens in bindItemByType.
     */
    protected void bindDefaultItem(BaseViewHolder helper, HomeItem item) {
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List payloads) {
        bindItemAtPosition(holder, position, payloads);
    }

    public void bindItemAtPosition(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        int type = holder.getItemViewType();
        // Adapter positions count header views first, so the header count is subtracted to index
        // the data list. With one header, adapter position 3 maps to item 2, and position 0, the
        // header itself, becomes -1 and is skipped.
        position -= getHeaderLayoutCount();
        if (position < 0) return;
        switch (type) {
            case 0:
                bindItemByType(holder, getItem(position), payloads);
                break;
            default:
                bindItemByType(holder, getItem(position), payloads);
                break;
        }

    }

    /**
     * A null item is skipped. Type 3 casts to HomeRoom, so any item reporting type 3 must be a
     * HomeRoom or the cast throws ClassCastException.
     */
    protected void bindItemByType(BaseViewHolder helper, HomeItem item, @NonNull List<Object> payloads) {
        if (item == null) {
            return;
        }

        switch (item.getItemType()) {
            case 1:
                bindBanner(helper, item);
                break;
            case 2:
                bindRecommendRoom(helper, item);
                break;
            case 3:
                bindVerticalRoom(helper, (HomeRoom) item);
                break;
            case 4:
                bindTitle(helper, item);
                break;
            case 11:
                bindTopMessage(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * A new marquee adapter wraps the item's topMsgInfos on every bind, and the marquee is started
     * again each time.
     */
    private void bindTopMessage(BaseViewHolder helper,HomeItem item) {
        BetterMarqueeView marqueeView = helper.getView(R.id.bmv_marquee_view);
        marqueeView.setAdapter(new TopMessageMarqueeAdapter(context, item.topMsgInfos));
        marqueeView.start();
        helper.itemView.setOnClickListener( view -> {

        });
    }

    private void bindTitle(BaseViewHolder helper,HomeItem item) {
        if (TextUtils.isEmpty(item.getTypeTitle())) {
            // A recycled row keeps no title or icon of the item it showed before.
            helper.setText(R.id.tv_title, "").setImageResource(R.id.image, 0);
            return;
        }
        helper.setText(R.id.tv_title, item.getTypeTitle());
        // Titles containing this substring get the official-recommend icon; every other non-empty
        // title gets the hot-room icon.
        if (item.getTypeTitle().contains("官方")) {
            helper.setImageResource(R.id.image, R.drawable.ic_official_recommond);
        } else {
            helper.setImageResource(R.id.image, R.drawable.ic_hot_room);
        }
    }

    private void bindRecommendRoom(BaseViewHolder helper, HomeItem item) {
        ImageView imageView = helper.getView(R.id.iv_room_image_1);

        // The live indicator is set to white and started again on every bind of this row.
        LivingIconView live1 = helper.getView(R.id.live1);
        live1.setColor(Color.WHITE);
        live1.start();

        // The avatar decides the row's state. With one, the cover loads with a default placeholder
        // and 15 dp converted to pixels, and the online count is shown. Without one, the default
        // cover is set, the count hidden and the title cleared.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoadUtils.loadRectImage(context, item.getAvatar(), imageView, R.drawable.default_cover, ScreenUtil.dip2px(15));
            helper.setText(R.id.tv_room_online_1, String.valueOf(item.onlineNum));
            helper.setVisible(R.id.tv_room_online_1, true);
        } else {
            imageView.setImageResource(R.drawable.default_cover);
            helper.setVisible(R.id.tv_room_online_1, false);
            helper.setText(R.id.tv_room_title_1, "");
        }
        // A non-empty title is written here even when the branch above cleared it.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_room_title_1, item.getTitle());
            if (item.getCritRoomAct() != null) {
                item.getTurnTableAct();
            }
        }
        helper.itemView.setOnClickListener(v -> {
            // A uid of zero or less opens nothing and logs nothing. The logged SerialNumber is the
            // row's current adapter position, which counts header rows too.
            if (item.getUid() > 0) {

                Map<String, String> params = new HashMap<>(1);
                params.put("SerialNumber", String.valueOf(helper.getAdapterPosition()));
                StatisticManager.Instance().onEvent("HomePage-ClickRecommend", "首页-点击推荐位", params);

                AVRoomActivity.start(context, item.getUid());
            }
        });
        // getActCount chooses which activity icons show, and the boolean given to setGone is
        // whether the icon is visible. So 0 hides both icons, and 2 shows both with fixed images.
        // A count above 2 falls to default and leaves both icons as the recycled row had them.
        switch (item.getActCount()) {
            case 0:
                helper.setGone(R.id.iv_icon_act2, false);
                helper.setGone(R.id.iv_icon_act1, false);
                break;
            case 1:
                helper.setGone(R.id.iv_icon_act2, false);
                helper.setGone(R.id.iv_icon_act1, true);
                if (item.isTurnTableAct()) {
                    helper.setImageResource(R.id.iv_icon_act1, R.drawable.ic_home_zhuanpan);
                }

                // With a count of 1 and both flags set, the image set here replaces the one set
                // above. With neither flag set, the icon keeps the image it held before.
                if (item.isCritAct()) {
                    helper.setImageResource(R.id.iv_icon_act1, R.drawable.ic_home_zadan);

                }


                break;
            case 2:
                helper.setGone(R.id.iv_icon_act2, true);
                helper.setGone(R.id.iv_icon_act1, true);
                helper.setImageResource(R.id.iv_icon_act1, R.drawable.ic_home_zadan);
                helper.setImageResource(R.id.iv_icon_act2, R.drawable.ic_home_zhuanpan);

                break;
            default:
                break;
        }
    }

    private void bindBanner(BaseViewHolder helper, HomeItem item) {
        Banner convenientBanner = helper.itemView.findViewById(R.id.banner_top);

        // Dot colors are opaque white and the same white at alpha 0x4d, about 30% opacity.
        DotIndicator indicator = new DotIndicator(context, 0xffffffff, 0x4dffffff);
        convenientBanner.setHintView(indicator);

        // A new hint view and pager adapter are built on every bind. The adapter starts with an
        // empty list and receives bannerInfoList through setBanners only after it is attached, so
        // the pages come from that call.
        BannerPagerAdapter adapter = new BannerPagerAdapter(new ArrayList<>(), context, false);
        convenientBanner.setAdapter(adapter);
        // Pages advance every 3000 ms, with a 500 ms transition animation.
        convenientBanner.setPlayDelay(3000);
        convenientBanner.setAnimationDurtion(500);

        adapter.setBanners(item.bannerInfoList);
    }

    private void bindVerticalRoom(BaseViewHolder helper, HomeRoom room) {
        LinearLayout layoutRoom = helper.getView(R.id.layout_room);
        ImageView imageView = helper.getView(R.id.iv_room_image);
        TextView tvKtvTag = helper.getView(R.id.tv_room_ktv_tag);
        TextView tvRoomType = helper.getView(R.id.tv_room_type_tag);
        TextView tvOnline = helper.getView(R.id.tv_room_online);
        TextView tvRoomTitle = helper.getView(R.id.tv_room_title);
        TextView tv_room_id = helper.getView(R.id.tv_room_id);
        ImageView ivLock = helper.getView(R.id.iv_room_lock);
        LivingIconView live = helper.getView(R.id.live);

        if (room != null) {
            String roomType = room.getRoomTag();
            // An empty tag defaults to the first tag in the switch, so it takes that pair's style
            // and is also the text shown on the type label below.
            if (TextUtils.isEmpty(roomType)) {
                roomType = "娱乐";
            }

            // Tags are styled in pairs, and each pair shares one background for the KTV label and
            // one for the type label. An unmatched tag gets the same style as the first pair. The
            // type label text is white in every case.
            switch (roomType) {
                case "娱乐":
                case "相亲":
                    tvKtvTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_ktv_tag_9a8df0));
                    tvRoomType.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_tag_9a8df0));
                    tvRoomType.setTextColor(Color.WHITE);
                    break;
                case "音乐":
                case "王者":
                    tvKtvTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_ktv_tag_2ab0d1));
                    tvRoomType.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_tag_2ab0d1));
                    tvRoomType.setTextColor(Color.WHITE);
                    break;
                case "处CP":
                case "陪玩":
                    tvKtvTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_ktv_tag_ef89ac));
                    tvRoomType.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_tag_ef89ac));
                    tvRoomType.setTextColor(Color.WHITE);
                    break;
                case "聊天":
                case "真心话":
                    tvKtvTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_ktv_tag_3acfd3));
                    tvRoomType.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_tag_3acfd3));
                    tvRoomType.setTextColor(Color.WHITE);
                    break;
                case "游戏":
                case "吃鸡":
                    tvKtvTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_ktv_tag_f8b52a));
                    tvRoomType.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_tag_f8b52a));
                    tvRoomType.setTextColor(Color.WHITE);
                    break;
                case "电台":
                case "连麦睡":
                    tvKtvTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_ktv_tag_58c05c));
                    tvRoomType.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_tag_58c05c));
                    tvRoomType.setTextColor(Color.WHITE);
                    break;

                default:
                    tvKtvTag.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_ktv_tag_9a8df0));
                    tvRoomType.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_room_tag_9a8df0));
                    tvRoomType.setTextColor(Color.WHITE);
                    break;
            }
            // The cover loads with the small default placeholder and 15 dp converted to pixels, as
            // in the recommendation row.
            ImageLoadUtils.loadRectImage(context, room.getAvatar(), imageView, R.drawable.default_cover_small, ScreenUtil.dip2px(15));
            tvRoomTitle.setText(room.getTitle());
            tv_room_id.setText("ID:" + room.getRoomId());
            live.setColor(Color.WHITE);
            live.start();
            tvOnline.setText(String.valueOf(room.getOnlineNum()));
            // The lock shows only when the room has a non-empty password, and the KTV label shows
            // only when isOpenKTV is true.
            ivLock.setVisibility(TextUtils.isEmpty(room.getRoomPwd()) ? View.GONE : View.VISIBLE);
            tvKtvTag.setVisibility(room.isOpenKTV() ? View.VISIBLE : View.GONE);
            tvRoomType.setText(roomType);
            // The click listener sits on layout_room rather than the whole row, and it passes the
            // room's uid as it is.
            layoutRoom.setOnClickListener(v -> {
                AVRoomActivity.start(context, room.getUid());
            });
        }
    }

}
