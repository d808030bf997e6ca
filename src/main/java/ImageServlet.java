/*
 * Serves images from a database and a small HTML page that displays one. Each request needs
 * connection data that another servlet stored in the session. With no `function` parameter, it
 * writes a page whose img tag calls this servlet again with function=view. Any other function
 * value opens a connection, and `ImageData` streams the image into the response as JPEG. The
 * session `InfoData` carries the `retuname` value from the page request to the follow-up view
 * request, and the connection it holds is closed in the finally block.
 */
import db.CharacterSet;
import db.ConnectionData;
import db.DBConnection;
import db.ImageData;
import db.InfoData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 *
 * ImageData.ImageGet()にイメージデータ取得を要請する
 *
 */

public class ImageServlet extends HttpServlet {
  private ServletContext			servletContext;

  	public void init() throws ServletException {
    		servletContext	 = getServletContext();
  	}

	/** POST.
	 *@param request リクエスト.
	 *@param response リスポンス.
	 */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
			// POST and GET share one handler.
			doGet(request, response);
  }

	/** GET.
	 *@param request リクエスト.
	 *@param response リスポンス.
	 */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    		InfoData			infoData		= null;
    		HttpSession			httpSession		= null;
		try {
			CharacterSet characterSet	= new CharacterSet();
			httpSession	= request.getSession(true);

			infoData = (InfoData)httpSession.getAttribute("info");
			// Connection settings come from the session only, so this servlet cannot be the first
			// one a user reaches.
			ConnectionData condata = (ConnectionData)httpSession.getAttribute("condata");

			/*セッションにinfoデータが保存されていないときは生成、connectionDataがない場合はセッションエラー*/
			if(infoData == null)
				infoData = new InfoData();
			// With no connection data, the user is redirected to the session page and no database
			// work happens.
			if(condata == null)
				response.sendRedirect("info/session.jsp");
			else {
				String index  = request.getParameter("index");
				String function=request.getParameter("function");
				if(function==null){
					//View

					response.setContentType("text/html");
					// `retuname` is saved on the session `InfoData` because the later
					// function=view request does not send it; step 85 reads it back from there.
					infoData.setRetuName(characterSet.Encoding(request.getParameter("retuname")));

					/*HTML に埋め込むため index を URL エンコードする*/
					String safeIndex = (index == null) ? "null" : URLEncoder.encode(index, "UTF-8");

					PrintWriter pw = response.getWriter();
					pw.println("<html><head>");
					pw.println("<title> Image View </title>");
					pw.println("</head><body>");
					// The URL-encoded index goes into the img URL, so an index "a b" becomes
					// index=a+b, and a missing index becomes the literal text null.
					pw.println("<img src=\"image?function=view&index="+safeIndex+"\">");
					pw.println("</body></html>");
				}else if(function.equals("view")){
					// The connection is opened before the content type is set, so a failure,
					// wrapped as a `ServletException`, reaches the catch block and a 500 is sent
					// before any image bytes.
					ConnectDB(request, response, infoData, condata);
					response.setContentType("image/jpeg"); // JPEG形式
					OutputStream os = response.getOutputStream();
					ImageData imageData		= new ImageData();
					imageData.setOutputStream(os);
					imageData.setInfoData(infoData);
					imageData.ImageGet(infoData.getRetuName(), index);
					os.close();
				}else{
					// Any other function value takes `retuname` from this request instead of from
					// the session.
					String retuname = characterSet.Encoding(request.getParameter("retuname"));

					ConnectDB(request, response, infoData, condata);
					response.setContentType("image/jpeg"); // JPEG形式
					OutputStream os = response.getOutputStream();
					ImageData imageData		= new ImageData();
					imageData.setOutputStream(os);
					imageData.setInfoData(infoData);
					imageData.ImageGet(retuname, index);
					os.close();
				}
			}

      /*セッションへのデータの保存*/
      httpSession.setAttribute("info", infoData);
    		/*接続インスタンスデータの保存*/
      httpSession.setAttribute("condata", condata);

  		} catch (Exception e) {
      		e.printStackTrace();
      		response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
  		} finally {
    		    // Each request opens its own connection in `ConnectDB`, and that connection is
    		    // closed here after the response is written.
    		    if(infoData.getDBConnection() != null) {
      		    try {
        			      infoData.ConnectionClose();
            } catch (Exception ee) {
          		  System.out.println("データベース切断エラー：" + ee);
            }
          }
      }
	}

	/*接続を確立する*/
  	public void ConnectDB
  			(HttpServletRequest httpServletRequest,
  			 HttpServletResponse httpServletResponse,
  			 InfoData infoData,
 		 	 ConnectionData condata) throws IOException, ServletException {
  		try {
      		DBConnection dbConnection	= new DBConnection();
            dbConnection.setConnectionData(condata);
      		dbConnection.Kakuritu();
      		infoData.setDBConnection(dbConnection.getDBConnection());
    		} catch (Exception e) {
      		throw new ServletException(e);
  		}
	}
}
