/*
 * Turns TransformSet's setter and association calls into changeset records. setAttribute compares
 * an incoming value with the transform set's current value and, when they differ, adds a
 * SimpleChangeset holding both. addToCollection and removeFromCollection add a CollectionChangeset
 * marked ADD or DELETE for the crypto map set or IPSec profile usage collections. Every record
 * goes to the changeset of a BridgeCounterPointObject built around the transform set in the
 * constructor. Keys not handled by a method are ignored without error.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class TransformSetHelper extends CounterPointObjectHelper {
    private TransformSet           transformSet;

    /**
     * Wraps the transform set; each record made here is appended to the changeset this bridge
     * returns.
     */
    private BridgeCounterPointObject bridge;

    /**
     * The constructor for this class. It is used to access the changesets
     * associated with the transform set.
     */
    public TransformSetHelper(TransformSet transformSet) {
        this.transformSet = transformSet;
        bridge = new BridgeCounterPointObject(transformSet);
    }

    /**
     * This method records the addition of an object to a collection in the datamodel object
     */
    public void addToCollection(int attrKey, CounterPointObject value) {
        // The value is cast to AbstractCryptoMapSet, so passing another type under this key throws
        // ClassCastException.
        if (TransformSet.ATTRIBUTE.CMAPSUSINGTHISTS.ordinal() == attrKey) {
            // Hibernate.initialize forces the crypto map set's transform set list to load now, so
            // the object kept in the changeset carries a loaded collection rather than an
            // uninitialized one.
            Hibernate.initialize(((AbstractCryptoMapSet) value).getTransformSetList());
            // An old value of null and the member as the new value mark an ADD;
            // removeFromCollection uses the reverse pairing for DELETE.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (TransformSet.ATTRIBUTE.IPSECPROFILESUSINGTHISTS.ordinal() == attrKey) {
            // An IPSec profile has two collections loaded before it is recorded, its IKE
            // attributes and its transform set list.
            Hibernate.initialize(((IPSecProfile) value).getIpsecIKEAttributes());
            Hibernate.initialize(((IPSecProfile) value).getTransformSetList());
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * Empty implementation of the abstract mergeChangeset method; does nothing.
     */
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    /**
     * Empty implementation of the abstract equals method; always returns false.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
       return false;
    }

    /**
     * This method records the removal of an object from a collection in the datamodel object
     */
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // Mirrors addToCollection, with the same casts and loading, but the member is the old
        // value and null the new one.
        if (TransformSet.ATTRIBUTE.CMAPSUSINGTHISTS.ordinal() == attrKey) {
            Hibernate.initialize(((AbstractCryptoMapSet) value).getTransformSetList());
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (TransformSet.ATTRIBUTE.IPSECPROFILESUSINGTHISTS.ordinal() == attrKey) {
            Hibernate.initialize(((IPSecProfile) value).getIpsecIKEAttributes());
            Hibernate.initialize(((IPSecProfile) value).getTransformSetList());
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * This method records a change of an attribute in the datamodel object
     */
    public void setAttribute(int attrKey, Object value) {
        // The name key is tested by a separate if; because ordinals are distinct, the chain below
        // then matches nothing for it.
        if (TransformSet.ATTRIBUTE.STRNAME.ordinal() == attrKey) {
            Object newStrName = value;
            Object oldStrName = transformSet.getStrName();
            // A change is recorded only when DatamodelHelperUtil.isEquals judges the values
            // different, so setting an unchanged value adds nothing.
            if (!DatamodelHelperUtil.isEquals(newStrName, oldStrName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStrName, newStrName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        if (TransformSet.ATTRIBUTE.STRAHTYPE.ordinal() == attrKey) {
            Object newStrAHType = value;
            Object oldStrAHType = transformSet.getStrAHType();
            if (!DatamodelHelperUtil.isEquals(newStrAHType, oldStrAHType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStrAHType, newStrAHType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (TransformSet.ATTRIBUTE.STRESPAUTHTYPE.ordinal() == attrKey) {
            Object newStrESPAuthType = value;
            Object oldStrESPAuthType = transformSet.getStrESPAuthType();
            if (!DatamodelHelperUtil.isEquals(newStrESPAuthType, oldStrESPAuthType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStrESPAuthType,
                        newStrESPAuthType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (TransformSet.ATTRIBUTE.STRESPENCRTYPE.ordinal() == attrKey) {
            Object newStrESPEncrType = value;
            Object oldStrESPEncrType = transformSet.getStrESPEncrType();
            if (!DatamodelHelperUtil.isEquals(newStrESPEncrType, oldStrESPEncrType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStrESPEncrType,
                        newStrESPEncrType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (TransformSet.ATTRIBUTE.STRMODE.ordinal() == attrKey) {
            Object newStrMode = value;
            Object oldStrMode = transformSet.getStrMode();
            if (!DatamodelHelperUtil.isEquals(newStrMode, oldStrMode)) {
                // For example, switching "transport" to "tunnel" records key 4 (the STRMODE
                // ordinal) with old "transport" and new "tunnel".
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStrMode, newStrMode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (TransformSet.ATTRIBUTE.USEIPCOMPRESSION.ordinal() == attrKey) {
            Object newUseIPCompression = value;
            // The getter's boolean is autoboxed to Boolean so it can be compared with the boxed
            // argument.
            Object oldUseIPCompression = transformSet.isUseIPCompression();
            if (!DatamodelHelperUtil.isEquals(newUseIPCompression, oldUseIPCompression)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldUseIPCompression,
                        newUseIPCompression);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (TransformSet.ATTRIBUTE.TYPE.ordinal() == attrKey) {
            Object newType = value;
            // getType() is boxed to Integer. For example, setType(TYPE_USER_DEFINED) on a default
            // set records key 6 with old 0 and new 1.
            Object oldType = transformSet.getType();
            if (!DatamodelHelperUtil.isEquals(newType, oldType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldType, newType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
