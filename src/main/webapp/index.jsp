<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<html><head><title>データベース接続</title></head><body>
<h1>データベース接続</h1>
<form method="post" action="sub">
<input type="hidden" name="connection" value="connect">
<table>
<tr><td>ホスト</td><td><input type="text" name="host" value="localhost"></td></tr>
<tr><td>ポート</td><td><input type="text" name="port" value="5432"></td></tr>
<tr><td>データベース名</td><td><input type="text" name="dbname"></td></tr>
<tr><td>ユーザ名</td><td><input type="text" name="user"></td></tr>
<tr><td>パスワード</td><td><input type="password" name="pass"></td></tr>
<tr><td>ドライバ</td><td><input type="text" name="driver" value="org.postgresql.Driver"></td></tr>
</table>
<input type="submit" value="接続">
</form>
</body></html>
