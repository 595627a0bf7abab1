/*
 * Runs two Parse loads in order before the main screen opens: GetAdsData reads this package's ad
 * configuration into Utils, and on success LoadData initialises Parse again with Utils.APP_ID and
 * Utils.CLIENT_KEY and runs LoadAdsAsync. Only when both succeed does MainActivity start and the
 * splash finish; either failure shows a toast and the splash stays open.
 */
package com.evririo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import com.evririo.dmggfy.R;
import com.evririo.helper.LoadAdsAsync;
import com.evririo.helper.Utils;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	int Count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		Count = 0;

		Parse.initialize(this,
				"YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");

		// New objects get public read access by default, and the true flag also grants the current
		// user access.
		ParseACL defaultACL = new ParseACL();
		defaultACL.setPublicReadAccess(true);
		ParseACL.setDefaultACL(defaultACL, true);

		new GetAdsData(new LoadAdsAsync.AsyncCallBack() {
			@Override
			public void OnSuccess() {
				LoadData();
			}

			@Override
			public void OnError() {
				Utils.ShowToast(getApplicationContext(),
						"Can not load database! Please check your network!",
						true);
			}
		}).execute();
	}

	private void LoadData() {
		// Parse is set up a second time, with the keys from Utils, before the ad list query runs.
		Parse.initialize(this, Utils.APP_ID, Utils.CLIENT_KEY);

		ParseACL defaultACL = new ParseACL();
		defaultACL.setPublicReadAccess(true);
		ParseACL.setDefaultACL(defaultACL, true);

		new LoadAdsAsync(new LoadAdsAsync.AsyncCallBack() {
			@Override
			public void OnSuccess() {
				// Call MainActivity class

				Intent i = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(i);
				// finish removes the splash so Back from the main screen does not return to it.
				finish();
			}

			@Override
			public void OnError() {
				Utils.ShowToast(getApplicationContext(),
						"Can not load database! Please check your network!",
						true);
			}
		}).execute();
	}

	class GetAdsData extends AsyncTask<Void, Void, Boolean> {
		LoadAdsAsync.AsyncCallBack Callback;

		public GetAdsData(LoadAdsAsync.AsyncCallBack OnCallBack) {
			this.Callback = OnCallBack;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Reset first so any network missing from this run stays off: MainActivity treats
				// an empty id or an index of -1 as off.
				Utils.STARTAPP_DEV = "";
				Utils.STARTAPP_APP = "";
				Utils.APPNEXT_ID = "";
				Utils.ADMOB_FULL = "";

				Utils.ADMOB = -1;
				Utils.STARTAPP = -1;
				Utils.APPNEXT = -1;

				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
						Utils.ADS_TABLE);

				// Only rows whose Package equals this app's package are read.
				query.whereEqualTo("Package", getApplicationInfo().packageName);
				List<ParseObject> ParseObjectList = query.find();

				Iterator<ParseObject> iter = ParseObjectList.iterator();
				ParseObject object;
				while (iter.hasNext()) {
					object = iter.next();
					try {

						String AdsData = object.getString("Ads");

						// The Ads column holds JSON whose data array lists one entry per network;
						// without data the null array makes the loop throw, and the catch below
						// logs it and skips the row.
						JSONObject jObject = new JSONObject(AdsData);
						JSONArray jsonArray = jObject.optJSONArray("data");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							int Type = jsonObject.getInt("type");
							int Active = jsonObject.getInt("active");
							String AppId = jsonObject.getString("app_id");
							String DevId = jsonObject.getString("dev_id");

							// A negative active disables the entry. Type 0 fills the ADMOB fields,
							// 1 the STARTAPP fields, 2 the APPNEXT fields, and -1 stores active as
							// MAX_COUNT_EVENT; a later entry of a type overwrites an earlier one.
							// With ADMOB active 1 and STARTAPP active 0, StartApp is tried first.
							if (Active >= 0) {
								if (Type == 0) {
									Utils.ADMOB_FULL = AppId;
									Utils.ADMOB = Active;
								} else if (Type == 1) {
									Utils.STARTAPP_APP = AppId;
									Utils.STARTAPP_DEV = DevId;
									Utils.STARTAPP = Active;
								} else if (Type == 2) {
									Utils.APPNEXT = Active;
									Utils.APPNEXT_ID = AppId;
								}else if(Type == -1){
									Utils.MAX_COUNT_EVENT = Active;
								}

								System.out.println("#Type " + Type + " AppId "
										+ AppId + " Active " + Active
										+ " DevId " + DevId);
							}
						}
					} catch (Exception e) {
						System.out.println("#Exception1 " + e.getMessage());
					}
				}
			} catch (ParseException e) {
				System.out.println("#Exception2 " + e.getMessage());
				// Only a failed query returns false; bad JSON in a row still ends in success.
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (this.Callback != null) {
				if (result) {
					this.Callback.OnSuccess();
				} else {
					this.Callback.OnError();
				}
			}
		}
	}
}
