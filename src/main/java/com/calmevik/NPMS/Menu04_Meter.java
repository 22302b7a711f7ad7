/*
 * Meter menu: loads menus/menu_04_meter.xml into the list and sends taps at positions 1, 4 and 5
 * to the mode setting, meter entry and meter read list screens. Position 8 opens a dialog that
 * sets the reading threshold range. The dialog writes both thresholds into every row of
 * tbMeter_Type through the DBHelper held for the activity's life, which onDestroy closes.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevik.Menu.MenuTo;

import db.DBHelper;

public class Menu04_Meter extends Activity
{
    TextView MainNav;
	ListView list;
	static final int RG_REQUEST = 0;
	int iThresholdMin;
	int iThresholdMax;
	EditText edtThresholdMin;
	EditText edtThresholdMax;
	/**
	 * Created with the activity and closed in onDestroy; SelDialog writes through its myDb.
	 */
	DBHelper dbMeterType = new DBHelper(this);

	//--------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		MainNav =(TextView)findViewById(R.id.MainNav);
		MainNav.setText(R.string.Menu04);
		MainNav.setVisibility(View.VISIBLE);

		list =(ListView)findViewById(R.id.lvMain);

        //加载菜单
		MenuTo.LoadMenuToListView("menus/menu_04_meter.xml",list,this);
		Init_MainMenu();

	}

	@Override
	protected void onDestroy() {
		dbMeterType.close();
		super.onDestroy();
	}

	private void Init_MainMenu()
	{
		/* 给ListView一个选项选择监听器 */

		//菜单监听
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
                // One Intent serves every case; only the target class set in each branch differs.
                Intent intent = new Intent();

                //选项点击
				switch(position)
				{
                    // Only positions 0, 1, 4, 5 and 8 are handled; any other tap does nothing.
                    case 0://返回
                        finish();
                        break;
                    case 1://系统设置
                        intent.setClass(Menu04_Meter.this,Menu04_01_modeset.class);
                        startActivity(intent);
                        break;

					case 8://抄表阀值
                        SelDialog();
                    break;

                    case 4://录入抄表
                        intent.setClass(Menu04_Meter.this,Menu04_04MeterRead.class);
                        startActivity(intent);
                        break;

                    case 5://抄表查询
                        intent.setClass(Menu04_Meter.this,MeterReadList.class);
                        startActivity(intent);
                        break;
                }

			}
		});
	}

	public void SelDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater factory = LayoutInflater.from(this);
		// Inflated with no parent because the dialog builder attaches it through setView.
		View textEntryView = factory.inflate(R.layout.menu04_08_meterset, null);

		builder.setIcon(R.drawable.menu_3_settings);
		builder.setTitle("抄表阀值设置");
		builder.setView(textEntryView);

        //初始数据
		edtThresholdMin = (EditText)textEntryView.findViewById(R.id.edtThresholdMin);
		edtThresholdMax = (EditText)textEntryView.findViewById(R.id.edtThresholdMax);

		builder.setPositiveButton("确定",new DialogInterface.OnClickListener()
		{
			// Runs on OK; if either field is empty the dialog just closes with nothing saved or
			// shown.
			public void onClick(DialogInterface dialog, int whichButton)
			{
                //保存
				if (!edtThresholdMin.getText().toString().equals("") && !edtThresholdMax.getText().toString().equals(""))
				{
                    try {
                        iThresholdMin=Integer.valueOf(edtThresholdMin.getText().toString());
                        iThresholdMax=Integer.valueOf(edtThresholdMax.getText().toString());
                    } catch (NumberFormatException e) {
                        // A lone sign or a number beyond int is no threshold.
                        Toast.makeText(Menu04_Meter.this, "设置失败！阀值须为整数！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The range must be strictly increasing: 10 and 20 is saved, while 20 and 20
                    // fails.
                    if (iThresholdMin<iThresholdMax)
					{
						// No WHERE clause, so every meter type row gets the same pair; both values
						// are ints, so only numbers go into the statement.
						dbMeterType.myDb.execSQL("Update tbMeter_Type Set ThresholdMin="+iThresholdMin+",ThresholdMax="+iThresholdMax);
                        Toast.makeText(Menu04_Meter.this, "设置成功！", Toast.LENGTH_SHORT).show();
                    }
                    else
					    Toast.makeText(Menu04_Meter.this, "设置失败！阀值区间错误！", Toast.LENGTH_SHORT).show();
				}
            }
        });

		// Cancel only dismisses; the stored thresholds are unchanged.
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener()
		{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
		});

		// The dialog opens empty each time; current thresholds are not read back into the fields.
		builder.create().show();
	}
}
