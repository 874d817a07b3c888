/*
 * Turns ServicePort setter calls into change records. For each known attribute key, it compares
 * the incoming value with the port's current value. Only when they differ does it append a
 * SimpleChangeset holding the key and the old and new values to the port's changeset, which it
 * reaches through a bridge object. The collection and merge hooks that the base class requires
 * leave the changeset untouched here.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ServicePortHelper extends CounterPointObjectHelper {

	private ServicePort servicePort;
	
	/**
	 * A bridge over the same ServicePort; its getChangeset gives the list that setAttribute
	 * appends to.
	 */
	private BridgeCounterPointObject bridge;
	
	public ServicePortHelper( ServicePort servicePort ) {
		this.servicePort = servicePort;
		this.bridge = new BridgeCounterPointObject( servicePort );
	}
	
	
	public void addToCollection(int attrKey, CounterPointObject value) {
		
		
	}

	
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
		
	}

	
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for any pair of objects.
		return false;
	}

	
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		
	}

	
	/**
	 * Must be called before the setter writes the field, because the old value comes from the
	 * port's getter. Int values are boxed, so isEquals compares one Integer with another. For
	 * example, port number -1 and 80 give SimpleChangeset(0, -1, 80). A key that matches no branch
	 * is ignored.
	 */
	public void setAttribute( int attrKey, Object value ) {
		if( ServicePort.ATTRIBUTE.PORTNUMBER.ordinal() == attrKey ) {
			Object newPortNumber = value;
			Object oldPortNumber = servicePort.getPortNumber();
			if( ! DatamodelHelperUtil.isEquals( newPortNumber, oldPortNumber ) ) {
				SimpleChangeset change = new SimpleChangeset( attrKey, oldPortNumber, newPortNumber );
				DatamodelHelperUtil.addToChangeSet( bridge.getChangeset(), change );
			}
			return;
		}
		if( ServicePort.ATTRIBUTE.PROTOCOLNAME.ordinal() == attrKey ) {
			Object newProtocolName = value;
			Object oldProtocolName = servicePort.getProtocolName();
			if( ! DatamodelHelperUtil.isEquals( newProtocolName, oldProtocolName ) ) {
				SimpleChangeset change = new SimpleChangeset( attrKey, oldProtocolName, newProtocolName );
				DatamodelHelperUtil.addToChangeSet( bridge.getChangeset(), change );
			}
			return;
		}
		if( ServicePort.ATTRIBUTE.STROPERATOR.ordinal() == attrKey ) {
			Object newStrOperator = value;
			Object oldStrOperator = servicePort.getStrOperator();
			if( ! DatamodelHelperUtil.isEquals( newStrOperator, oldStrOperator ) ) {
				SimpleChangeset change = new SimpleChangeset( attrKey, oldStrOperator, newStrOperator );
				DatamodelHelperUtil.addToChangeSet( bridge.getChangeset(), change );
			}
			return;
		}
		if( ServicePort.ATTRIBUTE.PORTTYPE.ordinal() == attrKey ) {
			Object newPortType = value;
			Object oldPortType = servicePort.getPortType();
			if( ! DatamodelHelperUtil.isEquals( newPortType, oldPortType ) ) {
				SimpleChangeset change = new SimpleChangeset( attrKey, oldPortType, newPortType );
				DatamodelHelperUtil.addToChangeSet( bridge.getChangeset(), change );
			}
			return;
		}
		if( ServicePort.ATTRIBUTE.UPPERPORT.ordinal() == attrKey ) {
			Object newUpperPort = value;
			Object oldUpperPort = servicePort.getUpperPort();
			if( ! DatamodelHelperUtil.isEquals( newUpperPort, oldUpperPort ) ) {
				SimpleChangeset change = new SimpleChangeset( attrKey, oldUpperPort, newUpperPort );
				DatamodelHelperUtil.addToChangeSet( bridge.getChangeset(), change );
			}
			return;
		}
		if( ServicePort.ATTRIBUTE.UPPERPORTNAME.ordinal() == attrKey ) {
			Object newUpperPortName = value;
			Object oldUpperPortName = servicePort.getUpperPortName();
			if( ! DatamodelHelperUtil.isEquals( newUpperPortName, oldUpperPortName ) ) {
				SimpleChangeset change = new SimpleChangeset( attrKey, oldUpperPortName, newUpperPortName );
				DatamodelHelperUtil.addToChangeSet( bridge.getChangeset(), change );
			}
			return;
		}
	}

	
}
