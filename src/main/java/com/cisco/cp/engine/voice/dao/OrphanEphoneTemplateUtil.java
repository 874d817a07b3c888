/*
 * Finds ephone-template IDs on a device whose header line is not immediately followed by a softkey
 * line, and returns them as SCCPPhoneTemplate objects that carry only the template ID.
 * getDummyTemplates runs "show telephony-service ephone-template" and passes the output to the
 * line parser.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class OrphanEphoneTemplateUtil {
	
	private static final String SH_TELEPHONY_SERVICE_EPHONETEMPLATE_CMD = "show telephony-service ephone-template";
	private static final String EPHONE_TEMPLATE = "ephone-template";
	private static final String SOFTKEY = "softkey";
	
	/**
	 * Never returns null; when the output is missing or nothing qualifies, the result is a new
	 * empty list.
	 */
	public static List getDummyTemplates(CPNetworkEntity device) throws DataAccessException {
		String ephoneTemplatesStr = getAllEphoneTemplates(device);		
		List templates = processDummyEphoneTemplates(ephoneTemplatesStr);
		if(templates == null || templates.size()==0 )
			return(new ArrayList());
		return(templates);
	}	
	
	/**
	 * A TransportException from the CLI call is rethrown as a CPTransportException; a null
	 * response stays null.
	 */
	private static String getAllEphoneTemplates(CPNetworkEntity device) throws CPTransportException {
		String ephoneTemplates = null;
		String cliCommand = SH_TELEPHONY_SERVICE_EPHONETEMPLATE_CMD;
		try{
			String cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device,cliCommand);
			if(cliResponse != null) {
				ephoneTemplates = cliResponse;
			}
		}catch(TransportException te){
			throw new CPTransportException(te.getMessage(), te);
		}
		return(ephoneTemplates);
	}
	
	/**
	 * Only the single line after each header is examined. If it starts with "softkey", the
	 * template is skipped; any other line, including the next header, adds the template. A header
	 * on the last line adds nothing, because there is no following line. Example: "ephone-template
	 * 3" followed by "ephone-template 4" adds 3, then header 4 is processed through pending.
	 */
	private static List processDummyEphoneTemplates(String ephoneTemplates) {
		List orphanEphoneTemplates = new ArrayList();		
		if(ephoneTemplates == null || "".equals(ephoneTemplates)) {
			return(orphanEphoneTemplates);
		}
		//Parse the tag
		String token = null;
		String right = null;
		String pending = null;
		int columnIndex = 0;
		SCCPPhoneTemplate template = null;
		StringTokenizer st = new StringTokenizer(ephoneTemplates,System.getProperty("line.separator"));
		while(pending != null || st.hasMoreTokens()){
			// pending holds a header that was already consumed as the look-ahead line, so it is
			// processed on the next pass instead of being lost. Lines are trimmed, so indented
			// headers still match.
			token = (pending != null) ? pending : st.nextElement().toString().trim();
			pending = null;
			if(!token.startsWith(EPHONE_TEMPLATE))
				continue;
			columnIndex = token.indexOf(" ");
			if(columnIndex == -1) continue;
			right = token.substring(columnIndex + 1).trim();
			// Everything after the first space must be an integer; "ephone-template 2 x" throws
			// NumberFormatException.
			int templateId = Integer.parseInt(right);
			if(st.hasMoreTokens()) {
				token = st.nextElement().toString().trim();
				if(token.startsWith(EPHONE_TEMPLATE))
					pending = token;
				if(!token.startsWith(SOFTKEY)) {
					template = new SCCPPhoneTemplate();
					template.setTemplateId(templateId);
					orphanEphoneTemplates.add(template);
				}
			}
		}
		return(orphanEphoneTemplates);	
	}

}
