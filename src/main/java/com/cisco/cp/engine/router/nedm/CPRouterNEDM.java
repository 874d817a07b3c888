package com.cisco.cp.engine.router.nedm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDMException;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.frwk.nedm.CPNEDiscoveryModule;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

/**
 * CPRouterNEDM - implementation of producing a [managed] network element to
 * represent a Cisco IOS based router.
 */
public class CPRouterNEDM implements CPNEDiscoveryModule {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.router.nedm.CPRouterNEDM");

    private CPPluginConnector _cpPluginConnector = null;

    private CPPMonitor _hardwareDiscoveryCPPMonitor = null;

    /**
     * constructor
     *
     */
    public CPRouterNEDM(){
        if (null == _hardwareDiscoveryCPPMonitor) {
            // getReports reads the report under this same monitor name, so the two strings must
            // stay equal.
            _hardwareDiscoveryCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Hardware Discovery Performance");
            // One watch per plugin entry point, each named after the method it times.
            _hardwareDiscoveryCPPMonitor.addWatch("CPRouterNEDM.load");
            _hardwareDiscoveryCPPMonitor.addWatch("CPRouterNEDM.shutdown");
            _hardwareDiscoveryCPPMonitor.addWatch("CPRouterNEDM.authenticateNE");
            _hardwareDiscoveryCPPMonitor.addWatch("CPRouterNEDM.discoverNE");
            _hardwareDiscoveryCPPMonitor.addWatch("CPRouterNEDM.discoverEmbedded");
        }
    }

    /**
     * this method gets the reports from the CPPMonitor
     *
     * @return string
     */
    private String getReports() {

        String hardwareDiscoveryPerformance = CPSPerformanceMonitor.getInstance().getReport("Hardware Discovery Performance");

        return hardwareDiscoveryPerformance;
    }
    
    
    /**
     * Called when the plugin is being loaded.
     *
     * @param cppluginConfigs The plugin's configuration.
     * @return CPPluginConnector to be used by the framework
     *              if it is not null.
     * @see com.cisco.cp.common.cpplugin.CPPluginConfigs
     * @see com.cisco.cp.common.cpplugin.CPPluginConnector
     */
    @Override
    public final CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws CPNEDMException {
        // Loading is idempotent: once a connector exists it is returned as is, and any new configs
        // are ignored.
        if (null != _cpPluginConnector) {
            return _cpPluginConnector;
        }

        _cpLogger.start("CPRouterNEDM.load");

        // Without configs, the connector uses the class name as both its name and its alias.
        if (null == cppluginConfigs) {
            _cpPluginConnector = new CPPluginConnector("CPRouterNEDM", "CPRouterNEDM");
        } else {
            _cpPluginConnector = new CPPluginConnector(cppluginConfigs.getName(), cppluginConfigs.getAlias());
        }

        _cpLogger.stop("CPRouterNEDM.load");

        return _cpPluginConnector;
    }

    /**
     * Called when the plugin is being unloaded.
     *
     * @param cppluginConnector The plugin's connector
     *              returned from previous load call.
     * @return true if the plugin is unloaded. False otherwise.
     * @see com.cisco.cp.common.cpplugin.CPPluginConnector
     */
    @Override
    public final boolean shutdown(CPPluginConnector cppluginConnector) throws CPNEDMException {
        // Nothing is released and the connector is kept, so a later load call returns the same
        // connector.
        _cpLogger.start("CPRouterNEDM.shutdown");

        _cpLogger.stop("CPRouterNEDM.shutdown");

        return true;
    }

    /**
     * To determine the NED module supports the hardware name
     *
     * @return false if it is not. true otherwise;
     * @param hardwareName - the hardware model name
     * @exception CPNEDMException
     */
    @Override
    public boolean supported(String hardwareName) throws CPNEDMException {
        // Support is decided entirely by RouterDiscovery.
        return RouterDiscovery.supported(hardwareName);
    }

    /**
     * To determine the NED module supports the hardware name
     *
     * @return false if it is not. true otherwise;
     * @param hardwareName - the hardware model name
     * @param hardwareType - the hardware type name
     * @exception CPNEDMException
     */
    @Override
    public boolean supported(String hardwareName, String hardwareType) throws CPNEDMException {
        return RouterDiscovery.supported(hardwareName, hardwareType);
    }

    /**
     * To perform NE authentication
     *
     * @return always true
     *
     * @param job -- which has the network address of the NE and
     *               has the transport configs
     */
    @Override
    public boolean authenticateNE(CPNEDSJob job) throws CPNEDMException {
        // No credentials are checked, and every job passes.
        _cpLogger.start("CPRouterNEDM.authenticateNE");

        _cpLogger.stop("CPRouterNEDM.authenticateNE");

        return true;
    }

    /**
     *  as a discovery plugin, this is the bottom layer
     *  it create ne object as router if supports
     *
     *  @return CPNetworkEntity
     *  @throws CPNEDMException, TransportException
     */
    @Override
    public CPNetworkEntity discoverNE(CPNEDSJob job) throws CPNEDMException, TransportException {
        CPCommonIOSRouter cpRouter = null;

        _cpLogger.start("CPRouterNEDM.discoverNE");

        // RouterDiscovery stores its result on the job rather than returning it, and any exception
        // it throws propagates to the caller.
        RouterDiscovery.discoverNE( job );
        
        CPNetworkEntity neEntity = job.getDiscoveredNE();
        
        // Any other entity type yields null here, although it stays on the job. instanceof is
        // already false for null.
        if ( neEntity != null && neEntity instanceof CPCommonIOSRouter ){
            cpRouter = (CPCommonIOSRouter)neEntity;
        }
        
        _cpLogger.stop("CPRouterNEDM.discoverNE");
        
        return cpRouter;
    }

    /**
     * Discover the embedded; not supported here.
     *
     * @param networkEntity - the host network entity.
     * @param embeddedType - the embedded type.
     * @param job - the discovery job.
     * @return always null.
     * @exception CPNEDMException - any exception while discovering.
     */
    @Override
    public CPNetworkEntity discoverEmbedded(CPNetworkEntity networkEntity, int embeddedType, CPNEDSJob job) throws CPNEDMException {
        
        _cpLogger.start("CPRouterNEDM.discoverEmbedded");
        _cpLogger.stop("CPRouterNEDM.discoverEmbedded");
        
        // Returns null for every host entity and embedded type.
        return null;
    }
}
