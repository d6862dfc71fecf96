/*
 * Lookup tables for views in a transition: captured TransitionValues per view, and views indexed
 * by int id, by long key and by name.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

public class TransitionViewRegistry {
    public final ArrayMap<View, TransitionValues> viewInfos = new ArrayMap<View, TransitionValues>();
    public final SparseArray<View> viewsById = new SparseArray();
    public final LongSparseArray<View> transitionViews = new LongSparseArray();
    public final ArrayMap<String, View> viewsByName = new ArrayMap();
}
