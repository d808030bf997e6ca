<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<% InfoData info = (InfoData)session.getAttribute("info"); %>
<html><head><title><%= info.getInfoTitle() %></title></head><body>
<h1><%= info.getInfoTitle() %></h1>
<p><%= info.getInfoMessage() %></p>
<form method="post" action="main">
<input type="hidden" name="function" value="delDB">
<input type="submit" value="削除">
</form>
<a href="indexf.jsp">キャンセル</a>
</body></html>
