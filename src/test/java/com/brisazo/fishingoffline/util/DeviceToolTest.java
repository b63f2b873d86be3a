/*
 * Checks the static helpers in DeviceTool, together with AssetUnpacker, PathConfig and
 * DisplayInfo, against a game activity built before each test. The file helpers are checked on
 * real temporary files. The device facts come from Robolectric shadows of the telephony, Wi-Fi,
 * connectivity and Build services. They are checked both when the facts are present and when they
 * are missing. The intents for installing an app and for opening settings are read back from the
 * activity.
 */
package com.brisazo.fishingoffline.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brisazo.fishingoffline.FishingOL;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolTest {

	private FishingOL game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(FishingOL.class).setup().get();
	}

	@Test
	public void copiesTheGameDataFromAssets() throws Exception {
		// The done flag stays false until the copy has produced path.zip, a readable zip with
		// entries, in the files dir.
		assertFalse(DeviceTool.getIsInitFileFinish());
		DeviceTool.copyFileFromAssets();

		File zip = new File(game.getFilesDir(), "path.zip");
		try (ZipFile data = new ZipFile(zip)) {
			assertTrue(data.size() > 0);
		}
		assertTrue(DeviceTool.getIsInitFileFinish());
	}

	@Test
	public void aFailedGameDataCopyIsNotReportedAsDone() throws Exception {
		// The files dir is given a path under a regular file, so it cannot be created; the unpack
		// must return false and leave the flag unset.
		final File notADirectory = File.createTempFile("files", null);
		AssetUnpacker unpacker = new AssetUnpacker(new ContextWrapper(game) {
			@Override
			public File getFilesDir() {
				return new File(notADirectory, "files");
			}
		});

		assertFalse(unpacker.unpackAssets());
		assertFalse(DeviceTool.getIsInitFileFinish());
	}

	@Test
	public void copiesDeletesAndOpensFiles() throws Exception {
		File dir = Files.createTempDirectory("files").toFile();
		File source = new File(dir, "fish.dat");
		Files.write(source.toPath(), "fish".getBytes("UTF-8"));
		File target = new File(dir, "copy.dat");
		DeviceTool.customBufferBufferedStreamCopy(source, target);
		assertEquals("fish", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
		File store = new File(dir, ".DS_Store");
		Files.write(store.toPath(), "x".getBytes("UTF-8"));
		// Files named .DS_Store are skipped, so no copy of one is made.
		DeviceTool.customBufferBufferedStreamCopy(store, new File(dir, "store.copy"));
		assertFalse(new File(dir, "store.copy").exists());

		// execShell sets the mode to rwxr--r-- asynchronously, so the loop polls it for up to 50
		// times 100 ms, which is five seconds.
		DeviceTool.execShell(target.getPath());
		for (int i = 0; i < 50 && !Files.getPosixFilePermissions(target.toPath()).equals(PosixFilePermissions.fromString("rwxr--r--")); i++) {
			Thread.sleep(100);
		}
		assertEquals(PosixFilePermissions.fromString("rwxr--r--"), Files.getPosixFilePermissions(target.toPath()));

		new File(dir, "sub/deeper").mkdirs();
		// deleteFile removes the whole tree, including nested subfolders, and the directory
		// itself.
		DeviceTool.deleteFile(dir.getPath());
		assertFalse(dir.exists());

		// Only the key FishPath maps to a path: the files dir followed by a separator; any other
		// key gives an empty string, and the SD path is a fixed string.
		assertEquals(game.getFilesDir() + File.separator, DeviceTool.getPathByKey("FishPath"));
		assertEquals("", DeviceTool.getPathByKey("OtherPath"));
		assertEquals("/mnt/sdcard/", DeviceTool.getSDPath());
	}

	@Test
	public void makesAndChecksTheGameFolderOnMountedStorage() throws Exception {
		// With storage mounted, initializePaths creates the base folder, and isFileExits looks for
		// names inside it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(DeviceTool.getSDstate());
		assertTrue(DeviceTool.initializePaths());
		assertTrue(new File(PathConfig.basePath).isDirectory());
		assertFalse(DeviceTool.isFileExits("fish.dat"));
		new File(PathConfig.basePath, "fish.dat").createNewFile();
		assertTrue(DeviceTool.isFileExits("fish.dat"));

		// Once storage is unmounted, every check reports false, even though the file is still on
		// disk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(DeviceTool.isSDCardReady());
		assertFalse(DeviceTool.initializePaths());
		assertFalse(DeviceTool.isFileExits("fish.dat"));
	}

	@Test
	public void tellsDeviceAndAppFacts() {
		// The device id is padded with spaces, and getIMEI returns it trimmed.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(" 860000000000001 ");
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		// getMacAddress drops the colons, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
		shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		// getModel keeps only the first 14 characters, so this name comes back as A Very Long Mo.
		ShadowBuild.setModel("A Very Long Model Name");

		// The UUID is lowercase hex in the 8-4-4-4-12 pattern.
		assertTrue(DeviceTool.generateUUid().matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
		assertEquals("1.0", DeviceTool.getAppVersionName(game));
		// getVerCode returns the version code and the version name, in that order.
		assertArrayEquals(new Object[] { 1, "1.0" }, DeviceTool.getVerCode(game));
		assertEquals("860000000000001", DeviceTool.getIMEI(game));
		assertEquals("aabbccddeeff", DeviceTool.getMacAddress());
		assertEquals("offline", DeviceTool.getMetaDataValue("channel", game));
		assertEquals("A Very Long Mo", DeviceTool.getModel());
		assertTrue(DeviceTool.isConnectingToInternet());
		assertTrue(DeviceTool.isSimCardReady(game));
		// This test only requires that the call returns without throwing.
		DeviceTool.isKeyBoardShowing();
		// Under the default qualifiers, getScreenSize gives 320 and 470.
		assertArrayEquals(new int[] { 320, 470 }, DisplayInfo.getScreenSize(game, game));
	}

	@Test
	public void missingFactsAreToldApart() {
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress(null);
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

		// A missing device id or MAC address becomes an empty string rather than null.
		assertEquals("", DeviceTool.getIMEI(game));
		assertEquals("", DeviceTool.getMacAddress());
		assertFalse(DeviceTool.isSimCardReady(game));
		assertFalse(DeviceTool.isConnectingToInternet());
		// A meta-data key that is absent throws a RuntimeException whose message names the key in
		// quotes.
		try {
			DeviceTool.getMetaDataValue("server", game);
			fail();
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().contains("'server'"));
		}
	}

	@Test
	public void opensTheSystemScreens() {
		// installApp starts a view intent carrying a file URI and the Android package archive MIME
		// type.
		DeviceTool.installApp(game, "/mnt/sdcard/FishingOL/update.apk");
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///mnt/sdcard/FishingOL/update.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// openGeneralSetInternet opens the general settings screen.
		DeviceTool.openGeneralSetInternet();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
	}
}
