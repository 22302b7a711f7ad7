/*
 * Uploads stored meter readings that are neither posted nor audited to a server over a socket, and
 * reports progress through the ProgressDialog given to the constructor. startUpload starts two
 * threads, each with its own Looper and Handler. ConnThread checks network mode and sends a login
 * request; only on an "ok" reply does it message UploadThread's handler, which sends each reading
 * and marks the accepted ones as posted. Prompt, Schedule, suCount and fiCount are written by
 * these threads and read by GetProgressInfo and the count getters.
 */
package com.calmevik.Pub;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import dal.DtbAndroidSys;
import dal.DtbMeter_Info;
import dal.DtbMeter_ReadList;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import model.MtbAndroidSys;
import model.MtbMeter_Info;
import model.MtbMeter_ReadList;

//批量上传未上传的抄表数据
public class BatchUpload extends Activity {
	private static final String TAG = "MainThread";
	private ProgressDialog pd;
	private Handler mUploadHandler;
	private Handler mConnHandler;
	private Handler mMainHandler;
	private Message toUpload;
	private Message toConn;
	private Message MainMsg;
	/**
	 * Data-access objects built on this Activity as their context; both worker threads share them.
	 */
	private DtbAndroidSys dtbAndroidSys=new DtbAndroidSys(this);
	private DtbMeter_ReadList dtbMeter_ReadList=new DtbMeter_ReadList(this);
	private DtbMeter_Info dtbMeter_Info=new DtbMeter_Info(this);
	/**
	 * Login reply from the server; it stays null if the socket call throws.
	 */
	private String flag = null;
	private String Prompt ="";
    /**
     * Upload progress as a percentage; it can exceed 100 through rounding, so GetProgressInfo
     * clamps it.
     */
    private Double Schedule = 0d;
    private int suCount=0;
    private int fiCount=0;
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Captured once at construction, so every reading posted in one batch gets the same PostTime.
	 */
	Date curDate = new Date(System.currentTimeMillis());//获取当前时间
	public BatchUpload(ProgressDialog pd){
		this.pd=pd;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// mMainHandler exists only after onCreate has run, so sendUIMsg fails before then.
		mMainHandler=new Handler(){
			@Override
			public void handleMessage(Message msg){
				// obtainMessage() leaves what at 0, which is why messages from sendUIMsg land in
				// case 0.
				switch(msg.what){
				case 0:				
				      pd.setMessage(Prompt);
				      break;
				}
			}
		};
	}
	public void sendUIMsg(){
		 MainMsg = mMainHandler.obtainMessage();
	     mMainHandler.sendMessage(MainMsg);
	}
	public int getSuCount(){
		return suCount;
	}
	public int getFiCount(){
		return fiCount;
	}
	public ProgressDialog GetProgressInfo() {
		// For example, a Schedule of 33.3 is shown as 33, and 100.0000001 is shown as 100.
		if(this.Schedule < 100){			
			pd.setProgress(this.Schedule.intValue());
		}else{
			pd.setProgress(100);
		}
		// An empty Prompt leaves the dialog's current message unchanged.
		if(!Prompt.equals("")){
			pd.setMessage(Prompt);
		}
		return pd;
		
	}
	public void startUpload(){
		// ConnThread reads mUploadHandler only after a one-second sleep, and UploadThread creates
		// that handler.
		new ConnThread().start();
		new UploadThread().start();
	}
	class ConnThread extends Thread {
		private static final String Conn_TAG = "ConnThread";
		public void run() {
			this.setName(Conn_TAG);
			Looper.prepare();
			mConnHandler = new Handler() {
				public void handleMessage(Message msg) {
					try {
						ConnThread.sleep(1000);
						MtbAndroidSys mtbAndroidSys=new MtbAndroidSys();
						mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
						toUpload = mUploadHandler.obtainMessage();
						// A value of 1 means network mode is on; otherwise only a prompt is set
						// and nothing is sent.
						if (mtbAndroidSys.isAllNet()==1) {
							// iType=3 is the login or check request; the per-reading upload uses
							// iType=1.
							String msgP = "iType=3&UserName="+ mtbAndroidSys.UserName()+
								"&UserPwd=" + mtbAndroidSys.UserPwd()+
								"&CommunityID=" + mtbAndroidSys.CommunityID() ;
							
							Log.v("NPMS", "1");
							Prompt = "正在连接服务器...";
							Log.v("NPMS", "上传2");
						    try {
						    	MySocket socketUpload=new MySocket(mtbAndroidSys.ServerIP(), 5679);
							    socketUpload.SendMsg(msgP);
							    flag=socketUpload.ReceiveMsg();
						    }catch (Exception e) {
						    	e.printStackTrace();
						    }
								int i = 0;
								// Waits at most 30 one-second steps for flag before setting the
								// timeout prompt.
								while (flag == null) {
									if (i == 30) {
										Prompt = "连接服务器超时！";
										break;
									}
									ConnThread.sleep(1000);
									i++;
								}
							// Any reply other than "ok" or "error", or a timeout, leaves the
							// upload thread idle.
							if ("ok".equals(flag)) {
								Prompt = "服务器连接成功，开始上传数据";
								mUploadHandler.sendMessage(toUpload);
							}else if("error".equals(flag)) {
								Prompt = "连接服务器出错！";
								Toast.makeText(pd.getContext(), "请检查服务器手持抄表功能是否开启！", Toast.LENGTH_LONG).show();
							} 
						}else{
							Prompt="请返回开启网络模式！";
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			};
			// Posts a message to its own handler so the connection logic runs once the loop
			// starts.
			toConn = mConnHandler.obtainMessage();
			mConnHandler.sendMessage(toConn);
			Looper.loop();
		}
	}

	class UploadThread extends Thread {
		private static final String Upload_TAG = "UploadThread";
		public void run() {
			this.setName(Upload_TAG);
			Looper.prepare();
			mUploadHandler = new Handler() {
				public void handleMessage(Message msg) {
					try {
						int j = 0;
						// The arguments -1, -1 are passed as the paging values for the query.
						List<MtbMeter_ReadList> lstMtbMeterReadList = dtbMeter_ReadList.GetListData("IsPost=0 and IsAudit=0", -1, -1);
						Log.v("NPMS", "ooooooooooooooooooooooooo");
						Prompt="正在上传"+String.valueOf(lstMtbMeterReadList.size())+"条数据！";
						MtbAndroidSys mtbAndroidSys=new MtbAndroidSys();
						mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
						if (mtbAndroidSys.isAllNet()==1){							
							for (int i = 0; i < lstMtbMeterReadList.size(); i++) {
								MtbMeter_ReadList mtbMeter_ReadList=lstMtbMeterReadList.get(i);
		                        // sqlEscapeString quotes the UID so it can be embedded in the
		                        // where clause.
		                        MtbMeter_Info  mtbMeter_Info=dtbMeter_Info.GetModel("UID=" + DatabaseUtils.sqlEscapeString(mtbMeter_ReadList.MeterUID()));
								Log.v("NPMS", mtbMeter_ReadList.MeterCode());
								String msgP = "iType=1&UserName="+ mtbAndroidSys.UserName()+
										    "&UserPwd=" + mtbAndroidSys.UserPwd()+
										    "&CommunityID=" + mtbAndroidSys.CommunityID() +
										    "&MeterCode=" + mtbMeter_ReadList.MeterCode() +
										    "&MeterLastValue=" + mtbMeter_ReadList.LastTimeMeterValue() +
										    "&MeterReadValue=" + mtbMeter_ReadList.RecordMetValue() +
										    "&MeterAndroidTime=" + mtbMeter_Info.AndroidTime();
								String Msg="";
								try {
									MySocket socketUpload=new MySocket(mtbAndroidSys.ServerIP(), 5679);
									socketUpload.SendMsg(msgP);
									Msg =socketUpload.ReceiveMsg();
								} catch (UnknownHostException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								while (Msg == null) {
									if (j == 30) {
										Prompt = "连接服务器超时！";
										break;
									}
									UploadThread.sleep(1000);
									j++;
								}
								// Only an exact "ok" marks the reading posted and received and
								// saves it; any other reply counts as a failure.
								if (Msg.equals("ok")) {
									mtbMeter_ReadList.IsPost(1);
									mtbMeter_ReadList.PostTime(sDateFormat.format(curDate)); 
									mtbMeter_ReadList.PostUser(mtbAndroidSys.UserName());
									mtbMeter_ReadList.IsRece(1);
									dtbMeter_ReadList.Update(mtbMeter_ReadList);
									suCount++;
								}else{
									fiCount++;
								}
								// Each reading adds 100/n percent; with 4 readings that is 25
								// each.
								Schedule = Schedule + 1/(double)lstMtbMeterReadList.size()*100;
								Log.v("NPMS", String.valueOf(fiCount));
							}
							// Forces 100 at the end, which also covers an empty list, where the
							// loop never runs.
							Schedule = 100.00;
							
						}else{
						    Prompt="请返回开启网络模式！";
						};   					
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};

			Looper.loop();
		}
	}

}
