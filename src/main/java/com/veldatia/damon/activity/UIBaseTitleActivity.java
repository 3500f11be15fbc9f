/*
 * Adds a title bar to the base activity. Subclasses call an initTitleBar variant after
 * setContentView to bind tb_content and set its title; only the String and label variants make the
 * left image finish the activity. It also offers launch helpers and page statistics reported to
 * StatService under the activity title.
 */
package com.veldatia.damon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.veldatia.damon.R;
import com.veldatia.damon.view.UITitleBar;

public class UIBaseTitleActivity extends UIBaseActivity {

	protected UITitleBar tb_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initTitleBar() {
		// If the layout has no tb_content view this yields null, and the overloads below then
		// throw on getTitleTextView.
		tb_content = (UITitleBar) this.findViewById(R.id.tb_content);
	}
	protected void initTitleBar(int title) {
		initTitleBar();
		tb_content.getTitleTextView().setText(title);
	}
	protected void initTitleBar(String title) {
		initTitleBar();
		tb_content.getTitleTextView().setText(title);
		tb_content.getLeftImageView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	protected void initTitleBarByLableName() {
		initTitleBar(getActivityLabelName());
	}
	public String getActivityLabelName() {
		// Unless setTitle was called, this is the activity's label.
		return this.getTitle().toString();
	}

	protected void toNextActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}

	protected void toNextActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

    /**
     * Meant to be paired with onPageEnd; both test the same title, so a page skipped here is also
     * skipped there.
     */
    public void onPageStart(){
        //statistics
        //页面名称为空时不统计
        if(!TextUtils.isEmpty(this.getTitle().toString())){
            StatService.onPageStart(this,getTitle().toString());
        }
    }
    //同上
    public void onPageEnd(){
        //statistics
        if(!TextUtils.isEmpty(this.getTitle().toString())) {
            StatService.onPageEnd(this, getTitle().toString());
        }
    }

}
