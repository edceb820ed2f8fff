/*
 * Supplies one MessageFragment per message to the ViewPager, reading from the list handed to
 * setMessages; that list is the session's own, shared with the list screen.
 */
package com.elvebex.hindi_status_messages;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.datamanager.Message;

import java.util.List;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {
    private List<Message> messages;

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be called before the adapter is attached, since getCount reads the list.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle arguments = new Bundle();
        Fragment fragment = new MessageFragment();
        // A new fragment is built on each call and receives its message as a Parcelable argument
        // under the key MessageFragment reads.
        arguments.putParcelable("Parcel", messages.get(position));
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    // Forces pages to be recreated when the message list changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
