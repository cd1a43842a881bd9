/*
 * Reads a local file, base64-encodes it and posts it as a form field together with the signed-in
 * uid and ticket. It returns the url from the reply envelope.
 */
package com.dratavan.xchat_android_core.file;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.io.File;

import io.reactivex.Single;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Uploads files to the server, which keeps them and serves each under a url.
 */
public class FileModel extends BaseModel {

    private static final FileModel INSTANCE = new FileModel();

    public static FileModel get() {
        return INSTANCE;
    }

    /**
     * Uploads the file at the path; answers its url on the main thread.
     */
    public Single<String> uploadFile(String path) {
        File file = new File(path);
        // Runs on subscription, not when uploadFile is called. A missing or unreadable file
        // becomes an error of the Single instead of a thrown exception.
        return Single.fromCallable(() -> {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                // The whole file is held in memory and grows by a third when encoded: 3 bytes
                // become 4 characters, so a 3 MB file posts about 4 MB.
                return source.readByteString().base64();
            }
        })
                .flatMap(data -> RetrofitFactory.create(Api.class).upload(AuthModel.get().getCurrentUid(),
                        AuthModel.get().getTicket(), file.getName(), data))
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @FormUrlEncoded
        @POST("file/upload")
        Single<ServiceResult<String>> upload(@Field("uid") long uid, @Field("ticket") String ticket,
                                             @Field("name") String name, @Field("file") String base64);
    }
}
