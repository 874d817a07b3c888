/*
 * Callback for data changes, delivered either as an object or as text.
 */
package com.cisco.cp.jms.message;

public interface CPJMSDataChangeListener {

     public String getName();

     public void receiveUpdate(Object updateObject);

     public void receiveUpdate(String updateText);

}
