// Host stand-in for the tests and the start: Robolectric 4.18.1's ShadowWallpaperManager names this
// API 36 class in its method signatures, and the SDK 35 sandbox has no such class, so
// WallpaperManager could not be loaded at all. Nothing calls it on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
    /**
     * The constructor is private because the type only has to exist to be loaded, never to be
     * built.
     */
    private WallpaperDescription() {
    }
}
