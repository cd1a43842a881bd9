// Stand-in for the NIM uikit @-mention helper: a TextWatcher on the input that keeps each "@name " whole.
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.uikit.business.ait.event.AitContactAddEvent;
import com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AitManager implements TextWatcher {
    private final List<Segment> segments = new ArrayList<>();
    private final List<int[]> deletes = new ArrayList<>();
    private AitTextChangeListener listener;
    private Segment inserting;
    private int textLength;

    /**
     * All three arguments are ignored here, while in the uikit the team id and robot flag decide
     * whom the member picker offers.
     */
    public AitManager(Context context, String tid, boolean robot) {
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    /** Asks the listener to add "@name " after the text seen so far, then posts AitContactAddEvent. */
    public void insertAitMember(String account, String name) {
        String text = "@" + name + " ";
        Segment segment = new Segment(account, textLength, text.length());
        if (listener != null) {
            inserting = segment;
            listener.onTextAdd(text, segment.start, text.length());
            inserting = null;
        }
        segments.add(segment);
        EventBus.getDefault().post(new AitContactAddEvent(account));
    }

    public void reset() {
        segments.clear();
        deletes.clear();
        textLength = 0;
    }

    /** The stand-in starts no contact picker, so no result is its own. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** Moves the segments after an edit; an edit inside one breaks it: its rest is deleted, its member dropped. */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textLength = s.length();
        if (inserting != null) {
            inserting.start = start;
        }
        for (Iterator<Segment> it = segments.iterator(); it.hasNext(); ) {
            Segment segment = it.next();
            int end = segment.start + segment.length;
            if (start + before <= segment.start) {
                segment.start += count - before;
            } else if (start < end) {
                it.remove();
                if (end > start + before) {
                    deletes.add(new int[]{start + count, end - start - before});
                }
                if (start > segment.start) {
                    deletes.add(new int[]{segment.start, start - segment.start});
                }
                EventBus.getDefault().post(new AitContactDeleteEvent(segment.account));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deletes.isEmpty()) {
            return;
        }
        List<int[]> pending = new ArrayList<>(deletes);
        deletes.clear();
        pending.sort((a, b) -> b[0] - a[0]);
        for (int[] range : pending) {
            if (listener != null) {
                listener.onTextDelete(range[0], range[1]);
            }
        }
    }

    private static final class Segment {
        final String account;
        final int length;
        int start;

        Segment(String account, int start, int length) {
            this.account = account;
            this.start = start;
            this.length = length;
        }
    }
}
