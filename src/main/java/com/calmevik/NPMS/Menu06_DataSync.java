/*
 * Shows the data-sync submenu and runs a batch upload behind a progress dialog. Choosing the
 * upload item asks for confirmation, builds a BatchUpload around the shared ProgressDialog, starts
 * it and posts a first message to mMainHandler. That handler then polls every 10 ms until the
 * dialog reads 100, then shows the success and failure counts. The other items close the screen,
 * check for app updates, or open the mode-set, download-update and Excel import screens.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmevik.Menu.MenuTo;
import com.calmevik.Pub.BatchUpload;
import com.calmevik.Pub.DownUpdate;
import com.calmevik.Pub.UpdateManager;

import dal.DtbInfoCommunity;

public class Menu06_DataSync extends Activity {
	ListView list;
	TextView MainNav;

	/** 下载更新 */
	private DownUpdate dwup;
	private BatchUpload baup;

	/**
	 * One dialog instance is shared by both tasks: Init_pDialog restyles it and hands it to the
	 * task it creates, and each handler reassigns it from that task's GetProgressInfo.
	 */
	private ProgressDialog pdialog;

	private Handler mMainHandler;
	private Handler mDownUpdateHandler;

 
	
	private int iType; // 操作类型, 2:上传
	
	/** 返回结果 */
	static final int RG_REQUEST = 0;

	
	private DtbInfoCommunity dtbInfoCommunity = new DtbInfoCommunity(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		MainNav = (TextView) findViewById(R.id.MainNav);
		MainNav.setText(R.string.Menu06);
		MainNav.setVisibility(View.VISIBLE);

		pdialog = new ProgressDialog(Menu06_DataSync.this);

		list = (ListView) findViewById(R.id.lvMain);
		// The order of items in this menu file must match the position cases in Init_MainMenu.
		MenuTo.LoadMenuToListView("menus/menu_06_datasync.xml", list, this);
		Init_MainMenu();

		// 上传本地所有数据Handler
		mMainHandler = new Handler() {
			 
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // 上传进度动态显示
					//进度条
					pdialog = baup.GetProgressInfo();
					// The next poll is queued before the completion check, so at 100 the
					// removeMessages call below must drop it, or the loop would keep running and
					// show the result dialog again.
					super.sendEmptyMessageDelayed(0, 10);
					//弹出提示
					if (pdialog.getProgress() == 100) {
						// 进度条结束后初始化
						pdialog.setProgress(0);
						// Resetting to 0 first means the reused dialog starts the next run with an
						// empty bar.
						pdialog.cancel();
						mMainHandler.removeMessages(0);
						
						AlertDialog.Builder ad = new AlertDialog.Builder(Menu06_DataSync.this);
						// The counts are read from baup once the bar reaches 100; for example, 8
						// successes and 2 failures give 成功8项,失败2项.
						ad.setMessage("成功"+String.valueOf(baup.getSuCount())+"项,失败"+String.valueOf(baup.getFiCount())+"项");
						ad.setTitle("上传完毕！");
						ad.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						ad.show();
					}
					break;

				}
			}
		};

		// 下载更新Handler
		mDownUpdateHandler = new Handler() {
			// Runs the same polling loop as mMainHandler but reads progress from dwup, which
			// Init_pDialog("downupdate") creates, and ends with a fixed completion message instead
			// of counts.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // 文件下载百分数动态显示
					pdialog = dwup.GetProgressInfo();
					super.sendEmptyMessageDelayed(0, 10);
					if (pdialog.getProgress() == 100) {
						// 进度条结束后初始化
						pdialog.setProgress(0);
						pdialog.cancel();
						mDownUpdateHandler.removeMessages(0);

						AlertDialog.Builder ad = new AlertDialog.Builder(
								Menu06_DataSync.this);
						ad.setMessage("数据更新完毕，可以开始抄表！");
						ad.setTitle("更新完毕！");
						ad.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						ad.show();
					}
					break;

				}
			}
		};
		
		
		
		
	}
	
 
	
	@Override
	protected void onDestroy() {
		// Ends the upload's polling, which would go on and show its dialog on this closed screen.
		mMainHandler.removeMessages(0);
		dtbInfoCommunity.close();
		super.onDestroy();
	}
	
	// 初始化进度条Dialog
	private void Init_pDialog(String type) {
		// Accepts "upload" or "downupdate". Any other value only sets the style, the 0–100 range
		// and cancelability and builds no task, so baup or dwup keeps its previous value, which is
		// null before the first call.
		pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pdialog.setMax(100);

		if (type.equals("upload")) {
			pdialog.setTitle("上传本地数据");
			pdialog.setMessage("上传数据时请勿关闭网络！");
			pdialog.setIcon(R.drawable.ico028);			
			baup = new BatchUpload(pdialog);
		}
		if (type.equals("downupdate")) {
			pdialog.setTitle("下载更新");
			pdialog.setMessage("下载数据时请勿关闭网络！");
			pdialog.setIcon(R.drawable.ico027);
			dwup = new DownUpdate(pdialog);
		}
		pdialog.setCancelable(true);
	}

		
	// 初始化主菜单按钮事件
	private void Init_MainMenu() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();

				switch (position) {

				case 0:
					Menu06_DataSync.this.finish();
					break;				
				case 1:
					intent.setClass(Menu06_DataSync.this, Menu04_01_modeset.class);
					startActivity(intent);								
					break;
				case 2:
					// Any exception from the update check is printed and swallowed, and this
					// screen stays open.
					UpdateManager manager =new UpdateManager(Menu06_DataSync.this);

					//检查应用更新
					try {
						manager.checkUpdate();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 3:
					intent.setClass(Menu06_DataSync.this,Menu06_02_DownUpdate.class);
					startActivity(intent);
					break;
					
				case 4: // 批量上传本地数据
					AlertDialog.Builder builderUp = new AlertDialog.Builder(
							Menu06_DataSync.this);
					builderUp.setMessage("本地数据上传后不能更改,是否继续？");
					builderUp.setTitle("提示");
					builderUp.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

									// Order matters: Init_pDialog creates baup, so it must come
									// before startUpload, and the message sent afterwards starts
									// the 10 ms polling.
									Init_pDialog("upload");
									pdialog.show();
									baup.startUpload();
									iType = 2;
									Message msg = mMainHandler.obtainMessage();
									msg.what = 0;
									mMainHandler.sendMessage(msg);

								}
							});
					builderUp.setNegativeButton("否",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builderUp.create().show();

					break;
					
				case 5: // 导入Excel文件
					intent.setClass(Menu06_DataSync.this,
							Excel_ImprotData.class);
					startActivity(intent);

					break;

				}
			}

		});
	}
}
