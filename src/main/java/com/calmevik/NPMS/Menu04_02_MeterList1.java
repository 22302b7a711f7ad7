/*
 * Picker activity for meter types. It loads the type rows through DtbMeter_Type and shows each
 * type's name in a plain list. A tap hands the chosen row back to the caller and finishes. The
 * loaded list and the adapter rows share the same index, which is what lets a click position pick
 * out its model.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dal.DtbMeter_Type;

import java.util.ArrayList;
import java.util.List;

import model.MtbMeter_Type;

/**
 * By-category tab. Lists the meter types; a tapped type is returned with RESULT_OK, its _id as
 * the "id" string and its name as "name".
 */
public class Menu04_02_MeterList1 extends Activity {

	ListView list;
	DtbMeter_Type dtbMeter_Type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		((TextView)findViewById(R.id.MainNav)).setText(R.string.meter_type);
		list = (ListView)findViewById(R.id.lvMain);

		dtbMeter_Type = new DtbMeter_Type(this);
		// final so the click listener indexes the same list the adapter rows were built from,
		// position for position.
		final List<MtbMeter_Type> types = dtbMeter_Type.GetListData("", -1L, -1L);
		ArrayList<String> listItem = new ArrayList<String>();
		for (int i=0;i<types.size();i++){
			listItem.add(types.get(i).Meter());
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItem));

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent();
				// The id is sent as a String, not a long, so a caller must read it with
				// getStringExtra.
				mIntent.putExtra("id", String.valueOf(types.get(position).ID()));
				mIntent.putExtra("name", types.get(position).Meter());
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		dtbMeter_Type.close();
		super.onDestroy();
	}
}
