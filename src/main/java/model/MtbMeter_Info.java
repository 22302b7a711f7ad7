/*
 * Holds one meter record: identity fields, the meter's code, name and starting value, and the time
 * and value of its latest reading. Each field is read by a no-argument method and replaced by a
 * one-argument method of the same name, with no validation. Numbers start at 0 or 0.0, strings at
 * null, and the four time fields at the text 1900-01-01 00:00:00.
 */
package model;

/**
* 表计信息Model
*/
public class MtbMeter_Info{

	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private String _CommunityUID;
	private int _iType = 0;
	private String _ListUID;
	private String _MeterUID;
	/**
	 * Values are doubles, so a figure such as 0.1 is held only approximately, and sums of many
	 * values can drift in the last digits.
	 */
	private double _MeterIniValue = 0.0;
	private String _MeterCode;
	private String _MeterName;
	private String _MeterInitDate = "1900-01-01 00:00:00";
	private String _OpUser;
	private String _OpTime = "1900-01-01 00:00:00";
	/**
	 * _LastReadTime and _LastReadValue have separate setters. Recording a reading through only one
	 * of them leaves the other at its earlier value.
	 */
	private String _LastReadTime = "1900-01-01 00:00:00";
	private double _LastReadValue = 0.0;
	/**
	 * _IsRead is an int rather than a boolean, so any int is accepted; only its starting value of
	 * 0 is fixed here.
	 */
	private int _IsRead = 0;
	private String _AndroidTime = "1900-01-01 00:00:00";

	public int ID() {return _ID;}
	public void ID(int value) {_ID=value;}

	public String UID() {return _UID;}
	public void UID(String value) {_UID=value;}

	public int VER() {return _VER;}
	public void VER(int value) {_VER=value;}

	public String PINYIN() {return _PINYIN;}
	public void PINYIN(String value) {_PINYIN=value;}

	public int OP() {return _OP;}
	public void OP(int value) {_OP=value;}

	public int IsDel() {return _IsDel;}
	public void IsDel(int value) {_IsDel=value;}

	public String CommunityUID() {return _CommunityUID;}
	public void CommunityUID(String value) {_CommunityUID=value;}

	public int iType() {return _iType;}
	public void iType(int value) {_iType=value;}

	public String ListUID() {return _ListUID;}
	public void ListUID(String value) {_ListUID=value;}

	public String MeterUID() {return _MeterUID;}
	public void MeterUID(String value) {_MeterUID=value;}

	public double MeterIniValue() {return _MeterIniValue;}
	public void MeterIniValue(double value) {_MeterIniValue=value;}

	public String MeterCode() {return _MeterCode;}
	public void MeterCode(String value) {_MeterCode=value;}

	public String MeterName() {return _MeterName;}
	public void MeterName(String value) {_MeterName=value;}

	public String MeterInitDate() {return _MeterInitDate;}
	public void MeterInitDate(String value) {_MeterInitDate=value;}

	public String OpUser() {return _OpUser;}
	public void OpUser(String value) {_OpUser=value;}

	public String OpTime() {return _OpTime;}
	public void OpTime(String value) {_OpTime=value;}

	public String LastReadTime() {return _LastReadTime;}
	public void LastReadTime(String value) {_LastReadTime=value;}

	public double LastReadValue() {return _LastReadValue;}
	public void LastReadValue(double value) {_LastReadValue=value;}

	public int IsRead() {return _IsRead;}
	public void IsRead(int value) {_IsRead=value;}

	public String AndroidTime() {return _AndroidTime;}
	public void AndroidTime(String value) {_AndroidTime=value;}

}
