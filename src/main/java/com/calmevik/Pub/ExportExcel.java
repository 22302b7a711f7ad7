/*
 * Exports meter, meter-reading and room records from the local tables into .xls workbooks with the
 * jxl library, and reports progress and results on the thread that built the object. Each export
 * picks a folder from ImExportUrl in the settings row, or falls back to npms/Excel under external
 * storage. SetMeterTitle creates an empty one-sheet workbook there, which is then reopened as a
 * writable copy. A background thread writes a header row and one row per record, then writes the
 * file back. Workers never touch views: they post LOADINGACTION with a 0–100 percentage, or
 * ACTIONERROR with a message, to mMainHandler, which drives the shared mDialog and the toasts.
 */
package com.calmevik.Pub;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dal.DtbAndroidSys;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Info;
import dal.DtbMeter_ReadList;
import dal.DtbMeter_Type;
import dal.DtbOwner_RoomUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Alignment;
import jxl.write.Border;
import jxl.write.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import model.MtbAndroidSys;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import model.MtbMeter_Info;
import model.MtbMeter_ReadList;
import model.MtbMeter_Type;
import model.MtbOwner_RoomUser;

/**
 * One instance holds a single current progress dialog in mDialog. Starting another export while
 * one runs replaces that field. Both workers then post into the same handler, so the first one to
 * reach 100 closes whichever dialog is current.
 */
public class ExportExcel {
	
	/**
	 * Context for every ProgressDialog, AlertDialog and toast. It is stored after the handler is
	 * built, but the handler reads it only while handling a message, which can only happen once an
	 * export has been started on a finished object.
	 */
	private Context _Context;
	/**
	 * Collects the row positions sent in arg2 of LOADINGACTION; any value other than -1 is added.
	 * The final toast reports how many entries it holds. Every progress message posted in this
	 * class passes -1.
	 */
	ArrayList<String> errorList = new ArrayList<String>();
	
	/**
	 * Values of Message.what shared by the workers and the handler. LOADINGACTION carries the
	 * percentage in arg1 and a row position or -1 in arg2. ACTIONERROR carries the text to show in
	 * obj.
	 */
	private static final int LOADINGACTION = 2000;
	private static final int ACTIONEND = 2001;
	private static final int ACTIONERROR = 2010;
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * running the constructor. The object must therefore be created on a thread with a Looper,
	 * normally the UI thread. Otherwise the dialog and toast calls made in handleMessage would not
	 * run there.
	 */
	private Handler mMainHandler;
	//进度条对话框
	ProgressDialog mDialog;
	
	/**
	 * Used both as the dialog maximum and as the completion signal. A LOADINGACTION whose arg1
	 * equals exactly 100 closes the dialog and shows the summary. Each export loop reaches that
	 * value only on its last row.
	 */
	private static final int MAXLOAD = 100;
	
	/**
	 * One accessor per table, all built from the same Context. The click handlers use them on the
	 * UI thread and the export threads use them from the background.
	 */
	final DtbMeter_Info dtbMeter_Info;
	final DtbInfoCommunity dtbInfoCommunity;
	final DtbMeter_Type dtbMeter_Type;
	final DtbMeter_ReadList dtbMeter_ReadList;
	final DtbHouses_Room dtbHouses_Room;
	final DtbHouses_Floor dtbHouses_Floor;
	final DtbHouses_Unit dtbHouses_Unit;
	final DtbOwner_RoomUser dtbOwner_RoomUser;
	final DtbAndroidSys dtbAndroidSys;
	
	/**
	 * Builds the table accessors first, then the handler, then keeps the Context. This fixes the
	 * handler's thread to the caller's thread, as noted on mMainHandler.
	 */
	public ExportExcel(Context context)
	{
		dtbMeter_Info=new DtbMeter_Info(context);
		dtbInfoCommunity=new DtbInfoCommunity(context);
		dtbMeter_Type=new DtbMeter_Type(context);
		dtbMeter_ReadList=new DtbMeter_ReadList(context);
		dtbHouses_Room=new DtbHouses_Room(context);
		dtbHouses_Floor=new DtbHouses_Floor(context);
		dtbHouses_Unit=new DtbHouses_Unit(context);
		dtbOwner_RoomUser=new DtbOwner_RoomUser(context);
		dtbAndroidSys=new DtbAndroidSys(context);
		
		//消息抽象处理     
	    mMainHandler = new Handler(){
            @Override
            public void handleMessage(Message msg){                   
                // Only LOADINGACTION and ACTIONERROR are handled; a message with any other code
                // does nothing.
                switch(msg.what){
                case LOADINGACTION:
                	// arg2 is -1 when no row failed, so only real positions are counted.
                	int position = msg.arg2;
            		if(position != -1) errorList.add(Integer.toString(position));
            		
                	int load = msg.arg1;
                	// The dialog may already be dismissed or replaced by another export, so
                	// setProgress is called only on a showing dialog. The completion check below
                	// still runs either way.
                	if(mDialog != null && mDialog.isShowing()) mDialog.setProgress(load);
    				// Completion means arg1 is exactly 100. With 3 rows the worker posts 1*100/3 =
    				// 33, then 66, then 3*100/3 = 100. The last one closes the dialog and shows
    				// the toast.
    				if(load == MAXLOAD) {
    					closeDialog();
    					// The count in the message is the size of errorList, which keeps growing
    					// across exports made with this object.
    					if(errorList.size()>0) ShowMsg("数据导出完毕,有" + errorList.size() + "条数据导入失败");
    					else ShowMsg("数据导出完毕");
    				}
                    break;
                // Any error ends the visible export: the dialog closes and the String carried in
                // obj is shown. A null obj is dropped by ShowMsg.
                case ACTIONERROR:
                	closeDialog();
                	String error_msg  = (String)msg.obj;
            		ShowMsg(error_msg);
                	break;
                }
            }
	    };
	    _Context=context;
	}
	
	/**
	 * Dismisses a dialog that is still showing, then returns a new one without storing or showing
	 * it. Each caller assigns the result to mDialog and calls show itself. The bar runs from 0 to
	 * MAXLOAD and ignores touches outside the dialog.
	 */
	private ProgressDialog getProgressDialog(String title){
        if(mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    	ProgressDialog dialog = new ProgressDialog(_Context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMax(MAXLOAD);
        dialog.setTitle(title);
        return dialog;
    }
	
	/**
	 * A null message is ignored; otherwise a short toast is shown. Toast needs a Looper thread,
	 * which is why workers go through the handler instead of calling this directly.
	 */
	private void ShowMsg(String msg){
		if(msg == null) return;
		Toast.makeText(_Context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * mDialog is set to null even when it was not showing. Later progress messages then find null
	 * and skip setProgress.
	 */
	private void closeDialog(){
		if(mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        mDialog = null;
    }
	
	/**
	 * Makes the quoted literal used in every UID= filter. String.valueOf turns null into the text
	 * null, and sqlEscapeString wraps the text in single quotes and doubles any quote inside. For
	 * example, ab'c becomes 'ab''c'.
	 */
	private static String toSqlLiteral(Object value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	//新建空白Excel文件，返回文件路径
	private String SetMeterTitle(int ident,String FilePath,String Title,int ColCount,int RowCount){
    	// ident chooses the file name. 1 (meters) and 2 (readings) add a timestamp, so each export
    	// makes a new file. 3 (room template) and 4 (meter template) use fixed names, so an
    	// existing file of that name is overwritten. FilePath is joined as given, so it must end
    	// with a separator, as the fallback path does.
    	String tempName=null;
    	try {
    		switch(ident){
    		case 1:
    			tempName=FilePath+ExcelName("挂表一览表_")+".xls";
    			break;
    		case 2:
    			tempName=FilePath+ExcelName("抄表一览表_")+".xls";
    			break;
    		case 3:
    			tempName=FilePath+"房间基本信息模版"+".xls";
    			break;
    		case 4:
    			tempName=FilePath+"表基本信息模版"+".xls";
    			break;
    		}
    		// An unknown ident leaves tempName null and posts the error. new File(null) then
    		// throws a NullPointerException, which the catch below handles.
    		if(tempName==null) Message.obtain(mMainHandler, ACTIONERROR, "表头设置出错请检查").sendToTarget();
			//新建文档
			WritableWorkbook book = Workbook.createWorkbook(new File(tempName));
			//生成名为"Sheet1"的工作表，参数0表示这是第一页
			book.createSheet("Sheet1", 0);
	    	// The blank workbook is written and closed here so that callers can reopen the file
	    	// with Workbook.getWorkbook right after this returns.
	    	book.write();
			book.close();
			return tempName;
		} catch (Exception e) {
			// On failure the error is posted and tempName is still returned. The caller then goes
			// on to open whatever path it holds.
			Message.obtain(mMainHandler, ACTIONERROR, "表头设置出错请检查").sendToTarget();
    		e.printStackTrace();
		}
    	return tempName;
    }
	/**
	 * Appends the current local time, in the pattern yyyy-MM-dd_HHmmss, to the prefix. The result
	 * sorts by time and changes once per second, so two calls in the same second give the same
	 * name.
	 */
	private String ExcelName(String TitleStr){
		//时间格式化
		SimpleDateFormat formattime=new SimpleDateFormat("yyyy-MM-dd_HHmmss");
		//获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		return TitleStr+formattime.format(curDate);
	}
	public void dialog()
	{}
	
	/**
	 * Copies fromFile to toFile in 1024-byte chunks. It returns 0 on success, or -1 if opening,
	 * reading or writing throws. An existing toFile is overwritten.
	 */
	public 	int CopySdcardFile(String fromFile, String toFile) 
	{
		 
		try
		{
			InputStream fosfrom = new FileInputStream(fromFile);	
			OutputStream fosto = new FileOutputStream(toFile);		
			byte bt[] = new byte[1024];					
			int c;
			// read returns -1 at end of file, so the loop writes only the c bytes actually read on
			// each pass.
			while ((c = fosfrom.read(bt)) > 0) 
			{			
				fosto.write(bt, 0, c);		
			}
			fosfrom.close();
			fosto.close();
			
			return 0;
		} 
		catch (Exception ex)
		{			
			return -1;
		}
	}
	/**
  	 * 导出表模版
  	 */
	public void ExportExcelMeterTemplate(){
		// The settings row is read here only to locate the current template and decide whether to
		// ask before replacing it. The click handler and the worker each read it again.
		MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
		File file=null;
		// A null or empty ImExportUrl falls back to npms/Excel under external storage. Every path
		// below is built by this same rule, so the backup, the check and the new file all point
		// into one folder.
		if(mtbAndroidSys.ImExportUrl()!=null && mtbAndroidSys.ImExportUrl().length()>0){
    		file=new File(mtbAndroidSys.ImExportUrl().toString()+"表基本信息模版"+".xls");
    	}else{
    		file =new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/表基本信息模版.xls");
    	}
		// An existing template is backed up and replaced only after the user confirms. With no
		// template there is nothing to lose, and the export starts at once in the else branch.
		if(file.exists()){
			AlertDialog.Builder builder=new AlertDialog.Builder(_Context);
			builder.setMessage("确定后将备份当前模版，然后覆盖模版是否确定？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
				
				@Override
              	public void onClick(DialogInterface dialog, int which) {
					// Settings are read again at click time, so the backup uses the folder
					// configured at that moment.
					MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
					if(mtbAndroidSys.ImExportUrl()!=null && mtbAndroidSys.ImExportUrl().length()>0){
	             		// The backup is taken on the UI thread before the worker starts. That
	             		// ordering makes it hold the old template before SetMeterTitle overwrites
	             		// the same file name.
	             		CopySdcardFile(mtbAndroidSys.ImExportUrl()+"表基本信息模版.xls",mtbAndroidSys.ImExportUrl()+ExcelName("表基本信息模版备份")+".xls");
	        		}else{
	        			CopySdcardFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/表基本信息模版.xls",Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/"+ExcelName("表基本信息模版备份")+".xls");
	             	}
					mDialog = getProgressDialog("导出三表基础数据模版");
	    	    	mDialog.show();
					// Queries and file writing run on a new thread, which reports back only
					// through mMainHandler.
					new Thread(){
						public void run(){
			    	    	try {
			    	    		// This cursor only answers whether the meter table has a row. When
			    	    		// it is empty, the error is posted and no template file is
			    	    		// created.
			    	    		Cursor rs1=dtbMeter_Info.GetListDataCursor("1=1", -1, -1);
			    	    		rs1.moveToFirst();
		    	    			if(rs1.moveToFirst()){
		    	    				String TabName="";
		    	    				MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
		    	    				if(mtbAndroidSys.ImExportUrl()!=null && mtbAndroidSys.ImExportUrl().length()>0){
				            			// ident 4 gives the fixed template name, so this recreates
				            			// the template in place as a blank workbook.
				            			TabName=SetMeterTitle(4,mtbAndroidSys.ImExportUrl(),"表基本信息模版",13,2);
				            		}else{
				            			TabName=SetMeterTitle(4,Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/","表基本信息模版",13,2);
				            		}
				            	    // A jxl Workbook is read-only. createWorkbook(file, book)
				            	    // makes a writable copy whose write puts the result back at
				            	    // the same path.
				            	    Workbook book = Workbook.getWorkbook(new File(TabName));
				                	WritableWorkbook wwb = Workbook.createWorkbook(new File(TabName),book); 
				                	WritableSheet sheet = wwb.getSheet(0);
				                	// One centred cell format is shared by the header and every
				                	// data cell.
				                	WritableCellFormat wc = new WritableCellFormat();
				            		wc.setAlignment(Alignment.CENTRE);
				                	// Written from row 0; two rows inserted on top before writing put the
				                	// header on row 2 and data from row 3, as the new-file branch and the imports.
				                	Label labCommName = new Label(0, 0, "片区名称",wc);
				                	// Widths are in characters: 20 for the first column, 14 for
				                	// the others, and 10 for the last.
				                	sheet.setColumnView(0,20);
				            	    sheet.addCell(labCommName);
				            	    Label labMeterTypeName = new Label(1, 0, "表类型名称",wc);
				            	    sheet.setColumnView(1,14);
				            	    sheet.addCell(labMeterTypeName);
				            	    // The header explains iType codes 1 to 4 because column 2
				            	    // below writes the code as a bare number.
				            	    Label labiType=new Label(2,0,"表类型所属(1:总表,2:房间表,3:配属设施表,4:公摊表)",wc);
				            	    sheet.setColumnView(2,14);
				            	    sheet.addCell(labiType);
				            	    Label labFloorName = new Label(3,0, "楼栋名称",wc);
				            	    sheet.setColumnView(3,14);
				            	    sheet.addCell(labFloorName);
				            	    Label labUnitName = new Label(4, 0, "单元名称",wc);
				            	    sheet.setColumnView(4,14);
				            	    sheet.addCell(labUnitName);
				            	    Label labRoomName = new Label(5, 0, "房间名称",wc);
				            	    sheet.setColumnView(5,14);
				            	    sheet.addCell(labRoomName);
				            	    Label labMeterIniValue = new Label(6, 0, "表初始值",wc);
				            	    sheet.setColumnView(6,14);
				            	    sheet.addCell(labMeterIniValue);
				            	    Label labMeterCode = new Label(7, 0, "表号",wc);
				            	    sheet.setColumnView(7,14);
				            	    sheet.addCell(labMeterCode);
				            	    Label labMeterName = new Label(8, 0, "表名称",wc);
				            	    sheet.setColumnView(8,14);
				            	    sheet.addCell(labMeterName);
				            	    Label labMeterInitDate = new Label(9, 0, "房间表开始计费时间",wc);
				            	    sheet.setColumnView(9,14);
				            	    sheet.addCell(labMeterInitDate);
				            	    Label labLastReadTime = new Label(10, 0, "上次抄表时间",wc);
				            	    sheet.setColumnView(10,14);
				            	    sheet.addCell(labLastReadTime);
				            	    Label labLastReadValue = new Label(11, 0, "上次抄表表值",wc);
				            	    sheet.setColumnView(11,14);
				            	    sheet.addCell(labLastReadValue);
				            	    Label labOpUser = new Label(12, 0, "操作用户",wc);
			                	    sheet.setColumnView(12,10);
			                	    sheet.addCell(labOpUser);
				                	// Rows are numbered from 1, directly under the header.
				                	int r = 1;
				            	    // A second query over the same table supplies the rows to
				            	    // write; rs1 served only for the emptiness check.
				            	    Cursor rs=dtbMeter_Info.GetListDataCursor("1=1", -1, -1); 
				            	    int temp;
				            	    rs.moveToFirst();
				            	    while(!rs.isAfterLast()){
				            	    	// The loop is bounded by the cursor's own column count,
				            	    	// not by the 13 headers. Each index 0 to 12 is mapped by
				            	    	// hand to a field read by column name, and higher indices
				            	    	// write nothing. If the cursor had fewer columns, the
				            	    	// later sheet columns would stay empty.
				            	    	for(int c=0;c!=rs.getColumnCount();c++){
				            	    		if(c==0){
				            	    			// Column 0 resolves the row's CommunityUID to the
				            	    			// community name with a separate query for every
				            	    			// row.
				            	    			MtbInfoCommunity mtbInfoCommunity=dtbInfoCommunity.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CommunityUID"))));
				            	    			Label labContent = new Label(c, r,mtbInfoCommunity.CommunityName(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==1){
				            	    			// Column 1 reads the MeterUID field of the meter row
				            	    			// and looks it up by UID in the meter-type table to
				            	    			// get its name.
				            	    			MtbMeter_Type mtbMeter_Type=dtbMeter_Type.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("MeterUID"))));
				            	    			Label labContent = new Label(c, r,mtbMeter_Type.Meter(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==2){
				            	    			Label labContent = new Label(c, r,String.valueOf(rs.getInt(rs.getColumnIndex("iType"))),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else{
				            	    			//总表和公摊表没有所属房间
				            	    			if(rs.getInt(rs.getColumnIndex("iType"))!=1 && rs.getInt(rs.getColumnIndex("iType"))!=4){
				            	    				if(c==3){
				            	    					// Columns 3 to 5 each repeat the room lookup by
				            	    					// ListUID. One room-bound meter therefore costs
				            	    					// three room queries plus the floor and unit
				            	    					// queries.
				            	    					MtbHouses_Room mtbHouses_Room=dtbHouses_Room.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("ListUID"))));
				            	    					MtbHouses_Floor mtbHouses_Floor=dtbHouses_Floor.GetModel("UID="+toSqlLiteral(mtbHouses_Room.FloorUID()));
				            	    					Label labContent = new Label(c, r,mtbHouses_Floor.BuildName(),wc);
			            	    						sheet.addCell(labContent);
			            	    						// continue moves straight to the next column once
			            	    						// the room-bound cell is written.
			            	    						continue;
				            	    				}
				            	    				if(c==4){
				            	    					MtbHouses_Room mtbHouses_Room=dtbHouses_Room.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("ListUID"))));
				            	    					MtbHouses_Unit mtbHouses_Unit=dtbHouses_Unit.GetModel("UID="+toSqlLiteral(mtbHouses_Room.UnitUID()));
				            	    					Label labContent = new Label(c, r,mtbHouses_Unit.UnitName(),wc);
			            	    						sheet.addCell(labContent);
			            	    						continue;
				            	    				}
				            	    				if(c==5){
				            	    					MtbHouses_Room mtbHouses_Room=dtbHouses_Room.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("ListUID"))));
				            	    					Label labContent = new Label(c, r,mtbHouses_Room.RoomName(),wc);
			            	    						sheet.addCell(labContent);
			            	    						continue;
				            	    				}
				            	    			}
				            	    			// Columns 6 to 12 copy cursor fields as text,
				            	    			// whatever the row's iType.
				            	    			if(c==6){
				            	    				Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterIniValue")),wc);
					            	    			sheet.addCell(labContent);
				            	    			}else if(c==7){
				            	    				Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterCode")),wc);
					            	    			sheet.addCell(labContent);
				            	    			}else if(c==8){
				            	    				Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterName")),wc);
					            	    			sheet.addCell(labContent);
				            	    			}else if(c==9){
				            	    				Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterInitDate")),wc);
					            	    			sheet.addCell(labContent);
				            	    			}else if(c==10){
				            	    				Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("LastReadTime")),wc);
					            	    			sheet.addCell(labContent);
				            	    			}else if(c==11){
				            	    				Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("LastReadValue")),wc);
					            	    			sheet.addCell(labContent);
				            	    			}else if(c==12){
				            	    				Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("OpUser")),wc);
					            	    			sheet.addCell(labContent);
				            	    			}
				            	    		}
				            	    	}
				            	    	// Progress is the share of rows done, by integer division.
				            	    	// With 7 rows it posts 14, 28, 42, 57, 71, 85, and on the
				            	    	// last row 7*100/7 = 100, which the handler takes as
				            	    	// completion.
				            	    	temp = rs.getCount();
				            	    	int load = r*MAXLOAD/temp;
				            	    	Message.obtain(mMainHandler, LOADINGACTION, load, -1).sendToTarget();
				                		r++;
				            	    	rs.moveToNext();
				            	    }
				                	sheet.insertRow(0);
				                	sheet.insertRow(0);
				                	wwb.write();
				                	wwb.close();
				                	rs.close();
				                	book.close();
		    	    			}else{
		    	    				// An empty meter table ends with an error toast and no new
		    	    				// file. The backup copy made at click time still exists.
		    	    				Message.obtain(mMainHandler, ACTIONERROR, "挂表数据库为空请检查数据库数据").sendToTarget();
			    	    		}
			    	    		rs1.close();
			    	    	} catch (Exception e) {
			    	    		// Any exception from the lookups, jxl or file access is shown as
			    	    		// one generic message; the stack trace goes only to the log.
			    	    		Message.obtain(mMainHandler, ACTIONERROR, "导出数据出错").sendToTarget();
			    	    		e.printStackTrace();
			    	    	}
						}
					}.start();
				}
			});
			// Cancelling keeps the existing template untouched and makes no backup.
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}else{
			// With no template on disk there is nothing to back up, so the dialog and worker start
			// directly.
			mDialog = getProgressDialog("导出三表基础数据模版");
			mDialog.show();
			new Thread(){
				public void run(){
    	    		String TabName="";
    	    		try {
    	    			// Same emptiness check as in the confirm path.
    	    			Cursor rs1=dtbMeter_Info.GetListDataCursor("1=1", -1, -1);
    	    			rs1.moveToFirst();
	    	    		if(rs1.moveToFirst()){
	            	    	MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
	            	    	if(mtbAndroidSys.ImExportUrl()!=null && mtbAndroidSys.ImExportUrl().length()>0){
	            	    		// Same blank template as the confirm path. From here the sheet is
	            	    		// laid out in its final rows directly, instead of shifting rows at
	            	    		// the end.
	            	    		TabName=SetMeterTitle(4,mtbAndroidSys.ImExportUrl(),"表基本信息模版",13,2);
	            	    	}else{
	            	    		TabName=SetMeterTitle(4,Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/","表基本信息模版",13,2);
	            	    	}
	            	    	// Reopens the blank file and makes the writable copy that is saved
	            	    	// back over it.
	            	    	Workbook book = Workbook.getWorkbook(new File(TabName));
	                	    WritableWorkbook wwb = Workbook.createWorkbook(new File(TabName),book); 
	                	    WritableSheet sheet = wwb.getSheet(0);
	                	    WritableCellFormat wc = new WritableCellFormat();
	                	    wc.setAlignment(Alignment.CENTRE);
	                	    // The header goes straight to row 2, leaving rows 0 and 1 empty. This
	                	    // matches the layout the confirm path reaches after its two insertRow
	                	    // calls.
	                	    Label labCommName = new Label(0, 2, "片区名称",wc);
	                	    sheet.setColumnView(0,20);
	            	    	sheet.addCell(labCommName);
	            	    	Label labMeterTypeName = new Label(1, 2, "表类型名称",wc);
	            	    	sheet.setColumnView(1,14);
	            	    	sheet.addCell(labMeterTypeName);
	            	    	Label labiType=new Label(2,2,"表类型所属(1:总表,2:房间表,3:配属设施表,4:公摊表)",wc);
	            	    	sheet.setColumnView(2,14);
	            	    	sheet.addCell(labiType);
	            	    	Label labFloorName = new Label(3,2, "楼栋名称",wc);
	            	    	sheet.setColumnView(3,14);
	            	    	sheet.addCell(labFloorName);
	            	    	Label labUnitName = new Label(4, 2, "单元名称",wc);
	            	    	sheet.setColumnView(4,14);
	            	    	sheet.addCell(labUnitName);
	            	    	Label labRoomName = new Label(5, 2, "房间名称",wc);
	            	    	sheet.setColumnView(5,14);
	            	    	sheet.addCell(labRoomName);
	            	    	Label labMeterIniValue = new Label(6, 2, "表初始值",wc);
	            	    	sheet.setColumnView(6,14);
	            	    	sheet.addCell(labMeterIniValue);
	            	    	Label labMeterCode = new Label(7, 2, "表号",wc);
	            	    	sheet.setColumnView(7,14);
	            	    	sheet.addCell(labMeterCode);
	            	    	Label labMeterName = new Label(8, 2, "表名称",wc);
	            	    	sheet.setColumnView(8,14);
	            	    	sheet.addCell(labMeterName);
	            	    	Label labMeterInitDate = new Label(9, 2, "房间表开始计费时间",wc);
	            	    	sheet.setColumnView(9,14);
	            	    	sheet.addCell(labMeterInitDate);
	            	    	Label labLastReadTime = new Label(10, 2, "上次抄表时间",wc);
	            	    	sheet.setColumnView(10,14);
	            	    	sheet.addCell(labLastReadTime);
	            	    	Label labLastReadValue = new Label(11, 2, "上次抄表表值",wc);
	            	    	sheet.setColumnView(11,14);
	            	    	sheet.addCell(labLastReadValue);
	            	    	Label labOpUser = new Label(12, 2, "操作用户",wc);
                    	    sheet.setColumnView(12,10);
                    	    sheet.addCell(labOpUser);
                    	    // Data starts at row 3, under the header.
                    	    int r = 3;
                    	    Cursor rs=dtbMeter_Info.GetListDataCursor("1=1", -1, -1); 
        	            	int temp;
        	            	rs.moveToFirst();
        	            	while(!rs.isAfterLast()){
        	            		// The column mapping repeats the confirm path: fixed indices 0 to
        	            		// 12, bounded by the cursor's column count.
        	            		for(int c=0;c!=rs.getColumnCount();c++){
	            	    			if(c==0){
	            	    				MtbInfoCommunity mtbInfoCommunity=dtbInfoCommunity.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CommunityUID"))));
	            	    				Label labContent = new Label(c, r,mtbInfoCommunity.CommunityName(),wc);
	            	    				sheet.addCell(labContent);
	            	    			}else if(c==1){
	            	    				MtbMeter_Type mtbMeter_Type=dtbMeter_Type.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("MeterUID"))));
	            	    				Label labContent = new Label(c, r,mtbMeter_Type.Meter(),wc);
	            	    				sheet.addCell(labContent);
	            	    			}else if(c==2){
	            	    				Label labContent = new Label(c, r,String.valueOf(rs.getInt(rs.getColumnIndex("iType"))),wc);
	            	    				sheet.addCell(labContent);
	            	    			}else{
	            	    				//总表和公摊表没有所属房间
	            	    				if(rs.getInt(rs.getColumnIndex("iType"))!=1 && rs.getInt(rs.getColumnIndex("iType"))!=4){
	            	    					if(c==3){
	            	    						// Columns 3 to 5 each query the room again by
	            	    						// ListUID, then the floor or unit it points to.
	            	    						MtbHouses_Room mtbHouses_Room=dtbHouses_Room.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("ListUID"))));
	            	    						MtbHouses_Floor mtbHouses_Floor=dtbHouses_Floor.GetModel("UID="+toSqlLiteral(mtbHouses_Room.FloorUID()));
	            	    						Label labContent = new Label(c, r,mtbHouses_Floor.BuildName(),wc);
        	            	    				sheet.addCell(labContent);
        	            	    				continue;
	            	    					}
	            	    					if(c==4){
	            	    						MtbHouses_Room mtbHouses_Room=dtbHouses_Room.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("ListUID"))));
	            	    						MtbHouses_Unit mtbHouses_Unit=dtbHouses_Unit.GetModel("UID="+toSqlLiteral(mtbHouses_Room.UnitUID()));
	            	    						Label labContent = new Label(c, r,mtbHouses_Unit.UnitName(),wc);
        	            	    				sheet.addCell(labContent);
        	            	    				continue;
	            	    					}
	            	    					if(c==5){
	            	    						MtbHouses_Room mtbHouses_Room=dtbHouses_Room.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("ListUID"))));
	            	    						Label labContent = new Label(c, r,mtbHouses_Room.RoomName(),wc);
        	            	    				sheet.addCell(labContent);
        	            	    				continue;
	            	    					}
	            	    				}
	            	    				// Columns 6 to 12 are plain cursor fields copied as text.
	            	    				if(c==6){
	            	    					Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterIniValue")),wc);
				            	    		sheet.addCell(labContent);
	            	    				}else if(c==7){
	            	    					Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterCode")),wc);
				            	    		sheet.addCell(labContent);
	            	    				}else if(c==8){
	            	    					Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterName")),wc);
				            	    		sheet.addCell(labContent);
	            	    				}else if(c==9){
	            	    					Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterInitDate")),wc);
				            	    		sheet.addCell(labContent);
	            	    				}else if(c==10){
	            	    					Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("LastReadTime")),wc);
				            	    		sheet.addCell(labContent);
	            	    				}else if(c==11){
	            	    					Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("LastReadValue")),wc);
				            	    		sheet.addCell(labContent);
	            	    				}else if(c==12){
	            	    					Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("OpUser")),wc);
				            	    		sheet.addCell(labContent);
	            	    				}
	            	    			}
        	            		}
        	            		temp = rs.getCount();
                	    	    // r starts at 3 here, so r-2 is the count of rows done. With 4
                	    	    // rows, r runs 3 to 6 and posts 25, 50, 75, 100.
                	    	    int load = (r-2)*MAXLOAD/temp;
                	    	    Message.obtain(mMainHandler, LOADINGACTION, load, -1).sendToTarget();
                	    	    r++;
                	    	    rs.moveToNext();
        	            	}
	                    	// No rows are inserted on this path, since every cell was written at
	                    	// its final row.
	                    	wwb.write();
	                    	wwb.close();
	                    	rs.close();
	                    	book.close();
	    	    		}else{
	    	    			Message.obtain(mMainHandler, ACTIONERROR, "挂表数据库为空请检查数据库数据").sendToTarget();
	    	    		}
	    	    		rs1.close();
    	    		} catch (Exception e) {
    	    			Message.obtain(mMainHandler, ACTIONERROR, "导出数据出错").sendToTarget();
    	    			e.printStackTrace();
    	    		}
				}
			}.start();
		}
	}
	/**
  	 * 导出房间模版
  	 */
	public void ExportExcelRoomTemplate(){
		// Room template export, following the same flow as the meter template but over the room
		// table. The test !equals("") here has the same effect as the length test used in the
		// other methods.
		MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
		File file=null;
		if(mtbAndroidSys.ImExportUrl()!=null &&!mtbAndroidSys.ImExportUrl().equals("")){
			file=new File(mtbAndroidSys.ImExportUrl().toString()+"房间基本信息模版"+".xls");
    	}else{
    		file =new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/房间基本信息模版.xls");
    	}
		// An existing room template is backed up and regenerated only after confirmation;
		// otherwise generation starts at once.
		if(file.exists()){
			AlertDialog.Builder builder=new AlertDialog.Builder(_Context);
			builder.setMessage("确定后将备份当前模版，然后覆盖模版是否确定？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
				
				@Override
              	public void onClick(DialogInterface dialog, int which) {
					MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
					if(mtbAndroidSys.ImExportUrl()!=null && !mtbAndroidSys.ImExportUrl().equals("")){
	             		// The old template is copied to a timestamped backup on the UI thread
	             		// before the worker overwrites the fixed name.
	             		CopySdcardFile(mtbAndroidSys.ImExportUrl()+"房间基本信息模版.xls",mtbAndroidSys.ImExportUrl()+ExcelName("房间基本信息模版备份")+".xls");
	        		}else{
	        			CopySdcardFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/房间基本信息模版.xls",Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/"+ExcelName("房间基本信息模版备份")+".xls");
	             	}
					// A new dialog replaces any one still showing before the worker starts posting
					// progress.
					mDialog = getProgressDialog("导出房间基础数据模版");
	    	    	mDialog.show();
					new Thread(){
						public void run(){
			    	    	try {
			    	    		String TabName="";
			    	    		// Room table emptiness check. On an empty table the error toast is
			    	    		// shown and the old template stays as it was, with its backup
			    	    		// already made.
			    	    		Cursor rs1=dtbHouses_Room.GetListDataCursor("1=1", -1, -1);
			    	    		rs1.moveToFirst();
		    	    			if(rs1.moveToFirst()){
		    	    				
		    	    				MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
		    	    				if(mtbAndroidSys.ImExportUrl()!=null && !mtbAndroidSys.ImExportUrl().equals("")){
		    	    					// ident 3 gives the fixed room template name.
		    	    					TabName=SetMeterTitle(3,mtbAndroidSys.ImExportUrl(),"房间基本信息模版",23,2);
				            		}else{
				            			TabName=SetMeterTitle(3,Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/","房间基本信息模版",23,2);
				            		}
				            	    // Reopens the blank workbook as a writable copy of itself.
				            	    Workbook book = Workbook.getWorkbook(new File(TabName));
				                	WritableWorkbook wwb = Workbook.createWorkbook(new File(TabName),book); 
				                	WritableSheet sheet = wwb.getSheet(0);
				                	WritableCellFormat wc = new WritableCellFormat();
				            		wc.setAlignment(Alignment.CENTRE);
				                	// 23 header cells go on row 0. Widths are 10 for sex and
				                	// nation, 25 for ID numbers and addresses, and 20 or 25 for
				                	// birth dates.
				                	Label labCommName = new Label(0, 0, "片区名称",wc);
				                	sheet.setColumnView(0,20);
				            	    sheet.addCell(labCommName);
				            	    Label labCommunityCode = new Label(1, 0, "片区编号",wc);
				            	    sheet.setColumnView(1,14);
				            	    sheet.addCell(labCommunityCode);
				            	    Label labFloorName = new Label(2, 0, "栋名称",wc);
				            	    sheet.setColumnView(2,14);
				            	    sheet.addCell(labFloorName);
				            	    Label labFloorCode = new Label(3, 0, "栋编号",wc);
				            	    sheet.setColumnView(3,14);
				            	    sheet.addCell(labFloorCode);
				            	    Label labUnitName = new Label(4, 0, "单元名称",wc);
				            	    sheet.setColumnView(4,14);
				            	    sheet.addCell(labUnitName);
				            	    Label labUnitCode = new Label(5, 0, "单元编号",wc);
				            	    sheet.setColumnView(5,14);
				            	    sheet.addCell(labUnitCode);
				            	    Label labRoomName = new Label(6, 0, "房间名称",wc);
				            	    sheet.setColumnView(6,14);
				            	    sheet.addCell(labRoomName);
				            	    Label labRoomCode = new Label(7, 0, "房间编号",wc);
				            	    sheet.setColumnView(7,14);
				            	    sheet.addCell(labRoomCode);
				            	    Label labAreaConstruction = new Label(8, 0, "建筑面积",wc);
				            	    sheet.setColumnView(8,14);
				            	    sheet.addCell(labAreaConstruction);
				            	    Label labAreaUse = new Label(9, 0, "公摊面积",wc);
				            	    sheet.setColumnView(9,14);
				            	    sheet.addCell(labAreaUse);
				            	    Label labAreaSales = new Label(10, 0, "套内面积",wc);
				            	    sheet.setColumnView(10,14);
				            	    sheet.addCell(labAreaSales);
				            	    Label labPropertyOwnerName = new Label(11, 0, "产权人姓名",wc);
				            	    sheet.setColumnView(11,14);
				            	    sheet.addCell(labPropertyOwnerName);
				            	    Label labPropertyOwnerSex = new Label(12, 0, "产权人性别",wc);
				            	    sheet.setColumnView(12,10);
				            	    sheet.addCell(labPropertyOwnerSex);
				            	    Label labPropertyOwnerID = new Label(13, 0, "产权人身份证号",wc);
				            	    sheet.setColumnView(13,25);
				            	    sheet.addCell(labPropertyOwnerID);
				            	    Label labPropertyOwnerNation = new Label(14, 0, "产权人民族",wc);
				            	    sheet.setColumnView(14,10);
				            	    sheet.addCell(labPropertyOwnerNation);
				            	    Label labPropertyOwnerBir = new Label(15, 0, "产权人出生日期",wc);
				            	    sheet.setColumnView(15,20);
				            	    sheet.addCell(labPropertyOwnerBir);
				            	    Label labPropertyOwnerAddress = new Label(16, 0, "产权人联系地址",wc);
				            	    sheet.setColumnView(16,25);
				            	    sheet.addCell(labPropertyOwnerAddress);
				            	    Label labCoOwnerPerName = new Label(17, 0, "共有人姓名",wc);
				            	    sheet.setColumnView(17,14);
				            	    sheet.addCell(labCoOwnerPerName);
				            	    Label labCoOwnerPerSex = new Label(18, 0, "共有人性别",wc);
				            	    sheet.setColumnView(18,10);
				            	    sheet.addCell(labCoOwnerPerSex);
				            	    Label labCoOwnerPerID = new Label(19, 0, "共有人身份证号",wc);
				            	    sheet.setColumnView(19,25);
				            	    sheet.addCell(labCoOwnerPerID);
				            	    Label labCoOwnerPerNation = new Label(20, 0, "共有人民族",wc);
				            	    sheet.setColumnView(20,10);
				            	    sheet.addCell(labCoOwnerPerNation);
				            	    Label labCoOwnerPerBir = new Label(21, 0, "共有人出生日期",wc);
				            	    sheet.setColumnView(21,25);
				            	    sheet.addCell(labCoOwnerPerBir);
				            	    Label labCoOwnerPerAddress = new Label(22, 0, "共有人联系地址",wc);
				            	    sheet.setColumnView(22,25);
				            	    sheet.addCell(labCoOwnerPerAddress);
				            	    // Rows start at 1 and are shifted down with the header at the
				            	    // end.
				            	    int r = 1;
				            	    // A fresh query over the room table supplies the rows; rs1
				            	    // only checked for emptiness.
				            	    Cursor rs=dtbHouses_Room.GetListDataCursor("1=1", -1, -1); 
				            	    int temp;
				            	    rs.moveToFirst();
				            	    while(!rs.isAfterLast()){
				            	    	// Indices 0 to 22 are mapped by hand. Each related record
				            	    	// is queried again for every column that needs it. The
				            	    	// owner found by PropertyOwnerUID is fetched six times per
				            	    	// room, and the co-owner another six.
				            	    	for(int c=0;c!=rs.getColumnCount();c++){
				            	    		if(c==0){
				            	    			MtbInfoCommunity mtbInfoCommunity=dtbInfoCommunity.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CommunityUID"))));
				            	    			Label labContent = new Label(c, r,mtbInfoCommunity.CommunityName(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==1){
				            	    			// Column 1 repeats the community lookup by
				            	    			// CommunityUID to get its code.
				            	    			MtbInfoCommunity mtbInfoCommunity=dtbInfoCommunity.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CommunityUID"))));
				            	    			Label labContent = new Label(c, r,mtbInfoCommunity.CommunityCode(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==2){
				            	    			// Columns 2 and 3 take the building name and code
				            	    			// from the floor record matched by FloorUID.
				            	    			MtbHouses_Floor mtbHouses_Floor=dtbHouses_Floor.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("FloorUID"))));
				            	    			Label labContent = new Label(c, r,mtbHouses_Floor.BuildName(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==3){
				            	    			MtbHouses_Floor mtbHouses_Floor=dtbHouses_Floor.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("FloorUID"))));
				            	    			Label labContent = new Label(c, r,mtbHouses_Floor.BuildCode(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==4){
				            	    			// Columns 4 and 5 take the unit name and code from
				            	    			// the unit record matched by UnitUID.
				            	    			MtbHouses_Unit mtbHouses_Unit=dtbHouses_Unit.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("UnitUID"))));
				            	    			Label labContent = new Label(c, r,mtbHouses_Unit.UnitName(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==5){
				            	    			MtbHouses_Unit mtbHouses_Unit=dtbHouses_Unit.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("UnitUID"))));
				            	    			Label labContent = new Label(c, r,mtbHouses_Unit.UnitCode(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==6){
				            	    			// Columns 6 to 10 are room fields copied as text,
				            	    			// including the three area values.
				            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("RoomName")),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==7){
				            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("RoomCode")),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==8){
				            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("Area_Construction")),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==9){
				            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("Area_Use")),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==10){
				            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("Area_Sales")),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==11){
				            	    			// Columns 11 to 16 describe the property owner found
				            	    			// by PropertyOwnerUID.
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.UserName(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==12){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
				            	    			// Sex 1 is written as 男 and 2 as 女. Any other value
				            	    			// leaves the cell empty rather than writing a code.
				            	    			switch(mtbOwner_RoomUser.Sex()){
				            	    			case 1:
				            	    				Label labContent = new Label(c, r,"男",wc);
					            	    			sheet.addCell(labContent);
				            	    				break;
				            	    			case 2:
				            	    				Label labContent1 = new Label(c, r,"女",wc);
					            	    			sheet.addCell(labContent1);
				            	    				break;
				            	    			}
				            	    		}else if(c==13){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.ProvID(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==14){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.Nationality(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==15){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.BirthDay(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==16){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.Address(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==17){
				            	    			// Columns 17 to 22 repeat the owner fields for the
				            	    			// person found by CoOwnerPer1UID.
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.UserName(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==18){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
				            	    			// The same sex rule applies as for the owner: 1 and
				            	    			// 2 map to text, anything else stays blank.
				            	    			switch(mtbOwner_RoomUser.Sex()){
				            	    			case 1:
				            	    				Label labContent = new Label(c, r,"男",wc);
					            	    			sheet.addCell(labContent);
				            	    				break;
				            	    			case 2:
				            	    				Label labContent1 = new Label(c, r,"女",wc);
					            	    			sheet.addCell(labContent1);
				            	    				break;
				            	    			}
				            	    		}else if(c==19){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.ProvID(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==20){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.Nationality(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==21){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.BirthDay(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}else if(c==22){
				            	    			MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
				            	    			Label labContent = new Label(c, r,mtbOwner_RoomUser.Address(),wc);
				            	    			sheet.addCell(labContent);
				            	    		}
				            	    	}
				            	    	// With 2 rooms the worker posts 50 and then 100, and the
				            	    	// second post closes the dialog.
				            	    	temp = rs.getCount();
				            	    	int load = r*MAXLOAD/temp;
				            	    	Message.obtain(mMainHandler, LOADINGACTION, load, -1).sendToTarget();
				                		r++;
				            	    	rs.moveToNext();
				            	    }
				                	// Two rows are inserted at the top. The header moves from row
				                	// 0 to row 2 and the first room from row 1 to row 3, matching
				                	// the layout of the direct branch.
				                	sheet.insertRow(0);
				                	sheet.insertRow(0);
				                	wwb.write();
				                	wwb.close();
				                	rs.close();
				                	book.close();
		    	    			}else{
		    	    				// The error path creates no file; the toast replaces the
		    	    				// progress dialog.
		    	    				Message.obtain(mMainHandler, ACTIONERROR, "房间数据库为空请检查数据库数据").sendToTarget();
			    	    		}
			    	    		rs1.close();
			    	    	} catch (Exception e) {
			    	    		Message.obtain(mMainHandler, ACTIONERROR, "导出数据出错").sendToTarget();
			    	    		e.printStackTrace();
			    	    	}
						}
					}.start();
				}
			});
			// Cancelling leaves the room template in place and makes no backup.
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}else{
			// No existing room template, so nothing is backed up and the export starts
			// immediately.
			mDialog = getProgressDialog("导出房间基础数据模版");
			mDialog.show();
			new Thread(){
				public void run(){
    	    		try {
	    	    		// The room table must have at least one row before any file is made.
	    	    		Cursor rs1=dtbHouses_Room.GetListDataCursor("1=1", -1, -1);
	    	    		rs1.moveToFirst();
    	    			if(rs1.moveToFirst()){
    	    				String TabName="";
    	    				MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
    	    				if(mtbAndroidSys.ImExportUrl()!=null && !mtbAndroidSys.ImExportUrl().equals("")){
    	    					// Recreates the fixed-name room template as a blank workbook.
    	    					TabName=SetMeterTitle(3,mtbAndroidSys.ImExportUrl(),"房间基本信息模版",23,2);
		            		}else{
		            			TabName=SetMeterTitle(3,Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/","房间基本信息模版",23,2);
		            		}
		            	    Workbook book = Workbook.getWorkbook(new File(TabName));
		                	WritableWorkbook wwb = Workbook.createWorkbook(new File(TabName),book); 
		                	WritableSheet sheet = wwb.getSheet(0);
		                	WritableCellFormat wc = new WritableCellFormat();
		            		wc.setAlignment(Alignment.CENTRE);
		                	// The header is placed on row 2 at once, so no rows need inserting
		                	// later.
		                	Label labCommName = new Label(0, 2, "片区名称",wc);
		                	sheet.setColumnView(0,20);
		            	    sheet.addCell(labCommName);
		            	    Label labCommunityCode = new Label(1, 2, "片区编号",wc);
		            	    sheet.setColumnView(1,14);
		            	    sheet.addCell(labCommunityCode);
		            	    Label labFloorName = new Label(2, 2, "栋名称",wc);
		            	    sheet.setColumnView(2,14);
		            	    sheet.addCell(labFloorName);
		            	    Label labFloorCode = new Label(3, 2, "栋编号",wc);
		            	    sheet.setColumnView(3,14);
		            	    sheet.addCell(labFloorCode);
		            	    Label labUnitName = new Label(4, 2, "单元名称",wc);
		            	    sheet.setColumnView(4,14);
		            	    sheet.addCell(labUnitName);
		            	    Label labUnitCode = new Label(5, 2, "单元编号",wc);
		            	    sheet.setColumnView(5,14);
		            	    sheet.addCell(labUnitCode);
		            	    Label labRoomName = new Label(6, 2, "房间名称",wc);
		            	    sheet.setColumnView(6,14);
		            	    sheet.addCell(labRoomName);
		            	    Label labRoomCode = new Label(7, 2, "房间编号",wc);
		            	    sheet.setColumnView(7,14);
		            	    sheet.addCell(labRoomCode);
		            	    Label labAreaConstruction = new Label(8, 2, "建筑面积",wc);
		            	    sheet.setColumnView(8,14);
		            	    sheet.addCell(labAreaConstruction);
		            	    Label labAreaUse = new Label(9, 2, "公摊面积",wc);
		            	    sheet.setColumnView(9,14);
		            	    sheet.addCell(labAreaUse);
		            	    Label labAreaSales = new Label(10, 2, "套内面积",wc);
		            	    sheet.setColumnView(10,14);
		            	    sheet.addCell(labAreaSales);
		            	    Label labPropertyOwnerName = new Label(11, 2, "产权人姓名",wc);
		            	    sheet.setColumnView(11,14);
		            	    sheet.addCell(labPropertyOwnerName);
		            	    Label labPropertyOwnerSex = new Label(12, 2, "产权人性别",wc);
		            	    sheet.setColumnView(12,10);
		            	    sheet.addCell(labPropertyOwnerSex);
		            	    Label labPropertyOwnerID = new Label(13, 2, "产权人身份证号",wc);
		            	    sheet.setColumnView(13,25);
		            	    sheet.addCell(labPropertyOwnerID);
		            	    Label labPropertyOwnerNation = new Label(14, 2, "产权人民族",wc);
		            	    sheet.setColumnView(14,10);
		            	    sheet.addCell(labPropertyOwnerNation);
		            	    Label labPropertyOwnerBir = new Label(15, 2, "产权人出生日期",wc);
		            	    sheet.setColumnView(15,20);
		            	    sheet.addCell(labPropertyOwnerBir);
		            	    Label labPropertyOwnerAddress = new Label(16, 2, "产权人联系地址",wc);
		            	    sheet.setColumnView(16,25);
		            	    sheet.addCell(labPropertyOwnerAddress);
		            	    Label labCoOwnerPerName = new Label(17, 2, "共有人姓名",wc);
		            	    sheet.setColumnView(17,14);
		            	    sheet.addCell(labCoOwnerPerName);
		            	    Label labCoOwnerPerSex = new Label(18, 2, "共有人性别",wc);
		            	    sheet.setColumnView(18,10);
		            	    sheet.addCell(labCoOwnerPerSex);
		            	    Label labCoOwnerPerID = new Label(19, 2, "共有人身份证号",wc);
		            	    sheet.setColumnView(19,25);
		            	    sheet.addCell(labCoOwnerPerID);
		            	    Label labCoOwnerPerNation = new Label(20, 2, "共有人民族",wc);
		            	    sheet.setColumnView(20,10);
		            	    sheet.addCell(labCoOwnerPerNation);
		            	    Label labCoOwnerPerBir = new Label(21, 2, "共有人出生日期",wc);
		            	    sheet.setColumnView(21,25);
		            	    sheet.addCell(labCoOwnerPerBir);
		            	    Label labCoOwnerPerAddress = new Label(22, 2, "共有人联系地址",wc);
		            	    sheet.setColumnView(22,25);
		            	    sheet.addCell(labCoOwnerPerAddress);
		            	    // Room rows start at 3.
		            	    int r = 3;
		            	    Cursor rs=dtbHouses_Room.GetListDataCursor("1=1", -1, -1); 
	            	    	int temp;
	            	    	rs.moveToFirst();
	            	    	while(!rs.isAfterLast()){
	            	    		// The index-to-field mapping is the same as in the confirm path,
	            	    		// bounded by the cursor's column count.
	            	    		for(int c=0;c!=rs.getColumnCount();c++){
	    	            	    	if(c==0){
	    	            	    		// Community name and code, as above, each from their own
	    	            	    		// query.
	    	            	    		MtbInfoCommunity mtbInfoCommunity=dtbInfoCommunity.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CommunityUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbInfoCommunity.CommunityName(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==1){
	    	            	    		MtbInfoCommunity mtbInfoCommunity=dtbInfoCommunity.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CommunityUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbInfoCommunity.CommunityCode(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==2){
	    	            	    		MtbHouses_Floor mtbHouses_Floor=dtbHouses_Floor.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("FloorUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbHouses_Floor.BuildName(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==3){
	    	            	    		MtbHouses_Floor mtbHouses_Floor=dtbHouses_Floor.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("FloorUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbHouses_Floor.BuildCode(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==4){
	    	            	    		MtbHouses_Unit mtbHouses_Unit=dtbHouses_Unit.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("UnitUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbHouses_Unit.UnitName(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==5){
	    	            	    		MtbHouses_Unit mtbHouses_Unit=dtbHouses_Unit.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("UnitUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbHouses_Unit.UnitCode(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==6){
	    	            	    		Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("RoomName")),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==7){
	    	            	    		Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("RoomCode")),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==8){
	    	            	    		Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("Area_Construction")),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==9){
	    	            	    		Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("Area_Use")),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==10){
	    	            	    		Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("Area_Sales")),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==11){
	    	            	    		// Property owner columns, again one query per column.
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.UserName(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==12){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
	    	            	    		// Only 1 and 2 produce text in the sex column.
	    	            	    		switch(mtbOwner_RoomUser.Sex()){
	    	            	    		case 1:
	    	            	    			Label labContent = new Label(c, r,"男",wc);
		    	            	    		sheet.addCell(labContent);
	    	            	    			break;
	    	            	    		case 2:
	    	            	    			Label labContent1 = new Label(c, r,"女",wc);
		    	            	    		sheet.addCell(labContent1);
	    	            	    			break;
	    	            	    		}
	    	            	    	}else if(c==13){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.ProvID(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==14){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.Nationality(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==15){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.BirthDay(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==16){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("PropertyOwnerUID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.Address(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==17){
	    	            	    		// Co-owner columns use CoOwnerPer1UID.
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.UserName(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==18){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
	    	            	    		switch(mtbOwner_RoomUser.Sex()){
	    	            	    		case 1:
	    	            	    			Label labContent = new Label(c, r,"男",wc);
		    	            	    		sheet.addCell(labContent);
	    	            	    			break;
	    	            	    		case 2:
	    	            	    			Label labContent1 = new Label(c, r,"女",wc);
		    	            	    		sheet.addCell(labContent1);
	    	            	    			break;
	    	            	    		}
	    	            	    	}else if(c==19){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.ProvID(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==20){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.Nationality(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==21){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.BirthDay(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}else if(c==22){
	    	            	    		MtbOwner_RoomUser mtbOwner_RoomUser=dtbOwner_RoomUser.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CoOwnerPer1UID"))));
	    	            	    		Label labContent = new Label(c, r,mtbOwner_RoomUser.Address(),wc);
	    	            	    		sheet.addCell(labContent);
	    	            	    	}
	    	            	    }
	    	            	    temp = rs.getCount();
	    	            	    // (r-2) turns the sheet row into a count of rooms done. With 5
	    	            	    // rooms, r runs 3 to 7 and posts 20, 40, 60, 80, 100.
	    	            	    int load = (r-2)*MAXLOAD/temp;
	    	            	    Message.obtain(mMainHandler, LOADINGACTION, load, -1).sendToTarget();
	                    	    r++;
	    	            	    rs.moveToNext();
	            	    	}
		                	// The copy is written back over the template path; the header and data
		                	// already sit in their final rows.
		                	wwb.write();
		                	wwb.close();
		                	rs.close();
		                	book.close();
    	    			}else{
    	    				// An empty room table only produces the error toast.
    	    				Message.obtain(mMainHandler, ACTIONERROR, "房间数据库为空请检查数据库数据").sendToTarget();
	    	    		}
	    	    		rs1.close();
	    	    	} catch (Exception e) {
	    	    		Message.obtain(mMainHandler, ACTIONERROR, "导出数据出错").sendToTarget();
	    	    		e.printStackTrace();
	    	    	}
				}
			}.start();
		}
	}
	/**
  	 * 导出抄表
  	 */
	public void ExportMeterReadList(){
		// No confirmation is asked here: ident 2 gives each export its own timestamped file, so an
		// earlier export is not overwritten.
		mDialog = getProgressDialog("导出抄表数据");
		mDialog.show();
    	new Thread(){
        	public void run(){
        		try {
        			// The reading table must have a row, or an error is posted and nothing is
        			// written or marked.
        			Cursor rs1=dtbMeter_ReadList.GetListDataCursor("1=1", -1, -1);
    	    		rs1.moveToFirst();
	    			if(rs1.moveToFirst()){
	    				MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
	    				String TabName="";
	    				if(mtbAndroidSys.ImExportUrl()!=null && mtbAndroidSys.ImExportUrl().length()>0){
	    					// ident 2 gives a new timestamped file in the chosen folder.
	    					TabName=SetMeterTitle(2,mtbAndroidSys.ImExportUrl(),"抄表一览表",12,0);
	            		}else{
	            			TabName=SetMeterTitle(2,Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/","抄表一览表",12,0);
	            		}
	            	    // Reopens the blank workbook and makes the writable copy that receives the
	            	    // readings.
	            	    Workbook book = Workbook.getWorkbook(new File(TabName));
	                	WritableWorkbook wwb = Workbook.createWorkbook(new File(TabName),book); 
	                	WritableSheet sheet = wwb.getSheet(0);
	                	WritableCellFormat wc = new WritableCellFormat();
	            		wc.setAlignment(Alignment.CENTRE);
	            		// Only this export draws thin borders on every side of each cell, header
	            		// included.
	            		wc.setBorder(Border.ALL, BorderLineStyle.THIN);
	            		
	            		Label labCommName = new Label(0, 0, "片区名称",wc);
	                	sheet.setColumnView(0,20);
	            	    sheet.addCell(labCommName);
	            	    // Columns 2, 4 and 10 are given no width and keep the default.
	            	    Label labiType = new Label(1, 0, "表所属类型",wc);
	            	    sheet.setColumnView(1,14);
	            	    sheet.addCell(labiType);
	            	    Label labMeterType = new Label(2, 0, "表类型",wc);
	            	    sheet.addCell(labMeterType);
	            	    Label labMeter = new Label(3,0, "表名称",wc);
	            	    sheet.setColumnView(3,14);
	            	    sheet.addCell(labMeter);
	            	    Label labLastTimeMeterValue = new Label(4, 0, "上次表值",wc);
	            	    sheet.addCell(labLastTimeMeterValue);
	            	    Label labLastTimeDate = new Label(5, 0, "上次抄表时间",wc);
	            	    sheet.setColumnView(5,25);
	            	    sheet.addCell(labLastTimeDate);
	            	    Label labRecordMetValue = new Label(6, 0, "本次抄表表值",wc);
	            	    sheet.setColumnView(6,14);
	            	    sheet.addCell(labRecordMetValue);
	            	    Label labRecordDate = new Label(7, 0, "本次抄表时间",wc);
	            	    sheet.setColumnView(7,25);
	            	    sheet.addCell(labRecordDate);
	            	    Label labDifferenceValue = new Label(8, 0, "差值",wc);
	            	    sheet.setColumnView(8,15);
	            	    sheet.addCell(labDifferenceValue);
	            	    Label labRemark = new Label(9, 0, "备注",wc);
	            	    sheet.setColumnView(9,25);
	            	    sheet.addCell(labRemark);
	            	    Label labOpUser = new Label(10, 0, "操作人",wc);
	            	    sheet.addCell(labOpUser);
	            	    Label labOpTime = new Label(11, 0, "操作时间",wc);
	            	    sheet.setColumnView(11,25);
	            	    sheet.addCell(labOpTime);
	                	
	            	    // The header stays on row 0 and data starts at row 1; no rows are inserted
	            	    // for this file.
	            	    int r = 1;
	            	    Cursor rs=dtbMeter_ReadList.GetListDataCursor("1=1", -1, -1); 
	            	    int temp;
	            	    // Holds one model per exported reading so that their posted flag can be
	            	    // saved in a single Update after the file is closed.
	            	    ArrayList<MtbMeter_ReadList> Meter_ReadList=new ArrayList<MtbMeter_ReadList>();
	            	    rs.moveToFirst();
	            	    while(!rs.isAfterLast()){
	            	    	for(int c=0;c!=rs.getColumnCount();c++){
	            	    		if(c==0){
	            	    			MtbInfoCommunity mtbInfoCommunity=dtbInfoCommunity.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CommunityUID"))));
	            	    			Label labContent = new Label(c, r,mtbInfoCommunity.CommunityName(),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==1){
	            	    			// iType 1, 2 and 4 are written as names. Type 3 or any other
	            	    			// value leaves the cell empty.
	            	    			switch(rs.getInt(rs.getColumnIndex("iType"))){
	            	    			case 1:
	            	    				Label labContent = new Label(c, r,"总表",wc);
	            	    				sheet.addCell(labContent);
	            	    				break;
	            	    			case 2:
	            	    				Label labContent1 = new Label(c, r,"房间表",wc);
	            	    				sheet.addCell(labContent1);
	            	    				break;
	            	    			case 4:
	            	    				Label labContent2 = new Label(c, r,"公摊表",wc);
	            	    				sheet.addCell(labContent2);
	            	    				break;
	            	    			}
	            	    		}else if(c==2){
	            	    			// Column 2 resolves MeterTypeUID in the meter-type table.
	            	    			// Column 3 resolves MeterUID in the meter table to the meter's
	            	    			// own name.
	            	    			MtbMeter_Type mtbMeter_Type=dtbMeter_Type.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("MeterTypeUID"))));
	            	    			Label labContent = new Label(c, r,mtbMeter_Type.Meter(),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==3){
	            	    			MtbMeter_Info mtbMeter_Info=dtbMeter_Info.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("MeterUID"))));
	            	    			Label labContent = new Label(c, r,mtbMeter_Info.MeterName(),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==4){
	            	    			// Columns 4 to 11 are reading fields copied as text, including
	            	    			// the stored difference value.
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("LastTimeMeterValue")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==5){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("LastTimeDate")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==6){
	            	    			Label labContent= new Label(c, r,rs.getString(rs.getColumnIndex("RecordMetValue")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==7){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("RecordDate")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==8){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("DifferenceValue")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==9){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("Remark")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==10){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("OpUser")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==11){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("OpTime")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}
	            	    	}
	            	    	// Each reading is fetched again by its UID and flagged with IsPost(1)
	            	    	// only in memory. Nothing is stored until the Update after the loop.
	            	    	MtbMeter_ReadList mtbMeter_ReadList=dtbMeter_ReadList.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("UID"))));
	            	    	mtbMeter_ReadList.IsPost(1);
	            	    	Meter_ReadList.add(mtbMeter_ReadList);
	            	    	temp = rs.getCount();
	            	    	// Same progress rule as the other loops: r*100/count reaches exactly
	            	    	// 100 on the last reading.
	            	    	int load = r*MAXLOAD/temp;
	            	    	Message.obtain(mMainHandler, LOADINGACTION, load, -1).sendToTarget();
	                		r++;
	            	    	rs.moveToNext();
	            	    }
	            	    // Update runs after wwb.close, so the readings are not marked as
	            	    // posted if writing the file throws.
	            	    wwb.write();
	                	wwb.close();
	                	rs.close();
	                	book.close();
	            	    // If Update throws, the file already exists but the catch reports the
	            	    // generic export error.
	            	    dtbMeter_ReadList.Update(Meter_ReadList);	//修改抄表提交状态
	    			}else{
	    				// An empty reading table produces no file and marks nothing.
	    				Message.obtain(mMainHandler, ACTIONERROR, "抄表数据库为空请检查数据库数据").sendToTarget();
		    		}
		    		rs1.close();
        		} catch (Exception e) {
        			Message.obtain(mMainHandler, ACTIONERROR, "导出数据出错").sendToTarget();
        			e.printStackTrace();
        		}
        	}
		}.start();
	}
	/**
  	 * 导出挂表
  	 */
	public void ExportMeter(){
		// ident 1 gives each export a new timestamped file, so it starts without confirmation.
		mDialog = getProgressDialog("导出挂表数据");
		mDialog.show();
    	new Thread(){
        	public void run(){
        		try {
        			// The meter table must have at least one row before a file is created.
        			Cursor rs1=dtbMeter_Info.GetListDataCursor("1=1", -1, -1);
    	    		rs1.moveToFirst();
	    			if(rs1.moveToFirst()){
	    				MtbAndroidSys mtbAndroidSys=dtbAndroidSys.GetModel("_id>0");
	    				String TabName="";
	    				if(mtbAndroidSys.ImExportUrl()!=null && mtbAndroidSys.ImExportUrl().length()>0){
	    					// The meter list goes into a new timestamped file in the chosen
	    					// folder.
	    					TabName=SetMeterTitle(1,mtbAndroidSys.ImExportUrl(),"挂表一览表",10,2);
	            		}else{
	            			TabName=SetMeterTitle(1,Environment.getExternalStorageDirectory().getAbsolutePath() + "/npms/Excel/","挂表一览表",10,2);
	            		}
	            	    // Reopens the blank workbook and makes its writable copy.
	            	    Workbook book = Workbook.getWorkbook(new File(TabName));
	                	WritableWorkbook wwb = Workbook.createWorkbook(new File(TabName),book); 
	                	WritableSheet sheet = wwb.getSheet(0);
	                	WritableCellFormat wc = new WritableCellFormat();
	            		wc.setAlignment(Alignment.CENTRE);
	            		
	                	Label labCommName = new Label(0, 0, "片区名称",wc);
	                	sheet.setColumnView(0,20);
	            	    sheet.addCell(labCommName);
	            	    // Unlike the meter template, column 1 holds the iType as a name, and there
	            	    // are no building, unit or room columns.
	            	    Label labiType = new Label(1, 0, "表所属类型",wc);
	            	    sheet.setColumnView(1,14);
	            	    sheet.addCell(labiType);
	            	    Label labMeter = new Label(2,0, "表类型名称",wc);
	            	    sheet.setColumnView(2,14);
	            	    sheet.addCell(labMeter);
	            	    Label labMeterIniValue = new Label(3, 0, "表初始值",wc);
	            	    sheet.addCell(labMeterIniValue);
	            	    Label labMeterCode = new Label(4, 0, "表号",wc);
	            	    sheet.addCell(labMeterCode);
	            	    Label labMeterName = new Label(5, 0, "表名称",wc);
	            	    sheet.addCell(labMeterName);
	            	    Label labLastReadTime = new Label(6, 0, "上次抄表时间",wc);
	            	    sheet.setColumnView(6,25);
	            	    sheet.addCell(labLastReadTime);
	            	    Label labLastReadValue = new Label(7, 0, "上次抄表表值",wc);
	            	    sheet.setColumnView(7,15);
	            	    sheet.addCell(labLastReadValue);
	            	    Label labOpUser = new Label(8, 0, "操作人",wc);
	            	    sheet.addCell(labOpUser);
	            	    Label labOpTime = new Label(9, 0, "操作时间",wc);
	            	    sheet.setColumnView(9,25);
	            	    sheet.addCell(labOpTime);
	                	// Data starts at row 1; the header stays on row 0.
	                	int r = 1;
	            	    // Rows come from a second query over the meter table.
	            	    Cursor rs=dtbMeter_Info.GetListDataCursor("1=1", -1, -1); 
	            	    int temp;
	            	    rs.moveToFirst();
	            	    while(!rs.isAfterLast()){
	            	    	// Indices 0 to 9 are mapped by hand, bounded by the cursor's column
	            	    	// count.
	            	    	for(int c=0;c!=rs.getColumnCount();c++){
	            	    		if(c==0){
	            	    			MtbInfoCommunity mtbInfoCommunity=dtbInfoCommunity.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("CommunityUID"))));
	            	    			Label labContent = new Label(c, r,mtbInfoCommunity.CommunityName(),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==1){
	            	    			// iType 1, 2 and 4 get names; 3 or any other code leaves the
	            	    			// cell blank.
	            	    			switch(rs.getInt(rs.getColumnIndex("iType"))){
	            	    			case 1:
	            	    				Label labContent = new Label(c, r,"总表",wc);
	            	    				sheet.addCell(labContent);
	            	    				break;
	            	    			case 2:
	            	    				Label labContent1 = new Label(c, r,"房间表",wc);
	            	    				sheet.addCell(labContent1);
	            	    				break;
	            	    			case 4:
	            	    				Label labContent2 = new Label(c, r,"公摊表",wc);
	            	    				sheet.addCell(labContent2);
	            	    				break;
	            	    			}
	            	    		}else if(c==2){
	            	    			// Column 2 reads MeterUID from the meter row and looks it up
	            	    			// in the meter-type table, as the meter template does.
	            	    			MtbMeter_Type mtbMeter_Type=dtbMeter_Type.GetModel("UID="+toSqlLiteral(rs.getString(rs.getColumnIndex("MeterUID"))));
	            	    			Label labContent = new Label(c, r,mtbMeter_Type.Meter(),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==3){
	            	    			// Columns 3 to 9 are meter fields copied as text.
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterIniValue")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==4){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterCode")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==5){
	            	    		    Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("MeterName")),wc);
	            	    		    sheet.addCell(labContent);
	            	    		}else if(c==6){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("LastReadTime")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==7){
	            	    			Label labContent= new Label(c, r,rs.getString(rs.getColumnIndex("LastReadValue")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==8){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("OpUser")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}else if(c==9){
	            	    			Label labContent = new Label(c, r,rs.getString(rs.getColumnIndex("OpTime")),wc);
	            	    			sheet.addCell(labContent);
	            	    		}
	            	    	}
	            	    	// With 4 meters the worker posts 25, 50, 75, 100, and the last value
	            	    	// ends the dialog.
	            	    	temp = rs.getCount();
	            	    	int load = r*MAXLOAD/temp;
	            	    	Message.obtain(mMainHandler, LOADINGACTION, load, -1).sendToTarget();
	                		r++;
	            	    	rs.moveToNext();
	            	    }
	                	// The file is written with the header on row 0 and no inserted rows.
	                	wwb.write();
	                	wwb.close();
	                	rs.close();
	                	book.close();
	    			}else{
	    				// An empty meter table only produces the error toast.
	    				Message.obtain(mMainHandler, ACTIONERROR, "挂表数据库为空请检查数据库数据").sendToTarget();
		    		}
		    		rs1.close();

        		} catch (Exception e) {
        			// Every failure in this thread, from query to write, shows the same generic
        			// message.
        			Message.obtain(mMainHandler, ACTIONERROR, "导出数据出错").sendToTarget();
        			e.printStackTrace();
        		}
        	}
		}.start();
	}
}
