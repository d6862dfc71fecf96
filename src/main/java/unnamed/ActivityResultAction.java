package unnamed;

import android.content.Intent;

public final class ActivityResultAction extends FragmentAction {

  public final Intent intent;

  public final FragmentHost fragment;

  private final int requestCode;

  public ActivityResultAction(Intent intent, FragmentHost fragment, int requestCode) {

    this.intent = intent;

    this.fragment = fragment;

    this.requestCode = requestCode;
  }

  /**
   * A null intent does nothing. Otherwise the intent is started for a result with the given request code.
   */
  @Override
  public final void execute() {
    if (intent != null) {
      fragment.startActivityForResult(intent, requestCode);
    }
  }
}
