package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.SRSTRerouting;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class generates tags for CallManager fallback aliases based on the device
 *
 */

public class CallManagerFallbackAliasTagGenerator extends TagGenerator
{

   /**
    * Holds the map of current device to tag generator instance. Provides
    * mechanism to get the device specific tag generator instance
    */

   private static Map<Integer, CallManagerFallbackAliasTagGenerator> tagTable =
      new Hashtable<Integer, CallManagerFallbackAliasTagGenerator>();
/**
 * This is the Maximum Limit of Aliases that a user can enter inorder to generate the tag number. 
 */
   public static final int MAX_ALIAS_TAG = 50;

   /**
    * instantiate TagGenerator instance.
    *
    * @param device
    *           CPNetworkEntity instance
    */

   private CallManagerFallbackAliasTagGenerator(CPNetworkEntity device) throws InvalidTagException,
     DatabaseException
   {
      super(device);
   }

   /**
    * Used to obtain taggenerator instance based on device
    *
    * @param device
    *           Counterpoint Network Entity instance
    * @return CallManagerFallbackAliasTagGenerator CallManagerFallbackAliasTagGenerator instance
    */

   public static synchronized CallManagerFallbackAliasTagGenerator getInstance(CPNetworkEntity device)
     throws InvalidTagException, DatabaseException
   {
      CallManagerFallbackAliasTagGenerator tagGen = null;

      if (device != null)
      {
         // One generator is cached per device OID. The map is declared as Map, but it is backed by
         // a Hashtable.
         tagGen = tagTable.get(device.getOID());
         if (tagGen == null)
         {
            tagGen = new CallManagerFallbackAliasTagGenerator(device);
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
   public static synchronized void resetInstance(CPNetworkEntity device)
   {
      // Synchronized like getInstance, so a removal cannot interleave with a lookup-and-create.
      if (device != null)
         tagTable.remove(device.getOID());
   }

   /**
    * generates TagNumberController instance
    *
    * @return TagNumberController TagNumberController instance
    */
   @Override
   public TagNumberController getTagNumberController() throws DatabaseException
   {
      // This literal is the same value as MAX_ALIAS_TAG, which bindUsedTags uses as its filter.
      // Change both together.
      int limit = 50;
      return new TagNumberController(limit);
   }

   /**
    * Binds all the tags that are used
    */
   @Override
   protected void bindUsedTags() throws DatabaseException, InvalidTagException
   {
      List srstReroutingAliasList = getSRSTReroutingfromDB();
      if ((srstReroutingAliasList == null) ||
        (srstReroutingAliasList.size() == 0))
         return;

      Iterator iter = srstReroutingAliasList.iterator();

      List tags = null;
      int tag = -1;

      while (iter.hasNext())
      {
         SRSTRerouting srstRerouting =
           (SRSTRerouting) iter.next();
         // A rerouting entry can carry several alias tags. Entries with a null or empty tag list
         // are skipped.
         tags = srstRerouting.getTags();
         if ((tags != null) && (tags.size() > 0))
         {
            for (int i = 0; i < tags.size(); i++)
            {
               // Tags are stored as Integer objects, so a null element would throw
               // NullPointerException when it is unboxed.
               tag =
                 ((Integer) tags.get(i)).intValue();
              // With the limit at 50, a stored tag of 50 is bound and a stored tag of 51 is
              // ignored. Out-of-range tags therefore never block allocation and never fail
              // loading.
              if(tag <= MAX_ALIAS_TAG)// A tag number may exceed MAX_ALIAS_TAG - do not bind those tags
               controller.bind(tag);

            }
         }
      }
   }

   @Override
   public boolean isNumberAllocated(int num)
   {
      return controller.isNumberAllocated(num);
   }

   @Override
   public void bind(int num) throws InvalidTagException
   {

      controller.bind(num);

   }

   private List getSRSTReroutingfromDB() throws DatabaseException
    {
    	SRSTRerouting srstRerouting = new SRSTRerouting();
    	srstRerouting.setDevice(device);
    	return CounterPointDBDAO.getAllObjects(srstRerouting);
    }

}
