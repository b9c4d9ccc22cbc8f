/*
 * Stand-in for the chat service's SDK (not served by any registry): one text message of a one-to-one conversation,
 * kept in memory by EMChatManager.
 */
package com.easemob.chat;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    String to;
    long msgTime;
    private final String text;

    EMMessage(Direct direct, String to, String text) {
        this.direct = direct;
        this.to = to;
        this.text = text;
    }

    /**
     * A text message to send to the user name to; EMChatManager.sendMessage fills in the time.
     */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(Direct.SEND, to, text);
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getText() {
        return text;
    }
}
