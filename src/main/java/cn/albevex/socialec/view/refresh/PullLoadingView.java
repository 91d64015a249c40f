/*
 * Shows a pull indicator by drawing one bitmap in full and then a bottom strip of a second bitmap
 * over it, centred horizontally, with the strip's height tied to the pull distance. setPullY turns
 * the distance into a fraction, setSrcTop moves the strip's top edge, and onDraw paints the
 * result.
 */
package cn.albevex.socialec.view.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.albevex.socialec.R;

public class PullLoadingView extends ImageView {
    private Rect bitmapRect;
    private int pullY;
    private Bitmap normalBitmap;
    private Bitmap redBitmap;
    private Paint paint;
    private CompleteCallback completeCallback;
    private float maxPullY;

    public PullLoadingView(Context context) {
        super(context);
        initBitmaps();
    }

    public PullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public PullLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmaps();
    }

    private void initBitmaps() {
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pulldown_refresh);
        redBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pulldown_refreshred);
        paint = new Paint();
        // The rect starts as the whole second bitmap, so that bitmap is fully drawn until setPullY
        // is first called.
        bitmapRect = new Rect(0, 0, redBitmap.getWidth(), redBitmap.getHeight());
    }

    public void setPullY(int y) {
        pullY = y;
        // The fraction is y over the bitmap height, minus one. With height 100, y 150 gives 0.5
        // and a strip top of 50, y 200 or more gives the full bitmap, and y 100 or less puts the
        // top at or past the bottom edge.
        setSrcTop((float) pullY / (float) getBitmapHeight() - 1);
    }

    public int getBitmapHeight() {
        return redBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(getWidth() / 2 - redBitmap.getWidth() / 2, 0);
        canvas.drawBitmap(normalBitmap, 0, 0, paint);
        // Using the same rect as source and destination keeps the strip aligned with the first
        // bitmap beneath it.
        canvas.drawBitmap(redBitmap, bitmapRect, bitmapRect, paint);
    }



    public void setCompleteCallback(CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    public void setMaxPullY(float maxPullY) {
        this.maxPullY = maxPullY;
    }

    public void setSrcTop(float percent) {
        float value = 1 - (percent > 1 ? 1 : percent);
        bitmapRect.top = (int) (value * redBitmap.getHeight());
        postInvalidate();
    }

    public interface CompleteCallback {

    }

    public void setMode(int mode) {
    }
}
