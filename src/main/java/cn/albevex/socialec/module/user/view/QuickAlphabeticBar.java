/*
 * Vertical index strip that turns a touch position into one of 28 labels and scrolls a ListView to
 * the row stored for that label. The caller supplies the label-to-row map, the list and the bar
 * height through the setters before touches arrive, and onTouchEvent reads all three. An overlay
 * TextView, when present, shows the touched label and is made visible on press and hidden on
 * release through a Handler.
 */
package cn.albevex.socialec.module.user.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

public class QuickAlphabeticBar extends ImageButton {

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private TextView overlayText;

	private HashMap<String, Integer> alphaIndexer;
	private Handler handler;
	private ListView listView;
	/**
	 * Order must match the strip's drawing from top to bottom, since a label is picked by its slot
	 * index; keys in alphaIndexer must use these same strings.
	 */
	private String[] letters = { "热", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };
	private float height;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Splits the height into equal slots; with height 560 each of the 28 slots is 20 px, so y
		// = 45 gives slot 2, "B".
		final int i = (int) (event.getY() / (height / letters.length));
		if (i < letters.length && i > -1) {
			String key = letters[i];
			// Labels with no entry in the map are ignored, so the list stays where it is.
			if (alphaIndexer.containsKey(key)) {
				int location = alphaIndexer.get(key);
				// The map holds positions among data rows; header views come first in the list, so
				// their count is added.
				if (listView.getHeaderViewsCount() > 0) {
					listView.setSelectionFromTop(
							location + listView.getHeaderViewsCount(), 0);
				} else {
					listView.setSelectionFromTop(location, 0);
				}
				if (overlayText != null) {
					overlayText.setText(letters[i]);
				}

			}
		}
		// Visibility changes are posted to the handler rather than applied here; with no handler
		// set the overlay is never shown or hidden, though its text still updates.
		if (action == MotionEvent.ACTION_DOWN) {
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (null != overlayText
								&& overlayText.getVisibility() == View.INVISIBLE) {
							overlayText.setVisibility(View.VISIBLE);
						}

					}
				});
			}

		} else if (action == MotionEvent.ACTION_UP) {
			if (handler != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (null != overlayText
								&& overlayText.getVisibility() == View.VISIBLE) {
							overlayText.setVisibility(View.INVISIBLE);
						}

					}
				});
			}

		}
		// Falls through to ImageButton so its normal press handling still runs.
		return super.onTouchEvent(event);
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	/**
	 * Must be called with the bar's height before any touch, or the slot maths divides by zero.
	 */
	public void setHight(float height) {
		this.height = height;
	}

	public void setListView(ListView list) {
		listView = list;
	}

}
