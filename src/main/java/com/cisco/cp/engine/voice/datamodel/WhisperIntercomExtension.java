/*
 * Holds the data for a whisper intercom extension: a label, a caller phone button, a speed-dial
 * flag and two linked extension numbers, on top of the inherited Extension state. Each public
 * setter first passes the new value to a lazily loaded change-tracking helper and then stores it.
 * Each associate and dissociate method does the same for a linked number. Every field is read and
 * written through a pair of accessor methods that defer to an installed FieldHandler when one is
 * present. clearAllChangeset clears this object's tracked changes and those of both linked
 * numbers.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class WhisperIntercomExtension extends Extension implements FieldHandled{

	/**
	 * Each constant's ordinal is the attribute key handed to the helper, so WHISPERINTERCOMLABEL
	 * is 13, CALLERPHONEBUTTON 14, SPEEDDIAL 15, WHISPERINTEXTNUMBER 16 and SPEEDDIALNUMBER 17;
	 * inserting or reordering constants shifts these keys.
	 */
	public enum ATTRIBUTE implements FieldHandled{
		TAG,DESCRIPTION,LINEMODE,EXTENSIONTYPE,SHARED,DISPLAYNAME,USERNAME,NOREG,NOREGTYPE,RESTART,TYPE,LINES,EXTENSIONTEMPLATE,
		WHISPERINTERCOMLABEL,CALLERPHONEBUTTON,SPEEDDIAL,WHISPERINTEXTNUMBER,SPEEDDIALNUMBER;
		
		private transient FieldHandler fieldHandler;
        public FieldHandler getFieldHandler() {
			return fieldHandler;
		}
		public void setFieldHandler(FieldHandler handler) {
			fieldHandler = handler;
		}
	};

	/**
	 * These values match the field-name strings the accessor methods below pass to the
	 * FieldHandler.
	 */
	public static final String WHISPERINTERCOMLABEL = "whisperIntercomLabel";
	public static final String CALLERPHONEBUTTON = "callerPhoneButton";
	public static final String SPEEDDIAL = "speedDial";
	public static final String WHISPERINTEXTNUMBER = "whisperIntExtNumber";
	public static final String SPEEDDIALNUMBER = "speedDialNumber";

    private String whisperIntercomLabel;
    private int callerPhoneButton;
    private boolean speedDial;
    private ExtensionNumber whisperIntExtNumber;
    private ExtensionNumber speedDialNumber;

    /**
     * Lazily created helper that records attribute and collection changes.
     */
    private transient CounterPointObjectHelper WhisperIntercomExtensionHelper;

    /**
     * The default is written through the write accessor and not the setter, so building an object
     * records no change for speedDial being true.
     */
    public WhisperIntercomExtension(){
        $javassist_write_speedDial(Boolean.TRUE);
    }

    /**
     * Like the no-argument constructor, this records no change, either for speedDial or for the
     * given button.
     */
    public WhisperIntercomExtension(int callerPhoneButton){
        $javassist_write_speedDial(Boolean.TRUE);
        $javassist_write_callerPhoneButton(callerPhoneButton);
    }
    public String getWhisperIntercomLabel() {
        return $javassist_read_whisperIntercomLabel();
    }

    /**
     * The helper must see the value before it is stored, because it reads the old label through
     * the getter to build the change; for example, going from "A" to "B" records key 13 with old
     * "A" and new "B".
     */
    public void setWhisperIntercomLabel(String whisperIntercomLabel) {
        getHelper().setAttribute(ATTRIBUTE.WHISPERINTERCOMLABEL.ordinal(), whisperIntercomLabel);
    	$javassist_write_whisperIntercomLabel(whisperIntercomLabel);
    }

    public int getCallerPhoneButton() {
        return $javassist_read_callerPhoneButton();
    }

    /**
     * The int is boxed to an Integer when passed as the attribute value, and the helper compares
     * it with the boxed old value, so setting 3 over 3 records nothing.
     */
    public void setCallerPhoneButton(int callerPhoneButton) {
    	getHelper().setAttribute(ATTRIBUTE.CALLERPHONEBUTTON.ordinal(), callerPhoneButton);
    	$javassist_write_callerPhoneButton(callerPhoneButton);
    }

    public boolean isSpeedDial() {
        return $javassist_read_speedDial();
    }

    public void setSpeedDial(boolean speedDial) {
    	getHelper().setAttribute(ATTRIBUTE.SPEEDDIAL.ordinal(), speedDial);
        $javassist_write_speedDial(speedDial);
    }

    public ExtensionNumber getWhisperIntExtNumber() {
        return $javassist_read_whisperIntExtNumber();
    }

    /**
     * A null argument is ignored and does not clear the link. A non-null one records an ADD and
     * replaces any current number, with no DELETE recorded for the number it replaces.
     */
    public void associateWhisperIntExtNumber(ExtensionNumber whisperIntExtNumber) {
        if(whisperIntExtNumber != null){
        	getHelper().addToCollection(ATTRIBUTE.WHISPERINTEXTNUMBER.ordinal(), whisperIntExtNumber);
        	$javassist_write_whisperIntExtNumber(whisperIntExtNumber);
        }
    }

    /**
     * Does nothing when no number is linked; otherwise it records a DELETE naming the current
     * number before the field is cleared, so the change still carries the old value.
     */
    public void dissociateWhisperIntExtNumber() {
        if($javassist_read_whisperIntExtNumber() != null){
            getHelper().removeFromCollection(ATTRIBUTE.WHISPERINTEXTNUMBER.ordinal(), $javassist_read_whisperIntExtNumber());
            $javassist_write_whisperIntExtNumber(null);
        }
    }

    public ExtensionNumber getSpeedDialNumber() {
        return $javassist_read_speedDialNumber();
    }

    public void associateSpeedDialNumber(ExtensionNumber speedDialNumber) {
        if(speedDialNumber != null){
        	getHelper().addToCollection(ATTRIBUTE.SPEEDDIALNUMBER.ordinal(), speedDialNumber);
        	$javassist_write_speedDialNumber(speedDialNumber);
        }
    }

    public void dissociateSpeedDialNumber() {
        if($javassist_read_speedDialNumber() != null){
            getHelper().removeFromCollection(ATTRIBUTE.SPEEDDIALNUMBER.ordinal(), $javassist_read_speedDialNumber());
            $javassist_write_speedDialNumber(null);
        }
    }	

	@Override
    public boolean equals(Object obj) {
        // The exact-class check means a subclass instance never equals a WhisperIntercomExtension,
        // even when every field matches.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
		WhisperIntercomExtension rhs = (WhisperIntercomExtension) obj;
		// Two null labels count as equal; a null label never equals a non-null one.
		if ($javassist_read_whisperIntercomLabel() == null) {
			if (rhs.$javassist_read_whisperIntercomLabel() != null)
				return false;
		} else if (!$javassist_read_whisperIntercomLabel().equals(rhs.$javassist_read_whisperIntercomLabel()))
			return false;
		if ($javassist_read_callerPhoneButton() != (rhs.$javassist_read_callerPhoneButton()))
			return false;
		if ($javassist_read_speedDial() != (rhs.$javassist_read_speedDial()))
			return false;

        // The linked numbers are not compared here. super.equals() is the only way superclass
        // state takes part.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the superclass hash and mixes in the same three fields that equals compares,
        // so equal objects give equal hashes; 1231 and 1237 are the values Boolean.hashCode uses
        // for true and false.
        int result = super.hashCode();
        result = PRIME * result + (($javassist_read_whisperIntercomLabel() == null) ? 0 : $javassist_read_whisperIntercomLabel().hashCode());
        result = PRIME * result + $javassist_read_callerPhoneButton();
        result = PRIME * result + ($javassist_read_speedDial() ? 1231 : 1237);

        return result;
    }


    /**
     * Clears the changesets of this object and of its linked extension numbers.
     */
    @Override
    protected void clearAllChangeset() {
    	BridgeCounterPointObject bridge = null;
        // The superclass is cleared first; a linked number that is null is skipped, and each
        // non-null one is cleared through a new BridgeCounterPointObject wrapping it.
        super.clearAllChangeset();
        if ($javassist_read_whisperIntExtNumber() != null){
        	bridge = new BridgeCounterPointObject($javassist_read_whisperIntExtNumber());
        	bridge.clearAllChangeset();
        }
       	if ($javassist_read_speedDialNumber() != null){
        	bridge = new BridgeCounterPointObject($javassist_read_speedDialNumber());
        	bridge.clearAllChangeset();    	
        }
    }

    /**
     * Creates the helper on first use by loading WhisperIntercomExtensionHelper by name and
     * calling its constructor that takes this object; the result is cached in a transient field,
     * so it is left out of Java serialization and is created again on the next call.
     */
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_WhisperIntercomExtensionHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtensionHelper";
            Object obj = null;
            try {
				obj = Class.forName(helperName).getConstructor(WhisperIntercomExtension.class).newInstance(this);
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
            // When loading or construction fails, obj stays null, so the instanceof test fails and
            // the RuntimeException is thrown; callers never receive a null helper.
            if ((obj instanceof CounterPointObjectHelper)) {
            	$javassist_write_WhisperIntercomExtensionHelper((CounterPointObjectHelper) obj);
            }
            else {
            	throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return $javassist_read_WhisperIntercomExtensionHelper();
    }

	/**
	 * While this is null, every read and write accessor uses the plain field directly.
	 */
	private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		fieldHandler = handler;
	}

	/**
	 * With a handler installed, the value returned is whatever the handler's readObject gives back
	 * for the stored value, which may differ from the field.
	 */
	public String $javassist_read_whisperIntercomLabel() {
        String result = this.whisperIntercomLabel;
        if (this.getFieldHandler() == null)
            return result;
        return (String) this.getFieldHandler().readObject(this, "whisperIntercomLabel", result);
    }

    /**
     * With a handler installed, the field takes whatever writeObject returns, given the old and
     * the new value, not necessarily the argument.
     */
    public void $javassist_write_whisperIntercomLabel(String whisperIntercomLabel) {
        FieldHandler handler = this.getFieldHandler();
        if (handler == null) {
            this.whisperIntercomLabel = whisperIntercomLabel;
            return;
        }
        this.whisperIntercomLabel = (String) handler.writeObject(this, "whisperIntercomLabel", this.whisperIntercomLabel, whisperIntercomLabel);
    }

    /**
     * Same pattern as the label accessors, using the handler's int-specific read and write.
     */
    public int $javassist_read_callerPhoneButton() {
        int result = this.callerPhoneButton;
        if (this.getFieldHandler() == null)
            return result;
        return this.getFieldHandler().readInt(this, "callerPhoneButton", result);
    }

    public void $javassist_write_callerPhoneButton(int callerPhoneButton) {
        FieldHandler handler = this.getFieldHandler();
        if (handler == null) {
            this.callerPhoneButton = callerPhoneButton;
            return;
        }
        this.callerPhoneButton = handler.writeInt(this, "callerPhoneButton", this.callerPhoneButton, callerPhoneButton);
    }

    /**
     * Same pattern, using the handler's boolean-specific read and write.
     */
    public boolean $javassist_read_speedDial() {
        boolean result = this.speedDial;
        if (this.getFieldHandler() == null)
            return result;
        return this.getFieldHandler().readBoolean(this, "speedDial", result);
    }

    public void $javassist_write_speedDial(boolean speedDial) {
        FieldHandler handler = this.getFieldHandler();
        if (handler == null) {
            this.speedDial = speedDial;
            return;
        }
        this.speedDial = handler.writeBoolean(this, "speedDial", this.speedDial, speedDial);
    }

    /**
     * The linked-number accessors follow the same object pattern, casting the handler's result to
     * ExtensionNumber.
     */
    public ExtensionNumber $javassist_read_whisperIntExtNumber() {
        ExtensionNumber result = this.whisperIntExtNumber;
        if (this.getFieldHandler() == null)
            return result;
        return (ExtensionNumber) this.getFieldHandler().readObject(this, "whisperIntExtNumber", result);
    }

    public void $javassist_write_whisperIntExtNumber(ExtensionNumber whisperIntExtNumber) {
        FieldHandler handler = this.getFieldHandler();
        if (handler == null) {
            this.whisperIntExtNumber = whisperIntExtNumber;
            return;
        }
        this.whisperIntExtNumber = (ExtensionNumber) handler.writeObject(this, "whisperIntExtNumber", this.whisperIntExtNumber, whisperIntExtNumber);
    }

    public ExtensionNumber $javassist_read_speedDialNumber() {
        ExtensionNumber result = this.speedDialNumber;
        if (this.getFieldHandler() == null)
            return result;
        return (ExtensionNumber) this.getFieldHandler().readObject(this, "speedDialNumber", result);
    }

    public void $javassist_write_speedDialNumber(ExtensionNumber speedDialNumber) {
        FieldHandler handler = this.getFieldHandler();
        if (handler == null) {
            this.speedDialNumber = speedDialNumber;
            return;
        }
        this.speedDialNumber = (ExtensionNumber) handler.writeObject(this, "speedDialNumber", this.speedDialNumber, speedDialNumber);
    }

    /**
     * Even the cached helper goes through the FieldHandler, under the name
     * "WhisperIntercomExtensionHelper", when one is installed.
     */
    public CounterPointObjectHelper $javassist_read_WhisperIntercomExtensionHelper() {
        CounterPointObjectHelper result = this.WhisperIntercomExtensionHelper;
        if (this.getFieldHandler() == null)
            return result;
        return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "WhisperIntercomExtensionHelper", result);
    }

    public void $javassist_write_WhisperIntercomExtensionHelper(CounterPointObjectHelper WhisperIntercomExtensionHelper) {
        FieldHandler handler = this.getFieldHandler();
        if (handler == null) {
            this.WhisperIntercomExtensionHelper = WhisperIntercomExtensionHelper;
            return;
        }
        this.WhisperIntercomExtensionHelper = (CounterPointObjectHelper) handler.writeObject(this, "WhisperIntercomExtensionHelper", this.WhisperIntercomExtensionHelper, WhisperIntercomExtensionHelper);
    }

}
