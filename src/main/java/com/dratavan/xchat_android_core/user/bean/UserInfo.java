/*
 * Gathers what is known of one user: identity and display fields, counters, account flags, level
 * and decorations, and groups of fields for the homepage and the circle. It is Serializable, so it
 * can pass whole where Java serialization is used, but this succeeds only if its nested objects'
 * types allow it too. Only uid, nick, avatar, gender and birthStr have setters. Every other field
 * is filled outside the class and read through getters.
 */
package com.dratavan.xchat_android_core.user.bean;

import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;

import java.io.Serializable;
import java.util.List;

import io.realm.RealmList;

public class UserInfo implements Serializable {

    private long uid;
    private long erbanNo;
    private boolean hasPrettyErbanNo;
    private String nick;
    private String avatar;
    /**
     * 1 male, 2 female.
     */
    private int gender;
    /**
     * Birthday in milliseconds; birthStr is the same day as yyyy-MM-dd.
     */
    private long birth;
    /**
     * Has a setter while birth has none, so setting birthStr alone leaves birth unchanged and the
     * two can disagree.
     */
    private String birthStr;
    /**
     * Stored as given; nothing in this class computes it from birth.
     */
    private int age;
    /**
     * Stored counts; nothing here changes them when a follow is added or removed.
     */
    private long fansNum;
    private long followNum;
    private String familyId;
    private boolean certified;
    private int securityMode;
    private boolean cashWhite;
    private boolean bindPhone;
    private boolean bindPaymentPwd;
    private int defUser;
    /**
     * These nested objects stay null when absent, and the getters return them without a default.
     */
    private UserLevelVo userLevelVo;
    private HeadWearInfo userHeadwear;
    private CarInfo carInfo;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public boolean isHasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirthStr(String birthStr) {
        this.birthStr = birthStr;
    }

    public int getAge() {
        return age;
    }

    public long getFansNum() {
        return fansNum;
    }

    public long getFollowNum() {
        return followNum;
    }

    public String getFamilyId() {
        return familyId;
    }

    public boolean isCertified() {
        return certified;
    }

    public int getSecurityMode() {
        return securityMode;
    }

    public boolean isCashWhite() {
        return cashWhite;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public boolean isBindPaymentPwd() {
        return bindPaymentPwd;
    }

    public int getDefUser() {
        return defUser;
    }

    public UserLevelVo getUserLevelVo() {
        return userLevelVo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public HeadWearInfo getUserHeadwear() {
        return userHeadwear;
    }

    public String getBirthStr() {
        return birthStr;
    }

    /**
     * Homepage: the signature, the album and the cars held.
     */
    private String userDesc;
    /**
     * A RealmList rather than a plain List, so code using this field works with Realm's list type;
     * each element is a UserPhoto.
     */
    private RealmList<UserPhoto> privatePhoto;
    /**
     * Every car held, apart from carInfo, which holds a single car.
     */
    private List<CarInfo> cars;

    public String getUserDesc() {
        return userDesc;
    }

    public RealmList<UserPhoto> getPrivatePhoto() {
        return privatePhoto;
    }

    public List<CarInfo> getCars() {
        return cars;
    }

    /**
     * Circle: 1 when the signed-in user follows this user; a mood text; the room the user is in
     * (0: none).
     */
    private int isLike;
    private String emotion;
    private long roomUid;

    /**
     * Returns an int, not a boolean, so callers compare it with 1 rather than testing it as a
     * flag.
     */
    public int getIsLike() {
        return isLike;
    }

    public String getEmotion() {
        return emotion;
    }

    public long getRoomUid() {
        return roomUid;
    }
}
