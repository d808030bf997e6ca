/*
 * Dispatches each GET or POST request to a database-management action chosen by the "function"
 * parameter, then forwards to the view path that action returns. State is carried across requests
 * in the HTTP session under "info" (InfoData: connection, messages, table name, URL), "data"
 * (DataBaseData: column metadata and row IDs) and "condata" (ConnectionData). Each request first
 * opens a connection through ConnectDB, and doGet's finally block closes it again. The handlers
 * catch their own exceptions, write a result or error message into InfoData and return either a
 * result page or "/info/error.jsp".
 */
import db.CharacterSet;
import db.ConnectionData;
import db.DBConnection;
import db.DataBaseData;
import db.DataBaseOperation;
import db.DataSelect;
import db.FileCopy;
import db.GetField;
import db.InfoData;
import db.RecordOperation;
import db.TableOperation;
import db.UpDate;

import java.io.IOException;
import java.sql.Statement;
import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Front controller for all actions; its only field is the ServletContext, so per-user state lives
 * in the session and per-request objects are created inside each handler.
 */
public class MainServlet extends HttpServlet {
  /**
   * Cached in init so Forwarding can resolve view paths without looking the context up on every
   * request.
   */
  private ServletContext context;

  public void init(ServletConfig config) throws ServletException{
    // The superclass must store the config first, or getServletContext below would have no config
    // to read from.
    super.init(config);

    context = getServletContext();
  }

  /**
   * POST is handled exactly like GET, so forms may use either method.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
    doGet(request, response);
  }

  /**
   * The order matters: encoding setup, session load, connection, dispatch, session write-back,
   * forward, and finally connection close.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
    InfoData info = null;
    DataBaseData data = null;
    ConnectionData condata = null;
    HttpSession session = null;
    String JSP = null;

    try{
      // 文字コード
      CharacterSet cs = new CharacterSet();
      // cs takes the encoding the request declares; its Encoding method is later applied to raw
      // parameter values such as tablename.
      cs.setCharacter(request.getCharacterEncoding());

      // session
      session = request.getSession(true);
      // The session ends after 3600 seconds (one hour) of inactivity, after which condata is gone
      // and the user is redirected below.
      session.setMaxInactiveInterval(3600);
      info = (InfoData)session.getAttribute("info");
      data = (DataBaseData)session.getAttribute("data");
      condata = (ConnectionData)session.getAttribute("condata");

      // InfoDataクラスの生成
      if(info == null){
        info = new InfoData();
        session.setAttribute("info",info);
      }
      // DataBaseDataクラスの生成
      if(data == null){
        data = new DataBaseData();
        session.setAttribute("data",data);
      }
      // Without connection data there is nothing to connect with, so the client is redirected and
      // dispatch is skipped; the finally block still runs.
      if(condata == null){
        response.sendRedirect("info/session.jsp");
        return;
      }else{
        // ConnectDB returns null on success or the error page path on failure; a non-null JSP
        // suppresses all dispatch below.
        JSP = ConnectDB(request,response,info,condata);
      }

      // 振り分け
      String function = request.getParameter("function");
      // Each branch is a separate if testing exact equality (compareTo == 0), so at most one
      // matches; an unknown function leaves JSP null.
      if(function != null && JSP == null){
        // 新規登録
        if(function.compareTo("newDB") == 0){
          JSP = doCreateDB(request,response,info);
        }
        // データベース削除
        if(function.compareTo("delDB") == 0){
          JSP = doDeleteDB(request,response,info);
        }
        // テーブルの新規作成
        if(function.compareTo("makeTable") == 0){
          JSP = doMakeTable(request,response,info,data);
        }
        // テーブルの削除
        if(function.compareTo("delTable") == 0){
          JSP = doDelTable(request,response,info,data);
        }
        // データの登録
        if(function.compareTo("insertData") == 0){
          JSP = doInsertData(request,response,info,data);
        }
        // データの削除
        if(function.compareTo("delrecord") == 0){
          JSP = doDeleteData(request,response,info,data);
        }
        // データの編集
        if(function.compareTo("updatedata") == 0){
          JSP = doUpDateData(request,response,info,data);
        }
        // データの更新
        if(function.compareTo("update") == 0){
          JSP = doUpDate(request,response,info,data);
        }
        // データの表示
        if(function.compareTo("select_data") == 0){
          // The encoded table name is stored in info before listing, so doSelectData and the URL
          // it builds both use it.
          info.setTableName(cs.Encoding(request.getParameter("tablename")));
          JSP = doSelectData(request,response,info,data);
        }
        // 検索
        if(function.compareTo("search") == 0){
          JSP = doSearchData(request,response,info,data);
        }
        // ファイル入出力
        if(function.compareTo("filecopy") == 0){
          JSP = doFileCopy(request,response,info,data);
        }
      }
      // Written back after dispatch so changes the handlers made are kept for the next request.
      session.setAttribute("info",info);
      session.setAttribute("data",data);
      session.setAttribute("condata",condata);
      Forwarding(request, response, JSP);
    }catch(Exception e){
      e.printStackTrace();
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }finally{
      // The connection opened for this request is closed whether dispatch succeeded or not; a
      // close failure is only printed to standard output.
      if(info.getDBConnection() != null){
        try{
          info.ConnectionClose();
        }catch(Exception e){
          System.out.println("データベース切断エラー：" + e);
        }
      }
    }
  }

  // データベースの新規作成
  public String doCreateDB(HttpServletRequest request, HttpServletResponse response, InfoData info) throws IOException, ServletException{
		String viewPage = null;
		try{
			String DBName = request.getParameter("DBname");
			// An empty name is rejected before the database is touched; a missing DBname parameter
			// throws inside equals and lands in the catch with the generic failure message.
			if(DBName.equals("")){
				info.setErrorMessage("データベース名を入力してください。");
				viewPage = "/info/error.jsp";
			}else{
				CharacterSet cs = new CharacterSet();
				cs.setCharacter(request.getCharacterEncoding());
				DataBaseOperation DBopr = new DataBaseOperation();
				// Reuses the connection ConnectDB opened for this request rather than opening its
				// own.
				DBopr.setDBConnection(info.getDBConnection());
				DBopr.setDBName(cs.Encoding(DBName));
				DBopr.CreateDB();
				info.setInfoTitle("DataBase make Completed");
				info.setInfoMessage("データベース " + DBopr.getDBName() + " を作成しました。");
				viewPage = "/info/Info.jsp";
			}
		}catch(Exception e){
			// The exception text follows a <p> tag, so the error page shows it as a separate
			// paragraph.
			info.setErrorMessage("データベースの新規作成に失敗しました。<p>" + e);
			viewPage = "/info/error.jsp";
		}
		return viewPage;
	}

  // データベースの削除
  public String doDeleteDB(HttpServletRequest request, HttpServletResponse response, InfoData info) throws IOException, ServletException{
		String viewPage = null;
		try{
			DataBaseOperation DBopr = new DataBaseOperation();
			DBopr.setDBConnection(info.getDBConnection());
			// The database to drop comes from info, the one held in the session, not from a
			// request parameter.
			DBopr.setDBName(info.getDBName());
			DBopr.DeleteDB();
			info.setInfoTitle("DataBase delete Completed");
			info.setInfoMessage("データベース " + DBopr.getDBName() + " を削除しました。");
			viewPage = "/info/Info.jsp";
		}catch(Exception e){
			info.setErrorMessage("データベースの削除に失敗しました。<p>" + e);
			viewPage = "/info/error.jsp";
		}
		return viewPage;
	}

  // テーブルの作成
  public String doMakeTable(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewPage = "";
	  // Turns false at the first invalid column; the CREATE statement is then never run and the
	  // error page is shown.
	  boolean FLAG = true;
	  String retuname[] = null;
	  String datamodel[]= null;
	  String atai[] = null;
	  String pri[] = null;
	  String not[] = null;
	  String uni[] = null;

	  try{
	  	CharacterSet cs = new CharacterSet();
		  cs.setCharacter(request.getCharacterEncoding());
		  TableOperation tableopr = new TableOperation();
		  tableopr.setInfoData(info);
		  // fieldNum, stored earlier in info, fixes how many columns are read, so retuname,
		  // datamodel and atai must each have at least that many entries.
		  int fieldNum = info.getFieldNum();
		  // The Statement only supplies enquoteIdentifier and is closed once the definition has
		  // been built.
		  Statement quote = info.getDBConnection().createStatement();	// 識別子の引用に使う

		  retuname = request.getParameterValues("retuname");
		  datamodel = request.getParameterValues("datamodel");
		  atai = request.getParameterValues("atai");
		  // pri, not and uni hold zero-based column indexes of the ticked boxes; each is null when
		  // nothing was ticked.
		  pri = request.getParameterValues("pri");
		  not = request.getParameterValues("not");
		  uni = request.getParameterValues("uni");

		  StringBuffer retu = new StringBuffer("");

		  for(int i=0; i<fieldNum; i++){
			  // 未入力チェック
			  if(retuname[i].equals("")){
				  info.setErrorMessage("入力されていない列名があります。");
				  FLAG = false;
				  break;
			  }
			  if(datamodel[i].equals("")){
				  info.setErrorMessage("入力されていないデータ型があります。");
				  FLAG = false;
				  break;
			  }
			  // A length may contain digits, spaces and commas only, e.g. "20" or "10,2"; empty
			  // means no length.
			  if(!atai[i].matches("[0-9 ,]*")){
				  info.setErrorMessage("長さには数字を入力してください。");
				  FLAG = false;
				  break;
			  }

			  // With alwaysQuote false, JDBC returns a simple name such as name unchanged and
			  // double-quotes anything else, such as my col.
			  retuname[i] = quote.enquoteIdentifier(cs.Encoding(retuname[i]), false);

			  // テーブル生成のSQL文作成
			  if(i==0){
 				  retu.append(retuname[i]);
			  }else{
 				  retu.append(", " + retuname[i]);
			  }
			  // The image choice is stored as an oid column.
			  if(datamodel[i].equals("image")){
 				  retu.append(" oid");
			  }else{
 				  retu.append(" " + quote.enquoteIdentifier(datamodel[i], false));
			  }
			  // For example, datamodel varchar with atai 20 produces varchar(20).
			  if(!atai[i].equals("")){
 				  retu.append("(" + atai[i] + ")");
			  }
			  // A single ticked primary key is written inline after its own column.
			  if(pri != null && 1 >= pri.length){
				  for(int j=0; j<pri.length; j++){
					  if(Integer.parseInt(pri[j]) == i){
 						  retu.append(" primary key");
					  }
				  }
			  }
			  // A column gets not null once for each entry in not that equals its index.
			  for(int j=0; not != null && j<not.length; j++){
				  if(Integer.parseInt(not[j]) == i){
 					  retu.append(" not null");
				  }
			  }
			  for(int j=0; uni != null && j<uni.length; j++){
				  if(Integer.parseInt(uni[j]) == i){
 					  retu.append(" unique");
				  }
			  }
		  }
		  // 複合主キー
		  if(pri != null && 2 <= pri.length){
 			  retu.append(", primary key(");
			  for(int i=0; i<fieldNum; i++){
				  for(int j=0; j<pri.length; j++){
					  if(Integer.parseInt(pri[j]) == i){
	 					  if(j == 0){
 							  retu.append(retuname[i]);
	 					  }else{
 						      retu.append("," + retuname[i]);
						  }
					  }
				  }
			  }
 			  retu.append(")");
		  }
		  quote.close();

		  // Only a fully validated definition is passed to TableOperation.
		  if(FLAG == true){
			  tableopr.setRetu(retu);				// テーブル生成のSQL文セット
			  tableopr.CreateTable();				// テーブル作成
			  // Refreshes the table list in data; failures there are swallowed, so the success
			  // message still follows.
			  doTableList(request,response,info,data);	// テーブルリスト更新
			  info.setInfoTitle("Table make Completed");
 			  info.setInfoMessage("テーブル " + info.getTableName() + " を作成しました。");
			  viewPage = "/info/Info.jsp";
		  }else{
			  viewPage = "/info/error.jsp";
		  }

	  }catch(Exception e){
 		  info.setErrorMessage("テーブルの新規作成に失敗しました。<p>" + e);
		  viewPage = "/info/error.jsp";
	  }
	  return viewPage;
  }

  // テーブルの削除
  public String doDelTable(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewPage = null;

	  try{
		  TableOperation tableopr = new TableOperation();
		  tableopr.setInfoData(info);
		  // Which table is dropped is decided inside TableOperation from info and data.
		  tableopr.setDataBaseData(data);
	 	  tableopr.DeleteTable();
	 	  doTableList(request,response,info,data);
		  info.setInfoTitle("Table delete Completed");
		  info.setInfoMessage("テーブル " + info.getTableName() + " を削除しました。");
		  viewPage = "/info/Info.jsp";
	  }catch(Exception e){
		  info.setErrorMessage("テーブルの削除に失敗しました。<p>" + e);
		  viewPage = "/info/error.jsp";
	  }
	  return viewPage;
  }

  // データの登録
  public String doInsertData(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewPage = null;
	  String recorddata[] = null;
	  String model[] = null;
	  String fieldname[] = null;

	  try{
	  	CharacterSet cs = new CharacterSet();
		  cs.setCharacter(request.getCharacterEncoding());
		  RecordOperation recordopr = new RecordOperation();
		  recordopr.setDataBaseData(data);
		  recordopr.setInfoData(info);

		  recorddata = request.getParameterValues("recorddata");
		  model = request.getParameterValues("model");
		  // Column names come from metadata already held in the session, not from the form.
		  fieldname = data.getFieldName();

		  recordopr.setRecordData(recorddata);
		  recordopr.setModel(model);
		  recordopr.setCharacterSet(cs);

		  // When serial data exists, an explicit column list is built and InsertSequence is used;
		  // otherwise InsertRecord inserts without one.
		  int number[] = data.getSerial();
		  if(number != null){
		  	StringBuffer fieldnamestring = new StringBuffer("");
			  // Column 0 and any column i with number[i] == i are skipped; with fieldname
			  // {oid,id,name,age} and number {0,1,0,0} the result is "name,age".
			  for(int i=0; i<fieldname.length; i++){
				  if(i == 0){
					  // 先頭列は登録対象に含めない
				  }else if(number[i] == i){
 					  // 連番列は登録対象に含めない
				  }else{
					  fieldnamestring.append(fieldname[i] + ",");
				  }
			  }
			  // Removes the trailing comma; at least one column must have been appended or this
			  // throws.
			  fieldnamestring.deleteCharAt(fieldnamestring.length()-1);

			  recordopr.setField(fieldnamestring);
			  recordopr.InsertSequence();	// 登録
 		  }else{
			  recordopr.InsertRecord();		// 登録
		  }

		  DataSelect select = new DataSelect();
		  select.setInfoData(info);
		  select.setDataBaseData(data);
		  // Reads back the row just inserted so the result page can show it.
		  select.LastInsertSelect();

		  info.setInfoMessage("Data insert Completed");
	 	  info.setFunction("in_record_table");
		  viewPage = "/result.jsp";
	  }catch(Exception e){
		  info.setErrorMessage("データの登録に失敗しました。<p>" + e);
		  viewPage = "/info/error.jsp";
	  }
	  return viewPage;
  }

  // データの削除
  public String doDeleteData(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewPage = null;
	  boolean FLAG = false;
	  try{
		  // Each value is a row identifier, or the keyword "seall" or "all".
		  String delIndex[] = request.getParameterValues("delIndex");
		  if(delIndex != null){
			  RecordOperation recordopr = new RecordOperation();
			  recordopr.setInfoData(info);

			  for(int i=0; i<delIndex.length; i++){
				  // "seall" deletes, one by one, every object ID held in data, i.e. the rows
				  // currently listed, and ends the loop.
				  if(delIndex[i].equals("seall")){
					  int index[] = data.getObjectID();
					  for(int j=0; j<index.length;j++){
 						  recordopr.DeleteRecord( Integer.toString(index[j]) );
					  }
					  info.setInfoMessage("表示されているすべてのデータを削除しました。");
					  FLAG = true;
					  break;
				  }else if(delIndex[i].equals("all")){
 					  // "all" empties the table in one call and ends the loop.
 					  recordopr.DeleteAllRecord();
					  info.setInfoMessage("すべてのデータを削除しました。");
					  FLAG = true;
					  break;
				  }else{
					  // Rows deleted before a later failure stay deleted, since each call is
					  // separate.
					  recordopr.DeleteRecord(delIndex[i]);
				  }
			  }
			  // The generic message is used only when neither keyword set its own.
			  if(FLAG == false){
 				  info.setInfoMessage("選択されたデータを削除しました。");
			  }
			  info.setInfoTitle("Data delete Completed");
			  viewPage = "/info/Info.jsp";
		  }else{
			  info.setErrorMessage("削除するデータが選択されていません。");
			  viewPage = "/info/error.jsp";
		  }
	  }catch(Exception e){
		  info.setErrorMessage("レコードの削除に失敗しました。<p>" + e);
		  viewPage = "/info/error.jsp";
	  }
	  return viewPage;
  }

  // データの編集
  public String doUpDateData(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewPage = null;

	  try{
		  UpDate update = new UpDate();
		  String index = request.getParameter("index");
		  String seq = request.getParameter("seq");
		  // Defaults to up_date; the seq parameter may replace it with fromselect or manage.
		  info.setFunction("up_date");
		  if(seq != null){
			  if(seq.equals("fromselect")){
				  // Coming from a listing, field metadata is reloaded and compared before the
				  // record is fetched.
				  GetField getf = new GetField();
				  getf.setInfoData(info);
				  getf.setDataBaseData(data);
				  getf.execute();
				  
				  RecordOperation recordopr = new RecordOperation();
				  recordopr.setDataBaseData(data);
				  recordopr.setInfoData(info);
				  recordopr.Comparison();

				  info.setFunction("fromselect");
			  }else if(seq.equals("manage")){
				  info.setFunction("manage");
			  }
		  }

		  update.setInfoData(info);
		  update.setDataBaseData(data);
		  // The index parameter names the row whose current values updatedata.jsp shows.
		  update.setObjectID(index);
		  update.GetRecord();
		  viewPage = "/updatedata.jsp";
	  }catch(Exception e){
 		  info.setErrorMessage("データの編集に失敗しました。<p>" + e);
		  viewPage = "/info/error.jsp";
	  }
	  return viewPage;
  }

  // データの更新
  public String doUpDate(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewPage = null;
	  String oid = null;

	  try{
		  CharacterSet cs = new CharacterSet();
		  cs.setCharacter(request.getCharacterEncoding());
		  UpDate update = new UpDate();
		  update.setInfoData(info);

		  // Values arrive in column order; the array needs at least columnnum entries.
		  String updatevalue[] = request.getParameterValues("update");
		  int columnnum = data.getColumnNum();
		  String fieldname[] = data.getFieldName();
		  String model[] = data.getModel();

		  for(int i=0; i<columnnum; i++){
 			  updatevalue[i] = cs.Encoding(updatevalue[i]);
			  // The oid column sets which row the update targets; later columns in the loop are
			  // updated against this ID.
			  if(fieldname[i].equals("oid")){
				  oid = updatevalue[i];
				  update.setObjectID(oid);
			  }else if(model[i].equals("bytea")){
				  // The value "no" leaves a bytea column unchanged; anything else is sent as new
				  // binary data.
				  if(!updatevalue[i].equals("no")){
			  		  update.setDataBaseData(data);
			  		  update.setUpDateData(updatevalue[i]);
			  		  update.UpDateImage(fieldname[i]);
				  }
			  }else{
			 	  // Each other column is updated by its own statement, e.g. name with O'Neil
			 	  // becomes name = E'O''Neil'.
			 	  update.setUpDateData(fieldname[i] + " = " + quoteLiteral(updatevalue[i]));
			   	  update.UpDateExecute();
			  }
		  }
		  DataSelect select = new DataSelect();
		  select.setInfoData(info);
		  select.setDataBaseData(data);
		  // The edited row is selected again by its oid for the result page.
		  select.setUpdateOid(oid);
		  select.LastUpdateSelect();
		  info.setInfoMessage("Data editing Completed");
		  viewPage = "/result.jsp";
	  }catch(Exception e){
 		  info.setErrorMessage("データの更新に失敗しました。<p>" + e);
		  viewPage = "/info/error.jsp";
		  e.printStackTrace();
	  }
	  return viewPage;
  }

  // データの表示
  public String doSelectData(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewPage = null;

	  try{
		  String window = request.getParameter("window");
		  DataSelect select = new DataSelect();
		  select.setInfoData(info);
		  select.setDataBaseData(data);
		  select.Select();
		  select.ObjectID();
		  // The filled DataSelect is handed to the view as a request attribute, not stored in the
		  // session.
		  request.setAttribute("select",select);

		  // The stored URL lets the selectdataview window reload this listing; isSearch false
		  // marks it as a plain listing rather than a search.
		  info.setUrl("main?function=select_data&window=selectdataview&tablename=" + info.getTableName());
		  info.setIsSearch(false);

		  // A window parameter of any value switches to select2.jsp.
		  if(window == null){
	 		  viewPage = "/select.jsp";
		  }else{
			  viewPage = "/select2.jsp";
		  }
	  }catch(Exception e){
		  info.setErrorMessage("データ一覧の取得に失敗しました。<p>" + e);
		  viewPage = "/info/error.jsp";
	  }
	  return viewPage;
  }

  // 検索
  public String doSearchData(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewfield = "";
	  String jouken = null;
	  String fieldname = null;
	  String viewPage = null;
	  String enzansi = null;
	  String viewfield2[] = null;

	  try{
		  CharacterSet cs = new CharacterSet();
		  cs.setCharacter(request.getCharacterEncoding());
		  enzansi = request.getParameter("enzansi");
		  jouken = cs.Encoding(request.getParameter("jouken"));
		  fieldname = cs.Encoding(request.getParameter("fieldname"));
		  viewfield = cs.Encoding(request.getParameter("viewfield"));

		  // A null viewfield means the columns come from the vfield checkboxes; otherwise they
		  // come from a comma list carried in the stored URL.
		  if(viewfield == null){
			  // An empty condition is rejected and returns straight away.
			  if(jouken.equals("")){
				  info.setErrorMessage("検索条件を入力してください。");
				  viewPage = "/info/error.jsp";
				  return viewPage;
			  }else{
				  viewfield2 = request.getParameterValues("vfield");
				  if(viewfield2 != null){
				  	  StringBuffer viewfields = new StringBuffer("");
				  	  // Checked columns are joined with commas, e.g. {"name","age"} gives
				  	  // "name,age".
				  	  for(int i=0; i<viewfield2.length; i++){
 						  viewfield2[i] = cs.Encoding(viewfield2[i]);
						  if(i == 0){
 							  viewfields.append(viewfield2[i]);
						  }else{
 							  viewfields.append("," + viewfield2[i]);
						  }
					  }
					  viewfield = viewfields.toString();
				  }else{
					  // With no box checked, the object ID and all columns are shown.
					  viewfield = "oid,*";
	 			  }
			  }
		  }else{
			  if(!viewfield.equals("oid,*")){
				  // The comma list is split back into viewfield2, e.g. "name,age" gives
				  // {"name","age"}; "oid,*" leaves viewfield2 null.
				  StringTokenizer st = new StringTokenizer(viewfield, ",");
				  int count = st.countTokens();
				  viewfield2 = new String[count];
				  for(int i=0; i<count; i++){
					  viewfield2[i] = st.nextToken();
				  }
			  }else{
				  viewfield = "oid,*";
			  }
		  }

		  DataSelect select = new DataSelect();
		  select.setInfoData(info);
		  select.setDataBaseData(data);
		  select.setViewField(viewfield);
		  select.setFieldList(viewfield2);
		  select.setFieldName(fieldname);
		  select.setEnzansi(enzansi);
		  select.setJouken(jouken);
		  select.Search();
		  request.setAttribute("select",select);

		  // Every search parameter goes into the URL, so the selectdataview window can re-run the
		  // same search.
		  info.setUrl("main?function=search&window=selectdataview&jouken=" + jouken + "&viewfield=" + viewfield + "&fieldname=" + fieldname + "&enzansi=" + enzansi);
		  info.setIsSearch(true);
		  if(request.getParameter("window") == null){
			  viewPage = "/select.jsp";
		  }else{
			  viewPage = "/select2.jsp";
		  }
	  }catch(Exception e){
 		  info.setErrorMessage("検索に失敗しました。<p>" + e);
		  viewPage = "/info/error.jsp";
	  }
	  return viewPage;
  }

	// ファイル入出力
  public String doFileCopy(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  String viewPage = null;
	  String shori = null;
	  String FileName = null;

	  try{
		  shori = request.getParameter("shori");
		  FileName = request.getParameter("filename");
		  String csv = request.getParameter("csv");
		  // "notfile" is sent in place of a name when no file is available, and nothing is
		  // processed.
		  if(FileName.equals("notfile")){
			  info.setErrorMessage("処理が可能なファイルが存在しません。ファイルを作成してください。");
			  viewPage = "/info/error.jsp";
		  }else{
			  FileCopy FC = new FileCopy();
			  FC.setInfoData(info);
			  FC.setDataBaseData(data);
			  FC.setFileName(FileName);
			  // shori selects direction: "from" reads the file into the table, any other value
			  // writes the table to the file.
			  FC.setFunction(shori);
			  FC.setCsv(csv);
			  FC.Execute();

  			  info.setInfoTitle("File process Completed");
			  if(shori.equals("from")){
				  info.setInfoMessage(FileName + " からデータを読み込みました。");
			  }else{
 			 	  info.setInfoMessage(FileName + " へデータを書き込みました。");
			  }
			  viewPage = "/info/Info.jsp";
		  }
	  }catch(Exception e){
		  // The message again depends on shori, so a failure is reported in the direction that was
		  // attempted.
		  if(shori.equals("from")){
 			  info.setErrorMessage(FileName  + " からデータを読み込めませんでした。<p>" + e);
		  }else{
 			  info.setErrorMessage(FileName + " へデータを書き込めませんでした。<p>" + e);
		  }
		  viewPage = "/info/error.jsp";
	  }
	  return viewPage;
  }


  // テーブル一覧の取得
  public void doTableList(HttpServletRequest request, HttpServletResponse response, InfoData info, DataBaseData data) throws IOException, ServletException{
	  try{
		  GetField GF = new GetField();
		  GF.setInfoData(info);
		  GF.setDataBaseData(data);
		  // Refreshes the table list held in data; any exception is discarded, so callers continue
		  // as if it succeeded.
		  GF.TableList();
	  }catch(Exception e){}
  }

  // データベースに接続
  public String ConnectDB(HttpServletRequest request, HttpServletResponse response, InfoData info, ConnectionData condata) throws IOException, ServletException{
		String viewPage = null;
		try{
			DBConnection DB = new DBConnection();
			DB.setConnectionData(condata);
			// After Kakuritu, the connection is handed to info, which keeps it until doGet's
			// finally block closes it.
			DB.Kakuritu();
			info.setDBConnection(DB.getDBConnection());
		} catch (Exception e) {
			info.setErrorMessage("データベース接続に失敗しました。<p>" + e);
			viewPage = "/info/error.jsp";
		}
		// null signals success to doGet; the error page path stops dispatch.
		return viewPage;
	}

  // 文字列リテラルの生成
  private static String quoteLiteral(String value){
    // String.valueOf turns null into the text null, so a null value becomes E'null'.
    String s = String.valueOf(value);
    // An E'...' string treats backslash as an escape, so both ' and \ are doubled; a'b\c becomes
    // E'a''b\\c'.
    StringBuffer sb = new StringBuffer("E'");
    for(int i=0; i<s.length(); i++){
      char c = s.charAt(i);
      if(c == '\'' || c == '\\'){
        sb.append(c);
      }
      sb.append(c);
    }
    sb.append("'");
    return sb.toString();
  }

  /**
   * Resolves the view path against the servlet context and forwards only when a dispatcher is
   * returned; otherwise the response is left untouched.
   */
  public void Forwarding(HttpServletRequest request, HttpServletResponse response, String JSP) throws IOException, ServletException{
    RequestDispatcher dispatcher = context.getRequestDispatcher(JSP);
    if(dispatcher != null)
      dispatcher.forward(request, response);
  }
}
