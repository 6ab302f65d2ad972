package com.ixritec.alarm4home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.TextView;

import com.ixritec.data.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeAlarmActivityTest
{
	private HomeAlarmActivity launch()
	{
		return Robolectric.buildActivity(HomeAlarmActivity.class).setup().get();
	}

	@Test
	public void mainScreenShowsTheSelectedProfile()
	{
		HomeAlarmApplication application = (HomeAlarmApplication) RuntimeEnvironment.getApplication();
		ProfileData profile = new ProfileData();
		profile.name = "Cottage";
		profile.phone_number = "5550100";
		profile.pin_code = "1234";
		profile.button1_code = "passwordXXXXZSxx";
		application.addProfile(profile);
		application.saveProfiles();
		application.selectProfile(0);

		HomeAlarmActivity activity = launch();
		assertEquals("Cottage", ((TextView) activity.findViewById(R.id.textProfileName)).getText().toString());
		ImageButton button1 = (ImageButton) activity.findViewById(R.id.button1);
		assertEquals(R.drawable.button_round_1_select, shadowOf(button1.getDrawable()).getCreatedFromResId());
		assertNull(((ImageButton) activity.findViewById(R.id.button2)).getDrawable());
	}

	@Test
	public void mainScreenWithoutProfileShowsProfileNameText()
	{
		HomeAlarmActivity activity = launch();
		assertEquals(activity.getString(R.string.profile_name),
				((TextView) activity.findViewById(R.id.textProfileName)).getText().toString());
	}
}
