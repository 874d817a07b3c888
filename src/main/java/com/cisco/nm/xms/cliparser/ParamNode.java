/*
 * Holds the numeric type and the key that every parameter-like node carries; KeywordParamNode and
 * ModeNode build on it. matchNode treats two nodes as the same only when both the key and the type
 * agree, and then defers to BaseNode. convertStringToInt turns a grammar type name into one of the
 * TYPE_ codes, and setParamStrType applies it only when the name is known. toString writes the
 * opening type-and-key part of the fields section, and subclasses append the rest and close it.
 */
package com.cisco.nm.xms.cliparser;

/**
 * Stores the data for a parameter node.
 */
public class ParamNode extends BaseNode
{
    static final long serialVersionUID = 1000L;

    /**
     * Create a ParamNode.
     */
    ParamNode(int paramType, String key)
    {
        _paramType = paramType;
        _paramKey = key;
    }

    //
    // ACCESSORS
    //
    //
    // conditional accessors
    //
    boolean matchNode(BaseNode nodeObj)
    {
        // The instanceof test also returns false for a null argument, so no cast error can follow.
        if (!(nodeObj instanceof ParamNode))
            return false;
        ParamNode paramNode = (ParamNode) nodeObj;

        // The key comparison is called on this node's own key, and BaseNode's match is consulted
        // only after key and type both agree.
        return (_paramKey.equals(paramNode.getParamKey()) &&
            _paramType == paramNode.getParamType() && super.matchNode(nodeObj));
    }

    //
    // cli tree nav.
    //
    boolean setParamStrType(String typeStr)
    {
        // A -1 result means the name was not recognised; the current type is then kept and false
        // is returned, so "spwd" sets 9 while "pwd" changes nothing.
        int type = convertStringToInt(typeStr);
        if (type != -1) _paramType = type;
        return (type != -1);
    }

    static int convertStringToInt (String typeStr)
    {
        int ret = -1;
        // Names are compared exactly and case-sensitively, so "Int" maps to -1 rather than
        // TYPE_INT.
        if (typeStr.equals(STR_TYPE))
            ret = ParamNode.TYPE_STR;
        else if (typeStr.equals(INT_TYPE))
            ret = ParamNode.TYPE_INT;
        else if (typeStr.equals(KEYWORD_TYPE))
            ret = ParamNode.TYPE_KEYWORD;
        else if (typeStr.equals(MODE_TYPE))
            ret = ParamNode.TYPE_MODE;
        else if (typeStr.equals(IPADDR_TYPE))
            ret = ParamNode.TYPE_IPADDR;
        else if (typeStr.equals(PORTADDR_TYPE))
            ret = ParamNode.TYPE_PORTADDR;
        else if (typeStr.equals(LONG_STR_TYPE))
            ret = ParamNode.TYPE_LONG_STR;
        else if (typeStr.equals(MULTILINE_STR_TYPE))
            ret = ParamNode.TYPE_MULTILINE_STR;
        else if (typeStr.equals(MULTILINE_STR_TYPE2))
            ret = ParamNode.TYPE_MULTILINE2_STR;
        else if (typeStr.equals(LONG_PASSWORD_TYPE))
            ret = ParamNode.TYPE_LONG_PASSWORD;
        else if (typeStr.equals(SHORT_PASSWORD_TYPE))
            ret = ParamNode.TYPE_SHORT_PASSWORD;
        else if (typeStr.equals(QUOTED_STR_TYPE))
            ret = ParamNode.TYPE_QUOTED_STR;

        return ret;
    }

    public static int getParamType (String typeStr)
    {
        return convertStringToInt(typeStr);
    }

    /**
     * Sets the parmamter type.
     */
    void setParamType(int type)
    {
        _paramType = type;
    }

    /**
     * Gets the parameter type.
     */
    public int getParamType()
    {
        return _paramType;
    }

    /**
     * Sets the key associated with this paramater. The key is unique within
     * a command and is used while recreating the CLIs.
     */
    void setParamKey(String value)
    {
        _paramKey = value;
    }

    /**
     * Gets the key associated with this parameter.
     */
    public String getParamKey()
    {
        return _paramKey;
    }


    public String toString()
    {
        String retStr = "";

        // With type 1 and key "name" this yields "<1,name,"; a null key is appended by Java string
        // concatenation as the text "null".
        retStr += (String.valueOf(ParserConst.PARAM_FIELDS_START) +
            Integer.toString(getParamType()) + ParserConst.PARAM_FIELD_SEP);

        retStr += (getParamKey());

        retStr += (ParserConst.PARAM_FIELD_SEP);

        return retStr;
    }


    /** The type of this paramater. */
    int _paramType = -1;

    /** The key associated with this parameter. */
    String _paramKey = "";


    // parameter types
    public static final int TYPE_INT = 0;
    /**
     * These codes are what toString writes as the numeric type field and what
     * KeywordParamNode.isValid switches on to pick a validation rule.
     */
    public static final int TYPE_STR = 1;
    public static final int TYPE_KEYWORD = 2;
    public static final int TYPE_MODE = 3;
    public static final int TYPE_IPADDR = 4;
    public static final int TYPE_PORTADDR = 5;
    public static final int TYPE_LONG_STR = 6;
    public static final int TYPE_MULTILINE_STR = 7;
    public static final int TYPE_LONG_PASSWORD = 8;
    public static final int TYPE_SHORT_PASSWORD = 9;
    public static final int TYPE_MULTILINE2_STR = 10;
    public static final int TYPE_QUOTED_STR = 11;

    /**
     * convertStringToInt matches these names exactly, so each one is the spelling a grammar must
     * use for its type.
     */
    public static String INT_TYPE = "int";
    public static String STR_TYPE = "str";
    public static String KEYWORD_TYPE = "keyword";
    public static String MODE_TYPE = "mode";
    public static String IPADDR_TYPE = "ipaddr";
    public static String PORTADDR_TYPE = "portaddr";
    public static String LONG_STR_TYPE = "longstr";
    public static String MULTILINE_STR_TYPE = "multiline";
    public static String MULTILINE_STR_TYPE2 = "multiline2";
    public static String QUOTED_STR_TYPE = "quotedstr";
    public static String LONG_PASSWORD_TYPE = "lpwd";
    public static String SHORT_PASSWORD_TYPE = "spwd";

}
