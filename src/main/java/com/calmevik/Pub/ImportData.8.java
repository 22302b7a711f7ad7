package com.calmevik.Pub;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import model.MtbHouses_Floor;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;

/**
 * Imports community, building and unit rows from the first sheet of an Excel template into the
 * local tables. Each import parses on its own thread and reports back only through mMainHandler
 * messages: what 2000 carries is progress in arg1, what 2010 carries is an error text.
 */
public class ImportData {
    ProgressDialog mDialog;

    final DtbInfoCommunity dtbInfoCommunity;
    final DtbHouses_Floor dtbHouses_Floor;
    final DtbHouses_Unit dtbHouses_Unit;

    ArrayList<String> str;

    private Handler mMainHandler;

    public void ImportRoomType(){
    }

    public void ImportBuildType(){
    }



    /**
     * Imports communities (name and code) from columns 0 and 1, inserting new ones and updating
     * matches.
     */
    public void ImportCommunity(){

        str.clear();
        mDialog = getProgressDialog("导入片区数据");
        mDialog.show();

        // The workbook is parsed off the UI thread, and results are posted through mMainHandler
        // rather than touching the dialog directly.
        new Thread() {
            public void run() {
                try {
                    InputStream is = new FileInputStream("sdcard/npms/Excel模板/导入房间基本信息表.xls");
                    //Workbook是一个整体对象，代表了整个excel工作簿。
                    Workbook book = Workbook.getWorkbook(is);
                    //构造读工作簿的文件，index只文件的顺序从0开始
                    Sheet sheet = book.getSheet(0);//获得第一个工作表对象
                    {
                        int Rows = sheet.getRows();//总行数
                        ArrayList<String> term = new ArrayList<String>();//表头行

                        for (int i = 0; i != 2; i++)//取出表头
                        {
                            Cell cell = sheet.getCell(i, 2);//获取行和列索引的单元格
                            String content = cell.getContents();
                            term.add(content);
                        }

                        // Both header cells must match exactly, including whitespace, or nothing
                        // is imported.
                        if (term.get(0).equals("片区名称") && term.get(1).equals("片区编号")) {
                            //表头名称正确
                        } else {
                            Message.obtain(mMainHandler,2010,"Excel格式错误").sendToTarget();
                            return;
                        }

                        ArrayList<String> ls = new ArrayList<String>();//添加数据

                        // Data starts at row index 3 because row 2 holds the headers. jxl's
                        // getCell takes the column first and the row second.
                        for (int i = 3; i != Rows; i++) {
                            ls.clear();
                            for (int j = 0; j != 2; j++) {

                                Cell cell = sheet.getCell(j, i);//获取行和列索引的单元格
                                String content = cell.getContents();
                                ls.add(content);
                            }


                            // Single quotes are doubled so that names containing an apostrophe
                            // stay inside the SQL string literal.
                            String sql = "CommunityName='" + ls.get(0).replace("'", "''") + "'"
                                    + " and CommunityCode=" + "'" + ls.get(1).replace("'", "''") + "'"
                                    ;

                            MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel(sql);

                            // An ID of 0 or less is taken to mean no match, so a new record is
                            // inserted with a fresh upper-case UUID. Otherwise the existing record
                            // is updated and keeps its UID.
                            if(mtbInfoCommunity.ID() <= 0)
                            {
                                mtbInfoCommunity = new MtbInfoCommunity();

                                mtbInfoCommunity.CommunityName(ls.get(0));
                                mtbInfoCommunity.CommunityCode(ls.get(1));
                                mtbInfoCommunity.UID(UUID.randomUUID().toString().toUpperCase());
                                dtbInfoCommunity.Add(mtbInfoCommunity);
                            }
                            else
                            {
                                mtbInfoCommunity.CommunityName(ls.get(0));
                                mtbInfoCommunity.CommunityCode(ls.get(1));
                                dtbInfoCommunity.Update(mtbInfoCommunity);
                            }

                            // Progress is the row index scaled to the last row. With Rows = 11,
                            // row 3 gives 3*100/10 = 30 and the last row, 10, gives 100.
                            int process = i * 100 /(Rows -1);

                            // An imported row sends -1 in arg2. A skipped row sends its own row
                            // index instead, so the receiver can tell the two apart.
                            Message.obtain(mMainHandler,2000,process,-1).sendToTarget();

                        }

                    }
                } catch (Exception e) {
                    // Any exception, such as a missing file, a bad workbook or a row with too few
                    // cells, ends the loop at that row. No later rows are processed.
                    Message.obtain(mMainHandler,2010,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Imports buildings from columns 2 and 3, each attached to the community named in column 0.
     */
    public void ImportFloor(){

        str.clear();
        mDialog = getProgressDialog("导入楼栋数据");
        mDialog.show();

        new Thread() {
            public void run() {
                try {
                    InputStream is = new FileInputStream("sdcard/npms/Excel模板/房间基本信息模板.xls");
                    //Workbook是一个整体对象，代表了整个excel工作簿。
                    Workbook book = Workbook.getWorkbook(is);
                    //构造读工作簿的文件，index只文件的顺序从0开始
                    Sheet sheet = book.getSheet(0);//获得第一个工作表对象
                    {
                        int Rows = sheet.getRows();//总行数
                        ArrayList<String> term = new ArrayList<String>();//表头行

                        // The building headers sit in columns 2 and 3 of the same header row.
                        // Column 0 is still read for every row because the community name locates
                        // the parent.
                        for (int i = 2; i != 4; i++)//取出表头
                        {
                            Cell cell = sheet.getCell(i, 2);//获取行和列索引的单元格
                            String content = cell.getContents();
                            term.add(content);
                        }

                        if (term.get(0).equals("栋名称") && term.get(1).equals("栋编号")) {
                            //表头名称正确
                        } else {
                            Message.obtain(mMainHandler,2010,"Excel格式错误").sendToTarget();
                            return;
                        }

                        ArrayList<String> ls = new ArrayList<String>();//添加数据

                        for (int i = 3; i != Rows; i++) {
                            ls.clear();
                            for (int j = 0; j != 4; j++) {

                                Cell cell = sheet.getCell(j, i);//获取行和列索引的单元格
                                String content = cell.getContents();
                                ls.add(content);
                            }


                            String sql = "CommunityName='" + ls.get(0) + "'"
                                    ;

                            // The parent community is matched by name only, not by code.
                            MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='" + ls.get(0).replace("'", "''") + "'");

                            if(mtbInfoCommunity.ID() <= 0)
                            {
                                // A row with no matching community is skipped but still reports
                                // progress, so the bar keeps advancing.
                                int process = i * 100 /(Rows -1);
                                Message.obtain(mMainHandler,2000,process,i).sendToTarget();
                                continue;//没有创建片区则跳过该行
                            }

                            // The building key includes the community UID, so the same building
                            // name under two communities gives two separate records.
                            String sqlFloor = "CommunityUID='" + mtbInfoCommunity.UID() + "'"
                                    + " and BuildName=" + "'" + ls.get(2).replace("'", "''") + "'"
                                    + " and BuildCode=" + "'" + ls.get(3).replace("'", "''") + "'"
                                    ;

                            MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor.GetModel(sqlFloor);

                            if(mtbHouses_Floor.ID() <= 0)
                            {
                                mtbHouses_Floor = new MtbHouses_Floor();

                                mtbHouses_Floor.CommunityUID(mtbInfoCommunity.UID());
                                mtbHouses_Floor.BuildName(ls.get(2));
                                mtbHouses_Floor.BuildCode(ls.get(3));
                                mtbHouses_Floor.UID(UUID.randomUUID().toString().toUpperCase());
                                dtbHouses_Floor.Add(mtbHouses_Floor);
                            }
                            else
                            {

                                mtbHouses_Floor.BuildName(ls.get(2));
                                mtbHouses_Floor.BuildCode(ls.get(3));
                                dtbHouses_Floor.Update(mtbHouses_Floor);
                            }

                            int process = i * 100 /(Rows -1);

                            Message.obtain(mMainHandler,2000,process,-1).sendToTarget();

                        }

                    }
                } catch (Exception e) {
                    Message.obtain(mMainHandler,2010,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Imports units from columns 4 and 5, each attached to the community in column 0 and the
     * building in column 2.
     */
    public void ImportUnit(){
        str.clear();
        mDialog = getProgressDialog("导入单元数据");
        mDialog.show();

        new Thread() {
            public void run() {
                try {
                    InputStream is = new FileInputStream("sdcard/npms/Excel模板/导入房间基本信息表.xls");
                    //Workbook是一个整体对象，代表了整个excel工作簿。
                    Workbook book = Workbook.getWorkbook(is);
                    //构造读工作簿的文件，index只文件的顺序从0开始
                    Sheet sheet = book.getSheet(0);//获得第一个工作表对象
                    {
                        int Rows = sheet.getRows();//总行数
                        ArrayList<String> term = new ArrayList<String>();//表头行

                        // The unit headers sit in columns 4 and 5. Each data row reads columns 0
                        // to 5: community name in 0, building name in 2, unit name and code in 4
                        // and 5.
                        for (int i = 4; i != 6; i++)//取出表头
                        {
                            Cell cell = sheet.getCell(i, 2);//获取行和列索引的单元格
                            String content = cell.getContents();
                            term.add(content);
                        }

                        if (term.get(0).equals("单元名称") && term.get(1).equals("单元编号")) {
                            //表头名称正确
                        } else {
                            Message.obtain(mMainHandler,2010,"Excel格式错误").sendToTarget();
                            return;
                        }

                        ArrayList<String> ls = new ArrayList<String>();//添加数据

                        for (int i = 3; i != Rows; i++) {
                            ls.clear();
                            for (int j = 0; j != 6; j++) {

                                Cell cell = sheet.getCell(j, i);//获取行和列索引的单元格
                                String content = cell.getContents();
                                ls.add(content);
                            }


                            MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='" + ls.get(0).replace("'", "''") + "'");

                            // A row whose community is not yet imported is skipped, so communities
                            // must be imported first.
                            if(mtbInfoCommunity.ID() <= 0)
                            {
                                int process = i * 100 /(Rows -1);
                                Message.obtain(mMainHandler,2000,process,i).sendToTarget();
                                continue;//没有创建片区则跳过该行
                            }

                            // The parent building is matched by name only, whereas ImportFloor
                            // matches both name and code.
                            String sqlFloor = "CommunityUID='" + mtbInfoCommunity.UID() + "'"
                                    + " and BuildName=" + "'" + ls.get(2).replace("'", "''") + "'"
                                    ;

                            MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor.GetModel(sqlFloor);

                            // A row whose building is not yet imported is skipped, so buildings
                            // must be imported before units.
                            if(mtbHouses_Floor.ID() <= 0)
                            {
                                int process = i * 100 /(Rows -1);
                                Message.obtain(mMainHandler,2000,process,i).sendToTarget();
                                continue;//没有创建楼栋则跳过该行
                            }

                            String sqlUnit = "CommunityUID='" + mtbInfoCommunity.UID() + "'"
                                    + " and FloorUID=" + "'" + mtbHouses_Floor.UID() + "'"

                                    + " and UnitName=" + "'" + ls.get(4).replace("'", "''") + "'"
                                    + " and UnitCode=" + "'" + ls.get(5).replace("'", "''") + "'"
                                    ;

                            MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit.GetModel(sqlUnit);

                            if(mtbHouses_Unit.ID() <= 0)
                            {
                                mtbHouses_Unit = new MtbHouses_Unit();
                                mtbHouses_Unit.CommunityUID(mtbInfoCommunity.UID());
                                mtbHouses_Unit.FloorUID(mtbHouses_Floor.UID());
                                mtbHouses_Unit.UnitName(ls.get(4));
                                mtbHouses_Unit.UnitCode(ls.get(5));

                                mtbHouses_Unit.UID(UUID.randomUUID().toString().toUpperCase());

                                dtbHouses_Unit.Add(mtbHouses_Unit);
                            }
                            else
                            {
                                mtbHouses_Unit.UnitName(ls.get(4));
                                mtbHouses_Unit.UnitCode(ls.get(5));
                                dtbHouses_Unit.Update(mtbHouses_Unit);
                            }

                            int process = i * 100 /(Rows -1);

                            Message.obtain(mMainHandler,2000,process,-1).sendToTarget();

                        }

                    }
                } catch (Exception e) {
                    Message.obtain(mMainHandler,2010,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
