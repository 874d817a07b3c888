package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers for the DCS layer: reading device replies, resolving hosts, writing and reading
 * configlet files, running local processes and parsing interactive-command XML. Implementing
 * DCSConstants only brings its constants into scope.
 */
public class DCSUtil implements DCSConstants
{
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.vpnsc.dcs.DCSUtil");

    /**
     * Collects the lines between each "conf... t..." line and the next line whose lower-case form
     * starts with "end". Each line is trimmed and ended with "\n", and several blocks are
     * concatenated. A block with no closing line runs to the end of the buffer. Blank lines are
     * dropped because the tokenizer skips empty tokens. A null buffer gives "", since the
     * exception is caught.
     */
    public static String extractConfigModeCommands(String buffer)
    {
        StringBuffer sb = new StringBuffer();

        try
        {
            // "conf" plus up to five word characters, optional spaces, then "t": matches "conf t",
            // "config t" and "configure terminal" ("igure" uses all five).
            String CONFIG_TERM_REGEX = "^conf\\w?\\w?\\w?\\w?\\w?\\s*t.*";
            String END_CONFIG_MODE = "end";
            Pattern pattern = Pattern.compile(CONFIG_TERM_REGEX, Pattern.CASE_INSENSITIVE);
            StringTokenizer st = new StringTokenizer(buffer, "\n");
            while (st.hasMoreTokens())
            {
                String line = st.nextToken().trim();
                if (pattern.matcher(line).matches())
                {
                    while (st.hasMoreTokens())
                    {
                        line = st.nextToken().trim();
                        if (line.toLowerCase().startsWith(
                                END_CONFIG_MODE))
                        {
                            break;
                        }
                        sb.append(line + "\n");
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * The log file is truncated on open, and the stream flushes on every println, so lines reach
     * the file as soon as they are written.
     */
    public static void stdoutToFile()
    {
        PrintStream pstream = null;
        DCSConfigParams dcsConfigParams = DCSConfigParams.getInstance();
        try
        {
            FileOutputStream out = new FileOutputStream(
                    dcsConfigParams.getSTDOUTLog());
            pstream = new PrintStream(out, true);

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return;
        }
        System.setOut(pstream);
        System.setErr(pstream);
    }

    /*
     * Check the response from the Device for an ERROR message from the device.
     * Return true if we found an error message.
     */
    public static boolean containsErrorMsg(String cmd, String deviceResponse, DCSConfigParams props,
            int deviceType)
    {
        // Returns true only when the reply, after the command echo and prompt line are removed, is
        // longer than 3 characters and matches none of the warning expressions for the device
        // type. Every failure yields false after being logged: null input, no prompt, no line
        // break before the prompt, unknown device type or a bad warning expression.
        boolean result = false;
        try
        {
            _cpLogger.debug("-> containsErrorMsg: cmd=["+ CPSecureEncode.getFilterEncodedStr(cmd) + "], deviceResponse=[" + CPSecureEncode.getFilterEncodedStr(deviceResponse) + "]");

            // trim leading and trailing white space if the string begins
            // with a space or a tab char.
            cmd = specialTrim(cmd);
            deviceResponse = specialTrim(deviceResponse);

            // check if deviceResponse contains a prompt on one
            // of the last five characters. We use five instead of one char,
            // because,
            // we might miss the prompt if it is imbedded in a sequence of (...
            // > ... #
            if (!isValidResponse(deviceResponse))
            {
                throw new Exception("-X containsErrorMsg: deviceResponse not valid");
            }

            // Example: cmd "show x" and reply "show x\r\n% Invalid input\r\nr1#". The echo is
            // removed, the last "\r\n" is found at 17 and cut away, and trimming leaves "% Invalid
            // input" (15 characters), which is then checked against the warnings.
            StringBuffer resp = new StringBuffer(deviceResponse);

            // remove any leading command echo
            int startCmdEchoIndex = resp.indexOf(cmd);
            // Everything up to and including the first occurrence of the command is dropped, so
            // any text before the echo goes too. An empty cmd matches at 0 and removes nothing.
            if (startCmdEchoIndex >= 0)
            {
                resp.delete(0, startCmdEchoIndex + cmd.length());
                _cpLogger.debug("-. containsErrorMsg: removed cmd echo, resp=[" + CPSecureEncode.getFilterEncodedStr(resp.toString()) + "]");
            }

            // locate the last CR+LF
            int startIndex = resp.lastIndexOf("\r\n");

            // if we could not locate the last CR+LF, try to locate a last LF
            if (startIndex == -1)
            {
                startIndex = resp.lastIndexOf("\n");
            }

            // if we could not locate a CR+LF or a LF, return an error
            if (startIndex == -1)
            {
                if (isWhiteSpaceOnly(cmd))
                {
                    return false; // empty response on whitespace only cmd is
                                    // OK
                }
                throw new Exception("couldn't locate CR+LF or LF before config prompt");
            }

            // remove the config term prompt, e.g. name(confg-pppoe)#
            resp.delete(startIndex, resp.length());
            _cpLogger.debug("-. containsErrorMsg: removed config term prompt, startIndex=" + startIndex + ", resp=["+ CPSecureEncode.getFilterEncodedStr(resp.toString()) +"]");

            // trim all leading and trailing white space incl. non-visible char
            // like CR,LF,BS,etc
            String devResp = resp.toString().trim();
            _cpLogger.debug("-. containsErrorMsg: trimmed white space, resp=["+ CPSecureEncode.getFilterEncodedStr(devResp) +"]");

            // anything shorter has to be OK
            if (devResp.length() > 3)
            {
                Vector warnExpr;
                // Device types 1, 2 and 4 select the IOS, PIX and Cat warning lists. Any other
                // value throws and is caught, giving false.
                switch (deviceType)
                {
                    case 1:
                        warnExpr = props.getIosWarningExpressions();
                        break;
                    case 2:
                        warnExpr = props.getPixWarningExpressions();
                        break;
                    case 4:
                        warnExpr = props.getCatWarningExpressions();
                        break;
                    default:
                        throw new Exception("-X containsErrorMsg: unknown deviceType");
                }

                // An illegal expression throws DCSException here, which is caught below and leaves
                // result false.
                if (!isKnownWarningMessage(warnExpr, devResp))
                {
                    result = true;
                }
            }
        }
        catch (Exception e)
        {
            _cpLogger.error("-X containsErrorMsg: " + e);
        }
        _cpLogger.debug("<- containsErrorMsg: returning=" + result);
        return result;
    }

    /*
     * check if deviceResponse contains a prompt on one of the last five
     * characters. We use five instead of one char, because, we might miss the
     * prompt if it is imbedded in a sequence of (... > ... #
     */
    public static boolean isValidResponse(String resp)
    {
        // A prompt character ('#', '>' or ')') must be among the last five characters:
        // "r1(config)#" has '#' at 10, which is at least 11 - 5. Because lastIndexOf gives -1 when
        // the character is absent, any reply of 4 characters or fewer passes. A null resp throws.
        boolean foundChar = false;
        int index = resp.lastIndexOf("#");
        if (index >= resp.length() - 5)
        {
            foundChar = true;
        }
        index = resp.lastIndexOf(">");
        if (index >= resp.length() - 5)
        {
            foundChar = true;
        }
        index = resp.lastIndexOf(")");
        if (index >= resp.length() - 5)
        {
            foundChar = true;
        }
        if (foundChar)
        {
            return true;
        }
        return false;
    }

    /*
     * Check if the warningMessage is a known warning in the knownWarningStrings
     * Vector, return true if it is a known warning else return false.
     */
    public static boolean isKnownWarningMessage(Vector knownWarningExpressions, String warningMessage)
            throws DCSException
    {
        // Each expression is compiled on every call, case-insensitive and multiline, and the first
        // one that matches returns true. Null or empty messages never match. A syntax error in an
        // expression reached before a match aborts with DCSException 7004. Elements must be
        // Strings.
        RE rExp = null;
        String expr = null;
        if ((warningMessage == null) || (warningMessage.length() == 0))
        {
            return false;
        }

        _cpLogger.debug("DCSUtil.isKnownWarn: checking ["+ CPSecureEncode.getFilterEncodedStr(warningMessage) +"]");

        Enumeration enumeration = knownWarningExpressions.elements();
        while (enumeration.hasMoreElements())
        {
            expr = (String) enumeration.nextElement();
            try
            {
                rExp = new RE(expr, RE.MATCH_MULTILINE | RE.MATCH_CASEINDEPENDENT);
                if (rExp.match(warningMessage))
                {
                    _cpLogger.debug("warning MATCHED:");
                    return true;
                }
            }
            catch (org.apache.regexp.RESyntaxException e)
            {
                throw new DCSException(7004, "Illegal Warning Expression");
            }
        }
        _cpLogger.debug("DCSUtil.isKnownWarn: No match for warningMsg : [" +
                CPSecureEncode.getFilterEncodedStr(warningMessage) + "]");
        return false;

    }

    /*
     * Replace TAB chars in the configlet with space chars.
     */

    public static String preProcessConfiglet(String configlet)
    {

        //If the TAB char exists in the configlet, replace it with the space char.
        
        if (configlet.indexOf('\t') != -1)
        {
            // The configlet must not be null. Each tab becomes exactly one space.
            _cpLogger.debug("preProcessConfiglet: replacing tab chars");
            configlet = configlet.replace('\t', ' ');
        }

        return configlet;
    }

    /*
     * trim a trailing "/" if present
     */

    public static String trimTrailingSeparator(String in)
    {
        if ( in == null){
            return null;
        }
        String out = in;
        // Only one trailing "/" is removed: "a//" becomes "a/".
        if (in.endsWith("/"))
        {
            out = in.substring(0,in.length() - 1);
        }
        _cpLogger.debug("DCSUtil.trimTrailingSeparator, in=" + CPSecureEncode.getFilterEncodedStr(in) + ", out=" + CPSecureEncode.getFilterEncodedStr(out));
        return out;
    }

    /*
     * Remove leading and trailing white space, but only if the string begins
     * with a space or a tab
     */
    public static String specialTrim(String s)
    {
        // s must not be null. " show\r\n" becomes "show", while "show \r\n" is returned unchanged
        // because it does not start with a blank.
        if (s.startsWith(" ") || s.startsWith("\t"))
        {
            s = s.trim();
            _cpLogger.debug("specialTrim: trimmed string=["+ CPSecureEncode.getFilterEncodedStr(s) +"]");
        }
        return s;
    }

    /*
     * Remove DOS type carriage return characters (control character = \r).
     */
    public static String removeCRFromEachLine(String buf)
    {
        String eachOldLine = null;
        StringBuffer sb = new StringBuffer();

        if ((buf == null) || (buf.length() == 0))
        {
            return buf;
        }

        // Every "\r" is removed, not only those before "\n": "a\rb\r\n" becomes "ab\n".
        StringTokenizer strtok = new StringTokenizer(buf, "\r");

        // exit if the buffer consists of "\r" chars only

        if (!strtok.hasMoreTokens())
        {
            // Such a buffer is returned as it came in, still holding its "\r" characters.
            return buf;
        }

        else
        {
            while (strtok.hasMoreTokens())
            {
                eachOldLine = strtok.nextToken();
                sb.append(eachOldLine);
            }
        }

        return sb.toString();
    }

    /*
     * Returns true if the string is null, or consists of whitespace only
     */
    public static boolean isWhiteSpaceOnly(String s)
    {
        if (s == null)
        {
            return true;
        }
        if (s.trim().length() == 0)
        {
            return true;
        }
        return false;
    }

    /*
     * perform DNS query for the host name passed in hostNameOrIpAddr if
     * hostNameOrIpAddr does not contain a host name, but an IP address, return
     * without modification
     */
    public static String getIpAddr(String hostNameOrIpAddr) throws DCSException
    {
        // Strings made of digits and dots in four parts skip DNS entirely.
        if (isIPAddress(hostNameOrIpAddr))
        {
            return hostNameOrIpAddr;
        }

        if (isValidHostName(hostNameOrIpAddr))
        {
            try
            {
                _cpLogger.info("Resolving name: " + hostNameOrIpAddr);
                // Returns the textual form of the address DNS gives for the name. A failed lookup
                // maps to DCSException code -3, the same code used for an invalid name.
                String ip = InetAddress.getByName(hostNameOrIpAddr).getHostAddress();
                _cpLogger.info("IP Address: " + ip);
                return ip;
            }
            catch (UnknownHostException e)
            {
                throw new DCSException(-3, "DNS Name resolution failed");
            }
        }
        throw new DCSException(-3, "Invalid device IP address or hostname" +hostNameOrIpAddr);
    }

    /*
     * return the host name if hostNameOrIpAddr is an IP address; otherwise
     * return hostNameOrIpAddr
     */
    public static String getHostName(String hostNameOrIpAddr) throws DCSException
    {
        try
        {
            if (isIPAddress(hostNameOrIpAddr))
            {
                // Reverse lookup. When no name is found, InetAddress returns the address text
                // instead of throwing. Any other exception is wrapped with code -3 too.
                return InetAddress.getByName(hostNameOrIpAddr).getHostName();
            }
            return hostNameOrIpAddr;
        }
        catch (UnknownHostException e)
        {
            throw new DCSException(-3, "DNS Name resolution failed, unknown host");
        }
        catch (Exception e)
        {
            throw new DCSException(-3, e.toString());
        }
    }

    /*
     * checks chars of a string to be numeric plus "."
     */
    public static boolean isIPAddress(String s)
    {
        // This is a format check only: digits and dots, with exactly four dot-separated tokens.
        // Octet values are not range-checked. Since the tokenizer skips empty tokens, "1..2.3.4"
        // also counts as four parts.
        char[] buf = null;
        StringTokenizer st = null;

        if ((s == null) || (s.length() == 0))
        {
            return false;
        }

        /*
         * check all chars for valid numbers or '.' if a char is found that is
         * not a digit or a dot return false
         */
        buf = s.toCharArray();
        for (int i = 0; i < buf.length; i++)
        {
            if (buf[i] == '.')
            {
            }
            else if (Character.isDigit(buf[i]))
            {
            }
            else
            {
                return false;
            }
        }

        st = new StringTokenizer(s, ".");

        /*
         * if there is not exactly 4 dot separated parts, return false
         */
        if (st.countTokens() != 4)
        {
            return false;
        }

        return true;
    }

    /*
     * checks if the host name is valid, to be implemented
     */
    public static boolean isValidHostName(String hName)
    {
        // TODO check if the host name is valid
        return true;
    }

    /*
     * returns a string representation for a session protocol
     */
    public static String getSessionProtocolName(int protocol)
    {
        switch (protocol)
        {
            case 1:
                return "TELNET";
            case 2:
                return "SSH";
            case 3:
                return "CNS";
            case 4:
                return "SERIAL-PORT";
            case 5:
                return "RSH";
            case 20:
                return "Session-to-module";
            case 30:
                return "change-to-context";
            default:
                return "UNKNOWN";
        }
    }

    /*
     * returns a string representation for a configuration protocol
     */
    public static String getConfigProtocolName(int protocol)
    {
        switch (protocol)
        {
            case 1:
                return "UseTermProtocol";
            case 2:
                return "TFTP";
            case 3:
                return "FTP";
            case 4:
                return "RCP";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * cmd is split on whitespace without a shell, so pipes and quotes reach the program as plain
     * arguments. Standard output, with standard error merged in, is read to its end and logged
     * first, so the call returns only after the process closes stdout, even when blocking is false.
     * With blocking, a non-zero exit is only logged. Returns null if starting or reading fails.
     */
    public static Process execShellCmd(String cmd, boolean blocking)
    {
        try
        {
            Process proc = new ProcessBuilder(cmd.trim().split("\\s+")).redirectErrorStream(true).start();
            InputStream is = proc.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String s;
            while ((s = br.readLine()) != null)
            {
                _cpLogger.debug("## execShellCmd: "+ CPSecureEncode.getFilterEncodedStr(s));
            }

            if (blocking)
            {
                int exitValue = proc.waitFor();
                if (exitValue != 0)
                {
                    _cpLogger.warn("DCSUtil.execShellCmd, cmd=["+ CPSecureEncode.getFilterEncodedStr(cmd) +"], exit value=" + exitValue);
                }
            }

            return proc;
        }
        catch (Exception ex)
        {
            _cpLogger.error("DCSUtil.execShellCmd: " + ex);
        }
        return null;
    }

    /**
     * Reads stderr to its end and joins the lines with no separator. Returns null for a null
     * process, empty output or a read failure.
     */
    public static String checkProcessErrorStream(Process proc)
    {
        try
        {
            if (proc == null)
            {
                return null;
            }

            InputStream err = proc.getErrorStream();
            BufferedReader errStream = new BufferedReader(new InputStreamReader(err));
            StringBuffer sb = new StringBuffer();

            String s;
            while ((s = errStream.readLine()) != null)
            {
                sb.append(s);
            }

            if (sb.length() > 0)
            {
                return sb.toString();
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            _cpLogger.error("DCSUtil.checkProcessErrorStream: " + ex);
        }
        return null;
    }

    /*
     * generate a String containing a dump of the bytes in buf
     */
    public static String getOctetString(byte[] buf, int len)
    {
        // Dumps the bytes in rows of 32. Each row holds the printable characters (others as '.'),
        // padded to 32 columns, then 8 spaces and a column with '.' for printable bytes and the
        // decimal value for others. len must not exceed buf.length.
        int j = 0;
        StringBuffer s = new StringBuffer();
        StringBuffer nlChars = new StringBuffer();
        StringBuffer nlBytes = new StringBuffer();
        String spaceBuf = "                                ";
        for (int i = 0; i < len; i++)
        {
            j = (int) buf[i];
            if (j < 0)
            {
                // Negative bytes are shifted by 256, so -1 becomes 255 and -128 becomes 128.
                j += 256;
            }
            if ((j > 31) && (j < 127))
            {
                nlChars.append((char) j);
                nlBytes.append(".");
            }
            else
            {
                nlChars.append(".");
                nlBytes.append(" " + (byte) j);
            }
            // Ends a row after every 32nd byte or at the last byte. With len 40 there are rows of
            // 32 and 8 bytes, and the second is padded with 24 spaces.
            if (((i != 0) && ((((i + 1) / 32) * 32) == (i + 1))) || ((i + 1) >= len))
            {
                if (nlChars.length() > 0)
                {
                    s.append("\n" + nlChars.toString());
                    j = nlChars.length();
                    if (j < 32)
                    {
                        s.append(spaceBuf.substring(0, 32 - j));
                    }
                    nlChars.delete(0, nlChars.length());
                }
                if (nlBytes.length() > 0)
                {
                    s.append("        " + nlBytes.toString());
                    nlBytes.delete(0, nlBytes.length());
                }
            }

        }
        return s.toString();
    }

    public static boolean isValidUserId(String loginName)
    {
        // TODO not implemented
        return true;
    }

    /**
     * The result is elementName + current milliseconds + extension, with null parts left out;
     * "cfg" and ".txt" give "cfg<millis>.txt". Two calls within the same millisecond return the
     * same name.
     */
    public static String generateFileName(String elementName, String extension)
    {
        // Generate fully qualified file name:
        // Format: <Element Name><current time in milliseconds><Extension>
        String fqFileName = new String("");
        String randString = null;

        if (elementName != null)
        {
            fqFileName += elementName;
        }

        randString = String.valueOf(System.currentTimeMillis());
        fqFileName += randString;

        if (extension != null)
        {
            fqFileName += extension;
        }

        return fqFileName;
    }

    public static int createFileForDownload(String dirPath, String targetFileName, String configlet)
            throws FileNotFoundException, IOException
    {
        return createFileOnTFTP(dirPath, targetFileName, configlet);
    }

    /**
     * Returns 7001 when the file name or configlet is null, otherwise 0 after writing. A null or
     * empty dirPath uses the name as given. An existing file is overwritten, and the text is
     * encoded with the platform default charset.
     */
    public static int createFileOnTFTP(String dirPath, String targetFileName, String configlet)
            throws FileNotFoundException, IOException
    {
        String fqFileName = null;
        FileOutputStream fo = null;

        if ((targetFileName == null) || (configlet == null))
        {
            return 7001;
        }

        if ((dirPath == null) || (dirPath.length() == 0))
        {
            fqFileName = targetFileName;
        }
        else
        {
            fqFileName = dirPath + File.separator + targetFileName;
        }

        _cpLogger.info("DCSUtil.createFile: dirPath=" + dirPath + ", targetFileName=" + targetFileName);
        _cpLogger.info("Creating file on server: " + fqFileName);

        fo = new FileOutputStream(fqFileName);
        try
        {
            if (configlet != null)
            {
                fo.write(configlet.getBytes());
            }
        }
        finally
        {
            fo.close();
        }

        return 0;
    }

    public static String getConfigFromFile(String dirPath, String sourceFileName)
            throws FileNotFoundException, IOException
    {

        byte[] buf = new byte[1024];
        int readSize = 0;
        String config = new String("");
        String fqFileName = null;
        FileInputStream fis = null;

        if (sourceFileName == null)
        {
            return null;
        }

        // Only null means no directory here. An empty dirPath gives a path starting with the
        // separator, unlike createFileOnTFTP.
        if (dirPath != null)
        {
            fqFileName = dirPath + File.separator + sourceFileName;
        }
        else
        {
            fqFileName = sourceFileName;
        }

        _cpLogger.debug("Reading file: " + fqFileName);

        fis = new FileInputStream(fqFileName);
        try
        {
            while (true)
            {
                readSize = fis.read(buf);
                if (readSize == -1)
                {
                    break;
                }
                config += new String(buf, 0, readSize);
            }
        }
        finally
        {
            fis.close();
        }

        return config;
    }

    public static void debugWait(int numSec)
    {
        try
        {
            // numSec * 1000 is int arithmetic, so more than 2147483 seconds overflows. An
            // interrupt ends the wait early and is only printed.
            Thread.sleep(numSec * 1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    public static void dumpToLog(Vector vec)
    {
        DCSUtil.dumpToLog(vec, "");
    }

    /**
     * Logs the label and each element on its own line as one debug entry. Elements must be
     * Strings.
     */
    public static void dumpToLog(Vector vec, String label)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(label + "\n");
        Enumeration e = vec.elements();
        while (e.hasMoreElements())
        {
            String str = (String) e.nextElement();
            sb.append(str + "\n");
        }
        _cpLogger.debug("" + CPSecureEncode.getFilterEncodedStr(sb.toString()));
    }

    public static void dumpBuffer(String buf)
    {
        byte[] b = null;

        if (buf == null)
        {
            return;
        }
        _cpLogger.debug("**********");

        // Bytes come from the platform default charset, so non-ASCII text can give more bytes than
        // characters.
        b = buf.getBytes();
        for (int i = 0; i < b.length; i++)
        {
            // Logs an empty entry before bytes 0, 8, 16 and so on to group the output. CR (13)
            // prints as " * " and LF (10) as " - ".
            if (i / 8 * 8 == i)
            {
                _cpLogger.debug("");
            }

            if (b[i] == 13)
            {
                _cpLogger.debug(" * ");
            }
            else if (b[i] == 10)
            {
                _cpLogger.debug(" - ");
            }
            else
            {
                _cpLogger.debug("" + b[i] + "(" + (char) b[i] + ")");
            }
        }
    }

    public static void dumpBuffer(byte[] buf, int offSet, int size)
    {
        String bufString = new String(buf, offSet, size);
        dumpBuffer(bufString);
    }
    
    /*
     * The following classes are used for parsing in ICMD
     */
    public static class ICmdStruct
    {
        String _cmd  = "";
        int _maxTime = -1;
        ArrayList _expectReply = new ArrayList();

        public void setCmd(String cmd)
        {
            _cmd = cmd;
        }
        public String getCmd()
        {
            return _cmd;
        }
        public void setMaxTime(int max)
        {
            _maxTime = max;
        }
        public int getMaxTime()
        {
            return _maxTime;
        }
        public void addExpectReply(String[] expect, String reply, int repeat)
        {
            _expectReply.add(new ExpectReplyPair(expect, reply, repeat));
        }
        public List getExpectReplyPairs()
        {
            return _expectReply; 
        }
    }
    
    /**
     * One prompt set to wait for, the reply to send and a repeat count. The array passed in is
     * stored as is.
     */
    public static class ExpectReplyPair
    {
        String [] _expect;
        String _reply;
        int _repeat;

        public ExpectReplyPair(String[] exp, String reply, int repeat)
        {
            _expect = exp;
            _reply = reply;
            _repeat = repeat;
        }
        public String[] getExpect()
        {
            return _expect;
        }
        public String getReply()
        {
            return _reply;
        }
        public int getRepeat()
        {
            return _repeat;
        }
    }

    public static String getStackTrace(Exception e)
    {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    
    /**
     * Reads the maxTimeSec attribute of cliConv and the text of its first "send" descendant. For
     * each "exchange" descendant it reads the repeat attribute (default 1) and the first "expect"
     * and "reply" text. A missing send or expect, or a non-numeric number, raises an Exception
     * naming the stage, with the cause attached.
     */
    static public ICmdStruct parseICmd(org.w3c.dom.Element cliConv) throws Exception
    {
        ICmdStruct iCmd = new ICmdStruct();
        
        //Set the timeout  value
        try
        {
            String maxTime = cliConv.getAttribute("maxTimeSec");
            _cpLogger.info("DCSUtil.parseIcmd: maxTime="+maxTime);
            // DOM getAttribute returns "" for an absent attribute, so an absent maxTimeSec keeps
            // -1.
            if (null != maxTime && maxTime.length() > 0)
            {
                iCmd.setMaxTime(Integer.parseInt(maxTime));
            }
        }
        catch (Exception e)
        {
            throw new Exception("Unable to parse maxTime", e);
        }

        //Set the primary command to be sent
        try
        {
            _cpLogger.info("DCSUtil.parseIcmd: element name=" + cliConv.getNodeName());
            iCmd.setCmd(cliConv.getElementsByTagName("send").item(0).getFirstChild().getNodeValue());
        }
        catch (Exception e)
        {
            throw new Exception("Unable to parse primary interactive cmd", e);
        }
        //get all expect:reply pairs
        try
        {
            // getElementsByTagName searches all descendants, not only direct children, in document
            // order.
            NodeList exchangeList = cliConv.getElementsByTagName("exchange");
            for(int j=0; j<exchangeList.getLength(); j++)
            {
                org.w3c.dom.Element el = (org.w3c.dom.Element)exchangeList.item(j);
                String tmp = el.getAttribute("repeat");
                int repeat;
                if (null != tmp && tmp.length() > 0)
                {
                    repeat = Integer.parseInt(tmp);
                }
                else
                {
                    repeat = 1;
                }
                
                String expect = el.getElementsByTagName("expect").item(0).getFirstChild().getNodeValue();

                Node replyNode = el.getElementsByTagName("reply").item(0).getFirstChild();

                String reply;
                // An empty reply element has no child node and becomes "". An empty expect element
                // instead throws.
                if (null == replyNode)
                {
                    reply = "";
                }
                else
                {
                    reply = replyNode.getNodeValue();
                }
                iCmd.addExpectReply(
                 new String[]{expect},
                 reply,
                 repeat
                 );
            }
            return iCmd;
        }
        catch (Exception e)
        {
            throw new Exception("UUnable to parse expect:reply pair", e);
        }
    }
}
