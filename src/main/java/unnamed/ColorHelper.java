/*
 * Converts colors between packed Android ARGB ints, 8-bit sRGB channels and CIE XYZ, and blends or
 * alpha-composites packed colors using integer math. getLuminance reads the Y value through a
 * per-thread three-element buffer, so repeated calls on one thread allocate nothing but share that
 * one array.
 */
package unnamed;

import android.graphics.Color;

public final class ColorHelper {

  /**
   * One XYZ array per thread. Reach it only through getXyzBuffer, which creates it on first use.
   */
  public static final ThreadLocal<double[]> xyzBuffer = new ThreadLocal<>();

  /**
   * Converts 8-bit sRGB channels to CIE XYZ, with Y on a 0–100 scale. If outXyz is not exactly
   * length 3, IllegalArgumentException is thrown and the array is left untouched.
   */
  public static void rgbToXyz(int red,
                                           int green,
                                           int blue,
                                           double[] outXyz) {
    if (outXyz.length != 3) {
      throw new IllegalArgumentException("outXyz must have a length of 3.");
    }

    // Each channel is scaled to 0–1 and then linearized. Below 0.04045 the curve is a straight
    // line, and above it a 2.4 power is used. For example, 10/255≈0.0392 takes the linear branch
    // and gives ≈0.00304.
    double sr = red / 255.0;

    sr = sr < 0.04045
            ? sr / 12.92
            : Math.pow((sr + 0.055) / 1.055, 2.4);

    double sg = green / 255.0;
    sg = sg < 0.04045
            ? sg / 12.92
            : Math.pow((sg + 0.055) / 1.055, 2.4);

    double sb = blue / 255.0;
    sb = sb < 0.04045
            ? sb / 12.92
            : Math.pow((sb + 0.055) / 1.055, 2.4);

    // For white (255,255,255) every linear channel is 1, which gives X≈95.05, Y=100 and Z≈108.9.
    outXyz[0] = 100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805);
    outXyz[1] = 100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722);
    outXyz[2] = 100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505);
  }

  public static int xyzToRgb(double x, double y, double z) {

    // This is the inverse of the matrix in rgbToXyz. Feeding back X≈95.05, Y=100, Z≈108.9 gives a
    // linear red of about 1.0, which encodes to 255.
    double sr = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100;
    double sg = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100;
    double sb = (0.0557 * x + -0.2040 * y + 1.0570 * z) / 100;

    // Negative out-of-gamut values fall into the linear branch, so Math.pow is never given a
    // negative base.
    sr = sr > 0.0031308
            ? 1.055 * Math.pow(sr, 1 / 2.4) - 0.055
            : 12.92 * sr;

    sg = sg > 0.0031308
            ? 1.055 * Math.pow(sg, 1 / 2.4) - 0.055
            : 12.92 * sg;

    sb = sb > 0.0031308
            ? 1.055 * Math.pow(sb, 1 / 2.4) - 0.055
            : 12.92 * sb;

    // Rounding and then clamping keeps each channel in 0–255 even when the XYZ input lies outside
    // the sRGB gamut.
    int red = clamp((int) Math.round(sr * 255), 0, 255);
    int green = clamp((int) Math.round(sg * 255), 0, 255);
    int blue = clamp((int) Math.round(sb * 255), 0, 255);

    return Color.rgb(red, green, blue);
  }

  public static int blend(int color1, int color2, float ratio) {
    // Every channel, alpha included, is interpolated linearly and then truncated by the int cast.
    // Ratio 0 gives color1 and ratio 1 gives color2; ratio 0.5 between 0 and 255 gives 127.
    final float inverseRatio = 1f - ratio;
    final float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
    final float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
    final float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
    final float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
    return Color.argb((int) a, (int) r, (int) g, (int) b);
  }

  public static double getLuminance(int color) {
    double[] buf = getXyzBuffer();
    colorToXyz(color, buf);
    // Y is on a 0–100 scale, so this returns 0–1; white gives 1.0.
    return buf[1] / 100;
  }

  public static void colorToXyz(int color, double[] outXyz) {
    rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
  }

  public static int screenChannel(int channel, int other) {
    // Screen blend in integers. For 128 and 128, (127*127)/255 truncates to 63, which gives 192.
    return 255 - (255 - other) * (255 - channel) / 255;
  }

  public static int compositeColors(int foreground, int background) {
    final int d_a = Color.alpha(background);
    final int s_a = Color.alpha(foreground);
    final int t_a = screenChannel(s_a, d_a);
    final int t_red =
            compositeChannel(Color.red(foreground), s_a, Color.red(background), d_a, t_a);
    final int t_green =
            compositeChannel(Color.green(foreground), s_a, Color.green(background), d_a, t_a);
    final int t_blue =
            compositeChannel(Color.blue(foreground), s_a, Color.blue(background), d_a, t_a);
    return Color.argb(t_a, t_red, t_green, t_blue);
  }

  public static int compositeChannel(int sc, int sa, int dc, int da, int ta) {
    // When both alphas are zero, ta is zero; returning 0 avoids dividing by it.
    if (ta == 0) {
      return 0;
    }
    // Source-over weighting. With sa=255, ta is 255 and the result reduces to sc.
    return (sc * 255 * sa + dc * da * (255 - sa)) / (ta * 255);
  }

  public static int clamp(int value, int min, int max) {
    return (value < min) ? min : Math.min(value, max);
  }

  public static double[] getXyzBuffer() {
    double[] buffer = xyzBuffer.get();
    if (buffer == null) {
      // Didn't exist, so create it
      buffer = new double[3];
      xyzBuffer.set(buffer);
    }
    return buffer;
  }

  /**
   * Replaces only the alpha byte. An alpha outside 0–255 throws IllegalArgumentException.
   */
  public static int withAlpha(int color, int alpha) {
    if (alpha < 0 || alpha > 255) {
      throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
    // The mask keeps the RGB bytes and the shift places alpha in the top byte, so 0xFF112233 with
    // alpha 128 becomes 0x80112233.
    return (color & 0x00ffffff) | (alpha << 24);
  }
}
