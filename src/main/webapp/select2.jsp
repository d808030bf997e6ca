<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<%@ include file="cells.jspf" %>
<html><head><title>データの表示</title></head><body>
<table border="1">
<tr><% for (String f : data.getFieldName()) { %><th><%= f %></th><% } %></tr>
<% for (int i = 0; i < data.getSelectNum(); i++) { select.setIndex(i); %>
<tr><%= cells(data, select.getSelectRecord(), data.getObjectID()[i]) %></tr>
<% } %>
</table>
</body></html>
