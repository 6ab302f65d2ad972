package com.ixritec.alarm4home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixritec.data.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/*
 * The start: Robolectric stands in for the phone. It launches the app's launcher
 * activity and prints what the screen shows. Run it with mvn -q test -Dtest=Start;
 * -Dprofile=name,phone,pin stores and selects that profile first, as a phone keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		HomeAlarmApplication application = (HomeAlarmApplication) RuntimeEnvironment.getApplication();
		String stored = System.getProperty("profile");
		if (stored != null)
		{
			// A limit of 3 keeps any further commas in the pin. Fewer than three fields throws
			// here.
			String[] fields = stored.split(",", 3);
			ProfileData profile = new ProfileData();
			profile.name = fields[0];
			profile.phone_number = fields[1];
			profile.pin_code = fields[2];
			application.addProfile(profile);
			application.saveProfiles();
			application.selectProfile(0);
		}

		Intent intent = application.getPackageManager().getLaunchIntentForPackage("com.ixritec.alarm4home");
		// The launcher activity is taken from the manifest, so changing it needs no edit here.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		print(activity.findViewById(android.R.id.content), "");
	}

	/**
	 * Prints one line per visible view, indented two spaces per level. Invisible or gone views are
	 * skipped together with their children. Ids are printed by resource entry name.
	 */
	private static void print(View view, String indent)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID)
			line += " " + view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView)
			line += ": " + ((TextView) view).getText();
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
