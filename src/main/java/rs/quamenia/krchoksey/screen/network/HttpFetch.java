/*
 * Blocking HttpURLConnection helpers that run on the calling thread until the full response has
 * been read. Each method opens the URL, optionally writes a JSON string as the POST body, and
 * reads the reply in 1024-character chunks into a StringBuilder. The two image methods turn that
 * text into a Bitmap: one through an XML base64Binary element, the other from a quoted Base64
 * string. The remaining methods return text. Failures are caught inside each method and yield
 * null, an empty string or partial text. postJsonUrlI is the exception: it turns interruptions and
 * timeouts into InterruptedException.
 */
package rs.quamenia.krchoksey.screen.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;

import org.json.JSONTokener;

import rs.quamenia.krchoksey.screen.global.StatMethod;
import rs.quamenia.krchoksey.screen.global.StatVar;

public class HttpFetch {

    String TAG = "connection.HttpFetch";

    /**
     * POSTs email as the request body and decodes the image embedded in the XML reply. Any
     * exception along the way results in null.
     */
    public Bitmap imageUrl(String url,String email){
        URLConnection connection = null;
        InputStreamReader in = null;
        StringBuilder builder = new StringBuilder();
        String img = null;

        try {
            URL location = new URL(url);
            connection = location.openConnection();
            // The 10000 ms limit covers only establishing the connection. Reading uses the
            // connection's default read timeout.
            connection.setConnectTimeout(10000);

            ((HttpURLConnection)connection).setRequestMethod("POST");
            ((HttpURLConnection)connection).setRequestProperty("content-type", "application/json");
            OutputStreamWriter wr = new OutputStreamWriter(((HttpURLConnection)connection).getOutputStream());
            wr.write(email);
            wr.flush();

            if (connection != null && connection.getInputStream() != null){
                in = new InputStreamReader(connection.getInputStream(),Charset.defaultCharset());
                BufferedReader bf = new BufferedReader(in);

                char[] buf = new char[1024];
                int d;
                while ((d = bf.read(buf)) != -1) {
                    builder.append(buf, 0, d);
                }
                bf.close();

                img = builder.toString();

                // Drops the first and last characters, so a reply wrapped in double quotes loses
                // them. An empty reply makes substring(1, -1) throw, which ends in null.
                img = img.substring(1, img.length() - 1);

                // Uses the text of the first base64Binary element. BitmapFactory.decodeByteArray
                // returns null when the bytes are not a supported image format.
                byte[] bytes = Base64.decode(StatMethod.getElementValue(StatMethod.getDomElement(img).getElementsByTagName("base64Binary").item(0)),Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

        } catch (Exception e) {
            System.out.println("Exception----->>>>    "+e);
        }
        return null;
    }

    /**
     * Same request as imageUrl, but the reply body is expected to be the Base64 image data itself.
     */
    public Bitmap imageUrlPlainBase64(String url,String email){
        URLConnection connection = null;
        InputStreamReader in = null;
        StringBuilder builder = new StringBuilder();
        String img = null;
        try {

            URL location = new URL(url);
            connection = location.openConnection();
            connection.setConnectTimeout(10000);

            ((HttpURLConnection)connection).setRequestMethod("POST");
            ((HttpURLConnection)connection).setRequestProperty("content-type", "application/json");
            OutputStreamWriter wr = new OutputStreamWriter(((HttpURLConnection)connection).getOutputStream());
            wr.write(email);
            wr.flush();

            if (connection != null && connection.getInputStream() != null){
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader bf = new BufferedReader(in);

                char[] buf = new char[1024];
                int d;
                while ((d = bf.read(buf)) != -1) {
                    builder.append(buf, 0, d);
                }
                bf.close();
                img = builder.toString();

                // Removes every double quote in the body, not only the enclosing pair, before
                // decoding. Invalid Base64 makes Base64.decode throw IllegalArgumentException,
                // which ends in null.
                byte[] bytes = Base64.decode(img.replaceAll("\"","").getBytes(),Base64.DEFAULT);

                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

        } catch (Exception e) {
            System.out.println("Exception----->>>>    "+e);
        }
        return null;
    }

    /**
     * POSTs data as JSON and returns the raw reply text. HttpURLConnection throws an IOException
     * from getInputStream on an error status or an unreachable host, so those cases return
     * whatever was read, usually "".
     */
    public String postJsonUrl(String req,String data) {
        OutputStreamWriter wr = null;
        InputStreamReader in = null;

        StringBuilder builder = new StringBuilder();

        try{
            URL oUrl = new URL(req);
            HttpURLConnection con = (HttpURLConnection)oUrl.openConnection();
            con.setRequestProperty("content-type", "application/json");
            con.setRequestProperty("charset", "utf-8");
            con.setDoOutput(true);

            con.setRequestMethod("POST");
            con.setConnectTimeout(10000);
            // The body must be written before getInputStream, which sends the request and waits
            // for the response.
            wr = new OutputStreamWriter(con.getOutputStream());
            wr.write(data);
            wr.flush();

            in = new InputStreamReader(con.getInputStream(),Charset.defaultCharset());
            BufferedReader bf = new BufferedReader(in);

            char[] buf = new char[1024];
            int d;
            while ((d = bf.read(buf)) != -1) {
                builder.append(buf, 0, d);
            }
            bf.close();
            wr.close();
            in.close();

        } catch (IOException ex) {
        }
        return builder.toString();
    }

    /**
     * Like postJsonUrl, but reads the reply as UTF-8 and reformats it through JSONTokener.
     */
    public String postUrl(String url,String data){
        URLConnection connection = null;
        InputStreamReader in = null;
        StringBuilder builder = new StringBuilder();
        String res = "";

        try {
            URL location =  new URL(url);
            connection = location.openConnection();
            ((HttpURLConnection)connection).setDoOutput(true);
            ((HttpURLConnection)connection).setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            ((HttpURLConnection)connection).setRequestProperty("content-type", "application/json");
            OutputStreamWriter wr = new OutputStreamWriter(((HttpURLConnection)connection).getOutputStream());
            wr.write(data);
            wr.flush();

            in = new InputStreamReader(connection.getInputStream(),"UTF-8");
            BufferedReader bf = new BufferedReader(in);

            char[] buf = new char[1024];
            int d;
            while ((d = bf.read(buf)) != -1) {
                builder.append(buf, 0, d);
            }
            bf.close();
            wr.close();
            in.close();

            res = builder.toString();

            // nextValue reads only the first JSON value and toString re-serialises it, so
            // surrounding whitespace is dropped. If tokenising throws, the catch returns the raw
            // text already stored in res. If the connection fails earlier, the result is "".
            return new JSONTokener(res).nextValue().toString();
        }
        catch(Exception e)
        {
        }
        return res;
    }

    /**
     * Plain GET that returns the body text. Any exception yields the text read so far, which is ""
     * when the connection fails.
     */
    public String getUrl(String endpoint) {

        URLConnection connection = null;
        InputStreamReader in = null;
        StringBuilder builder = new StringBuilder();

        try {
            URL location =  new URL(endpoint);
            connection = location.openConnection();
            if (connection != null)
                connection.setConnectTimeout(10000);

            if (connection != null && connection.getInputStream() != null){
                in = new InputStreamReader(connection.getInputStream(), Charset.defaultCharset());
                BufferedReader bf = new BufferedReader(in);

                char[] buf = new char[1024];
                int d;
                while ((d = bf.read(buf)) != -1) {
                    builder.append(buf, 0, d);
                }
                bf.close();
            }else{
                in = null;
            }
            // Closes the reader; in is never null here, because the stream check above either
            // returns a stream or throws.
            in.close();
        }
        catch(Exception e)
        {
        }
        return builder.toString();
    }

    /**
     * Wraps getUrl, which already catches its own exceptions, so a failed lookup gives "".
     */
    public String getMyIP() {

        String result = "";
        try{
            result = getUrl(Service.local("http://ifcfg.me/ip")).replaceAll("\\n", "").replaceAll("\\r","");
        } catch (Exception e){
        }
        return result;
    }

    /**
     * Same POST as postJsonUrl, but the connect timeout comes from StatVar.volleyTimeOut and
     * interruptions are reported to the caller.
     */
    public String postJsonUrlI(String req,String data) throws InterruptedException {
        OutputStreamWriter wr = null;
        InputStreamReader in = null;

        StringBuilder builder = new StringBuilder();

        try{
            URL oUrl = new URL(req);
            HttpURLConnection con = (HttpURLConnection)oUrl.openConnection();
            con.setRequestProperty("content-type", "application/json");
            con.setRequestProperty("charset", "utf-8");
            con.setDoOutput(true);

            con.setRequestMethod("POST");
            con.setConnectTimeout(StatVar.volleyTimeOut);
            wr = new OutputStreamWriter(con.getOutputStream());
            wr.write(data);
            wr.flush();

            in = new InputStreamReader(con.getInputStream(),Charset.defaultCharset());
            BufferedReader bf = new BufferedReader(in);

            char[] buf = new char[1024];
            int d;
            while ((d = bf.read(buf)) != -1) {
                builder.append(buf, 0, d);
            }
            bf.close();
            wr.close();
            in.close();

        }catch (MalformedURLException ex) {
            // A malformed URL is only logged, and the method returns "".
            Log.e(TAG, "ha ha ha===========================" + ex.toString());
        } catch (IOException ex) {
            // SocketTimeoutException is a subclass of InterruptedIOException, so a timeout also
            // reaches the caller as InterruptedException. Other IO errors print a stack trace and
            // return the partial text.
            if (ex instanceof InterruptedIOException) {
               throw new InterruptedException();
            }else{
                ex.printStackTrace();
            }
        }
        return builder.toString();
    }
}
