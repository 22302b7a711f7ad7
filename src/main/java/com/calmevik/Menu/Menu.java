/*
 * Holds one menu entry's title, memo and image text for MenuTo, and each property has a same-named
 * getter and setter overload.
 */
package com.calmevik.Menu;

public class Menu {
	
	private String _title;
	private String _memo;
	/**
	 * Digits as text, which MenuTo parses into an index for one of the ButtonImages tables.
	 */
	private String _image;
	
	public Menu() {
		
	}
	public Menu(String title, String memo, String image) {
		this._title = title;
		this._memo = memo;
		this._image = image;
	}
	


	
	public String Title() {
		return this._title;
	}
	public void Title(String title) {
		this._title = title;
	}
	

	public String Memo() {
		return this._memo;
	}
	public void Memo(String memo) {
		this._memo = memo;
	}
	

	public String Image() {
		return this._image;
	}
	public void Image(String image) {
		this._image = image;
	}

}
