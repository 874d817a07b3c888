/*
 * Drives an interactive text menu over a PrintStream and BufferedReader, which default to
 * System.out and System.in, and provides static helpers that parse comma-separated numbers, number
 * ranges and IPv4 address lists. Menu options are held in parallel structures: a display list, a
 * key list at the same indexes, and a set of valid keys that getChoice checks input against.
 * addOptions or addOption must run before getChoice, which otherwise returns null. The single-line
 * prompts print a prompt, flush, read one line and fall back to the supplied default when that
 * line is blank.
 */
package com.cisco.vpnsc.util;

import com.cisco.vpnsc.net.IPv4Address;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Helper text mode menu class for reading/writing from stdin/stdout.
 * It provides several get methods for various types of strings.  Its
 * mainly useful for command line utils, and terminal style apps.
 * It should not be used in a GUI program.
 */
public class TextMenu {

    /**
     * Keys accepted by getChoice; kept in step with optKeys, so a key no longer used there is
     * removed here.
     */
    private HashSet validOpts;
    /**
     * options and optKeys are parallel: entry i of optKeys is the key printed beside entry i of
     * options.
     */
    private List options;
    private List optKeys;

    private String title;
    private PrintStream out;
    private BufferedReader in;

    /**************************************************************/
    public TextMenu(String ttl) {
        this.title = ttl;
        out = System.out;

        // If building the reader fails, the stack trace is printed and the process exits with
        // status 1.
        try {
            in = new BufferedReader(new InputStreamReader(System.in), 8192);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(1);
        }
    }

    /**************************************************************/
    public void setOutput(PrintStream ps) {
        out = ps;
    }
    /**************************************************************/
    public void setInput(BufferedReader br) {
        in = br;
    }

    /**************************************************************/
    public void setOptionKeyAt(int index, String optionKey) {
        // Needs a list already built by addOptions or addOption; an index outside 0..size-1 is
        // ignored.
        if (index >= optKeys.size() || index < 0) {
            return;
        }
        Object oldKey = optKeys.set(index, optionKey);
        // The old key leaves validOpts only when no other index still uses it, since duplicate
        // keys share one set entry; with keys [1,1,3], setting index 0 to "a" keeps "1" valid.
        if (!optKeys.contains(oldKey)) {
            validOpts.remove(oldKey);
        }
        validOpts.add(optionKey);
    }
    /**************************************************************/
    public void setIO(BufferedReader br, PrintStream ps) {
        this.in = br;
        this.out = ps;
    }

    /**************************************************************/
    public void addOptions(String opt[]) {
        // Replaces any earlier options; keys are the 1-based position as text, so {"Add","Quit"}
        // gets keys "1" and "2".
        options = new ArrayList(opt.length);
        optKeys = new ArrayList(opt.length);
        validOpts = new HashSet();

        for (int i = 0; i < opt.length; i++) {
            options.add(opt[i]);
            String s = (i + 1) + "";
            optKeys.add(s);
            validOpts.add(s);
        }
    }

    /**************************************************************/
    public void addOption(String optKey, String option) {
        // Lazily creates the lists, so addOption works alone or after addOptions to append custom
        // keys; a duplicate key adds a second menu line but only one valid entry.
        if (options == null) {
            options = new ArrayList();
            optKeys = new ArrayList();
            validOpts = new HashSet();
        }

        options.add(option);
        optKeys.add(optKey);
        validOpts.add(optKey);
    }

    /**************************************************************/
    public int getChoiceAsInt() throws Exception {
        try {
            // Returns -1 when there is no menu or the chosen key is not numeric, such as a key "q"
            // added through addOption.
            String s = getChoice();
            if (s == null) {
                return -1;
            }
            return Integer.parseInt(s);
        } catch (NumberFormatException ex) {
        }

        return -1;
    }

    /**************************************************************/
    public String getChoice() throws Exception {
        if (options == null) {
            return null;
        }

        out.println();
        out.println();
        out.println(title);
        out.println();
        int sz = options.size();
        for (int i = 0; i < sz; i++) {
            out.println("[ " + optKeys.get(i) + " ] " + options.get(i));
        }
        out.flush();
        String opt;
        String prompt = "Enter option ";
        // Re-prompts until the trimmed input matches a valid key; a blank line yields the null
        // default and loops again.
        while (true) {
            opt = getStringOption(prompt, null);
            if (opt == null) {
                continue;
            }
            if (validOpts.contains(opt)) {
                break;
            }
        }
        out.println();
        out.flush();
        return opt;
    }

    /**************************************************************/
    public String getStringOption(String prompt, String defValue) throws Exception {
        StringBuffer sb = new StringBuffer(80);
        sb.append(prompt);
        // The default appears in brackets only when non-blank, so prompt "Host" with default "a"
        // prints "Host[ a ] : ".
        if (defValue != null && !defValue.trim().equals("")) {
            sb.append("[ ").append(defValue).append(" ]");
        }
        sb.append(" : ");

        out.print(sb);
        out.flush();

        String str = in.readLine();
        // Blank or whitespace-only input returns defValue as given, possibly null; otherwise the
        // trimmed text.
        if (str.trim().equals("")) {
            return defValue;
        }

        return str.trim();
    }



    /**************************************************************/
    public boolean getBooleanOption(String prompt, boolean defValue) throws Exception {
        StringBuffer sb = new StringBuffer(80);
        sb.append(prompt);
        sb.append("[ ").append(defValue).append(" ]");
        sb.append(" : ");

        out.print(sb);
        out.flush();

        String str = in.readLine();
        if (str.trim().equals("")) {
            return defValue;
        }

        // booleans from strings can only be true, otherwise false
        return Boolean.valueOf(str).booleanValue();
    }

    /**************************************************************/
    public boolean getYNOption(String prompt, String defValue) throws Exception {
        StringBuffer sb = new StringBuffer(80);
        sb.append(prompt);
        sb.append("[ ").append(defValue).append(" ]");
        sb.append(" : ");

        out.print(sb);
        out.flush();

        // Input is lowercased, so "Yes" counts. A blank line uses defValue, also lowercased, so a
        // default starting with "y" or "Y" means yes.
        String str = in.readLine().toLowerCase();
        if (str.trim().equals("")) {
            str = defValue.toLowerCase();
        }

        // Only the first character after trimming decides, so "yes" and "y" are true and "no" or
        // anything else is false.
        if (str.trim().startsWith("y")) {
            return true;
        }

        return false;
    }

    /**************************************************************/
    /**
     * Used to get a block of text.  User enters a \n.\n to finish input
     * and return
     */
    public String getMultiStringOption(String prompt, String defValue) throws Exception {
        StringBuffer sb = new StringBuffer(80);
        sb.append(prompt);
        if (defValue != null && !defValue.trim().equals("")) {
            sb.append("[ ").append(defValue).append(" ]");
        }
        sb.append("\n");
        sb.append("End with a line that has just \".\" \n\n");

        out.println(sb);
        out.flush();
        sb.setLength(0);
        String str;
        int x = 0;
        // Reads until a line that is exactly "." or end of input; each kept line gets a trailing
        // newline, so lines "a", "b", "." give "a\nb\n".
        while (true) {
            str = in.readLine();
            if (str != null && !str.equals(".")) {
                sb.append(str).append("\n");
            } else {
                break;
            }
            x++;
        }

        // Echoes the number of lines read and the collected text before returning it.
        out.println(x);
        out.println(sb);
        return sb.toString();
    }

    /**************************************************************/
    public int getIntOption(String prompt, int defValue) throws Exception {

        String defValueStr = defValue + "";
        // -1 means no default: no brackets are shown, and blank input reaches parseInt as null,
        // which throws NumberFormatException and returns -1. Non-numeric input also returns
        // defValue, so default 5 with input "x" gives 5.
        if (defValue == -1) {
            defValueStr = null;
        }
        String str = getStringOption(prompt, defValueStr);
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return defValue;
        }
    }


    /**************************************************************/
    public static List parseIpAddresses(String addr, String def, boolean returnAsByteArray) {
        // Blank addr falls back to def, which must then be non-null for the tokenizer.
        if (addr == null || addr.trim().length() == 0) {
            addr = def;
        }

        List ret = new ArrayList();
        // tokenize on space
        StringTokenizer st = new StringTokenizer(addr, " ");
        while (st.hasMoreTokens()) {
            String comp = st.nextToken();
            StringTokenizer ipst = new StringTokenizer(comp, ".");
            int toks = ipst.countTokens();
            if (toks == 3) {
                for (int i = 1; i < 255; i++) {
                    ret.add(comp + "." + i);
                }
            } else if (toks == 4) {
                int lastDot = comp.lastIndexOf('.');
                String prefix = comp.substring(0, lastDot + 1);
                String lastPart = comp.substring(lastDot + 1);
                if (lastPart.startsWith("[") && lastPart.endsWith("]")) {
                    lastPart = lastPart.substring(1, lastPart.length() - 1);
                    lastPart = lastPart.trim();

                    List range = TextMenu.parseNumRange(lastPart, "");
                    for (int j = 0; j < range.size(); j++) {
                        ret.add(prefix + range.get(j));
                    }
                } else {
                    ret.add(comp);
                }
            }
        }

        if (!returnAsByteArray) {
            return ret;
        }

        // Each address goes through IPv4Address and the four bytes from toBytes are stored in
        // reverse order; addresses it rejects are dropped, so byRet may be shorter than ret.
        List byRet = new ArrayList();
        for (int i = 0; i < ret.size(); i++) {
            String ip = (String) ret.get(i);
            try {
                IPv4Address ipAd = new IPv4Address(ip);
                byte b[] = ipAd.toBytes();
                byte by[] = new byte[4];
                by[0] = b[3];
                by[1] = b[2];
                by[2] = b[1];
                by[3] = b[0];
                byRet.add(by);
            } catch (Exception ex) {
            }
        }


        return byRet;
    }

    /**************************************************************/
    /**
     * returns a List of new Integer objects parsed from [1-10,33,88,12-15]
     */
    public static List parseNumRange(String str, String def) {
        List l = new ArrayList();
        // Blank str falls back to def; if that is also null or blank an empty list is returned.
        if (str == null || str.trim().equals("")) {
            str = def;
        }
        if (str == null || str.trim().equals("")) {
            return l;
        }

        try {
            StringTokenizer st = new StringTokenizer(str, ",");
            while (st.hasMoreTokens()) {
                // Each comma part is a single number or an inclusive start-end range, so "1-3,7"
                // gives 1, 2, 3, 7; a part that fails to parse prints a stack trace and is skipped
                // while later parts continue, and a range with start above end adds nothing.
                String part = st.nextToken().trim();

                // does it represent a range?
                int index = part.indexOf("-");
                if (index == -1) {
                    // no range
                    try {
                        l.add(new Integer(part));
                    } catch (Exception nfex) {
                        nfex.printStackTrace();
                    }
                } else {
                    // a range
                    try {
                        int start = Integer.valueOf(part.substring(0, index)).intValue();
                        int end = Integer.valueOf(part.substring(index + 1)).intValue();
                        for (int j = start; j <= end; j++) {
                            l.add(new Integer(j));
                        }
                    } catch (Exception nex) {
                        nex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return l;
    }

    /**************************************************************/
    public static int parseNumber(String prop, int def) {
        // Surrounding spaces are trimmed; null or non-numeric prop returns def.
        try {
            return Integer.valueOf(prop.trim()).intValue();
        } catch (Exception ex) {
        }
        return def;
    }

    /**************************************************************/
    /**
     * returns string array of comma seperated string
     */
    public static String[] parseStrings(String prop, String[] def) {
        if (prop == null || prop.trim().length() == 0) {
            return def;
        }

        // Parts are trimmed, and StringTokenizer skips empty parts between adjacent commas, so
        // "a,,b" gives {"a","b"}.
        StringTokenizer st = new StringTokenizer(prop, ",");
        List l = new ArrayList();
        while (st.hasMoreTokens()) {
            l.add(st.nextToken().trim());
        }
        return (String[]) l.toArray(new String[]{});
    }

    /**************************************************************/
    /**
     * returns int array of comma seperated number string
     */
    public static int[] parseNumbers(String prop, int[] def) {
        if (prop == null || prop.trim().length() == 0) {
            return def;
        }

        try {
            StringTokenizer st = new StringTokenizer(prop, ",");
            // The array is sized by token count up front; any unparsable part makes the whole call
            // return def rather than a partial array.
            int arr[] = new int[st.countTokens()];
            int i = 0;
            while (st.hasMoreTokens()) {
                arr[i++] = Integer.parseInt(st.nextToken().trim());
            }
            return arr;
        } catch (Exception ex) {
        }

        return def;
    }
}
