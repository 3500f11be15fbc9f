/*
 * Builds every server endpoint URL by appending a fixed path to the server address. URL_HEAD is
 * read once, when the class is first loaded, so later changes in ServerAddressManager do not reach
 * these constants.
 */
package com.veldatia.damon.http;

import com.veldatia.damon.config.ServerAddressManager;

public class HttpAddress
{
	/**
	 * Paths are appended with no separator, so the address must end with "/".
	 */
	public static final String URL_HEAD = ServerAddressManager.getInstance().getServerAddress();
	
	/**apk下载地址**/
	public static final String URL_APK_DOWNLOAD = URL_HEAD + "appDownload/damon.apk";
	
	/**获取首页最受欢迎网址**/
	public static final String URL_GET_MAIN_RECOMMEND = URL_HEAD + "api/app/GetMainrecommend";
	
	/**获取链接信息**/
	public static final String URL_GET_URL_INFO = URL_HEAD + "api/app/GetURLInfo";
	
	/**应用商店下载**/
	public static final String URL_GET_CATALOGLIST_WITHPRODUCT = URL_HEAD + "api/product/GetCatalogListWithProduct";
	
	/**记录用户进入系统事件**/
	public static final String URL_ENTER_LOG = URL_HEAD + "api/app/EnterLog";
	
	/**记录用户离开系统事件**/
	public static final String URL_LEAVE_LOG = URL_HEAD + "api/app/LeaveLog";
	
	/**获取最新的未阅读消息数量**/
	public static final String URL_UNREAD_MSG_COUNT = URL_HEAD + "api/app/GetUnreadMsgCount";
	
	/**获取app的最新版本信息**/
	public static final String URL_APP_VERSION = URL_HEAD + "api/app/GetAppVersion";
}
