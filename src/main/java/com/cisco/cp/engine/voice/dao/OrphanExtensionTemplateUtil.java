/*
 * Finds ephone-dn-template IDs on a device whose body contains no line starting with any of a
 * fixed set of sub-command prefixes, and returns them as ExtensionTemplate objects that carry only
 * the ID. getDummyTemplates runs "show telephony-service ephone-dn-template" and hands the output
 * to a parser. The parser scans each template's body until the next header, carrying that header
 * into the next pass.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class OrphanExtensionTemplateUtil {

	private static final String SH_TELEPHONY_SERVICE_EXTENSIONTEMPLATE_CMD = "show telephony-service ephone-dn-template";
	private static final String EPHONE_DN_TEMPLATE = "ephone-dn-template";
	private static final String CALL_FORWARD = "call-forward";
	private static final String	PICKUP_GROUP = "pickup-group";
	private static final String	CALLTRANSLATE_CMD = "translate";
	private static final String	CALLTRANSLATE_PROFILE_CMD = "translation-profile";
	private static final String	ALLOW_CMD = "allow";
	private static final String	CALLED_ID_CMD = "caller-id";
	private static final String	HOLD_ALERT_CMD = "hold-alert";
	private static final String	HUNTSTOP_CMD = "huntstop";
	private static final String	MWI_CMD = "mwi";
	private static final String	DSCP_CMD = "description";	
	private static final String	CORLIST = "corlist";
	/**
	 * Never returns null; when the output is missing or no template qualifies, the result is a new
	 * empty list.
	 */
	public static List<ExtensionTemplate> getDummyTemplates(CPNetworkEntity device) throws DataAccessException {
		String ephoneTemplatesStr = getAllEphoneTemplates(device);		
		List<ExtensionTemplate> templates = processDummyExtensionTemplates(ephoneTemplatesStr);
		if(templates == null || templates.size()==0 )
			return(new ArrayList());
		return(templates);
	}
	
	private static String getAllEphoneTemplates(CPNetworkEntity device) throws CPTransportException {
		String ephoneTemplates = null;
		String cliCommand = SH_TELEPHONY_SERVICE_EXTENSIONTEMPLATE_CMD;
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
	 * Example: a body with "description lobby" marks the template as valid, so it is not returned.
	 * A body that holds only "number 100", or a header followed directly by another header or by
	 * the end of the output, returns that template. Matching uses prefixes, so any line beginning
	 * with "allow" or "mwi" also counts.
	 */
	private static List<ExtensionTemplate> processDummyExtensionTemplates(String ephoneTemplates) {
		List<ExtensionTemplate>orphanExtensioneTemplates = new ArrayList<ExtensionTemplate>();		
		if(ephoneTemplates == null || "".equals(ephoneTemplates)) {
			return(orphanExtensioneTemplates);
		}
		//Parse the tag
		String token = null;
		String right = null;
		int columnIndex = 0;
		ExtensionTemplate template = null;
		StringTokenizer st = new StringTokenizer(ephoneTemplates,System.getProperty("line.separator"));
		// The second condition keeps the loop running after the tokenizer is exhausted while a
		// header read by the inner loop is still waiting to be processed.
		while(st.hasMoreTokens() || (token != null && token.startsWith(EPHONE_DN_TEMPLATE))){
			// A new line is read only when no pending header is held in token.
			if(token == null || !token.startsWith(EPHONE_DN_TEMPLATE) ) {
				token = st.nextElement().toString().trim();
			}
			if(!token.startsWith(EPHONE_DN_TEMPLATE))
			{				
				continue;
			}
			columnIndex = token.indexOf(" ");
			// Clearing token here makes the next pass read a new line; otherwise the same header
			// would be handled again and again.
			if(columnIndex == -1) {
				token = null;
				continue;
			}
			right = token.substring(columnIndex + 1).trim();
			int templateId = Integer.parseInt(right);
			// token is cleared so that, if the body runs to the end of the output, token ends up
			// holding a non-header line or null and the outer loop stops.
			token = null;
			boolean foundValidEntry = false;
			while(st.hasMoreTokens()) {
				token = st.nextElement().toString().trim();
				// The header stays in token, and the outer loop handles it without reading another
				// line.
				if(token.startsWith(EPHONE_DN_TEMPLATE))
					break;
				if((token.startsWith(CALL_FORWARD))||
				  (token.startsWith(PICKUP_GROUP))||    
				  (token.startsWith(CALLTRANSLATE_CMD))||
				  (token.startsWith(CALLTRANSLATE_PROFILE_CMD))||
				  (token.startsWith(ALLOW_CMD))||
				  (token.startsWith(CALLED_ID_CMD))||
				  (token.startsWith(HOLD_ALERT_CMD))||
				  (token.startsWith(HUNTSTOP_CMD))||
				  (token.startsWith(MWI_CMD))||
				  (token.startsWith(DSCP_CMD))||
				  (token.startsWith(CORLIST))) {
					foundValidEntry = true;					
				}
			}
			if(!foundValidEntry) {
				template = new ExtensionTemplate();
				template.setTemplateId(templateId);
				orphanExtensioneTemplates.add(template);
			}
		}
		return(orphanExtensioneTemplates);	
	}
	
}
