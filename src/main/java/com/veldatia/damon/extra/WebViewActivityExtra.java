package com.veldatia.damon.extra;

import java.io.Serializable;

/**
 * What WebViewActivity shows: the page, its title, and the type and linktype that pick the title
 * bar. logName, when set, names the page for the statistics instead of the title.
 */
public class WebViewActivityExtra implements Serializable
{
	private String title;
	private String url;
	private int type;
	private int pageType;
	private int linktype;
	private String logName;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getPageType()
	{
		return pageType;
	}

	public void setPageType(int pageType)
	{
		this.pageType = pageType;
	}

	public int getLinktype()
	{
		return linktype;
	}

	public void setLinktype(int linktype)
	{
		this.linktype = linktype;
	}

	public String getLogName()
	{
		return logName;
	}

	public void setLogName(String logName)
	{
		this.logName = logName;
	}
}
