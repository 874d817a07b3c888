/*
 * Collects the values parsed from one command line: its name, an add/delete/change action, a
 * key-to-value map, an optional map of old values and optional subcommand values. Values added
 * again under the same key are joined with '?'. Subcommands point back to this command as their
 * parent. A change is applied in two passes: fixUpForChangeActionDelete swaps the old values in,
 * then fixUpForChangeActionAdd puts the new ones back, and that order is required. print and
 * toString render everything as indented text.
 */
package com.cisco.nm.xms.cliparser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

public class CmdValues implements Serializable {
        static final long serialVersionUID = 1000L;

    public static final int ACTION_ADD    = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_CHANGE = 3;

    public static final char REPEAT_VALUE_SEP = '?';
    public static final String extraCmd = "extraCmd";
    public static final String comment = "comment";
    public static final String extraCmdValue = "extraCmdValue";
    public static final String commentValue = "commentValue";

    public CmdValues(String cmd) {
        _cmdName = cmd;
    }

    public void setAction(int action) {
        _action = action;
    }

    public int getAction() { return _action; }

    /**
     * Maps true to DELETE and false to ADD, replacing any CHANGE action already set.
     */
    public void setNoCmd(boolean noCmd) {
        if (noCmd) {
            _action = ACTION_DELETE;
        } else {
            _action = ACTION_ADD;
        }
    }

    public void setDefaultCmd(boolean defaultCmd) { _bDefaultCmd = defaultCmd; }

    /**
     * Derived only from the action, so a CHANGE command reports false.
     */
    public boolean isNoCmd() {
        return _action == ACTION_DELETE;
    }

    public boolean isDefaultCmd() {
        return _bDefaultCmd;
    }
    public String getCmdName() { return _cmdName; }

    /**
     * Appends instead of replacing: addValue("vlan","10") then addValue("vlan","20") stores
     * "10?20"; setValue would keep only "20".
     */
    public void addValue(String key, String value) {
        String valueStr = "";
        if (containsKey(key))
            valueStr = getValue(key) + REPEAT_VALUE_SEP;

        _values.put(key, valueStr + value);
    }

    public void setValue(String key, String value) {
        _values.put(key, value);
    }

    public boolean containsKey(String key) {
        return _values.containsKey(key);
    }

    public boolean containsOldKey(String key) {
        return _oldValues != null && _oldValues.containsKey(key);
    }

    public java.util.Enumeration keys() {
        return _values.keys();
    }

    public java.util.Enumeration oldKeys() {
        // Gives an empty enumeration when no old values exist, so callers need no null check.
        return (_oldValues == null ? new KeyValues() : _oldValues).keys();
    }

    public String getValue(String key) { return (String)_values.get(key); }

    public Object getValueAsObject(String key){
            return _values.get(key);
    }

    public String getOldValue(String key) { return _oldValues == null ? null : (String)_oldValues.get(key); }

    /**
     * Creates the old-value map on first use and joins repeats with '?' in the same way as
     * addValue.
     */
    public void addOldValue(String key, String value) {
        if (_oldValues == null)
            _oldValues = new KeyValues();

        String valueStr = "";
        if (containsOldKey(key))
            valueStr = getOldValue(key) + REPEAT_VALUE_SEP;

        _oldValues.put(key, valueStr + value);
    }

    public void setOldValue(String key, String value) {
        if (_oldValues == null)
            _oldValues = new KeyValues();

        _oldValues.put(key, value);
    }

    /**
     * Parent links are set only for the commands present now; commands added to modeCmds later get
     * no parent from here.
     */
    public void setModeCmdsValues(ConfigValues modeCmds) {
        _configValues = modeCmds;

        for (int j = 0; j < modeCmds.numCmds(); ++j) {
            CmdValues nextCmd = modeCmds.getCmdValues(j);
            nextCmd.setParent(this);
        }

    }

    public ConfigValues getModeCmdsValues() { return _configValues; }

    // Fix up the values set above for ACTION_CHANGE
    // Use the old values as the real values so that delete actions can be made
    // I save the changed values in _saveChangedValues.
    void fixUpForChangeActionDelete() {
        Debug.log(this, "inside fixUpForChangeActionDelete", 1);
        _action = ACTION_DELETE;
        // New values are saved before the swap; _oldValues must be set, otherwise _values becomes
        // null and later lookups fail.
        _saveChangedValues = _values;
        _values = _oldValues;
    }

    void revertBackForChangeActionDelete() {
        Debug.log(this, "inside revertBackForChangeActionDelete", 1);
        // Restores only the action; _values still holds the old values until
        // fixUpForChangeActionAdd runs.
        _action = ACTION_CHANGE;
    }

    // Fix up the values set above for ACTION_CHANGE
    // Use the new values as the real values so that add actions can be made
    void fixUpForChangeActionAdd() {
        Debug.log(this, "inside fixUpForChangeActionAdd", 1);
        _action = ACTION_ADD;
        // Must follow fixUpForChangeActionDelete, which filled _saveChangedValues; _oldValues
        // stays unchanged.
        _values = _saveChangedValues;
    }

    public KeyValues getOldValues() {
    return _oldValues;
    }

    void addIndent(StringBuffer strBuf, int level) {
        for (int i=0; i < level; ++i)
            strBuf.append(' ');
    }

    public String toString(){
        return toString(false);
    }

    String toString(boolean noSubCmds) {
        // Renders through print into an in-memory buffer, decoded with the platform default
        // charset.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream( baos );
        print(ps,0, noSubCmds);
        return baos.toString();
    }

    void print(){
        print(0);
    }

    void print(PrintStream out){
        print(out,0);
    }

    void print(int nestedLevel){
        print(System.out,nestedLevel);
    }

    void print(PrintStream out, int nestedLevel){
        print(out, nestedLevel, false);
    }

    /**
     * Prints a header line, then an "Old Values" block and a "New Values" label only when old
     * values exist, then the current values. Subcommands are printed one space deeper unless
     * noSubCmds is set.
     */
    void print(PrintStream out, int nestedLevel, boolean noSubCmds) {
        StringBuffer strBuf = new StringBuffer();
        addIndent(strBuf, nestedLevel);
        strBuf.append(_cmdName + " (Action="+_action+")" );
        if (_printLineNumber){
            strBuf.append( "(LineNo="+_lineNumber+")" );
        }
        if (_printParentCmd){
            if (_parent == null){
                // Prints the literal text "null" when no parent is set.
                strBuf.append("(Parent="+(String)null+")");
            } else {
                strBuf.append("(Parent="+_parent.getCmdName()+")");
            }
        }
        out.println(strBuf.toString());

        strBuf = new StringBuffer();
        addIndent(strBuf, nestedLevel);
        strBuf.append("Old Values");
        // Without old values the "Old Values" label is built but never printed.
        if (_oldValues != null){
            out.println(strBuf.toString());
            _oldValues.print(out,nestedLevel);
            out.println("");
            strBuf = new StringBuffer();
            addIndent(strBuf, nestedLevel);
            strBuf.append("New Values");
            out.println(strBuf.toString());
        }

        _values.print(out,nestedLevel);
        out.println("");

        if (!noSubCmds && _configValues != null) {
            strBuf = new StringBuffer();
            addIndent(strBuf, nestedLevel);
            strBuf.append("Sub command values:");
            out.println(strBuf.toString());

            ++nestedLevel;
            _configValues.print(out,nestedLevel);
            --nestedLevel;
        }
    }

    /**
     * Counts distinct keys, so repeated values joined under one key count once.
     */
    public int numOfTokens(){
        return _values.size();
    }

    public CmdValues getParent() { return _parent; }

    void setParent(CmdValues parent) { _parent = parent; }

    public int getLineNumber(){return _lineNumber;}
    void setLineNumber(int lineno){_lineNumber = lineno;}

    private String _cmdName = null;
    private KeyValues _values = new KeyValues();
    private ConfigValues _configValues = null;
    private KeyValues _oldValues = null;
    private int _action = ACTION_ADD;
    private KeyValues _saveChangedValues = null;
    private boolean _bNoCmd = false;
    private boolean _bDefaultCmd = false;
    private CmdValues _parent = null;         //Parent command. Only subcommands can have parents
    private int _lineNumber;

    /**
     * Class-wide switches: setting either changes the header of every command printed afterwards.
     */
    static boolean _printLineNumber = false;
    static boolean _printParentCmd = false;

}
