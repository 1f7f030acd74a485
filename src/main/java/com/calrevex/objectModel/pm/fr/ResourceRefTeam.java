package com.calrevex.objectModel.pm.fr;

/**
* Write-once rule for the reference to the resource on the Team table.
*/

public class ResourceRefTeam extends WriteOnceRule
{
  public ResourceRefTeam()
  {
    // Passes the rule name and the resource object type to the base rule.
    super("ProjectRefTeam",OBJ_RESOURCE);
  }

}
