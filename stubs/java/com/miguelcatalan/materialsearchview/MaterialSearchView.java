// Stand-in for MaterialSearchView (com.miguelcatalan:materialsearchview), which is not served: a
// search bar with back, clear and voice buttons that opens over the toolbar and reports the typed
// and submitted query. Only the members the app calls.
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Builds its own search bar in code and shows or hides it, passing typed text and submitted
 * queries to the listener. This stub has no suggestion list and no tint behind the bar.
 */
public class MaterialSearchView extends FrameLayout {

    private static final int REQUEST_VOICE = 9999;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final LinearLayout searchBar;
    private final ImageButton backButton, voiceButton, clearButton;
    private final EditText searchText;
    private OnQueryTextListener queryListener;
    private SearchViewListener searchViewListener;
    private boolean open, voiceAllowed;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchBar = new LinearLayout(context);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setBackgroundColor(Color.WHITE);
        searchBar.setVisibility(GONE);
        backButton = button(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setBackground(null);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        voiceButton = button(context, androidx.appcompat.R.drawable.abc_ic_voice_search_api_material);
        clearButton = button(context, androidx.appcompat.R.drawable.abc_ic_clear_material);
        searchBar.addView(backButton);
        searchBar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        searchBar.addView(voiceButton);
        searchBar.addView(clearButton);
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(v -> closeSearch());
        clearButton.setOnClickListener(v -> searchText.setText(null));
        voiceButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_VOICE);
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtons();
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            submitQuery();
            return true;
        });
        updateButtons();
    }

    private static ImageButton button(Context context, int icon) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setBackground(null);
        return button;
    }

    private void updateButtons() {
        boolean empty = searchText.getText().length() == 0;
        clearButton.setVisibility(empty ? GONE : VISIBLE);
        voiceButton.setVisibility(empty && voiceAllowed ? VISIBLE : GONE);
    }

    private void submitQuery() {
        CharSequence query = searchText.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            // A listener that does not handle the query leaves the search closed and empty.
            if (queryListener == null || !queryListener.onQueryTextSubmit(query.toString())) {
                closeSearch();
                searchText.setText(null);
            }
        }
    }

    public void setVoiceSearch(boolean voiceSearch) {
        voiceAllowed = voiceSearch && !getContext().getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
        updateButtons();
    }

    public void setEllipsize(boolean ellipsize) {
        searchText.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setBackIcon(Drawable drawable) {
        backButton.setImageDrawable(drawable);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public boolean isSearchOpen() {
        return open;
    }

    /**
     * The bar appears at once here, whereas the library animates it in with a reveal or fade.
     */
    public void showSearch() {
        if (open) {
            return;
        }
        open = true;
        searchText.setText(null);
        searchBar.setVisibility(VISIBLE);
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchText, 0);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        searchText.setText(null);
        searchText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        searchBar.setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }
}
