/*
 * Image helpers: an AsyncTask downloads an image through Glide off the main thread, copies it into
 * the app's camera directory under a timestamp name and asks the media scanner to index it. Once
 * the download finishes, a DownloadCallback learns the result and path on the main thread.
 * saveBitmap writes a Bitmap as JPEG into the same directory. A dp-to-px conversion and a GIF test
 * by path complete the set.
 */
package cn.albevex.socialec.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.config.AppDirectories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */

public class ImageUtils {

	/**
	 * Raw AsyncTask. doInBackground blocks on the Glide download, and onPostExecute then runs
	 * onDownloaded with the resulting File or null.
	 */
	public static class ImageDownloadTask extends AsyncTask {

		private String imageUrl;
		private DownloadCallback callback;

		public ImageDownloadTask(DownloadCallback callback) {
			this.callback = callback;
		}

		protected File downloadFile(String... params) {
			File file = null;
			String imageUrl = params[0];
			// Kept in the field because onDownloaded chooses the file extension from the URL.
			this.imageUrl = imageUrl;
			try {
				// Integer.MIN_VALUE for both sizes asks Glide for the original size. get() blocks,
				// which is why this runs in doInBackground. Any failure is swallowed and yields
				// null.
				file = com.bumptech.glide.Glide.with(MyApplication.getAppContext()).download(imageUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

			} catch (Exception e) {
			}
			return file;
		}

		protected void onDownloaded(File file) {

			if (callback != null) {

				String path = null;
				boolean success = false;
				if (file == null) {
					callback.onDownloadFinished(success, path);
				} else {
					//下载好的图片保存到相机目录
					File dir = null;
					if (ScreenUtil.hasExternalStorage()) {
						AppDirectories appDirectories = AppDirectories.getInstance(MyApplication.getAppContext());
						dir = appDirectories.getCameraDir();
						if (!dir.exists()) {
							dir.mkdirs();
						}
					}
					// Chooses ".gif" if the URL contains ".gif" anywhere, otherwise ".jpg".
					String postfix = imageUrl.contains(".gif") ? ".gif" : ".jpg";
					// Without external storage dir stays null, so the callback gets false and a
					// null path.
					if (dir != null) {
						path = dir.getPath() + File.separator + System.currentTimeMillis() + postfix;
						success = FileUtils.copyFile(file.getPath(), path);
					}

					if (success) {
						Uri uri = Uri.fromFile(new File(path));
						MyApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					}
					callback.onDownloadFinished(success, path);
				}
			}

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return downloadFile((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onDownloaded((File) result);
		}
	}

	/**
	 * 下载图片
	 */
	public static void downloadFile(String imageUrl, DownloadCallback callback) {
		new ImageDownloadTask(callback).execute(new String[]{imageUrl});
	}

	/**
	 * dip转为PX
	 */
	public static int dp2px(Context context, float value){
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		float scale = displayMetrics.density;
		// Adding 0.5 rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 +
		// 0.5 = 28.0, so 28.
		return (int)(value * scale + 0.5f);
	}

	public static boolean saveBitmap(Context context, Bitmap bitmap){
		boolean writeSuccess = false;
		File photoFile = null;
		if(bitmap != null) {
			File dir = null;
			if (ScreenUtil.hasExternalStorage()) {
				AppDirectories appDirectories = AppDirectories.getInstance(context);
				dir = appDirectories.getCameraDir();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				photoFile = new File(dir.getPath(), System.currentTimeMillis() + ".jpg");
			}
			FileOutputStream os = null;
			try{
				if(photoFile != null) {
					if (!photoFile.exists()) {
						// 在指定的文件夹中创建文件
						photoFile.createNewFile();
					}
					os = new FileOutputStream(photoFile);
					// Quality 100 is the highest JPEG quality. The media scan broadcast below is
					// sent even if compress returns false, and that false becomes the result.
					boolean bool = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
					os.flush();
					os.close();
					Uri uri = Uri.fromFile(photoFile);
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					writeSuccess = bool;
				}
			} catch (IOException e ){
				e.printStackTrace();
			}
		}
		return writeSuccess;
	}

	/**
	 * 判断是否为GIF
	 * @param path
	 * @return
	 */
	public static boolean isGif(String path){
		// A case-insensitive substring test, so "a.GIF.png" also counts as a GIF.
		return !TextUtils.isEmpty(path) && path.toLowerCase().contains(".gif");
	}


	public interface DownloadCallback {
		void onDownloadFinished(boolean success, String path);
	}
}
