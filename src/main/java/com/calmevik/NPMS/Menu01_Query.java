/*
 * Shows the query menu: a title bar set to the Menu01 text and a list filled from
 * menus/menu_01_query.xml, then routes each tapped list position to its screen. Room query opens
 * the room selector with Type 1, and user query opens the user selector. Meter query opens
 * MeterList with zeroed filter extras, position 4 only shows a not-available toast, and position 0
 * closes this screen.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevik.Menu.MenuTo;

import dal.DtbHouses_Room;

import model.MtbHouses_Room;

public class Menu01_Query extends Activity
{
    TextView MainNav;

	ListView list;

	private DtbHouses_Room dtbHouses_Room = new DtbHouses_Room(this);					//数据访问接口    房间资料
	private MtbHouses_Room mtbHouses_Room = new MtbHouses_Room();						//房间资料

	//--------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		MainNav =(TextView)findViewById(R.id.MainNav);
		MainNav.setText(R.string.Menu01);
		MainNav.setVisibility(View.VISIBLE);

		list =(ListView)findViewById(R.id.lvMain);

        //加载菜单
		MenuTo.LoadMenuToListView("menus/menu_01_query.xml",list,this);
		// The listener is attached to list, so this call must follow the findViewById that assigns
		// it, or it would act on null.
		Init_MainMenu();

	}

	private void Init_MainMenu()
	{
		/* 给ListView一个选项选择监听器 */

		//菜单监听
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				//选项点击
				switch(position)
				{
                    // Cases are list positions, so they follow the order of items loaded from the
                    // menu file; a position with no case does nothing.
                    case 0://返回
                        finish();
                        break;

                    case 1://房间查询
                        Bundle bundle = new Bundle();
                        bundle.putInt("Type", 1);

                        Intent intent2 = new Intent(Menu01_Query.this,Menu01_01RoomSel.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if that screen is already in the back
                        // stack, the screens above it are closed rather than another copy being
                        // stacked on top.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.putExtras(bundle);
                        startActivity(intent2);
                        break;
                    case 2://用户查询
                        Intent intent1 = new Intent(Menu01_Query.this,Menu01_02UserSel.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                        break;

                    case 3://仪表查询
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("Type",0);

                        // Every filter extra goes out as zero or an empty string, alongside Type
                        // 0.
                        bundle1.putInt("iFloor",0);
                        bundle1.putInt("iUnit",0);
                        bundle1.putInt("iRoom",0);
                        bundle1.putInt("iType",0);
                        bundle1.putString("strMeterName","");
                        bundle1.putString("strMeterCode","");

                        Intent intent3 =new Intent(Menu01_Query.this,MeterList.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent3.putExtras(bundle1);
                        startActivity(intent3);
                        break;

                    case 4://未开放的功能
                        Toast.makeText(Menu01_Query.this, "该功能未开放，如需使用请联系我们！", Toast.LENGTH_LONG).show();
                        break;
				}
			}

		});

	}
}
