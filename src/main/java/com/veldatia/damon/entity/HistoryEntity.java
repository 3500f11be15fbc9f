package com.veldatia.damon.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * ORMLite-mapped product the user looked at. HistoryDao keeps one row per productID; the rows are
 * also handed to the page as JSON, so the field names are its keys.
 */
public class HistoryEntity
{
	@DatabaseField(generatedId = true,useGetSet=true)
	private int id;
	
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String productID;
	
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String imgURL;
	
	@DatabaseField(dataType = DataType.STRING,useGetSet=true)
	private String productName;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getProductID()
	{
		return productID;
	}

	public void setProductID(String productID)
	{
		this.productID = productID;
	}

	public String getImgURL()
	{
		return imgURL;
	}

	public void setImgURL(String imgURL)
	{
		this.imgURL = imgURL;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}
}
