package com.calrevex.objectModel.pm.fr;

import com.calrevex.core.ABTHashtable;
import com.calrevex.core.IABTValue;
import com.calrevex.hub.IABTAttribute;
import com.calrevex.hub.IABTObject;
import com.calrevex.hub.IABTUserSession;

/**
 * Field rule, MasterTeam, a property of the IABTObject object type,
 * which gets the team members for a master task
 */
public class MasterTeam extends PMFieldRule {

  //when MasterTeam is fetched
  //the team resources are returned   
  protected IABTValue onGet(IABTUserSession session, 
                            IABTObject object,
                            IABTAttribute property,
                            IABTValue localValue,
                            ABTHashtable extras)
  {
    // Returns the team resources built by the shared helper; the stored value is not used.
    return getTeamResources(session, object, extras);
  } //onGet
  
} // class MasterTeam
