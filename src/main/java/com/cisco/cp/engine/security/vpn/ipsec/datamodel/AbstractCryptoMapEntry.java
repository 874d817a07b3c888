package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * <p>Bean Class -  AbstractCryptoMapEntry corresponding to CryptoMapEntry table
 */
@SuppressWarnings("rawtypes")
public class AbstractCryptoMapEntry extends CounterPointObject {


	/**
	 * enum for attributes
	 */
	public  static enum ATTRIBUTE{
        /**
         * Ordinals of these constants are the keys passed to the helper and stored in changesets
         * (NAME 0, SEQUENCENO 1, PARENT 2). Reordering or inserting constants changes the recorded
         * keys.
         */
        NAME,
		SEQUENCENO,
		PARENT
    }

    /**
	 * Attribute name for name
	 */	
	public static final String NAME="name";;
	
	/**
	 * Attribute name for sequenceNo
	 */	
	public static final String SEQUENCENO="sequenceNo";;
	
	/**
	 * Attribute name for parent
	 */	
	public static final String PARENT="parent";;
	
	/**
	 * This is a  attribute  - name
	 */
	protected  String name;


	
	/**
	 * This is a  attribute  - sequenceNo
	 */
	protected int sequenceNo = 0;


	
	/**
	 * Crypto map set this entry belongs to
	 */
	protected  AbstractCryptoMapSet parent;
	

	/**
	 * Private instance of an Helper class
	 */
  	private transient CounterPointObjectHelper AbstractCryptoMapEntryHelper;
	

	/**
	 * <p>Default constructor
	 */
	public AbstractCryptoMapEntry() {

	}

	
	/**
	 * <p>Constructor with name and sequence number
	 */
	public AbstractCryptoMapEntry(String name, int sequenceNo) {
		// Fields are assigned directly, so construction records no changeset.
		this.name=name;
		this.sequenceNo=sequenceNo;
	}

	

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // The helper reads the old value through getName(), so it must run before the field is
        // assigned. Swapping the two lines would compare the value with itself and record nothing.
        getHelper().setAttribute( ATTRIBUTE.NAME.ordinal(),name);
        this.name = name;
    }


    public int getSequenceNo() {
        return sequenceNo;
    }


	/**
	 * <p>get parent
	 *
	 * @return AbstractCryptoMapSet
	 */
	 public AbstractCryptoMapSet getParent() {
		return parent;
	 }
	 
	/**
	 * <p>Associates parent
	 *
	 * @param AbstractCryptoMapSet parent
	 * @return none
	 */
	 public void associateParent(AbstractCryptoMapSet parent) {
		if(parent != null){
			getHelper().addToCollection( ATTRIBUTE.PARENT.ordinal(), parent);
			this.parent = parent;
		}
	 }
	
	/**
	 * <p>Remove  from association parent
	 *
	 * @param none
	 * @return none
	 */
	 public void dissociateParent() {
		if(parent != null){
			// The DELETE is recorded with the current parent before the field is cleared. With no
			// parent the call does nothing.
			getHelper().removeFromCollection( ATTRIBUTE.PARENT.ordinal(), parent);
			parent = null;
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
		 AbstractCryptoMapEntry rhs=(AbstractCryptoMapEntry)obj;

		 if (name == null) {
			 if (rhs.name != null)
				 return false;
		 } else if (!name.equals(rhs.name))
			 return false;
		 if (sequenceNo != rhs.sequenceNo)
		 	return false;
		// Parent is not compared. This check also folds in super.hashCode(), so a matching name
		// and sequence number are not enough on their own.
		return hashCode()==obj.hashCode();
	 }
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	 @Override
	  public int hashCode() {
		 final int PRIME = 31;
		 // Parent is left out because the set's hashCode hashes its entries, and including it
		 // would recurse. Example: name null, sequenceNo 5 and inherited hash h give 961*h + 5.
		 int result = super.hashCode();
		 result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		 result = PRIME * result + sequenceNo;
		 return result;

	 }
	

	 /**
	  * This method implements the clean up of the changeset already created. 
	  */
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
	 	super.clearAllChangeset();
	 }


	 /**
	 * This method returns instance of AbstractCryptoMapEntryHelper object. Based on delegate model.
	 * @return CounterPointObjectHelper
	 */
	 private CounterPointObjectHelper getHelper(){
		// The helper is transient and built lazily by reflection, so it is recreated after
		// deserialization. It needs a public constructor taking this type, and any failure ends in
		// the RuntimeException below.
		if(AbstractCryptoMapEntryHelper == null){
	        	String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapEntryHelper";
	    		Object obj = null;
	    		try {
	    			obj = Class.forName(helperName).getConstructor(AbstractCryptoMapEntry.class).newInstance(this);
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
						AbstractCryptoMapEntryHelper = (CounterPointObjectHelper)obj;
					} else {
						throw new RuntimeException("Could not find class "+ helperName);
					}
	    }
	    return AbstractCryptoMapEntryHelper;
	 }
	

}
