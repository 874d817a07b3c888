package com.cisco.cp.frwk.ne;

import java.util.LinkedList;

/**
 * Responsible for managing a list of NEManagers
 *
 *
 */
public class CPNEDirector {

    /** The list of all of the current applications NEManagers. */
    private LinkedList _neManagerList = null;

    /** The reference to the active NEManager.*/

    private CPNEManager _activeNEManager = null;

    /**
     * Sets the current NEManager to use for this application. This should be
     * done before using the framework. I.e. this should be done before the user
     * chooses an NE.
     *
     * @param activeNEManager The NEManager to set the current NEManager to.
     */
    public void setActiveNEManager(CPNEManager activeNEManager) {
        // No check is made that the manager is in the list, and null is accepted.
        _activeNEManager = activeNEManager;
    }

    /**
     * Gets the active NEManager.
     * @return the active NEManager.
     */
    public CPNEManager getActiveNEManager() {
        // Null until set, and null again after the active manager is removed through
        // removeNEManager.
        return _activeNEManager;
    }

    /**
     * Retrieves the CPNEManager associated with the passed in name.
     * @param name the name of the NEManager who's CPNEManager you
     * want returned.
     * @return the CPNEManager associated with the passed in name.
     * <p/><b>Note: </b>if the passed in NEManager name is null, the list of
     * NEManagers is empty, or the list does not contain an NEManager with
     * the given name, that null will be returned.
     */
    public CPNEManager getNEManager(String name) {

        //check if we were given invalid input
        if (null == name) {
            return null;
        }

        //check that there are no NEManagers
        if (null == _neManagerList) {
            return null;
        }

        //loop through all cpNEManagers and try to match on name
        for (int index = 0; index < _neManagerList.size(); index++) {
            CPNEManager cpNEManager = (CPNEManager)_neManagerList.get(index);
            
            // Exact, case-sensitive match. addNEManager keeps names unique, so the first hit is
            // the only one.
            if (name.equals(cpNEManager.getName())) {
                return cpNEManager;
            }
        }
            
        return null;
    }

    /**
     * Adds the passed in NEManager to the list of the applications
     * NEManagerList. This will add the NEManager at the end of the currently
     * loaded NEManagers.<p/>
     * 
     * @param cpNEManager The NEManager to add to the list.
     * 
     * @return true if the NEManager was added.
     * <p/>
     * <b>Note: </b>if the passed in NEManager or its name is null, or an
     * NEManager with the same name has already been added, false will be
     * returned.
     */
    public boolean addNEManager(CPNEManager cpNEManager) {

        //exit if given invalid input
        if (null == cpNEManager) {
            return false;
        }
        
        //get the NEManager name
        String name = cpNEManager.getName();
        
        //make sure we have a name
        if (null == name) {
            return false;
        }

        //check if we need to create the list
        if (null != _neManagerList) {

            // check if an NEManager with the same name has already been added
            CPNEManager existingNEManager = getNEManager(name);
            // A second manager with an equal name is refused, and the list is left unchanged.
            if (null != existingNEManager) {
                return false;
            }

        } else {

            //create an NEManagerList
            _neManagerList = new LinkedList();

        }

        //add the NEManager to the list
        _neManagerList.add(cpNEManager);

        return true;
    }

    /**
     * Removes the passed in NEManager from the list of the applications
     * NEManagers. This will remove the NEManager from the currently
     * loaded NEManagers after removing all of its NEs.
     * @param neManagerName - The name of the NEManger to remove.
     * @return true if the NEManager was removed.
     * <p/><b>Note:</b> if the passed in NEManager name is null, if the
     *  cp NEManager list is empty, if a cp NEManager with the passed in name
     *  cannot be found in the list, and if the list can not be found that
     *  that false will be returned.
     */
    public boolean removeNEManager(String neManagerName) {

        //get the NEManager
        CPNEManager cpNEManager = 
            this.getNEManager(neManagerName);

        //check if a ne was matched
        if (null == cpNEManager) {
            // A match is found only when the list exists, so the list needs no null check below.
            return false;
        }

        //delete all nes
        cpNEManager.removeAllNEs();

        //set active NEManager to null if necessary
        if (_activeNEManager == cpNEManager) {
            // Cleared so the director never hands out a manager that is no longer listed.
            _activeNEManager = null;
        }

        //delete the cpNEManager from the list
        _neManagerList.remove(cpNEManager);

        return true;
    }


    /**
     * Get the list of NEManagers that this director manages. If no NEManagers have been
     * added, <code>null</code> will be returned.
     * @return the list of NEManagers that this Director manages.
     */
    public LinkedList getAllNEManagers() {
        // This is the live list, not a copy, so changes made by callers change the director. It is
        // also null again after removeAllNEManagers.
        return _neManagerList;
    }

    /**
     * Removes all of the cp NEManagers from the list. The list is returned to null
     * and can only be re-set by using <code>addNEManager</code>.
     */
    public void removeAllNEManagers() {
        // Clearing before dropping the reference also empties any list a caller got from
        // getAllNEManagers.
        if (null != _neManagerList) {
            this._neManagerList.clear();;
            _neManagerList = null;
        }
    }

}
