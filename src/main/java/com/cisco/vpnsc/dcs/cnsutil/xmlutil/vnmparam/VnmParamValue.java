/*
 * Wraps one typed parameter value: a type code and type name chosen by the constructor, the value
 * object, and an optional specific type module and name. Each constructor overload fixes the code
 * and name pair for its argument class. The typed getters check the code before casting and throw
 * a conversion error on a mismatch. The same code drives text printing, XML output and visitor
 * dispatch, each handing compound values to their own classes.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * The type name and type code move together: every constructor sets both from the same pair.
 */
public class VnmParamValue extends VnmPrintable implements Cloneable,Serializable
{
    /**
     * Codes stored in typeCode; getString, getInt, the typed getters, invokeOnVisitor,
     * toStringBuffer and toXmlBuffer all branch on these values, so a new code needs handling in
     * each.
     */
    public static final byte INTEGER = 0;
    public static final byte FLOAT = 1;
    public static final byte STRING = 2;
    public static final byte ENUM = 3;
    public static final byte STR_ENUM = 4;
    public static final byte SEQ = 5;
    public static final byte SEQ_OF = 6;
	public static final byte ANY = 7;
	public static final byte SET = 8;
	public static final byte SET_OF = 9;
	public static final byte CHOICE = 10;
	
    /**
     * Type names reuse the XML element names, except S_ANY, which is a literal, so a printed type
     * label matches the element written for that type; for example, S_INTEGER is "int".
     */
    public static final String S_INTEGER = VnmParamXmlDef.INT;
    public static final String S_FLOAT = VnmParamXmlDef.FLOAT;
    public static final String S_STRING = VnmParamXmlDef.STRING;
    public static final String S_ENUM = VnmParamXmlDef.ENUM;
    public static final String S_STR_ENUM = VnmParamXmlDef.STR_ENUM;
    public static final String S_SEQ = VnmParamXmlDef.SEQ;
    public static final String S_SEQ_OF = VnmParamXmlDef.SEQ_OF;
	public static final String S_SET = VnmParamXmlDef.SET;
	public static final String S_SET_OF = VnmParamXmlDef.SET_OF;
	public static final String S_ANY = "any";
	public static final String S_CHOICE = VnmParamXmlDef.CHOICE;

    /**
     * Shared preset values made with the int and String constructors, so they carry those
     * constructors' default specific types.
     */
    public static final VnmParamValue INIT_INTEGER = new VnmParamValue(-2);
    public static final VnmParamValue INIT_STRING = new VnmParamValue("");
    
	private static final String header = "";

	/**
	 * Type label appended by toStringBuffer and passed into conversion errors.
	 */
	private String type;
    /**
     * Every branch in this class tests this byte, never the type string.
     */
    private byte typeCode;
    /**
     * Holds an Integer, Float, String or the Vnm*Value wrapper matching typeCode; the casts
     * throughout the class rely on that pairing.
     */
    private Object value;
    
    /**
     * The int is boxed, and the specific type defaults to the VnmDataTypes module with VnmInteger.
     */
    public VnmParamValue(int a_value) {
      this.type = S_INTEGER;
      this.typeCode = INTEGER;
      specificTypeModule = "VnmDataTypes";
      specificType = "VnmInteger";
      this.value = new Integer(a_value);
    }
    /**
     * Unlike the int and String forms, this sets no specific type, so both names keep their field
     * defaults.
     */
    public VnmParamValue(float a_value) {
      this.type = S_FLOAT;
      this.typeCode = FLOAT;
      this.value = new Float(a_value);
    }
    /**
     * Strings default to VnmGraphicString in VnmDataTypes, the same pair used for STR_ENUM.
     */
    public VnmParamValue(String a_value) {
      this.type = S_STRING;
      this.typeCode = STRING;
      specificTypeModule = "VnmDataTypes";
      specificType = "VnmGraphicString";
      this.value = a_value;
    }
    /**
     * Enums record the same default specific type as plain integers.
     */
    public VnmParamValue(VnmEnumValue a_value) {
      this.type = S_ENUM;
      this.typeCode = ENUM;
      specificTypeModule = "VnmDataTypes";
      specificType = "VnmInteger";
      this.value = a_value;
    }
    
    public VnmParamValue(VnmStrEnumValue a_value) {
    	this.type = S_STR_ENUM;
    	this.typeCode = STR_ENUM;
        specificTypeModule = "VnmDataTypes";
        specificType = "VnmGraphicString";
        this.value = a_value;    	
    }
    /**
     * The compound single-argument forms leave the specific type at its field defaults.
     */
    public VnmParamValue(VnmSeqValue a_value) {
      this.type = S_SEQ;
      this.typeCode = SEQ;
      this.value = a_value;
    }
    public VnmParamValue(VnmSeqOfValue a_value) {
      this.type = S_SEQ_OF;
      this.typeCode = SEQ_OF;
      this.value = a_value;
    }
	public VnmParamValue(VnmSetValue a_value) {
	   	 this.type = S_SET;
	    this.typeCode = SET;
	    this.value = a_value;
	}
   
	public VnmParamValue(VnmSetOfValue a_value) {
   	 this.type = S_SET_OF;
    this.typeCode = SET_OF;
    this.value = a_value;
	}
   /**
    * Catch-all overload: Java picks it only when no more specific parameter type fits, so a
    * java.util.Date is stored as ANY while a String still goes to the String form.
    */
   public VnmParamValue(Object a_value) {
     this.type = S_ANY;
     this.typeCode = ANY;
     this.value = a_value;
   }
   /**
    * Each three-argument form sets the same code and name as its single-argument counterpart, but
    * takes the specific type module and name from the caller.
    */
   public VnmParamValue(String a_module, String a_type, int a_value) {
     this.type = S_INTEGER;
     this.typeCode = INTEGER;
     this.specificTypeModule = a_module;
     this.specificType = a_type;
     this.value = new Integer(a_value);
   }
   public VnmParamValue(String a_module, String a_type, float a_value) {
     this.type = S_FLOAT;
     this.typeCode = FLOAT;
     this.specificTypeModule = a_module;
     this.specificType = a_type;
     this.value = new Float(a_value);
   }
   public VnmParamValue(String a_module, String a_type, String a_value) {
     this.type = S_STRING;
     this.typeCode = STRING;
     this.specificTypeModule = a_module;
     this.specificType = a_type;
     this.value = a_value;
   }
   public VnmParamValue(String a_module, String a_type, VnmEnumValue a_value) {
     this.type = S_ENUM;
     this.typeCode = ENUM;
     this.specificTypeModule = a_module;
     this.specificType = a_type;
     this.value = a_value;
   }
   public VnmParamValue(String a_module, String a_type, VnmStrEnumValue a_value) {
   	this.type = S_STR_ENUM;
   	this.typeCode = STR_ENUM;
     this.specificTypeModule = a_module;
     this.specificType = a_type;
     this.value = a_value;    	
   }
   public VnmParamValue(String a_module, String a_type, VnmSeqValue a_value) {
     this.type = S_SEQ;
     this.typeCode = SEQ;
     this.specificTypeModule = a_module;
     this.specificType = a_type;
     this.value = a_value;
   }
	/**
	 * CHOICE is set only here, because no single-argument constructor produces it.
	 */
	public VnmParamValue(String a_module, String a_type, VnmChoiceValue a_value) {
	  this.type = S_CHOICE;
	  this.typeCode = CHOICE;
	  this.specificTypeModule = a_module;
	  this.specificType = a_type;
	  this.value = a_value;
	}
   
   public VnmParamValue(String a_module, String a_type, VnmSeqOfValue a_value) {
     this.type = S_SEQ_OF;
     this.typeCode = SEQ_OF;
     this.specificTypeModule = a_module;
     this.specificType = a_type;
     this.value = a_value;
   }
	public VnmParamValue(String a_module, String a_type, VnmSetValue a_value) {
	    this.type = S_SET;
	    this.typeCode = SET;
	    this.specificTypeModule = a_module;
	    this.specificType = a_type;
	    this.value = a_value;
	}
   
	public VnmParamValue(String a_module, String a_type, VnmSetOfValue a_value) {
	    this.type = S_SET_OF;
	    this.typeCode = SET_OF;
	    this.specificTypeModule = a_module;
	    this.specificType = a_type;
	    this.value = a_value;
	}

   public VnmParamValue(String a_module, String a_type, Object a_value) {
     this.type = S_ANY;
     this.typeCode = ANY;
     this.specificTypeModule = a_module;
     this.specificType = a_type;
     this.value = a_value;
   }

  
  /**
   * Object.clone copies fields one by one, so a compound wrapper changed through either copy is
   * seen by both.
   */
  public Object clone() throws CloneNotSupportedException {
    VnmParamValue p = (VnmParamValue) super.clone();
    //value is a reference
    return p;
  }

  /**
   * Replaces whatever specific type the constructor chose; type and typeCode stay as they were.
   */
  public void setSpecificType(String a_typemodule, String a_type){
    this.specificTypeModule = a_typemodule;
    this.specificType = a_type;
  }
  
  public byte getTypeCode() {
    return this.typeCode;
  }

  public String getType() {
    return this.type;
  }

  public Object getValue() {
    return this.value;
  }

  public String getSpecificTypeModule(){
    return this.specificTypeModule;
  }
  public String getSpecificType(){
    return this.specificType;
  }

  /**
   * Converts without a VnmParamException: strings return as they are, integers go through
   * Integer.toString (42 gives "42"), enums use their own string forms, and every other type falls
   * back to value.toString().
   */
  public String getString() {
    if (this.typeCode == STRING) {
      return (String) this.value;
    } else if (this.typeCode == INTEGER) {
      return ((Integer) this.value).toString();
    } else if (this.typeCode == ENUM) {
      VnmEnumValue enumval = (VnmEnumValue) this.value;
      return enumval.getString();
    } else if (this.typeCode == STR_ENUM) {
    	VnmStrEnumValue enumval = (VnmStrEnumValue) this.value;
        return enumval.getValue();
    } else {
      return this.value.toString();
    }
  }

  /**
   * Only INTEGER and ENUM convert, and an enum yields its numeric value; a STRING holding "7"
   * still throws, because nothing is parsed.
   */
  public int getInt() 
    throws VnmParamException {
    if (this.typeCode == INTEGER) {
      return ((Integer) this.value).intValue();
    } else if (this.typeCode == ENUM) {
      VnmEnumValue enumval = (VnmEnumValue) this.value;
      return enumval.getValue();
    } else {
      throw new VnmParamException(VnmParamException.CONVERSION_ERROR,
                                  this.type, "int");
    }
  }

  /**
   * Typed getters share one rule: cast and return when typeCode matches, otherwise throw
   * CONVERSION_ERROR with the current type name and the target; calling this on an int value
   * passes "int" and "enum".
   */
  public VnmEnumValue getEnumValue()
    throws VnmParamException {
    if (this.typeCode == ENUM) {
      return (VnmEnumValue) this.value;
    } else {
      throw new VnmParamException(VnmParamException.CONVERSION_ERROR,
                                  this.type, "enum");
    }
  }

  public VnmStrEnumValue getStrEnumValue()
    throws VnmParamException {
    if (this.typeCode == STR_ENUM) {
      return (VnmStrEnumValue) this.value;
    } else {
      throw new VnmParamException(VnmParamException.CONVERSION_ERROR,
                                  this.type, "strenum");
    }
  }

  public VnmSeqValue getSeqValue()
    throws VnmParamException {
    if (this.typeCode == SEQ) {
      return (VnmSeqValue) this.value;
    } else {
      throw new VnmParamException(VnmParamException.CONVERSION_ERROR,
                                  this.type, "seq");
    }
  }
  
  /**
   * Passes only for values built by the three-argument choice constructor.
   */
  public VnmChoiceValue getChoiceValue()
  throws VnmParamException {
  	if (this.typeCode == CHOICE) {
  		return (VnmChoiceValue) this.value;
  	} else {
  		throw new VnmParamException(VnmParamException.CONVERSION_ERROR,
                                  this.type, "choice");
  	}
  }


  public VnmSeqOfValue getSeqOfValue()
    throws VnmParamException {
    if (this.typeCode == SEQ_OF) {
      return (VnmSeqOfValue) this.value;
    } else {
      throw new VnmParamException(VnmParamException.CONVERSION_ERROR,
                                  this.type, "seqof");
    }
  }
	public VnmSetValue getSetValue()
	throws VnmParamException {
	if (this.typeCode == SET) {
      return (VnmSetValue) this.value;
    } else {
      throw new VnmParamException(VnmParamException.CONVERSION_ERROR,
                                  this.type, "set");
    }
	}
   
	public VnmSetOfValue getSetOfValue()
	throws VnmParamException {
	if (this.typeCode == SET_OF) {
      return (VnmSetOfValue) this.value;
    } else {
      throw new VnmParamException(VnmParamException.CONVERSION_ERROR,
                                  this.type, "setof");
    }
	}

  /**
   * Calls "visit" on the visitor once for each direct member of a compound
   * value (seq, set, seq of, set of), or once with an empty member name for
   * an integer or string value. Other types are not visited.
   */
  public void invokeOnVisitor(VnmParamValueVisitor visitor, Object userData) {
    // Hashtable key enumeration has no defined order, so members of a SEQ or SET reach the visitor
    // in an order unrelated to insertion.
    if (this.typeCode == SEQ) {
      VnmSeqValue seq = (VnmSeqValue) this.value;
      Enumeration e = seq.getHashtable().keys();
      while(e.hasMoreElements()) {
        String memberName = (String)e.nextElement();
        VnmParamValue val = (VnmParamValue) seq.getHashtable().get(memberName);
        visitor.visit(memberName, val, userData);
      }
    } else if (this.typeCode == SEQ_OF) {
      // Every list element is visited under the one member name held by the sequence-of, so the
      // visitor sees that name repeatedly; SET_OF below works the same way.
      VnmSeqOfValue seqOf = (VnmSeqOfValue) this.value;
      for(int i = 0; i < seqOf.getList().size(); i++) {
    	VnmParamValue val = (VnmParamValue) seqOf.getList().get(i);
        visitor.visit(seqOf.getMemberName(), val, userData);
      }
    } else if(this.typeCode == SET_OF){
    	VnmSetOfValue setOf = (VnmSetOfValue) this.value;
    	 for(int i = 0; i < setOf.getList().size(); i++) {
 	    	VnmParamValue val = (VnmParamValue) setOf.getList().get(i);
 	        visitor.visit(setOf.getMemberName(), val, userData);
 	    }
    } else if(this.typeCode == SET){
		VnmSetValue set = (VnmSetValue) this.value;
		Enumeration e = set.getHashtable().keys();
        while(e.hasMoreElements()) {
          String memberName = (String)e.nextElement();
          VnmParamValue val = (VnmParamValue) set.getHashtable().get(memberName);
          visitor.visit(memberName, val, userData);
        }    
    	
    } else if (this.typeCode == STRING || this.typeCode == INTEGER) {//leaf param
      visitor.visit("", this, userData);
    }
  }
    
  public void toStringBuffer(StringBuffer a_strbuf, int tab)
  {
		// Enums start on a fresh line through nltab, while other types follow tab on the current
		// line; both write the opening parenthesis.
		if (typeCode != ENUM && typeCode != STR_ENUM)
		   tab(a_strbuf, tab, "(");
		else
		   nltab(a_strbuf, tab, "(");

	   	a_strbuf.append(type);
		a_strbuf.append(")");
		a_strbuf.append("[");
		// Scalars close the bracket on the same line, so the int 5 prints "(int)[5]" after the
		// indentation. Compound values print their members at tab+1 and close the bracket on its
		// own indented line.
		switch(typeCode) {
		case INTEGER:
		{			
		   	a_strbuf.append(((Integer)value).toString());
		   	a_strbuf.append("]");
		}
		break;
		case FLOAT:
		{
		    a_strbuf.append(((Float)value).toString());
		    a_strbuf.append("]");
		}
		break;
		case STRING:
		{
			a_strbuf.append(((String)value).toString());
		    a_strbuf.append("]");
		}
		break;
		case ENUM:
		   {
			  VnmEnumValue enum_v = (VnmEnumValue) value;
			  enum_v.toStringBuffer(a_strbuf, 0);
			  a_strbuf.append("]");
		   }
		   break;
		case STR_ENUM:
			   {
				  VnmStrEnumValue strenum_v = (VnmStrEnumValue) value;
				  strenum_v.toStringBuffer(a_strbuf, 0);
				  a_strbuf.append("]");
			   }
			   break;
		case SEQ:
		   {
			   VnmSeqValue seq_v = (VnmSeqValue) value;
			   seq_v.toStringBuffer(a_strbuf, tab+1);
			   tab(a_strbuf, tab, "]");
		   }
		   break;
	    case CHOICE:
		 {
			 VnmChoiceValue choice_v = (VnmChoiceValue) value;
			 choice_v.toStringBuffer(a_strbuf, tab+1);
			 tab(a_strbuf, tab, "]");
		 }
		 break;
		case SEQ_OF:
		   {
			  VnmSeqOfValue seqof_v = (VnmSeqOfValue) value;
			  seqof_v.toStringBuffer(a_strbuf, tab+1);
			  tab(a_strbuf, tab, "]");
		   }
		   break;
		case SET:
	   {
		   VnmSetValue set_v = (VnmSetValue) value;
		   set_v.toStringBuffer(a_strbuf, tab+1);
		   tab(a_strbuf, tab, "]");
	   }
	   break;
		case SET_OF:
	   {
		  VnmSetOfValue setof_v = (VnmSetOfValue) value;
		  setof_v.toStringBuffer(a_strbuf, tab+1);
		  tab(a_strbuf, tab, "]");
	   }
	   break;
		   
		// ANY prints the wrapped object's toString, then closes like a compound value.
		case ANY:
		   a_strbuf.append(value.toString());
		   tab(a_strbuf, tab, "]");
		   break;
		}
    }
  
  public void toXmlBuffer(VnmXmlBuffer a_xmlbuf) {
    // A null value writes nothing, so no element appears for it.
    if (value != null) {
      switch(typeCode) {
      // Each scalar becomes one childless element named after its type, with the text in a value
      // attribute; an int 5 gives an int element with value 5. Enums and compound types write
      // their own markup.
      case INTEGER:
        a_xmlbuf.beginStartElement(VnmParamXmlDef.INT);
        a_xmlbuf.addElementAttr(VnmParamXmlDef.VALUE, ((Integer)value).toString());
        a_xmlbuf.endStartElementNoChild();
        break;
      case FLOAT:
        a_xmlbuf.beginStartElement(VnmParamXmlDef.FLOAT);
        a_xmlbuf.addElementAttr(VnmParamXmlDef.VALUE, ((Float)value).toString());
        a_xmlbuf.endStartElementNoChild();
        break;
      case STRING:
        a_xmlbuf.beginStartElement(VnmParamXmlDef.STRING);
        a_xmlbuf.addElementAttr(VnmParamXmlDef.VALUE, ((String)value).toString());
        a_xmlbuf.endStartElementNoChild();
        break;
      case ENUM:
        {
          VnmEnumValue enum_v = (VnmEnumValue) value;
          enum_v.toXmlBuffer(a_xmlbuf);
        }
        break;
      case STR_ENUM:
          {
            VnmStrEnumValue strenum_v = (VnmStrEnumValue) value;
            strenum_v.toXmlBuffer(a_xmlbuf);
          }
          break;
      case SEQ:
        {
          VnmSeqValue seq_v = (VnmSeqValue) value;
          seq_v.toXmlBuffer(a_xmlbuf);
        }
        break;
      case SEQ_OF:
        {
          VnmSeqOfValue seqof_v = (VnmSeqOfValue) value;
          seqof_v.toXmlBuffer(a_xmlbuf);
        }
        break;
	  case SET:
		  {
			  VnmSetValue set_v = (VnmSetValue) value;
			  set_v.toXmlBuffer(a_xmlbuf);
		  }
	      break;
		case SET_OF:
		  {
			VnmSetOfValue setof_v = (VnmSetOfValue) value;
			setof_v.toXmlBuffer(a_xmlbuf);	
		  }
		  break;
      }
    }
  }

  public String toXml() {
    // Uses a fresh buffer holding only this value's XML and returns it as text.
    VnmXmlBuffer buf = new VnmXmlBuffer(header);
    this.toXmlBuffer(buf);
    return buf.toString();
  }

  /* Serialization */
  private static final ObjectStreamField[] serialPersistentFields =
	{
		new ObjectStreamField("type", String.class),
		new ObjectStreamField("typeCode", byte.class),
		new ObjectStreamField("value", Object.class),
		new ObjectStreamField("specificTypeModule", String.class),
		new ObjectStreamField("specificType", String.class)
	};
  
  /**
   * Field initializers run before any constructor body, wherever they appear, so these defaults
   * survive only in constructors that never assign them.
   */
  private String specificTypeModule = "";
  private String specificType = "";
}
