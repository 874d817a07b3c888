/*
 * Represents a dial-plan endpoint that groups trunks, with a label, a hunt scheme that defaults to
 * least-used, and a set of member infos. Setters and the associate and dissociate methods first
 * report the change to a lazily created TrunkGroupHelper, which records it in a changeset, and
 * then update the field or set. Constructors write fields directly, so construction records no
 * changes. clearAllChangeset resets the group's changeset and those of its CounterPointObject
 * members, and field access goes through a Hibernate FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class TrunkGroup extends DialPlanEndPoint implements FieldHandled {
  /**
   * Hunt scheme names; only LEAST_USED_HUNT_SCHEME is used here, as the default, and setHuntScheme
   * stores any string without checking it against these.
   */
  public static final String LONGEST_IDLE_HUNT_SCHEME = "longest-idle";
  public static final String LEAST_USED_HUNT_SCHEME = "least-used";
  public static final String RANDOM_HUNT_SCHEME = "random";
  public static final String SEQUENTIAL_HUNT_SCHEME = "sequential";
  public static final String ROUND_ROBIN_HUNT_SCHEME = "round-robin";
  public static final String LEAST_IDLE_HUNT_SCHEME = "least-idle";

  /**
   * These strings equal the names of the huntScheme, label and trunkGroupMemberInfos fields.
   */
  public static final String HUNTSCHEME = "huntScheme";
  public static final String LABEL = "label";
  public static final String TRUNKGROUPMEMBERINFOS = "trunkGroupMemberInfos";
  
  /**
   * Ordinals serve as attribute keys for the helper and its changesets: LABEL is 2, HUNTSCHEME is
   * 3 and TRUNKGROUPMEMBERINFOS is 4, so the constant order must not change.
   */
  public enum ATTRIBUTE implements FieldHandled{
    ENDPOINTTYPE,
    NAME,
    LABEL,
    HUNTSCHEME,
    TRUNKGROUPMEMBERINFOS;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public FieldHandler getFieldHandler(){
      return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
      $JAVASSIST_READ_WRITE_HANDLER = handler;
    }
  }

  private String label;
  private String huntScheme;
  /**
   * Null until the first association, which creates a TreeSet; members are then kept in natural
   * order, must be Comparable, and are judged duplicates by compareTo.
   */
  private Set trunkGroupMemberInfos;

  /**
   * Transient, so it is left out of serialization and rebuilt by getHelper when it reads as null.
   */
  private transient CounterPointObjectHelper TrunkGroupHelper;

  /**
   * Writes the default hunt scheme straight to the field, bypassing the helper, so a new group
   * carries no recorded change.
   */
  public TrunkGroup(){
    super();
    //setting the default huntScheme
    $javassist_write_huntScheme(new String(LEAST_USED_HUNT_SCHEME));
  }

  public TrunkGroup(int endPointType, String label){
    super(endPointType);
    //setting the default huntScheme
    $javassist_write_huntScheme(new String(LEAST_USED_HUNT_SCHEME));
    // The label is likewise written without the helper, so it is not recorded as a change.
    $javassist_write_label(label);
  }

  /**
   * @return label
   */
  public String getLabel() {
    return $javassist_read_label();
  }

  /**
   * @param label 
   */
  public void setLabel(String label) {
    // The helper must run before the write because it reads the current label through getLabel as
    // the old value; setHuntScheme keeps the same order.
    getHelper().setAttribute(ATTRIBUTE.LABEL.ordinal(),label);
    $javassist_write_label(label);
  }
  /**
   * @return huntScheme
   */
  public String getHuntScheme() {
    return $javassist_read_huntScheme();
  }

  /**
   * @param huntScheme 
   */
  public void setHuntScheme(String huntScheme) {
    getHelper().setAttribute(ATTRIBUTE.HUNTSCHEME.ordinal(),huntScheme);
    $javassist_write_huntScheme(huntScheme);
  }

  /**
   * @return trunkGroupMemberInfos
   */
  public Set getTrunkGroupMemberInfos() {
    return $javassist_read_trunkGroupMemberInfos();
  }

  /**
   * @param trunkGroupMemberInfo 
   */
  public void associateTrunkGroupMemberInfos(TrunkGroupMemberInfo trunkGroupMemberInfo) {
    // Creates the set on first association so the contains and add calls below have a target.
    if($javassist_read_trunkGroupMemberInfos() == null) {
      $javassist_write_trunkGroupMemberInfos(new TreeSet<TrunkGroupMemberInfo>());
    }
    // A null member or one already present is ignored, so no duplicate ADD change is recorded;
    // otherwise the change is recorded before the member is added.
    if(trunkGroupMemberInfo!= null && !$javassist_read_trunkGroupMemberInfos().contains(trunkGroupMemberInfo)){
      getHelper().addToCollection(ATTRIBUTE.TRUNKGROUPMEMBERINFOS.ordinal(),trunkGroupMemberInfo);
      $javassist_read_trunkGroupMemberInfos().add(trunkGroupMemberInfo);
    }
  }

  /**
   * @param trunkGroupMemberInfo 
   */
  public void dissociateTrunkGroupMemberInfos(TrunkGroupMemberInfo trunkGroupMemberInfo) {
    // Does nothing when the set was never created or the member is absent, so a DELETE change is
    // recorded only for a member that is actually removed.
    if($javassist_read_trunkGroupMemberInfos() != null && trunkGroupMemberInfo!= null &&  $javassist_read_trunkGroupMemberInfos().contains(trunkGroupMemberInfo)){
      getHelper().removeFromCollection(ATTRIBUTE.TRUNKGROUPMEMBERINFOS.ordinal(),trunkGroupMemberInfo);
      $javassist_read_trunkGroupMemberInfos().remove(trunkGroupMemberInfo);
    }
  }

  @Override
  public boolean equals(Object obj) {    
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    final TrunkGroup rhs = (TrunkGroup) obj;
    // Label and hunt scheme must each be both null or equal; member infos take no part in
    // equality.
    if ($javassist_read_label()== null) {
      if (rhs.$javassist_read_label() != null)
        return false;
    } else if (!$javassist_read_label().equals(rhs.$javassist_read_label()))
      return false;
    if ($javassist_read_huntScheme()== null) {
      if (rhs.$javassist_read_huntScheme() != null)
        return false;
    } else if (!$javassist_read_huntScheme().equals(rhs.$javassist_read_huntScheme()))
      return false;


    // The hash check brings in whatever super.hashCode covers.
    if(this.hashCode() != obj.hashCode()){
      return false ;
    }
    return true;

  }


  @Override
  public int hashCode() {
    final int PRIME = 31;
    // Each field folds in as 31 * result + hash, with null counting as 0; for example, a
    // superclass hash of 1, a null label and a hunt scheme hashing to 5 give 31 * (31 * 1 + 0) + 5
    // = 966.
    int result = super.hashCode();
    result = PRIME * result + (($javassist_read_label() == null) ? 0 : $javassist_read_label().hashCode());
    result = PRIME * result + (($javassist_read_huntScheme() == null) ? 0 : $javassist_read_huntScheme().hashCode());
    return result;
  }
  /**
   * Reset ChangeSet of this group and of its member infos.
   */
  @Override
  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();

    // After the superclass reset, each member that is a CounterPointObject is wrapped in a new
    // bridge whose changeset is cleared; other elements are skipped, and a null set means there is
    // nothing to clear.
    if(getTrunkGroupMemberInfos() != null){
      for(Object cpObj:getTrunkGroupMemberInfos()){
        if(cpObj instanceof CounterPointObject){
          if(cpObj != null){
            bridge = new BridgeCounterPointObject(((CounterPointObject)cpObj));
            bridge.clearAllChangeset();
          }
        }
      }
    }
  }

  private CounterPointObjectHelper getHelper()
  {
    // Creates the helper on first use through a constructor that takes a TrunkGroup; any
    // reflective failure leaves obj null, which the instanceof check turns into a
    // RuntimeException.
    if($javassist_read_TrunkGroupHelper() == null){

      String helperName ="com.cisco.cp.engine.voice.datamodel.TrunkGroupHelper";
      Object obj = null;             
      try {            
        obj = Class.forName(helperName).getConstructor(TrunkGroup.class).newInstance(this);  
      }catch (InstantiationException e) {       
      } catch (IllegalAccessException e) {
      } catch (ClassNotFoundException e) {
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
      }              
      $javassist_write_TrunkGroupHelper((CounterPointObjectHelper) obj);               
    }    
    return $javassist_read_TrunkGroupHelper();
  }

  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  public FieldHandler getFieldHandler(){
    return $JAVASSIST_READ_WRITE_HANDLER;
  }

  public void setFieldHandler(FieldHandler handler) {
    $JAVASSIST_READ_WRITE_HANDLER = handler;
  }

  public String $javassist_read_label() {
    String label = this.label;
    if (getFieldHandler() == null) {
      return label;
    }
    return (String) getFieldHandler().readObject(this, "label", label);
  }

  public void $javassist_write_label(String label) {
    if (getFieldHandler() == null) {
      this.label = label;
      return;
    }
    this.label = (String) getFieldHandler().writeObject(this, "label", this.label, label);
  }

  public String $javassist_read_huntScheme() {
    String huntScheme = this.huntScheme;
    if (getFieldHandler() == null) {
      return huntScheme;
    }
    return (String) getFieldHandler().readObject(this, "huntScheme", huntScheme);
  }

  public void $javassist_write_huntScheme(String huntScheme) {
    if (getFieldHandler() == null) {
      this.huntScheme = huntScheme;
      return;
    }
    this.huntScheme = (String) getFieldHandler().writeObject(this, "huntScheme", this.huntScheme, huntScheme);
  }

  /**
   * Like the other accessors here, returns the raw field when no handler is set and otherwise
   * whatever the handler returns for this field name.
   */
  public Set $javassist_read_trunkGroupMemberInfos() {
    Set trunkGroupMemberInfos = this.trunkGroupMemberInfos;
    if (getFieldHandler() == null) {
      return trunkGroupMemberInfos;
    }
    return (Set) getFieldHandler().readObject(this, "trunkGroupMemberInfos", trunkGroupMemberInfos);
  }

  public void $javassist_write_trunkGroupMemberInfos(Set trunkGroupMemberInfos) {
    if (getFieldHandler() == null) {
      this.trunkGroupMemberInfos = trunkGroupMemberInfos;
      return;
    }
    this.trunkGroupMemberInfos = (Set) getFieldHandler()
        .writeObject(this, "trunkGroupMemberInfos", this.trunkGroupMemberInfos, trunkGroupMemberInfos);
  }

  public CounterPointObjectHelper $javassist_read_TrunkGroupHelper() {
    CounterPointObjectHelper helper = TrunkGroupHelper;
    if (getFieldHandler() == null) {
      return helper;
    }
    return (CounterPointObjectHelper) getFieldHandler().readObject(this, "TrunkGroupHelper", helper);
  }

  public void $javassist_write_TrunkGroupHelper(CounterPointObjectHelper helper) {
    if (getFieldHandler() == null) {
      TrunkGroupHelper = helper;
      return;
    }
    TrunkGroupHelper = (CounterPointObjectHelper) getFieldHandler()
        .writeObject(this, "TrunkGroupHelper", TrunkGroupHelper, helper);
  }

}
