// Stand-in for the LikeButton library's OnLikeListener: told after a tap has toggled the button.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
