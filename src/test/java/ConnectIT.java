/*
 * Checks the connection form: good values reach the menu, each empty field or a wrong password
 * gives its own message, and main without a session points back to ../index.jsp.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectIT {
  @Test
  public void goodValuesShowTheMenu() throws Exception {
    Web.login();
  }

  @Test
  public void emptyOrWrongValuesShowTheirMessages() throws Exception {
    Web web = new Web();
    assertTrue(web.connect("", "postgres", "postgres").contains("データベース名を入力してください。"));
    assertTrue(web.connect("webdb", "", "postgres").contains("ユーザ名を入力してください。"));
    assertTrue(web.connect("webdb", "postgres", "").contains("パスワードを入力してください。"));
    assertTrue(web.connect("webdb", "postgres", "wrong").contains("データベース接続に失敗しました"));
  }

  @Test
  public void mainWithoutSessionLandsOnSessionPage() throws Exception {
    assertTrue(new Web().get("main").contains("../index.jsp"));
  }
}
