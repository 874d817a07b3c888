/*
 * Builds switch CLI ping and traceroute commands from a PingAndTraceBean, runs them on the device
 * currently selected in the UI and returns the text output; it also lists device IPs and connected
 * interface names. getUpdatedBean takes the first bean and asks outputItem to pick and build a
 * command from the bean's type and filled fields. It then stores the output back on that bean.
 * outputItem checks each argument with cliArgument before joining it into a command, and
 * executeCommand runs each command in a SAL transaction of its own. Most of the generic item
 * methods only validate their argument and return null, true, false or the item itself.
 */
package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.common.view.beans.PingAndTraceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PingandTraceService implements ExtendedUIServiceInterface,
        UIPreviewServiceInterface {

    private static final Command[] EMPTY_COMMANDS = new Command[0];
    /**
     * Fetched from UIUtils when the service is constructed and used only by
     * persistManagedResource; device commands and port queries each create their own
     * ServiceAccessInterface.
     */
    private ServiceAccessInterface sInterface;
    /**
     * Overwritten with the UI's current device on every executeCommand call.
     */
    protected CPNetworkEntity device = null;
    /**
     * Holds the last command string built by outputItem and passed to executeCommand.
     */
    private String command;
    /**
     * Set by executeCommand to the latest CLI output and returned from it; outputItem works with a
     * local variable of the same name.
     */
    private String output = null;

    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.voice.model.service.AttachService");

    public PingandTraceService() {
        this.sInterface = UIUtils.getSALInf();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List getAllItems(List args) throws Exception {

        cpLogger.debug("PingandTraceService.getAllItems: " + args);

        try {
            // A valid list, meaning a non-empty one whose first element is a PingAndTraceBean,
            // still yields null because nothing is fetched. A CPException is rethrown unchanged,
            // and any other exception is logged and wrapped in RuntimeException.
            if (args == null || args.size() == 0
                    || (!(args.get(0) instanceof PingAndTraceBean))) {
                 throw new CPException("Invalid arguments to getAllItems");
            }
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: AttachService.getAllItems: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(Map id) throws CPException {

    	cpLogger.info("Inside PingandTraceService.getItem(Map id)"+id);

        try {

            // The map must hold an Integer under "oid". A value of another type raises
            // ClassCastException and a null map raises NullPointerException, and the catch below
            // wraps both in RuntimeException.
            Integer oid = (Integer) id.get("oid");
            if (oid == null) {
                throw new CPException(
                        "OID is null in the map passed to getItem");
            }
            return null;
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: PingandTraceService.getItem: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean updateItem(Object itm) throws CPException {

    	 // Runs the check with isPreview false and reports true whenever no exception is thrown,
    	 // ignoring the null result.
    	 updateItem(itm,false);
    	 return true;


    }

    /**
     * Only checks that the item is a PingAndTraceBean; preview calls it with isPreview true for a
     * single command of operation type 2.
     */
    public Object updateItem(Object itm, boolean isPreview) throws CPException {
        cpLogger.info("Inside PingandTraceService.updateItem(Object itm)");
        try {
            if (!(itm instanceof PingAndTraceBean)) {
                throw new CPException("ERROR: Invalid object to updateItem " + itm);
            }
            return null;
        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: ACLService.updateItem: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    public List getUpdatedBean(ArrayList<PingAndTraceBean> argList)
    throws Exception {

    	List tBeanList = new ArrayList();
    	// Only the first bean in the list is used; an empty list throws IndexOutOfBoundsException.
    	PingAndTraceBean tbean = argList.get(0);
    	String output=outputItem(tbean);
		// When no command matched the bean's type and fields, outputItem returns null and the
		// returned list is empty.
		if(null!=output)
    	{
    		tbean.setOutput(output);
    		tBeanList.add(tbean);
    	}
		return tBeanList;
    }

    public String outputItem(PingAndTraceBean pingandtraceBean) throws Exception {

    	// type must be non-null, since equalsIgnoreCase is called on it directly.
    	String type = pingandtraceBean.getType();
		// Each field goes through cliArgument first, so a value holding a space, tab, newline or
		// other control character aborts with CPException before any command is built. A null
		// field stays null and counts as not supplied.
		String sourceIP = cliArgument(pingandtraceBean.getSourceIp());
		String destIP = cliArgument(pingandtraceBean.getDestIP());
		String sourceInt = cliArgument(pingandtraceBean.getSourceInterface());
		String destInt = cliArgument(pingandtraceBean.getDestInterface());
		String sourceMac = cliArgument(pingandtraceBean.getSourceMac());
		String destMac = cliArgument(pingandtraceBean.getDestMac());
		String vlanId = cliArgument(pingandtraceBean.getVLAN());
		String output = null;

		// The type checks are separate if statements, but the four type strings differ even
		// ignoring case, so at most one branch runs for a given type.
		if (type.equalsIgnoreCase("Ping")) {
			if (destIP != null) {
				command = "ping "+destIP;
				output=executeCommand(command);
			}
		}
		if (type.equalsIgnoreCase("PingAdv")) {
			if (sourceIP != null && destIP != null) {
				command = "ping "+destIP+" "+"source"+" "+sourceIP;
				output=executeCommand(command);
			}
		}
		if (type.equalsIgnoreCase("Layer3")) {
			if (destIP != null) {
				command = "traceroute "+destIP;
				output=executeCommand(command);
			}
		}
		if (type.equalsIgnoreCase("Layer2")) {

			// Layer2 can run two commands: the IP form when both IPs are set, then a MAC form when
			// both MACs are set. output then holds only the result of the last command run.
			if (sourceIP != null && destIP != null) {
				command = "traceroute mac ip "+sourceIP+" "+destIP;
				output=executeCommand(command);

			}
			if (sourceMac != null && destMac != null) {
				// The string "none" marks an unselected interface, and the four branches cover
				// each mix of source and destination interface being chosen or not. Both interface
				// values must be non-null when both MACs are set, because equals is called on
				// them.
				if(!sourceInt.equals("none") && !destInt.equals("none")){
					// This branch tests the raw getVLAN value while the others test vlanId; the
					// two are equal because cliArgument returns its input unchanged.
					if(pingandtraceBean.getVLAN() != null){

						// For example, sourceInt Gi1/0/1, sourceMac aaaa.bbbb.0001, destInt
						// Gi1/0/2, destMac aaaa.bbbb.0002 and VLAN 10 give "traceroute mac
						// interface Gi1/0/1 aaaa.bbbb.0001 interface Gi1/0/2 aaaa.bbbb.0002 vlan
						// 10".
						command = "traceroute mac interface "+sourceInt+" "+sourceMac+" interface "+destInt+" "+destMac+" vlan "+vlanId;
						output=executeCommand(command);
					} else {

						command = "traceroute mac interface "+sourceInt+" "+sourceMac+" interface "+destInt+" "+destMac;
						output=executeCommand(command);
					}

				}else if(!sourceInt.equals("none") && destInt.equals("none")){
					if(vlanId != null){

						command = "traceroute mac interface "+sourceInt+" "+sourceMac+" "+destMac+ " vlan "+vlanId;
						output=executeCommand(command);
					} else {
						command = "traceroute mac interface "+sourceInt+" "+sourceMac+" "+destMac;
						output=executeCommand(command);
					}

				}else if(sourceInt.equals("none") && !destInt.equals("none") ){
					if(vlanId != null){
						command = "traceroute mac "+sourceMac+" interface "+destInt+" "+destMac+ " vlan "+vlanId;
						output=executeCommand(command);
					} else {
						command = "traceroute mac "+sourceMac+" interface "+destInt+" "+destMac;
						output=executeCommand(command);
					}

				}else if(sourceInt.equals("none") & destInt.equals("none")){
					if(vlanId != null){
						command = "traceroute mac "+sourceMac+" "+destMac+ " vlan "+vlanId;
						output=executeCommand(command);
					}else {
						command = "traceroute mac "+sourceMac+" "+destMac;
						output=executeCommand(command);
					}

				}

			}
		}

    	return output;

    }

    /**
     * Returns the value unchanged or throws; it never trims or escapes. Rejecting whitespace and
     * control characters keeps each value a single word, so a field cannot add extra words or a
     * new line to the command string. null passes through untouched.
     */
    private static String cliArgument(String value) throws CPException {
    	if (value != null) {
    		for (int i = 0; i < value.length(); i++) {
    			char c = value.charAt(i);
    			if (Character.isWhitespace(c) || Character.isISOControl(c)) {
    				throw new CPException("Invalid command argument: " + value);
    			}
    		}
    	}
    	return value;
    }

    /**
     * Runs, in a SAL transaction of its own that it also ends, the command on the currently selected
     * device, which must be a CPCommonDevice. A TransportException is rethrown as a
     * CPTransportException with the same message.
     */
    private String executeCommand(String command) throws CPTransportException {
    	ServiceAccessInterface newSAL = new ServiceAccessInterface();
    	newSAL.startTransaction();
    	device = UIUtils.getDevice();
    	try {
			output = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device, command);
		} catch (TransportException te) {
			throw new CPTransportException(te.getMessage(), te);
    	} finally {
    		newSAL.stopTransaction();
    	}
    	return output;
    }
    public List getAllDevices() {
    	List devices = null;
    	// Returns whatever UIUtils provides, without filtering.
    	devices = UIUtils.getAllDeviceIP();
    	return devices;
    }

    public List getInterfaces() throws CPException {
    	List dataModelList = null;
    	CPNetworkEntity currentdevice = UIUtils.getDevice();
    	ServiceAccessInterface newSal = new ServiceAccessInterface();
    	// Selects only ports of the current device that are connected and not deleted; the device
    	// OID is joined into the query text as a number.
    	dataModelList = newSal.Query("from  Port  where device = "+currentdevice.getOID() + " and runtimestatus = 'connected' and isDeleted = false");

    	// return the names of the interface only
    	if (dataModelList != null)
    		return getInterfaceNames(dataModelList);
    	else {
    		cpLogger.error("PingandTraceService.getInterfaces---> Port DB query returns null");
    		return null;
    	}

    }

    /**
     * Keeps only Port elements, in list order, and maps each one to its interface name, so the
     * result can be shorter than the input. The null check never triggers when called from
     * getInterfaces, which checks first.
     */
    private List getInterfaceNames(List dataModelList) {

		List summaryBeans = new ArrayList();
		if (dataModelList == null) {
			return null;
		}

		Iterator it = dataModelList.iterator();
		while (it.hasNext()) {
			Object element = it.next();

			if (element instanceof Port) {
				Port port = (Port) element;

				summaryBeans.add(port.getInterfaceName());

			}
		}
		return summaryBeans;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public Object createItem(Object itm) throws CPException {

        cpLogger.info("Inside ACLService.createItem(Object itm)");

        // Returns the item itself without storing anything.
        return itm;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes)
            throws CPException {

        cpLogger.info("Inside AttachService.updateItem(Object newItm, Object oldItm, List changes)");

        // Always reports that nothing was updated.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deleteItem(Object itm) throws CPException {

    	// The null result of the check is ignored, and true is returned unless it throws.
    	deleteItem(itm,false);
    	return true;
    }

    public Object deleteItem(Object itm,boolean isPreview) throws CPException {


    	cpLogger.info("Inside PingAndTrace.deleteItem(Object itm)");
        boolean flag = true;
        try {
            if (!(itm instanceof PingAndTraceBean)) {
                 throw new CPException(
                        "ERROR: Invalid object to deleteItem " + itm);
            }
            PingAndTraceBean attachBean = (PingAndTraceBean) itm;

            return null;

        } catch (CPException e) {
            throw e;
        } catch (Exception e) {
            cpLogger.error("ERROR: ACLService.deleteItem: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deleteItems(List itemList) throws Exception {
    	deleteItems(itemList,false);
    	return true;
    }

    public Object deleteItems(List itemList,boolean isPreview) throws CPException {
    	cpLogger.debug("inside deleteItems.");
        return null;
    }

    /**
     * Wraps one managed resource in a single-element Command array with the given operation type
     * and sends it through sInterface, previewing instead of persisting when isPreview is true.
     */
    private Object persistManagedResource(ManagedResource mrInstance,
            Command.OPERATION_TYPE type, boolean isPreview) throws CPException {
        Command cmdOne = new Command();
        Command[] commands = null;
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);
        commands = new Command[1];
        commands[0] = cmdOne;
        if (isPreview) {
            return sInterface.preview(commands);
        }
        return sInterface.persist(commands);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception {

        // Only a single command of operation type 2 with a non-null bean produces a result, which
        // is updateItem's return in preview mode. A null or empty array, several commands, or any
        // other type give null.
        if (null != commands) {
            if (commands.length > 1) {
                List objects = new ArrayList();
                for (CommandBean command : commands) {
                    if (null != command) {
                        int opType = command.getOperationType();
                        switch (opType) {
                        case 3:
                            objects.add(command.getBeanObj());
                            break;
                        default:
                            break;
                        }
                    }
                }
            } else if (commands.length == 1) {
                for (CommandBean command : commands) {
                    if (null != command && (null != command.getBeanObj())) {
                        int opType = command.getOperationType();
                        switch (opType) {
                        case 2:
                            return updateItem(command.getBeanObj(), true);
                        }
                    }
                }
            }
        }
        return null;
    }
}
