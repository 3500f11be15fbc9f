package com.veldatia.damon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.veldatia.damon.entity.ActivityStateEntity;
import com.veldatia.damon.entity.DownloadEntity;
import com.veldatia.damon.entity.HistoryEntity;

import java.sql.SQLException;

/**
 * One helper for the whole app, so every DAO shares one database connection.
 */
public class OrmDBHelper extends OrmLiteSqliteOpenHelper
{
	private static final String DATABASE_NAME = "damon.db";
	private static final int DATABASE_VERSION = 1;

	private static OrmDBHelper instance;

	private OrmDBHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Holds the application context, so an Activity passed in is not kept alive.
	 */
	public static synchronized OrmDBHelper getHelper(Context context)
	{
		if (instance == null)
		{
			instance = new OrmDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
	{
		try
		{
			TableUtils.createTable(connectionSource, DownloadEntity.class);
			TableUtils.createTable(connectionSource, ActivityStateEntity.class);
			TableUtils.createTable(connectionSource, HistoryEntity.class);
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Drops every table and starts again: the rows are caches and download records only.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
	{
		try
		{
			TableUtils.dropTable(connectionSource, DownloadEntity.class, true);
			TableUtils.dropTable(connectionSource, ActivityStateEntity.class, true);
			TableUtils.dropTable(connectionSource, HistoryEntity.class, true);
		} catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
