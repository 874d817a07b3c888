/*
 * Describes one network range to discover, given as an address and a mask. It also holds the
 * transport methods to try, the group for found devices, the login candidates and the policy ids.
 * The constructor and the setters store every value as given, with no checks, so any of them may
 * be null.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class DiscoverySetting implements Serializable {
	private Device.TransportMethod[] m_trans_methods;
	private String 		      m_group = null;
	private DiscoveryAuthInfo m_discovery_auth;
	private String            m_net_ip_addr = null;
	private String            m_net_mask = null;
	private String[]          m_policy_ids = null;

	/**
	 * No value is checked or copied, so arrays passed in stay shared with the caller.
	 */
	public DiscoverySetting( String net_ip, String net_mask, Device.TransportMethod[] methods, 
			String group, DiscoveryAuthInfo auth_info, String[] policy_ids ){
		m_net_ip_addr = net_ip;
		m_net_mask = net_mask;
		m_trans_methods = methods;
		m_group = group;
		m_discovery_auth = auth_info;
		m_policy_ids = policy_ids;
	}
	
	public void setTransportMethods( Device.TransportMethod[] methods )
	{
		m_trans_methods = methods;
	}
	
	public void setGroup( String group )
	{
		m_group = group;
	}
	
	public void setDiscoveryAuthInfo( DiscoveryAuthInfo auth )
	{
		m_discovery_auth = auth;
	}
	

	public void setNetIpAddr( String net_ip )
	{
		m_net_ip_addr = net_ip;
	}
	
	
	public void setNetMask( String mask )
	{
		m_net_mask = mask;
	}
	
	public void setPolicyIds( String[] ids )
	{
		m_policy_ids = ids;
	}
	
	public Device.TransportMethod[] getTransportMethods()
	{
		return m_trans_methods;
	}
	
	public String getGroup()
	{
		return m_group;
	}
	
	public DiscoveryAuthInfo getDiscoveryAuthInfo()
	{
		return m_discovery_auth;
	}
	
	public String getNetIpAddr()
	{
		return m_net_ip_addr;
	}
	
	public String getNetMask()
	{
		return m_net_mask;
	}
	
	public String[] getPolicyIds()
	{
		return m_policy_ids;
	}
}
