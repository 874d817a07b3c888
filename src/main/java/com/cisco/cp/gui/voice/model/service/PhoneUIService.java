/*
 * Adapts the generic UI service interfaces to PhoneUIManager: each operation casts the incoming
 * object to the phone bean type it expects and delegates. The boolean variants call the
 * preview-capable ones with isPreview false and return true. preview sends a single CommandBean by
 * operation code to the create, update or delete variant with isPreview true.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.util.PhoneModelInfoUtil;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.PhoneSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhoneUIService implements ExtendedUIServiceInterface,UIPreviewServiceInterface {

	private PhoneUIManager uiManager = new PhoneUIManager();

	@Override
	public Object createItem(Object itm) throws CPException {
		return createItem(itm, false);
	}

	public Object createItem(Object itm, boolean isPreview) throws CPException {
		// Creation arrives as a UserUIBean; only its phone bean is passed on.
		UserUIBean item=(UserUIBean)itm;

		return uiManager.create(item.getPhoneBean(), isPreview);
	}

	@Override
	public boolean deleteItem(Object itm) throws CPException {
		deleteItem(itm, false);
		return true;
	}

	public Object deleteItem(Object itm, boolean isPreview) throws CPException {
		PhoneSummaryUIBean uiBean = (PhoneSummaryUIBean) itm;

		// Deletes by the summary bean's OID, so the manager reloads the phone itself.
		return uiManager.delete(uiBean.getOid(), isPreview);
	}

	@Override
	public boolean deleteItems(List itemList) throws Exception {
		deleteItems(itemList, false);
		return true;
	}

	public Object deleteItems(List itemList, boolean isPreview) throws Exception {
		return uiManager.deleteItems(itemList, isPreview);
	}

	@Override
	public List getAllItems(List args) throws CPException {
		// A PhoneUIBean as first element selects full beans; null, empty or any other first
		// element selects summaries, e.g. getAllItems(null) returns getAllSummary().
		return ((args == null || args.isEmpty() || !(args.get(0) instanceof PhoneUIBean))) ? 
					uiManager.getAllSummary() : uiManager.getAll();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getItem(Map id) throws CPException {
		Object value = null;

		if(id == null || id.isEmpty()) return value;

		Iterator iter = id.keySet().iterator();
		Object key = null;

		// Only the first key is used; its value's string form is parsed as the OID, so a
		// non-numeric value throws NumberFormatException.
		if( iter.hasNext()
				&& (key = iter.next())!= null) {
			value = uiManager.get(new Integer(id.get(key).toString()));
		}
		else {
			throw new NullPointerException("Oid of the object to be retrieved cannot be null.");
		}

		return value;
	}

	@Override
	public boolean updateItem(Object itm) throws CPException {
		updateItem(itm, false);
		return true;
	}

	public Object updateItem(Object itm, boolean isPreview) throws CPException {
		PhoneUIBean uiBean = (PhoneUIBean) itm;
		Object result = null;

		if( uiBean != null) {
			// A positive OID updates an existing phone; zero or below creates a new one.
			if( uiBean.getOid() > 0 ) {
				result = uiManager.update(uiBean, isPreview);
			}
			else {
				result = uiManager.create(uiBean, isPreview);
				// Outside preview, uiBean is non-null on this branch, so the result is Boolean true.
				if( !isPreview ) {
					result = uiBean != null;
				}
			}
		}
		else
			throw new NullPointerException("In updateItem: PhoneUIBean cannot be null.");

		return result;
	}

	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
		throws CPException {
		// oldItm and changes are ignored; the whole new bean is written.
		return updateItem(newItm);
	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {

		if(null == commands) {
			return null;
		}
		if(commands.length > 1) {
			List objects = new ArrayList();
			//collect delete commands
			for(CommandBean command : commands) {
				if(null == command) {
					continue;
				}
				int opType = command.getOperationType();
				if(opType == 3) {
					objects.add(command.getBeanObj());
				}
			}
			if (!objects.isEmpty()) {
			}
		} else if(commands.length == 1){
            // A single command is dispatched by code: 1 previews a create, 2 an update, 3 a
            // delete; a null command, a null bean or any other code returns null.
            for(CommandBean command : commands) {
                if(null == command || null == command.getBeanObj()) {
                    continue;
                }
                int opType = command.getOperationType();
                if(opType == 1) {
                    return createItem(command.getBeanObj(), true);
                }
                if(opType == 2) {
                    return updateItem(command.getBeanObj(), true);
                }
				if(opType == 3) {
					return deleteItem(command.getBeanObj(), true);
				}
            }
		}
		return null;
	}
	
	public int getLineNum(String type){
		// Returns the line count PhoneModelInfoUtil gives for the model type.
		return PhoneModelInfoUtil.getNumberOfLines(type);
	}

}
