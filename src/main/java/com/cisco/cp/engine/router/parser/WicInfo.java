/*
 * Holds one WIC, VIC or EM card found under a slot in show diag output.
 */
package com.cisco.cp.engine.router.parser;

public class WicInfo {
    public String slotNo;
    public String partNumber;
    public String productID;
    public StringBuffer slotText;

    public String toString() {
        return "\tWICSlotNo: '" + slotNo + "'    partNumber: '" + partNumber + "'";
    }
}
