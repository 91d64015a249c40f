/*
 * A full-width drop-down grid of categories, four per row, shown below an anchor view with the
 * cell at selectedPosition highlighted. The constructor inflates the layout, builds the grid
 * adapter over the caller's list and configures a DropDownPopup; show then drops it below the
 * anchor. Tapping a cell reports its position to the listener and dismisses the popup, while
 * tapping the background or the up arrow only dismisses it. setSelectedPosition moves the
 * highlight and redraws the grid.
 */
package cn.albevex.socialec.module.index.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.listener.OnCategorySelectedListener;

import java.util.List;

public class CategoryPopup {
    private List<CategoryBean> categories;
    /**
     * Read by the adapter each time a cell is bound, so a change shows after the next redraw.
     */
    public int selectedPosition;
    private OnCategorySelectedListener listener;
    private Context context;
    private View contentView;
    private View anchorView;
    private DropDownPopup popupWindow;
    private CategoryAdapter adapter;

    /**
     * The list is stored as given, not copied, so the popup shows the caller's list as it stands
     * when cells are bound.
     */
    public CategoryPopup(Context context, View anchorView, List<CategoryBean> data, int selectedPosition, OnCategorySelectedListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.listener = listener;

        this.categories = data;
        this.selectedPosition = selectedPosition;

        // Runs last because it needs context, the list and the anchor.
        initPopup();
    }

    private void initPopup() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_home_category_view, null);
        // Needs contentView, so it runs after the inflate. Its click handlers check popupWindow at
        // click time, which is set by then.
        initList();
        // -1 is MATCH_PARENT for both sizes. An empty ColorDrawable background lets outside
        // touches dismiss the popup on older platform versions.
        popupWindow = new DropDownPopup(contentView, -1, -1);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
    }

    private void initList() {
        RecyclerView goodsList = (RecyclerView) contentView.findViewById(R.id.rv_home_category);
        LinearLayout llBg = (LinearLayout) contentView.findViewById(R.id.ll_bg);
        ImageView ivUp = (ImageView) contentView.findViewById(R.id.tv_home_category_up);
        // The dimmed area around the grid acts as a close button, as the up arrow does.
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        ivUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        // Four columns: for example, nine categories give three rows, with a single cell in the
        // last row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        goodsList.setLayoutManager(gridLayoutManager);
        adapter = new CategoryAdapter();
        adapter.setCategories(categories);

        goodsList.setAdapter(adapter);
    }

    /**
     * Goes through DropDownPopup's three-argument override, so on API 24 and above the height is
     * fitted below the anchor.
     */
    public void show() {
        if (popupWindow != null)
            popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    /**
     * Redraws every cell so that the old highlight is cleared and the new one is drawn.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On API 24 and above the height becomes the screen height minus the bottom of the anchor's
     * visible rect. For example, with a 1920px screen and the anchor bottom at 216, the height is
     * 1704, so the popup fills the space below the anchor.
     */
    public class DropDownPopup extends PopupWindow {
        public DropDownPopup(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            // API 24 及以上将高度设为锚点下方剩余的屏幕高度
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                this.setHeight(height);
            }
            super.showAsDropDown(anchor);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            // API 24 及以上将高度设为锚点下方剩余的屏幕高度
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                this.setHeight(height);
            }
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * An inner class, so it reads the outer selectedPosition, listener, popupWindow and context.
     */
    public class CategoryAdapter extends RecyclerView.Adapter {
        private List<CategoryBean> categories;

        public void setCategories(List<CategoryBean> categories) {
            this.categories = categories;
        }

        @Override
        public int getItemCount() {
            // A null list counts as no cells.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A cell whose name is null is left untouched.
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            String categoryName = categories.get(position).getCategoryName();
            if (categoryName != null) {
                // The selected cell gets the pink style. Other cells get back the style the item
                // layout gave them, so a recycled holder does not keep the pink style.
                if (selectedPosition == position) {
                    categoryHolder.text.setBackgroundResource(R.drawable.shape_pink_rectangle);
                    categoryHolder.text.setTextColor(ContextCompat.getColor(context, R.color.red1));
                } else {
                    categoryHolder.text.setBackgroundDrawable(categoryHolder.defaultBackground);
                    categoryHolder.text.setTextColor(categoryHolder.defaultTextColors);
                }
                categoryHolder.text.setText(categoryName);
                // Reports the position the cell was bound at, then dismisses the popup.
                categoryHolder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onCategorySelected(position);
                        if (popupWindow != null)
                            popupWindow.dismiss();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A new holder is created for each cell, with the item layout inflated without a
            // parent.
            return new CategoryViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_home_category_view_item, null));
        }
    }

    /**
     * Captures the layout's own background and text colors before any highlight is applied, so
     * that binding can restore them on recycled cells.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        private Drawable defaultBackground;
        private ColorStateList defaultTextColors;

        public CategoryViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.rv_home_category_item_text);
            defaultBackground = text.getBackground();
            defaultTextColors = text.getTextColors();
        }
    }
}
