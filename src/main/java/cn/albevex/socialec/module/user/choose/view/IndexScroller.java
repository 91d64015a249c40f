package cn.albevex.socialec.module.user.choose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Draws the letter bar on the list's right edge and scrolls the list to a section on touch.
 */
public class IndexScroller {
	private float density;
	private float scaledDensity;
	private float barWidth;
	private float previewPadding;

	// 预览字母四周的留白
	private float cornerY;

	private float touchX = -1;
	private float touchY = -1;

	private RectF barRect;

	private boolean autoHide = false;
	private Paint barPaint;
	private Paint textPaint;

	
	private boolean showBackground = false;
	private int barColor = -1;
	private int indicatorColor = 0xFF000000;

	/**
	 * 0 hidden, 1 fading in, 2 fully shown, 3 fading out.
	 */
	private int state = 0;        // 状态
	/**
	 * 字母的位置,position
	 */
	private int currentSection = -1;

	private boolean dragging = false;
	private ListView listView = null;

	// 记录选择部分,及选择部分的总数
	private SectionIndexer sectionIndexer = null;
	private String[] sections = null;

	// final viewSize
	private int viewHeight;      // 高度
	private int viewWidth;       // 宽

	// 透明度
	private float alphaRate;

	// 划动定位handler,用于触发事件
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (state) {

			// 显示拼音选择区域，并设置延时消息，进行状态跟进
			case 1:
				// Closes 20% of the gap to 1 each tick: 0, 0.2, 0.36, 0.488… It passes 0.9 after
				// 11 ticks and snaps to 1.
				alphaRate += (1 - alphaRate) * 0.2;
				if (alphaRate > 0.9) {
					alphaRate = 1;
					setState(2); //执行完毕,跳转到第2种状态
				}
				
				listView.invalidate();  //重绘查看listView
				// This runs after setState(2) cleared the queue, so one more tick arrives in state
				// 2. With autoHide that tick starts the fade-out.
				scheduleFade(10);
				break;

			// 不显示，延时跳转到剩余的状态
			case 2:
				if (autoHide) {
					setState(3);
				}
				break;

			// 逐渐隐藏
			case 3:
				// Loses 20% per tick from 1. It drops below 0.1 after 11 ticks, then snaps to 0
				// and hides.
				alphaRate = alphaRate - alphaRate * 0.2f;
				if (alphaRate < 0.1) {
					alphaRate = 0;
					setState(0);
				}
				listView.invalidate();
				scheduleFade(10);
				break;
			}
		}
	};

	/**
	 * default constructor.
	 * 
	 * @param context
	 * @param listView
	 */
	public IndexScroller(Context context, ListView listView) {
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		barPaint =  new Paint();
		textPaint = new Paint();
		
		this.listView = listView;
		// Sections come from the adapter the list holds now; setAdapter must be called again if it
		// changes.
		setAdapter(listView.getAdapter());

		// Bar is 30dp wide; the preview box corner padding is 5dp.
		barWidth = 30 * density;
		previewPadding = 0;
		cornerY = 5 * density;

		barPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(12 * scaledDensity);
	}

	
	/**
	 * Gets the section index for a given position on the fast scroller.
	 * 
	 * @param y
	 * @return
	 */
	private int getSectionAt(float y) {
		
		
		int section = 0;
		// Touches above the bar clamp to the first section and touches below it to the last.
		// barRect exists only after onSizeChanged.
		if (null == sections || sections.length == 0 || y < barRect.top + previewPadding) {
			return 0;
		} else if (y >= barRect.top + barRect.height() - previewPadding) {
			return sections.length - 1;
		} else {
			// Example: 540px bar, 27 sections, no padding gives 20px slots, so y=65 falls in slot
			// 3, "C".
			section = (int) ((y - barRect.top - previewPadding) / ((barRect.height() - 2 * previewPadding) / sections.length));
		}
		
		return section;
	}

	/**
	 * schedule to hide the fast scroller.
	 * 
	 * @param delay
	 */
	private void scheduleFade(long delay) {
		// Clears the pending tick first, so at most one fade tick is ever queued.
		handler.removeMessages(0);
		handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}

	/**
	 * check if the user is touching a certain coordinate bounds or not.
	 * 
	 * @param x
	 *            , on the touch screen
	 * @param y
	 * @return
	 */
	private boolean isInBar(float x, float y) {
		// x is tested only against the left edge because the bar ends at the view's right edge.
		if (x >= barRect.left && y >= barRect.top
				&& y <= barRect.top + barRect.height()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * handles the current states like: STATE_HIDDEN, STATE_SHOWING,
	 * STATE_SHOWN, STATE_HIDING.
	 * 
	 * @param newState
	 */
	private void setState(int newState) {
		// Values outside 0–3 are ignored.
		if (newState < 0 || newState > 3) {
			return;
		}

		state = newState;
		switch (state) {
		
		case 0:
			handler.removeMessages(0);
			break;
			
		case 1:
			alphaRate = 0;
			scheduleFade(0);
			break;
			
		case 2:
			handler.removeMessages(0);
			break;
			
		case 3:
			alphaRate = 1;
			// The first fade-out tick waits 3000ms at full opacity; later ticks come every 10ms.
			scheduleFade(3000);
			break;
			
		default:
			break;
		}
	}

	/**
	 * show the scroller.
	 * */
	public void show() {

		if (state == 0) {
			setState(1);
		} else if (state == 3) {
			// During fade-out, show restores full opacity and restarts the 3000ms wait. In states
			// 1 and 2 it does nothing.
			setState(3);
		}
	}

	/**
	 * sets the indicator color.
	 * 
	 * @param color
	 */
	public void setIndicatorColor(int color) {
		indicatorColor = color;
	}

	/**
	 * records the view size and computes the bounds of the index bar.
	 * 
	 * @param w
	 * @param h
	 * @param oldw
	 * @param oldh
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		// The bar spans the full height, flush right, barWidth wide.
		barRect = new RectF(w - previewPadding - barWidth, previewPadding,
				w - previewPadding, h - previewPadding);
	}

	/**
	 * draw the background behind the preview text.
	 * 
	 * @param canvas
	 */
	public void drawBackground(Canvas canvas) {
		barPaint.setColor(barColor);
		// Alpha 0 leaves this rectangle invisible whatever barColor is.
		barPaint.setAlpha(0);
		
		canvas.drawRoundRect(barRect, density * 5, density
				* 5, barPaint);
	}
	
	
	/**
	 * sets the indexer to use
	 * 
	 * @param adapter
	 */
	public void setAdapter(Adapter adapter) {
		// ChooseAdapter is not itself a SectionIndexer, so its indexer is fetched separately. Any
		// other adapter leaves sections null, which draw checks for.
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer) adapter;
			sections = (String[]) sectionIndexer.getSections();
		}else if(adapter instanceof ChooseAdapter){
			sectionIndexer =  ((ChooseAdapter) adapter).getIndexer();
			sections = (String[]) sectionIndexer.getSections();
		}
	}

	/**
	 * should the view hide automatically
	 * 
	 * @param hide
	 */
	public void setAutoHide(boolean hide) {
		autoHide = hide;
	}

	/**
	 * default onTouchEvent to handle the touch.
	 * 
	 * @param event
	 * @return
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// when the user scrolls on the scroller
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();

			// The bar takes touches only while not hidden. Grabbing it moves to state 2, which
			// stops any fade in progress.
			if ((state != 0) && isInBar(event.getX(), event.getY())) {
				setState(2);
				dragging = true;
				currentSection = getSectionAt(event.getY()); //返回拼音字母的位置
				if (sectionIndexer != null) {
					listView.setSelection(sectionIndexer.getPositionForSection(currentSection)); //滚动到当前拼音字母的开始位置
				}
				
				return true;
			}

			break;
		// when the user lifts the finger from the screen.
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				currentSection = -1;
			}

			// Fading out after release happens only with autoHide.
			if (autoHide && state == 2) {
				setState(3);
			}

			break;
		// when the user moves the finger on the screen.
		case MotionEvent.ACTION_MOVE:
			// work if the coordinates are correct
			if (dragging) {
				if (isInBar(event.getX(), event.getY())) {
					currentSection = getSectionAt(event.getY());
					if (sectionIndexer != null) {
						listView.setSelection(sectionIndexer.getPositionForSection(currentSection));
					}
				}
				// Moves are consumed for the whole drag, but the selection updates only while
				// inside the bar.
				return true;
			}
			break;
		default:
			return false;

		}

		return false;
	}

	/**
	 * hide the fast scroller.
	 */
	public void hide() {
		if (state == 2) {
			setState(3);
		}
	}

	/**
	 * draw the sections that was found for this listView
	 * 
	 * @param canvas
	 */
	public void drawSections(Canvas canvas) {
		// This color has no alpha byte; the next line supplies alpha from the fade level.
		textPaint.setColor(0xE6153E);
		textPaint.setAlpha((int) (alphaRate * 255));
		// get the size of the biggest character to determine the size of the
		// text in given bounds

		float sectionHeight = (barRect.height() - 2 * previewPadding)/ sections.length;

		// Despite its name this is a vertical offset that centres text in its slot. Example: 20px
		// slot and 14px text height give 3.
		float textSize = (sectionHeight - (textPaint.descent() - textPaint.ascent())) / 2;
		
		
		for (int i = 0; i < sections.length; i++) {
			
				float paddingLeft = (barWidth - textPaint.measureText(sections[i])) / 2;
				canvas.drawText(
						sections[i],
						paddingLeft+barRect.left,
						barRect.top + previewPadding + i * sectionHeight + textSize - textPaint.ascent(),
						textPaint);
		}
		
	}

	/**
	 * sets the showBackground
	 * 
	 * @param showBackground
	 */
	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}

	/**
	 * draw the indicator which previews the selected section.
	 * 
	 * @param canvas
	 */
	public void drawIndicator(Canvas canvas) {
		if (currentSection >= 0) {

			Paint indicatorPaint = new Paint();
			// Same color without alpha; setAlpha(255) makes it opaque.
			indicatorPaint.setColor(0xE6153E);

			// 设置透明度
			indicatorPaint.setAlpha(255);
			indicatorPaint.setAntiAlias(true);
			indicatorPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));

			Paint indicatorTextPaint = new Paint();

			indicatorTextPaint.setColor(Color.WHITE);
			indicatorTextPaint.setAntiAlias(true);
			indicatorTextPaint.setTextSize(50 * scaledDensity);

			float indicatorTextWidth = indicatorTextPaint
					.measureText(sections[currentSection]);
			// 预览框为正方形，边长为字高加上两侧留白
			float indicatorSize = 2 * cornerY + indicatorTextPaint.descent()
					- indicatorTextPaint.ascent();

			// The preview box is centred in the view.
			RectF indicatorRect = new RectF(
					(viewWidth - indicatorSize) / 2, //左
					(viewHeight - indicatorSize) / 2, //上
					(viewWidth - indicatorSize) / 2 + indicatorSize,
					(viewHeight - indicatorSize) / 2 + indicatorSize);

			canvas.drawRoundRect(indicatorRect, density * 5, density * 5, indicatorPaint);
			canvas.drawText(sections[currentSection], (indicatorSize - indicatorTextWidth) / 2 + indicatorRect.left - 1,
					indicatorRect.top + cornerY - indicatorTextPaint.ascent() + 1,
					indicatorTextPaint);
		}
	}

	/**
	 * draw the indicator and the sections to the canvas.
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		// Nothing is drawn in the hidden state.
		if (( state != 0)) {
			if (showBackground) {
				drawBackground(canvas);
			}

			if (sections != null && sections.length > 0) {
				drawIndicator(canvas);

				// draw sections text
				drawSections(canvas);
			}
		}
	}
}
