/*
 * Searches rooms by text and, depending on how it was started, shows results, gives a dressing
 * item (car, headwear or background) to a picked user, or returns a picked user to share a work
 * with. The start overloads set the extras that initView reads into isSend, type, the item infos
 * and isShare. Those values drive both the adapter's mode and showSureDialog. Each text change
 * cancels the earlier search, clears the list and starts roomSearch, whose reply reaches update or
 * onSearchRoomFail. A send click asks for confirmation, then passes the stored type and items to
 * GiftSender.
 */
package com.dratavan.cutesound.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.decoration.model.GiftSender;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.utils.NetworkUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private TextView cancel;
    private EditText searchEdit;
    /**
     * Receives the delayed what-0 message carrying the text. It is removed on each text change and
     * in onDestroy, so no stale message stays queued.
     */
    private Handler handler = new SearchHandler();
    /**
     * The search in flight, disposed when the text changes so a late reply for older text is
     * dropped.
     */
    private Disposable searchDisposable;
    private boolean isShare;
    /**
     * Selects the item to give: 2 for car, 1 for headwear, 3 for background, matching the branches
     * in showSureDialog. It is read only when isSend is set and otherwise stays 0.
     */
    private int type;
    private CarInfo carInfo;
    private HeadWearInfo wearInfo;
    private BgInfo bgInfo;
    /**
     * Extra key under which type travels, not a flag.
     */
    private static final String MARK = "isCar";
    private static final String CAR_INFO = "carInfo";
    private static final String WEAR_INFO = "wearInfo";
    /**
     * Any item extra may be null; giving uses only the one whose type matches.
     */
    public static void start(Context context, boolean isSend, int type, CarInfo carInfo, HeadWearInfo wearInfo, BgInfo bgInfo) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("isSend", isSend);
        intent.putExtra(MARK, type);
        intent.putExtra(CAR_INFO, carInfo);
        intent.putExtra(WEAR_INFO, wearInfo);
        intent.putExtra("bgInfo", bgInfo);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * The picked uid comes back with RESULT_OK under "EXTRA_TARGET_UID".
     */
    public static void startToShare(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("isShare", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        addView(StatusBarUtil.StatusBarLightMode(this));
        initView();
    }

    private void initView() {
        boolean isSend = getIntent().getBooleanExtra("isSend", false);
        if (isSend) {
            // A missing type extra defaults to 1, the headwear branch.
            type = getIntent().getIntExtra(MARK, 1);
            carInfo = (CarInfo) getIntent().getSerializableExtra(CAR_INFO);
            wearInfo = (HeadWearInfo) getIntent().getSerializableExtra(WEAR_INFO);
            bgInfo = (BgInfo) getIntent().getSerializableExtra("bgInfo");
        }
        // Read regardless of isSend, and it only matters when no giving branch applies.
        isShare = getIntent().getBooleanExtra("isShare", false);
        recyclerView = findViewById(R.id.recycler_view);
        cancel = findViewById(R.id.cancel);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, null);
        searchAdapter.setSend(isSend);
        searchAdapter.setShare(isShare);
        // The uid is turned into a string here because the dialog and GiftSender take string
        // targets.
        searchAdapter.setOnSendClickListner(info -> {
            showSureDialog("" + info.getUid(), info.getNick(), info.getAvatar());
        });
        recyclerView.setAdapter(searchAdapter);
        cancel.setOnClickListener(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The pending message and the running search are both cancelled before anything else,
            // so only the newest text can produce results.
            handler.removeMessages(0);
            if (searchDisposable != null) {
                searchDisposable.dispose();
            }
            // Old results disappear at once instead of staying visible under the new text.
            searchAdapter.setHomeRoomList(null);
            searchAdapter.notifyDataSetChanged();
            if (StringUtil.isEmpty(editable.toString())) {
                showNoData();
                return;
            }
            // The loading state stays until update or onSearchRoomFail replaces it.
            showLoading();
            Message message = Message.obtain();
            message.what = 0;
            message.obj = editable.toString();
            handler.sendMessageDelayed(message, 800);
            // The search starts right away, not when the 800 ms message arrives.
            searchRoom(editable.toString());
        }
    };

    @SuppressLint("CheckResult")
    private void searchRoom(String keyword) {
        searchDisposable = AvRoomModel.get()
                .roomSearch(keyword)
                .compose(bindToLifecycle())
                .subscribe((roomInfos, throwable) -> {
                    // The callback receives either a reply or an error, giving four outcomes. An
                    // error shows its message; a successful reply shows its data; a failed reply
                    // shows its error text; a null reply without an error shows a fixed text.
                    if (throwable != null) {
                        onSearchRoomFail(throwable.getMessage());
                    } else if (roomInfos != null && roomInfos.isSuccess()) {
                        onSearchRoom(roomInfos.getData());
                    } else if (roomInfos != null && !roomInfos.isSuccess()) {
                        onSearchRoomFail(roomInfos.getError());
                    } else {
                        onSearchRoomFail("未知错误");
                    }
                });
    }

    public void onSearchRoom(List<SearchRoomInfo> data) {
        this.update(data);
    }

    private void update(List<SearchRoomInfo> data) {
        // A null or empty list shows the no-data state rather than an empty list.
        if (data == null || data.size() <= 0) {
            showNoData();
        } else {
            hideStatus();
            searchAdapter.setHomeRoomList(data);
            searchAdapter.notifyDataSetChanged();
        }
    }

    public void onSearchRoomFail(String error) {
        // With a network connection, the error is toasted and the no-data state shown. Without
        // one, only the network-error state shows and the message is dropped.
        if (NetworkUtils.isNetworkAvailable(this)) {
            toast(error);
            showNoData();
        } else {
            showNetworkErr();
        }
    }

    @Override
    public void showNoData() {
        showNoData(getString(R.string.search_no_data));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes message 0 so it is not delivered after the activity is gone.
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Static, so the handler class holds no implicit reference to the activity.
     */
    private static class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String key = (String) msg.obj;
        }
    }

    /**
     * 赠送装扮或分享作品前的确认弹窗
     */
    public void showSureDialog(String targetId, String nick, String avatar) {
        // Each giving branch needs both the matching type and a non-null item. For example, type 2
        // with carInfo null falls through to the else branch.
        String message = "";
        if (type == 2 && carInfo != null) {
            message = "您将赠送给" + nick + "“" + carInfo.getName() + "”\n有效期" + carInfo.getDays() + "天";

        } else if (type == 1 && wearInfo != null) {
            message = "您将赠送给" + nick + "“" + wearInfo.getName() + "”\n有效期" + wearInfo.getDays() + "天";
        } else if (type == 3 && bgInfo != null) {
            message = "您将赠送给" + nick + "“" + bgInfo.getName() + "”\n有效期" + bgInfo.getDays() + "天";
        } else {
            // Outside share mode the else branch shows nothing, so the click has no effect.
            if (isShare) {
                getDialogManager().showAvatarConfirmDialog(avatar, nick, "是否分享该作品？", () -> {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_TARGET_UID", targetId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
            }
            return;
        }
        SpannableString spannableString = new SpannableString(message);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        // The span starts after the five-character lead text and covers exactly the nick. For the
        // nick "Ann", characters 5 to 8 are enlarged by 1.2 and coloured dark grey.
        spannableString.setSpan(sizeSpan, 5, 5 + nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan1, 5, 5 + nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        getDialogManager().showOkCancelDialog("购买提示", spannableString, "确定", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }

            @Override
            public void onOk() {
                // The progress dialog shows first; sendHim's showMessage then takes its place on
                // success or failure.
                getDialogManager().dismissDialog();
                getDialogManager().showProgressDialog(SearchActivity.this, "加载中...");
                sendHim(targetId);
            }
        });
    }

    private void sendHim(String targetId) {
        // GiftSender receives every item info and picks by type. Its result is bound to the
        // lifecycle, so nothing is shown after the activity ends.
        GiftSender.get().send(type, wearInfo, carInfo, bgInfo, targetId)
                .compose(bindToLifecycle())
                .doOnSuccess(aVoid -> {
                    getDialogManager().showMessage("赠送成功");
                })
                // A refusal (such as too little gold) or a network failure takes the progress
                // dialog's place too.
                .subscribe(aVoid -> {
                }, throwable -> getDialogManager().showMessage(throwable.getMessage()));
    }
}
