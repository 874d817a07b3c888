/*
 * Finds every object that refers to a given referee, looking both in a list of pending commands
 * and in the database. queryAllReferrerInstances first gets the referrer descriptions from
 * queryReferrerInfos, which parses an XML file named after the referee's class and caches the
 * result per class name in this instance. It then matches each command's managed resource against
 * those descriptions with isReferrer and, when the referee has an OID, runs each description's two
 * query prefixes against the database. Finally it merges both result maps into one collection,
 * marking database hits that share an OID with a command hit as duplicates.
 */
package com.cisco.cp.engine.dichecker.util;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is used for querying all the referrers of the specified referee object in both command set and db
 */
public class DICustomQueryImpl {

    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.dichecker.util.DICustomQueryImpl");
    /**
     * Cache keyed by the referee's full class name; each value maps referrer class names to their
     * descriptions. queryReferrerInfos fills it lazily, so each association file is parsed at most
     * once per instance.
     */
    private Map<String, Map<String, List<DIReferrerInfo>>> refereeReferrerInfoMap = null;

    public DICustomQueryImpl(){
        this.refereeReferrerInfoMap = new HashMap<String, Map<String, List<DIReferrerInfo>>>();
    } 
    
    /**
     * Returns null, not an empty collection, when the referee class has no referrer descriptions;
     * otherwise it returns a collection that may be empty. Command set nodes come first, then
     * database nodes. The database is queried only when the referee has an OID.
     */
    public Collection<DICustomQueryResultNode> queryAllReferrerInstances(final ManagedResource refereeInstance, final List<AbstractCommand> commandList) throws Exception {
        _cpLogger.debug("DICustomQueryImpl.queryAllReferrerInstances: ");
        Map<String, List<DIReferrerInfo>> referrerInfos = this.queryReferrerInfos(refereeInstance);
        if (referrerInfos == null || referrerInfos.size() == 0) {
            _cpLogger.debug("DICustomQueryImpl.getAllReferrerInstances: total referrer instances 0");
            return null;
        }

        // all referrer instances - including duplicates
        Collection<DICustomQueryResultNode> referrerInstList = new LinkedList<DICustomQueryResultNode>();
        Map<Integer, List<DICustomQueryResultNode>> cmdReferrerInstMap = this.queryCommandReferrerInstances(refereeInstance, commandList, referrerInfos);
        Map<Integer, List<DICustomQueryResultNode>> dbReferrerInstMap = null;
        if (refereeInstance.getOID() != null) {
            dbReferrerInstMap = this.queryDBReferrerInstances(refereeInstance, referrerInfos);
        }

        // combine results; referrer instances in DB are marked as duplicates if there is an instance with the same OID in command set
        if (cmdReferrerInstMap != null && cmdReferrerInstMap.isEmpty() == false) {
            Collection<DICustomQueryResultNode> cmdReferrerInstCol = null;
            Iterator<List<DICustomQueryResultNode>> cmdReferrerInstIter = cmdReferrerInstMap.values().iterator();  
            while (cmdReferrerInstIter.hasNext()) {
                cmdReferrerInstCol = cmdReferrerInstIter.next();
                if (cmdReferrerInstCol != null) {
                    referrerInstList.addAll(cmdReferrerInstCol);
                }
            }
        } 
        if (dbReferrerInstMap != null && dbReferrerInstMap.size() > 0) {
            Iterator<Map.Entry<Integer, List<DICustomQueryResultNode>>> dbReferrerInstIter = dbReferrerInstMap.entrySet().iterator();
            Integer oid = null;
            Map.Entry<Integer, List<DICustomQueryResultNode>> dbReferrerInstEntry = null;
            List<DICustomQueryResultNode> dbReferrerInstList = null;
            while (dbReferrerInstIter.hasNext()) {
                dbReferrerInstEntry = dbReferrerInstIter.next();
                oid = dbReferrerInstEntry.getKey();
                dbReferrerInstList = dbReferrerInstEntry.getValue();
                // Keys in both maps are OIDs, so a database referrer whose OID also keys a command
                // set entry is the same object as one held in a command. Its nodes are flagged as
                // duplicates but are still added.
                if (cmdReferrerInstMap != null && cmdReferrerInstMap.containsKey(oid) == true) {
                    for (int i=0; i < dbReferrerInstList.size(); i++) {
                        dbReferrerInstList.get(i).setDuplicate(true);
                    }
                }
                referrerInstList.addAll(dbReferrerInstList);
            }
        }

        _cpLogger.debug("DICustomQueryImpl.queryAllReferrerInstances: total referrer instances " + referrerInstList.size());
        return referrerInstList;
    }

    /**
     * Each description's queryPrefix1, with the referee OID appended, is run as SQL, and the
     * returned rows are read as Integer OIDs. For each of those OIDs, queryPrefix2 with that OID
     * appended is run in the current session, and each returned row is a ManagedResource. Results
     * are grouped by the resource's OID, so OID 7 returned through two descriptions gives key 7
     * with two nodes.
     */
    public Map<Integer, List<DICustomQueryResultNode>> queryDBReferrerInstances(final ManagedResource refereeInstance, final Map<String, List<DIReferrerInfo>> referrerInfos) throws Exception {
        _cpLogger.debug("DICustomQueryImpl.queryDBReferrerInstances: ");
        Map<Integer, List<DICustomQueryResultNode>> dbReferrerInstMap = new HashMap<Integer, List<DICustomQueryResultNode>>();
        List<DICustomQueryResultNode> queryResultNodeList = null;
        List<DIReferrerInfo> referrerInfoList = null;
        DIReferrerInfo referrerInfo = null;
        List queryResultOIDList = null;
        List queryResultReferrerList = null;
        ManagedResource managedResource = null;
        Collection<List<DIReferrerInfo>> referrerInfosCollection = referrerInfos.values();
        Iterator<List<DIReferrerInfo>> referrerInfoIter = (referrerInfosCollection != null) ? referrerInfosCollection.iterator() : null;
        if (referrerInfoIter == null) {
            _cpLogger.debug("DICustomQueryImpl.queryDBReferrerInstances: total referrer instances in DB " + dbReferrerInstMap.size());
            return dbReferrerInstMap;
        }

        while (referrerInfoIter.hasNext()) {
            referrerInfoList = referrerInfoIter.next();
            if (referrerInfoList == null || referrerInfoList.size() == 0) {
                continue;
            }

            for (int k=0; k < referrerInfoList.size(); k++) {
                referrerInfo = referrerInfoList.get(k);
                if (referrerInfo == null) {
                    continue;
                }

                // The query text is the prefix followed by the OID's string form; with a referee
                // OID of 42, the prefix is run with 42 appended.
                queryResultOIDList = CounterPointDBDAO.executeSQLString(referrerInfo.getQueryPrefix1() + refereeInstance.getOID());
                if (queryResultOIDList == null || queryResultOIDList.isEmpty() == true) {
                    continue;
                }

                for (int i=0; i < queryResultOIDList.size(); i++) {
                   queryResultReferrerList = CounterPointDBDAO.executeQueryInCurrentSession(referrerInfo.getQueryPrefix2() + (Integer) queryResultOIDList.get(i));
                   for (int j=0; j < queryResultReferrerList.size(); j++) {
                       managedResource = (ManagedResource) queryResultReferrerList.get(j);
                       queryResultNodeList = dbReferrerInstMap.get(managedResource.getOID());
                       if (queryResultNodeList == null) {
                           queryResultNodeList = new ArrayList<DICustomQueryResultNode>();
                           dbReferrerInstMap.put(managedResource.getOID(), queryResultNodeList);
                       } else if (queryResultNodeList.isEmpty() == false) {
                           managedResource = queryResultNodeList.get(0).getManagedResource();
                       }
                       // An index of -1 marks a node found in the database rather than at a
                       // position in the command list.
                       queryResultNodeList.add(new DICustomQueryResultNode(Integer.valueOf(-1),
                                                                           DICustomQueryResultNode.QueryDestination.DB,
                                                                           managedResource,
                                                                           referrerInfo));
                   }
                }
            }
        }

        _cpLogger.debug("DICustomQueryImpl.queryDBReferrerInstances: total referrer instances in DB " + dbReferrerInstMap.size());
        return dbReferrerInstMap;
    }

    /**
     * For each command, the resource's class and then each of its superclasses is looked up by
     * full name in the descriptions, and each matching description is checked with isReferrer.
     * Hits are grouped by the resource's OID, and each node keeps the command's list position i.
     */
    public Map<Integer, List<DICustomQueryResultNode>> queryCommandReferrerInstances(final ManagedResource refereeInstance, final List<AbstractCommand> commandList, final Map<String, List<DIReferrerInfo>> referrerInfos) throws Exception {
        _cpLogger.debug("DICustomQueryImpl.queryCommandReferrerInstances: ");
        Map<Integer, List<DICustomQueryResultNode>> cmdReferrerInstMap = new HashMap<Integer, List<DICustomQueryResultNode>>();
        List<DIReferrerInfo> referrerInfoList = null;
        DIReferrerInfo referrerInfo = null;
        ManagedResource commandInstance = null;
        Class currentClass = null;
        String currentClassName = null;
        String currentClassSimpleName = null;
        Integer key = null;
        List<DICustomQueryResultNode> queryResultNodeList = null;
        for (int i=0; i < commandList.size(); i++) {
            commandInstance = commandList.get(i).getManagedResource();
            currentClass = commandInstance.getClass();
            currentClassName = currentClass.getName();
            // Keeps the text after the last dot. For a.b.Foo, lastIndexOf gives 3 and the result
            // is Foo; a name with no dot is kept whole, because -1 + 1 is 0.
            currentClassSimpleName = currentClassName.substring(currentClassName.lastIndexOf('.') + 1);

            // walk up the class hierarchy of the command instance until the base data model classes are reached
            while (!currentClassSimpleName.equals("CounterPointObject") && !currentClassSimpleName.equals("ManagedResource")) {
                // Descriptions are keyed by full class name, so a referrer declared for a
                // superclass also matches its subclasses.
                referrerInfoList = referrerInfos.get(currentClassName);
                if (referrerInfoList != null && referrerInfoList.size() > 0) {
                    for (int j=0; j < referrerInfoList.size(); j++) {
                        referrerInfo = referrerInfoList.get(j);
                        if (referrerInfo == null) {
                            continue;
                        }

                        if (this.isReferrer(refereeInstance, commandInstance, referrerInfo) == true) {
                            // A resource without an OID gets a key made from its class name's hash
                            // code multiplied by -1, so all such commands of one class share one
                            // key.
                            key = (commandInstance.getOID() != null) ? commandInstance.getOID() : new Integer(commandInstance.getClass().getName().hashCode() * -1);
                            queryResultNodeList = cmdReferrerInstMap.get(key);
                            if (queryResultNodeList == null) {
                                queryResultNodeList = new ArrayList<DICustomQueryResultNode>();
                                cmdReferrerInstMap.put(key, queryResultNodeList);
                            }
                            queryResultNodeList.add(new DICustomQueryResultNode(new Integer(i),
                                                            DICustomQueryResultNode.QueryDestination.COMMAND_SET,
                                                            commandInstance,
                                                            referrerInfo
                                                            ));
                        } 
                    }
                }             
                currentClass = currentClass.getSuperclass();
                currentClassName = currentClass.getName();
                currentClassSimpleName = currentClassName.substring(currentClassName.lastIndexOf('.') + 1);
            }
        }

        _cpLogger.debug("DICustomQueryImpl.queryCommandReferrerInstances: total referrer instances in commmd set " + cmdReferrerInstMap.size());
        return cmdReferrerInstMap;
    }

    /**
     * The association path is relative, so Class.getResourceAsStream resolves it against the
     * referee class's own package; for a referee class a.b.Foo it loads a/b/xml/dichecker/Foo.xml.
     * A null result from parsing is cached as an empty map, so the file is not read again.
     */
    public Map<String, List<DIReferrerInfo>> queryReferrerInfos(final ManagedResource refereeInstance) throws Exception {
        String fullRefereeClassName = refereeInstance.getClass().getName();
        _cpLogger.debug("DICustomQueryImpl.getReferrerInfos: getting referrer infos for " + fullRefereeClassName);
        Map<String, List<DIReferrerInfo>> referrerInfos = refereeReferrerInfoMap.get(fullRefereeClassName);
        if (referrerInfos ==  null) {
            String xml_file = "xml/dichecker/" + fullRefereeClassName.substring(fullRefereeClassName.lastIndexOf('.') + 1) + ".xml";
            InputStream associationInputStream = refereeInstance.getClass().getResourceAsStream(xml_file);
            _cpLogger.debug("DICustomQueryImpl.getReferrerInfos: parsing association file for " + fullRefereeClassName);
            referrerInfos = DIAssociationProcessor.parse(associationInputStream);
            if (referrerInfos == null) {
                referrerInfos = new HashMap<String, List<DIReferrerInfo>>();
            }
            refereeReferrerInfoMap.put(fullRefereeClassName, referrerInfos);
        }
        return referrerInfos;
    }

    /**
     * Only a referee with an OID can match, since the comparison is by OID. When the description's
     * attribute type is exactly java.util.Set, the getter returns a set and any element with the
     * referee's OID counts as a match. Otherwise the getter returns a single resource, which is
     * compared the same way. The getter is found with Class.getMethod, so it must be public.
     */
    private boolean isReferrer(final ManagedResource refereeInstance, final ManagedResource commandInstance, final DIReferrerInfo referrerInfo) throws Exception {
        Class referrerClass = commandInstance.getClass();
        ManagedResource managedResource = null;
        if (refereeInstance.getOID() == null) {
            return false;
        }
        if (referrerInfo.getReferenceAttributeType().equals("java.util.Set")) {
            Method method = referrerClass.getMethod(referrerInfo.getReferenceGetMethod());
            if (method == null) {
                String errorMsg = "DICustomQueryImpl.isReferrer: could not retrieve getter method " + referrerInfo.getReferenceGetMethod() + " from managed resource " + commandInstance.getClass().getName();
                _cpLogger.error(errorMsg);
                throw new Exception(errorMsg);
            }
            Object[] args = null;
            // A null argument array invokes the getter with no arguments.
            Set referenceAttributeSet = (Set) method.invoke(commandInstance, args);
            if (referenceAttributeSet != null && referenceAttributeSet.isEmpty() == false) {
                Iterator referenceAttributeIter = referenceAttributeSet.iterator();
                while (referenceAttributeIter.hasNext()) {
                    managedResource = (ManagedResource) referenceAttributeIter.next();
                    if (refereeInstance.getOID().equals(managedResource.getOID())) {
                        return true;
                    }
                }
            }
        } else {
            Method method = referrerClass.getMethod(referrerInfo.getReferenceGetMethod());
            if (method == null) {
                throw new Exception("DICustomQueryImpl.isReferrer: could not retrieve getter method " + referrerInfo.getReferenceGetMethod() + " from managed resource " + commandInstance.getClass().getName());
            }
            Object[] args = null;
            ManagedResource referenceAttribute = (ManagedResource) method.invoke(commandInstance, args);
            if (referenceAttribute != null && refereeInstance.getOID().equals(referenceAttribute.getOID())) {
                return true;
            }              
        }

        return false;
    }
}
