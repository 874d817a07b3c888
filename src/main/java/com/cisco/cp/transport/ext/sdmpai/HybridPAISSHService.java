/*
 * Exposes a PAI-based CLI transport whose exec, config and raw-response work is delegated to an
 * SDMPAIService, and adds a second SSH path through DCSXTransportService and DCSTransportHelper
 * for FTP, interactive commands and service-module sessions. connect opens the PAI connector first
 * and the SSH connector second, caching both in instance fields; most later calls compare their
 * connector argument with the cached one, and on a mismatch they only emit a bugtrace before going
 * on. close tears down SSH and then PAI, while invalidate closes the service module, SSH and PAI
 * in that order. The plugin connector from load is static, so every instance shares it. Most
 * operations wrap their work in logger start and stop, or abort, calls whose names the constructor
 * registers as watches on a shared performance monitor.
 */
package com.cisco.cp.transport.ext.sdmpai;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;
import com.cisco.cp.transport.ext.ftpservice.FTPService;
import com.cisco.cp.transport.ext.util.DCSTransportHelper;
import com.cisco.ipce.ui.DCSXTransportService;

import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Plugs into the Eclipse extension mechanism through IExecutableExtension. It serves callers
 * through CLITransportFunctions. Most connection state is per instance, except the plugin
 * connector and the monitor.
 */
public class HybridPAISSHService
    implements CLITransportFunctions, IExecutableExtension
{
    private static final CPPLogger _cpLogger = new CPPLogger(
        "com.cisco.cp.transport.ext.sdmpai.HybridPAISSHService");

    /**
     * Shared by every instance. The first successful load sets it, and shutdown clears it only
     * when given this exact reference, which lets the next load call paiService.load again.
     */
    private static CPPluginConnector _cppluginConnector      = null;
    /**
     * Created by the first constructor that finds it null. Later instances reuse it, so the watch
     * names are registered once.
     */
    private static CPPMonitor        _transportCPPMonitor    = null;

    /**
     * When true, the connect, close and invalidate methods call ExceptionUtil.bugtrace on entry.
     * The shown code never assigns it a value other than false.
     */
    private static boolean           _mustDebugDanglingIssues= false;

    /**
     * Each instance has its own delegate, but only the delegate of the instance that loads first
     * feeds the shared static plugin connector.
     */
    private SDMPAIService               paiService               = new SDMPAIService();

    private static final boolean     _DEFAULT_PAI_ISSECURE    = true;
    private static final String      _DEFAULT_PAI_PROTOCOL    = "pai_https";
    private static final int         _DEFAULT_PAI_PORT        = 443;

    private static final boolean     _DEFAULT_SSH_ISSECURE    = true;
    private static final String      _DEFAULT_SSH_PROTOCOL    = "ssh";
    private static final int         _DEFAULT_SSH_PORT        = 22;


    /**
     * These working values start at the defaults above. Of the PAI group, only _paiIsSecure is
     * read in the shown methods, by doIOSInteractive.
     */
    private boolean                  _paiIsSecure             = _DEFAULT_PAI_ISSECURE;
    private String                   _paiProtocol             = _DEFAULT_PAI_PROTOCOL;
    private int                      _paiPort                 = _DEFAULT_PAI_PORT;

    /**
     * The three SSH values feed connectSSH, the DCS helpers and doInteractiveUsingSSH.
     */
    private boolean                  _sshIsSecure             = _DEFAULT_SSH_ISSECURE;
    private String                   _sshProtocol             = _DEFAULT_SSH_PROTOCOL;
    /**
     * It is overwritten whenever an ssh config carries a port above zero, and the new value sticks
     * for later connects. For example, a config with port 2222 leaves 2222 in place for a
     * following config that has port 0.
     */
    private int                      _sshPort                 = _DEFAULT_SSH_PORT;

    /**
     * connectSSH opens it, closeSSH closes it and sets it to null, and a new connectSSH replaces
     * it. getRawResponsesSSH sends its commands through it.
     */
    private DCSXTransportService     _dcsxTransportService     = null;
    /**
     * connectServiceModule creates it lazily, while connectServiceModuleForconsoleStatus always
     * replaces it. It backs module-interactive commands, closeServiceModule and getConsoleBuffer.
     */
    private DCSTransportHelper       dcsHelper                 = null   ;

    /**
     * Null means that link is not open. connect fills the PAI and SSH fields, and
     * connectServiceModule fills the service-module field.
     */
    private TransportConnector       _paiTransportConnector    = null;
    private TransportConnector       _sshTransportConnector    = null;
    private TransportConnector       _serviceModuleTransportConnector    = null;

    public HybridPAISSHService()
    {
        super();
        _cpLogger.debug("Hybrid PAI SSH Service wrapper object created");

        // The null test makes watch registration happen once per loaded class instead of once per
        // object.
        if (null == _transportCPPMonitor) {
            _transportCPPMonitor = CPSPerformanceMonitor
                .getInstance().getMonitor("Transport Performance");

            _transportCPPMonitor.addWatch("HybridPAISSHService.load");
            _transportCPPMonitor.addWatch("HybridPAISSHService.shutdown");
            _transportCPPMonitor.addWatch("HybridPAISSHService.connect");
            _transportCPPMonitor.addWatch("HybridPAISSHService.connectSSH");
            _transportCPPMonitor.addWatch("HybridPAISSHService.close");
            _transportCPPMonitor.addWatch("HybridPAISSHService.closeSSH");
            _transportCPPMonitor.addWatch("HybridPAISSHService.getRawResponses");
            _transportCPPMonitor.addWatch("HybridPAISSHService.doExec");
            _transportCPPMonitor.addWatch("HybridPAISSHService.doConfig");
            _transportCPPMonitor.addWatch("HybridPAISSHService.doInteractive");
            _transportCPPMonitor.addWatch("HybridPAISSHService.doFTP");
            _transportCPPMonitor.addWatch("HybridPAISSHService.connectServiceModule");
            _transportCPPMonitor.addWatch("HybridPAISSHService.closeServiceModule");
            _transportCPPMonitor.addWatch("HybridPAISSHService.doExecAndConfigUsingSameSession");
            _transportCPPMonitor.addWatch("HybridPAISSHService.invalidate");
        }
    }

    /**
     * The instance lock alone would only keep out callers of this same object. The class lock is
     * needed because the connector is static and shared.
     */
    public synchronized CPPluginConnector load(final CPPluginConfigs cppluginConfigs)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.load");

        synchronized (HybridPAISSHService.class) {
        // Only the first load runs paiService.load, and later calls return the cached connector
        // even if they pass different configs. If paiService.load returned null, the field stays
        // null and the next load tries again.
        if (null == _cppluginConnector) {
            // call PAI Service load()
        	_cppluginConnector = paiService.load(cppluginConfigs);
        }
        }

        _cpLogger.stop("HybridPAISSHService.load");
        return _cppluginConnector;
    }

    /**
     * Shuts down only when the argument is the same reference as the shared connector. Any other
     * connector, including null, logs an abort and returns true without touching the delegate.
     */
    public synchronized boolean shutdown(final CPPluginConnector cppluginConnector)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.shutdown");

        boolean retCode = true;

        if (_cppluginConnector == cppluginConnector) {

            // The return code of the delegate becomes the result, and the field is cleared
            // whatever that code is.
            retCode = paiService.shutdown(cppluginConnector);

            //signal everyone that we are gone:
            _cppluginConnector = null;

            _cpLogger.stop("HybridPAISSHService.shutdown");
        } else {
            _cpLogger.abort("HybridPAISSHService.shutdown");
        }

        return retCode;
    }

    /**
     * Returns false with a bugtrace when the argument is null or differs from the cached PAI
     * connector. It returns true when nothing is cached yet, as before connect or after close.
     * Every caller shown discards the result, so the effect is the diagnostic trace and the
     * operation goes on.
     */
    private boolean validatePaiConnector(final TransportConnector transportConnector)
    throws TransportException
	{
	if (null == transportConnector)
	    {
		ExceptionUtil.bugtrace();
		return false;
	    }
	if (null == _paiTransportConnector)
	    {
		// Do not log in this particular case, since this should be a valid case
		return true;
	    }

	if (_paiTransportConnector != transportConnector)
	    {
		ExceptionUtil.bugtrace();
		return false;
	    }

	return true;
	}

    /**
     * Applies the same three-way rule as validatePaiConnector, but against the cached SSH
     * connector.
     */
    private boolean validateSSHConnector(final TransportConnector transportConnector)
    throws TransportException
	{
	if (null == transportConnector)
	    {
		ExceptionUtil.bugtrace();
		return false;
	    }
	if (null == _sshTransportConnector)
	    {
		// Do not log in this particular case, since this should be a valid case
		return true;
	    }
	if (_sshTransportConnector != transportConnector)
	    {
		ExceptionUtil.bugtrace();
		return false;
	    }

	return true;
	}

    /**
     * Applies the same three-way rule again, against the cached service-module connector.
     */
    private boolean validateServiceModuleConnector(final TransportConnector transportConnector)
    throws TransportException
	{
	if (null == transportConnector)
	    {
		ExceptionUtil.bugtrace();
		return false;
	    }
	if (null == _serviceModuleTransportConnector)
	    {
		// Do not log in this particular case, since this should be a valid case
		return true;
	    }
	if (_serviceModuleTransportConnector != transportConnector)
	    {
		ExceptionUtil.bugtrace();
		return false;
	    }

	return true;
	}

    /**
     * Returns the PAI connector; the SSH connector stays internal and is reached later through the
     * cached field. The SSH half is opened through connectSSH, which stores it itself.
     */
    public TransportConnector connect(final TransportConfList transportConfList)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.connect");

	if (_mustDebugDanglingIssues)
	    {
		ExceptionUtil.bugtrace();
	    }

        // When both halves are open, the cached PAI connector is returned without reading the
        // config list.
        if (null != _paiTransportConnector && null != _sshTransportConnector) {
            _cpLogger.abort("HybridPAISSHService.connect");
            return _paiTransportConnector;
        }

        TransportConfigs transportConfigs = paiService.getTransportConfigs(transportConfList);

        // A null config set from the delegate means nothing is opened and null is returned, so
        // callers must check for null.
        if (null == transportConfigs) {
            _cpLogger.abort("HybridPAISSHService.connect");
            return null;
        }

        try {

        	// Only the missing halves are opened. If SSH fails after PAI succeeded, the PAI
        	// connector stays cached and a retry attempts SSH alone. If connectSSH returns null
        	// because no ssh config exists, connect still succeeds and the next call tries SSH
        	// again.
        	if (null == _paiTransportConnector){
        		_paiTransportConnector = paiService.connect(transportConfList);
        	}

        	if (null == _sshTransportConnector){
                _sshTransportConnector = this.connectSSH(transportConfList);
        	}

        } catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.connect.exception"));

            _cpLogger.abort("HybridPAISSHService.connect");
            throw exp;
        } catch (Exception exp) {
            _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.connect.exception"));

            _cpLogger.abort("HybridPAISSHService.connect");
            throw new TransportException(exp);
        }

        _cpLogger.stop("HybridPAISSHService.connect");

        return _paiTransportConnector;
    }

    /**
     * Builds an SSH connector from the first config whose protocol is ssh and opens a fresh DCSX
     * session with the same credentials. It returns null without side effects when no ssh config
     * exists.
     */
    public TransportConnector connectSSH(final TransportConfList transportConfList)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.connectSSH");

	if (_mustDebugDanglingIssues)
	    {
		ExceptionUtil.bugtrace();
	    }

        TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("ssh");

        if (null == transportConfigs) {
            _cpLogger.abort("HybridPAISSHService.connectSSH");
            return null;
        }

        // A port of zero or below keeps the current _sshPort, which starts at 22 or holds an
        // earlier override.
        if (transportConfigs.getPort() > 0) {
            _sshPort = transportConfigs.getPort();
        }

        // The secure flag and protocol come from instance fields, not from the config. Only host,
        // credentials and port vary per call.
        TransportConnector transportConnector = new TransportConnector(
            transportConfigs.getHost(),
            this._sshIsSecure,
            this._sshProtocol,
            this._sshPort,
            transportConfigs.getUsername(),
            transportConfigs.getPassword(),
            transportConfigs.getEnablePassword());

        // The batching modes are copied from the config so that later exec and config calls see
        // them on the connector.
        transportConnector.setBatchingExecMode(
            transportConfigs.getBatchingExecMode());

        transportConnector.setBatchingConfigMode(
            transportConfigs.getBatchingConfigMode());

        try {

            if (transportConnector != null) {
                // Any previous session is closed before replacement. A failure there is only
                // logged, so the reconnect still goes ahead.
                if (null != _dcsxTransportService) {
                    try {
                        _dcsxTransportService.close();
                    } catch (Exception closeExp) {
                        _cpLogger.error(
                            ExceptionUtil.exGetStackTrace(closeExp, "HybridPAISSHService.connectSSH.exception"));
                    }
                }
                _dcsxTransportService = new DCSXTransportService();

                // The port passed here is the possibly overridden _sshPort, matching the port
                // stored on the connector.
                _dcsxTransportService.connect(this._sshProtocol,
                transportConfigs.getHost(), transportConfigs.getUsername(),
                transportConfigs.getPassword(), transportConfigs.getEnablePassword(),
		_sshPort);
            }

        } catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.connectSSH.exception"));

            _cpLogger.abort("HybridPAISSHService.connectSSH");
            throw exp;
        } catch (Exception exp) {
            _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.connectSSH.exception"));

            _cpLogger.abort("HybridPAISSHService.connectSSH");
            throw new TransportException(exp);
        }

        // The new connector replaces the cached SSH connector and gets a fresh access time. An
        // earlier cached connector is dropped without a separate close, though its DCSX session
        // was closed above.
        if (null != transportConnector) {
            transportConnector.updateLastAccessTime();
            _sshTransportConnector = transportConnector;
            _cpLogger.stop("HybridPAISSHService.connectSSH");
        } else {
            _cpLogger.abort("HybridPAISSHService.connectSSH");
        }

        return transportConnector;
    }

    /**
     * Moves no data. It returns code 1 with a setup hint when the connector fails validate(), and
     * otherwise touches its access time and returns code 0. The connector must be non-null,
     * because it is dereferenced after the validation.
     */
    public TransportResult send(final TransportConnector transportConnector,
        final TransportContent transportContent)
        throws TransportException
    {
        validatePaiConnector(transportConnector);

        if (!transportConnector.validate()) {
            return new TransportResult(
                1,
                "Check your transport setup!", transportContent);
        }

        transportConnector.updateLastAccessTime();
        return new TransportResult(0);
    }

    /**
     * Behaves the same as send: validation decides between code 1 and code 0, and no content is
     * read.
     */
    public TransportResult receive(final TransportConnector transportConnector,
        final TransportContent transportContent)
        throws TransportException
    {
        validatePaiConnector(transportConnector);

        if (!transportConnector.validate()) {
            return new TransportResult(
                1,
                "Check your transport setup!", transportContent);
        }

        transportConnector.updateLastAccessTime();
        return new TransportResult(0);
    }

    public TransportResult close(TransportConnector transportConnector)
	throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.close");

	if (_mustDebugDanglingIssues)
	    {
		ExceptionUtil.bugtrace();
	    }

        validatePaiConnector(transportConnector);

        TransportResult  result         = null;
	TransportException exceptionFound = null;

	// Close also the SSH links (if any)
	try {
	    if (null != _sshTransportConnector)
		{
		    closeSSH(_sshTransportConnector);
		    _sshTransportConnector = null;
		}
	}
	catch(TransportException te)
	    {
		exceptionFound = te;
	    }
	catch(Exception exp)
	    {
		exceptionFound = new TransportException(exp);
	    }

	// If we do not have a SDM PAI connection, get out of this method
        if (null == _paiTransportConnector) {
            _cpLogger.abort("HybridPAISSHService.close");
            if (null != exceptionFound) {
                throw exceptionFound;
            }
            return new TransportResult(0);
        }


        try {

            // A mismatched argument leaves the PAI connector cached. The out-of-sync exception
            // replaces any SSH failure, because only the last exception is kept and thrown.
            if (_paiTransportConnector != transportConnector) {
		throw new TransportException("HybridPAISSHService.TransportConnector out of sync");
            }

            if (null != _paiTransportConnector) {
		// The cached field, not the argument, is closed. It is cleared only when the delegate
		// returns normally.
		result = paiService.close(_paiTransportConnector);
		_paiTransportConnector = null;
            }
	    else {
		result =new TransportResult(0);
	    }
        } catch (TransportException te) {
	    exceptionFound = te;
        } catch (Exception exp) {
	    exceptionFound = new TransportException(exp);
        }

	// The single stored exception is thrown only after both closes have been attempted.
	if (null != exceptionFound)
	    {
		_cpLogger.abort("HybridPAISSHService.close");
		throw exceptionFound;
	    }

        _cpLogger.stop("HybridPAISSHService.close");
        return result;
    }

    /**
     * Always closes the DCSX session and the cached SSH connector, whichever connector is passed
     * in. It returns code 0 when nothing is cached.
     */
    private TransportResult closeSSH(final TransportConnector transportConnector)
	throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.closeSSH");

	if (_mustDebugDanglingIssues)
	    {
		ExceptionUtil.bugtrace();
	    }

	validateSSHConnector(transportConnector);

	if (null == _sshTransportConnector) {
	    _cpLogger.abort("HybridPAISSHService.closeSSH");
	    return new TransportResult(0);
	}

        // Every failure, including a TransportException, is wrapped again. On failure the cached
        // connector is kept, so close or invalidate can try once more.
        try {
            transportConnector.validate();

            if (null != _dcsxTransportService) {
                _dcsxTransportService.close();
                _dcsxTransportService = null;
            }
        } catch (Exception exp) {
            _cpLogger.abort("HybridPAISSHService.closeSSH");
            throw new TransportException(exp);
        }

	if (null != _sshTransportConnector)
	    {
		// The access time is reset before the reference is dropped, so a connector still held
		// elsewhere no longer looks recently used.
		_sshTransportConnector.resetLastAccessTime();
		_sshTransportConnector = null;
	    }

        _cpLogger.stop("HybridPAISSHService.closeSSH");

        return new TransportResult(0);
    }


    /**
     * Connects the service module through the DCS transport helper.
     * The connection is released again by closeServiceModule.
     */
    public TransportConnector connectServiceModule(final TransportConfList transportConfList)
	throws TransportException
    {
	// Connects through the DCS transport helper and caches the connector; closeServiceModule
	// releases it again.
	_cpLogger.start("HybridPAISSHService.connectServiceModule");

	if (_mustDebugDanglingIssues)
	    {
		ExceptionUtil.bugtrace();
	    }

	// An already open module connector is returned as is, without reading the configs.
	if (null != _serviceModuleTransportConnector) {
	    _cpLogger.abort("HybridPAISSHService.connectServiceModule");
	    return _serviceModuleTransportConnector;
	}

	TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("ssh");

	if (null == transportConfigs) {
	    _cpLogger.abort("HybridPAISSHService.connectServiceModule");
	    return null;
	}

	// This shares the port override with connectSSH, so a port set here also changes later SSH
	// connects.
	if (transportConfigs.getPort() > 0) {
	    _sshPort = transportConfigs.getPort();
	}

	TransportConnector transportConnector = null;

	try {
	    // The helper is built only once, from the first config seen. While it exists, later host
	    // or credential changes are not picked up; connectServiceModuleForconsoleStatus is the
	    // only shown code that replaces it.
	    if (null == dcsHelper) {
		dcsHelper = new DCSTransportHelper(transportConfigs, _sshIsSecure, _sshProtocol);
	    }

	    transportConnector = dcsHelper.connectServiceModule();

	    if (null != transportConnector) {
		transportConnector.updateLastAccessTime();
	    }

	} catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.connectServiceModule.exception"));

	    _cpLogger.abort("HybridPAISSHService.connectServiceModule");
	    throw exp;
	} catch (Exception exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.connectServiceModule.exception"));

	    _cpLogger.abort("HybridPAISSHService.connectServiceModule");
	    throw new TransportException(exp);
	}

	// A null connector from the helper leaves the cache empty and logs an abort, so the next call
	// tries again.
	if (null != transportConnector) {
	    transportConnector.updateLastAccessTime();
	    _serviceModuleTransportConnector = transportConnector;
	    _cpLogger.stop("HybridPAISSHService.connectServiceModule");
	} else {
	    _cpLogger.abort("HybridPAISSHService.connectServiceModule");
	}

	return transportConnector;
   }

    /**
     * Closes the service module connection opened by connectServiceModule.
     */
    public TransportResult closeServiceModule(final TransportConnector transportConnector)
	throws TransportException
    {
	// Closes the module connection that connectServiceModule opened, through the same helper, and
	// returns the helper's result.
	_cpLogger.start("HybridPAISSHService.closeServiceModule");

	if (_mustDebugDanglingIssues)
	    {
		ExceptionUtil.bugtrace();
	    }

	validateServiceModuleConnector(transportConnector);

	// With nothing cached, code 0 is returned and the helper is not called.
	if (null == _serviceModuleTransportConnector) {
	    _cpLogger.abort("HybridPAISSHService.closeServiceModule");
	    return new TransportResult(0);
	}

	TransportResult transportResult = null;

	try {

	    _serviceModuleTransportConnector.updateLastAccessTime();

	    // Without a helper the result stays null, yet the cached connector below is still reset
	    // and cleared.
	    if (dcsHelper != null) {
		transportResult = dcsHelper.closeServiceModule(_serviceModuleTransportConnector);
	    }

	} catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.closeServiceModule.exception"));

	    _cpLogger.abort("HybridPAISSHService.closeServiceModule");
	    throw exp;
	} catch (Exception exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.closeServiceModule.exception"));

	    _cpLogger.abort("HybridPAISSHService.closeServiceModule");
	    throw new TransportException(exp);
	}


	// This point is reached only when the helper call did not throw. After a failure the connector
	// stays cached for another attempt.
	if (null != _serviceModuleTransportConnector) {
	    _serviceModuleTransportConnector.resetLastAccessTime();
	    _serviceModuleTransportConnector = null;

	}

	_cpLogger.stop("HybridPAISSHService.closeServiceModule");

        return transportResult;
    }

    /**
     * Uses the content's command array if present. Otherwise it builds a one-element array from
     * the single command, so a null array with a single command of show version yields an array
     * holding just show version. A null first entry raises a TransportException.
     */
    private String[] getCLICommands(final CLITransportContent cliTransportContent)
        throws TransportException
    {
        String[] commands = cliTransportContent.getCommands();

        if (null == commands) {
            commands = new String[1];
            commands[0] = cliTransportContent.getCommand();
        }

        if (null == commands[0]) {
            throw new TransportException(
                "Specify a command first!");
        }

        return commands;
    }

    /**
     * Goes to the PAI delegate when paiService is set. Otherwise it uses the cached SSH connector
     * instead of the argument.
     */
    public TransportResult getRawResponses(
        final TransportConnector transportConnector,
        final CLITransportContent transportContent, final boolean isExec)
        throws TransportException
    {
	validatePaiConnector(transportConnector);

	if (paiService != null){
		return paiService.getRawResponses(transportConnector, transportContent, isExec);
	}
	else{
		return getRawResponsesSSH(_sshTransportConnector, transportContent, isExec);
	}
    }

    /**
     * Sends the content's command array as it stands, in exec or config mode according to isExec,
     * over the DCSX session opened by connectSSH. The response map is paired with those commands
     * in a new content object, and the result carries both the request and the reply. A connector
     * that fails validate() yields code 1 without contacting the device.
     */
    private TransportResult getRawResponsesSSH(
            final TransportConnector transportConnector,
            final CLITransportContent transportContent, final boolean isExec)
            throws TransportException
        {
            _cpLogger.start("HybridPAISSHService.getRawResponsesSSH");

            validateSSHConnector(transportConnector);

            if (!transportConnector.validate()) {
                _cpLogger.abort("HybridPAISSHService.getRawResponsesSSH");
                return new TransportResult(
                    1,
                    "Check your transport setup!", transportContent);
            }

            transportConnector.updateLastAccessTime();

            String[] commands = transportContent.getCommands();

            Map responsesMap = null;

            // Any failure from the session is wrapped in TransportException after the abort is
            // logged.
            try {
                //Execute all CLIs either using EXEC or CONFIG mode:
                responsesMap = _dcsxTransportService.getRawResponses(
                    transportConnector.getUsername(),
                    transportConnector.getPassword(),
                    transportConnector.getEnablePassword(),
                    transportConnector.getHost(),
                    transportConnector.getIsSecure(),
                    commands, isExec);
            } catch (Exception exp) {
                _cpLogger.error(
                    ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.getRawResponsesSSH.exception"));

                _cpLogger.abort("HybridPAISSHService.getRawResponsesSSH");
                throw new TransportException(exp);
            }

            CLITransportContent returnedTransportContent = new CLITransportContent(
                commands, responsesMap);

            _cpLogger.stop("HybridPAISSHService.getRawResponsesSSH");

            return new TransportResult(0, transportContent,
                returnedTransportContent);
        }


    /**
     * Relays the call to the PAI delegate. Exceptions other than TransportException are wrapped
     * after logging.
     */
    public TransportResult doExec(
        final TransportConnector transportConnector,
        final CLITransportContent transportContent)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.doExec");

	validatePaiConnector(transportConnector);

        TransportResult result = null;

        try {

        	result = paiService.doExec(transportConnector, transportContent);

        } catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doExec.exception"));

            _cpLogger.abort("HybridPAISSHService.doExec");
            throw exp;
        } catch (Exception exp) {
            _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doExec.exception"));

            _cpLogger.abort("HybridPAISSHService.doExec");
            throw new TransportException(exp);
        }

        _cpLogger.stop("HybridPAISSHService.doExec");

        return result;
    }

    /**
     * Relays the call to the PAI delegate with the same wrapping as doExec.
     */
    public TransportResult doConfig(
        final TransportConnector transportConnector,
        final CLITransportContent transportContent)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.doConfig");

	validatePaiConnector(transportConnector);

        TransportResult result = null;

        try {

        	result = paiService.doConfig(transportConnector, transportContent);

        } catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doConfig.exception"));

            _cpLogger.abort("HybridPAISSHService.doConfig");
            throw exp;
        } catch (Exception exp) {
            _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doConfig.exception"));

            _cpLogger.abort("HybridPAISSHService.doConfig");
            throw new TransportException(exp);
        }

        _cpLogger.stop("HybridPAISSHService.doConfig");

        return result;
    }

    /**
     * The argument is checked against the PAI connector, but the commands run on the cached
     * service-module connector. connectServiceModule must therefore have succeeded first, or the
     * null connector fails inside doInteractiveUsingSSH and surfaces as a TransportException.
     */
    public TransportResult doInteractive(
        final TransportConnector transportConnector,
        final CLITransportContent transportContent)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.doInteractive");

	validatePaiConnector(transportConnector);

        TransportResult result = null;

        try {

        	result = doInteractiveUsingSSH(this._serviceModuleTransportConnector, transportContent);

        } catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doInteractive.exception"));

            _cpLogger.abort("HybridPAISSHService.doInteractive");
            throw exp;
        } catch (Exception exp) {
            _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doInteractive.exception"));

            _cpLogger.abort("HybridPAISSHService.doInteractive");
            throw new TransportException(exp);
        }

        _cpLogger.stop("HybridPAISSHService.doInteractive");

        return result;
    }

    /**
     * Runs only content that is not marked module-interactive, using a fresh helper with the PAI
     * secure flag. Module-interactive content leaves the result null. The connector must be
     * non-null, because it is touched before the try.
     */
    public TransportResult doIOSInteractive(final TransportConnector transportConnector,
			final CLITransportContent transportContent)
    	throws TransportException {

		_cpLogger.start("HybridPAISSHService.doIOSInteractive");
		validatePaiConnector(transportConnector);
            transportConnector.updateLastAccessTime();


            TransportResult transportResult = null;

            transportContent.getInteractiveCommand();

            try {

                if (!transportContent.isModuleInteractive()) {

                    _cpLogger.debug("Executing CME interactive commands");
                    DCSTransportHelper dcsHelper = new DCSTransportHelper();
                    transportResult  = dcsHelper.executeCommands(transportConnector , transportContent, this._paiIsSecure);
                }
            } catch (Exception exp) {
                _cpLogger.error(ExceptionUtil.exGetStackTrace(exp,
                        "HybridPAISSHService.doIOSInteractive.exception"));
                _cpLogger.abort("HybridPAISSHService.doIOSInteractive");
                throw new TransportException(exp);
            }

            _cpLogger.stop("HybridPAISSHService.doIOSInteractive");
            return transportResult;
	}

    /**
     * Module-interactive content goes to the shared dcsHelper that connectServiceModule created.
     * Other content runs through a fresh no-argument helper with the SSH secure flag.
     */
    private TransportResult doInteractiveUsingSSH(
    		final TransportConnector transportConnector, final CLITransportContent transportContent)
            throws TransportException
        {
            _cpLogger.start("HybridPAISSHService.doInteractiveUsingSSH");

            this.validateSSHConnector(transportConnector);

            TransportResult result = null;

            try {
                // The access time is touched inside the try, so a null connector ends up in the
                // generic catch and is rethrown wrapped.
                transportConnector.updateLastAccessTime();

            	if (transportContent.isModuleInteractive()) {

                        result  = this.dcsHelper.executeModuleInteractiveCommands(transportContent.getInteractiveCommand());

            	}else{
       		     _cpLogger.debug("Executing CME interactive commands");
                 DCSTransportHelper dcsHelper = new DCSTransportHelper();
    	         result  = dcsHelper.executeCommands(transportConnector , transportContent, this._sshIsSecure);
            	}

            } catch (TransportException exp) {
    	    _cpLogger.error(
    		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doInteractiveUsingSSH.exception"));

                _cpLogger.abort("HybridPAISSHService.doInteractiveUsingSSH");
                throw exp;
            } catch (Exception exp) {
                _cpLogger.error(
    		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doInteractiveUsingSSH.exception"));

                _cpLogger.abort("HybridPAISSHService.doInteractiveUsingSSH");
                throw new TransportException(exp);
            }

            _cpLogger.stop("HybridPAISSHService.doInteractiveUsingSSH");

            return result;
        }


 	/**
 	 * The Eclipse registry calls this after creating the extension. All configuration data it
 	 * supplies is ignored, so settings come only from the config lists passed to connect.
 	 */
 	public void setInitializationData(IConfigurationElement member, String propertyName,
		Object data) throws CoreException {
	}

    /**
     * Performs the module FTP operation through the FTP service.
     */
    public TransportResult doModuleFTP(
            final TransportConnector transportConnector,
            final CLITransportContent transportContent)
            throws TransportException
        {
            // Passes this instance to the FTP service so the operation can call back into the
            // transport. Every failure is wrapped in TransportException after an abort is logged.
            _cpLogger.start("HybridPAISSHService.doModuleFTP");
            validatePaiConnector(transportConnector);
            transportConnector.updateLastAccessTime();

            TransportResult transportResult = null;

            try {
                FTPService ftpService = FTPService.getInstance();

                transportResult = ftpService.performModuleFTPOperation(this, transportConnector, transportContent);

            } catch (Exception exp) {
                _cpLogger.error(
            		    ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doModuleFTP.exception"));
                _cpLogger.abort("HybridPAISSHService.doModuleFTP");
                throw new TransportException(exp);
            }

            _cpLogger.stop("HybridPAISSHService.doModuleFTP");
            return transportResult;
        }


    /**
     * The argument is only validated; the transfer runs on the cached SSH connector. If connect
     * did not open SSH, the null connector fails in doFTPUsingSSH and is rethrown here wrapped.
     */
    public TransportResult doFTP(
        final TransportConnector transportConnector,
        final CLITransportContent transportContent)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.doFTP");

	validatePaiConnector(transportConnector);

        TransportResult result = null;

        try {

            result = doFTPUsingSSH(this._sshTransportConnector, transportContent);

        } catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doFTP.exception"));

            _cpLogger.abort("HybridPAISSHService.doFTP");
            throw exp;
        } catch (Exception exp) {
            _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doFTP.exception"));

            _cpLogger.abort("HybridPAISSHService.doFTP");
            throw new TransportException(exp);
        }

        _cpLogger.stop("HybridPAISSHService.doFTP");

        return result;
    }

    /**
     * Performs the FTP operation over the SSH connector through the FTP service.
     */
    private TransportResult doFTPUsingSSH(
            final TransportConnector transportConnector,
            final CLITransportContent transportContent)
            throws TransportException
        {
        	// This call comes before the logger start and the validation, so a null connector
        	// fails before anything is logged for this method.
        	transportConnector.updateLastAccessTime();
            _cpLogger.start("HybridPAISSHService.doFTPUsingSSH");

            this.validateSSHConnector(transportConnector);

            TransportResult result = null;

            try {
                FTPService ftpService = FTPService.getInstance();

                // As in doModuleFTP, this instance is handed over so the FTP service can use its
                // transport methods.
                result = ftpService.performFTPOperation(this, transportConnector,
                    transportContent);

            } catch (TransportException exp) {
    	    _cpLogger.error(
    		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doFTPUsingSSH.exception"));

                _cpLogger.abort("HybridPAISSHService.doFTPUsingSSH");
                throw exp;
            } catch (Exception exp) {
                _cpLogger.error(
    		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doFTPUsingSSH.exception"));

                _cpLogger.abort("HybridPAISSHService.doFTPUsingSSH");
                throw new TransportException(exp);
            }

            _cpLogger.stop("HybridPAISSHService.doFTPUsingSSH");

            return result;
        }

    /**
     * isExec chooses between the delegate's exec and config paths on the same connector. Only
     * TransportException is caught, so runtime exceptions propagate unwrapped and without an abort
     * log entry.
     */
    public TransportResult doExecAndConfigUsingSameSession(
        final TransportConnector transportConnector,
        final CLITransportContent transportContent, final boolean isExec)
        throws TransportException
    {
        _cpLogger.start("HybridPAISSHService.doExecAndConfigUsingSameSession");

	validatePaiConnector(transportConnector);

        TransportResult result = null;

        try {
        	if (isExec){
        		result = paiService.doExec(transportConnector, transportContent);
        	}else{
               result = paiService.doConfig(transportConnector, transportContent);
        	}

        } catch (TransportException exp) {
	    _cpLogger.error(
		ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.doExecAndConfigUsingSameSession.exception"));

            _cpLogger.abort("HybridPAISSHService.doExecAndConfigUsingSameSession");
            throw exp;
        }

        _cpLogger.stop("HybridPAISSHService.doExecAndConfigUsingSameSession");

        return result;
    }

    /**
     * Closes all open transport connectors (service module, SSH and PAI).
     * @return
     * @throws TransportException
     */
    public TransportResult invalidate() throws TransportException
    {
        // Closes every open connector (service module, SSH and PAI). Each close is attempted even
        // if an earlier one failed, and only the last exception is thrown at the end. The result
        // comes from the last successful close and is null when nothing was open.
        _cpLogger.start("HybridPAISSHService.invalidate");

	if (_mustDebugDanglingIssues)
	    {
		ExceptionUtil.bugtrace();
	    }

        TransportException expFound        = null;
        TransportResult    transportResult = null;

	// Counts the successful closes. Zero logs the watch as aborted instead of stopped.
	int closeCount = 0;

	try
	    {
		if (null != _serviceModuleTransportConnector)
		    {
			transportResult = closeServiceModule(_serviceModuleTransportConnector);
			closeCount++;
		    }
	    }
	catch(TransportException exp)
	    {
		expFound = exp;
		_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.invalidate.exception"));
	    }

	try
	    {
		// SSH is closed before PAI. If closeSSH fails here, the connector stays cached and close()
		// below tries closeSSH a second time before closing PAI.
		if (null != _sshTransportConnector)
		    {
			transportResult = closeSSH(_sshTransportConnector);
			closeCount++;
		    }
	    }
	catch(TransportException exp)
	    {
		expFound = exp;
		_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.invalidate.exception"));
	    }

	try
	    {
		if (null != _paiTransportConnector)
		    {
			// Passing the cached connector makes the out-of-sync check inside close pass.
			transportResult = close(_paiTransportConnector);
			closeCount++;
		    }
	    }
	catch(TransportException exp)
	    {
		expFound = exp;
		_cpLogger.error(ExceptionUtil.exGetStackTrace(exp, "HybridPAISSHService.invalidate.exception"));
	    }


	// For example, if the module close fails with E1 and the SSH and PAI closes succeed,
	// closeCount is 2 but E1 is still thrown and the results are discarded.
	if (null != expFound)
	    {
		// There was an exception, get out:
		_cpLogger.abort("HybridPAISSHService.invalidate");
		throw expFound;
	    }

	if (0 < closeCount) {
	    _cpLogger.stop("HybridPAISSHService.invalidate");
	}
	else {
	    _cpLogger.abort("HybridPAISSHService.invalidate");
	}

        return transportResult;
    }

    /**
     * Relays the call to the PAI delegate with the given configs, execution count and closeFirst
     * flag, and returns its report string.
     */
    public String doPerformanceTest(
            final TransportConfigs transportConfigs,
            final int executions,
            final boolean closeFirst)
        {
        	String result = "";

        	result = paiService.doPerformanceTest(transportConfigs, executions, closeFirst);
        	return result;
        }

        /**
         * Runs one PAI performance test against the host named by the cp.device.host system
         * property, or the loopback address, using https on port 443. The returned report is not
         * printed.
         */
        public static void main(final String[] args)
        {
            _cpLogger.debug("HybridPAISSHService.start");

            String      responses  = null;
            boolean  showResponse = false;

            String host     = System.getProperty("cp.device.host", "127.0.0.1");

            String username = "admin";
            String password = "<password>";
            String enablePassword = "<enable-password>";

            int executions = 1;
            boolean closeFirst    = false;

   		    HybridPAISSHService cpPAIService = new HybridPAISSHService();


   		    TransportConfigs transportConfigs = new TransportConfigs(
                    host, true, "pai_https", 443,
                    username, password, enablePassword);
            _cpLogger.debug("-. "+transportConfigs);



         	responses = cpPAIService.doPerformanceTest(transportConfigs, 1, false);



            _cpLogger.debug("HybridPAISSHService.end");
        }

	/**
	 * Always builds a new helper, replacing any from connectServiceModule, so later
	 * module-interactive calls, closeServiceModule and getConsoleBuffer use this one. It does not
	 * set the cached module connector, and it returns false when no ssh config exists.
	 */
	public boolean connectServiceModuleForconsoleStatus(
			TransportConfList transportConfList, String[] prompts,
			int initialWaitTimeout) throws TransportException {

			TransportConfigs transportConfigs = transportConfList.getFirstConfByProtocol("ssh");

		        if (null == transportConfigs) {
		            _cpLogger.abort("HybridPAITelnetService.connectServiceModule");
		            return false;
		        }

		        // Shares the same port override as connectSSH and connectServiceModule.
		        if (transportConfigs.getPort() > 0) {
		            _sshPort = transportConfigs.getPort();
		        }



		        boolean isDone=false;
		        try {
				    	dcsHelper = new DCSTransportHelper(transportConfigs, _sshIsSecure, _sshProtocol);

				    	isDone = dcsHelper.connectServiceModuleForconsoleStatus(prompts, initialWaitTimeout);
			    		return isDone;
			        }
				catch (TransportException exp) {
		           	 _cpLogger.error(
		        		ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.connectServiceModule.exception"));

		        	 _cpLogger.abort("HybridPAITelnetService.connectServiceModule");
		        	 throw exp;
		        	}
		        catch (Exception exp) {
				 _cpLogger.error(
		        		ExceptionUtil.exGetStackTrace(exp, "HybridPAITelnetService.connectServiceModule.exception"));
		        	 _cpLogger.abort("HybridPAITelnetService.connectServiceModule");
		        	 throw new TransportException(exp);
		        	}

	}

	/**
	 * Returns the buffer held by the most recently created helper, or null before any helper
	 * exists.
	 */
	public StringBuffer getConsoleBuffer()
	{

			if(dcsHelper != null)
			{

					return dcsHelper.getConsoleBuffer();
		    	}
			else return null;
	}


	/**
	 * Relays the value to the PAI delegate. Any failure is logged and wrapped so callers see only
	 * TransportException.
	 */
	public void setSocketTimeout(int msecs) throws TransportException {
		try {
			paiService.setSocketTimeout(msecs);
		} catch (Exception e) {
			_cpLogger.error(e.getMessage(), e);
			throw new TransportException(e);
		}

	}

	/**
	 * Reads the value from the PAI delegate, wrapping failures the same way as setSocketTimeout.
	 */
	public int getSocketTimeout() throws TransportException {
		try {
			return paiService.getSocketTimeout();
		} catch (Exception e) {
			_cpLogger.error(e.getMessage(), e);
			throw new TransportException(e);
		}
	}


}
