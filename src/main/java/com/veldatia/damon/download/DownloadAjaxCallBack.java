/*
 * Receives afinal download events for one file and mirrors them into the download table by
 * localPath. A row is created on start and progress is saved while loading. The row is marked
 * paused on failure or finished on success.
 */
package com.veldatia.damon.download;

import android.content.Context;

import com.veldatia.damon.dao.DamonDownloadDao;
import com.veldatia.damon.log.NSLog;

import net.tsz.afinal.http.AjaxCallBack;

public class DownloadAjaxCallBack extends AjaxCallBack
{
	private DamonDownloadDao downloadDao;
	private String name;
	private String webPath;
	private String localPath;
	
	public DownloadAjaxCallBack(Context mContext,String webpath,String localPath,String name)
	{
		super();
		this.downloadDao = new DamonDownloadDao(mContext);
		this.webPath = webpath;
		this.localPath = localPath;
		this.name = name;
	}
	
	@Override
	public int getRate()
	{
		return super.getRate();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		NSLog.d("------开始下载------>>>>");
		
		// Creation is skipped when a row for this path already exists, so resuming keeps the
		// earlier record and its progress.
		if(!this.downloadDao.isFileHasAddDownload(localPath))
		{
			this.downloadDao.create(webPath, localPath, name);
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		// A failed download shows as paused, so it can be resumed from the download manager.
		this.downloadDao.setDownloadPause(localPath);
	}
	
	@Override
	public void onLoading(long count, long current)
	{
		NSLog.d("------count------>>>>"+count);
		NSLog.d("------current------>>>>"+current);
		
		// count is the total size; zero or less means it is not known yet, so nothing is written.
		if(count > 0)
		{
			this.downloadDao.update(localPath, current, count);
		}
	}
	
	@Override
	public void onSuccess(Object t)
	{
		NSLog.d("------下载结束------>>>>");
		this.downloadDao.setDownloadFinish(localPath);
	}
}
