/*
 * Wraps a CLI configuration parser so that configuration text can be read into a ConfigValues
 * tree, and includes a demo that prints parts of that tree. Instances hold a version, device type
 * and path, and these become the ConfigParser's constructor arguments the first time
 * getConfigParser runs; that parser is then cached and reused by every getConfigValues call.
 * Because the setters never clear the cache, they must be called before the first parse to have
 * any effect. The static main builds a service over a sample file, parses it, and logs what each
 * private test helper extracts by filtering commands with anonymous FilterIf objects.
 */
package com.cisco.ipce.ui;

import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigParser;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class CLIConversionService {

	/**
	 * Static, so every instance and main share one logger.
	 */
	private static final CPLogger _cpLogger = new CPLogger(CLIConversionService.class.getName());

    // defaults to 12.1(2)T
    private static final String _DEFAULT_IOS_VERSION = "12.1(2)T";

    /**
     * Only seeds _defaultPath; _configPath never falls back to it and stays null unless given.
     */
    private static final String _DEFAULT_CONFIG_PATH = "/";

    /**
     * These three stay null when the constructor receives null and are passed unchanged to the
     * ConfigParser constructor.
     */
    private String _iosVersion = null;
    private String _deviceType = null;
    private String _configPath = null;

    /**
     * Lazily created cache; once set, it is never rebuilt even if version, device type or path
     * change afterwards.
     */
    private ConfigParser _configParser = null;

    /**
     * Kept apart from _configPath and read only by getDefaultConfigParser.
     */
    private String _defaultPath = _DEFAULT_CONFIG_PATH;

    /**
     * 
     * <code>CLIConversionService</code>
     * 
     * @param iosVersion -
     *            IOS Version
     * @param deviceType -
     *            Device Type
     * @param configPath -
     *            Conversion Files Path
     */
    public CLIConversionService(String iosVersion, String deviceType, String configPath) {
        // Each argument is copied only when non-null; a null argument leaves its field null rather
        // than substituting a default.
        if (null != iosVersion) {
            _iosVersion = new String(iosVersion);
        }
        if (null != deviceType) {
            _deviceType = new String(deviceType);
        }
        if (null != configPath) {
            _configPath = new String(configPath);
        }
    }

    /**
     * 
     * <code>CLIConversionService</code>
     * 
     * @param iosVersion -
     *            IOS Version
     * @param deviceType -
     *            Device Type
     */
    public CLIConversionService(String iosVersion, String deviceType) {
        // Delegates with a null path, so _configPath stays null until setConfigPath is called.
        this(iosVersion, deviceType, null);
    }

    /**
     * 
     * <code>CLIConversionService</code>
     * 
     * @param iosVersion -
     *            IOS Version
     */
    public CLIConversionService(String iosVersion) {
        // Device type and path both stay null here.
        this(iosVersion, null, null);
    }

    /**
     * 
     * <code>CLIConversionService</code>
     */
    public CLIConversionService() {
        // Only the version gets a default; device type and path remain null, so the parser
        // receives nulls for them.
        this(_DEFAULT_IOS_VERSION, null, null);
    }

    /**
     * 
     * <code>setVersion</code>
     * 
     * @param iosVersion -
     *            IOS Version
     */
    public void setVersion(String iosVersion) {
        // Has no effect on an already cached parser; call before the first getConfigParser or
        // getConfigValues.
        _iosVersion = iosVersion;
    }

    /**
     * 
     * <code>setDeviceType</code>
     * 
     * @param deviceType -
     *            Device Type
     */
    public void setDeviceType(String deviceType) {
        // Like setVersion, only read when the parser is first built.
        _deviceType = deviceType;
    }

    /**
     * 
     * <code>setConfigPath</code>
     * 
     * @param configPath -
     *            Configuration Path
     */
    public void setConfigPath(String configPath) {
        // Also ignored once _configParser is cached.
        _configPath = configPath;
    }

    /**
     * 
     * <code>getConfigParser</code>
     * 
     * @return ConfigParser
     */
    public ConfigParser getConfigParser() {
        // Builds the parser on first use from the current field values; later calls return the
        // same object.
        if (null == _configParser) {
            try {
                // On failure the field stays null, so the next call tries construction again with
                // whatever the fields then hold.
                _configParser = new ConfigParser(_iosVersion, _deviceType, _configPath);
            } catch (Exception exp) {
            	_cpLogger.error("CLIConversionService : getConfigParser : Error while creating ConfigParser : " + exp);
                // Callers must check for null; getConfigValues turns this null into an exception.
                return null;
            }
        }
        return _configParser;
    }

    /**
     * 
     * <code>getDefaultConfigParser</code>
     * 
     * @param deviceType -
     *            Device Type
     * @return ConfigParser
     */
    public ConfigParser getDefaultConfigParser(String deviceType) {
        // Always builds a fresh, uncached parser from the default version, the given device type
        // and _defaultPath, ignoring this instance's version, device type and config path.
        ConfigParser configParser = null;
        try {
            configParser = new ConfigParser(_DEFAULT_IOS_VERSION, deviceType, _defaultPath);
        } catch (Exception exp) {
        	_cpLogger.error("CLIConversionService : getDefaultConfigParser : Error while creating ConfigParser : " + exp);
            // Construction errors are logged and reported as null, not thrown.
            return null;
        }
        return configParser;
    }

    /**
     * 
     * <code>setDefaultPath</code>
     * 
     * @param defaultPath -
     *            Default Path
     */
    public void setDefaultPath(String defaultPath) {
        // Affects only later getDefaultConfigParser calls, never the cached parser.
        _defaultPath = defaultPath;
    }

    /**
     * 
     * <code>testTrunkGroup</code>
     * 
     * @param cfgValues -
     *            Configuration Values
     * @return String
     * @throws Exception -
     *            Checked Exception
     */
    private static String testTrunkGroup(ConfigValues cfgValues) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        // Keeps only top-level commands whose name is exactly "trunk"; matching is case-sensitive.
        ConfigValues _configV = cfgValues.getCmds(new FilterIf() {
            /*
             * (non-Javadoc)
             * 
             * @see com.cisco.nm.xms.cliparser.FilterIf#accept(com.cisco.nm.xms.cliparser.CmdValues)
             */
            public boolean accept(CmdValues cv) {
                boolean _yes = false;
                String _cmdStr = cv.getCmdName();

                if ("trunk".equals(_cmdStr)) {
                    _yes = true;
                }
                return _yes;
            } // end:accept()
        });
        // For each trunk command, appends its string form, a separator and its trunkGroupName
        // value; for a group named A the text gains "\n ---\n Trunk Group Name=A".
        for (int i = 0; i < _configV.numCmds(); i++) {
            CmdValues _cmdV = _configV.getCmdValues(i);
            stringBuffer.append(_cmdV);
            stringBuffer.append("\n ---");
            stringBuffer.append("\n Trunk Group Name="
                    + _cmdV.getValue("trunkGroupName"));
            // A null result means the command opened no sub-mode, so the sub-mode section is
            // skipped.
            ConfigValues _modeCfgV = _cmdV.getModeCmdsValues();
            if (null != _modeCfgV) {
                stringBuffer.append("\n Sub Mode:" + _modeCfgV);
                // Within the trunk's sub-mode, only hunt-scheme commands are kept.
                ConfigValues _submodeCfgV = _modeCfgV
                        .getCmds(new FilterIf() {
                            /*
                             * (non-Javadoc)
                             * 
                             * @see com.cisco.nm.xms.cliparser.FilterIf#accept(com.cisco.nm.xms.cliparser.CmdValues)
                             */
                            public boolean accept(CmdValues cv) {
                                String _cmdStr = cv.getCmdName();
                                return ("hunt-scheme".equals(_cmdStr));
                            }
                        });
                // Guarded because getCmds is not assumed to return a non-null result.
                if (null != _submodeCfgV) {
                    stringBuffer.append("\n --- == ---");
                    // Each hunt-scheme adds its name, then its huntSchemeType and timeslotType
                    // values, each on its own line.
                    for (int j = 0; j < _submodeCfgV.numCmds(); j++) {
                        CmdValues _subCmdV = _submodeCfgV.getCmdValues(j);
                        stringBuffer.append("\n " + _subCmdV.getCmdName());
                        stringBuffer.append("\n " + _subCmdV.getValue("huntSchemeType"));
                        stringBuffer.append("\n " + _subCmdV.getValue("timeslotType"));
                        stringBuffer.append("\n ---");
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 
     * <code>testTelephonyService</code>
     * 
     * @param cfgValues -
     *            Configuration Values
     * @return String
     * @throws Exception -
     *            Checked Exception
     */
    private static String testTelephonyService(ConfigValues cfgValues) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        // Same structure as testTrunkGroup, but selects telephony-service commands and prints no
        // named value for the parent.
        ConfigValues _configV = cfgValues.getCmds(new FilterIf() {
            /*
             * (non-Javadoc)
             * 
             * @see com.cisco.nm.xms.cliparser.FilterIf#accept(com.cisco.nm.xms.cliparser.CmdValues)
             */
            public boolean accept(CmdValues cv) {
                boolean _yes = false;
                String _cmdStr = cv.getCmdName();

                if ("telephony-service".equals(_cmdStr)) {
                    _yes = true;
                }
                return _yes;
            } // end:accept()
        });
        for (int i = 0; i < _configV.numCmds(); i++) {
            CmdValues _cmdV = _configV.getCmdValues(i);
            stringBuffer.append(_cmdV);
            stringBuffer.append("\n ---");
            ConfigValues _modeCfgV = _cmdV.getModeCmdsValues();
            if (null != _modeCfgV) {
                stringBuffer.append("\n Sub Mode:" + _modeCfgV);
                // Keeps both max-dn and max-ephones sub-commands in one pass.
                ConfigValues _submodeCfgV = _modeCfgV.getCmds(new FilterIf() {
                    /*
                     * (non-Javadoc)
                     * 
                     * @see com.cisco.nm.xms.cliparser.FilterIf#accept(com.cisco.nm.xms.cliparser.CmdValues)
                     */
                    public boolean accept(CmdValues cv) {
                        String _cmdStr = cv.getCmdName();
                        boolean _yes = false;

                        if ("max-dn".equals(_cmdStr)) {
                            _yes = true;
                        } else if ("max-ephones".equals(_cmdStr)) {
                            _yes = true;
                        }
                        return _yes;
                    }
                });
                if (null != _submodeCfgV) {
                    stringBuffer.append("\n --- == ---");
                    // Both telservMaxDn and telservMaxEphones are read for every matched
                    // sub-command, whichever of the two names it has.
                    for (int j = 0; j < _submodeCfgV.numCmds(); j++) {
                        CmdValues _subCmdV = _submodeCfgV.getCmdValues(j);
                        stringBuffer.append("\n " + _subCmdV.getCmdName());
                        stringBuffer.append("\n telservMaxDn="
                                + _subCmdV.getValue("telservMaxDn"));
                        stringBuffer.append("\n telservMaxEphones="
                                + _subCmdV.getValue("telservMaxEphones"));
                        stringBuffer.append("\n ---");
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 
     * <code>testVoicePort</code>
     * 
     * @param cfgValues -
     *            Configuration Values
     * @return String
     * @throws Exception -
     *            Checked Exception
     */
    private static String testVoicePort(ConfigValues cfgValues) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        // Accepts interface commands as well as voice-port, so interfaces are also listed with a
        // voicePortLocation value.
        ConfigValues _configV = cfgValues.getCmds(new FilterIf() {
            /*
             * (non-Javadoc)
             * 
             * @see com.cisco.nm.xms.cliparser.FilterIf#accept(com.cisco.nm.xms.cliparser.CmdValues)
             */
            public boolean accept(CmdValues cv) {
                String _cmdStr = cv.getCmdName();
                boolean _yes = false;
                if ("voice-port".equals(_cmdStr)) {
                    _yes = true;
                } else if ("interface".equals(_cmdStr)) {
                    _yes = true;
                }
                return _yes;
            } // end:accept()
        });
        for (int i = 0; i < _configV.numCmds(); i++) {
            CmdValues _cmdV = _configV.getCmdValues(i);
            stringBuffer.append(_cmdV);
            stringBuffer.append("\n ---");
            stringBuffer.append("\n VoicePort Location="
                    + _cmdV.getValue("voicePortLocation"));
            ConfigValues _modeCfgV = _cmdV.getModeCmdsValues();
            if (null != _modeCfgV) {
                stringBuffer.append("\n Sub Mode:" + _modeCfgV);
                // Accepts every sub-command, so the whole sub-mode is printed, not a subset.
                ConfigValues _submodeCfgV = _modeCfgV.getCmds(new FilterIf() {
                    /*
                     * (non-Javadoc)
                     * 
                     * @see com.cisco.nm.xms.cliparser.FilterIf#accept(com.cisco.nm.xms.cliparser.CmdValues)
                     */
                    public boolean accept(CmdValues cv) {
                        return true;
                    }
                });
                if (null != _submodeCfgV) {
                    stringBuffer.append("\n --- == ---");
                    // Each sub-command is framed by "==" lines and followed by its name.
                    for (int j = 0; j < _submodeCfgV.numCmds(); j++) {
                        CmdValues _subCmdV = _submodeCfgV.getCmdValues(j);
                        stringBuffer.append("\n ==");
                        stringBuffer.append("\n " + _subCmdV);
                        stringBuffer.append("\n ==");
                        stringBuffer.append("\n CmdName=" + _subCmdV.getCmdName());
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 
     * <code>testBRIInterface</code>
     * 
     * @param cfgValues -
     *            Configuration Values
     * @return String
     * @throws Exception -
     *            Checked Exception
     */
    private static String testBRIInterface(ConfigValues cfgValues) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        // Selects interface commands whose "interface" value starts with "BRI"; a null value or
        // any other prefix, such as "Serial0", is rejected, and the check is case-sensitive.
        ConfigValues _configV = cfgValues.getCmds(new FilterIf() {
            /*
             * (non-Javadoc)
             * 
             * @see com.cisco.nm.xms.cliparser.FilterIf#accept(com.cisco.nm.xms.cliparser.CmdValues)
             */
            public boolean accept(CmdValues cv) {
                boolean _yes = false;
                String _cmdStr = cv.getCmdName();
                if ("interface".equals(_cmdStr)) {
                    String _valueStr = cv.getValue("interface");
                    if (null != _valueStr) {
                        if (_valueStr.startsWith("BRI")) {
                            _yes = true;
                        }
                    }
                }
                return _yes;
            } // end:accept()
        });
        for (int i = 0; i < _configV.numCmds(); i++) {
            CmdValues _cmdV = _configV.getCmdValues(i);
            stringBuffer.append(_cmdV);
            stringBuffer.append("\n ---");
            // The interface value is appended directly after the command's own string form.
            stringBuffer.append("\n Interface=" + _cmdV.getValue("interface"));
            // Unlike the other helpers, no "Sub Mode:" header or "--- == ---" separator is written
            // here.
            ConfigValues _modeCfgV = _cmdV.getModeCmdsValues();
            if(null != _modeCfgV) {
                // Every sub-command of the BRI interface is kept.
                ConfigValues _submodeCfgV = _modeCfgV.getCmds(new FilterIf() {
                        /* (non-Javadoc)
                         * @see com.cisco.nm.xms.cliparser.FilterIf#accept(com.cisco.nm.xms.cliparser.CmdValues)
                         */
                        public boolean accept(CmdValues cv) {
                            return true;
                        }
                    });
                   if(null != _submodeCfgV) {
                       // Sub-commands are framed with "===" instead of the "==" used by
                       // testVoicePort.
                       for (int j = 0; j < _submodeCfgV.numCmds(); j++) {
                           CmdValues _subCmdV = _submodeCfgV.getCmdValues(j);
                           stringBuffer.append("\n ===");
                           stringBuffer.append("\n " + _subCmdV);
                           stringBuffer.append("\n ===");
                           stringBuffer.append("\n CmdName="+_subCmdV.getCmdName());
                       }
                   }
            }
        } // end:for
        return stringBuffer.toString();
    }

    /**
     * 
     * <code>getConfigValues</code>
     * 
     * @param inputStream -
     *            Input Stream
     * @return ConfigValues
     * @throws Exception -
     *            Checked Exception
     */
    public ConfigValues getConfigValues(InputStream inputStream) throws Exception {
        // Gets or builds the cached parser before checking the stream, so a null stream still
        // triggers parser construction.
        ConfigParser configParser = getConfigParser();

        if (inputStream == null) {
            throw new Exception("Unexpected null inputStream.");
        }

        // Turns the null returned by getConfigParser into an exception so callers need not check
        // for null.
        if (configParser == null) {
            throw new Exception("Unable to create ConfigParser.");
        }

        // The stream is read but not closed here; the caller keeps ownership of it.
        ConfigValues configValues = configParser.getConfigValues(inputStream);

        return configValues;
    }

    /**
     * <code>getConfigValues</code>
     * 
     * @param inputFilename -
     *            Input File Name
     * @return ConfigValues
     * 
     * @throws Exception -
     *             Checked Exception
     */
    public ConfigValues getConfigValues(String inputFilename) throws Exception {
        // A relative name is resolved against the process working directory.
        File testFile = new File(inputFilename);
        _cpLogger.debug("File.name=" + testFile.getName());
        _cpLogger.debug("File.path=" + testFile.getPath());
        // A missing or unreadable file makes this constructor throw before any parsing starts.
        FileInputStream inputStream = new FileInputStream(testFile);

        if (inputStream == null) {
            throw new Exception("Unexpected null stream for " + inputFilename);
        }

        // The finally block closes the stream whether parsing succeeds or throws, since the stream
        // overload leaves closing to its caller.
        try {
            return getConfigValues(inputStream);
        } finally {
            inputStream.close();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Reports the settings that feed the cached parser; _defaultPath is not included, and
        // _configParser prints as null until first use.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\nCLIConversionService=");
        stringBuffer.append("\n_deviceType=" + _deviceType);
        stringBuffer.append("\n_iosVersion=" + _iosVersion);
        stringBuffer.append("\n_configPath=" + _configPath);
        stringBuffer.append("\n_configParser=" + _configParser);
        return stringBuffer.toString();
    }

    /**
     * main method.
     * 
     * @param args
     *            command line arguments
     * @exception Exception
     *                if an error occurs
     */
    public static void main(String[] args) throws Exception {
        _cpLogger.debug("CLIConversionService.start");

        // Runs the demo with the default version, an empty (not null) device type and paths
        // relative to the working directory.
        String iosVersion = _DEFAULT_IOS_VERSION;

        String deviceType = "";

        String configPath = "conf/";
        String inputFilename = "conf/test/config1.txt";


        // The conversion files are looked up under conf/ and the sample configuration comes from
        // conf/test/config1.txt.
        CLIConversionService cliConversionService = new CLIConversionService(
        		iosVersion, deviceType, configPath);
        

        _cpLogger.debug(cliConversionService);

        // Sits outside the try, so a missing file or parse failure propagates out of main instead
        // of being logged.
        ConfigValues _cfgV = cliConversionService.getConfigValues(inputFilename);
        // The helpers run in a fixed order; an exception from any of them skips the remaining ones
        // and jumps to the catch.
        try {
            _cpLogger.debug("=================================");
            _cpLogger.debug(_cfgV);
            _cpLogger.debug("=================================");
            _cpLogger.debug(testTrunkGroup(_cfgV));
            _cpLogger.debug("=================================");
            _cpLogger.debug(testVoicePort(_cfgV));
            _cpLogger.error("=================================");
            _cpLogger.debug(testTelephonyService(_cfgV));
            _cpLogger.error("=================================");
            _cpLogger.debug(testBRIInterface(_cfgV));
            _cpLogger.error("=================================");
        } catch (Exception exp) {
            // Logged at debug level, so the failure is only visible when debug output is enabled.
            _cpLogger.debug("CLIConversionService.Exception=" + exp);
        }
        _cpLogger.debug("CLIConversionService.end");
    } // end:main
} // end:CLIConversionService
