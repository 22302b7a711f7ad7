/*
 * Maps rows of the tbHouses_Room table to MtbHouses_Room objects and back, through a DBHelper that
 * each instance builds from an Android Context and keeps until close(). Writes bind values to
 * positional placeholders, so each argument array must list model getters in the same order as its
 * column list. Reads select every column and copy each one into the model by column name, using a
 * getter that matches its type. Batch insert and batch update each run their loop inside one
 * transaction. Query, count and delete methods take a raw SQL condition that is appended after
 * WHERE, where "" means no condition.
 */
package dal;

import android.content.Context;
import android.database.Cursor;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbHouses_Room;

/**
 * Keeps no state besides the helper, and no method is synchronized, so callers on several threads
 * share one handle with no locking here.
 */
public class DtbHouses_Room {

	/**
	 * The only state of the DAO; every method goes through dbHelper.myDb, so each one relies on
	 * this helper staying open until close() is called.
	 */
	private DBHelper dbHelper=null;

	/**
	 * Builds a fresh DBHelper from the given Context on every construction, so two DAO instances
	 * hold two separate helpers.
	 */
	public DtbHouses_Room(Context context){
		dbHelper = new DBHelper(context);
	}

	/**
	 * Inserts one room and returns the row id that SQLite reports for it. When model.ID() is
	 * positive, the statement also writes _id, so the caller picks the key. When ID() is zero or
	 * negative, _id is left out and the database assigns it.
	 */
	public int Add(MtbHouses_Room model){
		// Stays 0 if the row id query yields no row, so 0 is the value callers get when no id
		// could be read.
		int ResultID=0;
		String sql="";
		// Chooses the column list: a positive ID adds _id in front of the 61 data columns, and
		// otherwise only the 61 data columns are written. The same test is repeated below to pick
		// the matching argument array, and changing one branch without the other shifts every
		// value by one column.
		if(model.ID()>0)
		   sql="INSERT INTO tbHouses_Room (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,FloorUID,UnitUID,RoomName,RoomCode,IsEmpty,Area_Construction,Area_Use,Area_Sales,Area_Leasing,Area_XiaoShou,Towards,Spectf,RoomTypeUID,BuildTypeUID,FloorNumber,RoomC,RoomR,SpanX,SpanY,LockState,RoomAutoCode,ICKey,ICDecKey,ProMaturity,RoomAccept,JionTime,PayTimes,SettledState,SettledTime,SettledReadMeterUID,ChargeStartTime,DecState,DecBeginTime,DecEndTime,Remark,DecPerNum,DecPerNumAdd,DecInterimTime,DecDaysNum,DecForecastTime,DecTrueStopTime,DecFirstAccTime,DecRevAccTime,DecFirstAccState,DecRevAccState,SortNum,DecAdvanceDays,ProMatNoticeTime,CurrNoticeDayNum,PropertyOwnerUID,CoOwnerPer1UID,CoOwnerPer2UID,UsePerUID,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		else
		   sql="INSERT INTO tbHouses_Room (UID,VER,PINYIN,OP,IsDel,CommunityUID,FloorUID,UnitUID,RoomName,RoomCode,IsEmpty,Area_Construction,Area_Use,Area_Sales,Area_Leasing,Area_XiaoShou,Towards,Spectf,RoomTypeUID,BuildTypeUID,FloorNumber,RoomC,RoomR,SpanX,SpanY,LockState,RoomAutoCode,ICKey,ICDecKey,ProMaturity,RoomAccept,JionTime,PayTimes,SettledState,SettledTime,SettledReadMeterUID,ChargeStartTime,DecState,DecBeginTime,DecEndTime,Remark,DecPerNum,DecPerNumAdd,DecInterimTime,DecDaysNum,DecForecastTime,DecTrueStopTime,DecFirstAccTime,DecRevAccTime,DecFirstAccState,DecRevAccState,SortNum,DecAdvanceDays,ProMatNoticeTime,CurrNoticeDayNum,PropertyOwnerUID,CoOwnerPer1UID,CoOwnerPer2UID,UsePerUID,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Arguments are positional: the n-th getter fills the n-th column named above. Adding a
		// column therefore means inserting its getter at the matching position in both branches
		// here, in Add(List) and in both Update methods.
		if(model.ID()>0)
			dbHelper.myDb.execSQL(sql,new Object[]{  model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.FloorUID(),model.UnitUID(),model.RoomName(),model.RoomCode(),model.IsEmpty(),model.Area_Construction(),model.Area_Use(),model.Area_Sales(),model.Area_Leasing(),model.Area_XiaoShou(),model.Towards(),model.Spectf(),model.RoomTypeUID(),model.BuildTypeUID(),model.FloorNumber(),model.RoomC(),model.RoomR(),model.SpanX(),model.SpanY(),model.LockState(),model.RoomAutoCode(),model.ICKey(),model.ICDecKey(),model.ProMaturity(),model.RoomAccept(),model.JionTime(),model.PayTimes(),model.SettledState(),model.SettledTime(),model.SettledReadMeterUID(),model.ChargeStartTime(),model.DecState(),model.DecBeginTime(),model.DecEndTime(),model.Remark(),model.DecPerNum(),model.DecPerNumAdd(),model.DecInterimTime(),model.DecDaysNum(),model.DecForecastTime(),model.DecTrueStopTime(),model.DecFirstAccTime(),model.DecRevAccTime(),model.DecFirstAccState(),model.DecRevAccState(),model.SortNum(),model.DecAdvanceDays(),model.ProMatNoticeTime(),model.CurrNoticeDayNum(),model.PropertyOwnerUID(),model.CoOwnerPer1UID(),model.CoOwnerPer2UID(),model.UsePerUID(),model.OpUser(),model.OpTime()
 }																																									);
		else
		    dbHelper.myDb.execSQL(sql,new Object[]{    model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.FloorUID(),model.UnitUID(),model.RoomName(),model.RoomCode(),model.IsEmpty(),model.Area_Construction(),model.Area_Use(),model.Area_Sales(),model.Area_Leasing(),model.Area_XiaoShou(),model.Towards(),model.Spectf(),model.RoomTypeUID(),model.BuildTypeUID(),model.FloorNumber(),model.RoomC(),model.RoomR(),model.SpanX(),model.SpanY(),model.LockState(),model.RoomAutoCode(),model.ICKey(),model.ICDecKey(),model.ProMaturity(),model.RoomAccept(),model.JionTime(),model.PayTimes(),model.SettledState(),model.SettledTime(),model.SettledReadMeterUID(),model.ChargeStartTime(),model.DecState(),model.DecBeginTime(),model.DecEndTime(),model.Remark(),model.DecPerNum(),model.DecPerNumAdd(),model.DecInterimTime(),model.DecDaysNum(),model.DecForecastTime(),model.DecTrueStopTime(),model.DecFirstAccTime(),model.DecRevAccTime(),model.DecFirstAccState(),model.DecRevAccState(),model.SortNum(),model.DecAdvanceDays(),model.ProMatNoticeTime(),model.CurrNoticeDayNum(),model.PropertyOwnerUID(),model.CoOwnerPer1UID(),model.CoOwnerPer2UID(),model.UsePerUID(),model.OpUser(),model.OpTime()
			});

		// last_insert_rowid() is SQLite's row id of the most recent successful insert on this
		// connection, so it must run right after the insert and before any other insert on the
		// same handle. Example: an ID() of 15 inserts _id 15 and returns 15. An ID() of 0 lets
		// SQLite pick a value, say 8, and 8 is returned.
		sql="select last_insert_rowid() newid" ;
		// Runs on the same handle as the insert above, which is what ties the returned id to that
		// insert.
		Cursor cur = dbHelper.myDb.rawQuery(sql, null);
		if(cur.moveToFirst()){
			// The row id is read through getInt, so the value handed back is an int.
			ResultID=cur.getInt(cur.getColumnIndex("newid"));
			cur.close();
		}
		return ResultID;
	}

	/**
	 * Inserts every room in list order inside one transaction and returns 1 once the loop
	 * finishes. No row ids are reported, so callers that need them must use the single-row Add or
	 * query afterwards. An empty list still begins and ends a transaction and returns 1. A null
	 * list throws on size() after beginTransaction, and the finally block still ends the
	 * transaction.
	 */
	public int Add(List<MtbHouses_Room> listMtbHouses_Room){
		MtbHouses_Room model=new MtbHouses_Room();
		String sql="";
		// Started before the try, so the finally block only ends a transaction that was actually
		// begun.
		dbHelper.myDb.beginTransaction();//手动设置开始事务

		try {

			// Each element picks its own statement by its own ID(), so one batch can mix
			// caller-chosen and database-assigned _id values.
			for (int i = 0; i < listMtbHouses_Room.size(); i++) {
				model = listMtbHouses_Room.get(i);

				if(model.ID()>0)
					 sql="INSERT INTO tbHouses_Room (_id,UID,VER,PINYIN,OP,IsDel,CommunityUID,FloorUID,UnitUID,RoomName,RoomCode,IsEmpty,Area_Construction,Area_Use,Area_Sales,Area_Leasing,Area_XiaoShou,Towards,Spectf,RoomTypeUID,BuildTypeUID,FloorNumber,RoomC,RoomR,SpanX,SpanY,LockState,RoomAutoCode,ICKey,ICDecKey,ProMaturity,RoomAccept,JionTime,PayTimes,SettledState,SettledTime,SettledReadMeterUID,ChargeStartTime,DecState,DecBeginTime,DecEndTime,Remark,DecPerNum,DecPerNumAdd,DecInterimTime,DecDaysNum,DecForecastTime,DecTrueStopTime,DecFirstAccTime,DecRevAccTime,DecFirstAccState,DecRevAccState,SortNum,DecAdvanceDays,ProMatNoticeTime,CurrNoticeDayNum,PropertyOwnerUID,CoOwnerPer1UID,CoOwnerPer2UID,UsePerUID,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				else
					 sql="INSERT INTO tbHouses_Room (UID,VER,PINYIN,OP,IsDel,CommunityUID,FloorUID,UnitUID,RoomName,RoomCode,IsEmpty,Area_Construction,Area_Use,Area_Sales,Area_Leasing,Area_XiaoShou,Towards,Spectf,RoomTypeUID,BuildTypeUID,FloorNumber,RoomC,RoomR,SpanX,SpanY,LockState,RoomAutoCode,ICKey,ICDecKey,ProMaturity,RoomAccept,JionTime,PayTimes,SettledState,SettledTime,SettledReadMeterUID,ChargeStartTime,DecState,DecBeginTime,DecEndTime,Remark,DecPerNum,DecPerNumAdd,DecInterimTime,DecDaysNum,DecForecastTime,DecTrueStopTime,DecFirstAccTime,DecRevAccTime,DecFirstAccState,DecRevAccState,SortNum,DecAdvanceDays,ProMatNoticeTime,CurrNoticeDayNum,PropertyOwnerUID,CoOwnerPer1UID,CoOwnerPer2UID,UsePerUID,OpUser,OpTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				// Same ordering rule as the single insert: this test must match the one that built
				// sql for this same element.
				if(model.ID()>0)
					dbHelper.myDb.execSQL(sql,new Object[]{   model.ID(),model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.FloorUID(),model.UnitUID(),model.RoomName(),model.RoomCode(),model.IsEmpty(),model.Area_Construction(),model.Area_Use(),model.Area_Sales(),model.Area_Leasing(),model.Area_XiaoShou(),model.Towards(),model.Spectf(),model.RoomTypeUID(),model.BuildTypeUID(),model.FloorNumber(),model.RoomC(),model.RoomR(),model.SpanX(),model.SpanY(),model.LockState(),model.RoomAutoCode(),model.ICKey(),model.ICDecKey(),model.ProMaturity(),model.RoomAccept(),model.JionTime(),model.PayTimes(),model.SettledState(),model.SettledTime(),model.SettledReadMeterUID(),model.ChargeStartTime(),model.DecState(),model.DecBeginTime(),model.DecEndTime(),model.Remark(),model.DecPerNum(),model.DecPerNumAdd(),model.DecInterimTime(),model.DecDaysNum(),model.DecForecastTime(),model.DecTrueStopTime(),model.DecFirstAccTime(),model.DecRevAccTime(),model.DecFirstAccState(),model.DecRevAccState(),model.SortNum(),model.DecAdvanceDays(),model.ProMatNoticeTime(),model.CurrNoticeDayNum(),model.PropertyOwnerUID(),model.CoOwnerPer1UID(),model.CoOwnerPer2UID(),model.UsePerUID(),model.OpUser(),model.OpTime()
  }																																																									);
				else
					 dbHelper.myDb.execSQL(sql,new Object[]{    model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.FloorUID(),model.UnitUID(),model.RoomName(),model.RoomCode(),model.IsEmpty(),model.Area_Construction(),model.Area_Use(),model.Area_Sales(),model.Area_Leasing(),model.Area_XiaoShou(),model.Towards(),model.Spectf(),model.RoomTypeUID(),model.BuildTypeUID(),model.FloorNumber(),model.RoomC(),model.RoomR(),model.SpanX(),model.SpanY(),model.LockState(),model.RoomAutoCode(),model.ICKey(),model.ICDecKey(),model.ProMaturity(),model.RoomAccept(),model.JionTime(),model.PayTimes(),model.SettledState(),model.SettledTime(),model.SettledReadMeterUID(),model.ChargeStartTime(),model.DecState(),model.DecBeginTime(),model.DecEndTime(),model.Remark(),model.DecPerNum(),model.DecPerNumAdd(),model.DecInterimTime(),model.DecDaysNum(),model.DecForecastTime(),model.DecTrueStopTime(),model.DecFirstAccTime(),model.DecRevAccTime(),model.DecFirstAccState(),model.DecRevAccState(),model.SortNum(),model.DecAdvanceDays(),model.ProMatNoticeTime(),model.CurrNoticeDayNum(),model.PropertyOwnerUID(),model.CoOwnerPer1UID(),model.CoOwnerPer2UID(),model.UsePerUID(),model.OpUser(),model.OpTime()
				});
			}
			// Reached only when every insert returned normally. An exception from execSQL skips
			// this line, so ending the transaction keeps none of the rows inserted earlier in the
			// batch.
			dbHelper.myDb.setTransactionSuccessful(); //设置事务标志为成功，当结束事务时就会提交事务
			// The return value is computed before finally runs, so endTransaction commits after
			// this line but before the caller receives 1.
			return 1;
		}
		finally {
			// Runs even when an insert throws, so the exception reaches the caller only after the
			// transaction has been closed without the success mark.
			dbHelper.myDb.endTransaction();//结束事务
		}
	}

	/**
	 * Overwrites all 61 data columns of the row whose _id equals model.ID(); _id itself is never
	 * changed. The id is appended as decimal text, so ID 42 gives "where _id=42", while every
	 * other value is bound through a placeholder. If no row has that id, the statement matches
	 * nothing and the call returns normally. Fields the caller never set on the model are written
	 * as well, replacing the stored values with whatever the model holds.
	 */
	public void Update(MtbHouses_Room model){
		String sql="UPDATE tbHouses_Room Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,FloorUID=?,UnitUID=?,RoomName=?,RoomCode=?,IsEmpty=?,Area_Construction=?,Area_Use=?,Area_Sales=?,Area_Leasing=?,Area_XiaoShou=?,Towards=?,Spectf=?,RoomTypeUID=?,BuildTypeUID=?,FloorNumber=?,RoomC=?,RoomR=?,SpanX=?,SpanY=?,LockState=?,RoomAutoCode=?,ICKey=?,ICDecKey=?,ProMaturity=?,RoomAccept=?,JionTime=?,PayTimes=?,SettledState=?,SettledTime=?,SettledReadMeterUID=?,ChargeStartTime=?,DecState=?,DecBeginTime=?,DecEndTime=?,Remark=?,DecPerNum=?,DecPerNumAdd=?,DecInterimTime=?,DecDaysNum=?,DecForecastTime=?,DecTrueStopTime=?,DecFirstAccTime=?,DecRevAccTime=?,DecFirstAccState=?,DecRevAccState=?,SortNum=?,DecAdvanceDays=?,ProMatNoticeTime=?,CurrNoticeDayNum=?,PropertyOwnerUID=?,CoOwnerPer1UID=?,CoOwnerPer2UID=?,UsePerUID=?,OpUser=?,OpTime=? where _id="+String.valueOf(model.ID());
			// Same order as the SET list: UID binds the first placeholder and OpTime the last.
			dbHelper.myDb.execSQL(sql,new Object[]{
                            		   model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.FloorUID(),model.UnitUID(),model.RoomName(),model.RoomCode(),model.IsEmpty(),model.Area_Construction(),model.Area_Use(),model.Area_Sales(),model.Area_Leasing(),model.Area_XiaoShou(),model.Towards(),model.Spectf(),model.RoomTypeUID(),model.BuildTypeUID(),model.FloorNumber(),model.RoomC(),model.RoomR(),model.SpanX(),model.SpanY(),model.LockState(),model.RoomAutoCode(),model.ICKey(),model.ICDecKey(),model.ProMaturity(),model.RoomAccept(),model.JionTime(),model.PayTimes(),model.SettledState(),model.SettledTime(),model.SettledReadMeterUID(),model.ChargeStartTime(),model.DecState(),model.DecBeginTime(),model.DecEndTime(),model.Remark(),model.DecPerNum(),model.DecPerNumAdd(),model.DecInterimTime(),model.DecDaysNum(),model.DecForecastTime(),model.DecTrueStopTime(),model.DecFirstAccTime(),model.DecRevAccTime(),model.DecFirstAccState(),model.DecRevAccState(),model.SortNum(),model.DecAdvanceDays(),model.ProMatNoticeTime(),model.CurrNoticeDayNum(),model.PropertyOwnerUID(),model.CoOwnerPer1UID(),model.CoOwnerPer2UID(),model.UsePerUID(),model.OpUser(),model.OpTime()
	});

         }
	/**
	 * Applies the single-row update to each element inside one transaction and returns nothing. If
	 * any update throws, the success mark is skipped and none of the batch's earlier updates are
	 * kept.
	 */
	public void Update(List<MtbHouses_Room> listMtbHouses_Room){
		MtbHouses_Room model=new MtbHouses_Room();
		String sql="";
		dbHelper.myDb.beginTransaction();//手动设置开始事务

		try{

		// Elements are updated in list order, so if two elements share an id, the later one's
		// values are what remain.
		for (int i = 0; i < listMtbHouses_Room.size(); i++) {
		model = listMtbHouses_Room.get(i);
		// The statement text differs per element because the id is part of the string, so it is
		// rebuilt on every pass.
		sql="UPDATE tbHouses_Room Set UID=?,VER=?,PINYIN=?,OP=?,IsDel=?,CommunityUID=?,FloorUID=?,UnitUID=?,RoomName=?,RoomCode=?,IsEmpty=?,Area_Construction=?,Area_Use=?,Area_Sales=?,Area_Leasing=?,Area_XiaoShou=?,Towards=?,Spectf=?,RoomTypeUID=?,BuildTypeUID=?,FloorNumber=?,RoomC=?,RoomR=?,SpanX=?,SpanY=?,LockState=?,RoomAutoCode=?,ICKey=?,ICDecKey=?,ProMaturity=?,RoomAccept=?,JionTime=?,PayTimes=?,SettledState=?,SettledTime=?,SettledReadMeterUID=?,ChargeStartTime=?,DecState=?,DecBeginTime=?,DecEndTime=?,Remark=?,DecPerNum=?,DecPerNumAdd=?,DecInterimTime=?,DecDaysNum=?,DecForecastTime=?,DecTrueStopTime=?,DecFirstAccTime=?,DecRevAccTime=?,DecFirstAccState=?,DecRevAccState=?,SortNum=?,DecAdvanceDays=?,ProMatNoticeTime=?,CurrNoticeDayNum=?,PropertyOwnerUID=?,CoOwnerPer1UID=?,CoOwnerPer2UID=?,UsePerUID=?,OpUser=?,OpTime=? where _id="+String.valueOf(model.ID());
		dbHelper.myDb.execSQL(sql,new Object[]{
					    model.UID(),model.VER(),model.PINYIN(),model.OP(),model.IsDel(),model.CommunityUID(),model.FloorUID(),model.UnitUID(),model.RoomName(),model.RoomCode(),model.IsEmpty(),model.Area_Construction(),model.Area_Use(),model.Area_Sales(),model.Area_Leasing(),model.Area_XiaoShou(),model.Towards(),model.Spectf(),model.RoomTypeUID(),model.BuildTypeUID(),model.FloorNumber(),model.RoomC(),model.RoomR(),model.SpanX(),model.SpanY(),model.LockState(),model.RoomAutoCode(),model.ICKey(),model.ICDecKey(),model.ProMaturity(),model.RoomAccept(),model.JionTime(),model.PayTimes(),model.SettledState(),model.SettledTime(),model.SettledReadMeterUID(),model.ChargeStartTime(),model.DecState(),model.DecBeginTime(),model.DecEndTime(),model.Remark(),model.DecPerNum(),model.DecPerNumAdd(),model.DecInterimTime(),model.DecDaysNum(),model.DecForecastTime(),model.DecTrueStopTime(),model.DecFirstAccTime(),model.DecRevAccTime(),model.DecFirstAccState(),model.DecRevAccState(),model.SortNum(),model.DecAdvanceDays(),model.ProMatNoticeTime(),model.CurrNoticeDayNum(),model.PropertyOwnerUID(),model.CoOwnerPer1UID(),model.CoOwnerPer2UID(),model.UsePerUID(),model.OpUser(),model.OpTime()
	});
	}
	dbHelper.myDb.setTransactionSuccessful(); //设置事务标志为成功，当结束事务时就会提交事务
	}
	finally
	{
	// Runs on success and on exception alike. Without it, the handle would stay inside an open
	// transaction and later writes on it would join that transaction.
	dbHelper.myDb.endTransaction();//结束事务
	}
	}
	/**
	 * Reads the first row that matches a raw SQL condition; for example, "RoomCode='A101'" becomes
	 * "SELECT * from tbHouses_Room where RoomCode='A101'". Unless the condition carries ORDER BY,
	 * SQLite decides which matching row comes first. When nothing matches, the method still
	 * returns a new model as its no-arg constructor left it, never null.
	 */
	public MtbHouses_Room GetModel(String strWhere){
		String sql="SELECT * from tbHouses_Room";
		// strWhere must not be null, since equals is called on it. Only the exact empty string
		// skips the WHERE clause, so a blank string such as " " produces "where" followed by
		// nothing.
		if (!strWhere.equals(""))
			sql+=" where "+strWhere;
		// The condition is already part of the SQL text, so no bind arguments are passed.
		Cursor cur = dbHelper.myDb.rawQuery(sql, null);
		MtbHouses_Room model=new MtbHouses_Room();
		// Only the first row is copied; any further matching rows are ignored.
		if (cur.moveToFirst()){
			// Each column is found by name with getColumnIndex, so column order in the table does
			// not matter. A renamed column gives index -1, and reading that index fails.
			model.ID(cur.getInt(cur.getColumnIndex("_id")));
    	    model.UID(cur.getString(cur.getColumnIndex("UID")));
    	    model.VER(cur.getInt(cur.getColumnIndex("VER")));
    	    model.PINYIN(cur.getString(cur.getColumnIndex("PINYIN")));
    	    model.OP(cur.getInt(cur.getColumnIndex("OP")));
    	    model.IsDel(cur.getInt(cur.getColumnIndex("IsDel")));
    	    model.CommunityUID(cur.getString(cur.getColumnIndex("CommunityUID")));
    	    model.FloorUID(cur.getString(cur.getColumnIndex("FloorUID")));
    	    model.UnitUID(cur.getString(cur.getColumnIndex("UnitUID")));
    	    model.RoomName(cur.getString(cur.getColumnIndex("RoomName")));
    	    model.RoomCode(cur.getString(cur.getColumnIndex("RoomCode")));
    	    model.IsEmpty(cur.getInt(cur.getColumnIndex("IsEmpty")));
    	    // Area columns are read with getDouble, other numeric columns with getInt and text
    	    // columns with getString. A type change in the model must be matched in all four read
    	    // paths of this class.
    	    model.Area_Construction(cur.getDouble(cur.getColumnIndex("Area_Construction")));
    	    model.Area_Use(cur.getDouble(cur.getColumnIndex("Area_Use")));
    	    model.Area_Sales(cur.getDouble(cur.getColumnIndex("Area_Sales")));
    	    model.Area_Leasing(cur.getDouble(cur.getColumnIndex("Area_Leasing")));
    	    model.Area_XiaoShou(cur.getDouble(cur.getColumnIndex("Area_XiaoShou")));
    	    model.Towards(cur.getString(cur.getColumnIndex("Towards")));
    	    model.Spectf(cur.getString(cur.getColumnIndex("Spectf")));
    	    model.RoomTypeUID(cur.getString(cur.getColumnIndex("RoomTypeUID")));
    	    model.BuildTypeUID(cur.getString(cur.getColumnIndex("BuildTypeUID")));
    	    model.FloorNumber(cur.getInt(cur.getColumnIndex("FloorNumber")));
    	    model.RoomC(cur.getInt(cur.getColumnIndex("RoomC")));
    	    model.RoomR(cur.getInt(cur.getColumnIndex("RoomR")));
    	    model.SpanX(cur.getInt(cur.getColumnIndex("SpanX")));
    	    model.SpanY(cur.getInt(cur.getColumnIndex("SpanY")));
    	    model.LockState(cur.getInt(cur.getColumnIndex("LockState")));
    	    model.RoomAutoCode(cur.getInt(cur.getColumnIndex("RoomAutoCode")));
    	    model.ICKey(cur.getInt(cur.getColumnIndex("ICKey")));
    	    model.ICDecKey(cur.getInt(cur.getColumnIndex("ICDecKey")));
    	    model.ProMaturity(cur.getString(cur.getColumnIndex("ProMaturity")));
    	    model.RoomAccept(cur.getInt(cur.getColumnIndex("RoomAccept")));
    	    model.JionTime(cur.getString(cur.getColumnIndex("JionTime")));
    	    model.PayTimes(cur.getInt(cur.getColumnIndex("PayTimes")));
    	    model.SettledState(cur.getInt(cur.getColumnIndex("SettledState")));
    	    model.SettledTime(cur.getString(cur.getColumnIndex("SettledTime")));
    	    model.SettledReadMeterUID(cur.getString(cur.getColumnIndex("SettledReadMeterUID")));
    	    model.ChargeStartTime(cur.getString(cur.getColumnIndex("ChargeStartTime")));
    	    model.DecState(cur.getInt(cur.getColumnIndex("DecState")));
    	    model.DecBeginTime(cur.getString(cur.getColumnIndex("DecBeginTime")));
    	    model.DecEndTime(cur.getString(cur.getColumnIndex("DecEndTime")));
    	    model.Remark(cur.getString(cur.getColumnIndex("Remark")));
    	    model.DecPerNum(cur.getInt(cur.getColumnIndex("DecPerNum")));
    	    model.DecPerNumAdd(cur.getInt(cur.getColumnIndex("DecPerNumAdd")));
    	    model.DecInterimTime(cur.getString(cur.getColumnIndex("DecInterimTime")));
    	    model.DecDaysNum(cur.getInt(cur.getColumnIndex("DecDaysNum")));
    	    model.DecForecastTime(cur.getString(cur.getColumnIndex("DecForecastTime")));
    	    model.DecTrueStopTime(cur.getString(cur.getColumnIndex("DecTrueStopTime")));
    	    model.DecFirstAccTime(cur.getString(cur.getColumnIndex("DecFirstAccTime")));
    	    model.DecRevAccTime(cur.getString(cur.getColumnIndex("DecRevAccTime")));
    	    model.DecFirstAccState(cur.getInt(cur.getColumnIndex("DecFirstAccState")));
    	    model.DecRevAccState(cur.getInt(cur.getColumnIndex("DecRevAccState")));
    	    model.SortNum(cur.getInt(cur.getColumnIndex("SortNum")));
    	    model.DecAdvanceDays(cur.getInt(cur.getColumnIndex("DecAdvanceDays")));
    	    model.ProMatNoticeTime(cur.getString(cur.getColumnIndex("ProMatNoticeTime")));
    	    model.CurrNoticeDayNum(cur.getInt(cur.getColumnIndex("CurrNoticeDayNum")));
    	    model.PropertyOwnerUID(cur.getString(cur.getColumnIndex("PropertyOwnerUID")));
    	    model.CoOwnerPer1UID(cur.getString(cur.getColumnIndex("CoOwnerPer1UID")));
    	    model.CoOwnerPer2UID(cur.getString(cur.getColumnIndex("CoOwnerPer2UID")));
    	    model.UsePerUID(cur.getString(cur.getColumnIndex("UsePerUID")));
    	    model.OpUser(cur.getString(cur.getColumnIndex("OpUser")));
    	    model.OpTime(cur.getString(cur.getColumnIndex("OpTime")));
		}
		// Closed on both paths, including when no row matched.
		cur.close();
		return model;
	}
	/**
	 * Copies the row with the given _id into a new model, binding the id as a parameter. rawQuery
	 * takes only strings, so an id of 7 is passed as "7". When no row matches, the result is an
	 * unfilled model rather than null.
	 */
	public MtbHouses_Room GetModel(int id){
		String sql="SELECT * from tbHouses_Room where _id=?";
 		String[] args={ String.valueOf(id)};
		Cursor cur = dbHelper.myDb.rawQuery(sql, args);
		MtbHouses_Room model=new MtbHouses_Room();
		// moveToFirst is false on an empty result, so the model keeps its constructor values.
		if (cur.moveToFirst()){
			// Same column-to-setter mapping as the string overload; keep the two in step when
			// columns change.
			model.ID(cur.getInt(cur.getColumnIndex("_id")));
   	        model.UID(cur.getString(cur.getColumnIndex("UID")));
   	        model.VER(cur.getInt(cur.getColumnIndex("VER")));
   	        model.PINYIN(cur.getString(cur.getColumnIndex("PINYIN")));
   	        model.OP(cur.getInt(cur.getColumnIndex("OP")));
   	        model.IsDel(cur.getInt(cur.getColumnIndex("IsDel")));
   	        model.CommunityUID(cur.getString(cur.getColumnIndex("CommunityUID")));
   	        model.FloorUID(cur.getString(cur.getColumnIndex("FloorUID")));
   	        model.UnitUID(cur.getString(cur.getColumnIndex("UnitUID")));
   	        model.RoomName(cur.getString(cur.getColumnIndex("RoomName")));
   	        model.RoomCode(cur.getString(cur.getColumnIndex("RoomCode")));
   	        model.IsEmpty(cur.getInt(cur.getColumnIndex("IsEmpty")));
   	        model.Area_Construction(cur.getDouble(cur.getColumnIndex("Area_Construction")));
   	        model.Area_Use(cur.getDouble(cur.getColumnIndex("Area_Use")));
   	        model.Area_Sales(cur.getDouble(cur.getColumnIndex("Area_Sales")));
   	        model.Area_Leasing(cur.getDouble(cur.getColumnIndex("Area_Leasing")));
   	        model.Area_XiaoShou(cur.getDouble(cur.getColumnIndex("Area_XiaoShou")));
   	        model.Towards(cur.getString(cur.getColumnIndex("Towards")));
   	        model.Spectf(cur.getString(cur.getColumnIndex("Spectf")));
   	        model.RoomTypeUID(cur.getString(cur.getColumnIndex("RoomTypeUID")));
   	        model.BuildTypeUID(cur.getString(cur.getColumnIndex("BuildTypeUID")));
   	        model.FloorNumber(cur.getInt(cur.getColumnIndex("FloorNumber")));
   	        model.RoomC(cur.getInt(cur.getColumnIndex("RoomC")));
   	        model.RoomR(cur.getInt(cur.getColumnIndex("RoomR")));
   	        model.SpanX(cur.getInt(cur.getColumnIndex("SpanX")));
   	        model.SpanY(cur.getInt(cur.getColumnIndex("SpanY")));
   	        model.LockState(cur.getInt(cur.getColumnIndex("LockState")));
   	        model.RoomAutoCode(cur.getInt(cur.getColumnIndex("RoomAutoCode")));
   	        model.ICKey(cur.getInt(cur.getColumnIndex("ICKey")));
   	        model.ICDecKey(cur.getInt(cur.getColumnIndex("ICDecKey")));
   	        model.ProMaturity(cur.getString(cur.getColumnIndex("ProMaturity")));
   	        model.RoomAccept(cur.getInt(cur.getColumnIndex("RoomAccept")));
   	        model.JionTime(cur.getString(cur.getColumnIndex("JionTime")));
   	        model.PayTimes(cur.getInt(cur.getColumnIndex("PayTimes")));
   	        model.SettledState(cur.getInt(cur.getColumnIndex("SettledState")));
   	        model.SettledTime(cur.getString(cur.getColumnIndex("SettledTime")));
   	        model.SettledReadMeterUID(cur.getString(cur.getColumnIndex("SettledReadMeterUID")));
   	        model.ChargeStartTime(cur.getString(cur.getColumnIndex("ChargeStartTime")));
   	        model.DecState(cur.getInt(cur.getColumnIndex("DecState")));
   	        model.DecBeginTime(cur.getString(cur.getColumnIndex("DecBeginTime")));
   	        model.DecEndTime(cur.getString(cur.getColumnIndex("DecEndTime")));
   	        model.Remark(cur.getString(cur.getColumnIndex("Remark")));
   	        model.DecPerNum(cur.getInt(cur.getColumnIndex("DecPerNum")));
   	        model.DecPerNumAdd(cur.getInt(cur.getColumnIndex("DecPerNumAdd")));
   	        model.DecInterimTime(cur.getString(cur.getColumnIndex("DecInterimTime")));
   	        model.DecDaysNum(cur.getInt(cur.getColumnIndex("DecDaysNum")));
   	        model.DecForecastTime(cur.getString(cur.getColumnIndex("DecForecastTime")));
   	        model.DecTrueStopTime(cur.getString(cur.getColumnIndex("DecTrueStopTime")));
   	        model.DecFirstAccTime(cur.getString(cur.getColumnIndex("DecFirstAccTime")));
   	        model.DecRevAccTime(cur.getString(cur.getColumnIndex("DecRevAccTime")));
   	        model.DecFirstAccState(cur.getInt(cur.getColumnIndex("DecFirstAccState")));
   	        model.DecRevAccState(cur.getInt(cur.getColumnIndex("DecRevAccState")));
   	        model.SortNum(cur.getInt(cur.getColumnIndex("SortNum")));
   	        model.DecAdvanceDays(cur.getInt(cur.getColumnIndex("DecAdvanceDays")));
   	        model.ProMatNoticeTime(cur.getString(cur.getColumnIndex("ProMatNoticeTime")));
   	        model.CurrNoticeDayNum(cur.getInt(cur.getColumnIndex("CurrNoticeDayNum")));
   	        model.PropertyOwnerUID(cur.getString(cur.getColumnIndex("PropertyOwnerUID")));
   	        model.CoOwnerPer1UID(cur.getString(cur.getColumnIndex("CoOwnerPer1UID")));
   	        model.CoOwnerPer2UID(cur.getString(cur.getColumnIndex("CoOwnerPer2UID")));
   	        model.UsePerUID(cur.getString(cur.getColumnIndex("UsePerUID")));
   	        model.OpUser(cur.getString(cur.getColumnIndex("OpUser")));
   	        model.OpTime(cur.getString(cur.getColumnIndex("OpTime")));
		}
		cur.close();
		return model;
	}

	/**
	 * Removes the row with that _id, binding the id as a parameter. An id that has no row deletes
	 * nothing and raises no error.
	 */
	public void Delete(int id){
		String sql="DELETE FROM tbHouses_Room where _id=?";
		// The int is boxed into the Object array, so execSQL binds it as a number, not as text.
		Object[] args = {id};
		dbHelper.myDb.execSQL(sql, args);
	}
	/**
	 * Removes every row that matches the raw condition. Passing "" drops the WHERE clause and
	 * deletes every row in tbHouses_Room, and a null argument throws before any SQL runs.
	 */
	public void Delete(String strWhere){
		String sql="DELETE FROM tbHouses_Room";
		if (!strWhere.equals(""))
			sql+=" where "+strWhere;
		// Uses execSQL with no arguments, so the condition must be complete SQL with its values
		// written inline.
		dbHelper.myDb.execSQL(sql);
	}
	/**
	 * Returns how many rows match the raw condition, or the whole table for "". count(*) always
	 * yields exactly one row, holding 0 when nothing matches, so moveToFirst needs no check and
	 * column 0 is read directly.
	 */
	public long GetCount(String strWhere){
		String sql="SELECT count(*) FROM tbHouses_Room";
		if(!strWhere.equals(""))
			sql+=" where "+strWhere;
		Cursor cur = dbHelper.myDb.rawQuery(sql, null);
		cur.moveToFirst();
		// Read as a long, so large tables are not narrowed to int here.
		long ResultID=cur.getLong(0);
		cur.close();
		return ResultID;
	}
	/**
	 * Returns one page of rows as an open cursor instead of models, and the caller owns it and
	 * must close it. SQLite reads LIMIT a,b as offset a and count b, so startIndex 20 with
	 * maxCount 10 yields result rows 21 to 30. In SQLite a negative count means no upper limit.
	 */
	public Cursor GetListDataCursor(String strWhere,long startIndex, long maxCount){
		// 查询字段

		String sql = "SELECT * FROM tbHouses_Room";
		if(!strWhere.equals(""))
			sql+=" WHERE "+strWhere;
		// LIMIT is appended after the condition, so the condition may carry its own ordering, e.g.
		// "IsDel=0 ORDER BY SortNum", and paging then follows that order.
		sql+=" LIMIT ?,?";
	    // 分页
	    String[] args={String.valueOf(startIndex),String.valueOf(maxCount)};
		// Offset and count go in as strings because rawQuery binds only String arguments.
		Cursor cur = dbHelper.myDb.rawQuery(sql, args);
		return cur;
	}
	/**
	 * Runs the same page query as GetListDataCursor, then copies every row into a new
	 * MtbHouses_Room and closes the cursor before returning. No match gives an empty list, never
	 * null, and the list follows cursor order.
	 */
	public List<MtbHouses_Room> GetListData(String strWhere, long startIndex, long maxCount){
		// 查询字段
		String sql = "SELECT * FROM tbHouses_Room";
		// Same filter rule as the other readers: "" means all rows, and null throws.
		if(!strWhere.equals(""))
			sql+=" WHERE "+strWhere;
		sql+=" LIMIT ?,?";
	    // 分页
	    String[] args={String.valueOf(startIndex),String.valueOf(maxCount)};
		Cursor cur = dbHelper.myDb.rawQuery(sql, args);
		List<MtbHouses_Room> lst = new ArrayList<MtbHouses_Room>();
		// A new cursor starts before the first row, so moveToNext both enters the first row and
		// ends the loop when the rows run out.
		while (cur.moveToNext())
		{
			// A fresh model for each row; reusing one object would make every list entry the same
			// instance holding the last row.
			MtbHouses_Room model = new MtbHouses_Room();
             model.ID(cur.getInt(cur.getColumnIndex("_id")));
    	    model.UID(cur.getString(cur.getColumnIndex("UID")));
    	    model.VER(cur.getInt(cur.getColumnIndex("VER")));
    	    model.PINYIN(cur.getString(cur.getColumnIndex("PINYIN")));
    	    model.OP(cur.getInt(cur.getColumnIndex("OP")));
    	    model.IsDel(cur.getInt(cur.getColumnIndex("IsDel")));
    	    model.CommunityUID(cur.getString(cur.getColumnIndex("CommunityUID")));
    	    model.FloorUID(cur.getString(cur.getColumnIndex("FloorUID")));
    	    model.UnitUID(cur.getString(cur.getColumnIndex("UnitUID")));
    	    model.RoomName(cur.getString(cur.getColumnIndex("RoomName")));
    	    model.RoomCode(cur.getString(cur.getColumnIndex("RoomCode")));
    	    model.IsEmpty(cur.getInt(cur.getColumnIndex("IsEmpty")));
    	    model.Area_Construction(cur.getDouble(cur.getColumnIndex("Area_Construction")));
    	    model.Area_Use(cur.getDouble(cur.getColumnIndex("Area_Use")));
    	    model.Area_Sales(cur.getDouble(cur.getColumnIndex("Area_Sales")));
    	    model.Area_Leasing(cur.getDouble(cur.getColumnIndex("Area_Leasing")));
    	    model.Area_XiaoShou(cur.getDouble(cur.getColumnIndex("Area_XiaoShou")));
    	    model.Towards(cur.getString(cur.getColumnIndex("Towards")));
    	    model.Spectf(cur.getString(cur.getColumnIndex("Spectf")));
    	    model.RoomTypeUID(cur.getString(cur.getColumnIndex("RoomTypeUID")));
    	    model.BuildTypeUID(cur.getString(cur.getColumnIndex("BuildTypeUID")));
    	    model.FloorNumber(cur.getInt(cur.getColumnIndex("FloorNumber")));
    	    model.RoomC(cur.getInt(cur.getColumnIndex("RoomC")));
    	    model.RoomR(cur.getInt(cur.getColumnIndex("RoomR")));
    	    model.SpanX(cur.getInt(cur.getColumnIndex("SpanX")));
    	    model.SpanY(cur.getInt(cur.getColumnIndex("SpanY")));
    	    model.LockState(cur.getInt(cur.getColumnIndex("LockState")));
    	    model.RoomAutoCode(cur.getInt(cur.getColumnIndex("RoomAutoCode")));
    	    model.ICKey(cur.getInt(cur.getColumnIndex("ICKey")));
    	    model.ICDecKey(cur.getInt(cur.getColumnIndex("ICDecKey")));
    	    model.ProMaturity(cur.getString(cur.getColumnIndex("ProMaturity")));
    	    model.RoomAccept(cur.getInt(cur.getColumnIndex("RoomAccept")));
    	    model.JionTime(cur.getString(cur.getColumnIndex("JionTime")));
    	    model.PayTimes(cur.getInt(cur.getColumnIndex("PayTimes")));
    	    model.SettledState(cur.getInt(cur.getColumnIndex("SettledState")));
    	    model.SettledTime(cur.getString(cur.getColumnIndex("SettledTime")));
    	    model.SettledReadMeterUID(cur.getString(cur.getColumnIndex("SettledReadMeterUID")));
    	    model.ChargeStartTime(cur.getString(cur.getColumnIndex("ChargeStartTime")));
    	    model.DecState(cur.getInt(cur.getColumnIndex("DecState")));
    	    model.DecBeginTime(cur.getString(cur.getColumnIndex("DecBeginTime")));
    	    model.DecEndTime(cur.getString(cur.getColumnIndex("DecEndTime")));
    	    model.Remark(cur.getString(cur.getColumnIndex("Remark")));
    	    model.DecPerNum(cur.getInt(cur.getColumnIndex("DecPerNum")));
    	    model.DecPerNumAdd(cur.getInt(cur.getColumnIndex("DecPerNumAdd")));
    	    model.DecInterimTime(cur.getString(cur.getColumnIndex("DecInterimTime")));
    	    model.DecDaysNum(cur.getInt(cur.getColumnIndex("DecDaysNum")));
    	    model.DecForecastTime(cur.getString(cur.getColumnIndex("DecForecastTime")));
    	    model.DecTrueStopTime(cur.getString(cur.getColumnIndex("DecTrueStopTime")));
    	    model.DecFirstAccTime(cur.getString(cur.getColumnIndex("DecFirstAccTime")));
    	    model.DecRevAccTime(cur.getString(cur.getColumnIndex("DecRevAccTime")));
    	    model.DecFirstAccState(cur.getInt(cur.getColumnIndex("DecFirstAccState")));
    	    model.DecRevAccState(cur.getInt(cur.getColumnIndex("DecRevAccState")));
    	    model.SortNum(cur.getInt(cur.getColumnIndex("SortNum")));
    	    model.DecAdvanceDays(cur.getInt(cur.getColumnIndex("DecAdvanceDays")));
    	    model.ProMatNoticeTime(cur.getString(cur.getColumnIndex("ProMatNoticeTime")));
    	    model.CurrNoticeDayNum(cur.getInt(cur.getColumnIndex("CurrNoticeDayNum")));
    	    model.PropertyOwnerUID(cur.getString(cur.getColumnIndex("PropertyOwnerUID")));
    	    model.CoOwnerPer1UID(cur.getString(cur.getColumnIndex("CoOwnerPer1UID")));
    	    model.CoOwnerPer2UID(cur.getString(cur.getColumnIndex("CoOwnerPer2UID")));
    	    model.UsePerUID(cur.getString(cur.getColumnIndex("UsePerUID")));
    	    model.OpUser(cur.getString(cur.getColumnIndex("OpUser")));
    	    model.OpTime(cur.getString(cur.getColumnIndex("OpTime")));
			lst.add(model);
		}
		cur.close();
		return lst;
	}
    /**
     * Runs the same page query, but turns each row into a HashMap keyed by column name, so a room
     * with _id 5 gives map.get("_id") equal to Integer 5. The id key is "_id", not "ID". Values
     * are boxed Integer, Double or String, according to the getter used, and the map has no key
     * order.
     */
    public List<Map<String,Object>> GetListMap(String strWhere, long startIndex, long maxCount){
		// 查询字段
		String sql = "SELECT * FROM tbHouses_Room";
		if(!strWhere.equals(""))
			sql+=" WHERE "+strWhere;
		sql+=" LIMIT ?,?";
	    // 分页
	    String[] args={String.valueOf(startIndex),String.valueOf(maxCount)};
		// The caller does not see this cursor; it is fully read and closed inside the method.
		Cursor cur = dbHelper.myDb.rawQuery(sql, args);
		List<Map<String,Object>> lst = new ArrayList<Map<String,Object>>();
		while (cur.moveToNext())
		{				
			Map<String,Object> map = new HashMap<String ,Object>();
      // Keys must match the exact column names that callers look up, and a misspelled key shows up
      // as a missing entry, not as an error.
      map.put("_id",cur.getInt(cur.getColumnIndex("_id")));
      map.put("UID",cur.getString(cur.getColumnIndex("UID")));
      map.put("VER",cur.getInt(cur.getColumnIndex("VER")));
      map.put("PINYIN",cur.getString(cur.getColumnIndex("PINYIN")));
      map.put("OP",cur.getInt(cur.getColumnIndex("OP")));
      map.put("IsDel",cur.getInt(cur.getColumnIndex("IsDel")));
      map.put("CommunityUID",cur.getString(cur.getColumnIndex("CommunityUID")));
      map.put("FloorUID",cur.getString(cur.getColumnIndex("FloorUID")));
      map.put("UnitUID",cur.getString(cur.getColumnIndex("UnitUID")));
      map.put("RoomName",cur.getString(cur.getColumnIndex("RoomName")));
      map.put("RoomCode",cur.getString(cur.getColumnIndex("RoomCode")));
      map.put("IsEmpty",cur.getInt(cur.getColumnIndex("IsEmpty")));
      // Area values are stored as Double, so callers must cast them to Double, not Integer.
      map.put("Area_Construction",cur.getDouble(cur.getColumnIndex("Area_Construction")));
      map.put("Area_Use",cur.getDouble(cur.getColumnIndex("Area_Use")));
      map.put("Area_Sales",cur.getDouble(cur.getColumnIndex("Area_Sales")));
      map.put("Area_Leasing",cur.getDouble(cur.getColumnIndex("Area_Leasing")));
      map.put("Area_XiaoShou",cur.getDouble(cur.getColumnIndex("Area_XiaoShou")));
      map.put("Towards",cur.getString(cur.getColumnIndex("Towards")));
      map.put("Spectf",cur.getString(cur.getColumnIndex("Spectf")));
      map.put("RoomTypeUID",cur.getString(cur.getColumnIndex("RoomTypeUID")));
      map.put("BuildTypeUID",cur.getString(cur.getColumnIndex("BuildTypeUID")));
      map.put("FloorNumber",cur.getInt(cur.getColumnIndex("FloorNumber")));
      map.put("RoomC",cur.getInt(cur.getColumnIndex("RoomC")));
      map.put("RoomR",cur.getInt(cur.getColumnIndex("RoomR")));
      map.put("SpanX",cur.getInt(cur.getColumnIndex("SpanX")));
      map.put("SpanY",cur.getInt(cur.getColumnIndex("SpanY")));
      map.put("LockState",cur.getInt(cur.getColumnIndex("LockState")));
      map.put("RoomAutoCode",cur.getInt(cur.getColumnIndex("RoomAutoCode")));
      map.put("ICKey",cur.getInt(cur.getColumnIndex("ICKey")));
      map.put("ICDecKey",cur.getInt(cur.getColumnIndex("ICDecKey")));
      map.put("ProMaturity",cur.getString(cur.getColumnIndex("ProMaturity")));
      map.put("RoomAccept",cur.getInt(cur.getColumnIndex("RoomAccept")));
      map.put("JionTime",cur.getString(cur.getColumnIndex("JionTime")));
      map.put("PayTimes",cur.getInt(cur.getColumnIndex("PayTimes")));
      map.put("SettledState",cur.getInt(cur.getColumnIndex("SettledState")));
      map.put("SettledTime",cur.getString(cur.getColumnIndex("SettledTime")));
      map.put("SettledReadMeterUID",cur.getString(cur.getColumnIndex("SettledReadMeterUID")));
      map.put("ChargeStartTime",cur.getString(cur.getColumnIndex("ChargeStartTime")));
      map.put("DecState",cur.getInt(cur.getColumnIndex("DecState")));
      map.put("DecBeginTime",cur.getString(cur.getColumnIndex("DecBeginTime")));
      map.put("DecEndTime",cur.getString(cur.getColumnIndex("DecEndTime")));
      map.put("Remark",cur.getString(cur.getColumnIndex("Remark")));
      map.put("DecPerNum",cur.getInt(cur.getColumnIndex("DecPerNum")));
      map.put("DecPerNumAdd",cur.getInt(cur.getColumnIndex("DecPerNumAdd")));
      map.put("DecInterimTime",cur.getString(cur.getColumnIndex("DecInterimTime")));
      map.put("DecDaysNum",cur.getInt(cur.getColumnIndex("DecDaysNum")));
      map.put("DecForecastTime",cur.getString(cur.getColumnIndex("DecForecastTime")));
      map.put("DecTrueStopTime",cur.getString(cur.getColumnIndex("DecTrueStopTime")));
      map.put("DecFirstAccTime",cur.getString(cur.getColumnIndex("DecFirstAccTime")));
      map.put("DecRevAccTime",cur.getString(cur.getColumnIndex("DecRevAccTime")));
      map.put("DecFirstAccState",cur.getInt(cur.getColumnIndex("DecFirstAccState")));
      map.put("DecRevAccState",cur.getInt(cur.getColumnIndex("DecRevAccState")));
      map.put("SortNum",cur.getInt(cur.getColumnIndex("SortNum")));
      map.put("DecAdvanceDays",cur.getInt(cur.getColumnIndex("DecAdvanceDays")));
      map.put("ProMatNoticeTime",cur.getString(cur.getColumnIndex("ProMatNoticeTime")));
      map.put("CurrNoticeDayNum",cur.getInt(cur.getColumnIndex("CurrNoticeDayNum")));
      map.put("PropertyOwnerUID",cur.getString(cur.getColumnIndex("PropertyOwnerUID")));
      map.put("CoOwnerPer1UID",cur.getString(cur.getColumnIndex("CoOwnerPer1UID")));
      map.put("CoOwnerPer2UID",cur.getString(cur.getColumnIndex("CoOwnerPer2UID")));
      map.put("UsePerUID",cur.getString(cur.getColumnIndex("UsePerUID")));
      map.put("OpUser",cur.getString(cur.getColumnIndex("OpUser")));
      map.put("OpTime",cur.getString(cur.getColumnIndex("OpTime")));
			
			lst.add(map);
		}
		// Closed after the last row, so every value has already been copied out when the list is
		// returned.
		cur.close();
		return lst;
	}

	/**
	 * Closes the helper created in the constructor. Every other method goes through that same
	 * helper and nothing here reopens it, so call this only once the DAO is no longer needed.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
