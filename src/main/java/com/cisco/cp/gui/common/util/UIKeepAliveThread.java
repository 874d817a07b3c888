package com.cisco.cp.gui.common.util;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.jms.util.CPJMSUtil;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPPLogger;

/**
 * Periodically sends keep alive messages to the Flex UI.
 */
public class UIKeepAliveThread extends Thread {
    
    private static final CPPLogger _cpLogger = 
    	new CPPLogger("com.cisco.cp.gui.common.util.UIKeepAliveThread");
    
    private static final String _threadName = "UIKeepAliveThread";
    
    private static final int UI_KEEPALIVE_MSEC_DEFAULT = 30000;
    private static final String UI_KEEPALIVE_MSEC_DFLT_STR = "30";
    
    private static int _keepAliveCounter = 0;
    
    public UIKeepAliveThread() {
       
    }

    @Override
    public void run() {

		String keepAliveSleepInterval;
		String expMsg;
		int sleepIntervalMSec;
		
		/* Set the thread name.
		*/
		Thread.currentThread().setName(_threadName);
		_cpLogger.start("UIKeepAliveThread.run");
		  
    	try {
    		
          /* Read the interval time in seconds from the resource manager for how often to 
    	      send the keep alive message to the UI.  Then calculate the sleep interval in 
    		  milliseconds. If there is no entry in the resource manager, use the default 
    		  value. If an exception is thrown, the thread stops.
    	    */

    		keepAliveSleepInterval = CPResourceManager.getInstance()
    				                     .getSystemResource("BackEndToUiKeepAliveIntervalSec");
    		
    		_cpLogger.debug("UIKeepAliveThread: BackEndToUiKeepAliveIntervalSec = " + 
    				        keepAliveSleepInterval);
    		if ((keepAliveSleepInterval == null)
    			|| (keepAliveSleepInterval.isEmpty())) {
    			
    				sleepIntervalMSec = UI_KEEPALIVE_MSEC_DEFAULT;
    				keepAliveSleepInterval = UI_KEEPALIVE_MSEC_DFLT_STR;
    			
    				_cpLogger.warn(
    						"UIKeepAliveThread: Unable to read CPResourceManager - sleepIntervalMSec set to default (" +
    						UI_KEEPALIVE_MSEC_DEFAULT + ")");
    		}
    		else {
    		  sleepIntervalMSec=Integer.parseInt(keepAliveSleepInterval) * 1000;
    	    }
    	
        //Now loop and send keep alive messages to the Flex
    		while (true) {
		
    			CPUINotifyLogger.getInstance().debug(
    					"UIKeepAliveThread: Sleeping " + keepAliveSleepInterval + " seconds");
		
		       try {
			
		           Thread.sleep(sleepIntervalMSec);
		       } 
		       catch (InterruptedException exp) {
			      expMsg = "-X UIKeepAliveThread.run.Exception occured while making the sleep call. " +
			                ExceptionUtil.exGetStackTrace(exp);
			      _cpLogger.error(expMsg);
			      CPUINotifyLogger.getInstance().error(expMsg);
			      Thread.currentThread().interrupt();
			      return;
		     }
		
		  _keepAliveCounter++;
		
		  CPUINotifyLogger.getInstance().debug(
				  "UIKeepAliveThread: Sending JMS Message #" + 
				    _keepAliveCounter + " to client");
		
		  String keepAliveMessage = "JMS_FLEX_KEEP_ALIVE_MSG: message #" + 
		      _keepAliveCounter;
		
		  CPJMSUtil.notifyFlexKeepAlive(keepAliveMessage);
		
      }
    	     
  }
  catch (Exception exp) {
	  expMsg = "-X UIKeepAliveThread.run.exp=" + ExceptionUtil.exGetStackTrace(exp);
	  _cpLogger.error(expMsg);
	  CPUINotifyLogger.getInstance().error(expMsg);
	  
	  _cpLogger.abort("UIKeepAliveThread.run");
  }

}

}
