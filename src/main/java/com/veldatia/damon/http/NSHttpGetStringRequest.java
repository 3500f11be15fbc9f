/*
 * Volley GET request that returns the response as a string and sends the shared headers from
 * NSHttpUtility.getHeadValues.
 */
package com.veldatia.damon.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class NSHttpGetStringRequest extends StringRequest
{
	public NSHttpGetStringRequest(String url, Response.Listener<String> listener,Response.ErrorListener errorListener)
	{
		super(Method.GET, url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		// Volley asks for the headers when it sends the request.
		return NSHttpUtility.getHeadValues();
	}
}
