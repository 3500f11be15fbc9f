/*
 * Keeps download records in an ORMLite table and tells listeners about changes through one static
 * Observable. create adds a record, and later calls find it by its local path, which update and
 * the pause, resume and finish methods treat as its key. update records progress, and
 * setDownloadFinish moves a record from the downloading list to the downloaded list. After a
 * write, the methods call dataBaseChanged so that the registered Observers are notified on the
 * calling thread. The query methods return lists ordered by id descending, or booleans, and they
 * print and swallow SQL errors.
 */
package com.veldatia.damon.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.veldatia.damon.db.OrmDBHelper;
import com.veldatia.damon.entity.DownloadEntity;
import com.veldatia.damon.log.NSLog;
import com.veldatia.damon.utils.NSTimeUtility;
import com.olive.tools.CommonUtility;
import com.olive.tools.TimeUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DamonDownloadDao {
	private Context context;
	private OrmDBHelper helper;
	private Dao<DownloadEntity,Integer> downloadDao;
    /**
     * Static, so one observable serves every DamonDownloadDao instance. An observer added through
     * any instance hears changes made through all of them until it is removed.
     */
    private static DownloadObservable downloadObservable = new DownloadObservable();
    /**
     * Observable calls its observers synchronously on the thread that performs the write, so an
     * observer that touches the UI must switch to the main thread itself.
     */
    public void setDownloadObserver(Observer observer){
    	downloadObservable.addObserver(observer);
    }
    public void removeDownloadObserver(Observer observer){
    	downloadObservable.deleteObserver(observer);
    }
	/**
	 * Failures in both the helper lookup and getDao are only printed, and either one leaves
	 * downloadDao null for the methods below.
	 */
	public DamonDownloadDao(Context _context){
		this.context = _context;
		try {
			this.helper = OrmDBHelper.getHelper(context);
			try {
				this.downloadDao = this.helper.getDao(DownloadEntity.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建一条下载
	 * @param _webPath
	 * @param _localPath
	 */
	public void create(String _webPath,String _localPath,String _name){
		// Only the paths, the name and a start time are set here. Nothing here checks for an
		// existing row with the same local path; isFileHasAddDownload can be used for that check.
		DownloadEntity downloadEntity = new DownloadEntity();
		downloadEntity.setLocalpath(_localPath);
		downloadEntity.setWebpath(_webPath);
		downloadEntity.setName(_name);
		downloadEntity.setCurrentDownLoadTime(TimeUtility.getCurrentTime());
		try {
			this.downloadDao.create(downloadEntity);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Observers are notified even when create threw and no row was added.
		downloadObservable.dataBaseChanged();
	}
	
	/**
	 * 更新下载进度
	 * @param _localPath 本地路径用来唯一定位下载的文件
	 * @param _currentSize
	 */
	public void update(String _localPath,long _currentSize,long _totalSize){
		// Progress for a missing or paused record is dropped without notifying observers, so a
		// progress call that arrives after setDownloadPause does not overwrite the stored size.
		DownloadEntity downloadEntity = this.getDownloadEntityByLocalPath(_localPath);
		if(downloadEntity==null||downloadEntity.getDownloadPause()){
			return;
		}
		// The previous size and time move into the last* fields before they are overwritten, so a
		// reader can derive the step between two updates. For example, sizes of 300000 and then
		// 500000 give a 200000-byte step over the gap between lastDownLoadTime and
		// currentDownLoadTime.
		downloadEntity.setLastCurrentSize(downloadEntity.getCurrentSize());
		downloadEntity.setCurrentSize(_currentSize);
		downloadEntity.setTotalSize(_totalSize);
        downloadEntity.setLastDownLoadTime(downloadEntity.getCurrentDownLoadTime());
		downloadEntity.setCurrentDownLoadTime(NSTimeUtility.getCurrentTime());

		try {
			this.downloadDao.update(downloadEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		downloadObservable.dataBaseChanged();
	}
	
	/**
	 * 下载完成
	 * @param _localPath
	 */
	public void setDownloadFinish(String _localPath){
		DownloadEntity downloadEntity = this.getDownloadEntityByLocalPath(_localPath);
		if(downloadEntity==null){
			return;
		}
		// Finishing sets currentSize to totalSize and clears the pause flag, so the record reads
		// as complete and unpaused. Once downloadFinish is set, queryForDownloaded returns the
		// record and queryForDownloading no longer does.
		downloadEntity.setCurrentSize(downloadEntity.getTotalSize());
		downloadEntity.setDownloadPause(false);
		downloadEntity.setDownloadFinish(true);
		downloadEntity.setCurrentDownLoadTime(NSTimeUtility.getCurrentTime());
		
		try {
			this.downloadDao.update(downloadEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		downloadObservable.dataBaseChanged();
	}
	
	/**
	 * 设置暂停
	 * @param _localPath
	 */
	public void setDownloadPause(String _localPath){
		DownloadEntity downloadEntity = this.getDownloadEntityByLocalPath(_localPath);
		if(downloadEntity!=null){
			downloadEntity.setDownloadPause(true);

			try {
				this.downloadDao.update(downloadEntity);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Observers are notified even when no record matched _localPath; setDownloadResume does
		// the same.
		downloadObservable.dataBaseChanged();
	}
	
	/**
	 * 恢复下载
	 * @param _localPath
	 */
	public void setDownloadResume(String _localPath){
		DownloadEntity downloadEntity = this.getDownloadEntityByLocalPath(_localPath);
		if(downloadEntity!=null){
			downloadEntity.setDownloadPause(false);
			
			try {
				this.downloadDao.update(downloadEntity);
			} catch (SQLException e) {
				e.printStackTrace();
			}		}
		downloadObservable.dataBaseChanged();
	}
	
	/**
	 * 查询所有下载列表
	 * @return
	 */
	public List<DownloadEntity> queryForall(){
		NSLog.d("------DownloadDao---queryForall--->>>>执行");//XDebug
		List<DownloadEntity> list_all =new ArrayList<DownloadEntity>();
		try {
			list_all.addAll(this.downloadDao.queryBuilder()
			                             .orderBy("id", false).distinct().query());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list_all;
	}
	
	/**
	 * 查询正在下载的列表
	 * @return
	 */
	public List<DownloadEntity> queryForDownloading(){
		NSLog.d("------DownloadDao---queryForall--->>>>执行");//XDebug
		List<DownloadEntity> list_all =new ArrayList<DownloadEntity>();
		try {
			QueryBuilder<DownloadEntity, Integer> queryBuilder = this.downloadDao.queryBuilder();
			// Filters on the downloadFinish column, so rows finished through setDownloadFinish
			// leave this list and appear in queryForDownloaded instead.
			queryBuilder.orderBy("id", false).where().eq("downloadFinish", false);
			list_all.addAll(this.downloadDao.query(queryBuilder.prepare()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list_all;
	}
	
	/**
	 * 查询下载完成列表
	 * @return
	 */
	public List<DownloadEntity> queryForDownloaded(){
		NSLog.d("------DownloadDao---queryForall--->>>>执行");//XDebug
		List<DownloadEntity> list_all =new ArrayList<DownloadEntity>();
		try {
			QueryBuilder<DownloadEntity, Integer> queryBuilder = this.downloadDao.queryBuilder();
			queryBuilder.orderBy("id", false).where().eq("downloadFinish", true);
			list_all.addAll(this.downloadDao.query(queryBuilder.prepare()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list_all;
	}
	
	
	/**
	 * 这个文件是否已经在下载列表
	 * @param _webPath 
	 * @return
	 */
	public boolean isWebFileDownloading(String _webPath){
		DownloadEntity downloadEntity = null;
		try {
			QueryBuilder<DownloadEntity, Integer> queryBuilder = this.downloadDao.queryBuilder();
			queryBuilder.orderBy("id", false);
			// Returns true only if an unfinished record exists for this web path; an earlier
			// finished download of the same URL does not count. A row with an id of 0 or below is
			// treated as absent.
			queryBuilder.where().eq("webpath", _webPath)
			                    .and().eq("downloadFinish", false);
			downloadEntity =this.downloadDao.queryForFirst(queryBuilder.prepare());
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return ( downloadEntity!=null && downloadEntity.getId()>0);
	}
	
	/**
	 * 这个文件是否已经添加到下载列表
	 * @param _localPath 
	 * @return
	 */
	public boolean isFileHasAddDownload(String _localPath){
		DownloadEntity downloadEntity = null;
		try {
			QueryBuilder<DownloadEntity, Integer> queryBuilder = this.downloadDao.queryBuilder();
			queryBuilder.orderBy("id", false);
			// Matches any record for the local path, finished or not, unlike the two web-path
			// checks.
			queryBuilder.where().eq("localpath", _localPath);
			downloadEntity = this.downloadDao.queryForFirst(queryBuilder.prepare());
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return ( downloadEntity!=null && downloadEntity.getId()>0);
	}
	
	/**
	 * 这个文件是否已经下载完成
	 * @param _webPath 
	 * @return
	 */
	public boolean isWebFileDownloaded(String _webPath){
		DownloadEntity downloadEntity = null;
		try {
			QueryBuilder<DownloadEntity, Integer> queryBuilder = this.downloadDao.queryBuilder();
			queryBuilder.orderBy("id", false);
			queryBuilder.where().eq("webpath", _webPath)
			                    .and().eq("downloadFinish", true);
			downloadEntity = this.downloadDao.queryForFirst(queryBuilder.prepare());
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return ( downloadEntity!=null && downloadEntity.getId()>0);
	}
	
	/**
	 * 通过本地路径获取下载实体
	 * @param _localPath
	 * @return
	 */
	public DownloadEntity getDownloadEntityByLocalPath(String _localPath){
		DownloadEntity downloadEntity = null;
		try {
			QueryBuilder<DownloadEntity, Integer> queryBuilder = this.downloadDao.queryBuilder();
			// When several rows share one local path, the one with the highest id wins, and update
			// and the state methods act only on that row.
			queryBuilder.orderBy("id", false);
			queryBuilder.where().eq("localpath", _localPath);
			downloadEntity = this.downloadDao.queryForFirst(queryBuilder.prepare());
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return downloadEntity;
	}
	
	/**
	 * 通过本地路径删除文件
	 * @param _localPath
	 * @return
	 */
	public boolean deleteByLocalPath(String _localPath){
		// Observers are notified only when at least one row was deleted; a path with no rows
		// returns false without a notification.
		DeleteBuilder<DownloadEntity, Integer> deleteBuilder = this.downloadDao.deleteBuilder();
		try {
			deleteBuilder.where().eq("localpath", _localPath);
			int result = this.downloadDao.delete(deleteBuilder.prepare());
			if(result>0){
				downloadObservable.dataBaseChanged();
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 通过网络路径获取文件下载的次数用于区分同名文件
	 * @param _webpath
	 * @return
	 */
	public int getDownloadCountByWebPath(String _webpath){
		List<DownloadEntity> list_all =new ArrayList<DownloadEntity>();
		try {
			QueryBuilder<DownloadEntity, Integer> queryBuilder = this.downloadDao.queryBuilder();
			queryBuilder.orderBy("id", true);
			queryBuilder.where().eq("webpath", _webpath);
			list_all.addAll(this.downloadDao.query(queryBuilder.prepare()));
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// Stays 0 when this URL has never been added.
		int count = 0;
		if(list_all.size() != 0){
			String lastLocalPath = list_all.get(list_all.size()-1).getLocalpath();
			if(!TextUtils.isEmpty(lastLocalPath) 
					&& lastLocalPath.contains("(")
					&& lastLocalPath.contains(")")
					&& lastLocalPath.length()>=7){
				//判断最大的标记号是否大于数组大小
				String count_string = lastLocalPath.substring(lastLocalPath.length()-6, lastLocalPath.length()-5);
				count = CommonUtility.StrToInt(count_string);
				// The result is never below the row count. With mark 2 and three rows it returns
				// 3; with mark 2 and two rows it returns 3 as well.
				if(count < list_all.size()){
					count = list_all.size();
				}else{
					count++;
				}
			}else {
				count = list_all.size();
			}
		}
		return count;
	}
	
    /**
     * setChanged must come before notifyObservers, because Observable skips notification while its
     * changed flag is unset; notifyObservers then clears the flag again.
     */
    public static class DownloadObservable extends Observable{
        public void dataBaseChanged(){
            setChanged();
            notifyObservers();
        }
     
    }
}
