/*
 * Robolectric tests for the main alarm screen. Each test stores a profile in the application,
 * launches the activity, clicks its buttons and runs the main looper. It then checks the last SMS
 * recorded by the SmsManager shadow, the latest toast, or the latest dialog. selectProfile has to
 * run before launch, because the tests expect the screen to show whatever profile is selected when
 * setup runs. The shadow field is shared by every method in the class.
 */
package com.ixritec.alarm4home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixritec.data.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAlarmActivityTest
{
	/**
	 * Shadow of the default SmsManager. It records the destination and text of the last sent
	 * message, and returns null once cleared.
	 */
	private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

	/**
	 * Clears the shadow first, so a null check later in a test covers only sends made after this
	 * launch. setup() takes the activity through create, start and resume, so its views are ready
	 * to click.
	 */
	private HomeAlarmActivity launch()
	{
		// The SMS shadow keeps the last message across tests
		sms.clearLastSentTextMessageParams();
		return Robolectric.buildActivity(HomeAlarmActivity.class).setup().get();
	}

	/**
	 * Adds one profile, saves it and selects index 0. Index 0 is only that profile if the
	 * application held none before. An empty button code means the button has no function, and an
	 * empty phone number means no number is set.
	 */
	private void selectProfile(String phone, String pin, String button1, String button2)
	{
		HomeAlarmApplication application = (HomeAlarmApplication) RuntimeEnvironment.getApplication();
		ProfileData profile = new ProfileData();
		profile.name = "Cottage";
		profile.phone_number = phone;
		profile.pin_code = pin;
		profile.button1_code = button1;
		profile.button2_code = button2;
		application.addProfile(profile);
		application.saveProfiles();
		application.selectProfile(0);
	}

	/**
	 * Idling the main looper runs work the click posted, such as toasts and broadcasts. If this
	 * click showed no toast, the returned text is from an earlier one.
	 */
	private String click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Throws NullPointerException when nothing was sent, so calling this also asserts that a send
	 * happened. Every profile in these tests uses 5550100 as its number.
	 */
	private String sentText()
	{
		ShadowSmsManager.TextSmsParams params = sms.getLastSentTextMessageParams();
		assertEquals("5550100", params.getDestinationAddress());
		return params.getText();
	}

	@Test
	public void mainScreenShowsTheSelectedProfile()
	{
		// Button 1 has a code and button 2 does not. The test expects only button 1 to use the
		// "select" drawable.
		selectProfile("5550100", "1234", "passwordXXXXZSxx", "");
		HomeAlarmActivity activity = launch();
		assertEquals("Cottage", ((TextView) activity.findViewById(R.id.textProfileName)).getText().toString());
		ImageButton button1 = (ImageButton) activity.findViewById(R.id.button1);
		assertEquals(R.drawable.button_round_1_select, shadowOf(button1.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.button_round_2, shadowOf(((ImageButton) activity.findViewById(R.id.button2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void mainScreenWithoutProfileShowsProfileNameText()
	{
		// With no profile selected, the name view falls back to the profile_name string.
		HomeAlarmActivity activity = launch();
		assertEquals(activity.getString(R.string.profile_name),
				((TextView) activity.findViewById(R.id.textProfileName)).getText().toString());
	}

	@Test
	public void lockUnlockAndHomeSendTheirCommands()
	{
		selectProfile("5550100", "1234", "", "");
		HomeAlarmActivity activity = launch();

		// For pin 1234, Lock is expected to send "password" followed by the pin and "armaway". A
		// progress dialog showing command_sending should then be open.
		click(activity, R.id.buttonLock);
		assertEquals("password1234armaway", sentText());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.command_sending), shadowOf((ProgressDialog) dialog).getMessage().toString());
		click(activity, R.id.buttonUnlock);
		assertEquals("password1234disarm", sentText());
		click(activity, R.id.buttonHome);
		assertEquals("password1234armstay", sentText());
	}

	@Test
	public void customButtonAsksForTheZone()
	{
		// A button code with XXXX and xx placeholders, used to check that the app asks for a zone
		// before sending.
		selectProfile("5550100", "1234", "", "passwordXXXXZBPxx");
		HomeAlarmActivity activity = launch();

		// The click sends nothing by itself. It opens a zone dialog with the popup1 text, and the
		// SMS goes out only after the positive button.
		click(activity, R.id.button2);
		assertNull(sms.getLastSentTextMessageParams());
		AlertDialog zone = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.popup1), ((TextView) zone.findViewById(R.id.textView1)).getText().toString());
		((EditText) zone.findViewById(R.id.editTextDialogUserInput)).setText("3");
		zone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Zone "3" is expected to come out padded to two digits: "password1234ZBP03".
		assertEquals("password1234ZBP03", sentText());

		// Cleared here so the null check below covers only the second attempt. That attempt
		// confirms the dialog with an empty zone field.
		sms.clearLastSentTextMessageParams();
		click(activity, R.id.button2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(sms.getLastSentTextMessageParams());
	}

	@Test
	public void checkedMistakesSendNothing()
	{
		// With no profile, Home reports that the alarm model is not set, and button 1 reports that
		// it has no function.
		HomeAlarmActivity activity = launch();
		assertEquals(activity.getString(R.string.alarm_model_not_set), click(activity, R.id.buttonHome));
		assertEquals(activity.getString(R.string.button_1_has_not_been_assigned_any_function), click(activity, R.id.button1));

		selectProfile("", "1234", "passwordXXXXarmaway", "");
		activity = launch();
		// The profile's phone number is empty. Unassigned button 2 still reports its missing
		// function, while assigned button 1 reports the missing phone number.
		assertEquals(activity.getString(R.string.button_2_has_not_been_assigned_any_function), click(activity, R.id.button2));
		assertEquals(activity.getString(R.string.alarm_phone_number_not_set), click(activity, R.id.button1));

		((HomeAlarmApplication) activity.getApplication()).getCurProfile().phone_number = "5550100";
		((HomeAlarmApplication) activity.getApplication()).getCurProfile().pin_code = "";
		// The in-memory current profile is changed without saving. With a number set but an empty
		// pin, Lock reports the pin as not set.
		assertEquals(activity.getString(R.string.alarm_pincode_not_set), click(activity, R.id.buttonLock));
		// launch() at the second profile cleared the shadow, so this null covers every click made
		// after that.
		assertNull(sms.getLastSentTextMessageParams());
	}

	@Test
	public void sendAndDeliveryResultsAreShown()
	{
		selectProfile("5550100", "1234", "", "");
		// The controller is kept so the activity can be destroyed at the end.
		ActivityController<HomeAlarmActivity> controller = Robolectric.buildActivity(HomeAlarmActivity.class).setup();
		HomeAlarmActivity activity = controller.get();
		// Two commands are sent, and dialog is the progress dialog from the second one.
		click(activity, R.id.buttonUnlock);
		click(activity, R.id.buttonLock);
		Dialog dialog = ShadowDialog.getLatestDialog();

		// An ordered broadcast with an initial result code stands in for the system reporting the
		// send outcome. RESULT_ERROR_RADIO_OFF should show radio_off and close the progress
		// dialog.
		activity.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, SmsManager.RESULT_ERROR_RADIO_OFF, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.radio_off), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		// A delivery report with RESULT_OK should show command_delivered.
		activity.sendOrderedBroadcast(new Intent("SMS_DELIVERED"), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.command_delivered), ShadowToast.getTextOfLatestToast());
		// After two sends the report is still shown once, and closing the screen releases the receivers
		assertEquals(2, ShadowToast.shownToastCount());
		controller.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}
}
