/*
 * Holds the Portuguese messages for the status and error codes of errorMessages, as a bundle that
 * ResourceBundle.getBundle loads for a Portuguese locale. The STAT_ rows are texts about saving
 * notes, while the rest describe failures.
 */
package com.calrevex.io.client.pmwfile;

import java.util.ListResourceBundle;

/**
 * Error Messages.
 *
 */
public class errorResources_pt extends ListResourceBundle implements errorMessages
{
	/**
	 * A code missing from this table is looked up in the parent bundle, if any, and getString
	 * throws MissingResourceException when no bundle in the chain has it.
	 */
	static final Object[][] contents =
		{
		{ERR_PROJ_ID_NULL.getCode(),"a ID do projeto é nula"},
		{ERR_EXCEPTION.getCode(),"Ocorreu uma exceção."},
		{ERR_FAILED_LINK.getCode(),"Falha ao vincular objeto para"},
		{ERR_NOT_IN_LIST.getCode(),"o objeto não está na lista de instâncias"},
		{ERR_INVALID_FUNC.getCode(),"Functioncall inválido"},
		{ERR_OBJ_INACCESSIBLE.getCode(),"Objeto inacessível"},
		{ERR_6.getCode(),"Propriedade inválida"},
		{ERR_7.getCode(),"Propriedade desconhecida"},
		{ERR_8.getCode(),"Valor inválido para a propriedade"},
		{ERR_EXPECTED_IABTOBJECT.getCode(),"Tipo inválido (IABTObject é o esperado)"},
		{ERR_SUBTASK_ID_NULL.getCode(),"a ID da subtarefa é nula"},
		{ERR_INVALID_POPULATE_TYPE.getCode(),"Tipo/subtipo com preenchimento inválido"},
		{ERR_INVALID_COMMAND.getCode(),"Comando inválido"},
		{ERR_ERROR_OCCURRED.getCode(),"Ocorreu um erro"},
		{ERR_EXPECTED_ABTOBJECTSET.getCode(),"Tipo inválido, o esperado é ABTObjectSet"},
		{STAT_SAVING_RESOURCE_NOTES.getCode(),"Salvando observações do recurso"},
		{STAT_SAVING_ASSIGNMENT_NOTES.getCode(),"Salvando as observações da atribuição"},
		{STAT_SAVING_TASK_NOTES.getCode(),"Salvar observações da tarefa"},
		{STAT_SAVING_PROJECT_NOTES.getCode(),"Salvando observações do projeto"},
		{ERR_INVALID_REPO_POPULATE_RETURN_VALUE.getCode(),"Valor inválido retornado ao preencher repositório"},	
		{ERR_INVALID_CAST_TYPE.getCode(),"Tipo inválido, exceção de cast"},
		{ERR_INVALID_SUBPROJECT_ID.getCode(),"ID externa de subprojeto inválida ao salvar"}		
		};
		
		/**
		 * Must return an array of key and value pairs; ListResourceBundle calls it once per bundle
		 * instance.
		 */
		public Object[][] getContents()
		{
			return contents;
		}
}
