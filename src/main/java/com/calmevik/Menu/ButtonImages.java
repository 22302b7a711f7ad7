/*
 * Two fixed int tables that MenuTo indexes by each menu entry's image number: ButtonImages feeds
 * the grid and IcoImages feeds the list.
 */
package com.calmevik.Menu;

public class ButtonImages {
	/**
	 * Seven entries, so grid image numbers must be 0 to 6.
	 */
	public static final int[] ButtonImages = { 2130837572,
		2130837576, 2130837577,
		2130837578, 2130837579,
		2130837580, 2130837581};
	
	/**
	 * Thirty-two entries, so list image numbers must be 0 to 31.
	 */
	public static final int[] IcoImages = {2130837523, 2130837524, 2130837525,
															2130837526, 2130837527, 2130837528,
															2130837529, 2130837530, 2130837531,
															2130837532, 2130837533, 2130837534,
															2130837535, 2130837536, 2130837537,
															2130837538, 2130837539, 2130837540,
															2130837541, 2130837542, 2130837543,
															2130837544, 2130837545, 2130837546,
															2130837547, 2130837548, 2130837549,
															2130837550, 2130837551, 2130837552,
															2130837553, 2130837554};
}
