/*
 * Query tab screen: Query opens MeterList for a result, and on OK copies its name and id into a
 * fresh result, returns RESULT_OK and finishes, so the choice passes on to whoever started this
 * screen. Cancel just closes it.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Menu04_02_MeterList0 extends Activity {

	Button btnCancle,btnQuery;
	/**
	 * Request code used for the MeterList pick and checked again when the result returns.
	 */
	static final int RG_REQUEST = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.menu04_02_0);

		//取消
		btnCancle = (Button)findViewById(R.Menu0402.btnreturn);
		btnCancle.setOnClickListener(listener());

		//查询
		btnQuery = (Button)findViewById(R.Menu0402.btnQuery);
		btnQuery.setOnClickListener(QueryListener());

	}

	//返回值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled or non-OK result leaves this screen open with nothing set.
		if (requestCode==RG_REQUEST && resultCode!=RESULT_CANCELED){
			if(resultCode==RESULT_OK){

				Bundle bundle = new Bundle(); 
				bundle.putString("name", (String) data.getCharSequenceExtra("name"));
				bundle.putString("id", (String) data.getCharSequenceExtra("id"));

				Intent mIntent = new Intent(); 

				mIntent.putExtras(bundle); 

				setResult(RESULT_OK, mIntent); 

				finish();//结束并返回

			}
		}
	}

	//查询监听
	private View.OnClickListener QueryListener(){
		View.OnClickListener mybtnQueryListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
                intent.setClass(Menu04_02_MeterList0.this,MeterList.class);

				// The request code must match RG_REQUEST for onActivityResult to pass the choice
				// on.
				startActivityForResult(intent, RG_REQUEST);
			}
		};
		return mybtnQueryListener;
	}
	//取消
	private View.OnClickListener listener(){
		View.OnClickListener mybtnListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}};
			return mybtnListener;
	}
}
