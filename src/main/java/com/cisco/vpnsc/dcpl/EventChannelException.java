package com.cisco.vpnsc.dcpl;

/**
 * Represents an exception with the event channel.
 */
public class EventChannelException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it. The description is held in this field and passed to the superclass.
     */
    private String mDescription;

    /**
     * Creates a new <Code>EventChannelException</Code> with
     * a description.
     *
     */
    public EventChannelException(String description)
    {
        super(description);
        mDescription = description;
    }

}
