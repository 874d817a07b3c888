package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.legacy.sdm.PersistSDMDM;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.xdm.SDMStealth;
import com.cisco.xdm.data.base.SDMNetworkModule;
import com.cisco.xdm.data.server.HomePageHandler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is used to load the SDMNetworkModule from Database for the selected
 * backend. When the user switch to SDM view it is possible that by that
 * SDMNetworkModule might not loaded in cache. This will load the
 * SDMNetworkModule(cache) and return the SDM applet home page device status
 * response.
 */
public class SDMServiceServlet extends HttpServlet {

	private static final CPPLogger cpLogger = new CPPLogger(
			"com.cisco.cp.gui.common.model.service.SDMServiceServlet");

	@Override
	public void init() throws ServletException {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		doGet(req, res);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

		String hostIp = req.getParameter("HOST");
		res.setContentType("text/xml");

		try {
			// The database is consulted only when the module for this host is not cached.
			if (PersistSDMDM.getCurSDMNetworkModule(hostIp) == null) {
				cpLogger
						.debug("Router Status: Selected SDMDevice not in cache trying to load from DB");
				SDMNetworkModule sdmNM = loadSDMDevice(hostIp);
				if (sdmNM == null) {
					// One retry follows after 500 ms. Its result isn't needed here because
					// loadSDMDevice stores the module itself.
					Thread.sleep(500);
					cpLogger
							.debug("Might be on mid of the insert transaction, try again after 500 MSec sleep");
					loadSDMDevice(hostIp);
				}
			}
		} catch (Exception exp) {
			// Load failures are only logged; home page data is still generated and written.
			cpLogger
					.error(new StringBuffer(
							"On Router Status: Error on loading SDMDevice from DB ")
							.append(exp));
		}
		// This runs after the load, so a module just read from the database is already in the
		// entries map.
		String deviceStatusResponse = HomePageHandler.generateHomepageData(hostIp);
		cpLogger.debug(deviceStatusResponse);
		res.getWriter().write(deviceStatusResponse);
		res.getWriter().close();

		// the in-memory host entry is no longer needed
		SDMStealth.getInstance().get_nw_entiries().remove(hostIp);
	}

	/**
	 * On a database hit, the module is stored under the host key and returned. On a miss, null is
	 * returned and the map is left unchanged.
	 */
	private SDMNetworkModule loadSDMDevice(String host) {

		SDMNetworkModule sdmNM = PersistSDMDM.loadFromDB(host);
		if (sdmNM != null) {

			if (sdmNM != null) {
				SDMStealth.getInstance().get_nw_entiries().put(host, sdmNM);
				cpLogger
						.debug("Router Status: Selected SDMDevice sent to applet");
				return sdmNM;
			}
		}
		return null;
	}

}
