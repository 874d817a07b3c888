/*
 * Installs and uninstalls application software on a router's service-engine modules, repairs the
 * module static route, and gives the GUI the version, package and language choices read from
 * per-application XML descriptors. Catalog queries go through getSoftwareModuleObject, which picks
 * a descriptor file from the application name and parses it. The version, package and language
 * methods then walk from version to installer to the supported-modules text. An install first
 * loads the ServiceEngineModule inside a short SAL transaction and corrects the static route and
 * module IP settings. SRE-type engines then get one router CLI, retried with each local IP address
 * as the file server; other modules are handed to BackgroundOperationThread. Both paths set the
 * module mode in CPSettings, share the local FTP server that ModuleApplicationUtil starts and
 * CPProtocolHelper stops, and in preview mode only build PreviewResults.
 */
package com.cisco.cp.gui.modules.model.service;

import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ModuleApplicationIF;
import com.cisco.cp.engine.common.dao.ModuleApplicationUtil;
import com.cisco.cp.engine.common.dao.ServiceEngineIF;
import com.cisco.cp.engine.common.datamodel.ModuleApplication;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.CLIPreviewResult;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Configlet;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.gui.common.util.CPUICommunityUtils;
import com.cisco.cp.gui.common.util.CPUIDeviceUtils;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.modules.model.service.util.InstallerInformation;
import com.cisco.cp.gui.modules.model.service.util.LanguageInformation;
import com.cisco.cp.gui.modules.model.service.util.MandatoryFiles;
import com.cisco.cp.gui.modules.model.service.util.Module;
import com.cisco.cp.gui.modules.model.service.util.ModuleSoftwareInfoDigisterParser;
import com.cisco.cp.gui.modules.model.service.util.ModuleVersion;
import com.cisco.cp.gui.modules.model.service.util.PackageFile;
import com.cisco.cp.gui.modules.model.service.util.SupportedLanguages;
import com.cisco.cp.gui.modules.view.beans.CUEModuleLanguageBean;
import com.cisco.cp.gui.modules.view.beans.ModuleApplicationActionBean;
import com.cisco.cp.gui.modules.view.beans.ModuleConfigurationBean;
import com.cisco.cp.gui.modules.view.beans.ModuleIPAddressConfigurationBean;
import com.cisco.cp.logger.CPPLogger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * This class contains various methods which are used by module components of GUI
 */
public class ModuleApplicationActionService implements ModuleApplicationIF,
		ServiceEngineIF {

	private static final CPPLogger logger = new CPPLogger(
			"com.cisco.cp.gui.common.model.service.ModuleApplicationActionService");

	/**
	 * This method parst the XML file using digester to fetch the list of
	 * supported versions for particular modulename
	 * 
	 * @param seName
	 * @param applicationName
	 * @return List - list of supported versions
	 * @throws Exception
	 */
	public static List<String> getAllSupportedVersions(String seName,
			String applicationName) throws Exception {
		// Callers always get a list back, never null: it stays empty for the "other" choice and
		// for applications with no descriptor file.
		List<String> allVersionList = new ArrayList<String>();
		// The comparison ignores case, so "Other", as listed by getAllAllowedISMSMApplications,
		// also short-circuits here.
		if (applicationName.equalsIgnoreCase("other"))
			return allVersionList;

		Module module = getSoftwareModuleObject(applicationName);
		// return empty list
		if (module == null) {
			return allVersionList;
		}
		// Versions are reported in descriptor order, because the outer loop keeps the order of
		// getAllModuleVersions.
		List<ModuleVersion> versionList = module.getAllModuleVersions();
		for (ModuleVersion mVersion : versionList) {
			// get all installer file to check its supported or not
			List<InstallerInformation> installerInfoList = mVersion
					.getAllInstallerInformation();
			for (InstallerInformation inInfo : installerInfoList) {
				String supportedModule = inInfo.getSupportedModules();
				logger.debug("All support modules type for the version "
						+ mVersion.getVersionNumber() + " are = "
						+ supportedModule);
				// This is a substring test, not an equality test. An seName of "AB" matches
				// supported-modules text "XAB,CD". A version is added once for each matching
				// installer, so a version with two matching installers appears twice.
				if (supportedModule.indexOf(seName) > -1)
					allVersionList.add(mVersion.getVersionNumber());
			}
		}
		// special handling for ISM/SM issue
		if ((seName.equals("SM-SRE-700-K9") || seName.equals("SM-SRE-900-K9") || seName
				.equals("ISM-SRE-300-K9"))) {
			// Don't add for CUE and SRSV modules to avoid unnecessary confusion
			if (!applicationName.equals("Cisco Unity Express")
					&& !applicationName
							.equals("Survivable Remote Site Voicemail"))
				allVersionList.add("Other");
		}
		// For the three engine names listed above, a synthetic "Other" entry is appended after
		// every descriptor version, except for the two CUE-based application names.
		return allVersionList;
	}

	/**
	 * This method takes ModuleApplicationActionBean object as imput parameter
	 * and return object by adding list of mandatory files and install file name
	 * as of sleected version and application
	 * 
	 * @param ModuleApplicationActionBean
	 * @return ModuleApplicationActionBean after adding all mandatory file and
	 *         select install file name
	 * 
	 * @throws Exception
	 */
	public ModuleApplicationActionBean getPackageFile(Object obj)
			throws Exception {
		// The argument must be a ModuleApplicationActionBean, or the cast throws
		// ClassCastException; the same bean is filled in and returned.
		ModuleApplicationActionBean mBean = (ModuleApplicationActionBean) obj;
		Module module = getModuleFromApplicatonName(mBean);
		List<ModuleVersion> versionList = null;
		List<String> noMandatoryFiles = new ArrayList<String>();
		// With no descriptor, pkgFile is set to empty and the mandatory list to an empty list.
		// This keeps selections left over from an earlier call from surviving.
		if (module != null)
			versionList = module.getAllModuleVersions();
		else {
			versionList = null;
			mBean.setPkgFile("");
			mBean.setAllMandatoryFile(noMandatoryFiles);
			return mBean;
		}

		// The loop does not stop at the first version whose number matches. If a descriptor
		// repeats a version number, a later matching entry overwrites what an earlier one set.
		for (ModuleVersion mVersion : versionList) {
			if (mVersion.getVersionNumber().equals(mBean.getApplicationVersion())) {
				List<InstallerInformation> installerInfoList = mVersion
						.getAllInstallerInformation();
				for (InstallerInformation inInfo : installerInfoList) {
					String supportedModule = inInfo.getSupportedModules();
					// Only the first installer whose supported-modules text contains the engine
					// name is used; the break below ends the installer loop for this version.
					if (supportedModule.indexOf(mBean.getSeName()) > -1) {
						MandatoryFiles mFiles = inInfo.getMandatoryFile();
						List<PackageFile> pkgFileList = mFiles
								.getAllPackageFile();
						List<String> allMandatoryPkgFiles = new ArrayList<String>();
						for (PackageFile pkgFile : pkgFileList) {
							// Files flagged as the package file go to pkgFile, and every other
							// file goes to the mandatory list. If several are flagged, the last
							// one wins. If none is flagged, pkgFile keeps whatever value the bean
							// already had.
							if (pkgFile.isPackageFile()) {
								mBean.setPkgFile(pkgFile.getName());
							} else {
								allMandatoryPkgFiles.add(pkgFile.getName());
							}
						}
						mBean.setAllMandatoryFile(allMandatoryPkgFiles);
						break;
					}

				}
			}
		}
		// When no version or installer matches, the bean comes back unchanged, including any
		// earlier pkgFile and mandatory files.
		return mBean;
	}

	/**
	 * A non-empty applicationOtherName takes precedence. For example, applicationName "Other" with
	 * other-name set to an AXP name loads the AXP descriptor, while an empty or null other-name
	 * falls back to applicationName.
	 */
	private static Module getModuleFromApplicatonName(
			ModuleApplicationActionBean mBean) throws Exception {
		Module module;
		if (mBean.getApplicationOtherName() != null
				&& !mBean.getApplicationOtherName().equals(""))
			module = getSoftwareModuleObject(mBean.getApplicationOtherName());
		else
			module = getSoftwareModuleObject(mBean.getApplicationName());
		return module;
	}

	/**
	 * This method parses the xml file using digester and construct the module
	 * object
	 * 
	 * @param applicationName
	 *            - application name , like cue,VMSS etc
	 * @return Module - all details of module object
	 * @throws Exception
	 */
	private static Module getSoftwareModuleObject(String applicationName)
			throws Exception {
		// Maps the application name to one descriptor file. All checks are exact matches, except
		// AXP and the voicemail application, which also match any name containing their text.
		String xmlFile = null;
		if ("Cisco Unity Express".equals(applicationName)) {
			xmlFile = "CUEModuleSoftwareInformation.xml";
		} else if ("Video Management and Storage System"
				.equals(applicationName)
				|| "Cisco Foundation".equals(applicationName)) {
			xmlFile = "ArgusModuleSoftwareInformation.xml";
		} else if (("Application eXtension Platform")
				.equals(applicationName)
				|| applicationName.indexOf("Application eXtension Platform") > -1) {
			xmlFile = "AXPModuleSoftwareInformation.xml";

		} else if ("Cisco IPVS".equals(applicationName)) {
			xmlFile = "PanoModuleSoftwareInformation.xml";
		} else if ("Cisco Wide Area Application Services"
				.equals(applicationName)) {
			xmlFile = "WAASModuleSoftwareInformation.xml";
		} else if ("Integrated Storage System".equals(applicationName)) {
			xmlFile = "ISSModuleSoftwareInformation.xml";
		} else if ("Cisco SRE-V Software".equals(applicationName)) {
			xmlFile = "GalaticaModuleSoftwareInformation.xml";
		} else if (applicationName.contains("Survivable Remote Site Voicemail")) {
			xmlFile = "SRSVCUEModuleSoftwareInformation.xml";
		} else {
			// An unrecognised name yields null instead of an exception. getAllSupportedVersions
			// and getPackageFile turn that null into empty results.
			return null;
		}
		// Each call builds a new parser for the chosen file, and getModule supplies the parsed
		// tree.
		ModuleSoftwareInfoDigisterParser parser = new ModuleSoftwareInfoDigisterParser(
				xmlFile);
		return parser.getModule();
	}

	/**
	 * This method validates the direcotry path provided in the input parameter.
	 * 
	 * @param dirName
	 *            - absolute path of directory
	 * @throws CPException
	 */
	public static void isValidDirectory(String dirName) throws CPException {
		// Returns normally only when the path exists and is a directory. A missing path or a plain
		// file raises CPException with a localized message that includes dirName.
		File file = new File(dirName);
		if (file.exists() && file.isDirectory())
			return;
		String message = ExceptionHandlerUtil.getL10NMessage(
				"BusinessLogic_ErrorMessages", "packagedirdoesnotexists",
				new Object[] { dirName });
		throw new CPException(message);
	}

	/**
	 * This method fetches package file (installer) for the version provided
	 * from the xml which is using for digester parsing. This method only used
	 * when language file is required while doing installation/upgrade for CUE
	 * module using URL.
	 * 
	 * @param mBean
	 * @return String install pkg file
	 * @throws CPException
	 */
	public static String getLanguageInstallerPackagFile(
			ModuleApplicationActionBean mBean) throws CPException {
		String languagePkgInstaller = null;
		Module module = null;
		try {
			// Unlike getPackageFile, this lookup always uses applicationName and ignores
			// applicationOtherName.
			module = getSoftwareModuleObject(mBean.getApplicationName());
		} catch (Exception e) {
			// Any parse failure is rewrapped as a CPException that carries only the original
			// message text.
			throw new CPException(e.getMessage());
		}
		List<ModuleVersion> versionList = module.getAllModuleVersions();
		for (ModuleVersion mVersion : versionList) {
			if (mVersion.getVersionNumber()
					.equals(mBean.getApplicationVersion())) {
				List<InstallerInformation> installerInfoList = mVersion
						.getAllInstallerInformation();
				for (InstallerInformation iInfo : installerInfoList) {
					if (iInfo.getSupportedModules().indexOf(mBean.getSeName()) > -1) {
						MandatoryFiles mFiles = iInfo.getMandatoryFile();
						List<PackageFile> pkgFileList = mFiles
								.getAllPackageFile();
						// This scans every file of the installer, including the one flagged as the
						// package file. The first name containing "vm-lang" is returned.
						for (PackageFile pkgFile : pkgFileList) {
							languagePkgInstaller = pkgFile.getName();
							if (languagePkgInstaller.contains("vm-lang")) {
								return languagePkgInstaller;
							}
						}
						// The break statements limit the search to the first matching installer of
						// the first matching version. When nothing is found there, control drops
						// to the exception below.
						break;
					}
				}
				break;
			}
		}
		throw new CPException(
				"Cisco Unity Express language installers file not found.");
	}

	/**
	 * This method parses the XML using digester and get all languages which are
	 * freagged as supported languages for that particular version.
	 * 
	 * @param obj
	 * @return ModuleApplicationActionBean
	 * @throws Exception
	 */
	public static ModuleApplicationActionBean getAllLanguageFiles(Object object)
			throws Exception {
		ModuleApplicationActionBean mBean = (ModuleApplicationActionBean) object;
		// applicationOtherName takes precedence here, so the language list comes from the same
		// descriptor getPackageFile used.
		Module module = getModuleFromApplicatonName(mBean);
		List<ModuleVersion> versionList = module.getAllModuleVersions();
		for (ModuleVersion mVersion : versionList) {
			if (mVersion.getVersionNumber()
					.equals(mBean.getApplicationVersion())) {
				List<InstallerInformation> installerInfoList = mVersion
						.getAllInstallerInformation();
				for (InstallerInformation iInfo : installerInfoList) {
					// The first installer whose supported-modules text contains the engine name
					// supplies both the maximum language count and the language list.
					if (iInfo.getSupportedModules().indexOf(mBean.getSeName()) > -1) {
						SupportedLanguages sLanguages = iInfo
								.getSupportedLanguages();
						mBean.setNoOfLanguagesSupported(sLanguages
								.getMaxSupportedLanguages());
						List<LanguageInformation> lInformationList = sLanguages
								.getAllLanguages();
						// Each descriptor language becomes a new CUEModuleLanguageBean that copies
						// the request bean's OID. The list replaces any earlier language list on
						// the bean.
						List<CUEModuleLanguageBean> allSupportedLanguages = new ArrayList<CUEModuleLanguageBean>();
						for (LanguageInformation lInfo : lInformationList) {
							CUEModuleLanguageBean cueBean = new CUEModuleLanguageBean();
							cueBean.setOid(mBean.getOid());
							cueBean.setSku(lInfo.getSku());
							cueBean.setName(lInfo.getName());
							cueBean.setId(lInfo.getId());
							cueBean.setLanguageFileName(lInfo.getFileName());
							cueBean.setCode(lInfo.getCode());
							allSupportedLanguages.add(cueBean);
						}
						mBean.setAllLanguageFiles(allSupportedLanguages);
						return mBean;
					}
				}
				// When the version matches but no installer does, the bean is returned untouched,
				// and later entries with the same version number are never examined.
				return mBean;
			}
		}
		return mBean;
	}

	/**
	 * This zero-length array gives List.toArray a runtime type of Command[]. Being empty, it makes
	 * toArray allocate a new array sized to the list.
	 */
	private static final AbstractCommand[] EMPTY_CMD = new Command[0];

	/**
	 * Only probes whether the local FTP server can start for the chosen directory and package. On
	 * success the server is stopped again right away. On failure the original exception is
	 * rethrown, unless an install on a discovered router is found, which gets a more specific
	 * message.
	 */
	public void checkFTPService(Object object) throws CPTransportException {
		ModuleApplicationActionBean mBean = (ModuleApplicationActionBean) object;
		ModuleApplication mApplication = new ModuleApplication();
		mApplication.setDirectory(mBean.getPackageDirectory());
		mApplication.setPackageFile(mBean.getPkgFile());

		try {
			ModuleApplicationUtil.startFTPServer(mApplication);
		} catch (CPTransportException e) {

			// check whether another install on a discovered device is using the local FTP server
			List devices = CPDeviceManager.getInstance().getAllRouters();
			boolean installGoingOn = false;
			// With no routers known, the search is skipped and the original transport exception
			// propagates unchanged.
			if (devices != null && devices.size() > 0) {
				for (Object obj : devices) {
					CPCommonDevice device = (CPCommonDevice) obj;
					// Null entries in the router list are skipped instead of failing the scan.
					if (device == null) {
						continue;
					}
					String ipAddress = device.getHostIPAddress();
					// Only routers in the discovered state are asked whether any of their modules
					// has an install in progress. The first such router ends the scan.
					if (CPUICommunityUtils.inDiscoveredState(ipAddress)) {
						if (ApplicationModuleHelperUtil
								.isInstallGoingOnInAnyModule(CPUIDeviceUtils
										.getDeviceByIP(ipAddress))) {
							installGoingOn = true;
							break;
						}
					}
				}
				if (installGoingOn) {
					throw new CPTransportException(
							"FTP server running in local machine is in use. If any other install operation using \"Local machine\" option is going on from CCP, then you must wait until that operation is complete in order to use this option for install. Else, please close the external FTP server to use this option.");
				}
			}
			throw e;

		}

		// Stopping the server right after a successful start keeps this method a check only. The
		// real install starts the server again when it needs it.
		CPProtocolHelper.stopFTPServer();
	}

	/**
	 * This method configures the application module and then installs the
	 * application on it.
	 * 
	 * @param actionObj
	 *            - install details of the application
	 * @param moduleObj
	 *            - configuration of the module
	 * @throws CPException
	 */
	public Object performApplicationInstallation(ModuleApplicationActionBean actionObj,
			ModuleConfigurationBean moduleObj) throws CPException {
		// Non-preview form: module configuration and install are both carried out, not previewed.
		return performApplicationInstallation(actionObj,moduleObj, false);
	}

	public Object performApplicationInstallation(ModuleApplicationActionBean actionObj,
			ModuleConfigurationBean moduleObj, boolean isPreview) throws CPException {
		List<PreviewResult> results = null;
		Object moduleResult = null;
		try {
			// Outside preview, a module configuration failure is only logged and the install still
			// goes ahead. In preview, a CPException propagates, while any other exception is
			// swallowed and leaves moduleResult null.
			moduleResult = (new ModuleConfigurationService()).ConfigAppModule(moduleObj, isPreview);
		} catch (CPException e) {
			logger.debug("exception in app install persist" + e);
			if (isPreview) {
				throw e;
			}
		} catch (Exception e) {
			logger.debug("exception in app install persist" + e);
		}
		// The install step runs after module configuration, through the Object-based overload,
		// with the same preview flag.
		Object actionResult = performApplicationInstallation(actionObj, isPreview);
		// Preview output lists the module configuration result first and the install result
		// second. Outside preview, results was never assigned, so the caller receives null.
		if (isPreview) {
			results = new ArrayList<PreviewResult>();
			results.add((PreviewResult) moduleResult); 
			results.add((PreviewResult) actionResult); 
			return PreviewResultUtil.combineResults(results.toArray(new PreviewResult[0]));
		} else {
			// this path doesn't sound good right now, returning null
			return results;
		}
	}


public Object performApplicationInstallation(Object actionObj)
		throws CPException {
	// Non-preview form of the Object-based install.
	return performApplicationInstallation(actionObj, false);
}

	/**
	 * This method will return true/false based on comparision between module IP
	 * configuration and last configuration done for that module. This method is
	 * only supporting for ISM SM modules only.
	 * 
	 * @param seEngine
	 * @param ipBean
	 * @return
	 */
	private boolean hasModuleIPConfigurationChanged(ServiceEngine seEngine,
			ModuleIPAddressConfigurationBean ipBean) {
		// Checks address, gateway and mask in that order, and the first difference decides. The
		// bean values must be non-null because equals is called on them; a null engine value
		// counts as changed. External values are compared only when the bean supports them.
		// Example: equal primary values, bean external address set and engine external address
		// null gives true.
		boolean ipChanged = false;

		if (!ipBean.getModuleIPAddress().equals(seEngine.getModuleIPAddress()))
			ipChanged = true;
		else if (!ipBean.getModuleDefaultGateway().equals(
				seEngine.getModuleDefaultGateway()))
			ipChanged = true;
		else if (!ipBean.getModuleSubnetmask().equals(
				seEngine.getModuleSubnetMask()))
			ipChanged = true;
		// external IP matching
		else if (ipBean.isSupportExternalIPConfiguration()) {
			if (ipBean.getModuleExternalIPAddress() == null
					&& seEngine.getModuleExternalIPAddress() == null) {
				ipChanged = false;
			} else if (ipBean.getModuleExternalIPAddress() != null
					&& seEngine.getModuleExternalIPAddress() == null) {
				ipChanged = true;
			} else if (ipBean.getModuleExternalIPAddress() == null
					&& seEngine.getModuleExternalIPAddress() != null) {
				ipChanged = true;
			} else if (!ipBean.getModuleExternalIPAddress().equals(
					seEngine.getModuleExternalIPAddress())
					|| !ipBean.getModuleExternalSubnetmask().equals(
							seEngine.getModuleExternalSubnetmask())) {
				ipChanged = true;
			}
		}
		return ipChanged;
	}

	public Object performApplicationInstallation(Object object,
			boolean isPreview) throws CPException {
		// Preview results from the route fix, the IP configuration and the install command are
		// collected here in that order.
		List<PreviewResult> results = new ArrayList<PreviewResult>();
		ModuleApplicationActionBean mBean = (ModuleApplicationActionBean) object;
		CPNetworkEntity dev = UIUtils.getDevice();
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// The transaction is opened only to read the ServiceEngineModule. It is stopped both in
		// the catch and in the finally, so on failure stopTransaction runs twice, and on success
		// the finally alone closes it.
		sal.startTransaction();
		ServiceEngineModule seModule = null;
		try {
			seModule = getServiceEngineModule(dev, mBean.getSeName(), mBean
					.getInterfaceName());
		} catch (CPException e) {
			logger
					.fatal(
							"Exception occured while retriving Service Engine Module data model",
							e);
			sal.stopTransaction();
			throw e;
		} finally {
			// No need to store any further info to DB,
			// as after this operation is done we will be performing the rediscovery
			sal.stopTransaction();
		}
		// seModule is non-null here, because getServiceEngineModule either returns a match or
		// throws.
		ServiceEngine seEngine = seModule.getServiceEngine();
		ModuleConfigurationService configService = new ModuleConfigurationService();
		ModuleIPAddressConfigurationBean ipBean = mBean
				.getIpConfigBean();

		// check whether the module IP configuration is same
		// if not, should update them from GUI itself
		// first add module static route and then configure the module IP
		// configuration
		if (ipBean.getModuleIPAddress().equals(seEngine.getModuleIPAddress())) {
			// When the bean's IP address equals the stored one, the IP configuration step is told
			// not to add a route. Any route repair is done separately through
			// hasCorrectRouteConfigured.
			ipBean.setAddRoute(false);
			// hosted by has configured different route instead of module ip
			// address, making sure the route is corrected for the module IP
			if (!hasCorrectRouteConfigured(mBean)) {
				// Preview collects the route preview, which is null when no route change is
				// needed. Otherwise the route commands are persisted immediately, before the IP
				// address step.
				if (isPreview) {
					results.add(updateModuleStaticRoute(seEngine,true));
				} else {
					updateModuleStaticRoute(seEngine,false);
				}
			}
		}

		// if module is SRE-V, we don't configure the module IP address
		if (!mBean.getApplicationName().equalsIgnoreCase("Cisco SRE-V Software")) {
			// configuring the module IP address if they are differnt from earlier configuration
			// be specifically check if the IP address is different or not
			if (hasModuleIPConfigurationChanged(seEngine, ipBean)) {
				// The IP address is pushed only when hasModuleIPConfigurationChanged finds a
				// difference, so a re-install with identical settings sends no IP commands.
				if (isPreview) {
					results.add((PreviewResult) configService.configureModuleIPAddress(ipBean, true));
				} else {
					configService.configureModuleIPAddress(ipBean,false);
				}
			}
		}

		// performing module installation using the CLI
		CPCommonModule module = ApplicationModuleHelperUtil
				.getCPCommonModule(seModule);
		ModuleApplication mApplication = new ModuleApplication();
		mApplication.setDevice(dev);
		mApplication.associateServiceEngineModule(seModule);
		if (mBean.getApplicationName().equalsIgnoreCase(
				"Survivable Remote Site Voicemail")) {
			// The voicemail application is installed under the CUE application name. Every later
			// name check, such as language handling and the CUE install branch, therefore treats
			// it as CUE.
			mApplication.setApplicationName("Cisco Unity Express");
		} else {
			mApplication.setApplicationName(mBean.getApplicationName());
		}
		mApplication.setApplicationVersion(mBean.getApplicationVersion());
		// set appropriate install option - 0 for local, 1 for ftp and 2 for http
		if (mBean.getInstallOption() == 0) {
			// only local option requires package directory
			mApplication.setDirectory(mBean.getPackageDirectory());
			// Only the local option (0) carries the package directory and file; the remote options
			// leave them unset on the model.
			mApplication.setPackageFile(mBean.getPkgFile());
			mApplication.setInstallOption(0);
		} else {
			// The remote options copy the URL and credentials. Any option value other than 0 or 1
			// is treated as 2.
			mApplication.setUrl(mBean.getUrl());
			mApplication.setUsername(mBean.getUsername());
			mApplication.setPassword(mBean.getPassword());
			if (mBean.getInstallOption() == 1) {
				mApplication.setInstallOption(1);
			} else {
				mApplication.setInstallOption(2);
			}
		}
		// Mandatory files and the hard-drive configuration type are copied for every install
		// option.
		mApplication.setAllMandatoryFiles(mBean.getAllMandatoryFile());
		mApplication.setHardDriveConfigType(mBean.getHdConfigType());

		if ("Cisco Unity Express".equals(mApplication.getApplicationName())) {
			// The selected languages are split into two parallel lists, IDs and file names, that
			// keep the same order. getAppInstallationCmdForSRE and getCUEInstallCommand read the
			// IDs.
			List<CUEModuleLanguageBean> cueLanguageBean = mBean
					.getSelectedCUELanguages();
			List<String> allSelectedLanguageIds = new ArrayList<String>();
			List<String> allSelectedLanguageFiles = new ArrayList<String>();
			for (CUEModuleLanguageBean cueLanguage : cueLanguageBean) {
				allSelectedLanguageIds.add(cueLanguage.getId());
				allSelectedLanguageFiles.add(cueLanguage.getLanguageFileName());
			}
			mApplication.setAllLanguageFiles(allSelectedLanguageFiles);
			mApplication.setAllLanguageIds(allSelectedLanguageIds);
		}

		// Every candidate local address is tried in turn as the file-server address the module
		// downloads from.
		List<String> ipAddressList = ModuleApplicationUtil.getAllIPAddress();
		// SRE-type engines are installed with one interactive CLI sent to the router. Every other
		// engine takes the module-side path further below.
		if (seEngine.isTransformersServiceEngine()) {
			if (isPreview) {
				// just send the commands, instead of executing them.
				String ipAddr = "<ftp_server_ip>";
				// The preview shows a real address only when exactly one candidate exists;
				// otherwise it keeps the placeholder text.
				if (ipAddressList != null && ipAddressList.size() == 1) {
					ipAddr = ipAddressList.get(0);
				}
				InteractiveCommandValues cmds = getAppInstallationCmdForSRE(ipAddr, mApplication);
				results.add(getPreviewResultFromCmd(cmds, seEngine.getDevice()));
				// Preview returns here, so no FTP server is started and nothing is sent to the
				// device.
				return PreviewResultUtil.combineResults(results.toArray(new PreviewResult[0]));
			}
			// the local install option needs the internal FTP server
			boolean internalFTP = false;
			// Only the local option needs the internal FTP server. A failure to start it is
			// logged, internalFTP stays false, and the CLI attempts still run.
			if (mApplication.getInstallOption() == 0) {
				try {
					ModuleApplicationUtil.startFTPServer(mApplication);
					internalFTP = true;
				} catch (Exception e) {
					logger.debug(e.getMessage());
				}
			}
			// Each pass sends the install CLI with one candidate address. The loop ends with a
			// break on success, or with a DataAccessException once the addresses run out.
			Iterator<String> ipAddressItr = ipAddressList.iterator();
			while (ipAddressItr.hasNext()) {
				// construct installation command
				String ipAddress = ipAddressItr.next();
				InteractiveCommandValues invCommand = getAppInstallationCmdForSRE(
						ipAddress, mApplication);
				// construct installation command completed
				invCommand.setMaxWaitingTime(120);
				ModuleApplicationUtil
						.logCommand(mApplication.getDevice(), invCommand);
				TransportResult installCLIResult = CPDeviceHelper
						.getInstance().sendCLIConfigCommands(
								(CPCommonDevice) mApplication.getDevice(),
								new InteractiveCommandValues[] { invCommand },
								false, true);
				// A null transport result stops the FTP server, and the communication failure is
				// then reported through constructAndThrowException.
				if (installCLIResult == null) {
					logger
							.error("ISM/SM install CLI transport result is null.");
					CPProtocolHelper.stopFTPServer();
					// no other information is available
					ModuleApplicationUtil.constructAndThrowException(
							mApplication.getApplicationName(),
							"modulecommunicationfailed");
				} else if (installCLIResult.getResultCode() == 0) {
					// check for the presence of any connectivity and
					// interactive command failure
					boolean isValidOuput = false;
					// A zero result code does not prove that the download happened, so the raw
					// interactive output is inspected.
					InteractiveCommandResults[] invResults = installCLIResult
							.getInteractiveCommandResult();
					if (invResults != null && invResults.length > 0
							&& invResults[0] != null) {
						String result = invResults[0].getRawCommandOutput();
						if (result != null && !result.trim().equals("")) {
							logger
									.error("ISM/SM installation interactive CLI output result = "
											+ result);
							// The output is lower-cased so that the lower-case patterns below
							// match whatever casing the device prints.
							result = result.toLowerCase();
							// installtion CLI for ISM/SM has completed.
							// we need to closely analyze the output to check for FTP connectivity
							// and installation success
							if (!result
									.contains("%error: couldn't")
									&& !result
											.contains("installation aborted")) {
								if (mApplication.getInstallOption() == 2) {
									if (result.contains("loading")
											|| result
													.contains("proceeding with installation")) {
										logger
												.error("Found required output pattern in transport result. Interactive command is successful");
										isValidOuput = true;
									}
								} else {
									if (result.contains("[ok")
											&& result.contains("bytes]")) {
										logger
												.error("Found required output pattern in transport result. Interactive command is successful");
										isValidOuput = true;
									}
								}
							}
							// installation CLI has completed with exception.
							if (!isValidOuput) {
								logger
										.error("Installer cli exeuction failed. Trying with next IP address.");
								// On the last candidate address the FTP server is stopped and the
								// error message is tailored to the install option. With more
								// addresses left, control falls through to the log below and
								// continues.
								if (!ipAddressItr.hasNext()) {
									// the CLI transport still shows as success but doesn't
									// mean the installation has finished
									logger
											.error("No more IP address found. Hence throwing exception.");
									CPProtocolHelper.stopFTPServer();
									String message = "The required files for install could not be downloaded.";
									if (mApplication.getInstallOption() == 0) {
										message += " Please check if all the required files are available in selected directory.";
									} else if (mApplication.getInstallOption() == 1) {
										message += " Please check if FTP server is configured properly and all required files are available for download.";
									} else {
										message += " Please check if HTTP server is configured properly and all required files are available for download.";
									}
									throw new DataAccessException(message);
								}
							} else {
								// module application installation completed
								// successfully using this IP address and indicates
								// that the all required files have been transferred
								// hence breaking from the loop
								break;
							}
						}
					}
					// Reached when the output is missing or empty, or when it was invalid and more
					// addresses remain. On the last address, the final check at the end of the
					// loop throws.
					logger
							.error("Application installation CLI execution failed using the IP address = "
									+ ipAddress
									+ ". Either the interactive result object is null or empty or the CLI output is null or empty.");
					if (ipAddressItr.hasNext())
						continue;
				} else {
					// CLI transport has come with error. the error can be because of
					// FTP connectivity error, information about this failure is added
					// to result description
					boolean hasAnyFTPConnectionError = false;
					// A non-zero result code is checked for FTP connectivity patterns. Any
					// CPTransportException raised in this block is logged and rethrown by the
					// catch below.
					try {
						ModuleApplicationUtil.isTransportFailureDueToConnectivity(
								installCLIResult, module.getDisplayName());
						// CLI transport failed due to some other reason
						String result = installCLIResult
								.getResultDescription();
						logger
								.error("Module application installation failed using the IP address = "
										+ ipAddress
										+ ".Failure transport result\n"
										+ result);
						// The first connectivity pattern found decides the outcome. With more
						// addresses, the loop moves on; on the last address, a host-not-reachable
						// DataAccessException is thrown.
						for (String ftpErrorPattern : ModuleApplicationIF.FTP_CONNECTIVITY_PATTERN) {
							if (result.indexOf(ftpErrorPattern) > -1) {
								logger
										.error(ftpErrorPattern
												+ " exception occured while performing the "
												+ "ftp operation. checking for the next IP address");
								if (!ipAddressItr.hasNext()) {
									logger
											.error("No more IP address found. Hence throwing exception.");
									CPProtocolHelper.stopFTPServer();
									String message = ExceptionHandlerUtil
											.getL10NMessage(
													"DataAccess_ErrorMessages",
													"hostnotreachablefrommodule",
													new Object[] {
															mApplication
																	.getApplicationName(),
															seEngine
																	.getServiceEngineName() });
									throw new DataAccessException(message);
								} else {
									hasAnyFTPConnectionError = true;
								}
								break;
							}
						}
						if (hasAnyFTPConnectionError) {
							logger
									.error("Exception occured while performing the ftp operation. continuing with next IP address");
							continue;
						} else {
							logger
									.error("Install CLI transport result is set as failed.");
							// A failure that matches no connectivity pattern is reported as a
							// communication failure instead of being retried with another address.
							ModuleApplicationUtil.constructAndThrowException(
									mApplication.getApplicationName(),
									"modulecommunicationfailed");
						}

					} catch (CPTransportException e) {
						logger
								.fatal(
										"ISM/SM install CLI transport result is null.",
										e);
						throw e;
					} finally {
						// in case of exception, connectivity/CLI issue, the FTP
						// server will be always there. So it has to stopped
						if (!hasAnyFTPConnectionError) {
							logger
									.error("Stopping the ftp server as the hasAnyFTPConnectionError is set to "
											+ hasAnyFTPConnectionError);
							CPProtocolHelper.stopFTPServer();
						}
					}
				}
				// This is the fallback for a pass that neither broke, continued nor threw. For
				// example, with one candidate whose output was empty, the log above is written and
				// this check throws.
				if (!ipAddressItr.hasNext()) {
					logger
							.error("No more IP address found. Hence throwing exception.");
					CPProtocolHelper.stopFTPServer();

					String message = ExceptionHandlerUtil.getL10NMessage(
							"DataAccess_ErrorMessages",
							"hostnotreachablefrommodule", new Object[] {
									mApplication.getApplicationName(),
									seEngine.getServiceEngineName() });
					throw new DataAccessException(message);
				}
			}
			// Reached only through the success break. The engine model records the installed name
			// and version before console monitoring starts.
			seModule.setApplicationName(mApplication.getApplicationName());
			seModule
					.setApplicationVersion(mApplication.getApplicationVersion());
			// internalFTP is handed on, so the monitoring step knows whether the local server was
			// started for this install.
			startBackgroundStatusCheckForInstall(module, seModule, internalFTP);
			// A successful non-preview SRE install returns null; progress is reported later
			// through the module mode and console monitoring.
			return null;
		} else {
			// Outside preview, this makes sure a CLI session is cached for the module before the
			// install runs. When none is cached, one is cached and its commands are cleared.
			if (!isPreview) {
				CLITransportFunctions cliTransportFunctions = CPModuleHelper
						.getCliTransportFunctions(module);
				if (cliTransportFunctions == null) {
					// CLI session cache for this module is not present, so
					// let's put it in cache and clear all commands
					ApplicationModuleHelperUtil
							.cacheSessionAndClearCommand(module,
									mApplication.getServiceEngineModule());
				}
			}

			// new AXP, WAAS, and other modules
			// Introducing special handling to perform CUE install from UI
			Object result = null;
			if (mApplication.getApplicationName().equals(
					"Cisco Unity Express")) {
				String seName = mApplication.getServiceEngineModule()
						.getServiceEngine().getServiceEngineName();
				// Only the first four SUPPORTED_FERDDO entries are compared. An engine name equal
				// to one of them takes the Freddo CUE install, and any other name takes the
				// standard CUE install.
				if (seName
						.equals(CPModuleHelperUtil.SUPPORTED_FERDDO[0])
						|| seName
								.equals(CPModuleHelperUtil.SUPPORTED_FERDDO[1])
						|| seName
								.equals(CPModuleHelperUtil.SUPPORTED_FERDDO[2])
						|| seName
								.equals(CPModuleHelperUtil.SUPPORTED_FERDDO[3])) {
					result = performFreddoCUECleanInstall(ipAddressList,
							module, mApplication, isPreview);
				} else {
					result = performCUECleanInstall(ipAddressList, module,
							mApplication, isPreview);
				}
				
			} else if (mApplication.getApplicationName().equals(
					"Video Management and Storage System")
					|| mApplication.getApplicationName().equals(
							"Cisco IPVS")
					|| mApplication.getApplicationName().equals(
							"Integrated Storage System")) {
				result = performVideoModuleCleanInstall(ipAddressList,
						module, mApplication, isPreview);
			} else if (mApplication.getApplicationName().equals(
					"Cisco Wide Area Application Services")) {
				result = performWAASModuleCleanInstall(ipAddressList,
						module, mApplication, isPreview);
			} else if (mApplication.getApplicationName().equals(
					"Application eXtension Platform")
					|| mApplication.getApplicationName().indexOf(
							"Application eXtension Platform") > -1) {
				result = performAXPModuleCleanInstall(ipAddressList,
						module, mApplication, isPreview);
			}
			
			// The preview combines any route and IP previews collected above with the install
			// command preview, in that order.
			if (isPreview) {
				results.add((PreviewResult) result);
				return PreviewResultUtil.combineResults(results.toArray(new PreviewResult[0]));
			} else {
				return null;
			}
		}
	}

	/**
	 * Builds the router CLI for one candidate address. The address is stored on mApplication
	 * before the CLI text is built from it, so each call overwrites the previous address. The
	 * reply pairs chosen depend on the application name.
	 */
	private InteractiveCommandValues getAppInstallationCmdForSRE(
			String ipAddress, ModuleApplication mApplication) {
		mApplication.setReachableHostIPAddress(ipAddress);
		String installerCLI = ModuleApplicationUtil
				.getISMSMModuleInstallCLI(mApplication);
		InteractiveCommandValues invCommand = new InteractiveCommandValues();
		if (mApplication.getApplicationName().equals(
				"Cisco Wide Area Application Services")) {
			// The WAAS install gets " force" appended, and only the "#" prompt is answered, with
			// an empty reply.
			installerCLI = installerCLI + " force";
			invCommand.setCommand(installerCLI);
			invCommand.setReplyPair(new String[] { "#" }, "", 1);
		} else if (mApplication.getApplicationName().equals(
				"Cisco Unity Express")) {
			Iterator<String> languageIds = mApplication.getAllLanguageIds()
					.iterator();
			// The CUE language reply starts with a space followed by the comma-joined IDs. IDs a,
			// b and c give " a,b,c"; with no IDs the reply is a single space.
			StringBuilder builder = new StringBuilder(" ");
			while (languageIds.hasNext()) {
				builder.append(languageIds.next());
				if (languageIds.hasNext()) {
					builder.append(",");
				}
			}
			logger.debug("Constructed CUE languages prompt input = ::"
					+ builder.toString() + "::");
			invCommand.setCommand(installerCLI);
			invCommand.setReplyPair(
					INSTALLATION_CONFIRMATION_PROMPT,
					"yes", 1);
			invCommand.setReplyPair(CUE_LANGUAGE_SELECTION, builder.toString(),
					1);
			invCommand.setReplyPair(
					CUE_LANGUAGE_CONFIRMATION_PROMPT, "y", 1);
		} else if (mApplication.getApplicationName().equals("Other")) {
			// only the 'ok' prompt is answered
			installerCLI = installerCLI + " " + "force";
			invCommand.setCommand(installerCLI);
			invCommand.setReplyPair(new String[] { "ok", "OK" }, "", 1);
		} else {
			// Every remaining application answers only the installation confirmation prompt, with
			// "yes".
			invCommand.setCommand(installerCLI);
			invCommand.setReplyPair(
					INSTALLATION_CONFIRMATION_PROMPT,
					"yes", 1);
		}
		logger.debug("Installer CLI for the IP address = " + ipAddress
				+ " is ==> " + installerCLI);
		return invCommand;
	}

	/**
	 * This method will return service engine module object
	 * 
	 * @param dev
	 * @param seName
	 * @param interfaceName
	 * @return
	 * @throws CPException
	 */
	private static ServiceEngineModule getServiceEngineModule(
			CPNetworkEntity dev, String seName, String interfaceName)
			throws CPException {
		// Returns the first module whose engine name and interface name both match exactly. When
		// nothing matches, it throws CPException with a localized message that includes the
		// interface name.
		List seModuleList = ModuleServiceHelper.getDataModels(
				ServiceEngineModule.class.getName(), dev);
		ServiceEngineModule seModule;
		ServiceEngine seEngine;
		for (Object seObject : seModuleList) {
			seModule = (ServiceEngineModule) seObject;
			seEngine = seModule.getServiceEngine();
			if (seEngine.getServiceEngineName().equals(seName)
					&& seEngine.getInterfaceName().equals(interfaceName))
				return seModule;
		}
		String message = ExceptionHandlerUtil.getL10NMessage(
				"DataAccess_ErrorMessages", "sedatamodelretrivefailed",
				new String[] { interfaceName });
		throw new CPException(message);
	}

	/**
	 * This method will return list string which contains all the applicational
	 * allowed for ISM/SM module
	 * 
	 * @return
	 */
	public static List<String> getAllAllowedISMSMApplications(String seName) {
		// Returns a fixed menu for each recognised engine name. The two smaller engines and the
		// 700 model share the CUE, voicemail, AXP and Other entries, the 900 model omits CUE, and
		// any other name gets an empty list.
		List<String> allApplicationNames = new ArrayList<String>();
		if (seName.equals("ISM-SRE-300-K9")
				|| seName.equals("ISM-SRE-400-K9")) {
			allApplicationNames.add("Cisco Unity Express");
			allApplicationNames.add("Survivable Remote Site Voicemail");
			allApplicationNames.add("Application eXtension Platform");
			allApplicationNames.add("Other");
			logger.debug("Constructed list for the ISM module = "
					+ allApplicationNames);
		} else if (seName.equals("SM-SRE-700-K9")) {
			allApplicationNames.add("Cisco Unity Express");
			allApplicationNames.add("Survivable Remote Site Voicemail");
			allApplicationNames.add("Application eXtension Platform");
			allApplicationNames.add("Cisco Wide Area Application Services");
			allApplicationNames.add("Cisco SRE-V Software");
			allApplicationNames.add("Other");
			logger.debug("Constructed list for the SM-SRE-700-K9 module = "
					+ allApplicationNames);
		} else if (seName.equals("SM-SRE-900-K9")) {
			allApplicationNames.add("Survivable Remote Site Voicemail");
			allApplicationNames.add("Application eXtension Platform");
			allApplicationNames.add("Cisco Wide Area Application Services");
			allApplicationNames.add("Cisco SRE-V Software");
			allApplicationNames.add("Other");
			logger.debug("Constructed list for the SM-SRE-900-K9 module = "
					+ allApplicationNames);
		}
		return allApplicationNames;
	}

	/**
	 * This method implements action called for restoring the static route
	 * configuration for software modules or any selected modules.
	 * 
	 * @return
	 * @throws CPException
	 */
	public Object updateStaticRoute(Object object) throws CPException {
		// Non-preview form: the route changes are persisted.
		return updateStaticRoute(object, false);
	}

	public Object updateStaticRoute(Object object, boolean isPreview) throws CPException {
		// The argument is the module interface name. A null name returns null without touching the
		// database.
		String moduleIntf = (String) object;
		if (moduleIntf == null)
			return null;
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		// The query selects the current device's non-deleted engines on that interface. Single
		// quotes in the name are doubled so they stay inside the quoted literal.
		String dbQuery = "from " + ServiceEngine.class.getName()
				+ " where device = " + UIUtils.getDevice().getOID()
				+ " and interfacename = '" + moduleIntf.replace("'", "''")
				+ "' and isDeleted = false";
		List<ServiceEngine> seList = null;
		try {
			// A query failure is logged and handled like an empty result, so the method returns
			// null instead of throwing.
			seList = sIface.Query(dbQuery);
		} catch (Exception e) {
			logger.debug("exception getting se engine", e);
			seList = null;
		}

		if (seList == null || seList.size() == 0) {
			return null;
		}

		// Only the first matching engine is passed on for route repair.
		return updateModuleStaticRoute(seList.get(0),isPreview);
	}

	/**
	 * This method implements the uninstall action
	 * 
	 * @param mBeanObject
	 * @return
	 * @throws CPException
	 */
	public Object performApplicationUninstall(Object mBeanObject)
			throws CPException {
		// Non-preview form: the uninstall is persisted and monitored.
		return performApplicationUninstall(mBeanObject,false);
	}
	
	public Object performApplicationUninstall(Object mBeanObject, boolean isPreview) throws CPException{
		ModuleApplicationActionBean mBean = (ModuleApplicationActionBean) mBeanObject;
		// getting service engine module model from database
		CPNetworkEntity dev = UIUtils.getDevice();
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// The transaction wraps only the model lookup and is closed on both the success path and
		// the failure path.
		sal.startTransaction();
		ServiceEngineModule seModule = null;
		try {
			seModule = getServiceEngineModule(dev, mBean.getSeName(), mBean
					.getInterfaceName());
			sal.stopTransaction();
		} catch (CPException e) {
			logger
					.fatal(
							"Exception occured while retriving Service Engine Module data model",
							e);
			sal.stopTransaction();
			throw e;
		}

		// creating Moduel Application data model
		ModuleApplication mApplication = new ModuleApplication();
		// marks the module application for uninstall
		mApplication.setUninstall(mBean.isUninstall());
		mApplication.setDevice(dev);
		mApplication.associateServiceEngineModule(seModule);
		mApplication.setApplicationName(mBean.getApplicationName());
		mApplication.setApplicationVersion(mBean.getApplicationVersion());
		// The uninstall is submitted as a single CREATE command on a new ModuleApplication that
		// carries the bean's uninstall flag.
		AbstractCommand appCommnd[] = new Command[1];
		appCommnd[0] = new Command();
		appCommnd[0].setManagedResource(mApplication);
		appCommnd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		try {
			if (isPreview) {
				// Preview returns before anything is persisted or cleaned up.
				return sal.preview(appCommnd);
			}
			// Stored ModuleApplication models are deleted only after this persist succeeds. Each
			// deletion is persisted through its own DELETE command.
			sal.persist(appCommnd);
			CPCommonModule module = ApplicationModuleHelperUtil
					.getCPCommonModule(seModule);
			// cleaning up all models for that interface
			sal.startTransaction();
			// The query is scoped to the device only. The interface filter is applied in the loop,
			// and applications without a ServiceEngineModule are skipped.
			String query = "from "
					+ ModuleApplication.class.getName()
					+ " where device = "
					+ dev.getOID()
					+ " and isDeleted = false";
			List<ModuleApplication> moduleAppList = sal
					.Query(query);
			if (moduleAppList != null && moduleAppList.size() > 0) {
				for (ModuleApplication app : moduleAppList) {
					if (app.getServiceEngineModule() != null
							&& app.getServiceEngineModule().getServiceEngine()
									.getInterfaceName().equals(
											seModule.getServiceEngine()
													.getInterfaceName())) {
						// cleaning up the model for this interface
						appCommnd = new Command[1];
						appCommnd[0] = new Command();
						appCommnd[0].setManagedResource(app);
						appCommnd[0]
								.setOperationType(Command.OPERATION_TYPE.DELETE);
						sal.persist(appCommnd);
					}
				}
			}
			// The cleanup transaction is closed before monitoring starts. A CPException in between
			// is caught below, which also stops the transaction.
			sal.stopTransaction();
			// setting the module to uninstalling mode for UI to start the os
			// message check process
			startBackgroundStatusCheckForUninstall(module, seModule);
			return null;
		} catch (CPException e) {
			logger
					.fatal(
							"Exception occured while persisting the Module Application data model",
							e);
			sal.stopTransaction();
			throw e;
		}
	}

	/**
	 * This method will perform post module uninstallation operations like
	 * resuming module operations
	 * 
	 * @param module
	 * @param seModule
	 * @throws ImproperInputException
	 * @throws DatabaseException
	 */
	private void startBackgroundStatusCheckForUninstall(CPCommonModule module,
			ServiceEngineModule seModule) throws ImproperInputException,
			DatabaseException {
		// The mode is set to UNINSTALLING before connecting. A failed console connection is only
		// logged, and the mode is left as UNINSTALLING.
		CPSettings.getInstance().setCPModuleMode(module,
				CPSettings.CPMODULEMODE.UNINSTALLING);
		try {
			ApplicationModuleHelperUtil util = new ApplicationModuleHelperUtil();
			util.connectServiceModuleForConsoleMessages(module, seModule,
					ApplicationModuleHelperUtil.OP_UNINSTALL);
		} catch (Exception e) {
			logger.debug(e.getMessage());
		}
	}

	private void startBackgroundStatusCheckForInstall(CPCommonModule module,
			ServiceEngineModule seModule, boolean internalFTP)
			throws ImproperInputException, DatabaseException {
		// The mode is set to INSTALLING first. If the console connection fails, the FTP server,
		// which a local-option install may have started, is stopped so it does not stay running.
		CPSettings.getInstance().setCPModuleMode(module,
				CPSettings.CPMODULEMODE.INSTALLING);
		try {
			ApplicationModuleHelperUtil util = new ApplicationModuleHelperUtil();
			util.connectServiceModuleForConsoleMessages(module, seModule,
					ApplicationModuleHelperUtil.OP_INSTALL, internalFTP);
		} catch (Exception e) {
			logger.debug(e.getMessage());
			CPProtocolHelper.stopFTPServer();
		}
	}

	/**
	 * This method corrects the static route for the software module, either
	 * previewing or persisting the required changes.
	 * 
	 * @param seEngine
	 *            - for the software module
	 * @param isPreview
	 */
	public PreviewResult updateModuleStaticRoute(ServiceEngine seEngine, boolean isPreview)
			throws CPException {
		// An empty command list returns null in both modes. Preview returns the SAL preview
		// without persisting anything, and the persist path returns null.
		List<AbstractCommand> cmdList = getUpdateStaticRouteCmds(seEngine);
		if (!cmdList.isEmpty()) {
			ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
			if (isPreview) {
				return sal.preview(cmdList.toArray(EMPTY_CMD));
			}
			// updating the static route into database
			sal.persist(cmdList.toArray(EMPTY_CMD));
		}
		return null;
	}

	/**
	 * This method builds the commands which remove the wrong static routes of
	 * the software module and add a host route to the module IP address if it
	 * is missing.
	 * 
	 * @param seEngine
	 *            - for the software module
	 */
	public static List<AbstractCommand> getUpdateStaticRouteCmds(ServiceEngine seEngine)
			throws CPException {
		List<AbstractCommand> cmdList = null;

		List sRouteList = getAllStaticRoute(seEngine);
		cmdList = new ArrayList<AbstractCommand>();
		boolean createRoute = false;
		if (sRouteList == null || sRouteList.isEmpty()) {
			createRoute = true;
		} else {
			boolean hasCorrectRoute = false;
			StaticRoute sRoute;
			for (Object sRouteObject : sRouteList) {
				sRoute = (StaticRoute) sRouteObject;
				// Only the destination prefix is compared. A route to the module IP counts as
				// correct whatever its mask or next hop.
				if (sRoute.getDestPrefix().equals(seEngine.getModuleIPAddress())) {
					hasCorrectRoute = true;
				} else {
					AbstractCommand cmd = new Command();
					cmd.setManagedResource(sRoute);
					cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
					cmdList.add(cmd);
				}
			}
			if (!hasCorrectRoute) {
				createRoute = true;
			}
		}

		// The CREATE command is appended after every DELETE, so removals come before the new route
		// in the command list.
		if (createRoute) {
			StaticRoute route = new StaticRoute();
			route.setDevice(seEngine.getDevice());
			route.setDestPrefix(seEngine.getModuleIPAddress());
			route.setDestMask("255.255.255.255");
			route.setNextHopIntf(seEngine.getInterfaceName());
			AbstractCommand cmd = new Command();
			cmd.setManagedResource(route);
			cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
			cmdList.add(cmd);
		}
		return cmdList;
	}

	/**
	 * Fetches the non-deleted static routes on the engine's device whose next-hop interface equals
	 * the engine's interface name.
	 */
	private static List getAllStaticRoute(ServiceEngine seEngine)
			throws CPException {
		List sRouteList;
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sRouteList = sal.Query("from " + StaticRoute.class.getName()
				+ " where device = " + seEngine.getDevice().getOID()
				+ " and NEXTHOPINTF = '" + seEngine.getInterfaceName()
				+ "' and isDeleted = false");
		return sRouteList;
	}

	public static boolean hasCorrectRouteConfigured(Object object)
			throws CPException {
		ModuleApplicationActionBean mBean = (ModuleApplicationActionBean) object;
		CPNetworkEntity dev = UIUtils.getDevice();
		List seEngineList = ModuleServiceHelper.getDataModels(ServiceEngine.class
				.getName(), dev);
		ServiceEngine seEngine = null;

		if (seEngineList != null && !seEngineList.isEmpty()) {

			for (Object seEngineObject : seEngineList) {
				seEngine = (ServiceEngine) seEngineObject;
				// The first engine with a matching interface name is kept. Non-matching engines
				// reset the variable, so it is null after the loop when nothing matched.
				if (seEngine.getInterfaceName().equals(mBean.getInterfaceName())) {
					break;
				} else {
					seEngine = null;
				}
			}

			if (seEngine == null) {
				String message = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages",
						"sedatamodelretrivefailed",
						new String[] { mBean.getInterfaceName() });
				throw new CPException(message);
			}
		}

		else {
			String message = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "sedatamodelretrivefailed",
					new String[] { mBean.getInterfaceName() });
			throw new CPException(message);
		}

		if (seEngine != null) {
			// no need of static route, as this module is configured with
			// private IP address
			if (seEngine.getPrivateIPAddress() == null
					&& seEngine.getPrivateIPSubnetMask() == null) {
				List srList = getAllStaticRoute(seEngine);
				if (srList != null && !srList.isEmpty()) {
					StaticRoute sRoute;
					for (Object sRouteObject : srList) {
						sRoute = (StaticRoute) sRouteObject;
						if (!sRoute.getDestPrefix().equals(
								seEngine.getModuleIPAddress())) {
							return false;
						}
					}

					// if control reaches this part, then it means the static
					// route was configured with valid route
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method lists the package files in the selected package directory
	 * which match the selected application, stores them in the bean and
	 * returns them.
	 * 
	 * @param mBean
	 * @return
	 */
	public static List<String> checkForMultiplePackageFiles(
			ModuleApplicationActionBean mBean) {

		// The mandatory files and package file are cleared first, so a directory change never
		// keeps choices from another directory.
		List<String> noMandatoryFiles = new ArrayList<String>();
		mBean.setAllMandatoryFile(noMandatoryFiles);
		mBean.setPkgFile("");

		final String appName = mBean.getApplicationName();
		// Accepts regular files ending in ".pkg" or ".bin", where the extension check is
		// case-sensitive, and whose lower-cased name contains the application's token. "Other"
		// accepts any such file. For example, "AXP-x.pkg" passes for AXP, but "axp.PKG" fails.
		// Applications not listed, such as CUE, match nothing.
		FilenameFilter fileFilter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				File dirFile = new File(dir, name);
				if (dirFile.isDirectory()) {
					return false;
				} else {
					if (name.endsWith(".pkg") || name.endsWith(".bin")) {
						if (appName
								.equalsIgnoreCase("Other")
								|| ("Video Management and Storage System"
										.equalsIgnoreCase(appName) && name
										.toLowerCase().contains("vmss"))
								|| ("Integrated Storage System"
										.equalsIgnoreCase(appName) && name
										.toLowerCase().contains("iss"))
								|| ("Application eXtension Platform"
										.equalsIgnoreCase(appName) && name
										.toLowerCase().contains("axp"))
								|| ("Cisco Wide Area Application Services"
										.equalsIgnoreCase(appName) && name
										.toLowerCase().contains("waas"))
								|| ("Cisco SRE-V Software"
										.equalsIgnoreCase(appName) && name
										.toLowerCase().contains("sre"))) {
							return true;
						}
					}
					return false;
				}
			}
		};

		File file = new File(mBean.getPackageDirectory());
		String[] fileNames = file.list(fileFilter);
		// Arrays.asList gives a fixed-size list backed by the array, so adding to or removing from
		// it later throws UnsupportedOperationException.
		List<String> filesList = Arrays.asList(fileNames);
		mBean.setAllPackagefiles(filesList);
		return mBean.getAllPackageFiles();
	}

	/**
	 * Uses the module host names unchanged as reply prompts. The literal administrator-account
	 * text is the marker that isInstallationSuccess looks for.
	 */
	private Object performFreddoCUECleanInstall(List<String> ipAddressList,
			CPCommonModule module, ModuleApplication mApplication, boolean isPreview)
			throws DataAccessException, ImproperInputException {
		List<String> hostNameList = ModuleApplicationUtil.getModulesHostName(
				module, mApplication.getApplicationName());
		return installCUEApplication(ipAddressList, module, mApplication,
				hostNameList, "creating default administrator account", isPreview);
	}

	/**
	 * The first CUE post-install prompt is added to the host-name prompts and is also the success
	 * marker, so it receives the same fixed reply as the host prompts.
	 */
	private Object performCUECleanInstall(List<String> ipAddressList,
			CPCommonModule module, ModuleApplication mApplication, boolean isPreview)
			throws DataAccessException, ImproperInputException {
		List<String> hostNameList = ModuleApplicationUtil.getModulesHostName(
				module, mApplication.getApplicationName());
		hostNameList.add(CUE_POST_INSTALL_PROMPT[0]);
		return installCUEApplication(ipAddressList, module, mApplication,
				hostNameList, CUE_POST_INSTALL_PROMPT[0], isPreview);
	}

	/**
	 * Preview builds the AXP command with the single candidate address or the placeholder.
	 * Otherwise the install runs in the background thread with an empty post-install prompt.
	 */
	private Object performAXPModuleCleanInstall(List<String> ipAddressList,
			CPCommonModule module, ModuleApplication mApplication, boolean isPreview)
			throws DataAccessException, ImproperInputException {
		List<String> hostNameList = ModuleApplicationUtil.getModulesHostName(
				module, mApplication.getApplicationName());
		ipAddressList.iterator();
		if (isPreview) {
			String ipAddr = "<ftp_server_ip>";
			if (ipAddressList != null && ipAddressList.size() == 1) {
				ipAddr = ipAddressList.get(0);
			}
			mApplication.setReachableHostIPAddress(ipAddr);
			InteractiveCommandValues cmds = ModuleApplicationUtil
					.getAXPSoftwareInstallCMD(mApplication, hostNameList);
			return getPreviewResultFromCmd(cmds,module.getParentNE());
		} else {
			startBackgroundThreadForUpgradeFromModule(module, ipAddressList,
					"Application eXtension Platform", mApplication, hostNameList, "");
			return null;
		}

	}

	/**
	 * The returned list holds raw command outputs: element 0 for the host name and element 1 for
	 * the WCCP status. Preview parses them here. The background thread receives the same raw list
	 * as its hostNames and parses it again in getInstallCommand.
	 */
	private Object performWAASModuleCleanInstall(List<String> ipAddressList,
			CPCommonModule module, ModuleApplication mApplication, boolean isPreview)
			throws DataAccessException, ImproperInputException {
		List<String> hostAndWCCPStatusResult = ModuleApplicationUtil
				.getWAASShowHostAndWCCPStatusResults(module, mApplication
						.getApplicationName());
		ipAddressList.iterator();
		if (isPreview) {
			String ipAddr = "<ftp_server_ip>";
			if (ipAddressList != null && ipAddressList.size() == 1) {
				ipAddr = ipAddressList.get(0);
			}
			List<String> hostNameList = ModuleApplicationUtil
					.getWAASModuleHostName(hostAndWCCPStatusResult.get(0));
			Boolean wccpEnabled = ModuleApplicationUtil
					.isWCCPEnabled(hostAndWCCPStatusResult.get(1));
			mApplication.setReachableHostIPAddress(ipAddr);
			InteractiveCommandValues cmds = ModuleApplicationUtil
					.getWAASSoftwareInstallCMD(mApplication, hostNameList,
							wccpEnabled);
			return getPreviewResultFromCmd(cmds, module.getParentNE());
		} else {
		startBackgroundThreadForUpgradeFromModule(module, ipAddressList,
				"Cisco Wide Area Application Services", mApplication,
				hostAndWCCPStatusResult, "");
			return null;
		}
	}

	/**
	 * Sends a removal of downloaded files and then the install CLI as one interactive exec.
	 * Replies: "yes" to the continue prompt, one reply to the language prompt for each language ID
	 * in order, then "x". For example, IDs a and b give a, b, x. Every host-name prompt gets the
	 * same fixed reply.
	 */
	private InteractiveCommandValues getCUEInstallCommand(String ipAddress,
			ModuleApplication mApplication, List<String> hostNameList) {
		// construct installation command
		mApplication.setReachableHostIPAddress(ipAddress);
		// preparing the list to add software remove , installation command
		List<String> invClisList = new ArrayList<String>(2);
		invClisList.add("software remove downloadfiles");
		invClisList.add(ModuleApplicationUtil
				.getSoftwareInstallCLI(mApplication));
		InteractiveCommandValues invCommand = ModuleApplicationUtil
				.generateModuleExecCommands(invClisList);
		invCommand.setReplyPair(CUE_CONTINUE_CONFIRMATION, "yes", 1);
		List lIds = mApplication.getAllLanguageIds();
		for (Object id : lIds) {
			String languageId = (String) id;
			logger.debug("CUE module install language ID " + languageId);
			invCommand.setReplyPair(CUE_MODULE_LANGUAGE_PROMPT, languageId, 1);
		}
		invCommand.setReplyPair(CUE_MODULE_LANGUAGE_PROMPT, "x", 1);
		invCommand.setReplyPair(hostNameList.toArray(new String[0]),
				"\u001ex\n", 1);
		logger.debug("CUE module install interactive command timeout set to 600");

		// The waiting limit is 2100, the same value the background thread sets again on each
		// attempt.
		invCommand.setMaxWaitingTime(2100);
		// construct installation command completed
		return invCommand;
	}

	/**
	 * Same removal-then-install sequence as the CUE command, without language replies.
	 * ARGUS_POST_INSTALL_PROMPT[0] is appended to the caller's list, so the background thread's
	 * shared list gains another copy on each retried address.
	 */
	private InteractiveCommandValues getVideoInstallCommand(String ipAddress,
			ModuleApplication mApplication, List<String> hostNameList) {
		// construct installation command
		mApplication.setReachableHostIPAddress(ipAddress);
		// preparing the list to add software remove , installation command
		List<String> invClisList = new ArrayList<String>(2);
		invClisList.add("software remove downloadfiles");
		invClisList.add(ModuleApplicationUtil
				.getSoftwareInstallCLI(mApplication));
		InteractiveCommandValues invCommand = ModuleApplicationUtil
				.generateModuleExecCommands(invClisList);
		invCommand.setReplyPair(ARGUS_CONTINUE_CONFIRMATION, "yes", 1);
		hostNameList.add(ARGUS_POST_INSTALL_PROMPT[0]);
		invCommand.setReplyPair(hostNameList.toArray(new String[0]),
				"\u001ex\n", 1);
		logger
				.debug("Argus module install interactive command timeout set to 2100");
		invCommand.setMaxWaitingTime(2100);
		// construct installation command completed
		return invCommand;
	}

	/**
	 * Shared by both CUE variants. Preview builds the command with the single candidate address or
	 * the placeholder. Otherwise the background thread runs it under the CUE label with the given
	 * post-install marker.
	 */
	private Object installCUEApplication(List<String> ipAddressList,
			CPCommonModule module, ModuleApplication mApplication,
			List<String> hostNameList, String postInstallPrompt, boolean isPreview)
			throws DataAccessException, ImproperInputException {
		ipAddressList.iterator();
		if (isPreview) {
			String ipAddr = "<ftp_server_ip>";
			if (ipAddressList != null && ipAddressList.size() == 1) {
				ipAddr = ipAddressList.get(0);
			}
			InteractiveCommandValues cmds = getCUEInstallCommand(ipAddr, mApplication, hostNameList);
			return getPreviewResultFromCmd(cmds,module.getParentNE());
		} else {
		startBackgroundThreadForUpgradeFromModule(module, ipAddressList,
				"Cisco Unity Express", mApplication, hostNameList,
				postInstallPrompt);
			return null;
		}
	}
	
	/**
	 * Wraps one interactive command in a single configlet group with no SAL commands, so the
	 * preview shows only the CLI conversation.
	 */
	private PreviewResult getPreviewResultFromCmd(InteractiveCommandValues cmd, CPNetworkEntity device) {
		DeviceConfiglet [] returnConf = new DeviceConfiglet[1];
		InteractiveDeviceConfiglet installConf = new InteractiveDeviceConfiglet(device);
		installConf.setInteractiveCommand(cmd);
		returnConf[0] = installConf;
		List<Configlet[]> configlets = new ArrayList<Configlet[]>();
		configlets.add(returnConf);
		return new CLIPreviewResult(new Command[0], configlets);
	}

	/**
	 * All three video applications go to the background thread under the same video label, and
	 * getInstallCommand builds the same video command for each of them.
	 */
	private Object performVideoModuleCleanInstall(List<String> ipAddressList,
			CPCommonModule module, ModuleApplication mApplication, boolean isPreview)
			throws DataAccessException, ImproperInputException {
		ipAddressList.iterator();
		List<String> hostNameList = ModuleApplicationUtil.getModulesHostName(
				module, mApplication.getApplicationName());
		if (isPreview) {
			String ipAddr = "<ftp_server_ip>";
			if (ipAddressList != null && ipAddressList.size() == 1) {
				ipAddr = ipAddressList.get(0);
			}
			mApplication.setReachableHostIPAddress(ipAddr);
			InteractiveCommandValues cmds = getVideoInstallCommand(ipAddr, mApplication, hostNameList);
			return getPreviewResultFromCmd(cmds, module.getParentNE());
		} else {
			startBackgroundThreadForUpgradeFromModule(module, ipAddressList,
					"Video Management and Storage System", mApplication, hostNameList,
					ARGUS_POST_INSTALL_PROMPT[0]);
			return null;
		}
	}

	/**
	 * This method will start new background operation which will connect and
	 * display console messages appearing one by one
	 * 
	 * @param module
	 * @param validIPAddress
	 * @param applicationName
	 * @param app
	 * @param hostNames
	 * @param postInstallPrompt
	 * @throws ImproperInputException
	 * @throws DatabaseException
	 */
	private void startBackgroundThreadForUpgradeFromModule(
			CPCommonModule module, List<String> validIPAddress,
			String applicationName, ModuleApplication app,
			List<String> hostNames, String postInstallPrompt)
			throws ImproperInputException, DatabaseException {
		// UPGRADING is set before the thread starts, and this method returns at once. The thread
		// later sets READY and stores its outcome in the module's temporary cache.
		CPSettings settings = CPSettings.getInstance();
		settings.setCPModuleMode(module, CPSettings.CPMODULEMODE.UPGRADING);
		logger.debug("Started connecting to module to get the console dumps");
		BackgroundOperationThread thread = new BackgroundOperationThread(
				module, validIPAddress, applicationName, app, hostNames);
		thread.setPostInstallPrompt(postInstallPrompt);
		thread.start();
	}

	/**
	 * This class will start connecting to all modules with permissible input
	 * parameters, check for installation is success
	 * 
	 */
	class BackgroundOperationThread extends Thread
	{
		private CPCommonModule module = null;

		/**
		 * This label chooses the command builder and the AXP package check. It can differ from
		 * mApplication's name.
		 */
		String application = null;

		List<String> ipAddressList = null;

		ModuleApplication mApplication = null;

		/**
		 * For WAAS this holds the two raw show outputs rather than host names. Lists are stored by
		 * reference, so the video builder's additions stay visible across retries.
		 */
		List<String> hostNameList = null;

		/**
		 * Must be set through setPostInstallPrompt before start. run searches the output for its
		 * lower-cased text to confirm the install finished.
		 */
		String postInstallPrompt;

		public BackgroundOperationThread(CPCommonModule mod,
				List<String> validIPs, String appName, ModuleApplication app,
				List<String> hostNames)
		{
			this.module = mod;
			this.application = appName;
			this.ipAddressList = validIPs;
			this.mApplication = app;
			this.hostNameList = hostNames;
		}

		public void setPostInstallPrompt(String prompt)
		{
			this.postInstallPrompt = prompt;
		}

		public void run()
		{
			// Tries each address in turn and stops at the first attempt that is not an FTP
			// reachability failure, whether that attempt succeeded or not.
			Iterator<String> ipAddressItr = ipAddressList.iterator();
			TransportResult trpResult = null;
			boolean success = true;
			String opStatusMsg = null;
			while (ipAddressItr.hasNext())
			{
				String ipAddress = ipAddressItr.next();
				logger.debug("Trying to install the "
						+ mApplication.getApplicationName()
						+ " application using address = " + ipAddress);
				mApplication.setReachableHostIPAddress(ipAddress);
				try {
					InteractiveCommandValues invCommand = getInstallCommand(ipAddress);
					invCommand
							.setMaxWaitingTime(2100);
					// The local option wraps the interactive command in an FTP file-transfer
					// command run by executeFTPCommand. The remote options send the interactive
					// command directly to the module.
					if (mApplication.getInstallOption() == 0) {
						FileTransferCommand ftpCommand = ModuleApplicationUtil
								.getFileTransferCommandForISRModules(mApplication);
						ftpCommand.setInteractiveCommand(invCommand);
						trpResult = ModuleApplicationUtil.executeFTPCommand(
								module, ftpCommand);
					} else {
						InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
						invCommands[0] = invCommand;
						trpResult = CPModuleHelper.getInstance(module)
								.sendCLIInteractiveCommands(module, invCommands);
					}
				} catch (Exception e) {
					// any failure while talking to the module is reported as a communication failure
					opStatusMsg = ExceptionHandlerUtil.getL10NMessage(
							"DataAccess_ErrorMessages",
							"modulecommunicationfailed", new Object[] { mApplication
									.getApplicationName() });
					success = false;
				}
				// An FTP failure with addresses left moves to the next address. On the last
				// address, the host-not-reachable message is set and success becomes false.
				boolean hasAnyFTPFailure = isFailureDueToFTPReachability(trpResult);
				if (hasAnyFTPFailure) {
					// if iterator still has more IP address then try again
					if (!ipAddressItr.hasNext()) {
						opStatusMsg = ExceptionHandlerUtil.getL10NMessage(
								"DataAccess_ErrorMessages",
								"hostnotreachablefrommodule",
								new Object[] {
										mApplication.getApplicationName(),
										module.getDisplayName() });
						success = false;
					}
					logger.error("Previous installation using the ip address "
							+ ipAddress + " failed.");
				} else {
					// no FTP failure, installtaion CLI has returned error message saying
					// that certain files have to mandatorily included in package
					break;
				}
			}
			// In case of AXP needs special handling
			if (application.equals("Application eXtension Platform")) {
				try {
					checkForPackageErrors(trpResult);
				} catch (Exception e) {
					opStatusMsg = e.getMessage();
					success = false;
				}
			}
			// Runs only if no earlier step failed. isInstallationSuccess throws on any failure,
			// and its message becomes the status text.
			if (success) {
				try {
					isInstallationSuccess(trpResult, mApplication
							.getApplicationName(), postInstallPrompt);
				} catch(Exception e) {
					opStatusMsg = e.getMessage();
					success = false;
				}
			}
			// An extra CUE step runs only after an otherwise successful install of a version that
			// isChristi2OrAboveVersion accepts. If it fails, the CLI connector is closed and the
			// cached transport-functions entry is removed.
			if (success && application.equals("Cisco Unity Express") && ApplicationModuleHelperUtil.isChristi2OrAboveVersion(mApplication.getApplicationVersion())) {
				// specific handling for CUE Christi2 and above
				success = ApplicationModuleHelperUtil.doCUEChristi2Specialhandling(module, mApplication.getServiceEngineModule());
				if (!success) {
					CPModuleHelper.closeCLITransportConnector(module);
					module.removeTempCache("_cpcd._CACHE_TRANSPORT_FUNCTIONS");
				}
			}
			// Guarantees a message for every failure, using the generic communication-failure text
			// when no step supplied one.
			if (!success && opStatusMsg == null)
			{
				opStatusMsg = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages",
						"modulecommunicationfailed", new Object[] { mApplication
								.getApplicationName() });
			}
			// unlock the module form non-responsive state - fianly complete
			logger.debug("connect finished, now refresh");
			// On success the message is replaced by fixed success text and rediscovery is started
			// with the cached interface name. A refresh error is only logged and does not change
			// success.
			if (success) {
				opStatusMsg = "Install operation completed successfully";
				// refresh the module
				try {
					CPSettings.getInstance().setCPModuleMode(module,
							CPSettings.CPMODULEMODE.REFRESHING);
					ApplicationModuleHelperUtil.performModuleRediscovery(module
							.getRootNE(), (String) module
							.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME"));
				} catch (Exception e) {
					logger.debug("Could not refresh the module:" + e.getMessage());
				}
			}
			logger.debug("connect finished, reset mode");
			try {
				// To make sure next refresh can succeed, we change the state from:refreshing -> ready
				// and not refresing -> installing
				CPSettings.getInstance().setCPModuleMode(module, CPSettings.CPMODULEMODE.READY);
				logger.debug("mode:" + CPSettings.getInstance().getCPModuleMode(module));
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
			// The outcome flag and message are published under these two cache keys for whoever
			// reads the module's last operation status.
			module.addTempCache("_cpcm._CACHE_LAST_OP_STATUS", new Boolean(success));
			module.addTempCache("_cpcm._CACHE_LAST_MODULE_OP_MESSAGE", opStatusMsg);
		}

		/**
		 * Picks the builder by application label. The WAAS branch parses the raw show outputs
		 * carried in hostNameList, and a label that matches no branch yields null.
		 */
		private InteractiveCommandValues getInstallCommand(String ipAddress)
		{
			if (application.equals("Cisco Unity Express"))
				return getCUEInstallCommand(ipAddress, mApplication,
						hostNameList);
			else if (application.equals("Application eXtension Platform"))
				return ModuleApplicationUtil.getAXPSoftwareInstallCMD(
						mApplication, hostNameList);
			else if (application
					.equals("Cisco Wide Area Application Services")) {
				List<String> newHostNameList = ModuleApplicationUtil
						.getWAASModuleHostName(hostNameList.get(0));
				Boolean wccpEnabled = ModuleApplicationUtil
						.isWCCPEnabled(hostNameList.get(1));
				return ModuleApplicationUtil.getWAASSoftwareInstallCMD(
						mApplication, newHostNameList, wccpEnabled);
			} else if (application
					.equals("Video Management and Storage System")
					|| application.equals("Cisco IPVS")
					|| application.equals("Integrated Storage System"))
				return getVideoInstallCommand(ipAddress, mApplication,
						hostNameList);
			else
				return null;
		}

		/**
		 * Returns true only for a non-null result with a non-zero code whose description contains
		 * one of the FTP connectivity patterns. The error log is written for every non-zero
		 * result, including results that are not FTP failures.
		 */
		private boolean isFailureDueToFTPReachability(TransportResult trResult)
		{
			if (trResult != null)
			{
				if (trResult.getResultCode() == 0)
					return false;
				String result = trResult.getResultDescription();
				logger
						.error("Module application installation failed due to FTP connectivity failure. "
								+ "Result description = " + result);
				if (result == null || result.trim().equals(""))
					return false;
				else
				{
					for (String ftpErrorPattern : ModuleApplicationIF.FTP_CONNECTIVITY_PATTERN)
					{
						if (result.indexOf(ftpErrorPattern) > -1)
							return true;
					}
				}
			}
			return false;
		}

		/**
		 *
		 * @param trpResult
		 * @param applicationName
		 * @param modulePostInstallPrompt
		 * @throws DataAccessException
		 */
		private void isInstallationSuccess(TransportResult trpResult,
				String applicationName, String modulePostInstallPrompt)
				throws DataAccessException
		{
			// update the module post install prompt to lowercase for better
			// comparision
			modulePostInstallPrompt = modulePostInstallPrompt.toLowerCase();
			// A zero code requires a non-null first interactive output that contains the
			// post-install prompt, compared case-insensitively. A missing prompt is reported with
			// the timed-out key, and missing output or a non-zero code with the
			// communication-failure key.
			if (trpResult.getResultCode() == 0)
			{
				// installation command executed with positive result
				// checking whether the installation has really happened
				InteractiveCommandResults[] invResults = trpResult
						.getInteractiveCommandResult();
				if (invResults == null || invResults.length == 0
						|| invResults[0] == null)
				{
					// couldn't find any output out of CLI output
					logger
							.error("Either interactive command result object is null || empty || 0th element is null");
					ModuleApplicationUtil.constructAndThrowException(
							applicationName, "modulecommunicationfailed");
				}
				String result = invResults[0].getRawCommandOutput();
				if (result == null)
				{
					logger
							.error("Module application installation failed. Result description = "
									+ result);
					// no information is available
					ModuleApplicationUtil.constructAndThrowException(
							applicationName, "modulecommunicationfailed");
				}
				result = result.toLowerCase();
				if (result.indexOf(modulePostInstallPrompt) == -1)
				{
					logger
							.error("Module application installation failed. Result description = "
									+ result);
					ModuleApplicationUtil.constructAndThrowException(
							applicationName, "moduleappinstallationtimedout");
				}
				logger
						.debug("Module application installation successful. Result description = "
								+ result);
			}
			else
			{
				String result = trpResult.getResultDescription();
				logger
						.error("Module application installation failed. Result description = "
								+ result);
				ModuleApplicationUtil.constructAndThrowException(
						applicationName, "modulecommunicationfailed");
			}
		}

		/**
		 * Does nothing for a null result or an empty description. Otherwise the description, not
		 * the raw output, is searched case-sensitively: any listed AXP error text throws "Invalid
		 * Package File.", and a missing-file text throws "Package file not found". The check runs
		 * even when the result code is zero.
		 */
		private void checkForPackageErrors(TransportResult trResult)
				throws DataAccessException
		{
			if (trResult != null)
			{
				String result = trResult.getResultDescription();
				// AXP package error patterns
				String APP_PACKAGE_ERROS[] = new String[] {
						"Package signature validation failed",
						"ERROR get_pkg_list",
						"The version of the base image installed on this system is not compatible"
								+ " with the package that is being installed",
						"Please update the base image installed before continuing.",
						"Nothing to do!" };
				logger
						.error("Module application installation failed due to Invalid Package."
								+ " Result description = " + result);
				if (result == null || result.trim().equals(""))
					return;
				else
				{
					for (String pkgErrorPattern : APP_PACKAGE_ERROS)
					{
						if (result.indexOf(pkgErrorPattern) > -1)
							throw new DataAccessException(
									"Invalid Package File.");
					}
					if (result.indexOf("Can not find package file") > -1)
						throw new DataAccessException("Package file not found");
				}
			}
		}
	}

}
