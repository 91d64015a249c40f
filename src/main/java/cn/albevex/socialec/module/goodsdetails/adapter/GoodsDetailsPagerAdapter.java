/*
 * Supplies the pages of the goods details pager: position 0 becomes a GoodsDetailsFragment and any
 * other position a DetailsMaterialFragment, both for the same goods id. Count and titles are read
 * live from the title list the activity passed in, so removing a title and calling
 * notifyDataSetChanged shrinks the pager. Each created fragment is kept under its position, so
 * repeated getItem calls return the same instance, which the activity relies on to reach the goods
 * fragment.
 */
package cn.albevex.socialec.module.goodsdetails.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.albevex.socialec.base.BaseMvpFragment;
import cn.albevex.socialec.module.goodsdetails.fragment.GoodsDetailsFragment;
import cn.albevex.socialec.module.materialcircle.fragment.DetailsMaterialFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品详情滑动Adapter
 */
public class GoodsDetailsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This is the caller's list object itself, so the caller's edits change getCount and
     * getPageTitle directly.
     */
    List<String> titles;
    String goodsId;

    // 按位置缓存已创建的Fragment
    private Map<String, BaseMvpFragment> fragments = new HashMap<>();

    public GoodsDetailsPagerAdapter(FragmentManager fm, String goodsId, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.goodsId = goodsId;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseMvpFragment baseMvpFragment = null;
        // A linear scan comparing keys to the position as text, the same result as a direct
        // lookup: position 1 looks for key "1".
        Iterator<Map.Entry<String, BaseMvpFragment>> iterator = fragments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseMvpFragment> next = iterator.next();
            String key = next.getKey();
            if (key != null && key.equals(position + "")) {
                baseMvpFragment = next.getValue();
                break;
            }
        }

        // Only on a cache miss is a new fragment built; its type is chosen by position alone.
        if (baseMvpFragment == null) {
            if (position == 0) {
                baseMvpFragment = GoodsDetailsFragment.newInstance(goodsId);
            } else {
                baseMvpFragment = DetailsMaterialFragment.newInstance(goodsId);
            }
            fragments.put(position + "", baseMvpFragment);
        }

        return baseMvpFragment;
    }
}
