/*
 * Converts dp to pixels by multiplying by screen density and rounding, so 360 dp at density 2.0
 * gives 720 px.
 */
package app.tool.core.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
