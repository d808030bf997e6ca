<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<% InfoData info = (InfoData)session.getAttribute("info");
   DataBaseData data = (DataBaseData)session.getAttribute("data");
   String[] field = data.getFieldName();
   String[] model = data.getModel();
   ArrayList value = data.getUpData(); %>
<html><head><title>データの編集</title></head><body>
<h1><%= info.getTableName() %> のデータの編集</h1>
<form method="post" action="main">
<input type="hidden" name="function" value="update">
<table>
<% for (int i = 0; i < field.length; i++) { Object v = value.get(i); %>
<tr><td><%= field[i] %> (<%= model[i] %>)</td><td>
<% if (field[i].equals("oid")) { %><%= v %><input type="hidden" name="update" value="<%= v %>">
<% } else if (model[i].equals("bytea")) { %><select name="update"><option>no</option>
<% for (String f : data.getFileList()) { %><option><%= f %></option><% } %></select>
<% } else { %><input type="text" name="update" value="<%= v == null ? "" : v %>"><% } %></td></tr>
<% } %>
</table>
<input type="submit" value="更新">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
