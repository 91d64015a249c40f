/*
 * Lays out up to maxCount image cells in a fixed-column grid. The cell width comes from the
 * available width, and the cell height follows aspectRatio. setAdapter creates or hides child
 * views to match the adapter's capped count, and binds each one to an image load and a click
 * callback. onMeasure then computes the cell size, and onLayout places the children directly from
 * that size without measuring them. Because onLayout reads itemWidth and itemHeight, it relies on
 * onMeasure having run first in the same pass.
 */
package cn.albevex.socialec.module.goodsdetails.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.socialec.R;

import image.ImageLoader;

public class SquareGridView extends ViewGroup {

	private int columnCount = 3;
	private float aspectRatio;
	private int maxCount = 9;
	private int horizontalSpacing;
	private int verticalSpacing;
	private int itemWidth;
	private int itemHeight;

	private Context context;

	public SquareGridView(Context context) {
		super(context);
		this.context = context;
		parseAttributes(context, null);
	}

	public SquareGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		parseAttributes(context, attrs);
	}

	public SquareGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		parseAttributes(context, attrs);
	}

	/**
	 * Reads the styleable values by index: 0 is columns, 1 horizontal spacing, 2 vertical spacing,
	 * 3 max count and 4 aspect ratio. When attributes are present, the defaults are 3 columns, 9
	 * items, 10 px spacing and ratio 1.0.
	 */
	private void parseAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareGridView);
			columnCount = a.getInteger(0, 3);
			maxCount = a.getInteger(3, 9);
			horizontalSpacing = a.getDimensionPixelSize(1, 10);
			verticalSpacing = a.getDimensionPixelSize(2, 10);
			aspectRatio = a.getFloat(4, (float) 1.0);
			if (a != null) {
				a.recycle();
			}
		}
	}

	public int getItemCount() {
		if (adapter != null) {
			return adapter.getCount();
		} else {
			return 0;
		}
	}

	/**
	 * Number of cells actually shown: the adapter count capped at maxCount, so 12 items with the
	 * default cap give 9.
	 */
	public int getRealCount() {
		return Math.min(getItemCount(), maxCount);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getRealCount();
		for (int position = 0; position < childCount; position++) {
			// Placement is row by row: with 3 columns, position 4 lands in row 1, column 1.
			int rowIndex = position / columnCount;
			int columnIndex = position % columnCount;
			int left = getPaddingLeft() + (horizontalSpacing * columnIndex) + itemWidth * columnIndex;
			int top = getPaddingTop() + (verticalSpacing * rowIndex) + rowIndex * itemHeight;
			int rigth = left + itemWidth;
			int buttom = top + itemHeight;
			View view = getChildAt(position);
			view.layout(left, top, rigth, buttom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSizeMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSizeMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Adding 0f forces float division so a partial row still counts: 7 cells in 3 columns give
		// ceil(2.33) = 3 rows.
		int rowCount = (int) Math.ceil((getRealCount() + 0f) / columnCount);

		// Example: a width of 1000 with no padding, 3 columns and 10 px spacing gives (1000 - 20)
		// / 3 = 326 px per cell. The integer division drops any remainder.
		itemWidth = (widthSize - getPaddingLeft() - getPaddingRight() - (columnCount - 1) * horizontalSpacing) / columnCount;
		itemHeight = (int) (itemWidth * aspectRatio);

		// Three rows of 326 px with 10 px vertical spacing give 3 * 326 + 2 * 10 = 998 px, plus
		// vertical padding. The measured width is the spec size whatever its mode.
		int height = getPaddingTop() + getPaddingBottom() + itemHeight * rowCount;
		height += (rowCount - 1) * verticalSpacing;

		setMeasuredDimension(widthSize, height);
	}

	private SquareGridAdapter adapter;

	public void setAdapter(final SquareGridAdapter adapter) {
		this.adapter = adapter;
		int count = getRealCount();
		// Children are reused across calls: only the shortfall is added, and extras are hidden, so
		// a later adapter with more items can make them visible again.
		int disCount = count - getChildCount();
		if (disCount > 0) {
			for (int i = 0; i < disCount; i++) {
				CustomRoundAngleImageView view = new CustomRoundAngleImageView(getContext());
				// These params carry the cell size known at this moment, which can still be zero
				// before the first measure. onLayout sets the real bounds either way.
				addView(view, new LayoutParams(itemWidth, itemHeight));
			}
		} else if (disCount < 0) {
			// hide surplus children instead of removing them
			for (int i = 0; i < Math.abs(disCount); i++) {
				ImageView view = (ImageView) getChildAt(i + count);
				view.setVisibility(View.GONE);
			}
		}

		for (int i = 0; i < count; i++) {
			final CustomRoundAngleImageView imageView = (CustomRoundAngleImageView) getChildAt(i);
			imageView.setVisibility(View.VISIBLE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each cell shows the gallery image at its index, with a gray square placeholder.
			ImageLoader.create(context, imageView).loadString(adapter.getGallery(i).getImg_url(), R.drawable.default_square_graybg);
			final int position = i;
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This is the adapter passed to this call, not the field, so the position and
					// item come from the adapter the cell was bound with.
					if (adapter != null) {
						adapter.onItemClick(imageView, position, adapter.getItem(position));
					}
				}

			});
		}
	}

}
