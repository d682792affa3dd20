/*
 * SSLSocketFactory that forwards every socket-creation call to a wrapped factory and wraps each
 * SSLSocket it returns in DelegatingSslSocket. Cipher-suite queries go straight to the delegate.
 * The public constructor uses the process-wide default HTTPS factory as that delegate.
 */
package com.google.android.gms.measurement.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class DelegatingSslSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory catch__2;

    DelegatingSslSocketFactory() {
        // The default factory is read once here, so a later change to HttpsURLConnection's default
        // does not reach an existing instance.
        this(HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    private DelegatingSslSocketFactory(SSLSocketFactory delegate) {
        this.catch__2 = delegate;
    }

    private final SSLSocket wrap(SSLSocket sslSocket) {
        // Hands this factory to the wrapper together with the socket.
        return new DelegatingSslSocket(this, sslSocket);
    }

    public final Socket createSocket() throws IOException {
        // The cast requires the delegate to return an SSLSocket; any other Socket type raises
        // ClassCastException here.
        return wrap((SSLSocket) this.catch__2.createSocket());
    }

    public final Socket createSocket(String host, int port) throws IOException {
        return wrap((SSLSocket) this.catch__2.createSocket(host, port));
    }

    public final Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException {
        return wrap((SSLSocket) this.catch__2.createSocket(host, port, clientHost, clientPort));
    }

    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return wrap((SSLSocket) this.catch__2.createSocket(host, port));
    }

    public final Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return wrap((SSLSocket) this.catch__2.createSocket(host, port, localHost, localPort));
    }

    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; when autoClose is true, closing the
        // returned socket also closes the underlying one, as defined by SSLSocketFactory.
        return wrap((SSLSocket) this.catch__2.createSocket(socket, host, port, autoClose));
    }

    public final String[] getDefaultCipherSuites() {
        return this.catch__2.getDefaultCipherSuites();
    }

    public final String[] getSupportedCipherSuites() {
        return this.catch__2.getSupportedCipherSuites();
    }
}
