/*
 * Turns button presses into SMS commands for the alarm panel of the selected profile, taken from
 * HomeAlarmApplication when the activity is created. Lock, unlock and home build a command from
 * the profile PIN, and the two custom buttons send their stored codes; each of these goes through
 * PrepareSMS, which checks the profile, phone number and PIN first. Codes carrying an "xx" tag
 * detour through askZoneNumber, which fills in the zone and calls PrepareSMS again. Sending
 * registers a sent and a delivered receiver that report the outcome as toasts; the pair is
 * unregistered before the next send and on destroy.
 */
package com.ixritec.alarm4home;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixritec.data.ProfileData;

public class HomeAlarmActivity extends Activity {
	Button buttonVisitUs;

	EditText userInput;

	ImageButton buttonLock;
	ImageButton buttonUnlock;
	ImageButton buttonHome;
	ImageButton button1;
	ImageButton button2;
	Button buttonAlarmSettings;
	TextView textProfileName;
	TextView textViewDescription;

	HomeAlarmApplication application;
	/**
	 * Selected profile, or null when none is selected; it is read in onCreate and not refreshed
	 * elsewhere in this class.
	 */
	ProfileData profile = null;

	/**
	 * Progress dialog shown while a command is being sent; the sent receiver dismisses it.
	 */
	ProgressDialog dialog;
	BroadcastReceiver sentReceiver;
	BroadcastReceiver deliveredReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		application = (HomeAlarmApplication) getApplication();
		profile = application.getCurProfile();
		initialize();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		unregisterSmsReceivers();
		super.onDestroy();
	}

	/**
	 * Both receivers are created together in PrepareSMS, so checking sentReceiver alone decides
	 * whether the pair is registered.
	 */
	private void unregisterSmsReceivers() {
		if (sentReceiver != null) {
			unregisterReceiver(sentReceiver);
			unregisterReceiver(deliveredReceiver);
		}
	}

	public void initialize() {
		setContentView(R.layout.main_screen);

		// Visit us button
		buttonVisitUs = (Button) findViewById(R.id.buttonVisitUs);

		// Controls
		buttonLock = (ImageButton) findViewById(R.id.buttonLock);
		buttonUnlock = (ImageButton) findViewById(R.id.buttonUnlock);
		buttonHome = (ImageButton) findViewById(R.id.buttonHome);

		button1 = (ImageButton) findViewById(R.id.button1);
		button2 = (ImageButton) findViewById(R.id.button2);
		textViewDescription = (TextView) findViewById(R.id.textViewDescription);

		// Settings button
		buttonAlarmSettings = (Button) findViewById(R.id.buttonAlarmSettings);

		// Alarm model text
		textProfileName = (TextView) findViewById(R.id.textProfileName);

		// Buttons control

		// Lock button
		buttonLock.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (profile == null) {
					ShowAlert(v.getResources().getString(
							R.string.alarm_model_not_set));
				} else {
					// With PIN 1234 the message is "password1234armaway", which PrepareSMS sends
					// without a zone prompt.
					PrepareSMS("password" + profile.pin_code + "armaway");
				}
			}
		});

		// Unlock button
		buttonUnlock.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (profile == null) {
					ShowAlert(v.getResources().getString(
							R.string.alarm_model_not_set));
				} else {
					PrepareSMS("password" + profile.pin_code + "disarm");
				}
			}
		});

		// Home button
		buttonHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (profile == null) {
					ShowAlert(v.getResources().getString(
							R.string.alarm_model_not_set));
				} else {
					PrepareSMS("password" + profile.pin_code + "armstay");
				}
			}
		});

		// Button 1
		if (profile != null && profile.button1_code.length() != 0) {
			// Shows the assigned-state image when the profile already has a button 1 code;
			// otherwise the layout's default image stays.
			button1.setImageResource(R.drawable.button_round_1_select);
		}
		button1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A missing profile and an empty code give the same message.
				if (profile == null)
					ShowAlert(v.getResources()
							.getString(
									R.string.button_1_has_not_been_assigned_any_function));
				else if (profile.button1_code.length() == 0) {
					ShowAlert(v.getResources()
							.getString(
									R.string.button_1_has_not_been_assigned_any_function));
				} else {
					PrepareSMS(profile.button1_code);
				}
			}
		});

		// Button 2
		if (profile != null && profile.button2_code.length() != 0) {
			button2.setImageResource(R.drawable.button_round_2_select);
		}
		button2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (profile == null)
					ShowAlert(v
							.getResources()
							.getString(
									R.string.button_2_has_not_been_assigned_any_function));
				else if (profile.button2_code.length() == 0) {
					ShowAlert(v.getResources()
							.getString(
									R.string.button_2_has_not_been_assigned_any_function));
				} else {
					PrepareSMS(profile.button2_code);
				}
			}
		});

		// Make it scrollable
		textViewDescription.setMovementMethod(new ScrollingMovementMethod());

		// Settings button
		buttonAlarmSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenSettings();
			}
		});

		// Shows the profile name, or a placeholder string resource when no profile is selected.
		if (profile != null)
			textProfileName.setText(profile.name);
		else
			textProfileName.setText(getResources().getString(
					R.string.profile_name));
	}

	/**
	 * Asks for a zone number and, on OK, sends alarmCode with its "xx" tag replaced. The prompt
	 * text depends on which tag the code contains, checked in the order ZBP, ZNBP, ZS; a code with
	 * none of them keeps the layout's own text.
	 */
	private void askZoneNumber(final String alarmCode) {

		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.zone, null);

		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
				this);

		// set zone layout to alertdialog builder
		alertDialogBuilder.setView(promptsView);

		// Kept in a field so the OK handler and hideKeyboard read the same view.
		userInput = (EditText) promptsView
				.findViewById(R.id.editTextDialogUserInput);

		TextView textView1 = (TextView) promptsView.findViewById(R.id.textView1);

		if (alarmCode.contains("ZBP"))
			textView1.setText(getResources().getString(R.string.popup1));
		else if (alarmCode.contains("ZNBP"))
			textView1.setText(getResources().getString(R.string.popup2));
		else if (alarmCode.contains("ZS"))
			textView1.setText(getResources().getString(R.string.popup3));

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.alarm_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								String stringAlarmCode = alarmCode;

								// Set zone number if needed
								String strZone = userInput.getText().toString();

								// An empty entry closes the dialog without sending anything.
								// Otherwise the number is zero-padded to two digits: zone 7 turns
								// every "xx" into "07", while zone 123 stays "123".
								if (strZone.length() != 0) {
									int nZone = Integer.parseInt(strZone);
									stringAlarmCode = stringAlarmCode.replace(
											"xx", String.format("%02d", nZone));

									// hide keyboard when user input zone
									hideKeyboard();

									// The code no longer contains "xx", so this second PrepareSMS
									// call sends it instead of asking again.
									PrepareSMS(stringAlarmCode);
								}
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.alarm_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		// create alert dialog
		android.app.AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	private void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
	}

	/**
	 * Checks the profile, then the phone number, then the PIN, showing a toast for the first one
	 * missing. Otherwise a code with "xx" goes to askZoneNumber, and any other code has each
	 * "XXXX" replaced by the PIN and is sent as one text message to the profile phone number.
	 */
	private void PrepareSMS(final String stringAlarmCode) {

		if (profile == null) {
			ShowAlert(getResources().getString(R.string.alarm_model_not_set));
		} else {
			String alarmPhoneNumber = profile.phone_number;
			String alarmPinCode = profile.pin_code;

			if (alarmPhoneNumber.length() == 0) {
				ShowAlert(getString(R.string.alarm_phone_number_not_set));
			} else if (alarmPinCode.length() == 0) {
				ShowAlert(getString(R.string.alarm_pincode_not_set));
			} else {
				// Codes with an xx tag need a zone number first
				if (stringAlarmCode.contains("xx")) {
					askZoneNumber(stringAlarmCode);
				} else {
					// The "xx" test above is case-sensitive, so the upper-case "XXXX" PIN tag does
					// not trigger the zone prompt; with PIN 1234, "XXXXfoo" becomes "1234foo".
					String stringCommand = stringAlarmCode.replace("XXXX",
							alarmPinCode);

					SmsManager smsManager = SmsManager.getDefault();

					// Both pending intents broadcast custom actions matched by the IntentFilters
					// registered below.
					PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
							new Intent("SMS_SENT"), 0);

					PendingIntent deliveredPI = PendingIntent.getBroadcast(
							this, 0, new Intent("SMS_DELIVERED"), 0);

					smsManager.sendTextMessage(alarmPhoneNumber, null,
							stringCommand, sentPI, deliveredPI);

					dialog = ProgressDialog.show(HomeAlarmActivity.this, "",
							getString(R.string.command_sending));

					// One receiver of each kind at a time, released at destroy
					unregisterSmsReceivers();
					// Shows a toast for each listed failure code and nothing for success, then
					// dismisses the progress dialog for any result code, listed or not.
					registerReceiver(sentReceiver = new BroadcastReceiver() {

						@Override
						public void onReceive(Context context, Intent intent) {

							switch (getResultCode()) {

							case Activity.RESULT_OK:

								break;

							case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
								ShowAlert(context
										.getString(R.string.generic_failure));
								break;

							case SmsManager.RESULT_ERROR_RADIO_OFF:
								ShowAlert(context.getString(R.string.radio_off));
								break;

							case SmsManager.RESULT_ERROR_NULL_PDU:
								ShowAlert(context.getString(R.string.null_pdu));
								break;

							case SmsManager.RESULT_ERROR_NO_SERVICE:
								ShowAlert(context
										.getString(R.string.no_service));
								break;

							}

							dialog.dismiss();

						}

					}, new IntentFilter("SMS_SENT"));

					// Reports delivery as a toast on success or cancellation; other result codes
					// show nothing.
					registerReceiver(deliveredReceiver = new BroadcastReceiver() {

						@Override
						public void onReceive(Context context, Intent intent) {

							switch (getResultCode()) {

							case Activity.RESULT_OK:
								ShowAlert(context
										.getString(R.string.command_delivered));
								break;

							case Activity.RESULT_CANCELED:
								ShowAlert(context
										.getString(R.string.command_not_dellivered));
								break;

							}

						}

					}, new IntentFilter("SMS_DELIVERED"));
				}
			}
		}
	}

	/**
	 * Finishes this activity after starting the profile screen, so going back from there does not
	 * return to this instance.
	 */
	private void OpenSettings() {
		Intent openProfileIntent = new Intent(this, ProfileActivity.class);
		startActivity(openProfileIntent);
		// Finish this activity
		finish();
	}

	/**
	 * The numeric overloads show the number's decimal text.
	 */
	private void ShowAlert(long content) {
		ShowAlert(String.valueOf(content));
	}

	private void ShowAlert(int content) {
		ShowAlert(String.valueOf(content));

	}

	/**
	 * All alerts end here as a short toast.
	 */
	private void ShowAlert(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
}
