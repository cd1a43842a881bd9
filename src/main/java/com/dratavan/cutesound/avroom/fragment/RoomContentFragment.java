/*
 * Builds the room's lower content from FragmentRoomContentBinding. initiate wires the clicks and
 * sets up the activity entry pager, and gift sending runs through the two onSendGiftBtnClick
 * overloads into send. The fragment listens on the EventBus only between onStart and onStop, for
 * the request to open the gift dialog on its bag tab. Its host must be AVRoomActivity, whose
 * presenter the gift dialog receives, and it reads room data from AvRoomDataManager, which that
 * activity fills.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.binding.FragmentRoomContentBinding;
import com.dratavan.cutesound.room.adapter.RoomEntryAdapter;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.event.RecieveGiftKnapMsgEvent;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.annotation.LayoutId;
import com.mellador.siyu.wheelsurf.event.ShowBaoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * The room's content under its header: the activity entries (gold box, wheel) in roomActView;
 * a tap on roomActView opens the entry shown. The gift entry opens the gift dialog, whose gifts
 * are sent from here.
 */
@LayoutId(layout = R.layout.fragment_room_content)
public class RoomContentFragment extends BaseBindingFragment<FragmentRoomContentBinding> implements GiftDialog.OnSendGiftListener {
    /**
     * Created in showEntries, which initiate calls, so it is set before roomActView can be
     * clicked.
     */
    private RoomEntryAdapter entryAdapter;
    private List<ActionDialogInfo> actionDialogs;

    /**
     * A copy of mBinding set in initiate and null before it, which lets onNewIntent tell whether
     * the view exists yet.
     */
    public FragmentRoomContentBinding binding;

    public static RoomContentFragment newInstance(boolean roomMin) {
        RoomContentFragment fragment = new RoomContentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("roomMin", roomMin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initiate() {
        binding = mBinding;
        binding.roomActView.setOnClickListener(v -> {
            ViewPager pager = binding.roomActView.getViewPager();
            // A tap on the pager view is handed to the view of the page now shown; with no
            // entries, nothing happens.
            if (entryAdapter.getCount() > 0) {
                entryAdapter.getView(pager, pager.getCurrentItem()).performClick();
            }
        });
        binding.roomGift.setOnClickListener(v -> showGiftDialog());
        showEntries();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so ShowBaoEvent reaches this fragment only while
        // it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void showEntries() {
        // A new adapter is made on each call, so a call from onNewIntent drops the previous room's
        // entries.
        entryAdapter = new RoomEntryAdapter(getChildFragmentManager(), mContext, true);
        binding.roomActView.setAdapter(entryAdapter);
        binding.roomActView.setPlayDelay(3000);
    }

    /**
     * The gift dialog for the users on the room's mic, the room owner preselected.
     */
    private GiftDialog showGiftDialog() {
        AvRoomDataManager room = AvRoomDataManager.get();
        // The receivers are the mic queue map that AVRoomActivity filled. The owner is looked up
        // by the room uid in decimal form, which matches the accounts set there.
        GiftDialog dialog = new GiftDialog(getActivity(), room.mMicQueueMemberMap, room.getChatRoomMember(String.valueOf(room.getRoomUid())));
        // Casts the host, so any other activity would throw ClassCastException here.
        dialog.setPresenter(((AVRoomActivity) getActivity()).getMvpPresenter());
        dialog.setListener(this);
        dialog.show();
        return dialog;
    }

    /**
     * The bag entries of the wheel and the gold box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBao(ShowBaoEvent event) {
        // Opens a new dialog each time and switches it to the backpack tab before the user picks
        // anything.
        showGiftDialog().selectBackpackTab();
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo gift, long receiveUid, int giftNum, String exceedVal, boolean isGiftBackpack) {
        // With one receiver, the count passed on is giftNum itself.
        send(GiftModel.get().sendRoomGift(gift.getGiftId(), giftNum, receiveUid, AvRoomDataManager.get().getRoomUid(), exceedVal, isGiftBackpack),
                giftNum, isGiftBackpack);
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo gift, List<MicMemberInfo> targetList, int num, String exceedVal, boolean isGiftBackpack) {
        List<Long> uids = new ArrayList<>();
        for (MicMemberInfo member : targetList) {
            uids.add(member.getUid());
        }
        // Each target gets num gifts, so the count is num times the number of targets: 3 gifts to
        // 2 mic members counts 6, and an empty list counts 0.
        send(GiftModel.get().sendRoomMultiGift(gift.getGiftId(), num, uids, AvRoomDataManager.get().getRoomUid(), exceedVal, isGiftBackpack),
                num * uids.size(), isGiftBackpack);
    }

    /**
     * The room shows the gift when the server tells it; a backpack send lowers the dialog's count,
     * a gold one refreshes the wallet. Too little gold raises room event 16, as the wheel does.
     */
    private void send(Single<Object> request, int count, boolean backpack) {
        // The request is not bound to the lifecycle, so its results are handled whenever they
        // arrive.
        request.subscribe(info -> {
            if (backpack) {
                // For a multi send, the event carries the total over all receivers, not the
                // per-person num.
                EventBus.getDefault().post(new RecieveGiftKnapMsgEvent(count));
            } else {
                PayModel.get().getMyRemoteWalletInfo();
            }
        }, throwable -> {
            if (throwable instanceof BalanceNotEnoughExeption) {
                // Event 16 goes through the chat room event stream instead of a toast; any other
                // error shows its message.
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(16));
            } else {
                toast(throwable.getMessage());
            }
        });
    }

    /**
     * Another room: its entries are read again.
     */
    public void onNewIntent(Intent intent) {
        // Skipped when the view was never made; initiate will then build the entries itself.
        if (binding != null) {
            showEntries();
        }
    }

    public void setActionDialogs(List<ActionDialogInfo> actionDialogs) {
        this.actionDialogs = actionDialogs;
    }
}
