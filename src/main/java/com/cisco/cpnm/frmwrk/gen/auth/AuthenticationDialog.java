package com.cisco.cpnm.frmwrk.gen.auth;

import com.cisco.cpnm.i18n.ResourceBundleHandler;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * This class is responsible for displaying an authentication dialog and obtaining
 * authentication credentials from the user. It does not do any caching; that is the
 * responsibility of the AuthenticationManager and AuthenticationGroup. Its
 * getAuthenticationCredentials(Component, String, String) method will always cause it
 * to display the dialog.
 */
class AuthenticationDialog {
    /**
     * Built once per instance, so fields keep any text typed in an earlier call on the same
     * instance.
     */
    private JPanel authPanel;
    private JTextField usernameField;
    private JPasswordField passwordField;
    private JButton okButton;
    private JButton cancelButton;
    private ResourceBundleHandler rbh = ResourceBundleHandler.getInstance();

    /**
     * Create an AuthenticationDialog object.
     */
    AuthenticationDialog() {
	JPanel innerPanel;

	authPanel = new JPanel();

	innerPanel = new JPanel();
	authPanel.add(innerPanel);
	// Two rows of label and field: username above password.
	innerPanel.setLayout(new GridLayout(2, 2));
	innerPanel.add(new JLabel(getLocalizedString("Username:")));
	usernameField = new JTextField(12);
	innerPanel.add(usernameField);
	innerPanel.add(new JLabel(getLocalizedString("Password:")));
	passwordField = new JPasswordField(12);
	innerPanel.add(passwordField);

    }

    private String getLocalizedString(String key) {
	return rbh.getString(key);
    }

    /**
     * Display the authentication dialog to the user and return the credentials entered
     * by the user.
     */
    AuthenticationCredentials getAuthenticationCredentials(Component owner,
							   String title,
							   String message)
        throws CredentialsCancelledException {

	JOptionPane authPane;
	JDialog authDlg;
	Integer userChoice;
	AuthenticationCredentials creds;

	// The message is passed through the resource bundle before display, and the panel is shown
	// below it.
	authPane = new JOptionPane(new Object[] { getLocalizedString(message), authPanel },
				   JOptionPane.PLAIN_MESSAGE,
				   JOptionPane.OK_CANCEL_OPTION) {
		// Wraps the message text at 50 characters per line.
		public int getMaxCharactersPerLineCount() {
		    return 50;
		}
	    };
	authDlg = authPane.createDialog(owner, getLocalizedString(title));
	// The dialog from createDialog is modal, so this blocks until the user closes it.
	authDlg.show();
	authDlg.dispose();
	userChoice = (Integer)authPane.getValue();
	// Anything other than OK (0) counts as cancel, including a window closed without a button
	// (null).
	if ((userChoice == null) || (userChoice.intValue() != 0)) {
	    throw new CredentialsCancelledException();
	}
	creds = new AuthenticationCredentials(usernameField.getText(), passwordField.getPassword());

	return creds;
    }
}
