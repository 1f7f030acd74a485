/*
 * Supplies French message text for the object model's error codes as a Java resource bundle. Each
 * row of one static table pairs the value returned by getCode() on an errorMessages constant with
 * a French sentence. ResourceBundle.getBundle selects this class for a French locale through its
 * _fr name suffix. On the first lookup, ListResourceBundle calls getContents and copies the table
 * into its own key-to-message map. A code absent from the table is looked up in the parent bundle,
 * and getString throws MissingResourceException when no bundle in the chain has it.
 */
package com.calrevex.objectModel.pm;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages brings its ERR_ constants into scope, so the table can name them
 * without qualification. The class holds no state apart from the static table. It must stay public
 * with the implicit no-argument constructor so that ResourceBundle.getBundle can create it by
 * reflection.
 */
public class errorResources_fr extends ListResourceBundle implements errorMessages
{

	/**
	 * ListResourceBundle calls this only when its lookup map is still empty, under
	 * synchronization, and then reads each row as exactly one key and one value. The key is cast
	 * to String while loading, so whatever getCode returns must be a String at run time, or
	 * loading fails with ClassCastException. A null key or message makes loading fail with
	 * NullPointerException.
	 */
	public Object[][] getContents()
	{
		// Returns the static array itself rather than a copy. Because ListResourceBundle copies
		// the pairs into its own map at first use, edits made to the array after that first lookup
		// do not change the messages returned.
		return contents;
	}

	/**
	 * Keys must be distinct, but messages may repeat: ERR_4 and ERR_8 both map to "Type
	 * incompatible". If two constants returned the same code, the loader's map would keep only one
	 * of the two texts, so each getCode value must stay unique. For example,
	 * getString(ERR_22.getCode()) on this bundle returns "La propriété de la tâche est en lecture
	 * seule". The same text is also stored under ERR_TASK_PROPERTY_READONLY. The ERR_44 text ends
	 * in a space, so anything appended after it reads as the end of that sentence. The row order
	 * has no effect on lookups, since messages are found by key.
	 */
	static final Object[][] contents = {

		{ ERR_0.getCode(), "Paramètres manquants, l'affectation ne peut pas être créée sans une tâche et une ressource" },

		{ ERR_1.getCode(), "Erreur d'intégrité, l'affectation n'a pas d'équipe" },

		{ ERR_2.getCode(), "Erreur d'intégrité, l'affectation n'a pas de tâche" },

		{ ERR_3.getCode(), "Opération refusée, ajout de l'enregistrement impossible, car cette opération est effectuée par les règles" },

		{ ERR_4.getCode(), "Type incompatible" },

		{ ERR_5.getCode(), "Accès refusé, La suppression d'un élément de cet ensemble est impossible. Utilisez la méthode supprimer()" },

		{ ERR_6.getCode(), "Fuite d'intégrité" },

		{ ERR_7.getCode(), "La ressource ne fait pas partie du pojet" },

		{ ERR_8.getCode(), "Type incompatible" },

		{ ERR_9.getCode(), "Tentative de paramétrage à une valeur nulle" },

		{ ERR_10.getCode(), "Erreur, affectation déjà existante" },

		{ ERR_11.getCode(), "Opération refusée, la suppression des éléments de cette liste est impossible." },

		{ ERR_12.getCode(), "Paramètre manquant, le lien au sous-projet ne peut pas être créé sans une tâche" },

		{ ERR_13.getCode(), "Opération refusée, les éléments de cette liste doivent être supprimés individuellement." },

		{ ERR_14.getCode(), "Opération refusée, l'ajout d'éléments à cette liste est impossible." },

		{ ERR_15.getCode(), "Paramètres manquants, le modèle d'estimation ne peut pas être créé sans un projet" },

		{ ERR_16.getCode(), "Erreur d'intégrité, le modèle d'estimation n'a pas d'ensemble de références projet" },

		{ ERR_17.getCode(), "Accès refusé, ces éléments doivent être supprimés individuellement." },

		{ ERR_18.getCode(), "La propriété de la tâche est une tâche successeur en lecture seule - la propriété de la dépendance prédécesseur est en lecture seule" },

		{ ERR_19.getCode(), "Paramètres manquants, la dépendance ne peut pas être créée sans une tâche successeur" },

		{ ERR_20.getCode(), "Aucune valeur préalablement paramétrée" },

		{ ERR_21.getCode(), "Erreur" },

		{ ERR_22.getCode(), "La propriété de la tâche est en lecture seule" },

		{ ERR_23.getCode(), "Ajout échoué" },

		{ ERR_24.getCode(), "Type invalide" },

		{ ERR_25.getCode(), "Erreur d'intégrité" },

		{ ERR_26.getCode(), "Paramètres manquants" },

		{ ERR_27.getCode(), "Opération non autorisée" },

		{ ERR_28.getCode(), "Opération refusée" },

		{ ERR_29.getCode(), "Accès refusé. Ajout d'un élément à cet ensemble impossible." },

		{ ERR_30.getCode(), "Paramètre manquant, la dépendance ne peut pas être créée sans une tâche prédécesseur" },

		{ ERR_31.getCode(), "Paramètres manquants, la dépendance ne peut pas être créée sans une tâche prédécesseur, une tâche successeur et un type" },

		{ ERR_32.getCode(), "Erreur d'intégrité, la dépendance n'a pas de tâche prédécesseur" },

		{ ERR_33.getCode(), "La propriété de la tâche est en lecture seule, la propriété de la tâche prédécesseur est en lecture seule" },

		{ ERR_34.getCode(), "La propriété de la tâche est en lecture seule, la propriété de la tâche successeur est en lecture seule" },

		{ ERR_35.getCode(), "Erreur d'intégrité, la dépendance n'a pas de tâche successeur" },

		{ ERR_36.getCode(), "Paramètre manquant, le produit livrable ne peut pas être créé sans un projet" },

		{ ERR_37.getCode(), "Opération refusée, tentative d'ajout d'une valeur nulle ou vide à la liste"},

		{ ERR_38.getCode(), "Opération refusée, suppression d'une valeur de champ personnalisé impossible. Il est possible que cette situation soit temporaire, mais en attendant, l'objet doit être physiquement supprimé de la liste"},

		{ ERR_39.getCode(), "L'opération 'ajout' a échoué lors de la tentative d'ajout d'un enregistrement existant déjà dans la liste"},

		{ ERR_40.getCode(), "Aucun intérêt explicite n'a été exprimé pour ce projet et , par conséquent, sa suppression est impossible." },

		{ ERR_41.getCode(), "Suppression du lien sous-projet représentant des dépendances actives impossible" },

		{ ERR_42.getCode(), "Erreur d'intégrité, l'objet de l'équipe n'appartient pas à un projet" },

		{ ERR_43.getCode(), "Opération refusée, tentative d'ajout d'une valeur nulle ou vide à la liste" },
		
		{ ERR_44.getCode(), "Type invalide, le mauvais type est " },
		{ ERR_45.getCode(), "Paramètres manquants, la création de la contrainte sans une tâche est impossible" },
		{ ERR_46.getCode(), "Opération refusée, les éléments de cette liste doivent être supprimés individuellement" },
		{ ERR_47.getCode(), "Opération refusée, ajout de l'enregistrement impossible, cette opération est effectuée par les règles" },
		{ ERR_48.getCode(), "Accès refusé,  les éléments de cette liste doivent être supprimés individuellement" },
		{ ERR_49.getCode(), "Affectation invalide, la ressource est déjà affectée à cette tâche" },
		{ ERR_50.getCode(), "Paramètre manquant, la ressource est introuvable dans cette équipe de projet" },
		{ ERR_51.getCode(), "Paramètres manquants, la création de l'affectation est impossible sans une ressource." },
		{ ERR_52.getCode(), "Paramètres manquants, la création de l'affectation est impossible sans une tâche." },
		{ ERR_53.getCode(), "Paramètre manquant, la création de l'équipe est impossible sans une ressource" },
		{ ERR_54.getCode(), "Paramètres manquants, la création de l'équipe est impossible sans un projet et une ressource" },
		{ ERR_55.getCode(), "Paramètres manquants, l'estimation de la tâche est impossible sans un modèle d'estimation" },
		{ ERR_56.getCode(), "Paramètres manquants, l'estimation de la tâche est impossible sans une tâche et un modèle d'estimation" },
		{ ERR_57.getCode(), "Opération refusée, l'estimation de la tâche doit contenir une référence à un modèle d'estimation" },
		{ ERR_58.getCode(), "Paramètre manquant, la création de la tâche est impossible sans un projet" },
		{ ERR_59.getCode(), "Fuite d'intégrité, la tâche n'a pas de parent" },
		{ ERR_60.getCode(), "Opération refusée, l'ajout d'éléments à cette liste n'est pas autorisé" },
		{ ERR_61.getCode(), "La ressource ne fait pas partie du projet" },
		{ ERR_62.getCode(), "Opération refusée, la tâche n'a pas été ajoutée au projet" },
		{ ERR_INVALID_PARAMETER.getCode(), "Paramètre 'hashtable' d'entrée invalide" },
		{ ERR_TASK_PROPERTY_READONLY.getCode(), "La propriété de la tâche est en lecture seule" },		
		{ ERR_INVALID_TYPE.getCode(), "Type invalide" },
		{ ERR_MISSING_PARENT.getCode(), "Parent manquant" },
		{ ERR_INVALID_PROPERTY.getCode(), "Propriété invalide" },	
		{ ERR_INVALID_VALUE.getCode(), "Valeur invalide" },
		{ ERR_INVALID_RULE.getCode(), "Erreur de chargement de l'objet de la règle par défaut" },
		{ ERR_REVERTIN_FAILED.getCode(), "Erreur de collecte de données pour le retour"},
		{ ERR_REVERTOUT_FAILED.getCode(), "Erreur de retour provenant des données fournies" },
		{ ERR_DEPENDENCY_NOT_UNIQUE.getCode(), "Impossible de créer la dépendance : une autre dépendance se rapporte aux mêmes tâches prédécesseurs ou sucesseurs." },		
		{ ERR_MISSING_CUSTOM_FIELD.getCode(), "Paramètre manquant : l'objet de valeur de champ personnalisé ne peut pas être reconnu sans un objet de champ personnalisé global." },
		{ ERR_MISSING_PROJECT_OR_TASK.getCode(), "Paramètre manquant : l'objet de valeur de champ personnalisé ne peut pas être créé sans une référence d'objet de tâche associée ou une référence d'objet de projet associée." }

	};
}
