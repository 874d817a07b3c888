/*
 * Holds the VoIP settings of a gateway, namely a codec, a primary CUCM preference and three DP
 * tags, on top of the inherited Gateway state. Every field is read and written through a
 * $javassist_read_/$javassist_write_ pair. That pair uses the plain field when no FieldHandler is
 * attached and otherwise passes the access to the handler. Public setters first hand the new value
 * to a lazily built helper, keyed by an ATTRIBUTE ordinal, so a change can be recorded against the
 * still-unchanged field, and only then write the field. equals and hashCode cover the five fields
 * and, through super.hashCode, the inherited state.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoIPGateway extends Gateway implements FieldHandled
{
	/**
	 * Names passed to the FieldHandler as the field key by the matching accessor pairs below.
	 */
	public static final String CODEC = "codec";
	public static final String PRIMARYCUCMPREFERENCE = "primaryCUCMPreference";
    public static final String PRIMARYCUCMDPTAG = "primaryCucmDPTag";
	
    public static final String SECONDARYCUCMDPTAG = "secondaryCucmDPTag";
    public static final String TERTIARYCUCMDPTAG = "tertiaryCucmDPTag";
	
	
   /**
    * These backing fields are touched directly only inside their $javassist_ accessors, so an
    * attached FieldHandler sees every other read and write.
    */
   private String codec;
   private int    primaryCUCMPreference;
   private Integer primaryCucmDPTag;
    private Integer secondaryCucmDPTag;
    private Integer tertiaryCucmDPTag;

   
   
   /**
    * Defaults go through the write accessors rather than the public setters, so construction
    * records no change entries. The codec starts as "g711ulaw" and each DP tag as -1, while
    * primaryCUCMPreference keeps the int default 0.
    */
   public VoIPGateway()
     {
        this.$javassist_write_codec(new String("g711ulaw")); 
        this.$javassist_write_primaryCucmDPTag(new Integer(-1));
        this.$javassist_write_secondaryCucmDPTag(new Integer(-1));
        this.$javassist_write_tertiaryCucmDPTag(new Integer(-1));
     }
  
    /**
     * Same defaults as the no-argument constructor, with the address and protocol type passed to
     * Gateway and primaryCUCMPreference stored last, again without going through the helper.
     */
    public VoIPGateway(String primaryCUCMIPAddress, int protocolType, int primaryCUCMPreference)
     {
       super(primaryCUCMIPAddress, protocolType);
       this.$javassist_write_codec(new String("g711ulaw")); 
       this.$javassist_write_primaryCucmDPTag(new Integer(-1));
       this.$javassist_write_secondaryCucmDPTag(new Integer(-1));
       this.$javassist_write_tertiaryCucmDPTag(new Integer(-1));
       this.$javassist_write_primaryCUCMPreference(primaryCUCMPreference);
     }

    /**
     * Each constant's ordinal is the attribute key that setters hand to the helper and that ends
     * up in recorded change entries, so inserting or reordering constants changes the keys. For
     * example, CODEC is ordinal 5 and TERTIARYCUCMDPTAG is 9.
     */
    public enum ATTRIBUTE implements FieldHandled 
    {
       PRIMARYCUCMIPADDRESS,
       SECONDARYCUCMIPADDRESS,
       TERTIARYCUCMIPADDRESS,
       PROTOCOLTYPE,
       ROUTERMODE,
       CODEC,
       PRIMARYCUCMPREFERENCE,
        PRIMARYCUCMDPTAG,
        SECONDARYCUCMDPTAG,
        TERTIARYCUCMDPTAG;
      	
        /**
         * Enum constants are single shared instances, so a handler set on a constant is seen by
         * every user of that constant.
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
     }
    public String getCodec()
    {
        return this.$javassist_read_codec();
    }
    
    /**
     * Order matters: setAttribute compares the new value with getCodec(), which still returns the
     * old value at this point. Writing first would make old and new equal, and no change would be
     * recorded.
     */
    public void setCodec(String codec)
    {
        this.getHelper().setAttribute(
                VoIPGateway.ATTRIBUTE.CODEC.ordinal(),
                codec);
        $javassist_write_codec(codec);
    }


    public int getPrimaryCUCMPreference()
    {
        return this.$javassist_read_primaryCUCMPreference();
    }
    
    /**
     * The int is autoboxed to an Integer for setAttribute, which boxes the current value the same
     * way before comparing.
     */
    public void setPrimaryCUCMPreference(int primaryCUCMPreference)
    {
        this.getHelper().setAttribute(
                VoIPGateway.ATTRIBUTE.PRIMARYCUCMPREFERENCE.ordinal(),
                primaryCUCMPreference);
        $javassist_write_primaryCUCMPreference(primaryCUCMPreference);
    }



    public Integer getPrimaryCucmDPTag()
    {
         return this.$javassist_read_primaryCucmDPTag();
     }

    /**
     * The three DP tag setters use the same record-then-write order, and a null tag is accepted
     * and passed on to both the helper and the write accessor.
     */
    public void setPrimaryCucmDPTag(Integer  primaryCucmDPTag)
     {
        this.getHelper().setAttribute(
                VoIPGateway.ATTRIBUTE.PRIMARYCUCMDPTAG.ordinal(),
                primaryCucmDPTag);
        $javassist_write_primaryCucmDPTag(primaryCucmDPTag);
     }
   
    public Integer getSecondaryCucmDPTag()
    {
         return this.$javassist_read_secondaryCucmDPTag();
     }

    public void setSecondaryCucmDPTag(Integer  secondaryCucmDPTag)
     {
        this.getHelper().setAttribute(
                VoIPGateway.ATTRIBUTE.SECONDARYCUCMDPTAG.ordinal(),
                secondaryCucmDPTag);
        $javassist_write_secondaryCucmDPTag(secondaryCucmDPTag);
     }

    public Integer getTertiaryCucmDPTag()
    {
         return this.$javassist_read_tertiaryCucmDPTag();
     }

    public void setTertiaryCucmDPTag(Integer  tertiaryCucmDPTag)
     {
        this.getHelper().setAttribute(
                VoIPGateway.ATTRIBUTE.TERTIARYCUCMDPTAG.ordinal(),
                tertiaryCucmDPTag);
        $javassist_write_tertiaryCucmDPTag(tertiaryCucmDPTag);
     }

	
    
    /**
     * Both objects must be of exactly the same class, and the five local fields are compared
     * null-safely. The final hashCode comparison also makes equality depend on the superclass
     * state folded in by super.hashCode, so gateways with identical VoIP fields but different
     * inherited hashes are unequal.
     */
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final VoIPGateway rhs = (VoIPGateway) obj;
        if (this.$javassist_read_codec() == null)
        {
            if (rhs.$javassist_read_codec() != null)
                return false;
        }
        else if (!this.$javassist_read_codec().equals(rhs.$javassist_read_codec()))
            return false;
        if (this.$javassist_read_primaryCUCMPreference() != rhs.$javassist_read_primaryCUCMPreference())
            return false;

        if (this.$javassist_read_primaryCucmDPTag() == null)
        {
            if (rhs.$javassist_read_primaryCucmDPTag() != null)
                return false;
        }
        else if (!this.$javassist_read_primaryCucmDPTag().equals(rhs.$javassist_read_primaryCucmDPTag()))
            return false;

        if (this.$javassist_read_secondaryCucmDPTag() == null)
        {
            if (rhs.$javassist_read_secondaryCucmDPTag() != null)
                return false;
        }
        else if (!this.$javassist_read_secondaryCucmDPTag().equals(rhs.$javassist_read_secondaryCucmDPTag()))
            return false;

        if (this.$javassist_read_tertiaryCucmDPTag() == null)
        {
            if (rhs.$javassist_read_tertiaryCucmDPTag() != null)
                return false;
        }
        else if (!this.$javassist_read_tertiaryCucmDPTag().equals(rhs.$javassist_read_tertiaryCucmDPTag()))
            return false;

        return this.hashCode() == obj.hashCode();
     }


    /**
     * A 31-multiplier fold seeded with super.hashCode(), where null fields add 0. For example,
     * with seed 1, codec null and preference 2, the first two steps give 31*1+0 = 31 and then
     * 31*31+2 = 963.
     */
    public int hashCode() 
    {
       int PRIME = 31;
             int result = super.hashCode();
       result = PRIME * result    + ((this.$javassist_read_codec() == null) ? 0 : this.$javassist_read_codec().hashCode());
       result = PRIME * result    + this.$javassist_read_primaryCUCMPreference();
       result = PRIME * result    + ((this.$javassist_read_primaryCucmDPTag() == null) ? 0 : this.$javassist_read_primaryCucmDPTag().hashCode());
       result = PRIME * result    + ((this.$javassist_read_secondaryCucmDPTag() == null) ? 0 : this.$javassist_read_secondaryCucmDPTag().hashCode());
       result = PRIME * result    + ((this.$javassist_read_tertiaryCucmDPTag() == null) ? 0 : this.$javassist_read_tertiaryCucmDPTag().hashCode());
       
       return result;
    }
    
    protected void clearAllChangeset()
   {
       BridgeCounterPointObject bridge = null;
       //Clear all the changeset if any
       super.clearAllChangeset();
    }
   
    // The helper is created lazily through reflection on first use
    private CounterPointObjectHelper getHelper() 
    {
       // The helper is created at most once per instance and cached in the transient
       // VoIPGatewayHelper field. The class is looked up by name and must offer a public
       // constructor taking a VoIPGateway, because getConstructor finds only public ones.
       if(this.$javassist_read_VoIPGatewayHelper() == null)
       {
          String helperName =  "com.cisco.cp.engine.voice.datamodel.VoIPGatewayHelper";
          Object obj = null;
          try
          {
            // Every listed reflective exception is caught, some silently and some with a stack
            // trace, leaving obj null so the instanceof check below turns any such failure into
            // the RuntimeException.
            obj = Class.forName(helperName).getConstructor(VoIPGateway.class).newInstance(this);
          }
          catch(InstantiationException e)
          {
     
          }
          catch(IllegalAccessException e)
          {
          
          }
          catch(ClassNotFoundException e)
          {
          
          }
          catch(IllegalArgumentException e)
          {
              e.printStackTrace();
          }
          catch(SecurityException e)
          {
              e.printStackTrace();
          }
          catch(InvocationTargetException e)
          {
              e.printStackTrace();
          }
          catch(NoSuchMethodException e)
          {
              e.printStackTrace();
          }
        // An instance of the wrong type is rejected here too and reported with the same
        // could-not-find message.
        if(obj instanceof CounterPointObjectHelper)
        {
          this.$javassist_write_VoIPGatewayHelper((CounterPointObjectHelper) obj);
        }
        else
          throw new RuntimeException("Could not find class " + helperName);      
       }
      return this.$javassist_read_VoIPGatewayHelper();
    }
  
  /**
   * Starts null, so until a handler is set every accessor reads and writes the plain fields
   * directly.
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
   * Each read accessor copies the field first. With a handler attached, it returns the handler's
   * result given that current value, so the handler decides what callers see.
   */
  public String $javassist_read_codec()
  {
   String codec = this.codec;
   if(this.getFieldHandler()==null){
       return codec;
   }
   else{
       return (String) this.getFieldHandler().readObject(this,""+CODEC,codec);
   }
  }
  /**
   * With a handler attached, each write accessor stores the handler's return value, given the old
   * and new values, rather than the argument itself.
   */
  public void $javassist_write_codec(String codec)
  {

   if(this.getFieldHandler()==null){
       this.codec=codec;
   }
   else{
       this.codec=(String) this.getFieldHandler().writeObject(this,""+CODEC,this.codec,codec);
   }
  }  
  
  /**
   * The int field goes through readInt/writeInt, so unlike the object fields it needs no cast.
   */
  public int $javassist_read_primaryCUCMPreference()
  {
   int primaryCUCMPreference = this.primaryCUCMPreference;
   if(this.getFieldHandler()==null){
       return primaryCUCMPreference;
   }
   else{
       return this.getFieldHandler().readInt(this,""+PRIMARYCUCMPREFERENCE,primaryCUCMPreference);
   }
  }
  public void $javassist_write_primaryCUCMPreference(int primaryCUCMPreference)
  {

   if(this.getFieldHandler()==null){
       this.primaryCUCMPreference=primaryCUCMPreference;
   }
   else{
       this.primaryCUCMPreference=this.getFieldHandler().writeInt(this,""+PRIMARYCUCMPREFERENCE,this.primaryCUCMPreference,primaryCUCMPreference);
   }
  }  
  
       public Integer $javassist_read_primaryCucmDPTag()
    {
        Integer primaryCucmDPTag = this.primaryCucmDPTag;
        if (this.getFieldHandler() == null)
        {
            return primaryCucmDPTag;
        }
        else
        {
            return (Integer) this.getFieldHandler().readObject(this, "" + PRIMARYCUCMDPTAG, primaryCucmDPTag);
        }
     }

    public void $javassist_write_primaryCucmDPTag( Integer primaryCucmDPTag)
     {

        if (this.getFieldHandler() == null)
        {
            this.primaryCucmDPTag = primaryCucmDPTag;
        }
        else
        {
            this.primaryCucmDPTag = (Integer) this.getFieldHandler().writeObject(this, "" + PRIMARYCUCMDPTAG, this.primaryCucmDPTag, primaryCucmDPTag);
        }
     } 

       public Integer $javassist_read_secondaryCucmDPTag()
    {
        Integer secondaryCucmDPTag = this.secondaryCucmDPTag;
        if (this.getFieldHandler() == null)
        {
            return secondaryCucmDPTag;
        }
        else
        {
            return (Integer) this.getFieldHandler().readObject(this, "" + SECONDARYCUCMDPTAG, secondaryCucmDPTag);
        }
     }

    public void $javassist_write_secondaryCucmDPTag( Integer secondaryCucmDPTag)
     {

        if (this.getFieldHandler() == null)
        {
            this.secondaryCucmDPTag = secondaryCucmDPTag;
        }
        else
        {
            this.secondaryCucmDPTag = (Integer) this.getFieldHandler().writeObject(this, "" + SECONDARYCUCMDPTAG, this.secondaryCucmDPTag, secondaryCucmDPTag);
        }
     } 

       public Integer $javassist_read_tertiaryCucmDPTag()
    {
        Integer tertiaryCucmDPTag = this.tertiaryCucmDPTag;
        if (this.getFieldHandler() == null)
        {
            return tertiaryCucmDPTag;
        }
        else
        {
            return (Integer) this.getFieldHandler().readObject(this, "" + TERTIARYCUCMDPTAG, tertiaryCucmDPTag);
        }
     }

    public void $javassist_write_tertiaryCucmDPTag( Integer tertiaryCucmDPTag)
     {

        if (this.getFieldHandler() == null)
        {
            this.tertiaryCucmDPTag = tertiaryCucmDPTag;
        }
        else
        {
            this.tertiaryCucmDPTag = (Integer) this.getFieldHandler().writeObject(this, "" + TERTIARYCUCMDPTAG, this.tertiaryCucmDPTag, tertiaryCucmDPTag);
        }
     } 
  
  
/**
 * Transient cache for getHelper, whose handler key is the literal field name rather than a
 * constant.
 */
private transient CounterPointObjectHelper VoIPGatewayHelper;
  public CounterPointObjectHelper $javassist_read_VoIPGatewayHelper()
  {
   CounterPointObjectHelper VoIPGatewayHelper = this.VoIPGatewayHelper;
   if(this.getFieldHandler()==null){
       return VoIPGatewayHelper;
   }
   else{
       return (CounterPointObjectHelper) this.getFieldHandler().readObject(this,"VoIPGatewayHelper",VoIPGatewayHelper);
   }
  }
  public void $javassist_write_VoIPGatewayHelper(CounterPointObjectHelper VoIPGatewayHelper)
  {

   if(this.getFieldHandler()==null){
       this.VoIPGatewayHelper=VoIPGatewayHelper;
   }
   else{
       this.VoIPGatewayHelper=(CounterPointObjectHelper) this.getFieldHandler().writeObject(this,"VoIPGatewayHelper",this.VoIPGatewayHelper,VoIPGatewayHelper);
   }
  }  
  
   
}
