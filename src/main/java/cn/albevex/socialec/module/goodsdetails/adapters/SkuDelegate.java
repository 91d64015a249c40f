/*
 * Shows one attribute group of a goods SKU picker as option buttons in a FlowLayout, and keeps the
 * selection state on the beans. Each option is styled as selected, selectable or disabled from its
 * SKU total, stock and isSelect flag. A tap clears the group, marks the option, reports the
 * resolved SkuBean and then the chosen attribute through SkuSelectListener, and finally redraws
 * the whole group. How an option resolves its SkuBean depends on mode. Items with object type 0
 * belong here; SkuNumberDelegate takes the rest.
 */
package cn.albevex.socialec.module.goodsdetails.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.BaseSkuBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuBean;
import cn.albevex.socialec.module.goodsdetails.bean.SkuListBean;
import cn.albevex.socialec.module.search.view.FlowLayout;
import cn.albevex.socialec.util.ScreenUtil;
import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SkuDelegate implements ItemViewDelegate<BaseSkuBean> {

    private SkuSelectListener listener;
    private Activity activity;
    /** mode为1时取子属性自带的第一个SKU，否则按attr_id在nativeSku中查找 */
    private int mode = 1;
    private List<SkuBean> selectedSkus = new ArrayList<SkuBean>();

    public SkuDelegate(Activity activity, int mode, SkuSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetails_item_sku;
    }

    /**
     * Scans the list in order and returns the first SKU whose attr_id equals attrId. It returns
     * null when the list is null or nothing matches; with duplicate ids, the earliest one wins.
     */
    public SkuBean findSkuByAttrId(List<SkuBean> nativeSku, int attrId) {
        if (nativeSku != null) {
            for (SkuBean s : nativeSku) {
                if (attrId == s.getAttr_id()) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * There are three looks. Enabled and selected gives red text on a red frame; enabled and
     * unselected gives black text on a grey frame. Disabled gives grey on grey and calls
     * setEnabled(false) so the view ignores taps; isSelect has no effect in that case.
     */
    public void styleSkuButton(TextView textView, boolean isSelect, boolean isEnable) {
        if (isEnable) {
            textView.setEnabled(true);
            if (isSelect) {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.goods_red));
                textView.setBackgroundResource(R.drawable.details_shape_red_rectangle);
            } else {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.goods_black));
                textView.setBackgroundResource(R.drawable.details_shape_grey_rectangle);
            }
        } else {
            textView.setEnabled(false);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.goods_grey));
            textView.setBackgroundResource(R.drawable.details_shape_grey_rectangle);
        }
    }

    /**
     * Setting every child in the group to 0 is what makes selection single-choice. child_list must
     * be non-null here.
     */
    public void clearSelection(final SkuListBean skuListBean) {
        List<SkuListBean.ChildList> childlist = skuListBean.getChild_list();
        for (SkuListBean.ChildList child : childlist) {
            child.setIsSelect(0);
        }
    }

    /**
     * Rebuilds the group from scratch: the old buttons are removed and one new button is inflated
     * per non-null child, so a second call picks up all state changes from the beans. position is
     * the adapter position, which is passed back in onAttrSelected.
     */
    public void renderSkuList(final FlowLayout flowLayout, final SkuListBean skuListBean , final int position) {
        flowLayout.removeAllViews();
        if (skuListBean.getChild_list() != null) {
            for (int i = 0; i < skuListBean.getChild_list().size(); i++) {
                final SkuListBean.ChildList child = skuListBean.getChild_list().get(i);
                if (child != null) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.goodsdetails_item_sku_select, null);
                    final TextView skuSelect = (TextView) view.findViewById(R.id.sku_select);
                    skuSelect.setText(child.getAttr_label());
                    // An option with sku_total 0 is disabled and gets no click listener at all.
                    if(child.getSku_total() == 0){//子属性对应SKU列表为空，设置不可选
                        styleSkuButton(skuSelect, false, false);
                    }else {
                        final SkuBean sku;
                        if(mode == 1) {
                            // Mode 1 (a single group) takes the child's own first SKU, so its
                            // getSku() must be non-empty here.
                            sku = child.getSku().get(0);
                        } else {
                            // In other modes the SKU is looked up in the group's nativeSku list,
                            // and the result is null when that list is null or lacks this attr_id.
                            sku = findSkuByAttrId(skuListBean.getNativeSku(), child.getAttr_id());
                        }
                        // With a resolved SKU, stock decides: product_number 0 disables the
                        // option, and otherwise the style follows isSelect.
                        if(sku != null){
                            if (sku.getProduct_number() == 0) {//检验库存
                                styleSkuButton(skuSelect, false, false);
                            } else {//有库存样式
                                if (child.getIsSelect() == 1) {//默认初始
                                    styleSkuButton(skuSelect, true, true);
                                } else {
                                    styleSkuButton(skuSelect, false, true);
                                }
                            }
                        }else{
                            // Without a SKU, the option is first styled by isSelect and then
                            // disabled if the group has a nativeSku list, because the lookup found
                            // no entry for it. With no nativeSku, the option stays selectable.
                            if (child.getIsSelect() == 1) {//默认初始
                                styleSkuButton(skuSelect, true, true);
                            } else {
                                styleSkuButton(skuSelect, false, true);
                            }
                            if(skuListBean.getNativeSku() != null) {//多属性不存在该属性
                                styleSkuButton(skuSelect, false, false);
                            }
                        }
                        // The listener is attached whenever sku_total is non-zero, including
                        // options that were styled as disabled above.
                        skuSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping an unselected option clears the group, marks this child,
                                // reports the SKU and then the attribute. The SKU reported is null
                                // when mode is not 1 and the group has no nativeSku. Tapping the
                                // selected option unmarks it and reports null for both.
                                if (child.getIsSelect() == 0) {//选中
                                    clearSelection(skuListBean);
                                    child.setIsSelect(1);
                                    if(skuListBean.getNativeSku() == null && mode != 1){
                                        listener.onSkuSelected(null);
                                    }else{
                                        listener.onSkuSelected(sku);
                                    }
                                    listener.onAttrSelected(position, child);
                                } else {//取消选中
                                    child.setIsSelect(0);
                                    listener.onSkuSelected(null);
                                    listener.onAttrSelected(position, null);
                                }
                                // Redrawing replaces the tapped button too, so every sibling shows
                                // the new selection.
                                renderSkuList(flowLayout, skuListBean, position);
                            }
                        });
                    }

                    flowLayout.addView(view);
                }
            }
        }
    }

    @Override
    public void convert(RecyclerViewHolder holder, BaseSkuBean baseSkuBean, final int position) {
        // Only SkuListBean instances are drawn; any other type-0 bean leaves the holder as it was.
        if (baseSkuBean instanceof SkuListBean) {
            final SkuListBean skuListBean = (SkuListBean) baseSkuBean;
            final FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.flowlayout);
            flowLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = flowLayout.getLayoutParams();
            // The flow layout's width is pinned to the screen width from ScreenUtil before the
            // options are added.
            params.width= ScreenUtil.getScreenWidth(activity);
            flowLayout.setLayoutParams(params);
            renderSkuList(flowLayout,skuListBean,position);
        }
    }

    @Override
    public boolean isForViewType(BaseSkuBean baseSkuBean, int i) {
        // Object type 0 marks attribute groups, and SkuNumberDelegate accepts every other type, so
        // each bean matches exactly one of the two.
        return baseSkuBean.getObjectType() == 0;
    }

    /**********************************************uiinterface**********************************************/

    public interface SkuSelectListener {
        /**
         * Receives the SKU of the tapped option, or null on deselection or when no SKU could be
         * resolved.
         */
        void onSkuSelected(SkuBean skuBean);
        /**
         * Receives the group's adapter position and the chosen child, or null when the option was
         * deselected.
         */
        void onAttrSelected(int position, SkuListBean.ChildList skuListBean);
    }
}
