/*
 * Wraps another drawable and draws it shifted down by offsetY. The wrapped drawable can be
 * replaced at any time, and nothing is drawn while it is null.
 */
package cn.albevex.socialec.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class OffsetDrawable extends BitmapDrawable {
    protected Drawable wrappedDrawable;
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, offsetY);
        if (wrappedDrawable!=null) {
            wrappedDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private int offsetY=0;
}
