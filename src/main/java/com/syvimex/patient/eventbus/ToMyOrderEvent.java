/*
 * Pairs an int type with an untyped payload; the empty constructor leaves -1 and null.
 */
package com.syvimex.patient.eventbus;

public class ToMyOrderEvent {
    public int eventType = -1 ;
    public Object data;

    public ToMyOrderEvent(){}

    public ToMyOrderEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

}
