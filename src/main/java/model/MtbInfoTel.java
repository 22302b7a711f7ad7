/*
 * Holds one telephone-number record as plain mutable fields. Each field is read by a no-argument
 * method and replaced by a one-argument method of the same name, with no checks or side effects
 * between them. Ints start at 0 and strings at null. The four call and in times start as the text
 * 1900-01-01 00:00:00, so they never read back as null unless a caller stores null.
 */
package model;

/**
* 联系电话类Model
*/
public class MtbInfoTel{

	/**
	 * _ID through _IsDel repeat with the same names, types and defaults in the other model classes
	 * alongside this one.
	 */
	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private int _iType = 0;
	private String _ListUID;
	private int _ListID2 = 0;
	/**
	 * _TelNum, _AreaCode and _NoAreaTel are set independently, and nothing here splits or joins
	 * them. Changing one leaves the other two as they were.
	 */
	private String _TelNum;
	private int _UseTimes = 0;
	private int _IsMain = 0;
	private int _IsMainTel = 0;
	private String _AreaCode;
	private String _NoAreaTel;
	/**
	 * Times are kept as text, not date objects, so any comparison or arithmetic needs the caller
	 * to parse them. The default uses a year-month-day hour:minute:second layout.
	 */
	private String _FirstCallTime = "1900-01-01 00:00:00";
	private String _LastCallTime = "1900-01-01 00:00:00";
	private String _FirstInTime = "1900-01-01 00:00:00";
	private String _LastInTime = "1900-01-01 00:00:00";
	private int _IsLegalize = 0;
	private int _IsNotice = 0;

	public int ID() {return _ID;}
	/**
	 * The setter shares its name with the getter above: ID(5) stores 5 and ID() then returns 5.
	 * Setters return void, so calls cannot be chained.
	 */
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

	public int iType() {return _iType;}
	public void iType(int value) {_iType=value;}

	public String ListUID() {return _ListUID;}
	public void ListUID(String value) {_ListUID=value;}

	public int ListID2() {return _ListID2;}
	public void ListID2(int value) {_ListID2=value;}

	public String TelNum() {return _TelNum;}
	public void TelNum(String value) {_TelNum=value;}

	public int UseTimes() {return _UseTimes;}
	public void UseTimes(int value) {_UseTimes=value;}

	public int IsMain() {return _IsMain;}
	public void IsMain(int value) {_IsMain=value;}

	public int IsMainTel() {return _IsMainTel;}
	public void IsMainTel(int value) {_IsMainTel=value;}

	public String AreaCode() {return _AreaCode;}
	public void AreaCode(String value) {_AreaCode=value;}

	public String NoAreaTel() {return _NoAreaTel;}
	public void NoAreaTel(String value) {_NoAreaTel=value;}

	public String FirstCallTime() {return _FirstCallTime;}
	public void FirstCallTime(String value) {_FirstCallTime=value;}

	public String LastCallTime() {return _LastCallTime;}
	public void LastCallTime(String value) {_LastCallTime=value;}

	public String FirstInTime() {return _FirstInTime;}
	public void FirstInTime(String value) {_FirstInTime=value;}

	public String LastInTime() {return _LastInTime;}
	public void LastInTime(String value) {_LastInTime=value;}

	public int IsLegalize() {return _IsLegalize;}
	public void IsLegalize(int value) {_IsLegalize=value;}

	public int IsNotice() {return _IsNotice;}
	public void IsNotice(int value) {_IsNotice=value;}

}
