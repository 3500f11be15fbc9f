/*
 * Volley GET request that appends the given params to the URL through
 * NSHttpUtility.createHttpGetUrl. It logs the request and response and forwards the outcome to an
 * optional callback. Headers come from NSHttpUtility.getHeadValues.
 */
package com.veldatia.damon.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldatia.damon.log.NSLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NSVolleyGetRequest extends StringRequest
{
	public NSVolleyGetRequest(String url,
			ConcurrentHashMap<String, String> params,
			final NSVolleyResponseContent responseContent)
	{
		super(Method.GET, NSHttpUtility.createHttpGetUrl(url, params),
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						NSLog.d("------response------>>>>" + response);
						// The callback may be null, in which case the response is only logged.
						if (responseContent != null)
						{
							responseContent.responseSuccess(response);
						}
					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						if (responseContent != null)
						{
							// The VolleyError is not passed on; callers learn only that the
							// request failed.
							responseContent.responseFail();
						}
					}
				});
		
		// The URL is built a second time for logging.
		NSLog.d("------request------>>>>" + NSHttpUtility.createHttpGetUrl(url, params));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		return NSHttpUtility.getHeadValues();
	}

	/**
	 * Separate from the same-shaped interface in NSVolleyPostRequest, so an implementation of one
	 * cannot be passed to the other.
	 */
	public interface NSVolleyResponseContent
	{
		void responseSuccess(String response);

		void responseFail();
	}
}
