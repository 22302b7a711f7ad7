/*
 * Static screen: the activity only inflates the aboutme layout and has no behaviour of its own.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.os.Bundle;

/**
 * 关于：软件信息
 */
public class aboutme extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme);
	}
}
