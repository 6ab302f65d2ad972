/*
 * A form for creating or editing one alarm profile: name, phone number, PIN and the codes for two
 * custom buttons. The "profile_idx" extra picks the mode, where -1 or a missing extra means create
 * and any other value loads that profile for editing. The button codes live in static fields of
 * ButtonSettingsActivity, which this activity seeds and the button screens change. SaveSettings
 * reads them back when building the profile to save.
 */
package com.ixritec.alarm4home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixritec.data.ProfileData;

public class SettingsActivity extends Activity
{
	Button buttonBack;
	Button buttonSaveSettings;
	ImageButton buttonButton1;
	ImageButton buttonButton2;
	LinearLayout linearButtons;
	Spinner spinnerAlarmModel;
	EditText editTextProfileName;
	EditText editTextAlarmPhoneNumber;
	EditText editTextAlarmPinCode;
	HomeAlarmApplication application;
	int nSelIdx = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		application = (HomeAlarmApplication)getApplication();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        
        // -1 when the extra is absent, which is how ProfileActivity's create path arrives here.
        nSelIdx = getIntent().getIntExtra("profile_idx", -1);
        buttonBack = (Button)findViewById(R.id.buttonBack);
        spinnerAlarmModel = (Spinner)findViewById(R.id.spinnerAlarmModel);
        // The model spinner is hidden, but OpenButtonSettings still reads its selected position.
        spinnerAlarmModel.setVisibility(View.GONE);
        editTextProfileName = (EditText)findViewById(R.id.editTextProfileName);
        editTextAlarmPhoneNumber = (EditText)findViewById(R.id.editTextAlarmPhoneNumber);
        editTextAlarmPinCode = (EditText)findViewById(R.id.editTextAlarmPinCode);
        buttonButton1 = (ImageButton)findViewById(R.id.button1);
        buttonButton2 = (ImageButton)findViewById(R.id.button2);
        linearButtons = (LinearLayout)findViewById(R.id.linearbuttons);
        buttonSaveSettings = (Button)findViewById(R.id.buttonSaveSettings);
          
        buttonBack.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
        
        ArrayAdapter<CharSequence> adapter = 
        		ArrayAdapter.createFromResource(this, R.array.alarm_types_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        if(nSelIdx != -1)
        {
        	ProfileData profile = application.getProfile(nSelIdx);
        	
        	editTextProfileName.setText(profile.name);
        	editTextAlarmPhoneNumber.setText(profile.phone_number);
        	editTextAlarmPinCode.setText(profile.pin_code);
        	
        	// The shared codes are seeded only on a fresh start. When the activity is recreated
        	// from saved state, codes already changed in ButtonSettingsActivity are kept.
        	if(savedInstanceState == null)
        	{
        		ButtonSettingsActivity.button1Codes = profile.button1_code;
        		ButtonSettingsActivity.button2Codes = profile.button2_code;
        	}
        }
        else
        {
        	editTextProfileName.setText("");
        	editTextAlarmPhoneNumber.setText("");
        	editTextAlarmPinCode.setText("");
        	
        	// Clears codes left in the shared fields by an earlier edit, so a new profile does not
        	// inherit another profile's buttons.
        	if(savedInstanceState == null)
        	{
        		ButtonSettingsActivity.button1Codes = "";
        		ButtonSettingsActivity.button2Codes = "";
        	}
        }
        
        buttonButton1.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				OpenButtonSettings(1);
			}
		});
        
        buttonButton2.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				OpenButtonSettings(2);
			}
		});
        
        buttonSaveSettings.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				SaveSettings();
			}
		});
    }
	
	/**
	 * Passes which button (1 or 2) is being set up, plus the spinner position as "alarmModel". The
	 * chosen codes come back through the static fields, not through a result.
	 */
	private void OpenButtonSettings(int buttonIndex)
	{
		Intent intent = new Intent(SettingsActivity.this, ButtonSettingsActivity.class);
		intent.putExtra("buttonIndex", buttonIndex);
		intent.putExtra("alarmModel", spinnerAlarmModel.getSelectedItemPosition());
		startActivity(intent);
	}
	
	/**
	 * Builds a fresh ProfileData from the form and returns silently, with the screen left open, if
	 * the name, phone number or PIN is empty. For example, name "Home" with an empty phone number
	 * saves nothing.
	 */
	private void SaveSettings()
	{
		ProfileData profile = new ProfileData();
		
		profile.name = editTextProfileName.getText().toString();
		if(profile.name.length() == 0)
			return;
		profile.phone_number = editTextAlarmPhoneNumber.getText().toString();
		if(profile.phone_number.length() == 0)
			return;
		profile.pin_code = editTextAlarmPinCode.getText().toString();
		if(profile.pin_code.length() == 0)
			return;
		
		profile.button1_code = ButtonSettingsActivity.button1Codes;
		profile.button2_code = ButtonSettingsActivity.button2Codes;

		// In create mode the profile is appended; otherwise it replaces the entry at the index
		// being edited. The list is saved to storage in both cases.
		if(nSelIdx == -1)
			application.addProfile(profile);
		else
			application.updateProfile(nSelIdx, profile);
        application.saveProfiles();
        
        finish();
	}
	
	private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() 
	{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		{
		}

		public void onNothingSelected(AdapterView<?> parent) 
		{
		}
	};
}
