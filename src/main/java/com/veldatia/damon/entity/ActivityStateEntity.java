package com.veldatia.damon.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * ORMLite-mapped state a page saved for one activity item. ActivityStateDao keeps one row per
 * itemID.
 */
public class ActivityStateEntity
{
	@DatabaseField(generatedId = true,useGetSet=true)
	private int id;
	
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String itemID;
	
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String objData;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getItemID()
	{
		return itemID;
	}

	public void setItemID(String itemID)
	{
		this.itemID = itemID;
	}

	public String getObjData()
	{
		return objData;
	}

	public void setObjData(String objData)
	{
		this.objData = objData;
	}
}
