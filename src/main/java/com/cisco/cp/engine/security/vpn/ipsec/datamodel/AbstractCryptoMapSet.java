package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * <p>Bean Class -  AbstractCryptoMapSet corresponding to CryptoMapSet table
 */
@SuppressWarnings("rawtypes")
public class AbstractCryptoMapSet extends ManagedResource{

	/**
	 * enum for attributes
	 */
	public  static enum ATTRIBUTE{
        /**
         * Ordinals are the changeset keys (NAME 0, LOCALADDRESS 1, CRYPTOMAPENTRIES 2,
         * TRANSFORMSETLIST 3). The numbers overlap the entry's keys, but each helper reads only
         * its own enum.
         */
        NAME,
		LOCALADDRESS,
		CRYPTOMAPENTRIES,
		TRANSFORMSETLIST
    }

    /**
	 * Attribute name for name
	 */	
	public static final String NAME="name";;
	
	/**
	 * Attribute name for localAddress
	 */	
	public static final String LOCALADDRESS="localAddress";;
	
	/**
	 * Attribute name for cryptoMapEntries
	 */	
	public static final String CRYPTOMAPENTRIES="cryptoMapEntries";
	
	/**
	 * Attribute name for transformSetList
	 */	
	public static final String TRANSFORMSETLIST="transformSetList";;

    /**
	 * This is a  attribute  - name
	 */
	protected  String name;

	
	/**
	 * This is a  attribute  - localAddress
	 */
	protected  String localAddress;

	
	/**
	 * This is a  map of cryptoMapEntries
	 * Key of this map is - sequenceNo
	 */
	protected  Map cryptoMapEntries;



	/**
	 * Transform sets used by this crypto map set
	 */
	public Set transformSetList= new TreeSet();

	/**
	 * Private instance of an Helper class
	 */
  	private transient CounterPointObjectHelper AbstractCryptoMapSetHelper;
	

	/**
	 * <p>Default constructor
	 */
	public AbstractCryptoMapSet() {

	}

	
	/**
	 * <p>Constructor with name
	 */
	public AbstractCryptoMapSet(String name) {
		// Name is set only here, since there is no setter, and construction records no changeset.
		this.name=name;
	}

	
    public String getName() {
        return name;
    }


    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        // The helper reads the old address through getLocalAddress(), so it must run before the
        // assignment.
        getHelper().setAttribute( ATTRIBUTE.LOCALADDRESS.ordinal(),localAddress);
        this.localAddress = localAddress;
    }


    public Map getCryptoMapEntries() {
        return cryptoMapEntries;
    }


	/**
	 * <p>Associates a crypto map entry, keyed by its sequence number
	 *
	 * @param AbstractCryptoMapEntry abstractCryptoMapEntry
	 * @return none
	 */
	 @SuppressWarnings("unchecked")
	public void associateCryptoMapEntries(AbstractCryptoMapEntry abstractCryptoMapEntry) {
		 // The map stays null until the first association.
		 if(cryptoMapEntries == null){
			 cryptoMapEntries =  new HashMap();
		 }
		 // Keys are the sequence numbers, boxed to Integer. A null entry, or one whose number is
		 // already present, is ignored with no changeset, so the first entry for a number is kept.
		 // The entry's own parent is not set here.
		 if(abstractCryptoMapEntry!=null && !cryptoMapEntries.containsKey(abstractCryptoMapEntry.getSequenceNo())){
			getHelper().addToCollection( ATTRIBUTE.CRYPTOMAPENTRIES.ordinal(), abstractCryptoMapEntry );
			cryptoMapEntries.put(abstractCryptoMapEntry.getSequenceNo(), abstractCryptoMapEntry );
		}
	}		
	
	/**
	 * <p>Remove  from association cryptoMapEntries
	 *
	 * @param AbstractCryptoMapEntry abstractCryptoMapEntry
	 * @return none
	 */
	public void dissociateCryptoMapEntries(AbstractCryptoMapEntry abstractCryptoMapEntry){
		// Removal matches by sequence number only, so a different entry with the same number
		// removes the stored one.
		if(cryptoMapEntries!=null && abstractCryptoMapEntry!=null && cryptoMapEntries.containsKey(abstractCryptoMapEntry.getSequenceNo())){
			getHelper().removeFromCollection( ATTRIBUTE.CRYPTOMAPENTRIES.ordinal(), abstractCryptoMapEntry );
			cryptoMapEntries.remove(abstractCryptoMapEntry.getSequenceNo());
		}
	}


	/**
	 * <p>get all transformSetList.
	 *
	 * @return Collection of transformSetList
	 */
	 public Set getTransformSetList() {
		return transformSetList;
	 }
	 
	/**
	 * <p>Associates transformSetList
	 *
	 * @param TransformSet transformSetList
	 * @return none
	 */
	 @SuppressWarnings("unchecked")
	public void associateTransformSetList(TransformSet transformSet) {
		 if(transformSetList == null){
			 transformSetList = new TreeSet();
		 }
		if(transformSet != null){
			// TreeSet uses natural ordering, so TransformSet must be Comparable, and duplicates
			// are judged by compareTo rather than equals.
			if(!transformSetList.contains(transformSet)){
				getHelper().addToCollection( ATTRIBUTE.TRANSFORMSETLIST.ordinal(),transformSet);
				transformSetList.add(transformSet);
			}
		}
	 }
	
	/**
	 * <p>Remove  from association transformSetList
	 *
	 * @param TransformSet transformSet
	 * @return none
	 */
	 @SuppressWarnings("unchecked")
	public void dissociateTransformSetList(TransformSet transformSet) {
		if(transformSetList != null && transformSet != null && transformSetList.contains(transformSet)){
			getHelper().removeFromCollection( ATTRIBUTE.TRANSFORMSETLIST.ordinal(), transformSet);
			transformSetList.remove(transformSet);
		}
	 }
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	 @Override
	  public boolean equals(Object obj) {
		 
		 if (this == obj)
			 return true;
		 if (obj == null)
			 return false;
		if (getClass() != obj.getClass())
			 return false;
		 AbstractCryptoMapSet rhs=(AbstractCryptoMapSet)obj;

		 if (name == null) {
			 if (rhs.name != null)
				 return false;
		 } else if (!name.equals(rhs.name))
			 return false;
		 if (localAddress == null) {
			 if (rhs.localAddress != null)
				 return false;
		 } else if (!localAddress.equals(rhs.localAddress))
			 return false;

        // Maps match when their sizes are equal and every local entry is found among the other's
        // values by entry equals. transformSetList is not compared.
        if(cryptoMapEntries==null) {
            if(rhs.cryptoMapEntries != null)
                return false;
        } else {
            if(rhs.cryptoMapEntries == null)
                return false;
            if(cryptoMapEntries.size()!=rhs.cryptoMapEntries.size()){
                 return false;
            }
            for(Object local : cryptoMapEntries.values()){
                if(!rhs.cryptoMapEntries.containsValue(local))
                    return false;
            }
        }
		return hashCode()==obj.hashCode();
	 }
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	 @Override
	  public int hashCode() {
		 final int PRIME = 31;
		 int result = super.hashCode();
		 result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		 result = PRIME * result + ((localAddress == null) ? 0 : localAddress.hashCode());
		 // The map's hash combines each key with its entry's hashCode, which leaves out the
		 // parent, so this does not recurse. Any change to name, address or entries changes the
		 // hash, so a set held in a hashed collection must be taken out before it is changed.
		 result = PRIME * result + ((cryptoMapEntries == null) ? 0 : cryptoMapEntries.hashCode());
		 return result;

	 }
	

	 /**
	  * This method implements the clean up of the changeset already created,
	  * including the changesets of the crypto map entries.
	  */
    @Override
    protected void clearAllChangeset() {
        CounterPointObject cpObj;
        BridgeCounterPointObject bridge = null;
	 	super.clearAllChangeset();
        // This set's changeset is cleared first, then each entry's through a new bridge. Values
        // that are not CounterPointObjects are skipped.
        if(getCryptoMapEntries()!=null) {
            for (Object ob : getCryptoMapEntries().values()) {
                if (ob instanceof CounterPointObject) {
                    cpObj = (CounterPointObject) ob;
                    if (cpObj!=null) {
                        bridge = new BridgeCounterPointObject(cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
        }
	 }


	 /**
	 * This method returns instance of AbstractCryptoMapSetHelper object. Based on delegate model.
	 * @return CounterPointObjectHelper
	 */
	 private CounterPointObjectHelper getHelper(){
		// Same lazy reflective creation as the entry: the helper is transient, needs a public
		// constructor taking this type, and any failure ends in the RuntimeException below.
		if(AbstractCryptoMapSetHelper == null){
	        	String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapSetHelper";
	    		Object obj = null;
	    		try {
	    			obj = Class.forName(helperName).getConstructor(AbstractCryptoMapSet.class).newInstance(this);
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
					if(obj instanceof CounterPointObjectHelper){
						AbstractCryptoMapSetHelper = (CounterPointObjectHelper)obj;
					} else {
						throw new RuntimeException("Could not find class "+ helperName);
					}
	    }
	    return AbstractCryptoMapSetHelper;
	 }
	

}
