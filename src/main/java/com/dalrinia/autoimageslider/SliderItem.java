package com.dalrinia.autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * One slide of a SliderLayout: an image address, how it is scaled, and what a tap does.
 */
public abstract class SliderItem {
    protected final Context context;
    protected String imageUrl;
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(SliderItem slider);
    }

    /**
     * The context is fixed at construction and is what subclasses build their views with.
     */
    protected SliderItem(Context context) {
        this.context = context;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A tap with no listener set does nothing; the listener gets this slide itself, not its
     * position.
     */
    protected void onClick() {
        if (listener != null) {
            listener.onItemClick(this);
        }
    }

    /** The view that shows this slide. */
    public abstract View getView();
}
