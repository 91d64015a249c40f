package cn.albevex.socialec.module.user.choose.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;

import java.util.Collections;
import java.util.List;

/**
 * 国家选择列表Adapter
 */
public class ChooseAdapter extends ArrayAdapter<ChooseItem> {

    /**
     * Set in the constructor from the sorted list; getIndexer is how IndexScroller reaches it.
     */
    private CountrySectionIndexer indexer = null;
    private int layoutRes;
    private boolean hideSections = false;

    /**
     * 初始化adapter数据
     *
     * @param context 上下文
     * @param resource
     * @param list 国家数据集合
     */
    public ChooseAdapter(Context context, int resource, List<ChooseItem> list) {
        super(context, resource, list);

        this.layoutRes = resource;
        // Sorts the caller's list in place. It must happen before the indexer is built, because
        // the indexer records positions in list order.
        Collections.sort(list, new CountrySortComparator());

        setIndexer(new CountrySectionIndexer(list));
    }

    /**
     * gets the section header for a view.
     * 
     * @param view
     * @return
     */
    public TextView getSectionTextView(View view) {
        return (TextView) view.findViewById(R.id.sectionTextView);
    }

    /**
     * returns the index used by this adapter.
     * 
     * @return
     */
    public CountrySectionIndexer getIndexer() {
        return indexer;
    }

    /**
     * bind the info row item.
     * 
     * @param row
     * @param item
     * @param position
     */
    public void bindCountryName(View row, ChooseItem item, int position) {
        TextView infoRow = (TextView) row.findViewById(R.id.infoRowContainer).findViewById(R.id.countryname);
        infoRow.setText(item.getName());
    }

    /**
     * set the indexer for this adapter.
     * 
     * @param indexer
     */
    public void setIndexer(CountrySectionIndexer indexer) {
        this.indexer = indexer;
    }

    /**
     * binds the section header for a position in the list.
     * 
     * @param row
     *            , the row view that contains the section header
     * @param item
     *            , to check against a section
     * @param position
     *            , the position of the list item
     */
    public void bindSectionHeader(View row, ChooseItem item, int position) {

        TextView sectionTextView = getSectionTextView(row);

        // A header shows only on the first row of a section; all other rows hide it.
        if (hideSections) {
            sectionTextView.setVisibility(View.GONE);
        } else if (indexer.isSectionStart(position)) {
            // The label is looked up from the item's key, so "#" or any non-letter key shows the
            // hot label.
            String sectionTitle = indexer.getSectionLabel(item.getSortKey());
            sectionTextView.setText(sectionTitle);

            sectionTextView.setVisibility(View.VISIBLE);
        } else {
            sectionTextView.setVisibility(View.GONE);
        }
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        final ChooseItem item = getItem(position);

        if (convertView == null) {
            // New rows wrap the inflated layout in a LinearLayout. Recycled views are cast back,
            // so every row must come from this branch.
            row = new LinearLayout(getContext());
            ((LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, row, true);
        } else {
            row = (LinearLayout) convertView;
        }

        // Both parts are rebound on every call because recycled rows keep the previous item's
        // header state.
        bindSectionHeader(row, item, position);
        bindCountryName(row, item, position);
        return row;
    }

}
