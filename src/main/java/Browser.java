/*
 * A small Swing window fetches the text at the address in its field and shows it in a scrolling
 * area. The constructor builds the layout, makes the frame visible, then loads the starting
 * address once. Pressing Enter in the field reloads through the listener, which beeps afterwards.
 * Loading reads the whole response into one string. HTTPS connections get a hostname verifier that
 * defers to the platform default. The field and text area are the state shared by the loader and
 * the listener.
 */
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*  This example has both the "Java Browser" and "HTTPS
    in Java" features */
//Run it as:
//    >java Browser

public class Browser extends JFrame {
   /**
    * The starting address comes from the system property browser.home, or this literal when that
    * property is unset.
    */
   private JTextField tf = 
        new JTextField ( System.getProperty ( "browser.home",
                                          "https://203.0.113.10/" ) );
   private JTextArea ta = new JTextArea ();

   public static void main ( String args[] ) {
      new Browser ();
   }
   public Browser () {                              //constr & GUI
      tf.setColumns ( 40 );
      tf.addActionListener ( new AddressListener () );
      JPanel panel = new JPanel ();
      panel.setLayout ( new FlowLayout () );
      panel.add ( tf );
      getContentPane().add ( "North",  panel );
      getContentPane().add ( "Center", new JScrollPane(ta) );
      setSize ( 640,400 );
      // The frame becomes visible before the first fetch, so the window appears even while that
      // fetch is still running.
      show ();
      getPageFromNet ();
   }
   private void getPageFromNet () {
      try {
         URL url = new URL ( tf.getText () );
         BufferedReader reader = null;
         /* http versus https */
         if ( url.getProtocol().equals( "https") ) {
            HttpsURLConnection httpsc =
                (HttpsURLConnection) url.openConnection ();
            // The verifier has to be set before getInputStream, because that call opens the
            // connection and does the handshake.
            httpsc.setHostnameVerifier ( new HTTPClientVerifier() );
            reader = new BufferedReader( new InputStreamReader (
                               httpsc.getInputStream () ) );
         } else {
            URLConnection httpc = url.openConnection ();
            reader = new BufferedReader ( new InputStreamReader (
                               httpc.getInputStream () ) );
         }
         /* http/https end */
         String s = "";
         String line = null;
         try {
            // Every line ends up with "\n", including a last line that had no terminator.
            while ( (line = reader.readLine()) != null )
                s += line + "\n";
         } finally {
            // The finally block closes the reader even when reading fails, and that IOException
            // then reaches the outer catch.
            reader.close ();
         }
         ta.setText ( s );
      } catch ( IOException e ) {
        // A malformed address raises MalformedURLException, an IOException subclass, so it also
        // ends up here.
        ta.setText ( "Error occured!" );
      }
   }
   class AddressListener implements ActionListener {
      public void actionPerformed ( ActionEvent event ) {
         getPageFromNet ();
         Toolkit.getDefaultToolkit ().beep ();  //Audio Info

      }
   }
   // Accepts the host when the platform's default verifier matches it against the certificate
   class HTTPClientVerifier implements HostnameVerifier {
      private final HostnameVerifier platformVerifier =
          HttpsURLConnection.getDefaultHostnameVerifier ();
      public boolean verify ( String urlHostName,
                              SSLSession session ) {
         try {
            return platformVerifier.verify ( urlHostName, session );
         }
         catch ( Exception e ) {
            // Any exception from the default verifier counts as a rejected host.
            return false;
         }
      }
   }
}
