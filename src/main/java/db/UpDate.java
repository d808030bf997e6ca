/*
 * Reads and changes one row of the table from setInfoData, chosen by the oid set through
 * setObjectID. updatedata has two roles. UpDateExecute splices it in as the SET clause, while
 * UpDateImage treats it as a file name whose bytes ImageData loads into the shared DataBaseData.
 */
package db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class UpDate{
    private String tablename=null;
    private String index=null;
    private String updatedata=null;
    private Connection dbCon = null;
    private Statement stmt = null;
    private PreparedStatement ps=null;
    private ResultSet rs=null;
    private ArrayList updata=null;
    private InfoData info;
    private DataBaseData data;

    public void UpDate(){
    }

    //指定されたレコードの情報を取得する
    public void GetRecord() throws Exception{
	// oid is selected first, so it is column 1 and the table columns follow it.
	String sql="select oid,* from " + tablename+" where oid = cast(? as oid)";
        ps = dbCon.prepareStatement(sql);
        ps.clearParameters();
        ps.setString(1,index);
        rs = ps.executeQuery();
        int columnNum = data.getColumnNum();
        updata=new ArrayList();
        // If no row matches, an empty list is still stored.
        if(rs.next()){
	    for( int i = 0; i < columnNum; i ++){
		updata.add(rs.getObject(i+1));
		}
	}
        data.setUpData(updata);
        rs.close();
        ps.close();
    }
    
    //文字列のデータを変更する
   public void UpDateExecute() throws Exception{
	// updatedata must be a complete assignment list such as name = 'abc'; only the oid is bound.
	String sql="update "+tablename+" set "+updatedata+" where oid = cast(? as oid)";
        ps = dbCon.prepareStatement(sql);
        ps.clearParameters();
        ps.setString(1,index);
	ps.executeUpdate();
	ps.close();
    }

   //画像データを変更する
   public void UpDateImage(String s) throws Exception{
	ImageData id=null;
    	dbCon.setAutoCommit(false);
    	// s names the image column. Auto-commit is switched back on after the commit.
    	String sql="update "+tablename+" set "+s+" =  ? where oid = cast(? as oid)";
    	ps= dbCon.prepareStatement(sql);
    	ps.clearParameters();
	id=new ImageData();
	id.setInfoData(info);
	id.setDataBaseData(data);
    	id.setFileName(updatedata);
	id.ImageSet();
    	ps.setBytes(1,data.getImageData());
    	// The oid binds second because the image placeholder comes first.
    	ps.setString(2,index);
    ps.executeUpdate();
    ps.close();
    dbCon.commit();
    dbCon.setAutoCommit(true);
    }

    public void setInfoData(InfoData id){
    	info=id;
        dbCon = info.getDBConnection();
        tablename=info.getTableName();
    }
    
    public void setDataBaseData(DataBaseData db){
    	data=db;
    }

    public void setObjectID(String s){
	index=s;
    }

    public String getObjectID(){
	return index;
    }

    public void setUpDateData(String s){
	updatedata=s;
    }

    public String getUpDateData(){
	return updatedata;
    }
}
