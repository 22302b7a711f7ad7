/*
 * Holds one community: name, code, address, postal code, management period, sort order, a
 * generated code and a default marker, plus shared identity and audit fields. The other records in
 * this package carry a CommunityUID string, while MtbAndroidSys holds a numeric community number
 * instead. All properties are plain fields behind same-named getter and setter pairs.
 */
package model;

public class MtbInfoCommunity
{
	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private String _CommunityName;
	private String _CommunityCode;
	/**
	 * The flag is stored per record; nothing here stops several communities from each being marked
	 * 1.
	 */
	private int _DefaultCommunity = 0;
	private String _Address;
	private String _PostCode;
	/**
	 * The management period is two text fields that both start at the placeholder, so an unset end
	 * equals the unset start, and nothing checks that the end follows the start.
	 */
	private String _StartManageTime = "1900-01-01 00:00:00";
	private String _EndManageTime = "1900-01-01 00:00:00";
	private int _SortNum = 0;
	/**
	 * The generated code defaults to 0 and is only stored here.
	 */
	private int _CommunityAutoCode = 0;
	private String _OpUser;
	/**
	 * This audit pair changes only through explicit setter calls.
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
	 * 小区名
	 */
	public String CommunityName()
	{
		return _CommunityName;
	}
	public void CommunityName( String value )
	{
		_CommunityName = value;
	}
	/**
	 * 小区编号
	 */
	public String CommunityCode()
	{
		return _CommunityCode;
	}
	public void CommunityCode( String value )
	{
		_CommunityCode = value;
	}
	/**
	 * 默认设置之一 ：0无效，1默认自动小区
	 */
	public int DefaultCommunity()
	{
		return _DefaultCommunity;
	}
	public void DefaultCommunity( int value )
	{
		_DefaultCommunity = value;
	}
	/**
	 * 地址
	 */
	public String Address()
	{
		return _Address;
	}
	public void Address( String value )
	{
		_Address = value;
	}
	/**
	 * 邮政编码
	 */
	public String PostCode()
	{
		return _PostCode;
	}
	public void PostCode( String value )
	{
		_PostCode = value;
	}
	/**
	 * 物业管理开始时间
	 */
	public String StartManageTime()
	{
		return _StartManageTime;
	}
	public void StartManageTime( String value )
	{
		_StartManageTime = value;
	}
	/**
	 * 物业管理结束时间
	 */
	public String EndManageTime()
	{
		return _EndManageTime;
	}
	public void EndManageTime( String value )
	{
		_EndManageTime = value;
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
	 * 自动生成的小区ID
	 */
	public int CommunityAutoCode()
	{
		return _CommunityAutoCode;
	}
	public void CommunityAutoCode( int value )
	{
		_CommunityAutoCode = value;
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
