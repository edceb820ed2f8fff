/*
 * Swipeable view of the session's message list, one message at a time, with previous, next, copy,
 * favourite and share controls. onCreate takes the list and favourites mode from MessageSession,
 * builds a MessagePagerAdapter over that same list and jumps to the index passed by
 * MessageItemClickListener. MessagePageChangeListener keeps currentIndex in step with the shown
 * page and refreshes the favourite icon. In normal mode the favourite button toggles the message's
 * flag; in favourites mode it removes the message from the shared list, and the list screen and
 * the session's later save both see that removal. Any failure to read the current message sends
 * the user back.
 */
package com.elvebex.hindi_status_messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.datamanager.Message;
import com.datamanager.MessageSharer;

import java.util.List;

import ads.helper.AdManager;

public class MessageFragmentActivity extends AppCompatActivity implements View.OnClickListener {
	AdManager adManager;
	MessageSession session = MessageSession.getInstance();
	MessagePagerAdapter pagerAdapter;
	List<Message> messages;
	ViewPager pager;	

	/**
	 * Index of the shown message, written by onCreate and by MessagePageChangeListener; onClick
	 * reads it to pick the message to act on.
	 */
	int currentIndex = 0;
	/**
	 * Copied from the session in onCreate; decides whether the favourite button toggles or
	 * removes.
	 */
	boolean favouritesMode = false;
	ImageView prevButton;
	ImageView nextButton;
	ImageView copyButton;
	ImageView favouriteButton;	
	Toast toast;
	FloatingActionButton fab;

	void updateFavouriteIcon(boolean isFavourite) {
		// In favourites mode the button always shows the discard icon, whatever the flag;
		// otherwise the icon reflects the message's favourite state.
		if (favouritesMode) {
			favouriteButton.setImageDrawable(getResources().getDrawable(
					R.mipmap.ic_action_discard));
		} else {
			if (isFavourite)
				favouriteButton.setImageDrawable(getResources().getDrawable(
						R.mipmap.ic_action_non_favorite));
			else
				favouriteButton.setImageDrawable(getResources().getDrawable(
						R.mipmap.ic_action_favorite));
		}
	}
	int getCurrentIndex() {
		return currentIndex;
	}

	void findViews() {
		// The null check on prevButton makes this run once, so listeners are not attached twice.
		if (prevButton == null) {
			prevButton = findViewById(R.id.btn_prev);
			nextButton = findViewById(R.id.btn_next);
			copyButton = findViewById(R.id.btn_copy);
			favouriteButton = findViewById(R.id.btn_favourite);			
			fab = findViewById(R.id.fab);

			prevButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			copyButton.setOnClickListener(this);
			favouriteButton.setOnClickListener(this);			
			fab.setOnClickListener(this);

		}
	}

	void showNext() {

		int cIndex = pager.getCurrentItem();
		int nextIndex = cIndex;

		// Stays on the last page instead of wrapping; e.g. with 5 pages at index 4, the pager is
		// asked for index 4 again.
		if (cIndex < (pagerAdapter.getCount() - 1)) {
			nextIndex = cIndex + 1;
		}

		pager.setCurrentItem(nextIndex, true);

	}

	void showPrevious() {
		int cIndex = pager.getCurrentItem();
		int previousIndex = cIndex;
		// Likewise stays on page 0 rather than wrapping.
		if (cIndex > 0) {
			previousIndex = cIndex - 1;
		}

		pager.setCurrentItem(previousIndex, true);
	}

	@Override
	public void onClick(View v) {
		Message message;
		try {
			// The message is read before the switch so every control acts on the shown one; an
			// out-of-range index, such as on an empty list, sends the user back.
			message = messages.get(getCurrentIndex());
		} catch (Exception e) {
			onBackPressed();
			return;
		}

		switch (v.getId()) {
		case R.id.btn_prev:
			showPrevious();
			break;
		case R.id.btn_next:
			showNext();
			break;
		case R.id.btn_copy:
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(message.getText());

			if (toast != null) {
				toast.cancel();

			}
			toast = Toast
					.makeText(this, getString(R.string.CLIPBOARDCOPY), Toast.LENGTH_SHORT);
			toast.show();
			break;
		case R.id.btn_favourite:

			final String favtext;
			boolean isFavourite;
			if (favouritesMode) {

				// In favourites mode the button removes the message from the list.
				messages.remove(getCurrentIndex());

				if (toast != null) {
					toast.cancel();
				}
				// Removing the last message leaves nothing to page through, so the activity
				// closes; MessageListPage's onResume then sees the empty list and closes too.
				if (messages.size() < 1) {

					toast = Toast.makeText(this,
							getString(R.string.NOMESSAGES),
							Toast.LENGTH_SHORT);
					toast.show();
					finish();
					return;

				}

				// MessagePagerAdapter reports POSITION_NONE for every page, so this rebuilds the
				// pages from the shortened list before moving back one page; on the first page
				// index 0 then refers to the message that followed the removed one.
				pagerAdapter.notifyDataSetChanged();
				showPrevious();
				updateFavouriteIcon(false);
				favtext = getResources().getString(
						R.string.fav_removed);
				isFavourite = false;

			} else {

				// Outside favourites mode the flag is flipped on the Message itself;
				// MessageSession.release later saves only messages whose flag is set.
				isFavourite = !message.isFavourite();
				message.setFavourite(isFavourite);
				if (isFavourite)
					favtext = getResources().getString(
							R.string.fav_added);
				else
					favtext = getResources().getString(
							R.string.fav_removed);

			}

			updateFavouriteIcon(isFavourite);
			// Any toast still showing is cancelled so that quick taps do not queue up messages.
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(this, favtext, Toast.LENGTH_SHORT);
			toast.show();
			break;
		case R.id.fab:

			MessageSharer.shareMessage(message, this);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		adManager = new AdManager(this, new AdUnitIdProvider());
		setContentView(R.layout.fragment_activity);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Defaults to the first message when the extra is missing.
		int requestedIndex = getIntent().getIntExtra("MESSAGE_INDEX_INTENT",
				0);
		currentIndex = requestedIndex;
		getSupportActionBar().setTitle(IntentHelper.toTitleCase(session.getCategory()));

		messages = session.getMessages();
		favouritesMode = session.isFavouritesMode();

		// Any exception while wiring views or reading the requested message, such as an index past
		// the end of an empty list, backs out before ads load.
		try {
			findViews();

			if (pager == null) {
				pager = findViewById(R.id.pager);

				// Keeps up to five pages on each side of the current one alive.
				pager.setOffscreenPageLimit(5);

				pager.setPageTransformer(true, new MessagePageTransformer());

				pager.setOnPageChangeListener(new MessagePageChangeListener(
						this));

			}

			// The adapter gets the same list object as the session, so removals in onClick change
			// what the list screen and release see.
			pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
			pagerAdapter.setMessages(messages);
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(requestedIndex);

			Message message = messages.get(requestedIndex);
			updateFavouriteIcon(message.isFavourite());
		} catch (Exception e) {

			onBackPressed();
			return;
		}

		adManager = new AdManager(this, new AdUnitIdProvider());
		loadAds();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fragment_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.nav_home) {
			Intent upIntent = new Intent(this, CategoryActivity.class);
			NavUtils.navigateUpTo(this, upIntent);
			finish();
		}

		return super.onOptionsItemSelected(item);

	}

	void loadAds() {
		adManager.loadBanner(this,findViewById(R.id.ll_banner_ads));
		// The banner always loads; the interstitial is skipped when CategoryActivity marked the
		// session ad-free.
		if (session.isAdFree() == false) {
			adManager.loadInterstitial(this);
		}
	}

}
