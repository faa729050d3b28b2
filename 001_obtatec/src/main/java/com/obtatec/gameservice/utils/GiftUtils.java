/*
 * Maps a remaining and total count onto a drawable level.
 */
package com.obtatec.gameservice.utils;

import android.widget.ImageView;

public class GiftUtils {
    private static final int MAX_LEVEL = 10000;

    /**
     * Shows the share of gift keys left as the image's level (0-10000), for a clip drawable.
     */
    public static void setGiftRemainderProgress(ImageView view, int remains, int total) {
        // remains is clamped to 0..total and widened to long so that remains*10000 cannot
        // overflow. For example, 3 of 8 gives 3750, 12 of 8 gives 10000 and a total of 0 gives 0.
        int level = total <= 0 ? 0 : (int) ((long) Math.max(0, Math.min(remains, total)) * MAX_LEVEL / total);
        view.setImageLevel(level);
    }
}
