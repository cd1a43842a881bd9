/*
 * Collects nickname, gender, birthday, avatar and an invite code to complete a user's profile,
 * filling fields from third-party login data when it exists. Submitting checks the fields, first
 * uploads a newly taken or picked photo if there is one, then sends a UserInfo and any
 * linked-share data through UserModel. The outcome arrives over EventBus: success closes the
 * dialog and finishes, failure shows the error. Photos arrive through TakePhotoActivity callbacks
 * into photoFile, and the birthday picker accepts only dates at least 6574 days ago.
 */
package com.dratavan.cutesound.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.binding.ActivityAddInfo2Binding;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.utils.TextFilterUtil;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.linked.LinkedModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.CurrentUserInfoCompleteFailEvent;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.dratavan.xchat_android_library.utils.StringUtils;
import com.dratavan.xchat_android_library.utils.file.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddUserInfoActivity extends TakePhotoActivity
        implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {
    private static final String TAG = "AddUserInfoActivity";
    private static final String CAMERA_PREFIX = "picture_";
    /**
     * This default birthday is a timestamp string parsed as a long. It sets both the date picker's
     * first date and the prefilled birthday text.
     */
    private String defaultBirth = "757353600000";
    private TitleBar mTitleBar;
    private DatePickerDialog datePickerDialog;
    private ActivityAddInfo2Binding addInfoBinding;
    private static final String GENDER = "gender";
    /**
     * Holds the image from the last successful take; when set, submit uploads it before
     * committing.
     */
    private File photoFile;
    /**
     * This is the avatar URL sent on commit, filled from the third-party icon or from the upload
     * result.
     */
    private String avatarUrl;
    /**
     * Holds the third-party avatar URL; when it is non-null and no new photo was chosen, it
     * becomes the submitted avatar.
     */
    private String avatarUrlWX;
    private File cameraOutFile;
    private String birth;
    /**
     * 0 means no gender is chosen yet and blocks submit; the man button sets 1 and the woman
     * button sets 2.
     */
    private int sexCode;
    private String mCameraCapturingName;

    /**
     * The gender passed here becomes the first sexCode, unless third-party info overwrites it
     * later.
     */
    public static void start(Context context, int gender) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        intent.putExtra(GENDER, gender);
        context.startActivity(intent);
    }

    /**
     * Request code that onActivityResult checks for a returned nickname.
     */
    public interface Method {
        int NICK = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding sends the layout's click handlers to onClick through setClick.
        addInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_addinfo2);
        addInfoBinding.setClick(this);
        initTitleBar();
        setSwipeBackEnable(false);
        // init runs before addWXUserInfo, so a third-party gender, when present, overwrites the
        // gender from the intent.
        init();
        addWXUserInfo();
        // Registration lets the completion events end a submit; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    public void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setCommonBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setDividerColor(Color.TRANSPARENT);
        mTitleBar.setLeftImageResource(R.drawable.arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());
    }


    private void addWXUserInfo() {
        // Without third-party info, no field is touched here.
        ThirdUserInfo info = AuthModel.get().getThirdUserInfo();
        if (info != null) {
            avatarUrlWX = info.getUserIcon();
            // The prefilled birthday is the default birth date as yyyy-MM-dd, the same format
            // onDateSet writes.
            birth = TimeUtil.getDateTimeString(Long.valueOf(defaultBirth), "yyyy-MM-dd");
            addInfoBinding.tvBirth.setText(birth);
            String name = info.getUserName();
            // Names longer than 15 characters are cut to their first 15; for example, a
            // 20-character name keeps characters 0 to 14.
            if (!StringUtil.isEmpty(name) && name.length() > 15)
                addInfoBinding.etNick.setText(name.substring(0, 15));
            else addInfoBinding.etNick.setText(name);
            ImageLoadUtils.loadAvatar(this, avatarUrlWX, addInfoBinding.civAvatar);
            // Gender "m" maps to 1, any other non-empty value maps to 2, and a missing value
            // defaults to 1.
            if (!StringUtil.isEmpty(info.getUserGender())) {
                if (info.getUserGender().equals("m")) {
                    sexCode = 1;
                    addInfoBinding.rbMan.setChecked(true);
                } else {
                    sexCode = 2;
                    addInfoBinding.rbWoman.setChecked(true);
                }
            } else {
                sexCode = 1;
                addInfoBinding.rbMan.setChecked(true);
            }
        }
    }

    private void init() {
        // Defaults to 0 when the extra is absent, and submit refuses 0 until a gender button is
        // tapped.
        sexCode = getIntent().getIntExtra(GENDER, 0);
        // defaultBirth 为默认生日
        datePickerDialog = DatePickerDialog.newInstance(this, DateUtils.getYear(Long.parseLong(defaultBirth)),
                DateUtils.getMonth(Long.parseLong(defaultBirth)) - 1, DateUtils.getDay(Long.parseLong(defaultBirth)), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_avatar:
                // Tapping the avatar offers camera capture, which checks permissions first, or a
                // gallery pick with cropping.
                ButtonItem buttonItemCamera = new ButtonItem("拍照上传", () -> {
                    // 拍照上传
                    checkPermissionAndStartCamera();
                });
                ButtonItem buttonItemGallery = new ButtonItem("本地相册", () -> {
                    // Each pick writes to a new file named from the prefix and the current time,
                    // and the parent folder is created if it is missing.
                    File file = FileHelper.getFile(this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);
                    CompressConfig config = new CompressConfig.Builder().create();
                    getTakePhoto().onEnableCompress(config, true);
                    CropOptions cropOptions = new CropOptions.Builder()
                            .setWithOwnCrop(true)
                            .create();
                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
                });
                List<ButtonItem> buttons = new ArrayList<>();
                buttons.add(buttonItemCamera);
                buttons.add(buttonItemGallery);
                getDialogManager().showButtonListDialog(buttons, "取消", false);
                break;
            case R.id.ok_btn:
                String name = addInfoBinding.etNick.getText().toString();
                String bir = addInfoBinding.tvBirth.getText().toString();
                // Checks run in the order gender, nickname, birthday, avatar, and the first
                // failure shows a snackbar and stops.
                if (sexCode == 0) {
                    Snackbar.make(addInfoBinding.getRoot(), "请选择您的性别哦~", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (name.trim().isEmpty()) {
                    Snackbar.make(addInfoBinding.getRoot(), "昵称不能为空！", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (bir.trim().isEmpty()) {
                    Snackbar.make(addInfoBinding.getRoot(), "生日不能为空！", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // A new photo comes first: it is uploaded and commit is called from onUpload, so
                // this branch returns without committing.
                if (photoFile != null) {
                    getDialogManager().showProgressDialog(this, "正在上传请稍后...");
                    FileModel.get().uploadFile(photoFile.getAbsolutePath())
                            .compose(bindToLifecycle())
                            .doOnError(throwable -> onUploadFail())
                            .subscribe(this::onUpload);
                    return;
                } else if (avatarUrlWX != null) {
                    avatarUrl = avatarUrlWX;
                } else if (StringUtils.isEmpty(avatarUrl)) {
                    Snackbar.make(addInfoBinding.getRoot(), "请上传头像！", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                commit();
                break;
            case R.id.rb_man:
                sexCode = 1;
                break;
            case R.id.rb_woman:
                sexCode = 2;
                break;
            case R.id.tv_birth:
                // A second tap while the picker is added closes it instead of adding it twice.
                if (datePickerDialog.isAdded())
                    datePickerDialog.dismiss();
                else {
                    datePickerDialog.setVibrate(true);
                    datePickerDialog.setYearRange(1945, 2017);
                    try {
                        // Exceptions thrown while showing the dialog are caught and ignored.
                        datePickerDialog.show(getSupportFragmentManager(), "DATEPICKER_TAG");
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void commit() {
        StatUtil.onEvent("login_information_click", "资料完善成功_完善资料的保存按钮");
        // The nickname is sent after TextFilterUtil.filter, and the birthday is sent as the
        // displayed yyyy-MM-dd text.
        String nick = TextFilterUtil.filter(addInfoBinding.etNick.getText().toString());
        String bir = addInfoBinding.tvBirth.getText().toString();
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setBirthStr(bir);
        userInfo.setNick(nick);
        userInfo.setAvatar(avatarUrl);
        userInfo.setGender(sexCode);
        getDialogManager().showProgressDialog(this, "请稍后...");
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        // The share fields stay empty strings when no LinkedInfo exists.
        String shareChannel = "";
        String shareUid = "";
        String roomUid = "";
        if (linkedInfo != null) {
            shareChannel = linkedInfo.getChannel();
            roomUid = linkedInfo.getRoomUid();
            shareUid = linkedInfo.getUid();
        }
        // The call's result is not read here; the progress dialog shown above is closed by the
        // EventBus handlers below.
        UserModel.get().requestCompleteUserInfo(userInfo,
                shareChannel,
                shareUid,
                roomUid,
                addInfoBinding.etInviteCode.getText().toString());
        Map<String, String> map = new HashMap<>(3);
        map.put("shareChannel", shareChannel);
        map.put("shareUid", shareUid);
        map.put("roomUid", roomUid);
        StatisticManager.Instance().onEvent(this, StatisticsProtocol.Event.EVENT_COMPLETE, "补全", map);
    }

    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    private void checkPermissionAndStartCamera() {
        // Camera, write-storage and read-storage permissions are requested together, and the
        // listener's superPermission starts the capture.
        checkPermission(
                checkPermissionListener,
                R.string.ask_camera,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    PermissionActivity.CheckPermissionListener checkPermissionListener = new PermissionActivity.CheckPermissionListener() {
        @Override
        public void superPermission() {
            mCameraCapturingName = CAMERA_PREFIX + System.currentTimeMillis() + ".jpg";
            cameraOutFile = FileHelper.getFile(AddUserInfoActivity.this, mCameraCapturingName);
            if (!cameraOutFile.getParentFile().exists()) {
                cameraOutFile.getParentFile().mkdirs();
            }
            Uri imageUri = Uri.fromFile(cameraOutFile);
            // Default compression is turned on for camera shots, and takeSuccess later reads the
            // compressed path.
            getTakePhoto().onEnableCompress(CompressConfig.ofDefaultConfig(), true);
            getTakePhoto().onPickFromCapture(imageUri);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Method.NICK:
                if (data != null) {
                    // The nickname is replaced with the contentNick extra returned for the NICK
                    // request.
                    addInfoBinding.etNick.setText(data.getStringExtra("contentNick"));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        datePickerDialog = null;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year,
                          int monthOfYear, int dayOfMonth) {
        //月份从0开始，这里加1
        String month;
        String day;
        // Month and day are padded to two digits; for example, year 2000, monthOfYear 2 and
        // dayOfMonth 5 give "2000-03-05".
        if ((monthOfYear + 1) < 10)
            month = "0" + (monthOfYear + 1);
        else month = String.valueOf((monthOfYear + 1));
        if ((dayOfMonth) < 10)
            day = "0" + (dayOfMonth);
        else day = String.valueOf((dayOfMonth));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = String.valueOf(year) + "-" + month + "-" + day;
        try {
            Date birthDate = sdf.parse(date);
            // Age is counted in milliseconds from local midnight of the parsed date until now.
            // 567993600000 is 6574 × 86400000, so a birthday less recent than that shows a toast
            // and leaves the current text unchanged.
            long ageMillis = System.currentTimeMillis() - birthDate.getTime();
            // 18 周岁按 6574 天计算
            if (ageMillis < 567993600000L)
                toast("必须大于18周岁");
            else
                addInfoBinding.tvBirth.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the uploaded URL, stores it as avatarUrl, shows it, then commits, which opens a new
     * progress dialog.
     */
    public void onUpload(String url) {
        Log.d(TAG, "onUpload: 这是添加用户更改上传");
        this.avatarUrl = url;
        getDialogManager().dismissDialog();
        ImageLoadUtils.loadSmallRoundBackground(this, url, addInfoBinding.civAvatar);
        commit();
    }

    /**
     * No commit happens on failure, and photoFile stays set, so the next submit uploads again.
     */
    public void onUploadFail() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoComplete(UserInfo user) {
        getDialogManager().dismissDialog();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoCompleteFaith(CurrentUserInfoCompleteFailEvent e) {
        getDialogManager().dismissDialog();
        toast(e.errorMsg);
    }

    /**
     * 处理拍照图片的回调
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is kept, and this file is what submit uploads.
        photoFile = new File(result.getImage().getCompressPath());
        ImageLoadUtils.loadImage(this, photoFile, addInfoBinding.civAvatar, R.drawable.default_user_head);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the whole task to the background instead of finishing; only the title
        // bar's back arrow finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
