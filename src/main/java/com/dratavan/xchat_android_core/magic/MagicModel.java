/*
 * Casting a magic takes two steps in order. First, sendMagic or sendAllMicMagic asks the server to
 * charge and record it. Then the result it returns is wrapped by sendSingleMagicMessage or
 * sendMultiMagicMessage and sent to the chat room. Once that send succeeds,
 * onSendRoomMessageSuccess raises the same room event locally. Room, user and ticket come from
 * AvRoomDataManager and AuthModel at call time, so a user not in a room sends room uid 0.
 */
package com.dratavan.xchat_android_core.magic;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Magic: the server takes its gold, then the room is told.
 */
public class MagicModel extends BaseModel {

    private static final MagicModel INSTANCE = new MagicModel();

    public static MagicModel get() {
        return INSTANCE;
    }

    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    public Single<List<MagicInfo>> getRemoteMagicList() {
        return api().getMagicList().compose(RxHelper.singleMainResult());
    }

    public Single<MagicReceivedInfo> sendMagic(int magicId, long targetUid) {
        // A single target still goes in the targetUids field, as one uid string; for example, 1001
        // becomes "1001".
        return api().sendMagic(magicId, String.valueOf(targetUid), AvRoomDataManager.get().getRoomUid(),
                AuthModel.get().getCurrentUid(), AuthModel.get().getTicket()).compose(RxHelper.singleResult(false));
    }

    public Single<MultiMagicReceivedInfo> sendAllMicMagic(int magicId, List<Long> targetUids) {
        StringBuilder uids = new StringBuilder();
        for (Long uid : targetUids) {
            // Joins the uids with commas and no spaces: [11, 22, 33] gives "11,22,33", and an
            // empty list sends "".
            uids.append(uids.length() > 0 ? "," : "").append(uid);
        }
        // Like sendMagic, this uses singleResult(false) rather than the singleMainResult used by
        // getRemoteMagicList.
        return api().sendAllMicMagic(magicId, uids.toString(), AvRoomDataManager.get().getRoomUid(),
                AuthModel.get().getCurrentUid(), AuthModel.get().getTicket()).compose(RxHelper.singleResult(false));
    }

    public Single<ChatRoomMessage> sendSingleMagicMessage(MagicReceivedInfo info) {
        // The attachment gets kind 57 because info is passed as the single result.
        return IMNetEaseManager.get().sendCustomMessage(new MagicAttachment(info, null));
    }

    public Single<ChatRoomMessage> sendMultiMagicMessage(MultiMagicReceivedInfo info) {
        // The attachment gets kind 64, since the single result passed is null.
        return IMNetEaseManager.get().sendCustomMessage(new MagicAttachment(null, info));
    }

    /**
     * The room does not echo the user's own message: its event is raised here.
     */
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        // The cast holds for messages whose attachment is a CustomAttachment, such as those built
        // above. The event number is the attachment's first, for example 57 for a single magic.
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(((CustomAttachment) message.getAttachment()).getFirst()).setChatRoomMessage(message));
    }

    private interface Api {
        @GET("magic/list")
        Single<ServiceResult<List<MagicInfo>>> getMagicList();

        @FormUrlEncoded
        @POST("magic/send")
        Single<ServiceResult<MagicReceivedInfo>> sendMagic(@Field("magicId") int magicId, @Field("targetUids") String targetUid,
                                                          @Field("roomUid") long roomUid, @Field("uid") long uid, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("magic/sendAll")
        Single<ServiceResult<MultiMagicReceivedInfo>> sendAllMicMagic(@Field("magicId") int magicId, @Field("targetUids") String targetUids,
                                                                     @Field("roomUid") long roomUid, @Field("uid") long uid, @Field("ticket") String ticket);
    }
}
