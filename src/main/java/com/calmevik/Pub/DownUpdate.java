/*
 * Downloads a full data set from a server over a socket and rebuilds ten local SQLite tables from
 * it, showing progress in a ProgressDialog. startDownUpdate starts two looper threads. ConnThread
 * reads the server address and login from dtbAndroidSys, sends them and waits up to about thirty
 * seconds for the reply in data, then messages UpdateThread's handler. UpdateThread empties the
 * tables, splits the reply into records in DataList, builds a model object per record by its
 * leading table name, and adds the objects through each table's helper. The threads share Prompt,
 * Schedule, data and the isRun and finish flags, and a caller polls GetProgressInfo to show them.
 */
package com.calmevik.Pub;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * The object is created with new and given a dialog, then used as a plain worker; the table
 * helpers below take it as their context.
 */
public class DownUpdate extends Activity {
	/**
	 * dbHelper.myDb runs the raw SQL in TruncateTable and EfficacyData, while the Dtb objects do
	 * the reads and inserts for their own tables.
	 */
	private DBHelper dbHelper=new DBHelper(this);
	private DtbAndroidSys dtbAndroidSys=new DtbAndroidSys(this);
	private DtbInfoCommunity dtbInfoCommunity=new DtbInfoCommunity(this);
	private DtbMeter_Info dtbMeter_Info=new DtbMeter_Info(this);
	private DtbMeter_Type dtbMeter_Type=new DtbMeter_Type(this);
	private DtbHouses_Floor dtbHouses_Floor=new DtbHouses_Floor(this);
	private DtbHouses_Unit dtbHouses_Unit=new DtbHouses_Unit(this);
	private DtbHouses_Room dtbHouses_Room=new DtbHouses_Room(this);
	private DtbOwner_RoomUser dtbOwner_RoomUser=new DtbOwner_RoomUser(this);
	private DtbInfoTel dtbInfoTel=new DtbInfoTel(this);
	private DtbHouses_RoomType dtbHouses_RoomType=new DtbHouses_RoomType(this);
	private DtbHouses_BuildType dtbHouses_BuildType=new DtbHouses_BuildType(this);
	private String flag=null;

    private static final String TAG = "MainThread";
	/**
	 * Status text written by both worker threads and copied into the dialog by GetProgressInfo; an
	 * empty value leaves the dialog's current message in place.
	 */
	private String Prompt="";
    /**
     * Progress percentage built from fixed steps: 2 and then 3 while emptying tables, 5 in
     * ResolveData, 10 after it, 50 spread over the records and 3 for each of the ten inserts.
     * These sum to 100 before the value is set to exactly 100.
     */
    private Double Schedule=0d;
    private Message MainMsg;
    private Message toUpdate;
    /**
     * Dialog passed to the constructor, written by GetProgressInfo and by the main handler.
     */
    private ProgressDialog pd;
    private Message toConn;
    /**
     * Each of the two worker handlers is created on its own thread, so mConnHandler and
     * mUpdateHandler stay null until those threads have run that far.
     */
    private Handler mMainHandler;
    private Handler mUpdateHandler;
    private Handler mConnHandler;
    /**
     * Parsed reply, holding one inner list per record with the table name at index 0 and the
     * column values from index 1.
     */
    private ArrayList<ArrayList<String>> DataList = new ArrayList<ArrayList<String>>();
    /**
     * Raw reply text, written by ConnThread and read by UpdateThread; it is null until a reply
     * arrives.
     */
    private String data=null;
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    Date curDate = new Date(System.currentTimeMillis());
    /**
     * isRun marks a handler as mid-work so the other one skips its message, and finish, set once
     * the rebuild ends, makes both handlers ignore any later message.
     */
    private boolean isRun = false;  
    private boolean finish = false; 
    
	public DownUpdate(ProgressDialog pd){
        this.pd=pd;
	}
	/** 获Activity被创建时的调用 */  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
          
        // The no-argument Handler binds to the thread running onCreate, so setMessage runs on that
        // thread.
        mMainHandler = new Handler() {  
            @Override  
            public void handleMessage(Message msg) {  
            	// sendUIMsg obtains its message with the default what of 0, which is the only case
            	// handled here.
            	switch (msg.what) {  
                case 0:  
		            pd.setMessage(Prompt);
                    break;
                }  
            }  
        };
    }  
    
    @Override
	protected void onDestroy() {
		// Quitting each looper ends the Looper.loop call in its thread so the thread can finish;
		// the null checks cover threads that were never started.
		if(mConnHandler!=null)
			mConnHandler.getLooper().quit();
		if(mUpdateHandler!=null)
			mUpdateHandler.getLooper().quit();
		
		// Each table helper is closed before the superclass teardown.
		dtbAndroidSys.close();
		dtbInfoCommunity.close();
		dtbMeter_Info.close();
		dtbMeter_Type.close();
		dtbHouses_Floor.close();
		dtbHouses_Unit.close();
		dtbHouses_Room.close();
		dtbOwner_RoomUser.close();
		dtbInfoTel.close();
		dtbHouses_RoomType.close();
		dtbHouses_BuildType.close();
		super.onDestroy();
	}

    public void sendUIMsg() {            
    	// Built with new, this activity never runs onCreate; the caller's polling shows Prompt.
    	if(mMainHandler==null)
    		return;
    	MainMsg = mMainHandler.obtainMessage(); 
    	mMainHandler.sendMessage(MainMsg);  
    } 
    
    /**
     * Copies progress into the dialog, capped at 100; intValue truncates, so a Schedule of 47.6
     * shows as 47.
     */
    public ProgressDialog GetProgressInfo(){
    	if(Schedule<100){
			pd.setProgress(Schedule.intValue());
    	}else{
    		pd.setProgress(100);
    	}
    	if(!Prompt.equals("")){
    		pd.setMessage(Prompt);
    	}
    	return pd;
	}
    /**
     * Both threads start together, and ConnThread sleeps one second before it reads
     * mUpdateHandler, which UpdateThread must have created by then.
     */
    public void startDownUpdate(){
    	new ConnThread().start();
    	new UpdateThread().start();
    }
    class ConnThread extends Thread {  
	    private static final String Conn_TAG = "ConnThread";  
	      
	    @Override  
	    public void run() {  
	        this.setName(Conn_TAG);  
	        // Looper.prepare has to run before the Handler is created so the handler binds to this
	        // thread's queue; the handler then gets the single message posted to itself below.
	        Looper.prepare();
	        mConnHandler = new Handler() {  
	            @Override  
	            public void handleMessage(Message msg) {  
	            	try {  
	            		// The work runs only when the other thread is not holding isRun and the
	            		// rebuild has not yet finished.
	            		if(!isRun&&!finish){
	            			isRun = true;
	            			sleep(1000);
	            	        int j=0;
	            	        MtbAndroidSys mode=new MtbAndroidSys();
	            	    	// The row matching _id>0 supplies isAllNet, the server address and the
	            	    	// user name and password; if isAllNet is not 1, the handler stops with
	            	    	// a prompt asking to go back and enable network mode.
	            	    	mode=dtbAndroidSys.GetModel("_id>0");
	            	    	if(mode.isAllNet()==1){
		            	        // The message is taken from UpdateThread's handler here but is
		            	        // sent only after a usable reply arrives.
		            	        toUpdate=mUpdateHandler.obtainMessage();
		            	    	// Request text in key=value pairs joined by &, with iType 2 and
		            	    	// the stored credentials, sent to the stored server address on
		            	    	// port 5679.
		            	    	String strSql="iType=2&UserName="+mode.UserName()+"&UserPwd="+mode.UserPwd();
		            	    	Log.v("NPMS", "下载1");
		            	     	Prompt="正在连接服务器，请勿离开网络...";
		            	    	Log.v("NPMS", "下载2");    	
		            	     	try {
		            	        	MySocket mSocket=new MySocket(mode.ServerIP(),5679);
		            	     		mSocket.SendMsg(strSql);  
		            	     		Prompt="服务器连接成功，正在下载数据...";
		            	    		data=mSocket.ReceiveMsg();
		            	    		Log.v("NPMS", data);  
		            				// Clearing isRun here lets UpdateThread's handler pass its
		            				// !isRun check when the message arrives.
		            				isRun = false;
		            	     	} catch (Exception e) {
		            	     		e.printStackTrace();
		            	     	}
		            	    	// Waits in one-second steps and, after 30 steps with no reply,
		            	    	// sets the timeout prompt and gives up; if the socket call above
		            	    	// threw, data stays null and this loop runs the full thirty
		            	    	// seconds.
		            	    	while(data==null){
		            	    		if(j==30){
		            	         		Prompt="连接服务器超时,请检查网络！";
		            	         		break;
		            	    		}
		            	    		sleep(1000);
		            	    		j++;
		            	    	}
		            	    	// A reply of exactly "error" is shown as a server error, a null
		            	    	// reply ends with the timeout prompt, and anything else starts the
		            	    	// update.
		            	    	if(data!=null&&!data.equals("error"))
		            			  mUpdateHandler.sendMessage(toUpdate);
		            	    	else{
		            	    		if("error".equals(data)){
		            	         		Prompt="连接服务器出错！";
		            	    		}	        			
				            	    return;
		            	    	}
	            	    	}else{
		            	    	Prompt="请返回开启网络模式！";				
			            	    return;
	            	    	}
	            		}
	    	        } catch (InterruptedException e) {
	    	            
	    	            e.printStackTrace();
	    	            
	    	        } 
	            }
	        }; 
	    	// The handler posts to itself, so its work runs on this thread once the loop below
	    	// starts.
	    	toConn=mConnHandler.obtainMessage();
	    	mConnHandler.sendMessage(toConn);  
	        // 启动消息循环
	        Looper.loop();  
	    }  
	}
    class UpdateThread extends Thread {  
	    private static final String Upload_TAG = "UploadThread";  
	      
	    @Override  
	    public void run() {  
	        this.setName(Upload_TAG);  
	        Looper.prepare();
	        // 建立消息循环的Handler,得到服务器回复信息后开始更新
	        mUpdateHandler = new Handler() {  
	            @Override  
	            public void handleMessage(Message msg) {  
		        	try {
	            		// isRun is false here only after ConnThread has cleared it on receiving a
	            		// reply, so the rebuild cannot overlap the download.
	            		if(!isRun&&!finish){
	            			isRun = true;
	            	    	MtbAndroidSys mode=new MtbAndroidSys();
	            	    	mode=dtbAndroidSys.GetModel("_id>0");
	            	    	if(mode.isAllNet()==1){
	    	                   	Schedule+=2;
	    	                	Prompt="创建数据库...";
	            				// Every table is emptied before any insert, so afterwards the
	            				// tables hold only the rows in this reply.
	            				TruncateTable("tbInfoCommunity");
	            				TruncateTable("tbMeter_Type");
	            				TruncateTable("tbMeter_Info");
	            				TruncateTable("tbHouses_Floor");
	            				TruncateTable("tbHouses_Unit");
	            				TruncateTable("tbHouses_Room");
	            				TruncateTable("tbOwner_RoomUser");
	            				TruncateTable("tbInfoTel");
	            				TruncateTable("tbHouses_RoomType");
	            				TruncateTable("tbHouses_BuildType");
	    	                   	Schedule+=3;
	    	                   	Log.v("NPMS", "创库结束");
	    	                	Prompt="解析生成数据...";
							// ResolveData and ResolveDataBuf each add their own share to Schedule
							// and post UI messages.
							ResolveData(data);
	    	                   	Log.v("NPMS", "解析结束");
	    	                   	Schedule+=10;
	    	                	Prompt="添加数据...";
	                       	ResolveDataBuf(DataList);
	    	                	Prompt="更新完成";
	    	                   	Log.v("NPMS", "更新完成");
	    	            	   	// Setting the value exactly means rounding in the per-record
	    	            	   	// shares cannot leave the bar short of complete.
	    	            	   	Schedule=100d;
	    	            	}else{
	    	            		Prompt="请返回开启网络模式！";
	    	            	}
	            	    	isRun = false;
	            	    	// finish is set even when network mode is off, so a second message
	            	    	// never repeats the work.
	            	    	finish = true;
	            		}
					} catch (Exception e) {
						e.printStackTrace();
		   			}
	            }
	        }; 
	        // 启动消息循环
	        Looper.loop();  
	    }  
	    /**
	     * Deletes all rows, then resets the table's sqlite_sequence counter so AUTOINCREMENT ids
	     * start again from 1. Any SQL error is printed and swallowed so the remaining tables are
	     * still processed.
	     */
	    public void TruncateTable(String TBName){//清空自增ID表；适用于Sqlite
	    	try{
		    	String strSql="delete from "+TBName;//清空表TBName的语句
		    	dbHelper.myDb.execSQL(strSql); 
		    	strSql="update sqlite_sequence set seq=0 where name='"+TBName+"'";//清空自增字段ID
		    	dbHelper.myDb.execSQL(strSql);
	    	}catch(Exception e){
				e.printStackTrace();
			}
	    }
	    /**
	     * Splits the reply into records on & and each record into fields on |. For example,
	     * "tbInfoTel|5|abc|&tbInfoTel|6|def|&" gives [tbInfoTel, 5, abc] and [tbInfoTel, 6, def].
	     * The results are appended to DataList rather than replacing it.
	     */
	    public void ResolveData(String strData){
	    	ArrayList<String> lst ;
	    	ArrayList<String> lstbuf = new ArrayList<String>();
	    	// An empty reply adds no records but still counts its 5 points of progress below.
	    	if(!strData.equals("")){
		        lst = SplitString(strData, "&");
		        for(int i =0;i<lst.size();i++){
		        	String strTmp = lst.get(i);
		            lstbuf = SplitString(strTmp, "|");
		            DataList.add(lstbuf);
		        }
	    	}
		   	Schedule+=5;
			sendUIMsg();
	    }
		/**
		 * Walks the records in order and builds one model per record whose first field names one
		 * of the ten tables; other names are skipped. Each builder reads DataList at the same
		 * index, so the argument has to be DataList itself.
		 */
		public void ResolveDataBuf(ArrayList<ArrayList<String>> lstDataBuf){
	    	ArrayList<String> lstData=new ArrayList<String>();
	    	List<MtbInfoCommunity> ls_MtbInfoCommunity=new ArrayList<MtbInfoCommunity>();
	    	List<MtbMeter_Type> ls_MtbMeter_Type=new ArrayList<MtbMeter_Type>();
	    	List<MtbMeter_Info> ls_MtbMeter_Info=new ArrayList<MtbMeter_Info>();
	    	List<MtbHouses_Floor> ls_MtbHouses_Floor=new ArrayList<MtbHouses_Floor>();
	    	List<MtbHouses_Unit> ls_MtbHouses_Unit=new ArrayList<MtbHouses_Unit>();
	    	List<MtbHouses_Room> ls_MtbHouses_Room=new ArrayList<MtbHouses_Room>();
	    	List<MtbOwner_RoomUser> ls_MtbOwner_RoomUser=new ArrayList<MtbOwner_RoomUser>();
		    List<MtbInfoTel> ls_MtbInfoTel=new ArrayList<MtbInfoTel>();
		    List<MtbHouses_RoomType> ls_MtbHouses_RoomType=new ArrayList<MtbHouses_RoomType>();
		    List<MtbHouses_BuildType> ls_MtbHouses_BuildType=new ArrayList<MtbHouses_BuildType>();
	        for(int i =0;i<lstDataBuf.size();i++){
	        	lstData=lstDataBuf.get(i);
        		// Blank records are skipped without adding their progress share.
        		if(lstData.size()<=0){
        			continue;
        		}
        		try{
        		// A record that has a number which won't parse, or too few fields, throws out of
        		// its builder, and the catch below skips just that record.
        		if(lstData.get(0).equals("tbInfoCommunity")){
    				ls_MtbInfoCommunity.add(UpdatetbCommunity(i));
        		}
        		if(lstData.get(0).equals("tbMeter_Type")){
    				ls_MtbMeter_Type.add(UpdatetbMeterType(i));
        		}
        		if(lstData.get(0).equals("tbMeter_Info")){
    				ls_MtbMeter_Info.add(UpdatetbMeter(i));
        		}
        		if(lstData.get(0).equals("tbHouses_Floor")){
    				ls_MtbHouses_Floor.add(UpdatetbFloor(i));
        		}
        		if(lstData.get(0).equals("tbHouses_Unit")){
    				ls_MtbHouses_Unit.add(UpdatetbUnit(i));
        		}
        		if(lstData.get(0).equals("tbHouses_Room")){
    				ls_MtbHouses_Room.add(UpdatetbRoom(i));
        		}
        		if(lstData.get(0).equals("tbOwner_RoomUser")){
    				ls_MtbOwner_RoomUser.add(UpdatetbRoomUser(i));
        		}
        		if(lstData.get(0).equals("tbInfoTel")){
    				ls_MtbInfoTel.add(UpdatetbTel(i));
        		}
        		if(lstData.get(0).equals("tbHouses_RoomType")){
    				ls_MtbHouses_RoomType.add(UpdatetbRoomType(i));
        		}
        		if(lstData.get(0).equals("tbHouses_BuildType")){
    				ls_MtbHouses_BuildType.add(UpdatetbBuildType(i));
        		}
        		}catch(NumberFormatException|IndexOutOfBoundsException e){
        			e.printStackTrace();
        		}
            	// Each non-blank record adds 50 divided by the record count, so 200 records add
            	// 0.25 each and 50 in all.
            	Schedule+=(1d/lstDataBuf.size())*50d;
            	sendUIMsg();
	        }
			// Inserts run table by table only after every record is built, and each adds 3 points.
			dtbInfoCommunity.Add(ls_MtbInfoCommunity);
        	Schedule+=3;
			dtbMeter_Type.Add(ls_MtbMeter_Type);
        	Schedule+=3;
			dtbMeter_Info.Add(ls_MtbMeter_Info);
        	Schedule+=3;
			dtbHouses_Floor.Add(ls_MtbHouses_Floor);
        	Schedule+=3;
			dtbHouses_Unit.Add(ls_MtbHouses_Unit);
        	Schedule+=3;
			dtbHouses_Room.Add(ls_MtbHouses_Room);
        	Schedule+=3;
			dtbOwner_RoomUser.Add(ls_MtbOwner_RoomUser);
        	Schedule+=3;
			dtbInfoTel.Add(ls_MtbInfoTel);
        	Schedule+=3;
			dtbHouses_RoomType.Add(ls_MtbHouses_RoomType);
        	Schedule+=3;
			dtbHouses_BuildType.Add(ls_MtbHouses_BuildType);
        	Schedule+=3;
	    }
		/**
		 * Fields map by position, with index 0 being the table name. OpUser and OpTime sit at 16
		 * and 17, after StartManageTime through CommunityAutoCode at 12 to 15, so the order of the
		 * setters does not follow the order of the record.
		 */
		public MtbInfoCommunity UpdatetbCommunity(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbInfoCommunity mode=new MtbInfoCommunity();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.CommunityName(_List.get(7));
            mode.CommunityCode(_List.get(8));
            mode.DefaultCommunity(Integer.parseInt(_List.get(9)));
            mode.Address(_List.get(10));
            mode.PostCode(_List.get(11));
            mode.OpUser(_List.get(16));
            mode.OpTime(_List.get(17));
            mode.StartManageTime(_List.get(12));
            mode.EndManageTime(_List.get(13));
            mode.SortNum(Integer.parseInt(_List.get(14)));
            mode.CommunityAutoCode(Integer.parseInt(_List.get(15)));
            return mode;
		}
		/**
		 * Fields 1 through 20 map in record order; the two meter values parse as float and the
		 * other numbers as int.
		 */
		public MtbMeter_Info UpdatetbMeter(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbMeter_Info mode=new MtbMeter_Info();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.CommunityUID(_List.get(7));
            mode.iType(Integer.parseInt(_List.get(8)));
            mode.ListUID(_List.get(9));
            mode.MeterUID(_List.get(10));
            mode.MeterIniValue(Float.parseFloat(_List.get(11)));
            mode.MeterCode(_List.get(12));
            mode.MeterName(_List.get(13));
            mode.MeterInitDate(_List.get(14));
            mode.OpUser(_List.get(15));
            mode.OpTime(_List.get(16));
            mode.LastReadTime(_List.get(17));
            mode.LastReadValue(Float.parseFloat(_List.get(18)));
            mode.IsRead(Integer.parseInt(_List.get(19)));
            mode.AndroidTime(_List.get(20));
            return mode;
		}
		/**
		 * ThresholdMin and ThresholdMax sit at 9 and 10 and ChargeItemsUID at 11, ahead of OpUser
		 * and OpTime at 12 and 13.
		 */
		public MtbMeter_Type UpdatetbMeterType(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbMeter_Type mode=new MtbMeter_Type();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.CommunityUID(_List.get(7));
            mode.Meter(_List.get(8));
            mode.OpUser(_List.get(12));
            mode.OpTime(_List.get(13));
            mode.ThresholdMin(Integer.parseInt(_List.get(9)));
            mode.ThresholdMax(Integer.parseInt(_List.get(10)));
            mode.ChargeItemsUID(_List.get(11));
            return mode;
		}
		/**
		 * Fields 1 through 14 map in record order.
		 */
		public MtbHouses_Floor UpdatetbFloor(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbHouses_Floor mode=new MtbHouses_Floor();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.CommunityUID(_List.get(7));
            mode.iType(Integer.parseInt(_List.get(8)));
            mode.BuildName(_List.get(9));
            mode.BuildCode(_List.get(10));
            mode.Remark(_List.get(11));
            mode.SortNum(Integer.parseInt(_List.get(12)));
            mode.OpUser(_List.get(13));
            mode.OpTime(_List.get(14));
            return mode;
		}
		/**
		 * Fields 1 through 18 map in record order, with the column, row, code and sort values
		 * parsed as int.
		 */
		public MtbHouses_Unit UpdatetbUnit(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbHouses_Unit mode=new MtbHouses_Unit();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.CommunityUID(_List.get(7));
            mode.FloorUID(_List.get(8));
            mode.UnitName(_List.get(9));
            mode.UnitCode(_List.get(10));
            mode.iCol(Integer.parseInt(_List.get(11)));
            mode.iRow(Integer.parseInt(_List.get(12)));
            mode.UnitAutoCode(Integer.parseInt(_List.get(13)));
            mode.SortNum(Integer.parseInt(_List.get(14)));
            mode.IsAutoCode(Integer.parseInt(_List.get(15)));
            mode.AutoCodeTime(_List.get(16));
            mode.OpUser(_List.get(17));
            mode.OpTime(_List.get(18));
            return mode;
		}
		/**
		 * Fields 1 through 62 map in record order, so a record needs at least 63 entries, counting
		 * the table name, or it throws IndexOutOfBoundsException.
		 */
		public MtbHouses_Room UpdatetbRoom(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbHouses_Room mode=new MtbHouses_Room();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.CommunityUID(_List.get(7));
            mode.FloorUID(_List.get(8));
            mode.UnitUID(_List.get(9));
            mode.RoomName(_List.get(10));
            mode.RoomCode(_List.get(11));
            mode.IsEmpty(Integer.parseInt(_List.get(12)));
            // Areas are rounded to four decimals: "85.123456" parses to about 85.12346 as a float,
            // times 10000 rounds to 851235, and dividing gives 85.1235. Math.round on a float
            // returns an int, so products beyond Integer.MAX_VALUE saturate.
            mode.Area_Construction(Math.round(Float.parseFloat(_List.get(13))*10000)/10000.0);
            mode.Area_Use(Math.round(Float.parseFloat(_List.get(14))*10000)/10000.0);
            mode.Area_Sales(Math.round(Float.parseFloat(_List.get(15))*10000)/10000.0);
            mode.Area_Leasing(Math.round(Float.parseFloat(_List.get(16))*10000)/10000.0);
            mode.Area_XiaoShou(Math.round(Float.parseFloat(_List.get(17))*10000)/10000.0);
            mode.Towards(_List.get(18));
            mode.Spectf(_List.get(19));
            mode.RoomTypeUID(_List.get(20));
            mode.BuildTypeUID(_List.get(21));
            mode.FloorNumber(Integer.parseInt(_List.get(22)));
            mode.RoomC(Integer.parseInt(_List.get(23)));
            mode.RoomR(Integer.parseInt(_List.get(24)));
            mode.SpanX(Integer.parseInt(_List.get(25)));
            mode.SpanY(Integer.parseInt(_List.get(26)));
            mode.LockState(Integer.parseInt(_List.get(27)));
            mode.RoomAutoCode(Integer.parseInt(_List.get(28)));
            mode.ICKey(Integer.parseInt(_List.get(29)));
            mode.ICDecKey(Integer.parseInt(_List.get(30)));
            mode.ProMaturity(_List.get(31));
            mode.RoomAccept(Integer.parseInt(_List.get(32)));
            mode.JionTime(_List.get(33));
            mode.PayTimes(Integer.parseInt(_List.get(34)));
            mode.SettledState(Integer.parseInt(_List.get(35)));
            mode.SettledTime(_List.get(36));
            mode.SettledReadMeterUID(_List.get(37));
            mode.ChargeStartTime(_List.get(38));
            mode.DecState(Integer.parseInt(_List.get(39)));
            mode.DecBeginTime(_List.get(40));
            mode.DecEndTime(_List.get(41));
            mode.Remark(_List.get(42));
            mode.DecPerNum(Integer.parseInt(_List.get(43)));
            mode.DecPerNumAdd(Integer.parseInt(_List.get(44)));
            mode.DecInterimTime(_List.get(45));
            mode.DecDaysNum(Integer.parseInt(_List.get(46)));
            mode.DecForecastTime(_List.get(47));
            mode.DecTrueStopTime(_List.get(48));
            mode.DecFirstAccTime(_List.get(49));
            mode.DecRevAccTime(_List.get(50));
            mode.DecFirstAccState(Integer.parseInt(_List.get(51)));
            mode.DecRevAccState(Integer.parseInt(_List.get(52)));
            mode.SortNum(Integer.parseInt(_List.get(53)));
            mode.DecAdvanceDays(Integer.parseInt(_List.get(54)));
            mode.ProMatNoticeTime(_List.get(55));
            mode.CurrNoticeDayNum(Integer.parseInt(_List.get(56)));
            mode.PropertyOwnerUID(_List.get(57));
            mode.CoOwnerPer1UID(_List.get(58));
            mode.CoOwnerPer2UID(_List.get(59));
            mode.UsePerUID(_List.get(60));
            mode.OpUser(_List.get(61));
            mode.OpTime(_List.get(62));
            return mode;
		}
		/**
		 * Fields 1 through 32 map in record order, and Sex, the flags and the counters are parsed
		 * as int.
		 */
		public MtbOwner_RoomUser UpdatetbRoomUser(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbOwner_RoomUser mode=new MtbOwner_RoomUser();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.iType(Integer.parseInt(_List.get(7)));
            mode.ListUID(_List.get(8));
            mode.UserName(_List.get(9));
            mode.UserName2(_List.get(10));
            mode.Sex(Integer.parseInt(_List.get(11)));
            mode.Residence(_List.get(12));
            mode.Birthplace(_List.get(13));
            mode.Literacy(_List.get(14));
            mode.ProvID(_List.get(15));
            mode.Workplace(_List.get(16));
            mode.MainTelUID(_List.get(17));
            mode.Remark(_List.get(18));
            mode.PhotoImgUrl(_List.get(19));
            mode.UserType(Integer.parseInt(_List.get(20)));
            mode.IsMain(Integer.parseInt(_List.get(21)));
            mode.IsNotice(Integer.parseInt(_List.get(22)));
            mode.IsMainUsed(Integer.parseInt(_List.get(23)));
            mode.AutoCode(Integer.parseInt(_List.get(24)));
            mode.Nationality(_List.get(25));
            mode.BirthDay(_List.get(26));
            mode.Address(_List.get(27));
            mode.RelationWithOwner(_List.get(28));
            mode.OtherInfo(_List.get(29));
            mode.SortNum(Integer.parseInt(_List.get(30)));
            mode.OpUser(_List.get(31));
            mode.OpTime(_List.get(32));
            return mode;
		}
		/**
		 * Fields 1 through 21 map in record order; ListID2 is the only int between ListUID and
		 * TelNum.
		 */
		public MtbInfoTel UpdatetbTel(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbInfoTel mode=new MtbInfoTel();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.iType(Integer.parseInt(_List.get(7)));
            mode.ListUID(_List.get(8));
            mode.ListID2(Integer.parseInt(_List.get(9)));
            mode.TelNum(_List.get(10));
            mode.UseTimes(Integer.parseInt(_List.get(11)));
            mode.IsMain(Integer.parseInt(_List.get(12)));
            mode.IsMainTel(Integer.parseInt(_List.get(13)));
            mode.AreaCode(_List.get(14));
            mode.NoAreaTel(_List.get(15));
            mode.FirstCallTime(_List.get(16));
            mode.LastCallTime(_List.get(17));
            mode.FirstInTime(_List.get(18));
            mode.LastInTime(_List.get(19));
            mode.IsLegalize(Integer.parseInt(_List.get(20)));
            mode.IsNotice(Integer.parseInt(_List.get(21)));
            return mode;
		}
		/**
		 * The area fields use Double.valueOf without the four-decimal rounding that rooms get.
		 */
		public MtbHouses_RoomType UpdatetbRoomType(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
             MtbHouses_RoomType mode=new MtbHouses_RoomType();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.CommunityUID(_List.get(7));
            mode.RoomTypeName(_List.get(8));
            mode.Area_Construction(Double.valueOf(_List.get(9)));
            mode.Area_Use(Double.valueOf(_List.get(10)));
            mode.Area_Sales(Double.valueOf(_List.get(11)));
            mode.Area_Leasing(Double.valueOf(_List.get(12)));
            mode.Spectf(_List.get(13));
            mode.OpUser(_List.get(14));
            mode.OpTime(_List.get(15));
            return mode;
		}
		/**
		 * Fields 1 through 11 map in record order, and everything after IsDel stays text.
		 */
		public MtbHouses_BuildType UpdatetbBuildType(int i){
			ArrayList<String> _List=new ArrayList<String>();
			_List=DataList.get(i);
            MtbHouses_BuildType mode=new MtbHouses_BuildType();
            mode.ID(Integer.parseInt(_List.get(1)));
            mode.UID(_List.get(2));
            mode.VER(Integer.parseInt(_List.get(3)));
            mode.PINYIN(_List.get(4));
            mode.OP(Integer.parseInt(_List.get(5)));
            mode.IsDel(Integer.parseInt(_List.get(6)));
            mode.CommunityUID(_List.get(7));
            mode.BuildTypeName(_List.get(8));
            mode.TypeCode(_List.get(9));
            mode.Remark(_List.get(10));
            mode.Color(_List.get(11));
            return mode;
		}
	    /**
	     * Returns each piece that is followed by ch, in order, and drops the text after the last
	     * ch: "a|b|c" gives [a, b], while "a|b|c|" gives [a, b, c]. Adjacent separators give empty
	     * strings, and a blank source gives an empty list.
	     */
	    public ArrayList<String> SplitString(String Source,String ch){
	    	 ArrayList<String> lst = new ArrayList<String>();
	    	int j = 0;
	    	String temp = Source;
	    	if (Source.trim().equals(""))
	    	{
	    	    return lst;
	    	}
	    	// j = i + 1 skips exactly one character, so ch must be a single character, as it is
	    	// for both callers.
	    	for (int i = temp.indexOf(ch); i != -1; i = temp.indexOf(ch, i + 1))
	    	{
	    		lst.add(temp.substring(j, i));
	    	    j = i + 1;
	    	}
	    	return lst;
	    }
		/**
		 * Maps the ids in the reply to the ids the local table holds and rewrites the matching
		 * foreign keys. For each record of PKTableName it searches the local table on every column
		 * value except _id, and takes the _id found as newID, or 0 if none is found. When newID
		 * differs from the record's id, it changes FieldName in FKTableName from the old id to the
		 * new one.
		 */
		public void EfficacyData(String PKTableName,String FKTableName, String FieldName){
			int newID=0,tmpID=0;
			Cursor mCursor = null,fCursor;
			// Only these six names set a cursor, and the cursor is used for its column names and
			// to check that the table has rows.
			if(PKTableName.equals("tbInfoCommunity")){
				mCursor = dtbInfoCommunity.GetListDataCursor("",-1,-1);
			}
			if(PKTableName.equals("tbMeter_Type")){
				mCursor = dtbMeter_Type.GetListDataCursor("",-1,-1);
			}
			if(PKTableName.equals("tbMeter_Info")){
				mCursor = dtbMeter_Info.GetListDataCursor("",-1,-1);
			}
			if(PKTableName.equals("tbHouses_Floor")){
				mCursor = dtbHouses_Floor.GetListDataCursor("",-1,-1);
			}
			if(PKTableName.equals("tbHouses_Unit")){
				mCursor = dtbHouses_Unit.GetListDataCursor("",-1,-1);
			}
			if(PKTableName.equals("tbHouses_Room")){
				mCursor = dtbHouses_Room.GetListDataCursor("",-1,-1);
			}
			ArrayList<String> _List=new ArrayList<String>();
			// Nothing is remapped if the primary table is empty.
			if(mCursor.moveToFirst()){//查找主表数据是否正确
				
	        	for(int i =0;i<DataList.size();i++){ 
	            	_List=DataList.get(i);
	            	if(_List.get(0).equals(PKTableName)){//根据主表ID创建从表的字段
		            	String strSql="select _id from "+PKTableName+" where ";
	            	    String tmp1="";
	            	    // values are passed as bound arguments
	            	    ArrayList<String> args=new ArrayList<String>();
	            	    // Cursor column j is matched with record field j+1, so the local column
	            	    // order must match the reply's field order after the table name.
	            	    for(int j=0;j<mCursor.getColumnCount();j++){
		            	    	// The last column gets no trailing " and ", which closes the where
		            	    	// clause.
		            	    	if(j==mCursor.getColumnCount()-1){
			            		    if(_List.get(j+1)!=null){
											tmp1+=mCursor.getColumnName(j)+"=";
			            		    	tmp1+="?";
			            		    	args.add(_List.get(j+1));
			            		    }
			            		}else{
			            		    if(_List.get(j+1)!=null){
			            		    	// _id is kept out of the search, and the record's old id
			            		    	// is taken from field 1 instead.
			            		    	if(mCursor.getColumnName(j).equals("_id")){
			            		    		tmpID=Integer.parseInt(_List.get(1));
			            		    	}else{
											tmp1+=mCursor.getColumnName(j)+"=";
			            		    		tmp1+="?"+" and ";
			            		    		args.add(_List.get(j+1));
			            		    	}
			            		    }
			            			
			            		}
	            	    }
	            	    strSql+=tmp1;
	        			// Values go in as bound ? arguments; only table and column names are
	        			// joined into the query text.
	        			fCursor = dbHelper.myDb.rawQuery(strSql, args.toArray(new String[0]));
	    	            if(fCursor.moveToFirst()){
	    	            	newID=fCursor.getInt(fCursor.getColumnIndex("_id"));
	    	            }else{
	    	            	newID=0;
	    	            }
	    	            // For example, a record with id 7 found locally as _id 3 gives "Update FK
	    	            // Set F=3 Where F=7".
	    	            if(newID!=tmpID){
	    	            	// For ListID, only rows with iType=3 are changed, which leaves other
	    	            	// list types untouched.
	    	            	if(FieldName.equals("ListID")){//Owner表和InfoTel表关键
	    	            		strSql="Update "+FKTableName+" Set "+FieldName+"="+String.valueOf(newID)+" Where "+FieldName+"="+String.valueOf(tmpID)+" and iType=3";
	    	            	}else{
	    	            		strSql="Update "+FKTableName+" Set "+FieldName+"="+String.valueOf(newID)+" Where "+FieldName+"="+String.valueOf(tmpID);
	    	            	}
    	        			dbHelper.myDb.execSQL(strSql);
	    	            }
	            	}
	        	}
	        	
			}
			return;
		}
    }
}
