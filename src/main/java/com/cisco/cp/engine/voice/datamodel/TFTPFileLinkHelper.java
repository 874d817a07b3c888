/*
 * Changeset tracker for a TFTPFileLink: it holds the data-model object and a
 * BridgeCounterPointObject wrapped around it, and turns each attribute change reported by the
 * object's setters into a SimpleChangeset entry. setAttribute runs before the object stores the
 * new value, so the getter still returns the old one while the comparison is made. Field access
 * goes through $javassist_ accessors that defer to a Hibernate FieldHandler when one is installed.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class TFTPFileLinkHelper extends CounterPointObjectHelper implements org.hibernate.bytecode.javassist.FieldHandled
{

    /**
     * The object whose attributes are tracked; it is set once, in the constructor.
     */
    private TFTPFileLink tFTPFileLink;
    /**
     * Creates the helper for the given DM object.
     */ 
    public TFTPFileLinkHelper(TFTPFileLink tFTPFileLink) 
    {
        // The object is stored before the bridge is built around it, and the bridge's changeset is
        // where setAttribute logs changes.
        this.$javassist_write_tFTPFileLink ( tFTPFileLink);
        $javassist_write_bridge (new BridgeCounterPointObject(tFTPFileLink));
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)  */
      public void addToCollection(int attrKey, CounterPointObject value) {
          
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])  */
      public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
        
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)  */
      public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)  */
      public void removeFromCollection(int attrKey, CounterPointObject value) {
          
    }

    /** @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)  */
      public void setAttribute(int attrKey, Object value) {
      // Dispatches on the attribute ordinal: 0 for FILEPATH, 1 for ALIASNAME, 2 for FILENAME; any
      // other key matches no branch and is ignored.
      if (TFTPFileLink.ATTRIBUTE.FILEPATH.ordinal() == attrKey) {
    	  Object newFilePath = value;
    	  // The old value comes from the object's getter, which still returns the previous value
    	  // because the setter calls here before writing.
    	  Object oldFilePath = $javassist_read_tFTPFileLink ().getFilePath();
        // A change is logged only when the values differ per DatamodelHelperUtil.isEquals; for
        // example, a path going from "a" to "b" logs (0, "a", "b"), while setting "b" again logs
        // nothing.
        if (!DatamodelHelperUtil.isEquals( newFilePath ,  oldFilePath ) ) {
            SimpleChangeset change = new SimpleChangeset(attrKey,  oldFilePath ,  newFilePath );
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge ().getChangeset () , change );
        }
      } else if (TFTPFileLink.ATTRIBUTE.ALIASNAME.ordinal() == attrKey) {
          Object newAliasName = value;
          Object oldAliasName = $javassist_read_tFTPFileLink ().getAliasName();
        if (!DatamodelHelperUtil.isEquals( newAliasName ,  oldAliasName ) ) {
            SimpleChangeset change = new SimpleChangeset(attrKey,  oldAliasName ,  newAliasName );
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge ().getChangeset () , change );
        }
      } else if (TFTPFileLink.ATTRIBUTE.FILENAME.ordinal() == attrKey) {
    	  Object newFileName = value;
    	  Object oldFileName = $javassist_read_tFTPFileLink ().getFileName();
        if (!DatamodelHelperUtil.isEquals( newFileName ,  oldFileName ) ) {
            SimpleChangeset change = new SimpleChangeset(attrKey,  oldFileName ,  newFileName );
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge ().getChangeset () , change );
        }
      }
    }


    /**
     * Wrapper around the tracked object whose changeset receives the entries; it is read through
     * $javassist_read_bridge.
     */
    private BridgeCounterPointObject bridge;
    /**
     * Stores the value directly when no FieldHandler is set; otherwise it stores whatever the
     * handler's writeObject returns for the field "tFTPFileLink".
     */
    public void $javassist_write_tFTPFileLink(TFTPFileLink tFTPFileLink) {
    if (getFieldHandler() == null) {
        this.tFTPFileLink = tFTPFileLink;
    }
    else {
        this.tFTPFileLink = ((TFTPFileLink)getFieldHandler().writeObject(this , "tFTPFileLink" , this.tFTPFileLink , tFTPFileLink));
    }
    }
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
    if (getFieldHandler() == null) {
        this.bridge = bridge;
    }
    else {
        this.bridge = ((BridgeCounterPointObject)getFieldHandler().writeObject(this , "bridge" , this.bridge , bridge));
    }
    }

    /**
     * Handler checked on both reads and writes of tFTPFileLink and bridge; null means plain field
     * access.
     */
    private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
    return this.fieldHandler;
    }

    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
    this.fieldHandler = handler;
    }

    public TFTPFileLink $javassist_read_tFTPFileLink() {
    TFTPFileLink tFTPFileLink = this.tFTPFileLink;
    if (getFieldHandler() == null) {
        return tFTPFileLink;
    }

    return ((TFTPFileLink) getFieldHandler().readObject(this , "tFTPFileLink" , tFTPFileLink));
    }

    /**
     * Returns the stored bridge, or the handler's readObject result when a handler is installed.
     */
    public BridgeCounterPointObject $javassist_read_bridge() {
    BridgeCounterPointObject bridge = this.bridge;
    if (getFieldHandler() == null) {
        return bridge;
    }

    return ((BridgeCounterPointObject) getFieldHandler().readObject(this , "bridge" , bridge));
    }
}
