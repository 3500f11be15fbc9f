/*
 * Holds one latitude and longitude pair and is Serializable, so it can be carried as an Intent or
 * Bundle extra.
 */
package com.veldatia.damon.extra;

import java.io.Serializable;

public class BaiduMapActivityExtra implements Serializable,Cloneable
{
	private double pointer_lat;
	private double pointer_lng;

	/**
	 * Latitude is the first argument and longitude the second.
	 */
	public BaiduMapActivityExtra(double pointer_lat, double pointer_lng)
	{
		super();
		this.pointer_lat = pointer_lat;
		this.pointer_lng = pointer_lng;
	}

	public double getPointer_lat()
	{
		return pointer_lat;
	}

	public void setPointer_lat(double pointer_lat)
	{
		this.pointer_lat = pointer_lat;
	}

	public double getPointer_lng()
	{
		return pointer_lng;
	}

	public void setPointer_lng(double pointer_lng)
	{
		this.pointer_lng = pointer_lng;
	}
}
