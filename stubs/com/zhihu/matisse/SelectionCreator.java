// Stand-in for Matisse: the picker's options; forResult starts MatisseActivity with them.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Intent intent;

    /**
     * This stub carries every option except the image engine in the intent's extras, whereas
     * Matisse keeps them in a shared selection spec that is reset when a new creator is made.
     */
    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        intent = new Intent(matisse.activity, MatisseActivity.class);
        ArrayList<String> names = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            names.add(type.mimeTypeName);
        }
        intent.putStringArrayListExtra(MatisseActivity.MIME_TYPES, names);
    }

    public SelectionCreator theme(int themeId) {
        intent.putExtra(MatisseActivity.THEME, themeId);
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        intent.putExtra(MatisseActivity.COUNTABLE, countable);
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        intent.putExtra(MatisseActivity.MAX_SELECTABLE, maxSelectable);
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        intent.putExtra(MatisseActivity.ORIGINAL_ENABLE, enable);
        return this;
    }

    /** In MB. */
    public SelectionCreator maxOriginalSize(int size) {
        intent.putExtra(MatisseActivity.MAX_ORIGINAL_SIZE, size);
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        MatisseActivity.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
