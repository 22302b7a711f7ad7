/*
 * Static helpers: a fixed four-row cursor of meter classes, a Toast shortcut, and a function that
 * increments the numeric suffix of a meter code while keeping its width.
 */
package com.calmevik.Pub;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.widget.Toast;

public class MyMethod {
    public static final Cursor GetMeterClass(){
    	// The _id column is what Android's CursorAdapter requires.
    	String[] tableCursor = {"_id","meterclass"};
    	MatrixCursor cursor = new MatrixCursor(tableCursor); 
    	cursor.addRow(new Object[] { 1, "总表"});
    	cursor.addRow(new Object[] { 2, "房间表"});
    	cursor.addRow(new Object[] { 3, "配属设施表"});
    	cursor.addRow(new Object[] { 4, "公摊表"});
		return cursor;  	
    } 
    public static final void ShowMessage(Context context,String strContent,int iType){
    	Toast.makeText(context, strContent, iType).show();
    }
	/**
	 * "A009" gives "A010", and "99" gives "100" because the width is only a minimum; a code with
	 * no trailing digits, such as "AB", gives "AB1".
	 */
	public static final String GetNextMeterCode(String MeterCode){
		char[] tmp=MeterCode.toCharArray();
		String newNumStr="";  
		String HeadStr="";
		for (int i=tmp.length-1;i>=0;i--){
			   // 48 to 57 are the ASCII codes of '0' to '9'.
			   if(tmp[i]>47&&tmp[i]<58){
			     newNumStr=tmp[i]+newNumStr;
			   }   
			   else{
			     HeadStr=MeterCode.substring(0, i + 1);  
			     break;
			   }
		}
		if(newNumStr.equals(""))newNumStr="0";  	 
		Long iTmp=Long.valueOf(newNumStr);
		iTmp=iTmp+1;
		return HeadStr+String.format("%0"+newNumStr.length()+"d", iTmp);
	}        		
}
