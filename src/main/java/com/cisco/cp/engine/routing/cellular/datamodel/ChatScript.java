/*
 * Holds a named chat script with a script body and a timeout string, stored as a ManagedResource.
 * Like the modem class, each setter passes the new value, keyed by an ATTRIBUTE ordinal, to a
 * reflectively loaded helper before assigning the field. Because the helper runs first, it can
 * still read the previous value. equals compares all three fields and then requires matching hash
 * codes, and hashCode is seeded with the superclass hash.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("all")
public class ChatScript
extends com.cisco.cp.engine.datamodel.ManagedResource
{
    /**
     * Each constant equals the matching field name, including the mixed-case "timeOut".
     */
    public static final String NAME = "name";
    public static final String SCRIPT = "script";
    public static final String TIMEOUT = "timeOut";

    private String name;

    private String script;

    private String timeOut;

    public ChatScript()
    {
    }

    /**
     * Assigns the fields directly instead of using the setters, so no helper is created and no
     * change is recorded; timeOut stays null.
     */
    public ChatScript(String name, String script)
    {
        this.name = name;
        this.script = script;
    }



    /**
     * The ordinals NAME 0, SCRIPT 1 and TIMEOUT 2 are the attribute keys passed to the helper;
     * reordering the constants changes those keys.
     */
    public enum ATTRIBUTE
    {
        NAME ,        SCRIPT ,        TIMEOUT;
    }

    public String getName() {
        return name;
    }

    public void setName(String name)
    {
        // The helper is called before the assignment so that it can still read the old name
        // through getName().
        this.getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
        this.name = name;
    }


    public String getScript() {
        return script;
    }

    public void setScript(String script)
    {
        this.getHelper().setAttribute(ATTRIBUTE.SCRIPT.ordinal(), script);
        this.script = script;
    }


    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut)
    {
        this.getHelper().setAttribute(ATTRIBUTE.TIMEOUT.ordinal(), timeOut);
        this.timeOut = timeOut;
    }



    /** {@inheritDoc} */
    public boolean equals(Object obj)
    {
        // Compares name, script and timeOut with null-safe equality, then requires equal hash
        // codes.
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final ChatScript rhs = (ChatScript)obj;
        // i runs from 1 to 3 and each value has a case, so all three fields are checked, returning
        // false at the first mismatch.
        for (int i = 1; i < 4; i++)
        {
            switch(i)
            {
                case 1:
                    if (name == null)
                    {
                        if (rhs.name != null ) return false;
                    }
                    else if (!name.equals(rhs.name)) return false;
                break;
                case 2:
                    if (script == null)
                    {
                        if (rhs.script != null ) return false;
                    }
                    else if (!script.equals(rhs.script)) return false;
                break;
                case 3:
                    if (timeOut == null)
                    {
                        if (rhs.timeOut != null ) return false;
                    }
                    else if (!timeOut.equals(rhs.timeOut)) return false;
                break;
            }
        }
        // Because hashCode starts from super.hashCode(), ManagedResource's hash also has to match
        // for this to return true.
        return this.hashCode() == obj.hashCode();
    }

    /** {@inheritDoc} */
    public int hashCode()
    {
        final int PRIME = 31;
        // Seeded with the superclass hash, then result = 31 * result + fieldHash for each field,
        // with 0 for null; for example, null name, script and timeOut on a superclass hash h give
        // 29791 * h.
        int result = super.hashCode();
        result = PRIME * result + ((name == null) ? 0 : name.hashCode());
        result = PRIME * result + ((script == null) ? 0 : script.hashCode());
        result = PRIME * result + ((timeOut == null) ? 0 : timeOut.hashCode());
        return result;
    }


    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Transient and created lazily, so it is rebuilt after deserialization on the next setter
     * call.
     */
    private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper ChatScriptHelper;
    private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper()
    {
        if(ChatScriptHelper == null)
        {
            String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.ChatScriptHelper";
            Object obj = null;
             try
            {
                // Looks up ChatScriptHelper by name and calls its ChatScript constructor with this
                // instance. If it cannot be built, obj stays null and the instanceof check below
                // throws a RuntimeException.
                obj = Class.forName(helperName).getConstructor(new Class[] { ChatScript.class }).newInstance(this);
            }
            catch(InstantiationException e)
            {}
            catch(IllegalAccessException e)
            {}
            catch(ClassNotFoundException e)
            {}
            catch(IllegalArgumentException e)
            {
                 e.printStackTrace();
            } catch (SecurityException e)
            {
                 e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                 e.printStackTrace();
            } catch (NoSuchMethodException e)
            {
                 e.printStackTrace();
            }
            if(!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper))
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            ChatScriptHelper = ((com.cisco.cp.engine.datamodel.CounterPointObjectHelper)obj);
        }
        return ChatScriptHelper;
    }

   
}
