/*
 * Binds a box-opening screen whose look switches on one nullable Integer, mBoxType: a value of 1
 * picks one set of drawables, and anything else, null included, picks the alternate set.
 * setVariable with id 35 or setBoxType stores the value, ORs bit 0x1 into mDirtyFlags and requests
 * a rebind, while invalidateAll sets bit 0x2 instead. executeBindings snapshots and clears the
 * flags under the object lock and, if either bit is set, loads six drawables and applies them to
 * the radio button, the ticket image, three ticket texts and the open background text. The
 * remaining views are only looked up once.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.widget.GoldBoxCountDownProgressBar;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.marqueeview.BetterMarqueeView;

public class GoldBoxBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 7 to 43; slots 0 to 6 hold the root and the six views that
        // executeBindings restyles, which are found without an id entry, so the array below is
        // sized 44.
        sViewsWithIds.put(R.id.root_view, 7);
        sViewsWithIds.put(R.id.ib_close, 8);
        sViewsWithIds.put(R.id.stv_rank, 9);
        sViewsWithIds.put(R.id.tv_cat_time, 10);
        sViewsWithIds.put(R.id.ll_miao, 11);
        sViewsWithIds.put(R.id.iv_cat, 12);
        sViewsWithIds.put(R.id.tv_cat_num, 13);
        sViewsWithIds.put(R.id.ll_spend_gold, 14);
        sViewsWithIds.put(R.id.tv_spend_gold, 15);
        sViewsWithIds.put(R.id.ll_bottom, 16);
        sViewsWithIds.put(R.id.tv_key_num, 17);
        sViewsWithIds.put(R.id.stv_recharge, 18);
        sViewsWithIds.put(R.id.iv_help, 19);
        sViewsWithIds.put(R.id.cb_not_show, 20);
        sViewsWithIds.put(R.id.layout_text_hint, 21);
        sViewsWithIds.put(R.id.tv_key_price_tips, 22);
        sViewsWithIds.put(R.id.ll_key_num_hint, 23);
        sViewsWithIds.put(R.id.layout_count_down, 24);
        sViewsWithIds.put(R.id.progress_bar_count_down, 25);
        sViewsWithIds.put(R.id.tv_count_down, 26);
        sViewsWithIds.put(R.id.iv_box_crit, 27);
        sViewsWithIds.put(R.id.iv_box, 28);
        sViewsWithIds.put(R.id.svga_light, 29);
        sViewsWithIds.put(R.id.bmv_marquee_view, 30);
        sViewsWithIds.put(R.id.ll_count, 31);
        sViewsWithIds.put(R.id.tv_available_count, 32);
        sViewsWithIds.put(R.id.rg_count, 33);
        sViewsWithIds.put(R.id.rb_open_once, 34);
        sViewsWithIds.put(R.id.rb_open_ten, 35);
        sViewsWithIds.put(R.id.rb_open_hundred, 36);
        sViewsWithIds.put(R.id.stv_help, 37);
        sViewsWithIds.put(R.id.stv_record, 38);
        sViewsWithIds.put(R.id.stv_jackpot, 39);
        sViewsWithIds.put(R.id.tv_anim, 40);
        sViewsWithIds.put(R.id.iv_anim, 41);
        sViewsWithIds.put(R.id.tv_bag, 42);
        sViewsWithIds.put(R.id.iv_bag, 43);
    }
    // views
    @NonNull
    public final BetterMarqueeView marqueeView;
    @NonNull
    public final CheckBox notShowCheckBox;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView animImage;
    @NonNull
    public final ImageView bagImage;
    @NonNull
    public final SVGAImageView boxImage;
    @NonNull
    public final ImageView boxCritImage;
    @NonNull
    public final CircleImageView catImage;
    @NonNull
    public final ImageView helpImage;
    @NonNull
    public final LinearLayout countDownLayout;
    @NonNull
    public final LinearLayout textHintLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout countLayout;
    @NonNull
    public final LinearLayout keyNumHintLayout;
    @NonNull
    public final LinearLayout miaoLayout;
    @NonNull
    public final LinearLayout spendGoldLayout;
    @NonNull
    public final GoldBoxCountDownProgressBar countDownProgressBar;
    @NonNull
    public final RadioButton boxRadioButton;
    @NonNull
    public final LinearLayout openHundredLayout;
    @NonNull
    public final LinearLayout openOnceLayout;
    @NonNull
    public final LinearLayout openTenLayout;
    @NonNull
    public final LinearLayout countRadioGroup;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView helpView;
    @NonNull
    public final SuperTextView jackpotButton;
    @NonNull
    public final SuperTextView rankButton;
    @NonNull
    public final TextView rechargeText;
    @NonNull
    public final SuperTextView recordButton;
    @NonNull
    public final SVGAImageView lightAnimView;
    @NonNull
    public final TextView animText;
    @NonNull
    public final TextView availableCountText;
    @NonNull
    public final TextView bagText;
    @NonNull
    public final TextView catNumText;
    @NonNull
    public final TextView catTimeText;
    @NonNull
    public final ImageView ticketImage;
    @NonNull
    public final TextView countDownText;
    @NonNull
    public final TextView ticketPriceText;
    @NonNull
    public final TextView keyNumText;
    @NonNull
    public final TextView keyPriceTipsText;
    @NonNull
    public final TextView goldTicketText;
    @NonNull
    public final TextView openBgText;
    @NonNull
    public final TextView spendGoldText;
    @NonNull
    public final TextView ticketSmallText;
    // variables
    @Nullable
    private Integer mBoxType;

    /**
     * Passes 0 observable fields to the superclass because onFieldChange watches nothing, then
     * casts each slot to its view type; a view of another type at a slot fails here with
     * ClassCastException.
     */
    public GoldBoxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds);
        this.marqueeView = (BetterMarqueeView) bindings[30];
        this.notShowCheckBox = (CheckBox) bindings[20];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.closeButton = (ImageButton) bindings[8];
        this.animImage = (ImageView) bindings[41];
        this.bagImage = (ImageView) bindings[43];
        this.boxImage = (SVGAImageView) bindings[28];
        this.boxCritImage = (ImageView) bindings[27];
        this.catImage = (CircleImageView) bindings[12];
        this.helpImage = (ImageView) bindings[19];
        this.countDownLayout = (LinearLayout) bindings[24];
        this.textHintLayout = (LinearLayout) bindings[21];
        this.bottomLayout = (LinearLayout) bindings[16];
        this.countLayout = (LinearLayout) bindings[31];
        this.keyNumHintLayout = (LinearLayout) bindings[23];
        this.miaoLayout = (LinearLayout) bindings[11];
        this.spendGoldLayout = (LinearLayout) bindings[14];
        this.countDownProgressBar = (GoldBoxCountDownProgressBar) bindings[25];
        this.boxRadioButton = (RadioButton) bindings[6];
        this.boxRadioButton.setTag(null);
        this.openHundredLayout = (LinearLayout) bindings[36];
        this.openOnceLayout = (LinearLayout) bindings[34];
        this.openTenLayout = (LinearLayout) bindings[35];
        this.countRadioGroup = (LinearLayout) bindings[33];
        this.rootLayout = (ConstraintLayout) bindings[7];
        this.helpView = (ImageView) bindings[37];
        this.jackpotButton = (SuperTextView) bindings[39];
        this.rankButton = (SuperTextView) bindings[9];
        this.rechargeText = (TextView) bindings[18];
        this.recordButton = (SuperTextView) bindings[38];
        this.lightAnimView = (SVGAImageView) bindings[29];
        this.animText = (TextView) bindings[40];
        this.availableCountText = (TextView) bindings[32];
        this.bagText = (TextView) bindings[42];
        this.catNumText = (TextView) bindings[13];
        this.catTimeText = (TextView) bindings[10];
        this.ticketImage = (ImageView) bindings[1];
        this.ticketImage.setTag(null);
        this.countDownText = (TextView) bindings[26];
        this.ticketPriceText = (TextView) bindings[5];
        this.ticketPriceText.setTag(null);
        this.keyNumText = (TextView) bindings[17];
        this.keyPriceTipsText = (TextView) bindings[22];
        this.goldTicketText = (TextView) bindings[3];
        this.goldTicketText.setTag(null);
        this.openBgText = (TextView) bindings[2];
        this.openBgText.setTag(null);
        this.spendGoldText = (TextView) bindings[15];
        this.ticketSmallText = (TextView) bindings[4];
        this.ticketSmallText.setTag(null);
        // Runs only after every field is assigned, linking the root view to this binding.
        setRootTag(root);
        // Replaces the all-ones start value with 0x2 and schedules the first pass, so the box
        // drawables are applied even if setBoxType is never called, using the non-1 branch for the
        // null default.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a pending 0x1 is dropped, which loses nothing because the
                // 0x3 mask in executeBindings treats 0x2 alone as a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags, and again after any setter or
            // invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 35 is the same id setBoxType sends to notifyPropertyChanged; any other id returns false
        // without touching state, and a value that is not an Integer throws ClassCastException at
        // the cast.
        if (35 == variableId) {
            setBoxType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBoxType(@Nullable Integer BoxType) {
        // The field is written before the flag so that a pass triggered by the flag reads the new
        // value; null is stored as is.
        this.mBoxType = BoxType;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full refresh is not lost when the
            // type changes before the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered through the superclass hear about id 35 before the rebind request;
        // several setter calls before the rebind fold into one pass because their bits are ORed
        // together.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so the switch has no cases and false is returned
        // for every call.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setBoxType during the pass
            // leaves a bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean boxTypeJavaLangIntegerInt1 = false;
        android.graphics.drawable.Drawable boxTypeIntEq1BoxRadioButtonAndroidDrawableSelectorJewelBoxRbBoxRadioButtonAndroidDrawableSelectorGoldBoxRb = null;
        android.graphics.drawable.Drawable boxTypeIntEq1OpenBgTextAndroidDrawableJewelboxOpenBgOpenBgTextAndroidDrawableBoxOpenBg = null;
        android.graphics.drawable.Drawable boxTypeIntEq1TicketSmallTextAndroidDrawableIcTicketGoldSmallTicketSmallTextAndroidDrawableIcTicketSmall = null;
        android.graphics.drawable.Drawable boxTypeIntEq1TicketImageAndroidDrawableIcTicketGoldBigTicketImageAndroidDrawableIcTicketBig = null;
        // Read once after the snapshot; a value set later waits for the next pass.
        java.lang.Integer boxType = mBoxType;
        android.graphics.drawable.Drawable boxTypeIntEq1GoldTicketTextAndroidDrawableIcTicketSmallGoldTicketTextAndroidDrawableIcTicketGoldSmall = null;
        android.graphics.drawable.Drawable boxTypeIntEq1TicketPriceTextAndroidDrawableIcTicketGoldSmallTicketPriceTextAndroidDrawableIcTicketSmall = null;

        // 0x3 covers both a box-type change and a full invalidate; with neither bit set the pass
        // leaves every view as it was.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into 0, so an unset box type takes the false branch; for
            // example boxType 1 gives true, while boxType 2 or null gives false.
            boxTypeJavaLangIntegerInt1 = ViewDataBinding.safeUnbox(boxType) == 1;
            if((dirtyFlags & 0x3L) != 0) {
                if(boxTypeJavaLangIntegerInt1) {
                        // These bits are set only in the local copy, one per drawable choice, and
                        // mDirtyFlags is not touched; the drawables below are chosen from the
                        // boolean itself.
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
            // Type 1 takes the first resource of each ternary and any other value the second; for
            // example type 1 gives selector_gold_box_rb and null gives selector_jewel_box_rb.
            boxTypeIntEq1BoxRadioButtonAndroidDrawableSelectorJewelBoxRbBoxRadioButtonAndroidDrawableSelectorGoldBoxRb = boxTypeJavaLangIntegerInt1 ? getDrawableFromResource(boxRadioButton, R.drawable.selector_gold_box_rb) : getDrawableFromResource(boxRadioButton, R.drawable.selector_jewel_box_rb);
            boxTypeIntEq1OpenBgTextAndroidDrawableJewelboxOpenBgOpenBgTextAndroidDrawableBoxOpenBg = boxTypeJavaLangIntegerInt1 ? getDrawableFromResource(openBgText, R.drawable.box_open_bg) : getDrawableFromResource(openBgText, R.drawable.box_jewel_open_bg);
            // Type 1 gives the plain small and big ticket icons and other types give the gold
            // ones; the three text views share the same pair of small icons.
            boxTypeIntEq1TicketSmallTextAndroidDrawableIcTicketGoldSmallTicketSmallTextAndroidDrawableIcTicketSmall = boxTypeJavaLangIntegerInt1 ? getDrawableFromResource(ticketSmallText, R.drawable.ic_ticket_small) : getDrawableFromResource(ticketSmallText, R.drawable.ic_ticket_gold_small);
            boxTypeIntEq1TicketImageAndroidDrawableIcTicketGoldBigTicketImageAndroidDrawableIcTicketBig = boxTypeJavaLangIntegerInt1 ? getDrawableFromResource(ticketImage, R.drawable.ic_ticket_big) : getDrawableFromResource(ticketImage, R.drawable.ic_ticket_gold_big);
            boxTypeIntEq1GoldTicketTextAndroidDrawableIcTicketSmallGoldTicketTextAndroidDrawableIcTicketGoldSmall = boxTypeJavaLangIntegerInt1 ? getDrawableFromResource(goldTicketText, R.drawable.ic_ticket_small) : getDrawableFromResource(goldTicketText, R.drawable.ic_ticket_gold_small);
            boxTypeIntEq1TicketPriceTextAndroidDrawableIcTicketGoldSmallTicketPriceTextAndroidDrawableIcTicketSmall = boxTypeJavaLangIntegerInt1 ? getDrawableFromResource(ticketPriceText, R.drawable.ic_ticket_small) : getDrawableFromResource(ticketPriceText, R.drawable.ic_ticket_gold_small);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Drawables are applied only under the same mask, so the views keep their last
            // drawables when a pass has neither bit set.
            ViewBindingAdapter.setBackground(this.boxRadioButton, boxTypeIntEq1BoxRadioButtonAndroidDrawableSelectorJewelBoxRbBoxRadioButtonAndroidDrawableSelectorGoldBoxRb);
            ImageViewBindingAdapter.setImageDrawable(this.ticketImage, boxTypeIntEq1TicketImageAndroidDrawableIcTicketGoldBigTicketImageAndroidDrawableIcTicketBig);
            // The three ticket texts get their icon as the left compound drawable rather than as a
            // background.
            TextViewBindingAdapter.setDrawableLeft(this.ticketPriceText, boxTypeIntEq1TicketPriceTextAndroidDrawableIcTicketGoldSmallTicketPriceTextAndroidDrawableIcTicketSmall);
            TextViewBindingAdapter.setDrawableLeft(this.goldTicketText, boxTypeIntEq1GoldTicketTextAndroidDrawableIcTicketSmallGoldTicketTextAndroidDrawableIcTicketGoldSmall);
            // openBgText gets box_open_bg for type 1 and box_jewel_open_bg otherwise, set as its
            // background.
            ViewBindingAdapter.setBackground(this.openBgText, boxTypeIntEq1OpenBgTextAndroidDrawableJewelboxOpenBgOpenBgTextAndroidDrawableBoxOpenBg);
            TextViewBindingAdapter.setDrawableLeft(this.ticketSmallText, boxTypeIntEq1TicketSmallTextAndroidDrawableIcTicketGoldSmallTicketSmallTextAndroidDrawableIcTicketSmall);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): boxType
        flag 1 (0x2L): null
    flag mapping end*/
}
