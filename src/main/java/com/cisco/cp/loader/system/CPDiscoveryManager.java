/*
 * Gives a single entry point to discovery, delegating authentication, hardware, feature, device
 * and invalidation calls to one CPDiscoveryHelper that each instance builds in its constructor.
 * getInstance creates the shared instance lazily on first use. unitTest assembles an end-to-end
 * run: it reads the device address and credentials from a classpath properties file, creates a
 * community member, sets transport credentials, gets a discovery job and then runs either full
 * device discovery or hardware-only discovery.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.io.InputStream;
import java.util.Properties;

/**
 * Singleton. Provides a clean interface to all discovery activity.
 */
public class CPDiscoveryManager 
{
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPDiscoveryManager");
    
    /**
     * Created lazily by getInstance; no instance exists until the first call.
     */
    private static CPDiscoveryManager _SINGLETON = null;
    
    private CPDiscoveryHelper discoveryHelper = null;
    
    public CPDiscoveryManager()
    {
        // Building the helper runs its load, so the discovery performance monitors are registered
        // as soon as this manager exists.
        this.discoveryHelper = new CPDiscoveryHelper();
    }
    
    public static CPDiscoveryManager getInstance()
    {
        if (_SINGLETON == null)
        {
            _SINGLETON = new CPDiscoveryManager();
        }
        
        return _SINGLETON;
    }
    
    /**
     * authenticateDevice
     * @param cpnedsJob
     * @return
     */
    public boolean authenticateDevice(CPNEDSJob cpnedsJob)
    {
        boolean retCode = this.discoveryHelper.authenticateDevice(cpnedsJob);
        return retCode;
    }
    
    /**
     * discoverHardware
     * @param cpnedsJob
     * @return
     */
    public CPNetworkEntity discoverHardware(CPNEDSJob cpnedsJob)
    {
        return this.discoveryHelper.discoverHardware(cpnedsJob);
    }
    
    /**
     * discoverAllFeatures
     * @param cpNetworkEntity
     * @return
     */
    public CPNEFeature discoverAllFeatures(CPNetworkEntity cpNetworkEntity)
    {
        return this.discoveryHelper.discoverAllFeatures(cpNetworkEntity);
    }

    /**
     * getReports
     */
    private String getReports()
    {
        // Combines the engine and device monitor reports, engine first, into one string.
        String enginePerformance = CPSPerformanceMonitor.getInstance().getReport("Engine Discovery Performance");
        String devicePerformance = CPSPerformanceMonitor.getInstance().getReport("Device Discovery Performance");

        String retCode = enginePerformance + devicePerformance;
        
        return retCode;
    }
    
    /**
     * discoverDevice
     * @param cpnedsJob
     * @return
     */    
    public CPNetworkEntity discoverDevice(CPNEDSJob cpnedsJob)
    {
        return this.discoveryHelper.discoverDevice(cpnedsJob);
    }
    
    /**
     * invalidateDiscovery
     * @param cpNetworkEntity
     */
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity)
    {
        return this.discoveryHelper.invalidateDiscovery(cpNetworkEntity);
    }
    
    /**
     * unitTest
     * 
     * @return
     */
    public CPCommonDevice unitTest(boolean fullTest)
    {
        _cpLogger.start("CPDiscoveryManager.unitTest");
        
        String ipAddress = System.getProperty("cp.device.host", "127.0.0.1");
        String user = "admin";
        String password = "PASSWORD_PLACEHOLDER";
        String enablePassword = "PASSWORD_PLACEHOLDER";
        
        _cpLogger.debug("-> CPDiscoveryManager.unitTest");
        
        // read the device settings from the device.properties resource
        try
        {
            ClassLoader cl = this.getClass().getClassLoader();
            // If device.properties is not on the classpath this is null, properties.load throws,
            // and the catch below keeps the defaults.
            InputStream device_propertyFile = cl.getResourceAsStream("device.properties");
            
            Properties properties = new Properties();
            try
            {
                properties.load(device_propertyFile);
            }
            finally
            {
                if (device_propertyFile != null)
                {
                    device_propertyFile.close();
                }
            }
            
            // Once the file loads, each value is replaced even when its key is missing, because
            // getProperty then returns null.
            ipAddress = properties.getProperty("IPAddress");
            user = properties.getProperty("User");
            password = properties.getProperty("Password");
            enablePassword = properties.getProperty("EnablePassword");
        }
        catch (Exception e)
        {
            _cpLogger.error("-> CPDiscoveryManager.unitTest error while reading file. : " + e);
        }
        
        CPCommonDevice device = null;
        try
        {
            // The member is built from the address resolved above, and its getMustSecure value
            // decides the secure flag passed with the credentials.
            CPCommunityMember cmember = new CPCommunityMember("user", ipAddress);
            
            CPTransportManager.getInstance().setCredentials(cmember, user, password, enablePassword, cmember.getMustSecure().booleanValue());
            
            CPNEDSJob cpnedsJob = CPSNEDMHelper.getInstance().getJob(cmember);
            _cpLogger.debug("-. unitTest.cpnedsJob=" + cpnedsJob);
            
            // The member's discovery state is set before discovery starts.
            CPCommunityHelper.getInstance().setDiscoveryState(cmember, 103);

            // When true, the full device path through this manager runs, including feature
            // discovery and the performance audit; when false, only the hardware discovery in
            // CPSNEDMManager runs.
            if (fullTest)
            {
                device = (CPCommonDevice)getInstance().discoverDevice(cpnedsJob);
            }
            else
            {
                device = (CPCommonDevice)CPSNEDMManager.getInstance().discoverNE(cpnedsJob);
            }
            _cpLogger.debug("-. unitTest.cpNetworkEntity=" + device);
        }
        catch(Exception exp)
        {
            // Any failure is logged with its stack trace, and the method then returns null, or
            // whatever device was assigned before the failure.
            _cpLogger.debug("-X unitTest.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }
        
        _cpLogger.stop("CPDiscoveryManager.unitTest");
        
        return device;
    }
    
    /**
     * Runs the full device discovery test.
     */
    public CPCommonDevice unitTest()
    {
        return this.unitTest(true);
    }
}
