<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<%@ include file="cells.jspf" %>
<html><head><title>データの表示</title></head><body>
<h1><%= info.getTableName() %> のデータ</h1>
<table border="1">
<tr><th></th><% for (String f : data.getFieldName()) { %><th><%= f %></th><% } %></tr>
<% for (int i = 0; i < data.getSelectNum(); i++) { select.setIndex(i); %>
<tr><td><a href="main?function=updatedata&index=<%= data.getObjectID()[i] %>&seq=fromselect">編集</a></td><%= cells(data, select.getSelectRecord(), data.getObjectID()[i]) %></tr>
<% } %>
</table>
<a href="<%= info.getUrl() %>" target="_blank">別ウィンドウで表示</a> <a href="indexf.jsp">メニュー</a>
</body></html>
