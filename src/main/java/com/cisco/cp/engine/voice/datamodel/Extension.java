/*
 * Holds one extension's settings as a persistent object whose every field is read and written
 * through a pluggable Hibernate FieldHandler. Each public setter first reports the new value to a
 * helper object, keyed by an ATTRIBUTE ordinal, and then stores it through the matching write
 * accessor. The associate and dissociate methods do the same for the lines set and the template,
 * with addToCollection and removeFromCollection. The helper is loaded by reflection on first use
 * and kept in a transient field. equals and hashCode cover the scalar fields only, and
 * clearAllChangeset extends the inherited reset to every line.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Extends ManagedResource and implements FieldHandled, so Hibernate can attach a FieldHandler that
 * intercepts the field accessors further down.
 */
public class Extension extends ManagedResource implements FieldHandled
{
	/**
	 * Line-mode values for the lineMode field; the constructor starts every instance in
	 * DUAL_LINE_MODE.
	 */
	public static final int SINGLE_LINE_MODE = 1;
	public static final int DUAL_LINE_MODE = 2;
	public static final int OCTO_LINE_MODE = 3;
	public static final int EXTENSION_LABEL_MIN_LENGTH = 0;
	public static final int EXTENSION_LABEL_MAX_LENGTH = 14;
	public static final int EXTENSION_DESCRIPTION_OLD_MAX_LENGTH = 32;
	public static final int EXTENSION_DESCRIPTION_NEW_MAX_LENGTH = 30;
	/**
	 * Values for the extensionType field.
	 */
	public static final int SCCP_TYPE = 0;
	public static final int SIP_TYPE = 1;

	/**
	 * Each string equals the name of a field below and matches the property name that the
	 * accessors pass to the FieldHandler, such as "tag" in $javassist_read_tag.
	 */
	public static final String TAG = "tag";
	public static final String DESCRIPTION = "description";
	public static final String LINEMODE = "lineMode";
	public static final String EXTENSIONTYPE = "extensionType";
	public static final String SHARED = "shared";
	public static final String DISPLAYNAME = "displayName";
	public static final String USERNAME = "userName";
	public static final String NOREG = "noReg";
	public static final String NOREGTYPE = "noRegType";
	public static final String RESTART = "restart";
	public static final String TYPE = "type";
	public static final String LINES = "lines";
	public static final String EXTENSIONTEMPLATE = "extensionTemplate";

	/**
	 * Boxed, so it can be null; equals and hashCode treat null tags as equal to each other.
	 */
	private Integer tag;
	private String description;
	/**
	 * Protected, unlike its sibling fields, so subclasses can reach it; code that bypasses
	 * $javassist_write_lineMode also bypasses any attached FieldHandler.
	 */
	protected int lineMode;
	private int extensionType;
	private boolean shared;
	private String displayName;
	private String userName;
	private boolean noReg;
	private String noRegType;
	private boolean restart;
	private int type;
	/**
	 * Raw set of line objects; the constructor and associateLines fill it with a TreeSet that has
	 * no comparator, so its elements are ordered and deduplicated by their natural ordering.
	 */
	private Set lines;
	private ExtensionTemplate extensionTemplate;
	/**
	 * Transient, so it is not serialized; after deserialization getHelper builds a fresh helper on
	 * first use.
	 */
	private transient CounterPointObjectHelper ExtensionHelper;

	/**
	 * The defaults go straight through the write accessors and not through the setters, so the
	 * helper is neither created nor told about them.
	 */
	public Extension()
	{
		// Tag starts at -1, not null.
		$javassist_write_tag( new Integer( -1 ) );
		$javassist_write_lineMode( Extension.DUAL_LINE_MODE );
		$javassist_write_shared( false );
		$javassist_write_noReg( false );
		$javassist_write_restart( false );
		$javassist_write_type( 0 );
		// Starts with an empty set, so getLines returns a set, not null, until something writes
		// null.
		$javassist_write_lines( new TreeSet() );
	}

	/**
	 * Attribute keys for the helper: each setter passes a constant's ordinal() as the index, so
	 * reordering or inserting constants changes the index every attribute is reported under.
	 */
	public enum ATTRIBUTE implements FieldHandled
	{
		TAG, DESCRIPTION, LINEMODE, EXTENSIONTYPE, SHARED, DISPLAYNAME, USERNAME, NOREG, NOREGTYPE, RESTART, TYPE, LINES, EXTENSIONTEMPLATE;

		/**
		 * Per-constant handler slot; enum constants are shared across the JVM, so a handler set
		 * here is seen by every user of that constant.
		 */
		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		public FieldHandler getFieldHandler()
		{
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler( FieldHandler handler )
		{
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}

	public Integer getTag()
	{
		return $javassist_read_tag();
	}

	public void setTag( final Integer tag )
	{
		// The helper is told before the field changes; if getHelper throws, the field keeps its
		// old value.
		getHelper().setAttribute( ATTRIBUTE.TAG.ordinal(), tag );
		$javassist_write_tag( tag );
	}

	public String getDescription()
	{
		return $javassist_read_description();
	}

	public void setDescription( final String description )
	{
		getHelper().setAttribute( ATTRIBUTE.DESCRIPTION.ordinal(), description );
		$javassist_write_description( description );
	}

	public int getLineMode()
	{
		return $javassist_read_lineMode();
	}

	public void setLineMode( final int lineMode )
	{
		// Any int is accepted; nothing checks it against SINGLE_LINE_MODE, DUAL_LINE_MODE or
		// OCTO_LINE_MODE.
		getHelper().setAttribute( ATTRIBUTE.LINEMODE.ordinal(), lineMode );
		$javassist_write_lineMode( lineMode );
	}

	public int getExtensionType()
	{
		return $javassist_read_extensionType();
	}

	public void setExtensionType( final int extensionType )
	{
		getHelper().setAttribute( ATTRIBUTE.EXTENSIONTYPE.ordinal(), extensionType );
		$javassist_write_extensionType( extensionType );
	}

	public boolean isShared()
	{
		return $javassist_read_shared();
	}

	public void setShared( final boolean shared )
	{
		getHelper().setAttribute( ATTRIBUTE.SHARED.ordinal(), shared );
		$javassist_write_shared( shared );
	}

	public String getDisplayName()
	{
		return $javassist_read_displayName();
	}

	public void setDisplayName( final String displayName )
	{
		getHelper().setAttribute( ATTRIBUTE.DISPLAYNAME.ordinal(), displayName );
		$javassist_write_displayName( displayName );
	}

	public String getUserName()
	{
		return $javassist_read_userName();
	}

	public void setUserName( final String userName )
	{
		getHelper().setAttribute( ATTRIBUTE.USERNAME.ordinal(), userName );
		$javassist_write_userName( userName );
	}

	public boolean isNoReg()
	{
		return $javassist_read_noReg();
	}

	public void setNoReg( final boolean noReg )
	{
		getHelper().setAttribute( ATTRIBUTE.NOREG.ordinal(), noReg );
		$javassist_write_noReg( noReg );
	}

	public String getNoRegType()
	{
		return $javassist_read_noRegType();
	}

	public void setNoRegType( final String noRegType )
	{
		getHelper().setAttribute( ATTRIBUTE.NOREGTYPE.ordinal(), noRegType );
		$javassist_write_noRegType( noRegType );
	}

	public boolean isRestart()
	{
		return $javassist_read_restart();
	}

	public void setRestart( final boolean restart )
	{
		getHelper().setAttribute( ATTRIBUTE.RESTART.ordinal(), restart );
		$javassist_write_restart( restart );
	}

	public int getType()
	{
		return $javassist_read_type();
	}

	public void setType( final int type )
	{
		getHelper().setAttribute( ATTRIBUTE.TYPE.ordinal(), type );
		$javassist_write_type( type );
	}

	public Set getLines()
	{
		// Returns the live set, not a copy, so adding to it directly skips the helper notification
		// that associateLines sends.
		return $javassist_read_lines();
	}

	/**
	 * Adds one line and reports it with addToCollection; null arguments and lines already in the
	 * set are ignored, so the helper sees each line added at most once.
	 */
	public void associateLines( final ExtensionLine extensionLine )
	{
		// Recreates the set if a FieldHandler or caller has left it null, so the contains check
		// below cannot fail on null.
		if ( $javassist_read_lines() == null )
		{
			$javassist_write_lines( new TreeSet() );
		}
		if ( extensionLine != null && !$javassist_read_lines().contains( extensionLine ) )
		{
			getHelper().addToCollection( ATTRIBUTE.LINES.ordinal(), extensionLine );
			$javassist_read_lines().add( extensionLine );
		}
	}

	/**
	 * Mirror of associateLines: reports removeFromCollection only when the line is actually
	 * present, and does nothing if the set is null.
	 */
	public void dissociateLines( final ExtensionLine extensionLine )
	{
		if ( $javassist_read_lines() != null )
		{
			if ( extensionLine != null && $javassist_read_lines().contains( extensionLine ) )
			{
				getHelper().removeFromCollection( ATTRIBUTE.LINES.ordinal(), extensionLine );
				$javassist_read_lines().remove( extensionLine );
			}
		}
	}

	public ExtensionTemplate getExtensionTemplate()
	{
		return $javassist_read_extensionTemplate();
	}

	/**
	 * A null template is ignored; a template that is already set is overwritten without a
	 * removeFromCollection call for it.
	 */
	public void associateExtensionTemplate( final ExtensionTemplate extensionTemplate )
	{
		if ( extensionTemplate != null )
		{
			// The template is reported as a collection add even though it is a single reference,
			// under the EXTENSIONTEMPLATE ordinal.
			getHelper().addToCollection( ATTRIBUTE.EXTENSIONTEMPLATE.ordinal(), extensionTemplate );
			$javassist_write_extensionTemplate( extensionTemplate );
		}
	}

	/**
	 * Clears the template only if one is set, so calling this twice reports a single removal.
	 */
	public void dissociateExtensionTemplate()
	{
		if ( $javassist_read_extensionTemplate() != null )
		{
			// The current template is read again through the getter so the helper receives the
			// object being dropped before the field is cleared.
			getHelper().removeFromCollection( ATTRIBUTE.EXTENSIONTEMPLATE.ordinal(), getExtensionTemplate() );
			$javassist_write_extensionTemplate( null );
		}
	}

	@Override
	public boolean equals( final Object obj )
	{
		if ( this == obj )
		{
			return true;
		}
		if ( obj == null )
		{
			return false;
		}
		// Exact class match, so a subclass instance never equals an Extension with the same
		// values.
		if ( getClass() != obj.getClass() )
		{
			return false;
		}
		// Compares tag, description, lineMode, extensionType, shared, displayName, userName,
		// noReg, noRegType, restart and type; lines and extensionTemplate are not compared.
		final Extension rhs = (Extension) obj;
		if ( $javassist_read_tag() == null )
		{
			if ( rhs.$javassist_read_tag() != null )
			{
				return false;
			}
		}
		else if ( !$javassist_read_tag().equals( rhs.$javassist_read_tag() ) )
		{
			return false;
		}
		if ( $javassist_read_description() == null )
		{
			if ( rhs.$javassist_read_description() != null )
			{
				return false;
			}
		}
		else if ( !$javassist_read_description().equals( rhs.$javassist_read_description() ) )
		{
			return false;
		}
		if ( $javassist_read_lineMode() != rhs.$javassist_read_lineMode() )
		{
			return false;
		}
		if ( $javassist_read_extensionType() != rhs.$javassist_read_extensionType() )
		{
			return false;
		}
		if ( $javassist_read_shared() != rhs.$javassist_read_shared() )
		{
			return false;
		}
		if ( $javassist_read_displayName() == null )
		{
			if ( rhs.$javassist_read_displayName() != null )
			{
				return false;
			}
		}
		else if ( !$javassist_read_displayName().equals( rhs.$javassist_read_displayName() ) )
		{
			return false;
		}
		if ( $javassist_read_userName() == null )
		{
			if ( rhs.$javassist_read_userName() != null )
			{
				return false;
			}
		}
		else if ( !$javassist_read_userName().equals( rhs.$javassist_read_userName() ) )
		{
			return false;
		}
		if ( $javassist_read_noReg() != rhs.$javassist_read_noReg() )
		{
			return false;
		}
		if ( $javassist_read_noRegType() == null )
		{
			if ( rhs.$javassist_read_noRegType() != null )
			{
				return false;
			}
		}
		else if ( !$javassist_read_noRegType().equals( rhs.$javassist_read_noRegType() ) )
		{
			return false;
		}
		if ( $javassist_read_restart() != rhs.$javassist_read_restart() )
		{
			return false;
		}

		if ( $javassist_read_type() != rhs.$javassist_read_type() )
		{
			return false;
		}

		// This final check also brings in super.hashCode(), which hashCode uses as its seed, so
		// two objects with identical fields above are still unequal if their inherited hash values
		// differ.
		if ( this.hashCode() != obj.hashCode() )
		{
			return false;
		}

		return true;

	}

	/**
	 * Uses the same fields as equals; lines and extensionTemplate are left out, so associating or
	 * dissociating them never changes the hash.
	 */
	@Override
	public int hashCode()
	{
		final int PRIME = 31;
		// Seeded with the inherited hash, then each field is folded in as result = 31 * result +
		// term; for example, a seed of 0 followed by a null tag gives 31 * 0 + 0 = 0.
		int result = super.hashCode();
		result = PRIME * result + ( $javassist_read_tag() == null ? 0 : $javassist_read_tag().hashCode() );
		result = PRIME * result + ( $javassist_read_description() == null ? 0 : $javassist_read_description().hashCode() );
		result = PRIME * result + $javassist_read_lineMode();
		result = PRIME * result + $javassist_read_extensionType();
		// Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
		// uses; for example, 31 * 10 + 1231 = 1541.
		result = PRIME * result + ( $javassist_read_shared() ? 1231 : 1237 );
		result = PRIME * result + ( $javassist_read_displayName() == null ? 0 : $javassist_read_displayName().hashCode() );
		result = PRIME * result + ( $javassist_read_userName() == null ? 0 : $javassist_read_userName().hashCode() );
		result = PRIME * result + ( $javassist_read_noReg() ? 1231 : 1237 );
		result = PRIME * result + ( $javassist_read_noRegType() == null ? 0 : $javassist_read_noRegType().hashCode() );
		result = PRIME * result + ( $javassist_read_restart() ? 1231 : 1237 );
		result = PRIME * result + $javassist_read_type();
		return result;
	}

	/**
	 * Runs the inherited reset, then resets each line as well, so one call clears the change
	 * tracking of the extension and of all its lines.
	 */
	@Override
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		if ( getLines() != null )
		{
			for ( Object cpObj : getLines() )
			{
				// Elements that are not CounterPointObject instances are skipped silently.
				if ( cpObj instanceof CounterPointObject )
				{
					if ( cpObj != null )
					{
						// Each line's reset is reached through a new BridgeCounterPointObject
						// wrapper rather than by calling the line directly; the bridge variable is
						// reused on each pass and holds nothing afterwards that is read.
						bridge = new BridgeCounterPointObject( (CounterPointObject) cpObj );
						bridge.clearAllChangeset();
					}
				}
			}
		}
	}

	/**
	 * Builds the helper lazily by reflection and caches it, so every setter and association call
	 * pays the lookup only once per instance, or once again after deserialization.
	 */
	private CounterPointObjectHelper getHelper()
	{
		if ( $javassist_read_ExtensionHelper() == null )
		{
			// The helper class is looked up by this fully qualified name and must have a public
			// constructor that takes an Extension.
			final String helperName = "com.cisco.cp.engine.voice.datamodel.ExtensionHelper";
			Object obj = null;
			try
			{
				// The new helper receives this instance, so it can read and track the extension it
				// reports on.
				obj = Class.forName( helperName ).getConstructor( Extension.class ).newInstance( this );
			}
			catch ( InstantiationException e )
			{
			}
			catch ( IllegalAccessException e )
			{
			}
			catch ( ClassNotFoundException e )
			{
			}
			catch ( IllegalArgumentException e )
			{
				e.printStackTrace();
			}
			catch ( SecurityException e )
			{
				e.printStackTrace();
			}
			catch ( InvocationTargetException e )
			{
				e.printStackTrace();
			}
			catch ( NoSuchMethodException e )
			{
				e.printStackTrace();
			}

			// Any failure above leaves obj null, and a loaded class that is not a
			// CounterPointObjectHelper fails this check too; both end in the RuntimeException
			// below.
			if ( obj instanceof CounterPointObjectHelper )
			{
				$javassist_write_ExtensionHelper( (CounterPointObjectHelper) obj );
			}
			else
			{
				// Thrown on every call while the helper cannot be built, because nothing is cached
				// on failure.
				throw new RuntimeException( "Could not find class " + helperName );
			}
		}
		// Read through the accessor, so an attached FieldHandler may supply a value that differs
		// from the one just written.
		return $javassist_read_ExtensionHelper();
	}

	/**
	 * # BEGIN HIBERNATE CODE START - Don't modify or remove this section #
	 */

	public FieldHandler getFieldHandler()
	{
		// Read by every accessor below on each call; a null handler means plain direct field
		// access.
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler( FieldHandler handler )
	{
		// Setting a handler changes how every later read and write of this instance behaves;
		// clearing it to null restores direct field access.
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/**
	 * Transient, so a deserialized instance starts with no handler until one is set again.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * Each read accessor returns the raw field when no handler is attached; otherwise the handler
	 * receives the property name and the current field value and returns the value the caller
	 * sees, which need not be the stored one.
	 */
	public Integer $javassist_read_tag()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.tag;
		}
		// The handler's result is cast to the field's type, so a handler that returns a value of
		// another type makes this cast throw ClassCastException.
		return (Integer) ( (FieldHandled) this ).getFieldHandler().readObject( this, "tag", this.tag );
	}

	/**
	 * Each write accessor assigns the value directly when no handler is attached; otherwise the
	 * handler receives the old and new values and the field stores whatever it returns.
	 */
	public void $javassist_write_tag( Integer value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.tag = value;
		}
		else
		{
			// The stored value is the handler's return value, not the argument, so a handler can
			// veto or replace a write.
			this.tag = (Integer) ( (FieldHandled) this ).getFieldHandler().writeObject( this, "tag", this.tag, value );
		}
	}

	public String $javassist_read_description()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.description;
		}
		return (String) ( (FieldHandled) this ).getFieldHandler().readObject( this, "description", this.description );
	}

	public void $javassist_write_description( String value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.description = value;
		}
		else
		{
			this.description = (String) ( (FieldHandled) this ).getFieldHandler().writeObject( this, "description", this.description, value );
		}
	}

	public int $javassist_read_lineMode()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.lineMode;
		}
		// Primitive fields use readInt, readBoolean and their write counterparts, so no boxing
		// occurs on this path.
		return ( (FieldHandled) this ).getFieldHandler().readInt( this, "lineMode", this.lineMode );
	}

	public void $javassist_write_lineMode( int value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.lineMode = value;
		}
		else
		{
			this.lineMode = ( (FieldHandled) this ).getFieldHandler().writeInt( this, "lineMode", this.lineMode, value );
		}
	}

	public int $javassist_read_extensionType()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.extensionType;
		}
		return ( (FieldHandled) this ).getFieldHandler().readInt( this, "extensionType", this.extensionType );
	}

	public void $javassist_write_extensionType( int value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.extensionType = value;
		}
		else
		{
			this.extensionType = ( (FieldHandled) this ).getFieldHandler().writeInt( this, "extensionType", this.extensionType, value );
		}
	}

	public boolean $javassist_read_shared()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.shared;
		}
		return ( (FieldHandled) this ).getFieldHandler().readBoolean( this, "shared", this.shared );
	}

	public void $javassist_write_shared( boolean value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.shared = value;
		}
		else
		{
			this.shared = ( (FieldHandled) this ).getFieldHandler().writeBoolean( this, "shared", this.shared, value );
		}
	}

	public String $javassist_read_displayName()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.displayName;
		}
		return (String) ( (FieldHandled) this ).getFieldHandler().readObject( this, "displayName", this.displayName );
	}

	public void $javassist_write_displayName( String value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.displayName = value;
		}
		else
		{
			this.displayName = (String) ( (FieldHandled) this ).getFieldHandler().writeObject( this, "displayName", this.displayName, value );
		}
	}

	public String $javassist_read_userName()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.userName;
		}
		return (String) ( (FieldHandled) this ).getFieldHandler().readObject( this, "userName", this.userName );
	}

	public void $javassist_write_userName( String value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.userName = value;
		}
		else
		{
			this.userName = (String) ( (FieldHandled) this ).getFieldHandler().writeObject( this, "userName", this.userName, value );
		}
	}

	public boolean $javassist_read_noReg()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.noReg;
		}
		return ( (FieldHandled) this ).getFieldHandler().readBoolean( this, "noReg", this.noReg );
	}

	public void $javassist_write_noReg( boolean value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.noReg = value;
		}
		else
		{
			this.noReg = ( (FieldHandled) this ).getFieldHandler().writeBoolean( this, "noReg", this.noReg, value );
		}
	}

	public String $javassist_read_noRegType()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.noRegType;
		}
		return (String) ( (FieldHandled) this ).getFieldHandler().readObject( this, "noRegType", this.noRegType );
	}

	public void $javassist_write_noRegType( String value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.noRegType = value;
		}
		else
		{
			this.noRegType = (String) ( (FieldHandled) this ).getFieldHandler().writeObject( this, "noRegType", this.noRegType, value );
		}
	}

	public boolean $javassist_read_restart()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.restart;
		}
		return ( (FieldHandled) this ).getFieldHandler().readBoolean( this, "restart", this.restart );
	}

	public void $javassist_write_restart( boolean value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.restart = value;
		}
		else
		{
			this.restart = ( (FieldHandled) this ).getFieldHandler().writeBoolean( this, "restart", this.restart, value );
		}
	}

	public int $javassist_read_type()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.type;
		}
		return ( (FieldHandled) this ).getFieldHandler().readInt( this, "type", this.type );
	}

	public void $javassist_write_type( int value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.type = value;
		}
		else
		{
			this.type = ( (FieldHandled) this ).getFieldHandler().writeInt( this, "type", this.type, value );
		}
	}

	/**
	 * The lines set goes through the handler as well, so with a handler attached the set returned
	 * may be a different object from the lines field.
	 */
	public Set $javassist_read_lines()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.lines;
		}
		return (Set) ( (FieldHandled) this ).getFieldHandler().readObject( this, "lines", this.lines );
	}

	public void $javassist_write_lines( Set value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.lines = value;
		}
		else
		{
			this.lines = (Set) ( (FieldHandled) this ).getFieldHandler().writeObject( this, "lines", this.lines, value );
		}
	}

	public ExtensionTemplate $javassist_read_extensionTemplate()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.extensionTemplate;
		}
		return (ExtensionTemplate) ( (FieldHandled) this ).getFieldHandler().readObject( this, "extensionTemplate", this.extensionTemplate );
	}

	public void $javassist_write_extensionTemplate( ExtensionTemplate value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.extensionTemplate = value;
		}
		else
		{
			this.extensionTemplate = (ExtensionTemplate) ( (FieldHandled) this ).getFieldHandler().writeObject( this, "extensionTemplate", this.extensionTemplate, value );
		}
	}

	/**
	 * The helper cache is routed through the handler like the persistent fields, under the name
	 * "ExtensionHelper", which has no matching string constant above.
	 */
	public CounterPointObjectHelper $javassist_read_ExtensionHelper()
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			return this.ExtensionHelper;
		}
		return (CounterPointObjectHelper) ( (FieldHandled) this ).getFieldHandler().readObject( this, "ExtensionHelper", this.ExtensionHelper );
	}

	/**
	 * Only getHelper calls this, and only with a helper that has passed the
	 * CounterPointObjectHelper check.
	 */
	public void $javassist_write_ExtensionHelper( CounterPointObjectHelper value )
	{
		if ( ( (FieldHandled) this ).getFieldHandler() == null )
		{
			this.ExtensionHelper = value;
		}
		else
		{
			this.ExtensionHelper = (CounterPointObjectHelper) ( (FieldHandled) this ).getFieldHandler().writeObject( this, "ExtensionHelper", this.ExtensionHelper, value );
		}
	}
	/**
	 * # END HIBERNATE CODE END - Don't modify or remove this section #
	 */
}
