/*
 * ORMLite-mapped row describing one downloaded file: its source URL, its local path, its byte
 * progress, and whether it is paused or finished. The string constants name the columns for
 * queries and match the field names, which ORMLite uses as column names by default. Every column
 * is read and written through its getter and setter because of useGetSet, so each persisted field
 * needs both accessors.
 */
package com.veldatia.damon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class DownloadEntity implements Parcelable
{
	/**
	 * Column-name constants; renaming a field means changing its constant as well.
	 */
	public static final String ID = "id";
	/**本地路径*/
	public static final String LOCAL_PATH = "localpath";
	/**网络路径*/
	public static final String WEB_PATH = "webpath";
	/**文件是否下载完成*/
	public static final String DOWNLOAD_FINISH = "downloadFinish";
	/**文件是否暂停*/
	public static final String DOWNLOAD_PAUSE = "downloadPause";
	
	/**
	 * Assigned by the database when the row is inserted.
	 */
	@DatabaseField(generatedId = true,useGetSet=true)
	private int id;
	
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String name;
	
	/**
	 * Unique, so no two rows can refer to the same local file.
	 */
	@DatabaseField(dataType = DataType.STRING,unique = true,useGetSet=true)
	private String localpath;
	
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String webpath;
	
	/**
	 * Both flags start false, so a newly created row is an active, unfinished download.
	 */
	@DatabaseField(dataType = DataType.BOOLEAN,useGetSet=true)
	private boolean downloadFinish = false;
	
	@DatabaseField(dataType = DataType.BOOLEAN,useGetSet=true)
	private boolean downloadPause = false;
	
	/**
	 * Bytes received so far, set together with totalSize whenever loading reports progress.
	 */
	@DatabaseField(dataType = DataType.LONG,useGetSet=true)
	private long currentSize;
	
	@DatabaseField(dataType = DataType.LONG,useGetSet=true)
	private long totalSize;
	
	@DatabaseField(dataType = DataType.LONG,useGetSet=true)
	private long lastCurrentSize;
	
	/**
	 * Times are kept as plain strings, not as date or numeric columns.
	 */
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String lastDownLoadTime;
	
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String currentDownLoadTime;

	public long getLastCurrentSize()
	{
		return lastCurrentSize;
	}

	public void setLastCurrentSize(long lastCurrentSize)
	{
		this.lastCurrentSize = lastCurrentSize;
	}

	public String getLastDownLoadTime()
	{
		return lastDownLoadTime;
	}

	public void setLastDownLoadTime(String lastDownLoadTime)
	{
		this.lastDownLoadTime = lastDownLoadTime;
	}

	public String getCurrentDownLoadTime()
	{
		return currentDownLoadTime;
	}

	public void setCurrentDownLoadTime(String currentDownLoadTime)
	{
		this.currentDownLoadTime = currentDownLoadTime;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns 0 because no file descriptors are held.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		
	}

	public boolean getDownloadFinish()
	{
		return downloadFinish;
	}

	public void setDownloadFinish(boolean downloadFinish)
	{
		this.downloadFinish = downloadFinish;
	}

	public long getCurrentSize()
	{
		return currentSize;
	}

	public void setCurrentSize(long currentSize)
	{
		this.currentSize = currentSize;
	}

	public long getTotalSize()
	{
		return totalSize;
	}

	public void setTotalSize(long totalSize)
	{
		this.totalSize = totalSize;
	}

	public String getLocalpath()
	{
		return localpath;
	}

	public void setLocalpath(String localpath)
	{
		this.localpath = localpath;
	}

	public String getWebpath()
	{
		return webpath;
	}

	public void setWebpath(String webpath)
	{
		this.webpath = webpath;
	}

	public boolean getDownloadPause()
	{
		return downloadPause;
	}

	public void setDownloadPause(boolean downloadPause)
	{
		this.downloadPause = downloadPause;
	}
}
