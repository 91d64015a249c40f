/*
 * Reads JPEG and PNG images, plus GIF when asked, from the external media store, newest modified
 * first, and groups them by album. queryImages runs the cursor query. It drops rows whose file is
 * missing or empty, or whose width or height is not above 50, and returns the kept items with the
 * set of their album names. loadAlbums turns that result into a map: every image under the
 * localized all-photos string, plus one list per album. loadAlbumsAsync runs only the query on a
 * new thread and posts the raw ImageBean to the given handler.
 */
package cn.albevex.socialec.util.photo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.albevex.socialec.R;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.util.photo.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageLoader {

	/**
	 * 这里的主体查询，相册分类的查询就不用做了,加载进来后直接在返回给handler之前处理
	 */
	public static Map<String, List<ImageBean.ImageBeanItem>> loadAlbums(Context context, boolean supportGif) {
		ImageBean images = queryImages(context, supportGif);

		// The map is returned even when the query yields null, so this method gives an empty map
		// rather than null.
		Map<String, List<ImageBean.ImageBeanItem>> newImagesMap = new HashMap<String, List<ImageBean.ImageBeanItem>>();
		if (images != null) {
			List<ImageBean.ImageBeanItem> temp = images.getList();
			Set<String> buckets = images.getBucket_set();

			// This entry is the same list object as the query result, so it keeps newest-first
			// order; an album with exactly this name would replace it in the loop below.
			newImagesMap.put(context.getString(R.string.all_photos), temp);
			for (String item : buckets) {
				List<ImageBean.ImageBeanItem> temp2 = new ArrayList<ImageBean.ImageBeanItem>();
				// Each album is filled by a full pass over all images, so order inside an album
				// stays newest first and the work grows with albums times images.
				for (int j = 0; j < temp.size(); j++) {
					// A null album name can sit in the set but never matches here, so it ends up
					// mapped to an empty list.
					if (item != null && item.equals(temp.get(j).getBucket_name()))
						temp2.add(temp.get(j));
				}
				newImagesMap.put(item, temp2);
			}
		}
		return newImagesMap;

	}

	public static void loadAlbumsAsync(final Context context, final Handler handler, final boolean supportGif) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The message's what field is left at its default, so receivers read only obj,
				// which is null when the cursor could not be opened.
				Message msg = handler.obtainMessage();
				msg.obj = queryImages(context, supportGif);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取相册的相关图片
	 */
	@SuppressLint("NewApi")
	public static ImageBean queryImages(Context context, boolean supportGif) {
		// Cursor 类似于SQL语句对数据进行查询
		// 相册的外部URI
		Uri thumbUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = context.getContentResolver();
		// The number of placeholders must match selectionArgs, which is why both the clause and
		// the argument array depend on supportGif.
		String selection = MediaStore.Images.Media.MIME_TYPE + "=?" + " or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?";
		if (supportGif) {
			selection += " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
		}
		String[] selectionArgs = supportGif ? new String[] {"image/jpeg", "image/png", "image/gif"}
				: new String[] {"image/jpeg", "image/png"};
		// 查询到相关数据
		Cursor cursor = mContentResolver.query(thumbUri, null, selection, selectionArgs,
				MediaStore.Images.Media.DATE_MODIFIED+" desc");
		// A null cursor shows an error toast and yields null, which both loadAlbums and the async
		// handler treat as no result.
		if (cursor == null) {
			ToastUtils.showToastRes(R.string.get_photo_error);
			return null;
		}
		// 组装数据
		List<ImageBean.ImageBeanItem> images = new ArrayList<ImageBean.ImageBeanItem>();
		Set<String> buckets = new HashSet<String>();

		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			// Missing or zero-length files are skipped before any other column is read.
			File file = new File(path);
			// 可能文件在缓慢的移动，所以有时，路径不为null，但是文件不存在
			if (!file.exists() || file.length() <= 0) {
				continue;
			}
			String bucket_name = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
			String thumb_magic = cursor
					.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.MINI_THUMB_MAGIC));
				// Both sizes are read as strings; the check below keeps a row only when both are
				// present and each is strictly over 50, so 51x51 passes and 50x200 does not.
				String width = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.WIDTH));
				String height = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.HEIGHT));
			// 只保留宽高都大于50的图片
			if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height) && Integer.parseInt(width) > 50 && Integer.parseInt(height) > 50){
				ImageBean.ImageBeanItem image = new ImageBean.ImageBeanItem();
				image.setBucket_name(bucket_name);
				image.setThumb_magic(thumb_magic);
				image.setPath(path);
				
				// Album names are collected only for kept images, so an album whose images were
				// all filtered out gets no map entry.
				buckets.add(bucket_name);
				images.add(image);
			} else {
				continue;
			}
		}
		cursor.close();

		ImageBean sendImages = new ImageBean();
		sendImages.setBucket_set(buckets);
		sendImages.setList(images);
		
		return sendImages;
	}

}
