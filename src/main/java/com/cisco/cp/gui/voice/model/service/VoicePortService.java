/*
 * Turns the voice ports stored for the current device into TrunksUIBean rows for the GUI and
 * pushes edits back. getAllVoicePortsFromDB queries non-deleted ports and analog phones, drops FXS
 * ports taken by an analog phone, and wraps each remaining port. The analog and digital list
 * methods both filter that result on its digital flag. assembleVoicePortBean picks the
 * VoicePortServiceManager tab builders by trunk type and DID card. updateItem rebuilds the stored
 * port's bean, compares it with the edited one and calls the matching update builder. The plist
 * field is replaced on every load, so earlier returned lists are not changed.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.FXSWithDIDPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.PhysicalPortConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.AudioSettingsBean;
import com.cisco.cp.gui.voice.view.beans.BRISettingsBean;
import com.cisco.cp.gui.voice.view.beans.GeneralSettingsBean;
import com.cisco.cp.gui.voice.view.beans.SignalSettingsBean;
import com.cisco.cp.gui.voice.view.beans.TimerSettingsBean;
import com.cisco.cp.gui.voice.view.beans.TrunksUIBean;
import com.cisco.cp.gui.voice.view.beans.VoicePortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * This class the data models and the UIBeans for VoicePort specific related data. This
 * class acts as a wrapper for getting the Voice Port information from the 
 * Engine and current GUI to store information from UI into Engine.
 */
public class VoicePortService
{

	Command cmd = null;

    Command[] commands = null;

    List<TrunksUIBean> plist = new ArrayList<TrunksUIBean>();

    public List getAllVoicePortsFromDB()
    {

        // A fresh list per call keeps repeated loads from piling up duplicate rows.
        plist = new ArrayList<TrunksUIBean>();
        try
        {
            ServiceAccessInterface sInterface = ServiceAccessInterface
                            .getInstance();
           VoicePort voiceport = new VoicePort();
           
            CPNetworkEntity dev = (CPNetworkEntity) UIUtils.getDevice();
            voiceport.setDevice(dev);
              // Both queries are built by joining strings around the device OID and keep only rows
              // with isDeleted false; a null device throws here and is wrapped below.
              List tmpList = sInterface.Query("from "+VoicePort.class.getName()+ " where device = "+dev.getOID()+" and isDeleted = false");  
              
              List analogPhones = sInterface.Query("from "+AnalogPhone.class.getName()+ " where device = "+dev.getOID()+" and isDeleted = false");  
            if (tmpList != null)
            {
	           for (int x = 0; x < tmpList.size(); x++)
	            {
            	   	voiceport = (VoicePort) tmpList.get(x);
            	   	if(voiceport != null)
            	   	{
            	   	// FXS or FXS-DID ports whose location equals an analog phone's FXS port are
            	   	// left out; for example, a port at 0/1/0 is hidden when a phone has FxsPort
            	   	// 0/1/0.
            	   	if (("FXS".equals(voiceport.getTrunkType()) || "FXS-DID".equals(voiceport.getTrunkType()))
            	   			   && checkForAnalogPhoneConfiguration(analogPhones,voiceport.getLocation()))
            	   	{	
            	   			//This port is configured as Analog phone- so not to display it on gui
            	   	}
            	   	 else
            	   			{
	                  TrunksUIBean trunkBean = new TrunksUIBean();
	
	                 VoicePortBean bean = assembleVoicePortBean(voiceport); 
	                 //Setting the VoicePortBean to VoicePortbean of trunkBean
	                 trunkBean.setVoicePortBean(bean);
	                 //Setting the oid to trunkbean
	                 trunkBean.setOid(bean.getOid());
	                 trunkBean.setTrunkType(bean.getTrunkType());
	                 // The digital flag set here is what getAllAnalogTrunksBean and
	                 // getAllDigitalVoicePortBean filter on.
	                 trunkBean.setDigital(isDigitalVoicePort(voiceport));
	                  plist.add(trunkBean);
     	   	         }
            	   	}
	            }
            }
        }
            
            catch(Exception e)
        {
        	// Every failure, checked ones included, reaches the caller as a RuntimeException
        	// wrapping the cause.
        	e.printStackTrace();
			throw new RuntimeException(e);
        	
        }
            return plist;
    }
    
    /**
     * Returns true if any non-null phone's FXS port equals location; the scan goes on after a
     * match. location is dereferenced for each non-null phone, so it must not be null then.
     */
    private static boolean checkForAnalogPhoneConfiguration(List analogPhones, java.lang.String location)
    {
    	boolean flag=false;
    	if(analogPhones!=null && analogPhones.size() > 0)
    	{
    		for(int index=0; index<analogPhones.size(); index++)
    		{
    			AnalogPhone phone=(AnalogPhone)analogPhones.get(index);
    			if(null!= phone)
    			{
        			if(location.equals(phone.getFxsPort()))
        			{
        				flag=true;
        			}
    			}
        		
    		}
    	}
		return flag;
    }
    
    /**
     * Returns all the Analog Trunk beans 
     * @return
     * @throws RuntimeException
     * @throws CPException
     */
    public List getAllAnalogTrunksBean() throws RuntimeException,CPException
    {
        List trunkList = new ArrayList();
        List tempList = new ArrayList();
        // Analog trunks are the loaded rows whose digital flag is false, so hidden analog-phone
        // ports are left out here as well.
        tempList = getAllVoicePortsFromDB();
        if(tempList != null)
        {
            for(int index = 0; index < tempList.size(); index++)
            {
                TrunksUIBean bean = (TrunksUIBean) tempList.get(index);
                if((null != bean) && (bean.isDigital() == false))
                {
                    trunkList.add(bean);
                }
                    
            }    
        }
        return trunkList;
    }
    
   
    
    /**
     * Returns all the digital trunk beans(including all digital volicePort that is other than PRI)
     * @return
     * @throws RuntimeException
     * @throws CPException
     */
    public List getAllDigitalVoicePortBean() throws RuntimeException,CPException
    {
        List trunkList = new ArrayList();
        List tempList = new ArrayList();
        tempList = getAllVoicePortsFromDB();
        if(tempList != null)
        {
            for(int index = 0; index < tempList.size(); index++)
            {
                TrunksUIBean bean = (TrunksUIBean) tempList.get(index);
                // Keeps digital rows except PRI, meaning BRI ports and ports whose location has a
                // colon; every row has a VoicePortBean, set during loading.
                if((null != bean) && (bean.isDigital() == true )&& (!"PRI".equals(bean.getVoicePortBean().getTrunkType())))
                {
                    trunkList.add(bean);
                }
                    
            }    
        }
        return trunkList;
    }
    
    
    public VoicePortBean assembleVoicePortBean(VoicePort voiceport) throws CPException
    {
        boolean flag=false;
        PhysicalPortConfiguration analogPhysical = new PhysicalPortConfiguration();
        analogPhysical = voiceport.getPhysicalPortConfiguration();  
        VoicePortBean bean = new VoicePortBean();
        GeneralSettingsBean generalBean = new GeneralSettingsBean();
        SignalSettingsBean signalBean = new SignalSettingsBean();
        AudioSettingsBean audioBean = new AudioSettingsBean();
        TimerSettingsBean timerBean = new TimerSettingsBean(); 
        BRISettingsBean briBean = new BRISettingsBean();
        bean.setTrunkType(voiceport.getTrunkType());
        bean.setHardWare(voiceport.getHardwareModel());
        bean.setLocation(voiceport.getLocation());
        String description = null;
        
        description = voiceport.getName();
        // An empty or null port name falls back to the trunk type, so an unnamed FXO port shows as
        // "FXO".
        if(null != description && !"".equals(description))
            bean.setDescription(description);
        else
            bean.setDescription(voiceport.getTrunkType());
         
         //setting oid to bean
         bean.setOid(voiceport.getOID());
         
         // flag marks a DID physical card; a port whose trunk type is FXS gets card type FXS at
         // the next check even with flag set.
         if(analogPhysical instanceof FXSWithDIDPhysicalPortConfig)
         {
                 flag=true;
                 bean.setCardType("FXS-DID"); 
         }
         
         if("FXS".equals(voiceport.getTrunkType()))
         {
             bean.setCardType("FXS"); 
         }
         
         // Only one tab-building branch runs: FXO; plain FXS, or FXS-DID without a DID card;
         // FXS-DID on a DID card, which gets no signal tab; or BRI/PRI, which fill the general tab
         // and BRI dialog.
         if("FXO".equals(voiceport.getTrunkType()))
           {
             bean.setCardType("FXO"); 
               generalBean = VoicePortServiceManager.setFXOGeneralTab(voiceport, generalBean);
               bean.setNumber(generalBean.getDestinationNumber());
               signalBean = VoicePortServiceManager.setFXOSignalTab(voiceport, signalBean);
               audioBean = VoicePortServiceManager.setFXOAudioTab(voiceport, audioBean);
               timerBean = VoicePortServiceManager.setFXOTimerTab(voiceport, timerBean);
            
           }
          else if(("FXS-DID".equals(voiceport.getTrunkType()) && !flag)|| "FXS".equals(voiceport.getTrunkType()))
          {
              generalBean = VoicePortServiceManager.setFXSGeneralTab(voiceport, generalBean);
              signalBean = VoicePortServiceManager.setFXSSignalTab(voiceport,signalBean);
              audioBean = VoicePortServiceManager.setFXSAudioTab(voiceport, audioBean);
              timerBean = VoicePortServiceManager.setFXSTimerTab(voiceport , timerBean);  
           }
          else if("FXS-DID".equals(voiceport.getTrunkType())&&flag)
          {
              generalBean = VoicePortServiceManager.setFXSDIDGeneralTab(voiceport , generalBean);
              audioBean = VoicePortServiceManager.setFXSDIDAudioTab(voiceport,bean);
              timerBean = VoicePortServiceManager.setFXSDIDTimerTab(voiceport,timerBean);
              
          }
          else if("BRI".equals(voiceport.getTrunkType()) || "PRI".equals(voiceport.getTrunkType()))
          {
              generalBean = VoicePortServiceManager.setBRIGeneralTab(voiceport,bean);
              briBean = VoicePortServiceManager.setBRIDialog(voiceport,bean);
             
           }
                
        bean.setGeneralSetting(generalBean);
        // The default signal bean is attached unless the port is FXS-DID on a DID card, the only
        // branch that builds no signal tab.
        if(!"FXS-DID".equals(voiceport.getTrunkType())||!flag) 
        bean.setSignalSetting(signalBean);
        bean.setTimerSetting(timerBean);
        if(!"BRI".equals(voiceport.getTrunkType()) || !"PRI".equals(voiceport.getTrunkType()))
            bean.setAudioSetting(audioBean);
        // Ports other than BRI/PRI still get a BRISettingsBean, left in its default state.
        bean.setBriSettings(briBean);
        
        return bean;

        
    }

    /**
     * Item creation is not supported; always returns null.
     */
    public VoicePortBean createItem(Object itm) throws RuntimeException
    {
    	return null;
        
    }

    /**
     * Returns false when the bean's OID is 0 or the bean is null, null when nothing was edited,
     * the manager's result when isPreview is set, and true after a non-preview update.
     */
    public Object updateItem(TrunksUIBean trunkBean,
                    boolean isPreview) throws Exception
	{
		boolean flag = false;
		boolean cardFlag = false;
		VoicePortBean bean = null;
		try {
			bean = trunkBean.getVoicePortBean();
			if (bean != null) {
				if (bean.getOid() == 0) {
					return false;
				}
				ServiceAccessInterface sInterface = ServiceAccessInterface
						.getInstance();
				VoicePort updatedVoicePort = (VoicePort) sInterface
						.findByIDandType(bean.getOid(), VoicePort.class
								.getCanonicalName());
				PhysicalPortConfiguration physicalPortConfig = updatedVoicePort.getPhysicalPortConfiguration();
				// cardFlag is true for every FXS-DID port: getUpdatedFXSDIDVoicePort needs it to turn
				// the port back into FXS when loopStart or groundStart is chosen.
				if(physicalPortConfig instanceof FXSWithDIDPhysicalPortConfig && (!"loopStart".equals(bean.getSignalSetting().getSignalType()) ||!"groundStart".equals(bean.getSignalSetting().getSignalType()))){
					cardFlag = true;
				}
				// Name and hardware are copied from the stored port, so edits to them don't count
				// in the comparison below.
				bean.setDescription(updatedVoicePort.getName());
				bean.setHardWare(updatedVoicePort.getHardwareModel());
				CPNetworkEntity dev = (CPNetworkEntity) UIUtils.getDevice();
				VoicePortBean oldBean = assembleVoicePortBean(updatedVoicePort);
				// Equal beans mean nothing was edited, so null is returned and the manager is
				// never called.
				boolean isBeanChanged = oldBean.equals(bean);
				if(isBeanChanged)
				{
					return null;
				}
				else if(!isBeanChanged)
				{
					if ("FXO".equals(updatedVoicePort
							.getTrunkType())) {
						if (isPreview)
							return VoicePortServiceManager
									.getUpdatedFXOVoicePort(dev,
											updatedVoicePort, bean, isPreview);
						else
							updatedVoicePort = (VoicePort) VoicePortServiceManager
									.getUpdatedFXOVoicePort(dev,
											updatedVoicePort, bean, isPreview);
					} else if (("FXS-DID".equals(updatedVoicePort
							.getTrunkType()) && !cardFlag)
							|| "FXS".equals(updatedVoicePort
									.getTrunkType())) {
						if (isPreview)
							return VoicePortServiceManager
									.getUpdatedFXSVoicePort(dev,
											updatedVoicePort, bean, cardFlag,
											false, isPreview);
						else
							updatedVoicePort = (VoicePort) VoicePortServiceManager
									.getUpdatedFXSVoicePort(dev,
											updatedVoicePort, bean, cardFlag,
											false, isPreview);
					}
					else if ("FXS-DID".equals(updatedVoicePort
							.getTrunkType())
							&& cardFlag) {
						if (isPreview)
							return VoicePortServiceManager
									.getUpdatedFXSDIDVoicePort(dev,
											updatedVoicePort, bean, cardFlag,
											false, isPreview);
						else
							updatedVoicePort = (VoicePort) VoicePortServiceManager
									.getUpdatedFXSDIDVoicePort(dev,
											updatedVoicePort, bean, cardFlag,
											false, isPreview);
					} else if ("BRI".equals(updatedVoicePort
							.getTrunkType())
							|| "PRI".equals(updatedVoicePort
									.getTrunkType())) {
						if (isPreview)
							return VoicePortServiceManager
									.getUpdatedBRIVoicePort(dev,
											updatedVoicePort, bean, isPreview);
						else
							updatedVoicePort = (VoicePort) VoicePortServiceManager
									.getUpdatedBRIVoicePort(dev,
											updatedVoicePort, bean, isPreview);
					}
				}
				// true is also reached when the trunk type matches none of the branches and
				// nothing was sent.
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is rethrown as is after printing, so callers see the original type.
			throw e;
		}
		return flag;
	}
    
    /**
     * Digital means a location with a colon, or trunk type BRI or PRI; for example 0/0/0:1 is
     * digital, and an FXO port at 0/1/0 is analog.
     */
    private boolean isDigitalVoicePort(VoicePort voiceport )
    {
        if(!voiceport.getLocation().contains(":")&&!"BRI".equals(voiceport.getTrunkType())&&!"PRI".equals(voiceport.getTrunkType()))
            return false;
        return true;
    }

    /**
     * Deletion does nothing and reports false.
     */
    public boolean deleteItem(Object itm) throws RuntimeException
    {
        return false;

    }
   
    public Object getItem(VoicePort voiceport) throws CPException
    {
        TrunksUIBean trunkBean = new TrunksUIBean();
        // A null port yields an empty TrunksUIBean with no VoicePortBean, not null.
        if(voiceport!=null)
        {
        	VoicePortBean bean = assembleVoicePortBean(voiceport);
        	 trunkBean.setVoicePortBean(bean);
                trunkBean.setTrunkType(bean.getTrunkType());
                trunkBean.setDigital(isDigitalVoicePort(voiceport));
                trunkBean.setOid(bean.getOid());
        }
        return trunkBean;
    }
    
    public boolean updateItem(Object newItm, Object oldItm, List changes)
                    throws RuntimeException
    {
        // This overload reports false without applying any change.
        return false;
    }
}
