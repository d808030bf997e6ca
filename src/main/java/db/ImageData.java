package db;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * <p>Title: ImageData </p>
 * <p>Description:　イメージデータを管理するためのクラス</p>
 *
 */

public class ImageData {

  private int loid = 0;
  //byte配列のバッファ
  private byte[] buf = null;
  //サーバー上のファイル名の設定をするための変数（必須)
  private String filename = null;
  //テーブルを設定するための変数
  private String tablename = null;
  //フィールド名を入れるための変数
  private String fname = null;
  //イメージデータが読み込まれるArrayList
  private ArrayList imagelist = null;
  //イメージデータが書き込まれるOutputStream
  private OutputStream ostream = null;
  //データベース操作用のConnection
  private Connection dbCon = null;
  //Statement
  private Statement stmt = null;
  //PreparedStatement
  private PreparedStatement ps = null;
  //ResultSet操作用
 private ResultSet rs = null;

  private InfoData info;
  private DataBaseData data;
  public void ImageData(){
  }

  /**
   * ファイルのイメージデータを読み込むためのメソッド
   * @throws Exception 例外
   */
  public void ImageSet() throws Exception{
    //ファイルを取り出すためにパスを設定
   File file = new File( data.getFilePath() + "/" + filename ) ;
   //ストリームにファイルの情報を設定する
   FileInputStream fileInput = new FileInputStream( file );
   byte[] b = new byte[ (int) file.length() ];
    //指定したbyte配列にファイルのものを取り出す
   fileInput.read( b );
   //ファイルのイメージデータを設定
    data.setImageData( b );
    //ストリームを閉じる
    fileInput.close();
  }

  /**
   * イメージデータの一覧を取得するためのメソッド
   * @throws Exception 例外
   */
  public void ImageList() throws Exception{

    //SQL文〜
      String str = "select " + fname + " from " + tablename + " order by oid" ;
      //データベースに転送するStatementの作成
      stmt = dbCon.createStatement();
      //SQL文の実行
      rs = stmt.executeQuery( str );
      //ResultSetがnullかどうかを確認する
      if( rs != null ){
        //ArrayList imagelistの作成
        imagelist = new ArrayList();
        while ( rs.next() ){
          //データベースよりImageデータを取得
          byte[] b = rs.getBytes( 1 );
          //Imageデータを設定
          imagelist.add( b );
        }
        //ArrayListに設定
        data.setImageList( imagelist );
      }

      rs.close();
  }

  /**
   * 指定したoidのイメージデータをOutputStreamに書き込むメソッド
   * @param fa フィールド名
   * @param id オブジェクトID
   * @throws Exception 例外
   */
  public void ImageGet( String fa, String id ) throws Exception{

    //SQL文
      String str = "select " + fa + " from " + tablename +
                 " where oid = " + id ;
      //データベースに転送するStatementの作成
      stmt = dbCon.createStatement();
      //SQL文の実行
      rs = stmt.executeQuery( str );
      //ResultSetがnullかどうかを確認する
      if( rs != null ){
        while ( rs.next() ){
          //データベースよりImageデータを取得
          byte[] b = rs.getBytes( 1 );
          //Imageデータを書き込む
          ostream.write( b );
        }
      }
      rs.close();
  }

  public void setInfoData( InfoData d ){
    info = d;
    dbCon = info.getDBConnection();
    tablename = info.getTableName();
   }
  public void setDataBaseData( DataBaseData dat ){
    data = dat;
  }
  
  /**
   * ファイル名を設定するためのメソッド
   * @param file ファイル名
   */
  public void setFileName( String file ){
    filename = file;
  }
  
  /**
   * テーブルのフィールド名を設定するためのメソッド
   * @param field フィールド名
   */
  public void setFieldName( String field ){
    fname = field;
  }

  /**
   * イメージデータを書き込むためのストリームを設定するためのメソッド
   * @param os OutputStream
   */
   public void setOutputStream( OutputStream os ){
     ostream = os;
   }

   public void setLargeObjectID( String id ){
     //String型をint型に変換
     loid = Integer.parseInt( id );
   }
}
