/*
 * Pairs an int type with an untyped payload; the empty constructor leaves the type at -1 and the
 * data null.
 */
package com.syvimex.patient.eventbus;

public class MyEvent {
    /**
     * 事件类型
     */
    public int eventType = -1 ;
    /**
     * 事件data数据
     */
    public Object data;
    public MyEvent(){}

    public MyEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

}
