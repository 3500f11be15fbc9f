/*
 * Volley POST request that sends the given map as form parameters. It logs the URL, the params and
 * the response, and reports success or failure to an optional callback. Headers come from
 * NSHttpUtility.getHeadValues.
 */
package com.veldatia.damon.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldatia.damon.log.NSLog;

import java.util.Map;

public class NSVolleyPostRequest extends StringRequest
{
	private Map<String, String> params;

	public NSVolleyPostRequest(String url, Map<String, String> params,
			final NSVolleyResponseContent responseContent)
	{
		super(Method.POST, url, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				NSLog.d("------response------>>>>" + response);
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
					// As with the GET request, the error detail is dropped.
					responseContent.responseFail();
				}
			}
		});

		NSLog.d("------request------>>>>" + url);
		NSLog.d("------request------>>>>" + params);

		// Kept for getParams, which Volley calls after construction when it encodes the body.
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError
	{
		// Volley encodes these as the request body; with null or empty params no body is sent.
		return params;
	}

	public interface NSVolleyResponseContent
	{
		void responseSuccess(String response);

		void responseFail();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		return NSHttpUtility.getHeadValues();
	}
}
