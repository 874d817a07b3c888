/*
 * Converts after-hours call-blocking settings between the AfterHours datamodel and its UI beans,
 * in both directions. assembleAfterHoursUIBean builds fresh sub-beans from the model and sets UI
 * limits from the device's CME version. assembleAfterHoursDataModel writes the edited beans back
 * into the model. Blocked patterns and yearly entries are reconciled by building a list of model
 * entries with no matching bean, which are removed, and a list of beans with no matching model
 * entry, which are added; weekly entries are kept as one entry per day and updated in place. Times
 * move between the model's 24-hour hour/minute pairs and the UI's 12-hour hour, minutes and am/pm
 * through getHourMinsAndAmPm and getHourMinsString.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.AfterHours;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarBlockedPattern;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarCallingRestrictions;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarOverride;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarWeeklySchedule;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarYearlySchedule;
import com.cisco.cp.engine.voice.taggen.AfterHoursTagGenerator;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.view.beans.AfterHoursBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursTollbarBlockedPatternBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursTollbarCallingRestrictionsBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursTollbarOverrideBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursTollbarWeeklyScheduleBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursTollbarWeeklyScheduleInfoBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursTollbarYearlyScheduleBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursTollbarYearlyScheduleInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AfterHoursUIAssembler {
    /**
     * hourTwelve is the noon boundary in both time conversions; minutesInHour turns an hour/minute
     * pair into minutes since midnight in wholeDayIsBlocked.
     */
    public static final int hourTwelve = 12;
    public static final int minutesInHour = 60;

    //CME version prefixes
    public static final String CME_VERSION_3 =     "3.";
    /**
     * These are matched with startsWith against the device's CME version string, so "4.0" covers
     * any version that begins with "4.0" and "3." covers any 3.x version.
     */
    public static final String CME_VERSION_4_0 =   "4.0";
    public static final String CME_VERSION_4_1 =   "4.1";

    //Limits for the override clear timeout and the number of blocked prefixes, based on CME version
    public static final int CME_4_0_MIN_CLEAR_TIMEOUT_VAL = 5;
    /**
     * The minimum clear timeout is 5 for versions starting with "3." or "4.0", and 1 for every
     * other version.
     */
    public static final int CME_4_1_MIN_CLEAR_TIMEOUT_VAL = 1;
    /**
     * The blocked-prefix limit is 32 for versions starting with "3.", "4.0" or "4.1", and 100 for
     * every other version.
     */
    public static final int CME_4_1_MAX_NUM_BLOCKED_PREFIX = 32;
    public static final int CME_4_2_MAX_NUM_BLOCKED_PREFIX = 100;
    
    /**
     * Mutable holder for one time split into 12-hour form. getHourMinsAndAmPm fills it and
     * setBeforeAndAfter reads it, with a new instance for each before or after time.
     */
    private class TimeBean
    {
        int hour = 0;
        int mins = 0;
        String ampm = null;
    }

    /**
     * Only used to log a missing CME version or a null weekly bean or model entry during save.
     */
    private static final CPLogger cpLogger = new CPLogger(AfterHoursUIAssembler.class.getName());

    /**
     * Converts AfterHours datamodel object to AfterHoursBean UI object
     * @param ah - datamodel bean containing after hours information
     * @param ahBean - placeholder to populate with information from dataModel
     * @return - the populated <code>AfterHoursBean</code>
     */
    public AfterHoursBean assembleAfterHoursUIBean(AfterHours ah, AfterHoursBean ahBean)
        throws CPException
    {
        // Each sub-bean is replaced by a new instance, so anything already on ahBean's sub-beans
        // is dropped. The version-based limits are set before the pattern data. If the device has
        // no CME version, the CPException is thrown before any data is copied. ah.getDevice() is
        // dereferenced directly, so the model must carry a device.
        ahBean.callingRestrictions = new AfterHoursTollbarCallingRestrictionsBean();
        assembleCallingRestrictionsGUIConstants(ahBean.callingRestrictions, ah.getDevice());
        assembleCallingRestrictionsUIBean(ah.getPatternList(), ahBean.callingRestrictions);
        
        ahBean.tollbarOverride = new AfterHoursTollbarOverrideBean();
        assembleTollbarOverrideGUIConstants(ahBean.tollbarOverride, ah.getDevice());
        // With no phone-login model, the override bean keeps its constructor defaults, and the
        // version-based minimum is still applied.
        if(ah.getPhoneLogin() != null)
        {
            assembleTollbarOverrideUIBean(ah.getPhoneLogin(), ahBean.tollbarOverride);
        }

        ahBean.yearlySchedule = new AfterHoursTollbarYearlyScheduleBean();
        assembleTollbarYearlyScheduleUIBean(ah, ahBean.yearlySchedule);
        
        ahBean.weeklySchedule = new AfterHoursTollbarWeeklyScheduleBean();
        assembleTollbarWeeklyScheduleUIBean(ah, ahBean.weeklySchedule);

        // A null OID leaves whatever oid ahBean already held.
        if(ah.getOID() != null)
        {
            ahBean.setOid(ah.getOID());
        }

        return ahBean;
    }

    /**
     * Converts AfterHoursBean UI object to AfterHours datamodel object
     * @param ahBean - UI bean containing edittable after hours information
     * @param ah - placeholder to populate with after hours model information from UI bean
     * @return - the populated <code>AfterHours</code>
     */
    public AfterHours assembleAfterHoursDataModel(AfterHoursBean ahBean, AfterHours ah)
        throws CPException
    {
        // Each step reads one part of ahBean and writes the matching part of ah. The
        // calling-restriction and override steps attach a new model container when ah has none, so
        // a model that has never been saved can be filled.
        assembleCallingRestrictionsDatamodel(ah, ahBean);
        assembleTollbarOverrideDataModel(ah, ahBean);
        assembleTollbarYearlyScheduleDatamodel(ah, ahBean);
        assembleTollbarWeeklyScheduleDatamodel(ah, ahBean);
        return ah;
    }
    
    public AfterHoursTollbarCallingRestrictionsBean assembleCallingRestrictionsUIBean(AfterHoursTollbarCallingRestrictions dataModel,
                                                                                      AfterHoursTollbarCallingRestrictionsBean uiBean)
    {
        // The list is always built, even when the model or its set is null. The UI therefore
        // receives an empty list rather than null.
        List<AfterHoursTollbarBlockedPatternBean> blockedPatternListUI = new ArrayList<AfterHoursTollbarBlockedPatternBean>();
        if(dataModel != null)
        {
            Set blockedPatternList = dataModel.getBlockedPatternList();
            if(blockedPatternList != null)
            {
                Iterator blockedPatternsIterator = blockedPatternList.iterator();
                while(blockedPatternsIterator.hasNext())
                {
                    //Setting Blocked Pattern values
                    AfterHoursTollbarBlockedPattern blockedPattern = (AfterHoursTollbarBlockedPattern)blockedPatternsIterator.next();
                    AfterHoursTollbarBlockedPatternBean blockedPatternBean = new AfterHoursTollbarBlockedPatternBean();
                    blockedPatternBean.setPatternString(blockedPattern.getPatternString());
                    blockedPatternBean.setTag(blockedPattern.getTag());
                    blockedPatternBean.setAlwaysOn(blockedPattern.isAlwaysOn());
                    
                    //Adding blockedPattern to the blockedPatternListUI
                    blockedPatternListUI.add(blockedPatternBean);
                } 
            }
        }
        
        //Sorting the list before returning
        Collections.sort(blockedPatternListUI);
        
        // The sort uses the bean type's natural ordering, so AfterHoursTollbarBlockedPatternBean
        // must be Comparable; the model set's iteration order is not kept.
        uiBean.setBlockedPatternList(blockedPatternListUI);
        
        return uiBean;
    }

    public void assembleCallingRestrictionsDatamodel(AfterHours ah, AfterHoursBean ahBean)
        throws CPException
    {
        // Creating and attaching the container first gives the following removals and additions a
        // target when the model has no patterns yet.
        AfterHoursTollbarCallingRestrictions callingRestrictions = ah.getPatternList();
        if(callingRestrictions == null)
        {
            callingRestrictions = new AfterHoursTollbarCallingRestrictions();
            ah.associatePatternList(callingRestrictions);
        }
        
        List patternListBeanTable = ahBean.getCallingRestrictions().getBlockedPatternList();
        Set patternListModelTable = callingRestrictions.getBlockedPatternList();

        // Both lists are computed from the same unchanged model set before either is applied, and
        // the loops run over these copies rather than over the set. The set is therefore never
        // changed while it is being iterated. For example, with model {("9*", tag 1)} and beans
        // [("9*", 1), ("0*", 0)], nothing is removed and ("0*", 0) is added. Editing the bean to
        // ("8*", 1) removes the old entry and adds a new one.
        List dissociateList = getPatternListDissociateList(patternListBeanTable, patternListModelTable);
        List associateList = getPatternListAssociateList(patternListBeanTable, patternListModelTable);
        
        // All removals and their tag releases run before any addition and its tag assignment in
        // this method.
        if(dissociateList != null)
        {
            Iterator it = dissociateList.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarBlockedPattern blockedPattern = (AfterHoursTollbarBlockedPattern) it.next();
                //Release the tag associated with this pattern before dissociating it
                AfterHoursTagGenerator.releasePatternTag(ah, blockedPattern);
                callingRestrictions.dissociateBlockedPatternList(blockedPattern);
            }
        }
        
        if(associateList != null)
        {
            Iterator it = associateList.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarBlockedPatternBean infoBean = (AfterHoursTollbarBlockedPatternBean)it.next();
                // Only the pattern string and always-on flag come from the bean. The bean's tag is
                // not copied, because assignPatternTag supplies the tag for the new entry.
                AfterHoursTollbarBlockedPattern blockedPattern = new AfterHoursTollbarBlockedPattern();
                blockedPattern.setPatternString(infoBean.getPatternString());
                blockedPattern.setAlwaysOn(infoBean.getAlwaysOn());
                
                //Assigning a tag to the new pattern before associating it
                AfterHoursTagGenerator.assignPatternTag(ah, blockedPattern);
                callingRestrictions.associateBlockedPatternList(blockedPattern);
            }
        }
    }

    public void assembleTollbarOverrideUIBean(AfterHoursTollbarOverride dataModel,
                                               AfterHoursTollbarOverrideBean uiBean)
    {
        // The clear time and login timeout are copied only when override is enabled. A disabled
        // override leaves those bean fields at their defaults. modelToUiClearTimeoutAt receives
        // the raw 24-hour hour and minute, and any conversion happens inside the bean.
        uiBean.setEnableOverride(dataModel.isEnableOverride());   
        if(uiBean.getEnableOverride())
        {
            uiBean.modelToUiClearTimeoutAt(dataModel.getClearTimeAtHour(), dataModel.getClearTimeAtMinute());
            uiBean.setClearTimeoutAfter(dataModel.getLoginTimeout());
        }
    }

    public void assembleTollbarOverrideGUIConstants(AfterHoursTollbarOverrideBean uiBean, CPNetworkEntity device)
        throws CPException
    {
        // The attribute is cast to String, so a non-String value would throw ClassCastException.
        // Example: "4.0(3)" sets a minimum of 5, and "4.1" or "12.5" sets 1. A missing version is
        // logged and turned into a localized CPException, which stops assembleAfterHoursUIBean.
        String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
        if(cmeVersion != null)
        {
            if(cmeVersion.startsWith(CME_VERSION_3) || cmeVersion.startsWith(CME_VERSION_4_0))
            {
                uiBean.setMinClearTimeoutVal(CME_4_0_MIN_CLEAR_TIMEOUT_VAL);
            }
            else
            {
                uiBean.setMinClearTimeoutVal(CME_4_1_MIN_CLEAR_TIMEOUT_VAL);
            }
        }
        else
        {
            //Logging the error
            cpLogger.error("Error while retrieving CME Version");
            
            //If the CME version is not available
            // then an exception is thrown with error message
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                       "afterhourscmeversionfetchfail",
                                                       null);
            throw new CPException(errorMessage);
        }        
    }

    public void assembleCallingRestrictionsGUIConstants(AfterHoursTollbarCallingRestrictionsBean uiBean, 
                                                        CPNetworkEntity device)
        throws CPException
    {
        // Same version lookup as the override constants. Example: "4.1(2)" sets a limit of 32
        // blocked prefixes, and "4.2" or "8.0" sets 100. A missing version throws a localized
        // CPException.
        String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
        if(cmeVersion != null)
        {
            if(cmeVersion.startsWith(CME_VERSION_3) || cmeVersion.startsWith(CME_VERSION_4_0) ||
               cmeVersion.startsWith(CME_VERSION_4_1))
            {
                uiBean.setMaxNumOfBlockedPrefix(CME_4_1_MAX_NUM_BLOCKED_PREFIX);
            }
            else
            {
                uiBean.setMaxNumOfBlockedPrefix(CME_4_2_MAX_NUM_BLOCKED_PREFIX);
            }
        }
        else
        {
            //Logging the error
            cpLogger.error("Error while retrieving CME Version");
            
            //If the CME version is not available
            // then an exception is thrown with error message
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                       "afterhourscmeversionfetchfail",
                                                       null);
            throw new CPException(errorMessage);
        }               
    }

    public void assembleTollbarOverrideDataModel(AfterHours ah, AfterHoursBean ahBean)
    {
        AfterHoursTollbarOverride tollbarOverride = ah.getPhoneLogin();
        AfterHoursTollbarOverrideBean uiBean = ahBean.getTollbarOverride();
        // The override container is created and attached when absent. When override is disabled,
        // only the flag is cleared, so the clear time and login timeout already on the model are
        // kept.
        if(tollbarOverride == null)
        {
            tollbarOverride = new AfterHoursTollbarOverride();
            ah.associatePhoneLogin(tollbarOverride);
        }
        if(uiBean.getEnableOverride())
        {
            tollbarOverride.setEnableOverride(true);
            // The string from uiToModelClearTimeoutAt is split at its first colon, so "17:30"
            // gives hour 17 and minute 30. A string without a colon makes indexOf return -1, and
            // substring then throws. Non-numeric parts make parseInt throw NumberFormatException.
            String clearTimeoutAt = uiBean.uiToModelClearTimeoutAt();

            tollbarOverride.setClearTimeAtHour(
                    Integer.parseInt(clearTimeoutAt.substring(0, clearTimeoutAt.indexOf(":"))));
            tollbarOverride.setClearTimeAtMinute(
                    Integer.parseInt(clearTimeoutAt.substring(clearTimeoutAt.indexOf(":") + 1)));
            tollbarOverride.setLoginTimeout(uiBean.getClearTimeoutAfter());
        }
        else
        {
            tollbarOverride.setEnableOverride(false);
        }
    }

    public AfterHoursTollbarYearlyScheduleBean assembleTollbarYearlyScheduleUIBean(AfterHours dataModel,
                                                                                   AfterHoursTollbarYearlyScheduleBean uiBean)
    {
        // Entries follow the model set's iteration order and, unlike blocked patterns, are not
        // sorted. A null model or set gives an empty list.
        List<AfterHoursTollbarYearlyScheduleInfoBean> yearlyScheduleListUI = new ArrayList<AfterHoursTollbarYearlyScheduleInfoBean>();
        if(dataModel != null)
        {
            Set yearlyScheduleList = dataModel.getYearlyScheduleTable();
            if(yearlyScheduleList != null)
            {
                Iterator it = yearlyScheduleList.iterator();
                while(it.hasNext())
                {
                    AfterHoursTollbarYearlySchedule yearlySchedule = (AfterHoursTollbarYearlySchedule)it.next();
                    AfterHoursTollbarYearlyScheduleInfoBean infoBean =
                        new AfterHoursTollbarYearlyScheduleInfoBean();

                    infoBean.setDate(yearlySchedule.getScheduleDate());
                    infoBean.setMonth(yearlySchedule.getScheduleMonth());
                    infoBean.setDay(yearlySchedule.getDayOfWeek());
                    infoBean.setYear(yearlySchedule.getScheduleYear());

                    // Converts the stored 24-hour before and after times into 12-hour form on
                    // infoBean.
                    setBeforeAndAfter(infoBean, yearlySchedule);

                    yearlyScheduleListUI.add(infoBean);
                }
            }
        }

        uiBean.setYearlyScheduleList(yearlyScheduleListUI);
        return uiBean;
    }

    private void setBeforeAndAfter(AfterHoursTollbarYearlyScheduleInfoBean infoBean,
                                   AfterHoursTollbarYearlySchedule yearlySchedule)
    {
        //For beforeTimeHour
        TimeBean beforeTime = new TimeBean();
        getHourMinsAndAmPm(beforeTime, yearlySchedule.getBeforeTimeHour(), yearlySchedule.getBeforeTimeMinute()); 
        infoBean.setBeforeHour(beforeTime.hour);
        infoBean.setBeforeMins(beforeTime.mins);
        infoBean.setBeforeAmPm(beforeTime.ampm);

        //For afterTimeHour
        TimeBean afterTime = new TimeBean();
        getHourMinsAndAmPm(afterTime, yearlySchedule.getAfterTimeHour(), yearlySchedule.getAfterTimeMinute()); 
        infoBean.setAfterHour(afterTime.hour);
        infoBean.setAfterMins(afterTime.mins);
        infoBean.setAfterAmPm(afterTime.ampm);
    }

    private void setBeforeAndAfter(AfterHoursTollbarWeeklyScheduleInfoBean infoBean,
                                   AfterHoursTollbarWeeklySchedule weeklySchedule)
    {
        // Unlike the yearly overload, this overload does nothing when either argument is null. It
        // also derives wholeDayBlocked from the raw 24-hour values.
        if((weeklySchedule != null) && (infoBean != null))
        {
            //For beforeTimeHour
            TimeBean beforeTime = new TimeBean();
            getHourMinsAndAmPm(beforeTime, weeklySchedule.getBeforeTimeHour(), weeklySchedule.getBeforeTimeMinute()); 
            infoBean.setBeforeHour(beforeTime.hour);
            infoBean.setBeforeMins(beforeTime.mins);
            infoBean.setBeforeAmPm(beforeTime.ampm);

            //For afterTimeHour
            TimeBean afterTime = new TimeBean();
            getHourMinsAndAmPm(afterTime, weeklySchedule.getAfterTimeHour(), weeklySchedule.getAfterTimeMinute()); 
            infoBean.setAfterHour(afterTime.hour);
            infoBean.setAfterMins(afterTime.mins);
            infoBean.setAfterAmPm(afterTime.ampm);

            infoBean.wholeDayBlocked = wholeDayIsBlocked(weeklySchedule);
        }
    }

    /**
     * Both times are turned into minutes since midnight. The day counts as wholly blocked only
     * when the after time is exactly one minute past the before time and neither value is
     * negative. Example: before 0:00 (0) and after 0:01 (1) gives true. Before 23:59 (1439) and
     * after 0:00 (0) gives -1439, which is false.
     */
    private boolean wholeDayIsBlocked (AfterHoursTollbarWeeklySchedule weeklySchedule) {
        boolean wholeDay = false;
        int beforeMins = weeklySchedule.getBeforeTimeHour() * minutesInHour + weeklySchedule.getBeforeTimeMinute();
        int afterMins = weeklySchedule.getAfterTimeHour() * minutesInHour + weeklySchedule.getAfterTimeMinute();
        if ((beforeMins >= 0) && (afterMins >= 0)) {
            if ((afterMins - beforeMins) == 1) {
                wholeDay = true;
            }
        }
        return wholeDay;
    }
    /**
     * Hour 0 becomes 12 am, 1 to 11 stay am, 12 stays 12 pm, and 13 to 23 drop by twelve and
     * become pm. Minutes pass through unchanged. Example: 0:15 becomes 12:15 am, and 18:05 becomes
     * 6:05 pm. A negative hour falls to the last branch and stays as it is with "am".
     */
    private void getHourMinsAndAmPm (TimeBean timeBean, int hour, int mins) {
        timeBean.hour = hour;
        timeBean.mins = mins;
        if(timeBean.hour == 0)
        {
            timeBean.hour = hourTwelve;
            timeBean.ampm =  "am";
        }
        else if(timeBean.hour > hourTwelve)
        {
            timeBean.hour = timeBean.hour - hourTwelve;
            timeBean.ampm = "pm";
        }
        else if(timeBean.hour == hourTwelve)
        {
            timeBean.ampm = "pm";
        }
        else
        {
            timeBean.ampm = "am";
        }
    }
    private void assembleTollbarYearlyScheduleDatamodel(AfterHours ah, AfterHoursBean ahBean)
    {
    	// Yearly entries are matched on date and month only. A bean whose date and month already
    	// exist in the model is neither removed nor re-added, so only additions and removals reach
    	// the model. No container is created here; the yearly set is read straight from ah.
    	List yearlyScheduleBeanTable = ahBean.getYearlySchedule().getYearlyScheduleList();
        Set yearlyScheduleModelTable = ah.getYearlyScheduleTable();
        
        List dissociateList = getDissociateList(yearlyScheduleBeanTable, yearlyScheduleModelTable);
        List associateList = getAssociateList(yearlyScheduleBeanTable, yearlyScheduleModelTable);

        if(dissociateList != null)
        {
            Iterator it = dissociateList.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarYearlySchedule ys = (AfterHoursTollbarYearlySchedule) it.next();
                ah.dissociateYearlyScheduleTable(ys);
            }
        }
        if(associateList != null)
        {
            Iterator it = associateList.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarYearlyScheduleInfoBean infoBean = (AfterHoursTollbarYearlyScheduleInfoBean) it.next();
                // Each unmatched bean becomes a new model entry, converted back to 24-hour form
                // before being attached.
                AfterHoursTollbarYearlySchedule ys = assembleTollbarYearlyScheduleNewEntry(infoBean);
                ah.associateYearlyScheduleTable(ys);
            }
        }
    }

    private AfterHoursTollbarYearlySchedule
    assembleTollbarYearlyScheduleNewEntry(AfterHoursTollbarYearlyScheduleInfoBean infoBean)
    {
        AfterHoursTollbarYearlySchedule ys = new AfterHoursTollbarYearlySchedule();
        ys.setScheduleDate(infoBean.getDate());
        ys.setScheduleMonth(infoBean.getMonth());
        ys.setDayOfWeek(infoBean.getDay());
        ys.setScheduleYear(infoBean.getYear());

        // getHourMinsString yields "H:M", which is split at the colon and parsed. Example: 6, 5,
        // "pm" gives "18:5", which becomes hour 18 and minute 5.
        String beforeTime =
            getHourMinsString(infoBean.getBeforeHour(),
                              infoBean.getBeforeMins(),
                              infoBean.getBeforeAmPm());
        ys.setBeforeTimeHour(Integer.parseInt(beforeTime.substring(0, beforeTime.indexOf(":"))));
        ys.setBeforeTimeMinute(Integer.parseInt(beforeTime.substring(beforeTime.indexOf(":") + 1)));

        String afterTime =
            getHourMinsString(infoBean.getAfterHour(),
                              infoBean.getAfterMins(),
                              infoBean.getAfterAmPm());
        ys.setAfterTimeHour(Integer.parseInt(afterTime.substring(0, afterTime.indexOf(":"))));
        ys.setAfterTimeMinute(Integer.parseInt(afterTime.substring(afterTime.indexOf(":") + 1)));

        return ys;
    }

    /**
     * Reverses getHourMinsAndAmPm. With "pm", hours below 12 gain twelve; with "am", 12 becomes 0;
     * every other case leaves the hour as it is. Example: 12 am gives "0:0" and 3 pm gives "15:0".
     * Minutes are not zero-padded, which parseInt accepts. ampm must be non-null, because equals
     * is called on it.
     */
    private String getHourMinsString(int hourGiven, int minsGiven, String ampm)
    {
        int hour = hourGiven;
        int mins = minsGiven;

        if(ampm.equals("pm"))
        {
            if(hour < hourTwelve)
            {
                hour = hour + hourTwelve;
            }
        }
        else if(ampm.equals("am"))
        {
            if(hour == hourTwelve)
            {
                hour = 0;
            }
        }

        return hour + ":" + mins;
    }

    /**
     * Returns the model entries that have no bean with the same date and month. A null model table
     * gives an empty list. A null bean table makes every model entry a candidate for removal.
     */
    private List getDissociateList(Collection beanTable, Collection modelTable)
    {
        List<AfterHoursTollbarYearlySchedule> dissocList = new ArrayList<AfterHoursTollbarYearlySchedule>();
    	if(modelTable != null)
    	{
            Iterator it = modelTable.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarYearlySchedule model = (AfterHoursTollbarYearlySchedule) it.next();
                // Matching is a linear scan of the beans for each model entry, so the cost grows
                // with the product of the two sizes.
                if(!modelInSyncWithBean(beanTable, model))
                {
                    dissocList.add(model);
                }
            }
    	}
    	return dissocList;
    }

    /**
     * Returns the model patterns that have no bean with both the same pattern string and the same
     * tag. A null bean table marks every model pattern for removal.
     */
    private List getPatternListDissociateList(Collection beanTable, Collection modelTable)
    {
        List<AfterHoursTollbarBlockedPattern> dissocList = new ArrayList<AfterHoursTollbarBlockedPattern>();
        if(modelTable != null)
        {
            Iterator it = modelTable.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarBlockedPattern model = (AfterHoursTollbarBlockedPattern) it.next();
                if(!patternModelInSyncWithBean(beanTable, model))
                {
                    dissocList.add(model);
                }
            }
        }
        return dissocList;
    }
    
    /**
     * The bean's month is the receiver of equals, so every bean in the table must have a non-null
     * month.
     */
    private boolean modelInSyncWithBean(Collection beanTable, AfterHoursTollbarYearlySchedule model)
    {
    	if(beanTable != null)
    	{
            Iterator it = beanTable.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarYearlyScheduleInfoBean bean = (AfterHoursTollbarYearlyScheduleInfoBean) it.next();
                if((bean.getDate() == model.getScheduleDate()) && (bean.getMonth().equals(model.getScheduleMonth())))
                {
                    return true;
                }
            }
    	}
        return false;
    }

    /**
     * Both the pattern string and the tag must agree. A bean whose string is unchanged but whose
     * tag differs therefore counts as a different pattern. The bean's pattern string must be
     * non-null.
     */
    private boolean patternModelInSyncWithBean(Collection beanTable, AfterHoursTollbarBlockedPattern model)
    {
        if(beanTable != null)
        {
            Iterator it = beanTable.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarBlockedPatternBean bean = (AfterHoursTollbarBlockedPatternBean) it.next();
                if((bean.getPatternString().equals(model.getPatternString())) && (bean.getTag() == model.getTag()))
                {
                    return true;
                }
            }
        }
        return false;        
    }

    /**
     * Mirror of getDissociateList: returns the beans with no model entry of the same date and
     * month. A null model table makes every bean new, and a null bean table gives an empty list.
     */
    private List getAssociateList(Collection beanTable, Collection modelTable)
    {
        List<AfterHoursTollbarYearlyScheduleInfoBean> assocList = new ArrayList<AfterHoursTollbarYearlyScheduleInfoBean>();
    	if(beanTable != null)
    	{
            Iterator it = beanTable.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarYearlyScheduleInfoBean bean = (AfterHoursTollbarYearlyScheduleInfoBean) it.next();
                if(!beanInSyncWithModel(bean, modelTable))
                {
                    assocList.add(bean);
                }
            }
    	}
    	return assocList;
    }

    /**
     * Returns the beans with no model pattern of the same string and tag. A newly entered bean
     * whose tag matches no model entry ends up here.
     */
    private List getPatternListAssociateList(Collection beanTable, Collection modelTable)
    {
        List<AfterHoursTollbarBlockedPatternBean> assocList = new ArrayList<AfterHoursTollbarBlockedPatternBean>();
        if(beanTable != null)
        {
            Iterator it = beanTable.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarBlockedPatternBean bean = (AfterHoursTollbarBlockedPatternBean) it.next();
                if(!patternBeanInSyncWithModel(bean, modelTable))
                {
                    assocList.add(bean);
                }
            }
        }
        return assocList;
    }

    private boolean beanInSyncWithModel(AfterHoursTollbarYearlyScheduleInfoBean bean, Collection modelTable)
    {
    	if(modelTable != null)
    	{
            Iterator it = modelTable.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarYearlySchedule model = (AfterHoursTollbarYearlySchedule) it.next();
                if((bean.getDate() == model.getScheduleDate()) && (bean.getMonth().equals(model.getScheduleMonth())))
                {
                    return true;
                }
            }
    	}
    	return false;
    }

    private boolean patternBeanInSyncWithModel(AfterHoursTollbarBlockedPatternBean bean,
                                               Collection modelTable)
    {
        if(modelTable != null)
        {
            Iterator it = modelTable.iterator();
            while(it.hasNext())
            {
                AfterHoursTollbarBlockedPattern model = (AfterHoursTollbarBlockedPattern) it.next();
                if((bean.getPatternString().equals(model.getPatternString()) && (bean.getTag() == model.getTag())))
                {
                    return true;
                }
            }
        }
        return false;        
    }

	/**
	 * Always produces exactly seven info beans, for indexes 0 to 6 in getDayName order. A day
	 * missing from the model still gets a default bean, so the list indexes line up with the days
	 * on save. When the model table is null or empty, the list stays empty and uiBean keeps
	 * whatever list it already had.
	 */
	public AfterHoursTollbarWeeklyScheduleBean assembleTollbarWeeklyScheduleUIBean(AfterHours dataModel,
                                           AfterHoursTollbarWeeklyScheduleBean uiBean) {
        List<AfterHoursTollbarWeeklyScheduleInfoBean> weeklyScheduleListUI = 
            new ArrayList<AfterHoursTollbarWeeklyScheduleInfoBean>();
        
        if(dataModel != null)
        {
            Set weeklyScheduleModelTable = dataModel.getWeeklyScheduleTable();
            if(weeklyScheduleModelTable != null && (!weeklyScheduleModelTable.isEmpty())) {
                
                for (int index = 0; index <= 6; index++) {
                    
                    AfterHoursTollbarWeeklySchedule weeklySchedule = 
                        getScheduleForDay(weeklyScheduleModelTable, 
                                          AfterHoursTollbarWeeklyScheduleBean.getDayName(index));
                    AfterHoursTollbarWeeklyScheduleInfoBean infoBean =
                        new AfterHoursTollbarWeeklyScheduleInfoBean();
                        
                    if(weeklySchedule != null)
                    {
                        setBeforeAndAfter(infoBean, weeklySchedule);
                    }
                    weeklyScheduleListUI.add(infoBean);
                }
            }
        } 
        if(!weeklyScheduleListUI.isEmpty())
        {
            uiBean.setWeeklyScheduleList(weeklyScheduleListUI);
        }
        return uiBean;
    }

    /**
     * Weekly entries are updated in place rather than replaced. The bean list is read by index 0
     * to 6, so it must hold at least seven elements, or get throws IndexOutOfBoundsException. Each
     * index pairs with the day named by getDayName(index).
     */
    private void assembleTollbarWeeklyScheduleDatamodel(AfterHours ah, AfterHoursBean ahBean) {
        List weeklyScheduleBeanTable = ahBean.getWeeklySchedule().getWeeklyScheduleList();
        Set weeklyScheduleModelTable = ah.getWeeklyScheduleTable();
        
        // A model with no weekly entries is seeded with one empty entry per day, so the loop below
        // finds a target for each of the seven days.
        if(weeklyScheduleModelTable == null || weeklyScheduleModelTable.isEmpty()) {
            for (int index = 0; index <= 6; index++) {
                AfterHoursTollbarWeeklySchedule weeklySchedule = new AfterHoursTollbarWeeklySchedule();
                weeklySchedule.setDayOfWeek(AfterHoursTollbarWeeklyScheduleBean.getDayName(index));
                ah.associateWeeklyScheduleTable(weeklySchedule);
            }
            // Re-read after seeding, because the set read first was null or empty.
            weeklyScheduleModelTable = ah.getWeeklyScheduleTable();
        }
        
        if (weeklyScheduleModelTable != null && weeklyScheduleBeanTable != null) {
            for (int index = 0; index <= 6; index++) {
                AfterHoursTollbarWeeklyScheduleInfoBean infoBean = 
                    (AfterHoursTollbarWeeklyScheduleInfoBean) weeklyScheduleBeanTable.get(index);
                
                AfterHoursTollbarWeeklySchedule weeklySchedule = 
                    getScheduleForDay(weeklyScheduleModelTable, 
                                           AfterHoursTollbarWeeklyScheduleBean.getDayName(index));
                // A single missing day is created and attached, so after this loop all seven days
                // are present in the model.
                if(weeklySchedule == null) {
                    weeklySchedule = new AfterHoursTollbarWeeklySchedule();
                    weeklySchedule.setDayOfWeek(AfterHoursTollbarWeeklyScheduleBean.getDayName(index));
                    ah.associateWeeklyScheduleTable(weeklySchedule);
                }
                
                // A null bean at an index is logged and skipped, which leaves that day's stored
                // times as they were.
                if (infoBean != null && weeklySchedule != null) {
                    assembleTollbarWeeklySchedule(infoBean, weeklySchedule);
                } else {
                    cpLogger.error("AfterHoursUIAssembler.assembleTollbarWeeklyScheduleDatamodel: " +
                                   "bean or dataModel null !!");
                }
            }    
        }
    } 
    
    private AfterHoursTollbarWeeklySchedule getScheduleForDay (Set weeklyScheduleModelTable,
                                                                     String dayName) {
        // The model's day name is lower-cased before comparison, but dayName is compared as given.
        // getDayOfWeek must be non-null on every entry. The first match in set iteration order is
        // returned, and null means no match.
        Iterator it = weeklyScheduleModelTable.iterator();
        while(it.hasNext()) {
            AfterHoursTollbarWeeklySchedule weeklySchedule = (AfterHoursTollbarWeeklySchedule) it.next();
            if(weeklySchedule.getDayOfWeek().toLowerCase().equals(dayName))
                return weeklySchedule;
        }
        return null;
    }
    
    /**
     * Writes only the four time fields, converted from 12-hour to 24-hour form. The bean's
     * wholeDayBlocked flag is not read here, and the day-of-week name is left unchanged.
     */
    private void assembleTollbarWeeklySchedule(AfterHoursTollbarWeeklyScheduleInfoBean infoBean,
                        AfterHoursTollbarWeeklySchedule weeklySchedule) {
        String beforeTime = getHourMinsString(infoBean.getBeforeHour(), infoBean.getBeforeMins(),
            infoBean.getBeforeAmPm());
        weeklySchedule.setBeforeTimeHour(Integer.parseInt(beforeTime.substring(0, beforeTime.indexOf(":"))));
        weeklySchedule.setBeforeTimeMinute(Integer.parseInt(beforeTime.substring(beforeTime.indexOf(":") + 1)));
        
        String afterTime =  getHourMinsString(infoBean.getAfterHour(), infoBean.getAfterMins(),
            infoBean.getAfterAmPm());
        weeklySchedule.setAfterTimeHour(Integer.parseInt(afterTime.substring(0, afterTime.indexOf(":"))));
        weeklySchedule.setAfterTimeMinute(Integer.parseInt(afterTime.substring(afterTime.indexOf(":") + 1)));
    }    
}
