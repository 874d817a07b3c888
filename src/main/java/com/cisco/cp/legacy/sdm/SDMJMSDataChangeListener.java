/*
 * Sorts incoming text messages by substring markers and records each under a key taken from the
 * text after "_ip=". Mode-change messages go into one map, and discovery and CLI-view feature
 * messages into another. A discovery message also drives logger timing and a state check. An end
 * or error discovery message is acknowledged by publishing a rewritten copy on "FlexTopic", and a
 * feature message is also cached on the device that has its IP address. The public getters and
 * wasDiscovery checks read the two maps, and the reset methods put a placeholder in an entry
 * before a result arrives.
 */
package com.cisco.cp.legacy.sdm;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.jms.message.CPJMSDataChangeListener;
import com.cisco.cp.jms.topic.CPJMSTopicHelper;
import com.cisco.cp.logger.CPPLogger;

import java.util.HashMap;
import java.util.Map;

public class  SDMJMSDataChangeListener implements CPJMSDataChangeListener {
    private static final CPPLogger _cpLogger = 
        new CPPLogger("com.cisco.cp.legacy.sdm.SDMJMSDataChangeListener");    
    
    
    /**
     * Holds the instance that getInstance creates on its first call and returns on every later
     * call, so all callers share both maps.
     */
    private static SDMJMSDataChangeListener _SINGLETON = null;
    public static String _SDM_APPLET_DO_DISCOVERY = "SDMApplet.doDiscovery";
    public static String _SDM_APPLET_DO_FEATURE = "SDMApplet.doFeature";
    
    private static String _START_SDM_DISCOVERY = "START_SDM_DISCOVERY";
    private static String _END_SDM_DISCOVERY = "END_SDM_DISCOVERY";    
    private static String _END_SDM_DISCO_ACK = "END_SDM_DISCO_ACK";    
    private static String _ERROR_SDM_DISCOVERY = "ERROR_SDM_DISCOVERY";
    private static String _ERROR_SDM_DISCO_ACK = "ERROR_SDM_DISCO_ACK";
    private static String _CLIVIEW_FEATURE = "CLIVIEWINFO";
    
    public static String _CHANGE_MODE_FAIL = "ERROR_MODE_TRANSITION_FAILED";
    public static String _CHANGE_MODE_TO_OFFLINE_SUCCESSFUL = "OFFLINE_MODE_TRANSITION_SUCCESSFUL";
    public static String _CHANGE_MODE_TO_ONLINE_SUCCESSFUL = "ONLINE_MODE_TRANSITION_SUCCESSFUL";
    public static String _CHANGE_MODE_NOT_FINISHED = "MODE_CHANGE_NOT_FINISHED";
    
    public static String _APPLET_LOAD_COMPLETE_GET_DEVICE = "APPLET_INITIALIZED_RETRIEVE_DEVICE";

    
    /**
     * The text after this marker is the map key, and the text from the marker up to the next ";"
     * is the device IP address.
     */
    private static String _IP = "_ip=";
    /**
     * Key under which the last unsupported message is stored, in the same map as the IP-keyed
     * discovery entries.
     */
    private static String _LAST_MSG_TEXT = "_LAST_MSG_TEXT";
    
    
    /**
     * Maps a key (the trimmed text after "_ip=", or the whole message when that marker is missing)
     * to the latest full discovery or feature message text; it is raw, so reads cast the value to
     * String.
     */
    private Map _discoveryMsgMap = new HashMap();
    private String _name = "SDMJMSDataChangeListener";
    private int _messagesReceived = 0;
    /**
     * Maps a host key to its latest mode-change message, or to the _CHANGE_MODE_NOT_FINISHED
     * placeholder set by resetChangeModeMessage.
     */
    private Map<String, String> _changeModeMap = new HashMap<String, String> ();
    
    
    private SDMJMSDataChangeListener() {
        
    }
    
    public static SDMJMSDataChangeListener getInstance() {
        if (null == _SINGLETON) {
            _SINGLETON = new SDMJMSDataChangeListener();            
        }
        
        return _SINGLETON;
    }
    
    public String getName() {
        return _name;
    }

    /**
     * The stored text holds no marker, so wasDiscoveryDone reports false for this address until an
     * end or error message replaces it.
     */
    public void resetDiscoveryMessage(String ipAddress) {
        _discoveryMsgMap.put(ipAddress, "");
    }
    
    public String getDiscoveryMsg(String ipAddress) {
        Object textObj = _discoveryMsgMap.get(ipAddress);
        if (null == textObj) {
            return null;
        } 
        
        return (String) textObj;
    }
    
    public boolean wasDiscoveryOK(String ipAddress) {
        Object textObj = _discoveryMsgMap.get(ipAddress);
        if (null == textObj) {
            return false;
        }
        
        String msg = (String)textObj;
        // Substring test, so the marker may appear anywhere in the stored text; the
        // acknowledgement text "END_SDM_DISCO_ACK" does not contain it.
        if (msg.indexOf(_END_SDM_DISCOVERY) >= 0) {
            return true;
        }
        
        
        return false;
    }
    
    public boolean wasDiscoveryFailed(String ipAddress) {
        Object textObj = _discoveryMsgMap.get(ipAddress);
        if (null == textObj) {
            return false;
        }
        
        String msg = (String)textObj;
        if (msg.indexOf(_ERROR_SDM_DISCOVERY) >= 0) {
            return true;
        }
        return false;
    }
    
    /**
     * A later START message for the same key overwrites an end or error entry, so this turns false
     * again when a new discovery begins.
     */
    public boolean wasDiscoveryDone(String ipAddress) {
        if ( (wasDiscoveryOK(ipAddress)) || 
             (wasDiscoveryFailed(ipAddress)) ) {
            return true;
        }
        return false;
    }
    
    private boolean isDiscoveryMessage(String msg) {
        if (null == msg) {
            return false;
        }
        
        if ( (msg.indexOf(_START_SDM_DISCOVERY) >= 0) || 
             (msg.indexOf(_END_SDM_DISCOVERY) >= 0) || 
             (msg.indexOf(_ERROR_SDM_DISCOVERY) >= 0) ){
            return true;
        }
        
        
        return false;
    }
    
    private boolean isFeatureMessage(String msg) {
        if (null == msg ) {
            return false;
        }
        
        
        if (msg.indexOf(_CLIVIEW_FEATURE) >= 0) {
            return true;
        }
        return false;
    }
    
    private boolean isOfflineModeMessage(String msg) {
        if (null == msg) {
            return false;
        }
        
        // The placeholder text _CHANGE_MODE_NOT_FINISHED also counts, so a message carrying it is
        // routed to the mode map as well.
        if ( (msg.indexOf(_CHANGE_MODE_FAIL) >= 0) || 
             (msg.indexOf(_CHANGE_MODE_TO_OFFLINE_SUCCESSFUL) >= 0) || 
             (msg.indexOf(_CHANGE_MODE_TO_ONLINE_SUCCESSFUL) >= 0) || 
             (msg.indexOf(_CHANGE_MODE_NOT_FINISHED) >= 0) ){
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Returns false without sending for null or START messages; the end marker is checked before
     * the error marker.
     */
    private boolean ackDiscoveryMessage(String msg) throws Exception {
        if (null == msg) {
            return false;
        }

        boolean msgAcked = false;
        String ackMsg = null;

        if (msg.indexOf(_END_SDM_DISCOVERY) >= 0) {           
            ackMsg = new String(msg);
            ackMsg = ackMsg.replaceFirst(_END_SDM_DISCOVERY, _END_SDM_DISCO_ACK);
        } else if (msg.indexOf(_ERROR_SDM_DISCOVERY) >= 0) {
            ackMsg = new String(msg);
            ackMsg = ackMsg.replaceFirst(_ERROR_SDM_DISCOVERY, _ERROR_SDM_DISCO_ACK);
        }

        if (null == ackMsg) { 
            return false;
        }

        _cpLogger.debug("-. ackDiscoveryMessage.ackMsg=" + ackMsg);
        
        msgAcked = true;
        
        try {
            CPJMSTopicHelper.getInstance().getCPJMSTopicSession("FlexTopic"). 
            sendTextMessage(ackMsg);
        } catch (Exception exp) {
            // The failure is logged here and rethrown, so the caller sees it and this method
            // returns no result.
            _cpLogger.error("-X SDMJMSDataChangeListener.ackDiscoveryMessage.exp=" + 
                            ExceptionUtil.exGetStackTrace(exp) );
            msgAcked = false;
            throw exp;
        }
        
        
    
        return msgAcked;
    }
    
    
    /**
     * Starts, stops or aborts the logger's discovery timing for the address; only the first
     * matching marker in this order takes effect.
     */
    private void setStats(String ipAddress, String msg) {
        if (null == msg){
            return;
        }

        if (msg.indexOf(_START_SDM_DISCOVERY) >= 0) {
            _cpLogger.mstart(ipAddress, _SDM_APPLET_DO_DISCOVERY);
        } else if (msg.indexOf(_END_SDM_DISCOVERY) >= 0) {
            _cpLogger.mstop(ipAddress, _SDM_APPLET_DO_DISCOVERY);
            _cpLogger.debug(SDMLegacyFeatureDM.getReports());
        } else if (msg.indexOf(_ERROR_SDM_DISCOVERY) >= 0 )  {
            _cpLogger.mabort(ipAddress, _SDM_APPLET_DO_DISCOVERY);
            _cpLogger.debug(SDMLegacyFeatureDM.getReports());
        } else if (	msg.indexOf(_CLIVIEW_FEATURE) >= 0) {                
            _cpLogger.debug(_SDM_APPLET_DO_FEATURE);
        }
    }
    
    /**
     * Routes each message by kind: mode-change messages go to processOfflineMessage, unsupported
     * ones are stored under _LAST_MSG_TEXT, and discovery or feature messages are keyed, stored
     * and then handled by kind.
     */
    public void receiveUpdate(String msgText) {
        _cpLogger.start("SDMJMSDataChangeListener.receiveUpdate.String");
    
        
        String text = new String (msgText);
        _messagesReceived++;
        _cpLogger.debug("-. SDMJMSDataChangeListener." +  _messagesReceived + ".receiveUpdate.text=" + text);
        
        
        
        // Checked first, so mode-change messages skip the discovery map, the stats and the
        // acknowledgement.
        if (isOfflineModeMessage(text)) {
            processOfflineMessage(text);
            return;
        }
        
        boolean supported = false;
        
        if (isDiscoveryMessage(text)) {
            supported = true;
        } else if (isFeatureMessage(text))  {
            supported = true;
        }  
        
        if (!supported) {
            _discoveryMsgMap.put(_LAST_MSG_TEXT,new String (text));
            _cpLogger.abort("SDMJMSDataChangeListener.receiveUpdate.String");
            return;
        }
            
    
            
        
        
        String keyStr = new String(text);
        
        int length = text.length();        
        
        int ipIndex = text.indexOf(_IP);
        
        if (ipIndex > 0 && ipIndex < length - _IP.length()) {
            keyStr = text.substring(ipIndex + _IP.length());
        }
        
        keyStr = keyStr.trim();
        
        _discoveryMsgMap.put(new String(keyStr), new String(text));
        _cpLogger.debug("-. keyStr = " +  keyStr);
        _cpLogger.debug("-. text = " + text);      

        
        int beginIndex = ipIndex + _IP.length();
        int endIndex = text.indexOf(";", beginIndex);
        
        String ipAddress = null;
        
        if (endIndex >= 0) {
            ipAddress = new String(text.substring(beginIndex, endIndex));
        } else {
            ipAddress = new String(text.substring(beginIndex));
        }
        
        _cpLogger.debug("-. SDMJMSDataChangeListener.receiveUpdate.ipAddress" + ipAddress);
        
        
        setStats(ipAddress, text);     
        
        if (isDiscoveryMessage(text)) {
            try {
                // If checkState throws, the acknowledgement is skipped and the error is only
                // logged, so the sender gets no ack.
                SDMFeatureState.checkState(ipAddress, false);
                ackDiscoveryMessage(text);
            } catch (Exception exp) {
                _cpLogger.error("-X SDMJMSDataChangeListener.receiveUpdate.exp=" +   exp);    
            }
            
            
        } else if (isFeatureMessage(text)) {
            if (null == ipAddress) {
                _cpLogger.error("-. SDMJMSDataChangeListener.receiveUpdate.ipAddress=null");
                _cpLogger.abort("SDMJMSDataChangeListener.receiveUpdate.String");
                return;
            }
            
            CPCommonDevice device = 
                CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
        
            if (null == device) {
                _cpLogger.debug("-. SDMJMSDataChangeListener.receiveUpdate.device=null");
                _cpLogger.abort("SDMJMSDataChangeListener.receiveUpdate.String");
                return;
            }

            // A limit of 3 splits off at most two fields; element 0 is the text before the first
            // ";", or the whole text when there is none.
            String [] strArray = text.split(";",3);
            
            String key = new String(strArray[0]);

            // The whole message is cached on the device under that leading field, alongside the
            // discovery-map entry stored above.
            device.addTempCache(key, new String(text));
            _cpLogger.debug("-. SDMJMSDataChangeListener.receiveUpdate.keyStr " + key);
            _cpLogger.debug("-. SDMJMSDataChangeListener.receiveUpdate.text " + text);

        } 

        _cpLogger.stop("SDMJMSDataChangeListener.receiveUpdate.String");
    }
    
    /**
     * Derives the key the same way as receiveUpdate, so a reply replaces the placeholder left by
     * resetChangeModeMessage for that host.
     */
    private void processOfflineMessage(String text) {
       
        String keyStr = new String(text);
        
        int length = text.length();        
        
        int ipIndex = text.indexOf(_IP);
        
        if (ipIndex > 0 && ipIndex < length - _IP.length()) {
            keyStr = text.substring(ipIndex + _IP.length());
        }
        
        keyStr = keyStr.trim(); 
        
        _changeModeMap.put(keyStr, text);
               

    }
    
    /**
     * Object payloads are only logged and then ignored; no map is changed.
     */
    public void receiveUpdate(Object obj) {
        _cpLogger.start("SDMJMSDataChangeListener.receiveUpdate.Object");
        _cpLogger.debug("-. SDMJMSDataChangeListener.receiveUpdate.obj=" + obj);
        
        _cpLogger.abort("SDMJMSDataChangeListener.receiveUpdate.Object");
        
        return;

    }
    
    public void resetChangeModeMessage(String host) {
        _changeModeMap.put(host, _CHANGE_MODE_NOT_FINISHED);
    }
    
    public String getChangeModeMessage(String host) {
        return _changeModeMap.get(host);
    }
    
    /**
     * Returns the message previously stored for the host, or null if it had none.
     */
    public String addChangeModeMessage(String host, String msg) {
        return _changeModeMap.put(host, msg);

    }

}
