package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;
import com.cisco.vpnsc.dcs.cnsutil.xmlutil.nvPair;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;

/**
* The EncodeDataFile class Encapsulates the CNSDeviceDataFile Schema by providing
* a set of name value pairs to produce a data file.
*/
public class EncodeDataFile {

    /**
	* The XML header 
	*/
    public static final String dtd = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";

    /**
	* Encodes a list of name value pairs into the CNS data file format.
	* <p>
	* Example:
	* <p>
	* LinkedList list;<br>
	* String results;<br>
	* <br>
    * list.add(new nvPair("ExampleParam2", "ExampleValue2"));
	* <br>
    * list.add(new nvPair("ExampleParam1", "ExampleValue1"));
	* <br>
	* results = EncodeDataFile.toXML(list);
    * <br>
	* <p>
	* 
	* @param a_NVPairList Linked list to be entered into the file
	* @return A string representation of the data
	*/
    public static String toXML(LinkedList a_NVPairList) {
        // Example: pairs (A,1) then (B,2) give the header, a line <data validity="valid">, then
        // <A>1</A> and <B>2</B> each on its own line, and finally </data>.
        StringBuffer dfXml = new StringBuffer(EncodeDataFile.dtd);

		dfXml.append("\n<data validity=\"valid\">\n");
        
        nvPair currPair = null;
        // Names and values are written without escaping, so they must already be valid XML names
        // and text. An empty list gives a data element with no children.
        for (int i = 0; i < a_NVPairList.size(); i++) {
            // Every list element must be an nvPair; any other type throws ClassCastException.
            currPair = (nvPair) a_NVPairList.get(i);
            dfXml.append("<");
            dfXml.append(currPair.attrName);
            dfXml.append(">");
            dfXml.append(currPair.attrValue);
            dfXml.append("</");
            dfXml.append(currPair.attrName);
            dfXml.append(">\n");
        }
        dfXml.append("</data>");
        
        DCSLogger.debug(dfXml.toString());

        return new String(dfXml);
    }
    
    
    /**
	* Encodes a list of name value pairs into the CNS data file format
	* and writes it to a file.
	* <p>
	* Example:
	* <p>
	* LinkedList list1;
    * <br>	
	* list1.add(new nvPair("ExampleParam2", "ExampleValue2"));
    * <br>	
	* list1.add(new nvPair("ExampleParam1", "ExampleValue1"));
	* <br>
	* EncodeDataFile.toXML(list1, "exampleDatafile");
	* <br>
	* <p>
	* @param a_NVPairList  List of name value pairs
    * @param a_outputFileLoc  Output file location
	*/
    public static void toXML(LinkedList a_NVPairList, String a_outputFileLoc)
    {
        // Writes the same text as the one-argument toXML, plus the line separator added by
        // println.
        String dfXml = EncodeDataFile.toXML(a_NVPairList);

        try
        {
            // Replaces any existing file at this path. I/O errors are only logged, and the caller
            // gets no signal.
            FileWriter fw = new FileWriter(a_outputFileLoc);
            PrintWriter pw = new PrintWriter(new BufferedWriter(fw));

            // The next lines is where the text is written to the buffered writer
            pw.println(dfXml.toString());

            // close the buffer writer
            pw.close();

            // close the file writer
            fw.close();
        }
        catch (FileNotFoundException e)
        {
            DCSLogger.debug(e.toString());
        }
        catch (IOException e)
        {
            DCSLogger.debug(e.toString());
        }

    }
		
	/**
	* Main method, used only for testing purposes.
	*
	* @param args <code>String[] </code> Array list of strings
	*/
    public static void main(String[] args) {
        nvPair cPair;
        LinkedList nvList = new LinkedList();

        // Pairs are added in reverse name order; the output keeps list order and is not sorted.
        cPair = new nvPair("RLMLocalIPAddress2","10.1.1.2");
        nvList.add(cPair);
        cPair = new nvPair("RLMLocalIPAddress1","10.1.1.1");
	nvList.add(cPair);
        EncodeDataFile.toXML(nvList,"/tmp/foo.txt");

    }
    
}
