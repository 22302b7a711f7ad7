/*
 * Shows the meter records of the configured community in a list and lets the user narrow, inspect
 * and skip them. onCreate reads the selection extras, builds a SQL where fragment from them and
 * passes it to Init_List. Init_List runs a raw query, fills mData and binds MyAdapter. The menu
 * key opens a bottom grid whose dialogs (SelDialog, TypeDialog, Detaileddialog) build new
 * fragments and call Init_List again. The selection fields are written by spinners and dialogs and
 * handed back to the caller by showInfo, and aType adds the IsRead clause to every filter.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevik.Menu.MenuTo;

import dal.DtbAndroidSys;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbMeter_Info;
import dal.DtbMeter_ReadList;
import dal.DtbMeter_Type;

import db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbAndroidSys;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbInfoCommunity;
import model.MtbMeter_Info;
import model.MtbMeter_Type;

public class MeterList extends Activity {
	
	/**
	 * Data access helpers, each built with this activity as context; onDestroy closes them when
	 * the activity goes away.
	 */
	DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(this);
	DtbMeter_Info dtbMeter_Info=new DtbMeter_Info(this);
	DtbMeter_ReadList dtbMeter_ReadList =new DtbMeter_ReadList(this);
	DtbMeter_Type dtbMeter_Type =new DtbMeter_Type(this);
	DtbHouses_Floor dtbHouses_Floor =new DtbHouses_Floor(this);
	DtbHouses_Unit dtbHouses_Unit =new DtbHouses_Unit(this);
	DtbHouses_Room dtbHouses_Room =new DtbHouses_Room(this);
	DtbInfoCommunity dtbInfoCommunity =new DtbInfoCommunity(this);
	
	/**
	 * Replaced in onCreate by the settings row with _id>0; its CommunityID gates Init_List and
	 * picks the community UID that every filter starts from.
	 */
	MtbAndroidSys mtbAndroidSys = new MtbAndroidSys();

	// constant
	static final int RG_REQUEST = 0;

	// UI
	private List<Map<String, Object>> mData;
	/**
	 * Gets a new MyAdapter on every Init_List call.
	 */
	ListView list;
	/**
	 * Stays null until the first menu key press; loadBottomMenu uses that null to build the grid
	 * only once.
	 */
	GridView bottomMenuGrid;
	/**
	 * The spinners are assigned only inside Detaileddialog, and Init_spFloor, Init_spUnit and
	 * Init_spRoom dereference them, so those methods run only after that assignment.
	 */
	Spinner spUnit;
	Spinner spFloor;
	Spinner spRoom;
	Spinner spMeterType;
	/**
	 * Assigned in SelDialog and read by its positive button listener.
	 */
	EditText etMeterCode;
	EditText etMeterName;

	// variable
	String strMeterCode;
	/**
	 * Last search text; SelDialog prefills its boxes from these and showInfo returns them to the
	 * caller.
	 */
	String strMeterName;

	// selection
	String FloorUID = null;
	/**
	 * A null UID means no filter on that level; the filter code checks room first, then unit, then
	 * floor.
	 */
	String UnitUID = null;
	String RoomUID = null;
	String TypeUID = null;
	/**
	 * Spinner positions, where 0 is the first entry and the others are list index plus one;
	 * Detaileddialog restores them with setSelection.
	 */
	int iFloor = 0;
	int iUnit = 0;
	int iRoom = 0;
	int iType = 0;// 详细的表类型下拉框所选位置（0-全部）
	int aType = 0;// 页面类型：0-所有表；1-未抓取；2-已抓取

	/**
	 * Its myDb is used directly for the list query in Init_List and for the delete in JumpDialog.
	 */
	DBHelper dbHelper=new DBHelper(this);
	
	// create view
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.meterlist);

		// getExtras requires the launching intent to carry extras; a missing int key reads as 0
		// and a missing string key as null.
		Bundle bundle = this.getIntent().getExtras();
		aType = bundle.getInt("Type");
		FloorUID = bundle.getString("FloorUID");
		iFloor = bundle.getInt("iFloor");
		UnitUID = bundle.getString("UnitUID");
		iUnit = bundle.getInt("iUnit");
		RoomUID = bundle.getString("RoomUID");
		iRoom = bundle.getInt("iRoom");
		TypeUID = bundle.getString("TypeUID");
		iType = bundle.getInt("iType");
		strMeterName = bundle.getString("strMeterName");
		strMeterCode = bundle.getString("strMeterCode");
		iType = bundle.getInt("iType");
		

		// Logs the received selection so it can be compared with the values showInfo sends back.
		Log.v("NPMS", "list收到" + FloorUID + "," + UnitUID + "," + RoomUID + ","
				+ TypeUID + "," + strMeterName + "," + strMeterCode + ",");

		this.list = (ListView) findViewById(R.id.ListView01);
		// A transparent cache colour hint keeps the layout background visible behind the rows
		// while scrolling.
		this.list.setCacheColorHint(Color.TRANSPARENT);

		// Must run before any Init_List call, because Init_List reads CommunityID from this model.
		mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");
		// With no floor, unit or room UID and no positive type, the list is filtered by the search
		// text; otherwise the location and type branch below builds the filter.
		if (RoomUID == null && FloorUID == null && UnitUID == null && iType <= 0) {
			if (iType > 0) {
				if (aType == 2) {
					this.Init_List("iType = "
							+ String.valueOf(iType));
				} else {
					this.Init_List("iType = "
							+ String.valueOf(iType));
				}
			} else {
				// Both texts present: each is matched with LIKE between % signs, so the code "A1"
				// also matches "XA12", and sqlText doubles any quote.
				if (!strMeterName.equals("") && !strMeterCode.equals("")) {
					if (aType == 2) {
						this.Init_List("MeterCode like '%" + sqlText(strMeterCode)
								+ "%' and MeterName like '%" + sqlText(strMeterName) + "%' and IsRead=1");
					}else if (aType == 1){
						this.Init_List("MeterCode like '%" + sqlText(strMeterCode)
								+ "%' and MeterName like '%" + sqlText(strMeterName) + "%' and IsRead!=1");
					}else{
						this.Init_List("MeterCode like '%" + sqlText(strMeterCode)
								+ "%' and MeterName like '%" + sqlText(strMeterName) + "%'");
					}
				} else if (!strMeterCode.equals("")) {
					// Only the meter code is given, so only MeterCode is matched.
					if (aType == 2) {
						this.Init_List("MeterCode like '%" + sqlText(strMeterCode)
								+ "%' and IsRead=1");
					}else if (aType == 1){
						this.Init_List("MeterCode like '%" + sqlText(strMeterCode)
								+ "%' and IsRead!=1");
					}else{
						this.Init_List("MeterCode like '%" + sqlText(strMeterCode)
								+ "%'");
					}
				} else if (!strMeterName.equals("")) {
					// Only the meter name is given, so only MeterName is matched.
					if (aType == 2) {
						this.Init_List("MeterName like '%" + sqlText(strMeterName)
								+ "%' and IsRead=1");
					}else if (aType == 1){
						this.Init_List("MeterName like '%" + sqlText(strMeterName)
								+ "%' and IsRead!=1");
					}else{
						this.Init_List("MeterName like '%" + sqlText(strMeterName)
								+ "%'");
					}
				} else {
					// No text at all, so only the read status clause applies; for aType 0 the
					// empty string makes Init_List add nothing.
					if (aType == 2) {
						this.Init_List("IsRead=1");
					}else if (aType == 1){
						this.Init_List("IsRead!=1");
					}else{
						this.Init_List("");
					}					
				}
			}
		} else {
			// Starts the fragment with the community condition; Init_List adds the same condition
			// again, so the repeat selects the same rows.
			MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
					.GetModel(mtbAndroidSys.CommunityID());
			String strWhere = "tbMeter_Info.CommunityUID='"
					+ mtbInfoCommunity.UID() + "'";
			// A room selects its own meters directly: iType=2 meters whose ListUID is that room.
			if (RoomUID != null) {
				strWhere += " and iType=2 and ListUID=" + "'" + sqlText(RoomUID) + "'";
			} else {
				if (UnitUID != null) {
					String strUnitUID = "";
					// Collects the UIDs of the unit's rooms into a quoted comma list, so rooms r1
					// and r2 give ListUID in('r1','r2'); with no rooms the list is empty and
					// SQLite's IN () matches no row.
					List<MtbHouses_Room> list = dtbHouses_Room
							.GetListData("UnitUID='" + sqlText(UnitUID) + "'", -1, -1);
					for (int i = 0; i < list.size(); i++) {
						strUnitUID += (i > 0 ? "," : "") + "'" + list.get(i).UID() + "'";
					}
					strWhere += " and iType=2 and ListUID in(" + strUnitUID + ")";
				} else {
					if(FloorUID != null){
						String strFloorUID="";
						// Same as the unit case, but collects the rooms on the selected floor.
						List<MtbHouses_Room> list = dtbHouses_Room
						.GetListData("FloorUID='" + sqlText(FloorUID) + "'", -1, -1);
						for (int i = 0; i < list.size(); i++) {
							strFloorUID += (i > 0 ? "," : "") + "'" + list.get(i).UID() + "'";
						}
						strWhere += " and iType=2 and ListUID in(" + strFloorUID + ")";
					}
				}
			}
			// MeterUID holds the meter type UID (getMeterType looks types up by it), so this
			// limits the list to one type.
			if (TypeUID != null) {
				strWhere += " and MeterUID=" + "'" + sqlText(TypeUID) + "'";
			}
			// The read status clause goes last: aType 2 keeps IsRead=1, aType 1 keeps IsRead!=1,
			// and any other value adds nothing.
			if (aType == 2) {
				this.Init_List(strWhere+" and IsRead=1");
			} else if (aType == 1) {
				this.Init_List(strWhere+" and IsRead!=1");
			} else {
				this.Init_List(strWhere);
			}			
		}
	}

	// destroy view
	@Override
	protected void onDestroy() {
		// Releases the helpers before calling super.onDestroy.
		dtbAndroidSys.close();
		dtbMeter_Info.close();
		dtbMeter_Type.close();
		dtbHouses_Floor.close();
		dtbHouses_Unit.close();
		dtbHouses_Room.close();
		dbHelper.close();
		dtbMeter_ReadList.close();
		super.onDestroy();
	}

	// get Meterype
	public String getMeterType(String TypeUID) {
		// Looks up the type row by UID and returns its Meter text, or "" when no row is found (ID
		// not above 0); getView calls this for every row it binds.
		String MeterType = "";
		MtbMeter_Type mtbMeter_Type = new MtbMeter_Type();
		mtbMeter_Type = dtbMeter_Type.GetModel("UID='" + TypeUID + "'");
		if (mtbMeter_Type.ID() > 0) {
			MeterType = mtbMeter_Type.Meter();
		}
		return MeterType;
	}

	// get FloorName
	public String getFloorName(String FloorUID) {
		// Returns the floor's BuildName, or "" when the UID matches no floor.
		String FloorName = "";
		MtbHouses_Floor mtbHouses_Floor = new MtbHouses_Floor();
		mtbHouses_Floor = dtbHouses_Floor.GetModel("UID='" + FloorUID + "'");
		if (mtbHouses_Floor.ID() > 0) {
			FloorName = mtbHouses_Floor.BuildName();
		}
		return FloorName;
	}

	// get UnitName
	public String getUnitName(String UnitUID) {
		// Returns the unit's UnitName, or "" when the UID matches no unit.
		String UnitName = "";
		MtbHouses_Unit mtbHouses_Unit = new MtbHouses_Unit();
		mtbHouses_Unit = dtbHouses_Unit.GetModel("UID='" + UnitUID + "'");
		if (mtbHouses_Unit.ID() > 0) {
			UnitName = mtbHouses_Unit.UnitName();
		}
		return UnitName;
	}

	// get 所抄表名字
	public String getAllName(int iType, String listUID) {
		// For room meters (iType 2) joins floor name, unit name and room name with no separator;
		// types 1, 3 and 4 get fixed labels, and any other type gets "".
		String AllName = "";
		if (iType == 2) {
			MtbHouses_Room mtbHouses_Room = new MtbHouses_Room();
			mtbHouses_Room = dtbHouses_Room.GetModel("UID='" + listUID + "'");
			if (mtbHouses_Room.ID() > 0) {
				AllName += getFloorName(mtbHouses_Room.FloorUID());
				AllName += getUnitName(mtbHouses_Room.UnitUID());
				AllName += mtbHouses_Room.RoomName();
			}
		}
		if (iType == 1) {
			AllName = "总表";
		}
		if (iType == 3) {
			AllName = "配属设施表";
		}
		if (iType == 4) {
			AllName = "公摊表";
		}
		return AllName;
	}

	//显示单表列表
	public void Init_SelMeter(String MeterUID) {
		// Builds and shows a dialog for one meter; an empty UID shows nothing.
		if (!MeterUID.equals("")) {
			// Loads the meter's readings in insertion order, oldest _id first.
			List<Map<String, Object>> mSelData = dtbMeter_ReadList.GetListMap("MeterUID='"
							+ MeterUID + "' and _id>0 order by _id asc", -1,-1);
			MtbMeter_Info MtbMeterInfo = new MtbMeter_Info();
			MtbMeterInfo = dtbMeter_Info.GetModel("UID='" + MeterUID + "'");

			// The dialog holds two panes, meter details and reading history, and the two buttons
			// below switch between them.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View textEntryView = LayoutInflater.from(this).inflate(
					R.layout.meterreadlist_main, null);
			builder.setIcon(R.drawable.tab_icon_topics);
			builder.setTitle("表信息");
			builder.setView(textEntryView);

			final LinearLayout MeterInfo = (LinearLayout) textEntryView
					.findViewById(R.ui.MeterInfo);
			final LinearLayout ListView1 = (LinearLayout) textEntryView
					.findViewById(R.ui.ListView1);
			Button btnMeterInfo = (Button) textEntryView
					.findViewById(R.SelMeter.btnMeterInfo);
			Button btnListView = (Button) textEntryView
					.findViewById(R.SelMeter.btnListView);
			TextView edtMeterCode = (TextView) textEntryView
					.findViewById(R.SelMeter.edtMeterCode);
			TextView labMeterClass = (TextView) textEntryView
					.findViewById(R.SelMeter.labMeterClass);
			TextView labMeterName = (TextView) textEntryView
					.findViewById(R.SelMeter.labMeterName);
			TextView labRoomCode = (TextView) textEntryView
					.findViewById(R.SelMeter.labRoomCode);
			TextView labMeterLastTime = (TextView) textEntryView
					.findViewById(R.SelMeter.labMeterLastTime);
			TextView labMeterLastValue = (TextView) textEntryView
					.findViewById(R.SelMeter.labMeterLastValue);
			final ListView selList = (ListView) textEntryView
					.findViewById(R.SelMeter.ListView01);
			edtMeterCode.setText(MtbMeterInfo.MeterCode());
			labMeterClass.setText(getMeterType(MtbMeterInfo.MeterUID()));
			labMeterName.setText(MtbMeterInfo.MeterName());
			labRoomCode.setText(getAllName(MtbMeterInfo.iType(),
					MtbMeterInfo.ListUID()));
			labMeterLastTime.setText(MtbMeterInfo.LastReadTime());
			// Shows the larger of the last reading and the initial value, so a meter with last
			// reading 0 and initial value 120 shows 120.
			if (MtbMeterInfo.LastReadValue() > MtbMeterInfo.MeterIniValue()){
				labMeterLastValue.setText(String.valueOf(MtbMeterInfo.LastReadValue()));
			}else{
				labMeterLastValue.setText(String.valueOf(MtbMeterInfo.MeterIniValue()));
			}

			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
			// Builds one history row per reading; only readings whose IsPost is "1" get the
			// checked image, and the others have no ItemImage entry.
			for (int i = 0; i < mSelData.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (mSelData.get(i).get("IsPost").toString().equals("1")){
					map.put("ItemImage", R.drawable.checked);
				}
				// Runs the same lookup for every reading, so every row title is this meter's code.
				map.put("ItemTitle", dtbMeter_Info.GetModel("UID='" + MeterUID + "'").MeterCode());
				map.put("ItemDate", mSelData.get(i).get("RecordDate").toString());
				map.put("ItemLastValue", mSelData.get(i).get("LastTimeMeterValue").toString());
				map.put("ItemValue", mSelData.get(i).get("RecordMetValue").toString());
				listItem.add(map);
			}

			// Each button shows its own pane and hides the other.
			btnListView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ListView1.setVisibility(View.VISIBLE);
					MeterInfo.setVisibility(View.GONE);
				}
			});

			btnMeterInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MeterInfo.setVisibility(View.VISIBLE);
					ListView1.setVisibility(View.GONE);
				}
			});

			// The key array and the view id array are paired by position, so their order must stay
			// the same.
			SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
					R.layout.meterreadlist, new String[] { "ItemImage",
							"ItemTitle", "ItemDate", "ItemLastValue",
							"ItemValue" }, new int[] { R.SelMeter.ItemImage,
							R.SelMeter.ItemTitle, R.SelMeter.ItemDate,
							R.SelMeter.ItemLastValue, R.SelMeter.ItemValue });
			selList.setAdapter(listItemAdapter);



			builder.create().show();
		}
	}

	/**
	 * Doubles single quotes so a value can sit inside a '...' SQL literal, so a'b becomes a''b;
	 * String.valueOf turns null into the text "null".
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/* 初始化列表 */
	public void Init_List(String strWhere) {
		/*
		 * 参数说明：strWhere 附加查询条件
		 */
		Log.v("NPMS", strWhere);

		// Without a configured community (CommunityID not above 0) only a toast is shown and the
		// list keeps its old rows.
		if (mtbAndroidSys.CommunityID() > 0) {
			// The left join keeps meters that have no matching room, with the room columns null;
			// only tbMeter_Info columns are copied into the maps below.
			String strSql = "select tbMeter_Info.*,tbHouses_Room.SortNum,tbHouses_Room.UnitUID as UnitUID,tbHouses_Room.FloorUID as FloorUID from tbMeter_Info left JOIN tbHouses_Room on tbMeter_Info.ListUID = tbHouses_Room.UID";
			MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
					.GetModel(mtbAndroidSys.CommunityID());
			strSql += " where tbMeter_Info.CommunityUID='"
					+ mtbInfoCommunity.UID() + "'";
			// An empty fragment adds no "and", so the query returns every meter of the community.
			if (!strWhere.equals("")) {
				strSql += " and " + strWhere;
			}
			
			Log.v("NPMS", strSql);
			// The SQL is run with no bind arguments, which is why callers pass user text through
			// sqlText before it reaches this string.
			Cursor cursor = dbHelper.myDb.rawQuery(strSql, null);
			List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
			// Copies each row into a map keyed by column name; MyAdapter, the item click and the
			// context menu all read these keys.
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
				map.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
				map.put("CommunityUID", cursor.getString(cursor.getColumnIndex("CommunityUID")));
				map.put("iType", cursor.getInt(cursor.getColumnIndex("iType")));
				map.put("ListUID", cursor.getString(cursor.getColumnIndex("ListUID")));
				map.put("MeterUID", cursor.getString(cursor.getColumnIndex("MeterUID")));
				map.put("MeterIniValue", cursor.getDouble(cursor.getColumnIndex("MeterIniValue")));
				map.put("MeterCode", cursor.getString(cursor.getColumnIndex("MeterCode")));
				map.put("MeterName", cursor.getString(cursor.getColumnIndex("MeterName")));
				map.put("MeterInitDate", cursor.getString(cursor.getColumnIndex("MeterInitDate")));
				map.put("OpUser", cursor.getString(cursor.getColumnIndex("OpUser")));
				map.put("OpTime", cursor.getString(cursor.getColumnIndex("OpTime")));
				map.put("LastReadTime", cursor.getString(cursor.getColumnIndex("LastReadTime")));
				map.put("LastReadValue", cursor.getDouble(cursor.getColumnIndex("LastReadValue")));
				map.put("IsRead", cursor.getInt(cursor.getColumnIndex("IsRead")));
				map.put("AndroidTime", cursor.getString(cursor.getColumnIndex("AndroidTime")));
				models.add(map);
			}
			// Closes the cursor once every row has been copied into the maps.
			cursor.close();
			
			// MyAdapter reads mData through the outer field, so it must be replaced before the new
			// adapter is set.
			mData = models;
			MyAdapter adapter = new MyAdapter(this);
			list.setAdapter(adapter);

			// 注册上下文菜单
			this.registerForContextMenu(list);

			// 单击项目
			list.setOnItemClickListener(new OnItemClickListener() {
				// Opens the detail dialog for the tapped row; position indexes mData because the
				// adapter shows mData in the same order.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Init_SelMeter(mData.get(position).get("UID").toString());
				}
			});

			// 长按项目创建菜单
			list.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
				// Offers one item with id 0, which onContextItemSelected handles.
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenuInfo menuInfo) {
					menu.setHeaderTitle("菜单");
					menu.add(0, 0, 0, "跳过");
				}
			});
		} else {
			Toast.makeText(this, "请检查片区是否设置！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Item id 0 skips the long-pressed meter, identified by the _id that Init_List stored for that
	 * row.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case 0:
			JumpDialog(Integer.valueOf(mData.get(menuInfo.position).get("_id").toString()));
			break;
		default:
			break;
		}
		// Passes the item on to super after handling it.
		return super.onContextItemSelected(item);
	}

	/* 跳过操作 */
	public void JumpDialog(int MeterID) {
			// Marks the meter as skipped (IsRead 2) and deletes its readings not yet uploaded. A
			// filter of "IsRead=1" hides skipped meters, while "IsRead!=1" still shows them.
			if(MeterID>0){
				// Loads the meter by its numeric _id, which came from the list row.
				MtbMeter_Info mtbMeter_Info = new MtbMeter_Info();
				mtbMeter_Info = dtbMeter_Info.GetModel(MeterID);
				mtbMeter_Info.IsRead(2);
				dtbMeter_Info.Update(mtbMeter_Info);
				dbHelper.myDb.execSQL("DELETE FROM tbMeter_ReadList where MeterUID=? and IsPost=0", new Object[]{mtbMeter_Info.UID()});
				// Reloads with an empty fragment, so after a skip the list shows every meter of
				// the community whatever the previous filter or aType.
				Init_List("");
				Toast.makeText(this, "设置成功！", Toast.LENGTH_LONG).show();
			}else{
				// Reached when the row's _id is not positive.
				Toast.makeText(this, "设置失败！", Toast.LENGTH_LONG).show();
			}
	}

	/**
	 * Lays out a one-column grid and fills its items from the menu asset through MenuTo.
	 */
	private void Init_BottomGrid() {
		bottomMenuGrid = (GridView) findViewById(R.id.gv_buttom_menu_1);
		bottomMenuGrid.setBackgroundResource(R.drawable.login_moremenu_back);
		// 设置每行列数
		bottomMenuGrid.setNumColumns(1);
		// 位置居中
		bottomMenuGrid.setGravity(Gravity.CENTER);
		// 垂直间隔
		bottomMenuGrid.setVerticalSpacing(10);
		// 水平间隔
		bottomMenuGrid.setHorizontalSpacing(10);
		MenuTo.LoadMenuToGrid("menus/menu_meterlist_bottom.xml",
				bottomMenuGrid, this);
	}

	/**
	 * The click positions follow the item order of the menu asset.
	 */
	private void loadBottomMenu() {
		if (bottomMenuGrid == null) {
			Init_BottomGrid();
			// listen menu clicked
			bottomMenuGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch (position) {
					case 0:// 返回
				        // Starts NPMSActivity with extra "one" set to "1" and leaves this activity
				        // running.
				        Intent intent = new Intent();
				        intent.setClass(MeterList.this, NPMSActivity.class);
				        intent.putExtra("one", "1");
				        MeterList.this.startActivity(intent);
						break;
					case 1:// 查询菜单
						SelDialog();
						break;
					case 2:// 类型菜单
						TypeDialog();
						break;
					case 3:// 详细菜单
						Detaileddialog(); 
						break;
					case 4:// 退出
						// Closes without setting a result, unlike showInfo.
						MeterList.this.finish();
						break;
					}
				}
			});
		}
	}

	/* 详细查询 */
	public void Detaileddialog() {
		// Builds the floor, unit, room and type query dialog; its spinner listeners write the
		// selection fields and its query button turns them into a fragment for Init_List.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.detaileddialog, null);
		builder.setIcon(R.drawable.tab_icon_article);
		builder.setTitle("详细查询");
		builder.setView(textEntryView);

		// 分层对应表
		spFloor = (Spinner) textEntryView.findViewById(R.dialog.spFloor);
		spUnit = (Spinner) textEntryView.findViewById(R.dialog.spUnit);
		spRoom = (Spinner) textEntryView.findViewById(R.dialog.spRoom);
		spMeterType = (Spinner) textEntryView.findViewById(R.dialog.spMeterType);
		// The empty strings are not null, so they add FloorUID='' and UnitUID='' conditions to the
		// first unit and room lists; picking a floor refills the unit list.
		Init_spFloor();
		Init_spUnit("");
		Init_spRoom("", "");

		// 表类型
		ArrayList<String> listItem = new ArrayList<String>();
		listItem.add("全部");
		// The first spinner entry means any type, so spinner position p maps to list.get(p - 1).
		final List<MtbMeter_Type> list = dtbMeter_Type.GetListData("", -1, -1);
		for (int i = 0; i < list.size(); i++) {
			listItem.add(list.get(i).Meter());
		}
		final ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listItem);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		try {
			spMeterType.setAdapter(adapter4);
		} catch (Exception e) {
			Log.v("NPMS", e.toString());
		}
		spMeterType
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Position 0 leaves TypeUID as it was; the query button clears it.
						if (arg2 > 0) {
							TypeUID = list.get(arg2 - 1).UID();
							iType = arg2;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		builder.setPositiveButton("查询", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
						.GetModel(mtbAndroidSys.CommunityID());
				String strWhere = "tbMeter_Info.CommunityUID='"
						+ mtbInfoCommunity.UID() + "'";

				// Position 0 in a spinner clears that UID, so a choice made earlier does not stay
				// in the filter.
				if (spFloor.getSelectedItemPosition() == 0)
					FloorUID = null;
				if (spMeterType.getSelectedItemPosition() == 0)
					TypeUID = null;
				if (spRoom.getSelectedItemPosition() == 0)
					RoomUID = null;
				if (spUnit.getSelectedItemPosition() == 0)
					UnitUID = null;

				// Same precedence as onCreate: room, then the rooms of the unit, then the rooms of
				// the floor.
				if (RoomUID != null) {
					// 按房间查询
					strWhere += " and iType=2 and ListUID='" + sqlText(RoomUID) + "'";
				} else {
					if (UnitUID != null) {
						// 按单元查询
						List<MtbHouses_Room> list = dtbHouses_Room
								.GetListData("UnitUID='" + sqlText(UnitUID) + "'", -1,
										-1);
						String strUnitUID = "";
						for (int i = 0; i < list.size(); i++) {
							strUnitUID += (i > 0 ? "," : "") + "'" + list.get(i).UID() + "'";
						}

						strWhere += " and iType=2 and ListUID in(" + strUnitUID
								+ ")";
					} else {
						if (FloorUID != null) {
							// 按楼层查询
							List<MtbHouses_Room> list = dtbHouses_Room
									.GetListData("FloorUID='" + sqlText(FloorUID) + "'",
											-1, -1);
							String strFloorUID = "";
							for (int i = 0; i < list.size(); i++) {
								strFloorUID += (i > 0 ? "," : "") + "'" + list.get(i).UID() + "'";
							}

							strWhere += " and iType=2 and ListUID in("
									+ strFloorUID + ")";
						}
					}
				}

				if (TypeUID != null) {
					strWhere += " and MeterUID=" + "'" + sqlText(TypeUID) + "'";
				}

				// The same read status rule as onCreate.
				if (aType == 2) {
					Init_List(strWhere+" and IsRead=1");
				}else if (aType == 1){
					Init_List(strWhere+" and IsRead!=1");
				}else{
					Init_List(strWhere);
				}				
			}
		});

		builder.setNegativeButton("返回",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

		// Restores the positions saved by earlier picks or passed in through extras, so the dialog
		// reopens on the previous choice.
		spFloor.setSelection(iFloor);
		spUnit.setSelection(iUnit);
		spRoom.setSelection(iRoom);
		spMeterType.setSelection(iType);

		builder.create().show();
	}

	/**
	 * Fills the floor spinner with the community's floors after the first entry; picking a floor
	 * refills the unit spinner.
	 */
	public void Init_spFloor() {
		ArrayList<String> listItem = new ArrayList<String>();
		listItem.add("全部");
		MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
				.GetModel(mtbAndroidSys.CommunityID());
		final List<MtbHouses_Floor> list = dtbHouses_Floor.GetListData(
				"CommunityUID='" + mtbInfoCommunity.UID() + "'", -1, -1);
		for (int i = 0; i < list.size(); i++) {
			listItem.add(list.get(i).BuildName());
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		try {
			spFloor.setAdapter(adapter);
		} catch (Exception e) {
			Log.v("NPMS", e.toString());
		}

		spFloor.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Stores the floor and its position and reloads the unit list for that floor.
				if (arg2 > 0) {
					FloorUID = list.get(arg2 - 1).UID();
					Init_spUnit(FloorUID);
					iFloor = arg2;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * The parameter hides the FloorUID field and is captured by the listener, which uses it to
	 * decide whether to refill the room list.
	 */
	public void Init_spUnit(final String FloorUID) {
		MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
				.GetModel(mtbAndroidSys.CommunityID());
		String strWhere = "CommunityUID='" + mtbInfoCommunity.UID() + "'";
		if (FloorUID != null) {
			strWhere += " and FloorUID=" + "'" + String.valueOf(FloorUID) + "'";
		}
		ArrayList<String> listItem = new ArrayList<String>();
		listItem.add("全部");
		final List<MtbHouses_Unit> list = dtbHouses_Unit.GetListData(strWhere,
				-1, -1);
		for (int i = 0; i < list.size(); i++) {
			listItem.add(list.get(i).UnitName());
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		try {
			spUnit.setAdapter(adapter);
		} catch (Exception e) {
			Log.v("NPMS", e.toString());
		}
		spUnit.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (arg2 > 0) {
					// Always stores the unit UID, but reloads rooms and records iUnit only when
					// the captured floor is not null.
					UnitUID = list.get(arg2 - 1).UID();
					if (FloorUID != null) {
						Init_spRoom(FloorUID, UnitUID);
						iUnit = arg2;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Each given UID, including an empty one, adds an equality condition to the room query.
	 */
	public void Init_spRoom(String FloorUID, String UnitUID) {
		MtbInfoCommunity mtbInfoCommunity = dtbInfoCommunity
				.GetModel(mtbAndroidSys.CommunityID());
		String strWhere = "CommunityUID='" + mtbInfoCommunity.UID() + "'";

		if (FloorUID != null) {
			strWhere += " and FloorUID=" + "'" + String.valueOf(FloorUID) + "'";
		}
		if (UnitUID != null) {
			strWhere += " and UnitUID=" + "'" + String.valueOf(UnitUID) + "'";
		}

		ArrayList<String> listItem = new ArrayList<String>();
		listItem.add("全部");
		final List<MtbHouses_Room> list = dtbHouses_Room.GetListData(strWhere,
				-1, -1);
		for (int i = 0; i < list.size(); i++) {
			listItem.add(list.get(i).RoomName());
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		try {
			spRoom.setAdapter(adapter);
		} catch (Exception e) {
			Log.v("NPMS", e.toString());
		}
		spRoom.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (arg2 > 0) {
					// Stores the room UID and position for the query button and showInfo.
					RoomUID = list.get(arg2 - 1).UID();
					iRoom = arg2;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/* 表类型对话框 */
	public void TypeDialog() {
		// Entry positions 1 to 4 equal the iType values, matching the labels in getAllName, so
		// choosing position 2 filters "iType = 2", the room meters.
		final String[] mItems = { "全部", "总表", "房间表", "配属设施表", "公摊表" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.tab_icon_topics);
		builder.setTitle("表类型选择");
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 全部 (which 0) filters no type.
				String strType = which > 0 ? "iType = " + String.valueOf(which) : "1=1";
				// "1=1" lets the read status clause always follow with " and".
				if (aType == 2) {
					Init_List(strType + " and IsRead=1");
				}else if (aType == 1){
					Init_List(strType + " and IsRead!=1");
				}else{
					Init_List(strType);
				}				
			}
		});

		builder.create().show();
	}

	/* 查询表对话框 */
	public void SelDialog() {
		// Builds the text search dialog; the query button builds a LIKE filter from the two boxes
		// and calls Init_List.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.seldialog, null);
		builder.setIcon(R.drawable.menu_search);
		builder.setTitle("查询表");
		builder.setView(textEntryView);

		etMeterCode = (EditText) textEntryView.findViewById(R.id.etMeterCode);
		etMeterName = (EditText) textEntryView.findViewById(R.id.etMeterName);

		// 查询表
		builder.setPositiveButton("查询", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Picks a branch by which boxes hold text; each branch also stores the entered
				// text in the strMeter fields for the next SelDialog and showInfo.
				if (!etMeterName.getText().equals("")
						&& !etMeterCode.getText().equals("")) {
					if (aType == 2) {
						Init_List("MeterCode like '%" + sqlText(etMeterCode.getText())
								+ "%' and MeterName like '%"
								+ sqlText(etMeterName.getText()) + "%' and IsRead=1");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterCode.getText();
					}else if (aType == 1){
						Init_List("MeterCode like '%" + sqlText(etMeterCode.getText())
								+ "%' and MeterName like '%"
								+ sqlText(etMeterName.getText()) + "%' and IsRead!=1");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterCode.getText();
					}else{
						Init_List("MeterCode like '%" + sqlText(etMeterCode.getText())
								+ "%' and MeterName like '%"
								+ sqlText(etMeterName.getText()) + "%'");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterCode.getText();
					}					
					
				} else if (!etMeterCode.getText().equals("")) {
					if (aType == 2) {
						Init_List("MeterCode like '%" + sqlText(etMeterName.getText())
								+ "%' and IsRead=1");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterCode.getText();
					}else if (aType == 1){
						Init_List("MeterCode like '%" + sqlText(etMeterName.getText())
								+ "%' and IsRead!=1");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterCode.getText();
					}else{
						Init_List("MeterCode like '%" + sqlText(etMeterName.getText())
								+ "%'");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterCode.getText();
					}					
				} else if (!etMeterName.getText().equals("")) {
					if (aType == 2) {
						Init_List("MeterName like '%" + sqlText(etMeterCode.getText())
								+ "%' and IsRead=1");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterCode.getText();
					}else if (aType == 1){
						Init_List("MeterName like '%" + sqlText(etMeterCode.getText())
								+ "%' and IsRead!=1");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterName.getText();						
					}else{
						Init_List("MeterName like '%" + sqlText(etMeterCode.getText())
								+ "%'");
						strMeterName = "" + etMeterName.getText();
						strMeterCode = "" + etMeterName.getText();						
					}					
				}
			}
		});

		// 关闭对话框
		builder.setNegativeButton("返回",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});

		// Prefills the boxes with the last search text.
		etMeterName.setText(strMeterName);
		etMeterCode.setText(strMeterCode);
		builder.create().show();
	}

	/**
	 * Ends the activity with RESULT_OK and an intent carrying the current selection and search
	 * text under the keys onCreate reads, plus "name" holding the row's meter code.
	 */
	public void showInfo(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("name", (String) mData.get(position).get("MeterCode"));
		bundle.putInt("iFloor", iFloor);
		bundle.putInt("iUnit", iUnit);
		bundle.putInt("iRoom", iRoom);
		bundle.putInt("iType", iType);
		bundle.putString("FloorUID", FloorUID);
		bundle.putString("UnitUID", UnitUID);
		bundle.putString("RoomUID", RoomUID);
		bundle.putString("TypeUID", TypeUID);
		bundle.putString("strMeterName", strMeterName);
		bundle.putString("strMeterCode", strMeterCode);

		Log.v("NPMS", "list发送" + String.valueOf(iFloor) + ","
				+ String.valueOf(iUnit) + "," + String.valueOf(iRoom) + ","
				+ String.valueOf(iType) + "," + strMeterName + ","
				+ strMeterCode + ",");

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		this.setResult(RESULT_OK, mIntent);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			loadBottomMenu();
			if (bottomMenuGrid.getVisibility() == View.VISIBLE) {
				bottomMenuGrid.setVisibility(View.GONE);
			} else {
				bottomMenuGrid.setVisibility(View.VISIBLE);
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// 自定义适配器
	public class MyAdapter extends BaseAdapter {
		// 实现适配器,负责把listview的项目映射到自定义的控件
		private LayoutInflater mInflater;

		/**
		 * Shows the rows of the outer mData field; getItem returns null, so code that needs a row
		 * reads mData by position.
		 */
		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only new row views are inflated and get a holder in their tag; recycled views reuse
			// the holder.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.meterlist_main, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.MeterCode);
				holder.info = (TextView) convertView.findViewById(R.id.MeterInfo);
				holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);

				// The per-row button is shown only when aType is 1.
				if (aType != 1) {
					holder.viewBtn.setVisibility(View.GONE);
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.img.setBackgroundResource(R.drawable.ico023);
			holder.title.setText((String) mData.get(position).get("MeterCode"));
			// The second line is the meter name followed directly by its type name, which
			// getMeterType reads from the database on every bind.
			holder.info.setText((String) mData.get(position).get("MeterName") + getMeterType((String) mData.get(position).get("MeterUID")));
			
			
			// The listener is set again on every bind, so a recycled view's button always points
			// at the row it now shows.
			final int id = position;
			Button.OnClickListener listener = new Button.OnClickListener() {
				public void onClick(View v) {
					showInfo(id);
				}
			};

			holder.viewBtn.setOnClickListener(listener);

			return convertView;
		}

	}

	/**
	 * Caches a row's child views so getView does not search for them on every bind.
	 */
	public final class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView info;
		public Button viewBtn;

	}

}
