/*
 * Maps rows of the SQLite table tbMeter_Info to MtbMeter_Info objects and back, through a DBHelper
 * created in the constructor whose myDb handle every data method uses directly. Inserts bind the
 * nineteen data columns by position, putting _id first only when the model carries a positive ID,
 * and updates rewrite all nineteen columns of one _id. Reads either fill one model, build a list
 * of models or of column-keyed maps, or hand back a raw paged Cursor. Several methods take a
 * caller-written condition that is appended after " where " unless it is the empty string. close()
 * releases the helper when the caller is finished.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbMeter_Info;

/**
* 表tbMeter_Info数据操作类
*/
public class DtbMeter_Info
{
	/**
	 * Created once per instance; every query and statement goes through its myDb field, and
	 * close() hands it back.
	 */
	private DBHelper dbHelper; // 数据访问接口
	
	/**
	* 构造函数
	* @param _myApp 当前App
	*/
	public DtbMeter_Info (Context _myApp) {
		// Each DtbMeter_Info builds its own DBHelper from the given Context, so two instances hold
		// two separate helpers.
		dbHelper = new DBHelper(_myApp);
	}
	
	/**
	* 插入一条新记录
	* @param model mtbMeter_Info实体模型
	* @return 新的自增长编号
	*/	
	public int Add(MtbMeter_Info model)
	{
		// Keeps 0 if the rowid query yields no row, so the caller gets 0 rather than an exception
		// in that case.
		int ResultID=0; // 新的自增长编号
		String sql="";
		// An ID of 0 or below means SQLite assigns _id itself; a positive ID such as 57 is written
		// explicitly as row 57.
		if (model.ID()>0) {
			// with id
			sql = "INSERT INTO tbMeter_Info (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,ListUID,MeterUID,MeterIniValue,MeterCode,MeterName,MeterInitDate,OpUser,OpTime,LastReadTime,LastReadValue,IsRead,AndroidTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		}
		else {
			// no id
			sql = "INSERT INTO tbMeter_Info (UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,ListUID,MeterUID,MeterIniValue,MeterCode,MeterName,MeterInitDate,OpUser,OpTime,LastReadTime,LastReadValue,IsRead,AndroidTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		}
		// Binding is positional, so each array must list values in exactly the order of its
		// statement's column list; adding a column means editing both SQL strings and both arrays.
		if (model.ID()>0)
			dbHelper.myDb.execSQL(sql, new Object[] { model.ID(),model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.iType(), model.ListUID(), model.MeterUID(), model.MeterIniValue(), model.MeterCode(), model.MeterName(), model.MeterInitDate(), model.OpUser(), model.OpTime(), model.LastReadTime(), model.LastReadValue(), model.IsRead(), model.AndroidTime()});
		else
			dbHelper.myDb.execSQL(sql, new Object[] { model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.iType(), model.ListUID(), model.MeterUID(), model.MeterIniValue(), model.MeterCode(), model.MeterName(), model.MeterInitDate(), model.OpUser(), model.OpTime(), model.LastReadTime(), model.LastReadValue(), model.IsRead(), model.AndroidTime()});
		// get id
		sql="select last_insert_rowid() newid";
		// last_insert_rowid() is tracked per connection, so it must run on the same myDb straight
		// after the insert; it gives back the supplied ID when one was given, otherwise the
		// generated one.
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			// Looked up by the alias newid given in the query above.
			ResultID = cursor.getInt(cursor.getColumnIndex("newid"));
			cursor.close();
		}
		return ResultID;
	}
	/**
	* 批量插入记录
	* @param list mtbMeter_Info列表
	*/	
	public int Add(List<MtbMeter_Info> list)
	{
		// Only a placeholder; it is replaced by each list element in turn.
		MtbMeter_Info model = new MtbMeter_Info();
		// One transaction around all inserts means either every row is committed or, if any
		// execSQL throws, none of them are.
		dbHelper.myDb.beginTransaction(); // 开始事务
		try {
			// Each element follows the same rule as the single-row Add: a positive ID is inserted
			// explicitly, anything else gets a generated _id. An empty list commits an empty
			// transaction.
			for (int i = 0; i < list.size(); i++) {
				model=list.get(i);
				String sql="";
				if (model.ID()>0) {
					// with id
					sql = "INSERT INTO tbMeter_Info (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,ListUID,MeterUID,MeterIniValue,MeterCode,MeterName,MeterInitDate,OpUser,OpTime,LastReadTime,LastReadValue,IsRead,AndroidTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				}
				else {
					// no id
					sql = "INSERT INTO tbMeter_Info (UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,ListUID,MeterUID,MeterIniValue,MeterCode,MeterName,MeterInitDate,OpUser,OpTime,LastReadTime,LastReadValue,IsRead,AndroidTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				}
				if (model.ID()>0)
					dbHelper.myDb.execSQL(sql, new Object[] { model.ID(),model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.iType(), model.ListUID(), model.MeterUID(), model.MeterIniValue(), model.MeterCode(), model.MeterName(), model.MeterInitDate(), model.OpUser(), model.OpTime(), model.LastReadTime(), model.LastReadValue(), model.IsRead(), model.AndroidTime()});
				else
					dbHelper.myDb.execSQL(sql, new Object[] { model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.iType(), model.ListUID(), model.MeterUID(), model.MeterIniValue(), model.MeterCode(), model.MeterName(), model.MeterInitDate(), model.OpUser(), model.OpTime(), model.LastReadTime(), model.LastReadValue(), model.IsRead(), model.AndroidTime()});
			}
			// Reached only when no insert threw; without this mark, endTransaction rolls the whole
			// batch back.
			dbHelper.myDb.setTransactionSuccessful(); // 设置事务标志为成功，当结束事务时就会提交事务
		} finally {
			// In finally so the transaction is always ended; an exception from an insert still
			// propagates to the caller after the rollback.
			dbHelper.myDb.endTransaction(); // 结束事务
		}
		// Returns 1 whenever no exception escaped, whatever the list size, so the value is not a
		// row count.
		return 1;
	}
	
	/**
	* 更新一条记录
	* @param model mtbMeter_Info实体模型
	*/
	public void Update(MtbMeter_Info model)
	{
		// The _id is concatenated as a number while the nineteen data values are bound. If no row
		// has that _id, the UPDATE changes nothing and raises no error.
		String sql = "UPDATE tbMeter_Info Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,iType=?,ListUID=?,MeterUID=?,MeterIniValue=?,MeterCode=?,MeterName=?,MeterInitDate=?,OpUser=?,OpTime=?,LastReadTime=?,LastReadValue=?,IsRead=?,AndroidTime=? where _id="+String.valueOf(model.ID());
		dbHelper.myDb.execSQL(sql, new Object[] { model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.iType(), model.ListUID(), model.MeterUID(), model.MeterIniValue(), model.MeterCode(), model.MeterName(), model.MeterInitDate(), model.OpUser(), model.OpTime(), model.LastReadTime(), model.LastReadValue(), model.IsRead(), model.AndroidTime()});
	}

	/**
	* 依查询条件获取单条实体记录
	* @param strWhere 查询条件
	* @return 单条实体记录
	*/
	public MtbMeter_Info GetModel(String strWhere)
	{
		String sql = "SELECT * from tbMeter_Info";
		// An empty strWhere reads the whole table; any other text is inserted verbatim, e.g.
		// "MeterCode='A1'" gives "SELECT * from tbMeter_Info where MeterCode='A1'". A null
		// strWhere throws NullPointerException here.
		if (!strWhere.equals("")) sql+=" where "+strWhere;
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);    
		// When no row matches, this freshly constructed model is returned as is, so callers get an
		// object, never null, and must detect absence from its fields.
		MtbMeter_Info model = new MtbMeter_Info();
		// Only the first row is read even if several match; with no ORDER BY, the query does not
		// fix which row that is.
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
			model.MeterIniValue(cursor.getDouble(cursor.getColumnIndex("MeterIniValue")));
			model.MeterCode(cursor.getString(cursor.getColumnIndex("MeterCode")));
			model.MeterName(cursor.getString(cursor.getColumnIndex("MeterName")));
			model.MeterInitDate(cursor.getString(cursor.getColumnIndex("MeterInitDate")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
			model.LastReadTime(cursor.getString(cursor.getColumnIndex("LastReadTime")));
			model.LastReadValue(cursor.getDouble(cursor.getColumnIndex("LastReadValue")));
			model.IsRead(cursor.getInt(cursor.getColumnIndex("IsRead")));
			model.AndroidTime(cursor.getString(cursor.getColumnIndex("AndroidTime")));
		}
		// Closed whether or not a row was found.
		cursor.close();
		return model;
	}

	/**
	* 依记录主标识编号获取单条实体记录
	* @param id 记录主标识编号
	* @return 单条实体记录
	*/
	public MtbMeter_Info GetModel(int id)
	{
		String sql = "SELECT * from tbMeter_Info where _id=?";
		// rawQuery accepts only String arguments, so the int id is turned into text here.
		String[] selectionArgs = {id+""};
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);    
		MtbMeter_Info model = new MtbMeter_Info();
		// Same field-by-field copy as GetModel(String); an unmatched id likewise returns the
		// unfilled model.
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
			model.MeterIniValue(cursor.getDouble(cursor.getColumnIndex("MeterIniValue")));
			model.MeterCode(cursor.getString(cursor.getColumnIndex("MeterCode")));
			model.MeterName(cursor.getString(cursor.getColumnIndex("MeterName")));
			model.MeterInitDate(cursor.getString(cursor.getColumnIndex("MeterInitDate")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
			model.LastReadTime(cursor.getString(cursor.getColumnIndex("LastReadTime")));
			model.LastReadValue(cursor.getDouble(cursor.getColumnIndex("LastReadValue")));
			model.IsRead(cursor.getInt(cursor.getColumnIndex("IsRead")));
			model.AndroidTime(cursor.getString(cursor.getColumnIndex("AndroidTime")));
		}
		cursor.close();
		return model;
	}
	
	/**
	* 删除指定_id的一条记录
	* @param id 记录主标识编号
	*/
	public void Delete(int id)
	{
		String sql="DELETE FROM tbMeter_Info where _id=?";
		// execSQL binds Object arguments, so the id can stay an int here, unlike in GetModel(int).
		Object[] args={id};
		dbHelper.myDb.execSQL(sql,args);
	}

	/**
	* 依查询条件删除记录
	* @param strWhere 查询条件
	*/
	public void Delete(String strWhere)
	{
		String sql="DELETE FROM tbMeter_Info";
		// With an empty strWhere, the statement has no where clause and deletes every row in the
		// table.
		if (!strWhere.equals("")) sql+=" where "+strWhere;
		dbHelper.myDb.execSQL(sql);
	}
	
	/**
	* 获得数据列表的记录数
	* @return 记录数
	*/
	public long GetCount(String strWhere)
	{
		String sql="SELECT count(*) FROM tbMeter_Info";
		// The same condition rule as the other methods applies, so an empty string counts all
		// rows.
		if (!strWhere.equals("")) sql+=" where "+strWhere;
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		// count(*) without GROUP BY always yields exactly one row, so column 0 of the first row
		// holds the count even when nothing matches (it is then 0).
		cursor.moveToFirst();
		long ResultID = cursor.getLong(0);
		cursor.close();
		return ResultID;
	}
	
	/**
	* 获取分页数据
	* @param strWhere where语句条件
	* @param startIndex 开始下标位置
	* @param maxCount 一次取出的最大记录数
	* @return SQLiteDatabase.rawQuery()
	*/
	public Cursor GetListDataCursor(String strWhere, long startIndex,long maxCount)
	{
		String sql = "SELECT * FROM tbMeter_Info";
		if (!strWhere.equals("")) sql+=" WHERE "+strWhere;
		// SQLite reads "LIMIT a,b" as offset a, count b. For example, startIndex 40 and maxCount
		// 20 return the 41st to 60th rows of the result, or fewer near the end.
		sql += " LIMIT ?,?";
		String[] selectionArgs = {String.valueOf(startIndex),String.valueOf(maxCount)};
		// The cursor is returned open and positioned before the first row; the caller owns it and
		// must close it.
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		return cursor;
	}
	/**
	* 获取分页数据
	* @param strWhere where语句条件
	* @param startIndex 开始下标位置
	* @param maxCount 一次取出的最大记录数
	* @return 当前页的数据集合
	*/
	public List<MtbMeter_Info> GetListData(String strWhere, long startIndex,long maxCount)
	{
		String sql = "SELECT * FROM tbMeter_Info";
		if (!strWhere.equals("")) sql+=" WHERE "+strWhere;
		sql += " LIMIT ?,?";
		String[] selectionArgs = {String.valueOf(startIndex),String.valueOf(maxCount)};
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		List<MtbMeter_Info> models = new ArrayList<MtbMeter_Info>();
		// Starting before the first row, moveToNext visits each row of the page once; an empty
		// page leaves the list empty.
		while (cursor.moveToNext()) {
			// A new model for every row, so list elements never share state.
			MtbMeter_Info model = new MtbMeter_Info();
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
			model.MeterIniValue(cursor.getDouble(cursor.getColumnIndex("MeterIniValue")));
			model.MeterCode(cursor.getString(cursor.getColumnIndex("MeterCode")));
			model.MeterName(cursor.getString(cursor.getColumnIndex("MeterName")));
			model.MeterInitDate(cursor.getString(cursor.getColumnIndex("MeterInitDate")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
			model.LastReadTime(cursor.getString(cursor.getColumnIndex("LastReadTime")));
			model.LastReadValue(cursor.getDouble(cursor.getColumnIndex("LastReadValue")));
			model.IsRead(cursor.getInt(cursor.getColumnIndex("IsRead")));
			model.AndroidTime(cursor.getString(cursor.getColumnIndex("AndroidTime")));
			// The list keeps the order in which the cursor returned the rows.
			models.add(model);
		}
		cursor.close();
		return models;
	}

	/**
	* 获取分页数据集合(存Map)
	* @param strWhere where语句条件
	* @param startIndex 开始下标位置
	* @param maxCount 一次取出的最大记录数
	* @return 当前页的数据集合
	*/
	public List<Map<String, Object>> GetListMap(String strWhere, long startIndex, long maxCount)
	{
		String sql = "SELECT * FROM tbMeter_Info";
		if (!strWhere.equals("")) sql+=" WHERE "+strWhere;
		sql += " LIMIT ?,?";
		String[] selectionArgs = {String.valueOf(startIndex),String.valueOf(maxCount)};
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
		while (cursor.moveToNext()) {
			// A fresh map per row, keyed by the column names, including "_id" rather than "ID".
			// Values are boxed as Integer, String or Double to match the getters used.
			Map<String, Object> map = new HashMap<String, Object>();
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
			map.put("MeterIniValue", cursor.getDouble(cursor.getColumnIndex("MeterIniValue")));
			map.put("MeterCode", cursor.getString(cursor.getColumnIndex("MeterCode")));
			map.put("MeterName", cursor.getString(cursor.getColumnIndex("MeterName")));
			map.put("MeterInitDate", cursor.getString(cursor.getColumnIndex("MeterInitDate")));
			map.put("OpUser", cursor.getString(cursor.getColumnIndex("OpUser")));
			map.put("OpTime", cursor.getString(cursor.getColumnIndex("OpTime")));
			map.put("LastReadTime", cursor.getString(cursor.getColumnIndex("LastReadTime")));
			map.put("LastReadValue", cursor.getDouble(cursor.getColumnIndex("LastReadValue")));
			map.put("IsRead", cursor.getInt(cursor.getColumnIndex("IsRead")));
			map.put("AndroidTime", cursor.getString(cursor.getColumnIndex("AndroidTime")));
			models.add(map);
		}
		// The cursor is closed before returning, so the maps are the only copy of the page.
		cursor.close();
		return models;	
	}

	/**
	* 关闭所有数据库连接
	*/
	public void close(){
		// Closes only the helper this instance created; other DtbMeter_Info instances keep their
		// own.
		if (dbHelper!=null) dbHelper.close();
	}
	
}
