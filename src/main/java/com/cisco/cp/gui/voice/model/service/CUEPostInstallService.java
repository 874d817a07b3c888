package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.dao.CUEInitializationUtil;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.CUETimeZoneDigesterImpl;
import com.cisco.cp.gui.voice.view.beans.CUEPostInstallBean;
import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class should contain all the business specific methods required to carry
 * out the post install operation. All interactions to manipulate the Cisco Unity
 * Express post install operation should be delegated through this class. 
 */
public class CUEPostInstallService {
	
	/**
	 * CP Logger instance
	 */
	private static final CPLogger cpLogger = new CPLogger(CUEPostInstallService.class.getName());
	
	/**
	 * Integer constant for thread group count. 
	 */	
	private static final int CUE_THREAD_GROUP_COUNT = 1;
	
	/**
	 * The String variable for the new line
	 */
	private static final String LINE_SEPERATOR = System.getProperty("line.separator");
	
	/**
	 * TAB separator
	 */
	private static final String TAB_SEPERATOR = "\t-- ";
	
	/**
	 * This method will allow the UI controller classes to get the service engine configuration
	 * bean for the selected Cisco Unity Express module
	 * @return the service engine configuration bean
	 * @throws Exception 
	 */
	public Object getServiceEngineConfigBean() throws Exception{
		try{		
			CPNetworkEntity dev = UIUtils.getDevice();
						
			CUEPostInstallBean piBean = new CUEPostInstallBean();
			// An oid of -1 marks the bean as not backed by a stored post install model; it is
			// returned unchanged when the device or that model is missing.
			piBean.setOid(-1);
			
			if(dev == null){				
				cpLogger.debug("Device object retrived from UIUtils is null.");
				return piBean;
			}
			
			CUEPostInstall piModel = new CUEPostInstall();
			piModel.setDevice(dev);
			
			List piList = getDataModelList(CUEPostInstall.class.getName(), dev);
			
			if(piList == null || piList.isEmpty() || piList.get(0) == null){				
				cpLogger.debug("CUE Post Install model instance not available on database.");
				return piBean;
			}
			piModel = (CUEPostInstall )piList.get(0);
			piBean.setOid(piModel.getOID());			
			
			CUEModule cueModel = new CUEModule();
			cueModel.setDevice(dev);
			
			List cueModelList = getDataModelList(CUEModule.class.getName(), dev);
			
			// Without a CUE module the bean is returned with only the oid set and no interface
			// list.
			if(cueModelList == null || cueModelList.isEmpty() || cueModelList.get(0) == null){				
				cpLogger.debug("CUE Initialization model instance not available on database.");
				return piBean;
			}
			cueModel = (CUEModule )cueModelList.get(0);
			ServiceEngine seEngine = cueModel.getServiceEngine();
			
			//if service engine is not configured then get all of the Unnumbered Interface from the database
			if(seEngine.getPrivateIPAddress() == null && seEngine.getPrivateIPSubnetMask() == null){
				
				cpLogger.debug("service engine is not configured with private IP address.");
				
				InterfaceAddress intfAddressModel = new InterfaceAddress();
				intfAddressModel.setDevice(dev);
				
				List intAddressList = getDataModelList(InterfaceAddress.class.getName(), dev);
				
				if(intAddressList == null || intAddressList.isEmpty()){
					cpLogger.debug("No interface Address are available");
					return piBean;
				}		
				// The previous module address and selected interface are restored only when the
				// stored model has the unnumbered interface shutdown flag set.
				if(piModel.isIpUnnumberedInterfaceShutdown()){
					piBean.setIpUnnumberedInterfaceShutdown(piModel.isIpUnnumberedInterfaceShutdown());
					piBean.setCueIPAddress(piModel.getIpAddress());
				}
				
				int totalIntfAddresss = intAddressList.size();
				
				List<InterfaceAddressBean> intBeanList = new ArrayList<InterfaceAddressBean>(totalIntfAddresss);
				
				for(int iCount = 0; iCount <  totalIntfAddresss; iCount++){
					intfAddressModel = (InterfaceAddress )intAddressList.get(iCount);
					InterfaceAddressBean intfBean = new InterfaceAddressBean();
					intfBean.setInterfaceIP(intfAddressModel.getIPAddress());
					intfBean.setSubnetMask(intfAddressModel.getSubnetMask());
					intfBean.setInterfaceName(intfAddressModel.getInterfaceType());
					intfBean.setShutdown(intfAddressModel.isInterfaceShutdown());
					
					if(piModel.isIpUnnumberedInterfaceShutdown()){
						// Interfaces are matched on the interface type name; if several match, the
						// last one in the list becomes the selected interface.
						if(piModel.getIpUnnumberedInterface().equals(intfAddressModel.getInterfaceType())){
							piBean.setSelectedInterface(intfBean);
						}
					}
					
					intBeanList.add(intfBean);
				}		
				
				cpLogger.debug("All available interface are = " + intBeanList);
				piBean.setIntfAddressList(intBeanList);
			}else{
				cpLogger.debug("service engine is configured with private IP address.");
				piBean.setSeIPAddress(seEngine.getPrivateIPAddress());
				piBean.setSeSubnetMask(seEngine.getPrivateIPSubnetMask());
			}
			logDataModel("Logging data model from Get Service Engine Conf Method", piModel);
			return piBean;
		}catch(Exception e){
			cpLogger.fatal("Exception occured", e);
			throw e;
		}
	}
	
	/**
	 * This method will allow the UI controller class objects to mark the 
	 * action state for the service engine configuration method
	 * @param piBeanObject The CUE post install configuration bean which 
	 * is filled with the user selected details.
	 * @throws Exception If any exception occurs while persisting the data
	 * model from the UI data model bean object. 
	 */
	public Object updateServiceEngineConfigBean(Object piBeanObject) throws Exception{
		// Delegates with preview off, so the changes are persisted.
		return updateServiceEngineConfigBean(piBeanObject, false);
	}
	
	
	/**
	 * This method will allow the UI controller class objects to mark the 
	 * action state for the service engine configuration method
	 * @param piBeanObject The CUE post install configuration bean which 
	 * is filled with the user selected details.
	 * @throws Exception If any exception occurs while persisting the data
	 * model from the UI data model bean object. 
	 */
	public Object updateServiceEngineConfigBean(Object piBeanObject, boolean isPreview) throws Exception{
		CUEPostInstallBean piBean = (CUEPostInstallBean )piBeanObject;
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		
		CPNetworkEntity dev = UIUtils.getDevice();
		
		try{
			sIface.startTransaction();
			
			List piList = getDataModelList(CUEPostInstall.class.getName(), dev);
			
			if(piList == null || piList.isEmpty() || piList.get(0) == null){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuepostinstallmodelretrivefailed", null);
				cpLogger.debug(errorMessage);
				throw new DataAccessException(errorMessage);
			}
			CUEPostInstall piModel = (CUEPostInstall )piList.get(0);
			
			InterfaceAddressBean intfBean = piBean.getSelectedInterface();
			piModel.setActionServiceEngineConfig(true);
			
			List cueModuleList = getDataModelList(CUEModule.class.getName(), dev);
			
			if(cueModuleList == null || cueModuleList.isEmpty() || cueModuleList.get(0) == null){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuemodelmodelretrivefailed", null);
				cpLogger.debug(errorMessage);
				throw new DataAccessException(errorMessage);
			}
			
			CUEModule cueModule = (CUEModule )cueModuleList.get(0);
			ServiceEngine seEngine = cueModule.getServiceEngine();
			// The module IP address is always taken from the bean, in both branches below.
			seEngine.setModuleIPAddress(piBean.getCueIPAddress());
			
			// With a private address and mask, the module gets the private mask and uses the
			// private address itself as its default gateway; otherwise the selected unnumbered
			// interface supplies name, address and mask, and its address becomes the gateway. The
			// selected interface must be non-null in that case.
			if(piBean.getSeIPAddress() != null && piBean.getSeSubnetMask() != null){				
				seEngine.setPrivateIPAddress(piBean.getSeIPAddress());
				seEngine.setPrivateIPSubnetMask(piBean.getSeSubnetMask());	
				
				seEngine.setModuleSubnetMask(piBean.getSeSubnetMask());
				seEngine.setModuleDefaultGateway(piBean.getSeIPAddress());
			}else{
				seEngine.setUnnumberedInterfaceName(intfBean.getInterfaceName());
				seEngine.setUnnumberedIPAddress(intfBean.getInterfaceIP());
				seEngine.setUnnumberedIPSubnetMask(intfBean.getSubnetMask());
				
				seEngine.setModuleSubnetMask(intfBean.getSubnetMask());
				seEngine.setModuleDefaultGateway(intfBean.getInterfaceIP());
			}						
			
			logDataModel("Configuring Service engine interface", piModel);

			Command seCommand = new Command();
			seCommand.setManagedResource(seEngine);		
			seCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);		
			
			//Check if the SE interface is being previewed			
			if(isPreview){
				Object prvObject = sIface.preview(new AbstractCommand[]{seCommand});
				sIface.rollbackTransaction();
				
				return prvObject;
			}		
			
			// The service engine update is persisted first and the post install model, carrying
			// the service engine action flag, second, both inside the same transaction.
			sIface.persist(new AbstractCommand[]{seCommand});
		
			Command piCommand = new Command();
			piCommand.setManagedResource(piModel);		
			piCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);	
			
			sIface.persist(new AbstractCommand[]{piCommand});
			
			// The post install model is read again so that the version and state flags copied into
			// the bean are those stored after both persists, not those of the instance updated
			// above.
			piList = getDataModelList(CUEPostInstall.class.getName(), dev);
			
			if(piList == null || piList.isEmpty() || piList.get(0) == null){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuepostinstallmodelretrivefailed", null);
				cpLogger.debug(errorMessage);
				throw new DataAccessException(errorMessage);
			}
			piModel = (CUEPostInstall )piList.get(0);	
			logDataModel("Service engine interface configured successfully.", piModel);
			
			piBean.setCueVersion(piModel.getCueVersion());
			piBean.setSupportedCUEVersion(piModel.isSupportedCUEVersion());
			
			//if there is a unsupported CUE version then do not process any further and stop the transaction immediately.
			if(piModel.isSupportedCUEVersion() == false){
				sIface.stopTransaction();
				return piBean;
			}			
			
			piBean.setCueOnline(piModel.isCueOnline());
			piBean.setCueOnPostInstallPrompt(piModel.isCueOnPostInstallPrompt());
			piBean.setCueReloading(piModel.isCueReloading());	
			piBean.setNtpOnSync(piModel.isNtpOnSync());
			cpLogger.debug("Returning the service engine bean object");
			sIface.stopTransaction();
			return piBean;
		}catch(Exception exception){
			cpLogger.fatal("Exception occured while configuring the Cisco Unity Express module interface", exception);
			sIface.rollbackTransaction();
			throw exception;
		}			
	}
	
	/**
	 * Builds the post install configuration bean from the post install and
	 * CUE module data models of the current device.
	 * @return the post install configuration bean
	 * @throws Exception If any of the data models can not be retrieved.
	 */
	public Object getPostInstallConfigBean() throws Exception{
		try{
			cpLogger.debug("Post install bean object method invocked.");
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			
			CPNetworkEntity dev = UIUtils.getDevice();
			
			List piList = getDataModelList(CUEPostInstall.class.getName(), dev);
			
			if(piList == null || piList.isEmpty() || piList.get(0) == null){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuepostinstallmodelretrivefailed", null);
				cpLogger.debug(errorMessage);
				throw new DataAccessException(errorMessage);
			}
			CUEPostInstall piModel = (CUEPostInstall )piList.get(0);
			logDataModel("Post install datamodel retrived from database", piModel);	
				
			CUEModule cueModel = new CUEModule();
			cueModel.setDevice(dev);
				
			List cueModelList = sIface.getAllObjects(cueModel);
				
			if(cueModelList == null || cueModelList.isEmpty() || cueModelList.get(0) == null){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuemodelmodelretrivefailed", null);
				cpLogger.debug(errorMessage);
				throw new DataAccessException(errorMessage);
			}
				
			cueModel = (CUEModule )cueModelList.get(0);
			
			TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(piModel.getDevice());
			
			CUEPostInstallBean piBean = new CUEPostInstallBean();
			CUETimeZoneDigesterImpl dImpl = new CUETimeZoneDigesterImpl(piModel.getCueVersion());			
			Vector<Continent> continentList = dImpl.getAllContinents();
			
			String cueIPAdd = cueModel.getServiceEngine().getModuleIPAddress();
			if(cueIPAdd != null && cueIPAdd.trim().equals("") == false)
				piBean.setHostName("se-" + cueIPAdd.replace(".", "-"));
			
			String[] dnsIPs = cueModel.getDnsIPAddress();
			// Only the first DNS server address is offered in the bean.
			if(dnsIPs != null && dnsIPs.length > 0)
			{
				piBean.setDnsServer(dnsIPs[0]);
			}
			piBean.setNtpOnSync(piModel.isNtpOnSync());
			
			// When NTP is in sync, the primary NTP server defaults to the host address of the CUE
			// module device, which must be a CPCommonDevice for this cast.
			if(piBean.isNtpOnSync())
				piBean.setPrimaryNTPServer(((CPCommonDevice)cueModel.getDevice()).getHostIPAddress());
				
			piBean.setContinentList(continentList);
			// The admin credentials are taken from the first transport configuration of the
			// device.
			piBean.setAdminUserName(transportConfigs.getUsername());
			piBean.setAdminPassword(transportConfigs.getPassword());
			piBean.setCueVersion(piModel.getCueVersion());
			// Licensing is enabled in the bean from the version check on the module application
			// version.
			piBean.setEnableLicense(CUEInitializationUtil.isChristiOrAboveVersion(cueModel.getApplicationVersion()));
			
			return piBean;
		}catch(Exception e){
			cpLogger.fatal("Message", e);
			throw e;
		}		
	}
	
	/**
	 * This method will allow the UI controller class objects to validate the 
	 * post installation configuration parameters entered by the user.
	 * @param piBeanObj The CUE post install configuration bean object.
	 * @return true once the post install data model has been persisted.
	 * @throws Exception If any exception occurs while persisting the data
	 * model from the UI data model bean object.
	 */
	public boolean validatePostInstallConfigBean(Object piBeanObj) throws Exception{
		cpLogger.debug("Post install bean object received from UI = "+piBeanObj);
		
		if(piBeanObj == null){
			throw new CPException("CUE post install data model instance not available in database");
		}

		CUEPostInstallBean piBean = (CUEPostInstallBean )piBeanObj;		
		
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		sIface.startTransaction();
		
		CPNetworkEntity dev = UIUtils.getDevice();
		
		List piList = getDataModelList(CUEPostInstall.class.getName(), dev);
		
		if(piList == null || piList.isEmpty() || piList.get(0) == null){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuepostinstallmodelretrivefailed", null);
			cpLogger.debug(errorMessage);
			sIface.stopTransaction();
			throw new DataAccessException(errorMessage);
		}
		CUEPostInstall piModel = (CUEPostInstall )piList.get(0);
		// Exactly one action flag is set true per persist; here it is validation, while the
		// service engine step and the perform step set the other two.
		piModel.setActionServiceEngineConfig(false);
		piModel.setActionPostInstallConfig(false);
		piModel.setActionValidatePostInstallConfig(true);
		
		piModel.setHostName(piBean.getHostName());
		piModel.setDomainName(piBean.getDomainName());
		piModel.setDnsServer(piBean.getDnsServer());
		
		// The NTP sync state is taken from the stored model, not from the bean: when synced the
		// NTP servers are copied, otherwise only the system time.
		if(piModel.isNtpOnSync()){
			piModel.setPrimaryNTPServer(piBean.getPrimaryNTPServer());
			piModel.setSecondaryNTPServer(piBean.getSecondaryNTPServer());
		}else{
			piModel.setSystemTime(piBean.getSystemTime());
		}
		
		// The selected continent must be a numeric string; null or empty makes parseInt throw.
		// Country and time zone below instead fall back to -1 when null or empty.
		// The model is already changed here, so a number that does not parse rolls the
		// transaction back instead of committing the changes.
		try{
			piModel.setContinent(Integer.parseInt(piBean.getSelectedContinent()));
		
			if(piBean.getSelectedCountry() != null && piBean.getSelectedCountry().equals("") == false){
				piModel.setCountry(Integer.parseInt(piBean.getSelectedCountry()));
			}else{
				piModel.setCountry(-1);
			}
		
			if(piBean.getSelectedTimeZone() != null && piBean.getSelectedTimeZone().equals("") == false){
				piModel.setSelectedTimeZone(Integer.parseInt(piBean.getSelectedTimeZone()));
			}else{
				piModel.setSelectedTimeZone(-1);
			}
		}catch(NumberFormatException exception){
			sIface.rollbackTransaction();
			throw exception;
		}
		
		
		piModel.setAdminUsername(piBean.getAdminUserName());
		piModel.setAdminPassword(piBean.getAdminPassword());	
		piModel.setConfigureMWI(piBean.isSkipInitWizard());
		
		// The license id is copied only when the bean has licensing enabled; otherwise the stored
		// value is left unchanged.
		if(piBean.isEnableLicense())
		{
			piModel.setSelectedLicenseId(piBean.getSelectedLicenseId());
		}
		
		// If existing interface is not set through service engine, set that to default interface address
		if(piModel.getInterfaceIPAddress() == null || piModel.getInterfaceIPAddress().trim().equals(""))
		{
			List cueModelList = getDataModelList(CUEModule.class.getName(), dev);
			
			if(cueModelList == null || cueModelList.isEmpty() || cueModelList.get(0) == null){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuemodelmodelretrivefailed", null);
				cpLogger.debug(errorMessage);
				sIface.rollbackTransaction();
				throw new DataAccessException(errorMessage);
			}
			
			CUEModule cueModel = (CUEModule )cueModelList.get(0);
			piModel.setInterfaceIPAddress(cueModel.getServiceEngine().getModuleIPAddress());
		}
		
		logDataModel("Validating the post install configuratin data", piModel);
		Command command = new Command();
		command.setManagedResource(piModel);		
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
		
		Command[] commands = new Command[1];
		commands[0] = command;
		
		boolean isConfOk = false;
		try{
			sIface.persist(commands);			
			isConfOk = true;
		}catch(Exception exception){
			throw exception;
		}finally{
			// The transaction is stopped whether persist succeeds or throws.
			sIface.stopTransaction();
		}	
		return isConfOk;
	}
	
	/**
	 * This method will allow the UI controller class objects to perform the 
	 * post installation configuration. This method actually updates the data
	 * model that will invoke the engine functionality.
	 * @throws Exception If any exception occurs while performing the CUE 
	 * post install operation.
	 */
	public void performPostInstall() throws Exception{
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		sIface.startTransaction();
		
		CPNetworkEntity dev = UIUtils.getDevice();
		
		List piList = getDataModelList(CUEPostInstall.class.getName(), dev);
		
		if(piList == null || piList.isEmpty() || piList.get(0) == null){				
			cpLogger.debug("CUE Post Install model instance not available on database.");
			// TODO Need to throw appropriate exception
			sIface.stopTransaction();
			throw new RuntimeException("Need to throw appropriate exception");
		}
		boolean hasAnyException = false;
		CUEPostInstall piModel = (CUEPostInstall )piList.get(0);
		// Only the post install action flag is set true, so persisting this model runs the post
		// install step.
		piModel.setActionServiceEngineConfig(false);
		piModel.setActionValidatePostInstallConfig(false);
		piModel.setActionPostInstallConfig(true);
		
		logDataModel("Attempting to complete the CUE module initializatin", piModel);
		Command command = new Command();
		command.setManagedResource(piModel);		
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
		
		Command[] commands = new Command[1];
		commands[0] = command;
		try{
			sIface.persist(commands);			
		}catch(Exception exception){			
			sIface.stopTransaction();			
			throw exception;
		}	
		/*
		 * Once the post install data model is persisted, mark the CUE module
		 * as online and in steady state.
		 */
		List cueModelList = getDataModelList(CUEModule.class.getName(), dev);
		
		if(cueModelList == null || cueModelList.isEmpty() || cueModelList.get(0) == null){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cuemodelmodelretrivefailed", null);
			sIface.stopTransaction();
			throw new DataAccessException(errorMessage);
		}
		
		// After the post install step the CUE module is marked steady and online, with its error
		// message cleared.
		CUEModule cueModel = (CUEModule )cueModelList.get(0);
		cueModel.setSteadyState(true);
		cueModel.setOnline(true);
		cueModel.setErrorMessage(null);
		cueModel.setCurrentStatusCode(2);		
		
		Command cueUpdateCommand = new Command();
		cueUpdateCommand.setManagedResource(cueModel);		
		cueUpdateCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);
		
		commands = new Command[1];
		commands[0] = cueUpdateCommand;
		try{
			sIface.persist(commands);			
		}catch(Exception exception){			
			sIface.stopTransaction();			
			throw exception;
		}	
		
		//Now get the Post install data model again from the database.
		piList = getDataModelList(CUEPostInstall.class.getName(), dev);		
		
		if(piList == null || piList.isEmpty() || piList.get(0) == null){				
			cpLogger.debug("CUE Post Install model instance not available on database.");
			// TODO Need to throw appropriate exception
			sIface.stopTransaction();
			throw new RuntimeException("Need to throw appropriate exception");
		}
		
		piModel = (CUEPostInstall )piList.get(0);
		
		cpLogger.debug("CUE Refresh after post install");
		try{	
			
			// The transaction is stopped in the finally block whether the refresh succeeds or
			// fails, which is why the save below opens its own.
			sIface.refreshModuleDataModels(dev, cueModel.getServiceEngine().getInterfaceName(), CUE_THREAD_GROUP_COUNT);			
			
		}catch(CPException e){
			cpLogger.fatal("Exception occured while performing the CUE Feature rediscovery", e);
			throw e;
		}finally{
			sIface.stopTransaction();
		}	
		cpLogger.debug("CUE Refresh complete, now save PI model");
		
		try{
			//save the post install data model again, bypassing the object tracker
			sIface.startTransaction();
			CounterPointDBDAO.createWithoutObjectTracking(piModel);			
			sIface.stopTransaction();
		}catch(Exception exception){				
			sIface.stopTransaction();			
			cpLogger.debug("exception persisting post install" + exception);
			throw exception;
		}
	}
	
	/**
	 * This method will allow the UI controller class objects to get the 
	 * post installation state from the engine. If no post install data model
	 * is available, the error message of the CUE module is returned instead.
	 * @throws Exception If any exception occurs while reading the CUE 
	 * post install state.
	 */
	public Object getGetBeanObject() throws Exception{
		// Returns either a CUEPostInstallBean or, when no post install model exists, the CUE
		// module error message as a String, so callers must check the type. With neither a post
		// install model nor a non-blank error message, a CPException is thrown.
		try{
			
			CUEPostInstallBean piBean = new CUEPostInstallBean();		
			
			CPNetworkEntity dev = UIUtils.getDevice();
			
			List piList = getDataModelList(CUEPostInstall.class.getName(), dev);
			
			if(piList == null || piList.isEmpty() || piList.get(0) == null){				
				cpLogger.debug("CUE Post Install model instance not available on database.");
				
				List cueModelList = getDataModelList(CUEModule.class.getName(), dev);
				
				if(cueModelList == null || cueModelList.isEmpty() || cueModelList.get(0) == null){
					throw new CPException("CUE initialization Datamodel not available");
				}
				CUEModule cueModel = (CUEModule )cueModelList.get(0);
				
				String errorMessage = cueModel.getErrorMessage();
				
				if(errorMessage != null && errorMessage.trim().equals("") == false){
					return errorMessage;
				}else{
					throw new CPException("CUE Post install is not required.");
				}				
			}
			
			CUEPostInstall piModel = (CUEPostInstall )piList.get(0);
			
			logDataModel("CUE Post indstall data model retrived from DB", piModel);
			
			piBean.setSupportedCUEVersion(piModel.isSupportedCUEVersion());
			piBean.setCueVersion(piModel.getCueVersion());
			piBean.setServiceEngineConfigured(piModel.isServiceEngineConfigured());
			piBean.setCueOnPostInstallPrompt(piModel.isCueOnPostInstallPrompt());
			piBean.setCueOnline(piModel.isCueOnline());
			piBean.setCueReloading(piModel.isCueReloading());
			
			return piBean;
		}catch(Exception e){
			cpLogger.fatal("Exception occured", e);
			throw e;
		}		
	}
	
	/**
	 * Writes every field of the post install model to the debug log; the device must have at least
	 * one transport configuration, since its host is read unconditionally.
	 */
	private void logDataModel(String message, CUEPostInstall piModel){
		
		TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(piModel.getDevice());
		
		StringBuffer buffer = new StringBuffer(message + LINE_SEPERATOR);
		
		buffer.append(TAB_SEPERATOR + "Device IP Address = " + transportConfigs.getHost() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Is service engine configured = " + piModel.isServiceEngineConfigured() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "CUE Module IP Address = " + piModel.getIpAddress() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Interface IP Address = " + piModel.getIpAddress() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "CUE Module Subnet Address = " + piModel.getSubnetMaskAddress() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "IP Unnumbered Interface = " + piModel.getIpUnnumberedInterface() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "CUE Service Engine Module = " + piModel.getServiceEngineModule() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "is IP Unnumbered interface shutdown = " + piModel.isIpUnnumberedInterfaceShutdown() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Action Configure Service engine = " + piModel.isActionServiceEngineConfig() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Action Post install configuration = " + piModel.isActionPostInstallConfig() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Action Validate Configuration = " + piModel.isActionValidatePostInstallConfig() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "CUE Version = " + piModel.getCueVersion() + LINE_SEPERATOR);	
		buffer.append(TAB_SEPERATOR + "is CUE Version Supported = " + piModel.isSupportedCUEVersion() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Host Name = " + piModel.getHostName() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Domain Name = " + piModel.getDomainName() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "DNS Name = " + piModel.getDnsServer() + LINE_SEPERATOR);
		
		buffer.append(TAB_SEPERATOR + "is NTP on Synchronied state = " + piModel.isNtpOnSync() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Primary NTP Server Address = " + piModel.getPrimaryNTPServer() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Secondary NTP Server Address = " + piModel.getSecondaryNTPServer() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Selected System Time = " + piModel.getSystemTime() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Continent = " + piModel.getContinent() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Country = " + piModel.getCountry() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Time Zone = " + piModel.getSelectedTimeZone() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Admin Username = " + piModel.getAdminUsername() + LINE_SEPERATOR);
		if(piModel.getAdminPassword() !=  null)
				buffer.append(TAB_SEPERATOR + "Admin Password = " + piModel.getAdminPassword().toCharArray() + LINE_SEPERATOR);
		else
			buffer.append(TAB_SEPERATOR + "Admin Password = " + piModel.getAdminPassword() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Is Configure GUI Wizard = " + piModel.isConfigureInitWizard() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Is CUE Online = " + piModel.isCueOnline() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "Is CUE On initialization prompt = " + piModel.isCueOnPostInstallPrompt() + LINE_SEPERATOR);
		buffer.append(TAB_SEPERATOR + "is CUE Reloading = " + piModel.isCueReloading() + LINE_SEPERATOR);		
		cpLogger.debug(buffer.toString());
	}
	

	/**
	 * This method will allow the UI controller classes to delete the post install data model instance.
	 */
	public void deleteDataModel() throws Exception{
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		sIface.startTransaction();
		
		CPNetworkEntity dev = UIUtils.getDevice();
		
		List piList = getDataModelList(CUEPostInstall.class.getName(), dev);
		
		if(piList == null || piList.isEmpty() || piList.get(0) == null){				
			cpLogger.debug("CUE Post Install model instance not available on database.");
			sIface.stopTransaction();
			throw new RuntimeException("Need to throw appropriate exception");
		}
		
		CUEPostInstall piModel = (CUEPostInstall )piList.get(0);
		
		logDataModel("Deleting post install data model", piModel);	
		
		Command command = new Command();
		command.setManagedResource(piModel);		
		command.setOperationType(Command.OPERATION_TYPE.DELETE);
		
		Command[] commands = new Command[1];
		commands[0] = command;
		
		boolean isConfOk = false;
		try{
			// The persist result is only logged; the transaction is stopped whether the delete
			// succeeds or throws.
			isConfOk = sIface.persist(commands);		
		}catch(Exception exception){
			throw exception;
		}finally{
			sIface.stopTransaction();
		}		
		cpLogger.debug("Post install delete result = " + isConfOk);
	}	
	
	/**
	 * Returns the rows of the given class for this device, excluding rows whose isDeleted flag is
	 * 1; the device must be non-null. Callers only ever use the first element.
	 */
	private List getDataModelList(String className, CPNetworkEntity dev) throws Exception{
	    return ServiceAccessInterface.getInstance().Query(
	            "from " + className + " where device = " + dev.getOID() + " and isDeleted != 1");
	}	
}
