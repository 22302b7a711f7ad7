/*
 * Stores meter reading rows in the SQLite table tbMeter_ReadList and reads them back, either as
 * MtbMeter_ReadList objects or as maps keyed by column name. Each instance opens its own DBHelper,
 * and every method runs its SQL through that helper's myDb handle. The insert, update and read
 * methods all list the same 27 data columns plus _id in the same fixed order, so a new column has
 * to be added to every SQL string, bind array and cursor read together. The batch insert and batch
 * update wrap their loops in one transaction. Call close() when the instance is no longer needed.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbMeter_ReadList;

/**
 * One data access object per table; an instance holds a database connection from its constructor
 * until close() is called.
 */
public class DtbMeter_ReadList {
  
	/**
	 * Set once in the constructor and used by every method for its SQL calls; close() releases it.
	 */
	private DBHelper dbHelper;
	
	// 构造方法	
	public DtbMeter_ReadList(Context context) {
		// Creating the helper here ties the connection's lifetime to this object rather than to
		// each call.
		dbHelper = new DBHelper(context);		
	}

  	// 新增对象
    public int Add(MtbMeter_ReadList model){    	
    	// Stays 0 if the id query below gives no row, so callers see 0 rather than a real row id
    	// in that case.
    	int ResultID = 0;
    	
    	String sql;
    	// A positive ID means the caller chooses the primary key, so _id is written explicitly.
    	// Zero or a negative ID leaves _id out, so SQLite assigns it. The two statements differ
    	// only in that leading column (28 versus 27 placeholders).
    	if (model.ID() > 0) {
    		sql = "INSERT INTO tbMeter_ReadList (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,ListUID,MeterUID,TitleUID,LastTimeMeterValue,RecordMetValue,DifferenceValue,LastTimeDate,RecordDate,ChargesDueTime,Remark,IsAudit,MeterTypeUID,OpUser,OpTime,IsPost,PostUser,PostTime,IsRece,MeterCode,PhotoUrl) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    	} else {
    		sql = "INSERT INTO tbMeter_ReadList (UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,ListUID,MeterUID,TitleUID,LastTimeMeterValue,RecordMetValue,DifferenceValue,LastTimeDate,RecordDate,ChargesDueTime,Remark,IsAudit,MeterTypeUID,OpUser,OpTime,IsPost,PostUser,PostTime,IsRece,MeterCode,PhotoUrl) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    	}
    	Object[] bindArgs;
    	if (model.ID() > 0) {
    		// Values bind by position, so this order must match the column list of the matching
    		// statement above exactly. A shift of one places every later value in the wrong column
    		// without any error.
    		bindArgs = new Object[]{model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.iType(),model.ListUID(),model.MeterUID(),model.TitleUID(),model.LastTimeMeterValue(),model.RecordMetValue(),model.DifferenceValue(),model.LastTimeDate(),model.RecordDate(),model.ChargesDueTime(),model.Remark(),model.IsAudit(),model.MeterTypeUID(),model.OpUser(),model.OpTime(),model.IsPost(),model.PostUser(),model.PostTime(),model.IsRece(),model.MeterCode(),model.PhotoUrl()};    		
    	} else {
    		bindArgs = new Object[]{model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.iType(),model.ListUID(),model.MeterUID(),model.TitleUID(),model.LastTimeMeterValue(),model.RecordMetValue(),model.DifferenceValue(),model.LastTimeDate(),model.RecordDate(),model.ChargesDueTime(),model.Remark(),model.IsAudit(),model.MeterTypeUID(),model.OpUser(),model.OpTime(),model.IsPost(),model.PostUser(),model.PostTime(),model.IsRece(),model.MeterCode(),model.PhotoUrl()};    		    		
    	}
    	// If the insert fails, the method stops here, so the id query never runs on a failed
    	// insert.
    	dbHelper.myDb.execSQL(sql, bindArgs);

    	// last_insert_rowid() belongs to the connection, so it must run on the same myDb right
    	// after the insert and before any other insert. For example, a model with ID 57 returns
    	// 57, and a model with ID 0 returns whatever rowid SQLite just assigned.
    	sql = "select last_insert_rowid() newid";    	
    	Cursor cursor = dbHelper.myDb.rawQuery(sql, null); 
    	// The cursor is closed only inside this branch, when a row was found.
    	if (cursor.moveToFirst()) { 
    		ResultID = cursor.getInt(cursor.getColumnIndex("newid")); 
    		cursor.close(); 
    	}

        return ResultID;
    } 
    
  	// 新增对象
    public int Add(List<MtbMeter_ReadList> list) {
    	MtbMeter_ReadList model = new MtbMeter_ReadList();
    	// All inserts in the list either commit together or not at all; one failing row undoes the
    	// rows already inserted in this call.
    	dbHelper.myDb.beginTransaction( );  //开始事务 
    	
    	try { 
	    	// An empty list runs no statements and commits an empty transaction, and the method
	    	// still returns 1.
	    	for (int i = 0; i < list.size(); i++) {
	    		model = list.get(i); 
				
	        	String sql;
	        	// The same rule as the single-row Add applies per element, so one list can mix
	        	// rows with caller-chosen keys and rows with generated keys.
	        	if (model.ID() > 0) {
	        		sql = "INSERT INTO tbMeter_ReadList (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,ListUID,MeterUID,TitleUID,LastTimeMeterValue,RecordMetValue,DifferenceValue,LastTimeDate,RecordDate,ChargesDueTime,Remark,IsAudit,MeterTypeUID,OpUser,OpTime,IsPost,PostUser,PostTime,IsRece,MeterCode,PhotoUrl) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	        	} else {
	        		sql = "INSERT INTO tbMeter_ReadList (UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,ListUID,MeterUID,TitleUID,LastTimeMeterValue,RecordMetValue,DifferenceValue,LastTimeDate,RecordDate,ChargesDueTime,Remark,IsAudit,MeterTypeUID,OpUser,OpTime,IsPost,PostUser,PostTime,IsRece,MeterCode,PhotoUrl) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	        	}
	        	Object[] bindArgs;
	        	if (model.ID() > 0) {
	        		bindArgs = new Object[]{model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.iType(),model.ListUID(),model.MeterUID(),model.TitleUID(),model.LastTimeMeterValue(),model.RecordMetValue(),model.DifferenceValue(),model.LastTimeDate(),model.RecordDate(),model.ChargesDueTime(),model.Remark(),model.IsAudit(),model.MeterTypeUID(),model.OpUser(),model.OpTime(),model.IsPost(),model.PostUser(),model.PostTime(),model.IsRece(),model.MeterCode(),model.PhotoUrl()};    		
	        	} else {
	        		bindArgs = new Object[]{model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.iType(),model.ListUID(),model.MeterUID(),model.TitleUID(),model.LastTimeMeterValue(),model.RecordMetValue(),model.DifferenceValue(),model.LastTimeDate(),model.RecordDate(),model.ChargesDueTime(),model.Remark(),model.IsAudit(),model.MeterTypeUID(),model.OpUser(),model.OpTime(),model.IsPost(),model.PostUser(),model.PostTime(),model.IsRece(),model.MeterCode(),model.PhotoUrl()};    		    		
	        	}
	        	// Unlike the single-row Add, no row id is read back, so callers who need generated
	        	// keys must query for them afterwards.
	        	dbHelper.myDb.execSQL(sql, bindArgs);
	    	}
	    	
	    	// Reached only if every insert succeeded. Without this call, endTransaction below
	    	// rolls back every insert of the loop.
	    	dbHelper.myDb.setTransactionSuccessful( ); //设置事务处理成功，不设置会自动回滚不提交
    	} 
    	finally { 
    		// Runs on success and on an exception, so the transaction is always ended. On an
    		// exception it rolls back and the exception still propagates to the caller.
    		dbHelper.myDb.endTransaction ( ); //处理完成 
    	};
    	
    	// A fixed value that does not reflect how many rows were written.
    	return 1;
    }    
    
    // 修改对象
    public void Update(MtbMeter_ReadList model) {
    	// The row is chosen by the model's ID, joined into the SQL text rather than bound. _id
    	// itself is never changed. If no row has that ID (for example ID 0 on an unsaved model),
    	// nothing is updated and no error is raised.
    	String sql = "UPDATE tbMeter_ReadList Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,iType=?,ListUID=?,MeterUID=?,TitleUID=?,LastTimeMeterValue=?,RecordMetValue=?,DifferenceValue=?,LastTimeDate=?,RecordDate=?,ChargesDueTime=?,Remark=?,IsAudit=?,MeterTypeUID=?,OpUser=?,OpTime=?,IsPost=?,PostUser=?,PostTime=?,IsRece=?,MeterCode=?,PhotoUrl=? where _id="+String.valueOf(model.ID());
    	// 27 positional values for the 27 SET placeholders, in the same column order as the insert
    	// without _id.
    	Object[] bindArgs = new Object[]{model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.iType(),model.ListUID(),model.MeterUID(),model.TitleUID(),model.LastTimeMeterValue(),model.RecordMetValue(),model.DifferenceValue(),model.LastTimeDate(),model.RecordDate(),model.ChargesDueTime(),model.Remark(),model.IsAudit(),model.MeterTypeUID(),model.OpUser(),model.OpTime(),model.IsPost(),model.PostUser(),model.PostTime(),model.IsRece(),model.MeterCode(),model.PhotoUrl()};    		
    	dbHelper.myDb.execSQL(sql, bindArgs);
    }
    
    // 修改对象
    public void Update(List<MtbMeter_ReadList> list) {
    	MtbMeter_ReadList model = new MtbMeter_ReadList();    	
    	// Same all-or-nothing transaction pattern as the batch Add: every update commits together
    	// or is rolled back.
    	dbHelper.myDb.beginTransaction( );  //开始事务 
    	
    	try { 
	    	for (int i = 0; i < list.size(); i++) {
	    		model = list.get(i); 	    		  
	        	// The statement is rebuilt for each element because the ID is part of the SQL text
	        	// instead of a bound argument.
	        	String sql = "UPDATE tbMeter_ReadList Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,iType=?,ListUID=?,MeterUID=?,TitleUID=?,LastTimeMeterValue=?,RecordMetValue=?,DifferenceValue=?,LastTimeDate=?,RecordDate=?,ChargesDueTime=?,Remark=?,IsAudit=?,MeterTypeUID=?,OpUser=?,OpTime=?,IsPost=?,PostUser=?,PostTime=?,IsRece=?,MeterCode=?,PhotoUrl=? where _id="+String.valueOf(model.ID());
	        	Object[] bindArgs = new Object[]{model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.iType(),model.ListUID(),model.MeterUID(),model.TitleUID(),model.LastTimeMeterValue(),model.RecordMetValue(),model.DifferenceValue(),model.LastTimeDate(),model.RecordDate(),model.ChargesDueTime(),model.Remark(),model.IsAudit(),model.MeterTypeUID(),model.OpUser(),model.OpTime(),model.IsPost(),model.PostUser(),model.PostTime(),model.IsRece(),model.MeterCode(),model.PhotoUrl()};    		
	        	dbHelper.myDb.execSQL(sql, bindArgs);
	    	}
	    	
	    	// Without this call, endTransaction rolls back every update made in the loop.
	    	dbHelper.myDb.setTransactionSuccessful( ); //设置事务处理成功，不设置会自动回滚不提交
    	} 
    	finally { 
    		dbHelper.myDb.endTransaction ( ); //处理完成 
    	};
    }
		
	// 获取对象
    public MtbMeter_ReadList GetModel(String strWhere) {   	    	
    	// strWhere is raw SQL that is added after WHERE as it is; a null strWhere throws a
    	// NullPointerException at the equals check below.
    	String sql = "SELECT * from tbMeter_ReadList";
		// An empty string means no filter, so every row qualifies and only the first one returned
		// is used.
		if (!strWhere.equals("")) {
			sql += " where " + strWhere;
		}			
    	Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
    	
    	MtbMeter_ReadList model = new MtbMeter_ReadList();    	
        // Only the first matching row is read. If there is no match, the caller gets a freshly
        // constructed model with its default values, not null, so the ID has to be checked to tell
        // "not found" apart.
        if (cursor.moveToFirst()) {  
        	model.ID(cursor.getInt(cursor.getColumnIndex("_id")));      	
        	model.UID(cursor.getString(cursor.getColumnIndex("UID")));      	
        	// The getter type for each column (getInt, getString, getDouble) must match the
        	// model's setter, and the column names must match the table exactly; getColumnIndex
        	// gives -1 for an unknown name.
        	model.VER(cursor.getInt(cursor.getColumnIndex("VER")));      	
        	model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));      	
        	model.OP(cursor.getInt(cursor.getColumnIndex("OP")));      	
        	model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));      	
        	model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));      	
        	model.iType(cursor.getInt(cursor.getColumnIndex("iType")));      	
        	model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));      	
        	model.MeterUID(cursor.getString(cursor.getColumnIndex("MeterUID")));      	
        	model.TitleUID(cursor.getString(cursor.getColumnIndex("TitleUID")));      	
        	model.LastTimeMeterValue(cursor.getDouble(cursor.getColumnIndex("LastTimeMeterValue")));      	
        	model.RecordMetValue(cursor.getDouble(cursor.getColumnIndex("RecordMetValue")));      	
        	model.DifferenceValue(cursor.getDouble(cursor.getColumnIndex("DifferenceValue")));      	
        	model.LastTimeDate(cursor.getString(cursor.getColumnIndex("LastTimeDate")));      	
        	model.RecordDate(cursor.getString(cursor.getColumnIndex("RecordDate")));      	
        	model.ChargesDueTime(cursor.getString(cursor.getColumnIndex("ChargesDueTime")));      	
        	model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));      	
        	model.IsAudit(cursor.getInt(cursor.getColumnIndex("IsAudit")));      	
        	model.MeterTypeUID(cursor.getString(cursor.getColumnIndex("MeterTypeUID")));      	
        	model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));      	
        	model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));      	
        	model.IsPost(cursor.getInt(cursor.getColumnIndex("IsPost")));      	
        	model.PostUser(cursor.getString(cursor.getColumnIndex("PostUser")));      	
        	model.PostTime(cursor.getString(cursor.getColumnIndex("PostTime")));      	
        	model.IsRece(cursor.getInt(cursor.getColumnIndex("IsRece")));      	
        	model.MeterCode(cursor.getString(cursor.getColumnIndex("MeterCode")));      	
        	model.PhotoUrl(cursor.getString(cursor.getColumnIndex("PhotoUrl")));      	
        }
        // Closed on both the found and the not-found path.
        cursor.close();
        
		return model;        
    }
    
	// 获取对象
    public MtbMeter_ReadList GetModel(int id) {
    	// Lookup by primary key, so at most one row matches.
    	String sql = "SELECT * from tbMeter_ReadList where _id=?";
    	// rawQuery only accepts string arguments, so the int id is converted; SQLite still
    	// compares it with the integer _id.
    	String[] selectionArgs = new String[]{String.valueOf(id)};
    	
    	Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
    	
    	MtbMeter_ReadList model = new MtbMeter_ReadList();    	
        // As in GetModel(String), a miss returns a default model instead of null.
        if (cursor.moveToFirst()) {  
        	model.ID(cursor.getInt(cursor.getColumnIndex("_id")));      	
        	model.UID(cursor.getString(cursor.getColumnIndex("UID")));      	
        	model.VER(cursor.getInt(cursor.getColumnIndex("VER")));      	
        	model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));      	
        	model.OP(cursor.getInt(cursor.getColumnIndex("OP")));      	
        	model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));      	
        	model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));      	
        	model.iType(cursor.getInt(cursor.getColumnIndex("iType")));      	
        	model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));      	
        	model.MeterUID(cursor.getString(cursor.getColumnIndex("MeterUID")));      	
        	model.TitleUID(cursor.getString(cursor.getColumnIndex("TitleUID")));      	
        	model.LastTimeMeterValue(cursor.getDouble(cursor.getColumnIndex("LastTimeMeterValue")));      	
        	model.RecordMetValue(cursor.getDouble(cursor.getColumnIndex("RecordMetValue")));      	
        	model.DifferenceValue(cursor.getDouble(cursor.getColumnIndex("DifferenceValue")));      	
        	model.LastTimeDate(cursor.getString(cursor.getColumnIndex("LastTimeDate")));      	
        	model.RecordDate(cursor.getString(cursor.getColumnIndex("RecordDate")));      	
        	model.ChargesDueTime(cursor.getString(cursor.getColumnIndex("ChargesDueTime")));      	
        	model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));      	
        	model.IsAudit(cursor.getInt(cursor.getColumnIndex("IsAudit")));      	
        	model.MeterTypeUID(cursor.getString(cursor.getColumnIndex("MeterTypeUID")));      	
        	model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));      	
        	model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));      	
        	model.IsPost(cursor.getInt(cursor.getColumnIndex("IsPost")));      	
        	model.PostUser(cursor.getString(cursor.getColumnIndex("PostUser")));      	
        	model.PostTime(cursor.getString(cursor.getColumnIndex("PostTime")));      	
        	model.IsRece(cursor.getInt(cursor.getColumnIndex("IsRece")));      	
        	model.MeterCode(cursor.getString(cursor.getColumnIndex("MeterCode")));      	
        	model.PhotoUrl(cursor.getString(cursor.getColumnIndex("PhotoUrl")));      	
        }
        cursor.close();
        
		return model;        
    }
	
    // 删除对象
    public void Delete(int id) {
    	// Deletes at most one row; an id with no match changes nothing.
    	String sql = "DELETE FROM tbMeter_ReadList where _id=?";
    	// execSQL takes Object arguments, so the id is bound directly here, without the string
    	// conversion used by the queries.
    	Object[] bindArgs = new Object[]{id};
    	dbHelper.myDb.execSQL(sql, bindArgs);
    }
    
    // 删除对象
    public void Delete(String strWhere) {  
    	// An empty strWhere deletes every row in the table, and strWhere is added as raw SQL.
    	String sql = "DELETE FROM tbMeter_ReadList";
		if (!strWhere.equals("")) {
			sql += " where " + strWhere;
		}			
    	// No bind arguments are used; all values must already be written into strWhere.
    	dbHelper.myDb.execSQL(sql);
    }
    
    // 取行数
    public long GetCount(String strWhere) {
    	// count(*) always returns exactly one row, even when nothing matches, so the unchecked
    	// moveToFirst below is safe to rely on.
    	String sql = "SELECT count(*) FROM tbMeter_ReadList";
		if (!strWhere.equals("")) {
			sql += " where " + strWhere;
		}			
    	Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
        
    	// The return value is ignored; the cursor is positioned on the single count row.
    	cursor.moveToFirst();
        // Column 0 is the only column, count(*). For example, a filter that matches 3 rows returns
        // 3, and no match returns 0.
        long ResultID = cursor.getLong(0);
        cursor.close();
        
        return ResultID;
    }

	// 取分页数据
    public Cursor GetListDataCursor(String strWhere, long startIndex,long maxCount) { 
		// 构造sql语句
    	String sql = "SELECT * FROM tbMeter_ReadList";
		if (!strWhere.equals("")) {
			sql += " WHERE " + strWhere;
		}
		// 加入分页语句
		sql += " LIMIT ?,?";
		// SQLite's "LIMIT offset,count" form: the first ? skips rows and the second caps how many
		// come back. For example, startIndex 20 and maxCount 10 return the 21st to 30th rows.
		// There is no ORDER BY, so page contents depend on SQLite's scan order.
		String[] selectionArgs = new String[]{
    			String.valueOf(startIndex),
    			String.valueOf(maxCount)};
		
        // 执行查询
		Cursor cursor = dbHelper.myDb.rawQuery(sql , selectionArgs); 
		
		// The cursor is returned open and still points before its first row; the caller owns it
		// and has to close it.
		return cursor;   
    }
    
	// 取分页数据
    public List<MtbMeter_ReadList> GetListData(String strWhere, long startIndex,long maxCount) { 
		// 构造sql语句
    	String sql = "SELECT * FROM tbMeter_ReadList";
		if (!strWhere.equals("")) {
			sql += " WHERE " + strWhere;
		}		
		
		// 加入分页语句
		sql += " LIMIT ?,?";
		// The same paging rule as GetListDataCursor: the offset first, then the maximum row count.
		String[] selectionArgs = new String[]{
    			String.valueOf(startIndex),
    			String.valueOf(maxCount)};
		
        // 执行查询
		Cursor cursor = dbHelper.myDb.rawQuery(sql , selectionArgs); 
        
        // 将查询结果返回实体对象列表之中 
        List<MtbMeter_ReadList> models = new ArrayList<MtbMeter_ReadList>();
        // moveToNext starts from before the first row, so every row on the page is read, and an
        // empty page gives an empty list instead of null.
        while (cursor.moveToNext()) {        	
        	// A new model per row is required, since the list stores references; reusing one
        	// object would leave every entry equal to the last row.
        	MtbMeter_ReadList model = new MtbMeter_ReadList();        	
        	model.ID(cursor.getInt(cursor.getColumnIndex("_id")));      	
        	model.UID(cursor.getString(cursor.getColumnIndex("UID")));      	
        	model.VER(cursor.getInt(cursor.getColumnIndex("VER")));      	
        	model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));      	
        	model.OP(cursor.getInt(cursor.getColumnIndex("OP")));      	
        	model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));      	
        	model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));      	
        	model.iType(cursor.getInt(cursor.getColumnIndex("iType")));      	
        	model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));      	
        	model.MeterUID(cursor.getString(cursor.getColumnIndex("MeterUID")));      	
        	model.TitleUID(cursor.getString(cursor.getColumnIndex("TitleUID")));      	
        	model.LastTimeMeterValue(cursor.getDouble(cursor.getColumnIndex("LastTimeMeterValue")));      	
        	model.RecordMetValue(cursor.getDouble(cursor.getColumnIndex("RecordMetValue")));      	
        	model.DifferenceValue(cursor.getDouble(cursor.getColumnIndex("DifferenceValue")));      	
        	model.LastTimeDate(cursor.getString(cursor.getColumnIndex("LastTimeDate")));      	
        	model.RecordDate(cursor.getString(cursor.getColumnIndex("RecordDate")));      	
        	model.ChargesDueTime(cursor.getString(cursor.getColumnIndex("ChargesDueTime")));      	
        	model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));      	
        	model.IsAudit(cursor.getInt(cursor.getColumnIndex("IsAudit")));      	
        	model.MeterTypeUID(cursor.getString(cursor.getColumnIndex("MeterTypeUID")));      	
        	model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));      	
        	model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));      	
        	model.IsPost(cursor.getInt(cursor.getColumnIndex("IsPost")));      	
        	model.PostUser(cursor.getString(cursor.getColumnIndex("PostUser")));      	
        	model.PostTime(cursor.getString(cursor.getColumnIndex("PostTime")));      	
        	model.IsRece(cursor.getInt(cursor.getColumnIndex("IsRece")));      	
        	model.MeterCode(cursor.getString(cursor.getColumnIndex("MeterCode")));      	
        	model.PhotoUrl(cursor.getString(cursor.getColumnIndex("PhotoUrl")));      	
            models.add(model);
        }
        // The cursor is closed here because all of its data has already been copied into the
        // models.
        cursor.close();
		
		return models;   
    }
    
	// 取分页数据
    public List<Map<String, Object>> GetListMap(String strWhere, long startIndex,long maxCount) {
		// 构造sql语句
    	String sql = "SELECT * FROM tbMeter_ReadList";
		if (!strWhere.equals("")) {
			sql += " WHERE " + strWhere;
		}		

		// 加入分页语句
		sql += " LIMIT ?,?";
		// The same offset and limit binding as the other paging methods.
		String[] selectionArgs = new String[]{
    			String.valueOf(startIndex),
    			String.valueOf(maxCount)};
		
        // 执行查询
		Cursor cursor = dbHelper.myDb.rawQuery(sql , selectionArgs); 
        
        // 将查询结果返回实体对象列表之中 
        List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
        while (cursor.moveToNext()) {        	
        	// A new map per row, for the same reason as the new model per row in GetListData.
        	Map<String, Object> map = new HashMap<String, Object>(); 
        	      	  
        	// Keys are the table's column names, with the primary key kept as "_id" instead of the
        	// model's ID name. Values are boxed Integer, String or Double depending on the getter
        	// used.
        	map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));      	  
        	map.put("UID", cursor.getString(cursor.getColumnIndex("UID")));      	  
        	map.put("VER", cursor.getInt(cursor.getColumnIndex("VER")));      	  
        	map.put("PINYIN", cursor.getString(cursor.getColumnIndex("PINYIN")));      	  
        	map.put("OP", cursor.getInt(cursor.getColumnIndex("OP")));      	  
        	map.put("IsDel", cursor.getInt(cursor.getColumnIndex("IsDel")));      	  
        	map.put("CommunityUID", cursor.getString(cursor.getColumnIndex("CommunityUID")));      	  
        	map.put("iType", cursor.getInt(cursor.getColumnIndex("iType")));      	  
        	map.put("ListUID", cursor.getString(cursor.getColumnIndex("ListUID")));      	  
        	map.put("MeterUID", cursor.getString(cursor.getColumnIndex("MeterUID")));      	  
        	map.put("TitleUID", cursor.getString(cursor.getColumnIndex("TitleUID")));      	  
        	map.put("LastTimeMeterValue", cursor.getDouble(cursor.getColumnIndex("LastTimeMeterValue")));      	  
        	map.put("RecordMetValue", cursor.getDouble(cursor.getColumnIndex("RecordMetValue")));      	  
        	map.put("DifferenceValue", cursor.getDouble(cursor.getColumnIndex("DifferenceValue")));      	  
        	map.put("LastTimeDate", cursor.getString(cursor.getColumnIndex("LastTimeDate")));      	  
        	map.put("RecordDate", cursor.getString(cursor.getColumnIndex("RecordDate")));      	  
        	map.put("ChargesDueTime", cursor.getString(cursor.getColumnIndex("ChargesDueTime")));      	  
        	map.put("Remark", cursor.getString(cursor.getColumnIndex("Remark")));      	  
        	map.put("IsAudit", cursor.getInt(cursor.getColumnIndex("IsAudit")));      	  
        	map.put("MeterTypeUID", cursor.getString(cursor.getColumnIndex("MeterTypeUID")));      	  
        	map.put("OpUser", cursor.getString(cursor.getColumnIndex("OpUser")));      	  
        	map.put("OpTime", cursor.getString(cursor.getColumnIndex("OpTime")));      	  
        	map.put("IsPost", cursor.getInt(cursor.getColumnIndex("IsPost")));      	  
        	map.put("PostUser", cursor.getString(cursor.getColumnIndex("PostUser")));      	  
        	map.put("PostTime", cursor.getString(cursor.getColumnIndex("PostTime")));      	  
        	map.put("IsRece", cursor.getInt(cursor.getColumnIndex("IsRece")));      	  
        	map.put("MeterCode", cursor.getString(cursor.getColumnIndex("MeterCode")));      	  
        	map.put("PhotoUrl", cursor.getString(cursor.getColumnIndex("PhotoUrl")));      	  
            models.add(map);
        }
        // Closed after all rows are copied, so the returned maps do not depend on the cursor.
        cursor.close();
		
		return models;   
    }
    
    // 关闭数据库
    public void close() {
    	// dbHelper is set in the constructor, so this check only matters if the field was cleared;
    	// after close, this object should not be used for further queries.
    	if (dbHelper != null) {
    		dbHelper.close();
    	}   	
    }
}
