/*
 * Supplies the German texts for the repository layer's error and progress messages, keyed by the
 * code of each constant inherited from errorMessages. Java's ResourceBundle machinery selects this
 * class by its _de suffix when a bundle with base name errorResources is requested for a German
 * locale. The base ListResourceBundle calls getContents to build its key lookup, so the contents
 * table is the single source of every string the bundle returns. Callers look up a message by
 * passing the same getCode() value used as the key here. The ERR_ entries describe failures such
 * as missing arguments, lock conflicts, access rights and Save As conflicts. The STAT_ entries are
 * progress texts for the loading and saving phases.
 */
package com.calrevex.io.PMWRepo;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages is what lets the table below name its constants without
 * qualification. Each row of contents is a pair of key and text. ListResourceBundle requires every
 * key to be a non-null String, so each getCode() result used here must meet that rule. A code that
 * has no row here is not answered by this class. ResourceBundle lookup then falls back to the
 * parent bundle in the locale chain, such as the base errorResources bundle, if that bundle
 * exists. To add a message, append a pair whose key is the new constant's getCode(). The order of
 * the rows does not affect lookup, because the base class resolves keys through its own map.
 */
public class errorResources_de extends ListResourceBundle implements errorMessages
{
	//---------------------------------------------------------------------------------------
	// Fields
	static final Object[][] contents = new Object[][] {
		{ERR_REPO_NAME_NULL.getCode(), "Repository-Name ist Null"},
		{ERR_NEW_RESOURCES.getCode(), "Neue Ressourcen verhindern, daß das Projekt gespeichert werden kann"},
		{ERR_WBSSEQUENCE_NULL.getCode(), "OFD_WBSSEQUENCE des Projekts kann nicht Null sein"},
		{ERR_PROJECT_NOT_FROM_REPO.getCode(), "Das gespeicherte Projekt stammt nicht aus einem Repository. Verwenden Sie stattdessen den Befehl 'Speichern unter'."},
		{ERR_TEAM_NO_RESOURCE.getCode(), "Die Resource, auf die das Team-Objekt verweist, wurde nicht im Ziel-Repository gefunden"},
		{ERR_IPD_PREDTASK_NOT_FOUND.getCode(), "Interprojekt-Vorgängervorgang nicht gefunden"},
		{ERR_IPD_SUCCTASK_NOT_FOUND.getCode(), "Interprojekt-Nachfolgervorgang nicht gefunden"},
		{ERR_NO_VIEW_RIGHT.getCode(), "Benutzer verfügt nicht über die nötigen Zugriffsrechte, um das Projekt anzuzeigen"},
		{ERR_NO_VIEWABLE_PROJECTS.getCode(), "Der Benutzer kann keine der ausgewählten Projekte anzeigen"},
		{ERR_PROJECT_LOCKED_BY_ANOTHER.getCode(), "Projekt ist durch einen anderen Benutzer gesperrt. Projekt wurde nicht gefüllt"},
		{ERR_INVALID_LOCK_TYPE.getCode(), "Ungültiger Sperrtyp"},
		{ERR_UNABLE_TO_CONNECT.getCode(), "Kann keine Verbindung zum Repository herstellen"},
		{ERR_LOCK_STILL_HELD.getCode(), "Eine Sperre ist erfolgreich aufgehoben worden, der Benutzer verfügt jedoch über eine weitere Sperre auf dem Projekt"},
		{ERR_LOCK_NOT_HELD.getCode(), "Die Sperre gehört nicht zum Benutzer"},
		{ERR_EXTIDS_ARG.getCode(), "Extern-ID-Argument fehlt oder falscher Wert"},
		{ERR_INPUT_OBJECT_MISSING.getCode(), "Zu speicherndes Eingabeobjekt fehlt oder ist keine Instanz von IABTObject"},
		{ERR_SAVEAS_NULL_EXTID.getCode(), "'Speichern unter' benötigt eine nicht-Null Projekt-Ext-ID"},
		{ERR_PROJECT_EXTID_MISSING.getCode(), "Extern-ID des Projekts fehlt"},
		{ERR_PROJECT_READONLY.getCode(), "Projekt ist schreibgeschützt und kann nicht gespeichert werden"},
		{ERR_TARGET_EXISTS_SPACE.getCode(), "Zielprojekt für 'Speichern unter' ist im Objektraum vorhanden und kann nicht als ein neues Projekt gespeichert werden"},
		{ERR_TARGET_EXISTS_REPO.getCode(), "Zielprojekt für 'Speichern unter' ist im Repository vorhanden und kann nicht als ein neues Projekt gespeichert werden"},
		{ERR_TARGET_EXISTS_REPO_MGMT_NOT_ENABLE.getCode(), "DE - Target project for SaveAs already exists. To display Acme 6 projects when opening or saving projects in Acme Planner, enable the Management module in Acme 6."},
		{ERR_NO_SAVEAS_RIGHTS.getCode(), "Benutzer verfügt nicht über die nötigen Zugriffsrechte, um ein Projekt unter einem anderen Namen zu speichern"},
		{ERR_NOT_LOCKED.getCode(), "Benutzer hat keine Sperre auf dem Projekt"},
		{ERR_NO_REPO_SESSION.getCode(), "Es wurde keine Repository-Sitzung aufgebaut"},
		{ERR_BAD_VERSIONS.getCode(), "Die Projektversion im Objektraum ist nicht höher als die Projektversion im Repository"},
		{ERR_BAD_TYPE.getCode(), "Der Speichertyp ist nicht vom Typ 'Projekt'"},
		{ERR_NO_TASK_FOR_CONSTRAINT.getCode(), "Kann verknüpften Vorgang für Einschränkungsobjekt nicht finden"},
		{ERR_NO_EST_MODEL.getCode(), "Kann verknüpftes Schätzmodell für Vorgangs-Restaufwandobjekt nicht finden"},
		{ERR_NO_TASK_FOR_TASK_EST.getCode(), "Kann verknüpften Vorgang für Vorgangs-Restaufwandobjekt nicht finden"},
		{ERR_NO_TASK_FOR_CUSTOM_FIELD.getCode(), "Kann verknüpften Vorgang für ein benutzerdefiniertes Vorgangsfeld nicht finden"},
		{ERR_NO_TASK_FOR_NOTE.getCode(), "Kann verknüpften Vorgang für eine Vorgangsnotiz nicht finden"},
		{ERR_NOT_IMPLEMENTED.getCode(), "Nicht implementiert"},
		{ERR_COULD_NOT_GET_LOCK.getCode(), "Konnte keine Sperre für Projekt erwerben"},
		{ERR_PROJECT_NOT_FOUND.getCode(), "Projekt nicht gefunden"},
		{ERR_NO_PROJECTS_MEET_SELECTION_CRITERIA.getCode(), "Kein Projekt erfüllt die Auswahlkriterien"},
		{ERR_MISSING_TASK_EXTID.getCode(), "Fehlende Vorgangs-Ext-ID"},
		{ERR_MISSING_PROJECT_IDS.getCode(), "Fehler Projekt-ID-Bereich"},
		{ERR_ASSIGNMENT_RESOURCE_NOT_FOUND.getCode(), "Die Ressource für eine Zuweisung wurde nicht gefunden"},
		{ERR_INVALID_POPULATE_TYPE.getCode(), "Ungültiger Fülltyp"},
		{ERR_ORIG_REPONAME_NULL.getCode(), "Das Projekt stammt nicht aus einem Repository. Speichern nicht zugelassen. Verwenden Sie stattdessen den Befehl 'Speichern unter'."},
		{ERR_OBJECT_SPACE_MISSING.getCode(), "Fehlender Eingabe-Objektraumparameter"},
		{ERR_USER_SESSION_MISSING.getCode(), "Fehlender Eingabe-Benutzersitzungsparameter"},
		{ERR_ARGS_MISSING.getCode(), "Fehlende Eingabeargumente-Hashtabelle"},
		{ERR_TYPE_MISSING.getCode(), "Das Schlüssel/Wert-Paar 'Typ' fehlt in den Eingabeargumenten"},
		{ERR_SUBPROJECT_LOCK.getCode(), "Der Versuch, auf einem Unterprojekt eine Sperre anzubringen, ist fehlgeschlagen. Es wurden keine Projekte gefüllt."},
		{ERR_INVALID_REFRESH_TYPE.getCode(), "Ungültige Angabe für Aktualisierungstyp"},
		{ERR_CANNOT_OBTAIN_LOCK.getCode(), "Kann keine Sperre an dem Projekt anbringen. Projekt wurde nicht gefüllt."},
		{ERR_SAVE_TO_DIFFERENT_REPO.getCode(), "Es wurde versucht, ein Projekt (oder eines seiner Unterprojekte) zu speichern, und das Ziel-Repository stimmte nicht mit dem ursprünglichen Repository überein."},
		{STAT_LOADING_TASKS.getCode(), "Lade Vorgänge..."},
		{STAT_LOADING_ASSIGNMENTS.getCode(), "Lade Zuweisungen..."},
		{STAT_LOADING_PROJECT.getCode(), "Lade Projektinformationen..."},
		{STAT_LOADING_TEAMS.getCode(), "Lade Team- und Ressourcen-Informationen..."},
		{STAT_LOADING_DEPENDENCIES.getCode(), "Lade AOB-Informationen..."},
		{ERR_INVALID_SOURCE.getCode(), "Das Quellenprojekt fehlt in den Eingabeargumenten"},
		{ERR_INVALID_TYPE.getCode(), "Ungültiges Typargument in den Eingabeargumenten"},
		{ERR_SELECT_ERROR.getCode(), "Die Anforderung führte zu einem SQL SELECT Fehler"},
		{STAT_SAVING_TASKS_PASS_ONE.getCode(), "Speichere Vorgangsinformationen, Durchgang 1..."},
		{STAT_SAVING_ASSIGNMENTS.getCode(), "Speichere Zuweisungen..."},
		{STAT_SAVING_TEAMS.getCode(), "Speichere Team-Informationen..."},
		{STAT_SAVING_DEPENDENCIES.getCode(), "Speichere AOB-Informationen..."},
		{STAT_SAVING_TASKS_PASS_TWO.getCode(), "Speichere Vorgangsinformationen, Durchgang 2..."},
		{ERR_EXTERNAL_REFERENCES.getCode(), "Ein oder mehrere Unterprojekte (oder Interprojekt-AOBs) sind extern. Speichern/Speichern unter abgebrochen."},
		{ERR_PROJECT_NOT_FOUND_IN_REPOSITORY.getCode(), "Projekt (oder Unterprojekt) im Repository nicht gefunden."},
		{ERR_NO_PROJECT_MANAGER_RIGHT.getCode(), "Benutzer hat keine Projektmanager-Zugriffsrechte."},
		{ERR_NONUNIQUE_EXTERNALID.getCode(), "Ein zu speicherndes Projekt verfügt über eine Extern-ID, die im Repository nicht eindeutig ist."},
		{ERR_NEW_GLOBALS.getCode(), "Projekt kann nicht gespeichert werden auf Grund von Verweisen auf nicht vorhandene globale Objekte."}
	};

	//---------------------------------------------------------------------------------------
	// Methods
	public Object[][] getContents()
	{
		// The shared static array is returned directly rather than a fresh copy. The base class
		// reads it when it builds its lookup table, so no allocation is needed per bundle
		// instance. Each entry pairs a code with its text. For example, a lookup with
		// STAT_LOADING_TASKS.getCode() as the key finds the row holding "Lade Vorgänge..." and
		// returns that string. Keys must stay distinct across ERR_ and STAT_ constants, because
		// both groups share the one key space of this bundle. Texts are returned as stored, with
		// no formatting arguments substituted, so any placeholder handling belongs to the caller.
		return contents;
	}
}
