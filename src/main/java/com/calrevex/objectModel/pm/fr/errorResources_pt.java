/*
 * Supplies the Portuguese texts for the error codes declared in errorMessages, as a
 * ListResourceBundle that ResourceBundle.getBundle picks for the pt language because of the _pt
 * suffix on the class name. A static two-column table pairs each constant's getCode() value with
 * its message text. getContents hands that table to ListResourceBundle, which builds its own
 * key-to-message map from it the first time a key or the key set is asked for. Callers then look a
 * message up by the code string; for example, getString(ERR_6.getCode()) returns the
 * circular-reference text. Nothing here changes after class initialization, so one bundle instance
 * can serve every lookup.
 */
package com.calrevex.objectModel.pm.fr;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages lets the table name the ERR_ constants without qualifying them.
 * Extending ListResourceBundle leaves only getContents to write: key lookup, keySet and fallback
 * to parent bundles are handled by the superclass. When a code has no row here, getString looks in
 * any parent bundle in the locale chain and throws MissingResourceException if none has it. So a
 * new constant added to errorMessages needs a row here before Portuguese users see its text.
 */
public class errorResources_pt extends ListResourceBundle  implements errorMessages {

	/**
	 * Each row is {key, message}. The keys are computed once, during class initialization, by
	 * calling getCode() on each constant. When ListResourceBundle builds its map, it casts every
	 * key to String and throws on a null key or a null value. So getCode() must return a non-null
	 * String for every constant listed, or the first lookup fails. If two rows carry the same key,
	 * the map keeps the later row, because the rows are put in array order. Several rows share the
	 * same text under different keys (ERR_17 and ERR_DUPLICATE_DETECTED, for example); this does
	 * no harm, since lookup goes by key alone. The long texts split with + are compile-time
	 * constants and are joined into a single string. The texts for ERR_46 and ERR_60 begin with a
	 * space and have no subject, so they read as continuations of other text rather than as whole
	 * sentences.
	 */
	static final Object[][] contents = {
    	{ ERR_0.getCode(),		"Dados ausentes: a curva de base é necessária, mas não foi inicializada" },                
    	{ ERR_1.getCode(),		"Informações ausentes: a atribuição deve ter um projeto" },                                    
    	{ ERR_2.getCode(),		"Informações ausentes: a atribuição deve ter uma tarefa associada" },                                  
    	{ ERR_3.getCode(),		"Não é possível definir a referência da equipe como nula ou vazia, é necessário executar uma exclusão explícita" },
    	{ ERR_4.getCode(),		"Propriedade não localizada" },
    	{ ERR_5.getCode(),		"Erro de integridade: a equipe não faz referência a um recurso" },
    	{ ERR_6.getCode(),		"Erro de referência circular" },
    	{ ERR_7.getCode(),		"Erro de integridade: a tarefa não é integrante de um projeto." },
    	{ ERR_8.getCode(),		"Projeto inválido" },
    	{ ERR_9.getCode(),		"Erro: a referência da tarefa não está no projeto." },
    	{ ERR_10.getCode(),		"Operação não permitida" },
    	{ ERR_11.getCode(),		"Valor duplicado. O link do subprojeto já foi atribuído." },
    	{ ERR_12.getCode(),		"Tipo inválido" },
    	{ ERR_13.getCode(),		"Erro interno: a lista de links do subprojeto no projeto não existe" },
    	{ ERR_14.getCode(),		"Não é possível processar" },
    	{ ERR_15.getCode(),		"Erro: a tarefa pai não é integrante de um projeto." },
    	{ ERR_16.getCode(),		"property not updatable" },
    	{ ERR_17.getCode(),		"Duplicação detectada" },
    	{ ERR_18.getCode(),		"Valor inválido" },
    	{ ERR_19.getCode(),		"Ainda não implementado" },
    	{ ERR_20.getCode(),		"Referência a objeto inválido: não foi possível encontrar o registro da equipe" },
    	{ ERR_21.getCode(),		"Duplicação detectada. O recurso da equipe já existe no projeto." },
    	{ ERR_22.getCode(),		"Duplicação detectada. O modelo estimado já existe no projeto." },
    	{ ERR_23.getCode(),		"Duplicação detectada: o produto tangível já está no projeto" },
    	{ ERR_24.getCode(),		"Dados ausentes" },
    	{ ERR_25.getCode(),		"Erro de acesso ao site: não é possível encontrar o calendário do site" },
    	{ ERR_26.getCode(),		"Argumento inválido" },
    	{ ERR_27.getCode(),		"Argumento inválido: não é possível definir isFixed como nulo" },
    	{ ERR_28.getCode(),		"Erro de elemento de dados" },
    	{ ERR_29.getCode(),		"Duplicação detectada ao tentar definir a ID externa para um valor existente." },
    	{ ERR_30.getCode(),		"Parâmetro ausente" },
    	{ ERR_31.getCode(),		"Valor inválido ao tentar definir o externalid como nulo ou vazio" },
    	{ ERR_32.getCode(),		"Não encontrado" },
    	{ ERR_33.getCode(),		"Dados ausentes: a curva de estimativa para conclusão é necessária, mas não foi inicializada" },
    	{ ERR_34.getCode(),		"Erro de integridade" },
    	{ ERR_35.getCode(),		"Dados ausentes: a curva de horas trabalhadas é necessária, mas não foi inicializada" },
    	{ ERR_36.getCode(),		"Operação negada" },
    	{ ERR_37.getCode(),		"Tipo de pai inválido" },
    	{ ERR_38.getCode(),		"Informações ausentes" },
    	{ ERR_39.getCode(),		"Erro" },
    	{ ERR_40.getCode(),		"A referência explícita não pode ser reduzida. A contagem atual é nula ou 0." },
    	{ ERR_41.getCode(),		"Operação negada: o produto tangível não faz parte do projeto" },
    	{ ERR_42.getCode(),		"Erro de integridade: a tarefa pai não faz parte de um projeto." },
    	{ ERR_43.getCode(),		"Erro em elemento de dados: um elemento na lista de produtos tangíveis contém erro" },
    	{ ERR_44.getCode(),		"Parâmetro ausente: não é possível recuperar uma lista de produtos tangíveis sem fornecer um separador de opções locais" },
    	{ ERR_45.getCode(),		"Não encontrado: a referência do modelo de estimativa não existe no projeto" },
    	{ ERR_46.getCode(),		" a propriedade não foi iniciada" },
    	{ ERR_47.getCode(),		"Informações ausentes sobre a propriedade" },
    	{ ERR_48.getCode(),		"Erro: a computação causa um erro de divisão por zero" },
    	{ ERR_49.getCode(),		"Erro de integridade: a atribuição não faz referência a um recurso" },
    	{ ERR_50.getCode(),		"O valor transmitido é de tipo desconhecido" },
    	{ ERR_51.getCode(),		"O valor transmitido é False, e esse não é um valor permitido. O único valor permitido é True." },
    	{ ERR_52.getCode(),		"O valor transmitido está nulo. O único permitido é um valor booleano definido como True." },
    	{ ERR_53.getCode(),		"Os usuários não tem permissão para definir a propriedade" },
    	{ ERR_54.getCode(),		"Operação negada, os elementos devem ser excluídos individualmente" },
    	{ ERR_55.getCode(),		"Os usuários não têm permissão para obter a propriedade" },
    	{ ERR_56.getCode(),		"Operação negada: não é permitido remover da lista" },
    	{ ERR_57.getCode(),		"Operação inválida - a atribuição loadingpattern é fixa" },
    	{ ERR_58.getCode(),		"Operação negada: não é permitido adicionar a esta lista" },
    	{ ERR_59.getCode(),		"A data de término não pode ser anterior ao término mais recente possível" },
    	{ ERR_60.getCode(),		" deve ser iniciado com o projeto" },
    	{ ERR_61.getCode(),		"A data de início não pode ser posterior ao possível início mais recente" },
    	{ ERR_62.getCode(),		"Informações ausentes sobre a propriedade" },
    	{ ERR_63.getCode(),		"kFROM_DATE não é <= kTO_DATE" },
    	{ ERR_64.getCode(),		"Erro: a computação causa um erro de divisão por zero" },
    	{ ERR_65.getCode(),		"A tarefa e a tarefa de destino não pertencem ao mesmo projeto" },
    	{ ERR_66.getCode(),		"A tarefa de destino não tem um pai válido" },
    	{ ERR_67.getCode(),		"Tarefa de destino inválida" },
    	{ ERR_68.getCode(),		"A tarefa não tem um pai válido" },
    	{ ERR_69.getCode(),		"kTO_DATE deve ser um objeto do tipo ABTTime ou ABTDate" },
    	{ ERR_70.getCode(),		"kFROM_DATE deve ser um objeto do tipo ABTTime ou ABTDate" },
    	{ ERR_71.getCode(),		"O objeto na tabela de hash de parâmetros não é um IABTObject do tipo OBJ_RESOURCE" },
    	{ ERR_72.getCode(),		"Não é possível calcular a disponibilidade sem um objeto de recurso" },
    	{ ERR_73.getCode(),		"Valor de status inválido" },
    	{ ERR_74.getCode(),		"Valor inválido" },
    	{ ERR_75.getCode(),		"Tipo de objeto inválido" },
    	{ ERR_76.getCode(),		"Não é possível definir a referência da equipe como nula ou vazia" },
    	{ ERR_77.getCode(),		"Tentativa de definir uma referência com um valor nulo ou vazio" },
    	{ ERR_78.getCode(),		"Tipo de referência inválida ao tentar definir a tarefa sucessora." },
    	{ ERR_79.getCode(),		"Operação não permitida: tentando substituir um valor que pode ser definido apenas uma vez" },
    	{ ERR_80.getCode(),		"Valor duplicado" },
    	{ ERR_81.getCode(),		"Valor inválido ao tentar definir com um valor nulo ou vazio" },
    	{ ERR_82.getCode(),		"Erro interno" },
    	{ ERR_83.getCode(),		"Dados ausentes: a curva de utilização total é necessária, mas não foi inicializada" },
    	{ ERR_84.getCode(),		"Referência a objeto inválido" },
    	{ ERR_85.getCode(),		"Erro de acesso do site" },
    	{ ERR_86.getCode(),		"Tipo de referência inválida ao tentar definir a tarefa antecessora." },
    	{ ERR_87.getCode(),		"Objeto inválido" },
    	{ ERR_88.getCode(),		"Operação inválida" },
    	{ ERR_INVALID_CHILD_REFS.getCode(), "Referências a filho inválidas" },
    	{ ERR_MISSING_INFO.getCode(), "Informações ausentes" },
    	{ ERR_DUPLICATE_DETECTED.getCode(), "Duplicação detectada" },
    	{ ERR_OPERATION_DENIED.getCode(), "Operação negada" },
    	{ ERR_START_NOT_EDITABLE.getCode(), "Não é possível editar o horário de início de uma tarefa. O campo Início é editável " +
    			"se o status de atribuição de tarefas não for Iniciada, se a tarefa for fixa ou se ela não tiver atribuições." },
    	{ ERR_FINISH_NOT_EDITABLE.getCode(), "Não é possível editar o horário de término de uma tarefa. O campo Término é editável " +
        		"se o status de atribuição de tarefas não for Concluído, se a tarefa for fixa ou se ela não tiver atribuições." },
    	{ ERR_STATUS_REJECT_NOTSTARTED.getCode(), "Não é possível definir o status da tarefa como não iniciado, se alguma atribuição já tiver sido iniciada." }, 
    	{ ERR_STATUS_REJECT_COMPLETE.getCode(), "Não é possível definir o status da tarefa como concluído, se alguma atribuição estiver incompleta." },         		 
    	{ ERR_ESTCURVE_LOADINGPATTERN_FIXED.getCode(), "Não é possível definir a curva estimada por meio de um duplo se o padrão de distribuição for fixo." }, 
    	{ ERR_ESTCURVE_ACTHRU_CONFLICT.getCode(), "O início da curva estimada não pode ser definido antes do horário de actThru." },                     
    	{ ERR_ASSIGNMENT_TRACKED.getCode(), "A curva de horas trabalhadas está sendo acompanhada." },                         
    	{ ERR_REVERTIN_FAILED.getCode(), "Erro ao coletar dados para reversão" },                
    	{ ERR_REVERTOUT_FAILED.getCode(), "Erro ao reverter a partir dos dados fornecidos" },               
    	{ ERR_AVAIL_START.getCode(), "A hora de início disponível deve ser anterior à hora de término disponível." },       
    	{ ERR_ESTCURVE_INVALID_UOM.getCode(), "A conversão da unidade de medida é inválida." },                         
    	{ ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(), "O período especificado é inválido. O valor de fromTime é anterior ao de toTime ou eles não foram configurados." }, 
    	{ ERR_MILESTONE_NOT_SETTABLE.getCode(), "A tarefa não pode ser definida como um marco por ser uma tarefa de resumo, conter horas trabalhadas ou ter atribuições fixas." },         
    	{ ERR_DURATION_TOO_LARGE.getCode(), "A duração inserida excede o valor máximo permitido para a tarefa." } 
    	};

    /**
     * Called by the ListResourceBundle machinery rather than directly by code that wants a
     * message. The superclass calls it when its lookup map is first needed and then works from
     * that map.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. The superclass only reads the rows
        // while building its map. Any caller that wrote into the returned rows would change the
        // text seen by every bundle instance that builds its map afterwards.
        return contents;
    }
}
