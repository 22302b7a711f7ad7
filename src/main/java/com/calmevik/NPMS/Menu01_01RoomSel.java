/*
 * Drill-down browser for the current community's buildings, then its units, then its rooms, ending
 * by opening RoomInfo for the tapped room. FloorUID and UnitUID record the choices made so far.
 * Init_List reads them to pick the level, stores that level in iType, queries the matching table
 * and rebuilds the list. Item taps set the next UID and call Init_List again, and the return
 * button clears one UID and redraws. These three methods share this state, so iType names the
 * level currently on screen.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dal.DtbAndroidSys;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbInfoTel;
import dal.DtbOwner_RoomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbAndroidSys;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;

public class Menu01_01RoomSel extends Activity {

	DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(this);
	DtbInfoCommunity dtbInfoCommunity = new DtbInfoCommunity(this);
	DtbHouses_Floor dtbHouses_Floor = new DtbHouses_Floor(this);
	DtbHouses_Unit dtbHouses_Unit = new DtbHouses_Unit(this);
	DtbHouses_Room dtbHouses_Room = new DtbHouses_Room(this);
	DtbOwner_RoomUser dtbOwner_RoomUser = new DtbOwner_RoomUser(this);
	DtbInfoTel dtbInfoTel = new DtbInfoTel(this);
	MtbAndroidSys mtbAndroidSys = new MtbAndroidSys();
	
	String FloorUID = "";
	String UnitUID = "";
	String RoomUID = "";
	
	/**
	 * 1 is buildings, 2 is units and 3 is rooms; the value is 0 only before the first Init_List.
	 */
	int iType = 0;
	int iFloor = 0;
	int iUnit = 0;
	int iRoom = 0;
	/**
	 * The caller's Type extra, consulted when a room is tapped.
	 */
	int aType = 0;
	
	ListView list;// 定义列表
	private List<Map<String, Object>> mData;
	Button btnRev;
	Button btnSel;
	TextView tvTitle;
	static final int RG_REQUEST = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 设定窗口为自定义标题
		setContentView(R.layout.menu01_01roomsel);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

		Bundle bunde = this.getIntent().getExtras();
		// The starting Intent must carry extras, or getExtras returns null and this line throws.
		aType = bunde.getInt("Type");
		list = (ListView) findViewById(R.RoomSel.ListView01);
		btnRev = (Button) findViewById(R.title.btnReturn);
		btnSel = (Button) findViewById(R.title.btnSelect);
		btnSel.setVisibility(View.GONE);
		tvTitle = (TextView) findViewById(R.title.tvtitle);
		tvTitle.setText("房间查询");

		list.setCacheColorHint(0);
		// Loaded before Init_List, which needs its CommunityID to scope every query.
		mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");
		Init_List("");// 初始化列表

		btnRev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 返回上一级列表
				switch (iType) {
				case 1:// 楼栋查询界面
					finish();
					break;
				case 2://单元查询界面
					// Clearing FloorUID while UnitUID is already empty brings back the building
					// list.
					FloorUID="";
					Init_List("");
					break;
				case 3://房间查询界面
					// Only UnitUID is cleared, so FloorUID still scopes the reloaded unit list.
					UnitUID="";
					Init_List("");
					break;
				default:
					break;
				}
			}
		});
	}

	
	/**
	 * 根据当前选中的楼栋、单元，初始化列表
	 * @param strWhere
	 */
	public void Init_List(String strWhere) {
		final MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity.GetModel(mtbAndroidSys.CommunityID());
		// Any passed condition is replaced by the community filter, so callers pass an empty
		// string. sqlString quotes and escapes the UID, turning a value like O'B into 'O''B'.
		strWhere= "CommunityUID="+sqlString(mtbInfoCommunity.UID());
		// A UID counts as chosen when it is not the "" literal the fields start with and are reset
		// to. UnitUID is tested first, so the deepest choice wins. After a building is picked,
		// FloorUID is set and UnitUID is empty. That gives level 2 and the query CommunityUID=...
		// and FloorUID=... and _id>0 order by _id asc.
		if (UnitUID !="") {
			iType = 3;//房间界面
			strWhere=strWhere+" and UnitUID="+sqlString(UnitUID);
			mData = dtbHouses_Room.GetListMap(strWhere + " and _id>0 order by _id asc",
					-1, -1);
		}else if (FloorUID !="") {
			iType = 2;//单元界面
			strWhere=strWhere+" and FloorUID="+sqlString(FloorUID);
			mData = dtbHouses_Unit.GetListMap(strWhere + " and _id>0 order by _id asc",
					-1, -1);
		} else {
			iType = 1;//楼栋界面
			mData = dtbHouses_Floor.GetListMap(strWhere + " and _id>0 order by _id asc",
					-1, -1);
		}
		// 生成动态数组，并且转载数据
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < mData.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			switch (iType) {
			case 1:// 楼栋界面
				map.put("ItemImage", R.drawable.floor);// 添加图像资源的ID
				map.put("ItemTitle", mData.get(i).get("BuildName").toString()); // 楼栋名做ItemTitle
				// Each row's subtitle is the breadcrumb of its parents, looked up per row: the
				// community, then community-building, then community-building-unit.
				String str="";
				str = dtbInfoCommunity.GetModel(mtbAndroidSys.CommunityID()).CommunityName();
				map.put("ItemText", str);
				break;
			case 2://单元界面
				map.put("ItemImage", R.drawable.unit);// 添加图像资源的ID
				map.put("ItemTitle", mData.get(i).get("UnitName").toString()); // 单元名做ItemTitle
				str = dtbInfoCommunity.GetModel(mtbAndroidSys.CommunityID()).CommunityName();
				str=str+"-"+dtbHouses_Floor.GetModel("UID="+sqlString(FloorUID)).BuildName();
				map.put("ItemText", str);
				break;
			case 3://房间界面
				map.put("ItemImage", R.drawable.room);// 添加图像资源的ID
				map.put("ItemTitle", mData.get(i).get("RoomName").toString()); // 房间名做ItemTitle
				str = dtbInfoCommunity.GetModel(mtbAndroidSys.CommunityID()).CommunityName();
				str=str+"-"+dtbHouses_Floor.GetModel("UID="+sqlString(FloorUID)).BuildName();
				str=str+"-"+dtbHouses_Unit.GetModel("UID="+sqlString(UnitUID)).UnitName();
				map.put("ItemText", str);
				break;
			default:
				map.put("ItemImage", R.drawable.room);// 添加图像资源的ID
				map.put("ItemTitle", "出现未知错误");
				map.put("ItemText","");
				break;
			}

			listItem.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,// 数据源
				R.layout.roomsel_list,// ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemTitle", "ItemText" },
				// ImageItem的XML文件里面的一个ImageView,两个TextView ID
				new int[] { R.RoomSel.ItemImage, R.RoomSel.ItemTitle,
						R.RoomSel.ItemText });
		// 添加并且显示
		list.setAdapter(listItemAdapter);
		// 添加点击
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped position, which matches mData because listItem was built from
				// mData in the same order. Reloading after setting a UID moves the list one level
				// down.
				switch (iType) {
				case 1://楼栋界面
					MtbHouses_Floor mtbHouses_Floor = dtbHouses_Floor.GetModel(Integer.valueOf(mData.get(arg2).get("_id").toString()));
					FloorUID=mtbHouses_Floor.UID();
					Init_List("");
					break;
				case 2:// 单元界面
					MtbHouses_Unit mtbHouses_Unit = dtbHouses_Unit.GetModel(Integer.valueOf(mData.get(arg2).get("_id").toString()));
					UnitUID=mtbHouses_Unit.UID();
					Init_List("");
					break;
				case 3:// 房间界面
					MtbHouses_Room mtbHouses_Room = dtbHouses_Room.GetModel(Integer.valueOf(mData.get(arg2).get("_id").toString()));
					RoomUID = mtbHouses_Room.UID();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("RoomUID", RoomUID);
					bundle.putInt("itype", 1);
					// RoomInfo is named as the target only when the Type extra is not 2; RoomUID
					// and itype 1 travel in the extras either way.
					if (aType != 2) {//根据传入参数判断修改相关信息还是查询相关信息
						intent.setClass(Menu01_01RoomSel.this, RoomInfo.class);
					}
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * String.valueOf turns null into the text null before quoting, so a null value still yields a
	 * quoted literal.
	 */
	private static String sqlString(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
