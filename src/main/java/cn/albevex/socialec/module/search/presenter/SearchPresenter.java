/*
 * Connects the search screen to keyword storage and to the hot-keyword request. History is read
 * through SearchHistoryManager synchronously and reaches the view through showHistory. Hot words
 * come from SearchRepository and reach the view through showHot once the response arrives. Both
 * paths turn their data into Tag objects whose id is the position in the list.
 */
package cn.albevex.socialec.module.search.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.search.bean.KeyBean;
import cn.albevex.socialec.module.search.bean.SearchHotBean;
import cn.albevex.socialec.module.search.contract.SearchContract;
import cn.albevex.socialec.module.search.data.SearchHistoryManager;
import cn.albevex.socialec.module.search.model.SearchRepository;
import cn.albevex.socialec.module.search.view.tag.Tag;

import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;

import util.ListUtils;

public class SearchPresenter extends BasePresenter<SearchContract.SearchView> implements
        MvpContract.Presenter<SearchContract.SearchView> {
    SearchRepository repository = new SearchRepository();

    public SearchPresenter() {
    }

    public void saveKeyword(String keyword) {
        SearchHistoryManager.getInstance(context).addWord(keyword);
    }

    public void clearHistory() {
        SearchHistoryManager.getInstance(context).clearHistory();
        // Reloading right after clearing makes the view hide its history section without the
        // screen tracking the change itself.
        loadHistory();
    }

    public void loadHistory() {
        List<String> search = SearchHistoryManager.getInstance(context).getHistory();
        List<Tag> tags = new ArrayList<>();
        Tag tag;
        if (ListUtils.isNotEmpty(search)) {
            for (int i = 0; i < search.size(); i++) {
                tag = new Tag();
                tag.setId(i);
                tag.setTitle(search.get(i));
                // History tags get highLight 0, so they never act as links. Saved words come
                // newest first, so id 0 is the latest search.
                tag.setHighLight(0);
                tags.add(tag);
            }
        }
        view.showHistory(tags);
    }

    public void loadHot() {
        // bindToLifecycle ties the subscription to the view's lifecycle provider. When the
        // response carries no data the view is left unchanged and keeps whatever hot list it had.
        repository.fetchHot().compose(getLifecycleProvider().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<SearchHotBean>>(view) {
            @Override
            public void onSuccess(BaseResponse<SearchHotBean> objectBaseResponse) {
                SearchHotBean searchHotBean = objectBaseResponse.data;
                if (searchHotBean != null) {
                    List<KeyBean> beans = searchHotBean.getList();
                    List<Tag> tags = new ArrayList<>();
                    Tag tag;
                    KeyBean bean;
                    if (ListUtils.isNotEmpty(beans)) {
                        for (int i = 0; i < beans.size(); i++) {
                            tag = new Tag();
                            tag.setId(i);
                            bean = beans.get(i);
                            tag.setUrl(bean.getUrl());
                            tag.setTitle(bean.getKeyword());
                            tag.setHighLight(bean.getHighLight());
                            tags.add(tag);
                        }
                    }
                    view.showHot(tags);
                }
            }
        });
    }
}
