package com.dalrinia.ioswallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ios13WallpaperiPhone.wallpapers.R;

/**
 * Tabs of wallpapers: latest, most viewed and top rated; the "pos" extra picks the tab. Each
 * WallpaperFragment loads when the pager marks it visible.
 */
public class WallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        final int[] titles = {R.string.latest, R.string.most_viewed, R.string.top_rated};
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Called once per position; the fragment manager keeps the created fragment and
                // reuses it after that.
                return WallpaperFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        // The pager clamps values outside 0 to 2; the default 0 opens the latest tab.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
