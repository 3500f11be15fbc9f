package com.veldatia.damon.activity;

import android.os.Bundle;

import com.veldatia.damon.R;

public class ContactUSActivity extends UIBaseActivity {

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_contact_us);
    }

}
