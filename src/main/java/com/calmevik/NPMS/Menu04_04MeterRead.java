/*
 * Records utility meter readings on the device. The user picks a meter by code, either by typing
 * with a live suggestion list or by choosing it in MeterList, sees its last value, enters the new
 * value by keyboard or speech, can photograph the meter, and saves. showInfo loads the chosen
 * meter into CurMeter and the labels. The save button checks whether the new value is lower than
 * the last one, then SaveMeterReadData checks the meter type's thresholds, writes a read-list row,
 * updates the meter, may post the reading to the server on a background thread, and loads the next
 * unread meter. The isRead and checkMeter flags and the recordphoto list carry state across these
 * steps.
 */
package com.calmevik.NPMS;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevik.Pub.MySocket;

import dal.DtbAndroidSys;
import dal.DtbHouses_Floor;
import dal.DtbHouses_Room;
import dal.DtbHouses_Unit;
import dal.DtbMeter_Info;
import dal.DtbMeter_ReadList;
import dal.DtbMeter_Type;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import model.MtbAndroidSys;
import model.MtbHouses_Floor;
import model.MtbHouses_Room;
import model.MtbHouses_Unit;
import model.MtbMeter_Info;
import model.MtbMeter_ReadList;
import model.MtbMeter_Type;

public class Menu04_04MeterRead extends Activity {
	/**
	 * Request code for the camera intent, matched in onActivityResult to show or delete the photo
	 * file.
	 */
	public static final int CAMERA_RESULT = 8888;
	TextView labMeterName;
	TextView labMeterClass;
	TextView labRoomCode;
	TextView labMeterLastTime;
	TextView labMeterLastValue;
	TextView labMeterValue;
	EditText edtMeterCurrValue, edtMeterCode;
	Button btnSelect, btnPhoto, btnSpeak, btnSave;
	ListView list;
	String _MeterCode;
	/**
	 * Set only by showInfo, to the larger of the meter's last read value and its initial value;
	 * the save button compares the entered value against it.
	 */
	Double lastValue;// 上次表值用来与本次值比较。

	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	DtbMeter_Info dtbMeter_Info = new DtbMeter_Info(this);
	MtbAndroidSys mtbAndroidSys = new MtbAndroidSys();
	DtbAndroidSys dtbAndroidSys = new DtbAndroidSys(this);
	private DtbMeter_Type dtbMeter_Type = new DtbMeter_Type(this);
	private DtbHouses_Floor dtbHouses_Floor = new DtbHouses_Floor(this);
	private DtbHouses_Unit dtbHouses_Unit = new DtbHouses_Unit(this);
	private DtbHouses_Room dtbHouses_Room = new DtbHouses_Room(this);
	private DtbMeter_ReadList dtbMeter_ReadList = new DtbMeter_ReadList(this);

	MtbMeter_Info CurMeter;
	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Date curDate = new Date(System.currentTimeMillis());
	/**
	 * True only while a meter code has been resolved to a stored meter; the save button does
	 * nothing while it is false.
	 */
	Boolean checkMeter;
	/**
	 * 0 means the threshold check in SaveMeterReadData still applies; ThresholdDialog sets it to 1
	 * when the user confirms, and it is reset to 0 after each save.
	 */
	int isRead = 0;

	/**
	 * Filter state for MeterList. It is sent when the select button opens that screen and read
	 * back from its result, so the same filters come back next time. UnitUID and FloorUID also
	 * limit the search for the next meter after a save.
	 */
	int iFloor;
	int iUnit;
	int iRoom;
	int iType;
	String FloorUID = null;
	String UnitUID = null;
	String RoomUID = null;
	String TypeUID = null;

	String strMeterName = "";
	String strMeterCode = "";
	private List<Map<String, Object>> mData;
	/**
	 * Path of the photo for the current reading. It is set when the camera starts, stored with the
	 * saved reading, and reset to empty after a save.
	 */
	private File mPhotoFile;
	private String mPhotoPath = "";
	ImageView image;
	/**
	 * Every photo taken successfully during this screen's life. onDestroy deletes the ones never
	 * attached to a saved reading.
	 */
	ArrayList<Rd> recordphoto = new ArrayList<Rd>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu04_04meterread);

		checkMeter = false;
		btnSelect = (Button) findViewById(R.Menu0404.btnSelect);
		btnSave = (Button) findViewById(R.Menu0404.btnSave);
		btnPhoto = (Button) findViewById(R.Menu0404.btnPhoto);
		btnSpeak = (Button) findViewById(R.Menu0404.btnSpeak);

		edtMeterCode = (EditText) findViewById(R.Menu0404.edtMeterCode);
		edtMeterCurrValue = (EditText) findViewById(R.Menu0404.edtMeterCurrValue);
		labMeterClass = (TextView) findViewById(R.Menu0404.labMeterClass);
		labMeterName = (TextView) findViewById(R.Menu0404.labMeterName);
		labRoomCode = (TextView) findViewById(R.Menu0404.labRoomCode);
		labMeterLastTime = (TextView) findViewById(R.Menu0404.labMeterLastTime);
		labMeterLastValue = (TextView) findViewById(R.Menu0404.labMeterLastValue);
		labMeterValue = (TextView) findViewById(R.Menu0404.labMeterValue);

		image = (ImageView) findViewById(R.id.welcome_image_view);
		list = (ListView) findViewById(R.Menu0404.ListView01);

		btnPhoto.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				edtMeterCode = (EditText) findViewById(R.Menu0404.edtMeterCode);
				labMeterName = (TextView) findViewById(R.Menu0404.labMeterName);
				labMeterClass = (TextView) findViewById(R.Menu0404.labMeterClass);
				labRoomCode = (TextView) findViewById(R.Menu0404.labRoomCode);
				edtMeterCurrValue = (EditText) findViewById(R.Menu0404.edtMeterCurrValue);
				labMeterLastValue = (TextView) findViewById(R.Menu0404.labMeterLastValue);

				// All three labels are empty only when no meter has been loaded by showInfo, so a
				// photo needs a selected meter first.
				if (labMeterName.getText().equals("") && labMeterClass.getText().equals("")
						&& labRoomCode.getText().equals("")) {
					Toast.makeText(Menu04_04MeterRead.this, "请先选择表后再执行该操作", Toast.LENGTH_SHORT).show();
				} else if (!edtMeterCurrValue.getText().toString().equals("请填写本次表值")
						&& !edtMeterCurrValue.getText().toString().equals("")) {

					// The file name is meter name, then meter class, then an underscore and the
					// value. For example, name "A", class "B" and value "152.5" give
					// "AB_152.5.jpg".
					String photoFileName = labMeterName.getText().toString()
							+ labMeterClass.getText().toString()
							+ "_" + edtMeterCurrValue.getText().toString()
							+ ".jpg";
					try {
						File file = new File(Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/npms/抄表照片/");
						if (!file.exists()) {
							file.mkdirs();
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						mPhotoPath = Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ "/npms/抄表照片/"
								+ photoFileName;
						mPhotoFile = new File(mPhotoPath);
						if (!mPhotoFile.exists()) {
							// Creates an empty file, which the camera app fills through
							// EXTRA_OUTPUT. If the capture is cancelled, onActivityResult deletes
							// it.
							mPhotoFile.createNewFile();
						}
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(mPhotoFile));
						startActivityForResult(intent, CAMERA_RESULT);
					} catch (Exception e) {
						Toast.makeText(Menu04_04MeterRead.this, "未知名错误",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Menu04_04MeterRead.this, "请先填写本次表值后再执行该操作",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		btnSelect.setOnClickListener(listener());

		edtMeterCode.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

				// Refilters the suggestion list on every keystroke with a LIKE match anywhere in
				// the code. Single quotes are doubled so the typed text stays inside the SQL
				// string literal.
				InitDropDownList("MeterCode like '%" + edtMeterCode.getText().toString().replace("'", "''") + "%'");

			}
		});

		edtMeterCurrValue.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Shows the difference between the new value and the last value. For example, last
				// 120 and new 150 show 30.0 in blue; new 110 shows -10.0 in red. It stays 0.0
				// until both values are present.
				Float cValue = 0.0f;
				if (!edtMeterCurrValue.getText().toString().equals("") && labMeterLastValue.length() > 0) {
					cValue = Float.valueOf(edtMeterCurrValue.getText()
							.toString())
							- Float.valueOf(labMeterLastValue.getText()
							.toString());
				}
				if (cValue < 0) {
					labMeterValue.setTextColor(Color.RED);
				} else {
					labMeterValue.setTextColor(0xff3333ff);
				}
				labMeterValue.setText(String.valueOf(cValue));
			}
		});

		edtMeterCode.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// The suggestion list is visible only while the code field has focus.
				if (!hasFocus) {
					list.setVisibility(View.GONE);
				} else {
					list.setVisibility(View.VISIBLE);
				}

				// When focus leaves a non-empty code field, the meter is looked up and its details
				// are shown.
				if ((edtMeterCode.length() > 0) && (!hasFocus)
						&& edtMeterCode.getText().toString() != _MeterCode) {
					showInfo();
					_MeterCode = edtMeterCode.getText().toString();
					checkMeter = true;
				}
			}
		});

		btnSave.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				// Returns with no message when no meter code is entered or the code did not match
				// a stored meter.
				if (edtMeterCode.getText().toString().equals("")
						|| checkMeter == false) {
					return;
				} else if (edtMeterCurrValue.getText().toString()
						.equals("")) {
					Toast.makeText(Menu04_04MeterRead.this, "请填写本次表值",
							Toast.LENGTH_LONG).show();
					return;
				}
				// A value below the last reading needs confirmation. The save may then still stop
				// at the threshold dialog inside SaveMeterReadData.
				if (Double.valueOf(edtMeterCurrValue.getText()
						.toString()) < lastValue) {
					new AlertDialog.Builder(v.getContext())
							.setTitle(R.string.Question)
							.setMessage("本次表值小于上次值！是否继续？")
							.setNegativeButton(R.string.No,
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									})
							.setPositiveButton(R.string.Yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											SaveMeterReadData();
										}
									}).show();
				} else {
					SaveMeterReadData();
				}
			}

		});

		// 检测系統语音设备
		PackageManager pm = getPackageManager();
		// The speech button works only if some installed activity handles speech recognition;
		// otherwise it is disabled.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() != 0) {
			btnSpeak.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startVoiceRecognitionActivity();
				}
			});
		} else {
			btnSpeak.setEnabled(false);
		}
		// 查看抄表照片
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// mPhotoPath is cleared after each save, so tapping the image opens only the photo
				// taken for the reading in progress.
				if (!mPhotoPath.equals("") && !mPhotoPath.equals(null)) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					File mFile = new File(mPhotoPath);
					intent.setDataAndType(Uri.fromFile(mFile), "image/*");
					startActivity(intent);
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		// Closes the database helpers opened as fields when the activity was created.
		dtbAndroidSys.close();
		dtbMeter_Info.close();
		dtbMeter_Type.close();

		dtbHouses_Floor.close();
		dtbHouses_Unit.close();
		dtbHouses_Room.close();
		// Entries with state 0 are photos taken but never attached to a saved reading. Their files
		// are deleted here.
		for (int i = 0; i < recordphoto.size(); i++) {
			if (recordphoto.get(i).state <= 0) {
				File deletFile = new File(recordphoto.get(i).filePathName.toString());
				deletFile.delete();
			}
		}
		recordphoto.clear();
		super.onDestroy();
	}

	/**
	 * Asks for free-form speech with a prompt. The recognised text comes back in onActivityResult
	 * under VOICE_RECOGNITION_REQUEST_CODE.
	 */
	private void startVoiceRecognitionActivity() {
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			// 调用系统 Intent 处理语音识别
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请读表数！");
			startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "找不到语音设备",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fills the suggestion list with the codes of the meters matching strWhere, ordered by _id; an
	 * empty filter lists every meter. Choosing an entry puts its code in the field, hides the list
	 * and calls showInfo.
	 */
	public void InitDropDownList(String strWhere) {

		if (strWhere.equals("")) {
			mData = dtbMeter_Info.GetListMap(
					"_id>0 order by _id asc", -1L, -1L);
		} else {
			mData = dtbMeter_Info.GetListMap(
					strWhere + " and _id>0 order by _id asc", -1L, -1L);
		}

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < mData.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", mData.get(i).get("MeterCode").toString());
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(this,
				listItem,// 数据源
				R.layout.dropdownitems,// ListItem的XML实现
				new String[]{"ItemTitle"}, new int[]{R.dropid.ItemTitle});
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// arg2 is the tapped row's position, which indexes listItem directly because the
				// adapter was built from it in the same order.
				edtMeterCode.setText(listItem.get(arg2).get("ItemTitle").toString());
				list.setVisibility(View.GONE);
				showInfo();

			}
		});
	}

	/* 表数差值超出阀值时确认是否继续保存 */
	public void ThresholdDialog() {
		// Cancelling leaves isRead at 0 and saves nothing. Confirming sets isRead to 1 so the
		// repeated SaveMeterReadData call skips the threshold test.
		new AlertDialog.Builder(this)
				.setTitle(R.string.Question)
				.setMessage("表数差值不在阀值范围内是否继续保存？")
				.setNegativeButton(R.string.No,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
												int which) {
							}
						})
				.setPositiveButton(R.string.Yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
										  int whichButton) {
								isRead = 1;
								SaveMeterReadData();
							}
						}).show();
	}

	public void SaveMeterReadData() {
		// Works from CurMeter as loaded by showInfo, so a meter must have been resolved before
		// this runs.
		curDate = new Date(System.currentTimeMillis());

		Double currValue = Double.valueOf(edtMeterCurrValue.getText()
				.toString());
		// This local value shadows the field of the same name and is recomputed the same way as in
		// showInfo: the larger of the last read value and the initial value.
		Double lastValue = 0.0;
		if (CurMeter.LastReadValue() > CurMeter.MeterIniValue()) {
			lastValue = CurMeter.LastReadValue();
		} else {
			lastValue = CurMeter.MeterIniValue();
		}
		Double diffValue = currValue - lastValue;

		MtbMeter_Type mtbMeter_Type = new MtbMeter_Type();
		// The meter's MeterUID is used as the UID of its meter type, which supplies the allowed
		// range for the difference.
		mtbMeter_Type = dtbMeter_Type.GetModel("UID=?", String.valueOf(CurMeter.MeterUID()));

		// For example, last 100 and current 180 give a difference of 80. With ThresholdMax 50, the
		// dialog opens and nothing is saved until the user confirms.
		if (isRead == 0
				&& (diffValue > mtbMeter_Type.ThresholdMax() || diffValue < mtbMeter_Type
				.ThresholdMin())) {
			ThresholdDialog();
			return;
		} else {
			mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");

			MtbMeter_ReadList mtbMeter_ReadList = new MtbMeter_ReadList();

			// Each reading gets a new upper-case random UUID as its UID.
			mtbMeter_ReadList.UID(UUID.randomUUID().toString().toUpperCase());
			mtbMeter_ReadList.CommunityUID(CurMeter.CommunityUID());
			mtbMeter_ReadList.iType(CurMeter.iType());
			mtbMeter_ReadList.ListUID(CurMeter.ListUID());
			mtbMeter_ReadList.MeterUID(CurMeter.UID());
			mtbMeter_ReadList.MeterTypeUID(CurMeter.MeterUID());
			mtbMeter_ReadList.LastTimeMeterValue(lastValue);
			mtbMeter_ReadList.RecordMetValue(currValue);
			mtbMeter_ReadList.DifferenceValue(diffValue);
			// This copies the meter's previous read time before CurMeter is updated below, so the
			// record keeps both the old time and the new time.
			mtbMeter_ReadList.LastTimeDate(CurMeter.LastReadTime());
			mtbMeter_ReadList.RecordDate(sDateFormat.format(curDate));
			mtbMeter_ReadList.ChargesDueTime(curDate.toGMTString());
			mtbMeter_ReadList.OpUser(mtbAndroidSys.UserName());
			mtbMeter_ReadList.OpTime(sDateFormat.format(curDate));
			mtbMeter_ReadList.MeterCode(CurMeter.MeterCode());
			// Marks the photo list entry for the saved photo with state 1 so onDestroy keeps its
			// file.
			if (!mPhotoPath.equals("")) {
				mtbMeter_ReadList.PhotoUrl(mPhotoPath);
				for (int i = 0; i < recordphoto.size(); i++) {
					if (recordphoto.get(i).filePathName.toString().equals(mPhotoPath)) {
						recordphoto.get(i).state = 1;
					} else if (recordphoto.get(i).state != 1) {
						recordphoto.get(i).state = 0;
					}
				}
			}

			DtbMeter_ReadList dtbMeterReadListService = new DtbMeter_ReadList(
					this);
			// Add returns the new row's ID. It is stored on the model so the later Update after a
			// successful sync changes this same row.
			mtbMeter_ReadList.ID(dtbMeterReadListService.Add(mtbMeter_ReadList));

			// 更新表信息：最后抄表表值、时间、是否抄表
			CurMeter.LastReadTime(sDateFormat.format(curDate));
			CurMeter.LastReadValue(currValue);
			CurMeter.IsRead(1);
			// AndroidTime receives the previous read time kept on the record, not the time of this
			// reading.
			CurMeter.AndroidTime(mtbMeter_ReadList.LastTimeDate());

			DtbMeter_Info dTbMeterService = new DtbMeter_Info(this);
			dTbMeterService.Update(CurMeter);

			// Stays disabled until showInfo finds the next meter and enables it again.
			btnSave.setEnabled(false);
			// 清空抄表界面
			ClearInfo();
			Toast.makeText(Menu04_04MeterRead.this, "本地保存成功！",
					Toast.LENGTH_SHORT).show();
			// 清除图片
			image.setImageDrawable(getResources().getDrawable(R.drawable.nopic_b));
			mPhotoPath = "";

			// 网络同步
			mtbAndroidSys = dtbAndroidSys.GetModel("_id>0");

			// Posts the reading to the server only when the isAllNet setting is 1. The local save
			// above has already been done either way.
			if (mtbAndroidSys.isAllNet() == 1) {
				// A query-string style message. For example:
				// iType=1&UserName=u&UserPwd=p&CommunityID=3&MeterCode=M01&MeterLastValue=100.0&MeterReadValue=130.0&MeterAndroidTime=....
				String strPost = "iType=1";
				strPost += "&UserName=" + mtbAndroidSys.UserName();
				strPost += "&UserPwd=" + mtbAndroidSys.UserPwd();
				strPost += "&CommunityID="
						+ String.valueOf(mtbAndroidSys.CommunityID());
				strPost += "&MeterCode=" + CurMeter.MeterCode();
				strPost += "&MeterLastValue="
						+ String.valueOf(mtbMeter_ReadList.LastTimeMeterValue());
				strPost += "&MeterReadValue=" + currValue;
				strPost += "&MeterAndroidTime=" + CurMeter.AndroidTime();

				// 在后台线程中与服务器通信，回复到后在界面线程中更新
				final String strSend = strPost;
				new Thread() {
					public void run() {
						String response = "";
						try {
							// The socket work runs off the UI thread on port 5679. If connecting
							// or reading throws, response stays empty and the failure toast is
							// shown.
							MySocket mySocket = new MySocket(
									mtbAndroidSys.ServerIP(), 5679);
							mySocket.SendMsg(strSend);
							response = mySocket.ReceiveMsg();
						} catch (UnknownHostException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						Log.v("NPMS", response);

						final String reply = response;
						runOnUiThread(new Runnable() {
							public void run() {
								// Only an exact "ok" reply marks the stored reading as posted and
								// received, with post time and user. Any other reply leaves it
								// unposted.
								if (reply.equals("ok")) {
									mtbMeter_ReadList.IsPost(1);
									mtbMeter_ReadList.PostTime(sDateFormat.format(curDate));
									mtbMeter_ReadList.PostUser(mtbAndroidSys.UserName());
									mtbMeter_ReadList.IsRece(1);
									dtbMeter_ReadList.Update(mtbMeter_ReadList);

									Toast.makeText(Menu04_04MeterRead.this, "数据与服务器同步成功！",
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(Menu04_04MeterRead.this,
											"本地保存成功，同步出现错误，请检查网络！", Toast.LENGTH_LONG).show();
								}
							}
						});
					}
				}.start();

			}

			// 查询下一个表
			MtbMeter_Info mtbMeter = new MtbMeter_Info();
			DtbMeter_Info dtbReadMeter = new DtbMeter_Info(this);

			String strWhere = "";
			String strUnitUID = "";
			String strFloorUID = "";
			// Picks the next meter within the area chosen in MeterList. A unit takes priority over
			// a floor, and only room meters (iType 2) whose room belongs to that area qualify.
			// With neither set, every meter qualifies.
			if (UnitUID != null) {
				List<MtbHouses_Room> list = dtbHouses_Room.GetListData(
						"UnitUID='" + UnitUID + "'", -1L, -1L);
				for (int i = 0; i < list.size(); i++) {
					// Builds a quoted, comma-separated UID list, for example 'R1','R2', for the
					// SQL IN clause.
					strUnitUID = strUnitUID + (i > 0 ? "," : "") + "'" + list.get(i).UID()
							+ "'";
				}
				strWhere = " and iType=2 and ListUID in(" + strUnitUID + ")";
			} else if (FloorUID != null) {
				List<MtbHouses_Room> list = dtbHouses_Room.GetListData(
						"FloorUID='" + FloorUID + "'", -1L, -1L);
				for (int i = 0; i < list.size(); i++) {
					strFloorUID = strFloorUID + (i > 0 ? "," : "") + "'" + list.get(i).UID()
							+ "'";
				}
				strWhere = " and iType=2 and ListUID in(" + strFloorUID + ")";
			}

			// Prefers unread meters with a non-zero androidTime, oldest first. If none is found,
			// the ID is 0 or less and any unread meter in code order is taken instead.
			mtbMeter = dtbReadMeter.GetModel("IsRead=0 and androidTime!=0"
					+ strWhere + " Order By androidTime asc");
			if (mtbMeter.ID() <= 0) {
				mtbMeter = dtbReadMeter.GetModel("IsRead=0" + strWhere
						+ " Order By MeterCode asc");
			}
			// Setting the code field also refilters the suggestion list through its text watcher
			// before showInfo loads the meter.
			edtMeterCode.setText(mtbMeter.MeterCode());
			isRead = 0;
			showInfo();

			dtbMeterReadListService.close();
			dtbReadMeter.close();
		}

	}

	/**
	 * Empties the code, the value and every meter label, which also resets the difference display.
	 */
	public void ClearInfo() {
		edtMeterCode.setText("");
		edtMeterCurrValue.setText("");
		labMeterClass.setText("");
		labMeterName.setText("");
		labRoomCode.setText("");
		labMeterLastTime.setText("");
		labMeterLastValue.setText("");

		labMeterValue.setText("");
	}

	// 获取TypeUID的“类型”以便向label提供值
	public String getMeterType(String TypeUID) {
		String MeterType = "";

		MtbMeter_Type mtbMeter_Type = new MtbMeter_Type();
		// Looks up the meter type by UID and returns its Meter text, or an empty string if no row
		// has an ID above 0.
		mtbMeter_Type = dtbMeter_Type.GetModel("UID='" + TypeUID + "'");
		if (mtbMeter_Type.ID() > 0) {
			MeterType = mtbMeter_Type.Meter();
		}

		return MeterType;
	}

	// 获取FloorUID的“楼层名称”以便向label提供值
	public String getFloorName(String FloorUID) {
		String FloorName = "";

		MtbHouses_Floor mtbHouses_Floor = new MtbHouses_Floor();
		// Returns the floor's BuildName, or an empty string if the floor is not found.
		mtbHouses_Floor = dtbHouses_Floor.GetModel("UID='" + FloorUID + "'");
		if (mtbHouses_Floor.ID() > 0) {
			FloorName = mtbHouses_Floor.BuildName();
		}

		return FloorName;
	}

	// 获取UnitUID的“单元名称”以便向label提供值
	public String getUnitName(String UnitUID) {
		String UnitName = "";

		MtbHouses_Unit mtbHouses_Unit = new MtbHouses_Unit();
		// Returns the unit's UnitName, or an empty string if the unit is not found.
		mtbHouses_Unit = dtbHouses_Unit.GetModel("UID='" + UnitUID + "'");
		if (mtbHouses_Unit.ID() > 0) {
			UnitName = mtbHouses_Unit.UnitName();
		}

		return UnitName;
	}

	// 获取RoomUID的“房间名称”以便向label提供值
	public String getRoomCode(String RoomUID) {
		String RoomCode = "";

		MtbHouses_Room mtbHouses_Room = new MtbHouses_Room();
		// Returns the room's RoomName, or an empty string if the room is not found.
		mtbHouses_Room = dtbHouses_Room.GetModel("UID='" + RoomUID + "'");
		if (mtbHouses_Room.ID() > 0) {
			RoomCode = mtbHouses_Room.RoomName();
		}

		return RoomCode;
	}

	/**
	 * Builds the location label. For a room meter (iType 2), it joins floor name, unit name and
	 * room name, each empty if missing. For types 1, 3 and 4 it uses a fixed label. Any other type
	 * gives an empty string.
	 */
	public String getAllName(int iType, String listUID) {
		String AllName = "";

		if (iType == 2) {
			MtbHouses_Room mtbHouses_Room = new MtbHouses_Room();
			mtbHouses_Room = dtbHouses_Room
					.GetModel("UID='" + listUID + "'");
			if (mtbHouses_Room.ID() > 0) {
				AllName = AllName + getFloorName(mtbHouses_Room.FloorUID());
				AllName = AllName + getUnitName(mtbHouses_Room.UnitUID());
				AllName = AllName + mtbHouses_Room.RoomName();
			}
		}

		if (iType == 1) {
			AllName = "总表";
		}
		if (iType == 3) {
			AllName = "配属设施表";
		}
		if (iType == 4) {
			AllName = "公摊表";
		}

		return AllName;
	}

	public void showInfo() {
		// Does nothing for an empty code. Otherwise it looks up the meter by exact code, with
		// quotes doubled, and always replaces CurMeter, even when no meter matches.
		if (!edtMeterCode.getText().toString().equals("")) {
			DtbMeter_Info dtbMeterService = new DtbMeter_Info(this);
			MtbMeter_Info tbMeter = dtbMeterService
					.GetModel("MeterCode='"
							+ edtMeterCode.getText().toString().replace("'", "''") + "'");
			dtbMeterService.close();
			CurMeter = tbMeter;

			// A found meter enables saving and fills the labels; a miss clears the labels, sets
			// lastValue to 0.0 and blocks saving.
			if (tbMeter.ID() > 0) {
				btnSave.setEnabled(true);

				checkMeter = true;

				labMeterName.setText(tbMeter.MeterName());
				labMeterClass.setText(getMeterType(tbMeter.MeterUID()));
				labRoomCode.setText(getAllName(tbMeter.iType(),
						tbMeter.ListUID()));
				labMeterLastTime.setText(tbMeter.LastReadTime());

				// For example, a last value of 0 and an initial value of 100 show and compare
				// against 100, so a new meter is measured from its starting reading.
				if (tbMeter.LastReadValue() > tbMeter.MeterIniValue()) {
					labMeterLastValue.setText(String.valueOf(tbMeter
							.LastReadValue()));
					lastValue = tbMeter.LastReadValue();
				} else {
					labMeterLastValue.setText(String.valueOf(tbMeter
							.MeterIniValue()));
					lastValue = tbMeter.MeterIniValue();
				}

				// Moves focus to the value field. This also hides the suggestion list through the
				// code field's focus listener.
				edtMeterCurrValue.requestFocus();
			} else {
				btnSave.setEnabled(false);
				checkMeter = false;

				labMeterName.setText("");
				labMeterClass.setText("");
				labRoomCode.setText("");
				labMeterLastTime.setText("");
				labMeterLastValue.setText("");
				lastValue = 0.0;
			}
		}

	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName(String Metercode) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG_'" + Metercode + "_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private View.OnClickListener listener() {
		return new View.OnClickListener() {

			public void onClick(View v) {
				// Opens MeterList for a result, passing Type 1 and the current filter state so
				// that screen can restore its previous selection.
				if (v.equals(btnSelect)) {
					Bundle bundle = new Bundle();
					bundle.putInt("Type", 1);
					bundle.putInt("iFloor", iFloor);
					bundle.putInt("iUnit", iUnit);
					bundle.putInt("iRoom", iRoom);
					bundle.putInt("iType", iType);
					bundle.putString("FloorUID", FloorUID);
					bundle.putString("UnitUID", UnitUID);
					bundle.putString("RoomUID", RoomUID);
					bundle.putString("TypeUID", TypeUID);
					bundle.putString("strMeterName", strMeterName);
					bundle.putString("strMeterCode", strMeterCode);
					Log.v("NPMS", "read发送" + String.valueOf(iFloor) + ","
							+ String.valueOf(iUnit) + ","
							+ String.valueOf(iRoom) + ","
							+ String.valueOf(iType) + "," + strMeterName + ","
							+ strMeterCode + ",");

					Intent intent = new Intent();
					intent.setClass(Menu04_04MeterRead.this, MeterList.class);

					intent.putExtras(bundle);
					Menu04_04MeterRead.this.startActivityForResult(intent, RG_REQUEST); // 以返回的方式启动页面

				}
			}
		};
	}

	// 加载图片
	private Bitmap BitmapScale(String path) {
		// Scales the image to exactly 70 by 70 pixels with separate x and y factors, so the aspect
		// ratio is not kept. For example, 1400 by 1050 gives factors 0.05 and about 0.0667.
		Bitmap bitMap = BitmapFactory.decodeFile(path);
		// 获得图片的宽高
		int width = bitMap.getWidth();
		int height = bitMap.getHeight();
		// 设置想要的大小
		int newWidth = 70;
		int newHeight = 70;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bitMap, 0, 0, width, height,
				matrix, true);
	}

	static final int RG_REQUEST = 0; // 选表页面的请求码

	/**
	 * 以返回方式启动的Activity回调函数，在该方法中取出需要的字符串
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A selection from MeterList fills the code field, stores the filter state it returns for
		// the next visit, and loads the meter.
		if (requestCode == RG_REQUEST && resultCode != RESULT_CANCELED) {
			if (resultCode == RESULT_OK) {
				edtMeterCode.setText((String) data
						.getCharSequenceExtra("name"));

				iFloor = data.getIntExtra("iFloor", 0);
				iUnit = data.getIntExtra("iUnit", 0);
				iRoom = data.getIntExtra("iRoom", 0);
				iType = data.getIntExtra("iType", 0);
				FloorUID = data.getStringExtra("FloorUID");
				UnitUID = data.getStringExtra("UnitUID");
				RoomUID = data.getStringExtra("RoomUID");
				TypeUID = data.getStringExtra("TypeUID");

				strMeterName = (String) data.getCharSequenceExtra("strMeterName");
				strMeterCode = (String) data.getCharSequenceExtra("strMeterCode");

				Log.v("NPMS", "read收到" + String.valueOf(iFloor) + ","
						+ String.valueOf(iUnit) + ","
						+ String.valueOf(iRoom) + ","
						+ String.valueOf(iType) + "," + strMeterName + ","
						+ strMeterCode + ",");

				showInfo();

			}
		}

		// 语音输入
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			ArrayList<String> results = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Each result that parses as an Integer replaces the value field, so the last numeric
			// result in the list wins. Results with decimals or words are skipped.
			for (int i = 0; i < results.size(); i++) {
				try {
					Integer.valueOf(results.get(i));
					edtMeterCurrValue.setText(results.get(i));
				} catch (Exception e) {

				}
			}
		}

		if (requestCode == CAMERA_RESULT) {

			// A cancelled or failed capture deletes the empty file created before the camera
			// started. A success shows a thumbnail and records the photo with state 0 until a save
			// attaches it.
			if (resultCode != RESULT_OK) {
				File deleteFile = new File(this.mPhotoPath);
				deleteFile.delete();
			} else {
				image.setImageBitmap(BitmapScale(mPhotoPath));
				Rd tempPhotoInfo = new Rd();
				tempPhotoInfo.filePathName = mPhotoPath;
				recordphoto.add(tempPhotoInfo);
			}
		}
	}

	/**
	 * One captured photo. filePathName is its file; state 1 means it is attached to a saved
	 * reading, and 0 means it is not and will be deleted in onDestroy.
	 */
	class Rd {
		public String filePathName = "";
		public int state = 0;
	}
}
