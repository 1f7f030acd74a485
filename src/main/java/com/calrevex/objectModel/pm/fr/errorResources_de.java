/*
 * Supplies the German text for the object model's error codes as a java.util.ListResourceBundle.
 * Each row of the static table pairs the key returned by an ERR_ constant's getCode() with a
 * German message. ListResourceBundle builds its key-to-value lookup from the array that
 * getContents() returns, and getString or getObject then resolve codes through that lookup. By the
 * standard ResourceBundle naming rule, the _de suffix makes this class the German-locale variant
 * for the base name errorResources in this package, so callers reach it through
 * ResourceBundle.getBundle rather than by constructing it directly.
 */
package com.calrevex.objectModel.pm.fr;

import java.util.ListResourceBundle;

/**
 * Implementing errorMessages brings its constants into scope, which is why the table can write
 * ERR_6 or ERR_MISSING_INFO without a qualifier. The only behaviour added to ListResourceBundle is
 * the table that getContents supplies; key lookup, parent fallback and caching are all left to the
 * JDK base classes.
 */
public class errorResources_de extends ListResourceBundle implements errorMessages
{
    
    static final Object[][] contents = {
        { ERR_0.getCode(), "Fehlende Daten; die Basiskurve wird benötigt, ist jedoch nicht initialisiert worden" },
        { ERR_1.getCode(), "Fehlende Informationen: die Zuweisung muß ein Projekt haben" },
        { ERR_2.getCode(), "Fehlende Informationen: die Zuweisung muß einen zugewiesenen Vorgang haben" },
        { ERR_3.getCode(), "Kann Team-Verweis nicht auf Null oder Leer setzen; ausdrücklicher Löschvorgang wird benötigt" },
        { ERR_4.getCode(), "Eigenschaft nicht gefunden" },
        { ERR_5.getCode(), "Integritätsfehler: Team verweist nicht auf eine Ressource" },
        { ERR_6.getCode(), "Zirkelbezug-Fehler" },
        { ERR_7.getCode(), "Integritätsfehler: der Vorgang ist nicht Mitglied eines Projekts" },
        { ERR_8.getCode(), "Ungültiges Projekt" },
        { ERR_9.getCode(), "Fehler: der Vorgangsverweis ist nicht im Projekt" },
        { ERR_10.getCode(), "Handlung nicht erlaubt" },
        { ERR_11.getCode(), "Duplizierter Wert: die Unterprojektverknüpfung ist bereits zugewiesen worden" },
        { ERR_12.getCode(), "Ungültiger Typ" },
        { ERR_13.getCode(), "Interner Fehler: die Unterprojekt-Verknüpfungsliste im Projekt ist nicht vorhanden" },
        { ERR_14.getCode(), "Kann nicht verarbeiten" },
        { ERR_15.getCode(), "Fehler: der übergeordnete Vorgang ist nicht Mitglied eines Projekts" },
        { ERR_16.getCode(), "Eigenschaft kann nicht aktualisiert werden" },
        { ERR_17.getCode(), "Duplikat gefunden" },
        { ERR_18.getCode(), "Ungültiger Wert" },
        { ERR_19.getCode(), "Noch nicht implementiert" },
        { ERR_20.getCode(), "Ungültiger Objektverweis: konnte Team-Datensatz nicht finden" },
        { ERR_21.getCode(), "Duplikat gefunden: die Team-Ressource befindet sich bereits im Projekt" },
        { ERR_22.getCode(), "Duplikat gefunden: das Schätzmodell befindet sich bereits im Projekt" },
        { ERR_23.getCode(), "Duplikat gefunden: das Ergebnis befindet sich bereits im Projekt" },
        { ERR_24.getCode(), "Fehlende Daten" },
        { ERR_25.getCode(), "Standort-Zugriffsfehler: Standortkalender nicht gefunden" },
        { ERR_26.getCode(), "Ungültiges Argument" },
        { ERR_27.getCode(), "Ungültiges Argument: kann isFixed (fest) nicht auf Null setzen" },
        { ERR_28.getCode(), "Datenelementfehler" },
        { ERR_29.getCode(), "Duplikat gefunden: Versuch, Extern-ID auf vorhandenen Wert zu setzen" },
        { ERR_30.getCode(), "Parameter fehlt" },
        { ERR_31.getCode(), "Ungültiger Wert: Versuch, Extern-ID auf Null oder Leer zu setzen" },
        { ERR_32.getCode(), "Nicht gefunden" },
        { ERR_33.getCode(), "Fehlende Daten: die Restaufwandkurve wird benötigt, ist jedoch nicht initialisisert worden" },
        { ERR_34.getCode(), "Integritätsfehler" },
        { ERR_35.getCode(), "Fehlende Daten: Die Ist-Aufwand-Kurve wird benötigt, ist jedoch nicht initialisiert worden" },
        { ERR_36.getCode(), "Handlung verweigert" },
        { ERR_37.getCode(), "Unültiger Überordnungstyp" },
        { ERR_38.getCode(), "Fehlende Informationen" },
        { ERR_39.getCode(), "Fehler" },
        { ERR_40.getCode(), "Expliziter Verweis kann nicht verringert werden - momentaner Stand ist Null oder 0" },
        { ERR_41.getCode(), "Handlung verweigert: das Ergebnis ist nicht Teil des Projekts" },
        { ERR_42.getCode(), "Integritätsfehler: der übergeordnete Vorgang ist nicht Teil eines Projekts" },
        { ERR_43.getCode(), "Datenelement-Fehler: fehlerhaftes Element in der Ergebnisliste" },
        { ERR_44.getCode(), "Fehlender Parameter: eine Ergebnisliste kann nur geholt werden, wenn eine Ortsseparator-Ergebnisliste angegeben wird" },
        { ERR_45.getCode(), "Nicht gefunden: der Schätzmodellverweis ist im Projekt nicht vorhanden" },
        { ERR_46.getCode(), "Eigenschaft ist nicht initialisiert" },
        { ERR_47.getCode(), "Fehlende Informationen: die Eigenschaft " },
        { ERR_48.getCode(), "Rechnungsfehler: führt zu Division durch Null" },
        { ERR_49.getCode(), "Integritätsfehler: die Zuweisung verweist nicht auf eine Ressource" },
        { ERR_50.getCode(), "Der Typ des gelieferten Wertes ist unbekannt" },
        { ERR_51.getCode(), "Der gelieferte Typ ist falsch, Wert nicht zugelassen, 'true' (wahr) ist der einzige zugelassene Wert" },
        { ERR_52.getCode(), "Der gelieferte Wert ist Null, der einzige zugelassene Wert ist ein boolescher Wert, der auf 'true' (wahr) eingestellt ist" },
        { ERR_53.getCode(), "Benutzer dürfen die Eigenschaft nicht einstellen" },
        { ERR_54.getCode(), "Handlung verweigert: die Elemente müssen einzeln gelöscht werden" },
        { ERR_55.getCode(), "Benutzer dürfen nicht auf Eigenschaft zugreifen" },
        { ERR_56.getCode(), "Handlung verweigert: Entfernen aus dieser Liste nicht erlaubt" },
        { ERR_57.getCode(), "Ungültige Handlung - Auslastungsmodell der Zuweisung ist fest" },
        { ERR_58.getCode(), "Handlung verweigert: Hinzufügen zu dieser Liste nicht erlaubt" },
        { ERR_59.getCode(), "Enddatum darf nicht vor frühestem möglichen Ende liegen" },
        { ERR_60.getCode(), " muß mit dem Projekt initialisiert werden" },
        { ERR_61.getCode(), "Startdatum darf nicht hinter dem spätestens möglichen Start liegen" },
        { ERR_62.getCode(), "Fehlende Informationen: die Eigenschaft " },
        { ERR_63.getCode(), "kFROM_DATE ist nicht <= kTO_DATE" },
        { ERR_64.getCode(), "Rechnungsfehler: führt zu Division durch Null" },
        { ERR_65.getCode(), "Vorgang und Zielvorgang gehören nicht zum gleichen Projekt" },
        { ERR_66.getCode(), "Zielvorgang hat keine gültige Überordnung" },
        { ERR_67.getCode(), "Zielvorgang ist ungültig" },
        { ERR_68.getCode(), "Vorgang hat keine gültige Überordnung" },
        { ERR_69.getCode(), "kTO_DATE muß ein Objekt vom Typ ABTTime oder ABTDate sein" },
        { ERR_70.getCode(), "kFROM_DATE muß ein Objekt vom Typ ABTTime oder ABTDate sein" },
        { ERR_71.getCode(), "Objekt in Parameter-Hash-Tabelle ist kein IABTObject vom Typ OBJ_RESOURCE" },
        { ERR_72.getCode(), "Kann Verfügbarkeit nicht ohne ein Ressourcen-Objekt berechnen" },
        { ERR_73.getCode(), "Ungültiger Statuswert" },
        { ERR_74.getCode(), "Ungültiger Wert" },
        { ERR_75.getCode(), "Ungültiger Objekttyp" },
        { ERR_76.getCode(), "Kann Team-Verweis nicht auf Null oder Leer setzen" },
        { ERR_77.getCode(), "Versuch, einen Verweis auf Null oder Leerwert zu setzen" },
        { ERR_78.getCode(), "Ungültiger Verweistyp beim Versuch, den Nachfolgervorgang einzustellen." },
        { ERR_79.getCode(), "Handlung nicht erlaubt: Versuch, einen Wert zu überschreiben, der nur einmal eingestellt werden kann" },
        { ERR_80.getCode(), "Duplizierter Wert" },
        { ERR_81.getCode(), "Ungültiger Wert: Versuch, einen Null- oder Leerwert einzustellen" },
        { ERR_82.getCode(), "Interner Fehler" },
        { ERR_83.getCode(), "Fehlende Daten: die Gesamtaufwandskurve wird benötigt, ist jedoch nicht initialisiert worden" },
        { ERR_84.getCode(), "Ungültiger Objektverweis" },
        { ERR_85.getCode(), "Fehler beim Zugriff auf Standort" },
        { ERR_86.getCode(), "Ungültiger Verweistyp beim Versuch, den Vorgängervorgang einzustellen." },
        { ERR_87.getCode(), "Ungültiges Objekt" },
        { ERR_88.getCode(), "Ungültige Handlung" },
        { ERR_INVALID_CHILD_REFS.getCode(), "Ungültige untergeordnete Verweise" },
        { ERR_MISSING_INFO.getCode(), "Fehlende Informationen" },
        { ERR_DUPLICATE_DETECTED.getCode(), "Duplikat gefunden" },
        { ERR_OPERATION_DENIED.getCode(), "Handlung verweigert" },
        { ERR_START_NOT_EDITABLE.getCode(), "Die Startzeit für einen Vorgang kann nicht bearbeitet werden - der Start kann bearbeitet werden, wenn der Zuweisungsstatus des Vorgangs 'nicht gestartet' ist, oder der Vorgang fest ist oder keine Zuweisungen hat." },
        { ERR_FINISH_NOT_EDITABLE.getCode(), "Die Endzeit für einen Vorgang kann nicht bearbeitet werden - das Ende kann bearbeitet werden, wenn der Zuweisungsstatus des Vorgangs 'nicht erledigt' ist, oder der Vorgang fest ist oder keine Zuweisungen hat." },
        { ERR_STATUS_REJECT_NOTSTARTED.getCode(), "Kann Vorgangsstatus nicht auf 'nicht gestartet' setzen, wenn einige Zuweisungen gestartet sind." },
        { ERR_STATUS_REJECT_COMPLETE.getCode(), "Kann Vorgangsstatus nicht auf 'erledigt' setzen, wenn einige Zuweisungen unvollständig sind." },
        { ERR_ESTCURVE_LOADINGPATTERN_FIXED.getCode(), "Kann Schätzkurve nicht auf doppelt setzen, wenn das Auslastungsmuster 'fest' ist." },
        { ERR_ESTCURVE_ACTHRU_CONFLICT.getCode(), "Schätzkurvenstart kann nicht vor 'Rückmeldung bis'-Zeit liegen." },
        { ERR_ASSIGNMENT_TRACKED.getCode(), "Ist-Aufwand-Kurve wird rückgemeldet." },
        { ERR_REVERTIN_FAILED.getCode(), "Fehler beim Sammeln von Daten für Zurücksetzen" },
        { ERR_REVERTOUT_FAILED.getCode(), "Fehler beim Zurücksetzen von gelieferten Daten" },
        { ERR_AVAIL_START.getCode(), "'Verfügbar'-Startzeit muß vor 'Verfügbar'-Endzeit liegen." },
        { ERR_ESTCURVE_INVALID_UOM.getCode(), "Maßeinheitkonvertierung ist ungültig." },
        { ERR_INVALID_TIME_INTERVAL_SPECIFIED.getCode(), "Die angegebene Rückmeldeperiode ist ungültig; entweder liegt 'Von'-Zeit vor der 'Bis'-Zeit, oder es wurden keine Zeitangaben gemacht." },
        { ERR_MILESTONE_NOT_SETTABLE.getCode(), "Dieser Vorgang konnte nicht auf einen Meilenstein eingerichtet werden, da er ein Zusammenfassungsvorgang ist, oder Ist-Aufwand oder feste Zuweisungen enthält." },
        { ERR_DURATION_TOO_LARGE.getCode(), "Die eingegebene Dauer überschreitet den maximal zugelassenen Wert für den Vorgang." },

    };
    
    /**
     * Called by ListResourceBundle when it builds its lookup table, not normally by application
     * code. It hands back the shared static array itself rather than a copy, so every instance of
     * this bundle sees the same rows. For that reason, the array and its inner pairs must be
     * treated as read-only by anything that obtains them.
     */
    public Object [] [] getContents()
    {
        // No per-locale or per-instance work happens here: the same table is returned on every
        // call, so the German messages are fixed entirely by the static contents field above.
        return contents;
    }
       
}
