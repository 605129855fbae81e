/*
 * Call-record body fields with getters only and no setters.
 */
package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a phone-call record message. */
@Keep
public class ElementMideaCall implements Serializable {
    public String callId;
    public String caller;
    public String callee;
    /**
     * duration and state are primitives, so absent values read as 0; this class attaches no unit
     * to duration.
     */
    public long duration;
    public int state;

    public String getCallId() {
        return callId;
    }

    public String getCaller() {
        return caller;
    }

    public String getCallee() {
        return callee;
    }

    public long getDuration() {
        return duration;
    }

    public int getState() {
        return state;
    }

}
