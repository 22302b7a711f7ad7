/*
 * Reads and writes rows of the SQLite table tbHouses_Unit through the myDb database of a DBHelper
 * that each instance builds from the given Context. Rows move between the table and MtbHouses_Unit
 * objects through one fixed column list: _id plus seventeen data columns, copied field by field in
 * every insert, update and read path. Several methods take a raw SQL condition that is appended
 * after WHERE, and an empty string means no filter. Callers call close when finished, and a Cursor
 * returned by GetListDataCursor stays open until its caller closes it.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbHouses_Unit;

public class DtbHouses_Unit {
	/**
	 * Created once per instance in the constructor; every method reaches the table through its
	 * myDb field.
	 */
	private DBHelper dbHelper;

	public DtbHouses_Unit(Context context) {
		dbHelper = new DBHelper(context);
	}

	// 添加一条记录
	public int Add(MtbHouses_Unit model) {
		int ResultID = 0;
		String sql;

		// An ID above zero is written into _id explicitly, so a row can keep an ID it already has;
		// with zero or a negative ID the column is left out and SQLite assigns the next rowid.
		if (model.ID() > 0) {
			sql = "INSERT INTO tbHouses_Unit (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,FloorUID,UnitName,UnitCode,iCol,iRow,UnitAutoCode,SortNum,IsAutoCode,AutoCodeTime,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		} else {
			sql = "INSERT INTO tbHouses_Unit (UID,VER,PINYIN,OP,IsDel,CommunityUID,FloorUID,UnitName,UnitCode,iCol,iRow,UnitAutoCode,SortNum,IsAutoCode,AutoCodeTime,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		}
		if (model.ID() > 0) {
			Object obj[] = { model.ID(), model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.FloorUID(), model.UnitName(), model.UnitCode(), model.iCol(), model.iRow(), model.UnitAutoCode(), model.SortNum(), model.IsAutoCode(), model.AutoCodeTime(), model.OpUser(), model.OpTime() };
			dbHelper.myDb.execSQL(sql, obj);
		} else {
			Object obj[] = { model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.FloorUID(), model.UnitName(), model.UnitCode(), model.iCol(), model.iRow(), model.UnitAutoCode(), model.SortNum(), model.IsAutoCode(), model.AutoCodeTime(), model.OpUser(), model.OpTime() };
			dbHelper.myDb.execSQL(sql, obj);
		}
		// 得到最新后的ID
		sql = "select last_insert_rowid() newid";
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		// ResultID stays 0 when the query gives back no row, so 0 means no ID was read.
		if (cursor.moveToFirst()) {
			ResultID = cursor.getInt(cursor.getColumnIndex("newid"));
			cursor.close();
		}
		return ResultID;
	}

	// 批量添加记录
	public int Add(List<MtbHouses_Unit> list) {
		MtbHouses_Unit model = new MtbHouses_Unit();
		// One transaction around the whole loop makes the batch all-or-nothing and avoids a
		// separate commit for each row.
		dbHelper.myDb.beginTransaction(); // 手动设置开始事务
		try {
			for (int i = 0; i < list.size(); i++) {
				model = list.get(i);
				String sql;
				// Each row picks its own statement, so one list may mix models that have explicit
				// IDs with models that let SQLite assign them.
				if (model.ID() > 0) {
					sql = "INSERT INTO tbHouses_Unit (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,FloorUID,UnitName,UnitCode,iCol,iRow,UnitAutoCode,SortNum,IsAutoCode,AutoCodeTime,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				} else {
					sql = "INSERT INTO tbHouses_Unit (UID,VER,PINYIN,OP,IsDel,CommunityUID,FloorUID,UnitName,UnitCode,iCol,iRow,UnitAutoCode,SortNum,IsAutoCode,AutoCodeTime,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				}
				if (model.ID() > 0) {
					Object obj[] = { model.ID(), model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.FloorUID(), model.UnitName(), model.UnitCode(), model.iCol(), model.iRow(), model.UnitAutoCode(), model.SortNum(), model.IsAutoCode(), model.AutoCodeTime(), model.OpUser(), model.OpTime() };
					dbHelper.myDb.execSQL(sql, obj);
				} else {
					Object obj[] = { model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.FloorUID(), model.UnitName(), model.UnitCode(), model.iCol(), model.iRow(), model.UnitAutoCode(), model.SortNum(), model.IsAutoCode(), model.AutoCodeTime(), model.OpUser(), model.OpTime() };
					dbHelper.myDb.execSQL(sql, obj);
				}
			}
			// Reached only if every insert succeeded; if any execSQL throws, this is skipped and
			// endTransaction in the finally block rolls back the whole batch while the exception
			// propagates.
			dbHelper.myDb.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} finally {
			dbHelper.myDb.endTransaction(); // 处理完成
		}
		// Always returns 1, even for an empty list, which commits an empty transaction; generated
		// IDs are not reported, so callers that need them use the single-row Add.
		return 1;
	}

	// 修改一条记录
	public void Update(MtbHouses_Unit model) {
		// The int ID is concatenated into the text while the other values are bound. All seventeen
		// data columns are overwritten, so unset fields in the model overwrite stored values, and
		// an ID that matches no row changes nothing and raises no error.
		String sql = "UPDATE tbHouses_Unit Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,FloorUID=?,UnitName=?,UnitCode=?,iCol=?,iRow=?,UnitAutoCode=?,SortNum=?,IsAutoCode=?,AutoCodeTime=?,OpUser=?,OpTime=? where _id=" + String.valueOf(model.ID());
		Object obj[] = { model.UID(), model.VER(), model.PINYIN(), model.OP(), model.IsDel(), model.CommunityUID(), model.FloorUID(), model.UnitName(), model.UnitCode(), model.iCol(), model.iRow(), model.UnitAutoCode(), model.SortNum(), model.IsAutoCode(), model.AutoCodeTime(), model.OpUser(), model.OpTime() };
		dbHelper.myDb.execSQL(sql, obj);
	}

	// 得到一个对象实体
	public MtbHouses_Unit GetModel(String strWhere) {
		String sql = "SELECT * from tbHouses_Unit";
		// strWhere goes into the SQL as written, so it must be a complete condition such as
		// UID='x'; a null argument throws NullPointerException at equals.
		if (!strWhere.equals("")) {
			sql += " where " + strWhere;
		}
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);

		MtbHouses_Unit model = new MtbHouses_Unit();
		// Only the first matching row is read, and with no ORDER BY it is whichever row SQLite
		// returns first; with no match the newly constructed model is returned instead of null.
		if (cursor.moveToFirst()) {

			// Columns are found by name, so the mapping does not depend on the column order of the
			// table.
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
			model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
			model.FloorUID(cursor.getString(cursor.getColumnIndex("FloorUID")));
			model.UnitName(cursor.getString(cursor.getColumnIndex("UnitName")));
			model.UnitCode(cursor.getString(cursor.getColumnIndex("UnitCode")));
			model.iCol(cursor.getInt(cursor.getColumnIndex("iCol")));
			model.iRow(cursor.getInt(cursor.getColumnIndex("iRow")));
			model.UnitAutoCode(cursor.getInt(cursor.getColumnIndex("UnitAutoCode")));
			model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
			model.IsAutoCode(cursor.getInt(cursor.getColumnIndex("IsAutoCode")));
			model.AutoCodeTime(cursor.getString(cursor.getColumnIndex("AutoCodeTime")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));

		}
		cursor.close();
		return model;
	}

	// 得到一个对象实体
	public MtbHouses_Unit GetModel(int ID) {
		// The ID is bound as a parameter, so unlike the string overload no SQL text comes from the
		// caller.
		String sql = "SELECT * from tbHouses_Unit where _id=?";
		String[] selectionArgs = { String.valueOf(ID) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);

		// A missing ID yields the newly constructed model, never null.
		MtbHouses_Unit model = new MtbHouses_Unit();
		if (cursor.moveToFirst()) {

			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
			model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
			model.FloorUID(cursor.getString(cursor.getColumnIndex("FloorUID")));
			model.UnitName(cursor.getString(cursor.getColumnIndex("UnitName")));
			model.UnitCode(cursor.getString(cursor.getColumnIndex("UnitCode")));
			model.iCol(cursor.getInt(cursor.getColumnIndex("iCol")));
			model.iRow(cursor.getInt(cursor.getColumnIndex("iRow")));
			model.UnitAutoCode(cursor.getInt(cursor.getColumnIndex("UnitAutoCode")));
			model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
			model.IsAutoCode(cursor.getInt(cursor.getColumnIndex("IsAutoCode")));
			model.AutoCodeTime(cursor.getString(cursor.getColumnIndex("AutoCodeTime")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));

		}
		cursor.close();
		return model;
	}

	// 删除一条记录
	public void Delete(int ID) {
		// Deleting an ID that is not present is not an error; nothing changes.
		String sql = "DELETE FROM tbHouses_Unit where _id=?";
		Object obj[] = { ID };
		dbHelper.myDb.execSQL(sql, obj);
	}

	// 删除符合条件的记录
	public void Delete(String strWhere) {
		String sql = "DELETE FROM tbHouses_Unit";
		// An empty condition leaves out the WHERE clause, so Delete with an empty string removes
		// every row in the table.
		if (!strWhere.equals("")) {
			sql += " where " + strWhere;
		}
		dbHelper.myDb.execSQL(sql);
	}

	// 得到数据表总记录数
	public long GetCount(String strWhere) {
		String sql = "SELECT count(*) FROM tbHouses_Unit";
		if (!strWhere.equals("")) {
			sql += " where " + strWhere;
		}
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		// count(*) always yields exactly one row, so its value is read without checking
		// moveToFirst; with no matches it is 0.
		cursor.moveToFirst();
		long ResultID = cursor.getLong(0);
		cursor.close();
		return ResultID;
	}

	// 得到一个分页记录集
	public Cursor GetListDataCursor(String strWhere, long startIndex, long maxCount) {
		String sql = "SELECT * FROM tbHouses_Unit";
		if (!strWhere.equals("")) {
			sql += " WHERE " + strWhere;
		}
		// LIMIT takes the offset first and the row count second: startIndex 20 with maxCount 10
		// returns the 21st through 30th rows. With no ORDER BY, page boundaries follow whatever
		// order SQLite scans, and SQLite treats a negative count as no upper limit.
		sql += " LIMIT ?,?";
		String[] selectionArgs = { String.valueOf(startIndex), String.valueOf(maxCount) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		// The cursor is returned open and before its first row; the caller owns it and must close
		// it.
		return cursor;
	}

	// 得到一个分页集合
	public List<MtbHouses_Unit> GetListData(String strWhere, long startIndex, long maxCount) {
		String sql = "SELECT * FROM tbHouses_Unit";
		if (!strWhere.equals("")) {
			sql += " WHERE " + strWhere;
		}
		// Same paging rules as GetListDataCursor, but here the rows are copied out and the cursor
		// is closed before returning.
		sql += " LIMIT ?,?";
		String[] selectionArgs = { String.valueOf(startIndex), String.valueOf(maxCount) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		// 循环执行将结果赋到models中
		List<MtbHouses_Unit> models = new ArrayList<MtbHouses_Unit>();
		// A new cursor starts before its first row, so moveToNext visits every row of the page; an
		// empty page gives an empty list.
		while (cursor.moveToNext()) {
			MtbHouses_Unit model = new MtbHouses_Unit();

			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
			model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
			model.FloorUID(cursor.getString(cursor.getColumnIndex("FloorUID")));
			model.UnitName(cursor.getString(cursor.getColumnIndex("UnitName")));
			model.UnitCode(cursor.getString(cursor.getColumnIndex("UnitCode")));
			model.iCol(cursor.getInt(cursor.getColumnIndex("iCol")));
			model.iRow(cursor.getInt(cursor.getColumnIndex("iRow")));
			model.UnitAutoCode(cursor.getInt(cursor.getColumnIndex("UnitAutoCode")));
			model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
			model.IsAutoCode(cursor.getInt(cursor.getColumnIndex("IsAutoCode")));
			model.AutoCodeTime(cursor.getString(cursor.getColumnIndex("AutoCodeTime")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));

			models.add(model);
		}
		cursor.close();
		return models;
	}

	// 得到一个分页集合
	public List<Map<String, Object>> GetListMap(String strWhere, long startIndex, long maxCount) {
		// Same paging query as GetListData, but each row becomes a HashMap keyed by column name
		// instead of a model object.
		String sql = "SELECT * FROM tbHouses_Unit";
		if (!strWhere.equals("")) {
			sql += " WHERE " + strWhere;
		}
		sql += " LIMIT ?,?";
		String[] selectionArgs = { String.valueOf(startIndex), String.valueOf(maxCount) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, selectionArgs);
		// 循环执行将结果赋到models中
		List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
		while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			// int columns are stored as boxed Integer values and text columns as String, so
			// readers cast by column type.
			map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
			map.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
			map.put("VER", cursor.getInt(cursor.getColumnIndex("VER")));
			map.put("PINYIN", cursor.getString(cursor.getColumnIndex("PINYIN")));
			map.put("OP", cursor.getInt(cursor.getColumnIndex("OP")));
			map.put("IsDel", cursor.getInt(cursor.getColumnIndex("IsDel")));
			map.put("CommunityUID", cursor.getString(cursor.getColumnIndex("CommunityUID")));
			map.put("FloorUID", cursor.getString(cursor.getColumnIndex("FloorUID")));
			map.put("UnitName", cursor.getString(cursor.getColumnIndex("UnitName")));
			map.put("UnitCode", cursor.getString(cursor.getColumnIndex("UnitCode")));
			map.put("iCol", cursor.getInt(cursor.getColumnIndex("iCol")));
			map.put("iRow", cursor.getInt(cursor.getColumnIndex("iRow")));
			map.put("UnitAutoCode", cursor.getInt(cursor.getColumnIndex("UnitAutoCode")));
			map.put("SortNum", cursor.getInt(cursor.getColumnIndex("SortNum")));
			map.put("IsAutoCode", cursor.getInt(cursor.getColumnIndex("IsAutoCode")));
			map.put("AutoCodeTime", cursor.getString(cursor.getColumnIndex("AutoCodeTime")));
			map.put("OpUser", cursor.getString(cursor.getColumnIndex("OpUser")));
			map.put("OpTime", cursor.getString(cursor.getColumnIndex("OpTime")));

			models.add(map);
		}
		cursor.close();
		return models;
	}

	/**
	 * 关闭数据库连接
	 */
	public void close() {
		// The field is never cleared, so a second call to close still passes the check and calls
		// dbHelper.close again.
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
