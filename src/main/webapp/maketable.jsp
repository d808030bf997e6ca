<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<% InfoData info = (InfoData)session.getAttribute("info");
   DataBaseData data = (DataBaseData)session.getAttribute("data"); %>
<html><head><title>テーブルの作成</title></head><body>
<h1>テーブル <%= info.getTableName() %> の作成</h1>
<form method="post" action="main">
<input type="hidden" name="function" value="makeTable">
<table>
<tr><th>列名</th><th>データ型</th><th>長さ</th><th>主キー</th><th>NOT NULL</th><th>UNIQUE</th></tr>
<% for (int i = 0; i < info.getFieldNum(); i++) { %>
<tr><td><input type="text" name="retuname"></td>
<td><select name="datamodel"><% for (Object m : data.getModelList()) { %><option><%= m %></option><% } %><option>image</option></select></td>
<td><input type="text" name="atai" size="4"></td>
<td><input type="checkbox" name="pri" value="<%= i %>"></td>
<td><input type="checkbox" name="not" value="<%= i %>"></td>
<td><input type="checkbox" name="uni" value="<%= i %>"></td></tr>
<% } %>
</table>
<input type="submit" value="作成">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
