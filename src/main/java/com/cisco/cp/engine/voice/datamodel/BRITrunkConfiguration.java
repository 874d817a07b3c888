/*
 * Holds a BRI trunk voice port's layer-1 emulation, protocol mode, CO number, init-applied flag
 * and optional OverlapReceiving child, and records each change in a changeset. Every setter first
 * hands the new value to a helper, which getHelper creates lazily through reflection. The helper
 * compares that value with the current one before the field is overwritten. All field access goes
 * through $javassist_read_/$javassist_write_ methods, which defer to an attached FieldHandler when
 * one is set. equals and hashCode cover the four scalar fields plus what the superclass
 * contributes.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BRITrunkConfiguration extends VoicePortConfiguration implements FieldHandled {
    /**
     * Ordinals are the keys the helper matches on: LAYER1EMULATION is 3, PROTOCOLMODE 4, CONUMBER
     * 5, INITAPPLIED 6 and OVERLAPRECEIVING 7. Inserting or reordering constants therefore changes
     * every key after that point. Each constant is a single shared instance, so its fieldHandler
     * is shared by all code that sets it.
     */
    public enum ATTRIBUTE implements FieldHandled {
        NEEDDEFAULT, DEFAULTCHANGEDBYUSER, AUDIOTUNINGCONFIGURATION, LAYER1EMULATION, PROTOCOLMODE, CONUMBER, INITAPPLIED, OVERLAPRECEIVING;

        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            fieldHandler = handler;
        }
    };

    public static final int A_LAW = 1;

    public static final int U_LAW = 2;

    /**
     * Value the constructor stores as the default layer1Emulation.
     */
    public static final int USER_EMULATION = 1;

    public static final int NETWORK_EMULATION = 2;

    public static final int OUTGOING_CALLER_ID_NUMBER_MAX_LENGTH = 32;

    private static final int LAYER1_EMULATION = 1;

    private static final int PROTOCOL_MODE = 2;

    private static final int CO_NUMBER = 3;

    /**
     * These strings equal the field names that the FieldHandler calls below pass for the same
     * fields.
     */
    public static final String LAYER1EMULATION = "layer1Emulation";

    public static final String PROTOCOLMODE = "protocolMode";

    public static final String CONUMBER = "coNumber";

    public static final String INITAPPLIED = "initApplied";

    public static final String OVERLAPRECEIVING = "overlapReceiving";

    private int layer1Emulation;

    private int protocolMode;

    private String coNumber;

    private boolean initApplied;

    private OverlapReceiving overlapReceiving;

    /**
     * Created on first use by getHelper and not serialized. Its FieldHandler key is
     * "BRITrunkConfigurationHelper", not the field name.
     */
    private transient CounterPointObjectHelper helper;

    /**
     * While null, every $javassist_ accessor reads and writes the raw field directly.
     */
    private transient FieldHandler fieldHandler;

    /**
     * Defaults are written without going through the helper, so building an object records no
     * changeset entries.
     */
    public BRITrunkConfiguration() {
        this.$javassist_write_layer1Emulation(USER_EMULATION);
        this.$javassist_write_protocolMode(USER_EMULATION);
        this.$javassist_write_initApplied(false);
    }

    /**
     * @return the layer1Emulation
     */
    public int getLayer1Emulation() {
        return $javassist_read_layer1Emulation();
    }

    /**
     * Set the value of the layer1Emulation
     *
     * @param newLayer1Emulation
     */
    public void setLayer1Emulation(int newLayer1Emulation) {
        // The helper must run before the write, because it reads the old value through
        // getLayer1Emulation. For example, going from 1 to 2 records old 1 and new 2. If the write
        // came first, old and new would both be 2 and nothing would be recorded.
        this.getHelper().setAttribute(ATTRIBUTE.LAYER1EMULATION.ordinal(), newLayer1Emulation);
        $javassist_write_layer1Emulation(newLayer1Emulation);
    }

    /**
     * @return the protocolMode
     */
    public int getProtocolMode() {
        return $javassist_read_protocolMode();
    }

    /**
     * Set the value of the protocolMode
     *
     * @param newProtocolMode
     */
    public void setProtocolMode(int newProtocolMode) {
        // Same ordering rule as setLayer1Emulation: the helper reads the current protocolMode as
        // the old value before it is replaced.
        this.getHelper().setAttribute(ATTRIBUTE.PROTOCOLMODE.ordinal(), newProtocolMode);
        $javassist_write_protocolMode(newProtocolMode);
    }

    /**
     * @return the coNumber
     */
    public String getCoNumber() {
        return $javassist_read_coNumber();
    }

    /**
     * Set the value of the coNumber
     *
     * @param newCoNumber
     */
    public void setCoNumber(String newCoNumber) {
        // The change is recorded against the current coNumber before the new string replaces it.
        this.getHelper().setAttribute(ATTRIBUTE.CONUMBER.ordinal(), newCoNumber);
        $javassist_write_coNumber(newCoNumber);
    }

    /**
     * @return the initApplied
     */
    public boolean isInitApplied() {
        return $javassist_read_initApplied();
    }

    /**
     * Set the value of the initApplied
     *
     * @param newInitApplied
     */
    public void setInitApplied(boolean newInitApplied) {
        // The helper boxes both booleans and records an entry only when they differ.
        this.getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(), newInitApplied);
        $javassist_write_initApplied(newInitApplied);
    }


    /**
     * @return the overlapReceiving
     */
    public OverlapReceiving getOverlapReceiving() {
        return $javassist_read_overlapReceiving();
    }


    /**
     * Compose this object from target.
     * Attention: this method will not propagate its composition to its owning object.
     *
     * @param target
     */
    public void associateOverlapReceiving(OverlapReceiving target) {
        // A null target is ignored. A non-null target is recorded as an ADD even when another
        // child is already set. That earlier child gets no DELETE entry, and its reference is
        // simply overwritten.
        if (target != null) {
        	this.getHelper().addToCollection(ATTRIBUTE.OVERLAPRECEIVING.ordinal(), target);
            $javassist_write_overlapReceiving(target);
        }
    }

    /**
     * De-compose this object from its overlapReceiving.
     * Attention: this method will not propagate its de-composition to its owning object.
     */
    public void dissociateOverlapReceiving() {
        // When no child is set, this does nothing. Otherwise the DELETE entry carries the current
        // child, and only then is the field cleared.
        if ($javassist_read_overlapReceiving() != null) {
        	this.getHelper().removeFromCollection(ATTRIBUTE.OVERLAPRECEIVING.ordinal(), this.$javassist_read_overlapReceiving());
            $javassist_write_overlapReceiving(null);
        }
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final BRITrunkConfiguration rhs = (BRITrunkConfiguration) obj;

        // overlapReceiving is not part of equality; only the four scalar fields and the superclass
        // state are compared.
        if ($javassist_read_layer1Emulation() != rhs.$javassist_read_layer1Emulation()) return false;
        if ($javassist_read_protocolMode() != rhs.$javassist_read_protocolMode()) return false;

        if ($javassist_read_coNumber() == null) {
            if (rhs.$javassist_read_coNumber() != null) return false;
        } else
            if (!$javassist_read_coNumber().equals(rhs.$javassist_read_coNumber())) return false;

        if ($javassist_read_initApplied() != rhs.$javassist_read_initApplied()) return false;

        // After all the fields match, the inherited fields must also be equal as super.equals()
        // decides.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Folds in the same four fields that equals compares, each multiplied by 31. The boolean
        // contributes 1231 or 1237, the values Boolean.hashCode uses.
        int result = super.hashCode();
        result = PRIME * result + $javassist_read_layer1Emulation();
        result = PRIME * result + $javassist_read_protocolMode();
        result = PRIME * result + (($javassist_read_coNumber() == null) ? 0 : $javassist_read_coNumber().hashCode());
        result = PRIME * result + ($javassist_read_initApplied() ? 1231 : 1237);
        return result;
    }

    @Override
protected void clearAllChangeset() {
      // Clears the superclass changes first, then clears the child's changes through a new bridge
      // that wraps the child. When there is no child, only the superclass is cleared.
      BridgeCounterPointObject bridgeObject = null;
      super.clearAllChangeset();
      if ($javassist_read_overlapReceiving() != null) {
          bridgeObject = new BridgeCounterPointObject($javassist_read_overlapReceiving());
          bridgeObject.clearAllChangeset();
      }
    }

    private CounterPointObjectHelper getHelper() {
    	// The helper class is loaded by name and built through its constructor that takes this
    	// object. The result is cached in the helper field.
    	if ($javassist_read_BRITrunkConfigurationHelper() == null) {
    		String helperClass = "com.cisco.cp.engine.voice.datamodel.BRITrunkConfigurationHelper";
    		Object obj=null;
    		try {
    			obj = Class.forName(helperClass).getConstructor(BRITrunkConfiguration.class).newInstance(this);
				}
			 catch (InstantiationException e) {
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

	        // A null obj also fails this test, so every caught exception path ends in this
	        // RuntimeException.
	        if(!(obj instanceof CounterPointObjectHelper)) {
		        throw new RuntimeException("Could not find class " + helperClass);

	        }


			$javassist_write_BRITrunkConfigurationHelper((CounterPointObjectHelper)obj);
    	}
		return $javassist_read_BRITrunkConfigurationHelper();

    }

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		fieldHandler = handler;
	}

	/**
	 * Every read accessor follows this pattern: take the raw field value, and return it unchanged
	 * when no handler is attached. Otherwise return whatever the handler's read method gives back
	 * for that value.
	 */
	public int $javassist_read_layer1Emulation() {
		int localVar = layer1Emulation;
		if (getFieldHandler() == null) return localVar;
		return getFieldHandler().readInt(this, "layer1Emulation", localVar);
	}

	/**
	 * Every write accessor stores the handler's return value rather than newVal, so an attached
	 * handler decides what actually lands in the field.
	 */
	public void $javassist_write_layer1Emulation(int newVal) {
		if (getFieldHandler() == null) {
			layer1Emulation = newVal;
			return;
		}
		layer1Emulation = getFieldHandler().writeInt(this, "layer1Emulation", layer1Emulation, newVal);
	}
	public int $javassist_read_protocolMode() {
		int localVar = protocolMode;
		if (getFieldHandler() == null) return localVar;
		return getFieldHandler().readInt(this, "protocolMode", localVar);
	}

	public void $javassist_write_protocolMode(int newVal) {
		if (getFieldHandler() == null) {
			protocolMode = newVal;
			return;
		}
		protocolMode = getFieldHandler().writeInt(this, "protocolMode", protocolMode, newVal);
	}
	public String $javassist_read_coNumber() {
		String localVar = coNumber;
		if (getFieldHandler() == null) return localVar;
		return (String) getFieldHandler().readObject(this, "coNumber", localVar);
	}

	public void $javassist_write_coNumber(String newVal) {
		if (getFieldHandler() == null) {
			coNumber = newVal;
			return;
		}
		coNumber = (String) getFieldHandler().writeObject(this, "coNumber", coNumber, newVal);
	}
	public boolean $javassist_read_initApplied() {
		boolean localVar = initApplied;
		if (getFieldHandler() == null) return localVar;
		return getFieldHandler().readBoolean(this, "initApplied", localVar);
	}

	public void $javassist_write_initApplied(boolean newVal) {
		if (getFieldHandler() == null) {
			initApplied = newVal;
			return;
		}
		initApplied = getFieldHandler().writeBoolean(this, "initApplied", initApplied, newVal);
	}
	public OverlapReceiving $javassist_read_overlapReceiving() {
		OverlapReceiving localVar = overlapReceiving;
		if (getFieldHandler() == null) return localVar;
		return (OverlapReceiving) getFieldHandler().readObject(this, "overlapReceiving", localVar);
	}

	public void $javassist_write_overlapReceiving(OverlapReceiving newVal) {
		if (getFieldHandler() == null) {
			overlapReceiving = newVal;
			return;
		}
		overlapReceiving = (OverlapReceiving) getFieldHandler().writeObject(this, "overlapReceiving", overlapReceiving, newVal);
	}
	/**
	 * Uses the key "BRITrunkConfigurationHelper" for the field named helper.
	 */
	public CounterPointObjectHelper $javassist_read_BRITrunkConfigurationHelper() {
		CounterPointObjectHelper localVar = helper;
		if (getFieldHandler() == null) return localVar;
		return (CounterPointObjectHelper) getFieldHandler().readObject(this, "BRITrunkConfigurationHelper", localVar);
	}

	public void $javassist_write_BRITrunkConfigurationHelper(CounterPointObjectHelper newVal) {
		if (getFieldHandler() == null) {
			helper = newVal;
			return;
		}
		helper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "BRITrunkConfigurationHelper", helper, newVal);
	}

}
