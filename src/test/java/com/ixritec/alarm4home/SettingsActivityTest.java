/*
 * Robolectric tests for the profile settings screen and the button functions screen it opens. Each
 * flow starts from the profile list and follows the intents that clicks start. The saved profile
 * is then checked in the running application, and in one test through a fresh application instance
 * that reloads stored profiles. The tests also check that empty required fields block saving, that
 * editing replaces a profile in place, and that a chosen button code is sent from the main screen.
 */
package com.ixritec.alarm4home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixritec.data.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	/**
	 * The same application instance the activities in each test save profiles into.
	 */
	private final HomeAlarmApplication application = (HomeAlarmApplication) RuntimeEnvironment.getApplication();

	/**
	 * Returns the controller rather than the activity, so a test can deliver window focus again
	 * after coming back to the list.
	 */
	private ActivityController<ProfileActivity> profiles()
	{
		return Robolectric.buildActivity(ProfileActivity.class).setup().windowFocusChanged(true);
	}

	// Clicks a button that starts another screen, and starts that screen
	private <T extends Activity> T open(Activity from, int buttonId, Class<T> screen)
	{
		// Takes the intent the click started from the source's shadow and builds that screen with
		// it. Robolectric records the intent but does not start the activity on its own.
		from.findViewById(buttonId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Fills in the three fields a profile needs but does not save. Each test decides whether to
	 * save and what else to change first.
	 */
	private SettingsActivity createProfile(Activity profiles)
	{
		SettingsActivity settings = open(profiles, R.id.buttonCreateProfile, SettingsActivity.class);
		type(settings, R.id.editTextProfileName, "Cottage");
		type(settings, R.id.editTextAlarmPhoneNumber, "5550100");
		type(settings, R.id.editTextAlarmPinCode, "1234");
		return settings;
	}

	// Types a code on the button functions screen that the settings screen's button opens
	private void typeButtonCode(SettingsActivity settings, int buttonId, String code)
	{
		// The settings screen's button1 and button2 open ButtonSettingsActivity. Saving there is
		// expected to finish it, and the tests check afterwards that the code reached the saved
		// profile.
		ButtonSettingsActivity buttons = open(settings, buttonId, ButtonSettingsActivity.class);
		type(buttons, R.id.editTextCustomButtonFunction, code);
		buttons.findViewById(R.id.buttonSaveSettings).performClick();
	}

	@Test
	public void createdProfileIsLoadedAfterARestart()
	{
		SettingsActivity settings = createProfile(profiles().get());
		typeButtonCode(settings, R.id.button1, "passwordXXXXZSxx");
		typeButtonCode(settings, R.id.button2, "passwordXXXXZBPxx");
		settings.findViewById(R.id.buttonSaveSettings).performClick();
		assertTrue(settings.isFinishing());

		// attachBaseContext is protected, so an anonymous subclass calls it from an instance
		// initializer. This gives the new application the same storage context. Its onCreate then
		// has to load the profile from storage, not from memory.
		HomeAlarmApplication restarted = new HomeAlarmApplication()
		{
			{
				attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
			}
		};
		restarted.onCreate();
		assertEquals(1, restarted.getProfileSize());
		ProfileData profile = restarted.getProfile(0);
		assertEquals("Cottage", profile.name);
		assertEquals("5550100", profile.phone_number);
		assertEquals("1234", profile.pin_code);
		assertEquals("passwordXXXXZSxx", profile.button1_code);
		assertEquals("passwordXXXXZBPxx", profile.button2_code);
	}

	@Test
	public void buttonCodesSurviveARotationBeforeSaving()
	{
		ProfileActivity profiles = profiles().get();
		profiles.findViewById(R.id.buttonCreateProfile).performClick();
		ActivityController<SettingsActivity> settings =
				Robolectric.buildActivity(SettingsActivity.class, shadowOf(profiles).getNextStartedActivity()).setup();
		type(settings.get(), R.id.editTextProfileName, "Cottage");
		type(settings.get(), R.id.editTextAlarmPhoneNumber, "5550100");
		type(settings.get(), R.id.editTextAlarmPinCode, "1234");
		typeButtonCode(settings.get(), R.id.button1, "passwordXXXXZSxx");
		// recreate() destroys the settings screen and rebuilds it from saved instance state. The
		// name and the button 1 code are expected to survive and be saved afterwards.
		settings.recreate();
		settings.get().findViewById(R.id.buttonSaveSettings).performClick();
		assertEquals("Cottage", application.getProfile(0).name);
		assertEquals("passwordXXXXZSxx", application.getProfile(0).button1_code);
	}

	@Test
	public void emptyFieldSavesNothing()
	{
		// Each pass blanks one of the three required fields. The screen must stay open, and after
		// all three passes no profile may have been stored.
		for (int field : new int[] { R.id.editTextProfileName, R.id.editTextAlarmPhoneNumber, R.id.editTextAlarmPinCode })
		{
			SettingsActivity settings = createProfile(profiles().get());
			type(settings, field, "");
			settings.findViewById(R.id.buttonSaveSettings).performClick();
			assertFalse(settings.isFinishing());
		}
		assertEquals(0, application.getProfileSize());
	}

	@Test
	public void editReplacesTheProfile()
	{
		ProfileActivityTest.addProfiles(application, "Cottage", "Flat");
		ProfileActivity profiles = profiles().get();
		((ListView) profiles.findViewById(R.id.listProfiles)).performItemClick(null, 1, 1);

		// Edit opens the settings screen filled in from the selected profile, here "Flat" at
		// position 1.
		SettingsActivity settings = open(profiles, R.id.buttonEdit, SettingsActivity.class);
		assertEquals("Flat", ((EditText) settings.findViewById(R.id.editTextProfileName)).getText().toString());
		type(settings, R.id.editTextAlarmPinCode, "9876");
		settings.findViewById(R.id.buttonSaveSettings).performClick();

		// The count stays 2 and index 1 holds the new pin, so the edit replaced the profile
		// instead of appending one.
		assertEquals(2, application.getProfileSize());
		assertEquals("Flat", application.getProfile(1).name);
		assertEquals("9876", application.getProfile(1).pin_code);
	}

	@Test
	public void chosenButtonFunctionIsSentFromTheMainScreen()
	{
		ActivityController<ProfileActivity> profiles = profiles();
		SettingsActivity settings = createProfile(profiles.get());
		ButtonSettingsActivity buttons = open(settings, R.id.button1, ButtonSettingsActivity.class);
		// Opened from button 1, the screen's title is expected to be add_function_to_button_1.
		assertEquals(buttons.getString(R.string.add_function_to_button_1),
				((TextView) buttons.findViewById(R.id.textViewAddFunctionToButton)).getText().toString());
		ListView codes = (ListView) buttons.findViewById(R.id.listViewCodes);
		// Picking row 2 of the code list is expected to copy its code into the custom field.
		// getChildAt(2) needs the list to be laid out already.
		codes.performItemClick(codes.getChildAt(2), 2, 2);
		assertEquals("passwordXXXXZSxx", ((EditText) buttons.findViewById(R.id.editTextCustomButtonFunction)).getText().toString());
		buttons.findViewById(R.id.buttonSaveSettings).performClick();
		assertTrue(buttons.isFinishing());
		settings.findViewById(R.id.buttonSaveSettings).performClick();

		// Focus is delivered again, as when the list screen returns to the front, before the new
		// profile is picked at position 0.
		profiles.windowFocusChanged(true);
		((ListView) profiles.get().findViewById(R.id.listProfiles)).performItemClick(null, 0, 0);
		HomeAlarmActivity main = open(profiles.get(), R.id.buttonSelect, HomeAlarmActivity.class);
		main.findViewById(R.id.button1).performClick();
		AlertDialog zone = ShadowAlertDialog.getLatestAlertDialog();
		// This code's zone dialog shows popup3, where the ZBP code in HomeAlarmActivityTest shows
		// popup1.
		assertEquals(main.getString(R.string.popup3), ((TextView) zone.findViewById(R.id.textView1)).getText().toString());
		((EditText) zone.findViewById(R.id.editTextDialogUserInput)).setText("7");
		zone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Zone "7" with pin 1234 is expected to produce "password1234ZS07".
		assertEquals("password1234ZS07", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}
}
