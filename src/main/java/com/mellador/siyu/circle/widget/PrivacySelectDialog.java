/*
 * Builds a dialog whose only content is a vertical list of four privacy rows, one per entry of
 * NAMES, each with its index as id. The adapter reports every check change, but only checks, not
 * unchecks, are passed on to the listener, with the row id and name. The lambda reads the listener
 * field when a check happens, so setOnSelectListener may be called after construction.
 * setSelectedPosition marks a row from outside and redraws the whole list.
 */
package com.mellador.siyu.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.xchat_android_core.circle.bean.WhoCanSeeBean;
import com.mellador.siyu.circle.adapter.WhoCanSeeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may see a post; a row's position is its privacy code (0 self, 1 friends, 2 followers,
 * 3 public). Checking a row reports it.
 */
public class PrivacySelectDialog extends Dialog {

    /**
     * Read by the same index as DESCRIBES in the constructor, so the two arrays must keep the same
     * length and order.
     */
    public static final String[] NAMES = {"仅自己", "仅好友", "仅关注", "公开"};
    private static final String[] DESCRIBES = {"仅自己可见", "朋友可见", "粉丝可见", "所有人可见"};

    private final WhoCanSeeAdapter adapter = new WhoCanSeeAdapter();
    private OnSelectListener listener;

    public PrivacySelectDialog(Context context) {
        super(context);
        List<WhoCanSeeBean> rows = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            rows.add(new WhoCanSeeBean(i, NAMES[i], DESCRIBES[i]));
        }
        adapter.setNewData(rows);
        adapter.setOnSelectListener((check, id, text) -> {
            if (check && listener != null) {
                listener.onSelect(id, text);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        setContentView(list);
    }

    public void setSelectedPosition(int position) {
        // Only the adapter's mark changes here; no listener call follows, so presetting a row
        // reports nothing.
        adapter.setSelectedId(position);
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int position, String name);
    }
}
