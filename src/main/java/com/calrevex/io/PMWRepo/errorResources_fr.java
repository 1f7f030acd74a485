/*
 * Supplies French text for the repository module's error codes and for progress messages shown
 * while a project is loaded or saved. Java's ResourceBundle lookup finds this class from a base
 * name plus the "_fr" locale suffix. Each row of the table pairs a code from an errorMessages
 * constant with its localized string. ListResourceBundle reads that table through getContents the
 * first time a key is requested, then answers getString calls from its own lookup map. Keys not
 * found here are looked up in the parent bundle chain, and a MissingResourceException is thrown if
 * no bundle has them.
 */
package com.calrevex.io.PMWRepo;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages brings its constants into scope unqualified, so rows can name ERR_
 * and STAT_ values directly, and the keys stay tied to the same constants the rest of the module
 * uses. Any constant added to errorMessages needs a row here, or French lookups for that code will
 * fall back to a parent bundle.
 */
public class errorResources_fr extends ListResourceBundle implements errorMessages {
	/**
	 * Each row is a two-element pair of {code, message}. ListResourceBundle casts the first
	 * element to String when it builds its lookup. So every getCode() used here must return a
	 * non-null String, and every message must be non-null, or loading the bundle fails on first
	 * use. When two constants yield the same code, the later row overwrites the earlier one in the
	 * lookup. Rows for ERR_ codes are error descriptions. Rows for STAT_ codes are status lines
	 * that end with an ellipsis. The STAT_ saving rows name a first and a second task pass, and
	 * the loading rows cover tasks, assignments, project, teams and dependencies. The \' sequences
	 * are ordinary apostrophes in Java string literals.
	 */
	final static Object[][] contents = {
                {ERR_REPO_NAME_NULL.getCode(), "Le nom du Repository est nul"},
                {ERR_NEW_RESOURCES.getCode(), "Des nouvelles ressources empêchent l\'enregistrement du projet"},
                {ERR_WBSSEQUENCE_NULL.getCode(), "La OFD_WBSSEQUENCE du projet ne peut pas être nulle"},
                {ERR_PROJECT_NOT_FROM_REPO.getCode(), "Le projet en cours d\'enregistrement ne provient pas du Repository. Utilisez la fonction Enregistrer sous."},
                {ERR_TEAM_NO_RESOURCE.getCode(), "La ressource référencée par un objet équipe est introuvable dans le Repository de destination"},
                {ERR_IPD_PREDTASK_NOT_FOUND.getCode(), "Tâche prédécesseur interprojet introuvable"},
                {ERR_IPD_SUCCTASK_NOT_FOUND.getCode(), "Tâche successeur interprojet introuvable"},
                {ERR_NO_VIEW_RIGHT.getCode(), "L\'utilisateur ne dispose pas des droits nécessaires pour la visualisation du projet"},
                {ERR_NO_VIEWABLE_PROJECTS.getCode(), "Aucun des projets sélectionnés n\'est visualisable par l\'utilisateur"},
                {ERR_PROJECT_LOCKED_BY_ANOTHER.getCode(), "Le projet est verrouillé par un autre utilisateur. Le projet n\'est pas rempli"},
    	        {ERR_INVALID_LOCK_TYPE.getCode(), "Type de verrou invalide"},
                {ERR_UNABLE_TO_CONNECT.getCode(), "Connexion au repository impossible"},
                {ERR_LOCK_STILL_HELD.getCode(), "Le déverrouillage est réussi, mais l\'utilisateur dispose toujours d\'un verrou pour le projet"},
                {ERR_LOCK_NOT_HELD.getCode(), "L\'utilisateur n\'est pas en possession du verrou"},
                {ERR_EXTIDS_ARG.getCode(), "Il manque un argument pour les ID externes ou la valeur est incorrecte"},
                {ERR_INPUT_OBJECT_MISSING.getCode(), "L\'objet d\'entrée prêt à l\'enregistrement manque ou n\'est pas une instance de IABTObject"},
                {ERR_SAVEAS_NULL_EXTID.getCode(), "La fonction Enregistrer sous nécessite un ID externe du projet non nul"},
                {ERR_PROJECT_EXTID_MISSING.getCode(), "L\'ID externe du projet manque"},
                {ERR_PROJECT_READONLY.getCode(), "Le projet est marqué \'lecture seule\' et ne peut pas être enregistré"},
                {ERR_TARGET_EXISTS_SPACE.getCode(), "Le projet destiné à la fonction Enregistrer sous existe dans l\'espace objet et ne peut pas être enregistré en tant que nouveau projet"},
                {ERR_TARGET_EXISTS_REPO.getCode(), "Le projet destiné à la fonction Enregistrer sous existe dans l\'espace objet et ne peut pas être enregistré en tant que nouveau projet"},
                {ERR_TARGET_EXISTS_REPO_MGMT_NOT_ENABLE.getCode(), "FR - Target project for SaveAs already exists. To display Planix 6 projects when opening or saving projects in Planix Workbench, enable the Management module in Planix 6."},
                {ERR_NO_SAVEAS_RIGHTS.getCode(), "L\'utilisateur ne dispose pas des droits nécessaires pour l\'enregistrement d\'un projet sous un autre nom"},
                {ERR_NOT_LOCKED.getCode(), "L\'utilisateur n\'a pas de verrou sur le projet"},
                {ERR_NO_REPO_SESSION.getCode(), "Aucune session repository n\'a été établie"},
                {ERR_BAD_VERSIONS.getCode(), "La version du projet dans l\'espace de l\'objet n\'est pas supérieure à la version du projet dans le Repository"},
                {ERR_BAD_TYPE.getCode(), "Le type d\'enregistrement n\'est pas de type \'projet\'"},
                {ERR_NO_TASK_FOR_CONSTRAINT.getCode(), "Tâche associée pour l\'objet de contrainte introuvable"},
                {ERR_NO_EST_MODEL.getCode(), "Modèle d\'estimation associé pour l\'objet estimation de tâche introuvable"},
                {ERR_NO_TASK_FOR_TASK_EST.getCode(), "Tâche associée pour l\'objet estimation de tâche introuvable"},
                {ERR_NO_TASK_FOR_CUSTOM_FIELD.getCode(), "Tâche associée pour un champ tâche personnalisé introuvable"},
                {ERR_NO_TASK_FOR_NOTE.getCode(), "Tâche associée pour une note de tâche introuvable"},
                {ERR_NOT_IMPLEMENTED.getCode(), "Non mis en uvre"},
                {ERR_COULD_NOT_GET_LOCK.getCode(), "Impossible d\'obtenir un verrou pour le projet"},
                {ERR_PROJECT_NOT_FOUND.getCode(), "Projet introuvable"},
                {ERR_NO_PROJECTS_MEET_SELECTION_CRITERIA.getCode(), "Aucun projet ne correspond aux critères de sélection"},
                {ERR_MISSING_TASK_EXTID.getCode(), "ID externe de tâche manquant"},
                {ERR_MISSING_PROJECT_IDS.getCode(), "Ensemble des ID projet manquant"},
                {ERR_ASSIGNMENT_RESOURCE_NOT_FOUND.getCode(), "La ressource pour une affectation introuvable"},
                {ERR_INVALID_POPULATE_TYPE.getCode(), "Type de remplissage invalide"},
                {ERR_ORIG_REPONAME_NULL.getCode(), "Le projet ne provient pas d\'un repository. Enregsitrement non autorisé. Utiliser la fonction Enregistrer sous."},
                {ERR_OBJECT_SPACE_MISSING.getCode(), "Paramètre de l\'espace d\'objet entrée manquent"},
                {ERR_USER_SESSION_MISSING.getCode(), "Paramètre de la session de l\'utilisateur entrée manquant"},
                {ERR_ARGS_MISSING.getCode(), "\'Hash table\' des arguments d\'entrée manquant"},
                {ERR_TYPE_MISSING.getCode(), "La paire clé/valeur \'Type\' ne figure pas dans les arguments d\'entrée"},
                {ERR_SUBPROJECT_LOCK.getCode(), "L\'obtention d\'un verrou sur un sous-projet a échoué. Aucun projet n\'a été rempli."},
                {ERR_INVALID_REFRESH_TYPE.getCode(), "Specification du type de la fonction Rafraîchir invalide"},
                {ERR_CANNOT_OBTAIN_LOCK.getCode(), "Impossible d\'obtenir un verrou sur le projet. Le projet n\'est pas rempli."},
                {ERR_SAVE_TO_DIFFERENT_REPO.getCode(), "Une tentative d\'enregistrement d\'un projet (ou de l\'un de ses sous-projets) a eu lieu et le repository de destination n\'était pas le même que le repository de provenance du projet."},
                {STAT_LOADING_TASKS.getCode(), "Chargement des tâches..."},
                {STAT_LOADING_ASSIGNMENTS.getCode(), "Chargement des affectations..."},
                {STAT_LOADING_PROJECT.getCode(), "Chargement des informations projet..."},
                {STAT_LOADING_TEAMS.getCode(), "Chargement des informations équipe et ressource..."},
                {STAT_LOADING_DEPENDENCIES.getCode(), "Chargement des informations concernant les dépendances..."},
                {ERR_INVALID_SOURCE.getCode(), "Le projet source ne figure pas parmi les arguments d\'entrée"},
                {ERR_INVALID_TYPE.getCode(), "Argument de type invalide parmi les arguments d\'entrée"},
                {ERR_SELECT_ERROR.getCode(), "La requête a provoqué une erreur SQL SELECT"},
                {STAT_SAVING_TASKS_PASS_ONE.getCode(), "Enregistrement des informations tâche premier passage..."},
                {STAT_SAVING_ASSIGNMENTS.getCode(), "Enregistrement des affectations..."},
                {STAT_SAVING_TEAMS.getCode(), "Enregistrement des informations équipe..."},
                {STAT_SAVING_DEPENDENCIES.getCode(), "Enregistrement des informations concernant les dépendances..."},
                {STAT_SAVING_TASKS_PASS_TWO.getCode(), "Enregistrement des informations tâche second passage..."},
                {ERR_EXTERNAL_REFERENCES.getCode(), "Un ou plusieurs sous-projets (ou dépendances interprojet) sont externes. Fonction Enregistrer ou Enregistrer sous interrompue."},
                {ERR_PROJECT_NOT_FOUND_IN_REPOSITORY.getCode(), "Projet (ou sous-projet) introuvable dans le repository."},
                {ERR_NO_PROJECT_MANAGER_RIGHT.getCode(), "L\'utilisateur ne dispose pas des droits de chef de projet."},
                {ERR_NONUNIQUE_EXTERNALID.getCode(), "Un projet devant être enregistré a un ID externe non unique dans le repository."},
                {ERR_NEW_GLOBALS.getCode(), "Des références à des objets globaux non existants empêchent l\'enregistrement du projet."},
            };

   /**
    * getContents overrides ListResourceBundle.getContents() to provide the
    * set of keys and values as determined above.
    */

    @Override
    public Object[][] getContents() {
		// The static array itself is returned rather than a copy. ListResourceBundle calls this
		// method once, lazily, and caches the resulting map. Changes made to the array after that
		// first lookup are therefore not seen by this bundle instance.
		return contents;
	}
}
