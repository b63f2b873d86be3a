/*
 * Static helpers for the app's Android side: copying and deleting files, reading package, device
 * and network details, and posting messages to the handler of the FishingOL instance. Many helpers
 * reach the app through FishingOL.getInstance() instead of a passed Context, so that instance must
 * exist before they run. copyFileFromAssets drives AssetUnpacker, whose success flag
 * getIsInitFileFinish reads from the same "user_info" preferences. Storage helpers check the
 * external storage state and build paths from PathConfig.basePath.
 */
package com.brisazo.fishingoffline.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brisazo.fishingoffline.FishingOL;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class DeviceTool {
	public static final String TAG = "DeviceTool";
	public static final int DELAYTIME = 5000;

	/**
	 * 拷贝 assets 中的 path.zip 到应用的 files 目录
	 */
	public static void copyFileFromAssets() {
		AssetUnpacker unpacker = new AssetUnpacker(FishingOL.getInstance());
		// The boolean result is dropped, so success can be seen only through getIsInitFileFinish.
		unpacker.unpackAssets();
	}

	/**
	 * 将source文件复制到target路径下
	 */
	public static void customBufferBufferedStreamCopy(File source, File target) {
		System.out.println("******cp  " + source.getName() + "***********");
		// Files whose names contain DS_Store are skipped and target is not created.
		if (source.getName().contains("DS_Store")) {
			return;
		}
		InputStream fis = null;
		OutputStream fos = null;
		try {
			fis = new BufferedInputStream(new FileInputStream(source));
			fos = new BufferedOutputStream(new FileOutputStream(target));
			byte[] buf = new byte[1024 * 4];
			int i = 0;
			while ((i = fis.read(buf)) != -1) {
				fos.write(buf, 0, i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除filePath路径下的文件
	 */
	public static void deleteFile(String filePath) {
		// A null or empty path returns without touching the file system.
		if (TextUtils.isEmpty(filePath))
			return;

		File file = new File(filePath);
		// 删除单个文件
		if (file.isFile()) {
			file.delete();
		}
		else if (file.isDirectory()) {
			File[] files = file.listFiles();
			// 删除目录下面的文件
			if (files != null && files.length != 0) {
				// Recursion is depth first, so each subdirectory is emptied before its own delete;
				// File.delete removes only empty directories.
				for (File file2 : files) {
					deleteFile(file2.getAbsolutePath());// 递规的方式删除文件
				}

				file.delete();// 删除目录本身
			}
			else {
				file.delete();// 删除目录本身
			}
		}
	}

	// 将文件权限设为 744
	public static void execShell(String file) {
		try {
			// Starts chmod as a separate process without waiting for it; 744 gives the owner read,
			// write and execute, and group and others read only.
			Runtime.getRuntime().exec(new String[] { "chmod", "744", file });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 产生一个UUID
	 */
	public static String generateUUid() {
		// UUID.randomUUID gives a random (version 4) UUID, whose string form is 36 characters with
		// hyphens.
		String uuid = UUID.randomUUID().toString().trim();
		Logger.debug(TAG, "uuid:" + uuid);
		return uuid;
	}

	/**
	 * 获取版本名称
	 */
	public static String getAppVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();

		}
		return pi.versionName;
	}
	
	/**
	 * 获得设备的唯一id imei
	 */
	public static String getIMEI(Context context) {
		// getDeviceId needs the READ_PHONE_STATE permission; without it the platform throws a
		// SecurityException, which this method does not catch.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// A device without telephony gives no id; that comes back as an empty string.
		String imei = telephonyManager.getDeviceId();
		imei = imei == null ? "" : imei.trim();
		return imei;
	}
	
	/**
	 * 是否已经将包中的文件拷贝到地址
	 */
	public static boolean getIsInitFileFinish() {
		// Same preference file and key that AssetUnpacker.unpackAssets writes; reads false until a
		// copy has succeeded.
		SharedPreferences sh = FishingOL.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sh.getBoolean("isInitFileFinish", false);
	}

	/**
	 * 获得设备Mac 地址
	 */
	public static String getMacAddress() {
		FishingOL activity = FishingOL.getInstance();
		String macAddress = null;
		// Emulators get a fixed twelve-zero value. Otherwise colons are stripped, e.g.
		// aa:bb:cc:dd:ee:ff becomes aabbccddeeff, and a lookup exception or no address gives an
		// empty string.
		if (isEmulator()) { // 判断是否是模拟器
			macAddress = "000000000000";
		}
		else {
			try {
				WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				macAddress = info.getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
				macAddress = "";
			}

			macAddress = macAddress == null ? "" : macAddress.replace(":", "").trim();
		}
		return macAddress;
	}
	
	/**
	 * Reads a meta-data value from the manifest's application tag and returns its toString, for
	 * example an integer 42 comes back as "42". A failed package lookup or a missing key throws
	 * RuntimeException, so callers get a non-null string or an exception, never null.
	 */
	public static String getMetaDataValue(String key, Context context) {
		Object value = null;
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.get(key);
			}
		} catch (NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		if (value == null) {
			throw new RuntimeException("The name '" + key + "' is not defined in the manifest file's meta data.");
		}
		Logger.info("channel", value.toString());
		return value.toString();
	}
	
	/**
	 * 获得手机型号 model.length >14 split
	 */
	public static String getModel() {
		String model = android.os.Build.MODEL;
		// Models longer than 14 characters keep only characters 0 to 13; shorter ones are returned
		// unchanged.
		if (model.length() > 14) {
			model = model.substring(0, 14);
		}
		return model;
	}
	
	/**
	 * 根据不同的key 获得不同的路径
	 */
	public static String getPathByKey(String key) {
		// Only the key FishPath maps to a path, the internal files directory plus a trailing
		// separator; any other key gives an empty string. key must not be null because equals is
		// called on it.
		String path = "";
		if (key.equals("FishPath")) {
			path = FishingOL.getInstance().getFilesDir().toString() + File.separator;
		}
		return path;
	}
	
	/**
	 * 获得外部SD卡路径
	 */
	public static String getSDPath() {
		return "/mnt/sdcard/";

	}
	
	/**
	 * 获得SD卡状态
	 */
	public static boolean getSDstate() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获得版本号
	 */
	public static Object[] getVerCode(Context context) {
		// Index 0 holds versionCode boxed as an Integer and index 1 holds versionName; if the
		// package lookup fails, both entries stay null.
		Object[] appInfo = new Object[2];
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appInfo[0] = pinfo.versionCode;
			appInfo[1] = pinfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo;

	}

	/**
	 * 初始化文件夹
	 */
	public static boolean initializePaths() {
		// true when basePath already exists or mkdirs has just created it; false when external
		// storage is not mounted or the directories could not be made.
		boolean result = false;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = new File(PathConfig.basePath);
			if (!dir.exists()) {
				if (dir.mkdirs()) {
					Logger.debug("crate", "true" + "--dir");
					result = true;
				}
				else {
					Logger.debug("crate", "false" + "--dir");
				}
			}
			else {
				result = true;
			}
		}
		else {
			result = false;
		}

		return result;
	}

	/**
	 * 安装应用
	 */
	public static void installApp(Context context, String apkPath) {
		File file = new File(apkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
		// NEW_TASK is required because context need not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 判断网络是否连通
	 */
	public static boolean isConnectingToInternet() {
		// Returns true as soon as any entry from getAllNetworkInfo is CONNECTED; a null manager, a
		// null array or any exception gives false.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) FishingOL.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != connectivityManager) {
				NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
				if (null != networkInfos) {
					for (int i = 0; i < networkInfos.length; ++i) {
						if (null != networkInfos[i]) {
							if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
								return true;
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	private static boolean isEmulator() {
		// Matches only the exact model names sdk and google_sdk; getMacAddress uses this to return
		// its fixed value.
		return Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
	}
	
	/**
	 * 判断目录下 是否存在 file
	 */
	public static boolean isFileExits(String file) {
		// Looks for the name directly under basePath and gives false whenever external storage is
		// not mounted, whether or not the file exists.
		String path = PathConfig.basePath + File.separator + file;
		return isSDCardReady() && new File(path).exists();
	}
	
	/**
	 * 软键盘是否在显示（目前只输出日志）
	 */
	public static void isKeyBoardShowing() {
		Logger.debug("dialog", "isShowing1");
	}
	
	/**
	 * android 判断SD 卡是否准备完毕
	 */
	public static boolean isSDCardReady() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

	}
	
	/**
	 * 是否有 sim卡
	 */
	public static boolean isSimCardReady(Context context) {

		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// Only SIM_STATE_READY counts; absent, locked or unknown states and any exception give
			// false.
			if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
				return true;
			}
			else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 保持屏幕是否长亮
	 */
	public static void keepScreenOn(boolean mIsShow) {
		// Posts what 0 when mIsShow is true and 1 otherwise; what each code does depends on the
		// handler that FishingOL.getInstance().getHandler() returns.
		Handler handler = FishingOL.getInstance().getHandler();
		if (mIsShow) {
			handler.sendEmptyMessage(0);
		}
		else {
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 打开网络连接设置
	 */
	public static void openGeneralSetInternet() {
		// Opens the system's general Settings screen rather than a network-specific page.
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		FishingOL.getInstance().startActivity(intent);
	}
	
	public static void sendMsg(int pWhat) {
		Handler handler = FishingOL.getInstance().getHandler();
		handler.sendEmptyMessage(pWhat);

	}
	
	/**
	 * 显示提示
	 */
	public static void showMsg(String title, String msg) {

		// The message comes from obtainMessage on this handler, so sendToTarget delivers what 4 to
		// it, with the texts under the Bundle keys "msg" and "title".
		Handler handler = FishingOL.getInstance().getHandler();
		Message message = handler.obtainMessage();
		Bundle mBundle = new Bundle();
		mBundle.putString("msg", msg);
		mBundle.putString("title", title);
		message.what = 4;
		message.setData(mBundle);
		message.sendToTarget();
	}
}
