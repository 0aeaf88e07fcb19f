/*
 * Binds each ChatMessage to a row of the chat list, reusing recycled rows; isMe decides which side
 * the row's contents sit on.
 */
package com.rm.girlschat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each ChatMessage as a row with its text and date: the user's own messages on the right,
 * replies on the left.
 */
public class ChatAdapter extends ArrayAdapter<ChatMessage> {

    public ChatAdapter(Activity context, List<ChatMessage> chatMessages) {
        super(context, R.layout.list_item_chat_message, chatMessages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = getItem(position);
        // Reuses the recycled row when one is given; the cast needs the layout's root to be a
        // LinearLayout.
        LinearLayout row = (LinearLayout) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_chat_message, parent, false));
        // Set on every call, since a recycled row may still carry the other side's gravity.
        row.setGravity(chatMessage.isMe() ? Gravity.RIGHT : Gravity.LEFT);
        ((TextView) row.findViewById(R.id.txtMessage)).setText(chatMessage.getMessage());
        ((TextView) row.findViewById(R.id.txtInfo)).setText(chatMessage.getDate());
        return row;
    }
}
