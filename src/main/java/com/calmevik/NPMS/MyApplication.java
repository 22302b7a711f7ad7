/*
 * Holds two static fields shared by the whole process: an integer-keyed string map and a boolean
 * flag.
 */
package com.calmevik.NPMS;

import android.app.Application;

import java.util.Map;

public class MyApplication extends Application {

	public static Map<Integer,String> picMap ;
	public static boolean SDStatus;
}
