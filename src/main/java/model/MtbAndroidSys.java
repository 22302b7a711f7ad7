/*
 * Holds one set of sync connection settings: a server address, a numeric community number, login
 * name and password, an import/export address and a 0/1 flag. Each field has a same-named
 * no-argument getter and one-argument setter, and the setters store values unchecked.
 */
package model;

public class MtbAndroidSys
{
	private int _ID = 0;
	private String _ServerIP;
	private int _CommunityID = 0;
	private String _UserName;
	private String _UserPwd;
	private String _ImExportUrl;
	/**
	 * Starts at 0; the setter below needs this. because its parameter has the same name as the
	 * field.
	 */
	private int _isAllNet = 0;
	public int ID()
	{
		return _ID;
	}
	public void ID( int value )
	{
		_ID = value;
	}
	/**
	 * 远程服务器IP_域名
	 */
	public String ServerIP()
	{
		return _ServerIP;
	}
	public void ServerIP( String value )
	{
		_ServerIP = value;
	}
	/**
	 * 同步小区编号
	 */
	public int CommunityID()
	{
		return _CommunityID;
	}
	public void CommunityID( int value )
	{
		_CommunityID = value;
	}
	/**
	 * 登录用户
	 */
	public String UserName()
	{
		return _UserName;
	}
	public void UserName( String value )
	{
		_UserName = value;
	}
	/**
	 * 登录密码
	 */
	public String UserPwd()
	{
		return _UserPwd;
	}
	public void UserPwd( String value )
	{
		_UserPwd = value;
	}
	/**
	 * 导入导出服务端地址
	 */
	public String ImExportUrl()
	{
		return _ImExportUrl;
	}
	public void ImExportUrl( String value )
	{
		_ImExportUrl = value;
	}
	/**
	 * 是否管理所有上传数据，0 不是,1是
	 */
	public int isAllNet() {
		return _isAllNet;
	}
	public void isAllNet(int _isAllNet) {
		this._isAllNet = _isAllNet;
	}
	
}
