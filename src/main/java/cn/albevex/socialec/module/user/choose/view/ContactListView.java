/*
 * The index bar is created by the subclass when fast scroll is turned on, and dropped when it is
 * turned off. While it exists, drawing, touches, adapter changes and size changes are all passed
 * on to it. Touches reach the bar before the list.
 */
package cn.albevex.socialec.module.user.choose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带字母索引条的列表：索引条由子类在 initScroller 中创建，随列表绘制并先于列表接收触摸
 */
public abstract class ContactListView extends ListView {

    /**
     * Null while fast scroll is off. Every forwarding method checks it first.
     */
    protected IndexScroller scroller;
    /**
     * 索引条是否自动隐藏
     */
    protected boolean isEnable;

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initScroller();

    /**
     * Does not call super, so ListView's own fast scroller stays off. Repeated true calls keep the
     * existing bar, and false hides it and sets it to null.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        isEnable = enabled;
        if (enabled) {
            if (scroller == null) {
                initScroller();
            }
        } else if (scroller != null) {
            scroller.hide();
            scroller = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after the list, so the bar sits on top of the rows.
        super.draw(canvas);
        if (scroller != null) {
            scroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the bar consumes the touch, the list does not scroll for it.
        if (scroller != null && scroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only an existing bar receives the adapter here.
        super.setAdapter(adapter);
        if (scroller != null) {
            scroller.setAdapter(adapter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scroller != null) {
            scroller.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
