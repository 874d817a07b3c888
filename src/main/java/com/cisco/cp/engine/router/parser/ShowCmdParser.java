/*
 * Turns router show diag and show version text into plain data objects. parseShowDiag reads line
 * by line, opening a DiagInfo at each slot header and gathering WicInfo and PVDMInfo entries from
 * the lines below. Once all slots are collected, doAssignProductIDs searches the text blocks each
 * object kept for product IDs; this works because those blocks are shared buffers that kept
 * growing after the part number line. parseShowVersion classifies each line by prefix or keyword
 * and hands it to a helper that writes VersionInfo fields.
 */
package com.cisco.cp.engine.router.parser;

import com.cisco.cp.logger.CPPLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

public class ShowCmdParser {
    private static final CPPLogger _cpLogger = new CPPLogger(ShowCmdParser.class.getName());

    /**
     * Searched case-insensitively; the product ID is the text after the next colon on that line.
     */
    private static final String PRODUCTID_TAG = "PRODUCT (FRU) NUMBER";

    /**
     * A slot is added to the list when its top assembly part number line is seen, or else at the
     * next slot header or end of input. Pending WIC and PVDM lists go to the list's last element
     * at that moment. Product ID errors are only logged; read errors are logged and rethrown.
     */
    public static DiagInfo[] parseShowDiag(Reader diagShow) throws IOException {
        BufferedReader bfr = new BufferedReader(diagShow);
        String line = null;
        Vector v = new Vector();
        DiagInfo[] diarray = null;
        DiagInfo di = null;
        WicInfo wic = null;
        WicInfo[] wicarray = null;
        Vector wicvector = new Vector();
        StringBuffer sb = new StringBuffer();
        StringBuffer wicsb = new StringBuffer();
        StringBuffer pvdmSb = new StringBuffer();
        PVDMInfo pvdmInfo = null;
        PVDMInfo[] pvdmArray = null;
        Vector pvdmVector = new Vector();

        boolean isTopAssyPartNumber = false;

        try {
            while ((line = bfr.readLine()) != null) {
                if (line.toUpperCase().startsWith("SLOT")
                        || line.toUpperCase().startsWith("ENCRYPTION AIM")
                        || line.toUpperCase().startsWith("AIM ")
                        || line.startsWith("\tAIM ")
                        || line.toLowerCase().startsWith("internal services module (ism) slot")
                        || line.startsWith("Internal Module Slot"))
                {
                    // Closes the previous slot unless its top assembly line already added it.
                    if (di != null) {
                        v.addElement(di);
                        di = null;
                    }

                    // WICs gathered since the last header go to the slot just added; di serves
                    // only as a temporary here and is replaced below.
                    if (!wicvector.isEmpty()) {
                        wicarray = new WicInfo[wicvector.size()];
                        wicvector.copyInto(wicarray);
                        di = (DiagInfo) v.lastElement();
                        di.wics = wicarray;
                        di.slotText = sb;

                        wicvector = new Vector();
                    }

                    if (!pvdmVector.isEmpty()) {
                        pvdmArray = new PVDMInfo[pvdmVector.size()];
                        pvdmVector.copyInto(pvdmArray);
                        di = (DiagInfo) v.lastElement();
                        di.pvdmInfo = pvdmArray;
                        di.slotText = sb;

                        pvdmVector = new Vector();
                    }

                    wic = null;
                    pvdmInfo = null;
                    wicsb = new StringBuffer();
                    pvdmSb = new StringBuffer();
                    // The header line is kept only in the slot text.
                    sb = new StringBuffer();
                    sb.append(line + "\n");
                    di = new DiagInfo();
                    di.slotNo = getSlotNumberFromLine(line);
                } else {
                    // Every body line goes to all three buffers; WIC and PVDM entries hold
                    // references to wicsb and pvdmSb, so their text keeps growing until the next
                    // card or slot header replaces the buffer.
                    wicsb.append(line + "\n");
                    pvdmSb.append(line + "\n");
                    sb.append(line + "\n");

                    // A WIC, VIC or EM header opens a card; the reset drops its own line from
                    // wicsb, and continue skips the PVDM checks.
                    if (line.toUpperCase().indexOf("WIC SLOT") != -1
                            || line.toUpperCase().indexOf("VIC SLOT") != -1
                            || line.toUpperCase().indexOf("EM SLOT") != -1) {
                        wic = new WicInfo();
                        wicsb = new StringBuffer();
                        wic.slotNo = getSlotNumberFromLine(line);
                        continue;
                    } else if (line.toUpperCase().indexOf("PART NUMBER") != -1 && (wic != null || di != null || pvdmInfo != null)) {
                        if (line.toUpperCase().indexOf("TOP ASSY. PART NUMBER") > -1) {
                            isTopAssyPartNumber = true;
                        } else {
                            isTopAssyPartNumber = false;
                        }

                        if (wic != null) {
                            wic.partNumber = getPartNumberFromLine(line);
                            // Shares wicsb, so later lines such as the product ID line still land
                            // in the card's text.
                            wic.slotText = wicsb;
                            wicvector.addElement(wic);
                            wic = null;
                        } else if (pvdmInfo != null) {
                            pvdmInfo.partNumber = getPartNumberFromLine(line);
                            // Only the description line is kept here; it must come before the part
                            // number line, and a PVDM without one is dropped.
                            pvdmInfo.slotText = getPVDMText(pvdmSb);
                            if (pvdmInfo.slotText == null) {
                            	//if there is no card description, no additional info available.
                            	//Not adding this pvdm to list
                            	pvdmInfo = null;
                            	continue;
                            }
                            pvdmInfo.slotTextAll = pvdmSb;
                            if (!pvdmVector.contains(pvdmInfo)) {
                                pvdmVector.addElement(pvdmInfo);
                            }
                            pvdmInfo = null;
                        } else {
                            // These two values are not recorded as the slot's part number;
                            // getProductIDFromNMSlotText treats the same two values specially.
                            if (!getPartNumberFromLine(line).contains("800-30005")
                                    && !getPartNumberFromLine(line).contains("800-32481")) {
                                String partNumber = getPartNumberFromLine(line);

                                // A top assembly number fills partNumber only if no plain one came
                                // first; a plain one always overwrites it.
                                if (isTopAssyPartNumber) {
                                    di.topAssyPartNumber = partNumber;
                                    if (null == di.partNumber) {
                                        di.partNumber = partNumber;
                                    }
                                } else {
                                    di.partNumber = partNumber;
                                }

                                di.slotText = sb;

                                // The top assembly line closes the slot early, so later PVDM and
                                // WIC entries find it as the list's last element.
                                if (isTopAssyPartNumber) {
                                    v.addElement(di);
                                    di = null;
                                }
                            }
                        }
                    }

                    // A tab-indented PVDM line opens a PVDM entry and drops any unfinished card;
                    // the parent slot number comes from the list's last slot, which is the current
                    // slot only if its top assembly line was already seen.
                    if (line.toUpperCase().startsWith("\tPVDM")) {
                        if (null != wic) {
                            wic = null;
                        }

                        pvdmInfo = new PVDMInfo();
                        pvdmSb = new StringBuffer();
                        DiagInfo dInfo = (DiagInfo) v.lastElement();
                        pvdmInfo.pvdmSlotNo = getSlotNumberFromLine(line);
                        pvdmInfo.slotNo = dInfo.slotNo;
                        dInfo = null;
                    } else if (line.toUpperCase().contains("PVDMII DSP")) {
                        pvdmInfo.channel = Integer.parseInt(getPVDMChannel(line));
                    }
                }
            }

            // Same closing steps as at a slot header, for the final slot.
            if (di != null) {
                v.addElement(di);
                di = null;
            }

            if (!wicvector.isEmpty()) {
                wicarray = new WicInfo[wicvector.size()];
                wicvector.copyInto(wicarray);
                di = (DiagInfo) v.lastElement();
                di.wics = wicarray;
                di.slotText = sb;
            }

            if (!pvdmVector.isEmpty()) {
                pvdmArray = new PVDMInfo[pvdmVector.size()];
                pvdmVector.copyInto(pvdmArray);
                di = (DiagInfo) v.lastElement();
                di.pvdmInfo = pvdmArray;
                di.slotText = sb;
            }

            // Product ID assignment fills fields in place and does not change the list size.
            diarray = new DiagInfo[v.size()];

            try {
                doAssignProductIDs(v);
                _cpLogger.info("HW Discovery diag parsing has been done successfully.");
            } catch (Exception strExp) {
                _cpLogger.error("Error on doAssignProductIDs(v) show diag productID", strExp);
            }

            v.copyInto(diarray);
        } catch (IOException exp) {
            _cpLogger.error("-X ShowCmdParser.parseShowDiag.exp=", exp);
            throw exp;
        }

        return diarray;
    }

    /**
     * Writes a product ID only when a non-empty one is found; a failure on one slot's text is
     * logged and the WICs and PVDMs are still processed.
     */
    private static void doAssignProductIDs(Vector _diagCollecton) throws Exception {
        for (int i = 0; i < _diagCollecton.size(); i++) {
            // flags
            boolean hasWIC = false;
            boolean hasPVDM = false;

            // main
            DiagInfo diag = (DiagInfo) _diagCollecton.elementAt(i);
            StringBuffer diagSlotText = diag.slotText;

            // main Product ID
            if (diagSlotText != null) {
                try {
                    String productID = getProductIDFromNMSlotText(diagSlotText);

                    if (productID != null && productID.length() > 0) {
                        diag.productID = productID;
                    }
                } catch (Exception exp) {
                    _cpLogger.error("Error on getProductIDFromNMSlotText(di.diagSlotText)", exp);
                }
            }

            // WIC
            hasWIC = (diag.wics != null && diag.wics.length > 0);

            if (hasWIC) {
                doAssignWICProductID(diag.wics);
            }

            // PVDM
            hasPVDM = (diag.pvdmInfo != null && diag.pvdmInfo.length > 0);

            if (hasPVDM) {
                doAssignPVDMProductID(diag.pvdmInfo);
            }
        }
    }

    /**
     * Each WIC takes the first tag in its text; a failure on one WIC is logged and the loop moves
     * on.
     */
    private static void doAssignWICProductID(WicInfo[] wics) {
        for (int j = 0; j < wics.length; j++) {
            StringBuffer wicSlotText = wics[j].slotText;

            if (wicSlotText != null) {
                try {
                    String wicProductID = getProductIDFromSlotText(wicSlotText);

                    if (wicProductID != null && wicProductID.length() > 0) {
                        wics[j].productID = wicProductID;
                    }
                } catch (Exception exp) {
                    _cpLogger.error("Error on doAssignWICProductID(WicInfo[] wics)", exp);
                }
            }
        }
    }

    /**
     * Uses slotTextAll, since slotText holds only the description line.
     */
    private static void doAssignPVDMProductID(PVDMInfo[] pvdmInfo) {
        for (int k = 0; k < pvdmInfo.length; k++) {
            StringBuffer pvdmSlotText = pvdmInfo[k].slotTextAll;

            if (pvdmSlotText != null) {
                try {
                    String pvdmProductID = getProductIDFromSlotText(pvdmSlotText);

                    if (pvdmProductID != null && pvdmProductID.length() > 0) {
                        pvdmInfo[k].productID = pvdmProductID;
                    }
                } catch (Exception exp) {
                    _cpLogger.error("Error on doAssignPVDMProductID(PVDMInfo[] pvdmInfo)", exp);
                }
            }
        }
    }

    /**
     * Returns the value after the first tag, or "" if none. When the text contains either value
     * skipped in parseShowDiag, the first tag is passed over and the value after the next tag,
     * searched from the end of the first tag's line, is returned.
     */
    private static String getProductIDFromNMSlotText(StringBuffer slotText) {
        String _slotText = slotText.toString();
        int index = -1;

        // case-insensitive search for the product ID tag
        index = _slotText.toUpperCase().indexOf(PRODUCTID_TAG);

        try {
            // for these part numbers, skip the first product ID occurrence
            if (_slotText.contains("800-30005") || _slotText.contains("800-32481")) {
                if (index != -1) {
                    int nextIndex = -1;

                    // search the first occurrence of '\n'
                    nextIndex = _slotText.indexOf('\n', index);

                    // search PRODUCT_ID from remaining string
                    nextIndex = _slotText.toUpperCase().indexOf(PRODUCTID_TAG, nextIndex);

                    return getProductNumberFromLine(_slotText, nextIndex);
                }
            }
        } catch (Exception strExp) {
            _cpLogger.error("Error on getProductIDFromNMSlotText(StringBuffer slotText)", strExp);
        }

        if (index == -1) {
            return "";
        }

        return getProductNumberFromLine(_slotText, index);
    }

    /**
     * Value after the first product ID tag, or "" when there is no tag or an index is out of
     * range.
     */
    private static String getProductIDFromSlotText(StringBuffer slotText) {
        String _slotText = slotText.toString();
        int startIndex = -1;

        try {
            // search PRODUCT_ID from _slotText
            startIndex = _slotText.toUpperCase().indexOf(PRODUCTID_TAG);

            if (startIndex == -1) {
                return "";
            }

            return getProductNumberFromLine(_slotText, startIndex);
        } catch (StringIndexOutOfBoundsException strEx) {
            _cpLogger.error("getProductIDFromSlotText()", strEx);

            return "";
        }
    }

    /**
     * Takes the text from index 1 to just before the space or dash ahead of "channel", assuming
     * one leading character: tab then "16-channel PVDMII DSP" gives 16. Without "channel", 64 is
     * returned.
     */
    private static String getPVDMChannel(String line) {
        if (line.toUpperCase().indexOf("CHANNEL") != -1) {
            int start = 1;
            int end = line.toUpperCase().indexOf("CHANNEL");
            return line.substring(start, end - 1);
        } else {
            return "64";
        }
    }

    /**
     * Returns the first trimmed line matching a number, -channel, PVDM and card in that order,
     * case-sensitively, e.g. "8-channel PVDM card"; null when none matches or a field format error
     * line comes first.
     */
    private static StringBuffer getPVDMText(StringBuffer line) {
        if (line == null)
            return null;

        String[] lines = line.toString().split("\\n|(\\r\\n)");
        if (lines == null)
            return null;

        String tempLine = null;
        String description = null;
        String descPattern = "\\d+-channel.*PVDM.*card.*";   

        for (int i = 0; i < lines.length; i++) {
            tempLine = (lines[i] == null) ? "" : lines[i].trim();
            if (tempLine != null && tempLine.matches(descPattern)) {
                description = tempLine;
                break;
            } else if (tempLine.toUpperCase().contains("FIELD FORMAT ERROR")) {
                _cpLogger.error("PVDM looks to be faulty. The error string is " + tempLine);
                return null;
            }
        }

        if (description == null) {
            return null;
        }

        return new StringBuffer(description);
    }

    /**
     * ISM lines give "ISM" plus the trimmed text after the last "Slot". Lines without AIM give the
     * text between the space after the first "slot" and the next colon, so "WIC Slot 0:" gives
     * "0". AIM lines use fixed forms: "AIM slot 0" takes the character at index 9, "AIM on Carrier
     * Card 1" the one at index 20, and others keep the text from AIM on with colons blanked.
     */
    private static String getSlotNumberFromLine(String line) {
        if (line.toUpperCase().indexOf("ISM") != -1) {
            int start = line.lastIndexOf("Slot");
            return "ISM " + line.substring(start + 4).trim();
        } else if (line.toUpperCase().indexOf("AIM") == -1) {
            int start = line.toUpperCase().indexOf("SLOT");
            int startspace = line.indexOf(" ", start);
            int end = line.indexOf(":", start);
            return line.substring(startspace + 1, end);
        } else {
            // Here the text after the first colon is appended untrimmed.
            if (line.startsWith("AIM Module in slot"))
            {
                int start = line.indexOf(":");
                return "AIM " + line.substring(start + 1);
            } else if (line.startsWith("AIM slot"))
            {
                return "AIM " + line.substring(9, 10);
            }
            else if (line.startsWith("AIM on Carrier Card")) {
                return "AIM " + line.substring(20, 21);
            } else {
                int start = line.toUpperCase().indexOf("AIM");
                String pno = line.substring(start);
                return pno.replace(':', ' ').trim();
            }
        }
    }

    /**
     * Skips the word after PART and returns the rest with colons blanked and trimmed, so "Part
     * Number : ABC" gives "ABC".
     */
    private static String getPartNumberFromLine(String line) {
        int start = line.toUpperCase().indexOf("PART NUMBER");
        int startspace = line.indexOf(" ", start + 5);
        String pno = line.substring(startspace + 1);
        return pno.replace(':', ' ').trim();
    }

    /**
     * Returns the trimmed text between the first colon at or after index and the next newline or
     * the end, so "Product (FRU) Number : ABC-1\n" gives "ABC-1"; on any failure it logs and
     * returns "".
     */
    private static String getProductNumberFromLine(String line, int index) {
        String pno = "";

        try {
            int start = index;
            int startSearch = line.indexOf(':', start);
            int endIndex = line.indexOf('\n', startSearch);

            if (endIndex != -1) {
                pno = line.substring(startSearch + 1, endIndex);
            } else {
                pno = line.substring(startSearch + 1);
            }
        } catch (Exception exp) {
            _cpLogger.error("Error on getProductNumberFromLine(String line)", exp);
        }

        return pno.trim();
    }

    /**
     * Checks run in order, so a line starting with Cisco that mentions bytes of memory is read as
     * hardware, never as flash.
     */
    public static VersionInfo parseShowVersion(Reader versionShow) throws IOException {
        BufferedReader bfr = new BufferedReader(versionShow);
        String line = null;
        VersionInfo vi = new VersionInfo();

        try {
            while ((line = bfr.readLine()) != null) {
                if (line.toUpperCase().startsWith("IOS (")
                        || line.toUpperCase().startsWith("CISCO IOS SOFTWARE,")) {
                    vi._iosVersion = getVersion(line);
                    vi._imageType = getImageType(line);
                } else if (line.toUpperCase().startsWith("CISCO")
                        && line.toUpperCase().indexOf("BYTES OF MEMORY") != -1) {
                    getHardwareAndMemory(line, vi);
                } else if (line.toUpperCase().startsWith("PROCESSOR BOARD ID")) {
                    getSN(line, vi);
                } else if (line.toUpperCase().indexOf("UPTIME IS") != -1) {
                    getHostname(line, vi);
                } else if (line.toUpperCase().startsWith("SYSTEM IMAGE FILE")) {
                    getImageAndBootLocation(line, vi);
                } else if (line.toUpperCase().indexOf(" USER LICENSES") != -1) {
                    getLicense(line, vi);
                } else {
                    if (line.toUpperCase().indexOf("BYTES") != -1
                            && (line.toUpperCase().indexOf("FLASH") != -1 || line.toUpperCase()
                                    .indexOf("AT SLOT") != -1)) {
                        if (vi._flash == null) {
                            vi._flash = getFlash(line);
                        } else {
                            // Later flash lines are summed in their common unit: 64000K then
                            // 32000K gives 96000K.
                            vi._flash = getLong(vi._flash) + getLong(getFlash(line)) + "K";
                        }
                    } else if (line.startsWith("Configuration register is")) {
                        getConfigRegisterValue(line, vi);
                    } else if (line.startsWith("Device#") && line.endsWith("SN")) {
                        String nextLine = bfr.readLine();

                        if (null != nextLine && nextLine.startsWith("--") && nextLine.endsWith("--")) {
                            nextLine = bfr.readLine();

                            if (null != nextLine) {
                                if (vi._hardware.contains("3945") && nextLine.contains("C3900-SPE250/K9")) {
                                    vi._hardware = "CISCO3945E";
                                } else if (vi._hardware.contains("3925") && nextLine.contains("C3900-SPE200/K9")) {
                                    vi._hardware = "CISCO3925E";
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException exp) {
            _cpLogger.error("-X ShowCmdParser.parseShowDiag.exp=", exp);
            throw exp;
        }

        return vi;
    }

    /**
     * Drops the one-character unit suffix and parses the rest, so "64000K" gives 64000.
     */
    private static long getLong(String x) {
        int length = x.length();
        return Long.parseLong(x.substring(0, length - 1));
    }

    /**
     * Text from the space after "Version" to the next comma, or to the next space without one:
     * "Version 12.4, RELEASE" gives "12.4".
     */
    private static String getVersion(String line) {
        int start = line.indexOf("Version");
        int startspace = line.indexOf(" ", start);
        int end = line.indexOf(",", start);

        if (end == -1) {
            end = line.indexOf(" ", startspace + 1);
        }

        return line.substring(startspace + 1, end);
    }

    /**
     * Middle segment of the name in parentheses: "Software (AAA-BBB-M)" gives "BBB"; with only one
     * dash it runs to the next space.
     */
    private static String getImageType(String line) {
        int start = line.indexOf("Software (");
        int startspace = line.indexOf("-", start);
        int end = line.indexOf("-", startspace + 1);

        if (end == -1) {
            end = line.indexOf(" ", startspace + 1);
        }

        return line.substring(startspace + 1, end);
    }

    /**
     * "Cisco X1 (R1) processor with 1000K/200K bytes of memory" gives hardware X1 (second word),
     * CPU R1 (parenthesised text before processor) and memory 1000K/200K (after the last "with",
     * up to bytes). Without processor or parentheses the CPU is empty.
     */
    private static void getHardwareAndMemory(String line, VersionInfo vi) {
        int start = line.indexOf(" ");
        int end = line.indexOf(" ", start + 1);
        vi._hardware = line.substring(start + 1, end);
        int cStart = end;
        int cEnd = line.toUpperCase().indexOf("PROCESSOR");
        String subline = (cEnd != (-1)) ? line.substring(cStart + 1, cEnd) : "";
        start = subline.indexOf("(");
        end = subline.indexOf(")");
        vi._cpu = "";

        if (start >= 0) {
            vi._cpu = subline.substring(start + 1, end);
        }

        start = line.lastIndexOf("with");
        start = line.indexOf(" ", start + 1);
        end = line.indexOf("bytes", start + 1);
        vi._totalMem = line.substring(start + 1, end - 1);
    }

    /**
     * First word of the line, such as the size in "64000K bytes of flash".
     */
    private static String getFlash(String line) {
        int end = line.indexOf(" ", 0);
        return line.substring(0, end);
    }

    /**
     * Boot location is before the first colon of the quoted path, image name after its last slash,
     * or after the colon without one: "flash:dir/img.bin" gives flash and img.bin.
     */
    private static void getImageAndBootLocation(String line, VersionInfo vi) {
        int start = line.indexOf("\"");
        int end = line.indexOf("\"", start + 1);
        String string = line.substring(start + 1, end);
        int split = string.indexOf(":");
        vi._bootLocation = string.substring(0, split);
        int startImage = string.lastIndexOf("/");

        if (startImage == -1) {
            startImage = split;
        }

        vi._imageName = string.substring(startImage + 1);
    }

    private static void getConfigRegisterValue(String line, VersionInfo vi) {
        // Skips the prefix and one space, so "Configuration register is 0x1" stores "0x1".
        int startIndex = "Configuration register is".length();
        String configRegisterValue = line.substring(startIndex + 1);
        vi._configReg = configRegisterValue;
    }

    /**
     * The second and third words must be uptime and is in any case; then the first word is the
     * hostname, e.g. "r1 uptime is 2 days" gives r1.
     */
    private static void getHostname(String line, VersionInfo vi) {
        String[] strArr = line.split("\\s");

        if (strArr[1].toUpperCase().equals("UPTIME")
                && strArr[2].toUpperCase().equals("IS")) {
            vi._hostname = strArr[0];
        }
    }

    private static void getSN(String line, VersionInfo vi) {
        // the serial number is the fourth word, e.g. "Processor board ID <serial>"
        String[] strArr = line.split("\\s");

        if (strArr.length >= 4) {
            // Text from a comma on is cut, so "Processor board ID AB12, with" stores AB12; with
            // fewer than four words the field stays unset.
            int index = strArr[3].indexOf(",");

            if (index != -1) {
                vi._serialNo = strArr[3].substring(0, index);
            } else {
                vi._serialNo = strArr[3];
            }
        }
    }

    private static void getLicense(String line, VersionInfo vi) {
        // the license count is the first word of the trimmed line
        String temp = line.trim();
        int index = temp.indexOf(" ");
        // "250 User Licenses" stores 250.
        vi._license = temp.substring(0, index);
    }
}
