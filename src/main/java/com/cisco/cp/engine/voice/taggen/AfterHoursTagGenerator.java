/*
 * Allocates and tracks tag numbers for after-hours blocked toll-bar patterns, keeping one
 * generator per device object ID in a static table. getInstance creates or returns a device's
 * generator, and resetInstance drops it so the next call builds a fresh one. bindUsedTags reads
 * the device's stored after-hours record and binds the tag of each blocked pattern. The static
 * helpers bind, assign or release the tag of a single pattern, and they turn tag and database
 * failures into localized exceptions. Each controller is built with a limit of 100.
 */
package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.AfterHours;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarBlockedPattern;
import com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarCallingRestrictions;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The following code illustrates usage of this class :
 * <p/>
 * 
 * <pre>
 * 
 * 
 *  
 *  
 *   try 
 *   { 
 *       TagGenerator tgen = AfterHoursTagGenerator.getInstance(device); 
 *       int[] tagsarray = {3, 6, 7, 9, 33, 65535, 1034567, 2000000000, 67};
 *       List tags = new ArrayList();
 *       
 *       for (int i = 0; i < tagsarray.length; i++) 
 *       { 
 *           tags.add(new Integer(tagsarray[i]));
 *        }
 *        tgen.bindTags(tags);
 *   }
 *   catch (Exception e)    
 *   {
 *    e.printStackTrace();
 *  }
 * 
 * 
 * 
 * </pre>
 */

public class AfterHoursTagGenerator extends TagGenerator
{

   /**
    * This limit is passed to every TagNumberController this generator creates, so after-hours
    * pattern tags are capped at 100.
    */
   public static final int AFTERHOURS_MAX_TAG = 100;

   /**
    * Marks a pattern that has no tag; assignPatternTag checks the same value, -1, as a literal to
    * choose between binding the given tag and generating a new one.
    */
   public static final int AFTERHOURS_INVALID_TAG = -1;

   public static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.engine.voice.taggen.AfterHoursTagGenerator");

   /**
    * Holds the map of current device to tag generator instance. Provides
    * mechanism to get the device specific tag generator instance
    */

   private static Hashtable<Integer, AfterHoursTagGenerator> tagTable = new Hashtable<Integer, AfterHoursTagGenerator>();

   /**
    * instantiate TagGenerator instance.
    * 
    * @param device
    *           CPNetworkEntity instance
    */

   private AfterHoursTagGenerator(CPNetworkEntity device) throws InvalidTagException,
            DatabaseException
   {
      super(device);
   }

   /**
    * Used to obtain taggenerator instance based on device
    * 
    * @param device
    *           Counterpoint Network Entity instance
    * @return AfterHoursTagGenerator AfterHoursTagGenerator instance
    */

   public static synchronized AfterHoursTagGenerator getInstance(CPNetworkEntity device)
            throws InvalidTagException, DatabaseException
   {
      // Returns null when device is null. Otherwise the lookup and insert run under the class
      // lock, so concurrent callers for one OID share a single generator.
      AfterHoursTagGenerator tagGen = null;

      if (device != null)
      {
         tagGen = tagTable.get(device.getOID());
         if (tagGen == null)
         {
            tagGen = new AfterHoursTagGenerator(device);
            tagTable.put(device.getOID(), tagGen);
         }
      }
      return tagGen;
   }

   /**
    * removes device specific cache table
    * 
    * @param device
    *           Counterpoint Network Entity instance
    */

   public static void resetInstance(CPNetworkEntity device)
   {
      // After the entry is removed, the next getInstance call for this device constructs a new
      // generator with fresh tag state.
      if (device != null)
      {
         tagTable.remove(device.getOID());
      }
   }

   /**
    * generates TagNumberController instance
    * 
    * @return TagNumberController TagNumberController instance
    */
   @Override
   public TagNumberController getTagNumberController() throws DatabaseException
   {
      // Builds a new controller with the limit of 100 on every call instead of reusing an existing
      // one.
      return new TagNumberController(AFTERHOURS_MAX_TAG);
   }

   @Override
   public boolean isNumberAllocated(int num)
   {
      // Answers from the same controller that bind uses, so any tag bound through bind or
      // bindTagValue reports as allocated here.
      return controller.isNumberAllocated(num);
   }

   /**
    * Binds all the tags that are used
    */

   @Override
   protected void bindUsedTags() throws DatabaseException, InvalidTagException
   {

      // Marks the tags already stored for the device as in use. A device with no after-hours
      // record, or with no blocked patterns, binds nothing.
      Set patternList = getBlockedPatternsfromDB();

      if ((patternList == null) || (patternList.size() == 0))
         return;

      Iterator iter = patternList.iterator();
      while (iter.hasNext())
      {
         AfterHoursTollbarBlockedPattern pattern = (AfterHoursTollbarBlockedPattern) iter.next();
         controller.bind(pattern.getTag());

      }
   }

   private Set getBlockedPatternsfromDB() throws DatabaseException
   {
      Set patternList = null;
      // The probe object is scoped to this generator's device; the DAO returns the matching
      // after-hours rows, and only the first row's blocked pattern set is used.
      AfterHours ah = new AfterHours();
      ah.setDevice(device);
      List ahList = CounterPointDBDAO.getAllObjects(ah);
      if (ahList != null && !ahList.isEmpty())
      {
         ah = (AfterHours) ahList.get(0);
         AfterHoursTollbarCallingRestrictions cr = ah.getPatternList();
         patternList = cr.getBlockedPatternList();
      }
      return patternList;
   }

   @Override
   public void bind(int num) throws InvalidTagException
   {

      // Delegates straight to the controller, and any InvalidTagException it raises propagates to
      // the caller.
      controller.bind(num);

   }

   public static void bindTagValue(AfterHours ah, int tagVal) throws DataAccessException
   {
      try
      {
         // Both catch blocks below produce the same localized data-access message with tagVal as
         // its argument, so callers only ever see DataAccessException.
         AfterHoursTagGenerator tagGen = AfterHoursTagGenerator.getInstance(ah.getDevice());
         cpLogger.debug("Binding AfterHours Blocked Pattern tag " + tagVal + " for device "
                  + ah.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
         tagGen.bind(tagVal);
      }
      catch (InvalidTagException ex)
      {
         cpLogger.debug("Got InvalidTag Exception - " + ex.getMessage());
         String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                  "afterhoursblockedpatterntaginvalid", new Object[]
                  {tagVal});
         throw new DataAccessException(errorMessage);
      }
      catch (DatabaseException ex)
      {
         cpLogger.debug("Got Database Exception - " + ex.getMessage());
         String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                  "afterhoursblockedpatterntaginvalid", new Object[]
                  {tagVal});
         throw new DataAccessException(errorMessage);
      }
   }

   public static void assignPatternTag(AfterHours ah, AfterHoursTollbarBlockedPattern pattern)
            throws CPException
   {
      AfterHoursTagGenerator tagGen = AfterHoursTagGenerator.getInstance(ah.getDevice());
      // A tag other than -1 was chosen by the caller. If it is already allocated, it is rejected
      // with BusinessLogicException; otherwise it is bound. For example, tag 5 raises the error
      // when already bound and is bound when free. A tag of -1 instead takes a number from getTag.
      if (pattern.getTag() != -1)
      {
         if (tagGen.isNumberAllocated(pattern.getTag()))
         {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                     "afterhoursblockedpatterntagalreadyinuse", new Object[]
                     {pattern.getTag()});
            throw new BusinessLogicException(errorMessage);
         }
         cpLogger.debug("Binding Blocked Pattern tag " + pattern.getTag() + " for device "
                  + ah.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
         tagGen.bind(pattern.getTag());
      }
      else
      {
         // The generated number is written back onto the pattern, and this branch makes no
         // separate bind call.
         pattern.setTag(tagGen.getTag());
         cpLogger.debug("Assigning AfterHours Blocked Pattern tag " + pattern.getTag()
                  + " for device "
                  + ah.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
      }

   }

   public static void releasePatternTag(AfterHours ah, AfterHoursTollbarBlockedPattern pattern)
            throws CPException
   {
      // Read before the try block so that both catch blocks can quote the tag in their message.
      int tagVal = pattern.getTag();
      try
      {
         AfterHoursTagGenerator tagGen = AfterHoursTagGenerator.getInstance(ah.getDevice());
         cpLogger.debug("Releasing AfterHours Blocked Pattern tag " + tagVal + " for device "
                  + ah.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
         // Frees the tag in this device's generator. Tag and database failures map to the same
         // localized message that bindTagValue uses.
         tagGen.releaseTag(tagVal);
      }
      catch (InvalidTagException ex)
      {
         cpLogger.debug("Got InvalidTag Exception - " + ex.getMessage());
         String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                  "afterhoursblockedpatterntaginvalid", new Object[]
                  {tagVal});
         throw new DataAccessException(errorMessage);
      }
      catch (DatabaseException ex)
      {
         cpLogger.debug("Got Database Exception - " + ex.getMessage());
         String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                  "afterhoursblockedpatterntaginvalid", new Object[]
                  {tagVal});
         throw new DataAccessException(errorMessage);
      }
   }

}
