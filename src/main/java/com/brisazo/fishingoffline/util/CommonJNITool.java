/*
 * Lazily created singleton that declares JNI entry points implemented in native code; the Java
 * side holds only signatures, passing strings, floats and booleans through to that code.
 */
package com.brisazo.fishingoffline.util;

/**
 * JNI 本地方法桥接
 */
public class CommonJNITool {
	private static CommonJNITool instance = null;

	private CommonJNITool() {
	}

	public static CommonJNITool getInstance() {
		if (instance == null) {
			instance = new CommonJNITool();
		}
		return instance;
	}

	public native void postNotification(String data);

	public native void scheduleDilalog(float data);

	public native void isShowHud(boolean isShow);

	public native void setNoticeShowState(boolean isShow);
	
	public native void hiddenGongggaoBg();
	
	public native void verifyOrder(String token,String coin,String platfotmId);

}
