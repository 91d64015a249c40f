/*
 * Shows a searchable list of countries and hands the tapped one back to the caller. Views and the
 * adapter are built first, then the presenter is asked to load countries, with showLoading
 * toggling a LoadingDialog around that work. Every edit of the search box rebuilds the countries
 * list from allCountries by name or pinyin prefix and refreshes the adapter. A tap returns the
 * item at that position as the "country" extra with RESULT_OK and finishes.
 */
package cn.albevex.socialec.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.user.bean.CountryBean;
import cn.albevex.socialec.module.user.contract.CountryContract;
import cn.albevex.socialec.module.user.country.CountryAdapter;
import cn.albevex.socialec.module.user.pinyin.PinyinUtil;
import cn.albevex.socialec.module.user.presenter.CountryPresenter;
import cn.albevex.socialec.module.user.view.QuickAlphabeticBar;
import cn.albevex.socialec.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家选择界面
 *
 */
@CreatePresenter(CountryPresenter.class)
public class ChooseCountryActivity2 extends
        BaseMvpActivity<CountryContract.CountryView, CountryPresenter>
        implements View.OnClickListener, CountryContract.CountryView {

    // ListAdapter适配
    private CountryAdapter countryAdapter;

    // 筛选后的国家
    private List<CountryBean.Item> countries = new ArrayList<>();

    // 全部国家
    private List<CountryBean.Item> allCountries = new ArrayList<>();

    // 加载框
    private LoadingDialog loadingDialog;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_choose_city;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initViews must run first: it creates countryAdapter, which filterCountries and the list
        // click handler rely on.
        initViews();
        loadCountries();
    }

    /**
     * Keeps each item whose name, or its PinyinUtil pinyin, starts with key; both checks are
     * case-sensitive String.startsWith calls. An empty key matches every item, so clearing the box
     * restores the full list. The same list object given to CountryAdapter is cleared and refilled
     * instead of replaced, then the adapter is notified.
     */
    private void filterCountries(String key) {
        countries.clear();
        for (CountryBean.Item item : allCountries) {
            // Pinyin is recomputed for every item on every keystroke.
            String pinyin = PinyinUtil.toPinyin(item.getName());
            if (item.getName().startsWith(key) || pinyin.startsWith(key)) {
                countries.add(item);
            }
        }
        countryAdapter.notifyDataSetChanged();
    }


    private void loadCountries() {
        getPresenter().loadCountries();
    }

    @Override
    public void showCountries(List<cn.albevex.socialec.module.user.choose.bean.CountryBean> countries) {

    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择国家");
        findViewById(R.id.iv_back).setOnClickListener(this);
        // 加载框
        loadingDialog = new LoadingDialog(this);
        EditText editText = (EditText) findViewById(R.id.search_edit);
        View indexView = findViewById(R.id.iv_011);
        indexView.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.listView1);
        QuickAlphabeticBar bar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
        bar.setVisibility(View.GONE);
        // The adapter is given the countries field, the filtered list, not allCountries.
        countryAdapter = new CountryAdapter(this, countries);
        listView.setAdapter(countryAdapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, deletions included, so the filtered list follows the
                // current text.
                String key = s.toString();
                filterCountries(key);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the filtered list, so it matches the tapped row only while
                // countries and the adapter stay in step.
                CountryBean.Item item = countries.get(position);
                // The caller reads the item back under the "country" key; RetrievePasswdActivity
                // does so for its request code 18.
                setResult(RESULT_OK, new Intent().putExtra("country", item));
                finish();
            }
        });
        findViewById(R.id.orientation_lay).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void showLoading(boolean flag) {
        super.showLoading(flag);
        if (flag) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }
}
