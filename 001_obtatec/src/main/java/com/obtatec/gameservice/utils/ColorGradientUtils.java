/*
 * Blends colors from opaque white toward a target color by a progress fraction, and swaps a
 * color's alpha byte.
 */
package com.obtatec.gameservice.utils;

import android.graphics.Color;

public class ColorGradientUtils {

  public static final int TRANSPARENT = 0;
  public static final int MAX_PROGRESS = 1;

  public static final float PROGRESS_LEVEL_ONE = 0.3f;
  public static final float PROGRESS_LEVEL_TWO = 0.6f;
  public static final float INVALID_PROGRESS_SPACE = 0.075f;

  public static final int START_COLOR = 0xFFFFFFFF;
  public static final int TOUCH_COLOR = Color.parseColor("#FFBFBFBF");

  /**
   * At progress 1 the end color is returned exactly. Otherwise the scaled per-channel distance
   * from white is subtracted. For example, with end `0xFF000000` and progress 0.5, red, green and
   * blue each lose (int)(255×0.5)=127 and alpha loses 0, giving `0xFF808080`. Progress 0 yields
   * white.
   */
  public static int getColor(float progress, int endColor) {
    int color = 0;
    if (progress == 1) {
      color = endColor;
    } else {
      int alpha = (int) ((Color.alpha(START_COLOR) - Color.alpha(endColor)) * progress);
      int red = (int) ((Color.red(START_COLOR) - Color.red(endColor)) * progress);
      int green = (int) ((Color.green(START_COLOR) - Color.green(endColor)) * progress);
      int blue = (int) ((Color.blue(START_COLOR) - Color.blue(endColor)) * progress);
      color = START_COLOR - Color.argb(alpha, red, green, blue);
    }
    
    return color;
  }
  
  /**
   * Puts `alphaPercent` into the top byte and keeps the low 24 color bits. For example, 0x80 with
   * `0xFF123456` gives `0x80123456`.
   */
  public static int changeColorAlpha(int color, int alphaPercent) {
    return  (alphaPercent << 24) | (0x00FFFFFF & color);
  }

}
