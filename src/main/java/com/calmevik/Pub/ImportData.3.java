package com.calmevik.Pub;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import dal.DtbAndroidSys;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Info;
import dal.DtbMeter_ReadList;
import dal.DtbMeter_Type;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;
import jxl.Sheet;
import jxl.Workbook;

import model.MtbAndroidSys;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import model.MtbMeter_Info;
import model.MtbMeter_ReadList;
import model.MtbMeter_Type;

/**
 * Imports meter types and meter records from the Excel template into the local tables, reporting
 * progress to mMainHandler.
 */
public class ImportData {

	private Context _context;
	private Handler mMainHandler;
	
	ProgressDialog mDialog;
	int state;
	ArrayList<String> str;
	
	final DtbInfoCommunity dtbInfoCommunity;
	final DtbHouses_Floor dtbHouses_Floor;
	final DtbHouses_Unit dtbHouses_Unit;
	final DtbHouses_Room dtbHouses_Room;
	final DtbMeter_Info dtbMeter_Info;
	final DtbMeter_Type dtbMeter_Type;
	final DtbAndroidSys dtbAndroidSys;
	final DtbMeter_ReadList dtbMeter_ReadList;
	
	/**
	 * Reads the template twice on a worker thread. The first pass fills tbMeter_Type; the second
	 * fills tbMeter_Info. The second pass looks up meter types by community and name, so the first
	 * pass must be stored before it starts.
	 */
	public void ImportMeter_All()
	{
		// Any row in tbMeter_ReadList means readings exist. They are cleared only after the user
		// confirms; with no readings, the else branch imports straight away.
		MtbMeter_ReadList mtbMeter_ReadList = dtbMeter_ReadList.GetModel("_id>0");
		if(mtbMeter_ReadList.ID() >0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setMessage("重新导入三表基本数据后，抄表数据将被删除是否继续？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
					// Runs on the UI thread before the worker starts, so the readings are gone
					// even if the import later fails.
					TruncateTable("tbMeter_ReadList");
					str.clear();
					mDialog = getProgressDialog("导入表基本信息模版");//新建进度条对话框
					mDialog.show();
					
					new Thread()
					{
						@Override
						public void run()
						{
							try {
								
								// Waits for an earlier import to finish. Both the normal path and
								// the catch set state back to 0, so a waiting import never blocks
								// for good.
								while (state == 1) {
										//如果在运行
										sleep(1000);
							        }
								state = 1;
								
								ArrayList<Integer> lst =new ArrayList<Integer>();
								String content = null;
								Sheet sheet = null;
								Workbook book = null;
								
								int currentRow =0;
								int c,r,i,j;
								InputStream excelIn = null;

								ArrayList<String> cells = null;
								
									MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");   
									
									// With no configured path, the default folder under external
									// storage is used. A configured path is joined directly to the
									// file name, so it must end with a separator.
									if(mtbAndroidSys.ImExportUrl() == null)
									{
										excelIn = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/表基本信息模版.xls");    	
									}
									else
									{
										excelIn = new FileInputStream(mtbAndroidSys.ImExportUrl()+"表基本信息模版.xls");    
									}
			    			        
							        book = Workbook.getWorkbook(excelIn);
									sheet = book.getSheet(0);	
							        int Rows = sheet.getRows();
									// Row indexes collected here are skipped in both passes and
									// still count toward progress.
									for(i=0;i<Rows;i++)//记录第一列为空的行
									{
							        	content = sheet.getCell(0,i).getContents();
							        	if(content == "")
						        		{
						        			lst.add(i);
						        		}
									} 
							        
//表基本信息模版									
							        int rowsCount = (Rows-3)*2;
							        
							        //开始插入表数据
							        ArrayList<String> term=new ArrayList<String>();//定义缓存数组
							        
						        	// Row 2 is the header row. Columns 0 and 1 must carry the
						        	// expected titles; data starts at row 3.
						        	for ( c=0;c!=2;c++)//循环Sheet表横车
									{
						        		content = sheet.getCell(c,2).getContents();
						        		term.add(content);
									}
						        	
						        	// On a header mismatch tbMeter_Type is left untouched, and the
						        	// second pass still runs against the types already stored.
						        	if(term.get(0).equals("片区名称") && term.get(1).equals("表类型名称"))
						        	{
						        		//开始处理与Excel相同格式数据
						        		ArrayList<MtbMeter_Type> Meter_Type = new ArrayList<MtbMeter_Type>();
						        		TruncateTable("tbMeter_Type");
						        		MtbMeter_Type mtbMeter_Type;
						        		Boolean bol;
						        		cells = new ArrayList<String>();
									
						        		// Rows counts from 0, so the loop covers data rows 3 to
						        		// Rows-1. With Rows equal to 3 it never runs.
						        		for( r=3;r!=Rows;r++)//Sheet表纵车
					        			{
											cells.clear();
											bol = false;
											if(lst.size() == 0)
					        				{
					        					
					        				}
					        				else
					        				{
					        					for(i=0;i<lst.size();i++)
					        					{
					        						if(lst.get(i)== r)
					        						{
					        							bol = true;
					        						}
					        					}
					        				}
					        				
					        				if(bol == false)
					        				{
					        					for (c=0;c!=2;c++)//循环Sheet表横车
														{
						        							content = sheet.getCell(c,r).getContents();
						        							cells.add(content);
														}
					        						
														// Single quotes in the name are doubled so it stays
														// inside the quoted SQL literal.
														MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cells.get(0)).replace("'", "''")+"'");
														if(mtbInfoCommunity.ID() <=0)
														{
															currentRow++;
						    								// rowsCount is (Rows-3)*2 because each data row
						    								// advances currentRow once in each of the two
						    								// passes. With 53 rows there are 50 data rows and
						    								// rowsCount is 100, so load reaches 50 after the
						    								// first pass and 100 after the second.
						    								int load = currentRow*100/rowsCount;
															// Message 2000 carries the percent in arg1. arg2
															// holds the sheet row index r when the row was
															// skipped for a failed lookup, or -1 when it was
															// accepted or blank.
															Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
														}
														else
														{
															mtbMeter_Type =new  MtbMeter_Type();  
															// Each type gets a fresh upper-case random UUID, so
															// repeated imports never reuse UIDs.
															mtbMeter_Type.UID(UUID.randomUUID().toString().toUpperCase());
															mtbMeter_Type.CommunityUID(mtbInfoCommunity.UID());
															mtbMeter_Type.Meter(cells.get(1));
															Meter_Type.add(mtbMeter_Type);
															currentRow++;
						    								int load = currentRow*100/rowsCount;
															Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();  
														}
					        						}
					        					else
					        					{
					        						bol =false;
					        						currentRow++;
					    							int load = currentRow*100/rowsCount;
					    							Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();  
					        					}									
										}
						        		//数据去重
						        		for( i=0;i<Meter_Type.size();i++)   
						        		{  
						        			// Removes later entries whose type name equals an
						        			// earlier one and keeps the first. Only the name is
						        			// compared, so the same name under two communities
						        			// keeps just the first community's entry. The second
						        			// pass then skips rows for the other community.
						        			for( j = Meter_Type.size() - 1 ; j > i; j--)    
						        			{  
						        				if (Meter_Type.get(i).Meter().toString().equals(Meter_Type.get(j).Meter().toString()))  
						        				{  
						        					Meter_Type.remove(j);  
						        				}  
						        			}  
						        		}  
						      
						        		// Stored before the second pass because that pass reads
						        		// these types back from tbMeter_Type.
						        		dtbMeter_Type.Add(Meter_Type);
						        		Meter_Type.clear();
						        	}
						        	else
						        	{
						        		// Message 2010 carries the text to show in obj.
						        		Message.obtain(mMainHandler, 2010,"Excel格式错误").sendToTarget();
						        	}
						        	
						        	term.clear();
						        	cells.clear();
//表信息模板
						        	if(mtbAndroidSys.ImExportUrl() == null)
									{
										// The same file is opened and read again. Rows is re-read,
										// but the skipped-row list still comes from the first
										// read.
										excelIn = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/表基本信息模版.xls");    	
									}
									else
									{
										excelIn = new FileInputStream(mtbAndroidSys.ImExportUrl()+"表基本信息模版.xls");    
									}
			    			        
							        book = Workbook.getWorkbook(excelIn);
									sheet = book.getSheet(0);	
							        Rows = sheet.getRows();
									//开始插入表数据
							        term=new ArrayList<String>();//定义缓存数组
									
							        // Header columns 2 to 12 map to term indexes 0 to 10, so
							        // term.get(k) is the title of column k+2.
							        for ( c=2;c!=13;c++)//循环Sheet表横车
									{
								        content = sheet.getCell(c,2).getContents();
								        term.add(content);
									}
										
									if(term.get(0).equals("表类型所属(1:总表,2:房间表,3:配属设施表,4:公摊表)") && term.get(1).equals("楼栋名称") && term.get(2).equals("单元名称") && term.get(3).equals("房间名称") && term.get(4).equals("表初始值") && 
											term.get(5).equals("表号") && term.get(6).equals("表名称")&& term.get(7).equals("房间表开始计费时间") && term.get(8).equals("上次抄表时间") && term.get(9).equals("上次抄表表值") && term.get(10).equals("操作用户"))
									{
										//开始处理与Excel相同格式数据
										ArrayList<MtbMeter_Info> Meter_Info = new ArrayList<MtbMeter_Info>();
										// Cleared only when the header matches, so a wrong
										// template leaves existing meter records as they were.
										TruncateTable("tbMeter_Info");
										MtbMeter_Info mtbMeter_Info;
										MtbInfoCommunity mtbInfoCommunity;
										MtbMeter_Type mtbMeter_Type;
										MtbHouses_Floor mtbHouses_Floor;
										MtbHouses_Unit mtbHouses_Unit;
										MtbHouses_Room mtbHouses_Room;
										Boolean bol;
										ArrayList<String> cellstype = new ArrayList<String>();
										String str;
									
										for( r=3;r!=Rows;r++)//Sheet表纵车
										{
											cellstype.clear();
											bol = false;
											if(lst.size() == 0)
											{
							        					
											}
											else
											{
												for(i=0;i<lst.size();i++)
							        				{
							        					if(lst.get(i)== r)
							        					{
							        						bol = true;
							        					}
							        				}
											}
							        				
											if(bol == false)
											{
												// Data columns 0 to 12 map to the same cellstype
												// indexes: community name, type name, kind,
												// building, unit, room, initial value, meter code,
												// meter name, billing start, last read time, last
												// read value, operating user.
												for (c=0;c!=13;c++)//循环Sheet表横车
												{
						        					content = sheet.getCell(c,r).getContents();
						        					cellstype.add(content);
												}
												// A non-numeric kind, initial value or last read
												// value throws, and the catch below ends the whole
												// import. Records already stored stay, and later
												// rows are not read. Rows of any kind other than 1,
												// 2 or 4 add no record and do not advance
												// currentRow.
												if(Integer.parseInt(cellstype.get(2)) == 1 || Integer.parseInt(cellstype.get(2)) == 4)
												{
													mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cellstype.get(0)).replace("'", "''")+"'");
													if(mtbInfoCommunity.ID() <=0)
													{
														currentRow++;
					    								int load = currentRow*100/rowsCount;
														Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
														continue;
													}
													else
													{
														// For kinds 1 and 4 the record is listed under the
														// community itself, so ListUID is the community UID.
														str = mtbInfoCommunity.UID();
														// A type is found only when both the community UID
														// and the type name match an entry stored by the
														// first pass.
														mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and Meter="+"'"+String.valueOf(cellstype.get(1)).replace("'", "''")+"'");
														if(mtbMeter_Type.ID() <=0)
														{
															currentRow++;
						    								int load = currentRow*100/rowsCount;
															Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
															continue;
														}
														else
														{
															mtbMeter_Info =new  MtbMeter_Info();
															mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
															mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());
															mtbMeter_Info.iType(Integer.parseInt(cellstype.get(2)));
															mtbMeter_Info.ListUID(str);
															mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
															mtbMeter_Info.MeterIniValue(Float.parseFloat(cellstype.get(6)));
															mtbMeter_Info.MeterCode(cellstype.get(7));
															mtbMeter_Info.MeterName(cellstype.get(8));
															mtbMeter_Info.MeterInitDate(cellstype.get(9));
															mtbMeter_Info.LastReadTime(cellstype.get(10));
															mtbMeter_Info.LastReadValue(Integer.parseInt(cellstype.get(11)));
															mtbMeter_Info.OpUser(cellstype.get(12));
															// OpTime is the local time of the import, down to
															// seconds, not a value from the sheet.
															SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
															Date curDate=new Date(System.currentTimeMillis());
															mtbMeter_Info.OpTime(formattime.format(curDate));
														
			                    							Meter_Info.add(mtbMeter_Info);
															currentRow++;
						    								int load = currentRow*100/rowsCount;
															Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();  
														}
													}
												}
												else if(Integer.parseInt(cellstype.get(2)) == 2)
												{
													// For kind 2 the record must resolve community,
													// meter type, building, unit and room in that order.
													// The first lookup that fails skips the row and
													// reports r.
													mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cellstype.get(0)).replace("'", "''")+"'");
													if(mtbInfoCommunity.ID() <=0)
													{
														currentRow++;
					    								int load = currentRow*100/rowsCount;
														Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
														continue;
													}
													else
													{
														mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and Meter="+"'"+String.valueOf(cellstype.get(1)).replace("'", "''")+"'");
														if(mtbMeter_Type.ID() <=0)
														{
															currentRow++;
						    								int load = currentRow*100/rowsCount;
															Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
															continue;
														}
														else
														{
															if(cellstype.get(3) == null && cellstype.get(4) == null && cellstype.get(5) == null)
				                    						{
				                    							currentRow++;
							    								int load = currentRow*100/rowsCount;
																Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
																continue;
				                    						}
				                    						else
				                    						{
				                    							// Buildings are matched by name within the
				                    							// community.
				                    							mtbHouses_Floor = dtbHouses_Floor.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and BuildName="+"'"+String.valueOf(cellstype.get(3)).replace("'", "''")+"'");
				                    							if(mtbHouses_Floor.ID() <=0)
				                    							{
				                    								currentRow++;
							    									int load = currentRow*100/rowsCount;
				                    								Message.obtain(mMainHandler, 2000,load,r).sendToTarget();
				                    								continue;
				                    							}
				                    							else
				                    							{
				                    								// Units are matched by name within the community and
				                    								// building found above.
				                    								mtbHouses_Unit = dtbHouses_Unit.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and FloorUID="+"'"+mtbHouses_Floor.UID()+"'"+" and UnitName="+"'"+String.valueOf(cellstype.get(4)).replace("'", "''")+"'");
				                    								if(mtbHouses_Unit.ID() <=0)
				                    								{
				                    									currentRow++;
								    									int load = currentRow*100/rowsCount;
				                    									Message.obtain(mMainHandler, 2000,load,r).sendToTarget();
				                    									continue;
				                    								}
				                    								else
				                    								{
				                    									// Rooms are matched by name within the community,
				                    									// building and unit found above.
				                    									mtbHouses_Room = dtbHouses_Room.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and FloorUID="+"'"+mtbHouses_Floor.UID()+"'"+" and UnitUID="+"'"+mtbHouses_Unit.UID()+"'"+" and RoomName="+"'"+String.valueOf(cellstype.get(5)).replace("'", "''")+"'");
																		if(mtbHouses_Room.ID() <=0)
																		{
					                    									currentRow++;
								    										int load = currentRow*100/rowsCount;
					                    									Message.obtain(mMainHandler, 2000,load,r).sendToTarget();
					                    									continue;
					                    								}
																		else
																		{
																			// For kind 2 the record is listed under the room, so
																			// ListUID is the room UID.
																			str = mtbHouses_Room.UID();
																			mtbMeter_Info =new  MtbMeter_Info();
																			mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
																			mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());
																			mtbMeter_Info.iType(Integer.parseInt(cellstype.get(2)));
																			mtbMeter_Info.ListUID(str);
																			mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
																			mtbMeter_Info.MeterIniValue(Float.parseFloat(cellstype.get(6)));
																			mtbMeter_Info.MeterCode(cellstype.get(7));
																			mtbMeter_Info.MeterName(cellstype.get(8));
																			mtbMeter_Info.MeterInitDate(cellstype.get(9));
																			mtbMeter_Info.LastReadTime(cellstype.get(10));
																			mtbMeter_Info.LastReadValue(Integer.parseInt(cellstype.get(11)));
																			mtbMeter_Info.OpUser(cellstype.get(12));
																			SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
																			Date curDate=new Date(System.currentTimeMillis());
																			mtbMeter_Info.OpTime(formattime.format(curDate));
																		
					                    									Meter_Info.add(mtbMeter_Info);
																			currentRow++;
								    										int load = currentRow*100/rowsCount;
																			Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();  
																		}
					                    							}
					                    						}
				                    						}		
														}
													}
												}
										
					                

											//数据去重
											for( i=0;i<Meter_Info.size();i++)   
											{  
												for( j = Meter_Info.size() - 1 ; j > i; j--)    
												{  
													if (Meter_Info.get(i).MeterName().toString().equals(Meter_Info.get(j).MeterName().toString()) && Meter_Info.get(i).MeterCode().toString().equals(Meter_Info.get(j).MeterCode()))  
													{  
														Meter_Info.remove(j);  
													}  
												}  
											} 
											dtbMeter_Info.Add(Meter_Info);
											Meter_Info.clear();
										}
										else
										{
											// Blank rows store nothing but still count toward
											// progress, so the bar can reach 100.
											bol =false;
											currentRow++;
											int load = currentRow*100/rowsCount;
											Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();
										}
									}
						        	term.clear();
						        	cellstype.clear();
					
						        }
						        else
						        {
						        	Message.obtain(mMainHandler, 2010,"Excel格式错误").sendToTarget();
						        }
							
								// Reset so a queued import waiting on state can start.
								state = 0;
							} catch (Exception e) {
								// Any failure, including a missing file, a sheet with fewer than
								// three rows, or a bad number, ends here with one generic message.
								Message.obtain(mMainHandler, 2010,"导入表数据出错请检查模版或数据是否正确").sendToTarget();
								e.printStackTrace();
								state = 0;
							}
						}
					}.start();
				}
			});
			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 关闭对话框
					dialog.dismiss();
				}
             });
			//builder.create()创建出一个对话框对象
			builder.create().show();
		}
		else
		{
			// No readings exist, so nothing needs clearing. The steps below repeat the confirmed
			// path.
			str.clear();
			mDialog = getProgressDialog("导入表基本信息模版");//新建进度条对话框
			mDialog.show();
			
			new Thread()
			{
				@Override
				public void run()
				{
					try {
						
						// Waits for an earlier import, as in the confirmed path. Both exits reset
						// state to 0.
						while (state == 1) {
								//如果在运行
								sleep(1000);
					        }
						state = 1;
						
						ArrayList<Integer> lst =new ArrayList<Integer>();
						String content = null;
						Sheet sheet = null;
						Workbook book = null;
						
						int currentRow =0;
						int c,r,i,j;
						InputStream excelIn = null;

						ArrayList<String> cells = null;
						
							MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");   
							
							// With no configured path the default folder is used; otherwise the
							// path must end with a separator.
							if(mtbAndroidSys.ImExportUrl() == null)
							{
								excelIn = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/表基本信息模版.xls");    	
							}
							else
							{
								excelIn = new FileInputStream(mtbAndroidSys.ImExportUrl()+"表基本信息模版.xls");    
							}
	    			        
					        book = Workbook.getWorkbook(excelIn);
							sheet = book.getSheet(0);	
					        int Rows = sheet.getRows();
							// Rows collected here are skipped in both passes below.
							for(i=0;i<Rows;i++)//记录第一列为空的行
							{
					        	content = sheet.getCell(0,i).getContents();
					        	if(content == "")
				        		{
				        			lst.add(i);
				        		}
							} 
					        
	//表基本信息模版									
					        int rowsCount = (Rows-3)*2;
					        
					        //开始插入表数据
					        ArrayList<String> term=new ArrayList<String>();//定义缓存数组
					        
				        	for ( c=0;c!=2;c++)//循环Sheet表横车
							{
				        		content = sheet.getCell(c,2).getContents();
				        		term.add(content);
							}
				        	
				        	// Header row 2 must hold these two titles; data starts at row 3.
				        	if(term.get(0).equals("片区名称") && term.get(1).equals("表类型名称"))
				        	{
				        		//开始处理与Excel相同格式数据
				        		ArrayList<MtbMeter_Type> Meter_Type = new ArrayList<MtbMeter_Type>();
				        		TruncateTable("tbMeter_Type");
				        		MtbMeter_Type mtbMeter_Type;
				        		Boolean bol;
				        		cells = new ArrayList<String>();
							
				        		for( r=3;r!=Rows;r++)//Sheet表纵车
			        			{
									cells.clear();
									bol = false;
									if(lst.size() == 0)
			        				{
			        					
			        				}
			        				else
			        				{
			        					for(i=0;i<lst.size();i++)
			        					{
			        						if(lst.get(i)== r)
			        						{
			        							bol = true;
			        						}
			        					}
			        				}
			        				
			        				if(bol == false)
			        				{
			        					for (c=0;c!=2;c++)//循环Sheet表横车
												{
				        							content = sheet.getCell(c,r).getContents();
				        							cells.add(content);
												}
			        						
												// Quotes are doubled to keep the name inside the SQL
												// literal.
												MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cells.get(0)).replace("'", "''")+"'");
												if(mtbInfoCommunity.ID() <=0)
												{
													currentRow++;
				    								// rowsCount is (Rows-3)*2, one step per data row in
				    								// each of the two passes.
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
												}
												else
												{
													mtbMeter_Type =new  MtbMeter_Type();  
													mtbMeter_Type.UID(UUID.randomUUID().toString().toUpperCase());
													mtbMeter_Type.CommunityUID(mtbInfoCommunity.UID());
													mtbMeter_Type.Meter(cells.get(1));
													Meter_Type.add(mtbMeter_Type);
													currentRow++;
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();  
												}
			        						}
			        					else
			        					{
			        						bol =false;
			        						currentRow++;
			    							int load = currentRow*100/rowsCount;
			    							Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();  
			        					}									
								}
				        		//数据去重
				        		for( i=0;i<Meter_Type.size();i++)   
				        		{  
				        			// Keeps the first entry for each type name, regardless of
				        			// community.
				        			for( j = Meter_Type.size() - 1 ; j > i; j--)    
				        			{  
				        				if (Meter_Type.get(i).Meter().toString().equals(Meter_Type.get(j).Meter().toString()))  
				        				{  
				        					Meter_Type.remove(j);  
				        				}  
				        			}  
				        		}  
				      
				        		// Must be stored before the second pass, which looks these types
				        		// up by community and name.
				        		dtbMeter_Type.Add(Meter_Type);
				        		Meter_Type.clear();
				        	}
				        	else
				        	{
				        		Message.obtain(mMainHandler, 2010,"Excel格式错误").sendToTarget();
				        	}
				        	
				        	term.clear();
				        	cells.clear();
	//表信息模板
				        	if(mtbAndroidSys.ImExportUrl() == null)
							{
								// The file is read a second time for the meter records.
								excelIn = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/表基本信息模版.xls");    	
							}
							else
							{
								excelIn = new FileInputStream(mtbAndroidSys.ImExportUrl()+"表基本信息模版.xls");    
							}
	    			        
					        book = Workbook.getWorkbook(excelIn);
							sheet = book.getSheet(0);	
					        Rows = sheet.getRows();
							//开始插入表数据
					        term=new ArrayList<String>();//定义缓存数组
							
					        // Header columns 2 to 12 map to term indexes 0 to 10.
					        for ( c=2;c!=13;c++)//循环Sheet表横车
							{
						        content = sheet.getCell(c,2).getContents();
						        term.add(content);
							}
								
							if(term.get(0).equals("表类型所属(1:总表,2:房间表,3:配属设施表,4:公摊表)") && term.get(1).equals("楼栋名称") && term.get(2).equals("单元名称") && term.get(3).equals("房间名称") && term.get(4).equals("表初始值") && 
									term.get(5).equals("表号") && term.get(6).equals("表名称")&& term.get(7).equals("房间表开始计费时间") && term.get(8).equals("上次抄表时间") && term.get(9).equals("上次抄表表值") && term.get(10).equals("操作用户"))
							{
								//开始处理与Excel相同格式数据
								ArrayList<MtbMeter_Info> Meter_Info = new ArrayList<MtbMeter_Info>();
								// Cleared only when the header matches.
								TruncateTable("tbMeter_Info");
								MtbMeter_Info mtbMeter_Info;
								MtbInfoCommunity mtbInfoCommunity;
								MtbMeter_Type mtbMeter_Type;
								MtbHouses_Floor mtbHouses_Floor;
								MtbHouses_Unit mtbHouses_Unit;
								MtbHouses_Room mtbHouses_Room;
								Boolean bol;
								ArrayList<String> cellstype = new ArrayList<String>();
								String str;
							
								for( r=3;r!=Rows;r++)//Sheet表纵车
								{
									cellstype.clear();
									bol = false;
									if(lst.size() == 0)
									{
					        					
									}
									else
									{
										for(i=0;i<lst.size();i++)
					        				{
					        					if(lst.get(i)== r)
					        					{
					        						bol = true;
					        					}
					        				}
									}
					        				
									if(bol == false)
									{
										// Cell indexes equal column numbers 0 to 12, as in the
										// confirmed path.
										for (c=0;c!=13;c++)//循环Sheet表横车
										{
				        					content = sheet.getCell(c,r).getContents();
				        					cellstype.add(content);
										}
										// A non-numeric kind or number throws and ends the import
										// through the catch below.
										if(Integer.parseInt(cellstype.get(2)) == 1 || Integer.parseInt(cellstype.get(2)) == 4)
										{
											mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cellstype.get(0)).replace("'", "''")+"'");
											if(mtbInfoCommunity.ID() <=0)
											{
												currentRow++;
			    								int load = currentRow*100/rowsCount;
												Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
												continue;
											}
											else
											{
												// Kinds 1 and 4 are listed under the community.
												str = mtbInfoCommunity.UID();
												mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and Meter="+"'"+String.valueOf(cellstype.get(1)).replace("'", "''")+"'");
												if(mtbMeter_Type.ID() <=0)
												{
													currentRow++;
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
													continue;
												}
												else
												{
													mtbMeter_Info =new  MtbMeter_Info();
													mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
													mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());
													mtbMeter_Info.iType(Integer.parseInt(cellstype.get(2)));
													mtbMeter_Info.ListUID(str);
													mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
													mtbMeter_Info.MeterIniValue(Float.parseFloat(cellstype.get(6)));
													mtbMeter_Info.MeterCode(cellstype.get(7));
													mtbMeter_Info.MeterName(cellstype.get(8));
													mtbMeter_Info.MeterInitDate(cellstype.get(9));
													mtbMeter_Info.LastReadTime(cellstype.get(10));
													mtbMeter_Info.LastReadValue(Integer.parseInt(cellstype.get(11)));
													mtbMeter_Info.OpUser(cellstype.get(12));
													SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
													Date curDate=new Date(System.currentTimeMillis());
													mtbMeter_Info.OpTime(formattime.format(curDate));
												
	                    							Meter_Info.add(mtbMeter_Info);
													currentRow++;
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();  
												}
											}
										}
										else if(Integer.parseInt(cellstype.get(2)) == 2)
										{
											// Kind 2 resolves community, type, building, unit and
											// room in turn. Any miss skips the row and reports r.
											mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cellstype.get(0)).replace("'", "''")+"'");
											if(mtbInfoCommunity.ID() <=0)
											{
												currentRow++;
			    								int load = currentRow*100/rowsCount;
												Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
												continue;
											}
											else
											{
												mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and Meter="+"'"+String.valueOf(cellstype.get(1)).replace("'", "''")+"'");
												if(mtbMeter_Type.ID() <=0)
												{
													currentRow++;
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
													continue;
												}
												else
												{
													if(cellstype.get(3) == null && cellstype.get(4) == null && cellstype.get(5) == null)
		                    						{
		                    							currentRow++;
					    								int load = currentRow*100/rowsCount;
														Message.obtain(mMainHandler, 2000,load,r).sendToTarget();  
														continue;
		                    						}
		                    						else
		                    						{
		                    							mtbHouses_Floor = dtbHouses_Floor.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and BuildName="+"'"+String.valueOf(cellstype.get(3)).replace("'", "''")+"'");
		                    							if(mtbHouses_Floor.ID() <=0)
		                    							{
		                    								currentRow++;
					    									int load = currentRow*100/rowsCount;
		                    								Message.obtain(mMainHandler, 2000,load,r).sendToTarget();
		                    								continue;
		                    							}
		                    							else
		                    							{
		                    								mtbHouses_Unit = dtbHouses_Unit.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and FloorUID="+"'"+mtbHouses_Floor.UID()+"'"+" and UnitName="+"'"+String.valueOf(cellstype.get(4)).replace("'", "''")+"'");
		                    								if(mtbHouses_Unit.ID() <=0)
		                    								{
		                    									currentRow++;
							    									int load = currentRow*100/rowsCount;
		                    									Message.obtain(mMainHandler, 2000,load,r).sendToTarget();
		                    									continue;
		                    								}
		                    								else
		                    								{
		                    									mtbHouses_Room = dtbHouses_Room.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and FloorUID="+"'"+mtbHouses_Floor.UID()+"'"+" and UnitUID="+"'"+mtbHouses_Unit.UID()+"'"+" and RoomName="+"'"+String.valueOf(cellstype.get(5)).replace("'", "''")+"'");
																	if(mtbHouses_Room.ID() <=0)
																	{
				                    									currentRow++;
							    										int load = currentRow*100/rowsCount;
				                    									Message.obtain(mMainHandler, 2000,load,r).sendToTarget();
				                    									continue;
				                    								}
																	else
																	{
																		// Kind 2 is listed under the room.
																		str = mtbHouses_Room.UID();
																		mtbMeter_Info =new  MtbMeter_Info();
																		mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
																		mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());
																		mtbMeter_Info.iType(Integer.parseInt(cellstype.get(2)));
																		mtbMeter_Info.ListUID(str);
																		mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
																		mtbMeter_Info.MeterIniValue(Float.parseFloat(cellstype.get(6)));
																		mtbMeter_Info.MeterCode(cellstype.get(7));
																		mtbMeter_Info.MeterName(cellstype.get(8));
																		mtbMeter_Info.MeterInitDate(cellstype.get(9));
																		mtbMeter_Info.LastReadTime(cellstype.get(10));
																		mtbMeter_Info.LastReadValue(Integer.parseInt(cellstype.get(11)));
																		mtbMeter_Info.OpUser(cellstype.get(12));
																		SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
																		Date curDate=new Date(System.currentTimeMillis());
																		mtbMeter_Info.OpTime(formattime.format(curDate));
																	
				                    									Meter_Info.add(mtbMeter_Info);
																		currentRow++;
							    										int load = currentRow*100/rowsCount;
																		Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();  
																	}
				                    							}
				                    						}
		                    						}		
												}
											}
										}
								
			                

									//数据去重
									for( i=0;i<Meter_Info.size();i++)   
									{  
										for( j = Meter_Info.size() - 1 ; j > i; j--)    
										{  
											if (Meter_Info.get(i).MeterName().toString().equals(Meter_Info.get(j).MeterName().toString()) && Meter_Info.get(i).MeterCode().toString().equals(Meter_Info.get(j).MeterCode()))  
											{  
												Meter_Info.remove(j);  
											}  
										}  
									} 
									dtbMeter_Info.Add(Meter_Info);
									Meter_Info.clear();
								}
								else
								{
									// Blank rows still advance progress.
									bol =false;
									currentRow++;
									int load = currentRow*100/rowsCount;
									Message.obtain(mMainHandler, 2000,load,-1).sendToTarget();
								}
							}
				        	term.clear();
				        	cellstype.clear();
			
				        }
				        else
				        {
				        	Message.obtain(mMainHandler, 2010,"Excel格式错误").sendToTarget();
				        }
					
						// Reset so a waiting import can proceed.
						state = 0;
					} catch (Exception e) {
						// One generic message covers every failure in either pass.
						Message.obtain(mMainHandler, 2010,"导入表数据出错请检查模版或数据是否正确").sendToTarget();
						e.printStackTrace();
						state = 0;
					}
				}
			}.start();
		}
	}
}
