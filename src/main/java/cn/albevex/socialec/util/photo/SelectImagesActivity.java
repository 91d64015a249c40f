/*
 * Shows a grid of local images with a camera cell first, lets the user switch albums from a
 * drop-down popup, and hands back the chosen file paths. onCreate reads the intent extras, builds
 * the views and the popup, then starts two background loads. One fills the grid with every image;
 * the other builds the album list for the popup. Selections gather in selectedPaths against the
 * shared PhotoConfig limit. On done, or after a camera shot, the paths go back as an activity
 * result when FROM_POSTS is set; otherwise they are broadcast under an action chosen from the
 * extras.
 */
package cn.albevex.socialec.util.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.materialcircle.activity.UpLoadMaterialActivity;
import cn.albevex.socialec.util.CameraUtil;
import cn.albevex.socialec.util.ImageUtils;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.util.photo.bean.ImageBean;
import cn.albevex.socialec.util.photo.bean.ImageBean.ImageBeanItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.LogUtil;

/**
 * 选择一张或多张图片，支持相机拍照和按相册分类选择本地图片
 *
 */
public class SelectImagesActivity extends Activity {
	private RelativeLayout doneLayout; // 完成按钮布局
	private TextView backButton, chooseTipsView; // 后退按钮 和 图片已个数显示
	private GridView gridView; // 图片显示的GridView
	private TextView titleView; // 顶部标题
	private ImageGridAdapter imageAdapter; // 图片显示的Adapter
	/**
	 * Parallel lists indexed by popup position: catalogNames holds each album title and
	 * catalogImages holds the images at the same index.
	 */
	private List<String> catalogNames; // 图片的类别名
	private List<List<ImageBeanItem>> catalogImages; // 所有图片数据
	/**
	 * Backing list of the grid adapter; index 0 is always an empty item standing for the camera
	 * cell.
	 */
	private List<ImageBean.ImageBeanItem> gridItems;
	public boolean selectMoreImagesTip = false; // 是否显示自定义字符串

	private PopupWindow catalogPopup; // 类别弹出窗口
	private AlertDialog loadingDialog; // 加载提示窗
	private ListView catalogListView; // 类别列表
	private AlbumAdapter catalogAdapter; // 弹出窗口的Adapter

	/**
	 * Chosen paths in selection order; this same list is what the result or the broadcast carries.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Passed to setResult on the broadcast path; in onActivityResult a parameter of the same name
	 * hides it, hence the class-qualified use there.
	 */
	public static int resultCode = 123;
	private String pendingPath = "";
	private ImageView arrowView; // 标题旁的箭头

	/**
	 * Non-empty when the qiniuUpload extra is present; it switches the broadcast action and the
	 * text shown at the selection limit.
	 */
	private String qiniuFlag = null;
	// 群聊图片选择
	private String groupChatId = null;
	//上传图片最大个数
	private int maxPhoto = 0;
	// 用于判断是否支持动图
	private boolean supportGif = false;
	private com.tbruyelle.rxpermissions2.RxPermissions permissions;

	/**
	 * Opens the picker in FROM_POSTS mode, so paths come back to the caller as a result for
	 * request code 9527 instead of a broadcast. The limit is set to 9 minus size, e.g. size 3
	 * gives maxSelectCount 6, and the new screen reads it when it builds its views.
	 */
	public static void launch(UpLoadMaterialActivity activity, boolean qiniuUpload, int size, boolean supportGif) {
		Intent intent = new Intent(activity, SelectImagesActivity.class);
		intent.putExtra("FROM_POSTS", true);
		if (qiniuUpload){
			intent.putExtra("qiniuUpload", "qiniuUpload");
			intent.putExtra("maxPhoto",9);
		}
		intent.putExtra("support_gif",supportGif);
		activity.startActivityForResult(intent,9527);
		PhotoLimit.setLimit(9-size);
	}

	/**
	 * Adds the all-photos entry first, so popup position 0 lists every image, then the albums in
	 * HashMap iteration order, which is unspecified. The all-photos key is removed from the given
	 * map so that the loop does not add it a second time.
	 */
	private void addCatalogs(Map<String, List<ImageBeanItem>> imagesMap) {
		String allPhotosStr = getResources().getString(R.string.all_photos);
		catalogNames.add(allPhotosStr);
		catalogImages.add(imagesMap.get(allPhotosStr));
		imagesMap.remove(allPhotosStr);
		for (String key : imagesMap.keySet()) {

			catalogNames.add(key);

			catalogImages.add(imagesMap.get(key));
		}
	}

	/**
	 * Must run before initViews, because the grid adapter is built on the gridItems list created
	 * here.
	 */
	private void initExtras() {
		gridItems = new ArrayList<ImageBean.ImageBeanItem>();
		catalogNames = new ArrayList<String>();
		catalogImages = new ArrayList<List<ImageBeanItem>>();
		// 是否存在 开启多选图关键字
		if (getIntent().hasExtra("select_more_images_tip"))
			selectMoreImagesTip = getIntent().getBooleanExtra("select_more_images_tip", false);
		if (getIntent().hasExtra("qiniuUpload"))
			qiniuFlag = getIntent().getStringExtra("qiniuUpload");

		if (getIntent().hasExtra("maxPhoto"))
			maxPhoto = getIntent().getIntExtra("maxPhoto",0);
		// 检查是否为群聊图片选择
		if (getIntent().hasExtra("groupchatforimage")) {
			groupChatId = getIntent().getStringExtra("groupchatforimage");
		}
		if (getIntent().hasExtra("support_gif")) {
			supportGif = getIntent().getBooleanExtra("support_gif", false);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.titleTextViewFromMediaChooserHeaderBar);
		backButton = (TextView) findViewById(R.id.back_btn);
		arrowView = (ImageView) findViewById(R.id.arrow_iv);
		gridView = (GridView) findViewById(R.id.gridViewFromMediaChooser);
		doneLayout = (RelativeLayout) findViewById(R.id.doneImageViewFromMediaChooserHeaderView);
		chooseTipsView = (TextView) findViewById(R.id.choose_tips);
		if(getIntent().hasExtra("changebackground")) chooseTipsView.setVisibility(View.GONE);
		// The counter text reads maxSelectCount now, so the limit must already be set before this
		// screen is created.
		chooseTipsView.setText("0/" + PhotoConfig.maxSelectCount);
		findViewById(R.id.select_catalog_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is created in onCreate; toggling flips the arrow icon, and the popup's
				// dismiss listener resets the icon for closes from elsewhere.
				if (catalogPopup != null) {
					if (catalogPopup.isShowing()) {
						catalogPopup.dismiss();
						arrowView.setImageResource(R.drawable.downarrow);
					} else {
						catalogPopup.showAsDropDown(v, 0, ImageUtils.dp2px(SelectImagesActivity.this, 0.0F));
						arrowView.setImageResource(R.drawable.uparrow);
					}
				}
			}
		});
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// 完成按钮，把选中图片的数据发回来
		doneLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing chosen, message 4 is sent, which the handler ignores, so the tap
				// has no effect.
				if (selectedPaths != null && selectedPaths.size() > 0) {
					// FROM_POSTS callers get an activity result and nothing else happens.
					// Otherwise the action is lNc_imageSelectedAction by default,
					// groupchatforimage when a group chat id was passed, or qiniuUpload. The
					// qiniuUpload case also copies the qiniu_key, qiniu_token and crop_upload
					// extras from the launching intent.
					if (!returnResultIfPosts())
						if (!shouldBlock()) {
							Intent intent = new Intent();
							// 广播获取图片路径
							if (TextUtils.isEmpty(qiniuFlag)) {
								if (TextUtils.isEmpty(groupChatId)){
									intent.setAction("lNc_imageSelectedAction");
								} else {
									intent.setAction("groupchatforimage");
								}
							} else {
								Intent data = getIntent();
								intent.setAction("qiniuUpload");
								if (data.hasExtra("qiniu_key")){
									intent.putExtra("qiniu_key",data.getStringExtra("qiniu_key"));
								}

								if (data.hasExtra("qiniu_token")){
									intent.putExtra("qiniu_token",data.getStringExtra("qiniu_token"));
								}

								if (data.hasExtra("crop_upload")){
									intent.putExtra("crop_upload",data.getStringExtra("crop_upload"));
								}
							}
							intent.putStringArrayListExtra("list", selectedPaths);
							sendBroadcast(intent);
							setResult(resultCode);
							finish();
						}
				} else {
					uiHandler.sendEmptyMessage(4);
				}
			}
		});

		// 列表图片Adapter
		imageAdapter = new ImageGridAdapter(
				this,
				0,
				gridItems,
				new ImageGridAdapter.CheckListener() {
					@Override
					public void onCheck(TextView imageView, int position) {
						toggleItem((TextView) imageView, position);
					}
				});
		gridView.setAdapter(imageAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only the camera placeholder at position 0 reacts to a cell tap; images are
					// picked through the adapter's check callback instead.
					if (position == 0)
						takePhotoWithPermission();
			}

		});

	}

	private boolean shouldBlock() {
		return false;

	}

	/**
	 * Shows a cancellable loading dialog, and cancelling it leaves the screen. The grid is filled
	 * only when the query result arrives; on a null result nothing is added and the dialog is not
	 * dismissed here.
	 */
	private void loadImages() {
		loadingDialog = createLoadingBuilder(this).create();
		loadingDialog.show();
		ImageLoader.loadAlbumsAsync(
				this,
				new Handler(new Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						if (msg.obj != null) {
							loadingDialog.dismiss();
							ImageBean list = (ImageBean) msg.obj;
							// 第一格为相机入口
							gridItems.add(new ImageBeanItem());
							gridItems.addAll(list.getList());
							imageAdapter.notifyDataSetChanged();
						}
						return false;
					}
				}), supportGif);
	}

	/**
	 * 显示类别的弹出窗
	 */
	private void showCatalogPopup() {
		View view = getLayoutInflater().inflate(R.layout.images_catalog_popupwindow, null);
		// Built at full size (both sizes -1) and focusable, but not shown; the
		// select_catalog_layout click shows it.
		catalogPopup = new PopupWindow(view, -1, -1, true);
		catalogPopup.setAnimationStyle(R.style.AnimationPreview);
		catalogPopup.setTouchable(true);
		catalogPopup.setOutsideTouchable(true);
		catalogPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		catalogPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				arrowView.setImageResource(R.drawable.downarrow);
			}
		});
		catalogListView = (ListView) view.findViewById(R.id.listview);
		ImageView transparentLayout = (ImageView) view.findViewById(R.id.image_transparent_layout);

		catalogListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views are subtracted so the index lines up with catalogNames and
				// catalogImages. The grid is then rebuilt with the camera placeholder first, as in
				// loadImages.
				position = position - catalogListView.getHeaderViewsCount();
				gridItems.clear();
				gridItems.add(new ImageBeanItem());
				gridItems.addAll(catalogImages.get(position));
				imageAdapter.notifyDataSetChanged();
				titleView.setText(catalogNames.get(position));
				hideCatalogPopup();
			}
		});

		// Tapping the transparent area outside the list closes the popup with the same exit
		// animation.
		transparentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideCatalogPopup();
			}
		});

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
		catalogListView.startAnimation(animation);
	}

	/**
	 * Plays the exit animation on the list and dismisses the popup only after it ends, posting the
	 * dismiss to a new Handler instead of calling it inside the animation callback.
	 */
	private void hideCatalogPopup() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_out);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						if (catalogPopup != null && catalogPopup.isShowing())
							catalogPopup.dismiss();
					}
				});
			}
		});
		catalogListView.startAnimation(animation);
	}

	/**
	 * The handler is created on the main thread, so addCatalogs and the adapter setup run there
	 * once loadAlbums returns on the worker. catalogListView must already exist, which
	 * showCatalogPopup ensures in onCreate.
	 */
	private void loadCatalogsInThread() {
		Handler handler = new Handler(new Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				@SuppressWarnings("unchecked")
				Map<String, List<ImageBeanItem>> imagesMap = (Map<String, List<ImageBeanItem>>) msg.obj;
				if (imagesMap != null) {
					addCatalogs(imagesMap);
					catalogAdapter = new AlbumAdapter(SelectImagesActivity.this, 0,
							catalogNames, catalogImages, false);
					catalogListView.setAdapter(catalogAdapter);
				}
				return false;
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, List<ImageBeanItem>> map = ImageLoader.loadAlbums(
						SelectImagesActivity.this, supportGif);
				Message msg = handler.obtainMessage();
				msg.obj = map;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Asks for the camera permission through RxPermissions and starts the camera only when it is
	 * granted; a refusal shows a toast.
	 */
	private void takePhotoWithPermission() {


		permissions.request(Manifest.permission.CAMERA)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean o) throws Exception {
						if(o){
							CameraUtil.takePhoto(SelectImagesActivity.this);
						}else{
							ToastUtils.showToast("权限拒绝，拍照失败");
						}
					}
		});

	}

	
	/**
	 * Any RESULT_OK result is treated as a camera shot, whatever the requestCode, with the path
	 * read from CameraUtil.photoPath. The photo replaces any grid selections, so exactly one path
	 * goes back through the same result or broadcast branches as the done button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String imagePath = CameraUtil.photoPath;
			if (imagePath != null) {
				selectedPaths.clear();
				selectedPaths.add(imagePath);
				 
				if (!returnResultIfPosts())
					if (!shouldBlock()) {
						Intent intent = new Intent();
						if (TextUtils.isEmpty(qiniuFlag)) {
							if (TextUtils.isEmpty(groupChatId)){
								intent.setAction("lNc_imageSelectedAction");
							} else {
								intent.setAction("groupchatforimage");
							}
						} else {
							intent.setAction("qiniuUpload");
							Intent data2 = getIntent();
							if (data2.hasExtra("qiniu_key")){
								intent.putExtra("qiniu_key",data2.getStringExtra("qiniu_key"));
							}

							if (data2.hasExtra("qiniu_token")){
								intent.putExtra("qiniu_token",data2.getStringExtra("qiniu_token"));
							}

							if (data2.hasExtra("crop_upload")){
								intent.putExtra("crop_upload",data2.getStringExtra("crop_upload"));
							}
						}
						intent.putStringArrayListExtra("list", selectedPaths);
						sendBroadcast(intent);
						setResult(SelectImagesActivity.resultCode);
						finish();
					}
			} else {
				Toast.makeText(SelectImagesActivity.this, "拍照失败！", 0).show();
			}
		} 
	}

	/**
	 * Order matters: extras come before views because the adapter needs gridItems, and the popup
	 * comes before the catalog load because the load fills the popup's list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_grid_layout_media_chooser_three);
		permissions  = new com.tbruyelle.rxpermissions2.RxPermissions(SelectImagesActivity.this);
		initExtras();
		initViews();
		showCatalogPopup();
		loadImages();
		loadCatalogsInThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Backing out of the dialog cancels it, and the cancel listener then closes the whole picker
	 * via onBackPressed.
	 */
	public AlertDialog.Builder createLoadingBuilder(final Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setCancelable(true);
		dialog.setTitle("正在加载...");
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				LogUtil.log("mama", "dialog被取消了！");
				onBackPressed();
			}
		});
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_loading_media_chooser, null);
		dialog.setView(view);
		return dialog;
	}

	/**
	 * 在消息UI线程中处理一部分UI效果
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				loadingDialog = createLoadingBuilder(SelectImagesActivity.this)
						.create();
				loadingDialog.show();
				break;
			case 2:
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				break;
			case 4:// 你什么也不选，拿什么给人家
				break;
			case 5:
				showCatalogPopup();
				break;
			case 6:// 什么图片都没有
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				Toast.makeText(SelectImagesActivity.this, "您的手机暂时没有图片！", 0).show();
				onBackPressed();
				break;
			}
		};
	};

	/**
	 * A new check is refused once selectedPaths holds exactly maxSelectCount entries. The toast
	 * text is chosen in this order: the custom count string if selectMoreImagesTip is set; the
	 * general limit string when there is no qiniu flag; a single-image text when maxPhoto is 1;
	 * the formatted limit with maxPhoto when it is non-zero; otherwise the partial-limit string.
	 */
	public void toggleItem(TextView textView, int position) {
		ImageBean.ImageBeanItem item = imageAdapter.getImageItem(position);
		if (!item.isCheck() && PhotoConfig.maxSelectCount == selectedPaths.size()) {
			String str = "最多添加" + PhotoConfig.maxSelectCount + "张图片";
			Toast.makeText(
					SelectImagesActivity.this,
					selectMoreImagesTip ? str : TextUtils.isEmpty(qiniuFlag) ? getResources()
							.getString(R.string.more_than_picture_limit)
							: maxPhoto == 1? "只能选择一张图片": maxPhoto != 0 ? String.format(getString(R.string.talk_picture_limit),maxPhoto) : getResources().getString(R.string.part_picture_limit),
					Toast.LENGTH_SHORT).show();
		} else {
			// 重新设置数据
			item.setCheck(!item.isCheck());
			imageAdapter.notifyDataSetChanged();
			// Checking appends the path and increments the shared selectedCount; unchecking
			// removes the first matching trimmed path and decrements it. For example, with limit 3
			// and two chosen, a third check shows 3/3, and a fourth new tap only toasts.
			if (item.isCheck()) {
				textView.setBackgroundColor(0x7f33B5E5);
				selectedPaths.add(item.getPath().toString());
				PhotoConfig.selectedCount++;
			} else {
				textView.setBackgroundResource(0);
				selectedPaths.remove(item.getPath().toString().trim());
				PhotoConfig.selectedCount--;
			}
			if (selectedPaths.size() != 0) {
				chooseTipsView.setText(selectedPaths.size() + "/"
						+ PhotoConfig.maxSelectCount);
			} else {
				chooseTipsView.setText("0/"
						+ PhotoConfig.maxSelectCount);
			}
		}
	}

	/**
	 * 从发布页面请求图片时，直接把选中的图片作为结果返回
	 */
	public boolean returnResultIfPosts() {
		boolean fromPosts = getIntent().getBooleanExtra("FROM_POSTS", false);
		if (fromPosts) {
			Intent data = new Intent();
			data.putStringArrayListExtra("RESULT_LIST", selectedPaths);
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		return false;
	}
}
