package com.calrevex.objectModel.abt.fr;

import java.util.ListResourceBundle;

/**
 * This file contains the localization data (error resources bundle)
 * for Portuguese. Resources are stored as pairs of key-attribute values.
 */

public class errorResources_pt extends ListResourceBundle implements errorMessages {

	/**
	 * Each row pairs an errorMessages code with its Portuguese text; keys must be unique, since
	 * ListResourceBundle keeps only one message per key. An unlisted code falls back to the parent
	 * bundle or raises MissingResourceException.
	 */
	static final Object[][] contents = {
		{ ERR_INVALID_VALUE.getCode(), "Valor inválido" },
		{ ERR_OPERATION_DENIED.getCode(), "Operação negada" },
		{ ERR_INVALID_TYPE.getCode(), "Tipo inválido" },
		{ ERR_BASE_CALENDAR.getCode(), "Erro de acesso ao valor do calendário base" },
		{ ERR_DUPLICATE_DETECTED.getCode(), "Duplicação detectada" },
		{ ERR_DOH_DOT.getCode(), "DOH/DOT deve ser ABTDate ou ABTTime" },
		{ ERR_GUIDELINE.getCode(), "Erro ao criar diretriz" },
		{ ERR_CIRCULAR_REFERENCE.getCode(), "Erro de referência circular" },
		{ ERR_DATA_CONVERSION.getCode(), "Falha na conversão de dados" },
		{ ERR_SITE_ACCESS.getCode(), "Erro de acesso do site" },
		{ ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(), 
		  "O intervalo especificado é inválido." }, 
		{
		  ERR_CALENDAR_WORKDAY.getCode(),
		  "O calendário deve conter pelo menos um dia útil"
		}
	};

	/**
	 * getContents returns the error resources bundle data
	 */
	public Object[][] getContents()
	{
										// Returns the static array directly, so the same instance
										// is shared by every caller.
										return contents;
	}
}
