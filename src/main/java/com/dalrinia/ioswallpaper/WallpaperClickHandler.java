package com.dalrinia.ioswallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Hands list taps on to a WallpaperClickListener, and answers the screens' questions about the
 * network and the screen width; shows short messages in a snackbar.
 */
public class WallpaperClickHandler {
    private final Context context;
    private WallpaperClickListener listener;

    /**
     * Built this way there is no listener, so handleClick must not be called; the network, width
     * and snackbar helpers still work.
     */
    public WallpaperClickHandler(Context context) {
        this.context = context;
    }

    public WallpaperClickHandler(Context context, WallpaperClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleClick(int position, String source) {
        listener.onWallpaperClick(position, source);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as offline, as does one that exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public int getScreenWidth() {
        // Width of the current display in pixels, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
