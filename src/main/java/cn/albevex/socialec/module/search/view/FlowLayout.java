/*
 * Custom ViewGroup that lays children out one after another along a main axis and wraps to a new
 * line when the next child would pass the available size. Orientation 0 fills rows left to right
 * and wraps downward; any other value fills columns top to bottom and wraps rightward. onMeasure
 * does all the placement work: it measures each visible child, computes its position and stores it
 * in the child's FlowLayoutParams. onLayout only copies those stored positions, so it depends on
 * the latest measure pass. Spacing comes from the layout's attributes unless a child's params set
 * their own, and debugDraw overlays that spacing on the children.
 */
package cn.albevex.socialec.module.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.socialec.AppAttrs;

public class FlowLayout extends ViewGroup {
    /**
     * Layout-wide gaps in pixels, used for any child whose params leave their own spacing unset; 0
     * when the attribute is absent.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * 0 means horizontal rows; every other value is handled as vertical columns.
     */
    private int orientation = 0;
    private boolean debugDraw = false;

    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defstyle) {
        super(context, attributeSet, defstyle);
        readAttributes(context, attributeSet);
    }

    /**
     * A child's own spacing wins only when it is not NO_VALUE (-1); otherwise the layout-wide
     * value applies.
     */
    private int horizontalSpacingOf(FlowLayoutParams layoutParams) {
        return layoutParams.hasHorizontalSpace() ? layoutParams.horizontalSpace : this.horizontalSpacing;
    }

    private int verticalSpacingOf(FlowLayoutParams layoutParams) {
        return layoutParams.hasVerticalSpace() ? layoutParams.verticalSpace : this.verticalSpacing;
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        return paint;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        // Only FlowLayoutParams pass, so when a child is added with other params, ViewGroup
        // converts them through generateLayoutParams. Measuring and layout cast every child's
        // params to FlowLayoutParams and rely on this.
        return params instanceof FlowLayoutParams;
    }


    protected FlowLayoutParams createDefaultParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new FlowLayoutParams(-2, -2);
    }

    public FlowLayoutParams createLayoutParams(AttributeSet attributeSet) {
        return new FlowLayoutParams(getContext(), attributeSet);
    }

    protected FlowLayoutParams createLayoutParams(ViewGroup.LayoutParams params) {
        return new FlowLayoutParams(params);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View view, long drawTime) {
        // The debug overlay is drawn after the child so it appears on top.
        boolean drawChild = super.drawChild(canvas, view, drawTime);
        drawDebugLines(canvas, view);
        return drawChild;
    }

    /**
     * When debugDraw is on, draws an arrow across the gap after the child and another below it.
     * The arrow is yellow when the child's own spacing is positive, green for a positive
     * layout-wide spacing, and missing when neither is positive. A child that starts a new line
     * also gets a short red tick on its leading edge.
     */
    private void drawDebugLines(Canvas canvas, View child) {
        if (debugDraw) {
            Paint paint1 = createPaint(Color.YELLOW);
            Paint paint2 = createPaint(Color.GREEN);
            Paint paint3 = createPaint(Color.RED);
            FlowLayoutParams flowLayoutParams = (FlowLayoutParams) child.getLayoutParams();

            if (flowLayoutParams.horizontalSpace <= 0) {
                if (this.horizontalSpacing > 0) {
                    float childRight = (float) child.getRight();
                    float childTop = (float) child.getTop() + ((float) child.getHeight()) / 2.0F;
                    canvas.drawLine(childRight, (float) childTop, childRight + (float) this.horizontalSpacing, (float) childTop, paint2);
                    canvas.drawLine(childRight + (float) this.horizontalSpacing - 4,
                            (float) childTop - 4, childRight + (float) this.horizontalSpacing, childTop, paint2);
                    canvas.drawLine(childRight + (float) this.horizontalSpacing - 4,
                            (float) childTop + 4.0F, childRight + (float) this.horizontalSpacing, childTop, paint2);
                }
            } else {
                float childRight = (float) child.getRight();
                float childTop = (float) child.getTop() + (float) child.getHeight() / 2;
                canvas.drawLine(childRight, childTop, childRight + (float) flowLayoutParams.horizontalSpace, childTop, paint1);
                canvas.drawLine(childRight + (float) flowLayoutParams.horizontalSpace - 4,
                        childTop - 4, childRight + (float) flowLayoutParams.horizontalSpace, childTop, paint1);
                canvas.drawLine(childRight + (float) flowLayoutParams.horizontalSpace - 4,
                        childTop + 4.0F, childRight + (float) flowLayoutParams.horizontalSpace, childTop, paint1);
            }
            if (flowLayoutParams.verticalSpace <= 0) {
                if (this.verticalSpacing > 0) {
                    float childLeft = (float) child.getLeft() + ((float) child.getWidth()) / 2.0F;
                    float childBottom = (float) child.getBottom();
                    canvas.drawLine((float) childLeft, childBottom, (float) childLeft, childBottom + (float) this.verticalSpacing, paint2);
                    canvas.drawLine((float) childLeft - 4, childBottom + (float) this.verticalSpacing - 4,
                            (float) childLeft, childBottom + (float) this.verticalSpacing, paint2);
                    canvas.drawLine((float) childLeft + 4.0F, childBottom + (float) this.verticalSpacing - 4, (float) childLeft, childBottom + (float) this.verticalSpacing, paint2);
                }
            } else {
                float childLeft = (float) child.getLeft() + (float) child.getWidth() / 2;
                float childBottom = (float) child.getBottom();
                canvas.drawLine(childLeft, childBottom, childLeft, childBottom + (float) flowLayoutParams.verticalSpace, paint1);
                canvas.drawLine(childLeft - 4, childBottom + (float) flowLayoutParams.verticalSpace - 4,
                        childLeft, childBottom + (float) flowLayoutParams.verticalSpace, paint1);
                canvas.drawLine(childLeft + 4.0F, childBottom + (float) flowLayoutParams.verticalSpace - 4, childLeft, childBottom + (float) flowLayoutParams.verticalSpace, paint1);
            }
            if (flowLayoutParams.newLine) {
                // In rows the tick is vertical on the left edge; in columns it is horizontal on
                // the top edge.
                if (this.orientation == 0) {
                    float childLeft = (float) child.getLeft();
                    float childCy = (float) child.getTop() + (float) child.getHeight() / 2;
                    canvas.drawLine(childLeft, childCy - 6.0F, childLeft, childCy + 6.0F, paint3);
                    return;
                }
                float childCx = (float) child.getLeft() + (float) child.getWidth() / 2;
                float childTop = (float) child.getTop();
                canvas.drawLine(childCx - 6.0F, childTop, childCx + 6.0F, childTop, paint3);
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Values are read by index within AppAttrs.Styleables.FlowLayout, so indices 0 to 3 must
        // match that array's order. recycle runs in finally even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppAttrs.Styleables.FlowLayout);
        try {
            this.horizontalSpacing = typedArray.getDimensionPixelSize(0, 0);
            this.verticalSpacing = typedArray.getDimensionPixelSize(1, 0);
            this.orientation = typedArray.getInteger(2, 0);
            this.debugDraw = typedArray.getBoolean(3, false);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return createLayoutParams(attributeSet);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return createLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            FlowLayoutParams flowLayoutParams = (FlowLayoutParams) view.getLayoutParams();
            // x and y already include padding, as computed in onMeasure, and the child keeps its
            // measured size.
            view.layout(flowLayoutParams.x, flowLayoutParams.y, flowLayoutParams.x + view.getMeasuredWidth(), flowLayoutParams.y + view.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mainSizeLimit is the space along the main axis inside the padding: the width for rows,
        // the height for columns.
        int mainSizeLimit = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight() - this.getPaddingLeft();
        int heightLimit = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // mainMode takes the mode of the main-axis spec. Mode 0 is MeasureSpec.UNSPECIFIED, which
        // turns off wrapping.
        int mainMode = MeasureSpec.getMode(heightMeasureSpec);
        if (this.orientation == 0) {
            mainMode = widthMode;
        } else {
            mainSizeLimit = heightLimit;
        }

        // cross size of the current line including its spacing
        int lineThickness = 0;
        // largest child cross size in the current line
        int lineCrossSize = 0;
        // childPos is where the next child would start on the main axis, and crossPos is where the
        // current line starts on the cross axis. mainMaxSize is the longest line end seen so far.
        int childPos = 0;
        int crossPos = 0;
        int mainMaxSize = 0;
        int childCount = this.getChildCount();
        int crossSize = 0;
        for (int index = 0; index < childCount; ++index) {
            View childView = this.getChildAt(index);
            // GONE children get no position and take no space.
            if (childView.getVisibility() != View.GONE) {
                FlowLayoutParams layoutParams = (FlowLayoutParams) childView.getLayoutParams();
                // Each child is measured against this view's own specs less padding, so a
                // MATCH_PARENT child can take the full inner width or height.
                childView.measure(this.getChildMeasureSpec(widthMeasureSpec, this.getPaddingLeft() + this.getPaddingRight(), layoutParams.width),
                        this.getChildMeasureSpec(heightMeasureSpec, this.getPaddingTop() + this.getPaddingBottom(), layoutParams.height));
                int mainSpacing = this.horizontalSpacingOf(layoutParams);
                int crossSpacing = this.verticalSpacingOf(layoutParams);
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                int childMainSize;
                int childCrossSize;
                if (this.orientation == 0) {
                    childMainSize = childWidth;
                    childCrossSize = childHeight;
                } else {
                    childMainSize = childHeight;
                    childCrossSize = childWidth;
                    // In columns the vertical gap runs along the main axis and the horizontal gap
                    // separates columns, so the two values swap.
                    int spacing = crossSpacing;
                    crossSpacing = mainSpacing;
                    mainSpacing = spacing;
                }

                int childEnd = childPos + childMainSize;
                childPos = childEnd + mainSpacing;
                boolean flag;
                // A child stays on the current line unless it asks for a new line, or unless the
                // main size is bounded and the child's end would pass the limit. A child too long
                // for any line still starts at 0, on a line of its own.
                if (!layoutParams.newLine && (mainMode == 0 || childEnd <= mainSizeLimit)) {
                    flag = false;
                } else {
                    flag = true;
                }

                int newThickness;
                if (flag) {
                    // Wrapping moves crossPos past the previous line's thickness and restarts the
                    // main position at this child. For the first visible child lineThickness is
                    // still 0, so a wrap there keeps it at the top.
                    lineCrossSize = childCrossSize;
                    newThickness = childCrossSize + crossSpacing;
                    childPos = mainSpacing + childMainSize;
                    crossPos += lineThickness;
                    childEnd = childMainSize;
                } else {
                    newThickness = lineThickness;
                }

                // lineThickness is the tallest child plus the cross spacing, and it sets where the
                // next line starts. lineCrossSize leaves the spacing out, so the last line adds no
                // trailing gap to the measured size.
                lineThickness = Math.max(newThickness, crossSpacing + childCrossSize);
                lineCrossSize = Math.max(lineCrossSize, childCrossSize);
                int childLeft;
                int childTop;
                if (this.orientation == 0) {
                    // childEnd minus the child's main size gives its start. For example, take
                    // inner width 100, horizontal spacing 10, vertical spacing 8 and three 40x20
                    // children: the first two start at 0 and 50, and the third would end at 140,
                    // so it wraps to left 0, top 28.
                    childLeft = this.getPaddingLeft() + childEnd - childMainSize;
                    childTop = this.getPaddingTop() + crossPos;
                } else {
                    childLeft = this.getPaddingLeft() + crossPos;
                    childTop = this.getPaddingTop() + childEnd - childHeight;
                }

                layoutParams.setPosition(childLeft, childTop);
                mainMaxSize = Math.max(mainMaxSize, childEnd);
                // This is updated for each child, so after the last one crossSize covers every
                // line. In the example it is 28 + 20 = 48, and mainMaxSize is 90, the end of the
                // longest line without its trailing gap.
                crossSize = crossPos + lineCrossSize;
            }
        }

        int mainMeasured;
        int crossMeasured;
        if (this.orientation == 0) {
            mainMeasured = this.getPaddingLeft() + this.getPaddingRight() + mainMaxSize;
            crossMeasured = crossSize + (this.getPaddingBottom() + this.getPaddingTop());
        } else {
            mainMeasured = this.getPaddingBottom() + this.getPaddingTop() + mainMaxSize;
            crossMeasured = crossSize + (this.getPaddingLeft() + this.getPaddingRight());
        }

        if (this.orientation == 0) {
            // resolveSize keeps the computed size unless the spec caps it (AT_MOST) or fixes it
            // (EXACTLY). In columns the main size becomes the height.
            this.setMeasuredDimension(resolveSize(mainMeasured, widthMeasureSpec), resolveSize(crossMeasured, heightMeasureSpec));
        } else {
            this.setMeasuredDimension(resolveSize(crossMeasured, widthMeasureSpec), resolveSize(mainMeasured, heightMeasureSpec));
        }
    }

    public static class FlowLayoutParams extends LayoutParams {
        /**
         * -1 marks a spacing the child did not set, so the layout-wide value is used.
         */
        private static int NO_VALUE = -1;
        private int horizontalSpace = NO_VALUE;
        private int verticalSpace = NO_VALUE;
        private boolean newLine = false;
        /**
         * Position written by onMeasure through setPosition and read by onLayout.
         */
        private int x;
        private int y;

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            readAttributes(context, attributeSet);
        }

        /**
         * Copies only width and height through the superclass; the spacings stay unset and newLine
         * stays false.
         */
        public FlowLayoutParams(LayoutParams params) {
            super(params);
        }

        private void readAttributes(Context context, AttributeSet attributeSet) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AppAttrs.Styleables.FlowLayout_LayoutParams);
            try {
                // Indices follow AppAttrs.Styleables.FlowLayout_LayoutParams: 0 is newLine, 1
                // horizontal spacing and 2 vertical spacing. Each falls back to unset or false
                // when absent.
                this.horizontalSpace = typedArray.getDimensionPixelSize(1, NO_VALUE);
                this.verticalSpace = typedArray.getDimensionPixelSize(2, NO_VALUE);
                this.newLine = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }
        }

        public boolean hasHorizontalSpace() {
            return this.horizontalSpace != NO_VALUE;
        }

        public boolean hasVerticalSpace() {
            return this.verticalSpace != NO_VALUE;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
