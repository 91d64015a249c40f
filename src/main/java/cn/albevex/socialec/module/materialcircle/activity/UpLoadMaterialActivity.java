/*
 * Collects a text of up to 200 characters and a set of local images, then uploads them as material
 * for the goods id taken from the intent. Picked image paths live in `imagePaths`. refreshGallery
 * rebuilds the adapter's `galleries` from them, adding an "add" tile while there are fewer than
 * nine entries. Submitting needs at least 30 trimmed characters and one image, and then runs in
 * stages. The presenter uploads the local files, uploadPhotos receives the stored keys and sends
 * the material, and submit reports success and closes. Leaving with unsaved content first shows a
 * confirmation dialog.
 */
package cn.albevex.socialec.module.materialcircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.base.BaseMvpActivity;
import cn.albevex.socialec.base.mvp.factory.CreatePresenter;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.materialcircle.adapter2.UploadImageDelegate;
import cn.albevex.socialec.module.materialcircle.contract.PhotoContract;
import cn.albevex.socialec.module.materialcircle.bean.UploadImgBean;
import cn.albevex.socialec.module.materialcircle.presenter.MaterialUploadPresenter;
import cn.albevex.socialec.util.DialogSystemUtils;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.util.photo.SelectImagesActivity;
import cn.albevex.socialec.util.photo.bean.PhotoBean;
import cn.albevex.socialec.view.LoadingDialog;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionHelper;

import util.ListUtils;

@CreatePresenter(MaterialUploadPresenter.class)
public class UpLoadMaterialActivity extends BaseMvpActivity<PhotoContract.Presenter, MaterialUploadPresenter> implements View.OnClickListener, PhotoContract.Presenter {

    /**
     * The goods id travels as the "goodsId" extra, and initData reads it back under the same key.
     */
    public static void start(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, UpLoadMaterialActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
    }

    private EditText editText;
    private TextView sizeText;
    private Button submitButton;
    private RecyclerView recyclerView;
    private List<GoodsGallery> galleries;
    private List<String> imagePaths;
    private WrapperAdapter galleryAdapter;
    private LoadingDialog loadingDialog;
    private String goodsId;

    /**
     * Builds the leave-confirmation view. The close icon and "continue" button only dismiss the
     * dialog, while the "stop uploading" button also finishes the given activity.
     */
    private static View createReturnDialogView(final Activity activity) {
        View returnView = View.inflate(activity, R.layout.upload_return_popupwindow, null);
        final TextView cancelTextView = returnView.findViewById(R.id.tv_cancel);
        final TextView rightTextView = returnView.findViewById(R.id.tv_ok);
        final TextView titleTextView = returnView.findViewById(R.id.tv_title);
        final ImageView iv_close = returnView.findViewById(R.id.iv_close);
        rightTextView.setText("不上传了");
        cancelTextView.setText("继续上传");
        titleTextView.setText(activity.getResources().getString(R.string.upload_text_return));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
                activity.finish();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });
        return returnView;
    }

    /**
     * Fills the size string resource with the current count and the maximum, in that order.
     */
    private void updateSizeText(Object currentSize, Object maxLength) {
        String label = String.format(context.getResources().getString(R.string.upload_text_size), currentSize, maxLength);
        sizeText.setText(label);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        editText = findViewById(R.id.edit_text);
        sizeText = findViewById(R.id.edittext_size);
        final TextView titleTextView = findViewById(R.id.tv_title);
        titleTextView.setText("上传素材");
        submitButton = findViewById(R.id.upload_sure);
        submitButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycle_view);

        initRecycler();
        // Starts the counter at 0 of 200, the same cap the length filter applies.
        updateSizeText(0, 200);
        initTextWatcher();
    }

    private void initRecycler() {
        galleries = new ArrayList<>();
        imagePaths = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(context, galleries);
        // The size guard ignores a position past the last path, such as the add tile, which always
        // sits after every image.
        adapter.addItemViewDelegate(new UploadImageDelegate((Activity) context, new UploadImageDelegate.OnImageDeleteListener() {
            @Override
            public void onDelete(int position) {
                if (imagePaths.size() > position) {
                    imagePaths.remove(position);
                    refreshGallery();
                }
            }
        }));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                // Only a type 0 tile, the add tile, opens the picker, and image tiles (type 2)
                // ignore taps.
                if (galleries.size() > position && galleries.get(position).getType() == 0) {
                    selectImages();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
                return false;
            }
        });
        galleryAdapter = new WrapperAdapter(adapter);
        recyclerView.setAdapter(galleryAdapter);
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        // initView must already have run, because refreshGallery below needs `galleryAdapter`. The
        // first refresh shows just the add tile and leaves submit disabled.
        goodsId = getIntent().getStringExtra("goodsId");
        refreshGallery();
        getPresenter().setupPicker(this);
    }

    private void initTextWatcher() {
        // The filter caps the raw text, while the counter and the 30-character rule count the
        // trimmed text, so leading and trailing spaces use up the cap without counting.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit recomputes both the counter and the submit state.
                updateSizeText(editText.getText().toString().trim().length(), 200);
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateSubmitState() {
        // For example, 45 trimmed characters with one image enables the button, while 29
        // characters or zero images disables it and switches the background.
        if (editText.getText().toString().trim().length() >= 30 && imagePaths.size() != 0) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.icon_buttonbgon);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.icon_buttonbg);
        }
    }

    private void refreshGallery() {
        galleries.clear();
        // Rebuilt from scratch, so `galleries` always mirrors `imagePaths` in order, with
        // positions matching.
        for (String path : imagePaths) {
            GoodsGallery photo = new GoodsGallery();
            photo.setType(2); // 上传图片
            photo.setImg_url(path);
            galleries.add(photo);
        }
        // For example, three images give four tiles, and once there are nine or more no add tile
        // is shown.
        if (galleries.size() < 9) {
            GoodsGallery add = new GoodsGallery();
            add.setType(0); // 添加图片
            galleries.add(add);
        }

        galleryAdapter.notifyDataSetChanged();
        updateSubmitState();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    public void uploadPhotos(List<PhotoBean> pictures) {
        if (ListUtils.isNotEmpty(pictures)) {
            ArrayList<UploadImgBean> images = new ArrayList<>();
            for (PhotoBean bean : pictures) {
                if (!TextUtils.isEmpty(bean.getKey())) {
                    images.add(new UploadImgBean(bean.getKey()));
                }
            }
            getPresenter().submitMaterial(this, goodsId, editText.getText().toString().trim(), images);
        } else {
            ToastUtils.showToast("上传失败");
        }
    }

    @Override
    public void showLoading(boolean isDialog) {
        super.showLoading(isDialog);
        if (isDialog) {
            LoadingDialog.showDialog(loadingDialog);
        } else {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uploadmaterial_activity;
    }

    @Override
    public void submit() {
        // Runs after a successful submission: it shows the success toast and closes the screen.
        ToastUtils.showToast("上传成功");
        this.finish();
    }

    public void selectImages() {
        // The current image count is passed to the picker. Without the storage permission, the
        // permission is requested with code 0 and a toast is shown, and the user must tap again
        // once it is granted.
        if (PermissionHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            SelectImagesActivity.launch(this, true, this.imagePaths.size(), false);
        } else {
            PermissionHelper.requestPermission((Activity) context, 0);
            ToastUtils.showToast(context.getResources().getString(R.string.no_photo_permission));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null intents are ignored. For request 9527, the returned paths are
        // appended to those already picked rather than replacing them.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 9527:
                    // 读取返回的图片列表
                    ArrayList<String> paths = data.getStringArrayListExtra("RESULT_LIST");
                    if (paths != null) {
                        imagePaths.addAll(paths);
                        refreshGallery();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The screen closes at once only when there are no images and fewer than 20
                // trimmed characters. Otherwise the dialog is shown with auto-dismiss off, so only
                // its own buttons close it.
                if (!ListUtils.isNotEmpty(imagePaths) && (editText.getText().toString().trim().length() < 20)) {
                    this.finish();
                } else {
                    DialogSystemUtils.INSTANCE.setAutoDismiss(false);
                    DialogSystemUtils.INSTANCE.showDialog(this, createReturnDialogView(this), null, true);
                }
                break;
            case R.id.upload_sure:
                // Repeats the enable rule so a click is ignored unless both conditions still hold.
                if (editText.getText().toString().trim().length() >= 30 && imagePaths.size() != 0) {
                    getPresenter().uploadLocalImages(imagePaths);
                }
                break;
        }
    }

}
