package com.calmevik.Pub;
import android.app.ProgressDialog;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Info;
import dal.DtbMeter_Type;

import java.io.FileInputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;
import jxl.Sheet;
import jxl.Workbook;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import model.MtbMeter_Info;
import model.MtbMeter_Type;

/**
 * Imports meter types and meter records from the Excel template into the local tables, reporting
 * progress and errors through mMainHandler.
 */
public class ImportData {
	// 导入进度
	ProgressDialog mDialog;
	final DtbInfoCommunity dtbInfoCommunity;

	final DtbHouses_Floor dtbHouses_Floor;

	final DtbHouses_Unit dtbHouses_Unit;

	final DtbHouses_Room dtbHouses_Room;

	final DtbMeter_Info dtbMeter_Info;

	final DtbMeter_Type dtbMeter_Type;

	ArrayList<String> str;
	
	private Handler mMainHandler;

	/**
	 * Runs on a background thread, so the UI learns the outcome only from handler messages: 2000
	 * carries percent in arg1, and in arg2 the sheet row index of a skipped row or -1 for a row
	 * that was written; 2010 carries an error text.
	 */
	public void ImportMeterAll() {
		str.clear();
		mDialog = getProgressDialog("导入表基本信息模版");
		mDialog.show();
		new Thread() {
			@Override
			public void run() {
				 
				// Both passes read a template of this name, the first through the relative path
				// and the second through the external storage directory.
				String[] HousesInitFiles = { "sdcard/npms/Excel模板/表基本信息模版.xls",
						Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/npms/Excel模板/表基本信息模版.xls" };

				try {
					// 导入表类型数据
					int r;
					int c;
					// Not reset between the two passes, so progress keeps climbing through the
					// second one.
					int currentRow = 0;
					ArrayList<String> ls = null;
					Workbook book = Workbook
							.getWorkbook(new FileInputStream(HousesInitFiles[0]));
					Sheet sheet = book.getSheet(0);
					int Rows = sheet.getRows();
					// Each data row is counted once per pass, so both passes together reach 100.
					// With 53 rows there are 50 data rows, rowsCount is 100, and the first pass
					// ends at 50%.
					int rowsCount=(Rows - 3) * 2;
					// 导入的文件与要求的是否一致真正导入数据

					ArrayList<String> term = new ArrayList<String>();
					// Row index 2 is the header row, and data starts at row index 3.
					for (c = 0; c != 2; c++) {
						String content = sheet.getCell(c, 2).getContents();
						term.add(content);
					}
					if (term.get(0).equals("片区名称")
							&& term.get(1).equals("表类型名称")) {
						ArrayList<MtbMeter_Type> Meter_Type = new ArrayList<MtbMeter_Type>();
						ArrayList<MtbMeter_Type> Meter_Type1 = new ArrayList<MtbMeter_Type>();
						ls = new ArrayList<String>();
						for (r = 3; r != Rows; r++) {
							ls.clear();
							for (c = 0; c != 2; c++) {
								String content = sheet.getCell(c, r)
										.getContents();
								ls.add(content);
							}

							// A row whose community name matches no stored community is skipped
							// and reported with its row index.
							MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
									.GetModel("CommunityName="
											+ DatabaseUtils.sqlEscapeString(ls.get(0)));
							if (mtbInfoCommunity.ID() <= 0) {
								currentRow++;
								int load=currentRow * 100 / rowsCount;
								Message msg = mMainHandler.obtainMessage(2000,load, r);
								msg.sendToTarget();
								continue;
							}
							// This local shadows the str field.
							String str = "CommunityUID='"
									+ mtbInfoCommunity.UID() + "'"
									+ " and Meter="
									+ DatabaseUtils.sqlEscapeString(ls.get(1));
							MtbMeter_Type mtbMeter_Type = dtbMeter_Type
									.GetModel(str);

							// Lookups see only stored rows, so two sheet rows naming the same new
							// type each queue a separate new type.
							if (mtbMeter_Type.ID() <= 0) {
								mtbMeter_Type = new MtbMeter_Type();
								mtbMeter_Type.UID(UUID.randomUUID().toString()
										.toUpperCase());
								mtbMeter_Type.CommunityUID(mtbInfoCommunity
										.UID());
								mtbMeter_Type.Meter(ls.get(1));
								Meter_Type.add(mtbMeter_Type);
							} else {
								mtbMeter_Type.Meter(ls.get(1));
								Meter_Type1.add(mtbMeter_Type);
							}
							currentRow++;
							Message msg = mMainHandler.obtainMessage(2000,
									currentRow * 100 / rowsCount, -1);
							msg.sendToTarget();
						}
						// Types are written before the second pass because its meter lookups need
						// the type UID.
						dtbMeter_Type.Add(Meter_Type);
						dtbMeter_Type.Update(Meter_Type1);
						Meter_Type.clear();
						Meter_Type1.clear();
					} else {
						// 提示数据错误
						Message msg = mMainHandler.obtainMessage(2010,
								"Excel格式错误");
						msg.sendToTarget();
					}
					term.clear();
					ls.clear();

					// Any exception from here on aborts the rest of the import, but types and
					// meters already written stay written.
					book = Workbook
							.getWorkbook(new FileInputStream(
									HousesInitFiles[1]));
					sheet = book.getSheet(0);
					Rows = sheet.getRows();
					
					// 导入表信息数据
					ArrayList<String> term1 = new ArrayList<String>();
					// Only headers in columns 2 to 12 are checked. Columns 0 and 1 are still read
					// as community name and type name.
					for (c = 2; c != 13; c++) {
					String content = sheet.getCell(c, 2).getContents();
					term1.add(content);
					}
					if (term1
					.get(0)
					.equals("表类型所属(1:总表,2:房间表,3:配属设施表,4:公摊表)")
					&& term1.get(1).equals("楼栋名称")
					&& term1.get(2).equals("单元名称")
					&& term1.get(3).equals("房间名称")
					&& term1.get(4).equals("表初始值")
					&& term1.get(5).equals("表号")
					&& term1.get(6).equals("表名称")
					&& term1.get(7).equals("房间表开始计费时间")
					&& term1.get(8).equals("上次抄表时间")
					&& term1.get(9).equals("上次抄表表值")
					&& term1.get(10).equals("操作用户")) {
					ArrayList<String> ls1 = new ArrayList<String>();
						for (r = 3; r != Rows; r++) {
							ls1.clear();
							// Columns: 0 community, 1 type, 2 iType, 3 building, 4 unit, 5 room, 6
							// initial value, 7 code, 8 name, 9 billing start, 10 last read time,
							// 11 last read value, 12 user.
							for (c = 0; c != 13; c++) {
								String content = sheet.getCell(c, r)
										.getContents();
								ls1.add(content);
							}
							ArrayList<String> param = new ArrayList<String>();
							// iType 1 and 4 attach the meter to the community, and iType 2
							// attaches it to a room. Rows with any other iType get no message and
							// do not advance currentRow. A non-numeric iType throws and ends the
							// import.
							if (Integer.parseInt(ls1.get(2)) == 1
									|| Integer.parseInt(ls1.get(2)) == 4) {
								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel("CommunityName="
												+ DatabaseUtils.sqlEscapeString(ls1.get(0)));
								if (mtbInfoCommunity.ID() <= 0) {
									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											2000,
											load,
											r);
									msg.sendToTarget();
									continue;
								}

								String plot = mtbInfoCommunity.UID();
								// 获取表与小区之间的约束
								MtbMeter_Type mtbMeter_Type = dtbMeter_Type
										.GetModel("CommunityUID='"
												+ mtbInfoCommunity.UID() + "'"
												+ " and Meter="
												+ DatabaseUtils.sqlEscapeString(ls1.get(1)));
								if (mtbMeter_Type.ID() <= 0) {
									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											2000,
											load,r);
									msg.sendToTarget();
									continue;
								}
								// Code, name, type and iType identify a meter, so changing one of
								// them in the sheet creates a new meter rather than updating the
								// old one.
								String param1 = "CommunityUID='"
										+ mtbInfoCommunity.UID() + "'"
										+ " and MeterUID=" + "'"
										+ mtbMeter_Type.UID() + "'"
										+ " and iType=" + Integer.parseInt(ls1.get(2))
										+ " and MeterCode="
										+ DatabaseUtils.sqlEscapeString(ls1.get(7))
										+ " and MeterName="
										+ DatabaseUtils.sqlEscapeString(ls1.get(8));
								MtbMeter_Info mtbMeter_Info;
								mtbMeter_Info = dtbMeter_Info
										.GetModel(param1);

								// Meters are written row by row, unlike types, so a later
								// duplicate row in the sheet updates the meter added by an earlier
								// one.
								if (mtbMeter_Info.ID() <= 0) {
									mtbMeter_Info = new MtbMeter_Info();
									mtbMeter_Info.UID(UUID.randomUUID()
											.toString().toUpperCase());
									mtbMeter_Info
											.CommunityUID(mtbInfoCommunity.UID());
									mtbMeter_Info.iType(Integer.parseInt(ls1
											.get(2)));
									mtbMeter_Info.ListUID(plot);
									mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
									mtbMeter_Info
											.MeterIniValue(Float.parseFloat(ls1
													.get(6)));

									mtbMeter_Info.MeterCode(ls1.get(7));
									mtbMeter_Info.MeterName(ls1.get(8));
									mtbMeter_Info.MeterInitDate(ls1.get(9));
									mtbMeter_Info.LastReadTime(ls1.get(10));
									// A new meter needs an integer last-read value because
									// Integer.parseInt throws on "12.5". An update parses column
									// 11 as a float instead.
									mtbMeter_Info.LastReadValue(Integer
											.parseInt(ls1.get(11)));
									mtbMeter_Info.OpUser(ls1.get(12));
									@SuppressWarnings("deprecation")
									SimpleDateFormat formattime = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Date curDate = new Date(
											System.currentTimeMillis());
									mtbMeter_Info.OpTime(formattime
											.format(curDate));
									dtbMeter_Info.Add(mtbMeter_Info);
								} else {
									mtbMeter_Info.iType(Integer.parseInt(ls1
											.get(2)));
									mtbMeter_Info
											.MeterIniValue(Float.parseFloat(ls1
													.get(6)));
									mtbMeter_Info.MeterCode(ls1.get(7));
									mtbMeter_Info.MeterName(ls1.get(8));
									mtbMeter_Info.MeterInitDate(ls1.get(9));
									mtbMeter_Info.LastReadTime(ls1.get(10));
									mtbMeter_Info.LastReadValue(Float
											.parseFloat(ls1.get(11)));
									mtbMeter_Info.OpUser(ls1.get(12));
									@SuppressWarnings("deprecation")
									SimpleDateFormat formattime = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Date curDate = new Date(
											System.currentTimeMillis());
									mtbMeter_Info.OpTime(formattime
											.format(curDate));
									dtbMeter_Info.Update(mtbMeter_Info);
								}
								currentRow++;
								Message msg = mMainHandler.obtainMessage(
										2000,
										currentRow * 100 / rowsCount, -1);
										
								msg.sendToTarget();
							} else if (Integer.parseInt(ls1.get(2)) == 2) {
								// 根据小区名称获取板块
								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel("CommunityName="
												+ DatabaseUtils.sqlEscapeString(ls1.get(0)));
								if (mtbInfoCommunity.ID() <= 0) {
									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											2000,
											load,
											r);
									msg.sendToTarget();
									continue;
								}
								MtbMeter_Type mtbMeter_Type = dtbMeter_Type
										.GetModel("CommunityUID='"
												+ mtbInfoCommunity.UID() + "'"
												+ " and Meter="
												+ DatabaseUtils.sqlEscapeString(ls1.get(1)));
								if (mtbMeter_Type.ID() <= 0) {
									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											2000,
											load,r);
									msg.sendToTarget();
									continue;
								}
								// 表信息查询条件
								String param2 = "CommunityUID='"
										+ mtbInfoCommunity.UID() + "'"
										+ " and MeterUID=" + "'"
										+ mtbMeter_Type.UID() + "'"
										+ " and iType=" + Integer.parseInt(ls1.get(2))
										+ " and MeterCode="
										+ DatabaseUtils.sqlEscapeString(ls1.get(7))
										+ " and MeterName="
										+ DatabaseUtils.sqlEscapeString(ls1.get(8));
								// A room meter needs a building, unit and room. Each is resolved
								// within the level above it, and the row is skipped at the first
								// level that does not match.
								if (ls1.get(3) == null && ls1.get(4) == null
										&& ls1.get(5) == null) {

									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											2000,
											load,r);
									msg.sendToTarget();
									continue;
								}
								// 根据板块UID和楼栋名称可以获取唯一的楼栋
								MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor
										.GetModel("CommunityUID='"
												+ mtbInfoCommunity.UID() + "'"
												+ " and BuildName="
												+ DatabaseUtils.sqlEscapeString(ls1.get(3)));

								if (mtbHouses_Floor.ID() <= 0) {
									// 返回楼栋数据错误
									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											2000,
											load,r);
									msg.sendToTarget();
									continue;
								}
								// 根据楼栋UID和单元名称获取单元
								MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit
										.GetModel("CommunityUID='"
												+ mtbInfoCommunity.UID() + "'"
												+ " and FloorUID=" + "'"
												+ mtbHouses_Floor.UID() + "'"
												+ " and UnitName="
												+ DatabaseUtils.sqlEscapeString(ls1.get(4)));
								if (mtbHouses_Unit.ID() <= 0) {
									// 返回单元数据错误
									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											2000,
											load,r);
									msg.sendToTarget();
									continue;
								}
								// 根据楼栋UID、单元UID和房间名称获取房间
								MtbHouses_Room mtbHouses_Room = dtbHouses_Room
										.GetModel("CommunityUID='"
												+ mtbInfoCommunity.UID() + "'"
												+ " and FloorUID=" + "'"
												+ mtbHouses_Floor.UID() + "'"
												+ " and UnitUID=" + "'"
												+ mtbHouses_Unit.UID() + "'"
												+ " and RoomName="
												+ DatabaseUtils.sqlEscapeString(ls1.get(5)));
								if (mtbHouses_Room.ID() <= 0) {
									// 返回房间数据错误
									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											2000,
											load,r);
									msg.sendToTarget();
									continue;
								}

								// 获取表与房间之间的约束
								String plot = mtbHouses_Room.UID();
								// ListUID is added to the key so that meters with the same code
								// and name can exist in different rooms.
								param2 += " and ListUID=" + "'"
										+ mtbHouses_Room.UID() + "'";
								MtbMeter_Info mtbMeter_Info;
								mtbMeter_Info = dtbMeter_Info.GetModel(param2);

								if (mtbMeter_Info.ID() <= 0) {
									mtbMeter_Info = new MtbMeter_Info();
									mtbMeter_Info.UID(UUID.randomUUID()
											.toString().toUpperCase());
									mtbMeter_Info
											.CommunityUID(mtbInfoCommunity.UID());
									mtbMeter_Info.iType(Integer.parseInt(ls1
											.get(2)));
									mtbMeter_Info.ListUID(plot);
									mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
									mtbMeter_Info
											.MeterIniValue(Float.parseFloat(ls1
													.get(6)));
									mtbMeter_Info.MeterCode(ls1.get(7));
									mtbMeter_Info.MeterName(ls1.get(8));
									mtbMeter_Info.MeterInitDate(ls1.get(9));
									mtbMeter_Info.LastReadTime(ls1.get(10));
									mtbMeter_Info.LastReadValue(Integer
											.parseInt(ls1.get(11)));
									mtbMeter_Info.OpUser(ls1.get(12));
									@SuppressWarnings("deprecation")
									SimpleDateFormat formattime = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Date curDate = new Date(
											System.currentTimeMillis());
									mtbMeter_Info.OpTime(formattime
											.format(curDate));
									dtbMeter_Info.Add(mtbMeter_Info);
								} else {
									mtbMeter_Info.iType(Integer.parseInt(ls1
											.get(2)));
									mtbMeter_Info
											.MeterIniValue(Float.parseFloat(ls1
													.get(6)));
									mtbMeter_Info.MeterCode(ls1.get(7));
									mtbMeter_Info.MeterName(ls1.get(8));
									mtbMeter_Info.MeterInitDate(ls1.get(9));
									mtbMeter_Info.LastReadTime(ls1.get(10));
									mtbMeter_Info.LastReadValue(Float
											.parseFloat(ls1.get(11)));
									mtbMeter_Info.OpUser(ls1.get(12));
									@SuppressWarnings("deprecation")
									SimpleDateFormat formattime = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Date curDate = new Date(
											System.currentTimeMillis());
									mtbMeter_Info.OpTime(formattime
											.format(curDate));
									dtbMeter_Info.Update(mtbMeter_Info);
								}

								currentRow++;
								Message msg = mMainHandler.obtainMessage(
										2000,
										currentRow * 100 / rowsCount, -1);
										
								msg.sendToTarget();
							}
						}
						term1.clear();
						ls1.clear();
					} else {
					// 提示数据错误
					Message msg = mMainHandler
					.obtainMessage(2010, "Excel格式错误");
					msg.sendToTarget();
					}
				} catch (Exception e) {
					// Parse errors, a missing file and any other failure all end in this single
					// generic message.
					Message msg = mMainHandler.obtainMessage(
							2010,"导入表数据出错请检查模版或数据是否正确");
					msg.sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();

	}

}
