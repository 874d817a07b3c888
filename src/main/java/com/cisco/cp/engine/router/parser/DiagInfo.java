/*
 * Holds one slot parsed from show diag output: slot number, part numbers, product ID, raw slot
 * text and the WIC and PVDM entries under it.
 */
package com.cisco.cp.engine.router.parser;

public class DiagInfo
{   
    public String slotNo;
    public String partNumber;
    public String topAssyPartNumber;
    public String productID;
    public WicInfo[] wics;
    public PVDMInfo[] pvdmInfo;
    public StringBuffer slotText;
    
    
    /**
     * Lists only slot, part number and WICs; PVDM entries and product IDs are left out.
     */
    public String toString() {
        StringBuffer wicstr = new StringBuffer();
        if (wics!=null) {            
            for (int i=0; i<wics.length; i++) {
                wicstr.append (wics[i] + "\n");
            }
        }
        
        return "SlotNo: '" + slotNo + "'    partNumber: '" + partNumber + "'" + "\n" + wicstr.toString();
        
    }
}
