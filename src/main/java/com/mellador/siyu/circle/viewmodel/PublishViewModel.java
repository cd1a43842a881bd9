/*
 * Holds the post draft as one process-wide instance so the screens of the publish flow share it.
 * getInstance creates it lazily, loadFromBean fills it from an existing post, publish uploads and
 * sends it, and clearInstance makes the next getInstance start fresh. Code that still holds the
 * old object keeps using it after clearInstance.
 */
package com.mellador.siyu.circle.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The draft of a post, one for the whole app until it is published or dropped: text, picture
 * paths (the add slot "" last once pictures were picked) and privacy (0 self, 1 friends,
 * 2 followers, 3 public).
 */
public class PublishViewModel extends BaseViewModel {

    private static PublishViewModel instance;

    public final ObservableField<String> contentField = new ObservableField<>("");
    public ArrayList<String> attachmentUrls = new ArrayList<>();
    public int privacy = 3;

    /**
     * Synchronized on the class, the same lock clearInstance takes, so two threads never create
     * two drafts.
     */
    public static synchronized PublishViewModel getInstance() {
        if (instance == null) {
            instance = new PublishViewModel();
        }
        return instance;
    }

    /**
     * Drops the draft: the next getInstance starts an empty one.
     */
    public void clearInstance() {
        synchronized (PublishViewModel.class) {
            instance = null;
        }
    }

    /**
     * A post to edit again: its text, pictures (then the add slot) and privacy.
     */
    public void loadFromBean(MeCircleBean bean) {
        contentField.set(bean.getText() == null ? "" : bean.getText());
        // Copied into a new list, so adding the slot below leaves the bean's list untouched; a
        // null list starts empty and ends as just the slot.
        attachmentUrls = bean.getAttachmentsUrl() == null ? new ArrayList<>() : new ArrayList<>(bean.getAttachmentsUrl());
        attachmentUrls.add("");
        privacy = bean.getPrivacy();
    }

    /**
     * Uploads the local pictures (urls of a post edited again are kept), then publishes; answers
     * the new post's id.
     */
    public Single<String> publish(ArrayList<String> paths) {
        // concatMapSingle uploads one path at a time and keeps their order, so the joined urls
        // match the order the pictures were picked in. One failed upload fails the whole Single
        // and nothing is published. contentField and privacy are read on the io scheduler when the
        // request is built, not when publish is called.
        return Observable.fromIterable(paths)
                .concatMapSingle(path -> path.startsWith("http") ? Single.just(path) : FileModel.get().uploadFile(path))
                .toList()
                .observeOn(Schedulers.io())
                .flatMap(urls -> CircleApi.get().call("publish", CircleApi.params("text", contentField.get(),
                        "attachmentsUrl", TextUtils.join(",", urls), "privacy", privacy)))
                .compose(RxHelper.singleMainResult());
    }
}
