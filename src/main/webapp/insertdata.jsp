<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<% InfoData info = (InfoData)session.getAttribute("info");
   DataBaseData data = (DataBaseData)session.getAttribute("data");
   String[] field = data.getFieldName();
   String[] model = data.getModel(); %>
<html><head><title>データの登録</title></head><body>
<h1><%= info.getTableName() %> へのデータの登録</h1>
<form method="post" action="main">
<input type="hidden" name="function" value="insertData">
<table>
<% for (int i = 1; i < field.length; i++) { if (data.getSerial()[i] != i) { %>
<tr><td><%= field[i] %> (<%= model[i] %>)</td><td><input type="hidden" name="model" value="<%= model[i] %>">
<% if (model[i].equals("bytea")) { %><select name="recorddata"><option>null</option>
<% for (String f : data.getFileList()) { %><option><%= f %></option><% } %></select>
<% } else { %><input type="text" name="recorddata"><% } %></td></tr>
<% } } %>
</table>
<input type="submit" value="登録">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
