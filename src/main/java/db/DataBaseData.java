/*
 * Holds the values that the db classes pass to each other. GetField writes column names, types,
 * the count and table lists into it. DataSelect reads those and writes row counts, oids, key
 * values and the last selected row, and FileList fills in the file list and path. Every setter
 * stores the given reference as is, so later changes to a passed array or list show through the
 * getters. Fields start as null, zero or true until they are set.
 */
package db;

import java.util.ArrayList;

/**
 * Array型の変数を格納するためのClass
 *
 */
public class DataBaseData {
  private String prikey = null;
  /**
   * Column names and type names run in parallel; after GetField.execute, index 0 is the oid
   * column.
   */
  private String[] fname = null;
  private String[] model = null;
  /**
   * Values of the row last read back by DataSelect after an insert or update, with the oid first.
   */
  private ArrayList lastsel = null;
  /**
   * selectnum is the row count of the latest DataSelect.Select or Search.
   */
  private int selectnum = 0;
  private int columnnum = 0;
  private String[] keyvalue = null;
  private boolean orkey = true;
  private ArrayList list = null;
  private ArrayList mlist = null;
  /**
   * Oids of the selected rows, in the same order as those rows.
   */
  private int[] oid = null;
  private ArrayList updata = null;
  private ArrayList seq = null;
  private int[] serial = null;
  private ArrayList imagelist = null;
  /**
   * result holds the values LastInsertSelect binds, one per condition placeholder, in column
   * order.
   */
  private ArrayList result = null;
  private String[] filelist = null;
  /**
   * Directory path that FileList records and that file-based operations put in front of file
   * names.
   */
  private String filepath = null;
  private byte[] imagedata = null;

  public void setObjectID( int[] data ){
    oid = data;
  }

  public int[] getObjectID(){
    return( oid );
  }

  public void setTableList( ArrayList data ){
    list = data;
  }

  public ArrayList getTableList(){
    return( list );
  }

  public void setModelList( ArrayList data ){
    mlist = data;
  }

  public ArrayList getModelList(){
    return( mlist );
  }

  public void setSequence( ArrayList data ){
    seq = data;
  }

  public ArrayList getSequence(){
    return( seq );
  }

  public void setSerial( int[] data ){
    serial = data;
  }

  public int[] getSerial(){
    return( serial );
  }

  public void setPrimaryKey( String data ){
    prikey = data;
  }

  public String getPrimaryKey(){
    return( prikey );
  }

  public void setKeyValue( String[] data ){
    keyvalue = data;
  }

  public String[] getKeyValue(){
    return( keyvalue );
  }

  public void setOrKey( boolean data){
    orkey = data;
  }

  public boolean getOrKey(){
    return( orkey );
  }

  public void setFieldName( String[] data ){
    fname = data;
  }

  public String[] getFieldName(){
    return( fname );
  }

  public void setModel( String[] data ){
    model = data;
  }

  public String[] getModel(){
    return( model );
  }

  public void setLastSelect( ArrayList data ){
    lastsel = data;
  }

  public ArrayList getLastSelect(){
    return( lastsel );
  }

  public void setSelectNum( int data ){
    selectnum = data;
  }

  public int getSelectNum(){
    return( selectnum );
  }

  public void setColumnNum( int data ){
    columnnum = data;
  }

  public int getColumnNum(){
    return( columnnum );
  }

  public void setUpData( ArrayList data ){
    updata = data;
  }

  public ArrayList getUpData(){
    return ( updata );
  }

  public void setFileList( String[] data ){
    filelist = data;
  }

  public String[] getFileList(){
    return( filelist );
  }

  public void setFilePath( String data ){
    filepath = data;
  }

  public String getFilePath(){
    return( filepath );
  }

  public void setImageData( byte[] data ){
    imagedata = data;
  }

  public byte[] getImageData(){
    return( imagedata );
  }

  public void setImageList( ArrayList data ){
    imagelist = data;
  }

  public ArrayList getImageList(){
    return( imagelist );
  }

  public void setResult( ArrayList data ){
    result = data;
  }

  public ArrayList getResult(){
    return( result );
  }

}
