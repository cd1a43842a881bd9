/*
 * Reuses SelectFriendActivity's paged friend list, but overrides rowLayout to allow several
 * checked rows and to leave the confirm button visible. Confirm collects the checked friends,
 * posts them on EventBus as one AitFriendsEvent and finishes without setting a result.
 */
package com.dratavan.cutesound.public_chat_hall.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendsEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking friends to @: the friend list of SelectFriendActivity; tapped rows are picked and the
 * confirm button hands them on as an AitFriendsEvent.
 */
public class PublicChatHallAitFriendsActivity extends SelectFriendActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PublicChatHallAitFriendsActivity.class));
    }

    @Override
    protected int rowLayout(ListView list) {
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.friend_confirm).setOnClickListener(v -> {
            List<String> accounts = new ArrayList<>();
            List<String> names = new ArrayList<>();
            // Checked positions match friends indices because rows were added in the same order,
            // and untouched positions read false. With three friends and rows 0 and 2 checked,
            // accounts holds those two uids in order, and names holds the matching nicks.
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
        return android.R.layout.simple_list_item_multiple_choice;
    }
}
