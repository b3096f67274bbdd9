/*
 * Converts density-independent pixels to physical pixels using the display density.
 */
package app.util;

import android.content.Context;
import android.util.Log;

public class DensityUtil {

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        Log.d("DensityUtil", "scale : " + scale);
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 1.5 gives
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }

}
