/*
 * Builds an SWT form for trying out JMX transport plugins. The left side holds host, naming host,
 * port, username, password and command inputs plus read-only rows describing the last chosen
 * service; the right side holds a large response area. Each call to addFunction adds a GridRow,
 * which is a button and a red label. Pressing the button reads the inputs, builds a
 * TransportConfigs from them, connects and, depending on the row's operations string, fetches all
 * configs before closing the connector in a finally block. Editing any input clears the result,
 * the response and the service description labels through resetFields.
 */
package com.cisco.cp.test.gui.jmxtransportgrid;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.JMXTransportContent;
import com.cisco.cp.common.transport.JMXTransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportResult;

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
 * The widget fields are filled in by the constructor's setup steps and then shared by resetFields
 * and every GridRow, so they must all exist before the user can type or press a button.
 */
public class JMXTransportFunctionsGrid {

	/**
	 * Maximum number of characters of a plugin label shown next to its button; longer labels are
	 * cut in GridRow.
	 */
	private static final int LABEL_SIZE = 200;
	/**
	 * A label spans 1 of the 4 equal columns in fieldsComposite and its input spans 3, so each
	 * label and input pair fills exactly one grid row.
	 */
	private static final int LABEL_COLUMN = 1;
	private static final int INPUT_COLUMN = 3;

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

	private Text hostInput;
	private Text namingHostInput;
	private Text portInput;
	private Text usernameInput;
	private Text passwordInput;
	private Text commandInput;

	private Label serviceIsSecure;
	private Label serviceProtocol;
	private Label servicePort;
	private Label serviceOperations;

	private Text result;

	private Text responseText;

	/**
	 * Layout style bits combined for GridData(int); used for nearly every widget in the form.
	 */
	private static int ALIGN = (GridData.HORIZONTAL_ALIGN_FILL
			| GridData.HORIZONTAL_ALIGN_CENTER);

	/**
	 * Order matters: colors come first because inputs use darkGreen and white, composites come
	 * before the widgets placed in them, and rows are added to fieldsComposite top to bottom in
	 * call order.
	 */
	public JMXTransportFunctionsGrid(Composite parent) {

		setColors(parent);

		setMainComposites(parent);

		setFieldsComposite();

		setHostFields();

		setNamingHostFields();

		setPortFields();

		setUsernameFields();

		setPasswordFields();

		setCommandFields();

		setResultFields();

		setServiceIsSecureFields();

		setServiceProtocolFields();

		setServicePortFields();

		setServiceOperationsFields();

		setButtonsComposite();

		setResponseComposite();

		setResponseTextField();
	}

	/**
	 * Colors are taken from the parent's display and disposed together when the parent is
	 * disposed, so they stay valid for the whole life of the form.
	 */
	private void setColors(Composite parent) {

		device = parent.getShell().getDisplay();

		darkGreen = new Color(device, 60, 60, 30);
		red = new Color(device, 255, 0, 0);
		white = new Color(device, 255, 255, 255);

		parent.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				darkGreen.dispose();
				red.dispose();
				white.dispose();
			}
		});

	}

	/**
	 * Two columns: the left composite stacks the fields and buttons, the right composite holds the
	 * response text.
	 */
	private void setMainComposites(Composite parent) {

		mainComposite = new Composite(parent, SWT.V_SCROLL | SWT.MULTI);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		mainComposite.setLayout(gridLayout);

		leftMainComposite = new Composite(mainComposite, SWT.NULL);
		gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		leftMainComposite.setLayout(gridLayout);

		rightMainComposite = new Composite(mainComposite, SWT.NULL);
		gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		rightMainComposite.setLayout(gridLayout);
	}

	private void setFieldsComposite() {

		fieldsComposite = new Composite(leftMainComposite, SWT.NULL);

		GridData gridData = new GridData(ALIGN);
		fieldsComposite.setLayoutData(gridData);

		GridLayout fieldsLayout = new GridLayout(4, true);
		fieldsLayout.horizontalSpacing = 5;
		fieldsLayout.verticalSpacing = 5;
		fieldsComposite.setLayout(fieldsLayout);

	}

	private void setHostFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Host: ");

		hostInput = new Text(fieldsComposite, SWT.NULL);
		hostInput.setForeground(darkGreen);
		// setSize has little effect here because the GridData set below controls the final size;
		// the same holds for the other setSize calls.
		hostInput.setSize(1200, 40);
		// Any edit clears the earlier output so that stale results are not shown for new inputs.
		hostInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		hostInput.setLayoutData(gridData);

	}

	private void setNamingHostFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Naming Host: ");

		namingHostInput = new Text(fieldsComposite, SWT.NULL);
		namingHostInput.setForeground(darkGreen);
		namingHostInput.setSize(1200, 40);
		namingHostInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		namingHostInput.setLayoutData(gridData);

	}

	private void setPortFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Port: ");

		portInput = new Text(fieldsComposite, SWT.NULL);
		portInput.setForeground(darkGreen);
		portInput.setSize(1200, 40);
		portInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		portInput.setLayoutData(gridData);

	}

	private void setUsernameFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Username: ");

		usernameInput = new Text(fieldsComposite, SWT.NULL);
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
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Password: ");

		passwordInput = new Text(fieldsComposite, SWT.NULL);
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

	private void setCommandFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Command: ");

		// Multi-line input kept 100 pixels high; its text is cleared along with the other inputs,
		// but handleButton never reads it.
		commandInput = new Text(fieldsComposite, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL);
		commandInput.setForeground(darkGreen);
		commandInput.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				resetFields();
			}
		});
		gridData = new GridData(ALIGN);
		gridData.heightHint = 100;
		gridData.horizontalSpan = INPUT_COLUMN;
		commandInput.setLayoutData(gridData);

	}

	private void setResultFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Result: ");

		// Read-only status line that handleButton overwrites at each step, so it ends up showing
		// the last step reached, with a "-X" prefix on a failed connect.
		result = new Text(fieldsComposite, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL);
		result.setEditable(false);
		result.setBackground(white);
		gridData = new GridData(ALIGN);
		gridData.heightHint = 100;
		gridData.horizontalSpan = INPUT_COLUMN;
		result.setLayoutData(gridData);

	}

	/**
	 * This row and the three that follow show defaults until a button press replaces them with the
	 * values stored in that button's GridRow.
	 */
	private void setServiceIsSecureFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Service Is Secure: ");

		serviceIsSecure = new Label(fieldsComposite, SWT.NULL);
		serviceIsSecure.setText("false");
		serviceIsSecure.setSize(1200, 40);
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		serviceIsSecure.setLayoutData(gridData);

	}

	private void setServiceProtocolFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Service Protocol: ");

		serviceProtocol = new Label(fieldsComposite, SWT.NULL);
		serviceProtocol.setText("unknown");
		serviceProtocol.setSize(1200, 40);
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		serviceProtocol.setLayoutData(gridData);

	}

	private void setServicePortFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Service Port: ");

		servicePort = new Label(fieldsComposite, SWT.NULL);
		servicePort.setText("0");
		servicePort.setSize(1200, 40);
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		servicePort.setLayoutData(gridData);

	}

	private void setServiceOperationsFields() {
		Label label = new Label(fieldsComposite, SWT.NULL);
		GridData gridData = new GridData(ALIGN);
		gridData.horizontalSpan = LABEL_COLUMN;
		label.setLayoutData(gridData);
		label.setText("Service Operations: ");

		serviceOperations = new Label(fieldsComposite, SWT.NULL);
		serviceOperations.setText("connect,close");
		serviceOperations.setSize(1200, 40);
		gridData = new GridData(ALIGN);
		gridData.horizontalSpan = INPUT_COLUMN;
		serviceOperations.setLayoutData(gridData);

	}

	private void setButtonsComposite() {

		buttonsComposite = new Composite(leftMainComposite, SWT.NULL);

		GridData gridData = new GridData(ALIGN);
		buttonsComposite.setLayoutData(gridData);

		// Two columns so each GridRow's button and its label share one row, one pair per added
		// function.
		GridLayout layout = new GridLayout(2, false);
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		buttonsComposite.setLayout(layout);
	}

	private void setResponseComposite() {

		responseComposite = new Composite(rightMainComposite, SWT.NULL);

		GridData gridData = new GridData();
		responseComposite.setLayoutData(gridData);

		GridLayout layout = new GridLayout(4, false);
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 5;
		responseComposite.setLayout(layout);

	}

	private void setResponseTextField() {
		responseText = new Text(responseComposite, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL);
		responseText.setEditable(false);
		responseText.setBackground(white);
		responseText.setText("...");

		GridData gridData = new GridData(ALIGN);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.widthHint = 500;
		gridData.heightHint = 500;
		// Spans all 4 columns of responseComposite and asks for 500 by 500 pixels, taking spare
		// space in both directions.
		gridData.horizontalSpan = 4;
		responseText.setLayoutData(gridData);

	}

	/**
	 * Replaces the whole response area; the view part uses it to show the plugin loading summary.
	 */
	public void setResponseTextField(String text) {
		responseText.setText(text);
	}

	/**
	 * Each call appends one button and label pair to buttonsComposite; the int port is boxed to an
	 * Integer for GridRow.
	 */
	public void addFunction(JMXTransportFunctions function,
			String functionName, String label, boolean serviceIsSecure,
			String serviceProtocol, int servicePort, String serviceOperations) {
		new GridRow(function, functionName, label, serviceIsSecure,
				serviceProtocol, new Integer(servicePort), serviceOperations);
	}

	/**
	 * Clears outputs and three of the service description labels; serviceIsSecure is left as it is
	 * and later overwritten by handleButton.
	 */
	private void resetFields() {
		result.setText("");
		responseText.setText("");
		serviceProtocol.setText("");
		servicePort.setText("");
		serviceOperations.setText("");
	}

	/**
	 * Holds one plugin's function object and service settings, captured at creation and applied to
	 * the shared labels each time its button is pressed.
	 */
	private class GridRow {

		private JMXTransportFunctions _functions;
		private Button _button;
		private Label _functionLabel;
		private boolean _isSecure;
		private String _isSecureDisplay;

		private String _protocol;
		private int _port;
		private String _portDisplay;

		private String _operations;

		public GridRow(JMXTransportFunctions functions, String functionName,
				String label, boolean isSecure, String protocol, Integer port,
				String operations) {

			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.CENTER;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;

			_functions = functions;
			_isSecure = isSecure;
			// Null protocol or operations values are stored as "none", so the labels always
			// receive a string.
			_isSecureDisplay = isSecure ? "true" : "false";
			_protocol = (protocol == null) ? "none" : protocol;
			_port = port.intValue();
			_portDisplay = (port == null) ? "none" : port.toString();
			_operations = (operations == null) ? "none" : operations;

			// add the button first
			_button = new Button(buttonsComposite, SWT.NULL);
			_button.setText(functionName);
			_button.setLayoutData(new GridData(ALIGN));
			// Default selection (for example Enter on a focused button) is routed to the same
			// handler as a click.
			_button.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent event) {
					widgetSelected(event);
				}

				public void widgetSelected(SelectionEvent event) {
					GridRow.this.handleButton(event);
				}
			});

			// Cuts the label to at most LABEL_SIZE characters; a 250-character label keeps its
			// first 200, while a 50-character label is kept whole.
			label = label.substring(0, Math.min(LABEL_SIZE, label.length()));
			_functionLabel = new Label(buttonsComposite, SWT.NULL);
			_functionLabel.setText(label);
			_functionLabel.setLayoutData(new GridData(ALIGN));
			_functionLabel.setForeground(red);

		}

		/**
		 * Runs one plugin trial on the UI thread; any exception stops the steps and its stack
		 * trace is printed to stderr and shown in responseText.
		 */
		public void handleButton(SelectionEvent e) {
			String host = null;
			String namingHost = null;
			String port = null;
			String username = null;
			String password = null;
			String response = null;

			TransportConfigs transportConfigs = null;
			TransportConnector transportConnector = null;
			TransportResult transportResult = null;
			JMXTransportContent returnedTransportContent = null;

			try {
				// Clears output from the last run before the labels are set to this row's service
				// values.
				resetFields();

				serviceIsSecure.setText(_isSecureDisplay);
				serviceProtocol.setText(_protocol);
				servicePort.setText(_portDisplay);
				serviceOperations.setText(_operations);

				host = hostInput.getText();
				namingHost = namingHostInput.getText();
				port = portInput.getText();
				username = usernameInput.getText();
				password = passwordInput.getText();

				// Echoes the inputs first so that a failure in parsing or config building still
				// leaves the raw values in view; the password is not included.
				result.setText("-. " + host + "/" + namingHost + "/" + port
						+ "/" + username);

				// An empty port field yields 0; text such as "80a" throws NumberFormatException,
				// which ends in the catch below.
				int portNumber = 0;
				if (port != null && port.length() > 0) {
					portNumber = Integer.parseInt(port);
				}
				transportConfigs = new TransportConfigs(host, namingHost,
						_isSecure, _protocol, portNumber, username, password);
				result.setText("-. " + transportConfigs);

				// The operations string is compared whole: "connect" only connects,
				// "getAllConfigs" connects and then fetches, and anything else, such as the
				// default "connect,close", does neither and stops after building the configs.
				if ("connect".equals(_operations)
						|| "getAllConfigs".equals(_operations)) {
					// A null connector is reported in the result line and ends the run early; the
					// finally block then has nothing to close.
					transportConnector = _functions.connect(new TransportConfList(transportConfigs));
					if (transportConnector == null) {
						result.setText("-X Having trouble connecting to "
								+ host);
						return;
					}
					result.setText("-. " + transportConnector);
				}
				if ("getAllConfigs".equals(_operations)){
					transportResult = _functions.getAllConfigs(transportConnector);
					// The returned content is cast to JMXTransportContent, so a plugin returning
					// another content type fails with ClassCastException and lands in the catch.
					returnedTransportContent = (JMXTransportContent)transportResult.getReturnedTransportContent();
					if(returnedTransportContent != null){
						response = returnedTransportContent.toString();
						responseText.setText("-. " + response);
					}
					else{
						responseText.setText("-X Null returnedTransportContent found");
					}
				}
			} catch (Exception exp) {
				String stackTrace = ExceptionUtil.exGetStackTrace(exp);
				System.err.println(stackTrace);
				responseText.setText(stackTrace);
			} finally {
				// Whatever path was taken, an opened connector is closed here, and any exception
				// thrown by close is dropped so it cannot hide the earlier output.
				try {
					if (transportConnector != null) {
						_functions.close(transportConnector);
					}
				} catch (Exception exp) {

				}
			}

		}
	}// End Inner Class
}
