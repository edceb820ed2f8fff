/*
 * Opens the single-message pager for a tapped list row. Only the row position is sent:
 * MessageFragmentActivity reads the list itself from MessageSession, so the position indexes the
 * same shuffled list the row came from.
 */
package com.elvebex.hindi_status_messages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListPage activity;

    MessageItemClickListener(MessageListPage activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(),
                MessageFragmentActivity.class);
        intent.putExtra("MESSAGE_INDEX_INTENT", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
