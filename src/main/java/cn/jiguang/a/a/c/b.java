/*
 * Gathers nine device and app attributes into a string map, keeps a copy of them in one
 * SharedPreferences file, and decides when to send them. c() is the entry point: when
 * cn.jiguang.b.a.d.d() allows it, it builds the current map with a(Context), loads the stored copy
 * into the static cache b on first use, and compares the two. When they differ, or
 * cn.jiguang.a.b.a.a() returns true, it wraps the map in a one-element JSON array and hands it to
 * o.a together with a c callback. access$4000 and a(Context, String) write into the same
 * preferences file that c() and b(Context) read from, keyed by entries of z.
 */
package cn.jiguang.a.a.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.jiguang.b.d.o;
import cn.jiguang.c.d;
import cn.jiguang.e.a;
import cn.jiguang.e.h;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b
{
	/**
	 * Log tag passed to d.c and d.i in this class.
	 */
	private static final String TAG = b.class.getSimpleName();

	/**
	 * Sixteen decoded strings; every index from 0 to 15 is used below as a preference key, map
	 * key, file name, format pattern or log text.
	 */
	static final String[] z;
	/**
	 * Process-wide cache of the stored attributes, filled once by c() and compared against each
	 * fresh map.
	 */
	static Map<String, String> b = null;

	// Decodes the key table: every char is XORed with a rotating five-value key, starting at the first char
	static
	{
		String[] encoded = new String[] {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for(int i = 0; i < encoded.length; i++)
		{
			char[] chars = encoded[i].toCharArray();
			int j = 0;
			do
			{
				int key;
				switch(j % 5)
				{
					case 0:
						key = 41;
						break;
					case 1:
						key = 86;
						break;
					case 2:
						key = 43;
						break;
					case 3:
						key = 4;
						break;
					default:
						key = 26;
						break;
				}
				chars[j] = (char)(key ^ chars[j]);
				j++;
			} while(j < chars.length);
			decoded[i] = new String(chars).intern();
		}
		z = decoded;
	}


	/**
	 * Builds the nine-entry map with keys taken from z. Any exception inside the try is logged and
	 * stops the remaining reads, so every attribute not yet read stays null and goes through the
	 * same h.a check as the rest.
	 */
	public static Map<String, String> a(Context context)
	{
		Map result = new HashMap();
		String deviceId = null;
		String imei = null;
		String sysAvailaSize = null;
		String osVersion = null;
		String deviceType = null;
		String language = null;
		String tz = null;
		String appId = null;
		String deviceBrand = null;

		try
		{
			deviceId = a.b();
			imei = a.a(context);
			// The pattern in z[15] sets how the number from a.s(context) is written as text.
			DecimalFormat decimalFormat = new DecimalFormat(z[15]);
			sysAvailaSize = decimalFormat.format(a.s(context));
			osVersion = Build.VERSION.RELEASE + "";
			deviceType = Build.MODEL;
			language = context.getResources().getConfiguration().locale.toString();
			deviceBrand = a.c(cn.jiguang.b.a_2.e, "");
			appId = a.f(cn.jiguang.b.a_2.e, "");
			TimeZone tzone = TimeZone.getDefault();
			// Integer division truncates to whole hours toward zero, so an offset of +5:30
			// (19800000 ms) gives 5 and -3:30 gives -3.
			long tzOffset = tzone.getRawOffset() / 3600000L;
			// In every branch tz becomes the plain decimal text of that hour count, for example
			// "5", "-3" or "0".
			if(tzOffset > 0L)
			{
				tz = tzOffset + "";
			} else if(tzOffset < 0L)
			{
				tz = tzOffset + "";
			} else
			{
				tz = tzOffset + "";
			}
		} catch (Exception e)
		{
			d.i(TAG, e.getMessage());
		}

		// Where h.a returns true for a value, an empty string is stored in its place.
		result.put(z[12], h.a(deviceId) ? "" : deviceId);
		result.put(z[13], h.a(imei) ? "" : imei);
		result.put(z[9], h.a(osVersion) ? "" : osVersion);
		result.put(z[3], h.a(language) ? "" : language);
		result.put(z[6], h.a(tz) ? "" : tz);
		result.put(z[5], h.a(deviceType) ? "" : deviceType);
		result.put(z[14], h.a(sysAvailaSize) ? "" : sysAvailaSize);
		result.put(z[8], h.a(deviceBrand) ? "" : deviceBrand);
		result.put(z[2], h.a(appId) ? "" : appId);
		return result;
	}

	/**
	 * Saves the whole string under z[0]. commit() writes synchronously before returning.
	 */
	public static void a(Context context, String deviceinfo)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(z[1], 0).edit();
		editor.putString(z[0], deviceinfo);
		editor.commit();
	}

	/**
	 * Writes every entry of the map into the preferences file in a single commit. A null or empty
	 * map writes nothing. Each value is cast to String, so a value of another type throws
	 * ClassCastException.
	 */
	static void access$4000(Context context, Map map)
	{
		if(map != null)
		{
			Set keySet = map.keySet();
			if(keySet != null && keySet.size() > 0)
			{
				SharedPreferences.Editor editor = context.getSharedPreferences(z[1], 0).edit();
				for(String key : (Set<String>)keySet)
				{
					editor.putString(key, (String)map.get(key));
				}
				editor.commit();
			}
		}
	}

	/**
	 * Returns the string saved by a(Context, String), or null when nothing has been saved.
	 */
	public static String b(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(z[1], 0);
		return prefs.getString(z[0], null);
	}

	// True when nothing is stored yet or the current info differs from the stored one
	static boolean b(Map<String, String> cInfo, Map<String, String> cachedInfo)
	{
		return cachedInfo == null || cachedInfo.isEmpty() || !cInfo.equals(cachedInfo);
	}

	/**
	 * Runs the collect, compare and send cycle described at the top of the file. It returns
	 * without sending when the gate is off or the fresh map is empty.
	 */
	public static void c(Context context)
	{
		d.c(TAG, z[11]);
		if(cn.jiguang.b.a.d.d())
		{
			Map deviceInfo = a(context);
			if(deviceInfo != null && !deviceInfo.isEmpty())
			{
				// Only the first call in a process reads the preferences; later calls compare
				// against this same map object.
				if(b == null)
				{
					HashMap storedInfo = new HashMap();
					SharedPreferences prefs = context.getSharedPreferences(z[1], 0);
					String storedDeviceId = prefs.getString(z[12], null);
					String storedImei = prefs.getString(z[13], null);
					String storedLanguage = prefs.getString(z[3], null);
					String storedOsVersion = prefs.getString(z[9], null);
					String storedTz = prefs.getString(z[6], null);
					String storedDeviceType = prefs.getString(z[5], null);
					String storedSysAvailaSize = prefs.getString(z[14], null);
					String storedDeviceBrand = prefs.getString(z[8], null);
					String storedAppId = prefs.getString(z[2], null);
					storedInfo.put(z[12], h.a(storedDeviceId) ? "" : storedDeviceId);
					storedInfo.put(z[13], h.a(storedImei) ? "" : storedImei);
					storedInfo.put(z[9], h.a(storedOsVersion) ? "" : storedOsVersion);
					storedInfo.put(z[3], h.a(storedLanguage) ? "" : storedLanguage);
					storedInfo.put(z[6], h.a(storedTz) ? "" : storedTz);
					storedInfo.put(z[5], h.a(storedDeviceType) ? "" : storedDeviceType);
					storedInfo.put(z[14], h.a(storedSysAvailaSize) ? "" : storedSysAvailaSize);
					storedInfo.put(z[8], h.a(storedDeviceBrand) ? "" : storedDeviceBrand);
					storedInfo.put(z[2], h.a(storedAppId) ? "" : storedAppId);
					b = storedInfo;
				}

				// Sends when the attributes changed since the stored copy, or whenever
				// cn.jiguang.a.b.a.a() returns true, even if nothing changed.
				if(b(deviceInfo, b) || cn.jiguang.a.b.a.a())
				{
					try
					{
						// The object holds the fresh map plus two extra fields, z[7] set from
						// cn.jiguang.b.a.a.q() and z[10] set to z[4]. The callback gets the same
						// fresh map and the context.
						JSONObject object = new JSONObject(deviceInfo);
						object.put(z[7], cn.jiguang.b.a.a.q());
						object.put(z[10], z[4]);
						JSONArray array = new JSONArray();
						array.put(object);
						o.a(context, array, new c(deviceInfo, context));
					} catch (JSONException e)
					{
						// A JSON failure is only logged, and nothing is sent on this call.
						d.i(TAG, e.getMessage());
					}

				}
			}
		}
	}
}
