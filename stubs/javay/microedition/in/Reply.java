// Stand-in for an HTTP connection to the game's servers (BillingServer, ScoreServer): a GET whose
// answer, 200 and UTF-8 XML, the in-process server gave when the connection was opened.
package javay.microedition.in;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

class Reply implements HttpConnection {
    private final String url;
    private final byte[] body;

    Reply(String url, String answer) throws IOException {
        this.url = url;
        this.body = answer.getBytes("UTF-8");
    }

    public InputStream openInputStream() {
        return new ByteArrayInputStream(body);
    }

    public DataInputStream openDataInputStream() {
        return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        throw new IOException("GET only");
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        throw new IOException("GET only");
    }

    public void close() {
    }

    public String getURL() {
        return url;
    }

    public String getProtocol() {
        return "http";
    }

    public String getHost() {
        return url.substring(7, url.indexOf('/', 7));
    }

    public String getFile() {
        int end = url.indexOf('?');
        return url.substring(url.indexOf('/', 7), end < 0 ? url.length() : end);
    }

    public String getRef() {
        return null;
    }

    public String getQuery() {
        int start = url.indexOf('?');
        return start < 0 ? null : url.substring(start + 1);
    }

    public int getPort() {
        return 80;
    }

    public String getRequestMethod() {
        return GET;
    }

    public void setRequestMethod(String method) {
    }

    public String getRequestProperty(String key) {
        return null;
    }

    public void setRequestProperty(String key, String value) {
    }

    public int getResponseCode() {
        return HTTP_OK;
    }

    public String getResponseMessage() {
        return "OK";
    }

    public long getExpiration() {
        return 0;
    }

    public long getDate() {
        return 0;
    }

    public long getLastModified() {
        return 0;
    }

    public String getHeaderField(String name) {
        return null;
    }

    public int getHeaderFieldInt(String name, int def) {
        return def;
    }

    public long getHeaderFieldDate(String name, long def) {
        return def;
    }

    public String getHeaderField(int n) {
        return null;
    }

    public String getHeaderFieldKey(int n) {
        return null;
    }

    public String getType() {
        return "text/xml; charset=utf-8";
    }

    public String getEncoding() {
        return null;
    }

    public long getLength() {
        return body.length;
    }
}
