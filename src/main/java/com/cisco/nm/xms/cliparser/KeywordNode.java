package com.cisco.nm.xms.cliparser;

public class KeywordNode extends BaseNode
{
   String _keyword;
   String _key;
   boolean _setByDefault;
   static final long serialVersionUID = 1000L;
   
   public KeywordNode(String key, String value)
   {
      super();
      _keyword = null;
      _key = null;
      _key = key;
      _keyword = value;
      _setByDefault = false;
   }
   public void setKey(String key)
   {
      _key = key;
   }
   
   public String getKey()
   {
      return _key;
   }
   public String getKeyword()
   {
      return _keyword;
   }
   public void setKeyword(String value)
   {
      _keyword = value;
   }
   
   public void setByDefault(boolean bSet)
   {
      _setByDefault = bSet;
   }
   
   // For comparing and compiling the trees, which need to implement strict
   // tree structure.
   public boolean matchNode(BaseNode node)
   {
      if (!(node instanceof KeywordNode)) // key and keyword must match
         return false;
      
      KeywordNode keywordNode = (KeywordNode) node;

      // Both _keyword and _key must be non-null here, although the constructor accepts null.
      return (_keyword.equals(keywordNode.getKeyword()) &&
              _key.equals(keywordNode.getKey()) &&
              super.matchNode(node));
   }
   
   public boolean isSetByDefault()
   {
      return _setByDefault;
   }
   
   /**
    * index selects one of the value's '?'-separated parts: the keyword is written only while index
    * is below the number of parts, so a value of "a?b" emits it for indexes 0 and 1. A null return
    * means the command cannot be built, and an empty buffer means this keyword is left out. A
    * missing key with any action other than 1 or 2 also ends in an empty buffer.
    */
   public StringBuffer generateClis(CmdValues cmdValues, int index)
   {
      boolean bKeyPresent = cmdValues.containsKey(getKey());
      
      if ((index == 0) && !bKeyPresent)
      {
         if (isOptional())
            return new StringBuffer();
         else if (cmdValues.getAction() == 1)
            return null;
         else if (cmdValues.getAction() == 2)
         {
            // A keyword belonging to a no command cannot be left out
            if (isPartOfNoCmd())
               return null;
            else
               return new StringBuffer();
         }
      }

      // The keyword is added only when its key is set and either the
      // action is 1 or the node is part of a no command
      StringBuffer cmdStr = new StringBuffer();
      
      if (bKeyPresent && 
          ((cmdValues.getAction() == 1) ||
          (isPartOfNoCmd())))
      {
         String value = cmdValues.getValue(getKey());
         
         MyStringTokenizer st = new MyStringTokenizer(value, String.valueOf('?'));
         st.readTokens();
         if(index < st.countTokens())
             cmdStr.append(String.valueOf(' ') + getKeyword());
      }

      return cmdStr;
   }


   public String toString()
   {
      String outStr = new String(); 

      if (isOptional())
         outStr += String.valueOf('['); 
       
      outStr += String.valueOf('(') + _keyword +
                String.valueOf(')'); 
         
      if (isOptional())
         outStr += String.valueOf(']');

      return outStr;                          
   }
   /**
    * The match is exact and case-sensitive, and a null token means the input is used up. On a
    * match, key and keyword are recorded in cmdValues.
    */
   public int matchToken(String token, CmdValues cmdValues)
   {
      // 1: matched, 2: no match, 3: optional node skipped
      if (token == null)
      {
          return isOptional() ? 3 : 2;
      }
      
      if (token.equals(_keyword))
      {
         cmdValues.addValue(_key, _keyword);
         return 1;
      }
      else 
         return (isOptional() ? 3 : 2);
   }
};
