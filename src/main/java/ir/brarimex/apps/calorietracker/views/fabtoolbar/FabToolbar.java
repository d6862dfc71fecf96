package ir.brarimex.apps.calorietracker.views.fabtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A bar of buttons that the floating action button turns into: open() hides the FAB and reveals
 * the bar in a circle grown from the FAB's centre; close() shrinks it back and shows the FAB again,
 * hide() does the same at once.
 */
public class FabToolbar extends FrameLayout {
    private static final long REVEAL_DURATION = 300L;

    private FloatingActionButton fab;
    private boolean opened;

    public FabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
    }

    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        opened = true;
        fab.hide();
        setVisibility(View.VISIBLE);
        Animator reveal = createReveal(true);
        if (reveal != null) {
            reveal.start();
        }
    }

    public void close() {
        if (!opened) {
            return;
        }
        opened = false;
        Animator reveal = createReveal(false);
        if (reveal == null) {
            hideNow();
            return;
        }
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A reopen during the animation keeps the bar.
                if (!opened) {
                    hideNow();
                }
            }
        });
        reveal.start();
    }

    public void hide() {
        opened = false;
        hideNow();
    }

    private void hideNow() {
        setVisibility(View.INVISIBLE);
        fab.show();
    }

    /**
     * The circle is centred on the FAB's centre in this view's coordinates; null before layout.
     */
    private Animator createReveal(boolean grow) {
        if (!isAttachedToWindow() || getWidth() == 0) {
            return null;
        }
        int[] own = new int[2];
        int[] fabLocation = new int[2];
        getLocationInWindow(own);
        fab.getLocationInWindow(fabLocation);
        int cx = fabLocation[0] - own[0] + fab.getWidth() / 2;
        int cy = fabLocation[1] - own[1] + fab.getHeight() / 2;
        float full = (float) Math.hypot(Math.max(cx, getWidth() - cx), Math.max(cy, getHeight() - cy));
        Animator reveal = ViewAnimationUtils.createCircularReveal(this, cx, cy, grow ? 0 : full, grow ? full : 0);
        reveal.setDuration(REVEAL_DURATION);
        return reveal;
    }
}
