package com.evririo.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseObject;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Shared settings and state: the categories, the Parse classes and keys, the ad network ids and
 * indexes loaded by the splash, and the house ads.
 */
public class Utils {
	// Element names in the recipe XML and folder names in assets, in the order of the category rows.
	public static String[] categories = { "Breakfast", "Soup", "Dessert" };

	public static ArrayList<AdsObject> AdsList;
	public static ArrayList<ParseObject> ParseObjectList;

	public static boolean HideAds = false;

	// Active index of each network, -1 when the settings do not name it.
	public static int ADMOB = -1;
	public static int STARTAPP = -1;
	public static int APPNEXT = -1;

	public static String ADMOB_FULL = "";
	public static String STARTAPP_APP = "";
	public static String STARTAPP_DEV = "";
	public static String APPNEXT_ID = "";

	// Recipe lists opened between two interstitials.
	public static int MAX_COUNT_EVENT;

	public static final String ADS_TABLE = "AdsSetting";
	public static final String CLASS_NAME = "HouseAds";
	public static final String APP_ID = "YOUR_PARSE_APPLICATION_ID";
	public static final String CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";

	public static void ShowToast(Context context, String message, boolean isLong) {
		Toast.makeText(context, message,
				isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the store page of PackageName, or the web store page when no store app answers.
	 */
	public static void OpenStoreLink(Context context, String PackageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + PackageName)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ PackageName)));
		}
	}

	/**
	 * Parses an XML stream. Returns null when it cannot be read or parsed.
	 */
	public static Document getDomElement(InputStream inputStream) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(inputStream);
		} catch (Exception e) {
			Log.e("#Error XML", "" + e.getMessage());
			return null;
		}
	}
}
