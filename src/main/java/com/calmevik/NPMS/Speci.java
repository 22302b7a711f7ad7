/*
 * Shows the specification layout as a static screen with no state or logic.
 */
package com.calmevik.NPMS;

import android.app.Activity;
import android.os.Bundle;

public class Speci extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specification);
	}

}
