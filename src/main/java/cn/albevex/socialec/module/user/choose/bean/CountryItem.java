/*
 * Holds one picker row: the name, sort key and dialing number given to the constructor, plus an id
 * that is null until setId is called.
 */
package cn.albevex.socialec.module.user.choose.bean;

import cn.albevex.socialec.module.user.choose.view.ChooseItem;

public class CountryItem implements ChooseItem {

    private String countryName;
    private String sortKey;
    private String countryNo;
    private String countryId;


    /**
     * The constructor routes firstChar through setSortKey.
     */
    public CountryItem(String countryName, String firstChar, String countryNo) {
        this.countryName = countryName;
        setSortKey(firstChar);
        this.countryNo=countryNo;
    }

    /* (non-Javadoc)
     * @see cn.albevex.socialec.module.user.choose.view.ChooseItem#getSortKey()
     */
    @Override
    public String getSortKey() {
        return sortKey;
    }

    public void setId(String id) {
        this.countryId=id;
    }
    /* (non-Javadoc)
     * @see cn.albevex.socialec.module.user.choose.view.ChooseItem#getName()
     */
    @Override
    public String getName() {
        return countryName;
    }

    /**
     * A null key puts the item in section 0 of CountrySectionIndexer and makes compareSortKeys
     * return -1.
     */
    public void setSortKey(String charStr) {
        this.sortKey = charStr;
    }

    /* (non-Javadoc)
     * @see cn.albevex.socialec.module.user.choose.view.ChooseItem#getNo()
     */
    @Override
    public String getNo() {
        return countryNo;
    }

    /* (non-Javadoc)
     * @see cn.albevex.socialec.module.user.choose.view.ChooseItem#getId()
     */
    @Override
    public String getId() {
        return countryId;
    }

}
