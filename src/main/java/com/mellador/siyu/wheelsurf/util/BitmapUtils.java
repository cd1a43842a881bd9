/*
 * Stateless static helpers for the wheel: drawable to bitmap, scaling prize icons to one square
 * size, dp to pixels, and finding the activity behind a context.
 */
package com.mellador.siyu.wheelsurf.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {
    /**
     * Side of a prize icon on the wheel, px.
     */
    private static final int ICON_SIZE = 64;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that has a bitmap is returned as is, so the caller shares that bitmap
        // with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1 or 0; the max with 1 keeps createBitmap
        // from rejecting the size and gives a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1), Math.max(drawable.getIntrinsicHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The icons scaled to one size for the wheel's slots.
     */
    public static List<Bitmap> resizeIcons(List<Bitmap> icons) {
        List<Bitmap> list = new ArrayList<>(icons.size());
        for (Bitmap icon : icons) {
            // Scaling ignores the aspect ratio, so a 128×64 icon becomes a squashed 64×64; the
            // filter flag smooths the result.
            list.add(Bitmap.createScaledBitmap(icon, ICON_SIZE, ICON_SIZE, true));
        }
        return list;
    }

    public static float dp2px(Context context, float dp) {
        // At density 2.0, 24 dp gives 48 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * The activity a (possibly wrapped) context belongs to, else null.
     */
    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. An application context, or any
        // base that is not a wrapper, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
