/*
 * Shows the followed users in a RecyclerView driven by RVDelegate, loading pages of 20 from
 * AttentionModel. Page 1 comes from onCreate and from reload, and later pages come from the
 * adapter's load-more callback. page records the last page that loaded, and the adapter calls back
 * here for row, find and cancel taps.
 */
package com.dratavan.cutesound.ui.relation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.relation.adapter.AttentionListAdapter;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

/**
 * The users the signed-in user follows, by pages: a row opens the user, "find him" the room the
 * user is in, cancel unfollows.
 */
public class AttentionListActivity extends BaseActivity implements AttentionListAdapter.onClickListener {

    private static final int PAGE_SIZE = 20;
    private AttentionListAdapter adapter;
    private RVDelegate<AttentionInfo> delegate;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_list);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new AttentionListAdapter(null);
        adapter.setRylListener(this);
        delegate = new RVDelegate.Builder<AttentionInfo>().setAdapter(adapter).setDataStatus(this)
                .setLayoutManager(new LinearLayoutManager(this)).setPageSize(PAGE_SIZE).setRecyclerView(recyclerView).build();
        adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        load(1);
    }

    private void load(int next) {
        AttentionModel.get().getFollows(next, PAGE_SIZE).compose(bindToLifecycle()).subscribe(list -> {
            // page moves only on success, so a failed load-more is retried with the same page; for
            // example, if page 2 loaded and page 3 fails, the next attempt asks for 3 again.
            page = next;
            // Page 1 replaces the list, so a reload drops stale rows, while later pages append.
            // loadErr is told whether it was the first page that failed.
            if (next == 1) {
                delegate.setNewData(list);
            } else {
                delegate.addData(list);
            }
        }, e -> delegate.loadErr(next == 1));
    }

    @Override
    public void onReloadDate() {
        load(1);
    }

    @Override
    public void rylListeners(AttentionInfo attentionInfo) {
        Navigator.openUserInfo(this, attentionInfo.getUid());
    }

    @Override
    public void findHimListeners(AttentionInfo info) {
        AVRoomActivity.start(this, info.getUserInRoom().getUid());
    }

    /**
     * This list has no send mode.
     */
    @Override
    public void sendListener(AttentionInfo attentionInfo) {
    }

    @Override
    public void onCancelClick(AttentionInfo attentionInfo) {
        // follow with false unfollows. The row is removed only after the server succeeds, and it
        // is found again with indexOf because positions may have changed while the request ran.
        AttentionModel.get().follow(attentionInfo.getUid(), false).compose(bindToLifecycle())
                .subscribe(count -> adapter.remove(adapter.getData().indexOf(attentionInfo)), e -> toast(e.getMessage()));
    }
}
