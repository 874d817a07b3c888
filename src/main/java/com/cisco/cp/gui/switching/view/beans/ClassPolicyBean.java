package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the Bean for the ClassPolicyBean of the QoS application.
 */
public class ClassPolicyBean extends CPUIBean implements Serializable
{
    /**
     * Each list starts empty, so a getter returns a non-null list until its setter is given null.
     */
    private List<String> qosClasses = new ArrayList<>();
    private List<String> vlanClasses = new ArrayList<>();
    private List<String> childPolicies = new ArrayList<>();
    private List<String> layer2Classes = new ArrayList<>();
    private List<String> layer3Classes = new ArrayList<>();

    /**
     * @return childPolicies List objects.
     */
    public List<String> getChildPolicies() {
		// The getters hand out the live lists. Callers that add or remove entries change the bean.
		return childPolicies;        
    }
    /**
     * Set childPolicies
     */
    public void setChildPolicies(List<String> childPolicies) {
		// The setters keep the caller's list reference instead of copying it. The five lists are
		// independent, so a name added to one is not added to another.
		this.childPolicies = childPolicies;
    }

    /**
     * @return qosClasses List objects.
     */
    public List<String> getQosClasses() {
		return qosClasses;        
    }
    /**
     * Set qosClasses
     */
    public void setQosClasses(List<String> qosClasses) {
		this.qosClasses = qosClasses;
    }

    /**
     * @return vlanClasses List objects.
     */
    public List<String> getVlanClasses() {
    	return vlanClasses;        
    }
    /**
     * Set vlanClasses
     */
    public void setVlanClasses(List<String> vlanClasses) {
    	this.vlanClasses = vlanClasses;
    }

    /**
     * @return layer2Classes List objects.
     */
    public List<String> getLayer2Classes() {
    	return layer2Classes;        
    }
    /**
     * Set layer2Classes
     */
    public void setLayer2Classes(List<String> layer2Classes) {
    	this.layer2Classes = layer2Classes;
    }

    /**
     * @return layer3Classes List objects.
     */
    public List<String> getLayer3Classes() {
    	return layer3Classes;        
    }
    /**
     * Set layer3Classes
     */
    public void setLayer3Classes(List<String> layer3Classes) {
    	this.layer3Classes = layer3Classes;
    }
    
   

}
