/*
 * Holds one PVDM module found under a slot in show diag output; slotNo is the parent slot,
 * pvdmSlotNo the module's own position.
 */
package com.cisco.cp.engine.router.parser;

import java.io.Serializable;

public class PVDMInfo implements Serializable {

	private static final long serialVersionUID = -5256784372919512422L;
	public String slotNo;
    public String partNumber;
    public String productID;
    /**
     * Stays 64 unless a PVDMII DSP line gives a count.
     */
    public int channel = 64;
    public String pvdmSlotNo;
    public StringBuffer slotText;
    public StringBuffer slotTextAll;
    
    public String toString() {
        return "\tSlot: '" + slotNo + "'    PVDM: '" + pvdmSlotNo + "'    channel: '" + channel + "'    partNumber: '" + partNumber + "'";
    }
}
