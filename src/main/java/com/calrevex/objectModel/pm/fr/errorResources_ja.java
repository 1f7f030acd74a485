/*
 * Supplies Japanese message texts for the error codes declared in errorMessages, so code that
 * reports those errors can show them to users in Japanese. The class is a ListResourceBundle, and
 * ResourceBundle picks it by the _ja suffix when the requested locale's language is Japanese.
 * ResourceBundle calls getContents once, on the first lookup, and copies the pairs into its own
 * map. Callers then read a message with getString or getObject, using the code of one of the
 * interface's constants as the key. A key not listed here is searched for in the parent bundle
 * chain, and MissingResourceException is thrown if no bundle has it.
 */
package com.calrevex.objectModel.pm.fr;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages is what lets the table name ERR_0 and the other constants without
 * qualifying them. The constants themselves are declared only in that interface.
 */
public class errorResources_ja extends ListResourceBundle implements errorMessages {
	/**
	 * ListResourceBundle builds its lookup table from this method's result. It throws
	 * NullPointerException when a key or a value is null, and ClassCastException when a key is not
	 * a String.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy. Any change made to it would
		// therefore reach every later instance that has not yet loaded its lookup.
		return contents;
	}

	/**
	 * Each row is a key and its text, with the key produced by calling getCode on an errorMessages
	 * constant. Rows can be added in any order, because lookup goes by key and not by position. If
	 * two rows yield the same code, the later row replaces the earlier one when the map is built,
	 * so each constant's code must be unique. Different keys may share the same text, as ERR_47
	 * and ERR_62 do, and as ERR_48 and ERR_64 do. Names such as kFROM_DATE, kTO_DATE, ABTTime and
	 * OBJ_RESOURCE are shown inside the messages as plain text. The comma after the last row is
	 * legal Java and adds no empty entry.
	 */
	static final Object[][] contents =
	{
		{ ERR_0.getCode(), "データがありません。基準曲線が必要ですが、初期化されていません。"},
		{ ERR_1.getCode(), "情報がありません。割り当てにはプロジェクトが必要です。"},
		{ ERR_2.getCode(), "情報がありません。割り当てには関連タスクが必要です。"},
		{ ERR_3.getCode(), "チーム参照を Null または空に設定できないか、明示的な削除が必要です。"},
		{ ERR_4.getCode(), "プロパティが見つかりません"},
		{ ERR_5.getCode(), "整合性エラー。チームはリソースを参照していません。"},
		{ ERR_6.getCode(), "循環参照エラー"},
		{ ERR_7.getCode(), "整合性エラー。タスクはプロジェクトのメンバーではありません。"},
		{ ERR_8.getCode(), "無効なプロジェクト"},
		{ ERR_9.getCode(), "エラー。タスク参照がプロジェクトにありません。"},
		{ ERR_10.getCode(), "操作は許可されていません"},
		{ ERR_11.getCode(), "値が重複しています。サブプロジェクト リンクはすでに割り当てられています。"},
		{ ERR_12.getCode(), "無効なタイプ"},
		{ ERR_13.getCode(), "内部エラー。サブプロジェクト リンク リストがプロジェクトに存在しません。"},
		{ ERR_14.getCode(), "処理できません"},
		{ ERR_15.getCode(), "エラー。親タスクはプロジェクトのメンバーではありません。"},
		{ ERR_16.getCode(), "プロパティを更新できません"},
		{ ERR_17.getCode(), "重複が検出されました"},
		{ ERR_18.getCode(), "不正な値"},
		{ ERR_19.getCode(), "まだ実装されていません"},
		{ ERR_20.getCode(), "不正なオブジェクト。参照によってチーム レコードを見つけることができませんでした。"},
		{ ERR_21.getCode(), "重複が検出されました。チーム リソースはすでにプロジェクトに存在します。"},
		{ ERR_22.getCode(), "重複が検出されました。見積もりモデルはすでにプロジェクトに存在します。"},
		{ ERR_23.getCode(), "重複が検出されました。成果物はすでにプロジェクトに存在します。"},
		{ ERR_24.getCode(), "データがありません"},
		{ ERR_25.getCode(), "サイト アクセス エラー。サイト カレンダーが見つかりません。"},
		{ ERR_26.getCode(), "無効な引数"},
		{ ERR_27.getCode(), "無効な引数です。isFixed は Null に設定できません。"},
		{ ERR_28.getCode(), "データ要素エラー"},
		{ ERR_29.getCode(), "重複が検出されました。外部 ID を既存の値に設定しようとしています。"},
		{ ERR_30.getCode(), "パラメータがありません。"},
		{ ERR_31.getCode(), "不正な値です。外部 ID を Null または空に設定しようとしています。"},
		{ ERR_32.getCode(), "見つかりません"},
		{ ERR_33.getCode(), "データがありません。予想残作業時間曲線が必要ですが、初期化されていません。"},
		{ ERR_34.getCode(), "整合性エラー"},
		{ ERR_35.getCode(), "データがありません。実績曲線が必要ですが、初期化されていません。"},
		{ ERR_36.getCode(), "操作が拒否されました"},
		{ ERR_37.getCode(), "無効な親タイプ"},
		{ ERR_38.getCode(), "情報がありません"},
		{ ERR_39.getCode(), "エラー"},
		{ ERR_40.getCode(), "明示的な参照を減らせません - 現在のカウントは空白または 0 です"},
		{ ERR_41.getCode(), "操作が拒否されました。成果物はプロジェクトの一部ではありません。"},
		{ ERR_42.getCode(), "整合性エラー。親タスクはプロジェクトの一部ではありません。"},
		{ ERR_43.getCode(), "データ要素エラー。成果物リストの要素にエラーがあります。"},
		{ ERR_44.getCode(), "パラメータがありません。ロケール区切り文字を指定しないと成果物リストを取得できません。"},
		{ ERR_45.getCode(), "見積もりモデル参照が見つかりません。プロジェクト内に存在しません。"},
		{ ERR_46.getCode(), "プロパティが初期化されていません。"},
		{ ERR_47.getCode(), "プロパティの情報がありません。"},
		{ ERR_48.getCode(), "計算エラー。0 による除算が発生しました。"},
		{ ERR_49.getCode(), "整合性エラー。割り当てはリソースを参照していません。"},
		{ ERR_50.getCode(), "渡された値のタイプが不明です。"},
		{ ERR_51.getCode(), "渡された値は false です。これは可能な値ではありません。可能な値は true のみです。"},
		{ ERR_52.getCode(), "渡された値は null です。true に設定されたブール値のみが可能な値です。"},
		{ ERR_53.getCode(), "ユーザにはプロパティを設定する権限がありません。"},
		{ ERR_54.getCode(), "操作が拒否されました。要素を個別に削除する必要があります。"},
		{ ERR_55.getCode(), "ユーザにはプロパティを取得する権限がありません。"},
		{ ERR_56.getCode(), "操作が拒否されました。このリストからの削除は許可されていません。"},
		{ ERR_57.getCode(), "無効な操作 -  実施期間設定方法が固定されています"},
		{ ERR_58.getCode(), "操作が拒否されました。このリストへの追加は許可されていません。"},
		{ ERR_59.getCode(), "終了日を最早終了日よりも前に設定することはできません。"},
		{ ERR_60.getCode(), "プロジェクトで初期化する必要があります"},
		{ ERR_61.getCode(), "開始日を最遅開始日よりも後に設定することはできません。"},
		{ ERR_62.getCode(), "プロパティの情報がありません。"},
		{ ERR_63.getCode(), "kFROM_DATE が kTO_DATE 以下ではない"},
		{ ERR_64.getCode(), "計算エラー。0 による除算が発生しました。"},
		{ ERR_65.getCode(), "タスクおよびターゲット タスクが同じプロジェクトに属していません。"},
		{ ERR_66.getCode(), "ターゲット タスクに有効な親がありません。"},
		{ ERR_67.getCode(), "ターゲット タスクは有効ではありません。"},
		{ ERR_68.getCode(), "タスクに有効な親がありません。"},
		{ ERR_69.getCode(), "kTO_DATE のオブジェクト タイプは ABTTime または ABTDate である必要があります。"},
		{ ERR_70.getCode(), "kFROM_DATE のオブジェクト タイプは ABTTime または ABTDate である必要があります。"},
		{ ERR_71.getCode(), "パラメータ ハッシュ テーブル内のオブジェクトはタイプ OBJ_RESOURCE の IABTObject ではありません。"},
		{ ERR_72.getCode(), "リソース オブジェクトなしに利用可能時間は計算できません。"},
		{ ERR_73.getCode(), "無効なステータス値"},
		{ ERR_74.getCode(), "無効な値"},
		{ ERR_75.getCode(), "無効なオブジェクト タイプ"},
		{ ERR_76.getCode(), "チーム参照を Null または空に設定することはできません。"},
		{ ERR_77.getCode(), "参照を Null または空に設定しようとしています。"},
		{ ERR_78.getCode(), "後続タスクの設定を試行している際、無効な参照タイプが見つかりました。"},
		{ ERR_79.getCode(), "許可されていない操作。1 度しか設定できない値を上書きしようとしました。"},
		{ ERR_80.getCode(), "重複した値"},
		{ ERR_81.getCode(), "重複した値。Null または空に設定しようとしました。"},
		{ ERR_82.getCode(), "内部エラー"},
		{ ERR_83.getCode(), "データがありません。合計使用率曲線が必要ですが、初期化されていません。"},
		{ ERR_84.getCode(), "無効なオブジェクト参照"},
		{ ERR_85.getCode(), "サイト アクセス エラー"},
		{ ERR_86.getCode(), "先行タスクの設定を試行している際、無効な参照タイプが見つかりました。"},
		{ ERR_87.getCode(), "無効なオブジェクト"},
		{ ERR_88.getCode(), "無効な操作です。"},
		{ ERR_INVALID_CHILD_REFS.getCode(), "無効な子の参照"},
		{ ERR_MISSING_INFO.getCode(), "情報がありません。"},
		{ ERR_DUPLICATE_DETECTED.getCode(), "重複が検出されました"},
		{ ERR_OPERATION_DENIED.getCode(), "操作が拒否されました"},
		{ ERR_START_NOT_EDITABLE.getCode(), "タスクの開始期間は編集できません。開始期間を編集できるのは、タスク割り当てのステータスが開始前であるか、タスクが固定であるか、または割り当てがない場合です。"},
		{ ERR_FINISH_NOT_EDITABLE.getCode(), "タスクの終了期間は編集できません。終了期間を編集できるのは、タスク割り当てのステータスが未完了であるか、タスクが固定であるか、または割り当てがない場合です。"},
		{ ERR_STATUS_REJECT_NOTSTARTED.getCode(), "開始済みの割り当てがある場合、タスク ステータスを開始前に設定できません。"},
		{ ERR_STATUS_REJECT_COMPLETE.getCode(), "未完了の割り当てがある場合、タスク ステータスを完了に設定できません。"},
		{ ERR_ESTCURVE_LOADINGPATTERN_FIXED.getCode(), "実施期間設定方法が固定である場合、見積もり曲線を重ねるように設定することはできません。"},
		{ ERR_ESTCURVE_ACTHRU_CONFLICT.getCode(), "見積もり曲線の開始を実際の終了日よりも前に指定することはできません。"},
		{ ERR_ASSIGNMENT_TRACKED.getCode(), "実績曲線は現在トラックされています。"},
		{ ERR_REVERTIN_FAILED.getCode(), "元に戻すためのデータの収集でエラーが発生しました"},
		{ ERR_REVERTOUT_FAILED.getCode(), "提供されたデータから元に戻そうとしてエラーが発生しました"},
		{ ERR_AVAIL_START.getCode(), "利用可能開始時間は、利用可能終了時間よりも前に指定する必要があります。"},
		{ ERR_ESTCURVE_INVALID_UOM.getCode(), "測定単位の変換は無効です。"},
		{ ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(), "指定した期間は無効です。開始期間が終了期間よりも前に設定されているか、いずれの期間も指定されていません。"},
		{ ERR_MILESTONE_NOT_SETTABLE.getCode(), "タスクは、サマリタスクであるか、実績または固定割り当てを含んでいるため、マイルストーンに設定できません。"},
		{ ERR_DURATION_TOO_LARGE.getCode(), "入力した期間はタスクに許可されている最大値を超えています。"},
	};


}
