package com.dalrinia.autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * A slide that shows one image, loaded with Picasso.
 */
public class ImageSliderItem extends SliderItem {

    public ImageSliderItem(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // A new ImageView is built on every call, so each pager page gets its own view, and
        // scaleType and imageUrl are read at this moment rather than when set.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        Picasso.get().load(imageUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSliderItem.this.onClick();
            }
        });
        return imageView;
    }
}
