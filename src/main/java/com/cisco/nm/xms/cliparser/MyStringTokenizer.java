package com.cisco.nm.xms.cliparser;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  A StringTokenizer that supports insertion of blank strings as tokens.
 */

class MyStringTokenizer extends StringTokenizer
{
    // Vector to hold tokens read by super class.
    Vector _tokens = new Vector();

    // Index of token to be returned on the next call to nextToken().
    int _curIndex = 0;
    String _sep = "";

    //
    // CONSTRUCTOR
    //
    public MyStringTokenizer(String str, String sep)
    {
        // Separators are returned as tokens so that empty fields between them can be detected.
        super(str, sep, true);
        _sep = sep;
    }

    //
    // ACCESSORS
    //
    /**
     * Reads the tokens into a vector.
     */
    public int readTokens()
    {
        // Call this before hasMoreTokens or nextToken, which see no tokens until then. With "?" as
        // the separator, "a??b" gives "a", "", "b" and "?b" gives "", "b"; a trailing separator
        // adds nothing.
        boolean bExpectingToken = true;
        while (super.hasMoreTokens())
        {
            String token = super.nextToken();
            // A token counts as a separator only when it starts with the whole _sep string.
            if (token.indexOf(_sep) == 0)
            {
                if (bExpectingToken)
                    _tokens.addElement("");
                // else separator already added so ignore
                bExpectingToken = true;
            }
            else
            {
                _tokens.addElement(token);
                bExpectingToken = false;
            }
        }
        return countTokens();
    }

    /**
     * Returns the next token read by readTokens(). Note: this means this
     * method is NOT compatible with StringTokenizer usage.
     */
    public String nextToken()
    {
        // Reading past the end throws ArrayIndexOutOfBoundsException, so check hasMoreTokens
        // first.
        return (String) _tokens.elementAt(_curIndex++);
    }

    public int countTokens()
    {
        return _tokens.size();
    }

    public boolean hasMoreTokens()
    {
        return (_curIndex < countTokens());
    }
}
