/*
 * Shows one room's details on a three-screen swipe layout. onCreate reads a room UID and a
 * starting screen index from the launching intent and loads the room record. It binds the labels
 * and then calls Init_Data, which fills each label from the room record or from names looked up in
 * related tables by UID. The header text follows the visible screen: onCreate sets it once from
 * the start index, and onScreenChanged sets it again on each swipe. Every value placed in a lookup
 * condition passes through quote.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevik.Pub.ScrollLayout;

import dal.DtbHouses_BuildType;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_RoomType;
import dal.DtbHouses_Unit;
import dal.DtbInfoCommunity;
import dal.DtbInfoTel;
import dal.DtbOwner_RoomUser;

import model.MtbHouses_Room;

/**
 * The activity registers itself as the screen-change listener in onCreate, so swipes between the
 * three screens call onScreenChanged.
 */
public class RoomInfo extends Activity implements ScrollLayout.OnScreenChangedListener {
	ImageView imageView1;
	/**
	 * All labels are bound in onCreate before Init_Data writes to them; mTextView is the header
	 * naming the current screen.
	 */
	TextView labCommunityName,labRoomInfoCode,mTextView,labUnitName,labUnitCode,labRoomName,labRoomCode,labRoomType,labBuildType;
	TextView labArea_Construction,labArea_Use,labArea_Sales,labArea_XiaoShou,labIsEmpty,labRoomAccept,labTitle;
	/**
	 * These four name/phone pairs match PropertyOwnerUID, CoOwnerPer1UID, CoOwnerPer2UID and
	 * UsePerUID on the room, in that order.
	 */
	TextView labOwnersID,labOwnersID2,labOwnersID3,labOwnersID4,labTel,labTel2,labTel3,labTel4,labFloorName,labFloorCode;
	
	/**
	 * Starting screen index from the "itype" extra; 0, 1 and 2 each pick a screen, and any other
	 * value keeps the layout's default.
	 */
	int itype=0;
	
	static final int RG_REQUEST = 0;

	MtbHouses_Room mtbHouses_Room=new MtbHouses_Room();
	/**
	 * These table helpers are built with this activity as context while the object is constructed,
	 * before onCreate runs.
	 */
	DtbHouses_Room dtbHouses_Room=new DtbHouses_Room(RoomInfo.this);
	DtbInfoCommunity dtbInfoCommunity=new DtbInfoCommunity(RoomInfo.this);
	DtbHouses_Floor dtbHouses_Floor=new DtbHouses_Floor(RoomInfo.this);
	DtbHouses_Unit dtbHouses_Unit=new DtbHouses_Unit(RoomInfo.this);
	DtbOwner_RoomUser dtbOwner_RoomUser=new DtbOwner_RoomUser(RoomInfo.this);
	DtbInfoTel dtbInfoTel=new DtbInfoTel(RoomInfo.this);
	DtbHouses_RoomType dtbHouses_RoomType=new DtbHouses_RoomType(RoomInfo.this);
	DtbHouses_BuildType dtbHouses_BuildType=new DtbHouses_BuildType(RoomInfo.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roomuserinfo);
		// 获取到 ScrollLayout
		final ScrollLayout mScrollLayout = (ScrollLayout) findViewById(R.RoomInfo.ScrollLayoutID);
		// 获取默认屏的 index
		@SuppressWarnings("unused")
		int defaultViewId = mScrollLayout.getCurScreen();
		// 添加滑动 监听
		mScrollLayout.setOnScreenChangedListener(this);
		// 接受父类参数
		Bundle bunde = this.getIntent().getExtras();
		// A missing extra gives null here, which quote turns into the text 'null' for the room
		// query below.
		RoomUID = bunde.getString("RoomUID");
		// getInt returns 0 when the extra is absent, so the first screen is the fallback.
		itype=bunde.getInt("itype");
		mtbHouses_Room=dtbHouses_Room.GetModel("UID="+quote(RoomUID));
		imageView1=(ImageView) findViewById(R.RoomInfo.imageView1);
		mTextView=(TextView)findViewById(R.RoomInfo.textView_header);
		labTitle=(TextView)findViewById(R.RoomInfo.Title);
		labCommunityName=(TextView)findViewById(R.RoomInfo.labCommunityName);
		labRoomInfoCode=(TextView)findViewById(R.RoomInfo.labRoomInfoCode);
		labFloorName=(TextView)findViewById(R.RoomInfo.labFloorName);
		labFloorCode=(TextView)findViewById(R.RoomInfo.labFloorCode);
		labUnitName=(TextView)findViewById(R.RoomInfo.labUnitName);
		labUnitCode=(TextView)findViewById(R.RoomInfo.labUnitCode);
		labRoomName=(TextView)findViewById(R.RoomInfo.labRoomName);
		labRoomCode=(TextView)findViewById(R.RoomInfo.labRoomCode);
		labRoomType=(TextView)findViewById(R.RoomInfo.labRoomType);
		labBuildType=(TextView)findViewById(R.RoomInfo.labBuildType);
		labIsEmpty=(TextView)findViewById(R.RoomInfo.labIsEmpty);
		labRoomAccept=(TextView)findViewById(R.RoomInfo.labRoomAccept);
		labArea_Construction=(TextView)findViewById(R.RoomInfo.labArea_Construction);
		labArea_Use=(TextView)findViewById(R.RoomInfo.labArea_Use);
		labArea_Sales=(TextView)findViewById(R.RoomInfo.labArea_Sales);
		labArea_XiaoShou=(TextView)findViewById(R.RoomInfo.labArea_XiaoShou);
		labOwnersID=(TextView)findViewById(R.RoomInfo.labOwnersID);
		labOwnersID2=(TextView)findViewById(R.RoomInfo.labOwnersID2);
		labOwnersID3=(TextView)findViewById(R.RoomInfo.labOwnersID3);
		labOwnersID4=(TextView)findViewById(R.RoomInfo.labOwnersID4);
		labTel=(TextView)findViewById(R.RoomInfo.labTel);
		labTel2=(TextView)findViewById(R.RoomInfo.labTel2);
		labTel3=(TextView)findViewById(R.RoomInfo.labTel3);
		labTel4=(TextView)findViewById(R.RoomInfo.labTel4);
		
		//办理入住
		Button banliruzhu=(Button)findViewById(R.RoomInfo.banliruzhu);
		// The check-in button only shows a toast saying the feature is not open; it performs no
		// other action.
		banliruzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(RoomInfo.this, "该功能未开放，如需使用请联系我们！", Toast.LENGTH_LONG).show();
			}
		});
		
		
		
		// The titles set here must match those in onScreenChanged, or the header wording would
		// change after the first swipe.
		switch (itype) {
		case 0:
		{
			mScrollLayout.setToScreen(0);
			mTextView.setText("入住信息");
		}
		break;
		case 1:
		{
			mScrollLayout.setToScreen(1);
			mTextView.setText("房产信息");
		}
		break;
		case 2:
		{
			mScrollLayout.setToScreen(2);
			mTextView.setText("房间住户信息");
		}
		break;
		default:
			break;
		}
		// This runs last because it writes to every label bound above and reads the room record
		// loaded earlier.
		Init_Data();
	}
	
	/**
	 * Plain fields are copied from mtbHouses_Room, and every related name or code comes from its
	 * own GetModel call by the matching UID on the room.
	 */
	public void Init_Data(){
		imageView1.setImageResource(R.drawable.room);
		labTitle.setText(mtbHouses_Room.RoomName());
		labCommunityName.setText(dtbInfoCommunity.GetModel("UID="+quote(mtbHouses_Room.CommunityUID())).CommunityName());
		labRoomInfoCode.setText(dtbInfoCommunity.GetModel("UID="+quote(mtbHouses_Room.CommunityUID())).CommunityCode());
		labFloorName.setText(dtbHouses_Floor.GetModel("UID="+quote(mtbHouses_Room.FloorUID())).BuildName());
		labFloorCode.setText(dtbHouses_Floor.GetModel("UID="+quote(mtbHouses_Room.FloorUID())).BuildCode());
		labUnitName.setText(dtbHouses_Unit.GetModel("UID="+quote(mtbHouses_Room.UnitUID())).UnitName());
		labUnitCode.setText(dtbHouses_Unit.GetModel("UID="+quote(mtbHouses_Room.UnitUID())).UnitCode());
		labRoomName.setText(mtbHouses_Room.RoomName());
		labRoomCode.setText(mtbHouses_Room.RoomCode());
		labRoomType.setText(dtbHouses_RoomType.GetModel("UID="+quote(mtbHouses_Room.RoomTypeUID())).RoomTypeName());
		labBuildType.setText(dtbHouses_BuildType.GetModel("UID="+quote(mtbHouses_Room.BuildTypeUID())).BuildTypeName());
		// IsEmpty 0 shows "是" (yes) and any other value "否" (no); RoomAccept 1 shows "加入" (joined)
		// and any other value "未加入" (not joined).
		if(mtbHouses_Room.IsEmpty()==0){
			labIsEmpty.setText("是");
		}else{
			labIsEmpty.setText("否");
		}
		if(mtbHouses_Room.RoomAccept()==1){
			labRoomAccept.setText("加入");
		}else{
			labRoomAccept.setText("未加入");
		}
		// Areas print through Double.toString, so 85.5 shows as "85.5" and 90 as "90.0".
		labArea_Construction.setText(Double.toString(mtbHouses_Room.Area_Construction()));
		labArea_Use.setText(Double.toString(mtbHouses_Room.Area_Use()));
		labArea_Sales.setText(Double.toString(mtbHouses_Room.Area_Sales()));
		labArea_XiaoShou.setText(Double.toString(mtbHouses_Room.Area_XiaoShou()));
		
		// A person is looked up only when the UID is not the empty string; an empty UID shows "无"
		// (none) for both name and phone, while a null UID still goes to the lookup. The phone
		// comes from the row with iType=1, ListUID equal to that UID and IsMainTel=1.
		if(!"".equals(mtbHouses_Room.PropertyOwnerUID())){
			labOwnersID.setText(dtbOwner_RoomUser.GetModel("UID="+quote(mtbHouses_Room.PropertyOwnerUID())).UserName());			
			labTel.setText(dtbInfoTel.GetModel("iType=1 and ListUID="+quote(mtbHouses_Room.PropertyOwnerUID())+" and IsMainTel=1").TelNum());
		}else{
			labOwnersID.setText("无");			
			labTel.setText("无");
		}
		if(!"".equals(mtbHouses_Room.CoOwnerPer1UID())){
			labOwnersID2.setText(dtbOwner_RoomUser.GetModel("UID="+quote(mtbHouses_Room.CoOwnerPer1UID())).UserName());			
			labTel2.setText(dtbInfoTel.GetModel("iType=1 and ListUID="+quote(mtbHouses_Room.CoOwnerPer1UID())+" and IsMainTel=1").TelNum());
		}else{
			labOwnersID2.setText("无");			
			labTel2.setText("无");
		}
		if(!"".equals(mtbHouses_Room.CoOwnerPer2UID())){
			labOwnersID3.setText(dtbOwner_RoomUser.GetModel("UID="+quote(mtbHouses_Room.CoOwnerPer2UID())).UserName());			
			labTel3.setText(dtbInfoTel.GetModel("iType=1 and ListUID="+quote(mtbHouses_Room.CoOwnerPer2UID())+" and IsMainTel=1").TelNum());
		}else{
			labOwnersID3.setText("无");			
			labTel3.setText("无");
		}
		if(!"".equals(mtbHouses_Room.UsePerUID())){
			labOwnersID4.setText(dtbOwner_RoomUser.GetModel("UID="+quote(mtbHouses_Room.UsePerUID())).UserName());			
			labTel4.setText(dtbInfoTel.GetModel("iType=1 and ListUID="+quote(mtbHouses_Room.UsePerUID())+" and IsMainTel=1").TelNum());
		}else{
			labOwnersID4.setText("无");			
			labTel4.setText("无");
		}
		
		
	}

	/**
	 * sqlEscapeString wraps the value in single quotes and doubles inner quotes, so ab'c becomes
	 * 'ab''c'; null becomes 'null' through String.valueOf.
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	String RoomUID;
	/**
	 * The three screens are 入住信息 (check-in), 房产信息 (property) and 房间住户信息 (room occupants); any
	 * other index leaves the header as it was.
	 */
	@Override
	public void onScreenChanged(ScrollLayout sc, int whichScreen) {
		switch (whichScreen) {
		case 0:
		{
			mTextView.setText("入住信息");
		}
		break;
		case 1:
		{
			mTextView.setText("房产信息");
		}
		break;
		case 2:
		{
			mTextView.setText("房间住户信息");
		}
		break;
		default:
			break;
		}
	}
	
}
