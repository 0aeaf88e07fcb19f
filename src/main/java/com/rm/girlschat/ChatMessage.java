/*
 * Plain mutable holder for one chat row: its text, its date as a ready-made display string, and
 * whether the user sent it.
 */
package com.rm.girlschat;

/**
 * One entry of the chat list: a message the user sent (me) or a reply to it.
 */
public class ChatMessage {

    private long id;
    private String message;
    private String date;
    /**
     * True puts the row on the right in ChatAdapter, false on the left.
     */
    private boolean me;

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
