/*
 * Allocates and tracks DSP farm profile tag numbers, keeping one generator per device object ID in
 * a static table. getInstance creates or returns a device's generator, and resetInstance drops it
 * so the next call builds a new one. bindUsedTags first binds the tag of every stored DSP farm
 * profile for the device. It then binds the parseable orphan tags stored for the device, skipping
 * any number already allocated. Each controller is built with a limit of 65535.
 */
package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.engine.voice.datamodel.OrphanDSPFarmProfileTags;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * DSPFarmProfileTagGenerator
 * 
 * Generates tags for DSPfarm profiles
 *  
 */

public class DSPFarmProfileTagGenerator extends TagGenerator
{

   /**
    * Holds the map of current device to tag generator instance. Provides
    *         mechanism to get the device specific tag generator instance
    */

    private static Hashtable<Integer, DSPFarmProfileTagGenerator> 
                                                    tagTable =
     new Hashtable<Integer, DSPFarmProfileTagGenerator>();

    /**
     * This upper limit is passed to every controller this generator creates.
     */
    private static int DSPFarmProfileTagsLimit = 65535;

   /**
    * instantiate TagGenerator instance.
    * 
    * @param device
    *           CPNetworkEntity instance
    * @throws InvalidTagException,DatabaseException 
    */
   private DSPFarmProfileTagGenerator(CPNetworkEntity device) throws InvalidTagException,
            DatabaseException
   {
      super(device);
   }

   /**
    * Used to obtain taggenerator instance based on device
    * 
    * @param device
    *           Counterpoint Network Entity instance
    * @return DSPFarmProfileTagGenerator DSPFarmProfileTagGenerator instance
    * @throws InvalidTagException,DatabaseException
    */
   public static synchronized DSPFarmProfileTagGenerator getInstance(CPNetworkEntity device)
            throws InvalidTagException, DatabaseException
   {
      // A null device yields null. The lookup and insert run under the class lock, so each device
      // OID maps to a single generator.
      DSPFarmProfileTagGenerator tagGen = null;

      if (device != null)
      {
         tagGen = tagTable.get(device.getOID());
         if (tagGen == null)
         {
            tagGen = new DSPFarmProfileTagGenerator(device);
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
      if (device != null)
      {
         // After removal, the next getInstance call for this device constructs a new generator and
         // reloads its tags.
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
      // Builds a new controller with the 65535 limit on every call.
      return new TagNumberController(DSPFarmProfileTagsLimit);
   }

   /**
    * Binds all the tags that are used
    * @throws DatabaseException
    *            InvalidTagException
    */
   @Override
   protected void bindUsedTags() throws DatabaseException, InvalidTagException 
   {
      // Profiles are bound before orphan tags, so the allocation check in the orphan step skips
      // any orphan tag that a profile already holds.
      bindUsedDSPFarmProfileTags();
      bindOrphanDSPFarmProfileTags();

   }

   private void bindUsedDSPFarmProfileTags() throws
          DatabaseException,InvalidTagException
   {
      List dspfarmProfList = getDSPFarmProfilefromDB();

      if ((dspfarmProfList == null) || (dspfarmProfList.size() == 0))
         return;

      Iterator itr = dspfarmProfList.iterator();

      while (itr.hasNext())
      {
         DSPFarmProfile dspfarm = (DSPFarmProfile) itr.next();
         // Each profile's tag is stored as an Integer and is bound by its int value.
         controller.bind(dspfarm.getTag().intValue());
      }
   }

   @Override
   public void bind(int num) throws InvalidTagException
   {
      controller.bind(num);
   }
  /**
    * Binds all the Orphan tags that are used
    */
   private void bindOrphanDSPFarmProfileTags() throws DatabaseException, InvalidTagException 
   {
     List orphanTagsList = getOrphanTagsFromDB();
     if ((orphanTagsList == null) || (orphanTagsList.size() == 0))
        return;

     for(Object obj : orphanTagsList)
     {
        // The instanceof test already excludes null, and rows of any other type are ignored.
        if(null != obj && obj instanceof OrphanDSPFarmProfileTags)
        {
           String tagStr = ((OrphanDSPFarmProfileTags)obj).getTag();
           int tag = -1;
           try
           {
              // Any parse failure, including a null or non-numeric string, becomes -1 and the row
              // is skipped. For example, "12" binds 12, while "abc" binds nothing.
              tag = Integer.parseInt(tagStr);
           }
           catch(Throwable te)
           {
              tag = -1;
           }

           // Skips unparseable tags and numbers already bound, so a tag held by both a profile and
           // an orphan row is bound only once.
           if(tag != -1 && !controller.isNumberAllocated(tag))
           controller.bind(tag);
        }
     }
   }

   private List getOrphanTagsFromDB() throws DatabaseException
   {
      // The probe object is scoped to this device, so the DAO returns only this device's orphan
      // tag rows.
      OrphanDSPFarmProfileTags orphanTags = new OrphanDSPFarmProfileTags();
      orphanTags.setDevice(device);
      return CounterPointDBDAO.getAllObjects(orphanTags);
   }

   /**
    * Copies the DAO rows into a new list, and returns null rather than an empty list when there
    * are no rows; the caller treats null and empty alike.
    */
   private List getDSPFarmProfilefromDB() throws DatabaseException
   {
     List result = null;
     DSPFarmProfile profile = new DSPFarmProfile();
     profile.setDevice(device);
     List tmpList = CounterPointDBDAO.getAllObjects(profile);
     if(tmpList != null && tmpList.size() > 0)
     {
        for(int i = 0; i < tmpList.size(); i++)
        {
           profile = (DSPFarmProfile)tmpList.get(i);
           if(null == result)
           {
              result = new ArrayList();
           }
           result.add(profile);
        }
     }
     return result;
   }
}
