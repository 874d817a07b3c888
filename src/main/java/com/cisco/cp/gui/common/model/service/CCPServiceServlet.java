/*
 * Answers GET and POST alike by writing the server JVM's working directory, the "user.dir" system
 * property, as one Java-serialized String to the response body, which the client must read with an
 * ObjectInputStream.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.logger.CPPLogger;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class CCPServiceServlet
 */
public class CCPServiceServlet extends HttpServlet {
	private static final CPPLogger cpLogger = new CPPLogger(CCPServiceServlet.class.getName());
    

	/**
	 * @see HttpServlet#init()
	 */
	@Override
	public void init() throws ServletException {
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST gets exactly the same response as GET.
		doGet(request,response);
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ObjectOutputStream outputToApplet = null;
		try {
			// Failures are printed and not rethrown, so the client may receive an empty or
			// truncated stream instead of an error status.
			outputToApplet = new ObjectOutputStream(response.getOutputStream());
			String homedir = System.getProperty("user.dir");
			outputToApplet.writeObject(homedir);
			outputToApplet.flush();
			outputToApplet.close();
			cpLogger.debug(homedir);
		} catch (Exception e) {
			e.printStackTrace();
		}
				
	}

}
