/*
 * Records changesets for a UserMailboxCheck. The owner's setters call setAttribute before storing
 * a new list; this class compares the incoming value with the one currently held and, when they
 * differ, appends an old/new entry to the changeset of a bridge that wraps the owner. The owner
 * and the bridge are kept in fields read and written through accessors that defer to a Hibernate
 * FieldHandler when one is attached.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class UserMailboxCheckHelper extends CounterPointObjectHelper implements
		FieldHandled {

    /**
     * Owning object whose getters supply the old values; set once in the constructor.
     */
    private UserMailboxCheck userMailboxCheck;
    /**
     * Wraps the owner and holds the changeset that setAttribute appends to.
     */
    private BridgeCounterPointObject bridge;
    //~ Constructors //////////////////////////////////////////////////////////////////////////////
   
	/**
     * Constructor.
     *
     * @param userMailboxCheck that is changed by this helper.
     */
    public UserMailboxCheckHelper(final UserMailboxCheck userMailboxCheck) {
        // The bridge wraps the same object whose values setAttribute compares, so recorded entries
        // refer to that owner.
        this.$javassist_write_userMailboxCheck(userMailboxCheck);
        this.$javassist_write_bridge(new BridgeCounterPointObject(userMailboxCheck));
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection
     *                       (int attrKey, CounterPointObject value)
     */
    @Override
    public void addToCollection(final int attrKey, @SuppressWarnings("unused") final CounterPointObject value) {
        
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset
     *                       (CounterPointObject dbObj, Changeset[] clientChanges)
     */
    @Override
    public void mergeChangeset(@SuppressWarnings("unused") final CounterPointObject cpObject,
                               @SuppressWarnings("unused") final Changeset[] changes) {
       
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals
     *                       (CounterPointObject cpObj1, CounterPointObject cpObj2)
     */
    @Override
    public boolean equals(@SuppressWarnings("unused") final CounterPointObject cpObj1,
                          @SuppressWarnings("unused") final CounterPointObject cpObj2) {
        return false;
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection
     *                       (int attrKey, CounterPointObject value)
     */

    @Override
    public void removeFromCollection(final int attrKey, @SuppressWarnings("unused") final CounterPointObject value) {
        
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int attrKey, Object value)
     */
    @Override
    public void setAttribute(final int attrKey, final Object value) {
    	        // Keys are matched against the enum ordinals (0 for userIdHasMb, 1 for
    	        // userIdNoMb); any other key records nothing.
    	        if (UserMailboxCheck.ATTRIBUTE.USERIDHASMB.ordinal() == attrKey) {
        		
                Object newUserIdHasMb = value;
                // The old value comes from the owner's getter, which still returns the stored list
                // because the owner writes the field only after this call returns.
                Object oldUserIdHasMb = this.$javassist_read_userMailboxCheck().getUserIdHasMb();
                // Example: with [a] stored and [a, b] incoming, if isEquals reports them
                // different, SimpleChangeset(0, [a], [a, b]) is added.
                if (!DatamodelHelperUtil.isEquals(newUserIdHasMb, oldUserIdHasMb)) {
                    SimpleChangeset change 
                            = new SimpleChangeset(attrKey, oldUserIdHasMb, newUserIdHasMb);
                    DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
                }
            } else if (UserMailboxCheck.ATTRIBUTE.USERIDNOMB.ordinal() == attrKey) {
                
                Object newUserIdNoMb = value;
                // Same comparison for userIdNoMb, keyed by ordinal 1.
                Object oldUserIdNoMb = this.$javassist_read_userMailboxCheck().getUserIdNoMb();

                if (!DatamodelHelperUtil.isEquals(newUserIdNoMb, oldUserIdNoMb)) {
                    SimpleChangeset change 
                            = new SimpleChangeset(attrKey, oldUserIdNoMb, newUserIdNoMb);
                    DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
                }
            }


    }


	//~ Methods ///////////////////////////////////////////////////////////////////////////////////
	private transient FieldHandler fieldHandler;
	

	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;

	}

	/**
	 * Returns the raw field when no handler is attached, else whatever the handler's readObject
	 * returns.
	 */
	public UserMailboxCheck $javassist_read_userMailboxCheck() {
		UserMailboxCheck userMailboxCheck = this.userMailboxCheck;
		if (getFieldHandler() == null) {
			return userMailboxCheck;
		}
		return (UserMailboxCheck)getFieldHandler().readObject(this, "userMailboxCheck"
				, userMailboxCheck);
	}

	public void $javassist_write_userMailboxCheck(UserMailboxCheck userMailboxCheck) {
		if (getFieldHandler() == null) {
			this.userMailboxCheck = userMailboxCheck;
			return;
		}
		this.userMailboxCheck = (UserMailboxCheck)getFieldHandler().writeObject(this,
				"userMailboxCheck", this.userMailboxCheck, userMailboxCheck);
	}




	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject)getFieldHandler().readObject(this
				, "bridge", bridge);
	}

	/**
	 * With a handler attached, the stored bridge is whatever writeObject returns for the old and
	 * new values.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject)getFieldHandler().writeObject(
				this, "bridge", this.bridge, bridge);
	}

}
