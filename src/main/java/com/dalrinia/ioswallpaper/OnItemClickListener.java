package com.dalrinia.ioswallpaper;

/**
 * Gets the adapter position of the tapped item, not the item itself.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
