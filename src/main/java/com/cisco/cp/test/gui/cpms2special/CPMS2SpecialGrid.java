/*
 * Builds an SWT test form inside the given parent. A two-column main composite holds a left column
 * and a right column. The left column has a four-column grid of labelled inputs (host, protocol,
 * username, password, enable password), a read-only result area, and below them a button panel
 * that grows through addFunction. The right column holds a read-only response area. The
 * constructor's call order matters, because colors and parent composites must exist before the
 * widgets that use them. Editing any input, or pressing any function button, clears both output
 * areas through resetFields.
 */
package com.cisco.cp.test.gui.cpms2special;

import com.cisco.cp.common.cpplugin.CPPluginFunctions;
import com.cisco.cp.common.exception.ExceptionUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * CPMS2SpecialGrid
 */
public class CPMS2SpecialGrid {

	/**
	 * Maximum number of characters of a function label that GridRow shows; longer labels are cut
	 * to this length.
	 */
	private static final int	LABEL_SIZE	= 200;
	/**
	 * Each fields row uses this one label column plus INPUT_COLUMN input columns.
	 */
	private static final int	LABEL_COLUMN	= 1;									// 1 Label
	private static final int	INPUT_COLUMN	= 3;									// 3 Fields Spans (1+3=4)
	/**
	 * Both horizontal alignment bits are ORed into a single style word, and every GridData built
	 * from ALIGN in this class gets the same alignment.
	 */
	private static int ALIGN = (GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_CENTER);
	/**
	 * Display of the parent's shell; the three colors are allocated on it and are owned by this
	 * grid.
	 */
	private Device		device;
	/**
	 * The colors stay null until setColors runs and are disposed when mainComposite is disposed.
	 */
	private Color		darkGreen		= null;
	private Color		red				= null;
	private Color		white			= null;
	private Composite	mainComposite;
	private Composite	leftMainComposite;
	private Composite	rightMainComposite;
	private Composite	fieldsComposite;
	private Composite	buttonsComposite;
	private Composite	responseComposite;
	private Text		hostInput;
	private Text		protocolInput;
	private Text		usernameInput;
	private Text		passwordInput;
	private Text		enablePasswordInput;
	/**
	 * Read-only multi-line area under the inputs; it shows the summary written by a button press.
	 */
	private Text		result;
	/**
	 * Read-only area in the right column; it shows a stack trace when a button press fails, and
	 * text pushed in from outside.
	 */
	private Text		responseText;

	// Constructor
	public CPMS2SpecialGrid( Composite parent) {
		// Colors come first because the input setters call setForeground and the output areas call
		// setBackground with them.
		setColors( parent );
		// LeftMain:
		setMainComposites( parent );
		// Input Fields:
		setFieldsComposite();

		// Each setter adds one label and then one input, so each fills one whole four-column row;
		// the call order here is the top-to-bottom row order.
		setHostFields();
		setProtocolFields();
		setUsernameFields();
		setPasswordFields();
		setEnablePasswordFields();
		setResultFields();

		// Plugin Function Buttons:
		setButtonsComposite();

		// rightMain:
		setResponseComposite();
		// The response text needs responseComposite as its parent, so it must follow
		// setResponseComposite.
		setResponseTextField();
	}

	// Colors:
	private void setColors( Composite parent) {
		device = parent.getShell().getDisplay();
		// RGB 60,60,30 is the foreground of the five input fields.
		darkGreen = new Color( device, 60, 60, 30 );
		red = new Color( device, 255, 0, 0 );
		white = new Color( device, 255, 255, 255 );
	}

	// leftMain & rightMain Composites:
	private void setMainComposites( Composite parent) {
		// mainComposite:
		mainComposite = new Composite( parent, SWT.MULTI | SWT.V_SCROLL );
		// The three colors are freed once the main composite goes away; none of them may be used
		// after that.
		mainComposite.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent e) {
				darkGreen.dispose();
				red.dispose();
				white.dispose();
			}
		} );
		// Two columns of unequal width: leftMainComposite is created first and so sits on the
		// left, rightMainComposite sits beside it.
		GridLayout gridLayout = new GridLayout( 2, false );
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		mainComposite.setLayout( gridLayout );
		// leftMainComposite
		leftMainComposite = new Composite( mainComposite, SWT.NONE );
		gridLayout = new GridLayout( 1, false );
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		leftMainComposite.setLayout( gridLayout );

		// rightMainComposite
		rightMainComposite = new Composite( mainComposite, SWT.NONE );
		gridLayout = new GridLayout( 1, false );
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		rightMainComposite.setLayout( gridLayout );
	}

	// Inputs FieldsComposite:
	private void setFieldsComposite() {
		// Created before buttonsComposite, so in the one-column left layout the fields sit above
		// the buttons.
		fieldsComposite = new Composite( leftMainComposite, SWT.NONE );
		GridData gridData = new GridData( ALIGN );
		fieldsComposite.setLayoutData( gridData );
		// 1 + 3 = 4 columns; the true flag makes all four columns the same width.
		GridLayout fieldsLayout = new GridLayout( LABEL_COLUMN
				+ INPUT_COLUMN, true );
		fieldsLayout.horizontalSpacing = 5;
		fieldsLayout.verticalSpacing = 5;
		fieldsComposite.setLayout( fieldsLayout );
	}

	// Host Input Fields
	private void setHostFields() {
		Label h = new Label( fieldsComposite, SWT.NONE );
		GridData gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 1;
		h.setLayoutData( gridData );
		h.setText( "Host: " );
		hostInput = new Text( fieldsComposite, SWT.NONE );
		hostInput.setForeground( darkGreen );
		hostInput.setSize( 1200, 40 );
		// Any edit clears the result and response areas, so old output never sits beside changed
		// inputs.
		hostInput.addModifyListener( new ModifyListener() {
			public void modifyText( ModifyEvent e) {
				resetFields();
			};
		} );
		gridData = new GridData( ALIGN );
		// The input spans the three remaining columns, completing the four-column row begun by its
		// label.
		gridData.horizontalSpan = 3;
		hostInput.setLayoutData( gridData );
	}

	/**
	 * SWT sends a modify event on setText, so filling this field from code also clears both output
	 * areas.
	 */
	public void setHostFields( String text) {
		hostInput.setText( text );
	}

	// Protocol Input Fields
	private void setProtocolFields() {
		Label h = new Label( fieldsComposite, SWT.NONE );
		GridData gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 1;
		h.setLayoutData( gridData );
		h.setText( "Protocol: " );
		protocolInput = new Text( fieldsComposite, SWT.NONE );
		protocolInput.setForeground( darkGreen );
		protocolInput.setSize( 1200, 40 );
		protocolInput.addModifyListener( new ModifyListener() {
			public void modifyText( ModifyEvent e) {
				resetFields();
			};
		} );
		gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 3;
		protocolInput.setLayoutData( gridData );
	}

	public void setProtocolFields( String text) {
		protocolInput.setText( text );
	}

	// Username Input Fields
	private void setUsernameFields() {
		Label h = new Label( fieldsComposite, SWT.NONE );
		GridData gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 1;
		h.setLayoutData( gridData );
		h.setText( "Username: " );
		usernameInput = new Text( fieldsComposite, SWT.NONE );
		usernameInput.setForeground( darkGreen );
		usernameInput.setSize( 1200, 40 );
		usernameInput.addModifyListener( new ModifyListener() {
			public void modifyText( ModifyEvent e) {
				resetFields();
			};
		} );
		gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 3;
		usernameInput.setLayoutData( gridData );
	}

	public void setUsernameFields( String text) {
		usernameInput.setText( text );
	}

	// Password Input Fields
	private void setPasswordFields() {
		Label h = new Label( fieldsComposite, SWT.NONE );
		GridData gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 1;
		h.setLayoutData( gridData );
		h.setText( "Password: " );
		passwordInput = new Text( fieldsComposite, SWT.NONE );
		passwordInput.setForeground( darkGreen );
		passwordInput.setSize( 1200, 40 );
		passwordInput.addModifyListener( new ModifyListener() {
			public void modifyText( ModifyEvent e) {
				resetFields();
			};
		} );
		gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 3;
		passwordInput.setLayoutData( gridData );
	}

	public void setPasswordFields( String text) {
		passwordInput.setText( text );
	}

	// EnablePassword Input Fields
	private void setEnablePasswordFields() {
		Label h = new Label( fieldsComposite, SWT.NONE );
		GridData gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 1;
		h.setLayoutData( gridData );
		h.setText( "Enable Password: " );
		enablePasswordInput = new Text( fieldsComposite, SWT.NONE );
		enablePasswordInput.setForeground( darkGreen );
		enablePasswordInput.setSize( 1200, 40 );
		enablePasswordInput.addModifyListener( new ModifyListener() {
			public void modifyText( ModifyEvent e) {
				resetFields();
			};
		} );
		gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 3;
		enablePasswordInput.setLayoutData( gridData );
	}

	public void setEnablePasswordFields( String text) {
		enablePasswordInput.setText( text );
	}

	private void setResultFields() {
		Label h = new Label( fieldsComposite, SWT.NONE );
		GridData gridData = new GridData( ALIGN );
		gridData.horizontalSpan = 1;
		h.setLayoutData( gridData );
		h.setText( "Result: " );
		// Multi-line, wrapped and vertically scrollable; with heightHint 100 it keeps a fixed
		// height and spans the three input columns.
		result = new Text( fieldsComposite, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL );
		result.setEditable( false );
		result.setBackground( white );
		gridData = new GridData( ALIGN );
		gridData.heightHint = 100;
		gridData.horizontalSpan = 3;
		result.setLayoutData( gridData );
	}

	// PluginButtonsComposite:
	private void setButtonsComposite() {
		// Two columns per row: each GridRow adds a button followed by its label, so every
		// addFunction call fills exactly one row.
		buttonsComposite = new Composite( leftMainComposite, SWT.NONE );
		GridData gridData = new GridData( ALIGN );
		buttonsComposite.setLayoutData( gridData );
		GridLayout layout = new GridLayout( 2, false );
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		buttonsComposite.setLayout( layout );
	}

	// ResponseComposite:
	private void setResponseComposite() {
		responseComposite = new Composite( rightMainComposite, SWT.NONE );
		GridData gridData = new GridData();
		responseComposite.setLayoutData( gridData );
		// Four columns, all spanned by responseText alone.
		GridLayout layout = new GridLayout( 4, false );
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		responseComposite.setLayout( layout );
	}

	// ResponseTextFields:
	private void setResponseTextField() {
		responseText = new Text( responseComposite, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL );
		responseText.setEditable( false );
		responseText.setBackground( white );
		// Placeholder text until setResponseTextField or resetFields replaces it.
		responseText.setText( "..." );
		GridData gridData = new GridData( ALIGN );
		gridData.grabExcessHorizontalSpace = true;
		// Starts from a 500 by 500 hint and takes any extra space in both directions.
		gridData.grabExcessVerticalSpace = true;
		gridData.widthHint = 500;
		gridData.heightHint = 500;
		gridData.horizontalSpan = 4;
		responseText.setLayoutData( gridData );
	}

	public void setResponseTextField( String text) {
		responseText.setText( text );
	}

	// Methods to handle Grid(s)
	public void addFunction( CPPluginFunctions function, String functionName,
			String label, String serviceOperations) {
		// The GridRow object is not kept here; the selection listener on its button keeps it
		// reachable for as long as the button exists.
		new GridRow( function, functionName, label, serviceOperations );
	}

	/**
	 * Empties both output areas; it is called by every input's modify listener and at the start of
	 * every button press.
	 */
	private void resetFields() {
		result.setText( "" );
		responseText.setText( "" );
	}

	// Inner Class for Grid rows
	private class GridRow {
		private CPPluginFunctions	_functions;
		private Button		_button;
		private Label		_functionLabel;
		private boolean		_isSecure;
		private String		_isSecureDisplay;
		private String		_protocol;
		private int			_port;
		private String		_portDisplay;
		private String		_operations;

		public GridRow( CPPluginFunctions functions, String functionName,
				String label, String operations) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.CENTER;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;
			_functions = functions;
			// A null operations argument is stored as the string "none".
			_operations = ((operations == null) ? "none" : operations);
			_button = new Button( buttonsComposite, SWT.NONE );
			_button.setText( functionName );
			_button.setLayoutData( new GridData( ALIGN ) );
			// Default selection, such as pressing Enter on the focused button, is routed to the
			// same handler as a click.
			_button.addSelectionListener( new SelectionListener() {
				public void widgetSelected( SelectionEvent e) {
					handleButton( e );
				};

				public void widgetDefaultSelected( SelectionEvent e) {
					widgetSelected( e );
				}
			} );
			// label must not be null; for example, a 250-character label keeps its first 200
			// characters, and a 12-character label is kept whole.
			label = label.substring( 0, Math.min( LABEL_SIZE, label
							.length() ) );
			_functionLabel = new Label( buttonsComposite, SWT.NONE );
			_functionLabel.setText( label );
			_functionLabel.setLayoutData( new GridData( ALIGN ) );
			_functionLabel.setForeground( red );
		}

		/**
		 * Clears the outputs, reads all five inputs, then writes "-. " + host + "/" + username
		 * into result, for example host "h1" and username "u1" give "-. h1/u1".
		 */
		public void handleButton( SelectionEvent e) {
			String host = null;
			String protocol = null;
			String username = null;
			String password = null;
			String enablePassword = null;
			String response = null;
			try {
				resetFields();
				// Get Inputs:
				host = hostInput.getText();
				protocol = protocolInput.getText();
				username = usernameInput.getText();
				password = passwordInput.getText();
				enablePassword = enablePasswordInput.getText();
				result.setText( "-. " + host + "/" + username );
			} catch (Exception exp) {
				// Any failure is printed to stderr and shown in full in the response area.
				String stackTrace = ExceptionUtil.exGetStackTrace( exp );
				System.err.println( stackTrace );
				responseText.setText( stackTrace );
			}
		}
	}
}
