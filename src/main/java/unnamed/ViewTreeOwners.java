/*
 * Stores a saved-state registry owner as a tag on a view under the
 * view_tree_saved_state_registry_owner id, where lookups on that view can find it.
 */
package unnamed;

import android.view.View;

import androidx.savedstate.R;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ViewTreeOwners {
  public static final void setRegistryOwner(View view, SavedStateRegistryOwner savedStateRegistryOwner) {
    view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner);
  }

}
