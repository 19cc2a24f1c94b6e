package com.dalrinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.ioswallpaper.AppState;
import com.dalrinia.ioswallpaper.OnItemClickListener;
import com.like.OnLikeListener;
import androidx.annotation.NonNull;
import com.dalrinia.ioswallpaper.Wallpaper;
import com.dalrinia.ioswallpaper.WallpaperClickHandler;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.dalrinia.utils.WallpaperStorage;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Same card layout as WallpaperAdapter but with no loader row; every position maps straight to a
 * wallpaper.
 */
public class SimpleWallpaperAdapter extends RecyclerView.Adapter {

    private final int viewType = 1;

    private Context context;
    private ArrayList<Wallpaper> wallpapers;
    private WallpaperStorage favoriteStore;
    private WallpaperClickHandler snackBarHelper;
    private OnItemClickListener clickListener;

    public SimpleWallpaperAdapter(Context context, ArrayList<Wallpaper> wallpapers, OnItemClickListener clickListener) throws IOException {
        this.wallpapers = wallpapers;
        this.context = context;
        this.favoriteStore = new WallpaperStorage(context);
        this.snackBarHelper = new WallpaperClickHandler(context);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_wall, parent, false);
        return new SimpleWallpaperViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SimpleWallpaperViewHolder wallHolder = (SimpleWallpaperViewHolder) holder;
        // Recycled holders carry the old like state, so it is set from the store on each bind.
        wallHolder.favButton.setLiked(favoriteStore.isFavorite(wallpapers.get(position).getId()));
        wallHolder.categoryText.setText(wallpapers.get(position).getCategoryName());
        // Bottom overlay is 30% of the stored screen height; the int cast truncates, e.g. 1999 *
        // 0.3 gives 599.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(AppState.gridWidth, (int) (AppState.gridHeight * 0.3));
        parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wallHolder.wallView.setLayoutParams(parms);
        wallHolder.wallImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Image box matches the stored full-screen size and CENTER_CROP fills it without
        // distortion.
        wallHolder.wallImage.setLayoutParams(new RelativeLayout.LayoutParams(AppState.gridWidth, AppState.gridHeight));

        Picasso.get().load(wallpapers.get(position).getImageUrl()).placeholder(R.drawable.placeholder_wall).into(wallHolder.wallImage);

        // Setting a new listener replaces the one from the holder's previous row.
        wallHolder.favButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void unLiked(LikeButton likeButton) {
                // Uses the bound position: no row is ever moved or removed, and a list refilled
                // with notifyDataSetChanged rebinds every row, while the adapter position is
                // NO_POSITION (-1) until that relayout.
                favoriteStore.removeFavorite(wallpapers.get(position).getId());
                snackBarHelper.showSnackbar(wallHolder.rootLayout, context.getString(R.string.removed_from_fav));
            }

            @Override
            public void liked(LikeButton likeButton) {
                favoriteStore.addFavorite(wallpapers.get(position));
                snackBarHelper.showSnackbar(wallHolder.rootLayout, context.getString(R.string.added_to_fav));
            }
        });

        wallHolder.wallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the position this row was bound at, the wallpaper it shows.
                clickListener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // No extra rows, so an empty list shows nothing.
        return wallpapers.size();
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids shift when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so onCreateViewHolder ignores its viewType argument.
        return viewType;
    }

    public class SimpleWallpaperViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView wallImage;
        private LikeButton favButton;
        private View wallView;
        private TextView categoryText;
        private RelativeLayout rootLayout;

        private SimpleWallpaperViewHolder(View v) {
            super(v);
            wallImage = v.findViewById(R.id.iv_wall);
            categoryText = v.findViewById(R.id.tv_wall_cat);
            wallView = v.findViewById(R.id.view_wall);
            rootLayout = v.findViewById(R.id.rootlayout);
            favButton = v.findViewById(R.id.button_wall_fav);
        }
    }
}
