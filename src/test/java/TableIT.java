/*
 * Integration tests for making and deleting tables through the menu, checked against PostgreSQL's
 * catalogs. They cover the type choices, the primary key, not null and unique boxes, serial
 * columns and their sequences, a quoted column name, and the messages for empty or non-numeric
 * input.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TableIT {
  /**
   * Returns the type as format_type prints it, plus " not null" when set. Names are pasted inside
   * single quotes, and an unknown column yields no row, so null.
   */
  static String column(String table, String name) throws Exception {
    return (String) Web.value("select format_type(atttypid, atttypmod) || case when attnotnull then ' not null' else '' end"
        + " from pg_attribute where attrelid = '" + table + "'::regclass and attname = '" + name + "'");
  }

  @Test
  public void createFromMenuThenDeleteInFreshSession() throws Exception {
    Web.sql("drop table if exists it_make");
    Web web = Web.login();
    // fieldnum sets how many column rows the form offers, and the type list holds serial and image
    // besides SQL types.
    String form = web.post("sub", "function", "makeTable", "tablename", "it_make", "fieldnum", "4");
    assertTrue(form.contains("<option>serial</option>") && form.contains("<option>image</option>"));
    // pri, not and uni carry zero-based column indexes: pri 0 makes id the primary key, while not
    // 1 and uni 1 make name not null and unique.
    String done = web.post("main", "function", "makeTable",
        "retuname", "id", "datamodel", "serial", "atai", "",
        "retuname", "name", "datamodel", "varchar", "atai", "20",
        "retuname", "num", "datamodel", "int4", "atai", "",
        "retuname", "pic", "datamodel", "image", "atai", "",
        "pri", "0", "not", "1", "uni", "1");
    assertTrue(done.contains("テーブル it_make を作成しました。"));
    // Serial becomes integer with a nextval default, varchar takes its length from atai, and image
    // is stored as an oid column.
    assertEquals("integer not null", column("it_make", "id"));
    assertEquals("character varying(20) not null", column("it_make", "name"));
    assertEquals("integer", column("it_make", "num"));
    assertEquals("oid", column("it_make", "pic"));
    assertEquals("p", Web.value("select contype from pg_constraint where conname = 'it_make_pkey'"));
    assertEquals("u", Web.value("select contype from pg_constraint where conname = 'it_make_name_key'"));
    assertEquals("nextval('it_make_id_seq'::regclass)", Web.value("select column_default from information_schema.columns"
        + " where table_name = 'it_make' and column_name = 'id'"));

    // A second login starts a fresh session, so deleting does not depend on state left by the
    // create.
    web = Web.login();
    String choose = web.get("sub?page=deltable");
    assertTrue(choose.contains("<option>it_make</option>"));
    // System tables, their indexes and information_schema views are kept out of the choice list.
    assertFalse(choose.contains("<option>pg_class</option>") || choose.contains("<option>pg_class_oid_index</option>")
        || choose.contains("<option>columns</option>"));
    assertTrue(web.post("sub", "function", "delTable", "tablename", "it_make").contains("<b>it_make</b>"));
    assertTrue(web.post("main", "function", "delTable").contains("テーブル it_make を削除しました。"));
    assertNull(Web.value("select to_regclass('it_make')"));
    // Dropping the table also removes the sequence that serial created.
    assertNull(Web.value("select to_regclass('it_make_id_seq')"));
  }

  @Test
  public void deleteDropsTheSequenceTheServerKept() throws Exception {
    Web.sql("drop table if exists it_kept", "drop sequence if exists it_kept_id_seq",
        "create sequence it_kept_id_seq", "create table it_kept (id integer default nextval('it_kept_id_seq'))");
    Web web = Web.login();
    web.post("sub", "function", "delTable", "tablename", "it_kept");
    assertTrue(web.post("main", "function", "delTable").contains("テーブル it_kept を削除しました。"));
    assertNull(Web.value("select to_regclass('it_kept_id_seq')"));
  }

  @Test
  public void eachKindOfBoxAppliesAlone() throws Exception {
    Web.sql("drop table if exists it_pk");
    Web web = Web.login();
    web.post("sub", "function", "makeTable", "tablename", "it_pk", "fieldnum", "2");
    // The pri and not boxes on different columns each affect only their own column.
    web.post("main", "function", "makeTable", "retuname", "id", "datamodel", "int4", "atai", "",
        "retuname", "name", "datamodel", "text", "atai", "", "pri", "0", "not", "1");
    assertEquals("p", Web.value("select contype from pg_constraint where conname = 'it_pk_pkey'"));
    assertEquals("text not null", column("it_pk", "name"));
  }

  @Test
  public void columnNameWithASpaceIsQuoted() throws Exception {
    Web.sql("drop table if exists it_space");
    Web web = Web.login();
    web.post("sub", "function", "makeTable", "tablename", "it_space", "fieldnum", "1");
    assertTrue(web.post("main", "function", "makeTable", "retuname", "first name", "datamodel", "varchar", "atai", "20")
        .contains("テーブル it_space を作成しました。"));
    // The column is found under its exact name with the space, so the server quoted it in the DDL.
    assertEquals("character varying(20)", column("it_space", "first name"));
  }

  @Test
  public void emptyOrNonNumericValuesAreRefused() throws Exception {
    Web web = Web.login();
    assertTrue(web.post("sub", "function", "makeTable", "tablename", "", "fieldnum", "1").contains("テーブル名を入力してください。"));
    // A non-numeric field count is echoed back HTML-escaped inside quotes.
    assertTrue(web.post("sub", "function", "makeTable", "tablename", "it_empty", "fieldnum", "two").contains("&quot;two&quot;"));
    web.post("sub", "function", "makeTable", "tablename", "it_empty", "fieldnum", "1");
    assertTrue(web.post("main", "function", "makeTable", "retuname", "", "datamodel", "int4", "atai", "")
        .contains("入力されていない列名があります。"));
  }
}
