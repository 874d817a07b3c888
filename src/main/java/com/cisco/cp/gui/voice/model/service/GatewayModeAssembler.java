package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.voice.datamodel.Gateway;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.gui.voice.view.beans.GatewayModeBean;

import java.util.ArrayList;
import java.util.List;

class GatewayModeAssembler {

	/**
	 * These strings are what getByInt returns, and GatewayModeService compares them
	 * case-insensitively against its own PROTOCOL_ constants, so the spellings must stay the same.
	 */
	final static String MGCP = "MGCP";
	final static String H323 = "H323";
	final static String SIP = "SIP";

	/**
	 * Assemble the Gateway data from Data Model object to UI bean <code>GatewayModeBean</code>
	 * @param gatewayBean <code>GatewayModeBean</code> UI bean
	 * @param gatewayMode <code>Gateway</code> object
	 * @return <code>GatewayModeBean</code>
	 */
	GatewayModeBean assembleGetwayUIBean(GatewayModeBean gatewayBean, Gateway gatewayMode){
		
		// A null gateway leaves the bean as passed in. The TFTP address, codec and preference are
		// not copied here; getItem fills them in separately.
		if(gatewayMode != null){
			gatewayBean.setOid(gatewayMode.getOID());
			gatewayBean.setPrimaryCUCMIPAddress(gatewayMode.getPrimaryCUCMIPAddress());
			gatewayBean.setSecondaryCUCMIPAddress(gatewayMode.getSecondaryCUCMIPAddress());
			gatewayBean.setTertiaryCUCMIPAddress(gatewayMode.getTertiaryCUCMIPAddress());
			gatewayBean.setProtocolType(getByInt(gatewayMode.getProtocolType()));		
		}
		
		return gatewayBean;		
	}
	
	/**
	 * Assemble the Gateway data from <code>GatewayModeBean</code> UI bean to <code>MGCPGateway</code> data model object.
	 * <pre>
	 * object can be 
	 *     MGCP Object when user select MGCP support Only
	 *     VoIP Object when users selects H323/SIP Support 
	 * </pre>
	 * @param gatewayBean <code>GatewayModeBean</code> object
	 * @return <code>MGCPGateway</code> object
	 */
	MGCPGateway assembleMgcpGateway(GatewayModeBean gatewayBean, MGCPGateway mgcpGateway){
		
		if(mgcpGateway == null ){
			mgcpGateway = new MGCPGateway();
		}
		mgcpGateway.setPrimaryCUCMIPAddress(new String(gatewayBean.getPrimaryCUCMIPAddress()));
		mgcpGateway.setSecondaryCUCMIPAddress(new String(gatewayBean.getSecondaryCUCMIPAddress()));
		mgcpGateway.setTertiaryCUCMIPAddress(new String(gatewayBean.getTertiaryCUCMIPAddress()));
		mgcpGateway.setTftpIPAddress(new String(gatewayBean.getTftpIPAddress()));
		mgcpGateway.setProtocolType(getByString(gatewayBean.getProtocolType()));
		
		return mgcpGateway;
	}
	
	/**
	 * Assemble the Gateway data from <code>GatewayModeBean</code> UI bean to <code>VoIPGateway</code> data model object.
	 * <pre>
	 * object can be 
	 *     MGCP Object when user select MGCP support Only
	 *     VoIP Object when users selects H323/SIP Support 
	 * </pre>
	 * @param gatewayBean <code>GatewayModeBean</code> object
	 * @return <code>VoIPGateway</code> object
	 */
	VoIPGateway assembleVoIPGateway(GatewayModeBean gatewayBean, VoIPGateway voIPGateway){
		
		if(voIPGateway == null){
			voIPGateway = new VoIPGateway();
		}
		voIPGateway.setPrimaryCUCMIPAddress(new String(gatewayBean.getPrimaryCUCMIPAddress()));
		voIPGateway.setSecondaryCUCMIPAddress(new String(gatewayBean.getSecondaryCUCMIPAddress()));
		voIPGateway.setTertiaryCUCMIPAddress(new String(gatewayBean.getTertiaryCUCMIPAddress()));
		voIPGateway.setPrimaryCUCMPreference(gatewayBean.getPrimaryCUCMPreference());
		voIPGateway.setProtocolType(getByString(gatewayBean.getProtocolType()));
		voIPGateway.setCodec(gatewayBean.getCodec());
		
		return voIPGateway;
	}
	
	
	/**
	 * Returns all Configured CUCM IP Addresses(Primary/Secondary/Tertiary).<br>
	 * Returns an empty list if the Gateway UI Bean Object is NULL.
	 * @param gatewayBean <code>GatewayModeBean</code> UI bean
	 * @return list of configured CUCM IP Addresses
	 */
	List<String> getCUCMIPAddresses(GatewayModeBean gatewayBean) {
		
		List<String> cucms = new ArrayList<String>();
		
		if (gatewayBean == null) {
			return cucms;
		}
		// Addresses are taken in order and the chain stops at the first null or empty one. For
		// example, primary "a", secondary "" and tertiary "c" gives only ["a"].
		if (gatewayBean.getPrimaryCUCMIPAddress() != null && 
				gatewayBean.getPrimaryCUCMIPAddress().length() > 0) {
			cucms.add(gatewayBean.getPrimaryCUCMIPAddress());
			if (gatewayBean.getSecondaryCUCMIPAddress() != null &&
					gatewayBean.getSecondaryCUCMIPAddress().length() > 0) {
				cucms.add(gatewayBean.getSecondaryCUCMIPAddress());
				if (gatewayBean.getTertiaryCUCMIPAddress() != null &&
						gatewayBean.getTertiaryCUCMIPAddress().length() > 0) {
					cucms.add(gatewayBean.getTertiaryCUCMIPAddress());
				}
			}
		}
		
		return cucms;
	}
	
	/**
	 * Returns supported Protocol value based on protocol string from UI and supported
	 * protocol in <code>Gateway</code> data Model object.
	 * @param protocolType string supported protocol Type
	 * @return integer value of protocol
	 */
	int getByString(String protocolType) {
		
		if (protocolType.equalsIgnoreCase(GatewayModeAssembler.MGCP))
			return new Integer(1);

		if (protocolType.equalsIgnoreCase(GatewayModeAssembler.H323))
			return new Integer(2);
		
		if (protocolType.equalsIgnoreCase(GatewayModeAssembler.SIP))
			return new Integer(3);
		
		return 0;
	}
	
	/**
	 * Returns supported Protocol String value based on the protocol value from
	 * <code>Gateway</code> data model object and UI expecting protocol string.
	 * @param protocolType int
	 * @return Protocol String
	 */
	String getByInt(int protocolType) {
		
		if (protocolType == 1)
			return GatewayModeAssembler.MGCP;
		
		if (protocolType == 2)
			return GatewayModeAssembler.H323;
		
		return GatewayModeAssembler.SIP;

	}

}
