package cn.albevex.socialec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap background; // 用作背景图的Bitmap对象

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyViewPager(Context context) {
        super(context);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (background != null) {
            int bw = background.getWidth();
            int bh = background.getHeight();
            // This is the page count, not a width; with fewer than two pages the offset stays
            // zero.
            int pageWidth = getAdapter().getCount();
            int scrollX = getScrollX();
            int sw = getWidth(); // 显示范围的宽度
            int sh = getHeight(); // 显示范围的高度
            // Width of source region with the view's aspect ratio at full bitmap height, e.g. bh
            // 800, sw 480, sh 800 gives 480.
            int srcWidth = bh * sw / sh; // 原图需要显示的范围的宽度
            // Spreads the spare bitmap width across the pages for a parallax pan, e.g. bw 1080,
            // srcWidth 480, 4 pages, scrollX 960, sw 480: 200*960/480 = 400.
            int offset = pageWidth > 1 ? (bw - srcWidth) / (pageWidth - 1) * scrollX / sw : 0; // 原图X坐标偏移量
            Rect src = new Rect(offset, 0, offset + srcWidth, bh); // 需要从原图抠出的图片范围
            // Drawn at scrollX so the background stays fixed to the visible window while the pages
            // scroll.
            Rect dst = new Rect(scrollX, 0, scrollX + sw, sh); // 缩放到整个窗口

            // 按指定大小绘制背景图的指定范围
            canvas.drawBitmap(background, src, dst, paint);

        }
        super.dispatchDraw(canvas);
    }

    // 设置背景图
    public void setBackGroud(Bitmap background) {
        this.background = background;
        // Filtering smooths the scaled bitmap; it is set here so it applies before the first draw
        // with it.
        paint.setFilterBitmap(true); // 打开双线性过滤

    }
}
