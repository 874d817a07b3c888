package com.cisco.cp.engine.voice.taggen;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.util.taggen.TagGenerator;
import com.cisco.cp.engine.util.taggen.TagNumberController;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * CCMServerTagGenerator
 * 
 * Generates tags for CallManager Servers
 *  
 */

public class CCMServerTagGenerator extends TagGenerator
{

   /**
    * Holds the map of current device to tag generator instance. Provides
    * mechanism to get the device specific tag generator instance
    */

   private static Hashtable<Integer, CCMServerTagGenerator> tagTable = 
      new Hashtable<Integer, CCMServerTagGenerator>();

   /**
    * Upper bound for CallManager server tags. It is read each time a controller is created.
    */
   private static int CCMServerTagsLimit = 65535;

   /**
    * instantiate TagGenerator instance.
    * 
    * @param device
    *           CPNetworkEntity instance
    */
   private CCMServerTagGenerator(CPNetworkEntity device) throws InvalidTagException,
            DatabaseException
   {
      super(device);
   }

   /**
    * Used to obtain taggenerator instance based on device
    * 
    * @param device
    *           Counterpoint Network Entity instance
    * @return CCMServerTagGenerator CCMServerTagGenerator instance
    */
   public static synchronized CCMServerTagGenerator getInstance(CPNetworkEntity device)
            throws InvalidTagException, DatabaseException
   {
      CCMServerTagGenerator tagGen = null;

      if (device != null)
      {
         // One generator is cached per device OID, so all callers for that device share its
         // allocations. A null device gives null.
         tagGen = tagTable.get(device.getOID());
         if (tagGen == null)
         {
            tagGen = new CCMServerTagGenerator(device);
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
      return new TagNumberController(CCMServerTagsLimit);
   }

   /**
    * Binds all the tags that are used
    */
   @Override
   protected void bindUsedTags() throws DatabaseException, InvalidTagException
   {

      // Bind Tags Already allocated

      List ccmServerList = getCCMServersfromDB();

      // A device with no servers has nothing prebound, so every number up to the limit is free.
      if ((ccmServerList == null) || (ccmServerList.size() == 0))
         return;

      Iterator itr = ccmServerList.iterator();

      while (itr.hasNext())
      {
         CallManagerServer ccmServer = (CallManagerServer) itr.next();
         // Each stored server tag is bound. Any InvalidTagException from the controller propagates
         // to the caller.
         controller.bind(ccmServer.getTag());
      }
   }

   @Override
   public void bind(int num) throws InvalidTagException
   {

      controller.bind(num);

   }

   private List getCCMServersfromDB() throws DatabaseException
   {
      CallManagerServer ccmServer = new CallManagerServer();
      ccmServer.setDevice(device);
      // Returns all CallManagerServer rows stored for this device.
      return CounterPointDBDAO.getAllObjects(ccmServer);
   }

}
