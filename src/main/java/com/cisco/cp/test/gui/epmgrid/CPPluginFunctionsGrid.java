/*
 * Builds an SWT panel for trying plugin functions. The left column holds name, alias and command
 * inputs and a read-only result box, with a list of button rows below them. The right column holds
 * a large read-only response box. The constructor must run its setup steps in this order, because
 * later steps read the colors and parent composites that earlier steps store in fields. Callers
 * add one button row per function through addFunction. Pressing a button reads the inputs, builds
 * a CPPluginConfigs from name and alias, and shows it in both output boxes. Editing any input
 * clears both output boxes.
 */
package com.cisco.cp.test.gui.epmgrid;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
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

public class CPPluginFunctionsGrid {
	/**
	 * GridRow cuts any label longer than this many characters down to its first 200.
	 */
	private static final int LABEL_SIZE    =  200;
	/**
	 * A label spans one column and its input spans three, which fills exactly one row of the
	 * four-column fields grid.
	 */
	private static final int LABEL_COLUMN  =    1;
	private static final int INPUT_COLUMN  =    3;
	/**
	 * Passed as the style of most GridData objects in this class. It is a non-final static, so
	 * changing it affects every layout created afterwards.
	 */
	private static int ALIGN = 320;

	private Device device;
	/**
	 * SWT colors are OS resources. They are created in setColors and disposed when the parent
	 * composite is disposed.
	 */
	private Color darkGreen = null;
	private Color red = null;
	private Color white = null;
	private Composite mainComposite;
	private Composite leftMainComposite;
	private Composite rightMainComposite;
	private Composite fieldsComposite;
	private Composite buttonsComposite;
	private Composite responseComposite;

	// Text Input Fields
	private Text nameInput;
	private Text aliasInput;
	private Text commandInput;
	/**
	 * Read-only box that shows the configs string after a button press and is cleared whenever any
	 * input changes.
	 */
	private Text result;
	/**
	 * Right-side read-only box. It starts as "...", then receives the plugin load log through
	 * setResponseTextField(String) and the outcome of each button press.
	 */
	private Text responseText;

	//Constructor
	public CPPluginFunctionsGrid(Composite parent){
		//create colors
		setColors(parent);
		//create composites
		setMainComposites(parent);
		//add input fields on left side
		setFieldsComposite();
		// Each of the four field setters adds a one-column label and then a three-column input, so
		// the rows appear top to bottom in this call order.
		setNameFields();
		setAliasFields();
		setCommandFields();
		setResultFields();
		//add buttons on left side, response on right side
		setButtonsComposite();
		// The response composite must exist before setResponseTextField places its text box inside
		// it.
		setResponseComposite();
		setResponseTextField();
	}

	private void setColors(Composite parent){
		// The colors are bound to the display of the parent's shell.
		device = parent.getShell().getDisplay();
		darkGreen = new Color(device,60,60,30);
		red = new Color(device,255,0,0);
		white = new Color(device, 255,255,255);
		// Without this listener the three colors would stay allocated after the panel closes. They
		// must not be used once the parent is disposed.
		parent.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				darkGreen.dispose();
				red.dispose();
				white.dispose();
			}
		});
	}
	private void setMainComposites(Composite parent){
		// Two-column grid: the first child created (leftMainComposite) lands in column one and the
		// second (rightMainComposite) in column two, so creation order decides the sides.
		mainComposite = new Composite(parent, SWT.MULTI | SWT.V_SCROLL);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing=5;
		gridLayout.verticalSpacing=5;
		mainComposite.setLayout(gridLayout);
		leftMainComposite = new Composite(mainComposite, SWT.NONE);
		gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing=5;
		gridLayout.verticalSpacing=5;
		leftMainComposite.setLayout(gridLayout);
		rightMainComposite = new Composite(mainComposite, SWT.NONE);
		gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing=5;
		gridLayout.verticalSpacing=5;
		rightMainComposite.setLayout(gridLayout);
	}
	private void setFieldsComposite(){
		//request composite
		fieldsComposite = new Composite(leftMainComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		fieldsComposite.setLayoutData(gridData);
		GridLayout fieldsLayout = new GridLayout(4, true);   // 4 columns and space them equally
		fieldsLayout.horizontalSpacing=5;  // increase the space between columns
		fieldsLayout.verticalSpacing=5;    // increase the space between rows
		fieldsComposite.setLayout(fieldsLayout);
	}
	private void setNameFields(){
		Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Name: ");
		nameInput = new Text(fieldsComposite, SWT.NONE);
		nameInput.setForeground(darkGreen);
		nameInput.setSize(1200, 40);
		// Any change to the name clears the result and response boxes, so output from an earlier
		// press does not stay next to edited input.
		nameInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		nameInput.setLayoutData(gridData);
	}
	private void setAliasFields(){
		Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Alias: ");
		aliasInput = new Text(fieldsComposite, SWT.NONE);
		aliasInput.setForeground(darkGreen);
		aliasInput.setSize(1200, 40);
		aliasInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		aliasInput.setLayoutData(gridData);
	}
	private void setCommandFields(){
		Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Command: ");
		commandInput = new Text(fieldsComposite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		commandInput.setForeground(darkGreen);
		commandInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		// The multi-line command box asks for 100 pixels of height and scrolls vertically beyond
		// that.
		gridData.heightHint = 100;
		gridData.horizontalSpan = INPUT_COLUMN;
		commandInput.setLayoutData(gridData);
	}
	private void setResultFields(){
		Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Result: ");
		result = new Text(fieldsComposite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		// Output only: the user cannot type here, and the white background keeps it readable while
		// it is not editable.
		result.setEditable(false);
		result.setBackground(white);
		gridData = new GridData(ALIGN);
		gridData.heightHint = 100;
		gridData.horizontalSpan = INPUT_COLUMN;
		result.setLayoutData(gridData);
	}
	private void setButtonsComposite(){
		//request composite
		buttonsComposite = new Composite(leftMainComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		buttonsComposite.setLayoutData(gridData);
		GridLayout layout = new GridLayout(2, false);   // 2 columns: button and label
		layout.horizontalSpacing=5;  // increase the space between columns
		layout.verticalSpacing=5;    // increase the space between rows
		buttonsComposite.setLayout(layout);
	}
	private void setResponseComposite(){
		//response composite
		responseComposite = new Composite(rightMainComposite, SWT.NONE);
		GridData gridData = new GridData();
		responseComposite.setLayoutData(gridData);
		GridLayout layout = new GridLayout(4, false);   // 4 columns
		layout.horizontalSpacing=5;  // increase the space between columns
		layout.verticalSpacing=5;    // increase the space between rows
		responseComposite.setLayout(layout);
	}
	private void setResponseTextField(){
		//response Field
		responseText = new Text(responseComposite, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		responseText.setEditable(false);
		responseText.setBackground(white);
		responseText.setText("...");
		// The box spans all four columns of the response composite, asks for 500 by 500 pixels and
		// may grow into spare space.
		GridData gridData = new GridData(ALIGN);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.widthHint = 500;
		gridData.heightHint = 500;
		gridData.horizontalSpan = 4;
		responseText.setLayoutData(gridData);
	}
	/**
	 * Replaces the whole response box content. The view uses this to show the plugin loading log.
	 */
	public void setResponseTextField(String text){
		responseText.setText(text);
	}
	/**
	 * Adds one row to the buttons composite, so rows appear in call order. The GridRow is not kept
	 * in a field; its widgets and listener hold what it needs.
	 */
	public void addFunction(CPPluginFunctions function, String functionName, String label){
		new GridRow(function, functionName, label);
	}

	/**
	 * Clears both output boxes. It is called on every input edit and at the start of each button
	 * press.
	 */
	private void resetFields(){
		result.setText("");
		responseText.setText("");
	}
	/**
	 * One button and one red label in the two-column buttons grid, tied to one plugin's functions
	 * object.
	 */
	private class GridRow {

		private CPPluginFunctions _functions;
		private Button _button;
		private Label _functionLabel;

		public GridRow(CPPluginFunctions functions, String functionName, String label) {
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.CENTER;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;

			//assign functions interface
			_functions = functions;

			//first column is button, second column is text
			_button = new Button(buttonsComposite, SWT.NONE);
			_button.setText(functionName);
			_button.setLayoutData(new GridData(ALIGN));
			_button.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					handleButton(e); 
				}
				// A default selection is routed to widgetSelected, so both kinds of selection run
				// handleButton.
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});

			//just take first part of label length
			label = label.substring(0,Math.min(LABEL_SIZE, label.length()));
			_functionLabel = new Label(buttonsComposite, SWT.NONE);
			_functionLabel.setText(label);
			_functionLabel.setLayoutData(new GridData(ALIGN));
			_functionLabel.setForeground(red);
		}

		/**
		 * Procedure required when the Button is triggered
		 * @param e the selection event
		 */
		public void handleButton(SelectionEvent e){
			String name = null;
			String alias = null;
			String command = null;
			String response = null;
			CPPluginConfigs cppluginConfigs = null;
			CPPluginConnector cppluginConnector = null;
			// If any step fails, the boxes keep whatever was written so far and the response box
			// is replaced with the stack trace.
			try{
				resetFields(); 
				//load parameters
				name = nameInput.getText();
				alias = aliasInput.getText();
				command = commandInput.getText();
				//do some fillings
				result.setText("-. "+name+"/"+alias);
				
				//create configs
				cppluginConfigs = new CPPluginConfigs(name, alias);
				// On success, both boxes show the configs' toString prefixed with "-. ",
				// overwriting the interim text.
				result.setText("-. "+cppluginConfigs);
				responseText.setText("-. "+cppluginConfigs);
			}catch (Exception exp){
				// The trace goes both to standard error and to the response box.
				String stackTrace=ExceptionUtil.exGetStackTrace(exp);
				System.err.println(stackTrace);
				responseText.setText(stackTrace);
			}
		}
	}
}
