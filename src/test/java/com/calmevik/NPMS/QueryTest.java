/*
 * Robolectric tests that seed a small database through the dal classes, then drive the settings,
 * mode-set, query-menu, room-query, resident-query and room-detail screens by clicks, dialog
 * buttons and swipes. Each test checks views, started intents, toasts and saved settings rows.
 * seed runs before every test and empties the tables it fills, so each test starts from the same
 * single community. Tests that need a settings row call settingsRow first. nextStarted, rowTitle
 * and swipe wrap the Robolectric calls the tests repeat.
 */
package com.calmevik.NPMS;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmevik.Pub.ScrollLayout;

import dal.*;
import db.DBHelper;
import model.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Settings, mode setting, the query menu, room and resident query and room details. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
	/**
	 * Application context, set in seed and used by every dal object and intent.
	 */
	android.content.Context ctx;
	/**
	 * Row id that Add returned for the seeded community, compared later with the CommunityID the
	 * settings screen saves.
	 */
	int communityID;
	String roomUID;

	/** One community with one building, one unit, two rooms, and an owner of room 1 with a main phone. */
	@Before
	public void seed() {
		// Tables are cleared by hand, so rows left in the database cannot change the counts and
		// spinner positions the tests assert.
		ctx = RuntimeEnvironment.getApplication();
		DBHelper h = new DBHelper(ctx);
		for (String t : new String[] { "tbAndroidSys", "tbInfoCommunity", "tbHouses_Floor", "tbHouses_Unit",
				"tbHouses_Room", "tbOwner_RoomUser", "tbInfoTel" })
			h.myDb.execSQL("delete from " + t);
		// as the imports do: ids restart at 1, so a community's id is its settings spinner position
		h.myDb.execSQL("delete from sqlite_sequence");
		MtbInfoCommunity c = new MtbInfoCommunity();
		c.UID("C1"); c.CommunityName("阳光小区"); c.CommunityCode("001");
		// Add returns the new row id, which is 1 after the sequence reset.
		communityID = new DtbInfoCommunity(ctx).Add(c);
		MtbHouses_Floor f = new MtbHouses_Floor();
		f.UID("F1"); f.CommunityUID("C1"); f.BuildName("1栋");
		new DtbHouses_Floor(ctx).Add(f);
		MtbHouses_Unit u = new MtbHouses_Unit();
		u.UID("U1"); u.CommunityUID("C1"); u.FloorUID("F1"); u.UnitName("1单元");
		new DtbHouses_Unit(ctx).Add(u);
		// Two rooms, 101 and 102, in the one unit. Only room 1 has an owner UID (P1), and room 2
		// gets an empty string.
		for (int i = 1; i <= 2; i++) {
			MtbHouses_Room r = new MtbHouses_Room();
			r.UID("R" + i); r.CommunityUID("C1"); r.FloorUID("F1"); r.UnitUID("U1");
			r.RoomName("10" + i); r.PropertyOwnerUID(i == 1 ? "P1" : ""); r.CoOwnerPer1UID("");
			new DtbHouses_Room(ctx).Add(r);
		}
		roomUID = "R1";
		MtbOwner_RoomUser p = new MtbOwner_RoomUser();
		// ListUID ties the resident to room R1, and Sex is set as a number.
		p.UID("P1"); p.ListUID("R1"); p.UserName("张三"); p.Sex(1);
		new DtbOwner_RoomUser(ctx).Add(p);
		MtbInfoTel t = new MtbInfoTel();
		// ListUID points the phone at resident P1, and IsMainTel 1 makes it the number the
		// resident list and room details show.
		t.iType(1); t.ListUID("P1"); t.IsMainTel(1); t.TelNum("13800000000");
		new DtbInfoTel(ctx).Add(t);
	}

	/**
	 * Writes a settings row with fixed server and login values and the given community id.
	 * isAllNet is left unset, which the mode-set test relies on when it finds the local radio
	 * button checked.
	 */
	private void settingsRow(int communityID) {
		MtbAndroidSys s = new MtbAndroidSys();
		s.ServerIP("127.0.0.1"); s.UserName("u"); s.UserPwd("p"); s.CommunityID(communityID);
		new DtbAndroidSys(ctx).Add(s);
	}

	/**
	 * Pops the next started intent, so each call sees only starts made after the previous call.
	 */
	private Intent nextStarted(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Builds row i's view from the adapter with no view to recycle and reads one TextView from it.
	 * This shows what the adapter renders at that position even if the list has not laid out a
	 * child there.
	 */
	private String rowTitle(ListView lv, int i, int id) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void settingsSaveAndReopen() {
		// The server, user and password fields start empty here because seed wrote no settings
		// row.
		SystemSet a = Robolectric.setupActivity(SystemSet.class);
		((EditText) a.findViewById(R.SystemSet.ServerIP)).setText("127.0.0.1");
		((EditText) a.findViewById(R.SystemSet.UserName)).setText("admin");
		((EditText) a.findViewById(R.SystemSet.UserPwd)).setText("secret");
		Spinner sp = (Spinner) a.findViewById(R.SystemSet.CommunityID);
		// Item 1 is the seeded community, so its spinner position equals its id 1.
		assertEquals("阳光小区", sp.getItemAtPosition(1));
		sp.setSelection(1);
		((Spinner) a.findViewById(R.SystemSet.isNet)).setSelection(1);
		// Runs work the spinner selections posted, so the screen has seen both choices before save
		// reads them.
		ShadowLooper.idleMainLooper();
		a.findViewById(R.SystemSet.btnSave).performClick();
		assertTrue(a.isFinishing());
		// GetModel with "_id>0" reads the first settings row.
		MtbAndroidSys s = new DtbAndroidSys(ctx).GetModel("_id>0");
		assertEquals("admin", s.UserName());
		assertEquals(communityID, s.CommunityID());
		// Choosing position 1 of the isNet spinner is stored as isAllNet 1.
		assertEquals(1, s.isAllNet());

		// A new instance loads the saved row back into its fields, including the password text and
		// both spinner positions.
		SystemSet b = Robolectric.setupActivity(SystemSet.class);
		assertEquals("secret", ((EditText) b.findViewById(R.SystemSet.UserPwd)).getText().toString());
		assertEquals(1, ((Spinner) b.findViewById(R.SystemSet.CommunityID)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) b.findViewById(R.SystemSet.isNet)).getSelectedItemPosition());
	}

	@Test
	public void settingsShowTheSavedCommunityWhoseIdIsNotItsPosition() {
		// Moves the seeded community to id 2, so its id no longer matches its spinner position.
		// The screen must then pick the spinner item by id.
		new DBHelper(ctx).myDb.execSQL("update tbInfoCommunity set _id=2");
		MtbInfoCommunity c = new MtbInfoCommunity();
		c.UID("C2"); c.CommunityName("明月小区"); c.CommunityCode("002");
		new DtbInfoCommunity(ctx).Add(c);
		settingsRow(2);
		SystemSet a = Robolectric.setupActivity(SystemSet.class);
		ShadowLooper.idleMainLooper();
		// The saved CommunityID 2 selects the seeded community by id, not position 2.
		assertEquals("阳光小区", ((Spinner) a.findViewById(R.SystemSet.CommunityID)).getSelectedItem());
		a.findViewById(R.SystemSet.btnSave).performClick();
		// Saving without a change writes id 2 back, not the spinner position.
		assertEquals(2, new DtbAndroidSys(ctx).GetModel("_id>0").CommunityID());
	}

	@Test
	public void settingsRefuseEmptyFieldAndTogglePassword() {
		// ServerIP and UserPwd stay empty, so save has an incomplete form to refuse.
		SystemSet a = Robolectric.setupActivity(SystemSet.class);
		((EditText) a.findViewById(R.SystemSet.UserName)).setText("admin");
		EditText pwd = (EditText) a.findViewById(R.SystemSet.UserPwd);
		CheckBox ck = (CheckBox) a.findViewById(R.SystemSet.ckbUserPwd);
		// The first click on the check box shows the password and the second hides it again.
		ck.performClick();
		assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		ck.performClick();
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		a.findViewById(R.SystemSet.btnSave).performClick();
		assertEquals("请填写完整的系统信息！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// No row was written. GetModel returns a model with ID 0 when no row matches.
		assertEquals(0, new DtbAndroidSys(ctx).GetModel("_id>0").ID());
	}

	@Test
	public void modeSetSavesOnExistingRowOnly() {
		// First pass runs with no settings row at all.
		Menu04_01_modeset a = Robolectric.setupActivity(Menu04_01_modeset.class);
		Button save = (Button) a.findViewById(R.modeset.btnSave);
		// With no radio button chosen, save only toasts.
		save.performClick();
		assertEquals("请选择模式！", ShadowToast.getTextOfLatestToast());
		((RadioButton) a.findViewById(R.modeset.rBtnNet)).setChecked(true);
		save.performClick();
		// A mode is chosen, but with no settings row to update the save is refused and no row is
		// added.
		assertEquals("请先进行系统设置！", ShadowToast.getTextOfLatestToast());

		settingsRow(communityID);
		a = Robolectric.setupActivity(Menu04_01_modeset.class);
		RadioButton local = (RadioButton) a.findViewById(R.modeset.rBtnLocal);
		// A fresh row with isAllNet unset opens with the local button checked.
		assertTrue(local.isChecked());
		((RadioButton) a.findViewById(R.modeset.rBtnNet)).setChecked(true);
		// Checking the network button clears the local one, so the two are exclusive.
		assertFalse(local.isChecked());
		a.findViewById(R.modeset.btnSave).performClick();
		assertTrue(a.isFinishing());
		// Save updates the existing row to network mode, isAllNet 1.
		assertEquals(1, new DtbAndroidSys(ctx).GetModel("_id>0").isAllNet());
	}

	@Test
	public void queryMenuRows() {
		Menu01_Query a = Robolectric.setupActivity(Menu01_Query.class);
		ListView lv = (ListView) a.findViewById(R.id.lvMain);
		// performItemClick takes position and id. The five rows map to back (0), room query with
		// Type 1 (1), resident query (2), meter list with Type 0 (3) and a toast only (4).
		assertEquals(5, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 1);
		Intent i = nextStarted(a);
		assertEquals(Menu01_01RoomSel.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("Type", -1));
		lv.performItemClick(null, 2, 2);
		assertEquals(Menu01_02UserSel.class.getName(), nextStarted(a).getComponent().getClassName());
		lv.performItemClick(null, 3, 3);
		i = nextStarted(a);
		assertEquals(MeterList.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("Type", -1));
		lv.performItemClick(null, 4, 4);
		assertEquals("该功能未开放，如需使用请联系我们！", ShadowToast.getTextOfLatestToast());
		// Row 4 started nothing; the earlier starts were already taken by nextStarted.
		assertNull(nextStarted(a));
		lv.performItemClick(null, 0, 0);
		// Row 0 closes the menu.
		assertTrue(a.isFinishing());
	}

	@Test
	public void roomQueryDrillsDownAndBack() {
		settingsRow(communityID);
		// Type 1 is the same extra the query menu sends for room query.
		Intent in = new Intent(ctx, Menu01_01RoomSel.class).putExtra("Type", 1);
		Menu01_01RoomSel a = Robolectric.buildActivity(Menu01_01RoomSel.class, in).setup().get();
		ListView lv = (ListView) a.findViewById(R.RoomSel.ListView01);
		// The list starts at building level. Each row click replaces its rows with the next level:
		// building, then unit, then room.
		assertEquals("1栋", rowTitle(lv, 0, R.RoomSel.ItemTitle));
		lv.performItemClick(null, 0, 0);
		assertEquals("1单元", rowTitle(lv, 0, R.RoomSel.ItemTitle));
		lv.performItemClick(null, 0, 0);
		// Room level lists both seeded rooms. Each subtitle joins community, building and unit
		// with dashes.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("阳光小区-1栋-1单元", rowTitle(lv, 1, R.RoomSel.ItemText));
		Button back = (Button) a.findViewById(R.title.btnReturn);
		// Back goes up one level, from rooms to units, in the same ListView.
		back.performClick();
		assertEquals("1单元", rowTitle(lv, 0, R.RoomSel.ItemTitle));
		lv.performItemClick(null, 0, 0);
		// Unit, then room 101, which starts RoomInfo with the room UID and itype 1.
		lv.performItemClick(null, 0, 0);
		Intent i = nextStarted(a);
		assertEquals(RoomInfo.class.getName(), i.getComponent().getClassName());
		assertEquals("R1", i.getStringExtra("RoomUID"));
		assertEquals(1, i.getIntExtra("itype", -1));
		// The screen stays on the room level after starting RoomInfo. So back goes to units, then
		// buildings, and only the third press finishes the activity.
		back.performClick();
		back.performClick();
		assertFalse(a.isFinishing());
		back.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void residentQueryFiltersByName() {
		Menu01_02UserSel a = Robolectric.setupActivity(Menu01_02UserSel.class);
		ListView lv = (ListView) a.findViewById(R.RoomSel.ListView01);
		// Each row shows the resident name with the main phone number as subtitle.
		assertEquals("张三", rowTitle(lv, 0, R.RoomSel.ItemTitle));
		assertEquals("13800000000", rowTitle(lv, 0, R.RoomSel.ItemText));
		a.findViewById(R.title.btnSelect).performClick();
		// The search button opens an AlertDialog whose etstrWhere field holds the name filter.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.sel.etstrWhere)).setText("李");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the refreshed list settle before its count is read.
		ShadowLooper.idleMainLooper();
		// No resident name contains the character typed, so the list is empty.
		assertEquals(0, lv.getAdapter().getCount());
		a.findViewById(R.title.btnSelect).performClick();
		d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.sel.etstrWhere)).setText("张");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		Intent i = nextStarted(a);
		assertEquals(RoomInfo.class.getName(), i.getComponent().getClassName());
		assertEquals("R1", i.getStringExtra("RoomUID"));
		// A resident row opens the resident's room, with itype 2 instead of the room query's 1.
		assertEquals(2, i.getIntExtra("itype", -1));
	}

	@Test
	public void roomInfoOpensOnItypeAndFollowsSwipes() {
		Bundle b = new Bundle();
		b.putString("RoomUID", roomUID);
		b.putInt("itype", 1);
		ActivityController<RoomInfo> c = Robolectric.buildActivity(RoomInfo.class,
				new Intent(ctx, RoomInfo.class).putExtras(b)).setup();
		RoomInfo a = c.get();
		TextView header = (TextView) a.findViewById(R.RoomInfo.textView_header);
		ScrollLayout sl = (ScrollLayout) a.findViewById(R.RoomInfo.ScrollLayoutID);
		assertEquals("房产信息", header.getText().toString());
		// itype 1 opens on the middle of three screens, scrolled one full width to the right.
		assertEquals(1, sl.getCurScreen());
		assertEquals(sl.getWidth(), sl.getScrollX());
		assertEquals("阳光小区", ((TextView) a.findViewById(R.RoomInfo.labCommunityName)).getText().toString());
		assertEquals("张三", ((TextView) a.findViewById(R.RoomInfo.labOwnersID)).getText().toString());
		assertEquals("13800000000", ((TextView) a.findViewById(R.RoomInfo.labTel)).getText().toString());
		// Room 1 has an empty co-owner UID, and the label shows 无.
		assertEquals("无", ((TextView) a.findViewById(R.RoomInfo.labOwnersID2)).getText().toString());

		// A right-to-left drag moves to the next screen, and the header text follows the screen.
		swipe(sl, 0.8f, 0.2f);
		assertEquals(2, sl.getCurScreen());
		assertEquals("房间住户信息", header.getText().toString());
		swipe(sl, 0.8f, 0.2f);
		// Screen 2 is the last, so a further drag the same way leaves it there.
		assertEquals(2, sl.getCurScreen());
		swipe(sl, 0.2f, 0.8f);
		// Two drags the other way return to screen 0.
		swipe(sl, 0.2f, 0.8f);
		assertEquals(0, sl.getCurScreen());
		assertEquals("入住信息", header.getText().toString());
	}

	/** A quick horizontal drag across the layout, from and to fractions of its width. */
	private void swipe(ScrollLayout sl, float from, float to) {
		// All events share one down time t. Five moves 20 ms apart go in equal steps from the
		// start point to the end point, and the up comes at t + 100. With width 480, from 0.8 to
		// 0.2, x runs 384, 326.4, 268.8, 211.2, 153.6, 96, and the up is at 96.
		long t = SystemClock.uptimeMillis();
		int w = sl.getWidth(), y = sl.getHeight() / 2;
		sl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
		for (int i = 1; i <= 5; i++)
			sl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					w * (from + (to - from) * i / 5), y, 0));
		sl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * to, y, 0));
		// Runs the main looper's clock one second ahead so the scroll started by the drag finishes
		// before the caller asserts.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}
}
