/*
 * Stores and reads ActivityStateEntity rows through an ORMLite DAO that the constructor takes from
 * the shared OrmDBHelper. add replaces any rows with the same itemID before inserting.
 * queryForObjData reads back the objData of the newest row for an item. SQL failures are printed
 * and swallowed, so callers get null or an empty list instead of an exception.
 */
package com.veldatia.damon.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.veldatia.damon.db.OrmDBHelper;
import com.veldatia.damon.entity.ActivityStateEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActivityStateDao {
	private Context context;
	private OrmDBHelper helper;
	private Dao<ActivityStateEntity,Integer> activityStateDao;
	/**
	 * A getDao failure is only printed, which leaves activityStateDao null for every method below.
	 */
	public ActivityStateDao(Context _context){
		this.context = _context;
		
		this.helper = OrmDBHelper.getHelper(context);
		try {
			this.activityStateDao = this.helper.getDao(ActivityStateEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加记录
	 * @param _activityStateEntity
	 */
	public void add(ActivityStateEntity _activityStateEntity){
		try {
			// Deleting by itemID first makes the create below replace the stored state for that
			// item instead of adding a second row. The delete and the create do not run in one
			// transaction, so a failed create leaves the item with no row.
			DeleteBuilder<ActivityStateEntity, Integer> deleteBuilder = this.activityStateDao.deleteBuilder();
			deleteBuilder.where().eq("itemID", _activityStateEntity.getItemID());
			this.activityStateDao.delete(deleteBuilder.prepare());
			
			this.activityStateDao.create(_activityStateEntity);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 查询活动状态列表
	 */
	public List<ActivityStateEntity> queryForall(){
		List<ActivityStateEntity> list_all =new ArrayList<ActivityStateEntity>();
		
		QueryBuilder<ActivityStateEntity, Integer> queryBuilder = this.activityStateDao.queryBuilder();
		// Rows are ordered by id descending, so the highest ids come first. On a query error the
		// returned list is empty, never null.
		queryBuilder.orderBy("id", false).distinct();

		try {
			list_all.addAll(this.activityStateDao.query(queryBuilder.prepare()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list_all;
	}
	
	private ActivityStateEntity queryForItemID(String _itemID){
		QueryBuilder<ActivityStateEntity, Integer> queryBuilder = this.activityStateDao.queryBuilder();
		
		try {
			queryBuilder.where().eq("itemID",_itemID);
			queryBuilder.orderBy("id", false).distinct();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		ActivityStateEntity activityStateEntity = null;
		try {
			// queryForFirst returns the highest-id row for the item, or null when no row exists or
			// the query fails.
			activityStateEntity = this.activityStateDao.queryForFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return activityStateEntity;
	}
	
	/**
	 * Returns null both when no row exists for the item and when its stored objData is null, so a
	 * caller cannot tell these two cases apart.
	 */
	public String queryForObjData(String _itemID){
		ActivityStateEntity activityStateEntity = this.queryForItemID(_itemID);
		if(activityStateEntity!=null){
			return activityStateEntity.getObjData();
		}
		return null;
	}
}
