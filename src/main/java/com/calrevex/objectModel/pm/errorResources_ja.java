/*
 * Supplies the Japanese text for the error codes defined in errorMessages, as a ListResourceBundle
 * that the Java resource bundle mechanism can choose for a Japanese locale through the "_ja"
 * suffix on its class name. Each row of the static table pairs the code returned by a constant's
 * getCode() with its message. ResourceBundle reads the table through getContents() and builds its
 * key lookup from it, so this class only needs to hand that table back.
 */
package com.calrevex.objectModel.pm;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages lets the table name the ERR_ constants without qualifying them.
 * Callers do not normally create this class themselves. ResourceBundle.getBundle loads it when the
 * requested locale is Japanese and the bundle's base name matches this class name without "_ja".
 */
public class errorResources_ja extends ListResourceBundle implements errorMessages
{
   /**
    * Each inner array must hold exactly a key and a value, and ListResourceBundle requires the key
    * to be a String. A key that is not a String, or a null key or value, makes the bundle fail
    * when it first builds its lookup table. If two rows give the same code, the later row's text
    * replaces the earlier one in that table. Several codes share the same text, for example ERR_4
    * and ERR_8 or ERR_37 and ERR_43. Their keys still differ, so each code keeps its own entry.
    */
   static final Object[][] contents = {
      {ERR_0.getCode(),  "パラメータがありません。タスクおよびリソースがない場合、割り当てを作成できません。"},
      {ERR_1.getCode(),  "整合性エラー。割り当てにチームがありません。"},
      {ERR_2.getCode(),   "整合性エラー。割り当てにタスクがありません。"},
      {ERR_3.getCode(),   "操作が拒否されました。レコードを追加できません。これはルールによって処理されます。"},
      {ERR_4.getCode(), "競合するタイプ"},
      {ERR_5.getCode(),  "アクセスが拒否されました。このセットから要素を削除できません。代わりに delete() メソッドを使用してください。"},
      {ERR_6.getCode(),  "整合性リーク"},
      {ERR_7.getCode(),  "リソースはプロジェクトの一部ではありません。"},
      {ERR_8.getCode(),  "競合するタイプ"},
      {ERR_9.getCode(), "Null 値に設定しようとしています"},
      {ERR_10.getCode(),  "エラー。割り当てはすでに存在します。"},
      {ERR_11.getCode(),  "操作が拒否されました。このリストから項目を削除することはできません。"},
      {ERR_12.getCode(),  "パラメータがありません。タスクがない場合、サブプロジェクト リンクを作成できません。"},
      {ERR_13.getCode(),  "操作が拒否されました。このリストから項目を個別に削除する必要があります。"},
      {ERR_14.getCode(),  "操作が拒否されました。このリストに項目を追加することはできません。"},
      {ERR_15.getCode(),  "パラメータがありません。プロジェクトがない場合、見積もりモデルを作成できません。"},
      {ERR_16.getCode(), "整合性エラー。見積もりモデルにプロジェクト参照セットがありません。"},
      {ERR_17.getCode(), "アクセスが拒否されました。これらの項目は個別に削除する必要があります。"},
      {ERR_18.getCode(),  "タスク プロパティは読み取り専用です。後続タスクと先行タスクの依存関係プロパティは読み取り専用です。"},
      {ERR_19.getCode(),  "パラメータがありません。後続タスクがない場合、依存関係を作成できません。"},
      {ERR_20.getCode(), "値は既に設定されています"},
      {ERR_21.getCode(),  "エラー"},
      {ERR_22.getCode(),  "タスク プロパティは読み取り専用です。"},
      {ERR_23.getCode(),  "追加できませんでした"},
      {ERR_24.getCode(),  "無効なタイプ"},
      {ERR_25.getCode(),  "整合性エラー"},
      {ERR_26.getCode(), "パラメータがありません。"},
      {ERR_27.getCode(), "操作は許可されていません"},
      {ERR_28.getCode(),  "操作が拒否されました"},
      {ERR_29.getCode(), "アクセスが拒否されました。このセットに要素を追加できません。"},
      {ERR_30.getCode(), "パラメータがありません。先行タスクがない場合、依存関係を作成できません。"},
      {ERR_31.getCode(), "パラメータがありません。先行タスク、後続タスク、およびタイプがない場合、依存関係を作成できません。"},
      {ERR_32.getCode(), "整合性エラー。依存関係に先行タスクがありません。"},
      {ERR_33.getCode(), "タスク プロパティは読み取り専用です。先行タスク プロパティは読み取り専用です。"},
      {ERR_34.getCode(), "タスク プロパティは読み取り専用です。後続タスク プロパティは読み取り専用です。"},
      {ERR_35.getCode(), "整合性エラー。依存関係に後続タスクがありません。"},
      {ERR_36.getCode(), "パラメータがありません。プロジェクトがない場合、成果物を作成できません。"},
      {ERR_37.getCode(), "操作が拒否されました。Null または空白値をリストに追加しようとしました。"},
      {ERR_38.getCode(), "操作が拒否されました。カスタム フィールドの値は削除できません。これは一時的な値の可能性がありますが、現在のところ、オブジェクトをリストから明示的に削除する必要があります。"},
      {ERR_39.getCode(), "追加に失敗しました。すでにリストに存在するレコードを追加しようとしました。"},
      {ERR_40.getCode(), "このプロジェクトに対して明示的な関心が表明されていないので削除できません。"},
      {ERR_41.getCode(), "アクティブな依存関係を示すサブプロジェクト リンクを削除できません"},
      {ERR_42.getCode(),  "統合エラー。チーム オブジェクトはプロジェクトのメンバーではありません。"},
      {ERR_43.getCode(), "操作が拒否されました。Null または空白値をリストに追加しようとしました。"},
      {ERR_44.getCode(),  "タイプが無効です。無効なタイプ:"},
      {ERR_45.getCode(), "パラメータがありません。タスクがない場合、制約を作成できません。"},
      {ERR_46.getCode(), "操作が拒否されました。このリストの項目を個別に削除する必要があります。"},
      {ERR_47.getCode(), "操作が拒否されました。レコードを追加できません。これはルールによって処理されます。"},
      {ERR_48.getCode(), "アクセスが拒否されました。このリストの項目を個別に削除する必要があります。"},
      {ERR_49.getCode(), "割り当てが無効です。リソースは既にこのタスクに割り当てられています。"},
      {ERR_50.getCode(), "パラメータがありません。このプロジェクト チーム内にはリソースが見つかりませんでした。"},
      {ERR_51.getCode(), "パラメータがありません。リソースがない場合、割り当てを作成できません。"},
      {ERR_52.getCode(), "パラメータがありません。タスクがない場合、割り当てを作成できません。"},
      {ERR_53.getCode(), "パラメータがありません。リソースがない場合、チームを作成できません。"},
      {ERR_54.getCode(), "パラメータがありません。プロジェクトおよびリソースがない場合、チームを作成できません。"},
      {ERR_55.getCode(), "パラメータがありません。見積もりモデルがない場合、タスク見積もりを作成できません。"},
      {ERR_56.getCode(), "パラメータがありません。タスクおよび見積もりモデルがない場合、タスク見積もりを作成できません。"},
      {ERR_57.getCode(), "操作が拒否されました。タスク見積もりには見積もりモデルへの参照が含まれている必要があります。"},
      {ERR_58.getCode(), "パラメータがありません。プロジェクトがない場合、タスクを作成できません。"},
      {ERR_59.getCode(), "整合性リーク。タスクに親が存在しません。"},
      {ERR_60.getCode(), "操作が拒否されました。このリストへの追加は許可されていません。"},
      {ERR_61.getCode(),  "リソースはプロジェクトの一部ではありません。"},
      {ERR_62.getCode(), "操作が拒否されました。タスクはプロジェクトに追加されていません。"},
      {ERR_INVALID_PARAMETER.getCode(), "無効な入力ハッシュ テーブル パラメータ"},
      {ERR_TASK_PROPERTY_READONLY.getCode(),  "タスク プロパティは読み取り専用です。"},
      {ERR_INVALID_TYPE.getCode(), "無効なタイプ"},
      {ERR_MISSING_PARENT.getCode(),  "親がありません"},
      {ERR_INVALID_PROPERTY.getCode(),  "無効なプロパティ"},
      {ERR_INVALID_VALUE.getCode(),  "無効な値"},
      {ERR_INVALID_RULE.getCode(), "既定のルール オブジェクトのロード中にエラーが発生しました"},
      {ERR_REVERTIN_FAILED.getCode(), "元に戻すためのデータの収集でエラーが発生しました"},
      {ERR_REVERTOUT_FAILED.getCode(), "提供されたデータから元に戻そうとしてエラーが発生しました"},
      {ERR_DEPENDENCY_NOT_UNIQUE.getCode(),  "別の依存関係が同じ先行タスクと後続タスクを参照しているため、依存関係を作成できません。"},
      {ERR_MISSING_CUSTOM_FIELD.getCode(), "パラメータ不足: グローバル カスタム フィールド オブジェクトなしにカスタム フィールド値オブジェクトを作成することはできません。"},
      {ERR_MISSING_PROJECT_OR_TASK.getCode(), "パラメータ不足: 関連タスク オブジェクト参照または関連プロジェクト オブジェクト参照なしにカスタム フィールド値オブジェクトを作成することはできません。"}
   };

   /**
    * ListResourceBundle calls this the first time it needs to build its lookup map and keeps the
    * resulting map afterward. Changes made to the array after that point are not seen by an
    * instance that has already loaded.
    */
   public Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy. Every instance of this bundle
      // therefore reads the same rows.
      return contents;
   }
}
