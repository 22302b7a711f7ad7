/*
 * Checks a server for a newer app build, and downloads and installs it on request. The constructor
 * takes the server address from DtbAndroidSys. checkUpdate reads version.txt on a background
 * thread and posts CHECKED to mHandler. On the main thread, mHandler compares mServerCode with the
 * installed versionCode and either offers the update or shows a no-update toast. Accepting opens a
 * progress dialog and starts DownloadApkThread, which sends DOWNLOAD messages and, unless
 * cancelled, DOWNLOAD_FINISH; that dismisses the dialog and starts the installer. The threads and
 * the handler share mServerCode, mFileName, mApkFile, progress and cancelUpdate.
 */
package com.calmevik.Pub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calmevik.NPMS.R;

import dal.DtbAndroidSys;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Software update check. The server publishes a version file over HTTP on port 5680 of the
 * settings' server address: lines versionCode=N and file=NAME. A higher versionCode than the
 * app's own offers the file NAME from the same place; it is saved under
 * <external storage>/npms/update/ and handed to the installer.
 */
public class UpdateManager {
	private static final int CHECKED = 0;
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;

	private Context mContext;
	private String mUrl;			// http://服务器地址:5680/
	private int mServerCode = 0;	// 服务器上的版本号
	private String mFileName;		// 服务器上的安装文件名
	private File mApkFile;
	private int progress;
	private boolean cancelUpdate = false;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	/**
	 * Created with the no-argument Handler constructor during construction, so the thread
	 * constructing the manager needs a Looper; every UI update goes through this handler.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECKED:
				if (mServerCode > getVersionCode())
					showNoticeDialog();
				else
					Toast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_LONG).show();
				break;
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
		DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(context);
		// The host comes from the settings row matched by _id>0.
		mUrl = "http://" + dtbAndroidSys.GetModel("_id>0").ServerIP() + ":5680/";
		dtbAndroidSys.close();
	}

	/** 检测软件更新: 读服务器上的版本文件, 与本软件的 versionCode 比较 */
	public void checkUpdate() {
		new Thread() {
			public void run() {
				try {
					// Any exception here only reaches printStackTrace and CHECKED is never sent,
					// so the user sees neither a dialog nor a toast.
					HttpURLConnection conn = (HttpURLConnection) new URL(mUrl + "version.txt").openConnection();
					BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					String line;
					while ((line = reader.readLine()) != null) {
						// substring(12) skips the 12 characters of versionCode=, and substring(5)
						// skips file=. A later line with the same key overrides an earlier one.
						if (line.startsWith("versionCode="))
							mServerCode = Integer.parseInt(line.substring(12).trim());
						if (line.startsWith("file="))
							mFileName = line.substring(5).trim();
					}
					reader.close();
					mHandler.sendEmptyMessage(CHECKED);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Returns 0 when the package info cannot be read, so any positive server code then
			// counts as newer.
			return 0;
		}
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The download loop reads this flag before each chunk, so it stops after the read
				// in progress.
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		new DownloadApkThread().start();
	}

	/** 下载安装文件到 <external storage>/npms/update/ */
	private class DownloadApkThread extends Thread {
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(mUrl + mFileName).openConnection();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				// Created on demand, together with any missing parent folders.
				File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/update/");
				if (!dir.exists())
					dir.mkdirs();
				mApkFile = new File(dir, mFileName);
				FileOutputStream fos = new FileOutputStream(mApkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				int numread;
				while (!cancelUpdate && (numread = is.read(buf)) > 0) {
					count += numread;
					// Percentage of the Content-Length, e.g. 512000 of 2048000 bytes gives 25. An
					// unknown length (-1) keeps the bar at 0.
					progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
					// Sent once per chunk of up to 1024 bytes; the handler shows whatever progress
					// holds when it runs.
					mHandler.sendEmptyMessage(DOWNLOAD);
					fos.write(buf, 0, numread);
				}
				fos.close();
				is.close();
				// A cancelled download skips the install, since the cancel button has already
				// dismissed the dialog.
				if (!cancelUpdate)
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 交给系统安装程序 */
	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
