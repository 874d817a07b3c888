/*
 * Adds no members to CPPromptAndScriptBean, giving prompt entries their own type with the base's
 * behavior.
 */
package com.cisco.cp.gui.voice.view.beans;

public class BACDPromptBean extends CPPromptAndScriptBean {

}
