<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" import="db.*,java.util.*" %>
<% InfoData info = (InfoData)session.getAttribute("info");
   String[] field = ((DataBaseData)session.getAttribute("data")).getFieldName(); %>
<html><head><title>データの検索</title></head><body>
<h1><%= info.getTableName() %> の検索</h1>
<form method="post" action="main">
<input type="hidden" name="function" value="search">
<select name="fieldname"><% for (String f : field) { %><option><%= f %></option><% } %></select>
<select name="enzansi"><option>=</option><option>&lt;&gt;</option><option>&lt;</option><option>&gt;</option><option>&lt;=</option><option>&gt;=</option><option>LIKE</option></select>
<input type="text" name="jouken">
<p>表示する列：<% for (String f : field) { %><input type="checkbox" name="vfield" value="<%= f %>"><%= f %> <% } %></p>
<input type="submit" value="検索">
</form>
<a href="indexf.jsp">メニュー</a>
</body></html>
