/*
 * Records changes to a RouterTimezoneInfo's timezone in a changeset. The constructor stores the
 * data object and wraps it in a BridgeCounterPointObject, whose changeset collects the entries.
 * setAttribute compares the incoming timezone with the one the object still holds and appends a
 * SimpleChangeset only when they differ. The collection and merge hooks do nothing, and both
 * fields are accessed through an optional Hibernate FieldHandler.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;

public class RouterTimezoneInfoHelper 
     extends CounterPointObjectHelper
     implements FieldHandled
{
    private RouterTimezoneInfo routerTimezoneInfo;

		/**
		 * Wraps the RouterTimezoneInfo; its changeset collects the entries added by setAttribute.
		 */
		private BridgeCounterPointObject bridge;

		/**
		 * RouterTimezoneInfo.getHelper calls this constructor reflectively with its owning object.
		 * The public signature taking one RouterTimezoneInfo must stay, or that lookup fails with
		 * a RuntimeException.
		 */
		public RouterTimezoneInfoHelper(RouterTimezoneInfo routerTimezoneInfo) {



		$javassist_write_routerTimezoneInfo(routerTimezoneInfo);
			BridgeCounterPointObject cpo = new BridgeCounterPointObject(routerTimezoneInfo);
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

		// Returns false for any pair.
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
		// Only the TIMEZONE ordinal, 0, is handled; any other id records nothing.
		if(RouterTimezoneInfo.ATTRIBUTE.TIMEZONE.ordinal() == attrId) {

			Object existingValue = $javassist_read_routerTimezoneInfo().getTimezone();
			// Example: stored "UTC" and new "GMT" add SimpleChangeset(0, "UTC", "GMT"), while a
			// new "UTC" adds nothing.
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
     * result is returned.
     */
    public com.cisco.cp.engine.voice.datamodel.RouterTimezoneInfo $javassist_read_routerTimezoneInfo()
    {
        if (getFieldHandler() == null)
        {
            return this.routerTimezoneInfo;
        }
        return ((com.cisco.cp.engine.voice.datamodel.RouterTimezoneInfo)getFieldHandler().readObject(this, "routerTimezoneInfo", this.routerTimezoneInfo));

    }

    /**
     * With a handler set, the value returned by writeObject is stored instead of the argument.
     */
    public void $javassist_write_routerTimezoneInfo(com.cisco.cp.engine.voice.datamodel.RouterTimezoneInfo routerTimezoneInfo)
    {
        if (getFieldHandler() == null)
        {
            this.routerTimezoneInfo = routerTimezoneInfo;

        }
        else
        {
            this.routerTimezoneInfo = ((com.cisco.cp.engine.voice.datamodel.RouterTimezoneInfo)getFieldHandler().writeObject(this, "routerTimezoneInfo", this.routerTimezoneInfo, routerTimezoneInfo));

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
