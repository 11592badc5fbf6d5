/*
 * Gson target for the answer to the insert calls: a value code and a message.
 */
package com.quatetix.pemesananbus.Api;

public class ValueMessage {

    private String value;
    private String message;

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
