package db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * <p>Title: Manage </p>
 * <p>Description: 管理用コマンドを実行するためのクラス</p>
 *
 */

public class Manage{

  private String tablename = null;
  private Connection dbCon = null;
  private Statement stmt = null;
  private ResultSet rs = null;
  private InfoData info;
  private DataBaseData data;

  public void Manage(){

  }

  /**
   * バキュームを実行するメソッド
   * @throws Exception 例外
   */
  public void Vacuum() throws Exception{
    String str = "vacuum analyze" ;
    //Statementを作成
    stmt = dbCon.createStatement();
    //バキュームを実行する
    stmt.executeUpdate( str );
  }

  /**
   * データベースの情報を設定するメソッド
   * @param d データベースの情報を管理するクラス
   */
  public void setInfoData( InfoData d ){
    info = d;
    dbCon = info.getDBConnection();
  }

  /**
   * 各メソッドのパラメータを設定するためのメソッド
   * @param dat 各メソッドのパラメータを管理するクラス
   */
  public void setDataBaseData( DataBaseData dat ){
    data = dat;
  }

}
