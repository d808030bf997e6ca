<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<%@ include file="cells.jspf" %>
<html><head><title>データの削除</title></head><body>
<h1><%= info.getTableName() %> のデータの削除</h1>
<form method="post" action="main">
<input type="hidden" name="function" value="delrecord">
<table border="1">
<tr><th></th><% for (String f : data.getFieldName()) { %><th><%= f %></th><% } %></tr>
<% for (int i = 0; i < data.getSelectNum(); i++) { select.setIndex(i); %>
<tr><td><input type="checkbox" name="delIndex" value="<%= data.getObjectID()[i] %>"></td><%= cells(data, select.getSelectRecord(), data.getObjectID()[i]) %></tr>
<% } %>
</table>
<input type="checkbox" name="delIndex" value="seall">表示されているすべてのデータ
<input type="checkbox" name="delIndex" value="all">すべてのデータ
<input type="submit" value="削除">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
