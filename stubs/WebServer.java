// Stand-in for the web servers Browser reads: serves the files of stubs/www over
// http://localhost:8080/ and https://localhost:8443/ (self-signed certificate for localhost in
// stubs/localhost.p12). "/" is index.txt; a missing file is 404. Run from the project folder.
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts an HTTPS and an HTTP server that share one handler. The handler sends the whole file with
 * its exact length, and for any directory path, not only the root, it serves that directory's
 * index.txt.
 */
public class WebServer {
   public static void main ( String args[] ) throws Exception {
      char[] password = "changeit".toCharArray ();
      KeyManagerFactory kmf = KeyManagerFactory.getInstance ( "PKIX" );
      kmf.init ( KeyStore.getInstance ( new File ( "stubs/localhost.p12" ), password ), password );
      SSLContext ssl = SSLContext.getInstance ( "TLS" );
      ssl.init ( kmf.getKeyManagers (), null, null );
      HttpsServer https = HttpsServer.create ( new InetSocketAddress ( "localhost", 8443 ), 0 );
      https.setHttpsConfigurator ( new HttpsConfigurator ( ssl ) );
      HttpServer http = HttpServer.create ( new InetSocketAddress ( "localhost", 8080 ), 0 );
      for ( HttpServer server : new HttpServer[] { http, https } ) {
         server.createContext ( "/", exchange -> {
            Path file = Path.of ( "stubs/www", exchange.getRequestURI ().getPath () );
            if ( Files.isDirectory ( file ) ) file = file.resolve ( "index.txt" );
            if ( Files.isRegularFile ( file ) ) {
               byte[] page = Files.readAllBytes ( file );
               exchange.sendResponseHeaders ( 200, page.length );
               exchange.getResponseBody ().write ( page );
            } else
               exchange.sendResponseHeaders ( 404, -1 );
            exchange.close ();
         } );
         server.start ();
      }
   }
}
