/*
 * Fills a user profile screen from a UserInfo bean and routes clicks on many of its views to one
 * OnClickListener. The two variables are tracked by bits in dirtyFlags: 0x1 listener, 0x2 user
 * info and 0x4 full invalidation. When user info or invalidation is pending, executeBindings reads
 * the bean's counts, id number, avatar, nickname, headwear, level images and flags. It turns them
 * into strings and visibilities, then applies them through ViewAdapter and TextViewBindingAdapter.
 * The listener block runs separately on 0x1 or 0x4, so swapping the listener does not reload
 * images.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;

public class UserInfoBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three ids land in slots 26 to 28 and keep their tags. Slots 0 to 25 come from
        // binding tags and are cleared in the constructor.
        sViewsWithIds.put(R.id.ll_level, 26);
        sViewsWithIds.put(R.id.tv_constellation, 27);
        sViewsWithIds.put(R.id.tv_age, 28);
    }
    @NonNull
    public final com.dratavan.cutesound.common.widget.CircleImageView avatarImage;
    @NonNull
    public final android.widget.ImageView chargeImage;
    @NonNull
    public final android.widget.ImageView carImage;
    @NonNull
    public final android.widget.TextView helpText;
    @NonNull
    public final android.widget.ImageView charmImage;
    @NonNull
    public final android.widget.TextView recommendText;
    @NonNull
    public final android.widget.TextView erbanNoText;
    @NonNull
    public final android.widget.LinearLayout editLayout;
    @NonNull
    private final android.widget.TextView fansNumText;
    @NonNull
    public final android.widget.LinearLayout userInfoLayout;
    @NonNull
    public final android.widget.LinearLayout fansLayout;
    @NonNull
    public final android.widget.ImageView headWearImage;
    /**
     * The bean is not observed, so edits to a bean that is already set show up only after
     * setUserInfo is called again or the binding is invalidated.
     */
    @Nullable
    private com.dratavan.xchat_android_core.user.bean.UserInfo userInfo;
    @Nullable
    private android.view.View.OnClickListener listener;
    @NonNull
    public final android.widget.LinearLayout levelLayout;
    @NonNull
    public final android.widget.TextView ageText;
    @NonNull
    public final android.widget.TextView nickText;
    @NonNull
    public final android.widget.TextView levelText;
    @NonNull
    public final android.widget.TextView constellationText;
    @NonNull
    public final android.widget.TextView certificationText;
    @NonNull
    public final android.widget.LinearLayout settingLayout;
    @NonNull
    private final android.widget.ImageView verifiedImage;
    @NonNull
    private final android.widget.ImageView prettyImage;
    @NonNull
    private final android.widget.TextView followNumText;
    @NonNull
    public final android.widget.LinearLayout walletLayout;
    @NonNull
    public final android.widget.LinearLayout followLayout;
    @NonNull
    public final android.widget.TextView familyText;
    @NonNull
    private final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.TextView contactUsText;
    @NonNull
    public final android.widget.ImageView experImage;
    @NonNull
    public final android.widget.TextView charmText;

    /**
     * Sets bit 0x2 under the lock, then requests a rebind so the next pass picks up the new bean.
     * With null, the counts show "0", the pretty, verified, level and charm images are hidden, and
     * null is passed for the avatar, headwear and nickname.
     */
    public void setUserInfo(@Nullable com.dratavan.xchat_android_core.user.bean.UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Bit 0x1 drives only the click-listener block, so a new listener leaves the profile content
     * as it is.
     */
    public void setListener(@Nullable android.view.View.OnClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two ids are accepted. Any other returns false with no change.
        if (37 == variableId) {
            setUserInfo((com.dratavan.xchat_android_core.user.bean.UserInfo) variable);
        }
        else if (7 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Starts at -1 so a binding is pending before construction ends, and the constructor's
     * invalidateAll replaces it with 0x4. Field initializers run before the constructor body, so
     * the field's position in the class does not matter.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public UserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 0 observable slots because neither variable is observable, so onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // The array has 29 slots: the root, 25 tagged views and three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.avatarImage = (com.dratavan.cutesound.common.widget.CircleImageView) bindings[3];
        this.avatarImage.setTag(null);
        this.chargeImage = (android.widget.ImageView) bindings[1];
        this.chargeImage.setTag(null);
        this.carImage = (android.widget.ImageView) bindings[2];
        this.carImage.setTag(null);
        this.helpText = (android.widget.TextView) bindings[21];
        this.helpText.setTag(null);
        this.charmImage = (android.widget.ImageView) bindings[9];
        this.charmImage.setTag(null);
        this.recommendText = (android.widget.TextView) bindings[19];
        this.recommendText.setTag(null);
        this.erbanNoText = (android.widget.TextView) bindings[11];
        this.erbanNoText.setTag(null);
        this.editLayout = (android.widget.LinearLayout) bindings[18];
        this.editLayout.setTag(null);
        this.fansNumText = (android.widget.TextView) bindings[15];
        this.fansNumText.setTag(null);
        this.userInfoLayout = (android.widget.LinearLayout) bindings[5];
        this.userInfoLayout.setTag(null);
        this.fansLayout = (android.widget.LinearLayout) bindings[14];
        this.fansLayout.setTag(null);
        this.headWearImage = (android.widget.ImageView) bindings[4];
        this.headWearImage.setTag(null);
        this.levelLayout = (android.widget.LinearLayout) bindings[26];
        this.ageText = (android.widget.TextView) bindings[28];
        this.nickText = (android.widget.TextView) bindings[6];
        this.nickText.setTag(null);
        this.levelText = (android.widget.TextView) bindings[22];
        this.levelText.setTag(null);
        this.charmText = (android.widget.TextView) bindings[23];
        this.charmText.setTag(null);
        this.constellationText = (android.widget.TextView) bindings[27];
        this.certificationText = (android.widget.TextView) bindings[24];
        this.certificationText.setTag(null);
        this.settingLayout = (android.widget.LinearLayout) bindings[17];
        this.settingLayout.setTag(null);
        this.verifiedImage = (android.widget.ImageView) bindings[7];
        this.verifiedImage.setTag(null);
        this.prettyImage = (android.widget.ImageView) bindings[10];
        this.prettyImage.setTag(null);
        this.followNumText = (android.widget.TextView) bindings[13];
        this.followNumText.setTag(null);
        this.walletLayout = (android.widget.LinearLayout) bindings[16];
        this.walletLayout.setTag(null);
        this.followLayout = (android.widget.LinearLayout) bindings[12];
        this.followLayout.setTag(null);
        this.familyText = (android.widget.TextView) bindings[20];
        this.familyText.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contactUsText = (android.widget.TextView) bindings[25];
        this.contactUsText.setTag(null);
        this.experImage = (android.widget.ImageView) bindings[8];
        this.experImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a setter that runs during the
            // view updates leaves its bit for the next pass.
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.listener;
        com.dratavan.xchat_android_core.user.bean.UserInfo userInfo = this.userInfo;
        int verifiedVisibility = 0;
        HeadWearInfo userInfoUserHeadwear = null;
        int charmVisibility = 0;
        String experUrl = null;
        String charmUrl = null;
        int experVisibility = 0;
        String userInfoAvatar = null;
        int prettyVisibility = 0;
        String followNumString = null;
        String fansNumString = null;
        String erbanNoString = null;
        String userInfoNick = null;

        // 0x6 means user info changed or everything was invalidated. When only the listener
        // changed (0x1), all of this is skipped, and the untouched defaults are never applied
        // because the view block below uses the same test.
        if ((dirtyFlags & 0x6L) != 0) {
            long userInfoFansNum = 0;
            long userInfoErbanNo = 0;
            long userInfoFollowNum = 0;
            boolean userInfoHasPrettyErbanNo = false;
            int userInfoDefUser = 0;
            UserLevelVo userInfoUserLevelVo = null;

                // With a null bean every read is skipped, so the counts stay 0, the flags stay
                // false and the strings stay null.
                if (userInfo != null) {
                    // read userInfo.fansNum
                    userInfoFansNum = userInfo.getFansNum();
                    // read userInfo.erbanNo
                    userInfoErbanNo = userInfo.getErbanNo();
                    // read userInfo.userLevelVo
                    userInfoUserLevelVo = userInfo.getUserLevelVo();
                    // read userInfo.defUser
                    userInfoDefUser = userInfo.getDefUser();
                    // read userInfo.followNum
                    userInfoFollowNum = userInfo.getFollowNum();
                    // read userInfo.userHeadwear
                    userInfoUserHeadwear = userInfo.getUserHeadwear();
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                    // read userInfo.nick
                    userInfoNick = userInfo.getNick();
                    // read userInfo.hasPrettyErbanNo
                    userInfoHasPrettyErbanNo = userInfo.isHasPrettyErbanNo();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(userInfoHasPrettyErbanNo) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // Counts are shown as plain decimal strings: a fans count of 1200 shows as "1200",
                // and a null bean gives "0".
                fansNumString = String.valueOf(userInfoFansNum);
                erbanNoString = String.valueOf(userInfoErbanNo);
                // Only a defUser value of exactly 2 shows the verified image; any other value
                // hides it.
                boolean isVerified = userInfoDefUser == 2;
                followNumString = String.valueOf(userInfoFollowNum);
            // GONE is used rather than INVISIBLE, so a hidden badge takes no space in the layout.
            prettyVisibility = userInfoHasPrettyErbanNo ? View.VISIBLE : View.GONE;
            if((dirtyFlags & 0x6L) != 0) {
                if(isVerified) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // A missing level object leaves both URLs null, which hides both level images
                // below.
                if (userInfoUserLevelVo != null) {
                    // read userInfo.userLevelVo.experUrl
                    experUrl = userInfoUserLevelVo.getExperUrl();
                    // read userInfo.userLevelVo.charmUrl
                    charmUrl = userInfoUserLevelVo.getCharmUrl();
                }
            verifiedVisibility = isVerified ? View.VISIBLE : View.GONE;
            // TextUtils.isEmpty treats null and "" alike, so either one hides the image. For
            // example, a charmUrl of "" gives charmVisibility GONE, while a non-empty experUrl
            // leaves its image VISIBLE.
            boolean experUrlEmpty = TextUtils.isEmpty(experUrl);
            boolean charmUrlEmpty = TextUtils.isEmpty(charmUrl);
            if((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= experUrlEmpty ? 0x10L : 0x8L;
            }
            if((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= charmUrlEmpty ? 0x400L : 0x200L;
            }
            experVisibility = experUrlEmpty ? View.GONE : View.VISIBLE;
            charmVisibility = charmUrlEmpty ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The image loader is still called with a null or empty URL; the visibility set right
            // after each call is what hides the view in that case.
            ViewAdapter.headWearUrl(this.headWearImage, userInfoUserHeadwear);
            ViewAdapter.setNomalUrl(this.charmImage, charmUrl);
            this.charmImage.setVisibility(charmVisibility);
            ViewAdapter.setNomalUrl(this.experImage, experUrl);
            this.experImage.setVisibility(experVisibility);
            ViewAdapter.setAvatarUrl(this.avatarImage, userInfoAvatar);
            this.prettyImage.setVisibility(prettyVisibility);
            TextViewBindingAdapter.setText(this.followNumText, followNumString);
            TextViewBindingAdapter.setText(this.fansNumText, fansNumString);
            this.verifiedImage.setVisibility(verifiedVisibility);
            TextViewBindingAdapter.setText(this.erbanNoText, erbanNoString);
            TextViewBindingAdapter.setText(this.nickText, userInfoNick);
        }
        // 0x5 means the listener changed or everything was invalidated. The same listener,
        // possibly null, goes to all seventeen views, so it must tell them apart from the View it
        // receives.
        if ((dirtyFlags & 0x5L) != 0) {
            this.headWearImage.setOnClickListener(listener);
            this.avatarImage.setOnClickListener(listener);
            this.followLayout.setOnClickListener(listener);
            this.fansLayout.setOnClickListener(listener);
            this.userInfoLayout.setOnClickListener(listener);
            this.editLayout.setOnClickListener(listener);
            this.charmText.setOnClickListener(listener);
            this.settingLayout.setOnClickListener(listener);
            this.levelText.setOnClickListener(listener);
            this.certificationText.setOnClickListener(listener);
            this.carImage.setOnClickListener(listener);
            this.familyText.setOnClickListener(listener);
            this.contactUsText.setOnClickListener(listener);
            this.recommendText.setOnClickListener(listener);
            this.helpText.setOnClickListener(listener);
            this.chargeImage.setOnClickListener(listener);
            this.walletLayout.setOnClickListener(listener);
        }
    }
}
