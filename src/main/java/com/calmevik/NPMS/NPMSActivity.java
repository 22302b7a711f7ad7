/*
 * Serves as the main menu screen and performs first-run setup. onCreate opens the Logo screen,
 * loads the main list from a menu XML and shows a welcome dialog whose items lead to help and
 * settings screens. When no stored settings row is found, it saves default settings, copies two
 * Excel templates from assets to external storage and runs both imports. The back key asks before
 * quitting, and the menu key builds a bottom grid menu on first use and then toggles its
 * visibility.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.calmevik.Menu.MenuTo;
import com.calmevik.Pub.ImportData;
import com.calmevik.Pub.MyDialog;
import com.calmevik.Pub.getEncryptionFilePath;

import dal.DtbAndroidSys;

import db.DBHelper;

import java.io.File;
import java.io.InputStream;

import model.MtbAndroidSys;

public class NPMSActivity extends Activity{
	/**
	 * Created in the constructor with this activity, before onCreate runs.
	 */
	ImportData importdata;
	DBHelper dbMeterType = new DBHelper(this);
	DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(this);	
	GridView bottomMenuGrid;
	ListView list;
	static final String TAG = "NPMS";
	EditText edtThresholdMin;
	EditText edtThresholdMax;
	int iThresholdMin;
	int iThresholdMax;
    
	public NPMSActivity() {
		super();
		importdata= new ImportData(this);
	}



	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logo is started before this screen sets its own layout, so it appears over the main menu
        // that is built underneath.
        Intent intent=new Intent(this,Logo.class);
        startActivity(intent);

        setContentView(R.layout.main);
 
        list = (ListView) findViewById(R.id.lvMain);
        MenuTo.LoadMenuToListView("menus/menu_main.xml", list, this);
        Init_MainMenu();
        // The welcome dialog is shown on every onCreate, not only on first run.
        Init_bf();
  
        //设置初始化东西
        MtbAndroidSys mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");
        // An ID of zero or less is taken to mean no stored settings row, and only that case runs
        // the defaults, the template copy and the imports.
        if(mtbAndroidSys.ID()<=0)
        {
        	MtbAndroidSys mtbAndroidSys_new = new MtbAndroidSys();
        	
        	mtbAndroidSys_new.ServerIP("192.168.1.");
        	mtbAndroidSys_new.UserName("单机用户");
        	mtbAndroidSys_new.UserPwd("123456");
        	mtbAndroidSys_new.isAllNet(0);     	
        	if(mtbAndroidSys.ID()>0) //更新
        	{
        		dtbAndroidSys.Update(mtbAndroidSys_new);
        	}
        	else//添加
        	{
        		dtbAndroidSys.Add(mtbAndroidSys_new);
        	}
        	/* 将assets目录下的文件写入sd卡
        	 * assets只是只读的，不允许写文件进去。如果有文件需要的写，可以在安装的时候写入手机内存中
        	 */
        	getEncryptionFilePath get =new getEncryptionFilePath();
        	//获取 当前类的相应的assets 目录下文件的输入流
        	InputStream inputstream0 = getClass().getResourceAsStream("/assets/roominfo.xls");
    		InputStream inputstream = getClass().getResourceAsStream("/assets/meterinfo.xls");

            // Both templates are read from /assets on the class path and written under npms/Excel
            // on external storage.
            String SDPATH0 = android.os.Environment.getExternalStorageDirectory()+"/npms/Excel/房间基本信息模版.xls";
            String SDPATH = android.os.Environment.getExternalStorageDirectory()+"/npms/Excel/表基本信息模版.xls";
            // Each template is copied only if missing, so an existing file on the card is never
            // overwritten.
            // A template already there has its unread stream closed.
            File emile = new File(SDPATH0);
            File tmile = new File(SDPATH);
            if (!emile.exists()) 
            //生成文件，文件的输出流，文件的输入流
            get.inputstreamtofile(inputstream0, emile);
            else try { inputstream0.close(); } catch (Exception e) { Log.e("NPMS", e.toString()); }
            if (!tmile.exists())
            get.inputstreamtofile(inputstream, tmile);
            else try { inputstream.close(); } catch (Exception e) { Log.e("NPMS", e.toString()); }
            if(emile.exists())
            Log.e("ty", "存在："+SDPATH0);
            if(tmile.exists())
            Log.e("ty", "存在："+SDPATH);
        	
        	// The imports run after the template copy, and only within this first-run branch.
        	importdata.Import_All();
        	importdata.ImportMeter_All();
        	
        }
        
    }
    
    @Override
	protected void onDestroy() {
		dtbAndroidSys.close();
		super.onDestroy();
	}
    
    // 初始化主菜单按钮事件
  	private void Init_MainMenu() {
  		// Positions follow the order of menu_main.xml. Positions 0, 2, 3 and 5 only show a
  		// not-available toast, and the others open their screens, so reordering the XML changes
  		// which case each item reaches.
  		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  			public void onItemClick(AdapterView<?> parent, View view,
  					int position, long id) {
  				Intent intent = new Intent();
  				switch (position) {
  				case 0:
  					Toast.makeText(NPMSActivity.this,"该功能未开放，如需使用请联系我们！", Toast.LENGTH_LONG).show();
  					break;
 
  				case 1:
  					intent.setClass(NPMSActivity.this, Menu01_Query.class);
					startActivity(intent);
  					break;
  				case 2:
  					Toast.makeText(NPMSActivity.this,"该功能未开放，如需使用请联系我们！", Toast.LENGTH_LONG).show();	
  					break;
  				case 3:
  					Toast.makeText(NPMSActivity.this,"该功能未开放，如需使用请联系我们！", Toast.LENGTH_LONG).show();	
  					break; 				
  				case 4:
  					intent.setClass(NPMSActivity.this, Menu04_Meter.class);
					startActivity(intent);
  					break;
  				case 5:					
					Toast.makeText(NPMSActivity.this,"该功能未开放，如需使用请联系我们！", Toast.LENGTH_LONG).show();
					break;
  				case 6:					
					intent.setClass(NPMSActivity.this, Menu06_DataSync.class);
					startActivity(intent);					
					break;  					
  				case 7:
  					intent.setClass(NPMSActivity.this, SystemSet.class);
  					startActivity(intent);  					
  					break;  									
  				
  				case 8:
  					intent.setClass(NPMSActivity.this, aboutme.class);
  					startActivity(intent);
					break;
  				}
  			}
  		});
  	}		
   	
  	//初始化底部菜单
	private void Init_BottomGrid() {
		// Lays out a single centred column with 10 px spacing and fills it from menu_bottom.xml.
		bottomMenuGrid = (GridView) findViewById(R.id.gv_buttom_menu);
		bottomMenuGrid.setBackgroundResource(R.drawable.login_moremenu_back);
		bottomMenuGrid.setNumColumns(1);
		bottomMenuGrid.setGravity(Gravity.CENTER);
		bottomMenuGrid.setVerticalSpacing(10);
		bottomMenuGrid.setHorizontalSpacing(10);		
		MenuTo.LoadMenuToGrid("menus/menu_bottom.xml", bottomMenuGrid, this);
	}	
	
 	
	/**
	 * The chosen index picks the screen: 0 and 6 both open Speci, and 4 and 5 both open
	 * MeterReadList. The bottom menu also calls this to show the tips again.
	 */
	private void Init_bf() {
		final String[] mItems ={"1、使用前请先进入“帮助”查看软件介绍及操作说明",
				"2、进入“设置界面”随意填写账号和密码，选择片区和本地模式保存",
				"3、如果在使用期间，您有好的建议和意见，请通过软件信息中方式联系我们",
				"4、进入“三表管理->抄表”开始抄表",
				"5、进入“三表管理->”抄表数据查询",
				"PS：在表浏览界面按“菜单键”可以快速查询表",
				"“主界面->菜单键”帮助和建议让您更容易使用及联系我们"};

		AlertDialog.Builder builder =new  AlertDialog.Builder(this);
		builder.setTitle("欢迎使用智能化抄表系统");
		builder.setItems(mItems, new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();

 				switch(which){
 				case 0:
 					Intent intet = new Intent(NPMSActivity.this, Speci.class);
  					startActivity(intet);
  					break;
				case 1:  					
					intent.setClass(NPMSActivity.this, SystemSet.class);
  					startActivity(intent);  					
  					break;				
 				case 2:
 					intent.setClass(NPMSActivity.this, aboutme.class);
  					startActivity(intent);  					
 					break;
 				case 3:
 					intent.setClass(NPMSActivity.this, Menu04_04MeterRead.class);
 					startActivity(intent);
 					break;
 				case 4:
 					intent.setClass(NPMSActivity.this, MeterReadList.class);
 					startActivity(intent);
 					break;
 				case 5:
 					intent.setClass(NPMSActivity.this, MeterReadList.class);
 					startActivity(intent);
 					break;
				case 6: {
 						Intent intent6 = new Intent(NPMSActivity.this,Speci.class);
 						startActivity(intent6);
 					}
 					break;
				}
			}
		});
		builder.create().show();
	}
	
	/**
	 * Builds the grid and attaches its listener only on the first call, while bottomMenuGrid is
	 * still null, so later menu key presses reuse it.
	 */
	private void loadBottomMenu() {
		if (bottomMenuGrid == null) {
			Init_BottomGrid();
			bottomMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

		  				switch(position){
		  				// Starts a new NPMSActivity on top of this one, which runs onCreate again,
		  				// so Logo and the welcome dialog reappear and the first-run check repeats.
		  				case 0:{
		 					Intent intent0 = new Intent();
		  					intent0.setClass(NPMSActivity.this, NPMSActivity.class);
		  					startActivity(intent0);
		  					}
		  					break;
						case 1: {
 							Intent intet = new Intent(NPMSActivity.this, Speci.class);
		  					startActivity(intet);
		  					}
		  					break;
		 				case 2:
		 					Init_bf();
		 					break;		 				
		 				case 3:  				
		 						Intent intent = new Intent(NPMSActivity.this, SystemSet.class);
		 						startActivity(intent);
	 				  			break;
		 				case 4:
		 					// Finishes without the quit confirmation that the back key shows.
		 					NPMSActivity.this.finish(); 					
		 					break;
		  				}
					}
			});
		}
	}   	
 			
	/**
	 * Back and menu return true so the system does not handle them as well; all other keys go to
	 * the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        boolean ret = true; 
        if(keyCode == KeyEvent.KEYCODE_BACK){ 
        	MyDialog.alert_quit(this,this);    
        }else if(keyCode==KeyEvent.KEYCODE_MENU){
        	// Called before reading visibility because the grid stays null until loadBottomMenu
        	// first builds it.
        	loadBottomMenu();
        	if(bottomMenuGrid.getVisibility()==View.VISIBLE)
        		bottomMenuGrid.setVisibility(View.GONE);
        	else
        		bottomMenuGrid.setVisibility(View.VISIBLE);
        } 
        else ret = super.onKeyDown(keyCode, event); 
        return ret; 
    }     	
}
