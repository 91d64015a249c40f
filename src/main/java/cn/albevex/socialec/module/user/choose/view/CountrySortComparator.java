/*
 * Orders ChooseItems by String.compareTo on their sort keys.
 */
package cn.albevex.socialec.module.user.choose.view;

import java.util.Comparator;

public class CountrySortComparator implements Comparator {

	/**
     * 比较两个条目的拼音排序
     * 
     * @param item1
     * @param item2
     * @return
     */
     public int compareSortKeys(ChooseItem item1, ChooseItem item2) {
    	 String sort1=item1.getSortKey();
    	 String sort2=item2.getSortKey();
         if (sort1 != null && sort2 != null) {
        	 return item1.getSortKey().compareTo(item2.getSortKey());
         }
         // When either key is null the result is -1, whichever argument holds the null.
         return -1;
     }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
	public int compare(Object obj1, Object obj2) {
        return compareSortKeys((ChooseItem) obj1, (ChooseItem) obj2);
	}

}
