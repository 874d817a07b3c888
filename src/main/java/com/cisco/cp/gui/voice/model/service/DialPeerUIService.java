package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.DialPeerBean;
import com.cisco.cp.gui.voice.view.beans.DialPeerSummaryBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * DialPeerUIService connector class . It gives an access to UI manager class for POTS Dial Peer
 *
 */
public class DialPeerUIService implements ExtendedUIServiceInterface , UIPreviewServiceInterface {
	
	/**
	 * Logger instance
	 */
    private static final CPLogger LOGGER = new CPLogger(DialPeerUIService.class.getName());
    
    /**
     * uiManager Serves as a connector class for POTS Dial Peer transactions
     */
    DialPeerUIManager  uiManager = new DialPeerUIManager();

    /**
     * Delete POTS Dial Peers .
     * @param itemList: List of POTS DialPeerBeans to be deleted
     * @return boolean : true when the manager returns a result, false otherwise 
     */
    public boolean deleteItems(List itemList) throws Exception{
    	// Only whether the manager returns non-null decides the result. What that result holds is
    	// not inspected here.
    	if(null != deleteItems(itemList, false))
    		return true;
		return false;  
    }
    
    /**
     * Delete POTS Dial Peers, or preview the deletion.
     * @param itemList: List of POTS DialPeerBeans to be deleted
     * @param isPreview: true/false
     * @return Command Bean : When isPreview is true and there is no error encountered.
     */
    public Object deleteItems(List itemList  , boolean isPreview) throws Exception {
    	
    	// The list is passed through unchanged. The manager decides whether to preview or persist.
    	LOGGER.debug("DialPeerUIService.deleteItems: --> isPreview = " + isPreview);
    	return uiManager.deleteItems(itemList,isPreview);
    }
    
    
    /**
     * Method to create POTS Dial Peer based on user selection.
     * @param itm -DialPeerBean to be created. 
     * @return Object : result of the create operation.
     */
	public Object createItem(Object itm) throws Exception {

		return createItem(itm, false);
	}
	
	/**
	 * Method to create POTS Dial Peer based on user selection.
	 * If isPreview is true, returns commandBean.
	 * @param itm -DialPeerBean to be created.
	 * @param isPreview: true/false
	 * @return Command Bean : When isPreview is true and there is no error encountered.
	 */
	public Object createItem(Object itm,boolean isPreview) throws Exception {

		LOGGER.debug("DialPeerUIService.createItem: --> isPreview = " + isPreview);
		// Create and update take the full DialPeerBean. Any other type throws ClassCastException.
		DialPeerBean uiBean = (DialPeerBean)itm;
		return uiManager.create(uiBean,isPreview);
		
	}

	/**
	 * Method for Dial Peer deletion. On success, true will be returned, otherwise, false will be returned.
	 * @param itm - Dial Peer summary bean to be deleted.
	 * @return boolean : true on success
	 */
	public boolean deleteItem(Object itm) throws Exception {

		if(null != deleteItem(itm, false))
			return true;
		return false;
	}
	
	/**
	 * Method for Dial Peer deletion.
	 * If isPreview is true, returns commandBean.
	 * @param itm - Dial Peer summary bean to be deleted.
	 * @param isPreview : true/false
	 * @return Command Bean : When isPreview is true and there is no error encountered.
	 */
	public Object deleteItem(Object itm, boolean isPreview) throws Exception {
		
		LOGGER.debug("DialPeerUIService.deleteItem: --> isPreview = " + isPreview);
		// Delete takes a DialPeerSummaryBean, the type getAllItems lists, not the full
		// DialPeerBean used by create and update.
		DialPeerSummaryBean uiBean = (DialPeerSummaryBean)itm;
		return  uiManager.delete(uiBean,isPreview);
	}

	/**
	 * Method to get all beans associated with Dial Peer.
	 * @param args - not used
	 * @return List : List of all POTS DialPeerSummaryBeans .
	 */
	public List getAllItems(List args) throws Exception {
		return uiManager.getAllPOTSDialPeers();
	}

	/**
	 * Method to get a Dial Peer base on the input oid.
	 * @param id - POTSDialPeer oid inputs and only one oid is accepted
	 *        on success, a DialPeerBean will be returned
	 * @return DialPeerBean:
	 */
	public Object getItem(Map id) throws Exception {

		LOGGER.debug("DialPeerUIService.getItem: --> ");
		Object value = null;
        // A null or empty map returns null without calling the manager.
        if(id != null && !id.isEmpty() ){
            Iterator iter = id.keySet().iterator();
            Object key = null;
            // Only the first key's value is used and further entries are ignored, so map iteration
            // order picks it when there are several. A null first key raises CPException. The
            // value's string form must parse as an integer, e.g. Integer 12 or "12", or
            // NumberFormatException is thrown.
            if(iter.hasNext() && (key = iter.next()) != null){
                value = uiManager.get(new Integer(id.get(key).toString()));
            }else{
                throw new CPException("Oid of the object to be retrieved cannot be null.");
            }
        }
        return value;
	}
	
	/**
	 * Method for DialPeer update in POTS case.  
	 * On success, true will be returned.
	 * @param itm:DialPeerBean to be updated
	 * @return boolean : true on success .
	 */
	public boolean updateItem(Object itm) throws Exception {

		if(null != updateItem(itm, false))
			return true;
		return false;
	}

	/**
	 * Method for DialPeer update in POTS case.  
	 * If isPreview is true, returns commandBean
	 * @param itm:DialPeerBean to be updated
	 * @return Command Bean : When isPreview is true and there is no error encountered.
	 */
	public Object updateItem(Object itm, boolean isPreview) throws Exception {
		
		LOGGER.debug("DialPeerUIService.updateItem: --> isPreview = " + isPreview);
		DialPeerBean uiBean = (DialPeerBean)itm;
		return uiManager.update(uiBean,isPreview);
	}
	
	

	/**
	 * Safe Edit update not supported for DialPeerBean, 
	 * hence this method returns false always.
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		// This update form is not supported: nothing reaches the manager and false is returned.
		return false;
	}

	/**
	 * Several commands are previewed only as one batch delete, and creates and updates among them
	 * are dropped. A single command is routed by its operation type. Null, empty or unmatched
	 * input returns null.
	 */
	public Object preview(CommandBean[] commandBeans) throws Exception {
		Object retObj = null;
        if(commandBeans != null && commandBeans.length != 0){
            if(commandBeans.length > 1){
                List beans = new ArrayList();
                for (CommandBean command : commandBeans) {
                    // operation type 3 is delete
                    if(null != command && command.getOperationType() == 3){
                        // Null commands are skipped, but a command whose bean object is null still
                        // adds null to the list.
                        beans.add(command.getBeanObj());
                    }
                }
                // When no delete commands remain, the manager is not called and null is returned.
                if(!beans.isEmpty()){
                    retObj = this.deleteItems(beans,true);
                }
            }else if(commandBeans.length == 1){
                CommandBean command = commandBeans[0];
                if(null != command && null != command.getBeanObj()){
                    int opType = command.getOperationType();
                    // operation types: 1 create, 2 update, 3 delete
                    if(opType == 1){
                        retObj = this.createItem(command.getBeanObj(),true);
                    }else if(opType == 2){
                        retObj = this.updateItem(command.getBeanObj(), true);
                    }else if(opType == 3){
                        retObj = this.deleteItem(command.getBeanObj(), true);
                    }
                }
            }
        }
        return retObj;
	}
}
