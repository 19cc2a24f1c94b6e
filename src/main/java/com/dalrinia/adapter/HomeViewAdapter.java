package com.dalrinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.ioswallpaper.OnItemClickListener;
import com.dalrinia.ioswallpaper.Wallpaper;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/**
 * Wallpaper list whose previews are blurred; a tap reports the item's position to the listener.
 */
public class HomeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Wallpaper> wallpapers;
    private Context context;
    private OnItemClickListener clickListener;

    /**
     * Nothing here throws; the IOException in the signature only forces callers to handle it.
     */
    public HomeViewAdapter(Context context, ArrayList<Wallpaper> wallpapers, OnItemClickListener clickListener) throws IOException {
        this.wallpapers = wallpapers;
        this.context = context;
        this.clickListener = clickListener;
    }

    public int getItemCount() {
        return this.wallpapers.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        HomeViewHolder wall = (HomeViewHolder) holder;
        wall.category.setText(this.wallpapers.get(position).getCategoryName());
        Picasso.get()
                .load(this.wallpapers.get(position).getImageUrl())
                .placeholder(R.drawable.placeholder_wall)
                .transform(new BlurTransformation(context, 20, 1))
                .into(wall.image);
        wall.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is read at click time, so it may be NO_POSITION (-1) if the row is
                // being removed.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_view, parent, false);
        return new HomeViewAdapter.HomeViewHolder(view);
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView category;

        private HomeViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_home_latest);
            this.category = itemView.findViewById(R.id.tv_home_cat);
        }

    }

}
