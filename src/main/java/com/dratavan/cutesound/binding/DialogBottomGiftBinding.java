/*
 * Exposes the gift dialog's views by id, each looked up once in the constructor through
 * PlainBinding's view. One click listener is wired across its buttons, given through setClick
 * rather than through a binding variable. Callers read these fields instead of searching the view
 * tree again.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.widget.PageIndicatorView;

/**
 * The gift dialog (layout dialog_bottom_gift).
 */
public class DialogBottomGiftBinding extends PlainBinding {
    /**
     * The fields are final and set once here. Several are typed as plain View, so callers get only
     * View methods on them without a cast.
     */
    public final RecyclerView rvGifts;
    public final RecyclerView rvMicMembers;
    public final RecyclerView rvMagic;
    public final RadioGroup rgGiftTabs;
    public final RadioButton tvNormalGiftTab;
    public final RadioButton tvMagic;
    public final RadioButton tvNobleGiftTab;
    public final TextView tvGold;
    public final TextView tvTargetNick;
    public final TextView tvBackpackValue;
    public final TextView tvGiftNumber;
    public final TextView tvTagDesc;
    public final TextView tvTagSecondDesc;
    public final TextView giftDialogInfoText;
    public final EditText etMessage;
    public final ImageView ivAvatar;
    public final ImageView ivVoucherGift;
    public final View btnSend;
    public final View llTargetUser;
    public final View micMembersLayout;
    public final View llGiftAction;
    public final View llBackpackAction;
    public final View giftNumberLayout;
    public final View llGiftAmount;
    public final View rlVouchers;
    public final View llVoucherInfo;
    public final PageIndicatorView pageIndicator;

    public DialogBottomGiftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup happens only once, so the fields keep the views of this root for the
        // dialog's life.
        rvGifts = view(R.id.rv_gifts);
        rvMicMembers = view(R.id.rv_mic_members);
        rvMagic = view(R.id.rv_magic);
        rgGiftTabs = view(R.id.rg_gift_tabs);
        tvNormalGiftTab = view(R.id.tv_normal_gift_tab);
        tvMagic = view(R.id.tv_magic);
        tvNobleGiftTab = view(R.id.tv_noble_gift_tab);
        tvGold = view(R.id.tv_gold);
        tvTargetNick = view(R.id.tv_target_nick);
        tvBackpackValue = view(R.id.tv_backpack_value);
        tvGiftNumber = view(R.id.tv_gift_number);
        tvTagDesc = view(R.id.tv_tag_desc);
        tvTagSecondDesc = view(R.id.tv_tag_second_desc);
        giftDialogInfoText = view(R.id.gift_dialog_info_text);
        etMessage = view(R.id.et_message);
        ivAvatar = view(R.id.iv_avatar);
        ivVoucherGift = view(R.id.iv_voucher_gift);
        btnSend = view(R.id.btn_send);
        llTargetUser = view(R.id.ll_target_user);
        micMembersLayout = view(R.id.mic_members_layout);
        llGiftAction = view(R.id.ll_gift_action);
        llBackpackAction = view(R.id.ll_backpack_action);
        giftNumberLayout = view(R.id.gift_number_layout);
        llGiftAmount = view(R.id.ll_gift_amount);
        rlVouchers = view(R.id.rl_vouchers);
        llVoucherInfo = view(R.id.ll_voucher_info);
        pageIndicator = view(R.id.page_indicator);
    }

    public void setClick(View.OnClickListener click) {
        // Ten ids share one listener, which must branch on the view id. tv_all_in, btn_recharge
        // and tv_send_car are not fields, so the listener is the only thing this class attaches to
        // them.
        setClickListener(click, R.id.btn_send, R.id.rl_vouchers, R.id.gift_number_layout, R.id.tv_magic, R.id.tv_all_in,
                R.id.btn_recharge, R.id.gift_dialog_info_text, R.id.tv_send_car, R.id.tv_normal_gift_tab, R.id.tv_noble_gift_tab);
    }
}
