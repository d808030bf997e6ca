<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<html><head><title>データの削除</title></head><body>
<h1>データの削除</h1>
<form method="post" action="sub">
<input type="hidden" name="function" value="del_record_table">
<%@ include file="tableselect.jspf" %>
<input type="submit" value="選択">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
