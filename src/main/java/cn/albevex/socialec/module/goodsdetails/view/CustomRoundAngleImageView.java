/*
 * Image view that clips its content to a rectangle with rounded corners of a fixed 12 px before
 * the image is drawn. onLayout stores the view's size in two fields, and onDraw builds the clip
 * path from them on every draw. The three constructors chain into one another, and each of them
 * also applies the layer-type setup.
 */
package cn.albevex.socialec.module.goodsdetails.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Both fields stay 0 until the first layout, so nothing is clipped before then.
     */
    float viewWidth;
    float viewHeight;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        // The one-argument constructor reaches the three-argument one through the chain, so
        // setupLayerType runs three times in total. Each call can only set the same software
        // layer.
        setupLayerType(context, null);
    }

    public CustomRoundAngleImageView(Context context,
                                     AttributeSet attrs) {
        this(context, attrs, 0);
        setupLayerType(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        setupLayerType(context, attrs);
    }

    /**
     * API 18 以下需要关闭硬件加速
     */
    private void setupLayerType(Context context,
                                AttributeSet attrs){

        // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so
        // those devices draw this view in software.
        if (Build.VERSION.SDK_INT < 18){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 宽度 高度
        if(viewWidth >=12 && viewHeight > 12){

            Path path = new Path();

            // The path traces each straight edge inset by 12 and joins the edges with quadratic
            // curves whose control points are the true corners. For example, in a 100×50 view the
            // top edge runs from x=12 to x=88.
            path.moveTo(12, 0);
            path.lineTo(viewWidth - 12, 0);
            path.quadTo(viewWidth, 0, viewWidth, 12);
            path.lineTo(viewWidth, viewHeight - 12);
            path.quadTo(viewWidth, viewHeight, viewWidth - 12, viewHeight);
            path.lineTo(12, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            // Clipping before super.onDraw keeps the whole image inside the rounded outline.
            canvas.clipPath(path);//剪切
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The size is read after super.onLayout, so it is the size just assigned to the view.
        viewWidth = getWidth();
        viewHeight = getHeight();

    }

}
