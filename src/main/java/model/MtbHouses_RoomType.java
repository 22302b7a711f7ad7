/*
 * Holds one room type in a community: a name, four area figures and a description. It mirrors the
 * room record's area and description fields but keeps its own copies, and a room stores only this
 * type's string value, so changing these values alters no room object. Each property has a
 * same-named getter and setter with no checks.
 */
package model;

public class MtbHouses_RoomType
{
	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	private String _CommunityUID;
	/**
	 * The name is stored as given; duplicates within a community are not detected here.
	 */
	private String _RoomTypeName;
	/**
	 * The areas default to 0.0 and are independent; for example, construction 90.0 with use 100.0
	 * is accepted without error.
	 */
	private double _Area_Construction = 0.0;
	private double _Area_Use = 0.0;
	private double _Area_Sales = 0.0;
	private double _Area_Leasing = 0.0;
	private String _Spectf;
	private String _OpUser;
	/**
	 * A text placeholder default rather than null, matching the other time fields in this package.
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
	 * 户型名称
	 */
	public String RoomTypeName()
	{
		return _RoomTypeName;
	}
	public void RoomTypeName( String value )
	{
		_RoomTypeName = value;
	}
	/**
	 * 建筑面积
	 */
	public double Area_Construction()
	{
		return _Area_Construction;
	}
	public void Area_Construction( double value )
	{
		_Area_Construction = value;
	}
	/**
	 * 使用面积
	 */
	public double Area_Use()
	{
		return _Area_Use;
	}
	public void Area_Use( double value )
	{
		_Area_Use = value;
	}
	/**
	 * 销售面积
	 */
	public double Area_Sales()
	{
		return _Area_Sales;
	}
	public void Area_Sales( double value )
	{
		_Area_Sales = value;
	}
	/**
	 * 租赁面积
	 */
	public double Area_Leasing()
	{
		return _Area_Leasing;
	}
	public void Area_Leasing( double value )
	{
		_Area_Leasing = value;
	}
	/**
	 * 户型描述
	 */
	public String Spectf()
	{
		return _Spectf;
	}
	public void Spectf( String value )
	{
		_Spectf = value;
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
