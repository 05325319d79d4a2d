/*
 * Contact screen: loads stored HTML into a WebView and wires five text views to email, dial and
 * chat actions. onCreate creates the analytics clients, inflates the layout, then calls initViews
 * before setListeners, since the listeners attach to views found in initViews. onClick routes each
 * view id to sendEmail, to callPhone with a key, or to msgToWhatsapp. callPhone gathers event data
 * from stored preferences inside a try block before opening the dialer.
 */
package com.dortavel.Me;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.R;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ContactUs extends BaseActivity2 {

	private Context mContext;
	private TextView tvSendEmail,
					tvCallPhone,
					tvCallPhone2,
					tvCallPhone1,
					tvShareWhatsApp;
	private WebView wvItem;
	final String mimeType = "text/html";
	final String encoding = "UTF-8";
	private FirebaseAnalytics mFirebaseAnalytics;
	AppEventsLogger appEventsLogger;
	private CleverTapAPI cleverTapDefaultInstance;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		appEventsLogger = AppEventsLogger.newLogger(this);
		setContentView(R.layout.contact_us);
		mContext = this;
		// Uses mContext, so the assignment above must come first.
		cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);
		initViews();
		setListeners();
	}

	@Override
	protected void initViews() {
		CommonUtils.setToolbar(ContactUs.this, "Contact us");
		wvItem = findViewById(R.id.wvItem);
		tvSendEmail = findViewById(R.id.tvSendEmail);
		tvCallPhone = findViewById(R.id.tvCallPhone);
		tvCallPhone2 = findViewById(R.id.tvCallPhone2);
		tvCallPhone1 = findViewById(R.id.tvCallPhone1);
		tvShareWhatsApp = findViewById(R.id.tvShareWhatsApp);
		// The markup is whatever string is stored in preferences under "contact_us". It is
		// rendered as HTML with empty base and history URLs.
		wvItem.loadDataWithBaseURL("", CommonUtils.getPreferencesString(mContext, "contact_us"),
				mimeType, encoding, "");
	}

	@Override
	protected void setListeners() {
		tvSendEmail.setOnClickListener(this);
		tvCallPhone.setOnClickListener(this);
		tvCallPhone1.setOnClickListener(this);
		tvCallPhone2.setOnClickListener(this);
		tvShareWhatsApp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id not listed below falls through with no action.
		switch (v.getId()) {
			case R.id.tvSendEmail:
				sendEmail();
				break;
			case R.id.tvCallPhone:
				// Each phone view passes a key that callPhone compares ignoring case to pick a
				// number.
				callPhone("maya");
				break;
			case R.id.tvCallPhone2:
				callPhone("ravi");
				break;
			case R.id.tvCallPhone1:
				callPhone("lena");
				break;
			case R.id.tvShareWhatsApp:
				msgToWhatsapp();
				break;
		}
	}

	public static String whatsappUrl() {
		// Builds the chat link with a fixed phone number and a single-space text parameter.
		// appendQueryParameter percent-encodes both values.
		Uri uri = Uri.parse("https://api.whatsapp.com/send")
				.buildUpon()
				.appendQueryParameter("phone", "+915550100002")
				.appendQueryParameter("text", " ")
				.build();
		// Round-trips through java.net.URL, which accepts only strings with a known protocol.
		return buildUrl(uri).toString();
	}

	/**
	 * Converts an Android Uri to a java.net.URL. On a MalformedURLException the stack trace is
	 * printed and null is returned.
	 */
	public static URL buildUrl(Uri uri) {
		URL url = null;
		try {
			url = new URL(uri.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}

	private void msgToWhatsapp() {
		// ACTION_VIEW on an https link lets the system choose any app registered for that link.
		Intent browseintent = new Intent(Intent.ACTION_VIEW,Uri.parse(whatsappUrl()));
		startActivity(browseintent);
	}

	/**
	 * Reports whether a package with the given name is installed; getPackageInfo throws
	 * NameNotFoundException when it is not.
	 */
	private boolean whatsappInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	private void callPhone(String name) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
// Starts empty; only the two keys matched below set a tel: URI.
String contact = "";
		if (name.equalsIgnoreCase("maya")) {
			contact = "tel:+915550100001";
		} else if (name.equalsIgnoreCase("lena")) {
			contact = "tel:+915550100002";
		}
		// The catch prints any exception, so a failure while gathering or sending analytics does
		// not stop the dial intent below.
		try {
			Bundle params = new Bundle();
			params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Contact us");
			// The preference under key "0" is sent as the user id, and "ll_height" as the
			// location, in each payload built below.
			params.putString("User id", CommonUtils.getPreferencesString(mContext, "0"));
			params.putString("phone_no", CommonUtils.getPreferencesString(mContext, "phone"));
			params.putString("location", CommonUtils.getPreferencesString(mContext, "ll_height"));
			params.putString("User_name", CommonUtils.getPreferencesString(mContext,
					"first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
			appEventsLogger.logEvent("Contact", Double.parseDouble(contact), params);
			Bundle firebaseParams = new Bundle();
			firebaseParams.putString("userID", CommonUtils.getPreferencesString(mContext, "0"));
			firebaseParams.putString("phone_no", CommonUtils.getPreferencesString(mContext, "phone"));
			firebaseParams.putString("location", CommonUtils.getPreferencesString(mContext, "ll_height"));
			firebaseParams.putString("User_name", CommonUtils.getPreferencesString(mContext,
					"first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
			mFirebaseAnalytics.logEvent("Contact_us", firebaseParams);
			HashMap<String, Object> objectHashMap = new HashMap<>();
			objectHashMap.put("User_name", CommonUtils.getPreferencesString(mContext, "first_name"
					) +" "+ CommonUtils.getPreferencesString(mContext, "last_name"));
			objectHashMap.put("User_id", CommonUtils.getPreferencesString(mContext, "0"));
			objectHashMap.put("user_id", CommonUtils.getPreferencesString(mContext, "0"));
			objectHashMap.put("phone_no", CommonUtils.getPreferencesString(mContext, "phone"));
			objectHashMap.put("email", CommonUtils.getPreferencesString(mContext, "email"));
			// The date is formatted as day-month-year.
			objectHashMap.put("date", CommonUtils.getCurrentDate("dd-MM-yyyy"));
			objectHashMap.put("location", CommonUtils.getPreferencesString(mContext, "ll_height"));
			cleverTapDefaultInstance.pushEvent("contact_us", objectHashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, so the dialer opens whatever the logging step did.
		callIntent.setData(Uri.parse(contact));
		startActivity(callIntent);
		// A further event goes to the app-wide tracker, with the stored user id and the tel URI
		// joined into its label string.
		AppController.getInstance().trackEvent("Contact us", " User id" + CommonUtils.getPreferencesString(mContext,
				"0") +  "phone number" + contact, "Contact us");

	}

	private void sendEmail() {
		Intent email = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle email messages.
		email.setType("message/rfc822");
		// Only the recipient is filled in; the user writes the subject and body.
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@healthora.example"});
		try {
			// If no app can take the intent, the exception is caught and a short toast says no
			// email client is installed.
			startActivity(Intent.createChooser(email, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
