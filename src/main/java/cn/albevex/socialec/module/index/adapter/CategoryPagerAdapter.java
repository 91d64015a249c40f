/*
 * Supplies one ViewPager page per category: the first page is a RecommendFragment built from the
 * index data, and the others are HotCategoryGoodsFragments keyed by category id. Created fragments
 * are cached by category id, and setCategories empties that cache so new pages get built.
 * notifyDataSetChanged arms a countdown that makes getItemPosition report POSITION_NONE, so the
 * pager drops its current pages and asks getItem again. setIndexData should come before the first
 * page is built, because getItem(0) passes whatever indexData holds at that moment.
 */
package cn.albevex.socialec.module.index.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.bean.IndexDataBean;
import cn.albevex.socialec.module.index.fragment.HotCategoryGoodsFragment;
import cn.albevex.socialec.module.index.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ListUtils;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by category id, so two categories with the same id share one fragment.
     */
    private Map<String, Fragment> fragmentCache = new HashMap<>();
    private IndexDataBean indexData;
    private List<CategoryBean> categories;


    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
        categories = new ArrayList<>();
    }

    public void refreshRecommend(){
        // Pushes the current indexData into the cached recommend page, looked up by the id of the
        // first category in indexData rather than in the pager's own list.
        if(fragmentCache!=null && fragmentCache.size()>0){
            if(indexData!=null && ListUtils.isNotEmpty(indexData.getCategory())){
                CategoryBean category = indexData.getCategory().get(0);
                if(fragmentCache.get(category.getCategoryId()) instanceof RecommendFragment){
                    RecommendFragment recommandFragment = (RecommendFragment) fragmentCache.get(category.getCategoryId());
                    if(recommandFragment!=null){
                        recommandFragment.setIndexData(indexData);
                    }
                }
            }
        }
    }

    public void setIndexData(IndexDataBean indexData) {
        this.indexData = indexData;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        // The cache is emptied so the next getItem builds new fragments for the new list; the
        // caller still has to call notifyDataSetChanged.
        fragmentCache.clear();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        String categoryId = categories.get(position).getCategoryId();
        Fragment fragment = null;
        // Scans the cache for a non-null key equal to this page's category id.
        for (Map.Entry<String, Fragment> entry : fragmentCache.entrySet()) {
            String id = entry.getKey();
            if(id!=null && id.equals(categoryId)) {
                fragment = entry.getValue();
                break;
            }
        }

        if (fragment == null) {
            // Position 0 always gets the recommend page, whatever its category is.
            if (position == 0) {
                fragment = RecommendFragment.newInstance(indexData);
            } else {
                fragment = HotCategoryGoodsFragment.newInstance(categoryId);
            }
            fragmentCache.put(categoryId, fragment);
        }
        return fragment;
    }


    /**
     * Number of upcoming getItemPosition calls that should still answer POSITION_NONE.
     */
    private int forceRefreshCount = 0;
    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one count. With 5 categories, the next 5 calls return POSITION_NONE,
        // and later calls fall back to the default answer.
        if (forceRefreshCount > 0) {
            forceRefreshCount--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = categories.get(position).getCategoryName();

        if (ListUtils.isNotEmpty(pageTitle)) {
            return pageTitle;
        }
        // A missing or empty category name gives a blank tab title.
        return "";
    }

    @Override
    public void notifyDataSetChanged() {
        forceRefreshCount = getCount();

        super.notifyDataSetChanged();
    }
}
