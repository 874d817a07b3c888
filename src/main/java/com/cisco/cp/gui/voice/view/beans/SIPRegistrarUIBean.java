/*
 * Holds one set of SIP registrar settings for the view: the user name, password, registrar, realm
 * and expire value, each with a getter and a setter.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class SIPRegistrarUIBean extends CPUIBean implements Serializable
{
    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors; both paths reach the same storage, and no value is checked.
     */
    public String authUserName;
    public String authPassword;
    public String registrar;
    public String authenticationRealm;
    /**
     * expireValue stays at 0 until it is set.
     */
    public int expireValue;
    public String getAuthUserName() {
        return authUserName;
    }
    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
    }
    public String getAuthPassword() {
        return authPassword;
    }
    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }
    public String getRegistrar() {
        return registrar;
    }
    public void setRegistrar(String registrar) {
        this.registrar = registrar;
    }
    public String getAuthenticationRealm() {
        return authenticationRealm;
    }
    public void setAuthenticationRealm(String authenticationRealm) {
        this.authenticationRealm = authenticationRealm;
    }
    public int getExpireValue() {
        return expireValue;
    }
    public void setExpireValue(int expireValue) {
        this.expireValue = expireValue;
    }
   
    
    
}
