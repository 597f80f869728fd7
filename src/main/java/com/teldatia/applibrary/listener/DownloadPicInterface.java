/*
 * Callback giving a downloaded image's Bitmap, or reporting failure without details.
 */
package com.teldatia.applibrary.listener;

import android.graphics.Bitmap;

/**
 * 下载图片异步任务的接口回调
 */
public interface DownloadPicInterface {

	void   downloadSucess(Bitmap bitmap);

	void  downloadFailed();
}
