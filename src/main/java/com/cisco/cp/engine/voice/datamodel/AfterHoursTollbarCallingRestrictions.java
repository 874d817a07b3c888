/*
 * Holds an after-hours tollbar restriction's next tag and a sorted set of blocked patterns, and
 * reports every change to a helper before applying it. Each mutator first calls getHelper(), which
 * creates the helper once by reflection and passes it this object, and then keys the change by the
 * ATTRIBUTE ordinal. The helper records that change in this object's changeset. clearAllChangeset
 * clears this object's changesets and then the changesets of each blocked pattern.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class AfterHoursTollbarCallingRestrictions extends CounterPointObject {

    public AfterHoursTollbarCallingRestrictions() {
    }

    /**
     * Assigns the field directly without calling the helper, so the initial tag is not recorded as
     * a change.
     */
    public AfterHoursTollbarCallingRestrictions(int nextTag) {
        this.nextTag = nextTag;
    }

    /**
     * The ordinals are the attribute keys that the helper matches on: NEXTTAG is 0 and
     * BLOCKEDPATTERNLIST is 1.
     */
    public enum ATTRIBUTE {
        NEXTTAG,
        BLOCKEDPATTERNLIST
    }    

    public static final String NEXTTAG = "nextTag";
    
    public static final String BLOCKEDPATTERNLIST = "blockedPatternList";

    private int nextTag = 1;

    /**
     * Stays null until the first associate call, so getBlockedPatternList can return null.
     */
    private Set blockedPatternList;

    public int getNextTag() {
        return nextTag;
    }

    public void setNextTag(int nextTag) {
        // The helper runs before the assignment so that it can read the old value through
        // getNextTag; changing 1 to 3 records old 1 and new 3 under key 0.
        getHelper().setAttribute(ATTRIBUTE.NEXTTAG.ordinal(), nextTag);
        this.nextTag = nextTag;
    }
    
    public Set getBlockedPatternList() {
        return blockedPatternList;
    }

    public void associateBlockedPatternList(AfterHoursTollbarBlockedPattern afterHoursTollbarBlockedPattern) {
        if(blockedPatternList == null) {        
            // A TreeSet orders its elements and finds them by compareTo, so the patterns must be
            // mutually comparable.
            blockedPatternList = new TreeSet();
        }
        // Null patterns and patterns already present are ignored, so no duplicate ADD entry is
        // recorded.
        if(afterHoursTollbarBlockedPattern != null && !blockedPatternList.contains(afterHoursTollbarBlockedPattern)){
            getHelper().addToCollection(ATTRIBUTE.BLOCKEDPATTERNLIST.ordinal(), afterHoursTollbarBlockedPattern);
            blockedPatternList.add(afterHoursTollbarBlockedPattern);
        }
    }

    public void dissociateBlockedPatternList(AfterHoursTollbarBlockedPattern afterHoursTollbarBlockedPattern) {
        // A DELETE is recorded only when the set exists and holds the pattern; other calls change
        // nothing.
        if(blockedPatternList != null && afterHoursTollbarBlockedPattern != null && blockedPatternList.contains(afterHoursTollbarBlockedPattern)){
            getHelper().removeFromCollection(ATTRIBUTE.BLOCKEDPATTERNLIST.ordinal(), afterHoursTollbarBlockedPattern);
            blockedPatternList.remove(afterHoursTollbarBlockedPattern);
        }
    }

    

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
        final AfterHoursTollbarCallingRestrictions rhs = (AfterHoursTollbarCallingRestrictions) obj;
        if (this.nextTag != rhs.nextTag) {
            return false;
        }
        // blockedPatternList is not compared; apart from nextTag, equality depends on matching
        // hash codes.
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // Folds nextTag into the superclass hash; for example, a super hash of 7 and a nextTag of
        // 2 give 31*7+2 = 219.
        result = PRIME * result + this.nextTag;

        return result;
    }
    
    /**
     * For CounterPointObject it will clear all the change sets for its objects.
     * 
     * It recursively clears all its children's changeset.
     */
    protected void clearAllChangeset() {

        BridgeCounterPointObject bridge = null;

        // Clears this object's own changesets first, then those of its children.
        super.clearAllChangeset();
        
        if(getBlockedPatternList() != null) {
            for (Object cpObj : getBlockedPatternList()) {
                if (cpObj instanceof CounterPointObject && cpObj != null) {
                    // Each pattern is wrapped in a new bridge, and its clearAllChangeset is called
                    // through that bridge.
                    bridge = new BridgeCounterPointObject(
                            (CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }

    }
    /**
     * Transient, so it is not serialized; after deserialization it is null and getHelper creates
     * it again.
     */
    private transient CounterPointObjectHelper AfterHoursTollbarCallingRestrictionsHelper;

    private CounterPointObjectHelper getHelper() {

        if (AfterHoursTollbarCallingRestrictionsHelper == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarCallingRestrictionsHelper";
            Object obj = null;
            try {
                // The helper class must have a public constructor that takes an
                // AfterHoursTollbarCallingRestrictions.
                obj = Class.forName(helperName).getConstructor(new Class[]{AfterHoursTollbarCallingRestrictions.class}).newInstance(new Object[]{this});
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
            // If reflection fails, obj is still null and the RuntimeException stops the calling
            // setter before the field is updated.
            if (obj instanceof CounterPointObjectHelper) {
                AfterHoursTollbarCallingRestrictionsHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return AfterHoursTollbarCallingRestrictionsHelper;
    }
}
