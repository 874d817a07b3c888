/*
 * Converts phone data-model objects into UI beans for the summary, edit and display views, and
 * copies edited UI bean fields back onto a data-model phone and its night-service association.
 * Each single-phone method fills the bean the caller passes in and returns it. Each collection
 * overload skips null phones, builds a new bean per phone and appends it to the caller's
 * collection. The night-service bell flag comes from matching OIDs against a night service's phone
 * set, either one the caller supplies or the first item loaded through NightServicePhoneService.
 * The class has no fields, so calls share no state.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.util.PhoneModelUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.ExtensionUIUtil;
import com.cisco.cp.gui.voice.view.beans.NightServicePhoneBean;
import com.cisco.cp.gui.voice.view.beans.PhoneDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.PhoneSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This Assembler assembles data into bean presentation consumable
 * by the UI
 */

public class PhoneUIAssembler
{

   /**
    * Fills a summary bean from the phone, takes the bell flag from the supplied night service and
    * returns the same uiBean. User and primary extension are set only when a non-deleted account
    * exists, so otherwise they keep whatever the bean already held.
    */
   public PhoneSummaryUIBean assembleSummaryUIBean(Phone datamodelBean, PhoneSummaryUIBean uiBean, NightServicePhoneBean ns)
   {
         uiBean.setOid(datamodelBean.getOID());
         uiBean.setMacAddress(datamodelBean.getMacAddress());

         String phoneModel = datamodelBean.getPhoneModel();
         // The model is compared ignoring case, so "cipc" also shows as "IP Communicator". Every
         // other value, including null, is copied unchanged.
         if ("CIPC".equalsIgnoreCase(phoneModel)) {
              uiBean.setType("IP Communicator");    
         } else {
              uiBean.setType(phoneModel);
         }
         uiBean.setNightServiceBell(getNightServiceBell(uiBean, ns));
         uiBean.setAfterHoursExempt(datamodelBean.isAfterHoursExempt());

         // A deleted user account is treated as no account
         CPUserAccount userAccount = datamodelBean.getUserAccount();
         
         if(userAccount != null && userAccount.getIsDeleted()) 
            userAccount = null; 
         if(userAccount != null) {
             uiBean.setUser(userAccount.getUserId() != null ? userAccount.getUserId() : "");
         }
         // This is also called when the account is null or was dropped as deleted. A null result
         // leaves the primary extension unset.
         final Extension primaryExtension = ExtensionUIUtil.getPrimaryExtension(userAccount);
         if(primaryExtension != null) {
             // A RegularExtension shows its primary extension number's number, or "" when it has
             // no number object. Any other extension type shows its display name, or "" when that
             // is null.
             if (primaryExtension instanceof RegularExtension)
             {
                 RegularExtension regExt = (RegularExtension)primaryExtension;
                 uiBean.setPrimaryExtension(regExt.getPrimaryExtensionNumber() == null ? "" : regExt.getPrimaryExtensionNumber().getNumber());
             }
             else if (primaryExtension != null)
             {
                   uiBean.setPrimaryExtension(primaryExtension.getDisplayName() != null ? primaryExtension.getDisplayName() : "");
             }
         }
         return uiBean;
   }
   
   /**
    * Returns true when any phone bean in the supplied night service's set has the same oid field
    * as the summary bean. A null service, or a null or empty set, gives false. The set's elements
    * are cast to PhoneUIBean.
    */
   private Boolean getNightServiceBell(PhoneSummaryUIBean uiBean, NightServicePhoneBean ns)
   {
      NightServicePhoneService nsService = new NightServicePhoneService();
       if (ns != null) {
             Set nsPhones = ns.getNightServicePhones();
             if (null != nsPhones && nsPhones.size() > 0) {
                  Iterator it = nsPhones.iterator();
                  PhoneUIBean newUIBean = null;
                  while (it.hasNext()) {
                        newUIBean = (PhoneUIBean) it.next();
                        if (newUIBean.oid == uiBean.oid) {
                             return new Boolean(true);
                        }
                  }
             }
       }
       return false;
   }
   
   /**
    * Same oid match as the overload above, but the night service is loaded here through
    * NightServicePhoneService.getAllItems on every call. Any exception is printed and the result
    * is false.
    */
   private Boolean getNightServiceBell(PhoneUIBean uiBean) {
        NightServicePhoneService nsService = new NightServicePhoneService();
        List nsList = new ArrayList();
        Set nsPhones = null;
        try {
             nsList = nsService.getAllItems(nsList);
             NightServicePhoneBean ns = new NightServicePhoneBean();
             if (nsList != null && nsList.size() > 0) {
                  // Only the first item of the list is consulted. An empty or null list leaves
                  // nsPhones null, so the result is false.
                  ns = (NightServicePhoneBean) nsList.get(0);
                  nsPhones = ns.getNightServicePhones();
             }
             if (nsPhones != null && nsPhones.size() > 0) {
                 Iterator it = nsPhones.iterator();
                 PhoneUIBean newUIBean = null;

                 while (it.hasNext()) {
                     newUIBean = (PhoneUIBean) it.next();
                     if (newUIBean.oid == uiBean.oid) {
                         return new Boolean(true);
                     }

                 }
            }
            return false;

        } catch (Exception e) {
             e.printStackTrace();
             return false;
        }

  }
   
   
   public Collection assembleSummaryUIBean(Collection datamodelBeans, Collection uiBeans, NightServicePhoneBean ns)
   {
         if(datamodelBeans != null)
         {
             Iterator iter = datamodelBeans.iterator();
             Phone phone = null;
             while( iter.hasNext() )
             {
                phone = (Phone) iter.next();               
                if(phone != null)
                {  
                      // Every phone gets a new PhoneSummaryUIBean and all share the same ns.
                      // uiBeans must be non-null once a non-null phone is found. A null
                      // datamodelBeans returns uiBeans untouched.
                      uiBeans.add(this.assembleSummaryUIBean(phone,new PhoneSummaryUIBean(),ns));
                }
             }
         }
         return uiBeans;
   }

   /**
    * Assemble the datamodel object to a bean that is consumable by the UI
    * @param datamodelBean : PhoneBean
    * @return PhoneUIBean
    */
   public PhoneUIBean assembleUIBean(Phone datamodelBean, PhoneUIBean uiBean)
   {
         uiBean.setOid(datamodelBean.getOID());
         // getTag() must not be null here, or toString() throws.
         uiBean.setPhoneTag(datamodelBean.getTag().toString());
         uiBean.setMacAddress(datamodelBean.getMacAddress());
         // A null, empty or "unknown" (any case) model shows as "Other". assembleDatamodelBean
         // turns "Other" back into an empty model, so the round trip keeps the model empty.
         if(datamodelBean.getPhoneModel() != null && !datamodelBean.getPhoneModel().equalsIgnoreCase("unknown") && 
         	!datamodelBean.getPhoneModel().isEmpty())
         	uiBean.setType(datamodelBean.getPhoneModel());
         else
         	uiBean.setType("Other");
        if (datamodelBean instanceof AnalogPhone) {
            uiBean.setFxsPort(((AnalogPhone)datamodelBean).getFxsPort());
        } 
         // Unlike the summary bean, the user comes from the phone's user name and is not filtered
         // by the account's deleted flag.
         uiBean.setUser(datamodelBean.getUserName() != null ? datamodelBean.getUserName() : "");
         
         
        final CPUserAccount userAccount = datamodelBean.getUserAccount();
        final Extension primaryExtension = ExtensionUIUtil.getPrimaryExtension(userAccount);
        if(primaryExtension != null) {
              uiBean.setPrimaryExtension(primaryExtension.getDisplayName() != null ? primaryExtension.getDisplayName() : "");
        }
        // This runs a service lookup per phone, so the collection overload below repeats it once
        // for each phone.
        uiBean.setNightServiceBell(getNightServiceBell(uiBean));
        uiBean.setAfterHoursExempt(datamodelBean.isAfterHoursExempt());  
        
        //MTP as Codec pass-thru (g71*) setting is differentiate here for old remote worker case
        if(datamodelBean.isMtp()&& (!datamodelBean.isMulticastMOH())) 
        {
              // For example, mtp true with multicast MOH false marks the phone as an old remote
              // worker. The codec type is copied the same way in both branches.
              uiBean.setOldRemoteWorker(true);
              uiBean.setCodecType(datamodelBean.getCodecType());
              		
        }
        else
        {
              uiBean.setOldRemoteWorker(false);
              uiBean.setCodecType(datamodelBean.getCodecType());
  
        }
        
         //For Video Phone and Video Codec
         uiBean.setCmeVersion(getCMEVersion(UIUtils.getDevice()));
         uiBean.setVideo(datamodelBean.isVideo());  
      //For Auto Line
        uiBean.setAutoLine(datamodelBean.getAutoLine());
        // Supported model lists depend on the current device, not on this phone.
        uiBean.setSupportedSCCPPhoneTypes(PhoneModelUtil.getSupportedSCCPPhoneModels(UIUtils.getDevice()));
    	uiBean.setSupportedSIPPhoneTypes(PhoneModelUtil.getSupportedSIPPhoneModels(UIUtils.getDevice()));
    	uiBean.setPhoneType(datamodelBean.getType());
         return uiBean;
   }
   
   /**
    * Assemble a collection of datamodel objects under the hood to a bean
    * that is consumable by the UI
    * @param datamodelBeans Collection containing data model beans
    * @param uiBeans Collection that will contain the assembled UI beans
    * @return Collection containing the assembled UI beans
    */
   public Collection assembleUIBean(Collection datamodelBeans, Collection uiBeans)
   {
         if(datamodelBeans != null)
         {
             Iterator iter = datamodelBeans.iterator();
             Phone phone = null;
             while( iter.hasNext() )
             {
                phone = (Phone) iter.next();
                
                if(phone != null)
                {
                   // Null phones are skipped, and every other phone gets its own new PhoneUIBean.
                   uiBeans.add( this.assembleUIBean(phone,new PhoneUIBean()) );
                }
             }
         }   
         return uiBeans;
   }

  /**
   * The properties of a PhoneBean to PhoneUIBean are assigned to the
   * PhoneDataModelBean
   * @param uiBean : PhoneUIBean
   * @return PhoneBean
   */
  public Phone assembleDatamodelBean(PhoneUIBean uiBean, Phone datamodelBean)
  {
        // With no existing phone, a non-blank FXS port creates an AnalogPhone and anything else
        // creates a plain Phone. The port decides the subclass only at creation.
        if (null == datamodelBean) {
            if (uiBean.getFxsPort() != null && uiBean.getFxsPort().trim().length() > 0) {
                datamodelBean = new AnalogPhone();
            } else {
                datamodelBean = new Phone();
            }
        }


        // A blank MAC or type leaves the existing value in place. The MAC is stored upper-cased.
        if( uiBean.getMacAddress() != null && uiBean.getMacAddress().trim().length() > 0 )
        {
           datamodelBean.setMacAddress(uiBean.getMacAddress().toUpperCase());
        }

        if( uiBean.getType() != null && uiBean.getType().trim().length() > 0 )
        {
            if(uiBean.getType().trim().equalsIgnoreCase("Other"))
           			datamodelBean.setPhoneModel("");
           	else
           			datamodelBean.setPhoneModel(uiBean.getType());
        }

        // The port is applied only to an AnalogPhone. For an existing plain Phone it is ignored.
        if (uiBean.getFxsPort() != null && uiBean.getFxsPort().trim().length() > 0) {
            if (datamodelBean instanceof AnalogPhone) {
                ((AnalogPhone)datamodelBean).setFxsPort(uiBean.getFxsPort());
            }
        }

        // Copied unconditionally, so a null phone type from the bean overwrites the stored one.
        datamodelBean.setType(uiBean.getPhoneType());

        if(uiBean.isOldRemoteWorker())
        {	
              //MTP as Codec passthru (g71*) setting handling for oldremoteworker case

              int codecType = uiBean.getCodecType();       
              // Any non-negative codec is stored. A negative one resets to codec 0 with mtp off
              // and multicast MOH on, so reading the phone back gives oldRemoteWorker false.
              if(codecType >= 0)
              {
                   datamodelBean.setCodecType(codecType);
                   // ATA and Analog types are matched by exact, case-sensitive text and get DSP
                   // farm assist turned off.
                   if("ATA".equals(uiBean.getType()) || "Analog".equals(uiBean.getType())){
                	   datamodelBean.setDspFarmAssist(false);
                   }
              }
              else
              {
                   // To handle case if user deselects old remote worker check box(Without going through Modified)
                   // In this case set "passthru" as codecType 
                   datamodelBean.setCodecType(0);
                   datamodelBean.setMtp(false);
                   datamodelBean.setMulticastMOH(true);  
              }
        }
        else 
        {
     
        	
              // Phone has codec pass-through, if a codec is chosen
              if(uiBean.getCodecType() != -1)
              {
                   // Any codec other than -1 (including -2) sets mtp on and multicast MOH off.
                   // assembleUIBean then reads this phone back with oldRemoteWorker true.
                   datamodelBean.setMulticastMOH(false);
                   datamodelBean.setMtp(true);
                   datamodelBean.setCodecType(uiBean.getCodecType());
                   if("ATA".equals(uiBean.getType()) || "Analog".equals(uiBean.getType())){
                	   datamodelBean.setDspFarmAssist(false);
                   }
              }
        }


         //afterhours exempt
     datamodelBean.setAfterHoursExempt(uiBean.getAfterHoursExempt());
         //Video Phone 
         datamodelBean.setVideo(uiBean.getVideo());
         //Auto Line
         datamodelBean.setAutoLine(uiBean.getAutoLine());
         // Reset and restart are cleared on every assembly, whatever their prior values.
         datamodelBean.setReset(false);
        /// Set to Restart False
         datamodelBean.setRestart(false);
        return datamodelBean;
  }

  /**
   * With the bell on, the phone is added unless contains() already finds it. A null set skips the
   * add. With the bell off, the matching phone is removed from the set.
   */
  public NightService assembleNightService(PhoneUIBean uiBean, Phone phoneDatamodel, NightService ns) {
       if (uiBean.getNightServiceBell()) {
            if (ns.getNightServicePhones() != null && !ns.getNightServicePhones().contains(phoneDatamodel)){
                 ns.associateNightServicePhones(phoneDatamodel);
            }
       }
       else {
            if (ns.getNightServicePhones() != null) {
                 Iterator iter = ns.getNightServicePhones().iterator();
                 Phone ph1 = null;
               while (iter.hasNext()) {
                   Phone p = (Phone) iter.next();
                   // Removal matches on OID int value rather than on equals. ph1 stays null when
                   // nothing matches and is still passed to dissociateNightServicePhones.
                   if (p.getOID().intValue() == phoneDatamodel.getOID().intValue()) {
                        ph1 = p;
                        break;
                   }
               }
               ns.dissociateNightServicePhones(ph1);
            }
       }
       return ns;
   }

   /**
    * Membership is decided by OID int value, not by the set's own lookup. A null or empty set
    * gives false.
    */
   public boolean containsPhone(Set nsPhones, Phone phoneDatamodel) {
       if (null != nsPhones && nsPhones.size() > 0) {
           Iterator iter = nsPhones.iterator();
           while (iter.hasNext()) {
                Phone p = (Phone) iter.next();
                if (p.getOID().intValue() == phoneDatamodel.getOID().intValue()) {
                    return true;
               }
           }
       }
       return false;
   }
   
   public PhoneDisplayUIBean assembleDisplayUIBean(Phone datamodelBean, PhoneDisplayUIBean uiBean) {
		uiBean.setOid(datamodelBean.getOID());

		// For example, MAC "AA" with model "M" gives "AA(M)". An AnalogPhone on port "P" then
		// becomes "AA(M)(P)". A null model is rendered as the text "null" by string concatenation.
		uiBean.setDisplayName(datamodelBean.getMacAddress() + "(" + datamodelBean.getPhoneModel() + ")");

		if (datamodelBean instanceof AnalogPhone) {
			uiBean.setDisplayName(uiBean.getDisplayName() + "(" + ((AnalogPhone)datamodelBean).getFxsPort() + ")");
		}
		// Only a real model is passed to PhoneModelUtil. A null, empty or "unknown" model gets a
		// single line.
		if( null != datamodelBean.getPhoneModel() && !datamodelBean.getPhoneModel().equalsIgnoreCase("unknown") && 
	            	!datamodelBean.getPhoneModel().isEmpty())
			uiBean.setNumberOfLines(PhoneModelUtil.getNumberOfLines(datamodelBean));
	  else 
	  		uiBean.setNumberOfLines(1);
	  uiBean.setPhoneModel(datamodelBean.getPhoneModel());
		return uiBean;
	}
   
	public Collection assembleDisplayUIBean(Collection datamodelBeans, Collection uiBeans) {
		if (datamodelBeans != null) {
			final Iterator iter = datamodelBeans.iterator();
			Phone phone = null;
			while (iter.hasNext()) {
				phone = (Phone) iter.next();
				if (phone != null) {
					// Null phones are skipped, and every other phone gets a new
					// PhoneDisplayUIBean.
					uiBeans.add(this.assembleDisplayUIBean(phone, new PhoneDisplayUIBean()));
				}
			}
		}
		return uiBeans;
	}
   
   /*Getting CME Version*/           
  private String getCMEVersion(CPNetworkEntity device)
	{
	 	  	// The attribute value is cast to String, so a value of another type would throw
	 	  	// ClassCastException.
	 	  	String cmeVersion=(String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
	        return cmeVersion;
	} 
  
  /**
   * Public pass-through to PhoneModelUtil, with no check for an unknown or empty model like the
   * one in assembleDisplayUIBean.
   */
  public int getNumberOfLines(Phone phone){
	  	return PhoneModelUtil.getNumberOfLines(phone);
  }
}
