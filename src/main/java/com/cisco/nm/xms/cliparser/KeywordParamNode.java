package com.cisco.nm.xms.cliparser;

import com.cisco.cmdsvcx.util.StringUtils;

import java.util.Vector;

/**
 * Stores the data for a keyword or parameter node.
 */
public class KeywordParamNode extends ParamNode
{
    static final long serialVersionUID = 1000L;

    /**
     * Keyword-only constructor. Both ranges stay at -1, which means unbounded, and the
     * possible-values list starts empty.
     */
    KeywordParamNode(String keyword, int paramType, String key)
    {
        super(paramType, key);
        _keyword = keyword;
    }

    /**
     * The paramValues Vector is stored as given, not copied, so addValue also changes the caller's
     * Vector. A range of -1 on either side means that side is unbounded.
     */
    KeywordParamNode(String keyword, int type, boolean optional,
        String def, Vector paramValues, int intMinRange, int intMaxRange)
    {
        super(type, "");
        setOptional(optional);
        _keyword = keyword;
        _possibleValues = paramValues;
        _defaultValue = def;
        _minRange = intMinRange;
        _maxRange = intMaxRange;
    }

    //
    // ACCESSORS
    //
    void setDefaultValue(String value)
    {
        _defaultValue = value;
    }

    void setKeyword(String value)
    {
        _keyword = value;
    }

    void setMinRange(long min)
    {
        _minRange = min;
    }

    void setMaxRange(long max)
    {
        _maxRange = max;
    }

    public String getKeyword()
    {
        return _keyword;
    }

    public String getDefaultValue()
    {
        return _defaultValue;
    }

    public long getMinRange()
    {
        return _minRange;
    }

    public long getMaxRange()
    {
        return _maxRange;
    }

    void setKeywordPartOfNoCmd(boolean value)
    {
        _bKeywordPartOfNoCmd = value;
    }

    // Whether the keyword belongs to the "no" form of the command.
    boolean isKeywordPartOfNoCmd()
    {
        return _bKeywordPartOfNoCmd;
    }

    /**
     * The node is in the "no" form if either this keyword or the parent parameter is marked.
     */
    public boolean isPartOfNoCmd()
    {
        return _bKeywordPartOfNoCmd || super.isPartOfNoCmd();
    }

    /**
     * A key is the unique label that identifies this node while generating
     * CLI.
     */
    public String getKey()
    {
        return getParamKey();
    }

    void addValue(String value)
    {
        _possibleValues.addElement(value);
    }

    //
    // conditional accessors
    //
    public boolean matchNode(BaseNode nodeObj)
    {
        // Only another KeywordParamNode can match, even though plain ParamNodes share the same
        // base.
        if (!(nodeObj instanceof KeywordParamNode))
            return false;
        KeywordParamNode node = (KeywordParamNode) nodeObj;

        String keyword = node.getKeyword();
        // Two keywords are equal when both are null or both hold equal strings. The key, type and
        // base checks in the parent must pass as well.
        return ((keyword == null && _keyword == null) ||
                (keyword != null && _keyword != null &&
                 _keyword.equals(keyword))) && super.matchNode(nodeObj);
    }

    /**
     * Accepts only decimal text that fits in a long and lies within [_minRange, _maxRange]. A
     * bound of -1 is ignored, so -1 can't serve as a real limit. With range 1..4094, "4095",
     * "abc", null and overflowing text all return false.
     */
    boolean isValidIntParam(String paramValue)
    {
        try
        {
            long value = Long.parseLong(paramValue);
            if (_minRange != -1 && value < _minRange)
                return false;
            if (_maxRange != -1 && value > _maxRange)
                return false;
        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    boolean isValid(String paramValue)
    {
        switch (getParamType())
        {
            case TYPE_INT:
                return isValidIntParam(paramValue);
            case TYPE_STR:
            case TYPE_SHORT_PASSWORD:
                if (_maxRange != -1)
                {
                    if (paramValue.length() > _maxRange)
                        return false;
                }
                return true;
            case TYPE_KEYWORD:
                if (_possibleValues.contains(paramValue))
                    return true;
                break;
            case TYPE_IPADDR:
                if (StringUtils.getCharCount(paramValue, '.') == 3)
                    return true;
                break;
            case TYPE_PORTADDR:
                if (Character.isDigit(paramValue.charAt(paramValue.length()-1)))
                    return true;
                break;
            case TYPE_LONG_STR:
            case TYPE_MULTILINE_STR:
            case TYPE_LONG_PASSWORD:
            case TYPE_MULTILINE2_STR:
            case TYPE_QUOTED_STR:
                return true;
        }
        // Mode and unrecognised types, and any check that breaks out of the switch, end up here.
        return false;
    }

    public boolean hasKeyword()
    {
        return _keyword != null;
    }


    /**
     * Gets a vector representing all the possible values for this keyword.
     * If none have been set, it returns an vector of size 0.
     */
    public Vector getPossibleValuesAsVector()
    {
        // This returns the node's own Vector, so changes made by the caller alter the node.
        return _possibleValues;
    }

    /**
     * Gets an array representing all the possible values for this keyword.
     * If none have been set, it returns an empty array.
     */
    public String[] getPossibleValues()
    {
        // This returns a copy. Changes to the array leave the node untouched.
        int numValues = _possibleValues.size();
        String[] possibleValues = new String [numValues];
        _possibleValues.copyInto(possibleValues);
        return possibleValues;
    }

    /**
     * Values are joined with commas and no spaces, e.g. "a,b,c". The result is "" when there are
     * no values.
     */
    public String getPossibleValuesAsList()
    {
        String retStr = "";
        for (int countValues = 0; countValues < _possibleValues.size(); countValues++)
        {
            if (countValues > 0)
                retStr += ",";
            retStr += ((String) _possibleValues.elementAt(countValues));
        }
        return retStr;
    }

    //
    // cli tree nav.
    //
    // Match results: 1 = matched, 2 = required node not matched,
    // 3 = optional node not matched.
    int matchKeyword(String token)
    {
        // A null token means the input ran out. Matching is exact, with no abbreviation and no
        // case folding.
        if (token == null)
            return isOptional() ? 3 : 2;
        else if (token.equals(_keyword))
        {
            return 1;
        }
        else
            return isOptional() ? 3 : 2;
    }

    /**
     * This method is called to match parameters corresponding to this node.
     * Each repetitive parameter is matched against this node in turn, so a
     * successful match is returned to the parser for each of them.
     */
    int matchParam(String token, CmdValues cmdValues)
    {
        if (token == null)
            return isOptional() ? 3 : 2;

        // A valid token always counts as a match. When there is no key, nothing is recorded in
        // cmdValues.
        if (isValid(token))
        {
            String key = getParamKey();
            if (key == null)
            {
                Debug.log(this, ParserConst.ERR_NO_CONFIG_VALUES, 1);
            }
            else
            {
                cmdValues.addValue(key, token);
            }

            return 1;
        }
        // after this, we're done with Param matches, and any other
        // subsequent ones which may fail mean the prev sucessful ones are
        // actually part of some other next/child node.
        return isOptional() ? 3 : 2;
    }


    /**
     * Generates all the comands defined by this node.
     * @param cmdValues - set of sub cmds and their values.
     * @param maxParam - index of the value of this parameter to generate.
     */
    StringBuffer generateClis(CmdValues cmdValues, int maxParam,
        boolean hidePwds)
    {

        // First check to see if any of this param's keyword clis exist.
        boolean bKeyPresent = cmdValues.containsKey(getKey());

        // If there are none and this node is optional then return no clis.
        if (maxParam == 0 && !bKeyPresent)
        {
            // Reached only when there is no value at all. An optional node then produces an empty
            // command part.
            if (isOptional())
                return new StringBuffer();

            // When adding, a required value must be present.
            if (cmdValues.getAction() == 1)
                return null;

            // If command removal is required then commands with the same
            // keyword should be ignored.
            if (cmdValues.getAction() == 2)
            {
                if ((hasKeyword() && isKeywordPartOfNoCmd()) || isPartOfNoCmd())
                    return null;

                return new StringBuffer();
            }

        }

        StringBuffer cmdStr = new StringBuffer();
        if (bKeyPresent)
        {
            String value = cmdValues.getValue(getKey());
            // Several values for one key are stored in a single string separated by '?'.
            // MyStringTokenizer keeps empty fields, so "a??b" gives "a", "", "b" and indexes stay
            // aligned with maxParam.
            MyStringTokenizer st = new MyStringTokenizer(value,
                String.valueOf('?'));
            st.readTokens();
            int valueIndex = 0;
            /* Param can occur multiple times, each time with a different
             * value*/
            while (st.hasMoreTokens())
            {
                String paramValue = st.nextToken();
                // A repeating parameter emits every value. Otherwise only the value at position
                // maxParam is emitted.
                if (isRepeat() || valueIndex == maxParam)
                {
                    // Append keyword only if current command is add or
                    // Keyword is part of a command in the delete/replace
                    // (no) command format.
                    if (hasKeyword() &&
                        (cmdValues.getAction() == 1 ||
                        isKeywordPartOfNoCmd()))
                    {
                        cmdStr.append(String.valueOf(ParserConst.SPACE)).
                            append(getKeyword());
                    }


                    // Append parameter in all cmds except if this param is
                    // part of the no command.
                    if (cmdValues.getAction() == 1 ||
                        _bPartOfNoCmd)
                    {
                        // An empty value adds nothing and skips validation. An invalid value
                        // returns null, which discards the whole command.
                        if (paramValue.length() > 0)
                        {
                            if (!isValid(paramValue))
                                return null;
                            // The mask keeps the length, so "secret" becomes "******".
                            if (hidePwds &&
                                (getParamType() == ParamNode.TYPE_LONG_PASSWORD ||
                                getParamType() == ParamNode.TYPE_SHORT_PASSWORD))
                            {
                                // display password as asterisk(*)
                                char[] str = new char[paramValue.length()];
                                for (int i=0; i<str.length; i++)
                                {
                                    str[i]='*';
                                }
                                paramValue = new String(str);
                            }
                            cmdStr.append(String.valueOf(ParserConst.SPACE)).
                                append(paramValue);
                        }
                    }
                }
                valueIndex++;
            }
            return cmdStr;
        }
        //For No param or keyword case
        return cmdStr;
    }


    /**
     * Example: an optional int node with keyword "vlan", key "k", range 1..4094 and no default
     * prints "[(vlan<0,k,1,4094,>)]".
     */
    public String toString()
    {
        String retStr = "";

        if (isOptional())
            retStr += (String.valueOf(ParserConst.OPT_START));
        retStr += ParserConst.PARAM_START;

        if (_keyword != null)
            retStr += _keyword;
        // The "@ " marker appears only when the keyword, but not the parameter, belongs to the
        // "no" form.
        if (isKeywordPartOfNoCmd() && !_bPartOfNoCmd)
            retStr += (String.valueOf(ParserConst.NO_CMD) +
                String.valueOf(ParserConst.SPACE));
        retStr += super.toString();


        switch (getParamType())
        {
            case TYPE_INT:
            case TYPE_STR:
                // A -1 bound leaves its side empty, so a node with only a max of 255 prints
                // ",255".
                if (_minRange != -1)
                    retStr += Long.toString(_minRange);
                retStr += ParserConst.PARAM_FIELD_SEP;
                if (_maxRange != -1)
                    retStr += Long.toString(_maxRange);
                break;

            case TYPE_KEYWORD:
                for (int countValues = 0; countValues < _possibleValues.size(); countValues++)
                {
                    if (countValues > 0)
                        retStr += (String.valueOf(ParserConst.CHOICE) + String.valueOf(ParserConst.SPACE));
                    retStr += ((String) _possibleValues.elementAt(countValues));
                }
                break;

            case TYPE_IPADDR:
                // ... for now, no ranges are supported.
                break;

            case TYPE_MODE:
            case TYPE_PORTADDR:
            case TYPE_LONG_STR:
            case TYPE_LONG_PASSWORD:
            case TYPE_SHORT_PASSWORD:
            case TYPE_MULTILINE_STR:
            case TYPE_MULTILINE2_STR:
        }

        // Followed by "_defaultValue"
        retStr += (ParserConst.PARAM_FIELD_SEP);
        if (_defaultValue != null)
            retStr += _defaultValue;

        retStr += (ParserConst.PARAM_FIELDS_END);
        retStr += ParserConst.PARAM_END;
        if (isRepeat())
            retStr += String.valueOf(ParserConst.REPEAT);
        if (isOptional())
            retStr += (String.valueOf(ParserConst.OPT_END));

        return retStr;
    }

    String _keyword = null;
    String _defaultValue = null;
    Vector _possibleValues = new Vector();;
    long _minRange = -1;
    long _maxRange = -1;
    boolean _bKeywordPartOfNoCmd = false;
}
