package db;

import java.sql.Connection;

/**
 * <p>Title: InformationData </p>
 * <p>Description:  使用する場合として、エラーの情報、各クラス情報を格納するクラス</p>
 *
 */

public class InfoData {
  //エラー情報用として使用する変数
  private String error = null;
  private String infom = null;
  //タイトルの設定のための変数
    private String title = null;
  //データベース名の設定のための変数
  private String dbname = null;
  //テーブル名などの設定のための変数
  private String tablename = null;
  private String function = null;
  private int fieldnum = 0;
  private boolean search = false;
  private String URL = null;
  private String retuname = null;
  //接続のsessionを保存する
  private Connection dbCon;
  /**
   * クローズを行うメソッド
   * @throws Exception 例外
   */
  public void ConnectionClose() throws Exception{
    dbCon.close();
    dbCon = null;
  }

  /**
   * エラー情報を設定するためのメソッド
   * @param err エラー文
   */
  public void setErrorMessage( String err ){
    error = err;
  }
  
  /**
   * エラー情報を渡すためのメソッド
   * @return String エラー文
   */
  public String getErrorMessage(){
    return( error );
  }

  /**
   * 情報コードを設定するためのメソッド
   * @param inf 情報コード
   */
  public void setInfoMessage( String inf ){
    infom = inf;
  }

  /**
   * 情報コードを渡すためのメソッド
   * @return String 情報コード
   */
  public String getInfoMessage(){
    return( infom );
  }

  /**
   * タイトルを設定するためのメソッド
   * @param t タイトル名を設定する
   */
  public void setInfoTitle( String t ){
    title = t;
  }
  
  /**
   * タイトルを渡すためのメソッド
   * @return String タイトル名を返す
   */
  public String getInfoTitle(){
    return( title );
  }

  /**
   * データベース名を設定するためのメソッド
   * @param dat データベース名
   */
  public void setDBName( String dat ){
    dbname = dat;
  }
  
  /**
   * データベース名を渡すためのメソッド
   * @return String データベース名
   */
  public String getDBName(){
    return( dbname );
  }

  /**
   * テーブル名を設定するためのメソッド
   * @param dat テーブル名
   */
  public void setTableName( String dat ){
    tablename = dat;
  }
  
  /**
   * テーブル名を渡すためのメソッド
   * @return String テーブル名
   */
  public String getTableName(){
    return( tablename );
  }

  /**
   * 各機能に渡す値を設定するためのメソッド
   * @param func 値名称
   */
  public void setFunction( String func ){
    function = func;
  }

  /**
   * 値名称を渡すためのメソッド
   * @return String 値名称
   */
  public String getFunction(){
    return( function );
  }

  /**
   * 現在のテーブルのフィールド数を設定するためのメソッド
   * @param num フィールド数
   */
  public void setFieldNum( int num ){
    fieldnum = num;
  }

  /**
   * 現在のテーブルのフィールド数を渡すためのメソッド
   * @return int フィールド数
   */
  public int getFieldNum(){
    return( fieldnum );
  }
  
  /**
   * 現在の処理状態を通すためのメソッド
   * @param tf 現在の処理状態
   */
  public void setIsSearch( boolean tf ){
    search = tf;
  }

  /**
   * 現在の処理状態を通すためのメソッド
   * @return boolean 現在の処理状態
   */
  public boolean getIsSearch(){
    return( search );
  }
  
  /**
   * 動作するURLを設定するためのメソッド
   * @param s URL名
   */
  public void setUrl( String s ){
    URL = s;
  }

  /**
   * 動作するURLを渡すためのメソッド
   * @return String URL名
   */
  public String getUrl(){
    return( URL );
  }
  
  /**
   * リターン先の動作を指定するためのメソッド
   * @param s 動作名
   */
  public void setRetuName( String s ){
    retuname = s;
  }
  
  /**
   * リターン先の動作を渡すためのメソッド
   * @return String 動作名
   */
  public String getRetuName(){
    return( retuname );
  }
  
  /**
   * Connectionクラスを渡すためのメソッド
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
