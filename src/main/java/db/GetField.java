/*
 * Reads schema information through the connection held in an InfoData and stores it in a shared
 * DataBaseData. setInfoData and setDataBaseData must be called before any other method, since
 * every method uses the connection or writes into data. execute describes one table from a "select
 * oid,*" query, so oid is column 0 of the names and types it stores, and for each bytea column it
 * has FileList record the server-side file list. TableList separates table names from sequence
 * names, and ModelList lists the server's type names.
 */
package db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * <p>Title: GetField </p>
 * <p>Description: フィールド情報を取得するクラス</p>
 *
 */
public class GetField{
  private String tablename = null;
  private String prikey = null;
  private ArrayList list = null;
  private String[] fname = null;
  private String[] model = null;
  private ArrayList mlist = null;
  private ArrayList seq = null;
  private int cnum = 0;
  private Connection dbCon = null;
  private Statement stmt = null;
  private ResultSet rs = null;
  private ResultSetMetaData rsmetaData = null;
  private DatabaseMetaData dbmetaData = null;

  private InfoData info;
  private DataBaseData data;

  public void GetField(){

  }

  /**
   * テーブルリストを取得するメソッド
   * @throws Exception 例外
   */
  public void TableList() throws Exception{

    dbmetaData = dbCon.getMetaData();
    // The "%" schema and name patterns match every name; only the TABLE and SEQUENCE kinds are
    // asked for.
    rs = dbmetaData.getTables( "", "%", "%", new String[]{ "TABLE", "SEQUENCE" } );

    list = new ArrayList();
    seq = new ArrayList();
    //テーブルのみを取得することができる
    while ( rs.next() ){
      String str = rs.getString( 3 );
      //シーケンス、プライマリキーを表示しないようにする
      if ( str.endsWith( "_pkey" ) || str.endsWith( "_key" ) || str.endsWith( "_seq" ) ){
        if ( str.endsWith( "_seq" ) ){
          seq.add( str );
        }
    } else{
      list.add( str );
    }

  }

  //リストが存在しないときには、リストにnullを渡す
    if ( list.size() == 0 ){
      // An empty table list is published as null, while seq stays an empty list.
      list = null;
    }

    data.setTableList( list );
    data.setSequence( seq );
  }

  /**
   * 属性リストを取得するメソッド
   * @throws Exception 例外
   */
  public void ModelList() throws Exception{

    dbmetaData = dbCon.getMetaData();

    rs = dbmetaData.getTypeInfo();

    mlist = new ArrayList();
    while( rs.next() ){
      mlist.add( rs.getString( "TYPE_NAME" ) );
    }
    data.setModelList( mlist );

  }

  /**
   * テーブルの情報を取得するメソッド
   * @throws Exception 例外
   */
  public void execute() throws Exception{
    tablename = info.getTableName();

    //テーブルの内容からMetaDataを作成します
    String str = "select oid,* from " + tablename;
    //SQL文の実行
    stmt = dbCon.createStatement();
    // The table is queried only for its result metadata; no rows are fetched.
    rs = stmt.executeQuery( str );
    dbmetaData = dbCon.getMetaData();

    rsmetaData = rs.getMetaData();
    int columnCnt = rsmetaData.getColumnCount();
    fname = new String[ columnCnt ];
    model = new String[ columnCnt ];
//テーブルの定義情報(フィールド名、属性)を得ます。

    for( int i = 0;  i < columnCnt; i++ ){
    fname[ i ] = rsmetaData.getColumnLabel( i + 1 );
    model[ i ] = rsmetaData.getColumnTypeName( i + 1 );

    // FileList runs once per bytea column, each time rewriting the file list and path in data.
    if ( model[ i ].equals( "bytea" ) ){
      FileList filelist = new FileList();
      filelist.setDataBaseData( data );
      //ファイル名をすべて取得してDataBaseDataに渡す
      filelist.GetFileList();
    }

    }

    //フィールド名を設定
    data.setFieldName( fname );
    //属性を設定
    data.setModel( model );
    //フィールド名の数を設定
    data.setColumnNum( columnCnt );
    rs.close();
    stmt.close();
  }

  /**
   * テーブルの情報を設定するメソッド
   * @param d DataBaseの情報を格納するクラス
   */
  public void setInfoData( InfoData d ){
    // The table name is not captured here; execute reads it from info each time it runs.
    info = d;
    dbCon = info.getDBConnection();
  }

  /**
   * 各メソッドのパラメータを設定するためのメソッド
   * @param dat DataBaseの情報を格納するクラス
   */
  public void setDataBaseData( DataBaseData dat ){
    data = dat;
  }

}
