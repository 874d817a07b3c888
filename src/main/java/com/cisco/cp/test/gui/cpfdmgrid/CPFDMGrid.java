/*
 * Builds an SWT form with four connection fields, a read-only result box, a button area and a
 * large response box, and lets callers add one button-and-label row per feature discovery module
 * through addFunction. The constructor's order matters: colors must exist before widgets use them,
 * and the left and right composites must exist before the fields, buttons and response box are
 * placed in them. Pressing a row's button reads the four fields, builds telnet transport settings,
 * asks the shared NE discovery manager for a root entity, and then runs that row's module
 * discovery and post discovery on it. The summary or a stack trace goes to the response box.
 * Editing any connection field clears both output boxes.
 */
package com.cisco.cp.test.gui.cpfdmgrid;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMManager;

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
 * @brief : Creates a grid on a view part of Eclipse with connection fields and,
 *           for each added function, a button and the associated label of that
 *           function. Pressing a button discovers the device entered in the fields
 *           and runs discovery and post discovery of that function on it.
 *
 */

public class CPFDMGrid {
	
	/**
	 * Function labels longer than this are cut; for example, a 250-character label keeps only its
	 * first 200 characters.
	 */
	private static final int LABEL_SIZE = 200;
	/**
	 * A label spans 1 column and its input spans 3, which together fill the 4 equal columns of
	 * fieldsComposite, so each label and input pair takes exactly one row.
	 */
	private static final int LABEL_COLUMN = 1;
	private static final int INPUT_COLUMN = 3;
	// GridData style bits used for most widgets of the grid
	private static int ALIGN = 320;
	/**
	 * Display that the three colors are allocated on; it is set from the parent's shell in
	 * setColors.
	 */
	private Device device;
	/**
	 * Colors are operating system resources that SWT does not free by itself; they are released by
	 * the dispose listener on mainComposite.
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
    private Text hostInput;
    private Text usernameInput;
    private Text passwordInput;
    private Text enablePasswordInput;
    private Text result;
    private Text responseText;
	
	/**
	 * Each step relies on state set by an earlier one: setColors must run before any field uses
	 * the colors, and setMainComposites must run before the field, button and response composites
	 * are added to its children.
	 */
	public CPFDMGrid(Composite parent) {
		setColors(parent);
		setMainComposites(parent);
		setFieldsComposite();
		setHostFields();
		setUsernameFields();
		setPasswordFields();
		setEnablePasswordFields();
		setResultFields();
		setButtonsComposite();
		setResponseComposite();
		setResponseTextField();
	}
	
	private void setColors(Composite parent) {
		device = parent.getShell().getDisplay();
		darkGreen = new Color(device, 60, 60, 30);
		red = new Color(device, 255, 0, 0);
		white = new Color(device, 255, 255, 255);
	}
	
	private void setMainComposites(Composite parent) {
		// The dispose listener attached here is what frees the three colors, so they live exactly
		// as long as the whole grid.
		mainComposite = new Composite(parent, SWT.V_SCROLL|SWT.MULTI);
		mainComposite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				darkGreen.dispose();
				red.dispose();
				white.dispose();
			}
		});
		// Two columns: leftMainComposite holds the fields and buttons, and rightMainComposite
		// holds the response box.
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		mainComposite.setLayout(gridLayout);
		leftMainComposite = new Composite(mainComposite, SWT.NONE);
		gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		leftMainComposite.setLayout(gridLayout);
		rightMainComposite = new Composite(mainComposite, SWT.NONE);
		gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		rightMainComposite.setLayout(gridLayout);
	}
	
	private void setFieldsComposite() {
		fieldsComposite = new Composite(leftMainComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		fieldsComposite.setLayoutData(gridData);
		// Four equal-width columns, matching LABEL_COLUMN plus INPUT_COLUMN.
		GridLayout fieldsLayout = new GridLayout(4,true);
		fieldsLayout.horizontalSpacing = 5;
		fieldsLayout.verticalSpacing = 5;
		fieldsComposite.setLayout(fieldsLayout);
	}
	
	private void setHostFields() {
		Label h = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		h.setLayoutData(gridData);
		h.setText("Host: ");
		hostInput = new Text(fieldsComposite, SWT.NONE);
		hostInput.setForeground(darkGreen);
		hostInput.setSize(1200, 40);
		// Any edit clears both output boxes, so results from earlier connection values are not
		// left showing next to new ones.
		hostInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		hostInput.setLayoutData(gridData);
	}
	
	private void setUsernameFields() {
		Label h = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		h.setLayoutData(gridData);
		h.setText("Username: ");
		usernameInput = new Text(fieldsComposite, SWT.NONE);
		usernameInput.setForeground(darkGreen);
		usernameInput.setSize(1200, 40);
		usernameInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		usernameInput.setLayoutData(gridData);
	}

	private void setPasswordFields() {
		Label h = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		h.setLayoutData(gridData);
		h.setText("Password: ");
		passwordInput = new Text(fieldsComposite, SWT.NONE);
		passwordInput.setForeground(darkGreen);
		passwordInput.setSize(1200, 40);
		passwordInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		passwordInput.setLayoutData(gridData);
	}

	private void setEnablePasswordFields() {
		Label h = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		h.setLayoutData(gridData);
		h.setText("Enable Password: ");
		enablePasswordInput = new Text(fieldsComposite, SWT.NONE);
		enablePasswordInput.setForeground(darkGreen);
		enablePasswordInput.setSize(1200, 40);
		enablePasswordInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		enablePasswordInput.setLayoutData(gridData);
	}

	private void setResultFields() {
		Label h = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		h.setLayoutData(gridData);
		h.setText("Result: ");
		// Multi-line, wrapping, read-only box, 100 pixels high, that shows progress messages for
		// the latest button press.
		result = new Text(fieldsComposite, 
									 SWT.V_SCROLL|
									 SWT.WRAP|
									 SWT.MULTI);
		result.setEditable(false);
		result.setBackground(white);
		gridData = new GridData(ALIGN);
		gridData.heightHint = 100;
		gridData.horizontalSpan = INPUT_COLUMN;
		result.setLayoutData(gridData);
	}
	
	private void setButtonsComposite() {
		this.buttonsComposite = new Composite(leftMainComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
		buttonsComposite.setLayoutData(gridData);
		// Two columns, so each GridRow's button and its label, added in that order, share one
		// line.
		GridLayout layout = new GridLayout(2, false);
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		buttonsComposite.setLayout(layout);
	}
	
	private void setResponseComposite() {
		this.responseComposite = new Composite(rightMainComposite, SWT.NONE);
		GridData gridData = new GridData();
		responseComposite.setLayoutData(gridData);
		// Four columns, which the response text fills by spanning all of them.
		GridLayout layout = new GridLayout(4, false);
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		responseComposite.setLayout(layout);
	}
	
	private void setResponseTextField() {
		responseText = new Text(responseComposite, 
								 SWT.V_SCROLL|
								 SWT.WRAP|
								 SWT.MULTI);
		responseText.setEditable(false);
		responseText.setBackground(white);
		responseText.setText("...");
		GridData gridData = new GridData(ALIGN);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.widthHint = 500;
		gridData.heightHint = 500;
		gridData.horizontalSpan = 4;
		responseText.setLayoutData(gridData);
	}
	
	/**
	 * Lets callers replace the response text after construction; the view part uses it to show the
	 * plugin loading report.
	 */
	public void setResponseTextField(String text) {
		responseText.setText(text);
	}
	
	/**
	 * The new GridRow is not stored here; its widgets become children of buttonsComposite and its
	 * selection listener holds on to it. Rows appear in the order of the calls.
	 */
	public void addFunction(CPFeatureDiscoveryModule function, String functionName, 
							String label, String serviceOperations) {
		new GridRow(function, functionName, label, serviceOperations);
	}
	
	/**
	 * Empties both output boxes; it is called by every field's modify listener and at the start of
	 * each button press.
	 */
	private void resetFields() {
		result.setText("");
		responseText.setText("");
	}
	
    /**
     * An inner class representing an entry in a list of the configurable functions for
     * this entity.
     */
    private class GridRow {
        /**
         * Module whose discoverFeature and postDiscovery run when this row's button is pressed.
         */
        private CPFeatureDiscoveryModule _functions;
        private Button _button;
        private Label _functionLabel;
        private boolean _isSecure;
        private String _isSecureDisplay;
        private String _protocol;
        private int _port;
        private String _portDisplay;
		private String _operations;
        
        public GridRow(CPFeatureDiscoveryModule functions, String functionName, 
        				String label, String operations) {
        		GridData gridData;
        		gridData = new GridData();
            gridData.horizontalAlignment = SWT.FILL;
            gridData.verticalAlignment = 2;
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = true;

            this._functions = functions;
            // A null operations string is shown as "none" in the response box.
            this._operations = (null == operations) ? "none" : operations;
            
            this._button = new Button(buttonsComposite, SWT.NULL);
            this._button.setText(functionName);
            this._button.setLayoutData(new GridData(ALIGN));
            this._button.addSelectionListener(new SelectionListener() {
                public void widgetSelected(SelectionEvent e) {
                    handleButton(e);
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    // Default selection, such as pressing Enter on a focused button, goes through
                    // the same handler as a click.
                    widgetSelected(e);
                }
            });
            // Math.min keeps substring within bounds, so a label shorter than LABEL_SIZE is kept
            // whole; a null label would throw here.
            label = label.substring(0, Math.min(LABEL_SIZE, label.length()));
            this._functionLabel = new Label(buttonsComposite, SWT.NONE);
            this._functionLabel.setText(label);
            this._functionLabel.setLayoutData(new GridData(ALIGN));
            this._functionLabel.setForeground(red);
        }

        public
        void
        handleButton(SelectionEvent e)
        {
            String host = null;
            String username = null;
            String password = null;
            String enablePassword = null;
            StringBuffer stringBuffer = new StringBuffer();
            String response = null;
            TransportConfigs transportConfigs = null;
            
            CPNEDSJob job = null;
            CPNetworkEntity rootNe = null;
            try {
                // Clearing first makes sure the output left in place after this press comes from
                // this press only.
                resetFields();
                host = hostInput.getText();
                username = usernameInput.getText();
                password = passwordInput.getText();
                enablePassword = enablePasswordInput.getText();
                // Each setText on result replaces what was there before, so after the steps below
                // it ends up showing only "-. " followed by the job's string.
                result.setText("-. " + host + "/" + username);

                // Only the four typed values change from press to press; the protocol "telnet",
                // port 23 and the false flag are fixed here.
                transportConfigs = new TransportConfigs(
                								host,
                								false,
                								"telnet",
                								23,
                								username,
                								password,
                								enablePassword
                						);
                // The job is keyed by host and username and carries the transport settings built
                // just above.
                job = new CPNEDSJob(host, username);
                job.addTransportConfigs(transportConfigs);

                
                result.setText("-. [" + job + "]\n_operations=" + _operations);
                responseText.setText("-. " + _operations);
                result.setText("-. " + job);

                // The returned entity decides everything that follows: when it is null, neither
                // module call runs and the response box reports that no entity was found.
                rootNe = CPSNEDMManager.getInstance().discoverNE(job); 
 
                if (null != rootNe) {
	                stringBuffer.append("\n-. rootNe=" + rootNe);
	                
	                // A result is appended only when it is non-null; postDiscovery still runs even
	                // when discoverFeature returned null.
	                CPNEFeature cpneFeature = _functions.discoverFeature(rootNe);
	                if (null != cpneFeature) {
	                    stringBuffer.append("\n-. cpneFeature=" + cpneFeature);
	                }
	                
	                cpneFeature = _functions.postDiscovery(rootNe);
	                if (null != cpneFeature) {
	                    stringBuffer.append("\n-. postDiscover.cpneFeature=" + cpneFeature);
	                }
                }
                
                // On success the response box shows the root entity and up to two feature lines,
                // each on its own line after the "-. " prefix.
                if (null != rootNe) {
	                response = stringBuffer.toString();
	                responseText.setText("-. " + response);
                } else {
                    responseText.setText("-X Null ne found");
                }
           } catch (Exception exp) {
                String stackTrace = ExceptionUtil.exGetStackTrace(exp);
                System.err.println(stackTrace);
                responseText.setText(stackTrace);
            } finally {
                rootNe = null;
                job = null;
                transportConfigs = null;
            }
       }
    }

}
