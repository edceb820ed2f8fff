/*
 * Carries one message's text and its favourite flag between screens. Being Parcelable lets it
 * travel in intents and saved state, and the copy constructor gives a separate object with the
 * same two fields, so changing one leaves the other alone.
 */
package com.datamanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status message and whether the user keeps it among the favourites.
 */
public class Message implements Parcelable {
    private String text;
    private boolean favourite;

    public Message() {
    }

    public Message(Message message) {
        this.text = message.text;
        this.favourite = message.favourite;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(text);
        // The flag goes as an int, 1 or 0; createFromParcel must read the text and then the int,
        // in this same order.
        parcel.writeInt(favourite ? 1 : 0);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel parcel) {
            Message message = new Message();
            message.text = parcel.readString();
            // Any non-zero value reads as true.
            message.favourite = parcel.readInt() != 0;
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
