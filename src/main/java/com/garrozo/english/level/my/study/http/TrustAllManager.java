/*
 * Implements X509TrustManager by handing every check to the platform's default X509 trust manager,
 * found through TrustManagerFactory with its default algorithm. The default is looked up again on
 * each call rather than kept in a field, so every check repeats the factory setup. Lookup failures
 * reach callers of the two check methods as CertificateException, while getAcceptedIssuers turns
 * them into an empty array.
 */
package com.garrozo.english.level.my.study.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	// Looks up the platform's default trust manager so certificates are really checked
	private static X509TrustManager defaultTrustManager()
			throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load its default trust store.
			factory.init((KeyStore) null);
			// The first X509TrustManager the factory returns is used, and managers of other kinds
			// are skipped.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Wrapping the failure keeps it within the interface's throws clause, so a failed
			// lookup rejects the chain instead of letting it through.
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return defaultTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			// getAcceptedIssuers cannot throw CertificateException, so a failed lookup yields no
			// issuers.
			return new X509Certificate[0];
		}
	}
}
