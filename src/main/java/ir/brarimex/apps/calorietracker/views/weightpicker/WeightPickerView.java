package ir.brarimex.apps.calorietracker.views.weightpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ir.brarimex.apps.calorietracker.R;

import androidx.core.content.ContextCompat;
import unnamed.FontProvider;
import unnamed.WeightListener;

/**
 * A horizontal ruler. Ticks are spaced pixelsPerUnit apart, every 10th tick carries the label
 * count/10, and the value under centerX is reported as the weight.
 */
public class WeightPickerView extends View {
    // stroke width
    public int strokeWidth;
    // scroll position in pixel
    public float scrollPosition = 0;
    // down-touch x position in pixel
    public float downX = 0;
    // current x position in pixel
    public float moveX = 0;
    // last handled x position in pixel
    public float lastX = 0;

    // scrolling relative offset value
    public float offset = 0;
    // scrolling absolute offset
    public float absoluteOffset = 0;

    // track scroll direction
    public boolean wasScrollingRight = false;
    public boolean wasScrollingLeft = false;

    // view width in pixel
    public int viewWidth = 480;
    // view center x value
    public int centerX;

    // pixel length of one unit
    public float pixelsPerUnit = viewWidth / 40.0f;
    // pixel length of 10 units
    public float tenUnitLength = 0;

    // view height in pixel
    public int height;
    // view width in pixel
    public int width;
    // bottom label y value
    public int bottomY;

    // small line length in pixel
    public int smallLineLength;
    // medium line length in pixel
    public int mediumLineLength;
    // large line length in pixel
    public int largeLineLength;

    // gray area paint
    public Paint grayPaint;
    // white area paint
    public Paint whitePaint;
    // yellow line paint
    public Paint yellowPaint;
    // line paint
    public Paint linePaint;
    // text paint
    public Paint textPaint;
    // text start x value in pixel
    public int textStartPoint;

    // arrow path
    public Path arrowPath;
    public Path indicatorPath;

    public Context context;
    // listener for weight changes
    public WeightListener updateListener;
    // if base weight set before view size ready
    public boolean hasPendingStart = false;
    // pending base weight
    public float startingPoint = 0.0f;
    public boolean isFirstStart = true;

    public Paint fillPaint;

    // whether scrolling back toward the start is allowed
    public boolean canScrollRight;

    /**
     * onTouchEvent consumes every event without calling performClick, which this lint check
     * reports.
     */
    @SuppressLint("ClickableViewAccessibility")
    public WeightPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public final void initialize(Context context) {
        this.context = context;

        strokeWidth = (int) getResources().getDimension(R.dimen.yellow_line_stroke_width);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        tenUnitLength = pixelsPerUnit * 10.0f;

        linePaint = new Paint();
        // disable anti-aliasing
        linePaint.setAntiAlias(false);
        // set style to stroke
        linePaint.setStyle(Paint.Style.STROKE);
        // Width 0 draws a hairline, one pixel wide whatever the canvas scale.
        linePaint.setStrokeWidth(0);
        linePaint.setColor(Color.WHITE);

        textPaint = new TextPaint();
        Typeface iranSans = FontProvider.getTypeface(FontProvider.FontFace.IRANSans, context);
        textPaint.setTypeface(iranSans);
        // Smooths out edges of what is drawn without affecting shape.
        textPaint.setAntiAlias(true);
        // set style to stroke
        textPaint.setStyle(Paint.Style.STROKE);
        // set stroke width to zero
        textPaint.setStrokeWidth(0);
        textPaint.setTextSize(getResources().getDimension(R.dimen.txt_size));
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorBlueDarker));

        yellowPaint = new Paint();
        // fill and stroke
        yellowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // sets the yellow color
        yellowPaint.setColor(context.getResources().getColor(R.color.yellowLight));
        // stroke width
        yellowPaint.setStrokeWidth(strokeWidth);
        // round line joins
        yellowPaint.setStrokeJoin(Paint.Join.ROUND);
        // Sets the paint's Cap.
        yellowPaint.setStrokeCap(Paint.Cap.ROUND);
        // set corner to round
        yellowPaint.setPathEffect(new CornerPathEffect(10));
        // Sets the paint to be anti aliased.
        yellowPaint.setAntiAlias(true);


        smallLineLength = (int) getResources().getDimension(R.dimen.scale_line_small);
        mediumLineLength = (int) getResources().getDimension(R.dimen.scale_line_medium);
        largeLineLength = (int) getResources().getDimension(R.dimen.scale_line_large);
        textStartPoint = (int) getResources().getDimension(R.dimen.text_start_point);

        // sets gray paint
        grayPaint = new Paint();
        grayPaint.setColor(ContextCompat.getColor(context, R.color.colorGrayVeryLight));

        // sets white paint
        whitePaint = new Paint();
        whitePaint.setColor(ContextCompat.getColor(context, R.color.colorWhite));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing starts at offset, which is zero or negative, and walks every tick up to the
        // right edge. The loop therefore runs about (viewWidth - offset) / pixelsPerUnit times,
        // off-screen ticks included.
        scrollPosition = offset;
        int count = 1;

        while (scrollPosition <= viewWidth) {
            scrollPosition += pixelsPerUnit;

            // lineLen is subtracted from bottomY, so it sets the gap left above the label row
            // rather than the tick length itself.
            int lineLen = count % 10 == 0 ? smallLineLength : (count % 5 == 0 ?
                    mediumLineLength : largeLineLength);
            linePaint.setColor(count % 10 == 0 ? ContextCompat.getColor(context, R.color.colorBlueDarker) :
                    (count % 5 == 0 ? ContextCompat.getColor(context, R.color.colorGrayDark) :
                            ContextCompat.getColor(context, R.color.colorGrayLight)));

            canvas.drawLine(scrollPosition, 40, scrollPosition, bottomY - lineLen, linePaint);

            if (count % 10 == 0) {
                // The label sits 10 px left of its tick, with its baseline at bottomY.
                canvas.drawText("" + (count / 10), scrollPosition - 10f, bottomY, textPaint);
            }

            count++;
        }

        // A gray bar from y 40 to 43 runs along the top ends of the ticks.
        canvas.drawRect(0, 40, width, 43, grayPaint);

        arrowPath = new Path();
        arrowPath.setFillType(Path.FillType.EVEN_ODD);
        arrowPath.moveTo(centerX - 24, 40);

        arrowPath.moveTo(centerX - 18, 40);
        arrowPath.lineTo(centerX, 40 + 26);
        arrowPath.lineTo(centerX, 40 + 32);
        arrowPath.lineTo(centerX - 24, 40);

        canvas.drawPath(arrowPath, grayPaint);

        arrowPath = new Path();
        arrowPath.moveTo(centerX + 24, 40);

        arrowPath.moveTo(centerX + 18, 40);
        arrowPath.lineTo(centerX, 40 + 26);
        arrowPath.lineTo(centerX, 40 + 32);
        arrowPath.lineTo(centerX + 24, 40);

        canvas.drawPath(arrowPath, grayPaint);

        // The white triangle is drawn last, so it covers the ticks and the gray paths at the
        // center.
        indicatorPath = new Path();
        indicatorPath.setFillType(Path.FillType.EVEN_ODD);
        indicatorPath.moveTo(centerX - 21, 40);
        indicatorPath.lineTo(centerX + 21, 40);
        indicatorPath.lineTo(centerX, 40 + 28);
        indicatorPath.lineTo(centerX - 21, 40);
        indicatorPath.close();
        canvas.drawPath(indicatorPath, whitePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        // These fields feed the next onDraw and every weight computation. centerX is always 20
        // units from the left edge, so offset 0 reads as 2.0.
        viewWidth = w;
        pixelsPerUnit = w / 40.0f;
        centerX = w / 2;

        bottomY = height - 40;

        // A starting weight set before the first layout becomes an offset here. At 480 px with a
        // start of 70: 240 - 70 * 10 * 12 = -8160, and (240 + 8160) / 120 gives back 70.
        if (hasPendingStart) {
            hasPendingStart = false;
            offset = centerX - startingPoint * 10 * pixelsPerUnit;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Left scrolling clamps offset at 0, so it stays at or below zero and its magnitude is how
        // far the ruler has moved.
        absoluteOffset = offset;
        if (absoluteOffset < 0) {
            absoluteOffset = -absoluteOffset;
        }

        float selectedWeight = (centerX + absoluteOffset) / (10 * pixelsPerUnit);

        // The weight is reported on every touch event, before this event moves the offset, so it
        // reflects the previous position.
        if (updateListener != null) {
            updateListener.onWeightChanged(selectedWeight);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is re-armed on each new press. Once a left scroll hits offset 0 it stays
                // off until the finger lifts and presses again.
                canScrollRight = true;

                wasScrollingRight = false;
                wasScrollingLeft = false;

                downX = event.getX();
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // When the finger moves left (lastX > moveX), the weight rises only while it reads
                // below 250. Otherwise it falls only while it reads above 10 and offset has not
                // reached 0 during this touch.
                moveX = event.getX();

            /* Move right */
                if (lastX > moveX && ((centerX + absoluteOffset) / (10 * pixelsPerUnit)) < 250) {
                    // On a change of direction the reference points restart at the current x, so
                    // travel from the old direction is not applied.
                    if (wasScrollingLeft) {
                        downX = event.getX();
                        lastX = event.getX();
                    }

                    wasScrollingRight = true;
                    wasScrollingLeft = false;

                    if (lastX - moveX > 1) {
                        offset += -(lastX - moveX);
                        lastX = moveX;
                        invalidate();
                    }
                }

            /* Move Left */
                else if (((centerX + absoluteOffset) / (10 * pixelsPerUnit)) > 10 && canScrollRight) {
                    if (wasScrollingRight) {
                        downX = event.getX();
                        lastX = event.getX();
                    }

                    wasScrollingRight = false;
                    wasScrollingLeft = true;

                    // Movement starts only once the finger is more than 1 px right of downX; each
                    // step then adds the travel since lastX.
                    if (moveX - downX > 1) {
                        offset += moveX - lastX;
                        lastX = moveX;

                        if (offset > 0) {
                            offset = 0;
                            canScrollRight = false;
                        }

                        invalidate();
                    }
                }

                break;
        }

        return true;
    }

    /**
     * Before the first layout the offset is applied on the next onSizeChanged; once the view has
     * a size it is applied here. The listener gets the value only on the first call, and only if
     * it was set before that call.
     */
    public void setStartingPoint(float startingPoint) {
        this.startingPoint = startingPoint;
        if (width > 0) {
            offset = centerX - startingPoint * 10 * pixelsPerUnit;
            invalidate();
        } else {
            hasPendingStart = true;
        }

        if (isFirstStart) {
            isFirstStart = false;

            if (updateListener != null) {
                updateListener.onWeightChanged(startingPoint);
            }
        }
    }

    public void setUpdateListener(WeightListener listener) {
        this.updateListener = listener;
    }
}
