/*
 * Rebuilds its whole row of TextView tags after every setter, in a fixed order: gender with age,
 * the official tag, the new-user tag, then each user tag. Setters return this for chaining, and
 * each one discards and recreates every tag view, so chaining four setters builds the row four
 * times.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A row of small tags: gender and age, "官方", "萌新", then the user's own tags.
 */
public class TagsView extends LinearLayout {

    private int gender;
    /**
     * Milliseconds since the epoch, read through Calendar in show.
     */
    private long birth;
    private boolean official;
    private boolean newUser;
    private List<String> userTags = new ArrayList<>();

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public TagsView setGenderAndBirth(int gender, long birth) {
        this.gender = gender;
        this.birth = birth;
        return show();
    }

    public TagsView setOfficial(boolean official) {
        this.official = official;
        return show();
    }

    public TagsView setNewUser(boolean newUser) {
        this.newUser = newUser;
        return show();
    }

    public TagsView setUserTagList(List<String> userTags) {
        // Null becomes an empty list, so the loop in show never sees null.
        this.userTags = userTags == null ? new ArrayList<>() : userTags;
        return show();
    }

    private TagsView show() {
        removeAllViews();
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birth);
        // Year difference minus one if this year's birthday, by day of year, has not come yet:
        // born on day 200 of a year 20 years back with today on day 150 gives 20 - 1 = 19.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
                - (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? 1 : 0);
        // Gender 1 is male; any other value, 0 included, gets the female sign and background.
        add((gender == 1 ? "♂" : "♀") + age, gender == 1 ? R.drawable.bg_male : R.drawable.bg_female);
        if (official) {
            add("官方", R.drawable.bg_room_tag_f8b52a);
        }
        if (newUser) {
            add("萌新", R.drawable.bg_room_tag_58c05c);
        }
        for (String tag : userTags) {
            add(tag, R.drawable.bg_room_tag_9a8df0);
        }
        return this;
    }

    private void add(String text, int background) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        // setTextSize with one argument uses scaled pixels.
        tag.setTextSize(10);
        tag.setTextColor(0xFF333333);
        tag.setBackgroundResource(background);
        // 4 dp in pixels, used for the side padding and for the gap after each tag.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        tag.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = padding;
        addView(tag, lp);
    }
}
