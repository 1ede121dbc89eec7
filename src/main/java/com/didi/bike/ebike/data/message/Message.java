/*
 * Pairs a text with a description, stored as CharSequence but built from Strings.
 */
package com.didi.bike.ebike.data.message;

public class Message {
    public CharSequence text;
    public CharSequence description;

    public Message(String text, String description) {
        this.text = text;
        this.description = description;
    }
}
