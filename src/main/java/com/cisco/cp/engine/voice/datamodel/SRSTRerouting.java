/*
 * Holds one rerouting entry: a raw tags list plus optional matching-number and destination-number
 * Ranges. Every mutation is first reported to a lazily created SRSTReroutingHelper, keyed by
 * ATTRIBUTE ordinals. Tags go through setAttribute, while the two ranges act as single-valued
 * associations reported through addToCollection and removeFromCollection.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SRSTRerouting extends ManagedResource {

    public static final String TAGS = "tags";
    public static final String MATCHINGNUMBER = "matchingNumber";
    public static final String DESTINATIONNUMBER = "destinationNumber";

    public static enum ATTRIBUTE {
        TAGS, MATCHINGNUMBER, DESTINATIONNUMBER;
    }

    
    private List tags;

    private Range matchingNumber;

    Range destinationNumber;

    /**
     * Left out of Java serialization; null until getHelper creates it on first use.
     */
    private transient CounterPointObjectHelper SRSTReroutingHelper;

    public SRSTRerouting() {
        super();
        tags = new ArrayList();
    }

    public List getTags() {
        return tags;
    }

    /**
     * The helper is told first because it reads the old list through getTags(); assigning before
     * the call would compare the new list with itself.
     */
    public void setTags(List tags) {
        this.getHelper().setAttribute(ATTRIBUTE.TAGS.ordinal(), tags);
        this.tags = tags;
    }

    public Range getMatchingNumber() {
        return matchingNumber;
    }

    /**
     * A null range is ignored. A non-null one is reported as an ADD, then stored, replacing any
     * range held before.
     */
    public void associateMatchingNumber(Range matchingNumber) {
        if (matchingNumber != null) {
            this.getHelper().addToCollection(ATTRIBUTE.MATCHINGNUMBER.ordinal(), matchingNumber);
            this.matchingNumber = matchingNumber;
        }

    }

    /**
     * Does nothing when no range is held; otherwise the current range is reported as a DELETE
     * before the field is cleared, since the helper needs it as the old value.
     */
    public void dissociateMatchingNumber() {
        if (this.matchingNumber != null) {
            this.getHelper().removeFromCollection(ATTRIBUTE.MATCHINGNUMBER.ordinal(), this.matchingNumber);
            this.matchingNumber = null;
        }

    }

    public Range getDestinationNumber() {
        return destinationNumber;
    }

    public void associateDestinationNumber(Range destinationNumber) {
        if (destinationNumber != null) {
            this.getHelper().addToCollection(ATTRIBUTE.DESTINATIONNUMBER.ordinal(), destinationNumber);
            this.destinationNumber = destinationNumber;
        }

    }

    public void dissociateDestinationNumber() {
        if (this.destinationNumber != null) {
            this.getHelper().removeFromCollection(ATTRIBUTE.DESTINATIONNUMBER.ordinal(), this.destinationNumber);
            this.destinationNumber = null;
        }
    }

    /**
     * Two objects match only if they share the exact class, have equal tags (both null counts as
     * equal) and return the same hashCode. The ranges are not compared.
     */
    @Override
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
        SRSTRerouting rhs = (SRSTRerouting)obj;
        if (tags == null) {
            if (rhs.tags != null) {
                return false;
            }
        } else if (!tags.equals(rhs.tags)) {
            return false;
        }
        if (this.hashCode() != obj.hashCode()) {
            return false;
        }
        return true;
    }

    /**
     * Starts from super.hashCode() and folds in the tags hash: with a super hash of h and an empty
     * tags list (hash 1), the result is 31*h + 1; null tags give 31*h.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((tags == null) ? 0 : tags.hashCode());
        return result;
    }

    /**
     * After clearing this object's own changes, each non-null range is wrapped in a fresh bridge
     * so that its changes are cleared too.
     */
    @Override
    protected void clearAllChangeset() {
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        if (matchingNumber != null) {
            bridge = new BridgeCounterPointObject(matchingNumber);
            bridge.clearAllChangeset();
        }
        if (destinationNumber != null) {
            bridge = new BridgeCounterPointObject(destinationNumber);
            bridge.clearAllChangeset();
        }
    }

    /**
     * Loads SRSTReroutingHelper by its fully qualified name and invokes its constructor taking an
     * SRSTRerouting, passing this object; success is cached. If construction fails, obj stays null
     * and a RuntimeException is thrown, so renaming or moving that class or changing that
     * constructor breaks every setter here.
     */
    private CounterPointObjectHelper getHelper() {
        if (this.SRSTReroutingHelper == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.SRSTReroutingHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(SRSTRerouting.class).newInstance(this);
            } catch (InstantiationException ie) {
                // obj stays null and is reported below
            } catch (IllegalAccessException illae) {
                // obj stays null and is reported below
            } catch (ClassNotFoundException cnfe) {
                // obj stays null and is reported below
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (obj instanceof CounterPointObjectHelper) {
                this.SRSTReroutingHelper = (CounterPointObjectHelper)obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return SRSTReroutingHelper;
    }

}
