/*
 * Full-screen pager over a product's gallery images, with an "n/total" page label and a download
 * button for the current image. The constructor drops type 1 entries from the given list and
 * remaps the start index so it still points at the same entry, then builds the pager. Page changes
 * keep currentPosition and the label in step, and downloadCurrent uses currentPosition to pick the
 * image URL. The context must be an Activity, because a missing storage permission is requested
 * through it.
 */
package cn.albevex.socialec.module.goodsdetails.view.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.adapter.GoodsGalleryAdapter;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsGallery;
import cn.albevex.socialec.module.goodsdetails.contract.GoodsDetailsConstants;
import cn.albevex.socialec.module.goodsdetails.view.video.VideoPlayerUtils;
import cn.albevex.socialec.util.ImageUtils;
import cn.albevex.socialec.util.ToastUtils;

import permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class ImagePopupWindow extends PopupWindow implements View.OnClickListener {


	private TextView pageIndicator;
	private TextView downloadButton;
	private ViewPager viewPager;
	private List<GoodsGallery> galleries = new ArrayList<GoodsGallery>();
	/**
	 * Index into galleries, the filtered list, not into the list passed to the constructor.
	 */
	private int currentPosition;
	private GoodsGalleryAdapter.GalleryItemListener listener;
	protected Context context;
	private List<String> imageUrls = new ArrayList<String>();
	private GoodsGalleryAdapter galleryAdapter;

	public ImagePopupWindow(Context ctx, List<GoodsGallery> galleryList, int position, GoodsGalleryAdapter.GalleryItemListener listener) {
		super(ctx);
		this.context = ctx;
		this.listener = listener;
		View popupView = LayoutInflater.from(ctx).inflate(R.layout.goodsdetails_popupwindow_img, null);
		setContentView(popupView);

		pageIndicator = popupView.findViewById(R.id.pop_page);
		downloadButton = popupView.findViewById(R.id.pop_download_img);
		downloadButton.setOnClickListener(this);
		viewPager = popupView.findViewById(R.id.pop_viewpager);
		// the video entry is left out of the pager
		int videoPosition = -1;
		for (int i = 0; i < galleryList.size(); i++) {
			GoodsGallery goodsGallery = galleryList.get(i);
			if (goodsGallery.getType() == 1) {
				videoPosition = i;
			} else {
				galleries.add(goodsGallery);
			}
		}
		if (videoPosition == -1) {
			currentPosition = position;
		} else {
			// Shifts the start index when the video comes before it: position 3 in the full list
			// becomes 2 in the pager. Positions before the video keep their index.
			if (position > videoPosition) {
				currentPosition = position - 1;
			} else {
				currentPosition = position;
			}
		}

		setupPager();
		// Called here as well as on page changes, so the label is correct before any page event
		// arrives.
		updateIndicator();

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		// A bitmap drawable with no bitmap gives the popup a background that draws nothing.
		this.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), (Bitmap) null));
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Creates the gallery adapter over the filtered list with its third argument true, listens for
	 * page changes, then jumps to the start page.
	 */
	public void setupPager() {
		galleryAdapter = new GoodsGalleryAdapter(context, galleries, true, listener);
		viewPager.setAdapter(galleryAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// The selected page sets the shared GoodsDetailsConstants.STATUS_NONE flag and the
				// video player. Type 1 pages hide the download button, set STATUS_ACTIVE and
				// release all players. Other pages show the button, set STATUS_INACTIVE and set a
				// player up.
				if (galleries.get(i).getType() == 1) {
					downloadButton.setVisibility(View.GONE);
					GoodsDetailsConstants.STATUS_NONE = GoodsDetailsConstants.STATUS_ACTIVE;
					VideoPlayerUtils.releaseAll();
				} else {
					downloadButton.setVisibility(View.VISIBLE);
					GoodsDetailsConstants.STATUS_NONE = GoodsDetailsConstants.STATUS_INACTIVE;
					VideoPlayerUtils.setupPlayer(context);

				}
				// Keeps currentPosition in step with swipes, so the label and downloadCurrent
				// refer to the visible page.
				currentPosition = i;
				updateIndicator();
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		viewPager.setCurrentItem(currentPosition);
	}

	public void updateIndicator() {
		// Shows a one-based page number: index 0 of 5 images reads 1/5.
		pageIndicator.setText((currentPosition + 1) + "/" + galleries.size());
	}

	public void downloadCurrent() {
		// With write-storage permission, downloads the visible image's URL and shows a success or
		// failure toast from the callback.
		if (PermissionHelper.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ImageUtils.downloadFile(galleries.get(currentPosition).getImg_url(), new ImageUtils.DownloadCallback() {
				@Override
				public void onDownloadFinished(boolean success, String filePath) {
					if (success) {
						ToastUtils.showToast("下载成功");
					} else {
						ToastUtils.showToast("下载失败");
					}
				}
			});
		} else {
			// Without the permission nothing is downloaded on this tap. The permission is
			// requested with request code 0 and a toast explains why, so the user must tap again
			// after granting it.
			PermissionHelper.requestPermission((Activity) context, 0);
			ToastUtils.showToast(context.getResources().getString(R.string.no_photo_permission));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pop_download_img:
			downloadCurrent();
			break;
		default:
			break;
		}
	}


	@Override
	public void showAsDropDown(View anchor) {
		// Same height rule as BasePopupWindow.showAsDropDown: from API 24 the popup fills the
		// screen below the anchor's visible bottom.
		if (Build.VERSION.SDK_INT >= 24) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;

			int height = screenHeight - visibleFrame.bottom;
			setHeight(height);
		}
		super.showAsDropDown(anchor);
	}
}
