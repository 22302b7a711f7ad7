package com.calmevik.Pub;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Type;
import dal.DtbOwner_RoomUser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import model.MtbMeter_Type;
import model.MtbOwner_RoomUser;

/**
 * Imports rows from fixed .xls templates into the community, meter type, room and owner tables.
 * Each import runs on its own thread and reports back only through mMainHandler.
 */
public class ImportData {

	ProgressDialog mDialog;
	final DtbInfoCommunity dtbInfoCommunity;
	final DtbHouses_Floor dtbHouses_Floor;
	final DtbHouses_Unit dtbHouses_Unit;
	final DtbOwner_RoomUser dtbOwner_RoomUser;
	final DtbHouses_Room dtbHouses_Room;
	final DtbMeter_Type dtbMeter_Type;
	
	
	private List<MtbOwner_RoomUser> ownerUserList;
	private List<MtbOwner_RoomUser> ownerUserList1;
	ArrayList<String> str;

	
	private Handler mMainHandler;

	/**
	 * Doubles single quotes so cell text can sit inside the quoted SQL literals built below. A
	 * null value passes through unchanged.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	

	// 导入表类型
	public void ImportMeterType(){
		str.clear();
		// The dialog is shown before the worker thread starts. All later feedback arrives through
		// mMainHandler.
		mDialog = getProgressDialog("导入表类型数据");
		mDialog.show();

		new Thread() {
			public void run() {
				try 
				{
					InputStream is = new FileInputStream("sdcard/npms/Excel模板/导入表基本信息表.xls");
					Workbook book = Workbook.getWorkbook(is);
					Sheet sheet = book.getSheet(0);
					int Rows = sheet.getRows();
					ArrayList<String> term = new ArrayList<String>();

					// The header is sheet row index 2, and data starts at row 3. Columns 0 and 1
					// must hold exactly these titles, or nothing is imported.
					for (int c = 0; c != 2; c++) {
						Cell cell = sheet.getCell(c, 2);
						String content = cell.getContents();
						term.add(content);
					}
					if (term.get(0).equals("片区名称") && term.get(1).equals("表类型名称")) {
						ArrayList<String> ls = new ArrayList<String>();
						for (int r = 3; r != Rows; r++) {
							ls.clear();							
							for (int c = 0; c != 2; c++) {
								String content = sheet.getCell(c, r).getContents();
								ls.add(content);
							}
							// 检查片区是否存在
							MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"
									+ escapeSql(ls.get(0)) + "'");
							if (mtbInfoCommunity.ID() <= 0) { // 查询所属小区
								// Progress is a percentage using integer division. For example,
								// with Rows=11, r=3 gives 30 and the last row (r=10) gives 100.
								// arg2 carries the skipped row's index, or -1 when the row was
								// saved.
								int x = r * 100 / (Rows - 1);
								Message.obtain(mMainHandler, 2000,x,r).sendToTarget();								
								continue;
							} 
							
							
							String condition = "CommunityUID='"+ mtbInfoCommunity.UID() + "'"
									+ " and Meter=" + "'"+ escapeSql(ls.get(1)) +"'";
							MtbMeter_Type mtbMeter_Type = dtbMeter_Type.GetModel(condition);						
							
							// An ID() <= 0 means no match, so a new type is added with an
							// uppercase random UUID.
							if (mtbMeter_Type.ID() <= 0) { // 新增
								MtbMeter_Type mtbMeter_Type1 = new MtbMeter_Type();
								mtbMeter_Type1.UID(UUID.randomUUID().toString().toUpperCase());
								mtbMeter_Type1.CommunityUID(mtbInfoCommunity.UID());
								mtbMeter_Type1.Meter(ls.get(1));
							
								dtbMeter_Type.Add(mtbMeter_Type1);				
							} else { // 更新
								mtbMeter_Type.Meter(ls.get(1));						
								
								dtbMeter_Type.Update(mtbMeter_Type);	
							}
							int x = r * 100 / (Rows - 1);
							Message.obtain(mMainHandler, 2000, x, -1).sendToTarget();	
						}
					} else {
						// Message 2010 carries error text for the handler instead of a percentage.
						Message.obtain(mMainHandler, 2010, "Excel格式错误").sendToTarget();		
					}
				} catch (Exception e) {
					// Any exception ends the import at the current row. Rows already written stay
					// written.
					Message.obtain(mMainHandler, 2010,"导入表数据出错请检查模版或数据是否正确").sendToTarget();	
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	// 导入房间基本数据
	public void ImportRoom(){
		str.clear();
		mDialog = getProgressDialog("导入房间数据");
		mDialog.show();

		new Thread() {
			public void run() {
				try 
				{
					InputStream is = new FileInputStream("sdcard/npms/Excel模板/导入房间基本信息表.xls");
					Workbook book = Workbook.getWorkbook(is);
					Sheet sheet = book.getSheet(0);
					int Rows = sheet.getRows();
					sheet.getColumns();
					ArrayList<String> term = new ArrayList<String>();

					// Only the room header titles in columns 6-10 are checked. ImportRoomUser
					// reads the same file, using columns 11-22.
					for (int c = 6; c != 11; c++) {
						Cell cell = sheet.getCell(c, 2);
						String content = cell.getContents();
						term.add(content);
					}
					if (term.get(0).equals("房间名称")
							&& term.get(1).equals("房间编号")
							&& term.get(2).equals("建筑面积")
							&& term.get(3).equals("公摊面积")
							&& term.get(4).equals("套内面积")) {
						ArrayList<String> ls = new ArrayList<String>();
						for (int r = 3; r != Rows; r++) {
							ls.clear();
							
							for (int c = 0; c != 11; c++) {
								String content = sheet.getCell(c, r).getContents();
								ls.add(content);
							}
							// 检查小区是否存在
							MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"
									+ escapeSql(ls.get(0)) + "'");
							if (mtbInfoCommunity.ID() <= 0) { // 查询所属小区
								int x = r * 100 / (Rows - 1);
								Message.obtain(mMainHandler, 2000,x,r).sendToTarget();									
								continue;
							} 
							MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor.GetModel("CommunityUID='"
									+ mtbInfoCommunity.UID() + "'"
									+ " and BuildName=" + "'"+ escapeSql(ls.get(2)) +"'");
							// A row whose building (column 2) or unit (column 4) is not found
							// under its community is skipped, just like a row with a missing
							// community.
							if (mtbHouses_Floor.ID() <= 0) { // 查询所属楼栋
								int x = r * 100 / (Rows - 1);
								Message.obtain(mMainHandler, 2000,x,r).sendToTarget();								
								continue;
							} 
							MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit.GetModel("CommunityUID='"
									+ mtbInfoCommunity.UID() + "'"
									+ " and FloorUID=" + "'"+ mtbHouses_Floor.UID() +"'"
									+ " and UnitName=" + "'"+ escapeSql(ls.get(4)) +"'");
							if (mtbHouses_Unit.ID() <= 0) {// 查询所属单元
								int x = r * 100 / (Rows - 1);
								Message.obtain(mMainHandler, 2000,x,r).sendToTarget();								
								continue;
							} 
							
							// 检查房间是否存在
							String condition = "CommunityUID='"+ mtbInfoCommunity.UID() + "'"
									+ " and FloorUID=" + "'"+ mtbHouses_Floor.UID() +"'"
									+ " and UnitUID=" + "'"+ mtbHouses_Unit.UID() + "'"
									+ " and RoomName=" + "'"+ escapeSql(ls.get(6)) +"'"
									+ " and RoomCode=" + "'"+ escapeSql(ls.get(7)) + "'";
							// A room is matched on name and code together, so a row with a changed
							// code adds a new room instead of updating one.
							MtbHouses_Room mtbHouses_Room = dtbHouses_Room.GetModel(condition);
							
							if (mtbHouses_Room.ID() <= 0) { // 新增
								MtbHouses_Room mtbHouses_Room1 = new MtbHouses_Room();
								mtbHouses_Room1.CommunityUID(mtbInfoCommunity.UID());
								mtbHouses_Room1.FloorUID(mtbHouses_Floor.UID());
								mtbHouses_Room1.UnitUID(mtbHouses_Unit.UID());
								mtbHouses_Room1.UID(UUID.randomUUID().toString().toUpperCase());
								mtbHouses_Room1.RoomName(ls.get(6));
								mtbHouses_Room1.RoomCode(ls.get(7));
								// An empty or non-numeric area cell throws NumberFormatException.
								// That ends the whole import through the catch below.
								mtbHouses_Room1.Area_Construction(Float.parseFloat(ls.get(8)));
								mtbHouses_Room1.Area_Use(Float.parseFloat(ls.get(9)));
								mtbHouses_Room1.Area_Sales(Float.parseFloat(ls.get(10)));
								dtbHouses_Room.Add(mtbHouses_Room1);				 
								
							} else { // 更新
								mtbHouses_Room.RoomName(ls.get(6));
								mtbHouses_Room.RoomCode(ls.get(7));								
								mtbHouses_Room.Area_Construction(Float.parseFloat(ls.get(8)));
								mtbHouses_Room.Area_Use(Float.parseFloat(ls.get(9)));
								mtbHouses_Room.Area_Sales(Float.parseFloat(ls.get(10)));
								dtbHouses_Room.Update(mtbHouses_Room);	
							}
							int x = r * 100 / (Rows - 1);
							Message.obtain(mMainHandler, 2000, x,-1).sendToTarget();	
							
						}						

					} else {						
						Message.obtain(mMainHandler, 2010,"Excel格式错误").sendToTarget();	
					}
				} catch (Exception e) {
					Message.obtain(mMainHandler, 2010,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 导入用户数据
	public void ImportRoomUser(){
		str.clear();
		mDialog = getProgressDialog("导入住户数据");
		mDialog.show();

		new Thread() {
			public void run() {
				try 
				{
					InputStream is = new FileInputStream("sdcard/npms/Excel模板/导入房间基本信息表.xls");
					Workbook book = Workbook.getWorkbook(is);
					Sheet sheet = book.getSheet(0);
					int Rows = sheet.getRows();
					ArrayList<String> term = new ArrayList<String>();

					for (int c = 11; c != 23; c++) {
						Cell cell = sheet.getCell(c, 2);
						String content = cell.getContents();
						term.add(content);
					}
					if     ( term.get(0).equals(  "产权人姓名")
							&&  term.get(1).equals( "产权人性别")
							&&  term.get(2).equals( "产权人身份证号")
							&&  term.get(3).equals( "产权人民族")
							&&  term.get(4).equals( "产权人出生日期")
							&&  term.get(5).equals( "产权人联系地址")
							&&  term.get(6).equals( "共有人姓名")
							&&  term.get(7).equals( "共有人性别")
							&&  term.get(8).equals( "共有人身份证号")
							&&  term.get(9).equals( "共有人民族")
							&&  term.get(10).equals( "共有人出生日期")
							&&  term.get(11).equals( "共有人联系地址") ) {
					 
						ownerUserList1 = new ArrayList<MtbOwner_RoomUser>();
						// Both lists are recreated on each call and cleared after the batch write.
						ownerUserList = new ArrayList<MtbOwner_RoomUser>();
						ArrayList<String> ls = new ArrayList<String>();
						for (int r = 3; r != Rows; r++) {
							ls.clear();
							
							for (int c = 0; c != 23; c++) {
								String content = sheet.getCell(c, r).getContents();
								ls.add(content);
							}
							
							// 查询小区,楼栋,单元,房间
							MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"
									+ escapeSql(ls.get(0)) + "'"
									+ " and CommunityCode=" + "'"+ escapeSql(ls.get(1)) +"'");
							
							// Unlike ImportRoom, none of these lookups is checked for ID() <= 0.
							// Each query uses the UID from the previous result, and the community
							// is matched on both name and code.
							MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor.GetModel(
										"CommunityUID='"+ mtbInfoCommunity.UID() + "'"
									+ " and BuildName=" + "'"+ escapeSql(ls.get(2)) +"'"
									+ " and BuildCode=" + "'"+ escapeSql(ls.get(3)) +"'");
							
							MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit.GetModel(
										"FloorUID='"+ mtbHouses_Floor.UID() + "'"
									+ " and UnitName=" + "'"+ escapeSql(ls.get(4)) +"'"
									+ " and UnitCode=" + "'"+ escapeSql(ls.get(5)) +"'");
							
							MtbHouses_Room mtbHouses_Room = dtbHouses_Room.GetModel(
										"UnitUID='"+ mtbHouses_Unit.UID() + "'"
									+ " and RoomName=" + "'"+ escapeSql(ls.get(6)) +"'"
									+ " and RoomCode=" + "'"+ escapeSql(ls.get(7)) +"'");
							
							//暂时不做判断 
							
							
							// 更新表
							MtbOwner_RoomUser mtbOwner_RoomUser1;
							//权属人
							if (!ls.get(12).trim().isEmpty()) {
							 // This block runs only when the sex cell in column 12 is non-blank,
							 // even if the name in column 11 is empty.
							 mtbOwner_RoomUser1 = new MtbOwner_RoomUser();
							 
							 mtbOwner_RoomUser1.UserName(ls.get(11));								 	 
							 String strtemp= UUID.randomUUID().toString().toUpperCase() ;
							 mtbOwner_RoomUser1.UID(strtemp);							 
							 // Only 男 maps to 1 and only 女 maps to 2. Any other text leaves Sex
							 // unset.
							 if(ls.get(12).equals("男") ) 			   {mtbOwner_RoomUser1.Sex(1);}
							 else if(ls.get(12).equals("女")) 		   {mtbOwner_RoomUser1.Sex(2);}		
							 
							 mtbOwner_RoomUser1.ProvID(ls.get(13));
							 mtbOwner_RoomUser1.Nationality(ls.get(14));															 
							 mtbOwner_RoomUser1.BirthDay(ls.get(15));
							 mtbOwner_RoomUser1.Address(ls.get(16));
							 mtbOwner_RoomUser1.ListUID( mtbHouses_Room.UID());
							 ownerUserList.add(mtbOwner_RoomUser1);
							 												 			 
							 // The room stores the owner's UID, and the owner points back to the
							 // room through ListUID.
							 mtbHouses_Room.PropertyOwnerUID(strtemp);
							 dtbHouses_Room.Update(mtbHouses_Room);
							}
							
							// 共有人
							if (!ls.get(18).trim().isEmpty()) {
							 mtbOwner_RoomUser1 = new MtbOwner_RoomUser();
							 
							 mtbOwner_RoomUser1.UserName(ls.get(17));								 	 
							 String strtemp= UUID.randomUUID().toString().toUpperCase() ;
							 mtbOwner_RoomUser1.UID(strtemp);							 
							 if(ls.get(18).equals("男") ) 			   {mtbOwner_RoomUser1.Sex(1);}
							 else if(ls.get(18).equals("女")) 		   {mtbOwner_RoomUser1.Sex(2);}		
							 
							 mtbOwner_RoomUser1.ProvID(ls.get(19));
							 mtbOwner_RoomUser1.Nationality(ls.get(20));															 
							 mtbOwner_RoomUser1.BirthDay(ls.get(21));
							 mtbOwner_RoomUser1.Address(ls.get(22));
							 mtbOwner_RoomUser1.ListUID( mtbHouses_Room.UID());
							 ownerUserList1.add(mtbOwner_RoomUser1);
							 												 		
							 mtbHouses_Room.CoOwnerPer1UID(strtemp);
							 dtbHouses_Room.Update(mtbHouses_Room);
							}							
						 							 
							
							
							int x = r * 100 / (Rows - 1);
							Message.obtain(mMainHandler, 2000, x,-1).sendToTarget();	
							
						}
						// Owner rows are written only after the loop finishes. If any row throws,
						// both writes are skipped, but room updates already made for earlier rows
						// remain.
						dtbOwner_RoomUser.Add(ownerUserList);
						dtbOwner_RoomUser.Add(ownerUserList1);
						ownerUserList.clear();
						ownerUserList1.clear();
						
					} else {						
						Message.obtain(mMainHandler, 2010,"Excel格式错误").sendToTarget();	
					}
				} catch (Exception e) {
					Message.obtain(mMainHandler, 2010,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}
	
}
