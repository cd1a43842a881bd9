/*
 * Lists every user the signed-in user follows by fetching pages of 20, one after another. friends
 * and the list adapter are filled in the same order, so a row position indexes friends. rowLayout
 * is the hook a subclass overrides to choose the row layout and how picking works, and onCreate
 * calls it before the first load.
 */
package com.dratavan.cutesound.decoration.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking a friend to share with: the users the signed-in user follows, all pages. Tapping one
 * finishes with "type" (the request code), "EXTRA_TARGET_UID" and "EXTRA_SESSION_TYPE" (1, a
 * person).
 */
public class SelectFriendActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;
    /**
     * Protected so subclasses can map checked rows back to users; only load fills it, always in
     * adapter order.
     */
    protected final List<AttentionInfo> friends = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), SelectFriendActivity.class)
                .putExtra("type", requestCode), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        ListView list = findViewById(R.id.friend_list);
        // rowLayout runs here, after setContentView, because it looks up views in the inflated
        // layout.
        adapter = new ArrayAdapter<>(this, rowLayout(list));
        list.setAdapter(adapter);
        load(1);
    }

    /**
     * Sets the list up for picking and answers the row layout: here one tap picks and finishes.
     */
    protected int rowLayout(ListView list) {
        findViewById(R.id.friend_confirm).setVisibility(View.GONE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The request code read back from the launch intent tells the caller which pick this
            // result answers; the uid goes out as a string.
            setResult(Activity.RESULT_OK, new Intent().putExtra("type", getIntent().getIntExtra("type", 0))
                    .putExtra("EXTRA_TARGET_UID", String.valueOf(friends.get(position).getUid()))
                    .putExtra("EXTRA_SESSION_TYPE", 1));
            finish();
        });
        return android.R.layout.simple_list_item_1;
    }

    private void load(int page) {
        AttentionModel.get().getFollows(page, PAGE_SIZE).compose(bindToLifecycle()).subscribe(list -> {
            friends.addAll(list);
            for (AttentionInfo info : list) {
                adapter.add(info.getNick());
            }
            // A full page means more may follow. With 45 follows, pages 1 and 2 return 20 each and
            // page 3 returns 5, which ends the chain; after an error, the rows already loaded
            // stay.
            if (list.size() == PAGE_SIZE) {
                load(page + 1);
            }
        }, e -> toast(e.getMessage()));
    }
}
