/*
 * Robolectric tests of the start screen, in name order. a_ lets the first start import its
 * templates, then checks the files and rows this creates and opens screens from the main list. b_
 * starts again with the settings row present and uses the tips dialog, the menu-key grid and the
 * back-key quit dialog. c_ creates a version 1 database file, then opens it as version 2 and
 * checks a reading row is still there.
 */
package com.calmevik.NPMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dal.DtbAndroidSys;
import dal.DtbHouses_Room;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Info;
import db.DBHelper;

// The database path is fixed once per JVM: the first-run test goes first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@Test
	public void a_firstRunImportsTemplatesAndMainMenuOpensScreens() throws Exception {
		// The start screen launches Logo first; later checks look at starts after that one.
		NPMSActivity activity = Robolectric.buildActivity(NPMSActivity.class).setup().get();
		assertEquals(Logo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The import runs off the main thread. So the test idles the main looper and sleeps until
		// two toasts have shown or 30 seconds pass. The later toast reports the import done.
		long end = System.currentTimeMillis() + 30000;
		while (ShadowToast.shownToastCount() < 2 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("数据导入完毕", ShadowToast.getTextOfLatestToast());
		// The first start wrote a settings row, which later starts check to skip the import.
		assertTrue(new DtbAndroidSys(activity).GetModel("_id>0").ID() > 0);
		File excel = new File(Environment.getExternalStorageDirectory(), "npms/Excel");
		// Both Excel templates are copied under npms/Excel on external storage and are not empty.
		assertTrue(new File(excel, "房间基本信息模版.xls").length() > 0);
		assertTrue(new File(excel, "表基本信息模版.xls").length() > 0);
		assertEquals(1, new DtbInfoCommunity(activity).GetCount("1=1"));
		// The template data gives three rooms, two of them with an owner. It also gives one meter
		// of iType 1 and four of iType 2.
		assertEquals(3, new DtbHouses_Room(activity).GetCount("1=1"));
		assertEquals(2, new DtbHouses_Room(activity).GetCount("PropertyOwnerUID is not null"));
		assertEquals(1, new DtbMeter_Info(activity).GetCount("iType=1"));
		assertEquals(4, new DtbMeter_Info(activity).GetCount("iType=2"));

		ListView list = (ListView) activity.findViewById(R.id.lvMain);
		// The main list has nine rows: row 4 opens the meter menu and row 0 only toasts.
		assertEquals(9, list.getAdapter().getCount());
		list.performItemClick(null, 4, 4);
		assertEquals(Menu04_Meter.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 0, 0);
		assertEquals("该功能未开放，如需使用请联系我们！", ShadowToast.getTextOfLatestToast());

		// A second start finds the settings row and imports nothing (no progress dialog).
		Robolectric.buildActivity(NPMSActivity.class).setup();
		// No progress dialog shows, so the second start did not import.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void b_tipsBottomGridAndBackAskToQuit() {
		NPMSActivity activity = Robolectric.buildActivity(NPMSActivity.class).setup().get();
		// Discards the Logo start so the next check sees the item's activity.
		shadowOf(activity).getNextStartedActivity();
		// Item 3 of the tips list dialog opens meter reading.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals(Menu04_04MeterRead.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The menu key toggles a five-item grid at the bottom. Item 1 opens Speci, and a second
		// press hides the grid.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		GridView grid = (GridView) activity.findViewById(R.id.gv_buttom_menu);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(5, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		assertEquals(Speci.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, grid.getVisibility());

		// Back asks before quitting. The negative button keeps the activity; the positive one
		// finishes it once the looper runs the click.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void c_aDatabaseUpgradeKeepsTheReadings() {
		// A separate file in the cache directory, so the upgrade runs on a database built only by
		// this test.
		String path = RuntimeEnvironment.getApplication().getCacheDir() + "/upgrade.db";
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication(), path, 1).getWritableDatabase();
		db.execSQL("insert into tbMeter_ReadList (MeterCode) values ('1001')");
		db.close();
		// Opening the same path at version 2 makes DBHelper upgrade it. The row count shows
		// tbMeter_ReadList kept its data.
		db = new DBHelper(RuntimeEnvironment.getApplication(), path, 2).getWritableDatabase();
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "tbMeter_ReadList"));
	}
}
