/*
 * Splits an interface name into a table of pieces. The letter prefix goes under "type", and the
 * rest is read one character at a time: digit runs are collected and filed under part0, part1 and
 * so on at each slash, under subinterface after a dot and under timeslot after a colon. For
 * Serial0/1/0.5:1 that gives Serial, 0, 1, 0, 5 and 1.
 */
package com.cisco.cp.engine.router.parser;

import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Hashtable;

public class InterfaceParser
{

    private static final CPLogger _cpLogger = new CPLogger(InterfaceParser.class.getName());
    private InterfaceParser()
    {
    }

    /**
     * Scans back to the last letter and returns the prefix through it, so "Serial0/1" gives
     * "Serial"; with no letter after index 0 only the first character comes back.
     */
    private static String getIfType(String myInterface) {
        int i;

        for (i=myInterface.length()-1; i>0; i--) {
            if (Character.isLetter(myInterface.charAt(i)))
                break;
        }

        return (myInterface.substring(0, i+1));
    }

    public static Hashtable parseInterface(String myInterface)
    {
    	Hashtable ht = new Hashtable();
    	try {
    	
    		String ifType = getIfType(myInterface);
    	
    		// slice away the interface type.
    		StringReader rd = new StringReader(myInterface.substring(ifType.length()));
       		StreamTokenizer st = new StreamTokenizer(rd);

    		StringBuffer value=null;
    		int index=0;
    		String type=null;

    		// Makes digits, dot and slash single-character tokens rather than parsed numbers or a
    		// comment start; colon is already ordinary.
    		st.ordinaryChars(48, 57);
    		st.ordinaryChar('.');
    		st.ordinaryChar('/');
    	
    		int token = st.nextToken();
    		ht.put("type", ifType);
    	
    		type = "part" + index++;
    		while (token != StreamTokenizer.TT_EOF) {
    			switch (token) {
    			case '.':
    				// A delimiter with nothing collected before it is skipped without advancing
    				// the key.
    				if (value != null) {
    					ht.put(type, value.toString());
    					value = null;
    					type = "subinterface";
    				}
    				break;
    			
    			case '/':
    				if (value != null) {
    					ht.put(type, value.toString());
    					value = null;
    					type = "part" + index++;
    				}
    				break;

    			case ':':
                    if (value != null) {
                        ht.put(type, value.toString());
                        value = null;
                        type = "timeslot";
                    }
                    break;
    			
    			default:
    				// a token
    				char ch = (char)st.ttype;
    			
    				if (value == null) {
    					value = new StringBuffer();
    		
    					value.append(ch);
    				} else {
    					value.append(ch);
    				}
    			}
    			token = st.nextToken();
    		}
    	
    		if (value != null)
    			ht.put(type, value.toString());
    		rd.close();
    	} catch (IOException exp) {
    	    _cpLogger.error("-X InterfaceParser.parseInterface.exp=" + exp);
        }

    	return ht;
    }

	public static void main(String[] args) {
		parseInterface(args[0]);
	}
}
