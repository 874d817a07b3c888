/*
 * Pulls lines, words and column tables out of command output held as strings. The single-value
 * lookups find the first match of a pattern and slice around it, treating commas as field
 * boundaries; getSurroundWord chains getPrevWord and then getNextWord. parseUsingSpaces splits a
 * table into rows of space-separated columns through extractColumns. Lines that begin with a space
 * are folded into the previous row through isNewRow and appendColumns. The methods share no state.
 */
package com.cisco.collector;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class ShowCmdParser {

    /**
     * Returns the trimmed whole line holding the first match, or null if either argument is null
     * or there is no match; "a\nx foo y\nb" with "foo" gives "x foo y".
     */
    public String getLineGivenAString(String stringToBeChecked, String patternToBeChecked) {
        if (stringToBeChecked == null || patternToBeChecked == null) {
            return null;
        }

        int termLengthIndex = -1;
        int eolIndex = -1;
        int nextEolIndex = -1;
        String termLengthStr = null;
        String result = null;

        termLengthIndex = stringToBeChecked.indexOf(patternToBeChecked);

        if (termLengthIndex != -1) {
            eolIndex = stringToBeChecked.lastIndexOf("\n", termLengthIndex);
            if (eolIndex == -1) {
                eolIndex = 0;
            }
            nextEolIndex = stringToBeChecked.indexOf("\n", termLengthIndex);
            if (nextEolIndex == -1) {
                nextEolIndex = stringToBeChecked.length();
            }
            if (eolIndex != -1 && nextEolIndex != -1) {
                // On the first line lastIndexOf gives -1, so the +1 makes the slice start at 0.
                termLengthStr = stringToBeChecked.substring(stringToBeChecked.lastIndexOf("\n", termLengthIndex) + 1, nextEolIndex);
                result = termLengthStr.trim();
            }
        }
        return result;
    }
    
    public static String getNextWord(String toBeChecked, String pattern) {
        try {
        	// Takes the text after the first match up to the next comma or the end, trimmed; "name
        	// foo, id 3" with "name" gives "foo". A null argument throws inside the try, so the
        	// method returns null.
        	int begIndex=toBeChecked.indexOf(pattern)+pattern.length();
        	int endIndex=-1;
        	if(-1==toBeChecked.indexOf(pattern))
        		return null;
        	endIndex=toBeChecked.indexOf(",",begIndex);
        	if(-1==endIndex)
        		endIndex=toBeChecked.length();
        	return toBeChecked.substring(begIndex, endIndex).trim();
        } catch (Exception e) {
            return null;
        }
    }
    
    
    public static String getPrevWord(String toBeChecked, String pattern) {
        try {
        	int endIndex=toBeChecked.indexOf(pattern);
        	int begIndex=-1;
        	if(-1==toBeChecked.indexOf(pattern))
        		return null;
        	// Starts after the last comma before the match. With no comma, it starts after the
        	// last '*', or at 1 when the text starts with '.'; "x, 10 up" with "up" gives "10".
        	begIndex=toBeChecked.substring(0,endIndex).lastIndexOf(",")+1;
        	
        	if(0==begIndex)
        	{
        		if(toBeChecked.substring(0,endIndex).lastIndexOf("*")!=-1)
        		begIndex=toBeChecked.substring(0,endIndex).lastIndexOf("*")+1;
        		
        		else if(toBeChecked.substring(0,endIndex).indexOf(".")==0)
        			begIndex=toBeChecked.substring(0,endIndex).indexOf(".")+1;

        	}
        	return toBeChecked.substring(begIndex, endIndex).trim();
        } catch (Exception e) {
            return null;
        }
    }
    
    
    public static String getSurroundWord(String toBeChecked, String pattern1,String pattern2) {
        // pattern2 marks the end and pattern1 the start; "a, id 7 end" with "id" and "end" gives
        // "id 7" and then "7".
        String temp = getPrevWord(toBeChecked, pattern2);
		if (temp != null)
			return getNextWord(temp, pattern1);
		else
			return null;
    }
    
    /**
     * Returns String[] rows. The current line is kept as the first row, and with dashLine the line
     * after it, such as a dashed rule, is thrown away.
     */
    public static Vector parseUsingSpaces(String cliTable, boolean dashLine) throws Exception {
	Vector rows = new Vector();
	LineNumberReader reader = null;
	try {
	    reader = new LineNumberReader(new StringReader(cliTable));
	    String line = null;

	    // read the first line
	    line = reader.readLine();
	    // header
	    if (line != null && (line.length() == 0 || line.startsWith("show"))) {
		// skip the next line
		line = reader.readLine();
	    }

	    if (dashLine) {
		reader.readLine();
	    }

	    while (line != null) {
		if (line.trim().length() == 0) {
		    line = reader.readLine();
		    continue;
		}

		String[] columns = extractColumns(line, " ");
		// a line starting with an empty column continues the previous row
		if (!isNewRow(columns)) {
		    if (rows.size() == 0) {
			throw new Exception(
					    "Empty col in the first row.");
		    }
		    appendColumns((String[]) rows.elementAt(rows.size() - 1),
				  columns);
		} else {
		    rows.addElement(columns);
		}
		line = reader.readLine();
	    }
	} catch (IOException ex) {
	    // Only the message of the IOException is kept.
	    throw (Exception) new Exception(ex.getMessage())
		.fillInStackTrace();
	} finally {
	    try {
		reader.close();
	    } catch (IOException ex) {
	    }
	}
	return rows;
    }


    private static boolean isNewRow(String[] columns) {
	// The first column is empty only when extractColumns saw a leading delimiter.
	return !columns[0].equals("");
    }

    /**
     * Concatenates each column of extra onto the same column of orig in place; columns that
     * extra lacks are left unchanged.
     */
    private static void appendColumns(String[] orig, String[] extra) {
	for (int i = 0; i < orig.length && i < extra.length; i++) {
	    StringBuffer buffer = new StringBuffer(orig[i]).append(extra[i]);
	    orig[i] = buffer.toString();
	}
    }

    private static String[] extractColumns(String line, String delim) {
	StringTokenizer st = new StringTokenizer(line, delim);
	// A leading delimiter reserves an empty first column: "  ab cd" gives ["", "ab", "cd"], while
	// "ab cd" gives ["ab", "cd"].
	int first = (line.length() > 0 && delim.indexOf(line.charAt(0)) != -1) ? 1 : 0;
	String[] columns = new String[st.countTokens() + first];
	if (first == 1) {
	    columns[0] = "";
	}
	for (int i = first; i < columns.length; i++) {
	    columns[i] = st.nextToken();
	}
	return columns;
    }
    
    public static String removeCmdFromCliOutput(String cliOutput, String command)
    {
    	int index = -1;
    	try{
    		index = cliOutput.indexOf(command);
    		// Also drops one more character, usually the line break; if the command ends the
    		// string, substring throws and "" is returned.
    		if(index!=-1)
    			cliOutput = cliOutput.substring(index + command.length()+1);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		cliOutput = "";
    	}
    	
    	return cliOutput;
    }
    
    public static String getNthWord(String input, int nThToken){    
    	// Counting starts at 1, and runs of spaces count as one gap. Tabs don't split words, and
    	// null is returned when the words run out.
    	StringTokenizer st = new StringTokenizer(input,""+' ');
    	int count = 1;  
	   	while(st.hasMoreTokens())
		{
		   if(count == nThToken)
		   		return st.nextToken();
		   else
		   		st.nextToken();
		   count++;
		}
    	return null;
	}
    
    public static String getNthWordGeneric(String input, int nThToken, String delimeter){    
    	// Any character in delimeter splits words; otherwise it works like getNthWord.
    	StringTokenizer st = new StringTokenizer(input,delimeter);
    	int count = 1;  
	   	while(st.hasMoreTokens())
		{
		   if(count == nThToken)
		   		return st.nextToken();
		   else
		   		st.nextToken();
		   count++;
		}
    	return null;
	}
    
    public static String charFindReplace(String input, char find, char replace){
    	// Replaces every instance of find, not just the first.
    	return new String(input).replace(find,replace).toString();
    }

    /**
     * Returns the index in str of the first pattern in arr (in array order) that occurs in str,
     * or -1 if none of them occurs.
     */
    public static int indexOfArr(String str, String[] arr){
    	
    	for(int i=0; i<arr.length; i++){
    		int index = str.indexOf(arr[i]);
    		if(index != -1)
    			return index;
    	}
    	return -1;
    }

}
