/*
 * Static Glide helpers that all go through one private load call and differ only in the
 * RequestOptions they build. The variants are circle-cropped avatars with the default head as
 * placeholder, plain images, centre-inside images, fixed-size thumbnails and centre-cropped images
 * with rounded corners. The overloads that take no Context use the ImageView's own context for
 * Glide.with.
 */
package com.dratavan.cutesound.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dratavan.cutesound.R;

import java.io.File;

/**
 * Loads images into views with Glide; avatars are cut to circles and show the default head
 * until they arrive.
 */
public class ImageLoadUtils {

    private static void load(Context context, Object model, ImageView imageView, RequestOptions options) {
        // Glide.with ties the request to the given context's lifecycle, and into replaces any
        // earlier request on the same view.
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    private static RequestOptions avatar() {
        // The placeholder shows while loading; the circle crop applies to the loaded image.
        return RequestOptions.circleCropTransform().placeholder(R.drawable.default_user_head);
    }

    private static RequestOptions rounded(int radius) {
        // Centre-crop runs before rounding, so the corners are cut from the already fitted image;
        // the radius is raised to at least 1, e.g. 0 or -5 become 1, because Glide's
        // RoundedCorners accepts only positive radii.
        return new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
    }

    public static void loadAvatar(ImageView imageView, String url) {
        loadAvatar(imageView.getContext(), url, imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        load(context, url, imageView, avatar());
    }

    /**
     * With isCircle false the avatar keeps its square shape.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView, boolean isCircle) {
        // Without the circle the avatar gets only the placeholder and no transform.
        load(context, url, imageView, isCircle ? avatar() : new RequestOptions().placeholder(R.drawable.default_user_head));
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView.getContext(), url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions());
    }

    public static void loadImage(Context context, File file, ImageView imageView, int placeholder) {
        load(context, file, imageView, new RequestOptions().placeholder(placeholder));
    }

    public static void loadImageCenterInside(String url, ImageView imageView) {
        load(imageView.getContext(), url, imageView, new RequestOptions().centerInside());
    }

    public static void loadBannerImg(Context context, String url, ImageView imageView, int radius) {
        load(context, url, imageView, rounded(radius));
    }

    public static void loadRectImage(Context context, String url, ImageView imageView, int placeholder, int radius) {
        // The placeholder is added on top of the rounded-corner options.
        load(context, url, imageView, rounded(radius).placeholder(placeholder));
    }

    public static void loadKtvRoundBackground(Context context, String url, ImageView imageView) {
        // Fixed radii in pixels, the unit RoundedCorners takes.
        load(context, url, imageView, rounded(12));
    }

    public static void loadSmallRoundBackground(Context context, String url, ImageView imageView) {
        load(context, url, imageView, rounded(6));
    }

    public static void loadPhotoThumbnail(Context context, String url, ImageView imageView) {
        // override(200) decodes at 200 by 200 pixels, centre-cropped, so thumbnails stay small in
        // memory.
        load(context, url, imageView, new RequestOptions().centerCrop().override(200));
    }
}
