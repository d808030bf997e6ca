<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<html><head><title>テーブルの削除</title></head><body>
<h1>テーブルの削除</h1>
<form method="post" action="sub">
<input type="hidden" name="function" value="delTable">
<%@ include file="tableselect.jspf" %>
<input type="submit" value="削除">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
