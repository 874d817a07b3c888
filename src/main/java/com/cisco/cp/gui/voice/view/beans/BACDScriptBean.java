/*
 * Adds no members to CPPromptAndScriptBean, giving script entries their own type with the base's
 * behavior.
 */
package com.cisco.cp.gui.voice.view.beans;

public class BACDScriptBean extends CPPromptAndScriptBean {

    // Constructor
	public BACDScriptBean() {
    }

}
