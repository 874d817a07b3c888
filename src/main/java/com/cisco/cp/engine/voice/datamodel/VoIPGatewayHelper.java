/*
 * Records attribute changes for a VoIPGateway. setAttribute compares an incoming value with the
 * gateway's current one and, when DatamodelHelperUtil.isEquals reports a difference, adds a
 * SimpleChangeset of key, old and new value to the changeset of a BridgeCounterPointObject built
 * around the same gateway. The gateway's setters call it before writing their field, which is what
 * lets the current getter serve as the old value. Both references are kept behind the same
 * FieldHandler-aware accessor pairs used by the gateway's fields.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoIPGatewayHelper extends CounterPointObjectHelper implements FieldHandled {
	private BridgeCounterPointObject bridge;


    private VoIPGateway voIPGateway;
    
	/**
	 * Called reflectively by VoIPGateway.getHelper with the owning gateway. The bridge is created
	 * once here, so every change this helper records goes to that single bridge's changeset.
	 */
	public VoIPGatewayHelper(VoIPGateway voIPGateway)
    {
       this.$javassist_write_voIPGateway(voIPGateway);
       this.$javassist_write_bridge(new BridgeCounterPointObject(voIPGateway));   
    }

	@Override
	public void addToCollection(int attrKey,
			CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey,
			CounterPointObject value) {
	}

	/**
	 * Only the five VoIP attribute keys are handled. Any other key, including the first five
	 * ATTRIBUTE ordinals, falls through every branch and records nothing.
	 */
	@Override
    public void setAttribute(int attrKey, Object value)
    {
        Object newValue = null;
        Object oldValue = null;
        if (VoIPGateway.ATTRIBUTE.CODEC.ordinal() == attrKey)
        {
            newValue = value;
            oldValue = this.$javassist_read_voIPGateway().getCodec();
            // Example: with the codec still at its default "g711ulaw", setCodec("g729") reaches
            // here with key 5 and adds the entry (5, "g711ulaw", "g729"), while setting "g711ulaw"
            // again adds nothing.
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
            {
                SimpleChangeset change = new SimpleChangeset(
                        attrKey, oldValue, newValue);
                
                DatamodelHelperUtil.addToChangeSet(
                        this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (VoIPGateway.ATTRIBUTE.PRIMARYCUCMPREFERENCE.ordinal() == attrKey)
        {
            newValue =  value;
            // The current int is boxed so it compares like for like with the already boxed
            // incoming value, and a preference set to its present value records nothing.
            oldValue = Integer.valueOf(this.$javassist_read_voIPGateway().getPrimaryCUCMPreference());
            if (! DatamodelHelperUtil.isEquals(newValue, oldValue))
            {
                SimpleChangeset change = new SimpleChangeset(
		                attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(
                        this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (VoIPGateway.ATTRIBUTE.PRIMARYCUCMDPTAG.ordinal() == attrKey)
        {
                newValue = value;
                // The three DP tag branches share this pattern and differ only in which getter
                // supplies the old value.
                oldValue = this.$javassist_read_voIPGateway().getPrimaryCucmDPTag();
                if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
                {
                        SimpleChangeset change = new SimpleChangeset(
                                        attrKey, oldValue, newValue);

                       DatamodelHelperUtil.addToChangeSet(
                                       this.$javassist_read_bridge().getChangeset(), change);
                }
        }

        else if (VoIPGateway.ATTRIBUTE.SECONDARYCUCMDPTAG.ordinal() == attrKey)
        {
                newValue = value;
                oldValue = this.$javassist_read_voIPGateway().getSecondaryCucmDPTag();
                if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
                {
                        SimpleChangeset change = new SimpleChangeset(
                                        attrKey, oldValue, newValue);

                       DatamodelHelperUtil.addToChangeSet(
                                       this.$javassist_read_bridge().getChangeset(), change);
                }
        }

        else if (VoIPGateway.ATTRIBUTE.TERTIARYCUCMDPTAG.ordinal() == attrKey)
        {
                newValue = value;
                oldValue = this.$javassist_read_voIPGateway().getTertiaryCucmDPTag();
                if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
                {
                        SimpleChangeset change = new SimpleChangeset(
                                        attrKey, oldValue, newValue);

                       DatamodelHelperUtil.addToChangeSet(
                                       this.$javassist_read_bridge().getChangeset(), change);
                }

        }
     }

	/**
	 * Unset by default, so the accessors below use the plain fields until a handler is attached.
	 */
	private transient FieldHandler fieldHandler;

      public FieldHandler getFieldHandler()
      {
          return fieldHandler;
      }

      public void setFieldHandler(FieldHandler handler)
      {
          fieldHandler = handler;
      }

      /**
       * The same handler-aware read as in VoIPGateway, keyed by the literal field name.
       */
      public VoIPGateway $javassist_read_voIPGateway()
        {
         VoIPGateway voIPGateway = this.voIPGateway;
         if (this.getFieldHandler() == null)
         {
            return voIPGateway;
         }
         else
         {
            return (VoIPGateway) this.getFieldHandler().readObject(this,
                  "voIPGateway", voIPGateway);
         }
        }

      public void $javassist_write_voIPGateway(VoIPGateway voIPGateway)
        {

         if (this.getFieldHandler() == null)
         {
            this.voIPGateway = voIPGateway;
         }
         else
         {
            this.voIPGateway = (VoIPGateway) this.getFieldHandler()
                     .writeObject(this, "voIPGateway", this.voIPGateway,
                           voIPGateway);
         }
        }

      public BridgeCounterPointObject $javassist_read_bridge()
      {
       BridgeCounterPointObject bridge = this.bridge;
       if (this.getFieldHandler() == null)
       {
          return bridge;
       }
       else
       {
          return (BridgeCounterPointObject) this.getFieldHandler().readObject(this,
                "bridge", bridge);
       }
      }

    /**
     * Stores the handler's return value when one is attached, so the bridge in use afterwards is
     * whatever the handler hands back.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge)
    {

       if (this.getFieldHandler() == null)
       {
          this.bridge = bridge;
       }
       else
       {
          this.bridge = (BridgeCounterPointObject) this.getFieldHandler()
                   .writeObject(this, "bridge", this.bridge, bridge);
       }
    }

}
