/*
 * Turns a request to set a ChatScript attribute into a changeset entry holding the attribute key
 * with its old and new value, and adds it to the changeset of a BridgeCounterPointObject built
 * around that chat script. setAttribute reads the current value through the chat script's getter,
 * so it has to run before the field is overwritten. Only setAttribute does work here: the
 * collection and merge methods have empty bodies and equals returns false for any pair.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper object for the Interface
 * 
 */
public class ChatScriptHelper extends CounterPointObjectHelper {

	private ChatScript chatScript;
	private BridgeCounterPointObject bridge;

	public ChatScriptHelper(ChatScript chatScript) {
		this.chatScript = chatScript;
		// One bridge is made per helper and reused, so every change recorded by setAttribute goes
		// into the changeset obtained from this same bridge.
		bridge = new BridgeCounterPointObject(chatScript);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void setAttribute(int attrKey, Object value) {
        // The key is matched against ATTRIBUTE ordinals, so keys are positions in that enum; a key
        // matching none of NAME, SCRIPT or TIMEOUT records nothing.
        if (ChatScript.ATTRIBUTE.NAME.ordinal() == attrKey) {
            Object newName = value;
            Object oldName = chatScript.getName();
            // An entry is added only when isEquals finds the new value differs from the current
            // one, so setting an attribute to the value it already has leaves the changeset
            // unchanged.
            if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if (ChatScript.ATTRIBUTE.SCRIPT.ordinal() == attrKey) {
            Object newScript = value;
            Object oldScript = chatScript.getScript();
            if (!DatamodelHelperUtil.isEquals(newScript, oldScript)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldScript, newScript);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }else if (ChatScript.ATTRIBUTE.TIMEOUT.ordinal() == attrKey) {
            Object newTimeOut = value;
            Object oldTimeOut = chatScript.getTimeOut();
            if (!DatamodelHelperUtil.isEquals(newTimeOut, oldTimeOut)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTimeOut, newTimeOut);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
		

	}

}
