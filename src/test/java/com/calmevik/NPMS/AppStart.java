/*
 * Robolectric run of the app's launch path. It resolves the launcher activity from the package
 * manager, sets it up, then pumps the main looper until the first-run import threads have shown
 * two toasts or 30 seconds have passed. It then prints the imported row counts, the main list rows
 * and any open alert dialogs. Finally it renders the decor view into PNG files, first alone and
 * then with each showing dialog centred over a dimmed layer.
 */
package com.calmevik.NPMS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dal.DtbHouses_Room;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Info;
import dal.DtbOwner_RoomUser;

/**
 * The app's start in its host (not a test: the name keeps it out of the normal test run).
 * Runs the manifest's launcher activity through Robolectric, waits for the first-run imports,
 * prints what the main screen shows and saves it to target/main-screen.png.
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is taken from the launch intent rather than named, so the run follows whatever
		// the manifest declares.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		System.out.println("launcher activity: " + cls.getName());
		// Peeks without consuming, to report an activity the launcher started on top of itself.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		System.out.println("started on top: " + (next == null ? "-" : next.getComponent().getShortClassName()));

		// The first-run imports run on threads; each ends with a toast.
		long end = System.currentTimeMillis() + 30000;
		// Two toasts mean both import threads have finished. Each pass idles the main looper so
		// their posted toasts run, and the loop gives up after 30 s.
		while (ShadowToast.shownToastCount() < 2 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// One more idle runs anything posted just after the second toast.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Each DAO is opened on the activity's context and counts rows matching the condition
		// given; 1=1 counts all of them.
		System.out.println("database: communities " + new DtbInfoCommunity(activity).GetCount("1=1")
				+ ", rooms " + new DtbHouses_Room(activity).GetCount("1=1")
				+ ", owners " + new DtbOwner_RoomUser(activity).GetCount("1=1")
				+ ", meters kind 1: " + new DtbMeter_Info(activity).GetCount("iType=1")
				+ ", kind 2: " + new DtbMeter_Info(activity).GetCount("iType=2"));

		System.out.println("title: " + activity.getTitle() + " | "
				+ ((TextView) activity.findViewById(R.id.MainNav)).getText());
		ListView list = (ListView) activity.findViewById(R.id.lvMain);
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each adapter item is cast to a map and read by its ItemTitle and ItemMemo keys.
			Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
			System.out.println("row " + i + ": " + row.get("ItemTitle") + " - " + row.get("ItemMemo"));
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only alert dialogs that are still showing are listed; getItems is null for a dialog
			// with no item list.
			if (!d.isShowing() || !(d instanceof AlertDialog)) continue;
			System.out.println("dialog: " + shadowOf((AlertDialog) d).getTitle());
			CharSequence[] items = shadowOf((AlertDialog) d).getItems();
			if (items != null) for (CharSequence s : items) System.out.println("  " + s);
		}

		// main-menu.png: the main screen alone; main-screen.png: with the dialogs on top.
		View root = activity.getWindow().getDecorView();
		// The bitmap is sized to the decor view as laid out for the w360dp-h640dp configuration.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		root.draw(canvas);
		save(bmp, "target/main-menu.png");
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (!d.isShowing()) continue;
			// Before each showing dialog is drawn, everything drawn so far is darkened with
			// translucent black, so stacked dialogs dim the ones beneath them.
			canvas.drawColor(0x99000000);
			View v = d.getWindow().getDecorView();
			canvas.save();
			// Centres the dialog window on the bitmap, e.g. a 300-pixel-wide dialog on a
			// 720-pixel-wide bitmap starts at x 210.
			canvas.translate((bmp.getWidth() - v.getWidth()) / 2f, (bmp.getHeight() - v.getHeight()) / 2f);
			v.draw(canvas);
			canvas.restore();
		}
		File png = save(bmp, "target/main-screen.png");
		System.out.println("screen saved: " + png.getAbsolutePath() + " (main screen alone: main-menu.png)");
	}

	private static File save(Bitmap bmp, String name) throws Exception {
		File png = new File(name);
		FileOutputStream out = new FileOutputStream(png);
		// For PNG the quality argument has no effect, since the format is lossless.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return png;
	}
}
