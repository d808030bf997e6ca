/*
 * Integration tests for inserting, editing and deleting rows of a scratch table with text, integer
 * and bytea columns. Before each test, two small byte files are written into the data directory,
 * the table is recreated and a fresh logged-in session is opened. Tests pick rows by the oid the
 * database reports for them. For the image column, the posted value is a file name from that
 * directory, and the server stores the file's bytes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

public class RecordIT {
  /**
   * Two distinct byte arrays are written as files and later compared with what the bytea column
   * holds; only their contents matter.
   */
  static final byte[] RED = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
  static final byte[] BLUE = {(byte) 0xff, (byte) 0xd8, 4, 5, 6, 7};
  Web web;

  @Before
  public void table() throws Exception {
    Files.write(Path.of(Web.DATA_PATH.getPath(), "it_red.jpg"), RED);
    Files.write(Path.of(Web.DATA_PATH.getPath(), "it_blue.jpg"), BLUE);
    Web.sql("drop table if exists it_rec", "create table it_rec (id serial, title text, n integer, img bytea)");
    web = Web.login();
  }

  /**
   * Looks up a row's oid by its title, which is pasted into the SQL inside single quotes.
   */
  static long oid(String title) throws Exception {
    return ((Number) Web.value("select oid from it_rec where title = '" + title + "'")).longValue();
  }

  @Test
  public void insertTwoRows() throws Exception {
    web.get("sub?page=insertdata");
    assertTrue(web.post("sub", "function", "in_record_table", "tablename", "it_rec").contains("<option>it_red.jpg</option>"));
    // Fields come in model/recorddata pairs, one pair per column in table order, leaving out the
    // serial id.
    String page = web.post("main", "function", "insertData",
        "model", "text", "recorddata", "日本語の題", "model", "int4", "recorddata", "5", "model", "bytea", "recorddata", "it_red.jpg");
    assertTrue(page.contains("Data insert Completed") && page.contains("<td>日本語の題</td><td>5</td>"));
    // A recorddata of "null" for the image still inserts the row, which makes two rows in all.
    page = web.post("main", "function", "insertData",
        "model", "text", "recorddata", "plain", "model", "int4", "recorddata", "6", "model", "bytea", "recorddata", "null");
    assertTrue(page.contains("<td>plain</td><td>6</td>"));
    assertArrayEquals(RED, (byte[]) Web.value("select img from it_rec where title = '日本語の題' and n = 5"));
    assertEquals(2L, Web.value("select count(*) from it_rec"));
  }

  @Test
  public void editTextAndImageThenKeepImage() throws Exception {
    // The row starts with a one-byte image so the edit can be seen to replace it.
    Web.sql("insert into it_rec (title, n, img) values ('old', 1, '\\xff'::bytea)");
    long oid = oid("old");
    assertTrue(web.post("sub", "function", "up_date", "tablename", "it_rec").contains("main?function=updatedata&index=" + oid));
    assertTrue(web.get("main?function=updatedata&index=" + oid).contains("value=\"old\""));
    // All values share the repeated field "update": the row's oid first, then one value per column
    // in order with id included, and a file name for the image.
    String page = web.post("main", "function", "update", "update", "" + oid, "update", "1", "update", "新しい", "update", "2", "update", "it_blue.jpg");
    assertTrue(page.contains("Data editing Completed") && page.contains("<td>新しい</td><td>2</td>"));
    assertArrayEquals(BLUE, (byte[]) Web.value("select img from it_rec where oid = " + oid));
    web.get("main?function=updatedata&index=" + oid);
    // Sending "no" for the image leaves the stored bytes as they were.
    assertTrue(web.post("main", "function", "update", "update", "" + oid, "update", "1", "update", "again", "update", "2", "update", "no")
        .contains("<td>again</td>"));
    assertArrayEquals(BLUE, (byte[]) Web.value("select img from it_rec where title = 'again'"));
  }

  @Test
  public void editKeepsTheColumnAfterANewImage() throws Exception {
    // A column added after the image checks that the value following the image slot still lands in
    // its own column.
    Web.sql("alter table it_rec add column note text", "insert into it_rec (title, n) values ('x', 1)");
    web.post("sub", "function", "up_date", "tablename", "it_rec");
    web.get("main?function=updatedata&index=" + oid("x"));
    web.post("main", "function", "update", "update", "" + oid("x"), "update", "1", "update", "x", "update", "1", "update", "it_red.jpg", "update", "kept");
    assertEquals("kept", Web.value("select note from it_rec"));
  }

  @Test
  public void deleteChosenShownAndAll() throws Exception {
    Web.sql("insert into it_rec (title, n) values ('a', 1), ('b', 2), ('c', 3)");
    // The delete page lists each row with its oid as a value.
    assertTrue(web.post("sub", "function", "del_record_table", "tablename", "it_rec").contains("value=\"" + oid("a") + "\""));
    assertTrue(web.post("main", "function", "delrecord", "delIndex", "" + oid("a")).contains("選択されたデータを削除しました。"));
    assertEquals(2L, Web.value("select count(*) from it_rec"));
    // Posting with no delIndex only gives a message and deletes nothing.
    assertTrue(web.post("main", "function", "delrecord").contains("削除するデータが選択されていません。"));
    web.post("sub", "function", "del_record_table", "tablename", "it_rec");
    // This row is added after the list was shown, so "seall" removes only the two listed rows and
    // 'not shown' survives.
    Web.sql("insert into it_rec (title, n) values ('not shown', 4)");
    assertTrue(web.post("main", "function", "delrecord", "delIndex", "seall").contains("表示されているすべてのデータを削除しました。"));
    assertEquals("not shown", Web.value("select string_agg(title, ',') from it_rec"));
    // "all" empties the table regardless of what was shown.
    assertTrue(web.post("main", "function", "delrecord", "delIndex", "all").contains("すべてのデータを削除しました。"));
    assertEquals(0L, Web.value("select count(*) from it_rec"));
  }
}
