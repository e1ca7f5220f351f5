/*
 * Single-method interface through which a Message is handed to a handler.
 */
package app.callback2;

import message.Message;

public interface Callback {
    void handle(Message msg);
}
