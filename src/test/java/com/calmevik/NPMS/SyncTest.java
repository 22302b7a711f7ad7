/*
 * Robolectric tests of data sync against NpmsServer, which is started on a fresh copy of
 * stubs/data before each test and stopped after. The tests cover downloads through the sync menu
 * and the download screen, and readings saved one by one in network mode or uploaded as a batch.
 * They also cover the update check and failures: a host that does not answer, an error reply, a
 * record that does not parse, a wrong password, and leaving a screen mid-work. Background threads
 * do the work, so waitFor and waitForToast step the main looper clock and real time until the
 * screen shows the result. settings rewrites the one settings row before each flow.
 */
package com.calmevik.NPMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dal.DtbAndroidSys;
import dal.DtbHouses_Room;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Info;
import dal.DtbMeter_ReadList;
import dal.DtbOwner_RoomUser;
import model.MtbAndroidSys;
import stubs.NpmsServer;

/** Data sync (main menu row 6) against the stand-in server, started on a copy of stubs/data. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	/**
	 * A new folder per test, removed afterwards, so files the server writes or the tests edit do
	 * not carry over.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File data;

	@Before
	public void startServer() throws Exception {
		// Copies every file from stubs/data, so tests may edit them without touching the
		// originals.
		data = tmp.newFolder("data");
		for (File f : new File("stubs/data").listFiles())
			Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		NpmsServer.Start(data);
		// the upload screen polls its progress dialog every 10 ms until 100%; redraws would move the clock on
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void stopServer() throws Exception {
		NpmsServer.Stop();
	}

	@Test
	public void downloadFillsLocalTablesAndReaches100() throws Exception {
		Menu06_02_DownUpdate down = download();
		// After a download the screen shows 100.00% and a full bar. The local tables hold the
		// server's community, rooms, residents and meters.
		assertEquals("100.00%", text(down, R.DataUpdate.Schedule));
		assertEquals(100, ((ProgressBar) down.findViewById(R.DataUpdate.progressBar)).getProgress());
		assertEquals("更新完成", text(down, R.DataUpdate.Prompt));
		assertEquals("阳光花园", new DtbInfoCommunity(down).GetModel(1).CommunityName());
		assertEquals(3, new DtbHouses_Room(down).GetCount("1=1"));
		assertEquals(3, new DtbOwner_RoomUser(down).GetCount("1=1"));
		assertEquals(5, new DtbMeter_Info(down).GetCount("1=1"));
		// Meter 1002's last reading comes from the server files as 35.
		assertEquals(35.0, new DtbMeter_Info(down).GetModel("MeterCode='1002'").LastReadValue(), 0);
	}

	@Test
	public void unreachableServerEndsDownloadWithAToast() throws Exception {
		settings("127.0.0.2", "123456", 1);
		startDownload();
		waitForToast("请检查网络连接是否开启！");
	}

	@Test
	public void errorReplyToDownloadKeepsLocalTables() throws Exception {
		download();
		final ServerSocket off = new ServerSocket(5679, 50, InetAddress.getByName("127.0.0.2"));
		new Thread() {
			public void run() {
				try (Socket s = off.accept()) {
					s.getInputStream().readAllBytes();
					s.getOutputStream().write("error".getBytes());
				} catch (IOException e) {
				}
			}
		}.start();
		settings("127.0.0.2", "123456", 1);
		Menu06_02_DownUpdate down = startDownload();
		waitForToast("请检查手持抄表功能是否开启！");
		// Gives the reply thread time to finish before the socket closes.
		Thread.sleep(500);
		off.close();
		// The three rooms from the first download survive the error reply.
		assertEquals(3, new DtbHouses_Room(down).GetCount("1=1"));
	}

	@Test
	public void downloadSkipsARecordThatDoesNotParse() throws Exception {
		File meters = new File(data, "tbMeter_Info.txt");
		// Blanks the tab-delimited field 35 in the meter file, so that record no longer parses.
		// The download keeps the other four meters and all rooms.
		Files.writeString(meters.toPath(), Files.readString(meters.toPath()).replace("\t35\t", "\t\t"));
		Menu06_02_DownUpdate down = download();
		assertEquals(3, new DtbHouses_Room(down).GetCount("1=1"));
		assertEquals(4, new DtbMeter_Info(down).GetCount("1=1"));
	}

	@Test
	public void leavingTheDownloadScreenEndsItsThreads() throws Exception {
		// Counts the download screen's named threads before it opens. The sleeps give them time to
		// start and, after destroy, to end.
		int before = workers();
		ActivityController<Menu06_02_DownUpdate> down = Robolectric.buildActivity(Menu06_02_DownUpdate.class).setup();
		Thread.sleep(200);
		down.destroy();
		Thread.sleep(200);
		assertEquals(before, workers());
	}

	@Test
	public void readingsSavedInNetworkModeReachServerAtOnce() throws Exception {
		download();
		Menu04_04MeterRead read = Robolectric.buildActivity(Menu04_04MeterRead.class).setup().get();
		// Network mode is set by download, so each save is sent at once.
		enterReading(read, "1002", "40");
		// each save shows 本地保存成功！ at once, then the server's reply
		waitForToast("数据与服务器同步成功！");
		// The code field has already moved to the next meter after the first save.
		String next = text(read, R.Menu0404.edtMeterCode);
		// Saves last value plus 10 for the meter that came up, so the new value is above the old
		// one.
		enterReading(read, null, String.valueOf(Double.valueOf(text(read, R.Menu0404.labMeterLastValue)) + 10));
		waitForToast("数据与服务器同步成功！");
		List<String> readings = lines("readings.txt");
		// The file has three lines, with the two readings at indexes 1 and 2. Each holds the meter
		// code, the previous value and the new value, tab-separated.
		assertEquals(3, readings.size());
		assertTrue(readings.get(1).contains("\t1002\t35.0\t40"));
		assertTrue(readings.get(2).contains("\t" + next + "\t"));
		// Both readings were marked posted.
		assertEquals(0, new DtbMeter_ReadList(read).GetCount("IsPost=0"));
		// the next download carries the new value
		assertEquals(40.0, new DtbMeter_Info(download()).GetModel("MeterCode='1002'").LastReadValue(), 0);
	}

	@Test
	public void batchUploadSendsLocalReadingsAndCountsThem() throws Exception {
		// Two readings wait unposted, and the settings are back in network mode.
		Activity read = saveTwoLocalReadings();
		// uploaded at about 15:00 local time, which a 12-hour clock writes as 03
		TimeZone zone = TimeZone.getDefault();
		// Offset in hours, from -12 to 11, that makes local hour 15. If the UTC hour is 9, then
		// (15 - 9 + 36) % 24 - 12 = 6, giving GMT+6. If it is 20, then 31 % 24 - 12 = -5, giving
		// GMT-5. The default zone is restored even if the upload fails.
		int shift = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (shift < 0 ? "-" : "+") + Math.abs(shift)));
		AlertDialog done;
		try {
			done = upload();
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals("上传完毕！", shadowOf(done).getTitle());
		// The final dialog counts two successes and no failures.
		assertEquals("成功2项,失败0项", shadowOf(done).getMessage());
		assertEquals(3, lines("readings.txt").size());
		assertEquals(0, new DtbMeter_ReadList(read).GetCount("IsPost=0"));
		String posted = new DtbMeter_ReadList(read).GetModel("IsPost=1").PostTime();
		// Characters 11 and 12 of PostTime hold the hour. An upload at about 15:00 must give 15 or
		// more, so a 12-hour value such as 03 fails.
		assertTrue(posted, Integer.parseInt(posted.substring(11, 13)) >= 15);
	}

	@Test
	public void leavingDuringBatchUploadShowsNoDialogLater() throws Exception {
		// Readings are saved, then the sync menu runs row 4 and confirms.
		final DtbMeter_ReadList list = new DtbMeter_ReadList(saveTwoLocalReadings());
		ActivityController<Menu06_DataSync> menu = Robolectric.buildActivity(Menu06_DataSync.class).setup();
		click(menu.get(), 4);
		confirm();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof ProgressDialog;
			}
		});
		// The menu is destroyed while the progress dialog shows. The upload still marks every
		// reading posted.
		menu.pause().stop().destroy();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.GetCount("IsPost=0") == 0;
			}
		});
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// A ProgressDialog is also an AlertDialog, so the cast holds. Adding "" turns a null title
		// into text. After leaving, no finished dialog appears.
		assertTrue(!"上传完毕！".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle() + ""));
	}

	@Test
	public void wrongPasswordIsRefusedAndSaid() throws Exception {
		Activity read = saveTwoLocalReadings();
		// The password the server refuses, in network mode.
		settings("123", 1);
		final Menu06_DataSync menu = Robolectric.buildActivity(Menu06_DataSync.class).setup().get();
		click(menu, 4);
		confirm();
		waitForToast("请检查服务器手持抄表功能是否开启！");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
				return "连接服务器出错！".equals(message.getText().toString());
			}
		});
		// After the refusal both readings stay unposted, and the server wrote no readings file.
		assertEquals(2, new DtbMeter_ReadList(read).GetCount("IsPost=0"));
		assertTrue(!new File(data, "readings.txt").exists());
	}

	@Test
	public void updateCheckDownloadsNewerVersionAndSaysWhenNone() throws Exception {
		settings("123456", 1);
		final Menu06_DataSync menu = Robolectric.buildActivity(Menu06_DataSync.class).setup().get();
		// Row 2 checks for an update; confirming starts the download of the new package.
		click(menu, 2);
		confirm(); // 更新
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(menu).peekNextStartedActivity() != null;
			}
		});
		// The install intent is a VIEW of the downloaded NPMS.apk with the package archive type.
		// Its content matches the server's file.
		Intent install = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("NPMS.apk", apk.getName());
		assertTrue(Files.readString(apk.toPath()).equals(Files.readString(new File(data, "NPMS.apk").toPath())));

		// versionCode 1 in the server's version file means no newer version, so the check only
		// toasts. No confirmation is needed.
		Files.write(new File(data, "version.txt").toPath(), "versionCode=1\nfile=NPMS.apk\n".getBytes());
		click(menu, 2);
		waitForToast(menu.getString(R.string.soft_update_no));
	}

	/** Main menu row 6, then 下载更新, 开始更新, until the screen says it is done. */
	private Menu06_02_DownUpdate download() throws Exception {
		settings("123456", 1);
		// Waits for the tips text, not the progress, to know the download ended.
		final Menu06_02_DownUpdate down = startDownload();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(down, R.DataUpdate.Update_Tips).equals("数据更新完成");
			}
		});
		return down;
	}

	private Menu06_02_DownUpdate startDownload() throws Exception {
		// Row 3 of the sync menu starts the download screen. That screen is built from the started
		// intent, so it gets the same extras.
		Menu06_DataSync menu = Robolectric.buildActivity(Menu06_DataSync.class).setup().get();
		click(menu, 3);
		Menu06_02_DownUpdate down = Robolectric
				.buildActivity(Menu06_02_DownUpdate.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// Waits 200 ms after setup before pressing update.
		Thread.sleep(200);
		down.findViewById(R.DataUpdate.btnUpdate).performClick();
		return down;
	}

	/** The download screen's worker threads that are alive. */
	private static int workers() {
		// Matches threads by the names DownloadThread and UpdateThread.
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("DownloadThread") || t.getName().equals("UpdateThread"))
				n++;
		return n;
	}

	/** Reading entry in local mode, two meters. */
	private Activity saveTwoLocalReadings() throws Exception {
		download();
		// Local mode, so saves stay unposted. Network mode is restored at the end so a later
		// upload can proceed.
		settings("123456", 0);
		Menu04_04MeterRead read = Robolectric.buildActivity(Menu04_04MeterRead.class).setup().get();
		enterReading(read, "1002", "40");
		enterReading(read, "1004", "30");
		assertEquals(2, new DtbMeter_ReadList(read).GetCount("IsPost=0"));
		settings("123456", 1);
		return read;
	}

	private AlertDialog upload() throws Exception {
		Menu06_DataSync menu = Robolectric.buildActivity(Menu06_DataSync.class).setup().get();
		click(menu, 4);
		confirm();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// Waits for an AlertDialog whose title is the upload-done text. Adding "" turns a
				// null title into text.
				return d instanceof AlertDialog && "上传完毕！".equals(shadowOf((AlertDialog) d).getTitle() + "");
			}
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks the meter from the code drop-down (null: the one that came up) and saves the value. */
	private void enterReading(Menu04_04MeterRead read, String code, String value) {
		// Typing the code fills the drop-down list, and a click on the row whose ItemTitle matches
		// picks that meter.
		if (code != null) {
			((EditText) read.findViewById(R.Menu0404.edtMeterCode)).setText(code);
			ListView drop = (ListView) read.findViewById(R.Menu0404.ListView01);
			for (int i = 0; i < drop.getAdapter().getCount(); i++)
				if (((Map<?, ?>) drop.getAdapter().getItem(i)).get("ItemTitle").equals(code))
					drop.performItemClick(null, i, i);
		}
		((EditText) read.findViewById(R.Menu0404.edtMeterCurrValue)).setText(value);
		read.findViewById(R.Menu0404.btnSave).performClick();
		// Runs the save's posted work so its toast and next meter appear before the caller goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void settings(String pwd, int net) {
		// Uses the address the local server listens on.
		settings("127.0.0.1", pwd, net);
	}

	private void settings(String ip, String pwd, int net) {
		// A bare activity serves only as the context the dal class needs.
		DtbAndroidSys sys = new DtbAndroidSys(Robolectric.buildActivity(Activity.class).get());
		// With no settings row, GetModel returns a model with ID 0, so the else branch adds the
		// row. Otherwise the existing row is updated in place.
		MtbAndroidSys m = sys.GetModel("_id>0");
		m.ServerIP(ip);
		m.UserName("单机用户");
		m.UserPwd(pwd);
		m.CommunityID(1);
		m.isAllNet(net);
		if (m.ID() > 0)
			sys.Update(m);
		else
			sys.Add(m);
		sys.close();
	}

	private static void click(Activity menu, int row) {
		ListView list = (ListView) menu.findViewById(R.id.lvMain);
		// Clicks a list row by position and runs what the click posted.
		list.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The positive button of the dialog on top (its click runs as the caller waits). */
	private static void confirm() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The positive button is pressed only after the dialog is showing.
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private List<String> lines(String file) throws Exception {
		return Files.readAllLines(new File(data, file).toPath(), StandardCharsets.UTF_8);
	}

	private static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Runs the main looper (with its clock) until the condition holds, at most 20 s. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each round moves the looper clock 10 ms, so delayed posts such as the progress polling
		// run. It also sleeps 10 ms of real time for the worker threads. The assert fails the test
		// after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}
}
