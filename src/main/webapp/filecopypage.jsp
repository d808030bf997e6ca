<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<html><head><title>ファイル入出力</title></head><body>
<h1>ファイル入出力</h1>
<form method="post" action="sub">
<input type="hidden" name="function" value="filecopy">
<%@ include file="tableselect.jspf" %>
<input type="submit" value="選択">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
