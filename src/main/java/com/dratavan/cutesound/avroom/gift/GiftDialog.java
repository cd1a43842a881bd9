/*
 * Shows a bottom-sheet dialog for sending gifts or magic in a voice room, either to one target
 * user (targetUid greater than zero) or to members on the mic strip. The constructors gather the
 * recipients; onCreate applies the theme and calls bindViews, which loads the gift list, wallet
 * and mic strip. Gift, magic and backpack tabs share one RecyclerView adapter, one page indicator
 * and one action area, and selection state lives in selectedGift, giftCount and the mic adapter's
 * select index. Sends go to the OnSendGiftListener for gifts, or straight to MagicModel and
 * GiftModel for magic and all-in backpack sends. Rx work is collected in disposables and EventBus
 * handlers update gold and backpack counts until onDetachedFromWindow.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.magic.MagicListAdapter;
import com.dratavan.cutesound.avroom.presenter.HomePartyPresenter;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.binding.DialogBottomGiftBinding;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.utils.rx.LoadingTransformer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.RecieveGiftKnapMsgEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.dratavan.xchat_android_library.utils.LongParser;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.siyu.wheelsurf.util.BitmapUtils;
import com.mellador.siyu.wheelsurf.util.CountFormatter;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftDialog extends BottomSheetDialog implements View.OnClickListener,
        PagerGridLayoutManager.PageListener, GiftListAdapter.Listener, MicMemberAdapter.Listener {
    /**
     * Callback that carries out a gift send; the dialog only checks the input and picks the
     * recipients. exceedVal receives the result of getGiftMessage, which may be null when the gift
     * takes no message. isGiftBackpack is true when the send comes from the backpack tab.
     */
    public interface OnSendGiftListener {
        /**
         * Used for a send to a single uid, either the dialog's targetUid or one member picked on
         * the mic strip.
         */
        void onSendGiftBtnClick(GiftInfo gift, long receiveUid, int giftNum,
                                String exceedVal, boolean isGiftBackpack);

        /**
         * Used when the strip's first entry (select index 0) is picked, passing the whole
         * micMembers list; num is the count per recipient.
         */
        void onSendGiftBtnClick(GiftInfo gift, List<MicMemberInfo> targetList, int num,
                                String exceedVal, boolean isGiftBackpack);
    }

    private DialogBottomGiftBinding binding;
    /**
     * Set only by the hasMic constructor, from AvRoomDataManager.isOnMic for targetUid.
     */
    private boolean onMic;//目标用户是否在麦上
    private boolean normalGiftMode = true;
    private boolean hideSendMode;//隐藏送出模式，只显示正常送礼
    /**
     * 1 selects the dark dialog style and layouts, 2 the white ones; the hasMic constructor sets 2
     * when hasMic is false, and bindViews then skips the extra gift types.
     */
    public int giftTheme = 1;
    private EasyPopup numberPopup;
    private boolean hasMic;
    /**
     * Gift list for the normal tab; onClick puts it back into giftAdapter when the normal tab is
     * chosen again.
     */
    private List<GiftInfo> giftList;
    /**
     * Stays null until loadBackpackGifts completes, so a first switch to the backpack tab briefly
     * hands the adapter a null list.
     */
    private List<GiftInfo> backpackGiftList;
    /**
     * Recipients in mic-strip order. Adapter index 0 is the send-to-all entry, so adapter index k
     * maps to micMembers.get(k - 1). Stays null with the three-argument constructor.
     */
    private List<MicMemberInfo> micMembers;
    /**
     * Greater than zero means a single fixed recipient: the mic strip is hidden and every send
     * goes to this uid.
     */
    private long targetUid;
    private String userNick;
    private String userAvatar;
    /**
     * When true, bindViews checks the magic tab and opens it right after setup.
     */
    public boolean magicFirst;
    private boolean hideMagicTab;
    private GiftListAdapter giftAdapter;
    private MicMemberAdapter micMemberAdapter;
    private MagicListAdapter magicAdapter;
    private GiftDialog.OnSendGiftListener listener;
    private HomePartyPresenter presenter;
    /**
     * Number sent per recipient; only setGiftCount changes it, and it starts at 1.
     */
    private int giftCount = 1;
    private GiftInfo selectedGift;
    private MicMemberInfo selectedMember;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * dialog's context here.
     */
    private Drawable selectedTabDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_gift_dialog_tab_tag_selected);
    private Drawable normalTabDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_gift_dialog_tab_tag_normal);
    /**
     * Created in onCreate and disposed and nulled in onDetachedFromWindow, so Rx calls made before
     * onCreate or after detach have nowhere to register.
     */
    private CompositeDisposable disposables;
    /**
     * The context passed to the constructor; it is used to start activities and for the
     * BaseActivity check in showGiftExpired.
     */
    private Context context;

    /**
     * Single-target variant: micMembers is left null, so setupMicList hides the strip and sends
     * depend on targetUid.
     */
    public GiftDialog(Context context, long targetUid, boolean normalGiftMode) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.normalGiftMode = normalGiftMode;
        this.context = context;
        this.targetUid = targetUid;
    }

    public void setHideSendMode(boolean hideMode) {
        hideSendMode = hideMode;
    }

    public void setListener(GiftDialog.OnSendGiftListener listener) {
        this.listener = listener;
    }

    /**
     * Room-bottom variant: builds micMembers from the live mic queue and records whether targetUid
     * is on mic. With hasMic false the white theme (2) is used.
     */
    public GiftDialog(Context context, long targetUid, boolean hasMic,
                      boolean magicFirst, boolean hideMagicTab) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.targetUid = targetUid;
        this.micMembers = new ArrayList<>();
        this.micMembers.addAll(loadMicMembers(targetUid));
        this.hasMic = hasMic;
        if (!hasMic) {
            giftTheme = 2;
        }
        this.magicFirst = magicFirst;
        this.hideMagicTab = hideMagicTab;
        this.onMic = AvRoomDataManager.get().isOnMic(String.valueOf(this.targetUid));
    }

    /**
     * Turns each mic seat into a MicMemberInfo, skipping seats without account, nick or avatar and
     * accounts for which isOwner is true. The item for selectedUid becomes selectedMember, so
     * setupMicList can preselect it. In leave mode, for a user who is not the room owner, an owner
     * entry with mic position -1 is put first. Example: two valid seats plus leave mode give
     * [owner, seatA, seatB], and the owner then sits at adapter index 1.
     */
    private List<MicMemberInfo> loadMicMembers(long selectedUid) {
        List<MicMemberInfo> list = new ArrayList<>();
        SparseArray<RoomQueueInfo> micQueueMap = AvRoomDataManager.get().mMicQueueMemberMap;
        // A missing queue map is treated as an empty one, so the result holds at most the
        // leave-mode owner entry.
        if (micQueueMap == null) {
            micQueueMap = new SparseArray<>();
        }
        for (int i = 0; i < micQueueMap.size(); i++) {
            MicMemberInfo item = new MicMemberInfo();
            RoomQueueInfo micRoomMember = micQueueMap.get(micQueueMap.keyAt(i));
            ChatRoomMember member = micRoomMember.mChatRoomMember;
            if (member == null
                    || TextUtils.isEmpty(member.getAccount())
                    || TextUtils.isEmpty(member.getNick())
                    || TextUtils.isEmpty(member.getAvatar())) {
                continue;
            }
            if (AvRoomDataManager.get().isOwner(member.getAccount())) {
                continue;
            }
            // selectedMember is pointed at the item before its fields are filled; the same object
            // is then added to the list, so the indexOf in setupMicList finds it.
            if (String.valueOf(selectedUid).equals(member.getAccount())) {
                selectedMember = item;
            }
            if (AvRoomDataManager.get().isRoomOwner(member.getAccount())) {
                item.setRoomOwnner(true);
            }
            item.setNick(member.getNick());
            item.setAvatar(member.getAvatar());
            item.setMicPosition(micQueueMap.keyAt(i));
            // Long.valueOf throws NumberFormatException for an account that is not numeric.
            item.setUid(Long.valueOf(member.getAccount()));
            item.setGender(micRoomMember.gender);
            list.add(item);
        }
        if (AvRoomDataManager.get().isLeaveMode()
                && !AvRoomDataManager.get().isRoomOwner()) {
            MicMemberInfo owner = new MicMemberInfo();
            owner.setRoomOwnner(true);
            owner.setNick(AvRoomDataManager.get().nick);
            owner.setAvatar(AvRoomDataManager.get().avatar);
            owner.setMicPosition(-1);
            owner.setUid(AvRoomDataManager.get().getRoomUid());
            owner.setGender(AvRoomDataManager.get().gender);
            list.add(0, owner);
        }
        return list;
    }

    public void setPresenter(HomePartyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Same as the three-argument constructor, but can open on the magic tab.
     */
    public GiftDialog(Context context, SparseArray<RoomQueueInfo> queueInfos, ChatRoomMember manager, boolean magicFirst) {
        this(context, queueInfos, manager);
        this.magicFirst = magicFirst;
    }

    /**
     * Builds micMembers from the given queue. It differs from loadMicMembers in three ways: avatar
     * may be empty, gender is not copied, and the account is parsed with LongParser. The account
     * of manager, when non-null, becomes selectedMember.
     */
    public GiftDialog(Context context, SparseArray<RoomQueueInfo> queueInfos, ChatRoomMember manager) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.micMembers = new ArrayList<>();
        for (int i = 0; i < queueInfos.size(); i++) {
            MicMemberInfo item = new MicMemberInfo();
            ChatRoomMember member = queueInfos.get(queueInfos.keyAt(i)).mChatRoomMember;
            if (member == null
                    || TextUtils.isEmpty(member.getAccount())
                    || TextUtils.isEmpty(member.getNick())) {
                continue;
            }
            if (AvRoomDataManager.get().isOwner(member.getAccount())) {
                continue;
            }
            if (manager != null && manager.getAccount().equals(member.getAccount())) {
                selectedMember = item;
            }
            if (AvRoomDataManager.get().isRoomOwner(member.getAccount())) {
                item.setRoomOwnner(true);
            }
            item.setNick(member.getNick());
            item.setAvatar(member.getAvatar());
            item.setMicPosition(queueInfos.keyAt(i));
            item.setUid(LongParser.parseLong(member.getAccount()));
            micMembers.add(item);
        }
        if (AvRoomDataManager.get().isLeaveMode()
                && !AvRoomDataManager.get().isRoomOwner()) {
            MicMemberInfo owner = new MicMemberInfo();
            owner.setRoomOwnner(true);
            owner.setNick(AvRoomDataManager.get().nick);
            owner.setAvatar(AvRoomDataManager.get().avatar);
            owner.setMicPosition(-1);
            owner.setUid(AvRoomDataManager.get().getRoomUid());
            owner.setGender(AvRoomDataManager.get().gender);
            // Inserted at position 0 after the loop, so the owner always leads the strip in leave
            // mode.
            micMembers.add(0, owner);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
        // Paired with EventBus.getDefault().unregister(this) in onDetachedFromWindow. The
        // @Subscribe handlers below dereference binding and giftAdapter, which exist only after
        // bindViews.
        EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(true);
        // The theme has to be set before setContentView so the inflated layout picks up the dark
        // or white style attributes.
        if (giftTheme == 1) {
            getContext().setTheme(R.style.gift_dialog_black);
        } else {
            getContext().setTheme(R.style.gift_dialog_white);
        }
        setContentView(R.layout.dialog_bottom_gift);
        View view = findViewById(R.id.sv_dialog_gift_layout);
        bindViews(view);
        // The sheet is held expanded and cannot be dragged away, and the 1000dp peek height keeps
        // any collapsed state at full size.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtil.dip2px(1000));
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        // The window fills the screen; the dim amount of 0.5 shades the room behind the sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0.5f);
        // Room events are received for as long as the dialog lives; the subscription ends when
        // disposables is disposed on detach.
        disposables.add(IMNetEaseManager.get().getChatRoomEventObservable().subscribe(event -> {
            onRoomEvent(event);
        }));
    }

    private void onRoomEvent(RoomEvent event) {
        // Only event code 54 is acted on; all other room events are ignored here.
        if (event.getEvent() == 54) {
            showGiftExpired();
        }
    }

    public void showGiftExpired() {
        // the dialog's own context is a theme wrapper, so the activity is taken from the stored context
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).toast("该礼物已过期");
        }
    }

    private void bindViews(View view) {
        // Binding the dialog's root view makes this dialog the click handler for every view in the
        // layout that uses the click variable.
        binding = DataBindingUtil.bind(view);
        binding.setClick(this);
        giftList = GiftModel.get().getGiftInfosByType();

        // Only in full send mode on the dark theme are type 5 and type 3 gifts put in front. Both
        // go in at index 0, so the final order is type 5 gifts, then type 3, then the default
        // list.
        if (!hideSendMode&&giftTheme!=2)
        {
            giftList.addAll(0,GiftModel.get().getGiftInfosByType(3));
            giftList.addAll(0,GiftModel.get().getGiftInfosByType(5));
        }

        // recycleView 左右滑动效果切换
        new PagerGridSnapHelper().attachToRecyclerView(binding.rvGifts);

        binding.tvNormalGiftTab.setSelected(true);
        binding.tvNobleGiftTab.setSelected(false);

        // With an empty list no adapter is made, and the tab-switch code in onClick checks
        // giftAdapter for null.
        if (giftList != null && giftList.size() > 0) {
            giftAdapter = new GiftListAdapter(getContext(), giftList, giftTheme);
            binding.rvGifts.setAdapter(giftAdapter);
            giftAdapter.setListener(GiftDialog.this);
            setupGiftPager();
        }

        // Shows the cached balance right away and then asks for a fresh one; onWalletInfoUpdate
        // rewrites the label when an UpdateWalletInfoEvent arrives.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            binding.tvGold.setText(String.format("%s金币", walletInfo.getGoldNum()));
        }

        long uid = AuthModel.get().getCurrentUid();
        PayModel.get().getWalletInfo(uid);

        setupNumberPopup();

        //区分是在个人名片送礼物，还是在房间底部送礼物
        if (targetUid > 0) {
            binding.llTargetUser.setVisibility(View.VISIBLE);
            binding.rvMicMembers.setVisibility(View.GONE);
            binding.micMembersLayout.setVisibility(View.GONE);
            binding.giftDialogInfoText.setVisibility(View.GONE);

            // The nick and avatar are filled from the user cache only when missing. If the cache
            // also has nothing, the label is set to null.
            if (StringUtil.isEmpty(userNick) || StringUtil.isEmpty(userAvatar)) {
                UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(targetUid);
                if (userInfo != null) {
                    userNick = userInfo.getNick();
                    userAvatar = userInfo.getAvatar();
                }
            }
            binding.tvTargetNick.setText(userNick);
            ImageLoadUtils.loadAvatar(context, userAvatar, binding.ivAvatar);
        }
        if (hideMagicTab) {
            binding.tvMagic.setVisibility(View.GONE);
        }
        // Without a presenter the member-info link can never work, so it stays hidden.
        if (presenter == null) {
            binding.giftDialogInfoText.setVisibility(View.GONE);
        }

        setupMicList();
        binding.tvNormalGiftTab.setChecked(true);

        // Runs after setupMicList so the magic tab opens with the strip already in place.
        if (magicFirst) {
            binding.tvMagic.setChecked(true);
            showMagicTab();
        }
        if (hideSendMode) {
            binding.tvMagic.setVisibility(View.GONE);
        }

        binding.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit counts trimmed characters: 16 or more disables the send button, and
                // shortening the text enables it again.
                if (s.toString().trim().length() > 15) {
                    ToastUtils.show("喊话内容限定15个字");
                    binding.btnSend.setEnabled(false);
                } else {
                    binding.btnSend.setEnabled(true);
                }
            }
        });
        // This listener only redraws the tab underline and swaps the action rows; list and pager
        // changes for each tab happen in the onClick cases.
        binding.rgGiftTabs.setOnCheckedChangeListener((radioGroup, checkId) -> {
            int id = radioGroup.getCheckedRadioButtonId();
            if (id == R.id.tv_normal_gift_tab) {
                updateTabDrawables(1);
                showGiftTabs();
            } else if (id == R.id.tv_magic) {
                updateTabDrawables(2);
                showGiftTabs();
            } else if (id == R.id.tv_noble_gift_tab) {
                updateTabDrawables(3);
                showBackpackTab();
                }
        });
    }

    // 显示礼物的tab，非背包显示
    private void showGiftTabs() {
        binding.tvBackpackValue.setVisibility(View.GONE);
        binding.llGiftAction.setVisibility(View.VISIBLE);
        binding.llBackpackAction.setVisibility(View.GONE);

    }

    // 显示背包的tab
    private void showBackpackTab() {
        if (!(BitmapUtils.findActivity(context) instanceof AVRoomActivity)) {
            binding.tvBackpackValue.setVisibility(View.GONE);
            return;
        }
        binding.llGiftAction.setVisibility(View.GONE);
        binding.llBackpackAction.setVisibility(View.VISIBLE);
        binding.tvBackpackValue.setVisibility(View.VISIBLE);
        // The value label is cleared here and filled by showTotalValue once loadBackpackGifts
        // returns.
        binding.tvBackpackValue.setText(null);


    }

    /**
     * Puts the selected underline under tab index 1, 2 or 3 and the normal one under the others.
     * Bounds are set from the minimum size because setCompoundDrawables draws with the drawable's
     * existing bounds, and without them the underline would have no size.
     */
    private void updateTabDrawables(int index) {
        selectedTabDrawable.setBounds(0,
                0,
                selectedTabDrawable.getMinimumWidth(),
                selectedTabDrawable.getMinimumHeight());
        normalTabDrawable.setBounds(0,
                0,
                normalTabDrawable.getMinimumWidth(),
                normalTabDrawable.getMinimumHeight());
        binding.tvNormalGiftTab.setCompoundDrawables(null, null, null, index == 1 ? selectedTabDrawable : normalTabDrawable);
        binding.tvMagic.setCompoundDrawables(null, null, null, index == 2 ? selectedTabDrawable : normalTabDrawable);
        binding.tvNobleGiftTab.setCompoundDrawables(null, null, null, index == 3 ? selectedTabDrawable : normalTabDrawable);
    }

    /**
     * Pages hold 2 rows of 4 gifts, so the indicator count is ceil(size / 8); for example, 17
     * gifts give ceil(2.125) = 3 pages. Selection resets to the first gift each time this runs.
     */
    private void setupGiftPager() {
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, 1);
        layoutManager.setPageListener(this);
        binding.rvGifts.setLayoutManager(layoutManager);
        binding.pageIndicator.initIndicator((int) Math.ceil(giftAdapter.getGiftList().size() / 8.0f),
                giftTheme == 1 ? R.drawable.shape_indicator_present_33cccccc :
                        R.drawable.shape_indicator_present_cccccc, R.drawable.shape_indicator_present_purple);
        giftAdapter.setSelectIndex(0);
        if (!giftAdapter.getGiftList().isEmpty()) selectedGift = giftAdapter.getGiftList().get(0);
        // Type 3 gifts are always sent one at a time, so the count is forced to 1 and the number
        // picker is disabled; onItemClick enables it again for other gift types.
        if (selectedGift.getGiftType() == 3) {
            setGiftCount(1);
            binding.giftNumberLayout.setEnabled(false);
        }
        showGiftTags(selectedGift);
    }

    /**
     * The adapter's index 0 is the send-to-all entry, so a preselected member at list index i is
     * shown as adapter index i + 1. With no members both the strip and the member-info link are
     * hidden.
     */
    private void setupMicList() {
        if (micMembers != null && micMembers.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.rvMicMembers.setLayoutManager(linearLayoutManager);
            binding.rvMicMembers.addItemDecoration(new SpacingDecoration(Utils.dip2px(context, 5), 0, false));
            micMemberAdapter = new MicMemberAdapter(getContext(), giftTheme);
            micMemberAdapter.setMicMembers(micMembers);
            micMemberAdapter.setListener(GiftDialog.this);
            binding.rvMicMembers.setAdapter(micMemberAdapter);
            if (selectedMember != null) {
                int index = micMembers.indexOf(selectedMember);
                if (index >= 0) {
                    micMemberAdapter.setSelectIndex(index + 1);
                }
            }
        } else {
            binding.micMembersLayout.setVisibility(View.GONE);
            binding.giftDialogInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * The magic list is fetched only on the first visit and then kept. Later visits only rebuild
     * the page indicator with the same 8-per-page math.
     */
    private void setupMagicPager() {
        binding.rvMagic.setVisibility(View.VISIBLE);
        if (magicAdapter == null) {
            Disposable disposable = MagicModel.get().getRemoteMagicList().subscribe((magics, throwable) -> {
                // An empty successful result leaves magicAdapter null, so sendMagic does nothing
                // and the next visit fetches again.
                if (!ListUtils.isEmpty(magics)) {
                    magicAdapter = new MagicListAdapter(context, magics, giftTheme);
                    binding.rvMagic.setAdapter(magicAdapter);
                    binding.rvMagic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // This paged manager replaces the linear one set just above, so magic pages
                    // also hold 2 rows of 4.
                    PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, 1);
                    layoutManager.setPageListener(this);
                    binding.rvMagic.setLayoutManager(layoutManager);
                    binding.pageIndicator.initIndicator((int) Math.ceil(magicAdapter.getItemCount() / 8.0f),
                            R.drawable.shape_indicator_present_cccccc, R.drawable.shape_indicator_present_purple);
                } else if (throwable != null) {
                    // A failed fetch closes the whole dialog rather than leaving an empty magic
                    // tab.
                    dismiss();
                    Toast.makeText(context, "获取魔法列表失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
            disposables.add(disposable);
        } else {
            binding.pageIndicator.initIndicator((int) Math.ceil(magicAdapter.getItemCount() / 8.0f),
                    R.drawable.shape_indicator_present_cccccc,
                    R.drawable.shape_indicator_present_purple);
        }
    }

    /**
     * Each call asks the server for the current backpack. On success it swaps the adapter's list,
     * refreshes the value label, resets the pager to the first item and sets the count to that
     * item's full stock. Errors get no handler here.
     */
    private void loadBackpackGifts() {
        Disposable disposable = GiftModel.get().requestKnapGiftInfos()
                .compose(RxHelper.handleBeanData())
                .subscribe(userGiftInfo -> {
                    List<GiftInfo> infos = userGiftInfo.getUserBackpackVos();
                    giftAdapter.setGiftList(infos);
                    backpackGiftList = infos;
                    showTotalValue(backpackGiftList);
                    giftAdapter.setBackpack(true);
                    setupGiftPager();
                    setGiftCount(selectedGift.getCount());
                });
        disposables.add(disposable);
    }

    /**
     * Adds count times gold price for each item. For example, 3 × 10 plus 2 × 50 gives 130, which
     * is passed through CountFormatter.
     */
    private void showTotalValue(List<GiftInfo> infos) {
        long score = 0;
        for (GiftInfo info : infos) {
            score += info.getCount() * info.getGoldPrice();
        }
        binding.tvBackpackValue.setText("价值" + CountFormatter.formatCount(score) + "积分");
    }

    /**
     * Rebuilt on every tab switch so the "all" option shows only while the backpack tab is
     * checked. It reads that checked state at the time this runs.
     */
    private void setupNumberPopup() {
        numberPopup = new EasyPopup(getContext())
                .setContentView(giftTheme == 1 ? R.layout.dialog_gift_number : R.layout.dialog_gift_number_white)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        if (binding.tvNobleGiftTab.isChecked()) {
            numberPopup.getView(R.id.tv_all).setVisibility(View.VISIBLE);
        } else {
            numberPopup.getView(R.id.tv_all).setVisibility(View.GONE);
        }
        numberPopup.getView(R.id.number_1).setOnClickListener(this);
        numberPopup.getView(R.id.number_10).setOnClickListener(this);
        numberPopup.getView(R.id.number_99).setOnClickListener(this);
        numberPopup.getView(R.id.number_66).setOnClickListener(this);
        numberPopup.getView(R.id.number_188).setOnClickListener(this);
        numberPopup.getView(R.id.number_520).setOnClickListener(this);
        numberPopup.getView(R.id.number_1314).setOnClickListener(this);
        numberPopup.getView(R.id.tv_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checked tab decides the path: normal gifts, magic, or backpack gifts (sendGift
            // with true).
            case R.id.btn_send:
                if (binding.tvNormalGiftTab.isChecked()) {
                    sendGift(false);
                } else if (binding.tvMagic.isChecked()) {
                    sendMagic();
                } else if (binding.tvNobleGiftTab.isChecked()) {
                    sendGift(true);
                }
                break;
            // The voucher area opens the selected gift's tag link, if it has one.
            case R.id.rl_vouchers:
                String tagSkipUrl = selectedGift.getTagSkipUrl();
                if (!TextUtils.isEmpty(tagSkipUrl)) {
                    CommonWebViewActivity.start(context, tagSkipUrl);
                }
                break;
            case R.id.number_1:
                setGiftCount(1);
                break;
            case R.id.number_10:
                setGiftCount(10);
                break;
            case R.id.number_99:
                setGiftCount(99);
                break;
            case R.id.number_66:
                setGiftCount(66);
                break;
            case R.id.number_188:
                setGiftCount(188);
                break;
            case R.id.number_520:
                setGiftCount(520);
                break;
            case R.id.number_1314:
                setGiftCount(1314);
                break;
            case R.id.gift_number_layout:
                showNumberPopup();
                break;
            case R.id.tv_magic:
                showMagicTab();
                break;
            // Picks the selected backpack gift's full remaining count.
            case R.id.tv_all:
                setGiftCount(selectedGift.getCount());
                break;
            case R.id.tv_all_in:
                // All-in needs one recipient: either a fixed target or a specific strip member
                // (index above 0). Index 0, the send-to-all entry, is refused.
                if (targetUid > 0 || (micMemberAdapter != null && micMemberAdapter.getSelectIndex() > 0)) {
                    new ConfirmDialog(context).showOkCancelDialog("是否要一键送出背包的所有礼物?", true, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onOk() {
                            sendAllInBackpack();
                        }

                        @Override
                        public void onCancel() {
                            DialogHelper.onCancel(this);
                        }
                    });
                } else {
                    Toast.makeText(context, "请选择送礼物的人", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_recharge:
                ChargeActivity.start(context);
                dismiss();
                break;
            case R.id.gift_dialog_info_text:
                onMemberAction();
                break;
            case R.id.tv_send_car:
                int position = 0;
                if (targetUid > 0) {
                } else {
                    // Adapter index minus 1 maps to micMembers; with nobody on mic there is no
                    // adapter and the store opens for the current user.
                    position = micMemberAdapter == null ? -1 : micMemberAdapter.getSelectIndex() - 1;
                }
                // Example: strip index 2 gives position 1, which is micMembers.get(1); strip index
                // 0 gives -1, so the store opens for the current user.
                MicMemberInfo info = targetUid > 0 || position < 0 ? null : micMembers.get(position);
                long uid = targetUid > 0 ? targetUid : info != null ? info.getUid() : AuthModel.get().getCurrentUid();
                DecorationStoreActivity.start(context, uid);
                break;
            // Puts back the normal list, reselects its first gift and resets the count to 1 so a
            // backpack count does not carry over.
            case R.id.tv_normal_gift_tab:
                switchTab(false);
                if (giftAdapter == null) {
                    return;
                }
                giftAdapter.setGiftList(giftList);
                setupGiftPager();
                setupNumberPopup();
                setGiftCount(1);
                break;
            // Shows the last backpack list until the reload returns, and enables the picker again
            // in case a type 3 gift had disabled it.
            case R.id.tv_noble_gift_tab:
                if (giftAdapter != null) {
                    giftAdapter.setGiftList(backpackGiftList);
                }
                binding.giftNumberLayout.setEnabled(true);
                switchTab(true);
                loadBackpackGifts();
                setupNumberPopup();
                break;


            default:
                break;
        }
    }

    /**
     * The gift grid is hidden and the number picker set INVISIBLE, not GONE, so the layout keeps
     * its space. The voucher strip is cleared because tags belong to gifts.
     */
    private void showMagicTab() {
        binding.rvGifts.setVisibility(View.GONE);
        binding.giftNumberLayout.setVisibility(View.INVISIBLE);
        binding.llGiftAmount.setBackground(null);
        setupMagicPager();
        binding.rlVouchers.setBackgroundResource(R.color.transparent);
        binding.llVoucherInfo.setVisibility(View.GONE);
    }

    /**
     * Undoes what showMagicTab changed and flags the shared adapter as backpack or normal.
     */
    private void switchTab(boolean isBackpack) {
        binding.rvMagic.setVisibility(View.GONE);
        binding.rvGifts.setVisibility(View.VISIBLE);
        binding.giftNumberLayout.setVisibility(View.VISIBLE);
        binding.llGiftAmount.setBackgroundResource(R.drawable.shape_gift_amount_bg);
        if (giftAdapter != null) {
            giftAdapter.setBackpack(isBackpack);
        }
    }

    /**
     * Does nothing until a recipient source exists and the magic list has loaded. A fixed target
     * gets a MicMemberInfo holding only its uid, since sendMagicToOne reads nothing else.
     */
    private void sendMagic() {
        if ((micMemberAdapter == null && targetUid <= 0) || magicAdapter == null) {
            return;
        }
        MagicInfo info = magicAdapter.getSelectedMagic();
        if (targetUid > 0) {
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            micMemberInfo.setUid(targetUid);
            sendMagicToOne(info, micMemberInfo);
        } else {
            if (micMemberAdapter != null && micMemberAdapter.getSelectIndex() > 0) {
                sendMagicToOne(info, micMembers.get(micMemberAdapter.getSelectIndex() - 1));
            } else if (micMemberAdapter != null && micMemberAdapter.getSelectIndex() == 0) {
                // Index 0 sends to every strip member, and the member count is used to charge the
                // price once per recipient.
                sendMagicToAll(info, micMembers.size());
            } else if (micMembers.size() == 0) {
                Toast.makeText(context, "暂无成员在麦上", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
    }

    /**
     * Whitespace-only text makes getGiftMessage return an empty string, which blocks the send. A
     * null result (the gift takes no message) is passed on. Backpack sends check stock against the
     * total leaving the bag.
     */
    private void sendGift(boolean isKnap) {
        if (giftAdapter != null && listener != null) {
            String msg = getGiftMessage();
            if (Objects.equals(msg, "")) {
                Toast.makeText(context, "请输入喊话内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (targetUid > 0) {
                if (isKnap) {
                    if (giftCount > selectedGift.getCount()) {
                        Toast.makeText(context, "礼物数量不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                listener.onSendGiftBtnClick(selectedGift, targetUid, giftCount, msg, isKnap);
                binding.etMessage.setText("");
            } else if (micMemberAdapter != null && micMemberAdapter.getSelectIndex() == 0) {
                if (isKnap) {//如果是背包礼物，看数量是否充足
                    // For a send to everyone, stock must cover every recipient. For example, 10
                    // each to 3 members needs 30, so a stock of 25 is refused.
                    if (giftCount * micMembers.size() > selectedGift.getCount()) {
                        Toast.makeText(context, "礼物数量不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                listener.onSendGiftBtnClick(selectedGift, micMembers, giftCount, msg, isKnap);
                binding.etMessage.setText("");
            } else if (micMemberAdapter != null && micMemberAdapter.getSelectIndex() > 0) {
                if (isKnap) {
                    if (giftCount > selectedGift.getCount()) {
                        Toast.makeText(context,
                                "礼物数量不足",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Adapter index minus one gives the member's position in micMembers.
                MicMemberInfo member = micMembers.get(micMemberAdapter.getSelectIndex() - 1);
                listener.onSendGiftBtnClick(selectedGift, member.getUid(), giftCount, msg, isKnap);
                binding.etMessage.setText("");
            } else if (micMembers.size() == 0) {
                Toast.makeText(context, "暂无成员在麦上", Toast.LENGTH_SHORT).show();
                dismiss();
            } else {
                Toast.makeText(context, "请选择送礼物的人", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the whole backpack in one request, using the type of the first listed gift and the
     * current room's uid. The request's result is not observed. The dialog closes after the
     * request is made, but stays open when there is no current room.
     */
    private void sendAllInBackpack() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        List<GiftInfo> giftList = giftAdapter.getGiftList();
        String msg = getGiftMessage();
        if (!ListUtils.isEmpty(giftList)) {
            int giftType = giftList.get(0).getGiftType();
            if (targetUid > 0) {
                GiftModel.get().sendBackpackAllIn(giftType, targetUid, roomInfo.getUid(), msg)
                        .compose(RxHelper.handleSchedulers()).subscribe();
            } else {
                MicMemberInfo member = micMembers.get(micMemberAdapter.getSelectIndex() - 1);
                GiftModel.get().sendBackpackAllIn(giftType, member.getUid(), roomInfo.getUid(), msg)
                        .compose(RxHelper.handleSchedulers()).subscribe();
            }
        }
        dismiss();
    }

    private void sendMagicToAll(final MagicInfo info, final int num) {
        List<Long> uids = new ArrayList<>();
        for (MicMemberInfo user : micMembers) {
            uids.add(user.getUid());
        }
        // Gold is deducted locally only after the server accepts the magic, then a chat room
        // message is sent for it. The cast applies to the price before multiplying: a price of 20
        // for 4 members deducts 80.
        Disposable disposable = MagicModel.get().sendAllMicMagic(info.getMagicId(), uids)
                .compose(new LoadingTransformer<>(true))
                .subscribe((multiMagic, throwable) -> {
                    if (multiMagic != null) {
                        PayModel.get().minusGold((int) info.getPrice() * num);
                        MagicModel.get().sendMultiMagicMessage(multiMagic)
                                .subscribe(this::onMagicSent);
                    }
                });
        disposables.add(disposable);
    }

    private void sendMagicToOne(final MagicInfo info, final MicMemberInfo micMember) {
        Disposable disposable = MagicModel.get().sendMagic(info.getMagicId(), micMember.getUid())
                .compose(new LoadingTransformer<>(true))
                .subscribe((magicReceivedInfo, throwable) -> {
                    if (magicReceivedInfo != null) {
                        // Same flow as sendMagicToAll, charging one price for one recipient.
                        PayModel.get().minusGold((int) info.getPrice());
                        MagicModel.get().sendSingleMagicMessage(magicReceivedInfo)
                                .subscribe(this::onMagicSent);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * A sent message is added to the room's message list at once and reported to MagicModel. On
     * failure the error is only printed.
     */
    private void onMagicSent(ChatRoomMessage message, Throwable throwable) {
        if (message != null) {
            IMNetEaseManager.get().addMessagesImmediately(message);
            MagicModel.get().onSendRoomMessageSuccess(message);
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * For gifts that carry a message: empty input gives the default phrase, whitespace-only input
     * gives "" (which sendGift rejects) and other input is trimmed. Gifts without messages yield
     * null.
     */
    private String getGiftMessage() {
        if (selectedGift.isSendMsg()) {
            if (binding.etMessage.getText().toString().length() == 0) {
                return "确认过眼神，你是我的人";
            } else if (Objects.equals(binding.etMessage.getText().toString().trim(), "")) {
                return "";
            } else {
                return binding.etMessage.getText().toString().trim();
            }
        }
        return null;
    }

    /**
     * Counts of 0 or less leave giftCount unchanged. numberPopup.dismiss() still runs on every call.
     */
    private void setGiftCount(int count) {
        if (count > 0) {
            giftCount = count;
            binding.tvGiftNumber.setText("" + giftCount);
        }
        if (numberPopup != null) {
            numberPopup.dismiss();
        }
    }

    /**
     * The link is visible only when a specific member is selected (see onMemberSelected), so the
     * index - 1 lookup stays within the list.
     */
    private void onMemberAction() {
        if (presenter != null) {
            presenter.showMicMemberInfo(micMemberAdapter.getMicMembers().get(micMemberAdapter.getSelectIndex() - 1).getMicPosition(),
                    "" + micMemberAdapter.getMicMembers().get(micMemberAdapter.getSelectIndex() - 1).getUid(), true);
            dismiss();
        }
    }

    /**
     * The dark theme passes -15 as the last offset.
     */
    private void showNumberPopup() {
        numberPopup.showAtAnchorView(binding.giftNumberLayout,
                1, 0, 0, giftTheme == 1 ? -15 : 0
        );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Disposing stops pending magic and backpack requests from calling back into a dialog that
        // is gone; setting the field to null guards against a second detach.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        // Reads the balance from PayModel rather than from the event.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            binding.tvGold.setText(String.format("%s金币", walletInfo.getGoldNum()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveGiftKnapMsg(RecieveGiftKnapMsgEvent event) {
        // Takes the received amount from the selected item's count and redraws the grid. For
        // example, a count of 10 and event data of 3 leave 7. Requires giftAdapter to exist.
        giftAdapter
                .getGiftList()
                .get(giftAdapter.getSelectIndex())
                .setCount(giftAdapter
                        .getGiftList()
                        .get(giftAdapter
                                .getSelectIndex())
                        .getCount() - event.getData());
        giftAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(OtherUserInfoEvent event) {
        // Clears the strip list in single-target mode, where the strip is hidden.
        if (targetUid > 0 && micMembers != null) {
            micMembers.clear();
        }
    }

    /**
     * Needs the views, so it must be called after the dialog is shown. performClick goes through
     * the same path as a user tap on the backpack tab, and another backpack load follows.
     */
    public void selectBackpackTab() {
        binding.tvNobleGiftTab.performClick();
        loadBackpackGifts();
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
    }

    /**
     * Scrolls the member strip to the selected member. The member-info link needs a specific member
     * and a presenter.
     */
    @Override
    public void onMemberSelected(int index) {
        binding.rvMicMembers.smoothScrollToPosition(index);
        if (micMemberAdapter.getSelectIndex() > 0 && presenter != null) {
            binding.giftDialogInfoText.setVisibility(View.VISIBLE);
        } else {
            binding.giftDialogInfoText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelect(int pageIndex) {
        binding.pageIndicator.setSelectedPage(pageIndex);
    }

    /**
     * Updates the selected gift and the controls that depend on it: the picker lock for type 3,
     * whether the message field shows, and the voucher tags. On the backpack tab the count jumps
     * to the item's full stock.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (giftAdapter == null || giftAdapter.getGiftList() == null) {
            return;
        }
        giftAdapter.setSelectIndex(position);
        giftAdapter.notifyDataSetChanged();
        selectedGift = giftAdapter.getGiftList().get(position);
        if (selectedGift.getGiftType() == 3) {
            setGiftCount(1);
            binding.giftNumberLayout.setEnabled(false);
        } else {
            binding.giftNumberLayout.setEnabled(true);
        }
        if (selectedGift.isSendMsg()) {
            binding.etMessage.setVisibility(View.VISIBLE);
        } else {
            binding.etMessage.setVisibility(View.GONE);
        }
        if (binding.rgGiftTabs.getCheckedRadioButtonId() == R.id.tv_noble_gift_tab) {
            setGiftCount(selectedGift.getCount());
        }
        showGiftTags(selectedGift);
    }

    /**
     * The voucher area shows only for gifts with a tag description; the second line also hides
     * when its text is empty.
     */
    private void showGiftTags(GiftInfo selectedGift) {
        if (selectedGift == null) {
            return;
        }
        String tagDesc = selectedGift.getTagDesc();
        if (TextUtils.isEmpty(tagDesc)) {
            binding.rlVouchers.setBackgroundResource(R.color.transparent);
            binding.llVoucherInfo.setVisibility(View.GONE);
        } else {
            binding.rlVouchers.setBackgroundResource(R.drawable.bg_shape_decoration_vouchers);
            binding.llVoucherInfo.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(binding.ivVoucherGift.getContext(), selectedGift.getGiftUrl(), binding.ivVoucherGift);
            binding.tvTagDesc.setText(tagDesc);
            String tagSecondDesc = selectedGift.getTagSecondDesc();
            if (!TextUtils.isEmpty(tagSecondDesc)) {
                binding.tvTagSecondDesc.setVisibility(View.VISIBLE);
                binding.tvTagSecondDesc.setText(tagSecondDesc);
            } else {
                binding.tvTagSecondDesc.setVisibility(View.GONE);
            }
        }
    }

}
