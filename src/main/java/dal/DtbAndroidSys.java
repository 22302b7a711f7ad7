/*
 * Reads and writes rows of the tbAndroidSys table through the SQLite database held by a DBHelper
 * created in the constructor. MtbAndroidSys models are copied column by column to and from rows.
 * The list versions of Add and Update run their whole loop in one transaction, so either every row
 * is written or none is. Several methods append a caller-written where clause as raw SQL, and an
 * empty string there means no filter. Call close when the object is no longer needed.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbAndroidSys;

public class DtbAndroidSys 
{
	private DBHelper dbHelper;
	public DtbAndroidSys(Context context)
	{
		// Each instance makes its own helper, which close releases.
		dbHelper=new DBHelper(context); 
	}
	//添加数据
	public int Add(MtbAndroidSys model)
	{
		int ResultID=0;			
		String sql;
		// A positive ID is written into _id explicitly; zero or less leaves _id out so SQLite
		// assigns the row id.
		if(model.ID()>0)
			sql="INSERT INTO tbAndroidSys (_id,ServerIP,CommunityID,UserName,UserPwd,ImExportUrl,isAllNet) VALUES (?,?,?,?,?,?,?)";
		else
			sql="INSERT INTO tbAndroidSys (ServerIP,CommunityID,UserName,UserPwd,ImExportUrl,isAllNet) VALUES (?,?,?,?,?,?)";
		if(model.ID()>0)
		{
			// Bound values must stay in the same order as the column list above.
			Object[] bindArgs={model.ID(),model.ServerIP(),model.CommunityID(),model.UserName(),model.UserPwd(),model.ImExportUrl(),model.isAllNet()};
		    dbHelper.myDb.execSQL(sql,bindArgs);	
		}
		else
		{
			Object[] bindArgs={model.ServerIP(),model.CommunityID(),model.UserName(),model.UserPwd(),model.ImExportUrl(),model.isAllNet()};
		    dbHelper.myDb.execSQL(sql,bindArgs);
		}		
		Cursor cursor;
		// last_insert_rowid reports the latest insert on this connection, so an insert with ID 7
		// yields 7 here.
		sql="select last_insert_rowid() newid";
		cursor=dbHelper.myDb.rawQuery(sql,null); 
		// 0 is returned when this query yields no row.
		if(cursor.moveToFirst())
		{
			ResultID=cursor.getInt(cursor.getColumnIndex("newid"));		
			cursor.close();
		}
		return ResultID;
	}
	//添加数据 事务处理
	public int Add(List<MtbAndroidSys> models)
	{
		MtbAndroidSys model=new MtbAndroidSys();
		String sql;
		// Everything up to endTransaction belongs to one transaction.
		dbHelper.myDb.beginTransaction(); 
		try
		{
			for(int i=0;i<models.size();i++)
			{
				model=models.get(i);
				if(model.ID()>0)
					sql="INSERT INTO tbAndroidSys (_id,ServerIP,CommunityID,UserName,UserPwd,ImExportUrl,isAllNet) VALUES (?,?,?,?,?,?,?)";
				else
					sql="INSERT INTO tbAndroidSys (ServerIP,CommunityID,UserName,UserPwd,ImExportUrl,isAllNet) VALUES (?,?,?,?,?,?)";	
				if(model.ID()>0)
				{
					Object[] bindArgs1={model.ID(),model.ServerIP(),model.CommunityID(),model.UserName(),model.UserPwd(),model.ImExportUrl(),model.isAllNet()};
				    dbHelper.myDb.execSQL(sql,bindArgs1);	
				}
				else
				{
					Object[] bindArgs2={model.ServerIP(),model.CommunityID(),model.UserName(),model.UserPwd(),model.ImExportUrl(),model.isAllNet()};
				    dbHelper.myDb.execSQL(sql,bindArgs2);
				}
			}
			// Success is marked only after every insert has run. An exception from any execSQL
			// skips this line, so endTransaction rolls back all rows.
			dbHelper.myDb.setTransactionSuccessful();
		}
		finally
		{
			dbHelper.myDb.endTransaction(); 
		}
		// Returns 1 in every case, including an empty list; it is neither a row id nor a count.
		return 1;
	}
	//修改数据				
	public void Update(MtbAndroidSys model)
	{
		// The id goes into the SQL text while the six other values are bound. Every row whose _id
		// matches has all six columns replaced.
		String sql="UPDATE tbAndroidSys Set ServerIP=?,CommunityID=?,UserName=?,UserPwd=?,ImExportUrl=?,isAllNet=? where _id="+String.valueOf(model.ID());
		Object[] bindArgs={model.ServerIP(),model.CommunityID(),model.UserName(),model.UserPwd(),model.ImExportUrl(),model.isAllNet()};
		dbHelper.myDb.execSQL(sql,bindArgs);
	}
	//修改数据 事务处理
	public void Update(List<MtbAndroidSys> models)
	{
		MtbAndroidSys model=new MtbAndroidSys();
		dbHelper.myDb.beginTransaction(); 
		try
		{
			for(int i=0;i<models.size();i++)
			{
				model=models.get(i);
				// Same statement as the single-row Update, run once per model inside the
				// transaction.
				String sql="UPDATE tbAndroidSys Set ServerIP=?,CommunityID=?,UserName=?,UserPwd=?,ImExportUrl=?,isAllNet=? where _id="+String.valueOf(model.ID());
				Object[] bindArgs={model.ServerIP(),model.CommunityID(),model.UserName(),model.UserPwd(),model.ImExportUrl(),model.isAllNet()};
				dbHelper.myDb.execSQL(sql,bindArgs);
			}
			dbHelper.myDb.setTransactionSuccessful();
		}
		finally
		{
			dbHelper.myDb.endTransaction(); 
		}
	}			
	//获取数据 By strWhere 
	public MtbAndroidSys GetModel(String strWhere)
	{
		Cursor cursor;
		String sql="SELECT * from tbAndroidSys";
		// strWhere must not be null, since equals would throw; an empty string selects the whole
		// table.
		if(!(strWhere.equals("")))
			sql+=" where "+strWhere;
		cursor=dbHelper.myDb.rawQuery(sql,null);	
		MtbAndroidSys model=new MtbAndroidSys();
		// Only the first matching row is read. With no match, a model left at its default field
		// values is returned, not null.
		if(cursor.moveToFirst())
		{
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.ServerIP(cursor.getString(cursor.getColumnIndex("ServerIP")));
			model.CommunityID(cursor.getInt(cursor.getColumnIndex("CommunityID")));
			model.UserName(cursor.getString(cursor.getColumnIndex("UserName")));
			model.UserPwd(cursor.getString(cursor.getColumnIndex("UserPwd")));
			model.ImExportUrl(cursor.getString(cursor.getColumnIndex("ImExportUrl")));
			model.isAllNet(cursor.getInt(cursor.getColumnIndex("isAllNet")));
		}
		cursor.close();
		return model;
	}	
	//获取数据 By _id 
	public MtbAndroidSys GetModel(int _id)
	{
		Cursor cursor;
		String sql="SELECT * from tbAndroidSys where _id=?";
		// The id is passed as a string argument rather than joined into the SQL text.
		String[] selectionArgs={_id+""};		
		cursor=dbHelper.myDb.rawQuery(sql,selectionArgs);	
		MtbAndroidSys model=new MtbAndroidSys();
		if(cursor.moveToFirst())
		{
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.ServerIP(cursor.getString(cursor.getColumnIndex("ServerIP")));
			model.CommunityID(cursor.getInt(cursor.getColumnIndex("CommunityID")));
			model.UserName(cursor.getString(cursor.getColumnIndex("UserName")));
			model.UserPwd(cursor.getString(cursor.getColumnIndex("UserPwd")));
			model.ImExportUrl(cursor.getString(cursor.getColumnIndex("ImExportUrl")));
			model.isAllNet(cursor.getInt(cursor.getColumnIndex("isAllNet")));
		}
		cursor.close();
		return model;
	}
	//删除数据 By _id
	public void Delete(int _id)
	{
		String sql="DELETE FROM tbAndroidSys where _id=?";
		Object[] bindArgs={_id};		
		dbHelper.myDb.execSQL(sql, bindArgs);		
	}
	//删除数据 By Where
	public void Delete(String strWhere)
	{
		String sql="DELETE FROM tbAndroidSys";
		// An empty strWhere deletes every row in the table.
		if(!(strWhere.equals("")))
			sql+=" where "+strWhere;		
		dbHelper.myDb.execSQL(sql);		
	}	
	//获取总记录数
	public long GetCount(String strWhere)
	{		
		String sql="SELECT count(*) FROM tbAndroidSys";
		
		if(!(strWhere.equals("")))
			sql+=" where "+strWhere;	
		
		Cursor cursor=dbHelper.myDb.rawQuery(sql,null);		
		// count(*) always yields exactly one row, so moving to the first row needs no check.
		cursor.moveToFirst();		
		long ResultID=cursor.getLong(0);		
		cursor.close();
		return ResultID;
	}
	//分页查询 Cursor
	public Cursor GetListDataCursor(String strWhere,long startIndex,long maxCount)
	{
		Cursor cursor;
		String sql="SELECT * FROM tbAndroidSys";
		if(!(strWhere.equals("")))
			sql+=" WHERE "+strWhere;
		// SQLite reads LIMIT offset,count: startIndex rows are skipped, then at most maxCount are
		// returned. For example, the third page of 10 rows uses startIndex 20 and maxCount 10.
		sql+=" LIMIT ?,?";		
		String[] selectionArgs={String.valueOf(startIndex),String.valueOf(maxCount)};
		cursor=dbHelper.myDb.rawQuery(sql,selectionArgs);
		// The cursor is returned open; the caller owns it and must close it.
		return cursor;
	}
	//分页查询 Cursor To List<MtbAndroidSys>
	public List<MtbAndroidSys> GetListData(String strWhere,long startIndex,long maxCount)
	{
		Cursor cursor;
		String sql="SELECT * FROM tbAndroidSys";
		if(!(strWhere.equals("")))
			sql+=" WHERE "+strWhere;
		sql+=" LIMIT ?,?";		
		
		String[] selectionArgs={String.valueOf(startIndex),String.valueOf(maxCount)};
		cursor=dbHelper.myDb.rawQuery(sql,selectionArgs);
		List<MtbAndroidSys> models=new ArrayList<MtbAndroidSys>();
		MtbAndroidSys model;
		// The cursor starts before the first row, so moveToNext visits each row once. An empty
		// result gives an empty list.
		while(cursor.moveToNext())
		{
			model=new MtbAndroidSys();
			model.ID(cursor.getInt(cursor.getColumnIndex("_id")));
			model.ServerIP(cursor.getString(cursor.getColumnIndex("ServerIP")));
			model.CommunityID(cursor.getInt(cursor.getColumnIndex("CommunityID")));
			model.UserName(cursor.getString(cursor.getColumnIndex("UserName")));
			model.UserPwd(cursor.getString(cursor.getColumnIndex("UserPwd")));
			model.ImExportUrl(cursor.getString(cursor.getColumnIndex("ImExportUrl")));
			model.isAllNet(cursor.getInt(cursor.getColumnIndex("isAllNet")));
			models.add(model);
		}
		cursor.close();
		return models;
	}
	//分页查询 Cursor To List<Map<String,Object>>
	public List<Map<String,Object>> GetListMap(String strWhere,long startIndex,long maxCount)
	{
		Cursor cursor;
		String sql="SELECT * FROM tbAndroidSys";
		if(!(strWhere.equals("")))
			sql+=" WHERE "+strWhere;
		sql+=" LIMIT ?,?";		
		
		String[] selectionArgs={String.valueOf(startIndex),String.valueOf(maxCount)};
		cursor=dbHelper.myDb.rawQuery(sql,selectionArgs);
		List<Map<String,Object>> models=new ArrayList<Map<String,Object>>();
		Map<String,Object > model;
		while(cursor.moveToNext())
		{
			model=new HashMap<String,Object>();
			// Map keys are the column names, so list adapters can bind to them directly.
			model.put("_id",cursor.getInt(cursor.getColumnIndex("_id")));
			model.put("ServerIP",cursor.getString(cursor.getColumnIndex("ServerIP")));
			model.put("CommunityID",cursor.getInt(cursor.getColumnIndex("CommunityID")));
			model.put("UserName",cursor.getString(cursor.getColumnIndex("UserName")));
			model.put("UserPwd",cursor.getString(cursor.getColumnIndex("UserPwd")));
			model.put("ImExportUrl",cursor.getString(cursor.getColumnIndex("ImExportUrl")));
			model.put("isAllNet",cursor.getInt(cursor.getColumnIndex("isAllNet")));
			models.add(model);
		}
		cursor.close();
		return models;
	}
	//关闭数据库连接
	public void close()
	{
		// Skips the close when no helper is held.
		if(dbHelper!=null)
			dbHelper.close();
	}	
}
