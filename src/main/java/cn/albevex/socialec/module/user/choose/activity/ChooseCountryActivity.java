/*
 * Shows a country picker backed by CountryPresenter. On start it creates the lists, wires the
 * views and click listener, sets the hot label and asks the presenter to load. The presenter's
 * data arrives through showCountries, and fillCountries then flattens it into ChooseItems and
 * builds a new adapter. A tap returns the chosen entry as a Country under the extra "country" with
 * RESULT_OK and closes the screen.
 */
package cn.albevex.socialec.module.user.choose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.user.choose.bean.Country;
import cn.albevex.socialec.module.user.choose.bean.CountryBean;
import cn.albevex.socialec.module.user.choose.bean.CountryItem;
import cn.albevex.socialec.module.user.choose.view.ChooseItem;
import cn.albevex.socialec.module.user.choose.view.ContactListViewImpl;
import cn.albevex.socialec.module.user.choose.view.CountrySectionIndexer;
import cn.albevex.socialec.module.user.contract.CountryContract;
import cn.albevex.socialec.module.user.country.CountryAdapter2;
import cn.albevex.socialec.module.user.pinyin.PinyinUtil;
import cn.albevex.socialec.module.user.presenter.CountryPresenter;
import cn.albevex.socialec.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import util.ActivityUtils;

/**
 * Names CountryPresenter as the presenter type that getPresenter() returns.
 */
@CreatePresenter(CountryPresenter.class)
public class ChooseCountryActivity extends BaseMvpActivity<CountryContract.CountryView, CountryPresenter> implements CountryContract.CountryView {

    /**
     * Replaced with a new instance on every fillCountries call that has data.
     */
    private CountryAdapter2 adapter;
    /**
     * Holds hot entries first, then all entries; the click handler indexes it by position when
     * searching is false.
     */
    private List<ChooseItem> countryList;
    private List<ChooseItem> filteredList;
    /**
     * Read by the click handler in place of countryList while searching is true.
     */
    private List<ChooseItem> searchList;
    private ContactListViewImpl countryListView;
    boolean searching = false;
    /**
     * 进度dialog
     */
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId(){
        return R.layout.user_activity_choosecity;
    }

    /**
     * Expects index 0 to hold the hot group and index 1 to hold the full list, so a non-empty list
     * must have at least two entries.
     */
    private void fillCountries(List<CountryBean> countrys) {
        // Cleared first so that a repeated load does not duplicate rows. For a null or empty list,
        // this clearing is the only change.
        countryList.clear();
        if(countrys!=null && countrys.size()>0){
            CountryBean hot=countrys.get(0);
            List<Country> hotCountry=hot.getCountry();
            for (Country contactFriendBean : hotCountry) {
                String name = contactFriendBean.getName();
                // "#" matches no letter in CountrySectionIndexer.sections, so getSectionIndex puts
                // hot items in section 0, the hot label.
                CountryItem item = new CountryItem(name, "#",contactFriendBean.getNo());
                item.setId(contactFriendBean.getId());
                countryList.add(item);
            }

            CountryBean all=countrys.get(1);
            List<Country> ch=all.getCountry();
            for (Country contactFriendBean : ch) {
                String name = contactFriendBean.getName();
                //查询第一个字母
                String firstChar = PinyinUtil.getFirstLetter(contactFriendBean.getName());
                // getSectionIndex uppercases the first character of the key, so a key of "b" maps
                // to "B", section 2.
                CountryItem item = new CountryItem(name, firstChar,contactFriendBean.getNo());
                item.setId(contactFriendBean.getId());
                countryList.add(item);
            }
            // filteredList becomes a copy of the full ordered list.
            filteredList.clear();
            filteredList.addAll(countryList);
            // countryList itself is handed to the adapter, so it is the same list object the click
            // handler reads by position.
            adapter = new CountryAdapter2(this,R.layout.user_choosecity_item, countryList);
            countryListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before fillCountries or any click, since those dereference these lists.
     */
    private void initData() {
        loadingDialog = new LoadingDialog(this);
        searchList=new ArrayList<>();
        countryList = new ArrayList<>();
        filteredList = new ArrayList<>();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("选择国家");
        title.setVisibility(View.VISIBLE);
        countryListView = (ContactListViewImpl) findViewById(R.id.listview);
        // countryListView must be assigned here before initListeners and fillCountries use it.
        countryListView.setFastScrollEnabled(true);
    }

    private void initListeners() {
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position,
                                    long id) {
                // Hides the keyboard before the activity finishes.
                ActivityUtils.hideSoftInput(ChooseCountryActivity.this);
                ChooseItem item= searching ? searchList.get(position) : countryList.get(position)	;
                String countryNo=item.getNo();
                String name=item.getName();
                // Rebuilds a Country from the item's id, name and number, because the caller reads
                // the result as a Country, not a ChooseItem.
                Country country=new Country();
                country.setId(item.getId());
                country.setName(name);
                country.setNo(countryNo);
                setResult(RESULT_OK, new Intent().putExtra("country", country));
                finish();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceStat) {
        // initData() creates the lists and dialog, and initViews assigns countryListView, which
        // initListeners needs; this order must hold.
        initData();
        initViews();
        initListeners();
        // The hot label lives in a static array shared by every CountrySectionIndexer, so it is
        // set before loadCountries leads to building one.
        CountrySectionIndexer.setHotLabel("常用");
        getPresenter().loadCountries();
    }

    @Override
    public void showLoading(boolean loading) {
        // The base class handles loading first, then the local dialog is shown or dismissed to
        // match.
        super.showLoading(loading);
        if(loading){
            LoadingDialog.showDialog(loadingDialog);
        }else{
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    /* (non-Javadoc)
     * @see cn.albevex.socialec.module.user.contract.CountryContract.CountryView#showCountries(java.util.List)
     */
    @Override
    public void showCountries(List<CountryBean> list) {
        // Fills and rebuilds the list on every delivery.
        fillCountries(list);
    }
}
