/*
 * Holds the call-park settings edited on a form as plain mutable properties, mostly strings, so
 * timeouts, limits and slot counts are kept exactly as given. The no-argument constructor fills
 * timeOut and limit from a newly built CallParking engine object. The five-argument constructor
 * takes its values from the caller and leaves every other field at its initializer. Extension
 * choices are held as RegularExtensionSummaryBean references, and extensions is a raw List.
 * Getters and setters only read and write fields, with no parsing or checking, so properties can
 * be set in any order.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class CallParkingBean extends CPUIBean implements Serializable {
         /**
          * timeOut and limit are kept as strings. The no-argument constructor replaces these nulls
          * with the CallParking defaults; the five-argument constructor replaces them with the
          * caller's values, which may themselves be null.
          */
         String timeOut = null;
         String limit = null;
         boolean notifyParker = false;
         RegularExtensionSummaryBean notifyExtension = null;
         String parkSlotNumber = null;
         String callparkname = null;
         /**
          * recall and alternate start true and retry starts false, and neither constructor touches
          * them, so these values hold until a setter changes them.
          */
         boolean recall = true;
         RegularExtensionSummaryBean transferToExtension = null;
         RegularExtensionSummaryBean alternateExtension = null;
         String retryTimeOut = null;
         String retryLimit = null;
         String noOfSlots = null;
         String fromRange = null;
         String callparktype = null;
         /**
          * Raw List, so its elements are untyped and readers must cast whatever the caller stored.
          */
         List extensions = null;
         boolean retry = false;
         boolean alternate = true;



         public CallParkingBean() {
             // Reads the defaults by building a throwaway CallParking and turning its timeout and
             // limit into text with toString, so if getTimeOut returned 30 the bean would hold
             // "30". A null from either getter would throw here, because toString is called on it
             // directly.
             CallParking cpark = new CallParking();
             this.setTimeOut(cpark.getTimeOut().toString());
             this.setLimit(cpark.getLimit().toString());
         }

         /**
          * The fifth argument, callparkExtension, goes into parkSlotNumber. Unlike the no-argument
          * constructor, this path takes no defaults from CallParking, so timeOut and limit are
          * exactly what the caller passes.
          */
         public CallParkingBean(String timeOut,
                                String limit,
                                boolean notifyParker,
                                RegularExtensionSummaryBean notifyExtension,
                                String callparkExtension) {

             this.timeOut = timeOut;
             this.limit = limit;
             this.notifyParker = notifyParker;
             this.notifyExtension = notifyExtension;
             this.parkSlotNumber = callparkExtension;

         }


         public boolean isAlternate() {
                 return alternate;
             }

             public void setAlternate(boolean alternate) {
                 this.alternate = alternate;
             }

             public boolean isRetry() {
                 return retry;
             }

             public void setRetry(boolean retry) {
                 this.retry = retry;
             }

             public List getExtensions() {
                 return extensions;
             }

             public void setExtensions(List extensions) {
                 this.extensions = extensions;
             }

             public String getCallparktype() {
                 return callparktype;
             }

             public void setCallparktype(String callparktype) {
                 this.callparktype = callparktype;
             }

             public String getNoOfSlots() {
                 return noOfSlots;
             }

             public void setNoOfSlots(String noOfSlots) {
                 this.noOfSlots = noOfSlots;
             }
         public RegularExtensionSummaryBean getAlternateExtension() {
             return alternateExtension;
         }

         public void setAlternateExtension(RegularExtensionSummaryBean alternateExtension) {
             this.alternateExtension = alternateExtension;
         }

         public String getCallparkname() {
             return callparkname;
         }

         public void setCallparkname(String callparkname) {
             this.callparkname = callparkname;
         }

         public String getFromRange() {
             return fromRange;
         }

         public void setFromRange(String fromRange) {
             this.fromRange = fromRange;
         }

         public boolean isRecall() {
             return recall;
         }

         public void setRecall(boolean recall) {
             this.recall = recall;
         }

         public String getRetryLimit() {
             return retryLimit;
         }

         public void setRetryLimit(String retryLimit) {
             this.retryLimit = retryLimit;
         }

         public String getRetryTimeOut() {
             return retryTimeOut;
         }

         public void setRetryTimeOut(String retryTimeOut) {
             this.retryTimeOut = retryTimeOut;
         }


         public RegularExtensionSummaryBean getTransferToExtension() {
             return transferToExtension;
         }

         public void setTransferToExtension(RegularExtensionSummaryBean transferToExtension) {
             this.transferToExtension = transferToExtension;
         }

         public String getParkSlotNumber() {
             return parkSlotNumber;
         }

         /**
          * The parameter is named callparkExtension, but it sets parkSlotNumber, the same field
          * the five-argument constructor fills from its last argument.
          */
         public void setParkSlotNumber(String callparkExtension) {
             this.parkSlotNumber = callparkExtension;
         }

         public String getLimit() {
             return limit;
         }

         public void setLimit(String limit) {
             this.limit = limit;
         }

         public RegularExtensionSummaryBean getNotifyExtension() {
             return notifyExtension;
         }

         public void setNotifyExtension(RegularExtensionSummaryBean notifyExtension) {
             this.notifyExtension = notifyExtension;
         }

         public boolean isNotifyParker() {
             return notifyParker;
         }

         public void setNotifyParker(boolean notifyParker) {
             this.notifyParker = notifyParker;
         }

         public String getTimeOut() {
             return timeOut;
         }

         public void setTimeOut(String timeOut) {
             this.timeOut = timeOut;
         }

}
