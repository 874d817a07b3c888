/*
 * Converts extension lines between the engine's datamodel ExtensionLine and the screen's
 * ExtensionLineUIBean in both directions, either one line at a time or over whole collections.
 * Line-type and ring flags become small integer codes on the way to the UI and are turned back
 * into flags from the same codes on the way back, so the two directions must change together. The
 * UI's extension lists are built through ExtensionUIAssembler. For overlay and call-waiting lines,
 * the line command decides which extensions appear and in what order.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.gui.voice.view.beans.ExtensionLineUIBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class  ExtensionLineUIAssembler {

    public ExtensionLineUIAssembler() {
    }

    /**
     * Method assembles a UI Extnline bean out of the datamodel extnline bean supplied
     */
    public  ExtensionLineUIBean assembleUIBean (ExtensionLine datamodelBean,ExtensionLineUIBean uiBean ) {
       
 		 // Xpansion lines get no UI bean, and the collection method treats this null as a signal
 		 // to skip the line.
 		 if(datamodelBean.isXpansion()) return null;
         
        uiBean.setOid(datamodelBean.getOID());
        uiBean.setLineNumber(datamodelBean.getNumber());
       	 
         
        // Line-type codes are overlay 1, monitor 2, call waiting 3, watch 4 and otherwise 0. When
        // several flags are set, the first one tested wins, so an overlay that is also a watch
        // line gets 1.
        if(datamodelBean.isOverlay())
        uiBean.setLineType(1);
        
        else if(datamodelBean.isMonitorLine())
        uiBean.setLineType(2);
        
        else if(datamodelBean.isCallWaiting())
        uiBean.setLineType(3);
        
        else if(datamodelBean.isWatchLine())
		uiBean.setLineType(4);
        
        else
        uiBean.setLineType(0);
       
        // Ring codes do not follow the test order: beep is 2, feature 1, silent 3 and anything
        // else 0 (normal). Beep wins when several ring flags are set.
        if(datamodelBean.isBeepRing())
       	 uiBean.setRingBehaviour(2);
         
        else if(datamodelBean.isFeatureRing())
       	 uiBean.setRingBehaviour(1);
         
        else if(datamodelBean.isSilentRing())
       	uiBean.setRingBehaviour(3);
         
        else
       	uiBean.setRingBehaviour(0);
         
     	ExtensionUIAssembler extnUIAssembler = new ExtensionUIAssembler ();
     	Extension extension = null;
     	Set extensions =  datamodelBean.getExtensions();
     	// Ordinary lines show every extension in the set, in the set's iteration order, and a null
     	// set gives an empty list.
     	if(!datamodelBean.isOverlay() && !datamodelBean.isCallWaiting()){
     		uiBean.setExtensions(extensions == null? new ArrayList<>() :
         		(List) extnUIAssembler.assembleDisplayUIBean(
         		 extensions,new ArrayList(extensions.size()),null));
     	}
     	else
     	{
     		// overlay / call waiting lines list their extension tags after the 'o' or 'c' marker in the line command
     		int overlayLoc=-1;
     		// The tag list starts after the first 'o' anywhere in the command, or after the first
     		// 'c' if there is no 'o'. With neither letter the index stays -1 and the whole command
     		// is split; a command ending "o12,7" yields the tokens "12" and "7".
     		String lineCom =  datamodelBean.getLineCommand();
     		int comLength = lineCom.length();
     		if(lineCom.indexOf('o')!=-1)
     			overlayLoc = lineCom.indexOf('o');
     		else if(lineCom.indexOf('c')!=-1)
     			overlayLoc = lineCom.indexOf('c');
     		String extensionSequence = lineCom.substring(overlayLoc+1,comLength);
     		
     		// Each token is compared, untrimmed, with each extension's tag text, and the first
     		// match is added. The result therefore follows the command's order, drops unknown
     		// tags, adds a repeated tag's extension twice, and is empty when the extension set is
     		// null.
     		String[] ext = extensionSequence.split(",");
     		int i=0;
     		List extensionsList = new ArrayList();
     		for(i=0;extensions!=null && i<ext.length;i++)
     		{
     			Iterator itr = extensions.iterator();
     			while(itr.hasNext())
     			{
     				extension = (Extension)itr.next();
     				if(extension.getTag().toString().equals(ext[i]))
     				{
     					extensionsList.add(extension);
     					break;
     				}
     			}
     		}
     		
     		uiBean.setExtensions(extensionsList == null? new ArrayList<>() :
         		(List) extnUIAssembler.assembleDisplayUIBean(
         		 extensionsList,new ArrayList(extensionsList.size()),null));
     		
     	}
     	return uiBean;
     }
     
    /**
     * Method assembles UI Extnline bean list out of the datamodel extnline bean list supplied
     */
    public Collection  assembleUIBean (Collection datamodelBeans,Collection uiBeans ) {
    	// Appends one UI bean per non-null ExtensionLine to the caller's uiBeans and returns that
    	// same collection. Xpansion lines are skipped, and a null input leaves uiBeans as it was.
    	if (datamodelBeans != null) {
			Iterator iter  = datamodelBeans.iterator();
			ExtensionLine extensionLine = null;
		
			
			while (iter.hasNext()) {
				extensionLine = (ExtensionLine)iter.next(); 
				if (extensionLine != null) { 
					ExtensionLineUIBean extensionLineUIBean  = assembleUIBean (extensionLine,new ExtensionLineUIBean());
					if(extensionLineUIBean!=null)
					uiBeans.add(extensionLineUIBean);
					}
					
				} // while iter has next.
			} // datamodel extnline beans not null.
			return uiBeans;
	} // assemble collection method ends.
		

	/**
     * Method assembles a Extension Line datamodel bean out of 
     * the UI Extension Line bean object passed as argument 
     * 
     */
    
    public  ExtensionLine assembleDatamodelBean (ExtensionLineUIBean uiBean, ExtensionLine datamodelBean){
    	
        // An OID of 0 or less from the UI is not copied, so the datamodel bean keeps its own OID.
        if(uiBean.getOid()>0)
        datamodelBean.setOID(uiBean.getOid());
        datamodelBean.setNumber(uiBean.getLineNumber());
  
        // Type 0 clears all four type flags and sets exactly one ring flag from the ring code (2
        // beep, 1 feature, 3 silent, 0 normal). A ring code outside 0 to 3 leaves the ring flags
        // unchanged.
        if(uiBean.getLineType()==0)
        {
        	datamodelBean.setOverlay(false);
        	datamodelBean.setMonitorLine(false);
        	datamodelBean.setCallWaiting(false);
        	datamodelBean.setWatchLine(false);
        	
        	if(uiBean.getRingBehaviour()==2)
        	{
        		datamodelBean.setBeepRing(true);
        		datamodelBean.setFeatureRing(false);
        		datamodelBean.setSilentRing(false);
        		datamodelBean.setNormalRing(false);
        	}
        	else if(uiBean.getRingBehaviour()==1)
        	{
        		datamodelBean.setBeepRing(false);
        		datamodelBean.setFeatureRing(true);
        		datamodelBean.setSilentRing(false);
        		datamodelBean.setNormalRing(false);
        	}
        	else if(uiBean.getRingBehaviour()==3)
        	{
        		datamodelBean.setBeepRing(false);
        		datamodelBean.setFeatureRing(false);
        		datamodelBean.setSilentRing(true);
        		datamodelBean.setNormalRing(false);
        	}
        	else if(uiBean.getRingBehaviour()==0)
        	{
        		datamodelBean.setBeepRing(false);
        		datamodelBean.setFeatureRing(false);
        		datamodelBean.setSilentRing(false);
        		datamodelBean.setNormalRing(true);
        	}
        }
        else if(uiBean.getLineType()==1)
        {
        	datamodelBean.setOverlay(true);
        	datamodelBean.setMonitorLine(false);
        	datamodelBean.setCallWaiting(false);
        	datamodelBean.setWatchLine(false);
        }
        else if(uiBean.getLineType()==2)
        {
        	datamodelBean.setMonitorLine(true);
        	datamodelBean.setOverlay(false);
        	datamodelBean.setCallWaiting(false);
        	datamodelBean.setWatchLine(false);
        }
        else if(uiBean.getLineType()==3)
        {
        	datamodelBean.setCallWaiting(true);
        	datamodelBean.setOverlay(false);
        	datamodelBean.setMonitorLine(false);
        	datamodelBean.setWatchLine(false);
        }
        else if(uiBean.getLineType()==4)
        {
        	datamodelBean.setWatchLine(true);
        	datamodelBean.setCallWaiting(false);
        	datamodelBean.setOverlay(false);
        	datamodelBean.setMonitorLine(false);
        }
        
        
        return datamodelBean;
    	
    }
    
   
    
    /**
     * Method assembles datamodel extension line bean list out of the UI Extension line bean  list supplied
     */
    public  Collection assembleDatamodelBean (Collection uiBeans, Collection datamodelBeans ) {
		// Builds a new ExtensionLine for each non-null UI bean and appends it to the caller's
		// datamodelBeans, which is returned; a null uiBeans returns it unchanged.
		if (uiBeans != null) {
			Iterator iter  = uiBeans.iterator();
			ExtensionLineUIBean lineUIBean = null;
			
			 
			while (iter.hasNext()) {
				lineUIBean = (ExtensionLineUIBean)iter.next(); 
				if (lineUIBean != null) { 
					datamodelBeans.add(
						assembleDatamodelBean (lineUIBean, new ExtensionLine()));
					}
				
				} // while iter has next.
		
			} // UI extnline beans not null.
		   return datamodelBeans;
	
    }// assemble collection method ends.
}
