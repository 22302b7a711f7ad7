/*
 * Opens or builds the app's SQLite database as a file at a fixed external-storage path, holding
 * the handle in the public myDb field. The Context-only constructor runs createDataBase, which
 * makes the folders and probes the file read-only through checkDataBase. If the probe succeeds the
 * file is opened read-write; otherwise it is recreated and onCreate lays out twelve tables. The
 * database is opened directly with SQLiteDatabase rather than through the helper's getters, so
 * close releases myDb itself. onUpgrade drops and rebuilds only the meter type table.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Passed to the superclass by the two-argument constructor. SQLiteOpenHelper compares it with
	 * the file's stored version only inside getReadableDatabase or getWritableDatabase, so the
	 * direct open in createDataBase never triggers onUpgrade.
	 */
	private static final int DB_VERSION = 1;
	/**
	 * Evaluated once when the class loads. The trailing slash matters because DB_NAME is appended
	 * by plain concatenation, giving something like <external root>/npms/database/dbNPMS.db.
	 */
	private static String DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/npms/database/";
	private static String DB_NAME = "dbNPMS.db";
	/**
	 * Stays null until createDataBase succeeds, so it is null for helpers built with any
	 * constructor except the Context-only one. Callers read and write it directly.
	 */
	public SQLiteDatabase myDb = null;

	/**
	 * Each shorter constructor chains down to this one, and only the Context-only constructor goes
	 * on to open or create the file.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	/**
	 * Uses DB_VERSION, so every helper built through this or the Context constructor reports
	 * version 1.
	 */
	public DBHelper(Context context, String name) {
		this(context, name, DB_VERSION);
	}

	/**
	 * Passes an absolute path as the name, so the helper's own getters would resolve to the same
	 * external file that createDataBase opens, not to app-private storage.
	 */
	public DBHelper(Context context) {
		this(context, DB_PATH + DB_NAME);
		this.createDataBase();
	}

	public void createDataBase() {
		File me;
		// The Excel folder is created beside the database folder although nothing in this class
		// reads or writes it.
		me = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/npms/Excel");
		// The result of mkdirs is ignored. If the folder cannot be made, the failure surfaces
		// later as an open error in checkDataBase or an Error from the create branch.
		if (!me.exists())
			me.mkdirs();
		
		me = new File(DB_PATH);
		if (!me.exists())
			me.mkdirs();

		// The probe opens and closes a separate read-only handle. Only its success decides whether
		// to reuse the file or rebuild it.
		boolean dbExist = checkDataBase();
		if (dbExist)
			myDb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS
							+ SQLiteDatabase.OPEN_READWRITE);

		else {
			try {
				File file = new File(DB_PATH + DB_NAME);
				// Reaching this branch with an existing file means the read-only open failed, for
				// example because the file is not a readable database. It is deleted so that
				// openOrCreateDatabase starts from an empty file.
				if (file.exists())
					file.delete();
				myDb = SQLiteDatabase.openOrCreateDatabase(file, null);
				// onCreate is called by hand because the helper's own creation path is bypassed.
				// Without this call the new file would have no tables.
				this.onCreate(myDb);
			} catch (Exception e) {
				// Any failure, including one thrown by an execSQL in onCreate, becomes an Error
				// with a creation-failed message and no cause attached. Because Error is not an
				// Exception, callers catching Exception will not stop it.
				throw new Error("数据库创建失败");
			}
		}
	}

	/**
	 * Returns true only when the file at DB_PATH + DB_NAME opens read-only. A missing or
	 * unreadable file raises SQLiteException, which is logged and yields false. Tables are not
	 * inspected despite the log message.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		String myPath = DB_PATH + DB_NAME;
		try {
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			Log.v("NPMS", "No Table Error");
		}
		if (checkDB != null)
			checkDB.close();

		// Closing does not null the reference, so a non-null checkDB still marks a successful
		// open.
		return checkDB != null ? true : false;
	}

	/**
	 * Every statement uses create table if not exists. Running it again on an existing file
	 * therefore leaves present tables untouched, and onUpgrade relies on this to recreate only the
	 * table it dropped. Column types such as varchar(50) are declared but SQLite does not enforce
	 * their lengths.
	 */
	public void onCreate(SQLiteDatabase db) {
		StringBuffer tableCreate = new StringBuffer();
		// One buffer is reused for all twelve statements. Clearing it before each append keeps a
		// statement from being prefixed by the previous one; the first clear is a no-op on an
		// empty buffer.
		tableCreate.delete(0, tableCreate.length());
		tableCreate.append("create table if not exists tbAndroidSys (_id integer primary key autoincrement,")
				.append("ServerIP varchar(50),").append("CommunityID int,")
				.append("UserName varchar(50),")
				.append("UserPwd varchar(50),")
				.append("ImExportUrl varchar(200),").append("isAllNet int")
				.append(")");
		// tbAndroidSys is the only table without the UID, VER, PINYIN, OP and IsDel columns that
		// the other eleven declare.
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		// Later tables refer back to a community by storing its UID text in a CommunityUID column.
		// No foreign-key constraint is declared, so the links are not checked by SQLite.
		tableCreate.append("create table if not exists tbInfoCommunity (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityName varchar(50),")
				.append("CommunityCode varchar(50),")
				.append("DefaultCommunity int,").append("Address varchar(200),")
				.append("PostCode varchar(6),")
				.append("StartManageTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("EndManageTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("SortNum int,").append("CommunityAutoCode int,")
				.append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime'))")
				.append(")");
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		tableCreate.append("create table if not exists tbHouses_Floor (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityUID varchar(50),")
				.append("iType int,").append("BuildName varchar(50),")
				.append("BuildCode varchar(50),").append("Remark text,")
				.append("SortNum int,").append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime'))")
				.append(")");
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		// A unit points to its community and its floor through CommunityUID and FloorUID, holding
		// UID strings from those tables.
		tableCreate.append("create table if not exists tbHouses_Unit (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityUID varchar(50),")
				.append("FloorUID varchar(50),").append("UnitName varchar(50),")
				.append("UnitCode varchar(50),").append("iCol int,")
				.append("iRow int,").append("UnitAutoCode int,")
				.append("SortNum int,").append("IsAutoCode int,")
				.append("AutoCodeTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime'))")
				.append(")");
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		// A room carries UID links to its community, floor, unit, room type, build type and up to
		// four people, all as plain varchar columns. Every datetime column gets a SQL default
		// expression evaluated when a row is inserted without that column.
		tableCreate.append("create table if not exists tbHouses_Room (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityUID varchar(50),")
				.append("FloorUID varchar(50),").append("UnitUID varchar(50),")
				.append("RoomName varchar(50),").append("RoomCode varchar(50),")
				.append("IsEmpty int,").append("Area_Construction decimal(14,6),")
				.append("Area_Use decimal(14,6),").append("Area_Sales decimal(14,6),")
				.append("Area_Leasing decimal(14,6),").append("Area_XiaoShou decimal(14,6),")
				.append("Towards varchar(50),").append("Spectf varchar(50),")
				.append("RoomTypeUID varchar(50),").append("BuildTypeUID varchar(50),")
				.append("FloorNumber int,").append("RoomC int,")
				.append("RoomR int,").append("SpanX int,")
				.append("SpanY int,").append("LockState int,")
				.append("RoomAutoCode int,").append("ICKey int,")
				.append("ICDecKey int,")
			.append("ProMaturity datetime default  (datetime('1900-1-1','localtime')),").append("RoomAccept int,")
			.append("JionTime datetime default  (datetime('1900-1-1','localtime')),").append("PayTimes int,")
			.append("SettledState int,")
			.append("SettledTime datetime default  (datetime('1900-1-1','localtime')),")
			.append("SettledReadMeterUID varchar(50),")
			.append("ChargeStartTime datetime default  (datetime('1900-1-1','localtime')),").append("DecState int,")
			.append("DecBeginTime datetime default  (datetime('1900-1-1','localtime')),")
			.append("DecEndTime datetime default  (datetime('1900-1-1','localtime')),").append("Remark text,")
			.append("DecPerNum int,").append("DecPerNumAdd int,")
			.append("DecInterimTime datetime default  (datetime('1900-1-1','localtime')),")
			.append("DecDaysNum int,")
			.append("DecForecastTime datetime default  (datetime('1900-1-1','localtime')),")
			.append("DecTrueStopTime datetime default  (datetime('1900-1-1','localtime')),")
			.append("DecFirstAccTime datetime default  (datetime('1900-1-1','localtime')),")
			.append("DecRevAccTime datetime default  (datetime('1900-1-1','localtime')),")
			.append("DecFirstAccState int,").append("DecRevAccState int,")
			.append("SortNum int,").append("DecAdvanceDays int,")
			.append("ProMatNoticeTime datetime default  (datetime('1900-1-1','localtime')),").append("CurrNoticeDayNum int,")
			.append("PropertyOwnerUID varchar(50),")
			.append("CoOwnerPer1UID varchar(50),")
			.append("CoOwnerPer2UID varchar(50),")
			.append("UsePerUID varchar(50),")
			.append("OpUser varchar(50),")
			.append("OpTime datetime default  (datetime('1900-1-1','localtime'))")
			.append(")");
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		// People rows are tied to other records through ListUID. MainTelUID holds a UID string
		// from tbInfoTel.
		tableCreate.append("create table if not exists tbOwner_RoomUser (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("iType int,")
				.append("ListUID varchar(50),").append("UserName varchar(50),")
				.append("UserName2 varchar(50),").append("Sex int,")
				.append("Residence varchar(50),").append("Birthplace varchar(50),")
				.append("Literacy varchar(50),").append("Marital int,")
				.append("ProvID varchar(50),").append("Workplace varchar(50),")
				.append("MainTelUID varchar(50),").append("Remark text,")
				.append("PhotoImgUrl varchar(50),").append("UserType int,")
				.append("IsMain int,").append("IsNotice int,")
				.append("IsMainUsed int,").append("AutoCode int,")
				.append("Nationality varchar(50),")
				.append("BirthDay datetime default  (datetime('1900-1-1','localtime')),")
				.append("Address varchar(300),").append("RelationWithOwner varchar(50),")
				.append("OtherInfo text,").append("SortNum int,")
				.append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime'))")
				.append(")");
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		// This table declares no OpUser or OpTime columns, unlike the tables around it.
		tableCreate.append("create table if not exists tbInfoTel (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("iType int,")
				.append("ListUID varchar(50),").append("ListID2 int,")
				.append("TelNum varchar(50),").append("UseTimes int,")
				.append("IsMain int,").append("IsMainTel int,")
				.append("AreaCode varchar(50),").append("NoAreaTel varchar(50),")
				.append("FirstCallTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("LastCallTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("FirstInTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("LastInTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("IsLegalize int,").append("IsNotice int")
				.append(")");
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		// ChargeItemsUID is declared at 1000 characters, wider than the other UID columns, though
		// SQLite stores the text regardless of the declared length.
		tableCreate.append("create table if not exists tbMeter_Type (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityUID varchar(50),")
				.append("Meter varchar(50),").append("ThresholdMin int,")
				.append("ThresholdMax int,").append("ChargeItemsUID varchar(1000),")
				.append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime'))")
				.append(")");
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		tableCreate.append("create table if not exists tbMeter_Info (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityUID varchar(50),")
				.append("iType int,").append("ListUID varchar(50),")
				.append("MeterUID varchar(50),")
				.append("MeterIniValue decimal(14,6),")
				.append("MeterCode varchar(50),").append("MeterName varchar(50),")
				.append("MeterInitDate datetime default  (datetime('1900-1-1','localtime')),")
				.append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("LastReadTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("LastReadValue decimal(14,6),").append("IsRead int,")
				.append("AndroidTime datetime default  (datetime('1900-1-1','localtime'))")
				.append(")");
		db.execSQL(tableCreate.toString());

		tableCreate.delete(0, tableCreate.length());
		// The last, recorded and difference values are stored as given, and nothing in this class
		// computes DifferenceValue from the other two.
		tableCreate.append("create table if not exists tbMeter_ReadList (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityUID varchar(50),")
				.append("iType int,").append("ListUID varchar(50),")
				.append("MeterUID varchar(50),").append("TitleUID varchar(50),")
				.append("LastTimeMeterValue decimal(14,6),")
				.append("RecordMetValue decimal(14,6),")
				.append("DifferenceValue decimal(14,6),")
				.append("LastTimeDate datetime default  (datetime('1900-1-1','localtime')),")
				.append("RecordDate datetime default  (datetime('1900-1-1','localtime')),")
				.append("ChargesDueTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("Remark text,").append("IsAudit int,")
				.append("MeterTypeUID varchar(50),")
				.append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("IsPost int,").append("PostUser varchar(50),")
				.append("PostTime datetime default  (datetime('1900-1-1','localtime')),")
				.append("IsRece int,").append("MeterCode varchar(50),")
				.append("PhotoUrl varchar(200)")
				.append(")");
		db.execSQL(tableCreate.toString());
		
		tableCreate.delete(0, tableCreate.length());
		tableCreate.append("create table if not exists tbHouses_RoomType (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityUID varchar(50),")
				.append("RoomTypeName varchar(50),").append("Area_Construction decimal(14,6),")
				.append("Area_Use decimal(14,6),").append("Area_Sales decimal(14,6),")
				.append("Area_Leasing decimal(14,6),").append("Spectf varchar(50),")
				.append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime'))")
				.append(")");
		db.execSQL(tableCreate.toString());
		
		tableCreate.delete(0, tableCreate.length());
		tableCreate.append("create table if not exists tbHouses_BuildType (_id integer primary key autoincrement,")
				.append("UID varchar(50),").append("VER int,")
				.append("PINYIN varchar(50),").append("OP int,")
				.append("IsDel int,").append("CommunityUID varchar(50),")
				.append("BuildTypeName varchar(50),").append("TypeCode varchar(50),")
				.append("Remark text,").append("Color varchar(10),")
				.append("OpUser varchar(50),")
				.append("OpTime datetime default  (datetime('1900-1-1','localtime'))")
				.append(")");
		db.execSQL(tableCreate.toString());
	}

	/**
	 * Overrides the helper's close to release only myDb and does not call super.close. Calling it
	 * when createDataBase never ran does nothing.
	 */
	public void close() {
		if (myDb != null)
			myDb.close();
	}

	/**
	 * Runs only through the helper's getters when the stored version is below DB_VERSION. Only
	 * tbMeter_Type is dropped, so its rows are lost, while the other tables keep their data and
	 * old layout because onCreate skips existing tables.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists tbMeter_Type";
		db.execSQL(sql);
		this.onCreate(db);
	}
}
