/*
 * Reads and writes the tbOwner_RoomUser SQLite table, converting rows to and from
 * MtbOwner_RoomUser objects or plain maps. The constructor creates one DBHelper, and every method
 * runs its SQL through that helper's myDb handle. Writes cover a full-row update, a single insert
 * that reports the new row id, a batch insert inside one transaction, and deletes by id or by
 * condition. Reads fetch one model by id or by condition, a count, or a page of rows as models,
 * maps or a raw cursor. Each statement and row mapping repeats the same 33 columns in the same
 * order, so a schema change must touch all of them.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbOwner_RoomUser;

/**
 * Each instance owns its own DBHelper, so close() should be called once the instance is no longer
 * needed.
 */
public class DtbOwner_RoomUser {
	/**
	 * Set once in the constructor and used through its myDb member by every query and write below.
	 */
	private DBHelper dbHelper;

	public DtbOwner_RoomUser(Context context) {
		dbHelper = new DBHelper(context);
	}

    /**
     * 修改一条表数据
     */
    public void Update(MtbOwner_RoomUser model) {
	    // The row is chosen by _id from model.ID(), and all 32 other columns are overwritten,
	    // including any the caller left unset in the model. Because the id is an int turned into
	    // text with String.valueOf, only digits and a possible minus sign reach the SQL string.
	    String sql = "UPDATE tbOwner_RoomUser Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,iType=?,ListUID=?,UserName=?,UserName2=?,Sex=?,Residence=?,Birthplace=?,Literacy=?,Marital=?,ProvID=?,Workplace=?,MainTelUID=?,Remark=?,PhotoImgUrl=?,UserType=?,IsMain=?,IsNotice=?,IsMainUsed=?,AutoCode=?,Nationality=?,BirthDay=?,Address=?,RelationWithOwner=?,OtherInfo=?,SortNum=?,OpUser=?,OpTime=? where _id="+String.valueOf(model.ID());
	    // The order of values must match the SET list exactly, because placeholders bind by
	    // position. Inserting or dropping one entry here without doing the same in the SQL shifts
	    // every later value into the wrong column.
	    Object[] bindArgs = {model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.iType(),model.ListUID(),model.UserName(),model.UserName2(),model.Sex(),model.Residence(),model.Birthplace(),model.Literacy(),model.Marital(),model.ProvID(),model.Workplace(),model.MainTelUID(),model.Remark(),model.PhotoImgUrl(),model.UserType(),model.IsMain(),model.IsNotice(),model.IsMainUsed(),model.AutoCode(),model.Nationality(),model.BirthDay(),model.Address(),model.RelationWithOwner(),model.OtherInfo(),model.SortNum(),model.OpUser(),model.OpTime()};
	    // execSQL returns nothing, so the caller cannot tell whether an _id matched. An id with no
	    // row simply changes nothing.
	    dbHelper.myDb.execSQL(sql,bindArgs);
    }

    /**
     * 增加一条表数据
     */
	public int Add(MtbOwner_RoomUser model) {
		// Stays 0 unless the follow-up rowid query returns a row.
		int ResultID = 0;
		String sql;
		// A positive ID means the caller supplies _id, giving 33 columns and placeholders. Zero or
		// a negative ID leaves _id out, giving 32, so SQLite picks the key. For example, ID 15
		// inserts with _id 15, while ID 0 lets the database assign one.
		if (model.ID() > 0){
		    sql = "INSERT INTO tbOwner_RoomUser (_id,UID,VER,PINYIN,OP,IsDel,iType,ListUID,UserName,UserName2,Sex,Residence,Birthplace,Literacy,Marital,ProvID,Workplace,MainTelUID,Remark,PhotoImgUrl,UserType,IsMain,IsNotice,IsMainUsed,AutoCode,Nationality,BirthDay,Address,RelationWithOwner,OtherInfo,SortNum,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        } else {
		    sql = "INSERT INTO tbOwner_RoomUser (UID,VER,PINYIN,OP,IsDel,iType,ListUID,UserName,UserName2,Sex,Residence,Birthplace,Literacy,Marital,ProvID,Workplace,MainTelUID,Remark,PhotoImgUrl,UserType,IsMain,IsNotice,IsMainUsed,AutoCode,Nationality,BirthDay,Address,RelationWithOwner,OtherInfo,SortNum,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        // The same ID test is repeated so that the bind array has exactly as many values as the
        // statement chosen above. Passing 33 values to the 32-placeholder statement, or the
        // reverse, would fail.
        if (model.ID() > 0) {
            Object[] bindArgs = {model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.iType(),model.ListUID(),model.UserName(),model.UserName2(),model.Sex(),model.Residence(),model.Birthplace(),model.Literacy(),model.Marital(),model.ProvID(),model.Workplace(),model.MainTelUID(),model.Remark(),model.PhotoImgUrl(),model.UserType(),model.IsMain(),model.IsNotice(),model.IsMainUsed(),model.AutoCode(),model.Nationality(),model.BirthDay(),model.Address(),model.RelationWithOwner(),model.OtherInfo(),model.SortNum(),model.OpUser(),model.OpTime()};
            dbHelper.myDb.execSQL(sql,bindArgs);
        } else {
            Object[] bindArgs={model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.iType(),model.ListUID(),model.UserName(),model.UserName2(),model.Sex(),model.Residence(),model.Birthplace(),model.Literacy(),model.Marital(),model.ProvID(),model.Workplace(),model.MainTelUID(),model.Remark(),model.PhotoImgUrl(),model.UserType(),model.IsMain(),model.IsNotice(),model.IsMainUsed(),model.AutoCode(),model.Nationality(),model.BirthDay(),model.Address(),model.RelationWithOwner(),model.OtherInfo(),model.SortNum(),model.OpUser(),model.OpTime()};
            dbHelper.myDb.execSQL(sql,bindArgs);
        }
        //记录每一天插入后产生的ID
        sql = "select last_insert_rowid() newid";
        // last_insert_rowid() reports the rowid of the most recent successful insert on this
        // connection. It must run on the same myDb right after the insert, before any other insert
        // on that handle.
        Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            // The value is read by the alias newid given in the query, not by column position.
            ResultID = cursor.getInt(cursor.getColumnIndex("newid"));
            cursor.close();
		}
		// Returns the new row's id, or 0 if the rowid query produced no row.
		return ResultID;
	}

	/**
	 * 增加一批表数据
	 * */
	public int Add(List<MtbOwner_RoomUser> list) {
		// The initial instance is replaced on the first pass of the loop. For an empty list the
		// loop never runs, and the empty transaction still commits.
		MtbOwner_RoomUser model = new MtbOwner_RoomUser();
		String sql = "";
		// One transaction covers the whole batch. If any insert throws, setTransactionSuccessful
		// is skipped and endTransaction rolls back every row inserted earlier in this call, then
		// the exception propagates to the caller.
		dbHelper.myDb.beginTransaction();
		try {
			// Rows are inserted in list order. Each row gets its own choice of statement, so one
			// batch may mix explicit and database-assigned _id values.
			for (int i = 0; i < list.size(); i++) {
				model = list.get(i);
                // Same rule as the single-row Add: a positive ID inserts with an explicit _id (33
                // values), and any other value lets SQLite assign it (32 values).
                if (model.ID() > 0) {
                    sql = "INSERT INTO tbOwner_RoomUser (_id,UID,VER,PINYIN,OP,IsDel,iType,ListUID,UserName,UserName2,Sex,Residence,Birthplace,Literacy,Marital,ProvID,Workplace,MainTelUID,Remark,PhotoImgUrl,UserType,IsMain,IsNotice,IsMainUsed,AutoCode,Nationality,BirthDay,Address,RelationWithOwner,OtherInfo,SortNum,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                } else {
                    sql = "INSERT INTO tbOwner_RoomUser (UID,VER,PINYIN,OP,IsDel,iType,ListUID,UserName,UserName2,Sex,Residence,Birthplace,Literacy,Marital,ProvID,Workplace,MainTelUID,Remark,PhotoImgUrl,UserType,IsMain,IsNotice,IsMainUsed,AutoCode,Nationality,BirthDay,Address,RelationWithOwner,OtherInfo,SortNum,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                }
                if (model.ID() > 0) {
                    Object[] bindArgs = {model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.iType(),model.ListUID(),model.UserName(),model.UserName2(),model.Sex(),model.Residence(),model.Birthplace(),model.Literacy(),model.Marital(),model.ProvID(),model.Workplace(),model.MainTelUID(),model.Remark(),model.PhotoImgUrl(),model.UserType(),model.IsMain(),model.IsNotice(),model.IsMainUsed(),model.AutoCode(),model.Nationality(),model.BirthDay(),model.Address(),model.RelationWithOwner(),model.OtherInfo(),model.SortNum(),model.OpUser(),model.OpTime()};
                    dbHelper.myDb.execSQL(sql,bindArgs);
                } else {
                    Object[] bindArgs={model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.iType(),model.ListUID(),model.UserName(),model.UserName2(),model.Sex(),model.Residence(),model.Birthplace(),model.Literacy(),model.Marital(),model.ProvID(),model.Workplace(),model.MainTelUID(),model.Remark(),model.PhotoImgUrl(),model.UserType(),model.IsMain(),model.IsNotice(),model.IsMainUsed(),model.AutoCode(),model.Nationality(),model.BirthDay(),model.Address(),model.RelationWithOwner(),model.OtherInfo(),model.SortNum(),model.OpUser(),model.OpTime()};
                    dbHelper.myDb.execSQL(sql,bindArgs);
                }
			}
			// Reached only when every insert succeeded. Without this call, endTransaction would
			// discard the whole batch.
			dbHelper.myDb.setTransactionSuccessful();
		} finally {
			// Runs in finally so the transaction is always ended, committing on success and
			// rolling back otherwise.
			dbHelper.myDb.endTransaction();
		}
		// Returns 1 whatever the list size, so the result carries no row count or ids. Use the
		// single-row Add when the new id is needed.
		return 1;
	}

	/**
	 * 获得数据实体model
	 * @param strWhere 条件语句(不含where关键字)
	 * */
	public MtbOwner_RoomUser GetModel(String strWhere) {
		// strWhere is appended as raw SQL after WHERE, so it must be a complete condition with its
		// own quoting. It must not be null, because .equals is called on it. Pass "" to read from
		// the whole table.
		String sql = "SELECT * from tbOwner_RoomUser";
		if(!strWhere.equals("")) 
			sql=sql+" where "+strWhere;
	
		// No bind arguments are used here; any values must already be embedded in strWhere.
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		// A new, unpopulated model is returned when no row matches, so callers cannot detect a
		// miss by checking for null.
		MtbOwner_RoomUser model = new MtbOwner_RoomUser();
		// Only the first row is mapped. If the condition matches several rows, the rest are
		// ignored, and with no ORDER BY which row comes first is not fixed.
		if (cursor.moveToFirst()) {
					model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
					model.UID(cursor.getString(cursor.getColumnIndex("UID")));
					model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
					model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
					model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
					model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
					model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
					model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));
					model.UserName(cursor.getString(cursor.getColumnIndex("UserName")));
					model.UserName2(cursor.getString(cursor.getColumnIndex("UserName2")));
					model.Sex(cursor.getInt(cursor.getColumnIndex("Sex")));
					model.Residence(cursor.getString(cursor.getColumnIndex("Residence")));
					model.Birthplace(cursor.getString(cursor.getColumnIndex("Birthplace")));
					model.Literacy(cursor.getString(cursor.getColumnIndex("Literacy")));
					model.Marital(cursor.getInt(cursor.getColumnIndex("Marital")));
					model.ProvID(cursor.getString(cursor.getColumnIndex("ProvID")));
					model.Workplace(cursor.getString(cursor.getColumnIndex("Workplace")));
					model.MainTelUID(cursor.getString(cursor.getColumnIndex("MainTelUID")));
					model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));
					model.PhotoImgUrl(cursor.getString(cursor.getColumnIndex("PhotoImgUrl")));
					model.UserType(cursor.getInt(cursor.getColumnIndex("UserType")));
					model.IsMain(cursor.getInt(cursor.getColumnIndex("IsMain")));
					model.IsNotice(cursor.getInt(cursor.getColumnIndex("IsNotice")));
					model.IsMainUsed(cursor.getInt(cursor.getColumnIndex("IsMainUsed")));
					model.AutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
					model.Nationality(cursor.getString(cursor.getColumnIndex("Nationality")));
					model.BirthDay(cursor.getString(cursor.getColumnIndex("BirthDay")));
					model.Address(cursor.getString(cursor.getColumnIndex("Address")));
					model.RelationWithOwner(cursor.getString(cursor.getColumnIndex("RelationWithOwner")));
					model.OtherInfo(cursor.getString(cursor.getColumnIndex("OtherInfo")));
					model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
					model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
					model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
		}
		// Closed on both paths, matched or not, before the model is returned.
		cursor.close();
		return model;
	}

    /**
     * 获得数据实体model
     */
    public MtbOwner_RoomUser GetModel(int ID) {
        // The id is bound as a parameter rather than concatenated, unlike the string-condition
        // overload.
        String sql = "SELECT * from tbOwner_RoomUser where _id=?";
        String[] selectionArgs={String.valueOf(ID)};
        Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
        // As with GetModel(String), a miss returns this unpopulated instance instead of null.
        MtbOwner_RoomUser model = new MtbOwner_RoomUser();
        // _id is the primary-key column name used throughout, so at most the one row with this id
        // is expected.
        if (cursor.moveToFirst()) {
            model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
            model.UID(cursor.getString(cursor.getColumnIndex("UID")));
            model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
            model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
            model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
            model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
            model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
            model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));
            model.UserName(cursor.getString(cursor.getColumnIndex("UserName")));
            model.UserName2(cursor.getString(cursor.getColumnIndex("UserName2")));
            model.Sex(cursor.getInt(cursor.getColumnIndex("Sex")));
            model.Residence(cursor.getString(cursor.getColumnIndex("Residence")));
            model.Birthplace(cursor.getString(cursor.getColumnIndex("Birthplace")));
            model.Literacy(cursor.getString(cursor.getColumnIndex("Literacy")));
            model.Marital(cursor.getInt(cursor.getColumnIndex("Marital")));
            model.ProvID(cursor.getString(cursor.getColumnIndex("ProvID")));
            model.Workplace(cursor.getString(cursor.getColumnIndex("Workplace")));
            model.MainTelUID(cursor.getString(cursor.getColumnIndex("MainTelUID")));
            model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));
            model.PhotoImgUrl(cursor.getString(cursor.getColumnIndex("PhotoImgUrl")));
            model.UserType(cursor.getInt(cursor.getColumnIndex("UserType")));
            model.IsMain(cursor.getInt(cursor.getColumnIndex("IsMain")));
            model.IsNotice(cursor.getInt(cursor.getColumnIndex("IsNotice")));
            model.IsMainUsed(cursor.getInt(cursor.getColumnIndex("IsMainUsed")));
            model.AutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
            model.Nationality(cursor.getString(cursor.getColumnIndex("Nationality")));
            model.BirthDay(cursor.getString(cursor.getColumnIndex("BirthDay")));
            model.Address(cursor.getString(cursor.getColumnIndex("Address")));
            model.RelationWithOwner(cursor.getString(cursor.getColumnIndex("RelationWithOwner")));
            model.OtherInfo(cursor.getString(cursor.getColumnIndex("OtherInfo")));
            model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
            model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
            model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
        }
        cursor.close();
        return model;
    }

    /**
     * 根据主键删除一条记录
     */
    public void Delete(int id) {
        // The id is bound by parameter. Deleting an id with no row is a no-op and reports nothing.
        String sql = "DELETE FROM tbOwner_RoomUser where _id=?";
        Object[] bindArgs={id};
        dbHelper.myDb.execSQL(sql,bindArgs);
    }

    /**
     * 根据条件删除多条数据
     * @param strWhere 条件语句，或sql语句(不含where关键字)
     */
	public void Delete(String strWhere){
		// The same raw strWhere rules as GetModel apply: no null, and the text is embedded
		// verbatim after WHERE.
		String sql = "DELETE FROM tbOwner_RoomUser";
		// An empty strWhere adds no WHERE clause, so Delete("") removes every row in the table.
		if(!strWhere.equals("")) 
			sql=sql+" where "+strWhere;
		// Runs without bind arguments because any values are already part of strWhere.
		dbHelper.myDb.execSQL(sql);
	}

    /**
     * 查询符合条件数据的总数
     * @param strWhere 条件语句或sql语句(除去select count(*)部分，即不包含括号里内容)
     * @return 总数
     */
	public long GetCount(String strWhere) {	
        // strWhere follows the same verbatim-after-WHERE rules. "" counts all rows.
        String sql = "SELECT count(*) FROM tbOwner_RoomUser";
		if(!strWhere.equals("")) 
			sql=sql+" where "+strWhere;
	
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		// count(*) always yields exactly one row, even when nothing matches, so moving to the
		// first row needs no check. A filter with no matches returns 0.
		cursor.moveToFirst();
		// Read by position 0 because the count column has no alias.
		long ResultID = cursor.getLong(0);
		cursor.close();
		
		return ResultID;
	}

	/**
	 * 根据sql获得分页查询的Cursor
	 * */
	public Cursor GetListDataCursor(String strWhere,long startIndex,long maxCount){
		// Same query as GetListData, but the open cursor is handed back instead of being mapped
		// into objects.
		String sql="SELECT * FROM tbOwner_RoomUser";
		if(!strWhere.equals(""))
			sql=sql+" WHERE "+strWhere;
	
		// SQLite's "LIMIT offset,count" form puts the skip first and the page size second. For
		// example, startIndex 20 and maxCount 10 skip 20 rows and return up to the next 10. With
		// no ORDER BY, which rows land on a given page is up to SQLite.
		sql=sql+" LIMIT ?,?";
		// Both numbers are bound as strings in the same order as the two placeholders, offset
		// first.
		String[] selectionArgs={String.valueOf(startIndex),String.valueOf(maxCount)};
		Cursor cursor=dbHelper.myDb.rawQuery(sql, selectionArgs);
		// The cursor is returned open. The caller owns it and must close it, and should do so
		// before close() is called on this object.
		return cursor;
	}

	/**
	 * 根据sql语句获得数据list
	 * */
	public List<MtbOwner_RoomUser> GetListData(String strWhere,long startIndex,long maxCount){	
		// strWhere is embedded verbatim after WHERE and must not be null; LIMIT then applies the
		// page, as in GetListDataCursor.
		String sql="SELECT * FROM tbOwner_RoomUser";
		if(!strWhere.equals(""))
			sql=sql+" WHERE "+strWhere;
	
		sql=sql+" LIMIT ?,?";
		String[] selectionArgs={String.valueOf(startIndex),String.valueOf(maxCount)};
		Cursor cursor=dbHelper.myDb.rawQuery(sql, selectionArgs);	
		// Returns an empty list, never null, when the page has no rows.
		List<MtbOwner_RoomUser> models= new ArrayList<MtbOwner_RoomUser>();
		// moveToNext starts before the first row, so this loop visits every row of the page, and a
		// new model is created for each one.
		while (cursor.moveToNext()) {
					MtbOwner_RoomUser model = new MtbOwner_RoomUser();
					model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
					model.UID(cursor.getString(cursor.getColumnIndex("UID")));
					model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
					model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
					model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
					model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
					model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
					model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));
					model.UserName(cursor.getString(cursor.getColumnIndex("UserName")));
					model.UserName2(cursor.getString(cursor.getColumnIndex("UserName2")));
					model.Sex(cursor.getInt(cursor.getColumnIndex("Sex")));
					model.Residence(cursor.getString(cursor.getColumnIndex("Residence")));
					model.Birthplace(cursor.getString(cursor.getColumnIndex("Birthplace")));
					model.Literacy(cursor.getString(cursor.getColumnIndex("Literacy")));
					model.Marital(cursor.getInt(cursor.getColumnIndex("Marital")));
					model.ProvID(cursor.getString(cursor.getColumnIndex("ProvID")));
					model.Workplace(cursor.getString(cursor.getColumnIndex("Workplace")));
					model.MainTelUID(cursor.getString(cursor.getColumnIndex("MainTelUID")));
					model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));
					model.PhotoImgUrl(cursor.getString(cursor.getColumnIndex("PhotoImgUrl")));
					model.UserType(cursor.getInt(cursor.getColumnIndex("UserType")));
					model.IsMain(cursor.getInt(cursor.getColumnIndex("IsMain")));
					model.IsNotice(cursor.getInt(cursor.getColumnIndex("IsNotice")));
					model.IsMainUsed(cursor.getInt(cursor.getColumnIndex("IsMainUsed")));
					model.AutoCode(cursor.getInt(cursor.getColumnIndex("AutoCode")));
					model.Nationality(cursor.getString(cursor.getColumnIndex("Nationality")));
					model.BirthDay(cursor.getString(cursor.getColumnIndex("BirthDay")));
					model.Address(cursor.getString(cursor.getColumnIndex("Address")));
					model.RelationWithOwner(cursor.getString(cursor.getColumnIndex("RelationWithOwner")));
					model.OtherInfo(cursor.getString(cursor.getColumnIndex("OtherInfo")));
					model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
					model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
					model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
					models.add(model);
		}	
		cursor.close();
		return models;
	}

	/**
	 * 根据sql查询数据,封装到Map列表
	 * */
	public List<Map<String,Object>> GetListMap(String strWhere,long startIndex,long maxCount){
		// Same paging and strWhere rules as GetListData, but each row becomes a map instead of a
		// model.
		String sql="SELECT * FROM tbOwner_RoomUser";
		if(!strWhere.equals(""))
			sql=sql+" WHERE "+strWhere;
	
		sql=sql+" LIMIT ?,?";
		String[] selectionArgs={String.valueOf(startIndex),String.valueOf(maxCount)};
		Cursor cursor=dbHelper.myDb.rawQuery(sql, selectionArgs);
		List<Map<String,Object>> models= new ArrayList<Map<String,Object>>();	
		while (cursor.moveToNext()) {
					// One new map per row, so later rows never overwrite earlier entries.
					Map<String,Object> map=new HashMap<String,Object>();
					// Keys are the exact column names, including "_id" for the id rather than the
					// model's ID name. Integer columns are stored as boxed Integer values and text
					// columns as String.
					map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
					map.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
					map.put("VER", cursor.getInt(cursor.getColumnIndex("VER")));
					map.put("PINYIN", cursor.getString(cursor.getColumnIndex("PINYIN")));
					map.put("OP", cursor.getInt(cursor.getColumnIndex("OP")));
					map.put("IsDel", cursor.getInt(cursor.getColumnIndex("IsDel")));
					map.put("iType", cursor.getInt(cursor.getColumnIndex("iType")));
					map.put("ListUID", cursor.getString(cursor.getColumnIndex("ListUID")));
					map.put("UserName", cursor.getString(cursor.getColumnIndex("UserName")));
					map.put("UserName2", cursor.getString(cursor.getColumnIndex("UserName2")));
					map.put("Sex", cursor.getInt(cursor.getColumnIndex("Sex")));
					map.put("Residence", cursor.getString(cursor.getColumnIndex("Residence")));
					map.put("Birthplace", cursor.getString(cursor.getColumnIndex("Birthplace")));
					map.put("Literacy", cursor.getString(cursor.getColumnIndex("Literacy")));
					map.put("Marital", cursor.getInt(cursor.getColumnIndex("Marital")));
					map.put("ProvID", cursor.getString(cursor.getColumnIndex("ProvID")));
					map.put("Workplace", cursor.getString(cursor.getColumnIndex("Workplace")));
					map.put("MainTelUID", cursor.getString(cursor.getColumnIndex("MainTelUID")));
					map.put("Remark", cursor.getString(cursor.getColumnIndex("Remark")));
					map.put("PhotoImgUrl", cursor.getString(cursor.getColumnIndex("PhotoImgUrl")));
					map.put("UserType", cursor.getInt(cursor.getColumnIndex("UserType")));
					map.put("IsMain", cursor.getInt(cursor.getColumnIndex("IsMain")));
					map.put("IsNotice", cursor.getInt(cursor.getColumnIndex("IsNotice")));
					map.put("IsMainUsed", cursor.getInt(cursor.getColumnIndex("IsMainUsed")));
					map.put("AutoCode", cursor.getInt(cursor.getColumnIndex("AutoCode")));
					map.put("Nationality", cursor.getString(cursor.getColumnIndex("Nationality")));
					map.put("BirthDay", cursor.getString(cursor.getColumnIndex("BirthDay")));
					map.put("Address", cursor.getString(cursor.getColumnIndex("Address")));
					map.put("RelationWithOwner", cursor.getString(cursor.getColumnIndex("RelationWithOwner")));
					map.put("OtherInfo", cursor.getString(cursor.getColumnIndex("OtherInfo")));
					map.put("SortNum", cursor.getInt(cursor.getColumnIndex("SortNum")));
					map.put("OpUser", cursor.getString(cursor.getColumnIndex("OpUser")));
					map.put("OpTime", cursor.getString(cursor.getColumnIndex("OpTime")));
					models.add(map);
		}
		cursor.close();
		return models;
	}

    //工具方法

    public void close(){
        // dbHelper is always set by the constructor. Closing goes through DBHelper.close(), so any
        // cursor returned by GetListDataCursor should be closed first.
        if(dbHelper!=null) {
            dbHelper.close();
        }
    }

}
