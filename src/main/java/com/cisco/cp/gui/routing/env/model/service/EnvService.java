/*
 * Reads the device's environment status text once through EnvReader and parses it into fan, power
 * supply, temperature and power consumption bean lists, which are placed in a single EnvMainBean.
 * getItem drives the flow: it reads the text, then hands the same string to each parser inside its
 * own try block, so a parse failure in one section is logged and leaves only that list null. The
 * device and the SAL interface are taken from UIUtils once, when the instance is built, and are
 * shared by getItem and getModules. The write methods produce no commands, and getAllItems returns
 * an empty list.
 */
package com.cisco.cp.gui.routing.env.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.core.env.dao.EnvReader;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.env.view.beans.EnvConsumptionBean;
import com.cisco.cp.gui.routing.env.view.beans.EnvFanBean;
import com.cisco.cp.gui.routing.env.view.beans.EnvMainBean;
import com.cisco.cp.gui.routing.env.view.beans.EnvPowerSupplyBean;
import com.cisco.cp.gui.routing.env.view.beans.EnvTemperatureBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class EnvService implements UIServiceInterfaceEx
{
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.routing.env.model.service.EnvService");
	private final CPNetworkEntity device;
	private final ServiceAccessInterface sInterface;
	AbstractCommand[] commands = null;	
	{
		// Both fields are final and set in an instance initializer, so each service stays bound to
		// whatever device and SAL interface UIUtils returned when it was constructed.
		device = UIUtils.getDevice();
		sInterface = UIUtils.getSALInf();
	}
		
	
	/**
	 * The id map is not consulted; the result depends only on the bound device. A CPException from
	 * the read is rethrown to the caller, and any other read failure is wrapped in a
	 * RuntimeException before any parsing starts.
	 */
	public Object getItem(Map id)throws Exception {
		String txt = "";
        EnvMainBean envBean = new EnvMainBean();
        List<EnvFanBean>			fanBeanList 			= null;
        List<EnvPowerSupplyBean>	powerSupplyBeanList 	= null;
        List<EnvTemperatureBean>	temperatureBeanList 	= null; 
        List<EnvConsumptionBean>	consumptionBeanList		= null;
        
                
        try
        {
        	txt = EnvReader.readEnv(device);
            String txtFan = null;
            fanBeanList = null;
            
            
            
        }
        catch(CPException cpe)
        {
        	cpLogger.debug("EnvService.TransportException");
        	throw cpe;
        	
        }
        catch(Exception exp)
        {
        	throw new RuntimeException();
        }
        try
        {
	        // When the device reports a missing fan tray, fan parsing is skipped and the fan list
	        // stays null instead of holding an empty list.
	        if(!txt.contains("Fan Tray: Missing"))
	        	fanBeanList = parseFan(txt);
        }
        catch(Exception ex)
        {
        	cpLogger.error("Error on parsing Env Fans");
        }
        
        
        try
        {
        	 // Each parser receives the full, unmodified text, because Java strings are immutable
        	 // and each parser only reassigns its own local copy.
        	 powerSupplyBeanList = parsePowerSupply(txt);
        }
        catch(Exception ex)
        {
        	cpLogger.error("Error on parsing Env PowerSupply");
        }
        
        try
        {
        	temperatureBeanList = parseTemperature(txt);
        }
        catch(Exception e)
        {
        	cpLogger.error("Error on parsing Temprature");
        }
        try
        {
        	 // Consumption parsing also runs the module query in getModules, so a SAL failure
        	 // there leaves only the consumption list null.
        	 consumptionBeanList = readPowerConsumption(txt);
        }
        catch(Exception ex)
        {
        	cpLogger.error("Error on parsing Env Powerconsumption");
        	
        }
        
        
        
        
        // Any list whose parser threw or was skipped is stored as null, so views must handle null
        // lists as well as empty ones.
        envBean.setEnvFanBeanList(fanBeanList);
        envBean.setEnvConsumptionBeanList(consumptionBeanList);
        envBean.setEnvPowerSupplyBeanList(powerSupplyBeanList);
        envBean.setEnvTemperatureBeanList(temperatureBeanList);
		return envBean;
	}

	public void udateItem(Object obj, Object obj1){
		
	}

	
	/**
	 * Always returns a new empty list; environment data is available only through getItem.
	 */
	public List getAllItems(List args) throws Exception {
		cpLogger.debug("within the getAllItems()");
		ArrayList<Object> list = new ArrayList<Object>();
		
		return list;
	}
	
	/**
	 * This and the other write methods return null instead of a command array, so callers get
	 * nothing to send to the device.
	 */
	public AbstractCommand[] deleteItem(Object itm) throws Exception {
		return null;
	}

	public AbstractCommand[] createItem(Object itm) throws Exception {
		return null;
	}

	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		return null;
	}
	
	public AbstractCommand[] updateItem(Object itm) throws Exception {
		return null;
	}
	
	public AbstractCommand[] deleteItems(Object[] itm) throws Exception {
		return null;
	}
	
	/**
	 * Builds a query string of the form "from <class> where device =<oid> and isDeleted=false",
	 * refreshes each returned module through SAL and keys it by location; a later module with the
	 * same location replaces the earlier one in the map.
	 */
	private HashMap<String,PowerManagementModule> getModules()throws CPException{
		HashMap<String,PowerManagementModule> modulesDBMap =  new HashMap<String,PowerManagementModule>();
		
	    String POWERMODULEMIDDLE = " where device =";
	    String modulesQS = "from " + PowerManagementModule.class.getName() + POWERMODULEMIDDLE + device.getOID() + " and isDeleted=false";
	    ArrayList<PowerManagementModule> modulesDBList = (ArrayList<PowerManagementModule>)sInterface.Query(modulesQS);
	    for(PowerManagementModule m : modulesDBList){
	        sInterface.refreshManagedResource(m);
	        modulesDBMap.put(m.getLocation(), m);
	    }
	    return modulesDBMap;
	}
	

    private List<EnvConsumptionBean> readPowerConsumption(String txt) throws CPException
    {
      
    	List<EnvConsumptionBean> list = new ArrayList<EnvConsumptionBean>();
        String POWERCONSUMPTION = "SYSTEM WATTAGE";
        String ISM_ID = "ISM";
        String NM_SM_ID = "NM/SM";
        String consumption = null;
        
        // The returned map is not kept, but the query and the refresh still run, and a CPException
        // from them ends the whole consumption parse.
        getModules();
        
        
        // The test uses > 0, so a "SYSTEM WATTAGE" header at index 0 takes the fallback. The
        // fallback searches for "SYSTEM POWER" only after "SYSTEM FAN STATUS", which skips the
        // earlier "SYSTEM POWER SUPPLY STATUS" header; if no match follows, substring(-1) throws
        // and getItem logs the error.
        if(txt.indexOf(POWERCONSUMPTION) > 0)
        {
        	txt = txt.substring(txt.indexOf(POWERCONSUMPTION),txt.length());
        }
        else
        {
        	POWERCONSUMPTION = "SYSTEM POWER";
        	txt = txt.substring(txt.indexOf(POWERCONSUMPTION,txt.indexOf("SYSTEM FAN STATUS")),txt.length());
        }
        
        StringTokenizer strToken = new StringTokenizer(txt,"\n");
        String token = null;
        // Discards the section header line, so only the lines below it are matched.
        strToken.nextToken();
        while(strToken.hasMoreTokens())
        {
            token = strToken.nextToken();
            // The NM/SM test runs before the ISM test, so a line containing both ids is reported
            // once as NM/SM. Example: "NM/SM 1 Power = 25 W" yields the name "NM/SM 1 " with its
            // trailing space, and the value between "= " and the first "W", trimmed to "25".
            if(token.contains(NM_SM_ID) && token.contains("= "))
            {
                consumption = token.substring(token.indexOf("= ")+1,token.indexOf("W"));
                String name = token.substring(token.indexOf(NM_SM_ID), token.indexOf("Power"));
                
                EnvConsumptionBean powerconsumption = new EnvConsumptionBean();
                powerconsumption.setName(name);

                powerconsumption.setConsumption(consumption.trim());
                list.add(powerconsumption);
            }
            else if(token.contains(ISM_ID) && token.contains("= "))
            {
                
                consumption = token.substring(token.indexOf("= ")+1,token.indexOf("W"));
                String name = token.substring(token.indexOf(ISM_ID), token.indexOf("Power"));
                EnvConsumptionBean powerconsumption = new EnvConsumptionBean();
                powerconsumption.setName(name);
                powerconsumption.setConsumption(consumption.trim());
                list.add(powerconsumption);
            }
            else if(token.contains("Motherboard") && token.contains("= "))
            {
            		// Motherboard lines get a fixed name; the value is taken the same way, between
            		// "= " and the first "W".
            		consumption = token.substring(token.indexOf("= ")+1,token.indexOf("W"));
            		
            		EnvConsumptionBean ecBean = new EnvConsumptionBean();
            		ecBean.setConsumption(consumption.trim());
            		ecBean.setName("Motherboard");
            		list.add(ecBean);
            }
            else if(token.contains("System Power consumption") && token.contains(": "))
            {
            	// The system total uses ": " as its separator, so "System Power consumption: 80 W"
            	// gives "80".
            	consumption = token.substring(token.indexOf(": ")+1,token.indexOf("W"));
        		
        		EnvConsumptionBean ecBean = new EnvConsumptionBean();
        		ecBean.setConsumption(consumption.trim());
        		ecBean.setName("System");
        		list.add(ecBean);
            }
        }
        return list;
    }
	
	 /**
	  * Repeats while a case-insensitive " temperature:" remains. The sensor name is the text from
	  * the previous newline up to that match, so a match on the first line with no newline before
	  * it walks below index 0 and throws.
	  */
	 private List<EnvTemperatureBean> parseTemperature(String txt){
		 List<EnvTemperatureBean> list = new ArrayList<EnvTemperatureBean>();
		 
		 int endNameIndex;
		 int beginIndex;
		 int endIndex;
		 String name;
		 String status;
		 String temp;
		 String overTemp;
		 
		 String overTemp2;
		 String prefix;
		 String id;
		 String endMarker;
		 String endMarker2 ;
		 String suffix;
		 
		 EnvTemperatureBean tBean;
		 
			 while(txt.toLowerCase().indexOf(" temperature:") != -1)
			 {
				 endNameIndex = txt.toLowerCase().indexOf(" temperature:");
				 beginIndex = endNameIndex;
				 while(txt.charAt(beginIndex) != '\n')
				 {
					 beginIndex--;
				 }
				 
				 name = txt.substring(beginIndex + 1, endNameIndex);
				 
				 prefix = name + " temperature: ";
				 
				 suffix = " Celsius";
				 if(txt.toLowerCase().indexOf(prefix.toLowerCase()) != -1)
				 {
					 beginIndex = txt.toLowerCase().indexOf(prefix.toLowerCase()) + prefix.length();
				 }
				// Example: "Intake temperature: 30 Celsius, OK\r\n" gives a temp of "30". The +2
				// skips the ", " after " Celsius", and endIndex - 1 drops the '\r', which leaves a
				// status of "OK".
				endIndex = txt.indexOf(suffix, beginIndex);
				temp = txt.substring(beginIndex, endIndex);
				beginIndex = endIndex + suffix.length() + 2;
				endIndex = txt.indexOf('\n', beginIndex);
				status = txt.substring(beginIndex, endIndex -1);
			
				tBean = new EnvTemperatureBean();
				tBean.setName(name);
				tBean.setStatus(status);
				tBean.setTemp(temp);
				// Cuts the text just past the current " temperature:" so the next pass finds the
				// next sensor. The alarm lookups below then search only the remaining text.
				int nextLinePosition = txt.toLowerCase().indexOf(" temperature:".toLowerCase(), 0);
				txt = txt.substring(nextLinePosition + " temperature:".length());
				overTemp = null;
				overTemp2 = null;
				// Example: "Intake Over Temperature Alarm = 60C\r\n" gives "60". If no "C\r\n"
				// follows, the bare "C\n" ending is tried.
				id = name + " Over Temperature Alarm = ";
				endMarker = "C\r\n";
				endMarker2 = "C\n";
				beginIndex = txt.toLowerCase().indexOf(id.toLowerCase(), 0);
			
				
				
				endIndex = txt.indexOf(endMarker, beginIndex);
				if(endIndex == -1)
				{
					endIndex = txt.indexOf(endMarker2, beginIndex);
				}
				if(beginIndex != -1 && endIndex != -1)
					overTemp = txt.substring(beginIndex + id.length(), endIndex);
				// The plain " Temperature Alarm = " form is tried only when no over-temperature
				// value was found, and it accepts only the "C\r\n" ending.
				if(overTemp == null)
				{
					id = name + " Temperature Alarm = ";
					beginIndex = txt.toLowerCase().indexOf(id.toLowerCase(), 0);
					endIndex = txt.indexOf(endMarker, beginIndex);
					if(beginIndex != -1 && endIndex != -1)
					overTemp = txt.substring(beginIndex + id.length(), endIndex);
				}
				// Unlike the searches above, the critical alarm lookup is case-sensitive; its
				// value becomes the second limit.
				id = name + " Critical Temperature Alarm = ";
				
				beginIndex = txt.indexOf(id, 0);
				endIndex = txt.indexOf(endMarker, beginIndex);
				if(beginIndex != -1 && endIndex != -1)
				overTemp2 = txt.substring(beginIndex + id.length(), endIndex);
				tBean.setLimit(overTemp);
				tBean.setLimit2(overTemp2);
				list.add(tBean);
			 }
		 
		 
		return list;
	 }
	
	@SuppressWarnings("unused")
    private List<EnvPowerSupplyBean> parsePowerSupply(String txt){
		 List<EnvPowerSupplyBean> list = new ArrayList<EnvPowerSupplyBean>();
		 String POW_ID = "SYSTEM POWER SUPPLY STATUS";
	     String FAN_ID = "SYSTEM FAN STATUS";
	     String INTERNAL_POWSUPPLY_1 = "Internal Power Supply 1 ";
	     String INTERNAL_POWSUPPLY_2 = "Internal Power Supply 2 ";
	     String INTERNAL_POWERSUPPLY = "Internal Power Supply";
	     String POWER_SUPPLY = "Power Supply";
	     String TYPE = "Type:";
	     String token = null;
	     String type = null;
	     int typeIndex = -1;
	     List<String> attribs1 = new ArrayList<String>(2);
	     List<String> attribs2 = new ArrayList<String>(2);
	     List<String> attribs3 = new ArrayList<String>(2);
	     List<String> attribs4 = new ArrayList<String>(2);
	     
	     txt  =	txt.substring(txt.indexOf(POW_ID)+POW_ID.length(),txt.indexOf(FAN_ID));
	     StringTokenizer strToken = new StringTokenizer(txt,"\n");
	     EnvPowerSupplyBean envBean = null;
	     EnvPowerSupplyBean envBean2 = null;
	     
	      EnvPowerSupplyBean envBeans[] = new EnvPowerSupplyBean[4];
   		  for(int i=0;i<envBeans.length;i++)
   		  {
   		  	envBeans[i] = null;
   		  }
   		  

	     while(strToken.hasMoreTokens())
	     {
	    	 type = null;
	    	 token = strToken.nextToken();
	    	
	    	 // "Internal Power Supply 1 " and "... 2 " are tested before the generic "Internal
	    	 // Power Supply", because the generic text also appears in those lines. Lines that
	    	 // match none of the four patterns are ignored.
	    	 if(token.contains(INTERNAL_POWSUPPLY_1))
	    	 {
        		if(envBeans[0]==null)
        		{
        			envBeans[0] = new EnvPowerSupplyBean();
        			envBeans[0].setName(INTERNAL_POWSUPPLY_1);
        		}	    		
        		

        		// A "Type:" line sets the type from the rest of the line, for example "Internal
        		// Power Supply 1 Type: AC" gives "AC". Any other line adds the trimmed text after
        		// the prefix to that slot's attribute list.
        		typeIndex = token.indexOf(TYPE);
        		if(typeIndex != -1)
        		{
        		  	type = token.substring(typeIndex+TYPE.length());
        		  	envBeans[0].setType(type.trim());
    		  	  	
        		}
        		else
        		{
        			attribs1.add(token.substring(token.indexOf(INTERNAL_POWSUPPLY_1)+INTERNAL_POWSUPPLY_1.length()).trim());
            
        			envBeans[0].setAttribute(attribs1);
        		}


    		 
	     	 }
	    	 else if(token.contains(INTERNAL_POWSUPPLY_2))
	    	 {
	   			if(envBeans[1]==null)
	    		{
	    			envBeans[1] = new EnvPowerSupplyBean();
	    			envBeans[1].setName(INTERNAL_POWSUPPLY_2);
	    		}
	    		

	    		typeIndex = token.indexOf(TYPE);
	    		if(typeIndex != -1)
	    		{
                type = token.substring(typeIndex + TYPE.length());
                
                envBeans[1].setType(type.trim());
            }
    	    	else
    	    	{
    	    		attribs2.add(token.substring(token.indexOf(INTERNAL_POWSUPPLY_2)+INTERNAL_POWSUPPLY_2.length()).trim());
    	    		
        			envBeans[1].setAttribute(attribs2);
    	    	}
	    		

	    		
	    	 }
	    	 else if(token.contains(INTERNAL_POWERSUPPLY))
	    	 {
	    		if(envBeans[2]==null)
	    		{
	    			envBeans[2] = new EnvPowerSupplyBean();
	    			envBeans[2].setName(INTERNAL_POWERSUPPLY);
	    		}
		    	typeIndex = token.indexOf(TYPE);
	    		if(typeIndex != -1)
	    		{
	    		
	    			type = token.substring(typeIndex+TYPE.length());
	    		  	envBeans[2].setType(type.trim());
		  	  	
                
            }
	    	else
	    	{
	    		attribs3.add(token.substring(token.indexOf(INTERNAL_POWERSUPPLY)+INTERNAL_POWERSUPPLY.length()).trim());
    
	    		envBeans[2].setAttribute(attribs3);
	    	}
	    		

	    		
	    	} 
	    	else if(token.trim().startsWith(POWER_SUPPLY))
	    	{
	    		// The last slot catches lines that start with "Power Supply" once leading spaces
	    		// are removed.
	    		if(envBeans[3]==null)
	    		{
	    			envBeans[3] = new EnvPowerSupplyBean();
	    			envBeans[3].setName(POWER_SUPPLY);
	    		}
	    		

	    		typeIndex = token.indexOf(TYPE);
	    		if(typeIndex != -1)
	    		{
	    			type = token.substring(typeIndex+TYPE.length());
	    		  	envBeans[3].setType(type.trim());
		  	  	
                
            }
	    	else
	    	{
	    		attribs4.add(token.substring(token.indexOf(POWER_SUPPLY)+POWER_SUPPLY.length()).trim());
    
	    		envBeans[3].setAttribute(attribs4);
	    	}
	    		
	    		
	    		
	    	}
	     }
    	// Slots never created stay null and are left out, so the list holds between zero and four
    	// beans.
    	for(EnvPowerSupplyBean bean:envBeans)
    	{
    		if(bean!=null)
    			list.add(bean);

    	}

	     return list;
	 }
	 
	/**
	 * Uses the text between the fan and temperature headers when the fan header exists, and
	 * otherwise the whole text. The first line is skipped, and each following line is treated as
	 * fan number i in turn.
	 */
	private List<EnvFanBean> parseFan(String txt){
		 List<EnvFanBean> list = new ArrayList<EnvFanBean>();
		 String name = null;
		 String status = null;
		 String level = null;
		 String setting = null;
		 int beginIndex;
		 int endIndex;
		 int backwalker;
		 String id;
		 String nextToken;
		 String trimmedTxt = txt;
		 int i = 0;
		 
		 String FAN_ID_BGN = "SYSTEM FAN STATUS" ;
		 String FAN_ID_END = "SYSTEM TEMPERATURE STATUS";
		 
		 if(trimmedTxt.indexOf(FAN_ID_BGN) != -1)
			 trimmedTxt = trimmedTxt.substring(trimmedTxt.indexOf(FAN_ID_BGN)+FAN_ID_BGN.length(), trimmedTxt.indexOf(FAN_ID_END));
		StringTokenizer token = new StringTokenizer(trimmedTxt.trim(),"\n");
		token.nextToken();
		 while(token.hasMoreTokens()){
	        	nextToken = token.nextToken();
	        	status = null;
	 	    	level = null;
	 	    	name = null;
	 	    	setting = null;
	 	    	// The counter goes up on every line, so a line without "Fan i " or "System Fan"
	 	    	// still yields a bean named "Fan i" with a null status.
	 	    	i += 1;
	        	id = "Fan " + i + " ";
	        	beginIndex = nextToken.indexOf(id,0);
	        	endIndex = 0;
	        	name = "Fan "+ i ;
	        	// Example: "Fan 1 OK, fan level 50%, low speed setting" gives the status "OK" up
	        	// to the first comma, then the level "50%", then the setting "low " between the
	        	// preceding ", " and "speed setting".
	        	if(beginIndex!=-1)
	        	{
	        		endIndex = nextToken.indexOf(",", beginIndex + id.length());
		            status = nextToken.substring(beginIndex+ id.length(),endIndex);
	        	}
	        	else if((beginIndex = nextToken.indexOf("System Fan",0)) != -1)
	        	{
	        		name = "Fan";
	        		endIndex = nextToken.indexOf(",", beginIndex + "System Fan".length());
		            status = nextToken.substring(beginIndex+ "System Fan".length(),endIndex);
	        	}
	            
	            id = "fan level ";
	            // If neither fan id matched, beginIndex is -1, which indexOf treats as 0, so the
	            // level and setting are then searched from the start of the line.
	            beginIndex = nextToken.indexOf(id,beginIndex);
	            if(beginIndex!=-1)
	            {
	            	endIndex = nextToken.indexOf(",",beginIndex + id.length());
		            level = nextToken.substring(beginIndex+id.length(),endIndex);
	            }
	            
	            id = "speed setting";
	            beginIndex = nextToken.indexOf(id,beginIndex);
	            if(beginIndex!=-1)
	            {
	  	           backwalker = beginIndex;
		            while(nextToken.charAt(backwalker) != ',')
		            {
		            	backwalker--;
		            }setting = nextToken.substring(backwalker + ", ".length(),beginIndex);
		            }
	            EnvFanBean fBean = new EnvFanBean();
	            fBean.setLevel(level);
	            fBean.setName(name);
	            fBean.setSetting(setting);
	            fBean.setStatus(status);
	            
	            list.add(fBean);
	     }
	        return list;
	}
	
}
