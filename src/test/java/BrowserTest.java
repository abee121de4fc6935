/*
 * Tests a Browser window end to end against two echoing servers, plain HTTP and HTTPS, started
 * once for the whole class on free loopback ports. Each test builds a new Browser, finds its
 * address field and text area by walking the component tree, types an address and fires the
 * field's action, then checks the area's text. The expected text is the requested path followed by
 * "end", with lines ending in "\n". The start page comes from the browser.home property, which
 * must be set before any Browser is built.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class BrowserTest {
   static HttpServer http;
   static HttpsServer https;
   Browser browser;
   JTextField tf;
   JTextArea ta;

   // Servers on this machine that answer with the asked path and "end", in CRLF lines
   @BeforeClass public static void startServers () throws Exception {
      char[] password = "changeit".toCharArray ();
      System.setProperty ( "javax.net.ssl.trustStore", "stubs/localhost.p12" );
      System.setProperty ( "javax.net.ssl.trustStorePassword", "changeit" );
      KeyManagerFactory kmf = KeyManagerFactory.getInstance ( "PKIX" );
      kmf.init ( KeyStore.getInstance ( new File ( "stubs/localhost.p12" ), password ), password );
      SSLContext ssl = SSLContext.getInstance ( "TLS" );
      ssl.init ( kmf.getKeyManagers (), null, null );
      https = HttpsServer.create ();
      https.setHttpsConfigurator ( new HttpsConfigurator ( ssl ) );
      http = HttpServer.create ();
      for ( HttpServer server : new HttpServer[] { http, https } ) {
         // Port 0 asks the system for a free port, which address() reads back; a backlog of 0
         // means the system default.
         server.bind ( new InetSocketAddress ( InetAddress.getLoopbackAddress (), 0 ), 0 );
         server.createContext ( "/", exchange -> {
            // A request for /page answers "/page\r\nend\r\n".
            byte[] page = ( exchange.getRequestURI () + "\r\nend\r\n" ).getBytes ();
            exchange.sendResponseHeaders ( 200, page.length );
            exchange.getResponseBody ().write ( page );
            exchange.close ();
         } );
         server.start ();
      }
      System.setProperty ( "browser.home", address ( "http://localhost", http ) + "home" );
   }
   static String address ( String host, HttpServer server ) {
      return host + ":" + server.getAddress ().getPort () + "/";
   }
   static Component find ( Container container, Class<?> type ) {
      for ( Component c : container.getComponents () ) {
         // Returns the first match in depth-first order; components that don't match are cast to
         // Container and searched.
         Component found = type.isInstance ( c ) ? c : find ( (Container) c, type );
         if ( found != null ) return found;
      }
      return null;
   }
   @Before public void open () {                    // as main() does
      browser = new Browser ();
      tf = (JTextField) find ( browser.getContentPane (), JTextField.class );
      ta = (JTextArea) find ( browser.getContentPane (), JTextArea.class );
   }
   @After public void close () {
      browser.dispose ();
   }
   void load ( String address ) {
      tf.setText ( address );
      // The assertions read the text area straight after this call, so they rely on the page being
      // loaded before postActionEvent returns.
      tf.postActionEvent ();
   }

   @Test public void showsStartPageWhenOpened () {
      assertEquals ( "/home\nend\n", ta.getText () );
   }
   @Test public void loadsHttpAddressOnEnter () {
      load ( address ( "http://localhost", http ) + "page" );
      assertEquals ( "/page\nend\n", ta.getText () );
   }
   @Test public void loadsHttpsOnlyForHostInCertificate () {
      load ( address ( "https://localhost", https ) );
      assertEquals ( "/\nend\n", ta.getText () );
      load ( address ( "https://127.0.0.1", https ) );
      assertEquals ( "Error occured!", ta.getText () );
   }
   @Test public void showsErrorForBadAddressOrNoServer () {
      load ( "" );
      assertEquals ( "Error occured!", ta.getText () );
      // Cleared so the next assertion can't pass on the first error's leftover text.
      ta.setText ( "" );
      // Port 1 on localhost is expected to have no server, so the connection fails.
      load ( "http://localhost:1/" );
      assertEquals ( "Error occured!", ta.getText () );
   }
}
