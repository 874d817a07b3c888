/*
 * Builds an SWT test panel for CLI transport functions. The left column holds labelled connection
 * inputs, read-only result and service-detail labels, and one button row per registered function;
 * the right column holds a large read-only response area. The constructor's setup steps must run
 * in their current order, because each later step attaches widgets to composites and colours
 * created by earlier ones. Callers then add rows through addFunction. Pressing a row's button
 * reads the inputs, connects, runs the command and closes through that row's
 * CLITransportFunctions, writing progress to the result and response fields, while editing any
 * input clears those outputs through resetFields.
 */
package com.cisco.cp.test.gui.clitransportgrid;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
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

public class CLITransportFunctionsGrid
{
  /**
   * Maximum number of characters of a function label shown beside its button; the GridRow
   * constructor cuts longer labels to this length.
   */
  private static final int LABEL_SIZE = 200;
  /**
   * Each form row is a label spanning LABEL_COLUMN cells plus a widget spanning INPUT_COLUMN
   * cells, and 1 + 3 exactly fills one row of the four-column layout set in setFieldsComposite.
   */
  private static final int LABEL_COLUMN = 1;
  private static final int INPUT_COLUMN = 3;
  /**
   * Shared layout style that makes most widgets stretch to the full width of their grid cells.
   */
  private static int ALIGN = GridData.HORIZONTAL_ALIGN_FILL
      | GridData.FILL_HORIZONTAL;
  private Device device;
  /**
   * Created in setColors and released by the dispose listener on mainComposite, so they must not
   * be used after that composite is disposed.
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
  private Text portInput;
  private Text usernameInput;
  private Text passwordInput;
  private Text enablePasswordInput;
  private Text commandInput;
  private Label serviceIsSecure;
  private Label serviceProtocol;
  private Label servicePort;
  private Label serviceOperations;
  private Text result;
  private Text responseText;

  public CLITransportFunctionsGrid(final Composite parent)
  {
    // Colours must exist before any input takes its foreground, and composites before widgets are
    // placed in them; each setXFields call appends one label/widget row to fieldsComposite, so the
    // order of these calls is the top-to-bottom order of the form.
    this.setColors(parent);
    this.setMainComposites(parent);
    this.setFieldsComposite();
    this.setHostFields();
    this.setPortFields();
    this.setUsernameFields();
    this.setPasswordFields();
    this.setEnablePasswordFields();
    this.setCommandFields();
    this.setResultFields();
    this.setServiceIsSecureFields();
    this.setServiceProtocolFields();
    this.setServicePortFields();
    this.setServiceOperationsFields();
    this.setButtonsComposite();
    this.setResponseComposite();
    this.setResponseTextField();
  }

  private void setColors(final Composite parent)
  {
    // The colours are tied to the display of the parent's shell, the same device the widgets draw
    // on.
    this.device = parent.getShell().getDisplay();
    this.darkGreen = new Color(this.device, 60, 60, 30);
    this.red = new Color(this.device, 255, 0, 0);
    this.white = new Color(this.device, 255, 255, 255);
  }

  private void setMainComposites(final Composite parent)
  {
    this.mainComposite = new Composite(parent, SWT.V_SCROLL | SWT.MULTI);
    // SWT colours hold native resources that garbage collection does not free, so they are
    // disposed together with the main composite.
    this.mainComposite.addDisposeListener(new DisposeListener()
    {
      public void widgetDisposed(DisposeEvent e)
      {
        darkGreen.dispose();
        red.dispose();
        white.dispose();
      }
    });
    // Two columns: GridLayout places children in creation order, so leftMainComposite fills the
    // first cell and rightMainComposite the second.
    GridLayout gridLayout = new GridLayout(2, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    mainComposite.setLayout(gridLayout);

    this.leftMainComposite = new Composite(mainComposite, SWT.NONE);
    gridLayout = new GridLayout(1, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    leftMainComposite.setLayout(gridLayout);

    this.rightMainComposite = new Composite(mainComposite, SWT.NONE);
    gridLayout = new GridLayout(1, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    rightMainComposite.setLayout(gridLayout);
  }

  private void setFieldsComposite()
  {
    this.fieldsComposite = new Composite(leftMainComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    fieldsComposite.setLayoutData(gridData);

    // The true flag makes the four columns equal width, so every LABEL_COLUMN + INPUT_COLUMN pair
    // lines up under the one above.
    final GridLayout fieldsLayout = new GridLayout(4, true);
    fieldsLayout.horizontalSpacing = 5;
    fieldsLayout.verticalSpacing = 5;

    fieldsComposite.setLayout(fieldsLayout);
  }

  private void setHostFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Host: ");

    this.hostInput = new Text(fieldsComposite, SWT.NONE);
    this.hostInput.setForeground(darkGreen);
    this.hostInput.setSize(1200, 40);
    // A change to any input makes the shown output stale, so it is cleared; every input field gets
    // this same listener.
    this.hostInput.addModifyListener(new ModifyListener()
    {
      public void modifyText(ModifyEvent e)
      {
        resetFields();
      }
    });
    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    hostInput.setLayoutData(gridData);
  }

  private void setPortFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Port: ");
    this.portInput = new Text(fieldsComposite, SWT.NONE);
    this.portInput.setForeground(darkGreen);
    this.portInput.setSize(1200, 40);
    this.portInput.addModifyListener(new ModifyListener()
    {
      public void modifyText(ModifyEvent e)
      {
        resetFields();
      }
    });
    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    portInput.setLayoutData(gridData);
  }

  private void setUsernameFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Username: ");

    this.usernameInput = new Text(fieldsComposite, SWT.NONE);
    this.usernameInput.setForeground(darkGreen);
    this.usernameInput.setSize(1200, 40);
    this.usernameInput.addModifyListener(new ModifyListener()
    {
      public void modifyText(ModifyEvent e)
      {
        resetFields();
      }
    });
    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    usernameInput.setLayoutData(gridData);
  }

  private void setPasswordFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Password: ");

    this.passwordInput = new Text(fieldsComposite, SWT.NONE);
    this.passwordInput.setForeground(darkGreen);
    this.passwordInput.setSize(1200, 40);
    this.passwordInput.addModifyListener(new ModifyListener()
    {
      public void modifyText(ModifyEvent e)
      {
        resetFields();
      }
    });
    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    passwordInput.setLayoutData(gridData);
  }

  private void setEnablePasswordFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Enable Password: ");

    this.enablePasswordInput = new Text(fieldsComposite, SWT.NONE);
    this.enablePasswordInput.setForeground(darkGreen);
    this.enablePasswordInput.setSize(1200, 40);
    this.enablePasswordInput.addModifyListener(new ModifyListener()
    {
      public void modifyText(ModifyEvent e)
      {
        resetFields();
      }
    });
    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    enablePasswordInput.setLayoutData(gridData);
  }

  private void setCommandFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Command: ");

    // Multi-line, wrapping input so one command can span several lines; the heightHint below gives
    // it about 100 pixels of height.
    this.commandInput = new Text(fieldsComposite, SWT.WRAP
        | SWT.V_SCROLL | SWT.MULTI);
    this.commandInput.setForeground(darkGreen);
    this.commandInput.addModifyListener(new ModifyListener()
    {
      public void modifyText(ModifyEvent e)
      {
        resetFields();
      }
    });
    gridData = new GridData(ALIGN);
    gridData.heightHint = 100;
    gridData.horizontalSpan = INPUT_COLUMN;
    commandInput.setLayoutData(gridData);
  }

  private void setResultFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Result: ");

    // Read-only output that handleButton fills with short progress messages, prefixed "-. " for
    // progress and "-X " for a failed connect.
    this.result = new Text(fieldsComposite, SWT.WRAP | SWT.V_SCROLL
        | SWT.MULTI);
    this.result.setEditable(false);
    this.result.setBackground(white);
    gridData = new GridData(ALIGN);
    gridData.heightHint = 100;
    gridData.horizontalSpan = INPUT_COLUMN;
    result.setLayoutData(gridData);
  }

  private void setServiceIsSecureFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Service Is Secure: ");

    this.serviceIsSecure = new Label(fieldsComposite, SWT.NONE);
    // Initial placeholder; handleButton replaces it with the pressed row's setting.
    serviceIsSecure.setText("false");
    serviceIsSecure.setSize(1200, 40);

    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    serviceIsSecure.setLayoutData(gridData);

  }

  private void setServiceProtocolFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Service Protocol: ");

    this.serviceProtocol = new Label(fieldsComposite, SWT.NONE);
    // Placeholder until a button press copies the row's protocol here; resetFields blanks it when
    // inputs change.
    serviceProtocol.setText("unknown");
    serviceProtocol.setSize(1200, 40);

    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    serviceProtocol.setLayoutData(gridData);

  }

  private void setServicePortFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Service Port: ");

    this.servicePort = new Label(fieldsComposite, SWT.NONE);
    servicePort.setText("0");
    servicePort.setSize(1200, 40);

    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    servicePort.setLayoutData(gridData);
  }

  private void setServiceOperationsFields()
  {
    Label label1 = new Label(fieldsComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    gridData.horizontalSpan = LABEL_COLUMN;
    label1.setLayoutData(gridData);
    label1.setText("Service Operations: ");

    this.serviceOperations = new Label(fieldsComposite, SWT.NONE);
    serviceOperations.setText("connect,close");
    serviceOperations.setSize(1200, 40);

    gridData = new GridData(ALIGN);
    gridData.horizontalSpan = INPUT_COLUMN;
    serviceOperations.setLayoutData(gridData);
  }

  private void setButtonsComposite()
  {
    // Two columns because each GridRow adds a button and then its label, so every function takes
    // exactly one row with the button on the left.
    this.buttonsComposite = new Composite(leftMainComposite, SWT.NONE);
    GridData gridData = new GridData(ALIGN);
    buttonsComposite.setLayoutData(gridData);
    GridLayout layout = new GridLayout(2, false);
    layout.horizontalSpacing = 5;
    layout.verticalSpacing = 5;
    buttonsComposite.setLayout(layout);
  }

  private void setResponseComposite()
  {
    this.responseComposite = new Composite(rightMainComposite, SWT.NONE);
    GridData gridData = new GridData();
    responseComposite.setLayoutData(gridData);
    GridLayout layout = new GridLayout(4, false);
    layout.horizontalSpacing = 5;
    layout.verticalSpacing = 5;
    responseComposite.setLayout(layout);
  }

  private void setResponseTextField()
  {
    this.responseText = new Text(responseComposite, SWT.WRAP
        | SWT.V_SCROLL | SWT.MULTI);
    responseText.setEditable(false);
    responseText.setBackground(white);
    responseText.setText("...");

    // Spans all four columns of responseComposite and grabs spare space in both directions,
    // starting from a 500 by 500 pixel hint.
    final GridData gridData = new GridData(ALIGN);
    gridData.grabExcessHorizontalSpace = true;
    gridData.grabExcessVerticalSpace = true;
    gridData.widthHint = 500;
    gridData.heightHint = 500;
    gridData.horizontalSpan = 4;
    responseText.setLayoutData(gridData);
  }

  /**
   * Replaces the whole response text; the view part uses it to show its plugin loading report.
   */
  public void setResponseTextField(final String text)
  {
    this.responseText.setText(text);
  }

  /**
   * The GridRow attaches its widgets to buttonsComposite and their listeners keep it reachable, so
   * the new object is not stored here; servicePort is boxed to match the GridRow constructor.
   */
  public void addFunction(final CLITransportFunctions function,
      final String functionName, final String label, final boolean serviceIsSecure,
      final String serviceProtocol, final int servicePort, final String serviceOperations)
  {
    new GridRow(function, functionName, label, serviceIsSecure, serviceProtocol, new Integer(
        servicePort), serviceOperations);
  }

  /**
   * Blanks the result and response areas and the protocol, port and operations labels, while the
   * secure label keeps its last value. It runs from every input's modify listener and at the start
   * of each button press, before the pressed row's details are written.
   */
  private void resetFields()
  {
    result.setText("");
    responseText.setText("");
    serviceProtocol.setText("");
    servicePort.setText("");
    serviceOperations.setText("");
  }

  /**
   * One registered function's button and label, together with the service settings it was
   * registered with; every press of its button reuses these settings.
   */
  private class GridRow
  {
    private CLITransportFunctions _functions;
    private Button _button;
    private Label _functionLabel;
    private boolean _isSecure;
    private String _isSecureDisplay;
    private String _protocol;
    private int _port;
    private String _portDisplay;
    private String _operations;

    public GridRow(final CLITransportFunctions functions,
        final String functionName, String label, final boolean isSecure,
        final String protocol, final Integer port, final String operations)
    {
      GridData gridData = new GridData();
      gridData.horizontalAlignment = GridData.FILL;
      gridData.verticalAlignment = GridData.CENTER;
      gridData.grabExcessHorizontalSpace = true;
      gridData.grabExcessVerticalSpace = true;

      this._functions = functions;
      this._isSecure = isSecure;
      // The display strings are computed once here so each press only copies them into the shared
      // labels; a null protocol or operations becomes "none", and "none" matches no operation
      // tested in handleButton, so such a row never connects.
      this._isSecureDisplay = this._isSecure ? "true" : "false";
      this._protocol = (protocol == null ? "none" : protocol);
      this._port = port.intValue();
      this._portDisplay = (port == null ? "none" : port.toString());
      this._operations = (operations == null ? "none" : operations);

      // The button is created before the label so that, in the two-column buttonsComposite, the
      // button takes the left cell of its row.
      this._button = new Button(buttonsComposite, SWT.NONE);
      this._button.setText(functionName);
      this._button.setLayoutData(new GridData(ALIGN));

      // Plain selection and default selection (such as pressing Enter on the button) both run the
      // same handler.
      this._button.addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent e)
        {
          handleButton(e);
        }

        public void widgetDefaultSelected(SelectionEvent e)
        {
          widgetSelected(e);
        }
      });

      // Example: a 250-character label keeps its first 200 characters, while a 30-character one is
      // kept whole because Math.min picks its own length.
      label = label.substring(0, Math.min(LABEL_SIZE, label.length()));
      this._functionLabel = new Label(buttonsComposite, SWT.NONE);
      this._functionLabel.setText(label);
      this._functionLabel.setLayoutData(new GridData(ALIGN));
      this._functionLabel.setForeground(red);
    }

    /**
     * Runs this row's function against the values in the inputs at press time. After clearing the
     * outputs and showing this row's details, it builds a TransportConfigs and branches on
     * _operations: "connect" only opens a connection, while "exec" and "config" connect and then
     * send the command text through doExec or doConfig. Any other value stops after the configs
     * are built. Exceptions are printed to stderr and shown in the response area, and the finally
     * block closes any connector that was opened.
     */
    public void handleButton(SelectionEvent e)
    {
      String host = null;
      String namingHost = null;
      String port = null;
      String username = null;
      String password = null;
      String enablePassword = null;
      String command = null;
      String response = null;

      TransportConfigs transportConfigs = null;
      TransportConnector transportConnector = null;
      TransportResult transportResult = null;
      CLITransportContent returnedTransportContent = null;

      try
      {
        resetFields();

        // Shown before anything else so the row's details stay visible even when a later step
        // throws.
        serviceIsSecure.setText(this._isSecureDisplay);
        serviceProtocol.setText(this._protocol);
        servicePort.setText(this._portDisplay);
        serviceOperations.setText(this._operations);

        host = hostInput.getText();
        port = portInput.getText();
        username = usernameInput.getText();
        password = passwordInput.getText();
        enablePassword = enablePasswordInput.getText();
        command = commandInput.getText();

        // Interim message, overwritten by the next steps; it is left on screen only if the port
        // parse below throws.
        result.setText("-. " + host + "/" + port + "/" + username);

        // An empty port field keeps 0, text such as "23" becomes 23, and non-numeric text makes
        // parseInt throw NumberFormatException, which the catch below writes to the response area.
        int portNumber = 0;

        if (port != null && port.length() > 0)
        {
          portNumber = Integer.parseInt(port);
        }

        // _protocol is passed as stored, so a row registered with a null protocol sends "none".
        transportConfigs = new TransportConfigs(host, this._isSecure,
            this._protocol, portNumber, username, password, enablePassword);
        result.setText("-. " + transportConfigs);

        // The comparison is exact, so only these three single values open a connection; a combined
        // value such as "connect,exec" matches none of them.
        if ("connect".equals(this._operations)
            || "exec".equals(this._operations)
            || "config".equals(this._operations))
        {
          transportConnector = this._functions.connect(new TransportConfList(
              transportConfigs));
          // A null connector ends the press here; since nothing was opened, the finally block has
          // nothing to close.
          if (transportConnector == null)
          {
            result.setText("-X Having trouble connecting to " + host);
            return;
          } else
          {
            // On success the connector's description goes to both areas; for exec and config the
            // response area is overwritten again with the command's output.
            result.setText("-. " + transportConnector);
            responseText.setText("-. " + transportConnector);
          }
        }

        // Reaching this branch means the connect step above ran and returned a non-null connector,
        // because "exec" is one of the values that trigger it.
        if ("exec".equals(this._operations))
        {
          CLITransportContent transportContent = new CLITransportContent(
              command);
          transportResult = this._functions.doExec(transportConnector,
              transportContent);
          // The cast expects CLI content back; any other content type throws ClassCastException,
          // which the catch below reports.
          returnedTransportContent = (CLITransportContent) transportResult
              .getReturnedTransportContent();
          if (returnedTransportContent != null)
          {
            response = returnedTransportContent.toString();
            responseText.setText("-. " + response);
          } else
          {
            responseText.setText("-X Null returnedTransportContent found");
          }
        } else if ("config".equals(this._operations))
        {
          CLITransportContent transportContent = new CLITransportContent(
              command);
          // Same flow as exec, but the command text goes through doConfig on the same open
          // connector.
          transportResult = this._functions.doConfig(transportConnector,
              transportContent);
          returnedTransportContent = (CLITransportContent) transportResult
              .getReturnedTransportContent();
          if (returnedTransportContent != null)
          {
            response = returnedTransportContent.toString();
            responseText.setText("-. " + response);
          } else
          {
            responseText.setText("-X Null returnedTransportContent found");
          }
        }
      } catch (Exception exp)
      {
        // The full stack trace replaces the response text, so the failure is visible in the window
        // as well as on stderr.
        String stackTrace = ExceptionUtil.exGetStackTrace(exp);
        System.err.println(stackTrace);
        responseText.setText(stackTrace);
      } finally
      {
        // always release the connection, ignoring failures on close
        if (transportConnector != null)
        {
          try
          {
            this._functions.close(transportConnector);
          } catch (Exception exp)
          {
          }
        }
      }
    }

  }

}
