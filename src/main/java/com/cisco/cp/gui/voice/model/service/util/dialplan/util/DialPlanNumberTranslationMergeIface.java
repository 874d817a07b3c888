/*
 * Contract for deciding whether a new number translation may be merged into the previous one.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;

public interface DialPlanNumberTranslationMergeIface {
	public boolean canMerge(DialPlanNumberTranslation prevTranslation, DialPlanNumberTranslation newTranslation);

}
