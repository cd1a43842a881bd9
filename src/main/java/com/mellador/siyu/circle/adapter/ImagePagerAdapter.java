/*
 * Supplies a ViewPager with one zoomable image page for each URL in the list given at
 * construction. Each page is inflated when the pager asks for it, and its image is loaded through
 * Glide. The page view is also the key object the pager uses to match views to items. The
 * page-click listener and the image-loaded listener are stored in fields and read when an event
 * fires, so they can be set before or after pages exist.
 */
package com.mellador.siyu.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mellador.cool.R;
import com.mellador.siyu.circle.widget.ZoomImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;
    private View.OnClickListener clickListener;
    private OnImageLoadListener imageLoadListener;

    public interface OnImageLoadListener {
        void onImageLoaded();
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    public ImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for a page in
        // that case.
        return urls == null ? 0 : urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lg, container, false);
        ZoomImageView imageView = itemView.findViewById(R.id.um);
        // The field is read inside the lambda, so a listener set after this page was built still
        // receives its clicks.
        imageView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });

        Glide.with(context)
                .load(urls.get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling
                        // for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // This runs once for each successful load, so it can fire once for every
                        // page the pager creates rather than once overall.
                        if (imageLoadListener != null) {
                            imageLoadListener.onImageLoaded();
                        }
                        // Returning false lets Glide still place the drawable into the image view.
                        return false;
                    }
                })
                .into(imageView);
        // The pager does not attach pages itself, so the view is added here and removed again in
        // destroyItem.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnPageClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the inflated view as the key object.
        return view == object;
    }
}
