/*
 * Binds a post detail screen. The constructor resolves the content area, tab strip, sort label and
 * pager, and builds the Header and Input helpers, which each hold their own views. The item slot
 * gets id -1 and bind draws nothing; instead the fragment passes a MeCircleBean to
 * circleHeader.setCircle and commentInput.setCircle. Variable 7 hands one click listener to four
 * views.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.flyco.tablayout.SlidingTabLayout;
import com.mellador.siyu.circle.util.CircleViewHelper;
import com.mellador.siyu.circle.widget.CanClickRecyclerView;
import com.mellador.siyu.circle.widget.TTextView;

/**
 * Layout hn: a post (circleHeader), the comment tab with its sort (tvSort) and pages, and the
 * comment bar (commentInput). @ (aah), sort (amo), like (amt) and send (amz) go to the click
 * listener (variable 7).
 */
public class FragmentCircleContentBinding extends ItemBinding<Object> {

    /**
     * These views share the listener set through variable 7; adding an id here is all it takes to
     * route another tap to it.
     */
    private static final int[] CLICK_IDS = {R.id.aah, R.id.amo, R.id.amt, R.id.amz};

    @NonNull
    public final View contentLayout;
    @NonNull
    public final Header circleHeader;
    @NonNull
    public final SlidingTabLayout tabIndicator;
    @NonNull
    public final TextView tvSort;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final Input commentInput;

    public FragmentCircleContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With -1 as the item id, the only setVariable calls handled are those with id 7 or -1.
        super(bindingComponent, root, -1);
        contentLayout = root.findViewById(R.id.content_layout);
        circleHeader = new Header(root);
        tabIndicator = root.findViewById(R.id.tab_layout);
        tvSort = root.findViewById(R.id.amo);
        viewPager = root.findViewById(R.id.view_pager);
        commentInput = new Input(root);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id in CLICK_IDS must exist in the layout, because findViewById's result is used
        // without a null check; a null variable removes all four listeners.
        if (7 == variableId) {
            for (int id : CLICK_IDS) {
                getRoot().findViewById(id).setOnClickListener((View.OnClickListener) variable);
            }
            return true;
        }
        // Any other id falls through to ItemBinding, which accepts only its own item id.
        return super.setVariable(variableId, variable);
    }

    @Override
    protected void bind(@Nullable Object item) {
    }

    /**
     * The post: its author, whether they are in a room, time, text, pictures and visits.
     */
    public static class Header {
        @NonNull
        public final ImageView ivAvatar;
        @NonNull
        public final ImageView ivInRoom;
        @NonNull
        public final TTextView tvContent;
        @NonNull
        public final CanClickRecyclerView rvPhotos;
        private final TextView nick;
        private final TextView time;
        private final TextView visits;

        Header(View root) {
            ivAvatar = root.findViewById(R.id.iv_avatar);
            ivInRoom = root.findViewById(R.id.iv_in_room);
            tvContent = root.findViewById(R.id.tv_content);
            rvPhotos = root.findViewById(R.id.rv_photos);
            nick = root.findViewById(R.id.tv_nick);
            time = root.findViewById(R.id.tv_time);
            visits = root.findViewById(R.id.tv_visits);
        }

        /**
         * A post with no author (getMe null) is still drawn: the avatar and nick get null and the
         * in-room badge is hidden. The badge shows only for a room uid above 0, so 0 or -1 hides
         * it.
         */
        public void setCircle(MeCircleBean circle) {
            UserInfo me = circle.getMe();
            ViewAdapter.setAvatarUrl(ivAvatar, me == null ? null : me.getAvatar());
            ivInRoom.setVisibility(me != null && me.getRoomUid() > 0 ? View.VISIBLE : View.GONE);
            nick.setText(me == null ? null : me.getNick());
            CircleViewHelper.setCreateTime(time, circle.getCreateAt());
            tvContent.setText(circle.getText());
            // Joins the view_num string and the visit count into one text, so the count gets no
            // formatting of its own.
            visits.setText(visits.getResources().getString(R.string.view_num) + circle.getVisits());
        }
    }

    /**
     * The comment bar: the input and the post's like button with its count.
     */
    public static class Input {
        @NonNull
        public final EditText etComment;
        private final TextView like;

        Input(View root) {
            etComment = root.findViewById(R.id.et_comment);
            like = root.findViewById(R.id.amt);
        }

        public void setCircle(MeCircleBean circle) {
            // A thumbs-up flag of 0 shows the plain icon; any other value, not only 1, shows the
            // liked one.
            TextViewBindingAdapter.setDrawableLeft(like, like.getResources().getDrawable(
                    circle.getIsThumbsup() == 0 ? R.drawable.ic_circle_like : R.drawable.ic_circle_liked));
            // Only the icon and the count change here; the tap on this view comes through variable
            // 7, because amt is in CLICK_IDS.
            like.setText(String.valueOf(circle.getThumbsup()));
        }
    }
}
