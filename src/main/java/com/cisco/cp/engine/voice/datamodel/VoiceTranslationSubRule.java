/*
 * Models one voice translation sub-rule with four values: a tag, a matching pattern, a replacement
 * pattern and a reject pattern. Each public setter first hands the new value to a helper, keyed by
 * the ordinal of the matching ATTRIBUTE constant, and only then stores it through a
 * $javassist_write_ accessor. Getters read through $javassist_read_ accessors. These accessors
 * route through a Hibernate FieldHandler when one is installed and touch the plain field
 * otherwise. The helper is built by reflection on first use and cached in a transient field.
 * Equality and hashing cover the four values plus the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Model class VoiceTranslationSubRule. 
 */
public class VoiceTranslationSubRule extends CounterPointObject implements FieldHandled
{


    /**
     * Static attribute PROPERTY_kEY for attribute tag of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER).
     * 
     */
    public static final String  TAG = "tag"; //$NON-NLS-1$

    /**
     * Static attribute PROPERTY_kEY for attribute matchingPattern of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER).
     * 
     */
    public static final String  MATCHINGPATTERN = "matchingPattern"; //$NON-NLS-1$

    /**
     * Static attribute PROPERTY_kEY for attribute replacementPattern of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER).
     * 
     */
    public static final String  REPLACEMENTPATTERN = "replacementPattern"; //$NON-NLS-1$

    /**
     * Static attribute PROPERTY_kEY for attribute rejectPattern of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER).
     * 
     */
    public static final String  REJECTPATTERN = "rejectPattern"; //$NON-NLS-1$

    /**
     * Static attribute PROPERTY_kEY for collection voiceTranslationRule of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER).
     * 
     */
    public static final String  VOICETRANSLATIONRULE = "voiceTranslationRule"; //$NON-NLS-1$

    


    
    


    /**
     * attribute tag of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)
     * 
     */
    
    private Integer tag;

    /**
     * attribute matchingPattern of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)
     * 
     */
    
    private String matchingPattern;

    /**
     * attribute replacementPattern of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)
     * 
     */
    
    private String replacementPattern;

    /**
     * attribute rejectPattern of VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)
     * 
     */
    
    private String rejectPattern;    

    /**
     * attribute tag value for 'VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)'.
     * @return Integer
     */
    public Integer getTag(){
        // Reads through the accessor, so an installed FieldHandler can supply or substitute the
        // value.
        return $javassist_read_tag();

    }


    /**
     * attribute tag value for 'VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)'.
     * 
     * This method sets the value of for 'tag'. of 'VoiceTranslationSubRule'. 
     * 
     * @param tag, must be of type Integer
     * 
     * 
     */
    public void setTag(Integer tag){
        // The helper call must come before the write: the helper reads the current value through
        // getTag() to build its old/new change record. Writing first would make both values equal,
        // and no change would be recorded.
        this.getHelper().setAttribute(VoiceTranslationSubRule.ATTRIBUTE.TAG.ordinal(),tag);
        $javassist_write_tag(tag);
    }


    /**
     * attribute matchingPattern value for 'VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)'.
     * @return String
     */
    public String getMatchingPattern(){
        return $javassist_read_matchingPattern();

    }


    /**
     * attribute matchingPattern value for 'VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)'.
     * 
     * This method sets the value of for 'matchingPattern'. of 'VoiceTranslationSubRule'. 
     * 
     * @param matchingPattern, must be of type String
     * 
     * 
     */
    public void setMatchingPattern(String matchingPattern){
        // Same order as setTag: the helper compares against the still-unchanged value before the
        // field is overwritten.
        this.getHelper().setAttribute(VoiceTranslationSubRule.ATTRIBUTE.MATCHINGPATTERN.ordinal(),matchingPattern);
        $javassist_write_matchingPattern(matchingPattern);
    }


    /**
     * attribute replacementPattern value for 'VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)'.
     * @return String
     */
    public String getReplacementPattern(){
        return $javassist_read_replacementPattern();

    }


    /**
     * attribute replacementPattern value for 'VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)'.
     * 
     * This method sets the value of for 'replacementPattern'. of 'VoiceTranslationSubRule'. 
     * 
     * @param replacementPattern, must be of type String
     * 
     * 
     */
    public void setReplacementPattern(String replacementPattern){
        // The helper records the old-to-new change first; the field is then updated.
        this.getHelper().setAttribute(VoiceTranslationSubRule.ATTRIBUTE.REPLACEMENTPATTERN.ordinal(),replacementPattern);
        $javassist_write_replacementPattern(replacementPattern);
    }


    /**
     * attribute rejectPattern value for 'VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)'.
     * @return String
     */
    public String getRejectPattern(){
        return $javassist_read_rejectPattern();

    }


    /**
     * attribute rejectPattern value for 'VoiceTranslationSubRule(VOICETRANSLATIONSUBRULEHELPER)'.
     * 
     * This method sets the value of for 'rejectPattern'. of 'VoiceTranslationSubRule'. 
     * 
     * @param rejectPattern, must be of type String
     * 
     * 
     */
    public void setRejectPattern(String rejectPattern){
        // The helper is called before the write so it sees the old reject pattern.
        this.getHelper().setAttribute(VoiceTranslationSubRule.ATTRIBUTE.REJECTPATTERN.ordinal(),rejectPattern);
        $javassist_write_rejectPattern(rejectPattern);
    }


    

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance.
     * It compares the four values null-safely and then also requires equal hash codes.
     */
    @Override
	public boolean equals(final Object obj)
    {        
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final VoiceTranslationSubRule that = (VoiceTranslationSubRule) obj;
		// Two nulls count as equal; a null against a non-null does not, and the same holds for
		// each field below.
		if (this.$javassist_read_tag() == null) {
			if (that.$javassist_read_tag() != null)
				return false;
		} else if (!this.$javassist_read_tag().equals(that.$javassist_read_tag()))
			return false;
		if (this.$javassist_read_matchingPattern() == null) {
			if (that.$javassist_read_matchingPattern() != null)
				return false;
		} else if (!this.$javassist_read_matchingPattern().equals(that.$javassist_read_matchingPattern()))
			return false;
		if (this.$javassist_read_replacementPattern() == null) {
			if (that.$javassist_read_replacementPattern() != null)
				return false;
		} else if (!this.$javassist_read_replacementPattern().equals(that.$javassist_read_replacementPattern()))
			return false;
		if (this.$javassist_read_rejectPattern() == null) {
			if (that.$javassist_read_rejectPattern() != null)
				return false;
		} else if (!this.$javassist_read_rejectPattern().equals(that.$javassist_read_rejectPattern()))
			return false;
		// Even after all four values match, the result depends on hashCode(), which folds in
		// super.hashCode(). Two rules with identical values can therefore still be unequal if
		// their superclass hashes differ.
		return hashCode() == obj.hashCode();
	}
	
    @Override
    public int hashCode() {
        // Builds the standard 31-multiplier hash. The result is 31*(31*(31*(31*h + t) + m) + r) +
        // j, where h is the superclass hash and each null value contributes 0. For example, with h
        // = 1 and all four values null, the result is 31^4 = 923521. Larger values wrap around in
        // int arithmetic.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ( (this.$javassist_read_tag() == null) ? 0 : this.$javassist_read_tag().hashCode());
        result = PRIME * result + ( (this.$javassist_read_matchingPattern() == null) ? 0 : this.$javassist_read_matchingPattern().hashCode());
        result = PRIME * result + ( (this.$javassist_read_replacementPattern() == null) ? 0 : this.$javassist_read_replacementPattern().hashCode());
        result = PRIME * result + ( (this.$javassist_read_rejectPattern() == null) ? 0 : this.$javassist_read_rejectPattern().hashCode());
        return result;
    }

    /**
     * Adds nothing beyond the superclass reset; the local variable is never read.
     */
    protected void clearAllChangeset() {
		BridgeCounterPointObject bridge=null;
		super.clearAllChangeset();
	}
	
	
	/**
	 * Creates the helper lazily on first call and returns the cached instance afterwards. All
	 * setter calls therefore share one helper and its changeset.
	 */
	private CounterPointObjectHelper getHelper() {
		if ($javassist_read_VoiceTranslationSubRuleHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRuleHelper"; //$NON-NLS-1$
            Object obj = null;
            try {
                // Looks the helper class up by its fully qualified name and invokes its
                // one-argument constructor, passing this rule as the argument.
                obj = Class.forName(helperName).getConstructor(new Class[] { VoiceTranslationSubRule.class })
                        .newInstance(new Object[] { this });
            } catch (InstantiationException e) {
            	
            } catch (IllegalAccessException e) {
            	
            } catch (ClassNotFoundException e) {
            	
            } catch (IllegalArgumentException e) {
	            // Whichever exception occurs, obj stays null, so the check below turns any failed
	            // construction into a RuntimeException.
	            e.printStackTrace();
            } catch (SecurityException e) {
	            e.printStackTrace();
            } catch (InvocationTargetException e) {
	            e.printStackTrace();
            } catch (NoSuchMethodException e) {
	            e.printStackTrace();
            }

            // instanceof is false for null, so this also catches every swallowed exception above.
            if( !(obj instanceof CounterPointObjectHelper) ){
                throw new RuntimeException("Could not find class " + helperName); //$NON-NLS-1$
            }

            // Caches the helper, so later calls skip reflection.
            this.$javassist_write_VoiceTranslationSubRuleHelper((CounterPointObjectHelper) obj);
        }
	    return $javassist_read_VoiceTranslationSubRuleHelper();
    }



    
   

        
    /**
     * The constant ordinals (TAG 0, MATCHINGPATTERN 1, REPLACEMENTPATTERN 2, REJECTPATTERN 3,
     * VOICETRANSLATIONRULE 4) are the attribute indexes passed to the helper. Reordering or
     * inserting constants changes which change records the helper produces.
     */
    public enum ATTRIBUTE implements FieldHandled {

                TAG,
                MATCHINGPATTERN,
                REPLACEMENTPATTERN,
                REJECTPATTERN,
                VOICETRANSLATIONRULE,
                ;

     /** Attribute Handler used for lazy loading and dirty checking. */
     private transient FieldHandler fieldHandler;
     public FieldHandler getFieldHandler() {
      return fieldHandler;
     }
     public void setFieldHandler(FieldHandler handler) {
      fieldHandler = handler;
     }

    }




	/**
	 * When null, every accessor below reads and writes the plain fields directly.
	 */
	private transient FieldHandler fieldHandler;
            /**
             * Transient, so the helper is not serialized and is rebuilt by getHelper() when
             * absent.
             */
            private transient CounterPointObjectHelper VoiceTranslationSubRuleHelper;
            
	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * Starts from the raw field. With no handler, that value is returned as is; otherwise the
	 * handler's readObject receives it and its result is returned instead.
	 */
	public Integer $javassist_read_tag() {
		Integer tag = this.tag;
		if ( getFieldHandler() == null )
		{
			return tag;
		}
		tag = (Integer) getFieldHandler().readObject( this, "tag", tag  );
		return tag;
	}

	/**
	 * With a handler installed, the field receives whatever writeObject returns, which may differ
	 * from the argument.
	 */
	public void $javassist_write_tag(Integer tag){
		if ( getFieldHandler() == null )
		{
			this.tag = tag;
			return;
		}
		this.tag = (Integer) getFieldHandler().writeObject( this, "tag", this.tag, tag);
	}
	/**
	 * Same read pattern as the tag accessor, for the matching pattern.
	 */
	public String $javassist_read_matchingPattern() {
		String matchingPattern = this.matchingPattern;
		if ( getFieldHandler() == null )
		{
			return matchingPattern;
		}
		matchingPattern = (String) getFieldHandler().readObject( this, "matchingPattern", matchingPattern  );
		return matchingPattern;
	}

	/**
	 * Same write pattern as the tag accessor: direct store without a handler, handler result
	 * otherwise.
	 */
	public void $javassist_write_matchingPattern(String matchingPattern){
		if ( getFieldHandler() == null )
		{
			this.matchingPattern = matchingPattern;
			return;
		}
		this.matchingPattern = (String) getFieldHandler().writeObject( this, "matchingPattern", this.matchingPattern, matchingPattern);
	}
	/**
	 * Same handler-aware read, for the replacement pattern.
	 */
	public String $javassist_read_replacementPattern() {
		String replacementPattern = this.replacementPattern;
		if ( getFieldHandler() == null )
		{
			return replacementPattern;
		}
		replacementPattern = (String) getFieldHandler().readObject( this, "replacementPattern", replacementPattern  );
		return replacementPattern;
	}

	/**
	 * Same handler-aware write, for the replacement pattern.
	 */
	public void $javassist_write_replacementPattern(String replacementPattern){
		if ( getFieldHandler() == null )
		{
			this.replacementPattern = replacementPattern;
			return;
		}
		this.replacementPattern = (String) getFieldHandler().writeObject( this, "replacementPattern", this.replacementPattern, replacementPattern);
	}
	/**
	 * Same handler-aware read, for the reject pattern.
	 */
	public String $javassist_read_rejectPattern() {
		String rejectPattern = this.rejectPattern;
		if ( getFieldHandler() == null )
		{
			return rejectPattern;
		}
		rejectPattern = (String) getFieldHandler().readObject( this, "rejectPattern", rejectPattern  );
		return rejectPattern;
	}

	/**
	 * Same handler-aware write, for the reject pattern.
	 */
	public void $javassist_write_rejectPattern(String rejectPattern){
		if ( getFieldHandler() == null )
		{
			this.rejectPattern = rejectPattern;
			return;
		}
		this.rejectPattern = (String) getFieldHandler().writeObject( this, "rejectPattern", this.rejectPattern, rejectPattern);
	}
	/**
	 * The cached helper also goes through the handler, so an installed handler decides what
	 * getHelper() sees as already present.
	 */
	public CounterPointObjectHelper $javassist_read_VoiceTranslationSubRuleHelper() {
		CounterPointObjectHelper VoiceTranslationSubRuleHelper = this.VoiceTranslationSubRuleHelper;
		if ( getFieldHandler() == null )
		{
			return VoiceTranslationSubRuleHelper;
		}
		VoiceTranslationSubRuleHelper = (CounterPointObjectHelper) getFieldHandler().readObject( this, "VoiceTranslationSubRuleHelper", VoiceTranslationSubRuleHelper  );
		return VoiceTranslationSubRuleHelper;
	}

	/**
	 * getHelper() stores the newly built helper here; with a handler, the stored value is
	 * writeObject's result.
	 */
	public void $javassist_write_VoiceTranslationSubRuleHelper(CounterPointObjectHelper VoiceTranslationSubRuleHelper){
		if ( getFieldHandler() == null )
		{
			this.VoiceTranslationSubRuleHelper = VoiceTranslationSubRuleHelper;
			return;
		}
		this.VoiceTranslationSubRuleHelper = (CounterPointObjectHelper) getFieldHandler().writeObject( this, "VoiceTranslationSubRuleHelper", this.VoiceTranslationSubRuleHelper, VoiceTranslationSubRuleHelper);
	}

	
}
