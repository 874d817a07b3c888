package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSLogger;
import com.tibco.tibrv.TibrvMsg;
import com.tibco.tibrv.TibrvMsgField;

import java.util.StringTokenizer;

/**
 * This class is  responsible for parsing CNS config events and for creating
 * the XML of the events sent to the CNS agent.
 */

public class CNSEventParser {
  private static String IDENTIFIER = "<identifier>";
  private static String IDENTIFIER_END = "</identifier>";
  private static String CONFIG_EVENT = "<config-event";
  private static String CONFIG_EVENT_END = "</config-event>";
  private static String EXEC_CMD_EVENT = "<exec-cmd-event>";
  private static String EXEC_CMD_EVENT_END = "</exec-cmd-event>";
  private static String IDENTIFIER_EXEC = "<identifier-exec>";
  private static String IDENTIFIER_EXEC_END = "</identifier-exec>";
  private static String CLI_EXEC = "<cli-exec>";
  private static String CLI_EXEC_END = "</cli-exec>";
  private static String EVENT_RESPONSE = "<event-response>";
  private static String EVENT_RESPONSE_END = "</event-response>";
  private static String REPLY_SUBJECT = "<reply-subject>";
  private static String REPLY_SUBJECT_END = "</reply-subject>";
  private static String CONFIG_ACTION = "config-action=";
  private static String CONFIG_ACTION_READ = "\"read\"";
  private static String CONFIG_ACTION_WRITE = "\"write\"";
  private static String CONFIG_ACTION_PERSIST = "\"persist\"";
  private static String CONFIG_ACTION_CANCEL = "\"cancel\"";
  private static String CONFIG_DATA_START = "<config-data>";
  private static String CONFIG_DATA_END = "</config-data>";
  private static String CONFIG_ID_START = "<config-id>";
  private static String CONFIG_ID_END = "</config-id>";
  private static String CLI_START = "<cli>";
  private static String CLI_END = "</cli>";
  private static String CONFIG_SERVER_START = "<config-server ";
  private static String CONFIG_SERVER_END = "</config-server>";
  private static String SERVER_INFO_START = "<server-info>";
  private static String SERVER_INFO_END = "</server-info>";
  private static String IP_ADDRESS_START = "<ip-address>";
  private static String IP_ADDRESS_END = "</ip-address>";
  private static String WEB_PAGE_START = "<web-page>";
  private static String WEB_PAGE_END = "</web-page>";
  private  static String CONFIG_WRITE_START = "<config-write ";
  private static String CONFIG_WRITE_END = "</config-write>";
  private static String CONFIG_WRITE_ACTION = "write-action=";

  public static String READ = "read";
  public static String WRITE = "write";
  public static String PERSIST = "persist";
  public static String CANCEL = "cancel";

  /**
   * Processes a received event and returns an instance of CNSResponse, which
   * contains the subject on which the event was sent, a result flag derived
   * from that subject (0 success, 2 warning, 1 failure), and the response
   * built from the event data.
   *
   * @param msg a cnsConfig event message 
   * @return  a CNSResponse.
   */
  public static CNSResponse process(TibrvMsg msg) {
    DCSLogger.debug("CNSEventParser : Entering CNSEventParser.process");
    CNSResponse response = new CNSResponse();
    String msgData = null;
    CNSXmlEventHandler handler = null;

    try {
      msgData =  getFieldData(msg);
      handler = new CNSXmlEventHandler();
      response = handler.toCNSResponse(msgData);
      String subject = msg.getSendSubject();
      response.setSubject(subject);
      DCSLogger.debug("CNSEventParser: Got on subject: "+response.getSubject());
      DCSLogger.debug("CNSEventParser: Data:"+"\n"+msgData);
      if(subject.startsWith(CNSConfigEventReceiver.SUCCESS_SUBJECT_PREFIX))
      {
	response.setResultFlag(0);
	
      }
      else if (subject.startsWith(CNSConfigEventReceiver.SYNC_SUCCESS_SUBJECT_PREFIX)) {
	response.setResultFlag(0);	
	
      } else if
	(subject.startsWith(CNSConfigEventReceiver.WARNING_SUBJECT_PREFIX)) {
	response.setResultFlag(2);
	
      } else if
	(subject.startsWith(CNSConfigEventReceiver.FAILURE_SUBJECT_PREFIX)) {
	response.setResultFlag(1);

      }
    } catch(Exception e) {
      DCSLogger.debug("CNSEventParser: Failed to get data");
      e.printStackTrace();
      response.setResultFlag(1);
      return response;
    }

    DCSLogger.debug("CNSEventParser: Exiting CNSEventParser.process");
    return response;
  }


  /**
   * Processes a received event and returns an instance of CNSExecCommandResponse
   * with the subject, the result flag derived from it and the response data.
   * 
   * @param msg a cnsConfig event message
   * @return  a CNSExecCommandResponse.
   */
  public static CNSExecCommandResponse processExec(TibrvMsg msg) {
    DCSLogger.debug("CNSEventParser : Entering CNSEventParser.processExec");
    CNSExecCommandResponse response = new CNSExecCommandResponse();
    response.setResponse("");
    DCSLogger.debug("CNSEventParser: JUSt SET RESPONSE EMPTY");
    CNSXmlEventHandler handler = null;
    String msgData = null;

    try{
        msgData = getFieldData(msg);
        handler = new CNSXmlEventHandler();
        response = handler.toCNSExecCommandResponse(msgData);
        String subject = msg.getSendSubject();
        response.setSubject(subject);
        DCSLogger.debug("CNSEventParser: Got on subject: "+response.getSubject());
	if(subject.startsWith(CNSConfigEventReceiver.SUCCESS_SUBJECT_PREFIX))
	  {
	    response.setResultFlag(0);
	  }
	else if (subject.startsWith(CNSConfigEventReceiver.SYNC_SUCCESS_SUBJECT_PREFIX)) {
	  response.setResultFlag(0);

	  
	} else if
	  (subject.startsWith(CNSConfigEventReceiver.WARNING_SUBJECT_PREFIX)) {
	    response.setResultFlag(2);
	  
	} else if
	    (subject.startsWith(CNSConfigEventReceiver.FAILURE_SUBJECT_PREFIX)) {
	    response.setResultFlag(1);
	  
	}
      } catch(Exception e) {
      DCSLogger.debug("CNSEventParser: Failed to get data");
      e.printStackTrace();
      response.setResultFlag(1);
      return response;
    }

    DCSLogger.debug("CNSEventParser: Exiting CNSEventParser.processExec");

    return response;
  }


/**
 * Creates the XML representation of an event that instructs the CNS agent
 * to pull configuration content from a web server.
 * The config action is "read" for READ, "write" for WRITE and "persist" for
 * any other value.
 *
 * Sample:
 *
 * <?xml version="1.0" encoding="UTF-8" ?>
 * <config-server   config-action="persist" no-syntax-check="FALSE">
 * <identifier>baseline</identifier>
 * <server-info>
 *     <ip-address>203.0.113.10</ip-address>
 *     <web-page>repository/bootstrap/config</web-page>
 * </server-info>
 * </config-server>
 *
 * @param identifier  the identifier of the event
 * @param ipAddress   ip address of the web server
 * @param url         web page to pull the content from
 * @param readOrWriteOrPersist the config action
 * @param noSyntaxCheck whether the syntax check is skipped
 * @return the XML, or null if any argument is null
 */

 public static String createPullEventXML (String identifier,
                                          String ipAddress,
                                          String url,
                                          String readOrWriteOrPersist,
                                          boolean noSyntaxCheck)
      {
	DCSLogger.debug ("Entering CNSEventParser.createPullEventXML");
	if (null == identifier || null == ipAddress || null == url ||
	    readOrWriteOrPersist == null)
         {
	   DCSLogger.debug ("Exiting CNSEventParser.createPullEventXML");
	   return null;
	 }

       StringBuffer buf = new StringBuffer ();

       buf.append ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
       buf.append (CONFIG_SERVER_START + "  ");

       buf.append(CONFIG_ACTION);
       if(readOrWriteOrPersist.equals(READ))
	 {
	   buf.append(CONFIG_ACTION_READ);
	 }
       else if (readOrWriteOrPersist.equals(WRITE))
	 {
	   buf.append(CONFIG_ACTION_WRITE);
	 }
       else
	 {
	   buf.append(CONFIG_ACTION_PERSIST);
	 }
       if(! noSyntaxCheck)
	 buf.append(" no-syntax-check=\"FALSE\">");
       else
	 buf.append(" no-syntax-check=\"TRUE\">");
       buf.append ("\n");

       buf.append (IDENTIFIER);
       buf.append (identifier);
       buf.append (IDENTIFIER_END + "\n");
       buf.append (SERVER_INFO_START + "\n");
       buf.append ("\t" + IP_ADDRESS_START);
       buf.append (ipAddress);
       buf.append (IP_ADDRESS_END + "\n");

	 buf.append("\t" + WEB_PAGE_START);
       buf.append (url);
       buf.append (WEB_PAGE_END + "\n");
       buf.append (SERVER_INFO_END + "\n");
       buf.append (CONFIG_SERVER_END + "\n");

    DCSLogger.debug (buf.toString ());
	DCSLogger.debug ("Exiting CNSEventParser.createPullEventXML");
	return new String (buf);
      }



  /**
   * Creates the XML of an event that pushes configuration content to the CNS agent.
   * Each line of the content becomes one cli element.
   * 
   * <?xml version="1.0" encoding="UTF-8" ?>
   * <config-event  config-action="write" no-syntax-check="FALSE">
   * <identifier>baseline</identifier>
   * <config-data>
   * <config-id> device1-startup-config </config-id>
   * <cli>interface Ethernet0</cli>
   * <cli> no ip mroute-cache</cli>
   * <cli>exit</cli>
   * </config-data>
   * </config-event>
   *
   * @param configId         the config id
   * @param configContent    the configuration in CLI, one command per line
   * @param identifier       the identifier of the event
   * @param readOrWriteOrPersist the config action, as in pull events
   * @param noSyntaxCheck    whether the syntax check is skipped
   * @return the XML, or null if any argument is null
   */
  public static String createPushEventXML ( String configId,
                                            String configContent,
					    String identifier,
					    String readOrWriteOrPersist,
					    boolean noSyntaxCheck)
    {
	DCSLogger.debug ("CNSEventParser: Entering CNSEventParser.createPushEventXML");
	if (null == configId || null == configContent || null == identifier ||
	    null == readOrWriteOrPersist)
	  {
	    DCSLogger.debug ("CNSEventParser: Exiting CNSEventParser.createPushEventXML");
	    return null;
	  }

	StringBuffer buf = new StringBuffer ();

	String next = null;

	// Put all the XML stuff together in a string buffer

	buf.append ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");

	buf.append(CONFIG_EVENT + "  " + CONFIG_ACTION);
       if(readOrWriteOrPersist.equals(READ))
	 {
	   buf.append(CONFIG_ACTION_READ);
	 }
       else if (readOrWriteOrPersist.equals(WRITE))
	 {
	   buf.append(CONFIG_ACTION_WRITE);
	 }
       else
	 {
	   buf.append(CONFIG_ACTION_PERSIST);
	 }
       if(! noSyntaxCheck)
	 buf.append(" no-syntax-check=\"FALSE\">");
       else
	 buf.append(" no-syntax-check=\"TRUE\">");
       buf.append ("\n" + IDENTIFIER + identifier + IDENTIFIER_END + "\n");
	buf.append (CONFIG_DATA_START + "\n" + CONFIG_ID_START +
		    " " + configId + " " + CONFIG_ID_END + "\n");

	StringTokenizer st = new StringTokenizer(configContent, "\n");

	while(st.hasMoreTokens())
	  {
	    next = st.nextToken();
	    buf.append(CLI_START + escapeXml(next) + CLI_END + "\n");
	  }

	buf.append (CONFIG_DATA_END);
	buf.append ("\n");
	buf.append (CONFIG_EVENT_END);
	DCSLogger.debug (buf.toString ());
	DCSLogger.debug ("CNSEventParser: Exiting CNSEventParser.createPushEventXML");
	return new String (buf);
      }

 /**
   * Create the XML exec command event (a String) which should be sent to the
   * CNS agent.
 *<?xml version="1.0" encoding="UTF-8" ?>
 *<exec-cmd-event>
 *<identifier-exec>id-1000</identifier-exec>
 *<event-response>
 *<reply-subject>cisco.mgmt.cns.exec.rsp.id-1000</reply-subject>
 *</event-response>
 *<cli-exec>show running-config</cli-exec>
 *</exec-cmd-event>
 *
   * The reply subject is "cisco.mgmt.cns.exec.rsp." for software versions
   * 1.3.2 and 1.4 and "cisco.cns.exec.rsp." otherwise, followed by the config id.
   *
   * @param configId device identifier used as exec identifier and in the reply subject
   * @param configContent the commands to execute, one per line
   * @param identifier identifier of the event
   * @param softwareVersion the CNS software version
   * @return the XML, or null if configId, configContent or identifier is null
   */
  public static String createExecCommandEventXML(String configId,
                                                  String configContent,
                                                  String identifier,
						  String softwareVersion) {
    DCSLogger.debug("CNSEventParser: Entering CNSEventParser.createExecCommandEventXML");

    if(null == configId || null == configContent || null == identifier) {
        DCSLogger.debug("CNSEventParser: Exiting CNSEventParser.createExecCommandEventXML");
        return null;
    }

    StringBuffer buf = new StringBuffer();
    String next = null;

    buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
    buf.append(EXEC_CMD_EVENT);
    buf.append("\n");
    buf.append(IDENTIFIER_EXEC + configId + IDENTIFIER_EXEC_END + "\n");
    String replySubject = "";
    String mydefault = "1.3.2";
    String mydefault2 = "1.4";
    if (softwareVersion.equals(mydefault) || softwareVersion.equals(mydefault2))
    {
	replySubject = "cisco.mgmt.cns.exec.rsp.";
    }
    else
    {
	replySubject = "cisco.cns.exec.rsp.";
    }
    replySubject = replySubject + configId;
    buf.append(EVENT_RESPONSE + "\n");
    buf.append(REPLY_SUBJECT + replySubject + REPLY_SUBJECT_END);
    buf.append("\n");
    buf.append(EVENT_RESPONSE_END + "\n");

    DCSLogger.debug("XML: ConfigContent is: " + configContent);
    StringTokenizer st = new StringTokenizer(configContent, "\n");

    while(st.hasMoreTokens()) {
      next = st.nextToken();
      buf.append(CLI_EXEC + escapeXml(next) + CLI_EXEC_END + "\n");
    }

    buf.append(EXEC_CMD_EVENT_END);

    DCSLogger.debug(buf.toString());
    DCSLogger.debug("CNSEventParser: Exiting CNSEventParser.createExecCommandEventXML");

    return new String(buf);
  }
  /**
   * Creates the XML of an apply event.
   *
   * <?xml version="1.0" encoding="UTF-8" ?>
   * <config-write   write-action="cancel">
   * <identifier>id-1</identifier>
   * </config-write>
   *
   * @param identifier  the identifier that was used for the initial event
   * @param action      whether to cancel, write, or persist (any other value)
   * @return the XML, or null if any argument is null
   */
public static String createApplyEventXML(String identifier,
                                        String action)
  {
    DCSLogger.debug ("Entering CNSEventParser.createApplyEventXML");

    if(null == identifier || null == action)
      {
	DCSLogger.debug ("Exiting CNSEventParser.createApplyEventXML");
        return null;
      }

    StringBuffer buf = new StringBuffer();

    buf.append ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
    buf.append(CONFIG_WRITE_START + "  " + CONFIG_WRITE_ACTION);
    if(action.equals(CANCEL))
      {
	buf.append(CONFIG_ACTION_CANCEL);
      }
    else if (action.equals(WRITE))
      {
	buf.append(CONFIG_ACTION_WRITE);
      }
    else
      {
	buf.append(CONFIG_ACTION_PERSIST);
      }
    buf.append(">");

    buf.append("\n" + IDENTIFIER + identifier + IDENTIFIER_END + "\n");
    buf.append(CONFIG_WRITE_END);
    DCSLogger.debug (buf.toString ());
    DCSLogger.debug ("Exiting CNSEventParser.createApplyEventXML");
    return new String (buf);
  }

/**
 * Returns the concatenated data of all fields of a tib message.
 *
 * @param msg tibMessage
 * @return data, or the error message followed by the data read so far
 */
public static String getFieldData(TibrvMsg msg)
{
String _tmpStr = new String();
String _result = null;

 try
    {
      TibrvMsgField _field = null;
      int _n = msg.getNumFields();
      DCSLogger.debug("CNSEventParser::getFieldData::Number of fields = " + _n);
      for(int i=0;i< _n; i++)
        {
          _field = msg.getFieldByIndex(i);
          _tmpStr = _tmpStr + new String((byte[])msg.get(_field.name));
        }
      DCSLogger.debug("CNSEventParser::getFieldData::BEFORE getNoZeroString::Msg data = " + _tmpStr);
      _tmpStr = getNoZeroString(_tmpStr);
      DCSLogger.debug("CNSEventParser::getFieldData::Msg data = " + _tmpStr);
      _result = _tmpStr;
    }
  catch(Exception ex)
    {
        _result = ex.getMessage() + ":" + _tmpStr;
    }
  return _result;
}

  private static String escapeXml(String s) {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '&') out.append("&amp;");
      else if (c == '<') out.append("&lt;");
      else out.append(c);
    }
    return out.toString();
  }
  /**
   * Replaces zero and other control characters (except CR and LF) with spaces
   * and characters above 0x7f with numeric character references.
   *
   * @param content string content
   * @return string
   */
  public static String getNoZeroString(String content) {
    StringBuffer _buf = new StringBuffer("");
    String _tmpStr = content.replace('\u0000',' ');

    int length = content.length();
    char []chars = new char[length];
    _tmpStr.getChars(0, length, chars, 0);
    for(int counter = 0; counter < length; counter++)
    {
      switch(chars[counter])
	{
	default:
	  if(chars[counter] > 0x20 && chars[counter] <= 0x7f ) {
	    _buf.append(chars[counter]);
	  } else if (chars[counter] ==0x0D || chars[counter] == 0x0A) {
	    _buf.append(chars[counter]);
	  } else if(chars[counter] <= 0x20) {
	    _buf.append(" ");
	  }
	  else
	    {
	      _buf.append("&#");
	      _buf.append(String.valueOf((int)chars[counter]));
	      _buf.append(';');
	    }
	  break;
	}
    }
    return _buf.toString();
  }
}
