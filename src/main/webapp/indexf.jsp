<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<html><head><title>メニュー</title></head><body>
<h1>メニュー</h1>
<form method="post" action="sub">
<input type="hidden" name="function" value="makeTable">
テーブルの作成：テーブル名 <input type="text" name="tablename"> 列数 <input type="text" name="fieldnum" value="1" size="3">
<input type="submit" value="作成">
</form>
<ul>
<li><a href="sub?page=deltable">テーブルの削除</a></li>
<li><a href="sub?page=insertdata">データの登録</a></li>
<li><a href="sub?page=deldata">データの削除</a></li>
<li><a href="sub?page=update">データの編集</a></li>
<li><a href="sub?page=select">データの表示・検索</a></li>
<li><a href="sub?page=file">ファイル入出力</a></li>
<li><a href="sub?function=vacuum">不要データ領域の回収</a></li>
</ul>
<form method="post" action="main">
<input type="hidden" name="function" value="newDB">
データベースの作成 <input type="text" name="DBname"> <input type="submit" value="作成">
</form>
<form method="post" action="sub">
<input type="hidden" name="function" value="delDB">
データベースの削除 <input type="text" name="DBname"> <input type="submit" value="削除">
</form>
</body></html>
