/*
 * Supplies the Portuguese text for the repository layer's error and progress messages, as a
 * locale-specific resource bundle. Each row pairs the code of a constant inherited from
 * errorMessages with its message, so callers can look up localized text by code instead of holding
 * strings themselves. ResourceBundle.getBundle picks this class by its _pt suffix when asked for
 * the errorResources base name with a Portuguese locale. ListResourceBundle then calls getContents
 * on the first lookup and copies the rows into its own key-to-value map.
 */
package com.calrevex.io.PMWRepo;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages brings its constants into scope, so the table can name ERR_ and STAT_
 * values without qualification. The class keeps no state of its own; the only data is the static
 * table below.
 */
public class errorResources_pt extends ListResourceBundle
	implements errorMessages {

	/**
	 * ListResourceBundle calls this once per bundle instance, on the first lookup, and caches the
	 * rows it gets back. Later getString calls never reach this method again. The same static
	 * array is returned on every call, and it is shared by all instances of this class.
	 */
	@Override
   public Object[][] getContents() {
		// Each row must hold exactly a key and a value. The key must be a String, so getCode() has
		// to yield one; otherwise loading the bundle fails with a ClassCastException. A null key
		// or value makes the load fail with a NullPointerException. If two rows share a code, the
		// later row overwrites the earlier one in the cached map.
		return contents;
	}
		
	static final Object[][] contents = {

		  {ERR_REPO_NAME_NULL.getCode(), "O nome do reposit\u00f3rio \u00e9 nulo"},
		  {ERR_NEW_RESOURCES.getCode(),"Novos recursos impedem que o projeto seja salvo"},
		  {ERR_WBSSEQUENCE_NULL.getCode(), "O OFD_WBSSEQUENCE do projeto n\u00e3o pode ser nulo"},
		  {ERR_PROJECT_NOT_FROM_REPO.getCode(), "O projeto que est\u00e1 sendo salvo n\u00e3o foi originado de um reposit\u00f3rio. Use 'saveAs'."},
		  {ERR_TEAM_NO_RESOURCE.getCode(), "Recurso referenciado pelo objeto da equipe n\u00e3o encontrado no reposit\u00f3rio de destino"},
		  {ERR_IPD_PREDTASK_NOT_FOUND.getCode(), "Tarefa antecessora entre projetos n\u00e3o encontrada"},
		  {ERR_IPD_SUCCTASK_NOT_FOUND.getCode(), "Tarefa sucessora entre projetos n\u00e3o encontrada"},
		  {ERR_NO_VIEW_RIGHT.getCode(), "O usu\u00e1rio n\u00e3o tem direitos para visualizar o projeto"},
		  {ERR_NO_VIEWABLE_PROJECTS.getCode(), "Nenhum dos projetos selecionados podem ser visualizados pelo usu\u00e1rio"},
		  {ERR_PROJECT_LOCKED_BY_ANOTHER.getCode(), "O projeto est\u00e1 bloqueado por outro usu\u00e1rio. Ele n\u00e3o foi preenchido."},
		  {ERR_INVALID_LOCK_TYPE.getCode(), "Tipo de bloqueio inv\u00e1lido"},
		  {ERR_UNABLE_TO_CONNECT.getCode(), "N\u00e3o \u00e9 poss\u00edvel estabelecer conex\u00e3o com o reposit\u00f3rio"},
		  {ERR_LOCK_STILL_HELD.getCode(), "Um bloqueio foi liberado com \u00eaxito, mas o usu\u00e1rio ainda apresenta outro bloqueio no projeto"},
		  {ERR_LOCK_NOT_HELD.getCode(), "O bloqueio n\u00e3o \u00e9 mantido pelo usu\u00e1rio"},
		  {ERR_EXTIDS_ARG.getCode(), "Argumento ExtIDs ausente ou valor inadequado"},
		  {ERR_INPUT_OBJECT_MISSING.getCode(), "O objeto de entrada a ser salvo est\u00e1 ausente ou n\u00e3o \u00e9 uma inst\u00e2ncia de IABTObject" },
		  {ERR_SAVEAS_NULL_EXTID.getCode(), "Saveas requer uma ID externa de projeto que n\u00e3o seja nula"},
		  {ERR_PROJECT_EXTID_MISSING.getCode(), "A ID externa do projeto est\u00e1 ausente"},
		  {ERR_PROJECT_READONLY.getCode(), "O projeto est\u00e1 marcado como 'readonly' e n\u00e3o pode ser salvo"},
		  {ERR_TARGET_EXISTS_SPACE.getCode(), "O projeto de destino para SaveAs existe no espa\u00e7o do objeto e n\u00e3o pode ser salvo como um novo projeto"},
		  {ERR_TARGET_EXISTS_REPO.getCode(), "O projeto de destino para SaveAs existe no reposit\u00f3rio e n\u00e3o pode ser salvo como um novo projeto"},
	      {ERR_TARGET_EXISTS_REPO_MGMT_NOT_ENABLE.getCode(),"Projeto de destino de SaveAs j\u00e1 existe. Para exibir Clarity projetos ao abrir ou salvar projetos em Workbench,habilite o m\u00f3dulo de gerenciamento em Clarity."},
		  {ERR_NO_SAVEAS_RIGHTS.getCode(), "O usu\u00e1rio n\u00e3o tem direitos para salvar um projeto com um nome diferente"},
		  {ERR_NOT_LOCKED.getCode(), "O usu\u00e1rio n\u00e3o tem um bloqueio no projeto"},
		  {ERR_NO_REPO_SESSION.getCode(), "Uma sess\u00e3o do reposit\u00f3rio n\u00e3o foi estabelecida"},
		  {ERR_BAD_VERSIONS.getCode(), "A vers\u00e3o do projeto no espa\u00e7o de objeto n\u00e3o \u00e9 superior \u00e0 vers\u00e3o do projeto no reposit\u00f3rio"},
		  {ERR_BAD_TYPE.getCode(), "O tipo de salvamento n\u00e3o \u00e9 do tipo 'projeto'"},
		  {ERR_NO_TASK_FOR_CONSTRAINT.getCode(), "N\u00e3o \u00e9 poss\u00edvel localizar a tarefa associada para o objeto de restri\u00e7\u00e3o"},
		  {ERR_NO_EST_MODEL.getCode(), "N\u00e3o \u00e9 poss\u00edvel localizar o modelo estimado associado para o objeto estimado da tarefaN\u00e3o \u00e9 poss\u00edvel localizar o modelo estimado associado para o objeto estimado da tarefa"},
		  {ERR_NO_TASK_FOR_TASK_EST.getCode(),"N\u00e3o \u00e9 poss\u00edvel localizar a tarefa associada para o objeto de estimativa da tarefa"},
		  {ERR_NO_TASK_FOR_CUSTOM_FIELD.getCode(), "N\u00e3o \u00e9 poss\u00edvel localizar a tarefa associada para um campo personalizado da tarefa"},
		  {ERR_NO_TASK_FOR_NOTE.getCode(), "N\u00e3o \u00e9 poss\u00edvel localizar a tarefa associada para uma observa\u00e7\u00e3o da tarefa"},
		  {ERR_NOT_IMPLEMENTED.getCode(), "N\u00e3o implementado"},
		  {ERR_COULD_NOT_GET_LOCK.getCode(), "N\u00e3o foi poss\u00edvel bloquear o projeto"},
		  {ERR_PROJECT_NOT_FOUND.getCode(), "Projeto n\u00e3o localizado"},
		  {ERR_NO_PROJECTS_MEET_SELECTION_CRITERIA.getCode(), "N\u00e3o h\u00e1 projetos que atendem aos crit\u00e9rios de sele\u00e7\u00e3o"},
		  {ERR_MISSING_TASK_EXTID.getCode(), "ID externa de tarefa ausente"},
		  {ERR_MISSING_PROJECT_IDS.getCode(), "Matriz de IDs de projeto ausente"},
		  {ERR_ASSIGNMENT_RESOURCE_NOT_FOUND.getCode(), "O recurso de uma atribui\u00e7\u00e3o n\u00e3o foi encontrado"},
	  	  {ERR_INVALID_POPULATE_TYPE.getCode(), "Tipo de preenchimento inv\u00e1lido"},
		  {ERR_ORIG_REPONAME_NULL.getCode(), "O projeto n\u00e3o se originou de um reposit\u00f3rio. N\u00e3o \u00e9 permitido salvar. Use saveAs." },
		  {ERR_OBJECT_SPACE_MISSING.getCode(), "Par\u00e2metro de espa\u00e7o do objeto de entrada ausente"},
		  {ERR_USER_SESSION_MISSING.getCode(), "Par\u00e2metro de sess\u00e3o de usu\u00e1rio de entrada ausente"},
		  {ERR_ARGS_MISSING.getCode(), "Argumentos de entrada ausentes: tabela de hash"},
		  {ERR_TYPE_MISSING.getCode(), "O par chave/valor de 'Tipo' est\u00e1 ausente nos argumentos de entrada"},
		  {ERR_SUBPROJECT_LOCK.getCode(), "Ocorreu uma falha na tentativa de bloquear um subprojeto. Nenhum projeto foi preenchido."},
		  {ERR_INVALID_REFRESH_TYPE.getCode(), "Especifica\u00e7\u00e3o inv\u00e1lida para tipo de atualiza\u00e7\u00e3o"},
		  {ERR_CANNOT_OBTAIN_LOCK.getCode(), "N\u00e3o \u00e9 poss\u00edvel obter um bloqueio no projeto. O projeto n\u00e3o est\u00e1 preenchido."},
		  {ERR_SAVE_TO_DIFFERENT_REPO.getCode(), "Houve uma tentativa de salvamento de um projeto (ou de um de seus subprojetos) e o reposit\u00f3rio de destino n\u00e3o era o mesmo que o reposit\u00f3rio de origem."},
		  {STAT_LOADING_TASKS.getCode(), "Carregando tarefas..."},
		  {STAT_LOADING_ASSIGNMENTS.getCode(), "Carregando atribui\u00e7\u00f5es..."},
		  {STAT_LOADING_PROJECT.getCode(), "Carregando informa\u00e7\u00f5es do projeto..."},
		  {STAT_LOADING_TEAMS.getCode(), "Carregando informa\u00e7\u00f5es sobre a equipe e os recursos..."},
	  	  {STAT_LOADING_DEPENDENCIES.getCode(), "Carregando informa\u00e7\u00f5es sobre depend\u00eancia..."},
		  {ERR_INVALID_SOURCE.getCode(), "O projeto de origem n\u00e3o consta nos argumentos de entrada"},
		  {ERR_INVALID_TYPE.getCode(), "Argumento de tipo inv\u00e1lido em argumentos de entrada"},
	  	  {ERR_SELECT_ERROR.getCode(), "A solicita\u00e7\u00e3o causou um erro de SQL SELECT"},
		  {STAT_SAVING_TASKS_PASS_ONE.getCode(), "Salvando as informa\u00e7\u00f5es da tarefa, primeira passagem..."},
		  {STAT_SAVING_ASSIGNMENTS.getCode(), "Salvando atribui\u00e7\u00f5es..."},
		  {STAT_SAVING_TEAMS.getCode(), "Salvando as informa\u00e7\u00f5es da equipe..."},
	  	  {STAT_SAVING_DEPENDENCIES.getCode(), "Salvando informa\u00e7\u00f5es sobre depend\u00eancia..."},
		  {STAT_SAVING_TASKS_PASS_TWO.getCode(), "Salvando as informa\u00e7\u00f5es da tarefa, segunda passagem..."},
		  {ERR_EXTERNAL_REFERENCES.getCode(), "Um ou mais subprojetos (ou depend\u00eancias entre projetos) s\u00e3o externos. Opera\u00e7\u00e3o Salvar/Salvar como anulada."},
		  {ERR_PROJECT_NOT_FOUND_IN_REPOSITORY.getCode(), "Projeto (ou subprojeto) n\u00e3o encontrado no reposit\u00f3rio."},
	  	  {ERR_NO_PROJECT_MANAGER_RIGHT.getCode(), "O usu\u00e1rio n\u00e3o tem direitos de gerente de projeto."},
	  	  {ERR_NONUNIQUE_EXTERNALID.getCode(), "Um projeto a ser salvo apresenta uma ID externa que n\u00e3o \u00e9 exclusiva no reposit\u00f3rio."},
	  	  {ERR_NEW_GLOBALS.getCode(), "As refer\u00eancias a objetos globais inexistentes impedem que o projeto seja salvo."}
	};
}
