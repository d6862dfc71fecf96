/*
 * Positions and draws a title and an optional subtitle as a text block next to a focal rectangle,
 * inside a clip rectangle. measure sets the clip, paints and alignments that layout and draw rely
 * on. It lays out both texts, picks left and top from where the focal centre lies relative to the
 * clip centre, and fills bounds and the drawing offsets. layout only rebuilds the text layouts for
 * the current view width and keeps the position. draw moves the canvas to the title origin, then
 * shifts again for the subtitle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;

public class TextLabel implements TextRenderer {
    public Layout.Alignment titleAlignment;
    public Layout.Alignment subtitleAlignment;
    public Layout titleLayout;
    public Layout subtitleLayout;
    /**
     * Distance from the title's top to the subtitle's top: title height plus text separation. It
     * is set only when both texts exist.
     */
    public float spacing;
    public float left;
    public float top;
    /**
     * Copy of left taken at the end of measure; draw uses it to reach the subtitle's horizontal
     * origin.
     */
    public float textOffset;
    /**
     * Right-to-left shift for the title: the width limit minus the measured text width, otherwise
     * 0.
     */
    public float leftOffset;
    /**
     * The same right-to-left shift, applied to the subtitle.
     */
    public float bottomOffset;
    public boolean clipToBounds;
    public Rect clipRect;
    public RectF bounds = new RectF();
    public TextPaint titlePaint;
    public TextPaint subtitlePaint;

    public TextLabel() {
    }

    /**
     * Recomputes the width limit from the current view width and rebuilds both layouts; the
     * position and bounds from measure stay as they were.
     */
    @Override
    public void layout(LabelOptions label, float width, float labelOffsetToEdgeX) {
        float maxWidth = TextLayoutUtils.calculateMaxWidth(label.getMaxTextWidth(), clipToBounds ? clipRect : null,
                label.getHost().getView().getWidth(), label.getTextPadding());
        layoutTexts(label, maxWidth, labelOffsetToEdgeX);

    }

    @Override
    public void draw(Canvas canvas) {
        // Moves to the title origin, shifted left by the title's right-to-left offset.
        canvas.translate(left - leftOffset, top);

        if (titleLayout != null) titleLayout.draw(canvas);

        if (subtitleLayout != null) {
            // Undoes the first shift relative to textOffset, so the subtitle starts at textOffset
            // minus bottomOffset and spacing lower. E.g. left 100, leftOffset 20, bottomOffset 0:
            // the first move is 80, the second is 20, and the subtitle lands at 100.
            canvas.translate(textOffset - (left - leftOffset) - bottomOffset, spacing);
            subtitleLayout.draw(canvas);
        }

    }

    /**
     * Builds one layout for each non-null text, using the paint and alignment set in measure and
     * the limit truncated to int. A null text clears its layout, so later steps skip it.
     */
    public void layoutTexts(LabelOptions label, float widthLimit, float offsetToEdgeX) {
        CharSequence title = label.getPrimaryText();
        if (title != null) {
            this.titleLayout = TextLayoutUtils.createTextLayout(label.getPrimaryText(), this.titlePaint, (int) widthLimit,
                    this.titleAlignment, offsetToEdgeX);
        } else {
            this.titleLayout = null;
        }
        CharSequence subtitle = label.getSecondaryText();
        if (subtitle != null)
            this.subtitleLayout =
                    TextLayoutUtils.createTextLayout(label.getSecondaryText(), this.subtitlePaint, (int) widthLimit, this.subtitleAlignment,
                            offsetToEdgeX);
        else {
            this.subtitleLayout = null;
        }
    }

    public RectF getBounds() {
        return bounds;
    }

    public void measure(LabelOptions label, boolean clipToBounds, Rect clipRect) {
        this.clipToBounds = clipToBounds;
        this.clipRect = clipRect;
        CharSequence title = label.getPrimaryText();

        if (title != null) {
            this.titlePaint = new TextPaint();
            int titleColor = label.getPrimaryTextColor();
            this.titlePaint.setColor(titleColor);
            this.titlePaint.setAlpha(Color.alpha(titleColor));
            this.titlePaint.setAntiAlias(true);
            this.titlePaint.setTextSize(label.getPrimaryTextSize());
            TextLayoutUtils.applyTypeface(this.titlePaint, label.getPrimaryTextTypeface(), label.getPrimaryTextTypefaceStyle());
            this.titleAlignment = TextLayoutUtils.getTextAlignment(label.getHost().getResources(), label.getPrimaryTextGravity(), title);
        }

        CharSequence subtitle = label.getSecondaryText();

        if (subtitle != null) {
            this.subtitlePaint = new TextPaint();
            int subtitleColor = label.getSecondaryTextColor();
            this.subtitlePaint.setColor(subtitleColor);
            this.subtitlePaint.setAlpha(Color.alpha(subtitleColor));
            this.subtitlePaint.setAntiAlias(true);
            this.subtitlePaint.setTextSize(label.getSecondaryTextSize());
            TextLayoutUtils.applyTypeface(this.subtitlePaint, label.getSecondaryTextTypeface(), label.getSecondaryTextTypefaceStyle());
            this.subtitleAlignment = TextLayoutUtils.getTextAlignment(label.getHost().getResources(), label.getSecondaryTextGravity(), subtitle);
        }

        RectF anchor = label.getFocal().getBounds();
        float anchorPosition = anchor.centerX();
        float anchorTop = anchor.centerY();
        // side is true when the focal centre is below the clip centre, which puts the text above
        // the focal rectangle. flipSide is true when the focal centre is right of the clip centre.
        boolean side = anchorTop > clipRect.centerY();
        boolean flipSide = anchorPosition > clipRect.centerX();

        float focalPadding = label.getFocalPadding();
        float textPadding = label.getTextPadding();
        float maxWidth = TextLayoutUtils.calculateMaxWidth(label.getMaxTextWidth(),
                clipToBounds ? clipRect : null, label.getHost().getView().getWidth(), label.getTextPadding());

        // The texts are laid out before positioning because left and top depend on their measured
        // widths and heights.
        layoutTexts(label, maxWidth, 1.0F);

        float width = TextLayoutUtils.calculateMaxTextWidth(titleLayout);
        float subTitleWidth = TextLayoutUtils.calculateMaxTextWidth(subtitleLayout);
        width = Math.max(width, subTitleWidth);


        float density = label.getHost().getResources().getDisplayMetrics().density;
        // Converts 88 density-independent pixels to pixels for the area test, e.g. 264 at density
        // 3.
        int minWidth = (int) (density * 88.0F);

        // When the test fails, the block is pinned textPadding inside one edge, using the clip
        // rectangle or, when not clipping, the view edge. With flipSide its right end goes at the
        // right edge; otherwise its start goes at the left edge.
        if (!TextLayoutUtils.isPointInArea(clipRect, minWidth, (int) anchorPosition, (int) anchorTop)) {
            if (flipSide) {
                this.left = (clipToBounds ? clipRect.right : label.getHost().getView().getRight()) - textPadding - width;
            } else {
                this.left = (clipToBounds ? clipRect.left : label.getHost().getView().getLeft()) + textPadding;
            }
        } else {
            this.left = (float) clipRect.left;
            // The block sits left of the focal centre: it ends focalPadding past the centre when
            // flipSide, or focalPadding short of it otherwise. E.g. centre 500, text 300, padding
            // 20, not flipped gives left 180.
            float textWidth = Math.min(width, maxWidth);
            if (flipSide) {
                this.left = anchorPosition - textWidth + focalPadding;
            } else {
                this.left = anchorPosition - textWidth - focalPadding;
            }

            // Clamps the block inside the padded clip. The right clamp runs last, so it wins when
            // the text is wider than the padded space.
            if (this.left < clipRect.left + textPadding) {
                this.left = clipRect.left + textPadding;
            }

            if (this.left + textWidth > clipRect.right - textPadding) {
                this.left = clipRect.right - textPadding - textWidth;
            }
        }

        // Above the focal rectangle, top starts focalPadding over it and moves up by each text's
        // height, plus separation, so the block's bottom ends there. Below it, top starts
        // focalPadding under the rectangle.
        if (side) {
            this.top = anchor.top - focalPadding;
            if (this.titleLayout != null) {
                this.top -= this.titleLayout.getHeight();
            }
        } else {
            this.top = anchor.bottom + focalPadding;
        }

        float textHeight = 0;

        if (this.titleLayout != null) {
            textHeight = this.titleLayout.getHeight();
        }
        if (this.subtitleLayout != null) {
            float subTitleHeight = this.subtitleLayout.getHeight();

            if (side) {
                this.top -= subTitleHeight;
                if (this.titleLayout != null) {
                    this.top -= label.getTextSeparation();
                }
            }
            if (this.titleLayout != null) {
                // With a title of 40, separation 8 and a subtitle of 30, spacing is 48 and
                // textHeight is 78. Without a title, spacing keeps its earlier value, which is 0
                // initially.
                this.spacing = textHeight + label.getTextSeparation();
            }
            textHeight = spacing + subTitleHeight;
        }

        this.textOffset = left;
        this.leftOffset = 0;
        this.bottomOffset = 0;

        // Right-to-left text is drawn shifted left by the slack between the limit and the measured
        // width, e.g. a limit of 400 and a width of 250 give 150.
        float widthDiff = maxWidth - width;
        if (TextLayoutUtils.isRtl(this.titleLayout, label.getHost().getResources())) {
            this.leftOffset = widthDiff;
        }
        if (TextLayoutUtils.isRtl(this.subtitleLayout, label.getHost().getResources())) {
            this.bottomOffset = widthDiff;
        }

        // bounds span the measured text width, not the width limit, and go down from top by the
        // total text height.
        this.bounds.left = left;
        this.bounds.top = top;
        this.bounds.right = this.left + width;
        this.bounds.bottom = this.top + textHeight;

    }
}
