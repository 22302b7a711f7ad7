/*
 * Splash activity that shows the logo layout and then finishes itself after 2000 ms through a
 * main-thread Handler, uncovering the activity beneath it.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * 启动画面，显示片刻后自行关闭，露出主菜单
 */
public class Logo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Logo.this.finish();
			}
		}, 2000);
	}
}
