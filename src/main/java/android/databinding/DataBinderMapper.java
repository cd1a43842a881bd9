/*
 * Maps a layout resource id to the binding object for a view inflated from it, and a root view's
 * tag back to its layout id. getDataBinder(View) is one switch over the cutesound app's R.layout
 * ids, and each case builds a binding class from the bindingComponent and the root view. Layouts
 * not in the switch get null. getLayoutId resolves names through the app context that App.onCreate
 * stores in BasicConfig, so it must not run before that. The multi-root lookup and the BR-id
 * lookup hold no entries and answer null for every input.
 */
package android.databinding;

import android.content.Context;
import android.view.View;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * What the data-binding compiler would generate: the binding class of each layout that has one.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    /**
     * Returns a fresh binding on each call, never a cached one, and the caller owns it. Several
     * layouts share one binding class, so the class returned does not identify the layout. A
     * layout id missing from the switch yields null rather than an exception, and the caller must
     * handle that.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants, so this switch compiles only while the
        // R.layout fields are constant ints. A layout added to the app needs its own case here, or
        // it binds to null.
        switch (layoutId) {
            case com.dratavan.cutesound.R.layout.layout_car_item:
                return new com.dratavan.cutesound.binding.CarItemBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_indicator_pager:
                return new com.dratavan.cutesound.binding.IndicatorPagerBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.dk:
                return new com.dratavan.cutesound.binding.ActivityWheelSurfBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.wheel_surf_fragment_room_common:
                return new com.dratavan.cutesound.binding.WheelSurfFragmentRoomCommonBinding(bindingComponent, view);
            // Layout lm shares PrizeItemBinding with list_item_price_record, item_box_jackpot and
            // item_box_result below, so that one binding class must fit all four view trees.
            case com.dratavan.cutesound.R.layout.lm:
                return new com.dratavan.cutesound.binding.PrizeItemBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.activity_gold_box:
                return new com.dratavan.cutesound.binding.GoldBoxBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.dialog_box_help:
                return new com.dratavan.cutesound.binding.DialogBoxHelpBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.dialog_box_jackpot:
                return new com.dratavan.cutesound.binding.DialogBoxJackpotBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.dialog_box_result:
                return new com.dratavan.cutesound.binding.DialogBoxResultBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_box_prize_record:
                return new com.dratavan.cutesound.binding.FragmentBoxPrizeRecordBinding(bindingComponent, view);
            // ListBinding's name differs from its layout's name; the binding is chosen by layout
            // id alone, never by name.
            case com.dratavan.cutesound.R.layout.fragment_recycler_view_bind_no_bg:
                return new com.dratavan.cutesound.binding.ListBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.list_item_price_record:
                return new com.dratavan.cutesound.binding.PrizeItemBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.item_box_jackpot:
                return new com.dratavan.cutesound.binding.PrizeItemBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.item_box_result:
                return new com.dratavan.cutesound.binding.PrizeItemBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_room_recommend:
                return new com.dratavan.cutesound.binding.FragmentRoomRecommendBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_room_common:
                return new com.dratavan.cutesound.binding.FragmentRoomCommonBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_find:
                return new com.dratavan.cutesound.binding.FragmentFindBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.item_find_adv:
                return new com.dratavan.cutesound.binding.ItemFindAdvBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.list_item_find_star_family_list:
                return new com.dratavan.cutesound.binding.ListItemFindStarFamilyBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_me:
                return new com.dratavan.cutesound.binding.UserInfoBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_back_recycler:
                return new com.dratavan.cutesound.binding.BackRecyclerBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_login:
                return new com.dratavan.cutesound.binding.LoginBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_rank:
                return new com.dratavan.cutesound.binding.RankBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_recycler_status:
                return new com.dratavan.cutesound.binding.RecyclerStatusBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_title_recycler:
                return new com.dratavan.cutesound.binding.TitleRecyclerBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_chatroom_game_main:
                return new com.dratavan.cutesound.binding.FragmentChatroomGameMainBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_room_content:
                return new com.dratavan.cutesound.binding.FragmentRoomContentBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.dialog_bottom_gift:
                return new com.dratavan.cutesound.binding.DialogBottomGiftBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.activity_addinfo2: return new com.dratavan.cutesound.binding.ActivityAddInfo2Binding(bindingComponent, view);
            // The three team list layouts share TeamItemBinding and differ only in the third
            // constructor argument: 31 for item_team_list, 22 for item_team_member_list and 34 for
            // item_team_weekly_bill_transcation_record. A new team layout needs its own value
            // passed the same way.
            case com.dratavan.cutesound.R.layout.item_team_list: return new com.dratavan.cutesound.binding.TeamItemBinding(bindingComponent, view, 31);
            case com.dratavan.cutesound.R.layout.item_team_member_list: return new com.dratavan.cutesound.binding.TeamItemBinding(bindingComponent, view, 22);
            case com.dratavan.cutesound.R.layout.item_team_weekly_bill_transcation_record: return new com.dratavan.cutesound.binding.TeamItemBinding(bindingComponent, view, 34);
            case com.dratavan.cutesound.R.layout.item_add_team_member: return new com.dratavan.cutesound.binding.ItemAddTeamMemberBinding(bindingComponent, view);
            // Each case from here down, several keyed by short resource names such as k4 and k5,
            // maps to a binding class that no other case uses.
            case com.dratavan.cutesound.R.layout.k4: return new com.dratavan.cutesound.binding.CircleItemBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.k5: return new com.dratavan.cutesound.binding.CircleCommentItemBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_circle_comments_avatar: return new com.dratavan.cutesound.binding.CircleHeaderBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_circle_user: return new com.dratavan.cutesound.binding.CircleUserBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_circle_comment_action: return new com.dratavan.cutesound.binding.CommentBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.ce: return new com.dratavan.cutesound.binding.ActivityPublishBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.li: return new com.dratavan.cutesound.binding.ItemPublishImageBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.cf: return new com.dratavan.cutesound.binding.ActivityRecordBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.ll: return new com.dratavan.cutesound.binding.ItemRecordBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.m3: return new com.dratavan.cutesound.binding.ItemThumbPhotoBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.cw: return new com.dratavan.cutesound.binding.ActivitySelectUserBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.d_: return new com.dratavan.cutesound.binding.ActivityTopicDetailBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.da: return new com.dratavan.cutesound.binding.ActivityTopicSearchBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.m7: return new com.dratavan.cutesound.binding.ItemTopicSearchBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.j3: return new com.dratavan.cutesound.binding.FragmentTopicRankBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.m5: return new com.dratavan.cutesound.binding.ItemTopicBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.m6: return new com.dratavan.cutesound.binding.ItemTopicImageBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.l3: return new com.dratavan.cutesound.binding.CirclePhotoItemBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.hp: return new com.dratavan.cutesound.binding.FragmentCirclePlazaBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.hn: return new com.dratavan.cutesound.binding.FragmentCircleContentBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.hm: return new com.dratavan.cutesound.binding.FragmentCircleCommentBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_me_circle: return new com.dratavan.cutesound.binding.MeCircleBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_circle_time: return new com.dratavan.cutesound.binding.CircleTimeBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.o_: return new com.dratavan.cutesound.binding.LayoutRefreshRvBinding(bindingComponent, view);
        }
        // Reached for any layout id not listed, including 0, which getLayoutId returns for a tag
        // it cannot resolve; the caller then gets null and no binding.
        return null;
    }

    /**
     * No layout has a binding that spans several root views, so this overload answers null for
     * every layout id and every views array, empty or not.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The layout of a root tag "layout/<name>_0".
     */
    int getLayoutId(String tag) {
        // A null tag, or one without the "layout/" prefix, returns 0 before the context is
        // touched.
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        // The context is read on every call and not cached; App.onCreate sets it as its first
        // step.
        Context context = BasicConfig.INSTANCE.getAppContext();
        // Cuts out the name between the 7-character "layout/" prefix and the last underscore, then
        // looks it up as a layout of the app's package. For example, "layout/fragment_me_0" gives
        // "fragment_me", and getIdentifier returns its id, or 0 when no layout has that name.
        // Because the cut is at the last underscore, the tag must end in an "_<n>" suffix;
        // "layout/fragment_me" would look up "fragment" instead.
        return context.getResources().getIdentifier(tag.substring(7, tag.lastIndexOf('_')), "layout", context.getPackageName());
    }

    /**
     * No BR ids are registered, so every id converts to null.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
