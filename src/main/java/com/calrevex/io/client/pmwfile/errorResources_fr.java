/*
 * Maps each code from errorMessages to its French message, so ResourceBundle.getBundle returns
 * these texts for a French locale. The rows in contents are read through getContents when the
 * bundle is first searched, and the first element of each row is its lookup key.
 */
package com.calrevex.io.client.pmwfile;

import java.util.ListResourceBundle;

/**
 * Error Messages.
 *
 */
public class errorResources_fr extends ListResourceBundle implements errorMessages
{
	/**
	 * Some messages, such as the linking failure, end in a space so that any text concatenated
	 * after them stays separate; keep such trailing spaces when editing a row.
	 */
	static final Object[][] contents =
		{
		{ERR_PROJ_ID_NULL.getCode(),"l'ID du projet est nulle"},
		{ERR_EXCEPTION.getCode(),"Une exception s'est produite."},
		{ERR_FAILED_LINK.getCode(),"La liaison de l'objet a échoué pour "},
		{ERR_NOT_IN_LIST.getCode(),"l'objet ne figure pas dans la liste de l'instance"},
		{ERR_INVALID_FUNC.getCode(),"Appel de fonction invalide"},
		{ERR_OBJ_INACCESSIBLE.getCode(),"Objet inaccessible"},
		{ERR_6.getCode(),"Propriété invalide"},
		{ERR_7.getCode(),"Propriété inconnue"},
		{ERR_8.getCode(),"Valeur de la propriété invalide"},
		{ERR_EXPECTED_IABTOBJECT.getCode(),"Type invalide (IABTObject attendu)"},
		{ERR_SUBTASK_ID_NULL.getCode(),"l'ID de la sous-tâche est nul"},
		{ERR_INVALID_POPULATE_TYPE.getCode(),"type/sous-type de remplissage invalide "},
		{ERR_INVALID_COMMAND.getCode(),"Commande invalide"},
		{ERR_ERROR_OCCURRED.getCode(),"Une erreur s'est produite"},
		{ERR_EXPECTED_ABTOBJECTSET.getCode(),"Type invalide, ABTObjectSet attendu"},
		{STAT_SAVING_RESOURCE_NOTES.getCode(),"Enregistrement des notes concernant les ressources"},
		{STAT_SAVING_ASSIGNMENT_NOTES.getCode(),"Enregistrement des notes concernant les affectations"},
		{STAT_SAVING_TASK_NOTES.getCode(),"Enregistrement des notes concernant les tâches"},
		{STAT_SAVING_PROJECT_NOTES.getCode(),"Enregistrement des notes concernant les projets"},
		{ERR_INVALID_REPO_POPULATE_RETURN_VALUE.getCode(),"La valeur invalide est retournée à partir de la fonction 'remplir' du repository"},		
		{ERR_INVALID_CAST_TYPE.getCode(),"Type invalide, exception de conversion de données"},
		{ERR_INVALID_SUBPROJECT_ID.getCode(),"ID externe de sous-projet invalide à l'enregistrement"}		
		};
		
		/**
		 * Called by ListResourceBundle rather than by users of the bundle, who look up a single
		 * message with getString and the code as key.
		 */
		public Object[][] getContents()
		{
			return contents;
		}
}
