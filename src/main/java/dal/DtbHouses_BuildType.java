/*
 * Stores and reads building-type rows in the SQLite table tbHouses_BuildType, mapping each row to
 * and from an MtbHouses_BuildType model or a column-keyed map. Every method runs its SQL through
 * the myDb handle of one DBHelper that the instance creates and owns. Reads take either an id or a
 * raw WHERE fragment, and the list methods add SQLite's LIMIT offset,count for paging. Call close
 * once the instance is no longer needed, and not while a cursor from GetListDataCursor is still
 * being read.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbHouses_BuildType;

public class DtbHouses_BuildType {
	
		/**
		 * Created per instance in the constructor and released by close(); every query and
		 * statement goes through its myDb.
		 */
		private DBHelper dbHelper;
		
		public DtbHouses_BuildType(Context context) {
			dbHelper = new DBHelper(context);
		}

		/**
		 * Returns the new rowid read back with last_insert_rowid, or 0 if that query yields no
		 * row.
		 */
		public int Add(MtbHouses_BuildType model) {
			int ResultID = 0;
			String sql = "";
			// A positive ID is written into _id explicitly; otherwise _id is left out so SQLite
			// assigns it. For example, ID 7 inserts row 7, and ID 0 lets SQLite pick the next
			// rowid.
			if (model.ID()>0)
				sql = "INSERT INTO tbHouses_BuildType (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,BuildTypeName,TypeCode,Remark,Color,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			else
				sql = "INSERT INTO tbHouses_BuildType (UID,VER,PINYIN,OP,IsDel,CommunityUID,BuildTypeName,TypeCode,Remark,Color,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
			if (model.ID()>0)
				dbHelper.myDb.execSQL(sql, new Object[] {model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.BuildTypeName(),model.TypeCode(),model.Remark(),model.Color(),model.OpUser(),model.OpTime()});
			else
				dbHelper.myDb.execSQL(sql, new Object[] {model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.BuildTypeName(),model.TypeCode(),model.Remark(),model.Color(),model.OpUser(),model.OpTime()});
			// last_insert_rowid reports the most recent insert on this connection, so it must run
			// right after the execSQL above with no other insert in between.
			sql = "select last_insert_rowid() newid";
			Cursor c = dbHelper.myDb.rawQuery(sql, null);
			if (c.moveToFirst()) {
				ResultID = c.getInt(c.getColumnIndex("newid"));
				c.close();
			}
			return ResultID;
		}
		
		/**
		 * Inserts every model inside one transaction and returns 1 once all have gone in; an empty
		 * list commits nothing and still returns 1.
		 */
		public int Add(List<MtbHouses_BuildType> list)
		{		
			// This placeholder instance is replaced by each list element before use.
			MtbHouses_BuildType model = new MtbHouses_BuildType();	
			String sql="";
			dbHelper.myDb.beginTransaction();  
			try { 			
					for (int i = 0; i < list.size(); i++) {  
					model = list.get(i);
					if (model.ID()>0)
						sql = "INSERT INTO tbHouses_BuildType (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,BuildTypeName,TypeCode,Remark,Color,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
					else
						sql = "INSERT INTO tbHouses_BuildType (UID,VER,PINYIN,OP,IsDel,CommunityUID,BuildTypeName,TypeCode,Remark,Color,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
					if (model.ID()>0)
						dbHelper.myDb.execSQL(sql, new Object[] {model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.BuildTypeName(),model.TypeCode(),model.Remark(),model.Color(),model.OpUser(),model.OpTime()});
					else
						dbHelper.myDb.execSQL(sql, new Object[] {model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.BuildTypeName(),model.TypeCode(),model.Remark(),model.Color(),model.OpUser(),model.OpTime()});
					} 
					// Marking success only after the loop means an exception from any row skips
					// this call, so endTransaction rolls back all rows from this batch.
					dbHelper.myDb.setTransactionSuccessful();  
					return 1;
			} finally {  
				// Runs on both the normal and the exceptional path, committing or rolling back
				// depending on whether success was marked.
				dbHelper.myDb.endTransaction();  
			}
		}

		/**
		 * Overwrites every column except _id on the row whose _id equals model.ID(). The id is
		 * concatenated into the SQL, and the other values are bound in the same order as the SET
		 * list.
		 */
		public void Update(MtbHouses_BuildType model) {
			String sql = "UPDATE tbHouses_BuildType Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,BuildTypeName=?,TypeCode=?,Remark=?,Color=?,OpUser=?,OpTime=? where _id="+String.valueOf(model.ID());
			dbHelper.myDb.execSQL(sql, new Object[] {model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.BuildTypeName(),model.TypeCode(),model.Remark(),model.Color(),model.OpUser(),model.OpTime()});
		}

		/**
		 * strWhere is appended verbatim after WHERE, so it must be a valid SQLite condition and
		 * not null; an empty string selects the whole table. Only the first matching row is copied
		 * into the model.
		 */
		public MtbHouses_BuildType GetModel(String strWhere) {
			String sql = "SELECT * from tbHouses_BuildType";
			if (!strWhere.equals(""))
				sql = sql + " where " + strWhere;
			Cursor c = dbHelper.myDb.rawQuery(sql, null);
			MtbHouses_BuildType model = new MtbHouses_BuildType();
			// When nothing matches, the freshly constructed model is returned with no field set
			// from the table.
			if (c.moveToFirst()) {
				model.ID(c.getInt(c.getColumnIndex("_id")));
				model.UID(c.getString(c.getColumnIndex("UID")));
				model.VER(c.getInt(c.getColumnIndex("VER")));
				model.PINYIN(c.getString(c.getColumnIndex("PINYIN")));
				model.OP(c.getInt(c.getColumnIndex("OP")));
				model.IsDel(c.getInt(c.getColumnIndex("IsDel")));
				model.CommunityUID(c.getString(c.getColumnIndex("CommunityUID")));
				model.BuildTypeName(c.getString(c.getColumnIndex("BuildTypeName")));
				model.TypeCode(c.getString(c.getColumnIndex("TypeCode")));
				model.Remark(c.getString(c.getColumnIndex("Remark")));
				model.Color(c.getString(c.getColumnIndex("Color")));
				model.OpUser(c.getString(c.getColumnIndex("OpUser")));
				model.OpTime(c.getString(c.getColumnIndex("OpTime")));
			}
			c.close();
			return model;
		}

		/**
		 * Same column-to-model mapping as the string overload, but the id is bound as a parameter
		 * rather than concatenated.
		 */
		public MtbHouses_BuildType GetModel(int id) {
			String sql = "SELECT * from tbHouses_BuildType";
			sql += " where _id=?";
			String[] parm = new String[] { String.valueOf(id) };
			Cursor c = dbHelper.myDb.rawQuery(sql, parm);
			MtbHouses_BuildType model = new MtbHouses_BuildType();
			if (c.moveToFirst()) {
				model.ID(c.getInt(c.getColumnIndex("_id")));
				model.UID(c.getString(c.getColumnIndex("UID")));
				model.VER(c.getInt(c.getColumnIndex("VER")));
				model.PINYIN(c.getString(c.getColumnIndex("PINYIN")));
				model.OP(c.getInt(c.getColumnIndex("OP")));
				model.IsDel(c.getInt(c.getColumnIndex("IsDel")));
				model.CommunityUID(c.getString(c.getColumnIndex("CommunityUID")));
				model.BuildTypeName(c.getString(c.getColumnIndex("BuildTypeName")));
				model.TypeCode(c.getString(c.getColumnIndex("TypeCode")));
				model.Remark(c.getString(c.getColumnIndex("Remark")));
				model.Color(c.getString(c.getColumnIndex("Color")));
				model.OpUser(c.getString(c.getColumnIndex("OpUser")));
				model.OpTime(c.getString(c.getColumnIndex("OpTime")));
			}
			c.close();
			return model;
		}
		
		/**
		 * Deleting an id that does not exist changes nothing and raises no error.
		 */
		public void Delete(int id) {
			String sql = "DELETE FROM tbHouses_BuildType where _id=?";
			dbHelper.myDb.execSQL(sql, new Object[] { id });
		}
		
		/**
		 * An empty strWhere produces a DELETE with no condition, which removes every row in the
		 * table.
		 */
		public void Delete(String strWhere) {
			String sql = "DELETE FROM tbHouses_BuildType";
			if (!strWhere.equals(""))
				sql = sql + " where " + strWhere;
			dbHelper.myDb.execSQL(sql);
		}

		/**
		 * count(*) always returns exactly one row, which is why the cursor is read without
		 * checking moveToFirst; a table with no rows gives 0.
		 */
		public long GetCount(String strWhere) {
			String sql = "SELECT count(*) FROM tbHouses_BuildType";
			if (!strWhere.equals(""))
				sql = sql + " where " + strWhere;
			Cursor c = dbHelper.myDb.rawQuery(sql, null);
			c.moveToFirst();
			long ResultID = c.getLong(0);
			c.close();
			return ResultID;
		}

		/**
		 * Returns the open cursor, so the caller owns it and must close it, and it can only be
		 * read while dbHelper is still open.
		 */
		public Cursor GetListDataCursor(String strWhere, long startIndex, long maxCount)
		{			
			String sql = "SELECT * FROM tbHouses_BuildType";
			if (!strWhere.equals(""))
				sql = sql + " WHERE " + strWhere;
			// SQLite reads LIMIT a,b as offset a, count b. For example, startIndex 20 and maxCount
			// 10 skip 20 matching rows and return at most the next 10.
			sql = sql + " LIMIT ?,?";
			String[] parm = new String[] { String.valueOf(startIndex),String.valueOf(maxCount) };
			Cursor c = dbHelper.myDb.rawQuery(sql, parm);
			return c;
		}
		
		public List<MtbHouses_BuildType> GetListData(String strWhere, long startIndex, long maxCount)
		{			
			String sql = "SELECT * FROM tbHouses_BuildType";
			if (!strWhere.equals(""))
				sql = sql + " WHERE " + strWhere;
			sql = sql + " LIMIT ?,?";
			String[] parm = new String[] { String.valueOf(startIndex),String.valueOf(maxCount) };
			Cursor c = dbHelper.myDb.rawQuery(sql, parm);
			List<MtbHouses_BuildType> models = new ArrayList<MtbHouses_BuildType>();
			// moveToNext starts from before the first row, so the loop visits each row once
			// without needing moveToFirst.
			while (c.moveToNext()) {
				MtbHouses_BuildType model = new MtbHouses_BuildType();
				model.ID(c.getInt(c.getColumnIndex("_id")));
				model.UID(c.getString(c.getColumnIndex("UID")));
				model.VER(c.getInt(c.getColumnIndex("VER")));
				model.PINYIN(c.getString(c.getColumnIndex("PINYIN")));
				model.OP(c.getInt(c.getColumnIndex("OP")));
				model.IsDel(c.getInt(c.getColumnIndex("IsDel")));
				model.CommunityUID(c.getString(c.getColumnIndex("CommunityUID")));
				model.BuildTypeName(c.getString(c.getColumnIndex("BuildTypeName")));
				model.TypeCode(c.getString(c.getColumnIndex("TypeCode")));
				model.Remark(c.getString(c.getColumnIndex("Remark")));
				model.Color(c.getString(c.getColumnIndex("Color")));
				model.OpUser(c.getString(c.getColumnIndex("OpUser")));
				model.OpTime(c.getString(c.getColumnIndex("OpTime")));
				models.add(model);
			}
			c.close();	
			return models;
		}
		
		/**
		 * Produces the same rows as GetListData, but as maps keyed by the table's column names,
		 * including "_id", with integer columns boxed as Integer and the rest as String.
		 */
		public List<Map<String, Object>> GetListMap(String strWhere, long startIndex, long maxCount)
		{			
			String sql = "SELECT * FROM tbHouses_BuildType";
			if (!strWhere.equals(""))
				sql = sql + " WHERE " + strWhere;
			sql = sql + " LIMIT ?,?";
			String[] parm = new String[] { String.valueOf(startIndex),String.valueOf(maxCount) };
			Cursor c = dbHelper.myDb.rawQuery(sql, parm);
			Map<String, Object> map;
			List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
			while (c.moveToNext()) {
				// A new map for each row keeps the list entries separate from one another.
				map = new HashMap<String, Object>();
				map.put("_id",c.getInt(c.getColumnIndex("_id")));
				map.put("UID",c.getString(c.getColumnIndex("UID")));
				map.put("VER",c.getInt(c.getColumnIndex("VER")));
				map.put("PINYIN",c.getString(c.getColumnIndex("PINYIN")));
				map.put("OP",c.getInt(c.getColumnIndex("OP")));
				map.put("IsDel",c.getInt(c.getColumnIndex("IsDel")));
				map.put("CommunityUID",c.getString(c.getColumnIndex("CommunityUID")));
				map.put("BuildTypeName",c.getString(c.getColumnIndex("BuildTypeName")));
				map.put("TypeCode",c.getString(c.getColumnIndex("TypeCode")));
				map.put("Remark",c.getString(c.getColumnIndex("Remark")));
				map.put("Color",c.getString(c.getColumnIndex("Color")));
				map.put("OpUser",c.getString(c.getColumnIndex("OpUser")));
				map.put("OpTime",c.getString(c.getColumnIndex("OpTime")));
				models.add(map);
			}
			c.close();	
			return models;
		}

		/**
		 * Closes the helper this instance owns; later calls on the same instance go through the
		 * closed helper.
		 */
		public void close() {
			if (dbHelper != null)
				dbHelper.close();
		}
	}
