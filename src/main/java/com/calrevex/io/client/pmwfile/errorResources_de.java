/*
 * Supplies German texts for the error and status codes declared in errorMessages, as a
 * ListResourceBundle that ResourceBundle.getBundle can pick for a German locale. Each row pairs a
 * code from getCode() with its message, and a lookup by that code returns the German text.
 */
package com.calrevex.io.client.pmwfile;

import java.util.ListResourceBundle;

/**
 * Error Messages.
 *
 */
public class errorResources_de extends ListResourceBundle implements errorMessages
{
	/**
	 * ListResourceBundle casts each key to String when it builds its lookup table on first access,
	 * so every getCode() value must be a String. A null key or value throws NullPointerException,
	 * and a repeated key keeps the later row.
	 */
	static final Object[][] contents =
		{
		{ERR_PROJ_ID_NULL.getCode(),"Die Projekt-ID ist Null"},
		{ERR_EXCEPTION.getCode(),"Es ist eine Ausnahme aufgetreten."},
		{ERR_FAILED_LINK.getCode(),"Kann keine Verknüpfung für Objekt herstellen für "},
		{ERR_NOT_IN_LIST.getCode(),"Objekt nicht auf Instanzenliste"},
		{ERR_INVALID_FUNC.getCode(),"Ungültiger Funktionsaufruf"},
		{ERR_OBJ_INACCESSIBLE.getCode(),"Auf Objekt kann nicht zugegriffen werden"},
		{ERR_6.getCode(),"Ungültige Eigenschaft"},
		{ERR_7.getCode(),"Unbekannte Eigenschaft"},
		{ERR_8.getCode(),"Ungültiger Wert für Eigenschaft"},
		{ERR_EXPECTED_IABTOBJECT.getCode(),"Ungültiger Typ (erwarte IABTObject)"},
		{ERR_SUBTASK_ID_NULL.getCode(),"die Untervorgangs-ID ist Null"},
		{ERR_INVALID_POPULATE_TYPE.getCode(),"Ungültiger Fülltyp/Untertyp "},
		{ERR_INVALID_COMMAND.getCode(),"Ungültiger Befehl "},
		{ERR_ERROR_OCCURRED.getCode(),"Es ist ein Fehler aufgetreten"},
		{ERR_EXPECTED_ABTOBJECTSET.getCode(),"Ungültiger Typ, erwarte ABTObjectSet"},
		{STAT_SAVING_RESOURCE_NOTES.getCode(),"Speichere Ressourcen-Notizen"},
		{STAT_SAVING_ASSIGNMENT_NOTES.getCode(),"Speichere Zuweisungsnotizen"},
		{STAT_SAVING_TASK_NOTES.getCode(),"Speichere Vorgangsnotizen"},
		{STAT_SAVING_PROJECT_NOTES.getCode(),"Speichere Projektnotizen"},
		{ERR_INVALID_REPO_POPULATE_RETURN_VALUE.getCode(),"Ungültiger Wert ist Rückgabe von Füllen des Repositorys"},
		{ERR_INVALID_CAST_TYPE.getCode(),"Ungültiger Typ, Umwandlungsausnahme"},
		{ERR_INVALID_SUBPROJECT_ID.getCode(),"Ungültige Extern-ID für Unterprojekt beim Speichern"}
		};
		
		/**
		 * A code absent from this table falls through to a parent bundle, if one is loaded.
		 */
		public Object[][] getContents()
		{
			return contents;
		}
}
