/*
 * Drives the room gift dialog end to end under Robolectric against the stub server. Each test
 * enters room 100001 through the real room screen, then clicks through gift, count, recipient and
 * send controls. It then checks the stub's gold, backpack and received tallies. The helpers share
 * the current dialog and its binding, which are read by reflection and replaced by show() when a
 * test switches to another dialog. Sends complete asynchronously, so their effects are awaited
 * with Wait.until rather than asserted at once.
 */
package com.dratavan.cutesound.avroom.gift;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.binding.DialogBottomGiftBinding;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.user.UserInfoActivity;
import com.dratavan.stub.GiftApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    /**
     * Set only by openFromRoom and destroyed in tearDown, so every test must open the room first
     * or tearDown fails on null.
     */
    private ActivityController<AVRoomActivity> controller;
    private Activity room;
    private GiftDialog dialog;
    private DialogBottomGiftBinding binding;

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Enters the test account's room and taps its 礼物 entry.
     */
    private void openFromRoom() throws Exception {
        controller = Robolectric.buildActivity(AVRoomActivity.class, new Intent().putExtra("roomUid", 100001L)).setup();
        room = controller.get();
        // The room fills in its mic members, gift list and gift button after setup, so clicking
        // before all three exist would find no button or an empty dialog.
        Wait.until(() -> AvRoomDataManager.get().mMicQueueMemberMap.size() == 3 && !GiftModel.get().getGiftInfosByType().isEmpty()
                && room.findViewById(R.id.room_gift) != null);
        room.findViewById(R.id.room_gift).performClick();
        // Idling lets the click's posted work run, so the dialog is showing before getLatestDialog
        // reads it.
        ShadowLooper.idleMainLooper();
        dialog = (GiftDialog) ShadowDialog.getLatestDialog();
        binding = (DialogBottomGiftBinding) field(dialog, "binding");
    }

    /**
     * Looks the name up on GiftDialog itself, so it reaches private fields declared there but not
     * ones inherited from a superclass.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = GiftDialog.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Shows another dialog that sends through the room's gift listener.
     */
    private void show(GiftDialog gifts) throws Exception {
        // The listener must be read from the current dialog before the field is reassigned on the
        // next line.
        gifts.setListener((GiftDialog.OnSendGiftListener) field(dialog, "listener"));
        dialog = gifts;
        dialog.show();
        ShadowLooper.idleMainLooper();
        binding = (DialogBottomGiftBinding) field(dialog, "binding");
    }

    private static void pick(RecyclerView list, int position) {
        // The holder stays null until the RecyclerView has laid out and bound that position, so an
        // immediate click could fail.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void count(int id) throws Exception {
        // The popup is opened by this click first; only then is the chosen count item looked up in
        // it and clicked.
        binding.giftNumberLayout.performClick();
        ((EasyPopup) field(dialog, "numberPopup")).getView(id).performClick();
    }

    private void send() {
        binding.btnSend.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sendsToTheWholeMicAndOpensOneMembersInfo() throws Exception {
        openFromRoom();
        // With the whole mic chosen by default, the member info link stays hidden.
        assertEquals("幸运星", ((GiftInfo) ((GiftListAdapter) binding.rvGifts.getAdapter()).getGiftList().get(0)).getGiftName());
        assertEquals("幸运礼物", binding.tvTagDesc.getText().toString());
        assertEquals(View.GONE, binding.giftDialogInfoText.getVisibility());
        pick(binding.rvGifts, 2);
        count(R.id.number_10);
        send();
        // Ten of the picked gift go to each of the other two mic members, 100002 and 100003, and
        // the payer's gold settles at 800 once the send completes.
        Wait.until(() -> StubServer.get().users.get(100001L).goldNum == 800);
        assertEquals(10, (int) GiftApi.get().received.get(100002L).get(1));
        assertEquals(10, (int) GiftApi.get().received.get(100003L).get(1));
        // Choosing the single member at position 2 (uid 100003, as the later intent shows) reveals
        // the info link, and position 0 hides it again.
        pick(binding.rvMicMembers, 2);
        assertEquals(View.VISIBLE, binding.giftDialogInfoText.getVisibility());
        pick(binding.rvMicMembers, 0);
        assertEquals(View.GONE, binding.giftDialogInfoText.getVisibility());
        pick(binding.rvMicMembers, 2);
        // Clicking the link opens that member's profile and closes the dialog.
        binding.giftDialogInfoText.performClick();
        Intent info = shadowOf(room).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(100003L, info.getLongExtra("uid", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void magicSpendsGoldOnTheServer() throws Exception {
        openFromRoom();
        // The magic list loads asynchronously after the tab switch; the default send brings gold
        // to 980, and the second send, for mic member 1 and magic 2, brings it to 950.
        binding.tvMagic.performClick();
        Wait.until(() -> binding.rvMagic.getAdapter() != null);
        send();
        Wait.until(() -> StubServer.get().users.get(100001L).goldNum == 980);
        pick(binding.rvMicMembers, 1);
        pick(binding.rvMagic, 2);
        send();
        Wait.until(() -> StubServer.get().users.get(100001L).goldNum == 950);
        binding.getRoot().findViewById(R.id.btn_recharge).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageCountAndStockChecks() throws Exception {
        // Seeded before the room opens so the backpack tab can show 29 of this entry.
        GiftApi.get().backpack(100001L).put(1, 29);
        openFromRoom();
        pick(binding.rvGifts, 1);
        // Sixteen characters exceed the 15-character limit, so a toast appears and the send button
        // is disabled.
        binding.etMessage.setText("一二三四五六七八九十一二三四五六");
        assertEquals("喊话内容限定15个字", ShadowToast.getTextOfLatestToast());
        assertFalse(binding.btnSend.isEnabled());
        // Blank text is not rejected on entry, only when send is pressed.
        binding.etMessage.setText("   ");
        send();
        assertEquals("请输入喊话内容", ShadowToast.getTextOfLatestToast());
        binding.tvNobleGiftTab.performClick();
        Wait.until(() -> binding.tvGiftNumber.getText().toString().equals("29"));
        // With both mic members chosen, sending 10 takes 20 from the 29, leaving 9; the next send
        // of 66 cannot be covered and only toasts.
        count(R.id.number_10);
        send();
        count(R.id.number_66);
        send();
        assertEquals("礼物数量不足", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> GiftApi.get().backpack(100001L).get(1) == 9);
        // With only member 1 chosen, the confirmed all-in sends the remaining 9, so 100002 ends
        // with 10 + 9 = 19 and the backpack is empty.
        pick(binding.rvMicMembers, 1);
        binding.getRoot().findViewById(R.id.tv_all_in).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> GiftApi.get().backpack(100001L).isEmpty());
        assertEquals(19, (int) GiftApi.get().received.get(100002L).get(1));

        // A dialog aimed at 100003 whose backpack tab shows zero value toasts that stock is short
        // when send is pressed.
        show(new GiftDialog(room, 100003, true, false, false));
        binding.tvNobleGiftTab.performClick();
        Wait.until(() -> binding.tvBackpackValue.getText().toString().equals("价值0积分"));
        send();
        assertEquals("礼物数量不足", ShadowToast.getTextOfLatestToast());

        show(new GiftDialog(room, 100002, true));
        // A user-info event with null info arrives before the car button is used; the store still
        // opens for the dialog's uid, 100002.
        EventBus.getDefault().post(new OtherUserInfoEvent(null));
        binding.getRoot().findViewById(R.id.tv_send_car).performClick();
        Intent store = shadowOf(room).getNextStartedActivity();
        assertEquals(DecorationStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(100002L, store.getLongExtra("uid", 0));

        // With an empty member map and no target, the car store opens for 100001.
        show(new GiftDialog(room, new SparseArray<>(), null));
        binding.getRoot().findViewById(R.id.tv_send_car).performClick();
        assertEquals(100001L, shadowOf(room).getNextStartedActivity().getLongExtra("uid", 0));
    }
}
