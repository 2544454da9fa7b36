/*
 * Copies files from the app's assets to disk for a Unity game and reports results back through
 * UnityPlayer.UnitySendMessage. _extract copies one asset, and extract wraps it with a boolean
 * result. extractToFolder copies a list of assets under a destination with progress after each
 * item, and _extractFolder copies either one file or a whole asset folder tree. The Async and
 * AllAssetBundle entry points run that work on a new thread and take the asset manager from
 * UnityPlayer.currentActivity, so an activity must be present.
 */
package com.velnetor.assetextractor;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/***
 * 从AssetManager中提取文件出来在Disk中建立文件或者文件夹
 */

public class Extractor {

	static void _extract(AssetManager mgr, String assetPath, File filePath)
			throws IOException {

		// Opening comes first so that a path that is not a single asset throws before any existing
		// file is deleted; _extractFolder relies on this exception to detect folders.
		InputStream inputStream = mgr.open(assetPath);
		FileOutputStream fileOutputStream = null;
		// Both streams are closed in finally, so a failed copy leaves neither open.
		try {
			if (filePath.exists()) {
				filePath.delete();
			}

			File parentDir = filePath.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}

			filePath.createNewFile();

			fileOutputStream = new FileOutputStream(filePath);
			byte[] buffer = new byte[1024];
			int count = 0;

			// read returns -1 at the end of the asset, which stops the loop; data is copied 1024
			// bytes at a time.
			while ((count = inputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, count);
			}

			fileOutputStream.flush();
		} finally {
			inputStream.close();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		}
	}

	public static boolean extract(String assetFilePath, String destFilePath) {
		boolean rsl = false;
		try {
			Context context = UnityPlayer.currentActivity;
			AssetManager assetMgr = context.getAssets();
			_extract(assetMgr, assetFilePath, new File(destFilePath));
			rsl = true;
		} catch (Exception e) {
            // Any failure, including a missing activity, is logged and gives false.
            Log.i("Unity","ExtractAssets throw IOException: " + e.toString());
		}
		return rsl;
	}

	static boolean _extractFolder(AssetManager mgr, String src, String dest,
			String unityObj, String updateProgressMethodName) {
		boolean rsl = false;
		try {
			// The asset path is kept under dest: src "bundles/a.ab" with dest "/data/x" writes
			// "/data/x/bundles/a.ab".
			File f = new File(dest, src);
			_extract(mgr, src, f);
			rsl = true;
		} catch (IOException e) {
			// 不是单个文件时按文件夹递归提取
			try {
				int progress = 0;
				String[] pathArr = mgr.list(src);
				// A file asset that failed to copy, or a missing path, lists no entries and fails.
				// Children are extracted depth first, and a folder is done only when all of them are.
				rsl = pathArr.length > 0;
				for (String name : pathArr) {
					File assetPath = new File(src, name);
					if (!_extractFolder(mgr, assetPath.getPath(), dest, unityObj,
							updateProgressMethodName)) {
						rsl = false;
					}
					progress++;
				}

				if (unityObj != null && updateProgressMethodName != null) {
					// Sent once per folder after all its children, as "done,total"; progress has
					// reached the entry count by then, so a folder with 3 entries sends "3,3".
					UnityPlayer.UnitySendMessage(unityObj,
							updateProgressMethodName, progress + ","+pathArr.length);
				}
			} catch (IOException e1) {
			}
		}
		return rsl;
	}

	static void extractToFolder(String[] assetPathArr, String dest,
			String unityObj, String updateProgressMethodName,
			String succeedMethodName, String failedMethodName) {

		ArrayList<String> failedList = new ArrayList<String>();

		Context c = UnityPlayer.currentActivity;
		AssetManager mgr = c.getAssets();
		double i = 0;
		double assetPathArrCount = assetPathArr.length;
		for (String path : assetPathArr) {
			try {
				File f = new File(dest, path);
				_extract(mgr, path, f);
			} catch (Exception e) {
				failedList.add(path);
			}
			i++;
			// Fraction of paths handled, failed ones included; the second of four paths gives 0.5.
			double progress = i / assetPathArrCount;
            Log.i("ExtractAssets", "progress: " + progress);
			if (unityObj != null && updateProgressMethodName != null) {
				UnityPlayer.UnitySendMessage(unityObj, updateProgressMethodName,
						progress + "");
			}
		}

		// An empty path array skips the loop and reports success.
		if (failedList.isEmpty()) {
			UnityPlayer.UnitySendMessage(unityObj, succeedMethodName, "");
		} else {
			StringBuffer failedMsg = new StringBuffer();
			// Failed paths are joined with commas and no trailing separator, e.g. "a,b".
			for (int i2 = 0; i2 < failedList.size(); i2++) {
				if (i2 == failedList.size() - 1) {
					failedMsg.append(failedList.get(i2));
				} else {
					failedMsg.append(failedList.get(i2)).append(",");
				}
			}
			UnityPlayer.UnitySendMessage(unityObj, failedMethodName, new String(
					failedMsg));
		}
	}

	public static void extractToFolderAsync(final String[] assetPathArr,
			final String dest, final String unityObj,
			final String updateProgressMethodName,
			final String succeedMethodName, final String failedMethodName) {

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				extractToFolder(assetPathArr, dest, unityObj,
						updateProgressMethodName, succeedMethodName,
						failedMethodName);
			}
		});

		t.start();
	}

	public static void extractAllAssetBundle(final String src,
			final String dest, final String unityObj,
			final String succeedMethodName, final String failedMethodName,
			final String progressMethodName) {

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				boolean rsl = false;
				Context c = UnityPlayer.currentActivity;
				AssetManager mgr = c.getAssets();
				rsl = _extractFolder(mgr, src, dest, unityObj,
						progressMethodName);
				// The success or failure message is sent only when both the object and the method
				// name are given.
				if (rsl) {
					if (unityObj != null && succeedMethodName != null) {
						UnityPlayer.UnitySendMessage(unityObj,
								succeedMethodName, "");
					}
				} else {
					if (unityObj != null && failedMethodName != null) {
						UnityPlayer.UnitySendMessage(unityObj,
								failedMethodName, "");
					}
				}
			}
		});

		t.start();
	}
}
