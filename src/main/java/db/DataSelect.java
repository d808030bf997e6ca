/*
 * Reads rows of one table over a shared JDBC connection and publishes the results into a
 * DataBaseData object. Callers first hand over an InfoData (connection and table name) and a
 * DataBaseData, then set any search parameters. Each query method starts by running
 * GetField.execute, which fills the column names, type names and column count into that same
 * DataBaseData. Select and Search keep the fetched rows in an internal list and record its size,
 * which ObjectID and KeyList later use to size their arrays. setIndex and getSelectRecord then
 * read single rows back out of that list.
 */
package db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

/**
 * <p>Title: DataSelect </p>
 * <p>Description: データを検索するためのClass </p>
 *
 */
public class DataSelect{

  private String tablename = null;
  private Connection dbCon = null;
  private Statement stmt = null;
  private PreparedStatement ps = null;
  private ResultSet rs = null;
  private ResultSetMetaData rsmetaData = null;
  private ArrayList select = null;
  private ArrayList lastsel = null;
  /**
   * Column names and type names as parallel arrays, where index 0 is the oid column because
   * GetField queries "select oid,*".
   */
  private String[] fname = null;
  private String[] model = null;
  private int num = 0;
  /**
   * Row count of the last Select or Search; ObjectID and KeyList size their arrays from it, so one
   * of those must run first.
   */
  private int size = 0;
  private int index = 0;
  private String[] keyvalue = null;
  private int[] oid = null;
  /**
   * Where-clause text built by PreparedMake and appended to the query by LastInsertSelect.
   */
  private StringBuffer retu = null;
  private ArrayList result = null;

  private String updateoid = null;

  private String viewfield = null;
  private String fieldname = null;
  private String enzansi = null;
  private String jouken = null;
  private String[] fieldlist = null;

  private GetField getf ;
  private ImageData image;
  private InfoData info;
  private DataBaseData data;

  public void DataSelect(){
  }

  /**
   * PreparedStatementの準備を行う
   * @throws Exception 例外
   */
  public void PreparedMake() throws Exception{

    //最初の条件を追加済みかどうかのフラグ
    boolean first = false;
    // PreparedMake uses the fname and model fields, so it relies on LastInsertSelect having loaded
    // them; serial must have at least as many entries as fname.
    int[] serial = data.getSerial();

    retu = new StringBuffer( "" );

    //文章の作成
    for( int i = 0; i < fname.length; i++ ){
      //oid,シリアル,bytea型の箇所は条件から除く
      if( i != 0 && serial[i] != i && !model[i].equals( "bytea" ) ){
        // first decides whether " and " is needed. Example: fname {oid, id, name}, serial {0, 1,
        // 0} and no bytea gives "name = ?", because column 0 is skipped and serial[1] equals 1.
        if( first == false ){
          retu.append( fname[i] + " = ?" );
          first = true;
        }else{
          retu.append( " and " + fname[i] + " = ?" );
        }
      }
    }
  }

  /**
   * データをSELECTするためのメソッド
   * @throws Exception 例外
   */
  public void Select() throws Exception{

    // GetField refreshes the column count, names and types in data, so it must run before the
    // reads below.
    getf = new GetField();
    getf.setInfoData( info );
    getf.setDataBaseData( data );
    getf.execute();
   //フィールド数の取得
    num = data.getColumnNum();
    //フィールド名の取得
    fname = data.getFieldName();

    //フィールドの属性を取得
    model = data.getModel();
    //文字作成
    String str = "select oid,* from " + tablename + " order by oid" ;
    //Selectを転送する
    stmt = dbCon.createStatement();
    //SQL文の実行
    rs = stmt.executeQuery( str );
    //Returnを保存するArrayList作成
    select = new ArrayList();
    //rsの中にselectした情報を取得
    while( rs.next() ){

     // Each row becomes an Object[] of num values, in oid order, with the oid as its first value.
     SelectRecord res = new SelectRecord();
     res.record = new Object[ num ];

     //すべてのフィールドの値を渡す
     for( int i = 0; i < num; i++){
       res.record[ i ] = rs.getObject( i + 1 );
    }

    //レコードの情報を追加
    select.add( res );

    }

   //レコードの数の取得
   size = select.size();
   //レコード数のを設定する
   data.setSelectNum( size );
   //クローズ
   rs.close();
   // The row count stored here is what ObjectID and KeyList later rely on.
   stmt.close();
}

  /**
   * データを検索するためのメソッド
   * @throws Exception 例外
   */
  public void Search() throws Exception{

    //テーブル情報を取得
    getf = new GetField();
    getf.setInfoData( info );
    getf.setDataBaseData( data );
    getf.execute();

    // A set field list replaces the column count and field names in data, overwriting what
    // GetField just stored. It must match the columns named in viewfield, because num values are
    // read from each row.
    if ( fieldlist == null ){
      //Select用文字列の作成/フィールド数分
      num = data.getColumnNum();
    }else{
      //フィールドの情報を取得
      num = fieldlist.length;
      //フィールドの数を設定
      data.setColumnNum( num );
      //フィールド名を設定
      data.setFieldName( fieldlist );
    }

    //LIKEで検索された場合は、%で囲んで検索する
    String str ;
    String cond ;
    // enzansi must be non-null. For LIKE, the condition gets wildcards on both ends, e.g. jouken
    // "tar" becomes "%tar%"; any other operator uses jouken unchanged.
    if ( enzansi.equals("LIKE") ) {
       cond = "%" + jouken + "%" ;
     }else{
       cond = jouken ;
     }
    // viewfield, fieldname and enzansi go into the SQL text as given; only the condition value is
    // bound as a parameter.
    str = "select " + viewfield + " from " + tablename +
                  " where " + fieldname + " " + enzansi + " ? order by oid" ;

    //Selectを転送する
    ps = dbCon.prepareStatement( str );
    ps.setObject( 1, cond, Types.OTHER );
    rs = ps.executeQuery();

    rsmetaData = rs.getMetaData();

    //Returnを保存するArrayList作成
    select = new ArrayList();
    while( rs.next() ){

     SelectRecord res = new SelectRecord();
     res.record = new Object[ num ];

     for( int i = 0; i < num; i++){
       res.record[ i ] = rs.getObject( i + 1 );
    }

    select.add( res );

    }

   //レコードの数の取得
   size = select.size();
   //ここのレコード数の設定する
   data.setSelectNum( size );

   // Types are rebuilt from this result's metadata, so data's model now describes the displayed
   // columns rather than the whole table.
   model = new String[ num ];

   for( int z = 0; z < num ; z++ ){
     model[ z ] = rsmetaData.getColumnTypeName( z + 1 );
   }
   //model属性の設定を行う
   data.setModel( model );

   //文字作成 LIKEの場合は、%で囲んだ条件を使用する
   str = "select oid from " + tablename +
                 " where " + fieldname + " " + enzansi + " ? order by oid" ;

   rs.close();
   ps.close();
   // A second query with the same condition and order fetches the oids of the matching rows. When
   // the table is unchanged between the two queries, oid[k] lines up with row k of select; the
   // array is sized by the first query's row count.
   ps = dbCon.prepareStatement( str );
   ps.setObject( 1, cond, Types.OTHER );
   rs = ps.executeQuery();
   oid = new int[ size ];
   int o = 0;
    while( rs.next() ){
     oid[ o ] = rs.getInt( "oid" );
     o ++;
   }
   //oidの情報を設定する
   data.setObjectID( oid );

   rs.close();
   ps.close();

  }

  /**
   * 最後に挿入したデータを渡すためのメソッド
   * @throws Exception 例外
   */
  public void LastInsertSelect() throws Exception{
   //PreparedStatement用スキーマ情報取得
    getf = new GetField();
    getf.setInfoData( info );
    getf.setDataBaseData( data );
    getf.execute();
    //フィールド数の設定
    num = data.getColumnNum();
    //フィールド名を設定
    fname = data.getFieldName();
    //属性を取得
    model = data.getModel();
    //PreparedStatement に渡す値を取得する
    result = data.getResult();

    //SQL文作成の準備の作成
    PreparedMake();

    //レコードを取得するためのPreparedStatement
    ps = dbCon.prepareStatement( "select oid,* from " + tablename +
                                 " where " + retu );

    //パラメータをクリアする
    ps.clearParameters();

    //検索条件の値を設定する
    for( int i = 0; i < result.size(); i++ ){
      // Values from data's result list are bound as strings in list order, so the list needs one
      // entry per placeholder PreparedMake produced, in column order.
      ps.setString( i + 1, result.get( i ).toString() );
    }
    //rsの中にselectした情報を取得
    rs = ps.executeQuery();
    //Returnを保存するArrayList作成
    lastsel = new ArrayList();
    // Only the first matching row is read; if none matches, the getObject calls below throw an
    // SQLException.
    rs.next();
    for( int i = 0; i < num; i++ ){
      lastsel.add( rs.getObject( i + 1 ) );
    }
    //最新のレコード情報を設定する
    data.setLastSelect( lastsel );
    // num counts oid as column 1, so lastsel starts with the oid.
    ps.close();
  }

  /**
   * 最後に更新されたデータを渡すメソッド
   * @throws Exception 例外
   */
  public void LastUpdateSelect() throws Exception{

    getf = new GetField();
    getf.setInfoData( info );
    getf.setDataBaseData( data );
    getf.execute();

    //フィールド数の取得
    num = data.getColumnNum();

    //文字作成
    String str = "select oid,* from " + tablename + " where " + "oid = "
                  + updateoid;
    //Selectを転送する
    stmt = dbCon.createStatement();
    //SQL文の実行
    rs = stmt.executeQuery( str );
    //Returnを保存するArrayList作成
    lastsel = new ArrayList();
    // updateoid is pasted into the SQL text and must name an existing oid; only the first row is
    // read.
    rs.next();
    for( int i = 0; i < num; i++ ){
      lastsel.add( rs.getObject( i + 1 ) );
    }
    //最新のレコード情報を設定する
    data.setLastSelect( lastsel );
    rs.close();
    stmt.close();
  }

  /**
   * ObjectIDを取り込むためのメソッド
   * @throws Exception 例外
   */
  public void ObjectID() throws Exception{

    String str = "select oid from " + tablename + " order by oid";
    stmt = dbCon.createStatement();
    rs = stmt.executeQuery( str );
    // The array length comes from size, so the table must not hold more rows than the last Select
    // or Search returned; extra rows would throw ArrayIndexOutOfBoundsException.
    oid = new int[ size ];
    int o = 0;
    while( rs.next() ){
      oid[ o ] = rs.getInt( "oid" );
      o ++;
    }
    //oidの情報を設定する
    data.setObjectID( oid );

    rs.close();
    stmt.close();
  }

  /**
   * PrimaryKeyを参照できるようにしてまとめる
   * @throws Exception 例外
   */
  public void KeyList() throws Exception{

    // The primary key column name from data serves as both the selected column and the column
    // label. Rows come back in no set order, unlike the oid-ordered queries.
    String str = data.getPrimaryKey();
    String sql = "select " + str + " from " + tablename;
    stmt = dbCon.createStatement();
    rs = stmt.executeQuery( sql );
    // Sized from size like ObjectID, so Select or Search must run first.
    keyvalue = new String[ size ];
    int o = 0;
    while( rs.next() ){
      keyvalue[ o ] = rs.getString( str );
      o ++;
    }
    //Primary Key値を設定する
    data.setKeyValue( keyvalue );
    rs.close();
    stmt.close();
  }

  /**
   * IndexNoで指定したレコードを渡すメソッド
   * @return SelectRecord
   */
  public SelectRecord Result(){
    // index comes from setIndex and must be below size; select stays null until Select or Search
    // runs.
    SelectRecord r =(SelectRecord)select.get( index );
    return ( r );
  }

  /**
   * データベースの情報を設定するメソッド
   * @param d DataBaseの情報を格納するクラス
   */
  public void setInfoData( InfoData d ){
    // The connection and table name are captured when this is called, so a later table name change
    // on the InfoData is not seen here.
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
   * 表示するフィールドを選択するためのメソッド
   * @param str 表示されるフィールド名
   */
  public void setViewField( String str ){
    viewfield = str;
  }
  
  /**
   * 表示するフィールドの一覧を設定するためのメソッド
   * @param fname 表示されるフィールド名
   */
  public void setFieldList( String[] fname ){
    fieldlist = fname;
  }

  /**
   * 検索対象のフィールドを設定するためのメソッド
   * @param str 対象フィールド名
   */
  public void setFieldName( String str ){
    fieldname = str;
  }

  /**
   * 検索において比較演算子を設定するためのメソッド
   * @param str 検索時の比較演算子
   */
  public void setEnzansi( String str ){
    enzansi = str;
  }

  /**
   * 検索において比較を行うための条件を設定するためのメソッド
   * @param str 検索で使用する条件
   */
  public void setJouken( String str ){
    jouken = str;
  }

  /**
   * 更新時しようするためのメソッド対象となるオブジェクトIDを設定する
   * @param str オブジェクトID
   */
  public void setUpdateOid( String str ){
    updateoid = str;
  }

   /**
    * IndexNoを設定するためのメソッド
    * @param ind インデックス数
    */
  public void setIndex( int ind ){
    index = ind;
  }

  /**
   * 一行の情報をもつObject[]を渡すためのメソッド
   * @return Object[] 一行の情報を持つ
   */
  public Object[] getSelectRecord(){
    // Returns the stored Object[] of the row at the current index itself, so changes to it alter
    // that row.
    return( Result().record);
  }

  /**
   * 一行の値を入れるクラス
   */
  private class SelectRecord{
    //一行の値を入れるための配列
    public Object record[];
  }

}
