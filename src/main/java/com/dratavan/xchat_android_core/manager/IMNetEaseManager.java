package com.dratavan.xchat_android_core.manager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Single;

/**
 * The app's side of the NIM IM service.
 */
public class IMNetEaseManager {

    private static final IMNetEaseManager INSTANCE = new IMNetEaseManager();

    public static IMNetEaseManager get() {
        return INSTANCE;
    }

    /**
     * Sends a P2P or team message; answers it once NIM took it.
     */
    public Single<IMMessage> sendMessage(IMMessage message) {
        return Single.create(emitter -> NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        emitter.onSuccess(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        emitter.onError(new Exception("发送失败: " + code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        emitter.onError(exception);
                    }
                }));
    }
}
