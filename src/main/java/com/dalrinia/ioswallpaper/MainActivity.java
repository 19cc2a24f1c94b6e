package com.dalrinia.ioswallpaper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ios13WallpaperiPhone.wallpapers.R;

/**
 * Shows Home, Categories or Favourites: the one the "fragment" extra names (0, 1, 2), then the
 * one picked with the buttons below.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] buttons = {R.id.nav_home, R.id.nav_categories, R.id.nav_favorites};
        for (int i = 0; i < buttons.length; i++) {
            // A final copy per pass, so each listener keeps its own index.
            final int screen = i;
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showScreen(screen);
                }
            });
        }
        // On recreation the fragment manager restores the shown fragment, so no second replace is
        // done.
        if (savedInstanceState == null) {
            showScreen(getIntent().getIntExtra("fragment", 0));
        }
    }

    private void showScreen(int screen) {
        Fragment fragment;
        // Any value other than 1 or 2, including the default 0, shows Home.
        if (screen == 1) {
            fragment = new CategoriesFragment();
        } else if (screen == 2) {
            fragment = new FavoriteWallpaperFragment();
        } else {
            fragment = new HomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
