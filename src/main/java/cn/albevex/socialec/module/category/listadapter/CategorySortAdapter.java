/*
 * Renders the left-hand list of top-level sorts straight from the list the activity passes in, so
 * when the activity adds to that list and calls notifyDataSetChanged, the rows update. A single
 * selectedPosition, starting at 0, decides which row is styled as selected. setSelectedPosition
 * redraws every row, which clears the old highlight.
 */
package cn.albevex.socialec.module.category.listadapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.util.ViewFinder;
import cn.albevex.socialec.module.category.bean.CategorySortBean;

import java.util.List;

import util.ListUtils;

public class CategorySortAdapter extends BaseAdapter {
    private Context context;
    private List<CategorySortBean> sorts;


    /**
     * Defaults to 0, so the first row is highlighted until a tap changes it.
     */
    private int selectedPosition;

    public CategorySortAdapter(Context context, List<CategorySortBean> sorts) {
        this.context = context;
        this.sorts = sorts;
    }

    public void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sorts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses oldView when the ListView supplies one. Because views are recycled, both branches
     * below set the marker, background and text colour every time.
     */
    @Override
    public View getView(int i, View oldView, ViewGroup parent) {
        if (oldView == null) {
            oldView = LayoutInflater.from(context).inflate(R.layout.category_item_list_sort, parent, false);
        }

        LinearLayout parentLayout = (LinearLayout) ViewFinder.findView(oldView, R.id.parent_layout);
        TextView sortName = (TextView) ViewFinder.findView(oldView, R.id.sort_name);
        ImageView sortSelected = (ImageView) ViewFinder.findView(oldView, R.id.sort_selected);

        CategorySortBean sortBean = sorts.get(i);
        if (sortBean != null) {
            String name = sortBean.getCategoryName();
            // Only names longer than five characters are cut: a five-character name is shown
            // whole, and a seven-character one becomes its first five characters followed by
            // "...".
            if (ListUtils.isNotEmpty(name)) {
                // names longer than five characters are shortened with an ellipsis
                name = name.length() > 5 ? name.substring(0, 5) + "..." : name;
                sortName.setText(name);
            }
        }
        // The selected row gets a visible marker, a white background and red1 text. Other rows
        // hide the marker with INVISIBLE, which keeps its space, so every row keeps the same
        // layout.
        if (selectedPosition == i) {
            sortSelected.setVisibility(View.VISIBLE);
            parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            sortName.setTextColor(ContextCompat.getColor(context, R.color.red1));
        } else {
            sortSelected.setVisibility(View.INVISIBLE);
            parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_bg));
            sortName.setTextColor(ContextCompat.getColor(context, R.color.black1));
        }

        return oldView;
    }
}
