/*
 * Robolectric tests for the profile list screen. The tests reach it the way a user does, through
 * the main screen's settings button and the intent that click starts. Profiles stored in the
 * shared application fill the list. Picking one and pressing Select starts the main screen, and
 * the tests check that it shows the chosen name.
 */
package com.ixritec.alarm4home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixritec.data.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest
{
	/**
	 * The application Robolectric created for this test. The activities built here read and write
	 * the same instance.
	 */
	private final HomeAlarmApplication application = (HomeAlarmApplication) RuntimeEnvironment.getApplication();

	/**
	 * Static so SettingsActivityTest can reuse it. Every profile gets the same phone and pin, and
	 * the list is saved once after all of them are added.
	 */
	static void addProfiles(HomeAlarmApplication application, String... names)
	{
		for (String name : names)
		{
			ProfileData profile = new ProfileData();
			profile.name = name;
			profile.phone_number = "5550100";
			profile.pin_code = "1234";
			application.addProfile(profile);
		}
		application.saveProfiles();
	}

	// Opens the profiles screen from the main screen, as the user does
	private ProfileActivity openProfiles()
	{
		HomeAlarmActivity main = Robolectric.buildActivity(HomeAlarmActivity.class).setup().get();
		main.findViewById(R.id.buttonAlarmSettings).performClick();
		// The main screen is expected to finish as it starts the profiles screen. The intent it
		// started is then used to build ProfileActivity.
		assertTrue(main.isFinishing());
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ProfileActivity.class, intent).setup().windowFocusChanged(true).get();
	}

	private String mainScreenProfileName(Intent intent)
	{
		// A null intent builds the main screen with a default intent. It then shows the name of
		// whatever profile the application has selected.
		HomeAlarmActivity main = Robolectric.buildActivity(HomeAlarmActivity.class, intent).setup().get();
		return ((TextView) main.findViewById(R.id.textProfileName)).getText().toString();
	}

	@Test
	public void selectedProfileShowsOnTheMainScreen()
	{
		addProfiles(application, "Cottage", "Flat");
		ProfileActivity activity = openProfiles();
		ListView list = (ListView) activity.findViewById(R.id.listProfiles);
		assertEquals(2, list.getAdapter().getCount());

		// Position 1 and id 1 pick "Flat". The test expects that row to be redrawn with the
		// selected background.
		list.performItemClick(null, 1, 1);
		TextView row = (TextView) list.getAdapter().getView(1, null, list);
		assertEquals("Flat", row.getText().toString());
		assertEquals(R.drawable.listview_item_background_selected, shadowOf(row.getBackground()).getCreatedFromResId());

		activity.findViewById(R.id.buttonSelect).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("Flat", mainScreenProfileName(shadowOf(activity).getNextStartedActivity()));
	}

	@Test
	public void deletingAProfileAboveKeepsTheSelection()
	{
		addProfiles(application, "Cottage", "Flat", "Shop");
		// Shop sits at index 2. Deleting Cottage at index 0 moves Shop to index 1, and the test
		// expects the selection to move with it.
		application.selectProfile(2);
		ProfileActivity activity = openProfiles();
		ListView list = (ListView) activity.findViewById(R.id.listProfiles);

		list.performItemClick(null, 0, 0);
		activity.findViewById(R.id.buttonDelete).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.delete_profile), shadowOf(ask).getMessage().toString());
		// Idling after the confirm runs the dialog's click handling before the list count is read.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Three profiles minus the deleted one leaves 2.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Shop", mainScreenProfileName(null));
	}

	@Test
	public void withoutProfilesOnlyCreateShows()
	{
		// With no stored profiles, only the empty text and the create button should be visible.
		// The list container is GONE.
		ProfileActivity activity = openProfiles();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textEmptyProfile).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.linearProfiles).getVisibility());
		assertEquals(activity.getString(R.string.create_profile),
				((Button) activity.findViewById(R.id.buttonCreateProfile)).getText().toString());
	}
}
