package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * A script that may be linked to one BACDPromptsAndScripts. Link changes go through the helper as
 * collection additions and removals.
 */
public class BACDScript extends CPPromptsScripts{

    public static final String BACDPROMPTSANDSCRIPTS = "bacdPromptsAndScripts";
    
    /**
     * The ordinals are helper keys; BACDPROMPTSANDSCRIPTS is 4. Reordering the constants changes
     * that key.
     */
    public static enum ATTRIBUTE{
        NAME, 
        LASTMODIFIED, 
        SIZE, 
        DIRECTORYNAME, 
        BACDPROMPTSANDSCRIPTS;    
    }
    
    private BACDPromptsAndScripts bacdPromptsAndScripts;
    
    /**
     * Transient, so it is null after deserialization and rebuilt by getHelper.
     */
    private transient CounterPointObjectHelper BACDScriptHelper;

    public BACDScript() {}

    /**
     * Constructs a script with the given name.
     * 
     * @param promptName script name
     */
    public BACDScript(String promptName) {
        super(promptName);
    }

    
    /**
     * Gets this BACDScript's BACDPromptsAndScripts.
     * 
     * @return BACDPromptsAndScripts of this BACDScript
     */
    public BACDPromptsAndScripts getBacdPromptsAndScripts() {
        return bacdPromptsAndScripts;
    }

    /**
     * Associates a BACDPromptsAndScripts with this BACDScript. 
     * 
     * @param bacdPromptsAndScripts BACDPromptsAndScripts that this BACDScript is associated with. If null 
     * is passed in, nothing changes.
     */
    public void associateBacdPromptsAndScripts(BACDPromptsAndScripts bacdPromptsAndScripts) {
        // Null is ignored. A link that is already set is overwritten, and only an ADD for the new
        // one is sent to the helper.
        if (bacdPromptsAndScripts != null) {
            getHelper().addToCollection(ATTRIBUTE.BACDPROMPTSANDSCRIPTS.ordinal(), bacdPromptsAndScripts);
            this.bacdPromptsAndScripts = bacdPromptsAndScripts;
        }
    }

    /**
     * dissociate the BACDPromptsAndScripts from this BACDScript. 
     * 
     */
    public void dissociateBacdPromptsAndScripts() {
        if (bacdPromptsAndScripts != null) {
            // The helper receives the current reference before it is cleared. With no link set,
            // nothing is recorded.
            getHelper().removeFromCollection(ATTRIBUTE.BACDPROMPTSANDSCRIPTS.ordinal(), bacdPromptsAndScripts);
            this.bacdPromptsAndScripts = null;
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
        final BACDScript rhs = (BACDScript) obj;
        // Equality reduces to the same class and super.equals, matching hashCode, which is
        // super.hashCode(); the linked BACDPromptsAndScripts does not count.
        return super.equals(obj);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        return super.hashCode();
    }
    
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        // Only the superclass changeset is cleared; the linked BACDPromptsAndScripts is left
        // untouched.
        super.clearAllChangeset();
    }

    /**
     * Same reflective lookup as for the queue service. BACDScriptHelper must keep this name and a
     * constructor taking BACDScript, or a RuntimeException follows.
     */
    private CounterPointObjectHelper getHelper() {
        if (this.BACDScriptHelper == null) { 
            String helperName = "com.cisco.cp.engine.voice.datamodel.BACDScriptHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(BACDScript.class).newInstance(this);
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
            if (! (obj instanceof CounterPointObjectHelper) ) {
                throw new RuntimeException("Could not find class " + helperName);
             }
            BACDScriptHelper = (CounterPointObjectHelper) obj;
        }
        return BACDScriptHelper;
    }
}
