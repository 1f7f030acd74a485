/*
 * Provides the Japanese texts for the errorMessages codes, chosen by ResourceBundle.getBundle for
 * a Japanese locale; each row of contents is a code and its message.
 */
package com.calrevex.io.client.pmwfile;

import java.util.ListResourceBundle;

/**
 * Error Messages.
 *
 */
public class errorResources_ja extends ListResourceBundle implements errorMessages
{
	/**
	 * Rows are matched by key, not by position, so their order does not matter, but each key from
	 * getCode() must be a distinct String for every row to stay reachable.
	 */
	static final Object[][] contents =
		{
		{ERR_PROJ_ID_NULL.getCode(),"プロジェクト ID が Null です。"},
		{ERR_EXCEPTION.getCode(),"例外が発生しました。"},
		{ERR_FAILED_LINK.getCode(),"リンクに失敗したオブジェクト:"},
		{ERR_NOT_IN_LIST.getCode(),"オブジェクトがインスタンス リストにありません。"},
		{ERR_INVALID_FUNC.getCode(),"機能が無効です。"},
		{ERR_OBJ_INACCESSIBLE.getCode(),"オブジェクトにアクセスできません"},
		{ERR_6.getCode(),"無効なプロパティ"},
		{ERR_7.getCode(),"不明なプロパティ"},
		{ERR_8.getCode(),"無効なプロパティの値"},
		{ERR_EXPECTED_IABTOBJECT.getCode(),"タイプが不正です (必要なタイプ: IABTObject)"},
		{ERR_SUBTASK_ID_NULL.getCode(),"サブタスク ID が Null です。"},
		{ERR_INVALID_POPULATE_TYPE.getCode(),"入力タイプ/サブタイプが無効です。"},
		{ERR_INVALID_COMMAND.getCode(),"無効なコマンド"},
		{ERR_ERROR_OCCURRED.getCode(),"エラーが発生しました。"},
		{ERR_EXPECTED_ABTOBJECTSET.getCode(),"タイプが不正です。必要なタイプは ABTObjectSet です。"},
		{STAT_SAVING_RESOURCE_NOTES.getCode(),"リソースのメモを保存しています"},
		{STAT_SAVING_ASSIGNMENT_NOTES.getCode(),"割り当てのメモを保存しています"},
		{STAT_SAVING_TASK_NOTES.getCode(),"タスクのメモを保存しています"},
		{STAT_SAVING_PROJECT_NOTES.getCode(),"プロジェクトのメモを保存しています"},
		{ERR_INVALID_REPO_POPULATE_RETURN_VALUE.getCode(),"リポジトリの入力から無効な値が返されました。"},		
		{ERR_INVALID_CAST_TYPE.getCode(),"タイプが無効です。キャスト例外。"},
		{ERR_INVALID_SUBPROJECT_ID.getCode(),"保存するサブプロジェクトの外部 ID が無効です"}		
		};
		
		/**
		 * Hands back the static table itself; ListResourceBundle puts its pairs into its own map
		 * on first lookup.
		 */
		public Object[][] getContents()
		{
			return contents;
		}
}
