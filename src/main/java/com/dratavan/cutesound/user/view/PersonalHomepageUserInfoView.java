/*
 * The callbacks PersonalHomepageUserInfoPresenter calls to fill the homepage, one per section. The
 * presenter delivers them on the main thread. hideFamily is called in place of showFamily when
 * loading the family fails.
 */
package com.dratavan.cutesound.user.view;

import com.dratavan.xchat_android_core.circle.bean.MyCommentsBean;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;

import java.util.List;

import io.realm.RealmList;

/**
 * The sections of a user's homepage.
 */
public interface PersonalHomepageUserInfoView {

    void showUserDesc(String desc);

    void showPhotos(RealmList<UserPhoto> photoList);

    void hideFamily();

    void showFamily(FamilyInfo familyInfo);

    void showRank(RealmList<UserRankInfo> rankInfoList);

    void showGifts(List<GiftWallInfo> list);

    void showCars(List<CarInfo> list);

    void showMagics(List<MagicInfo> list);

    void showCircle(MyCommentsBean myComments);
}
