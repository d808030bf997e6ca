<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<% InfoData info = (InfoData)session.getAttribute("info"); %>
<html><head><title><%= info.getInfoTitle() %></title></head><body>
<h1><%= info.getInfoTitle() %></h1>
<p><%= info.getInfoMessage() %></p>
<a href="indexf.jsp">メニュー</a>
</body></html>
