/*
 * Converts night-service weekly schedule records between the engine's NightServiceWeeklySchedule
 * objects and WeeklyScheduleUIBean form beans, and sends the resulting commands to
 * ServiceAccessInterface. On reads, it queries the current device's records that are not marked
 * deleted and turns each one into a bean. Along the way, 24-hour "HH:MM" times become a 12-hour
 * value with an am/pm flag, and day numbers 1–7 become day names. On writes, each bean in the
 * outer bean's weekly list becomes one CREATE command if its oid is below 1, or one UPDATE command
 * otherwise, and the command array is sent in one call. preview routes a single CommandBean to the
 * private create, update or delete variants with isPreview set, so their preview result is
 * returned and nothing is persisted.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.NightServiceWeeklySchedule;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.WeeklyScheduleUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NightServiceWeeklyScheduleService implements UIServiceInterface, UIPreviewServiceInterface {
   /**
    * Concatenated into the HQL as "isDeleted!=1", so rows whose isDeleted is 1 are left out of
    * getAllItems and getItem.
    */
   private static final int TRUE = 1;
   private static final CPLogger cpLogger = new CPLogger(NightServiceWeeklyScheduleService.class.getName());
   /**
    * A day number is the array index plus one, so 1 is "monday" and 7 is "sunday". getDayOfWeekStr
    * and getDayOfWeekInt both rely on this order.
    */
   private static final String[] DAY_OF_WEEK = { "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday" };
   public static final int HOUR_TWELVE = 12;
   public static final int MINUTES_IN_HOUR = 60;
   /**
    * Used in place of a blank stop time and shown as hour 7, "am"; DEFAULT_AFTER_TIME stands in
    * for a blank start time and shows as hour 7, "pm".
    */
   public static final String DEFAULT_BEFORE_TIME = "07:00";
   public static final String DEFAULT_AFTER_TIME = "19:00";
   
   @Override
   public Object createItem(Object itm) throws CPException {
      return createItem(itm, false);
   }

   /**
    * Only the list from getWeeklySchedules is read; the outer bean's own time and day fields are
    * ignored. A null or empty list sends nothing. Non-preview calls return null.
    */
   private Object createItem(Object itm, boolean isPreview) throws CPException {
      cpLogger.debug("NightServiceWeeklyScheduleService: into createItem");
      WeeklyScheduleUIBean bean = null;
      List<WeeklyScheduleUIBean> nsWeeklyBeanList = null;
      bean = (WeeklyScheduleUIBean)itm;
      
      ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
      nsWeeklyBeanList = (List<WeeklyScheduleUIBean>)bean.getWeeklySchedules();
      
      Command commandNS = null;
      
      if (null != nsWeeklyBeanList && nsWeeklyBeanList.size() > 0) {
         // Commands must be of an array of commands defined at the Model layer
         Command[] commands = new Command[nsWeeklyBeanList.size()]; 
         
         for (int i = 0; i < nsWeeklyBeanList.size(); i++) {
            WeeklyScheduleUIBean tempBean = nsWeeklyBeanList.get(i);
           
            // An oid of 0 or below marks a row that has not been stored yet.
            if (tempBean.oid < 1) {
               commandNS = CreateWeeklySchedule(tempBean);
               commands[i] = commandNS;
            }
            else {
               commandNS = UpdateWeeklySchedule(tempBean);
               commands[i] = commandNS;
            }
         }
         
         // Preview and persist both get the whole array at once, so every day is sent in one call.
         if (isPreview) {
            return sIface.preview(commands);   
         }
         else {
            sIface.persist(commands);
         }
      }
      
      cpLogger.debug("NightServiceWeeklyScheduleService: exit createItem");
      return null;
   }
   
   @Override
   public boolean deleteItem(Object itm) throws Exception {
      // The private variant returns null when the bean is null or no record has its oid. In those
      // cases this reports false, and it reports true after a persist.
      if (null == this.deleteItem(itm, false)) 
         return false;
      
      return true;
   }
   
   private Object deleteItem(Object itm, boolean isPreview) throws Exception {
      cpLogger.debug("NightServiceWeeklyScheduleService: into deleteItem");
      WeeklyScheduleUIBean bean = null;
      
      try {
         bean = (WeeklyScheduleUIBean)itm;
         if(bean !=null) {
            NightServiceWeeklySchedule nightServiceWeeklySchedule = null;
            ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

            // The stored object is fetched by oid because the DELETE command carries the managed
            // resource itself, not just its id.
            nightServiceWeeklySchedule = (NightServiceWeeklySchedule)sInterface.findByIDandType(bean.getOid(), NightServiceWeeklySchedule.class.getName());

            if(nightServiceWeeklySchedule != null) {
               Command cmdPg = new Command();
               cmdPg.setManagedResource(nightServiceWeeklySchedule);
               cmdPg.setOperationType(Command.OPERATION_TYPE.DELETE);
               Command[] commands = new Command[1];
               commands[0] = cmdPg;
               
               if (isPreview) {
                  return sInterface.preview(commands);
               }
               else {
                  sInterface.persist(commands);
                  return true;
               }
            }
         }
     
      } 
      catch(Exception any) {
         // Every exception from the lookup or persist is logged and then rethrown wrapped in a
         // CPException.
         cpLogger.error("Error deleting WeeklySchedule for NightService:" + any.toString() + bean.getDay());
         any.printStackTrace();
         throw new CPException(any.getMessage(),any);
      }

      cpLogger.debug("NightServiceWeeklyScheduleService: exit deleteItem");
      return null;
   }
   
   @Override
   @SuppressWarnings("rawtypes")
   public List getAllItems(List args) throws CPException {
      cpLogger.debug("NightServiceWeeklyScheduleService: into getAllItems");
      List<WeeklyScheduleUIBean> plist = new ArrayList<WeeklyScheduleUIBean>();
      
      CPNetworkEntity dev = UIUtils.getDevice();
      
      // Querys on managed resource types takes in an hql string
      ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
      // Filters on the current device's OID from UIUtils, so schedules of other devices never
      // appear.
      List tmpList = sInterface.Query("from " + NightServiceWeeklySchedule.class.getName() + " where isDeleted!="+ TRUE + " and device = " +
            dev.getOID());
      
      NightServiceWeeklySchedule nightServiceWeeklySchedule = null;
      if (tmpList != null) {
         for (int x=0;x<tmpList.size();x++) {
            nightServiceWeeklySchedule = (NightServiceWeeklySchedule)tmpList.get(x);
            if(nightServiceWeeklySchedule != null) {
               // Create Bean
               WeeklyScheduleUIBean bean = new WeeklyScheduleUIBean(); 
               
               // Assembling the UI Bean
               assembleWeeklyScheduleUIBean(bean, nightServiceWeeklySchedule);
               
               // Add bean to list
               plist.add(bean);
            }
         }
      }
      cpLogger.debug("NightServiceWeeklyScheduleService: exit getAllItems");
      return plist;
   }
   
   /**
    * The record's stop time feeds the bean's "before" fields and its start time feeds the "after"
    * fields. assembleNightServiceWeeklySchedule pairs them the same way when writing back.
    */
   private void assembleWeeklyScheduleUIBean(WeeklyScheduleUIBean bean,
         NightServiceWeeklySchedule nightServiceWeeklySchedule) {
      // Set Day
      bean.setDay(getDayOfWeekStr(nightServiceWeeklySchedule.getDay()));
      // Set Before time
      
      TimeBean beforeTime = new TimeBean();
      getHourMinsAndAmPm(beforeTime, nightServiceWeeklySchedule.getStopTime(), DEFAULT_BEFORE_TIME);
     
      // hour and mins are ints, so leading zeros are lost. For example, "19:05" becomes hour 7 and
      // mins 5, giving "7:5".
      bean.setStopTime(beforeTime.hour + ":" + beforeTime.mins);
      bean.setBeforeAmPm(beforeTime.ampm);  
      
      // Set After Time
      TimeBean afterTime = new TimeBean();
      getHourMinsAndAmPm(afterTime, nightServiceWeeklySchedule.getStartTime(), DEFAULT_AFTER_TIME);
      
      bean.setStartTime(afterTime.hour + ":" + afterTime.mins);
      bean.setAfterAmPm(afterTime.ampm);
      
      // Set Whole Day Blocked
      bean.wholeDayBlocked = wholeDayIsBlocked(nightServiceWeeklySchedule);

      // Copying the oid makes a later save of this bean take the UPDATE path rather than CREATE.
      bean.oid = nightServiceWeeklySchedule.getOID();
      
   }

   /**
    * Private local class. Structure for parsing hours and minutes out of a time string
    */
   private class TimeBean {
      /**
       * Filled by getHourMinsAndAmPm: hour is 1–12 on the 12-hour clock and ampm is "am" or "pm".
       */
      int hour = 0;
      int mins = 0;
      String ampm = null;
   }
   
   /** 
    * Takes a TimeBean, time string ("HH:MM"), and default time string ("HH:MM")
    * If the timeStr is null or blank, the default time is used
    * @param tb The time bean to be filled
    * @param timeStr The time string to parse
    * @param defTime The time to use if the time string is null or blank
    */
   private void getHourMinsAndAmPm(TimeBean tb, String timeStr, String defTime) {
      
      // Checking input string
      if (timeStr == null || timeStr.trim().length() == 0)
         timeStr = defTime;
      
      // Retrieving min and hour
      String hour = timeStr.substring(0, timeStr.indexOf(":"));
      // Expects exactly one colon; minutes are everything after it. The default string is
      // substituted first so a blank input still parses.
      String mins = timeStr.substring(timeStr.indexOf(":") +1);
      
      // Making the strings into ints
      tb.hour = Integer.parseInt(hour);
      tb.mins = Integer.parseInt(mins);
      
      // Hour 0 maps to 12 am, 1–11 stay am, 12 stays 12 pm, and 13–23 drop by 12 to become pm. For
      // example, "00:30" gives 12, 30, "am".
      if(tb.hour == 0){
    	  //Midnight, so set the time to 12am
    	  tb.hour = 12;
    	  tb.ampm = "am";
      }
      else if(tb.hour > 12){
    	  //Hour is > 12 - so subtract 12 from the hour to display correctly in the UI
    	  tb.hour = tb.hour-12;
    	  tb.ampm = "pm";
      }          
      
      else if(tb.hour == 12){
    	  //Hour is = 12 - 12 pm
    	  tb.ampm = "pm";
      }
      
        else{
    	  //Hour is < 12, so make it am
    	  tb.ampm = "am";
      }
   }
   
   /**
    * Given a weekly schedule, check to see if the whole day is blocked. If the start time is one minute past
    * the stop time, return true.
    */
   private boolean wholeDayIsBlocked(NightServiceWeeklySchedule weeklySchedule) {
      boolean wholeDay = false;
      // A missing stop or start time gives -1 here, so the check below fails and the day is not
      // counted as blocked.
      int beforeMins = getTotalMinutes(weeklySchedule.getStopTime());
      int afterMins = getTotalMinutes(weeklySchedule.getStartTime());
      
      if (beforeMins >= 0 && afterMins >= 0) {
         // Example: stop "08:00" is 480 and start "08:01" is 481; the difference is 1, so the
         // whole day counts as blocked. The difference wraps past midnight, so stop "23:59" and
         // start "00:00" also count.
         if ((afterMins - beforeMins + 24 * MINUTES_IN_HOUR) % (24 * MINUTES_IN_HOUR) == 1)
            wholeDay = true;
      }
      return wholeDay;
   }

   /**
    * Get the total minutes given a time string HH:MM, or -1 if the string is null or blank.
    */
   private int getTotalMinutes(String timeStr) {
      // -1 is the marker for a null or blank string; any parsed time is 0 or more.
      int totalMinutes = -1;
      
      if (timeStr != null && timeStr.trim().length() > 0) {
         // Retrieving min and hour
         String hourStr = timeStr.substring(0, timeStr.indexOf(":"));
         String minsStr = timeStr.substring(timeStr.indexOf(":") +1);
         
         // Get ints from strings
         int hour = Integer.parseInt(hourStr);
         int mins = Integer.parseInt(minsStr);
    
         // For example, "08:30" gives 8 * 60 + 30 = 510.
         totalMinutes = hour * MINUTES_IN_HOUR + mins;
      }
      return totalMinutes;
   }
   
   /**
    * Given hours, minutes, and the am/pm string, return a 24-hour "HH:MM" string that DB can understand
    */
   private String getHourMinsString(int hourGiven, int minsGiven, String ampm) {
      // Inverse of getHourMinsAndAmPm: pm hours below 12 gain 12, and 12 am becomes 0. For
      // example, (7, 5, "pm") gives "19:05" and (12, 0, "am") gives "00:00".
      int hour = hourGiven;
      int mins = minsGiven;
      String hourStr = null;
      String minsStr = null;
      
            
      if(ampm.equals("pm")){
    	  if(hour < 12)
            hour = hour + 12;
    	  
    	  if(hour < 10)
    		  hourStr = "0" + hour;
    	  else
    		  hourStr = String.valueOf(hour);
      }
     
      else if(ampm.equals("am")){
    	  if(hour == 12){
    		 // 12 am should be 0
    		  hour = 0;
    	  }
    	  if(hour<10)
    		   hourStr = "0" + hour ;
    	  else
    		   hourStr = String.valueOf(hour);
    	  
      }
  
      // Pads minutes to two digits, so 5 becomes "05" and the stored string keeps the "HH:MM"
      // shape.
      if (mins < 10)
         minsStr = "0" + mins;
      else 
         minsStr = String.valueOf(mins);
      
      return hourStr + ":" + minsStr;
   }
   
   /**
    * Give a day (1-7) get back a string for that day
    */
   private String getDayOfWeekStr(Integer day) {
      // A number outside 1–7 falls through and returns null.
      switch (day.intValue()) {
         case 1 : return DAY_OF_WEEK[0];
         case 2 : return DAY_OF_WEEK[1];
         case 3 : return DAY_OF_WEEK[2];
         case 4 : return DAY_OF_WEEK[3];
         case 5 : return DAY_OF_WEEK[4];
         case 6 : return DAY_OF_WEEK[5];
         case 7 : return DAY_OF_WEEK[6];
      }
      
      return null;
   }
   
   private void assembleNightServiceWeeklySchedule(WeeklyScheduleUIBean bean, NightServiceWeeklySchedule nightServiceWeeklySchedule) {
         // Bean times come in the unpadded "H:M" form built by assembleWeeklyScheduleUIBean. For
         // example, "7:0" splits into 7 and 0, and the am/pm flag then restores the 24-hour hour.
         String[]  strtTime = bean.getStartTime().split(":");
         int startTimeHour = Integer.parseInt(strtTime[0]);
         int startTimeMin = Integer.parseInt(strtTime[1]);
         
         String[] stpTime = bean.getStopTime().split(":");
         int stopTimeHour = Integer.parseInt(stpTime[0]);
         int StopTimeMin = Integer.parseInt(stpTime[1]);
      
      nightServiceWeeklySchedule.setStartTime(getHourMinsString(startTimeHour, startTimeMin, bean.getAfterAmPm()));
      nightServiceWeeklySchedule.setStopTime(getHourMinsString(stopTimeHour, StopTimeMin, bean.getBeforeAmPm()));
      String day = bean.getDay();
      nightServiceWeeklySchedule.setDay(getDayOfWeekInt(day));
      
      // A new record's oid is left unset here; only a positive bean oid is copied onto the model
      // object.
      if(bean.oid > 0){
         nightServiceWeeklySchedule.setOID(bean.oid);
      }
   }
   
   private Integer getDayOfWeekInt(String dayStr) {
      int day = 0;
      // The loop has no break, and a name that matches nothing leaves day at 0.
      for(int i = 0; i<DAY_OF_WEEK.length; i++){
         if(dayStr.equals(DAY_OF_WEEK[i])){
            day= i+1;
         }
      }
      return new Integer(day);
   }
   
   @Override
   public Object getItem(Map id) throws CPException {
      cpLogger.debug("NightServiceWeeklyScheduleService: into getItem");
      List<WeeklyScheduleUIBean> plist = new ArrayList<WeeklyScheduleUIBean>();
      
      CPNetworkEntity dev = UIUtils.getDevice();
      
       if(id == null)
          return null;
      // The "oid" key holds an Integer; -1 means no record is selected, so nothing is queried.
      Integer oid = (Integer)id.get("oid");
      if (oid.intValue() == -1)
         return null;

      //  Querys on managed resource types takes in an hql string
      ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
      // Adds an oid filter to the same device and not-deleted query used by getAllItems. Only the
      // first matching bean is returned.
      List tmpList = sInterface.Query("from " + NightServiceWeeklySchedule.class.getName() + " where isDeleted!="+ TRUE + " and device = " +
            dev.getOID() + " and oid=" + oid);
      
      NightServiceWeeklySchedule NightServiceWeeklySchedule1 = null;
      if (tmpList != null){
         for (int x=0;x<tmpList.size();x++) {
           NightServiceWeeklySchedule1 = (NightServiceWeeklySchedule)tmpList.get(x);
            if(NightServiceWeeklySchedule1 != null) {
                // Create Bean
               WeeklyScheduleUIBean bean = new WeeklyScheduleUIBean(); 
               
               // Assembling the UI Bean
               assembleWeeklyScheduleUIBean(bean, NightServiceWeeklySchedule1);
               
               // Add bean to list
               plist.add(bean);
            }
         }
      }
      cpLogger.debug("NightServiceWeeklyScheduleService: exit getItem");
      return !plist.isEmpty() ? plist.get(0) : null;
   }

    @Override
    public boolean updateItem(Object itm) throws CPException { 
       // The non-preview path of the private variant returns true whenever it completes, so this
       // returns true unless an exception is thrown.
       if (null == updateItem(itm, false))
          return false;
          
          return true;
    }
    
    /**
     * Follows the same create-or-update split as createItem, except that a null bean is skipped
     * and the non-preview result is always true.
     */
    private Object updateItem(Object itm, boolean isPreview) throws CPException {
       cpLogger.debug("NightServiceWeeklyScheduleService: into updateItems");
       WeeklyScheduleUIBean bean = null;
       List<WeeklyScheduleUIBean> nsWeeklyBeanList = null;
       
       ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
       bean = (WeeklyScheduleUIBean)itm;
       
      if(bean != null) {
         // Get object from bean, populate it
         nsWeeklyBeanList = bean.getWeeklySchedules();
         
         Command commandNS = null;
         
         if (null != nsWeeklyBeanList && nsWeeklyBeanList.size() > 0) {
            Command[] commands = new Command[nsWeeklyBeanList.size()]; 
            
            for (int i = 0; i < nsWeeklyBeanList.size(); i++) {
               WeeklyScheduleUIBean tempBean = nsWeeklyBeanList.get(i);
              
               // As in createItem, an oid below 1 (0 or negative) creates here; any other oid takes the update path.
               if (tempBean.oid < 1) {
                  commandNS = CreateWeeklySchedule(tempBean);
                  commands[i] = commandNS;
               }
               else {
                  commandNS = UpdateWeeklySchedule(tempBean);
                  commands[i] = commandNS;
               }

            }
            if (isPreview) {
               return sInterface.preview(commands);
            }
            else {
               sInterface.persist(commands);
            }   
         }
      }
      
      cpLogger.debug("NightServiceWeeklyScheduleService: exit updateItems");
      return true;
   }

    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
       return false;
    }
    
    /**
     * Sets type 2 and the current device on a fresh object before copying the bean's times, day
     * and oid into it.
     */
    private Command CreateWeeklySchedule(WeeklyScheduleUIBean bean) {
       CPNetworkEntity dev = new CPNetworkEntity();
       dev = UIUtils.getDevice();
       // Instantiate Object
       NightServiceWeeklySchedule nsWeeklySchedule = new NightServiceWeeklySchedule();
       nsWeeklySchedule.setNightServiceType(2);
       nsWeeklySchedule.setDevice(dev);
       
       // Assemble Object
       assembleNightServiceWeeklySchedule(bean, nsWeeklySchedule);
       // Publish to Engine
       Command cmdNs = new Command();
       cmdNs.setManagedResource(nsWeeklySchedule);
       cmdNs.setOperationType(Command.OPERATION_TYPE.CREATE);
       return cmdNs;
    }
    
    /**
     * The stored object is loaded by oid and overwritten with the bean's values. If no record
     * matches, the returned Command has no resource or operation type set.
     */
    private Command UpdateWeeklySchedule(WeeklyScheduleUIBean bean) throws CPException {
       NightServiceWeeklySchedule nightServiceWeeklySchedule = null;
       ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
       Command cmdNs = new Command();
       CPNetworkEntity dev = new CPNetworkEntity();
       dev = UIUtils.getDevice();
       
       nightServiceWeeklySchedule = (NightServiceWeeklySchedule)sInterface.findByIDandType(bean.getOid(), NightServiceWeeklySchedule.class.getName());       
       
       if(nightServiceWeeklySchedule != null) {
          nightServiceWeeklySchedule.setNightServiceType(2);
          nightServiceWeeklySchedule.setDevice(dev);
          // Set fields in object
          assembleNightServiceWeeklySchedule(bean, nightServiceWeeklySchedule);
          
          // Publish to Engine
          cmdNs.setManagedResource(nightServiceWeeklySchedule);
          cmdNs.setOperationType(Command.OPERATION_TYPE.UPDATE);
       }
       return cmdNs;
    }

   /**
    * Acts only when the array has zero or one entry, and returns the result for the first non-null
    * command with a non-null bean. Any other case returns null.
    */
   @Override
   public Object preview(CommandBean [] commands) throws Exception {

      if (null != commands) {
         if (commands.length <= 1) {
            for (CommandBean command : commands) {
               if (null != command && null != command.getBeanObj()) {
                  int opType = command.getOperationType();
                  
                  // 1 = create, 2 = update, 3 = delete
                  if (opType == 1) {
                     return createItem(command.getBeanObj(), true);
                  }               
                  else if (opType == 2) {
                     return updateItem(command.getBeanObj(), true);
                  }
                  else if (opType == 3) {
                     return deleteItem(command.getBeanObj(), true);
                  }
               }
            }
         }
      }
       return null;
   }

}
