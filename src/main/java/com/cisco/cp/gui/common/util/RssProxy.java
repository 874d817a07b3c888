/*
 * Servlet that fetches a remote URL over HTTP and relays the raw bytes and the content type back
 * to the caller. The target comes from the destUrl request parameter. When that is absent or
 * empty, it comes from the RSS_URL property in Counterpoint.properties on the classpath. The whole
 * upstream body is buffered in memory before anything is written to the response; POST requests
 * are only logged.
 */
package com.cisco.cp.gui.common.util;

import com.cisco.cp.logger.CPPLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RssProxy extends HttpServlet implements Servlet {
	
	static final long serialVersionUID = 1L;

	 /** The CPPLogger helper Class for configuration logging */
    private static final CPPLogger cpLogger 
        = new CPPLogger("com.cisco.cp.gui.common.util.RssProxy");
    
    /** Counterpoint Property definitions */
    private static final String PROP_FILE_NAME ="Counterpoint.properties";
    
    public RssProxy() {
    	super();
    	cpLogger.debug("->RSSProxy");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * @param request - Request argument contains destination URL for which the RSS details
     * to be fetched
     * @param response - Response containing RSS feed details in String format
     * 
     * This method fetches url content using HTTPConnection. If the servlet does not get URL info using
     * request, it gets the required URL from Counterpoint.properties file.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        cpLogger.debug("->RSSProxy.doGet");
        
        String contentObj= request.getParameter("destUrl");
        
        // A missing properties file makes load fail, and that exception, like any other here, is
        // only logged, which leaves contentObj as it was.
        if(contentObj == null ||contentObj.isEmpty()){
        	cpLogger.debug("RSSProxy.doGet : RSS Proxy request URL is empty ");
            Properties props = new Properties();
            try{
                InputStream propStream = getClass().getClassLoader().getResourceAsStream(PROP_FILE_NAME);
                try {
                    props.load(propStream);
                } finally {
                    if (propStream != null) {
                        propStream.close();
                    }
                }
                // getProperty returns null when RSS_URL is absent, and the null check below turns
                // that into a ServletException.
                String propURL = props.getProperty("RSS_URL");
                cpLogger.debug("RSSProxy.doGet : Request URL from Prop file is : "+propURL);
                contentObj = propURL;
            }catch(Exception e){
            	cpLogger.error("X<- RSSProxy.doGet : Exception : "+e);
            }
        	
        }
        
        cpLogger.debug("RSSProxy.doGet : Destination url : "+contentObj);
        URL content = null;
        
        // Example: destUrl "" with an unreadable properties file leaves contentObj as "", which
        // passes this check but fails in the URL constructor as malformed; a null value stops
        // here.
        if (null == contentObj) {
        	cpLogger.debug("RSSProxy.doGet : The destination url must be specified for ProxyHttpService");
            throw new ServletException(
                "The destination url must be specified for ProxyHttpService");
        }
        try {
           content = new URL(contentObj);
        } catch (MalformedURLException exception) {
        	cpLogger.debug("RSSProxy.doGet : " + contentObj + " is a malformed url.");
            throw new ServletException(
            contentObj + " is a malformed url.");
        }
        HttpURLConnection contentCon = null;
        try {
            // The cast requires an http or https URL; network errors usually show up later, when
            // the content type or the stream is read.
            contentCon = (HttpURLConnection) content.openConnection();
        } catch (IOException exception) {
        	cpLogger.debug("RSSProxy.doGet : Problem opening " + contentObj + ": " + exception.toString());
            throw new ServletException( 
            "Problem opening " + contentObj + ": " + exception.toString());
        }
        // The upstream content type, which may be null, is passed through unchanged so the client
        // sees the same media type.
        String contentType = contentCon.getContentType();
        response.setContentType(contentType);
        
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Copies in 4 KB chunks until read returns -1; the finally block closes the stream and
        // disconnects even when reading throws, and that IOException then propagates out of doGet.
        byte[] chunk = new byte[4096];
        int s;
        DataInputStream din = null;
        try {
            din = new DataInputStream(contentCon.getInputStream());
            while((s=din.read(chunk))!=-1) {
               buffer.write(chunk, 0, s);
            }
        } finally {
            if (din != null) {
                din.close();
            }
            contentCon.disconnect();
        }
        byte[] contentBytes = buffer.toByteArray();
        // The buffer is decoded with the platform default charset only for this log line; the
        // bytes sent are not changed.
        cpLogger.debug("RSSProxy.doGet : content of URL : "+buffer.toString());
        
        OutputStream out = response.getOutputStream();
        out.write(contentBytes, 0, contentBytes.length);
        out.flush();
        out.close();
        cpLogger.debug("<-RSSProxy.doGet");
    }

    /**
     * Accepts POST but writes no body, so the client gets an empty response.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
    	cpLogger.debug("RSSProxy.doPost");
    }
}
