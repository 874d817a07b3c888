/*
 * A prompt entry that can be linked to one BACDPromptsAndScripts owner, with its name and other
 * common state held in CPPromptsScripts. Linking and unlinking are reported to a helper found by
 * class name and built lazily, each report coming before the field changes. equals and hashCode
 * depend only on the exact class and the superclass, so the owner link never affects them. Field
 * access goes through accessors that use a Hibernate FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Represents a Prompt in the prompt space of a BACD.
 * 
 */
public class BACDPrompt extends CPPromptsScripts implements FieldHandled {

    /**
     * Enumerated type of attributes for the Prompt.
     * 
     */

    public static enum ATTRIBUTE implements FieldHandled {
        /**
         * The ordinals are the helper's attribute keys; BACDPROMPTSANDSCRIPTS is 4, the only key
         * this class sends.
         */
        NAME, LASTMODIFIED, SIZE, DIRECTORYNAME, BACDPROMPTSANDSCRIPTS;

        /**
         * Each enum constant is a single instance, so this handler is shared by everything that
         * uses that constant.
         */
        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        @Override
        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }

    /**
     * Spells the name of the owner field, the same name its accessors pass to the FieldHandler.
     */
    public static final String BACDPROMPTSANDSCRIPTS = "bacdPromptsAndScripts";

    private BACDPromptsAndScripts bacdPromptsAndScripts;

    /**
     * Transient, so it is not serialized, and it stays null until getHelper is first called from
     * associate or dissociate.
     */
    private transient CounterPointObjectHelper BACDPromptHelper;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public BACDPrompt() {
        super();
    }

    /**
     * The name goes to CPPromptsScripts, which is where it is held.
     */
    public BACDPrompt(String name) {
        super(name);
    }

    /**
     * Returns the bacdPromptsAndScripts
     * 
     * @return BACDPromptsAndScripts bacdPromptsAndScripts
     */
    public BACDPromptsAndScripts getBacdPromptsAndScripts() {
        return $javassist_read_bacdPromptsAndScripts();
    }

    /**
     * Sets the bacdPromptsAndScripts to BACDPromptsAndScripts
     * bacdPromptsAndScripts
     * 
     * @param BACDPromptsAndScripts
     *            bacdPromptsAndScripts
     * 
     */
    public void associateBacdPromptsAndScripts(BACDPromptsAndScripts bacdPromptsAndScripts) {
        // A null argument does nothing: no helper call is made and any current link stays as it
        // is.
        if (bacdPromptsAndScripts != null) {
            // The add is reported before the field is written. If an owner is already linked it is
            // overwritten without any removeFromCollection call being made for it.
            getHelper().addToCollection(ATTRIBUTE.BACDPROMPTSANDSCRIPTS.ordinal(), bacdPromptsAndScripts);
            $javassist_write_bacdPromptsAndScripts(bacdPromptsAndScripts);
        }
    }

    public void dissociateBacdPromptsAndScripts() {
        // Does nothing when no owner is linked, so no helper is created and no removal is
        // reported.
        if ($javassist_read_bacdPromptsAndScripts() != null) {
            // The current owner is read before the field is cleared, so the removal names the
            // object being unlinked rather than null.
            getHelper()
                    .removeFromCollection(ATTRIBUTE.BACDPROMPTSANDSCRIPTS.ordinal(), $javassist_read_bacdPromptsAndScripts());
            $javassist_write_bacdPromptsAndScripts(null);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Returns only the superclass hash, which matches equals, since that also defers to the
        // superclass.
        return super.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requiring the exact same class keeps a BACDPrompt from equalling a plain
        // CPPromptsScripts or any other subclass.
        if (getClass() != obj.getClass()) return false;
        final BACDPrompt rhs = (BACDPrompt) obj;
        // Equality reduces to the same class and super.equals, so it follows CPPromptsScripts.
        // bacdPromptsAndScripts takes no part.
        return super.equals(obj);
    }

    @Override
    protected void clearAllChangeset() {
        final BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    private CounterPointObjectHelper getHelper() // will be called from all the
                                                 // setters
    {
        // the helper is created lazily on first use
        if ($javassist_read_BACDPromptHelper() == null) {

            // This name must resolve to a CounterPointObjectHelper with a public constructor
            // taking a BACDPrompt.
            final String helperName = "com.cisco.cp.engine.voice.datamodel.BACDPromptHelper"; //$NON-NLS-1$
            Object obj = null;
            try {
                // The helper receives this prompt as its constructor argument.
                obj = Class.forName(helperName).getConstructor(BACDPrompt.class).newInstance(this);
            } catch (final InstantiationException e) {

            } catch (final IllegalAccessException e) {

            } catch (final ClassNotFoundException e) {

            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Any caught exception leaves obj null, so associate or dissociate fails with this
            // RuntimeException before the field changes.
            if (obj instanceof CounterPointObjectHelper) {
                $javassist_write_BACDPromptHelper((CounterPointObjectHelper) obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName); //$NON-NLS-1$
            }
        }
        return $javassist_read_BACDPromptHelper();
    }

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }
   
/**
 * Returns the plain field when no handler is set; otherwise the handler's readObject result, cast
 * to BACDPromptsAndScripts, is returned.
 */
public BACDPromptsAndScripts $javassist_read_bacdPromptsAndScripts()
{
  BACDPromptsAndScripts bacdPromptsAndScripts = this.bacdPromptsAndScripts;
  if (this.getFieldHandler() == null) {
    return bacdPromptsAndScripts;
  }
  return (BACDPromptsAndScripts)this.getFieldHandler().readObject(this, "bacdPromptsAndScripts", bacdPromptsAndScripts);
}

/**
 * dissociateBacdPromptsAndScripts passes null here, and the handler, when present, sees that write
 * like any other.
 */
public void $javassist_write_bacdPromptsAndScripts(BACDPromptsAndScripts bacdPromptsAndScripts)
{
  if (this.getFieldHandler() == null) {
    this.bacdPromptsAndScripts = bacdPromptsAndScripts;
    return;
  }
  this.bacdPromptsAndScripts = (BACDPromptsAndScripts)this.getFieldHandler().writeObject(this, "bacdPromptsAndScripts", this.bacdPromptsAndScripts, bacdPromptsAndScripts);
}

/**
 * The helper reference is also read through the handler, so getHelper's lazy check depends on what
 * the handler returns.
 */
public CounterPointObjectHelper $javassist_read_BACDPromptHelper()
{
  CounterPointObjectHelper BACDPromptHelper = this.BACDPromptHelper;
  if (this.getFieldHandler() == null) {
    return BACDPromptHelper;
  }
  return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, "BACDPromptHelper", BACDPromptHelper);
}

public void $javassist_write_BACDPromptHelper(CounterPointObjectHelper BACDPromptHelper)
{
  if (this.getFieldHandler() == null) {
    this.BACDPromptHelper = BACDPromptHelper;
    return;
  }
  this.BACDPromptHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, "BACDPromptHelper", this.BACDPromptHelper, BACDPromptHelper);
}
}
