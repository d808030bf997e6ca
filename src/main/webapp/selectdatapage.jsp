<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<html><head><title>データの表示・検索</title></head><body>
<h1>データの表示・検索</h1>
<form method="post" action="main">
<input type="hidden" name="function" value="select_data">
<%@ include file="tableselect.jspf" %>
<input type="submit" value="表示">
</form>
<form method="post" action="sub">
<input type="hidden" name="function" value="search_data">
<%@ include file="tableselect.jspf" %>
<input type="submit" value="検索">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
