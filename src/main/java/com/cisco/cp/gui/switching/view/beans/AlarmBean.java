/*
 * Holds alarm settings for one switch UI form: four numbered groups of contact number,
 * description, trigger type and severity type, each with a public enable flag, plus primary and
 * secondary high and low thresholds and power-supply and secondary-temperature flags. Every
 * accessor only reads or writes its own field with no checks, so any int value, including zero or
 * negative, and null descriptions pass straight through. The oid that toString prints first is
 * inherited from CPUIBean, and Serializable marks the bean for Java serialization.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class is the AlarmBean for the Alarm function of the SwitchUI
 * application. 
*/
public class AlarmBean extends CPUIBean implements Serializable {
    
    /**
     * Group 1 of four parallel groups named with suffixes _1 to _4; the contact number starts at 0
     * as an int default, the description at null, and both type codes explicitly at 0 until their
     * setters run.
     */
    private int contactNumber_1;
    private String description_1 = null;
    private int triggerType_1 = 0;
    private int severityType_1 = 0;
    /**
     * The per-group enable flags are public and have no accessor methods, so callers read and
     * write them directly as fields; each starts false.
     */
    public boolean enable_Port_1 = false;

    private int contactNumber_2;
    private String description_2 = null;
    private int triggerType_2 = 0;
    private int severityType_2 = 0;
    public boolean enable_Port_2 = false;

    private int contactNumber_3;
    private String description_3 = null;
    private int triggerType_3 = 0;
    private int severityType_3 = 0;
    public boolean enable_Port_3 = false;

    private int contactNumber_4;
    private String description_4 = null;
    private int triggerType_4 = 0;
    private int severityType_4 = 0;
    public boolean enable_Port_4 = false;

    /**
     * Public field that is also reachable through isEnablePowerSupply and setPowerSupplyEnabled;
     * defaults to false.
     */
    public boolean enablePowerSupply;

    /**
     * Thresholds default to 0 and are not compared with each other, so a high value below its low
     * value is stored as given.
     */
    private int primaryHighThreshold;
    private int secondaryHighThreshold;

    private int primaryLowThreshold;
    private int secondaryLowThreshold;
    private int lowThreshold;

    /**
     * Public field that also has isEnableSecTemp and setSecTempEnabled; starts false.
     */
    public boolean enableSecTemp = false;

    /**
     * Gets Description 1
     */
    public String getDescription_1()
    {
        // Returns null until setDescription_1 is called, and toString prints that case as the text
        // null.
        return this.description_1;
    }

    /**
     * Sets Description 1
     */
    public void setDescription_1(String description)
    {
        this.description_1 = description;
    }

    /**
     * Gets Contact Number 1
     */
    public int getContactNumber_1()
    {
        return this.contactNumber_1;
    }

    /**
     * Sets ContactNumber 1
     */
    public void setContactNumber_1(int contactNumber)
    {
       // No range check is made; any int, including 0 or a negative number, is kept as given.
       this.contactNumber_1 = contactNumber;
    }

    /**
     * Gets Trigger Type 1
     */
    public int getTriggerType_1()
    {
        return this.triggerType_1;
    }

    /**
     * Sets Trigger Type 1
     */
    public void setTriggerType_1(int triggerType)
    {
        // Trigger and severity are plain int codes; the bean gives them no meaning and returns
        // exactly what was set.
        this.triggerType_1 = triggerType;
    }

    /**
     * Gets Severity Type 1
     */
    public int getSeverityType_1()
    {
        return this.severityType_1;
    }

    /**
     * Sets Severity Type 1
     */
    public void setSeverityType_1(int severityType)
    {
        this.severityType_1 = severityType;
    }

    /**
     * Gets Description 2
     */
    public String getDescription_2()
    {
        return this.description_2;
    }

    /**
     * Sets Description 2
     */
    public void setDescription_2(String description)
    {
        this.description_2 = description;
    }

    /**
     * Gets Contact Number 2
     */
    public int getContactNumber_2()
    {
        return this.contactNumber_2;
    }

    /**
     * Sets ContactNumber 2
     */
    public void setContactNumber_2(int contactNumber)
    {
       this.contactNumber_2 = contactNumber;
    }

     /**
     * Gets Trigger Type 2
     */
    public int getTriggerType_2()
    {
        return this.triggerType_2;
    }

    /**
     * Sets Trigger Type 2
     */
    public void setTriggerType_2(int triggerType)
    {
        this.triggerType_2 = triggerType;
    }

     /**
     * Gets Severity Type 2
     */
    public int getSeverityType_2()
    {
        return this.severityType_2;
    }

    /**
     * Sets Severity Type 2
     */
    public void setSeverityType_2(int severityType)
    {
        this.severityType_2 = severityType;
    }


    /**
     * Gets Description 3
     */
    public String getDescription_3()
    {
        return this.description_3;
    }

    /**
     * Sets Description 3
     */
    public void setDescription_3(String description)
    {
        this.description_3 = description;
    }

    /**
     * Gets Contact Number 3
     */
    public int getContactNumber_3()
    {
        return this.contactNumber_3;
    }

    /**
     * Sets ContactNumber 3
     */
    public void setContactNumber_3(int contactNumber)
    {
       this.contactNumber_3 = contactNumber;
    }

    /**
     * Gets Trigger Type 3
     */
    public int getTriggerType_3()
    {
        return this.triggerType_3;
    }

    /**
     * Sets Trigger Type 3
     */
    public void setTriggerType_3(int triggerType)
    {
        this.triggerType_3 = triggerType;
    }

     /**
     * Gets Severity Type 3
     */
    public int getSeverityType_3()
    {
        return this.severityType_3;
    }

    /**
     * Sets Severity Type 3
     */
    public void setSeverityType_3(int severityType)
    {
        this.severityType_3 = severityType;
    }

     /**
     * Gets Description 4
     */
    public String getDescription_4()
    {
        return this.description_4;
    }

    /**
     * Sets Description 4
     */
    public void setDescription_4(String description)
    {
        this.description_4 = description;
    }

    /**
     * Gets Contact Number 4
     */
    public int getContactNumber_4()
    {
        return this.contactNumber_4;
    }

    /**
     * Sets ContactNumber 4
     */
    public void setContactNumber_4(int contactNumber)
    {
       this.contactNumber_4 = contactNumber;
    }

    /**
     * Gets Trigger Type 4
     */
    public int getTriggerType_4()
    {
        return this.triggerType_4;
    }

    /**
     * Sets Trigger Type 4
     */
    public void setTriggerType_4(int triggerType)
    {
        this.triggerType_4 = triggerType;
    }

    /**
     * Gets Severity Type 4
     */
    public int getSeverityType_4()
    {
        return this.severityType_4;
    }

    /**
     * Sets Severity Type 4
     */
    public void setSeverityType_4(int severityType)
    {
        this.severityType_4 = severityType;
    }

    /**
     * Gets Primary High Theshold 
     */
    public int getPrimaryHighThreshold()
    {
        return this.primaryHighThreshold;
    }

    /**
     * Sets Primary High Threshold
     */
    public void setPrimaryHighThreshold(int primaryHighThreshold)
    {
        this.primaryHighThreshold = primaryHighThreshold;
    }

    /**
     * Gets Secondary High Threshold
     */
    public int getSecondaryHighThreshold()
    {
        return this.secondaryHighThreshold;
    }

    /**
     * Sets Secondary High Threshold
     */
    public void setSecondaryHighThreshold(int secondaryHighThreshold)
    {
        this.secondaryHighThreshold = secondaryHighThreshold;
    }

    /**
     * Gets Primary Low Threshold
     */
    public int getPrimaryLowThreshold()
    {
        return this.primaryLowThreshold;
    }

    /**
     * Sets Primary Low Threshold
     */
    public void setPrimaryLowThreshold(int primaryLowThreshold)
    {
        this.primaryLowThreshold = primaryLowThreshold;
    }

    /**
     * Gets the Secondary Low Threshold
     */
    public int getSecondaryLowThreshold()
    {
        return this.secondaryLowThreshold;
    }

    /**
     * Sets the Secondary Low Threshold
     */
    public void setSecondaryLowThreshold(int secondaryLowThreshold)
    {
        this.secondaryLowThreshold = secondaryLowThreshold;
    }

    /**
     * Getter and setter use different names, so JavaBeans introspection sees a read-only property
     * enablePowerSupply and a separate write-only property powerSupplyEnabled; code that binds by
     * property name must use each name for its own direction.
     */
    public boolean isEnablePowerSupply()
	{
		return this.enablePowerSupply;
	}
    

    public void setPowerSupplyEnabled(boolean enabled)
	{
		this.enablePowerSupply = enabled;
	}

    public boolean isEnableSecTemp()
	{
		return this.enableSecTemp;
	}

    /**
     * As with the power-supply flag, the setter name gives a property secTempEnabled that differs
     * from the enableSecTemp property read by isEnableSecTemp.
     */
    public void setSecTempEnabled(boolean enabled)
	{
		this.enableSecTemp = enabled;
	}
    /**
 	* Used to log debugging info.
 	*/
    public String toString() {
        // Labels and values are appended with no separator, so with oid 5, contact number 1 set to
        // 2 and description 1 unset, the text begins Port OID: 5Contact Number 1: 2Description 1:
        // null.
        StringBuffer buff = new StringBuffer();
        buff.append("Port OID: "+this.oid);
        buff.append("Contact Number 1: "+this.contactNumber_1);
        buff.append("Description 1: "+this.description_1);
        buff.append("Trigger Type 1: "+this.triggerType_1);
        buff.append("Severity Type 1: "+this.severityType_1);

        buff.append("Contact Number 2: "+this.contactNumber_2);
        buff.append("Description 2: "+this.description_2);
        buff.append("Trigger Type 2: "+this.triggerType_2);
        buff.append("Severity Type 2: "+this.severityType_2);

        buff.append("Contact Number 3: "+this.contactNumber_3);
        buff.append("Description 3: "+this.description_3);
        buff.append("Trigger Type 3: "+this.triggerType_3);
        buff.append("Severity Type 3: "+this.severityType_3);

        buff.append("Contact Number 4: "+this.contactNumber_4);
        buff.append("Description 4: "+this.description_4);
        buff.append("Trigger Type 4: "+this.triggerType_4);
        buff.append("Severity Type 4: "+this.severityType_4);

        // Each threshold prints as its int value, which is 0 when never set.
        buff.append("PrimaryHighThreshold : "+this.primaryHighThreshold);
        buff.append("SecondaryHighThreshold : "+this.secondaryHighThreshold);
        buff.append("PrimaryLowThreshold : "+this.primaryLowThreshold);
        buff.append("SecondaryLowThreshold : "+this.secondaryLowThreshold);


        
        // Of the boolean flags only the power-supply one is printed; the four port enable flags
        // and enableSecTemp do not appear in the text.
        buff.append("Power Supply : "+ this.enablePowerSupply); 
        // Closing marker lets a log reader see where this bean's text ends, since nothing else
        // separates it from what follows.
        buff.append("End of Port");
        return buff.toString();
    }
}
