/*
 * Holds mutable layout state as public fields: a count, an index, an anchor item, a child list and
 * box geometry, with getters for four of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutState {
    public int count;
    public int index;
    public LayoutItem anchor;
    public boolean visible;
    public int offset;
    public int[] values;
    public final List<LayoutItem> children = new ArrayList<>();
    public int left, top, width, height, marginStart, marginEnd;

    public FlowLayoutState() {
        this.values = null;
        this.offset = 0;
        this.count = 0;
        // The index starts at -1 rather than 0, and values stays null until it is assigned.
        this.index = -1;
    }

    public int getTop() {
        return this.top;
    }

    public int getCount() {
        return this.count;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLeft() {
        return this.left;
    }
}
