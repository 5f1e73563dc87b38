package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 type,
 * which the SDK 35 runtime lacks, so every WallpaperManager call would fail to load without it.
 */
public final class WallpaperDescription {
}
