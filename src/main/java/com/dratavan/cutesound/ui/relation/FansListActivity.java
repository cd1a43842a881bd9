/*
 * Shows the signed-in user's fans in pages of twenty through an RVDelegate, which owns the
 * RecyclerView wiring, the empty and error status and the end-of-list state. Every page load first
 * refreshes the friend list from IMFriendModel and only then requests the fans page, and a
 * follow-back likewise refreshes friends before redrawing the rows. The field page holds the last
 * page that loaded, and load-more always asks for the one after it.
 */
package com.dratavan.cutesound.ui.relation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.relation.adapter.FansViewAdapter;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.FansInfo;

/**
 * The signed-in user's fans, by pages: a row opens the user, the follow button follows back
 * (fans followed back are friends and have none).
 */
public class FansListActivity extends BaseActivity implements FansViewAdapter.OnItemClickListener {

    /**
     * Sent as the request's page size and given to RVDelegate, which ends load-more when a page
     * returns fewer rows than this.
     */
    private static final int PAGE_SIZE = 20;
    private FansViewAdapter adapter;
    private RVDelegate<FansInfo> delegate;
    /**
     * Last page that loaded; it changes only in the success callback, so a failed load-more asks
     * for the same page + 1 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_list);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new FansViewAdapter(null);
        adapter.setRylListener(this);
        delegate = new RVDelegate.Builder<FansInfo>().setAdapter(adapter).setDataStatus(this)
                .setLayoutManager(new LinearLayoutManager(this)).setPageSize(PAGE_SIZE).setRecyclerView(recyclerView).build();
        // E.g. after page 2 has loaded, scrolling to the end requests page 3.
        adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        load(1);
    }

    private void load(int next) {
        // The fans request starts only after loadFriends emits; a failure in either step reaches
        // the error callback with the page that was asked for.
        IMFriendModel.get().loadFriends().flatMap(friends -> AttentionModel.get().getFans(next, PAGE_SIZE))
                .compose(bindToLifecycle()).subscribe(list -> {
                    page = next;
                    // Page 1 (first load or reload) replaces the rows, later pages append; on
                    // error page 1 shows the network error and later pages mark load-more as
                    // failed.
                    if (next == 1) {
                        delegate.setNewData(list);
                    } else {
                        delegate.addData(list);
                    }
                }, e -> delegate.loadErr(next == 1));
    }

    @Override
    public void onReloadDate() {
        // Reloading starts over at page 1, replacing the list.
        load(1);
    }

    @Override
    public void onItemClick(FansInfo item) {
        Navigator.openUserInfo(this, item.getUid());
    }

    @Override
    public void onAttentionBtnClick(FansInfo item) {
        // Follows the fan (second argument true), then reloads friends and redraws every row; a
        // failure in either step shows its message as a toast.
        AttentionModel.get().follow(item.getUid(), true).flatMap(count -> IMFriendModel.get().loadFriends())
                .compose(bindToLifecycle()).subscribe(friends -> adapter.notifyDataSetChanged(), e -> toast(e.getMessage()));
    }

    /**
     * This list has no send mode.
     */
    @Override
    public void sendListener(FansInfo item) {
    }
}
