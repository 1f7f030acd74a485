/*
 * Supplies the German texts for the package's error codes as a Java ListResourceBundle. Each row
 * of the contents table pairs a code taken from a constant inherited from errorMessages with a
 * German message. The pairing goes through getCode(), so the bundle key is the code string and not
 * the constant itself. ResourceBundle.getBundle finds this class by the "_de" suffix on the bundle
 * base name when a German locale is asked for, and builds it through the public no-argument
 * constructor. On the first lookup, ListResourceBundle calls getContents and copies the pairs into
 * a cached map, so later lookups by code never touch the array again.
 */
package com.calrevex.objectModel.pm;

import java.util.ListResourceBundle;

/**
 * This class is the resource database for German.
 */
public class errorResources_de
extends ListResourceBundle
implements errorMessages {

    static final Object[][] contents = {
		{ ERR_0.getCode() , "Fehlende Parameter: die Zuweisung kann nicht ohne einen Vorgang und eine Ressource erstellt werden"},
		{ ERR_1.getCode() , "Integrit\u00e4tsfehler: die Zuweisung hat kein Team" },
		{ ERR_2.getCode() , "Integrit\u00e4tsfehler: die Zuweisung hat keinen Vorgang"},
		{ ERR_3.getCode() , "Handlung verweigert: kann Datensatz nicht hinzuf\u00fcgen, wird von den Regeln erledigt"},
		{ ERR_4.getCode() , "Inkompatibler Typ"},
		{ ERR_5.getCode() , "Zugriff verweigert: ein Element kann nicht aus dieser Gruppe gel\u00f6scht werden. Verwenden Sie die L\u00f6schmethode ()"},
		{ ERR_6.getCode() , "Integrit\u00e4tsproblem"},
		{ ERR_7.getCode() , "Die Ressource ist nicht Teil des Projekts"},
		{ ERR_8.getCode() , "Inkompatibler Typ"},
		{ ERR_9.getCode() , "Versuch, einen Nullwert einzustellen"},
		{ ERR_10.getCode() , "Fehler: Zuweisung bereits vorhanden"},
		{ ERR_11.getCode() , "Handlung verweigert: Elemente k\u00f6nnen nicht aus dieser Liste entfernt werden."},
		{ ERR_12.getCode() , "Fehlender Parameter: die Unterprojektverbindung kann nicht ohne einen Vorgang erstellt werden"},
		{ ERR_13.getCode() , "Handlung verweigert: Elemente m\u00fcssen einzeln aus der Liste gel\u00f6scht werden."},
		{ ERR_14.getCode() , "Handlung verweigert: Elemente k\u00f6nnen nicht in diese Liste hinzugef\u00fcgt werden."},
		{ ERR_15.getCode() , "Fehlende Parameter: das Sch\u00e4tzmodell kann nicht ohne ein Projekt erstellt werden"},
		{ ERR_16.getCode() , "Integrit\u00e4tsfehler: das Sch\u00e4tzmodell hat keine Projektverweisgruppe"},
		{ ERR_17.getCode() , "Zugriff verweigert: diese Elemente m\u00fcssen einzeln gel\u00f6scht werden."},
		{ ERR_18.getCode() , "Vorgangseigenschaft ist schreibgesch\u00fctzt; AOB-Eigenschaft Nachfolgervorgang - Vorg\u00e4ngervorgang ist schreibgesch\u00fctzt"},
		{ ERR_19.getCode() , "Fehlende Parameter: die AOB kann nicht ohne Nachfolgervorgang erstellt werden"},
		{ ERR_20.getCode() , "Wert ist zu einem fr\u00fcheren Zeitpunkt eingestellt worden"},
		{ ERR_21.getCode() , "Fehler"},
		{ ERR_22.getCode() , "Vorgangseigenschaft ist schreibgesch\u00fctzt"},
		{ ERR_23.getCode() , "Hinzuf\u00fcgen fehlgeschlagen"},
		{ ERR_24.getCode() , "Ung\u00fcltiger Typ"},
		{ ERR_25.getCode() , "Integrit\u00e4tsfehler"},
		{ ERR_26.getCode() , "Fehlende Parameter"},
		{ ERR_27.getCode() , "Handlung nicht erlaubt"},
		{ ERR_28.getCode() , "Handlung verweigert"},
		{ ERR_29.getCode() , "Zugriff verweigert: ein Element konnte diesr Gruppe nicht hinzugef\u00fcgt werden."},
		{ ERR_30.getCode() , "Fehlernder Parameter: die AOB kann nicht ohne einen Vorg\u00e4ngervorgang erstellt werden"},
		{ ERR_31.getCode() , "Fehlender Parameter: die AOB kann nicht ohne einen Vorg\u00e4ngervorgang, einen Nachfolgervorgang und einen Typ erstellt werden"},
		{ ERR_32.getCode() , "Integrit\u00e4tsfehler: die AOB hat keinen Vorg\u00e4ngervorgang"},
		{ ERR_33.getCode() , "Vorgangseigenschaft ist schreibgesch\u00fctzt; Vorg\u00e4ngervorgangs-Eigenschaft ist schreibgesch\u00fctzt"},
		{ ERR_34.getCode() , "Vorgangseigenschaft ist schreibgesch\u00fctzt; Nachfolgervorgangs-Eigenschaft ist schreibgesch\u00fctzt"},
		{ ERR_35.getCode() , "Integrit\u00e4tsfehler: die AOB hat keinen Nachfolgervorgang"},		
		{ ERR_36.getCode() , "Fehlender Parameter: das Ergebnis kann nicht ohne ein Projekt erstellt werden"},		
		{ ERR_37.getCode() , "Handlung verweigert: Versuch, der Liste einen Null- oder Leerwert hinzuzuf\u00fcgen"},		
        { ERR_38.getCode() , "Handlung verweigert: ein benutzerdefiniertes Feld kann nicht gel\u00f6scht werden. Dies kann tempor\u00e4r sein, im Moment m\u00fcssen Sie jedoch das Objekt ausdr\u00fccklich aus der Liste entfernen"},		
        { ERR_39.getCode() , "Hinzuf\u00fcgen fehlgeschlagen: Versuch, einen Datensatz hinzuzuf\u00fcgen, der sich bereits in der Liste befindet"},		
        { ERR_40.getCode() , "F\u00fcr dieses Projekt ist kein ausdr\u00fcckliches Interesse ausgedr\u00fcckt worden; es kann daher nicht gel\u00f6scht werden."},		
        { ERR_41.getCode() , "Kann Unterprojektverbindungen, die aktive AOBs darstellen, nicht entfernen"},
        { ERR_42.getCode() , "Integrit\u00e4tsfehler: das Teamobjekt geh\u00f6rt zu keinem Projekt" },    
        { ERR_43.getCode() , "Handlung verweigert: Versuch, der Liste einen Null- oder Leerwert hinzuzuf\u00fcgen" },    
        { ERR_44.getCode() , "Ung\u00fcltiger Typ: fehlerhafter Typ ist " },    
        { ERR_45.getCode() , "Fehlende Parameter: die Einschr\u00e4nkung kann nicht ohne einen Vorgang erstellt werden" },    
        { ERR_46.getCode() , "Handlung verweigert: die Elemente in dieser Liste m\u00fcssen einzeln gel\u00f6scht werden" },    
        { ERR_47.getCode() , "Handlung verweigert: kann Datensatz nicht hinzuf\u00fcgen, wird von Regeln erledigt" },    
        { ERR_48.getCode() , "Zugriff verweigert: Elemente in dieser Liste m\u00fcssen einzeln gel\u00f6scht werden" },    
        { ERR_49.getCode() , "Ung\u00fcltige Zuweisung: die Ressource ist in diesem Vorgang bereits zugewiesen" },    
        { ERR_50.getCode() , "Fehlender Parameter: die Ressource konnte in diesem Projektteam nicht gefunden werden" },    
        { ERR_51.getCode() , "Fehlende Parameter: die Zuweisung kann nicht ohne eine Ressource erstellt werden." },    
        { ERR_52.getCode() , "Fehlende Parameter: die Zuweisung kann nicht ohne einen Vorgang erstellt werden." },    
        { ERR_53.getCode() , "Fehlender Parameter: das Team kann nicht ohne eine Ressource erstellt werden" },    
        { ERR_54.getCode() , "Fehlende Parameter: das Team kann nicht ohne ein Projekt und eine Ressource erstellt werden" },    
        { ERR_55.getCode() , "Fehlende Parameter: der Vorgangs-Restaufwand kann nicht ohne ein Sch\u00e4tzmodell berechnet werden" },    
        { ERR_56.getCode() , "Fehlende Parameter: der Vorgangs-Restaufwand kann nicht ohne einen Vorgang und ein Sch\u00e4tzmodell erstellt werden" },    
        { ERR_57.getCode() , "Handlung verweigert: der Vorgangs-Restaufwand mu\u00df einen Verweis auf das Sch\u00e4tzmodell enthalten" },    
        { ERR_58.getCode() , "Fehlender Parameter: der Vorgang kann nicht ohne ein Projekt erstellt werden" },    
        { ERR_59.getCode() , "Integrit\u00e4tsproblem: Vorgang hat keine \u00dcberordnung" },    
        { ERR_60.getCode() , "Vorgang verweigert: Hinzuf\u00fcgen zu dieser Liste nicht erlaubt" },    
        { ERR_61.getCode() , "Die Ressource ist nicht Teil des Projekts" },    
        { ERR_62.getCode() , "Handlung verweigert: der Vorgang ist dem Projekt nicht hinzugef\u00fcgt worden" },          

		{ ERR_INVALID_PARAMETER.getCode(), "Ung\u00fcltiger Hash-Tabellen Eingabeparameter" },					
		{ ERR_TASK_PROPERTY_READONLY.getCode(),"Vorgangseigenschaft ist schreibgesch\u00fctzt" },			
		{ ERR_INVALID_TYPE.getCode(), "Ung\u00fcltiger Typ" },						
		{ ERR_MISSING_PARENT.getCode() , "\u00dcberordnung fehlt" },			
        { ERR_INVALID_PROPERTY.getCode(), "Ung\u00fcltige Eigenschaft" },
        { ERR_INVALID_VALUE.getCode(), "Ung\u00fcltiger Wert" },
        { ERR_INVALID_RULE.getCode(), "Fehler beim Laden von Standard-Regelobjekt" },
        { ERR_REVERTIN_FAILED.getCode(), "Fehler beim Einholen von Daten f\u00fcr Zur\u00fccksetzung" },        
		{ ERR_REVERTOUT_FAILED.getCode(), "Fehler beim Zur\u00fccksetzen von gelieferten Daten" },
        { ERR_DEPENDENCY_NOT_UNIQUE.getCode(), "Die Abh\u00e4ngigkeit kann nicht erstellt werden, da eine andere Abh\u00e4ngigkeit sich auf den gleichen Vorg\u00e4nger und Nachfolger bezieht." },
        { ERR_MISSING_CUSTOM_FIELD.getCode(), "Fehlender Parameter:  Das benutzerdef. Feldwertobjekt kann ohne globales benutzerdef. Feldobjekt nicht erstellt werden." },
		{ ERR_MISSING_PROJECT_OR_TASK.getCode(), "Fehlender Parameter:  Das benutzerdef. Feldwertobjekt kann ohne verbundenen Vorgangs-Objektverweis bzw. ohne verbundenen Projekt-Objektverweis nicht erstellt werden." }        

    };


    //--------------------------------------------------------------------------
    public errorResources_de() {
    }

    //--------------------------------------------------------------------------
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so changes made to it before the
        // first lookup would end up in the cached map. ListResourceBundle reads the array only
        // once per bundle instance, so edits made after that point have no effect on lookups.
        return contents;
    }
}
