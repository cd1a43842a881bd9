package com.dratavan.cutesound.avroom.gift;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.binding.DialogBottomGiftBinding;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.stub.GiftApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.zyyoona7.lib.EasyPopup;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest implements GiftDialog.OnSendGiftListener {

    private ActivityController<AVRoomActivity> controller;
    private Activity room;
    private GiftDialog dialog;
    private DialogBottomGiftBinding binding;
    private final List<String> sent = new ArrayList<>();

    @Override
    public void onSendGiftBtnClick(GiftInfo gift, long receiveUid, int giftNum, String exceedVal, boolean isGiftBackpack) {
        sent.add(gift.getGiftName() + " " + receiveUid + " " + giftNum + " " + exceedVal + " " + isGiftBackpack);
    }

    @Override
    public void onSendGiftBtnClick(GiftInfo gift, List<MicMemberInfo> targetList, int num, String exceedVal, boolean isGiftBackpack) {
        sent.add(gift.getGiftName() + " " + targetList.size() + "人 " + num + " " + exceedVal + " " + isGiftBackpack);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void enterRoom() {
        controller = Robolectric.buildActivity(AVRoomActivity.class, new Intent().putExtra("roomUid", 100001L)).setup();
        room = controller.get();
        Wait.until(() -> AvRoomDataManager.get().mMicQueueMemberMap.size() == 3 && !GiftModel.get().getGiftInfosByType().isEmpty());
    }

    private static Object field(Object target, String name) throws Exception {
        Field field = GiftDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private void show(GiftDialog gifts) throws Exception {
        dialog = gifts;
        dialog.setListener(this);
        dialog.show();
        ShadowLooper.idleMainLooper();
        binding = (DialogBottomGiftBinding) field(dialog, "binding");
    }

    private static void pick(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void count(int id) throws Exception {
        binding.giftNumberLayout.performClick();
        ((EasyPopup) field(dialog, "numberPopup")).getView(id).performClick();
    }

    private void send() {
        binding.btnSend.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sendHandsGiftTargetCountAndMessageToTheListener() throws Exception {
        enterRoom();
        show(new GiftDialog(room, 0, true, false, false));
        assertEquals("幸运星", ((GiftInfo) ((GiftListAdapter) binding.rvGifts.getAdapter()).getGiftList().get(0)).getGiftName());
        assertEquals("幸运礼物", binding.tvTagDesc.getText().toString());
        pick(binding.rvGifts, 2);
        count(R.id.number_10);
        send();
        pick(binding.rvMicMembers, 2);
        pick(binding.rvGifts, 1);
        binding.etMessage.setText("想你了");
        send();
        send();
        ChatRoomMember manager = new ChatRoomMember();
        manager.setAccount("100003");
        show(new GiftDialog(room, AvRoomDataManager.get().mMicQueueMemberMap, manager));
        send();
        assertEquals(List.of("玫瑰 2人 10 null false", "告白气球 100003 1 想你了 false", "告白气球 100003 1 确认过眼神，你是我的人 false",
                "幸运星 100003 1 null false"), sent);
        binding.getRoot().findViewById(R.id.btn_recharge).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void magicSpendsGoldOnTheServer() throws Exception {
        enterRoom();
        show(new GiftDialog(room, 0, true, true, false));
        Wait.until(() -> binding.rvMagic.getAdapter() != null);
        send();
        Wait.until(() -> StubServer.get().users.get(100001L).goldNum == 980);
        pick(binding.rvMicMembers, 1);
        ShadowLooper.idleMainLooper();
        pick(binding.rvMagic, 2);
        send();
        Wait.until(() -> StubServer.get().users.get(100001L).goldNum == 950);
    }

    @Test
    public void messageCountAndStockChecks() throws Exception {
        GiftApi.get().backpack(100001L).put(1, 29);
        enterRoom();
        show(new GiftDialog(room, 0, true, false, false));
        pick(binding.rvGifts, 1);
        binding.etMessage.setText("一二三四五六七八九十一二三四五六");
        assertEquals("喊话内容限定15个字", ShadowToast.getTextOfLatestToast());
        assertFalse(binding.btnSend.isEnabled());
        binding.etMessage.setText("   ");
        send();
        assertEquals("请输入喊话内容", ShadowToast.getTextOfLatestToast());
        binding.tvNobleGiftTab.performClick();
        Wait.until(() -> binding.tvGiftNumber.getText().toString().equals("29"));
        count(R.id.number_10);
        send();
        count(R.id.number_66);
        send();
        assertEquals("礼物数量不足", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("玫瑰 2人 10 null true"), sent);
        pick(binding.rvMicMembers, 1);
        binding.getRoot().findViewById(R.id.tv_all_in).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> GiftApi.get().backpack(100001L).isEmpty());
        assertEquals(29, (int) GiftApi.get().received.get(100002L).get(1));

        show(new GiftDialog(room, 100003, true, false, false));
        binding.tvNobleGiftTab.performClick();
        Wait.until(() -> binding.tvBackpackValue.getText().toString().equals("价值0积分"));
        send();
        assertEquals("礼物数量不足", ShadowToast.getTextOfLatestToast());

        show(new GiftDialog(room, 100002, true));
        EventBus.getDefault().post(new OtherUserInfoEvent(null));
        binding.getRoot().findViewById(R.id.tv_send_car).performClick();
        Intent store = shadowOf(room).getNextStartedActivity();
        assertEquals(DecorationStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(100002L, store.getLongExtra("uid", 0));
    }
}
