// Stand-in for DecoView 1.2's EdgeDetail (com.github.bmarrdev:android-DecoView-charting, not
// served), under the name the callers use: a band of another colour along the inner or outer
// edge of a series' arc, ratio being its share of the line width.
package unnamed;

public class ChartEdge {
    public enum EdgeType {EDGE_INNER, EDGE_OUTER}

    private final EdgeType type;
    private final int color;
    private final float ratio;

    public ChartEdge(EdgeType type, int color, float ratio) {
        this.type = type;
        this.color = color;
        this.ratio = ratio;
    }

    public EdgeType getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public float getRatio() {
        return ratio;
    }
}
