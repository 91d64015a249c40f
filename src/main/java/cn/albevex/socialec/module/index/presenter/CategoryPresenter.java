/*
 * Pages through category goods for a list screen, moving on to the next category when one
 * category's pages run out. loadCategory sends the current categoryId, pageNum and pageSize to
 * CategoryGoodsApi and passes each response to bindCategory. bindCategory builds the rows (banner,
 * category header, goods), tags each good with a grid position and pushes the rows to the view. It
 * then starts loadExtras to merge promotion data into the same goods, and updates the paging
 * fields that the next loadCategory call reads. Calls are expected one after another as the list
 * scrolls, and reset=true starts again from category "0", page 1.
 */
package cn.albevex.socialec.module.index.presenter;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.base.mvp.MvpContract;
import cn.albevex.socialec.module.index.api.CategoryGoodsApi;
import cn.albevex.socialec.module.index.api.GoodsApi;
import cn.albevex.socialec.module.index.bean.BannerBean;
import cn.albevex.socialec.module.index.bean.BannerListBean;
import cn.albevex.socialec.module.index.bean.BaseBean;
import cn.albevex.socialec.module.index.bean.CategoryBean;
import cn.albevex.socialec.module.index.bean.CategoryGoods;
import cn.albevex.socialec.module.index.bean.GoodsBean;
import cn.albevex.socialec.module.index.bean.GoodsListBean;
import cn.albevex.socialec.module.index.contract.ListContract;

import java.util.ArrayList;
import java.util.List;

import network.bean.PageBean;
import network.response.BaseResponse;
import util.ListUtils;

public class CategoryPresenter extends BasePresenter<ListContract.ListView2>
        implements MvpContract.Presenter<ListContract.ListView2> {

    private int pageNum = 1;
    private int pageSize = 15;
    private boolean reachedEnd = false;
    /**
     * True when the next non-empty page begins a new category and so gets a header row;
     * bindCategory sets it after each page.
     */
    private boolean showHeader = true;
    /**
     * Running count of goods since the last header, carried across pages of one category;
     * bindCategory uses it to pick each good's grid position.
     */
    private int gridPosition = 0;
    /**
     * Category to request next: "0" after a reset, then the id taken from each response's
     * nextcate.
     */
    private String categoryId = "0";
    private CategoryGoodsApi categoryModel = new CategoryGoodsApi();

    /**
     * Requests the listed goods again by their joined ids and passes the original beans and the
     * fetched ones to mergePromotionInfo; no request is sent when ListUtils.isEmpty reports the
     * joined ids as empty.
     */
    public void loadExtras(List<GoodsBean> goodsBeanList) {
        final GoodsApi goodsApi = new GoodsApi();
        String ids = goodsApi.joinGoodsIds(goodsBeanList);
        if (ListUtils.isEmpty(ids)) {
            return;
        }

        goodsApi.fetchGoodsByIds(ids).compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<GoodsListBean>>(view) {

            @Override
            public void onSuccess(BaseResponse<GoodsListBean> response) {
                if (response != null) {
                    if (null == response.data) {
                        return;
                    }

                    List<GoodsBean> goodsBeans = response.data.getList();
                    //原有数据合并促销信息
                    goodsApi.mergePromotionInfo(goodsBeanList, goodsBeans);
                }
                // Reached after a merge and also when the response itself is null, but not when
                // only its data is null.
                view.showEmptyView();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * A reset clears paging and category back to the start but leaves showHeader alone, since
     * bindCategory adds the header on reset anyway.
     */
    public void loadCategory(final boolean reset, final String categoryType) {
        //是否重新加载
        if (reset) {
            categoryId = "0";
            pageNum = 1;
            pageSize = 15;
            reachedEnd = false;
        }

        //已经加载完毕，显示加载完毕提示
        if (reachedEnd) {
            // Once the last category is finished, no request is sent and the view gets
            // setLoading(true) instead.
            view.setLoading(true);
            return;
        }

        //发起数据加载请求
        categoryModel.fetchCategoryGoods(categoryType, categoryId, pageNum + "", pageSize + "").compose(getFragmentLifecycle().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<CategoryGoods>>(view) {
            @Override
            public void onSuccess(BaseResponse<CategoryGoods> response) {
                // A null response or null data leaves the paging fields untouched, so the next
                // call asks for the same page again.
                if (response == null || response.data == null) {
                    return;
                }

                bindCategory(reset, categoryType, response.data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 绑定商品分类/商品
     */
    public void bindCategory(boolean reset, String categoryType, CategoryGoods categoryGoods) {
        // Rows for this response in display order: the banner list (only on reset and only if
        // banners exist), then the category header, then the goods.
        List<BaseBean> objects = new ArrayList<>();
        if (reset) {
            List<BannerBean> bannerBeanList = categoryGoods.getBanner();

            if (ListUtils.isNotEmpty(bannerBeanList)) {
                BannerListBean bannerListBean = new BannerListBean();
                bannerListBean.setBannerBeanList(bannerBeanList);
                objects.add(bannerListBean);
            }
        }

        CategoryBean cateinfo = categoryGoods.getCateinfo();
        CategoryGoods.CurrentcateBean currentcateBean = categoryGoods.getCurrentcate();
        List<GoodsBean> goodsBeanList = currentcateBean.getGoods_list();
        if (ListUtils.isNotEmpty(goodsBeanList)) {
            // The header is added on a reset or when a new category begins, and gridPosition
            // restarts so that the first two goods under it get their own values.
            if (reset || showHeader) {
                objects.add(cateinfo);
                gridPosition = 0;
            }

            //按奇偶位置及是否首行设置网格位置
            for (GoodsBean goodsBean : goodsBeanList) {
                // Worked example after a header: counts 0,1,2,3,4 give 2,3,0,1,0; a later page of
                // the same category keeps counting, so its goods get only 0 or 1.
                if (gridPosition % 2 == 0) {
                    if (gridPosition == 0) {
                        goodsBean.setGridPosition(2);
                    } else {
                        goodsBean.setGridPosition(0);
                    }
                } else {
                    if (gridPosition == 1) {
                        goodsBean.setGridPosition(3);
                    } else {
                        goodsBean.setGridPosition(1);
                    }
                }

                gridPosition++;
            }
            objects.addAll(goodsBeanList);
        }

        CategoryBean nextcate = categoryGoods.getNextcate();
        // The view gets the rows before promotion data arrives; loadExtras is given the same goods
        // list whose beans were added to these rows.
        view.showGoodsList(reset, objects);

        //加载促销信息
        loadExtras(goodsBeanList);

        PageBean pageBean = currentcateBean.getPage();
        // Without page info, the paging state is not advanced.
        if (null == pageBean) {
            return;
        }

        // On the last page of this category, move to nextcate if it and its id are valid;
        // otherwise mark the whole list finished.
        if (pageBean.getPage_num() == pageBean.getTotal_page()) {
            //当前分类加载完毕，显示next分类
            if (ListUtils.isValid(nextcate)) {
                categoryId = nextcate.getCategoryId();
                if (ListUtils.isValid(categoryId)) {
                    showHeader = true;
                    pageNum = 1;
                    pageSize = 15;
                    // If this last page was short, e.g. 6 goods with page_size 15, the next
                    // category's first page is fetched at once with reset false; a full page waits
                    // for the next loadCategory call.
                    if (    ListUtils.isNotEmpty(goodsBeanList)
                            && goodsBeanList.size() > 0
                            && goodsBeanList.size() < pageBean.getPage_size()) {
                        loadCategory(false, categoryType);
                    }
                } else {
                    showHeader = false;
                    reachedEnd = true;
                }
            } else {
                showHeader = false;
                reachedEnd = true;
            }
        } else {
            // More pages remain, so the next call asks for pageNum+1 using the page size the
            // server reported.
            showHeader = false;
            pageNum++;
            pageSize = pageBean.getPage_size();
        }
    }
}
