/*
 * Holds one room: its place in the community hierarchy, its areas, layout position, lock and key
 * settings, move-in and billing state, and owner links. Every property is a plain field with a
 * same-named getter and setter, so no method derives one field from another; for instance,
 * changing RoomTypeUID does not copy that type's areas. Time fields are text with a fixed
 * placeholder default, other strings start as null and numbers start at 0.
 */
package model;

public class MtbHouses_Room
{
	private int _ID = 0;
	private String _UID;
	private int _VER = 0;
	private String _PINYIN;
	private int _OP = 0;
	private int _IsDel = 0;
	/**
	 * These three strings tie the room to its community, building and unit by stored value alone;
	 * nothing here checks that they agree, for example that the unit belongs to the given
	 * building.
	 */
	private String _CommunityUID;
	private String _FloorUID;
	private String _UnitUID;
	private String _RoomName;
	private String _RoomCode;
	/**
	 * Flag stored as a plain int; the setter accepts any value, not only 0 or 1.
	 */
	private int _IsEmpty = 0;
	/**
	 * The area fields are independent doubles defaulting to 0.0; no relation between construction,
	 * use, sales and leasing area is enforced, so a use area larger than the construction area is
	 * accepted.
	 */
	private double _Area_Construction = 0.0;
	private double _Area_Use = 0.0;
	private double _Area_Sales = 0.0;
	private double _Area_Leasing = 0.0;
	/**
	 * Kept separate from Area_Sales although both carry the same note; writing one leaves the
	 * other unchanged.
	 */
	private double _Area_XiaoShou = 0.0;
	private String _Towards;
	private String _Spectf;
	/**
	 * Room type and build type are referenced by string value; the type's own areas and
	 * description are not pulled in.
	 */
	private String _RoomTypeUID;
	private String _BuildTypeUID;
	private int _FloorNumber = 0;
	private int _RoomC = 0;
	private int _RoomR = 0;
	/**
	 * Spans default to 0, not 1, so a caller must set them explicitly before relying on a non-zero
	 * span.
	 */
	private int _SpanX = 0;
	private int _SpanY = 0;
	private int _LockState = 0;
	/**
	 * Generated codes default to 0; nothing here generates them, they are only stored.
	 */
	private int _RoomAutoCode = 0;
	private int _ICKey = 0;
	/**
	 * The key value is held as an int like ICKey; the setter stores it without any encoding.
	 */
	private int _ICDecKey = 0;
	/**
	 * The time fields from here on use fixed-width year-month-day hour:minute:second text, so
	 * comparing two such strings character by character gives the same order as comparing the
	 * times, as long as every value keeps that layout.
	 */
	private String _ProMaturity = "1900-01-01 00:00:00";
	private int _RoomAccept = 0;
	private String _JionTime = "1900-01-01 00:00:00";
	/**
	 * The count is stored as given; nothing here increments it on payment, so callers must write
	 * the new total, e.g. read 3 and store 4 after one more month.
	 */
	private int _PayTimes = 0;
	/**
	 * SettledState and SettledTime are set independently; turning the state on does not stamp the
	 * time.
	 */
	private int _SettledState = 0;
	private String _SettledTime = "1900-01-01 00:00:00";
	private String _SettledReadMeterUID;
	private String _ChargeStartTime = "1900-01-01 00:00:00";
	/**
	 * Status code per the note; the int accepts values outside 0 to 2 without complaint.
	 */
	private int _DecState = 0;
	/**
	 * The key validity window is two separate strings; nothing ensures that DecBeginTime comes
	 * before DecEndTime.
	 */
	private String _DecBeginTime = "1900-01-01 00:00:00";
	private String _DecEndTime = "1900-01-01 00:00:00";
	private String _Remark;
	/**
	 * DecPerNum and DecPerNumAdd are not combined here; a caller applying an increment of 2 to a
	 * total of 5 must store 7 itself.
	 */
	private int _DecPerNum = 0;
	private int _DecPerNumAdd = 0;
	private String _DecInterimTime = "1900-01-01 00:00:00";
	/**
	 * The day count is stored, not computed from DecInterimTime, so the two can drift apart unless
	 * callers update both.
	 */
	private int _DecDaysNum = 0;
	/**
	 * Forecast and actual stop times are separate fields; either can stay at the placeholder while
	 * the other is set.
	 */
	private String _DecForecastTime = "1900-01-01 00:00:00";
	private String _DecTrueStopTime = "1900-01-01 00:00:00";
	private String _DecFirstAccTime = "1900-01-01 00:00:00";
	private String _DecRevAccTime = "1900-01-01 00:00:00";
	/**
	 * Both acceptance states default to 0 and accept any int.
	 */
	private int _DecFirstAccState = 0;
	private int _DecRevAccState = 0;
	private int _SortNum = 0;
	/**
	 * The advance-day setting is kept as given; no date arithmetic against DecEndTime is done
	 * here.
	 */
	private int _DecAdvanceDays = 0;
	private String _ProMatNoticeTime = "1900-01-01 00:00:00";
	/**
	 * A stored day count; nothing here recomputes it from ProMaturity or ProMatNoticeTime.
	 */
	private int _CurrNoticeDayNum = 0;
	/**
	 * Up to four people can be linked: an owner, two co-owners and a user, each by string value
	 * and each null by default; duplicates among them are not rejected.
	 */
	private String _PropertyOwnerUID;
	private String _CoOwnerPer1UID;
	private String _CoOwnerPer2UID;
	private String _UsePerUID;
	private String _OpUser;
	/**
	 * No setter updates the last-operation time automatically; callers must set it along with
	 * OpUser.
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
	 * 单位、梯号、门牌号 唯一标识
	 */
	public String UnitUID()
	{
		return _UnitUID;
	}
	public void UnitUID( String value )
	{
		_UnitUID = value;
	}
	/**
	 * 室名
	 */
	public String RoomName()
	{
		return _RoomName;
	}
	public void RoomName( String value )
	{
		_RoomName = value;
	}
	/**
	 * 室编号
	 */
	public String RoomCode()
	{
		return _RoomCode;
	}
	public void RoomCode( String value )
	{
		_RoomCode = value;
	}
	/**
	 * 是否空置：0否，1是
	 */
	public int IsEmpty()
	{
		return _IsEmpty;
	}
	public void IsEmpty( int value )
	{
		_IsEmpty = value;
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
	 * 销售面积
	 */
	public double Area_XiaoShou()
	{
		return _Area_XiaoShou;
	}
	public void Area_XiaoShou( double value )
	{
		_Area_XiaoShou = value;
	}
	/**
	 * 方向
	 */
	public String Towards()
	{
		return _Towards;
	}
	public void Towards( String value )
	{
		_Towards = value;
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
	 * 户型标识
	 */
	public String RoomTypeUID()
	{
		return _RoomTypeUID;
	}
	public void RoomTypeUID( String value )
	{
		_RoomTypeUID = value;
	}
	/**
	 * 建筑类型标识
	 */
	public String BuildTypeUID()
	{
		return _BuildTypeUID;
	}
	public void BuildTypeUID( String value )
	{
		_BuildTypeUID = value;
	}
	/**
	 * 楼层编号
	 */
	public int FloorNumber()
	{
		return _FloorNumber;
	}
	public void FloorNumber( int value )
	{
		_FloorNumber = value;
	}
	/**
	 * C
	 */
	public int RoomC()
	{
		return _RoomC;
	}
	public void RoomC( int value )
	{
		_RoomC = value;
	}
	/**
	 * R
	 */
	public int RoomR()
	{
		return _RoomR;
	}
	public void RoomR( int value )
	{
		_RoomR = value;
	}
	/**
	 * 水平跨度
	 */
	public int SpanX()
	{
		return _SpanX;
	}
	public void SpanX( int value )
	{
		_SpanX = value;
	}
	/**
	 * 垂直跨度
	 */
	public int SpanY()
	{
		return _SpanY;
	}
	public void SpanY( int value )
	{
		_SpanY = value;
	}
	/**
	 * 户锁状态
	 */
	public int LockState()
	{
		return _LockState;
	}
	public void LockState( int value )
	{
		_LockState = value;
	}
	/**
	 * 自动生成的室ID
	 */
	public int RoomAutoCode()
	{
		return _RoomAutoCode;
	}
	public void RoomAutoCode( int value )
	{
		_RoomAutoCode = value;
	}
	/**
	 * 出厂ID
	 */
	public int ICKey()
	{
		return _ICKey;
	}
	public void ICKey( int value )
	{
		_ICKey = value;
	}
	/**
	 * 户锁密钥
	 */
	public int ICDecKey()
	{
		return _ICDecKey;
	}
	public void ICDecKey( int value )
	{
		_ICDecKey = value;
	}
	/**
	 * 收房时间限定
	 */
	public String ProMaturity()
	{
		return _ProMaturity;
	}
	public void ProMaturity( String value )
	{
		_ProMaturity = value;
	}
	/**
	 * 房间由户主接收状态： 0：未接收房屋，1：接收
	 */
	public int RoomAccept()
	{
		return _RoomAccept;
	}
	public void RoomAccept( int value )
	{
		_RoomAccept = value;
	}
	/**
	 * 入住加入时间
	 */
	public String JionTime()
	{
		return _JionTime;
	}
	public void JionTime( String value )
	{
		_JionTime = value;
	}
	/**
	 * 已交费次数(月)
	 */
	public int PayTimes()
	{
		return _PayTimes;
	}
	public void PayTimes( int value )
	{
		_PayTimes = value;
	}
	/**
	 * 户主交纳费用之后，允许表具抄表标志: 0：停止，1：正常
	 */
	public int SettledState()
	{
		return _SettledState;
	}
	public void SettledState( int value )
	{
		_SettledState = value;
	}
	/**
	 * 能够抄表时间
	 */
	public String SettledTime()
	{
		return _SettledTime;
	}
	public void SettledTime( String value )
	{
		_SettledTime = value;
	}
	/**
	 * 最初抄表编号，备用
	 */
	public String SettledReadMeterUID()
	{
		return _SettledReadMeterUID;
	}
	public void SettledReadMeterUID( String value )
	{
		_SettledReadMeterUID = value;
	}
	/**
	 * 费用计费开始时间
	 */
	public String ChargeStartTime()
	{
		return _ChargeStartTime;
	}
	public void ChargeStartTime( String value )
	{
		_ChargeStartTime = value;
	}
	/**
	 * 配置上次下发状态值：0:无效，1:成功 2:失败
	 */
	public int DecState()
	{
		return _DecState;
	}
	public void DecState( int value )
	{
		_DecState = value;
	}
	/**
	 * 密钥开始时间，超期失效
	 */
	public String DecBeginTime()
	{
		return _DecBeginTime;
	}
	public void DecBeginTime( String value )
	{
		_DecBeginTime = value;
	}
	/**
	 * 密钥结束时间
	 */
	public String DecEndTime()
	{
		return _DecEndTime;
	}
	public void DecEndTime( String value )
	{
		_DecEndTime = value;
	}
	/**
	 * 提示语或者更详细的配置信息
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
	 * IC卡开门开锁次数累计
	 */
	public int DecPerNum()
	{
		return _DecPerNum;
	}
	public void DecPerNum( int value )
	{
		_DecPerNum = value;
	}
	/**
	 * IC卡开门开锁次数增加量
	 */
	public int DecPerNumAdd()
	{
		return _DecPerNumAdd;
	}
	public void DecPerNumAdd( int value )
	{
		_DecPerNumAdd = value;
	}
	/**
	 * 最后通卡时间
	 */
	public String DecInterimTime()
	{
		return _DecInterimTime;
	}
	public void DecInterimTime( String value )
	{
		_DecInterimTime = value;
	}
	/**
	 * 自上次开锁到达日期数
	 */
	public int DecDaysNum()
	{
		return _DecDaysNum;
	}
	public void DecDaysNum( int value )
	{
		_DecDaysNum = value;
	}
	/**
	 * 预计作废时间
	 */
	public String DecForecastTime()
	{
		return _DecForecastTime;
	}
	public void DecForecastTime( String value )
	{
		_DecForecastTime = value;
	}
	/**
	 * 真实作废时间
	 */
	public String DecTrueStopTime()
	{
		return _DecTrueStopTime;
	}
	public void DecTrueStopTime( String value )
	{
		_DecTrueStopTime = value;
	}
	/**
	 * 户锁本批第一次接收时间
	 */
	public String DecFirstAccTime()
	{
		return _DecFirstAccTime;
	}
	public void DecFirstAccTime( String value )
	{
		_DecFirstAccTime = value;
	}
	/**
	 * 本批最后通讯时间
	 */
	public String DecRevAccTime()
	{
		return _DecRevAccTime;
	}
	public void DecRevAccTime( String value )
	{
		_DecRevAccTime = value;
	}
	/**
	 * 用户户锁首次接收状态
	 */
	public int DecFirstAccState()
	{
		return _DecFirstAccState;
	}
	public void DecFirstAccState( int value )
	{
		_DecFirstAccState = value;
	}
	/**
	 * 本次批量配置下通讯接收状态值：0:无效，1:成功 2:失败
	 */
	public int DecRevAccState()
	{
		return _DecRevAccState;
	}
	public void DecRevAccState( int value )
	{
		_DecRevAccState = value;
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
	 * 开锁密钥失效提前日期设置  管理方设置
	 */
	public int DecAdvanceDays()
	{
		return _DecAdvanceDays;
	}
	public void DecAdvanceDays( int value )
	{
		_DecAdvanceDays = value;
	}
	/**
	 * 上次最后收房日期
	 */
	public String ProMatNoticeTime()
	{
		return _ProMatNoticeTime;
	}
	public void ProMatNoticeTime( String value )
	{
		_ProMatNoticeTime = value;
	}
	/**
	 * 每次离首次到达收房时间日期数
	 */
	public int CurrNoticeDayNum()
	{
		return _CurrNoticeDayNum;
	}
	public void CurrNoticeDayNum( int value )
	{
		_CurrNoticeDayNum = value;
	}
	/**
	 * 业主标识
	 */
	public String PropertyOwnerUID()
	{
		return _PropertyOwnerUID;
	}
	public void PropertyOwnerUID( String value )
	{
		_PropertyOwnerUID = value;
	}
	/**
	 * 共同拥有人1 标识
	 */
	public String CoOwnerPer1UID()
	{
		return _CoOwnerPer1UID;
	}
	public void CoOwnerPer1UID( String value )
	{
		_CoOwnerPer1UID = value;
	}
	/**
	 * 共同拥有人2 标识
	 */
	public String CoOwnerPer2UID()
	{
		return _CoOwnerPer2UID;
	}
	public void CoOwnerPer2UID( String value )
	{
		_CoOwnerPer2UID = value;
	}
	/**
	 * 使用人 标识
	 */
	public String UsePerUID()
	{
		return _UsePerUID;
	}
	public void UsePerUID( String value )
	{
		_UsePerUID = value;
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
