// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): no map tiles here, so it draws a plain grid,
// a red circle per marker placed around the centre, and the centre coordinates as text.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View
{
	// Pixels (before density) per degree around the centre
	private static final float SCALE = 20000f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<LatLng> markers = new ArrayList<LatLng>();
	private LatLng center = new LatLng(0, 0);

	public MapView(Context context)
	{
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(Color.rgb(242, 239, 233));
	}

	public void setCenter(LatLng center)
	{
		this.center = center;
		invalidate();
	}

	public LatLng getCenter()
	{
		return center;
	}

	public void addMarker(LatLng point)
	{
		markers.add(point);
		invalidate();
	}

	public List<LatLng> getMarkers()
	{
		return markers;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		int width = getWidth();
		int height = getHeight();
		paint.setColor(Color.rgb(210, 206, 198));
		paint.setStrokeWidth(density);
		float step = 40 * density;
		for(float x = 0; x < width; x += step)
		{
			canvas.drawLine(x, 0, x, height, paint);
		}
		for(float y = 0; y < height; y += step)
		{
			canvas.drawLine(0, y, width, y, paint);
		}
		paint.setColor(Color.RED);
		for(LatLng marker : markers)
		{
			float x = width / 2f + (float)(marker.longitude - center.longitude) * SCALE * density;
			float y = height / 2f - (float)(marker.latitude - center.latitude) * SCALE * density;
			canvas.drawCircle(x, y, 8 * density, paint);
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(center.latitude + ", " + center.longitude, width / 2f, height - 16 * density, paint);
	}
}
