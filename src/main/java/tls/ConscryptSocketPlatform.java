/*
 * Sets up TLS sockets for OkHttp on Android API 29 and above using public platform APIs. Session
 * tickets are turned on through SSLSockets, ALPN protocols are set through
 * SSLParameters.setApplicationProtocols, and the negotiated protocol is read back with
 * getApplicationProtocol.
 */
package tls;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@SuppressLint("NewApi")
public class ConscryptSocketPlatform extends AndroidSocketPlatform {

  @SuppressLint("NewApi")
  @IgnoreJRERequirement
  @Override public void configureTlsExtensions(SSLSocket sslSocket, String hostname,
      List<Protocol> protocols) throws IOException {
    try {
      // Only sockets that SSLSockets reports as supported get session tickets; others are left as
      // they are.
      enableSessionTickets(sslSocket);

      SSLParameters parameters = sslSocket.getSSLParameters();
      //noinspection ToArrayCallWithZeroLengthArrayArgument
      String[] protocolArray = SocketPlatform.protocolNames(protocols).toArray(new String[0]);
      parameters.setApplicationProtocols(protocolArray);
      sslSocket.setSSLParameters(parameters);
    } catch (IllegalArgumentException e) {
      // Parameter errors become IOException, so callers handle them as connection failures.
      throw new IOException("Android internal error", e);
    }
  }

  @Nullable
  @IgnoreJRERequirement
  @Override public String getSelectedProtocol(SSLSocket sslSocket) {
    String alpnResult = sslSocket.getApplicationProtocol();

    // An empty string means no protocol was negotiated, so it is reported as null.
    return (alpnResult != null && !alpnResult.isEmpty()) ? alpnResult : null;
  }

  @SuppressLint("NewApi")
  private void enableSessionTickets(SSLSocket sslSocket) {
    if (SSLSockets.isSupportedSocket(sslSocket)) {
      SSLSockets.setUseSessionTickets(sslSocket, true);
    }
  }

  /**
   * Returns an instance on API 29 and above when the Conscrypt parameters class can be loaded,
   * {@code null} otherwise.
   */
  public static @Nullable SocketPlatform createIfSupported() {
    if (!SocketPlatform.isAvailable()) {
      return null;
    }

    try {
      // Below API 29 the APIs used here are missing, so no instance is made.
      if (AndroidSocketPlatform.getSdkInt() < 29) {
        return null;
      }

      // A missing class throws ReflectiveOperationException, which yields null.
      Class<?> sslParametersImplClass = Class.forName("com.android.org.conscrypt.SSLParametersImpl");
      return new ConscryptSocketPlatform(sslParametersImplClass);
    } catch (ReflectiveOperationException ignored) {
      return null;
    }
  }

  public ConscryptSocketPlatform(Class<?> sslParametersClass) {
    super(sslParametersClass, null, null, null, null, null);
  }
}
