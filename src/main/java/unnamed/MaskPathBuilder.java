package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A path of points for ObjectAnimator.ofObject: each point after the first is reached by a move
 * or a cubic curve from the point before it. MaskEvaluator walks it.
 */
public class MaskPathBuilder {
    private final ArrayList<PathPoint> points = new ArrayList<>();

    public void moveTo(float x, float y) {
        points.add(new PathPoint(PathPoint.MOVE, x, y, 0, 0, 0, 0));
    }

    public void curveTo(float c0x, float c0y, float c1x, float c1y, float x, float y) {
        points.add(new PathPoint(PathPoint.CURVE, x, y, c0x, c0y, c1x, c1y));
    }

    public Collection<PathPoint> getPoints() {
        return points;
    }

    /**
     * One point of the path: where it ends and how it is reached (with the two control points of a
     * curve).
     */
    public static class PathPoint {
        public static final int MOVE = 0;
        public static final int CURVE = 2;

        public final int operation;
        public final float x, y;
        public final float control0X, control0Y, control1X, control1Y;

        public PathPoint(int operation, float x, float y, float c0x, float c0y, float c1x, float c1y) {
            this.operation = operation;
            this.x = x;
            this.y = y;
            this.control0X = c0x;
            this.control0Y = c0y;
            this.control1X = c1x;
            this.control1Y = c1y;
        }
    }
}
