package com.dalrinia.ioswallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrinia.adapter.SimpleWallpaperAdapter;
import com.ios13WallpaperiPhone.wallpapers.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The server's wallpapers that match AppState.searchQuery, in a grid; a tap opens the details.
 */
public class SearchWallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_wall);
        // The query is read once here; changing AppState.searchQuery afterwards does not fetch
        // again.
        setTitle(AppState.searchQuery);
        final ProgressBar progressBar = findViewById(R.id.pb_search);
        final TextView emptyView = findViewById(R.id.tv_empty_search);
        final RecyclerView recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        new WallpaperFetchTask(new WallpaperFetchCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onWallpapersLoaded(String url, final ArrayList<Wallpaper> wallpapers) {
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
                try {
                    recyclerView.setAdapter(new SimpleWallpaperAdapter(SearchWallActivity.this, wallpapers,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The intent carries no pos extra, so the details screen falls
                                    // back to this stored value; commit writes it before
                                    // startActivity runs.
                                    PreferenceManager.getDefaultSharedPreferences(SearchWallActivity.this)
                                            .edit().putInt("pos", position).commit();
                                    // The details screen indexes AppState.wallpaperList with that
                                    // position, so the list must hold exactly these results before
                                    // it opens.
                                    AppState.wallpaperList.clear();
                                    AppState.wallpaperList.addAll(wallpapers);
                                    startActivity(new Intent(SearchWallActivity.this, WallPaperDetailsActivity.class));
                                }
                            }));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).execute(AppState.searchUrl + Uri.encode(AppState.searchQuery));
    }
}
