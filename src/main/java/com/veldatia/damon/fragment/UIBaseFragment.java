/*
 * Base for fragments that build their view in onCreateViewSafe and then run the initCtrolAndSkin
 * hook on it. It adds helpers for toasts, click listeners, starting activities and filling
 * annotated view fields by reflection. The host activity is stored on attach, and the toast
 * helpers check it for null before use.
 */
package com.veldatia.damon.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veldatia.damon.annotation.FindViewById;

import java.lang.reflect.Field;

public abstract class UIBaseFragment extends Fragment
{

	protected FragmentActivity mActivity;

	protected Fragment mFragment;
	
	protected ProgressDialog progressDialog;

	public abstract View onCreateViewSafe(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = onCreateViewSafe(inflater, container, savedInstanceState);
		// Runs after the subclass has built its view, so overrides can look up child views.
		initCtrolAndSkin(v);
		return v;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host is a FragmentActivity.
		mActivity = (FragmentActivity) activity;
	}

	protected void initCtrolAndSkin(View v)
	{
	}

	protected void initView(View view)
	{
	}

	protected void startActivityFromFragment(Bundle bundle, Class tarActivity)
	{
		Intent intent = new Intent(mActivity, tarActivity);
		intent.putExtras(bundle);
		if (mActivity != null)
		{
			// A request code of -1 means no result is returned to this fragment.
			mActivity.startActivityFromFragment(this, intent, -1);
		}
	}
	
	protected void showToast(String msg)
	{
		if(mActivity != null)
		{
			Toast.makeText(mActivity, msg,	Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void showToast(int msg)
	{
		if(mActivity != null)
		{
			Toast.makeText(mActivity, msg,	Toast.LENGTH_SHORT).show();
		}
	}
	
	public void setOnCilicks(View.OnClickListener onClickListener,
			View... views)
	{
		for (View view : views)
		{
			view.setOnClickListener(onClickListener);
		}
	}
	
	/**
	 * Only fields declared on the runtime class itself are scanned, not those of its superclasses.
	 * Ids of zero or less are skipped, and an id not found in the view sets the field to null.
	 */
	public void autoInjectAllField(View view)
	{
		try
		{
			Class<?> clazz = getClass();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields)
			{
				if (field.isAnnotationPresent(FindViewById.class))
				{
					FindViewById inject = field
							.getAnnotation(FindViewById.class);
					int id = inject.value();
					if (id > 0)
					{
						field.setAccessible(true);
						// A field whose type does not match the found view throws
						// IllegalArgumentException, caught below, which ends the loop for all
						// remaining fields.
						field.set(this, view.findViewById(id));
					}
				}
			}
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
	}
}
