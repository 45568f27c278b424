package com.evvotec.yunprint.base;

/**
 * An EventBus message: a type code, a message text and an optional model.
 */
public class BaseEvent {
    private int type;
    private String message;
    private Object model;

    public BaseEvent(int type, String message, Object model) {
        this.type = type;
        this.message = message;
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Object getModel() {
        return model;
    }
}
