/*
 * Pager adapter that gives each category one list fragment built from the category's type, titled
 * with the category's name. Fragments are cached by position, so repeated getItem calls for a page
 * return the same instance.
 */
package cn.albevex.socialec.module.materialcircle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.albevex.socialec.base.BaseRefreshFragment;
import cn.albevex.socialec.module.materialcircle.bean.MaterialCircleCategoryListBean;
import cn.albevex.socialec.module.materialcircle.fragment.MaterialListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list passed in is kept by reference, so count and titles follow it.
     */
    List<MaterialCircleCategoryListBean.MaterialCircleCategoryBean> categories;

    /**
     * Keys are positions written as strings, for example "2" for the third page.
     */
    private Map<String, BaseRefreshFragment> fragmentCache = new HashMap<>();

    public MaterialFragmentPagerAdapter(FragmentManager fm, List<MaterialCircleCategoryListBean.MaterialCircleCategoryBean> categories) {
        super(fm);
        this.categories = categories;
    }

    /**
     * Scans the cache for the position key, and on a miss creates a fragment for that category's
     * type and caches it.
     */
    public BaseRefreshFragment getFragment(int position) {
        BaseRefreshFragment fragment = null;
        for (Map.Entry<String, BaseRefreshFragment> entry : fragmentCache.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.equals(position + "")) {
                fragment = entry.getValue();
                break;
            }
        }
        if (fragment == null) {
            fragment = MaterialListFragment.newInstance(categories.get(position).getType());
            fragmentCache.put(position + "", fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.categories.get(position).getName();
    }

}
