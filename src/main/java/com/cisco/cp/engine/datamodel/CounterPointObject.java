/*
 * Base data object holding an object id, a class-name string, deleted and read-only flags, a
 * Hashtable of pending changes and a set of Association links. Every getter, setter and internal
 * access goes through a matching read or write method. That method consults the Hibernate
 * FieldHandler when one is installed and otherwise touches the field directly. The changeset and
 * association methods are protected; BridgeCounterPointObject, in the same package, republishes
 * them as public methods. These methods recreate an empty table or set whenever the stored one is
 * null, so callers on the no-handler path do not see null.
 */
package com.cisco.cp.engine.datamodel;

import com.cisco.cp.frwk.common.dmchangeset.Association;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CounterPointObject implements Serializable, Comparable, FieldHandled {
  private Integer OID;

  private String CLASS_NAME;

  private boolean isDeleted;

  private boolean isReadOnly;

  protected Hashtable changeset;

  protected Set<Association> association;

  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  /**
   * The handler field is still null while the constructor runs, so both writes assign directly and
   * each new object starts with an empty changeset and association set.
   */
  public CounterPointObject() {
    $javassist_write_changeset(new Hashtable());
    $javassist_write_association(new HashSet());
  }

  public String getCLASS_NAME() {
    return $javassist_read_CLASS_NAME();
  }

  public void setCLASS_NAME(String class_name) {
    $javassist_write_CLASS_NAME(class_name);
  }

  public boolean getIsDeleted() {
    return $javassist_read_isDeleted();
  }

  public void setIsDeleted(boolean isDeleted) {
    $javassist_write_isDeleted(isDeleted);
  }

  public boolean getIsReadOnly() {
    return $javassist_read_isReadOnly();
  }

  public void setIsReadOnly(boolean isReadOnly) {
    $javassist_write_isReadOnly(isReadOnly);
  }

  public Integer getOID() {
    return $javassist_read_OID();
  }

  public void setOID(Integer oid) {
    $javassist_write_OID(oid);
  }

  protected Hashtable getChangeset() {
    if ($javassist_read_changeset() == null) {
      $javassist_write_changeset(new Hashtable());
    }
    return $javassist_read_changeset();
  }

  /**
   * Installs a new table rather than clearing the old one, so a table obtained earlier from
   * getChangeset keeps its entries; clearAssociation behaves the same way for the association set.
   */
  protected void clearAllChangeset() {
    $javassist_write_changeset(new Hashtable());
  }

  /**
   * A null argument becomes an empty table; with no handler installed, a non-null table is stored
   * by reference, so later edits by the caller show up in this object.
   */
  protected void setChangeset(Hashtable changeset) {
    if (changeset == null) {
      changeset = new Hashtable();
    }
    $javassist_write_changeset(changeset);
  }

  protected void addAssociation(Association assoc) {
    if ($javassist_read_association() == null) {
      $javassist_write_association(new HashSet());
    }
    $javassist_read_association().add(assoc);
  }

  protected Set<Association> getAssociation() {
    if ($javassist_read_association() == null) {
      $javassist_write_association(new HashSet());
    }
    return $javassist_read_association();
  }

  /**
   * Unlike the other association methods, this one creates no set when none exists; removing from
   * a missing set does nothing.
   */
  protected void removeAssociation(Association assoc) {
    if ($javassist_read_association() != null) {
      $javassist_read_association().remove(assoc);
    }
  }

  protected void clearAssociation() {
    $javassist_write_association(new HashSet());
  }
  
  /**
   * The hash depends only on isDeleted: false gives 31*1+1237 = 1268 and true gives 31*1+1231 =
   * 1262, so objects with the same flag hash alike unless a subclass overrides this.
   */
  public int hashCode() {
    final int PRIME = 31;
    int result = 1;
    result = PRIME * result + ($javassist_read_isDeleted() ? 1231 : 1237);
    return result;
}

  /**
   * Orders objects by hashCode alone, using the runtime override on both sides; with the base
   * hash, a deleted object (1262) sorts before a non-deleted one (1268), and equal hashes give 0.
   * A null argument throws NullPointerException.
   */
  public int compareTo(Object o) {
        int myHashCode = this.hashCode();
        int objectHashCode = o.hashCode();
        if(myHashCode > objectHashCode) return 1;
        else if(myHashCode < objectHashCode) return -1;
        else return 0;
    }

  @Override
  public FieldHandler getFieldHandler() {
    return $JAVASSIST_READ_WRITE_HANDLER;
  }

  public void setFieldHandler(FieldHandler handler) {
    $JAVASSIST_READ_WRITE_HANDLER = handler;
  }

  // Field access goes through the handler when one is installed (lazy loading)
  public Integer $javassist_read_OID() {
    Integer oid = OID;
    if (getFieldHandler() == null) {
      return oid;
    }
    // With a handler installed, the current field value is passed in with the field's name, and
    // the handler's return is what the caller receives, which may differ from the stored field.
    return (Integer) getFieldHandler().readObject(this, "OID", oid);
  }

  public void $javassist_write_OID(Integer oid) {
    if (getFieldHandler() == null) {
      OID = oid;
      return;
    }
    // The handler sees the old and the new value, and its return is what gets stored, so the field
    // may end up holding something other than the argument.
    OID = (Integer) getFieldHandler().writeObject(this, "OID", OID, oid);
  }

  public String $javassist_read_CLASS_NAME() {
    String className = CLASS_NAME;
    if (getFieldHandler() == null) {
      return className;
    }
    return (String) getFieldHandler().readObject(this, "CLASS_NAME", className);
  }

  public void $javassist_write_CLASS_NAME(String className) {
    if (getFieldHandler() == null) {
      CLASS_NAME = className;
      return;
    }
    CLASS_NAME = (String) getFieldHandler().writeObject(this, "CLASS_NAME", CLASS_NAME, className);
  }

  public boolean $javassist_read_isDeleted() {
    boolean isDeleted = this.isDeleted;
    if (getFieldHandler() == null) {
      return isDeleted;
    }
    return getFieldHandler().readBoolean(this, "isDeleted", isDeleted);
  }

  public void $javassist_write_isDeleted(boolean isDeleted) {
    if (getFieldHandler() == null) {
      this.isDeleted = isDeleted;
      return;
    }
    this.isDeleted = getFieldHandler().writeBoolean(this, "isDeleted", this.isDeleted, isDeleted);
  }

  public boolean $javassist_read_isReadOnly() {
    boolean isReadOnly = this.isReadOnly;
    if (getFieldHandler() == null) {
      return isReadOnly;
    }
    return getFieldHandler().readBoolean(this, "isReadOnly", isReadOnly);
  }

  public void $javassist_write_isReadOnly(boolean isReadOnly) {
    if (getFieldHandler() == null) {
      this.isReadOnly = isReadOnly;
      return;
    }
    this.isReadOnly = getFieldHandler().writeBoolean(this, "isReadOnly", this.isReadOnly, isReadOnly);
  }

  public Hashtable $javassist_read_changeset() {
    Hashtable changeset = this.changeset;
    if (getFieldHandler() == null) {
      return changeset;
    }
    return (Hashtable) getFieldHandler().readObject(this, "changeset", changeset);
  }

  public void $javassist_write_changeset(Hashtable changeset) {
    if (getFieldHandler() == null) {
      this.changeset = changeset;
      return;
    }
    this.changeset = (Hashtable) getFieldHandler().writeObject(this, "changeset", this.changeset, changeset);
  }

  public Set $javassist_read_association() {
    Set association = this.association;
    if (getFieldHandler() == null) {
      return association;
    }
    return (Set) getFieldHandler().readObject(this, "association", association);
  }

  public void $javassist_write_association(Set association) {
    if (getFieldHandler() == null) {
      this.association = association;
      return;
    }
    this.association = (Set) getFieldHandler().writeObject(this, "association", this.association, association);
  }
}
