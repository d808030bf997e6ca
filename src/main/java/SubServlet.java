/*
 * Main controller for a database administration UI: connects, works out which JSP page to show,
 * and forwards to it. A request can carry `connection` (new login data), `page` (navigation) and
 * `function` (an action), and they are handled in that order, each later step overwriting the
 * forward path. Every helper returns a JSP path and reports failures through `InfoData` error or
 * info messages instead of throwing. `InfoData`, `DataBaseData` and `ConnectionData` are kept in
 * the HTTP session between requests. Each step that needs the database reconnects through
 * `ConnectDB`, and the connection is closed in the finally block of `doGet`.
 */
import db.CharacterSet;
import db.ConnectionData;
import db.DBConnection;
import db.DataBaseData;
import db.DataSelect;
import db.FileList;
import db.GetField;
import db.InfoData;
import db.Manage;
import db.RecordOperation;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SubServlet extends HttpServlet {
  /**
   * Taken once in init and used by `Forwarding` to resolve JSP paths.
   */
  private ServletContext		servletContext;

  public void init(ServletConfig config) throws ServletException {
    // `super.init(config)` must run first, otherwise `getServletContext` has no config to read.
    super.init(config);
    servletContext = getServletContext();
  }

	/** POST.
   *@param request リクエスト.
   *@param response リスポンス.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		doGet(request, response);
  }

	/** GET.
   *@param request リクエスト.
   *@param response リスポンス.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    InfoData info = null;
    DataBaseData dataBase = null;
    ConnectionData condata = null;
    HttpSession httpSession = null;
    String path = null;

    try {
      CharacterSet characterSet = new CharacterSet();
      characterSet.setCharacter(request.getCharacterEncoding());
    		httpSession = request.getSession(true);
    		// The session expires after 3600 seconds (one hour) of inactivity.
    		httpSession.setMaxInactiveInterval(3600);

		info = (InfoData)httpSession.getAttribute("info");
		dataBase = (DataBaseData)httpSession.getAttribute("data");
		condata = (ConnectionData)httpSession.getAttribute("condata");

    		/*セッションにinfoデータが保存されていないときは生成、connectionDataがない場合はセッションエラー*/
    		if(info == null) {
      		info = new InfoData();
			// New objects are stored in the session right away, so later requests find them even
			// if this one fails.
			httpSession.setAttribute("info", info);
			}
    		if(dataBase == null) {
      		dataBase = new DataBaseData();
			httpSession.setAttribute("data", dataBase);
			}
    		// A login request always builds a fresh `ConnectionData`, which replaces the session
    		// copy when it is saved at the end.
    		if(request.getParameter("connection") != null){
      		condata = new ConnectionData();
  			path = doConnectData(request, response, dataBase, info, condata);
      }else if(condata == null){
        response.sendRedirect("info/session.jsp");
        // This returns without forwarding, but the finally block still runs.
        return;
      }

    		String nowPages = request.getParameter("page");
    		if(nowPages != null){
      	  /*データベースへの接続*/
      	  path = ConnectDB(request, response, info, condata);

      	  /*接続できた場合のみテーブル一覧を確認して遷移先を決める*/
      	  if(info.getDBConnection() != null){
        	  // This overwrites the "/indexf.jsp" path from `ConnectDB`, and `doTableList` returns
        	  // null when tables exist, so the page keyword below decides the page.
        	  path = doTableList(request, response, dataBase, info);

          	if(path == null){
            	// Each test is a separate if, and only the one matching keyword sets the path. For
            	// example, page=select gives "/selectdatapage.jsp", while an unknown keyword
            	// leaves the path null.
            	if(nowPages.compareTo("deltable") == 0)
              	path = "/deltablepage.jsp";

          	  if(nowPages.compareTo("insertdata") == 0)
                path = "/indatapage.jsp";

          	  if(nowPages.compareTo("deldata") == 0)
                path = "/deldatapage.jsp";

              if(nowPages.compareTo("update") == 0)
                path = "/updatepage.jsp";

              if(nowPages.compareTo("select") == 0)
                path = "/selectdatapage.jsp";

             if(nowPages.compareTo("file") == 0)
                path = "/filecopypage.jsp";
          	}
      	}
    		} // Index Pages

    		String request_type = request.getParameter("function");

    		if(request_type != null){

      	  /*データベースへの接続*/
      	  path = ConnectDB(request, response, info, condata);

      	  /*接続できた場合のみ処理する*/
      	  if(info.getDBConnection() != null){
        	  // The table name is set from the request before any action, and `doMakeTable` and
        	  // `doDelTable` read it from `info`.
        	  info.setTableName(characterSet.Encoding(request.getParameter("tablename")));

        	  /*request_typeで分岐*/
        	  if(request_type.compareTo("makeTable") == 0)  //テーブルの作成
              path = doMakeTable(request, response, dataBase, info);

        	  if(request_type.compareTo("delTable") == 0)  //テーブルの削除
          		path = doDelTable(request, response, dataBase, info);

        	  if(request_type.compareTo("in_record_table") == 0)  //レコードの挿入
          		path = doInsertData(request, response, dataBase, info);

        	  if(request_type.compareTo("del_record_table") == 0)  //レコードの削除
          		path = doDeleteData(request, response, dataBase, info);

        	  if(request_type.compareTo("up_date") == 0)  //レコードの編集
          		path = doUpDate(request, response, dataBase, info);

        	  if(request_type.compareTo("search_data") == 0)  //レコード検索
          		path = doSearchData(request, response, dataBase, info);

        	  if(request_type.compareTo("delDB") == 0){
          		// This only prepares a confirmation page; nothing is deleted here.
          		path = doDelDB(request, response, info);

          	}

        	  if(request_type.compareTo("filecopy") == 0)  //ファイル
          		path = doFileCopy(request, response, dataBase, info);

        	  if(request_type.compareTo("vacuum") == 0)  //不要データ領域の回収
          		path = doVacuum(request, response, info);
      	  }
    		}
      /*セッションへのデータの保存*/
      httpSession.setAttribute("info", info);
      /*データベースインスタンスデータの保存*/
      httpSession.setAttribute("data", dataBase);
    		/*接続インスタンスデータの保存*/
      httpSession.setAttribute("condata", condata);

    		// The forward happens after the session is saved, so the JSP sees the updated objects.
    		Forwarding(request, response, path);
      }
  		catch (Exception e) {
      		e.printStackTrace();
      		response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
  		}
      finally {
  	   // This closes the connection opened by the last `ConnectDB` call of this request.
  	   if(info.getDBConnection() != null) {
      try {
        info.ConnectionClose();
      }
      catch (Exception e) {
        System.out.println("データベース切断エラー：" + e);
      }
      }
  		}
	}

  /*テーブルの作成*/
  public String doMakeTable
  (HttpServletRequest req,
   HttpServletResponse res,
   DataBaseData dataBase,
   InfoData info) throws IOException, ServletException {
    		String path = null;
    		int	fieldNum = 0;

    		try {
			GetField getField = new GetField();
        	getField.setInfoData(info);
			getField.setDataBaseData(dataBase);
      	// The model list is loaded before `fieldnum` is parsed. A missing or non-numeric
      	// `fieldnum` throws `NumberFormatException`, which sends the user to the error page.
      	getField.ModelList();
		fieldNum = Integer.parseInt(req.getParameter("fieldnum"));
    			// An empty table name selects the error page, and the field count is stored only
    			// when a name is given.
    			if(info.getTableName().equals("")){
    			info.setErrorMessage("テーブル名を入力してください。");
    			path = "/info/error.jsp";
    			}
    			else{
    				info.setFieldNum(fieldNum);

    				path = "/maketable.jsp";
    			}
		} catch (Exception e) {
			// The exception text is HTML-escaped because the error message is shown as HTML.
			info.setErrorMessage("テーブル新規作成ページの表示（作成）に失敗しました。<p>" + escapeHtml(e.toString()));
	    		path = "/info/error.jsp";
		}
        return path;
  }

  /* テーブルの削除 */
  public String doDelTable
  (HttpServletRequest req,
   HttpServletResponse res,
   DataBaseData dataBase,
   InfoData info) throws IOException, ServletException {
        String path = null;
    		try {
			GetField getField = new GetField();
			getField.setInfoData(info);
			getField.setDataBaseData(dataBase);
			getField.execute();

    			info.setInfoTitle("Table delete");
    			// The table name is escaped before it is put into the HTML confirmation text.
    			info.setInfoMessage("テーブル <b>" + escapeHtml(info.getTableName()) + "</b> を削除してよろしいですか？");

    			path = "/info/deltableInfo.jsp";
    		} catch (Exception ee) {
    			info.setErrorMessage("テーブル削除確認ページの表示失敗。<p>" + ee);
    			path = "/info/error.jsp";
    		}

        return path;
  }

  /* レコードの挿入 */
  public String doInsertData
  (HttpServletRequest req,
   HttpServletResponse res,
   DataBaseData dataBase,
   InfoData info) throws IOException, ServletException {
    		String path = null;

    		try {
			GetField getField = new GetField();
			getField.setInfoData(info);
			getField.setDataBaseData(dataBase);
      			// Field information is read first; `Comparison` then works with the same `info`
      			// and `dataBase`.
      			getField.execute();

			RecordOperation recordOperation = new RecordOperation();

			recordOperation.setInfoData(info);
			recordOperation.setDataBaseData(dataBase);
			recordOperation.Comparison();

			path = "/insertdata.jsp";
    		}catch(Exception e){
      			info.setErrorMessage("フィールドの取得に失敗しました。<p>" + e);
      			path = "/info/error.jsp";
    	    }

    return path;
  }

  /* レコードの削除 */
   public String doDeleteData
   (HttpServletRequest req,
    HttpServletResponse res,
    DataBaseData dataBase,
    InfoData info) throws IOException, ServletException {
    		String path = null;

    		try {
      /* データ情報一覧SQL文実行 */
      DataSelect select = new DataSelect();

      /*インフォデータ、データベースデータをセット*/
      select.setInfoData(info);
      select.setDataBaseData(dataBase);

      select.Select();
      // `Select` runs before `ObjectID` on the same `DataSelect`.
      select.ObjectID();
      /*リクエストスコープへのselectの保存*/
      req.setAttribute("select", select);

      path = "/deldata.jsp";
    		}catch(Exception ee){
      			info.setErrorMessage("削除用データ一覧の表示に失敗しました。<p>" + ee);
      			path = "/info/error.jsp";
    		}

        return path;
  }

  /* レコードの編集 */
    public String doUpDate
	(HttpServletRequest req,
	 HttpServletResponse res,
	 DataBaseData dataBase,
	 InfoData info) throws IOException, ServletException {
    		String path = null;

    		try {
    			/* データ情報一覧SQL文実行 */
    			DataSelect select = new DataSelect();

    			/*インフォデータ、データベースデータをセット*/

    		 	select.setInfoData(info);
    		 	select.setDataBaseData(dataBase);
    		 	// The same select-then-ObjectID order as in `doDeleteData`, followed by
    		 	// `Comparison` for the edit form.
    		 	select.Select();
    				select.ObjectID();
    			/*リクエストスコープへのselectの保存*/
    			req.setAttribute("select", select);

    			RecordOperation recordOperation = new RecordOperation();

    			recordOperation.setDataBaseData(dataBase);
    			recordOperation.setInfoData(info);
    			recordOperation.Comparison();

    			path = "/update.jsp";
    		} catch (Exception eee) {
      		info.setErrorMessage("編集用データの取得に失敗しました。<p>" + eee);
      		path = "/info/error.jsp";
    		}

         	return path;
      }

  /* レコードの検索*/
  public String doSearchData
  (HttpServletRequest req,
   HttpServletResponse res,
   DataBaseData dataBase,
   InfoData info) throws IOException, ServletException {
    		String path = null;

    		try {
			 GetField getField = new GetField();
			 getField.setInfoData(info);
			 getField.setDataBaseData(dataBase);
       			 // Field information for the search form is gathered into `info` and `dataBase`.
       			 getField.execute();

        			path = "/search.jsp";
    		}catch(Exception eee){
      			info.setErrorMessage("検索条件の取得に失敗しました。<p>" + eee);
      			path = "/info/error.jsp";
    		}

      	   return path;
  }

  /* データベースの削除 */
  public String doDelDB
  (HttpServletRequest req,
   HttpServletResponse res,
   InfoData info) throws IOException, ServletException {
    		String path = null;
    		String DBName = null;

    		try {
    			DBName = req.getParameter("DBname");
    			CharacterSet characterSet = new CharacterSet();
    			characterSet.setCharacter(req.getCharacterEncoding());
		// A missing `DBname` makes `equals` throw, which leads to the error page. The empty test
		// sees the raw value, before `Encoding` is applied.
		if(DBName.equals("")){
		info.setErrorMessage("データベース名を入力してください。");
    		path = "/info/error.jsp";
		}else{
    			info.setDBName(characterSet.Encoding(DBName));
    			info.setInfoTitle("DataBase delete");
    			info.setInfoMessage("データベース <b>" + escapeHtml(info.getDBName()) + "</b> を削除してよろしいですか？");
    			path = "/info/deldbInfo.jsp";
    		}
    		}catch(Exception eee){
      			info.setErrorMessage("データベース削除確認ページの表示失敗。<p>" + eee);
      			path = "/info/error.jsp";
	    }

        return path;
  }

  /* メッセージに埋め込む文字列のHTMLエスケープ */
  private static String escapeHtml(String s) {
    // `String.valueOf` turns null into "null", so the loop below never sees a null.
    String str = String.valueOf(s);
    StringBuffer sb = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      // For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /* ファイルのコピー*/
 public String doFileCopy
 (HttpServletRequest req,
  HttpServletResponse res,
  DataBaseData dataBase,
  InfoData info) throws IOException, ServletException {
    		String path = null;

    		try {
      		FileList fileList = new FileList();
			fileList.setDataBaseData(dataBase);
      			// The file list is stored in `dataBase` for filecopy.jsp to read.
      			fileList.GetFileList();
      			path = "/filecopy.jsp";
    		}catch(Exception eee){
      			info.setErrorMessage("ファイルの一覧を取得できませんでした。<p>" + eee);
      			path = "/info/error.jsp";
    		}

    return path;
 }

  /* 不要データ領域の回収 */
  public String doVacuum
  (HttpServletRequest req,
   HttpServletResponse res,
   InfoData info) throws IOException, ServletException {
    		String path = null;

    		try {
    			Manage manage = new Manage();
    			manage.setInfoData(info);
    			// `Vacuum` runs on the connection held by `info`, and the success message is set
    			// only if it does not throw.
    			manage.Vacuum();

			info.setInfoTitle("Completed");
			info.setInfoMessage("データベースの不要データ領域を回収しました。");
			path = "/info/Info.jsp";

    		} catch (Exception eeee) {
      	info.setErrorMessage("データベースの不要データ領域を回収できませんでした。<p>" + eeee);
      	path = "/info/error.jsp";
    	}

    return path;
  }

  /**
   * Returns null when tables exist and also when any exception occurs. It returns the error page
   * only when the table list is null after loading.
   */
  public String doTableList
  (HttpServletRequest httpServletRequest,
   HttpServletResponse httpServletResponse,
   DataBaseData dataBase,
   InfoData infoData) throws IOException, ServletException {
    		String path = null;
    		try {
			GetField getField = new GetField();
			getField.setInfoData(infoData);
			getField.setDataBaseData(dataBase);
      			getField.TableList();

      			if(dataBase.getTableList() == null){
        				infoData.setErrorMessage("操作できるテーブルがありません。");
        				path = "/info/error.jsp";
      			}
    		}catch(Exception eeee) {
      			// 取得失敗は無視する
    		}

        return path;
  }

  /*接続データをセットする*/
  public String doConnectData
  (HttpServletRequest req,
   HttpServletResponse res,
   DataBaseData dataBase,
   InfoData info,
   ConnectionData condata) throws IOException, ServletException {
    		String path = null;

    		String dbName = null;

    		try {
			CharacterSet characterSet = new CharacterSet();
			characterSet.setCharacter(req.getCharacterEncoding());
			String dbuser = req.getParameter("user");
    			String dbpass = req.getParameter("pass");
    			dbName = req.getParameter("dbname");

    			// All six fields are stored before validation, so `condata` holds even rejected
    			// input. The empty tests run on the raw values in the order database, user,
    			// password, and only the first failure is reported.
    			condata.setUser(characterSet.Encoding(dbuser));
			condata.setPass(characterSet.Encoding(dbpass));
			condata.setDataBase(characterSet.Encoding(dbName));
			condata.setHost(characterSet.Encoding(req.getParameter("host")));
			condata.setPort(characterSet.Encoding(req.getParameter("port")));
			condata.setDriver(characterSet.Encoding(req.getParameter("driver")));

			/*入力エラーチェック*/
    			if(dbName.equals("")){
    			info.setErrorMessage("データベース名を入力してください。");
    			path = "/info/error.jsp";
    			}
			else if(dbuser.equals("")){
			info.setErrorMessage("ユーザ名を入力してください。");
		    path = "/info/error.jsp";
			}
			else if(dbpass.equals("")){
			info.setErrorMessage("パスワードを入力してください。");
		    path = "/info/error.jsp";
			}
			else{
			 // The path comes from `ConnectDB`, and the result of `doTableList` is dropped. Its
			 // effect on `dataBase`, or an error message, still remains.
			 path = ConnectDB(req, res, info, condata);
			 doTableList(req, res, dataBase, info);
			}
		}catch(Exception eee){
			info.setErrorMessage("接続データの取得に失敗しました。<p>" + eee);
	      		path = "/info/error.jsp";
	    }

        return path;
  }
  //データベースへの接続
  public String ConnectDB
  (HttpServletRequest httpServletRequest,
   HttpServletResponse httpServletResponse,
   InfoData infoData,
   ConnectionData condata) throws IOException, ServletException {
    	String path = null;
    	try {
		DBConnection dbConnection = new DBConnection();
      dbConnection.setConnectionData(condata);
      dbConnection.Kakuritu();
      // On success the new connection replaces the one `infoData` held; on failure this line is
      // skipped and the error page is returned.
      infoData.setDBConnection(dbConnection.getDBConnection());
      path = "/indexf.jsp";
    	}catch(Exception eee) {
    		infoData.setErrorMessage("データベース接続に失敗しました。<p>" + eee);
      		path = "/info/error.jsp";
    	}

	return path;
  }

	/** jsp表示.
     *@param request リクエスト.
     *@param response リスポンス.
    */
  public void Forwarding
  (HttpServletRequest httpServletRequest,
   HttpServletResponse httpServletResponse,
   String path) throws IOException, ServletException {
    		RequestDispatcher requestDispatcher = servletContext.getRequestDispatcher(path);
    		// If no dispatcher is found for the path, nothing is forwarded and the response stays
    		// empty.
    		if(requestDispatcher != null) {
      		requestDispatcher.forward(httpServletRequest, httpServletResponse);
    		}
	}
}
