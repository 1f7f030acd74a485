/*
 * Supplies French wording for the project object model's error codes as a Java resource bundle.
 * The bundle is built on ListResourceBundle, and the _fr suffix in the class name is what lets
 * ResourceBundle.getBundle pick it for a French locale. Each entry pairs a code, taken from a
 * constant in the errorMessages interface, with its message text. The platform calls getContents
 * to get that table, and later lookups by code return the matching French string. The class keeps
 * no instance state, because the whole table is one static array filled in when the class is
 * initialised.
 */
package com.calrevex.objectModel.pm.fr;

import java.util.ListResourceBundle;

/**
 * Project ObjectModel
 * 
 * French error message resources for the project object model.
 */
public class errorResources_fr extends ListResourceBundle implements errorMessages {

	/**
	 * ListResourceBundle calls this to get its key/value pairs and answers later getString or
	 * getObject lookups from them. Every call hands back the same static array rather than
	 * building a new one. The keys are the strings that getCode produces, so a caller must pass
	 * exactly that string to find a message. A code that has no row here is looked for in the
	 * parent bundle, and if it is still not found the lookup throws MissingResourceException.
	 */
	@Override
	public Object[][] getContents() {
		// The array is assigned during static initialisation of the class, so it is already filled
		// by the time any instance can call this method.
		return contents;
	}

	static final Object[][] contents = { 
		{ ERR_0.getCode(),  "Donn\u00E9es manquantes, la courbe de base est n\u00E9cessaire, mais n'est pas initialis\u00E9e" },
		{ ERR_1.getCode(),  "Informations manquantes, l'affectation doit avoir un projet" },
		{ ERR_2.getCode(),  "Informations manquantes, l'affectation doit avoir une t\u00E2che associ\u00E9e" },
		{ ERR_3.getCode(),  "La r\u00E9f\u00E9rence de l'ensemble de l'\u00E9quipe ne peut pas \u00EAtre nulle ou vide, une suppression physique est n\u00E9cessaire" },
		{ ERR_4.getCode(),  "Propri\u00E9t\u00E9 introuvable" },
		{ ERR_5.getCode(),  "Erreur d'int\u00E9grit\u00E9, l'\u00E9quipe ne r\u00E9f\u00E9rence pas de ressource" },
		{ ERR_6.getCode(),  "Erreur de r\u00E9f\u00E9rence circulaire" },
		{ ERR_7.getCode(),  "Erreur d'int\u00E9grit\u00E9, la t\u00E2che n'est pas un membre d'un projet" },
		{ ERR_8.getCode(),  "Projet invalide" },
		{ ERR_9.getCode(),  "Erreur, la r\u00E9f\u00E9rence de la t\u00E2che n'est pas dans le projet" },
		{ ERR_10.getCode(), "Op\u00E9ration non autoris\u00E9e" },
		{ ERR_11.getCode(), "Valeur dupliqu\u00E9e, le lien du sous-projet a d\u00E9j\u00E0 \u00E9t\u00E9 affect\u00E9" },
		{ ERR_12.getCode(), "Type invalide" },
		{ ERR_13.getCode(), "Erreur interne, la liste du lien sous-projet dans le projet n'existe pas" },
		{ ERR_14.getCode(), "Traitement impossible" },
		{ ERR_15.getCode(), "Erreur, la t\u00E2che parente n'est pas un membre du projet" },
		{ ERR_16.getCode(), "mise \u00E0 jour de la propri\u00E9t\u00E9 impossible" },
		{ ERR_17.getCode(), "D\u00E9tection de duplication" },
		{ ERR_18.getCode(), "Valeur ill\u00E9gale" },
		{ ERR_19.getCode(), "Pas encore mis en uvre" },
		{ ERR_20.getCode(), "R\u00E9f\u00E9rence objet invalide, enregistrement d'\u00E9quipe introuvable" },
		{ ERR_21.getCode(), "D\u00E9tection de duplication, la ressource de l'\u00E9quipe figure d\u00E9j\u00E0 dans le projet" },
		{ ERR_22.getCode(), "D\u00E9tection de duplication, le mod\u00E8le d'estimation est d\u00E9j\u00E0 dans le projet" },
		{ ERR_23.getCode(), "D\u00E9tection de duplication, le produit livrable est d\u00E9j\u00E0 dans le projet" },
		{ ERR_24.getCode(), "Donn\u00E9es manquantes" },
		{ ERR_25.getCode(), "Erreur d'acc\u00E8s au site, calendrier du site introuvable" },
		{ ERR_26.getCode(), "Argument invalide" },
		{ ERR_27.getCode(), "Argument invalide, param\u00E8trage \u00E0 z\u00E9ro du champ isFixed impossible" },
		{ ERR_28.getCode(), "Erreur d'\u00E9l\u00E9ment de donn\u00E9es" },
		{ ERR_29.getCode(), "D\u00E9tection d'une duplication. Tentative d'attribution d'un ID externe \u00E0 une valeur existante" },
		{ ERR_30.getCode(), "Param\u00E8tre manquant" },
		{ ERR_31.getCode(), "Valeur ill\u00E9gale, tentative de param\u00E9trage d'un ID externe \u00E0 z\u00E9ro ou vide" },
		{ ERR_32.getCode(), "Introuvable" },
		{ ERR_33.getCode(), "Donn\u00E9es manquantes, la courbe du reste \u00E0 faire est n\u00E9cessaire, mais elle n'est pas initialis\u00E9e" },
		{ ERR_34.getCode(), "erreur d'int\u00E9gration" },
		{ ERR_35.getCode(), "Donn\u00E9es manquantes, la courbe des constat\u00E9s est n\u00E9cessaire, mais elle n'est pas initialis\u00E9e" },
		{ ERR_36.getCode(), "Op\u00E9ration refus\u00E9e" },
		{ ERR_37.getCode(), "Type de parent invalide" },
		{ ERR_38.getCode(), "Information manquante" },
		{ ERR_39.getCode(), "Erreur" },
		{ ERR_40.getCode(), "Impossible de diminuer la r\u00E9f\u00E9rence explicite - nombre courant est nul ou 0" },
		{ ERR_41.getCode(), "Op\u00E9ration refus\u00E9e, le produit livrable ne fait pas partie du projet" },
		{ ERR_42.getCode(), "Erreur d'int\u00E9grit\u00E9, la t\u00E2che parente ne fait pas partie d'un projet" },
		{ ERR_43.getCode(), "Erreur d'\u00E9l\u00E9ment de donn\u00E9es, un \u00E9l\u00E9ment dans la liste des produits livrables est incorrect" },
		{ ERR_44.getCode(), "Param\u00E8tre manquant, une liste de produits livrables ne peut pas \u00EAtre extraite sans fournir de s\u00E9parateur" },
		{ ERR_45.getCode(), "Introuvable, la r\u00E9f\u00E9rence du mod\u00E8le d'estimation n'existe pas dans le projet" },
		{ ERR_46.getCode(), " la propri\u00E9t\u00E9 n'est pas initialis\u00E9e" },
		{ ERR_47.getCode(), "Information manquante, la propri\u00E9t\u00E9 " },
		{ ERR_48.getCode(), "Erreur, le calcul provoque une erreur de division par z\u00E9ro" },
		{ ERR_49.getCode(), "Erreur d'int\u00E9grit\u00E9, l'affectation ne r\u00E9f\u00E9rence pas de ressource" },
		{ ERR_50.getCode(), "La valeur reprise est de type inconnu" },
		{ ERR_51.getCode(), "La valeur reprise est fausse, cette valeur n'est pas admise, vrai est la seule valeur admise" },
		{ ERR_52.getCode(), "La valeur reprise est nulle, une valeur bol\u00E9enne param\u00E9tr\u00E9e sur z\u00E9ro est la seule valeur admise" },
		{ ERR_53.getCode(), "Les utilisateurs ne sont pas autoris\u00E9s \u00E0 param\u00E9trer des propri\u00E9t\u00E9s" },
		{ ERR_54.getCode(), "Op\u00E9ration refus\u00E9e, les \u00E9l\u00E9ments doivent \u00EAtre supprim\u00E9s individuellement" },
		{ ERR_55.getCode(), "Les utilisateurs ne sont pas autoris\u00E9s d'obtenir des propri\u00E9t\u00E9s" },
		{ ERR_56.getCode(), "Op\u00E9ration refus\u00E9e, la suppression d'\u00E9l\u00E9ments de cette liste n'est pas autoris\u00E9e"},
		{ ERR_57.getCode(), "Op\u00E9ration invalide - le mod\u00E8le de chargement d'affectation est impos\u00E9 " },
		{ ERR_58.getCode(), "Op\u00E9ration refus\u00E9e, l'ajout d'\u00E9l\u00E9ments \u00E0 cette liste n'est pas autoris\u00E9" },
		{ ERR_59.getCode(), "La date de fin ne peut pas pr\u00E9c\u00E9der la date de fin au plus t\u00F4t" },
		{ ERR_60.getCode(), " doit \u00EAtre initialis\u00E9 avec le projet" },
		{ ERR_61.getCode(), "La date de d\u00E9but ne peut pas suivre la date de d\u00E9but au plus t\u00F4t" },
		{ ERR_62.getCode(), "Information manquante, la propri\u00E9t\u00E9 " },
		{ ERR_63.getCode(), "kFROM_DATE n'est pas <= kTO_DATE" },
		{ ERR_64.getCode(), "Erreur, le calcul provoque une erreur de division par z\u00E9ro" },
		{ ERR_65.getCode(), "La t\u00E2che et la t\u00E2che de destination ne doivent pas faire partie du m\u00EAme projet" },
		{ ERR_66.getCode(), "La t\u00E2che de destination n'a pas de parent valide" },
		{ ERR_67.getCode(), "La t\u00E2che de destination n'est pas valide" },
		{ ERR_68.getCode(), "La t\u00E2che n'a pas de parent valide"},
		{ ERR_69.getCode(), "kTO_DATE doit \u00EAtre un objet de type ABTTime ou ABTDate" },
		{ ERR_70.getCode(), "kFROM_DATE doit \u00EAtre un objet de type ABTTime ou ABTDate" },
		{ ERR_71.getCode(), "L'objet dans la 'hash table' du param\u00E8tre n'est pas un IABTObject de type OBJ_RESOURCE" },
		{ ERR_72.getCode(), "Calcul de la disponibilt\u00E9 impossible sans un objet de ressource" },
		{ ERR_73.getCode(), "Valeur de statut invalide" },
		{ ERR_74.getCode(), "Valeur invalide" },
		{ ERR_75.getCode(), "Type d'objet invalide" },
		{ ERR_76.getCode(), "Param\u00E9trage d'une r\u00E9f\u00E9rence d'\u00E9quipe \u00E0 z\u00E9ro ou vide impossible" },
		{ ERR_77.getCode(), "Tentative de param\u00E9trage d'une r\u00E9f\u00E9rence \u00E0 une valeur nulle ou vide" },
		{ ERR_78.getCode(), "Type de r\u00E9f\u00E9rence invalide durant la tentative de param\u00E9trage d'une t\u00E2che successeur." },
		{ ERR_79.getCode(), "Op\u00E9ration non autoris\u00E9e, le syst\u00E8me tente d'\u00E9craser une valeur qui ne peut \u00EAtre param\u00E9tr\u00E9e qu'une seule fois" },
		{ ERR_80.getCode(), "Valeur dupliqu\u00E9e" },
		{ ERR_81.getCode(), "Valeur invalide. Tentative de param\u00E9trage d'une valeur nulle ou vide" },
		{ ERR_82.getCode(), "Erreur interne" },
		{ ERR_83.getCode(), "Donn\u00E9es manquantes, la courbe de la charge r\u00E9vis\u00E9e est n\u00E9cessaire, mais elle n'est pas initialis\u00E9e" },
		{ ERR_84.getCode(), "R\u00E9f\u00E9rence objet invalide" },
	    { ERR_85.getCode(), "Erreur d'acc\u00E8s au site" },
		{ ERR_86.getCode(), "Type de r\u00E9f\u00E9rence invalide durant la tentative de param\u00E9trage d'une t\u00E2che pr\u00E9d\u00E9cesseur." },
		{ ERR_87.getCode(), "Objet invalide" },
		{ ERR_88.getCode(), "Op\u00E9ration invalide" },

		{ ERR_INVALID_CHILD_REFS.getCode(), "R\u00E9f\u00E9rences enfant invalides" },
		{ ERR_MISSING_INFO.getCode(), "Informations manquantes" },
		{ ERR_DUPLICATE_DETECTED.getCode(), "D\u00E9tection de duplication" },
		{ ERR_OPERATION_DENIED.getCode(), "Op\u00E9ration refus\u00E9e" },
		{ ERR_START_NOT_EDITABLE.getCode(), "Modification du d\u00E9but d'une t\u00E2che impossible - le d\u00E9but est modifiable si le statut de l'affectation de la t\u00E2che estc 'non d\u00E9but\u00E9e' ou si la t\u00E2che est impos\u00E9e ou si elle ne contient pas d'affectations." },
		{ ERR_FINISH_NOT_EDITABLE.getCode(), "Modification de la fin d'une t\u00E2che impossible - la fin est modifiable si le statut de l'affectation de la t\u00E2che est 'non achev\u00E9e' ou si la t\u00E2che est impos\u00E9e ou si elle ne contient pas d'affectations." },
		{ ERR_STATUS_REJECT_NOTSTARTED.getCode(), "Param\u00E9trage du statut de la t\u00E2che sur 'non d\u00E9but\u00E9' si certaines affectations sont d\u00E9but\u00E9es." },
		{ ERR_STATUS_REJECT_COMPLETE.getCode(), "Param\u00E9trage du statut de la t\u00E2che sur 'achev\u00E9e' si certaines affectations ne sont pas achev\u00E9es." },
		{ ERR_ESTCURVE_LOADINGPATTERN_FIXED.getCode(), "Param\u00E9trage de la courbe d'estimation en double si le mod\u00E8le de chargement est impos\u00E9." },
		{ ERR_ESTCURVE_ACTHRU_CONFLICT.getCode(), "Le d\u00E9but de la courbe d'estimation ne peut pas \u00EAtre param\u00E9tr\u00E9e avant la date de 'actThru'." },
		{ ERR_ASSIGNMENT_TRACKED.getCode(), "La courbe des constat\u00E9s est actuellement suivie." },
		{ ERR_REVERTIN_FAILED.getCode(), "Erreur de collecte de donn\u00E9es pour le retour" },
		{ ERR_REVERTOUT_FAILED.getCode(), "Erreur de retour provenant des donn\u00E9es fournies" },
		{ ERR_AVAIL_START.getCode(), "La date du d\u00E9but de disponibilit\u00E9 doit pr\u00E9c\u00E9der la date de fin de disponibilit\u00E9." },
		{ ERR_ESTCURVE_INVALID_UOM.getCode(), "La conversion de l'unit\u00E9 de mesure est invalide." },
		{ ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(), "La p\u00E9riode sp\u00E9cifi\u00E9e est invalide, il se peut que la date de d\u00E9but pr\u00E9c\u00E8de la date de fin ou qu'aucune date n'ait \u00E9t\u00E9 fournie." },
		{ ERR_MILESTONE_NOT_SETTABLE.getCode(), "La t\u00E2che ne peut pas \u00EAtre \u00E9tablie comme jalon parce qu'il s'agit d'une t\u00E2che r\u00E9sum\u00E9e ou parce qu'elle contient du constat\u00E9 ou parce que'elle contient des affectations impos\u00E9es." },
		{ ERR_DURATION_TOO_LARGE.getCode(), "La dur\u00E9e entr\u00E9e d\u00E9passe la valeur maximale autoris\u00E9e pour la t\u00E2che." }
	};
}
