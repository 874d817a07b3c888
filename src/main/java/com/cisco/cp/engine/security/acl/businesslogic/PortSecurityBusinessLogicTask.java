/*
 * Checks that a port security change does not target a port that belongs to an EtherChannel on the
 * same device. runBusinessLogic takes the PortSecurity from the held command and queries the
 * device's non-deleted EtherChannels. It then walks each channel's port associations and compares
 * interface names. On the first match, throwBLException logs a localized message and throws, which
 * stops the rule engine. The check runs only when the device's CP mode is not READING.
 * runBusinessLogic dereferences portSecurityCmd, which only the single-argument constructor sets.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The class is used to verify if port security is allowed on the interface.
 */
public class PortSecurityBusinessLogicTask extends BusinessLogicTask {


	/**
	 * Command being validated; its managed resource is cast to PortSecurity, and it is attached to
	 * any exception thrown.
	 */
	private AbstractCommand portSecurityCmd = null;
	private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
	/**
	 * Where-clause fragment rebuilt on each run so that queries see only non-deleted rows of the
	 * current device.
	 */
	private String isDelnDevQuery = null;

    /**
     * @param psCmd
     * @throws BusinessLogicException
     */
     public PortSecurityBusinessLogicTask(AbstractCommand psCmd) throws BusinessLogicException
     {
    	// The only constructor that sets the command that runBusinessLogic needs.
    	portSecurityCmd = psCmd;
     }

 	/**
 	 * Constructor.
 	 * @param logger
 	 * @throws BusinessLogicException
 	 */
    public PortSecurityBusinessLogicTask (CPLogger logger) throws BusinessLogicException{
 		super(logger);
 	}


	/**
	 * @param cpLog
	 * @param cmdList
	 * @param cpRuleEngine
	 */
	public PortSecurityBusinessLogicTask (CPLogger cpLog, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine){
		super(cpLog, cmdList, cpRuleEngine);
	}


    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic() throws CPException {
    	if(logger.isDebugEnabled()){
    		logger.debug("runBusinessLogic: for " +  portSecurityCmd.getManagedResource().getClass().getCanonicalName());
    	}

    	PortSecurity ps = (PortSecurity)portSecurityCmd.getManagedResource();
    	String interfaceName = ps.getPort().getInterfaceName();
    	String desc = ps.getPort().getDescription();

    	// In READING mode no query is made and the method returns without any check.
    	if(!CPSettings.getInstance().getCPMode(ps.getDevice()).equals(CPSettings.CPMODE.READING)){
    		// For a device with OID 42 this gives " where isDeleted=false and device=42", which is
    		// appended to "from " plus the EtherChannel class name.
    		isDelnDevQuery = " where isDeleted=false and device="+ps.getDevice().getOID();
    		//Ether channels
    		String hql = "from "+EtherChannel.class.getName()+isDelnDevQuery;
    		List<EtherChannel> hqlListEther = sInterface.Query(hql);
    		Iterator listEther = hqlListEther.iterator();
    		while(listEther.hasNext()){
    			EtherChannel etherChannel = (EtherChannel)listEther.next();
    			Set portAssociations = etherChannel.getPortAssociation();
    			Iterator setPortAssoc = portAssociations.iterator();
    			while(setPortAssoc.hasNext()){
    				PortAssociation portAsso = (PortAssociation)setPortAssoc.next();
    				Port ethPort = portAsso.getPort();
    				//throw business exception
    				int deviceType = DeviceTypeUtil.isSurge(ethPort.getDevice());
    				// When isSurge returns 0, a member port whose name matches and whose
    				// description equals both the incoming description and the fixed backplane
    				// text raises its own key first. A null incoming description skips this case.
    				if( deviceType == 0){
	    				if(desc!=null && interfaceName.equals(ethPort.getInterfaceName())
	    						&& desc.equals(ethPort.getDescription())
	    						&& desc.equals("Member of internal backplane interface Port-channel48. Use caution while changing the configuration")){
	    					throwBLException("businessruleportmodificationwanapum", new Object[]{ethPort.getInterfaceName()});
	    				}
    				}
    				// Any member with the same interface name rejects the change, reporting the
    				// interface and the channel's group number. Because this throws, later members
    				// and channels are not examined.
    				if(interfaceName.equals(ethPort.getInterfaceName())){
    					throwBLException("businessruleportsecurityethport", new Object[]{ethPort.getInterfaceName(),etherChannel.getGroupNo()});
    				}
    			}//while each port association
    		}//while each ether channel
    	}
    }


    /**
     * Never returns normally: the key is resolved in the BusinessLogic_ErrorMessages bundle with
     * the values substituted, logged at error level, and thrown as a BusinessLogicException.
     */
    private void throwBLException(String exceptionKey, Object[] values) throws BusinessLogicException{
    	// Populate the error.
    	String errorMessage=ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", exceptionKey, values);
        logger.error(errorMessage);

		// Create exception and throw it, so rule engine will halt.
        throw createBusinessLogicException(errorMessage, portSecurityCmd, null);
    }

}
