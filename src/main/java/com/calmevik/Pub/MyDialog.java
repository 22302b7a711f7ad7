/*
 * Shows a yes/no confirmation built with AlertDialog.Builder. Yes dismisses the dialog and
 * finishes the given activity; no only dismisses it. The context hosts the dialog, while the
 * activity is the one closed. alert_quit is the same prompt with a fixed quit message.
 */
package com.calmevik.Pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calmevik.NPMS.R;

/**
 * 确认对话框：选“是”关闭界面，选“否”留在原界面
 */
public class MyDialog {

	public static final void alert_quit(Context context, Activity activity) {
		alert_query(context, activity, "确定要退出系统吗？");
	}

	public static final void alert_query(Context context, final Activity activity, String strMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Question);
		builder.setMessage(strMessage);
		builder.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
			}
		});
		builder.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
