/*
 * Holds two integer frequencies as a data-model object whose setters record each change. A setter
 * passes the attribute's ordinal and the new value to a helper, which reads the old value back
 * through the getter, so the helper call must come before the assignment. The helper is looked up
 * by class name through reflection on first use and cached per instance. Constructors set the
 * fields directly and record nothing.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class ToneFrequencies extends CounterPointObject  {
    
    public static final String FREQUENCY1 = "frequency1";
    public static final String FREQUENCY2 = "frequency2";
    private int frequency1; 
	private int frequency2; 
  
  
	
    /**
     * Cached helper built by getHelper. It is transient, so after Java deserialization it is null
     * again and is rebuilt on the next setter call.
     */
    private transient CounterPointObjectHelper ToneFrequenciesHelper;

    /**
     * Ordinals serve as the attribute keys, with FREQUENCY1 as 0 and FREQUENCY2 as 1, so
     * reordering these constants changes the keys.
     */
    public enum ATTRIBUTE
    {
        FREQUENCY1, FREQUENCY2
      

    };

    public ToneFrequencies() {

        super();

    }

    public ToneFrequencies(int frequency1,
                           int frequency2

                           ) {

        super();

        this.frequency1 = frequency1;
        this.frequency2 = frequency2;



    }

    public int getFrequency1() {

        return frequency1;

    }

    public void setFrequency1(int frequency1) {
        // Runs before the assignment so the helper still sees the old value; for example, changing
        // 350 to 440 lets it compare 440 against the stored 350.
        this.getHelper().setAttribute(ATTRIBUTE.FREQUENCY1.ordinal(), frequency1);
        this.frequency1 = frequency1;

    }

    public int getFrequency2() {

        return frequency2;

    }

    public void setFrequency2(int frequency2) {
        this.getHelper().setAttribute(ATTRIBUTE.FREQUENCY2.ordinal(), frequency2);
        this.frequency2 = frequency2;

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
        final ToneFrequencies rhs = (ToneFrequencies)obj;
        if (this.frequency1 != rhs.frequency1) {
            return false;
        }
        if (this.frequency2 != rhs.frequency2) {
            return false;
        }
        // hashCode folds in super.hashCode, so equal frequencies are not enough on their own; the
        // base-class hash must match too.
        if (this.hashCode() != obj.hashCode()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + this.frequency1;
        // With base hash h, frequencies 350 and 440 give 961h + 10850 + 440 = 961h + 11290, and
        // int overflow wraps silently.
        result = PRIME * result + this.frequency2;
        return result;
    }

   
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper() {
       if (null == this.ToneFrequenciesHelper) {
          String helperName="com.cisco.cp.engine.voice.datamodel.ToneFrequenciesHelper";
          Object obj = null;
          try {
            obj = Class.forName(helperName).getConstructor(ToneFrequencies.class).newInstance(this);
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

          // Each caught exception leaves obj null, which fails this test, so every caught lookup
          // failure ends in the RuntimeException below.
          if (obj instanceof CounterPointObjectHelper) {
            this.ToneFrequenciesHelper = (CounterPointObjectHelper)obj;
          } else {
            throw new RuntimeException("Could not find class " + helperName);
          }
       }
       return this.ToneFrequenciesHelper;
    }
    
}
