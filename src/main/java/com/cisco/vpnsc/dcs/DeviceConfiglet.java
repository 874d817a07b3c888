package com.cisco.vpnsc.dcs;

import java.io.Serializable;
import java.util.Vector;

/**
 * Carries one configlet with its own warning and error expression lists and two ignore flags. By
 * default warnings are ignored and errors are processed; the setters change this. The class is
 * Serializable, so the fields, including the Vectors of Strings, travel with the object.
 */
public class DeviceConfiglet implements java.io.Serializable
{
    // The actual configlet.
    String deviceConfiglet = null;

    // Warning expressions associated with the configlet.
    Vector warningExpressions = null;

    // Set by the caller to indicate whether device warnings are to be ignored
    // or not.
    boolean ignoreDeviceWarnings = true;

    // Error expressions associated with a configlet.
    Vector errorExpressions = null;

    // Set by the caller to indicate whether device errors are to be ignored
    // or not.
    boolean ignoreDeviceErrors = false;

    /**
     * Constructor for the DeviceConfiglet.  The configlet which is a string
     * is passed in as the "configlet" parameter.
     *
     * @param configlet configuration commands in the form of a string.
     */
    public DeviceConfiglet(String configlet)
    {
        // A null configlet is stored as given. Both expression lists always exist, so the adders
        // never see null.
        deviceConfiglet = configlet;
        warningExpressions = new Vector(10);
        errorExpressions = new Vector(10);
    }

    /**
     * getConfiglet retrieves the device configlet.
     *
     * @return a string representing configuration commands.
     */
    public String getConfiglet()
    {
        return deviceConfiglet;
    }

    /**
     * Adds a warning expression for this configlet; null is ignored.
     *
     * @param expression warning expression
     */
    public void addDeviceWarningExpression(String expression)
    {
        if (expression != null)
        {
            warningExpressions.addElement(expression);
        }
    }

    /**
     * Adds an error expression for this configlet; null is ignored.
     *
     * @param expression error expression
     */
    public void addDeviceErrorMessage(String expression)
    {
        if (expression != null)
        {
            errorExpressions.addElement(expression);
        }
    }

    /**
     * Not implemented.
     *
     * @param dialogue
     * @param response
     */
    public void addDialogueAndResponse(String dialogue, String response)
    {
    }

    /**
     * Indicate whether warnings should be ignored or processed.
     *
     * @param ignoreWarnings
     */
    public void setIgnoreDeviceWarnings(boolean ignoreWarnings)
    {
        ignoreDeviceWarnings = ignoreWarnings;
    }

    /**
     * Indicate whether errors should be ignored or processed.
     *
     * @param ignoreErrors
     */
    public void setIgnoreDeviceErrors(boolean ignoreErrors)
    {
        ignoreDeviceErrors = ignoreErrors;
    }
}
