/*
 * Supplies Portuguese messages for the repository's error codes, picked by
 * ResourceBundle.getBundle for a Portuguese locale via the _pt suffix.
 */
package com.calrevex.io.siterepo;

/**
 * errorMessages for Portuguese.
 */
public class errorResources_pt
	extends java.util.ListResourceBundle implements errorMessages
{
  static final Object[][] contents =
	{{ ERR_ERROR_OCCURRED.getCode(), "Houve um erro" },
	 { ERR_INVALID_ID.getCode(), "ID inválida" },
	 { ERR_INSUFFICIENT_RIGHT.getCode(), "Direitos insuficientes" },
	 { ERR_INVALID_KEY.getCode(), "Chave inválida" },
	 { ERR_INVALID_SOURCE.getCode(), "Fonte inválida" },
	 { ERR_INVALID_PROPERTYSET.getCode(), "Conjunto de propriedades inválido" },
	 { ERR_INVALID_HASH.getCode(), "Tabela de hash inválida" },
	 { ERR_UNABLE_TO_CONNECT.getCode(), "Não é possível estabelecer conexão com o repositório" },
	 { ERR_CURSOR_ERROR.getCode(), "Erro de cursor" },
	 { ERR_RECORD_NOT_FOUND.getCode(), "Registro não encontrado" },
	 { ERR_INVALID_TABLE.getCode(), "Tabela inválida" },
	 { ERR_INVALID_TYPE.getCode(), "Tipo inválido" },
	 { ERR_OBJECT_NOT_FOUND.getCode(), "Objeto não localizado" },
	 { ERR_OBJECTSET_NOT_FOUND.getCode(), "Conjunto de objetos não encontrado" },
	 { ERR_DUPLICATE_DETECTED.getCode(), "Duplicação detectada" },
	 { ERR_SELECT_ERROR.getCode(), "Selecione o erro" },
	 { ERR_UNABLE_TO_LOGIN.getCode(), "Não é possível efetuar logon" },
	 { ERR_PROPERTY_NOT_FOUND.getCode(), "Propriedade não localizada" }
	};

  /**
   * Get the contents for this bundle.
   */
  public Object[][] getContents()
	{
    // Gives the base class the rows it turns into its lookup map.
    return contents;
	}
}
