package com.cisco.cp.gui.cplicense.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.engine.license.datamodel.LicenseInfo;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.cplicense.model.assembler.LicenseBeanAssembler;
import com.cisco.cp.gui.cplicense.view.beans.LicenseConfigBean;
import com.cisco.cp.gui.cplicense.view.beans.LicenseInfoBean;
import com.cisco.cp.gui.cplicense.view.beans.LicenseInstallBean;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Class LicenseConfigService implements {@link UIServiceInterface} and act
 * as a data access layer between the application and managed resource layer.
 * 
 */
public class LicenseConfigService implements UIServiceInterface {

	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#createItem(java.lang.Object)
	 */
	@Override
	public Object createItem(Object itm) throws Exception 
	{
		return null;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem(java.lang.Object)
	 */
	@Override
	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getAllItems(java.util.List)
	 */
	@Override
	public List getAllItems(List args) throws Exception {
		return null;
	}
     
	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getItem(java.util.Map)
	 */
	@Override
	public Object getItem(Map id) throws Exception {

		// A host holding only the current device acts as the query template for getAllObjects.
		LicenseHost lichost = new LicenseHost();
		lichost.setDevice(UIUtils.getDevice());
		
		// A map holding "evallicinstall" selects the evaluation install path, which returns that
		// value as a LicenseInstallBean, or null if it is some other type. Any other map gets a
		// LicenseConfigBean.
		if (id.get("evallicinstall") != null) {
			LicenseInstallBean licinstallbean = null;
			
			Object obj = id.get("evallicinstall");

			if (obj instanceof LicenseInstallBean) {
				licinstallbean = (LicenseInstallBean) obj;

				LicenseInfoBean licinfo = licinstallbean.getLicinfobean();
	
				List lichostObjList = UIUtils.getSALInf().getAllObjects(
						lichost);
				Iterator _regIte = lichostObjList.iterator();
	
				while (_regIte.hasNext()) {
					// This reassigns lichost on every pass, so after the loop it is the last host
					// returned. That last host's OID is the one stored at the end.
					lichost = (LicenseHost) _regIte.next();
	
					// get EULA for the selected feature
	
					//set the evaluation license name
					lichost.setEnableEvallicense(licinfo.isEvaluationlicinstall());
					String licensename = licinfo.getFeatureName();
					lichost.setEvalLicname(licensename);
	
					// EULA texts are keyed by the feature name plus "-EVAL". For example, feature
					// "X" is looked up as "X-EVAL".
					if (lichost.getLicenseEulaColl().containsKey(
							licinfo.getFeatureName() + "-EVAL")) {
						licinstallbean.setLicEulatext((String) lichost
								.getLicenseEulaColl().get(
										licinfo.getFeatureName() + "-EVAL"));
					}
					else {
						
						//re discover the managed object and get the eula string again
                      
						ServiceAccessInterface.getInstance().refreshManagedResource(lichost);
						
						// If the key is still missing after the refresh, the bean's EULA text is
						// left as it was.
						if (lichost.getLicenseEulaColl().containsKey(
								licinfo.getFeatureName() + "-EVAL")) {
							licinstallbean.setLicEulatext((String) lichost
									.getLicenseEulaColl().get(
											licinfo.getFeatureName() + "-EVAL"));
						}
						
					}
					
				}
				
				// If no host was returned, lichost is still the query template and its OID is
				// used.
				licinstallbean.setOid(lichost.getOID());
			}

			return licinstallbean;
		}

			// normal GUI view
			
			
			List lichostObjList = UIUtils.getSALInf().getAllObjects(
				lichost);
			Iterator _regIte = lichostObjList.iterator();

			LicenseConfigBean licbean = null;

			// A new bean is built for each host but only the last one is returned. The result is
			// null when no host matches.
			while (_regIte.hasNext()) 
			{
			   lichost = (LicenseHost) _regIte.next();
						
			   licbean = new LicenseConfigBean();
			   LicenseBeanAssembler.assembleLicensebean(lichost, licbean);
			   licbean.setOid(lichost.getOID());			
	        }
					
			return licbean;
		
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object)
	 */
	@Override
	public boolean updateItem(Object itm) throws Exception {
		// This always persists, never previews, and returns true. Failures arrive as exceptions.
		updateItem(itm,false);
		return true;
	}

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object, java.lang.Object, java.util.List)
	 */
	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		
		return false;
	}
	
	/**
	 * Gets the command for the given managed resource
	 * @param mrInstance the mr instance
	 * @param type the type
	 * @return the command
	 * @throws Exception the exception
	 */
	private AbstractCommand getCommandManagedResource(  ManagedResource mrInstance, Command.OPERATION_TYPE type ) throws Exception
	{
		Command cmdOne = new Command();
		// The device is set on the resource before it is attached to the command.
		mrInstance.setDevice(UIUtils.getDevice());
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);

		return cmdOne;
	}
	
	/**
	 * Persist license host items
	 * @param commands the commands
	 * @return Object the object
	 * @throws Exception the exception
	 */
	private Object persistLicHostItems(AbstractCommand... commands)throws Exception
	{
		return UIUtils.getSALInf().persist(commands);
	}
	
	/**
	 * Preview license host items
	 * @param commands the commands
	 * @return the object
	 * @throws Exception the exception
	 */
	private Object previewLicHostItems(AbstractCommand... commands)throws Exception
	{
		return UIUtils.getSALInf().preview(commands);
	}

	/**
	 * Update eval license install
	 * @param itm the item
	 * @param isPreview the is preview
	 * @return the object
	 * @throws Exception the exception
	 */
	private Object updateItem(Object itm, boolean isPreview) throws Exception
	{
		LicenseHost lichost = null;
		if(itm instanceof LicenseInstallBean)
		{
			LicenseInstallBean licbean=(LicenseInstallBean)itm;
			if(licbean != null)
			{
				// The lookup uses the OID that getItem stored on the bean.
				lichost = (LicenseHost) sInterface.findByIDandType(licbean.getOid(),LicenseHost.class.getName());
			}	
			LicenseInfoBean licinfobean = licbean.getLicinfobean();
			
            if(licinfobean.isEvaluationlicinstall()== true)
			{
            	lichost.setEnableEvallicense(licinfobean.isEvaluationlicinstall());

				lichost.setEvalLicname(licinfobean.getFeatureName());
						
					Map licinfocoll = lichost.getLicenseInfoCollection();
	
					if (!licinfocoll.isEmpty()) {
						Collection coll = licinfocoll.values();
						Iterator itr = coll.iterator();
						while (itr.hasNext()) {
							LicenseInfo licinfo = (LicenseInfo) itr.next();
							
							//mark the EULA of the evaluation license as accepted
							if (licinfo.getFeatureName().equalsIgnoreCase(lichost.getEvalLicname())) {
								
								// The EULA is marked accepted only when the feature name matches
								// and the type is "Evaluation", both compared case-insensitively.
								if (licinfo.getLicenseType().equalsIgnoreCase("Evaluation")) {
									licinfo.setIsEulaAccepted(true);
								}

							}
							
							// Every license info is associated again, not only the one that
							// matched.
							lichost.associateLicenseInfoCollection(licinfo);

						}

					}
		
					HashMap bootmap = lichost.getBootcmdlicensesmap();
					// The key is the trimmed feature name, mapped to false.
					bootmap.put(lichost.getEvalLicname().trim(), false);
					
			}
		}
		AbstractCommand cmd = getCommandManagedResource(lichost,Command.OPERATION_TYPE.UPDATE);	
					
		if(isPreview)
	    	return previewLicHostItems(cmd);
	    else
	    	return persistLicHostItems(cmd);
				
	}
	

}
