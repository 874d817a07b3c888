package com.cisco.cpnm.frmwrk.gen.security.ssl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads trusted ssl certificates and saves trusted ssl certificates.
 * 
 */
public class CertificateStore {

    //A map storing one instance of this class per key store file path
    private static Map instances = new HashMap();

    private static String PCODE = "trusted ssl certificate store";

    //The file path where actual trusted certificates in a key store are saved
    private String storePath;

    //A key store in memory
    private KeyStore trustedKeyStore;

    
    /**
     * Construct the CertificateStore object.
     * 
     */
    private CertificateStore(String storePath){
        super();

        this.storePath = storePath;
    }

    /**
     * Get the CertificateStore based on given keystore file path
     */
    public static synchronized CertificateStore getInstance(String storePath){
        if (instances.containsKey(storePath)) {
            return (CertificateStore) instances.get(storePath);
        }

        CertificateStore store = new CertificateStore(storePath);
        instances.put(storePath, store);

        return store;
    }

    /**
     * Load in memory trusted key store from actual trusted key store file
     * 
     */
    public synchronized void loadTrustedKeyStore(){
        if (null == storePath) {
            return;
        }

        FileInputStream trustedStoreInput = null;
        try {
            File trustedStoreFile = new File(storePath);
            trustedKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            if (trustedStoreFile.exists()) {
                trustedStoreInput = new FileInputStream(trustedStoreFile);
            }

            //If file is not exist, load null key store
            trustedKeyStore.load(trustedStoreInput, PCODE.toCharArray());
        } catch (Exception e) {
            //create a new one
            try {
                trustedKeyStore.load(null, null);
            } catch (Exception se) {
            }
        } finally {
            if (null != trustedStoreInput) {
                try {
                    trustedStoreInput.close();
                } catch (IOException ieo) {

                }
            }
        }

    }

    /**
     * Add a set of certificates to trusted key store and serialize the particular key store to disk.
     * This method is synchronized to fulfill the serialized access on the store.
     * @param certificates
     *            A certificate chain extracted from a SSL handshake, index 0 will be used as identification of the whole certificate chain
     */
    public synchronized void saveTrustedCertificates(X509Certificate[] certificates,String aliasPrefix){
        FileOutputStream trustedKeyStoreOutput = null;
        
        try {
            //Index 0 is used as identifies key
            Certificate ownerCertificate = certificates[0];
            String ownerAlias=null;

            String alias = null;
            for (int i = 0; i < certificates.length; i++) {
                alias = (i == 0 ? certificates[i].getIssuerDN()
                        : certificates[i].getSubjectDN()).toString();
                
                //Make alias of owner certificate unique in the map by prepending aliasPrefix
                if(i==0){
                    alias = aliasPrefix+alias;
                    ownerAlias = alias;

                    //Remove the owner entry saved under an old alias (say server's host name is changed)
                    String oldAlias = trustedKeyStore.getCertificateAlias(certificates[i]);
                    if(null != oldAlias && !oldAlias.equalsIgnoreCase(ownerAlias)){
                        trustedKeyStore.deleteEntry(oldAlias);
                    }
                }

                if (0 == i || !ownerCertificate.equals(certificates[i])) {
                    trustedKeyStore.setCertificateEntry(alias, certificates[i]);
                } else {
                    //find out whether the certificate has been stored under a different alias
                    String localAlias = trustedKeyStore.getCertificateAlias(certificates[i]);
                    if(null != localAlias && !localAlias.equalsIgnoreCase(ownerAlias)){
                        //Fall into here means the alias of owner is changed(say certificate server's host name is changed), 
                        //so the entry which saved under the old name need be removed from key store

                        //Remove old alias record
                        trustedKeyStore.deleteEntry(localAlias);
                    }
                }
            }

            trustedKeyStoreOutput = new FileOutputStream(storePath);
            trustedKeyStore.store(trustedKeyStoreOutput, PCODE.toCharArray());

        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (KeyStoreException ke) {
            ke.printStackTrace();
        } catch (CertificateException ce) {
            ce.printStackTrace();
        } catch (NoSuchAlgorithmException ne) {
            ne.printStackTrace();
        } finally {
            try {
                if (null != trustedKeyStoreOutput)
                    trustedKeyStoreOutput.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Try to get alias from a certificate
     * 
     * @return If the certificate doesn't exist in certificate store return null, otherwise return alias
     */
    public synchronized String getCertificateAlias(Certificate certificate){
        try {
            if (null == trustedKeyStore) {
                loadTrustedKeyStore();
            }

            //Key store could not be loaded
            if (null == trustedKeyStore) {
                return null;
            }

            String alias = trustedKeyStore.getCertificateAlias(certificate);

            return alias;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return null;
        }
    }

}
