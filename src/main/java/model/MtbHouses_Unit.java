/*
 * Holds one unit within a building, tied upward by community and building string values, with a
 * grid position, a generated code, a sort order and an auto-creation flag plus its time. Getters
 * and setters share each field's name and do no validation, so callers keep related fields
 * consistent, such as the flag and its time.
 */
package model;

public class MtbHouses_Unit
{
	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private String _CommunityUID;
	/**
	 * References the building by stored value only; a room keeps its own copy of this value, so
	 * changing it here leaves any room's FloorUID unchanged.
	 */
	private String _FloorUID;
	private String _UnitName;
	private String _UnitCode;
	/**
	 * Column and row start at 0, and negative values are accepted.
	 */
	private int _iCol = 0;
	private int _iRow = 0;
	/**
	 * Defaults to 0; the class neither assigns nor increments it.
	 */
	private int _UnitAutoCode = 0;
	private int _SortNum = 0;
	/**
	 * Setting this to 1 does not stamp AutoCodeTime; both must be written, or the time stays at
	 * its placeholder.
	 */
	private int _IsAutoCode = 0;
	private String _AutoCodeTime = "1900-01-01 00:00:00";
	private String _OpUser;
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
	 * 单位、梯号、门牌号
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
	 * 幢-座-楼 唯一标识
	 */
	public String FloorUID()
	{
		return _FloorUID;
	}
	public void FloorUID( String value )
	{
		_FloorUID = value;
	}
	/**
	 * 单位名称
	 */
	public String UnitName()
	{
		return _UnitName;
	}
	public void UnitName( String value )
	{
		_UnitName = value;
	}
	/**
	 * 单位编号
	 */
	public String UnitCode()
	{
		return _UnitCode;
	}
	public void UnitCode( String value )
	{
		_UnitCode = value;
	}
	/**
	 * 列位置
	 */
	public int iCol()
	{
		return _iCol;
	}
	public void iCol( int value )
	{
		_iCol = value;
	}
	/**
	 * 行位置
	 */
	public int iRow()
	{
		return _iRow;
	}
	public void iRow( int value )
	{
		_iRow = value;
	}
	/**
	 * 自动生成的单位ID
	 */
	public int UnitAutoCode()
	{
		return _UnitAutoCode;
	}
	public void UnitAutoCode( int value )
	{
		_UnitAutoCode = value;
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
	 * 是否自动生成室，0否，1是
	 */
	public int IsAutoCode()
	{
		return _IsAutoCode;
	}
	public void IsAutoCode( int value )
	{
		_IsAutoCode = value;
	}
	/**
	 * 自动生成室时间
	 */
	public String AutoCodeTime()
	{
		return _AutoCodeTime;
	}
	public void AutoCodeTime( String value )
	{
		_AutoCodeTime = value;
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
