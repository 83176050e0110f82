package com.solnevia.xuesiyun.event;

/**
 * A dialling code picked in QuHaoActivity, without "+", e.g. "86".
 */
public class QuhaoEvent {
    private final String code;

    public QuhaoEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
