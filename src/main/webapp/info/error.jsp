<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<% InfoData info = (InfoData)session.getAttribute("info"); %>
<html><head><title>Error</title></head><body>
<h1>Error</h1>
<p><%= info.getErrorMessage() %></p>
<a href="javascript:history.back()">戻る</a> <a href="indexf.jsp">メニュー</a>
</body></html>
