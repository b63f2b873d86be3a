/*
 * Copies the bundled asset path.zip into the app's internal files directory and records success in
 * the "user_info" preferences. unpackAssets empties or creates that directory and then calls
 * copyAsset, which streams the asset to the target file chunk by chunk. Only when the copy ends
 * without an exception is isInitFileFinish set to true, which DeviceTool.getIsInitFileFinish reads
 * back.
 */
package com.brisazo.fishingoffline.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.brisazo.fishingoffline.FishingOL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从assets文件夹中解包
 */
public class AssetUnpacker {

	private Context context;
	private AssetManager assetManager;
	/**
	 * Serves both as the asset name to open and as the file name written under the files
	 * directory.
	 */
	private String zipFileName = "path.zip";

	public AssetUnpacker(Context context) {
		this.assetManager = context.getAssets();
		this.context = context;
	}

	/**
	 * 拷贝assets中的资源到指定路径
	 */
	public void copyAsset(String assetName, String destPath) throws IOException {
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			inStream = assetManager.open(assetName);
			Logger.debug("cp", "~~~" + assetName);

			File outFile = new File(destPath);
			// destPath must have a parent directory, because getParentFile() is dereferenced;
			// mkdirs recreates any missing directories, including one that unpackAssets has just
			// deleted.
			outFile.getParentFile().mkdirs();
			outFile.createNewFile();

			outStream = new FileOutputStream(outFile);
			// 1024 * 1000 = 1,024,000 bytes. IOExceptions are printed and passed on to the caller.
			int BUFSIZ = 1024 * 1000;
			byte[] buffer = new byte[BUFSIZ];
			int count;
			while ((count = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, count);
				outStream.flush();
				Logger.debug("cp", "复制大小 = " + count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (inStream != null) {
				inStream.close();
			}
			if (outStream != null) {
				outStream.close();
			}
		}
	}

	public boolean unpackAssets() {
		try {
			Logger.debug("cp", "~~~" + "begin");
			// The trailing slash lets the zip name be appended directly to form the target path.
			String extPath = context.getFilesDir().toString() + "/";
			File f = new File(extPath);
			if (!f.exists()) {
				f.mkdir();
			}
			else {
				// deleteFile removes the directory's contents and then the directory itself, so it
				// is copyAsset's mkdirs that brings the directory back before writing.
				DeviceTool.deleteFile(extPath);
			}
			copyAsset(zipFileName, extPath + zipFileName);
			Logger.debug("cp", "~~~" + "finished");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("cp", "~~~" + "error");
			return false;
		}
		// The flag is set only after path.zip was copied; a failed copy returns false above.
		SharedPreferences sh = FishingOL.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sh.edit().putBoolean("isInitFileFinish", true).commit();

		return true;
	}

}
