<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<%@ include file="cells.jspf" %>
<% Object[] row = data.getLastSelect().toArray();
   String back = info.getFunction().equals("fromselect") ? "main?function=select_data" : "sub?function=" + info.getFunction(); %>
<html><head><title>Result</title></head><body>
<h1><%= info.getInfoMessage() %></h1>
<table border="1">
<tr><% for (String f : data.getFieldName()) { %><th><%= f %></th><% } %></tr>
<tr><%= cells(data, row, row[0]) %></tr>
</table>
<a href="<%= back %>&tablename=<%= info.getTableName() %>">戻る</a> <a href="indexf.jsp">メニュー</a>
</body></html>
