// Stand-in for the Easemob chat SDK's com.easemob.EMNotifierEvent (the SDK is not served here).
package com.easemob;

/**
 * A chat event: EventNewMessage carries one EMMessage, EventOfflineMessage a List of EMMessage.
 */
public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
