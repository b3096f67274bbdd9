/*
 * Static defaults: wallpaper resources with their matching names, and packages that
 * LauncherAppStore hides from its app lists.
 */
package app.launcher.data;

import com.torrinia.mslauncher.R;

/**
 * Store Default configuration
 */
public class LauncherDefaults {

    /**
     * Parallel to wallpaperNames: entry i in each array refers to the same wallpaper, so the two
     * arrays must change together.
     */
    public static final int[] wallpaperIds = new int[]{
            R.mipmap.default_wallp_0,
            R.mipmap.default_wallp_1,
            R.mipmap.default_wallp_2,
            R.mipmap.default_wallp_3,
            R.mipmap.default_wallp_4
    };
    public static final String[] wallpaperNames = new String[]{
            "default_wallp_0",
            "default_wallp_1",
            "default_wallp_2",
            "default_wallp_3",
            "default_wallp_4"
    };

    public static final String[] excludedPackages = new String[]{
            "com.example.win7.rawsurface",
            "com.android.traceur" // System Tracing
    };

}
