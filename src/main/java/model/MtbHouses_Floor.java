/*
 * Holds one building entry (building, block or tower per its notes) inside a community. Each field
 * is read by a no-argument method and replaced by a same-named one-argument method, with no
 * validation and no derived values.
 */
package model;

public class MtbHouses_Floor
{
	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private String _CommunityUID;
	/**
	 * Numeric kind selector defaulting to 0; this class defines no constants for its values, so
	 * their meaning lives with callers.
	 */
	private int _iType = 0;
	private String _BuildName;
	private String _BuildCode;
	private String _Remark;
	/**
	 * Ordering key defaulting to 0, so records left unset all tie at 0.
	 */
	private int _SortNum = 0;
	private String _OpUser;
	/**
	 * The text default avoids null, unlike the string fields above, which start as null.
	 */
	private String _OpTime = "1900-01-01 00:00:00";
	public int ID()
	{
		return _ID;
	}
	public void ID( int value )
	{
		_ID = value;
	}
	/**
	 * 幢-座-楼
	 */
	public String UID()
	{
		return _UID;
	}
	public void UID( String value )
	{
		_UID = value;
	}
	public int VER()
	{
		return _VER;
	}
	public void VER( int value )
	{
		_VER = value;
	}
	public String PINYIN()
	{
		return _PINYIN;
	}
	public void PINYIN( String value )
	{
		_PINYIN = value;
	}
	public int OP()
	{
		return _OP;
	}
	public void OP( int value )
	{
		_OP = value;
	}
	public int IsDel()
	{
		return _IsDel;
	}
	public void IsDel( int value )
	{
		_IsDel = value;
	}
	/**
	 * 小区标识
	 */
	public String CommunityUID()
	{
		return _CommunityUID;
	}
	public void CommunityUID( String value )
	{
		_CommunityUID = value;
	}
	/**
	 * 幢、座、楼等类型标识
	 */
	public int iType()
	{
		return _iType;
	}
	public void iType( int value )
	{
		_iType = value;
	}
	public String BuildName()
	{
		return _BuildName;
	}
	public void BuildName( String value )
	{
		_BuildName = value;
	}
	public String BuildCode()
	{
		return _BuildCode;
	}
	public void BuildCode( String value )
	{
		_BuildCode = value;
	}
	/**
	 * 说明
	 */
	public String Remark()
	{
		return _Remark;
	}
	public void Remark( String value )
	{
		_Remark = value;
	}
	/**
	 * 排序号码
	 */
	public int SortNum()
	{
		return _SortNum;
	}
	public void SortNum( int value )
	{
		_SortNum = value;
	}
	/**
	 * 操作用户
	 */
	public String OpUser()
	{
		return _OpUser;
	}
	public void OpUser( String value )
	{
		_OpUser = value;
	}
	/**
	 * 最后一次操作修改时间
	 */
	public String OpTime()
	{
		return _OpTime;
	}
	public void OpTime( String value )
	{
		_OpTime = value;
	}
}
