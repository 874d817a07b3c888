package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.gui.common.view.beans.PromptData;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.util.UUIDUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs interactive sessions between the UI and an IPromptInteractiveHandler. The UI calls
 * processPrompt: an INIT prompt names the handler class, gets a new session id and the handler's
 * onInit answer, and starts the handler's doInteractiveSession thread unless that answer is END.
 * Later prompts carry the session id; a CONTINUE prompt is handed to the handler and the call
 * returns the handler's next prompt, an END prompt closes the session. Each session's prompts
 * travel through its own RequestResponsePrompt.
 */
public class InteractiveSessionManager {

	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.model.service.InteractiveSessionManager");

	public static final InteractiveSessionManager INSTANCE = new InteractiveSessionManager();

	/**
	 * Shared by all instances, so an instance made by the remoting layer sees the same sessions.
	 */
	private static final Map<String, RequestResponsePrompt> sessions = new ConcurrentHashMap<String, RequestResponsePrompt>();

	public PromptData processPrompt(PromptData prompt) throws Exception {
		if (prompt.getOpState() == PromptData.INIT) {
			return startSession(prompt);
		}
		RequestResponsePrompt session = sessions.get(prompt.getSessionID());
		if (session == null) {
			cpLogger.debug("No interactive session " + prompt.getSessionID());
			prompt.setOpState(PromptData.END);
			return prompt;
		}
		if (prompt.getOpState() == PromptData.END) {
			sessions.remove(prompt.getSessionID());
			return prompt;
		}
		PromptData reply;
		try {
			reply = session.sendBackendPromptAndGetReplyPrompt(prompt);
		} catch (InterruptedException e) {
			sessions.remove(prompt.getSessionID());
			prompt.setOpState(PromptData.END);
			return prompt;
		}
		if (reply.getOpState() == PromptData.END) {
			sessions.remove(prompt.getSessionID());
		}
		return reply;
	}

	private PromptData startSession(PromptData prompt) throws Exception {
		// loaded without initializing so that only handlers get instantiated
		Class hClass = Class.forName(prompt.getHandlerClassName(), false,
				InteractiveSessionManager.class.getClassLoader());
		if (!IPromptInteractiveHandler.class.isAssignableFrom(hClass)) {
			throw new ClassCastException(prompt.getHandlerClassName() + " is no IPromptInteractiveHandler");
		}
		final IPromptInteractiveHandler handler = (IPromptInteractiveHandler) hClass.newInstance();
		String sessionID = UUIDUtils.createUUID(false);
		prompt.setSessionID(sessionID);
		PromptData reply = handler.onInit(prompt);
		reply.setSessionID(sessionID);
		if (reply.getOpState() != PromptData.END) {
			sessions.put(sessionID, new RequestResponsePrompt());
			// the handler fills in its own prompt while the reply is on its way to the UI
			final PromptData sessionPrompt = copy(reply);
			Thread thread = new Thread("InteractiveSession-" + sessionID) {
				public void run() {
					handler.doInteractiveSession(sessionPrompt);
				}
			};
			thread.setDaemon(true);
			thread.start();
		}
		return reply;
	}

	/**
	 * Called by a handler: sends the prompt to the UI and waits for the UI's reply.
	 */
	public PromptData sendUIPromptAndGetReplyPrompt(PromptData prompt) throws InterruptedException {
		RequestResponsePrompt session = sessions.get(prompt.getSessionID());
		if (session == null) {
			throw new InterruptedException();
		}
		PromptData reply = session.sendUIPromptAndGetReplyPrompt(copy(prompt));
		if (reply.getOpState() == PromptData.END) {
			throw new InterruptedException();
		}
		return reply;
	}

	/**
	 * Called by a handler: queues the prompt for the UI without waiting for a reply.
	 */
	public void setUIPromptWithoutBlock(PromptData prompt) {
		RequestResponsePrompt session = sessions.get(prompt.getSessionID());
		if (session != null) {
			session.sendUIPrompt(copy(prompt));
		}
	}

	/**
	 * Handlers reuse one prompt for the whole session, so what goes to the UI is a copy.
	 */
	private static PromptData copy(PromptData prompt) {
		PromptData data = new PromptData();
		data.setHandlerClassName(prompt.getHandlerClassName());
		data.setSessionID(prompt.getSessionID());
		data.setOpState(prompt.getOpState());
		data.setPromptData(prompt.getPromptData());
		return data;
	}
}
