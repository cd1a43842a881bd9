/*
 * Drives the top layer of a voice chat room. That layer holds the title and ID bar, the more menu,
 * sharing, gift and magic effects, entrance-car SVGA animations, the treasure-box shake, and the
 * magic and crit countdowns. onFindViews must run first, because it sets binding and the views
 * that every other method touches. initiate() then adds a RoomContentFragment child and fills the
 * header from AvRoomDataManager's current room. It also subscribes to IMNetEaseManager room events
 * until the view is destroyed, sending each event code to its handler. Car effects pass through
 * carEffectQueue, and carPlaying lets only one SVGA play at a time. Box prize banners are queued
 * in pendingMessages and shown one per six-second tick, sharing boxNotifyContainer and
 * boxNotifyAnimation with the crit banners.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.RoomMenuItems;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.RoomSettingActivity;
import com.dratavan.cutesound.avroom.blind_date.BlindSVGAView;
import com.dratavan.cutesound.avroom.goldbox.BoxUtils;
import com.dratavan.cutesound.avroom.presenter.HomePartyPresenter;
import com.dratavan.cutesound.avroom.widget.GiftV2View;
import com.dratavan.cutesound.avroom.widget.MessageView;
import com.dratavan.cutesound.binding.FragmentChatroomGameMainBinding;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ListDataDialog;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.utils.CommonUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxCritAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomCritAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTurnTableAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.CritRoomAct;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.TurnTableAct;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.LongParser;
import com.dratavan.xchat_android_library.utils.ListUtils;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the click handler for the data-bound layout through binding.setClick(this)
 * and as the share dialog's callback, so onClick and onSharePlatformClick receive those events.
 */
public class ChatRoomFragment extends BaseRoomFragment implements View.OnClickListener, ShareDialog.OnShareDialogItemClick {
    /**
     * Bundle keys written by newInstance and read back by onInitArguments; the two must stay
     * identical.
     */
    private static final String ROOM_UID = "ROOM_UID";
    private static final String IS_ROOM_MIN = "is_room_min";
    /**
     * Child fragment created and committed in initiate. onClick (ll_act2) and onActivityResult
     * call it directly, so those paths rely on initiate having run.
     */
    private RoomContentFragment chatContentFragment;

    private FragmentChatroomGameMainBinding binding;
    private GiftV2View giftView;
    private BlindSVGAView blindSvgaView;

    /**
     * Room owner's UserInfo, reloaded from UserModel's cache on each refreshRoomView. Null makes
     * refreshRoomInfo request the owner instead of filling the ID views.
     */
    private UserInfo roomOwnerInfo;
    private boolean roomMin;
    private long roomUid;
    private AnimatorSet treasureAnimator;
    private ImageView treasureBoxView;

    /**
     * Loaded lazily by the first banner that needs it, then reused by both the prize and crit
     * banners. Each banner replaces its listener before the animation ends.
     */
    private Animation boxNotifyAnimation;
    private Disposable critDisposable;
    private Disposable magicDisposable;
    /**
     * Effect URLs waiting to play. Index 0 is the effect currently playing or being parsed, and
     * finished or failed entries are removed from the front.
     */
    private List<String> carEffectQueue = new ArrayList<>();
    private SVGAImageView carSvgaView;
    private SVGAParser svgaParser ;
    /**
     * Set by playCarSvga before the asynchronous parse begins, so it covers the gap in which
     * isAnimating() is still false. Cleared in onFinished and on parse or URL errors.
     */
    private boolean carPlaying;
    /**
     * Box prize messages shown in order by queueBoxNotify's ticker. The head is the banner on
     * screen or about to be shown.
     */
    private List<ChatRoomMessage> pendingMessages;
    /**
     * Set true when a new ticker starts, so that its first tick shows the head without removing
     * it. Later ticks find it false and drop the head first.
     */
    private boolean boxNotifyPending;
    private Disposable messageDisposable;


    /**
     * Layout that the base class inflates into mView, which onFindViews then binds.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_chatroom_game_main;
    }

    /**
     * Packs the room uid and the minimized flag into the arguments, so they are restored through
     * onInitArguments when the fragment is recreated.
     */
    public static ChatRoomFragment newInstance(long roomUid, boolean roomMin) {
        ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ROOM_UID, roomUid);
        bundle.putBoolean(IS_ROOM_MIN, roomMin);
        chatRoomFragment.setArguments(bundle);
        return chatRoomFragment;
    }

    /**
     * Clears the title and shows zero for both numbers in the ID/online text before the new room's
     * data arrives, then passes the intent on to the child content fragment.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        binding.roomTitleView.setText("");
        binding.roomIdView.setText(getString(R.string.room_id_online_number,0,0));
        if (chatContentFragment != null) {
            chatContentFragment.onNewIntent(intent);
        }
    }

    /**
     * Missing keys fall back to 0 and false. A null bundle leaves both fields at their Java
     * defaults, which are the same values.
     */
    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (bundle != null) {
            roomUid = bundle.getLong(ROOM_UID, 0);
            roomMin = bundle.getBoolean(IS_ROOM_MIN, false);
        }
    }


    /**
     * Finds giftView and blindSvgaView, binds the root view, and wires the click handler. It also
     * builds the car SVGA player, which stays hidden until an effect is parsed.
     */
    @Override
    public void onFindViews() {
        giftView = mView.findViewById(R.id.gift_view);
        blindSvgaView = mView.findViewById(R.id.mBlindSVGAView);
        binding = DataBindingUtil.bind(mView);
        binding.setClick(this);
        //动画
        carSvgaView = mView.findViewById(R.id.room_car_svga);
        svgaParser = new SVGAParser(mContext);
        carSvgaView.setVisibility(View.GONE);
        carSvgaView.setCallback(new SVGACallback() {

            @Override
            public void onPause() {

            }

            // Index 0 is the effect that just finished, so it is removed and the new head, if any,
            // starts. For example, [a, b] becomes [b] and b plays; [a] becomes empty and nothing
            // further starts. The view is set to GONE here only when the queue was already empty.
            @Override
            public void onFinished() {
                carPlaying = false;
                if(ListUtils.isListEmpty(carEffectQueue)){
                    carSvgaView.setVisibility(View.GONE);
                }else{
                    carEffectQueue.remove(0);
                    if(!ListUtils.isListEmpty(carEffectQueue)){
                        playCarSvga(carEffectQueue.get(0));
                    }
                }
            }

            @Override
            public void onStep(int currentFrame, double percentage) {
            }

            @Override
            public void onRepeat() {

            }
        });

        treasureBoxView = mView.findViewById(R.id.iv_ktv_treasure_box);
        //设置字体
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "wheel_surf_count_time_ttf.ttf");
        // Both countdown views use the same font, loaded from the assets folder once per view
        // creation.
        binding.magicCountdownView.setTypeface(typeface);
        binding.critCountdownView.setTypeface(typeface);
    }

    /**
     * Order matters. The child fragment is committed first, then the header is filled. Next, the
     * gift-effect default is taken from the room unless the user has changed it. Finally, live IM
     * events are subscribed to and the current box activity state is fetched once.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        chatContentFragment = RoomContentFragment.newInstance(roomMin);
        getChildFragmentManager().beginTransaction().replace(R.id.fm_content, chatContentFragment).commitAllowingStateLoss();
        refreshRoomView();
        // The room's animation flag sets mIsNeedGiftEffect only while haveSelfChange is false.
        // Once the user toggles effects in the more menu, their choice is kept.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && !AvRoomDataManager.get().haveSelfChange) {
            AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect();
        }
        //监听IM事件通知
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(roomEvent -> {
                    // Null events are ignored. Every other event is matched on its integer code;
                    // unlisted codes fall through the switch and are ignored.
                    if (roomEvent == null) {
                        return;
                    }
                    switch (roomEvent.getEvent()) {
                        // Adds the screen tip and redraws the header. It then plays the current
                        // user's own car effect, fetching the user info from the service because
                        // no effect URL is known yet.
                        case 1:
                            addRoomCloseScreenTip();
                            refreshRoomView();
                            //播放载具特效
                            playCarEffect(String.valueOf(AuthModel.get().getCurrentUid()), null, true);
                            break;
                        // Only redraws the header from the current room info.
                        case 10:
                            refreshRoomView();
                            break;
                        // Shows a confirm dialog whose OK action opens ChargeActivity.
                        case 16:
                            //余额不足
                            getDialogManager().showConfirmDialog("余额不足，请充值", () -> ChargeActivity.start(mContext));
                            break;
                        // Prize messages are not shown directly. They join the banner queue, so
                        // that successive ones do not overwrite each other.
                        case 49:
                            queueBoxNotify(roomEvent.getChatRoomMessage());
                            break;
                        case 50:
                            //全麦礼物
                            List<Long> uids = new ArrayList<>();
                            // Collects the uid of each mic member whose account and nick are both
                            // non-empty, walking the SparseArray by index and looking up each key.
                            // Members that fail either check are skipped, and no request is sent
                            // when none remain.
                            SparseArray<RoomQueueInfo> array = AvRoomDataManager.get().mMicQueueMemberMap;
                            for (int i = 0; i < array.size(); i++) {
                                int key = array.keyAt(i);
                                RoomQueueInfo roomQueueInfo = array.get(key);
                                ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
                                if (chatRoomMember != null
                                        && !TextUtils.isEmpty(chatRoomMember.getAccount())
                                        && !TextUtils.isEmpty(chatRoomMember.getNick())) {
                                    uids.add(LongParser.parseLong(chatRoomMember.getAccount()));
                                }
                            }
                            if (uids.size() > 0) {
                                GiftModel.get().sendWholeMicroGift(
                                        roomEvent.getChatRoomMessage(),
                                        uids,
                                        CommonUtils.getRoomUid(),
                                        "")
                                        .subscribe();
                            }
                            break;
                        // Plays a car effect URL carried in the event's attachment, without
                        // fetching any user info.
                        case 51:
                            if (roomEvent.mRoomCarMsgAttachment != null) {
                                playCarEffect(null, roomEvent.mRoomCarMsgAttachment.effect, false);
                            }
                            break;
                        // Gift, multi-gift and magic events each pass their payload to giftView
                        // through the show helpers below, which ignore null payloads.
                        case 52:
                            showGift(roomEvent.getGiftReceiveInfo());
                            break;
                        case 53:
                            //群发礼物显示
                            showMultiGift(roomEvent.getMultiGiftReceiveInfo());
                            break;
                        case 57:
                            //单人魔法
                            showMagicEffect(roomEvent.getMagicReceivedInfo());
                            break;
                        case 64:
                            //多人魔法
                            showMultiMagicEffect(roomEvent.getMultiMagicReceivedInfo());
                            break;
                        // Starts the box shake and shows the type 1 (crit start) banner. Event 61
                        // only stops the shake. Event 62 stops it and shows the type 2 (win)
                        // banner.
                        case 60:
                            // 震动动画
                            startTreasureShake();
                            showBoxCritNotify(1, roomEvent.getChatRoomMessage());
                            break;
                        case 61:
                            stopTreasureShake();
                            break;
                        case 62:
                            //震动动画停止，弹幕通知
                            stopTreasureShake();
                            showBoxCritNotify(2, roomEvent.getChatRoomMessage());
                            break;
                        // The message attachment is cast to RoomTurnTableAttachment, so this event
                        // must carry that type. The transformed act restarts the magic countdown.
                        case 72:
                            startMagicCountdown(TurnTableAct.transform((RoomTurnTableAttachment) roomEvent.getChatRoomMessage().getAttachment()));
                            break;
                        // Events 73 and 74 both rebuild the crit countdown from a
                        // RoomCritAttachment. The new timer replaces any one that is running.
                        case 73:
                            startCritCountdown(CritRoomAct.transform((RoomCritAttachment) roomEvent.getChatRoomMessage().getAttachment()));
                            break;
                        case 74:
                            startCritCountdown(CritRoomAct.transform((RoomCritAttachment) roomEvent.getChatRoomMessage().getAttachment()));
                            break;
                        // Only a positive egg count is shown. A zero or negative count leaves the
                        // egg view in its current state.
                        case 76:
                            RoomCritAttachment attachment = (RoomCritAttachment) roomEvent.getChatRoomMessage().getAttachment();
                            if (attachment.critEggNum > 0) {
                                binding.critEggCountView.setVisibility(View.VISIBLE);
                                binding.critEggCountView.setText(String.valueOf(attachment.critEggNum));
                            }
                            break;
                        case 77:
                            //房间暴击活动结束
                            disposeCritTimer();
                            // The timer was disposed just above, so its doAfterTerminate does not
                            // run, and both views are hidden here directly.
                            binding.critLayout.setVisibility(View.GONE);
                            binding.critEggCountView.setVisibility(View.GONE);
                            break;
                    }
                });

        // Loads the current box activity state once, so countdowns that started before entry
        // appear at once. Both countdown methods ignore a null act.
        BoxModel.get().getBoxAct(1)
                .compose(bindToLifecycle())
                .subscribe((BoxActInfo boxActInfo) -> {
                    CritRoomAct critRoomAct = boxActInfo.getCritRoomAct();
                    startCritCountdown(critRoomAct);
                    startMagicCountdown(boxActInfo.getTurnTableAct());
                    if (critRoomAct != null && critRoomAct.critEggNum > 0) {
                        binding.critEggCountView.setVisibility(View.VISIBLE);
                        binding.critEggCountView.setText(String.valueOf(critRoomAct.critEggNum));
                    }
                });
    }

    /**
     * 取消暴击倒计时
     */
    private void disposeCritTimer() {
        // Disposes the running crit timer without nulling the field. A second call only disposes
        // an already-disposed timer again.
        if (critDisposable != null) {
            critDisposable.dispose();
        }
    }

    /**
     * Shows the magic countdown only when magicOpenTime is set. Both timestamps are milliseconds
     * and the duration is seconds. For example, systemTime 1,000,050,000, magicOpenTime
     * 1,000,000,000 and magicDuration 120 give 120 − (1,000,050 − 1,000,000) = 70 seconds
     * remaining.
     */
    private void startMagicCountdown(TurnTableAct act) {
        if (act != null) {
            long systemTime = act.systemTime;
            if (act.magicOpenTime > 0) {
                // Any previous magic timer is stopped first, so that two timers never write to the
                // same countdown view.
                if (magicDisposable != null) {
                    magicDisposable.dispose();
                }

                binding.magicLayout.setVisibility(View.VISIBLE);
                final long remainTime = act.magicDuration - ((systemTime / 1000) - (act.magicOpenTime / 1000));
                if (remainTime > 0) {
                    // interval emits 0, 1, 2… starting at once, and flatMap turns each tick into
                    // remainTime − tick. With 70, take(71) displays 70 down to 0. doAfterTerminate
                    // hides the layout when the count completes, but not when a restart disposes
                    // the stream.
                    magicDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take(remainTime + 1)    // 这里需要加1，不然永远到不了0
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(aLong -> Observable.just(remainTime - aLong))
                            .doAfterTerminate(() -> binding.magicLayout.setVisibility(View.GONE))
                            .subscribe(aLong -> {
                                // %02d pads to two digits, so 7 displays as "07". Values of 100 or
                                // more display in full.
                                String formatTime = String.format("%02d", aLong);
                                binding.magicCountdownView.setText(formatTime);
                                binding.magicLayout.setVisibility(View.VISIBLE);
                            });
                }
            }
        }
    }

    /**
     * Adds only a debug log after the base class's teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("====lx", "onDestroyView");
    }

    /**
     * Picks one of two phases. The open phase uses critEffectiveTime and hides the notice. The
     * notice phase, checked second so it wins when both times are set, shows the notice and uses
     * critNoticeEffectiveTime. If neither time is set, leftTime stays 0.
     */
    private void startCritCountdown(CritRoomAct act) {
        if (act != null) {
            long systemTime = act.systemTime;
            long leftTime = 0;
            if (act.critRoomOpenTime > 0) {
                binding.critLayout.setVisibility(View.VISIBLE);
                leftTime = act.critEffectiveTime - ((systemTime / 1000) - (act.critRoomOpenTime / 1000));
                binding.critNoticeView.setVisibility(View.GONE);
            }


            if (act.critRoomNoticeTime > 0) {
                binding.critLayout.setVisibility(View.VISIBLE);
                binding.critNoticeView.setVisibility(View.VISIBLE);
                leftTime = act.critNoticeEffectiveTime - ((systemTime / 1000) - (act.critRoomNoticeTime / 1000));
            }
            // The old timer is disposed before the new one is assigned, whatever the new leftTime
            // is.
            disposeCritTimer();
            // The egg count is shown only while time remains and the count is positive. Otherwise
            // the view keeps its previous state until the timer terminates.
            if (leftTime > 0 && act.critEggNum > 0) {
                binding.critEggCountView.setVisibility(View.VISIBLE);
                binding.critEggCountView.setText(act.critEggNum + "");
            }

            final long finalLeftTime = leftTime;
            // take(max(leftTime + 1, 0)) covers every case. leftTime 0 gives take(1): "00" is
            // shown once, then both layouts hide. leftTime −5 gives take(0): the stream completes
            // at once and only hides. leftTime 30 shows 30 down to 00.
            critDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(Math.max(leftTime + 1, 0))    // 这里需要加1，不然永远到不了0
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .flatMap(aLong -> Observable.just(finalLeftTime - aLong))
                    .doAfterTerminate(() -> {
                        // Runs when the count completes, hiding the crit area and the egg count
                        // together.
                        binding.critLayout.setVisibility(View.GONE);
                        binding.critEggCountView.setVisibility(View.GONE);
                    })
                    .subscribe(aLong -> {
                        String formatTime = String.format("%02d", aLong);
                        binding.critCountdownView.setText(formatTime);
                        binding.critLayout.setVisibility(View.VISIBLE);
                    });

        }
    }


    /**
     * The closed-screen check takes precedence. A closed screen queues the IM manager's first
     * message followed by a screen-closed tip, in call order. Otherwise, a room with animation
     * effects off queues only a gift-effect tip. Nothing is queued when there is no current room.
     */
    private void addRoomCloseScreenTip() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            ChatRoomMessage roomMsg = ChatRoomMessageBuilder.createTipMessage("房间公屏已关闭");
            ChatRoomMessage chatRoomMessage = IMNetEaseManager.get().getFirstMessageContent();
            roomMsg.setContent("房间公屏已关闭");
            IMNetEaseManager.get().addCloseScreenMessages(chatRoomMessage);
            IMNetEaseManager.get().addCloseScreenMessages(roomMsg);
        } else if (AvRoomDataManager.get().mCurrentRoomInfo != null && !AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect()) {
            ChatRoomMessage roomMsg = ChatRoomMessageBuilder.createTipMessage("礼物特效");
            roomMsg.setContent("礼物特效");
            IMNetEaseManager.get().addCloseScreenMessages(roomMsg);
        }
    }

    /**
     * Fills the ID row from the cached owner: the erban number and, if the owner has one, the
     * pretty-number badge. When nothing is cached it only asks UserModel for the owner; the result
     * is not applied here. The ID views keep their old values until a later refreshRoomView finds
     * the owner in the cache.
     */
    private void refreshRoomInfo() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        if (roomOwnerInfo != null) {
            //有缓存的房主数据
            binding.roomIdView.setText("ID:" + roomOwnerInfo.getErbanNo());
            boolean hasPrettyErbanNo = roomOwnerInfo.isHasPrettyErbanNo();
            binding.prettyIdView.setVisibility(hasPrettyErbanNo ? View.VISIBLE : View.GONE);
        } else {
            //获取房主信息
            UserModel.get().requestUserInfo(roomInfo.getUid());
        }

        binding.setRoomInfo(roomInfo);
        binding.setGiftEffect(AvRoomDataManager.get().mIsNeedGiftEffect);
    }

    /**
     * Called from initiate and from room events 1 and 10. It redraws the KTV box, title, lock icon
     * and gift-effect flag from the current room. It reloads roomOwnerInfo from the cache before
     * refreshRoomInfo reads it, so that refreshRoomInfo sees the latest cache state.
     */
    public void refreshRoomView() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            updateKtvVisibility(roomInfo.isOpenKTV());
            binding.setRoomInfo(roomInfo);
            if (!AvRoomDataManager.get().haveSelfChange) {
                AvRoomDataManager.get().mIsNeedGiftEffect = AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect();
            }
            binding.setGiftEffect(AvRoomDataManager.get().mIsNeedGiftEffect);
            roomOwnerInfo = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
            binding.roomTitleView.setText(roomInfo.getTitle());
            // The lock icon shows whenever the room has a non-empty password.
            if (!StringUtil.isEmpty(roomInfo.getRoomPwd())) {
                binding.roomLockView.setVisibility(View.VISIBLE);
            } else {
                binding.roomLockView.setVisibility(View.GONE);
            }
            refreshRoomInfo();
        }
    }


    /**
     * The KTV box shows only when the room has KTV on and BoxUtils does not report the box closed.
     */
    private void updateKtvVisibility(boolean hasKtvFun) {
        if (!hasKtvFun) {
            binding.ktvBoxLayout.setVisibility(View.GONE);
            return;
        }

        binding.ktvBoxLayout.setVisibility(BoxUtils.isBoxClosed() ? View.GONE : View.VISIBLE);
    }

    /**
     * @param uid    用户id
     * @param effect 进场效果
     */
    @SuppressLint("CheckResult")
    private void playCarEffect(String uid, String effect, boolean callService) {
        // Two paths. With callService, the current user's info is fetched, and an effect is played
        // only when the car is in use and its status is 3. The car-play message is broadcast in
        // that case whatever the local effect setting. Without callService, the given URL is used
        // directly, and an empty one is ignored. Effects are queued only while gift effects are
        // on.
        if (callService) {
            UserModel.get().getUserInfo(Long.valueOf(uid), true)
                    .compose(bindToLifecycle())
                    .subscribe(userInfo -> {
                        if (userInfo != null && userInfo.getCarInfo() != null) {
                            if (userInfo.getCarInfo().isUsing() && userInfo.getCarInfo().getStatus() == 3) {
                                if (AvRoomDataManager.get().mIsNeedGiftEffect) {
                                    carEffectQueue.add(userInfo.getCarInfo().getEffect());
                                }
                                // Starts playback only when nothing is animating or parsing.
                                // Otherwise the queued effect waits for onFinished to reach it.
                                if(!carSvgaView.isAnimating() && !carPlaying)
                                    playCarSvga(userInfo.getCarInfo().getEffect());
                                IMNetEaseManager.get().sendCarPlayRoomMsgBySdk(userInfo.getCarInfo(), userInfo.getUid(), userInfo.getNick()).subscribe();
                            }
                        }
                    });
        } else {
            if (TextUtils.isEmpty(effect)) {
                return;
            }
            if (AvRoomDataManager.get().mIsNeedGiftEffect) {
                carEffectQueue.add(effect);
            }

            if(!carSvgaView.isAnimating() && !carPlaying)
                playCarSvga(effect);
        }
    }

    /**
     * Returns without touching carPlaying when effects are off or the URL is empty. A URL that
     * cannot be parsed as a java.net.URL is dropped from the queue by value, and the flag is
     * reset. A successful parse plays the animation once and clears it after it stops.
     */
    private void playCarSvga(String effect) {
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return;
        }
        if (TextUtils.isEmpty(effect)){
            return;
        }
        carPlaying = true;
        URL url = null;
        try {
            url = new URL(effect);
            svgaParser.parse(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    carSvgaView.setVisibility(View.VISIBLE);
                    carSvgaView.setLoops(1);
                    carSvgaView.setClearsAfterStop(true);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    carSvgaView.setImageDrawable(drawable);
                    carSvgaView.startAnimation();
                }

                @Override
                public void onError() {
                    // A failed parse clears the flag, hides the view and drops the failed effect
                    // from the queue head, so the next queued effect starts.
                    carPlaying = false;
                    carSvgaView.setVisibility(View.GONE);
                    carEffectQueue.remove(effect);
                    if (!ListUtils.isListEmpty(carEffectQueue)) {
                        playCarSvga(carEffectQueue.get(0));
                    }
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            carPlaying = false;
            carEffectQueue.remove(effect);
        }
    }

    /**
     * Handles the top bar. Back asks to store the opened energy when haveStartDragon is set, and
     * otherwise finishes. Share opens the share dialog. More opens the menu, and the title or ID
     * row opens the online list. ll_act2 forwards a click to the child's room activity view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //如果当前有在读条的能量
                if (AvRoomDataManager.get().haveStartDragon) {
                    getDialogManager().showConfirmDialog("你打开了一瓶能量，此操作会导致你打开的能量自动被储存，确定继续此操作？", false, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {

                        }

                        @SuppressLint("CheckResult")
                        @Override
                        public void onOk() {
                            ((AVRoomActivity) getActivity()).storeDragon().compose(bindToLifecycle()).subscribe(s -> {
                                new HomePartyPresenter().clearDragonState();
                                getActivity().finish();
                            });

                        }
                    });
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.iv_share:
                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setType(1);
                shareDialog.setOnShareDialogItemClick(this);
                // The share dialog is shown only while the activity window has focus. Otherwise
                // the click has no visible effect.
                if (getActivity().hasWindowFocus()) {
                    shareDialog.show();
                }
                break;
            case R.id.room_more:
                showMoreMenu();
                break;
            case R.id.room_title:
            case R.id.ll_id:
                showOnlineListDialog();
                break;
            case R.id.ll_act2:
                // Forwards the click to the child fragment's roomActView, so both entry points run
                // the same handler.
                chatContentFragment.binding.roomActView.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * topBar的更多按钮
     */
    private void showMoreMenu() {
        // Builds the menu in this order: report, gift-effect toggle, then close-screen and
        // settings for the owner or an admin, then exit. Labels reflect the state at the moment
        // the menu opens, not when an item is tapped.
        List<ButtonItem> buttons = new ArrayList<>();
        //举报房间
        buttons.add(RoomMenuItems.createReportItem(mContext, "举报房间", CommonUtils.getRoomUid()));
        //退出房间
        ButtonItem exitButton = new ButtonItem("退出房间", () -> {
            // Exit chooses a path. KTV mode with the owner on mic asks through
            // KtvExitDialogListener. Otherwise haveStartDragon asks through
            // DragonExitDialogListener. Otherwise the room is exited at once. Both listeners
            // receive this fragment.
            if (AvRoomDataManager.get().isKTV && AvRoomDataManager.get().isOwnerOnMic())
                getDialogManager().showConfirmDialog("KTV模式下退出房间会移除您已点的所有歌曲,确定进行此操作?", false, new KtvExitDialogListener(this));
            else if (AvRoomDataManager.get().haveStartDragon)
                getDialogManager().showConfirmDialog("你打开了一瓶能量，此操作会导致你打开的能量自动被储存，确定继续此操作？", false, new DragonExitDialogListener(this));
            else
                ((AVRoomActivity) getActivity()).exitRoom();
        });
        //房间设置
        ButtonItem settingButton = new ButtonItem("房间设置", () -> RoomSettingActivity.start(getContext(), AvRoomDataManager.get().mCurrentRoomInfo));
        //关闭公屏
        ButtonItem closeScreenButton = new ButtonItem(AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen() ? "开启房间公屏" : "关闭房间公屏", () -> toggleCloseScreen());
        //我的礼物特效
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Setting haveSelfChange stops initiate and refreshRoomView from overwriting the user's
        // choice with the room's animation flag.
        ButtonItem myGiftEffect = new ButtonItem(AvRoomDataManager.get().mIsNeedGiftEffect ? "关闭我的礼物特效" : "开启我的礼物特效", () -> {
            AvRoomDataManager.get().haveSelfChange = true; // 用户有过改变
            AvRoomDataManager.get().mIsNeedGiftEffect = !AvRoomDataManager.get().mIsNeedGiftEffect;
            toast(AvRoomDataManager.get().mIsNeedGiftEffect ? "礼物特效已开启" : "礼物特效已关闭");
            binding.setGiftEffect(AvRoomDataManager.get().mIsNeedGiftEffect);
        });

        buttons.add(myGiftEffect);

        if (AvRoomDataManager.get().isRoomOwner(uid) || AvRoomDataManager.get().isRoomAdmin()) {
            //房主或者管理员可以看到
            buttons.add(closeScreenButton);
            buttons.add(settingButton);
        }

        buttons.add(exitButton);

        // The list dialog comes from the host activity's dialog manager, so the menu appears only
        // when the host is a BaseMvpActivity with a non-null manager.
        ConfirmDialog confirmDialog = ((BaseMvpActivity) getActivity()).getDialogManager();
        if (confirmDialog != null) {
            confirmDialog.showButtonListDialog(buttons, "取消");
        }
        //显示弹框
    }

    /**
     * Exits through the host AVRoomActivity without any prompt.
     */
    final void leaveRoomDirect() {
        ((AVRoomActivity) getActivity()).exitRoom();
    }

    /**
     * Waits for storeDragon to emit, clears the state through a new HomePartyPresenter, and exits
     * after a 500 ms delay posted on roomIdView.
     */
    final void storeDragonAndLeave() {
        ((AVRoomActivity) getActivity()).storeDragon().subscribe(s1 -> {
            new HomePartyPresenter().clearDragonState();
            binding.roomIdView.postDelayed(() -> ((AVRoomActivity) getActivity()).exitRoom(), 500);
        });
    }

    /**
     * 打开/关闭房间公屏
     */
    @SuppressLint("CheckResult")
    private void toggleCloseScreen() {
        // Requests the opposite of the room's current close-screen flag, so mCurrentRoomInfo must
        // be non-null. On success the returned room info is pushed through the IM manager.
        // Failures are ignored, and the flag stays as it was.
        AvRoomModel.get().closeScreen(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), !AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((roomInfo, throwable) -> {
                    if (throwable == null) {
                        IMNetEaseManager.get().closeOpenScreen(roomInfo.getRoomId(), roomInfo).subscribe();
                    }
                });
    }

    /**
     * 显示在线用户列表
     */
    private void showOnlineListDialog() {
        // Shows the online user list through the child fragment manager, so its lifetime follows
        // this fragment.
        ListDataDialog dialog = ListDataDialog.newOnlineUserListInstance(getActivity());
        dialog.show(getChildFragmentManager());
    }

    /**
     * Passes every result on to the child content fragment after the base class has handled it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatContentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        StatUtil.onEvent("room_share_click", "语音房_分享");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        ShareModel.get()
                .shareRoom(platform, roomInfo.getUid(), roomInfo.getTitle())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doAfterTerminate(() -> getDialogManager().dismissDialog())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        toast(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                })
        ;
    }

    /**
     * Forwards the list only while the child fragment is attached. Otherwise the update is
     * dropped.
     */
    @Override
    public void updateActionDialogs(List<ActionDialogInfo> actionDialogInfos) {
        if (chatContentFragment != null && chatContentFragment.isAdded()) {
            chatContentFragment.setActionDialogs(actionDialogInfos);
        }
    }

    @Override
    public void onSetListener() {

    }

    /**
     * Releases giftView before the base class's teardown. The banner and shake animations are
     * cancelled afterwards, so neither keeps running after destruction.
     */
    @Override
    public void onDestroy() {
        if (giftView != null) {
            giftView.release();
        }
        super.onDestroy();
        if (boxNotifyAnimation != null) {
            boxNotifyAnimation.cancel();
        }
        if (treasureAnimator != null) {
            treasureAnimator.cancel();
            treasureAnimator.end();
        }
    }

    /**
     * Writes the count after a fixed label, for example 12 gives the label followed by "12".
     */
    @Override
    public void showOnlineCount(int onlineCount) {
        super.showOnlineCount(onlineCount);
        binding.onlineCountView.setText("在线" + onlineCount);
    }

    /**
     * 显示魔法礼物效果
     */
    private void showMagicEffect(MagicReceivedInfo magicReceivedInfo) {
        // Magic, single gift and multi-magic effects are shown only while the fragment is resumed;
        // events that arrive otherwise are dropped, not queued. Multi-gift below skips this check.
        if (magicReceivedInfo == null) {
            return;
        }

        if (isResumed()) {
            giftView.showMagic(magicReceivedInfo);
        }
    }
    /**
     * 显示多人魔法礼物效果
     */
    private void showMultiMagicEffect(MultiMagicReceivedInfo multiMagicReceivedInfo) {
        if (multiMagicReceivedInfo == null) {
            return;
        }

        if (isResumed()) {
            giftView.showMultiMagic(multiMagicReceivedInfo);
        }
    }

    /**
     * 群发礼物 显示
     */
    private void showMultiGift(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        if (multiGiftReceiveInfo == null) {
            return;
        }
        giftView.showMultiGift(multiGiftReceiveInfo);
    }

    private void showGift(GiftReceiveInfo receiveGiftInfo) {
        if (receiveGiftInfo == null) {
            return;
        }
        if (isResumed()) {
            giftView.showGift(receiveGiftInfo);
        }
    }

    /**
     * Starts a ticker when none has been created or when this message is the only one pending.
     * Example: m1 arrives, the ticker shows m1 at 0 s. m2 arrives at 3 s and joins the list. At 6
     * s m1 is removed and m2 shown. At 12 s m2 is removed, the list is empty, and takeWhile ends
     * the ticker.
     */
    private void queueBoxNotify(ChatRoomMessage message) {
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>();
        }
        pendingMessages.add(message);
        if (messageDisposable == null || pendingMessages.size() == 1) {
            boxNotifyPending = true;
            // The first tick fires at once and later ticks every six seconds, so each banner stays
            // up for at least one interval before the next replaces it.
            messageDisposable = Observable.interval(0, 6, TimeUnit.SECONDS)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        // The head is dropped only on ticks after the first. The first tick has to
                        // show it, not remove it.
                        if (pendingMessages.size() > 0 && !boxNotifyPending) {
                            pendingMessages.remove(0);
                        }
                        boxNotifyPending = false;
                    })
                    .takeWhile(aLong -> pendingMessages.size() > 0)
                    .subscribe(aLong -> {
                        // Runs only while messages remain, because takeWhile completes the ticker
                        // as soon as the list is empty.
                        showBoxPrizeNotify(pendingMessages.get(0));
                    });
        }
    }

    /**
     * Builds a four-part colored line: an exclamation, the nick, a verb chosen by actType (1
     * versus anything else), and the prize name. It swaps that line into the banner container and
     * runs the shared slide animation, whose end listener clears the container. The attachment
     * must be a RoomBoxPrizeAttachment.
     */
    private void showBoxPrizeNotify(ChatRoomMessage message) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }

        // Inflated without a parent, so the root of layout_box_notify must itself be a
        // SuperTextView for the cast to hold.
        SuperTextView superTextView = (SuperTextView) LayoutInflater.from(mContext).inflate(R.layout.layout_box_notify, null);
        RoomBoxPrizeAttachment boxPrizeAttachment = (RoomBoxPrizeAttachment) message.getAttachment();

        MessageView.SpanBuilder builder = (boxPrizeAttachment.getActType() == 1 ? new MessageView.SpanBuilder(superTextView)
                .append("厉害了! ", new ForegroundColorSpan(0x80FFFFFF))
                .append(boxPrizeAttachment.getNick() + " ", new ForegroundColorSpan(0xFFFFD557))
                .append("扭蛋获得 ", new ForegroundColorSpan(0x80FFFFFF))
                .append(boxPrizeAttachment.getPrizeName(), new ForegroundColorSpan(0xFFFFFFFF)) :
                new MessageView.SpanBuilder(superTextView)
                        .append("厉害了! ", new ForegroundColorSpan(0x80FFFFFF))
                        .append(boxPrizeAttachment.getNick() + " ", new ForegroundColorSpan(0xFFFFD557))
                        .append("开转盘获得 ", new ForegroundColorSpan(0x80FFFFFF))
                        .append(boxPrizeAttachment.getPrizeName(), new ForegroundColorSpan(0xFFFFFFFF)));

        superTextView.setText(builder.build());

        if (boxNotifyAnimation == null) {
            boxNotifyAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_box_notify);
        }
        binding.boxNotifyContainer.removeAllViews();
        binding.boxNotifyContainer.setVisibility(View.VISIBLE);
        binding.boxNotifyContainer.addView(superTextView);
        binding.boxNotifyContainer.startAnimation(boxNotifyAnimation);
        boxNotifyAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.boxNotifyContainer.removeAllViews();
                binding.boxNotifyContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 显示暴击开始或中奖通知
     */
    private void showBoxCritNotify(int type, ChatRoomMessage chatRoomMessage) {
        // Type 1 uses the crit-start layout with fixed text. Type 2 uses the win layout with the
        // nick and prize highlighted. Any other type, a missing room or message, or an attachment
        // that is not a RoomBoxCritAttachment returns without showing anything.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        if (chatRoomMessage == null) {
            return;
        }

        int layoutId = -1;
        if (type == 1) {
            layoutId = R.layout.layout_box_crit_start;
        } else if (type == 2) {
            layoutId = R.layout.layout_box_crit_win;
        }
        if (layoutId == -1) {
            return;
        }
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(layoutId, null);
        if (chatRoomMessage.getAttachment() instanceof RoomBoxCritAttachment) {
            RoomBoxCritAttachment attachment = (RoomBoxCritAttachment) chatRoomMessage.getAttachment();
            if (attachment == null) {
                return;
            }

            if (type == 2) {
                final SpannableStringBuilder sp = new SpannableStringBuilder();
                // An empty or null nick or prize name becomes an empty span, so the sentence still
                // renders with that part blank.
                SpannableStringBuilder nickBuilder = new SpannableStringBuilder(TextUtils.isEmpty(attachment.getNick()) ? "" : attachment.getNick());
                nickBuilder.setSpan(new ForegroundColorSpan(0xFFFFD557), 0, nickBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder prizeBuilder = new SpannableStringBuilder(TextUtils.isEmpty(attachment.getPrizeName()) ? "" : attachment.getPrizeName());
                prizeBuilder.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, prizeBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder resultBuilder = sp.append("恭喜 ").append(nickBuilder)
                        .append(" 开箱子 开出暴击礼物 ").append(prizeBuilder)
                        .append(" ，真是运气爆棚！！！");
                textView.setText(resultBuilder);
            } else {
                textView.setText("暴击活动正在进行，快来开箱子抢砸幸运礼物吧！");
            }

            if (boxNotifyAnimation == null) {
                boxNotifyAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_box_notify);
            }
            binding.boxNotifyContainer.removeAllViews();
            binding.boxNotifyContainer.setVisibility(View.VISIBLE);
            binding.boxNotifyContainer.addView(textView);
            binding.boxNotifyContainer.startAnimation(boxNotifyAnimation);
            boxNotifyAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.boxNotifyContainer.removeAllViews();
                    binding.boxNotifyContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Stops any running shake first, so that only one AnimatorSet drives the box. It then swaps in
     * the crit image and pulses both scales 1 → 0.8 → 1 together, repeating forever. The 500 ms
     * duration set on the AnimatorSet applies to each child animator, so each pulse lasts 500 ms.
     */
    private void startTreasureShake() {
        if (treasureAnimator != null) {
            stopTreasureShake();
        }
        treasureBoxView.post(() -> treasureBoxView.setImageResource(R.drawable.room_treasure_box_crit));
        treasureAnimator = new AnimatorSet();
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(treasureBoxView, "scaleX", 1.0F, 0.8F, 1.0F);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(treasureBoxView, "scaleY", 1.0F, 0.8F, 1.0F);

        animatorScaleX.setRepeatMode(ValueAnimator.RESTART);
        animatorScaleX.setRepeatCount(ValueAnimator.INFINITE);
        animatorScaleY.setRepeatMode(ValueAnimator.RESTART);
        animatorScaleY.setRepeatCount(ValueAnimator.INFINITE);
        treasureAnimator.setInterpolator(new LinearInterpolator());
        treasureAnimator.setDuration(500);
        treasureAnimator.play(animatorScaleX).with(animatorScaleY);
        treasureAnimator.start();
    }

    /**
     * Cancelling leaves the view at whatever scale it had reached, so both scales are reset to 1
     * after the normal image is restored. The image swap is posted to the view, which runs it
     * after any pending swap from startTreasureShake.
     */
    private void stopTreasureShake() {
        if (treasureAnimator != null) {
            treasureAnimator.cancel();
            treasureAnimator.end();
        }
        treasureBoxView.post(() -> treasureBoxView.setImageResource(R.drawable.room_treasure_box));
        treasureBoxView.clearAnimation();
        treasureBoxView.setScaleX(1.0F);
        treasureBoxView.setScaleY(1.0F);
    }


}
