/*
 * Checks the SDK's error, normal and crash logs: entries are written to files on external storage,
 * uploaded to the error-log host and then deleted. Crashes must still reach the uncaught-exception
 * handler that was there before. previousHandler installs a handler that records what it gets into
 * passedOn. size tells whether a log file exists and how long it is. The first test enables
 * logging through the server's errlog config at init; the others set
 * SendErrLogService.ENABLE_ERRLOG directly.
 */
package com.ralrebex.smarttv.sdk.resource.api.err;

import static org.junit.Assert.*;

import android.os.Environment;

import com.ralrebex.smarttv.sdk.resource.SdkHarness;
import com.ralrebex.smarttv.sdk.resource.api.util.FileHelper;
import com.ralrebex.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** J04: error, normal and crash logs on external storage, uploaded to the error-log host and removed; crashes go on. */
@RunWith(RobolectricTestRunner.class)
public class ErrLogTest {
	/**
	 * Filled by the handler from previousHandler, so a test can check that a crash was passed on.
	 */
	private final Throwable[] passedOn = new Throwable[1];

	private void previousHandler() {
		// Each test installs this before the SDK's UExceptionHandler is set up or built, and then
		// expects the crash to arrive here.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
	}

	/** Length of a log file, -1 when there is none. */
	private static long size(String name) {
		File f = FileHelper.GetFile(name);
		return f == null ? -1 : f.length();
	}

	@Test
	public void logsAreWrittenUploadedAndRemoved() throws Exception {
		// Logs are written only to mounted external storage, so the shadow state is set first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		previousHandler();
		StandIns s = SdkHarness.servers();
		// The errlog config flag is put in before init, which reads it.
		s.content.config.put("errlog", "true");
		SdkHarness.init();

		KyErrLog.log_e(KyErrLog.ERROR_TYPE_NET, "detail", "source", "net down");
		KYNormalLog.add(KYNormalLog.LOG_INIT, "opened");
		RuntimeException boom = new RuntimeException("boom");
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(installed instanceof UExceptionHandler);
		// The handler is called directly instead of throwing, so the test thread survives and can
		// check what was passed on.
		installed.uncaughtException(Thread.currentThread(), boom);
		assertSame(boom, passedOn[0]);
		SdkHarness.await("log files", () -> size(SendErrLogService.LOG_EXCEPTION_FILE) > 0 && size(SendErrLogService.LOG_NORMAL_FILE) > 0);
		// The normal log entry must appear as one tab-separated line ending in a newline.
		assertTrue(new String(Files.readAllBytes(FileHelper.GetFile(SendErrLogService.LOG_NORMAL_FILE).toPath())).contains("\t1\topened\t0\n"));

		SendErrLogService.getService().sendLogFile(); // as the next init does
		// Files are uploaded under these fixed names, and each upload must contain its entry.
		SdkHarness.await("uploads", () -> s.content.uploads.containsKey("log_exception.log") && s.content.uploads.containsKey("log_unexception.log"));
		assertTrue(s.content.uploads.get("log_exception.log").contains("source:net down\tdetail"));
		assertTrue(s.content.uploads.get("log_unexception.log").contains("RuntimeException: boom"));
		// The uploaded copies and the original log files must both be gone.
		SdkHarness.await("uploaded files removed", () -> size("log_exception.log") == -1 && size("log_unexception.log") == -1
				&& size(SendErrLogService.LOG_EXCEPTION_FILE) == -1 && size(SendErrLogService.LOG_UNEXCEPTION_FILE) == -1);
	}

	@Test
	public void normalLogEntriesLeaveNoFileOpen() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SendErrLogService.ENABLE_ERRLOG = true;
		for (int i = 0; i < 5; i++) KYNormalLog.add(KYNormalLog.LOG_CLOSE, "entry" + i);
		// Splitting on the tab before "entry" gives one more piece than there are entries, so 6
		// pieces means all five were written.
		SdkHarness.await("entries written", () -> size(SendErrLogService.LOG_NORMAL_FILE) > 0
				&& new String(Files.readAllBytes(FileHelper.GetFile(SendErrLogService.LOG_NORMAL_FILE).toPath())).split("\tentry").length == 6);
		String log = FileHelper.GetFile(SendErrLogService.LOG_NORMAL_FILE).getCanonicalPath();
		synchronized (SendErrLogService.LOCK_FOR_LOG) { } // the last writer is done
		int open = 0;
		// Each entry under /proc/self/fd links to a file the process has open; a match with the
		// log's canonical path is a descriptor still open on it.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (log.equals(fd.getCanonicalPath())) open++;
			} catch (Exception e) {
				// a descriptor closed while listing
			}
		}
		assertEquals(0, open);
	}

	@Test
	public void crashGoesOnToPreviousHandlerWithErrlogOff() {
		// With logging off, the crash must still be handed to the previous handler.
		SendErrLogService.ENABLE_ERRLOG = false;
		previousHandler();
		RuntimeException boom = new RuntimeException("boom");
		new UExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		assertSame(boom, passedOn[0]);
	}
}
