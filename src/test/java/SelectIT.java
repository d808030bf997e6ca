/*
 * Integration tests for listing, searching and viewing images of a three-row table. Each test
 * starts from a recreated table, the oid of its 'apple pie' row and a fresh session. They cover
 * the list with and without edit links, LIKE and comparison searches with chosen columns, a search
 * link fetched with a Shift_JIS-encoded query, and the image page with its raw bytes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;

public class SelectIT {
  Web web;
  long oid;

  @Before
  public void table() throws Exception {
    Web.sql("drop table if exists it_sel", "create table it_sel (title text, n integer, img bytea)",
        "insert into it_sel values ('apple pie', 1, '\\x0102'::bytea), ('banana', 5, null), ('apple jam', 9, null)");
    oid = ((Number) Web.value("select oid from it_sel where title = 'apple pie'")).longValue();
    web = Web.login();
  }

  @Test
  public void showAllRowsPlainListAndEditLink() throws Exception {
    web.get("sub?page=select");
    String page = web.post("main", "function", "select_data", "tablename", "it_sel");
    assertTrue(page.contains("<td>apple pie</td>") && page.contains("<td>banana</td>") && page.contains("<td>apple jam</td>"));
    assertTrue(page.contains("main?function=updatedata&index=" + oid + "&seq=fromselect"));
    // With window=selectdataview, the same list comes without edit links.
    String plain = web.post("main", "function", "select_data", "tablename", "it_sel", "window", "selectdataview");
    assertTrue(plain.contains("<td>banana</td>") && !plain.contains("updatedata"));
    assertTrue(web.get("main?function=updatedata&index=" + oid + "&seq=fromselect").contains("value=\"apple pie\""));
  }

  @Test
  public void searchLikeComparisonAndEmptyCondition() throws Exception {
    assertTrue(web.post("sub", "function", "search_data", "tablename", "it_sel").contains("name=\"vfield\" value=\"title\""));
    // The bare term "apple" matches both titles that merely contain it, while banana is left out.
    String page = web.post("main", "function", "search", "fieldname", "title", "enzansi", "LIKE", "jouken", "apple");
    assertTrue(page.contains("apple pie") && page.contains("apple jam"));
    assertFalse(page.contains("banana"));
    // Each vfield names a column to show, so only title and n appear, and only banana has n above
    // 4.
    page = web.post("main", "function", "search", "fieldname", "n", "enzansi", ">", "jouken", "4", "vfield", "title", "vfield", "n");
    assertTrue(page.contains("<th>title</th><th>n</th></tr>") && page.contains("<td>banana</td><td>5</td></tr>"));
    assertFalse(page.contains("apple pie") || page.contains("<th>img</th>"));
    assertTrue(web.post("main", "function", "search", "fieldname", "n", "enzansi", ">", "jouken", "").contains("検索条件を入力してください。"));
  }

  @Test
  public void windowLinkTakesAShiftJisQuery() throws Exception {
    Web.sql("insert into it_sel values ('みかん', 3, null)");
    web.post("sub", "function", "search_data", "tablename", "it_sel");
    String page = web.post("main", "function", "search", "fieldname", "title", "enzansi", "=", "jouken", "みかん");
    // Cuts the page down to the href of its last search link, because the leading .* is greedy.
    String link = page.replaceAll("(?s).*href=\"(main\\?function=search[^\"]*)\".*", "$1");
    // The Japanese term is re-encoded as Shift_JIS percent escapes, so the row is found only if
    // the server decodes the query with that charset.
    page = web.get(link.replace("みかん", URLEncoder.encode("みかん", "Shift_JIS")));
    assertTrue(page.contains("<td>みかん</td>"));
    // The link opens the plain window: only the matching row, and no edit links.
    assertFalse(page.contains("apple") || page.contains("banana") || page.contains("updatedata"));
  }

  @Test
  public void imagePageEmbedsTheStoredBytes() throws Exception {
    // Each bytea cell links to an image page, which embeds a view URL that returns the stored
    // bytes 1 and 2.
    assertTrue(web.post("main", "function", "select_data", "tablename", "it_sel").contains("image?index=" + oid + "&retuname=img"));
    assertTrue(web.get("image?index=" + oid + "&retuname=img").contains("image?function=view&index=" + oid));
    assertArrayEquals(new byte[] {1, 2}, web.bytes("image?function=view&index=" + oid));
  }
}
