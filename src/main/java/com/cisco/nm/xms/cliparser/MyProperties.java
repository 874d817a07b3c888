package com.cisco.nm.xms.cliparser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads key=value lines in file order. Duplicate keys are kept, and getProperty returns the first
 * one.
 */
class MyProperties
{
    /**
     * Construct a <code>MyProperties</code> object, then read the properties
     * from the specific file. If <code>fileName</code> is not found as a
     * resource, it will try to open it as a file.
     */
    public MyProperties(String fileName) throws Exception
    {
        InputStream is = null;

        Debug.log(this, "MyProperties - prop file name = " + fileName, 1);
        try
        {
            is = getClass().getResourceAsStream(fileName);

            if (is == null)
                throw new Exception();
        }
        catch(Exception e)
        {
            try
            {
                is = new FileInputStream(fileName);
                if (is == null)
                    throw new Exception("File Input Stream returned null");
            }
            catch(Exception fie)
            {
                throw fie;
            }
        }

        try
        {
            readPropertiesFile(is);
        }
        finally
        {
            is.close();
        }
    }


    /**
     * Construct a <code>MyProperties</code> object, then read the properties
     * from the specific <code>InputStream</code>.
     */
    public MyProperties(InputStream in) throws Exception
    {
        // readPropertiesFile closes the reader, and that also closes this stream.
        readPropertiesFile(in);
    }


    /**
     * Method to actually read and store properties from the property file.
     */
    private void readPropertiesFile(InputStream in) throws Exception
    {
        try
        {
            // This one handles the comment line
            // and allow space " " on first char.
            _fileReader = new BufferedReader(new InputStreamReader(in));
            while(readNextLine())
            {
                // The split is at the first '=', so "a=b=c" gives key "a" and value "b=c". A line
                // without '=' makes substring throw, and the whole load then fails with
                // MYPROP_READ_ERROR.
                int i = _line.indexOf("=");
                String key = _line.substring(0, i);
                String value = _line.substring(i + 1);
                Debug.log(this, "key="+key+" value="+value, 1);
                _keys.addElement(key.trim());
                _values.addElement(value.trim());
            }

            _fileReader.close();
        }
        catch(Exception e)
        {
            _fileReader.close();
            throw new Exception(ParserConst.MYPROP_READ_ERROR);
        }
    }


    /**
     * Return the value associated with a paraticular property.
     */
    public String getProperty(String keyName)
    {
        // Lookup is exact and case-sensitive and returns the first match.
        int i = _keys.indexOf(keyName);
        if (i == -1)
            return null;
        else
            return ((String) _values.elementAt(i)).toString();
    }


    /**
     * Return a vector of strings, each of which is a key in the set.
     */
    public Vector keys()
    {
        // Resets the cursor for hasMoreElements and nextElement. Until keys() is called the cursor
        // is -1 and nextElement throws.
        _curIndex = 0;
        return _keys;
    }


    /**
     * Return true if the set has another element.
     * False, otherwise.
     */
    public boolean hasMoreElements()
    {
        return (_curIndex < _keys.size());
    }


    /**
     * Sequentially return the element which is stored in the vector
     * <tt>_keys</tt>. When the method nextElement() have returned all the
     * elements in the vector, every invoke of nextElement() will get
     * an ArrayIndexOutOfBoundsException from Vector <tt>_keys</tt>.
     */
    public String nextElement()
    {
        return ((String) _keys.elementAt(_curIndex++)).toString();
    }


    /**
     * Reads the next line that is neither blank nor a comment into
     * <tt>_line</tt>. Returns false at the end of the input.
     */
    public boolean readNextLine()
    {
        try
        {
            while((_line = _fileReader.readLine()) != null)
            {
                int length = _line.length();
                // Only leading spaces are skipped, not tabs. A tab-indented ';' line is therefore
                // read as data.
                int firstPos = 0;
                for(;
                    (firstPos < length) && (_line.charAt(firstPos) == ' ');
                    firstPos++)
                {
                    ;
                }

                if (firstPos >= length)
                {
                    Debug.log(this, "--- blank line.", 1);
                    continue; // it was blank line
                }

                if (_line.charAt(firstPos) == ParserConst.COMMENT)
                {
                    continue;
                }

                Debug.log(this, _line, 1);
                return true;
            }
            Debug.log(this, "**** DONE *****", 1);
            return false; // it was null line
        }
        catch (IOException ex)
        {
            // A read error ends the loop as if the input had ended, so entries read so far are
            // kept with no exception raised.
            Debug.log(this, ParserConst.ERR_FILE_READ+ex, 4);
            return false;
        }
    }


    int _curIndex = -1;
    String _line = null;

    BufferedReader _fileReader;
    Vector _keys = new Vector();
    Vector _values = new Vector();
}
