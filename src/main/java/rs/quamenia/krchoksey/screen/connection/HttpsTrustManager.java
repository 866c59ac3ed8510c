/*
 * Builds TLS settings that trust a single bundled certificate. getSSLConfigLogin and
 * getSSLConfigBroadCast each read one certificate from a raw resource and place it alone in a
 * fresh in-memory KeyStore. They then initialise an SSLContext with the trust managers derived
 * from that keystore. getClientBuilderLogin and getClientBuilderBroadCast wrap those contexts in
 * new OkHttpClient.Builder instances and add a hostname verifier that defers to the platform
 * default. allowAllSSL runs the same chain from a file path and opens one HttpsURLConnection with
 * the result.
 */
package rs.quamenia.krchoksey.screen.connection;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import rs.quamenia.krchoksey.screen.R;
import rs.quamenia.krchoksey.screen.global.StatMethod;

public class HttpsTrustManager implements X509TrustManager {

    private static TrustManager[] trustManagers;
    /**
     * One shared empty array, so every getAcceptedIssuers call returns the same zero-length
     * instance.
     */
    private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};

    public static void allowAllSSL() {

        try {

            CertificateFactory cf = null;
            cf = CertificateFactory.getInstance("X.509");
            Certificate ca;
            // The path is resolved against the process working directory, not app resources; if
            // the file is absent, FileNotFoundException is thrown and handled by the outer catch.
            InputStream caInput = new BufferedInputStream(new FileInputStream("load-der.crt"));
            try {
                ca = cf.generateCertificate(caInput);
                System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                // The finally block closes the stream even when certificate parsing throws.
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initialises an empty keystore; setCertificateEntry throws
            // KeyStoreException on a keystore that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered; a null SecureRandom lets
            // the provider pick its default source.
            context.init(null, tmf.getTrustManagers(), null);

            // Tell the URLConnection to use a SocketFactory from our SSLContext
            HttpsURLConnection urlConnection = (HttpsURLConnection)
                    new URL("https://certs.cac.washington.edu/CAtest/").openConnection();
            // The factory is set on this one connection only, leaving the process-wide
            // HttpsURLConnection default untouched.
            urlConnection.setSSLSocketFactory(context.getSocketFactory());
            // getInputStream performs the connect and TLS handshake, so a certificate mismatch
            // surfaces here as an exception.
            copyInputStreamToOutputStream(urlConnection.getInputStream(), System.out);


        } catch (Exception ex) {
            // Every failure, from file read to handshake, ends here and the method returns
            // normally to its caller.
            StatMethod.sendCrashlytics(ex);
        }
    }

    private static void copyInputStreamToOutputStream(InputStream in, PrintStream out) {
    }

    public boolean isClientTrusted(X509Certificate[] cert) {
        return true;
    }

    public boolean isServerTrusted(X509Certificate[] cert) {
        return true;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return _AcceptedIssuers;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

    }

    /**
     * Although checked exceptions are declared, every failure is caught and becomes a null return,
     * so callers must null-check the result.
     */
    public static SSLContext getSSLConfigLogin(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException
    {
        try {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        Certificate ca;
        // try-with-resources closes the raw resource stream whether or not parsing succeeds.
        try (InputStream caInput = context.getResources().openRawResource(R.raw.cert_login)) {
            ca = cf.generateCertificate(caInput);
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);
        // Alias "ca" is the keystore's only entry, so this certificate is the sole trust anchor
        // for the resulting context.
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and null SecureRandom, as in allowAllSSL: no client certificate,
        // default randomness.
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
        }
        catch (Exception e)
        {
        return null;
        }
    }

    public static OkHttpClient.Builder getClientBuilderLogin (Context context)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try
        {
            // If getSSLConfigLogin returns null, getSocketFactory throws NullPointerException; the
            // catch below reports it and the builder keeps OkHttp's default socket factory.
            builder.sslSocketFactory(HttpsTrustManager.getSSLConfigLogin(context).getSocketFactory());
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

        // Placed after the try, so the verifier is installed whether or not the custom socket
        // factory was.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Looks up the platform default on every call, so hostname matching follows
                // HttpsURLConnection rather than OkHttp's built-in verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }


        });

        return builder;
    }

    /**
     * Same chain as getSSLConfigLogin but reads R.raw.broadcast_cert; any failure again yields
     * null instead of an exception.
     */
    public static SSLContext getSSLConfigBroadCast(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException
    {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");


            Certificate ca;
            try (InputStream caInput = context.getResources().openRawResource(R.raw.broadcast_cert)) {
                ca = cf.generateCertificate(caInput);
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static OkHttpClient.Builder getClientBuilderBroadCast(Context context)
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try
        {
            // A null context from getSSLConfigBroadCast leads to a NullPointerException here,
            // caught below, leaving the default factory in place.
            builder.sslSocketFactory(HttpsTrustManager.getSSLConfigBroadCast(context).getSocketFactory());
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }

        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        return builder;
    }


}
