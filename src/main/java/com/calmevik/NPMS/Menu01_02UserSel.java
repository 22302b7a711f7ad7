/*
 * Lists resident records, each with an icon chosen by sex, a title carrying any former name and
 * the main phone number. Tapping a resident opens RoomInfo for that resident's room. Init_List
 * queries DtbOwner_RoomUser with an optional condition and rebuilds the adapter. SelDialog turns
 * typed text into a name condition and calls Init_List again. mData is shared between Init_List
 * and the click listener, so a tap reads the rows currently shown.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dal.DtbHouses_Room;
import dal.DtbInfoTel;
import dal.DtbOwner_RoomUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.MtbInfoTel;

public class Menu01_02UserSel extends Activity {

	DtbOwner_RoomUser dtbOwner_RoomUser = new DtbOwner_RoomUser(this);
	DtbHouses_Room dtbHouses_Room = new DtbHouses_Room(this);
	DtbInfoTel dtbInfoTel = new DtbInfoTel(this);
	String RoomUID = "";
	
	String UnitName;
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

		list = (ListView) findViewById(R.RoomSel.ListView01);
		btnRev = (Button) findViewById(R.title.btnReturn);
		// Unlike the room browser, the select button stays visible here and opens the search
		// dialog.
		btnSel = (Button) findViewById(R.title.btnSelect);
		tvTitle = (TextView) findViewById(R.title.tvtitle);
		tvTitle.setText("住户查询");

		list.setCacheColorHint(0);
		Init_List("");// 初始化列表

		btnRev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		btnSel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				SelDialog();
			}
		});

	}
	

	@Override
	protected void onDestroy() {
		// 关闭相关数据表
		dtbOwner_RoomUser.close();
		dtbInfoTel.close();
		super.onDestroy();
	}
	

	public void SelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 加载查询输入框布局
		final View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.strwheresel, null);
		builder.setIcon(R.drawable.menu_search);
		builder.setTitle("查询住户");
		// 添加一个EditText输入框
		builder.setView(textEntryView);

		// The label and the input both live in the inflated view, so they are found through it
		// rather than through the activity.
		final TextView tvstrWhere = (TextView) textEntryView
				.findViewById(R.sel.tvstrWhere);
		tvstrWhere.setText("住户名：");
		// 内容为不为空，刷新列表
		builder.setPositiveButton("查询", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				/**
				 * 获取文本框内容，做为sql where条件并刷新显示列表
				 */
				final EditText etstrWhere = (EditText) textEntryView
						.findViewById(R.sel.etstrWhere);
				// 查询 获取条件
				if (!etstrWhere.getText().equals("")) {
					// 单引号转义，防止破坏sql语句
					String name = etstrWhere.getText().toString().replace("'", "''");
					// 用%模糊匹配住户名或曾用名
					Init_List("UserName like '%" + name
							+ "%' or UserName2 like '%"
							+ name + "%'");
				}
			}
		});
		// An empty listener still lets the button dismiss the dialog, leaving the list unchanged.
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}

		});
		builder.create().show();
	}
	

	public void Init_List(String strWhere) {
		// An empty condition lists every record; otherwise the caller's condition is placed in
		// front of the same filter and order.
		if (strWhere.equals("")) {
			mData = dtbOwner_RoomUser.GetListMap("_id>0 order by _id asc", -1, -1);
		} else {
			mData = dtbOwner_RoomUser.GetListMap(strWhere
					+ " and _id>0 order by _id asc", -1, -1);
		}
		// 生成动态数组，并且转载数据
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < mData.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Sex must hold integer text: 1 and 2 pick their own icons, and any other number picks
			// the generic one.
			switch (Integer.valueOf(mData.get(i).get("Sex").toString())) {
			case 1:
				map.put("ItemImage", R.drawable.man);// 添加图像资源的ID
				break;
			case 2:
				map.put("ItemImage", R.drawable.weman);// 添加图像资源的ID
				break;
			default:
				map.put("ItemImage", R.drawable.user);// 添加图像资源的ID
				break;
			}
			String str = mData.get(i).get("UserName").toString();
			// The former name is shown only when it is present and non-empty, so A with former
			// name B gives A(曾用名：B).
			if (mData.get(i).get("UserName2")!=null && !mData.get(i).get("UserName2").toString().equals("")) {
				str = str + "(曾用名：" + mData.get(i).get("UserName2").toString() + ")";
			}
			map.put("ItemTitle", str); // 住户名做ItemTitle
			// One lookup per row finds the phone entry of type 1 that is linked to this resident's
			// UID and flagged as main, with the UID quoted and escaped.
			final MtbInfoTel mtbinfotel = dtbInfoTel.GetModel("iType=1 and ListUID="+DatabaseUtils.sqlEscapeString(mData.get(i).get("UID").toString())+" and IsMainTel=1");
			str = mtbinfotel.TelNum();
			map.put("ItemText", str);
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
				// The resident's ListUID, not its own UID, is what RoomInfo receives as RoomUID.
				RoomUID = mData.get(arg2).get("ListUID").toString();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(Menu01_02UserSel.this, RoomInfo.class);
				bundle.putString("RoomUID", RoomUID);
				// 2代表房间信息按照住户查询进入
				bundle.putInt("itype", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}
