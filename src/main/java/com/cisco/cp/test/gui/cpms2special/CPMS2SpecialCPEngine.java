/*
 * Runs a test CPSystem engine through one shared instance. startCPEngine loads the system with
 * plugins off, sets transport preferences, registers framework services and network-element and
 * feature DMs by hand, and starts the system and a JMS broker. It then warms the rule engine and
 * ordering data on low-priority threads. Discovery flows from community to member to device to
 * feature, and every step except discoverRouter returns false or null instead of throwing. Each
 * failure's stack trace goes into one static buffer that getResultString exposes. stopCPEngine
 * stops, then unloads, the system but keeps the instance so it can be loaded again.
 */
package com.cisco.cp.test.gui.cpms2special;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.engine.cellular.fdm.CPCellularFeatureDM;
import com.cisco.cp.engine.common.fdm.CPCommonFeatureDM;
import com.cisco.cp.engine.common.fdm.CPLicensePreFeatureDM;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.interfaces.fdm.CPInterfacesFeatureDM;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.nedm.CPRouterNEDM;
import com.cisco.cp.engine.routing.fdm.CPRoutingFeatureDM;
import com.cisco.cp.engine.routing.pfr.prefdm.CPPFRPreFeatureDM;
import com.cisco.cp.engine.ruleengine.factory.CPRuleEngineFactory;
import com.cisco.cp.engine.security.fdm.CPSecurityFeatureDM;
import com.cisco.cp.engine.security.prefdm.CPSecurityPreFeatureDM;
import com.cisco.cp.engine.video.common.fdm.CPVideoFeatureDM;
import com.cisco.cp.engine.video.common.prefdm.CPVideoPreFeatureDM;
import com.cisco.cp.engine.voice.fdm.CPVoiceFeatureDM;
import com.cisco.cp.engine.voice.prefdm.CPVoicePreFeatureDM;
import com.cisco.cp.engine.waas.fdm.CPWAASFeatureDM;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.engine.service.CPEngineFrwkService;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.jms.queue.CPJMSQueueManager;
import com.cisco.cp.jms.server.CPJMSServer;
import com.cisco.cp.legacy.sdm.SDMLegacyFeatureDM;
import com.cisco.cp.legacy.sdm.SDMLegacyNEDM;
import com.cisco.cp.loader.system.CPSFDMManager;
import com.cisco.cp.loader.system.CPSFrwkManager;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSNEDMManager;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.loader.system.CPTransportManager;
import com.cisco.cp.logger.CPPLogger;

/**
 * CPMS2SpecialCPEngine starts and stops the CPSystem and runs device,
 * feature, member and community discovery.
 * 
 */
public class CPMS2SpecialCPEngine
{
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.test.gui.cpms2special.CPMS2SpecialCPEngine");
	/**
	 * Created on the first getInstance call and shared from then on.
	 */
	private static CPMS2SpecialCPEngine _SINGLETON = null;
	/**
	 * Static, so all callers share one system; startCPSystem and stopCPSystem dereference it
	 * directly, so loadCPSystem must run first.
	 */
	private static CPSystem _cpSystem = null;
	/**
	 * Non-null means the broker was started and the loading-done message sent; it is never reset,
	 * so a start after stopCPEngine skips both.
	 */
	private static CPJMSQueueManager _cpJMSQueueManager = null;

	/**
	 * These three transport flags are pushed to CPTransportManager by setSecurePreferred; nothing
	 * in this class changes them from true.
	 */
	private boolean _securePreferred = true;
	private boolean _preferredExclusively = true;
	private boolean _okToSupportMultipleProtocols = true;
	/**
	 * Held for callers through setGrid and getGrid; the engine's own lifecycle and discovery code
	 * never reads it.
	 */
	private CPMS2SpecialGrid _ms2SpecialGrid = null;
	/**
	 * Static and append-only: traces from every call accumulate and are never cleared, so
	 * getResultString returns the full history across loads and restarts.
	 */
	private final static StringBuffer _resultStringBuffer = new StringBuffer();

	private CPMS2SpecialCPEngine()
	{
	}

	public static CPMS2SpecialCPEngine getInstance()
	{
		if (null == _SINGLETON)
			_SINGLETON = new CPMS2SpecialCPEngine();
		return _SINGLETON;
	}

	public void setGrid(CPMS2SpecialGrid ms2SpecialGrid)
	{
		_ms2SpecialGrid = ms2SpecialGrid;
	}

	public CPMS2SpecialGrid getGrid()
	{
		return _ms2SpecialGrid;
	}

	public String getResultString()
	{
		return _resultStringBuffer.toString();
	}

	/**
	 * Appends with no separator, so consecutive traces run together unless the text brings its own
	 * line breaks.
	 */
	private void addResultTrace(String traceStr)
	{
		_cpLogger.debug(traceStr);
		_resultStringBuffer.append(traceStr);
	}

	/**
	 * Create and load the CPSystem once, without plugins.
	 * 
	 * @exception Exception
	 */
	public CPSystem loadCPSystem() throws Exception
	{
		// Each lifecycle method brackets its work with start, then stop on success or abort just
		// before rethrowing.
		_cpLogger.start("CPMS2SpecialCPEngine.loadCPSystem");
		// create a CPSystem
		if (null == _cpSystem)
		{
			// _cpSystem is static and created once. If load throws, a later call loads it again.
			_cpSystem = new CPSystem();
			try
			{
				// Plugin loading is switched off before load; startCPEngine registers the built-in
				// services and DMs itself afterwards.
				_cpSystem.setOKToLoadPlugins(false);
				_cpSystem.load();
			} catch (Exception exp)
			{
				String stackTrace = ExceptionUtil.exGetStackTrace(exp);
				addResultTrace(stackTrace);
				_cpLogger.abort("CPMS2SpecialCPEngine.loadCPSystem");
				// Rethrown after tracing, and startCPEngine traces it again, so a failed first
				// load leaves the same stack twice in the buffer.
				throw exp;
			}
		} else
		{
			// Loads again a system whose load threw or that was unloaded; does nothing on a loaded one.
			_cpSystem.load();
		}
		_cpLogger.stop("CPMS2SpecialCPEngine.loadCPSystem");
		return _cpSystem;
	}

	public void unloadCPSystem() throws Exception
	{
		_cpLogger.start("CPMS2SpecialCPEngine.unloadCPSystem");
		// Does nothing when no system was ever created.
		if (null != _cpSystem)
		{
			try
			{
				// _cpSystem is kept after unload, and a later loadCPSystem loads it again: a new
				// instance would start the stopped watcher thread a second time.
				_cpSystem.unload();
			} catch (Exception exp)
			{
				String stackTrace = ExceptionUtil.exGetStackTrace(exp);
				addResultTrace(stackTrace);
				_cpLogger.abort("CPMS2SpecialCPEngine.unloadCPSystem");
				throw exp;
			}
		}
		_cpLogger.stop("CPMS2SpecialCPEngine.unloadCPSystem");
	}

	public void startCPSystem() throws Exception
	{
		_cpLogger.start("CPMS2SpecialCPEngine.startCPSystem");
		try
		{
			// If loadCPSystem has not run, this throws NullPointerException, which is traced and
			// rethrown below.
			_cpSystem.start();
			if(null == _cpJMSQueueManager)
			{
				// If the broker or queue manager fails here, the field stays null, so the next
				// start tries both again.
				CPJMSServer.getInstance().startBrokerService();
				_cpJMSQueueManager = new CPJMSQueueManager();
				_cpJMSQueueManager.sendTextMessage("CP_ENGINE_LOADING_DONE", 4);
			}
		} catch (Exception exp)
		{
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			_cpLogger.abort("CPMS2SpecialCPEngine.startCPSystem");
			throw exp;
		}
		_cpLogger.stop("CPMS2SpecialCPEngine.startCPSystem");
	}

	public void stopCPSystem() throws Exception
	{
		_cpLogger.start("CPMS2SpecialCPEngine.stopCPSystem");
		try
		{
			_cpSystem.stop();
		} catch (Exception exp)
		{
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			_cpLogger.abort("CPMS2SpecialCPEngine.stopCPSystem");
			throw exp;
		}
		_cpLogger.stop("CPMS2SpecialCPEngine.stopCPSystem");
	}

	public void setDefaultConfigGrid()
	{
		if (null == _ms2SpecialGrid)
			return;
	}

	/**
	 * Called by startCPEngine after load and before start, copying the flags into the shared
	 * transport manager.
	 */
	private void setSecurePreferred()
	{
		CPTransportManager.getInstance().setSecurePreferred(_securePreferred);
		CPTransportManager.getInstance().setPreferredExclusively(
				_preferredExclusively);
		CPTransportManager.getInstance().setOKToSupportMultipleProtocols(
				_okToSupportMultipleProtocols);
	}

	private void addDefaultFrwkServices()
	{
		CPSFrwkManager.getInstance().addCPFrwkService(new CPEngineFrwkService());
	}

	private void addDefaultNEDM()
	{
		// Each startCPEngine call registers new instances, including a start that follows
		// stopCPEngine.
		CPSNEDMManager.getInstance().addCPNEDM(new SDMLegacyNEDM());
		CPSNEDMManager.getInstance().addCPNEDM(new CPRouterNEDM());
	}

	private void addDefaultFeatureDM()
	{
		// add the built-in feature DMs
		CPSFDMManager.getInstance().addCPFDM(new CPLicensePreFeatureDM());
		// Each pre-feature DM is listed before its feature DM for voice, security and video.
		CPSFDMManager.getInstance().addCPFDM(new CPVoicePreFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPVoiceFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPSecurityPreFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPSecurityFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPInterfacesFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPPFRPreFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPRoutingFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPCellularFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPVideoPreFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPVideoFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new SDMLegacyFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPCommonFeatureDM());
		CPSFDMManager.getInstance().addCPFDM(new CPWAASFeatureDM());
	}

	public CPCommonIOSRouter discoverRouter(CPNEDSJob job) throws Exception
	{
		// do device discovery
		CPCommonIOSRouter cpRouter = null;
		try
		{
			// A null result is not an error: it is traced as "cpRouter=null" and returned.
			// Exceptions are traced here and rethrown, and doDeviceDiscovery traces them a second
			// time.
			cpRouter = RouterDiscovery.discoverNE(job);
			addResultTrace("-. cpRouter=" + cpRouter);
			return cpRouter;
		} catch (Exception exp)
		{
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			throw exp;
		}
	}

	public CPCommonIOSRouter doDeviceDiscovery(CPNEDSJob job)
	{
		// do device discovery
		_cpLogger.debug("-> doDeviceDiscovery");
		CPCommonIOSRouter cpRouter = null;
		try
		{
			cpRouter = discoverRouter(job);
			// A null router is returned without registration and without the closing debug line.
			if (null == cpRouter)
				return null;
			// add cpRouter to CPDeviceManager
			CPDeviceManager.getInstance().addDevice(cpRouter);
		} catch (Exception exp)
		{
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			return null;
		}
		_cpLogger.debug("<- doDeviceDiscovery");
		return cpRouter;
	}

	public boolean doFeatureDiscovery(CPCommonIOSRouter cpRouter)
	{
		// do feature discovery
		_cpLogger.debug("-> doFeatureDiscovery");
		// Without a router there is nothing to discover; false is returned and nothing is traced.
		if (null == cpRouter)
			return false;
		try
		{
			// do feature discovery
			CPSFDMManager.getInstance().discoverFeature(cpRouter);
			_cpLogger.debug("-. doFeatureDiscovery.cpRouter=" + cpRouter);

			// do post discovery
			CPSFDMManager.getInstance().postDiscovery(cpRouter);
			_cpLogger.debug("-. doFeatureDiscovery.postDiscovery.cpRouter="
					+ cpRouter);

		} catch (Exception exp)
		{
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			return false;
		}
		_cpLogger.debug("<- doFeatureDiscovery");
		return true;
	}

	public boolean doMemberDiscovery(CPCommunityMember cpCommunityMember)
	{
		// do member discovery
		_cpLogger.debug("-> doMemberDiscovery");
		boolean retCode = false;
		try
		{
			// If device discovery fails it returns null, having already traced the cause, and
			// retCode stays false.
			CPNEDSJob job = CPSNEDMHelper.getInstance().getJob(
					cpCommunityMember);
			// do device discovery
			CPCommonIOSRouter cpRouter = doDeviceDiscovery(job);
			// The feature-discovery result becomes the return value. Its failures also show up in
			// the result trace.
			if (null != cpRouter)
			{
				// do feature discovery
				retCode = doFeatureDiscovery(cpRouter);
			}
		} catch (Exception exp)
		{
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			return false;
		}
		_cpLogger.debug("<- doMemberDiscovery");
		return retCode;
	}

	public boolean doCommunityDiscovery(CPCommunityManager cpCommunityManager)
	{
		_cpLogger.debug("-> doCommunityDiscovery");
		try
		{
			// add devices to CPDeviceManager
			CPNEList communityMemberList = cpCommunityManager.getAllMembers();
			// Each member's result is ignored, and doMemberDiscovery catches its own failures. So
			// one failed member doesn't stop the rest, and true comes back even if every member
			// fails, as long as listing the members works.
			int deviceNumber = communityMemberList.size();
			for (int index = 0; index < deviceNumber; index++)
			{
				// get CPCommunityMember from CPCommunityManager
				CPCommunityMember cpCommunityMember = (CPCommunityMember) communityMemberList
						.get(index);
				// do member discovery
				doMemberDiscovery(cpCommunityMember);
			}
		} catch (Exception exp)
		{
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			return false;
		}
		_cpLogger.debug("<- doCommunityDiscovery");
		return true;
	}

	/**
	 * Start the engine.
	 * 
	 * @return boolean
	 */
	public boolean startCPEngine()
	{
		// Order matters: load must create the system before the flags and DMs are set, and start
		// runs last. A failure at any step skips the later steps, including the warm-up threads.
		_cpLogger.start("CPMS2SpecialCPEngine.startCPEngine");
		try
		{
			// load CPSystem
			loadCPSystem();
			// Flags are applied after load and before start so the started system sees them.
			setSecurePreferred();
			// add built-in FrwkService, NEDM and FDM
			addDefaultFrwkServices();
			addDefaultNEDM();
			addDefaultFeatureDM();
			// start CPSystem
			startCPSystem();
			
			// non-critical startup work within separate threads
			Thread ruleEngineThread = new Thread()
			{
				@Override
				public void run()
				{
					try {
						// The call only builds the rule engine early; its result is discarded, and
						// any Exception is swallowed, so a failure here never reaches the result
						// trace.
						CPRuleEngineFactory.getCPRuleEngine();
					}
					catch (Exception bex){
						// ignore...
					}
				}
			};
			// Minimum priority and no join: startCPEngine returns true without waiting for either
			// thread.
			ruleEngineThread.setPriority(Thread.MIN_PRIORITY);
			ruleEngineThread.start();

			Thread mrOrderThread = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						// Both calls only warm shared data; their results are dropped and failures
						// ignored, as in the rule engine thread.
						HWDictionary.GetInstance();
						OrderingInfoUtil.getAllTagGeneratorClasses();
					}
					catch (Exception bex)
					{
						// ignore...
					}
				}
			};
			mrOrderThread.setPriority(Thread.MIN_PRIORITY);
			mrOrderThread.start();
		} catch (Exception exp)
		{
			// add trace
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			_cpLogger.abort("CPMS2SpecialCPEngine.startCPEngine");
			// Any failure above, including a partial start, turns into false; the cause is in the
			// result trace only.
			return false;
		}
		_cpLogger.stop("CPMS2SpecialCPEngine.startCPEngine");
		return true;

	}

	/**
	 * Stop the engine.
	 * 
	 * @return boolean
	 */
	public boolean stopCPEngine()
	{
		_cpLogger.start("CPMS2SpecialCPEngine.stopCPEngine");
		try
		{
			// If stop throws, unload is skipped and false is returned.
			stopCPSystem();
			unloadCPSystem();
		} catch (Exception exp)
		{
			// add trace
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			addResultTrace(stackTrace);
			_cpLogger.abort("CPMS2SpecialCPEngine.stopCPEngine");
			return false;
		}
		_cpLogger.stop("CPMS2SpecialCPEngine.stopCPEngine");
		return true;
	}

}
