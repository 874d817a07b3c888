/*
 * A serializable form bean holding a page's state for registration over HTTPS: on/off flags,
 * license details, a certificate and IP address, certificate and key-size choices, authentication
 * and authorization lists and selections, user credentials, and log and failure messages. Every
 * field has a plain getter and setter pair that stores or returns the value as given, with no
 * validation and no derived values. The constructor sets only some fields; the rest keep Java
 * defaults (false, null or 0) until a setter runs.
 */
package com.cisco.cp.gui.waasexpress.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.logger.CPLogger;

import java.io.Serializable;
import java.util.ArrayList;

public class WaasExpRegHttpsBean extends CPUIBean implements Serializable {

    /**
     * Static, so it is not part of the bean's serialized state.
     */
    private static final CPLogger	cpLogger = new CPLogger("com.cisco.cp.gui.security.view.beans.WaasExpRegHttpsBean");
    /**
     * The fields are package-private, so code in the same package can read or write them directly
     * without the accessors. None is transient, so all of them belong to the serialized form.
     */
    boolean enableHttps;
    boolean licenseEnabled;
    boolean evaluationExpired;
    boolean enablePreview;
    String licenseAgreement;
    String wcmCertificate;
    String wcmIPAddress;
    String domainName;
    boolean enableRegister;
    String logMessage;
    String failureReason;
    boolean waasModuleavailable;
    boolean logMsgStatus;
    String licenseType;
    /**
     * Raw list: this class fixes no element type, and the getter returns this same reference, so a
     * caller that changes the returned list changes the bean's list.
     */
    ArrayList digitalCertificates;
    String certificateName;
    boolean createCertificate;
    String keySize;
    ArrayList authenticationList;
    ArrayList authorizationList;
    String selectedAuthentication;
    String selectedAuthorization;
    ArrayList userList;
    String userName;
    String password;
    /**
     * Not set by the constructor, so it starts at 0; the setter accepts any int, negatives
     * included.
     */
    int selfSignedCount;
    String accessNumber;

    /**
     * The values assigned here equal the Java defaults. Fields not listed (enableRegister,
     * logMessage, the lists, userName, password, selfSignedCount and others) get the same defaults
     * implicitly.
     */
    public WaasExpRegHttpsBean() {
    	enableHttps = false;
    	licenseEnabled = false;
    	evaluationExpired = false;
        enablePreview = false;
    	licenseAgreement = null;
    	wcmCertificate = null;
    	wcmIPAddress = null;
    	domainName = null;
        createCertificate = false;
    }
    
	public boolean isEnablePreview() {
		return (enablePreview);
	}

	public void setEnablePreview(boolean enablePreview) {
		this.enablePreview = enablePreview;
	}
    
    public boolean isEnableHttps() {
        return (enableHttps);
    }

    public void setEnableHttps(boolean enableHttps) {
        this.enableHttps = enableHttps;
    }

    public boolean isLicenseEnabled() {
        return (licenseEnabled);
    }

    public void setLicenseEnabled(boolean licenseEnabled) {
        this.licenseEnabled = licenseEnabled;
    }

    public boolean isEvaluationExpired() {
        return (evaluationExpired);
    }

    public void setEvaluationExpired(boolean evaluationExpired) {
        this.evaluationExpired = evaluationExpired;
    }

    public void setLicenseAgreement(String licAggr) {
    	licenseAgreement = licAggr;
    }

    public String getLicenseAgreement() {
        return licenseAgreement;
    }
    
    /**
     * The lowercase "wcm" after "set" still gives the JavaBeans property name wcmCertificate, the
     * same name a capitalized form would give.
     */
    public void setwcmCertificate(String certificate) {
    	wcmCertificate = certificate;
    }

    public String getwcmCertificate() {
        return wcmCertificate;
    }
    
    public void setWcmIPAddress(String ipaddr) {
    	wcmIPAddress = ipaddr;
    }
    
    public String getWcmIPAddress() {
    	return (wcmIPAddress);
    }
    
    public void setDomainName(String name) {
    	domainName = name;
    }
    
    public String getDomainName() {
    	return (domainName);
    }

    public void setEnableRegister(boolean enableregister) {
    	enableRegister = enableregister;
    }
    
    public boolean isEnableRegister() {
        return (enableRegister);
    }
    
    public void setLogMessage(String message) {
    	logMessage = message;
    }
    
    public String getLogMessage() {
    	return (logMessage);
    }
    
    public void setFailureReason(String message) {
    	failureReason = message;
    }
    
    public String getFailureReason() {
    	return (failureReason);
    }
    
    public void setWaasModuleavailable(boolean moduleAvailable) {
    	waasModuleavailable = moduleAvailable;
    }
    
    public boolean isWaasModuleavailable() {
        return (waasModuleavailable);
    }

    public void setLogMsgStatus(boolean stat) {
        logMsgStatus = stat;
    }
    
    /**
     * JavaBeans also accepts a "get" prefix for a boolean, so this still exposes a readable
     * property named logMsgStatus.
     */
    public boolean getLogMsgStatus() {
        return (logMsgStatus);
    }
    
    public void setLicenseType(String type) {
    	licenseType = type;
    }
    
    public String getLicenseType() {
    	return (licenseType);
    }
    
    public ArrayList getDigitalCertificates() {
    	return (digitalCertificates);
    }
    
    /**
     * The list reference is stored as passed, without a copy, and may be null.
     */
    public void setDigitalCertificates(ArrayList digiCerts) {
    	digitalCertificates = digiCerts;
    }

    public void setCertificateName(String cert) {
    	certificateName = cert;
    }

    public String getCertificateName() {
    	return (certificateName);
    }

    public void setKeySize(String size) {
    	keySize = size;
    }

    public String getKeySize() {
    	return (keySize);
    }

    public ArrayList getAuthenticationList() {
    	return (authenticationList);
    }
    
    public void setAuthenticationList(ArrayList authenticationlist) {
    	authenticationList = authenticationlist;
    }

    public ArrayList getAuthorizationList() {
    	return (authorizationList);
    }
    
    public void setAuthorizationList(ArrayList authorizationlist) {
    	authorizationList = authorizationlist;
    }

    public ArrayList getUserList() {
    	return (userList);
    }
   
    public void setUserList(ArrayList list) {
    	userList = list;
    }

    public void setUserName(String name) {
    	userName = name;
    }

    public String getUserName() {
    	return (userName);
    }

	public void setPassword(String pass) {
		password = pass;
	}

	public String getPassword() {
		return (password);
	}

	public void setCreateCertificate(boolean create) {
		createCertificate = create;
	}
	
	/**
	 * Like getLogMsgStatus, this uses "get" rather than "is" for a boolean, and it still reads as
	 * property createCertificate.
	 */
	public boolean getCreateCertificate() {
		return (createCertificate);
	}
	
	public void setSelectedAuthentication(String selauth) {
		selectedAuthentication = selauth;
	}
	
	public String getSelectedAuthentication() {
		return (selectedAuthentication);
	}
	
	public void setSelectedAuthorization(String selauth) {
		selectedAuthorization = selauth;
	}
	
	public String getSelectedAuthorization() {
		return (selectedAuthorization);
	}

    public void setSelfSignedCount(int count) {
        selfSignedCount = count;
    }

    public int getSelfSignedCount() {
        return (selfSignedCount);
    }
    
    public void setAccessNumber(String accessnum) {
        accessNumber = accessnum;
    }
    
    public String getAccessNumber() {
        return (accessNumber);
    }
}
