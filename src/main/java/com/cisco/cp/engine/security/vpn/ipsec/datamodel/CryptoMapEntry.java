/*
 * Holds one crypto map entry: an ACL name, a peer list, a description, three boolean flags and an
 * ordered list, on top of the name, sequence number and parent kept by AbstractCryptoMapEntry.
 * Each setter first passes the new value to a helper, keyed by an ATTRIBUTE ordinal, and only then
 * assigns the field. This lets the helper read the old value through the getter and record the
 * change. The helper is created on first use by reflection, with this entry as its constructor
 * argument. equals and hashCode cover every field here and then defer to the superclass.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class CryptoMapEntry extends AbstractCryptoMapEntry {

    public static final int MAX_NUM_TSET = 6;
    
    /**
     * Each string constant spells the name of the field it sits beside, from cryptoACL through
     * orderedTSList.
     */
    public static final String CRYPTOACL = "cryptoACL";
    public static final String PEERLIST = "peerList";
    public static final String DESCRIPTION = "description";
    public static final String ENABLEQOS = "enableQOS";
    public static final String REVERSEROUTE = "reverseRoute";
    public static final String ROUTEREMOTEPEER = "routeRemotePeer";  
    public static final String ORDEREDTSLIST = "orderedTSList";  

    protected String cryptoACL;
    /**
     * Starts as an empty list, so getPeerList returns non-null until setPeerList is given null.
     */
    protected List peerList = new ArrayList();
    protected String description;
    protected boolean enableQOS = false;
    protected boolean reverseRoute = false;
    protected boolean routeRemotePeer = false;
    /**
     * Also starts empty, so getOrderedTSList returns non-null until setOrderedTSList is given
     * null.
     */
    private ArrayList orderedTSList = new ArrayList();
    
    /**
     * Transient, so it is not serialized; after deserialization it is null, and getHelper builds a
     * fresh helper on the next setter call.
     */
    private transient CounterPointObjectHelper CryptoMapEntryHelper;
    
    /**
     * Helper keys are these ordinals, so the order of the constants is part of the contract. NAME,
     * SEQUENCENO and PARENT take 0 to 2, CRYPTOACL is 3 and ORDEREDTSLIST is 9. Inserting or
     * reordering constants changes the keys written into change records and matched by the
     * helper's branches.
     */
    public enum ATTRIBUTE {
        NAME,
        SEQUENCENO,
        PARENT,
        CRYPTOACL,
        PEERLIST,
        DESCRIPTION,
        ENABLEQOS,
        REVERSEROUTE,
        ROUTEREMOTEPEER,
        ORDEREDTSLIST,
        
    }

    public CryptoMapEntry() {
        super();
    }

    public CryptoMapEntry(String name, int sequenceNo) {
        super(name, sequenceNo);
    }

    /**
     * @return Returns the cryptoACL.
     */
    public String getCryptoACL() {
        return cryptoACL;
    }

    /**
     * @param cryptoACL
     *            The cryptoACL to set.
     */
    public void setCryptoACL(String cryptoACL) {
        // The helper is told first, while the field still holds the old value, because it reads
        // that value back through getCryptoACL to build the change record. Swapping these two
        // lines would make old and new equal. Every setter below keeps this order.
        getHelper().setAttribute(ATTRIBUTE.CRYPTOACL.ordinal(), cryptoACL);
        this.cryptoACL = cryptoACL;
    }

    /**
     * @return Returns the peerList.
     */
    public List getPeerList() {
        return peerList;
    }

    /**
     * @param peerList
     *            The peerList to set.
     */
    public void setPeerList(List peerList) {
        getHelper().setAttribute(ATTRIBUTE.PEERLIST.ordinal(), peerList);
        this.peerList = peerList;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description) {
        getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
        this.description = description;
    }

    /**
     * @return Returns the enableQOS.
     */
    public boolean isEnableQOS() {
        return enableQOS;
    }

    /**
     * @param enableQOS
     * The enableQOS to set.
     */
    public void setEnableQOS(boolean enableQOS) {
        // The primitive is boxed to a Boolean to fit the Object parameter; the helper boxes the
        // old value the same way before comparing.
        getHelper().setAttribute(ATTRIBUTE.ENABLEQOS.ordinal(), enableQOS);
        this.enableQOS = enableQOS;
    }

    /**
     * @return Returns the reverseRoute.
     */
    public boolean isReverseRoute() {
        return reverseRoute;
    }

    /**
     * @param reverseRoute
     * The reverseRoute to set.
     */
    public void setReverseRoute(boolean reverseRoute) {
        getHelper().setAttribute(ATTRIBUTE.REVERSEROUTE.ordinal(), reverseRoute);
        this.reverseRoute = reverseRoute;
    }

    /**
     * @return Returns the routeRemotePeer.
     */
    public boolean isRouteRemotePeer() {
        return routeRemotePeer;
    }

    /**
     * @param routeRemotePeer
     * The routeRemotePeer to set.
     */
    public void setRouteRemotePeer(boolean routeRemotePeer) {
        getHelper().setAttribute(ATTRIBUTE.ROUTEREMOTEPEER.ordinal(), routeRemotePeer);
        this.routeRemotePeer = routeRemotePeer;
    }
    
    /**
     * @return Returns the orderedTSList.
     */
    
    public ArrayList getOrderedTSList() {
        return orderedTSList;
    }

    /**
     * @param orderedTSList
     * The orderedTSList to set.
     */
    public void setOrderedTSList(ArrayList orderedTSList) {
        getHelper().setAttribute(ATTRIBUTE.ORDEREDTSLIST.ordinal(), orderedTSList);
        this.orderedTSList = orderedTSList;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so an instance never equals an instance of a subclass,
        // even with the same field values.
        if (getClass() != obj.getClass())
            return false;

        final CryptoMapEntry rhs = (CryptoMapEntry) obj;
        if (cryptoACL == null) {
            if (rhs.cryptoACL != null)
                return false;
        } else if (!cryptoACL.equals(rhs.cryptoACL))
            return false;

        // List equality compares elements pairwise and in order, so the same peers in a different
        // order make two entries unequal.
        if (peerList == null) {
            if (rhs.peerList != null)
                return false;
        } else if (!peerList.equals(rhs.peerList))
            return false;

        if (description == null) {
            if (rhs.description != null)
                return false;
        } else if (!description.equals(rhs.description))
            return false;

        if (enableQOS != rhs.enableQOS)
            return false;

        if (reverseRoute != rhs.reverseRoute)
            return false;

        if (routeRemotePeer != rhs.routeRemotePeer)
            return false;

        if (orderedTSList == null) {
            if (rhs.orderedTSList != null)
                return false;
        } else if (!orderedTSList.equals(rhs.orderedTSList))
            return false;

        
        // Superclass state is compared through super.equals().
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the superclass hash so that objects equal here and in super.equals hash
        // alike. Each field then folds in as result = 31 * result + fieldHash.
        int result = super.hashCode();
        result = PRIME * result + ((cryptoACL == null) ? 0 : cryptoACL.hashCode());
        result = PRIME * result + ((peerList == null) ? 0 : peerList.hashCode());
        result = PRIME * result + ((description == null) ? 0 : description.hashCode());
        // Booleans contribute the constants Boolean.hashCode uses: true gives 1231 and false gives
        // 1237. So with result 0 beforehand, a true flag leaves 31 * 0 + 1231 = 1231.
        result = PRIME * result + (enableQOS ? 1231 : 1237);
        result = PRIME * result + (reverseRoute ? 1231 : 1237);
        result = PRIME * result + (routeRemotePeer ? 1231 : 1237);
        result = PRIME * result + ((orderedTSList == null) ? 0 : orderedTSList.hashCode());
        
        return result;
    }

    @Override
    protected void clearAllChangeset() {       
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    /**
     * Loads the helper class by name and calls its public constructor that takes a CryptoMapEntry,
     * passing this entry; later calls return the cached instance. Any reflection failure leaves
     * obj null, the instanceof test fails, and a RuntimeException naming the class is thrown. A
     * setter therefore stops before it assigns its field.
     */
    private CounterPointObjectHelper getHelper() { 
        if(CryptoMapEntryHelper == null) {
            String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.CryptoMapEntryHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName)
                        .getConstructor(new Class[] { CryptoMapEntry.class })
                        .newInstance(new Object[] { this });
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }   
            if(!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            CryptoMapEntryHelper = (CounterPointObjectHelper)obj;           
        }
        return CryptoMapEntryHelper;
    }

}
