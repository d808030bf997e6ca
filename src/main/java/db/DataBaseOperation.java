package db;

import java.sql.Connection;
import java.sql.Statement;

/**
 * <p>Title: DataBaseOperation </p>
 * <p>Description: DataBase操作用Class </p>
 */
public class DataBaseOperation{

  // DataBase名
  private String dbname;
  //Conneciotn クラス
  private Connection dbCon;

  /**
   * 新規のDataBase作成用
   * @throws Exception 例外
   */
  public void CreateDB() throws Exception{

    //DataBaseを作成するときに必要なSQL文
    String sql = "create database " + dbname;
    //SQL文を実行するためのStatmentの作成
    Statement stmt = dbCon.createStatement();
    //SQL文の実行
    stmt.executeUpdate( sql );
    stmt.close();
  }

  /**
   * DataBaseを削除するためのメソッド
   * @throws Exception 例外
   */
  public void DeleteDB() throws Exception{

    //DataBaseを削除するときに必要なSQL文
    String sql = "drop database " + dbname;
    //SQL文を実行するためのStatement作成
    Statement stmt = dbCon.createStatement();
    //SQL文の実行
    stmt.executeUpdate( sql );
    stmt.close();
  }

  /**
   * DataBase名を設定するためのメソッド
   * @param str DataBase名
   */
  public void setDBName( String str ){
    dbname = str;
  }

  /**
   * DataBase名を渡すためのメソッド
   * @return DataBase名
   */
  public String getDBName(){
    return( dbname );
  }

  /**
   * Connectionを取り出すためのメソッド
   * @return Connection
   */
   public Connection getDBConnection(){
     return( dbCon );
   }

  /**
   * Connectionを設定するためのメソッド
   * @param d Connection
   */
   public void setDBConnection( Connection d ){
     dbCon = d;
   }
}
