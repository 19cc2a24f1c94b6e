package com.dalrinia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.ioswallpaper.AppItem;
import androidx.annotation.NonNull;
import com.ios13WallpaperiPhone.wallpapers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists apps with icon and title; tapping a row opens the app's link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public Context context;
    public ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_app_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppItem appItem = apps.get(position);
        String title = appItem.getTitle();
        String url = appItem.getIconUrl();
        String link = appItem.getLink();

        holder.titleText.setText(title);
        // Selection is needed for a marquee title to scroll; it is set on every bind since the
        // holder is reused.
        holder.titleText.setSelected(true);
        Picasso.get()
                .load(url)
                .into(holder.appImage);

        // A fresh animation is loaded per bind so each visible row blinks on its own.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        holder.installText.startAnimation(animation);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW hands the link to whatever app handles it; with no handler,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                // Started from the adapter's context; a non-activity context would need
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public ImageView appImage;
        public TextView titleText, installText;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.relative);
            appImage = itemView.findViewById(R.id.imageview);
            titleText = itemView.findViewById(R.id.app_title);
            installText = itemView.findViewById(R.id.Install);
            titleText.setSelected(true);
        }
    }
}
