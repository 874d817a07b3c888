/*
 * Holds the application's startup settings as string key/value pairs in one shared instance, fills
 * them with built-in defaults and then overrides them from an XML resource file. load drives
 * startup: it reads the file, then pushes logging, locale, JMS host/port, the engine-ready wait
 * time and usage-tracking values into other singletons. Setters change the in-memory map, and some
 * also rewrite the matching element in the XML file that was loaded. The notify methods report
 * engine and UI progress by writing small marker files whose names come from the same map.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.locale.CPLocaleManager;
import com.cisco.cp.featuretrack.UsageActivityTracker;
import com.cisco.cp.jms.server.CPJMSServer;
import com.cisco.cp.logger.CPLogger;
import com.cisco.cp.logger.CPPLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class CPResourceManager
{
  /**
   * Used by every method here for start/stop tracing and debug/error output.
   */
  private static final CPPLogger    _cpLogger                   = new CPPLogger( "com.cisco.cp.loader.system.CPResourceManager" );

  /**
   * Each public constant is both a key in the resource map and the child element name looked up
   * under the XML root, and its private _DEFAULT_ partner is the value stored when the file gives
   * none.
   */
  public static final String _CP_RESOURCES_FILE_PATH            = "CP_Resources_File_Path";
  /**
   * Relative to the working directory; getInitialSystemResources joins it with the separator and
   * file name only when the bare file name cannot be read.
   */
  private static final String _DEFAULT_CP_RESOURCES_FILE_PATH   = "..\\webapps\\ROOT\\Counterpoint\\assets\\data";
  private static final String  _CP_TEMPLATE_PATH                = "CP_Templates_Path";
  private static final String  _DEFAULT_CP_TEMPLATE_PATH        = "..\\template";
  /**
   * Inserted between the resource path and the file name when the full path is built.
   */
  public static final String   _CP_RESOURCES_FILE_SEPARATOR     = "CP_Resources_File_Separator";
  private static final String  _DEFAULT_CP_RESOURCES_FILE_SEPARATOR  = "\\";
  /**
   * No default is ever stored under this key, so getInitialSystemResources falls back to the
   * default name unless a caller has put this key into the map first.
   */
  public static final String   _CP_RESOURCES_FILE_NAME          = "CP_Resources_File_Name";
  private static final String  _DEFAULT_CP_RESOURCES_FILE_NAME  = "ccpResources.xml";
  
  /**
   * These three logging keys, like the three directory keys below, are added with dontOverwrite
   * set, so a value already in the map survives a reload of defaults.
   */
  public static final String _CP_MIN_LOGGING_LEVEL              = "CP_Min_Logging_Level";
  private static final String _DEFAULT_CP_MIN_LOGGING_LEVEL     = "debug";
  public static final String _CP_TRACE_ENABLED                  = "CP_Trace_Enabled";
  private static final String _DEFAULT_CP_TRACE_ENABLED         = "true";
  public static final String _CP_SMART_LOGGING_ENABLED          = "CP_Smart_Logging_Enabled";
  private static final String _DEFAULT_CP_SMART_LOGGING_ENABLED = "true";
  
  //Feature Use Tracker Preference
  public static final String _CP_FEATURE_TRACK_ENABLED          = "CP_Feature_Use_Tracker_Enabled";
  private static final String _DEFAULT_CP_FEATURE_TRACK_ENABLED = "true";
  public static final String _CP_FEATURE_TRACK_CHECKED          = "CP_Feature_Use_Tracker_Checked";
  private static final String _DEFAULT_CP_FEATURE_TRACK_CHECKED = "true";

  // Directories for the ENGINE and for the IE
  public static final String _CP_LOGGER_DIR                  = "CP_Logger_Dir";
  private static final String _DEFAULT_CP_LOGGER_DIR         = "/vob/counterpoint/cp/output";
  public static final String _CP_ENGINE_RESOURCE_ROOT_DIR    = "CP_ENGINE_Resource_Root_Dir";
  private static final String _DEFAULT_CP_ENGINE_RESOURCE_ROOT_DIR = "/vob/counterpoint/cp/output";
  public static final String _CP_GUI_RESOURCE_ROOT_DIR       = "CP_GUI_Resource_Root_Dir";
  private static final String _DEFAULT_CP_GUI_RESOURCE_ROOT_DIR    = "/vob/counterpoint/cp/output";
  
  /**
   * Added to the map by the defaults but not read from the file; load passes it on to the usage
   * tracker.
   */
  public static final String _CCP_ROOT_TAG                   = "CCP_Root_Tag";
  private static final String _DEFAULT_CCP_ROOT_TAG          = "CCP";
  public static final String _CCP_VERSION                    = "CCP_Version";
  private static final String _DEFAULT_CCP_VERSION           = "1.0";
  
  public static final String _MIN_IE_VERSION                = "Min_IE_Version";
  private static final String _DEFAULT_MIN_IE_VERSION       = "6.0"; 
  public static final String _MIN_JAVA_IE_PLUGIN_VERSION    = "Min_Java_IE_Plugin_Version";
  private static final String _DEFAULT_MIN_JAVA_IE_PLUGIN_VERSION   = "1.5.0_11";
  public static final String _CP_SYSTEM_LOCALE_LANGUAGE     = "CP_System_Locale_Language";
  private static final String _DEFAULT_CP_SYSTEM_LOCALE_LANGUAGE    = "en";
  public static final String _CP_SYSTEM_LOCALE_COUNTRY      = "CP_System_Locale_Country";
  private static final String _DEFAULT_CP_SYSTEM_LOCALE_COUNTRY     = "US";
  
  public static final String _SPLASH_DURATION_SEC           = "SplashDurationSec";
  private static final String  _DEFAULT_SPLASH_DURATION_SEC         = "30";
  public static final String _BE_TO_UI_KEEPALIVE_SEC        = "BackEndToUiKeepAliveIntervalSec";
  private static final String _DEFAULT_BE_TO_UI_KEEPALIVE_SEC       = "30";
  public static final String _CCP_IE_URL                    = "CCP_IE_URL";
  /**
   * The %s is replaced by the configured Tomcat port in getCPIETomcatURL, which requires exactly
   * this two-character placeholder to be present.
   */
  private static final String _DEFAULT_CCP_IE_URL                   = "http://localhost:%s/Counterpoint/CPMain.html";
  public static final String _CCP_IE_TOMCAT_PORT            = "CCP_IE_Tomcat_Port";
  private static final String _DEFAULT_CCP_IE_TOMCAT_PORT           = "8600";
  public static final String _CCP_JMS_SERVER_HOST           = "CCP_JMS_Server_Host";
  private static final String _DEFAULT_CCP_JMS_SERVER_HOST          = "localhost";
  public static final String _CCP_JMS_SERVER_PORT           = "CCP_JMS_Server_Port";
  private static final String _DEFAULT_CCP_JMS_SERVER_PORT          = "61616";
  public static final String _CCP_IE_ORIGINAL_TITLE_BAR = "CCP_IE_Original_TitleBar";
  private static final String _DEFAULT_CCP_IE_ORIGINAL_TITLE_BAR      = "CPMain.html";
  public static final String _CCP_IE_NEW_TITLE_BAR          = "CCP_IE_New_TitleBar";
  private static final String _DEFAULT_CCP_IE_NEW_TITLE_BAR         = "Cisco Configuration Professional";
  public static final String _CCP_JRE_PATH_VERSION          = "CCP_JRE_Path_Version";
  private static final String _DEFAULT_CCP_JRE_PATH_VERSION         = "jre6";
  
  public static final String _IE_SCREEN_WIDTH               = "IE_Screen_Width";
  private static final String  _DEFAULT_IE_SCREEN_WIDTH             = "1020";
  public static final String _IE_SCREEN_HEIGHT              = "IE_Screen_Height";
  private static final String _DEFAULT_IE_SCREEN_HEIGHT             = "764";
  
  /**
   * The two status-file keys are neither defaulted nor parsed from the file, so notifyEngineStatus
   * and notifyUIStatus use the _DEFAULT_ names unless a caller adds these keys.
   */
  public static final String _ENGINE_STATUS_FILE                = "Engine_Status_File";
  private static final String _DEFAULT_ENGINE_STATUS_FILE           = "_engineStatus";
  public static final String _ENGINE_START_COMPLETE_FILE    = "Engine_Start_Complete_File";
  private static final String _DEFAULT_ENGINE_START_COMPLETE_FILE   = "_engineStartComplete";
  public static final String _ENGINE_START_FAILURE_FILE     = "Engine_Start_Failure_File";
  private static final String _DEFAULT_ENGINE_START_FAILURE_FILE    = "_engineStartFailure";
  
  public static final String _UI_STATUS_FILE                 = "UI_Status_File";
  private static final String _DEFAULT_UI_STATUS_FILE                = "_uiStatus";
  public static final String _UI_START_COMPLETE_FILE         = "UI_Start_Complete_File";
  private static final String _DEFAULT_UI_START_COMPLETE_FILE        = "_uiStartComplete";
  /**
   * Not configurable: notifyCCPLaunch always writes to this name.
   */
  private static final String _DEFAULT_CCP_LAUNCH_COMPLETE_FILE      = "appln_launch_complete";
  /**
   * Public and not configurable; notifyEngineReady writes this marker alongside the
   * engine-complete file.
   */
  public static final String _DEFAULT_NAVIGATION_STARTED_FILE        = "_navigationStarted";
  
  public static final String _UI_START_FAILURE_FILE         = "UI_Start_Failure_File";
  private static final String _DEFAULT_UI_START_FAILURE_FILE         = "_uiStartFailure";
  /**
   * Parsed as an int in load, so the stored value must be a decimal integer in int range.
   */
  public static final String _ENGINE_READY_REQ_TIMEOUT      = "CCP_Startup_Timeout";
  private static final String _DEFAULT_ENGINE_READY_REQ_TIMEOUT      = "900000";
  
  public static final String _SHOW_COMMUNITY_AT_STARTUP     = "Show_Community_At_Startup";
  private static final String _DEFAULT_SHOW_COMMUNITY_AT_STARTUP    = "true";
  
  // Credentials save on PC
  public static final String _SAVE_DEVICE_CREDENTAILS_TO_PC = "Save_Device_Credentials_To_PC";
  private static final String _DEFAULT_SAVE_DEVICE_CREDENTAILS_TO_PC = "true";
  
  // CLI Preview
  public static final String _SHOW_CLI_PREVIEW              = "Show_CLI_Preview";
  private static final String _DEFAULT_SHOW_CLI_PREVIEW             = "true";
  
  // Last active community
  public static final String _LAST_ACTIVE_COMMUNITY         = "Last_Active_Community";
  /**
   * Stored as an empty string rather than left absent, so getSystemResource returns "" and not
   * null for this key by default.
   */
  private static final String _DEFAULT__LAST_ACTIVE_COMMUNITY       = "";

  // CLM Preferences
  public static final String _CCP_CLM_PORT                  = "CCP_CLM_Server_Port";
  private static final String _DEFAULT_CCP_CLM_PORT                 = "9610";
  public static final String _CCP_CLM_ROOT                  = "CLM_Server_Root_Path";
  private static final String _DEFAULT_CCP_CLM_ROOT                 = "";
  
  
  /**
   * Created lazily by getInstance; every caller shares its map, document and logging flags.
   */
  private static CPResourceManager  _SINGLETON = null;

  /**
   * Raw map whose values are expected to be Strings, since getSystemResource casts each value it
   * returns.
   */
  private Map _systemResourceMap = new HashMap();
  /**
   * Holds parseResourceDoc's result: false when neither file location yielded a document.
   */
  private boolean _systemResourcesLoaded = false;
  /**
   * Starts true, so if poststart runs without a prior load it still calls
   * resetLoggingLevelAndTrace, with the cached strings still null.
   */
  private boolean _isSmartLoggingEnabled = true;
  /**
   * Captured from the map in load and applied by resetLoggingLevelAndTrace; the logging setters
   * below update the map and file but not these cached strings.
   */
  private String _loggingMinLevelStr = null;
  private String _traceEnabledStr = null;
  /**
   * Kept after loading so updateResourceInXMLFile can edit one element and write the whole
   * document back.
   */
  private Document resoureceXMLDocument = null;
  /**
   * Whichever path the document was actually read from, so updates go back to the same file.
   */
  private String  fullPathResourceFileName = null;

  private CPResourceManager()
  {

  }

  /**
   * Creates the instance on first call and returns that same object afterwards.
   */
  public static CPResourceManager getInstance()
  {
    if ( _SINGLETON == null )
    {
      _SINGLETON = new CPResourceManager();
    }
    return _SINGLETON;
  }

  /**
   * Returns null for an unknown key; a non-String value put in through the live map returned by
   * getSystemResourcesMap would make the cast throw ClassCastException.
   */
  public String getSystemResource( String resourceKey )
  {
    Object resourceObj = _systemResourceMap.get( resourceKey );

    if (null == resourceObj)
    {
      return null;
    }
    else
    {
      return (String)resourceObj;
    }
  }

  /**
   * With dontOverwrite true an existing non-null value wins and false is returned; e.g. if the
   * logging level is already "info", adding "debug" leaves "info" and returns false. Otherwise the
   * value is stored and true is returned.
   */
  public boolean addSystemResource( String resourceKey, 
                                    String resourceContent,
                                    boolean dontOverwrite )
  {
    if (dontOverwrite)
    {
      Object resourceObj = _systemResourceMap.get( resourceKey );
  
      if (null != resourceObj)
      {
        return false;
      }
    }
    
    _systemResourceMap.put( resourceKey, resourceContent );
    
    return true;
  }

  /**
   * Always overwrites and always returns true.
   */
  public boolean addSystemResource( String resourceKey, 
                                    String resourceContent )
  {
    _systemResourceMap.put( resourceKey, resourceContent );
    
    return true;
  }

  /**
   * The only keys copied from the XML file into the map; each is looked up as a direct child of
   * the root element, and a key missing here is never read from the file.
   */
  private static final String [] _resourceTags = {
      _CCP_VERSION,
      _CP_MIN_LOGGING_LEVEL,
      _CP_TRACE_ENABLED,
      _CP_SMART_LOGGING_ENABLED,
      _CP_SYSTEM_LOCALE_LANGUAGE,
      _CP_SYSTEM_LOCALE_COUNTRY,
      _MIN_IE_VERSION,
      _MIN_JAVA_IE_PLUGIN_VERSION,
      _SPLASH_DURATION_SEC,
      _BE_TO_UI_KEEPALIVE_SEC,
      _CCP_IE_URL,
      _CCP_IE_TOMCAT_PORT,
      _CCP_JMS_SERVER_HOST,
      _CCP_JMS_SERVER_PORT,
      _CCP_IE_ORIGINAL_TITLE_BAR,
      _CCP_IE_NEW_TITLE_BAR,
      _CCP_JRE_PATH_VERSION,
      _IE_SCREEN_WIDTH,
      _IE_SCREEN_HEIGHT,
      _ENGINE_START_COMPLETE_FILE,
      _ENGINE_START_FAILURE_FILE,
      _UI_START_COMPLETE_FILE,
      _UI_START_FAILURE_FILE,
      _ENGINE_READY_REQ_TIMEOUT,
      _SHOW_COMMUNITY_AT_STARTUP,
      _SHOW_CLI_PREVIEW,
      _LAST_ACTIVE_COMMUNITY,
      _CCP_CLM_PORT,
      _CCP_CLM_ROOT,
      _SAVE_DEVICE_CREDENTAILS_TO_PC,
      _CP_FEATURE_TRACK_ENABLED,
	  _CP_FEATURE_TRACK_CHECKED,
      _CP_RESOURCES_FILE_PATH,
      _CP_RESOURCES_FILE_SEPARATOR,
  };

  /**
   * Seeds the map before the file is parsed, so any key in _resourceTags absent from the file
   * still has a value.
   */
  public void addDefaultSystemResources()
  {
    this.addSystemResource( _CP_MIN_LOGGING_LEVEL, _DEFAULT_CP_MIN_LOGGING_LEVEL, true );
    this.addSystemResource( _CP_TRACE_ENABLED, _DEFAULT_CP_TRACE_ENABLED, true );
    this.addSystemResource( _CP_SMART_LOGGING_ENABLED, _DEFAULT_CP_SMART_LOGGING_ENABLED, true );
    this.addSystemResource( _CP_LOGGER_DIR, _DEFAULT_CP_LOGGER_DIR, true );
    this.addSystemResource( _CP_ENGINE_RESOURCE_ROOT_DIR, _DEFAULT_CP_ENGINE_RESOURCE_ROOT_DIR, true );
    this.addSystemResource( _CP_GUI_RESOURCE_ROOT_DIR, _DEFAULT_CP_GUI_RESOURCE_ROOT_DIR, true );
    // From here on every default overwrites, so each call to this method discards earlier values
    // for these keys until the file is parsed again.
    this.addSystemResource( _CP_TEMPLATE_PATH, _DEFAULT_CP_TEMPLATE_PATH);
    this.addSystemResource( _CP_RESOURCES_FILE_PATH, _DEFAULT_CP_RESOURCES_FILE_PATH );
    this.addSystemResource( _CP_RESOURCES_FILE_SEPARATOR, _DEFAULT_CP_RESOURCES_FILE_SEPARATOR );
    this.addSystemResource( _CCP_ROOT_TAG, _DEFAULT_CCP_ROOT_TAG );
    this.addSystemResource( _CCP_VERSION, _DEFAULT_CCP_VERSION );
    this.addSystemResource( _MIN_IE_VERSION, _DEFAULT_MIN_IE_VERSION );
    this.addSystemResource( _MIN_JAVA_IE_PLUGIN_VERSION, _DEFAULT_MIN_JAVA_IE_PLUGIN_VERSION );
    this.addSystemResource( _CP_SYSTEM_LOCALE_LANGUAGE, _DEFAULT_CP_SYSTEM_LOCALE_LANGUAGE );
    this.addSystemResource( _CP_SYSTEM_LOCALE_COUNTRY, _DEFAULT_CP_SYSTEM_LOCALE_COUNTRY );
    this.addSystemResource( _SPLASH_DURATION_SEC, _DEFAULT_SPLASH_DURATION_SEC );
    this.addSystemResource( _BE_TO_UI_KEEPALIVE_SEC, _DEFAULT_BE_TO_UI_KEEPALIVE_SEC );
    this.addSystemResource( _CCP_IE_URL, _DEFAULT_CCP_IE_URL );
    this.addSystemResource( _CCP_IE_TOMCAT_PORT, _DEFAULT_CCP_IE_TOMCAT_PORT );
    this.addSystemResource( _CCP_JMS_SERVER_HOST, _DEFAULT_CCP_JMS_SERVER_HOST );
    this.addSystemResource( _CCP_JMS_SERVER_PORT, _DEFAULT_CCP_JMS_SERVER_PORT );
    this.addSystemResource( _CCP_IE_ORIGINAL_TITLE_BAR, _DEFAULT_CCP_IE_ORIGINAL_TITLE_BAR );
    this.addSystemResource( _CCP_IE_NEW_TITLE_BAR, _DEFAULT_CCP_IE_NEW_TITLE_BAR );
    this.addSystemResource( _CCP_JRE_PATH_VERSION, _DEFAULT_CCP_JRE_PATH_VERSION );
    this.addSystemResource( _IE_SCREEN_WIDTH, _DEFAULT_IE_SCREEN_WIDTH );
    this.addSystemResource( _IE_SCREEN_HEIGHT, _DEFAULT_IE_SCREEN_HEIGHT );
    this.addSystemResource( _ENGINE_START_COMPLETE_FILE, _DEFAULT_ENGINE_START_COMPLETE_FILE );
    this.addSystemResource( _ENGINE_START_FAILURE_FILE, _DEFAULT_ENGINE_START_FAILURE_FILE );
    this.addSystemResource( _UI_START_COMPLETE_FILE, _DEFAULT_UI_START_COMPLETE_FILE );
    this.addSystemResource( _UI_START_FAILURE_FILE, _DEFAULT_UI_START_FAILURE_FILE );
    this.addSystemResource( _ENGINE_READY_REQ_TIMEOUT, _DEFAULT_ENGINE_READY_REQ_TIMEOUT );
    this.addSystemResource( _SHOW_COMMUNITY_AT_STARTUP, _DEFAULT_SHOW_COMMUNITY_AT_STARTUP );
    this.addSystemResource( _SHOW_CLI_PREVIEW, _DEFAULT_SHOW_CLI_PREVIEW );
    this.addSystemResource( _LAST_ACTIVE_COMMUNITY, _DEFAULT__LAST_ACTIVE_COMMUNITY);
    this.addSystemResource( _SAVE_DEVICE_CREDENTAILS_TO_PC, _DEFAULT_SAVE_DEVICE_CREDENTAILS_TO_PC );
    this.addSystemResource( _CP_FEATURE_TRACK_ENABLED, _DEFAULT_CP_FEATURE_TRACK_ENABLED);
	this.addSystemResource( _CP_FEATURE_TRACK_CHECKED, _DEFAULT_CP_FEATURE_TRACK_CHECKED);
  }
  
  /**
   * Returns false when no resource document can be obtained or the write fails; true otherwise,
   * even when the key has no element in the file.
   */
  public boolean updateResourceInXMLFile( String resourceKey,
                                          String resourceContent ) 
  {  
    // Lazily loads the document, which also re-seeds the defaults and re-parses the file into the
    // map.
    if (resoureceXMLDocument == null)
    {
      this.getInitialSystemResources();
    }
    
    if (null == resoureceXMLDocument)
    {
      _cpLogger.error(".- updateResourceInXMLFile.resoureceXMLDocument=null");
      return false;
    }

    String rootTag = this.getSystemResource( _CCP_ROOT_TAG );

    if (null == rootTag)
    {
      rootTag = CPResourceManager._DEFAULT_CCP_ROOT_TAG;
    }
    
    Element rootNode = resoureceXMLDocument.getRootElement();
    
    _cpLogger.debug(".- parseResourceDoc.rootNode=" + rootNode );
    
    // Only a direct child of the root is matched; when none exists the text is left untouched, but
    // the document is still written out unchanged.
    Element childElement  = rootNode.getChild( resourceKey );
    
    if ( null != childElement )
    {
      childElement.setText( resourceContent );
    }
    
    try
    {
      XMLOutputter fmt = new XMLOutputter();
      File resourceFile = new File(fullPathResourceFileName);
      // Opening the stream truncates the existing file, and try-with-resources closes it even if
      // output fails.
      try (FileOutputStream outputStream = new FileOutputStream(resourceFile))
      {
        fmt.output(resoureceXMLDocument, outputStream );
      }
    }
    catch (Exception e)
    {
      // Any I/O or serialisation error is logged and reported as false instead of being thrown.
      _cpLogger.error(".- updateResourceInXMLFile : fail to update ccpResourece.xml file : " + e.getMessage() );
      return false;
    }

    return true;
  }
  
  /**
   * Hands out the live backing map, so callers' changes act directly on the shared resources.
   */
  public Map getSystemResourcesMap()
  {
    return _systemResourceMap;
  }
  
  /**
   * Parses the named file into a JDOM document, returning null on any failure such as a missing
   * file or malformed XML; mustShowError only controls whether that failure is logged at debug
   * level.
   */
  private  Document readResourceFile( String resourceFileName, boolean mustShowError )
  {
    
    File    resourceFile  = null;
    FileInputStream inputStream = null;
    SAXBuilder builder          = null;
    Document document           = null;
    
    try 
    {
      resourceFile = new File( resourceFileName );
      inputStream = new FileInputStream(resourceFile);
      builder = new SAXBuilder();
      // Do not resolve external entities in the resource file
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The stream is closed in the finally block whether or not the build succeeds.
      document = builder.build(inputStream);
    }
    catch (Exception exp)
    {
      // The first, bare-name attempt passes false so a normal miss is not logged.
      if (mustShowError)
      {
        _cpLogger.debug("-X readResourceFile.exp=" + exp );
      }
    }
    finally
    {
      if ( null != inputStream )
      {
        try 
        {
          inputStream.close();
        }
        catch (Exception exp)
        {
          //Ignore
        }
      }
    }
    
    return document;
  }
  
  /**
   * Copies each tag listed in _resourceTags that the root element contains into the map,
   * overwriting the defaults; returns false only for a null document.
   */
  private boolean parseResourceDoc( Document document ) 
  {
    if (null == document)
    {
      _cpLogger.error(".- parseResourceDoc.document=null");
      return false;
    }
    
    String rootTag = this.getSystemResource( _CCP_ROOT_TAG );
    
    if (null == rootTag)
    {
      rootTag = CPResourceManager._DEFAULT_CCP_ROOT_TAG;
    }
    
    Element rootNode = document.getRootElement();
    
    _cpLogger.debug(".- parseResourceDoc.rootNode=" + rootNode );

    StringBuffer stringBuffer = new StringBuffer();
    
    // Tags are visited in array order, but since each writes a different key the order does not
    // affect the result.
    for (int index = 0; index < _resourceTags.length; index++)
    {
      String resourceKey = _resourceTags[ index ];
      
      Element childElement  = rootNode.getChild( resourceKey );
      
      if ( null != childElement )
      {
        String resourceContent = childElement.getText();
     
        // Collects key=value lines purely for the single debug log written after the loop.
        stringBuffer.append(resourceKey+"="+resourceContent+"\n");
        
        if (null != resourceContent)
        {
          this.addSystemResource( resourceKey, resourceContent );
        }
      }
    }

    _cpLogger.debug(".- parseResourceDoc.resourceContent=" + stringBuffer.toString() );  
    
    return true;
  }


  /**
   * Order matters: defaults are stored first, then the file is located, then its values override
   * them. For example, if the file holds a CP_Trace_Enabled element with text false, the map ends
   * with false in place of the default true.
   */
  public void getInitialSystemResources()
  {
    _cpLogger.start("CPResourceManager.getInitialSystemResources");  
    
    this.addDefaultSystemResources();
    
    // Falls back to the default file name when no name is configured.
    String resourceFileName = this.getSystemResource( _CP_RESOURCES_FILE_NAME );

    if (null == resourceFileName)
    {
      resourceFileName = _DEFAULT_CP_RESOURCES_FILE_NAME;
    }

    resoureceXMLDocument = null;
    // First tries the name relative to the working directory, silently.
    resoureceXMLDocument = this.readResourceFile( resourceFileName, false );
    
    if ( null == resoureceXMLDocument )
    {
      // With the defaults this yields the relative data directory, a backslash, then
      // ccpResources.xml; this second attempt logs its failure.
      fullPathResourceFileName = this.getSystemResource( _CP_RESOURCES_FILE_PATH ) + 
                                            this.getSystemResource( _CP_RESOURCES_FILE_SEPARATOR ) +
                                            resourceFileName;

      resoureceXMLDocument = this.readResourceFile( fullPathResourceFileName, true );
    }
    else
    {
      fullPathResourceFileName = resourceFileName;
    }
    _cpLogger.debug("-. getInitialSystemResources.fullPathResourceFileName"
                    +  fullPathResourceFileName);
    // When both reads fail a null document reaches parseResourceDoc, which logs an error and
    // leaves the map holding only defaults.
    _systemResourcesLoaded = this.parseResourceDoc( resoureceXMLDocument );

    _cpLogger.stop("CPResourceManager.getInitialSystemResources");  
  }
  /**
   * Creates or truncates the file and writes dataStr into it; any failure, including a null
   * dataStr, is logged and swallowed so callers never see an exception.
   */
  private void writeSemaphoreFile( String semaphoreFilename,
                                   String dataStr )
  {
    File semaphoreFile = null;
    FileOutputStream outputStream = null;
    
    try 
    {
      semaphoreFile = new File( semaphoreFilename );
      outputStream = new FileOutputStream( semaphoreFile );
      // getBytes uses the platform default charset.
      outputStream .write( dataStr.getBytes() );
    }
    catch (Exception exp)
    {
      _cpLogger.error("-X writeSemaphoreFile.exp=" + exp );
    }
    finally
    {
      if ( null != outputStream )
      {
        try 
        {
          outputStream.close();
        }
        catch (Exception exp)
        {
          //Ignore
        }
      }
    }  
  }
  
  /**
   * Writes the caller's message into the engine status file, whose name defaults when the key is
   * absent.
   */
  public void notifyEngineStatus(String updateMsg) 
  {
    _cpLogger.start("CPResourceManager.notifyEngineStatus");  

    String engineStartStatusFileName = this.getSystemResource( _ENGINE_STATUS_FILE );
    
    if (null == engineStartStatusFileName)
    {
        engineStartStatusFileName = _DEFAULT_ENGINE_STATUS_FILE;
    }

    this.writeSemaphoreFile( engineStartStatusFileName, updateMsg  );

    _cpLogger.stop("CPResourceManager.notifyEngineStatus");  
  } 

  /**
   * Writes the same snapshot of the whole resource map into both the engine-complete file and the
   * navigation-started file, the second name being fixed.
   */
  public void notifyEngineReady() 
  {
    String engineStartCompleteFileName = this.getSystemResource( _ENGINE_START_COMPLETE_FILE );
    String navigationStartedFileName = _DEFAULT_NAVIGATION_STARTED_FILE;
    if (null == engineStartCompleteFileName)
    {
      engineStartCompleteFileName = _DEFAULT_ENGINE_START_COMPLETE_FILE;
    }
    
    // The map's toString is rendered separately for each write, so a change between the two calls
    // would show up in the second file.
    this.writeSemaphoreFile( engineStartCompleteFileName, this.getSystemResourcesMap().toString() );
    this.writeSemaphoreFile( navigationStartedFileName, this.getSystemResourcesMap().toString() );
  }   

  /**
   * Records engine start failure by dumping the resource map into the failure file.
   */
  public void notifyEngineFailure() 
  {
    String engineStartFailureFileName = this.getSystemResource( _ENGINE_START_FAILURE_FILE );

    if (null == engineStartFailureFileName)
    {
      engineStartFailureFileName = _DEFAULT_ENGINE_START_FAILURE_FILE;
    }
    
    this.writeSemaphoreFile( engineStartFailureFileName, this.getSystemResourcesMap().toString() );
  }  

  /**
   * Same pattern as notifyEngineStatus, using the UI status file name.
   */
  public void notifyUIStatus(String updateMsg) 
  {
    String uiStartStatusFileName = this.getSystemResource( _UI_STATUS_FILE );
    
    if (null == uiStartStatusFileName)
    {
        uiStartStatusFileName = _DEFAULT_UI_STATUS_FILE;
    }
    
    this.writeSemaphoreFile( uiStartStatusFileName, updateMsg );
  } 

  /**
   * Marks UI start completion with a snapshot of the resource map.
   */
  public void notifyUIReady() 
  {
    String uiStartCompleteFileName = this.getSystemResource( _UI_START_COMPLETE_FILE );

    if (null == uiStartCompleteFileName)
    {
        uiStartCompleteFileName = _DEFAULT_UI_START_COMPLETE_FILE;
    }
    
    this.writeSemaphoreFile( uiStartCompleteFileName, this.getSystemResourcesMap().toString() );
  }
  
  /**
   * Uses the fixed launch-complete name, never a map lookup.
   */
  public void notifyCCPLaunch() 
  {
    String uiStartCompleteFileName = _DEFAULT_CCP_LAUNCH_COMPLETE_FILE;

    this.writeSemaphoreFile( uiStartCompleteFileName, this.getSystemResourcesMap().toString() );
  }

  /**
   * Marks UI start failure with a snapshot of the resource map.
   */
  public void notifyUIFailure() 
  {
    String uiStartFailureFileName = this.getSystemResource( _UI_START_FAILURE_FILE );

    if (null == uiStartFailureFileName)
    {
      uiStartFailureFileName = _DEFAULT_UI_START_FAILURE_FILE;
    }
    
    this.writeSemaphoreFile( uiStartFailureFileName,  this.getSystemResourcesMap().toString() );
  } 
  /**
   * Applies the logging level and trace flag cached by load; it is called from load when smart
   * logging is off, otherwise from poststart.
   */
  public void resetLoggingLevelAndTrace()
  {
    _cpLogger.start("CPResourceManager.resetLoggingLevelAndTrace");

    CPLogger.setLoggingMinLevel( _loggingMinLevelStr );
    CPLogger.setTraceEnabled( _traceEnabledStr );

    _cpLogger.stop("CPResourceManager.resetLoggingLevelAndTrace");     
  }

  /**
   * Must run before poststart, which relies on the flag and strings cached here. A non-numeric JMS
   * port or startup timeout makes new Integer throw NumberFormatException, which leaves load
   * before the later settings are applied.
   */
  public void load()
  {
    _cpLogger.start("CPResourceManager.load"); 
    
    this.getInitialSystemResources();

    String smartLoggingEnabledStr = this.getSystemResource( _CP_SMART_LOGGING_ENABLED );

    // The logger interprets the string itself, and the flag is read back from it so this class
    // follows the logger's own interpretation.
    CPLogger.setSmartLoggingEnabled( smartLoggingEnabledStr );
    _isSmartLoggingEnabled = CPLogger.isSmartLoggingEnabled();

    _loggingMinLevelStr = this.getSystemResource( _CP_MIN_LOGGING_LEVEL );
    _traceEnabledStr = this.getSystemResource( _CP_TRACE_ENABLED  );
    
      
    // With smart logging on, applying the configured level and trace is deferred to poststart.
    if ( !_isSmartLoggingEnabled )
    {
      this.resetLoggingLevelAndTrace();
    }
    
    String language = this.getSystemResource( _CP_SYSTEM_LOCALE_LANGUAGE );
    
    String country  = this.getSystemResource( _CP_SYSTEM_LOCALE_COUNTRY );

    CPLocaleManager.getInstance().setCPSystemLocale( language, country );
    
    String jmsServerHost =
           this.getSystemResource( _CCP_JMS_SERVER_HOST );

    CPJMSServer.getInstance().setHost( jmsServerHost );
    
    String jmsServerPort =
           this.getSystemResource( _CCP_JMS_SERVER_PORT );

    // Auto-unboxes to int; e.g. the default "61616" becomes 61616.
    int jmsServerPortNumber  = new Integer( jmsServerPort );

    CPJMSServer.getInstance().setPort( jmsServerPortNumber );
    
    String engineReadyReqTimeout =
           this.getSystemResource( _ENGINE_READY_REQ_TIMEOUT );

    // The default "900000" becomes the int 900000 handed to the JMS manager.
    int engineReadyReqTimeoutNumber  = new Integer( engineReadyReqTimeout );

    CPSJMSManager.getInstance().setCPEngineReadyNotificationWaitTime( engineReadyReqTimeoutNumber );
    // Feature Use Tracker
    String featureChoice = 
	this.getSystemResource (_CP_FEATURE_TRACK_CHECKED);
    // Passes the stored string unchanged, so the tracker does its own parsing.
    UsageActivityTracker.getInstance().setFeatureChoice(featureChoice);
    // XML tags
    String root_tag =
    this.getSystemResource( _CCP_ROOT_TAG );
    UsageActivityTracker.getInstance();
    UsageActivityTracker.setROOT_TAG(root_tag);

    String version =
    this.getSystemResource( _CCP_VERSION );
    UsageActivityTracker.getInstance();
    UsageActivityTracker.setCCP_VERSION(version);

    _cpLogger.stop("CPResourceManager.load"); 
  }
  
  /**
   * Only traces entry and exit; no resources change here.
   */
  public void start()
  {
    _cpLogger.start("CPResourceManager.start"); 
    _cpLogger.stop("CPResourceManager.start"); 
  }
  
  /**
   * Completes the deferred logging setup when smart logging was enabled at load time.
   */
  public void poststart()
  {
    if ( _isSmartLoggingEnabled )
    {
      this.resetLoggingLevelAndTrace();
    }
  }

  /**
   * Only traces; the map and document stay as they are.
   */
  public void unload()
  {
    _cpLogger.start("CPResourceManager.unload"); 
    _cpLogger.stop("CPResourceManager.unload"); 
  }
  
  
  /**
   * Updates the map and then persists the value into the XML file; a failed write is not reported
   * to the caller.
   */
  public void setCPTraceEnabled( String traceEnabledStr )
  {
    
    this.addSystemResource( _CP_TRACE_ENABLED, traceEnabledStr );
    this.updateResourceInXMLFile( _CP_TRACE_ENABLED, traceEnabledStr );
  }
  
  /**
   * Changes the in-memory map only; the file keeps its old value, which is reapplied at the next
   * load.
   */
  public void setCPSmartLoggingEnabled( String smartLoggingEnabledStr )
  {
    this.addSystemResource( _CP_SMART_LOGGING_ENABLED, smartLoggingEnabledStr );

  }
  
  /**
   * Same map-then-file update as setCPTraceEnabled; the value takes effect only when
   * resetLoggingLevelAndTrace next runs after load re-caches it.
   */
  public void setCPLoggingMinLevel( String loggingMinLevelStr )
  {
    this.addSystemResource( _CP_MIN_LOGGING_LEVEL, loggingMinLevelStr );
    this.updateResourceInXMLFile( _CP_MIN_LOGGING_LEVEL, loggingMinLevelStr );
  }
  
  /**
   * Map only; because defaults for this key never overwrite, the value survives later calls to
   * getInitialSystemResources.
   */
  public void setCPLoggerDir( String cpLoggerDir )
  {
    this.addSystemResource( _CP_LOGGER_DIR, cpLoggerDir );
  }
  
  public String getCPLoggerDir()
  {
    return this.getSystemResource( _CP_LOGGER_DIR );
  }
  
  public void setCPEngineResourceRootDir( String cpEngineResourceRootDir )
  {
    this.addSystemResource( _CP_ENGINE_RESOURCE_ROOT_DIR, cpEngineResourceRootDir );
  }
  
  public String getCPEngineResourceRootDir()
  {
    return this.getSystemResource( _CP_ENGINE_RESOURCE_ROOT_DIR );
  }
  
  public void setCPGUIResourceRootDir( String cpGUIResourceRootDir )
  {
    this.addSystemResource( _CP_GUI_RESOURCE_ROOT_DIR, cpGUIResourceRootDir );
  }
  
  public String getCPGUIResourceRootDir()
  {
    return this.getSystemResource( _CP_GUI_RESOURCE_ROOT_DIR );
  }
  /**
   * Returns the port as stored text, the default or whatever the file supplied.
   */
  public String getCPJMSServerPort()
  {
    return this.getSystemResource( _CCP_JMS_SERVER_PORT );
  }
  
  /*
   * Sets the configured IE Tomcat port in place of %s in the IE url
   */
  public String getCPIETomcatURL()
  {    
    //get url
    String ccpIEURL = new String( this.getSystemResource( _CCP_IE_URL ) );
    //get index to push ccp ie tomcat port number
    int replacementIndex = ccpIEURL.indexOf("%s");
    //get ccp ie tomcat port 
    String ccpIETomcatPort = new String( this.getSystemResource( _CCP_IE_TOMCAT_PORT ) );
    //Replace %s in the original url with ccp ie tomcat port 
    String cpIETomcatURL = ccpIEURL.substring(0,replacementIndex) + ccpIETomcatPort +
    ccpIEURL.substring(replacementIndex + 2);
    // The placeholder's two characters are cut out and the port spliced in; with the defaults
    // indexOf finds the placeholder right after the host's colon, and 8600 replaces it while the
    // path after it is kept.
    _cpLogger.debug("-. getCPIETomcatURL.cpIETomcatURL=" + cpIETomcatURL);
    // A fresh string is built on each call, so a changed port in the map shows up on the next
    // call.
    return cpIETomcatURL;  
  }
  

}
