/*
 * Installs a test app with one known signature, whose code path points to a temporary APK that
 * holds only a classes.dex entry. runCheck then answers each string action code with "0" for pass,
 * "1" for fail or "" for an unknown code. Action 1 fails on a debuggable build. Action 3 compares
 * the signature hash with its parameter, and action 4 compares the classes.dex CRC. Action 5 takes
 * "hash:crc" and fails if either value differs or the build is debuggable.
 */
package com.brisazo.fishingoffline.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckerTest {

	private Application app;
	private SecurityChecker checker;
	private String hash;
	private String crc;

	@Before
	public void installApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Signature signature = new Signature("30820122300d0609");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { signature };
		// The expected hash is Signature.hashCode() written in decimal.
		hash = String.valueOf(signature.hashCode());

		byte[] dex = "dex\n035".getBytes("UTF-8");
		final File apk = File.createTempFile("app", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(dex);
		}
		CRC32 sum = new CRC32();
		sum.update(dex);
		// The expected CRC is the CRC32 of the dex entry's bytes, written as an unsigned decimal
		// number.
		crc = String.valueOf(sum.getValue());

		// the checker keeps the first context it is given; each test has an application of its own
		Field instance = SecurityChecker.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The wrapper returns itself as the application context, so the checker also sees the
		// overridden code path that points at the temporary APK.
		checker = SecurityChecker.getInstance(new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public String getPackageCodePath() {
				return apk.getPath();
			}
		});
	}

	/**
	 * Action codes are passed in as strings, so each one is converted before the call.
	 */
	private String check(int action, String param) {
		return checker.runCheck(String.valueOf(action), param);
	}

	@Test
	public void anIntactReleaseBuildPassesEveryCheck() {
		assertEquals("0", check(1, ""));
		assertEquals("0", check(2, ""));
		assertEquals("0", check(3, hash));
		assertEquals("0", check(4, crc));
		assertEquals("0", check(5, hash + ":" + crc));
	}

	@Test
	public void aDebuggableBuildFails() {
		// The flag is set on the application's own ApplicationInfo, so the checker sees the build
		// as debuggable.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertEquals("1", check(1, ""));
		assertEquals("1", check(5, hash + ":" + crc));
	}

	@Test
	public void anotherSignatureFails() {
		assertEquals("1", check(3, "12345"));
		assertEquals("1", check(5, "12345:" + crc));
	}

	@Test
	public void aChangedClassesDexFails() {
		assertEquals("1", check(4, "12345"));
		assertEquals("1", check(5, hash + ":12345"));
	}

	@Test
	public void anUnknownActionAnswersNothing() {
		// An unknown action code gives an empty answer, neither a pass nor a fail.
		assertEquals("", check(9, ""));
	}
}
