package unnamed;

import android.animation.TypeEvaluator;

/**
 * Evaluates a MaskPathBuilder path: the position between two of its points at a fraction t, along
 * the cubic Bezier curve that leads to the end point.
 */
public class MaskEvaluator implements TypeEvaluator<MaskPathBuilder.PathPoint> {
    @Override
    public MaskPathBuilder.PathPoint evaluate(float t, MaskPathBuilder.PathPoint start, MaskPathBuilder.PathPoint end) {
        float x, y;
        if (end.operation == MaskPathBuilder.PathPoint.CURVE) {
            float u = 1 - t;
            x = u * u * u * start.x + 3 * u * u * t * end.control0X + 3 * u * t * t * end.control1X + t * t * t * end.x;
            y = u * u * u * start.y + 3 * u * u * t * end.control0Y + 3 * u * t * t * end.control1Y + t * t * t * end.y;
        } else {
            x = end.x;
            y = end.y;
        }
        return new MaskPathBuilder.PathPoint(MaskPathBuilder.PathPoint.MOVE, x, y, 0, 0, 0, 0);
    }
}
