/*
 * Reads screen metrics from the WindowManager's default display. Width and height come from the
 * display's direct getters, and density comes from filled DisplayMetrics, falling back to 1.0 if
 * any exception occurs.
 */
package com.calmevik.Pub;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Utils {
	/** 
     * 获取屏幕尺寸的宽度 
     *  
     * @param context 
     * @return screenWidth 
     */ 
    public static int getScreenWidth(Context context) { 
        WindowManager manager = (WindowManager) context.getSystemService( 
                Context.WINDOW_SERVICE); 
        // getWidth and getHeight are deprecated in newer APIs, hence the suppression.
        @SuppressWarnings("deprecation")
		Display display = manager.getDefaultDisplay(); 
        return display.getWidth(); 
    } 
    /** 
     * 获取屏幕尺寸的高度 
     *  
     * @param context 
     * @return screenHeight
     */ 
    public static int getScreenHeight(Context context) { 
        WindowManager manager = (WindowManager) context.getSystemService( 
                Context.WINDOW_SERVICE); 
        @SuppressWarnings("deprecation")
		Display display = manager.getDefaultDisplay(); 
        return display.getHeight(); 
    } 
    
    /** 
     * 获取密度 
     *  
     * @param context 
     * @return 屏幕密度，出错时为1.0
     */ 
    public static float getScreenDensity(Context context) { 
        try { 
            DisplayMetrics dm = new DisplayMetrics(); 
            WindowManager manager = (WindowManager) context.getSystemService( 
                    Context.WINDOW_SERVICE); 
            // getMetrics fills dm in place; density is the display's scale factor relative to the
            // baseline density.
            manager.getDefaultDisplay().getMetrics(dm); 
            return dm.density; 
        } catch (Exception e) { 
        } 
        return 1.0f; 
    } 
    
    
}
