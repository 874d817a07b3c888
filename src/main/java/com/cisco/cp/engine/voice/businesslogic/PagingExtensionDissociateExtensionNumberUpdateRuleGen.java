package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * This rule is generated for Paging
 * The rule should be executed for modify of Paging.
 * It performs the following steps:
 * 1. Check the changes of the Paging for the PagingExtensionNumber association
 * 2. If the PagingExtensionNumber was dissociated (delete operation)
 * 3. Delete the old PagingExtensionNumber and update the Paging
 */
public class PagingExtensionDissociateExtensionNumberUpdateRuleGen extends
        BusinessLogicTask {

    private AbstractCommand pagingExtensionCommand = null;

    public PagingExtensionDissociateExtensionNumberUpdateRuleGen(
    		AbstractCommand pagingExtensionCommand) throws BusinessLogicException {
        this.pagingExtensionCommand = pagingExtensionCommand;
    }
    
    @Override
    protected void runBusinessLogic() throws CPException {
        
        PagingExtension pagingExtension = (PagingExtension)this.pagingExtensionCommand.getManagedResource();
        // Only changes to the paging extension number attribute are acted on. The match relies on
        // attribute ids being the enum ordinals.
        Changeset[] changes = ChangesetUtil.getChangeset(pagingExtension);
        for(Changeset change:changes){
        	 if(PagingExtension.ATTRIBUTE.PAGINGEXTENSIONNUMBER.ordinal() == change.getAttrId()){
        		 // The change for this attribute is expected to be a CollectionChangeset, and
        		 // anything else throws ClassCastException.
        		 CollectionChangeset collectionChange = (CollectionChangeset)change;
        		 if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
                	ExtensionNumber pagingextensionnumber = (ExtensionNumber)change.getOldValue();
                    // When the session already holds the number, that instance is deleted.
                    // Otherwise the detached old value is deleted.
                    ExtensionNumber pagingextensionnumberInSession = (ExtensionNumber)CounterPointDBDAO.reAcquire(pagingextensionnumber);
                    if(pagingextensionnumberInSession != null){
                        // Use the instance already held in the session
                    	pagingextensionnumber = pagingextensionnumberInSession;
                    }
        	        // The old number is deleted first and the paging extension is updated
        	        // afterwards. This happens once per DELETE change.
        	        CounterPointDBDAO.deleteWithoutObjectTracking(pagingextensionnumber);				   
				    CounterPointDBDAO.updateWithoutObjectTracking(pagingExtension);							
        	 	}
        	}
        } 
    }

}
