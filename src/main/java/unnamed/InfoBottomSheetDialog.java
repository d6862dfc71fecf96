/*
 * Bottom-sheet dialog fragment that shows a text and lets the user swap in extra texts or close
 * it. The texts travel in the arguments bundle and are read back when the view is created. The
 * flat button and the close icon report a Choice to their listeners and dismiss the sheet. The
 * "more" and device-help buttons replace the shown text and hide themselves. The sheet is made
 * non-cancelable and non-hideable, and it hides the soft keyboard when dismissed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ir.brarimex.apps.calorietracker.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class InfoBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
  /**
   * Null until the dialog is shown, because it is assigned in the show listener.
   */
  public BottomSheetBehavior behavior;
  public TextView contentView;
  public String content, moreText, deviceHelpText;

  public OnOptionListener cancelListener, flatListener;
  public AppCompatButton xiaomiButton;

  /**
   * Dismisses the fragment when the sheet reaches STATE_HIDDEN, so the fragment is not left
   * attached behind a hidden sheet.
   */
  public BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN)
        dismiss();
    }
  };

  /**
   * Only the three strings go into the arguments bundle. The two listeners are stored on this
   * instance alone.
   */
  public static InfoBottomSheetDialog newInstance(String content, OnOptionListener cancelListener
          , OnOptionListener flatListener, String moreText, String deviceHelpText) {

    InfoBottomSheetDialog instance = new InfoBottomSheetDialog();

    Bundle bundle = new Bundle();
    bundle.putString("content", content);
    bundle.putString("more", moreText);
    bundle.putString("device_help", deviceHelpText);
    instance.setArguments(bundle);

    instance.cancelListener = cancelListener;
    instance.flatListener = flatListener;

    return instance;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Only the flat button and the close icon notify listeners. The other two buttons swap the
    // text and hide themselves, so each can be used only once.
    if (id == R.id.button_flat) {
      if (flatListener != null)
        flatListener.onOptionSelected(Choice.buttonFlat);

      dismiss();
    }
    else if (id == R.id.button_more) {
      contentView.setText(moreText);
      v.setVisibility(View.GONE);
    }
    else if (id == R.id.button_xiaomi) {
        contentView.setText(deviceHelpText);
      v.setVisibility(View.GONE);
    }
    else if (id == R.id.image_view_close) {
      if (cancelListener != null)
        cancelListener.onOptionSelected(Choice.cancel);

      dismiss();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // requireActivity throws if the fragment is no longer attached; the catch absorbs that case.
    try {
      View view = requireActivity().getCurrentFocus();
      if (view != null) {
        InputMethodManager imm = (InputMethodManager) requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container
          , Bundle savedInstanceState) {

    @SuppressLint("InflateParams") View bottomSheetFrameView = View
            .inflate(requireContext(), R.layout.bottom_sheet_dialog, null);

    // Bundle.getString returns "..." when the key is absent or mapped to null. device_help has no
    // default, so it may be null, and the check below handles that.
    content = requireArguments().getString("content", "...");
    moreText = requireArguments().getString("more", "...");
    deviceHelpText = requireArguments().getString("device_help");

    ImageView imageViewClose = bottomSheetFrameView.findViewById(R.id.image_view_close);
    AppCompatButton buttonFlat = bottomSheetFrameView.findViewById(R.id.button_flat);
    AppCompatButton buttonMore = bottomSheetFrameView.findViewById(R.id.button_more);
    xiaomiButton = bottomSheetFrameView.findViewById(R.id.button_xiaomi);

    imageViewClose.setOnClickListener(this);
    buttonFlat.setOnClickListener(this);
    buttonMore.setOnClickListener(this);
    // The device-help button is shown and wired only for non-empty help text; otherwise it is
    // hidden and gets no listener.
    if (deviceHelpText!= null && deviceHelpText.length() > 0) {
        xiaomiButton.setOnClickListener(this);
        xiaomiButton.setVisibility(View.VISIBLE);
    }
    else
        xiaomiButton.setVisibility(View.GONE);

    // The design_bottom_sheet container can be looked up only once the dialog is showing, so the
    // behavior is configured here rather than immediately.
    requireDialog().setOnShowListener(dialog -> {
      FrameLayout sheetView = ((BottomSheetDialog) dialog)
              .findViewById(com.google.android.material.R.id.design_bottom_sheet);
      behavior = BottomSheetBehavior.from(sheetView);
      if (behavior != null) {
        behavior.addBottomSheetCallback(behaviorCallback);
        behavior.setHideable(false);
        // A peek height far above any screen height makes the collapsed state show the whole
        // sheet, while setHideable(false) stops it from being dragged away.
        behavior.setPeekHeight(10000);
      }
    });

    contentView = bottomSheetFrameView.findViewById(R.id.text_view_content);

    contentView.setText(content);
    // Back press and outside touches no longer dismiss the sheet, which leaves the flat button and
    // the close icon as the ways out.
    setCancelable(false);

    return bottomSheetFrameView;
  }

  public enum Choice {
    cancel, buttonFlat, buttonMore
  }

  public interface OnOptionListener {
    void onOptionSelected(Choice choice);
  }
}
