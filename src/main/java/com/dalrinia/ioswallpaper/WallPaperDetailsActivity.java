package com.dalrinia.ioswallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ios13WallpaperiPhone.wallpapers.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Shows the tapped wallpaper of AppState.wallpaperList full size, at the "pos" extra or else the
 * stored "pos", and sets it as the device wallpaper. Back returns to where the "fragment" extra
 * says: 0-2 MainActivity on that screen, 3 WallpaperActivity.
 */
public class WallPaperDetailsActivity extends AppCompatActivity {
    private Wallpaper wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);
        // An explicit pos extra wins; without it the value stored by the list screen is used, and
        // 0 if none was ever stored.
        int position = getIntent().getIntExtra("pos",
                PreferenceManager.getDefaultSharedPreferences(this).getInt("pos", 0));
        // The list is shared and refilled by whichever screen opened this one, so position refers
        // to that screen's list.
        wallpaper = AppState.wallpaperList.get(position);
        ((TextView) findViewById(R.id.tv_details_cat)).setText(wallpaper.getCategoryName());
        Picasso.get().load(wallpaper.getImageUrl()).placeholder(R.drawable.placeholder_wall)
                .into((ImageView) findViewById(R.id.iv_details));
        findViewById(R.id.button_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });
    }

    private void setWallpaper() {
        // Loading the full bitmap and setting it both block, so they run off the main thread;
        // Picasso's get must not be called on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    Bitmap bitmap = Picasso.get().load(wallpaper.getImageUrl()).get();
                    WallpaperManager.getInstance(WallPaperDetailsActivity.this).setBitmap(bitmap);
                    message = getString(R.string.wallpaper_set);
                } catch (IOException e) {
                    message = e.toString();
                }
                final String shown = message;
                // The toast has to be shown on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WallPaperDetailsActivity.this, shown, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // With no extra the default 0 returns to Home; any value but 3 goes to MainActivity, which
        // receives the same extra.
        int fragment = getIntent().getIntExtra("fragment", 0);
        Intent intent = new Intent(this, fragment == 3 ? WallpaperActivity.class : MainActivity.class);
        intent.putExtra("fragment", fragment);
        startActivity(intent);
        finish();
    }
}
