/*
 * Edits the saved system record: server IP, user name, password, community and local or network
 * mode. onCreate binds the fields and fills the community spinner from the community table behind
 * a placeholder entry. It then fills the mode spinner and loads the record found by
 * GetModel("_id>0") into the form. Spinner listeners keep CommunityID and isNet in step with the
 * selections. DataSave writes the text fields and those two values back as an update or an insert,
 * then closes the screen.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import dal.DtbAndroidSys;
import dal.DtbInfoCommunity;

import java.util.ArrayList;
import java.util.List;

import model.MtbAndroidSys;
import model.MtbInfoCommunity;

public class SystemSet extends Activity {
	private EditText edtServerIP, edtUserName, edtUserPwd;
	private Spinner spCommunityID,spIsNet;
	private Button btnSave;
	private CheckBox ckbUserPwd;
	/**
	 * CommunityID holds the selected community's ID, or 0 for the placeholder. isNet is 0 for
	 * local mode and 1 for network mode. The spinner listeners set both, and DataSave reads them.
	 */
	private int CommunityID = 0;
	private int isNet = 0;
	private DtbInfoCommunity dtbInfoCommunity = new DtbInfoCommunity(SystemSet.this);

	private DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(SystemSet.this);
	
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.systemset);
			
			edtServerIP = (EditText) findViewById(R.SystemSet.ServerIP);
			edtUserName = (EditText) findViewById(R.SystemSet.UserName);
			edtUserPwd = (EditText) findViewById(R.SystemSet.UserPwd);
			spCommunityID = (Spinner) findViewById(R.SystemSet.CommunityID);
			spIsNet = (Spinner) findViewById(R.SystemSet.isNet);
			btnSave = (Button) findViewById(R.SystemSet.btnSave);
			ckbUserPwd = (CheckBox) findViewById(R.SystemSet.ckbUserPwd);
			
			ckbUserPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						//显示密码
						edtUserPwd.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
					} else {
						//隐藏密码
						edtUserPwd.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
					}
				}
			});
			
			
			// Position 0 holds the placeholder "请选择片区" (select an area), so spinner position n
			// shows list element n-1.
			ArrayList<String> listItem = new ArrayList<String>();
			listItem.add("请选择片区");
	        final List<MtbInfoCommunity> list= dtbInfoCommunity.GetListData( "",-1L, -1L);
	        for (int i = 0; i < list.size() ; i++) {
	            listItem.add(list.get(i).CommunityName());
	        }
	        //用来显示数据源到下拉列表控件,表示下拉列表的样式
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listItem);

	        //设置下拉列表的风格
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        //将adapter添加到spinner中去
	        try{
	        spCommunityID.setAdapter(adapter);
	        }
	    	catch (Exception e){
	    		Log.v("NPMS", e.toString());
	    	}
	        //添加事件Spinner事件监听
	        spCommunityID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The placeholder maps to 0. For example, with two communities, position 2
					// takes the ID of list element 1.
					if (position > 0) {
	                    CommunityID = list.get(position - 1).ID();
					}else{
						CommunityID = 0;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
	        
	        // Position 0 is local mode and position 1 is network mode, which matches the isNet
	        // values and the stored isAllNet used as a position when loading.
	        ArrayList<String> listItem1 = new ArrayList<String>();
	        listItem1.add("本地模式（单机推荐模式）");
	        listItem1.add("网络模式");
	        //用来显示数据源到下拉列表控件,表示下拉列表的样式
	        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listItem1);

	        //设置下拉列表的风格
	        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        //将adapter添加到spinner中去
	        try{
	        	spIsNet.setAdapter(adapter1);
	        }
	    	catch (Exception e){
	    		Log.v("NPMS", e.toString());
	    	}
	        //添加事件Spinner事件监听
			spIsNet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (position == 1) {
						isNet = 1;
					} else {
						isNet = 0;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			
			
			
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataSave();
				}
		    });
			

			//读取已保存的系统设置
			MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");
			if (mtbAndroidSys.ID()>0) {
				edtServerIP.setText(mtbAndroidSys.ServerIP());
				edtUserName.setText(mtbAndroidSys.UserName());
				edtUserPwd.setText(mtbAndroidSys.UserPwd());
				// Position n shows list element n-1, so the saved ID is looked up in the list.
				for (int i = 0; i < list.size(); i++)
					if (list.get(i).ID() == mtbAndroidSys.CommunityID())
						spCommunityID.setSelection(i + 1);
				// isAllNet is used directly as a position, so it must be 0 or 1 to match the two
				// mode entries.
				spIsNet.setSelection(mtbAndroidSys.isAllNet());
			} else {
				edtServerIP.setText("192.168.1.");
			}
			
			
		}
		
		@Override
		protected void onDestroy() {
			//关闭本地数据连接,在Activity销毁前销毁数据连接
			dtbAndroidSys.close();
			dtbInfoCommunity.close();
			super.onDestroy();
		}
		
		/**
		 * The save goes ahead only when server IP, user name and password are all non-empty.
		 * Community and mode are not checked, so the placeholder's 0 can be stored as CommunityID.
		 */
		private void DataSave() {
			// 判断是否填写完整--数据保存
			if (edtServerIP.getText().toString().equals("")
					|| edtUserName.getText().toString().equals("")
					|| edtUserPwd.getText().toString().equals("")){
				Toast.makeText(SystemSet.this, "请填写完整的系统信息！", Toast.LENGTH_LONG).show();
			}else{
				DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(SystemSet.this);
				// The saved record is read again so its ID decides between updating the existing
				// row and adding a new one; the fields are overwritten either way.
				MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");
				mtbAndroidSys.ServerIP(edtServerIP.getText().toString());
				mtbAndroidSys.UserName(edtUserName.getText().toString());
				mtbAndroidSys.UserPwd(edtUserPwd.getText().toString());
				mtbAndroidSys.CommunityID(CommunityID);				
				mtbAndroidSys.isAllNet(isNet);
				if (mtbAndroidSys.ID()>0) {
					dtbAndroidSys.Update(mtbAndroidSys);
				} else {
					dtbAndroidSys.Add(mtbAndroidSys);
				}
				Toast.makeText(SystemSet.this, "设置成功", Toast.LENGTH_LONG).show();
				// The screen closes after a save; on the incomplete-form path it stays open with
				// the toast.
				finish();
			}
		}
		
}
