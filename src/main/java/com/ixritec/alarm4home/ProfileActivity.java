/*
 * Shows the alarm profiles held by HomeAlarmApplication as a tappable list and lets the user
 * select, edit, delete or create one. A tap on a row stores its position in nSelIdx, and the
 * Select, Edit and Delete buttons act on that index. Edit and Create both open SettingsActivity:
 * Edit passes the index as "profile_idx", while Create passes no index. Each time the window
 * regains focus, such as on return from SettingsActivity, showProfiles rebuilds the list from the
 * application. Leaving the screen always starts HomeAlarmActivity and finishes this one, whether
 * by the Back button or the system back key.
 */
package com.ixritec.alarm4home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ProfileActivity extends Activity
{
	ListView listProfiles;
	TextView textEmpty;
	Button buttonBack;
	Button buttonSelect;
	Button buttonDelete;
	Button buttonEdit;
	Button buttonCreateProfile;
	LinearLayout linearProfiles;
	ProfileAdapter adapter;
	HomeAlarmApplication application;
	int nSelIdx = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		application = (HomeAlarmApplication)getApplication();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        
        textEmpty = (TextView)findViewById(R.id.textEmptyProfile);
        linearProfiles = (LinearLayout)findViewById(R.id.linearProfiles);
        buttonCreateProfile = (Button)findViewById(R.id.buttonCreateProfile);
        
        listProfiles = (ListView)findViewById(R.id.listProfiles);
        buttonBack = (Button)findViewById(R.id.buttonBack);
        buttonSelect = (Button)findViewById(R.id.buttonSelect);
        buttonDelete = (Button)findViewById(R.id.buttonDelete);
        buttonEdit = (Button)findViewById(R.id.buttonEdit);
          
        buttonBack.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{
				back();
			}
		});
        
        // Starts with the application's current profile highlighted; while nSelIdx is -1, the
        // Select, Edit and Delete handlers below do nothing.
        nSelIdx = application.getCurProfileIndex();
        buttonSelect.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{
				if(nSelIdx != -1)
				{
					application.selectProfile(nSelIdx);
					back();
				}
			}
		});
        
        buttonDelete.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{
				if(nSelIdx != -1)
					showAlert(nSelIdx);
			}
		});
        
        buttonEdit.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{
				if(nSelIdx != -1)
				{
					Intent intent = new Intent(ProfileActivity.this, SettingsActivity.class);
					intent.putExtra("profile_idx", nSelIdx);
					startActivity(intent);
				}
			}
		});
        
        buttonCreateProfile.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				createProfile();	
			}
		});
    }
	
	/**
	 * Asks for confirmation before deleting, and the dialog cannot be dismissed by tapping outside
	 * it. On OK the profile at nSelIdx is removed, the list is saved, and the screen is redrawn.
	 */
	public void showAlert(final int idx)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(getResources().getString(R.string.delete_profile));
		alertDialogBuilder.setCancelable(false)
		.setPositiveButton(getResources().getString(R.string.alarm_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id)
					{
						application.deleteProfile(nSelIdx);
				        application.saveProfiles();
				        // Clears the selection after a delete, because the remaining profiles
				        // shift down and the old index would now point at a different profile or
				        // past the end.
				        nSelIdx = -1;
				        showProfiles();
					}
				  })
		.setNegativeButton(getResources().getString(R.string.alarm_cancel),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) 
					{
						dialog.cancel();
					}
				});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	 @Override
	 public void onBackPressed()
	 {
		 back();
	 }
	 
	/**
	 * Goes back by starting HomeAlarmActivity explicitly and then finishing, rather than only
	 * popping this activity off the stack.
	 */
	public void back()
	{
		Intent intent = new Intent(ProfileActivity.this, HomeAlarmActivity.class);
		startActivity(intent);
        finish();
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// The list is refreshed only when focus is gained, so changes saved in SettingsActivity
		// appear once the user returns here.
		if(hasFocus)
			showProfiles();
	}
	
	private void showProfiles()
	{
		int nProfileCount = application.getProfileSize();
        
        // With zero profiles the list area is hidden and the empty text is shown, and the create
        // button text switches between its first-profile and new-profile strings.
        if(nProfileCount != 0)
        {
        	linearProfiles.setVisibility(View.VISIBLE);
        	textEmpty.setVisibility(View.GONE);
        	buttonCreateProfile.setText(R.string.create_new_profile);
        	
        	String profileNames[] = new String[nProfileCount];
        	for(int i=0; i<nProfileCount; i++)
        		profileNames[i] = application.getProfile(i).name;
        	
        	// A new adapter is built on every refresh, so it holds a snapshot of the names taken
        	// at this moment.
        	adapter = new ProfileAdapter(this, profileNames);
			listProfiles.setAdapter(adapter);  
			
			listProfiles.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				 public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				 {
					 nSelIdx = position;
					 // Redraws the rows so that getView moves the highlight to the newly tapped
					 // position.
					 adapter.notifyDataSetChanged();
				 }
			 });
        }
        else
        {
        	linearProfiles.setVisibility(View.GONE);
        	textEmpty.setVisibility(View.VISIBLE);
        	buttonCreateProfile.setText(R.string.create_profile);
        }
	}
	
	public void createProfile()
	{
		Intent intent = new Intent(ProfileActivity.this, SettingsActivity.class);
       	startActivity(intent);
	}
	
	public  class ProfileAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		
		private String[] profiles;

		public ProfileAdapter(Context context, String[] items) 
		{
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			profiles = items;
		}

		public int getCount() 
		{
			return profiles.length;
		}

		public Object getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Reuses a recycled row when one is given, so the background must be set on every call
			// or a reused row would keep an old highlight.
			if (convertView == null)                    
				convertView = mInflater.inflate(R.layout.simple_list_item_1, null);
			
			TextView textProfile = (TextView) convertView.findViewById(R.id.textProfile);
			textProfile.setText(profiles[position]);
			if(nSelIdx == position)
				textProfile.setBackgroundResource(R.drawable.listview_item_background_selected);
			else
				textProfile.setBackgroundResource(R.drawable.listview_item_background_normal);
			return convertView;
		}
	}
}
