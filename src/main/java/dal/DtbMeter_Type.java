/*
 * Stores and reads rows of the tbMeter_Type table through the myDb handle of a DBHelper created by
 * the constructor, mapping each of its thirteen columns to the MtbMeter_Type accessor of the same
 * name, with _id mapped to ID. Inserts and updates come in single-row and list forms, and the list
 * forms run every statement inside one transaction. Queries, counts and deletes take a WHERE
 * fragment as raw SQL text, and an empty string drops the clause so the whole table is used. Call
 * close() after the last use to release the helper.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbMeter_Type;

public class DtbMeter_Type {

	/**
	 * Created once per instance and shared by every method here; all reads and writes go through
	 * its myDb field.
	 */
	private DBHelper dbHelper;

	public DtbMeter_Type(Context context){
		dbHelper = new DBHelper(context);
	}

	/**
	 * Inserts one row and returns the rowid reported by last_insert_rowid(), or 0 if that query
	 * yields no row. When ID() is above 0 that value is written into _id, otherwise _id is left
	 * out so the database assigns it.
	 */
	public int Add (MtbMeter_Type model){

		int ResultID = 0;

		String _sql = "";

		// Each branch's column list must match, in count and order, the bindArgs array built in
		// the matching branch below, because values bind to the ? marks by position.
		if(model.ID()>0){

			_sql = "INSERT INTO tbMeter_Type (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,Meter,ThresholdMin,ThresholdMax,ChargeItemsUID,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

		}else{

			_sql = "INSERT INTO tbMeter_Type (UID,VER,PINYIN,OP,IsDel,CommunityUID,Meter,ThresholdMin,ThresholdMax,ChargeItemsUID,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

		}

		if(model.ID()>0){

			Object[] bindArgs = new Object[]{model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.Meter(),model.ThresholdMin(),model.ThresholdMax(),model.ChargeItemsUID(),model.OpUser(),model.OpTime()};
			dbHelper.myDb.execSQL( _sql,bindArgs);
		}

		else
		{
			Object[] bindArgs = new Object[]{model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.Meter(),model.ThresholdMin(),model.ThresholdMax(),model.ChargeItemsUID(),model.OpUser(),model.OpTime()};
			dbHelper.myDb.execSQL( _sql,bindArgs);

		}

		// last_insert_rowid() reports the last insert on the same connection, so it has to run on
		// the same myDb straight after the insert above.
		_sql = "select last_insert_rowid() newid";
		Cursor cursor = dbHelper.myDb.rawQuery(_sql, null);
		if (cursor.moveToFirst())
		{
			// The column is read by the alias newid given in the query.
			ResultID = cursor .getInt(cursor.getColumnIndex("newid"));
			cursor.close();
		}
		return ResultID;
	}


	/**
	 * Inserts every element with the same _id rule as the single-row Add and returns 1 once the
	 * batch commits. An empty list commits nothing and still returns 1.
	 */
	public int Add (List<MtbMeter_Type> list){

		// This initial object is replaced by list.get(i) on the first pass and is never used
		// itself.
		MtbMeter_Type model = new MtbMeter_Type();

		dbHelper.myDb.beginTransaction();
		try
		{
			String _sql = "";
			for (int i = 0; i < list.size(); i++) {

				model = list.get(i);

				if(model.ID()>0){

					_sql = "INSERT INTO tbMeter_Type (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,Meter,ThresholdMin,ThresholdMax,ChargeItemsUID,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

				}else{

					_sql = "INSERT INTO tbMeter_Type (UID,VER,PINYIN,OP,IsDel,CommunityUID,Meter,ThresholdMin,ThresholdMax,ChargeItemsUID,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

				}

				if(model.ID()>0){
					Object[] bindArgs = new Object[]{model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.Meter(),model.ThresholdMin(),model.ThresholdMax(),model.ChargeItemsUID(),model.OpUser(),model.OpTime()};
					dbHelper.myDb.execSQL( _sql,bindArgs);
				}else{
					Object[] bindArgs = new Object[]{model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.Meter(),model.ThresholdMin(),model.ThresholdMax(),model.ChargeItemsUID(),model.OpUser(),model.OpTime()};
					dbHelper.myDb.execSQL( _sql,bindArgs);
				}
			}
			// Reached only if every insert succeeded. If one throws, this is skipped and
			// endTransaction in the finally block rolls back the whole batch.
			dbHelper.myDb.setTransactionSuccessful();

		} finally {
			dbHelper.myDb.endTransaction();
		}

		return 1;
	}

	/**
	 * Overwrites the twelve non-key columns of the row whose _id equals model.ID(). The id is
	 * joined into the SQL as a number, not bound. If no row has that id, nothing changes and no
	 * error is raised.
	 */
	public void Update (MtbMeter_Type model){

		String _sql = "UPDATE tbMeter_Type Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,Meter=?,ThresholdMin=?,ThresholdMax=?,ChargeItemsUID=?,OpUser=?,OpTime=? where _id="+ String.valueOf(model.ID());
		Object[] bindArgs = new Object[]{model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.Meter(),model.ThresholdMin(),model.ThresholdMax(),model.ChargeItemsUID(),model.OpUser(),model.OpTime()};
		dbHelper.myDb.execSQL( _sql,bindArgs);

	}


	/**
	 * Applies the single-row update to each element inside one transaction, so either every update
	 * is kept or none is. An empty list commits an empty transaction.
	 */
	public void Update (List<MtbMeter_Type> list){

		MtbMeter_Type model = new MtbMeter_Type();

		dbHelper.myDb.beginTransaction();
		try
		{
		for (int i = 0; i < list.size(); i++) {

			model = list.get(i);

			String _sql = "UPDATE tbMeter_Type Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,Meter=?,ThresholdMin=?,ThresholdMax=?,ChargeItemsUID=?,OpUser=?,OpTime=? where _id="+ String.valueOf(model.ID());
		    Object[] bindArgs = new Object[]{model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.Meter(),model.ThresholdMin(),model.ThresholdMax(),model.ChargeItemsUID(),model.OpUser(),model.OpTime()};
		    dbHelper.myDb.execSQL( _sql,bindArgs);
		}

		dbHelper.myDb.setTransactionSuccessful();

		} finally {
			dbHelper.myDb.endTransaction();
		}

	}


	/**
	 * Returns the first row matching strWhere, whose ? marks are filled from args in order.
	 * strWhere must not be null, because equals is called on it. If no row matches, the result is
	 * a new MtbMeter_Type on which no setter was called.
	 */
	public MtbMeter_Type GetModel(String strWhere, String... args){

		String _sql = "SELECT * from tbMeter_Type";

		if(!strWhere.equals("")){
		_sql = _sql + " where " + strWhere;
		}

		Cursor cursor = dbHelper.myDb.rawQuery(_sql, args);
		MtbMeter_Type model = new MtbMeter_Type();

		if (cursor.moveToFirst())
		{
		model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
		model.UID(cursor.getString(cursor.getColumnIndex("UID")));
		model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
		model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
		model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
		model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
		model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
		model.Meter(cursor.getString(cursor.getColumnIndex("Meter")));
		model.ThresholdMin(cursor.getInt(cursor.getColumnIndex("ThresholdMin")));
		model.ThresholdMax(cursor.getInt(cursor.getColumnIndex("ThresholdMax")));
		model.ChargeItemsUID(cursor.getString(cursor.getColumnIndex("ChargeItemsUID")));
		model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
		model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));

		}
		cursor.close();
		return model;
	}



	/**
	 * Looks up a row by _id, with id bound as a string argument. Like the other GetModel, it
	 * returns an unpopulated model when no row matches.
	 */
	public MtbMeter_Type GetModel(int id){

		String _sql = "SELECT * from tbMeter_Type where _id=?";

		String[] selectionArgs = new String[]{String.valueOf(id)};
		Cursor cursor = dbHelper.myDb.rawQuery(_sql, selectionArgs);
		MtbMeter_Type model = new MtbMeter_Type();

		if (cursor.moveToFirst())
		{
		model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
		model.UID(cursor.getString(cursor.getColumnIndex("UID")));
		model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
		model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
		model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
		model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
		model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
		model.Meter(cursor.getString(cursor.getColumnIndex("Meter")));
		model.ThresholdMin(cursor.getInt(cursor.getColumnIndex("ThresholdMin")));
		model.ThresholdMax(cursor.getInt(cursor.getColumnIndex("ThresholdMax")));
		model.ChargeItemsUID(cursor.getString(cursor.getColumnIndex("ChargeItemsUID")));
		model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
		model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));

		}
		cursor.close();
		return model;
	}





	/**
	 * Removes the row with this _id, if one exists.
	 */
	public void Delete(int id){
			String _sql = "DELETE FROM tbMeter_Type where _id=?";
			Object[] bindArgs = new Object[]{id};
			dbHelper.myDb.execSQL( _sql,bindArgs);
	}


	/**
	 * strWhere is run as given, with no bound arguments, so any values it tests must be written
	 * into the text. An empty string deletes every row in the table.
	 */
	public void Delete(String strWhere){

		String _sql = "DELETE FROM tbMeter_Type";

		if(!strWhere.equals("")){
		 _sql = _sql + " where " + strWhere;
		}

		dbHelper.myDb.execSQL( _sql);

	}

	/**
	 * Counts the rows matching strWhere, or all rows when strWhere is empty.
	 */
	public long GetCount(String strWhere){

		String _sql = "SELECT count(*) FROM tbMeter_Type";

		if(!strWhere.equals("")){
		 _sql = _sql + " where " + strWhere;
		}

		Cursor cursor = this.dbHelper.myDb.rawQuery(_sql, null);

		// count(*) always returns exactly one row, so the result of moveToFirst is not checked.
		cursor.moveToFirst();

		long ResultID = cursor.getLong(0);

		cursor.close();

		return ResultID;
	}


	/**
	 * Returns the open cursor for one page of rows, and the caller must close it. LIMIT ?,? takes
	 * the offset first and the row count second: startIndex 20 and maxCount 10 skip 20 rows and
	 * return up to 10. With no ORDER BY, which rows make up a page depends on the order the
	 * database returns them in.
	 */
	public Cursor GetListDataCursor(String strWhere,long startIndex,long maxCount){

		String _sql = "SELECT * FROM tbMeter_Type";

		if(!strWhere.equals("")){
		 _sql = _sql + " WHERE " + strWhere;
		}

		_sql = _sql + " LIMIT ?,?";

		String[] selectionArgs = new String[]{String.valueOf(startIndex), String.valueOf(maxCount)};

		Cursor cursor = this.dbHelper.myDb.rawQuery(_sql, selectionArgs);

		return cursor;
	}



	/**
	 * Uses the same paging as GetListDataCursor but copies each row into a new MtbMeter_Type and
	 * closes the cursor before returning. A page past the end gives an empty list.
	 */
	public List<MtbMeter_Type> GetListData(String strWhere, long startIndex, long maxCount){

		String _sql = "SELECT * FROM tbMeter_Type";

		if(!strWhere.equals("")){
		 _sql = _sql + " WHERE " + strWhere;
		}

		_sql = _sql + " LIMIT ?,?";

		String[] selectionArgs = new String[]{String.valueOf(startIndex), String.valueOf(maxCount)};

		Cursor cursor = this.dbHelper.myDb.rawQuery(_sql, selectionArgs);

		List<MtbMeter_Type> models = new ArrayList<MtbMeter_Type>();

		while (cursor.moveToNext()) {

		MtbMeter_Type model = new MtbMeter_Type();

		model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
		model.UID(cursor.getString(cursor.getColumnIndex("UID")));
		model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
		model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
		model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
		model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
		model.CommunityUID(cursor.getString(cursor.getColumnIndex("CommunityUID")));
		model.Meter(cursor.getString(cursor.getColumnIndex("Meter")));
		model.ThresholdMin(cursor.getInt(cursor.getColumnIndex("ThresholdMin")));
		model.ThresholdMax(cursor.getInt(cursor.getColumnIndex("ThresholdMax")));
		model.ChargeItemsUID(cursor.getString(cursor.getColumnIndex("ChargeItemsUID")));
		model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
		model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
		models.add(model);
		}

		cursor.close();

		return models;
	}


	/**
	 * Uses the same paging, but each row becomes a map keyed by column name, with the id under
	 * "_id". Integer columns are stored as boxed Integer values and text columns as String.
	 */
	public List<Map<String, Object>> GetListMap(String strWhere, long startIndex, long maxCount) {

		String _sql = "SELECT * FROM tbMeter_Type";

		if(!strWhere.equals("")){
		 _sql = _sql + " WHERE " + strWhere;
		}

		_sql = _sql + " LIMIT ?,?";

		String[] selectionArgs = new String[]{String.valueOf(startIndex), String.valueOf(maxCount)};

		Cursor cursor = this.dbHelper.myDb.rawQuery(_sql, selectionArgs);

		List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();

		while (cursor.moveToNext()) {

		    Map<String, Object> map = new HashMap<String, Object>();

			map.put("_id",cursor.getInt(cursor.getColumnIndex("_id")));
			map.put("UID",cursor.getString(cursor.getColumnIndex("UID")));
			map.put("VER",cursor.getInt(cursor.getColumnIndex("VER")));
			map.put("PINYIN",cursor.getString(cursor.getColumnIndex("PINYIN")));
			map.put("OP",cursor.getInt(cursor.getColumnIndex("OP")));
			map.put("IsDel",cursor.getInt(cursor.getColumnIndex("IsDel")));
			map.put("CommunityUID",cursor.getString(cursor.getColumnIndex("CommunityUID")));
			map.put("Meter",cursor.getString(cursor.getColumnIndex("Meter")));
			map.put("ThresholdMin",cursor.getInt(cursor.getColumnIndex("ThresholdMin")));
			map.put("ThresholdMax",cursor.getInt(cursor.getColumnIndex("ThresholdMax")));
			map.put("ChargeItemsUID",cursor.getString(cursor.getColumnIndex("ChargeItemsUID")));
			map.put("OpUser",cursor.getString(cursor.getColumnIndex("OpUser")));
			map.put("OpTime",cursor.getString(cursor.getColumnIndex("OpTime")));
		
		models.add(map);
		}

		cursor.close();

		return models;
	}


	/**
	 * The null check guards the call to the helper's close(); methods that use dbHelper.myDb
	 * should not be called after this.
	 */
	public void close(){
		if(dbHelper!=null){
			dbHelper.close();
		}
	}
}
