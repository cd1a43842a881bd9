/*
 * Shows the information tab of one user's personal homepage: circle posts, photos and signature,
 * family, rank, gift wall, cars and magic. The user id comes in through the arguments set by
 * newInstance and is read in onAttach. onCreate then asks the presenter to load photos, family,
 * rank, gifts and circle, and the view-interface methods below fill the bound views and the
 * adapters built in initiate. Comparing that id with the current login uid decides whether the
 * viewer owns the profile, which changes labels, click targets, the car adapter's mode and the
 * circle query. A main-thread UserInfo event for the same uid reloads the same data.
 */
package com.dratavan.cutesound.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.user.GiftWallAdapter;
import com.dratavan.cutesound.ui.user.ShowPhotoActivity;
import com.dratavan.cutesound.ui.user.UserPhotoAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.colorcardview.CardView;
import com.dratavan.cutesound.user.view.PersonalHomepageUserInfoView;
import com.dratavan.cutesound.user.adapter.PersonalHomepageCarListAdapter;
import com.dratavan.cutesound.user.adapter.PersonalHomepageMagicListAdapter;
import com.dratavan.cutesound.user.adapter.PersonalHomepageRankListAdapter;
import com.dratavan.cutesound.user.presenter.PersonalHomepageUserInfoPresenter;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.MyCommentsBean;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;
import com.dratavan.xchat_android_library.base.annotation.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.mellador.siyu.circle.activity.MeCircleActivity;
import com.mellador.siyu.circle.adapter.MyCommentsPhotoAdapter;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being the presenter's view, the fragment is the car adapter's child-click listener:
 * initiate passes this to PersonalHomepageCarListAdapter, and openDecorationStore is the callback
 * it implements.
 */
@CreatePresenter(PersonalHomepageUserInfoPresenter.class)
public class PersonalHomepageUserInfoFragment
        extends BaseMvpFragment<PersonalHomepageUserInfoView, PersonalHomepageUserInfoPresenter>
        implements PersonalHomepageUserInfoView, PersonalHomepageCarListAdapter.OnItemChildClickListener {

    //圈圈显示区域
    @BindView(R.id.cv_circle_container)
    CardView mCvCircleContainer;
    @BindView(R.id.ll_circle_container)
    LinearLayout mLlCircleContainer;
    @BindView(R.id.tv_circle_hint)
    TextView mTvCircleHint;
    @BindView(R.id.tv_circle_count)
    TextView mTvCircleCount;
    @BindView(R.id.circle_recycler_view)
    RecyclerView mRvCircle;
    //照片显示区域
    @BindView(R.id.photo_fl_data)
    FrameLayout mPhotoDataLayout;
    @BindView(R.id.photo_tv_no_data_hint)
    TextView mPhotoNoDataHint;
    @BindView(R.id.photo_recycler_view)
    RecyclerView mPhotoRecyclerView;
    @BindView(R.id.photo_tv_userDesc)
    TextView mPhotoUserDesc;
    //家族显示区域
    @BindView(R.id.family_container)
    LinearLayout mFamilyContainer;
    @BindView(R.id.family_iv_cover)
    RoundedImageView mFamilyImage;
    @BindView(R.id.family_tv_name)
    TextView mFamilyName;
    @BindView(R.id.family_tv_id_and_member_count)
    TextView mFamilyInfo;
    //排行显示区域
    @BindView(R.id.rank_container)
    LinearLayout mRankContainer;
    @BindView(R.id.rank_recycler_view)
    RecyclerView mRankRecyclerView;
    @BindView(R.id.rank_tv_no_data_hint)
    TextView mRankNoDataHint;
    //礼物墙显示区域
    @BindView(R.id.gift_number)
    TextView mGiftNum;
    @BindView(R.id.gift_tv_no_data_hint)
    TextView mGiftNoDataHint;
    @BindView(R.id.gift_recycler_view)
    RecyclerView mGiftRecyclerView;
    //座驾显示区域
    @BindView(R.id.car_layout)
    LinearLayout mCarLayout;
    @BindView(R.id.car_tv_number)
    TextView mCarTvNumber;
    @BindView(R.id.car_recycler_view)
    RecyclerView mCarRecyclerView;
    //魔法显示区域
    @BindView(R.id.magic_tv_number)
    TextView mMagicNum;
    @BindView(R.id.magic_tv_no_data_hint)
    TextView mMagicNoDataHint;
    @BindView(R.id.magic_recycler_view)
    RecyclerView mMagicRecyclerView;

    // view
    private GiftWallAdapter giftAdapter;
    private PersonalHomepageCarListAdapter carAdapter;
    private PersonalHomepageMagicListAdapter magicAdapter;
    private PersonalHomepageRankListAdapter rankAdapter;
    //data
    private long userId;
    /**
     * Null until setFamilyListener is called; family clicks are ignored while it is null.
     */
    private FamilyListener familyListener;

    /**
     * Stores the id under "user_id", the same key onAttach reads back; a fragment built another
     * way keeps userId at 0.
     */
    public static PersonalHomepageUserInfoFragment newInstance(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        PersonalHomepageUserInfoFragment fragment = new PersonalHomepageUserInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are null when the fragment was not created through newInstance, so userId
        // keeps its default.
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Override
    public void onFindViews() {
        // Registers this fragment as the presenter's view before its data callbacks are used.
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    public void onSetListener() {
        // Opens the circle screen for this user; the third argument is true only when the viewer
        // is the profile owner.
        mLlCircleContainer.setOnClickListener(v -> {
            if (AuthModel.get().getCurrentUid() == userId) {
                //自己的圈圈
                MeCircleActivity.start(mContext, String.valueOf(userId), true);
            } else {
                //别人的圈圈
                MeCircleActivity.start(mContext, String.valueOf(userId), false);
            }
        });
        mRankContainer.setOnClickListener(v -> {
            // Opens the guard-rank web page with the user id as the uid query parameter, for
            // example "...index.html?uid=42" for user 42.
            CommonWebViewActivity.start(mContext, UriProvider.JAVA_WEB_URL + "/cool/modules/guardRank/index.html?uid=" + userId);
        });
    }

    @Override
    public void initiate() {
        // The circle heading reads "我的圈圈" on the owner's own page and "TA的圈圈" otherwise.
        if (AuthModel.get().getCurrentUid() == userId) {
            mTvCircleHint.setText("我的圈圈");
        } else {
            mTvCircleHint.setText("TA的圈圈");
        }

        //圈圈
        mRvCircle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //照片
        mPhotoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //排行
        mRankRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapters start with no data; showRank, showGifts, showCars and showMagics fill them
        // later.
        rankAdapter = new PersonalHomepageRankListAdapter(R.layout.item_personal_homepage_rank, null);
        mRankRecyclerView.setAdapter(rankAdapter);
        //礼物
        mGiftRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mGiftRecyclerView.setNestedScrollingEnabled(false);
        giftAdapter = new GiftWallAdapter(mContext);
        giftAdapter.setGiftWallInfoList(null);
        mGiftRecyclerView.setAdapter(giftAdapter);
        //座驾
        mCarRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCarRecyclerView.setNestedScrollingEnabled(false);
        // The boolean tells the adapter whether the viewer owns the profile, and this receives its
        // child clicks through openDecorationStore.
        carAdapter = new PersonalHomepageCarListAdapter(R.layout.item_personal_homepage_car, null,
                AuthModel.get().getCurrentUid() == userId, this);
        mCarRecyclerView.setAdapter(carAdapter);
        //魔法
        mMagicRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        magicAdapter = new PersonalHomepageMagicListAdapter(R.layout.list_item_magic_wall_info, null);
        mMagicRecyclerView.setAdapter(magicAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. Because onAttach runs before
        // onCreate, userId is already set when loadUserData runs.
        EventBus.getDefault().register(this);
        loadUserData(userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests photos, family, rank, gift wall and circle for the given id; cars and magic are not
     * requested here.
     */
    private void loadUserData(long userId) {
        getMvpPresenter().loadUserPhotos(userId);
        getMvpPresenter().loadFamilyInfo(userId);
        getMvpPresenter().loadRankList(userId);
        getMvpPresenter().loadGiftWall(userId);

        // The circle query always passes the viewer's uid first; the second argument is empty for
        // the owner's own page and holds the viewed user's id otherwise.
        if (AuthModel.get().getCurrentUid() == userId) {
            //我的圈圈
            getMvpPresenter().loadCircle(String.valueOf(AuthModel.get().getCurrentUid()), "");
        } else {
            //TA的圈圈
            getMvpPresenter().loadCircle(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(userId));
        }
    }

    /**
     * Runs on the main thread, so it can touch views; events for any other uid are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        if (userInfo.getUid() == userId) {
            loadUserData(userId);
        }
    }

    /**
     * 去装扮(座驾)
     */
    @Override
    public void openDecorationStore() {
        // Car-adapter callback; opens the decoration store for the profile's user id.
        DecorationStoreActivity.start(mContext, userId);
    }

    // 性格签名
    @Override
    public void showUserDesc(String desc) {
        mPhotoUserDesc.setText(desc);
    }

    @Override
    public void showPhotos(RealmList<UserPhoto> photoList) {
        // Copies the Realm list into an ArrayList. The copy feeds the adapter and is also passed
        // whole as the intent extra in the click handler. A null list becomes an empty one.
        ArrayList<UserPhoto> newData = new ArrayList<>();
        if (photoList != null) {
            newData.addAll(photoList);
        }
        UserPhotoAdapter adapter = new UserPhotoAdapter(newData, 0);
        mPhotoRecyclerView.setAdapter(adapter);
        // 是否自己
        if (AuthModel.get().getCurrentUid() == userId) {
            adapter.setSelf(true);
            mPhotoNoDataHint.setVisibility(View.GONE);
            mPhotoRecyclerView.setVisibility(View.VISIBLE);
        } else {
            adapter.setSelf(false);
            if (newData.size() != 0) {
                mPhotoNoDataHint.setVisibility(View.GONE);
                mPhotoRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mPhotoNoDataHint.setVisibility(View.VISIBLE);
                mPhotoRecyclerView.setVisibility(View.GONE);
            }
        }
        adapter.setImageClickListener(new UserPhotoAdapter.ImageClickListener() {

            @Override
            public void click(int position, UserPhoto item) {
                // Any exception while starting the photo viewer is caught and dropped, so the tap
                // then does nothing.
                try {
                    Intent intent = new Intent(mContext, ShowPhotoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("photoList", newData);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void addClick() {
                // Opens the add-photo screen for this user id.
                Navigator.openAddPhoto(getBaseActivity(), userId);
            }
        });
    }

    /**
     * ====================================家族====================================
     */
    @Override
    public void hideFamily() {
        mFamilyContainer.setVisibility(View.GONE);
    }

    @Override
    public void showFamily(FamilyInfo familyInfo) {
        mFamilyContainer.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadRectImage(mContext, familyInfo.getFamilyIcon(), mFamilyImage, R.drawable.default_cover, 10);
        mFamilyName.setText(TextUtils.isEmpty(familyInfo.getFamilyName()) ? "" : familyInfo.getFamilyName());
        // With family id 12 and 30 members the line reads "ID:12  成员:30", with two spaces between
        // the parts.
        String info1 = String.format(Locale.CHINA, "ID:%s", familyInfo.getFamilyId());
        String info2 = String.format(Locale.CHINA, "成员:%s", String.valueOf(familyInfo.getMemberCount()));
        mFamilyInfo.setText(String.format("%s  %s", info1, info2));
        // The listener is replaced on each call, so a click always reports the id from the most
        // recent showFamily.
        mFamilyContainer.setOnClickListener(v -> {
            if (familyListener != null) {
                familyListener.onFamilyClick(familyInfo.getFamilyId());
            }
        });
    }

    /**
     * ====================================榜单====================================
     */
    @Override
    public void showRank(RealmList<UserRankInfo> rankInfoList) {
        // A null or empty list hides the rank list, shows the hint and clears the adapter so old
        // entries do not remain.
        if (ListUtils.isListEmpty(rankInfoList)) {
            mRankRecyclerView.setVisibility(View.GONE);
            mRankNoDataHint.setVisibility(View.VISIBLE);
            rankAdapter.setNewData(null);
        } else {
            mRankRecyclerView.setVisibility(View.VISIBLE);
            mRankNoDataHint.setVisibility(View.GONE);
            rankAdapter.setNewData(rankInfoList);
        }
    }

    /**
     * ====================================礼物====================================
     */
    @Override
    public void showGifts(List<GiftWallInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The total is the sum of the received counts, not the number of entries, so entries that
        // all have count 0 still show the no-data hint.
        int num = 0;
        for (GiftWallInfo item : list) {
            num += item.getReciveCount();
        }
        mGiftNum.setText(String.format(Locale.CHINA, "TA收到的礼物（%d）", num));

        if (num == 0) {
            mGiftNoDataHint.setVisibility(View.VISIBLE);
            mGiftRecyclerView.setVisibility(View.GONE);
        } else {
            mGiftNoDataHint.setVisibility(View.GONE);
            mGiftRecyclerView.setVisibility(View.VISIBLE);
        }

        //补全item用来布局
        int size = list.size();
        // Lists of more than 8 entries are appended to in place. Filler items with id -9998 are
        // added, then one item with id -9999, so the new length is a multiple of 4. With 10
        // entries: 10 % 4 = 2, one filler gives 11, and the last item gives 12. With 12 entries: 3
        // fillers give 15, and the last item gives 16.
        if (size > 8) {
            for (int i = size % 4; i < 3; i++) {
                GiftWallInfo fillItem = new GiftWallInfo();
                fillItem.setGiftId(-9998);
                list.add(fillItem);
            }
            GiftWallInfo lastItem = new GiftWallInfo();
            lastItem.setGiftId(-9999);
            list.add(lastItem);
        }
        giftAdapter.setGiftWallInfoList(list);
    }

    /**
     * ====================================座驾====================================
     */
    @Override
    public void showCars(List<CarInfo> list) {
        // The list passed in is changed in place (inserted, appended), so it must be mutable.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The count label uses the size before the extra head item is inserted, so it shows only
        // the real cars.
        int size = list.size();
        mCarTvNumber.setText(String.format(Locale.CHINA, "座驾（%d）", size));
        CarInfo carInfo = new CarInfo();
        carInfo.setCarId(-9999);
        carInfo.setPic("");
        // Every list gets a head item with id -9999 and an empty picture at index 0, including an
        // empty list.
        list.add(0, carInfo);
        //补全item用来布局
        if (list.size() > 6) {
            // Runs when the list, head item included, holds more than 6 items. Fillers with id
            // -9998, then one item with id -9997, bring the length to a multiple of 3. With 6 cars
            // the list is 7 long: 7 % 3 = 1, one filler gives 8, and the last item gives 9. With 8
            // cars the list is 9 long: two fillers give 11, and the last item gives 12.
            for (int i = list.size() % 3; i < 2; i++) {
                CarInfo fillItem = new CarInfo();
                fillItem.setCarId(-9998);
                fillItem.setPic("");
                list.add(fillItem);
            }
            CarInfo lastItem = new CarInfo();
            lastItem.setCarId(-9997);
            lastItem.setPic("");
            list.add(lastItem);
        }
        carAdapter.setNewData(list);
    }

    /**
     * ====================================魔法====================================
     */
    @Override
    public void showMagics(List<MagicInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The total is the sum of each magic's amount. A total of 0 shows the hint even when the
        // list has entries, but the adapter still gets the list.
        int num = 0;
        for (MagicInfo item : list) {
            num += item.getAmount();
        }
        mMagicNum.setText(String.format(Locale.CHINA, "被施展的魔法（%d）", num));

        if (num == 0) {
            mMagicNoDataHint.setVisibility(View.VISIBLE);
            mMagicRecyclerView.setVisibility(View.GONE);
        } else {
            mMagicNoDataHint.setVisibility(View.GONE);
            mMagicRecyclerView.setVisibility(View.VISIBLE);
        }

        magicAdapter.setNewData(list);
    }

    /**
     * ====================================圈圈====================================
     */
    @Override
    public void showCircle(MyCommentsBean myComments) {
        // A null result returns early and leaves the circle views as they were.
        if (myComments == null) {
            return;
        }
        mRvCircle.setVisibility(View.VISIBLE);
        mTvCircleCount.setVisibility(View.VISIBLE);
        String momentsCount = myComments.getMomentsCount();
        // The count is set only when it is non-empty and not "0"; otherwise the now-visible label
        // keeps whatever text it already had.
        if (!TextUtils.isEmpty(momentsCount) && !momentsCount.equals("0")) {
            mTvCircleCount.setText(momentsCount);
        }
        // A new adapter is built on each call. Its item clicks open the same circle screen as the
        // container click, with the same ownership flag.
        MyCommentsPhotoAdapter myCommentsPhotoAdapter = new MyCommentsPhotoAdapter();
        myCommentsPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (AuthModel.get().getCurrentUid() == userId) {
                //自己的圈圈
                MeCircleActivity.start(mContext, String.valueOf(userId), true);
            } else {
                //别人的圈圈
                MeCircleActivity.start(mContext, String.valueOf(userId), false);
            }
        });
        mRvCircle.setAdapter(myCommentsPhotoAdapter);
        List<String> data = myComments.getMomentUrls();
        // A null or empty URL list leaves the new adapter without data.
        if(data != null && !data.isEmpty()) {
            myCommentsPhotoAdapter.setNewData(data);
        }
    }

    /**
     * Used by the host to receive the family id when the family block is tapped; passing null
     * turns the clicks off.
     */
    public void setFamilyListener(FamilyListener listener) {
        familyListener = listener;
    }

    @Override
    public int getRootLayoutId() {
        // Layout inflated as this fragment's root; it must contain every id bound above.
        return R.layout.fragment_personal_homepage_user_info;
    }
}
