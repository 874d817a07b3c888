package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.UserSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is the service for user related actions. This acts as the interface between
 * the view layer and the model layer. 
 * 
 * 
 */
public class UserUIService implements UIServiceInterface, UIPreviewServiceInterface, ExtendedUIServiceInterface{

	/**
	 * Created once per service instance in the constructor and used for all calls.
	 */
	private UserUIManager uiManager = null;
	
    public UserUIService() {
        super();
        uiManager = new UserUIManager();
    }

	/**
     * Creates the user specified by the given UI bean
     * @param itm UI bean of the user to be created
     * @return UI Bean of the newly created user
     * @throws CPException
     */
	@Override
	public Object createItem(Object itm) throws CPException {
	    // The interface call is never a preview.
	    return createItem((UserUIBean) itm, false);
	}
	
    public Object createItem(Object itm, boolean isPreview) throws CPException {
        new PhoneUIService();
        new UserUIBean();
        Object userBean = uiManager.createItem( (UserUIBean) itm, isPreview);
       
		return userBean;
    }

	/**
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#deleteItem(java.lang.Object)
	 */
	public boolean deleteItem(Object itm) throws CPException {
	    // Always reports true and discards the manager's result. Failures surface only as
	    // exceptions.
	    deleteItem(itm, false);
	    return true;
	}
	
	public Object deleteItem(Object itm, boolean isPreview) throws CPException {
	    // Deletion expects a summary bean, not a full UserUIBean.
	    UserSummaryUIBean uiBean = (UserSummaryUIBean )itm;
        return uiManager.deleteItem(uiBean, isPreview);
    }

    public boolean deleteItems(List itemList) throws CPException {
        deleteItems(itemList, false);
        return true;
    }

    public Object deleteItems(List itemList, boolean isPreview) throws CPException {
        return uiManager.deleteUsersItem(itemList, isPreview);
    }

    /**
     * Returns all users: full UserUIBean objects if the first argument is a
     * UserUIBean, otherwise UserSummaryUIBean objects
     * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getAllItems(java.util.List)
     */
	public List getAllItems(List args) throws CPException {
		
	    if (args == null || args.isEmpty() || !(args.get(0) instanceof UserUIBean)) {
	        return uiManager.getAllSummary();
	    }
		return uiManager.getAll();
	}


	/**
	 * Returns a full UserUIBean for the oid given in the map
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getItem(java.util.Map)
	 */
	public Object getItem(Map id) throws CPException {
	    Object value = null;
	    if (id != null && !id.isEmpty()) {
	        Iterator iter = id.keySet().iterator();
	        Object key = null;
	        // Only the first key's value is used, whatever the key is. Its text must parse as an
	        // integer. A null or empty map returns null.
	        if (iter.hasNext() && (key = iter.next()) != null) {
				value = uiManager.get(new Integer(id.get(key).toString()));
			} else {
				throw new NullPointerException(
				"Oid of the object to be retrieved cannot be null.");
			}
		}
	    return value;
	}

	

	/**
	 * Updates a UserUIBean and returns the updated user
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#updateItem(java.lang.Object)
	 */
	public boolean updateItem(Object itm) throws CPException {
        updateItem(itm, false);
        return true;
	}
	
	public Object updateItem(Object itm, boolean isPreview) throws CPException {
	    Object updated = false;
        
		UserUIBean uiBean = (UserUIBean) itm;

		if (uiBean != null) {

		    // An oid above zero means an existing user to update. Otherwise the user is created,
		    // and the result is true when a bean comes back.
		    if (uiBean.getOid() > 0) {
		        updated = uiManager.updateItem(uiBean, isPreview);
		    } else {
		       
				uiBean = (UserUIBean)uiManager.createItem(uiBean, isPreview);
				updated = (uiBean == null) ? false : true;
			}

			return updated;

		} else {
			throw new NullPointerException(
			    "In updateItem: UserUIBean cannot be null.");
		}
	}

	/**
	 * The old item and the change list are ignored.
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
		return updateItem(newItm);
	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		// operation types: 1 = add, 2 = update, 3 = delete
		if (null != commands) {
			  // With several commands only deletes are batched and everything else is ignored. If
			  // no deletes are found, the result is null.
			  if (commands.length > 1) {
				  List objects = new ArrayList();
					for (CommandBean command : commands) {
					      if (null != command) {
					              int opType = command.getOperationType();
					              if (opType == 3) {
					                objects.add(command.getBeanObj());
					              }
					  }}
					if(!objects.isEmpty())
						return deleteItems(objects,true);
				}
			else if (commands.length == 1) {
				for (CommandBean command : commands) {
			      if (null != command) {
			          if (null != command.getBeanObj()) {
			              int opType = command.getOperationType();
			              if (opType == 1) {
			            	return createItem(command.getBeanObj(), true);
			              } else if (opType == 2) {
			                return updateItem(command.getBeanObj(), true);
			              } else if (opType == 3) {
			              	return deleteItem(command.getBeanObj(), true);
		              	}
			          }
			      }
			  }
		  }}
		return null;
		
	}
}
