/*
 * Activity that lists stored meter readings and lets the user inspect and correct them. Init_List
 * loads every reading with _id above 0, newest first, into mData and builds the adapter rows in
 * the same order, so a clicked position maps straight to its model. A tap opens DetailDialog,
 * which joins the reading with its meter, type and room names for display. Its edit button leads
 * to EditDialog only when IsPost is not 1. Saving an edit updates the reading, may update the
 * meter's stored last value, and rebuilds the list.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import dal.DtbMeter_ReadList;

import db.DBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.MtbMeter_ReadList;

/**
 * Reading query: the readings stored in tbMeter_ReadList, newest first. A tapped reading shows its
 * details; one not yet uploaded (IsPost 0) can be corrected, an uploaded one cannot.
 */
public class MeterReadList extends Activity {

	TextView MainNav;
	ListView list;
	/**
	 * Kept in the same order as the list rows and replaced by each Init_List call, so positions
	 * stay valid after an edit.
	 */
	List<MtbMeter_ReadList> mData;
	/**
	 * Both helpers are created with the activity as context when the activity object is
	 * constructed, and both are closed in onDestroy.
	 */
	DtbMeter_ReadList dtbMeter_ReadList = new DtbMeter_ReadList(this);
	DBHelper dbHelper = new DBHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		MainNav = (TextView) findViewById(R.id.MainNav);
		MainNav.setText(R.string.meter_read_list);
		list = (ListView) findViewById(R.id.lvMain);

		Init_List();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DetailDialog(mData.get(position));
			}
		});
	}

	@Override
	protected void onDestroy() {
		dtbMeter_ReadList.close();
		dbHelper.close();
		super.onDestroy();
	}

	/* 初始化列表 */
	public void Init_List() {
		// The order by clause travels inside the condition string; -1, -1 is passed for the last
		// two arguments.
		mData = dtbMeter_ReadList.GetListData("_id>0 order by _id desc", -1, -1);

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < mData.size(); i++) {
			MtbMeter_ReadList model = mData.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// 已上传 checked, 未上传 undone
			map.put("ItemImage", model.IsPost() == 1 ? R.drawable.checked : R.drawable.undone);
			map.put("ItemTitle", model.MeterCode());
			map.put("ItemDate", model.RecordDate());
			map.put("ItemLastValue", String.valueOf(model.LastTimeMeterValue()));
			map.put("ItemValue", String.valueOf(model.RecordMetValue()));
			listItem.add(map);
		}
		// Keys and view ids pair up by position: ItemImage fills the image view and the other four
		// fill text views in the meterreadlist row layout.
		list.setAdapter(new SimpleAdapter(this, listItem, R.layout.meterreadlist,
				new String[] { "ItemImage", "ItemTitle", "ItemDate", "ItemLastValue", "ItemValue" },
				new int[] { R.SelMeter.ItemImage, R.SelMeter.ItemTitle, R.SelMeter.ItemDate,
						R.SelMeter.ItemLastValue, R.SelMeter.ItemValue }));
	}

	/* 抄表详细 */
	public void DetailDialog(final MtbMeter_ReadList model) {
		View view = LayoutInflater.from(this).inflate(R.layout.readlistdetail, null);

		// 表名称、表类型、楼幢单元房间
		Cursor cursor = dbHelper.myDb.rawQuery("select tbMeter_Info.MeterName,tbMeter_Type.Meter,"
				+ "ifnull(tbHouses_Floor.BuildName,'')||ifnull(tbHouses_Unit.UnitName,'')||ifnull(tbHouses_Room.RoomName,'') as RoomName"
				+ " from tbMeter_ReadList left join tbMeter_Info on tbMeter_ReadList.MeterUID=tbMeter_Info.UID"
				+ " left join tbMeter_Type on tbMeter_ReadList.MeterTypeUID=tbMeter_Type.UID"
				+ " left join tbHouses_Room on tbMeter_ReadList.ListUID=tbHouses_Room.UID"
				+ " left join tbHouses_Floor on tbHouses_Room.FloorUID=tbHouses_Floor.UID"
				+ " left join tbHouses_Unit on tbHouses_Room.UnitUID=tbHouses_Unit.UID"
				+ " where tbMeter_ReadList._id=?", new String[] { String.valueOf(model.ID()) });
		// The left joins keep the reading even when its meter, type or room row is gone; those
		// columns then come back null. Each part of the room name is wrapped in ifnull, so one
		// missing part still leaves the others joined by ||. If no row is found at all, the three
		// labels keep their inflated text.
		if (cursor.moveToFirst()) {
			((TextView) view.findViewById(R.readdetail.labMeterName)).setText(cursor.getString(0));
			((TextView) view.findViewById(R.readdetail.labMeterClass)).setText(cursor.getString(1));
			((TextView) view.findViewById(R.readdetail.labRoomCode)).setText(cursor.getString(2));
		}
		// Closed whether or not moveToFirst found a row, before the dialog is built.
		cursor.close();

		((TextView) view.findViewById(R.readdetail.tvMeterCode)).setText(model.MeterCode());
		((TextView) view.findViewById(R.readdetail.labMeterLastTime)).setText(model.LastTimeDate());
		((TextView) view.findViewById(R.readdetail.labMeterLastValue)).setText(String.valueOf(model.LastTimeMeterValue()));
		((TextView) view.findViewById(R.readdetail.tvMeterCurrValue)).setText(String.valueOf(model.RecordMetValue()));
		((TextView) view.findViewById(R.readdetail.labMeterValue)).setText(String.valueOf(model.DifferenceValue()));
		// The photo is decoded only when a path is stored and the file still exists; otherwise the
		// layout's own image stays.
		if (model.PhotoUrl() != null && new File(model.PhotoUrl()).exists()) {
			((ImageView) view.findViewById(R.readdetail.welcome_image_view))
					.setImageBitmap(BitmapFactory.decodeFile(model.PhotoUrl()));
		}

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.tab_icon_topics)
				.setTitle("抄表详细")
				.setView(view)
				.setPositiveButton("修改", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Checked at click time on the model held by the dialog: IsPost 1 blocks
						// the edit, and every other value opens EditDialog.
						if (model.IsPost() == 1) {
							Toast.makeText(MeterReadList.this, "数据已上传，不能修改！", Toast.LENGTH_SHORT).show();
						} else {
							EditDialog(model);
						}
					}
				})
				.setNegativeButton("返回", null)
				.show();
	}

	/* 修改本次表值 */
	public void EditDialog(final MtbMeter_ReadList model) {
		View view = LayoutInflater.from(this).inflate(R.layout.readlistedit, null);
		final EditText etMeterValue = (EditText) view.findViewById(R.edit.etMeterValue);
		final TextView tvMeterDifferenceValue = (TextView) view.findViewById(R.edit.tvMeterDifferenceValue);

		((TextView) view.findViewById(R.edit.tvMeterCode)).setText(model.MeterCode());
		((TextView) view.findViewById(R.edit.tvMeterLastTime)).setText(model.LastTimeDate());
		((TextView) view.findViewById(R.edit.tvMeterLastValue)).setText(String.valueOf(model.LastTimeMeterValue()));
		// Live difference: each change recomputes the entered value minus the last value, e.g. 135
		// typed over a last value of 120 shows 15.0. Emptying the field leaves the previous
		// difference on screen.
		etMeterValue.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (!s.toString().equals("")) {
					tvMeterDifferenceValue.setText(String.valueOf(Double.valueOf(s.toString()) - model.LastTimeMeterValue()));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		// Set after the watcher is attached, so the difference field is already filled from the
		// current value when the dialog opens.
		etMeterValue.setText(String.valueOf(model.RecordMetValue()));

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.tab_icon_article)
				.setTitle("修改抄表数据")
				.setView(view)
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// An empty field only shows a toast. The dialog still closes, because
						// AlertDialog buttons dismiss it after the listener returns.
						if (etMeterValue.getText().toString().equals("")) {
							Toast.makeText(MeterReadList.this, "请填写本次表值", Toast.LENGTH_SHORT).show();
							return;
						}
						double value = Double.valueOf(etMeterValue.getText().toString());
						// The model is changed in place before Update, so the stored difference is
						// the new value minus the unchanged last value, e.g. 130 over 120 stores
						// 10.
						model.RecordMetValue(value);
						model.DifferenceValue(value - model.LastTimeMeterValue());
						dtbMeter_ReadList.Update(model);
						// 该表最后一次抄表即本条时，同时更正表的最后表值
						dbHelper.myDb.execSQL("Update tbMeter_Info Set LastReadValue=? where UID=? and LastReadTime=?",
								new Object[] { value, model.MeterUID(), model.RecordDate() });
						// Reloads from the database so both mData and the rows show the saved
						// value.
						Init_List();
						Toast.makeText(MeterReadList.this, "修改成功！", Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton("返回", null)
				.show();
	}
}
