/*
 * Static helpers for change tables keyed by Integer attribute id. A simple attribute maps to one
 * SimpleChangeset, and a collection attribute maps to a Collection of CollectionChangesets in
 * arrival order. addToChangeSet folds one change into such a table, convertToChangeset builds a
 * table from an array, and convertToChangesetArray flattens a table back into an array. getHelper
 * finds the per-class CounterPointObjectHelper by naming convention, and isEquals is an equality
 * test that tolerates nulls.
 */
package com.cisco.cp.engine.datamodel;

import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class DatamodelHelperUtil implements FieldHandled {
	
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	public static void addToChangeSet(Hashtable changeset, SimpleChangeset change){
		if(changeset == null || change == null) return;
		
		Changeset oldChange = (Changeset)changeset.get(new Integer(change.getAttrId()));
		
		// An existing entry is merged only when the changes chain: if the stored change is 5→7 and
		// the incoming one is 7→9, it is replaced by 5→9. An equal change, or one that does not
		// chain such as 3→4, leaves the stored entry as it is and the incoming change is dropped.
		if(oldChange != null){
			if(!oldChange.equals(change)){
				Object oldNewValue = oldChange.getNewValue();
				Object newOldValue = change.getOldValue();
				
				if( oldNewValue == newOldValue || 
						(oldNewValue != null && oldNewValue.equals(newOldValue)) ){
					Changeset newChange = new SimpleChangeset(change.getAttrId(), oldChange.getOldValue(), change.getNewValue());
					changeset.put(new Integer(newChange.getAttrId()), newChange);
				}
			}
			return;
		}
		changeset.put(new Integer(change.getAttrId()), change);
	}
	
	public static void addToChangeSet(Hashtable changeset, CollectionChangeset change){
		if(changeset == null || change == null) return;
		
		Collection changeCollection = (Collection)changeset.get(new Integer(change.getAttrId()));

		// Collection changes accumulate with no merging or de-duplication, so the list holds every
		// change for that attribute in the order added.
		if(changeCollection == null) changeCollection =new ArrayList();
		changeCollection.add(change);
		changeset.put(new Integer(change.getAttrId()), changeCollection);
	}
	
	/**
	 * For callers that hold the change as a Changeset: passes it on to the form for its kind.
	 */
	public static void addToChangeSet(Hashtable changeset, Changeset change){
		// Null and any other Changeset kind fail both tests and are ignored.
		if(change instanceof SimpleChangeset) addToChangeSet(changeset, (SimpleChangeset)change);
		else if(change instanceof CollectionChangeset) addToChangeSet(changeset, (CollectionChangeset)change);
	}

	public static CounterPointObjectHelper getHelper(CounterPointObject cpObj){
		String className = cpObj.getClass().getName();
		// The helper class name is the runtime class name plus the Helper suffix; for example,
		// a.b.Port needs a.b.PortHelper with a public constructor taking exactly a.b.Port.
		String helperName = className + "Helper";
		
		Object obj = null;
		try {
			obj = Class.forName(helperName).getConstructor(cpObj.getClass()).newInstance(cpObj);
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (ClassNotFoundException e) {
		}catch (IllegalArgumentException e) {
		    e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
		
		// Any caught failure above leaves obj null, and an object of another type fails this test,
		// so both cases end in the RuntimeException below.
		if(obj instanceof CounterPointObjectHelper)
			return (CounterPointObjectHelper)obj;
		
		throw new RuntimeException("Could not find class "+helperName);
	}
	
	
	public static boolean isEquals(Object obj1, Object obj2){
		if(obj1 == obj2) return true;
		// Objects of different classes are never equal here: Integer 1 and Long 1 give false,
		// whatever their equals methods would say.
		if(obj1 != null && obj2 != null && !(obj1.getClass().equals(obj2.getClass()))) return false;
		if( (obj1 != null && obj1.equals(obj2)) || (obj2 != null && obj2.equals(obj1)) ) return true;
		
		return false;
	}
	
	public static Hashtable convertToChangeset(Changeset[] changes){
		Hashtable changeset = new Hashtable();
		
		for(Changeset change : changes){
			if(change == null ) continue;
			
			if(change instanceof SimpleChangeset){
				// A later SimpleChangeset for the same id replaces the earlier one outright,
				// unlike addToChangeSet, which merges chained changes.
				changeset.put(new Integer(change.getAttrId()), change);
			}
			else if(change instanceof CollectionChangeset){
				//Changelist
				Collection collectionChangelist = (Collection)changeset.get(new Integer(change.getAttrId()));
				if(collectionChangelist == null) collectionChangelist = new ArrayList();
				collectionChangelist.add(change);
				changeset.put(new Integer(change.getAttrId()), collectionChangelist);
			}
			else continue;
		}
		
		return changeset;
	}

	public static Changeset[] convertToChangesetArray(Hashtable changeset){
		Changeset[] changesetArray = new Changeset[0];
		
		List<Changeset> changesetList = new ArrayList<Changeset>();
		
		// Entries come out in the Hashtable's enumeration order, not the order they were added;
		// within a collection entry, the list order is kept.
		Enumeration changes = changeset.elements();
		
		while (changes.hasMoreElements()) {
			Object change = changes.nextElement();
			
			// Any other value type, and anything inside a collection that is not a
			// CollectionChangeset, is skipped.
			if(change instanceof SimpleChangeset) changesetList.add((Changeset)change);
			else if( change instanceof Collection) {
				Collection changelist = (Collection)change;
				
				Iterator iter = changelist.iterator();
				while (iter.hasNext()) {
					Object collectionChange = iter.next();
					
					if(collectionChange instanceof CollectionChangeset) changesetList.add((Changeset)collectionChange);
				}
			}
		}
		changesetArray = changesetList.toArray(changesetArray);
		
		return changesetArray;
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}
}
