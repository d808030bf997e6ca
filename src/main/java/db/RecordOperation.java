/*
 * Inserts and deletes rows of the table whose name and connection come from the InfoData given to
 * setInfoData, so that setter must run before any other method. Callers set the row values, the
 * column types and, for InsertSequence, the column list through the setters. PreparedMake then
 * builds the placeholder list and re-encodes each value in place. Values of bytea columns are
 * bound as bytes loaded through ImageData, and the other values go back to the shared DataBaseData
 * as a result list.
 */
package db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

//レコードに関するクラス
//レコード挿入・削除を行う
public class RecordOperation{
	private String tablename=null;//テーブル名
	private String fname[]=null;//カラム名
	private String model[]=null;//型
	private String rdata[]=null;//カラムに対応するデータ
	
    private StringBuffer field=null;
    private ArrayList seq=null;//シーケンス一覧
    private StringBuffer retu=null;
    private ArrayList result=null;
    
    private Connection dbCon=null;
    private Statement stmt=null;
    private PreparedStatement ps=null;
    private InfoData info;
    private DataBaseData data;
    private CharacterSet cs;

    public void RecordOperation(){
    }
      
    //シーケンス検査を行う
    public void Comparison() throws Exception{
    	// A field counts as sequenced when the sequence list holds tablename_field_seq. s then
    	// keeps that field's index, and every other slot stays 0.
    	String key=null;
    	String sfname=null;
    	seq=data.getSequence();
        fname=data.getFieldName();
        int[] s=new int[fname.length];
     
    	for(int i=0;i<seq.size();i++){
    		key=(String)seq.get(i);
    		for(int j=0;j<fname.length;j++){
    			sfname=tablename+"_"+fname[j]+"_seq";
    			if(key.equals(sfname)){
    				s[j]=j;
    			}
    		}
    	}
    	
    	// count gets i for a sequenced field and -1 otherwise. Because unmatched slots in s are
    	// also 0, field 0 always gets 0. Example: table t, fields {id, name} and sequences
    	// {t_name_seq} give count {0, 1}.
    	int[] count=new int[fname.length];
    	for(int i=0;i<fname.length;i++){
    		if(i==0){
    			count[i]=s[i];
    		}
    		if(s[i]==i){
    			count[i]=s[i];
    		}
    		else{
    			count[i]=-1;
    		}
    	}
    	data.setSerial(count);
    	
    }
    
    //PreparedStatement用のsQL文を作成する
    public void PreparedMake() throws Exception{
        // Builds one placeholder per value, so three values give "?, ?, ?". The values are
        // converted in the same pass, so later bindings see the encoded strings.
        retu=new StringBuffer("");
    	for(int i=0;i<rdata.length;i++){
    			if(i==0){
    				retu.append("?");
    			}
    			else{
    				retu.append(", ?");
    			}
    			//文字コードを変換する
    			rdata[i]=cs.Encoding(rdata[i]);
    	}
    }
    
    //レコードを挿入する
    public void InsertRecord() throws Exception{
    	ImageData id=null;
    	// With auto-commit off, the insert only takes effect at the commit below.
    	dbCon.setAutoCommit(false);
    	PreparedMake();
    	// No column list is given, so rdata and model must cover every table column in table
    	// order.
    	String sql="insert into "+tablename+" values ("+retu+")";
        ps= dbCon.prepareStatement(sql);
        ps.clearParameters();
    	result=new ArrayList();
    	for(int i=0;i<rdata.length;i++){
    		//画像データを扱うもの
    		if(model[i].equals("bytea")) {
    			// The test runs on the already encoded value. The text null means no file was
    			// uploaded, and it is bound as a string.
    			if(rdata[i].equals("null")){//アップロードなし
    				ps.setString(i+1,rdata[i]);	
    			}
    			else{//アップロードあり
    				//2回以上の挿入があった場合に基礎データの再設定は無駄なので
    				//ここで分岐させておく
    				if(id==null){
    					id=new ImageData();
    					id.setInfoData(info);
    					id.setDataBaseData(data);
    				}
    				id.setFileName(rdata[i]);
    				id.ImageSet();
    				// ImageSet loads the named file into the shared DataBaseData, and the bytes
    				// are read back from there.
    				ps.setBytes(i+1,data.getImageData());
    	  		}
    		}
    		else{
    			ps.setString(i+1,rdata[i]);
    		    // Only non-image values go into the result list, so its indexes can differ from
    		    // those of rdata.
    		    result.add(rdata[i]);
    		}
    	}
    data.setResult(result);
    ps.executeUpdate();
    ps.close();
    dbCon.commit();
    }
    
    //シーケンスがあるデータを挿入する
    public void InsertSequence() throws Exception{
    	ImageData id=null;
    	dbCon.setAutoCommit(false);
    	PreparedMake();
        // field names the target columns, so rdata and model must follow that order and count.
        String sql="insert into "+tablename+"("+field+") values ("+retu+")";
        ps= dbCon.prepareStatement(sql);
        ps.clearParameters();
    	result=new ArrayList();
    	for(int i=0;i<rdata.length;i++){

    		//画像データを扱うもの
    		if(model[i].equals("bytea")) {
    			if(rdata[i].equals("null")){//アップロードなし
    				ps.setString(i+1,rdata[i]);	
    			}
    			else{//アップロードあり
    				//2回以上の挿入があった場合に基礎データの再設定は無駄なので
    				//ここで分岐させておく
    				if(id==null){
    					id=new ImageData();
    					id.setInfoData(info);
    					id.setDataBaseData(data);
    				}
    				id.setFileName(rdata[i]);
    				id.ImageSet();
    				ps.setBytes(i+1,data.getImageData());
    			}
    		}
    		else{
    			ps.setString(i+1,rdata[i]);
    		    result.add(rdata[i]);
    		}
    		
    	}
    data.setResult(result);
    ps.executeUpdate();
    dbCon.commit();
    ps.close();
    }
 
    //レコードを削除する
    public void DeleteRecord(String del) throws Exception{
	    // The row is chosen by its oid, which is passed as text and cast in SQL.
	    String sql="delete from " + tablename +" where oid = cast(? as oid)";
	    ps = dbCon.prepareStatement(sql);
	    ps.clearParameters();
	    ps.setString(1,del);
	    ps.executeUpdate();
	    ps.close();
    }
    
    //レコードを全て削除する
    public void DeleteAllRecord() throws Exception{
	    String sql="delete from " + tablename;
	    stmt = dbCon.createStatement();
	    stmt.executeUpdate(sql);
	    stmt.close();
    }
    
    public void setInfoData(InfoData id){
    	info=id;
        dbCon = info.getDBConnection();
        tablename=info.getTableName();
    }
    
    public void setDataBaseData(DataBaseData db){
    	data=db;
    }
    
    public void setCharacterSet(CharacterSet c){
    	cs=c;
    }
    
    public void setRecordData(String[] rd){
    	rdata=rd;
    }
    
    public String[] getRecordData(){
    	return rdata;
    }
    
    public void setField(StringBuffer sb){
		   field=sb;
   }
    
    public StringBuffer getField(){
		   return field;
   }
    
    public void setModel(String[] s){
    	model=s;
    }
}
