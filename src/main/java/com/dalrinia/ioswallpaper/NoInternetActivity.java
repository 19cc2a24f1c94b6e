package com.dalrinia.ioswallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ios13WallpaperiPhone.wallpapers.R;

/**
 * Says that there is no connection.
 */
public class NoInternetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }
}
