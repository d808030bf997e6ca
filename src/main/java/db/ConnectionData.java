package db;

/**
 * <p>Title: ConnectionData </p>
 * <p>Description: データベースの接続に使用する値を格納するクラス</p>
 *
 */

public class ConnectionData {
  //ユーザー名
  private String user = null;
  //パスワード
  private String pass = null;
  //データベース名
  private String dataBase = null;
  //ホスト名
  private String host = null;
  //ポート番号
  private String port = null;
  //ドライバー名
  private String driver = null;

  /**
   * ユーザー名を設定するためのメソッド
   * @param s ユーザー名
   */
  public void setUser( String s ){
    user = s;
  }

  /**
   * ユーザー名を渡すためのメソッド
   * @return String ユーザー名
   */
  public String getUser(){
    return( user );
  }

  /**
   * パスワードを設定するためのメソッド
   * @param s パスワード
   */
  public void setPass( String s ){
    pass = s;
  }

  /**
   * パスワードを渡すためのメソッド
   * @return String パスワード
   */
  public String getPass(){
    return( pass );
  }

  /**
   * データベース名を設定するためのメソッド
   * @param s データベース名
   */
  public void setDataBase( String s ){
    dataBase = s;
  }

  /**
   * データベース名を渡すためのメソッド
   * @return String データベース名
   */
  public String getDataBase(){
    return( dataBase );
  }

  /**
   * ホスト名を設定するためのメソッド
   * @param s ホスト名
   */
  public void setHost( String s ){
    host = s;
  }

  /**
   * ホスト名を渡すためのメソッド
   * @return String ホスト名
   */
  public String getHost(){
    return( host );
  }

  /**
   * ポート番号を設定するためのメソッド
   * @param s ポート番号
   */
  public void setPort( String s ){
    port = s;
  }

  /**
   * ポート番号を渡すためのメソッド
   * @return String ポート番号
   */
  public String getPort(){
    return( port );
  }

  /**
   * ドライバー名を設定するためのメソッド
   * @param s ドライバー名
   */
  public void setDriver( String s ){
    driver = s;
  }

  /**
   * ドライバー名を渡すためのメソッド
   * @return String ドライバー名
   */
  public String getDriver(){
    return( driver );
  }
}
