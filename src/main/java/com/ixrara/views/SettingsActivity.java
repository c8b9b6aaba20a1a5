/*
 * Lets the user enter the server base URL and keeps it only after the server answers a test call.
 * Save starts TestAsyncTask, which sends the username and password from the launching intent to
 * the URL plus the API_TEST path. ResponseParser turns the reply into a ServerResponse. A true
 * status stores the URL and moves on to LoginActivity; any other outcome clears the stored URL and
 * shows an error.
 */
package com.ixrara.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrara.constant.AppConstants;
import com.ixrara.entity.ServerResponse;
import com.ixrara.network.WSClient;
import com.ixrara.storage.AppPreferences;
import com.ixrara.util.CommonUtils;
import com.ixrara.util.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import salesorder.PadminiSales.R;

public class SettingsActivity extends Activity {
	private static final String TAG = "SettingsActivity";
	private EditText editTextServerUrl;
	private Button btnSave;
	/**
	 * Taken from the launching intent and sent as-is in the test request; they stay null when
	 * those extras are absent.
	 */
	private String username;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		init();

		Intent intent = getIntent();
		if (intent != null) {
			username = intent.getStringExtra(AppConstants.KEY_USERNAME);
			password = intent.getStringExtra(AppConstants.KEY_PASSWORD);
		}
	}

	private void init() {
		editTextServerUrl = findViewById(R.id.editTextServerUrl);
		String url = new AppPreferences(this).getString(AppConstants.PREF_KEY_SERVER_URL, null);
		
		if(TextUtils.isEmpty(url))
			editTextServerUrl.append("https://");
		else
			editTextServerUrl.append(url);
		
		btnSave = findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Trimmed before the check, so a blank entry counts as empty; a field holding only
				// the prefix is not empty and goes on to the test.
				String url = editTextServerUrl.getText().toString().trim();
				if (TextUtils.isEmpty(url))
					CommonUtils.showErrorDialog(SettingsActivity.this, getResources().getString(R.string.msg_enter_url));
				else 
					validateNSaveServerURL(url);
			}
		});
	}
	
	private void validateNSaveServerURL(String url) {
		TestAsyncTask asyncTask = new TestAsyncTask(url);
		asyncTask.execute();
	}

	/**
	 * Holds the URL under test, which is written to preferences only after the server confirms it.
	 */
	private class TestAsyncTask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressDialog;
		private String url;

		public TestAsyncTask(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = CommonUtils.showProgressBar(SettingsActivity.this, getResources()
					.getString(R.string.title_logging_in), getResources().getString(
					R.string.msg_please_wait_validating_api), false);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Any exception from the client is printed and leaves response null, and the post step
			// then takes the failure path.
			String response = null;
			try {
				WSClient client = new WSClient(SettingsActivity.this, true, true);

				List<NameValuePair> valuePairs = new ArrayList<NameValuePair>(2);

				valuePairs.add(new BasicNameValuePair("user_id", username));
				valuePairs.add(new BasicNameValuePair("password", password));

				// Form-encodes the two pairs with the app's default charset, for example
				// user_id=a&password=b.
				String request = URLEncodedUtils.format(valuePairs, AppConstants.DEFAULT_CHARSET);

				// The test path is appended directly to the typed URL, with no separator added
				// here.
				response = client.testAPI(url + AppConstants.API_TEST, request);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			ServerResponse resp = ResponseParser.parseResponse(result);

			AppPreferences preferences = new AppPreferences(SettingsActivity.this);

			if (resp != null) {

				// On success the URL is saved before LoginActivity starts, and finish removes this
				// screen from the back stack.
				if (resp.isStatus()) {
					
					Toast.makeText(SettingsActivity.this, getResources().getString(R.string.success), Toast.LENGTH_LONG).show();

					preferences.putString(AppConstants.PREF_KEY_SERVER_URL, url);

					Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Both failure branches clear the stored URL, so a URL saved earlier is
					// dropped too, and the next init prefills only the prefix.
					preferences.putString(AppConstants.PREF_KEY_SERVER_URL, null);
					CommonUtils.showAlertDialog(SettingsActivity.this, getResources().getString(R.string.error),
							getResources().getString(R.string.error_unable_to_connect_server));
				}
			} else {
				preferences.putString(AppConstants.PREF_KEY_SERVER_URL, null);
				CommonUtils.showAlertDialog(SettingsActivity.this, getResources().getString(R.string.error),
						getResources().getString(R.string.error_unable_to_connect_server));
			}
		}
	}
}
