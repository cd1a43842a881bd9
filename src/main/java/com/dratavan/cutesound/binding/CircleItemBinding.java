/*
 * Binds a circle post row from a single MeCircleBean. It shows the post's text, time, visits,
 * comment count and thumbs-up count, along with the author's avatar, nickname, age badge, level
 * icons, online marker and follow button. setBean stores the bean, sets bit 0x1 and requests a
 * rebind. When mask 0x3 matches, executeBindings snapshots the bits, derives every display value
 * from the bean and its getMe() user, and then writes all bound views in one block. A null bean or
 * null user leaves default values, so the views still get a consistent state. Views without bound
 * values are only located and kept as public fields.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.mellador.siyu.circle.util.CircleViewHelper;
import com.mellador.siyu.circle.widget.CanClickRecyclerView;
import com.mellador.siyu.circle.widget.ExpandableTextView;
import com.mellador.siyu.circle.widget.TTextView;

public class CircleItemBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ExpandableTextView expandText;
    @NonNull
    public final TextView expandCollapse;
    @NonNull
    public final TTextView contentText;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    public final FrameLayout commentLayout;
    @NonNull
    public final FrameLayout stateLayout;
    @NonNull
    public final FrameLayout thumbLayout;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView charmIcon;
    @NonNull
    public final ImageView experIcon;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView attentionText;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final ImageView onlineIcon;
    @NonNull
    public final ImageView stateIcon;
    @NonNull
    public final ImageView line;
    @NonNull
    public final CanClickRecyclerView recyclerView;
    @NonNull
    public final TextView mboundView7;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView14;
    @Nullable
    private MeCircleBean mBean;

    static {
        sIncludes = null;
        // These ids place the eleven views that receive no bound values into slots 15–25. Slots
        // 0–14 are the root and the views that executeBindings writes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_avatar, 15);
        sViewsWithIds.put(R.id.line, 16);
        sViewsWithIds.put(R.id.fl_state, 17);
        sViewsWithIds.put(R.id.iv_state, 18);
        sViewsWithIds.put(R.id.tv_state, 19);
        sViewsWithIds.put(R.id.expand, 20);
        sViewsWithIds.put(R.id.expand_collapse, 21);
        sViewsWithIds.put(R.id.recycler_view, 22);
        sViewsWithIds.put(R.id.fl_comment, 23);
        sViewsWithIds.put(R.id.fl_thumb, 24);
        sViewsWithIds.put(R.id.iv_more, 25);
    }

    public CircleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 26 is the size of the slot array for indices 0–25. Each cast depends on the layout
        // putting that view type at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.expandText = (ExpandableTextView) bindings[20];
        this.expandCollapse = (TextView) bindings[21];
        this.contentText = (TTextView) bindings[10];
        // Tags are cleared only on views found by index. Views found through sViewsWithIds keep
        // theirs.
        this.contentText.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.commentLayout = (FrameLayout) bindings[23];
        this.stateLayout = (FrameLayout) bindings[17];
        this.thumbLayout = (FrameLayout) bindings[24];
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.charmIcon = (ImageView) bindings[5];
        this.charmIcon.setTag(null);
        this.experIcon = (ImageView) bindings[4];
        this.experIcon.setTag(null);
        this.ageText = (TextView) bindings[6];
        this.ageText.setTag(null);
        this.attentionText = (TextView) bindings[9];
        this.attentionText.setTag(null);
        this.moreIcon = (ImageView) bindings[25];
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.onlineIcon = (ImageView) bindings[2];
        this.onlineIcon.setTag(null);
        this.stateIcon = (ImageView) bindings[18];
        this.line = (ImageView) bindings[16];
        this.recyclerView = (CanClickRecyclerView) bindings[22];
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.stateText = (TextView) bindings[19];
        this.avatarLayout = (RelativeLayout) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, and it falls inside mask 0x3 just as the bean bit does.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 is the variable id for bean. Any other id returns false.
        if (10 == variableId) {
            setBean((MeCircleBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable MeCircleBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 10, then schedules executeBindings rather than binding
        // immediately.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the bits under the lock lets a concurrent setBean set them
            // again for a later pass.
            mDirtyFlags = 0;
        }

        MeCircleBean bean = mBean;
        String beanText = null;
        String meAvatar = null;
        boolean hasExperUrl = false;
        boolean inRoom = false;
        long beanCreateAt = 0;
        String visitsText = null;
        String meUserLevelVoCharmUrl = null;
        String meUserLevelVoExperUrl = null;
        String beanCommentCountToString = null;
        String meEmotion = null;
        Drawable genderBackground = null;
        Drawable genderIcon = null;
        boolean hasCharmUrl = false;
        String meAgeToString = null;
        Drawable attentionBackground = null;
        String attentionString = null;
        int attentionColor = 0;
        String meNick = null;
        long meBirth = 0;
        Drawable thumbsupDrawable = null;
        String beanThumbsupToString = null;

        if ((dirtyFlags & 0x3L) != 0) {
            long beanCommentCount = 0;
            long beanThumbsup = 0;
            long beanVisits = 0;
            int beanIsThumbsup = 0;
            UserInfo beanMe = null;

            // When bean is null every value keeps its default: counts of 0, a null text and a null
            // user.
            if (bean != null) {
                beanIsThumbsup = bean.getIsThumbsup();
                beanMe = bean.getMe();
                beanVisits = bean.getVisits();
                beanCreateAt = bean.getCreateAt();
                beanThumbsup = bean.getThumbsup();
                beanCommentCount = bean.getCommentCount();
                beanText = bean.getText();
            }

            // Only 0 counts as "not thumbed up". Any other value selects the liked drawable.
            boolean notThumbsup = beanIsThumbsup == 0;
            // Example: 35 visits produce the view_num string followed by "35".
            visitsText = mboundView12.getResources().getString(R.string.view_num) + beanVisits;
            beanThumbsupToString = String.valueOf(beanThumbsup);
            beanCommentCountToString = String.valueOf(beanCommentCount);

            if ((dirtyFlags & 0x3L) != 0) {
                if (notThumbsup) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }

            int meGender = 0;
            int meAge = 0;
            UserLevelVo meUserLevelVo = null;
            int meIsLike = 0;
            long meRoomUid = 0;
            // A null user leaves gender 0, age 0, isLike 0 and roomUid 0. The row then shows
            // female styling, age "0", the unfollowed button and no online icon.
            if (beanMe != null) {
                meGender = beanMe.getGender();
                meAge = beanMe.getAge();
                meAvatar = beanMe.getAvatar();
                meBirth = beanMe.getBirth();
                meUserLevelVo = beanMe.getUserLevelVo();
                meIsLike = beanMe.getIsLike();
                meEmotion = beanMe.getEmotion();
                meNick = beanMe.getNick();
                meRoomUid = beanMe.getRoomUid();
            }

            // The drawable is the outline like icon for notThumbsup and the filled liked icon
            // otherwise. It is resolved against view 14's resources.
            thumbsupDrawable = notThumbsup ? getDrawableFromResource(mboundView14, R.drawable.ic_circle_like) : getDrawableFromResource(mboundView14, R.drawable.ic_circle_liked);
            // Only gender 1 counts as male. 0, 2 or any other value gets the girl background and
            // the female icon.
            boolean isMale = meGender == 1;
            meAgeToString = String.valueOf(meAge);
            boolean isLiked = meIsLike == 1;
            // a positive room uid means the user is currently in a room
            inRoom = meRoomUid > 0L;

            if ((dirtyFlags & 0x3L) != 0) {
                if (isMale) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isLiked) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000L;
                }
            }

            if (meUserLevelVo != null) {
                meUserLevelVoCharmUrl = meUserLevelVo.getCharmUrl();
                meUserLevelVoExperUrl = meUserLevelVo.getExperUrl();
            }

            genderBackground = isMale ? getDrawableFromResource(ageText, R.drawable.shape_bg_mic_boy) : getDrawableFromResource(ageText, R.drawable.shape_bg_mic_girl);
            genderIcon = isMale ? getDrawableFromResource(ageText, R.drawable.ic_male) : getDrawableFromResource(ageText, R.drawable.ic_female);
            // isLike equal to 1 gives label_had_attention in white on a gray rounded shape. Any
            // other value gives label_attention in appColor on a pink stroked shape.
            attentionString = isLiked ? attentionText.getResources().getString(R.string.label_had_attention) : attentionText.getResources().getString(R.string.label_attention);
            attentionColor = isLiked ? getColorFromResource(attentionText, R.color.white) : getColorFromResource(attentionText, R.color.appColor);
            attentionBackground = isLiked ? getDrawableFromResource(attentionText, R.drawable.shape_gray_round) : getDrawableFromResource(attentionText, R.drawable.shape_stroke_pink_20dp);
            // TextUtils.isEmpty treats null and "" alike, so a missing level object or an empty
            // URL hides the matching icon.
            hasCharmUrl = !TextUtils.isEmpty(meUserLevelVoCharmUrl);
            hasExperUrl = !TextUtils.isEmpty(meUserLevelVoExperUrl);
        }

        // All bound views are written together under the same mask used for the derivation above,
        // so no view is left showing a value from a previous bean.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.contentText, beanText);
            ViewAdapter.setAvatarUrl(this.avatar, meAvatar);
            // The charm visibility is set before its URL is loaded, while the exper icon loads
            // first and then sets its visibility. setNomalUrl is called even when the URL is
            // empty.
            ViewAdapter.setVisible(this.charmIcon, hasCharmUrl);
            ViewAdapter.setNomalUrl(this.charmIcon, meUserLevelVoCharmUrl);
            ViewAdapter.setNomalUrl(this.experIcon, meUserLevelVoExperUrl);
            ViewAdapter.setVisible(this.experIcon, hasExperUrl);
            ViewAdapter.setVisible(this.onlineIcon, inRoom);
            // The creation time and the birth value are passed raw to CircleViewHelper, which
            // formats them into views 11 and 7.
            CircleViewHelper.setCreateTime(this.mboundView11, beanCreateAt);
            TextViewBindingAdapter.setText(this.mboundView12, visitsText);
            TextViewBindingAdapter.setText(this.mboundView13, beanCommentCountToString);
            TextViewBindingAdapter.setText(this.mboundView8, meEmotion);
            ViewBindingAdapter.setBackground(this.ageText, genderBackground);
            TextViewBindingAdapter.setDrawableLeft(this.ageText, genderIcon);
            TextViewBindingAdapter.setText(this.ageText, meAgeToString);
            ViewBindingAdapter.setBackground(this.attentionText, attentionBackground);
            TextViewBindingAdapter.setText(this.attentionText, attentionString);
            this.attentionText.setTextColor(attentionColor);
            TextViewBindingAdapter.setText(this.nickText, meNick);
            CircleViewHelper.setBirth(this.mboundView7, meBirth);
            // The thumbs-up icon is set as the left drawable of view 14, next to the thumbs-up
            // count text.
            TextViewBindingAdapter.setDrawableLeft(this.mboundView14, thumbsupDrawable);
            TextViewBindingAdapter.setText(this.mboundView14, beanThumbsupToString);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones start value with bit 0x2 alone.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
