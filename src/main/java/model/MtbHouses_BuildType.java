/*
 * Holds one building type within a community, with identity fields, name, code, remark, colour and
 * last-operator fields. Every property follows one pattern: a no-argument method returns the field
 * and a same-named one-argument method overwrites it with no checks, so callers own validation and
 * consistency.
 */
package model;

public class MtbHouses_BuildType
{
	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	/**
	 * Links to a community by stored string value alone; nothing here checks that a community with
	 * this value exists.
	 */
	private String _CommunityUID;
	private String _BuildTypeName;
	private String _TypeCode;
	private String _Remark;
	private String _Color;
	private String _OpUser;
	/**
	 * The time is kept as text, not a date type, and starts at a fixed placeholder instead of
	 * null, so it reads as non-null unless a caller sets null.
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
	 * 唯一编号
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
	 * 类型名称
	 */
	public String BuildTypeName()
	{
		return _BuildTypeName;
	}
	public void BuildTypeName( String value )
	{
		_BuildTypeName = value;
	}
	/**
	 * 类型代码
	 */
	public String TypeCode()
	{
		return _TypeCode;
	}
	public void TypeCode( String value )
	{
		_TypeCode = value;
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
	 * 色彩
	 */
	public String Color()
	{
		return _Color;
	}
	public void Color( String value )
	{
		_Color = value;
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
