/*
 * Robolectric tests drive the meter screens through their widgets and check the results in the
 * app's SQLite database through a shared DBHelper. The setup runs the real first-run import once,
 * snapshots the imported meters into a table, and before each test restores that snapshot with no
 * readings. The helpers in the middle open screens, pick meters, press dialog buttons and pump the
 * main looper; the tests combine them. Any step that posts work to the main thread must be
 * followed by idle() before its effects are asserted.
 */
package com.calmevik.NPMS;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dal.DtbHouses_Floor;
import dal.DtbHouses_Unit;
import dal.DtbMeter_Info;
import dal.DtbMeter_ReadList;
import db.DBHelper;
import model.MtbHouses_Floor;
import model.MtbHouses_Unit;
import model.MtbMeter_Info;
import model.MtbMeter_ReadList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Meter menu, threshold dialog, reading entry, meter browser, reading query. */
@RunWith(RobolectricTestRunner.class)
public class MeterTest {
	/**
	 * Shared by every test and helper; assigned afresh before each test and queried directly
	 * through its myDb field.
	 */
	DBHelper h;

	/** The sample data of the app's first run (its template imports), then the settings a user makes. */
	@Before
	public void sampleData() throws Exception {
		// The snapMeter table doubles as a marker: when it exists, the template import has already
		// run in this database, so the slow activity start is skipped.
		h = new DBHelper(RuntimeEnvironment.getApplication());
		if (DatabaseUtils.queryNumEntries(h.myDb, "sqlite_master", "name='snapMeter'") == 0) {
			Robolectric.buildActivity(NPMSActivity.class).setup();
			// Polls at most 1200 times at 50 ms, about 60 seconds, until the import's completion
			// toast appears; it does not fail if the toast never comes.
			for (int i = 0; i < 1200 && !"数据导入完毕".equals(ShadowToast.getTextOfLatestToast()); i++) {
				idle();
				Thread.sleep(50);
			}
			// Taken right after the import, so it holds the untouched sample meters that each test
			// restores below.
			h.myDb.execSQL("create table snapMeter as select * from tbMeter_Info");
		}
		// Readings go first, then meters are restored from the snapshot, so IsRead and
		// LastReadValue changes from an earlier test never leak into the next.
		h.myDb.execSQL("delete from tbMeter_ReadList");
		h.myDb.execSQL("delete from tbMeter_Info");
		h.myDb.execSQL("insert into tbMeter_Info select * from snapMeter");
		// Points the app at the highest community id, stand-alone mode (isAllNet=0) and a loopback
		// server; network tests switch isAllNet back on themselves.
		h.myDb.execSQL("update tbAndroidSys set CommunityID=(select max(_id) from tbInfoCommunity),isAllNet=0,ServerIP='127.0.0.1'");
		// Every meter type gets the range 0..100, which the threshold dialogs in the tests check
		// the reading difference against.
		h.myDb.execSQL("update tbMeter_Type set ThresholdMin=0,ThresholdMax=100");
	}

	static void idle() {
		// Runs the tasks queued on the paused main looper, so posted UI work and dialog callbacks
		// take effect before assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		// Always the most recently shown dialog, so callers must fetch it after the action that
		// opens it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(int button) {
		// The button index is one of AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE; the idle lets
		// the click handler's posted work finish.
		dialog().getButton(button).performClick();
		idle();
	}

	long count(String table, String where) {
		// A null where counts every row of the table.
		return DatabaseUtils.queryNumEntries(h.myDb, table, where);
	}

	MtbMeter_Info meter(String code) {
		// The code is pasted into the SQL where clause unquoted apart from the surrounding quotes,
		// so callers pass only plain digit codes.
		return new DtbMeter_Info(RuntimeEnvironment.getApplication()).GetModel("MeterCode='" + code + "'");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	ListView menu(Activity menu) {
		// The menu screen and the reading query screen both use R.id.lvMain for their list, so
		// this helper serves both.
		return (ListView) menu.findViewById(R.id.lvMain);
	}

	Menu04_04MeterRead openReading() {
		// Row 4 of the meter menu starts the reading screen; the started intent is then used to
		// build that screen, as the system would.
		Menu04_Meter menu = Robolectric.buildActivity(Menu04_Meter.class).setup().get();
		menu(menu).performItemClick(null, 4, 4);
		return Robolectric.buildActivity(Menu04_04MeterRead.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** Types part of a code and picks the matching meter from the drop-down. */
	void pick(Menu04_04MeterRead read, String part, String code) {
		((EditText) read.findViewById(R.Menu0404.edtMeterCode)).setText(part);
		// Setting the text fills the drop-down with matching meters; an item is clicked only where
		// its ItemTitle equals the code, so a code with no match leaves the screen unchanged.
		ListView drop = (ListView) read.findViewById(R.Menu0404.ListView01);
		for (int i = 0; i < drop.getAdapter().getCount(); i++)
			if (((Map<?, ?>) drop.getAdapter().getItem(i)).get("ItemTitle").equals(code))
				drop.performItemClick(null, i, i);
	}

	void save(Menu04_04MeterRead read, String value) {
		((EditText) read.findViewById(R.Menu0404.edtMeterCurrValue)).setText(value);
		// The idle afterwards lets any confirmation dialog or toast the save posts appear before
		// the caller inspects it.
		read.findViewById(R.Menu0404.btnSave).performClick();
		idle();
	}

	/** Runs the main thread until the server's reply to a synced save has been shown. */
	static void awaitSync() throws InterruptedException {
		// Loops while the local-save toast is still the latest, at most 200 times 50 ms, about 10
		// seconds; any other toast ends the wait, and callers assert which one it was.
		for (int i = 0; i < 200 && "本地保存成功！".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	MeterList openList(int type) {
		// In the sample data Type 0 lists all 5 meters, 1 the unread and 2 the read ones, as
		// browserPagesAndSearches shows: 5, 4 and 1 once meter 1001 is marked read.
		Intent i = new Intent().putExtra("Type", type).putExtra("strMeterName", "").putExtra("strMeterCode", "");
		return Robolectric.buildActivity(MeterList.class, i).setup().get();
	}

	static void menuKey(MeterList list, int row) {
		// The menu key shows the bottom grid menu; in these tests row 1 opens the code and name
		// search, 2 the class list and 3 the detailed search.
		list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		((GridView) list.findViewById(R.id.gv_buttom_menu_1)).performItemClick(null, row, row);
		idle();
	}

	static ListView rows(MeterList list) {
		return (ListView) list.findViewById(R.id.ListView01);
	}

	/** 详细: picks floor, unit and type spinner positions and queries. */
	static void detailed(MeterList list, int floor, int unit, int type) {
		// Each spinner is set in order floor, unit, type with an idle after it, so a listener
		// posted by one selection runs before the next spinner is set.
		menuKey(list, 3);
		AlertDialog d = dialog();
		int[] ids = { R.dialog.spFloor, R.dialog.spUnit, R.dialog.spMeterType };
		int[] pos = { floor, unit, type };
		for (int i = 0; i < 3; i++) {
			((Spinner) d.findViewById(ids[i])).setSelection(pos[i]);
			idle();
		}
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Nine rows in all; entries left null in the expected names are rows that start no activity,
	 * and row 8, the threshold dialog, is covered by the next test.
	 */
	@Test
	public void meterMenuRowsOpenTheirScreens() {
		Menu04_Meter menu = Robolectric.buildActivity(Menu04_Meter.class).setup().get();
		ListView lv = menu(menu);
		assertEquals(9, lv.getAdapter().getCount());
		assertEquals("抄表阀值", ((Map<?, ?>) lv.getAdapter().getItem(8)).get("ItemTitle"));
		String[] opens = { null, ".Menu04_01_modeset", null, null, ".Menu04_04MeterRead", ".MeterReadList", null, null };
		for (int i = 1; i < 8; i++) {
			lv.performItemClick(null, i, i);
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals("row " + i, opens[i], next == null ? null : next.getComponent().getShortClassName());
		}
		// Row 0 finishes the menu instead of opening a screen.
		lv.performItemClick(null, 0, 0);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void thresholdDialogSavesMinBelowMaxOnEveryType() {
		Menu04_Meter menu = Robolectric.buildActivity(Menu04_Meter.class).setup().get();
		String[][] tries = { { "5", "50", "设置成功！" }, { "50", "50", "设置失败！阀值区间错误！" }, { "-", "50", "设置失败！阀值须为整数！" } };
		for (String[] t : tries) {
			// The dialog is reopened from row 8 on each pass, so dialog() then returns the new
			// one.
			menu(menu).performItemClick(null, 8, 8);
			((EditText) dialog().findViewById(R.id.edtThresholdMin)).setText(t[0]);
			((EditText) dialog().findViewById(R.id.edtThresholdMax)).setText(t[1]);
			press(AlertDialog.BUTTON_POSITIVE);
			assertEquals(t[2], ShadowToast.getTextOfLatestToast());
			assertEquals(0, count("tbMeter_Type", "ThresholdMin!=5 or ThresholdMax!=50"));
		}
	}

	@Test
	public void readingEntrySavesTwoReadingsInARow() {
		Menu04_04MeterRead read = openReading();
		((EditText) read.findViewById(R.Menu0404.edtMeterCode)).setText("100");
		// Typing 100 matches five meters in the drop-down.
		assertEquals(5, ((ListView) read.findViewById(R.Menu0404.ListView01)).getAdapter().getCount());
		pick(read, "100", "1002");
		assertEquals("101水表|水表|1号楼1单元101|2013-01-01 00:00:00|35.0", text(read, R.Menu0404.labMeterName) + "|"
				+ text(read, R.Menu0404.labMeterClass) + "|" + text(read, R.Menu0404.labRoomCode) + "|"
				+ text(read, R.Menu0404.labMeterLastTime) + "|" + text(read, R.Menu0404.labMeterLastValue));

		save(read, "");
		assertEquals("请填写本次表值", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("tbMeter_ReadList", null));

		((EditText) read.findViewById(R.Menu0404.edtMeterCurrValue)).setText("30");
		// The difference label updates while typing, before any save, and turns red for a negative
		// value.
		assertEquals("-5.0", text(read, R.Menu0404.labMeterValue));
		assertEquals(Color.RED, ((TextView) read.findViewById(R.Menu0404.labMeterValue)).getCurrentTextColor());
		save(read, "30");
		assertEquals("本次表值小于上次值！是否继续？", shadowOf(dialog()).getMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// -5 lies below the type's minimum 0
		assertEquals("表数差值不在阀值范围内是否继续保存？", shadowOf(dialog()).getMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		// IsPost stays 0 because sampleData set stand-alone mode, so no upload was attempted.
		assertEquals(1, count("tbMeter_ReadList", "MeterCode='1002' and LastTimeMeterValue=35 and RecordMetValue=30 and DifferenceValue=-5 and IsPost=0"));
		MtbMeter_Info m = meter("1002");
		assertEquals(1, m.IsRead());
		assertEquals(30.0, m.LastReadValue(), 0);

		// the next unread meter comes up and is saved without a question
		String next = text(read, R.Menu0404.edtMeterCode);
		assertEquals(0, meter(next).IsRead());
		assertEquals(meter(next).MeterName(), text(read, R.Menu0404.labMeterName));
		// Last value plus 10 gives a difference of 10, inside 0..100 and not below the last value,
		// so the save goes through with no dialog.
		save(read, String.valueOf(meter(next).LastReadValue() + 10));
		assertEquals("本地保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("tbMeter_ReadList", null));
		assertEquals(1, meter(next).IsRead());
	}

	@Test
	public void networkModeSendsTheReadingToTheServer() throws Exception {
		File data = Files.createTempDirectory("npms").toFile();
		// The stub server works on a temporary copy of stubs/data, so the readings it writes never
		// touch the checked-in files.
		for (File f : new File("stubs/data").listFiles())
			Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		h.myDb.execSQL("update tbAndroidSys set isAllNet=1,UserName='单机用户',UserPwd='123456'");
		// Retries a failed bind every 500 ms up to 600 times, about five minutes, then rethrows
		// the bind error.
		for (int i = 0;; i++)
			try { // the port may still be held by another test run for a while
				stubs.NpmsServer.Start(data);
				break;
			} catch (java.net.BindException e) {
				if (i == 600)
					throw e;
				Thread.sleep(500);
			}
		try {
			Menu04_04MeterRead read = openReading();
			pick(read, "1001", "1001");
			save(read, "1250");
			awaitSync();
		} finally {
			// Stopped in finally so the port is freed even when an assertion inside fails.
			stubs.NpmsServer.Stop();
		}
		assertEquals("数据与服务器同步成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("tbMeter_ReadList", "MeterCode='1001' and IsPost=1"));
		// The server's record holds the code, last and new value separated by tabs.
		assertTrue(new String(Files.readAllBytes(new File(data, "readings.txt").toPath()), "UTF-8").contains("1001\t1200.0\t1250.0"));
	}

	@Test
	public void syncedSaveLeavesTheScreenFreeWhileTheServerAnswers() throws Exception {
		h.myDb.execSQL("update tbAndroidSys set isAllNet=1,UserName='单机用户',UserPwd='123456'");
		final CountDownLatch answer = new CountDownLatch(1);
		final ServerSocket server = new ServerSocket();
		// Address reuse must be set before bind to take effect, letting the port be rebound soon
		// after an earlier close.
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", 5679));
		new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					// readAllBytes returns only at end of stream, so the reply is written after
					// the app has finished sending.
					s.getInputStream().readAllBytes();
					answer.await(5, TimeUnit.SECONDS);
					s.getOutputStream().write("ok".getBytes("UTF-8"));
				} catch (Exception e) {
				}
			}
		}.start();
		try {
			Menu04_04MeterRead read = openReading();
			pick(read, "1001", "1001");
			save(read, "1250");
			// Checked while the reply is still held: the local save and its toast have already
			// happened, with IsPost still 0.
			assertEquals("本地保存成功！", ShadowToast.getTextOfLatestToast());
			assertEquals(1, count("tbMeter_ReadList", "MeterCode='1001' and IsPost=0"));
			// Releases the held reply; awaitSync then runs the looper until the sync outcome is
			// shown.
			answer.countDown();
			awaitSync();
		} finally {
			server.close();
		}
		assertEquals("数据与服务器同步成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("tbMeter_ReadList", "MeterCode='1001' and IsPost=1"));
	}

	@Test
	public void typingAValueBeforeAMeterIsChosenShowsNoDifference() {
		Menu04_04MeterRead read = openReading();
		((EditText) read.findViewById(R.Menu0404.edtMeterCurrValue)).setText("30");
		assertEquals("0.0", text(read, R.Menu0404.labMeterValue));
	}

	@Test
	public void thresholdCheckUsesTheMetersOwnType() {
		h.myDb.execSQL("update tbMeter_Type set ThresholdMax=5 where UID=(select MeterUID from tbMeter_Info where MeterCode='1003')");
		Menu04_04MeterRead read = openReading();
		pick(read, "1003", "1003");
		save(read, String.valueOf(Double.valueOf(text(read, R.Menu0404.labMeterLastValue)) + 10));
		// The threshold question is still open, so nothing has been written yet.
		assertEquals(0, count("tbMeter_ReadList", null));
		assertEquals("表数差值不在阀值范围内是否继续保存？", shadowOf(dialog()).getMessage());
	}

	@Test
	public void photoAndVoiceHandOffToOtherApps() {
		Menu04_04MeterRead read = openReading();
		assertFalse(read.findViewById(R.Menu0404.btnSpeak).isEnabled());
		pick(read, "1002", "1002");
		((EditText) read.findViewById(R.Menu0404.edtMeterCurrValue)).setText("40");
		read.findViewById(R.Menu0404.btnPhoto).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(read).getNextStartedActivityForResult().intent.getAction());

		// Registers a handler for the speech recognition intent, and a fresh reading screen is
		// then opened so its speak button can be enabled.
		ResolveInfo recogniser = new ResolveInfo();
		recogniser.activityInfo = new android.content.pm.ActivityInfo();
		recogniser.activityInfo.packageName = "voice";
		recogniser.activityInfo.name = "voice.Recognise";
		shadowOf(read.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
		read = openReading();
		read.findViewById(R.Menu0404.btnSpeak).performClick();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(read).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void photosOfAllSavedReadingsStayWhenTheScreenCloses() {
		ActivityController<Menu04_04MeterRead> screen = Robolectric.buildActivity(Menu04_04MeterRead.class).setup();
		Menu04_04MeterRead read = screen.get();
		File[] photos = new File[2];
		for (int i = 0; i < 2; i++) {
			// Meters 1002 and then 1003 are picked, each with its last value plus 1, so every save
			// goes through without a dialog.
			pick(read, "100" + (i + 2), "100" + (i + 2));
			((EditText) read.findViewById(R.Menu0404.edtMeterCurrValue)).setText(String.valueOf(Double.valueOf(text(read, R.Menu0404.labMeterLastValue)) + 1));
			read.findViewById(R.Menu0404.btnPhoto).performClick();
			Intent camera = shadowOf(read).getNextStartedActivityForResult().intent;
			// The camera intent names the photo's output file; its path is kept to check the file
			// after the screen closes.
			photos[i] = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			// Reports success with no data, as a camera does that wrote to the given output.
			shadowOf(read).receiveResult(camera, Activity.RESULT_OK, null);
			read.findViewById(R.Menu0404.btnSave).performClick();
			idle();
		}
		// Both readings must record a photo path before the screen is destroyed.
		assertEquals(2, count("tbMeter_ReadList", "PhotoUrl is not null"));
		screen.destroy();
		assertTrue(photos[0].exists());
		assertTrue(photos[1].exists());
	}

	@Test
	public void meterChosenInTheBrowserThroughAFloorIsSavedAndTheNextOfThatFloorComesUp() {
		Menu04_04MeterRead read = openReading();
		read.findViewById(R.Menu0404.btnSelect).performClick();
		Intent toList = shadowOf(read).getNextStartedActivityForResult().intent;
		assertEquals(1, toList.getIntExtra("Type", 0));
		MeterList list = Robolectric.buildActivity(MeterList.class, toList).setup().get();
		// Floor position 1 with unit and type left at 0 narrows the list to four meters.
		detailed(list, 1, 0, 0);
		ListView lv = rows(list);
		assertEquals(4, lv.getAdapter().getCount());
		// The row's view button is clicked on a freshly built row view, which is what sets the OK
		// result.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.view_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// Delivers the browser's result to the reading screen under the same intent, as the system
		// would on return.
		shadowOf(read).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		String code = text(read, R.Menu0404.edtMeterCode);
		assertEquals(meter(code).MeterName(), text(read, R.Menu0404.labMeterName));

		// Last value plus 1 keeps the difference inside 0..100, so the save asks nothing.
		save(read, String.valueOf(meter(code).LastReadValue() + 1));
		assertEquals(1, count("tbMeter_ReadList", null));
		String next = text(read, R.Menu0404.edtMeterCode);
		assertEquals(2, meter(next).iType());
		assertEquals(0, meter(next).IsRead());
	}

	@Test
	public void browserPagesAndSearches() {
		h.myDb.execSQL("update tbMeter_Info set IsRead=1 where MeterCode='1001'");
		assertEquals(5, rows(openList(0)).getAdapter().getCount());
		assertEquals(4, rows(openList(1)).getAdapter().getCount());
		assertEquals(1, rows(openList(2)).getAdapter().getCount());

		MeterList list = openList(0);
		menuKey(list, 1);
		((EditText) dialog().findViewById(R.id.etMeterCode)).setText("100");
		((EditText) dialog().findViewById(R.id.etMeterName)).setText("102");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, rows(list).getAdapter().getCount());

		// Each pair is the item clicked in the class dialog and the row count expected after it:
		// item 2 leaves 4, item 4 leaves 0 and item 0 restores all 5.
		int[][] classes = { { 2, 4 }, { 4, 0 }, { 0, 5 } };
		for (int[] c : classes) {
			menuKey(list, 2);
			shadowOf(dialog()).clickOnItem(c[0]);
			idle();
			assertEquals("class " + c[0], c[1], rows(list).getAdapter().getCount());
			// 详细 then opens with no meter type chosen
			menuKey(list, 3);
			assertEquals(0, ((Spinner) dialog().findViewById(R.dialog.spMeterType)).getSelectedItemPosition());
			// The negative button closes the detailed dialog without running a query.
			press(AlertDialog.BUTTON_NEGATIVE);
		}

		// Type position 2 on the default floor and unit gives 2 rows; floor 1, unit 1 and any type
		// gives 4.
		detailed(list, 0, 0, 2);
		assertEquals(2, rows(list).getAdapter().getCount());
		detailed(list, 1, 1, 0);
		assertEquals(4, rows(list).getAdapter().getCount());
	}

	@Test
	public void detailedSearchOnAFloorOrUnitWithoutRoomsShowsNoMeter() {
		MtbHouses_Floor f = new MtbHouses_Floor();
		f.UID("F-EMPTY");
		f.CommunityUID(meter("1001").CommunityUID());
		f.BuildName("2号楼");
		new DtbHouses_Floor(RuntimeEnvironment.getApplication()).Add(f);
		MtbHouses_Unit u = new MtbHouses_Unit();
		u.UID("U-EMPTY");
		u.CommunityUID(f.CommunityUID());
		u.FloorUID(f.UID());
		u.UnitName("1单元");
		new DtbHouses_Unit(RuntimeEnvironment.getApplication()).Add(u);
		// sampleData restores only meters and readings, so the finally block removes the added
		// floor and unit or they would stay for later tests.
		try {
			MeterList list = openList(0);
			detailed(list, 2, 0, 0);
			assertEquals(0, rows(list).getAdapter().getCount());
			// Unit position 1 is the added unit, unit 0 stands for all units of the floor; both
			// must show no meter.
			detailed(list, 2, 1, 0);
			assertEquals(0, rows(list).getAdapter().getCount());
		} finally {
			h.myDb.execSQL("delete from tbHouses_Floor where UID='F-EMPTY'");
			h.myDb.execSQL("delete from tbHouses_Unit where UID='U-EMPTY'");
		}
	}

	@Test
	public void detailedSearchCountsSkippedMetersUnreadLikeThePages() {
		// IsRead 2 marks meter 1002 as skipped; the read list must still show only 1001, and the
		// unread list counts 1002 among its 4.
		h.myDb.execSQL("update tbMeter_Info set IsRead=1 where MeterCode='1001'");
		h.myDb.execSQL("update tbMeter_Info set IsRead=2 where MeterCode='1002'");
		MeterList read = openList(2), unread = openList(1);
		detailed(read, 0, 0, 0);
		assertEquals(1, rows(read).getAdapter().getCount());
		detailed(unread, 0, 0, 0);
		assertEquals(4, rows(unread).getAdapter().getCount());
	}

	/**
	 * Writes a reading for the given meter with an explicit id, taking type, list and date from
	 * the meter, with difference value - last, for example 40 - 35 = 5.
	 */
	MtbMeter_ReadList reading(int id, String code, double last, double value, int posted) {
		MtbMeter_Info m = meter(code);
		MtbMeter_ReadList r = new MtbMeter_ReadList();
		r.ID(id);
		r.MeterUID(m.UID());
		r.MeterTypeUID(m.MeterUID());
		r.ListUID(m.ListUID());
		r.iType(m.iType());
		r.MeterCode(code);
		r.LastTimeMeterValue(last);
		r.RecordMetValue(value);
		r.DifferenceValue(value - last);
		r.RecordDate(m.LastReadTime());
		r.IsPost(posted);
		new DtbMeter_ReadList(RuntimeEnvironment.getApplication()).Add(r);
		return r;
	}

	@Test
	public void browserShowsHistoryAndSkipDropsOnlyTheSkippedMetersReading() {
		final MtbMeter_Info skipped = meter("1001");
		reading(skipped.ID(), "1002", 35, 40, 0);
		reading(skipped.ID() + 100, "1001", 1200, 1250, 0);
		MeterList list = openList(0);
		// Row 1 is meter 1002, named 101水表, whose only reading is 40.0.
		rows(list).performItemClick(null, 1, 1);
		AlertDialog d = dialog();
		assertEquals("101水表", ((TextView) d.findViewById(R.SelMeter.labMeterName)).getText().toString());
		d.findViewById(R.SelMeter.btnListView).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.ui.ListView1).getVisibility());
		ListView history = (ListView) d.findViewById(R.SelMeter.ListView01);
		assertEquals("40.0", ((Map<?, ?>) history.getAdapter().getItem(0)).get("ItemValue"));

		// Context item 0 with the skipped meter's id as row id runs the skip on meter 1001.
		list.onContextItemSelected(new RoboMenuItem(0) {
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterContextMenuInfo(null, 0, skipped.ID());
			}
		});
		assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
		// The skipped meter gets IsRead 2 and loses its reading, while 1002's reading with the
		// clashing id stays.
		assertEquals(2, meter("1001").IsRead());
		assertEquals(0, count("tbMeter_ReadList", "MeterCode='1001'"));
		assertEquals(1, count("tbMeter_ReadList", "MeterCode='1002'"));
	}

	@Test
	public void readingQueryListsReadingsAndCorrectsOnlyTheNotUploaded() {
		// Moves 1002's last value to 40 so the 35 to 40 reading matches the meter, and the
		// corrected value 45 later gives 45 - 35 = 10.
		h.myDb.execSQL("update tbMeter_Info set LastReadValue=40,LastReadTime='2024-05-01 10:00:00' where MeterCode='1002'");
		reading(0, "1002", 35, 40, 0);
		reading(0, "1003", 260, 270, 1);
		Menu04_Meter menu = Robolectric.buildActivity(Menu04_Meter.class).setup().get();
		menu(menu).performItemClick(null, 5, 5);
		MeterReadList query = Robolectric.buildActivity(MeterReadList.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView lv = menu(query);
		// The uploaded reading comes first and shows the checked icon; the open one comes second
		// with the undone icon.
		assertEquals(2, lv.getAdapter().getCount());
		Map<?, ?> uploaded = (Map<?, ?>) lv.getAdapter().getItem(0), open = (Map<?, ?>) lv.getAdapter().getItem(1);
		assertEquals("1003|270.0|" + R.drawable.checked, uploaded.get("ItemTitle") + "|" + uploaded.get("ItemValue") + "|" + uploaded.get("ItemImage"));
		assertEquals("1002|40.0|" + R.drawable.undone, open.get("ItemTitle") + "|" + open.get("ItemValue") + "|" + open.get("ItemImage"));

		lv.performItemClick(null, 0, 0);
		// The positive button of the uploaded reading's dialog asks to edit, which is refused with
		// a toast.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("数据已上传，不能修改！", ShadowToast.getTextOfLatestToast());

		lv.performItemClick(null, 1, 1);
		AlertDialog d = dialog();
		assertEquals("101水表|水表|1号楼1单元101|40.0", ((TextView) d.findViewById(R.readdetail.labMeterName)).getText() + "|"
				+ ((TextView) d.findViewById(R.readdetail.labMeterClass)).getText() + "|"
				+ ((TextView) d.findViewById(R.readdetail.labRoomCode)).getText() + "|"
				+ ((TextView) d.findViewById(R.readdetail.tvMeterCurrValue)).getText());
		// Here the positive button leads on to the edit dialog, whose difference label is worked
		// out from the typed value and the reading's last value 35.
		press(AlertDialog.BUTTON_POSITIVE);
		((EditText) dialog().findViewById(R.edit.etMeterValue)).setText("45");
		assertEquals("10.0", ((TextView) dialog().findViewById(R.edit.tvMeterDifferenceValue)).getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		// Saving rewrites the reading, the meter's last value and the list row in place.
		assertEquals(1, count("tbMeter_ReadList", "MeterCode='1002' and RecordMetValue=45 and DifferenceValue=10"));
		assertEquals(45.0, meter("1002").LastReadValue(), 0);
		assertEquals("45.0", ((Map<?, ?>) lv.getAdapter().getItem(1)).get("ItemValue"));
	}

	@Test
	public void meterListTabsOpenAndTheClassTabReturnsATypeToTheFieldThatAsked() {
		Menu04_02_MeterList tabs = Robolectric.buildActivity(Menu04_02_MeterList.class).setup().get();
		TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
		// The tab host has a tab2 but no tab3.
		assertNotNull(shadowOf(host).getSpecByTag("tab2"));
		assertNull(shadowOf(host).getSpecByTag("tab3"));

		Menu04_02_MeterList1 types = Robolectric.buildActivity(Menu04_02_MeterList1.class).setup().get();
		// Row 1 of the type list is 电表; its result carries the name and the type's _id as a
		// string.
		menu(types).performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
		Intent result = shadowOf(types).getResultIntent();
		assertEquals("电表", result.getStringExtra("name"));
		assertEquals(1, count("tbMeter_Type", "Meter='电表' and _id=" + Integer.parseInt(result.getStringExtra("id"))));

		Menu04_02_MeterList2 building = Robolectric.buildActivity(Menu04_02_MeterList2.class).setup().get();
		EditText unit = (EditText) building.findViewById(R.Menu0402.edtUnit);
		unit.performClick();
		// Clicking the unit field asks for a type; the type screen's result fed back fills only
		// that field and leaves the floor field empty.
		shadowOf(building).receiveResult(shadowOf(building).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
		assertEquals("电表", unit.getText().toString());
		assertEquals("", ((EditText) building.findViewById(R.Menu0402.edtFloor)).getText().toString());
	}
}
