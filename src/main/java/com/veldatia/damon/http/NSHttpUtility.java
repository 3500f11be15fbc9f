package com.veldatia.damon.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared pieces of every request: the headers and the GET query string.
 */
public class NSHttpUtility
{
	/**
	 * A new map on every call, so a request may change its copy.
	 */
	public static Map<String, String> getHeadValues()
	{
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Charset", "UTF-8");
		headers.put("sourceType", "2");
		return headers;
	}

	/**
	 * url + "?" + URL-encoded k=v pairs joined by "&", e.g. a?readIDs=1%2C2. The url is returned
	 * unchanged when there are no params.
	 */
	public static String createHttpGetUrl(String url, Map<String, String> params)
	{
		if (params == null || params.isEmpty())
		{
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.contains("?") ? "&" : "?");
		boolean first = true;
		try
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				if (!first)
				{
					sb.append("&");
				}
				first = false;
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
