/*
 * Collects tab descriptions in the order they are added, then turns them into tabs on an existing
 * TabHost view. Each entry becomes one TabSpec with its label, icon and content intent. GetTabHost
 * reads the list, so all Add calls must come first.
 */
package com.calmevik.Tab;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import java.util.ArrayList;
import java.util.List;

public class TabArrInfo 
{
	//Tab集合
	private List<TabInfo> tabs;	
	public List<TabInfo> Tabs(){return tabs;}
	//初始化
	public TabArrInfo(){tabs=new ArrayList<TabInfo>();}
	
	//添加Tab
	public void Add(TabInfo tabInfo){tabs.add(tabInfo);}
	//创建Tab对象并添加
	public void Add(String name,int tabDrawable,Intent tabindent)
	{
		TabInfo tabInfo=new TabInfo();
		tabInfo.Name(name);
		tabInfo.TabDrawable(tabDrawable);
		tabInfo.TabIndent(tabindent);

		tabs.add(tabInfo);
	}
	
	//得到TabHost
	public TabHost GetTabHost(Context context,View view,int TabBackgroundRes)
	{
		// The view must really be a TabHost, or this cast throws ClassCastException.
		TabHost      tabHost=(TabHost)view;	
		// Zero or a negative value keeps the host's current background.
		if(TabBackgroundRes>0)
			tabHost.setBackgroundResource(TabBackgroundRes);		
				
		TabSpec[] arrTabSpec=new TabSpec[tabs.size()];
		// Tags are tab0, tab1 and so on by list position, so the order of Add calls fixes each
		// tab's tag and place. Calling this twice on one host adds every tab again.
		for(int i=0;i<tabs.size();i++)
		{
			//每个tab标签对象
			TabSpec tab=tabHost.newTabSpec("tab"+String.valueOf(i));
			//设置标题
			tab.setIndicator(tabs.get(i).Name(), context.getResources().getDrawable(tabs.get(i).TabDrawable()));			
			//设置内容			
			tab.setContent(tabs.get(i).TabIndent());
			
			//添加到容器
			arrTabSpec[i]=tab;
			tabHost.addTab(arrTabSpec[i]);
		}
		
		return tabHost;
	}
}
