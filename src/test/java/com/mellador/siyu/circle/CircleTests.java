/*
 * Helpers shared by the circle tests. post and record write straight into StubServer's circle
 * data. text finds a shown label by exact text, click taps and drains the main looper, and row
 * waits for a list to reach an exact size. Combined, they ensure every tap is followed by settled
 * UI and every check waits for the list it reads.
 */
package com.mellador.siyu.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.Wait;
import com.dratavan.stub.CircleApi;
import com.dratavan.stub.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Posts put straight into the stub server, and taps on what the screen shows.
 */
public class CircleTests {

    /**
     * Shared counter for post ids and createAt. It only grows, so a later post always has a larger
     * createAt than any earlier one.
     */
    private static int seq;

    public static CircleApi circle() {
        return StubServer.get().circle;
    }

    public static CircleApi.Post post(long uid, String text, int privacy, String... urls) {
        CircleApi.Post post = new CircleApi.Post();
        // Ids run t1, t2 and so on, and createAt equals the same seq. Later posts are therefore
        // newer, and in the lists the tests check they come first.
        post.id = "t" + ++seq;
        post.uid = uid;
        post.text = text;
        post.privacy = privacy;
        // Seeded posts default to legality 2; tests set 1 or 0 afterwards to get the 审核中 or
        // refused states.
        post.legality = 2;
        post.createAt = seq;
        // urls is a new ArrayList, so no urls gives an empty list that can still grow.
        post.urls = new ArrayList<>(Arrays.asList(urls));
        synchronized (StubServer.get()) {
            circle().posts.put(post.id, post);
        }
        return post;
    }

    public static CircleApi.Record record(long owner, int type, String momentId, long sender, String content) {
        CircleApi.Record record = new CircleApi.Record();
        record.owner = owner;
        record.type = type;
        record.momentId = momentId;
        record.sender = sender;
        record.content = content;
        synchronized (StubServer.get()) {
            circle().records.add(record);
        }
        return record;
    }

    /**
     * The shown view whose text is text, or null.
     */
    public static TextView text(View view, String text) {
        // Searches depth first in child order and returns the first match. Hidden views never
        // match, and a Button, being a TextView, can be found too.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the list holds count rows and shows row position, then answers it.
     */
    public static View row(RecyclerView list, int count, int position) {
        // The count must match exactly and the row must be laid out. An adapter that is still null
        // counts as not ready.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
