/*
 * Stand-in for the Parse SDK's ParseACL: the settings are kept, nothing more.
 */
package com.parse;

public class ParseACL {
	static ParseACL defaultACL;
	static boolean withAccessForCurrentUser;

	boolean publicReadAccess;

	public void setPublicReadAccess(boolean allowed) {
		publicReadAccess = allowed;
	}

	public static void setDefaultACL(ParseACL acl, boolean withAccessForCurrentUser) {
		defaultACL = acl;
		ParseACL.withAccessForCurrentUser = withAccessForCurrentUser;
	}
}
