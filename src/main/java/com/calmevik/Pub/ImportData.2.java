package com.calmevik.Pub;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import dal.DtbAndroidSys;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbOwner_RoomUser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;
import jxl.Sheet;
import jxl.Workbook;

import model.MtbAndroidSys;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import model.MtbOwner_RoomUser;

// Reads the community, building, unit, room and owner columns of the room template workbook
// on a background thread and saves them.
public class ImportData {
	ProgressDialog mDialog;
	final DtbAndroidSys dtbAndroidSys;
	final DtbInfoCommunity dtbInfoCommunity;
	final DtbHouses_Floor dtbHouses_Floor;
	final DtbHouses_Unit dtbHouses_Unit;
	final DtbOwner_RoomUser dtbOwner_RoomUser;
	final DtbHouses_Room dtbHouses_Room;
	private Handler mMainHandler ;
	/**
	 * Busy flag for the import thread: 1 while an import runs, 0 otherwise. A second call waits on
	 * it before starting, and both exits reset it to 0.
	 */
	int state  = 0;
	ArrayList<String> str;
	/**
	 * 在后台线程中依次导入片区、楼栋、单元、房间和业主数据
	 */
	public void Import_All(){
		str.clear();
		mDialog = getProgressDialog("导入房间基本数据");
		mDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
				    // Polls once a second until a running import clears the flag, so two imports
				    // never write the tables at the same time.
				    while(state ==1 ) {
						sleep(1000);
					}
					state = 1;
					int j = 0,rowsCount=0;
					InputStream is;
					String content ;
					ArrayList<Integer> lst = new ArrayList<Integer>();
					// Takes the first settings row. A null ImExportUrl means the default folder
					// under external storage. Otherwise the file name is appended directly, so the
					// setting must end with a path separator.
					MtbAndroidSys mdAndroidSys = ImportData.this.dtbAndroidSys.GetModel("_id>0");
					if(mdAndroidSys.ImExportUrl()==null){
						is = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/房间基本信息模版.xls");
					}else{
						is = new FileInputStream(mdAndroidSys.ImExportUrl()+"房间基本信息模版.xls");
					}
					Workbook book = Workbook.getWorkbook(is);
					Sheet sheet = book.getSheet(0) ;

					int Rows = sheet.getRows();

					/**
					 * 记录第一列为空的行,这些行不导入
					 */
					for(int i=0;i<Rows;i++){
						// Only column 0 is read, so a row counts as blank when its community name
						// cell is empty. Such rows are skipped in every pass but still counted for
						// progress.
						String value2=null;
						for(int k1=0;k1<1;k1++){
							value2 =  sheet.getCell(k1,i).getContents() ;
						}
						if("".equals(value2)){
							lst.add(i);
						}

					}

					/**
					 * 进度条的总数
					 */
					rowsCount = (Rows-3)*5 ;

					ArrayList<String> word = new ArrayList<String>();
					for (int l=0;l!=2;l++) {
						// Row 2 holds the column titles and data starts at row 3. The community
						// titles in columns 0 and 1 gate every pass; if they do not match, nothing
						// is imported.
						content = sheet.getCell(l,2).getContents() ;
						word.add(content);
					}
					if(word.get(0).equals("片区名称")&&word.get(1).equals("片区编号")){

						ArrayList<MtbInfoCommunity> Community = new ArrayList<MtbInfoCommunity>(); /**社区list*/

						/**
				         * 先清空表的数据
				         * 再增加 导入的数据
				         */
						ImportData.this.TruncateTable("tbInfoCommunity");
						ArrayList<String> records = new ArrayList<String>();
						for (int n = 3;n!=Rows;n++){
							Boolean bol = false;
							records.clear();
							//跳过空行
							if(lst.size()!=0) {
								for(int i=0;i<lst.size();i++){
									if(lst.get(i)==n){
										bol = true;
									}
								}
							}

							if(bol==false){
								for (int m = 0;m!=2;m++) {
									content = sheet.getCell(m,n).getContents() ;
									records.add(content);
								}

								/**
								 * 片区信息
								 */
								MtbInfoCommunity model = new MtbInfoCommunity();
								model.CommunityName(records.get(0));
								model.CommunityCode(records.get(1));
								model.UID(UUID.randomUUID().toString().toUpperCase());
								Community.add(model);

								j++;
								int load = j*100/rowsCount;
								// what 2000 is a progress update, with the percentage in arg1.
								// what 2010 carries an error text.
								Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();

							}else{

								Boolean State = false;
								j++;
								int load = j*100/rowsCount;
								Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();
							}
						}

						// Keeps the first of any rows with equal name and code. Walking s down
						// from the end means a removal never shifts an index not yet compared.
						for(int l=0;l<Community.size();l++){
							for(int s=Community.size()-1;s>l;s--){
								if(Community.get(l).CommunityName().toString().equals(Community.get(s).CommunityName().toString())&&
										Community.get(l).CommunityCode().toString().equals(Community.get(s).CommunityCode().toString())){
									Community.remove(s);
								}
							}
						}

						/**
						 *将Community存入数据库
						 */
						ImportData.this.dtbInfoCommunity.Add(Community);
						Community.clear();
						word.clear();
						records.clear();

						/**
						 * 再次读Excel  楼栋数据
						 */
						if(mdAndroidSys.ImExportUrl()==null){
							is = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/房间基本信息模版.xls");
						}else{
							is = new FileInputStream(mdAndroidSys.ImExportUrl()+"房间基本信息模版.xls");
						}
						book = Workbook.getWorkbook(is);
						sheet = book.getSheet(0) ;
						Rows = sheet.getRows();
						word = new ArrayList<String>();
						// Building titles must be in columns 2 and 3. If they do not match, an
						// error is reported but the later passes still run.
						for (int p = 2;p!=4;p++) {
							content = sheet.getCell(p,2).getContents() ;
							word.add(content);
						}

						if(word.get(0).equals("栋名称")&&word.get(1).equals("栋编号")){
							records = new ArrayList<String>();

							ArrayList<MtbHouses_Floor>Houses_Floor = new ArrayList<MtbHouses_Floor>(); /**楼栋list*/

							/**
					         * 先清空表的数据
					         * 再增加 导入的数据
					         */
							ImportData.this.TruncateTable("tbHouses_Floor");

							for (int n = 3;n!=Rows;n++){
								Boolean bol = false;
								records.clear();

								//跳过空行
								if(lst.size()!=0) {
									for(int i=0;i<lst.size();i++){
										if(lst.get(i)==n){
											bol = true;
										}
									}
								}
								if(bol==false){
									for (int m = 0;m!=4;m++) {
										content = sheet.getCell(m,n).getContents() ;
										records.add(content);
									}

									// Single quotes are doubled so the cell text stays inside the
									// SQL string literal. An ID above 0 means the community was
									// found.
									MtbInfoCommunity model = ImportData.this.dtbInfoCommunity.GetModel("CommunityName='"+
											records.get(0).replace("'", "''")+"'");
									if(model.ID()>0){
										/**
										 * 楼栋信息
										 */
										MtbHouses_Floor model1 = new MtbHouses_Floor();
										model1.CommunityUID(model.UID());
										model1.BuildName(records.get(2));
										model1.BuildCode(records.get(3));
										UUID uid = UUID.randomUUID();
										String gid = uid.toString().toUpperCase();
										model1.UID(gid);
										Houses_Floor.add(model1);

										j++;
										int load = j*100/rowsCount;
										Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();

									}else{
										j++;
										int load = j*100/rowsCount;
										// arg2 carries the sheet row index when the parent
										// community was not found, and -1 for a row that was
										// imported or skipped as blank.
										Message.obtain(ImportData.this.mMainHandler, 2000, load, n).sendToTarget();
									}
								}else{
									Boolean State = false;
									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();
								}

							}

							// Buildings count as duplicates when name and code both match,
							// whatever their community.
							for(int l=0;l<Houses_Floor.size();l++){
								for(int s=Houses_Floor.size()-1;s>l;s--){
									if(Houses_Floor.get(l).BuildName().toString().equals(Houses_Floor.get(s).BuildName().toString())&&
											Houses_Floor.get(l).BuildCode().toString().equals(Houses_Floor.get(s).BuildCode().toString())){
										Houses_Floor.remove(s);
									}
								}
							}


							/**
							 *将Houses_Floor存入数据库
							 */
							ImportData.this.dtbHouses_Floor.Add(Houses_Floor);

							Houses_Floor.clear();

						}else{
							Message.obtain(ImportData.this.mMainHandler, 2010, "Excel格式错误").sendToTarget();
						}

						word.clear();
						records.clear();

						/**
						 * 再次读Excel  单元数据
						 */
						if(mdAndroidSys.ImExportUrl()==null){
							is = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/房间基本信息模版.xls");
						}else{
							is = new FileInputStream(mdAndroidSys.ImExportUrl()+"房间基本信息模版.xls");
						}
						book = Workbook.getWorkbook(is);
						sheet = book.getSheet(0) ;
						Rows = sheet.getRows();
						word = new ArrayList<String>();
						// Unit titles must be in columns 4 and 5.
						for (int p = 4;p!=6;p++) {
							content = sheet.getCell(p,2).getContents() ;
							word.add(content);
						}

						if(word.get(0).equals("单元名称")&&word.get(1).equals("单元编号")){

							ArrayList<MtbHouses_Unit>Houses_Unit = new ArrayList<MtbHouses_Unit>(); /**单元list*/

							/**
					         * 先清空表的数据
					         * 再增加 导入的数据
					         */
							ImportData.this.TruncateTable("tbHouses_Unit");
							records = new ArrayList<String>();

							for (int n = 3;n!=Rows;n++){
								Boolean bol = false;
								records.clear();

								//跳过空行
								if(lst.size()!=0) {
									for(int i=0;i<lst.size();i++){
										if(lst.get(i)==n){
											bol = true;
										}
									}
								}
								if(bol==false){

									for (int p=0;p!=6;p++){
										content = sheet.getCell(p,n).getContents() ;
										records.add(content);
									}

									MtbInfoCommunity model = ImportData.this.dtbInfoCommunity.GetModel("CommunityName='"+
											records.get(0).replace("'", "''")+"'");
									if(model.ID()>0){
										// A unit row needs both its community and its building, by
										// name, already saved by the earlier passes.
										MtbHouses_Floor model1 = ImportData.this.dtbHouses_Floor.GetModel("CommunityUID='"+
												model.UID()+"'"+" and BuildName="+"'"+records.get(2).replace("'", "''")+"'");

										if(model1.ID()>0){
											/**
											 * 单元信息
											 */
											MtbHouses_Unit model2 = new MtbHouses_Unit();
											model2.CommunityUID(model.UID());
											model2.FloorUID(model1.UID());
											model2.UnitName(records.get(4));
											model2.UnitCode(records.get(5));
											UUID uid = UUID.randomUUID();
											String gid = uid.toString().toUpperCase();
											model2.UID(gid);
											Houses_Unit.add(model2);

											/**
											 * 进度条
											 */
											j++;
											int load = j*100/rowsCount;
											Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();

										}else{
											j++;
											int load = j*100/rowsCount;
											Message.obtain(ImportData.this.mMainHandler, 2000, load, n).sendToTarget();
										}
									}else{
										j++;
										int load = j*100/rowsCount;
										Message.obtain(ImportData.this.mMainHandler, 2000, load, n).sendToTarget();
									}
								}else{
									Boolean State = false;
									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();
								}

							}

							for(int l=0;l<Houses_Unit.size();l++){
								for(int s=Houses_Unit.size()-1;s>l;s--){
									// Units count as duplicates only when building, name and code
									// all match.
									if(Houses_Unit.get(l).FloorUID().toString().equals(Houses_Unit.get(s).FloorUID().toString())&&
											Houses_Unit.get(l).UnitName().toString().equals(Houses_Unit.get(s).UnitName().toString())&&
											Houses_Unit.get(l).UnitCode().toString().equals(Houses_Unit.get(s).UnitCode().toString())   ){
										Houses_Unit.remove(s);
									}
								}
							}

							/**
							 *将Houses_Unit存入数据库
							 */
							ImportData.this.dtbHouses_Unit.Add(Houses_Unit);

							Houses_Unit.clear();
						}else{
							Message.obtain(ImportData.this.mMainHandler, 2010, "Excel格式错误").sendToTarget();
						}

						word.clear();
						records.clear();


						/**
						 * 再次读Excel  房间数据
						 */
						if(mdAndroidSys.ImExportUrl()==null){
							is = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/房间基本信息模版.xls");
						}else{
							is = new FileInputStream(mdAndroidSys.ImExportUrl()+"房间基本信息模版.xls");
						}
						book = Workbook.getWorkbook(is);
						sheet = book.getSheet(0) ;
						Rows = sheet.getRows();
						sheet.getColumns();
						word = new ArrayList<String>();
						// Room titles must be in columns 6 to 10: name, code, and three areas.
						for (int p = 6;p!=11;p++) {
							content = sheet.getCell(p,2).getContents() ;
							word.add(content);
						}

						if(word.get(0).equals("房间名称")&&word.get(1).equals("房间编号")
								&& word.get(2).equals("建筑面积")&& word.get(3).equals("公摊面积")
								&& word.get(4).equals("套内面积")	){

							ArrayList<MtbHouses_Room>Houses_Room = new ArrayList<MtbHouses_Room>(); /**房间list*/

							/**
					         * 先清空表的数据
					         * 再增加 导入的数据
					         */
							ImportData.this.TruncateTable("tbHouses_Room");
							records = new ArrayList<String>();

							for (int n = 3;n!=Rows;n++){
								Boolean bol = false;
								records.clear();

								//跳过空行
								if(lst.size()!=0) {
									for(int i=0;i<lst.size();i++){
										if(lst.get(i)==n){
											bol = true;
										}
									}
								}
								if(bol==false){

									for (int p=0;p!=11;p++){
										content = sheet.getCell(p,n).getContents() ;
										records.add(content);
									}

									MtbInfoCommunity model = ImportData.this.dtbInfoCommunity.GetModel("CommunityName='"+
											records.get(0).replace("'", "''")+"'");
									if(model.ID()>0){
										MtbHouses_Floor model1 = ImportData.this.dtbHouses_Floor.GetModel("CommunityUID='"+
												model.UID()+"'"+" and BuildName="+"'"+records.get(2).replace("'", "''")+"'");
										if(model1.ID()>0){
											// Rooms attach to the unit found by community,
											// building and unit name.
											MtbHouses_Unit model2 = ImportData.this.dtbHouses_Unit.GetModel("CommunityUID='"+
													model.UID()+"'"+" and FloorUID="+"'"+model1.UID()+"'"+" and UnitName="+"'"+records.get(4).replace("'", "''")+"'");

											if(model2.ID()>0){
												/**
												 * 房间信息
												 */
												MtbHouses_Room model3 = new MtbHouses_Room();
												model3.CommunityUID(model.UID());
												model3.FloorUID(model1.UID());
												model3.UnitUID(model2.UID());
												UUID uid = UUID.randomUUID();
												String gid = uid.toString().toUpperCase();
												model3.UID(gid);
												model3.RoomName(records.get(6));
												model3.RoomCode(records.get(7));
												// A non-numeric area cell throws here and ends the
												// whole import through the catch. Tables already
												// emptied and refilled by earlier passes stay as
												// they are.
												model3.Area_Construction(Float.parseFloat(records.get(8)));
												model3.Area_Use(Float.parseFloat(records.get(9)));
												model3.Area_Sales(Float.parseFloat(records.get(10)));
												Houses_Room.add(model3);

												j++;
												int load = j*100/rowsCount;
												Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();

											}else{
												j++;
												int load = j*100/rowsCount;
												Message.obtain(ImportData.this.mMainHandler, 2000, load, n).sendToTarget();
											}


										}else{
											j++;
											int load = j*100/rowsCount;
											Message.obtain(ImportData.this.mMainHandler, 2000, load, n).sendToTarget();
										}
									}else{
										j++;
										int load = j*100/rowsCount;
										Message.obtain(ImportData.this.mMainHandler, 2000, load, n).sendToTarget();
									}
								}else{
									Boolean State = false;
									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();
								}

							}

							for(int l=0;l<Houses_Room.size();l++){
								for(int s=Houses_Room.size()-1;s>l;s--){
									if( Houses_Room.get(l).UnitUID().toString().equals(Houses_Room.get(s).UnitUID().toString())&&
											Houses_Room.get(l).RoomName().toString().equals(Houses_Room.get(s).RoomName().toString())&&
											Houses_Room.get(l).RoomCode().toString().equals(Houses_Room.get(s).RoomCode().toString())   ){
										Houses_Room.remove(s);
									}
								}
							}


							/**
							 *将Houses_Room存入数据库
							 */
							ImportData.this.dtbHouses_Room.Add(Houses_Room);
							Houses_Room.clear();

						}else{
							Message.obtain(ImportData.this.mMainHandler, 2010, "Excel格式错误").sendToTarget();
						}

						word.clear();
						records.clear();


						/**
						 * 再次读Excel  业主数据
						 */
						if(mdAndroidSys.ImExportUrl()==null){
							is = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/房间基本信息模版.xls");
						}else{
							is = new FileInputStream(mdAndroidSys.ImExportUrl()+"房间基本信息模版.xls");
						}
						book = Workbook.getWorkbook(is);
						sheet = book.getSheet(0) ;
						Rows = sheet.getRows();
						word = new ArrayList<String>();
						// Owner titles must be in columns 11 to 16 and co-owner titles in columns
						// 17 to 22.
						for (int p = 11;p!=23;p++) {
							content = sheet.getCell(p,2).getContents() ;
							word.add(content);
						}

						if(word.get(0).equals("产权人姓名")&&word.get(1).equals("产权人性别")
								&& word.get(2).equals("产权人身份证号")
								&& word.get(3).equals("产权人民族")
								&& word.get(4).equals("产权人出生日期")
								&& word.get(5).equals("产权人联系地址")
								&& word.get(6).equals("共有人姓名")
								&& word.get(7).equals("共有人性别")
								&& word.get(8).equals("共有人身份证号")
								&& word.get(9).equals("共有人民族")
								&& word.get(10).equals("共有人出生日期")
								&& word.get(11).equals("共有人联系地址")){

							/**
							 * 业主信息
							 */
							ArrayList<MtbOwner_RoomUser>Owner_RoomUser = new ArrayList<MtbOwner_RoomUser>();
							ArrayList<MtbOwner_RoomUser>Owner_RoomUser1 = new ArrayList<MtbOwner_RoomUser>();
							ArrayList<MtbHouses_Room>Houses_Room = new ArrayList<MtbHouses_Room>();


							/**
					         * 先清空表的数据
					         * 再增加 导入的数据
					         */
							ImportData.this.TruncateTable("tbOwner_RoomUser");
							records = new ArrayList<String>();

							for (int n = 3;n!=Rows;n++){
								Boolean bol = false;
								records.clear();

								//跳过空行
								if(lst.size()!=0) {
									for(int i=0;i<lst.size();i++){
										if(lst.get(i)==n){
											bol = true;
										}
									}
								}
								if(bol==false){

									for (int p=0;p!=23;p++){
										content = sheet.getCell(p,n).getContents() ;
										records.add(content);
									}

									// Unlike the earlier passes, this one looks up each level by
									// both name and code, so a row must match what the earlier
									// passes stored on both.
									MtbInfoCommunity model = ImportData.this.dtbInfoCommunity.GetModel("CommunityName='"+
											records.get(0).replace("'", "''")+"'"+" and CommunityCode="+"'"+records.get(1).replace("'", "''")+"'");
									MtbHouses_Floor model1 = ImportData.this.dtbHouses_Floor.GetModel("CommunityUID='"+
											model.UID()+"'"+" and BuildName="+"'"+records.get(2).replace("'", "''")+"'"+
											" and BuildCode="+"'"+records.get(3).replace("'", "''")+"'");
									MtbHouses_Unit model2 = ImportData.this.dtbHouses_Unit.GetModel("FloorUID='"+
											model1.UID()+"'"+" and UnitName="+"'"+records.get(4).replace("'", "''")+"'"+" and UnitCode="+"'"+records.get(5).replace("'", "''")+"'");
									MtbHouses_Room model3 = ImportData.this.dtbHouses_Room.GetModel("UnitUID='"+
											model2.UID()+"'"+" and RoomName="+"'"+records.get(6).replace("'", "''")+"'"+" and RoomCode="+"'"+records.get(7).replace("'", "''")+"'");

									/*房间产权人数据录入*/
									if(!records.get(12).trim().isEmpty()){

										MtbOwner_RoomUser model4 = new MtbOwner_RoomUser();
										model4.UserName(records.get(11));
										String strtemp = UUID.randomUUID().toString().toUpperCase();
										model4.UID(strtemp);
										if(records.get(12).equals("男")){
											model4.Sex(1);
										}else if(records.get(12).equals("女")){
											model4.Sex(2);
										}

										model4.ProvID(records.get(13));
										model4.Nationality(records.get(14));
										model4.BirthDay(records.get(15));
										model4.Address(records.get(16));
										model4.ListUID(model3.UID());
										Owner_RoomUser.add(model4);

										model3.PropertyOwnerUID(strtemp);
										// The same room object can be added twice when a row has
										// both owner and co-owner. Update then sees it with both
										// UIDs set.
										Houses_Room.add(model3);

									}

									/*房间共有人数据录入*/
									if(!records.get(18).trim().isEmpty()){

										MtbOwner_RoomUser model4 = new MtbOwner_RoomUser();
										model4.UserName(records.get(17));
										String strtemp = UUID.randomUUID().toString().toUpperCase();
										model4.UID(strtemp);
										if(records.get(18).equals("男")){
											model4.Sex(1);
										}else if(records.get(18).equals("女")){
											model4.Sex(2);
										}

										model4.ProvID(records.get(19));
										model4.Nationality(records.get(20));
										model4.BirthDay(records.get(21));
										model4.Address(records.get(22));
										model4.ListUID(model3.UID());
										Owner_RoomUser1.add(model4);

										model3.CoOwnerPer1UID(strtemp);
										Houses_Room.add(model3);

									}

									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();
								}else{
									Boolean State = false;
									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, 2000, load, -1).sendToTarget();
								}

							}
							/**
							 *将Owner_RoomUser存入数据库
							 */
							ImportData.this.dtbOwner_RoomUser.Add(Owner_RoomUser);
							ImportData.this.dtbOwner_RoomUser.Add(Owner_RoomUser1);
							// Writes the owner UIDs onto the rooms found in this pass.
							ImportData.this.dtbHouses_Room.Update(Houses_Room);

							Owner_RoomUser.clear();
							Owner_RoomUser1.clear();

						}else{
							Message.obtain(ImportData.this.mMainHandler, 2010, "Excel格式错误").sendToTarget();
						}

						word.clear();
						records.clear();

					}else{
						Message.obtain(ImportData.this.mMainHandler, 2010, "Excel格式错误").sendToTarget();
					}

					state = 0;
				} catch (Exception e) {
					// Any exception in any pass, including a missing file or a short sheet, is
					// reported with this single message.
					Message.obtain(ImportData.this.mMainHandler, 2010, "导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
					e.printStackTrace();
				}
				// Runs after the catch as well, so an exception still releases the busy flag for
				// the next import.
				state=0;
			}

			;
		}.start();
	}
}
