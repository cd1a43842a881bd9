/*
 * Searches rooms as the user types and returns one picked result to the caller, which invites that
 * user to the mic. Each text change disposes the earlier search. Empty text clears the list; any
 * other text starts a roomSearch whose results or error go to the RVDelegate. A tapped result is
 * accepted only if its uid is a member of the current chat room and not already on a mic. The
 * activity then finishes with result code 100 and the uid in the "account" extra.
 */
package com.dratavan.cutesound.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * Describe:邀请上麦时搜索房间
 */
public class InviteSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private InviteSearchAdapter adapter;
    /**
     * Built in initView; the text watcher calls it on every change and relies on it being set
     * before any typing can happen.
     */
    private RVDelegate<SearchRoomInfo> rvDelegate;
    /**
     * The search in flight, disposed when the text changes so a late reply for older text is
     * dropped.
     */
    private Disposable searchDisposable;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @SuppressLint("CheckResult")
        @Override
        public void afterTextChanged(Editable editable) {
            // Disposing first keeps a slow reply for older text from overwriting the results for
            // the newer text.
            if (searchDisposable != null) {
                searchDisposable.dispose();
            }
            // Cleared text empties the list without making a request.
            if (TextUtils.isEmpty(editable)) {
                rvDelegate.setNewData(null);
                return;
            }
            // bindToLifecycle ends the request with the activity, so no callback touches the views
            // afterwards. On error, the delegate switches to its load-error state.
            searchDisposable = AvRoomModel.get().roomSearch(editable.toString())
                    .compose(InviteSearchActivity.this.bindToLifecycle())
                    .compose(RxHelper.handleBeanData())
                    .doOnError(throwable -> {
                        rvDelegate.loadErr(true);
                    })
                    .subscribe(roomInfos -> rvDelegate.setNewData(roomInfos));
        }
    };

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, InviteSearchActivity.class);
        // The caller must match request code 200, and a picked result comes back with code 100.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setHint("搜索昵称/Cool语音号");
        adapter = new InviteSearchAdapter();
        rvDelegate = new RVDelegate.Builder<SearchRoomInfo>()
                .setAdapter(adapter)
                .setLayoutManager(new LinearLayoutManager(this))
                .setDataStatus(this)
                .setRecyclerView(recyclerView).build();
        // The lambda's adapter parameter shadows the field, hence this.adapter for the lookup.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SearchRoomInfo item = this.adapter.getItem(position);
            if (item == null) return;
            //判断是否在房间里面
            if (AvRoomDataManager.get().getChatRoomMember(String.valueOf(item.getUid())) != null) {
                //是否已经上麦
                if (AvRoomDataManager.get().isOnMic(item.getUid())) {
                    ToastUtils.show("该用户已经在麦上了!");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("account", String.valueOf(item.getUid()));
                // Leaving with cancel or back sets no result, so only this path returns an
                // account.
                setResult(100, intent);
                finish();
            } else ToastUtils.show("该用户不在房间内!");
        });
    }

    @OnClick(R.id.cancel)
    public void onViewClicked() {
        finish();
    }
}
