/*
 * Serves regular-extension summaries to the generic UI service interfaces by handing each create,
 * read, update and delete to one UIExtensionManager held by this instance. The boolean methods run
 * the non-preview variant and report true whenever it returns without throwing. preview routes a
 * command array to the preview-mode variants.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtensionSummaryService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

    public Object createItem(Object itm) throws Exception {
        return createItem(itm, false);
    }
    
    public Object createItem(Object itm, boolean isPreview) throws Exception {
    	return uiExtManager.createRegularExtension((RegularExtBean) itm, isPreview);
    }

    public boolean deleteItem(Object itm) throws Exception {
    	// The manager's result is discarded, so only an exception signals failure.
    	deleteItem(itm, false);
    	return true;
    }
    
    public Object deleteItem(Object itm, boolean isPreview) throws Exception {
    	return uiExtManager.deleteItem(itm, isPreview);
    }

    public boolean deleteItems(List itemList) throws Exception {
    	deleteItems(itemList, false);
    	return true;
    }
    
    public Object deleteItems(List itemList, boolean isPreview) throws Exception {
        return uiExtManager.deleteItems(itemList,isPreview);
    }

    public List getAllItems(List args) throws Exception {
        return uiExtManager.getAllRegularExtension();
    }

    public Object getItem(Map id) throws Exception {
        return uiExtManager.getItem(id);
    }

    public boolean updateItem(Object itm) throws Exception {
    	updateItem(itm, false);
    	return true;
    }
    
    public Object updateItem(Object itm, boolean isPreview) throws Exception {
    	return uiExtManager.updateItem(itm, isPreview);
    }

    public boolean updateItem(Object newItm, Object oldItm, List changes)
            throws Exception {
        // Updates driven by a change list are not supported and always report false.
        return false;
    }

    UIExtensionManager uiExtManager = new UIExtensionManager();

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		
		// With more than one command, only delete commands (type 3) are collected, including any
		// with a null bean object, and previewed together; a batch with no deletes returns null. A
		// single command maps type 1 to create, 2 to update and 3 to delete in preview mode. A
		// null or empty array, or any other case, returns null.
		if (null != commands) {
			if (commands.length > 1) {
				List objects = new ArrayList();
				for (CommandBean command: commands) {
					if (null != command) {
						int opType = command.getOperationType();
						if (opType == 3) {
							objects.add(command.getBeanObj());
						}
					}
				}
				if (!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
			} else if (commands.length == 1) {
				for (CommandBean command: commands) {
					if (null != command && null != command.getBeanObj()) {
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
		}
		return null;
	}
}
