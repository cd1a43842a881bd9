/*
 * Adapter for a user's photo row in which each item view is itself the ImageView. When self is
 * set, an extra cell at position 0 is the add button and every photo moves one place right, so
 * adapter positions and album indices differ by one. Clicks are mapped back to album indices
 * before they reach the ImageClickListener.
 */
package com.dratavan.cutesound.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.List;

/**
 * A user's album in a row; on the user's own page an add cell comes first.
 */
public class UserPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ImageClickListener {
        /**
         * position is the photo's index in the album.
         */
        void click(int position, UserPhoto item);

        void addClick();
    }

    /**
     * Kept by reference; a caller that changes this list must notify the adapter itself.
     */
    private final List<UserPhoto> photos;
    private boolean self;
    private ImageClickListener imageClickListener;

    /**
     * type 0 is the homepage's album row, the only one here.
     */
    public UserPhotoAdapter(List<UserPhoto> photos, int type) {
        this.photos = photos;
    }

    public void setSelf(boolean self) {
        this.self = self;
        // Redraws because the add cell appears or disappears and every position shifts.
        notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root of item_user_photo must be an ImageView, or this cast fails.
        ImageView image = (ImageView) holder.itemView;
        // E.g. with self true, position 0 gives index -1 (the add cell) and position 3 gives photo
        // 2; with self false, positions equal indices.
        int index = self ? position - 1 : position;
        if (index < 0) {
            image.setImageResource(R.drawable.ic_add_photo);
        } else {
            ImageLoadUtils.loadPhotoThumbnail(image.getContext(), photos.get(index).getPhotoUrl(), image);
        }
        // The listener is read at tap time, so one set after binding still works; with none the
        // tap is ignored.
        image.setOnClickListener(v -> {
            if (imageClickListener == null) {
                return;
            }
            if (index < 0) {
                imageClickListener.addClick();
            } else {
                imageClickListener.click(index, photos.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add button on the user's own page, e.g. 4 photos give 5 items.
        return photos.size() + (self ? 1 : 0);
    }
}
