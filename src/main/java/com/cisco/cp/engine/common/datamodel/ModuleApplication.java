/*
 * Holds the settings of an application package: name, version, package file and directory, three
 * lists of files and ids, a reachable host address, an install option with its URL and
 * credentials, a drive config type and an uninstall flag. Each setter passes the new value to a
 * helper, keyed by the ordinal of its ATTRIBUTE constant, before storing it. The single link to a
 * ServiceEngineModule goes through the helper's collection add and remove calls. The helper class
 * is found by name and built lazily on first use. equals and hashCode cover every attribute field
 * plus the superclass hash.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ModuleApplication extends ManagedResource {
    // Install optionsTypes
    public static final int                  LOCAL_OPTION             = 0;

    public static final int                  FTP_OPTION               = 1;

    public static final int                  HTTP_OPTION              = 2;

    /* ----   ATTRIBUTE ---- */
    public static final String               APPLICATIONNAME          = "applicationName";
    public static final String               APPLICATIONVERSION       = "applicationVersion";
    public static final String               PACKAGEFILE              = "packageFile";
    public static final String               DIRECTORY                = "directory";
    public static final String               ALLLANGUAGEFILES         = "allLanguageFiles";
    public static final String               ALLLANGUAGEIDS           = "allLanguageIds";
    public static final String               ALLMANDATORYFILES        = "allMandatoryFiles";
    public static final String               REACHABLEHOSTIPADDRESS   = "reachableHostIPAddress";
    public static final String               UNINSTALL                = "uninstall";
    public static final String               HARDDRIVECONFIGTYPE      = "hardDriveConfigType";
    public static final String               INSTALLOPTION            = "installOption";
    public static final String               URL                      = "url";
    public static final String               USERNAME                 = "username";
    public static final String               PASSWORD                 = "password";

    // ATTRIBUTE_ENUM
    public enum ATTRIBUTE {
        /**
         * The ordinals are the helper keys, for example URL is 11 and SERVICEENGINEMODULE is 14.
         * Moving or inserting a constant changes the key of every constant after it.
         */
        APPLICATIONNAME, APPLICATIONVERSION, PACKAGEFILE, DIRECTORY, ALLLANGUAGEFILES, ALLLANGUAGEIDS, ALLMANDATORYFILES, REACHABLEHOSTIPADDRESS, UNINSTALL, HARDDRIVECONFIGTYPE, INSTALLOPTION, URL, USERNAME, PASSWORD, SERVICEENGINEMODULE
    }

    /* ----   MEMBER ATTRIBUTES ----- */
    private String                 applicationName;

    private String                 applicationVersion;

    private String                 packageFile;

    private String                 directory;

    /**
     * The three lists start out empty rather than null, so a new object can be read and appended
     * to without a null check. The setters still accept any list, null included.
     */
    private List                   allLanguageFiles         = new ArrayList();

    private List                   allLanguageIds           = new ArrayList();

    private List                   allMandatoryFiles        = new ArrayList();

    private String                 reachableHostIPAddress;

    /**
     * uninstall defaults to false, and hardDriveConfigType and installOption default to 0, so
     * these fields take part in equals and hashCode even when they are never set.
     */
    private boolean                uninstall                = false;

    private int                    hardDriveConfigType;

    /**
     * This is a plain int with no range check. LOCAL_OPTION, FTP_OPTION and HTTP_OPTION are the
     * values defined for it, and the default 0 equals LOCAL_OPTION.
     */
    private int                    installOption;

    private String                 url;

    private String                 username;

    private String                 password;

    public String getApplicationName() {
        return this.applicationName;
    }

    public void setApplicationName(final String applicationName) {
        // The helper is called while getApplicationName() still returns the previous value. Every
        // setter in this class keeps that order of helper call first, assignment second.
        getHelper().setAttribute(ATTRIBUTE.APPLICATIONNAME.ordinal(), applicationName);
        this.applicationName = applicationName;
    }

    public String getApplicationVersion() {
        return this.applicationVersion;
    }

    public void setApplicationVersion(final String applicationVersion) {
        getHelper().setAttribute(ATTRIBUTE.APPLICATIONVERSION.ordinal(), applicationVersion);
        this.applicationVersion = applicationVersion;
    }

    public String getPackageFile() {
        return this.packageFile;
    }

    public void setPackageFile(final String packageFile) {
        getHelper().setAttribute(ATTRIBUTE.PACKAGEFILE.ordinal(), packageFile);
        this.packageFile = packageFile;
    }

    public String getDirectory() {
        return this.directory;
    }

    public void setDirectory(final String directory) {
        getHelper().setAttribute(ATTRIBUTE.DIRECTORY.ordinal(), directory);
        this.directory = directory;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state without
     * passing through setAttribute. To have a change go through the helper, replace the list with
     * setAllLanguageFiles.
     */
    public List getAllLanguageFiles() {
        return this.allLanguageFiles;
    }

    /**
     * The list is stored by reference, not copied, so later edits by the caller show up in this
     * object.
     */
    public void setAllLanguageFiles(final List allLanguageFiles) {
        getHelper().setAttribute(ATTRIBUTE.ALLLANGUAGEFILES.ordinal(), allLanguageFiles);
        this.allLanguageFiles = allLanguageFiles;
    }

    public List getAllLanguageIds() {
        return this.allLanguageIds;
    }

    public void setAllLanguageIds(final List allLanguageIds) {
        getHelper().setAttribute(ATTRIBUTE.ALLLANGUAGEIDS.ordinal(), allLanguageIds);
        this.allLanguageIds = allLanguageIds;
    }

    public List getAllMandatoryFiles() {
        return this.allMandatoryFiles;
    }

    public void setAllMandatoryFiles(final List allMandatoryFiles) {
        getHelper().setAttribute(ATTRIBUTE.ALLMANDATORYFILES.ordinal(), allMandatoryFiles);
        this.allMandatoryFiles = allMandatoryFiles;
    }

    public String getReachableHostIPAddress() {
        return this.reachableHostIPAddress;
    }

    public void setReachableHostIPAddress(final String reachableHostIPAddress) {
        getHelper().setAttribute(ATTRIBUTE.REACHABLEHOSTIPADDRESS.ordinal(), reachableHostIPAddress);
        this.reachableHostIPAddress = reachableHostIPAddress;
    }

    public boolean isUninstall() {
        return this.uninstall;
    }

    public void setUninstall(final boolean uninstall) {
        // The boolean is autoboxed to Boolean to fit setAttribute's Object parameter. The int
        // setters below are boxed to Integer the same way.
        getHelper().setAttribute(ATTRIBUTE.UNINSTALL.ordinal(), uninstall);
        this.uninstall = uninstall;
    }

    public int getHardDriveConfigType() {
        return this.hardDriveConfigType;
    }

    public void setHardDriveConfigType(final int hardDriveConfigType) {
        getHelper().setAttribute(ATTRIBUTE.HARDDRIVECONFIGTYPE.ordinal(), hardDriveConfigType);
        this.hardDriveConfigType = hardDriveConfigType;
    }

    public int getInstallOption() {
        return this.installOption;
    }

    public void setInstallOption(final int installOption) {
        getHelper().setAttribute(ATTRIBUTE.INSTALLOPTION.ordinal(), installOption);
        this.installOption = installOption;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String url) {
        getHelper().setAttribute(ATTRIBUTE.URL.ordinal(), url);
        this.url = url;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(final String username) {
        getHelper().setAttribute(ATTRIBUTE.USERNAME.ordinal(), username);
        this.username = username;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(final String password) {
        getHelper().setAttribute(ATTRIBUTE.PASSWORD.ordinal(), password);
        this.password = password;
    }

    /**
     * Every field is compared. Strings and lists are compared null-safely with equals, which
     * checks lists element by element in order. The boolean and the two ints are compared with !=.
     * After the field checks, hashCode is compared too, which brings in super.hashCode().
     */
    public boolean equals(final Object obj)  {
    	if (this == obj) return true;
    	if (obj == null) return false;
    	if (getClass() != obj.getClass()) return false;

        final ModuleApplication rhs = (ModuleApplication) obj;

        //  applicationName == null
        if (this.applicationName == null) {
        	// this check is needed to avoid NPE
        	if (rhs.applicationName != null) return false;
        } else {
        	if (!this.applicationName.equals(rhs.applicationName)) return false;
        }

        //  applicationVersion == null
        if (this.applicationVersion == null) {
        	// this check is needed to avoid NPE
        	if (rhs.applicationVersion != null) return false;
        } else {
        	if (!this.applicationVersion.equals(rhs.applicationVersion)) return false;
        }

        //  packageFile == null
        if (this.packageFile == null) {
        	// this check is needed to avoid NPE
        	if (rhs.packageFile != null) return false;
        } else {
        	if (!this.packageFile.equals(rhs.packageFile)) return false;
        }

        //  directory == null
        if (this.directory == null) {
        	// this check is needed to avoid NPE
        	if (rhs.directory != null) return false;
        } else {
        	if (!this.directory.equals(rhs.directory)) return false;
        }

        //  allLanguageFiles == null
        if (this.allLanguageFiles == null) {
        	// this check is needed to avoid NPE
        	if (rhs.allLanguageFiles != null) return false;
        } else {
        	if (!this.allLanguageFiles.equals(rhs.allLanguageFiles)) return false;
        }

        //  allLanguageIds == null
        if (this.allLanguageIds == null) {
        	// this check is needed to avoid NPE
        	if (rhs.allLanguageIds != null) return false;
        } else {
        	if (!this.allLanguageIds.equals(rhs.allLanguageIds)) return false;
        }

        //  allMandatoryFiles == null
        if (this.allMandatoryFiles == null) {
        	// this check is needed to avoid NPE
        	if (rhs.allMandatoryFiles != null) return false;
        } else {
        	if (!this.allMandatoryFiles.equals(rhs.allMandatoryFiles)) return false;
        }

        //  reachableHostIPAddress == null
        if (this.reachableHostIPAddress == null) {
        	// this check is needed to avoid NPE
        	if (rhs.reachableHostIPAddress != null) return false;
        } else {
        	if (!this.reachableHostIPAddress.equals(rhs.reachableHostIPAddress)) return false;
        }

        if (this.uninstall != rhs.uninstall) return false;

        if (this.hardDriveConfigType != rhs.hardDriveConfigType) return false;

        if (this.installOption != rhs.installOption) return false;

        //  url == null
        if (this.url == null) {
        	// this check is needed to avoid NPE
        	if (rhs.url != null) return false;
        } else {
        	if (!this.url.equals(rhs.url)) return false;
        }

        //  username == null
        if (this.username == null) {
        	// this check is needed to avoid NPE
        	if (rhs.username != null) return false;
        } else {
        	if (!this.username.equals(rhs.username)) return false;
        }

        //  password == null
        if (this.password == null) {
        	// this check is needed to avoid NPE
        	if (rhs.password != null) return false;
        } else {
        	if (!this.password.equals(rhs.password)) return false;
        }

        // compare hash codes
        if (this.hashCode() !=	 obj.hashCode()) return false;
        return true;
    }

    /**
     * Starts from super.hashCode() and folds in the fields in the same order as equals, using
     * result = 31 * result + h. Null gives 0, the boolean gives 1231 for true and 1237 for false,
     * and the ints are added as they are. Overflow wraps silently. Example: raising only
     * installOption from 0 to 1 adds 31^3 = 29791, because url, username and password are folded
     * in after it.
     */
    public int hashCode()  {
    	final int PRIME = 31;
    	int result = super.hashCode();
    	result = PRIME * result + ((this.applicationName == null) ? 0 : this.applicationName.hashCode());
    	result = PRIME * result + ((this.applicationVersion == null) ? 0 : this.applicationVersion.hashCode());
    	result = PRIME * result + ((this.packageFile == null) ? 0 : this.packageFile.hashCode());
    	result = PRIME * result + ((this.directory == null) ? 0 : this.directory.hashCode());
    	result = PRIME * result + ((this.allLanguageFiles == null) ? 0 : this.allLanguageFiles.hashCode());
    	result = PRIME * result + ((this.allLanguageIds == null) ? 0 : this.allLanguageIds.hashCode());
    	result = PRIME * result + ((this.allMandatoryFiles == null) ? 0 : this.allMandatoryFiles.hashCode());
    	result = PRIME * result + ((this.reachableHostIPAddress == null) ? 0 : this.reachableHostIPAddress.hashCode());
    	result = PRIME * result + (this.uninstall ? 1231 : 1237);
    	result = PRIME * result + this.hardDriveConfigType;
    	result = PRIME * result + this.installOption;
    	result = PRIME * result + ((this.url == null) ? 0 : this.url.hashCode());
    	result = PRIME * result + ((this.username == null) ? 0 : this.username.hashCode());
    	result = PRIME * result + ((this.password == null) ? 0 : this.password.hashCode());
    	return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /* ----   ATTRIBUTE ---- */
    public static final String               SERVICEENGINEMODULE      = "serviceEngineModule";

    /* ---- ASSOCIATION HELPER CLASS ---- */
    private transient CounterPointObjectHelper ModuleApplicationHelper;

    /* ---- ASSOCIATED TO ---- */
    private ServiceEngineModule serviceEngineModule;

    public ServiceEngineModule getServiceEngineModule() {
        return serviceEngineModule;
    }

    /**
     * A null argument is ignored and leaves the current link in place. Otherwise the helper
     * records an add under SERVICEENGINEMODULE before the field is set. A module that is already
     * linked is simply overwritten, with no removal passed to the helper, so call
     * dissociateServiceEngineModule first when replacing one.
     */
    public void associateServiceEngineModule(final ServiceEngineModule serviceEngineModule) {
        if ( serviceEngineModule != null )
        {
            getHelper().addToCollection(ATTRIBUTE.SERVICEENGINEMODULE.ordinal(), serviceEngineModule);
            this.serviceEngineModule = serviceEngineModule;
        }
    }

    /**
     * Does nothing when no module is linked. The helper is handed the current module before the
     * field is cleared, because afterwards there would be nothing to pass as the removed value.
     */
    public void dissociateServiceEngineModule() {
        if ( serviceEngineModule != null )
        {
            getHelper().removeFromCollection(ATTRIBUTE.SERVICEENGINEMODULE.ordinal(), this.serviceEngineModule);
            this.serviceEngineModule = null;
        }
    }

    /**
     * Builds the helper on the first call by loading ModuleApplicationHelper by name and invoking
     * its constructor that takes a ModuleApplication, passing this object. Whichever reflection
     * step fails, obj stays null and a RuntimeException naming the class is thrown. The transient
     * field is null again after deserialization, so the helper is rebuilt on the next setter or
     * association call.
     */
    private CounterPointObjectHelper getHelper()
    {
        if ( ModuleApplicationHelper == null)
        {
            final String helperName = "com.cisco.cp.engine.common.datamodel.ModuleApplicationHelper";
            Object obj = null;
            try
            {
                obj = Class.forName(helperName).getConstructor(new Class[] { ModuleApplication.class }).newInstance(new Object[] { this });
            } catch (final InstantiationException e)
            {
            } catch (final IllegalAccessException e)
            {
            } catch (final ClassNotFoundException e)
            {
            } catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            } catch (SecurityException e)
            {
                e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                e.printStackTrace();
            } catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            this.ModuleApplicationHelper = (CounterPointObjectHelper) obj;
        }
        return ModuleApplicationHelper;
    }

}
