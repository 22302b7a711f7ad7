/*
 * Holds one meter type: identity fields, a community UID, a meter label, minimum and maximum
 * thresholds, and a charge-item UID, plus who last changed it and when. Each field has a
 * same-named getter and setter with no validation. Ints start at 0, strings at null, and _OpTime
 * at the text 1900-01-01 00:00:00.
 */
package model;

/**
* 表计类型Model
*/
public class MtbMeter_Type{

	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private String _CommunityUID;
	private String _Meter;
	/**
	 * Both thresholds are ints starting at 0. Nothing here checks their order, so ThresholdMin(50)
	 * followed by ThresholdMax(10) stores both exactly as given.
	 */
	private int _ThresholdMin = 0;
	private int _ThresholdMax = 0;
	private String _ChargeItemsUID;
	private String _OpUser;
	private String _OpTime = "1900-01-01 00:00:00";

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

	public String Meter() {return _Meter;}
	public void Meter(String value) {_Meter=value;}

	public int ThresholdMin() {return _ThresholdMin;}
	public void ThresholdMin(int value) {_ThresholdMin=value;}

	public int ThresholdMax() {return _ThresholdMax;}
	public void ThresholdMax(int value) {_ThresholdMax=value;}

	public String ChargeItemsUID() {return _ChargeItemsUID;}
	public void ChargeItemsUID(String value) {_ChargeItemsUID=value;}

	public String OpUser() {return _OpUser;}
	public void OpUser(String value) {_OpUser=value;}

	public String OpTime() {return _OpTime;}
	public void OpTime(String value) {_OpTime=value;}

}
