/*
 * Shows a short, non-scrolling preview of the public chat hall on the home screen, beside a banner
 * and family data handled by HallPresenter. Messages come from two sources: the cached list in
 * PublicChatHallDataManager when the views are set up, and EventBus history and incoming-message
 * events afterwards. Both pass through toMsgInfos, which turns each ChatRoomMessage into a
 * HomeHallMsgInfo row and inserts time separator rows. The lastMessage field carries the previous
 * message across these calls, so separators depend on everything converted so far, not only the
 * current batch. EventBus registration spans onCreate to onDestroy, while the RxBus family
 * subscriptions live in a CompositeDisposable created in onFindViews and disposed in onDestroy.
 */
package com.dratavan.cutesound.home.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.binding.FragmentFindBinding;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.home.adapter.HomeHallAdapter;
import com.dratavan.cutesound.home.viewmodel.HallPresenter;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.public_chat_hall.msg.viewholder.ChatRoomViewHolderHelper;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.event.FamilyMemberUpdateEvent;
import com.dratavan.xchat_android_core.family.event.FamilyUpdateEvent;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.bean.HomeHallMsgInfo;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallAitMeEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallHistoryEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HallFragment extends BaseFragment {
    private FragmentFindBinding binding;
    private HallPresenter presenter;
    private HomeHallAdapter adapter;
    private CompositeDisposable disposable;
    /**
     * Most recent message already converted by toMsgInfos; it is null until the first conversion,
     * so the first converted message always gets a separator row.
     */
    private ChatRoomMessage lastMessage = null;
    /**
     * Shared formatter for separator text, giving year.month.day and then hour:minute:second on a
     * 24-hour clock in the device locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
    /**
     * Cap on rows kept from the initial cache and from each history batch, and the size above
     * which appendMessages trims the adapter before adding.
     */
    private final int maxMessages = 30;

    @Override
    public void onFindViews() {
        // The presenter is set on the binding before executePendingBindings, so the first binding
        // pass already sees it.
        binding = DataBindingUtil.bind(mView);
        presenter = new HallPresenter(getContext(), this);
        // 39 为 presenter 对应的绑定变量 id
        binding.setVariable(39, presenter);
        binding.executePendingBindings();

        // 是否强制获取焦点
        binding.contentLayout.setFocusable(false);
        // Must exist before subscribeFamilyEvents runs, because both RxBus subscriptions are
        // registered into this container.
        disposable = new CompositeDisposable();
        binding.banner.setHintView(new ColorPointHintView(getContext(), Color.WHITE, 0xB3999999));
        // Tapping the mention banner opens the full chat hall and hides the banner until the next
        // mention event shows it again.
        binding.aitTip.setOnClickListener(v -> {
            PublicChatHallHomeActivity.start(mContext);
            binding.aitTip.setVisibility(View.GONE);
        });

        subscribeFamilyEvents();

        setupRecyclerView();
    }

    /**
     * Both family event types lead to the same presenter.refreshFamily call, and the subscriptions
     * stay active until onDestroy disposes the container.
     */
    private void subscribeFamilyEvents() {
        RxBus.subscribe(FamilyUpdateEvent.class, disposable, new Consumer<FamilyUpdateEvent>() {

            @Override
            public void accept(FamilyUpdateEvent familyUpdateEvent) throws Exception {
                onFamilyUpdate(familyUpdateEvent);
            }


            public void onFamilyUpdate(FamilyUpdateEvent familyUpdateEvent) throws Exception {
                presenter.refreshFamily();
            }
        });

        RxBus.subscribe(FamilyMemberUpdateEvent.class, disposable, new Consumer<FamilyMemberUpdateEvent>() {

            @Override
            public void accept(FamilyMemberUpdateEvent familyMemberUpdateEvent) throws Exception {
                onFamilyMemberUpdate(familyMemberUpdateEvent);
            }


            public void onFamilyMemberUpdate(FamilyMemberUpdateEvent familyMemberUpdateEvent) throws Exception {
                presenter.refreshFamily();
            }
        });
    }


    /**
     * Builds the list from the manager's cached messages each time the views are set up; the hall
     * entry shares the mention banner's click behaviour, including hiding that banner.
     */
    private void setupRecyclerView() {
        binding.hallEntry.setOnClickListener(v -> {
            PublicChatHallHomeActivity.start(mContext);
            binding.aitTip.setVisibility(View.GONE);
        });


        // 会把原来的list修改。。
        ArrayList<ChatRoomMessage> initMessages = new ArrayList<>(PublicChatHallDataManager.get().getMessages());

        // After reversal, entries are dropped from the front until maxMessages remain: 40 cached
        // messages lose their first 10 and keep 30.
        Collections.reverse(initMessages);
        while (initMessages.size() > maxMessages) {
            initMessages.remove(0);
        }
        List<HomeHallMsgInfo> msgInfos = toMsgInfos(initMessages);

        RecyclerView recyclerView = binding.hallList;
        // With no item animator, appended and removed rows change in place without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            // 列表自身不纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setFocusable(false);
        // The decoration is added only when none exists, so running setup again on the same
        // RecyclerView does not stack the 10dp spacing twice.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ColorDecoration(0, 0, Utils.dip2px(mContext, 10.0F), false));
        }

        adapter = new HomeHallAdapter(mContext, msgInfos);
        recyclerView.setAdapter(adapter);

        // Positions on the last row, matching appendMessages, which always adds to the end.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        adapter.setNewData(msgInfos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicChatHallHistoryEvent(PublicChatHallHistoryEvent event) {
        // The event's list is copied before reversing so the event object is left untouched, then
        // cut to maxMessages the same way as the initial cache.
        ArrayList<ChatRoomMessage> historyMessages = new ArrayList<ChatRoomMessage>(event.getMessages());
        Collections.reverse(historyMessages);
        while (historyMessages.size() > maxMessages) {
            historyMessages.remove(0);
        }
        appendMessages(historyMessages);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicChatHallMsgIncomingEvent(PublicChatHallMsgIncomingEvent event) {
        // A single incoming message is wrapped in a list so it takes the same conversion and trim
        // path as a history batch.
        ArrayList<ChatRoomMessage> messages = new ArrayList<>();
        messages.add(event.getChatRoomMessage());
        appendMessages(messages);
    }

    /**
     * Trims the oldest rows from the front while the adapter holds more than maxMessages, then
     * appends the converted rows and moves to the end. Trimming happens before adding, and
     * separator rows count toward the size, so after an append the list can exceed the cap by the
     * size of the new batch.
     */
    private void appendMessages(List<ChatRoomMessage> chatRoomMessages) {
        List<HomeHallMsgInfo> data = adapter.getData();
        while (data.size() > maxMessages) {
            adapter.remove(0);
        }
        adapter.addData(toMsgInfos(chatRoomMessages));
        binding.hallList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicChatHallAitMeEvent(PublicChatHallAitMeEvent event) {
        // A null or empty nick shows no banner. Nicks of six or more characters become their first
        // four plus an ellipsis: the seven-character "abcdefg" shows as "abcd...", while a
        // five-character nick is kept whole.
        String nick = event.getNick();
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        if (nick.length() >= 6) {
            nick = nick.substring(0, 4) + "...";
        }
        binding.aitTip.setVisibility(View.VISIBLE);
        binding.aitTip.setText(getString(R.string.hall_new_ait_tip, nick));
    }

    /**
     * Each message yields one row. A separator row (item and message type 3 with the formatted
     * timestamp) goes before it when isTimeGap reports a gap against lastMessage. lastMessage is
     * updated on every message, so the gap is always measured between neighbouring messages,
     * within a batch and across batches.
     */
    private List<HomeHallMsgInfo> toMsgInfos(List<ChatRoomMessage> chatRoomMessages) {
        List<HomeHallMsgInfo> msgInfos = new ArrayList<>();
        for (ChatRoomMessage msg : chatRoomMessages) {
            if (isTimeGap(msg, lastMessage)) {
                HomeHallMsgInfo timeMsg = new HomeHallMsgInfo();
                timeMsg.setItemType(3);
                timeMsg.setMessageType(3);
                timeMsg.setFormatTime(timeFormat.format(new Date(msg.getTime())));
                msgInfos.add(timeMsg);
            }
            lastMessage = msg;

            HomeHallMsgInfo msgInfo = new HomeHallMsgInfo();
            msgInfo.setFromAccount(msg.getFromAccount());
            // Item type 2 marks the current user's own messages and 1 marks everyone else's; the
            // sender account is compared as text against the current uid.
            if (msgInfo.getFromAccount().equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
                msgInfo.setItemType(2);
            } else {
                msgInfo.setItemType(1);
            }
            // The avatar is set only when the IM user info provider knows the account; otherwise
            // the row has no avatar.
            UserInfo imUser = NimUIKit.getUserInfoProvider().getUserInfo(msg.getFromAccount());
            if (imUser != null) {
                msgInfo.setSenderAvatar(imUser.getAvatar());
            }
            msgInfo.setNick(ChatRoomViewHolderHelper.getNameText(msg));
            msgInfo.setContent(msg.getContent());

            // Per-sender extras are stored under the sender's account key. The level may arrive as
            // an Integer or a String and is turned into text either way; any other type leaves it
            // unset.
            Map<String, Object> remoteExt = msg.getRemoteExtension();
            if (remoteExt != null) {
                Map<String, Object> map = (Map<String, Object>) remoteExt.get(msg.getFromAccount());
                if (map != null) {
                    if (map.get("level") instanceof Integer) {
                        msgInfo.setNobleLevel(map.get("level") + "");
                    } else if (map.get("level") instanceof String) {
                        msgInfo.setNobleLevel((String) map.get("level"));
                    }
                    msgInfo.setUserLevelUrl((String) map.get("experUrl"));
                    msgInfo.setUserCharmLevelUrl((String) map.get("charmUrl"));
                }
            }

            // Every attachment is cast to CustomAttachment. For gift messages, the content is
            // replaced by text built from the target nick and the gift count. The gift image comes
            // from the message's own GiftInfo or, when that is absent, from GiftModel by gift id.
            if (msg.getAttachment() != null) {
                CustomAttachment attachment = (CustomAttachment) msg.getAttachment();
                final int first = attachment.getFirst();
                final int second = attachment.getSecond();
                // 28：礼物消息；281：送礼；282：@好友
                if (first == 28) {
                    if (second == 281) {
                        GiftReceiveInfo giftReceiveInfo = ((GiftAttachment) attachment).getGiftReceiveInfo();
                        msgInfo.setMessageType(2);
                        msgInfo.setTargetNick(giftReceiveInfo.getTargetNick());
                        msgInfo.setGiftCount(giftReceiveInfo.getGiftNum());
                        GiftInfo giftInfo = giftReceiveInfo.getGift();
                        if (giftInfo == null) {
                            giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                        }
                        if (giftInfo != null) {
                            msgInfo.setGiftImage(giftInfo.getGiftUrl());
                        }
                        msgInfo.setContent("赠送 " + giftReceiveInfo.getTargetNick() + "\n礼物x" + giftReceiveInfo.getGiftNum());
                    } else if (second == 282) {
                        msgInfo.setContent(((AitFriendsAttachment) attachment).getAitFriendsInfo().getContent());
                    }
                }
            }

            msgInfos.add(msgInfo);
        }

        return msgInfos;
    }

    /**
     * Returns true for the first message, and when more than 5 * 60 * 1000 = 300000 ms separate
     * the two messages: messages at 0 and 300000 ms stay in one block, while 301000 ms starts a
     * new one.
     */
    private boolean isTimeGap(ChatRoomMessage msg, @Nullable ChatRoomMessage lastMessage) {
        if (lastMessage == null) {
            return true;
        }
        return msg.getTime() - lastMessage.getTime() > 5 * 60 * 1000;
    }

    /**
     * Reloads the presenter's data; it runs from initiate, from onReloadData, and whenever the
     * fragment becomes visible again.
     */
    public void refresh() {
        presenter.loadData();
    }

    @Override
    public void initiate() {
        refresh();
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        refresh();
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy keep the @Subscribe handlers receiving
        // events for the whole fragment lifetime, including while it is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposing stops both RxBus family subscriptions, and the field is cleared so the
        // disposed container is not used again.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_find;
    }
}
