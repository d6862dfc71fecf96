// Stand-in for roughike BottomBar 2.3 (com.roughike:bottom-bar), which is not served: told the id
// of the tab that became selected.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
