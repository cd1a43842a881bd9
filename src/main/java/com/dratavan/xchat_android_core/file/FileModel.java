package com.dratavan.xchat_android_core.file;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.io.File;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Files kept by the server.
 */
public class FileModel extends BaseModel {

    private static final FileModel INSTANCE = new FileModel();

    public static FileModel get() {
        return INSTANCE;
    }

    /**
     * Sends the file's bytes (Base64 in a form field) on an io thread; answers the url the server
     * serves them under.
     */
    public Single<String> uploadFile(String path) {
        File file = new File(path);
        return Single.fromCallable(() -> {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                return source.readByteString().base64();
            }
        })
                .flatMap(data -> RetrofitFactory.create(Api.class).upload(AuthModel.get().getCurrentUid(),
                        AuthModel.get().getTicket(), file.getName(), data))
                .compose(RxHelper.singleResult(false))
                .subscribeOn(Schedulers.io());
    }

    private interface Api {
        @FormUrlEncoded
        @POST("file/upload")
        Single<ServiceResult<String>> upload(@Field("uid") long uid, @Field("ticket") String ticket,
                                             @Field("name") String name, @Field("file") String data);
    }
}
