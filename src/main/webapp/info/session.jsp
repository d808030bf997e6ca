<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<html><head><title>Session</title></head><body>
<p>データベースに接続されていません。</p>
<a href="../index.jsp">接続ページへ</a>
</body></html>
