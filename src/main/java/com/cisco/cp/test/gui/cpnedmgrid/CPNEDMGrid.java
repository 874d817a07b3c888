/*
 * Builds an SWT test panel for network-entity discovery modules. The left column holds host,
 * username, password and enable-password inputs, a read-only result box and one row per registered
 * module; the right column holds a large read-only response area. Callers construct it on a parent
 * composite, then call addFunction once per module, and each call adds a button and a label.
 * Pressing a button reads the inputs, stores them as credentials for a community member built from
 * the host, fetches a job for that member and runs the module's discovery, writing status to the
 * result box and the outcome or a stack trace to the response area.
 */
package com.cisco.cp.test.gui.cpnedmgrid;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.frwk.nedm.CPNEDiscoveryModule;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPTransportManager;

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
 * @class com.cisco.cp.test.gui.cpnedmgrid.CPNEDMGrid - This GUI interface is to
 * test custom NEDM plugins bound to specific device types
 * 
 */
public class CPNEDMGrid
{
	/**
	 * Maximum number of label characters shown beside a function button; a 250-character label
	 * keeps only its first 200.
	 */
	private static final int LABEL_SIZE = 200;

	@SuppressWarnings("unused")
	private static final int LABEL_COLUMN = 1;
	@SuppressWarnings("unused")
	private static final int INPUT_COLUMN = 3;

	// GridData style bits shared by the widgets
	private static int ALIGN = 320;

	/**
	 * Display taken from the parent's shell; the three colors below are allocated on it and are
	 * freed together when the parent is disposed.
	 */
	private Device device;
	private Color darkGreen = null;
	private Color red = null;
	private Color white = null;

	private Composite mainComposite;
	private Composite leftMainComposite;
	private Composite rightMainComposite;
	private Composite fieldsComposite;
	private Composite buttonsComposite;
	private Composite responseComposite;

	/**
	 * The four inputs are read only when a function button is pressed, and any edit to them clears
	 * the result and response areas.
	 */
	private Text hostInput;
	private Text usernameInput;
	private Text passwordInput;
	private Text enablePasswordInput;
	/**
	 * Read-only status box that shows the host and username being tried, then the job used for the
	 * run.
	 */
	private Text result;

	/**
	 * Read-only area in the right column, shared by every function row, showing the operations,
	 * the discovered entity, an error or a stack trace; CPNEDMViewPart also writes its plugin load
	 * report here.
	 */
	private Text responseText;


	//
	// constructor - builds the input fields and panels
	//
	public CPNEDMGrid(final Composite parent)
	{
		//
		// Initiation of the Colors
		//
		setColors(parent);

		//
		// Define all panels
		//
		setMainComposites(parent);

		//
		// initialization of the fields
		//
		setFieldsComposite();
		// Colors and the left panel already exist at this point, since the field methods use
		// darkGreen and white and attach to fieldsComposite. Each of these calls adds a one-column
		// label and a three-column input to the four-column fields grid, so each call fills one
		// row, and the call order is the top-to-bottom row order.
		setHostFields();
		setUsernameFields();
		setPasswordFields();
		setEnablePasswordFields();
		setResultFields();
		// Created after the fields composite, so in the one-column left panel the function rows
		// sit below the inputs.
		setButtonsComposite();
		setResponseComposite();
		setResponseTextField();
	}

	//
	// Initiation of the Colors
	//
	private void setColors(final Composite parent)
	{
		device = parent.getShell().getDisplay();
		darkGreen = new Color(device, 60, 60, 30);
		red = new Color(device, 255, 0, 0);
		white = new Color(device, 255, 255, 255);
		// SWT colors hold native resources that garbage collection does not release, so they are
		// disposed when the parent is disposed.
		parent.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(final DisposeEvent e)
			{
				darkGreen.dispose();
				red.dispose();
				white.dispose();
			}
		});
	}

	//
	// Define GridLayout
	//
	private void setMainComposites(final Composite parent)
	{
		// Two-column grid: leftMainComposite is added first and takes the first column, and
		// rightMainComposite takes the second.
		mainComposite = new Composite(parent, 514);
		GridLayout gridLayout = new GridLayout(2,	false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		mainComposite.setLayout(gridLayout);

		// --- Left Composite
		leftMainComposite = new Composite(mainComposite, SWT.NONE);
		gridLayout = new GridLayout(1,false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		leftMainComposite.setLayout(gridLayout);

		// --- Right Composite
		rightMainComposite = new Composite(mainComposite, SWT.NONE);
		gridLayout = new GridLayout(1,false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		rightMainComposite.setLayout(gridLayout);
	}

    //
    // Define FieldsComposite
    //
    private void setFieldsComposite()
    {
		fieldsComposite = new Composite(leftMainComposite, SWT.NONE);
        GridData gridData = new GridData(ALIGN);
        fieldsComposite.setLayoutData(gridData);

        // Four equal-width columns, so a label spanning one column and an input spanning three
        // fill exactly one row.
        final GridLayout fieldsLayout = new GridLayout(4, true);
        fieldsLayout.horizontalSpacing = 5;
        fieldsLayout.verticalSpacing = 5;
        fieldsComposite.setLayout(fieldsLayout);
    }

	/**
	 * Sets the host field
	 */
	private void setHostFields()
	{
		final Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 1;
		label.setLayoutData(gridData);
		label.setText("Host: ");

        hostInput = new Text(fieldsComposite, SWT.NONE);
		hostInput.setForeground(darkGreen);
		hostInput.setSize(1200, 40);
		hostInput.addModifyListener(
			new ModifyListener()
		{
			public void modifyText(final ModifyEvent e)
			{
				// Clears stale output as soon as the input changes. result and responseText are
				// created later in the constructor, but this listener runs only on later edits, by
				// which time both exist.
				resetFields();
			}
		});
        gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 3;
        hostInput.setLayoutData(gridData);
	}

	/**
	 * Sets the username field
	 */
	private void setUsernameFields()
	{
		final Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 1;
		label.setLayoutData(gridData);
		label.setText("Username: ");

        usernameInput = new Text(fieldsComposite, SWT.NONE);
		usernameInput.setForeground(darkGreen);
		usernameInput.setSize(1200, 40);
		usernameInput.addModifyListener(
			new ModifyListener()
		{
			public void modifyText(final ModifyEvent e)
			{
				resetFields();
			}
		});
        gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 3;
        usernameInput.setLayoutData(gridData);
	}

	/**
	 * Sets the password field
	 */
	private void setPasswordFields()
	{
		final Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 1;
		label.setLayoutData(gridData);
		label.setText("Password: ");

        passwordInput = new Text(fieldsComposite, SWT.NONE);
		passwordInput.setForeground(darkGreen);
		passwordInput.setSize(1200, 40);
		passwordInput.addModifyListener(
			new ModifyListener()
		{
			public void modifyText(final ModifyEvent e)
			{
				resetFields();
			}
		});
        gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 3;
        passwordInput.setLayoutData(gridData);
	}

	/**
	 * Sets the enable password field
	 */
	private void setEnablePasswordFields()
	{
		final Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 1;
		label.setLayoutData(gridData);
		label.setText("Enable Password: ");

        enablePasswordInput = new Text(fieldsComposite, SWT.NONE);
        enablePasswordInput.setForeground(darkGreen);
        enablePasswordInput.setSize(1200, 40);
        enablePasswordInput.addModifyListener(
			new ModifyListener()
		{
			public void modifyText(final ModifyEvent e)
			{
				resetFields();
			}
		});
        gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 3;
        enablePasswordInput.setLayoutData(gridData);
	}

	/**
	 * Sets the result field
	 */
	private void setResultFields()
	{
		final Label label = new Label(fieldsComposite, SWT.NONE);
		GridData gridData = new GridData(ALIGN);
        gridData.horizontalSpan = 1;
		label.setLayoutData(gridData);
		label.setText("Result: ");

		result = new Text(fieldsComposite, 578);
        result.setEditable(false);
		result.setBackground(white);
		gridData = new GridData(ALIGN);
		// The height hint of 100 gives the multi-line status box room for several lines, unlike
		// the single-line inputs.
		gridData.heightHint = 100;
        gridData.horizontalSpan = 3;
        result.setLayoutData(gridData);
	}

    //
    // Define ButtonsComposite
    //
    private void setButtonsComposite()
    {
        buttonsComposite = new Composite(leftMainComposite, SWT.NONE);
        GridData gridData = new GridData(ALIGN);
        buttonsComposite.setLayoutData(gridData);

        // Two columns, so each GridRow's button and label sit side by side and every addFunction
        // call starts a new row.
        final GridLayout layout = new GridLayout(2, false);
        layout.horizontalSpacing = 5;
        layout.verticalSpacing = 5;
        buttonsComposite.setLayout(layout);
    }

    //
    // Define ResponseComposite
    //
    private void setResponseComposite()
    {
        responseComposite = new Composite(rightMainComposite, SWT.NONE);
        GridData gridData = new GridData();
        responseComposite.setLayoutData(gridData);

        // Four columns, all of which responseText fills through its horizontal span of four.
        final GridLayout layout = new GridLayout(4, false);
        layout.horizontalSpacing = 5;
        layout.verticalSpacing = 5;
        responseComposite.setLayout(layout);
    }

    //
    // Define a response text field for all functions
    //
    private void setResponseTextField()
    {
        responseText = new Text(responseComposite, 578);
        responseText.setEditable(false);
        responseText.setBackground(white);
        responseText.setText("...");

        GridData gridData = new GridData(ALIGN);
		gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        // The 500 by 500 hints set the response area's starting size, and the grab flags let it
        // take extra space when the window grows.
        gridData.widthHint = 500;
        gridData.heightHint = 500;
        gridData.horizontalSpan = 4;
        responseText.setLayoutData(gridData);
    }

    /**
     * Replaces the whole response text; CPNEDMViewPart calls this after construction to show the
     * report from loading plugins.
     */
    public void setResponseTextField(final String text)
    {
        responseText.setText(text);
    }

    /**
     * This method is called to initiate a new functional entity execution
     *
     * @param function	discovery module
     * @param functionName	string
     * @param label	string
     * @param operations string
     */
	public void addFunction(final CPNEDiscoveryModule function,
                            final String functionName,
	                        final String label,
	                        final String operations)
	{
		// The row object is not stored here; the listener on its button keeps it reachable. Each
		// call appends a row, so calling twice with the same module gives two buttons.
		new GridRow(function, functionName, label, operations);
	}

	/**
	 * Resets the result and response fields with a blank text
	 */
	private void resetFields()
	{
		// Called both on input edits and at the start of every button press, so each run starts
		// from empty output.
		result.setText("");
        responseText.setText("");
	}

    /**
     * @class com.cisco.cp.test.gui.cpnedmgrid.CPNEDMGrid.GridRow -
     * This class builds the actual GUI for one function as a grid row
     *
     */
    private class GridRow
    {
        /**
         * Module whose discovery methods run when this row's button is pressed.
         */
        private CPNEDiscoveryModule _functions;

        private Button _button;
        private Label _functionLabel;
        private boolean _isSecure;
        private String _isSecureDisplay;
        private String _protocol;
        private int _port;
        private String _portDisplay;
        private String _operations;

        /**
         * Constructs the grid row.
         *
         * @param functions	discovery module
         * @param functionName	string
         * @param label   string
         * @param operations string
         */
        public GridRow(final CPNEDiscoveryModule functions, final String functionName, final String label, final String operations)
        {
            GridData gridData = new GridData();
            gridData.horizontalAlignment = 4;
            gridData.verticalAlignment = 2;
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = true;

                _functions = functions;
                // A null operations string is shown as none in the status output instead of the
                // word null.
                _operations = operations == null ? "none" : operations;

                _button = new Button(buttonsComposite, SWT.NONE);
                _button.setText(functionName);
                _button.setLayoutData(new GridData(ALIGN));
                _button.addSelectionListener(new SelectionListener()
                {
                    public void widgetSelected(final SelectionEvent e)
                    {
                        handleButton(e);
                    }
                    public void widgetDefaultSelected(final SelectionEvent e)
                    {
                        // Default selection runs the same handler, so either way of activating the
                        // button starts one discovery.
                        widgetSelected(e);
                    }
                });

                // The label must not be null, because length is called on it; min keeps substring
                // within bounds, so a 30-character label gives maxLen 30 and is shown whole.
                int maxLen = Math.min(LABEL_SIZE, label.length());
                String tempLabel = label.substring(0, maxLen);
                _functionLabel = new Label(buttonsComposite, SWT.NONE);
                _functionLabel.setText(tempLabel);
                _functionLabel.setLayoutData(new GridData(ALIGN));
                _functionLabel.setForeground(red);
        }

        /**
         * Handler of the button behavior. Executes the function and shows
         * the results or errors, if any.
         *
         * @param e
         */
        public void handleButton(final SelectionEvent e)
        {
            String host = null;
            String username = null;
            String password = null;
            String enablePassword = null;
            String response = null;
            CPNEDSJob job = null;
            CPNetworkEntity ne = null;

            try
            {
                //
                // clear fields
                //
                resetFields();

                // Inputs are read as they are at the moment of the press, after the output areas
                // were cleared; empty inputs are passed on unchanged.
                host = hostInput.getText();
                username = usernameInput.getText();
                password = passwordInput.getText();
                enablePassword = enablePasswordInput.getText();
                result.setText("-. " + host + "/" + username);

                //
                // build job
                //
                CPCommunityMember cpCommunityMember
                    = new CPCommunityMember("CPNEDMGrid", host);

                // Credentials are stored against the same member object that is then passed to
                // getJob.
                CPTransportManager.getInstance()
                    .setCredentials(cpCommunityMember,
                                    username,
                                    password,
                                    enablePassword);

                job = CPSNEDMHelper.getInstance()
                    .getJob(cpCommunityMember);

                //
                // verify job
                //
                result.setText("-. [" + job + "]\n_operations=" + _operations);

                //
                // run discovery
                //
                responseText.setText("-. " + _operations);
                // Overwrites the earlier status text, so while discovery runs the result box shows
                // only the job's string form.
                result.setText("-. " + job);
                // Runs synchronously inside the selection event; a null return leads to the
                // embedded fallback below instead of an error.
                ne = _functions.discoverNE(job);

                //
                // deal with results
                //
                if (null == ne)
                {
                    final CPNetworkEntity currentNE =
                        new CPNetworkEntity();
                    // Fallback call that passes a fresh empty entity, the value 0 and the same
                    // job; if it also returns null, the response area reports that no entity was
                    // found.
                    ne = _functions.discoverEmbedded(
                        currentNE,
                        0,
                        job);
                }

                if (null != ne)
                {
                    response = ne.toString();
                    responseText.setText("-. " + response);
                }
                else
                {
                    responseText.setText("-X Null ne found");
                }
            }
            catch (final Exception exp)
            {
                // Any Exception from storing credentials, looking up the job or running discovery
                // ends the run here: the stack trace goes to standard error and replaces the
                // response text. Throwables that are not Exceptions are not caught here.
                final String stackTrace = ExceptionUtil.exGetStackTrace(exp);
                System.err.println(stackTrace);
                responseText.setText(stackTrace);
            }
        }
    }
}
