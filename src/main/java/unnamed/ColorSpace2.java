/*
 * Enumerates two color spaces: standard sRGB and the wider Display P3.
 */
package unnamed;

public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3
}
