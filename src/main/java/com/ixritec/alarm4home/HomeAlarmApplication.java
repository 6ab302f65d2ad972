/*
 * Holds the app's list of alarm profiles and persists it in the default shared preferences under
 * "profilecount" and keys of the form "profile<i>_<field>". Profiles are loaded when the
 * application starts; adds, edits and deletions change only the in-memory list until saveProfiles
 * rewrites every key. The selected index lives only in preferences under "selected_profile" and is
 * committed on each selectProfile call, with -1 meaning none.
 */
package com.ixritec.alarm4home;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixritec.data.ProfileData;

import java.util.ArrayList;

public class HomeAlarmApplication extends Application {
	/**
	 * A profile's position in this list is the index used by the other methods and in the saved
	 * keys.
	 */
	private ArrayList<ProfileData> profileLists = new ArrayList<ProfileData>();

	/**
	 * Assigned in loadProfiles, which onCreate runs, so the other methods rely on that call having
	 * happened.
	 */
	private SharedPreferences settings;

	@Override
	public void onCreate() {
		super.onCreate();

		loadProfiles();
	}

	public void loadProfiles() {
		// Restore preferences
		settings = PreferenceManager.getDefaultSharedPreferences(this);

		// With a count of 2, entries under profile0_ and profile1_ are read; missing fields become
		// empty strings.
		int nProfileCount = settings.getInt("profilecount", 0);
		if (nProfileCount == 0)
			return;

		for (int i = 0; i < nProfileCount; ++i) {
			ProfileData profile = new ProfileData();
			String profileKey = "profile" + String.valueOf(i) + "_";
			profile.name = settings.getString(profileKey + "name", "");
			profile.phone_number = settings.getString(profileKey + "phonenumber", "");
			profile.pin_code = settings.getString(profileKey + "pincode", "");
			profile.button1_code = settings.getString(profileKey + "button1", "");
			profile.button2_code = settings.getString(profileKey + "button2", "");

			profileLists.add(profile);
		}
	}

	public void saveProfiles() {
		SharedPreferences.Editor editor = settings.edit();

		// Clearing first drops the keys of profiles removed since the last save. The selected
		// index is read from settings, not from this pending editor, so it survives the clear.
		editor.clear();
		editor.putInt("selected_profile", getCurProfileIndex());
		editor.putInt("profilecount", profileLists.size());

		for (int i = 0; i < profileLists.size(); ++i) {
			// Create profile number
			String profileKey = "profile" + String.valueOf(i) + "_";

			// Save the profile
			ProfileData profile = profileLists.get(i);

			editor.putString(profileKey + "name", profile.name);
			editor.putString(profileKey + "phonenumber", profile.phone_number);
			editor.putString(profileKey + "pincode", profile.pin_code);
			editor.putString(profileKey + "button1", profile.button1_code);
			editor.putString(profileKey + "button2", profile.button2_code);
		}

		editor.commit();
	}

	public int getProfileSize() {
		return this.profileLists.size();
	}

	public void addProfile(ProfileData data) {
		profileLists.add(data);
	}

	/**
	 * Deleting the selected profile clears the selection. With selection 3, deleting index 1 moves
	 * it to 2, while deleting index 4 leaves it at 3.
	 */
	public void deleteProfile(int nIndex) {
		int nSelIndex = settings.getInt("selected_profile", -1);
		profileLists.remove(nIndex);

		if (nSelIndex == nIndex)
			selectProfile(-1);
		// Keep the selection on the same profile after the list shifts
		else if (nSelIndex > nIndex)
			selectProfile(nSelIndex - 1);
	}

	public void updateProfile(int nIndex, ProfileData data) {
		profileLists.set(nIndex, data);
	}

	public ProfileData getProfile(int nIndex) {
		return profileLists.get(nIndex);
	}

	/**
	 * Returns null when nothing is selected; otherwise the stored index is used directly as a list
	 * position.
	 */
	public ProfileData getCurProfile() {
		int nSelIndex = settings.getInt("selected_profile", -1);
		if (nSelIndex == -1)
			return null;

		return profileLists.get(nSelIndex);
	}

	public int getCurProfileIndex() {
		return settings.getInt("selected_profile", -1);
	}

	public void selectProfile(int nIndex) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("selected_profile", nIndex);
		editor.commit();
	}
}
