/*
 * Downloads a full data set from a server over a socket and rebuilds the local SQLite tables from
 * it, showing progress on screen. A button tap sends one message to a download thread. That thread
 * fetches the reply into the shared data field and then messages an update thread, which empties
 * eleven tables, splits the reply into records, turns each record into a model object and gives
 * each table's list to its Dtb object. Each worker thread runs its own Looper and reaches the main
 * thread only through Handler messages. Schedule, Prompt, isRun and finish are plain fields that
 * all three threads read and write. Each worker handler works only while isRun and finish are both
 * false, and sets isRun to true on entry.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevik.Pub.MyDialog;
import com.calmevik.Pub.MySocket;

import dal.DtbAndroidSys;
import dal.DtbHouses_BuildType;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_RoomType;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbInfoTel;
import dal.DtbMeter_Info;
import dal.DtbMeter_Type;
import dal.DtbOwner_RoomUser;

import db.DBHelper;

import java.util.ArrayList;
import java.util.List;

import model.MtbAndroidSys;
import model.MtbHouses_BuildType;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_RoomType;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import model.MtbInfoTel;
import model.MtbMeter_Info;
import model.MtbMeter_Type;
import model.MtbOwner_RoomUser;

public class Menu06_02_DownUpdate extends Activity{
    private static final String TAG = "MainThread";
    private TextView UpdateTips;
    private Button btnUpdate;
    private ProgressBar progressBar1; 
    private TextView tvSchedule;  
    private TextView tvPrompt;
    private Handler mMainHandler;    //UI更新线程Handler
    private Handler mDownloadHandler;  //组包，通信下载线程
    private Handler mUpdateExeHandler; //入表线程，更新线程
    private Message MainMsg;        	//运行控制线程
    /**
     * Obtained from the update handler before connecting, and sent to it only once a reply other
     * than "error" has arrived.
     */
    private Message toUpdate;
    
    /**
     * Gives TruncateTable and EfficacyData direct SQL access through its myDb field, next to the
     * Dtb objects used for reading and bulk writes.
     */
    private DBHelper dbHelper;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    
    /**
     * Every Dtb field is built with this activity as context and closed in onDestroy.
     * dtbHouses_Room and dtbRoom are two separate instances of the same class; room writes and the
     * room cursor in EfficacyData go through dtbHouses_Room.
     */
    private DtbHouses_Room dtbHouses_Room = new DtbHouses_Room(this);
    private DtbMeter_Info dtbMeter_Info = new DtbMeter_Info(this);
    private DtbOwner_RoomUser dtbOwner_RoomUser = new DtbOwner_RoomUser(this);
    private DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(this);
    private DtbInfoCommunity dtbInfoCommunity = new DtbInfoCommunity(this);
    private DtbMeter_Type dtbMeter_Type = new DtbMeter_Type(this);
    private DtbHouses_Floor dtbHouses_Floor = new DtbHouses_Floor(this);
    private DtbHouses_Unit dtbHouses_Unit = new DtbHouses_Unit(this);
    private DtbHouses_Room dtbRoom = new DtbHouses_Room(this);
    private DtbInfoTel dtbInfoTel = new DtbInfoTel(this);
    private DtbHouses_RoomType dtbHouses_RoomType = new DtbHouses_RoomType(this);
    private DtbHouses_BuildType dtbHouses_BuildType = new DtbHouses_BuildType(this);
    
    /**
     * One inner list per record: element 0 is the table name and elements 1 onward are its fields
     * in server order. ResolveData appends to it, and each Updatetb builder reads one entry from
     * it by the record's index.
     */
    private ArrayList<ArrayList<String>> DataList = new ArrayList<ArrayList<String>>(); //数据的ArrayList
    /**
     * Raw server reply. It stays null until ReceiveMsg returns, and the download handler waits for
     * it to be non-null before handing off to the update thread.
     */
    private String data = null;
    
    private String Prompt="";
    /**
     * Progress percentage. The update thread raises it in fixed steps and updateUI reads it; at
     * 100 or more updateUI switches the screen to its finished state.
     */
    private Double Schedule = 0.00;
    /**
     * Starts true, so Back shows the interrupt prompt even before the button is tapped. The
     * download handler clears it once the reply arrives, which is what lets the update handler's
     * guard pass.
     */
    private boolean isRun = true;          //线程运行控制,当线程在运行时禁止按键
    /**
     * Starts true and is cleared by the button tap. The update handler sets it again at the end,
     * which closes both worker guards for any later message.
     */
    private boolean finish = true;                 //下载更新完成，可以退出
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.update);
        UpdateTips = (TextView)findViewById(R.DataUpdate.Update_Tips);
        btnUpdate = (Button) findViewById(R.DataUpdate.btnUpdate);
        progressBar1 = (ProgressBar)findViewById(R.DataUpdate.progressBar);
        tvSchedule = (TextView)findViewById(R.DataUpdate.Schedule);
        tvPrompt = (TextView)findViewById(R.DataUpdate.Prompt);
        img1 = (ImageView)findViewById(R.DataUpdate.update_1_image);
        img2 = (ImageView)findViewById(R.DataUpdate.update_2_image);
        img3 = (ImageView)findViewById(R.DataUpdate.update_3_image);
        img4 = (ImageView)findViewById(R.DataUpdate.update_4_image);
		dbHelper = new DBHelper(this);
        // Schedule is 0.0 at this point, so the label reads "0.0%" until the first refresh.
        tvSchedule.setText(String.valueOf(Schedule) + "%");    		//进度指示
        progressBar1.setProgress(0);    		//初始化ProgressBar的值为0  
        progressBar1.setMax(100);    			//设置ProgressBar的最大值为100
        
        btnUpdate.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				// The tap hides the button for the rest of the screen's life. Clearing isRun and
				// finish opens the download handler's guard before update() sends it the start
				// message.
				btnUpdate.setVisibility(View.GONE);
				UpdateTips.setVisibility(View.GONE);
				progressBar1.setVisibility(View.VISIBLE);
				tvSchedule.setVisibility(View.VISIBLE);
				isRun = false;   	   //更新线程运行
				finish = false;
				update();
			}
        });
        //从线程进入点，Handler对象
        mMainHandler = new Handler()
        {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:// 更新界面
						updateUI();
					break;
				}
			}
       };
       //组包，通信下载线程start
       new DownloadThread().start();
       // Both worker threads start before any tap and assign their handler fields inside run().
       // The download handler needs mUpdateExeHandler to be set before it obtains toUpdate, and
       // update() needs mDownloadHandler.
       new UpdateThread().start();
    }
     
    /** 
     * 监听Back键按下事件 
     */  
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{  
	    // Back is consumed in every branch. While isRun is true it only opens a confirm dialog
	    // through MyDialog; otherwise both remaining branches close the activity, so the value of
	    // finish makes no difference here.
	    boolean ret = true;

	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if (isRun) {
	            MyDialog.alert_query(Menu06_02_DownUpdate.this,Menu06_02_DownUpdate.this, "退出将会中断更新");
	        } else if(finish){
	        	this.finish();
	        }else {
	        	this.finish();
	        }
	        ret = true;
	    } else {
	        ret = super.onKeyDown(keyCode, event);
	    }
	    return ret;  
	}  
	
	@Override
    protected void onDestroy() {
        // Quitting the two loopers ends the worker threads, which would otherwise outlive the
        // activity and keep it alive.
        mDownloadHandler.getLooper().quit();
        mUpdateExeHandler.getLooper().quit();
        // Closes every Dtb field, including both room instances, after the loopers have been told
        // to quit.
        dtbAndroidSys.close();
        dtbInfoCommunity.close();
        dtbMeter_Info.close();
        dtbMeter_Type.close();
        dtbHouses_Floor.close();
        dtbHouses_Unit.close();
        dtbRoom.close();
        dtbInfoTel.close();
        dtbHouses_RoomType.close();
        dtbHouses_BuildType.close();
        dtbHouses_Room.close();
        dtbOwner_RoomUser.close();
        super.onDestroy();
    }
	//UI更新线程,处理progressBar状态
    public void updateUI(){  
        // Runs on the main thread for each sendUIMsg. It reads Prompt and Schedule as they are
        // when the message is handled, so several quick sends may all show only the latest values.
        if(Schedule < 100){
            tvPrompt.setText(Prompt);
            // Rounds to two decimals: 37.456 becomes 3745.6, which rounds to 3746 and then to
            // 37.46, shown as "37.46%".
            tvSchedule.setText(String.valueOf(Math.round(Schedule*100)/100.0)+"%");
            // The bar takes the value cut down to an int, so 37.46 shows as 37.
            progressBar1.setProgress(Double.valueOf(Schedule).intValue());
        	// The step icons follow the update thread's increments. 2 ticks the first. 5 is not
        	// above 5, so the second waits for 10 after ResolveData. 20 ticks the third.
        	if(Schedule > 0)
        		img1.setImageDrawable(getResources().getDrawable(R.drawable.done));
        	if(Schedule > 5)
        		img2.setImageDrawable(getResources().getDrawable(R.drawable.done));
        	if(Schedule > 15)
        		img3.setImageDrawable(getResources().getDrawable(R.drawable.done));
        }
        else
        {
            // Reached when the update thread sets Schedule to exactly 100. The text is fixed,
            // because formatting 100 the way the branch above does would give "100.0%".
            tvPrompt.setText(Prompt);
            tvSchedule.setText("100.00%");
            progressBar1.setProgress(100);
            img4.setImageDrawable(getResources().getDrawable(R.drawable.done));
            btnUpdate.setText("完成");
            UpdateTips.setText("数据更新完成");
            progressBar1.setVisibility(View.GONE);
			tvSchedule.setVisibility(View.GONE);
			UpdateTips.setVisibility(View.VISIBLE);
        }
    }  

    //发控制消息，在主线程中处理
   public void sendUIMsg() {
       // The message keeps what 0, so the main handler runs updateUI. Both worker threads call
       // this, and each call overwrites the MainMsg field.
       MainMsg = mMainHandler.obtainMessage();
       mMainHandler.sendMessage(MainMsg);
   }

   //启动下载线程，并刷新界面
   public void update() {
       // Sends the start message to the download thread first, then a UI refresh. The local
       // MainMsg hides the field of the same name.
       Message MainMsg = mMainHandler.obtainMessage();
       Message DownloadMsg = mDownloadHandler.obtainMessage();
       mDownloadHandler.sendMessage(DownloadMsg);
       mMainHandler.sendMessage(MainMsg);
   }
	//组包，通信下载线程
	class DownloadThread extends Thread{
		 private static final String Download_TAG = "DownloadThread";
	     @Override
		 public void run() {
	          setName("DownloadThread");
	          // prepare must come before the Handler is built so the handler binds to this
	          // thread's queue. loop() then blocks and processes messages until onDestroy quits
	          // this Looper.
	          Looper.prepare();
	          //通信下载线程 
	          mDownloadHandler = new Handler()
	          {
	               @Override
				   public void handleMessage(Message msg) 
	               {
	            	   try { 
	            		   if(!isRun && !finish)	{  	//按键未处于运行状态，则开启新进程
	            			   // Setting isRun right away makes any second start message be
	            			   // ignored and makes Back show the confirm dialog during the
	            			   // download.
	            			   DownloadThread.sleep(100);	//延时100ms
	            			   isRun = true;         	//置为禁止按键状态
		            		   MtbAndroidSys mtbAndroidSys1 = new MtbAndroidSys();	//取得服务器IP
		            		   // The stored settings row supplies the server address. A nonzero
		            		   // isAllNet selects the download path; zero only shows a toast and
		            		   // leaves isRun true.
		            		   mtbAndroidSys1 = dtbAndroidSys.GetModel("_id>0");
		            		   if(mtbAndroidSys1.isAllNet() != 0) {	
		            			   
		                     		// Obtained now but sent only after a usable reply has arrived.
		                     		toUpdate = mUpdateExeHandler.obtainMessage();
		                    		String strPost = new String("iType=2");
		                    		MySocket MySocketThis = null;
		                    		Log.v("NPMS", "1");
		                    		
		                    		Prompt = "请稍后，连接服务器中...";
		                    		sendUIMsg();
		                    		try {
		                                // The request "iType=2" goes to port 5679 on the stored
		                                // address. An exception from connecting, SendMsg or
		                                // ReceiveMsg goes to the catch below.
		                                MySocketThis = new MySocket(mtbAndroidSys1.ServerIP(), 5679);
		                                Log.v("NPMS", "2");
		                                MySocketThis.SendMsg(strPost );
		                                Prompt = "服务器连接成功，开始下载数据...";
		                        		sendUIMsg();
		                                data = MySocketThis.ReceiveMsg();
		                                // Clearing isRun while finish is still false is what lets
		                                // the update handler run once it gets toUpdate.
		                                isRun = false;    
		                            } catch (Exception e) {                       
		                                e.printStackTrace();
		                                // No reply will come, so the wait below would never end.
		                                Toast.makeText(Menu06_02_DownUpdate.this,"请检查网络连接是否开启！", Toast.LENGTH_LONG).show();
		                                // Returning leaves isRun true and finish false, so neither
		                                // worker runs again and Back keeps showing the confirm
		                                // dialog.
		                                return;
		                            }
		                            // data is written only by the ReceiveMsg call above, so this
		                            // one-second polling wait ends only if that call returned a
		                            // non-null reply.
		                            while(data == null)
		                            {
		                                DownloadThread.sleep(1000);
		                            }
		                            if(data != null)
		                            {
		                            	// An "error" reply is not handed to the update thread, which
		                            	// would empty all listed tables and write nothing back.
		                            	if(data.equals("error"))
		                            		Toast.makeText(Menu06_02_DownUpdate.this,"请检查手持抄表功能是否开启！", Toast.LENGTH_LONG).show();
		                            	else
		                            		//发控制消息，由更新线程处理
		                            		mUpdateExeHandler.sendMessage(toUpdate);
		                            }
		            			}
		                     else
		            			 Toast.makeText(Menu06_02_DownUpdate.this,"请检查网络连接是否开启！", Toast.LENGTH_LONG).show();
	            		   }
	            	   } catch (InterruptedException e) {
								// An interrupted sleep is printed and this message is dropped.
								e.printStackTrace();
						}
	               }
	          };
              Looper.loop();//放在handler定义后面
	     }
	}
	//更新线程：清空表、解析数据并写入数据库
	class UpdateThread extends Thread{
		 private static final String Update_TAG = "UpdateThread";
	     @Override
		 public void run() {
	          setName("UpdateThread");
	          // As in the download thread, the Looper is prepared before the handler is built, and
	          // loop() blocks until onDestroy quits it.
	          Looper.prepare();
	          //更新线程 
	          mUpdateExeHandler = new Handler()
	          {
	               @Override
				public void handleMessage(Message msg) 
	               {
	            	   try { 
						// Passes only after the download handler has cleared isRun with finish
						// still false. Setting isRun again blocks a second run and makes Back show
						// the dialog while the tables are rewritten.
						if(!isRun && !finish){
		            		isRun = true;	 		    //置为禁止按键状态   						
		            		UpdateThread.sleep(100);
		            		// Progress reaches 20 before any record is written: 2 here, 3 after
		            		// the tables are emptied, 5 inside ResolveData and 10 after it.
		            		Schedule+=2;
		            		Prompt = "创建系统数据库...";
			        		sendUIMsg();
		            		// All eleven tables are emptied before the reply is parsed.
		            		// tbMeter_ReadList is emptied here, but ResolveDataBuf has no branch
		            		// for it, so nothing in the reply refills it.
		            		TruncateTable("tbInfoCommunity");    //清空表   小区表
				     		TruncateTable("tbMeter_Type");      //清空表   抄表表类型表
				     		TruncateTable("tbMeter_Info");      //清空表   抄表信息表
				     		TruncateTable("tbMeter_ReadList");  //清空表   抄表记录表
				     		TruncateTable("tbHouses_Floor");    //清空表   楼栋表
				     		TruncateTable("tbHouses_Unit");     //清空表   单元表
				     		TruncateTable("tbHouses_Room");     //清空表   房间表
				     		TruncateTable("tbOwner_RoomUser");  //清空表   房间用户表
				     		TruncateTable("tbInfoTel");         //清空表   房间用户电话表
				     		TruncateTable("tbHouses_RoomType"); //清空表   房间用途表
				     		TruncateTable("tbHouses_BuildType");//清空表   房间类型表
				     		Schedule+=3;
				     		sendUIMsg();
				     		Log.v("NPMS", "4");
					     	Prompt = "抄表基础数据生成...";
			        		sendUIMsg();
						    //对于已经下载的抄表数据，需要写入到SQLite数据库中
							ResolveData(data);     		    	//解析从服务器下载到的字符串
							Log.v("NPMS", "5");
							Schedule+=10;
							Prompt = "请稍后，写入抄表数据中...";
			        		sendUIMsg();
						    // ResolveDataBuf adds 70 points spread over the records and 10 for the
						    // ten table writes, which brings the total to 100.
						    ResolveDataBuf(DataList);
						    Prompt = "更新完成";
						    // Setting exactly 100 makes updateUI take its finished branch even
						    // when the 70 per-record shares sum to slightly less in floating
						    // point, or when there are no records and the total so far is only 30.
						    Schedule = 100.00;
			        		sendUIMsg();
						    Log.v("NPMS", "6");
						    // isRun false lets Back close the activity, and finish true keeps both
						    // worker guards shut for any later message.
						    isRun = false;
						    finish = true;
		            }
	            } catch (InterruptedException e) {
					e.printStackTrace();
				}
	          }
	     };
	     // Looper.loop方法不返回，持续处理消息
	     Looper.loop();//放在handler定义后面
	   }
	}
	/*******************************************************************************************
	 * @methodName:     TruncateTable
	 * @methodDesc:  	清空表
	 * @param:          String TBName:清空表名称 
	 * @return:         void
	 * @throws:
	 ******************************************************************************************/
	public void TruncateTable(String TBName)
	{
		try{
			String strSql = "";
			// Deleting every row and then resetting the table's sqlite_sequence entry to 0 makes
			// AUTOINCREMENT ids start again from 1. If the table has no entry there, the update
			// changes nothing. Any SQL error is printed and ignored, so the caller goes on to the
			// next table.
			strSql = "delete from " + TBName;
			dbHelper.myDb.execSQL(strSql);
			strSql = "update sqlite_sequence set seq=0 where name='" + TBName + "'";
			dbHelper.myDb.execSQL(strSql);
		}catch(Exception e) {e.printStackTrace();}
	}
	
	 /*******************************************************************************************
	 * @methodName:     ResolveData
	 * @methodDesc:  	解析从服务器下载到的字符串
	 * @param:          String strData：从服务器下载到的字符串 
	 * @return:         void
	 * @throws:
	 ******************************************************************************************/
	 public void ResolveData(String strData)
	 {
	 	ArrayList<String> list = new ArrayList<String>(); 
	 	ArrayList<String> list1 = new ArrayList<String>();
	 	// An empty reply leaves DataList unchanged but still adds the 5 progress points.
	 	if (!strData.equals(""))
	 	{
	    	// Records are split on ￠ and fields on §. SplitString keeps only text that is followed
	    	// by a separator, so every record and every field must end with one;
	    	// "tbHouses_Floor§1§…§￠" gives one record whose element 0 is the table name.
	    	list1 = SplitString(strData, "￠");
	     	for (int i = 0; i < list1.size(); i++)
	     	{
	            String strTmp = list1.get(i);
	            list = SplitString(strTmp,"§");
	            // Added after any records already in DataList.
	            DataList.add(list);
	     	}
	 	}	
	 	Schedule += 5;
	 	sendUIMsg();
	};
	/*******************************************************************************************
	 * @methodName:     ResolveDataBuf
	 * @methodDesc:  	将从服务器下载到的全部字符串分表写入SQLite数据库
	 * @param:          ArrayList<ArrayList<String>> lstDataBuf： 已经根据§、￠分割为ArrayList<ArrayList<String>>组织的字符串
	 * @return:         void
	 * @throws:
	 ******************************************************************************************/
	 public void ResolveDataBuf 
	    (ArrayList<ArrayList<String>> lstDataBuf)
	 {	
	     ArrayList<String> aList;
	     List<MtbInfoCommunity> ls_MtbInfoCommunity= new ArrayList<MtbInfoCommunity>();  	//小区表
	     List<MtbMeter_Type> ls_MtbMeter_Type= new ArrayList<MtbMeter_Type>();				//抄表类型表
	     List<MtbMeter_Info> ls_MtbMeter_Info= new ArrayList<MtbMeter_Info>();  			//抄表表信息表	
	     List<MtbHouses_Floor> ls_MtbHouses_Floor= new ArrayList<MtbHouses_Floor>();  		//楼栋表
	     List<MtbHouses_Unit> ls_MtbHouses_Unit= new ArrayList<MtbHouses_Unit>();  			//单元表
	     List<MtbHouses_Room> ls_MtbHouses_Room= new ArrayList<MtbHouses_Room>();  			//房间表
	     List<MtbOwner_RoomUser> ls_MtbOwner_RoomUser= new ArrayList<MtbOwner_RoomUser>();  //房间用户表
	     List<MtbInfoTel> ls_MtbInfoTel= new ArrayList<MtbInfoTel>();  				    //房间用户电话表
	     List<MtbHouses_RoomType> ls_MtbHouses_RoomType= new ArrayList<MtbHouses_RoomType>();//房间用途表
	     List<MtbHouses_BuildType> ls_MtbHouses_BuildType= new ArrayList<MtbHouses_BuildType>();//房间类型表
	     // Each record is matched on its table name and built into its table's list; nothing is
	     // written until every record has been looked at.
	     for (int i = 0; i < lstDataBuf.size(); i++)
	     {
	         aList = lstDataBuf.get(i);
	         // A record with no field separator splits to an empty list and is skipped.
	         if (aList.size() <= 0)
	         {
	             continue;
	         }
	         // Element 0 is the table name. A record with an unknown name, or with a field that
	         // does not parse or is missing, is skipped but still counts toward progress.
	         try {
	         if (aList.get(0).equals("tbInfoCommunity"))
	         {
	        	 // Builders receive the index, not aList, and read DataList.get(i) themselves, so
	        	 // lstDataBuf must be DataList for the index to point at the same record.
	        	 ls_MtbInfoCommunity.add(UpdatetbCommunity(i));    //小区对象集合模型
	         }
	         if (aList.get(0).equals("tbMeter_Type"))
	         {
	        	 ls_MtbMeter_Type.add(UpdatetbMeterType(i));     //抄表类型对象集合模型
	         }
	         if (aList.get(0).equals("tbMeter_Info"))
	         {
	        	 ls_MtbMeter_Info.add(UpdatetbMeter(i));         //抄表信息对象集合模型
	         }
	         if (aList.get(0).equals("tbHouses_Floor"))
	         {
	        	 ls_MtbHouses_Floor.add(UpdatetbFloor(i));       //楼栋对象集合模型
	         }
	         if (aList.get(0).equals("tbHouses_Unit"))
	         {
	        	 ls_MtbHouses_Unit.add(UpdatetbUnit(i));         //单元对象集合模型
	         }
	         if (aList.get(0).equals("tbHouses_Room"))
	         {
	        	 ls_MtbHouses_Room.add(UpdatetbRoom(i));         //房间对象集合模型
	         }
	         if (aList.get(0).equals("tbOwner_RoomUser"))
	         {
	        	 ls_MtbOwner_RoomUser.add(UpdatetbRoomUser(i));  //房间使用者对象集合模型
	         }
	         if (aList.get(0).equals("tbInfoTel"))
	         {
	        	 ls_MtbInfoTel.add(UpdatetbTel(i));              //房间使用者电话对象集合模型
	         }
	         if (aList.get(0).equals("tbHouses_RoomType"))
	         {
	        	 ls_MtbHouses_RoomType.add(UpdatetbRoomType(i));  //房间用途对象集合模型
	         }
	         if (aList.get(0).equals("tbHouses_BuildType"))
	         {
	             ls_MtbHouses_BuildType.add(UpdatetbBuildType(i));  //房间类型对象集合模型
	         }
	         } catch (NumberFormatException | IndexOutOfBoundsException e) {
	             e.printStackTrace();
	         }
	         // Each record's share is 70 divided by the record count, for example 0.5 with 140
	         // records, whether the record was built or skipped.
	         Schedule += (1/(double)lstDataBuf.size())*70;
	         sendUIMsg();
	     }
	     //向数据库进行集合写入，在DTB类中实现
	     dtbInfoCommunity.Add(ls_MtbInfoCommunity);  //小区入表
	     Schedule += 1;
	     sendUIMsg();
	     dtbMeter_Type.Add(ls_MtbMeter_Type);  //抄表类型入表
	     Schedule += 1;
	     sendUIMsg();
	     dtbMeter_Info.Add(ls_MtbMeter_Info);  //抄表信息入表
	     Schedule += 1; 
	     sendUIMsg();
	     dtbHouses_Floor.Add(ls_MtbHouses_Floor);  //楼栋入表
	     Schedule += 1;
	     sendUIMsg();
	     dtbHouses_Unit.Add(ls_MtbHouses_Unit);  //单元入表
	     Schedule += 1;
	     sendUIMsg();
	     dtbHouses_Room.Add(ls_MtbHouses_Room);  //房间入表
	     Schedule += 1;
	     dtbOwner_RoomUser.Add(ls_MtbOwner_RoomUser);  //房间用户入表
	     Schedule += 1;
	     sendUIMsg();
	     dtbInfoTel.Add(ls_MtbInfoTel);  //房间用户电话入表
	     Schedule += 1;
	     sendUIMsg();
	     dtbHouses_RoomType.Add(ls_MtbHouses_RoomType);  //房间用途入表
	     Schedule += 1;
	     sendUIMsg();
	     dtbHouses_BuildType.Add(ls_MtbHouses_BuildType);  //房间类型入表
	     Schedule += 1;
	     sendUIMsg();
	 };
	public MtbInfoCommunity UpdatetbCommunity(int i)
    {
        // Builds from DataList entry i and needs at least 18 elements, because index 17 is read.
        // Fields 12 to 15 are set after 16 and 17 but still by fixed position. A short record
        // throws IndexOutOfBoundsException, and a non-numeric or empty int field throws
        // NumberFormatException; ResolveDataBuf catches both.
        ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbInfoCommunity mtbInfoCommunity = new MtbInfoCommunity();

        mtbInfoCommunity.ID(Integer.parseInt(list2.get(1)));
        mtbInfoCommunity.UID(list2.get(2));
        mtbInfoCommunity.VER(Integer.parseInt(list2.get(3)));
        mtbInfoCommunity.PINYIN(list2.get(4));
        mtbInfoCommunity.OP(Integer.parseInt(list2.get(5)));
        mtbInfoCommunity.IsDel(Integer.parseInt(list2.get(6)));
        mtbInfoCommunity.CommunityName(list2.get(7));
        mtbInfoCommunity.CommunityCode(list2.get(8));
        mtbInfoCommunity.DefaultCommunity(Integer.parseInt(list2.get(9)));
        mtbInfoCommunity.Address(list2.get(10));
        mtbInfoCommunity.PostCode(list2.get(11));
        mtbInfoCommunity.OpUser(list2.get(16));
        mtbInfoCommunity.OpTime(list2.get(17));
        mtbInfoCommunity.StartManageTime(list2.get(12));
        mtbInfoCommunity.EndManageTime(list2.get(13));
        mtbInfoCommunity.SortNum(Integer.parseInt(list2.get(14)));
        mtbInfoCommunity.CommunityAutoCode(Integer.parseInt(list2.get(15)));

        return mtbInfoCommunity;
     }
	
	public MtbMeter_Info UpdatetbMeter(int i)
	{
        // Needs at least 21 elements, because index 20 is read. The initial and last meter values
        // are parsed as float, and the other numeric fields as int.
        ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbMeter_Info mtbMeter_Info = new MtbMeter_Info();
        
        mtbMeter_Info.ID(Integer.parseInt(list2.get(1)));                          //_id
        mtbMeter_Info.UID(list2.get(2));                          //uid
        mtbMeter_Info.VER(Integer.parseInt(list2.get(3)));                        //ver
        mtbMeter_Info.PINYIN(list2.get(4));                      //Name
        mtbMeter_Info.OP(Integer.parseInt(list2.get(5)));                         //OP
        mtbMeter_Info.IsDel(Integer.parseInt(list2.get(6)));                      //IsDel
        mtbMeter_Info.CommunityUID(list2.get(7));         //CommunityUID
        mtbMeter_Info.iType(Integer.parseInt(list2.get(8)));              //iType    0、物业水表，1、物业电表，2、停车场电表，3、小区电表，4、天然气表，5、公共照明，6、房间抄表
        mtbMeter_Info.ListUID(list2.get(9));            //ListUID
        mtbMeter_Info.MeterUID(list2.get(10));          //MeterUID
        mtbMeter_Info.MeterIniValue(Float.parseFloat(list2.get(11)));       //MeterIniValue
        mtbMeter_Info.MeterCode(list2.get(12));         //MeterCode
        mtbMeter_Info.MeterName(list2.get(13));         //MeterName
        mtbMeter_Info.MeterInitDate(list2.get(14));     //MeterInitDate 0、出厂日期，1、接入日期，2、抄表日期3、默认空
        mtbMeter_Info.OpUser(list2.get(15));            //OpUser
        mtbMeter_Info.OpTime(list2.get(16));            //OpTime
        mtbMeter_Info.LastReadTime(list2.get(17));      //LastReadTime
        mtbMeter_Info.LastReadValue(Float.parseFloat(list2.get(18)));       //LastReadValue
        mtbMeter_Info.IsRead(Integer.parseInt(list2.get(19)));                    //IsRead
        mtbMeter_Info.AndroidTime(list2.get(20));       //AndroidTime
        
        return mtbMeter_Info;
	}
	
	public MtbMeter_Type UpdatetbMeterType(int i)
	{
        // Needs at least 14 elements. The thresholds at 9 and 10 are parsed as int, so a value
        // such as "1.5" throws and the record is skipped.
        ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbMeter_Type mtbMeter_Type = new MtbMeter_Type();
        
        mtbMeter_Type.ID(Integer.parseInt(list2.get(1)));                             //_id
        mtbMeter_Type.UID(list2.get(2));                      //uid
        mtbMeter_Type.VER(Integer.parseInt(list2.get(3)));                           //ver
        mtbMeter_Type.PINYIN(list2.get(4));                         //Name
        mtbMeter_Type.OP(Integer.parseInt(list2.get(5)));                            //OP
        mtbMeter_Type.IsDel(Integer.parseInt(list2.get(6)));                         //IsDel
        mtbMeter_Type.CommunityUID(list2.get(7));             //CommunityUID
        mtbMeter_Type.Meter(list2.get(8));                    //MeterName0水表  1电表 2天然气表
        mtbMeter_Type.OpUser(list2.get(12));                  //OpUser
        mtbMeter_Type.OpTime(list2.get(13));                  //OpTime
        mtbMeter_Type.ThresholdMin(Integer.parseInt(list2.get(9)));             //ThresholdMin
        mtbMeter_Type.ThresholdMax(Integer.parseInt(list2.get(10)));            //ThresholdMax
        mtbMeter_Type.ChargeItemsUID(list2.get(11)); //ChargeItemsUID
                
        return mtbMeter_Type;
	}
	
	public MtbHouses_Floor UpdatetbFloor(int i)
	{
		// Needs at least 15 elements. The int fields are 1, 3, 5, 6, 8 and 12; the rest are stored
		// as text.
		ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbHouses_Floor mtbHouses_Floor = new MtbHouses_Floor();
        
        mtbHouses_Floor.ID(Integer.parseInt(list2.get(1)));              //_id
        mtbHouses_Floor.UID(list2.get(2));          //uid
        mtbHouses_Floor.VER(Integer.parseInt(list2.get(3)));            //ver
        mtbHouses_Floor.PINYIN(list2.get(4));          //Name
        mtbHouses_Floor.OP(Integer.parseInt(list2.get(5)));             //OP
        mtbHouses_Floor.IsDel(Integer.parseInt(list2.get(6)));          //IsDel
        mtbHouses_Floor.CommunityUID(list2.get(7));   //CommunityUID
        mtbHouses_Floor.iType(Integer.parseInt(list2.get(8)));         //iType  0住宅 1公寓  2四合院  3平房
        mtbHouses_Floor.BuildName(list2.get(9));      //BuildName
        mtbHouses_Floor.BuildCode(list2.get(10));     //BuildCode
        mtbHouses_Floor.Remark(list2.get(11));        //Remark
        mtbHouses_Floor.SortNum(Integer.parseInt(list2.get(12)));       //SortNum
        mtbHouses_Floor.OpUser(list2.get(13));        //OpUser
        mtbHouses_Floor.OpTime(list2.get(14));        //OpTime
        return mtbHouses_Floor;
	}
	
	public MtbHouses_Unit UpdatetbUnit(int i)
	{
		// Needs at least 19 elements. Field 16 is stored as text, and fields 11 to 15 must parse
		// as int.
		ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbHouses_Unit mtbHouses_Unit = new MtbHouses_Unit();

        mtbHouses_Unit.ID(Integer.parseInt(list2.get(1)));                   //_id
        mtbHouses_Unit.UID(list2.get(2));           //uid
        mtbHouses_Unit.VER(Integer.parseInt(list2.get(3)));                 //ver
        mtbHouses_Unit.PINYIN(list2.get(4));           //Name
        mtbHouses_Unit.OP(Integer.parseInt(list2.get(5)));                  //OP
        mtbHouses_Unit.IsDel(Integer.parseInt(list2.get(6)));               //IsDel
        mtbHouses_Unit.CommunityUID(list2.get(7));        //CommunityUID
        mtbHouses_Unit.FloorUID(list2.get(8));            //FloorUID
        mtbHouses_Unit.UnitName(list2.get(9));            //UnitName
        mtbHouses_Unit.UnitCode(list2.get(10));           //UnitCode
        mtbHouses_Unit.iCol(Integer.parseInt(list2.get(11)));               //iCol
        mtbHouses_Unit.iRow(Integer.parseInt(list2.get(12)));               //iRow
        mtbHouses_Unit.UnitAutoCode(Integer.parseInt(list2.get(13)) ); //UnitAutoCode
        mtbHouses_Unit.SortNum(Integer.parseInt(list2.get(14)));            //SortNum
        mtbHouses_Unit.IsAutoCode(Integer.parseInt(list2.get(15)));         //IsAutoCode
        mtbHouses_Unit.AutoCodeTime(list2.get(16));                         //mtbHouses_Unit.AutoCodeTime
        mtbHouses_Unit.OpUser(list2.get(17));           //OpUser
        mtbHouses_Unit.OpTime(list2.get(18));           //OpTime
        return mtbHouses_Unit;
	}
	
	public MtbHouses_Room UpdatetbRoom(int i)
	{
		// Needs at least 63 elements, fields 1 to 62 in fixed positions. Any bad int or area field
		// skips the whole room.
		ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbHouses_Room mtbHouses_Room = new MtbHouses_Room();

        mtbHouses_Room.ID(Integer.parseInt(list2.get(1)));                            //_id
        mtbHouses_Room.UID(list2.get(2));                        //uid
        mtbHouses_Room.VER(Integer.parseInt(list2.get(3)));                          //ver
        mtbHouses_Room.PINYIN(list2.get(4));                        //Name
        mtbHouses_Room.OP(Integer.parseInt(list2.get(5)));                           //OP
        mtbHouses_Room.IsDel(Integer.parseInt(list2.get(6)));                        //IsDel
        
        mtbHouses_Room.CommunityUID(list2.get(7));                 //CommunityUID
        mtbHouses_Room.FloorUID(list2.get(8));                     //FloorUID
        mtbHouses_Room.UnitUID(list2.get(9));                      //UnitUID
        mtbHouses_Room.RoomName(list2.get(10));                    //RoomName
        mtbHouses_Room.RoomCode(list2.get(11));                    //RoomCode
        mtbHouses_Room.IsEmpty(Integer.parseInt(list2.get(12)));                     //IsEmpty
        // Areas are parsed as float and rounded to four decimals; Math.round on a float returns an
        // int. "85.123456" scales to about 851234.6, rounds to 851235 and divides back to 85.1235.
        mtbHouses_Room.Area_Construction(Math.round(Float.parseFloat(list2.get(13))*10000)/10000.0); //Area_Construction
        mtbHouses_Room.Area_Use(Math.round(Float.parseFloat(list2.get(14))*10000)/10000.0);          //Area_Use
        mtbHouses_Room.Area_Sales(Math.round(Float.parseFloat(list2.get(15))*10000)/10000.0);        //Area_Sales
        mtbHouses_Room.Area_Leasing(Math.round(Float.parseFloat(list2.get(16))*10000)/10000.0);      //Area_Leasing
        mtbHouses_Room.Area_XiaoShou(Math.round(Float.parseFloat(list2.get(17))*10000)/10000.0);     //Area_XiaoShou
        mtbHouses_Room.Towards(list2.get(18));   //Towards
        mtbHouses_Room.Spectf(list2.get(19));    //Spectf
        mtbHouses_Room.RoomTypeUID(list2.get(20));     //RoomTypeUID
        mtbHouses_Room.BuildTypeUID(list2.get(21));    //BuildTypeUID
        mtbHouses_Room.FloorNumber(Integer.parseInt(list2.get(22)));           //FloorNumber
        mtbHouses_Room.RoomC(Integer.parseInt(list2.get(23)));                 //RoomC
        mtbHouses_Room.RoomR(Integer.parseInt(list2.get(24)));                 //RoomR
        mtbHouses_Room.SpanX(Integer.parseInt(list2.get(25)));                 //SpanX
        mtbHouses_Room.SpanY(Integer.parseInt(list2.get(26)));                 //SpanY
        mtbHouses_Room.LockState(Integer.parseInt(list2.get(27)));             //LockState
        mtbHouses_Room.RoomAutoCode(Integer.parseInt(list2.get(28)));          //RoomAutoCode
        mtbHouses_Room.ICKey(Integer.parseInt(list2.get(29)));                 //ICKey
        mtbHouses_Room.ICDecKey(Integer.parseInt(list2.get(30)));        //ICDecKey
        mtbHouses_Room.ProMaturity(list2.get(31));                       //ProMaturity
        mtbHouses_Room.RoomAccept(Integer.parseInt(list2.get(32)));                //RoomAccept
        mtbHouses_Room.JionTime(list2.get(33));                          //JionTime
        mtbHouses_Room.PayTimes(Integer.parseInt(list2.get(34)));                  //PayTimes
        mtbHouses_Room.SettledState(Integer.parseInt(list2.get(35)));              //SettledState
        mtbHouses_Room.SettledTime(list2.get(36));                       //SettledTime
        mtbHouses_Room.SettledReadMeterUID(list2.get(37));               //SettledReadMeterUID
        mtbHouses_Room.ChargeStartTime(list2.get(38));                   //ChargeStartTime
        mtbHouses_Room.DecState(Integer.parseInt(list2.get(39)));                  //DecState
        mtbHouses_Room.DecBeginTime(list2.get(40));                      //DecBeginTime
        mtbHouses_Room.DecEndTime(list2.get(41));                        //DecEndTime
        mtbHouses_Room.Remark(list2.get(42));                            //Remark
        mtbHouses_Room.DecPerNum(Integer.parseInt(list2.get(43)));                 //DecPerNum
        mtbHouses_Room.DecPerNumAdd(Integer.parseInt(list2.get(44)));              //mtbHouses_Room.DecPerNumAdd
        mtbHouses_Room.DecInterimTime(list2.get(45));                    //DecInterimTime
        mtbHouses_Room.DecDaysNum(Integer.parseInt(list2.get(46)));                //DecDaysNum
        mtbHouses_Room.DecForecastTime(list2.get(47));                   //DecForecastTime
        mtbHouses_Room.DecTrueStopTime(list2.get(48));                   //DecTrueStopTime
        mtbHouses_Room.DecFirstAccTime(list2.get(49));                   //DecFirstAccTime
        mtbHouses_Room.DecRevAccTime(list2.get(50));                     //DecRevAccTime
        mtbHouses_Room.DecFirstAccState(Integer.parseInt(list2.get(51)));          //DecFirstAccState
        mtbHouses_Room.DecRevAccState(Integer.parseInt(list2.get(52)));            //DecRevAccState
        mtbHouses_Room.SortNum(Integer.parseInt(list2.get(53)));                   //SortNum
        mtbHouses_Room.DecAdvanceDays(Integer.parseInt(list2.get(54)));            //DecAdvanceDays
        mtbHouses_Room.ProMatNoticeTime(list2.get(55));                  //ProMatNoticeTime
        mtbHouses_Room.CurrNoticeDayNum(Integer.parseInt(list2.get(56)));          //CurrNoticeDayNum
        mtbHouses_Room.PropertyOwnerUID(list2.get(57));                    //PropertyOwnerUID
        mtbHouses_Room.CoOwnerPer1UID(list2.get(58));                      //CoOwnerPer1UID
        mtbHouses_Room.CoOwnerPer2UID(list2.get(59));                      //CoOwnerPer2UID
        mtbHouses_Room.UsePerUID(list2.get(60));                           //UsePerUID
        mtbHouses_Room.OpUser(list2.get(61));                              //OpUser
        mtbHouses_Room.OpTime(list2.get(62));                              //OpTime
    	return mtbHouses_Room;
	}
	
	public MtbOwner_RoomUser UpdatetbRoomUser(int i)
	{
		// Needs at least 33 elements. The int fields are 1, 3, 5, 6, 7, 11, 20 to 24 and 30.
		ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbOwner_RoomUser mtbOwner_RoomUser = new MtbOwner_RoomUser();

        mtbOwner_RoomUser.ID(Integer.parseInt(list2.get(1)));                //_id
        mtbOwner_RoomUser.UID(list2.get(2));                   //uid
        mtbOwner_RoomUser.VER(Integer.parseInt(list2.get(3)));                //ver
        mtbOwner_RoomUser.PINYIN(list2.get(4));                    //Name
        mtbOwner_RoomUser.OP(Integer.parseInt(list2.get(5)));                 //OP
        mtbOwner_RoomUser.IsDel(Integer.parseInt(list2.get(6))); 
        
        mtbOwner_RoomUser.iType(Integer.parseInt(list2.get(7)));            //iType
        mtbOwner_RoomUser.ListUID(list2.get(8));               //ListUID
        mtbOwner_RoomUser.UserName(list2.get(9));              //UserName
        mtbOwner_RoomUser.UserName2(list2.get(10));            //UserName2
        mtbOwner_RoomUser.Sex(Integer.parseInt(list2.get(11)));             //Sex  0。男，1、女
        mtbOwner_RoomUser.Residence(list2.get(12));            //Residence
        mtbOwner_RoomUser.Birthplace(list2.get(13));           //Birthplace
        mtbOwner_RoomUser.Literacy(list2.get(14));             //Literacy
        mtbOwner_RoomUser.ProvID(list2.get(15));                         //ProvID
        mtbOwner_RoomUser.Workplace(list2.get(16));            //Workplace
        mtbOwner_RoomUser.MainTelUID(list2.get(17));         //MainTelUID
        mtbOwner_RoomUser.Remark(list2.get(18));               //Remark
        mtbOwner_RoomUser.PhotoImgUrl(list2.get(19));          //PhotoImg
        mtbOwner_RoomUser.UserType(Integer.parseInt(list2.get(20)));        //UserType   0、业主，1、业主共同居住人，2、租户，3、租户共同居住人，4、家庭成员
        mtbOwner_RoomUser.IsMain(Integer.parseInt(list2.get(21)));          //IsMain
        mtbOwner_RoomUser.IsNotice(Integer.parseInt(list2.get(22)));        //IsNotice
        mtbOwner_RoomUser.IsMainUsed(Integer.parseInt(list2.get(23)));      //IsMainUsed
        mtbOwner_RoomUser.AutoCode(Integer.parseInt(list2.get(24)));        //AutoCode
        mtbOwner_RoomUser.Nationality(list2.get(25));          //Nationality
        mtbOwner_RoomUser.BirthDay(list2.get(26));             //BirthDay
        mtbOwner_RoomUser.Address(list2.get(27));              //Address
        mtbOwner_RoomUser.RelationWithOwner(list2.get(28));    //RelationWithOwner
        mtbOwner_RoomUser.OtherInfo(list2.get(29));            //OtherInfo
        mtbOwner_RoomUser.SortNum(Integer.parseInt(list2.get(30)));         //SortNum
        mtbOwner_RoomUser.OpUser(list2.get(31));               //OpUser
        mtbOwner_RoomUser.OpTime(list2.get(32));               //OpTime
        return mtbOwner_RoomUser;
	}
	
	public MtbInfoTel UpdatetbTel(int i)
	{
		// Needs at least 22 elements. Field 9 is parsed as an int, while the list key at 8 stays
		// text.
		ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbInfoTel mtbInfoTel = new MtbInfoTel();
        
        mtbInfoTel.ID(Integer.parseInt(list2.get(1)));                      //_id
        mtbInfoTel.UID(list2.get(2));                        //uid
        mtbInfoTel.VER(Integer.parseInt(list2.get(3)));                      //ver
        mtbInfoTel.PINYIN(list2.get(4));                     //Name
        mtbInfoTel.OP(Integer.parseInt(list2.get(5)));                       //OP
        mtbInfoTel.IsDel(Integer.parseInt(list2.get(6)));                    //IsDel
        mtbInfoTel.iType(Integer.parseInt(list2.get(7)));                    //iType
        mtbInfoTel.ListUID(list2.get(8));                    //ListUID
        mtbInfoTel.ListID2(Integer.parseInt(list2.get(9)));                  //ListID2
        mtbInfoTel.TelNum(list2.get(10));                    //TelNum
        mtbInfoTel.UseTimes(Integer.parseInt(list2.get(11)));                //UseTimes
        mtbInfoTel.IsMain(Integer.parseInt(list2.get(12)));                  //IsMain
        mtbInfoTel.IsMainTel(Integer.parseInt(list2.get(13)));               //IsMainTel
        mtbInfoTel.AreaCode(list2.get(14));                  //AreaCode
        mtbInfoTel.NoAreaTel(list2.get(15));                 //NoAreaTel
        mtbInfoTel.FirstCallTime(list2.get(16));             //FirstCallTime
        mtbInfoTel.LastCallTime(list2.get(17));              //LastCallTime
        mtbInfoTel.FirstInTime(list2.get(18));               //FirstInTime
        mtbInfoTel.LastInTime(list2.get(19));                //LastInTime
        mtbInfoTel.IsLegalize(Integer.parseInt(list2.get(20)));              //IsLegalize
        mtbInfoTel.IsNotice(Integer.parseInt(list2.get(21)));                //IsNotice
        return mtbInfoTel;
	}
	
	public MtbHouses_RoomType UpdatetbRoomType(int i)
	{
		// Needs at least 16 elements. The four areas use Double.valueOf with no rounding, unlike
		// the room builder.
		ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbHouses_RoomType mtbHouses_RoomType = new MtbHouses_RoomType();
		
        mtbHouses_RoomType.ID(Integer.parseInt(list2.get(1)));                            //_id
        mtbHouses_RoomType.UID(list2.get(2));                       //uid
        mtbHouses_RoomType.VER(Integer.parseInt(list2.get(3)));                          //ver
        mtbHouses_RoomType.PINYIN(list2.get(4));                     //Name
        mtbHouses_RoomType.OP(Integer.parseInt(list2.get(5)));                           //OP
        mtbHouses_RoomType.IsDel(Integer.parseInt(list2.get(6)));                        //IsDel
        mtbHouses_RoomType.CommunityUID(list2.get(7));                 //CommunityUID
        mtbHouses_RoomType.RoomTypeName(list2.get(8));                 //RoomTypeName
        mtbHouses_RoomType.Area_Construction(Double.valueOf(list2.get(9)));   //Area_Construction
        mtbHouses_RoomType.Area_Use(Double.valueOf(list2.get(10)));            //Area_Use
        mtbHouses_RoomType.Area_Sales(Double.valueOf(list2.get(11)));         //Area_Sales
        mtbHouses_RoomType.Area_Leasing(Double.valueOf(list2.get(12)));       //Area_Leasing
        mtbHouses_RoomType.Spectf(list2.get(13));                  //Spectf
        mtbHouses_RoomType.OpUser(list2.get(14));                      //OpUser
        mtbHouses_RoomType.OpTime(list2.get(15));                      //OpTime
        return mtbHouses_RoomType;
	}
	
	public MtbHouses_BuildType UpdatetbBuildType(int i)
	{
		// Needs at least 12 elements. Only fields 1, 3, 5 and 6 are numeric.
		ArrayList<String> list2 = new ArrayList<String>();
        list2 = DataList.get(i);
        MtbHouses_BuildType mtbHouses_BuildType = new MtbHouses_BuildType();
        
        mtbHouses_BuildType.ID(Integer.parseInt(list2.get(1)));   //_id
        mtbHouses_BuildType.UID(list2.get(2));   //uid
        mtbHouses_BuildType.VER(Integer.parseInt(list2.get(3)));   //ver
        mtbHouses_BuildType.PINYIN(list2.get(4)); //Name
        mtbHouses_BuildType.OP(Integer.parseInt(list2.get(5)));    //OP
        mtbHouses_BuildType.IsDel(Integer.parseInt(list2.get(6))); //IsDel
        mtbHouses_BuildType.CommunityUID(list2.get(7));          //CommunityUID        
        mtbHouses_BuildType.BuildTypeName(list2.get(8));         //BuildTypeName
        mtbHouses_BuildType.TypeCode(list2.get(9));              //TypeCode
        mtbHouses_BuildType.Remark(list2.get(10));               //Remark
        mtbHouses_BuildType.Color(list2.get(11));                //Color
        return mtbHouses_BuildType;
	}
	/*******************************************************************************************
	 * @methodName:     SplitString
	 * @methodDesc:  	字符串分割
	 * @param:          String Source 待分割字符串
	 *                  String ch     分割字符
	 * @return:         ArrayList<String> 分割字符前的各段字符串
	 * @throws:
	 ******************************************************************************************/
	public ArrayList<String> SplitString
	    (String Source, String ch)
	{
		int j = 0;
        ArrayList<String> list = new ArrayList<String>();
        String temp = Source;
        // Blank or whitespace-only input gives an empty list.
        if (Source.trim().equals(""))
        {
            return list;
        }
        // Each piece runs from the last cut up to the next separator. Text after the last
        // separator is dropped, and a source with no separator gives an empty list. Both the next
        // cut and the next search start one character past the match, so ch is taken as one
        // character long. Example: "a§§b§c" gives ["a", "", "b"].
        for (int i = temp.indexOf(ch); i != -1; i = temp.indexOf(ch, i + 1))
        {
            list.add(temp.substring(j, i));
            j = i + 1;
        }
        return list;
	}
	
	public void EfficacyData(String PKTableName,String FKTableName,String FieldName) 
    {
    	Cursor pCursor = null; 
    	int tmpID = 0,newID=0;
        String strSql = "";
        ArrayList<String> list= new ArrayList<String>();
        list.clear();
        // Picks a cursor over the table named by PKTableName. Only the six names checked below are
        // handled; for any other name pCursor stays null and moveToFirst throws
        // NullPointerException.
        if (PKTableName.equals("tbInfoCommunity"))
            pCursor = dtbInfoCommunity.GetListDataCursor("", -1, -1);
        if (PKTableName.equals("tbMeter_Type"))
            pCursor = dtbMeter_Type.GetListDataCursor("", -1, -1);
        if (PKTableName.equals("tbMeter_Info"))
            pCursor = dtbMeter_Info.GetListDataCursor("", -1, -1);
        if (PKTableName.equals("tbHouses_Floor"))
            pCursor = dtbHouses_Floor.GetListDataCursor("", -1, -1);
        if (PKTableName.equals("tbHouses_Unit"))
            pCursor = dtbHouses_Unit.GetListDataCursor("", -1, -1);
        if (PKTableName.equals("tbHouses_Room"))
            pCursor = dtbHouses_Room.GetListDataCursor("", -1, -1);
        
    	// Nothing is done when the table has no rows.
    	if (pCursor.moveToFirst()) 
    	{
        	for (int i = 0; i < DataList.size(); i++)
        	{
            	list = DataList.get(i);
            	
            	// Only records of PKTableName are used. Cursor column j is paired with record
            	// field j + 1, since element 0 holds the table name, so each record needs at least
            	// as many fields as the table has columns.
            	if (list.get(0).equals(PKTableName))
            	{
                	strSql = "select _id from " + PKTableName + " where ";
                	String tmp1 = "";
                	String[] args = null;
                	for (int j = 0; j < pCursor.getColumnCount(); j++) //找_id
                	{
                    	if (j == pCursor.getColumnCount() - 1)
                    	{
	                        if (list.get(j + 1) != null)
	                        {
	                            tmp1 = tmp1 + pCursor.getColumnName(j) + "=";
	                            tmp1 = tmp1 + "?";
	                            args = new String[] { list.get(j + 1) };
	                        }
                    	}
	                    else
	                    {
	                        if (list.get(j + 1) != null)
	                        {
	                            if (pCursor.getColumnName(j).equals("_id"))
	                            {
	                                // tmpID is the record's own _id, taken from field 1.
	                                tmpID = Integer.parseInt(list.get(1));
	                            }
	                            else
	                            {
	                                tmp1 = tmp1 + pCursor.getColumnName(j) + "=";
	                            }
	                        }
	                    }
                	}
                	strSql = strSql + tmp1;
                	Cursor fCursor = dbHelper.myDb.rawQuery(strSql, args);
                	if (fCursor.moveToFirst())    //找_id
                	{
                		// newID is the _id of the first matching row, or 0 when no row matches.
                		newID = Integer.valueOf(fCursor.getInt(fCursor.getColumnIndex("_id")));
                	}
                	else
                	{
                		newID = 0;
                	}
                	if (newID != tmpID)   //新建ID ≠ 旧有的 _id,则对应字段都换成新的ID
                	{
                		// For ListUID the rewrite is limited to rows with iType 3; any other field
                		// name rewrites every row of FKTableName that holds tmpID.
                		if (FieldName.equals("ListUID"))    //如果ListUID(抄表信息表）
	                	{
	                		strSql = "Update " + FKTableName + " Set " + FieldName + "=" + String.valueOf(newID) + " Where " + FieldName + "=" + String.valueOf(tmpID) + " and iType=3";
	                	}
	                	else
	                	{
	                		strSql = "Update " + FKTableName + " Set " + FieldName + "=" + String.valueOf(newID) + " Where " + FieldName + "=" + String.valueOf(tmpID);
	                	}
	                	dbHelper.myDb.execSQL(strSql);
                	}
            	}
         	}
    	}
	}
}
