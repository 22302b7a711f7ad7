package com.calmevik.Pub;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Info;
import dal.DtbMeter_Type;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import model.MtbMeter_Info;
import model.MtbMeter_Type;

/**
 * Imports meter rows from the first sheet of an .xls template on a background thread. It reports
 * through mMainHandler: 2000 for progress (arg1 is percent, arg2 is the skipped row index or -1
 * when the row was written) and 2010 for an error text.
 */
public class ImportData {

	final DtbInfoCommunity dtbInfoCommunity;
	final DtbHouses_Floor dtbHouses_Floor;
	final DtbHouses_Unit dtbHouses_Unit;
	final DtbHouses_Room dtbHouses_Room;
	final DtbMeter_Info dtbMeter_Info;
	final DtbMeter_Type dtbMeter_Type;
	
	private Handler mMainHandler;
	
	ArrayList<String> str = null;	
	ProgressDialog mDialog;
	
	//单引号转义后再拼接进SQL条件
	private static String sqlEscape(String value) {
		// Doubles single quotes so the value can sit inside a '...' literal in the WHERE strings
		// below. Null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	//导入表基本数据
	public void ImportMeter() {
		str.clear();
		mDialog = getProgressDialog("导入表基本数据");
		mDialog.show();

		new Thread() {
			public void run() {
				try {
					InputStream is = new FileInputStream("sdcard/npms/Excel模板/表基本信息模版.xls");
					Workbook book = Workbook.getWorkbook(is);
			        //获得第一个工作表对象(ecxel中sheet的编号从0开始,0,1,2,3,....)
			        Sheet sheet = book.getSheet(0);
			        
			        int Rows=sheet.getRows();	        
			        
			     	//判断Excel文件格式是否正确(第3行为列标题)	              	        
			        ArrayList<String> term = new ArrayList<String>();
			        // Checks the header row (index 2) in columns 2 to 12, which is 11 cells, so
			        // term.get(0) to term.get(10). Columns 0 and 1 are not checked.
			        int c = 2;
			        while (c != 13)
			        {        	
			        	Cell cell = sheet.getCell(c++, 2);
						String content = cell.getContents();	
						term.add(content);
			        }
			        if (!(term.get(0).equals("表类型所属(1:总表,2:房间表,3:配属设施表,4:公摊表)")&&
			        		term.get(1).equals("楼栋名称")&&
			        		term.get(2).equals("单元名称")&&
			        		term.get(3).equals("房间名称")&&
			        		term.get(4).equals("表初始值")&&
			        		term.get(5).equals("表号")&&
			        		term.get(6).equals("表名称")&&
			        		term.get(7).equals("房间表开始计费时间")&&
			        		term.get(8).equals("上次抄表时间")&&
			        		term.get(9).equals("上次抄表表值")&&
			        		term.get(10).equals("操作用户")))
			        {
			        	//2010:错误提示
			        	Message.obtain(mMainHandler, 2010,"Excel格式错误").sendToTarget();
						return;
			        }
			        
			        ArrayList<String> ls = new ArrayList<String>();			        
			        // Data columns by index: 0 community name, 1 meter type, 2 iType, 3 building,
			        // 4 unit, 5 room, 6 initial value, 7 meter code, 8 meter name, 9 billing
			        // start, 10 last read time, 11 last read value, 12 operator.
			        for (int r = 3;r!=Rows;r++) //从第4行开始是数据,前三行为列描述
					{				
			        	//取出每一行的Excel数据
			        	ls.clear();
						for (c = 0;c!=13;c++)
						{
							Cell cell = sheet.getCell(c, r);
							String content = cell.getContents();	
							ls.add(content);
						}
						
						//给类赋值
						//如果存在则更新不存在就新增
						if (Integer.parseInt(ls.get(2))==1||Integer.parseInt(ls.get(2))==4)//总表或公摊表
						{
							//此时只取社区UID
							MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+sqlEscape(ls.get(0))+"'");
				        	//项目表不存在则跳过处理
				        	if (mtbInfoCommunity.ID() <= 0)
				        	{
				        		//本行不处理并显示进度(2000:更新进度)
								int i = r*100/(Rows-1);	
								Message.obtain(mMainHandler, 2000,i,r).sendToTarget();
	    						continue;
				        	}
				        	
							//总表和公摊表关联到小区
							String tmpCommUID = mtbInfoCommunity.UID();
							MtbMeter_Type mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+
				        											" and Meter=" + "'"+sqlEscape(ls.get(1))+"'");
							//表类型不存在不处理
				        	if (mtbMeter_Type.ID() <= 0)
				        	{
				        		//本行不处理并显示进度
								int i = r*100/(Rows-1);	
								Message.obtain(mMainHandler, 2000,i,r).sendToTarget();
	    						continue;
				        	}
				        	// The match key includes MeterCode and MeterName. A row whose code or
				        	// name differs from the stored record is added as a new meter instead
				        	// of updating the old one.
				        	String where = "CommunityUID='"+mtbInfoCommunity.UID()+"'"+
							   				" and MeterUID=" + "'"+mtbMeter_Type.UID()+"'"+
							   				" and iType="+Integer.parseInt(ls.get(2))+
							   				" and MeterCode="+ "'"+sqlEscape(ls.get(7))+"'"+
							   				" and MeterName=" + "'"+sqlEscape(ls.get(8))+"'";
							
							MtbMeter_Info mtbMeter_Info = dtbMeter_Info.GetModel(where);
							
					        if (mtbMeter_Info.ID() <= 0) {
								//新增处理
								mtbMeter_Info = new MtbMeter_Info();
								mtbMeter_Info.UID(UUID.randomUUID().toString());
								mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());//小区
								mtbMeter_Info.iType(Integer.parseInt(ls.get(2)));
								mtbMeter_Info.ListUID(tmpCommUID);
								mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
								mtbMeter_Info.MeterIniValue(Float.parseFloat(ls.get(6)));
								mtbMeter_Info.MeterCode(ls.get(7));
								mtbMeter_Info.MeterName(ls.get(8));
								mtbMeter_Info.MeterInitDate(ls.get(9));
								mtbMeter_Info.LastReadTime(ls.get(10));
								mtbMeter_Info.LastReadValue(Float.parseFloat(ls.get(11)));
								mtbMeter_Info.OpUser(ls.get(12));
								// OpTime is set to the device's current local time, not to any
								// value from the sheet.
								SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						   	    Date curDate = new Date(System.currentTimeMillis());
						   	    String now = formattime.format(curDate);
						   	    mtbMeter_Info.OpTime(now);
								dtbMeter_Info.Add(mtbMeter_Info);								
							} else {								
								//更新处理
								mtbMeter_Info.iType(Integer.parseInt(ls.get(2)));//表类型所属
								mtbMeter_Info.MeterIniValue(Float.parseFloat(ls.get(6)));//初始值
								mtbMeter_Info.MeterCode(ls.get(7));
								mtbMeter_Info.MeterName(ls.get(8));
								mtbMeter_Info.MeterInitDate(ls.get(9));
								mtbMeter_Info.LastReadTime(ls.get(10));//上次抄表时间
								mtbMeter_Info.LastReadValue(Float.parseFloat(ls.get(11)));//上次抄表表值
								mtbMeter_Info.OpUser(ls.get(12));
								SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						   	    Date curDate = new Date(System.currentTimeMillis());
						   	    String now = formattime.format(curDate);
						   	    mtbMeter_Info.OpTime(now);
								dtbMeter_Info.Update(mtbMeter_Info);
							}
							int i = r*100/(Rows-1);
							Message.obtain(mMainHandler, 2000,i,-1).sendToTarget();						
						}
						else if (Integer.parseInt(ls.get(2))==2)//房间表
						{
							//房间表外键方式去定位
							MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+sqlEscape(ls.get(0))+"'");
							if (mtbInfoCommunity.ID() <= 0)
							{
								//本行不处理并显示进度
								int i = r*100/(Rows-1);	
								Message.obtain(mMainHandler, 2000,i,r).sendToTarget();
	    						continue;
							}
							
							MtbMeter_Type mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+
	        								" and Meter=" + "'"+sqlEscape(ls.get(1))+"'");
									//表类型不存在不处理
				        	if (mtbMeter_Type.ID() <= 0)
				        	{
				        		//本行不处理并显示进度
								int i = r*100/(Rows-1);	
								Message.obtain(mMainHandler, 2000,i,r).sendToTarget();
	    						continue;
				        	}
				        	// iType is taken here as the raw cell text. This branch has already
				        	// parsed it as 2.
				        	String where = "CommunityUID='"+mtbInfoCommunity.UID()+"'"+
							   				" and MeterUID=" + "'"+mtbMeter_Type.UID()+"'"+
							   				" and iType="+ls.get(2)+
							   				" and MeterCode="+ "'"+sqlEscape(ls.get(7))+"'"+
							   				" and MeterName=" + "'"+sqlEscape(ls.get(8))+"'";
				        	
				        	//房间表，如果房间信息为空直接跳过
				        	if (ls.get(3)==null&&ls.get(4)==null&&ls.get(5)==null)
							{
								//本行不处理并显示进度
								int i = r*100/(Rows-1);	
								Message.obtain(mMainHandler, 2000,i,r).sendToTarget();
	    						continue;
							}
								//楼宇
								MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+
	        											" and BuildName=" + "'"+sqlEscape(ls.get(3))+"'");
								//楼宇不存在跳过
								if (mtbHouses_Floor.ID() <= 0)
								{
									//本行不处理并显示进度
									int i = r*100/(Rows-1);	
									Message.obtain(mMainHandler, 2000,i,r).sendToTarget();
		    						continue;
								}
								//单元
								MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+
		        										" and FloorUID=" + "'"+mtbHouses_Floor.UID()+"'"+
		        										" and UnitName=" + "'"+sqlEscape(ls.get(4))+"'");
								if (mtbHouses_Unit.ID() <= 0)
								{
									//本行不处理并显示进度
									int i = r*100/(Rows-1);	
									Message.obtain(mMainHandler, 2000,i,r).sendToTarget();
		    						continue;
								}
								//房间
								MtbHouses_Room mtbHouses_Room = dtbHouses_Room.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+
		        										" and FloorUID=" + "'"+mtbHouses_Floor.UID()+"'"+
		        										" and UnitUID=" + "'"+mtbHouses_Unit.UID()+"'"+
		        										" and RoomName=" + "'"+sqlEscape(ls.get(5))+"'");
								if (mtbHouses_Room.ID() <= 0)
								{
									//本行不处理并显示进度
									int i = r*100/(Rows-1);	
									Message.obtain(mMainHandler, 2000,i,r).sendToTarget();
		    						continue;
								}
							
							//房间表关联到房间
							String lTempListUID = mtbHouses_Room.UID();
							where += " and ListUID=" + "'"+mtbHouses_Room.UID()+"'";
							MtbMeter_Info mtbMeter_Info = dtbMeter_Info.GetModel(where);
							if (mtbMeter_Info.ID() <= 0) {
								//新增处理
								mtbMeter_Info = new MtbMeter_Info();
								// The new UID is upper-cased here, while the branch for total and
								// shared meters keeps the UUID text as generated.
								mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
								mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());//小区
								mtbMeter_Info.iType(Integer.parseInt(ls.get(2)));
								mtbMeter_Info.ListUID(lTempListUID);
								mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
								mtbMeter_Info.MeterIniValue(Float.parseFloat(ls.get(6)));
								mtbMeter_Info.MeterCode(ls.get(7));
								mtbMeter_Info.MeterName(ls.get(8));
								mtbMeter_Info.MeterInitDate(ls.get(9));
								mtbMeter_Info.LastReadTime(ls.get(10));
								mtbMeter_Info.LastReadValue(Float.parseFloat(ls.get(11)));
								mtbMeter_Info.OpUser(ls.get(12));
								SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						   	    Date curDate = new Date(System.currentTimeMillis());
						   	    String now = formattime.format(curDate);
						   	    mtbMeter_Info.OpTime(now);
								dtbMeter_Info.Add(mtbMeter_Info);

							} else {							
								//更新处理
								mtbMeter_Info.iType(Integer.parseInt(ls.get(2)));//表类型所属
								mtbMeter_Info.MeterIniValue(Float.parseFloat(ls.get(6)));//初始值
								mtbMeter_Info.MeterCode(ls.get(7));//表编号
								mtbMeter_Info.MeterName(ls.get(8));//表名称
								mtbMeter_Info.MeterInitDate(ls.get(9));//房间表开始计费时间
								mtbMeter_Info.LastReadTime(ls.get(10));//上次抄表时间
								mtbMeter_Info.LastReadValue(Float.parseFloat(ls.get(11)));//上次抄表表值
								mtbMeter_Info.OpUser(ls.get(12));//操作用户
								SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						   	    Date curDate = new Date(System.currentTimeMillis());
						   	    String now = formattime.format(curDate);
						   	    mtbMeter_Info.OpTime(now);
								dtbMeter_Info.Update(mtbMeter_Info);

							}	
							int i = r*100/(Rows-1);
							Message.obtain(mMainHandler, 2000,i,-1).sendToTarget();
						}
					}				
		        } 
		        catch (Exception e) 
				{
					Message.obtain(mMainHandler, 2010,"导入表数据出错请检查模版或数据是否正确").sendToTarget();
					e.printStackTrace();
				}	
			}
		}.start();	
	}
}
