/*
 * Keeps two growing lists of CPPromptAndScriptBean, one for prompts and one for scripts. addPrompt
 * and addScript append to them, and the setters replace a whole list.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BACDPromptAndScriptBean extends CPUIBean implements Serializable {

	public List<CPPromptAndScriptBean> getPrompts() {
		return prompts;
	}

	public void setPrompts(List<CPPromptAndScriptBean> prompts) {
		this.prompts = prompts;
	}

	public List<CPPromptAndScriptBean> getScripts() {
		return scripts;
	}

	public void setScripts(List<CPPromptAndScriptBean> scripts) {
		this.scripts = scripts;
	}

	/**
	 * Both lists exist from construction, so add calls work without a setter. After
	 * setPrompts(null) or setScripts(null), the next add throws NullPointerException, and after a
	 * set, adds go into the caller's own list.
	 */
	public List<CPPromptAndScriptBean> prompts = new ArrayList<CPPromptAndScriptBean>();
	public List<CPPromptAndScriptBean> scripts = new ArrayList<CPPromptAndScriptBean>();

	public void addPrompt(CPPromptAndScriptBean prompt)
	{
		this.prompts.add(prompt);
	}

	public void addScript(CPPromptAndScriptBean script)
	{
		this.scripts.add(script);
	}

}
