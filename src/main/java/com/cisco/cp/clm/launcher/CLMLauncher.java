/*
 * Runs on GET: it reads CCPCLM.properties from the classpath, rewrites port settings in a
 * clm.properties file under the configured home path, then launches an external process with the
 * configured classpath. A static flag records a successful launch so that later requests only
 * print the success message. processPropertiesUpdate seeds the port map, updatePortMap overwrites
 * it with values from an XML resource file, and getModifiedContents and updateCLMProperties
 * rewrite the properties file. ccpCLMHomePath must already be set by doGet before updatePortMap
 * runs.
 */
package com.cisco.cp.clm.launcher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CLMLauncher extends HttpServlet {
    /**
     * Uses backslash separators and is appended directly to ccpCLMHomePath.
     */
    private static final String CLM_PROPERTIES_RELATIVE_PATH = "\\conf\\clm.properties";
    private static final String PROP_FILE_NAME = "CCPCLM.properties";
    /**
     * Static, so it is shared by every instance of the servlet and by every request.
     */
    private static String CLM_SERVER_STARTED = null;
    private static final String CLM_SUCCESS_MSG = "CLM Server Started Successfully";
    private static final String CCP_RESOURCE_RELATIVE_PATH = "ROOT\\Counterpoint\\assets\\data\\ccpResources.xml";
    private static String ccpResourceFileName = null;
    private static String ccpCLMHomePath = null;
      
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        String processToRun = "";
        Properties props = new Properties();
        String strClassPath = null;
        try {
            // Once a launch has been recorded, repeat requests only print the success message.
            if(null != CLM_SERVER_STARTED && CLM_SERVER_STARTED.equals(CLM_SUCCESS_MSG))
            {
                out.println(CLM_SUCCESS_MSG);
                return;
            }
            // If the resource is missing, load throws; the error goes to the response and
            // strClassPath stays null, which leads to the ServletException branch below.
            props.load( this.getClass().getClassLoader().getResourceAsStream( PROP_FILE_NAME ) );
            ccpCLMHomePath = props.getProperty( "CCPCLMPath" );
            strClassPath = props.getProperty( "CCPCLMClassPath" );
        }
        catch (Exception e){
            out.println("Error in reading CCPCLM.properties file for CLM classpath" + e);
        }
        if((strClassPath != null) && !strClassPath.equals(""))
        {
            // Runs before the launch, and any failure inside is caught and printed, so the launch
            // goes ahead regardless.
            processPropertiesUpdate();
            processToRun = "CiscoCPLicenseManager -classpath \"" + strClassPath + "\" com.cisco.nm.clm.server.LicenseManagerFacade";
            Runtime.getRuntime().exec(processToRun);
            out.println( CLM_SUCCESS_MSG + "DELETE" );
            // Set only after exec returns; an IOException from exec propagates out of doGet and
            // leaves the flag unset.
            CLM_SERVER_STARTED = CLM_SUCCESS_MSG;
        }
        else
        {
            String errorMsg = "CLM classpath is null or empty, CLM Server not started";
            out.println( errorMsg );
            throw new ServletException(errorMsg);
        }       
    }
    
    public void processPropertiesUpdate()
    {
        HashMap<String, String> portMap = new HashMap<String, String>();
        // Keys match the XML element names read back in updatePortMap.
        portMap.put("CCP_CLM_Server_Port", "9610");
        portMap.put("CCP_CLM_Event_Listener_Port", "9710");
        portMap.put("CCP_CLM_HTTP_File_Server_Port", "9810");
        updatePortMap(portMap);
    }

    private void updatePortMap(HashMap<String, String> portMap)
    {

        try{
            // Keeps everything before the last "clm": for example, "C:\app\clm" gives "C:\app\",
            // to which CCP_RESOURCE_RELATIVE_PATH is appended. With no "clm" present, lastIndexOf
            // gives -1 and substring throws, which the catch below handles.
            String webAppPath = ccpCLMHomePath.substring(0,ccpCLMHomePath.lastIndexOf("clm"));
            ccpResourceFileName = webAppPath + CCP_RESOURCE_RELATIVE_PATH;
            File file = new File(ccpResourceFileName);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities while parsing the resource file
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setXIncludeAware(false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(file);
            // Normalizing merges adjacent text nodes, so the first child read by getElementValue
            // holds the whole port text.
            doc.getDocumentElement().normalize();

            portMap.put("CCP_CLM_Server_Port", getElementValue(doc, "CCP_CLM_Server_Port"));
            portMap.put("CCP_CLM_Event_Listener_Port", getElementValue(doc, "CCP_CLM_Event_Listener_Port"));
            portMap.put("CCP_CLM_HTTP_File_Server_Port", getElementValue(doc, "CCP_CLM_HTTP_File_Server_Port"));

            // Translates the XML element names into the key names used in clm.properties.
            HashMap<String, String> clmPropMap = new HashMap<String, String>();
            clmPropMap.put("SERVER_PORT", portMap.get("CCP_CLM_Server_Port"));
            clmPropMap.put("EVENT_LISTENER_PORT", portMap.get("CCP_CLM_Event_Listener_Port"));
            clmPropMap.put("HTTP_FILE_SERVER_PORT", portMap.get("CCP_CLM_HTTP_File_Server_Port"));
            String notifyURL = "http://localhost:" + portMap.get("CCP_CLM_Event_Listener_Port") + "/clm/servlet/HttpListenServlet";
            clmPropMap.put("NOTIFY_URL", notifyURL);
            String clmPropertyName = ccpCLMHomePath + CLM_PROPERTIES_RELATIVE_PATH;
            // The whole file is read into memory first and only then written back.
            String clmPropFileStr = getModifiedContents(clmPropertyName, clmPropMap);
            updateCLMProperties(clmPropertyName, clmPropFileStr);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    private String getModifiedContents(String fileName, HashMap<String, String> clmFileMap)
    {
        StringBuilder contents = new StringBuilder();
        // keySet is a view, so removing a key from it also removes that entry from clmFileMap; the
        // value is read before the removal.
        Set clmMap = clmFileMap.keySet();
        BufferedReader input = null;
        try
        {
            File file = new File(fileName);
            input =  new BufferedReader(new FileReader(file));
            String line = null;
            while (( line = input.readLine()) != null)
            {
                // Replace the first line starting with each key by key=value, once per key
                if (!clmMap.isEmpty())
                {
                    for (Iterator mapIterator=clmMap.iterator();mapIterator.hasNext();)
                    {
                        String key = (String) mapIterator.next();
                        // This is a prefix match: a line "SERVER_PORT=1000" becomes
                        // "SERVER_PORT=9610" when the map holds 9610.
                        if (line.startsWith(key))
                        {
                            line = key + "=" + clmFileMap.get(key);
                            clmMap.remove(key);
                            // Leaving the loop right after remove keeps the iterator from being
                            // advanced over a modified set.
                            break;
                        }
                    }
                }
                contents.append(line);
                // Lines are joined again with the platform separator, whatever endings the file
                // had before.
                contents.append(System.getProperty("line.separator"));
            }
        }
        catch (Exception ex)
        {
            // On a read error, the lines read so far are what gets returned.
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (input != null)
                    input.close();
            }catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        return contents.toString();
    }

    private void updateCLMProperties(String fileName, String fileContent)
    {
        Writer output = null;
        try
        {
            File file = new File(fileName);
            // FileWriter truncates the existing file before the new contents are written.
            output = new BufferedWriter(new FileWriter(file));
            output.write( fileContent );
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (output != null)
                    output.close();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the first element with the given tag and the value of its first child; a missing or
     * empty element throws NullPointerException, which updatePortMap catches.
     */
    private static String getElementValue(Document doc, String elementName)
    {
        NodeList serverPortNodeList = doc.getElementsByTagName(elementName);
        Element fstNmElmnt = (Element) serverPortNodeList.item(0);
        NodeList fstNm = fstNmElmnt.getChildNodes();
        String portNumber = fstNm.item(0).getNodeValue();
        System.out.println(elementName  + " : " + portNumber);
        return portNumber;
    }

    public static void main(String[] args)
    {
        // doGet is never called on this path, so ccpCLMHomePath keeps its initial null and
        // updatePortMap's substring throws and is caught.
        new CLMLauncher().processPropertiesUpdate();
    }
}
