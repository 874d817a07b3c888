package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

/**
 * Container for the BACD prompts and scripts.
 */
public class BACDPromptsAndScripts extends ManagedResource implements org.hibernate.bytecode.javassist.FieldHandled {
    /**
     * These strings equal the property names passed to the field handler in the accessors below.
     */
    public final static String DISCOVERED = "discovered";
    public final static String PROMPTS = "prompts";
    public final static String SCRIPTS = "scripts";
    private boolean discovered;
    
    /**
     * The ordinals are the attribute keys the helper compares against: DISCOVERED is 0, PROMPTS is
     * 1 and SCRIPTS is 2. Reordering or inserting constants changes the keys recorded in
     * changesets.
     */
    public static enum ATTRIBUTE implements org.hibernate.bytecode.javassist.FieldHandled {
        DISCOVERED, 
        PROMPTS, 
        SCRIPTS;
        
        private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
		/**
		 * @return Returns the fieldHandler.
		 */
		public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}

		/**
		 * @param handler The fieldHandler to set.
		 */
		public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
			this.fieldHandler = handler;
		}        
        
    }
    
    private java.util.Set prompts;
    private java.util.Set scripts;
    /**
     * Transient and built on first use by getHelper, so after deserialization it is recreated
     * rather than restored.
     */
    private transient CounterPointObjectHelper BACDPromptsAndScriptsHelper;
    private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
    public BACDPromptsAndScripts() {
    }
    
    public boolean isDiscovered() {
        return this.$javassist_read_discovered();
    }
    
    public void setDiscovered(boolean discovered) {
        // The change must be recorded before the field is written. The helper reads the old value
        // through isDiscovered(), and writing first would make old and new equal so no change
        // would be recorded.
        this.getHelper().setAttribute(ATTRIBUTE.DISCOVERED.ordinal(), Boolean.valueOf(discovered));
        this.$javassist_write_discovered(discovered);
    }
    
    
    /**
     * Returns all the BAC/D prompts managed by this object. 
     * 
     *  @return Set of {@link com.cisco.cp.engine.voice.datamodel.BACDPrompt}
     */ 
    public Set getPrompts() {
        return this.$javassist_read_prompts();
    }

    /**
     * Associates a BACD Prompt with this object.
     * 
     * @param aPrompt  The BACD Prompt that needs to be associated with this object.
     * 
     */
    public void associatePrompts(BACDPrompt aPrompt) {
        // The set is created lazily as a TreeSet without a comparator. Elements must therefore be
        // Comparable, and contains() and add() judge duplicates by compareTo, not equals.
        if (this.$javassist_read_prompts() == null) {
            this.$javassist_write_prompts(new java.util.TreeSet());
        }
        
        // Null and already-present prompts are ignored. The ADD is recorded only when the prompt
        // is really added, so the changeset never gets a duplicate ADD.
        if (aPrompt != null && !this.$javassist_read_prompts().contains(aPrompt)) {
            this.getHelper().addToCollection(ATTRIBUTE.PROMPTS.ordinal(), aPrompt);
            this.$javassist_read_prompts().add(aPrompt);
        }
    }

    /**
     * Dis-associates a BACD Prompt from this object.
     * 
     * @param aPrompt  The BACD Prompt that needs to be dis-associated from this object.
     * 
     */
    public void dissociatePrompts(BACDPrompt aPrompt) {
        // With no set yet or a null prompt, nothing is removed and no change is recorded.
        if (this.$javassist_read_prompts() == null || aPrompt == null) return;
        
        // A DELETE is recorded only for a prompt actually in the set.
        if (this.$javassist_read_prompts().contains(aPrompt)) {
            this.getHelper().removeFromCollection(ATTRIBUTE.PROMPTS.ordinal(), aPrompt);
            this.$javassist_read_prompts().remove(aPrompt);
        }
    }
    
    
    /**
     * Returns all the BAC/D scripts managed by this object. 
     * 
     *  @return Set of {@link com.cisco.cp.engine.voice.datamodel.BACDScript}
     */ 
    public Set getScripts() {
        return this.$javassist_read_scripts();
    }

    /**
     * Associates a BACD Script with this object.
     * 
     * @param aScript  The BACD Script that needs to be associated with this object.
     * 
     */
    public void associateScripts(BACDScript aScript) {
        // Same lazy TreeSet rule as for prompts: scripts must be Comparable.
        if (this.$javassist_read_scripts() == null) {
            this.$javassist_write_scripts(new java.util.TreeSet());
        }
        
        if (aScript != null && !this.$javassist_read_scripts().contains(aScript)) {
            this.getHelper().addToCollection(ATTRIBUTE.SCRIPTS.ordinal(), aScript);
            this.$javassist_read_scripts().add(aScript);
        }
    }

    /**
     * Dis-associates a BACD Script from this object.
     * 
     * @param aScript  The BACD Script that needs to be dis-associated from this object.
     * 
     */
    public void dissociateScripts(BACDScript aScript) {
        if (this.$javassist_read_scripts() == null || aScript == null) return;
        
        if (this.$javassist_read_scripts().contains(aScript)) {
            this.getHelper().removeFromCollection(ATTRIBUTE.SCRIPTS.ordinal(), aScript);
            this.$javassist_read_scripts().remove(aScript);
        }
    }

    
    /**
     * Equality needs the exact same runtime class, the same discovered flag and equal hash codes,
     * so subclasses never equal this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
		if (obj == null) { return false; }
		if (this.getClass() != obj.getClass()) { return false; }

        BACDPromptsAndScripts rhs = (BACDPromptsAndScripts) obj;

        if (this.$javassist_read_discovered() != rhs.$javassist_read_discovered()) { return false; }
        
        return this.hashCode() == obj.hashCode();
    }

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example, a
		// super hash of 7 with discovered true gives 31 * 7 + 1231 = 1448.
		result = PRIME * result + (this.$javassist_read_discovered() ? 1231 : 1237);
		return result;
	}

    /**
     * Clears this object's changeset, then each prompt's and script's through a fresh bridge per
     * element. Elements that are not CounterPointObjects are skipped.
     */
    protected void clearAllChangeset() {
        com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
        if (this.getPrompts() != null) {
            for (java.util.Iterator it = this.getPrompts().iterator(); it.hasNext();) {
                Object cpObj = it.next();
                if (cpObj instanceof CounterPointObject) {
                    if (cpObj != null) {
                        bridge = new BridgeCounterPointObject(
                                (CounterPointObject) cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
        }

        if (this.getScripts() != null) {
            for (java.util.Iterator it = this.getScripts().iterator(); it.hasNext();) {
                Object cpObj = it.next();
                if (cpObj instanceof CounterPointObject) {
                    if (cpObj != null) {
                        bridge = new BridgeCounterPointObject(
                                (CounterPointObject) cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
        }
    } 
    
    // Creates the change-tracking helper reflectively on first use.
    private CounterPointObjectHelper getHelper() {
        // A cached helper is returned, so the reflective lookup runs at most once per instance
        // while it stays set.
        if (this.$javassist_read_BACDPromptsAndScriptsHelper() != null)
            return this.$javassist_read_BACDPromptsAndScriptsHelper();

        // Loaded by name. The class needs a public constructor that takes a BACDPromptsAndScripts.
        String helperName = "com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScriptsHelper";
        Object obj = null;

        try {
            obj = Class.forName(helperName).getConstructor(
                    new Class[] { BACDPromptsAndScripts.class })
                    .newInstance(new Object[] { this });
        } catch (InstantiationException e1) {
        } catch (IllegalAccessException e1) {
        } catch (ClassNotFoundException e1) {
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Any reflective failure leaves obj null and ends here as a RuntimeException. Only some of
        // the failure types above print a stack trace first.
        if (!(obj instanceof CounterPointObjectHelper)) {
            throw new RuntimeException("Could not find class " + helperName);
        }

        this.$javassist_write_BACDPromptsAndScriptsHelper((CounterPointObjectHelper) obj);
        return this.$javassist_read_BACDPromptsAndScriptsHelper();
    }

	/**
	 * @return Returns the fieldHandler.
	 */
	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	/**
	 * @param handler The fieldHandler to set.
	 */
	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
		this.fieldHandler = handler;
	}
	/**
	 * Getter of the property <tt>discovered</tt>
	 * 
	 * @return Returns the discovered.
	 */
	public boolean $javassist_read_discovered() {
		// When a handler is set, the boolean is read through it. Otherwise the raw field is
		// returned.
		return (this.getFieldHandler() != null) ? (this.getFieldHandler().readBoolean(this,
				"discovered", this.discovered)) : this.discovered;
	}
	/**
	 * Setter of the property <tt>discovered</tt>
	 * 
	 * @param v
	 *            The discovered to set.
	 */
	public void $javassist_write_discovered(boolean v) {
		this.discovered = ((this.getFieldHandler() != null) ? (this.getFieldHandler().writeBoolean(this,
				"discovered", this.discovered, v)) : v);
	}


	/**
	 * Getter of the property <tt>prompts</tt>
	 * 
	 * @return Returns the prompts.
	 */
	public java.util.Set $javassist_read_prompts() {
		return (java.util.Set) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
				.readObject(this, "prompts", this.prompts)) : this.prompts);
	}

	/**
	 * Setter of the property <tt>prompts</tt>
	 * 
	 * @param v
	 *            The prompts to set.
	 */
	public void $javassist_write_prompts(java.util.Set v) {
		this.prompts = (java.util.Set) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
				.writeObject(this, "prompts", this.prompts, v))
				: v);
	}


	/**
	 * Getter of the property <tt>scripts</tt>
	 * 
	 * @return Returns the scripts.
	 */
	public java.util.Set $javassist_read_scripts() {
		return (java.util.Set) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
				.readObject(this, "scripts", this.scripts)) : this.scripts);
	}


	/**
	 * Setter of the property <tt>scripts</tt>
	 * 
	 * @param v
	 *            The scripts to set.
	 */
	public void $javassist_write_scripts(java.util.Set v) {
		this.scripts = (java.util.Set) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
				.writeObject(this, "scripts", this.scripts, v))
				: v);
	}
	/**
	 * Getter of the property <tt>BACDPromptsAndScriptsHelper</tt>
	 * 
	 * @return Returns the BACDPromptsAndScriptsHelper.
	 */
	public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_BACDPromptsAndScriptsHelper() {
		return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
				.readObject(this, "BACDPromptsAndScriptsHelper",
						this.BACDPromptsAndScriptsHelper))
				: this.BACDPromptsAndScriptsHelper);
	}

	/**
	 * Setter of the property <tt>BACDPromptsAndScriptsHelper</tt>
	 * 
	 * @param v
	 *            The BACDPromptsAndScriptsHelper to set.
	 */
	public void $javassist_write_BACDPromptsAndScriptsHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper v) {
		this.BACDPromptsAndScriptsHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) ((this.getFieldHandler() != null) ? (this.getFieldHandler()
				.writeObject(this, "BACDPromptsAndScriptsHelper",
						this.BACDPromptsAndScriptsHelper, v))
				: v);
	}

}
