/*
 * Feeds a list of messages to a ListView, one rowlayout_message row per message showing its text.
 * A row handed back for reuse keeps a ViewHolder in its tag, so its label view is looked up once
 * per row rather than on every bind.
 */
package com.elvebex.hindi_status_messages;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.datamanager.Message;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<Message> {
    private final Activity activity;
    /**
     * The same list object given to the superclass; MessageListPage passes the session's list, so
     * removals made elsewhere appear after notifyDataSetChanged.
     */
    private final List<Message> messages;

    public MessageAdapter(Activity context, List<Message> inputMessages) {
        super(context, R.layout.rowlayout_message, inputMessages);
        this.activity = context;
        this.messages = inputMessages;
    }

    static class ViewHolder {
        public TextView label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;


        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // one in its tag.
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.rowlayout_message, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.label = rowView.findViewById(R.id.label);
            rowView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();

        Message message = messages.get(position);
        holder.label.setText(message.getText());

        return rowView;
    }
}
