/*
 * Creates the table from a column-definition clause given through setRetu, and drops it together
 * with its sequences. After the drop, GetField.TableList refreshes the sequence list in the shared
 * DataBaseData. Comparison then picks the sequences named tablename_field_seq for the table's
 * fields, and these are dropped on the same statement.
 */
package db;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;

//テーブルに関するクラス
// テーブル作成・削除を行う
public class TableOperation{
   private String tablename=null;//テーブル名
   private StringBuffer retu=null;//CREATE生成文を積む
   private String fname[]=null;//フィールド名を積む
   private ArrayList seq=null;//シーケンス一覧
   private String sequence[]=null;//削除するシーケンス名を積む

   
   private Connection dbCon=null;
   private Statement stmt=null;
 
   private InfoData info;
   private DataBaseData data;
   
   public void TableOperation(){}
   
   //テーブルを新規作成する
   public void CreateTable()throws Exception{
      // retu must already hold the column definitions, for example "id serial, name text".
      String sql="create table "+tablename+" ("+retu+")";
      stmt = dbCon.createStatement();
      stmt.executeUpdate( sql );
      stmt.close();
   }
   
   //テーブルを削除する
   public void DeleteTable()throws Exception{
	      String sql="drop table "+tablename;
	      stmt = dbCon.createStatement();
	      stmt.executeUpdate(sql);
	      //削除後に残っているシーケンスの一覧を取得する
	      GetField gf=new GetField();
	      gf.setInfoData(info);
	      gf.setDataBaseData(data);
	      gf.TableList();
	      seq=data.getSequence();
	      if(seq!=null){
	        Comparison();
	        if(sequence!=null){
	    	for(int i=0;i<sequence.length;i++){
            // Fields without a matching sequence leave null slots, and these are skipped.
            if(sequence[i]!=null){
	        sql ="drop sequence "+sequence[i];
	        stmt.executeUpdate(sql);
	        }
	    	     }
	    	
	        }
	      }
	      stmt.close();
   }
   
   //シーケンス検査を行う
   public void Comparison() throws Exception{
	    String key=null;
	    String sfname=null;
	    
        // Relies on seq already being loaded, as DeleteTable does. Example: table item with field
        // id and sequence item_id_seq puts item_id_seq at that field's index.
        fname=data.getFieldName();
        sequence=new String[fname.length];

    	
        for(int i=0;i<seq.size();i++){
	    	key=(String)seq.get(i);
	    	for(int j=0;j<fname.length;j++){
	    		sfname=tablename+"_"+fname[j]+"_seq";
	    		if(key.equals(sfname)){
	    			sequence[j]=sfname;
	    	}
	    	}
    }
    }
    //各種設定メソッド
    public void setInfoData(InfoData id){
    	info=id;
        dbCon = info.getDBConnection();
        tablename=info.getTableName();
    }
    
    public void setDataBaseData(DataBaseData db){
    	data=db;
    }

    public void setRetu(StringBuffer sb){
 	   retu=sb;
   }
    
    public StringBuffer getRetu(){
 	   return retu;
   }
}
