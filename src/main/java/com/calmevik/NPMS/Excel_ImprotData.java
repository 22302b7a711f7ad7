/*
 * Screen of buttons that start Excel imports, exports and template exports through ImportData and
 * ExportExcel, plus a folder picker for where those files live. The picker runs MyFileManager for
 * a result. onActivityResult then writes the chosen folder into the system record through
 * DtbAndroidSys. The three helpers are built from this activity when the instance is created,
 * before onCreate runs.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calmevik.Pub.ExportExcel;
import com.calmevik.Pub.ImportData;
import com.calmevik.Pub.MyFileManager;

import dal.DtbAndroidSys;

import model.MtbAndroidSys;

public class Excel_ImprotData extends Activity {

	private static Button btnMeret_Export, btnHouse_Import,btnMeter_Import,btnRoom_Import,btnMeter_Export;
	private static Button btnRead_Import, btnCeshi,btnSelect_Export,btnSelect_Import;
	final public static int IMFILE_RESULT_CODE= 1;
	/**
	 * Request code shared by startActivityForResult and onActivityResult; only results that carry
	 * it are handled.
	 */
	final public static int IMEXFILE_RESULT_CODE= 2;
	// 基本层操作
	DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(this);
	
	/**
	 * One instance of each helper serves all button clicks for the life of the screen.
	 */
	final ImportData importdata=new ImportData(this);
	final ExportExcel exportexcel=new ExportExcel(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.exceldata);
		// 物业费导出事件
		btnMeret_Export = (Button) findViewById(R.id.Meret_Export);
		btnMeret_Export.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 导出物业费数据到文件
				exportexcel.ExportMeter();
			}
		});
		// 房间数据导入
		btnHouse_Import = (Button) findViewById(R.id.House_Import);
		btnHouse_Import.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				importdata.Import_All();
			}
		});
		// 物业费数据导入
		btnMeter_Import = (Button) findViewById(R.id.Meter_Import);
		btnMeter_Import.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				importdata.ImportMeter_All();
			}
		});
		
		// 房间数据模板导出
		btnRoom_Import = (Button) findViewById(R.id.Room_Export);
		btnRoom_Import.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				exportexcel.ExportExcelRoomTemplate();
			}
		});
		
		// 物业费数据模板导出
		btnMeter_Export = (Button) findViewById(R.id.Meter_Export_Template);
		btnMeter_Export.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				exportexcel.ExportExcelMeterTemplate();
			}
		});
		
		// 抄表清单导出
		btnRead_Import = (Button) findViewById(R.id.Read_Import);
		btnRead_Import.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				exportexcel.ExportMeterReadList();
			}
		});
		
		// 文件导入导出路径选择
		btnSelect_Export = (Button) findViewById(R.id.btn_select_ImExport);
		btnSelect_Export.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A record whose ID is 0 or less is taken to mean that no area has been saved yet.
				final MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");
				if (mtbAndroidSys.ID()<= 0) {
					 // The toast only warns, and the picker below opens either way.
					 Toast.makeText(Excel_ImprotData.this,"请先设置片区并保存",Toast.LENGTH_SHORT).show();
				}
	            Intent caseListIntent= new Intent(Excel_ImprotData.this, MyFileManager.class);
	            startActivityForResult(caseListIntent, IMEXFILE_RESULT_CODE);
			}
		});
		

		
		  
}  
  
	  
//---  重写Activity中的onActivityResult ---  
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	// ---当请求代号为IMEXFILE_RESULT_CODE的操作时---  
	  if (IMEXFILE_RESULT_CODE== requestCode) {  
	    // ---当正确返回数据时---  
	    if (null != data) {  
	      // ---取得由setResult设定到Bundle中的数据---  
	      Bundle bundle=data.getExtras();  
	      // Only a non-null Intent with extras reaches the update; otherwise the stored path is
	      // left as it was.
	      if (null != bundle) {  
	            // The record is read again here rather than carried over from the click, so the
	            // update writes its latest stored state.
	            final MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");
	            // The trailing slash lets file names be appended directly: picking folder X stores
	            // X/.
	            mtbAndroidSys.ImExportUrl(bundle.getString("file")+"/");
	            dtbAndroidSys.Update(mtbAndroidSys);
	      }  
	    }   
	  }   
	}
}
