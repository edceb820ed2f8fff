/*
 * Lists the sub-buttons of one category and opens the message list for the one tapped. onCreate
 * reads the "Category" extra, title-cases it for the action bar, and asks DataManager for a map
 * from button label to message file name. addButtons then adds one full-width button per label,
 * and loadAds fills the banner. A tap looks the button's label up in that map and starts
 * MessageListPage with the file name and label as extras. If the lookup fails or yields null, the
 * activity backs out and finishes.
 */
package com.elvebex.hindi_status_messages;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.datamanager.DataManager;

import java.util.Map;

import ads.helper.AdManager;

public class ButtonActivity extends AppCompatActivity implements View.OnClickListener {
	AdManager adManager;
	DataManager dataManager = DataManager.getInstance();
	
	/**
	 * Map from label to file name, filled by DataManager; it is null when the category lookup
	 * failed.
	 */
	Map<String, String> buttonFiles;

	private Button createButton(final String text) {
		final Button button = new Button(this);
		button.setText(text);
		button.setTextColor(getResources().getColor(R.color.buttonTextColor));
		button.setTypeface(null, Typeface.BOLD_ITALIC);
		button.setBackgroundResource(R.drawable.selecter_button);
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		button.setLayoutParams(layoutParams);
		button.setOnClickListener(this);
		return button;
	}

	void addButtons() {
		final LinearLayout linearLayout = findViewById(R.id.ll_1);
		// finish() in loadButtonFiles does not stop onCreate, so this method still runs and must
		// bail out when no map was loaded.
		if(	buttonFiles == null)
		{
			onBackPressed();
			finish();
			return;
		}
		// Buttons appear in the map's key iteration order.
		for (String label : buttonFiles.keySet()) {
			final Button button = createButton(label);
			linearLayout.addView(button);
		}
	}

	void loadButtonFiles() {
		// Any exception, such as a failed lookup or a missing action bar, leads to the same
		// back-and-finish path as a null result.
		try {
			Intent intent = getIntent();
			
			String categoryName = intent.getStringExtra("Category");

			getSupportActionBar().setTitle(IntentHelper.toTitleCase(categoryName));

			buttonFiles = dataManager.getButtonFiles(categoryName);

			if (buttonFiles == null) {
				onBackPressed();
				finish();
			}
			
		} catch (Exception e) {
			onBackPressed();
			finish();
		}
		
	}

	void loadAds()
	{
		adManager.loadBanner(this,findViewById(R.id.admob_buttonview));
	}
	
	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		Intent intent = new Intent(this, MessageListPage.class);
		// The button text is the map key it was created from, so this returns that button's file
		// name.
		String fileName = buttonFiles.get(button.getText());
		intent.putExtra("FILE_NAME_INTENT", fileName);
		intent.putExtra("BUTTON_NAME_INTENT", button.getText());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adManager =new AdManager(this, new AdUnitIdProvider());
		
		setContentView(R.layout.activity_button);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	
		
		// Order matters: the map must be loaded before addButtons reads it.
		loadButtonFiles();
		addButtons();
		loadAds();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
