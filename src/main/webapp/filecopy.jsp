<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<% InfoData info = (InfoData)session.getAttribute("info");
   DataBaseData data = (DataBaseData)session.getAttribute("data"); %>
<html><head><title>ファイル入出力</title></head><body>
<h1><%= info.getTableName() %> のファイル入出力</h1>
<p><%= data.getFilePath() %></p>
<form method="post" action="main">
<input type="hidden" name="function" value="filecopy">
<select name="filename"><% if (data.getFileList().length == 0) { %><option>notfile</option><% } %>
<% for (String f : data.getFileList()) { %><option><%= f %></option><% } %></select>
<select name="shori"><option value="from">ファイルからテーブルへ</option><option value="to">テーブルからファイルへ</option></select>
<select name="csv"><option value="canma">カンマ区切り</option><option value="tab">タブ区切り</option></select>
<input type="submit" value="実行">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
