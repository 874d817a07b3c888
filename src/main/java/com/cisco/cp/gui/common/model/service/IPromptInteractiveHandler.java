package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.gui.common.view.beans.PromptData;

/**
 * The backend side of an interactive session run by InteractiveSessionManager. onInit answers the
 * UI's first prompt; when that answer does not end the session, doInteractiveSession runs on a
 * thread of its own and exchanges prompts with the UI through the manager.
 */
public interface IPromptInteractiveHandler {

	public PromptData onInit(PromptData uiPrompt);

	public void doInteractiveSession(PromptData uiPrompt);
}
