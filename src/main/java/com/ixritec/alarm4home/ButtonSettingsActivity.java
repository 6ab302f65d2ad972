/*
 * Lets the user pick or type the SMS command for custom button 1 or 2, chosen by the "buttonIndex"
 * extra, and keeps it in the static button1Codes or button2Codes string. Tapping a row copies its
 * code into the text field and the static string at once. Save copies the edited field and closes.
 * Being static, the strings outlive the activity and are shared across the package.
 */
package com.ixritec.alarm4home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class ButtonSettingsActivity extends Activity implements
		AdapterView.OnItemSelectedListener {

	ListView listViewFunctions;
	CharSequence[] stringCodes;
	/**
	 * Row currently painted as selected; it is reset to the normal background before another row
	 * is highlighted.
	 */
	View lastView = null;
	TextView textViewAddFunctionToButton;
	EditText editTextCustomButtonFunction;
	Button buttonSaveSettings;
	Button buttonBack;

	public static String button1Codes = "";
	public static String button2Codes = "";

	/**
	 * Button number from the launching intent: 1 or 2, or -1 when the extra is absent.
	 */
	int nIdx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.button_settings_screen);

		nIdx = getIntent().getIntExtra("buttonIndex", -1);

		// Title
		buttonBack = (Button) findViewById(R.id.buttonBack);
		textViewAddFunctionToButton = (TextView) findViewById(R.id.textViewAddFunctionToButton);

		// Functions listview
		listViewFunctions = (ListView) findViewById(R.id.listViewCodes);
		editTextCustomButtonFunction = (EditText) findViewById(R.id.editTextCustomButtonFunction);

		// Save settings
		buttonSaveSettings = (Button) findViewById(R.id.buttonSaveSettings);

		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (nIdx == 1) {
			textViewAddFunctionToButton
					.setText(getString(R.string.add_function_to_button_1));
			editTextCustomButtonFunction.setText(button1Codes);
		} else if (nIdx == 2) {
			textViewAddFunctionToButton
					.setText(getString(R.string.add_function_to_button_2));
			editTextCustomButtonFunction.setText(button2Codes);
		}

		stringCodes = getResources().getTextArray(R.array.alarm_codes_basic_codes);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.alarm_codes_basic_titles, R.layout.simple_list_item_1);

		listViewFunctions.setAdapter(adapter);

		// Codes array whose positions line up with the title rows, so a row position indexes
		// straight into it.
		final CharSequence[] strings = getResources().getTextArray(R.array.alarm_codes_basic_codes);
		String codes;

		// Any index other than 1, including -1, falls back to button2Codes here and in the click
		// handler below.
		if (nIdx == 1)
			codes = button1Codes;
		else
			codes = button2Codes;

		listViewFunctions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (lastView != null)
					lastView.setBackgroundResource(R.drawable.listview_item_background_normal);

				lastView = view;
				view.setBackgroundResource(R.drawable.listview_item_background_selected);

				editTextCustomButtonFunction.setText(strings[position]);
				if (nIdx == 1)
					button1Codes = strings[position].toString();
				else
					button2Codes = strings[position].toString();
			}

		});

		listViewFunctions.setOnItemSelectedListener(this);

		// Moves the list to the row whose code equals the stored code; if several rows match, the
		// last one wins, and nothing moves when none matches.
		for (int i = 0; i < strings.length; ++i) {
			if (strings[i].equals(codes))
				listViewFunctions.setSelection(i);
		}

		buttonSaveSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveSettings();
			}
		});
	}

	/**
	 * Only indexes 1 and 2 write a value; the text field holds either a tapped row's code or the
	 * user's own edits, and that text is what gets stored.
	 */
	private void SaveSettings() {
		if (nIdx == 1) {
			button1Codes = editTextCustomButtonFunction.getText().toString();
		} else if (nIdx == 2) {
			button2Codes = editTextCustomButtonFunction.getText().toString();
		}

		finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (lastView != null)
			lastView.setBackgroundResource(R.drawable.listview_item_background_normal);
		
		lastView = view;
		view.setBackgroundResource(R.drawable.listview_item_background_selected);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
