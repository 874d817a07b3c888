/*
 * A voice-menu entry for a hunt option that tracks its own edits, holding an option number, a menu
 * action code, a pilot number, an AA service name and a statistics flag. Every public setter first
 * reports the new value to a helper, then stores it, so the helper can record a changeset entry
 * against the value still in place. The helper is found by class name and built lazily on the
 * first setter call. Every field read and write goes through a read or write accessor, which hands
 * off to a Hibernate FieldHandler when one is set and otherwise uses the plain field.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Represents the option Menu items in the Hunt Option
 * 
 */
public class BACDHuntOption extends CounterPointObject implements FieldHandled {

    /**
     * These six codes are the values menuAction is meant to hold; the constructor starts every new
     * option at NO_ACTION (0).
     */
    public static final int NO_ACTION = 0;

    public static final int TRANSFER_TO_HUNT_GROUP = 1;

    public static final int DIAL_BY_EXTENSION = 2;

    public static final int TRANSFER_TO_CUE_AA = 3;

    public static final int TRANSFER_TO_OTHER_NUMBER = 4;

    public static final int DROP_THROUGH = 5;

    /**
     * Enumeration for the Attributes having values for Menu Option.
     * 
     */
    public static enum ATTRIBUTE implements FieldHandled {
        /**
         * The ordinal of each constant is the attribute key passed to the helper (MENUOPTIONNUMBER
         * 0 through QUEUESERVICE 5), so reordering or inserting constants changes the keys the
         * helper matches on.
         */
        MENUOPTIONNUMBER, PILOTNUMBER, AASERVICENAME, MENUACTION, COLLECTSTATISTICS, QUEUESERVICE;

        /**
         * Each enum constant is a single instance, so this handler is shared by every user of that
         * constant.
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
     * These strings spell the field names of the matching properties, the same names the accessors
     * pass to the FieldHandler.
     */
    public static final String MENUOPTIONNUMBER = "menuOptionNumber";

    public static final String PILOTNUMBER = "pilotNumber";

    public static final String AASERVICENAME = "aaServiceName";

    public static final String MENUACTION = "menuAction";

    public static final String COLLECTSTATISTICS = "collectStatistics";

    public static final String QUEUESERVICE = "queueService";

    private int menuOptionNumber;

    private String pilotNumber;

    private String aaServiceName;

    private int menuAction;

    private boolean collectStatistics;

    /**
     * Transient, so it is not serialized; after deserialization it is null again and getHelper
     * rebuilds it on the next setter call.
     */
    private transient CounterPointObjectHelper BACDHuntOptionHelper;

    /**
     * Stays null until Hibernate installs a handler, and while it is null every accessor reads and
     * writes the plain field.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * The defaults are written through the write accessors rather than the setters, so no helper
     * is created and no changeset entry is recorded for them.
     */
    public BACDHuntOption() {
        $javassist_write_menuAction(NO_ACTION);
        $javassist_write_collectStatistics(false);
    }

    /**
     * @return int menuOptionNumber - Option Number Associated with the menu
     */
    public int getMenuOptionNumber() {
        return $javassist_read_menuOptionNumber();
    }

    /**
     * This method will set the menu option number be set for the BACDHuntOption
     * 
     * @param int - menuOptionNumber: menu option number
     */
    public void setMenuOptionNumber(int menuOptionNumber) {
        // The helper must run before the write, because it reads the current value through
        // getMenuOptionNumber as the old side of the change; writing first would make old and new
        // match and the edit would be lost.
        getHelper().setAttribute(ATTRIBUTE.MENUOPTIONNUMBER.ordinal(),menuOptionNumber); 
        $javassist_write_menuOptionNumber(menuOptionNumber);
    }

    /**
     * @return String pilotNumber - Pilot Number to transfer for the menu option
     */
    public String getPilotNumber() {
        return $javassist_read_pilotNumber();
    }

    /**
     * This method will set the pilot number to transfer to
     * 
     * @param String
     *            pilotNumber - Pilot Number to transfer for the menu option
     */
    public void setPilotNumber(String pilotNumber) {
        // As in setMenuOptionNumber, the report to the helper comes before the write so the old
        // value can still be read; a null pilot number is passed on as it is.
        getHelper().setAttribute(ATTRIBUTE.PILOTNUMBER.ordinal(),pilotNumber); 
        $javassist_write_pilotNumber(pilotNumber);
    }

    /**
     * @return String aaServiceName - AA Service Name to transfer to for the
     *         menu option
     */
    public String getAaServiceName() {
        return $javassist_read_aaServiceName();
    }

    /**
     * This method will set the AA Service name to transfer menu option
     * 
     * @param String
     *            aaServiceName - AA Service Name To transfer to
     */
    public void setAaServiceName(String aaServiceName) {
        getHelper().setAttribute(ATTRIBUTE.AASERVICENAME.ordinal(),aaServiceName); 
        $javassist_write_aaServiceName(aaServiceName);
    }

    /**
     * @return int
     *            menuOptionValue - Value Associated with the menuoption 0 - No
     *            action 1 - Transfer to Hunt group 2 - Dial by extension 3 -
     *            Transfer to CUE AA 4 - Transfer to other number 5 - Drop
     *            Through
     * 
     */
    public int getMenuAction() {
        return $javassist_read_menuAction();
    }

    /**
     * This method will set the Menu option value..
     * 
     * @param int
     *            menuOptionValue 0 - No action 1 - Transfer to Hunt group 2 -
     *            Dial by extension 3 - Transfer to CUE AA 4 - Transfer to other
     *            number 5 - Drop Through
     * 
     */
    public void setMenuAction(int menuAction) {
        // Example: on a fresh option (menuAction 0), setMenuAction(TRANSFER_TO_HUNT_GROUP) sends
        // key 3 with the boxed value 1. The helper reads the old value 0 and, since the two
        // differ, records a SimpleChangeset(3, 0, 1). Only after that is the field set to 1.
        getHelper().setAttribute(ATTRIBUTE.MENUACTION.ordinal(),menuAction); 
        $javassist_write_menuAction(menuAction);
    }

    /**
     * @return boolean
     *            collectStatistics - To Collect statistics
     */
    public boolean isCollectStatistics() {
        return $javassist_read_collectStatistics();
    }

    /**
     * This method will set whether statistics are collected.
     * 
     * @param boolean
     *            collectStatistics
     * 
     */
    public void setCollectStatistics(boolean collectStatistics) {
        // The primitive is boxed to a Boolean for the helper, which compares it with the boxed
        // result of isCollectStatistics.
        getHelper().setAttribute(ATTRIBUTE.COLLECTSTATISTICS.ordinal(),collectStatistics); 
        $javassist_write_collectStatistics(collectStatistics);
    }

   

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing exact classes means an instance of a subclass never equals a plain
        // BACDHuntOption, even with the same field values.
        if (getClass() != obj.getClass()) return false;
        final BACDHuntOption rhs = (BACDHuntOption) obj;
        // The fields are compared through their read accessors, so an installed FieldHandler
        // supplies the values on both sides.
        if (this.$javassist_read_menuOptionNumber() != rhs.$javassist_read_menuOptionNumber()) return false;
        // Two null pilot numbers count as equal, while a null on only one side makes the options
        // unequal; the AA service name below follows the same rule.
        if (this.$javassist_read_pilotNumber() == null) {
            if (rhs.$javassist_read_pilotNumber() != null) return false;
        } else if (!this.$javassist_read_pilotNumber().equals(rhs.$javassist_read_pilotNumber())) return false;
        if (this.$javassist_read_aaServiceName() == null) {
            if (rhs.$javassist_read_aaServiceName() != null) return false;
        } else if (!this.$javassist_read_aaServiceName().equals(rhs.$javassist_read_aaServiceName())) return false;
        if (this.$javassist_read_menuAction() != rhs.$javassist_read_menuAction()) return false;
        if (this.$javassist_read_collectStatistics() != rhs.$javassist_read_collectStatistics()) return false;
        // After every field matches, the hash codes must match as well, and those include
        // super.hashCode, so state held by CounterPointObject also takes part in equality.
        return (this.hashCode() == obj.hashCode());
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Seeding the hash with super.hashCode keeps it in step with the final hashCode check in
        // equals.
        int result = super.hashCode();
        result = PRIME * result + this.$javassist_read_menuOptionNumber();
        result = PRIME * result + (($javassist_read_pilotNumber() == null) ? 0 : $javassist_read_pilotNumber().hashCode());
        result = PRIME * result + (($javassist_read_aaServiceName() == null) ? 0 : $javassist_read_aaServiceName().hashCode());
        result = PRIME * result + this.$javassist_read_menuAction();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = PRIME * result + ($javassist_read_collectStatistics() ? 1231 : 1237);
        return result;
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
        if ($javassist_read_BACDHuntOptionHelper() == null) {

            // This name must resolve to a CounterPointObjectHelper that has a public constructor
            // taking a BACDHuntOption.
            final String helperName = "com.cisco.cp.engine.voice.datamodel.BACDHuntOptionHelper"; //$NON-NLS-1$
            Object obj = null;
            try {
                // The new helper receives this option, so the helper can read the current values
                // back through the getters.
                obj = Class.forName(helperName).getConstructor(BACDHuntOption.class).newInstance(this);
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

            // If any caught exception left obj null, or the class is not a
            // CounterPointObjectHelper, the setter that asked fails with this RuntimeException and
            // no value is written.
            if (obj instanceof CounterPointObjectHelper) {
                $javassist_write_BACDHuntOptionHelper((CounterPointObjectHelper) obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName); //$NON-NLS-1$
            }
        }
        // The helper is read back through its accessor, so an installed FieldHandler sees this
        // read too.
        return $javassist_read_BACDHuntOptionHelper();
    }

    /**
     * FieldHandled hook: Hibernate reads and writes the interceptor through these two methods, and
     * every accessor below checks it on each call.
     */
    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }
 
/**
 * Read accessors copy the field into a local. With no handler they return it as it is; otherwise
 * the handler receives this object, the field name and the current value, and whatever it returns
 * is the result.
 */
public int $javassist_read_menuOptionNumber()
{
  int menuOptionNumber = this.menuOptionNumber;
  if (this.getFieldHandler() == null) {
    return menuOptionNumber;
  }
  return this.getFieldHandler().readInt(this, "menuOptionNumber", menuOptionNumber);
}

/**
 * Write accessors assign directly when no handler is set; otherwise the handler gets the old and
 * new values and its return value is what is stored.
 */
public void $javassist_write_menuOptionNumber(int menuOptionNumber)
{
  if (this.getFieldHandler() == null) {
    this.menuOptionNumber = menuOptionNumber;
    return;
  }
  this.menuOptionNumber = this.getFieldHandler().writeInt(this, "menuOptionNumber", this.menuOptionNumber, menuOptionNumber);
}

/**
 * Same read pattern as for the option number, with the handler's Object result cast back to
 * String.
 */
public String $javassist_read_pilotNumber()
{
  String pilotNumber = this.pilotNumber;
  if (this.getFieldHandler() == null) {
    return pilotNumber;
  }
  return (String)this.getFieldHandler().readObject(this, "pilotNumber", pilotNumber);
}

public void $javassist_write_pilotNumber(String pilotNumber)
{
  if (this.getFieldHandler() == null) {
    this.pilotNumber = pilotNumber;
    return;
  }
  this.pilotNumber = (String)this.getFieldHandler().writeObject(this, "pilotNumber", this.pilotNumber, pilotNumber);
}

public String $javassist_read_aaServiceName()
{
  String aaServiceName = this.aaServiceName;
  if (this.getFieldHandler() == null) {
    return aaServiceName;
  }
  return (String)this.getFieldHandler().readObject(this, "aaServiceName", aaServiceName);
}

public void $javassist_write_aaServiceName(String aaServiceName)
{
  if (this.getFieldHandler() == null) {
    this.aaServiceName = aaServiceName;
    return;
  }
  this.aaServiceName = (String)this.getFieldHandler().writeObject(this, "aaServiceName", this.aaServiceName, aaServiceName);
}

public int $javassist_read_menuAction()
{
  int menuAction = this.menuAction;
  if (this.getFieldHandler() == null) {
    return menuAction;
  }
  return this.getFieldHandler().readInt(this, "menuAction", menuAction);
}

public void $javassist_write_menuAction(int menuAction)
{
  if (this.getFieldHandler() == null) {
    this.menuAction = menuAction;
    return;
  }
  this.menuAction = this.getFieldHandler().writeInt(this, "menuAction", this.menuAction, menuAction);
}

public boolean $javassist_read_collectStatistics()
{
  boolean collectStatistics = this.collectStatistics;
  if (this.getFieldHandler() == null) {
    return collectStatistics;
  }
  return this.getFieldHandler().readBoolean(this, "collectStatistics", collectStatistics);
}

/**
 * The boolean pair follows the same pattern, using the handler's readBoolean and writeBoolean.
 */
public void $javassist_write_collectStatistics(boolean collectStatistics)
{
  if (this.getFieldHandler() == null) {
    this.collectStatistics = collectStatistics;
    return;
  }
  this.collectStatistics = this.getFieldHandler().writeBoolean(this, "collectStatistics", this.collectStatistics, collectStatistics);
}

/**
 * Even the transient helper reference goes through the handler, so getHelper's null check depends
 * on what an installed handler returns.
 */
public CounterPointObjectHelper $javassist_read_BACDHuntOptionHelper()
{
  CounterPointObjectHelper BACDHuntOptionHelper = this.BACDHuntOptionHelper;
  if (this.getFieldHandler() == null) {
    return BACDHuntOptionHelper;
  }
  return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, "BACDHuntOptionHelper", BACDHuntOptionHelper);
}

public void $javassist_write_BACDHuntOptionHelper(CounterPointObjectHelper BACDHuntOptionHelper)
{
  if (this.getFieldHandler() == null) {
    this.BACDHuntOptionHelper = BACDHuntOptionHelper;
    return;
  }
  this.BACDHuntOptionHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, "BACDHuntOptionHelper", this.BACDHuntOptionHelper, BACDHuntOptionHelper);
}
}
