/*
 * Filter screen for the by-building tab: the building and unit fields each open
 * Menu04_02_MeterList1 as a picker and show the returned name. A spinner lists meter types read
 * through DtbMeter_Type after an all-types entry. One listener serves both fields and the cancel
 * button, telling them apart by view identity.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import dal.DtbMeter_Type;

import java.util.ArrayList;
import java.util.List;

import model.MtbMeter_Type;

public class Menu04_02_MeterList2 extends Activity {

	Button btnCancle;
	EditText edtFloor,edtUnit,edtRoom;
	EditText edtPick;// 打开选择页的输入框
	Spinner spMeterType;
	DtbMeter_Type dtbMeter_Type;


	/**
	 * Shared by both picker launches; onActivityResult accepts only this code.
	 */
	static final int RG_REQUEST = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.menu04_02_2);

		//楼幢
		edtFloor = (EditText)findViewById(R.Menu0402.edtFloor);
		edtFloor.setOnClickListener(listener());

		//单元
		edtUnit = (EditText)findViewById(R.Menu0402.edtUnit);
		edtUnit.setOnClickListener(listener());

		//取消
		btnCancle = (Button)findViewById(R.Menu0402.btnreturn);
		btnCancle.setOnClickListener(listener());


		//表类型
		spMeterType=(Spinner)findViewById(R.Menu0402.MeterType);

		dtbMeter_Type =new  DtbMeter_Type(this);						//数据访问接口    类型
		//--------------------------------------------------------------------------

		//类型
		ArrayList<String> listItem = new ArrayList<String>();
		// The all-types entry sits at position 0, so each type from the table is one position
		// later in the spinner than in the loaded list.
		listItem.add("全部");

		List<MtbMeter_Type> list = dtbMeter_Type.GetListData("", -1L, -1L);
		for (int i=0;i<list.size();i++){
			// Only the Meter() text of each type is kept; nothing else from the row reaches the
			// spinner.
			listItem.add(list.get(i).Meter());
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listItem);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// setPrompt gives the title shown above the dropdown list.
		spMeterType.setAdapter(adapter);
		spMeterType.setPrompt(" 请选择表类型");

	}

	//监听
	private View.OnClickListener listener(){
		// A new listener object is built on each call, one per view, but all run the same
		// branches.
		View.OnClickListener mybtnListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Floor and unit both start Menu04_02_MeterList1 with the same RG_REQUEST, so the
				// result carries no sign of which field asked.
				// edtPick remembers it for onActivityResult.
				if (v.equals(edtFloor)){//选楼幢
					edtPick = edtFloor;
					Intent intent = new Intent();
                    intent.setClass(Menu04_02_MeterList2.this,Menu04_02_MeterList1.class);
					startActivityForResult(intent, RG_REQUEST);
				}else if (v.equals(btnCancle)){//取消
					finish();
				}
				else if (v.equals(edtUnit)){
					edtPick = edtUnit;
					Intent intent = new Intent();
                    intent.setClass(Menu04_02_MeterList2.this,Menu04_02_MeterList1.class);
					startActivityForResult(intent, RG_REQUEST);
				}
			}
		};
		return mybtnListener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns its choice's name as "name"; the field that opened it shows it.
		if (requestCode == RG_REQUEST && resultCode == RESULT_OK)
			edtPick.setText(data.getStringExtra("name"));
	}
}
