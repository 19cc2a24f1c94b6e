package com.dalrinia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.ioswallpaper.AppState;
import com.dalrinia.ioswallpaper.OnItemClickListener;
import com.like.OnLikeListener;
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
 * Grid adapter whose list is followed by one extra loader row; positions 0..size-1 are wallpapers
 * and position size is the progress indicator.
 */
public class WallpaperAdapter extends RecyclerView.Adapter {

    private final int viewTypeItem = 1;
    private final int viewTypeLoader = 0;

    private Context context;
    private ArrayList<Wallpaper> wallpapers;
    private WallpaperStorage favoriteStore;
    private WallpaperClickHandler snackBarHelper;
    private OnItemClickListener clickListener;
    // This adapter's own loader bar, and whether hideProgress was called: a loader row bound
    // later reads the flag.
    private ProgressBar progressBar;
    private boolean progressHidden;

    public WallpaperAdapter(Context context, ArrayList<Wallpaper> wallpapers, OnItemClickListener clickListener) throws IOException {
        this.wallpapers = wallpapers;
        this.context = context;
        this.favoriteStore = new WallpaperStorage(context);
        this.snackBarHelper = new WallpaperClickHandler(context);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any viewType other than viewTypeItem gets the progress layout.
        if (viewType == viewTypeItem) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_wall, parent, false);
            viewHolder = new WallpaperViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            viewHolder = new ProgressViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WallpaperViewHolder) {
            WallpaperViewHolder wallHolder = (WallpaperViewHolder) holder;
            // Like state is re-read from the store on every bind because recycled holders keep the
            // previous row's state.
            wallHolder.favButton.setLiked(favoriteStore.isFavorite(wallpapers.get(position).getId()));
            wallHolder.categoryText.setText(wallpapers.get(position).getCategoryName());
            // Overlay strip is 30% of the stored screen height, e.g. height 2000 gives 600 px,
            // pinned to the bottom of the card.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(AppState.gridWidth, (int) (AppState.gridHeight * 0.3));
            parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            wallHolder.wallView.setLayoutParams(parms);
            wallHolder.wallImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Image is sized to the full stored width and height; CENTER_CROP fills that box and
            // trims overflow instead of letterboxing.
            wallHolder.wallImage.setLayoutParams(new RelativeLayout.LayoutParams(AppState.gridWidth, AppState.gridHeight));

            Picasso.get().load(wallpapers.get(position).getImageUrl()).placeholder(R.drawable.placeholder_wall).into(wallHolder.wallImage);
            // Replaces the listener left by any earlier bind of this recycled holder, so one
            // holder never fires for two rows.
            wallHolder.favButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void unLiked(LikeButton likeButton) {
                    // Uses the bound position: the list only grows or is refilled with
                    // notifyDataSetChanged, which rebinds every row, while the adapter position
                    // is NO_POSITION (-1) until that relayout.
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
                    clickListener.onItemClick(position);
                }
            });
        } else {
            // The spinner is hidden when the loader row is the only row, meaning the list is
            // empty, or after hideProgress; otherwise it shows while more may come.
            progressBar = ((ProgressViewHolder) holder).progressBar;
            progressBar.setVisibility(getItemCount() == 1 || progressHidden ? View.GONE : View.VISIBLE);
        }
    }

    // One extra row at the end for the loading indicator
    @Override
    public int getItemCount() {
        // An empty list still yields a count of 1, the loader row alone.
        return wallpapers.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items are inserted or removed above a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderPosition(position))
            return viewTypeLoader;
        else
            return viewTypeItem;
    }

    public boolean isLoaderPosition(int position) {
        // Only the position just past the last wallpaper is the loader; this must agree with the
        // +1 in getItemCount.
        return position == wallpapers.size();
    }

    /**
     * Hides this adapter's loader spinner, now if its row is bound and whenever it is bound later.
     */
    public void hideProgress() {
        progressHidden = true;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        private View wallView;
        private LikeButton favButton;
        private RoundedImageView wallImage;
        private TextView categoryText;
        private RelativeLayout rootLayout;

        private WallpaperViewHolder(View v) {
            super(v);
            rootLayout = v.findViewById(R.id.rootlayout);
            wallImage = v.findViewById(R.id.iv_wall);
            favButton = v.findViewById(R.id.button_wall_fav);
            categoryText = v.findViewById(R.id.tv_wall_cat);
            wallView = v.findViewById(R.id.view_wall);
        }
    }

}
