package com.cisco.cp.engine.util;

import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.system.CPSystemLocaleHelper;
import com.cisco.cp.loader.system.CPSystemLocaleMsg;
import com.cisco.cp.logger.CPLogger;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

/**
 * A class to hold methods for various performance aspects of CPEngine objects.
 */
public class CPEnginePerformance {
  // Class Variables
  private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.util.CPEnginePerformance");
  /**
   * Created lazily by getInstance; the check and assignment are not synchronized.
   */
  private static CPEnginePerformance _SINGLETON = null;

  // Monitors obtained from CPSPerformanceMonitor during load() and cleared
  // during unload()
  private CPPMonitor _featureDAOReaderMonitor = null;
  private CPPMonitor _featureDAOWriterMonitor = null;
  private boolean _okToReportReaderTimes = true;
  private boolean _okToReportWriterTimes = true;
  private boolean _okToReportReaderDetails = true;
  /**
   * Writer details are off by default while reader details are on, so stopWriter logs nothing
   * extra unless this is changed.
   */
  private boolean _okToReportWriterDetails = false;

  // Class Constants
  private static final String _LOAD = "CPEnginePerformance.load";
  private static final String _UNLOAD = "CPEnginePerformance.unload";
  /**
   * Returned instead of a real time when input is missing, on start, when timing is disabled, or
   * when the measured time is zero or negative.
   */
  private static final long _DEFAULT_REPORTING_TIME = 1; // ms

  // Constants
  private static final int _OP_START = 1;
  private static final int _OP_ABORT = 2;
  private static final int _OP_STOP = 3;


  /**
   * Used to get the performance monitors from the CPS's installed CPSPerformanceMonitor, which
   * are meant to be used for various CP Engine related events.
   */
  public void load() {
    // Log we are invoking this.
    _cpLogger.start(_LOAD);

    // Get instances of the Feature DAO Reader Monitor class.
    if (null == _featureDAOReaderMonitor) {
      _featureDAOReaderMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Feature DAO Reader Performance");
    }

    // Get instances of the Feature DAO Writer Monitor class.
    if (null == _featureDAOWriterMonitor) {
      _featureDAOWriterMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Feature DAO Writer Performance");
    }

    // Log we are finished.
    _cpLogger.stop(_LOAD);
  }


  /**
   * Used to clear the performance monitors obtained from the CPS's installed CPSPerformanceMonitor,
   * which are meant to be used for various CP Engine related events.
   */
  public void unload() {
    // Log we are invoking this.
    _cpLogger.start(_UNLOAD);

    // Clear the monitor instances, we are unloading.
    _featureDAOReaderMonitor = null;
    // After unload, a start call fails on the null monitor until load runs again.
    _featureDAOWriterMonitor = null;

    // Log we are finished.
    _cpLogger.stop(_UNLOAD);
  }


  /**
   * (Singleton) Creates a new instance of the CPEnginePerformance class.
   * Calls load to get the performance monitors.
   */
  private CPEnginePerformance() {
    // Load
    load();
  }


  /**
   * Returns the one and only instance of the CPEnginePerformance object.
   * Loads the performance monitors from the CPS's installed CPSPerformanceMonitor,
   * which are meant to be used for various CP Engine related events.
   */
  public static CPEnginePerformance getInstance() {
    if (null == _SINGLETON) {
      _SINGLETON = new CPEnginePerformance();
    }

    return _SINGLETON;
  }


  /**
   * Set the flag that controls whether to keep track of reader (read of a data model) service times.
   */
  public void setOKToReportReaderTimes(boolean okToReportReaderTimes) {
    _okToReportReaderTimes = okToReportReaderTimes;
  }


  /**
   * Set the flag that controls whether to keep track of writer (write or delete of a data model) service times.
   */
  public void setOKToReportWriterTimes(boolean okToReportWriterTimes) {
    _okToReportWriterTimes = okToReportWriterTimes;
  }


  /**
   * The marker method for feature reader DAO operations.  It is called to mark the starting
   * point, the ending or interim points, and the cleanup after ending.
   *
   * @param cpNetworkEntity Network Entity this is for.
   * @param dataModelName   DataModel to read that is managed by this feature.
   * @return Reading time in ms.
   */
  private long markCPFeatureReader(CPNetworkEntity cpNetworkEntity, String dataModelName, int opType) {
    // Return the default reporting time if the passed values are not good.
    if (null == dataModelName) {
      return _DEFAULT_REPORTING_TIME;
    }

    // Compute the marker name from the feature name and call the appropriate
    // CPPMonitor marker for the operation.
    int lastDotPosition = dataModelName.lastIndexOf(".");
    // lastIndexOf already returns -1 with no dot, so the whole name then becomes the feature name.
    // For "a.b.VLANSettings" the marker is "CPFeature.Reader.VLANSettings".
    if (lastDotPosition < 0) {
      lastDotPosition = -1;
    }
    String featureName = dataModelName.substring(lastDotPosition + 1);
    String markerName = new String("CPFeature.Reader." + featureName);

    // Get the host IP address
    String ipAddress = ((CPCommonDevice) cpNetworkEntity).getHostIPAddress();

    // Check the operation
    if (opType == _OP_START) {
      // Start only registers the watch and starts the marker; no elapsed time exists yet.
      _featureDAOReaderMonitor.addWatch(markerName);
      _cpLogger.mstart(ipAddress, markerName);
      return _DEFAULT_REPORTING_TIME;
    } else if (opType == _OP_STOP) {
      _cpLogger.mstop(ipAddress, markerName);
    } else {
      // Any op type other than start or stop is treated as an abort.
      _cpLogger.mabort(ipAddress, markerName);
    }

    // Get the elapsed reading time.
    long elapsedTime;
    if (_okToReportReaderTimes) {
      // Stats are keyed by host IP and marker name, so start and stop must pass the same entity
      // and data model name to pair up.
      elapsedTime = _cpLogger.getCPPStats(ipAddress, markerName).getLastElapsedTime();
      if (elapsedTime <= 0) {
        elapsedTime = _DEFAULT_REPORTING_TIME;
      }
    } else {
      return _DEFAULT_REPORTING_TIME;
    }

    // Notify if we are to do so.
    if (_okToReportReaderDetails) {
      Object[] msgArguments = new Object[2];
      msgArguments[0] = featureName;
      msgArguments[1] = (new Long(elapsedTime)).toString();
      // Smart logging collects the message with the device's execution info; otherwise it is
      // logged directly.
      if (CPLogger.isSmartLoggingEnabled()){
    	  CPSystemLocaleHelper.getLocaleModule().addDeviceExecutionInfo((CPCommonDevice) cpNetworkEntity, 301, CPSystemLocaleMsg._FEATURE_READY, msgArguments);
      }else{
    	  CPSystemLocaleHelper.getLocaleModule().logDeviceExecutionInfo((CPCommonDevice) cpNetworkEntity, 301, CPSystemLocaleMsg._FEATURE_READY, msgArguments);
      }
    }

    // Return the elapsed time.
    return elapsedTime;
  }


  /**
   * The marker method for feature reader DAO operations, called at the beginning of a feature
   * reader DAO.  It logs this event to the installed CPSPerformanceMonitor
   * @param cpNetworkEntity Network Entity this is for.
   *
   * @param dataModelName DataModel to read that is managed by this feature.
   * @return The default reporting time (1 ms).
   */
  public long startReader(CPNetworkEntity cpNetworkEntity, String dataModelName) {
    return markCPFeatureReader(cpNetworkEntity, dataModelName, _OP_START);
  }


  /**
   * The marker method for feature reader DAO operations, called at the abnormal end of a feature
   * reader DAO.  It logs this event to the installed CPSPerformanceMonitor and returns the elapsed
   * time from the start of this operation, or the default reporting time (1 ms) if reader times
   * are not reported.
   *
   * @param cpNetworkEntity Network Entity this is for.
   * @param dataModelName DataModel to read that is managed by this feature.
   * @return Reading time in ms.
   */
  public long abortReader(CPNetworkEntity cpNetworkEntity, String dataModelName) {
    return markCPFeatureReader(cpNetworkEntity, dataModelName, _OP_ABORT);
  }


  /**
   * The marker method for feature reader DAO operations. It is called at the proper ending of a
   * feature reader DAO.  It logs this event to the installed CPSPerformanceMonitor and returns the
   * elapsed time from the start of this operation.  Details about the duration are logged if
   * _okToReportReaderDetails is 'true'.
   *
   * @param cpNetworkEntity Network Entity this is for.
   * @param dataModelName DataModel to read that is managed by this feature.
   * @return Reading time in ms.
   */
  public long stopReader(CPNetworkEntity cpNetworkEntity, String dataModelName) {
    return markCPFeatureReader(cpNetworkEntity, dataModelName, _OP_STOP);
  }


  /**
   * The marker method for feature writer DAO operations.  It is called to mark the starting
   * point, the ending or interim points, and the cleanup after ending.
   *
   * @param cpNetworkEntity Network Entity this is for.
   * @param dataModelName DataModel to write that is managed by this feature.
   * @return Writing time in ms.
   */
  private long markCPFeatureWriter(CPNetworkEntity cpNetworkEntity, String dataModelName, int opType) {
    // Return the default reporting time if the passed values are not good.
    if (null == dataModelName) {
      return _DEFAULT_REPORTING_TIME;
    }

    // Compute the marker name from the feature name and call the appropriate
    // CPPMonitor marker for the operation.
    int lastDotPosition = dataModelName.lastIndexOf(".");
    // Same naming as the reader path, using the "CPFeature.Writer." prefix so reader and writer
    // timings for one feature stay separate.
    if (lastDotPosition < 0) {
      lastDotPosition = -1;
    }
    String featureName = dataModelName.substring(lastDotPosition + 1);
    String markerName = new String("CPFeature.Writer." + featureName);

    // Get the host IP address
    String ipAddress = ((CPCommonDevice) cpNetworkEntity).getHostIPAddress();

    // Check the operation
    if (opType == _OP_START) {
      // Requires load to have set the writer monitor; it is null after unload.
      _featureDAOWriterMonitor.addWatch(markerName);
      _cpLogger.mstart(ipAddress, markerName);
      return _DEFAULT_REPORTING_TIME;
    } else if (opType == _OP_STOP) {
      _cpLogger.mstop(ipAddress, markerName);
    } else {
      _cpLogger.mabort(ipAddress, markerName);
    }

    // Get the elapsed writing time.
    long elapsedTime;
    if (_okToReportWriterTimes) {
      elapsedTime = _cpLogger.getCPPStats(ipAddress, markerName).getLastElapsedTime();
      if (elapsedTime <= 0) {
        elapsedTime = _DEFAULT_REPORTING_TIME;
      }
    } else {
      return _DEFAULT_REPORTING_TIME;
    }

    // Notify if we are to do so.
    if (_okToReportWriterDetails) {
      Object[] msgArguments = new Object[2];
      msgArguments[0] = featureName;
      msgArguments[1] = (new Long(elapsedTime)).toString();
      if (CPLogger.isSmartLoggingEnabled()){
    	  CPSystemLocaleHelper.getLocaleModule().addDeviceExecutionInfo((CPCommonDevice) cpNetworkEntity, 303, CPSystemLocaleMsg._FEATURE_READY, msgArguments);
      }else{
    	  CPSystemLocaleHelper.getLocaleModule().logDeviceExecutionInfo((CPCommonDevice) cpNetworkEntity, 303, CPSystemLocaleMsg._FEATURE_READY, msgArguments);
      }
    }

    // Return the elapsed time.
    return elapsedTime;
  }


  /**
   * The marker method for feature writer (write or delete) DAO operations, called at the beginning
   * of a feature writer DAO.  It logs this event to the installed CPSPerformanceMonitor and
   * returns the default reporting time (1 ms).
   * @param cpNetworkEntity Network Entity this is for.
   *
   * @param dataModelName DataModel to write that is managed by this feature.
   * @return The default reporting time (1 ms).
   */
  public long startWriter(CPNetworkEntity cpNetworkEntity, String dataModelName) {
    return markCPFeatureWriter(cpNetworkEntity, dataModelName, _OP_START);
  }


  /**
   * The marker method for feature writer DAO operations, called at the abnormal end of a feature
   * writer DAO.  It logs this event to the installed CPSPerformanceMonitor and returns the elapsed
   * time from the start of this operation, or the default reporting time (1 ms) if writer times
   * are not reported.
   *
   * @param cpNetworkEntity Network Entity this is for.
   * @param dataModelName DataModel to write that is managed by this feature.
   * @return Writing time in ms.
   */
  public long abortWriter(CPNetworkEntity cpNetworkEntity, String dataModelName) {
    return markCPFeatureWriter(cpNetworkEntity, dataModelName, _OP_ABORT);
  }


  /**
   * The marker method for feature writer (write or delete) DAO operations, called at the proper
   * end of a feature writer DAO.  It logs this event to the installed CPSPerformanceMonitor and
   * returns the elapsed time from the start of this operation.  To log details the
   * CPEnginePerformance instance _okToReportWriterDetails needs to be 'true' prior to invoking
   * this method.
   *
   * @param cpNetworkEntity Network Entity this is for.
   * @param dataModelName DataModel to write that is managed by this feature.
   * @return Writing time in ms.
   */
  public long stopWriter(CPNetworkEntity cpNetworkEntity, String dataModelName) {
    return markCPFeatureWriter(cpNetworkEntity, dataModelName, _OP_STOP);
  }
}
