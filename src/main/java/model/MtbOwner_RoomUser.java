/*
 * Holds one room occupant: identity fields and personal details such as names, sex, birth date,
 * origin, marital state and workplace. It also keeps contact and photo references, flags for main
 * occupant and notices, and a sort number. Each field is read by a no-argument method and written
 * by a one-argument method of the same name, with no validation or side effects. Ints start at 0,
 * strings at null, and _BirthDay and _OpTime at the text 1900-01-01 00:00:00.
 */
package model;

/**
* 房间住户Model
*/
public class MtbOwner_RoomUser{

	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private int _iType = 0;
	private String _ListUID;
	/**
	 * _Sex and _Marital are plain ints starting at 0. This class gives their values no meaning and
	 * accepts any int.
	 */
	private int _Sex = 0;
	private String _Residence;
	private String _Birthplace;
	private String _Literacy;
	private int _Marital = 0;
	private String _ProvID;
	private String _Workplace;
	private String _MainTelUID;
	private String _Remark;
	private int _UserType = 0;
	/**
	 * _IsMain, _IsNotice and _IsMainUsed are separate int flags, and setting one never changes
	 * another.
	 */
	private int _IsMain = 0;
	private String _PhotoImgUrl;
	/**
	 * _UserName and _UserName2 are independent; neither is filled from the other when left null.
	 */
	private String _UserName;
	private String _UserName2;
	private int _IsNotice = 0;
	private int _IsMainUsed = 0;
	private int _AutoCode = 0;
	private String _Nationality;
	/**
	 * A fresh object returns the 1900 text from BirthDay() rather than null, so callers cannot
	 * tell an unset birth date by a null check.
	 */
	private String _BirthDay = "1900-01-01 00:00:00";
	private String _Address;
	private String _RelationWithOwner;
	private String _OtherInfo;
	/**
	 * _SortNum starts at 0 and is not kept unique or ordered here; sorting by it is left to
	 * callers.
	 */
	private int _SortNum = 0;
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

	public int iType() {return _iType;}
	public void iType(int value) {_iType=value;}

	public String ListUID() {return _ListUID;}
	public void ListUID(String value) {_ListUID=value;}

	/**
	 * The accessors come in a different order from the fields above, but each still reads or
	 * writes only the field of its own name.
	 */
	public String UserName() {return _UserName;}
	public void UserName(String value) {_UserName=value;}

	public String UserName2() {return _UserName2;}
	public void UserName2(String value) {_UserName2=value;}

	public int Sex() {return _Sex;}
	public void Sex(int value) {_Sex=value;}

	public String Residence() {return _Residence;}
	public void Residence(String value) {_Residence=value;}

	public String Birthplace() {return _Birthplace;}
	public void Birthplace(String value) {_Birthplace=value;}

	public String Literacy() {return _Literacy;}
	public void Literacy(String value) {_Literacy=value;}

	public int Marital() {return _Marital;}
	public void Marital(int value) {_Marital=value;}

	public String ProvID() {return _ProvID;}
	public void ProvID(String value) {_ProvID=value;}

	public String Workplace() {return _Workplace;}
	public void Workplace(String value) {_Workplace=value;}

	public String MainTelUID() {return _MainTelUID;}
	public void MainTelUID(String value) {_MainTelUID=value;}

	public String Remark() {return _Remark;}
	public void Remark(String value) {_Remark=value;}

	public String PhotoImgUrl() {return _PhotoImgUrl;}
	public void PhotoImgUrl(String value) {_PhotoImgUrl=value;}

	public int UserType() {return _UserType;}
	public void UserType(int value) {_UserType=value;}

	public int IsMain() {return _IsMain;}
	public void IsMain(int value) {_IsMain=value;}

	public int IsNotice() {return _IsNotice;}
	public void IsNotice(int value) {_IsNotice=value;}

	public int IsMainUsed() {return _IsMainUsed;}
	public void IsMainUsed(int value) {_IsMainUsed=value;}

	public int AutoCode() {return _AutoCode;}
	public void AutoCode(int value) {_AutoCode=value;}

	public String Nationality() {return _Nationality;}
	public void Nationality(String value) {_Nationality=value;}

	public String BirthDay() {return _BirthDay;}
	public void BirthDay(String value) {_BirthDay=value;}

	public String Address() {return _Address;}
	public void Address(String value) {_Address=value;}

	public String RelationWithOwner() {return _RelationWithOwner;}
	public void RelationWithOwner(String value) {_RelationWithOwner=value;}

	public String OtherInfo() {return _OtherInfo;}
	public void OtherInfo(String value) {_OtherInfo=value;}

	public int SortNum() {return _SortNum;}
	public void SortNum(int value) {_SortNum=value;}

	public String OpUser() {return _OpUser;}
	public void OpUser(String value) {_OpUser=value;}

	public String OpTime() {return _OpTime;}
	public void OpTime(String value) {_OpTime=value;}

}
