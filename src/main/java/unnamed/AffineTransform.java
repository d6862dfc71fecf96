/*
 * Holds a 2D affine transform as six float coefficients plus an integer type tag: the six-argument
 * constructor sets type 2 and every coefficient, and translation builds type 0 with only the
 * offsets.
 */
package unnamed;

public class AffineTransform {

    public float translateX, translateY;

    public float scaleX, scaleY, skewX, skewY;
    public int type;

    public AffineTransform(float m00, float m10, float m01, float m11, float m02, float m12) {
        type = 2;
        scaleX = m00;
        skewY = m10;
        skewX = m01;
        scaleY = m11;
        translateX = m02;
        translateY = m12;
    }

    /**
     * Scale and skew keep their default 0, so only type and translation carry meaning.
     */
    public AffineTransform(int type, float x, float y) {
        this.type = type;
        this.translateX = x;
        this.translateY = y;
    }

    public static AffineTransform create(float m00, float m10, float m01, float m11, float m02, float m12) {
        return new AffineTransform(m00, m10, m01, m11, m02, m12);
    }

    public static AffineTransform translation(float x, float y) {
        return new AffineTransform(0, x, y);
    }
}
