package com.calmevik.Pub;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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

import db.DBHelper;
import java.util.ArrayList;
import java.util.List;
import model.MtbOwner_RoomUser;

/*
* 处理数据
* */
public class ImportData {
    private Context _context;
    final DtbInfoCommunity dtbInfoCommunity;
    final DtbHouses_Floor dtbHouses_Floor;
    final DtbHouses_Unit dtbHouses_Unit;
    final DtbOwner_RoomUser dtbOwner_RoomUser;
    final DtbHouses_Room dtbHouses_Room;
    final DtbMeter_Info dtbMeter_Info;
    final DtbMeter_Type dtbMeter_Type;
    final DtbAndroidSys dtbAndroidSys;
    final DtbMeter_ReadList dtbMeter_ReadList;
    private DBHelper dbHelper;
    int state;
    ArrayList<String> str;

    private final static int LOADINGACTION = 2000;
    private final static int ACTIONEND = 2001;
    private final static int ACTIONERROR = 2010;
    private final static int MAXLOAD = 100;

    ProgressDialog mDialog;
    private List<MtbOwner_RoomUser> ownerUserList;
    private List<MtbOwner_RoomUser> ownerUserList1;

    /**
     * Dismisses a dialog that is still showing but does not store or show the new one; the caller
     * must assign it to mDialog and show it.
     */
    private ProgressDialog getProgressDialog(String title) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        ProgressDialog dialog = new ProgressDialog(_context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);
        // Progress runs 0 to MAXLOAD, so LOADINGACTION's arg1 is a percentage where 100 means
        // done.
        dialog.setMax(MAXLOAD);
        dialog.setTitle(title);
        return dialog;
    }
    /**
     * The handler field is built here too, so this must run on a thread with a Looper, normally
     * the UI thread.
     */
    public ImportData(Context context){
        super();
        _context = context;
        dtbInfoCommunity = new DtbInfoCommunity(_context);
        dtbHouses_Floor = new DtbHouses_Floor(_context);
        dtbHouses_Unit = new DtbHouses_Unit(_context);
        dtbOwner_RoomUser = new DtbOwner_RoomUser(_context);
        dtbHouses_Room = new DtbHouses_Room(_context);
        dtbMeter_Info = new DtbMeter_Info(_context);
        dtbMeter_Type = new DtbMeter_Type(_context);
        dtbAndroidSys = new DtbAndroidSys(_context);
        dtbMeter_ReadList = new DtbMeter_ReadList(_context);
        dbHelper = new DBHelper(_context);
        state = 0;
        str = new ArrayList<>();
    }
    /**
     * 清空sqlite数据
     *
     * @param TBName : 表名
     */
    public void TruncateTable(String TBName) {
        // Errors are only printed, so a failed clear goes unnoticed by the caller. If the delete
        // throws, the sequence reset is skipped.
        try {
            // 删除“表名”指定表的所有行，但表结构、属性、索引都还在
            String strSql = "delete from " + TBName;
            dbHelper.myDb.execSQL(strSql);
            // 重置自增ID的初始值
            strSql = "update sqlite_sequence set seq=0 where name=?";
            dbHelper.myDb.execSQL(strSql, new Object[]{TBName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭对话框
    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Nulling it makes later progress messages skip the dialog.
        mDialog = null;
    }
    //显示消息
    private void showMsg(String msg){
        if(msg!=null){
            Toast.makeText(_context, msg, Toast.LENGTH_SHORT).show();
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            String failedInfo="";
            switch (msg.what) {
                case LOADINGACTION:
                    // An arg2 of -1 means the row imported; any other value is kept as a failed
                    // row number.
                    if (msg.arg2 != -1) {
                        //记录导入失败的序号
                        str.add(Integer.toString(msg.arg2));
                    }
                    int load = msg.arg1;
                    //判断是否有进度窗口
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.setProgress(load);
                    }
                    //数据处理完毕
                    if (load == MAXLOAD) {
                        closeDialog();
                        if(str.size()>0){
                            failedInfo = ",有"+str.size()+"条数据导入失败";
                            showMsg("数据导入完毕"+failedInfo);
                        }else{
                            showMsg("数据导入完毕");
                        }
                    }
                    break;

                case ACTIONERROR:
                    closeDialog();
                    // obj must be a String or the cast throws; a null message shows no toast.
                    String error_msg = (String)msg.obj;
                    showMsg(error_msg);
                    break;

                default:
                    break;
            }
        }
    };
}
