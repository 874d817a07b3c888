/*
 * Serves dashboard data over HTTP: GET and POST both go to handleReq, which reads the whole
 * request body as a class name and resolves it to a DashboardServiceIf instance, either from the
 * per-servlet Hashtable or by loading the class reflectively. It then writes that service's XML as
 * a text/xml response. A DashboardReply carries the outcome between steps: any failure sets its
 * status to ERROR, which becomes HTTP 400 with an empty body, while success yields HTTP 200.
 */
package com.cisco.cp.gui.common.dashboard.framework;

import com.cisco.cp.logger.CPLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DashboardItemServlet extends HttpServlet {
	
	/**
	 * Keyed by the exact request body string and created lazily by get_serviceClasses, so read it
	 * only through that method.
	 */
	private Hashtable<String,DashboardServiceIf> _serviceClasses = null;
	
	private static final CPLogger CP_LOGGER = new CPLogger("com.cisco.cp.gui.common.dashboard.DashboardItemServlet");	
	
	public DashboardItemServlet() {
		super();
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		handleReq(req, resp);		

	}
	
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException {
		
		handleReq(req, resp);		

	}
	private DashboardServiceIf getServiceClass(String classname) throws Exception
	{
		// load without initializing so that only dashboard services get instantiated
		Class sClass = Class.forName(classname, false, DashboardItemServlet.class.getClassLoader());
		// A class that does not implement DashboardServiceIf yields null, which handleReq reports
		// as an error instead of instantiating it.
		if (!DashboardServiceIf.class.isAssignableFrom(sClass))
		{
			return null;
		}
		// newInstance needs an accessible no-argument constructor; its failures reach handleReq's
		// catch as exceptions.
		return (DashboardServiceIf)sClass.newInstance();
	}
	
	private void handleReq(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		
		
		DashboardReply _replyObject = new DashboardReply();
		
		try
		{
			
		
			// Null when reading the body fails; Hashtable.get(null) then throws
			// NullPointerException, which the catch below turns into an ERROR reply.
			String _requestStr = extractXML(req); 
		
			// the request body names the service; use a cached instance if present,
			// otherwise load the class by that name, then return its XML
			
			DashboardServiceIf service = get_serviceClasses().get(_requestStr);
		
			if (null == service)
			{
				service = getServiceClass(_requestStr);
			} 
		
			if (null != service)
			{
				_replyObject.setReplyString(service.getDataAsXML());
			}
			else
			{
				CP_LOGGER.error("DashboardItemServlet: No valid dashboard handler found for " + _requestStr);
				_replyObject.setStatus(DashboardReply.STATUS_ERROR);
			}
		}
		catch (Exception e)
		{
			CP_LOGGER.error(e);
			_replyObject.setStatus(DashboardReply.STATUS_ERROR);
		}
				
		
		
		resp.setContentType("text/xml");
		// The code is chosen after the try block, so every path, including caught exceptions, sets
		// one HTTP status.
		resp.setStatus(_replyObject.isStatusOK()?resp.SC_OK:resp.SC_BAD_REQUEST);
		
		PrintWriter _respWriter = resp.getWriter();
		// Error replies never set a reply string, so they send an empty body.
		if (null != _replyObject.getReplyString())
		{
			_respWriter.print(_replyObject.getReplyString());
		}
	    _respWriter.flush();		 
	}

	private String extractXML(HttpServletRequest req) {
		 String _result = null;
	        try
	        {
	            BufferedReader br = req.getReader(); 
	            String line = null;
	            StringBuffer envelope = new StringBuffer();
	            // Lines are joined with no separator, so a body of "a.b", newline, "C" becomes
	            // "a.bC"; surrounding spaces are kept and must match the class name exactly.
	            while ((line = br.readLine()) != null)
	            {
	            	envelope.append(line);
	            }	
	            br.close();
	            _result = envelope.toString();
	        }
	        catch (IOException e) 
	        {
	            e.printStackTrace();
	        }
	        return _result;      	
	}
    public Hashtable<String,DashboardServiceIf> get_serviceClasses()
    {
    	// Created on first use; later calls return the same table.
    	if (null == _serviceClasses)
    	{
    		_serviceClasses = new Hashtable<String, DashboardServiceIf>();
    	}
    	return _serviceClasses;
    }

	/**
	 * Both service overrides and both init overrides only delegate to HttpServlet, which routes
	 * GET and POST to doGet and doPost.
	 */
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
			super.service(req, resp);
	}
    
	@Override
	public void service(ServletRequest req, ServletResponse resp)
			throws ServletException, IOException {
			super.service(req, resp);
	}

	@Override
	public void init() throws ServletException {
		super.init();
	}

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}
    
}
