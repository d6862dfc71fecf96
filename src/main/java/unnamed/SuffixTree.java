/*
 * Builds a suffix tree over an int sequence with Ukkonen's online construction, then finds a range
 * of symbols and how many whole times it repeats in a row. build adds one symbol per step, with
 * advance and followSuffixLink keeping the active point valid between insertions. Edges store
 * start and end indices into input; leaves get an oversized end that every reader clips to
 * input.length. findRepeat and toString only read the finished tree.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;

public final class SuffixTree {

    public final int[] input;

    public final Node root;

    // Ukkonen's algorithm state.
    public int position, remaining, depth;
    public Node current;

    public SuffixTree(int[] input) {
        this.input = input;
        // The root's -1 range holds no symbols, and rangeEquals rejects negative starts, so the
        // root never matches.
        this.root = new Node(-1, -1, null);

        this.current = root;
    }

    public static SuffixTree build(int[] input) {
        SuffixTree tree = new SuffixTree(input);

        for (int suffix = 0; suffix < input.length; suffix++) {
            // Each new symbol adds one more pending suffix, and the inner loop inserts pending
            // suffixes until one turns out to be implicit already.
            tree.depth++;
            int ch = input[suffix];

            for (Node prev = null; tree.depth > 0; ) {
                if (tree.remaining == 0) {
                    // At a node; if no edge starts with this symbol, add a leaf.
                    if (!tree.current.children.containsKey(ch)) {
                        // Leaves get an open end.
                        Node child = new Node(suffix, 1073741824, null);
                        tree.current.children.put(ch, child);

                        if (prev != null) prev.link = tree.current;

                        tree.depth--;
                        tree.followSuffixLink();
                        prev = null;
                        continue;
                    }

                    if (prev != null) prev.link = tree.current;

                    // The symbol already leads out of this node, so the suffix is implicit: the
                    // point steps one symbol onto that edge and the phase ends with depth still
                    // pending.
                    tree.position = suffix;
                    tree.remaining++;
                    tree.advance();
                    break;
                }

                // In the middle of an edge, the symbol just past the active point decides between
                // extending on a match and splitting on a mismatch.
                int nextCh = input[((Node) tree.current.children.get(input[tree.position])).start + tree.remaining];
                if (nextCh != ch) {
                    Node old = (Node) tree.current.children.get(input[tree.position]);
                    int oldStart = old.start;
                    // split covers the first remaining symbols of the old edge; for example, edge
                    // [4, 9] with remaining 2 becomes split [4, 5], with old [6, 9] hung below it.
                    Node split = new Node(oldStart, oldStart + tree.remaining - 1, null);
                    tree.current.children.put(input[tree.position], split);

                    old.start = split.end + 1;
                    split.children.put(input[old.start], old);

                    if (prev != null) prev.link = split;

                    Node leaf = new Node(suffix, 1073741824, null);
                    split.children.put(ch, leaf);

                    tree.depth--;
                    tree.followSuffixLink();
                    // Remembered so that the next internal node created or reached in this phase
                    // becomes its link target.
                    prev = split;
                } else {
                    if (prev != null) prev.link = tree.current;
                    tree.remaining++;
                    tree.advance();
                    break;
                }
            }
        }

        return tree;
    }

    public final void advance() {
        // Skip/count walk: whole edges no longer than remaining are jumped by length without
        // comparing symbols. For example, remaining 5 over an edge of length 3 moves current below
        // it, adds 3 to position, leaves remaining 2 and picks the next edge by input[position].
        if (remaining == 0) return;

        Node edge = (Node) current.children.get(input[position]);
        while (true) {
            int len = edge.end - edge.start + 1;
            if (len > remaining) break; // Done advancing now.

            position += len;
            current = edge;
            remaining -= len;
            // When remaining reaches exactly 0, the point rests on the node and the next pass
            // breaks, since every edge length exceeds 0.
            if (remaining > 0) edge = (Node) edge.children.get(input[position]);
        }
    }

    public final void followSuffixLink() {
        // Without a link, the point restarts at root: the active length shrinks by one and
        // position moves one symbol right, dropping the first symbol of the suffix just handled.
        // advance then re-normalizes the point in both cases.
        if (current.link != null) {
            current = current.link;
        } else {
            current = root;
            if (remaining > 0) remaining--;
            if (depth > 0) position++;
        }
        advance();
    }

    @Override
    public final String toString() {
        // Emits Graphviz DOT, with one line per tree edge labelled with its symbols and each
        // Node's toString used as its name.
        StringBuilder output = new StringBuilder();
        output.append("digraph {\n");
        appendEdges(root, output);
        output.append("}");

        return output.toString();
    }

    public final Repeat findRepeat() {
        // Use depth-first search to find repeated substrings.
        Deque<Candidate> stack = new ArrayDeque<>();

        // The root candidate starts at -1, so rangeEquals fails for every root edge and each
        // top-level edge starts its own count at 1.
        Candidate longest = new Candidate(root, 0, -1, -1, null);
        stack.push(longest);
        while (!stack.isEmpty()) {
            Candidate curr = stack.pop();
            for (Node e : (Collection<Node>) curr.node.children.values()) { // Loop through all relevant edges.
                // Extend the candidate when the edge, or the start of a leaf, repeats its range;
                // otherwise start a new candidate at this edge.
                Candidate next = rangeEquals(curr.start, curr.end, e.start, e.end)
                        || (e.children.isEmpty() && rangeEquals(curr.start, curr.end, e.start, e.start + curr.end - curr.start))
                        ? new Candidate(e, curr.count + 1, curr.start, curr.end, null) : new Candidate(e, 1, e.start, e.end, null);
                // The comparison is strictly greater, so among equal counts the first candidate
                // created wins.
                if (longest.count < next.count) longest = next;
                stack.push(next);
            }
        }

        // Walk the tree along the repeated range to count its repetitions.
        int start = longest.start, end = Math.min(input.length, longest.end + 1);
        // end is one past the range, clipped to the input; if longest.end is a leaf's open end,
        // the range runs to the end of input.
        int length = end - start;
        Node lc = root;

        int i = 0;
        outer:
        while (true) {
            // start + i % length cycles through the range: with start 2 and length 3, i = 0..5
            // reads input[2], input[3], input[4], input[2] and so on.
            lc = (Node) lc.children.get(input[start + i % length]);
            if (lc == null) break;
            // The walk follows edges from the root, so i counts how many symbols of the repeated
            // range occur as a prefix of some suffix. It stops at the first mismatch or missing
            // child.
            for (int j = lc.start; j < lc.end + 1 && j < input.length; j++) {
                if (input[start + i % length] != input[j])
                    break outer;
                i++;
            }
        }

        // Only whole copies count: 7 matched symbols of a length-3 range give 2.
        return new Repeat(start, end, i / length);
    }

    public final void appendEdges(Node n, StringBuilder out) {
        for (Node e : (Collection<Node>) n.children.values()) {
            out.append("  ").append(n).append(" -> ").append(e).append(" [label=\"").append(Arrays.toString(Arrays.copyOfRange(input, e.start, Math.min(input.length, e.end + 1)))).append("\"]\n");
            appendEdges(e, out);
        }
    }

    public final boolean rangeEquals(int s0, int e0, int s1, int e1) {
        // Negative starts, as on the root candidate, never match.
        if (s0 < 0 || s1 < 0)
            return false;

        int len = input.length;
        // Open leaf ends are clipped to the last index before the lengths are compared. On [5, 6,
        // 5, 6], rangeEquals(0, 1, 2, 3) is true and rangeEquals(0, 1, 1, 2) is false.
        e0 = Math.min(len - 1, e0);
        e1 = Math.min(len - 1, e1);
        if (e0 - s0 != e1 - s1)
            return false;

        for (int i = s0; i <= e0; i++)
            if (input[i] != input[s1 + i - s0])
                return false;

        return true;
    }
}
