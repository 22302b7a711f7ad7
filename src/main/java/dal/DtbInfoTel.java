/*
 * Wraps the single table tbInfoTel in insert, update, read, count, delete and paging calls on the
 * SQLite handle held by one DBHelper. Each call builds SQL, runs it on dbHelper.myDb, and maps
 * rows to and from MtbInfoTel objects or column-keyed maps, using the same fixed list of
 * twenty-one columns. Calls that take strWhere splice that text straight into the statement after
 * WHERE, and an empty string drops the clause so the call covers the whole table. The
 * cursor-returning page query leaves its cursor open for the caller, while the model, list, map
 * and count reads close theirs before returning.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbInfoTel;

/// <summary>
/// 数据访问类DtbInfoTel。
/// </summary>
public class DtbInfoTel {

    /**
     * The one helper created for this object; every statement runs on its myDb handle, which is
     * what lets Add read last_insert_rowid() and lets the batch transaction cover its inserts.
     */
    private DBHelper dbHelper;

    /**
     * Builds a new DBHelper from the given context on each construction, so two DtbInfoTel objects
     * hold separate helpers; call close() when finished with this one.
     */
    public DtbInfoTel(Context _context) {
        dbHelper = new DBHelper(_context);
    }

    /**
     * 增加一条数据，回传新增的最新ID
     */
    public int Add(model.MtbInfoTel model) {
        // Stays 0 if the rowid query yields no row, so callers get 0 instead of an ID in that
        // case.
        int ResultID = 0;
        String sql = "";
        // A positive ID means the caller chose the key, so _id is written explicitly with 21
        // placeholders; zero or a negative ID uses the 20-column form and lets SQLite assign _id.
        // For example ID 7 stores a row with _id 7, while ID 0 stores one with a key SQLite picks.
        if (model.ID() > 0) {
            sql = "INSERT INTO tbInfoTel (_id,UID,VER,PINYIN,OP,IsDel,iType,ListUID,ListID2,TelNum,UseTimes,IsMain,IsMainTel,AreaCode,NoAreaTel,FirstCallTime,LastCallTime,FirstInTime,LastInTime,IsLegalize,IsNotice) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        } else {
            sql = "INSERT INTO tbInfoTel (UID,VER,PINYIN,OP,IsDel,iType,ListUID,ListID2,TelNum,UseTimes,IsMain,IsMainTel,AreaCode,NoAreaTel,FirstCallTime,LastCallTime,FirstInTime,LastInTime,IsLegalize,IsNotice) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        Cursor cursor;

        // The value array must follow the column order of the matching SQL string exactly, because
        // placeholders bind by position; adding a column means changing both strings and both
        // arrays here and in the batch Add.
        if (model.ID() > 0) {
            dbHelper.myDb.execSQL(
                    sql,
                    new Object[]{model.ID(), model.UID(), model.VER(),
                            model.PINYIN(), model.OP(), model.IsDel(),
                            model.iType(), model.ListUID(), model.ListID2(),
                            model.TelNum(), model.UseTimes(), model.IsMain(),
                            model.IsMainTel(), model.AreaCode(), model.NoAreaTel(),
                            model.FirstCallTime(), model.LastCallTime(),
                            model.FirstInTime(), model.LastInTime(),
                            model.IsLegalize(), model.IsNotice()});
        } else {
            dbHelper.myDb.execSQL(
                    sql,
                    new Object[]{model.UID(), model.VER(), model.PINYIN(),
                            model.OP(), model.IsDel(), model.iType(),
                            model.ListUID(), model.ListID2(), model.TelNum(),
                            model.UseTimes(), model.IsMain(), model.IsMainTel(),
                            model.AreaCode(), model.NoAreaTel(), model.FirstCallTime(),
                            model.LastCallTime(), model.FirstInTime(), model.LastInTime(),
                            model.IsLegalize(), model.IsNotice()});
        }

        // last_insert_rowid() reports the rowid of the latest successful insert on this
        // connection, so it must run right after the insert above, on the same handle, before any
        // other insert.
        sql = "select last_insert_rowid() newid";

        cursor = dbHelper.myDb.rawQuery(sql, null);
        // The new ID is read through the column alias newid from the only row.
        if (cursor.moveToFirst()) {
            ResultID = cursor.getInt(cursor.getColumnIndex("newid"));
            cursor.close();
        }

        return ResultID;
    }

    /**
     * 批量增加数据 ； 说明：这里使用的是事务；sqlite的事务，  插入语句顺序： 1> 开启事务 2> 准备sql和参数数据 3>事务成功标识 4>结束事务
     */
    public int Add(List<MtbInfoTel> list) {
        // This instance is only a placeholder; each pass of the loop replaces it with the list
        // element.
        MtbInfoTel model = new MtbInfoTel();
        // Opens a transaction so the whole list commits together: if any insert throws,
        // setTransactionSuccessful is skipped, the exception leaves the method, and endTransaction
        // in finally rolls back every row inserted so far.
        dbHelper.myDb.beginTransaction();
        try {
            // Each element picks its own SQL form by ID as the single-row Add does, so one list
            // may mix caller-chosen and SQLite-assigned keys; a null list throws inside the try
            // and the empty transaction is ended.
            for (int i = 0, size = list.size(); i < size; i++) {
                model = list.get(i);

                String sql = "";
                if (model.ID() > 0) {
                    sql = "INSERT INTO tbInfoTel (_id,UID,VER,PINYIN,OP,IsDel,iType,ListUID,ListID2,TelNum,UseTimes,IsMain,IsMainTel,AreaCode,NoAreaTel,FirstCallTime,LastCallTime,FirstInTime,LastInTime,IsLegalize,IsNotice) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                } else {
                    sql = "INSERT INTO tbInfoTel (UID,VER,PINYIN,OP,IsDel,iType,ListUID,ListID2,TelNum,UseTimes,IsMain,IsMainTel,AreaCode,NoAreaTel,FirstCallTime,LastCallTime,FirstInTime,LastInTime,IsLegalize,IsNotice) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                }

                if (model.ID() > 0) {
                    dbHelper.myDb.execSQL(
                            sql,
                            new Object[]{model.ID(), model.UID(), model.VER(),
                                    model.PINYIN(), model.OP(), model.IsDel(),
                                    model.iType(), model.ListUID(), model.ListID2(),
                                    model.TelNum(), model.UseTimes(), model.IsMain(),
                                    model.IsMainTel(), model.AreaCode(), model.NoAreaTel(),
                                    model.FirstCallTime(), model.LastCallTime(),
                                    model.FirstInTime(), model.LastInTime(),
                                    model.IsLegalize(), model.IsNotice()});
                } else {
                    dbHelper.myDb.execSQL(
                            sql,
                            new Object[]{model.UID(), model.VER(), model.PINYIN(),
                                    model.OP(), model.IsDel(), model.iType(),
                                    model.ListUID(), model.ListID2(), model.TelNum(),
                                    model.UseTimes(), model.IsMain(), model.IsMainTel(),
                                    model.AreaCode(), model.NoAreaTel(), model.FirstCallTime(),
                                    model.LastCallTime(), model.FirstInTime(), model.LastInTime(),
                                    model.IsLegalize(), model.IsNotice()});
                }
            }

            // Marks the transaction for commit only after the whole loop finishes; without this
            // call endTransaction would discard all the inserts.
            dbHelper.myDb.setTransactionSuccessful();
        } finally {
            // 结束事务
            dbHelper.myDb.endTransaction();
        }
        // Returns 1 whenever no exception occurs, including for an empty list, so the value
        // carries neither a row count nor the new IDs.
        return 1;
    }

    /**
     * 更新一条数据
     */
    public void Update(model.MtbInfoTel model) {
        // The row is chosen by model.ID() appended as decimal text, and all twenty other columns
        // are overwritten, so fields left at their defaults in the model replace stored values. If
        // no row has that _id, nothing changes and no error is raised.
        String sql = "UPDATE tbInfoTel Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,iType=?,ListUID=?,ListID2=?,TelNum=?,UseTimes=?,IsMain=?,IsMainTel=?,AreaCode=?,NoAreaTel=?,FirstCallTime=?,LastCallTime=?,FirstInTime=?,LastInTime=?,IsLegalize=?,IsNotice=? where _id="
                + String.valueOf(model.ID());
        dbHelper.myDb.execSQL(
                sql,
                new Object[]{model.UID(), model.VER(), model.PINYIN(),
                        model.OP(), model.IsDel(), model.iType(), model.ListUID(),
                        model.ListID2(), model.TelNum(), model.UseTimes(),
                        model.IsMain(), model.IsMainTel(), model.AreaCode(),
                        model.NoAreaTel(), model.FirstCallTime(), model.LastCallTime(),
                        model.FirstInTime(), model.LastInTime(), model.IsLegalize(),
                        model.IsNotice()});
    }

    /**
     * 得到一个对象实体
     */
    public model.MtbInfoTel GetModel(String strWhere) {
        String sql = "SELECT * from tbInfoTel";
        // strWhere is pasted in unchanged as SQL, so it must be a valid condition with its own
        // quoting; an empty string reads the whole table, and a null strWhere throws
        // NullPointerException at equals.
        if (!strWhere.equals(""))
            sql += " where " + strWhere;

        Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
        model.MtbInfoTel model = new model.MtbInfoTel();
        // Only the first row is mapped, and with no ORDER BY a condition matching several rows
        // yields whichever one SQLite returns first. With no match the fresh model comes back
        // untouched, so callers detect not-found by its constructor defaults, never by null.
        if (cursor.moveToFirst()) {

            // getColumnIndex gives -1 for a name absent from the result, and reading index -1
            // fails, so these names must match the table's columns exactly.
            model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
            model.UID(cursor.getString(cursor.getColumnIndex("UID")));
            model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
            model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
            model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
            model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
            model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
            model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));
            model.ListID2(cursor.getInt(cursor.getColumnIndex("ListID2")));
            model.TelNum(cursor.getString(cursor.getColumnIndex("TelNum")));
            model.UseTimes(cursor.getInt(cursor.getColumnIndex("UseTimes")));
            model.IsMain(cursor.getInt(cursor.getColumnIndex("IsMain")));
            model.IsMainTel(cursor.getInt(cursor.getColumnIndex("IsMainTel")));
            model.AreaCode(cursor.getString(cursor.getColumnIndex("AreaCode")));
            model.NoAreaTel(cursor.getString(cursor.getColumnIndex("NoAreaTel")));
            model.FirstCallTime(cursor.getString(cursor.getColumnIndex("FirstCallTime")));
            model.LastCallTime(cursor.getString(cursor.getColumnIndex("LastCallTime")));
            model.FirstInTime(cursor.getString(cursor.getColumnIndex("FirstInTime")));
            model.LastInTime(cursor.getString(cursor.getColumnIndex("LastInTime")));
            model.IsLegalize(cursor.getInt(cursor.getColumnIndex("IsLegalize")));
            model.IsNotice(cursor.getInt(cursor.getColumnIndex("IsNotice")));

        }
        // Closed on both the found and the not-found path before the model is returned.
        cursor.close();
        return model;
    }

    /**
     * 得到一个对象实体
     */
    public model.MtbInfoTel GetModel(int ID) {
        // Unlike the strWhere overload, the ID is bound as a parameter, so no SQL text is built
        // from it.
        String sql = "SELECT * from tbInfoTel where _id=?";
        String[] args = {String.valueOf(ID)};

        Cursor cursor = dbHelper.myDb.rawQuery(sql, args);

        model.MtbInfoTel model = new model.MtbInfoTel(); // 创建对象
        // 判断结果集是否有数据，有，则读取并赋值
        if (cursor.moveToFirst()) {

            // Same mapping as GetModel(String), GetListData and GetListMap; a column change has to
            // be made in all four blocks.
            model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
            model.UID(cursor.getString(cursor.getColumnIndex("UID")));
            model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
            model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
            model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
            model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
            model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
            model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));
            model.ListID2(cursor.getInt(cursor.getColumnIndex("ListID2")));
            model.TelNum(cursor.getString(cursor.getColumnIndex("TelNum")));
            model.UseTimes(cursor.getInt(cursor.getColumnIndex("UseTimes")));
            model.IsMain(cursor.getInt(cursor.getColumnIndex("IsMain")));
            model.IsMainTel(cursor.getInt(cursor.getColumnIndex("IsMainTel")));
            model.AreaCode(cursor.getString(cursor.getColumnIndex("AreaCode")));
            model.NoAreaTel(cursor.getString(cursor.getColumnIndex("NoAreaTel")));
            model.FirstCallTime(cursor.getString(cursor.getColumnIndex("FirstCallTime")));
            model.LastCallTime(cursor.getString(cursor.getColumnIndex("LastCallTime")));
            model.FirstInTime(cursor.getString(cursor.getColumnIndex("FirstInTime")));
            model.LastInTime(cursor.getString(cursor.getColumnIndex("LastInTime")));
            model.IsLegalize(cursor.getInt(cursor.getColumnIndex("IsLegalize")));
            model.IsNotice(cursor.getInt(cursor.getColumnIndex("IsNotice")));

        }

        cursor.close();
        return model;
    }

    /**
     * 删除一条数据
     */
    public void Delete(int ID) {
        // Deleting an ID that no row has is a silent no-op.
        String strSql = "DELETE FROM tbInfoTel where _id=?";
        dbHelper.myDb.execSQL(strSql, new Object[]{ID});
    }

    /**
     * 删除多条数据
     */
    public void Delete(String strWhere) {
        String strSql = "DELETE FROM tbInfoTel";
        // With an empty strWhere no WHERE clause is added, so Delete("") removes every row of
        // tbInfoTel.
        if (!strWhere.equals(""))
            strSql += " where " + strWhere;

        // Runs with no bound arguments, so the whole condition comes from the strWhere text.
        dbHelper.myDb.execSQL(strSql);
    }

    /**
     * 统计总行数
     */
    public long GetCount(String strWhere) {
        // count(*) always returns exactly one row, even for an empty table or when nothing
        // matches, so the unchecked moveToFirst below always lands on it; no match gives 0.
        String sql = "SELECT count(*) FROM tbInfoTel";
        if (!strWhere.equals(""))
            sql += " where " + strWhere;

        Cursor cursor = dbHelper.myDb.rawQuery(sql, null);
        cursor.moveToFirst();
        long ResultID = cursor.getLong(0);
        cursor.close();
        return ResultID;
    }

    /**
     * 分页获取数据列表 ； 获取的表数据
     */
    public Cursor GetListDataCursor(String strWhere, long startIndex, long maxCount) {
        // Builds the same page query as GetListData and GetListMap but hands back the raw cursor
        // instead of mapping rows.
        String sql = "SELECT * FROM tbInfoTel";
        if (!strWhere.equals(""))
            sql += " WHERE " + strWhere;

        // SQLite reads LIMIT a,b as offset a then count b, so startIndex skips rows and maxCount
        // caps the page; for example startIndex 20 and maxCount 10 return the 21st to 30th rows.
        // There is no ORDER BY, so pages follow the order in which SQLite happens to return rows.
        sql += " LIMIT ?,?";
        String[] args = {String.valueOf(startIndex), String.valueOf(maxCount)}; // 设置SQL参数

        Cursor cursor = dbHelper.myDb.rawQuery(sql, args); // 执行查询

        // The cursor is returned open and positioned before its first row; the caller owns it and
        // must close it.
        return cursor;

    }

    /**
     * 分页获取数据列表 : 获取的是对象List
     */
    public List<model.MtbInfoTel> GetListData(String strWhere, long startIndex, long maxCount) {
        String sql = "SELECT * FROM tbInfoTel";
        if (!strWhere.equals(""))
            sql += " WHERE " + strWhere;

        sql += " LIMIT ?,?";
        String[] args = {String.valueOf(startIndex), String.valueOf(maxCount)}; // 设置SQL参数

        Cursor cursor = dbHelper.myDb.rawQuery(sql, args); // 执行查询

        List<model.MtbInfoTel> models = new ArrayList<model.MtbInfoTel>();
        // moveToNext from the start position visits each row of the page and ends the loop once
        // the cursor is exhausted; an empty page gives an empty list, never null.
        while (cursor.moveToNext()) // 判断Cursor中是否有数据
        {
            // A new object per row is needed, since reusing one would leave the list holding the
            // same object many times with the last row's values.
            model.MtbInfoTel model = new model.MtbInfoTel(); // 创建对象

            model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
            model.UID(cursor.getString(cursor.getColumnIndex("UID")));
            model.VER(cursor.getInt(cursor.getColumnIndex("VER")));
            model.PINYIN(cursor.getString(cursor.getColumnIndex("PINYIN")));
            model.OP(cursor.getInt(cursor.getColumnIndex("OP")));
            model.IsDel(cursor.getInt(cursor.getColumnIndex("IsDel")));
            model.iType(cursor.getInt(cursor.getColumnIndex("iType")));
            model.ListUID(cursor.getString(cursor.getColumnIndex("ListUID")));
            model.ListID2(cursor.getInt(cursor.getColumnIndex("ListID2")));
            model.TelNum(cursor.getString(cursor.getColumnIndex("TelNum")));
            model.UseTimes(cursor.getInt(cursor.getColumnIndex("UseTimes")));
            model.IsMain(cursor.getInt(cursor.getColumnIndex("IsMain")));
            model.IsMainTel(cursor.getInt(cursor.getColumnIndex("IsMainTel")));
            model.AreaCode(cursor.getString(cursor.getColumnIndex("AreaCode")));
            model.NoAreaTel(cursor.getString(cursor.getColumnIndex("NoAreaTel")));
            model.FirstCallTime(cursor.getString(cursor.getColumnIndex("FirstCallTime")));
            model.LastCallTime(cursor.getString(cursor.getColumnIndex("LastCallTime")));
            model.FirstInTime(cursor.getString(cursor.getColumnIndex("FirstInTime")));
            model.LastInTime(cursor.getString(cursor.getColumnIndex("LastInTime")));
            model.IsLegalize(cursor.getInt(cursor.getColumnIndex("IsLegalize")));
            model.IsNotice(cursor.getInt(cursor.getColumnIndex("IsNotice")));
            models.add(model);
        }

        cursor.close();
        return models;
    }

    /**
     * 分页获取数据列表 : 获取的List数据集合
     */
    public List<Map<String, Object>> GetListMap(String strWhere, long startIndex, long maxCount) {
        // Same query and paging rules as GetListData; only the shape of each returned row differs.
        String sql = "SELECT * FROM tbInfoTel";
        if (!strWhere.equals("")) {
            sql += " WHERE " + strWhere;
        }

        sql += " LIMIT ?,?";
        String[] args = {String.valueOf(startIndex), String.valueOf(maxCount)}; // 设置SQL参数

        Cursor cursor = dbHelper.myDb.rawQuery(sql, args); // 执行查询

        // Each map is keyed by the column names and holds Integer values for the columns read with
        // getInt and String values for those read with getString.
        List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
        while (cursor.moveToNext()) // 判断Cursor中是否有数据
        {

            Map<String, Object> map = new HashMap<String, Object>(); // 创建对象
            map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
            map.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
            map.put("VER", cursor.getInt(cursor.getColumnIndex("VER")));
            map.put("PINYIN", cursor.getString(cursor.getColumnIndex("PINYIN")));
            map.put("OP", cursor.getInt(cursor.getColumnIndex("OP")));
            map.put("IsDel", cursor.getInt(cursor.getColumnIndex("IsDel")));
            map.put("iType", cursor.getInt(cursor.getColumnIndex("iType")));
            map.put("ListUID", cursor.getString(cursor.getColumnIndex("ListUID")));
            map.put("ListID2", cursor.getInt(cursor.getColumnIndex("ListID2")));
            map.put("TelNum", cursor.getString(cursor.getColumnIndex("TelNum")));
            map.put("UseTimes", cursor.getInt(cursor.getColumnIndex("UseTimes")));
            map.put("IsMain", cursor.getInt(cursor.getColumnIndex("IsMain")));
            map.put("IsMainTel", cursor.getInt(cursor.getColumnIndex("IsMainTel")));
            map.put("AreaCode", cursor.getString(cursor.getColumnIndex("AreaCode")));
            map.put("NoAreaTel", cursor.getString(cursor.getColumnIndex("NoAreaTel")));
            map.put("FirstCallTime", cursor.getString(cursor.getColumnIndex("FirstCallTime")));
            map.put("LastCallTime", cursor.getString(cursor.getColumnIndex("LastCallTime")));
            map.put("FirstInTime", cursor.getString(cursor.getColumnIndex("FirstInTime")));
            map.put("LastInTime", cursor.getString(cursor.getColumnIndex("LastInTime")));
            map.put("IsLegalize", cursor.getInt(cursor.getColumnIndex("IsLegalize")));
            map.put("IsNotice", cursor.getInt(cursor.getColumnIndex("IsNotice")));
            models.add(map);

        }

        cursor.close();
        return models;
    }

    /**
     * Releases the helper opened by the constructor; call it once this object is no longer needed.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

}
