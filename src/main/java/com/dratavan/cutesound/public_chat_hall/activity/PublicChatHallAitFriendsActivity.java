package com.dratavan.cutesound.public_chat_hall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendsEvent;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking friends to @: the users the signed-in user follows, all pages; tapped rows are picked
 * and the confirm button hands them on as an AitFriendsEvent.
 */
public class PublicChatHallAitFriendsActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;
    private final List<AttentionInfo> friends = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PublicChatHallAitFriendsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        ListView list = findViewById(R.id.friend_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        list.setAdapter(adapter);
        findViewById(R.id.friend_confirm).setOnClickListener(v -> {
            List<String> accounts = new ArrayList<>();
            List<String> names = new ArrayList<>();
            SparseBooleanArray picked = list.getCheckedItemPositions();
            for (int i = 0; i < friends.size(); i++) {
                if (picked.get(i)) {
                    accounts.add(String.valueOf(friends.get(i).getUid()));
                    names.add(friends.get(i).getNick());
                }
            }
            EventBus.getDefault().post(new AitFriendsEvent(accounts, names));
            finish();
        });
        load(1);
    }

    private void load(int page) {
        AttentionModel.get().getFollows(page, PAGE_SIZE).compose(bindToLifecycle()).subscribe(list -> {
            friends.addAll(list);
            for (AttentionInfo info : list) {
                adapter.add(info.getNick());
            }
            if (list.size() == PAGE_SIZE) {
                load(page + 1);
            }
        }, e -> toast(e.getMessage()));
    }
}
