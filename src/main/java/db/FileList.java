package db;

import java.io.File;
import java.util.ResourceBundle;

/**
 * <p>Title: FileList </p>
 * <p>Description: ファイル名を取得するためのクラス </p>
 *
 */
public class FileList{
 
  private String filename = null;
  private DataBaseData data;

  public void FileList(){
  }

  /**
   * ファイル名を取得するためのメソッド
   * @throws Exception 例外
   */
  public void GetFileList() throws Exception{

    ResourceBundle re = ResourceBundle.getBundle( "DataPath" );
    File f = new File( re.getString( "path" ) );

    //File内のすべてのファイルを探し出す
    String[] fname = f.list();
    data.setFileList( fname );
    //取得したファイルのPathを設定する
    data.setFilePath( f.getPath() );
  }

  /**
   * 各メソッドのパラメータを設定するためのメソッド
   * @param dat 各メソッドのパラメータを管理するクラス
   */
  public void setDataBaseData( DataBaseData dat ){
    data = dat;
  }
}
