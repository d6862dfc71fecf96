/*
 * Interpolates between two fixed ARGB colors one channel at a time. blend stores its result in
 * color and returns it. flags choose which channels move, and the other channels keep the start
 * value. The constructor turns on all four channels and sets color to the start color.
 */
package unnamed;

import android.graphics.Color;

public class ColorTransition {

  public final int startColor;

  public final int endColor;

  public int color;

  // bit mask of the channels that are interpolated
  public int flags;

  public ColorTransition(int startColor, int endColor) {
    this.startColor = startColor;
    this.endColor = endColor;
    color = this.startColor;
    setFlags(ALPHA | RED | GREEN | BLUE);
  }

  public int blend(float ratio) {

    color = Color.argb(blendChannel(ALPHA, Color.alpha(startColor), Color.alpha(endColor), ratio),
            blendChannel(RED, Color.red(startColor), Color.red(endColor), ratio),
            blendChannel(GREEN, Color.green(startColor), Color.green(endColor), ratio),
            blendChannel(BLUE, Color.blue(startColor), Color.blue(endColor), ratio));

    return color;
  }

  public final int blendChannel(int flag, int startChannel, int endChannel, float ratio) {

    // A linear step truncated toward zero and not clamped: start 200, end 0 and ratio 0.3 give
    // 140.
    return (flags & flag) == 0 ? startChannel : startChannel + (int) ((endChannel - startChannel) * ratio);

  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  private static final int ALPHA = 1;

  private static final int RED = 1 << 1;

  private static final int GREEN = 1 << 2;

  private static final int BLUE = 1 << 3;

}
