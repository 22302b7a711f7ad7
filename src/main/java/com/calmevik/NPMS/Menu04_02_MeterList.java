/*
 * Hosts three tabs, each running its own activity: query, by category and by building. TabArrInfo
 * builds them into the layout's tab host with a shared nav background.
 */
package com.calmevik.NPMS;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calmevik.Tab.TabArrInfo;

public class Menu04_02_MeterList extends TabActivity {

	static final int RG_REQUEST = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);

		//---------------------------------------------------

		TabArrInfo  tabArr =new TabArrInfo();
        tabArr.Add("查询", R.drawable.tab1, new Intent(this,Menu04_02_MeterList0.class));
        tabArr.Add("按类别", R.drawable.tab2, new Intent(this,Menu04_02_MeterList1.class));
        tabArr.Add("按楼幢", R.drawable.tab2, new Intent(this,Menu04_02_MeterList2.class));

        tabArr.GetTabHost(this, findViewById(android.R.id.tabhost),R.drawable.nav_background);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	//接收返回值 并记录
		Log.v("cola",String.valueOf(requestCode));

		// Only an OK result for RG_REQUEST gets past here; the id is parsed and the name is logged
		// under the tag cola.
		if (requestCode==RG_REQUEST && resultCode!=RESULT_CANCELED){
			if(resultCode==RESULT_OK){

				//解析返回的选择结果
				Integer.parseInt((String) data.getCharSequenceExtra("id"));
				Log.v("cola",(String) data.getCharSequenceExtra("name"));
			}
		}
	}

}
