/*
 * Holds a transfer pattern string, a blind-transfer flag and an optional telephony-system
 * reference as a data-model object that records its changes. The scalar setters pass the
 * attribute's ordinal and the new value to a helper before assigning, so the helper can still read
 * the old value. The telephony link goes through associate and dissociate, which record collection
 * ADD and DELETE entries instead. The helper is found by reflection on first use and cached, and
 * constructors assign fields directly without recording.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class TransferPattern extends CounterPointObject  {
    
    public static final String PATTERN = "pattern";
    public static final String ISBLINDTRANSFER = "isBlindTransfer";
    public static final String TELEPHONY = "telephony";
    private String pattern; 
	private boolean isBlindTransfer; 
	private TelephonySystem telephony; 
  
  
	
    /**
     * Transient cache for getHelper, rebuilt lazily after Java deserialization.
     */
    private transient CounterPointObjectHelper TransferPatternHelper;

    /**
     * Ordinals act as the keys: PATTERN is 0, ISBLINDTRANSFER is 1 and TELEPHONY is 2.
     */
    public enum ATTRIBUTE
    {
        PATTERN, ISBLINDTRANSFER, TELEPHONY
      

    };

    public TransferPattern() {

        super();

        // The flag starts false in both constructors, and telephony stays null until
        // associateTelephony is called.
        this.isBlindTransfer = false;


    }

    public TransferPattern(String pattern

                           ) {

        super();

        this.isBlindTransfer = false;

        this.pattern = pattern;



    }

    public String getPattern() {

        return pattern;

    }

    public void setPattern(String pattern) {
        this.getHelper().setAttribute(ATTRIBUTE.PATTERN.ordinal(), pattern);
        this.pattern = pattern;

    }

    public boolean isIsBlindTransfer() {

        return isBlindTransfer;

    }

    public void setIsBlindTransfer(boolean isBlindTransfer) {
        this.getHelper().setAttribute(ATTRIBUTE.ISBLINDTRANSFER.ordinal(), isBlindTransfer);
        this.isBlindTransfer = isBlindTransfer;

    }

    public TelephonySystem getTelephony() {

        return telephony;

    }

    public void associateTelephony(TelephonySystem telephony) {

        // A null argument is ignored, so the link can only be cleared with dissociateTelephony. A
        // non-null argument replaces any current link, and only an ADD entry for the new object is
        // recorded.
        if (telephony != null) {
            this.getHelper().addToCollection(ATTRIBUTE.TELEPHONY.ordinal(), telephony);
            this.telephony = telephony;
        }

    }

    public void dissociateTelephony() {

        // Does nothing when no telephony is set. The current object goes to the helper before it
        // is nulled, so the DELETE entry can name it.
        if (this.telephony != null) {
            this.getHelper().removeFromCollection(ATTRIBUTE.TELEPHONY.ordinal(),
                                                  this.telephony);
            this.telephony = null;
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
        final TransferPattern rhs = (TransferPattern)obj;
      // The pattern comparison is null-safe, and the telephony link takes no part in equality or
      // in the hash.
      if (this.pattern == null) {
        if (rhs.pattern != null) {
          return false;
        }
      } else if (!this.pattern.equals(rhs.pattern)) {
        return false;
      }
        if (this.isBlindTransfer != rhs.isBlindTransfer) {
            return false;
        }
        if (this.hashCode() != obj.hashCode()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
      result = PRIME * result + ((this.pattern == null) ? 0 : this.pattern.hashCode());
        // 1231 and 1237 are the constants Boolean.hashCode uses. With base hash h, a null pattern
        // and true give 31 * (31h + 0) + 1231 = 961h + 1231.
        result = PRIME * result + (this.isBlindTransfer ? 1231 : 1237);
        return result;
    }

   
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper() {
       if (null == this.TransferPatternHelper) {
          String helperName="com.cisco.cp.engine.voice.datamodel.TransferPatternHelper";
          Object obj = null;
          try {
            // Requires a public helper constructor that takes a TransferPattern. Each caught
            // exception leaves obj null, so the check below throws.
            obj = Class.forName(helperName).getConstructor(TransferPattern.class).newInstance(this);
          } catch (InstantiationException e) {
            // reported below as a missing helper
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

          if (obj instanceof CounterPointObjectHelper) {
            this.TransferPatternHelper = (CounterPointObjectHelper)obj;
          } else {
            throw new RuntimeException("Could not find class " + helperName);
          }
       }
       return this.TransferPatternHelper;
    }
    
}
