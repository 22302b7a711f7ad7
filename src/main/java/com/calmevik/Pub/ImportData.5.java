package com.calmevik.Pub;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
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
import model.MtbOwner_RoomUser;

public class ImportData {
	private Handler mMainHandler;
	ProgressDialog mDialog;
	ArrayList<String> str;

	final DtbInfoCommunity dtbInfoCommunity;
	final DtbHouses_Floor dtbHouses_Floor;
	final DtbHouses_Unit dtbHouses_Unit;
	final DtbOwner_RoomUser dtbOwner_RoomUser;
	final DtbHouses_Room dtbHouses_Room;

	private List<MtbOwner_RoomUser> ownerUserList;
	private List<MtbOwner_RoomUser> ownerUserList1;


	// 导入房间基本数据
	public void ImportAll() {
		// Runs five passes over sheet 0 of the room template: community, Floor, Unit, Room, then
		// owners. Each later pass finds its parent records by the names written in earlier passes,
		// so the passes must stay in this order.
		str.clear();
		mDialog = getProgressDialog("导入房间基本数据");
		mDialog.show();

		// The workbook and database work runs off the UI thread. Progress and errors reach the
		// screen only as messages to mMainHandler.
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream inStream = new FileInputStream(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/npms/Excel模板/房间基本信息模版.xls");

					Workbook book = Workbook.getWorkbook(inStream);

					Sheet sheet = book.getSheet(0);

					int rows = sheet.getRows();
					// Every pass visits each data row once and advances curr, so five passes make
					// count. For example, 13 rows give 10 data rows and count 50, so progress is
					// 20 after the first pass. With exactly 3 rows the loops never run, so the
					// zero divisor is never used.
					int count = (rows - 3) * 5; // 总计

					int curr = 0;
					int curr1;

					ArrayList<String> itemList1 = new ArrayList<String>();
					ArrayList<String> toContent;
					// 片区基本信息
					{
						// Row 2 holds the header labels and this pass owns columns 0 and 1. A
						// sheet with fewer than 3 rows makes getCell throw here, and the catch
						// reports it.
						for (int col = 0; col != 2; ++col) {
							Cell cellWrite = sheet.getCell(col, 2);
							String contents = cellWrite.getContents();

							itemList1.add(contents);
						}

						// 证明Excel模板正确
						if (itemList1.get(0).equals("片区名称")
								&& itemList1.get(1).equals("片区编号")) {
							toContent = new ArrayList<String>();

							// Data starts at row 3, directly under the header row.
							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								for (int col = 0; col != 2; ++col) {
									Cell cellWrite = sheet.getCell(col, row);

									String contents = cellWrite.getContents();

									toContent.add(contents);
								}

								// Every spreadsheet value goes through escapeSql so that a quote
								// inside it stays within the SQL string literal.
								String sql = "CommunityName='"
										+ escapeSql(toContent.get(0)) + "'"
										+ " and CommunityCode=" + "'"
										+ escapeSql(toContent.get(1)) + "'";
								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								// An ID of 0 or less is taken as no match. In that case a new
								// record is inserted with a fresh uppercase UUID; otherwise the
								// found record is overwritten.
								if (mtbInfoCommunity.ID() <= 0) {
									mtbInfoCommunity = new MtbInfoCommunity();

									mtbInfoCommunity.CommunityName(toContent
											.get(0));
									mtbInfoCommunity.CommunityCode(toContent
											.get(1));
									mtbInfoCommunity.UID(UUID.randomUUID()
											.toString().toUpperCase());

									dtbInfoCommunity.Add(mtbInfoCommunity);
								} else {
									mtbInfoCommunity.CommunityName(toContent
											.get(0));
									mtbInfoCommunity.CommunityCode(toContent
											.get(1));

									dtbInfoCommunity.Update(mtbInfoCommunity);
								}

								curr++;

								int k = (curr * 100) / count;

								// What 2000 means progress, with arg1 as the percent. arg2 is -1
								// when the row was stored.
								Message.obtain(mMainHandler, 2000, k, -1)
										.sendToTarget();
							}
						} else {
							Message.obtain(mMainHandler, 2010, "Excel格式错误")
									.sendToTarget();
							// This return also makes toContent definitely assigned for the clear()
							// below. Without it the method does not compile.
							return;
						}
					}

					itemList1.clear();
					toContent.clear();

					// 栋信息
					{
						// Each pass reopens the file and rereads every row from row 3, adding to
						// the same curr.
						inStream = new FileInputStream(
								"sdcard/npms/Excel模板/房间基本信息模版.xls");

						book = Workbook.getWorkbook(inStream);
						sheet = book.getSheet(0);

						rows = sheet.getRows();

						for (int col = 2; col != 4; ++col) {
							Cell cellWrite = sheet.getCell(col, 2);
							String contents = cellWrite.getContents();

							itemList1.add(contents);
						}

						// 证明Excel模板正确
						if (itemList1.get(0).equals("栋名称")
								&& itemList1.get(1).equals("栋编号")) {
							toContent = new ArrayList<String>();

							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								// The row is read from column 0 so that the parent community name
								// at index 0 comes along with this pass's columns.
								for (int col = 0; col != 4; ++col) {
									Cell cellWrite = sheet.getCell(col, row);

									String contents = cellWrite.getContents();

									toContent.add(contents);
								}

								// Here the community is matched by name only, whereas the first
								// pass matched name and code.
								String sql = "CommunityName=" + "'"
										+ escapeSql(toContent.get(0)) + "'";

								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								// A row whose community is missing still advances curr so the
								// total can reach count. arg2 carries the skipped row index.
								if (mtbInfoCommunity.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, 2000, curr1,
											row).sendToTarget();

									continue;
								}

								sql = "CommunityUID="
										+ "'"
										+ mtbInfoCommunity.UID()
										+ "'"
										+ " and BuildName="
										+ "'"
										+ escapeSql(toContent.get(2))
										+ "'"
										+ " and BuildCode="
										+ "'"
										+ escapeSql(toContent.get(3))
										+ "'";
								MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor
										.GetModel(sql);

								// Floors are unique per community UID together with build name and
								// code.
								if (mtbHouses_Floor.ID() <= 0) {
									mtbHouses_Floor = new MtbHouses_Floor();
									mtbHouses_Floor.CommunityUID(mtbInfoCommunity
											.UID());
									mtbHouses_Floor.BuildName(toContent.get(2));
									mtbHouses_Floor.BuildCode(toContent.get(3));
									mtbHouses_Floor.UID(UUID.randomUUID()
											.toString().toUpperCase());

									dtbHouses_Floor.Add(mtbHouses_Floor);
								} else {
									mtbHouses_Floor.BuildName(toContent.get(2));
									mtbHouses_Floor.BuildCode(toContent.get(3));

									dtbHouses_Floor.Update(mtbHouses_Floor);
								}

								curr++;

								curr1 = (curr * 100) / count;

								Message.obtain(mMainHandler, 2000, curr1, -1)
										.sendToTarget();
							}
						} else {
							// Unlike the first pass, a header mismatch here only reports the error
							// and moves on to the next pass. curr then stays short of count.
							Message.obtain(mMainHandler, 2010, "Excel格式错误")
									.sendToTarget();
						}
					}

					itemList1.clear();
					toContent.clear();

					// 单元信息
					{
						inStream = new FileInputStream(
								"sdcard/npms/Excel模板/房间基本信息模版.xls");

						book = Workbook.getWorkbook(inStream);
						sheet = book.getSheet(0);

						rows = sheet.getRows();

						for (int col = 4; col != 6; ++col) {
							Cell cellWrite = sheet.getCell(col, 2);
							String contents = cellWrite.getContents();

							itemList1.add(contents);
						}

						// 证明Excel模板正确
						if (itemList1.get(0).equals("单元名称")
								&& itemList1.get(1).equals("单元编号")) {
							toContent = new ArrayList<String>();
							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								for (int col = 0; col != 6; ++col) {
									Cell cellWrite = sheet.getCell(col, row);

									String contents = cellWrite.getContents();

									toContent.add(contents);
								}

								String sql = "CommunityName=" + "'"
										+ escapeSql(toContent.get(0)) + "'";

								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								if (mtbInfoCommunity.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, 2000, curr1,
											row).sendToTarget();

									continue;
								}

								// The parent Floor is matched by BuildName within the community;
								// the build code column is not used here.
								sql = "CommunityUID=" + "'"
										+ mtbInfoCommunity.UID() + "'"
										+ " and BuildName=" + "'"
										+ escapeSql(toContent.get(2)) + "'";
								MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor
										.GetModel(sql);

								if (mtbHouses_Floor.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, 2000, curr1,
											row).sendToTarget();

									continue;
								}

								// A Unit is keyed by its community UID, its Floor UID, its name
								// and its code.
								sql = "CommunityUID="
										+ "'"
										+ mtbInfoCommunity.UID()
										+ "'"
										+ " and FloorUID="
										+ "'"
										+ mtbHouses_Floor.UID()
										+ "'"
										+ " and UnitName="
										+ "'"
										+ escapeSql(toContent.get(4))
										+ "'"
										+ " and UnitCode="
										+ "'"
										+ escapeSql(toContent.get(5))
										+ "'";
								MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit
										.GetModel(sql);

								if (mtbHouses_Unit.ID() <= 0) {
									mtbHouses_Unit = new MtbHouses_Unit();
									mtbHouses_Unit.CommunityUID(mtbInfoCommunity
											.UID());
									mtbHouses_Unit.FloorUID(mtbHouses_Floor
											.UID());
									mtbHouses_Unit.UnitName(toContent.get(4));
									mtbHouses_Unit.UnitCode(toContent.get(5));
									mtbHouses_Unit.UID(UUID.randomUUID()
											.toString().toUpperCase());

									dtbHouses_Unit.Add(mtbHouses_Unit);
								} else {
									mtbHouses_Unit.UnitName(toContent.get(4));
									mtbHouses_Unit.UnitCode(toContent.get(5));

									dtbHouses_Unit.Update(mtbHouses_Unit);
								}

								curr++;

								curr1 = (curr * 100) / count;

								Message.obtain(mMainHandler, 2000, curr1, -1)
										.sendToTarget();
							}
						} else {
							Message.obtain(mMainHandler, 2010, "Excel格式错误")
									.sendToTarget();
						}
					}

					itemList1.clear();
					toContent.clear();

					// 房间信息
					{
						inStream = new FileInputStream(
								"sdcard/npms/Excel模板/房间基本信息模版.xls");

						book = Workbook.getWorkbook(inStream);
						sheet = book.getSheet(0);

						rows = sheet.getRows();
						sheet.getColumns();

						// Room columns are 6 to 10: name, code, then three areas.
						for (int col = 6; col != 6 + 5; ++col) {
							Cell cellWrite = sheet.getCell(col, 2);
							String contents = cellWrite.getContents();

							itemList1.add(contents);
						}

						// 证明Excel模板正确
						if (itemList1.get(0).equals("房间名称")
								&& itemList1.get(1).equals("房间编号")
								&& itemList1.get(2).equals("建筑面积")
								&& itemList1.get(3).equals("公摊面积")
								&& itemList1.get(4).equals("套内面积")) {
							toContent = new ArrayList<String>();

							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								for (int col = 0; col != 11; ++col) {
									Cell cellWrite = sheet.getCell(col, row);

									String contents = cellWrite.getContents();

									toContent.add(contents);
								}

								String sql = "CommunityName=" + "'"
										+ escapeSql(toContent.get(0)) + "'";

								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								if (mtbInfoCommunity.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, 2000, curr1,
											row).sendToTarget();

									continue;
								}

								sql = "CommunityUID=" + "'"
										+ mtbInfoCommunity.UID() + "'"
										+ " and BuildName=" + "'"
										+ escapeSql(toContent.get(2)) + "'";
								MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor
										.GetModel(sql);

								if (mtbHouses_Floor.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, 2000, curr1,
											row).sendToTarget();

									continue;
								}

								// The parent Unit is matched by name only under its Floor.
								sql = "CommunityUID=" + "'"
										+ mtbInfoCommunity.UID() + "'"
										+ " and FloorUID=" + "'"
										+ mtbHouses_Floor.UID() + "'"
										+ " and UnitName=" + "'"
										+ escapeSql(toContent.get(4)) + "'";
								MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit
										.GetModel(sql);

								if (mtbHouses_Unit.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, 2000, curr1,
											row).sendToTarget();

									continue;
								}

								sql = "CommunityUID=" + "'"
										+ mtbInfoCommunity.UID() + "'"
										+ " and FloorUID=" + "'"
										+ mtbHouses_Floor.UID() + "'"
										+ " and UnitUID=" + "'"
										+ mtbHouses_Unit.UID() + "'"
										+ " and RoomName=" + "'"
										+ escapeSql(toContent.get(6)) + "'"
										+ " and RoomCode=" + "'"
										+ escapeSql(toContent.get(7)) + "'";
								MtbHouses_Room mtbHouses_Room = dtbHouses_Room
										.GetModel(sql);

								if (mtbHouses_Room.ID() <= 0) {
									mtbHouses_Room = new MtbHouses_Room();
									mtbHouses_Room.CommunityUID(mtbInfoCommunity
											.UID());
									mtbHouses_Room.FloorUID(mtbHouses_Floor
											.UID());
									mtbHouses_Room.UnitUID(mtbHouses_Unit
											.UID());
									mtbHouses_Room.UID(UUID.randomUUID()
											.toString().toUpperCase());
									mtbHouses_Room.RoomName(toContent.get(6));
									mtbHouses_Room.RoomCode(toContent.get(7));
									// parseFloat throws on a blank or non-numeric area. That
									// exception ends every remaining pass through the catch, and
									// rows already stored stay in the database.
									mtbHouses_Room.Area_Construction(Float
											.parseFloat(toContent.get(8)));
									// Column 9 goes to Area_Use and column 10 to Area_Sales,
									// against the header order checked above.
									mtbHouses_Room.Area_Use(Float
											.parseFloat(toContent.get(9)));
									mtbHouses_Room.Area_Sales(Float
											.parseFloat(toContent.get(10)));

									dtbHouses_Room.Add(mtbHouses_Room);
								} else {
									mtbHouses_Room.RoomName(toContent.get(6));
									mtbHouses_Room.RoomCode(toContent.get(7));
									mtbHouses_Room.Area_Construction(Float
											.parseFloat(toContent.get(8)));
									mtbHouses_Room.Area_Use(Float
											.parseFloat(toContent.get(9)));
									mtbHouses_Room.Area_Sales(Float
											.parseFloat(toContent.get(10)));

									dtbHouses_Room.Update(mtbHouses_Room);
								}

								curr++;

								curr1 = (curr * 100) / count;

								Message.obtain(mMainHandler, 2000, curr1, -1)
										.sendToTarget();
							}

						} else {
							Message.obtain(mMainHandler, 2010, "Excel格式错误")
									.sendToTarget();
						}
					}

					itemList1.clear();
					toContent.clear();

					// 房间用户信息
					{
						inStream = new FileInputStream(
								"sdcard/npms/Excel模板/房间基本信息模版.xls");

						book = Workbook.getWorkbook(inStream);
						sheet = book.getSheet(0);

						rows = sheet.getRows();

						// Columns 11 to 16 hold the owner and 17 to 22 the co-owner, six fields
						// each, in the same order.
						for (int col = 11; col != 11 + 12; ++col) {
							Cell cellWrite = sheet.getCell(col, 2);
							String contents = cellWrite.getContents();

							itemList1.add(contents);
						}

						// 证明Excel模板正确
						if (itemList1.get(0).equals("产权人姓名")
								&& itemList1.get(1).equals("产权人性别")
								&& itemList1.get(2).equals("产权人身份证号")
								&& itemList1.get(3).equals("产权人民族")
								&& itemList1.get(4).equals("产权人出生日期")
								&& itemList1.get(5).equals("产权人联系地址")
								&& itemList1.get(6).equals("共有人姓名")
								&& itemList1.get(7).equals("共有人性别")
								&& itemList1.get(8).equals("共有人身份证号")
								&& itemList1.get(9).equals("共有人民族")
								&& itemList1.get(10).equals("共有人出生日期")
								&& itemList1.get(11).equals("共有人联系地址")) {
							ownerUserList1 = new ArrayList<MtbOwner_RoomUser>(); // 共有人1
							ownerUserList = new ArrayList<MtbOwner_RoomUser>(); // 产权人1
							toContent = new ArrayList<String>();

							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								for (int col = 0; col != 23; ++col) {
									Cell cellWrite = sheet.getCell(col, row);

									String contents = cellWrite.getContents();

									toContent.add(contents);
								}

								// In this pass every level is matched by both name and code, and
								// the found IDs are not checked.
								String sql = "CommunityName=" + "'"
										+ escapeSql(toContent.get(0)) + "'"
										+ " and CommunityCode=" + "'"
										+ escapeSql(toContent.get(1)) + "'";
								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								sql = "CommunityUID=" + "'"
										+ mtbInfoCommunity.UID() + "'"
										+ " and BuildName=" + "'"
										+ escapeSql(toContent.get(2)) + "'"
										+ " and BuildCode=" + "'"
										+ escapeSql(toContent.get(3)) + "'";
								MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor
										.GetModel(sql);

								sql = "FloorUID=" + "'"
										+ mtbHouses_Floor.UID() + "'"
										+ " and UnitName=" + "'"
										+ escapeSql(toContent.get(4)) + "'"
										+ " and UnitCode=" + "'"
										+ escapeSql(toContent.get(5)) + "'";
								MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit
										.GetModel(sql);

								sql = "UnitUID=" + "'" + mtbHouses_Unit.UID()
										+ "'" + " and RoomName=" + "'"
										+ escapeSql(toContent.get(6)) + "'"
										+ " and RoomCode=" + "'"
										+ escapeSql(toContent.get(7)) + "'";
								MtbHouses_Room mtbHouses_Room = dtbHouses_Room
										.GetModel(sql);

								// 产权人信息
								if (!toContent.get(12).trim().equals("")) {
									MtbOwner_RoomUser ownerUser1 = new MtbOwner_RoomUser();

									ownerUser1.UserName(toContent.get(11));
									String UID = UUID.randomUUID().toString()
											.toUpperCase();
									ownerUser1.UID(UID);
									// Sex is stored as 1 for 男 and 2 for 女. Any other text leaves
									// Sex unset.
									if (toContent.get(12).equals("男")) {
										// 性别
										ownerUser1.Sex(1);
									} else if (toContent.get(12).equals("女")) {
										ownerUser1.Sex(2);
									}

									ownerUser1.ProvID(toContent.get(13));
									ownerUser1.Nationality(toContent.get(14));
									ownerUser1.BirthDay(toContent.get(15));
									ownerUser1.Address(toContent.get(16));

									// ListUID links the owner to the room by the room's UID.
									ownerUser1.ListUID(mtbHouses_Room.UID());

									ownerUserList.add(ownerUser1);

									// 添加产权人到房间
									mtbHouses_Room.PropertyOwnerUID(UID);
									// The room is saved at once with the new owner UID, but the
									// owner record itself is written only after the loop.
									dtbHouses_Room.Update(mtbHouses_Room);
								}

								// 共有人1信息
								if (!toContent.get(18).trim().equals("")) {
									MtbOwner_RoomUser ownerUser1 = new MtbOwner_RoomUser();

									ownerUser1.UserName(toContent.get(17));

									String UID = UUID.randomUUID().toString()
											.toUpperCase();
									ownerUser1.UID(UID);
									if (toContent.get(18).equals("男")) {
										// 性别
										ownerUser1.Sex(1);
									} else if (toContent.get(18).equals("女")) {
										ownerUser1.Sex(2);
									}

									ownerUser1.ProvID(toContent.get(19));
									ownerUser1.Nationality(toContent.get(20));
									ownerUser1.BirthDay(toContent.get(21));
									ownerUser1.Address(toContent.get(22));

									ownerUser1.ListUID(mtbHouses_Room.UID());

									ownerUserList1.add(ownerUser1);

									// 添加产权人共有人到房间
									mtbHouses_Room.CoOwnerPer1UID(UID);

									dtbHouses_Room.Update(mtbHouses_Room);
								}

								curr++;

								curr1 = (curr * 100) / count;

								Message.obtain(mMainHandler, 2000, curr1, -1)
										.sendToTarget();
							}

							// Owners are added in bulk once all rows are read. An exception
							// earlier in this pass skips this step, while rooms updated before it
							// keep the UIDs.
							dtbOwner_RoomUser.Add(ownerUserList);
							dtbOwner_RoomUser.Add(ownerUserList1);
							ownerUserList.clear();
							ownerUserList1.clear();
						} else {
							Message.obtain(mMainHandler, 2010, "Excel格式错误")
									.sendToTarget();
						}
					}

					itemList1.clear();
					toContent.clear();
				} catch (Exception e) {
					// Any exception, including a missing file or a bad number, ends the import
					// with this single 2010 message.
					Message.obtain(mMainHandler, 2010, "导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();

					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Doubles each single quote, so O'Neil becomes O''Neil. A null value throws.
	 */
	private static String escapeSql(String value) {
		return value.replace("'", "''");
	}



}
