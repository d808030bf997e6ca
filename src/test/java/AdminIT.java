/*
 * Integration tests for the admin functions. Each drives the running application through a
 * logged-in Web session, then checks both the returned page and the database directly. They cover
 * copying a table to a CSV file in the data directory and back, vacuuming from the menu, and
 * creating and dropping a database.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class AdminIT {
  @Test
  public void copyToFileThenFromFile() throws Exception {
    Web.sql("drop table if exists it_copy", "create table it_copy (a integer, b text)", "insert into it_copy values (1, 'x'), (2, 'y')");
    File file = new File(Web.DATA_PATH, "it_copy.csv");
    // The file is recreated empty and made writable by everyone so the server can write into it,
    // and the sub page must then offer it as an option.
    file.delete();
    file.createNewFile();
    file.setWritable(true, false);
    Web web = Web.login();
    assertTrue(web.post("sub", "function", "filecopy", "tablename", "it_copy").contains("<option>it_copy.csv</option>"));
    assertTrue(web.post("main", "function", "filecopy", "filename", "it_copy.csv", "shori", "to", "csv", "canma")
        .contains("it_copy.csv へデータを書き込みました。"));
    // The export writes one comma-separated line per row, with no header.
    assertEquals("1,x\n2,y\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    assertTrue(web.post("main", "function", "filecopy", "filename", "it_copy.csv", "shori", "from", "csv", "canma")
        .contains("it_copy.csv からデータを読み込みました。"));
    // Reading the file back appends rather than replaces: the two rows become four, with (1, 'x')
    // now present twice.
    assertEquals(2L, Web.value("select count(*) from it_copy where a = 1 and b = 'x'"));
    assertEquals(4L, Web.value("select count(*) from it_copy"));
    assertTrue(web.post("main", "function", "filecopy", "filename", "notfile", "shori", "from", "csv", "canma")
        .contains("処理が可能なファイルが存在しません。ファイルを作成してください。"));
  }

  @Test
  public void vacuumFromTheMenu() throws Exception {
    assertTrue(Web.login().get("sub?function=vacuum").contains("データベースの不要データ領域を回収しました。"));
  }

  @Test
  public void createThenDeleteDatabase() throws Exception {
    Web.sql("drop database if exists it_newdb");
    Web web = Web.login();
    assertTrue(web.post("main", "function", "newDB", "DBname", "it_newdb").contains("データベース it_newdb を作成しました。"));
    assertEquals(1L, Web.value("select count(*) from pg_database where datname = 'it_newdb'"));
    // The main post sends no name yet drops it_newdb, so the choice made by the sub post carries
    // over within the same session.
    assertTrue(web.post("sub", "function", "delDB", "DBname", "it_newdb").contains("<b>it_newdb</b>"));
    assertTrue(web.post("main", "function", "delDB").contains("データベース it_newdb を削除しました。"));
    assertNull(Web.value("select datname from pg_database where datname = 'it_newdb'"));
    assertTrue(web.post("main", "function", "newDB", "DBname", "").contains("データベース名を入力してください。"));
  }
}
