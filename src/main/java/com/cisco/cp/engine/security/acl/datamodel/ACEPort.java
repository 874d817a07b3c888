/*
 * Holds the port part of an access rule entry: a port, an upper port, an operator string and a
 * port type of UDP_PORT or TCP_PORT. Setters pass the new value to a helper before storing it, so
 * the helper sees the previous value and can log the change. The helper is loaded by class name on
 * first use and cached. Equality checks all four fields and then requires equal hash codes, which
 * include the superclass hash.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("serial")
public class ACEPort extends CounterPointObject {
	/**
	 * Ordinals serve as attribute keys: PORT 0, UPPERPORT 1, STROPERATOR 2, PORTTYPE 3;
	 * ACEPortHelper compares against these same ordinals.
	 */
	public enum ATTRIBUTE {
		PORT,
		UPPERPORT,
		STROPERATOR,
		PORTTYPE
	}
	
    /**
     * Static constant.
     */
    public static final int UDP_PORT = 0;
    
    /**
     * Static constant.
     */
    public static final int TCP_PORT = 1;
    
    /**
     * Attribute constant.
     */
    public static final String PORT = "port";
    
    /**
     * Attribute constant.
     */
    public static final String UPPERPORT = "upperPort";
    
    /**
     * Attribute constant.
     */
    public static final String STROPERATOR = "strOperator";
    
    /**
     * Attribute constant.
     */
    public static final String PORTTYPE = "portType";

    /**
     * Both ports start at -1 and the operator at an empty string until a setter runs.
     */
    private int port = -1;
    private int upperPort = -1;
    private String strOperator = new String("");
    private int portType = UDP_PORT;
    
    /**
     * Transient and lazily rebuilt, so a deserialized port gets a new helper on its first setter
     * call.
     */
    private transient CounterPointObjectHelper ACEPortHelper;  
    
    /**
     * Constructs a new ACEPort instance.
     */
    public ACEPort() {
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
    	// The int is autoboxed. With port still -1, setPort(80) lets the helper record old -1 and
    	// new 80 before the field becomes 80.
    	getHelper().setAttribute(ATTRIBUTE.PORT.ordinal(), port);
        this.port = port;
    }

    public int getUpperPort() {
        return upperPort;
    }

    public void setUpperPort(int upperPort) {
    	getHelper().setAttribute(ATTRIBUTE.UPPERPORT.ordinal(), upperPort);
        this.upperPort = upperPort;
    }

    public String getStrOperator() {
        return strOperator;
    }

    public void setStrOperator(String strOperator) {
    	getHelper().setAttribute(ATTRIBUTE.STROPERATOR.ordinal(), strOperator);
        this.strOperator = strOperator;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
    	getHelper().setAttribute(ATTRIBUTE.PORTTYPE.ordinal(), portType);
        this.portType = portType;
    }


    /**
     * Check for equality of this object with the given object.
     * 
     * @param obj The object to compare to
     * @return boolean True if the objects are equivalent. False otherwise.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ACEPort rhs = (ACEPort)obj;
        if (port != rhs.port)
            return false;
        if (upperPort != rhs.upperPort)
            return false;
        if (strOperator == null) {
            if (rhs.strOperator != null)
                return false;
        } else if (!strOperator.equals(rhs.strOperator))
            return false;
        if (portType != rhs.portType)
            return false;
        // Only reached when every field already matched; the outcome still rests on hashCode and
        // thus on super.hashCode().
        return hashCode() == obj.hashCode() ? true : false;
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // Ints are added as they are, so each -1 default adds -1 after the multiply by 31;
        // overflow wraps silently.
        result = PRIME * result + port;
        result = PRIME * result + upperPort;
        result = PRIME * result + ((strOperator == null) ? 0 : strOperator.hashCode());
        result = PRIME * result + portType;
        return result;
    } 
    
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge=null;
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper()
    {
    	if(ACEPortHelper == null)
    	{
    		/*
    		 * get the ACEPort Helper here
    		 */
    		String helperName = "com.cisco.cp.engine.security.acl.datamodel.ACEPortHelper";
    		Object obj = null;
    		try {
    			// Any reflection failure leaves obj null, which the instanceof test below turns
    			// into a RuntimeException naming the helper class.
    			obj = Class.forName(helperName).getConstructor(ACEPort.class).newInstance(this);
    		}catch (InstantiationException e) {
    		}catch (IllegalAccessException e) {
    		}catch (ClassNotFoundException e ) {
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
    		} catch (SecurityException e) {
    			e.printStackTrace();
    		} catch (InvocationTargetException e) {
    			e.printStackTrace();
    		} catch (NoSuchMethodException e) {
    			e.printStackTrace();
    		}
    		if (!(obj instanceof CounterPointObjectHelper)) {
    			throw new RuntimeException("Could not find class " + helperName);
    		} else {
    			ACEPortHelper = (CounterPointObjectHelper)obj;
    		}
    	}
    	
    	return ACEPortHelper;
    }
}
