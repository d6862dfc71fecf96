// Stand-in for WheelPicker (com.aigestudio.wheelpicker:WheelPicker), which is not served: a
// vertical wheel of text items that keeps the selected position, scrolls and flings to an item and
// reports the item it settles on. Only the members the app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop, minFling, maxFling;
    private final int itemSpace;
    private VelocityTracker velocityTracker;
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int selected;
    // Pixel offset of the wheel: item i is centred when offset == i * itemHeight.
    private int offset;
    private float downY, lastY;
    private boolean dragging, userScroll;

    public WheelPicker(Context context, AttributeSet attrs) {
        // In this stub attrs goes only to View, and the wheel's own XML attributes (cyclic, text
        // size, selected position) are not read, unlike WheelPicker, which applies them.
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        minFling = conf.getScaledMinimumFlingVelocity();
        maxFling = conf.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selected > this.data.size() - 1) {
            selected = Math.max(0, this.data.size() - 1);
        }
        stopScroll();
        offset = selected * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        stopScroll();
        offset = selected * itemHeight();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        offset = selected * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + itemSpace;
    }

    private int positionAt(int pixelOffset) {
        int h = itemHeight();
        int index = Math.round(pixelOffset / (float) h);
        if (data.isEmpty()) {
            return 0;
        }
        return cyclic ? Math.floorMod(index, data.size()) : Math.max(0, Math.min(index, data.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int w = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int h = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int h = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int first = (int) Math.floor(offset / (float) h) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (!cyclic && (i < 0 || i >= data.size())) {
                continue;
            }
            float y = centerY + i * h - offset;
            float distance = Math.abs(y - centerY) / (h * (VISIBLE_ITEMS / 2f));
            if (distance > 1f) {
                continue;
            }
            boolean current = Math.abs(y - centerY) < h / 2f;
            paint.setColor(current && isEnabled() ? 0xFF222222 : 0xFF888888);
            paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(String.valueOf(data.get(Math.floorMod(i, data.size()))), centerX, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                stopScroll();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = clamp(offset + (int) (lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int h = itemHeight();
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFling) {
                        scroller.fling(0, offset, 0, -velocity, 0, 0, minOffset(), maxOffset());
                        scroller.setFinalY(Math.round(scroller.getFinalY() / (float) h) * h);
                    } else {
                        scroller.startScroll(0, offset, 0, Math.round(offset / (float) h) * h - offset);
                    }
                } else {
                    // A tap moves the tapped row to the centre.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / h);
                    int target = clamp(Math.round(offset / (float) h) * h + rows * h);
                    scroller.startScroll(0, offset, 0, target - offset);
                }
                releaseTracker();
                runScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                scroller.startScroll(0, offset, 0, Math.round(offset / (float) itemHeight()) * itemHeight() - offset);
                releaseTracker();
                runScroll();
                break;
        }
        return true;
    }

    // Moves the wheel frame by frame while the scroller runs, then reports the item it stops on.
    private final Runnable scrollRunner = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else if (userScroll) {
                userScroll = false;
                int h = itemHeight();
                int position = positionAt(offset);
                if (cyclic) {
                    // Keeps the offset small once the wheel has turned round several times.
                    offset = position * h;
                }
                selected = position;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(WheelPicker.this, data.get(position), position);
                }
            }
        }
    };

    private void stopScroll() {
        scroller.forceFinished(true);
        removeCallbacks(scrollRunner);
        userScroll = false;
    }

    private void runScroll() {
        userScroll = true;
        removeCallbacks(scrollRunner);
        postOnAnimation(scrollRunner);
    }

    private int minOffset() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight();
    }

    private int clamp(int value) {
        return Math.max(minOffset(), Math.min(value, maxOffset()));
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
