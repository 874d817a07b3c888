/*
 * Builds the view beans that describe each service-engine module of the current device, and
 * applies IP, hypervisor, VLAN, reload, reset and refresh changes to those modules' data models.
 * getAllModules reads the non-deleted ServiceEngineModule records inside one
 * ServiceAccessInterface transaction. For each module it fills a ModuleConfigurationBean through
 * updateModuleProperties, getIPConfigurationBen, readVlanConf and setHypervisorinfo. The write
 * methods each start a transaction, pick the ServiceEngine bound to the bean's interface name and
 * change it. They wrap the changes in UPDATE, CREATE or DELETE Commands, then either preview them
 * and roll back, or persist them and stop the transaction. Reload and reset set the module mode to
 * RELOADING and attach a console listener. Refresh runs on its own thread and leaves its outcome
 * in the module's temp cache, where getModuleBackgroundOperationStatus reads it once and then
 * clears it.
 */
package com.cisco.cp.gui.modules.model.service;

import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.AXPModule;
import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.common.datamodel.GalaticaModule;
import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.MGF;
import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.datamodel.SwitchingModule;
import com.cisco.cp.engine.common.datamodel.WAASModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.video.datamodel.ISSPostInstall;
import com.cisco.cp.engine.video.datamodel.PanoPostInstall;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.engine.security.util.IPAddress;
import com.cisco.cp.engine.security.util.Netmask;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.modules.view.beans.ModuleConfigurationBean;
import com.cisco.cp.gui.modules.view.beans.ModuleIPAddressConfigurationBean;
import com.cisco.cp.gui.modules.view.beans.StatusBean;
import com.cisco.cp.gui.modules.view.beans.VlanListBean;
import com.cisco.cp.logger.CPPLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no per-instance state besides the inner thread's bean; every method reaches the device
 * through UIUtils.getDevice() and the database through the ServiceAccessInterface singleton, so
 * all calls act on whichever device UIUtils currently returns.
 */
public class ModuleConfigurationService {
	
	/**
	 * The logger category names the gui.common package rather than this class's own package, so
	 * log configuration must use this exact string to see these messages.
	 */
	final static CPPLogger logger = new CPPLogger(
	"com.cisco.cp.gui.common.model.service.ModuleConfigurationService");
	/**
	 * Zero-length array passed to List.toArray so the combined preview results come back as a
	 * PreviewResult[] for PreviewResultUtil.combineResults.
	 */
	private static final PreviewResult[] EMPTY_PREVIEW_OBJ = new PreviewResult[0];
	/**
	 * Its runtime type is Command[], so toArray(EMPTY_CMD) builds a Command[]; every command
	 * placed in the lists converted with it must therefore be a Command, or toArray throws
	 * ArrayStoreException.
	 */
	private static final AbstractCommand[] EMPTY_CMD = new Command[0];
	
    /**
     * @return List of ModuleConfigurationBeans
     * @throws CPException
     */
    public List<ModuleConfigurationBean> getAllModules() throws CPException
    {
    	// Returns one bean per non-deleted module in slot order; a module busy with an install,
    	// upgrade, reload or similar gets only its name, slot and interface, while an idle module
    	// gets the full status, IP, VLAN and hypervisor details.
    	logger.debug("=============> Service get all method invoked <===========");
    	CPNetworkEntity dev = UIUtils.getDevice();
    	List<ModuleConfigurationBean> modulesList = new ArrayList();

    	// get the service engine modules from data models module.
    	String query = "from "
    		+ ServiceEngineModule.class.getName()
    		+ " where device = " + dev.getOID()
    		+ " and isDeleted = false order by serviceEngine.slotNumber";

    	// The transaction opened here spans every query made while the beans are built, including
    	// those inside the helper methods, and the finally block below closes it on both normal
    	// return and exception.
    	ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
    	sal.startTransaction();
    	try
    	{
    	List seModulesList = sal.Query(query);
    	logger.debug("Servie Engine module list = " + seModulesList);
    	// With no modules the method returns the empty list at once; the finally block still stops
    	// the transaction.
    	if(null == seModulesList || seModulesList.isEmpty())
    	{
    		logger.debug("=============> Total # of modules available = " + modulesList.size());
    		return modulesList;
    	}

    	// iterate thru each module and update the bean accordingly.
    	for(Object seObject : seModulesList)
    	{
    		ServiceEngineModule seModule = (ServiceEngineModule) seObject;
    		ModuleConfigurationBean mBean = new ModuleConfigurationBean();
    		// The OID is set before the mode check so that even a busy module's bean can be
    		// matched back to its data model.
    		mBean.setOid(seModule.getOID());

    		// updating mode
    		CPCommonModule mod = ApplicationModuleHelperUtil.getCPCommonModule(seModule);
    		CPSettings.CPMODULEMODE  moduleMode = CPSettings.getInstance().getCPModuleMode(mod);
    		// No recorded mode means the module is idle; treating it as READY sends it through the
    		// default branch to mode 0.
    		if( moduleMode == null)
    		{
    			moduleMode = CPSettings.CPMODULEMODE.READY;
    		}

    		// Mode numbers: UPGRADING 5, UNINSTALLING 4, INSTALLING 3, REFRESHING 2, RELOADING 1,
    		// and READY or anything else 0; only 0 leads on to the full detail lookup below.
    		switch (moduleMode) {
    		case UPGRADING:
    			mBean.setModuleMode(5);
    			break;
    		case UNINSTALLING:
    			mBean.setModuleMode(4);
    			break;
    		case INSTALLING:
    			mBean.setModuleMode(3);
    			break;
    		case REFRESHING:
    			mBean.setModuleMode(2);
    			break;
    		case RELOADING:
    			mBean.setModuleMode(1);
    			break;
    		default:
    			mBean.setModuleMode(0);
    			break;
    		}
    		// A busy module is added with just name, slot and interface; its status, IP, VLAN and
    		// hypervisor fields keep the bean's defaults, and none of the later queries run for
    		// it.
    		if(mBean.getModuleMode() != 0)
    		{
    			mBean.setModuleName(seModule.getServiceEngine().getServiceEngineName());
    			mBean.setSlotNumber(seModule.getServiceEngine().getSlotNumber());
    			mBean.setInterfaceName(seModule.getServiceEngine().getInterfaceName());
    			modulesList.add(mBean);
    			continue;
    		}

    		// for Switching Modules read the module level VLAN to find out IP address
    		if(seModule instanceof SwitchingModule)
    		{
    			// Switching modules keep their address on their VLAN settings, which are looked up
    			// by the common module's OID rather than by the device OID used in the main query.
    			query = "from " + VLANSettings.class.getName()
    			+ " where device = " + mod.getOID() + " and isDeleted = false";
    			List<VLANSettings> vlanList = sal.Query(query);
    			List<VLANSettings> validVlans = new ArrayList();
    			String ip = "";
    			String mask = "";

    			// Only VLANs with a non-blank IP address count as candidates for the module
    			// address.
    			for(VLANSettings vlan : vlanList)
    			{
    				if(vlan.getIpAddress() != null && vlan.getIpAddress().trim().length() > 0)
    				{
    					validVlans.add(vlan);
    				}
    			}

    			// Exactly one candidate gives its address and subnet directly; with several, the
    			// first one that IPAddress.verifyAddress accepts against the engine's private
    			// address and mask wins; with none, ip and mask stay empty strings.
    			if(validVlans.size() == 1)
    			{
    				ip = validVlans.get(0).getIpAddress();
    				mask = validVlans.get(0).getSubnet();
    			}
    			else if(validVlans.size() > 1)
    			{
    				String moduleIP = seModule.getServiceEngine().getPrivateIPAddress();
    				String moduleMask = seModule.getServiceEngine().getPrivateIPSubnetMask();
    				// If either the private address or the private mask is null, no candidate is
    				// chosen and the module IP stays empty.
    				if(moduleIP != null && moduleMask != null)
    				{
    					try
    					{
    						for(VLANSettings validIPInList : validVlans)
    						{
    							if(IPAddress.verifyAddress(new IPAddress(moduleIP),
    									new Netmask(moduleMask),
    									new IPAddress(validIPInList.getIpAddress())))
    							{
    								ip = validIPInList.getIpAddress();
    								mask = validIPInList.getSubnet();
    								break;
    							}
    						}
    					}
    					catch(Exception e)
    					{
    						logger.debug("Exception in trying to get switch module IP"
    								+ e.getMessage());
    					}
    				}
    			}
    			// The derived address and mask are also written onto the in-memory ServiceEngine,
    			// so the getIPConfigurationBen call below reports them instead of the stored
    			// module address.
    			mBean.setModuleIP(ip);
    			seModule.getServiceEngine().setModuleIPAddress(ip);
    			seModule.getServiceEngine().setModuleSubnetMask(mask);
    		}
    		else
    		{
    			// Non-switching modules show the module address stored on their engine as is,
    			// which may be null.
    			mBean.setModuleIP(seModule.getServiceEngine().getModuleIPAddress());
    		}

    		// updating module properties
    		updateModuleProperties(seModule, mBean);

    		// set the ip configuration bean
    		ModuleIPAddressConfigurationBean ipAddressBean = getIPConfigurationBen(seModule);
    		// updateModuleProperties and getIPConfigurationBen both throw CPException when the
    		// module has no engine, which ends the whole listing; the IP bean is built after the
    		// switching branch so it picks up any VLAN-derived address.
    		mBean.setIpConfigurationBean(ipAddressBean);

    		// setting module type
    		if(seObject instanceof SwitchingModule)
    		{
    			// Module type codes: switching 7, then the first matching subclass (AXP 0, Argus
    			// 3, CUE 2, ISS 5, Pano 4, WAAS 1, Galatica 8). A transformers engine matching
    			// none of these gets 6, and anything else gets -1.
    			mBean.setSwitchingModule(true);
    			mBean.setModuleType(7);
    		}
    		else
    		{
    			mBean.setSwitchingModule(false);
    			// The instanceof tests run in a fixed order, so a module class that extends
    			// another listed class takes the code of whichever test comes first.
    			if(seObject instanceof AXPModule )
    			{
    				mBean.setModuleType(0);
    			}
    			else if (seObject instanceof ArgusModule )
    			{
    				mBean.setModuleType(3);
    			}
    			else if (seObject instanceof CUEModule)
    			{
    				mBean.setModuleType(2);
    			}
    			else if (seObject instanceof ISSModule)
    			{
    				mBean.setModuleType(5);
    			}
    			else if(seObject instanceof PanoModule)
    			{
    			    mBean.setModuleType(4);
    			}
    			else if(seObject instanceof WAASModule)
    			{
    				mBean.setModuleType(1);
    			}
    			else if (seObject instanceof GalaticaModule)
    			{
    			    mBean.setModuleType(8);
    			}
    			else if (seModule.getServiceEngine().isTransformersServiceEngine())
    			{
    			    mBean.setModuleType(6);
    			}
    			else
    			{
    			    mBean.setModuleType(-1);
    			}
    		}
    		//for vlan table
    		readVlanConf(mBean,seModule.getServiceEngine().getAllowedVlans());

    		//for hypervisor details
    		setHypervisorinfo(seModule,mBean);

    		// get the external ip
    		if(ipAddressBean.getModuleExternalIPAddress() != null )
    		{
    			// The external address exists only when getIPConfigurationBen found external
    			// configuration supported; otherwise the null becomes an empty string, so the view
    			// never receives null here.
    			mBean.setModuleExternalIP(ipAddressBean.getModuleExternalIPAddress());
    		}
    		else
    		{
    			mBean.setModuleExternalIP("");
    		}
    		
    		modulesList.add(mBean);
    	} // end of for loop
    	}
    	finally
    	{
    		// Runs whether the loop finished or threw, so the transaction is never left open by
    		// this method.
    		sal.stopTransaction();
    	}
    	logger.debug("=============> Total # of modules available = " + modulesList.size());
    	return modulesList;

    }

    /**
     * @param seModule
     * @param bean
     * @throws CPException
     */
    private void updateModuleProperties(ServiceEngineModule seModule,
    		ModuleConfigurationBean bean) throws CPException
    {
    	// Copies identity, application and address text from the module and its engine, then
    	// derives button enablement, reachability and post-install flags from the current status
    	// code. The steps must stay in this order because later ones read bean.getApplication()
    	// and installUninstallGoingOn set earlier.
    	ServiceEngine seEngine = seModule.getServiceEngine();
    	
    	// Throw an exception if seEngine is null.
    	if(seEngine == null)
    	{
    		throw new CPException("Could not found Service Engine data model");
    	}
    	bean.setInterfaceName(seEngine.getInterfaceName());
    	bean.setModuleName(seEngine.getServiceEngineName());
    	bean.setSlotNumber(seEngine.getSlotNumber());
    	bean.setStatusDetails(seModule.getStatusDetails());
    	bean.setSrevSupportedIOS(seEngine.isIsSupportMgf());
    	
    	// set the application information.
    	boolean installUninstallGoingOn = false;
    	// A null or blank application name becomes "", so bean.getApplication() is never null
    	// after this point; the later reload and status checks rely on that.
    	if(seModule.getApplicationName() != null && !seModule.getApplicationName().trim().equals(""))
    	{
    		bean.setApplication(seModule.getApplicationName());
    	}
    	else
    	{
    		bean.setApplication("");
    	}

    	if(seModule.getApplicationVersion() != null &&
    			!seModule.getApplicationVersion().trim().equals(""))
    	{
    		bean.setApplicationVersion(seModule.getApplicationVersion());
    	}
    	else
    	{
    		bean.setApplicationVersion("");
    	}

    	// to get the application name version
    	if(bean.getApplicationVersion() != null && !bean.getApplicationVersion().trim().equals(""))
    	{
    		// Display text joins a name with the version. With other name "Suite" and version
    		// "2.1" it gives "Suite, 2.1". With no other name and application "App" it gives "App,
    		// 2.1". Without a version it is just the other name, or just the application.
    		if(seModule.getApplicationOtherName() != null &&
    				!seModule.getApplicationOtherName().trim().equals(""))
    		{
    			bean.setApplicationNameWithVersion(seModule.getApplicationOtherName() +
    					", "+ seModule.getApplicationVersion());
    			bean.setApplicationOtherName(seModule.getApplicationOtherName());
    		}
    		else
    		{
    			bean.setApplicationNameWithVersion(bean.getApplication() +
    					", " + seModule.getApplicationVersion());
    			bean.setApplicationOtherName("");
    		}
    	}
    	else
    	{
    		if(seModule.getApplicationOtherName() != null &&
    				!seModule.getApplicationOtherName().trim().equals(""))
    		{
    			bean.setApplicationNameWithVersion(seModule.getApplicationOtherName());
    			bean.setApplicationOtherName(seModule.getApplicationOtherName());
    		}
    		else
    		{
    			bean.setApplicationNameWithVersion(bean.getApplication());
    			bean.setApplicationOtherName("");
    		}
    	}

    	// The unnumbered interface name is shown only when both private fields are null; if just
    	// one is null, the private address is shown even when it is the null one.
    	if(seEngine.getPrivateIPAddress() == null && seEngine.getPrivateIPSubnetMask() == null)
    	{
    		bean.setIpAddressUnnumberedInterface(seEngine.getUnnumberedInterfaceName());
    	}
    	else
    	{
    		bean.setIpAddressUnnumberedInterface(seEngine.getPrivateIPAddress());
    	}

    	bean.setTransformersServiceEngine(seEngine.isTransformersServiceEngine());

    	// based on the current state code update the buttons
    	int errorCode = seModule.getCurrentStatusCode();
    	// Status code 8 disables reload and enables reset for every kind of module, before any
    	// switching or application checks are made.
    	if(errorCode == 8)
    	{
    		bean.setEnableReload(false);
    		bean.setEnableReset(true);
    	}
    	else
    	{
    		// Switching modules can always be reset but can be reloaded only while in steady
    		// state.
    		if(seModule instanceof SwitchingModule)
    		{
    			bean.setEnableReset(true);
    			bean.setEnableReload(seModule.isSteadyState());
    		}
    		else
    		{
    			// For code 1 the stored error text is compared, ignoring case, with the localized
    			// install-in-progress and uninstall-in-progress messages for this engine name; a
    			// match disables both buttons and sets installUninstallGoingOn, which the install
    			// and status logic below also read.
    			if(errorCode == 1)
    			{
    				String error = seModule.getErrorMessage();
    				if(error == null)
    				{
    					error = "";
    				}

    				if(error.
    						equalsIgnoreCase(ExceptionHandlerUtil.getL10NMessage(
    								"OOB_ErrorMessages",
    								"sremoduleappinstallationgoingon",
    								new Object[]{seEngine.getServiceEngineName()}))
    										|| error.equalsIgnoreCase(ExceptionHandlerUtil.getL10NMessage(
    												"OOB_ErrorMessages",
    												"sremoduleappuninstallationgoingon",
    												new Object[]{seEngine.getServiceEngineName()})))
    				{
    					bean.setEnableReload(false);
    					bean.setEnableReset(false);
    					installUninstallGoingOn =true;
    				}
    				else
    				{
    					bean.setEnableReload(true);
    					bean.setEnableReset(true);
    				}
    			}
    			else 
    			{
    				// For any other code, reload is allowed when an application is present or the
    				// engine is not a transformers engine, so only an empty transformers engine
    				// has reload disabled; reset stays enabled.
    				if((bean.getApplication() != null && !bean.getApplication().equals(""))
    						|| !seEngine.isTransformersServiceEngine())
    				{
    					bean.setEnableReload(true);
    				}
    				else
    				{
    					bean.setEnableReload(false);
    				}
    				bean.setEnableReset(true);
    			}
    		}
    	}

    	// Set the application install based on the module state.
    	bean.setEnableIPConfiguration(true);
    	// Switching modules never offer application installation; they are reported Unreachable
    	// for status codes 1, 3, 4, 5, 7 and 8 and Reachable otherwise.
    	if(seModule instanceof SwitchingModule)
    	{
    		bean.setEnableApplicationInstallation(false);
    		if((errorCode == 5 || errorCode == 1 || errorCode == 4 || 
    				errorCode == 7 || errorCode == 3 || errorCode == 8))
    		{
    			bean.setStatus("Unreachable");
    		}
    		else
    		{
    			bean.setStatus("Reachable");
    		}
    	}
    	else if(errorCode == 5 || errorCode == 1
    			|| errorCode == 4 || errorCode == 7
    			|| errorCode == 3 || errorCode == 8)
    	{
    		// A transformers engine in one of these codes still allows installation unless an
    		// install or uninstall is running. It is Reachable only with no application, no
    		// running install and a code other than 8. For example, code 5 with no application
    		// gives Reachable with install enabled.
    		if(seEngine.isTransformersServiceEngine())
    		{
    			bean.setEnableApplicationInstallation(!installUninstallGoingOn);
    			if((bean.getApplication() != null &&
    					bean.getApplication().length() > 0) || installUninstallGoingOn
    					|| errorCode == 8)
    			{
    				bean.setStatus("Unreachable");
    			}
    			else
    			{
    				bean.setStatus("Reachable");
    			}
    		}
    		else
    		{
    			// Other engines in these codes can neither install nor be reached.
    			bean.setEnableApplicationInstallation(false);
    			bean.setStatus("Unreachable");
    		}
    	}
    	else
    	{
    		// Any code outside that set, for a non-switching module, means reachable with
    		// installation allowed.
    		bean.setEnableApplicationInstallation(true);
    		bean.setStatus("Reachable");
    	}

    	// Code 3 marks post-install as needed for every module kind except CUE, which instead
    	// queries its post-install records like all modules with other codes.
    	if(seModule.getCurrentStatusCode() == 3)
    	{
    		bean.setPostInstall(true);
    		if(seModule instanceof CUEModule)
    		{
    			bean.setPostInstall(getPostInstallStatusForslot(seModule));
    		}
    	}
    	else
    	{
    		bean.setPostInstall(getPostInstallStatusForslot(seModule));
    	}
    	// The raw error message and online flag are copied last, unchanged, whatever branch set
    	// the buttons.
    	bean.setErrorMessage(seModule.getErrorMessage());
    	bean.setOnline(seModule.isOnline());
    }

    /**
     * @param seModule
     * @return
     * @throws DatabaseException
     */
    private boolean getPostInstallStatusForslot(ServiceEngineModule seModule)
    throws DatabaseException
    {
    	// Returns true when at least one non-deleted post-install record exists for this module.
    	// Pano and ISS records are matched by device and by a LOCATION equal to the slot number
    	// written as a quoted string. CUE records are matched by device only, and any other module
    	// kind returns false without querying.
    	String query ="";
    	List list =null;

    	if(seModule instanceof PanoModule)
    	{
    		query = "from " + PanoPostInstall.class.getName()
    		+ " where device = " + seModule.getDevice().getOID() + " and isDeleted = false and "
    		+ "LOCATION='"+seModule.getServiceEngine().getSlotNumber()+"'";
    	}
    	else if (seModule instanceof ISSModule)
    	{
    		query = "from " + ISSPostInstall.class.getName()
    		+ " where device = " + seModule.getDevice().getOID() + " and isDeleted = false and "
    		+ "LOCATION='"+seModule.getServiceEngine().getSlotNumber()+"'";
    	}
    	else if (seModule instanceof CUEModule)
    	{
    		// These three feature identifiers are passed together to UCFeaturesUtil; if it reports
    		// them not configured, CUE post-install is false without any query.
    		List featureList = new ArrayList();
    		featureList.add(Integer.valueOf(2));
    		featureList.add(Integer.valueOf(4));
    		featureList.add(Integer.valueOf(3));

    		try
    		{
    			if(!UCFeaturesUtil.getInstance().isUCFeatureConfigured(featureList,
    					seModule.getDevice()))
    			{
    				return false;
    			}
    		}
    		catch (Exception exception)
    		{
    			// A failure of the feature check is only logged, and the method then falls through
    			// to the CUE post-install query as if the features were configured.
    			logger.debug("exception reading uc feature support",exception);
    		}
    		query = "from " + CUEPostInstall.class.getName() + " where device = " +
    		seModule.getDevice().getOID() + " and isDeleted = false";
    	}
    	else
    	{
    		return false;
    	}
    	// The query opens no transaction of its own; in getAllModules it runs inside the
    	// transaction that method holds open.
    	ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
    	list = sal.Query(query);
    	// A null or empty result means no post-install record, so false.
    	if(list != null && list.size() > 0)
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }

    /**
     * @param seModule
     * @return ModuleConfigurationBeans
     * @throws CPException
     */
    private ModuleIPAddressConfigurationBean getIPConfigurationBen(
    		ServiceEngineModule seModule) throws CPException
    		{
    	// Builds a fresh IP bean from the engine's address fields; the OID is set before the
    	// engine check, but a null engine still ends the call with CPException.
    	ModuleIPAddressConfigurationBean mIPBean
    	= new ModuleIPAddressConfigurationBean();
    	mIPBean.setOid(seModule.getOID());
    	ServiceEngine seEngine = seModule.getServiceEngine();

    	// Throw an exception if seEngine is null.
    	if(seEngine == null)
    	{
    		throw new CPException(
    		"Could not found Service Engine data model");
    	}

    	// Start updating bean values
    	mIPBean.setInterfaceName(seEngine.getInterfaceName());
    	mIPBean.setUnnumberedInterface(seEngine.getUnnumberedInterfaceName());
    	mIPBean.setUnnumberedInterfaceIPAddress(seEngine.getUnnumberedIPAddress());
    	mIPBean.setUnnumberedInterfaceSubnetmask(seEngine.getUnnumberedIPSubnetMask());
    	mIPBean.setPrivateIPAddress(seEngine.getPrivateIPAddress());
    	mIPBean.setPrivateSubnetmask(seEngine.getPrivateIPSubnetMask());
    	mIPBean.setModuleIPAddress(seEngine.getModuleIPAddress());
    	mIPBean.setModuleSubnetmask(seEngine.getModuleSubnetMask());
    	mIPBean.setModuleDefaultGateway(seEngine.getModuleDefaultGateway());
    	// The module network is computed only when both the module address and mask are non-blank,
    	// by IPAddress.getSubnet with that mask; otherwise the network field keeps the bean's
    	// default.
    	if(seEngine.getModuleIPAddress() != null && seEngine.getModuleIPAddress().trim().length() > 0 &&  
    			seEngine.getModuleSubnetMask() != null && seEngine.getModuleSubnetMask().trim().length() > 0)
    	{
    		IPAddress moduleAddr = new IPAddress(seEngine.getModuleIPAddress());
    		mIPBean.setModuleNetwork(moduleAddr.getSubnet(new Netmask(seEngine.getModuleSubnetMask())).toString());
    	}

    	// External address and mask are copied only when ServiceEngineUtil reports external
    	// configuration supported for this engine; otherwise they stay at the bean's defaults.
    	boolean enableExternalIP = ServiceEngineUtil.isExternalIPConfigurationSupported(seEngine);
    	mIPBean.setSupportExternalIPConfiguration(enableExternalIP);
    	if(enableExternalIP)
    	{
    		mIPBean.setModuleExternalIPAddress(seEngine.getModuleExternalIPAddress());
    		mIPBean.setModuleExternalSubnetmask(seEngine.getModuleExternalSubnetmask());
    	}

    	return mIPBean;
    		}

    /**
     * @param appName
     * @return
     */
    public static boolean isExternalIpConfigSupported(String appName)
    {
    	// True only for two fixed application names, compared ignoring case; appName must be
    	// non-null, or equalsIgnoreCase throws NullPointerException.
    	if(appName.equalsIgnoreCase("Video Management and Storage System")
    			|| appName.equalsIgnoreCase("Cisco Wide Area Application Services"))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }

    /**
     * @return List of Objects of type InterfaceAddressBean
     * @throws CPException
     */
    public List getAllAvailableInterfaces() throws CPException

    {
    	// Returns null, not an empty list, when the helper returns null, so callers must handle
    	// both null and empty results.
    	CPNetworkEntity dev = UIUtils.getDevice();
    	List intfAddList =
    		ModuleServiceHelper.getDataModels(InterfaceAddress.class.getName(), dev);
    	List allAvailableInterfaces = null;

    	if(intfAddList == null)
    	{
    		logger.debug("Total # of interface address beans created = "
    				+ allAvailableInterfaces);
    		return allAvailableInterfaces;
    	}

    	allAvailableInterfaces = new ArrayList(intfAddList.size());

    	// The bean class is loaded by name through reflection, so it must be on the classpath with
    	// a public no-argument constructor, String setters setInterfaceName, setInterfaceIP and
    	// setSubnetMask, and a setShutdown(boolean) setter.
    	String className = "com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean";

    	for(int iCount = 0; iCount < intfAddList.size(); ++iCount)
    	{
    		InterfaceAddress intAddress = (InterfaceAddress)intfAddList.get(iCount);

    		// Null entries in the data-model list are skipped, so the returned list can be shorter
    		// than the source list.
    		if(intAddress != null){
    			try
    			{
    				Class classDefinition = Class.forName(className);

    				Object object = classDefinition.newInstance();

    				Class createdInstance = object.getClass();

    				Class[] stringTypes = {String.class};
    				Class[] booleanType = {boolean.class};
    				Method nameMethod = createdInstance.getMethod("setInterfaceName", stringTypes);
    				// The String[] is taken as the whole varargs array, so it supplies the single
    				// argument; the interface type, not a name, is what goes into
    				// setInterfaceName.
    				nameMethod.invoke(object, new String[] {intAddress.getInterfaceType()});

    				Method ipMethod = createdInstance.getMethod("setInterfaceIP", stringTypes);
    				ipMethod.invoke(object, new String[]{intAddress.getIPAddress()});

    				Method maskMethod = createdInstance.getMethod("setSubnetMask", stringTypes);
    				maskMethod.invoke(object, new String[]{intAddress.getSubnetMask()});

    				Method shutdownMethod = createdInstance.getMethod("setShutdown", booleanType);
    				if(intAddress.isInterfaceShutdown())
    				{
    					// Reflection unboxes the Boolean to match the primitive boolean parameter
    					// of setShutdown.
    					shutdownMethod.invoke(object, Boolean.TRUE);
    				}
    				else
    				{
    					shutdownMethod.invoke(object, Boolean.FALSE);
    				}
    				allAvailableInterfaces.add(object);
    			}
    			catch(Exception exception)
    			{
    				// Any reflective failure, such as a missing class or setter, ends the whole
    				// call with a CPException carrying only the original message text.
    				throw new CPException(exception.getMessage());
    			}
    		}
    	}
    	logger.debug("Total # of interface address beans created = "
    			+ allAvailableInterfaces);

    	return allAvailableInterfaces;

    }

    public Object configureModuleIPAddress(Object beanObject)
    throws CPException{

    	// Non-preview form: the changes are persisted.
    	return configureModuleIPAddress(beanObject, false);
    }
    
    /**
     * @param seList service engine data models of the device
     * @param interfaceName interface name to match
     * @return the service engines bound to the given interface
     */
    private List filterByInterfaceName(List seList, String interfaceName)
    {
    	// Returns the ServiceEngine entries whose interface name equals interfaceName exactly
    	// (case-sensitive), in query order; a null list or null name gives an empty list, and
    	// entries of other types are skipped.
    	List matches = new ArrayList();
    	if(seList == null || interfaceName == null)
    	{
    		return matches;
    	}
    	for(Object seObject : seList)
    	{
    		if(seObject instanceof ServiceEngine
    				&& interfaceName.equals(((ServiceEngine)seObject).getInterfaceName()))
    		{
    			matches.add(seObject);
    		}
    	}
    	return matches;
    }

    public Object configureModuleIPAddress(Object beanObject, boolean isPreview)
    throws CPException{

    	// Runs up to three steps in one transaction: an optional save-config update of the module,
    	// the engine address update, and an optional reload. In preview mode each step's
    	// PreviewResult is collected and the transaction is always rolled back; otherwise each
    	// step is persisted and the transaction is stopped at the end.
    	Object retObject = null;
    	ModuleIPAddressConfigurationBean ipBean = (ModuleIPAddressConfigurationBean)beanObject;
    	CPNetworkEntity dev = UIUtils.getDevice();

    	// The transaction is started, persisted and stopped on this ServiceAccessInterface
    	// instance, while the rollbacks below are issued through UIUtils.sInterface.
    	ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
    	sIface.startTransaction();

    	String dbQuery = "from " + ServiceEngine.class.getName()
    	+ " where device = " + dev.getOID()
    	+ " and isDeleted = false";
    	logger.debug("Service Engine IP configuration DB Query = " + dbQuery);

    	boolean anyException = false;
    	List seModelList = null;
    	try
    	{
    		// Only engines bound to the bean's interface remain, and the first of them is the one
    		// changed.
    		seModelList = filterByInterfaceName(
    				ServiceAccessInterface.getInstance().Query(dbQuery), ipBean.getInterfaceName());
    	}
    	catch(CPException e)
    	{
    		anyException = true;
    		logger.fatal("Service Engine query failed", e);
    		throw e;
    	}
    	finally
    	{
    		// A failed query rolls back before the exception leaves the method, since finally runs
    		// after the rethrow.
    		if(anyException)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}
    	}

    	// throw an exception if no data model found.
    	if(seModelList == null || seModelList.isEmpty()
    			|| seModelList.get(0) == null)
    	{
    		// With no matching engine, a preview rolls back while a real run stops the
    		// transaction; either way a localized DataAccessException naming the interface is
    		// thrown.
    		if(isPreview)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}
    		else
    		{
    			sIface.stopTransaction();
    		}

    		String message =
    			ExceptionHandlerUtil.getL10NMessage(
    					"OOB_ErrorMessages",
    					"sedatamodelretrivefailed",
    					new Object[] {ipBean.getInterfaceName()});

    		throw new DataAccessException(message);
    	}

    	// retrieve the service engine data model
    	ServiceEngine seEngine = (ServiceEngine)seModelList.get(0);
    	ServiceEngineModule seModule = null;
    	List<PreviewResult> results = new ArrayList<PreviewResult>();
    	CPCommonModule module = null;
    	// if reload is requested and the module is online then
    	// switch on write memory
    	List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
    	try
    	{
    	// When a reload is requested the module model is loaded first; if it is online, its
    	// save-config flag is sent as a separate UPDATE before the engine change, so that step is
    	// previewed or persisted ahead of the address update and the reload.
    	if(ipBean.isNeedReload())
    	{

    		seModule = getModuleDataModel(seEngine);
    		module = ApplicationModuleHelperUtil.getCPCommonModule(seModule);
    		if(seModule.isOnline())
    		{
    			AbstractCommand seModuleCmd = null;
    			seModule.setSaveConfig(true);
    			seModuleCmd = new Command();
    			seModuleCmd.setManagedResource(seModule);
    			seModuleCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
    			cmdList.add(seModuleCmd);
    			if(isPreview)
    			{
    				// Each preview step adds its own PreviewResult; they are merged at the end of
    				// the method.
    				retObject = UIUtils.sInterface.preview(cmdList.toArray(EMPTY_CMD));
    				if(retObject != null && retObject instanceof PreviewResult)
    				{
    					results.add((PreviewResult)retObject);
    				}
    			}
    			else
    			{
    				sIface.persist(cmdList.toArray(EMPTY_CMD));
    			}
    		}
    	}
    	}
    	catch (CPException e)
    	{
    		// A failure in this step, including the DataAccessException or CPException from
    		// getModuleDataModel, rolls back the transaction before rethrowing.
    		UIUtils.sInterface.rollbackTransaction();
    		throw e;
    	}
    	// A new list keeps the save-config command from being sent a second time with the engine
    	// update.
    	cmdList = new ArrayList<AbstractCommand>();
    	// set the modified values to the data models.
    	// and send it to preview/persist as the case may be
    	seEngine.setUnnumberedInterfaceName(ipBean.getUnnumberedInterface());
    	// Every address field, external ones included, is overwritten from the bean without
    	// checks, so a null in the bean clears the stored value.
    	seEngine.setUnnumberedIPAddress(ipBean.getUnnumberedInterfaceIPAddress());
    	seEngine.setUnnumberedIPSubnetMask(ipBean.getUnnumberedInterfaceSubnetmask());
    	seEngine.setPrivateIPAddress(ipBean.getPrivateIPAddress());
    	seEngine.setPrivateIPSubnetMask(ipBean.getPrivateSubnetmask());
    	seEngine.setModuleIPAddress(ipBean.getModuleIPAddress());
    	seEngine.setModuleSubnetMask(ipBean.getModuleSubnetmask());
    	seEngine.setModuleDefaultGateway(ipBean.getModuleDefaultGateway());
    	seEngine.setModuleExternalIPAddress(ipBean.getModuleExternalIPAddress());
    	seEngine.setModuleExternalSubnetmask(ipBean.getModuleExternalSubnetmask());

    	if(ipBean.isSupportExternalIPConfiguration())
    	{
    		if(ipBean.getModuleExternalIPAddress() != null &&
    				ipBean.getModuleExternalSubnetmask() != null)
    		{
    			seEngine.setModuleExternalIPAddress(ipBean.getModuleExternalIPAddress());
        		seEngine.setModuleExternalSubnetmask(ipBean.getModuleExternalSubnetmask());
    		}
    	}
    	// The auto route flag is copied from the bean's add-route choice.
    	seEngine.setAutoRouteUpdate(ipBean.isAddRoute());

    	AbstractCommand seEngineCmd = new Command();
    	seEngineCmd.setManagedResource(seEngine);
    	seEngineCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
    	cmdList.add(seEngineCmd);

    	try
    	{
    		// Second step: only the engine UPDATE is in this list.
    		if(isPreview)
    		{
    			retObject = UIUtils.sInterface.preview(cmdList.toArray(EMPTY_CMD));
    			if(retObject != null && retObject instanceof PreviewResult)
    			{
    				results.add((PreviewResult)retObject);
    			}
    		}
    		else
    		{
    			sIface.persist(cmdList.toArray(EMPTY_CMD));
    		}
    		anyException = false;
    	}
    	catch (CPException e)
    	{
    		anyException = true;
    		logger.fatal("Service Engine persist failed", e);
    		throw e;
    	}
    	finally
    	{
    		// On failure the transaction is rolled back; on success it stays open for the reload
    		// step.
    		if(anyException)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}
    	}
    	try
    	{
    		// The reload command is built with needWriteMem false, so its save-config flag is
    		// cleared; the save request, if any, was already sent as the first step.
    		if(ipBean.isNeedReload())
    		{

    			AbstractCommand reloadCommand
    			= getModuleReloadCommandObject(seEngine, module, false);

    			if(isPreview)
    			{
    				retObject = UIUtils.sInterface.preview(new AbstractCommand[]{reloadCommand});
    				if(retObject != null && retObject instanceof PreviewResult)
    				{
    					results.add((PreviewResult)retObject);
    				}
    			}
    			else
    			{
    				sIface.persist(new AbstractCommand[]{reloadCommand});
    				// module and seModule are non-null here because the same isNeedReload check
    				// assigned them in the first step; the status watcher starts only after the
    				// reload is persisted.
    				startBackgroundStatusCheckForReloadReset(module, seModule);
    			}
    		}
    		anyException = false;
    	}
    	catch (CPException e)
    	{
    		anyException = true;
    		logger.fatal("Service Engine Module persist failed", e);
    		throw e;
    	}
    	finally
    	{
    		// Preview always rolls back, so nothing from any of the three steps is kept; a real
    		// run stops the transaction only after every step has succeeded.
    		if(isPreview || anyException)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}
    		else
    		{
    			sIface.stopTransaction();
    		}
    	}
    	// Preview returns the merged results. A real run returns retObject, which is still null
    	// because only preview branches assign it.
    	if(isPreview && results != null && !results.isEmpty())
    	{
    		return PreviewResultUtil.combineResults(results.toArray(EMPTY_PREVIEW_OBJ));
    	}
    	else
    	{
    		return retObject;

    	}

    }

    /**
     * Prepares the module model for a reload and wraps it in an UPDATE command without sending it.
     * An SM or ISM module with no application only gets performReload set. Any other module is
     * also marked status 4, not steady, offline, with the localized reload message as error and
     * details.
     */
    private AbstractCommand getModuleReloadCommandObject(ServiceEngine seEngine, CPCommonModule seModule, boolean needWriteMem)
    throws CPException
    {

    	// get the module data model to set the operation type
    	ServiceEngineModule seEngineModule = getModuleDataModel(seEngine);
    	boolean emptySREModule = false;
    	if((CPModuleHelperUtil.isSMModule(seModule) || CPModuleHelperUtil.isISMModule(seModule))
    			&& (seEngineModule.getApplicationName() == null || seEngineModule.getApplicationName().length() == 0))
    	{
    		emptySREModule = true;
    	}
    	// The flag is cleared first so it ends up true only when needWriteMem is set, the module
    	// is online and it is not an empty SM or ISM module, whatever value the model carried in;
    	// performModuleReload passes true, the configuration methods pass false.
    	seEngineModule.setSaveConfig(false);
    	if(needWriteMem && seEngineModule.isOnline() && !emptySREModule)
    	{
    		seEngineModule.setSaveConfig(true);
    	}
    	seEngineModule.setPerformReload(true);
    	if(!emptySREModule)
    	{
    		seEngineModule.setCurrentStatusCode(4);
    		seEngineModule.setSteadyState(false);
    		seEngineModule.setOnline(false);
    		String message =ExceptionHandlerUtil.getL10NMessage(
    				"OOB_ErrorMessages",
    				"modulereloadmessage",
    				new Object[]{seEngine.getServiceEngineName()});
    		seEngineModule.setErrorMessage(message);
    		seEngineModule.setStatusDetails(message);
    	}

    	// get the command object to return to the caller.
    	AbstractCommand cmd = new Command();
    	cmd.setManagedResource(seEngineModule);
    	cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

    	return cmd;
    }

    /**
     * Same as the reload builder but sets performReset, never requests a config save, and uses the
     * localized reset message; an empty SM or ISM module again keeps its status fields unchanged.
     */
    private AbstractCommand getModuleResetCommandObject(ServiceEngine seEngine, CPCommonModule seModule)
    throws CPException
    {

    	// get the module data model to set the operation type
    	ServiceEngineModule seEngineModule = getModuleDataModel(seEngine);
    	boolean emptySREModule = false;
    	if((CPModuleHelperUtil.isSMModule(seModule) || CPModuleHelperUtil.isISMModule(seModule))
    			&& (seEngineModule.getApplicationName() == null || seEngineModule.getApplicationName().length() == 0))
    	{
    		emptySREModule = true;
    	}
    	seEngineModule.setSaveConfig(false);
    	seEngineModule.setPerformReset(true);
    	if(!emptySREModule)
    	{
    		seEngineModule.setCurrentStatusCode(4);
    		seEngineModule.setSteadyState(false);
    		seEngineModule.setOnline(false);
    		String message =ExceptionHandlerUtil.getL10NMessage(
    				"OOB_ErrorMessages",
    				"moduleresetmessage",
    				new Object[]{seEngine.getServiceEngineName()});
    		seEngineModule.setErrorMessage(message);
    		seEngineModule.setStatusDetails(message);
    	}

    	// get the command object to return to the caller.
    	AbstractCommand cmd = new Command();
    	cmd.setManagedResource(seEngineModule);
    	cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

    	return cmd;
    }

    /**
     * Finds the module model whose engine OID equals the given engine's OID by scanning all module
     * models of the engine's device. An empty list raises a localized DataAccessException, and no
     * match raises a plain CPException.
     */
    private ServiceEngineModule getModuleDataModel(ServiceEngine seEngine)
    throws CPException
    {

    	ServiceEngineModule seEngineModule = null;
    	List seEngineModuleList = ModuleServiceHelper.getDataModels(
    			ServiceEngineModule.class.getName(),
    			seEngine.getDevice());

    	if(seEngineModuleList == null || seEngineModuleList.isEmpty())
    	{
    		String message =ExceptionHandlerUtil.getL10NMessage(
    				"OOB_ErrorMessages",
    				"semdatamodelretrivefailed",
    				new Object[]{seEngine.getServiceEngineName()});
    		throw new DataAccessException(message);
    	}
    	for(Object seObject : seEngineModuleList)
    	{
    		seEngineModule= (ServiceEngineModule)seObject;
    		ServiceEngine seTemp = seEngineModule.getServiceEngine();
    		// OIDs are compared as int values, so two engines are treated as the same whenever
    		// their intValue() results are equal.
    		if(seTemp.getOID().intValue() == seEngine.getOID().intValue())
			{
    			break;
			}
    		// Reset on every miss so that, after a loop with no match, the variable is null and
    		// the check below throws instead of returning the last module scanned.
    		seEngineModule = null;
    	}

    	if(seEngineModule == null)
    	{
    		throw new CPException("Could not retrive the Service Engine Module data model");
    	}
    	return seEngineModule;
    }


    /**
     * Non-preview form: the reload or reset is persisted.
     */
    public Object performModuleReload(Object moduleBean)
    throws CPException{
    	return performModuleReload(moduleBean, false);
    }
    /**
     * This method performs the Module reload operation.
     * 
     * @param moduleBean
     * @return
     * @throws CPException
     */
    public Object performModuleReload(Object moduleBean, boolean isPreview)
    throws CPException{

    	// Looks up the engine bound to the bean's interface the same way configureModuleIPAddress
    	// does, then sends a single reset or reload command; preview rolls back, a real run stops
    	// the transaction after the status watcher has started.
    	Object retObject = null;
    	ModuleConfigurationBean reloadBean = (ModuleConfigurationBean)moduleBean;
    	List<PreviewResult> results = new ArrayList<PreviewResult>();
    	CPNetworkEntity dev = UIUtils.getDevice();

    	ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
    	sIface.startTransaction();

    	String dbQuery = "from " + ServiceEngine.class.getName()
    	+ " where device = " + dev.getOID()
    	+ " and isDeleted = false";
    	logger.debug("Service Engine IP configuration DB Query = " + dbQuery);

    	boolean anyException = false;
    	List seModelList = null;
    	try
    	{
    		seModelList = filterByInterfaceName(
    				ServiceAccessInterface.getInstance().Query(dbQuery), reloadBean.getInterfaceName());
    	}
    	catch(CPException e)
    	{
    		anyException = true;
    		logger.fatal("Service Engine query failed", e);
    		throw e;
    	}
    	finally
    	{
    		if(anyException)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}
    	}

    	// throw an exception if no data model found.
    	if(seModelList == null || seModelList.isEmpty()
    			|| seModelList.get(0) == null)
    	{
    		if(isPreview)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}
    		else
    		{
    			sIface.stopTransaction();
    		}

    		String message =
    			ExceptionHandlerUtil.getL10NMessage(
    					"OOB_ErrorMessages",
    					"sedatamodelretrivefailed",
    					new Object[] {reloadBean.getInterfaceName()});

    		throw new DataAccessException(message);
    	}

    	// retrieve the service engine data model
    	ServiceEngine seEngine = (ServiceEngine)seModelList.get(0);
    	// get the command object to set the reload or reset flag.
    	try
    	{
    		AbstractCommand reloadCommand = null;
    		ServiceEngineModule seModule = getModuleDataModel(seEngine);
    		CPCommonModule module = ApplicationModuleHelperUtil.getCPCommonModule(seModule);
    		// The bean's reset flag decides the command; a reload built here asks the module to
    		// save its configuration when online and not an empty SM or ISM module.
    		if(reloadBean.isPerformReset())
    		{
    			reloadCommand = getModuleResetCommandObject(seEngine, module);
    		}
    		else
    		{
    			reloadCommand = getModuleReloadCommandObject(seEngine, module, true);
    		}

    		// check for preview or persist when preview generate the object 
    		// and rollback the transaction to release the lock and cache.
    		if(isPreview)
    		{
    			retObject = UIUtils.sInterface.preview(
    					new AbstractCommand[]{reloadCommand});
    			if(retObject != null && retObject instanceof PreviewResult)
    			{
    				results.add((PreviewResult)retObject);
    			}
    		}
    		else
    		{
    			sIface.persist(new AbstractCommand[]{reloadCommand});
    			if(reloadBean.isPerformReset())
    			{
    				try
    				{
    					// After a persisted reset the calling thread waits 20000 ms before setting
    					// the RELOADING mode and attaching the console listener, and the
    					// transaction stays open for that time; an interrupt only ends the wait
    					// early.
    					Thread.sleep(20000);
    				}
    				catch (Exception exception)
    				{
    				}
    			}
    			// Runs for reset too, using the same reload mode and reload operation code.
    			startBackgroundStatusCheckForReloadReset(module, seModule);
    		}
    		anyException = false;
    	}
    	catch (CPException e)
    	{
    		anyException = true;
    		logger.fatal("Service Engine Module persist failed", e);
    		throw e;
    	}
    	finally
    	{
    		// Preview or any failure rolls back; only a successful real run stops the transaction.
    		if(isPreview || anyException)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}
    		else
    		{
    			sIface.stopTransaction();
    		}
    	}
    	if(isPreview && results != null && !results.isEmpty())
    	{
    		return PreviewResultUtil.combineResults(results.toArray(EMPTY_PREVIEW_OBJ));
    	}
    	else
    	{
    		return retObject;

    	}

    }

    /**
     * Marks the module RELOADING, which makes getAllModules list it as busy with mode 1. It then
     * asks ApplicationModuleHelperUtil to attach a console-message listener with the reload
     * operation code. Exceptions from setting the mode propagate to the caller.
     */
    private void startBackgroundStatusCheckForReloadReset(
    		CPCommonModule module, ServiceEngineModule seModule)
    throws ImproperInputException, DatabaseException
    {

		// update module mode
		CPSettings.getInstance().setCPModuleMode(
				module,
				CPSettings.CPMODULEMODE.RELOADING);
		// A failure to attach the listener is only logged, so the persisted reload or reset still
		// counts as done.
		try
		{
			ApplicationModuleHelperUtil util = new ApplicationModuleHelperUtil();
			util.connectServiceModuleForConsoleMessages(
					module,
					seModule,
					ApplicationModuleHelperUtil.OP_RELOAD);
		}
		catch (Exception exception)
		{
			logger.debug(exception.getMessage());
		}
    }

    /**
     * Returns at once; rediscovery runs on a new RefreshThread that is never joined, and its
     * outcome is read later through getModuleBackgroundOperationStatus.
     */
    public void performModuleRefresh(Object moduleBean)
    throws CPException
    {

    	Thread refreshThread = new RefreshThread((ModuleConfigurationBean)moduleBean);
    	refreshThread.start();
    }

    /**
     * To get the status of operation( all module operations).
     * @param interfaceName
     * @return StatusBean
     */
    public StatusBean getModuleBackgroundOperationStatus(String interfaceName)
    {

    	// get the module handle.
    	CPNetworkEntity device = UIUtils.getDevice();
    	// Reports the last background result for the module on the given interface and consumes
    	// it. A device without modules, or with no module on that interface, gets an empty bean
    	// whose allowInstall is never set.
    	CPCommonModule commonModule = null;
    	StatusBean bean = new StatusBean();

    	List<CPCommonModule> commonModuleList = CPModuleHelper.getAllModules((CPCommonDevice)device);
    	if(commonModuleList == null || commonModuleList.isEmpty())
    	{
    		return bean;
    	}
    	for(CPCommonModule module : commonModuleList)
    	{
    		// The first module whose cached interface-name attribute equals interfaceName is used;
    		// a null interfaceName never matches.
    		String moduleIntf = (String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
    		if(moduleIntf != null && moduleIntf.equals(interfaceName))
    		{
    			commonModule = module;
    			break;
    		}
    	}

    	// module not found return empty bean.
    	if(commonModule == null)
    	{
    		return bean;
    	}

    	Object status = commonModule.getTempCache(
    			"_cpcm._CACHE_LAST_OP_STATUS");
    	// No cached result means no finished operation to report, or one already consumed by an
    	// earlier poll.
    	if(status == null)
    	{
    		bean.setStatusAvailable(false);
    	}
    	else
    	{
    		bean.setStatusAvailable(true);
    		// The cached status must be a Boolean, which RefreshThread stores through autoboxing;
    		// the message comes from the same cache.
    		bean.setStatus(((Boolean)status).booleanValue());
    		bean.setMessage((String)commonModule.getTempCache("_cpcm._CACHE_LAST_MODULE_OP_MESSAGE"));
    	}

    	// Once reported, the status and message are removed and the module's console buffer is
    	// emptied, so a second poll reports no status until another operation finishes.
    	if(bean.isStatusAvailable())
    	{
    		commonModule.removeTempCache("_cpcm._CACHE_LAST_OP_STATUS");
    		commonModule.removeTempCache("_cpcm._CACHE_LAST_MODULE_OP_MESSAGE");
    		CLITransportFunctions cliTransportFunctions =
    			CPModuleHelper.getCliTransportFunctions(commonModule);
    		if(cliTransportFunctions != null)
    		{
    			StringBuffer buffer = cliTransportFunctions.getConsoleBuffer();
    			if (buffer != null && buffer.length() > 0)
    			{
    				// The buffer is emptied in place rather than replaced, so other holders of the
    				// transport's buffer see it empty too.
    				buffer.replace(0, buffer.length(), "");
    			}
    		}
    	}

    	// SM and ISM modules block installation while an install runs on any SRE module of the
    	// device; every other module always allows it.
    	boolean allowInstall = true;
    	if(CPModuleHelperUtil.isSMModule(commonModule) || CPModuleHelperUtil.isISMModule(commonModule))
    	{
    		allowInstall = !ApplicationModuleHelperUtil.isInstallGoingOnInAnySREModule(device);
    	}
    	bean.setAllowInstall(allowInstall);
    	return bean;
    }

    /**
     * Non-static inner thread that runs rediscovery for one module and records the result in that
     * module's temp cache.
     */
    class RefreshThread extends Thread
    {
    	/**
    	 * The bean is read only for its interface name, which must be non-null because run() calls
    	 * equals on it.
    	 */
    	ModuleConfigurationBean refreshBean = null;
    	public RefreshThread(ModuleConfigurationBean bean)
    	{
    		refreshBean = bean;
    	}

    	public void run()
    	{
    		// Get the device handle.
    		CPNetworkEntity dev = UIUtils.getDevice();

    		// find the module bound to the bean's interface.
    		List<CPCommonModule> commonModuleList =
    			CPModuleHelper.getAllModules((CPCommonDevice)dev);
    		CPCommonModule module = null;
    		// If the device has no modules, or none on the bean's interface, the thread ends
    		// without setting a mode or a cached status, so a poller never sees a result.
    		if(commonModuleList == null || commonModuleList.isEmpty())
    		{
    			return;
    		}
    		for(CPCommonModule commonModule : commonModuleList)
    		{
    			String moduleIntf = (String)commonModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
    			if(refreshBean.getInterfaceName().equals(moduleIntf))
    			{
    				module = commonModule;
    				break;
    			}
    		}
    		if(module == null)
    		{
    			return;
    		}
    		try
    		{
    			// A failure to set REFRESHING is logged and the refresh goes on anyway.
    			CPSettings.getInstance().setCPModuleMode(
    					module,
    					CPSettings.CPMODULEMODE.REFRESHING);
    		}
    		catch (Exception exception)
    		{
    			logger.debug("Exception while refreshing" + exception.getMessage());
    		}
    		boolean status = true;
    		try
    		{
    			// Only CPException is caught here and turned into a failed status; the status is
    			// then cached either way.
    			ApplicationModuleHelperUtil.performModuleRediscovery(
    					dev, refreshBean.getInterfaceName());
    		}
    		catch (CPException e)
    		{
    			logger.debug("Exception while refreshing" + e.getMessage());
    			status = false;
    		}
    		// The boolean is autoboxed into the cache; the status and its message are what
    		// getModuleBackgroundOperationStatus reads and then removes.
    		module.addTempCache("_cpcm._CACHE_LAST_OP_STATUS", status);
    		if (status)
    		{
    			module.addTempCache(
    					"_cpcm._CACHE_LAST_MODULE_OP_MESSAGE",
    					"Refresh operation completed successfully");
    		}
    		else
    		{
    			module.addTempCache(
    					"_cpcm._CACHE_LAST_MODULE_OP_MESSAGE",
    					"Refresh operation failed");
    		}

    		logger.debug("refresh finished, reset mode");
    		// update module mode
    		try
    		{
    			// The mode returns to READY whether rediscovery succeeded or failed, so
    			// getAllModules stops listing the module as busy.
    			CPSettings.getInstance().setCPModuleMode(
    					module,
    					CPSettings.CPMODULEMODE.READY);
    		}
    		catch (Exception exception)
    		{
    			logger.debug("Exception while refreshing" + exception.getMessage());
    		}
    	}
    }

    /**
     * Builds the VLAN table from the device's non-deleted VLAN interfaces, skipping VLAN 1, and
     * records which VLAN ids are missing from the module's allowed list; allowedVlans must be
     * non-null.
     */
    public void readVlanConf(ModuleConfigurationBean mBean, List allowedVlans)
    throws CPException
    {
    	CPNetworkEntity dev = UIUtils.getDevice();
    	ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
    	// get the interfaces of the device.
    	String query = "from "
    		+ InterfaceBase.class.getName()
    		+ " where deviceid = " + dev.getOID()
    		+ " and isDeleted = false";

    	// The query is by device and covers every interface, so the type check below does the VLAN
    	// filtering.
    	List<InterfaceBase> intfList = sal.Query(query);
    	String intfName = null;
    	String ipAddress = null;
    	String subnetmask = null;
    	int vlanId = 0;
    	IfIPAddress ifIpAddress = new IfIPAddress();
    	ArrayList validVlans=new ArrayList();
    	ArrayList vlansNotInAllowedList = new ArrayList();

    	Iterator intfListIterator = intfList.iterator();

    	while(intfListIterator.hasNext())
    	{
    		InterfaceBase intf= (InterfaceBase)intfListIterator.next();
    		// 1007 is the VLAN interface type
    		if(intf.getIfID().getType() == 1007)
    		{
    			// The port of a VLAN interface's id is read as its VLAN number, which matches how
    			// getVlanCommand builds new VLAN interfaces.
    			ifIpAddress = intf.getIpAddress();
    			vlanId = intf.getIfID().getPort();
    			// VLAN 1 is left out of both the table and the not-allowed check.
    			if(vlanId ==1)
    			{
    				continue;
    			}
    			// A VLAN without an address still gets a row, with null address and mask.
    			if(ifIpAddress != null)
    			{
    				ipAddress = ifIpAddress.getIpAddress();
    				subnetmask = ifIpAddress.getSubnetMask();
    			}
    			else
    			{
    				ipAddress = null;
    				subnetmask = null;
    			}

    			VlanListBean myBean = new VlanListBean(vlanId,ipAddress,subnetmask);
    			myBean.setOid(intf.getOID());
    			myBean.setModuleIntfName(mBean.getInterfaceName());
    			validVlans.add(myBean);

    			// vlanId is autoboxed to Integer for contains, so the allowed list must hold
    			// Integer values for matches to be found.
    			if(!allowedVlans.contains(vlanId))
    			{
    				vlansNotInAllowedList.add(vlanId);
    			}
    		}
    	}

    	// The not-allowed list is set only when it has entries, so otherwise the bean keeps its
    	// previous or default value.
    	if(vlansNotInAllowedList.size() > 0)
    	{
    		mBean.setVlansNotInAllowedList(vlansNotInAllowedList);
    	}
    	mBean.setVlanList(validVlans);
    }

    /**
     * Copies address, mask and gateway from the first MGF entry whose associated VLAN is null,
     * blank or "1"; with no such entry the hypervisor fields are left unchanged.
     */
    public void setHypervisorinfo(ServiceEngineModule seModule, ModuleConfigurationBean mBean)
    throws CPException
    {
    	try
    	{
    		if(seModule.getServiceEngine().getMgfInfo()!=null)
    		{
    			Iterator mgfList = seModule.getServiceEngine().getMgfInfo().iterator();

    			while(mgfList.hasNext())
    			{
    				MGF mgf = (MGF)mgfList.next();
    				if(mgf.getAssociatedVlanId() == null || mgf.getAssociatedVlanId().trim().equals("")
    						|| mgf.getAssociatedVlanId().trim().equals("1"))
    				{
    					mBean.setHypervisorIP(mgf.getIPAddress());
    					mBean.setHypervisorMask(mgf.getSubnetMask());
    					mBean.setHypervisorGateway(mgf.getDefaultGatewayIP());
    					break;
    				}
    			}

    		}
    	}
    	catch(Exception ex)
    	{
    		// Any exception is logged with a fixed message and swallowed, so a failure here leaves
    		// the hypervisor fields partly or fully unset rather than stopping the listing.
    		logger.debug("ModuleConfigurationService : HyperVisor Details");
    	}
    }

    public Object hypervisorConfiguration(Object beanObject)
    throws CPException{

    	// Non-preview form: the hypervisor change is persisted.
    	return hypervisorConfiguration(beanObject, false);
    }

    public Object hypervisorConfiguration(Object beanObject, boolean isPreview)
    throws CPException{

    	// Updates or adds the MGF entry for the bean's hypervisor VLAN and gives the Vlan1
    	// interface the hypervisor gateway and mask when they differ. It can also save config and
    	// reload the module, then previews or persists everything in one transaction.
    	Object retObject = null;
    	ModuleConfigurationBean moduleBean = (ModuleConfigurationBean)beanObject;
    	// The nested IP bean is used only for its reload flag and must be non-null.
    	ModuleIPAddressConfigurationBean ipBean = moduleBean.getIpConfigurationBean();
    	CPNetworkEntity dev = UIUtils.getDevice();

    	ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
    	sIface.startTransaction();

    	String dbQuery = "from " + ServiceEngine.class.getName()
    	+ " where device = " + dev.getOID()
    	+ " and isDeleted = false";
    	logger.debug("Service Engine IP configuration DB Query = " + dbQuery);

    	boolean anyException = false;
    	List seModelList = null;
    	try
    	{
    		seModelList = filterByInterfaceName(
    				ServiceAccessInterface.getInstance().Query(dbQuery), moduleBean.getInterfaceName());
    	}
    	catch(CPException e)
    	{
    		anyException = true;
    		logger.fatal("Service Engine query failed", e);
    		throw e;
    	}
    	finally
    	{
    		// Unlike the other configuration methods, a failed query here stops the transaction
    		// instead of rolling it back.
    		if(anyException)
    		{
    			sIface.stopTransaction();
    		}
    	}

    	// throw an exception if no data model found.
    	if(seModelList == null || seModelList.isEmpty()
    			|| seModelList.get(0) == null)
    	{

    		sIface.stopTransaction();

    		String message =
    			ExceptionHandlerUtil.getL10NMessage(
    					"OOB_ErrorMessages",
    					"sedatamodelretrivefailed",
    					new Object[] {moduleBean.getInterfaceName()});

    		throw new DataAccessException(message);
    	}

    	// retrieve the service engine data model
    	ServiceEngine seEngine = null;
    	int cntUpdated = 0;
    	// A blank hypervisor VLAN defaults to "1" and is written back into the bean, so the
    	// matching below and any new entry both use "1".
    	if(moduleBean.getHypervisorVlan() == null || moduleBean.getHypervisorVlan().trim().length() == 0)
    	{
    		moduleBean.setHypervisorVlan("1");
    	}
    	// set the modified values to the data models.
    	// and send it to preview/persist as the case may be


    	seEngine = (ServiceEngine)seModelList.get(0);
    	// An entry's blank VLAN counts as "1". The first entry whose VLAN equals the bean's is
    	// updated in place, and its VLAN is written explicitly. For example, a bean VLAN left
    	// blank becomes "1", matches an entry whose VLAN is null, and that entry then stores "1".
    	if(seEngine.getMgfInfo() != null && seEngine.getMgfInfo().size() > 0)
    	{
    		for(Iterator it = seEngine.getMgfInfo().iterator();it.hasNext();)
    		{
    			MGF mgf = (MGF)it.next();
    			String mgfVlan;
    			if(mgf.getAssociatedVlanId() == null || mgf.getAssociatedVlanId().trim().equals(""))
    			{
    				mgfVlan = "1";
    			}
    			else
    			{
    				mgfVlan = mgf.getAssociatedVlanId();
    			}
    			if(moduleBean.getHypervisorVlan().equals(mgfVlan))
    			{

    				mgf.setIPAddress(moduleBean.getHypervisorIP());
    				mgf.setSubnetMask(moduleBean.getHypervisorMask());
    				mgf.setDefaultGatewayIP(moduleBean.getHypervisorGateway());
    				mgf.setAssociatedVlanId(moduleBean.getHypervisorVlan());
    				cntUpdated++;
    				break;
    			}
    		}
    	}

    	// No matching entry means a new MGF is attached to the engine with the bean's values.
    	if(cntUpdated == 0)
    	{
    		MGF tempMGF = new MGF();
    		tempMGF.setIPAddress(moduleBean.getHypervisorIP());
    		tempMGF.setDefaultGatewayIP(moduleBean.getHypervisorGateway());
    		tempMGF.setSubnetMask(moduleBean.getHypervisorMask());
    		tempMGF.setAssociatedVlanId(moduleBean.getHypervisorVlan());
    		seEngine.associateMgfInfo(tempMGF);
    	}

    	List<AbstractCommand> lstCmd = new ArrayList<AbstractCommand>();

    	AbstractCommand seEngineCmd = new Command();
    	seEngineCmd.setManagedResource(seEngine);
    	seEngineCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

    	lstCmd.add(seEngineCmd);

    	// get the existing vlan obj from db
    	String vlanQuery = "from " + MainInterface.class.getName()
    	+ " where device = " + dev.getOID()
    	+ " and isDeleted = false";
    	logger.debug("Service Engine IP configuration DB Query = " + dbQuery);
    	// Holds all non-deleted MainInterface rows of the device; the loop below searches them for
    	// Vlan1.
    	List VlanList = null;
    	try
    	{
    		VlanList = ServiceAccessInterface.getInstance().Query(vlanQuery);
    	}
    	catch(CPException e)
    	{
    		sIface.stopTransaction();
    		anyException = true;
    		logger.fatal("Service Engine query failed", e);
    		throw e;
    	}

    	// update vlan obj

	    Iterator vlanIt = VlanList.iterator();
	    MainInterface intf=null;
	    IfIPAddress ifIP = new IfIPAddress();
	    // Starts true, so a missing Vlan1, or a Vlan1 without an address, always produces a VLAN
	    // command.
	    boolean isVlanChanged=true;
	    while(vlanIt.hasNext())
	    {
	    	MainInterface current=(MainInterface)vlanIt.next();
	    	// The interface is matched by the exact name "Vlan1".
	    	if(current.getIntfName().equals("Vlan1"))
	    	{
	    		intf=current;

	    		if(intf.getIpAddress()!= null)
	    		{
	    			ifIP= intf.getIpAddress();
	    			// Vlan1 counts as unchanged only when its address equals the hypervisor
	    			// gateway and its mask equals the hypervisor mask; both bean values must be
	    			// non-null for these equals calls.
	    			if(moduleBean.getHypervisorGateway().equals(ifIP.getIpAddress()) &&
	    					moduleBean.getHypervisorMask().equals(ifIP.getSubnetMask()))
	    			{
	    				isVlanChanged=false;

	    			}
	    		}
	    		
	    		break;
	    	}
	    }
	    // An existing Vlan1 is sent as UPDATE; when none exists a new one is built and sent as
	    // CREATE.
	    if(isVlanChanged)
	    {
	    	AbstractCommand vlanCmd = new Command();
	    	vlanCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
	    	if(intf == null)
	    	{
	    		// Each of the 26 isSupported entries is set to -1, the same array getVlanCommand
	    		// builds for new VLAN interfaces.
	    		int[] isSupported = new int[26];
	    		//if there is no existing vlan with vlan 1 create new
	    		intf = new MainInterface("Vlan1");
	    		// Type 1007 with the VLAN number 1 in the fourth argument, the same layout
	    		// getVlanCommand uses.
	    		InterfaceID ifID = new InterfaceID(1007, -1, -1, 1, -1,0);
	    		intf.setDevice(UIUtils.getDevice());
	    		intf.associateSubInterfaces(null);
	    		intf.associateIfID(ifID);
	    		intf.setShutdown(false);

	    		for(int i=0; i<26; ++i ){
	    			isSupported[i] = -1;
	    		}

	    		intf.setIsSupported(isSupported);
	    		vlanCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
	    	}
	    	// ifIP is the existing Vlan1 address object when there was one, otherwise the new
	    	// IfIPAddress made above; the hypervisor gateway becomes the Vlan1 address, with
	    	// address type 0.
	    	ifIP.setIpAddress(moduleBean.getHypervisorGateway());
	    	ifIP.setSubnetMask(moduleBean.getHypervisorMask());
	    	// The IPS in and out fields are set to empty strings on every VLAN update here.
	    	intf.setIpIpsIn(new String(""));
	    	intf.setIpIpsOut(new String(""));
	    	IfIPAddress address = ifIP;
	    	ifIP.setAddressType(0);
	    	intf.associateIpAddress(ifIP);

	    	vlanCmd.setManagedResource(intf);
	    	lstCmd.add(vlanCmd);
	    }


	    ServiceEngineModule seModule = null;
    	CPCommonModule cpModule = null;
    	List<PreviewResult> results = new ArrayList<PreviewResult>();
    	try
    	{
	    // The module model is loaded even when no reload is requested, so a missing module model
	    // rolls back the whole change.
	    seModule = getModuleDataModel(seEngine);
    	cpModule = ApplicationModuleHelperUtil
    								.getCPCommonModule(seModule);

    	// if reload is requested and the module is online then
    	// switch on write memory

    	if(ipBean.isNeedReload() && seModule.isOnline())
    	{
    		// When a reload is requested and the module is online, its save-config UPDATE is
    		// previewed or persisted before the engine and VLAN commands.
    		seModule.setSaveConfig(true);
    		Command seModuleCmd = new Command();
    		seModuleCmd.setManagedResource(seModule);
    		seModuleCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
    		Command[] writeMemcmd = new Command[]{seModuleCmd};
    		if(isPreview)
			{
    			retObject = UIUtils.sInterface.preview(writeMemcmd);
    			if(retObject != null && retObject instanceof PreviewResult)
				{
    				results.add((PreviewResult)retObject);
				}
			}
			else
			{
    			sIface.persist(writeMemcmd);
			}
    	}
    	}
    	catch (CPException e)
    	{
    		// Rolls back before rethrowing, so none of the changes above are kept.
    		UIUtils.sInterface.rollbackTransaction();
    		throw e;
    	}


    	// send the command through the command framework
    	// for persistence.


    	try
    	{

    		// The engine update and the optional Vlan1 command go out together in one preview or
    		// persist.
    		if(isPreview)
    		{
    			retObject = UIUtils.sInterface.preview(lstCmd.toArray(EMPTY_CMD));
    			if(retObject != null && retObject instanceof PreviewResult)
    			{
    				results.add((PreviewResult)retObject);
    			}
    		}
    		else
    		{
    			sIface.persist(lstCmd.toArray(EMPTY_CMD));
    		}
    		anyException = false;
    	}
    	catch (CPException e)
    	{
    		anyException = true;
    		logger.fatal("Service Engine persist failed", e);
    		throw e;
    	}
    	finally
    	{
    		// On failure the transaction is rolled back; on success it stays open for the reload
    		// step.
    		if(anyException)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}

    	}
    	try
    	{
    		if(ipBean.isNeedReload())
    		{

    			AbstractCommand reloadCommand
    			= getModuleReloadCommandObject(seEngine, cpModule, false);

    			if(isPreview)
    			{
    				retObject = UIUtils.sInterface.preview(new AbstractCommand[]{reloadCommand});
    				if(retObject != null && retObject instanceof PreviewResult)
    				{
    					results.add((PreviewResult)retObject);
    				}
    			}
    			else
    			{
    				sIface.persist(new AbstractCommand[]{reloadCommand});
    				try
    				{
    					// After a persisted reload the calling thread waits 30000 ms, with the
    					// transaction still open, before the status watcher starts; an interrupt
    					// only ends the wait early.
    					Thread.sleep(30000);
    				}
    				catch (Exception exception)
    				{

    				}
    				startBackgroundStatusCheckForReloadReset(cpModule, seModule);
			}

			}
    		anyException = false;
    	}
    	catch (CPException e)
    	{
    		anyException = true;
    		logger.fatal("Service Engine Module persist failed", e);
    		throw e;
    	}
    	finally
    	{
    		// Preview or any failure rolls back; only a successful real run stops the transaction.
    		if(isPreview || anyException)
    		{
    			UIUtils.sInterface.rollbackTransaction();
    		}
    		else
    		{
    			sIface.stopTransaction();
    		}
    	}
    	// Preview returns the merged results; a real run returns null, as retObject is assigned
    	// only in preview branches.
    	if(isPreview && results != null && !results.isEmpty())
    	{
    		return PreviewResultUtil.combineResults(results.toArray(EMPTY_PREVIEW_OBJ));
    	}
    	else
    	{
    		return retObject;

    	}
    }

    public Object ConfigAppModule(Object beanObject)
    throws CPException{
    	
    	// Non-preview form: the application module configuration is persisted.
    	return ConfigAppModule(beanObject, false);
    }

    public Object ConfigAppModule(Object beanObject, boolean isPreview)
    throws CPException{

    	// Applies the engine addresses, the hypervisor entry, the trunk allowed-VLAN list and the
    	// device's VLAN interfaces in one preview or persist, with no reload step. Preview returns
    	// the PreviewResult and a real run returns null.
    	Object retObject = null;
    	ModuleConfigurationBean moduleBean = (ModuleConfigurationBean)beanObject;
    	ModuleIPAddressConfigurationBean ipBean = moduleBean.getIpConfigurationBean();
    	CPNetworkEntity dev = UIUtils.getDevice();

    	ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
    	sIface.startTransaction();

    	String dbQuery = "from " + ServiceEngine.class.getName()
    	+ " where device = " + dev.getOID()
    	+ " and isDeleted = false";
    	logger.debug("Service Engine IP configuration DB Query = " + dbQuery);

    	boolean anyException = false;
    	List seModelList = null;
    	try
    	{
    		seModelList = filterByInterfaceName(
    				ServiceAccessInterface.getInstance().Query(dbQuery), moduleBean.getInterfaceName());
    	}
    	catch(CPException e)
    	{
    		anyException = true;
    		// A failed query rolls back at once and rethrows.
    		sIface.rollbackTransaction();
    		logger.fatal("Service Engine query failed", e);
    		throw e;
    	}


    	// throw an exception if no data model found.
    	if(seModelList == null || seModelList.isEmpty()
    			|| seModelList.get(0) == null)
    	{

    		sIface.stopTransaction();

    		String message =
    			ExceptionHandlerUtil.getL10NMessage(
    					"OOB_ErrorMessages",
    					"sedatamodelretrivefailed",
    					new Object[] {moduleBean.getInterfaceName()});

    		throw new DataAccessException(message);
    	}

    	// retrieve the service engine data model
    	ServiceEngine seEngine = (ServiceEngine)seModelList.get(0);
    	ServiceEngineModule seModule = null;
    	CPCommonModule module = null;

    	// set the modified values to the data models.
    	// and send it to preview/persist as the case may be

    	List<AbstractCommand> lstCmd = new ArrayList<AbstractCommand>(2);
    	// Unlike configureModuleIPAddress, the external address and mask are not touched here.
    	seEngine.setUnnumberedInterfaceName(ipBean.getUnnumberedInterface());
    	seEngine.setUnnumberedIPAddress(ipBean.getUnnumberedInterfaceIPAddress());
    	seEngine.setUnnumberedIPSubnetMask(ipBean.getUnnumberedInterfaceSubnetmask());
    	seEngine.setPrivateIPAddress(ipBean.getPrivateIPAddress());
    	seEngine.setPrivateIPSubnetMask(ipBean.getPrivateSubnetmask());
    	seEngine.setModuleIPAddress(ipBean.getModuleIPAddress());
    	seEngine.setModuleSubnetMask(ipBean.getModuleSubnetmask());
    	seEngine.setModuleDefaultGateway(ipBean.getModuleDefaultGateway());
    	seEngine.setAutoRouteUpdate(ipBean.isAddRoute());

    	// The first non-null MGF entry is overwritten whatever its VLAN and forced to VLAN "1";
    	// only when there is none is a new entry added.
    	boolean mgfUpdated = false;
    	//Section for MGF
    	if(seEngine.getMgfInfo() != null && seEngine.getMgfInfo().size() > 0)
    	{
    		for(Iterator it = seEngine.getMgfInfo().iterator();it.hasNext();)
    		{
    			MGF tempMGF = (MGF)it.next();
    			if(tempMGF != null)
    			{
    				tempMGF.setIPAddress(moduleBean.getHypervisorIP());
    				tempMGF.setSubnetMask(moduleBean.getHypervisorMask());
    				tempMGF.setDefaultGatewayIP(moduleBean.getHypervisorGateway());
    				tempMGF.setAssociatedVlanId("1");
    				mgfUpdated = true;
    				break;
    			}
    		}
    	}

    	if(!mgfUpdated)
    	{
    		MGF tempMGF = new MGF();
    		tempMGF.setIPAddress(moduleBean.getHypervisorIP());
    		tempMGF.setDefaultGatewayIP(moduleBean.getHypervisorGateway());
    		tempMGF.setSubnetMask(moduleBean.getHypervisorMask());
    		tempMGF.setAssociatedVlanId("1");
    		seEngine.associateMgfInfo(tempMGF);
    	}

    	// Entries of this list are VlanListBeans; an operation type of "delete" removes a VLAN and
    	// any other value adds or updates one, and the type must be non-null.
    	ArrayList appVlanList = moduleBean.getVlanList();

    	//Section for Vlans
    	if(appVlanList != null && appVlanList.size() > 0)
    	{
    		// Any VLAN change puts the engine port in trunk mode and edits a copy of its current
    		// allowed list.
    		seEngine.setSwitchPortMode("trunk");
    		ArrayList allowedVlans = new ArrayList();
    		if(seEngine.getAllowedVlans() != null && seEngine.getAllowedVlans().size() > 0)
    		{
    			for(Iterator vlanListIt = seEngine.getAllowedVlans().iterator();vlanListIt.hasNext();)
    			{
    				allowedVlans.add(vlanListIt.next());    
    			}
    		}
    		for(Iterator vlanListIt = appVlanList.iterator();vlanListIt.hasNext();)
    		{
    			VlanListBean bean = (VlanListBean)vlanListIt.next();
    			if(bean.getOperationType().equals("delete"))
    			{
    				// Integer.valueOf makes this remove(Object) rather than remove by index. For
    				// example, allowed [10, 20] with beans delete 10, add 30 and add 20 ends as
    				// [20, 30].
    				allowedVlans.remove(Integer.valueOf(bean.getVlanId()));
    			}
    			else
    			{
    				// Adds are skipped for ids already present, so the allowed list holds no
    				// duplicates from this step.
    				if(!allowedVlans.contains(bean.getVlanId()))
    				{
    					allowedVlans.add(bean.getVlanId());
    				}
    			}
    		}
    		seEngine.setAllowedVlans(allowedVlans);
    	}

    	AbstractCommand seEngineCmd = new Command();
    	seEngineCmd.setManagedResource(seEngine);
    	seEngineCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

    	// The engine update is always the first command in the batch.
    	lstCmd.add(seEngineCmd);

    	// update the MainInterface ( Vlan table )

    	// get the existing vlan obj from db
    	String vlanQuery = "from " + MainInterface.class.getName()
    	+ " where device = " + dev.getOID()
    	+ " and isDeleted = false";
    	logger.debug("Service Engine IP configuration DB Query = " + dbQuery);
    	boolean vlanException = false;
    	// All non-deleted MainInterface rows of the device, searched by name for each VLAN change
    	// below.
    	List<MainInterface> VlanList = null;
    	try
    	{
    		VlanList = ServiceAccessInterface.getInstance().Query(vlanQuery);
    	}
    	catch(CPException e)
    	{
    		sIface.stopTransaction();
    		anyException = true;
    		logger.fatal("Service Engine query failed", e);
    		throw e;
    	}

    	Command vlanCmd = null;

    	// Vlan1 always gets a command carrying the hypervisor gateway and mask, as UPDATE even
    	// when its values already match, or as CREATE when it is missing.
    	vlanCmd = getVlanCommand(1,moduleBean.getHypervisorGateway(),moduleBean.getHypervisorMask(),VlanList);
    	lstCmd.add(vlanCmd);

    	if(appVlanList != null && appVlanList.size() > 0)
    	{
    		for(Iterator vlanListIt = appVlanList.iterator();vlanListIt.hasNext();)
    		{
    			vlanCmd = null;
    			VlanListBean bean = (VlanListBean)vlanListIt.next();

    			// A delete finds the existing "Vlan" plus id interface and sends DELETE; if no
    			// such interface exists, no command is added for that VLAN.
    			if(bean.getOperationType().equals("delete"))
    			{
    				Iterator vlanIt = VlanList.iterator();
    				while(vlanIt.hasNext())
    				{
    					MainInterface intf = (MainInterface)vlanIt.next();
    					if(intf.getIntfName().equals("Vlan"+bean.getVlanId()))
    					{
    						vlanCmd = new Command();
    						vlanCmd.setManagedResource(intf);
    						vlanCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
    						break;
    					}
    				}
    			}
    			else
    			{
    				vlanCmd = getVlanCommand(bean.getVlanId(),bean.getIpAddress(),bean.getSubnet(),VlanList);
    			}
    			if(vlanCmd != null)
    			{
    				lstCmd.add(vlanCmd);
    			}
    		}
    	}


    	PreviewResult result = null;

    	try
    	{
    		// Preview rolls back and returns its result. A real run persists, stops the
    		// transaction and returns the still-null result, and any CPException from either path
    		// rolls back.
    		if(isPreview)
    		{
    			result = sIface.preview(lstCmd.toArray(EMPTY_CMD));
    			sIface.rollbackTransaction();
    			return result;
    		}
    		else
    		{
    			sIface.persist(lstCmd.toArray(EMPTY_CMD));
    			sIface.stopTransaction();
    			return result;
    		}
    	}
    	catch (CPException e)
    	{
    		sIface.rollbackTransaction();
    		logger.fatal("Service Engine persist failed", e);
    		throw e;
    	}

    }

    /**
     * Returns an UPDATE command for an existing interface named "Vlan" plus vlanId, or a CREATE
     * command for a new one with the given address. ipAddr and subnetMask must be non-null because
     * equals is called on them.
     */
    private Command getVlanCommand(int vlanId, String ipAddr, String subnetMask,List<MainInterface> VlanList)
    {

    	Command vlanCmd = new Command();
    	Iterator vlanIt = VlanList.iterator();
    	boolean vlanExists = false;
    	while(vlanIt.hasNext())
    	{
    		MainInterface intf=(MainInterface)vlanIt.next();
    		if(intf.getIntfName().equals("Vlan"+vlanId))
    		{
    			vlanExists = true;
    			IfIPAddress ifIP = intf.getIpAddress();
    			// An existing interface without an address gets a fresh IfIPAddress, which the
    			// comparison below always treats as changed.
    			if(ifIP == null)
    			{
    				ifIP = new IfIPAddress();
    			}

    			if(!ipAddr.equals(ifIP.getIpAddress()) || !subnetMask.equals(ifIP.getSubnetMask()))
    			{
    				ifIP.setIpAddress(ipAddr);
    				ifIP.setSubnetMask(subnetMask);
    				IfIPAddress address = ifIP;
    				ifIP.setAddressType(0);
    				intf.associateIpAddress(ifIP);
    			}

    			vlanCmd.setManagedResource(intf);
    			vlanCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
    			break;
    		}
    	}

    	if(!vlanExists)
    	{
    		// New interfaces get the same 26-entry isSupported array of -1 and empty IPS fields as
    		// the Vlan1 created in hypervisorConfiguration.
    		int[] isSupported = new int[26];
    		MainInterface intf = new MainInterface("Vlan"+vlanId);
    		// Type 1007 with vlanId in the fourth argument, which readVlanConf reads back as the
    		// port.
    		InterfaceID ifID = new InterfaceID(1007, -1, -1, vlanId, -1,0);
    		intf.associateIfID(ifID);
    		intf.setDevice(UIUtils.getDevice());
    		intf.setIpIpsIn(new String(""));
    		intf.setIpIpsOut(new String(""));
    		intf.setShutdown(false);

    		IfIPAddress ifIP = new IfIPAddress();
    		ifIP.setIpAddress(ipAddr);
    		ifIP.setSubnetMask(subnetMask);
    		ifIP.setAddressType(0);
    		intf.associateIpAddress(ifIP);

    		for(int i=0; i<26; ++i ){
    			isSupported[i] = -1;
    		}

    		intf.setIsSupported(isSupported);
    		vlanCmd.setManagedResource(intf);
    		vlanCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
    	}
    	return vlanCmd;
    }

}
