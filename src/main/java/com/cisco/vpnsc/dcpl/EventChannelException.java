package com.cisco.vpnsc.dcpl;

/**
 * Represents an exception with the event channel.
 */
public class EventChannelException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it. The description is held only in this field.
     */
    private String mDescription;

    /**
     * Creates a new <Code>EventChannelException</Code> with
     * a description.
     *
     */
    public EventChannelException(String description)
    {
        mDescription = description;
    }

}
