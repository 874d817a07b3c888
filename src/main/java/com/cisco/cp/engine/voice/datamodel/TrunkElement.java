/*
 * Represents a dial-plan endpoint that carries a trunk type and records trunk type changes made
 * through setTrunkType in a changeset before storing them. setTrunkType first passes the new value
 * to a TrunkElementHelper, which compares it with the current value, and then writes the field.
 * That helper is created lazily by reflection and cached in a transient field. Every field read
 * and write goes through accessor methods that defer to a Hibernate FieldHandler when one is set
 * and use the plain field otherwise.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class TrunkElement extends DialPlanEndPoint implements FieldHandled{

  static final public String TRUNKTYPE = "trunkType" ;

  /**
   * Ordinals of these constants are the attribute keys passed to the helper and stored in
   * changesets: ENDPOINTTYPE is 0, NAME is 1 and TRUNKTYPE is 2, so reordering or inserting
   * constants changes the recorded keys.
   */
  public enum ATTRIBUTE implements FieldHandled{
    ENDPOINTTYPE,
    NAME,
    TRUNKTYPE;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public FieldHandler getFieldHandler(){
      return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
      $JAVASSIST_READ_WRITE_HANDLER = handler;
    }
  }

  private String trunkType;

  /**
   * Transient, so it is left out of serialization; getHelper rebuilds it whenever it reads as
   * null.
   */
  private transient CounterPointObjectHelper TrunkElementHelper;

  public TrunkElement() {
  }

  public TrunkElement(int endPointType) {
    super(endPointType);
  }

  public String getTrunkType() {
    return $javassist_read_trunkType();
  }

  /**
   * The helper must see the value before the write, because it reads the old value through
   * getTrunkType; writing first would make the old and new values the same, so the change would
   * not be recorded.
   */
  public void setTrunkType( String trunkType){
    getHelper().setAttribute(ATTRIBUTE.TRUNKTYPE.ordinal(),trunkType);
    $javassist_write_trunkType(trunkType); 
  }

  @Override
  public boolean equals(Object obj) {    
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    TrunkElement rhs = (TrunkElement) obj;
    if ($javassist_read_trunkType() == null) {
      if (rhs.$javassist_read_trunkType() != null)
        return false;
    } else if (!$javassist_read_trunkType().equals(rhs.$javassist_read_trunkType()))
      return false;


    // The hash check brings in whatever super.hashCode covers, so equal trunk types alone are not
    // enough.
    if(this.hashCode() != obj.hashCode()){
      return false ;
    }
    return true;

  }


  @Override
  public int hashCode() {
    final int PRIME = 31;
    // Folds the trunk type into the superclass hash; for example, a superclass hash of 7 with a
    // null trunk type gives 31 * 7 + 0 = 217.
    int result = super.hashCode();
    result = PRIME * result + (($javassist_read_trunkType() == null) ? 0 : $javassist_read_trunkType().hashCode());
    return result;
  }


  /**
   * Reset ChangeSet.
   */
  @Override
  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();
  }

  private CounterPointObjectHelper getHelper()
  {
    // Creates the helper on first use by looking up a constructor that takes a TrunkElement; if
    // any reflective step fails, obj stays null and the instanceof check turns that into a
    // RuntimeException.
    if($javassist_read_TrunkElementHelper() == null){

      String helperName ="com.cisco.cp.engine.voice.datamodel.TrunkElementHelper";
      Object obj = null;             
      try {            
        obj = Class.forName(helperName).getConstructor(TrunkElement.class).newInstance(this);  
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
      $javassist_write_TrunkElementHelper((CounterPointObjectHelper) obj);               
    }    
    return $javassist_read_TrunkElementHelper();
  }

  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  public FieldHandler getFieldHandler(){
    return $JAVASSIST_READ_WRITE_HANDLER;
  }

  public void setFieldHandler(FieldHandler handler) {
    $JAVASSIST_READ_WRITE_HANDLER = handler;
  }

  /**
   * With no handler set the raw field is returned; otherwise the handler gets the field name and
   * current value, and its result is returned in place of the field.
   */
  public String $javassist_read_trunkType() {
    String trunkType = this.trunkType;
    if (getFieldHandler() == null) {
      return trunkType;
    }
    return (String) getFieldHandler().readObject(this, "trunkType", trunkType);
  }

  /**
   * When a handler is set, its return value, not the argument, is what gets stored.
   */
  public void $javassist_write_trunkType(String trunkType) {
    if (getFieldHandler() == null) {
      this.trunkType = trunkType;
      return;
    }
    this.trunkType = (String) getFieldHandler().writeObject(this, "trunkType", this.trunkType, trunkType);
  }

  public CounterPointObjectHelper $javassist_read_TrunkElementHelper() {
    CounterPointObjectHelper helper = TrunkElementHelper;
    if (getFieldHandler() == null) {
      return helper;
    }
    return (CounterPointObjectHelper) getFieldHandler().readObject(this, "TrunkElementHelper", helper);
  }

  public void $javassist_write_TrunkElementHelper(CounterPointObjectHelper helper) {
    if (getFieldHandler() == null) {
      TrunkElementHelper = helper;
      return;
    }
    TrunkElementHelper = (CounterPointObjectHelper) getFieldHandler()
        .writeObject(this, "TrunkElementHelper", TrunkElementHelper, helper);
  }

}
