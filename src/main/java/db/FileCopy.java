package db;

import java.sql.Connection;
import java.sql.Statement;

/**
 * <p>Title: FileCopy </p>
 * <p>Description: ファイルのコピーを行うクラス </p>
 *
 */
public class FileCopy{

  private String function = null;
  private String filename = null;
  private String csv = null;
  private String tablename = null;
  private Connection dbCon = null;
  private Statement stmt = null;
  private InfoData info;
  private DataBaseData data;

  public void FileCopy(){
  }

  /**
   * テーブルとファイルの間でCOPYを行うメソッド
   * @throws Exception 例外
   */
  public void Execute() throws Exception{
    String str = null;

    if( csv.equals( "canma" ) ){
      str = "copy " + tablename + " " + function +
            " '" + data.getFilePath() + "/" + filename + "' delimiters ','" ;
   }else{
     str = "copy " + tablename + " " + function +
           " '" + data.getFilePath() + "/" + filename + "'" ;
   }

    System.out.println( "sql = " + str );
    stmt = dbCon.createStatement();
    //SQL文の実行
    stmt.executeUpdate( str );
  }
  /**
   * データベースの情報を設定するメソッド
   * @param d データベースの情報を格納するクラス
   */
  public void setInfoData( InfoData d ){
    info = d;
    dbCon = info.getDBConnection();
    tablename = info.getTableName();
  }

  /**
   * 各メソッドのパラメータを設定するためのメソッド
   * @param dat 各メソッドのパラメータを管理するクラス
   */
  public void setDataBaseData( DataBaseData dat ){
    data = dat;
  }

  /**
   * 処理の種別を設定するためのメソッド
   * @param fu COPYの方向
   */
  public void setFunction( String fu ){
    function = fu;
  }

  /**
   * サーバー上に存在するファイル名を設定するためのメソッド
   * @param s ファイル名
   */
  public void setFileName( String s ){
    filename = s;
  }

  /**
   * CSV形式のファイル場合に渡されるメソッド
   * @param s CSV形式のファイル場合は、canma が渡される
   */
  public void setCsv( String s ){
    csv = s;
  }
}
