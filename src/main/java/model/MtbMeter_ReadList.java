/*
 * Holds one meter-reading entry: the previous and current readings with their dates, and a stored
 * difference value. It also keeps audit, post and receipt flags with who and when, and a photo URL
 * string. Fields are read by a no-argument method and written by a one-argument method of the same
 * name, and no method computes or checks one field from another. Numbers start at 0 or 0.0,
 * strings at null, and the five time fields at the text 1900-01-01 00:00:00.
 */
package model;

/**
* 抄表记录Model
*/
public class MtbMeter_ReadList{

	private String _CommunityUID;
	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private int _iType = 0;
	private String _ListUID;
	private String _MeterUID;
	private String _TitleUID;
	/**
	 * _DifferenceValue is stored, not derived. After LastTimeMeterValue(120.5) and
	 * RecordMetValue(130.0), DifferenceValue() still returns 0.0 until a caller sets it, for
	 * example to 9.5.
	 */
	private double _LastTimeMeterValue = 0.0;
	private double _RecordMetValue = 0.0;
	private double _DifferenceValue = 0.0;
	private String _LastTimeDate = "1900-01-01 00:00:00";
	private String _RecordDate = "1900-01-01 00:00:00";
	/**
	 * _ChargesDueTime uses the same text layout as the other times, and nothing here ties it to
	 * _RecordDate or _LastTimeDate.
	 */
	private String _ChargesDueTime = "1900-01-01 00:00:00";
	private String _Remark;
	/**
	 * _IsAudit, _IsPost and _IsRece are int flags starting at 0. Setting _IsPost does not fill
	 * _PostUser or _PostTime, which stay null and the default time until set.
	 */
	private int _IsAudit = 0;
	private String _MeterTypeUID;
	private String _OpUser;
	private String _OpTime = "1900-01-01 00:00:00";
	private int _IsPost = 0;
	private String _PostUser;
	private String _PostTime = "1900-01-01 00:00:00";
	/**
	 * _MeterCode is held separately here. Nothing in this class fills it from another object, so
	 * it keeps whatever value the caller last set.
	 */
	private String _MeterCode;
	private int _IsRece = 0;
	private String _PhotoUrl;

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

	public String TitleUID() {return _TitleUID;}
	public void TitleUID(String value) {_TitleUID=value;}

	public double LastTimeMeterValue() {return _LastTimeMeterValue;}
	public void LastTimeMeterValue(double value) {_LastTimeMeterValue=value;}

	public double RecordMetValue() {return _RecordMetValue;}
	public void RecordMetValue(double value) {_RecordMetValue=value;}

	public double DifferenceValue() {return _DifferenceValue;}
	public void DifferenceValue(double value) {_DifferenceValue=value;}

	public String LastTimeDate() {return _LastTimeDate;}
	public void LastTimeDate(String value) {_LastTimeDate=value;}

	public String RecordDate() {return _RecordDate;}
	public void RecordDate(String value) {_RecordDate=value;}

	public String ChargesDueTime() {return _ChargesDueTime;}
	public void ChargesDueTime(String value) {_ChargesDueTime=value;}

	public String Remark() {return _Remark;}
	public void Remark(String value) {_Remark=value;}

	public int IsAudit() {return _IsAudit;}
	public void IsAudit(int value) {_IsAudit=value;}

	public String MeterTypeUID() {return _MeterTypeUID;}
	public void MeterTypeUID(String value) {_MeterTypeUID=value;}

	public String OpUser() {return _OpUser;}
	public void OpUser(String value) {_OpUser=value;}

	public String OpTime() {return _OpTime;}
	public void OpTime(String value) {_OpTime=value;}

	public int IsPost() {return _IsPost;}
	public void IsPost(int value) {_IsPost=value;}

	public String PostUser() {return _PostUser;}
	public void PostUser(String value) {_PostUser=value;}

	public String PostTime() {return _PostTime;}
	public void PostTime(String value) {_PostTime=value;}

	public String MeterCode() {return _MeterCode;}
	public void MeterCode(String value) {_MeterCode=value;}

	public int IsRece() {return _IsRece;}
	public void IsRece(int value) {_IsRece=value;}

	public String PhotoUrl() {return _PhotoUrl;}
	public void PhotoUrl(String value) {_PhotoUrl=value;}

}
