package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * 
 * This interface represents the condition element of the feature extension point XML.
 * 
 */
public interface ConditionElement extends ExtensionElement {
    /**
     * Returns whether the target satisfies this condition. Implementations read their inputs from
     * the target's attributes.
     */
    public boolean evaluate(CPNetworkEntity target);
}
