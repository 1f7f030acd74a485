/*
 * Supplies the Japanese text for the repository package's error and progress codes as a
 * ListResourceBundle, so that ResourceBundle.getBundle can choose it for Japanese locales by its
 * _ja class-name suffix. Each key is the string returned by getCode() on a constant inherited from
 * errorMessages, and each value is the message shown for that code. Callers look a message up by
 * passing that code to getString or getObject. The ResourceBundle machinery builds its key lookup
 * from getContents when the bundle is first queried, so the table is the only state involved.
 */
package com.calrevex.io.PMWRepo;

import java.util.ListResourceBundle;

/*
	Metadata for com.calrevex.io.PMWRepo errors
*/
public class	errorResources_ja	extends	ListResourceBundle	implements	errorMessages	{
		
		/**
		 * Each row is a two-element pair of {code, message}; ListResourceBundle throws
		 * NullPointerException when it builds its lookup if any key or value is null. Keys should
		 * be unique, because a repeated code leaves only one of its messages reachable. Rows
		 * prefixed ERR_ hold failure texts such as lock, permission, missing-argument and
		 * save-target conflicts. Rows prefixed STAT_ hold progress texts ending in an ellipsis for
		 * the load and save phases, where saving is split into task pass one, assignments, teams,
		 * dependencies and task pass two. A code with no row here makes getString fall back to a
		 * parent bundle, or throw MissingResourceException if none supplies it. For example,
		 * getString(ERR_NOT_LOCKED.getCode()) returns the sentence saying the user does not own
		 * the project lock. Adding a new code to errorMessages needs a matching row here for
		 * Japanese users to see translated text. The order of rows has no effect on lookup.
		 */
		static final Object[][]	contents={
						{ERR_REPO_NAME_NULL.getCode(),								"リポジトリ名が Null です。"},
						{ERR_NEW_RESOURCES.getCode(),								"新しいリソースによりプロジェクトを保存できません。"},
						{ERR_WBSSEQUENCE_NULL.getCode(),							"プロジェクトの OFD_WBSSEQUENCE は Null にできません"},
						{ERR_PROJECT_NOT_FROM_REPO.getCode(),						"保存しようとしているプロジェクトはリポジトリからのものではありません。代わりに [名前を付けて保存] を使用してください。"},
						{ERR_TEAM_NO_RESOURCE.getCode(),							"チーム オブジェクトが参照するリソースがターゲット リポジトリに見つかりません"},
						{ERR_IPD_PREDTASK_NOT_FOUND.getCode(),						"プロジェクト間先行タスクが見つかりません。"},
						{ERR_IPD_SUCCTASK_NOT_FOUND.getCode(),						"プロジェクト間後続タスクが見つかりません。"},
						{ERR_NO_VIEW_RIGHT.getCode(),								"ユーザには、プロジェクトを表示する権限がありません。"},
						{ERR_NO_VIEWABLE_PROJECTS.getCode(),						"ユーザが表示できるプロジェクトが選択されていません。"},
						{ERR_PROJECT_LOCKED_BY_ANOTHER.getCode(),					"プロジェクトは別のユーザによってロックされています。プロジェクトは入力されません。"},
						{ERR_INVALID_LOCK_TYPE.getCode(),							"無効なロック タイプ"},
						{ERR_UNABLE_TO_CONNECT.getCode(),							"リポジトリに接続することができません"},
						{ERR_LOCK_STILL_HELD.getCode(),								"ロックは正常に解除されましたが、ユーザはまだプロジェクトのロックを保持しています。"},
						{ERR_LOCK_NOT_HELD.getCode(),								"ユーザはロックを保持していません。"},
						{ERR_EXTIDS_ARG.getCode(),									"外部 ID の引数がないか、値が正しくありません。"},
						{ERR_INPUT_OBJECT_MISSING.getCode(),						"保存用に入力したオブジェクトが存在しないか、IABTObject のインスタンスではありません。"},
						{ERR_SAVEAS_NULL_EXTID.getCode(),							"名前を付けて保存するには、プロジェクト外部 ID が必要です。Null にはできません。"},
						{ERR_PROJECT_EXTID_MISSING.getCode(),						"プロジェクト外部 ID がありません。"},
						{ERR_PROJECT_READONLY.getCode(),							"プロジェクトは読み取り専用としてマークされており、保存できません。"},
						{ERR_TARGET_EXISTS_SPACE.getCode(),							"名前を付けて保存しようとしているプロジェクト名はオブジェクト スペース内にすでに存在します。新しいプロジェクトとして保存することはできません。"},
						{ERR_TARGET_EXISTS_REPO.getCode(),							"名前を付けて保存しようとしているプロジェクト名はリポジトリ内にすでに存在します。新しいプロジェクトとして保存することはできません。"},
						{ERR_TARGET_EXISTS_REPO_MGMT_NOT_ENABLE.getCode(),			"[名前を付けて保存] で指定した名前のプロジェクトが存在します。Workbench でプロジェクトを開く、または保存するときに Clarity プロジェクトを表示するには、Clarity で管理モジュールを有効にします。"},
						{ERR_NO_SAVEAS_RIGHTS.getCode(),							"ユーザには、プロジェクトを別の名前で保存する権限がありません。"},
						{ERR_NOT_LOCKED.getCode(),									"ユーザはプロジェクトのロックを所有していません。"},
						{ERR_NO_REPO_SESSION.getCode(),								"リポジトリ セッションが確立されていません。"},
						{ERR_BAD_VERSIONS.getCode(),								"オブジェクト スペースのプロジェクト バージョンがリポジトリのプロジェクト バージョンよりも大きくありません。"},
						{ERR_BAD_TYPE.getCode(),									"保存タイプが「プロジェクト」タイプではありません。"},
						{ERR_NO_TASK_FOR_CONSTRAINT.getCode(),						"制約オブジェクトの関連タスクが見つかりません。"},
						{ERR_NO_EST_MODEL.getCode(),								"タスク見積もりオブジェクト用の関連見積もりモデルが見つかりません"},
						{ERR_NO_TASK_FOR_TASK_EST.getCode(),						"タスク見積もりオブジェクトの関連タスクが見つかりません。"},
						{ERR_NO_TASK_FOR_CUSTOM_FIELD.getCode(),					"タスク カスタム フィールドの関連タスクが見つかりません。"},
						{ERR_NO_TASK_FOR_NOTE.getCode(),							"タスク メモの関連タスクが見つかりません。"},
						{ERR_NOT_IMPLEMENTED.getCode(),								"実装されていません"},
						{ERR_COULD_NOT_GET_LOCK.getCode(),							"プロジェクトのロックを取得できませんでした。"},
						{ERR_PROJECT_NOT_FOUND.getCode(),							"プロジェクトが見つかりません"},
						{ERR_NO_PROJECTS_MEET_SELECTION_CRITERIA.getCode(),			"選択条件を満たすプロジェクトがありません"},
						{ERR_MISSING_TASK_EXTID.getCode(),							"タスク外部 ID がありません。"},
						{ERR_MISSING_PROJECT_IDS.getCode(),							"プロジェクト ID 配列がありません。"},
						{ERR_ASSIGNMENT_RESOURCE_NOT_FOUND.getCode(),				"割り当てのリソースが見つかりません。"},
						{ERR_INVALID_POPULATE_TYPE.getCode(),						"入力タイプが無効です。"},
						{ERR_ORIG_REPONAME_NULL.getCode(),							"プロジェクトはリポジトリからのものではありません。保存は許可されません。代わりに [名前を付けて保存] を使用してください。"},
						{ERR_OBJECT_SPACE_MISSING.getCode(),						"オブジェクト スペースの入力パラメータがありません"},
						{ERR_USER_SESSION_MISSING.getCode(),						"ユーザ セッションの入力パラメータがありません"},
						{ERR_ARGS_MISSING.getCode(),								"入力引数ハッシュ テーブルがありません"},
						{ERR_TYPE_MISSING.getCode(),								"入力引数にタイプ キー/値のペアがありません"},
						{ERR_SUBPROJECT_LOCK.getCode(),								"サブプロジェクトのロックを取得しようとしましたが失敗しました。プロジェクトは入力されません。"},
						{ERR_INVALID_REFRESH_TYPE.getCode(),						"更新タイプの指定が無効です。"},
						{ERR_CANNOT_OBTAIN_LOCK.getCode(),							"プロジェクトのロックを取得できません。プロジェクトは入力されません。"},
						{ERR_SAVE_TO_DIFFERENT_REPO.getCode(),						"プロジェクト (またはそのサブプロジェクトの 1 つ) の保存が試行されましたが、保存先のリポジトリが元のリポジトリと同一ではありません。"},
						{STAT_LOADING_TASKS.getCode(),								"タスクをロードしています..."},
						{STAT_LOADING_ASSIGNMENTS.getCode(),						"割り当てをロードしています..."},
						{STAT_LOADING_PROJECT.getCode(),							"プロジェクト情報をロードしています..."},
						{STAT_LOADING_TEAMS.getCode(),								"チームおよびリソース情報をロードしています..."},
						{STAT_LOADING_DEPENDENCIES.getCode(),						"依存関係情報をロードしています..."},
						{ERR_INVALID_SOURCE.getCode(),								"入力引数にソース プロジェクトがありません"},
						{ERR_INVALID_TYPE.getCode(),								"入力した引数のタイプの引数が無効です。"},
						{ERR_SELECT_ERROR.getCode(),								"リクエストにより SQL SELECT エラーが発生しました"},
						{STAT_SAVING_TASKS_PASS_ONE.getCode(),						"タスク情報パス 1 を保存しています..."},
						{STAT_SAVING_ASSIGNMENTS.getCode(),							"割り当てを保存しています..."},
						{STAT_SAVING_TEAMS.getCode(),								"チーム情報を保存しています..."},
						{STAT_SAVING_DEPENDENCIES.getCode(),						"依存関係情報を保存しています..."},
						{STAT_SAVING_TASKS_PASS_TWO.getCode(),						"タスク情報パス 2 を保存しています..."},
						{ERR_EXTERNAL_REFERENCES.getCode(),							"1 つ以上のサブプロジェクト (またはプロジェクト間の依存関係) が外部のオブジェクトです。保存/名前を付けて保存は中止されました。"},
						{ERR_PROJECT_NOT_FOUND_IN_REPOSITORY.getCode(),				"リポジトリにプロジェクト (またはサブプロジェクト) が見つかりません。"},
						{ERR_NO_PROJECT_MANAGER_RIGHT.getCode(),					"ユーザにはプロジェクト マネージャ権限がありません。"},
						{ERR_NONUNIQUE_EXTERNALID.getCode(),						"保存しようとしているプロジェクトには、リポジトリ内で一意ではない外部 ID があります。"},
						{ERR_NEW_GLOBALS.getCode(),									"存在しないグローバル オブジェクトが参照されているため、プロジェクトを保存できません。"}
		};
		
		/**
		Returns our Message Table
		*/
		public Object[][] getContents()		{
			// Hands back the static array itself rather than a copy, so every instance of this
			// bundle shares one table. ListResourceBundle reads it once per bundle instance to
			// fill its key map, so later changes to the array are not seen by a bundle that has
			// already loaded.
			return	contents;
		}
}
