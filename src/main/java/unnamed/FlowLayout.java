/*
 * Places children in reading order along rows, wrapping to a new row when the next child would
 * pass the end padding, unless single-line mode is on. onMeasure walks the visible children once
 * to find the widest right edge and the bottom of the last child, then resolves both against the
 * measure specs through chooseSize. onLayout repeats the walk with the final width, mirrors
 * positions in RTL, and tags each child with its row index, which getRowIndex reads back.
 * itemSpacing separates children within a row and lineSpacing separates rows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;

public class FlowLayout extends ViewGroup {
   public int itemSpacing;
   public int lineSpacing;
   public boolean singleLine;
   /**
    * Row count from the most recent onLayout, 0 when there are no children; onMeasure does not
    * update it.
    */
   public int rowCount;

   /**
    * AT_MOST caps measured at size, EXACTLY forces size, and UNSPECIFIED or any other mode keeps
    * measured; for size 300 and measured 420 that gives 300, 300 and 420.
    */
   public static int chooseSize(int size, int mode, int measured) {
      switch(mode) {
      case MeasureSpec.AT_MOST:
         return Math.min(measured, size);
      case MeasureSpec.UNSPECIFIED:
      default:
         return measured;
      case MeasureSpec.EXACTLY:
         return size;
      }
   }

   protected FlowLayout() {
      super((Context)null);
   }

   /**
    * Returns the tag stored by the last onLayout, or -1 for gone children and for children never
    * laid out.
    */
   public int getRowIndex(View child) {
      Object index = child.getTag(R.id.row_index_key);
      return index instanceof Integer ? (Integer)index : -1;
   }

   public boolean isSingleLine() {
      return this.singleLine;
   }

   public int getItemSpacing() {
      return this.itemSpacing;
   }

   public int getLineSpacing() {
      return this.lineSpacing;
   }

   public int getRowCount() {
      return this.rowCount;
   }

   @Override
   public void onLayout(boolean changed, int l, int t, int r, int b) {
      if (this.getChildCount() == 0) {
         this.rowCount = 0;
         return;
      }

      // Starts at one row because at least one child exists; each wrap adds one.
      this.rowCount = 1;
      // In RTL, start and end padding swap sides.
      boolean isRtl = this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

      int startX = isRtl ? this.getPaddingRight() : this.getPaddingLeft();
      int endX = isRtl ? this.getPaddingLeft() : this.getPaddingRight();

      // Holds the bottom of the last laid out child; a new row starts below it
      int childBottom = this.getPaddingTop();
      int currentX = startX;
      int currentY = childBottom;

      for(int i = 0; i < this.getChildCount(); ++i) {
         View childView = this.getChildAt(i);
         // Gone children take no space and get row index -1.
         if (childView.getVisibility() == View.GONE) {
            childView.setTag(R.id.row_index_key, -1);
         } else {
            android.view.ViewGroup.LayoutParams lp = childView.getLayoutParams();
            int marginStart;
            int marginEnd;
            if (lp instanceof MarginLayoutParams) {
               MarginLayoutParams mlp = (MarginLayoutParams)lp;
               marginStart = mlp.getMarginStart();
               marginEnd = mlp.getMarginEnd();
            } else {
               marginEnd = 0;
               marginStart = 0;
            }

            // Right edge in start-relative coordinates: current offset plus start margin plus
            // measured width.
            int childEnd = currentX + marginStart + childView.getMeasuredWidth();
            int width = r - l;
            // A wrap puts the child at startX without checking it again. Example: width 400, endX
            // 16, currentX 350, no margins, width 60 gives 410 > 384, so the child starts a new
            // row.
            if (!this.singleLine && childEnd > width - endX) {
               childEnd = startX + marginStart + childView.getMeasuredWidth();
               currentY = childBottom + this.lineSpacing;
               ++this.rowCount;
               currentX = startX;
            }

            // The tag is 0-based, while rowCount is a count.
            childView.setTag(R.id.row_index_key, this.rowCount - 1);
            childBottom = childView.getMeasuredHeight() + currentY;
            // RTL mirrors the start-relative span across the width: left is width - childEnd and
            // right is width - (currentX + marginStart).
            if (isRtl) {
               childView.layout(width - childEnd, currentY, width - currentX - marginStart, childBottom);
            } else {
               childView.layout(currentX + marginStart, currentY, childEnd, childBottom);
            }

            // Advances past both margins, the width and itemSpacing; x 16, margins 4 and 4, width
            // 100 and spacing 8 give 132.
            currentX += marginStart + marginEnd + childView.getMeasuredWidth() + this.itemSpacing;
         }
      }
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      // Under UNSPECIFIED the limit is Integer.MAX_VALUE, so no child wraps during measuring.
      int maxWidth = widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY ? Integer.MAX_VALUE : widthSize;

      int currentX = this.getPaddingLeft();
      int childBottom = this.getPaddingTop();
      int maxRight = maxWidth - this.getPaddingRight();
      int currentY = childBottom;
      int maxChildRight = 0;

      for(int i = 0; i < this.getChildCount(); ++i) {
         View child = this.getChildAt(i);
         if (child.getVisibility() != View.GONE) {
            // measureChild subtracts this view's padding from the parent specs before measuring
            // the child.
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
            int leftMargin;
            int rightMargin;
            if (lp instanceof MarginLayoutParams) {
               MarginLayoutParams mlp = (MarginLayoutParams)lp;
               leftMargin = mlp.leftMargin;
               rightMargin = mlp.rightMargin;
            } else {
               leftMargin = 0;
               rightMargin = 0;
            }

            int childLeft = currentX + leftMargin;
            // Same wrap rule as onLayout, but only positions are updated here; rows are not
            // counted.
            if (childLeft + child.getMeasuredWidth() > maxRight && !this.isSingleLine()) {
               currentX = this.getPaddingLeft();
               currentY = this.lineSpacing + childBottom;
            }

            int childRight = currentX + leftMargin + child.getMeasuredWidth();
            // Keeps the bottom of the latest child only, so the final height comes from the last
            // visible child.
            childBottom = currentY + child.getMeasuredHeight();
            if (childRight > maxChildRight) {
               maxChildRight = childRight;
            }

            currentX += leftMargin + rightMargin + child.getMeasuredWidth() + this.itemSpacing;
            // Only the child at the last index adds its right margin to the width; if that child
            // is gone, none is added.
            if (i == this.getChildCount() - 1) {
               maxChildRight += rightMargin;
            }
         }
      }

      // Width is the widest right edge plus right padding, and height is the last bottom plus
      // bottom padding, before chooseSize resolves them.
      int finalWidth = maxChildRight + this.getPaddingRight();
      int finalHeight = childBottom + this.getPaddingBottom();
      this.setMeasuredDimension(chooseSize(widthSize, widthMode, finalWidth), chooseSize(heightSize, heightMode, finalHeight));
   }

   /**
    * The setters only store values and request no new layout.
    */
   public void setItemSpacing(int itemSpacing) {
      this.itemSpacing = itemSpacing;
   }

   public void setLineSpacing(int lineSpacing) {
      this.lineSpacing = lineSpacing;
   }

   public void setSingleLine(boolean singleLine) {
      this.singleLine = singleLine;
   }
}
