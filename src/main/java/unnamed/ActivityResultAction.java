package unnamed;

import android.content.Intent;

public final class ActivityResultAction extends FragmentAction {

  public final Intent intent;

  public final FragmentHost fragment;

  public ActivityResultAction(Intent intent, FragmentHost fragment, int requestCode) {

    this.intent = intent;

    this.fragment = fragment;
  }

  /**
   * A null intent does nothing. Otherwise the intent is started for a result with request code 2.
   */
  @Override
  public final void execute() {
    if (intent != null) {
      fragment.startActivityForResult(intent, 2);
    }
  }
}
