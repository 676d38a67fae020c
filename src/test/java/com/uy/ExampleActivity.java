package com.uy;

import android.app.Activity;
import android.os.Bundle;

import unnamed.PromoBanner;

/** The library's example: a host app's Activity that calls both helpers when it starts. */
public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegionNotice.showNoticeOnce(this);
        PromoBanner.showPromoOnce(this);
    }
}
