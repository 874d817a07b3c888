/*
 * Turns a list of CommandContextEntry objects into one or more command-set text buffers, posts
 * each buffer to a device's ios_web_exec/commandset URL, and splits the joined reply into a table
 * of command and output pairs. The constructor builds all the buffers and counts the total number
 * of CLIs in numberOfCLIs. transmit calls createTransmitter, which needs an HttpCliEngine set
 * through setHttpCliEngine beforehand, and then parses the replies into parsedCLITable.
 * checkForErrors reads cliCommandResponse and parseResultsAndSetToReady hands parsedCLITable to
 * each entry, so both depend on transmit having run first. Table rows are filled in the order the
 * blocks appear in the reply.
 */
package com.cisco.cpnm.frmwrk.gen.command;

import com.cisco.cpnm.frmwrk.gen.httpclient.HttpClientInitiator;
import com.cisco.cpnm.frmwrk.gen.util.Message;
import com.cisco.cpnm.frmwrk.net.ne.NetworkEntity;
import com.cisco.cpnm.legacy.device.HttpCliEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * This class should be used for sending batches of commands to an IOS device.
 * Used by the BatchJobHandler
 * The constructor takes in CommandContextEntries
 * Then it reconstructs the strings to send via HTTP
 * Once it gives you back the results in raw format, you can
 * parse through and return properly formatted strings form each command.*/
public class BatchTransmitter
{
    /**
     * Set by getCommandSetHeader from the first entry; read only in transmit's error message.
     */
    private NetworkEntity   ne;
    /**
     * engine and esn stay null unless their setters are called. createTransmitter throws when
     * engine is null, and esn only chooses the form of the URL.
     */
    HttpCliEngine           engine = null;
    String                  esn = null;
    
    private static final int MAX_CLI_ALLOWED = 200; // any more we create *another* batch buffer

    /**
     * Count for the buffer being built. The constructor's inner for loop resets it to 0 for each
     * buffer, while numberOfCLIs holds the running total across all buffers.
     */
    private int             countNumberofCLIs = 0; //counts the number of CLIs added to the buffer

    /**
     * Despite its name, this is a single line feed.
     */
    private final String    CRLF = "\n";
    
    private ArrayList       cliBufferArray;
    
    private final int       SHOW_MODE   = 0;
    private final int       CONFIG_MODE = 1;
    /**
     * Either 0 or 1, written into the header's MODE attribute. Each call to
     * getCommandSetHeader(List) recomputes it.
     */
    private int             transmitterMode   = SHOW_MODE; //we assume this is a show command.
    
    private List            contextEntries; //list of command context
    /**
     * Total commands across every buffer. It sets the size of parsedCLITable, so the parser reads
     * exactly this many command/output blocks from the joined reply.
     */
    private int             numberOfCLIs;
    private StringBuffer    cliCommandResponse;
    /**
     * One row per command: [0] is the echoed command text and [1] is its output, both trimmed.
     */
    private String[][]      parsedCLITable;
    
    protected static Message message  = Message.getMessageInstance(2);
    
    /**
     * Builds the command set buffers to send for the given entries.
     * @param contextEntriesToTransmit
     */
    public BatchTransmitter(List contextEntriesToTransmit)
    {
        countNumberofCLIs = 0;
        cliBufferArray = new ArrayList();
        contextEntries=contextEntriesToTransmit;
        
        // The console echo is on only when this system property equals "TRUE" exactly, case
        // included.
        String toShowCLI = System.getProperty("SHOW_CLI_IN_CONSOLE");
        int total_index = 0;
        // Each pass builds one buffer, and an empty entry list builds none. For example, entries
        // of 150, 60 and 30 commands make two buffers of 150 and 90, because 150+60 reaches 200;
        // numberOfCLIs ends at 240.
        while(total_index < contextEntries.size())  //split up per 200 CLIs.
        {
            StringBuffer cliBuffer  = new StringBuffer();
            // now each time we send we put ONLY 200
            cliBuffer.append(getCommandSetHeader(contextEntries));
            for(countNumberofCLIs=0;
                countNumberofCLIs < MAX_CLI_ALLOWED && total_index < contextEntries.size();
                total_index++)
            {
                CommandContextEntry entry = (CommandContextEntry)contextEntries.get(total_index);
                // An entry is placed only if all of its commands fit; because the test uses <=,
                // with 195 CLIs already in the buffer an entry of 5 is deferred. total_index is
                // not advanced on break, so the entry opens the next buffer. An entry of 200 or
                // more commands goes alone into a buffer of its own.
                if(countNumberofCLIs > 0 && MAX_CLI_ALLOWED <= countNumberofCLIs+entry.multicliCommands.length)
                    break;
                numberOfCLIs = numberOfCLIs + entry.multicliCommands.length;
                countNumberofCLIs = countNumberofCLIs + entry.multicliCommands.length;
                
                if(toShowCLI != null && toShowCLI.equals("TRUE"))
                {
                    for(int no=0;no<entry.multicliCommands.length;no++)
                        System.out.println("BatchTransmitter: Executed: "+entry.getDevice()+" "+entry.multicliCommands[no]);
                }
                Object cliEntryString[] = entry.getMultipleCommands();
                for(int i=0; i<cliEntryString.length;i++)
                {
                    cliBuffer.append((String)cliEntryString[i]);
                    cliBuffer.append(CRLF);
                }
            }
            // Despite its name, this overload returns the closing lines "end", "! END" and "!
            // COMMANDSET END", with no newline after the last one.
            cliBuffer.append(getCommandSetHeader());
            cliBufferArray.add(cliBuffer);
        }
    }
    
    public StringBuffer getCommandSetHeader(List listofEntries)
    {
        StringBuffer tempBuffer = new StringBuffer();
        // Only the first entry decides ne and the first guess at the mode; get(0) needs a
        // non-empty list.
        CommandContextEntry entry = (CommandContextEntry)listofEntries.get(0);
        if(entry == null)
        {
            return(tempBuffer);
        }
        
        ne =(NetworkEntity)entry.getDevice() ;

        String commandString = entry.getCommandString();
        // The guess uses the second "/"-separated token of the command string. For "x/show
        // version" that token is "show version", which gives SHOW_MODE; with no second token the
        // guess is CONFIG_MODE.
        StringTokenizer st = new StringTokenizer(commandString,"/");
        st.nextToken();
        String isShowCommand="";
        if(st.hasMoreTokens())
            isShowCommand = st.nextToken();

        if(isShowCommand.indexOf("show")!=-1)
            transmitterMode = SHOW_MODE;
        else // we always assume anything else is config
            transmitterMode = CONFIG_MODE;
        
        // We do an additional check just in case one of them does not have
        // "show" in the name of commandString. Its aready defined as
        // ShowCommandContextEntry or ConfigCommandContextEntry. 
        Iterator iter = listofEntries.iterator();
        int confirmMode = -1;
        // Only the type of the last Show or Config entry is kept, so in a mixed list the final
        // typed entry decides. Entries of any other class are skipped.
        while(iter.hasNext())
        {
            Object object = iter.next();
            if(object instanceof ShowCommandContextEntry)
            {
                confirmMode= SHOW_MODE;
            }
            else if(object instanceof ConfigCommandContextEntry)
                confirmMode = CONFIG_MODE;
            else
                continue;
        }
        // When the typed check disagrees with the string guess, the typed check wins.
        if(confirmMode != transmitterMode)
        {
            System.out.println("BatchTransmitter: The CLI format is slightly different than normal. ");
            transmitterMode = confirmMode;
        }
        tempBuffer.append("! COMMANDSET VERSION=\"1.0\"");
        tempBuffer.append(CRLF);
        tempBuffer.append("! OPTIONS BEGIN");
        tempBuffer.append(CRLF);
        // MODE is sent as a number: 0 for show and 1 for config.
        tempBuffer.append("! ACTION_ON_FAILURE=\"0\" MODE=\""+transmitterMode+"\"");
        tempBuffer.append(CRLF);
        tempBuffer.append("! OPTIONS END");
        tempBuffer.append(CRLF);

        return(tempBuffer);
    }
    
    public StringBuffer getCommandSetHeader()
    {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append("end");
        tempBuffer.append(CRLF);
        tempBuffer.append("! END");
        tempBuffer.append(CRLF);
        tempBuffer.append("! COMMANDSET END");
        return(tempBuffer);
    }        

    
    /**
     * This is the external transmission interface
     */
    public void transmit()
    {
        try
        {
            // Exceptions from sending or parsing are printed here, so transmit itself always
            // returns normally.
            cliCommandResponse = new StringBuffer(createTransmitter());
            parseCommandResponseTable(cliCommandResponse.toString());
        }
        catch(Exception e)
        {
            System.out.println("ERROR: "+ne.toString()+" the CommandSet feature feature failed for this device");
            e.printStackTrace();
        }
    }
    
    public void parseCommandResponseTable(String cliCommandResponse)
    {
        
        String CLI_PARSE_OUTPUT_BEGIN ="! COMMAND_OUTPUT BEGIN";
        String CLI_PARSE_OUTPUT_END ="COMMANDSET END";
        
        // lastIndexOf is used because several buffers produce several trailers in the joined
        // reply. The slice runs from the first output marker to the last trailer, or to the end of
        // the text when there is no trailer.
        int endIndex = cliCommandResponse.lastIndexOf(CLI_PARSE_OUTPUT_END);
        if(endIndex == -1)
            endIndex = cliCommandResponse.length();
        
        String result = cliCommandResponse.substring(cliCommandResponse.indexOf(CLI_PARSE_OUTPUT_BEGIN)+CLI_PARSE_OUTPUT_BEGIN.length()
                ,endIndex);        
        int tableSize = numberOfCLIs;
        parsedCLITable = new String[tableSize][2];

        // Each pass takes the first remaining command block and output block, then cuts result
        // just after "! OUTPUT END" so the next pass finds the following block.
        for(int i=0;i<parsedCLITable.length;i++)
        {
            String CLI_COMMAND_BEGIN ="! COMMAND BEGIN";
            String CLI_COMMAND_END = "! COMMAND END";
            // The start offset is the index of "! COMMAND BEGIN" plus 16 (the 18 characters of "!
            // COMMANDSET BEGIN" minus 2), which is one character past the 15-character marker.
            // trim removes the surrounding whitespace.
            String cliCommand = result.substring(
                    result.indexOf(CLI_COMMAND_BEGIN)+"! COMMANDSET BEGIN".length()-2,
                    result.indexOf(CLI_COMMAND_END));
            parsedCLITable[i][0] = cliCommand.trim();

            String CLI_OUTPUT_BEGIN = "! OUTPUT BEGIN";
            String CLI_OUTPUT_END = "! OUTPUT END";
            String returnCommand = result.substring(
                    result.indexOf(CLI_OUTPUT_BEGIN)+CLI_OUTPUT_BEGIN.length(),
                    result.indexOf(CLI_OUTPUT_END));
            parsedCLITable[i][1] = returnCommand.trim();
            result = result.substring(result.indexOf(CLI_OUTPUT_END)+CLI_OUTPUT_END.length());
        }
    }
        
    public void parseResultsAndSetToReady()
    {
        // Every entry receives the same full table; each entry's interpret method decides which
        // rows it uses.
        Iterator iter = contextEntries.iterator();
        while(iter.hasNext())
        {
            CommandContextEntry entry = (CommandContextEntry)iter.next();
            entry.interpret(parsedCLITable);
        }
    }
    
    public void checkForErrors() throws Exception
    {
        String CLI_COMMAND_STATUS_BEGIN = "! STATUS BEGIN";
        // The scan runs from the first "! STATUS BEGIN" to the end of the text, so in a joined
        // reply it also covers the statuses of all later buffers.
        String errorString = cliCommandResponse.substring(
                cliCommandResponse.indexOf(CLI_COMMAND_STATUS_BEGIN),
                cliCommandResponse.length());
        
        // Codes are tested in the order 1, 2, 4, 8, 16, and the first one found is thrown. The
        // closing quote stops PARSE_ERROR="1" from matching "16". A status with only "0", or with
        // no known code, returns normally.
        if(errorString.indexOf("PARSE_ERROR=\"1\"")!=-1)
            throw new Exception("IOS syntax error: Ambiguous Command");
        else if(errorString.indexOf("PARSE_ERROR=\"2\"")!=-1)
            throw new Exception("IOS error: Did not match any command");
        else if(errorString.indexOf("PARSE_ERROR=\"4\"")!=-1)
            throw new Exception("IOS syntax error: Did not match anything while doing help");
        else if(errorString.indexOf("PARSE_ERROR=\"8\"")!=-1)
            throw new Exception("IOS syntax error: Did not match expanded alias");
        else if(errorString.indexOf("PARSE_ERROR=\"16\"")!=-1)
            throw new Exception("IOS syntax error: Config was locked down too long");
        else if(errorString.indexOf("PARSE_ERROR=\"0\"")!=-1)
            return;
    }   
    
    public void setHttpCliEngine(HttpCliEngine newEngine)
    {
        engine = newEngine;
    }
    
    public void setEsn(String newEsn)
    {
        esn = newEsn;
    }
    
    public String createTransmitter() throws Exception
    {
        if (engine==null)
            throw new Exception("no HttpCliEngine defined");
        
        URL baseURL = engine.getURL();

        if (baseURL==null)
            throw new Exception("no BaseURL defined");

        String url;
        // Without an esn, "ios_web_exec/commandset" is joined directly to the base URL's text;
        // with an esn, a slash is placed between them.
        if (esn==null || esn.length()==0)
        {
            url = baseURL+"ios_web_exec/commandset";
        }
        else
        {   
            url= baseURL+"/ios_web_exec/commandset"; 
        }
        
        //Instantiate an HttpClient
        HttpClient client = HttpClientInitiator.createHttpClient();
        String completeResponse=""; 
        
        Iterator cliIter = cliBufferArray.iterator();
        while(cliIter.hasNext()) // send multiple CLIs in one batch until we finish all
        {
            StringBuffer cliBuffer = (StringBuffer) cliIter.next();
            PostMethod pMethod = new PostMethod(url);
            pMethod.setRequestEntity(new StringRequestEntity(cliBuffer.toString()));
            String responseBody=null;

            try
            {
                // create HostConfiguration for the URL scheme
                HostConfiguration hostConfig = HttpClientInitiator.createHostConfiguration(pMethod.getURI().getScheme(), true);
                client.setHostConfiguration(hostConfig);
                    
                int statusCode = client.executeMethod(pMethod);

                // A non-200 status throws a plain Exception, which the IOException catch does not
                // take. The finally block still reads the body and releases the connection, and
                // the exception then leaves createTransmitter unless a read error replaces it.
                if (statusCode != HttpStatus.SC_OK) 
                {
                    throw new Exception("Method failed: " + pMethod.getStatusLine());
                }
            
            } 
            catch (IOException e) 
            {
                // A transport IOException is only printed. The body, which may be empty, is still
                // read and appended, and the remaining buffers are still sent.
                e.printStackTrace();
            } 
            finally 
            {
                StringBuffer buffer= new StringBuffer();
                InputStream iStream = pMethod.getResponseBodyAsStream();
                InputStreamReader iStreamReader = (iStream == null) ? null : new InputStreamReader(iStream);
                BufferedReader in = (iStreamReader == null) ? null : new BufferedReader(iStreamReader);
                IOException readError = null;
                try 
                {
                    String inputLine;
                    // Lines are joined again with '\n', so the text ends with a newline and any CR
                    // LF endings become LF.
                    while (in != null && (inputLine = in.readLine()) != null) 
                    {
                        buffer.append(inputLine).append('\n');
                    }
                }
                catch (IOException e) { readError = e; }
                finally 
                { 
                    try 
                    {
                        // Errors while closing are ignored.
                        if(iStream!=null)
                        {
                            iStream.close();
                        }
                        if(iStreamReader!=null)
                        { 
                            iStreamReader.close();
                        }
                    }
                    catch (IOException e) 
                    {
                    }
                }
                responseBody=buffer.toString();
                
                //releases connection to the connection pool.
                pMethod.releaseConnection();
                // A read failure is rethrown only after releaseConnection, so the connection goes
                // back to the pool in both cases.
                if (readError != null)
                    throw readError;
            }
        
            // In case there's more than one CLI batch to send - this makes sure we return a full set
            completeResponse=concatenate(completeResponse, responseBody);
        }
        if (completeResponse==null)
            return null;
        else
            return completeResponse; 
    }
    
    /**
     * Joins two strings while allowing nulls: a null side yields the other side, and two nulls
     * yield null. Here completeResponse starts as "" and responseBody is never null, so the
     * replies are simply appended with no separator.
     */
    private static String concatenate(String l,String r)
    {
        if (l==null && r==null)
            return null;
        else if (l==null)   // no starting string value
            return r;
        else if (r==null)   //no ending string value
            return l;
        else
        {    String s = new String();
            s += l;
            s += r;
            return s;
        }
    }//-end concatenate  
}
