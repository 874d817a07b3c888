/*
 * Turns a CallHome model into CLI lines for one device. generateConfiguration reads the operation
 * type and routes to create, delete or update. Each of these builds a tree of CmdValues inside a
 * ConfigValues, and buildCli renders that tree through the CliBuilder that generateConfiguration
 * fetched for the command's device. Two instance fields carry state between calls: _cliBuilder
 * must be set by generateConfiguration before buildCli runs, and setPortFlag is written by
 * updating just before proxyCmd reads it.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.engine.common.datamodel.CallHome;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class CallHomeWriter implements DeviceWriter {

    /**
     * Replaced on every generateConfiguration call with the builder for that command's device. The
     * public update and delete methods reach buildCli through it, so generateConfiguration must
     * have run on this instance first.
     */
    private CliBuilder _cliBuilder;
    /**
     * Set in updating when a proxy is present and cleared when the proxy is removed. proxyCmd adds
     * the port arguments only while it is set.
     */
    boolean setPortFlag= false;

    private static final CPLogger CP_LOGGER = new CPLogger(
            "com.cisco.cp.engine.common.dao.CallHomeWriter");

    /**
     * Always returns a one-element array holding the configlet from the chosen branch. Any
     * operation type other than CREATE, DELETE or UPDATE is logged and thrown as an unchecked
     * exception, so no empty array is ever returned.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        com.cisco.cp.frwk.ne.CPNetworkEntity device = null;
        CP_LOGGER.info( "Generating the CLI configuration" );

        device = command.getManagedResource().getDevice();

        // Puts the device into batching config mode before any CLI is built. The cast fails with
        // ClassCastException if the device is not a CPCommonDevice.
        CPDeviceHelper.getInstance().setBatchingConfigMode(
                (CPCommonDevice) device, true);
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        DeviceConfiglet[] config = new DeviceConfiglet[1];
        // The managed resource is itself the CallHome model, so this cast fails for any other
        // resource type.
        final CallHome callHomeWriter = (CallHome) command
                .getManagedResource();

        switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(callHomeWriter,
                        device);
                break;
            case DELETE:
                config[0] = delete(callHomeWriter,
                        device);
                break;
                case UPDATE:
                    config[0] = update(callHomeWriter,
                            device);
                    break;
            default:
                CP_LOGGER.error( "DeviceDAO - unhandled operation type" );
                throw new RuntimeException("DeviceDAO - unhandled operation type");
        }

        return config;
    }

    /**
     * Adds the call-home mode block first and the top-level service call-home line second, both
     * with action 1.
     */
    private DeviceConfiglet create(CallHome callHomeCreate, CPNetworkEntity device) {
        CP_LOGGER.info( "Creating the Smart Call Home" );

        ConfigValues configValues = new ConfigValues();

        CmdValues callHomeCmds = populateCallHomeStatus(callHomeCreate);
        CmdValues serviceCallHomeCmd = populateCallStatus(callHomeCreate);

        callHomeCmds.setAction(1);
        serviceCallHomeCmd.setAction(1);

        configValues.addCmdValues(callHomeCmds);
        configValues.addCmdValues(serviceCallHomeCmd);

        String[] commands = buildCli(configValues);

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Only the outer call-home command gets action 3. The subcommands that updating built for
     * changed attributes keep the actions it set on them.
     */
    public DeviceConfiglet update(CallHome callHomeUpdate, CPNetworkEntity device) {
        CP_LOGGER.info( "Updating the Smart Call Home" );

        ConfigValues configValues = new ConfigValues();

        CmdValues cmds = updating(callHomeUpdate);

        cmds.setAction(3);

        configValues.addCmdValues(cmds);

        String[] commands = buildCli(configValues);

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * The service command is built first but added second, so the output order matches create:
     * call-home, then service call-home. Both carry action 2.
     */
    public DeviceConfiglet delete(CallHome callHomeDelete, CPNetworkEntity device) {
        CP_LOGGER.info( "Deleting the Smart Call Home" );

        ConfigValues configValues = new ConfigValues();

        CmdValues ServiceCmd = populateDeleteServiceCallHome(callHomeDelete);

        ServiceCmd.setAction(2);

        CmdValues callHomeCmd = populateDeleteCallHome(callHomeDelete);

        callHomeCmd.setAction(2);

        configValues.addCmdValues(callHomeCmd);
        configValues.addCmdValues(ServiceCmd);

        String[] commands = buildCli(configValues);

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * The CallHome argument is not read. The result is a bare call-home command with no values.
     */
    private CmdValues populateDeleteCallHome(CallHome noCallHomeDelete) {
        CmdValues cmd = null;

        cmd = new CmdValues("call-home");

        return cmd;
    }

    /**
     * Has the same shape as populateCallStatus, so delete and create address the same service
     * call-home line.
     */
    private CmdValues populateDeleteServiceCallHome(CallHome noServiceCallHomeDelete) {
        CmdValues cmd = null;

        cmd = new CmdValues("service");
        cmd.addValue("call-home","call-home");

        return cmd;
    }

    /**
     * Always emits the profile with its destination and active lines. Beyond that, it adds only
     * the subcommands whose attributes appear in the changeset. The top-level order is proxy (if
     * changed), then profile, then email (if changed). Anonymous-only goes inside the profile
     * submode, not at the top level. If one attribute appears more than once in the changeset, the
     * later entry overwrites the earlier subcommand.
     */
    private CmdValues updating(CallHome callHomePopulate) {

        CmdValues proxySubCmd = null;
        CmdValues anonymousSubCmd = null;
        CmdValues registeredSubCmd = null;
        ConfigValues confValues = new ConfigValues();

        boolean setProxyFlag = false;
        boolean setRegisterFlag = false;
        boolean setanonymousFlag = false;

        CmdValues subCmdTransportMethod = new CmdValues("destination");
        subCmdTransportMethod.addValue("transport-method","transport-method");
        subCmdTransportMethod.addValue("http",callHomePopulate.getTransportMethod());

        CmdValues subCmdActive = new CmdValues("active");

        // Holds the commands nested under the profile line.
        ConfigValues udldSubCfg = new ConfigValues();

        // A changeset failure is logged and rethrown unchecked, so no partial block is returned.
        try{
                Changeset[] changes = ChangesetUtil.getChangeset(callHomePopulate);
                for(Changeset change: changes){

                    // Attributes are matched by comparing an enum ordinal with the changeset
                    // attribute id, so reordering the CallHome.ATTRIBUTE constants changes which
                    // change maps to which subcommand.
                    if ( CallHome.ATTRIBUTE.ANONYMOUS.ordinal() == change.getAttrId()) {

                        setanonymousFlag = true;

                        // Both branches build the same bare anonymous-reporting-only command; only
                        // the action differs. It gets 3 when anonymous is now on and 2 when it is
                        // off.
                        if (callHomePopulate.isAnonymous() == true) {
                            anonymousSubCmd = anonymousCmd(callHomePopulate);
                            anonymousSubCmd.setAction(3);
                        } else {
                            anonymousSubCmd = anonymousCmd(callHomePopulate);
                            anonymousSubCmd.setAction(2);
                        }
                    } else if (CallHome.ATTRIBUTE.EMAIL.ordinal() == change.getAttrId()) {

                        // The branch is chosen by isRegistered, not by the email value. Registered
                        // gives action 3 with the current email; unregistered gives action 2.
                        setRegisterFlag = true;

                        if (callHomePopulate.isRegistered() == true) {
                            registeredSubCmd = registerCmd(callHomePopulate);
                            registeredSubCmd.setAction(3);
                        } else {
                            registeredSubCmd = registerCmd(callHomePopulate);
                            registeredSubCmd.setAction(2);
                        }
                    } else if(CallHome.ATTRIBUTE.PROXY.ordinal() == change.getAttrId()
                            ||  CallHome.ATTRIBUTE.PORTNO.ordinal() == change.getAttrId()){
                        // PROXY and PORTNO share one branch, so a change to either one rebuilds
                        // the whole http-proxy command from the current proxy and port.
                        setProxyFlag=true;
                        if (callHomePopulate.getProxy() != null) {
                            // The flag must be set before proxyCmd runs, because proxyCmd reads
                            // the field rather than a parameter. Example: proxy "p" with port 8080
                            // yields values port, "p" and "8080" with action 3. A null proxy
                            // clears the flag, so the action-2 command carries no values.
                            setPortFlag = true;
                            proxySubCmd = proxyCmd(callHomePopulate);
                            proxySubCmd.setAction(3);
                        } else {
                            setPortFlag = false;
                            proxySubCmd = proxyCmd(callHomePopulate);
                            proxySubCmd.setAction(2);
                        }
                    }
                }
        }catch(ChangesetProcessException e){
            CP_LOGGER.error("Update fails", e);
            throw new RuntimeException("Update fails", e);
        }

        // proxySubCmd is non-null only when a proxy or port change was seen. Adding it here places
        // it ahead of the profile.
        if(setProxyFlag){
            confValues.addCmdValues(proxySubCmd);
        }

        CmdValues callHomeCommandValues = new CmdValues("call-home");
        callHomeCommandValues.setModeCmdsValues(confValues);
        CmdValues subCmdProfile = new CmdValues("profile");
        subCmdProfile.addValue("profileName",callHomePopulate.getProfile());
        confValues.addCmdValues(subCmdProfile);
        subCmdProfile.setModeCmdsValues(udldSubCfg);

        udldSubCfg.addCmdValues(subCmdTransportMethod);
        udldSubCfg.addCmdValues(subCmdActive);

        // Anonymous-only is added to the profile's submode, while email is added to the call-home
        // level after the profile.
        if (setanonymousFlag) {
            udldSubCfg.addCmdValues(anonymousSubCmd);
        }
        if (setRegisterFlag) {
            confValues.addCmdValues(registeredSubCmd);
        }

        return callHomeCommandValues;
    }

    /**
     * The argument is unused. Every call returns a new bare command.
     */
    private CmdValues anonymousCmd(CallHome callHomePopulate) {
        CmdValues subCmdAnonymous = new CmdValues("anonymous-reporting-only");

        return subCmdAnonymous;
    }

    private CmdValues registerCmd(CallHome callHomePopulate) {
        CmdValues subCmdEmail = new CmdValues("contact-email-addr");

        subCmdEmail.addValue("email",callHomePopulate.getEmail());

        return subCmdEmail;
    }

    /**
     * When setPortFlag is false, returns an http-proxy command with no values, as updating uses
     * for removal.
     */
    private CmdValues proxyCmd(CallHome callHomePopulate) {
        CmdValues subCmdHttpProxy = new CmdValues("http-proxy");

        if(setPortFlag==true){
            subCmdHttpProxy.addValue("port","port");
            subCmdHttpProxy.addValue("proxy",callHomePopulate.getProxy());
            subCmdHttpProxy.addValue("portNo", Integer.toString(callHomePopulate.getPortNo()));
        }
        return subCmdHttpProxy;
    }

    /**
     * Builds every subcommand up front, then picks the set and order from isAnonymous and whether
     * a proxy is set. Unlike updating, destination and active are added here as siblings of
     * profile, not nested under it. Example: anonymous with a proxy gives http-proxy, profile,
     * destination, active, anonymous-reporting-only.
     */
    private CmdValues populateCallHomeStatus(CallHome callHomePopulate) {
        final ConfigValues confValues = new ConfigValues();
        // Contact email Address
        CmdValues subCmdEmail = new CmdValues("contact-email-addr");
        subCmdEmail.addValue("email",callHomePopulate.getEmail());

        CmdValues subCmdProfile = new CmdValues("profile");
        subCmdProfile.addValue("profileName",callHomePopulate.getProfile());

        CmdValues subCmdTransportMethod = new CmdValues("destination");
        subCmdTransportMethod.addValue("transport-method","transport-method");
        subCmdTransportMethod.addValue("http",callHomePopulate.getTransportMethod());

        CmdValues subCmdActive = new CmdValues("active");

        CmdValues subCmdAnonymous = new CmdValues("anonymous-reporting-only");

        CmdValues subCmdHttpProxy = new CmdValues("http-proxy");
        subCmdHttpProxy.addValue("port","port");
        subCmdHttpProxy.addValue("proxy",callHomePopulate.getProxy());
        // getPortNo is read and converted even when the proxy is null; in that case the command is
        // simply never added.
        subCmdHttpProxy.addValue("portNo", Integer.toString(callHomePopulate.getPortNo()));

        if(callHomePopulate.isAnonymous()) // if Anonymous is enabled then configure profile, cmdTransportMethod, active , anonymous by cli
        {
            if(callHomePopulate.getProxy()!=null){
                confValues.addCmdValues(subCmdHttpProxy);
                confValues.addCmdValues(subCmdProfile);
                confValues.addCmdValues(subCmdTransportMethod);
                confValues.addCmdValues(subCmdActive);
                confValues.addCmdValues(subCmdAnonymous);
            }
            else{
                confValues.addCmdValues(subCmdProfile);
                confValues.addCmdValues(subCmdTransportMethod);
                confValues.addCmdValues(subCmdActive);
                confValues.addCmdValues(subCmdAnonymous);
            }
        }else {                                                             //if Anonymous is disabled then configure profile, cmdTransportMethod, active, email by cli
            // In the non-anonymous case http-proxy goes last, after email, whereas the anonymous
            // case puts it first.
            if(callHomePopulate.getProxy()!=null){
                confValues.addCmdValues(subCmdProfile);
                confValues.addCmdValues(subCmdTransportMethod);
                confValues.addCmdValues(subCmdActive);
                confValues.addCmdValues(subCmdEmail);
                confValues.addCmdValues(subCmdHttpProxy);
            }
            else{
                confValues.addCmdValues(subCmdProfile);
                confValues.addCmdValues(subCmdTransportMethod);
                confValues.addCmdValues(subCmdActive);
                confValues.addCmdValues(subCmdEmail);
            }
        }

        CmdValues callHomeCommandValues = new CmdValues("call-home");
        callHomeCommandValues.setModeCmdsValues(confValues);

        return callHomeCommandValues;
    }

    /**
     * The argument is unused. The result is always service with the call-home keyword.
     */
    private CmdValues populateCallStatus(CallHome serviceCallHomePopulate){

        CmdValues ServiceCallHomecommandValues = new CmdValues("service");
        ServiceCallHomecommandValues.addValue("call-home","call-home");

        return ServiceCallHomecommandValues;
    }

    /**
     * Names the model class this writer accepts, which is the same class generateConfiguration
     * casts the managed resource to.
     */
    public Class getSupportedDatamodel() {
        return CallHome.class;
    }

    /**
     * The builder's checked CliGPBException is rethrown unchecked.
     */
    private String[] buildCli(ConfigValues configValues) {
        Vector clis;
        try {
            clis = _cliBuilder.getClis(configValues);
        } catch (CliGPBException ex) {
            throw new RuntimeException("CLI build exception occurs",ex);
        }

        // The raw Vector is copied into a String array, so any element that is not a String raises
        // ArrayStoreException.
        return (String[]) clis.toArray(new String[0]);
    }
}
