/*
 * Parses a version string of the form major.minor(minor2)suffix into numeric and text parts, and
 * orders two versions by those parts.
 */
package com.cisco.nm.xms.cliparser;

public class IosVersion
{
    public int _major = -1;
    public int _minor = -1;
    public int _minor2 = -1;
    public String _versionStr = "";
    public String _majorStr = "";
    public String _minorStr = "";
    public String _minor2Str = "";
    public String _suffix = "";

    public IosVersion( String version)
    {
        // Trailing digits are stripped first, so "12.2(8)T5" becomes "12.2(8)T", giving major 12,
        // minor 2, minor2 8 and suffix "T". The string needs '.', '(' and ')' in that order, and
        // major and minor must be integers, or the constructor throws.
        char lastChar = version.charAt(version.length() - 1);
        while ((lastChar >= '0') && (lastChar <= '9'))
        {
            version = version.substring(0, version.length() - 1);
            lastChar = version.charAt(version.length() - 1);
        }
        _versionStr = version;
        // major.minor(minor2)suffix
        int dotIndex = version.indexOf(".");
        _majorStr = version.substring( 0, dotIndex);

        int startParenIndex = version.indexOf("(");
        _minorStr = version.substring( dotIndex + 1, startParenIndex);

        int endParenIndex = version.indexOf(")");
        _minor2Str = version.substring( startParenIndex + 1, endParenIndex);
        _suffix = version.substring( endParenIndex + 1);

        _major = Integer.parseInt(_majorStr);
        _minor = Integer.parseInt(_minorStr);
        // A non-numeric minor2 such as "3a" leaves _minor2 at -1, which tells compareTo to compare
        // the minor2 text instead.
        try
        {
           _minor2 = Integer.parseInt(_minor2Str);
        }
        catch (Exception e)
        {
        }
    }

    public int compareTo( IosVersion version)
    {
        if (version._major < _major)
            return 1;   // this is larger
        if (version._major > _major)
            return -1;  // this is smaller
        if (version._minor < _minor)
            return 1;   // this is larger
        if (version._minor > _minor)
            return -1;  // this is smaller
        // When either minor2 is not numeric the text is compared, so the result is only a sign and
        // not limited to -1, 0 or 1: "3a" against "5" is negative. Suffixes are never compared, so
        // 12.2(8)T equals 12.2(8).
        if ((version._minor2 == -1) || (_minor2 == -1))
            return _minor2Str.compareTo( version._minor2Str);
        if (version._minor2 < _minor2)
            return 1;   // this is larger
        if (version._minor2 > _minor2)
            return -1;  // this is smaller
        return 0;
    }

    public String toString()
    {
        return "major=" + _major +
               " minor=" + _minor +
               " minor2=" + _minor2 + 
               " minor2Str=" + _minor2Str + 
               " suffix=" + _suffix;
    }
       
};
