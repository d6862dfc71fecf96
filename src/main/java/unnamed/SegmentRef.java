/*
 * Helpers for values that hold either a Segment or the Sentinels.noSegment() marker, which they
 * compare by identity.
 */
package unnamed;

public final class SegmentRef<S extends Segment<S>> {

    public static final boolean isSentinel(Object e) {
        return (e == Sentinels.noSegment());
    }

    /**
     * Any value other than the marker is cast to Segment, so a value of another type fails with
     * ClassCastException.
     */
    public static final Segment requireSegment(Object e) {
        if (e != Sentinels.noSegment()) {
            Segment segment = (Segment) e;
            return segment;
        }

        Errors.fail("Does not contain segment");
        return null;
    }

    public static <S extends Segment<S>> Object cast(Object segment) {
        return segment;
    }
}
