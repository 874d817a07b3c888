/*
 * Maps night service daily schedule records of the current device to UI beans that show times on a
 * 12-hour clock with separate am/pm fields. It also writes bean edits back as 24-hour "hour:mins"
 * strings. getAllItems splits each stored stop and start time into a TimeBean through
 * getHourMinsAndAmPm, falling back to defaults for blank values. createItem and updateItem parse
 * the bean's "h:m" text and rebuild the stored form with getHourMinsString. Each write wraps one
 * record per item in a Command that is persisted, or previewed when reached through
 * preview(CommandBean[]); single-item create, update and delete failures are logged and rethrown
 * as CPException.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.NightServiceDailySchedule;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.NightServiceDailyBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NightServiceDailyService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

	/**
	 * getAllItems and getItem compare isDeleted against this value to leave out deleted rows.
	 */
	private static final int TRUE = 1;
	
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.NightServiceDailyService");

	AbstractCommand cmd = null;
	/**
	 * Replaced by createItem, deleteItem and deleteItems with the array they send; updateItem
	 * builds its own local array instead.
	 */
	AbstractCommand[] commands = null;

	public NightServiceDailyService() {

	}

    public Object createItem(Object itm) throws Exception {
    	return createItem(itm, false);
    }

    /**
     * Collects one DELETE command per bean whose OID resolves to a record and sends them as one
     * batch. Null or empty input returns null; if nothing resolves, the list is returned without
     * sending anything. Unlike deleteItem, exceptions here are not caught or wrapped.
     */
    private Object deleteItems(List itemList, boolean isPreview) throws Exception {
    	if (itemList == null) {
    		return null;
    	}

    	cpLogger.debug("inside deleteItems.");
    	if (!itemList.isEmpty()) {
    		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
    		List<Command> cmdList = new ArrayList<Command>();
    		Iterator itemIter = itemList.iterator();
    		while (itemIter.hasNext()) {
    			NightServiceDailyBean uiBean = (NightServiceDailyBean) itemIter.next();
    			if (uiBean != null) {
    				NightServiceDailySchedule nsd = (NightServiceDailySchedule)sInterface.findByIDandType(uiBean.getOid(),NightServiceDailySchedule.class.getName());
    				if (nsd != null) {
    					Command cmdNsd = new Command();
    					cmdNsd.setManagedResource(nsd);
    					cmdNsd.setOperationType(Command.OPERATION_TYPE.DELETE);
    					cmdList.add(cmdNsd);
    				}
    			}
    		}
    		if (cmdList.isEmpty()) {
    			return itemList;
    		}
    		commands = cmdList.toArray(new Command[cmdList.size()]);
    		if (isPreview) {
    			return sInterface.preview(commands);
    		}
    		sInterface.persist(commands);
    		return itemList;
    	}
    	return null;
    }

    /**
     * False only for a null bean; an OID that matches no record still counts as success.
     */
    public boolean deleteItem(Object itm) throws Exception {

    	if (null == deleteItem(itm, false)) {
            return false;
        }
        return true;
    }

    /**
     * Lookup, persist and preview errors, and a ClassCastException for a non-bean argument, are
     * logged and rethrown as CPException with an empty message and the cause attached.
     */
    private Object deleteItem(Object itm, boolean isPreview) throws Exception {
    	NightServiceDailyBean nsdBean = null;
        try
        {
        	nsdBean = (NightServiceDailyBean)itm;
	        if(nsdBean == null){
	        	return nsdBean;
	        }

		    NightServiceDailySchedule nsd = null;
		    ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

		    nsd = (NightServiceDailySchedule)sInterface.findByIDandType(nsdBean.getOid(),NightServiceDailySchedule.class.getName());
		    if(nsd == null) {
		    	return nsdBean;
		    }

		    Command cmdNsd = new Command();
		    cmdNsd.setManagedResource(nsd);
		    cmdNsd.setOperationType(Command.OPERATION_TYPE.DELETE);
		    commands = new Command[1];
		    commands[0] = cmdNsd;

		    if (!isPreview) {
            	sInterface.persist(commands);
            	return nsdBean;
            }

		    return sInterface.preview(commands);
        }
        catch (Exception any)
        {
        	cpLogger.error("Error deleting NightServiceDailySchedule:" +any.toString());
	        any.printStackTrace();
	        throw new CPException("", any);
        }
    }

	/**
	 * False for a null or empty list, true otherwise, even when no bean matched a stored record.
	 */
	public boolean deleteItems(List itemList) throws Exception {
		 if (null == deleteItems(itemList, false)) {
	            return false;
	        }
	        return true;
	}

    /**
     * Stored stop time fills the bean's stopTime and beforeAmPm, and stored start time fills
     * startTime and afterAmPm, each converted to 12-hour form; an empty list is returned when the
     * query finds nothing.
     */
    public List getAllItems(List args) throws Exception {
    	//Return a list. Each item is an NightServiceDailyBean.
    	List<NightServiceDailyBean> plist = new ArrayList<NightServiceDailyBean>();
    	CPNetworkEntity dev = (CPNetworkEntity)UIUtils.getDevice();
        
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        List tmpList = sInterface.Query("from "+NightServiceDailySchedule.class.getName()+" where isDeleted!="+TRUE+" and device = "+dev.getOID());
        NightServiceDailySchedule nsd = null;
        NightServiceDailyBean bean =null;
        //tmpList contains a list of NightServiceDailySchedule objects 
        if(tmpList != null){
		        for (int x = 0; x < tmpList.size(); x++) {
		        	nsd = (NightServiceDailySchedule)tmpList.get(x);
		        	
		        	if(nsd != null){
		        		TimeBean beforeTime = new TimeBean();
                        bean = new NightServiceDailyBean();
                        
                        // Minutes are joined as an int, so leading zeros are lost. Example: stored
                        // stop "23:05" becomes stopTime "11:5" with beforeAmPm "pm". A blank
                        // stored start falls back to "12:00" and shows as "12:0" pm.
                        getHourMinsAndAmPm(beforeTime, nsd.getStopTime(), DEFAULT_BEFORE_TIME);
                        bean.setStopTime(beforeTime.hour+":"+beforeTime.mins);
                        bean.setBeforeAmPm(beforeTime.ampm);
                        
                        TimeBean afterTime = new TimeBean();
                        getHourMinsAndAmPm(afterTime, nsd.getStartTime(), DEFAULT_AFTER_TIME);
                        bean.setStartTime(afterTime.hour+":"+afterTime.mins);
                        bean.setAfterAmPm(afterTime.ampm);
		        		             
		        		bean.oid = nsd.getOID();
		        		plist.add(bean);
		        	}
		        }
        }
        
       return plist;
    }

    /**
     * Returns true whenever no exception is thrown, because the private updateItem returns true on
     * every non-preview path.
     */
    public boolean updateItem(Object itm) throws Exception{
        if (null == updateItem(itm, false)) {
            return false;
        }
        return true;
    }

	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		//Not Implemented.
		return false;
	}

    /**
     * Both bean times must be "h:m" text with integer parts; a null time, a missing colon or a
     * non-number ends in CPException. Example: startTime "9:05" with afterAmPm "pm" is stored as
     * "21:5". The new record is bound to the current device with night service type 1.
     */
    private Object createItem(Object itm, boolean isPreview) throws CPException {
    	NightServiceDailyBean nsdBean = null;
        try
        {
        	nsdBean = (NightServiceDailyBean)itm;
	        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
	        CPNetworkEntity[] devices = new CPNetworkEntity[1];
	        devices[0] = UIUtils.getDevice();

	        // This CPException is caught by the catch below, so callers receive it wrapped inside
	        // a second CPException.
	        if(nsdBean.getStartTime() == null || nsdBean.getStopTime() == null){
		        	  throw new CPException("Error creating NightServiceDailySchedule....");
		    }
		        
	        NightServiceDailySchedule nsd = new NightServiceDailySchedule();
	        nsd.setDevice(devices[0]);
	        nsd.setNightServiceType(1);
	        String[] strtTime = nsdBean.getStartTime().split(":");
	    	int startTimeHour = Integer.parseInt(strtTime[0]);
	    	int startTimeMin = Integer.parseInt(strtTime[1]);
	    	String[] stpTime = nsdBean.getStopTime().split(":");
	    	int stopTimeHour = Integer.parseInt(stpTime[0]);
	    	int StopTimeMin = Integer.parseInt(stpTime[1]);
	    	nsd.setStartTime(getHourMinsString(startTimeHour, startTimeMin, nsdBean.getAfterAmPm()));
	    	nsd.setStopTime(getHourMinsString(stopTimeHour, StopTimeMin, nsdBean.getBeforeAmPm()));
	    	Command cmdNsd = new Command();
	        cmdNsd.setManagedResource(nsd);
	        cmdNsd.setOperationType(Command.OPERATION_TYPE.CREATE);
	        commands = new Command[1];
	        commands[0] = cmdNsd;
	
	        if (!isPreview) {
	            sIface.persist(commands);
	        } else {
	        	return sIface.preview(commands);
	        }
        }
        catch (Exception any)
        {
        	cpLogger.error("Error creating NightServiceDailySchedule:"+ any.toString());
	        any.printStackTrace();
	        throw new CPException("", any);
        }
        return nsdBean;
    }

    /**
     * Unlike createItem, null times are not checked first; split then throws, and the catch turns
     * that into CPException. Returns true after persisting and also when the bean is null or no
     * record matches its OID.
     */
    private Object updateItem(Object itm, boolean isPreview)
                                  throws CPException{
        cpLogger.debug("NightServiceDailyScheduleService: into updateItems");
        NightServiceDailyBean bean = null;

        try {
	        bean = (NightServiceDailyBean) itm;
	        if (bean != null) {
	        	NightServiceDailySchedule nsd = null;
	            ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
	
	            nsd = (NightServiceDailySchedule) sInterface.findByIDandType(bean.getOid(),
	                                                                                   NightServiceDailySchedule.class.getName());
	            
	            if (nsd != null) {
	            
	            	String[] strtTime = bean.getStartTime().split(":");
			        int startTimeHour = Integer.parseInt(strtTime[0]);
			    	int startTimeMin = Integer.parseInt(strtTime[1]);
			    	String[] stpTime = bean.getStopTime().split(":");
			    	int stopTimeHour = Integer.parseInt(stpTime[0]);
			    	int StopTimeMin = Integer.parseInt(stpTime[1]);
			        nsd.setStartTime(getHourMinsString(startTimeHour, startTimeMin, bean.getAfterAmPm()));
			    	nsd.setStopTime(getHourMinsString(stopTimeHour, StopTimeMin, bean.getBeforeAmPm()));
	
	                Command cmd = new Command();
	                cmd.setManagedResource(nsd);
	                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
	                Command[] commands = new Command[1];
	                commands[0] = cmd;
	
	                if (!isPreview) {
	                    sInterface.persist(commands);
	                } else {
	                	return sInterface.preview(commands);
	                }
	                
	            }
	        }
        }
        catch (Exception any)
        {
        	cpLogger.error("Error updating DailySchedule for NightService:" +any.toString());
	        any.printStackTrace();
	        throw new CPException("", any);
        }
        cpLogger.debug("NightServiceDailyService: exit updateItems");
        return true;
    }

    /**
     * Unlike getAllItems, the stored 24-hour strings are copied onto the bean unchanged, and the
     * am/pm fields are not set. A missing "oid" key throws NullPointerException, and -1 returns
     * null.
     */
    public Object getItem(Map id) throws Exception {

    	cpLogger.debug("NightServiceDailyService: into getItem");
    	List<NightServiceDailyBean> plist = new ArrayList<NightServiceDailyBean>();

        CPNetworkEntity dev = (CPNetworkEntity)UIUtils.getDevice();
        
        if(id == null)
            return null;

        Integer oid = (Integer)id.get("oid");
        if(oid.intValue() == -1)
            return null;
        
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

        List tmpList = sInterface.Query("from "+NightServiceDailySchedule.class.getName()+" where isDeleted!="+TRUE+
                                 " and device = "+dev.getOID()+
                                  " and oid="+oid);

        NightServiceDailySchedule nsd = null;
        NightServiceDailyBean bean =null;
        //tmpList contains a list of NightServiceDailySchedule objects 
        if(tmpList != null){
		        for (int x = 0; x < tmpList.size(); x++) {
		        	nsd = (NightServiceDailySchedule)tmpList.get(x);
		        	if(nsd != null){
		        		bean = new NightServiceDailyBean();
		        		bean.setStartTime(nsd.getStartTime());
		        		bean.setStopTime(nsd.getStopTime());
		        		bean.oid = nsd.getOID();
		        		plist.add(bean);
		        	}
		        }
        }
        
        cpLogger.debug("NightServiceDailyService: exit getItem");
        return (!plist.isEmpty()?plist.get(0):null);
    }
 
    /**
     * Converts a 12-hour time with its am/pm marker
     * into a 24-hour "hour:mins" string.
     * @param hourGiven
     * @param minsGiven
     * @param ampm
     * @return
     */
    private String getHourMinsString(int hourGiven, int minsGiven, String ampm){
    	int hour = hourGiven;
    	int mins = minsGiven; 
    	// Examples: 12 pm stays 12, 12 am becomes 0, 7 pm becomes 19. Any marker other than
    	// exactly "pm" or "am" leaves the hour as given, and a null marker throws
    	// NullPointerException. Minutes are not padded, so 5 is written as "5".
    	if(ampm.equals("pm")){
    		if(hour < HOUR_TWELVE){
    			hour += HOUR_TWELVE;
    		}
    	}else if(ampm.equals("am")){
    		if(hour == HOUR_TWELVE){
    			hour = 0;
    		}
    	}
		return hour+":"+mins;
    }
    
    /**
     * Sets the hour, min and ampm of the given 24-hour time string
     * on the time bean; if it is null or blank, the default time is used.
     * @param timeBean
     * @param timeString
     * @param defaultTime
     */
    private void getHourMinsAndAmPm(TimeBean timeBean, String timeString, String defaultTime){
    	String timeStr = timeString;
    	if(timeStr == null || timeStr.trim().length() == 0){
    		timeStr = defaultTime;
    	}
    	
    	// Splits at the first colon, and a string without one makes substring throw. Examples:
    	// "00:15" gives 12, 15, am; "12:45" gives 12, 45, pm; "13:00" gives 1, 0, pm; "9:30" gives
    	// 9, 30, am.
    	String hour = timeStr.substring(0, timeStr.indexOf(":"));
        String mins = timeStr.substring(timeStr.indexOf(":")+1);
                    
        timeBean.hour = Integer.parseInt(hour);
        timeBean.mins = Integer.parseInt(mins);
        
        if(timeBean.hour == 0){
        	timeBean.hour = HOUR_TWELVE;
        	timeBean.ampm = "am";
        }else if(timeBean.hour > HOUR_TWELVE){
        	timeBean.hour -= HOUR_TWELVE;
        	timeBean.ampm = "pm";
        }else if(timeBean.hour == HOUR_TWELVE){
        	timeBean.ampm = "pm";
        }else{
        	timeBean.ampm = "am";
        }
    }

    /**
     * Mutable holder that getHourMinsAndAmPm fills in place, so a single call can hand back hour,
     * minutes and marker; stored hours 0 to 23 end up as 1 to 12.
     */
    private class TimeBean{
    	int hour = 0;
    	int mins = 0;
    	String ampm = null;
    }
    
    public static final int HOUR_TWELVE = 12;
    public static final int MINUTES_IN_HOUR = 60;
    /**
     * Defaults that getAllItems uses for a blank stored stop time and start time; traced through
     * getHourMinsAndAmPm they show as 11:59 am and 12:0 pm.
     */
    public static final String DEFAULT_BEFORE_TIME = "11:59";
    public static final String DEFAULT_AFTER_TIME = "12:00";
    
    /**
     * Same dispatch as the code service: several commands preview only their opType 3 beans as one
     * delete batch, while a single command maps opType 1, 2 and 3 to create, update and delete in
     * preview mode; anything else returns null.
     */
    public Object preview(CommandBean[] commands) throws Exception {
        if (null != commands) {
	        if (commands.length > 1) {
	            List objects = new ArrayList();
	            for (CommandBean command : commands) {
	                if (null != command) {
	                    int opType = command.getOperationType();
	                    if (opType == 3) {
	                        objects.add(command.getBeanObj());
	                    }
	                }
	            }
	
	            if (!objects.isEmpty()) {
	                return this.deleteItems(objects, true);
	            }
	        } else if (commands.length == 1) {
	            for (CommandBean command : commands) {
	                if (null != command && null != command.getBeanObj()) {
	                    int opType = command.getOperationType();
	                    if (opType == 1) {
	                        return this.createItem(command.getBeanObj(), true);
	                    } else if (opType == 2) {
	                        return this.updateItem(command.getBeanObj(), true);
	                    } else if (opType == 3) {
	                        return this.deleteItem(command.getBeanObj(), true);
	                    }
	                }
	            }
	        }
        }
        return null;
    }
}
