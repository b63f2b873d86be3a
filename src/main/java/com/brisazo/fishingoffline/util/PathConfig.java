package com.brisazo.fishingoffline.util;

public interface PathConfig {
	/**
	 * Base directory used by DeviceTool to build, create and check paths.
	 */
	public static final String basePath = null;


}
