/*
 * Holds license data as a plain getter-and-setter bean with no logic: a license id and oid, perm
 * and eval license lists, PAK entries kept both as a raw list and as typed CPPAKDetailsBean
 * entries, CCO user name, password and email, and two device flags. Getters return the stored list
 * references themselves, so a caller that changes a returned list changes the bean.
 */
package com.cisco.cp.gui.licensing.view.beans;

import java.util.ArrayList;
import java.util.List;

public class CPLicenseListBean
{
    String  licenseId;
    Integer oid;
    /**
     * The perm, eval and PAK lists are raw Lists with no element type, unlike pakDetailsList, so
     * callers must cast what they read from them.
     */
    List    permLicenseList;
    List    evalLicenseList;
    List    pakList;
    List<CPPAKDetailsBean> pakDetailsList;
    String  ccoUserName;
    String  ccoPassword;
    String  email;
    boolean isDeviceISR;
    boolean isCUEInstalled;

    /**
     * All four lists start empty rather than null, so callers can add to or iterate them before
     * any setter runs; a setter replaces the reference, and a null passed to it stays null.
     */
    public CPLicenseListBean()
    {
        permLicenseList = new ArrayList();
        evalLicenseList = new ArrayList();
        pakList = new ArrayList();
        pakDetailsList = new ArrayList();
    }

    public String getLicenseId()
    {
        return licenseId;
    }

    public void setLicenseId(String licenseId)
    {
        this.licenseId = licenseId;
    }

    public List getPermLicenseList()
    {
        return permLicenseList;
    }

    public void setPermLicenseList(List permLicenseList)
    {
        this.permLicenseList = permLicenseList;
    }

    public List getEvalLicenseList()
    {
        return evalLicenseList;
    }

    public void setEvalLicenseList(List evalLicenseList)
    {
        this.evalLicenseList = evalLicenseList;
    }

    public String getCcoUserName()
    {
        return ccoUserName;
    }

    public void setCcoUserName(String ccoUserName)
    {
        this.ccoUserName = ccoUserName;
    }

    public String getCcoPassword()
    {
        return ccoPassword;
    }

    public void setCcoPassword(String ccoPassword)
    {
        this.ccoPassword = ccoPassword;
    }

    public List getPakList()
    {
        return pakList;
    }

    public void setPakList(List pakList)
    {
        this.pakList = pakList;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * The is/set naming exposes the booleans to bean tools as the properties deviceISR and
     * CUEInstalled.
     */
    public boolean isDeviceISR()
    {
        return isDeviceISR;
    }

    public void setDeviceISR(boolean isDeviceISR)
    {
        this.isDeviceISR = isDeviceISR;
    }
    
    
    public boolean isCUEInstalled()
    {
        return isCUEInstalled;
    }

    public void setCUEInstalled(boolean isCUEInstalled)
    {
        this.isCUEInstalled = isCUEInstalled;
    }

    public List<CPPAKDetailsBean> getPakDetailsList()
    {
        return pakDetailsList;
    }

    public void setPakDetailsList(List<CPPAKDetailsBean> pakDetailsList)
    {
        this.pakDetailsList = pakDetailsList;
    }    
}
