/*
 * Holds one tab's label, drawable resource ID and content intent. Each pair of methods with a
 * field's name acts as setter (one argument) and getter (no argument).
 */
package com.calmevik.Tab;

import android.content.Intent;

//Tab信息对象
public class TabInfo 
{
	private String _Name;
	private int _TabDrawable;
	private Intent _TabIntent;
	public TabInfo(){}
	public TabInfo(String name, int tabDrawable, Intent tabIntent) 
	{
		_Name = name;
		_TabDrawable = tabDrawable;
		_TabIntent = tabIntent;
	}
	public void Name(String value){_Name = value;}
	public String Name(){return _Name;}
	public void TabDrawable(int value){_TabDrawable = value;}
	public int TabDrawable(){return _TabDrawable;}
	public void TabIndent(Intent value){_TabIntent = value;}
	public Intent TabIndent(){return _TabIntent;}
}
