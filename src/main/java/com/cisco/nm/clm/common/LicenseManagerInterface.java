/*
 * Declares the remote RMI contract of a license-management server. It covers device discovery and
 * records, device groups, PAKs and folders, licenses and license lines, rehosting, reports, users
 * and access lists, notifications, the audit trail, policies and schedules. A client calls login
 * to get a UserToken and passes it as the first argument to later calls until logout; only login,
 * checkUserEULAStatus and isSDKVersionSupported take no token. Every method whose name starts with
 * async returns a String and comes in two overloads. One overload takes an IDStatusListener object
 * and the other names the listener by a String listenerId.
 */
package com.cisco.nm.clm.common;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashSet;

/**
 * Extending java.rmi.Remote lets these methods be called through an RMI stub, which is why every
 * method declares RemoteException: network and marshalling failures surface as that exception,
 * apart from any outcome carried in the returned status object. Arguments and results that are not
 * themselves remote objects are passed by serialized copy.
 */
public interface LicenseManagerInterface extends Remote {


    /**
     * Selects the report in both generateReport and readReport. Java serializes enum constants by
     * name, so renaming or removing a constant breaks any peer that still sends or expects the old
     * name.
     */
    public enum ReportSubject {
	LICENSE_DISCREPANCY,
	REDEPLOYABLE_LICENSE,
	UNUSED_LICENSE,
	DEVICE_SUMMARY,
	LICENSE_EXPIRY,
	RMA_DISCREPANCY,
	AUDITTRAIL,
	DEVICE_DISCOVERY;
    }
    /**
     * Used only by readReport; generateReport takes no format.
     */
    public enum OutputFormat {
	HTML,
	TEXT;
    }

    /**
     * The returned UserToken is the first argument of almost every later call. The EulaInfo passed
     * here is the same type checkUserEULAStatus returns, and that call needs no token, so it can
     * be made before login.
     */
    public UserToken login(String user, String password, String clientIP, int clientPort, int timeout, EulaInfo Eula)
    throws RemoteException;
    public void logout(UserToken token)
	throws RemoteException;
    public EulaInfo checkUserEULAStatus(String user)
	throws RemoteException;
    /**
     * Needs no token, so a client can test its version before calling login.
     */
    public boolean isSDKVersionSupported(String clientVersion)
	throws RemoteException;
    
    /**
     * The overload below is identical except that the listener is named by a String listenerId
     * instead of passed as an IDStatusListener object; every async method in this interface has
     * this same pair.
     */
    public String asyncDiscoverDevices(UserToken token, String ip, String startIP,
                                       String endIP, DiscoveryAuthInfo info, 
                                       Device.TransportMethod[] tms, String[] groups,
                                       IDStatusListener listener)
	throws RemoteException;
    public String asyncDiscoverDevices(UserToken token, String ip, String startIP,
                                       String endIP, DiscoveryAuthInfo info, 
                                       Device.TransportMethod[] tms, String[] groups,
                                       String listenerId)
	throws RemoteException;
    /**
     * The overload below adds an int timeout. Both read a job by the same String jobRecordID that
     * killAsyncOperation, setAsyncOperationJobComment and getAsyncOperationJobRecord take.
     */
    public ProgressStatus getAsyncOperationStatus(UserToken token, String jobRecordID)
	    throws RemoteException;
    public ProgressStatus getAsyncOperationStatus(UserToken token, String jobRecordID, int timeout)
	    throws RemoteException;
    public Status killAsyncOperation(UserToken token, String jobRecordID)
	    throws RemoteException;
    public ClmJobStatus listRunningAsyncOperationJobRecords(UserToken token, boolean isDetailed)
	    throws RemoteException;
    public ClmJobStatus listAllAsyncOperationJobRecords(UserToken token, boolean isDetailed)
	    throws RemoteException;
    /**
     * Takes a batch of IDs and returns IDStatus, the type also returned by the batch write and
     * delete calls for devices, PAKs, licenses and license lines.
     */
    public IDStatus deleteAsyncOperationJobRecords(UserToken token, String[] jobRecordIDs)
	    throws RemoteException;
    public Status setAsyncOperationJobComment(UserToken token, String jobRecordID, String comment)
	    throws RemoteException;
    public ClmJob getAsyncOperationJobRecord(UserToken token, String jobRecordID)
	    throws RemoteException;
    

    /**
     * Group membership can be read in both directions, here and in listAllGroupsByDevice;
     * addDevicesToGroup and removeDevicesFromGroup change it.
     */
    public String[] listAllDevicesInGroup(UserToken token, String groupName)
	    throws RemoteException;
    public String[] listAllGroupsByDevice(UserToken token, String deviceID)
	    throws RemoteException;

    public String asyncPollDeviceLicenseInfo(UserToken token, String[] deviceIDs,
                                             IDStatusListener listener)
	    throws RemoteException;


    public String asyncPollDeviceLicenseInfo(UserToken token, String[] deviceIDs,
                                             String listenerId)
	    throws RemoteException;
    

    //the following part is for device/resource management APIs

    public DeviceStatus createDeviceByIPAddr(UserToken token, String user, String ip, DiscoveryAuthInfo info, Device.TransportMethod[] tms)
	throws RemoteException;
    /**
     * The overload below also takes a group name. createDeviceByIPAddr above works from one
     * address plus DiscoveryAuthInfo and transport methods instead of UDI strings.
     */
    public DeviceStatus createDevicesByUDI(UserToken token, String[] UDIStrings)
	throws RemoteException;
    public DeviceStatus createDevicesByUDI(UserToken token, String[] UDIStrings, String groupName)
	throws RemoteException;
    public DeviceStatus readDevices(UserToken token, String[] deviceIDs)
	throws RemoteException;
    public IDStatus writeDevices(UserToken token, Device[] devices)
	throws RemoteException;
    public IDStatus deleteDevices(UserToken token, String[] deviceIDs)
	throws RemoteException;
    public String[] listDeviceIdsByFilter(UserToken token, String attr, String pattern, String[] filterList)
	throws RemoteException;

    /**
     * Keyed by Device.DevicePlatform rather than a device ID, as is
     * getAllowedOperationByDevicePlatform below.
     */
    public Device.TransportMethod[] getTransportMethodByDevicePlatform(UserToken token, Device.DevicePlatform platform)
	throws RemoteException;
    public Device.LicenseOperation[] getAllowedOperationByDevicePlatform(UserToken token, Device.DevicePlatform platform)
	throws RemoteException;
    public Device[] listApplicableDevicesBySKU(UserToken token, SKU sku, String matchFlag)
	throws RemoteException;

    /**
     * getDiscoveryTransports and getDiscoveryAuthInfo take only the token and return the same
     * types that asyncDiscoverDevices and createDeviceByIPAddr accept as tms and info, so their
     * results can be passed straight back.
     */
    public Device.TransportMethod[] getDiscoveryTransports(UserToken token)
	throws RemoteException;

    public DiscoveryAuthInfo getDiscoveryAuthInfo(UserToken token)
	throws RemoteException;

    //the following part is for group management APIs

    public Status createDeviceGroup(UserToken token, String groupName) 
	throws RemoteException;
    public Status renameDeviceGroup(UserToken token, String groupName, String newGroupName)
	throws RemoteException;
    public Status deleteDeviceGroup(UserToken token, String groupName)
	throws RemoteException;
    public String[] listAllGroups(UserToken token)
	throws RemoteException;
    /**
     * Membership changes take a batch of device IDs and return IDStatus. createDeviceGroup,
     * renameDeviceGroup and deleteDeviceGroup act on one name and return a single Status.
     */
    public IDStatus addDevicesToGroup(UserToken token, String[] deviceIDs, String groupName)
	throws RemoteException;
    public IDStatus removeDevicesFromGroup(UserToken token, String[] deviceIDs, String groupName)
	throws RemoteException;


    //the following part is for PAK management APIs
    public String[] listAllPAKsInFolder(UserToken token, String folderName) 
	throws RemoteException;
    /**
     * PAK-to-folder membership is readable in both directions, like the device-group pair;
     * addPAKsToFolder and removePAKsFromFolder change it.
     */
    public String[] listAllFoldersByPAK(UserToken token, String pakKey)
	throws RemoteException;

    public String asyncDownloadPAKInfo(UserToken token, String[] pakIDs, IDStatusListener listener)
	throws RemoteException;

    public String asyncDownloadPAKInfo(UserToken token, String[] pakIDs, String listenerId)
	throws RemoteException;

    /**
     * Four overloads: by String IDs or by PAK objects, each with or without a folderName, and all
     * return PAKStatus.
     */
    public PAKStatus createPAKs(UserToken token, String[] pakIDs)
	throws RemoteException;
    public PAKStatus createPAKs(UserToken token, String[] pakIDs, String folderName)
	throws RemoteException;
    public PAKStatus createPAKs(UserToken token, PAK[] paks)
	throws RemoteException;
    public PAKStatus createPAKs(UserToken token, PAK[] paks, String folderName)
	throws RemoteException;
    public PAKStatus readPAKs(UserToken token, String[] pakIDs)
	throws RemoteException;
    public IDStatus writePAKs(UserToken token, PAK[] paks)
	throws RemoteException;
    public IDStatus deletePAKs(UserToken token, String[] pakIDs)
	throws RemoteException;
    public String[] listPAKContainFeatures(UserToken token, String[] featureNames)
	throws RemoteException;
    public String[] listAllLicensesInPAK(UserToken token, String pakKey)
	throws RemoteException;



    //the following part is for license management APIs.


    public String asyncObtainLicense(UserToken token, LicenseRequest[] lic_reqs, boolean force, IDStatusListener listener)
	throws RemoteException;

    public String asyncObtainLicense(UserToken token, LicenseRequest[] lic_reqs, boolean force, String listenerId)
	throws RemoteException;
   
    /**
     * Create and read return LicenseStatus while write and delete return IDStatus. Devices, PAKs
     * and license lines use the same split between their own status type and IDStatus.
     */
    public LicenseStatus createLicenses(UserToken token, String[] licenseIDs)
	throws RemoteException;
    public LicenseStatus readLicenses(UserToken token, String[] licIDs)
	throws RemoteException;
    public IDStatus writeLicenses(UserToken token, License[] licenses)
	throws RemoteException;
    public IDStatus deleteLicenses(UserToken token, String[] licenseIDs)
	throws RemoteException;
    public LicenseStatus getLicensesOnDevice(UserToken token, String deviceID)
	throws RemoteException;

    public String asyncDeployLicenses(UserToken token, String[] licenseIDs, IDStatusListener listener)
	throws RemoteException;

    public String asyncDeployLicenses(UserToken token, String[] licenseIDs, String listenerId)
	throws RemoteException;

    /**
     * rehostLicense, initRehostLicense, revokeLicenseForRehost and obtainLicenseForRehost each
     * take one RehostRequest. Only obtainLicenseForRehost returns IDStatus; the other three return
     * a single Status.
     */
    public Status rehostLicense(UserToken token, RehostRequest rehostRequest)
	throws RemoteException;
    public Status resendLicense(UserToken token, String licenseID)
	throws RemoteException;
    public IDStatus reObtainLicense(UserToken token, String licenseID)
	throws RemoteException;

    public String asyncAnnotateLicenses(UserToken token, String[] licIDs, String[] attrPairs, IDStatusListener listener)
	throws RemoteException;

    public String asyncAnnotateLicenses(UserToken token, String[] licIDs, String[] attrPairs, String listenerId)
	throws RemoteException;

    public Status initRehostLicense(UserToken token, RehostRequest rehoseRequest)
	throws RemoteException;
    public Status revokeLicenseForRehost(UserToken token, RehostRequest rehoseRequest)
	throws RemoteException;

    public IDStatus obtainLicenseForRehost(UserToken token, RehostRequest rehoseRequest)
	 throws RemoteException;

    /**
     * getRehostInfo takes a batch of RMA device IDs, while getRehostableSKUsByDevice below takes
     * one.
     */
    public RehostInfoStatus getRehostInfo(UserToken token, String[] rmaDeviceIDs)
	throws RemoteException;
    public RehostableSKUStatus getRehostableSKUsByDevice(UserToken token, String rmaDeviceID)
	    throws RemoteException;

    public LicLineStatus createLicenseLines(UserToken token, String[] licenseLineIDs)
	throws RemoteException;
    public LicLineStatus readLicenseLines(UserToken token, String[] licenseLineIDs)
	throws RemoteException;
    public IDStatus writeLicenseLines(UserToken token, LicenseLine[] liclines)
	throws RemoteException;
    public IDStatus deleteLicenseLines(UserToken token, String[] licenseLineIDs)
	throws RemoteException;
    public LicLineStatus getLicenseLinesByLicense(UserToken token, String licenseIDs)
	throws RemoteException;
    public LicLineStatus getLicenseLinesOnDevice(UserToken token, String deviceID)
	throws RemoteException;

    public String asyncDeployLicenseLines(UserToken token, String[] liclineIDs, IDStatusListener listener)
	throws RemoteException;

    public String asyncDeployLicenseLines(UserToken token, String[] liclineIDs, String listenerId)
	throws RemoteException;

    public String asyncAnnotateLicenseLines(UserToken token, String[] liclineIDs, String[] attrPairs, IDStatusListener listener)
	throws RemoteException;

    public String asyncAnnotateLicenseLines(UserToken token, String[] liclineIDs, String[] attrPairs, String listenerId)
	throws RemoteException;

    /**
     * Returns a concrete HashSet, which is serialized whole across RMI. The result has no defined
     * order, and entries equal under ExpiredLicense's equals and hashCode appear once.
     */
    public HashSet<ExpiredLicense> listExpiredLicenseLines(UserToken token)
	throws RemoteException;

    public ExpiringLicenseStatus listExpiringLicenses(UserToken token, int daysLeft)
	throws RemoteException;

    //the following part is for folder management APIs
    public Status createFolder(UserToken token, String folderName)
	throws RemoteException;
    /**
     * Folder calls mirror the device-group calls: create, rename and delete act on one name and
     * return Status, while batch membership changes return IDStatus.
     */
    public Status renameFolder(UserToken token, String folderName, String newFolderName)
	throws RemoteException;
    public Status deleteFolder(UserToken token, String folderName)
	throws RemoteException;
    public String[] listAllFolders(UserToken token)
	throws RemoteException;
    public IDStatus addPAKsToFolder(UserToken token, String[] pakIDs, String folderName)
	throws RemoteException;
    public IDStatus removePAKsFromFolder(UserToken token, String[] pakIDs, String folderName)
	throws RemoteException;

    //the following part is for report APIs
    public Status generateReport(UserToken token, ReportSubject subject, DeviceFilter filter)
	throws RemoteException;

    /**
     * This is the only method that returns ReportStatus. It takes the same ReportSubject as
     * generateReport plus an OutputFormat; generateReport returns only a Status.
     */
    public ReportStatus readReport(UserToken token, ReportSubject subject, OutputFormat format)
	throws RemoteException;

   //the following part is for user management APIs.

    public UserInfo createUser(UserToken token, String userName, String password)
	throws RemoteException;
    /**
     * The overload above takes no UserInfo.Role.
     */
    public UserInfo createUser(UserToken token, String userName, String password, UserInfo.Role role)
	throws RemoteException;
    /**
     * deleteUser and writeUserInfo report their outcome as a boolean rather than a Status.
     */
    public boolean   deleteUser(UserToken token, String userName)
	throws RemoteException;
    public String[]  listAllUsers(UserToken token)
	throws RemoteException;
    /**
     * One overload takes only the token; the next also takes a userName.
     */
    public UserInfo  readUserInfo(UserToken token)
	throws RemoteException;
    public UserInfo  readUserInfo(UserToken token, String userName)
	throws RemoteException;
    public boolean   writeUserInfo(UserToken token, UserInfo userInfo)
	throws RemoteException;
    public String[] getAssociatedActions(UserToken token, String roleName) 
	throws RemoteException;


    //the following part is for resource access control management APIs
    public String[] getUserAccessListFromDevice(UserToken token, String deviceID)
	throws RemoteException;
    /**
     * Access lists are read per device, PAK or group as arrays of user names. Add and remove calls
     * return the status type of that resource: PAKStatus, GroupStatus or DeviceStatus. A whole
     * list can be cleared only for a group or a device, and that returns Status.
     */
    public String[] getUserAccessListFromPAK(UserToken token, String pakKey)
	throws RemoteException;
    public String[] getUserAccessListFromGroup(UserToken token, String groupName)
	throws RemoteException;
    public PAKStatus addUserToPAKAccessList(UserToken token, String pakKey, String[] userNames)
	throws RemoteException;
    public PAKStatus removeUserFromPAKAccessList(UserToken token, String pakKey, String[] userNames)
	throws RemoteException;
    public Status removeAccessListFromGroup(UserToken token, String groupName)
	throws RemoteException;
    public Status removeAccessListFromDevice(UserToken token, String deviceID)
	throws RemoteException;
    public GroupStatus addUserToGroupAccessList(UserToken token, String groupName, String[] userNames)
	throws RemoteException;
    public GroupStatus removeUserFromGroupAccessList(UserToken token, String groupName, String[] userNames)
	throws RemoteException;
    public DeviceStatus addUserToDeviceAccessList(UserToken token, String deviceId, String[] userNames)
	throws RemoteException;
    public DeviceStatus removeUserFromDeviceAccessList(UserToken token, String deviceId, String[] userNames)
	throws RemoteException;


    //the following part is about how to set up a notification channel and register/deregister notification listeners
    public boolean registerNotificationListener(UserToken token, NotificationListener listener)
            throws RemoteException;

    /**
     * Alternative to passing a NotificationListener object; deregisterNotificationListener has the
     * same two forms, and all four calls return boolean.
     */
    public boolean registerNotificationListener(UserToken token, String X733listener)
            throws RemoteException;

    public boolean deregisterNotificationListener(UserToken token, NotificationListener listener)
            throws RemoteException;

    public boolean deregisterNotificationListener(UserToken token, String X733listener)
            throws RemoteException;

    /**
     * Takes only the token, with no address argument; the enable and disable calls both return
     * boolean.
     */
    public boolean enableNotificationByEmail(UserToken token)
	    throws RemoteException;
    public boolean disableNotificationByEmail(UserToken token)
	    throws RemoteException;


    /**
     * The read and purge calls both take an int days count.
     */
    public AuditTrail[] readAuditTrailRecords(UserToken token, int days)
	    throws RemoteException;

    public Status purgeAuditTrailRecords(UserToken token, int days)
	    throws RemoteException;


    //The following part is for policy management APIs

    public PolicyStatus createPolicy(UserToken token, String name, SKUFilter skuFilter, DeviceFilter deviceFilter)
	throws RemoteException;
    /**
     * Policies are addressed by name in readPolicy, deletePolicy and asyncExecutePolicy, while
     * writePolicy takes a whole Policy object.
     */
    public PolicyStatus readPolicy(UserToken token, String name)
	throws RemoteException;
    public Status writePolicy(UserToken token, Policy policy)
	throws RemoteException;
    public Status deletePolicy(UserToken token, String name)
	throws RemoteException;
    public String[] listAllPolicies(UserToken token)
	throws RemoteException;
    /**
     * listFilteredDevices and listFilteredSKUs take the same DeviceFilter and SKUFilter types that
     * createPolicy takes.
     */
    public String[] listFilteredDevices(UserToken token, DeviceFilter filter)
	throws RemoteException;
    public SKUIdentifier[] listFilteredSKUs(UserToken token, SKUFilter filter)
	throws RemoteException;

    public String asyncExecutePolicy(UserToken token, String name, IDStatusListener listener)
	throws RemoteException;

    public String asyncExecutePolicy(UserToken token, String name, String listenerId)
	throws RemoteException;

    public String[] enumerateDeviceFilterAttribute(UserToken token, Policy.DeviceAttribute attrName)
	throws RemoteException;
    public String[] enumerateSKUFilterAttribute(UserToken token, Policy.SKUAttribute attrName)
	throws RemoteException;

    /**
     * Both connectivity checks return a single Status; the device check targets one device ID.
     */
    public Status checkCiscoPortalConnection(UserToken token)
	throws RemoteException;

    public Status checkDeviceConnection(UserToken token, String deviceID)
	throws RemoteException;

    /**
     * Keyed by Schedule.ClmTask, which unregisterScheduler also takes. The DiscoverySchedule
     * overload below has no task parameter, and unregisterDiscoveryScheduler takes only the token.
     */
    public Status registerScheduler(UserToken token, Schedule.ClmTask task, Schedule schedule, boolean repeat)
	throws RemoteException;

    public Status unregisterScheduler(UserToken token, Schedule.ClmTask task)
	throws RemoteException;

    public Schedule[] listScheduler(UserToken token)
	throws RemoteException;

    /**
     * Unlike isSDKVersionSupported, this call needs a token.
     */
    public  Version getVersion(UserToken token)
	throws RemoteException;

    public IDStatus fetchRequestIDStatus(UserToken token, String requestID)
	throws RemoteException;

    public DiscoverySetting[] getDiscoverySettings(UserToken token)
	throws RemoteException;

    public Status transferRMADeviceLicenses(UserToken token, String oldDeviceID, String newDeviceID, boolean strictMode)
	throws RemoteException;

    public DeviceStatus getActiveRMADevices(UserToken token)
	throws RemoteException;

    public  Status registerScheduler(UserToken token, DiscoverySchedule schedule)
	throws RemoteException;

    public Status unregisterDiscoveryScheduler(UserToken token)
	throws RemoteException;

    public IDStatus getDeviceIdsWithUnDeployedLicenses(UserToken token, String licenseId)
            throws RemoteException;

    public IDStatus getPAKIdsWithUnDeployedLicenses(UserToken token, String LicenseId)
            throws RemoteException;
}
