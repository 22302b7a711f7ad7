/*
 * Reads and writes rows of the tbHouses_RoomType table through the database handle held by a
 * DBHelper created in the constructor, mapping each row to and from an MtbHouses_RoomType whose
 * fifteen values match the table's fifteen columns in order. Inserts choose one of two statements
 * depending on whether the model carries a positive ID, and the single-row insert then asks SQLite
 * for the rowid it just assigned. Lookups and deletes take either an id, bound as a parameter, or
 * a raw WHERE fragment appended after the keyword when non-empty, and the list reads add LIMIT
 * offset,count. Every method works through the one shared helper, so close() belongs after the
 * last call.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbHouses_RoomType;

public class DtbHouses_RoomType {
	/**
	 * Shared by every method; it is released only through close().
	 */
	private DBHelper dbHelper;

	/**
	 * Creates a fresh DBHelper for each instance, so each DtbHouses_RoomType owns its own helper
	 * until close() is called.
	 */
	public DtbHouses_RoomType(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Inserts one row and returns what last_insert_rowid reports, or 0 if that query yields no
	 * row.
	 */
	public int Add(MtbHouses_RoomType model) {
		String sql;
		// A positive ID is written into _id explicitly; zero or a negative ID leaves _id out of
		// the column list so the database assigns it.
		if (model.ID() > 0) {
			sql = "INSERT INTO tbHouses_RoomType (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,RoomTypeName,Area_Construction,Area_Use,Area_Sales,Area_Leasing,Spectf,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			Object args[] = new Object[] { model.ID(), model.UID(),
					model.VER(), model.PINYIN(), model.OP(), model.IsDel(),
					model.CommunityUID(), model.RoomTypeName(),
					model.Area_Construction(), model.Area_Use(),
					model.Area_Sales(), model.Area_Leasing(), model.Spectf(),
					model.OpUser(), model.OpTime() };
			dbHelper.myDb.execSQL(sql, args);
		} else {
			sql = "INSERT INTO tbHouses_RoomType (UID,VER,PINYIN,OP,IsDel,CommunityUID,RoomTypeName,Area_Construction,Area_Use,Area_Sales,Area_Leasing,Spectf,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			Object args[] = new Object[] { model.UID(), model.VER(),
					model.PINYIN(), model.OP(), model.IsDel(),
					model.CommunityUID(), model.RoomTypeName(),
					model.Area_Construction(), model.Area_Use(),
					model.Area_Sales(), model.Area_Leasing(), model.Spectf(),
					model.OpUser(), model.OpTime() };
			dbHelper.myDb.execSQL(sql, args);
		}
		// last_insert_rowid() is tracked per connection, so it must run on the same myDb straight
		// after the insert; any other insert in between would change the value read here.
		sql = "select last_insert_rowid() newid";
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		int ResultID = 0;
		if (cursor.moveToFirst()) {
			ResultID = cursor.getInt(cursor.getColumnIndex("newid"));
			cursor.close();
		}
		return ResultID;
	}

	/**
	 * Inserts every model inside one transaction, so either all rows are written or, if any insert
	 * throws, none are. It returns 1 once the loop completes rather than any new id, and an empty
	 * list commits an empty transaction and still returns 1.
	 */
	public int Add(List<MtbHouses_RoomType> modellist) {
		String sql;
		MtbHouses_RoomType model = new MtbHouses_RoomType();
		dbHelper.myDb.beginTransaction();
		try {
			for (int i = 0; i < modellist.size(); i++) {
				model = modellist.get(i);
				// Same ID rule as the single-row Add: a positive ID goes into _id, otherwise _id
				// is omitted.
				if (model.ID() > 0) {
					sql = "INSERT INTO tbHouses_RoomType (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,RoomTypeName,Area_Construction,Area_Use,Area_Sales,Area_Leasing,Spectf,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					Object args[] = new Object[] { model.ID(), model.UID(),
							model.VER(), model.PINYIN(), model.OP(),
							model.IsDel(), model.CommunityUID(),
							model.RoomTypeName(), model.Area_Construction(),
							model.Area_Use(), model.Area_Sales(),
							model.Area_Leasing(), model.Spectf(),
							model.OpUser(), model.OpTime() };
					dbHelper.myDb.execSQL(sql, args);
				} else {
					sql = "INSERT INTO tbHouses_RoomType (UID,VER,PINYIN,OP,IsDel,CommunityUID,RoomTypeName,Area_Construction,Area_Use,Area_Sales,Area_Leasing,Spectf,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
					Object args[] = new Object[] { model.UID(), model.VER(),
							model.PINYIN(), model.OP(), model.IsDel(),
							model.CommunityUID(), model.RoomTypeName(),
							model.Area_Construction(), model.Area_Use(),
							model.Area_Sales(), model.Area_Leasing(),
							model.Spectf(), model.OpUser(), model.OpTime() };
					dbHelper.myDb.execSQL(sql, args);
				}
			}
			// Reached only if no insert threw; without this mark endTransaction rolls everything
			// back.
			dbHelper.myDb.setTransactionSuccessful();
		} finally {
			// Runs on success and failure alike so the transaction is always ended; on failure the
			// exception still propagates to the caller after the rollback.
			dbHelper.myDb.endTransaction();
		}
		return 1;
	}

	/**
	 * Overwrites all fourteen non-key columns of the row whose _id equals model.ID(). The id is
	 * concatenated into the SQL, while the other values are bound in column order. If no row has
	 * that id, nothing changes and no error is raised.
	 */
	public void Update(MtbHouses_RoomType model) {
		Object args[] = null;
		String sql = "UPDATE tbHouses_RoomType Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,RoomTypeName=?,Area_Construction=?,Area_Use=?,Area_Sales=?,Area_Leasing=?,Spectf=?,OpUser=?,OpTime=? where _id="
				+ String.valueOf(model.ID());
		args = new Object[] { model.UID(), model.VER(), model.PINYIN(),
				model.OP(), model.IsDel(), model.CommunityUID(),
				model.RoomTypeName(), model.Area_Construction(),
				model.Area_Use(), model.Area_Sales(), model.Area_Leasing(),
				model.Spectf(), model.OpUser(), model.OpTime() };
		dbHelper.myDb.execSQL(sql, args);
	}

	/**
	 * Returns the first row matching the raw WHERE fragment, or a freshly constructed model when
	 * nothing matches. strWhere must not be null because equals is called on it, and an empty
	 * string searches the whole table. For example, "UID='a'" becomes SELECT * from
	 * tbHouses_RoomType where UID='a'.
	 */
	public MtbHouses_RoomType GetModel(String strWhere) {
		String sql = "SELECT * from tbHouses_RoomType";
		if (!strWhere.equals(""))
			sql += " where " + strWhere;
		Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
		MtbHouses_RoomType model = new MtbHouses_RoomType();
		// Only the first matching row is mapped; any further matches are ignored.
		if (cursor.moveToFirst()) {
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
			model.CommunityUID(cursor.getString(cursor
					.getColumnIndex("CommunityUID")));
			model.RoomTypeName(cursor.getString(cursor
					.getColumnIndex("RoomTypeName")));
			model.Area_Construction(cursor.getDouble(cursor
					.getColumnIndex("Area_Construction")));
			model.Area_Use(cursor
					.getDouble(cursor.getColumnIndex("Area_Use")));
			model.Area_Sales(cursor.getDouble(cursor
					.getColumnIndex("Area_Sales")));
			model.Area_Leasing(cursor.getDouble(cursor
					.getColumnIndex("Area_Leasing")));
			model.Spectf(cursor.getString(cursor.getColumnIndex("Spectf")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
		}
		cursor.close();
		return model;
	}

	/**
	 * Same mapping as the string overload, but the id is passed as a bound text parameter, so no
	 * SQL is built from caller text.
	 */
	public MtbHouses_RoomType GetModel(int _id) {
		String args[] = null;
		String sql = "SELECT * from tbHouses_RoomType where _id=?";
		args = new String[] { String.valueOf(_id) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, args);
		MtbHouses_RoomType model = new MtbHouses_RoomType();
		if (cursor.moveToFirst()) {
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
			model.CommunityUID(cursor.getString(cursor
					.getColumnIndex("CommunityUID")));
			model.RoomTypeName(cursor.getString(cursor
					.getColumnIndex("RoomTypeName")));
			model.Area_Construction(cursor.getDouble(cursor
					.getColumnIndex("Area_Construction")));
			model.Area_Use(cursor
					.getDouble(cursor.getColumnIndex("Area_Use")));
			model.Area_Sales(cursor.getDouble(cursor
					.getColumnIndex("Area_Sales")));
			model.Area_Leasing(cursor.getDouble(cursor
					.getColumnIndex("Area_Leasing")));
			model.Spectf(cursor.getString(cursor.getColumnIndex("Spectf")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
		}
		cursor.close();
		return model;
	}

	/**
	 * A missing id deletes nothing and raises no error.
	 */
	public void Delete(int Id) {
		String sql = "DELETE FROM tbHouses_RoomType where _id=?";
		Object args[] = new Object[] { Id };
		dbHelper.myDb.execSQL(sql, args);
	}

	/**
	 * An empty strWhere produces a DELETE with no condition, which removes every row in the table.
	 */
	public void Delete(String strWhere) {
		String sql = "DELETE FROM tbHouses_RoomType";
		if (!strWhere.equals(""))
			sql += " where " + strWhere;
		dbHelper.myDb.execSQL(sql);
	}

	/**
	 * count(*) always returns exactly one row, so moveToFirst needs no check before reading column
	 * 0.
	 */
	public long GetCount(String strWhere) {
		String sql = "SELECT count(*) FROM tbHouses_RoomType";
		if (!strWhere.equals(""))
			sql += " where " + strWhere;
		Cursor c = dbHelper.myDb.rawQuery(sql, null);
		c.moveToFirst();
		long ResultID = c.getLong(0);
		c.close();
		return ResultID;
	}

	/**
	 * Returns an open cursor over one page of rows; the caller owns it and must close it. LIMIT
	 * ?,? reads offset then count, so StartNum 20 and Length 10 return the 21st through 30th rows.
	 * No ORDER BY is added, so the order of rows across pages is not defined by this query.
	 */
	public Cursor GetListDataCursor(String strWhere, long StartNum, long Length) {
		String sql = "SELECT * FROM tbHouses_RoomType";
		if (!strWhere.equals(""))
			sql += " WHERE " + strWhere;
		// Both values are bound as strings; in SQLite a negative Length removes the upper bound on
		// the page size.
		sql += " LIMIT ?,?";
		String args[] = new String[] { String.valueOf(StartNum),
				String.valueOf(Length) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, args);
		return cursor;
	}

	/**
	 * Uses the same paging as GetListDataCursor but copies each row into a new model and closes
	 * the cursor before returning. An empty page yields an empty list, not null.
	 */
	public List<MtbHouses_RoomType> GetListData(String strWhere,
			long StartNum, long Length) {
		String sql = "SELECT * FROM tbHouses_RoomType";
		if (!strWhere.equals(""))
			sql += " WHERE " + strWhere;
		sql += " LIMIT ?,?";
		String args[] = new String[] { String.valueOf(StartNum),
				String.valueOf(Length) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, args);
		List<MtbHouses_RoomType> models = new ArrayList<MtbHouses_RoomType>();
		// The cursor starts before the first row, so moveToNext visits each row of the page
		// exactly once.
		while (cursor.moveToNext()) {
			MtbHouses_RoomType model = new MtbHouses_RoomType();
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.UID(cursor.getString(cursor.getColumnIndex("UID")));
			model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
			model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
			model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
			model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
			model.CommunityUID(cursor.getString(cursor
					.getColumnIndex("CommunityUID")));
			model.RoomTypeName(cursor.getString(cursor
					.getColumnIndex("RoomTypeName")));
			model.Area_Construction(cursor.getDouble(cursor
					.getColumnIndex("Area_Construction")));
			model.Area_Use(cursor
					.getDouble(cursor.getColumnIndex("Area_Use")));
			model.Area_Sales(cursor.getDouble(cursor
					.getColumnIndex("Area_Sales")));
			model.Area_Leasing(cursor.getDouble(cursor
					.getColumnIndex("Area_Leasing")));
			model.Spectf(cursor.getString(cursor.getColumnIndex("Spectf")));
			model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
			model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
			models.add(model);
		}
		cursor.close();
		return models;
	}

	/**
	 * Like GetListData, but each row becomes a HashMap keyed by the column names, holding boxed
	 * Integer, String or Double values taken from the cursor.
	 */
	public List<Map<String, Object>> GetListMap(String strWhere, long StartNum,
			long Length) {
		String sql = "SELECT * FROM tbHouses_RoomType";
		if (!strWhere.equals(""))
			sql += " WHERE " + strWhere;
		sql += " LIMIT ?,?";
		String args[] = new String[] { String.valueOf(StartNum),
				String.valueOf(Length) };
		Cursor cursor = dbHelper.myDb.rawQuery(sql, args);
		List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
		while (cursor.moveToNext()) {
			Map<String, Object> model = new HashMap<String, Object>();
			// The id is stored under the column name "_id", not "ID" as in the model accessors.
			model.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
			model.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
			model.put("VER", cursor.getInt(cursor.getColumnIndex("VER")));
			model.put("PINYIN",
					cursor.getString(cursor.getColumnIndex("PINYIN")));
			model.put("OP", cursor.getInt(cursor.getColumnIndex("OP")));
			model.put("IsDel", cursor.getInt(cursor.getColumnIndex("IsDel")));
			model.put("CommunityUID",
					cursor.getString(cursor.getColumnIndex("CommunityUID")));
			model.put("RoomTypeName",
					cursor.getString(cursor.getColumnIndex("RoomTypeName")));
			model.put("Area_Construction", cursor.getDouble(cursor
					.getColumnIndex("Area_Construction")));
			model.put("Area_Use",
					cursor.getDouble(cursor.getColumnIndex("Area_Use")));
			model.put("Area_Sales",
					cursor.getDouble(cursor.getColumnIndex("Area_Sales")));
			model.put("Area_Leasing", cursor.getDouble(cursor
					.getColumnIndex("Area_Leasing")));
			model.put("Spectf",
					cursor.getString(cursor.getColumnIndex("Spectf")));
			model.put("OpUser",
					cursor.getString(cursor.getColumnIndex("OpUser")));
			model.put("OpTime",
					cursor.getString(cursor.getColumnIndex("OpTime")));
			models.add(model);
		}
		cursor.close();
		return models;
	}

	/**
	 * Releases the shared helper. The null check only matters if the constructor never completed,
	 * since it always assigns dbHelper.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
