/*
 * One pager page: shows the text of the Message that MessagePagerAdapter put into the fragment's
 * arguments under the "Parcel" key.
 */
package com.elvebex.hindi_status_messages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.datamanager.Message;

public class MessageFragment extends Fragment {
	Message message;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frame_message, container, false);
		// The key must match the one MessagePagerAdapter.getItem uses when it builds the
		// arguments.
		this.message = getArguments().getParcelable("Parcel");

		String text = message.getText();
		// The frame_message layout must contain a TextView with the platform id text1.
		TextView textView = view.findViewById(android.R.id.text1);

		textView.setText(text);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
