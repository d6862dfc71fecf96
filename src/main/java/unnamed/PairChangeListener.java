/*
 * Callback told the position and count of updated items.
 */
package unnamed;

public interface PairChangeListener {

    public void onPairUpdated(int position, int count);
}
