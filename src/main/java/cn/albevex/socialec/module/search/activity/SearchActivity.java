/*
 * Search screen that takes a keyword from the text field, a saved-history tag or a server-supplied
 * hot tag, saves it through SearchPresenter and opens GoodsListActivity with it. initData wires
 * the views and listeners and asks for hot words once. onResume reloads history every time the
 * screen becomes visible, so words saved before leaving show up on return. The presenter answers
 * through showHot and showHistory, and each of them hides its section when its list is empty.
 * Every search path calls checkKeyword first, which also sets the keyword field that the following
 * lines read.
 */
package cn.albevex.socialec.module.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.index.activity.GoodsListActivity;
import cn.albevex.socialec.module.search.contract.SearchContract;
import cn.albevex.socialec.module.search.presenter.SearchPresenter;
import cn.albevex.socialec.module.search.view.TagListView;
import cn.albevex.socialec.module.search.view.tag.Tag;
import cn.albevex.socialec.util.SchemeRouter;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.web.MMWebActivity;

import java.util.List;

import util.ActivityUtils;
import util.ListUtils;

@CreatePresenter(value = SearchPresenter.class)
public class SearchActivity extends BaseMvpActivity<SearchContract.SearchView, SearchPresenter> implements View.OnClickListener, SearchContract.SearchView {
    private TagListView historyView;
    private TagListView hotView;
    private View historyLayout;
    private View hotLayout;
    private EditText searchInput;
    private String keyword;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    private void loadHotWords() {
        getPresenter().loadHot();
    }

    /**
     * @return 检查关键词是否可用
     */
    private boolean checkKeyword() {
        // Trims the input and stores it in keyword as a side effect, so callers read keyword only
        // after this returns true. Whitespace-only input counts as empty and gets the shake, focus
        // and toast instead.
        keyword = searchInput.getText().toString().trim();
        if (keyword.length() == 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
            searchInput.requestFocus();
            searchInput.startAnimation(animation);
            ToastUtils.showToastRes(R.string.search_cannot_empty_key);
            return false;
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchInput = findViewById(R.id.et_content);

        historyView = findViewById(R.id.tlv_history);
        historyLayout = findViewById(R.id.rl_history);
        // Hidden until showHistory receives a non-empty list.
        historyLayout.setVisibility(View.GONE);

        hotView = findViewById(R.id.tlv_hot);
        hotLayout = findViewById(R.id.ll_hot);

        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Tapping a history tag copies its title into the input, puts the cursor at the end and
        // searches it as if typed. Clearing the input afterward leaves the field empty when the
        // user comes back.
        historyView.setOnTagClickListener((view, tag) -> {
            searchInput.setText(tag.getTitle());
            searchInput.setSelection(tag.getTitle().length());
            if (checkKeyword()) {
                getPresenter().saveKeyword(keyword);
                GoodsListActivity.startByKeyword(context, keyword);
                searchInput.setText("");
            }
        });

        hotView.setOnTagClickListener((view, tag) -> {
            // A hot tag with highLight 1 is treated as a link: SchemeRouter gets the URL first,
            // and the URL opens in MMWebActivity only if it reports false. Any other value
            // searches the tag title the same way a history tag does.
            if (tag.getHighLight() == 1) {
                if (!SchemeRouter.getInstance().routeUrl(this, tag.getUrl())) {
                    MMWebActivity.launch(this, "", tag.getUrl());
                }
            } else {
                searchInput.setText(tag.getTitle());
                searchInput.setSelection(tag.getTitle().length());
                if (checkKeyword()) {
                    getPresenter().saveKeyword(keyword);
                    GoodsListActivity.startByKeyword(context, keyword);
                    searchInput.setText("");
                }
            }
        });


        // Fires for the send action or an Enter key event. Unlike tag taps, this path also hides
        // the keyboard and reloads history. Returning false leaves the event to the default
        // handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (checkKeyword()) {
                    getPresenter().saveKeyword(keyword);
                    ActivityUtils.hideSoftInput(this);
                    getPresenter().loadHistory();
                    GoodsListActivity.startByKeyword(context, keyword);
                    searchInput.setText("");
                }
            }
            return false;
        });

        loadHotWords();
    }

    @Override
    public void showHistory(List<Tag> history) {
        historyView.setTags(history);
        if (ListUtils.isNotEmpty(history)) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_keyword;
    }

    @Override
    public void showHot(List<Tag> searchWords) {
        hotView.setTags(searchWords);
        if (ListUtils.isNotEmpty(searchWords)) {
            hotLayout.setVisibility(View.VISIBLE);
        } else {
            hotLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // The presenter clears storage and then reloads history, so showHistory receives
                // an empty list and hides the section.
                getPresenter().clearHistory();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().loadHistory();
    }
}
