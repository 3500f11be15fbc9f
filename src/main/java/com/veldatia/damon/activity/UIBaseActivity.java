/*
 * Base activity for the app's screens. onCreate captures context references, the fragment manager
 * and the screen width. If the concrete class carries UseNetWork with value true, it also builds a
 * Volley request queue. Lifecycle callbacks keep an active flag, which the dialog helpers check so
 * they do nothing after onPause or onDestroy, and forward pause and resume to JPush. Fragments are
 * swapped into a container with fade animations, optionally onto the back stack. Reflection
 * helpers fill annotated fields from views or from the current intent; subclasses must call them
 * themselves, the view one after setContentView.
 */
package com.veldatia.damon.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.damon.R;
import com.veldatia.damon.annotation.DataType;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.annotation.GetIntentExtras;
import com.veldatia.damon.annotation.UseNetWork;
import com.veldatia.damon.dialog.UIProgressDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class UIBaseActivity extends AppCompatActivity {

	/**
	 * Raised in onCreate and on every onNewIntent; nothing in this class clears it, so resetting
	 * it is left to subclasses.
	 */
	protected boolean isNewIntent = false;
	private FragmentManager fragmentMgr;
	protected DisplayMetrics dm = new DisplayMetrics();
	protected int screenWidth;
	protected Context mContext;
	protected Context mAppContext;
	protected Activity mActivity;
	protected UIProgressDialog uiProgressDialog;
	protected ProgressDialog progressDialog;
	/**
	 * True from onCreate or onResume until the next onPause or onDestroy.
	 */
	private boolean isActive = true;
	protected RequestQueue requestQueue;
	/**
	 * Each listener sees every touch before normal dispatch.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
			10);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		mAppContext = this.getApplicationContext();
		isNewIntent = true;
		fragmentMgr = this.getSupportFragmentManager();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in physical pixels of the default display, measured once at creation.
		screenWidth = dm.widthPixels;
		isActive = true;
		// Must come after mActivity is assigned, because the Volley queue is built from it.
		isUseNetWork();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
	}

	/**
	 * 返回当前Activity是否活跃
	 */
	public boolean activityIsActive() {
		return isActive;
	}

	public interface MyOnTouchListener {
		public boolean onTouch(MotionEvent ev);
	}

	protected void initCtrolAndSkin() {

	}

	protected void getIntentParams() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, so autoGetIntentExtras reads the latest
		// extras instead of the launching ones.
		setIntent(intent);
		isNewIntent = true;
	}

	public void paddingData() {

	}

	public void initFragment(Fragment fragment, int containerid) {
		changeFragment(fragment, containerid, true);
	}

	public void changeFragment(Fragment fragment, int containerId,
			boolean init) {
		changeFragment(fragment, containerId, init, android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * With init true the replacement is pushed on the back stack, so backFragment or the Back key
	 * restores the previous fragment; with false it replaces without history.
	 */
	public void changeFragment(Fragment fragment, int containerId,
			boolean init, int fade_in, int fade_out) {
		FragmentTransaction ft = fragmentMgr.beginTransaction();
		ft.setCustomAnimations(fade_in, fade_out);
		ft.replace(containerId, fragment, fragment.getTag());
		if (init)
			ft.addToBackStack(null);
		// Unlike commit, this does not throw after onSaveInstanceState, but the change can be lost
		// if the activity is later restored.
		ft.commitAllowingStateLoss();
	}

	public void backFragment() {
		fragmentMgr.popBackStack();
	}

	public boolean fragmentStackEmpty() {
		return fragmentMgr.getBackStackEntryCount() == 0;
	}

	protected void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int msgid) {
		Toast.makeText(mContext, msgid, Toast.LENGTH_SHORT).show();
	}

	public void changeFragment(Fragment f) {
		changeFragment(f, R.id.fl_content, true);
	}

	/**
	 * Passes false, so no back stack entry is made, the opposite of initFragment(fragment,
	 * containerid).
	 */
	public void initFragment(Fragment f) {
		changeFragment(f, R.id.fl_content, false);
	}

	public void initFragment(Fragment f, boolean isAdd) {
		changeFragment(f, R.id.fl_content, isAdd);
	}

	protected void showProgressDialog() {
		// Skipped while paused or destroyed, since the active flag is false then.
		if (!activityIsActive() || mActivity == null)
			return;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mActivity);
		}
		progressDialog.setIndeterminate(false);
	}

	protected void showUIProgressDialog() {
		if (!activityIsActive() || mActivity == null)
			return;
		if (uiProgressDialog == null) {
			uiProgressDialog = new UIProgressDialog(mActivity);
		}
		uiProgressDialog.show();
	}

	protected void dismissUIProgressDialog() {
		if (uiProgressDialog != null && uiProgressDialog.isShowing())
			uiProgressDialog.dismiss();
	}

	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Return values are ignored, and the normal dispatch below runs after every listener.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}

	public void setOnCilicks(View.OnClickListener onClickListener, View... views) {
		for (View view : views) {
			view.setOnClickListener(onClickListener);
		}
	}

	public void loadData() {

	}

	/**
	 * Activity标注FindViewById方法SetContentView后调用
	 * */
	public void autoInjectAllField() {
		try {
			Class<?> clazz = this.getClass();
			// getDeclaredFields sees only fields declared in the concrete subclass, not in
			// intermediate base classes, so annotated fields must live there.
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById inject = field
							.getAnnotation(FindViewById.class);
					int id = inject.value();
					// Ids of zero or below are skipped, and a view not found leaves the field
					// unchanged.
					if (id > 0) {
						field.setAccessible(true);
						if (this.findViewById(id) != null)
							field.set(this, this.findViewById(id));
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在Activity标注GetIntentExtras注解 获取值
	 * */
	public void autoGetIntentExtras() {
		// The try surrounds the whole loop, so a field whose type doesn't match its DataType
		// throws and leaves all later fields unset.
		try {
			Class<?> clazz = this.getClass();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(GetIntentExtras.class)) {
					GetIntentExtras inject = field
							.getAnnotation(GetIntentExtras.class);
					String name = inject.keyName();
					DataType dataType = inject.getDataType();
					if (!TextUtils.isEmpty(name)) {
						field.setAccessible(true);
						switch (dataType) {
						case STRING:
							// A missing key yields null here, while the Double and Int cases fall
							// back to 0.0 and 0.
							field.set(this, getIntent().getStringExtra(name));
							break;
						case Double:
							field.set(this, getIntent().getDoubleExtra(name, 0.0));
							break;
						case Int:
							field.set(this, getIntent().getIntExtra(name, 0));
							break;
						case SerializableObject:
							field.set(this,
									getIntent().getSerializableExtra(name));
							break;
						default:
							break;
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public void isUseNetWork() {
		try {
			Class<?> clazz = this.getClass();
			// Read from the runtime class; without the annotation, or with value false,
			// requestQueue stays null.
			if (clazz.isAnnotationPresent(UseNetWork.class)) {
				UseNetWork useNetWork = clazz.getAnnotation(UseNetWork.class);
				boolean value = useNetWork.value();
				if (value)
					requestQueue = Volley.newRequestQueue(mActivity);

			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Reached only for touches no view consumed, so tapping empty space hides the soft
		// keyboard on ACTION_DOWN.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	public void closeInputMethod() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses mActivity, which is set in onCreate, so this must not be called earlier.
		if (mActivity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
