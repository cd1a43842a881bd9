// Stand-in for Matisse's picker screen: lists the device's images of the chosen types; OK returns the picked paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatisseActivity extends Activity {
    static final String MIME_TYPES = "mime_types";
    static final String THEME = "theme";
    static final String COUNTABLE = "countable";
    static final String MAX_SELECTABLE = "max_selectable";
    static final String ORIGINAL_ENABLE = "original_enable";
    static final String MAX_ORIGINAL_SIZE = "max_original_size";
    static ImageEngine imageEngine;

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int max;
    private boolean countable;
    private Button done;
    private CheckBox original;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getIntExtra(THEME, 0) != 0) {
            setTheme(intent.getIntExtra(THEME, 0));
        }
        super.onCreate(savedInstanceState);
        max = intent.getIntExtra(MAX_SELECTABLE, 1);
        countable = intent.getBooleanExtra(COUNTABLE, false);
        loadImages(intent.getStringArrayListExtra(MIME_TYPES));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(v -> finishWithResult());
        root.addView(done);
        if (intent.getBooleanExtra(ORIGINAL_ENABLE, false)) {
            original = new CheckBox(this);
            original.setText("原图");
            root.addView(original);
        }
        // One ListView of every matching image, newest first, with no albums, camera capture or
        // preview, unlike real Matisse's album-filtered grid.
        ListView list = new ListView(this);
        adapter = new Rows();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(paths.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void loadImages(List<String> mimeTypes) {
        String[] args = mimeTypes.toArray(new String[0]);
        String selection = MediaStore.MediaColumns.MIME_TYPE + " IN (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ")";
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
    }

    private void toggle(String path) {
        if (!picked.remove(path)) {
            if (picked.size() >= max) {
                Toast.makeText(this, "最多只能选择" + max + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            picked.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("确定(" + picked.size() + "/" + max + ")");
        done.setEnabled(!picked.isEmpty());
    }

    private void finishWithResult() {
        boolean originalOn = original != null && original.isChecked();
        int maxMb = getIntent().getIntExtra(MAX_ORIGINAL_SIZE, Integer.MAX_VALUE);
        for (String path : picked) {
            if (originalOn && new File(path).length() > maxMb * 1024L * 1024L) {
                Toast.makeText(this, "原图不能超过" + maxMb + "M", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Only the paths and the original flag go back, whereas real Matisse also returns the
        // picked content Uris under its selection extra.
        Intent data = new Intent();
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked);
        data.putExtra(Matisse.EXTRA_RESULT_ORIGINAL_ENABLE, originalOn);
        setResult(RESULT_OK, data);
        finish();
    }

    /** A row: the thumbnail (by the app's engine) and the name, marked with its pick order or a tick. */
    private final class Rows extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(MatisseActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(new ImageView(MatisseActivity.this), new LinearLayout.LayoutParams(size, size));
                row.addView(new TextView(MatisseActivity.this));
            }
            String path = paths.get(position);
            ImageView thumbnail = (ImageView) row.getChildAt(0);
            Uri uri = Uri.fromFile(new File(path));
            if (imageEngine != null && path.endsWith(".gif") && imageEngine.supportAnimatedGif()) {
                imageEngine.loadGifThumbnail(MatisseActivity.this, size, null, thumbnail, uri);
            } else if (imageEngine != null) {
                imageEngine.loadThumbnail(MatisseActivity.this, size, null, thumbnail, uri);
            }
            int order = picked.indexOf(path);
            String mark = order < 0 ? "○ " : countable ? (order + 1) + " " : "✓ ";
            ((TextView) row.getChildAt(1)).setText(mark + new File(path).getName());
            return row;
        }
    }
}
