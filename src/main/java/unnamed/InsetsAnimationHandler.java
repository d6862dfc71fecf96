/*
 * Listens to an InsetsController and owns a list of control objects, setting h(this) on each as it
 * is added and h(null) in release. onReady stores current and target insets. Animation start and
 * end adjust a counter, and the insets are recomputed when the last running animation ends.
 * onProgress sends each matching control the ratio of visible to target inset on its side, plus
 * that side's fraction. Loops run over the controls from last to first.
 */
package unnamed;

import android.graphics.RectF;

import androidx.core.view.insets.a;

import java.util.ArrayList;
import java.util.List;

public class InsetsAnimationHandler implements InsetsController.InsetsListener {

    public final InsetsController controller;
    public final ArrayList<a> controls = new ArrayList<>();
    public Insets currentInsets;
    public Insets targetInsets;
    public int animatingCount;
    public boolean released;

    public InsetsAnimationHandler(InsetsController controller, List<a> controller2) {
        this.currentInsets = Insets.NONE;
        this.targetInsets = Insets.NONE;
        // Two passes put controls with g() false before those with g() true; because the loops run
        // backwards, the g() true ones are visited first.
        addControls(controller2, false);
        addControls(controller2, true);
        controller.addListener(this);
        this.controller = controller;
    }

    public final void addControls(List<a> insetsControl, boolean showsOnIme) {
        for (int i = 0, n = insetsControl.size(); i < n; i++) {
            a c = insetsControl.get(i);
            // If a control's d() is non-null, IllegalStateException is thrown. Controls added
            // earlier in the pass keep h(this) and stay in the list.
            if (c.g() != showsOnIme) continue;
            Object controller = c.d();
            if (controller != null) {
                throw new IllegalStateException(c + " is already controlled by " + controller);
            }
            c.h(this);
            controls.add(c);
        }
    }

    public void release() {
        // A second call returns at once, so listener removal and detaching run only once.
        if (released) return;
        released = true;
        controller.removeListener(this);
        for (int i = controls.size() - 1; i >= 0; i--) {
            controls.get(i).h(null);
        }
        controls.clear();
    }

    @Override
    public void onReady(Insets currentInsets, Insets targetInsets) {
        this.currentInsets = currentInsets;
        this.targetInsets = targetInsets;
        recomputeInsets();
    }

    @Override
    public void onAnimationStart() {
        animatingCount++;
    }

    @Override
    public void onProgress(int types, Insets visibleInsets, RectF fraction) {
        final Insets target = targetInsets;
        for (int i = controls.size() - 1; i >= 0; i--) {
            a c = controls.get(i);
            final int type = c.e();
            // A control's e() is matched as a bit of types. Values that are not one of the four
            // cases get k(true) but nothing else.
            if ((types & type) != 0) {
                c.k(true);
                // side flags: 1 left, 2 top, 4 right, 8 bottom
                switch (type) {
                    case 1:
                        // The target check avoids an Infinity or NaN ratio; example: 150 visible
                        // of a 300 bottom target gives 0.5. The fraction is sent even when the
                        // target is 0.
                        if (target.left > 0)
                            c.j((float) visibleInsets.left / target.left);
                        c.i(fraction.left);
                        break;
                    case 2:
                        if (target.top > 0)
                            c.j((float) visibleInsets.top / target.top);
                        c.i(fraction.top);
                        break;
                    case 4:
                        if (target.right > 0)
                            c.j((float) visibleInsets.right / target.right);
                        c.i(fraction.right);
                        break;
                    case 8:
                        if (target.bottom > 0)
                            c.j((float) visibleInsets.bottom / target.bottom);
                        c.i(fraction.bottom);
                        break;
                }
            }
        }
    }

    @Override
    public void onAnimationEnd() {
        final boolean wasNonzero = animatingCount > 0;
        // Only the step from 1 to 0 recomputes. Two starts give 2; the first end leaves 1, the
        // second reaches 0 and recomputes. An unmatched end goes negative without recomputing.
        animatingCount--;
        if (wasNonzero && animatingCount == 0) {
            recomputeInsets();
        }
    }

    @Override
    public void onFinish(int types) {
        for (int i = controls.size() - 1; i >= 0; i--) {
            a c = controls.get(i);
            c.a(types);
        }
    }

    public final void recomputeInsets() {
        // Folds Insets.a over every control's b(...) result, starting from NONE; each control
        // receives the running total so far.
        Insets insets = Insets.NONE;
        for (int i = controls.size() - 1; i >= 0; i--) {
            a c = controls.get(i);
            insets = Insets.a(insets, c.b(currentInsets, targetInsets, insets));
        }
    }

    public a getControl(int index) {
        return controls.get(index);
    }

    public int getControlCount() {
        return controls.size();
    }
}
