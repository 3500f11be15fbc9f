/*
 * Stores HistoryEntity rows through an ORMLite DAO taken from the shared OrmDBHelper. add keeps
 * one row per productID by deleting earlier rows for that product before inserting. update writes
 * back an entity, and queryForall lists rows with the highest ids first. Every SQL error is
 * printed and swallowed.
 */
package com.veldatia.damon.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.veldatia.damon.db.OrmDBHelper;
import com.veldatia.damon.entity.HistoryEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
	private Context context;
	private OrmDBHelper helper;
	private Dao<HistoryEntity,Integer> historyDao;
	public HistoryDao(Context _context){
		this.context = _context;
		
		this.helper = OrmDBHelper.getHelper(context);
		try {
			this.historyDao = this.helper.getDao(HistoryEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加记录
	 * @param _historyEntity
	 */
	public void add(HistoryEntity _historyEntity){
		try {
			DeleteBuilder<HistoryEntity, Integer> deleteBuilder = this.historyDao.deleteBuilder();
			deleteBuilder.where().eq("productID", _historyEntity.getProductID());
			this.historyDao.delete(deleteBuilder.prepare());
			
			this.historyDao.create(_historyEntity);
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 更新历史的信息
	 * @param _historyEntity
	 */
	public void update(HistoryEntity _historyEntity){
		try {
			// ORMLite matches the row by the entity's id, so the entity needs the id of an
			// existing row, for example one returned by queryForall.
			this.historyDao.update(_historyEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询所有历史消息列表
	 */
	public List<HistoryEntity> queryForall(){
		List<HistoryEntity> list_all =new ArrayList<HistoryEntity>();
		
		QueryBuilder<HistoryEntity, Integer> queryBuilder = this.historyDao.queryBuilder();
		// distinct compares whole rows, and because id is among the selected columns it merges no
		// rows here.
		queryBuilder.orderBy("id", false).distinct();

		try {
			list_all.addAll(this.historyDao.query(queryBuilder.prepare()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list_all;
	}
}
