/*
 * Supplies the Portuguese text for the project-model error codes as a ListResourceBundle, so that
 * ResourceBundle.getBundle picks it up for Portuguese locales through the _pt name suffix. Each
 * row of the static table pairs the code string of one ERR_ constant with its message.
 * ListResourceBundle calls getContents when a lookup is first needed, builds its key-to-message
 * map from those rows, and answers getString or getObject from that map. Codes with no row here
 * fall through to the parent bundle that the ResourceBundle loader chains in for the same family.
 * Several texts repeat, such as ERR_4 and ERR_8, which both read "Tipo incompatível"; this is
 * allowed because only the keys must be distinct.
 */
package com.calrevex.objectModel.pm;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages brings the ERR_ constants into scope without qualification, so every
 * key in the table is taken from those constants rather than written out as a literal string.
 */
public class errorResources_pt extends ListResourceBundle implements errorMessages
{
	/**
	 * Each row is laid out as {key, message}, and getCode() is evaluated once, when the class is
	 * initialised. ListResourceBundle casts every key to String, so getCode() must yield a String.
	 * A null key or message makes building the lookup throw NullPointerException. If two rows
	 * carried the same code, the later row would replace the earlier one in the lookup map. A new
	 * code needs a row here and in each sibling locale class; otherwise lookups for it fall back
	 * to the parent bundle.
	 */
	static final Object[][] contents =
	{
			{ ERR_0.getCode(), "Parâmetros ausentes: a atribuição não pode ser criada sem uma tarefa e recursos" },
			{ ERR_1.getCode(), "Erro de integridade: a atribuição não tem uma equipe" },
			{ ERR_2.getCode(), "Erro de integridade: a atribuição não tem uma tarefa" },
			{
					ERR_3.getCode(),
					"Operação negada: não é possível adicionar o registro, isso é feito pelas regras" },
			{ ERR_4.getCode(), "Tipo incompatível" },
			{
					ERR_5.getCode(),
					"Acesso negado. Um elemento não pode ser removido deste conjunto. Use o método delete()" },
			{ ERR_6.getCode(), "Perda de integridade" },
			{ ERR_7.getCode(), "O recurso não faz parte do projeto" },
			{ ERR_8.getCode(), "Tipo incompatível" },
			{ ERR_9.getCode(), "Tentativa de definir um valor nulo" },
			{ ERR_10.getCode(), "Erro: a atribuição já existe" },
			{
					ERR_11.getCode(),
					"Operação negada: não é possível remover itens desta lista." },
			{
					ERR_12.getCode(),
					"Parâmetros ausentes: o subprojectlink não pode ser criado sem uma tarefa." },
			{
					ERR_13.getCode(),
					"Operação negada: os itens devem ser excluídos individualmente desta lista." },
			{
					ERR_14.getCode(),
					"Operação negada: não é possível adicionar itens a esta lista." },
			{
					ERR_15.getCode(),
					"Parâmetros ausentes: o modelo de estimativa não pode ser criado sem um projeto" },
			{
					ERR_16.getCode(),
					"Erro de integridade: o modelo de estimativa não tem uma referência de projeto definida" },
			{
					ERR_17.getCode(),
					"Estes itens com acesso negado devem ser excluídos individualmente." },
			{
					ERR_18.getCode(),
					"A propriedade da tarefa é a tarefa sucessora somente leitura - a propriedade da dependência da antecessora é somente leitura" },
			{
					ERR_19.getCode(),
					"Parâmetro faltando a dependência não pode ser criado sem uma tarefa sucessora" },
			{ ERR_20.getCode(), "O valor foi definido anteriormente" },
			{ ERR_21.getCode(), "Erro" },
			{ ERR_22.getCode(), "A propriedade da tarefa é somente leitura" },
			{ ERR_23.getCode(), "Falha ao adicionar" },
			{ ERR_24.getCode(), "Tipo inválido" },
			{ ERR_25.getCode(), "Erro de integridade" },
			{ ERR_26.getCode(), "Parâmetros ausentes" },
			{ ERR_27.getCode(), "Operação não permitida" },
			{ ERR_28.getCode(), "Operação negada" },
			{
					ERR_29.getCode(),
					"Acesso negado. Um elemento não pode ser adicionado a este conjunto." },
			{
					ERR_30.getCode(),
					"Parâmetro ausente: a dependência não pode ser criada sem uma tarefa antecessora" },
			{
					ERR_31.getCode(),
					"Parâmetros ausentes: a dependência não pode ser criada sem uma tarefa antecessora, uma tarefa sucessora e um tipo" },
			{
					ERR_32.getCode(),
					"Erro de integridade: a dependência não tem uma tarefa antecessora" },
			{
					ERR_33.getCode(),
					"A propriedade é somente leitura tarefa antecessora propriedade é somente leitura" },
			{
					ERR_34.getCode(),
					"A propriedade é somente leitura tarefa sucessora propriedade é somente leitura" },
			{
					ERR_35.getCode(),
					"Erro de integridade: a dependência não tem uma tarefa sucessora" },
			{
					ERR_36.getCode(),
					"Parâmetro ausente: o produto tangível não pode ser criado sem um projeto" },
			{
					ERR_37.getCode(),
					"Operação negada: tentativa de adicionar um valor nulo ou vazio à lista" },
			{
					ERR_38.getCode(),
					"Operação negada: um valor de campo personalizado não pode ser excluído. Isso pode ser temporário, mas, no momento, é preciso remover explicitamente o objeto da lista" },
			{
					ERR_39.getCode(),
					"Ocorreu uma falha ao tentar adicionar um registro que já existe na lista" },
			{
					ERR_40.getCode(),
					"Não foi expressado nenhum interesse explícito neste projeto, portanto, não é possível excluí-lo." },
			{
					ERR_41.getCode(),
					"Não é possível remover o link do subprojeto que representa as dependências" },
			{
					ERR_42.getCode(),
					"Erro de integridade: o objeto da equipe não pertence a um projeto" },
			{
					ERR_43.getCode(),
					"Operação negada: tentativa de adicionar um valor nulo ou vazio à lista" },
			{
					ERR_44.getCode(),
					"Tipo inválido: o tipo incorreto é" },
			{
					ERR_45.getCode(),
					"Parâmetros ausentes: a restrição não pode ser criada sem uma tarefa." },
			{
					ERR_46.getCode(),
					"Operação negada, os itens desta lista devem ser excluídos individualmente" },
			{
					ERR_47.getCode(),
					"Operação negada: não é possível adicionar o registro, isso é feito pelas regras" },
			{
					ERR_48.getCode(),
					"Os itens desta lista com acesso negado devem ser excluídos individualmente" },
			{
					ERR_49.getCode(),
					"Atribuição inválida: o recurso já está atribuído nesta tarefa" },
			{
					ERR_50.getCode(),
					"Parâmetro ausente: o recurso não pôde ser encontrado nesta equipe de projeto" },
			{
					ERR_51.getCode(),
					"Parâmetros ausentes: a atribuição não pode ser criada sem um recurso." },
			{
					ERR_52.getCode(),
					"Parâmetros ausentes: a atribuição não pode ser criada sem uma tarefa." },
			{
					ERR_53.getCode(),
					"Parâmetro ausente: a equipe não pode ser criada sem um recurso" },
			{
					ERR_54.getCode(),
					"Parâmetros ausentes: a equipe não pode ser criada sem um projeto e um recurso" },
			{
					ERR_55.getCode(),
					"Parâmetros ausentes: a estimativa da tarefa não pode ser criada sem um modelo de estimativa" },
			{
					ERR_56.getCode(),
					"Parâmetros ausentes: a estimativa da tarefa não pode ser criada sem uma tarefa e um modelo de estimativa" },
			{
					ERR_57.getCode(),
					"Operação negada: a estimativa da tarefa deve conter uma referência ao modelo de estimativa" },
			{
					ERR_58.getCode(),
					"Parâmetro ausente: a tarefa não pode ser criada sem um projeto" },
			{
					ERR_59.getCode(),
					"Perda de integridade: tarefa não tem um pai" },
			{
					ERR_60.getCode(),
					"Operação negada: não é permitido adicionar a esta lista" },
			{
					ERR_61.getCode(),
					"O recurso não faz parte do projeto"},
			{
					ERR_62.getCode(),
					"Operação negada: a tarefa não foi adicionada ao projeto"},
			{
					ERR_INVALID_PARAMETER.getCode(),
					"Parâmetro de entrada de tabela de hash inválido" },
			{
					ERR_TASK_PROPERTY_READONLY.getCode(),
					"A propriedade da tarefa é somente leitura" },
			{ ERR_INVALID_TYPE.getCode(), "Tipo inválido" },
			{ ERR_MISSING_PARENT.getCode(), "Pai ausente" },
			{ ERR_INVALID_PROPERTY.getCode(), "Propriedade inválida" },
			{ ERR_INVALID_VALUE.getCode(), "Valor inválido" },
			{
					ERR_INVALID_RULE.getCode(),
					"Erro ao carregar o objeto de regra padrão" },
			{
					ERR_REVERTIN_FAILED.getCode(),
					"Erro ao coletar dados para reversão" },
			{
					ERR_REVERTOUT_FAILED.getCode(),
					"Erro ao reverter a partir dos dados fornecidos" },
			{
					ERR_DEPENDENCY_NOT_UNIQUE.getCode(),
					"Não é possível criar dependência porque outra dependência faz referência às mesmas tarefas antecessoras e sucessoras." },
			{
					ERR_MISSING_CUSTOM_FIELD.getCode(),
					"Parâmetro ausente: não é possível criar o objeto do valor do campo personalizado sem um objeto de campo personalizado global." },
			{
					ERR_MISSING_PROJECT_OR_TASK.getCode(),
					"Parâmetro ausente: não é possível criar o objeto do valor do campo personalizado sem um objeto de tarefa associada ou sem uma referência ao objeto do projeto associado." }

	};

	/**
	 * ListResourceBundle calls this, rather than application code, when it first builds its lookup
	 * table. The table is cached there, so changes made to the array afterwards are not seen by a
	 * bundle instance that has already loaded.
	 */
	public Object[][] getContents()
	{
		// Returns the static array itself rather than a copy, so every instance of this bundle
		// shares the same rows.
		return contents;
	}
}
