/*
 * A Status entry that carries one ExpiringLicense, which is null until setExpiringLicense is
 * called.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class ExpiringLicenseStatusItem extends Status implements Serializable{
	private ExpiringLicense  m_lic;
	
	public ExpiringLicense getExpiringLicense(){
		return m_lic;
	}
	
	public void setExpiringLicense( ExpiringLicense lic){
		m_lic = lic;
	}
	
}
