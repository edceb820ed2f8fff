/*
 * Process-wide singleton holding the state shared between the list, pager and home screens: the
 * current message list, its category and file name, favourites mode and the ad-free flag.
 * MessageListPage fills it through setMessages, and release saves the list through DataManager and
 * resets it.
 */
package com.elvebex.hindi_status_messages;

import com.datamanager.DataManager;
import com.datamanager.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageSession {
	private List<Message> messages;
	private String category;
	private boolean favouritesMode;
	private boolean adFree;
	private String fileName;
	
	static final MessageSession INSTANCE = new MessageSession();

	private MessageSession() {
	};

	public static MessageSession getInstance() {
		return INSTANCE;
	}

	
	public void setMessages(List<Message> messages) {
		this.messages = messages;
		// Shuffles the given list in place, so the caller's list order changes too and each load
		// shows a new order.
		Collections.shuffle(messages);
	}

	public boolean isFavouritesMode() {
		return favouritesMode;
	}

	public List<Message> getMessages() {
		// A missing list yields a fresh empty list; anything added to it is not kept.
		return messages == null ? new ArrayList<Message>() : messages;
	}

	public boolean isAdFree() {
		return adFree;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public void setAdFree(boolean adFree) {
		this.adFree = adFree;
	}

	public void setFavouritesMode(boolean favouritesMode) {
		this.favouritesMode = favouritesMode;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	// Saves the current messages (only favourites unless in favourites mode) and resets the session.
	public void release(DataManager dataManager) {
		if (messages != null) {

			// In favourites mode the whole list is saved as it is; otherwise only copies of
			// flagged messages go, e.g. A (flagged), B, C (flagged) saves copies of A and C.
			List<Message> messagesToSave = messages;
			if (!favouritesMode) {
				messagesToSave = new ArrayList<>();
				for (Message message : messages)
					if (message.isFavourite())
						messagesToSave.add(new Message(message));
			}


			dataManager.save(fileName, messagesToSave, favouritesMode);
			// Clearing empties the list object that adapters and the pager still hold, not just
			// the session's reference.
			messages.clear();

		}
		messages = null;
		category = "";
		fileName = "";

		// adFree is not reset here and keeps its last value.
		favouritesMode = false;
	}

}
