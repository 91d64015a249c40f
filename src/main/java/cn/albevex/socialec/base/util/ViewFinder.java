/*
 * Caches findViewById results per id in a SparseArray kept as the root view's tag, so repeated
 * lookups skip the search.
 */
package cn.albevex.socialec.base.util;

import android.util.SparseArray;
import android.view.View;

/**
 * view查找，缓存优化
 */

public class ViewFinder {

    public static <T extends View> T findView(View view, int id) {

        // The root's tag must be unset or this cache.
        SparseArray<View> viewSparseArray = (SparseArray<View>) view.getTag();
        if (viewSparseArray == null) {
            viewSparseArray = new SparseArray<>();
            view.setTag(viewSparseArray);
        }

        View target = viewSparseArray.get(id);
        if (target == null) {
            target = view.findViewById(id);
            viewSparseArray.put(id, target);
        }

        return (T) target;
    }
}
