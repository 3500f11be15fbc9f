package com.veldatia.damon.map;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.veldatia.damon.R;
import com.veldatia.damon.activity.UIBaseTitleActivity;
import com.veldatia.damon.annotation.DataType;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.annotation.GetIntentExtras;
import com.veldatia.damon.extra.BaiduMapActivityExtra;

/**
 * Shows the point passed in BaiduMapActivityExtra, centred and marked on the map.
 */
public class BaiduMapActivity extends UIBaseTitleActivity {

    @FindViewById(R.id.mv_content)
    private MapView mv_content;

    @GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "BaiduMapActivityExtra")
    private BaiduMapActivityExtra extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        autoInjectAllField();
        autoGetIntentExtras();
        // The left image of the title bar finishes the activity.
        initTitleBarByLableName();

        LatLng point = new LatLng(extra.getPointer_lat(), extra.getPointer_lng());
        mv_content.setCenter(point);
        mv_content.addMarker(point);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageEnd();
    }
}
