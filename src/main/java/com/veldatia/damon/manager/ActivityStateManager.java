/*
 * Stores and reads a string of page state for each item through ActivityStateDao, behind one
 * eagerly created shared instance. init must run before setActivityState or
 * getActivityDetailState, because it creates the DAO they both use. setActivityState wraps the
 * item ID and data in an ActivityStateEntity and passes it to the DAO's add.
 */
package com.veldatia.damon.manager;

import android.content.Context;

import com.veldatia.damon.dao.ActivityStateDao;
import com.veldatia.damon.entity.ActivityStateEntity;

/**
 * 获取和设置activity详情页状态
 */

public class ActivityStateManager {

    private static final ActivityStateManager instance = new ActivityStateManager();

    private Context mContext;

    private ActivityStateDao activityStateDao;

    private ActivityStateManager() {

    }

    public static ActivityStateManager getInstance() {
        return instance;
    }

    public void init(Context context){
        mContext = context;
        activityStateDao = new ActivityStateDao(mContext);
    }

    public void setActivityState(String itemID , String objData){
        ActivityStateEntity entity = new ActivityStateEntity();
        entity.setItemID(itemID);
        entity.setObjData(objData);
        activityStateDao.add(entity);
    }

    public String getActivityDetailState(String itemID){
        return activityStateDao.queryForObjData(itemID);
    }
}
