/*
 * Copies data in both directions between persisted module records and UI beans, including the
 * nested application and subinterface lists. On the read side, each record is refreshed through
 * the service access interface before deleted ones are dropped and the rest are converted. On the
 * write side, bean fields overwrite the record's fields, and newly built application and
 * subinterface objects replace the record's lists. When an application is marked changed, its
 * package directory and file are checked on the local file system, and a missing one aborts with a
 * CPException. Failures while copying plain fields are printed and swallowed, so the nested lists
 * are still built.
 */
package com.cisco.cp.gui.axp.model.service;

import com.cisco.cp.engine.axp.datamodel.AXP;
import com.cisco.cp.engine.axp.datamodel.AXPApplication;
import com.cisco.cp.engine.axp.datamodel.AXPSubInterface;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.gui.axp.view.beans.AXPApplicationBean;
import com.cisco.cp.gui.axp.view.beans.AXPBean;
import com.cisco.cp.gui.axp.view.beans.AXPSubinterfaceBean;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AXPServiceUtil {
    /**
     * Static and shared by all instances.
     */
    private static ServiceAccessInterface sInterface = UIUtils.getSALInf();
    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.axp.dao.AXPReader");

    public AXPServiceUtil() {
    }
    
    /**
     * Appends to the caller's list. The refresh comes before the deleted check, so the check sees
     * the current state. The first refresh failure is rethrown and ends the loop, leaving the
     * beans already added in the list.
     */
    public void assemebleAXPBeanList(List<AXPBean> axpBeanList, List<AXP> axpList) throws CPException
    {
        for(AXP axp : axpList)
        {
            AXPBean axpBean = new AXPBean();
            try {
                sInterface.refreshManagedResource(axp);
            } catch (CPException e) {
                logger.fatal("Error in refreshing AXPModuleSetup Datamodel: ",e);
                throw e;
            }
            if (!axp.getIsDeleted()){
                assemebleAXPBean(axpBean, axp);
                axpBeanList.add(axpBean);
            }
        }
    }
    
    /**
     * If any plain-field copy throws, for example when the EULA list is null, the error is printed
     * and the fields after it are skipped, but the application and subinterface lists are still
     * built.
     */
    public void assemebleAXPBean(AXPBean axpBean, AXP axp) throws CPException
    {
        try {
            axpBean.setOid(axp.getOID()); 
            axpBean.setSyslogEnabled(axp.isSyslogEnabled());
            axpBean.setEnableSSH(axp.isEnableSSH());
            axpBean.setPassword(axp.getPassword());
            axpBean.setHashAlgorithmSupported(axp.isHashAlgorithmSupported());
            axpBean.setNtpServerIPAddress(axp.getNtpServerIPAddress());
            axpBean.setDomainName(axp.getDomainName());
            axpBean.setDnsServerIPAddress(axp.getDnsServerIPAddress());
            axpBean.setFileRotationLimit(axp.getFileRotationLimit());
            axpBean.setLogfileSize(axp.getLogfileSize());
            axpBean.setModuleName(axp.getModuleName());
            axpBean.setSlotnumber(axp.getSlotNumber());
            axpBean.setTimezone(axp.getTimezone());
            axpBean.setLicenseCurrStatus(axp.getLicenseStatus());
            List licenselist = axp.getEulaContent();
            // The setter is called once per entry, in list order; for an empty list it is never
            // called.
            for (Iterator iterator = licenselist.iterator(); iterator.hasNext();) {
                String LicString = (String)iterator.next();   
                axpBean.setEulaContent(LicString);
            }
            axpBean.setEnableEvalLic(axp.isEnableEvaluationLic());
            axpBean.setChkLicStatus(axp.isChkLicenseStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bean always gets a list, empty when the record's list is null or empty, never null.
        ArrayList<AXPApplicationBean> applicationBeanlist = new ArrayList<AXPApplicationBean>();
        AXPApplication axpapplication = null;
        AXPApplicationBean axpappBean = null;
        if(axp.getApplicationList() != null && axp.getApplicationList().size() > 0 ) {
            for (Object obj : axp.getApplicationList()) {
                axpapplication = (AXPApplication) obj;
                axpappBean = new AXPApplicationBean();
                assemebleAXPAppBean(axpappBean, axpapplication);
                applicationBeanlist.add(axpappBean);
            }
        }
        axpBean.setApplicationList(applicationBeanlist);
        
        ArrayList<AXPSubinterfaceBean> subinterfaceBeanlist = new ArrayList<AXPSubinterfaceBean>();
        AXPSubInterface axpSubint = null;
        AXPSubinterfaceBean axpsubintBean = null;
        if(axp.getSubinterfaceList() != null && axp.getSubinterfaceList().size() > 0 ) {
            for (Object obj : axp.getSubinterfaceList()) {
                axpSubint = (AXPSubInterface) obj;
                axpsubintBean = new AXPSubinterfaceBean();
                assemebleAXPSubinterfaceBean(axpsubintBean, axpSubint);
                subinterfaceBeanlist.add(axpsubintBean);
            }
        }
        axpBean.setSubinterfaceList(subinterfaceBeanlist);
    }
    
    private void assemebleAXPAppBean(AXPApplicationBean axpappBean, AXPApplication axpApp)
    {
        axpappBean.setApplicationName(axpApp.getApplicationName());
        axpappBean.setHealth(axpApp.getHealth());
        axpappBean.setCpu(axpApp.getCpu());
        axpappBean.setMemory(axpApp.getMemory());
        axpappBean.setDisk(axpApp.getDisk());
        axpappBean.setBindinginterface(axpApp.getBindingInterfacelist());
        
        axpappBean.setUidnumber(axpApp.getUid());
    }
    
    private void assemebleAXPSubinterfaceBean(AXPSubinterfaceBean axpsubintBean, AXPSubInterface axpSubint) throws CPException
    {
        axpsubintBean.setInterfaceName(axpSubint.getInterfaceName());
        axpsubintBean.setIpaddress(axpSubint.getIpaddress());
        axpsubintBean.setSubnetmask(axpSubint.getSubnetmask());
        axpsubintBean.setVirtualInterface(axpSubint.isVirtualInterface());
        axpsubintBean.setVlanInterface(axpSubint.isVlanInterface());
        axpsubintBean.setInterfaceNumber(axpSubint.getInterfaceNumber());
        axpsubintBean.setVlanId(axpSubint.getVlanId());
        axpsubintBean.setStatus(axpSubint.isStatus());
    }
    
    /**
     * The module name, slot number, OID, license status and EULA content are not copied back, so
     * the record keeps its own values for them.
     */
    public void assemebleAXP(AXP axp, AXPBean axpBean) throws CPException
    {
        try {
            axp.setSyslogEnabled(axpBean.isSyslogEnabled());
            axp.setEnableSSH(axpBean.isEnableSSH());
            axp.setPassword(axpBean.getPassword());
            axp.setHashAlgorithmSupported(axpBean.isHashAlgorithmSupported());
            axp.setNtpServerIPAddress(axpBean.getNtpServerIPAddress());
            axp.setDomainName(axpBean.getDomainName());
            axp.setDnsServerIPAddress(axpBean.getDnsServerIPAddress());
            axp.setFileRotationLimit(axpBean.getFileRotationLimit());
            axp.setLogfileSize(axpBean.getLogfileSize());
            axp.setTimezone(axpBean.getTimezone());
            axp.setEnableEvaluationLic(axpBean.getEnableEvalLic());
            axp.setChkLicenseStatus(axpBean.isChkLicStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Subinterfaces are rebuilt as new objects and replace the record's list entirely; an
        // empty or null bean list leaves the record with an empty list.
        ArrayList<AXPSubInterface> subinterfacelist = new ArrayList<AXPSubInterface>();
        AXPSubInterface axpSubint = null;
        AXPSubinterfaceBean axpsubintBean = null;
        if(axpBean.getSubinterfaceList() != null && axpBean.getSubinterfaceList().size() > 0 ) {
            for (Object obj : axpBean.getSubinterfaceList()) {
                axpsubintBean = (AXPSubinterfaceBean) obj;
                axpSubint = new AXPSubInterface();
                assemebleAXPSubinterface(axpSubint, axpsubintBean); 
                subinterfacelist.add(axpSubint);
            }
        }
        axp.setSubinterfaceList(subinterfacelist);
        
        // Applications are built last, so a CPException from package validation escapes after the
        // plain fields and subinterfaces have already been written to the record.
        ArrayList<AXPApplication> applicationlist = new ArrayList<AXPApplication>();
        AXPApplication axpapplication = null;
        AXPApplicationBean axpappBean = null;
        if(axpBean.getApplicationList() != null && axpBean.getApplicationList().size() > 0 ) {
            for (Object obj : axpBean.getApplicationList()) {
                axpappBean = (AXPApplicationBean) obj;
                axpapplication = new AXPApplication();
                assemebleAXPApplication(axpapplication, axpappBean,axpBean);
                applicationlist.add(axpapplication);
            }
        }
        axp.setApplicationList(applicationlist);
    }

    /**
     * The package directory has its backslashes turned into forward slashes, so "C:\pkgs" is
     * stored as "C:/pkgs".
     */
    private void assemebleAXPApplication(AXPApplication axpApp, AXPApplicationBean axpappBean, AXPBean axpBean) throws CPException
    {

        String dir = null;
        // A blank or whitespace-only directory leaves pkgDir unset and dir null, which also
        // disables both file checks below.
        if (axpappBean.getPkgDir() != null && axpappBean.getPkgDir().trim().length() > 0) {
            dir = axpappBean.getPkgDir().replace('\\', '/');
            axpApp.setPkgDir(dir);
        }

        // Validate the package directory when no FTP address is supplied
        if (axpBean.isAppChanged && (axpappBean.getFtpIPAddress() == null || axpappBean.getFtpIPAddress().length() == 0) &&
            dir != null && dir.length() > 0 && isValidDirectory(dir)) axpApp.setPkgDir(dir);

        // The three fields below are set at all times.
        axpApp.setFtpIPAddress(axpappBean.getFtpIPAddress());
        axpApp.setFtpPassword(axpappBean.getFtpPassword());
        axpApp.setFtpUserName(axpappBean.getFtpUserName());
        
        // Update should not happen if the package directory/package name does not exist.
        
        if (axpBean.isAppChanged && ((axpappBean.getPkgDir() != null && axpappBean.getPkgDir().trim().length() > 0) || 
                (axpappBean.getFtpIPAddress() != null && axpappBean.getFtpIPAddress().length() > 0))) {
            // With an FTP address, the name is copied without any file check. Without one, the
            // bean's unconverted directory is joined to the name: "C:\pkgs" with "a.pkg" checks
            // "C:\pkgs\a.pkg". A missing file throws, so the name is left unset only when it is
            // empty or the directory is blank.
            if (axpappBean.getFtpIPAddress() != null && axpappBean.getFtpIPAddress().length() != 0) {
                axpApp.setApplicationName(axpappBean.getApplicationName());
            } else if (axpappBean.getApplicationName() != null && axpappBean.getApplicationName().length() > 0
                    && dir != null && isValidPackage(axpappBean.getPkgDir(), axpappBean.getApplicationName())) {
                axpApp.setApplicationName(axpappBean.getApplicationName());
            }
        } else {
            // Used when the application is unchanged, or when neither a directory nor an FTP
            // address is supplied.
            axpApp.setApplicationName(axpappBean.getApplicationName());
        }
        // These fields are copied whatever happened with the name.
        axpApp.setBindingInterfacelist(axpappBean.getBindinginterface());
        axpApp.setHealth(axpappBean.getHealth());
        axpApp.setCpu(axpappBean.getCpu());
        axpApp.setMemory(axpappBean.getMemory());
        axpApp.setDisk(axpappBean.getDisk());
        axpApp.setUid(axpappBean.getUidnumber());
    }

    private void assemebleAXPSubinterface(AXPSubInterface axpSubint, AXPSubinterfaceBean axpsubintBean)
    {
        axpSubint.setInterfaceName(axpsubintBean.getInterfaceName());
        axpSubint.setIpaddress(axpsubintBean.getIpaddress());
        axpSubint.setSubnetmask(axpsubintBean.getSubnetmask());
        axpSubint.setVirtualInterface(axpsubintBean.isVirtualInterface());
        axpSubint.setVlanInterface(axpsubintBean.isVlanInterface());
        axpSubint.setInterfaceNumber(axpsubintBean.getInterfaceNumber());
        axpSubint.setVlanId(axpsubintBean.getVlanId());
        axpSubint.setStatus(axpsubintBean.isStatus());
    }

    /**
     * The method tests if the package directory supplied is a valid one.
     * 
     * @param dirName
     * @return true if the directory exists
     */
    private boolean isValidDirectory(String dirName) throws CPException {
        // A relative name resolves against the JVM working directory. The method never returns
        // false: it returns true or throws a localized message naming the directory.
        File file = new File(dirName);
        if (file.exists() && file.isDirectory())
            return true;
        else {
            String message =
                ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                                                    "packagedirdoesnotexists",
                                                    new Object[] { dirName });
            throw new CPException(message);
        }
    }

    /**
     * The method tests if the package file exists under the specified directory.
     * 
     * @param dir
     * @param packageName
     * @return true if the package file exists
     */
    private boolean isValidPackage(String dir, String packageName) throws CPException {
        // The directory and package name are joined with a backslash. The method never returns
        // false; a missing file throws a plain, non-localized message.
        String pkg_abspath = dir + "\\" + packageName;
        File file = new File(pkg_abspath);

        if (!file.exists())  {
            String message = "Package file " + packageName + " could not be found under the directory " + dir;
            throw new CPException(message);
        } else
            return true;
    }
}
