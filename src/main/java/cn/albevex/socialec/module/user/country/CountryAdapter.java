/*
 * An ArrayAdapter over the caller's list, showing a name and a number per row. Rows are recycled
 * through convertView.
 */
package cn.albevex.socialec.module.user.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.user.bean.CountryBean;

import java.util.List;

/**
 * 国家列表：每行显示国家名称与区号，数据集合由调用方持有并在原处更新
 */
public class CountryAdapter extends ArrayAdapter<CountryBean.Item> {

    public CountryAdapter(Context context, List<CountryBean.Item> items) {
        // The layout id is given to the superclass, but getView below inflates rows itself.
        super(context, R.layout.user_choosecity_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.user_choosecity_item, parent, false);
            // The section header is hidden only when a row is created. Recycled rows come from
            // this adapter, so the header is already gone on them.
            row.findViewById(R.id.sectionTextView).setVisibility(View.GONE);
        }
        // getItem reads from the list given to the constructor.
        CountryBean.Item item = getItem(position);
        ((TextView) row.findViewById(R.id.countryname)).setText(item.getName());
        ((TextView) row.findViewById(R.id.countryno)).setText(item.getNo());
        return row;
    }
}
