/*
 * Contact screen. On creation it only sets the activity_contact_us layout after the base
 * activity's setup.
 */
package com.veldatia.damon.activity;

import android.os.Bundle;

import com.veldatia.damon.R;

public class ContactUSActivity extends UIBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }

}
