package com.dalrinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.like.OnLikeListener;
import com.dalrinia.ioswallpaper.OnItemClickListener;
import com.dalrinia.ioswallpaper.Wallpaper;
import com.dalrinia.ioswallpaper.WallpaperClickHandler;
import com.dalrinia.utils.WallpaperStorage;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Latest wallpapers, each with a like toggle that writes straight to WallpaperStorage and shows a
 * confirmation message.
 */
public class LatestWallpapersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Wallpaper> wallpapers;
    private Context context;
    private OnItemClickListener clickListener;
    private WallpaperStorage favorites;
    private WallpaperClickHandler snackBarHelper;

    public LatestWallpapersAdapter(Context context, ArrayList<Wallpaper> wallpapers, OnItemClickListener clickListener)
            throws IOException {
        this.wallpapers = wallpapers;
        this.context = context;
        this.favorites = new WallpaperStorage(context);
        this.snackBarHelper = new WallpaperClickHandler(context);
        this.clickListener = clickListener;
    }

    public int getItemCount() {
        return this.wallpapers.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LatestWallpaperViewHolder wall = (LatestWallpaperViewHolder) holder;
        // The liked state is set before the listener is attached, so restoring it on a recycled
        // row does not write to storage.
        wall.likeButton.setLiked(
                this.favorites.isFavorite(this.wallpapers.get(position).getId()));
        wall.category.setText(this.wallpapers.get(position).getCategoryName());
        Picasso.get()
                .load(this.wallpapers.get(position).getImageUrl())
                .placeholder(R.drawable.placeholder_wall)
                .into(wall.image);
        wall.likeButton.setOnLikeListener(new OnLikeListener() {
            public void unLiked(LikeButton likeButton) {
                // The bound position is used: no row is ever moved or removed, and a list
                // refilled with notifyDataSetChanged rebinds every row, while the adapter position
                // is NO_POSITION (-1) until that relayout.
                favorites.removeFavorite(wallpapers.get(position).getId());
                snackBarHelper.showSnackbar(wall.root, context.getString(R.string.removed_from_fav));
            }

            public void liked(LikeButton likeButton) {
                // Favorites store the whole wallpaper object, but removal goes by id.
                favorites.addFavorite(wallpapers.get(position));
                snackBarHelper.showSnackbar(wall.root, context.getString(R.string.added_to_fav));
            }
        });
        wall.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position this row was bound at, the wallpaper it shows.
                clickListener.onItemClick(position);
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_latest, parent, false);
        return new LatestWallpaperViewHolder(view);
    }

    public class LatestWallpaperViewHolder extends RecyclerView.ViewHolder {
        private TextView category;
        private RoundedImageView image;
        private RelativeLayout root;
        private LikeButton likeButton;

        private LatestWallpaperViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.rootlayout);
            this.image = itemView.findViewById(R.id.iv_home_latest);
            this.likeButton = itemView.findViewById(R.id.button_home_fav);

            this.category = itemView.findViewById(R.id.tv_home_cat);
        }

    }

}
