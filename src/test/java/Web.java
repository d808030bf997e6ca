/*
 * Test helper shared by all the IT classes. Each instance wraps an HttpClient with its own cookie
 * jar, so separate instances are separate sessions on localhost:8080. Static methods run SQL
 * straight against the webdb database as postgres. DATA_PATH names the directory where tests put
 * files for the server to use.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ResourceBundle;

/** A browser session on the running application (cookie jar, Shift_JIS forms), and the database behind it. */
class Web {
  /**
   * Read once when the class loads; a missing bundle or key makes class initialisation fail.
   */
  static final File DATA_PATH = new File(ResourceBundle.getBundle("DataPath").getString("path"));
  /**
   * Redirects are followed, so post and get return the final page, and the cookie manager carries
   * the session between calls.
   */
  private final HttpClient client = HttpClient.newBuilder()
      .cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();

  /** A new session connected with good values, on the menu. */
  static Web login() throws Exception {
    Web web = new Web();
    // The menu link sub?page=deltable is taken as proof that the connection succeeded.
    assertTrue(web.connect("webdb", "postgres", "postgres").contains("sub?page=deltable"));
    return web;
  }

  String connect(String dbname, String user, String pass) throws Exception {
    // Host, port and driver are fixed; only the database, user and password vary.
    return post("sub", "connection", "connect", "host", "localhost", "port", "5432", "dbname", dbname,
        "user", user, "pass", pass, "driver", "org.postgresql.Driver");
  }

  /** Posts name, value pairs as a Shift_JIS form and returns the page. */
  String post(String path, String... fields) throws Exception {
    StringBuilder form = new StringBuilder();
    // fields alternate name and value, so they need an even count; names are sent as is and only
    // values are percent-encoded.
    for (int i = 0; i < fields.length; i += 2) {
      form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "Shift_JIS"));
    }
    return new String(send(HttpRequest.newBuilder(URI.create("http://localhost:8080/" + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(form.toString()))), "Shift_JIS");
  }

  String get(String path) throws Exception {
    return new String(bytes(path), "Shift_JIS");
  }

  byte[] bytes(String path) throws Exception {
    return send(HttpRequest.newBuilder(URI.create("http://localhost:8080/" + path)));
  }

  private byte[] send(HttpRequest.Builder request) throws Exception {
    return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray()).body();
  }

  static Connection db() throws Exception {
    // Opens a new connection on each call, and the caller closes it.
    return DriverManager.getConnection("jdbc:postgresql://localhost:5432/webdb", "postgres", "postgres");
  }

  static void sql(String... statements) throws Exception {
    // Statements run in order on one connection with autocommit, so a failure stops the rest but
    // keeps those already run.
    try (Connection c = db(); Statement st = c.createStatement()) {
      for (String s : statements) {
        st.execute(s);
      }
    }
  }

  /** The first column of the first row, or null where there is none. */
  static Object value(String query) throws Exception {
    try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(query)) {
      return rs.next() ? rs.getObject(1) : null;
    }
  }
}
