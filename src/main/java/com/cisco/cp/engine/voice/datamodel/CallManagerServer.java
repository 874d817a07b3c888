/*
 * Models a call manager server with a numeric tag, an IP address string and a set of
 * CCMAssociation links that is created when first needed. Its persistent fields are read and
 * written through an optional Hibernate field handler. Each setter and association method first
 * reports the change to a helper object and only then updates the field or set. The helper is
 * loaded by class name on first use and cached per instance. The ATTRIBUTE ordinals are the keys
 * handed to that helper.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CallManagerServer extends ManagedResource implements FieldHandled {
    /**
     * The ordinals are the attribute keys passed to the helper: TAG is 0, IPADDRESS is 1 and
     * CCMASSOCIATION is 2. Reordering or inserting constants changes those keys.
     */
    public enum ATTRIBUTE implements FieldHandled {
        TAG, IPADDRESS, CCMASSOCIATION;

        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }

    /**
     * These strings match the field names that the accessors below pass to the field handler.
     */
    public static final String TAG = "tag";
    public static final String IPADDRESS = "ipAddress";
    public static final String CCMASSOCIATION = "ccmAssociation";

    private int tag;

    private String ipAddress;

    /**
     * Stays null until the first associateCcmAssociation call creates a TreeSet, so readers such
     * as clearAllChangeset must allow for null.
     */
    private Set ccmAssociation;

    /**
     * Transient, so it is not serialized, and after deserialization getHelper builds it again when
     * it is next needed.
     */
    private transient CounterPointObjectHelper CallManagerServerHelper;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    // Default Constructor
    public CallManagerServer() {
        // Written through the field accessor rather than setTag, so the initial -1 is never
        // reported to the helper as a change.
        $javassist_write_tag(-1);
    }

    public CallManagerServer(String ipAddress ) {
        $javassist_write_tag(-1);
        $javassist_write_ipAddress(ipAddress);
    }

    public int getTag() {
        return $javassist_read_tag();
    }

    /**
     * The helper is called before the field is written, so during that call getTag still returns
     * the previous value.
     */
    public void setTag(int tag) {
        getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
        $javassist_write_tag(tag);
    }

    public String getIpAddress() {
        return $javassist_read_ipAddress();
    }

    public void setIpAddress(String ipAddress) {
        getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), ipAddress);
        $javassist_write_ipAddress(ipAddress);
    }

    public Set getCcmAssociation() {
        return $javassist_read_ccmAssociation();
    }

    /**
     * Creates the set on first use and skips null arguments and elements already present, so the
     * helper is told only of a real addition. Because the set is a TreeSet, presence is judged by
     * compareTo order.
     */
    public void associateCcmAssociation(CCMAssociation ccmAssociation) {
        if ($javassist_read_ccmAssociation() == null) {
            $javassist_write_ccmAssociation(new TreeSet());
        }
        if (ccmAssociation != null && !$javassist_read_ccmAssociation().contains(ccmAssociation)) {
            getHelper().addToCollection(ATTRIBUTE.CCMASSOCIATION.ordinal(), ccmAssociation);
            $javassist_read_ccmAssociation().add(ccmAssociation);
        }
    }

    /**
     * Acts only when the set exists and the argument is non-null and present, so removing an
     * absent item reports nothing to the helper.
     */
    public void dissociateCcmAssociation(CCMAssociation ccmAssociation) {
        if ($javassist_read_ccmAssociation() != null && ccmAssociation != null
                && $javassist_read_ccmAssociation().contains(ccmAssociation)) {
            getHelper().removeFromCollection(ATTRIBUTE.CCMASSOCIATION.ordinal(), ccmAssociation);
            $javassist_read_ccmAssociation().remove(ccmAssociation);
        }
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The tag and IP address must match, with two null addresses counting as equal. The final
        // hashCode check also folds in the inherited ManagedResource hash.
        final CallManagerServer rhs = (CallManagerServer) obj;
        if ($javassist_read_tag() != rhs.$javassist_read_tag())
            return false;
        if ($javassist_read_ipAddress() == null) {
            if (rhs.$javassist_read_ipAddress() != null)
                return false;
        } else if (!$javassist_read_ipAddress().equals(rhs.$javassist_read_ipAddress()))
            return false;
        if(hashCode() == obj.hashCode()) {
            return true;
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Example: super.hashCode() 7, tag 5 and a null ipAddress give 31*7+5 = 222, then 31*222+0
        // = 6882. Int overflow wraps silently.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + $javassist_read_tag();
        result = PRIME * result + (($javassist_read_ipAddress() == null) ? 0 : $javassist_read_ipAddress().hashCode());
        return result;
    }

    /**
     * After clearing its own changeset, it wraps each CounterPointObject in the association set in
     * a bridge and clears through that bridge. Null and non-CounterPointObject elements are
     * skipped.
     */
    protected void clearAllChangeset() {
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        if (getCcmAssociation() != null) { 
            for (final Object cpObj: getCcmAssociation()) { 
                if (cpObj != null && cpObj instanceof CounterPointObject) { 
                    bridge = new BridgeCounterPointObject((CounterPointObject)cpObj); 
                    bridge.clearAllChangeset(); 
                } 
            } 
        }
    }

    /**
     * Get the entity helper object.
     * @return The helper object
     */
    private CounterPointObjectHelper getHelper() {
        // Built once per instance by reflection, through a public constructor that takes this
        // server.
        if ($javassist_read_CallManagerServerHelper() == null) {
            final String helperName = "com.cisco.cp.engine.voice.datamodel.CallManagerServerHelper";
            Object obj = null;
            // Every caught failure leaves obj null, so each one ends in the RuntimeException
            // below, even though only some of them are printed.
            try {
                obj = Class.forName(helperName).getConstructor(CallManagerServer.class).newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e1) {
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (SecurityException e3) {
                e3.printStackTrace();
            } catch (InvocationTargetException e4) {
                e4.printStackTrace();
            } catch (NoSuchMethodException e5) {
                e5.printStackTrace();
            }
            if (!(obj instanceof CounterPointObjectHelper))
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            $javassist_write_CallManagerServerHelper((CounterPointObjectHelper) obj);
        }
        return $javassist_read_CallManagerServerHelper();
    }

    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field reads and writes go through the Hibernate field handler when one is set.
    public int $javassist_read_tag() {
        // With a handler set, the stored value is offered to readInt and whatever it returns is
        // used in its place.
        int tag = this.tag;
        if (getFieldHandler() == null) {
            return tag;
        }
        return getFieldHandler().readInt(this, "tag", tag);
    }

    /**
     * With a handler, both the old and the new value are passed, and the field takes whatever
     * writeInt returns.
     */
    public void $javassist_write_tag(int tag) {
        if (getFieldHandler() == null) {
            this.tag = tag;
            return;
        }
        this.tag = getFieldHandler().writeInt(this, "tag", this.tag, tag);
    }

    public String $javassist_read_ipAddress() {
        String ipAddress = this.ipAddress;
        if (getFieldHandler() == null) {
            return ipAddress;
        }
        return (String) getFieldHandler().readObject(this, "ipAddress", ipAddress);
    }

    public void $javassist_write_ipAddress(String ipAddress) {
        if (getFieldHandler() == null) {
            this.ipAddress = ipAddress;
            return;
        }
        this.ipAddress = (String) getFieldHandler().writeObject(this, "ipAddress", this.ipAddress, ipAddress);
    }

    public Set $javassist_read_ccmAssociation() {
        Set ccmAssociation = this.ccmAssociation;
        if (getFieldHandler() == null) {
            return ccmAssociation;
        }
        return (Set) getFieldHandler().readObject(this, "ccmAssociation", ccmAssociation);
    }

    public void $javassist_write_ccmAssociation(Set ccmAssociation) {
        if (getFieldHandler() == null) {
            this.ccmAssociation = ccmAssociation;
            return;
        }
        this.ccmAssociation = (Set) getFieldHandler().writeObject(this, "ccmAssociation", this.ccmAssociation, ccmAssociation);
    }

    public CounterPointObjectHelper $javassist_read_CallManagerServerHelper() {
        CounterPointObjectHelper helper = CallManagerServerHelper;
        if (getFieldHandler() == null) {
            return helper;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "CallManagerServerHelper", helper);
    }

    public void $javassist_write_CallManagerServerHelper(CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            CallManagerServerHelper = helper;
            return;
        }
        CallManagerServerHelper = (CounterPointObjectHelper) getFieldHandler()
                .writeObject(this, "CallManagerServerHelper", CallManagerServerHelper, helper);
    }
}
