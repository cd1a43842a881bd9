/*
 * Binds a full circle-post item from one MeCircleBean and its nested author UserInfo: avatar,
 * nickname, an age badge with a gender drawable, charm and experience icons, a room badge, mood
 * text, a follow button, the post text, time and view count. Only setMeCircle sets a dirty bit and
 * requests a rebind. executeBindings reads the bean and then the author once, falling back to zero
 * or null when either is missing. It derives drawables, colours and strings from gender and follow
 * state, then writes every bound view in one block. Six views are found by id only and are exposed
 * but never written.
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
import com.mellador.siyu.circle.widget.TTextView;

public class MeCircleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TTextView contentText;
    @NonNull
    public final FrameLayout stateFrame;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView charmIcon;
    @NonNull
    public final ImageView experIcon;
    @NonNull
    public final ImageView badgeView;
    @NonNull
    public final ImageView stateIcon;
    @NonNull
    public final ImageView lineView;
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    public final CanClickRecyclerView commentList;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView attentionText;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView birthText;
    @NonNull
    public final TextView stateText;
    // bit 0: circle bean, bit 2: full rebind
    private long dirtyFlags = -1L;
    @Nullable
    private MeCircleBean meCircle;
    @Nullable
    private View.OnClickListener clickListener;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView viewCountText;
    @NonNull
    private final TextView emotionText;

    static {
        // Views without binding expressions are mapped to slots 13 to 18 by resource id.
        sViewsWithIds.put(R.id.ll_avatar, 13);
        sViewsWithIds.put(R.id.line, 14);
        sViewsWithIds.put(R.id.fl_state, 15);
        sViewsWithIds.put(R.id.iv_state, 16);
        sViewsWithIds.put(R.id.tv_state, 17);
        sViewsWithIds.put(R.id.recycler_view, 18);
    }

    public MeCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nineteen slots, 0 to 18: 0 is the root LinearLayout, 1 to 12 are bound views, and 13 to
        // 18 are the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.contentText = (TTextView) bindings[10];
        this.contentText.setTag(null);
        this.stateFrame = (FrameLayout) bindings[15];
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.charmIcon = (ImageView) bindings[5];
        this.charmIcon.setTag(null);
        this.experIcon = (ImageView) bindings[4];
        this.experIcon.setTag(null);
        this.badgeView = (ImageView) bindings[2];
        this.badgeView.setTag(null);
        this.stateIcon = (ImageView) bindings[16];
        this.lineView = (ImageView) bindings[14];
        this.avatarLayout = (RelativeLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[11];
        this.timeText.setTag(null);
        this.viewCountText = (TextView) bindings[12];
        this.viewCountText.setTag(null);
        this.emotionText = (TextView) bindings[8];
        this.emotionText.setTag(null);
        this.commentList = (CanClickRecyclerView) bindings[18];
        this.ageText = (TextView) bindings[6];
        this.ageText.setTag(null);
        this.attentionText = (TextView) bindings[9];
        this.attentionText.setTag(null);
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.birthText = (TextView) bindings[7];
        this.birthText.setTag(null);
        this.stateText = (TextView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 2 alone passes mask 0x5, so a full rebind rewrites every bound view.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 10 and 7 return false.
        boolean variableSet = true;
        if (10 == variableId) {
            setMeCircle((MeCircleBean) variable);
        }
        else if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMeCircle(@Nullable MeCircleBean meCircle) {
        this.meCircle = meCircle;
        synchronized (this) {
            // Bit 0 passes mask 0x5, so any new bean, even the same one set again, rewrites every
            // bound view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MeCircleBean meCircle = this.meCircle;
        // Mask 0x5 matches bit 0 (bean) or bit 2 (full rebind). It is the only mask that decides
        // whether anything is read or written.
        long meCircleDirty = dirtyFlags & 0x5L;
        String avatar;
        String charmUrl;
        String text;
        boolean hasExperUrl;
        boolean hasRoom;
        long createAt;
        String viewCount;
        String emotion;
        String experUrl;
        Drawable ageBackground;
        Drawable genderIcon;
        String ageString;
        Drawable attentionBackground;
        String attentionLabel;
        int attentionColor;
        String nick;
        long birth;
        if (meCircleDirty != 0) {
            long visits;
            UserInfo me;
            // A null bean sets visits and createAt to 0, text to null and the author to null, so
            // the author fallbacks below also apply.
            if (meCircle != null) {
                me = meCircle.getMe();
                visits = meCircle.getVisits();
                createAt = meCircle.getCreateAt();
                text = meCircle.getText();
            } else {
                visits = 0L;
                createAt = 0L;
                text = null;
                me = null;
            }
            long roomUid;
            int gender;
            int age;
            int isLike;
            UserLevelVo userLevelVo;
            // A null author gives gender, age, isLike, birth and roomUid of 0 and null strings.
            // That renders female drawables, age "0", the not-followed button and a hidden room
            // badge.
            if (me != null) {
                gender = me.getGender();
                age = me.getAge();
                avatar = me.getAvatar();
                birth = me.getBirth();
                userLevelVo = me.getUserLevelVo();
                isLike = me.getIsLike();
                emotion = me.getEmotion();
                nick = me.getNick();
                roomUid = me.getRoomUid();
            } else {
                birth = 0L;
                roomUid = 0L;
                gender = 0;
                age = 0;
                isLike = 0;
                avatar = null;
                emotion = null;
                nick = null;
                userLevelVo = null;
            }
            // Label plus visit count: visits 7 gives the label followed by "7".
            viewCount = viewCountText.getResources().getString(R.string.view_num) + visits;
            // Only gender 1 counts as male; 0, 2 or any other value selects the girl background
            // and female icon.
            boolean male = gender == 1;
            // String.valueOf never yields null, so the age text is at least "0" whenever this
            // branch runs.
            ageString = String.valueOf(age);
            // Only isLike 1 counts as followed; any other value shows the follow label with the
            // pink stroke background.
            boolean liked = isLike == 1;
            // The room badge shows only for a positive roomUid; 0 or a negative value hides it.
            hasRoom = roomUid > 0L;
            // These bits mark the gender branch in the local copy only; the 0x5 test below is
            // unaffected by them.
            if (meCircleDirty != 0) {
                if (male) {
                    dirtyFlags = dirtyFlags | 0x40L | 0x400L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x200L;
                }
            }
            // This branch runs only when meCircleDirty is non-zero, so this test always passes
            // here.
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags = liked ? dirtyFlags | 0x10L | 0x100L | 0x1000L : dirtyFlags | 0x8L | 0x80L | 0x800L;
            }
            // With no level data, both icon URLs are null.
            if (userLevelVo != null) {
                charmUrl = userLevelVo.getCharmUrl();
                experUrl = userLevelVo.getExperUrl();
            } else {
                experUrl = null;
                charmUrl = null;
            }
            // The background and icon both depend on the same male flag, so they always agree.
            ageBackground = getDrawableFromResource(this.ageText, male ? R.drawable.shape_bg_mic_boy : R.drawable.shape_bg_mic_girl);
            genderIcon = getDrawableFromResource(this.ageText, male ? R.drawable.ic_male : R.drawable.ic_female);
            // The label text, text colour and background all switch on the same liked flag. A
            // followed author gets the had-attention label, white text and a gray rounded
            // background.
            attentionLabel = this.attentionText.getResources().getString(liked ? R.string.label_had_attention : R.string.label_attention);
            attentionColor = getColorFromResource(this.attentionText, liked ? R.color.white : R.color.appColor);
            attentionBackground = getDrawableFromResource(this.attentionText, liked ? R.drawable.shape_gray_round : R.drawable.shape_stroke_pink_20dp);
            // TextUtils.isEmpty is true for null or "", so a missing experience URL makes
            // hasExperUrl false.
            hasExperUrl = !TextUtils.isEmpty(experUrl);
        } else {
            // These defaults only satisfy Java's definite assignment. The write block uses the
            // same 0x5 mask, so they never reach a view.
            avatar = null;
            charmUrl = null;
            text = null;
            hasExperUrl = false;
            hasRoom = false;
            createAt = 0L;
            viewCount = null;
            emotion = null;
            experUrl = null;
            ageBackground = null;
            genderIcon = null;
            ageString = null;
            attentionBackground = null;
            attentionLabel = null;
            attentionColor = 0;
            nick = null;
            birth = 0L;
        }

        // All views share one mask, so every view is rewritten together; no single field of the
        // bean can be updated on its own.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, text);
            ViewAdapter.setAvatarUrl(this.avatarView, avatar);
            ViewAdapter.setNomalUrl(this.charmIcon, charmUrl);
            ViewAdapter.setNomalUrl(this.experIcon, experUrl);
            // The experience icon's visibility follows hasExperUrl, set on the line after its URL.
            ViewAdapter.setVisible(this.experIcon, hasExperUrl);
            // The room badge's visibility depends only on roomUid, not on any URL.
            ViewAdapter.setVisible(this.badgeView, hasRoom);
            CircleViewHelper.setCreateTime(this.timeText, createAt);
            TextViewBindingAdapter.setText(this.viewCountText, viewCount);
            TextViewBindingAdapter.setText(this.emotionText, emotion);
            ViewBindingAdapter.setBackground(this.ageText, ageBackground);
            TextViewBindingAdapter.setDrawableLeft(this.ageText, genderIcon);
            // The age text is the string form of age, for example age 23 gives "23".
            TextViewBindingAdapter.setText(this.ageText, ageString);
            ViewBindingAdapter.setBackground(this.attentionText, attentionBackground);
            TextViewBindingAdapter.setText(this.attentionText, attentionLabel);
            // attentionColor is already a resolved colour int, not a resource id.
            this.attentionText.setTextColor(attentionColor);
            TextViewBindingAdapter.setText(this.nickText, nick);
            // birth is 0 when the author is missing, and CircleViewHelper formats it.
            CircleViewHelper.setBirth(this.birthText, birth);
        }
    }
}
