/*
 * Holds one ad row read from Parse, including its click count.
 */
package com.evririo.helper;

import com.parse.ParseFile;

public class AdsObject {
	public String Title;
	public String Detail;
	public String Package;
	public int Click;
	public ParseFile Icon;
}
