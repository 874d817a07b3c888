/*
 * Decides whether a server's X.509 certificate chain is accepted, and asks the user when it cannot
 * decide alone. verify first checks that each certificate is signed by the next one. It then
 * accepts silently if the leaf was saved earlier under this host's alias prefix, or if some chain
 * certificate is in the store and the leaf is in date and its name matches the host. Otherwise it
 * shows a modal alert while holding the shared sync lock. The dialog's buttons, or a timer thread,
 * set the shared rejection flag, and verify reads that flag to decide whether to throw
 * X509CertificateRejectedException.
 */
package com.cisco.cmdsvcx.https;

import com.cisco.cp.common.locale.CPLocaleModule;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.util.sgz.SgzApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import java.util.HexFormat;

/**
 * This class maintains the logic to authenticate the system certificates stored
 * in the client keystore and display the appropriate X.509 certificate dialog
 * based on the certificate and host name it represents.
 */

class SSLTrustManagerImp
{
    private static final CPPLogger _cpLogger = new CPPLogger(
        "com.cisco.cmdsvcx.https.SSLTrustManagerImp");
    /**
     * Passed to CertificateStore.getInstance in the constructor and not read anywhere else in this
     * class.
     */
    private String trustedStoreLocation;
    /**
     * Chain most recently passed to verify. The alert dialog reads it to build the Details tree
     * and to save it on Always, so verify stores it before any dialog is built.
     */
    private X509Certificate[] targetCertificates;
    private String urlHost;
    /**
     * Shared between threads. verify sets it true before showing the dialog, the Yes, No and
     * Always buttons overwrite it, and the timer thread sets it true on timeout. verify throws if
     * it is still true when the modal dialog returns.
     */
    private boolean isCertificateRejected = false;
    private CertificateStore store;
    /**
     * Lock supplied by the caller. Instances given the same object show their alerts one at a
     * time, because the dialog is built and shown inside synchronized(syncObject).
     */
    private Object syncObject;
    private static CPLocaleModule featureLocale = new CPLocaleModule("CertificateDialog");
    /**
     * 180000 ms; once this passes with the dialog still visible, the timer thread disposes it and
     * marks the chain rejected.
     */
    public final static int TIMEOUT_TO_RESPOND = 3 * 60 * 1000; // in msec.
    /**
     * 120000 ms; once this passes, the timer thread brings the still-visible dialog to the front,
     * once.
     */
    public final static int TIMEOUT_TO_RESPOND_INTERMEDIATE = 2 * 60 * 1000; // in msec.    

    public SSLTrustManagerImp(String location, Object syncObject)
    {
        trustedStoreLocation = location;
        // Looked up once here and used for every later alias lookup and for the Always button's
        // save.
        store = CertificateStore.getInstance(trustedStoreLocation);
        this.syncObject = syncObject;
    }

    public void setUrlHost(String host)
    {
        // Must be a non-null host before verify reaches the alias check, because buildAliasPrefix
        // calls urlHost.length(). It is also the string that the certificate owner name is
        // compared against.
        urlHost = host;
    }

    /**
     * This method performs a linked chain validation on the received
     * certificates. If it finds any discrepancy, it terminates immediately and
     * returns false.
     */
    private boolean isChainValid(X509Certificate chain[])
    {
        // A single certificate, or an empty array, has no link to check and counts as valid.
        if (chain.length == 1) { return true; }
        int i = 1;
        while (i < chain.length)
        {
            // Expects the leaf first and the root last. For three certificates, [0] is checked
            // with [1]'s key and [1] with [2]'s key; the last one is never checked against any
            // key.
            X509Certificate subjectCert = chain[ i - 1];
            X509Certificate issuerCert = chain[ i];
            PublicKey pk = issuerCert.getPublicKey();
            try
            {
                // Only signatures are checked here, not dates. Any of the caught exceptions ends
                // the scan with false, so no later link is examined.
                subjectCert.verify(pk);
                ++i;
            }
            catch (InvalidKeyException e)
            {
                return false;
            }
            catch (CertificateException e)
            {
                return false;
            }
            catch (NoSuchAlgorithmException e)
            {
                return false;
            }
            catch (NoSuchProviderException e)
            {
                return false;
            }
            catch (SignatureException e)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * This method checks if any certificate of the received chain is present
     * in the trusted store of the client.
     */
    private boolean isChainVerifiable(X509Certificate chain[])
    {
        boolean trusted = false;

        // check starting from the end of the chain
        for (int i = chain.length - 1; i >= 0; i--)
        {
            // Any single stored certificate, leaf or CA, makes the whole chain count as known, and
            // the loop stops at the first alias found.
            String alias = store.getCertificateAlias(chain[ i]);
            if (alias != null)
            {
                trusted = true;
                break;
            }
        }
        return trusted;
    }

    /**
     * This method checks if the server certificate has been previously accepted
     * by alias prefix pertaining to the server and the client Hosts.
     */
    private boolean isCertificateTrusted(X509Certificate certificate, String aliasPrefix)
    {
        boolean trusted = false;

        String alias = store.getCertificateAlias(certificate);
        // The prefix may appear anywhere in the alias, not only at its start. A stored alias built
        // for another host or owner does not count.
        if (alias != null && alias.indexOf(aliasPrefix) != -1)
        {
            trusted = true;
        }
        return trusted;
    }

    /**
     * This method reverses the order of the received certificates.
     * It helps in creating a certificate chain tree for displays in the
     * Certificate popup
     */
    private Vector getOrderedCertVector(X509Certificate[] chain)
    {
        // Copied into a new Vector before reversing, so targetCertificates keeps its leaf-first
        // order. For [leaf, ca, root] the result is [root, ca, leaf].
        Vector list = new Vector( Arrays.asList( chain ));
        Collections.reverse(list);
        return list;
    }

    /**
     * For storing the certificate bound to the server host and the
     * certificate owner. This method builds the lower-case alias prefix
     * representing both.
     */
    private String buildAliasPrefix(String ownerSN)
    {
        // The extra 20 covers the 14 fixed characters. Host Server1 and owner Server1 give
        // shost=server1;chost=server1;. The trust check and the Always save both use this form, so
        // they must stay in step.
        StringBuffer sBuf = new StringBuffer(ownerSN.length() + urlHost.length() + 20);
        sBuf.append("SHOST=");
        sBuf.append(urlHost);
        sBuf.append(";");
        sBuf.append("CHOST=");
        sBuf.append(ownerSN);
        sBuf.append(";");
        return sBuf.toString().toLowerCase();
    }

    /**
     * This method verifies the SSL X.509 certificates received from the
     * server. When a certificate is approved it simply passes back to the JSSE
     * layer else it throws the X509CertificateRejectedException error.
     */
    public void verify(X509Certificate[] serverCertif, String certFormat)
        throws X509CertificateRejectedException
    {
        // Stored before any check so that the dialog's Details and Always actions see this chain.
        targetCertificates = serverCertif;
        boolean authenticity = false;
        boolean hasExpired = false;
        boolean notYetValid = false;
        boolean isSiteHostMatching = false;
        String authenticatorsName = "";
        String certOwnersName = "";
        // A chain whose signatures do not link is rejected at once, with no dialog.
        if (!isChainValid(serverCertif))
        {
            throw new X509CertificateRejectedException(targetCertificates);
        }

        // Assumes leaf-first order. Index 0 is the server's own certificate, and the last entry
        // supplies the issuer name shown to the user.
        X509Certificate issuerCertificate = serverCertif[ serverCertif.length - 1];
        X509Certificate ownerCertificate = serverCertif[ 0];
        try
        {
            // Names are read before checkValidity, so they are filled in even when the dates are
            // out of range.
            certOwnersName = getSubject(ownerCertificate, certFormat);
            authenticatorsName = getIssuer(issuerCertificate, certFormat);
            // verify site host name
            if (urlHost != null && certOwnersName.equalsIgnoreCase(urlHost))
            {
                // An exact, case-insensitive string match between the parsed CN (or O) text and
                // the whole host; a null host never matches.
                isSiteHostMatching = true;
            }

            // Checks only the leaf's dates, against the current time. At most one of the two flags
            // gets set, because checkValidity throws a single exception.
            ownerCertificate.checkValidity();
        }
        catch (CertificateExpiredException cee)
        {
            hasExpired = true;
        }
        catch (CertificateNotYetValidException enye)
        {
            notYetValid = true;
        }
        // A chain the user accepted earlier with Always passes even if it is out of date or its
        // host does not match.
        if (isCertificateTrusted(ownerCertificate, buildAliasPrefix(certOwnersName)))
        {
            return;
        }
        // Being known to the store is not enough on its own. Silent acceptance also needs a host
        // match and a leaf in date; otherwise these flags pick the dialog's messages.
        if (isChainVerifiable(serverCertif))
        {
            authenticity = true;
            if (isSiteHostMatching && !hasExpired && !notYetValid) { return; }
        }

        // Callers sharing syncObject wait here instead of opening several dialogs. The lock is
        // held until the modal dialog returns.
        synchronized (syncObject)
        {
            CertificateAlertDialog trustDlg = new CertificateAlertDialog(authenticity, hasExpired,
                notYetValid, authenticatorsName, certOwnersName, isSiteHostMatching, urlHost);

            // Set to rejected before showing the dialog. Closing it from the title bar has no
            // handler and just hides a JDialog by default, so that counts as No.
            isCertificateRejected = true;

            //------------------------------------------------------------------
            // The certificate stays rejected if the dialog gets no answer
            // within TIMEOUT_TO_RESPOND.
            //------------------------------------------------------------------
            TimerThread timer = new TimerThread(trustDlg);
            // Started before setVisible, because the modal setVisible call blocks this thread
            // until the dialog closes.
            timer.start();

            // The modal dialog waits for the user's answer.
            trustDlg.setVisible(true);

            // Reads the answer left by the buttons or the timer; Yes and Always return normally.
            if (isCertificateRejected) { throw new X509CertificateRejectedException(
                targetCertificates); }
        }

    }

    /**
     * This method parses the received certificate for the Subject.
     */
    private String getSubject(X509Certificate ownerCert, String format)
    {
        String owner = "";
        String id = ownerCert.getSubjectDN().getName();
        if (id.indexOf("CN=") != -1)
        {
            // With a CN, takes the text after CN= up to the next comma: CN=server1, OU=lab gives
            // server1.
            int startIndex = id.indexOf("CN=");
            int endIndex = id.indexOf(",", startIndex);
            if (endIndex == -1)
            {
                endIndex = id.length();
            }
            owner = id.substring(startIndex + 3, endIndex);
        }
        else
        {
            // Without a CN, takes the text after O= up to ", L=" or up to the end of the name.
            int startIndex = id.indexOf("O=");
            int endIndex = id.indexOf(", L=", startIndex + 2);
            if (endIndex == -1)
            {
                endIndex = id.length();
            }
            owner = id.substring(startIndex + 2, endIndex);
        }
        // An owner ending in Inc is wrapped in quotes with a period added, so O=Sample Inc, L=Town
        // gives "Sample Inc." in quotes.
        if (owner.endsWith("Inc"))
        {
            owner = "\"" + owner + ".\"";
        }
        return owner;
    }

    /**
     * This method parses the received certificate for the Issuer.
     */
    private String getIssuer(X509Certificate issuerCert, String format)
    {
        String auth = "";
        // Reads the issuer name of the last chain certificate; for a self-signed root this is its
        // own name.
        String id = issuerCert.getIssuerDN().getName();
        if (id.indexOf("CN=") != -1)
        {
            int startIndex = id.indexOf("CN=");
            // Unlike getSubject, takes everything after CN= to the end of the name, so CN=Root CA,
            // O=Org gives Root CA, O=Org.
            auth = id.substring(startIndex + 3);
        }
        else
        {
            int startIndex = id.indexOf("O=");
            int endIndex = id.indexOf(", L=", startIndex + 2);
            if (endIndex == -1)
            {
                endIndex = id.length();
            }
            auth = id.substring(startIndex + 2, endIndex);

        }
        return auth;
    }

    /**
     * This class defines the GUI for the Certificate Alert Box
     */
    private class CertificateAlertDialog extends JDialog implements ActionListener, WindowListener,
        FocusListener
    {
        private boolean authenticity = false;
        private boolean hasExpired = false;
        private boolean notYetValid = false;
        private boolean isSiteHostMatching = false;
        private String authenticatorsName, certOwnersName, hostURL;
        private JButton yesButton = new JButton(featureLocale.getI18NString("CertDialog_10_YES"));
        private JButton noButton = new JButton(featureLocale.getI18NString("CertDialog_11_NO"));
        private JButton alwaysButton = new JButton(featureLocale
            .getI18NString("CertDialog_12_ALWAYS"));
        private JButton detailsButton = new JButton(featureLocale
            .getI18NString("CertDialog_13_VIEW"));
        private JLabel trustWarningHeaderLabel = new JLabel();
        private JLabel secureSiteWarningLabel = new JLabel();
        private JLabel expiryAndValidityLabel = new JLabel();
        private JLabel siteHostMatchingLabel = new JLabel();
        private String certImageName = "digicert_warning.gif";
        private String questionImageName = "question32.gif";
        private String informationImageName = "enable.gif";
        private String warningImageName = "deny.gif";
        private String dialogTitle = featureLocale.getI18NString("CertDialog_14_VIEW");

        private Image certImage = com.cisco.nm.util.sgz.SgzApplet
            .loadImage(getClass(), certImageName);
        private Image questionImage = com.cisco.nm.util.sgz.SgzApplet.loadImage(getClass(),
            questionImageName);
        private Image informationImage = com.cisco.nm.util.sgz.SgzApplet.loadImage(getClass(),
            informationImageName);
        private Image warningImage = com.cisco.nm.util.sgz.SgzApplet.loadImage(getClass(),
            warningImageName);
        private ImageIcon certIcon = new ImageIcon(certImage);
        private ImageIcon questionIcon = new ImageIcon(questionImage);
        private ImageIcon informationIcon = new ImageIcon(informationImage);
        private ImageIcon warningIcon = new ImageIcon(warningImage);

        public CertificateAlertDialog(boolean authenticity, boolean hasExpired, boolean notYetValid,
            String authenticatorsName, String certOwnersName, boolean isSiteHostMatching, String url)
        {
            // Modal, so verify's setVisible call blocks until a button disposes the dialog. It
            // stays above other windows until the window is deactivated.
            setModal(true);
            setAlwaysOnTop( true );
            setTitle(dialogTitle);
            setResizable(false);

            this.authenticity = authenticity;
            this.hasExpired = hasExpired;
            this.notYetValid = notYetValid;
            this.authenticatorsName = authenticatorsName;
            this.certOwnersName = certOwnersName;
            this.isSiteHostMatching = isSiteHostMatching;
            this.hostURL = url;
            // The dialog handles all four buttons itself in actionPerformed.
            yesButton.addActionListener(this);
            noButton.addActionListener(this);
            alwaysButton.addActionListener(this);
            detailsButton.addActionListener(this);
            addLabels();
            addWindowListener( this );
        }

        /**
         * This private method creates the GUI for the certificate alert dialog
         */
        private void addLabels()
        {
            JPanel buttonPanel = new JPanel();
            buttonPanel.add(yesButton);
            buttonPanel.add(noButton);
            buttonPanel.add(alwaysButton);
            buttonPanel.add(detailsButton);

            // Each message is wrapped in html tags so the JLabel renders it as HTML. The host is
            // filled into the first and the last message.
            String warningMsg = "<html>" + featureLocale.getI18NStringWithArgs("CertDialog_1_INFO_EXCHANGE", new Object[] {hostURL}) + "</html>";
            String certNotTrustedMsg = "<html>" + featureLocale.getI18NString("CertDialog_2_SECURITY_CERT_NOT_TRUSTED") + "</html>";
            String certTrustedMsg = "<html>" + featureLocale.getI18NString("CertDialog_3_SECURITY_CERT_TRUSTED") + "</html>";
            String certNotExpiredMsg = "<html>" + featureLocale.getI18NString("CertDialog_4_SECURITY_CERT_NOT_EXPIRED") + "</html>";
            String certExpiredMsg = "<html>" + featureLocale.getI18NString("CertDialog_5_SECURITY_CERT_EXPIRED") + "</html>";
            String certNotValidMsg = "<html>" + featureLocale.getI18NString("CertDialog_6SECURITY_CERT_NOT_VALID") + "</html>";
            String certMismatchMsg = "<html>" + featureLocale.getI18NString("CertDialog_7_SECURITY_CERT_MISMATCH") + "</html>";
            String certMatchMsg = "<html>" + featureLocale.getI18NString("CertDialog_8_SECURITY_CERT_MATCH") + "</html>";
            String certAcceptMsg = "<html>" + featureLocale.getI18NStringWithArgs("CertDialog_9_SECURITY_CERT_ACCEPT", new Object[]{hostURL}) + "</html>";

            trustWarningHeaderLabel.setText(warningMsg);
            trustWarningHeaderLabel.setIcon(certIcon);
            trustWarningHeaderLabel.setIconTextGap(8);
            // The trust line reflects isChainVerifiable: a warning icon when no chain certificate
            // is in the store.
            if (!authenticity)
            {
                secureSiteWarningLabel.setText(certNotTrustedMsg);
                secureSiteWarningLabel.setIcon(warningIcon);
            }
            else
            {
                secureSiteWarningLabel.setText(certTrustedMsg);
                secureSiteWarningLabel.setIcon(informationIcon);
            }

            secureSiteWarningLabel.setIconTextGap(8);

            if (!hasExpired && !notYetValid)
            {
                expiryAndValidityLabel.setText(certNotExpiredMsg);
                expiryAndValidityLabel.setIcon(informationIcon);
            }
            else
            {
                if (hasExpired)
                {
                    expiryAndValidityLabel.setText(certExpiredMsg);
                    expiryAndValidityLabel.setIcon(warningIcon);
                }
                // If both flags were set, the not-yet-valid text would win because it is applied
                // last; verify sets at most one.
                if (notYetValid)
                {
                    expiryAndValidityLabel.setText(certNotValidMsg);
                    expiryAndValidityLabel.setIcon(warningIcon);
                }
            }

            expiryAndValidityLabel.setIconTextGap(8);

            if (!isSiteHostMatching)
            {
                siteHostMatchingLabel.setText(certMismatchMsg);
                siteHostMatchingLabel.setIcon(warningIcon);
            }
            else
            {
                siteHostMatchingLabel.setText(certMatchMsg);
                siteHostMatchingLabel.setIcon(informationIcon);
            }
            siteHostMatchingLabel.setIconTextGap(8);

            // One column of six rows: the header, the three status lines, the question, then the
            // buttons.
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            c.insets = new Insets(15, 15, 5, 15);

            setLayout(gridbag);

            c.fill = GridBagConstraints.BOTH;
            c.weightx = 0.0;
            // The label rows share extra height and take no extra width; the button row, set
            // below, takes all extra width and no height.
            c.weighty = 0.5;
            c.gridwidth = 1;
            c.gridheight = 1;
            c.gridx = 0;
            c.gridy = 0;
            gridbag.setConstraints(trustWarningHeaderLabel, c);
            add(trustWarningHeaderLabel);

            // Status lines are indented 40 pixels, against the header's 15.
            c.insets = new Insets(5, 40, 5, 15);
            c.gridx = 0;
            c.gridy = 1;
            c.gridheight = 1;
            gridbag.setConstraints(secureSiteWarningLabel, c);
            add(secureSiteWarningLabel);

            c.gridx = 0;
            c.gridy = 2;
            c.insets = new Insets(5, 40, 5, 15);
            gridbag.setConstraints(expiryAndValidityLabel, c);
            add(expiryAndValidityLabel);

            c.gridx = 0;
            c.gridy = 3;
            c.insets = new Insets(5, 40, 5, 15);
            gridbag.setConstraints(siteHostMatchingLabel, c);
            add(siteHostMatchingLabel);

            JLabel cautionLabel = new JLabel();
            cautionLabel.setText(certAcceptMsg);
            cautionLabel.setIcon(questionIcon);
            cautionLabel.setIconTextGap(8);

            c.insets = new Insets(1, 15, 15, 5);
            c.gridx = 0;
            c.gridy = 4;
            gridbag.setConstraints(cautionLabel, c);
            add(cautionLabel);

            c.insets = new Insets(5, 20, 15, 20);
            c.gridheight = 1;
            c.weightx = 1.0;
            c.weighty = 0.0;
            c.gridx = 0;
            c.gridy = 5;
            gridbag.setConstraints(buttonPanel, c);
            add(buttonPanel);

            int width = 475,
                height = 380;
            setSize(width, height);

            //
            // compute to position the popup window to screen center
            //
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int xCoord = 0,
                yCoord = 0;
            // Centres the window. On a 1920x1080 screen, x = 960 - 237 = 723 and y = 540 - 190 =
            // 350, using integer division.
            xCoord = (screenSize.width / 2) - (width / 2);
            yCoord = (screenSize.height / 2) - (height / 2);
            setLocation( xCoord, yCoord );
        }

        // disposes the GUI.
        private void close()
        {
            // dispose makes the dialog invisible, which ends verify's modal wait and the timer
            // thread's loop.
            dispose();
        }

        /**
         * This private method displays the certificate tree when Details button
         * is pressed on the alert dialog
         */
        private void createCertificateTree()
        {
            // Reversed copy, root first and leaf last, because CertificateDisplay takes
            // certificates from the end.
            Vector orderedVec = getOrderedCertVector(targetCertificates);
            CertificateDisplay certDisplay = new CertificateDisplay(orderedVec, certOwnersName);
            JTree cerTree = certDisplay.getTree();
            // Expands and selects only the root row, so nested issuer nodes start collapsed.
            cerTree.expandRow( 0 );

            cerTree.setSelectionRow( 0 );

            CertificateModalDialog certDialog = new CertificateModalDialog(cerTree);
            // Modal, so this button handler blocks until the tree dialog closes; the alert stays
            // open afterwards.
            certDialog.show();
        }

        /**
         * This private method decides if the certificate be rejected depending
         * on YES, NO, and ALWAYS button from the Certificate Alert Dialog.
         */
        private void rejectingCertificate(boolean toReject)
        {
            // Writes the outer instance's flag, which verify reads once the modal dialog returns.
            isCertificateRejected = toReject;
        }

        private void showDetails()
        {
            createCertificateTree();
        }

        // Listeners
        public void actionPerformed(ActionEvent e)
        {
            // Sources are compared one by one; only Details leaves the dialog open.
            if (e.getSource().equals(yesButton))
            {
                rejectingCertificate(false);
                close();
            }
            if (e.getSource().equals(noButton))
            {
                rejectingCertificate(true);
                close();
            }
            if (e.getSource().equals(alwaysButton))
            {
                // Accepts this call and also stores the whole chain. Later calls with the same
                // host and owner then pass isCertificateTrusted without a dialog.
                rejectingCertificate(false);
                // Certificates are saved under the alias prefix of the server host
                // and the certificate owner
                SSLTrustManagerImp.this.store.saveTrustedCertificates(targetCertificates,
                    SSLTrustManagerImp.this.buildAliasPrefix(certOwnersName));
                close();
            }
            if (e.getSource().equals(detailsButton))
            {
                showDetails();
            }
        }

        // window's methods
        public void windowOpened(WindowEvent event)
        {
        }

        public void windowClosing(WindowEvent event)
        {
        }

        public void windowClosed(WindowEvent event)
        {
        }

        public void windowIconified(WindowEvent event)
        {
        }

        public void windowDeiconified(WindowEvent event)
        {
        }

        public void windowActivated(WindowEvent event)
        {
        }

        public void windowDeactivated(WindowEvent event)
        {
            // Once the user switches away, the dialog stops forcing itself above other windows.
            setAlwaysOnTop( false );
        }

        //------------------------------------------------------------------------
        // Focus Listener
        //------------------------------------------------------------------------
        public void focusGained(FocusEvent event)
        {
        }

        public void focusLost(FocusEvent event)
        {
            setAlwaysOnTop( false );
        }

    }

    /**
     * This class defines the GUI for the Certificate Tree Modal Dialog
     */
    private class CertificateModalDialog extends JDialog implements ActionListener
    {
        private JButton okButton = new JButton(featureLocale.getI18NString("CertDialog_15_OK"));

        public CertificateModalDialog(JTree tree)
        {
            // dispose the dialog when it is closed
            setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

            setTitle(featureLocale.getI18NString("CertDialog_16_DIGITAL_CERTIFICATE"));
            setModal(true);

            JPanel buttonPanel = new JPanel();
            buttonPanel.add(okButton);
            // actionPerformed matches this action command, not the event source.
            okButton.setActionCommand("OK");
            okButton.addActionListener(this);

            JScrollPane dataScrollPane = new JScrollPane();
            dataScrollPane.getViewport().add(tree);

            getContentPane().add(dataScrollPane, BorderLayout.CENTER);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);

            // Centred the same way as the alert, at 700x400.
            int width = 700,
                height = 400;
            setSize(width, height);

            //
            // compute to position the popup window to screen center
            //
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int xCoord = 0,
                yCoord = 0;
            xCoord = (screenSize.width / 2) - (width / 2);
            yCoord = (screenSize.height / 2) - (height / 2);
            setLocation( xCoord, yCoord );
        }

        public void close()
        {
            dispose();
        }

        public void actionPerformed(ActionEvent e)
        {
            if (e.getActionCommand().equals("OK"))
            {
                close();
            }
        }
    }

    /**
     * This class builds the structure of the Certificate Tree.
     * Shows detailed information of the received certificates.
     */
    private class CertificateDisplay
    {
        private JTree cerTree;
        /**
         * Issuer node of the certificate just added; the next certificate's details are nested
         * under it.
         */
        private DefaultMutableTreeNode nextRoot;
        private String owner = "";
        private Vector certificateVector;
        private DefaultMutableTreeNode root;
        private String digitalCertOwner = featureLocale.getI18NString("CertDialog_17_DIGITAL_CERTIFICATE_OWNED");
        private String certTreeType = featureLocale.getI18NString("CertDialog_18_TYPE");
        private String certTreeVersion = featureLocale.getI18NString("CertDialog_19_VERSION");
        private String certTreeSlNo = featureLocale.getI18NString("CertDialog_20_SERIAL_NUMBER");
        private String certTreeIssuer = featureLocale.getI18NString("CertDialog_21_ISSUER");
        private String certTreeSubject = featureLocale.getI18NString("CertDialog_22_SUBJECT");
        private String certTreeValidFrom = featureLocale.getI18NString("CertDialog_23_VALID_FROM");
        private String certTreeValidTo = featureLocale.getI18NString("CertDialog_24_VALID_TO");
        private String certTreeSignature = featureLocale.getI18NString("CertDialog_25_SIGNATURE");

        public CertificateDisplay(Vector certificates, String certOwner)
        {
            owner = certOwner;
            certificateVector = certificates;
            // The root label is the localized owner prefix followed by the owner name that verify
            // parsed.
            root = new DefaultMutableTreeNode(digitalCertOwner + certOwner);
            cerTree = new JTree(root);
            cerTree.setBackground(Color.lightGray);
            DefaultTreeCellRenderer nodeManager = new DefaultTreeCellRenderer();
            nodeManager.setBackgroundNonSelectionColor(Color.lightGray);
            nodeManager.setBackgroundSelectionColor(Color.BLUE);
            cerTree.setCellRenderer(nodeManager);
            buildCertificateTree(certificateVector, root);
        }

        /**
         * Parses the certificates and builds a tree
         */
        private void buildCertificateTree(Vector certificates, DefaultMutableTreeNode root)
        {
            certificateVector = certificates;
            while (certificateVector.size() > 0)
            {
                // Takes from the end of the reversed vector, so the leaf comes first. For [root,
                // ca, leaf], the leaf's details are on top, the ca's details sit under the leaf's
                // Issuer node, and the root's details sit under the ca's Issuer node.
                X509Certificate cert = (X509Certificate)certificateVector.lastElement();
                String details[] =
                {
                    certTreeType + cert.getType(),
                    certTreeVersion + cert.getVersion(),
                    certTreeSlNo + cert.getSerialNumber(),
                    certTreeIssuer + cert.getIssuerDN().toString(),
                    certTreeSubject + cert.getSubjectDN().toString(),
                    certTreeValidFrom + cert.getNotBefore().toString(),
                    certTreeValidTo + cert.getNotAfter().toString(),
                    certTreeSignature + parseSignature(cert.getSignature())
                };
                for (int i = 0; i < details.length; i++)
                {
                    String label = details[ i];
                    // The Issuer line is found by its localized label and becomes the parent for
                    // the next certificate. The other lines of the same certificate stay under the
                    // current parent.
                    if (label.indexOf(certTreeIssuer) != -1)
                    {
                        nextRoot = new DefaultMutableTreeNode(label);
                        root.add(nextRoot);
                    }
                    else
                    {
                        root.add(new DefaultMutableTreeNode(label));
                    }
                }
                // Removing from the shared vector empties it through the recursion. The outer
                // while loop then runs once, and the caller's vector is left empty.
                certificateVector.remove(cert);
                buildCertificateTree(certificateVector, nextRoot);
            }
        }

        /**
         * Gets the tree for showing the x509certificates
         */
        public JTree getTree()
        {
            return cerTree;
        }

        /**
         * Hex-dumps the signature bytes for displaying them in the
         * Certificate Display tree.
         */
        private String parseSignature(byte[] rawSignatureByteArray)
        {
            // Lower-case two-digit hex pairs separated by spaces: bytes 0x0A and 0xFF give 0a ff.
            HexFormat encoder = HexFormat.ofDelimiter(" ");

            String signatureStr = encoder.formatHex( rawSignatureByteArray );
            return signatureStr;
        }
    }

    // class for timer thread
    private class TimerThread extends Thread
    {
        /**
         * Must be set, through the constructor or setDialog, before start, because run uses it
         * without a null check.
         */
        private Dialog _dialog = null;

        public TimerThread()
        {
            this(null);
        }

        public TimerThread(Dialog dlg)
        {
            _dialog = dlg;
        }

        public void setDialog(Dialog dlg)
        {
            _dialog = dlg;
        }

        public void run()
        {
            _dialog.setVisible(true);

            long currentTime = System.currentTimeMillis();
            // Both deadlines count from this one start time: disposal after 180000 ms and the
            // warning after 120000 ms.
            long _timeoutDispose = currentTime + TIMEOUT_TO_RESPOND;
            long _timeoutWarn = currentTime + TIMEOUT_TO_RESPOND_INTERMEDIATE;
            boolean warningShown = false;
            // Loops until the dialog is no longer visible, for example after a button disposes it.
            while (_dialog.isVisible())
            {
                currentTime = System.currentTimeMillis();
                if (currentTime > _timeoutDispose)
                {
                    // Terminate not more than 3 minutes.
                    _dialog.dispose();
                    // Marks the chain rejected so that verify throws when its modal wait ends.
                    isCertificateRejected = true;
                    return;
                }
                else if (!warningShown && currentTime > _timeoutWarn)
                {
                    // Bring the dialog on top after 2 minutes.
                    warningShown = true;
                    // warningShown limits toFront to a single call.
                    _dialog.toFront();
                }
            }
        }
    }
}
