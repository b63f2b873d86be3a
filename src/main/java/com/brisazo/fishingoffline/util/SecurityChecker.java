/*
 * Runs integrity and environment checks behind runCheck, which takes an action code and a
 * parameter and answers with "0" or "1", or with "" for an unknown action or a combined check that
 * fails. Action 1 reports the debuggable flag and 2 probes the ro.kernel.qemu property; for both,
 * "1" means the condition was found. Action 3 compares the first signing certificate's hashCode, 4
 * compares the CRC of classes.dex, and 5 runs all four; there "1" means a mismatch. A signature
 * mismatch kills the process inside verifySignature before runCheck can return. The singleton
 * keeps the Context from its first getInstance call.
 */
package com.brisazo.fishingoffline.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SecurityChecker {
	private Context context = null;
	private static SecurityChecker instance = null;

	/**
	 * 获取SecurityChecker单态实例
	 */
	public static SecurityChecker getInstance(Context context) {
		if (instance == null) {
			instance = new SecurityChecker(context);
		}
		return instance;
	}

	/**
	 * 实例化
	 */
	private SecurityChecker(Context context) {
		this.context = context;
	}

	/**
	 * 校验包签名，不一致时杀进程
	 */
	private boolean verifySignature(int myHash) {
		String packageName = context.getPackageName();

		// A failed lookup leaves the hash at 0, which matches only an expected value of 0.
		int packageHash = getSignatureHash(packageName);

		boolean ret = true;
		if (packageHash != myHash) {
			ret = false;
		}

		if (!ret) {
			killProcess();
		}
		return ret;
	}

	/**
	 * 获取签名的hashcode
	 * 
	 * @return hashCode
	 */
	private int getSignatureHash(String packageName) {
		PackageManager pm = context.getPackageManager();
		int packageHash = 0;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] sig = packageInfo.signatures;
			// Only the first signature in the array is hashed.
			Signature signature1 = sig[0];
			packageHash = signature1.hashCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageHash;
	}

	/**
	 * 杀进程
	 */
	public void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 判断程序是否是可调试模式
	 */
	private boolean isDebuggable() {
		return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

	/**
	 * 检查dex文件的CRC是否被篡改
	 */
	private boolean checkDexCrc(String crc) {
		// Returns true when the CRC of classes.dex equals crc. crc must be a decimal long,
		// or the parse exception propagates to the caller.
		boolean ret = false;
		long d_crc = Long.parseLong(crc);
		ZipFile zf = null;
		try {
			// getPackageCodePath gives the installed APK. If it has no classes.dex entry, getEntry
			// returns null, the resulting exception is caught, and the result is false.
			zf = new ZipFile(context.getApplicationContext().getPackageCodePath());
			ZipEntry zipEntry = zf.getEntry("classes.dex");
			Log.d("AntiTrack", "checkAppCRC:" + String.valueOf(zipEntry.getCrc()));
			if (zipEntry.getCrc() == d_crc) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zf != null) {
				try {
					zf.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * 检查是否运行在模拟器中
	 */
	private boolean isRunningInEmulator() {
		Process process = null;
		DataOutputStream os = null;
		boolean ret = false;
		try {
			// getprop runs as a child process; the property reads 1 on QEMU-based emulators.
			process = Runtime.getRuntime().exec("getprop ro.kernel.qemu");
			os = new DataOutputStream(process.getOutputStream());
			BufferedReader osRes = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
			// Empty output makes readLine return null and Integer.valueOf throw, which the catch
			// turns into false; any value other than 1 also gives false.
			int value = Integer.valueOf(osRes.readLine());
			if (value == 1)
				ret = true;
			Log.d("AntiTrack", "检测到模拟器:" + ret);
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("AntiTrack", "isRunningInSimualtor run finally");
		}
		return ret;
	}

	/**
	 * 入口方法
	 */
	public String runCheck(String action, String param) {
		String ret = "";
		if (action.equals("1")) {
			if (this.isDebuggable()) {
				ret = "1";
			} else {
				ret = "0";
			}
		} else if (action.equals("2")) {
			if (this.isRunningInEmulator()) {
				ret = "1";
			} else {
				ret = "0";
			}
		} else if (action.equals("3")) {
			// param must be a decimal int; a NumberFormatException here is not caught and reaches
			// the caller.
			int hash = Integer.parseInt(param);
			if (this.verifySignature(hash)) {
				ret = "0";
			} else {
				ret = "1";
			}
		} else if (action.equals("4")) {
			if (this.checkDexCrc(param)) {
				ret = "0";
			} else {
				ret = "1";
			}
		} else if (action.equals("5")) {
			try {
				boolean c_debug = !isDebuggable();
				boolean c_emulator = !isRunningInEmulator();
				// param has the form hash:crc, for example "12345:67890" gives hash 12345 and crc
				// "67890". A missing colon or a bad number is caught and leaves ret as "".
				int hash = Integer.parseInt(param.split(":")[0]);
				String crc = param.split(":")[1];
				boolean c_sig = verifySignature(hash);
				boolean c_crc = checkDexCrc(crc);
				// All four results are computed before they are combined, so every check runs even
				// after an earlier failure, unless verifySignature has already killed the process.
				if ((c_debug & c_emulator & c_sig & c_crc)) {
					ret = "0";
				} else {
					ret = "1";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
