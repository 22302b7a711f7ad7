/*
 * Robolectric tests of the Excel import and export screen. setUp empties the app tables, stores
 * one settings row, and resets the Excel folder on external storage with two template workbooks
 * copied from test resources. It then reaches the screen the way a user does, from row 5 of the
 * data-sync menu. Each test clicks the screen's buttons, answers any confirmation dialog, and
 * waits through waitToast for the worker threads' toasts. It then checks row counts, looked-up
 * models or the written workbooks, reading and editing sheets with JExcelAPI.
 */
package com.calmevik.NPMS;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.calmevik.Pub.MyFileManager;

import dal.*;
import db.DBHelper;
import model.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Excel screen: imports, template exports, reading and meter exports, folder picker. */
@RunWith(RobolectricTestRunner.class)
public class ExcelTest {
	android.content.Context ctx;
	String dir;
	Activity excel;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		DBHelper h = new DBHelper(ctx);
		// Starting from empty tables makes the counts exact, e.g. the stock template yields
		// exactly 3 rooms.
		for (String t : new String[] { "tbAndroidSys", "tbInfoCommunity", "tbHouses_Floor", "tbHouses_Unit",
				"tbHouses_Room", "tbOwner_RoomUser", "tbMeter_Type", "tbMeter_Info", "tbMeter_ReadList" })
			h.myDb.execSQL("delete from " + t);
		MtbAndroidSys s = new MtbAndroidSys();
		s.ServerIP("127.0.0.1"); s.UserName("u"); s.UserPwd("p");
		// This single settings row is the one later read with _id>0, e.g. for ImExportUrl.
		new DtbAndroidSys(ctx).Add(s);
		dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/";
		// The Excel folder must already exist, since listFiles would return null otherwise. Its
		// old files, earlier exports included, are removed so that newest() sees only this test's
		// output.
		for (File f : new File(dir).listFiles()) f.delete();
		copy("/assets/roominfo.xls", dir + "房间基本信息模版.xls");
		copy("/assets/meterinfo.xls", dir + "表基本信息模版.xls");
		// opened as the user does: data-sync menu, row 5
		Activity menu = Robolectric.buildActivity(Menu06_DataSync.class).setup().get();
		ListView lv = (ListView) menu.findViewById(R.id.lvMain);
		// Position and id 5 pick the sixth row. The started intent is only recorded, so it is
		// replayed into a real Excel_ImprotData below.
		lv.performItemClick(lv, 5, 5);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Excel_ImprotData.class.getName(), next.getComponent().getClassName());
		excel = Robolectric.buildActivity(Excel_ImprotData.class, next).setup().get();
	}

	private void copy(String res, String to) throws Exception {
		InputStream in = getClass().getResourceAsStream(res);
		FileOutputStream out = new FileOutputStream(to);
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) out.write(b, 0, n);
		in.close();
		out.close();
	}

	private void click(int id) {
		excel.findViewById(id).performClick();
	}

	/** Runs the main looper until the worker threads have posted n toasts that start with text. */
	private void waitToast(String text, int n) throws Exception {
		ShadowToast.reset();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		int count = 0, seen = 0;
		// Up to 600 rounds 50 ms apart, about 30 s. Each round drains the main looper one task at
		// a time, so every toast is checked as it is shown rather than only the latest.
		for (int i = 0; i < 600 && seen < n; i++, Thread.sleep(50))
			while (!main.isIdle()) {
				main.runOneTask();
				// Every new toast is counted, but only those starting with text are matched, e.g.
				// an error toast between two finished toasts counts without matching.
				if (ShadowToast.shownToastCount() > count) {
					count++;
					if (ShadowToast.getTextOfLatestToast().startsWith(text)) seen++;
				}
			}
		// Fails and reports the last toast text when fewer than n matching toasts arrived.
		assertEquals("toasts " + text + ", last: " + ShadowToast.getTextOfLatestToast(), n, seen);
		// the end toast is posted before the last row is stored or the file written
		while (busy()) Thread.sleep(20);
	}

	/**
	 * The screen's work counts as still running while any live thread has a com.calmevik.Pub frame
	 * on its stack.
	 */
	private boolean busy() {
		for (StackTraceElement[] st : Thread.getAllStackTraces().values())
			for (StackTraceElement e : st)
				if (e.getClassName().startsWith("com.calmevik.Pub.")) return true;
		return false;
	}

	private void waitToast(String text) throws Exception {
		waitToast(text, 1);
	}

	private long count(String table) {
		// A fresh DBHelper on the application context reads the same database the workers wrote.
		return android.database.DatabaseUtils.queryNumEntries(new DBHelper(ctx).myDb, table);
	}

	private void importBoth() throws Exception {
		click(R.id.House_Import);
		click(R.id.Meter_Import);
		// Both imports are started before waiting, so they run back to back and two finished
		// toasts are expected.
		waitToast("数据导入完毕", 2);
	}

	/** Writes |-separated texts into a template's sheet, from cell (col, row) rightwards. */
	private void put(String file, int col, int row, String texts) throws Exception {
		File f = new File(dir + file);
		// createWorkbook over a read copy of the same file rewrites that file in place with the
		// added cells.
		WritableWorkbook w = Workbook.createWorkbook(f, Workbook.getWorkbook(f));
		// The limit -1 keeps empty fields, so an empty string still writes one blank cell, which
		// is how a cell is cleared.
		String[] v = texts.split("\\|", -1);
		for (int c = 0; c < v.length; c++) w.getSheet(0).addCell(new Label(col + c, row, v[c]));
		w.write();
		w.close();
	}

	/** With a reading recorded, imports the meters again once the user confirms. */
	private void importMetersOverReadings() throws Exception {
		MtbMeter_ReadList r = new MtbMeter_ReadList();
		r.UID("RD1");
		// A stored reading makes the meter import ask first; the positive button confirms it.
		new DtbMeter_ReadList(ctx).Add(r);
		click(R.id.Meter_Import);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("数据导入完毕");
	}

	private Sheet sheet(String file) throws Exception {
		return Workbook.getWorkbook(new File(file)).getSheet(0);
	}

	private File newest(String prefix) {
		File found = null;
		// listFiles order is unspecified; the tests rely on setUp leaving at most one file per
		// prefix.
		for (File f : new File(dir).listFiles())
			if (f.getName().startsWith(prefix)) found = f;
		return found;
	}

	@Test
	public void importsRoomsThenMetersStartedBackToBack() throws Exception {
		importBoth();
		assertEquals(1, count("tbInfoCommunity"));
		// The stock templates hold one community, three rooms with three owners, and five meters.
		assertEquals(3, count("tbHouses_Room"));
		assertEquals(3, count("tbOwner_RoomUser"));
		assertEquals(5, count("tbMeter_Info"));
		assertEquals("101水表", new DtbMeter_Info(ctx).GetModel("MeterCode='1002'").MeterName());
	}

	@Test
	public void meterImportAsksFirstWhenReadingsExist() throws Exception {
		importBoth();
		MtbMeter_ReadList r = new MtbMeter_ReadList();
		// The reading is tied to an imported meter, so the confirmation covers a reading that
		// references real data.
		r.UID("RD1"); r.MeterUID(new DtbMeter_Info(ctx).GetModel("MeterCode='1002'").UID());
		new DtbMeter_ReadList(ctx).Add(r);
		click(R.id.Meter_Import);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("数据导入完毕");
		// Confirming clears the readings and imports the same five meters again.
		assertEquals(0, count("tbMeter_ReadList"));
		assertEquals(5, count("tbMeter_Info"));
	}

	@Test
	public void twoCommunitiesWithTheSameBuildingAndMeterTypeBothImport() throws Exception {
		// Room row 6 is a second community with the same building, unit and room codes as the
		// stock data, and meter row 8 puts a water meter on it. Both must import as rows of their
		// own (4 rooms, 6 meters), and the count must hold after a second meter import.
		put("房间基本信息模版.xls", 0, 6, "绿洲小区|002|1号楼|01|1单元|01|101|0101|80|10|70");
		put("表基本信息模版.xls", 0, 8, "绿洲小区|水表|2|1号楼|1单元|101|0|2002|绿洲101水表|2013-01-01|2013-01-01 00:00:00|0|单机用户");
		importBoth();
		assertEquals(4, count("tbHouses_Room"));
		assertEquals(6, count("tbMeter_Info"));
		importMetersOverReadings();
		assertEquals(6, count("tbMeter_Info"));
	}

	@Test
	public void ownersNeedANameAndARoomFound() throws Exception {
		// Blanking this cell must not drop the owner: 李四 is still found and linked to room 102.
		put("房间基本信息模版.xls", 12, 4, ""); // 李四's sex left blank
		// building code 02 is not the 1号楼 its unit and room were stored under
		put("房间基本信息模版.xls", 0, 6, "阳光花园|001|1号楼|02|1单元|01|301|0301|90|10|80|赵六|男");
		click(R.id.House_Import);
		waitToast("数据导入完毕");
		assertEquals(3, count("tbOwner_RoomUser"));
		assertEquals(new DtbHouses_Room(ctx).GetModel("RoomName='102'").UID(),
				new DtbOwner_RoomUser(ctx).GetModel("UserName='李四'").ListUID());
	}

	@Test
	public void roomWithABlankAreaImports() throws Exception {
		// With this cell blanked, room 201 still imports and its Area_Use reads back as 0.
		put("房间基本信息模版.xls", 9, 5, "");
		click(R.id.House_Import);
		waitToast("数据导入完毕");
		assertEquals(3, count("tbHouses_Room"));
		assertEquals(0, new DtbHouses_Room(ctx).GetModel("RoomName='201'").Area_Use(), 0);
	}

	@Test
	public void repeatedAndEmptyTextMeterRowsAreSkipped() throws Exception {
		// Row 8 repeats meter code 1002 and row 9 is emptied. Neither adds a meter, on the first
		// import or after a confirmed reimport.
		put("表基本信息模版.xls", 0, 8, "阳光花园|水表|2|1号楼|1单元|101|0|1002|101水表|2013-01-01|2013-01-01 00:00:00|35|单机用户");
		put("表基本信息模版.xls", 0, 9, "");
		importBoth();
		assertEquals(5, count("tbMeter_Info"));
		importMetersOverReadings();
		assertEquals(5, count("tbMeter_Info"));
	}

	@Test
	public void templateExportedOverAnExistingOneImportsAgain() throws Exception {
		importBoth();
		click(R.id.Room_Export);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("数据导出完毕");
		// Adds a quarter to every last value, so the template export has to carry decimals out and
		// the reimport has to bring them back.
		new DBHelper(ctx).myDb.execSQL("update tbMeter_Info set LastReadValue=LastReadValue+0.25");
		click(R.id.Meter_Export_Template);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("数据导出完毕");
		// Exporting over an existing template leaves a backup whose name starts with the template
		// name followed by 备份.
		assertNotNull(newest("房间基本信息模版备份"));
		assertNotNull(newest("表基本信息模版备份"));
		// a new room and a meter on it, added to the exported files
		for (String[] row : new String[][] {
				{ "房间基本信息模版.xls", "阳光花园|001|1号楼|01|1单元|01|301|0301|90|10|80" },
				{ "表基本信息模版.xls", "阳光花园|水表|2|1号楼|1单元|301|0|1006|301水表|2013-01-01|2013-01-01 00:00:00|0|单机用户" } }) {
			File f = new File(dir + row[0]);
			Sheet old = sheet(f.getPath());
			// 片区名称 in cell (0,2) shows the exported file kept the template's header rows, so
			// appending at getRows() lands after the data.
			assertEquals("片区名称", old.getCell(0, 2).getContents());
			WritableWorkbook w = Workbook.createWorkbook(f, Workbook.getWorkbook(f));
			WritableSheet ws = w.getSheet(0);
			String[] v = row[1].split("\\|");
			for (int c = 0; c < v.length; c++) ws.addCell(new Label(c, old.getRows(), v[c]));
			w.write();
			w.close();
		}
		importBoth();
		assertEquals(4, count("tbHouses_Room"));
		assertEquals(6, count("tbMeter_Info"));
		MtbMeter_Info m = new DtbMeter_Info(ctx).GetModel("MeterCode='1006'");
		// The new meter must be attached to the new room 301 found through its community,
		// building, unit and room.
		assertEquals("301", new DtbHouses_Room(ctx).GetModel("UID='" + m.ListUID() + "'").RoomName());
		// decimal last values of a main meter and a room meter come back as they were exported
		assertEquals(1200.25, new DtbMeter_Info(ctx).GetModel("MeterCode='1001'").LastReadValue(), 0);
		assertEquals(35.25, new DtbMeter_Info(ctx).GetModel("MeterCode='1002'").LastReadValue(), 0);
	}

	@Test
	public void exportsReadingsAndMetersToTimestampedFiles() throws Exception {
		importBoth();
		MtbMeter_ReadList r = new MtbMeter_ReadList();
		MtbMeter_Info m = new DtbMeter_Info(ctx).GetModel("MeterCode='1002'");
		r.UID("RD1"); r.MeterUID(m.UID()); r.MeterTypeUID(m.MeterUID()); r.CommunityUID(m.CommunityUID());
		// A reading of 40 on meter 1002 gives the reading export one row to list.
		r.iType(2); r.RecordMetValue(40);
		new DtbMeter_ReadList(ctx).Add(r);
		click(R.id.Read_Import);
		waitToast("数据导出完毕");
		Sheet s = sheet(newest("抄表一览表_").getPath());
		// Row 0 holds the headers, with 本次抄表表值 in column 6; row 1 is the reading, with the meter
		// name in column 3.
		assertEquals("本次抄表表值", s.getCell(6, 0).getContents());
		assertEquals("101水表", s.getCell(3, 1).getContents());
		// Exporting the readings also marks them as posted.
		assertEquals(1, new DtbMeter_ReadList(ctx).GetModel("UID='RD1'").IsPost());
		click(R.id.Meret_Export);
		waitToast("数据导出完毕");
		s = sheet(newest("挂表一览表_").getPath());
		// Five meters plus one header row.
		assertEquals(6, s.getRows());
		assertEquals("房间表", s.getCell(1, 2).getContents());
	}

	@Test
	public void pickedFolderIsUsedByTheNextExport() throws Exception {
		importBoth();
		new File(Environment.getExternalStorageDirectory(), "picked").mkdirs();
		click(R.id.btn_select_ImExport);
		// The picker is started for a result, but the intent is only recorded, so the activity is
		// built by hand and its result is replayed into the Excel screen.
		Intent pick = shadowOf(excel).getNextStartedActivityForResult().intent;
		Activity fm = Robolectric.buildActivity(MyFileManager.class, pick).setup().get();
		ListView lv = (ListView) fm.findViewById(android.R.id.list);
		int row = 0;
		// Walks the rows by their text view until the picked folder is found, since the sorted
		// position depends on the other entries in storage.
		while (!((android.widget.TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.text))
				.getText().toString().equals("picked")) row++;
		shadowOf(lv).performItemClick(row);
		fm.findViewById(R.id.buttonConfirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(fm).getResultCode());
		shadowOf(excel).receiveResult(pick, Activity.RESULT_OK, shadowOf(fm).getResultIntent());
		String url = Environment.getExternalStorageDirectory().getAbsolutePath() + "/picked/";
		// The picked folder is stored with a trailing slash in the settings row and becomes the
		// export folder.
		assertEquals(url, new DtbAndroidSys(ctx).GetModel("_id>0").ImExportUrl());
		click(R.id.Meret_Export);
		waitToast("数据导出完毕");
		// The export is the only file in the new folder, so list()[0] is that file.
		assertTrue(new File(url).list()[0].startsWith("挂表一览表_"));
	}

	@Test
	public void templateWithAWrongHeaderIsRefused() throws Exception {
		File f = new File(dir + "表基本信息模版.xls");
		WritableWorkbook w = Workbook.createWorkbook(f, Workbook.getWorkbook(f));
		// Overwrites header cell (1,2) so the template no longer matches; the import must refuse
		// it before storing any meter type.
		w.getSheet(0).addCell(new Label(1, 2, "类型"));
		w.write();
		w.close();
		click(R.id.Meter_Import);
		waitToast("Excel格式错误");
		assertEquals(0, count("tbMeter_Type"));
	}
}
