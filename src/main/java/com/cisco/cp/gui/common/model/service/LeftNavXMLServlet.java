/*
 * Serves a left-navigation XML document over HTTP. init resolves a data directory once from the
 * servlet's init parameter. Each GET or POST reads the request parameters, maps that directory to
 * a real path, and hands both to LeftNavXMLBuilder, which processes the XML and writes it to the
 * response. An exception from either builder call inside the try is logged and turned into a small
 * XML exception document holding the escaped message.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.gui.common.util.LeftNavXMLBuilder;
import com.cisco.cp.logger.CPPLogger;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.output.XMLOutputter;

public class LeftNavXMLServlet extends HttpServlet {

	private static final CPPLogger cpLogger = new CPPLogger(
			"com.cisco.cp.gui.common.model.service.LeftNavXMLServlet");

	public static final String IPADDRESS = "ipAddress";
	public static final String PROCESSFEATUREAVIAL = "processfeatureavail";
	public static final String APPLYNODEVALUE = "applyNodeValue";
	public static final String COMMUNITYNAME = "communityName";
	public static final String XMLCONTENT  = "text/xml";
	public static final String FILE_LOCATION = "file.location";
	public static final String DEFAULT_FILE_LOCATION = "/Counterpoint/assets/data";
	public static final String ERROR_XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?><exception>    <errorMsg>";
	public static final String ERROR_XML_FOOTER = "    </errorMsg></exception>";

	/**
	 * Set in init and only read afterwards by doGet; the servlet container runs init before any
	 * request reaches doGet.
	 */
	private String fileLocation = "";

	/**
	 * {@inheritDoc} Overridden to read filelocation set in deploymentdescriptor
	 */
	@Override
	public void init() throws ServletException {
		cpLogger.start("LeftNavXMLServlet.init");
		fileLocation = getServletConfig().getInitParameter(FILE_LOCATION);
		// if not set in the deployment descriptor use the default
		if (fileLocation == null || fileLocation.length() == 0) {
			cpLogger
					.start("LeftNavXMLServlet.init no file location available fallback to default value");
			fileLocation = DEFAULT_FILE_LOCATION;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		// POST is served exactly like GET, so the parameters may come from the query string or
		// from a form body.
		doGet(request, response);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		String ipAddress = request.getParameter(IPADDRESS);
		// Boolean.valueOf gives true only for a case-insensitive "true"; a missing parameter
		// (null) or any other text gives false.
		Boolean processFeatureAvail = Boolean.valueOf(request
				.getParameter(PROCESSFEATUREAVIAL));
		Boolean applyNodeValue = Boolean.valueOf(request
				.getParameter(APPLYNODEVALUE));
		String communityName = request.getParameter(COMMUNITYNAME);
		cpLogger.debug("IPAddress value is " + ipAddress);
		// getRealPath maps the context-relative directory, by default /Counterpoint/assets/data,
		// to a filesystem path on every request.
		String realPath = getServletContext().getRealPath(fileLocation);
		// Content type and encoding are set before getWriter so that the writer encodes in UTF-8,
		// matching the encoding declared in ERROR_XML_HEADER.
		response.setContentType(XMLCONTENT);
		response.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		LeftNavXMLBuilder xmlBuilder = new LeftNavXMLBuilder(new File(realPath),communityName,
				ipAddress, processFeatureAvail);
		// Set before processLeftNavXML runs, so the flag is already in place for that call.
		xmlBuilder.setApplyFeatureAvailability(applyNodeValue);
		try {

			// The two builder calls run in this order, and an exception from either one lands in
			// the catch below.
			xmlBuilder.processLeftNavXML();
			xmlBuilder.getXMLAsStream(out);

		} catch (Exception exp) {
			cpLogger.error("Exception on left Nav XML parsing", exp);
			// JDOM's element escaping turns characters such as < and & into entities so they
			// cannot break the error document, and a null message gives an empty errorMsg.
			// Anything getXMLAsStream already wrote stays in the response ahead of this text,
			// because both use the same writer.
			out.write(ERROR_XML_HEADER + new XMLOutputter().escapeElementEntities(
					null == exp.getMessage() ? "" : exp.getMessage())
					+ ERROR_XML_FOOTER);
		}
		// Reached after both the normal path and the error path of the try.
		out.close();
	}
}
