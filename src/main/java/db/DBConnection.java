/*
 * Opens a PostgreSQL JDBC connection from the host, port, database, driver, user and password held
 * in a ConnectionData. setConnectionData must come before Kakuritu, and getDBConnection returns
 * null until Kakuritu succeeds.
 */
package db;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * <p>Title: DBConnection </p>
 * <p>Description: データベースに接続するためのクラス</p>
 *
 */

public class DBConnection {
  //接続URL
  private String url;
  //ユーザー名
  private String user;
  //パスワード
  private String pass;
  //DB名
  private String dbname;
  //データベースに接続するときに使用する
  private Connection dbCon;
  //データベースの接続に使用する値を
  //格納する
  ConnectionData condata;

  /**
   * データベースと接続するためのメソッド
   * @throws Exception 例外
   */
  public void Kakuritu() throws Exception{

    //データベースに接続するために必要な情報を取り出す
    String host = condata.getHost();
    String port = condata.getPort();
    String dataBase = condata.getDataBase();
    String driver = condata.getDriver();
    String user = condata.getUser();
    String pass = condata.getPass();

    //url情報の作成
    if (host.equals("")){
      // An empty host gives the local form, e.g. "jdbc:postgresql:shop", and the port is then
      // ignored. Host and port must not be null.
      url = "jdbc:postgresql:" + dataBase;
    }else if( port.equals("") ){
      url ="jdbc:postgresql://" + host + "/" + dataBase;
    }else{
      url ="jdbc:postgresql://" + host + ":" + port + "/" + dataBase;
    }

    //データベースに接続するために必要なドライバーを読み込む
    Class.forName( driver );
    //データベースを使用するためにConneciontを設定する
    dbCon = DriverManager.getConnection( url, user, pass );
  }

  //データベースの接続に使用する値を受け取るためのメソッド
  public void setConnectionData( ConnectionData d ){
    //受け取った値を格納
    condata = d;
  }

  //データベースの接続情報を渡すために使用する

  public Connection getDBConnection(){
    //データベースの接続情報を渡す
    return( dbCon );
  }
}
