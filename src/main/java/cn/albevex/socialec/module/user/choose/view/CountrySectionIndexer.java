package cn.albevex.socialec.module.user.choose.view;

import android.widget.SectionIndexer;

import java.util.Arrays;
import java.util.List;

/**
 * 返回参加构造的CountrySectionIndexer ,都转换为大写 保证排序一致，可进行快速定位
 */
public class CountrySectionIndexer implements SectionIndexer {

	/**
	 * Both fields are static, so setHotLabel changes every existing and future indexer.
	 */
	private static String hotLabel = "热";
	private static String[] sections = {hotLabel, "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z"};
	private static int otherIndex = 0;
	private int[] sectionPositions;
	private int itemCount;

	public CountrySectionIndexer(List<ChooseItem> list) {
		itemCount = list.size();
		buildIndex(list);
	}

	public static void setHotLabel(String label){
		hotLabel = label;
		sections[0] = hotLabel;
	}

	/**
	 * The first pass keeps the first position of each section. The second fills empty sections
	 * with the previous section's start. Example: hot=0, A=3, B empty, C=5 gives B=3. Empty
	 * sections before the first match stay -1.
	 */
	public void buildIndex(List<ChooseItem> list) {

		int sectionCount = sections.length;
		sectionPositions = new int[sectionCount];
		Arrays.fill(sectionPositions, -1);

		int i = 0;

		for (ChooseItem item : list) {
			int sectionIndex = getSectionIndex(item.getSortKey());

			// Relies on the list being sorted by section, or the stored positions are not
			// ascending.
			if (sectionPositions[sectionIndex] == -1) {
				sectionPositions[sectionIndex] = i;
			}
			i++;
		}

		int lastPosition = -1;

		for (i = 0; i < sectionCount; i++) {

			if (sectionPositions[i] == -1) {
				sectionPositions[i] = lastPosition;
			}

			lastPosition = sectionPositions[i];
		}
	}

	public boolean isSectionStart(int position) {
		// binarySearch needs sectionPositions in ascending order, which the sorted list and the
		// fill pass provide.
		return (Arrays.binarySearch(sectionPositions, position) > -1);
	}

	public String getSectionLabel(String sectionTitle) {
		int index = getSectionIndex(sectionTitle);
		return sections[index];
	}

	/**
	 * 返回当前的index
	 * @param sectionTitle 主要是以sortKey方式比较
	 * @return
	 */
	public int getSectionIndex(String sectionTitle) {
		if (sectionTitle == null)
			return otherIndex;

		sectionTitle = sectionTitle.trim();

		if (sectionTitle.length() == 0) {
			return otherIndex;
		}

		// Only the first character counts, upper-cased: "beta" maps to "B". Anything outside A–Z
		// falls back to section 0.
		sectionTitle = String.valueOf(sectionTitle.charAt(0)).toUpperCase();
		int sectionIndex = sections.length;

		// Stops before index 0, so the hot label is reached only through otherIndex.
		while (--sectionIndex > 0) {
			if (sections[sectionIndex].equals(sectionTitle)) {
				return sectionIndex;
			}
		}

		return otherIndex;
	}

	/**
	 * 显示拼音 字母的时候需要定位
	 */
	@Override
	public int getPositionForSection(int index) {
		if (index < 0 || index >= sections.length) {
	        return -1;
	    }
		// May be -1 for empty sections that come before the first filled one.
		return sectionPositions[index];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= itemCount) {
            return -1;
        }

        int index = Arrays.binarySearch(sectionPositions, position);

        /*
        * Consider this example: section positions are 0, 3, 5; the supplied
        * position is 4. The section corresponding to position 4 starts at
        * position 3, so the expected return value is 1. Since there is no
        * item at index 4 in the sectionPositions array, the negative insertion
        * point is returned, in this case -3. Rather than returning -2 (i.e.
        * the insertion point minus one) the configuration of elements and
        * target position suggests that we should return insertionPoint - 2
        * (i.e. -n - 2) instead.
        */
        return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

}
