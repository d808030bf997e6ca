package db;

/**
 * <p>Title: CharacterSet</p>
 * <p>Description: 文字コードを変換するクラス </p>
 */
public class CharacterSet{

  private String character;

  public void CharacterSet(){
    character=null;
  }
  
  /**
   * 設定された文字コードの文字列をShift_JISとして変換して、戻り値で返す
   * @param text 変換する文字
   * @return String 変換された文字列
   */
  public String Encoding( String text ){

    //変換する文字列がnullでないことを確認
    if ( text != null ){
      try{
        //文字コードの設定がない場合は自動的に iso-8859-1
        if ( character == null ){
          character="iso-8859-1";
        }
        //文字コードを変換してreturnする
        return( new String( text.getBytes( character ),"Shift_JIS" ) ) ;
      }catch( Exception e ){
        //例外の場合は、元のデータをそのまま返す
        return( text );
      }
    //nullの場合
    }else{
      //nullを返す
      return( null );
    }
  }

  /**
   * 文字コードを設定するメソッド
   * @param cha 文字コード
   */
  public void setCharacter( String cha ){
    character=cha;
  }
  
}
