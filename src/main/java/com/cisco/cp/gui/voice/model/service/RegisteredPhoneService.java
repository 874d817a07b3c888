/*
 * Reads phone registration counts from the device by running the "show ephone summary" CLI command
 * and returns them in a RegPhoneBean. Only getItem does work, and it ignores its id map; the
 * create, delete, list and update methods return null, false or an empty list.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.RegPhoneBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class RegisteredPhoneService implements UIServiceInterface {
	
	private static final CPLogger cpLogger=new CPLogger(RegisteredPhoneService.class.getName());
	
	private static final String NEW_LINE_CHAR = "\n";
	private static final String SH_EPHONE_SUMMARY = "show ephone summary";
	private static final String MAX_STR_PATTERN ="Max";
	private static final String REGISTERED_STR_PATTERN = "Registered";
	private static final String UNREGISTERED_STR_PATTERN = "Unregistered";
	private static final String DECEASED_STR_PATTERN = "Deceased";
	
	/**
	 * Set from CPDeviceHelper.getInstance() on each getItem call and read only there.
	 */
	private CPDeviceHelper helper;
	
	@SuppressWarnings("unchecked")
	public Object createItem(Object itm) throws Exception {
		return null;
	}

	@SuppressWarnings("unchecked")
	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	@SuppressWarnings("unchecked")
	public List getAllItems(List args) throws Exception {
		return new ArrayList();
	}

	@SuppressWarnings("unchecked")
	public Object getItem(Map id) throws Exception {
		
		/**
		 * Cmd to be executed: show ephone summary
		 * 
		 * The line starting with "Max" and containing "Registered" holds
		 * comma separated counts for Registered, Unregistered and Deceased phones.
		 * 
		 */
		
		int regNum=0;
		int unregNum=0;
		int deceasedNum=0;
		int totalPhones=0;
		CPCommonDevice dev;
		dev=UIUtils.getDevice();
		String cmdOutput=null;
		StringTokenizer token;
		StringTokenizer token2;
		
		
		// Get the output for the cmd
		helper = CPDeviceHelper.getInstance();
		
		cmdOutput=helper.getCLICommandFreshOutput(dev,SH_EPHONE_SUMMARY);
		if(cmdOutput!=null){
			cmdOutput=cmdOutput.trim();
			token=new StringTokenizer(cmdOutput,NEW_LINE_CHAR);
			String value=null;
			String line=null;
			while(token.hasMoreElements()){
				line=token.nextToken();
				line=line.trim();
				// Only the first trimmed line that starts with "Max" and contains "Registered" is
				// parsed; the break below stops the scan after it.
				if(line.startsWith(MAX_STR_PATTERN)&&line.contains(REGISTERED_STR_PATTERN)){
					
					token2=new StringTokenizer(line,",");
					while(token2.hasMoreElements()){
						value=token2.nextToken();
						value=value.trim();
						// Each count is the text after the token's first space, e.g. "Registered
						// 5" gives "5". A token with no space passes itself whole to parseInt, and
						// the NumberFormatException leaves getItem.
						if(value.startsWith(REGISTERED_STR_PATTERN)){
							String regNumStr=value.substring(value.indexOf(" ")+1);
							regNum=Integer.parseInt(regNumStr);
						}else if(value.startsWith(UNREGISTERED_STR_PATTERN)){
							String unregNumStr=value.substring(value.indexOf(" ")+1);
							unregNum=Integer.parseInt(unregNumStr);
						}else if(value.startsWith(DECEASED_STR_PATTERN)){
							String deceasedNumStr=value.substring(value.indexOf(" ")+1);
							// drop any text following the count
							int index = deceasedNumStr.indexOf(" ");
							if(index != -1)
							    deceasedNumStr = deceasedNumStr.substring(0, index);
							deceasedNum=Integer.parseInt(deceasedNumStr);
						}
					}//end of while
					break;
				}//getting show ephone summary counts
			}//end of while
		}else{
			// With no command output the counts stay 0, and the error is logged only when debug
			// logging is on.
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("output of show ephone summary cmd is null");
			}
		}
		// All counts default to 0, so when there is no output or no matching line the bean reports
		// 0 total and 0 registered. Unregistered and deceased counts are used only in this sum.
		totalPhones=regNum+unregNum+deceasedNum;
		RegPhoneBean bean=new RegPhoneBean();
		// The OID is always 1, since the bean is built from command output rather than a stored
		// record.
		bean.setOid(1);
		bean.setTotalPhones(totalPhones);
		bean.setRegPhones(regNum);
		return bean ;
	}

	@SuppressWarnings("unchecked")
	public boolean updateItem(Object itm) throws Exception {
		return false;
	}

	@SuppressWarnings("unchecked")
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

}
