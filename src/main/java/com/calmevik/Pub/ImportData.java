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
import android.os.Environment;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import jxl.Sheet;
import jxl.Workbook;
import model.MtbAndroidSys;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import java.sql.Date;
import java.text.SimpleDateFormat;
import model.MtbMeter_Info;
import model.MtbMeter_ReadList;
import model.MtbMeter_Type;
import android.database.DatabaseUtils;
import jxl.Cell;

/*
* 处理数据
* */
public class ImportData {
    /**
     * Context used to build the Dtb* helpers, the DBHelper, every progress dialog, each toast and
     * the confirmation AlertDialog, so it has to be a context that can show windows, such as an
     * Activity, and it stays referenced for the life of this object.
     */
    private Context _context;
    /**
     * One data helper per table, all built from the same context in the constructor and shared by
     * every import method, including the ones whose work runs on background threads.
     */
    final DtbInfoCommunity dtbInfoCommunity;
    final DtbHouses_Floor dtbHouses_Floor;
    final DtbHouses_Unit dtbHouses_Unit;
    final DtbOwner_RoomUser dtbOwner_RoomUser;
    final DtbHouses_Room dtbHouses_Room;
    final DtbMeter_Info dtbMeter_Info;
    final DtbMeter_Type dtbMeter_Type;
    /**
     * Settings table; the executor imports read it with the condition _id>0 to get ImExportUrl,
     * which chooses the folder holding the template files.
     */
    final DtbAndroidSys dtbAndroidSys;
    /**
     * Meter readings; ImportMeter_All only checks whether any row exists and, after the user
     * confirms, empties the table before the meter import is queued.
     */
    final DtbMeter_ReadList dtbMeter_ReadList;
    /**
     * Gives TruncateTable direct SQL access through myDb, while lookups and writes go through the
     * Dtb* helpers.
     */
    private DBHelper dbHelper;
    /**
     * Busy flag for the executor imports: 1 while Import_All or ImportMeter_All is running, 0
     * otherwise. Those two poll it once a second before starting and reset it on both the normal
     * and the exception path; the other import methods never read or set it.
     */
    int state;
    // Import_All and ImportMeter_All run one after another in call order, so meters called
    // right after rooms look the rooms up once they are stored.
    private static final ExecutorService IMPORTS = Executors.newSingleThreadExecutor();
    /**
     * Sheet row indexes reported as skipped through arg2 of LOADINGACTION messages. Only the
     * handler adds to it, on the handler's thread, and each import that starts a worker clears it
     * first. A row skipped in several passes of one import is added once per pass, so its size
     * counts skipped lookups rather than distinct rows.
     */
    ArrayList<String> failedRows;

    private final static int LOADINGACTION = 2000;
    private final static int ACTIONEND = 2001;
    private final static int ACTIONERROR = 2010;
    /**
     * Dialog maximum; every percentage in this class is computed out of 100, so a progress value
     * equal to MAXLOAD is what the handler treats as the end of an import.
     */
    private final static int MAXLOAD = 100;

    /**
     * The dialog currently shown, or null after closeDialog. It is set on the calling thread when
     * an import starts and read and cleared by the handler, so a second import started before the
     * first finishes replaces the dialog that the first one's messages then update.
     */
    ProgressDialog mDialog;
    /**
     * Owner and co-owner records collected by ImportAll and ImportRoomUser and written in two
     * batches after their row loops; each run of either method assigns fresh lists to these
     * fields.
     */
    private List<MtbOwner_RoomUser> ownerUserList;
    private List<MtbOwner_RoomUser> ownerUserList1;

    /**
     * Builds a horizontal dialog with range 0 to MAXLOAD that a touch outside will not dismiss,
     * first dismissing any dialog still showing so only one is visible. The caller stores the
     * result in mDialog and shows it; this method does neither.
     */
    private ProgressDialog getProgressDialog(String title) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        ProgressDialog dialog = new ProgressDialog(_context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMax(MAXLOAD);
        dialog.setTitle(title);
        return dialog;
    }
    /**
     * Creates every table helper from the given context and starts with no import marked running
     * and no failed rows. The Handler field is initialised before this body runs using the current
     * thread's Looper, so the constructor must run on a thread that has one, normally the main
     * thread, and every handler callback then runs there.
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
        failedRows = new ArrayList<>();
    }
    /**
     * 清空sqlite数据
     *
     * @param TBName : 表名
     */
    public void TruncateTable(String TBName) {
        // Clears one table and restarts its AUTOINCREMENT counter. TBName is concatenated unquoted
        // into the SQL, so it must be a plain table name. Any SQL error is printed and swallowed,
        // so the import that called this carries on even if the old rows were not deleted.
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
        // Dismisses the dialog if it is showing and drops the reference either way, so later
        // progress messages find mDialog null and skip setProgress.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
    //显示消息
    private void showMsg(String msg){
        // Null texts are ignored. Only handleMessage calls this, so the toast is always made on
        // the handler's Looper thread.
        if(msg!=null){
            Toast.makeText(_context, msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The anonymous Handler subclass keeps a reference to this ImportData, and through it to the
     * context, for as long as its messages are queued; the lint warning about that is suppressed
     * here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler(){
        // Runs on the Looper thread the handler was built on. Messages from one worker are handled
        // in the order they were posted, so the final 100 percent message is processed after every
        // earlier skipped-row report from the same import.
        public void handleMessage(android.os.Message msg) {
            String failedInfo="";
            switch (msg.what) {
                case LOADINGACTION:
                    // arg2 is -1 for a stored or blank row and the sheet row index when a lookup
                    // failed, so only skipped rows are recorded.
                    if (msg.arg2 != -1) {
                        //记录导入失败的序号
                        failedRows.add(Integer.toString(msg.arg2));
                    }
                    int load = msg.arg1;
                    //判断是否有进度窗口
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.setProgress(load);
                    }
                    //数据处理完毕
                    if (load == MAXLOAD) {
                        closeDialog();
                        // The count covers skipped lookups from every pass: in Import_All and
                        // ImportAll the building, unit, room and owner passes can each report the
                        // same row, so one bad row can add up to four entries.
                        if(failedRows.size()>0){
                            failedInfo = ",有"+failedRows.size()+"条数据导入失败";
                            showMsg("数据导入完毕"+failedInfo);
                        }else{
                            showMsg("数据导入完毕");
                        }
                    }
                    break;

                // Closes the dialog at once. A worker that keeps going after an error still posts
                // progress; those messages skip setProgress because mDialog is null, but a later
                // 100 still triggers the completion toast.
                case ACTIONERROR:
                    closeDialog();
                    // Every ACTIONERROR sent in this class puts a String in obj, which this cast
                    // relies on.
                    String error_msg = (String)msg.obj;
                    showMsg(error_msg);
                    break;

                default:
                    break;
            }
        }
    };

	/**
	 * 在后台线程中依次导入片区、楼栋、单元、房间和业主数据
	 */
	public void Import_All(){
		// Clears failed rows and shows the dialog on the calling thread, then queues the work on
		// IMPORTS. The Thread object is used only as a Runnable: the executor calls its run() on
		// its own worker and the Thread itself is never started.
		failedRows.clear();
		mDialog = getProgressDialog("导入房间基本数据");
		mDialog.show();
		IMPORTS.execute(new Thread() {
			@Override
			public void run() {
				try {
				    // sleep is the static Thread.sleep, so this pauses the executor's worker.
				    // state is a plain per-instance field, while IMPORTS is static and shared by
				    // all instances, so the wait only sees imports started through this same
				    // ImportData.
				    while(state ==1 ) {
						sleep(1000);
					}
					state = 1;
					int j = 0,rowsCount=0;
					InputStream is;
					String content ;
					ArrayList<Integer> lst = new ArrayList<Integer>();
					// A null ImExportUrl selects the default folder under external storage;
					// otherwise the setting is a prefix joined directly to the file name, so it
					// has to end with a path separator for the file to be found.
					MtbAndroidSys mdAndroidSys = ImportData.this.dtbAndroidSys.GetModel("_id>0");
					if(mdAndroidSys.ImExportUrl()==null){
						is = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/npms/Excel/房间基本信息模版.xls");
					}else{
						is = new FileInputStream(mdAndroidSys.ImExportUrl()+"房间基本信息模版.xls");
					}
					Workbook book = Workbook.getWorkbook(is);
					Sheet sheet = book.getSheet(0) ;

					// Rows counts the leading rows too: indexes 0 to 2 precede the data, row 2
					// holding the column headers, and data starts at index 3.
					int Rows = sheet.getRows();

					/**
					 * 记录第一列为空的行,这些行不导入
					 */
					for(int i=0;i<Rows;i++){
						// Collects indexes of rows whose column 0 is empty. The list is built once
						// from this first read and reused by every later pass, which re-reads the
						// same path and so relies on the file keeping the same row layout.
						String value2=null;
						// Runs once and reads only column 0.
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
					// Community headers are checked in columns 0 and 1 of row 2; if they do not
					// match, none of the five passes runs and only the outer ACTIONERROR is sent.
					for (int l=0;l!=2;l++) {
						content = sheet.getCell(l,2).getContents() ;
						word.add(content);
					}
					if(word.get(0).equals("片区名称")&&word.get(1).equals("片区编号")){

						// Communities are gathered in memory, de-duplicated and written in one Add
						// after the loop. The table is emptied first, so every building, unit and
						// room created by the later passes points at the UIDs generated here.
						ArrayList<MtbInfoCommunity> Community = new ArrayList<MtbInfoCommunity>(); /**社区list*/

						/**
				         * 先清空表的数据
				         * 再增加 导入的数据
				         */
						ImportData.this.TruncateTable("tbInfoCommunity");
						ArrayList<String> records = new ArrayList<String>();
						// Blank rows still advance j, so that with no exception the five passes
						// together reach exactly rowsCount and the last one ends at 100.
						for (int n = 3;n!=Rows;n++){
							Boolean bol = false;
							records.clear();
							//跳过空行
							if(lst.size()!=0) {
								for(int i=0;i<lst.size();i++){
									// lst holds Integer values and n is an int, so == unboxes and
									// compares by value.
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
								// Each community gets a fresh upper-case random UID; later passes
								// find the community by name and link to it through this UID.
								model.UID(UUID.randomUUID().toString().toUpperCase());
								Community.add(model);

								j++;
								// rowsCount is five times the data rows, one step per row per
								// pass. Example: Rows=13 gives 10 data rows and rowsCount=50, so
								// j=3 gives 300/50 = 6 percent and each completed pass adds 20
								// points, the owner pass ending at 100.
								int load = j*100/rowsCount;
								// LOADINGACTION is a progress update, with the percentage in arg1.
								// ACTIONERROR carries an error text.
								Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();

							}else{

								j++;
								int load = j*100/rowsCount;
								Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();
							}
						}

						// Removes later entries with the same name and code as an earlier one,
						// scanning from the end so a removal never shifts an index still to be
						// visited. Example: [A, B, A2] with A2 repeating A: for l=0, s=2 is
						// removed and s=1 is kept, leaving [A, B].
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
						// Each pass reopens the workbook from the path chosen by the settings row
						// read at the start and reads the same first sheet.
						book = Workbook.getWorkbook(is);
						sheet = book.getSheet(0) ;
						Rows = sheet.getRows();
						word = new ArrayList<String>();
						// Building headers sit in columns 2 and 3 of row 2. A mismatch skips only
						// this pass and sends ACTIONERROR; the unit, room and owner passes still
						// run afterwards.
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

									// The community is found by name only; its code in column 1 is
									// not part of the lookup. Single quotes are doubled so a name
									// such as A'B stays inside the SQL string literal.
									MtbInfoCommunity model = ImportData.this.dtbInfoCommunity.GetModel("CommunityName='"+
											records.get(0).replace("'", "''")+"'");
									// ID() greater than 0 marks a found record; every lookup in
									// this class tells a hit from a miss this way, and a miss here
									// reports row n as skipped.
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
										Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();

									}else{
										j++;
										int load = j*100/rowsCount;
										Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, n).sendToTarget();
									}
								}else{
									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();
								}

							}

							// Buildings count as duplicates when community, name and code all
							// match.
							for(int l=0;l<Houses_Floor.size();l++){
								for(int s=Houses_Floor.size()-1;s>l;s--){
									if(Houses_Floor.get(l).CommunityUID().equals(Houses_Floor.get(s).CommunityUID())&&
											Houses_Floor.get(l).BuildName().toString().equals(Houses_Floor.get(s).BuildName().toString())&&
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
							Message.obtain(ImportData.this.mMainHandler, ACTIONERROR, "Excel格式错误").sendToTarget();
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
						// Unit headers are expected in columns 4 and 5 of row 2; unit rows read
						// columns 0 to 5.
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

									// Resolves the chain community by name, then building by
									// community UID and building name; the building code in column
									// 3 plays no part in this lookup.
									MtbInfoCommunity model = ImportData.this.dtbInfoCommunity.GetModel("CommunityName='"+
											records.get(0).replace("'", "''")+"'");
									if(model.ID()>0){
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
											Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();

										}else{
											j++;
											int load = j*100/rowsCount;
											Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, n).sendToTarget();
										}
									}else{
										j++;
										int load = j*100/rowsCount;
										Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, n).sendToTarget();
									}
								}else{
									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();
								}

							}

							for(int l=0;l<Houses_Unit.size();l++){
								for(int s=Houses_Unit.size()-1;s>l;s--){
									// Units are duplicates when building UID, name and code all
									// match; the community is not compared because each building
									// record carries a single community UID.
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
							Message.obtain(ImportData.this.mMainHandler, ACTIONERROR, "Excel格式错误").sendToTarget();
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
						// Room headers span columns 6 to 10; each room row reads all eleven
						// columns 0 to 10, because the parent names sit in the columns before.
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
											// The unit is matched by community, building and unit
											// name; the unit code in column 5 is not used.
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
												// Room name and code come from columns 6 and 7;
												// columns 8, 9 and 10 hold the three areas.
												model3.RoomName(records.get(6));
												model3.RoomCode(records.get(7));
												// A blank area cell reads as 0. Any other non-numeric
												// one throws here and ends the whole import through
												// the catch. Tables already
												// emptied and refilled by earlier passes stay as
												// they are.
												model3.Area_Construction(area(records.get(8)));
												model3.Area_Use(area(records.get(9)));
												model3.Area_Sales(area(records.get(10)));
												Houses_Room.add(model3);

												j++;
												int load = j*100/rowsCount;
												Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();

											}else{
												j++;
												int load = j*100/rowsCount;
												Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, n).sendToTarget();
											}


										}else{
											j++;
											int load = j*100/rowsCount;
											Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, n).sendToTarget();
										}
									}else{
										j++;
										int load = j*100/rowsCount;
										Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, n).sendToTarget();
									}
								}else{
									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();
								}

							}

							// Rooms are duplicates when unit UID, room name and room code match;
							// the first row in sheet order wins, areas included.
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
							Message.obtain(ImportData.this.mMainHandler, ACTIONERROR, "Excel格式错误").sendToTarget();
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
						// Owner headers span columns 11 to 22: six owner columns followed by six
						// co-owner columns in the same order, so owner rows read all 23 columns.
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
							// Co-owners go into their own list, and Houses_Room collects the rooms
							// whose owner UIDs change so they can be written back with one Update
							// after the loop.
							ArrayList<MtbOwner_RoomUser>Owner_RoomUser1 = new ArrayList<MtbOwner_RoomUser>();
							ArrayList<MtbHouses_Room>Houses_Room = new ArrayList<MtbHouses_Room>();


							/**
					         * 先清空表的数据
					         * 再增加 导入的数据
					         */
							ImportData.this.TruncateTable("tbOwner_RoomUser");
							// Only owner records are cleared in this pass; the rooms stored by the
							// previous pass keep their rows and only get owner UIDs set below.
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

									// Unlike the earlier passes, every level here is matched on
									// both name and code, and each query uses the UID returned by
									// the level above it.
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
									if(model3.ID()>0 && !records.get(11).trim().isEmpty()){

										// Reached only when the room was found and column 11 holds
										// a name that is not blank after trimming; a blank name
										// creates no owner even for an existing room.
										MtbOwner_RoomUser model4 = new MtbOwner_RoomUser();
										model4.UserName(records.get(11));
										String strtemp = UUID.randomUUID().toString().toUpperCase();
										model4.UID(strtemp);
										// Only the exact strings 男 and 女 set Sex to 1 or 2; any
										// other text, including surrounding spaces, leaves Sex as
										// the new model's initial value.
										if(records.get(12).equals("男")){
											model4.Sex(1);
										}else if(records.get(12).equals("女")){
											model4.Sex(2);
										}

										model4.ProvID(records.get(13));
										model4.Nationality(records.get(14));
										// Birth date, ID number, nationality and address are
										// stored as the cell text, without parsing or checks.
										model4.BirthDay(records.get(15));
										model4.Address(records.get(16));
										model4.ListUID(model3.UID());
										Owner_RoomUser.add(model4);

										// The owner UID is written into the room object here; the
										// link reaches the database only through the Update after
										// the loop.
										model3.PropertyOwnerUID(strtemp);
										// When a row has both an owner and a co-owner, the same
										// room object is added twice; both entries refer to it, so
										// both updates carry both UIDs.
										Houses_Room.add(model3);

									}

									/*房间共有人数据录入*/
									if(model3.ID()>0 && !records.get(17).trim().isEmpty()){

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
										// The co-owner UID goes into CoOwnerPer1UID on the same
										// room object that may already hold the owner UID from the
										// block above.
										Houses_Room.add(model3);

									}

									j++;
									int load = j*100/rowsCount;
									// A row whose room was not found is kept as failed.
									Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, model3.ID()>0 ? -1 : n).sendToTarget();
								}else{
									j++;
									int load = j*100/rowsCount;
									Message.obtain(ImportData.this.mMainHandler, LOADINGACTION, load, -1).sendToTarget();
								}

							}
							/**
							 *将Owner_RoomUser存入数据库
							 */
							ImportData.this.dtbOwner_RoomUser.Add(Owner_RoomUser);
							ImportData.this.dtbOwner_RoomUser.Add(Owner_RoomUser1);
							// Owners are inserted before the room updates that reference their
							// UIDs; the rooms were loaded from the database in this pass, so
							// Update rewrites them with the new links.
							ImportData.this.dtbHouses_Room.Update(Houses_Room);

							Owner_RoomUser.clear();
							Owner_RoomUser1.clear();

						}else{
							Message.obtain(ImportData.this.mMainHandler, ACTIONERROR, "Excel格式错误").sendToTarget();
						}

						word.clear();
						records.clear();

					}else{
						Message.obtain(ImportData.this.mMainHandler, ACTIONERROR, "Excel格式错误").sendToTarget();
					}

					state = 0;
				} catch (Exception e) {
					// Besides bad cell values, a missing template file or an unreadable workbook
					// also ends here, stopping every remaining pass.
					Message.obtain(ImportData.this.mMainHandler, ACTIONERROR, "导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
					e.printStackTrace();
				}
				// state is reset here as well as inside the try, so the flag is cleared on the
				// exception path and the next queued executor import can start.
				state=0;
			}

			;
		});
	}

	/**
	 * Checks for any meter reading row first (condition _id>0). If one exists, an AlertDialog asks
	 * before anything happens, and confirming empties tbMeter_ReadList and then queues the import;
	 * if none exists, the same import is queued at once. The check and the dialog run on the
	 * calling thread; only the import runs on IMPORTS.
	 */
	public void ImportMeter_All()
	{
		MtbMeter_ReadList mtbMeter_ReadList = dtbMeter_ReadList.GetModel("_id>0");
		if(mtbMeter_ReadList.ID() >0)
		{
			// The prompt warns that re-importing meters deletes the readings; the deletion happens
			// in the confirm handler below, not here.
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setMessage("重新导入三表基本数据后，抄表数据将被删除是否继续？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					
					// Readings are deleted on the UI thread before the import is queued, so they
					// are gone even if the import that follows fails.
					TruncateTable("tbMeter_ReadList");
					failedRows.clear();
					mDialog = getProgressDialog("导入表基本信息模版");//新建进度条对话框
					mDialog.show();
					
					IMPORTS.execute(new Thread()
					{
						@Override
						public void run()
						{
							try {
								
								// Same wait-and-claim on state as in Import_All, pausing the
								// executor's worker a second at a time.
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

								ArrayList<String> cells = new ArrayList<String>();
								
									// Same folder rule as Import_All: a null ImExportUrl uses the
									// default folder under external storage, otherwise the setting
									// is a prefix joined directly to the file name.
									MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");   
									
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
									// Blank-row indexes from column 0 of this first read are
									// reused by the meter pass, which reopens the same path.
									for(i=0;i<Rows;i++)//记录第一列为空的行
									{
							        	content = sheet.getCell(0,i).getContents();
							        	if("".equals(content))
						        		{
						        			lst.add(i);
						        		}
									} 
							        
//表基本信息模版									
							        int rowsCount = (Rows-3)*2;
							        
							        //开始插入表数据
							        ArrayList<String> term=new ArrayList<String>();//定义缓存数组
							        
						        	// Two passes advance currentRow once per data row, hence the
						        	// (Rows-3)*2 total. Example: Rows=8 gives 5 data rows and
						        	// rowsCount=10, so the type pass ends at 50 percent and the
						        	// meter pass needs five more steps to reach 100.
						        	for ( c=0;c!=2;c++)//循环Sheet表横车
									{
						        		content = sheet.getCell(c,2).getContents();
						        		term.add(content);
									}
						        	
						        	// Meter type headers are expected in columns 0 and 1 of row 2;
						        	// on a mismatch the type table is left untouched and
						        	// ACTIONERROR is sent, but the meter pass below still runs.
						        	if(term.get(0).equals("片区名称") && term.get(1).equals("表类型名称"))
						        	{
						        		//开始处理与Excel相同格式数据
						        		ArrayList<MtbMeter_Type> Meter_Type = new ArrayList<MtbMeter_Type>();
						        		// Types are rebuilt from scratch: the table is emptied
						        		// only once the headers match, and every accepted row gets
						        		// a new UID, so types from an earlier import are not
						        		// reused.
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
					        						
														// The community is found by name only; a type row
														// whose community was not imported is reported with
														// its index r.
														MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cells.get(0)).replace("'", "''")+"'");
														if(mtbInfoCommunity.ID() <=0)
														{
															currentRow++;
						    								int load = currentRow*100/rowsCount;
															// LOADINGACTION carries the percent in arg1. arg2
															// holds the sheet row index r when the row was
															// skipped for a failed lookup, or -1 when it was
															// accepted or blank.
															Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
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
															Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();  
														}
					        						}
					        					else
					        					{
					        						bol =false;
					        						currentRow++;
					    							int load = currentRow*100/rowsCount;
					    							Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();  
					        					}									
										}
						        		//数据去重
						        		for( i=0;i<Meter_Type.size();i++)   
						        		{  
						        			// Removes later entries whose community and type name
						        			// equal an earlier one's and keeps the first, so each
						        			// community keeps its own entry for a shared name.
						        			for( j = Meter_Type.size() - 1 ; j > i; j--)    
						        			{  
						        				if (Meter_Type.get(i).CommunityUID().equals(Meter_Type.get(j).CommunityUID()) && Meter_Type.get(i).Meter().toString().equals(Meter_Type.get(j).Meter().toString()))  
						        				{  
						        					Meter_Type.remove(j);  
						        				}  
						        			}  
						        		}  
						      
						        		// Stored before the meter pass starts, because each meter
						        		// row below looks its type up in the database by community
						        		// UID and type name.
						        		dtbMeter_Type.Add(Meter_Type);
						        		Meter_Type.clear();
						        	}
						        	else
						        	{
						        		// ACTIONERROR carries the text to show in obj.
						        		Message.obtain(mMainHandler, ACTIONERROR,"Excel格式错误").sendToTarget();
						        	}
						        	
						        	term.clear();
						        	cells.clear();
//表信息模板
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
							        Rows = sheet.getRows();
									//开始插入表数据
							        term=new ArrayList<String>();//定义缓存数组
									
							        // Meter headers span columns 2 to 12 of row 2; meter rows read
							        // columns 0 to 12, with the community name in column 0 and the
							        // type name in column 1.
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
										// Meters are cleared only after the headers match, so a
										// wrong header leaves the existing meters in place.
										TruncateTable("tbMeter_Info");
										MtbMeter_Info mtbMeter_Info;
										MtbInfoCommunity mtbInfoCommunity;
										MtbMeter_Type mtbMeter_Type;
										MtbHouses_Floor mtbHouses_Floor;
										MtbHouses_Unit mtbHouses_Unit;
										MtbHouses_Room mtbHouses_Room;
										Boolean bol;
										ArrayList<String> cellstype = new ArrayList<String>();
										String listUID;
									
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
												for (c=0;c!=13;c++)//循环Sheet表横车
												{
						        					content = sheet.getCell(c,r).getContents();
						        					cellstype.add(content);
												}
												// A non-numeric kind, initial value or last read
												// value throws, and the catch below ends the whole
												// import before any meter of this pass is stored.
												// Rows of any kind other than 1,
												// 2 or 4 add no record and do not advance
												// currentRow.
												if(Integer.parseInt(cellstype.get(2)) == 1 || Integer.parseInt(cellstype.get(2)) == 4)
												{
													// Kinds 1 and 4 attach to the community: ListUID is
													// the community UID, and the building, unit and room
													// columns 3 to 5 are not used.
													mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cellstype.get(0)).replace("'", "''")+"'");
													if(mtbInfoCommunity.ID() <=0)
													{
														currentRow++;
					    								int load = currentRow*100/rowsCount;
														Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
														continue;
													}
													else
													{
														listUID = mtbInfoCommunity.UID();
														// The type must exist under this community; type
														// names are stored per community, so the same name
														// under another community does not match.
														mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and Meter="+"'"+String.valueOf(cellstype.get(1)).replace("'", "''")+"'");
														if(mtbMeter_Type.ID() <=0)
														{
															currentRow++;
						    								int load = currentRow*100/rowsCount;
															Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
															continue;
														}
														else
														{
															mtbMeter_Info =new  MtbMeter_Info();
															mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
															mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());
															mtbMeter_Info.iType(Integer.parseInt(cellstype.get(2)));
															mtbMeter_Info.ListUID(listUID);
															mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
															// Column 6 is the initial value and column 11 the
															// last read value; Float.parseFloat accepts
															// surrounding whitespace but throws on blank text.
															mtbMeter_Info.MeterIniValue(Float.parseFloat(cellstype.get(6)));
															mtbMeter_Info.MeterCode(cellstype.get(7));
															mtbMeter_Info.MeterName(cellstype.get(8));
															mtbMeter_Info.MeterInitDate(cellstype.get(9));
															mtbMeter_Info.LastReadTime(cellstype.get(10));
															mtbMeter_Info.LastReadValue(Float.parseFloat(cellstype.get(11)));
															mtbMeter_Info.OpUser(cellstype.get(12));
															// OpTime is the import moment, formatted in the
															// device's default time zone; java.sql.Date is
															// accepted because it extends java.util.Date.
															SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
															Date curDate=new Date(System.currentTimeMillis());
															mtbMeter_Info.OpTime(formattime.format(curDate));
														
			                    							Meter_Info.add(mtbMeter_Info);
															currentRow++;
						    								int load = currentRow*100/rowsCount;
															Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();  
														}
													}
												}
												else if(Integer.parseInt(cellstype.get(2)) == 2)
												{
													// Kind 2 attaches to a room: the row must name a
													// community, type, building, unit and room that all
													// exist, each looked up by name inside the one
													// above, and ListUID becomes the room UID.
													mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cellstype.get(0)).replace("'", "''")+"'");
													if(mtbInfoCommunity.ID() <=0)
													{
														currentRow++;
					    								int load = currentRow*100/rowsCount;
														Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
														continue;
													}
													else
													{
														mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and Meter="+"'"+String.valueOf(cellstype.get(1)).replace("'", "''")+"'");
														if(mtbMeter_Type.ID() <=0)
														{
															currentRow++;
						    								int load = currentRow*100/rowsCount;
															Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
															continue;
														}
														else
														{
															if(cellstype.get(3) == null && cellstype.get(4) == null && cellstype.get(5) == null)
				                    						{
				                    							currentRow++;
							    								int load = currentRow*100/rowsCount;
																Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
																continue;
				                    						}
				                    						else
				                    						{
				                    							mtbHouses_Floor = dtbHouses_Floor.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and BuildName="+"'"+String.valueOf(cellstype.get(3)).replace("'", "''")+"'");
				                    							if(mtbHouses_Floor.ID() <=0)
				                    							{
				                    								currentRow++;
							    									int load = currentRow*100/rowsCount;
				                    								Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();
				                    								continue;
				                    							}
				                    							else
				                    							{
				                    								mtbHouses_Unit = dtbHouses_Unit.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and FloorUID="+"'"+mtbHouses_Floor.UID()+"'"+" and UnitName="+"'"+String.valueOf(cellstype.get(4)).replace("'", "''")+"'");
				                    								if(mtbHouses_Unit.ID() <=0)
				                    								{
				                    									currentRow++;
								    									int load = currentRow*100/rowsCount;
				                    									Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();
				                    									continue;
				                    								}
				                    								else
				                    								{
				                    									// The room is matched by name within its unit; the
				                    									// room code is not part of this lookup.
				                    									mtbHouses_Room = dtbHouses_Room.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and FloorUID="+"'"+mtbHouses_Floor.UID()+"'"+" and UnitUID="+"'"+mtbHouses_Unit.UID()+"'"+" and RoomName="+"'"+String.valueOf(cellstype.get(5)).replace("'", "''")+"'");
																		if(mtbHouses_Room.ID() <=0)
																		{
					                    									currentRow++;
								    										int load = currentRow*100/rowsCount;
					                    									Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();
					                    									continue;
					                    								}
																		else
																		{
																			listUID = mtbHouses_Room.UID();
																			mtbMeter_Info =new  MtbMeter_Info();
																			mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
																			mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());
																			mtbMeter_Info.iType(Integer.parseInt(cellstype.get(2)));
																			mtbMeter_Info.ListUID(listUID);
																			mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
																			mtbMeter_Info.MeterIniValue(Float.parseFloat(cellstype.get(6)));
																			mtbMeter_Info.MeterCode(cellstype.get(7));
																			mtbMeter_Info.MeterName(cellstype.get(8));
																			mtbMeter_Info.MeterInitDate(cellstype.get(9));
																			mtbMeter_Info.LastReadTime(cellstype.get(10));
																			mtbMeter_Info.LastReadValue(Float.parseFloat(cellstype.get(11)));
																			mtbMeter_Info.OpUser(cellstype.get(12));
																			SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
																			Date curDate=new Date(System.currentTimeMillis());
																			mtbMeter_Info.OpTime(formattime.format(curDate));
																		
					                    									Meter_Info.add(mtbMeter_Info);
																			currentRow++;
								    										int load = currentRow*100/rowsCount;
																			Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();  
																		}
					                    							}
					                    						}
				                    						}		
														}
													}
												}
										
					                

										}
										else
										{
											bol =false;
											currentRow++;
											int load = currentRow*100/rowsCount;
											Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();
										}
									}
									//数据去重
									for( i=0;i<Meter_Info.size();i++)   
									{  
										// Keeps the first meter for each name and code pair. The
										// comparison ignores community, kind and room, so when
										// meters in two rooms share a name and code, only the one
										// from the earlier row is stored.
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
						        	term.clear();
						        	cellstype.clear();
					
						        }
						        else
						        {
						        	Message.obtain(mMainHandler, ACTIONERROR,"Excel格式错误").sendToTarget();
						        }
							
								state = 0;
							} catch (Exception e) {
								Message.obtain(mMainHandler, ACTIONERROR,"导入表数据出错请检查模版或数据是否正确").sendToTarget();
								e.printStackTrace();
								// Resetting state on the exception path lets the next queued
								// executor import start without waiting.
								state = 0;
							}
						}
					});
				}
			});
			// Cancel only closes the prompt: readings, types and meters stay unchanged and no
			// import is queued.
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
			// No readings exist, so the import is queued without asking and without clearing
			// tbMeter_ReadList; the work below is the same as in the confirmed branch.
			failedRows.clear();
			mDialog = getProgressDialog("导入表基本信息模版");//新建进度条对话框
			mDialog.show();
			
			IMPORTS.execute(new Thread()
			{
				@Override
				public void run()
				{
					try {
						
						// Same wait-and-claim on state as in the confirmed branch, so this import
						// also waits for a running executor import from this instance.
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

						ArrayList<String> cells = new ArrayList<String>();
						
							MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");   
							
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
							for(i=0;i<Rows;i++)//记录第一列为空的行
							{
					        	content = sheet.getCell(0,i).getContents();
					        	if("".equals(content))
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
				        	
				        	if(term.get(0).equals("片区名称") && term.get(1).equals("表类型名称"))
				        	{
				        		//开始处理与Excel相同格式数据
				        		ArrayList<MtbMeter_Type> Meter_Type = new ArrayList<MtbMeter_Type>();
				        		// Emptied only once the type headers match; a header mismatch
				        		// leaves the existing types in place for the meter pass.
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
			        						
												MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cells.get(0)).replace("'", "''")+"'");
												if(mtbInfoCommunity.ID() <=0)
												{
													currentRow++;
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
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
													Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();  
												}
			        						}
			        					else
			        					{
			        						bol =false;
			        						currentRow++;
			    							int load = currentRow*100/rowsCount;
			    							Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();  
			        					}									
								}
				        		//数据去重
				        		for( i=0;i<Meter_Type.size();i++)   
				        		{  
				        			// Keeps the first entry for each community and type name.
				        			for( j = Meter_Type.size() - 1 ; j > i; j--)    
				        			{  
				        				if (Meter_Type.get(i).CommunityUID().equals(Meter_Type.get(j).CommunityUID()) && Meter_Type.get(i).Meter().toString().equals(Meter_Type.get(j).Meter().toString()))  
				        				{  
				        					Meter_Type.remove(j);  
				        				}  
				        			}  
				        		}  
				      
				        		// Types are written before the meter pass so its lookups by
				        		// community UID and type name can find them.
				        		dtbMeter_Type.Add(Meter_Type);
				        		Meter_Type.clear();
				        	}
				        	else
				        	{
				        		Message.obtain(mMainHandler, ACTIONERROR,"Excel格式错误").sendToTarget();
				        	}
				        	
				        	term.clear();
				        	cells.clear();
	//表信息模板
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
					        Rows = sheet.getRows();
							//开始插入表数据
					        term=new ArrayList<String>();//定义缓存数组
							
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
								// Meters are cleared only after the meter headers match.
								TruncateTable("tbMeter_Info");
								MtbMeter_Info mtbMeter_Info;
								MtbInfoCommunity mtbInfoCommunity;
								MtbMeter_Type mtbMeter_Type;
								MtbHouses_Floor mtbHouses_Floor;
								MtbHouses_Unit mtbHouses_Unit;
								MtbHouses_Room mtbHouses_Room;
								Boolean bol;
								ArrayList<String> cellstype = new ArrayList<String>();
								String listUID;
							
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
										for (c=0;c!=13;c++)//循环Sheet表横车
										{
				        					content = sheet.getCell(c,r).getContents();
				        					cellstype.add(content);
										}
										// Kinds 1 and 4 link the meter to its community, kind 2 to
										// a room; any other kind stores nothing and leaves
										// currentRow unchanged.
										if(Integer.parseInt(cellstype.get(2)) == 1 || Integer.parseInt(cellstype.get(2)) == 4)
										{
											mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cellstype.get(0)).replace("'", "''")+"'");
											if(mtbInfoCommunity.ID() <=0)
											{
												currentRow++;
			    								int load = currentRow*100/rowsCount;
												Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
												continue;
											}
											else
											{
												listUID = mtbInfoCommunity.UID();
												mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and Meter="+"'"+String.valueOf(cellstype.get(1)).replace("'", "''")+"'");
												if(mtbMeter_Type.ID() <=0)
												{
													currentRow++;
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
													continue;
												}
												else
												{
													mtbMeter_Info =new  MtbMeter_Info();
													mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
													mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());
													mtbMeter_Info.iType(Integer.parseInt(cellstype.get(2)));
													mtbMeter_Info.ListUID(listUID);
													mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
													mtbMeter_Info.MeterIniValue(Float.parseFloat(cellstype.get(6)));
													mtbMeter_Info.MeterCode(cellstype.get(7));
													mtbMeter_Info.MeterName(cellstype.get(8));
													mtbMeter_Info.MeterInitDate(cellstype.get(9));
													mtbMeter_Info.LastReadTime(cellstype.get(10));
													mtbMeter_Info.LastReadValue(Float.parseFloat(cellstype.get(11)));
													mtbMeter_Info.OpUser(cellstype.get(12));
													SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
													Date curDate=new Date(System.currentTimeMillis());
													mtbMeter_Info.OpTime(formattime.format(curDate));
												
	                    							Meter_Info.add(mtbMeter_Info);
													currentRow++;
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();  
												}
											}
										}
										else if(Integer.parseInt(cellstype.get(2)) == 2)
										{
											mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+String.valueOf(cellstype.get(0)).replace("'", "''")+"'");
											if(mtbInfoCommunity.ID() <=0)
											{
												currentRow++;
			    								int load = currentRow*100/rowsCount;
												Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
												continue;
											}
											else
											{
												mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and Meter="+"'"+String.valueOf(cellstype.get(1)).replace("'", "''")+"'");
												if(mtbMeter_Type.ID() <=0)
												{
													currentRow++;
				    								int load = currentRow*100/rowsCount;
													Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
													continue;
												}
												else
												{
													if(cellstype.get(3) == null && cellstype.get(4) == null && cellstype.get(5) == null)
		                    						{
		                    							currentRow++;
					    								int load = currentRow*100/rowsCount;
														Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();  
														continue;
		                    						}
		                    						else
		                    						{
		                    							mtbHouses_Floor = dtbHouses_Floor.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and BuildName="+"'"+String.valueOf(cellstype.get(3)).replace("'", "''")+"'");
		                    							if(mtbHouses_Floor.ID() <=0)
		                    							{
		                    								currentRow++;
					    									int load = currentRow*100/rowsCount;
		                    								Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();
		                    								continue;
		                    							}
		                    							else
		                    							{
		                    								mtbHouses_Unit = dtbHouses_Unit.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and FloorUID="+"'"+mtbHouses_Floor.UID()+"'"+" and UnitName="+"'"+String.valueOf(cellstype.get(4)).replace("'", "''")+"'");
		                    								if(mtbHouses_Unit.ID() <=0)
		                    								{
		                    									currentRow++;
							    									int load = currentRow*100/rowsCount;
		                    									Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();
		                    									continue;
		                    								}
		                    								else
		                    								{
		                    									mtbHouses_Room = dtbHouses_Room.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+" and FloorUID="+"'"+mtbHouses_Floor.UID()+"'"+" and UnitUID="+"'"+mtbHouses_Unit.UID()+"'"+" and RoomName="+"'"+String.valueOf(cellstype.get(5)).replace("'", "''")+"'");
																	if(mtbHouses_Room.ID() <=0)
																	{
				                    									currentRow++;
							    										int load = currentRow*100/rowsCount;
				                    									Message.obtain(mMainHandler, LOADINGACTION,load,r).sendToTarget();
				                    									continue;
				                    								}
																	else
																	{
																		listUID = mtbHouses_Room.UID();
																		mtbMeter_Info =new  MtbMeter_Info();
																		mtbMeter_Info.UID(UUID.randomUUID().toString().toUpperCase());
																		mtbMeter_Info.CommunityUID(mtbInfoCommunity.UID());
																		mtbMeter_Info.iType(Integer.parseInt(cellstype.get(2)));
																		mtbMeter_Info.ListUID(listUID);
																		mtbMeter_Info.MeterUID(mtbMeter_Type.UID());
																		mtbMeter_Info.MeterIniValue(Float.parseFloat(cellstype.get(6)));
																		mtbMeter_Info.MeterCode(cellstype.get(7));
																		mtbMeter_Info.MeterName(cellstype.get(8));
																		mtbMeter_Info.MeterInitDate(cellstype.get(9));
																		mtbMeter_Info.LastReadTime(cellstype.get(10));
																		mtbMeter_Info.LastReadValue(Float.parseFloat(cellstype.get(11)));
																		mtbMeter_Info.OpUser(cellstype.get(12));
																		SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
																		Date curDate=new Date(System.currentTimeMillis());
																		mtbMeter_Info.OpTime(formattime.format(curDate));
																	
				                    									Meter_Info.add(mtbMeter_Info);
																		currentRow++;
							    										int load = currentRow*100/rowsCount;
																		Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();  
																	}
				                    							}
				                    						}
		                    						}		
												}
											}
										}
								
			                

								}
								else
								{
									bol =false;
									currentRow++;
									int load = currentRow*100/rowsCount;
									Message.obtain(mMainHandler, LOADINGACTION,load,-1).sendToTarget();
								}
							}
							//数据去重
							for( i=0;i<Meter_Info.size();i++)   
							{  
								// First meter per name and code pair wins, regardless of
								// community, kind or room.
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
				        	term.clear();
				        	cellstype.clear();
			
				        }
				        else
				        {
				        	Message.obtain(mMainHandler, ACTIONERROR,"Excel格式错误").sendToTarget();
				        }
					
						state = 0;
					} catch (Exception e) {
						Message.obtain(mMainHandler, ACTIONERROR,"导入表数据出错请检查模版或数据是否正确").sendToTarget();
						e.printStackTrace();
						// Cleared on failure too, so a later executor import is not left waiting.
						state = 0;
					}
				}
			});
		}
	}

	/**
	 * Runs on a background thread, so the UI learns the outcome only from handler messages: LOADINGACTION
	 * carries percent in arg1, and in arg2 the sheet row index of a skipped row or -1 for a row
	 * that was written; ACTIONERROR carries an error text.
	 */
	public void ImportMeterAll() {
		failedRows.clear();
		mDialog = getProgressDialog("导入表基本信息模版");
		mDialog.show();
		// Runs on a new plain Thread, not on IMPORTS, and never reads or sets state, so it can
		// overlap an executor import.
		new Thread() {
			@Override
			public void run() {
				 
				// The first path is relative and resolved against the process working directory;
				// it is used for the type pass, while the second, under external storage, is used
				// for the meter pass.
				String[] HousesInitFiles = { "sdcard/npms/Excel模板/表基本信息模版.xls",
						Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/npms/Excel模板/表基本信息模版.xls" };

				try {
					// 导入表类型数据
					int r;
					int c;
					int currentRow = 0;
					ArrayList<String> ls = null;
					Workbook book = Workbook
							.getWorkbook(new FileInputStream(HousesInitFiles[0]));
					Sheet sheet = book.getSheet(0);
					int Rows = sheet.getRows();
					// rowsCount comes from the first file only; the meter pass reads the second
					// file but keeps adding to currentRow against this same total.
					int rowsCount=(Rows - 3) * 2;
					// 导入的文件与要求的是否一致真正导入数据

					ArrayList<String> term = new ArrayList<String>();
					for (c = 0; c != 2; c++) {
						String content = sheet.getCell(c, 2).getContents();
						term.add(content);
					}
					if (term.get(0).equals("片区名称")
							&& term.get(1).equals("表类型名称")) {
						ArrayList<MtbMeter_Type> Meter_Type = new ArrayList<MtbMeter_Type>();
						ArrayList<MtbMeter_Type> Meter_Type1 = new ArrayList<MtbMeter_Type>();
						ls = new ArrayList<String>();
						// Nothing is cleared here and blank rows are not set aside: a blank row
						// goes through the same community lookup as any other.
						for (r = 3; r != Rows; r++) {
							ls.clear();
							for (c = 0; c != 2; c++) {
								String content = sheet.getCell(c, r)
										.getContents();
								ls.add(content);
							}

							// DatabaseUtils.sqlEscapeString wraps the value in single quotes and
							// doubles any quote inside, so no quotes are added around it here.
							MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
									.GetModel("CommunityName="
											+ DatabaseUtils.sqlEscapeString(ls.get(0)));
							if (mtbInfoCommunity.ID() <= 0) {
								currentRow++;
								int load=currentRow * 100 / rowsCount;
								Message msg = mMainHandler.obtainMessage(LOADINGACTION,load, r);
								msg.sendToTarget();
								continue;
							}
							String where = "CommunityUID='"
									+ mtbInfoCommunity.UID() + "'"
									+ " and Meter="
									+ DatabaseUtils.sqlEscapeString(ls.get(1));
							MtbMeter_Type mtbMeter_Type = dtbMeter_Type
									.GetModel(where);

							// A type missing from the table is created with a new UID, while a
							// found one gets its name set again and is queued for Update; new and
							// existing types are written in two batches after the loop.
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
							Message msg = mMainHandler.obtainMessage(LOADINGACTION,
									currentRow * 100 / rowsCount, -1);
							msg.sendToTarget();
						}
						// Types are stored before the meter pass so its type lookups can find the
						// ones added here.
						dtbMeter_Type.Add(Meter_Type);
						dtbMeter_Type.Update(Meter_Type1);
						Meter_Type.clear();
						Meter_Type1.clear();
					} else {
						// 提示数据错误
						Message msg = mMainHandler.obtainMessage(ACTIONERROR,
								"Excel格式错误");
						msg.sendToTarget();
					}
					term.clear();
					ls.clear();

					book = Workbook
							.getWorkbook(new FileInputStream(
									HousesInitFiles[1]));
					sheet = book.getSheet(0);
					Rows = sheet.getRows();
					
					// 导入表信息数据
					ArrayList<String> term1 = new ArrayList<String>();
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
							for (c = 0; c != 13; c++) {
								String content = sheet.getCell(c, r)
										.getContents();
								ls1.add(content);
							}
							ArrayList<String> param = new ArrayList<String>();
							// Kinds 1 and 4 attach the meter to its community and kind 2 to a
							// room; rows of any other kind post no progress and are neither stored
							// nor reported.
							if (Integer.parseInt(ls1.get(2)) == 1
									|| Integer.parseInt(ls1.get(2)) == 4) {
								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel("CommunityName="
												+ DatabaseUtils.sqlEscapeString(ls1.get(0)));
								if (mtbInfoCommunity.ID() <= 0) {
									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											LOADINGACTION,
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
											LOADINGACTION,
											load,r);
									msg.sendToTarget();
									continue;
								}
								// An existing meter is found by community, type, kind, code and
								// name. On a match its fields are overwritten from the row and it
								// keeps its UID; otherwise a new record is written.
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
									// Each meter is written as soon as its row is read, so rows
									// processed before an exception stay stored.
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
										LOADINGACTION,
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
											LOADINGACTION,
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
											LOADINGACTION,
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
								if (ls1.get(3) == null && ls1.get(4) == null
										&& ls1.get(5) == null) {

									currentRow++;
									int load=currentRow * 100 / rowsCount;
									Message msg = mMainHandler.obtainMessage(
											LOADINGACTION,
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
											LOADINGACTION,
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
											LOADINGACTION,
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
											LOADINGACTION,
											load,r);
									msg.sendToTarget();
									continue;
								}

								// 获取表与房间之间的约束
								String plot = mtbHouses_Room.UID();
								// For room meters the match also requires ListUID to be this room,
								// so one name and code can exist once per room.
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
										LOADINGACTION,
										currentRow * 100 / rowsCount, -1);
										
								msg.sendToTarget();
							}
						}
						term1.clear();
						ls1.clear();
					} else {
					// 提示数据错误
					Message msg = mMainHandler
					.obtainMessage(ACTIONERROR, "Excel格式错误");
					msg.sendToTarget();
					}
				} catch (Exception e) {
					// Any exception, including a missing file or a non-numeric kind or value, ends
					// both passes with this one message.
					Message msg = mMainHandler.obtainMessage(
							ACTIONERROR,"导入表数据出错请检查模版或数据是否正确");
					msg.sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();

	}


	// 导入房间基本数据
	public void ImportAll() {
		// Update-or-add version of the room import: each of five passes reads the template again
		// and, row by row, updates a matching record or adds a new one, never emptying a table. It
		// runs on its own Thread and does not use IMPORTS or state.
		failedRows.clear();
		mDialog = getProgressDialog("导入房间基本数据");
		mDialog.show();

		new Thread() {
			@Override
			public void run() {
				try {
					// The first pass opens the file under external storage; the later passes open
					// the relative sdcard/ path resolved against the working directory.
					InputStream inStream = new FileInputStream(
							Environment.getExternalStorageDirectory()
									.getAbsolutePath()
									+ "/npms/Excel模板/房间基本信息模版.xls");

					Workbook book = Workbook.getWorkbook(inStream);

					Sheet sheet = book.getSheet(0);

					int rows = sheet.getRows();
					// Same total as Import_All, five passes with one step per data row, taken from
					// the first read of the file.
					int count = (rows - 3) * 5; // 总计

					int curr = 0;
					int curr1;

					ArrayList<String> itemList1 = new ArrayList<String>();
					ArrayList<String> toContent;
					// 片区基本信息
					{
						for (int col = 0; col != 2; ++col) {
							Cell cell = sheet.getCell(col, 2);
							String contents = cell.getContents();

							itemList1.add(contents);
						}

						// 证明Excel模板正确
						if (itemList1.get(0).equals("片区名称")
								&& itemList1.get(1).equals("片区编号")) {
							toContent = new ArrayList<String>();

							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								for (int col = 0; col != 2; ++col) {
									Cell cell = sheet.getCell(col, row);

									String contents = cell.getContents();

									toContent.add(contents);
								}

								// A community is matched on both name and code, so a row with a
								// known name and a new code adds a second community with that
								// name.
								String sql = "CommunityName='"
										+ escapeSql(toContent.get(0)) + "'"
										+ " and CommunityCode=" + "'"
										+ escapeSql(toContent.get(1)) + "'";
								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								if (mtbInfoCommunity.ID() <= 0) {
									mtbInfoCommunity = new MtbInfoCommunity();

									mtbInfoCommunity.CommunityName(toContent
											.get(0));
									mtbInfoCommunity.CommunityCode(toContent
											.get(1));
									mtbInfoCommunity.UID(UUID.randomUUID()
											.toString().toUpperCase());

									// Each community is written as soon as its row is read, so a
									// later row with the same name and code finds it and becomes
									// an update rather than a second insert.
									dtbInfoCommunity.Add(mtbInfoCommunity);
								} else {
									mtbInfoCommunity.CommunityName(toContent
											.get(0));
									mtbInfoCommunity.CommunityCode(toContent
											.get(1));

									// Name and code are set to the values they were matched on, so
									// a found community keeps them unchanged.
									dtbInfoCommunity.Update(mtbInfoCommunity);
								}

								curr++;

								int k = (curr * 100) / count;

								// LOADINGACTION means progress, with arg1 as the percent. arg2 is -1
								// when the row was stored.
								Message.obtain(mMainHandler, LOADINGACTION, k, -1)
										.sendToTarget();
							}
						} else {
							Message.obtain(mMainHandler, ACTIONERROR, "Excel格式错误")
									.sendToTarget();
							// A bad community header ends the whole import here; none of the other
							// passes runs.
							return;
						}
					}

					itemList1.clear();
					toContent.clear();

					// 栋信息
					{
						// Each later pass reopens the relative path and checks its own headers; a
						// mismatch in one pass sends ACTIONERROR and the next pass still runs.
						inStream = new FileInputStream(
								"sdcard/npms/Excel模板/房间基本信息模版.xls");

						book = Workbook.getWorkbook(inStream);
						sheet = book.getSheet(0);

						rows = sheet.getRows();

						for (int col = 2; col != 4; ++col) {
							Cell cell = sheet.getCell(col, 2);
							String contents = cell.getContents();

							itemList1.add(contents);
						}

						// 证明Excel模板正确
						if (itemList1.get(0).equals("栋名称")
								&& itemList1.get(1).equals("栋编号")) {
							toContent = new ArrayList<String>();

							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								for (int col = 0; col != 4; ++col) {
									Cell cell = sheet.getCell(col, row);

									String contents = cell.getContents();

									toContent.add(contents);
								}

								// Buildings find their community by name alone, then are matched
								// on community UID, building name and building code.
								String sql = "CommunityName=" + "'"
										+ escapeSql(toContent.get(0)) + "'";

								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								if (mtbInfoCommunity.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, LOADINGACTION, curr1,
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

								Message.obtain(mMainHandler, LOADINGACTION, curr1, -1)
										.sendToTarget();
							}
						} else {
							Message.obtain(mMainHandler, ACTIONERROR, "Excel格式错误")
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
							Cell cell = sheet.getCell(col, 2);
							String contents = cell.getContents();

							itemList1.add(contents);
						}

						// 证明Excel模板正确
						if (itemList1.get(0).equals("单元名称")
								&& itemList1.get(1).equals("单元编号")) {
							toContent = new ArrayList<String>();
							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								for (int col = 0; col != 6; ++col) {
									Cell cell = sheet.getCell(col, row);

									String contents = cell.getContents();

									toContent.add(contents);
								}

								String sql = "CommunityName=" + "'"
										+ escapeSql(toContent.get(0)) + "'";

								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								if (mtbInfoCommunity.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, LOADINGACTION, curr1,
											row).sendToTarget();

									continue;
								}

								// Units find the building by community and name only, then match
								// on community, building, unit name and unit code.
								sql = "CommunityUID=" + "'"
										+ mtbInfoCommunity.UID() + "'"
										+ " and BuildName=" + "'"
										+ escapeSql(toContent.get(2)) + "'";
								MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor
										.GetModel(sql);

								if (mtbHouses_Floor.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, LOADINGACTION, curr1,
											row).sendToTarget();

									continue;
								}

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

								Message.obtain(mMainHandler, LOADINGACTION, curr1, -1)
										.sendToTarget();
							}
						} else {
							Message.obtain(mMainHandler, ACTIONERROR, "Excel格式错误")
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

						// Room headers are the five columns 6 to 10 of row 2, written here as 6 +
						// 5 for the end bound.
						for (int col = 6; col != 6 + 5; ++col) {
							Cell cell = sheet.getCell(col, 2);
							String contents = cell.getContents();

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
									Cell cell = sheet.getCell(col, row);

									String contents = cell.getContents();

									toContent.add(contents);
								}

								String sql = "CommunityName=" + "'"
										+ escapeSql(toContent.get(0)) + "'";

								MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
										.GetModel(sql);

								if (mtbInfoCommunity.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, LOADINGACTION, curr1,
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

									Message.obtain(mMainHandler, LOADINGACTION, curr1,
											row).sendToTarget();

									continue;
								}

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

									Message.obtain(mMainHandler, LOADINGACTION, curr1,
											row).sendToTarget();

									continue;
								}

								// A room matches on community, building, unit, room name and room
								// code, so a row with a changed room code adds a new room instead
								// of updating the old one.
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
									// A blank area reads as 0, but a non-numeric one throws. That
									// exception ends every remaining pass through the catch, and
									// rows already stored stay in the database.
									mtbHouses_Room.Area_Construction(area(toContent.get(8)));
									// Column 9 (公摊面积) goes to Area_Use and column 10 (套内面积)
									// to Area_Sales, the fields RoomInfo shows under those names.
									mtbHouses_Room.Area_Use(area(toContent.get(9)));
									mtbHouses_Room.Area_Sales(area(toContent.get(10)));

									dtbHouses_Room.Add(mtbHouses_Room);
								} else {
									// An existing room keeps its UID and owner links; only its
									// name, code and the three areas are rewritten.
									mtbHouses_Room.RoomName(toContent.get(6));
									mtbHouses_Room.RoomCode(toContent.get(7));
									mtbHouses_Room.Area_Construction(area(toContent.get(8)));
									mtbHouses_Room.Area_Use(area(toContent.get(9)));
									mtbHouses_Room.Area_Sales(area(toContent.get(10)));

									dtbHouses_Room.Update(mtbHouses_Room);
								}

								curr++;

								curr1 = (curr * 100) / count;

								Message.obtain(mMainHandler, LOADINGACTION, curr1, -1)
										.sendToTarget();
							}

						} else {
							Message.obtain(mMainHandler, ACTIONERROR, "Excel格式错误")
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

						for (int col = 11; col != 11 + 12; ++col) {
							Cell cell = sheet.getCell(col, 2);
							String contents = cell.getContents();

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
							// Fresh lists each run: owners are inserted in two batches after the
							// loop, while each room is updated as soon as its owner is known.
							ownerUserList1 = new ArrayList<MtbOwner_RoomUser>(); // 共有人1
							ownerUserList = new ArrayList<MtbOwner_RoomUser>(); // 产权人1
							toContent = new ArrayList<String>();

							for (int row = 3; row != rows; ++row) {
								toContent.clear();
								for (int col = 0; col != 23; ++col) {
									Cell cell = sheet.getCell(col, row);

									String contents = cell.getContents();

									toContent.add(contents);
								}

								// In this pass every level is matched by both name and code, and
								// a row whose room is not found is skipped.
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

								if (mtbHouses_Room.ID() <= 0) {
									curr++;

									curr1 = (curr * 100) / count;

									Message.obtain(mMainHandler, LOADINGACTION, curr1,
											row).sendToTarget();

									continue;
								}

								// 产权人信息
								if (!toContent.get(11).trim().equals("")) {
									// Every import adds a new owner record for a non-blank name;
									// earlier owner records are not looked up, and the room is
									// repointed to the newest UID.
									MtbOwner_RoomUser ownerUser1 = new MtbOwner_RoomUser();

									ownerUser1.UserName(toContent.get(11));
									String UID = UUID.randomUUID().toString()
											.toUpperCase();
									ownerUser1.UID(UID);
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

									ownerUser1.ListUID(mtbHouses_Room.UID());

									ownerUserList.add(ownerUser1);

									// 添加产权人到房间
									mtbHouses_Room.PropertyOwnerUID(UID);
									// The room is written immediately, so a later co-owner update
									// in the same row starts from a room that already carries this
									// owner UID.
									dtbHouses_Room.Update(mtbHouses_Room);
								}

								// 共有人1信息
								if (!toContent.get(17).trim().equals("")) {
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

									// When both names are present the room is updated twice, the
									// second time carrying both the owner and the co-owner UID.
									dtbHouses_Room.Update(mtbHouses_Room);
								}

								curr++;

								curr1 = (curr * 100) / count;

								Message.obtain(mMainHandler, LOADINGACTION, curr1, -1)
										.sendToTarget();
							}

							// Owners and co-owners are added only after every row has been
							// handled, once the loop completes.
							dtbOwner_RoomUser.Add(ownerUserList);
							dtbOwner_RoomUser.Add(ownerUserList1);
							ownerUserList.clear();
							ownerUserList1.clear();
						} else {
							Message.obtain(mMainHandler, ACTIONERROR, "Excel格式错误")
									.sendToTarget();
						}
					}

					itemList1.clear();
					toContent.clear();
				} catch (Exception e) {
					// Any exception, including a missing file or a bad number, ends the import
					// with this single ACTIONERROR message.
					Message.obtain(mMainHandler, ACTIONERROR, "导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();

					e.printStackTrace();
				}
			}
		}.start();
	}


	//单引号转义后再拼接进SQL条件
	private static String sqlEscape(String value) {
		// Doubles single quotes so the value can sit inside a quoted SQL literal, for example A'B
		// becomes A''B. A null value passes through, and string concatenation then writes null
		// into the query.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Reads an area cell: blank reads as 0, the model's default; other text must be a number.
	 */
	private static float area(String value) {
		// Float.parseFloat also trims, so " 12.5 " gives 12.5 while "12,5" throws
		// NumberFormatException; a null value throws NullPointerException at trim().
		return value.trim().isEmpty() ? 0 : Float.parseFloat(value);
	}

	//导入表基本数据
	public void ImportMeter() {
		// Meter-only import from the relative template path: one pass over the meter columns, each
		// row updated or added immediately. Runs on its own Thread without IMPORTS or state.
		failedRows.clear();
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
			        int c = 2;
			        while (c != 13)
			        {        	
			        	Cell cell = sheet.getCell(c++, 2);
						String content = cell.getContents();	
						term.add(content);
			        }
			        // A header mismatch returns before any row is read; the ACTIONERROR it posts
			        // closes the dialog.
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
			        	//错误提示
			        	Message.obtain(mMainHandler, ACTIONERROR,"Excel格式错误").sendToTarget();
						return;
			        }
			        
			        ArrayList<String> ls = new ArrayList<String>();			        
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
				        		//本行不处理并显示进度
								int i = r*100/(Rows-1);	
								// Progress here is the row index over Rows-1, so the last data row
								// reports 100. Example: Rows=11 gives 30 at r=3 and 100 at r=10;
								// skipped rows post their percentage too, so the dialog closes
								// even when the last row is skipped.
								Message.obtain(mMainHandler, LOADINGACTION,i,r).sendToTarget();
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
								Message.obtain(mMainHandler, LOADINGACTION,i,r).sendToTarget();
	    						continue;
				        	}
				        	// The match key is community, type, kind, code and name; for kinds 1
				        	// and 4 the ListUID is not compared.
				        	String where = "CommunityUID='"+mtbInfoCommunity.UID()+"'"+
							   				" and MeterUID=" + "'"+mtbMeter_Type.UID()+"'"+
							   				" and iType="+Integer.parseInt(ls.get(2))+
							   				" and MeterCode="+ "'"+sqlEscape(ls.get(7))+"'"+
							   				" and MeterName=" + "'"+sqlEscape(ls.get(8))+"'";
							
							MtbMeter_Info mtbMeter_Info = dtbMeter_Info.GetModel(where);
							
					        if (mtbMeter_Info.ID() <= 0) {
								//新增处理
								mtbMeter_Info = new MtbMeter_Info();
								// This UID is UUID.toString as returned, in lower case, while the
								// room-meter branch below upper-cases its UID.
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
							Message.obtain(mMainHandler, LOADINGACTION,i,-1).sendToTarget();						
						}
						else if (Integer.parseInt(ls.get(2))==2)//房间表
						{
							//房间表外键方式去定位
							MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='"+sqlEscape(ls.get(0))+"'");
							if (mtbInfoCommunity.ID() <= 0)
							{
								//本行不处理并显示进度
								int i = r*100/(Rows-1);	
								Message.obtain(mMainHandler, LOADINGACTION,i,r).sendToTarget();
	    						continue;
							}
							
							MtbMeter_Type mtbMeter_Type = dtbMeter_Type.GetModel("CommunityUID='"+mtbInfoCommunity.UID()+"'"+
	        								" and Meter=" + "'"+sqlEscape(ls.get(1))+"'");
									//表类型不存在不处理
				        	if (mtbMeter_Type.ID() <= 0)
				        	{
				        		//本行不处理并显示进度
								int i = r*100/(Rows-1);	
								Message.obtain(mMainHandler, LOADINGACTION,i,r).sendToTarget();
	    						continue;
				        	}
				        	// iType is spliced in as the raw cell text, which already parsed as an
				        	// integer in the branch test above.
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
								Message.obtain(mMainHandler, LOADINGACTION,i,r).sendToTarget();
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
									Message.obtain(mMainHandler, LOADINGACTION,i,r).sendToTarget();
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
									Message.obtain(mMainHandler, LOADINGACTION,i,r).sendToTarget();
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
									Message.obtain(mMainHandler, LOADINGACTION,i,r).sendToTarget();
		    						continue;
								}
							
							//房间表关联到房间
							String lTempListUID = mtbHouses_Room.UID();
							where += " and ListUID=" + "'"+mtbHouses_Room.UID()+"'";
							// Room meters additionally match on ListUID, the room's UID, so the
							// same name and code can exist once per room.
							MtbMeter_Info mtbMeter_Info = dtbMeter_Info.GetModel(where);
							if (mtbMeter_Info.ID() <= 0) {
								//新增处理
								mtbMeter_Info = new MtbMeter_Info();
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
							// Kinds other than 1, 2 and 4 fall through both branches and post
							// nothing, so a sheet whose last row has another kind never reports
							// 100.
							int i = r*100/(Rows-1);
							Message.obtain(mMainHandler, LOADINGACTION,i,-1).sendToTarget();
						}
					}				
		        } 
		        catch (Exception e) 
				{
					Message.obtain(mMainHandler, ACTIONERROR,"导入表数据出错请检查模版或数据是否正确").sendToTarget();
					e.printStackTrace();
				}	
			}
		}.start();	
	}

	/**
	 * Same quote doubling as sqlEscape; this one is used by ImportAll, ImportMeterType, ImportRoom
	 * and ImportRoomUser.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	

	// 导入表类型
	public void ImportMeterType(){
		// Updates or adds meter types from 导入表基本信息表.xls at the relative sdcard path: each row
		// needs a community found by name, then the type is found by community UID and name and
		// either added with a new UID or updated.
		failedRows.clear();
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
								// Percentage is r*100/(Rows-1): with Rows=6, rows 3, 4 and 5
								// report 60, 80 and 100.
								int x = r * 100 / (Rows - 1);
								Message.obtain(mMainHandler, LOADINGACTION,x,r).sendToTarget();								
								continue;
							} 
							
							
							String condition = "CommunityUID='"+ mtbInfoCommunity.UID() + "'"
									+ " and Meter=" + "'"+ escapeSql(ls.get(1)) +"'";
							MtbMeter_Type mtbMeter_Type = dtbMeter_Type.GetModel(condition);						
							
							if (mtbMeter_Type.ID() <= 0) { // 新增
								MtbMeter_Type mtbMeter_Type1 = new MtbMeter_Type();
								mtbMeter_Type1.UID(UUID.randomUUID().toString().toUpperCase());
								mtbMeter_Type1.CommunityUID(mtbInfoCommunity.UID());
								mtbMeter_Type1.Meter(ls.get(1));
							
								dtbMeter_Type.Add(mtbMeter_Type1);				
							} else { // 更新
								// The type was matched on this same name, so setting it again
								// leaves the name as stored.
								mtbMeter_Type.Meter(ls.get(1));						
								
								dtbMeter_Type.Update(mtbMeter_Type);	
							}
							int x = r * 100 / (Rows - 1);
							Message.obtain(mMainHandler, LOADINGACTION, x, -1).sendToTarget();	
						}
					} else {
						// ACTIONERROR carries error text for the handler instead of a percentage.
						Message.obtain(mMainHandler, ACTIONERROR, "Excel格式错误").sendToTarget();		
					}
				} catch (Exception e) {
					Message.obtain(mMainHandler, ACTIONERROR,"导入表数据出错请检查模版或数据是否正确").sendToTarget();	
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	// 导入房间基本数据
	public void ImportRoom(){
		// Updates or adds rooms from 导入房间基本信息表.xls: the community, building and unit must exist,
		// each matched by name within the level above, and a room is matched on those UIDs plus
		// room name and code.
		failedRows.clear();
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
								Message.obtain(mMainHandler, LOADINGACTION,x,r).sendToTarget();									
								continue;
							} 
							MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor.GetModel("CommunityUID='"
									+ mtbInfoCommunity.UID() + "'"
									+ " and BuildName=" + "'"+ escapeSql(ls.get(2)) +"'");
							if (mtbHouses_Floor.ID() <= 0) { // 查询所属楼栋
								int x = r * 100 / (Rows - 1);
								Message.obtain(mMainHandler, LOADINGACTION,x,r).sendToTarget();								
								continue;
							} 
							MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit.GetModel("CommunityUID='"
									+ mtbInfoCommunity.UID() + "'"
									+ " and FloorUID=" + "'"+ mtbHouses_Floor.UID() +"'"
									+ " and UnitName=" + "'"+ escapeSql(ls.get(4)) +"'");
							if (mtbHouses_Unit.ID() <= 0) {// 查询所属单元
								int x = r * 100 / (Rows - 1);
								Message.obtain(mMainHandler, LOADINGACTION,x,r).sendToTarget();								
								continue;
							} 
							
							// 检查房间是否存在
							String condition = "CommunityUID='"+ mtbInfoCommunity.UID() + "'"
									+ " and FloorUID=" + "'"+ mtbHouses_Floor.UID() +"'"
									+ " and UnitUID=" + "'"+ mtbHouses_Unit.UID() + "'"
									+ " and RoomName=" + "'"+ escapeSql(ls.get(6)) +"'"
									+ " and RoomCode=" + "'"+ escapeSql(ls.get(7)) + "'";
							MtbHouses_Room mtbHouses_Room = dtbHouses_Room.GetModel(condition);
							
							// A new room gets a fresh UID and no owner links; an updated one keeps
							// its UID and its owner links.
							if (mtbHouses_Room.ID() <= 0) { // 新增
								MtbHouses_Room mtbHouses_Room1 = new MtbHouses_Room();
								mtbHouses_Room1.CommunityUID(mtbInfoCommunity.UID());
								mtbHouses_Room1.FloorUID(mtbHouses_Floor.UID());
								mtbHouses_Room1.UnitUID(mtbHouses_Unit.UID());
								mtbHouses_Room1.UID(UUID.randomUUID().toString().toUpperCase());
								mtbHouses_Room1.RoomName(ls.get(6));
								mtbHouses_Room1.RoomCode(ls.get(7));
								// A blank area cell reads as 0; a non-numeric one throws NumberFormatException.
								// That ends the whole import through the catch below.
								mtbHouses_Room1.Area_Construction(area(ls.get(8)));
								mtbHouses_Room1.Area_Use(area(ls.get(9)));
								mtbHouses_Room1.Area_Sales(area(ls.get(10)));
								dtbHouses_Room.Add(mtbHouses_Room1);				 
								
							} else { // 更新
								mtbHouses_Room.RoomName(ls.get(6));
								mtbHouses_Room.RoomCode(ls.get(7));								
								mtbHouses_Room.Area_Construction(area(ls.get(8)));
								mtbHouses_Room.Area_Use(area(ls.get(9)));
								mtbHouses_Room.Area_Sales(area(ls.get(10)));
								dtbHouses_Room.Update(mtbHouses_Room);	
							}
							int x = r * 100 / (Rows - 1);
							Message.obtain(mMainHandler, LOADINGACTION, x,-1).sendToTarget();	
							
						}						

					} else {						
						Message.obtain(mMainHandler, ACTIONERROR,"Excel格式错误").sendToTarget();	
					}
				} catch (Exception e) {
					Message.obtain(mMainHandler, ACTIONERROR,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 导入用户数据
	public void ImportRoomUser(){
		// Adds owners and co-owners for rooms listed in 导入房间基本信息表.xls and links each room to them;
		// owner rows are always added, never matched against existing owners.
		failedRows.clear();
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
							
							// Each query uses the UID from the previous result, and the community
							// is matched on both name and code. A row whose room is not found is
							// skipped, as in ImportRoom.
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
							
							if (mtbHouses_Room.ID() <= 0) {
								int x = r * 100 / (Rows - 1);
								Message.obtain(mMainHandler, LOADINGACTION,x,r).sendToTarget();
								continue;
							}
							
							
							// 更新表
							MtbOwner_RoomUser mtbOwner_RoomUser1;
							//权属人
							if (!ls.get(11).trim().isEmpty()) {
							 mtbOwner_RoomUser1 = new MtbOwner_RoomUser();
							 
							 mtbOwner_RoomUser1.UserName(ls.get(11));								 	 
							 String strtemp= UUID.randomUUID().toString().toUpperCase() ;
							 mtbOwner_RoomUser1.UID(strtemp);							 
							 // Sex is 1 for 男 and 2 for 女; any other text leaves it as the new
							 // model's initial value.
							 if(ls.get(12).equals("男") ) 			   {mtbOwner_RoomUser1.Sex(1);}
							 else if(ls.get(12).equals("女")) 		   {mtbOwner_RoomUser1.Sex(2);}		
							 
							 mtbOwner_RoomUser1.ProvID(ls.get(13));
							 mtbOwner_RoomUser1.Nationality(ls.get(14));															 
							 mtbOwner_RoomUser1.BirthDay(ls.get(15));
							 mtbOwner_RoomUser1.Address(ls.get(16));
							 mtbOwner_RoomUser1.ListUID( mtbHouses_Room.UID());
							 ownerUserList.add(mtbOwner_RoomUser1);
							 												 			 
							 // The room is updated at once for each owner, while the owner rows
							 // themselves are added in two batches after the loop.
							 mtbHouses_Room.PropertyOwnerUID(strtemp);
							 dtbHouses_Room.Update(mtbHouses_Room);
							}
							
							// 共有人
							if (!ls.get(17).trim().isEmpty()) {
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
							Message.obtain(mMainHandler, LOADINGACTION, x,-1).sendToTarget();	
							
						}
						// The owner batches are written only after the loop, so an exception
						// inside it stores no owners, while rooms updated before it keep their new
						// owner UIDs.
						dtbOwner_RoomUser.Add(ownerUserList);
						dtbOwner_RoomUser.Add(ownerUserList1);
						ownerUserList.clear();
						ownerUserList1.clear();
						
					} else {						
						Message.obtain(mMainHandler, ACTIONERROR,"Excel格式错误").sendToTarget();	
					}
				} catch (Exception e) {
					Message.obtain(mMainHandler, ACTIONERROR,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
					e.printStackTrace();
				}
			}
		}.start();
	}
	

    public void ImportRoomType(){
    }

    public void ImportBuildType(){
    }



    public void ImportCommunity(){

        // Updates or adds communities from columns 0 and 1 of 导入房间基本信息表.xls, matching on name and
        // code, so a row with a known name and a new code adds a second community.
        failedRows.clear();
        mDialog = getProgressDialog("导入片区数据");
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

                        for (int i = 0; i != 2; i++)//取出表头
                        {
                            Cell cell = sheet.getCell(i, 2);//获取行和列索引的单元格
                            String content = cell.getContents();
                            term.add(content);
                        }

                        // Wrong headers post ACTIONERROR and return before any row is read.
                        if (term.get(0).equals("片区名称") && term.get(1).equals("片区编号")) {
                            //表头名称正确
                        } else {
                            Message.obtain(mMainHandler,ACTIONERROR,"Excel格式错误").sendToTarget();
                            return;
                        }

                        ArrayList<String> ls = new ArrayList<String>();//添加数据

                        for (int i = 3; i != Rows; i++) {
                            ls.clear();
                            for (int j = 0; j != 2; j++) {

                                Cell cell = sheet.getCell(j, i);//获取行和列索引的单元格
                                String content = cell.getContents();
                                ls.add(content);
                            }


                            String sql = "CommunityName='" + ls.get(0).replace("'", "''") + "'"
                                    + " and CommunityCode=" + "'" + ls.get(1).replace("'", "''") + "'"
                                    ;

                            MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel(sql);

                            // Each row is written before the next is read, so a repeated name and
                            // code later in the sheet updates the record the earlier row added.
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

                            // Example: Rows=6 gives 60, 80 and 100 for rows 3 to 5; every row
                            // posts, so the last one always closes the dialog.
                            int process = i * 100 /(Rows -1);

                            Message.obtain(mMainHandler,LOADINGACTION,process,-1).sendToTarget();

                        }

                    }
                } catch (Exception e) {
                    Message.obtain(mMainHandler,ACTIONERROR,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void ImportFloor(){

        // Updates or adds buildings: the community is found by name alone, then a building is
        // matched on community UID, name and code; rows with an unknown community are reported
        // with their row index i.
        failedRows.clear();
        mDialog = getProgressDialog("导入楼栋数据");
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

                        for (int i = 2; i != 4; i++)//取出表头
                        {
                            Cell cell = sheet.getCell(i, 2);//获取行和列索引的单元格
                            String content = cell.getContents();
                            term.add(content);
                        }

                        if (term.get(0).equals("栋名称") && term.get(1).equals("栋编号")) {
                            //表头名称正确
                        } else {
                            Message.obtain(mMainHandler,ACTIONERROR,"Excel格式错误").sendToTarget();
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


                            MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel("CommunityName='" + ls.get(0).replace("'", "''") + "'");

                            if(mtbInfoCommunity.ID() <= 0)
                            {
                                int process = i * 100 /(Rows -1);
                                // arg2 is the row index i, so the handler records this row as
                                // skipped.
                                Message.obtain(mMainHandler,LOADINGACTION,process,i).sendToTarget();
                                continue;//没有创建片区则跳过该行
                            }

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

                                // Name and code are set to the values they were matched on, so the
                                // stored building keeps them; Update still rewrites the record.
                                mtbHouses_Floor.BuildName(ls.get(2));
                                mtbHouses_Floor.BuildCode(ls.get(3));
                                dtbHouses_Floor.Update(mtbHouses_Floor);
                            }

                            int process = i * 100 /(Rows -1);

                            Message.obtain(mMainHandler,LOADINGACTION,process,-1).sendToTarget();

                        }

                    }
                } catch (Exception e) {
                    Message.obtain(mMainHandler,ACTIONERROR,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void ImportUnit(){
        // Updates or adds units: community by name, building by community and name, unit by
        // community, building, name and code; a miss at community or building reports the row as
        // skipped.
        failedRows.clear();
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

                        for (int i = 4; i != 6; i++)//取出表头
                        {
                            Cell cell = sheet.getCell(i, 2);//获取行和列索引的单元格
                            String content = cell.getContents();
                            term.add(content);
                        }

                        if (term.get(0).equals("单元名称") && term.get(1).equals("单元编号")) {
                            //表头名称正确
                        } else {
                            Message.obtain(mMainHandler,ACTIONERROR,"Excel格式错误").sendToTarget();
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

                            if(mtbInfoCommunity.ID() <= 0)
                            {
                                int process = i * 100 /(Rows -1);
                                Message.obtain(mMainHandler,LOADINGACTION,process,i).sendToTarget();
                                continue;//没有创建片区则跳过该行
                            }

                            String sqlFloor = "CommunityUID='" + mtbInfoCommunity.UID() + "'"
                                    + " and BuildName=" + "'" + ls.get(2).replace("'", "''") + "'"
                                    ;

                            MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor.GetModel(sqlFloor);

                            if(mtbHouses_Floor.ID() <= 0)
                            {
                                int process = i * 100 /(Rows -1);
                                Message.obtain(mMainHandler,LOADINGACTION,process,i).sendToTarget();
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

                            // Every row, stored or skipped, posts i*100/(Rows-1), so the last data
                            // row reports 100 and closes the dialog.
                            int process = i * 100 /(Rows -1);

                            Message.obtain(mMainHandler,LOADINGACTION,process,-1).sendToTarget();

                        }

                    }
                } catch (Exception e) {
                    Message.obtain(mMainHandler,ACTIONERROR,"导入房间基本数据出错请检查模版或数据是否正确").sendToTarget();
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
