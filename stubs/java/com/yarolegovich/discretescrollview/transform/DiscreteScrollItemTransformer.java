// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview) item transformer, which
// is not served.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: 0 for the centred item, -1 and 1 for an item one place before or after it. */
    void transformItem(View item, float position);
}
