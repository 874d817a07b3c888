package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The following code illustrates usage of this class :
 * <p>
 * 
 * <pre>
 * 
 * 
 *  
 *  
 *   try 
 *   { 
 *       TagGenerator tgen = DialPeerTagGenerator.getInstance(device); 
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

public class DialPeerTagGenerator extends TagGenerator
{

   /**
    * Holds the map of current device to tag generator instance. Provides
    * mechanism to get the device specific tag generator instance
    */

   private static Hashtable<Integer, DialPeerTagGenerator> tagTable = 
      new Hashtable<Integer, DialPeerTagGenerator>();

   /**
    * Dial peer tags may range up to Integer.MAX_VALUE. For example, 2000000000 from the usage
    * sample above is within range.
    */
   private static final int MAX_DIAL_PEER_TAG = Integer.MAX_VALUE; 

   /**
    * instantiate TagGenerator instance.
    * 
    * @param device
    *           CPNetworkEntity instance
    */

   private DialPeerTagGenerator(CPNetworkEntity device) throws InvalidTagException,
            DatabaseException
   {
      super(device);
   }

   /**
    * Used to obtain taggenerator instance based on device
    * 
    * @param device
    *           Counterpoint Network Entity instance
    * @return DialPeerTagGenerator DialPeerTagGenerator instance
    */

   public static synchronized DialPeerTagGenerator getInstance(CPNetworkEntity device)
            throws InvalidTagException, DatabaseException
   {
      DialPeerTagGenerator tagGen = null;

      if (device != null)
      {
         // One generator is cached per device OID, so every caller for that device shares its
         // allocations. A null device gives null.
         tagGen = tagTable.get(device.getOID());
         if (tagGen == null)
         {
            tagGen = new DialPeerTagGenerator(device);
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
         // Drops the cache entry, so the next getInstance rebuilds the allocations from the
         // database.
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
      // The full positive int range is used, so this generator never imposes a smaller cap.
      int limit = MAX_DIAL_PEER_TAG;
      return new TagNumberController(limit);
   }

   @Override
   public boolean isNumberAllocated(int num)
   {
      return controller.isNumberAllocated(num);
   }

   /**
    * Binds all the tags that are used
    */

   @Override
   protected void bindUsedTags() throws DatabaseException, InvalidTagException
   {

      List dialPeerList = getDialPeersfromDB();

      // A device with no dial peers has nothing prebound.
      if ((dialPeerList == null) || (dialPeerList.size() == 0))
         return;

      Iterator iter = dialPeerList.iterator();
      while (iter.hasNext())
      {
         DialPeer dialPeer = (DialPeer) iter.next();
         // getTag returns an Integer, so a dial peer with a null tag would throw
         // NullPointerException here. Any InvalidTagException from the controller propagates.
         controller.bind(dialPeer.getTag().intValue());

      }
   }

   @Override
   public void bind(int num) throws InvalidTagException
   {

      controller.bind(num);

   }

   private List getDialPeersfromDB() throws DatabaseException
   {
      DialPeer dialPeer = new DialPeer();
      dialPeer.setDevice(device);
      // Returns all DialPeer rows stored for this device.
      return CounterPointDBDAO.getAllObjects(dialPeer);
   }

}
