package cn.albevex.socialec.view.recycleview.base;

/**
 * One kind of row in a {@link cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter}:
 * its layout, which items it shows, and how it binds one.
 */
public interface ItemViewDelegate<T> {

    int getLayoutId();

    /**
     * Asked in the order delegates were added; return true only for the items this row shows.
     */
    boolean isForViewType(T item, int position);

    void convert(RecyclerViewHolder holder, T t, int position);
}
