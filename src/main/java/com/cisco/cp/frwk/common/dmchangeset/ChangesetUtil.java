package com.cisco.cp.frwk.common.dmchangeset;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Set;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Utility class for changeset
 */
public class ChangesetUtil implements FieldHandled {

	/** Handler intercepting field reads and writes, if one is set */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * This API merges the changeset for the object with the existing list of
	 * changeset for that object
	 * 
	 * The algorithm to merge the changes with existing changes is as mentioned
	 * below. 1)Check to see that it's a collection changeset or object. In case
	 * of field based changeset no action is required. 2)If it's a collection
	 * changeset and a) If the change exist then it's similar and no action
	 * required except removing the exising changeset for that object(Adding it
	 * back would happen later) b)If the change is a reverse change then nullify
	 * the object that is cyclic dependency of interlink has been introduced. ex:
	 * Adding a link and later removing it. 3)For all the remaining change add it
	 * to changeset.
	 * 
	 * @param cpObj
	 *            CounterPoint object whose changes needs to be merged
	 * @param changes
	 *            , to be merged.
	 * 
	 * @throws ChangesetProcessException
	 * @return Changeset[] , returns the changeset array of the changes after
	 *         merge of changes is complete
	 */
	public static Changeset[] mergeSideEffectChanges(CounterPointObject cpObj,
			Changeset[] changes) throws ChangesetProcessException {

		// Both arguments are required. Null is reported as ChangesetProcessException, not
		// NullPointerException.
		if (cpObj == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"Datamodel_ErrorMessages", "cantmergenullcpoject", null);

			throw new ChangesetProcessException(errorMessage);
		}

		if (changes == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"Datamodel_ErrorMessages", "cantgeneratenullchangeset",
					null);

			throw new ChangesetProcessException(errorMessage);
		}
		ArrayList returnChangeset = new ArrayList();
		BridgeCounterPointObject bridge = new BridgeCounterPointObject(cpObj);
		// Existing changes of the object keyed by attribute id. A value is either a collection of
		// changesets or a single field changeset.
		Hashtable changeset = bridge.getChangeset();
		boolean needToAdd = true;
		// Every incoming change must be a CollectionChangeset. One that is not aborts the whole
		// merge and returns nothing.
		for (Changeset changeObj : changes) {
			needToAdd = true;
			if (!(changeObj instanceof CollectionChangeset)) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"Datamodel_ErrorMessages",
						"collectionchangesetexpected", new Object[] { changeObj
								.getClass().getSimpleName() });

				throw new ChangesetProcessException(errorMessage);
			}
			CollectionChangeset change = (CollectionChangeset) changeObj;

			// attrId is autoboxed, so the lookup matches Integer keys.
			Object obj = changeset.get(change.getAttrId());
			if (obj instanceof Collection) {
				Collection changeCollection = (Collection) obj;
				// Iterates over a copy so that removing from the stored collection inside the loop
				// does not disturb iteration.
				Collection collectionCopy = new ArrayList(changeCollection);
				CollectionChangeset change1 = null;
				for (Object o : collectionCopy) {
					if (o instanceof CollectionChangeset) {
						change1 = (CollectionChangeset) o;
						// Adding the same item back .Remove a link and added it
						// back or using it in list are a case in which same
						// changeset is added back again
						if (change.equals(change1)) {
							// The equal existing entry is removed, but the incoming change is
							// still returned.
							changeCollection.remove(change1);
						}
						// The changes which are just opposite to the under
						// going changes, this happens when for ex add a link
						// and later removing that link.
						else if (change.isReverseChange(change1)) {
							// The reverse pair cancels out. The existing entry is removed and the
							// incoming change is dropped, e.g. an existing ADD (null to L) met by
							// an incoming removal (L to null).
							needToAdd = false;
							// No more interested in this changeset thus remove
							// it from the existing changeset as they are
							// cancelled eachother.
							changeCollection.remove(change1);
						}
					} else {
						// The message names the class of the stored element.
						String errorMessage = ExceptionHandlerUtil
								.getL10NMessage("Datamodel_ErrorMessages",
										"collectionchangesetexpected",
										new Object[] { o == null ? "null" : o.getClass()
												.getSimpleName() });

						throw new ChangesetProcessException(errorMessage);
					}
				}

			} else if (obj instanceof Changeset) {
				// field based changesets are not merged
			}
			// The result holds only the surviving incoming changes. The stored collections are
			// changed in place, by removal only.
			if (needToAdd) {
				returnChangeset.add(changeObj);
			}

		}
		// An empty input array gives an empty result.
		return (Changeset[]) returnChangeset.toArray(new Changeset[0]);
	}

	/**
	 * Returns the changes for the CP Object
	 * 
	 * @param cpObj
	 *            CP Object
	 * @throws ChangesetProcessException
	 * @return Changeset[]
	 */
	public static Changeset[] getChangeset(CounterPointObject cpObj)
			throws ChangesetProcessException {

		if (cpObj == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages", "nullobj",
					new Object[] { "CounterPointObject" });
			throw new ChangesetProcessException(errorMessage);
		}

		BridgeCounterPointObject bridge = new BridgeCounterPointObject(cpObj);
		return DatamodelHelperUtil.convertToChangesetArray(bridge
				.getChangeset());

	}

	/**
	 * Method to clear the changeset
	 * 
	 * @param cpObj
	 *            CP Object
	 * @throws ChangesetProcessException
	 */
	public static void clearChangeset(CounterPointObject cpObj)
			throws ChangesetProcessException {
		if (cpObj == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages", "nullobj",
					new Object[] { "CounterPointObject" });

			throw new ChangesetProcessException(errorMessage);
		}

		BridgeCounterPointObject bridge = new BridgeCounterPointObject(cpObj);
		bridge.clearAllChangeset();
	}

	/**
	 * Adds the associations for the existing CP Object
	 * 
	 * @param cpObj
	 *            , CP Object
	 * @param assoc
	 *            , Association to add
	 * 
	 * @throws ChangesetProcessException
	 * @return CounterPointObject
	 */
	public static CounterPointObject addAssociation(CounterPointObject cpObj,
			Association assoc) throws ChangesetProcessException {
		if (cpObj == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages", "nullobj",
					new Object[] { "CounterPointObject" });

			throw new ChangesetProcessException(errorMessage);
		}

		if (assoc == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages", "nullobj",
					new Object[] { "Association" });

			throw new ChangesetProcessException(errorMessage);
		}

		// The association is added to cpObj itself through the bridge. The same object is
		// returned.
		BridgeCounterPointObject bridge = new BridgeCounterPointObject(cpObj);
		bridge.addAssociation(assoc);
		return cpObj;
	}

	/**
	 * 
	 * Get all the associations of the CP Object
	 *  
	 * @param cpObj
	 *            CP Object
	 * @throws ChangesetProcessException
	 * @return Set<Association>
	 */
	public static Set<Association> getAssociations(CounterPointObject cpObj)
			throws ChangesetProcessException {

		if (cpObj == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages", "nullobj",
					new Object[] { "CounterPointObject" });

			throw new ChangesetProcessException(errorMessage);
		}
		BridgeCounterPointObject bridge = new BridgeCounterPointObject(cpObj);
		return bridge.getAssociations();
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

}
