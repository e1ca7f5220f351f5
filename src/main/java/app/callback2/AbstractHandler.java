/*
 * Base for message handlers, each holding a fixed code and priority and handling one Message.
 */
package app.callback2;

import message.Message;

public abstract class AbstractHandler {

    public final int code;
    public final int priority;

    public AbstractHandler(int code, int priority){
        this.code = code;
        this.priority = priority;
    }

    public abstract void handle(Message msg);
}
