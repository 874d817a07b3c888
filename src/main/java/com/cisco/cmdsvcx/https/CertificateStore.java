/*
 * Keeps one trusted-certificate key store per file path, shared through a static registry, and
 * persists certificate chains into it. loadTrustedKeyStore must run before
 * saveTrustedCertificates, which uses the in-memory store directly, while getCertificateAlias
 * loads it on first use. The file is read and written with the fixed PCODE password. All instance
 * methods synchronize on the store object, so loads, saves and lookups for one path do not
 * interleave.
 */
package com.cisco.cmdsvcx.https;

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

public class CertificateStore {

	private String storePath;	
	/**
	 * getInstance returns the same object for equal paths, including a null path, which HashMap
	 * accepts as a key.
	 */
	private static Map instances = new HashMap();
	private static String PCODE = "trusted ssl certificate store";
    private KeyStore trustedKeyStore;
	
	private CertificateStore(String storePath) {
		this.storePath = storePath;
	}
	
	public static synchronized CertificateStore getInstance(String storePath){
		
		if (instances.containsKey(storePath))
		{
			return (CertificateStore)instances.get(storePath);
		}
		
		CertificateStore store = new CertificateStore(storePath);
	
		instances.put(storePath, store);
		
		return store;
	}
	
	/**
	 * Loads {@link KeyStore} instance with the trusted certificates; if the
	 * store does not exist yet or cannot be read, a new empty one is created.
	 * 
	 */
	public synchronized void loadTrustedKeyStore() {
		
		// A null path leaves trustedKeyStore unset, so getCertificateAlias then returns null.
		if (storePath == null)
			return;
		
		FileInputStream trustedStoreIStream = null;
		
		try {
			File trustedStoreFile = new File(storePath);
			trustedKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			if (trustedStoreFile.exists()) {
				trustedStoreIStream = new FileInputStream(trustedStoreFile);
			}
			// With no file the stream stays null, and KeyStore.load with a null stream initializes
			// an empty store instead of failing.
			trustedKeyStore.load(trustedStoreIStream, PCODE.toCharArray());
		}
		catch (Exception e) {
			try {
				// A file that cannot be read with PCODE is replaced in memory by an empty store,
				// and the next save overwrites that file.
				trustedKeyStore.load(null, null);
			}
			catch (Exception ie) {
			}
		}
		finally {
			if (trustedStoreIStream != null) {
				try {
					trustedStoreIStream.close();
				}
				catch (IOException e) {
				}
			}
		}
	}
	
	
	/**
	 * Once the trusted keystore is initialized {@link Certificate} entries are
	 * appended to it from a certificate chain.
	 * 
	 * @param certificates
	 *            A certificates chain to be added to the trusted keystore.
	 * @param aliasPrefix
	 */
	public synchronized void saveTrustedCertificates(X509Certificate[] certificates,
			String aliasPrefix) {
		FileOutputStream trustedKeyStoreOStream = null;
		
		try {
			// Index 0 is the host's own certificate, stored under aliasPrefix plus its issuer DN;
			// every other entry is stored under its subject DN. Example: chain [host, CA] with
			// prefix "p:" stores the host under "p:" plus the host's issuer DN and the CA under
			// the CA's subject DN.
			Certificate ownerCerf = certificates[0];
			String ownerAlias = null;

			for (int i = 0; i < certificates.length; i++) {
				String alias = (i == 0 ? certificates[i].getIssuerDN()
						: certificates[i].getSubjectDN()).toString();
				if (i == 0) {
					alias = aliasPrefix + alias;
					ownerAlias = alias;

					// delete the owner certificate's entry saved under an old alias
					String oldAlias = trustedKeyStore.getCertificateAlias(certificates[i]);
					// Dropping the old alias keeps the owner certificate from remaining under two
					// names after it is saved with a new prefix or issuer.
					if (oldAlias != null && !oldAlias.equalsIgnoreCase(ownerAlias)) {
						trustedKeyStore.deleteEntry(oldAlias);
					}
				}

				// delete prior alias for the same owner cerftificate
				if (i != 0 && ownerCerf.equals(certificates[i])) {
					String localAlias = trustedKeyStore
							.getCertificateAlias(certificates[i]);

					if (localAlias != null
							&& !localAlias.equalsIgnoreCase(ownerAlias)) {
						trustedKeyStore.deleteEntry(localAlias);
					}
				}
				else {
					trustedKeyStore.setCertificateEntry(alias, certificates[i]);
				}
			}

			// The whole key store is rewritten to the file on each save; failures are only printed
			// and the in-memory changes stay.
			trustedKeyStoreOStream = new FileOutputStream(storePath);
			trustedKeyStore.store(trustedKeyStoreOStream, PCODE.toCharArray());
		}
		catch (IOException ie) {
			ie.printStackTrace();
		}
		catch (KeyStoreException ke) {
			ke.printStackTrace();
		}
		catch (CertificateException ce) {
			ce.printStackTrace();
		}
		catch (NoSuchAlgorithmException ne) {
			ne.printStackTrace();
		}
		finally {
			try {
				if (trustedKeyStoreOStream != null) {
					trustedKeyStoreOStream.close();
				}
			}
			catch (IOException e) {

			}
		}
	}

	public synchronized String getCertificateAlias(Certificate certificate) {
		try {

			// The store is loaded lazily on first lookup; the second check covers a null path,
			// where loading leaves it unset.
			if (trustedKeyStore == null) {

				loadTrustedKeyStore();
			}

			if (trustedKeyStore == null) {
				return null;
			}
			// KeyStore returns an alias whose entry matches this certificate, or null when none
			// does.
			String alias = trustedKeyStore.getCertificateAlias(certificate);
			return alias;
		}
		catch (KeyStoreException e) {
			e.printStackTrace();
		}

		return null;
	}


}
