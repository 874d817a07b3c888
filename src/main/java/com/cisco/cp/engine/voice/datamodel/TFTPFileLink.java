/*
 * Data-model record for a TFTP file link with three string attributes (file path, alias name and
 * file name), whose setters log every change to a changeset before storing the new value. Each
 * setter first passes the attribute's enum ordinal and new value to a helper, which is created
 * lazily by reflection and compares the new value against the current one; only after that is the
 * field written. All field reads and writes go through $javassist_read_ and $javassist_write_
 * accessors. These touch the field directly when no Hibernate FieldHandler is installed, and
 * otherwise let the handler supply the value.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;

public class TFTPFileLink extends ManagedResource implements org.hibernate.bytecode.javassist.FieldHandled
{

    /**
     * Each constant equals the field name that the accessors below pass to the FieldHandler, for
     * example "filePath".
     */
    public static final String FILEPATH =  "filePath";
    public static final String ALIASNAME =  "aliasName";
    public static final String FILENAME =  "fileName";
    /**
     * The enum class specifying the attributes.
     * Its ordinals are used as attribute keys while computing changesets.
     *
     */
    public enum ATTRIBUTE implements FieldHandled {FILEPATH , ALIASNAME , FILENAME ;
    /**
     * Handler slot for each enum constant itself, set and read through the two methods below; it
     * is separate from the handler held by each TFTPFileLink.
     */
    private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
    return this.fieldHandler;
    }

    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
    this.fieldHandler = handler;
    }
    };

    /**
     * Default Constructor
     */ 
    public TFTPFileLink() 
    {               
    } 

    /**
     * public Constructor
     */ 
  public TFTPFileLink(String filePath, String fileName) 
    {
        
        // Writes go straight through the accessors rather than the setters, so an object built
        // this way has nothing in its changeset, and the alias name stays null.
        this.$javassist_write_filePath ( filePath);
        this.$javassist_write_fileName ( fileName);
        
    } 

    /**
     * Cache for the helper that tracks this object's changes; getHelper fills it on first use, and
     * it is transient, so it is not serialized with the object.
     */
    private transient CounterPointObjectHelper TFTPFileLinkHelper;

    /**
     * Getter for FilePath.
     * @return FilePath
     */
    public String getFilePath() {
         return $javassist_read_filePath();
    }

    /**
     * Setter for FilePath.
     */
    public void setFilePath(String filePath) {
        
        // The change must be logged before the field is written, because the helper reads the old
        // value through getFilePath; writing first would make old and new equal, and nothing would
        // be logged.
        getHelper().setAttribute(ATTRIBUTE.FILEPATH.ordinal(), filePath);
        $javassist_write_filePath ( filePath);
    }


    /**
     * Backing field for the file path; outside its own accessors, this class reads and writes it
     * only through the $javassist_ methods, so an installed FieldHandler sees each access.
     */
    private String filePath;
    

    /**
     * Getter for AliasName.
     * @return AliasName
     */
    public String getAliasName() {
         return $javassist_read_aliasName();
    }

    /**
     * Setter for AliasName.
     */
    public void setAliasName(String aliasName) {
        
        getHelper().setAttribute(ATTRIBUTE.ALIASNAME.ordinal(), aliasName);
        $javassist_write_aliasName ( aliasName);
    }


    private String aliasName;
    

    /**
     * Getter for FileName.
     * @return FileName
     */
    public String getFileName() {
         return $javassist_read_fileName();
    }

    /**
     * Setter for FileName.
     */
    public void setFileName(String fileName) {
        
        getHelper().setAttribute(ATTRIBUTE.FILENAME.ordinal(), fileName);
        $javassist_write_fileName ( fileName);
    }


    private String fileName;
    

    /** @see java.lang.Object#equals(java.lang.Object)  */
      public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TFTPFileLink rhs = (TFTPFileLink) obj;
          // Each attribute is compared null-safely: two nulls match, a null and a non-null do not,
          // and otherwise String.equals decides.
          if ($javassist_read_filePath() == null) {
            if (rhs.$javassist_read_filePath() != null) {
            return false;
        }
        } else if (!$javassist_read_filePath().equals(rhs.$javassist_read_filePath())) {
            return false;
        }
          if ($javassist_read_aliasName() == null) {
            if (rhs.$javassist_read_aliasName() != null) {
            return false;
        }
        } else if (!$javassist_read_aliasName().equals(rhs.$javassist_read_aliasName())) {
            return false;
        }
          if ($javassist_read_fileName() == null) {
            if (rhs.$javassist_read_fileName() != null) {
            return false;
        }
        } else if (!$javassist_read_fileName().equals(rhs.$javassist_read_fileName())) {
            return false;
        }
        
        // Even with all three attributes equal, the objects count as equal only if their hash
        // codes match, and those include the superclass hash.
        if (hashCode() == obj.hashCode())
        return true;
        return false;
        }

    /** @see java.lang.Object#hashCode()  */
      public int hashCode() {
        final int PRIME = 31;
          // Starts from the superclass hash h and folds in each attribute with multiplier 31,
          // counting a null as 0; with all three null the result is 31*31*31*h, that is 29791*h.
          int result = super.hashCode();
          result = PRIME * result + (($javassist_read_filePath() == null) ? 0 : $javassist_read_filePath().hashCode());
          result = PRIME * result + (($javassist_read_aliasName() == null) ? 0 : $javassist_read_aliasName().hashCode());
          result = PRIME * result + (($javassist_read_fileName() == null) ? 0 : $javassist_read_fileName().hashCode());
        
        return result;
        }

    @Override
    protected void clearAllChangeset(){
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset ();
    }

    /**
     * Lazily creates the helper object for this DM class by reflection.
     * The helper holds the changeset for this DM class and
     * tracks changes in the DM object.
     *
     * @return The DM's helper object.
     */
    private CounterPointObjectHelper getHelper() {
        // Builds the helper once, by loading the named class and calling its constructor that
        // takes a TFTPFileLink, with this object as the argument.
        if( $javassist_read_TFTPFileLinkHelper () == null ) {
        	String helperName = "com.cisco.cp.engine.voice.datamodel.TFTPFileLinkHelper";
            Object obj = null;
            try {
            	// If the class is missing or construction fails, obj stays null; the first three
            	// catches discard the exception and the others print its stack trace.
            	obj = Class.forName(helperName).getConstructor(TFTPFileLink.class).newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
           	} catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
            
            // A null or wrongly typed result ends here in a RuntimeException naming the class, so
            // a failed load surfaces at the first setter call.
            if( !(obj instanceof CounterPointObjectHelper) ) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            
            $javassist_write_TFTPFileLinkHelper ((CounterPointObjectHelper)obj);
        }
        
        return $javassist_read_TFTPFileLinkHelper ();
    }
    /**
     * With no FieldHandler the value is stored directly; otherwise the handler gets this object,
     * the field name, and the current and new values, and whatever it returns is stored.
     */
    public void $javassist_write_filePath(String filePath) {
    if (getFieldHandler() == null) {
        this.filePath = filePath;
    }
    else {
        this.filePath = ((String)getFieldHandler().writeObject(this , "filePath" , this.filePath , filePath));
    }
    }
    public void $javassist_write_aliasName(String aliasName) {
    if (getFieldHandler() == null) {
        this.aliasName = aliasName;
    }
    else {
        this.aliasName = ((String)getFieldHandler().writeObject(this , "aliasName" , this.aliasName , aliasName));
    }
    }
    public void $javassist_write_fileName(String fileName) {
    if (getFieldHandler() == null) {
        this.fileName = fileName;
    }
    else {
        this.fileName = ((String)getFieldHandler().writeObject(this , "fileName" , this.fileName , fileName));
    }
    }

    /**
     * Handler checked by each $javassist_ accessor of this class; null means plain field access.
     */
    private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
    return this.fieldHandler;
    }

    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
    this.fieldHandler = handler;
    }

    /**
     * The field is read first and returned as is when no handler is set; with a handler, the
     * handler's readObject result is returned instead of the stored value.
     */
    public String $javassist_read_filePath() {
    String filePath = this.filePath;
    if (getFieldHandler() == null) {
        return filePath;
    }

    return ((String) getFieldHandler().readObject(this , "filePath" , filePath));
    }

    public String $javassist_read_aliasName() {
    String aliasName = this.aliasName;
    if (getFieldHandler() == null) {
        return aliasName;
    }

    return ((String) getFieldHandler().readObject(this , "aliasName" , aliasName));
    }

    public String $javassist_read_fileName() {
    String fileName = this.fileName;
    if (getFieldHandler() == null) {
        return fileName;
    }

    return ((String) getFieldHandler().readObject(this , "fileName" , fileName));
    }

    /**
     * Reads the helper cache through the handler like the other fields, so the null check in
     * getHelper sees whatever the handler returns.
     */
    public CounterPointObjectHelper $javassist_read_TFTPFileLinkHelper() {
    CounterPointObjectHelper helper = this.TFTPFileLinkHelper;
    if (getFieldHandler() == null) {
        return helper;
    }

    return ((CounterPointObjectHelper) getFieldHandler().readObject(this , "TFTPFileLinkHelper" , helper));
    }

    public void $javassist_write_TFTPFileLinkHelper(CounterPointObjectHelper helper) {
    if (getFieldHandler() == null) {
        this.TFTPFileLinkHelper = helper;
    }
    else {
        this.TFTPFileLinkHelper = ((CounterPointObjectHelper)getFieldHandler().writeObject(this , "TFTPFileLinkHelper" , this.TFTPFileLinkHelper , helper));
    }
    }
}
