/*
 * Sends router CLI commands and parses their text replies to list flash and USB file systems, show
 * file contents, count directory entries, read the router clock and describe files for a
 * flash-management view. Each CLI command in this class goes through sendCommandToRouter, which
 * turns null, empty or rejected replies into a CPException. So callers that get a value always get
 * non-empty text. Device lists are parsed line by line and then token by token from show file
 * system or delete ? output, with columns chosen by how many tokens a line has. getFlashDeviceList
 * prunes its list in place through getDeviceList, while the USB, token and flash lists filter the
 * result of getFlashDeviceListForUSB by name prefix. No state is kept beyond a shared logger and
 * constants, and the methods can be called in any order.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.view.beans.FlashEntryBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPPLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility class for Flash Management
 */
public class FlashManagementUtil {

    /**
     * Logger for debug traces of parse errors that are caught, and for the missing-clock error in
     * copyFile.
     */
    private static final CPPLogger cpLogger = new CPPLogger(FlashManagementService.class.getName());

    public static final int DOSFS = 0;

    public static final int LEFS = 1;

    public static final String LOGOUTSTATUS = "LOGOUT";

    public static final String MKDIR = "mkdir";

    public static final String COPY = "copy";

    public static final String DELETE = "delete";

    public static final String RENAME = "rename";

    public static final String FORMAT = "frmat";

    public static final String ERROR = "error";

    public static final String CCCD_FILE_NAME = "CCCD";

    public static final String TOKEN_DEFAULT_PIN = "1234567890";

    public static final String TOKEN_DEFAULT_PIN_STARS = "******";

    /**
     * Line separator used to split dir output in getTotalFilesOnRouter; the other parsers pass a
     * literal newline.
     */
    public static final String NEWLINE = "\n";

    public static final int BYTES_IN_MEG = 1024;

    /**
     * Sends more with the given path and returns the reply text, or null when the reply reads as
     * an error.
     */
    public static String viewFile(CPNetworkEntity device, String filePath) throws CPException {
        String cmdView = "more " + filePath; //$NON-NLS-1$
        String cmdViewResult = sendCommandToRouter(device, cmdView);
        if (cmdViewResult == null || cmdViewResult.length() == 0) {
            return null;
        }
        if ((cmdViewResult != null) && (cmdViewResult.length() != 0)) {
            // The reply is lower-cased, so these phrase checks ignore case. Any one match anywhere
            // yields null, even when the phrase is part of the file's own text.
            if ((cmdViewResult.toLowerCase().indexOf("file not found") != -1) //$NON-NLS-1$
                    || (cmdViewResult.toLowerCase().indexOf("error reading") != -1) //$NON-NLS-1$
                    || (cmdViewResult.toLowerCase().indexOf("illegal file character") != -1) //$NON-NLS-1$
                    || (cmdViewResult.toLowerCase().indexOf("is a directory") != -1)) { //$NON-NLS-1$
                return null;
            }
        }

        return cmdViewResult;
    }

    /**
     * Builds display strings, name followed by total and free size, for each disk, usb, slot or
     * flash file system in show file system output. Returns null for a null or empty reply;
     * otherwise the Vector may be empty.
     */
    public static Vector getDevicesIncludeSize(CPNetworkEntity device) throws CPException {
        Vector devices = new Vector();
        String cmdFileSystem = "show file system"; //$NON-NLS-1$
        String cmdResult = sendCommandToRouter(device, cmdFileSystem);
        if (cmdResult == null || cmdResult.length() == 0) {
            return null;
        }

        // Lines are split on newline, then on whitespace. countTokens counts only tokens not yet
        // read, so once the five-token branch consumes a line, the six-token check sees zero and
        // the two branches never both run for one line.
        StringTokenizer st = new StringTokenizer(cmdResult, "\n"); //$NON-NLS-1$
        while (st.hasMoreTokens()) {
            String test = st.nextToken();
            StringTokenizer strLine = new StringTokenizer(test);

            // Header and size-less lines are skipped by their first token. On a 5-token line the
            // fifth token is taken as the device name.
            if (strLine.countTokens() == 5) {
                String strSize = strLine.nextToken();
                if (strSize.equals("-") || strSize.equalsIgnoreCase("size(b)")) { //$NON-NLS-1$ //$NON-NLS-2$
                    continue;
                }
                // Sizes are parsed as int, so a size above Integer.MAX_VALUE bytes throws
                // NumberFormatException out of this method; the free size below behaves the same.
                // Example: 64000000 bytes / 1048576 gives 61 MB, and integer division drops the
                // remainder.
                int availsize = Integer.parseInt(strSize);

                availsize = availsize / (1024 * 1024);

                String strFreeSpace = strLine.nextToken();
                int freeSize = Integer.parseInt(strFreeSpace);
                freeSize = freeSize / (1024 * 1024);
                // Skips the two columns between the free size and the name, so the next token is
                // the file system name.
                strLine.nextToken();
                strLine.nextToken();
                String strCheckDevice = strLine.nextToken();

                // A trailing # is cut at its last occurrence, so flash:# becomes flash:.
                if (strCheckDevice.endsWith("#")) //$NON-NLS-1$
                    strCheckDevice = strCheckDevice.substring(0, strCheckDevice.lastIndexOf("#")); //$NON-NLS-1$
                // With name flash:, 64000000 total bytes and 32000000 free bytes, this gives
                // flash:61MB(30MB).
                String strTotal = strCheckDevice + availsize + "MB(" + freeSize + "MB)"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                // USB tokens are small, so their sizes are shown in KB
                if (strCheckDevice.indexOf("usbtoken") != -1) {
                    // Sizes are parsed again from the raw tokens and divided by 1024 instead. So
                    // usbtoken0: with 32768 total and 16384 free bytes gives usbtoken0:32KB(16KB).
                    int totalSize = Integer.parseInt(strSize);
                    int freespace = Integer.parseInt(strFreeSpace);

                    availsize = totalSize / (1024);
                    freeSize = freespace / (1024);

                    strTotal = strCheckDevice + availsize + "KB(" + freeSize + "KB)";
                }

                // The prefix filter runs after the string is built; names with other prefixes,
                // such as nvram:, are dropped here.
                if ((!strCheckDevice.startsWith("disk")) && (!strCheckDevice.startsWith("usb")) && //$NON-NLS-1$ //$NON-NLS-2$
                        (!strCheckDevice.startsWith("slot")) && (!strCheckDevice.startsWith("flash"))) {
                    continue;
                }
                devices.addElement(strTotal);
            } // end if
            // the default file system line starts with "*"
            if (strLine.countTokens() == 6) {
                // Six-token lines whose first token is not * are ignored by this method.
                String start = strLine.nextToken();
                if (start.equals("*")) {
                    String strSize = strLine.nextToken();
                    if (strSize.equals("-")) {
                        continue;
                    }
                    int availsize = Integer.parseInt(strSize);

                    availsize = availsize / (1024 * 1024);

                    String strFreeSpace = strLine.nextToken();
                    // An unparsable free size is logged and left as 0, while the total size on
                    // this path must still parse.
                    int freeSize = 0;
                    try {
                        freeSize = (Integer.parseInt(strFreeSpace));
                    } catch (Exception e) {
                        cpLogger.debug("getDevicesIncludeSize --> " + e.toString());
                    }
                    freeSize = freeSize / (1024 * 1024);
                    strLine.nextToken();
                    strLine.nextToken();
                    String strCheckDevice = strLine.nextToken();

                    if (strCheckDevice.endsWith("#")) //$NON-NLS-1$
                        strCheckDevice = strCheckDevice.substring(0, strCheckDevice.lastIndexOf("#")); //$NON-NLS-1$
                    String strTotal = strCheckDevice + availsize + "MB(" + freeSize + "MB)"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    // This branch has no KB conversion for usbtoken names, so a 32768-byte token
                    // appears as usbtoken0:0MB(0MB) when it is on a starred line.
                    if ((strCheckDevice.startsWith("disk")) || (strCheckDevice.startsWith("usb")) || //$NON-NLS-1$ //$NON-NLS-2$
                            (strCheckDevice.startsWith("slot")) || (strCheckDevice.startsWith("flash"))) { //$NON-NLS-1$
                        devices.addElement(strTotal);
                    }
                }
            }

        }
        return devices;
    }

    /**
     * Returns Flash devices in the router
     * 
     * @param device
     *            the router
     * 
     * @return Vector containing the flashdevices
     */
    public static Vector getFlashDeviceList(CPNetworkEntity device) throws CPException {
        // Checking for Flash Cards and Type of Flash Cards in a Chassis
        CPFlashHelper cpFlashHelper = new CPFlashHelper(device);
        try {
            // Only whether this map is empty is used below, to decide whether names starting with
            // flash are listed.
            HashMap<Integer, Long> validFlash = cpFlashHelper.getConnectedFlashCardsSlotAndFreeSpace(false);
            Vector deviceList = new Vector();
            // The help listing for delete's argument serves as the list of file system names; its
            // reply must be non-empty or sendCommandToRouter throws.
            String cmdFileSystem = "delete ?"; //$NON-NLS-1$
            String strDevicesOutput = sendCommandToRouter(device, cmdFileSystem);

            if (strDevicesOutput == null || strDevicesOutput.length() == 0) {
                return null;
            }

            StringTokenizer st = new StringTokenizer(strDevicesOutput, "\n"); //$NON-NLS-1$
            while (st.hasMoreTokens()) {
                String test = st.nextToken();
                StringTokenizer strLine = new StringTokenizer(test);

                // Only five-token help lines are read, and the first token is taken as the name.
                // The entries <cr>, force, recursive and any name containing nvram are filtered
                // out below.
                if (strLine.countTokens() != 5) {
                    continue;
                }
                String deviceName = strLine.nextToken();
                if ((deviceName != null) && (deviceName.length() != 0)) {
                    if ((deviceName.indexOf("<cr>") == -1) && (deviceName.indexOf("nvram") == -1) //$NON-NLS-1$ //$NON-NLS-2$
                            && (deviceName.indexOf("force") == -1) //$NON-NLS-1$
                            && (deviceName.indexOf("recursive") == -1)) { //$NON-NLS-1$
                        // flash devices are listed only when a flash card is connected
                        if (deviceName.indexOf("flash") == 0) {
                            // Names that do not start with flash are kept whatever the flash card
                            // state.
                            if (validFlash.size() != 0) {
                                deviceList.addElement(deviceName);
                            }
                        } else {
                            deviceList.addElement(deviceName);
                        }
                    }
                }
            }
            // Removes entries from deviceList in place, based on a separate show file system
            // reply.
            getDeviceList(device, deviceList);
            return deviceList;
        } catch (TransportException te) {
            throw new CPException(te.getMessage(), te);
        }
    }

    /**
     * This method gets only usb flash and usb token (ie. It excludes flash, nvram for a device)
     * 
     * @param device
     *            the router
     * 
     * @return Vector containing the flashdevices(ie only USB type)
     */
    public static Vector getFlashDeviceListForUSB(CPNetworkEntity device) throws CPException {
        // A null device gives null without sending any command.
        if (device == null) {
            return null;
        }

        Vector deviceList = new Vector();
        String cmdFileSystem = "show file system"; //$NON-NLS-1$
        String strDevicesOutput = null;

        strDevicesOutput = sendCommandToRouter(device, cmdFileSystem);

        if (strDevicesOutput == null || strDevicesOutput.length() == 0) {
            return null;
        }

        StringTokenizer st = new StringTokenizer(strDevicesOutput, "\n"); //$NON-NLS-1$
        while (st.hasMoreTokens()) {
            String test = st.nextToken();
            StringTokenizer strLine = new StringTokenizer(test);

            // On six-token lines the first column is skipped before the sizes are read. A - in
            // either size column skips the line.
            if (strLine.countTokens() == 6) {
                strLine.nextToken();
                String availSize = strLine.nextToken();
                String freeSize = strLine.nextToken();

                if (availSize.equals("-") || freeSize.equals("-")) //$NON-NLS-1$ //$NON-NLS-2$
                    continue;

                strLine.nextToken();
                strLine.nextToken();

                String strDeviceName = strLine.nextToken();
                // Only names starting with usb are kept, which covers both usbflash and usbtoken
                // names; a trailing # is cut.
                if (strDeviceName.startsWith("usb")) //$NON-NLS-1$
                {
                    if (strDeviceName.lastIndexOf("#") != -1) //$NON-NLS-1$
                        strDeviceName = strDeviceName.substring(0, strDeviceName.lastIndexOf("#")); //$NON-NLS-1$

                    deviceList.addElement(strDeviceName);
                }
            }

            // This check sees what the six-token branch left, which is zero once that branch has
            // read a line to its end. So a six-token line is never read again as a five-token one.
            if (strLine.countTokens() == 5) {
                String availSize = strLine.nextToken();
                String freeSize = strLine.nextToken();

                if (availSize.equals("-") || freeSize.equals("-")) //$NON-NLS-1$ //$NON-NLS-2$
                    continue;

                strLine.nextToken();
                strLine.nextToken();

                String strDeviceName = strLine.nextToken();
                if (strDeviceName.startsWith("usb")) //$NON-NLS-1$
                {
                    if (strDeviceName.lastIndexOf("#") != -1) //$NON-NLS-1$
                        strDeviceName = strDeviceName.substring(0, strDeviceName.lastIndexOf("#")); //$NON-NLS-1$

                    deviceList.addElement(strDeviceName);
                }
            }
        }
        return deviceList;
    }

    /*
     * Removes from the list the disk, usb, flash and slot file systems that report no size, and the flash: alias
     * when it stands for flash0:
     */
    private static void getDeviceList(CPNetworkEntity device, Vector deviceList) throws CPException {
        // An empty or null list has nothing to prune, so no command is sent.
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }

        String cmdFileSystem = "show file system"; //$NON-NLS-1$
        String strDevicesOutput = sendCommandToRouter(device, cmdFileSystem);
        if (strDevicesOutput == null || strDevicesOutput.length() == 0) {
            return;
        }

        StringTokenizer st = new StringTokenizer(strDevicesOutput, "\n"); //$NON-NLS-1$
        while (st.hasMoreTokens()) {
            String test = st.nextToken();
            StringTokenizer strLine = new StringTokenizer(test);
            if (strLine.countTokens() == 7) {
                strLine.nextToken();
                strLine.nextToken();
                strLine.nextToken();
                strLine.nextToken();
                strLine.nextToken();
                // The sixth and seventh tokens are read as two names; only the seventh has its
                // trailing # cut before the comparison.
                String f0 = strLine.nextToken();
                String f = strLine.nextToken();
                if (f.lastIndexOf("#") != -1) { //$NON-NLS-1$
                    f = f.substring(0, f.lastIndexOf("#")); //$NON-NLS-1$
                }

                if (f0.equals("flash0:") && f.equals("flash:")) { //$NON-NLS-1$ //$NON-NLS-2$
                    if (deviceList.contains(f)) {
                        // Vector.remove(Object) drops only the first equal element, so a name
                        // listed twice keeps one copy.
                        deviceList.remove(f);
                    }
                }
            }

            if (strLine.countTokens() == 6) {
                strLine.nextToken();
                String availSize = strLine.nextToken();
                String freeSize = strLine.nextToken();

                // Both sizes must be -, unlike getFlashDeviceListForUSB, which skips a line when
                // either is -. When they are not both -, three tokens remain, so the five-token
                // check below cannot fire for this line.
                if (availSize.equals("-") && freeSize.equals("-")) { //$NON-NLS-1$ //$NON-NLS-2$
                    strLine.nextToken();
                    strLine.nextToken();
                    String strDeviceName = strLine.nextToken();
                    if ((strDeviceName.startsWith("disk")) || //$NON-NLS-1$
                            (strDeviceName.startsWith("usb")) || //$NON-NLS-1$
                            (strDeviceName.startsWith("flash")) || //$NON-NLS-1$
                            (strDeviceName.startsWith("slot"))) { //$NON-NLS-1$
                        if (strDeviceName.lastIndexOf("#") != -1) { //$NON-NLS-1$
                            strDeviceName = strDeviceName.substring(0, strDeviceName.lastIndexOf("#")); //$NON-NLS-1$
                        }
                        if (deviceList.contains(strDeviceName)) {
                            deviceList.remove(strDeviceName);
                        }
                    }
                }
            }
            if (strLine.countTokens() == 5) {
                // Five-token lines have no leading column, so the sizes are the first two tokens.
                String availSize = strLine.nextToken();
                String freeSize = strLine.nextToken();

                if (availSize.equals("-") && freeSize.equals("-")) { //$NON-NLS-1$ //$NON-NLS-2$
                    strLine.nextToken();
                    strLine.nextToken();
                    String strDeviceName = strLine.nextToken();
                    if ((strDeviceName.startsWith("disk")) || //$NON-NLS-1$
                            (strDeviceName.startsWith("usb")) || //$NON-NLS-1$
                            (strDeviceName.startsWith("flash")) || //$NON-NLS-1$
                            (strDeviceName.startsWith("slot"))) { //$NON-NLS-1$
                        if (strDeviceName.lastIndexOf("#") != -1) { //$NON-NLS-1$
                            strDeviceName = strDeviceName.substring(0, strDeviceName.lastIndexOf("#")); //$NON-NLS-1$
                        }
                        if (deviceList.contains(strDeviceName)) {
                            deviceList.remove(strDeviceName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies getFlashDeviceList's result in order, leaving out names starting with usbtoken. A
     * null result passes through as null.
     */
    public static Vector getFlashDevicesExceptToken(CPNetworkEntity device) throws CPException {
        Vector deviceListNotToken = new Vector();
        Vector deviceList = getFlashDeviceList(device);

        if (deviceList == null) {
            return null;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            String strDevice = (String) deviceList.elementAt(i);

            if (!(strDevice.startsWith("usbtoken"))) //$NON-NLS-1$
            {
                deviceListNotToken.addElement(strDevice);
            }
        }
        return deviceListNotToken;
    }

    /**
     * This method gets all USB devices (USB flash and USB tokens) of the router.
     * 
     * @param device
     *            the router
     * 
     * @return Vector containing the flashdevices(ie only USB type)
     */
    public static Vector getUSBDeviceList(CPNetworkEntity device) throws CPException {
        Vector usbDeviceList = new Vector();
        Vector deviceList = getFlashDeviceListForUSB(device);

        if (deviceList == null) {
            return null;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            String strDevice = (String) deviceList.elementAt(i);
            // getFlashDeviceListForUSB keeps only usb-prefixed names already, so this returns a
            // new Vector holding the same elements.
            if (strDevice.startsWith("usb")) //$NON-NLS-1$
            {
                usbDeviceList.addElement(strDevice);
            }
        }

        return usbDeviceList;
    }

    /**
     * This method gets only USB token for a usb token enabled device.
     * 
     * @param device
     *            the router
     * 
     * @return Vector containing the flashdevices(ie only usbtoken type)
     */
    public static Vector getUSBTokenList(CPNetworkEntity device) throws CPException {
        Vector usbTokenList = new Vector();
        Vector deviceList = getFlashDeviceListForUSB(device);

        if (deviceList == null) {
            return null;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            String strDevice = (String) deviceList.elementAt(i);
            // Keeps only names beginning with usbtoken; an empty Vector means no token was listed.
            if (strDevice.startsWith("usbtoken")) //$NON-NLS-1$
            {
                usbTokenList.addElement(strDevice);
            }
        }

        return usbTokenList;
    }

    /**
     * This method Gets only usbflash and not token for a usb token enabled device.
     * 
     * @param device
     *            the router
     * 
     * @return Vector containing the flashdevices(ie only usb flash type)
     */
    public static Vector getUSBFlashList(CPNetworkEntity device) throws CPException {
        Vector usbFlashList = new Vector();
        Vector deviceList = getFlashDeviceListForUSB(device);

        if (deviceList == null) {
            return null;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            String strDevice = (String) deviceList.elementAt(i);

            // The usbflash prefix keeps USB flash names and excludes usbtoken names.
            if (strDevice.startsWith("usbflash")) //$NON-NLS-1$
            {
                usbFlashList.addElement(strDevice);
            }
        }

        return usbFlashList;
    }

    /**
     * Send command to router
     * 
     * @param device
     *            the router
     * @param command
     *            command
     * @return response
     */
    public static String sendCommandToRouter(CPNetworkEntity device, String command) throws CPException {
        try {
            CPDeviceHelper helper = CPDeviceHelper.getInstance();

            // The device must be a CPCommonDevice; any other CPNetworkEntity fails this cast with
            // ClassCastException.
            String strCmdResult = helper.getCLICommandFreshOutput((CPCommonDevice) device, command);
            // The two rejection phrases are matched case-sensitively anywhere in the reply. Any
            // match, or a null or empty reply, becomes a CPException with a fixed message.
            if ((strCmdResult == null) || (strCmdResult.equals("")) //$NON-NLS-1$
                    || (strCmdResult.indexOf("Unrecognized command") != -1) //$NON-NLS-1$
                    || (strCmdResult.indexOf("Invalid input") != -1)) { //$NON-NLS-1$
                throw new CPException("An error has occured. Re-discover the device to try again."); //$NON-NLS-1$
            }
            return strCmdResult;
        } catch (TransportException te) {
            // Transport failures are wrapped as CPTransportException, keeping the original message
            // and cause.
            throw new CPTransportException(te.getMessage(), te);
        }
    }

    public static boolean isFilePresent(CPNetworkEntity device, String location, String fileName) throws CPException {
        // Lists location with a colon appended and returns true when fileName appears anywhere in
        // the reply. So a name inside a longer one, such as a.bin within data.bin, also gives
        // true.
        String resp = sendCommandToRouter(device, "dir " + location + ":");
        if (resp.indexOf(fileName) != -1)
            return true;
        else
            return false;
    }

    /**
     * Builds a calendar from the show clock detail reply, read as time, zone, weekday, month, day
     * and year. Returns null when fewer than six tokens are found.
     */
    public static GregorianCalendar getDateTime(CPCommonDevice device) throws IOException, CPException {
        String[] _months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
        GregorianCalendar cal = null;
        String cmd = "show clock detail";
        String reply = sendCommandToRouter(device, cmd);
        if (reply == null || reply.equals(""))
            return cal;

        String buf = reply;
        StringTokenizer st = new StringTokenizer(buf);
        // Tokens come from the whole reply, not one line, and only the first six are read.
        if (st.countTokens() >= 6) {
            cal = new GregorianCalendar();
            int hour = 0, min = 0, sec = 0, month = 0, day = 0, year = 0;
            String token = null;

            // token = time
            token = st.nextToken();
            int index = 0;
            // A leading * or . is skipped; hour, minute and second are then two digits each, three
            // characters apart. For *10:15:30.123, index 1 gives 10, index 4 gives 15 and index 7
            // gives 30.
            if (token.charAt(index) == '*' || token.charAt(index) == '.')
                index++;
            hour = Integer.valueOf(token.substring(index, index + 2)).intValue();
            index += 3;
            min = Integer.valueOf(token.substring(index, index + 2)).intValue();
            index += 3;
            sec = Integer.valueOf(token.substring(index, index + 2)).intValue();

            // time zone
            token = st.nextToken();

            // day of week
            token = st.nextToken();

            // month
            token = st.nextToken();

            // month stays 0 when no abbreviation matches, so an unknown month reads as January.
            // The array index matches Calendar's zero-based months.
            for (int i = 0; i < 12; i++) {
                if (token.equalsIgnoreCase(_months[i])) {
                    month = i;
                    break;
                }
            }

            // day
            token = st.nextToken();
            // A non-numeric day or year throws NumberFormatException, which this method does not
            // catch.
            day = Integer.valueOf(token).intValue();

            // year
            token = st.nextToken();
            year = Integer.valueOf(token).intValue();
            // set leaves the millisecond field of the moment cal was created unchanged.
            cal.set(year, month, day, hour, min, sec);
        }
        return cal;
    }

    public static int getTotalFilesOnRouter(CPNetworkEntity device, String location) throws CPException

    {

        // The location is sent as given, with no colon appended, unlike isFilePresent.
        String rsps = sendCommandToRouter(device, "dir /all " + location);
        StringTokenizer st = new StringTokenizer(rsps, NEWLINE);
        int totalFiles = 0;
        while (st.hasMoreTokens()) {
            Vector vectOuputLine = new Vector(1, 1);
            String strLine = st.nextToken().trim();
            StringTokenizer stOutputLine = new StringTokenizer(strLine);
            while (stOutputLine.hasMoreTokens())
                vectOuputLine.addElement(stOutputLine.nextToken().trim());
            if (vectOuputLine.size() > 0) {
                // a file line has numeric first and third columns
                try {
                    // A line counts as a file when its first and third tokens parse as long, as in
                    // 3 -rw- 1024 followed by more columns. Header lines and lines with fewer than
                    // three tokens throw, are logged at debug level and are not counted.
                    Long fSize = Long.parseLong((String) vectOuputLine.elementAt(0));
                    fSize = Long.parseLong((String) vectOuputLine.elementAt(2));
                    totalFiles++;

                } catch (Exception e) {
                    cpLogger.debug("getTotalFilesOnRouter --> " + e.toString());
                }
            }
        }
        return totalFiles;
    }

    /**
     * Builds a FlashEntryBean for a file at path, with the router clock as its modified time; this
     * method copies nothing. If the clock cannot be read, the bean has only name, path and size
     * set.
     */
    public static FlashEntryBean copyFile(CPCommonDevice device, String path, String fileName, long fileSize) {
        Date tDate = null;
        SimpleDateFormat tDateFormat = null;
        FlashEntryBean tNewDirObj = new FlashEntryBean();
        Calendar tempCal = null;
        try {
            tempCal = getDateTime(device);
        } catch (Exception e) {cpLogger.debug("getTotalFilesOnRouter --> " + e.toString());
            e.printStackTrace();
           }
        tNewDirObj.setName(fileName);
        // For path flash: and fileName c.bin, the path becomes flash:/c.bin.
        tNewDirObj.setPath(path + "/" + fileName);
        tNewDirObj.setSize(fileSize + "");
        if (tempCal == null) {
        	cpLogger.error("copyFile --> tempCal is null");
        } else
        	
        {
            tDate = tempCal.getTime();
            tDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
            tNewDirObj.setFlashEntryType(1);
            tNewDirObj.setFlashEntries(new Vector());
            tNewDirObj.setTimeModified(tDateFormat.format(tDate));
            // This test always holds, because the path built above contains /. The file path is
            // the text after the first /, so flash:/c.bin gives c.bin and flash:/dir/c.bin gives
            // dir/c.bin.
            if (tNewDirObj.getPath().indexOf("/") != -1) {
                String strfilepath = tNewDirObj.getPath().substring(tNewDirObj.getPath().indexOf("/") + 1,
                        tNewDirObj.getPath().length());
                tNewDirObj.setFilePath(strfilepath);
                // setFileStatus compares the file path just set with the device's system image
                // name.
                setFileStatus(device, tNewDirObj);
            }
        }

        return tNewDirObj;
    }

    public static void setFileStatus(CPCommonDevice device, FlashEntryBean entry) {

        // Both values are read from the device's attributes; a null or empty boot location leaves
        // the entry unchanged.
        String imageName = (String) device.getAttribute("_cpcid._ATTR_SYSTEM_IMAGE");
        String bootLocation = (String) device.getAttribute("_cpcid._ATTR_BOOT_LOCATION");
        if (bootLocation == null || bootLocation.length() == 0) {
            return;
        }
        // A boot location starting with tftp leaves every entry unmarked.
        if (bootLocation.startsWith("tftp")) {
            return;
        }

        if ((imageName != null) && imageName.length() != 0) {
            // The entry is the boot image when its path lies under the boot
            // location and its file path matches the system image name
            if (entry.getPath().toLowerCase().startsWith(bootLocation.toLowerCase())
                    && imageName.equalsIgnoreCase(entry.getFilePath())) {
                // The flag is only ever set to true here and never cleared.
                entry.setBootImage(true);
            }
        }

    }

    // Path of a file in the flash resource folder
    public static String getFilePath(String fileName) {
        // For example, a root /a/b/c gives /a/flash/name.
        String filePath = getResourcePath() + File.separator + "flash" + File.separator + fileName;
        // If getResourcePath returns null, string concatenation makes this path begin with the
        // text null.
        return filePath;
    }

    // Two levels above the parent of the engine resource root
    private static String getResourcePath() {
        String filePath = null;
        // Returns null when the engine resource root is null. File.getParent works on the path
        // text only, so no file system access happens here.
        String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
        if (engrespath != null) {
            File resFile = new File(engrespath);
            if (resFile != null) {
                String newResFile = resFile.getParent();
                File outFileParent = new File(newResFile);
                if (outFileParent != null) {
                    filePath = outFileParent.getParent();
                }
            }
            return filePath;
        }
        return filePath;
    }

    /**
     * Scans for the first line containing CW_BEGIN and joins lines until the text holds CW_END. It
     * then returns the text between the first two $ signs after the start of CW_FAMILY. Returns an
     * empty string when no CW_BEGIN is found.
     */
    public static String extractCW_FAMILY(InputStream in) throws FileNotFoundException, IOException {
        String result = null;
        String _family = "";
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(in));

            String fLine = null;
            String temp = null;

            fLine = br.readLine();

            while (fLine != null) {
                if (fLine.indexOf("CW_BEGIN") != -1) {
                    StringBuffer strbuf = new StringBuffer();
                    strbuf.append(fLine.substring(fLine.indexOf("CW_BEGIN")));

                    temp = strbuf.toString();
                    while ((fLine != null) && (temp.indexOf("CW_END") == -1)) {
                        fLine = br.readLine();
                        // Lines are appended without separators; readLine returns null at end of
                        // stream, which ends this loop if CW_END never appears.
                        strbuf.append(fLine);
                        temp = strbuf.toString();
                    }

                    result = temp;
                    int _familyIndex = result.indexOf("CW_FAMILY");
                    // Example: for CW_BEGIN$x$CW_FAMILY$abc$CW_END, the text after the C of
                    // CW_FAMILY starts W_FAMILY$abc$, and abc lies between its first two $ signs.
                    // If CW_FAMILY is absent, indexOf gives -1 and the whole block is searched,
                    // yielding x.
                    _family = result.substring(_familyIndex + 1);
                    _familyIndex = _family.indexOf('$');
                    _family = _family.substring(_familyIndex + 1, _family.indexOf('$', _familyIndex + 1));
                    break;
                }
                fLine = br.readLine();
            }

            return _family;
        } catch (FileNotFoundException fnfex) {
            // FileNotFoundException is rethrown. Any other exception is logged, and the current
            // value of _family is returned.
            fnfex.printStackTrace();
            throw fnfex;
        } catch (Exception e) {cpLogger.debug("extractCW_FAMILY --> " + e.toString());
            e.printStackTrace();
            return _family;
        } finally {
            // Both the reader and the caller's stream are closed here, so the caller must not use
            // in afterwards.
            br.close();
            in.close();
        }
    }

    /**
     * check whether show file information return output describing the requested file as an image
     * 
     * @param absPath
     * @param device
     * 
     * @return true if it is an image false otherwise
     */
    public static boolean isIOSImage(String absPath, CPNetworkEntity device) throws CPException {
        String cmd = "show file information " + absPath;
        String reply = sendCommandToRouter(device, cmd);

        // The check is a case-sensitive substring test on the reply.
        if (reply.indexOf("type is image") > -1)
            return true;
        else
            return false;
    }
}
