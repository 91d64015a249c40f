/*
 * Uploads local images and publishes a material post for a goods item. uploadLocalImages builds
 * one info per file (path, byte size, pixel size, extension), asks the repository for one upload
 * token per file, copies zone, key and token onto the infos and hands the batch to the
 * UploadController built in setupPicker. Each finished photo is collected in selectedPhotos and,
 * once all are done, passed to the view through uploadPhotos. submitMaterial sends the text and
 * image list for a goods id and calls view.submit on code 0. setupPicker must run before any
 * upload, since it creates the controller and the photo list.
 */
package cn.albevex.socialec.module.materialcircle.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.base.mvp.BasePresenter;
import cn.albevex.socialec.module.materialcircle.bean.BaseMaterialBean;
import cn.albevex.socialec.module.materialcircle.bean.UploadImgBean;
import cn.albevex.socialec.module.materialcircle.contract.PhotoContract;
import cn.albevex.socialec.module.materialcircle.remote.MaterialRepository;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.util.photo.bean.ImageExtraInfoBean;
import cn.albevex.socialec.util.photo.bean.PhotoBean;
import cn.albevex.socialec.util.photo.bean.UploadInfoBean;
import cn.albevex.socialec.util.qiniu.PhotoUploader;
import cn.albevex.socialec.util.qiniu.UploadController;
import cn.albevex.socialec.util.qiniu.bean.UploadMultiToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.response.BaseResponse;

public class MaterialUploadPresenter extends BasePresenter<PhotoContract.Presenter> implements PhotoContract.View2<PhotoContract.Presenter> {

    private UploadController photoPicker;
    private MaterialRepository model = new MaterialRepository();
    /**
     * Photos reported as uploaded in the current batch; cleared just before a new batch starts so
     * onAllUploaded hands over only that batch.
     */
    private List<PhotoBean> selectedPhotos;

    private void uploadImages(final ArrayList<UploadInfoBean> infos) {
        if (infos == null || infos.size() == 0) {
            return;
        }

        List<ImageExtraInfoBean> infosList = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            infosList.add(infos.get(i).extraInfo);
        }
        // Loading is hidden through the composed transformer and again in onComplete.
        model.getUploadTokens(infosList).compose(this.<BaseResponse<UploadMultiToken>>hideLoading().bindToLifecycle()).subscribe(
                new ResponseObserver<BaseResponse<UploadMultiToken>>(this.view) {
                    @Override
                    public void onSuccess(BaseResponse<UploadMultiToken> baseResponse) {
                        if (baseResponse != null && baseResponse.data != null) {
                            List<UploadInfoBean> data = baseResponse.data.list;
                            // Tokens are matched to files by index, so the response must hold the
                            // same count; with 3 paths and 3 tokens token i goes to file i. A
                            // count mismatch or a null entry ends the batch without starting an
                            // upload.
                            if (infos.size() == data.size()) {
                                for (int i = 0, size = data.size(); i < size; i++) {
                                    UploadInfoBean dataItem = data.get(i);
                                    UploadInfoBean infoItem = infos.get(i);
                                    if (null != dataItem && null != infoItem) {
                                        infoItem.zone = dataItem.zone;
                                        infoItem.key = dataItem.key;
                                        infoItem.token = dataItem.token;
                                    } else {
                                        return;
                                    }
                                }
                                // Clearing happens only once every token has been copied, right
                                // before the batch starts.
                                selectedPhotos.clear();
                                photoPicker.setQiniuMode(false);
                                photoPicker.uploadBatch(infos);
                            } else {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Hides the loading shown in uploadLocalImages once the token request
                        // finishes.
                        view.showLoading(false);
                    }
                });
    }

    /**
     * Returns null for a null or empty path list, which uploadImages treats as nothing to upload.
     */
    private ArrayList<UploadInfoBean> buildUploadInfos(List<String> paths) {
        ArrayList<UploadInfoBean> infos = null;
        if (paths != null && paths.size() > 0) {
            infos = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                UploadInfoBean info = new UploadInfoBean();
                info.path = paths.get(i);
                ImageExtraInfoBean infoBean = new ImageExtraInfoBean();
                BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
                // Reads only the image bounds into outWidth and outHeight without decoding pixels.
                bitmapOption.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(paths.get(i), bitmapOption);
                File file = new File(info.path);
                // The size is set, as a decimal string of the byte length, only for files that
                // exist.
                if (file.exists()) {
                    info.setSize(file.length() + "");
                }
                infoBean.setHeight(bitmapOption.outHeight);
                infoBean.setWidth(bitmapOption.outWidth);
                // The extension is the text after the last dot, so "photo.jpg" gives "jpg"; a path
                // with no dot gives index -1 + 1 = 0 and the whole path.
                infoBean.setExt(info.path.substring(info.path.lastIndexOf(".") + 1));
                info.extraInfo = infoBean;
                infos.add(info);
            }
        }
        return infos;
    }

    public void setupPicker(Activity context) {
        selectedPhotos = new ArrayList<>();
        photoPicker = new UploadController(context, 9);
        // Cancel and dismiss only close the progress dialog; no photos are handed to the view.
        photoPicker.setCancelListener(new PhotoUploader.CancelListener() {
            @Override
            public void onCancel() {
                if (photoPicker.progressDialog != null && photoPicker.progressDialog.isShowing()) {
                    photoPicker.progressDialog.dismiss();
                }
            }
        });
        // 上传进度监控
        photoPicker.setUploadListener(new PhotoUploader.UploadListener() {
            @Override
            public void onAllUploaded() {
                if (photoPicker.progressDialog != null && photoPicker.progressDialog.isShowing()) {
                    photoPicker.progressDialog.dismiss();
                }
                // Hands over every photo collected by onPhotoUploaded for this batch.
                view.uploadPhotos(selectedPhotos);
            }

            @Override
            public void onPhotoUploaded(PhotoBean photoBean) {
                // Null results are skipped, so the list can be shorter than the batch.
                if (photoBean != null) {
                    selectedPhotos.add(photoBean);
                }
            }

            @Override
            public void onDismissed() {
                if (photoPicker.progressDialog != null && photoPicker.progressDialog.isShowing()) {
                    photoPicker.progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows loading before the request; it is hidden on success and again on completion. Code 0
     * means published, and any other code shows the server message as a toast.
     */
    public void submitMaterial(Context context, String goodsId, String content, ArrayList<UploadImgBean> imgBeans) {
        view.showLoading(true);
        model.publishMaterial(context, goodsId, content, imgBeans).compose(this.<BaseResponse<BaseMaterialBean>>hideLoading().bindToLifecycle()).subscribe(new ResponseObserver<BaseResponse<BaseMaterialBean>>(view) {
            @Override
            public void onSuccess(BaseResponse<BaseMaterialBean> data) {
                view.showLoading(false);
                if (data != null && data.code == 0) {
                    view.submit();
                } else if (data != null) {
                    ToastUtils.showToast(data.msg);
                }
            }

            @Override
            public void onComplete() {
                view.showLoading(false);
                super.onComplete();
            }
        });
    }

    /**
     * Loading is shown here and hidden when the token request completes.
     */
    public void uploadLocalImages(List<String> paths) {
        view.showLoading(true);
        uploadImages(buildUploadInfos(paths));
    }
}
