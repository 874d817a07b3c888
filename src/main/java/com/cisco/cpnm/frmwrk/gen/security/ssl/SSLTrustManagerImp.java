package com.cisco.cpnm.frmwrk.gen.security.ssl;

import com.cisco.cpnm.i18n.ResourceBundleHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import java.util.HexFormat;

/**
 * This class is responsible for certificate validation all the activities 
 * pertaining to that such as displaying warning to the user etc. 
 */
class SSLTrustManagerImp 
{
    private String trustedStoreLocation;
    private X509Certificate[] targetCertificates;
    private String urlHost;
    private boolean isCertificateRejected = false;
    private CertificateStore store;
    private Object syncObject;
    private ResourceBundleHandler rbh = ResourceBundleHandler.getInstance( );

    /**
     * Constructor.
     */
    public SSLTrustManagerImp( String location, Object syncObject ){
        trustedStoreLocation = location;
        store = CertificateStore.getInstance( trustedStoreLocation ); 
        this.syncObject = syncObject;
    }

    /**
     * String containing hostname of the site.
     */
    public void setUrlHost(String host){
        urlHost = host;
    }
    
    private String getLocalizedString(String key) {
        return rbh.getString(key);
    }
    private String getCompoundText( String template, Object arr[] ){
        return rbh.getCompoundString( template, arr );
    }
    /** 
     * determines if the certificate chain is valid
     * @param chain the certificate chain
     * @return true if it is valid, else false if invalid
     */
    private boolean isChainValid(X509Certificate chain[]) {
        if (chain.length == 1) {
            return true;
        }

        /*
         * loop through certificate chain to be validated
         */
        for ( int i = 1; i < chain.length; i++) {
            X509Certificate subjectCert = chain[i-1];
            X509Certificate issuerCert = chain[i];
            PublicKey pk = issuerCert.getPublicKey();
            try {
                subjectCert.verify(pk);
            } 
            catch (InvalidKeyException e) {
                return false;
            } catch (CertificateException e) {
                return false;
            } catch (NoSuchAlgorithmException e) {
                return false;
            } catch (NoSuchProviderException e) {
                return false;
            } catch (SignatureException e) {
                return false;
            }
        }
        return true;
    }

    /*
     * A certificate chain is verifiable if any certificate belonging to the
     * certificate chain can be found in the trusted list (by alias).
     */
    private boolean isChainVerifiable(X509Certificate chain[]){
        boolean trusted = false;
       
        /*
         * loop through certificate chain, beginning from the root certificate.
         */
        for(int i = chain.length - 1; i >= 0; i--){
            String alias = store.getCertificateAlias( chain[i] );
            if( alias != null ){
                trusted = true;
                break;
            }
        }
        return trusted;
    }

    /**
     * Checks based on an alias prefix if certificate has been trusted previously.
     * @param certificate certificate to check
     * @param aliasPrefix alias prefix
     * @return true if the certificate was trusted earlier, else false
     */
    private boolean isCertificateTrusted( 
                X509Certificate certificate, String aliasPrefix )
    {
        boolean trusted = false;
        String alias = store.getCertificateAlias( certificate );
        if( alias != null && alias.indexOf( aliasPrefix ) != -1 ){
            trusted = true;
        }
        return trusted;
    }

    /**
     * Changes the order of certificate chain with root certificate 
     * first and end entity certificate last.
     */
    private Vector getOrderedCertVector( X509Certificate chain[] ){
        Vector list = new Vector(Arrays.asList(chain) );
        Collections.reverse( list );
        return list;
    }

    /**
     * Builds a unique alias for a certificate.
     */
    private String buildAliasPrefix( String ownerSN ){
        StringBuffer sBuf = 
            new StringBuffer( ownerSN.length() + urlHost.length() + 20 );
        sBuf.append( "SHOST=" );
        sBuf.append( urlHost );
        sBuf.append(";");
        sBuf.append( "CHOST=" );
        sBuf.append( ownerSN );
        sBuf.append(";");
        return sBuf.toString().toLowerCase();
    }

    /**
     * This method will be called during SSL certificate chain validation process
     * so that it can have a say whether to accept (no exception 
     * thrown in the implementation of this method) or reject the certificate 
     * (an application-specific exception, which must extend java.security.cert.CertificateException, is thrown) 
     * presented by an SSL server.
     * @param serverCertif certificates in the order that they appear in the certificate chain sent by the peer. 
     * These are certificates for use during the SSL session.
     * @param certFormat format of the certificate names
     */
    public void verify( X509Certificate[] serverCertif, String certFormat )
                throws X509CertificateRejectedException
    {
        targetCertificates = serverCertif;
        boolean authenticity = false, hasExpired = false, notYetValid = false;
        boolean isSiteHostMatching = false;
        String authenticatorsName = "", certOwnersName = "";

        /*
         * do some self validation of the certificate chain 
         * if we have an invalid chain there is no reason to go any further
         */
        if( isChainValid( serverCertif ) == false ){
            throw new X509CertificateRejectedException( targetCertificates );
        }
        /*
         * get the certificates associated with the certificate chain
         */
        X509Certificate issuerCertificate = serverCertif[serverCertif.length - 1];
        X509Certificate ownerCertificate = serverCertif[0];
        try{
            certOwnersName = getSubject( ownerCertificate, certFormat );
            authenticatorsName = getIssuer( issuerCertificate, certFormat );

            if(urlHost != null && certOwnersName.equalsIgnoreCase(urlHost) ){
                 isSiteHostMatching = true;
            }

            ownerCertificate.checkValidity();
        }
        catch(CertificateExpiredException cee){
            hasExpired = true;
        }
        catch(CertificateNotYetValidException enye){
            notYetValid = true; 
        }
        /*
         * check if the end-entity certificate is trusted earlier.
         */
        if( isCertificateTrusted( ownerCertificate, 
                        buildAliasPrefix( certOwnersName ) ) )
        {
            return;
        }
        /*
         * check if it is verifiable ?
         */
        if( isChainVerifiable( serverCertif ) == true ){
            authenticity = true;
            /*
             * the site name matching with certificate name is the 
             * one of the most important check.
             */
            if(  isSiteHostMatching && ! hasExpired && ! notYetValid){
                return;
            }
        }

        synchronized( syncObject ){
            /*
             * display a dialog to accept/reject certificate
             */
            CertificateAlertDialog trustDlg = new CertificateAlertDialog( authenticity, 
                                         hasExpired, notYetValid, authenticatorsName, 
                                         certOwnersName, isSiteHostMatching );
            isCertificateRejected = true;
            /*
             * see what the user wants us to do. When the operation is successful, 
             * user will have done one of the following.
             *     1. Selected accept        ---> accept the certificate
             *     2. Did not select accept  ---> Refuse to connect.
             */
            trustDlg.show();
            if(isCertificateRejected == true){
                 throw new X509CertificateRejectedException( targetCertificates );
 
            }
            
        }
    }
    /**
     * Provides a string that describes the certificate owner and can be used in the 
     * user interface
     */
    private String getSubject( X509Certificate ownerCert, String format ){
        String owner = "";
        /*
         * get the subject (owner) of the trusted certificate subject 
         * with the format CN = <certificate owner">
         */
        String id = ownerCert.getSubjectDN().getName();
        /*
         * subject DN attributes will be in the format (refer x.509 certificate specifications 
         *                      for details on the LDAP generated string holding the DN)
         * jSecure_SDK: 
         *                      O  = entity name, 
         *                      L  = locality, 
         *                      S  = state/province, 
         *                      CC = country code
         * Microsoft style (pkcs7):
         *     CN is first token followed by country,locality,organization.
         *               
         */
        if( format.equals( "RSA" ) ){
            int startIndex = id.indexOf("CN=");
            int endIndex = id.indexOf(",", startIndex);
            if(endIndex == -1){
                endIndex = id.length();
            }
            owner = id.substring(startIndex + 3, endIndex);
        }
        else{
            int startIndex = id.indexOf("O=");
            int endIndex = id.indexOf(", L=", startIndex + 2);
            owner = id.substring(startIndex + 2, endIndex == -1 ? id.length() : endIndex);
        }

        if(owner.endsWith("Inc")){
            owner = "\"" + owner + ".\"";
        }
        return owner;
    }
    /**
     * Provides a string that describes the certificate issuer and can be used in the user interface
     */
    private String getIssuer( X509Certificate issuerCert, String format ){
        String auth = "";
        /*
         * get the authenticator's name of the certificate chain
         */
        issuerCert.getIssuerDN();
        String id = issuerCert.getIssuerDN().getName();
        /*
         * issuer DN attributes will be in the format (refer x.509 certificate specifications for details)
         * jSecure_SDK: 
         *                      O  = entity name, 
         *                      L  = locality, 
         *                      S  = state/province, 
         *                      CC = country code
         * Microsoft style (pkcs7):
         *     CN is first token followed by country,locality,organization.
         * 
         */
        if( format.equals( "RSA" ) ){
            int startIndex = id.indexOf("CN=");
            auth = id.substring(startIndex + 3);
        }
        else{
            int startIndex = id.indexOf("O=");
            int endIndex = id.indexOf(", L=", startIndex + 2);
            auth = id.substring(startIndex + 2, endIndex == -1 ? id.length() : endIndex);
        }
        return auth;
    }

    /**
    * An inner class in SSLTrustManagerImp that displays a dialog notifying the user about certificate validation results
    * and asks if the user wishes to trust the site in question or not.
    *
    */
    private class CertificateAlertDialog extends JDialog implements ActionListener {
        private boolean authenticity = false;
        private boolean hasExpired = false;
        private boolean notYetValid = false;
        private boolean isSiteHostMatching = false;
        private String authenticatorsName, certOwnersName;
        private CertificateModalDialog certDialog;

        /**
        * Yes button
        */
        private JButton yesButton = new JButton(getLocalizedString("Yes"));

       /**
        * No button
        */
        private JButton noButton = new JButton(getLocalizedString("No"));

       /**
        * Always button
        */
        private JButton alwaysButton = new JButton(getLocalizedString("Always"));

       /**
        * Details button
        */
        private JButton detailsButton = new JButton( getLocalizedString("View Certificate") );

       /**
        * Flag to indicate that Yes button was clicked
        */
        private boolean yesClicked = false;

       /**
        * Flag to indicate that No button was clicked
        */
        private boolean noClicked = false;

       /**
        * Flag to indicate that Always button was clicked
        */
        private boolean alwaysClicked = false;

       /**
        * Label to hold trust warning header information
        */
        private JLabel trustWarningHeaderLabel = new JLabel();

       /**
        * Label to hold site security information
        */
        private JLabel secureSiteWarningLabel = new JLabel();

       /**
        * Label to hold date validity information
        */
        private JLabel expiryAndValidityLabel = new JLabel();

       /**
        * Label for host site matching
        */
        private JLabel siteHostMatchingLabel  = new JLabel();

       /**
        * Question icon
        */
        private Icon questionIcon = UIManager.getIcon("OptionPane.questionIcon");

       /**
        * Information icon
        */
        private Icon informationIcon = UIManager.getIcon("OptionPane.informationIcon");

       /**
        * Warning icon
        */
        private Icon warningIcon = UIManager.getIcon("OptionPane.warningIcon");

       /**
        * Error icon
        */
        private Icon errorIcon = UIManager.getIcon("OptionPane.errorIcon");

        /**
        * Constructor
        */
        public CertificateAlertDialog(boolean authenticity, boolean hasExpired, boolean notYetValid,
                      String authenticatorsName, String certOwnersName, boolean isSiteHostMatching) 
        {
            setDefaultCloseOperation( DISPOSE_ON_CLOSE );
            setTitle(getLocalizedString("Security Certificate Alert"));
            setModal( true );
            setResizable(false);

            this.authenticity      = authenticity;
            this.hasExpired        = hasExpired;
            this.notYetValid       = notYetValid;
            this.authenticatorsName= authenticatorsName;
            this.certOwnersName    = certOwnersName;
            this.isSiteHostMatching = isSiteHostMatching;
            yesButton.addActionListener(this);
            noButton.addActionListener(this);
            alwaysButton.addActionListener(this);
            detailsButton.addActionListener(this);

            addLabels();
        }

        private void addLabels()
        {
            JPanel buttonPanel = new JPanel();
            buttonPanel.add(yesButton);
            buttonPanel.add(noButton);
            buttonPanel.add(alwaysButton);
            buttonPanel.add(detailsButton);

            String warningMsg = "<html><p>&nbsp;</p>The site {0} can't be identified as a trusted due to the following problem. You should examine the certificate carefully before accepting it.</html>";
            trustWarningHeaderLabel.setText( getCompoundText( warningMsg, new Object[]{ certOwnersName } ) );
            
            if(authenticity == false)
            {
                secureSiteWarningLabel.setText(getLocalizedString("<html>The security certificate was issued by a company you have not chosen to trust.</html>"));
                secureSiteWarningLabel.setIcon(warningIcon);
            }
            else
            {
                secureSiteWarningLabel.setText(getLocalizedString("<html>The security certificate was issued by a trusted company.</html>"));
                secureSiteWarningLabel.setIcon(informationIcon);
            }

            if(hasExpired == true || notYetValid == true){
                if(hasExpired == true){
                    expiryAndValidityLabel.setText(getLocalizedString("The security certificate has expired."));
                    expiryAndValidityLabel.setIcon(warningIcon);
                }
                if(notYetValid == true){
                    expiryAndValidityLabel.setText(getLocalizedString("The security certificate is not yet valid."));
                    expiryAndValidityLabel.setIcon(warningIcon);
                }
             }
            else{
                expiryAndValidityLabel.setText(getLocalizedString("The security certificate has not expired and is still valid."));
                expiryAndValidityLabel.setIcon(informationIcon);
            }

            if(isSiteHostMatching == false){
                siteHostMatchingLabel.setText( getLocalizedString("The name of the security certificate doesn't match the site name.") );
                siteHostMatchingLabel.setIcon(warningIcon);
            }
            else{
                siteHostMatchingLabel.setText( getLocalizedString("The name of the security certificate matches the site name.") );
                siteHostMatchingLabel.setIcon(informationIcon);
            }
            
            /*
             * using the gridbag layout for displaying data 
             */
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            /*
             * top, left, bottom, right
             */
            c.insets = new Insets(15, 25, 15, 20);
            /*
             * set the gridbag to be the default layout
             */
            getContentPane().setLayout(gridbag);
            /*
             * fill the cell in if there is extra space left by the grid cell
             */
            c.fill = GridBagConstraints.BOTH;
            /*
             * default grid cell to be occupied
             */
            c.weightx = 0.0;
            c.weighty = 0.0;
            /*
             * set each component to be the last component in its row
             */
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridheight = 1;
            /*
             * associate between gridbag & components
             */
            gridbag.setConstraints(trustWarningHeaderLabel, c);
            getContentPane().add(trustWarningHeaderLabel);

            gridbag.setConstraints(secureSiteWarningLabel, c);
            getContentPane().add(secureSiteWarningLabel);

            gridbag.setConstraints(expiryAndValidityLabel, c);
            getContentPane().add(expiryAndValidityLabel);

            gridbag.setConstraints(siteHostMatchingLabel, c);
            getContentPane().add(siteHostMatchingLabel);

            JLabel cautionLabel = new JLabel();
            cautionLabel.setText( getCompoundText("<html>Are you willing to accept the certificate asserting {0} is a trusted site?</html>",
                                   new Object[]{ certOwnersName } ));
            cautionLabel.setIcon(questionIcon);
            c.insets = new Insets(1, 25, 15, 20);
            gridbag.setConstraints(cautionLabel, c);
            getContentPane().add(cautionLabel);
            
            /*
             * for buttons
             */
            c.insets = new Insets(15, 20, 15, 15);
            c.gridheight = 1;
            c.weightx = 1.0;
            gridbag.setConstraints(buttonPanel, c);
            getContentPane().add(buttonPanel);

            /*
             * set the size of the dialog for Yes/No/Always/Details
             */
            Dimension prefSize = getPreferredSize();
            int width  = 600;
            int height = prefSize.height + 20;
            setSize(width, height);

            /*
             * centralize the dialog in the screen
             */
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int xCoord = 0, yCoord = 0;
            xCoord = screenSize.width/2  - width/2;
            yCoord = screenSize.height/2 - height/2;
            setLocation(xCoord, yCoord);
        }
        
       /**
        * Method that closes this dialog
        */
        private void close(){
            dispose();
        }

       /**
        * Method that builds and shows the details of the certificate in a tree
        * view
        */
        private void createCertificateTree(){
            /*
             * order the certificate chain such that the root certificate comes 
             * first and the user's certificate last.
             */
            Vector orderedVec = getOrderedCertVector( targetCertificates );
            /*
             * display the certificate details via the custom CertificateDisplay object
             */
            CertificateDisplay certDisplay = new CertificateDisplay(orderedVec, certOwnersName);
            JTree cerTree = certDisplay.getTree();
            cerTree.expandRow(0);
            cerTree.setSelectionRow(0);
            /*
             * display the dialog now
             */
            CertificateModalDialog certDialog = new CertificateModalDialog(cerTree);
            certDialog.show();
        }
        
       /**
        * Method to note user's approval or disagreement for accepting the certificate
        */
        private void rejectingCertificate( boolean toReject ){
            isCertificateRejected = toReject;
        }
        
       /**
        * Method to show details of the certificate 
        */
        private void showDetails(){
            createCertificateTree();
        }
        
       /**
        * Method always called when the user clicks
        */
        public void actionPerformed(ActionEvent e) {
            /*
             * When yes is pressed on trust dialog
             */
            if(e.getSource().equals( yesButton ) == true ){
                rejectingCertificate( false );
                close();
            }
            /*
             * When No is pressed on trust dialog
             */
            if(e.getSource().equals(noButton) == true){
                rejectingCertificate( true );
                close();
            }
            /*
             * When always is pressed on trust dialog
             */
            if(e.getSource().equals(alwaysButton) == true){
                rejectingCertificate( false );
                store.saveTrustedCertificates( targetCertificates, 
                            buildAliasPrefix( certOwnersName ) );
                close();
            }  
            /*
             * When details is pressed on trust dialog
             */
            if(e.getSource().equals(detailsButton) == true){
                showDetails();
            }
        }            
    }

    /**
    * An inner class in SSLTrustManagerImp that displays a modal dialog to hold the details of the certificate 
    */
    private class CertificateModalDialog extends JDialog implements ActionListener {
        
        /**
        * OK button
        */
        private JButton okButton;

        /**
        * Constructor
        */
        public CertificateModalDialog(JTree tree) 
        {
            setDefaultCloseOperation( DISPOSE_ON_CLOSE );
            setTitle(getLocalizedString("Digital Certificate"));

            setModal( true );
            okButton =  new JButton(getLocalizedString("OK"));

            JPanel buttonPanel = new JPanel();
            buttonPanel.add(okButton);
            okButton.setActionCommand("OK");
            okButton.addActionListener(this);

            JScrollPane dataScrollPane = new JScrollPane();
            dataScrollPane.getViewport().add(tree);

            getContentPane().add(dataScrollPane, BorderLayout.CENTER);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);

            /*
             * set the size of the dialog : 700 X 400
             */
            int width  = 700;
            int height = 400;
            setSize(width, height);

            /*
             * centralize the dialog in the screen
             */
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int xCoord = 0, yCoord = 0;
            xCoord = screenSize.width/2  - width/2;
            yCoord = screenSize.height/2 - height/2;
            setLocation(xCoord, yCoord);
        }
        /** 
        * Method that closes this dialog
        */
        public void close(){
            dispose();
        }
        /**
        * Method always called when the user clicks
        */
        public void actionPerformed(ActionEvent e) {
            if(e.getActionCommand().equals("OK") == true){
                close();
            }
        }
    }

    /**
    * A private inner class in SSLTrustManagerImp that decodes the X.509 certificate and displays it in 
    * a fashion that makes it easier on the eye.
    *
    */
    private class CertificateDisplay {
    
        /**
        * JTree for containing the details of the certificate
        */
        private JTree cerTree;

         /**
        * next generation root node after assuming data
        */
        private DefaultMutableTreeNode nextRoot;
        
        /**
        * owner of the certificate
        */
        private String owner = "";

        /**
        * certificate vector
        */
        private Vector certVector;
        /**
        * DefaultMutableTreeNode
        */
        private DefaultMutableTreeNode root;

        /**
        * Constructor
        */
        public CertificateDisplay(Vector orderedCerts, String certOwner){
            owner = certOwner;
            certVector = orderedCerts;
            root = new DefaultMutableTreeNode(getLocalizedString("Digital Certificate Owned By ")+ certOwner);
            cerTree = new JTree(root);
            cerTree.setBackground( java.awt.Color.lightGray );
            DefaultTreeCellRenderer nodeManager = new DefaultTreeCellRenderer();
            nodeManager.setBackground( java.awt.Color.lightGray );
            nodeManager.setBackgroundNonSelectionColor( java.awt.Color.lightGray );
            nodeManager.setBackgroundSelectionColor( java.awt.Color.white );
            cerTree.setCellRenderer( nodeManager );
            buildCertificateTree( certVector, root );
        }
        
        private void buildCertificateTree( Vector ov, DefaultMutableTreeNode root )
        {
            certVector = ov;
            while( certVector.size() > 0 )
            {
                X509Certificate cert = (X509Certificate)certVector.lastElement();
                String details[] = { getLocalizedString(" Type:") + cert.getType(), 
                            getLocalizedString(" Version:") +           cert.getVersion(), 
                            getLocalizedString(" Serial Number:") +     cert.getSerialNumber(), 
                            getLocalizedString(" Issuer:") +            cert.getIssuerDN().toString(), 
                            getLocalizedString(" Subject:") +           cert.getSubjectDN().toString(),
                            getLocalizedString(" Valid From:") +  cert.getNotBefore().toString(),
                            getLocalizedString(" Valid To:") +    cert.getNotAfter().toString(), 
                            getLocalizedString(" Signature:") +         parseSignature( cert.getSignature() ) 
                };
                
                for( int i = 0; i < details.length; i++ )
                {
                    String label = details[i];
                    if(label.indexOf( getLocalizedString(" Issuer:") ) != -1 ){
                        nextRoot = new DefaultMutableTreeNode(label);
                        root.add( nextRoot );
                    }
                    else{
                        root.add( new DefaultMutableTreeNode( label ) );
                    }
                } 
                certVector.remove( cert );
                buildCertificateTree( certVector, nextRoot );
            }
        }
        
        public JTree getTree(){
            return cerTree;
        }

        private String parseIdentity(String identity){
            StringBuffer buffer = new StringBuffer("\n                      ");
            StringTokenizer token = new StringTokenizer(identity, ",");
            while (token.hasMoreTokens()) {
                buffer.append(token.nextToken().trim());
                buffer.append("\n                      ");
            }
            return buffer.toString();
        }

        private String parseSignature(byte[] rawSignatureByteArray)
        {    
            HexFormat encoder = HexFormat.ofDelimiter(" ");
            String signatureStr = encoder.formatHex(rawSignatureByteArray);
            return signatureStr;
        }
    }
}
