/*
 * Data access for the tbInfoCommunity table, working directly on the database handle exposed by
 * the DBHelper built in the constructor. Inserts, updates and deletes run as SQL with bound
 * arguments, and reads copy the table's seventeen columns into MtbInfoCommunity objects, maps or a
 * raw cursor. Several methods accept a strWhere fragment that is appended after WHERE as raw SQL
 * text, so callers must pass a valid condition or an empty string. close() should be called once
 * the instance is no longer needed.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbInfoCommunity;

public class DtbInfoCommunity {

    /**
     * Created once per instance; every method goes through its myDb handle, so all calls on one
     * object share the same database connection.
     */
    private DBHelper dbHelper;

    /**
     * Each new instance builds its own DBHelper, so two instances hold separate helpers that are
     * closed independently.
     */
    public DtbInfoCommunity(Context context){
		dbHelper = new DBHelper(context);}

    /**
     * Returns the rowid SQLite assigned to the new row, read back with last_insert_rowid() on the
     * same connection right after the insert; it stays 0 if the query yields no row.
     */
    public int Add(MtbInfoCommunity model){
    int ResultID = 0;
    String sql="";
    // A positive ID is written into _id explicitly, for example to copy a row with its key kept;
    // an ID of 0 or less leaves _id out so SQLite assigns one.
    if (model.ID()>0)
        sql = "INSERT INTO tbInfoCommunity (_id,UID,VER,PINYIN,OP,IsDel,CommunityName,CommunityCode,DefaultCommunity,Address,PostCode,StartManageTime,EndManageTime,SortNum,CommunityAutoCode,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    else
        sql = "INSERT INTO tbInfoCommunity (UID,VER,PINYIN,OP,IsDel,CommunityName,CommunityCode,DefaultCommunity,Address,PostCode,StartManageTime,EndManageTime,SortNum,CommunityAutoCode,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    if (model.ID()>0)
    {
        // The argument order must match the column list of the seventeen-column statement exactly,
        // since binding is positional.
        Object[] args={ model.ID() ,model.UID() ,model.VER() ,model.PINYIN() ,model.OP() ,model.IsDel() ,model.CommunityName() ,model.CommunityCode() ,model.DefaultCommunity() ,model.Address() ,model.PostCode() ,model.StartManageTime() ,model.EndManageTime() ,model.SortNum() ,model.CommunityAutoCode() ,model.OpUser() ,model.OpTime()};
        dbHelper.myDb.execSQL(sql,args);
    }else {
        // Same as the other branch minus ID: sixteen arguments for sixteen placeholders.
        Object[] args={ model.UID() ,model.VER() ,model.PINYIN() ,model.OP() ,model.IsDel() ,model.CommunityName() ,model.CommunityCode() ,model.DefaultCommunity() ,model.Address() ,model.PostCode() ,model.StartManageTime() ,model.EndManageTime() ,model.SortNum() ,model.CommunityAutoCode() ,model.OpUser() ,model.OpTime()};
        dbHelper.myDb.execSQL(sql,args);
    }
    // last_insert_rowid() is per connection, so this must run on the same myDb right after the
    // insert with no other insert in between.
    sql="select last_insert_rowid() newid";
    Cursor cursor=dbHelper.myDb.rawQuery(sql, null);
    if (cursor.moveToFirst()) {
        ResultID = cursor.getInt(cursor.getColumnIndex("newid"));
        cursor.close();
    }
    return ResultID;
	}

    /**
     * Inserts every model in one transaction, so either all rows are committed or, if any insert
     * throws, none are. Unlike the single-row Add, it returns no new ids, only 1 on success; an
     * empty list commits nothing and still returns 1.
     */
    public int Add(List<MtbInfoCommunity> list){
    MtbInfoCommunity model=new MtbInfoCommunity();
    dbHelper.myDb.beginTransaction();
    try {
        for (int i = 0; i < list.size(); i++) {
            model = list.get(i);
            String sql="";
            // Chosen per element, so one list may mix rows with explicit _id values and rows that
            // get generated ones.
            if (model.ID()>0)
                sql = "INSERT INTO tbInfoCommunity (_id,UID,VER,PINYIN,OP,IsDel,CommunityName,CommunityCode,DefaultCommunity,Address,PostCode,StartManageTime,EndManageTime,SortNum,CommunityAutoCode,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            else
                sql = "INSERT INTO tbInfoCommunity (UID,VER,PINYIN,OP,IsDel,CommunityName,CommunityCode,DefaultCommunity,Address,PostCode,StartManageTime,EndManageTime,SortNum,CommunityAutoCode,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            if (model.ID()>0)
            {
                Object[] args={ model.ID() ,model.UID() ,model.VER() ,model.PINYIN() ,model.OP() ,model.IsDel() ,model.CommunityName() ,model.CommunityCode() ,model.DefaultCommunity() ,model.Address() ,model.PostCode() ,model.StartManageTime() ,model.EndManageTime() ,model.SortNum() ,model.CommunityAutoCode() ,model.OpUser() ,model.OpTime()};
                dbHelper.myDb.execSQL(sql,args);
            }else {
                Object[] args={ model.UID() ,model.VER() ,model.PINYIN() ,model.OP() ,model.IsDel() ,model.CommunityName() ,model.CommunityCode() ,model.DefaultCommunity() ,model.Address() ,model.PostCode() ,model.StartManageTime() ,model.EndManageTime() ,model.SortNum() ,model.CommunityAutoCode() ,model.OpUser() ,model.OpTime()};
                dbHelper.myDb.execSQL(sql,args);
            }
        }
        // Marks the transaction for commit only after the loop finishes; an exception skips this
        // line and endTransaction then rolls back.
        dbHelper.myDb.setTransactionSuccessful();
        return 1;
    } finally {
        // Runs even on the early return above, so the transaction is always ended before the
        // method exits.
        dbHelper.myDb.endTransaction();
    }
	}

  /**
   * Overwrites every column except _id for the row whose _id equals model.ID(); if no row has that
   * id, nothing changes and no error is raised.
   */
  public void Update(MtbInfoCommunity model){
    // The id is an int turned into digits, so concatenating it adds only a number to the
    // statement; the sixteen other values are bound by position.
    String sql = "UPDATE tbInfoCommunity Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityName=?,CommunityCode=?,DefaultCommunity=?,Address=?,PostCode=?,StartManageTime=?,EndManageTime=?,SortNum=?,CommunityAutoCode=?,OpUser=?,OpTime=? where _id="+String.valueOf(model.ID())+"" ;
    Object[] args={ model.UID() ,model.VER() ,model.PINYIN() ,model.OP() ,model.IsDel() ,model.CommunityName() ,model.CommunityCode() ,model.DefaultCommunity() ,model.Address() ,model.PostCode() ,model.StartManageTime() ,model.EndManageTime() ,model.SortNum() ,model.CommunityAutoCode() ,model.OpUser() ,model.OpTime()};
    dbHelper.myDb.execSQL(sql,args);
  }

    /**
     * Returns the first row matching strWhere, or the first row of the table when strWhere is
     * empty. With no match the result is a fresh MtbInfoCommunity left as its constructor set it,
     * so callers tell a miss apart by checking the returned fields, for example ID() still holding
     * its default. A null strWhere throws NullPointerException at equals.
     */
    public MtbInfoCommunity GetModel(String strWhere){
        String sql = "SELECT * from tbInfoCommunity";
        if (!strWhere.equals("")) sql+=" where "+strWhere;
        Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
        MtbInfoCommunity model = new MtbInfoCommunity();
        // Only the first row is read; any others that match are ignored, and with no ORDER BY
        // which row comes first is up to SQLite.
        if (cursor.moveToFirst()) {
            model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
            model.UID(cursor.getString(cursor.getColumnIndex("UID")));
            model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
            model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
            model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
            model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
            model.CommunityName(cursor.getString(cursor.getColumnIndex("CommunityName")));
            model.CommunityCode(cursor.getString(cursor.getColumnIndex("CommunityCode")));
            model.DefaultCommunity(cursor.getInt(cursor.getColumnIndex("DefaultCommunity")));
            model.Address(cursor.getString(cursor.getColumnIndex("Address")));
            model.PostCode(cursor.getString(cursor.getColumnIndex("PostCode")));
            model.StartManageTime(cursor.getString(cursor.getColumnIndex("StartManageTime")));
            model.EndManageTime(cursor.getString(cursor.getColumnIndex("EndManageTime")));
            model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
            model.CommunityAutoCode(cursor.getInt(cursor.getColumnIndex("CommunityAutoCode")));
            model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
            model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
        }
        cursor.close();
        return model;
    }

    /**
     * Same mapping as the string version, but the id is bound as a parameter; an id with no row
     * gives back an unfilled model.
     */
    public MtbInfoCommunity GetModel(int id){
        String sql = "SELECT * from tbInfoCommunity where _id=?";
        String [] args = {String.valueOf(id)};
        Cursor cursor = dbHelper.myDb.rawQuery(sql, args);
        MtbInfoCommunity model = new MtbInfoCommunity();
        if (cursor.moveToFirst()) {
            model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
            model.UID(cursor.getString(cursor.getColumnIndex("UID")));
            model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
            model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
            model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
            model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
            model.CommunityName(cursor.getString(cursor.getColumnIndex("CommunityName")));
            model.CommunityCode(cursor.getString(cursor.getColumnIndex("CommunityCode")));
            model.DefaultCommunity(cursor.getInt(cursor.getColumnIndex("DefaultCommunity")));
            model.Address(cursor.getString(cursor.getColumnIndex("Address")));
            model.PostCode(cursor.getString(cursor.getColumnIndex("PostCode")));
            model.StartManageTime(cursor.getString(cursor.getColumnIndex("StartManageTime")));
            model.EndManageTime(cursor.getString(cursor.getColumnIndex("EndManageTime")));
            model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
            model.CommunityAutoCode(cursor.getInt(cursor.getColumnIndex("CommunityAutoCode")));
            model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
            model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
        }
        cursor.close();
        return model;
    }

    /**
     * Removes at most the one row whose _id matches; a missing id is not an error.
     */
    public void Delete(int id)
    {
        String sql = "DELETE FROM tbInfoCommunity where _id=?";
        Object[] args = {id};
        dbHelper.myDb.execSQL(sql,args);
    }

    /**
     * An empty strWhere deletes every row in the table, since no WHERE clause is added.
     */
    public void Delete(String strWhere)
    {
        String sql = "DELETE FROM tbInfoCommunity";
        if (!strWhere.equals("")) sql += " where " + strWhere;
        dbHelper.myDb.execSQL(sql);
    }

    /**
     * count(*) always returns exactly one row, even for an empty table, which is why moveToFirst
     * is not checked before reading column 0.
     */
    public long GetCount(String strWhere)
    {
        String sql = "SELECT count(*) FROM tbInfoCommunity";
        if (!strWhere.equals("")) sql += " where " + strWhere;
        Cursor c = dbHelper.myDb.rawQuery(sql, null);
        c.moveToFirst();
        long ResultID = c.getLong(0);
        c.close();
        return ResultID;
    }

    /**
     * Returns the open cursor itself, so the caller owns it and must close it. LIMIT ?,? means
     * offset then count: startIndex 40 and maxCount 20 give rows 41 to 60 of the result, and in
     * SQLite a negative count such as -1 means no upper bound.
     */
    public Cursor GetListDataCursor(String strWhere, long startIndex, long maxCount)
    {
        String sql = "SELECT * FROM tbInfoCommunity";
        if (!strWhere.equals("")) sql += " WHERE " + strWhere;
        sql += " LIMIT ?,?";
        String[] args = { String.valueOf(startIndex), String.valueOf(maxCount) };
        Cursor cursor = dbHelper.myDb.rawQuery(sql, args);
        return cursor;
    }

    /**
     * Same paging query as GetListDataCursor, but the rows are copied into a list and the cursor
     * is closed here. Without ORDER BY, pages are only stable if SQLite keeps returning rows in
     * the same order.
     */
    public List<MtbInfoCommunity> GetListData(String strWhere, long startIndex, long maxCount)
    {
        String sql = "SELECT * FROM tbInfoCommunity";
        if (!strWhere.equals("")) sql += " WHERE " + strWhere;
        sql += " LIMIT ?,?";
        String[] args = { String.valueOf(startIndex), String.valueOf(maxCount) };
        Cursor cursor = dbHelper.myDb.rawQuery(sql, args);
        List<MtbInfoCommunity> models = new ArrayList<MtbInfoCommunity>();
        // A fresh cursor starts before the first row, so moveToNext both advances and ends the
        // loop; no matching rows give an empty list.
        while (cursor.moveToNext())
        {
            MtbInfoCommunity model = new MtbInfoCommunity();
            model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
            model.UID(cursor.getString(cursor.getColumnIndex("UID")));
            model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
            model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
            model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
            model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
            model.CommunityName(cursor.getString(cursor.getColumnIndex("CommunityName")));
            model.CommunityCode(cursor.getString(cursor.getColumnIndex("CommunityCode")));
            model.DefaultCommunity(cursor.getInt(cursor.getColumnIndex("DefaultCommunity")));
            model.Address(cursor.getString(cursor.getColumnIndex("Address")));
            model.PostCode(cursor.getString(cursor.getColumnIndex("PostCode")));
            model.StartManageTime(cursor.getString(cursor.getColumnIndex("StartManageTime")));
            model.EndManageTime(cursor.getString(cursor.getColumnIndex("EndManageTime")));
            model.SortNum(cursor.getInt(cursor.getColumnIndex("SortNum")));
            model.CommunityAutoCode(cursor.getInt(cursor.getColumnIndex("CommunityAutoCode")));
            model.OpUser(cursor.getString(cursor.getColumnIndex("OpUser")));
            model.OpTime(cursor.getString(cursor.getColumnIndex("OpTime")));
            models.add(model);
        }
        cursor.close();
        return models;
    }

    /**
     * Same paging as GetListData, but each row becomes a map keyed by the exact column names,
     * including "_id", with Integer values for the int columns and String values for the rest.
     */
    public List<Map<String, Object>> GetListMap(String strWhere, long startIndex, long maxCount)
    {
        String sql = "SELECT * FROM tbInfoCommunity";
        if (!strWhere.equals("")) sql += " WHERE " + strWhere;
        sql += " LIMIT ?,?";
        String[] args = { String.valueOf(startIndex), String.valueOf(maxCount) };
        Cursor cursor = dbHelper.myDb.rawQuery(sql, args);
        List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
        while (cursor.moveToNext())
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("_id",cursor.getInt(cursor.getColumnIndex("_id")));
            map.put("UID",cursor.getString(cursor.getColumnIndex("UID")));
            map.put("VER",cursor.getInt(cursor.getColumnIndex("VER")));
            map.put("PINYIN",cursor.getString(cursor.getColumnIndex("PINYIN")));
            map.put("OP",cursor.getInt(cursor.getColumnIndex("OP")));
            map.put("IsDel",cursor.getInt(cursor.getColumnIndex("IsDel")));
            map.put("CommunityName",cursor.getString(cursor.getColumnIndex("CommunityName")));
            map.put("CommunityCode",cursor.getString(cursor.getColumnIndex("CommunityCode")));
            map.put("DefaultCommunity",cursor.getInt(cursor.getColumnIndex("DefaultCommunity")));
            map.put("Address",cursor.getString(cursor.getColumnIndex("Address")));
            map.put("PostCode",cursor.getString(cursor.getColumnIndex("PostCode")));
            map.put("StartManageTime",cursor.getString(cursor.getColumnIndex("StartManageTime")));
            map.put("EndManageTime",cursor.getString(cursor.getColumnIndex("EndManageTime")));
            map.put("SortNum",cursor.getInt(cursor.getColumnIndex("SortNum")));
            map.put("CommunityAutoCode",cursor.getInt(cursor.getColumnIndex("CommunityAutoCode")));
            map.put("OpUser",cursor.getString(cursor.getColumnIndex("OpUser")));
            map.put("OpTime",cursor.getString(cursor.getColumnIndex("OpTime")));
            models.add(map);
        }
        cursor.close();
        return models;
    }

    /**
     * Closes the shared helper; any later call on this instance would use a closed database.
     */
    public void close()
    {
        if (dbHelper != null)
        {
            dbHelper.close();
        }
    }

}
