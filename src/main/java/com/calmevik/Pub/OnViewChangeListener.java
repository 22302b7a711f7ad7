package com.calmevik.Pub;

/**
 * Callback that receives an int view value when the view changes.
 */
public interface OnViewChangeListener{
    public void OnViewChange(int view);
}
