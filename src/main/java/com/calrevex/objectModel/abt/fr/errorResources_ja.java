package com.calrevex.objectModel.abt.fr;

import java.util.ListResourceBundle;

/**
 * This file contains the localization data (error resources bundle)
 * for Japanese. Resources are stored as pairs of key-attribute values.
 */

public class errorResources_ja extends ListResourceBundle
		implements errorMessages {
	/**
	 * Rows must use the same error codes as the other locale bundles. A code absent here falls
	 * back to the parent bundle, or MissingResourceException is thrown if no bundle has it.
	 */
	static final Object[][] contents = {
			{ ERR_INVALID_VALUE.getCode(), "無効な値" },
			{ ERR_OPERATION_DENIED.getCode(), "操作が拒否されました" },
			{ ERR_INVALID_TYPE.getCode(), "無効なタイプ" },
			{ ERR_BASE_CALENDAR.getCode(), "基準カレンダ値アクセス エラー" },
			{ ERR_DUPLICATE_DETECTED.getCode(), "重複が検出されました" },
			{ ERR_DOH_DOT.getCode(),
					"DOH/DOT は ABTDate または ABTTime である必要があります。" },
			{ ERR_GUIDELINE.getCode(), "ガイドライン作成エラー" },
			{ ERR_CIRCULAR_REFERENCE.getCode(), "循環参照エラー" },
			{ ERR_DATA_CONVERSION.getCode(), "データ変換に失敗しました。" },
			{ ERR_SITE_ACCESS.getCode(), "サイト アクセス エラー" },
			{ ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(),
					"指定された間隔は無効です。" }, {
					ERR_CALENDAR_WORKDAY.getCode(),
					"カレンダには少なくとも稼働日が 1 日含まれている必要があります。" } };

	/**
	 * getContents returns the error resources bundle data
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array; callers changing it would alter every later lookup.
		return contents;
	}
}
