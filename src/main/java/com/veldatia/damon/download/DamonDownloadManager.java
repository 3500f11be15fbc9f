/*
 * Coordinates PDF downloads through one shared afinal FinalHttp client, keeping each running
 * HttpHandler in a map keyed by local file path so later calls can stop it. Starting or resuming
 * hands a DownloadAjaxCallBack to the client, which records progress and state in the download
 * table. Suspending marks the row paused before stopping the transfer. initContext must run before
 * any start, resume or suspend, because each of these builds a DamonDownloadDao from the stored
 * context.
 */
package com.veldatia.damon.download;

import android.content.Context;

import com.veldatia.damon.config.ServerAddressManager;
import com.veldatia.damon.dao.DamonDownloadDao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

public class DamonDownloadManager
{
	private Context mContext;
	/**
	 * Created eagerly, so all callers share one client and one handler map.
	 */
	private static final DamonDownloadManager instance = new DamonDownloadManager();
	private FinalHttp fh;
	/**
	 * Keyed by localPath; a later start or resume on the same path replaces the earlier handler.
	 */
	private Map<String,HttpHandler<File>> downloadPool;

	private DamonDownloadManager()
	{
		this.fh = new FinalHttp();
		downloadPool = new HashMap<String,HttpHandler<File>>();
	}
	
	public static DamonDownloadManager getInstance()
	{
		return instance;
	}
	
	public void initContext(Context context)
	{
		this.mContext = context;
	}
	
	/**
	 * Stops the transfer only, leaving the stored row's flags as they are; paths not in the map
	 * are ignored.
	 */
	public void cancelDownload(String localPath)
	{
		if(downloadPool.containsKey(localPath))
		{
			HttpHandler<File> fileHttp = downloadPool.get(localPath);
			fileHttp.stop();
		}
	}
	
	public void suspendDownload(String localPath)
	{
		DamonDownloadDao downLoadDao = new DamonDownloadDao(mContext);
		downLoadDao.setDownloadPause(localPath);
		
		if(downloadPool.containsKey(localPath))
		{
			HttpHandler<File> fileHttp = downloadPool.get(localPath);
			fileHttp.stop();
		}
	}
	
	public void startDownload(final String webPath,String name) 
	{
		DamonDownloadDao downLoadDao = new DamonDownloadDao(mContext);
		
		// Earlier downloads of the same URL make the name unique: with two existing rows, "report"
		// becomes "report(2)", so localPath does not clash with the unique localpath column.
		int count = downLoadDao.getDownloadCountByWebPath(webPath);
		
		if(count > 0)
		{
			name = name + "("+count+")";
		}
		
		final String localPath = ServerAddressManager.getInstance()
				.getDownloadDirectory()+name+".pdf";
		
		HttpHandler<File> fileHttp = fh.download(webPath, new AjaxParams(), localPath, true, new DownloadAjaxCallBack(mContext,webPath,localPath,name){});
		downloadPool.put(localPath, fileHttp);
	}
	
	public void continueDownload(final String webPath,String localPath,String name)
	{
		DamonDownloadDao downLoadDao = new DamonDownloadDao(mContext);
		downLoadDao.setDownloadResume(localPath);
		
		HttpHandler<File> fileHttp = fh.download(webPath, new AjaxParams(), localPath, true, new DownloadAjaxCallBack(mContext,webPath,localPath,name){});
		downloadPool.put(localPath, fileHttp);
	}
}
