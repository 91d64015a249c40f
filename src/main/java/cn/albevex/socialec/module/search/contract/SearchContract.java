/*
 * Declares the callbacks SearchPresenter uses to hand a search screen its hot-word tags and its
 * saved-history tags.
 */
package cn.albevex.socialec.module.search.contract;

import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.search.view.tag.Tag;

import java.util.List;

public class SearchContract {
    public interface SearchView extends MvpContract.MvpView {
        void showHot(List<Tag> searchWords);
        void showHistory(List<Tag> history);
    }
}
