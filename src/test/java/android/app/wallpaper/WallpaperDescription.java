package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API-36 class, which
 * android-all 15 lacks, so WallpaperManager could not load on SDK 35 without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
