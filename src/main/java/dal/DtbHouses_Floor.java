/*
 * Reads and writes rows of the SQLite table tbHouses_Floor through the myDb handle of a DBHelper,
 * turning rows into MtbHouses_Floor objects and back. Inserts write an explicit _id only when the
 * model's ID is positive; otherwise SQLite assigns the key. Updates and deletes find rows either
 * by _id or by a where clause the caller builds. Reads return a single model, a row count, a raw
 * Cursor, a list of models or a list of column-name maps. Each instance creates its own DBHelper
 * in the constructor and releases it in close(), so calls must come before close().
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbHouses_Floor;

/**
 * 楼栋
 */
public class DtbHouses_Floor {


	/**
	 * Holds the myDb handle that every method here uses; one helper per instance, shared by all
	 * calls until close().
	 */
	private DBHelper dbHelper;

	public DtbHouses_Floor(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * 增加一条数据
	 */
	public int  Add(MtbHouses_Floor model) {
		// Stays 0 if the rowid query below returns no row.
		int ResultID = 0;
		String sql = null;
		// A positive ID means the caller supplies the primary key; with 0 or a negative ID the _id
		// column is left out and SQLite picks the next rowid. Example: ID 5 inserts a row with _id
		// 5, while ID 0 gets a generated key.
		if (model.ID() > 0) {
			sql = "INSERT INTO tbHouses_Floor (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,BuildName,BuildCode,Remark,SortNum,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		} else {
			sql = "INSERT INTO tbHouses_Floor (UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,BuildName,BuildCode,Remark,SortNum,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
		}
		Object[] bindArgs;

		if (model.ID() > 0) {
			// The order of these values must match the column list in the SQL exactly, or values
			// land in the wrong columns.
			bindArgs = new Object[] {
				model.ID(),
				model.UID(),
				model.VER(),
				model.PINYIN(),
				model.OP(),
				model.IsDel(),
				model.CommunityUID(),
				model.iType(),
				model.BuildName(),
				model.BuildCode(),
				model.Remark(),
				model.SortNum(),
				model.OpUser(),
				model.OpTime(),
			};
			
			dbHelper.myDb.execSQL(sql, bindArgs);

		} else {
			bindArgs = new Object[] {
				model.UID(),
				model.VER(),
				model.PINYIN(),
				model.OP(),
				model.IsDel(),
				model.CommunityUID(),
				model.iType(),
				model.BuildName(),
				model.BuildCode(),
				model.Remark(),
				model.SortNum(),
				model.OpUser(),
				model.OpTime(),
			};
			
			dbHelper.myDb.execSQL(sql, bindArgs);

		}
		// last_insert_rowid() reports the rowid of the latest insert on this connection, so it
		// must run right after execSQL on the same myDb; for an explicit ID it equals that ID.
		sql = "select last_insert_rowid() newid";

		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			ResultID = cursor.getInt(cursor.getColumnIndex("newid"));
			cursor.close();
		}
		return ResultID;
	}

	/**
	 * Runs every insert inside one transaction, so either all rows are stored or, if any execSQL
	 * throws, none are. Returns 1 on success and does not report generated keys; an empty list
	 * commits nothing and still returns 1.
	 */
	public int  Add(List<MtbHouses_Floor> list) {
		MtbHouses_Floor model;

		dbHelper.myDb.beginTransaction();
		String sql;
		try {
			for (int i = 0; i < list.size(); i++) {

				model=list.get(i);
		
				Object[] bindArgs;

				// Each element follows the same key rule as the single insert, so one list may mix
				// explicit and generated keys.
				if (model.ID() > 0) {
					sql = "INSERT INTO tbHouses_Floor (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,BuildName,BuildCode,Remark,SortNum,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				} else {
					sql = "INSERT INTO tbHouses_Floor (UID,VER,PINYIN,OP,IsDel,CommunityUID,iType,BuildName,BuildCode,Remark,SortNum,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
				}
				if (model.ID() > 0) {
					bindArgs = new Object[] {
						model.ID(),
						model.UID(),
						model.VER(),
						model.PINYIN(),
						model.OP(),
						model.IsDel(),
						model.CommunityUID(),
						model.iType(),
						model.BuildName(),
						model.BuildCode(),
						model.Remark(),
						model.SortNum(),
						model.OpUser(),
						model.OpTime(),
					};
					
					dbHelper.myDb.execSQL(sql, bindArgs);

				} else {
					bindArgs = new Object[] {
						model.UID(),
						model.VER(),
						model.PINYIN(),
						model.OP(),
						model.IsDel(),
						model.CommunityUID(),
						model.iType(),
						model.BuildName(),
						model.BuildCode(),
						model.Remark(),
						model.SortNum(),
						model.OpUser(),
						model.OpTime(),
					};
					
					dbHelper.myDb.execSQL(sql, bindArgs);

				}

			}
			// Reached only when every insert succeeded; without this call endTransaction rolls the
			// whole batch back.
			dbHelper.myDb.setTransactionSuccessful();
			return 1;
		} finally {
			// Runs on both success and exception, so the transaction is always ended and the
			// connection is not left inside it.
			dbHelper.myDb.endTransaction();
		}
	}

	/**
	 * 更新一条数据
	 */
	public void  Update(MtbHouses_Floor model) {

		// The key is joined into the SQL as an int while the other fields are bound; an ID with no
		// matching row changes nothing and gives no error.
		String sql = "UPDATE tbHouses_Floor Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,iType=?,BuildName=?,BuildCode=?,Remark=?,SortNum=?,OpUser=?,OpTime=? where _id="
				+ String.valueOf(model.ID());
		
		Object[] bindArgs = new Object[] {
			model.UID(),
			model.VER(),
			model.PINYIN(),
			model.OP(),
			model.IsDel(),
			model.CommunityUID(),
			model.iType(),
			model.BuildName(),
			model.BuildCode(),
			model.Remark(),
			model.SortNum(),
			model.OpUser(),
			model.OpTime(),
		};

		dbHelper.myDb.execSQL(sql, bindArgs);
	}

	/**
	 * 得到一个对象实体
	 */
	public MtbHouses_Floor GetModel(String strWhere) {
		// strWhere is appended as raw SQL after "where", so it must be a valid SQLite condition.
		// An empty string selects every row, and null throws NullPointerException at equals.
		String sql = "SELECT * from tbHouses_Floor";
		if (!strWhere.equals("")) {
			sql = sql + " where " + strWhere;
		}
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		MtbHouses_Floor model = new MtbHouses_Floor();

		// Only the first matching row is read. With no match, the result is a freshly constructed
		// MtbHouses_Floor rather than null, so callers must inspect its fields to tell.
		if (cursor.moveToFirst()) {
		
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
					
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
					
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
					
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
					
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
					
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
					
			model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
					
			model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
					
			model.BuildName(cursor.getString(cursor.getColumnIndex("BuildName")));
					
			model.BuildCode(cursor.getString(cursor.getColumnIndex("BuildCode")));
					
			model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));
					
			model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
					
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
					
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
					
		}
		cursor.close();
		return model;
	}

	/**
	 * 得到一个对象实体
	 */
	public MtbHouses_Floor GetModel(int id) {
		String sql = "SELECT * from tbHouses_Floor where _id=?";

		// rawQuery accepts only string arguments, so the int id is passed as text.
		String[] selectionArgs = new String[] { id+"" };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		MtbHouses_Floor model = new MtbHouses_Floor();

		// As in the string overload, a missing id returns an unfilled model instead of null.
		if (cursor.moveToFirst()) {
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
					
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
					
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
					
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
					
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
					
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
					
			model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
					
			model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
					
			model.BuildName(cursor.getString(cursor.getColumnIndex("BuildName")));
					
			model.BuildCode(cursor.getString(cursor.getColumnIndex("BuildCode")));
					
			model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));
					
			model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
					
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
					
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
					
		}
		cursor.close();
		return model;
	}


	public void  Delete(int id) {


		// Removes at most the one row whose key equals id; an unknown id deletes nothing.
		String sql = "DELETE FROM tbHouses_Floor where _id=?";

		Object[] bindArgs = new Object[] {id};

		dbHelper.myDb.execSQL(sql, bindArgs);
	}


	/**
	 * 根据条件删除部分数据
	 */
	public void  Delete(String strWhere) {

		// An empty strWhere deletes every row in the table.
		String sql = "DELETE FROM tbHouses_Floor";
		if (!strWhere.equals(""))
			sql = sql + " where " + strWhere;

		dbHelper.myDb.execSQL(sql);
	}

	/**
	 * 获取选定条件的数据（条数）
	 */
	public long GetCount(String strWhere) {
		String sql = "SELECT count(*) FROM tbHouses_Floor";
		if (!strWhere.equals(""))
			sql = sql + " where " + strWhere;

		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		// count(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
		// total.
		cursor.moveToFirst();
		long ResultID = cursor.getLong(0);

		cursor.close();
		return ResultID;
	}

	/**
	 * 获取自定义查询语句的数据(游标)
	 */
	public Cursor GetListDataCursor(String strWhere, long startIndex, long maxCount) {

		// The caller owns the returned cursor and must close it; it reads through myDb, so it must
		// be used up before close() is called here.
		String sql = "SELECT * FROM tbHouses_Floor";
		if (!strWhere.equals(""))
			sql = sql + " WHERE " + strWhere;
		// LIMIT ?,? takes the offset first, then the count: startIndex 20 and maxCount 10 return
		// rows 21 to 30 of the result. There is no ORDER BY, so paging follows whatever row order
		// SQLite produces.
		sql = sql + " LIMIT ?,?";

		String[] selectionArgs = new String[] { String.valueOf(startIndex),
				String.valueOf(maxCount) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		return cursor;
	}

	/**
	 * 获取List对象
	 */
	public List<MtbHouses_Floor> GetListData(String strWhere, long startIndex, long maxCount) {
		String sql = "SELECT * FROM tbHouses_Floor";
		if (!strWhere.equals(""))
			sql = sql + " WHERE " + strWhere;
		sql = sql + " LIMIT ?,?";

		String[] selectionArgs = new String[] { String.valueOf(startIndex),
				String.valueOf(maxCount) };

		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		List<MtbHouses_Floor> models = new ArrayList<MtbHouses_Floor>();

		MtbHouses_Floor model;
		// moveToNext starts before the first row, so each row is visited once; an empty result
		// gives an empty list.
		while (cursor.moveToNext()) {
			model = new MtbHouses_Floor();
			
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
			
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
			
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
			
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
			
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
			
			model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
			
			model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
			
			model.BuildName(cursor.getString(cursor.getColumnIndex("BuildName")));
			
			model.BuildCode(cursor.getString(cursor.getColumnIndex("BuildCode")));
			
			model.Remark(cursor.getString(cursor.getColumnIndex("Remark")));
			
			model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
			
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
			
			models.add(model);
		}
		cursor.close();
		return models;
	}
	
	/**
	 * Same query and paging as GetListData, but each row becomes a HashMap keyed by column name,
	 * with integer columns boxed as Integer and text columns as String.
	 */
	public List<Map<String,Object>> GetListMap(String strWhere,long startIndex, long maxCount) {
		String sql = "SELECT * FROM tbHouses_Floor";
		if (!strWhere.equals(""))
			sql = sql + " WHERE " + strWhere;
		sql = sql + " LIMIT ?,?";

		String[] selectionArgs = new String[] { String.valueOf(startIndex),
				String.valueOf(maxCount) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
		Map<String, Object> model;
		while (cursor.moveToNext()) {
			model = new HashMap<String, Object>();
			
			model.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
			
			model.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
			
			model.put("VER", cursor.getInt(cursor.getColumnIndex("VER")));
			
			model.put("PINYIN", cursor.getString(cursor.getColumnIndex("PINYIN")));
			
			model.put("OP", cursor.getInt(cursor.getColumnIndex("OP")));
			
			model.put("IsDel", cursor.getInt(cursor.getColumnIndex("IsDel")));
			
			model.put("CommunityUID", cursor.getString(cursor.getColumnIndex("CommunityUID")));
			
			model.put("iType", cursor.getInt(cursor.getColumnIndex("iType")));
			
			model.put("BuildName", cursor.getString(cursor.getColumnIndex("BuildName")));
			
			model.put("BuildCode", cursor.getString(cursor.getColumnIndex("BuildCode")));
			
			model.put("Remark", cursor.getString(cursor.getColumnIndex("Remark")));
			
			model.put("SortNum", cursor.getInt(cursor.getColumnIndex("SortNum")));
			
			model.put("OpUser", cursor.getString(cursor.getColumnIndex("OpUser")));
			
			model.put("OpTime", cursor.getString(cursor.getColumnIndex("OpTime")));
			
			models.add(model);
		}
		cursor.close();
		return models;
	}

  
	/**
	 * Guards against a null helper; after this the instance must not be used again, since every
	 * method reaches through dbHelper.myDb.
	 */
	public void close() {
		if(dbHelper!=null){
			dbHelper.close();
		}
	}
	
}
