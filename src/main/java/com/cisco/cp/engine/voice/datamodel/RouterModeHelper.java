/*
 * Records changes to a RouterMode's attributes as change entries. The constructor keeps the
 * RouterMode and wraps it in a BridgeCounterPointObject, whose changeset receives the entries.
 * setAttribute compares an incoming value for one of three attributes with the value the
 * RouterMode currently returns, and adds a SimpleChangeset only when they differ. A caller must
 * therefore call it before storing the new value, or both sides match and nothing is recorded. The
 * collection and merge hooks do nothing, and both fields are read and written through an optional
 * Hibernate FieldHandler.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;

public class RouterModeHelper 
     extends CounterPointObjectHelper
     implements FieldHandled
{
    /**
     * The data object whose current values setAttribute compares against; set once in the
     * constructor.
     */
    private RouterMode routerMode;

		private BridgeCounterPointObject bridge;

		public RouterModeHelper(RouterMode routerMode) {



		$javassist_write_routerMode(routerMode);
			// The bridge wraps the RouterMode passed in, giving this helper its own changeset to
			// fill.
			BridgeCounterPointObject cpo = new BridgeCounterPointObject(routerMode);
			$javassist_write_bridge(cpo);
	}

	public void addToCollection(int attribute, CounterPointObject cpo) {

		// no collections
		return;
	}

    public void mergeChangeset(CounterPointObject toCPO, Changeset[] toAddCS)
    {

		return ;
	}

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {

		// Returns false for any pair, whatever their contents.
		return false;
	}

    public void removeFromCollection(int attribute, CounterPointObject cpo) {

		// no collections
		return;
	}

	/**
	 * Called by the setters of the data object; records a changed attribute value in the changeset.
	 */
    public void setAttribute(int attrId, Object newValue) {
		// attrId is an ordinal of RouterMode.ATTRIBUTE, so each branch matches one constant; an id
		// matching none falls through every branch and records nothing.
		if(RouterMode.ATTRIBUTE.ROUTERMODE.ordinal() == attrId) {

			Object existingValue = $javassist_read_routerMode().getRouterMode();
			// Example: the RouterMode currently returns A and newValue is B, so
			// SimpleChangeset(attrId, A, B) is appended; passing A again adds nothing.
			if(!DatamodelHelperUtil.isEquals(newValue, existingValue)) {
				SimpleChangeset change = new SimpleChangeset(attrId, existingValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
			// Returning after a match means at most one branch runs per call.
			return;
		}
		if(RouterMode.ATTRIBUTE.CMESUPPORTED.ordinal() == attrId) {

			Object existingValue = $javassist_read_routerMode().isCmeSupported();
			if(!DatamodelHelperUtil.isEquals(newValue, existingValue)) {
				SimpleChangeset change = new SimpleChangeset(attrId, existingValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
			return;
		}
		if(RouterMode.ATTRIBUTE.MGCPSUPPORTED.ordinal() == attrId) {

			Object existingValue = $javassist_read_routerMode().isMgcpSupported();
			if(!DatamodelHelperUtil.isEquals(newValue, existingValue)) {
				SimpleChangeset change = new SimpleChangeset(attrId, existingValue, newValue);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
			return;
		}
	}

    private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler()
    {
        return this.$JAVASSIST_READ_WRITE_HANDLER;

    }

    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler)
    {
        this.$JAVASSIST_READ_WRITE_HANDLER = handler;

    }

    /**
     * With no FieldHandler set the plain field is returned; otherwise the handler's readObject
     * result is returned, which need not be the field's value.
     */
    public com.cisco.cp.engine.voice.datamodel.RouterMode $javassist_read_routerMode()
    {
        if (getFieldHandler() == null)
        {
            return this.routerMode;
        }
        return ((com.cisco.cp.engine.voice.datamodel.RouterMode)getFieldHandler().readObject(this, "routerMode", this.routerMode));

    }

    /**
     * With a handler set, the value returned by writeObject is what gets stored, not necessarily
     * the argument.
     */
    public void $javassist_write_routerMode(com.cisco.cp.engine.voice.datamodel.RouterMode routerMode)
    {
        if (getFieldHandler() == null)
        {
            this.routerMode = routerMode;

        }
        else
        {
            this.routerMode = ((com.cisco.cp.engine.voice.datamodel.RouterMode)getFieldHandler().writeObject(this, "routerMode", this.routerMode, routerMode));

        }
    }

    public com.cisco.cp.engine.datamodel.BridgeCounterPointObject $javassist_read_bridge()
    {
        if (getFieldHandler() == null)
        {
            return this.bridge;
        }
        return ((com.cisco.cp.engine.datamodel.BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", this.bridge));

    }

    public void $javassist_write_bridge(com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge)
    {
        if (getFieldHandler() == null)
        {
            this.bridge = bridge;

        }
        else
        {
            this.bridge = ((com.cisco.cp.engine.datamodel.BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge));

        }
    }
}
